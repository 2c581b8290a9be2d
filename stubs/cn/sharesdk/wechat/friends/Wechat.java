package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

/**
 * Stand-in for ShareSDK's Wechat platform (not served).
 */
public class Wechat extends Platform {
}
