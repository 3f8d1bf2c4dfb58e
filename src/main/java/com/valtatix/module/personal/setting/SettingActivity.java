/*
 * Settings screen with three actions: open the about screen, open a web page, or log out after a
 * confirmation dialog. Accepting the dialog stops the location service, disconnects the RongIM
 * client and clears the "notice" preferences before logout sends the session id and token. On a
 * success or a 30011 reply, logout clears the stored user data, starts the login screen and
 * finishes both this activity and the home activity. Any other reply or a failed request leaves
 * the user on this screen with no message, after the local steps have already run.
 */
package com.valtatix.module.personal.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.valtatix.R;
import com.valtatix.api.RetrofitService;
import com.valtatix.datacenter.ConstantGloble;
import com.valtatix.datacenter.DataCenter;
import com.valtatix.module.base.BaseActivity;
import com.valtatix.module.home.HomeActivity;
import com.valtatix.module.login.LoginActivity;
import com.valtatix.module.login.UserInstance;
import com.valtatix.module.login.WebViewActivity;
import com.valtatix.module.sos.GetLocationService;
import com.valtatix.utils.CommonResponse;
import com.valtatix.utils.Utils;

import io.rong.imkit.RongIM;

import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;
import rx.Subscriber;
import rx.functions.Action0;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    Toolbar toolbar;

    @OnClick({R.id.about,R.id.btn_out,R.id.idea})
    public void setClick(View view){
        switch (view.getId()){
            case R.id.about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.btn_out:
                // These steps run only once the confirmation dialog is accepted. Choosing cancel
                // leaves everything as it was.
                alert("退出登录", "是否退出登录", "确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // These local steps run before the server call, so they take effect
                        // whether or not the logout request succeeds.
                        stopService(new Intent(SettingActivity.this, GetLocationService.class));
                        RongIM.getInstance().disconnect();
                        // The preferences are opened through the HomeActivity instance, so this
                        // step needs HomeActivity.getInstance() to return a live activity; files
                        // opened by the same name within one app are the same, so the same entries
                        // are cleared as through this activity.
                        SharedPreferences share = HomeActivity.getInstance().getSharedPreferences("notice", Context.MODE_PRIVATE);
                        SharedPreferences.Editor spf = share.edit();
                        spf.clear();
                        spf.commit();
                        logout();
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                }, true);

                break;
            case R.id.idea:
                // WebViewActivity receives the page address under "url" and the string "2" under
                // "type"; what that type selects is decided there.
                Intent intent = new Intent(SettingActivity.this, WebViewActivity.class);
                intent.putExtra("url", "http://api.example/api/news/view?cid=1");
                intent.putExtra("type", "2");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    protected void initInjector() {
        initToolBar(toolbar, true);
    }

    /**
     * The request is built from the stored session id and token, so it has to be sent before
     * UserInstance.clearData wipes them, which is the order onNext keeps.
     */
    private void logout() {
        Map<String, String> map = new HashMap<>();
        map.put("appkey", Utils.appKey("member/logout"));
        map.put("apptime", DataCenter.getInstance().getTimeMillis());
        map.put("appid", ConstantGloble.APPid);
        map.put("session_mid", UserInstance.session_mid);
        map.put("session_mtoken", UserInstance.session_mtoken);
        RetrofitService.logout(map)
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
                    }

                    @Override
                    public void onNext(CommonResponse t) {
                        // A 200 success and a 30011 reply take the same path: clear local user
                        // data, open the login screen, then finish this screen and the home
                        // screen.
                        if (t.getSuccess().equals("true") && t.getCode().equals("200")) {
                            UserInstance.clearData(SettingActivity.this);
                            Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                            // Finishing the home activity as well means neither of these two
                            // signed-in screens stays behind the login screen.
                            HomeActivity.getInstance().finish();
                        } else if (t.getCode().equals("30011")) {
                            UserInstance.clearData(SettingActivity.this);
                            Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                            HomeActivity.getInstance().finish();
                        }
                    }
                });
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.personal_setting_layout;
    }

    @Override
    protected void initViews() {

    }
}
