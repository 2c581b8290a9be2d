/*
 * Supplies banner pages for a list of Information items and builds a fresh view for each page.
 * getItemView records the show with Track and sets the click to open the first ad's external page
 * or the item's own target. It then fills the view in one of three ways: ads use their first
 * AdvertisResp, items with module fslive get a live badge and a stats row, and all others get a
 * type prefix. Style 2, fixed at construction, adds rounded images, a card background and the
 * plate logo and name, while other styles use a dark title bar. Callers set icon, plateName and
 * the ad tag switch before pages are built.
 */
package com.pelnelix.ventures.tm_qing_news.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ingxin.android.banner.Adapter;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.common.AppConfiger;
import com.pelnelix.ventures.tm_qing_news.common.AppInfoUtils;
import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.pelnelix.ventures.tm_qing_news.common.CropCircleTransformation;
import com.pelnelix.ventures.tm_qing_news.common.NavigateUtils;
import com.pelnelix.ventures.tm_qing_news.common.RoundTransformation;
import com.pelnelix.ventures.tm_qing_news.common.Track;
import com.pelnelix.ventures.tm_qing_news.common.UIUtils;
import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;
import com.pelnelix.ventures.tm_qing_news.pojo.AdvertisResp;
import com.pelnelix.ventures.tm_qing_news.pojo.AppConfig;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;
import com.pelnelix.ventures.tm_qing_news.widget.RoundBackgroundColorSpan;
import com.pelnelix.ventures.tm_qing_news.widget.label.TopSpan;

import java.util.List;

public  class BannerLiveAdapter extends Adapter<Information> {
    /**
     * Rounded-corner options, set only for style 2 and applied only in the style 2 branch; null
     * otherwise.
     */
    private RequestOptions options;
    private String plateName;
    /**
     * Logo URL for the style 2 card header.
     */
    private String icon;
    private boolean showTitle = true;
    /**
     * When true, a non-empty tag on an ad is shown in its own label.
     */
    private boolean mEnableAdTag;

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setPlateName(String plateName) {
        this.plateName = plateName;
    }
    public void enableAdTag(boolean enableAdTag){
        this.mEnableAdTag = enableAdTag;
    }

    private int mStyle;
    private AppConfig.Config appConfig;

    public BannerLiveAdapter(Context context, int style) {
        this.mStyle = style;
        if (mStyle == 2) {
            // Corner radius of 5 dp, converted to pixels for this context.
            options = new RequestOptions().transform(new RoundTransformation(CommonUtils.dip2px(context, 5)));
        }
        appConfig = AppConfiger.getInstance().getConfig(context);
    }

    /**
     * Returns false only when the current list is non-empty, has the same size as l and contains
     * every element of l. Example: current [A, B] and new [B, A] give false, because order is
     * ignored, and an empty current list always gives true. Membership uses equals and does not
     * count duplicates, so current [A, B] with new [A, A] also gives false.
     */
    public boolean needUpdate(List<Information> l) {
        List<Information> oldItems = getItems();
        return !(oldItems.size() > 0 && oldItems.size() == l.size() && oldItems.containsAll(l));
    }

