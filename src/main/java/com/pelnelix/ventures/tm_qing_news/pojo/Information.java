package com.pelnelix.ventures.tm_qing_news.pojo;

import java.util.List;
import java.util.Objects;

/**
 * A news item: an article, a live show or an ad. Items are the same when their ids are.
 */
public class Information {
    public String informationId;
    public int isAdv;
    public List<AdvertisResp> advertisResps;
    public String moduleName;
    public ModuleInfo moduleInfo;
    public String informationTitle;
    public String informationImg;

    public static class ModuleInfo {
        public String categoryName;
        public int commentCount;
        public String startTime;
        public int viewCount;
        public int status;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Information && Objects.equals(informationId, ((Information) o).informationId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(informationId);
    }
}
