/*
 * Runs the startup screen. On first launch, when the "openApp" flag in the "doctor" preferences is
 * false, it loads the user agreement from the server into a dialog that cannot be cancelled.
 * Agreeing saves the flag and moves on; declining opens a second dialog that either exits or
 * agrees. Once the user has agreed, requestDataAndPermission loads user data and asks
 * PermissionHelper for permissions. The success and failure callbacks both start the same
 * countdown, which calls _doSkip to open HomeActivity when a session id exists, or LoginActivity
 * otherwise.
 */
package com.valtatix.module.home;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.valtatix.R;
import com.valtatix.api.RetrofitService;
import com.valtatix.datacenter.DataCenter;
import com.valtatix.module.base.BaseActivity;
import com.valtatix.module.login.LoginActivity;
import com.valtatix.module.login.UserInstance;
import com.valtatix.permission.PermissionHelper;
import com.valtatix.permission.PermissionInterface;
import com.valtatix.permission.PermissionUtil;
import com.valtatix.utils.CommonResponse;
import com.valtatix.utils.RxHelper;
import com.valtatix.widget.SimpleButton;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;

/**
 * 启动页
 */

public class SplashActivity extends BaseActivity implements PermissionInterface,ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Filled and wired by SplashActivity_ViewBinding; the countdown writes its label, and a tap
     * goes straight to _doSkip.
     */
    @BindView(R.id.sb_skip)
    SimpleButton mSbSkip;

    /**
     * Guard so that _doSkip navigates once, even if the skip tap and the countdown's completion
     * both call it.
     */
    private boolean mIsSkip = false;
    private DialogPlus agreeDialog = null;
    private AlertDialog agreeAgainDialog = null;
    /**
     * Holds the agreement request in flight, so a reload or onDestroy can cancel it.
     */
    private Subscription mAgreementSubscription = null;

    private TextView tvAgreement;
    String uuid;
    private PermissionUtil.PermissionTool permissionTool;
    //标志用户是否已同意协议并打开过该应用
    private boolean openedBefore = false;
    private static final int REQUEST_CODE_READ_PHONE_STATE = 0x03;

    private PermissionHelper mPermissionHelper;
    private String[] requestPermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_FINE_LOCATION};
    boolean mypermission = false ;
    @Override
    protected int attachLayoutRes() {
        // Android accepts requestWindowFeature only before the content view is installed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_splash;
    }

    @Override
    protected void initInjector() {
        //读取用户是否已打开过应用
        openedBefore = getOpenStatus();
        // Returning users skip the agreement dialogs and go straight to data loading and the
        // permission request.
        if(openedBefore) {
            requestDataAndPermission();
        } else {
            showAgreementDialog();
        }

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    private void _doSkip() {
        if (!mIsSkip) {
            mIsSkip = true;
            // Clears the "show" flag in the "notice" preferences, which NoriceActivity also
            // writes, using commit() so it is stored before navigation.
            SharedPreferences preferences = SplashActivity.this.getSharedPreferences("notice", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("show", false);
            editor.commit();
            // Requires UserInstance.session_mid to be non-null; any non-empty id opens
            // HomeActivity, and an empty one opens LoginActivity.
            if (UserInstance.session_mid.length()>0){
                Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
                startActivity(intent);

            }else {
                Intent LoginIntent = new Intent(SplashActivity.this, LoginActivity.class);
                startActivity(LoginIntent);

            }

            // Called right after startActivity so the hold and zoom_in_exit animations replace the
            // default transition; finish() then removes the splash from the back stack.
            overridePendingTransition(R.anim.hold, R.anim.zoom_in_exit);
            finish();
        }
    }

    @OnClick(R.id.sb_skip)
    public void onClick() {
        _doSkip();
    }

    /**
     * Left empty, so Back cannot leave the splash while the agreement dialogs or the countdown are
     * running.
     */
    @Override
    public void onBackPressed() {

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes every result to the helper and keeps its boolean answer in mypermission.
        mypermission = mPermissionHelper.requestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public int getPermissionsRequestCode() {
        // 设置权限请求requestCode，只有不跟onRequestPermissionsResult方法中的其他请求码冲突即可。
        return 1000;
    }

    @Override
    public String[] getPermissions() {
        // 设置该界面所需的全部权限
        return new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,   //读写设备
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_COARSE_LOCATION,   //通过网络得到定位
                Manifest.permission.RECORD_AUDIO,    //录音权限
                Manifest.permission.CALL_PHONE,
                Manifest.permission.ACCESS_FINE_LOCATION,    //GPS定位
        };
    }

    @Override
    public void requestPermissionsSuccess() {
        // This and the failure callback run identical steps, so a refusal does not stop startup:
        // store uuid, run a countdown composed with bindToLife(), show each tick on the skip
        // button, and call _doSkip on completion or on error.
        DataCenter.getInstance().setUuid(uuid);
        //跳过
        RxHelper.countdown(1)
                .compose(SplashActivity.this.<Integer>bindToLife())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        _doSkip();
                    }

                    @Override
                    public void onError(Throwable e) {
                        _doSkip();
                    }

                    @Override
                    public void onNext(Integer integer) {
                        // The label reads "跳过 " followed by the tick value; a tap during the
                        // countdown reaches _doSkip first, and mIsSkip keeps the later completion
                        // from navigating twice.
                        mSbSkip.setText("跳过 " + integer);
                    }
                });
    }

    @Override
    public void requestPermissionsFail() {
        // Same flow as requestPermissionsSuccess.
        DataCenter.getInstance().setUuid(uuid);
        //跳过
        RxHelper.countdown(1)
                .compose(SplashActivity.this.<Integer>bindToLife())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        _doSkip();
                    }

                    @Override
                    public void onError(Throwable e) {
                        _doSkip();
                    }

                    @Override
                    public void onNext(Integer integer) {
                        mSbSkip.setText("跳过 " + integer);
                    }
                });
    }

    //显示协议dialog
    private void showAgreementDialog() {
        // Starts loading the text before tvAgreement is assigned, which is why the request
        // callbacks check it for null.
        requestAgreementData();
        View agreementContent = LayoutInflater.from(this).inflate(R.layout.dialog_aggrement, null);
        tvAgreement = (TextView) agreementContent.findViewById(R.id.tv_agreement_data);
        // 显示dialog框
        agreeDialog = DialogPlus.newDialog(this)
                .setCancelable(false)
                .setContentHolder(new ViewHolder(agreementContent))
                .setGravity(Gravity.CENTER)
                .setContentHeight(this.getWindowManager().getDefaultDisplay().getHeight() / 10 * 9)
                .setContentBackgroundResource(R.drawable.bg_dialog_content)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.bt_agree: // 同意协议
                                //关闭dialog并更改用户打开app信息
                                dialog.dismiss();
                                // Saving the flag before loading means a later launch skips the
                                // agreement even if this one stops during the permission step.
                                saveOpenStatus(true);

                                //请求信息并弹出权限管理器
                                requestDataAndPermission();

                                break;
                            case R.id.bt_cancel://若继续拒绝则需要重新确认用户是否同意协议
                                // Declining keeps this dialog open underneath; the second dialog
                                // decides whether to exit or agree.
                                showAgreementAgainDialog();
                                break;
                            case R.id.tv_agreement_data://重新请求协议内容
                                // Takes effect only once a failed load has made the text clickable
                                // again.
                                requestAgreementData();
                                break;
                        }
                    }
                })
                .create();
        // The text starts out not clickable; only the failure branches of requestAgreementData
        // make it clickable, which enables the tap-to-reload case.
        tvAgreement.setClickable(false);
        agreeDialog.show();
    }

    //展示再次弹出的协议提示框的dialog
    private void showAgreementAgainDialog() {
        View loginExitContent = LayoutInflater.from(this).inflate(R.layout.dialog_agree_again, null);
        TextView tvExit = (TextView) loginExitContent.findViewById(R.id.tv_login_exit);
        TextView tvAgreeLogin = (TextView) loginExitContent.findViewById(R.id.tv_agree_login);
        tvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //不同意则关闭对话框并退出启动页
                agreeAgainDialog.dismiss();
                agreeAgainDialog = null;
                // The first dialog may still be open underneath; both are closed before finish()
                // so that no dialog window outlives the activity.
                if (agreeDialog != null && agreeDialog.isShowing()) {
                    agreeDialog.dismiss();
                    agreeDialog = null;
                }
                finish();
            }
        });
        tvAgreeLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //同意则关闭对话框并保存协议状态
                agreeAgainDialog.dismiss();
                agreeAgainDialog = null;
                if (agreeDialog != null && agreeDialog.isShowing()) {
                    agreeDialog.dismiss();
                    agreeDialog = null;
                }
                // Same outcome as agreeing in the first dialog: save the flag, then load data and
                // request permissions.
                saveOpenStatus(true);

                //请求数据并弹出权限管理器
                requestDataAndPermission();
            }
        });

        agreeAgainDialog = new AlertDialog.Builder(this).create();
        agreeAgainDialog.setCancelable(false);
        // AlertDialog installs its own window content when shown, so the custom layout is set
        // after show() to replace it.
        agreeAgainDialog.show();

        Window loginExitWindow = agreeAgainDialog.getWindow();
        // An empty BitmapDrawable replaces the window's default background, so only the custom
        // layout's own drawing shows.
        loginExitWindow.setBackgroundDrawable(new BitmapDrawable());
        loginExitWindow.setContentView(loginExitContent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the agreement request keeps its callbacks from writing to tvAgreement after
        // the activity is gone.
        if (mAgreementSubscription != null) {
            mAgreementSubscription.unsubscribe();
            mAgreementSubscription = null;
        }
        // Dialogs still showing at destruction are dismissed so their windows are not leaked.
        if (agreeDialog != null && agreeDialog.isShowing()) {
            agreeDialog.dismiss();
            agreeDialog = null;
        }

        if (agreeAgainDialog != null && agreeAgainDialog.isShowing()) {
            agreeAgainDialog.dismiss();
            agreeAgainDialog.dismiss();
        }
    }

    //读取用户的一些信息，并且判断用户的一些权限
    private void requestDataAndPermission() {
        // User data is loaded here, ahead of the permission request whose callbacks lead to
        // _doSkip and its session check.
        UserInstance.readData(this);
        // A new helper is created on each call, and onRequestPermissionsResult forwards to
        // whichever helper is current.
        mPermissionHelper = new PermissionHelper(this, this);
        mPermissionHelper.requestPermissions();
    }

    //判断APP是否已打开过
    private boolean getOpenStatus() {
        SharedPreferences prefs = getSharedPreferences("doctor", SplashActivity.MODE_PRIVATE);
        // Defaults to false, so a fresh install or cleared app data shows the agreement.
        return prefs.getBoolean("openApp", false);
    }

    //保存协议的状态
    private void saveOpenStatus(boolean isOpen) {
        SharedPreferences prefs = getSharedPreferences("doctor", SplashActivity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("openApp", isOpen);
        // apply() stores asynchronously, unlike the commit() used for the "notice" flag.
        editor.apply();
    }

    /****
     * 协议内容
     */
    private void requestAgreementData(){
        // Cancels any earlier request first, so only the newest response writes the text.
        if (mAgreementSubscription != null) {
            mAgreementSubscription.unsubscribe();
        }
        mAgreementSubscription = RetrofitService.getAgreement().doOnSubscribe(new Action0() {
            @Override
            public void call() {
            }
        }).subscribe(new Subscriber<CommonResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A network error shows the same reload hint and makes the text clickable, just as
                // a non-200 response does.
                if (null != tvAgreement) {
                    tvAgreement.setText("点击重新加载协议");
                    tvAgreement.setClickable(true);
                }
            }

            @Override
            public void onNext(CommonResponse response) {
                // Only code "200" counts as success, and its data is then cast to String; any
                // other code shows the reload hint and makes the text clickable.
                if(response.getCode().equals("200")) {
                    String content = (String) response.getData();
                    if (null != tvAgreement) {
                        tvAgreement.setText(content);
                    }
                }else{
                    if (null != tvAgreement) {
                        tvAgreement.setText("点击重新加载协议");
                        tvAgreement.setClickable(true);
                    }
                }

            }
        });

    }

}
