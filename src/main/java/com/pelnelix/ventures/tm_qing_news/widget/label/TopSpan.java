package com.pelnelix.ventures.tm_qing_news.widget.label;

import android.content.Context;

import com.pelnelix.ventures.tm_qing_news.widget.RoundBackgroundColorSpan;

/**
 * The badge in front of a live title.
 */
public class TopSpan extends RoundBackgroundColorSpan {
    public TopSpan(Context context, int bgColor, int textColor) {
        super(context, bgColor, textColor);
    }
}