    @SuppressLint("SetTextI18n")
    @NonNull
    @Override
    public View getItemView(@NonNull ViewGroup container, @NonNull Information item, int position) {

        Track.showItem(item.informationId);
        View v = LayoutInflater.from(container.getContext()).inflate(R.layout.tm_qing_news_banner_live_item, container, false);
        ImageView ivR = v.findViewById(R.id.banner_image);
        TextView tvR = v.findViewById(R.id.banner_title_text);
        TextView tagTv = v.findViewById(R.id.ad_tag);
        ImageView ivTypeLogo = v.findViewById(R.id.type_logo);
        TextView tvTypeName = v.findViewById(R.id.type_name);
        TextView tvCls = v.findViewById(R.id.tv_cls);
        TextView tvComment = v.findViewById(R.id.tv_comment);
        TextView tvTimes = v.findViewById(R.id.tv_times);
        TextView tvScan = v.findViewById(R.id.tv_scan);
        LinearLayout ll = v.findViewById(R.id.linear_bottom);

        TextView tvbg = v.findViewById(R.id.tv_bg);
        // An ad opens the first AdvertisResp's external URL, with its title passed as both title
        // arguments, and an ad with no entries ignores taps; any other item goes to
        // NavigateUtils.navigate.
        v.setOnClickListener(v1 -> {
            if (item.isAdv==1){
                if (item.advertisResps==null || item.advertisResps.isEmpty()){
                    return;
                }
                AdvertisResp advertisResp = item.advertisResps.get(0);
                NavigateUtils.navigate2ExternalH5(v.getContext(),advertisResp.getTitle(),advertisResp.getTitle(),advertisResp.getExternal_url(),advertisResp.getResource_url(),0);
            }else {
                NavigateUtils.navigate(v.getContext(), item);
            }

        });

        String imgUrl = null;

        // An ad with no entries keeps imgUrl null and leaves the title view as inflated.
        if (item.isAdv==1){
            if (item.advertisResps!=null && !item.advertisResps.isEmpty()){
                imgUrl = item.advertisResps.get(0).getResource_url();
                if (showTitle){
                    tvR.setText(getAdTitle(tvR.getContext(),item.advertisResps.get(0).getName(),item.advertisResps.get(0).getTag()));
                    tvR.setVisibility(View.VISIBLE);
                }else{
                    tvR.setVisibility(View.GONE);
                }
            }


        }else {
            // In the live branch the category falls back to the app name, and each stat is shown
            // only when it is positive or non-empty.
            if ("fslive".equals(item.moduleName)) {
                //直播
                if (item.moduleInfo != null) {
                    tvCls.setText(!TextUtils.isEmpty(item.moduleInfo.categoryName) ? item.moduleInfo.categoryName : AppInfoUtils.getAppName(v.getContext()));
                    if (item.moduleInfo.commentCount > 0) {
                        tvComment.setText(UIUtils.getScanNumber(item.moduleInfo.commentCount, "comment"));
                    } else {
                        tvComment.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(item.moduleInfo.startTime)) {
                        tvTimes.setText(UIUtils.getLiveStartTime(item.moduleInfo.startTime));
                    } else {
                        tvTimes.setVisibility(View.GONE);
                    }
                    if (item.moduleInfo.viewCount > 0) {
                        // The substring 在看 is removed from the scan count text before display.
                        tvScan.setText(UIUtils.getScanNumber(item.moduleInfo.viewCount, "scan").replace("在看", ""));
                    } else {
                        tvScan.setVisibility(View.GONE);
                    }

                    // The bottom row is hidden only when all three stats are hidden; since the
                    // views are fresh for each build, nothing has to be made visible again.
                    if (tvComment.getVisibility() != View.VISIBLE
                            && tvTimes.getVisibility() != View.VISIBLE
                            && tvScan.getVisibility() != View.VISIBLE) {
                        ll.setVisibility(View.GONE);
                    }
                } else {
                    ll.setVisibility(View.GONE);
                    tvCls.setText(AppInfoUtils.getAppName(v.getContext()));
                }
                if (item.moduleInfo != null) {
                    // A status turns the title into a badge followed by the title; without module
                    // info the plain title is used.
                    setLive(item.moduleInfo.status, tvR, item.informationTitle);
                } else {
                    tvR.setText(item.informationTitle);
                }

            } else {
                //资讯
                ll.setVisibility(View.GONE);
                if (showTitle){
                    NavigateUtils.Type type = NavigateUtils.getNavigateType(item);
                    // Example: with a known type named X the title reads [X]Title, and with no
                    // type it is the title alone.
                    tvR.setText(type==null?item.informationTitle:"[" + type.name + "]" + item.informationTitle);
                    tvR.setVisibility(View.VISIBLE);
                }else{
                    tvR.setVisibility(View.GONE);
                }

            }
            // Only the first of several comma-separated image URLs is shown, so a.jpg,b.jpg gives
            // a.jpg; an empty or single value is used as it is.
            if (!TextUtils.isEmpty(item.informationImg) && item.informationImg.contains(",")) {
                imgUrl = item.informationImg.split(",")[0];
            } else {
                imgUrl = item.informationImg;
            }

        }


        if (mStyle == 2) {
            tvbg.setVisibility(View.VISIBLE);
            if (!showTitle){
                //隐藏了底部的卡片显示,就不应该显示头像和名称.
                tvbg.setVisibility(View.GONE);
                ivTypeLogo.setVisibility(View.GONE);
                tvTypeName.setVisibility(View.GONE);
            }else{
                tvbg.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(icon)){
                    // The fallback is written into the field, so later pages keep the site logo
                    // without looking it up again.
                    icon = appConfig.siteLogo;
                }
                Glide.with(v.getContext())
                        .load(icon)
                        .apply(new RequestOptions().transform(new CropCircleTransformation()))
                        .into(ivTypeLogo);
                tvTypeName.setText(plateName);
                ivTypeLogo.setVisibility(View.VISIBLE);
                tvTypeName.setVisibility(View.VISIBLE);
            }

            // options carries the rounded transform set in the constructor, and the 0.9 vertical
            // scale shrinks each page's height.
            Glide.with(ivR).load(imgUrl).apply(options).into(ivR);
            v.setScaleY(0.9f);
        } else {
            tvbg.setVisibility(View.GONE);
            ivTypeLogo.setVisibility(View.GONE);
            tvTypeName.setVisibility(View.GONE);
            // Alpha 0x88 is 136 of 255, which puts about 53 percent black behind the title.
            tvR.setBackgroundColor(Color.argb(0x88, 0x00, 0x00, 0x00));
            Glide.with(ivR).load(imgUrl).into(ivR);
        }
        // The tag label appears only when the switch is on, the item is an ad with entries and the
        // first entry has a non-empty tag.
        if (item.isAdv==1&&mEnableAdTag&&item.advertisResps!=null&&!item.advertisResps.isEmpty()&&!TextUtils.isEmpty(item.advertisResps.get(0).getTag())){
            tagTv.setText(item.advertisResps.get(0).getTag());
            tagTv.setVisibility(View.VISIBLE);
        }else{
            tagTv.setVisibility(View.GONE);
        }
        return v;
    }



    /**
     * Prefixes the title with a badge chosen by status and styles only the badge characters with
     * TopSpan. Status 1 uses a 2-character prefix in #F65656, status 2 a 4-character prefix in the
     * theme color, and any other status a 2-character prefix in helpColor. Each span end matches
     * its prefix length, so changing a prefix's text means changing its end index too.
     */
    private void setLive(int status, TextView textView, String title) {
        if (status == 1) {
            String s = "预约"+title;
            SpannableString spannableString = new SpannableString(s);
            int color = Color.parseColor("#F65656");
            spannableString.setSpan(new TopSpan(textView.getContext(), color, Color.WHITE), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
        } else if (status == 2) {
            String s = "·直播中"+title;
            SpannableString spannableString = new SpannableString(s);
            spannableString.setSpan(new TopSpan(textView.getContext(), ServerConfig.getThemeColor(textView.getContext()), Color.WHITE), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
        } else {
            String s = "回放"+title;
            SpannableString spannableString = new SpannableString(s);
            Context context = textView.getContext();
            int helpColor;
            // Any exception while reading or parsing helpColor falls back to the theme color.
            try {
                helpColor = Color.parseColor(AppConfiger.getInstance().getConfig(context).helpColor);
            } catch (Exception e) {
                helpColor = ServerConfig.getThemeColor(textView.getContext());
            }
            spannableString.setSpan(new TopSpan(textView.getContext(), helpColor, Color.WHITE), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
        }
    }

    /**
     * Puts the tag before the ad title and styles characters 0 to 2 with a rounded #cc000000
     * background, which is 80 percent black. The span always covers two characters, so a
     * two-character tag is covered exactly and a longer one only in part. An empty or null tag
     * returns the title alone.
     */
    public SpannableString getAdTitle(Context context, String adTitle,String adTag) {

        if (!TextUtils.isEmpty(adTag)){
            SpannableString spannableString = new SpannableString(adTag + adTitle);
            spannableString.setSpan(new RoundBackgroundColorSpan(context, Color.parseColor("#cc000000"), Color.WHITE), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        }else{
            return new SpannableString(adTitle);
        }

    }
}
