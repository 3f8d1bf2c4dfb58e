// Stand-in for the unpublished Umeng share SDK (com.umeng.socialize, not served by any registry): only the members this app calls.
package com.umeng.socialize;

import android.content.Context;

import com.umeng.socialize.utils.ContextUtil;

/** Entry point of the share SDK; get(..) remembers the app context (see ContextUtil). */
public class UMShareAPI {
    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (context != null) {
            ContextUtil.setContext(context);
        }
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }
}
