// Stand-in for the unpublished WeChat Open SDK (com.tencent.mm.opensdk, not served by any registry; paying needs the WeChat app and WeChat servers): only the members this app calls.
package com.tencent.mm.opensdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Makes the WeChat API object. This stand-in cannot talk to WeChat, so a payment sent with sendReq
 * is not paid: WeChat's answer, "cancelled" (-2), is handed to the app's own
 * &lt;package&gt;.wxapi.WXPayEntryActivity as WeChat would. Each attempt is recorded by its prepay id,
 * so a merchant's server (the stand-in server) can ask whether that payment went through.
 * registerApp reports whether the WeChat app is installed.
 */
public class WXAPIFactory {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    /** Set by tests alone: payments then go through (errCode 0). */
    public static boolean paid;
    private static final Map<String, Boolean> attempts = new ConcurrentHashMap<>();

    private WXAPIFactory() {
    }

    /** Whether a payment with this prepay id was made and went through. */
    public static boolean isPaid(String prepayId) {
        return Boolean.TRUE.equals(attempts.get(prepayId));
    }

    public static IWXAPI createWXAPI(final Context context, String appId) {
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                try {
                    app.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!(req instanceof PayReq)) {
                    return false;
                }
                boolean done = paid;
                attempts.merge(String.valueOf(((PayReq) req).prepayId), done, Boolean::logicalOr);
                Intent answer = new Intent().setClassName(app, app.getPackageName() + ".wxapi.WXPayEntryActivity")
                        .putExtra("errCode", done ? 0 : -2)
                        .putExtra("errStr", done ? "" : "WeChat Pay is not available here; the order was not paid");
                if (!(context instanceof Activity)) {
                    answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(answer);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra("errCode")) {
                    return false;
                }
                BaseResp resp = new BaseResp();
                resp.errCode = intent.getIntExtra("errCode", -1);
                resp.errStr = intent.getStringExtra("errStr");
                handler.onResp(resp);
                return true;
            }
        };
    }
}
