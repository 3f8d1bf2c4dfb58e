/*
 * Receives the WeChat payment result and, on success, asks the pay screen that started the payment
 * to confirm the order through payauth. onCreate hands the launching intent to the WeChat API,
 * which delivers the outcome to onResp. The screen shows nothing but a toast.
 */
package com.valtatix.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valtatix.datacenter.DataCenter;
import com.valtatix.module.pay.facepay.FacePayActivity;
import com.valtatix.module.pay.familypay.MyFamilyPayActivity;
import com.valtatix.module.pay.imagetext.ImageTextActivity;
import com.valtatix.module.pay.phone.PhonePayActivity;
import com.valtatix.module.pay.video.VideoPayActivity;
import com.valtatix.utils.ToastUtils;

/**
 * WeChat hands the result of a payment to this screen, which shows it; a paid order is then
 * confirmed (payauth) by the pay screen that sent it, as DataCenter's payint tells.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this);
        // Finishing straight after handling leaves no screen of its own on the back stack.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        ToastUtils.showToast(resp.errCode == 0 ? "支付成功" : "支付失败");
        // errCode 0 is the only success; a cancellation or any error stops after the toast, so no
        // pay screen confirms the order.
        if (resp.errCode != 0) {
            return;
        }
        // payint records which pay screen started the payment; a value outside 1 to 5 confirms
        // nothing.
        switch (DataCenter.getInstance().getPayint()) {
            case 1:
                ImageTextActivity.getInstance().payauth();
                break;
            case 2:
                PhonePayActivity.getInstance().payauth();
                break;
            case 3:
                VideoPayActivity.getInstance().payauth();
                break;
            case 4:
                FacePayActivity.getInstance().payauth();
                break;
            case 5:
                MyFamilyPayActivity.getInstance().payauth();
                break;
        }
    }
}
