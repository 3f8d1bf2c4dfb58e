/*
 * Gives an activity one place to show alerts, toasts and progress dialogs by forwarding each call
 * to a DialogHelper built for that activity. The helper keeps the activity and its DialogHelper
 * for its whole life. Its finish only dismisses the progress dialog; it does not end the activity.
 */
package com.valtatix.utils;

import android.app.Activity;
import android.content.DialogInterface;

public class ActivityHelper {
    final static String TAG = ActivityHelper.class.getSimpleName();

    private DialogHelper mDialogHelper;
    private Activity mActivity;

    public ActivityHelper(Activity activity) {
        this.mActivity = activity;
        // One DialogHelper per helper, created from the same activity, so every dialog shown
        // through this helper goes through it.
        this.mDialogHelper = new DialogHelper(this.mActivity);
    }

    public void finish() {
        this.mDialogHelper.dismissProgressDialog();
    }

    public void alert(String title, String message, String PositiveButton, DialogInterface.OnClickListener OkListener, String NegativeButton, DialogInterface.OnClickListener CancelListener) {
        mDialogHelper.alert(title, message, PositiveButton, OkListener, NegativeButton, CancelListener);
    }

    public void alert(String title, String message, String PositiveButton, DialogInterface.OnClickListener OkListener, String NegativeButton, DialogInterface.OnClickListener CancelListener, Boolean bCancelable) {
        mDialogHelper.alert(title, message, PositiveButton, OkListener, NegativeButton, CancelListener, bCancelable);
    }


    public void toast(String msg, int Duration) {
        mDialogHelper.toast(msg, Duration);
    }

    public void showProgressDialog(String msg) {

        mDialogHelper.showProgressDialog(msg);
    }


    public void showProgressDialog(final String message, final boolean bTranslucent, final DialogInterface.OnCancelListener listener) {
        // This overload always passes true as the last argument, so callers cannot choose that
        // flag here.
        mDialogHelper.showProgressDialog(message, bTranslucent, listener, true);
    }

    public void dismissProgressDialog() {
        mDialogHelper.dismissProgressDialog();

    }

}
