// Stand-in for the unpublished WeChat Open SDK (com.tencent.mm.opensdk, not served by any registry; paying needs the WeChat app and WeChat servers): only the members this app calls.
package com.tencent.mm.opensdk.modelbase;

/** What WeChat answers to a request: errCode 0 is success, -2 the user cancelled. */
public class BaseResp {
    public int errCode;
    public String errStr;
}
