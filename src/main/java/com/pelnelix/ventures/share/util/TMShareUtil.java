/*
 * A process-wide singleton that remembers the last share type and listener and then starts the
 * share on the matching ShareSDK platform. Each share overwrites both fields, so only the most
 * recent listener can receive an answer.
 */
package com.pelnelix.ventures.share.util;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Shares to a platform and keeps the share type and listener, so that WeChat's answer, which comes
 * back through WXEntryActivity, reaches that listener.
 */
public class TMShareUtil {
    public static final int WECHAT = 11;
    public static final int WECHAT_MOMENTS = 12;
    public static final int QQ = 13;
    public static final int QZONE = 14;

    private static TMShareUtil instance;
    private int mIntentType;
    private PlatformActionListener platformActionListener;

    public static synchronized TMShareUtil getInstance(Context context) {
        if (instance == null) {
            instance = new TMShareUtil();
        }
        return instance;
    }

    public void share(int intentType, String title, String url, PlatformActionListener listener) {
        // Stored before the share starts, so they are in place by the time the answer comes back.
        mIntentType = intentType;
        platformActionListener = listener;
        // WECHAT, WECHAT_MOMENTS and QZONE pick their own platform, while QQ and any other value
        // fall through to QQ.
        Platform platform = intentType == WECHAT ? new Wechat() : intentType == WECHAT_MOMENTS ? new WechatMoments()
                : intentType == QZONE ? new QZone() : new QQ();
        platform.share(title, url);
    }

    public PlatformActionListener getPlatformActionListener() {
        return platformActionListener;
    }

    public int getmIntentType() {
        return mIntentType;
    }
}
