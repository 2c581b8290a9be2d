package com.pelnelix.ventures.share.login;

public class LoginConstant {
    /**
     * The app id registered with WeChat.
     */
    public static final String WX_APP_ID = "wx0000000000000000";
}
