package com.ingxin.android.banner;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the banner library's adapter (not served): holds the items the banner view pages
 * through, and makes the page view of each.
 */
public abstract class Adapter<T> {
    private List<T> items = new ArrayList<>();

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = new ArrayList<>(items);
    }

    @NonNull
    public abstract View getItemView(@NonNull ViewGroup container, @NonNull T item, int position);
}
