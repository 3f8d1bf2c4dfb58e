/*
 * Registration screen. It checks the mobile, the SMS code, a password of at least 6 trimmed
 * characters and a matching confirmation, then posts the mobile, the code and the MD5 of the
 * password, and finishes on success. A successful get-code request sets the static seconds counter
 * to 60. A background thread started in initInjector wakes every second, lowers the counter under
 * the class lock and posts a message, so the Handler relabels the button and blocks it while the
 * count is above zero. isRunning keeps that thread looping; onDestroy clears it and resets
 * seconds, which ends the countdown.
 */
package com.valtatix.module.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valtatix.R;
import com.valtatix.api.RetrofitService;
import com.valtatix.datacenter.ConstantGloble;
import com.valtatix.datacenter.DataCenter;
import com.valtatix.module.base.BaseActivity;
import com.valtatix.utils.CommonResponse;
import com.valtatix.utils.MD5Utils;
import com.valtatix.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.functions.Action0;

/**
 * @ClassName: RegisterActivity
 * @Description: 注册页面
 */
public class RegisterActivity extends BaseActivity {
    Button btn;
    EditText etmobile;
    EditText etcode;
    EditText etpsw;
    EditText etconfigpsw;
    Toolbar mToolbar;
    TextView web;

    /**
     * Loop flag for the countdown thread. It is volatile so a write from the UI thread is seen by
     * the loop.
     */
    volatile boolean isRunning = false;
    //获取验证码倒计时线程
    Thread timmerThread;
    //当前秒
    public static volatile int seconds;

    @Override
    protected int attachLayoutRes() {
        return R.layout.layout_register;
    }


    @Override
    protected void initInjector() {
        web.setText("<<\u5171\u4eab\u533b\u751f\u6ce8\u518c\u534f\u8bae>>");
        // The thread field is null the first time through for this object, so one countdown thread
        // is started for each activity.
        if (timmerThread == null) {
            isRunning = true;
            timmerThread = new Thread(new TimingSeconds());
            timmerThread.start();
        } else {
            isRunning = false;
        }
    }

    @Override
    protected void initViews() {
        initToolBar(mToolbar, true);
        // seconds is static and shared by every RegisterActivity, so it is reset here to start
        // with no countdown.
        synchronized (RegisterActivity.class) { seconds = 0; }
    }

    @Override
    protected void updateViews(boolean isFresh) {

    }


    /**
     * Click handler chosen by view id. Get-code needs a mobile number. Register runs its checks in
     * order and stops with a toast at the first one that fails. to_login just finishes this
     * screen.
     */
    public void setOnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_get_code:
                if(etmobile.getText().toString().trim().length() <= 0){
                    showToast("\u624b\u673a\u53f7\u4e0d\u80fd\u4e3a\u7a7a\uff01");
                    return;
                }
                getCode();
                break;
            case R.id.btn_register:
                if(etmobile.getText().toString().trim().length() <= 0){
                    showToast("\u624b\u673a\u53f7\u4e0d\u80fd\u4e3a\u7a7a\uff01");
                    return;
                }
                if(etcode.getText().toString().trim().length() <= 0){
                    showToast("\u9a8c\u8bc1\u7801\u4e0d\u80fd\u4e3a\u7a7a\uff01");
                    return;
                }
                // Example: a trimmed password of 5 characters is rejected here, while an empty one
                // passes on to the empty check below.
                if(etpsw.getText().toString().trim().length() > 0){
                    if(etpsw.getText().toString().trim().length()<6){
                        showToast("\u8bf7\u8f93\u51656\u4f4d\u4ee5\u4e0a\u5bc6\u7801\uff01");
                        return;
                    }
                }
                if(etpsw.getText().toString().trim().length() <= 0){
                    showToast("\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a\uff01");
                    return;
                }
                if(etpsw.getText().toString().trim().length() > 0){
                    if(etpsw.getText().toString().trim().length()<6){
                        showToast("\u8bf7\u8f93\u51656\u4f4d\u4ee5\u4e0a\u5bc6\u7801\uff01");
                        return;
                    }
                }
                if(etconfigpsw.getText().toString().trim().length() <= 0){
                    showToast("\u8bf7\u786e\u8ba4\u5bc6\u7801\uff01");
                    return;
                }
                // Both sides are trimmed before the comparison, so "abc123 " and "abc123" count as
                // the same.
                if(!etpsw.getText().toString().trim().equals(
                        etconfigpsw.getText().toString().trim())){
                    showToast("\u4e24\u6b21\u5bc6\u7801\u4e0d\u4e00\u81f4\uff01");
                    return;
                }
                register();
                break;
            case R.id.to_login:
                finish();
                break;
            case R.id.web:
                Intent intent2 = new Intent(this, WebViewActivity.class);
                // WebViewActivity receives a fixed page address under url and the value 1 under
                // type.
                intent2.putExtra("url", "http://portal.example/api/news/view?cid=2");
                intent2.putExtra("type", "1");
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    //获取短信验证码
    private void getCode() {
        // Requests an SMS code for the trimmed mobile. The countdown starts only when the reply's
        // success is the string "true", not after a network error.
        Map<String, String> map = new HashMap<>();
        map.put("appkey", Utils.appKey("member/valcode"));
        map.put("apptime", DataCenter.getInstance().getTimeMillis());
        map.put("appid", ConstantGloble.APPid);
        map.put("mobile", etmobile.getText().toString().trim());
        map.put("way", "1");
        RetrofitService.getcode(map)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .subscribe(new Subscriber<CommonResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast("\u83b7\u53d6\u9a8c\u8bc1\u7801\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                    }

                    @Override
                    public void onNext(CommonResponse commonResponse) {
                        if (commonResponse.getSuccess().equals("true")) {
                            // isRunning is set again and seconds becomes 60, so the next tick
                            // lowers it to 59, shows that count and blocks the button.
                            isRunning = true;
                            synchronized (RegisterActivity.class) { seconds = 60; }
                            showToast(commonResponse.getMessage());
                        } else if (commonResponse.getSuccess().equals("false")) {
                            // Code 30032 shows the server message plus a fixed suffix. A reply
                            // whose success is neither "true" nor "false" shows nothing.
                            if (commonResponse.getCode().equals("30032")) {
                                showToast(commonResponse.getMessage() + "\u8bf7\u91cd\u8bd5");
                            } else {
                                showToast(commonResponse.getMessage());
                            }
                        }
                    }
                });
    }

