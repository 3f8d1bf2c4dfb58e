// Stand-in for the unpublished Umeng share SDK (com.umeng.socialize, not served by any registry): only the members this app calls.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** Result of ShareAction.share(). This stand-in has no social apps to share to, so it only reports errors. */
public interface UMShareListener {
    void onError(SHARE_MEDIA platform, Throwable t);
}
