package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK's share listener (not served): told when a share on a platform is done.
 */
public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> result);
}
