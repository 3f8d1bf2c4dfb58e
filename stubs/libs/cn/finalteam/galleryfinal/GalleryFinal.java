// Stand-in for the unpublished cn.finalteam.galleryfinal library (not served by any registry; it needs its own picker screens, the device camera and the media store): only the members this app calls.
package cn.finalteam.galleryfinal;

import android.os.Handler;
import android.os.Looper;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.List;

/**
 * Opens the photo picker or the camera and reports the photos to a callback. There are no picker
 * screens, camera or photo library here, so every request is answered, later on the main thread,
 * with onHanlderFailure (also when init(..) was not called first).
 */
public class GalleryFinal {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static CoreConfig coreConfig;

    private GalleryFinal() {
    }

    public static void init(CoreConfig config) {
        coreConfig = config;
    }

    public static void openGallerySingle(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        fail(requestCode, callback, "no photo library is available");
    }

    public static void openCamera(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        fail(requestCode, callback, "no camera is available");
    }

    private static void fail(final int requestCode, final OnHanlderResultCallback callback, String reason) {
        final String message = coreConfig == null ? "GalleryFinal.init(..) was not called" : reason;
        if (callback != null) {
            MAIN.post(() -> callback.onHanlderFailure(requestCode, message));
        }
    }

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }
}
