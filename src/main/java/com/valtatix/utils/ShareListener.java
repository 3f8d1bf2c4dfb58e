package com.valtatix.utils;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * The share result that the share screens hand to ShareAction.setCallback, shown to the user:
 * success, failure with its reason, or cancelled.
 */
public class ShareListener implements UMShareListener {

    @Override
    public void onResult(SHARE_MEDIA platform) {
        ToastUtils.showToast(platform.getLabel() + "分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        ToastUtils.showToast(platform.getLabel() + "分享失败：" + t.getMessage());
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        ToastUtils.showToast(platform.getLabel() + "分享已取消");
    }
}
