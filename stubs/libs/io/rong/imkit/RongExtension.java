// Stand-in for the unpublished RongCloud IM SDK (io.rong.*, not served by any registry; the real one needs native code and the RongCloud server): only the members this app calls.
package io.rong.imkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The chat input bar that extension modules attach to; an empty horizontal bar here. */
public class RongExtension extends LinearLayout {
    public RongExtension(Context context) {
        this(context, null);
    }

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
