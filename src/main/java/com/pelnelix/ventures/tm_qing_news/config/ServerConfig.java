/*
 * Reads the theme colour resource, and ContextCompat picks the right lookup for the running
 * Android version.
 */
package com.pelnelix.ventures.tm_qing_news.config;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.pelnelix.ventures.tm_qing_news.R;

public class ServerConfig {
    public static int getThemeColor(Context context) {
        return ContextCompat.getColor(context, R.color.tm_qing_news_theme_color);
    }
}
