package com.pelnelix.ventures.tm_qing_news.common;

import android.graphics.Bitmap;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Rounds the corners of an image by the given radius in pixels, with Glide's own RoundedCorners.
 */
public class RoundTransformation extends MultiTransformation<Bitmap> {
    public RoundTransformation(int radius) {
        super(new RoundedCorners(radius));
    }
}
