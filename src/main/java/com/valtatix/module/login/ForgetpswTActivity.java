/*
 * Second step of resetting a password. It shows the number from the "tel" extra, lets the user ask
 * for a new code, and submits the code with an MD5-hashed new password. The static seconds field
 * drives the resend countdown: initViews and each confirmed resend set it to 60, and a
 * TimingSeconds thread, started once in onResume, lowers it every second. After each tick
 * TimingSecondsHandler redraws the code button on the main thread, and onDestroy stops the thread
 * by clearing isRunning.
 */
package com.valtatix.module.login;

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
import com.valtatix.utils.ToastUtils;
import com.valtatix.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.functions.Action0;

public class ForgetpswTActivity extends BaseActivity {

    Toolbar mToolbar;
    EditText etpsw;
    TextView ettel;
    EditText etcode;
    Button btn;
    Button btnnext;
    String tel = "";

    @Override
    protected int attachLayoutRes() {
        return R.layout.forget_step_two;
    }

    @Override
    protected void initViews() {
        // Setting 60 here locks the resend button as soon as the screen opens, since step one only
        // starts this screen after a code was sent.
        synchronized (ForgetpswTActivity.class) { seconds = 60; }
    }

    @Override
    protected void initInjector() {
        // Requires extras containing "tel"; getCode and forgetpsw both send this number unchanged.
        tel = getIntent().getExtras().getString("tel");
        ettel.setText(tel);

    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    /**
     * Static, so the count belongs to the class rather than to one screen. Writes and the
     * decrement happen under the ForgetpswTActivity.class lock, and the handler reads it as a
     * volatile field.
     */
    public static volatile int seconds = 0;
    Thread timmerThread;
    /**
     * Loop flag for TimingSeconds. It is volatile so the worker sees the false written by
     * onDestroy, and the loop ends after its current sleep.
     */
    volatile boolean isRunning = true;
    // shows the resend countdown on the code button
    Handler TimingSecondsHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (seconds > 0) {
                btn.setText(seconds + "S");
                btn.setClickable(false);
            } else {
                btn.setText("重新获取");
                btn.setClickable(true);
            }
        }
    };

    @Override
    protected void onResume() {
        // The null check starts the thread only once per activity, although onResume runs again
        // after every pause.
        if (timmerThread == null) {
            timmerThread = new Thread(new TimingSeconds());
            timmerThread.start();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        isRunning = false;
        super.onDestroy();
    }

    class TimingSeconds implements Runnable {

        @Override
        public void run() {
            try {
                while (isRunning) {
                    // Each pass sleeps one second, lowers seconds only while it is positive so it
                    // stops at 0, then sends an empty message; the handler reads seconds itself,
                    // so the message carries no data.
                    Thread.sleep(1000);
                    synchronized (ForgetpswTActivity.class) {
                        if (seconds > 0)
                            seconds--;
                    }
                    Message tcsecds = new Message();
                    TimingSecondsHandler.sendMessage(tcsecds);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Both buttons are bound to this method, and the view id picks the action. On submit the code
     * is checked before the password, so an empty code is reported first.
     */
    public void setclick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_code:
                getCode();
                break;
            case R.id.btn_next:
                if (etcode.getText().toString().trim().length() <= 0) {
                    ToastUtils.showToast("验证码不能为空！");
                } else if (etpsw.getText().toString().trim().length() <= 0) {
                    ToastUtils.showToast("密码不能为空！");
                } else {
                    forgetpsw();

                }
                break;
        }
    }

    private void getCode() {
        Map<String, String> params = new HashMap<>();
        params.put("appkey", Utils.appKey("member/valcode"));
        params.put("apptime", DataCenter.getInstance().getTimeMillis());
        params.put("appid", ConstantGloble.APPid);
        params.put("mobile", tel);
        params.put("way", "2");
        RetrofitService.getcode(params).doOnSubscribe(new Action0() {
            @Override
            public void call() {

            }
        }).subscribe(new Subscriber<CommonResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                showToast("获取验证码失败，请重试");
            }

            @Override
            public void onNext(CommonResponse commonResponse) {
                // The 60 second lockout restarts only after the server confirms the resend.
                if (commonResponse.getSuccess().equals("true")) {
                    synchronized (ForgetpswTActivity.class) { seconds = 60; }
                } else if (commonResponse.getSuccess().equals("false")) {
                    // 30032 shows the message with a retry hint and keeps the screen; any other
                    // failure code shows the message and closes it.
                    if (commonResponse.getCode().equals("30032")) {
                        showToast(commonResponse.getMessage() + "请重试");
                        return;
                    } else {
                        showToast(commonResponse.getMessage());
                        finish();
                    }

                }
            }
        });
    }

    private void forgetpsw() {
        Map<String, String> params = new HashMap<>();
        params.put("appkey", Utils.appKey("member/forget"));
        params.put("apptime", DataCenter.getInstance().getTimeMillis());
        params.put("appid", ConstantGloble.APPid);
        params.put("mobile", tel);
        params.put("valcode", etcode.getText().toString().trim());
        // The trimmed password is sent only as its MD5 digest, next to the trimmed code and the
        // number from step one.
        params.put("newpwd", MD5Utils.md5(etpsw.getText().toString().trim()));
        RetrofitService.getfogetpsw(params).doOnSubscribe(new Action0() {
            @Override
            public void call() {

            }
        }).subscribe(new Subscriber<CommonResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                showToast("重置密码失败，请重试");
            }

            @Override
            public void onNext(CommonResponse commonResponse) {
                // On success the screen closes and the server message is shown; on failure the
                // screen stays open with the message.
                if (commonResponse.getSuccess().equals("true")) {
                    finish();
                    showToast(commonResponse.getMessage());
                } else {
                    showToast(commonResponse.getMessage());
                }
            }
        });
    }
}
