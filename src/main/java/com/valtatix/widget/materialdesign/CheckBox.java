package com.valtatix.widget.materialdesign;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

/**
 * Material check box whose state only code changes. A tap does not toggle it: it just runs the
 * click listener, and the screens' handlers set the new state themselves from isChecked(), often
 * together with a second box (for example Alipay / WeChat, male / female).
 */
public class CheckBox extends AppCompatCheckBox {

    public CheckBox(Context context) {
        super(context);
    }

    public CheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing, so that a tap leaves the state to the click listener.
     */
    @Override
    public void toggle() {
    }

    /**
     * Sets the state; with animate false the box jumps straight to it without the check animation.
     */
    public void setChecked(boolean checked, boolean animate) {
        setChecked(checked);
        if (!animate) {
            jumpDrawablesToCurrentState();
        }
    }
}
