package com.pelnelix.ventures.tm_qing_news.common;

import android.util.Log;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Records each item shown, once.
 */
public class Track {
    private static final Set<String> shown = Collections.synchronizedSet(new HashSet<>());

    /**
     * True the first time an item is shown.
     */
    public static boolean showItem(String informationId) {
        if (!shown.add(informationId)) {
            return false;
        }
        Log.i("Track", "show " + informationId);
        return true;
    }
}
