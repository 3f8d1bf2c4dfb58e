package com.valtatix.module.questionstep;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

import cn.finalteam.galleryfinal.ImageLoader;

/**
 * GalleryFinal's thumbnail loader, backed by Picasso. All picker thumbnails share one Picasso
 * instance with its own memory cache and carry one tag, so PicassoPauseOnScrollListener can pause
 * and resume them together.
 */
public class PicassoImageLoader implements ImageLoader {
    static final Object TAG = PicassoImageLoader.class;

    private static Picasso picasso;
    private static LruCache cache;

    /** The shared instance, or null before the first thumbnail. */
    static synchronized Picasso picasso() {
        return picasso;
    }

    private static synchronized Picasso picasso(Activity activity) {
        if (picasso == null) {
            cache = new LruCache(activity.getApplicationContext());
            picasso = new Picasso.Builder(activity.getApplicationContext()).memoryCache(cache).build();
        }
        return picasso;
    }

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, Drawable defaultDrawable, int width, int height) {
        RequestCreator request = picasso(activity).load(new File(path))
                .config(Bitmap.Config.RGB_565)
                .tag(TAG);
        if (defaultDrawable != null) {
            request.placeholder(defaultDrawable).error(defaultDrawable);
        }
        if (width > 0 && height > 0) {
            request.resize(width, height).centerInside();
        }
        request.into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        synchronized (PicassoImageLoader.class) {
            if (cache != null) {
                cache.clear();
            }
        }
    }
}
