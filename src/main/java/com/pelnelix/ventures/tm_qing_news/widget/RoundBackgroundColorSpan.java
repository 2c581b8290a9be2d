/*
 * Draws the spanned text as a badge: getSize reserves its width, and draw paints a rounded
 * rectangle in the background colour, then the text, then restores the paint.
 */
package com.pelnelix.ventures.tm_qing_news.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;

/**
 * A badge: the text in its own colour on a rounded background.
 */
public class RoundBackgroundColorSpan extends ReplacementSpan {
    private final int bgColor;
    private final int textColor;
    private final int padding;

    public RoundBackgroundColorSpan(Context context, int bgColor, int textColor) {
        this.bgColor = bgColor;
        this.textColor = textColor;
        // 3 dp in pixels, used both as the inner margin and as the corner radius.
        this.padding = CommonUtils.dip2px(context, 3);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Three paddings are reserved while draw fills two, so one padding stays empty after the
        // badge. For example, text 40 px wide at padding 9 reserves 67 px.
        return (int) paint.measureText(text, start, end) + 3 * padding;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // The paint is shared with the rest of the line, so its colour is saved here and put back
        // at the end.
        int color = paint.getColor();
        paint.setColor(bgColor);
        canvas.drawRoundRect(new RectF(x, top, x + paint.measureText(text, start, end) + 2 * padding, bottom), padding, padding, paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + padding, y, paint);
        paint.setColor(color);
    }
}
