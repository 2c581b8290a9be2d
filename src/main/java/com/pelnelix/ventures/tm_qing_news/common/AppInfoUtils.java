/*
 * Reads the app's label from the manifest; loadLabel falls back to the package name.
 */
package com.pelnelix.ventures.tm_qing_news.common;

import android.content.Context;

public class AppInfoUtils {
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
