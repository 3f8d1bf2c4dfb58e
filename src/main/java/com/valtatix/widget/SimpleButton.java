package com.valtatix.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A plain text button, such as the splash screen's skip button with its countdown.
 */
public class SimpleButton extends AppCompatTextView {
    public SimpleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
