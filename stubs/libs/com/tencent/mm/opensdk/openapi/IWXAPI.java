// Stand-in for the unpublished WeChat Open SDK (com.tencent.mm.opensdk, not served by any registry; paying needs the WeChat app and WeChat servers): only the members this app calls.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/** Talks to the WeChat app. */
public interface IWXAPI {
    /** Registers the app id; false when WeChat is not installed. */
    boolean registerApp(String appId);

    /** Hands a request to WeChat; false when it could not be sent. */
    boolean sendReq(BaseReq req);

    /** Reads an answer of WeChat out of the intent that started the entry activity; false when it holds none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
