/*
 * checkUpdateInfo shows a dialog with the version and notes, and its positive button calls update.
 * update either opens the download address with an ACTION_VIEW intent, or asks a LoginActivity
 * context for the install permission instead. That happens on Android 8 and later when the app may
 * not yet install packages. The four fields are set once in the constructor and only read
 * afterwards.
 */
package com.valtatix.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.valtatix.module.login.LoginActivity;

/**
 * Offers a newer version of the app: shows its notes, and on "update" downloads it from its address,
 * first asking for the right to install apps where Android needs it.
 */
public class UpdateManager {
    private final Context mContext;
    private final String mUrl;
    private final String mAppver;
    private final String mMsg;

    public UpdateManager(Context context, String url, String appver, String msg, int type) {
        mContext = context;
        mUrl = url;
        mAppver = appver;
        mMsg = msg;
    }

    public void checkUpdateInfo() {
        new AlertDialog.Builder(mContext)
                .setTitle("发现新版本 " + mAppver)
                .setMessage(mMsg)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        update();
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }

    private void update() {
        // API 26 is where canRequestPackageInstalls exists. Any other Activity context skips this
        // check and opens the address directly.
        if (Build.VERSION.SDK_INT >= 26 && mContext instanceof LoginActivity
                && !mContext.getPackageManager().canRequestPackageInstalls()) {
            ((LoginActivity) mContext).setInstallPermission();
            // No download starts in this call once the permission request has been handed to the
            // screen.
            return;
        }
        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl)));
    }
}
