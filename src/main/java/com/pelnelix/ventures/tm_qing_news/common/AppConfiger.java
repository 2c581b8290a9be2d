/*
 * Keeps the server's config JSON as a single string in a private preferences file and parses it
 * with Gson on each read; PREFS names both the file and the key.
 */
package com.pelnelix.ventures.tm_qing_news.common;

import android.content.Context;

import com.google.gson.Gson;
import com.pelnelix.ventures.tm_qing_news.pojo.AppConfig;

/**
 * The app config the app cached, as JSON in SharedPreferences.
 */
public class AppConfiger {
    private static final String PREFS = "tm_qing_news_app_config";
    private static final AppConfiger instance = new AppConfiger();

    public static AppConfiger getInstance() {
        return instance;
    }

    public void saveConfig(Context context, String json) {
        // apply() writes to disk in the background, but reads made right after already see the new
        // value.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(PREFS, json).apply();
    }

    /**
     * An empty config when none is cached.
     */
    public AppConfig.Config getConfig(Context context) {
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(PREFS, null);
        AppConfig.Config config = new Gson().fromJson(json, AppConfig.Config.class);
        // Gson gives null for a null or empty string, so when nothing is saved the result is a
        // fresh Config with null fields; malformed JSON throws JsonSyntaxException.
        return config == null ? new AppConfig.Config() : config;
    }
}
