/*
 * Static helpers for Android runtime permissions that act only on API level 23 (Marshmallow) and
 * above. They check one permission, list the refused ones from an array, and start a request
 * against an activity.
 */
package com.valtatix.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;

public class PermissionUtil {
    /**
     * 判断版本大于M（>=6.0）的时候在执行权限申请
     *
     * @param context
     * @param permission
     * @return
     */
    public static boolean hasPermission(Context context, String permission) {
        // Below API 23 permissions are granted at install time, so the check reports true without
        // asking the context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } else {
            return true;
        }
    }


    /**
     * 判断当前版本（>=6.0）时请求权限
     *
     * @param activity
     * @param permissions
     * @param requestCode
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Below API 23 nothing is requested, so the activity's permission result callback is never
        // invoked for this request code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(permissions, requestCode);
        }
    }

    /**
     * 判断哪些权限未授予
     *
     * @param activity
     * @param permissions
     * @return
     */
    public static String[] getDeniedPermissions(Context activity, String[] permissions) {
        // Returns null, not an empty array, both below API 23 and when every permission is
        // granted; for example, two granted permissions and one refused yield a one-element array.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> deniedPermissions = new ArrayList<>();
            for (String permission : permissions) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permission);
                }
            }

            if (deniedPermissions.size() > 0) {
                String[] deniedPermissionsArray = new String[deniedPermissions.size()];
                return deniedPermissions.toArray(deniedPermissionsArray);
            }
        }

        return null;
    }

    /**
     * A tool a screen may keep for its permission work.
     */
    public interface PermissionTool {
    }
}