    //注册
    private void register(){
        // Posts the trimmed mobile, the SMS code and the MD5 of the password; an unset or empty
        // token is sent as an empty string.
        Map<String,String> map = new HashMap<>();
        map.put("appkey", Utils.appKey("member/reg"));
        map.put("appid",ConstantGloble.APPid);
        map.put("apptime",DataCenter.getInstance().getTimeMillis());
        map.put("mobile",etmobile.getText().toString().trim());
        map.put("valcode",etcode.getText().toString().trim());
        map.put("password",MD5Utils.md5(etpsw.getText().toString().trim()));
        if (DataCenter.getInstance().getToken() != null && !DataCenter.getInstance().getToken().equals(""))
            map.put("token", DataCenter.getInstance().getToken());
        else map.put("token", "");
        map.put("srcfrom","android");
        RetrofitService.getregister(map)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .subscribe(new Subscriber<CommonResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast("\u6ce8\u518c\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                    }

                    @Override
                    public void onNext(CommonResponse commonResponse) {
                        // Success needs both flags, and the screen then shows a toast and
                        // finishes. On any other reply the server message is shown and the form
                        // stays open.
                        if(commonResponse.getSuccess().equals("true") && commonResponse.getCode().equals("200")){
                            showToast("\u6ce8\u518c\u6210\u529f\uff0c\u8bf7\u767b\u5f55");
                            finish();
                        }else {
                            showToast(commonResponse.getMessage());
                        }
                    }
                });
    }


    /**
     * Built without a Looper argument while the activity is created, so handleMessage runs on the
     * main thread, where changing btn is allowed. Above zero the button shows the count and cannot
     * be clicked; at zero it goes back to its normal label and becomes clickable.
     */
    Handler TimingSecondsHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (seconds > 0) {
                btn.setText(seconds + " S\u540e\u91cd\u65b0\u83b7\u53d6");
                btn.setClickable(false);
            } else {
                btn.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
                btn.setClickable(true);
            }
        }
    };

    /**
     * Ticks once a second while isRunning is set. The decrement stops at 0, but a message is still
     * sent on every tick, so the Handler keeps the button state current. An interrupt or any other
     * exception ends the loop after printing the trace.
     */
    class TimingSeconds implements Runnable {
        @Override
        public void run() {
            try {
                while (isRunning) {
                    Thread.sleep(1000);
                    // Locking on the class matches the writers in initViews, getCode and
                    // onDestroy, since seconds is static.
                    synchronized (RegisterActivity.class) {
                        if (seconds > 0) {
                            seconds--;
                        }
                    }
                    Message msg = new Message();
                    TimingSecondsHandler.sendMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing isRunning lets the thread leave its loop after its current sleep. seconds is
        // reset so the shared counter starts at zero for the next screen.
        isRunning = false;
        synchronized (RegisterActivity.class) { seconds = 0; }
        super.onDestroy();
    }
}
