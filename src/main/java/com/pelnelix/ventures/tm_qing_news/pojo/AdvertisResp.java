/*
 * An ad entry inside a news item. It has getters only, so the private fields can be filled only by
 * reflection, such as a JSON parser.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

public class AdvertisResp {
    private String title;
    private String name;
    private String tag;
    private String external_url;
    private String resource_url;

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }

    public String getExternal_url() {
        return external_url;
    }

    public String getResource_url() {
        return resource_url;
    }
}
