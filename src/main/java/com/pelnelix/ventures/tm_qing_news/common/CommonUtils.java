/*
 * Converts dp to pixels, rounding to nearest: at density 1.5, 3 dp gives 4.5 + 0.5, so 5.
 */
package com.pelnelix.ventures.tm_qing_news.common;

import android.content.Context;

public class CommonUtils {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
