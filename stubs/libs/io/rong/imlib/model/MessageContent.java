// Stand-in for the unpublished RongCloud IM SDK (io.rong.*, not served by any registry; the real one needs native code and the RongCloud server): only the members this app calls.
package io.rong.imlib.model;

/** Body of a message; objectName tells the kinds apart (e.g. "RC:TxtMsg"). */
public abstract class MessageContent {
    private final String objectName;
    private String extra;
    private UserInfo userInfo;

    protected MessageContent(String objectName) {
        this.objectName = objectName;
    }

    public String getObjectName() {
        return objectName;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /** Sender details, or null when none were attached. */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
