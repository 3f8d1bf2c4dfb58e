/*
 * Login screen. It checks that the mobile and password fields are filled, then posts a signed
 * login request carrying the MD5 of the password and some device details. On success it copies a
 * fixed list of keys from the returned data map into the private "login" SharedPreferences, has
 * UserInstance read them again and opens HomeActivity. While setting up its views it also asks the
 * server for the current app version, and hands the download url, version name and message to
 * UpdateManager when the server's inside version number is above this package's versionCode. A
 * static instance field points at the live activity from initInjector until onDestroy, and a
 * second back press within two seconds closes the screen.
 */
package com.valtatix.module.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valtatix.R;
import com.valtatix.api.RetrofitService;
import com.valtatix.datacenter.ConstantGloble;
import com.valtatix.datacenter.DataCenter;
import com.valtatix.module.base.BaseActivity;
import com.valtatix.module.home.HomeActivity;
import com.valtatix.utils.CommonResponse;
import com.valtatix.utils.MD5Utils;
import com.valtatix.utils.UpdateManager;
import com.valtatix.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.functions.Action0;

/**
 * @ClassName: LoginActivity
 * @Description: 登录页面
 */
public class LoginActivity extends BaseActivity {
    /**
     * These view fields are filled by LoginActivity_ViewBinding; the button and the two text views
     * send their clicks to setOnclik.
     */
    Button brnLogin;
    EditText etmobile;
    EditText etpsw;
    TextView tvforget;
    TextView tvregest;
    Toolbar mToolbar;

    /**
     * Static reference to the live screen, set in initInjector and cleared in onDestroy.
     */
    private static LoginActivity instance;
    private UpdateManager mUpdateManager;
    /**
     * Last update info stored by shezhi; onActivityResult reuses these values to build
     * UpdateManager again after the install-sources settings page returns.
     */
    String url, appver, msg;
    /**
     * Double-checked lock: returns the stored instance and builds one under the class lock only
     * when the field is still null after the second check.
     */
    public static LoginActivity getInstance() {
        if (instance == null) {
            synchronized (LoginActivity.class) {
                if (instance == null) {
                    instance = new LoginActivity();
                }
            }
        }
        return instance;
    }
    @Override
    protected int attachLayoutRes() {
        return R.layout.layout_login;
    }

    @Override
    protected void initInjector() {
        // Stores the static reference first, then has UserInstance read saved data through this
        // activity as the context.
        instance = this;
        UserInstance.readData(this);
    }

    @Override
    protected void onDestroy() {
        // The field is cleared only if it still points at this object, so an older screen being
        // destroyed does not wipe the reference a newer screen has set.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        initToolBar(mToolbar, false);
        // The version check starts as soon as the views are ready, before any login.
        shezhi();
    }

    @Override
    protected void updateViews(boolean isRefreshing) {

    }

