package com.valtatix.widget.switchbutton;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

/**
 * On/off switch (the doctor's SOS switch). A tap flips it and then runs the click listener;
 * setChecked(boolean) moves it to a state given by code, such as the server's answer.
 */
public class SwitchButton extends SwitchCompat {

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
