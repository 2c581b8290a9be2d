/*
 * Holds the Config that AppConfiger stores and parses back as JSON.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

public class AppConfig {
    public static class Config {
        public String siteLogo;
        public String helpColor;
    }
}
