/*
 * Shows alerts, toasts and a progress dialog for the activity given at construction. Only one
 * progress dialog is tracked. Showing a new one first dismisses the current one.
 * dismissProgressDialog may be called at any time, even when no dialog is shown.
 */
package com.valtatix.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.Toast;

/**
 * Alerts, toasts and one progress dialog for an activity.
 */
public class DialogHelper {
    private final Activity mActivity;
    private ProgressDialog mProgressDialog;

    public DialogHelper(Activity activity) {
        mActivity = activity;
    }

    public void alert(String title, String message, String positiveButton, DialogInterface.OnClickListener okListener,
                      String negativeButton, DialogInterface.OnClickListener cancelListener) {
        // This overload always makes the alert cancelable.
        alert(title, message, positiveButton, okListener, negativeButton, cancelListener, true);
    }

    public void alert(String title, String message, String positiveButton, DialogInterface.OnClickListener okListener,
                      String negativeButton, DialogInterface.OnClickListener cancelListener, Boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable);
        // A null label leaves that button out, so an alert can have two, one or no buttons.
        if (positiveButton != null) {
            builder.setPositiveButton(positiveButton, okListener);
        }
        if (negativeButton != null) {
            builder.setNegativeButton(negativeButton, cancelListener);
        }
        builder.show();
    }

    public void toast(String msg, int duration) {
        Toast.makeText(mActivity, msg, duration).show();
    }

    public void showProgressDialog(String msg) {
        // Defaults: dimmed background, no cancel listener, and the dialog can be cancelled.
        showProgressDialog(msg, false, null, true);
    }

    public void showProgressDialog(String message, boolean translucent, DialogInterface.OnCancelListener listener,
                                   boolean cancelable) {
        // Dismissing first keeps at most one progress dialog on screen and in mProgressDialog.
        dismissProgressDialog();
        mProgressDialog = new ProgressDialog(mActivity);
        mProgressDialog.setMessage(message);
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setOnCancelListener(listener);
        if (translucent) {
            // A dim amount of 0 removes the darkening behind the dialog when translucent is set.
            mProgressDialog.getWindow().setDimAmount(0f);
        }
        mProgressDialog.show();
    }

    public void dismissProgressDialog() {
        // The isShowing check skips dialogs that are already closed; the reference is cleared in
        // every case.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
    }
}
