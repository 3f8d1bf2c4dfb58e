/*
 * Shows the user's QR code image and offers a share board that sends an invite web link to one of
 * two platforms. initInjector reads the app version and builds the board once. initViews loads the
 * image from UserInstance.qrcode. setClick opens the board. The link carries the user's serial and
 * the version read earlier, so appver is already set when the board can be tapped.
 */
package com.valtatix.module.personal;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtatix.R;
import com.valtatix.module.base.BaseActivity;
import com.valtatix.module.login.UserInstance;
import com.valtatix.utils.ShareListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class CodeActivity extends BaseActivity{
    Toolbar toolbar;
    ImageView iv;
    /**
     * Stays empty if the package lookup fails.
     */
    String appver="";
    private ShareAction mShareAction;
    private UMShareListener mShareListener = new ShareListener();
    @Override
    protected int attachLayoutRes() {
        return R.layout.code;
    }

    @Override
    protected void initInjector() {
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(
                    this.getPackageName(), 0);
            // Concatenating with an empty string turns a null versionName into the text "null"
            // instead of leaving appver null.
            appver = "" + info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        initToolBar(toolbar, true);
        mShareAction = new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE).setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                UMWeb web = new UMWeb("http://invite.example/wap/invite/?usersn="+UserInstance.usersn+"&appver="+ appver + "&srcfrom=android");
                web.setTitle("共享医生");//标题
                web.setDescription("共享医生帮你寻找您身边的医生");//描述
                web.setThumb(new UMImage(CodeActivity.this,R.drawable.logo));  //缩略图
                new ShareAction(CodeActivity.this).withMedia(web)
                        .setPlatform(share_media)
                        .setCallback(mShareListener).share();
            }
        });
    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    protected void initViews() {
        String url = UserInstance.qrcode;
        ImageLoader.getInstance().displayImage(url, iv, getnroptions(R.drawable.default_image, ""));
    }
    public void setClick(View v) {
        // Only btn_share is handled, and any other id does nothing.
        switch (v.getId()) {
            case R.id.btn_share:
                mShareAction.open();
                break;
        }

    }
}
