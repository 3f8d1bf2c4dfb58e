/*
 * Builds a color filter that paints every pixel with one fixed RGB color while keeping each
 * pixel's own alpha.
 */
package com.valtatix.utils;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;

public class ColorUtils {
    public static ColorFilter getColorFilter(int color) {
        // integer divisions: the color channels become the matrix offsets
        float r = (color & 0xff0000) / 0xffff;
        float g = (color & 0xff00) / 0xff;
        float b = (color & 0xff);

        // The zero columns drop the source RGB, so each output channel is just its offset; the
        // last row copies the source alpha unchanged.
        float[] colorMatrix = new float[]{
                0, 0, 0, 0, r,
                0, 0, 0, 0, g,
                0, 0, 0, 0, b,
                0, 0, 0, 1, 0};

        return new ColorMatrixColorFilter(colorMatrix);
    }
}
