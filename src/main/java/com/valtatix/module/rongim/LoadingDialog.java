package com.valtatix.module.rongim;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.valtatix.R;

/**
 * Modal loading dialog: a spinner and a message on a dark panel. It cannot be cancelled by the
 * user; the caller dismisses it when the work is done.
 */
public class LoadingDialog extends Dialog {
    private final TextView textView;

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        setCancelable(false);
        textView = (TextView) findViewById(R.id.loading_text);
    }

    /** The message under the spinner. */
    public void setText(String text) {
        textView.setText(text);
    }
}
