// Stand-in for the unpublished Baidu Map SDK (com.baidu.mapapi, not served by any registry; the real one needs native code, an API key and the Baidu map servers): only the members this app calls.
package com.baidu.mapapi.navi;

/** The Baidu Maps app is not installed (or cannot navigate). */
public class BaiduMapAppNotSupportNaviException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public BaiduMapAppNotSupportNaviException(String message) {
        super(message);
    }
}
