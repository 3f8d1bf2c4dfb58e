// Stand-in for the unpublished com.roughike.bottombar library (not served by any registry): only the members this app calls.
package com.roughike.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The bar under the tab pages. The app only finds it in its layout, so it is a plain horizontal LinearLayout. */
public class BottomBar extends LinearLayout {
    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }
}
