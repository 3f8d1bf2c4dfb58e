/*
 * Shows this app's version name and an introduction text fetched from the server, and lets the
 * user share a download page to two WEIXIN targets. initInjector fills the version label from the
 * package info. updateViews requests the about data and, on a success reply, sets the intro text
 * and builds mShareAction. Each time a target is picked on the share board, its callback reads the
 * server map captured by that reply and sends a separate share whose result goes to
 * mShareListener.
 */
package com.valtatix.module.personal.setting;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.valtatix.R;
import com.valtatix.api.RetrofitService;
import com.valtatix.datacenter.ConstantGloble;
import com.valtatix.datacenter.DataCenter;
import com.valtatix.module.base.BaseActivity;
import com.valtatix.utils.CommonResponse;
import com.valtatix.utils.ShareListener;
import com.valtatix.utils.Utils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;
import rx.Subscriber;
import rx.functions.Action0;

public class AboutActivity extends BaseActivity{

    @BindView(R.id.tool_bar)
    Toolbar toolbar;
    @BindView(R.id.app)
    TextView tvapp;
    @BindView(R.id.tro)
    TextView tvtro;
    @BindView(R.id.share)
    TextView tvshare;

    @OnClick({R.id.share})
    public void setClick(View v){
        switch (v.getId()){
            case R.id.share:
                // The share board exists only after the about data has loaded
                if (mShareAction != null) {
                    mShareAction.open();
                }
                break;
        }
    }
    String sharepic = "";
    String shareurl = "";
    String sharetitle = "";
    String shareintro = "";
    /**
     * Holds the share board set up with the two WEIXIN targets; every success reply replaces it
     * with a new board built around that reply's data.
     */
    private ShareAction mShareAction;
    private UMShareListener mShareListener = new ShareListener();

    @Override
    protected void initInjector() {
        initToolBar(toolbar, true);
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            // Reads the version of this app's own package; appending "" turns a null versionName
            // into the text "null" instead of throwing, so the label would read the prefix
            // followed by "null".
            String versionName = info.versionName + "";
            tvapp.setText("共享医生：" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void updateViews(boolean isRefresh) {
        // The appkey is derived by Utils.appKey from the endpoint path and sent with the current
        // apptime and the app id; isRefresh is never read, so every call repeats the same request.
        Map<String, String> map = new HashMap<>();
        map.put("appkey", Utils.appKey("setting/get_about"));
        map.put("apptime", DataCenter.getInstance().getTimeMillis());
        map.put("appid", ConstantGloble.APPid);
        RetrofitService.getAbout(map)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .subscribe(new Subscriber<CommonResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    // A failed request ends here with a toast only; tvtro keeps its current text
                    // and mShareAction keeps whatever board an earlier reply built, or stays null.
                    @Override
                    public void onError(Throwable e) {
                        showToast("网络异常，请稍后重试");
                    }

                    @Override
                    public void onNext(CommonResponse t) {
                        // Success needs both success "true" and code "200". Code "30011" only
                        // raises a toast. Other codes change nothing and onError only raises a
                        // toast, so the share board is never built.
                        if (t.getSuccess().equals("true") && t.getCode().equals("200")) {
                            // The data is cast unchecked to a string map and made final so the
                            // board callback can read it later. Values are turned into text with
                            // "" +, so a missing key shows as "null": a reply without app_intro
                            // sets the intro text to "null".
                            final Map<String,String>map = (Map<String,String>)t.getData();
                            tvtro.setText(""+map.get("app_intro"));
                            // A fresh board is built on each success, so the board opened by
                            // setClick always shares the latest reply's values.
                            mShareAction = new ShareAction(AboutActivity.this).setDisplayList(
                                    SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE).setShareboardclickCallback(new ShareBoardlistener() {
                                @Override
                                public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {

                                    // Each pick builds a web link to share_download with a fixed
                                    // title, the logo as thumbnail and share_intro as description,
                                    // then shares it to the picked platform only.
                                    UMWeb web = new UMWeb(""+map.get("share_download"));
                                    web.setTitle("共享医生");//标题
                                    web.setThumb(new UMImage(AboutActivity.this, R.drawable.logo));
                                    web.setDescription(""+map.get("share_intro"));//描述
                                    new ShareAction(AboutActivity.this).withMedia(web)
                                            .setPlatform(share_media)
                                            .setCallback(mShareListener)
                                            .share();
                                }
                            });
                        }
                        else if(t.getCode().equals("30011")){
                            showToast("账号在其他设备登录，请重新登录");
                        }
                    }
                });
    }


    @Override
    protected int attachLayoutRes() {
        return R.layout.about;
    }
}
