// Stand-in for the unpublished WeChat Open SDK (com.tencent.mm.opensdk, not served by any registry; paying needs the WeChat app and WeChat servers): only the members this app calls.
package com.tencent.mm.opensdk.modelbase;

/** A request sent to the WeChat app. */
public abstract class BaseReq {
}
