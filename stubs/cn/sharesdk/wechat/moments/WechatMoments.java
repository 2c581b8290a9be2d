package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

/**
 * Stand-in for ShareSDK's WechatMoments platform (not served).
 */
public class WechatMoments extends Platform {
}
