/*
 * Exercises the banner adapter under Robolectric by building real page views inside a frame layout
 * on a bare activity, then reading back their text, visibility, title spans, loaded images and the
 * intents a click starts. setUp writes a small PNG to the cache directory so image fields point at
 * a real file. item parses lenient JSON into Information, and page builds a view at position 0 and
 * attaches it before any assertion reads it. The tests cover article, live and ad pages, the
 * style-2 plate header, and the list comparison that decides whether a refresh is needed.
 */
package com.pelnelix.ventures.tm_qing_news.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.common.AppConfiger;
import com.pelnelix.ventures.tm_qing_news.common.Track;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;
import com.pelnelix.ventures.tm_qing_news.widget.RoundBackgroundColorSpan;
import com.pelnelix.ventures.tm_qing_news.widget.label.TopSpan;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerLiveAdapterTest {
    private Activity activity;
    private FrameLayout container;
    /**
     * Path of the PNG written in setUp, used as the image value inside item JSON.
     */
    private String image;

    @Before
    public void setUp() throws IOException {
        // setup() drives the activity through create, start and resume, so pages added later have
        // a live window and their click handlers can start activities.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        File file = new File(activity.getCacheDir(), "image.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8 by 8 bitmap at quality 100 gives a small file that still decodes, so image
            // loading can end with a non-null drawable.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        image = file.getPath();
    }

    /**
     * Gson's lenient parsing accepts the unquoted keys and single-quoted strings the tests use,
     * and fields absent from the JSON keep their defaults.
     */
    private static Information item(String json) {
        return new Gson().fromJson(json, Information.class);
    }

    /** The page as the banner view makes and shows it. */
    private View page(BannerLiveAdapter adapter, String json) {
        View page = adapter.getItemView(container, item(json), 0);
        // Attaching the page gives it a parent and a window, so clicks and image loading behave as
        // they would on screen.
        container.addView(page);
        return page;
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static boolean shown(View page, int id) {
        return page.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void awaitImage(View page, int id) throws InterruptedException {
        ImageView view = page.findViewById(id);
        // Polls for up to ten seconds, sleeping 10 ms and draining the main looper each round,
        // because decoding finishes off the main thread and posts its result back to it.
        for (long end = System.currentTimeMillis() + 10000; view.getDrawable() == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(view.getDrawable());
    }

    /** The title's badge span covers the first `end` characters. */
    private static void badge(View page, Class<?> type, int end) {
        Spanned title = (Spanned) ((TextView) page.findViewById(R.id.banner_title_text)).getText();
        // Takes the first span of the given type, so an empty result array throws here when the
        // title carries no such badge.
        Object span = title.getSpans(0, title.length(), type)[0];
        assertEquals(0, title.getSpanStart(span));
        assertEquals(end, title.getSpanEnd(span));
    }

    private Intent tap(View page) {
        page.performClick();
        // Yields null when the click started no activity, which the empty-ad case relies on.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void articlePage() throws InterruptedException {
        BannerLiveAdapter adapter = new BannerLiveAdapter(activity, 1);
        // informationImg holds two comma-separated entries, and only the first is a real file, yet
        // the page must still end up with a drawable.
        View page = page(adapter, "{informationId:'a1',moduleName:'video',informationTitle:'Title',informationImg:'" + image + "," + image + "x'}");

        // A video module puts a bracketed prefix before the title, while the later item without
        // moduleName gets the bare title.
        assertEquals("[视频]Title", text(page, R.id.banner_title_text));
        assertFalse(shown(page, R.id.linear_bottom) || shown(page, R.id.type_logo) || shown(page, R.id.tv_bg));
        awaitImage(page, R.id.banner_image);
        // Building the page already reported this id as shown, so a second showItem call for it
        // returns false.
        assertFalse("shown once", Track.showItem("a1"));
        assertEquals("tmqingnews://video/a1", tap(page).getDataString());
        assertEquals("Title", text(page(adapter, "{informationId:'a2',informationTitle:'Title'}"), R.id.banner_title_text));
    }

    @Test
    public void livePages() {
        BannerLiveAdapter adapter = new BannerLiveAdapter(activity, 1);
        // Status 1 is the booked state, and its two-character prefix is why the badge ends at 2.
        View booked = page(adapter, "{moduleName:'fslive',informationTitle:'Show',moduleInfo:{status:1,categoryName:'Sport',"
                + "commentCount:12500,viewCount:1234,startTime:'2026-12-18 20:30:00'}}");
        assertEquals("预约Show", text(booked, R.id.banner_title_text));
        badge(booked, TopSpan.class, 2);
        // commentCount 12500 is shortened to 1.3 with the ten-thousand unit, while viewCount 1234
        // stays as it is.
        assertEquals("Sport 1.3万评论 12-18 20:30开播 1234", text(booked, R.id.tv_cls) + " " + text(booked, R.id.tv_comment)
                + " " + text(booked, R.id.tv_times) + " " + text(booked, R.id.tv_scan));

        View live = page(adapter, "{moduleName:'fslive',informationTitle:'Show',moduleInfo:{status:2,commentCount:3}}");
        assertEquals("·直播中Show", text(live, R.id.banner_title_text));
        // The live prefix is four characters including the leading dot, so its badge ends at 4.
        badge(live, TopSpan.class, 4);
        // With no categoryName, the category label falls back to News.
        assertEquals("News", text(live, R.id.tv_cls));
        // Without viewCount, the view-count text stays hidden even though the bottom row shows.
        assertTrue(shown(live, R.id.linear_bottom) && !shown(live, R.id.tv_scan));

        View replay = page(adapter, "{moduleName:'fslive',informationTitle:'Show',moduleInfo:{status:3}}");
        assertEquals("回放Show", text(replay, R.id.banner_title_text));
        badge(replay, TopSpan.class, 2);
        assertFalse(shown(replay, R.id.linear_bottom));
    }

    @Test
    public void adPages() {
        String ad = "{isAdv:1,advertisResps:[{title:'Sale',name:'Big sale',tag:'广告',external_url:'https://shop.example/sale'}]}";
        BannerLiveAdapter adapter = new BannerLiveAdapter(activity, 1);
        adapter.enableAdTag(true);
        View page = page(adapter, ad);
        // The ad title comes from name, prefixed by tag and badged with a rounded background span
        // over its 2 characters.
        assertEquals("广告Big sale", text(page, R.id.banner_title_text));
        badge(page, RoundBackgroundColorSpan.class, 2);
        assertEquals("广告", text(page, R.id.ad_tag));
        assertTrue(shown(page, R.id.ad_tag));
        Intent intent = tap(page);
        assertEquals(Intent.ACTION_VIEW + " https://shop.example/sale Sale", intent.getAction() + " " + intent.getDataString() + " " + intent.getStringExtra(Intent.EXTRA_TITLE));

        // The same ad on a fresh adapter that never called enableAdTag leaves the ad_tag view
        // hidden.
        assertFalse(shown(page(new BannerLiveAdapter(activity, 1), ad), R.id.ad_tag));
        // An empty advertisResps list yields an empty title and a page whose click starts nothing.
        View empty = page(adapter, "{isAdv:1,advertisResps:[]}");
        assertEquals("", text(empty, R.id.banner_title_text));
        assertNull(tap(empty));
    }

    @Test
    public void style2ShowsThePlateWithTheSiteLogoFromTheCachedConfig() throws InterruptedException {
        // The plate logo is read from siteLogo in the saved config, so the config must be saved
        // before the page is built.
        AppConfiger.getInstance().saveConfig(activity, "{siteLogo:'" + image + "'}");
        BannerLiveAdapter adapter = new BannerLiveAdapter(activity, 2);
        adapter.setPlateName("Local news");
        View page = page(adapter, "{informationId:'b1',informationTitle:'Title',informationImg:'" + image + "'}");

        // Style 2 shows the plate background and logo that the style-1 article page keeps hidden.
        assertTrue(shown(page, R.id.tv_bg) && shown(page, R.id.type_logo));
        assertEquals("Local news", text(page, R.id.type_name));
        awaitImage(page, R.id.type_logo);
    }

    @Test
    public void needUpdate() {
        BannerLiveAdapter adapter = new BannerLiveAdapter(activity, 1);
        // With no items set yet, any list needs an update.
        assertTrue(adapter.needUpdate(Collections.singletonList(item("{informationId:'1'}"))));

        adapter.setItems(Arrays.asList(item("{informationId:'1'}"), item("{informationId:'2'}")));
        // Reordering the same ids and changing a title is not treated as a change, whereas a new
        // id in the next check is.
        assertFalse(adapter.needUpdate(Arrays.asList(item("{informationId:'2',informationTitle:'new'}"), item("{informationId:'1'}"))));
        assertTrue(adapter.needUpdate(Arrays.asList(item("{informationId:'1'}"), item("{informationId:'3'}"))));
    }
}
