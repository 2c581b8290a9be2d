package com.pelnelix.ventures.tm_qing_news.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pelnelix.ventures.tm_qing_news.pojo.Information;

/**
 * Opens items by handing Android a view intent.
 */
public class NavigateUtils {
    /**
     * The kinds of item that open differently from a plain article, by module name.
     */
    public enum Type {
        VIDEO("video", "视频"), LIVE("fslive", "直播"), SPECIAL("special", "专题");

        public final String module;
        public final String name;

        Type(String module, String name) {
            this.module = module;
            this.name = name;
        }
    }

    /**
     * Null for a plain article.
     */
    public static Type getNavigateType(Information item) {
        for (Type type : Type.values()) {
            if (type.module.equals(item.moduleName)) {
                return type;
            }
        }
        return null;
    }

    /**
     * Views the item as tmqingnews://MODULE/ID, with "article" for a plain article.
     */
    public static void navigate(Context context, Information item) {
        Type type = getNavigateType(item);
        Uri uri = Uri.parse("tmqingnews://" + (type == null ? "article" : type.module) + "/" + item.informationId);
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    public static void navigate2ExternalH5(Context context, String title, String shareTitle, String url, String image, int flag) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).putExtra(Intent.EXTRA_TITLE, title));
    }
}
