// Stand-in for the unpublished cn.finalteam.galleryfinal library (not served by any registry; it needs its own picker screens, the device camera and the media store): only the members this app calls.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/** Loads the thumbnails of the picker screens (supplied by the app, e.g. backed by Picasso). */
public interface ImageLoader {
    void displayImage(Activity activity, String path, ImageView imageView, Drawable defaultDrawable, int width, int height);

    void clearMemoryCache();
}
