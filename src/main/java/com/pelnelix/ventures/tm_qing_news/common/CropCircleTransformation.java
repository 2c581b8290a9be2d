/*
 * Glide's CircleCrop under this name, with no behaviour of its own added.
 */
package com.pelnelix.ventures.tm_qing_news.common;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

public class CropCircleTransformation extends CircleCrop {
}
