package com.valtatix.module.main.artiledetail;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Drawable that shows whatever DrawableTarget puts in it: the placeholder, the error image or the
 * loaded image. Unlike its parent it takes the size of each drawable set (when that has one).
 */
public class GlidePreDrawable extends UrlDrawableGlide {

    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public void setDrawable(Drawable drawable) {
        super.setDrawable(drawable);
        if (drawable != null) {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            if (width > 0 && height > 0) {
                setBounds(0, 0, width, height);
            }
            drawable.setBounds(getBounds());
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (drawable != null) {
            drawable.setBounds(bounds);
        }
    }
}
