/*
 * Static helpers that measure a bitmap resource or file against a target box and decode it at that
 * size. fitToSize and computeScale read only the image bounds. decodeResourceScaled turns that
 * scale into a sample size plus a density pair, so a single decode lands on the requested width.
 * decodeFile subsamples by the power of two that computeSampleSize picks.
 */
package com.cyrebex.snsdraw;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public abstract class BitmapLoader {
    /**
     * Largest uniform scale that fits the image into the box; e.g. 800 by 600 into 400 by 400
     * gives min(0.5, 0.667) = 0.5.
     */
    public static ScaleInfo fitToSize(Resources res, int resId, int width, int height) {
        ScaleInfo info = new ScaleInfo();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        info.width = options.outWidth;
        info.height = options.outHeight;
        info.scale = Math.min(width / (float)info.width, height / (float)info.height);
        return info;
    }


    /**
     * Same ratio as fitToSize but in double precision; it is used only to derive the sample size
     * and densities.
     */
    private static double computeScale(Resources res, int resId, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        return (Math.min(width / (double)options.outWidth, height / (double)options.outHeight));
    }

    public static Bitmap decodeFile(String fileName, int width, int height) {
        Bitmap bitmap = null;
        if (fileName != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inJustDecodeBounds = false;
            options.inDither = false;
            // Density scaling is off, so only inSampleSize shrinks the file.
            options.inScaled = false;
            options.inSampleSize = computeSampleSize(fileName, width, height);
            bitmap = BitmapFactory.decodeFile(fileName, options);
        }
        return bitmap;
    }

    protected static int computeSampleSize(String fileName, int width, int height) {
        int scale = 1;
        if (fileName != null && width > 0 && height > 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(fileName, options);

            float widthScale = options.outWidth / (float)width;
            float heightScale = options.outHeight / (float)height;
            float minScale = Math.min(widthScale, heightScale);
            // Rounds the shrink ratio down to a power of two. E.g. 2000 by 1000 into 500 by 500
            // gives ratios 4 and 2, so the minimum is 2 and the result is 2. A source smaller than
            // the box gives a ratio below 1 and a result of 0, which BitmapFactory treats as 1.
            scale = (int)Math.pow(2, (int)Math.floor(Math.log(minScale) / Math.log(2)));
        }
        return scale;
    }

    public static Bitmap decodeResourceScaled(Resources res, int resId, int width, int height, boolean doSmooth) {
        // Sample down first, then set the densities differently so that decoding
        // scales the image to the requested width
        double scaleFactor = computeScale(res, resId, width, height);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The densities scale the sampled image, not the source. E.g. scale 0.3 and width 400 give
        // inSampleSize 3, inDensity 444 and inTargetDensity 400.
        options.inSampleSize = Math.max(1, (int)(1 / scaleFactor));
        options.inDensity = (int)(width / scaleFactor / options.inSampleSize);
        options.inTargetDensity = width;
        Bitmap bitmap = BitmapFactory.decodeResource(res, resId, options);

        // Replaces the density left by the decode, which is the requested width, with the
        // display's density.
        bitmap.setDensity(res.getDisplayMetrics().densityDpi);
        return bitmap;
    }

    /**
     * Source size in pixels plus the fit scale that fitToSize computed.
     */
    public static class ScaleInfo {
        public float scale;
        public int width, height;
    }
}
