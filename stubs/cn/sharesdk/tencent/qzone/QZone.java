package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

/**
 * Stand-in for ShareSDK's QZone platform (not served).
 */
public class QZone extends Platform {
}
