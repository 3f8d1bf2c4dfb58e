// Stand-in for the unpublished WeChat Open SDK (com.tencent.mm.opensdk, not served by any registry; paying needs the WeChat app and WeChat servers): only the members this app calls.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/** Gets what WeChat hands back to the app's entry activity. */
public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
