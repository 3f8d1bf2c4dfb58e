// Stand-in for the unpublished com.timqi.collapsibletextview library (not served by any registry): only the members this app calls.
package com.timqi.collapsibletextview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text that shows its first lines (ending in "…") while collapsed and all of it when expanded;
 * a tap switches between the two.
 */
public class CollapsibleTextView extends TextView {
    private static final int COLLAPSED_LINES = 3;
    private boolean expanded;

    public CollapsibleTextView(Context context) {
        this(context, null);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(v -> setExpanded(!expanded));
        apply();
    }

    public void setFullString(String text) {
        setText(text);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        apply();
    }

    private void apply() {
        setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        setEllipsize(expanded ? null : TextUtils.TruncateAt.END);
    }
}
