package cn.sharesdk.framework;

/**
 * Stand-in for ShareSDK's share platform (a social share service, not served): the platform that a
 * share goes to. It sends nothing; the answer comes back as the real service's would.
 */
public abstract class Platform {
    public void share(String title, String url) {
    }
}
