// Stand-in for the unpublished WeChat Open SDK (com.tencent.mm.opensdk, not served by any registry; paying needs the WeChat app and WeChat servers): only the members this app calls.
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/** A WeChat Pay request, filled from the server's prepay data. */
public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}