    /**
     * One click handler for the login button, the register text and the forget-password text,
     * chosen by view id. Login runs only when both trimmed fields are non-empty; otherwise a toast
     * is shown and nothing is sent.
     */
    public void setOnclik(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // The text is trimmed first, so an input of only spaces counts as empty.
                if(etmobile.getText().toString().trim().length() <= 0){
                    showToast("\u624b\u673a\u53f7\u4e0d\u80fd\u4e3a\u7a7a\uff01");
                    return;
                }
                if(etpsw.getText().toString().trim().length() <= 0){
                    showToast("\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a\uff01");
                    return;
                }

                login();
                break;
            case R.id.regest:
                Intent intentreg = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(intentreg);
                break;
            case R.id.tvforget:
                Intent intentforget = new Intent(LoginActivity.this, ForgetpswAvtivity.class);
                startActivity(intentforget);
                break;
        }

    }

    /**
     * Builds the form map, subscribes to RetrofitService.getLogin and handles the reply in onNext.
     * A NameNotFoundException while reading this package's versionName only prints a stack trace,
     * so in that case no request is sent.
     */
    private void login() {
        try {
            Map<String, String> map = new HashMap<>();
            // Utils.appKey receives the endpoint path, and apptime comes from DataCenter.
            map.put("appkey", Utils.appKey("member/login"));
            map.put("apptime", DataCenter.getInstance().getTimeMillis());
            map.put("username", etmobile.getText().toString().trim());
            // Only the MD5 of the trimmed password is sent, never the plain text.
            map.put("password", MD5Utils.md5(etpsw.getText().toString().trim()));
            map.put("srcfrom", "android");
            map.put("appid", ConstantGloble.APPid);
            // An unset or empty token is sent as an empty string rather than left out, so the key
            // is present in every request; uuid below follows the same rule.
            if (DataCenter.getInstance().getToken() != null && !DataCenter.getInstance().getToken().equals(""))
                map.put("token", DataCenter.getInstance().getToken());
            else map.put("token", "");
            // appsecret is sent as the MD5 of ConstantGloble.APPS, not as the raw value.
            map.put("appsecret", MD5Utils.md5(ConstantGloble.APPS));
            map.put("appver", getPackageManager().getPackageInfo(
                    this.getPackageName(), 0).versionName + "");
            map.put("model", Build.MODEL);
            map.put("sdkver", Build.VERSION.SDK);
            map.put("osver", Build.VERSION.RELEASE);
            if (DataCenter.getInstance().getUuid() != null && !DataCenter.getInstance().getUuid().equals("")) {
                map.put("uuid", DataCenter.getInstance().getUuid());
            } else {
                map.put("uuid", "");
            }

            RetrofitService.getLogin(map)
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
                            // Any request error that reaches onError ends in this fixed failure
                            // toast.
                            showToast("登录失败，请稍后重试");
                        }

                        @Override
                        public void onNext(CommonResponse response) {
                            // Both flags arrive as strings: a login counts as good only when
                            // success equals "true" and code equals "200".
                            if (response.getSuccess().equals("true") && response.getCode().equals("200")) {
                                // The payload is cast to a map. Each value is saved with + "", so
                                // a key missing from the reply is stored as the text "null" rather
                                // than skipped.
                                Map<String, Object> map = (Map<String, Object>) response.getData();
                                SharedPreferences sprefer = getSharedPreferences("login", Activity.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sprefer.edit();
                                editor.putString("session_mid", map.get("session_mid") + "");
                                editor.putString("session_mtoken", map.get("session_mtoken") + "");
                                editor.putString("mid", map.get("mid") + "");
                                editor.putString("levelid", map.get("levelid") + "");
                                editor.putString("usersn", map.get("usersn") + "");
                                editor.putString("username", map.get("username") + "");
                                editor.putString("password", map.get("password") + "");
                                editor.putString("nick", map.get("nick") + "");
                                editor.putString("truename", map.get("truename") + "");
                                editor.putString("face", map.get("face") + "");
                                editor.putString("sex", map.get("sex") + "");
                                editor.putString("birthday", map.get("birthday") + "");
                                editor.putString("integral", map.get("integral") + "");
                                editor.putString("email", map.get("email") + "");
                                editor.putString("mobile", map.get("mobile") + "");
                                editor.putString("tel", map.get("tel") + "");
                                editor.putString("qq", map.get("qq") + "");
                                editor.putString("idnum", map.get("idnum") + "");
                                editor.putString("idnumpic", map.get("idnumpic") + "");
                                editor.putString("oidnumpic", map.get("oidnumpic") + "");
                                editor.putString("sign", map.get("sign") + "");
                                editor.putString("province", map.get("province") + "");
                                editor.putString("city", map.get("city") + "");
                                editor.putString("county", map.get("county") + "");
                                editor.putString("town", map.get("town") + "");
                                editor.putString("qrcode", map.get("qrcode") + "");
                                // Unlike every other key, doctorid is passed through formatId
                                // before it is stored.
                                editor.putString("doctorid", formatId(map.get("doctorid") + ""));
                                editor.putString("doctorstatus", map.get("doctorstatus") + "");
                                editor.putString("follownum", map.get("follownum") + "");
                                editor.putString("articlenum", map.get("articlenum") + "");
                                editor.putString("ordernum", map.get("ordernum") + "");
                                editor.putString("loginnum", map.get("loginnum") + "");
                                editor.putString("addtime", map.get("addtime") + "");
                                editor.putString("srcfrom", map.get("srcfrom") + "");
                                editor.putString("logintime", map.get("logintime") + "");
                                editor.putString("msgnum", map.get("msgnum") + "");
                                editor.putString("imtoken", map.get("imtoken") + "");
                                editor.putString("appqrcode", map.get("appqrcode") + "");
                                editor.putString("service_tel", map.get("service_tel") + "");
                                editor.putString("service_time", map.get("service_time") + "");
                                // commit writes synchronously, so the values are saved before
                                // UserInstance.readData reloads them on the next line.
                                editor.commit();
                                UserInstance.readData(LoginActivity.this);
                                Intent intenthome = new Intent(LoginActivity.this, HomeActivity.class);
                                startActivity(intenthome);
                                // A custom transition replaces the default one. finish then
                                // removes the login screen, so pressing back from home does not
                                // return here.
                                overridePendingTransition(R.anim.hold, R.anim.zoom_in_exit);
                                finish();
                            } else if (response.getMessage().equals("\u4f1a\u5458\u767b\u5f55\u8d26\u53f7\u4e0d\u5b58\u5728")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                                builder.setTitle("\u63d0\u793a");
                                builder.setMessage("\u8be5\u624b\u673a\u53f7\u672a\u6ce8\u518c");
                                builder.setNegativeButton("\u77e5\u9053\u4e86", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.setPositiveButton("\u53bb\u6ce8\u518c", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Opens registration without finishing this screen, so
                                        // when RegisterActivity finishes the user is back here.
                                        startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                                    }
                                });
                                AlertDialog dialog = builder.create();
                                dialog.show();
                            } else {
                                showToast(response.getMessage());
                            }
                        }
                    });
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }


    /**
     * Time of the last back press that showed the exit hint. It starts at 0, so the first press
     * always shows the hint.
     */
    private long mExitTime = 0;

    @Override
    public void onBackPressed() {
        _exit();
    }


    /**
     * Example: a press at t=10000 shows the hint and stores 10000. A press at 11500 is 1500 ms
     * later, not above 2000, so the screen finishes; a press at 12500 instead would show the hint
     * again and restart the window.
     */
    private void _exit() {
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            Toast.makeText(this, "\u518d\u6309\u4e00\u6b21\u9000\u51fa\u7a0b\u5e8f", Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    /**
     * 版本更新配置
     */
    public void shezhi() {
        // Posts the app id, key and time to the update endpoint. onError does nothing, so a failed
        // check leaves the login screen as it is.
        Map<String, String> map = new HashMap<>();
        map.put("appkey", Utils.appKey("setting/get_appver"));
        map.put("appid", ConstantGloble.APPid);
        map.put("apptime", DataCenter.getInstance().getTimeMillis());
        RetrofitService.getUpdate(map)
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
                    public void onNext(CommonResponse commonResponse) {
                        // Only the success flag is checked here, not the code.
                        if (commonResponse.getSuccess().equals("true")) {
                            try {
                                Map<?, ?> map = (Map<?, ?>) commonResponse.getData();
                                // These three values are kept in fields so onActivityResult can
                                // build UpdateManager again later.
                                url = map.get("android_downurl") + "";
                                int versionCode;
                                versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                                appver = String.valueOf(map.get("android_appver"));
                                msg = String.valueOf(map.get("android_upgrade"));
                                // The decision uses inside_android_appver, compared as an integer
                                // with this package's versionCode; android_appver is only the name
                                // passed on. Example: versionCode 12 against a server value "13"
                                // starts the update, while 13 or lower does not. The server value
                                // must be a String, and any cast, parse or lookup failure lands in
                                // the catch and skips the update.
                                if (versionCode < Integer.valueOf((String) map.get("inside_android_appver"))) {
                                    mUpdateManager = new UpdateManager(LoginActivity.this, url, appver, msg, 1);
                                    mUpdateManager.checkUpdateInfo();
                                }
                            }catch (Exception e){

                            }
                        }
                    }
                });

    }

    /**
     * On API level 26 and above, when this app may not install packages, shows an alert whose
     * confirm button opens the unknown-sources settings page. Below 26, or with the permission
     * already granted, it does nothing.
     */
    public void setInstallPermission() {
        if (Build.VERSION.SDK_INT >= 26 && !this.getPackageManager().canRequestPackageInstalls()) {
            showAlert(this, "\u5b89\u88c5\u6743\u9650", "\u9700\u8981\u6253\u5f00\u5141\u8bb8\u6765\u81ea\u6b64\u6765\u6e90\uff0c\u8bf7\u53bb\u8bbe\u7f6e\u4e2d\u5f00\u542f\u6b64\u6743\u9650", new DialogInterface.OnClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.O)
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The level is checked again inside the listener so the call to the API 26
                    // method stays guarded where it runs.
                    if (Build.VERSION.SDK_INT >= 26) {
                        toInstallPermissionSettingIntent();
                    }
                }
            });
        }
    }

    /**
     * 显示一个确定弹框
     */
    public static void showAlert(Context context, String title, String message, DialogInterface.OnClickListener listener) {
        // Only a positive button is added and cancelling is off, so the dialog closes only through
        // that button.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("\u786e\u5b9a", listener);
        builder.setCancelable(false);
        builder.create().show();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void toInstallPermissionSettingIntent() {
        // The package: uri points the settings page at this app. The result comes back to
        // onActivityResult under INSTALL_PERMISS_CODE.
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivityForResult(intent, INSTALL_PERMISS_CODE);
    }

    /**
     * Request code matched in onActivityResult to recognise the return from the install-sources
     * settings page.
     */
    private final int INSTALL_PERMISS_CODE = 901;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for this request code builds UpdateManager again, using the url,
        // appver and msg stored by shezhi.
        if (resultCode == RESULT_OK) {
            if (requestCode == INSTALL_PERMISS_CODE) {
                mUpdateManager = new UpdateManager(LoginActivity.this, url, appver, msg, 1);
                mUpdateManager.checkUpdateInfo();
            }
        }
    }
}
