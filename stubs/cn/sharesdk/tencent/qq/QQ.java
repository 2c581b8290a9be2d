package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

/**
 * Stand-in for ShareSDK's QQ platform (not served).
 */
public class QQ extends Platform {
}
