// Stand-in for the unpublished cn.finalteam.galleryfinal library (not served by any registry; it needs its own picker screens, the device camera and the media store): only the members this app calls.
package cn.finalteam.galleryfinal;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Opens the photo picker or the camera and reports the photos to a callback. There are no picker
 * screens or camera here: both hand back the newest image file of the device's pictures folder
 * (Environment.DIRECTORY_PICTURES), later on the main thread. When that folder holds no image, or
 * init(..) was not called first, the request is answered with onHanlderFailure.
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
        pick(requestCode, callback);
    }

    public static void openCamera(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        pick(requestCode, callback);
    }

    private static void pick(final int requestCode, final OnHanlderResultCallback callback) {
        File newest = null;
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        for (File file : files == null ? new File[0] : files) {
            if (file.isFile() && file.getName().toLowerCase(Locale.ROOT).matches(".*\\.(jpe?g|png|gif|bmp|webp)")
                    && (newest == null || file.lastModified() > newest.lastModified())) {
                newest = file;
            }
        }
        final String message = coreConfig == null ? "GalleryFinal.init(..) was not called"
                : newest == null ? "no image in the pictures folder" : null;
        final List<PhotoInfo> photos = new ArrayList<>();
        if (newest != null) {
            photos.add(new PhotoInfo(newest.getAbsolutePath()));
        }
        if (callback != null) {
            MAIN.post(() -> {
                if (message != null) {
                    callback.onHanlderFailure(requestCode, message);
                } else {
                    callback.onHanlderSuccess(requestCode, photos);
                }
            });
        }
    }

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }
}
