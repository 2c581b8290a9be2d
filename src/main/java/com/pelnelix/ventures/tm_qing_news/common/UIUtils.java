package com.pelnelix.ventures.tm_qing_news.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class UIUtils {
    /**
     * A count with its word: "comment" gives 评论, any other type 在看. From ten thousand on, the
     * count is shown in 万 with one decimal, e.g. 12500 gives "1.3万在看".
     */
    public static String getScanNumber(int count, String type) {
        String number = count < 10000 ? String.valueOf(count) : String.format(Locale.US, "%.1f万", count / 10000.0);
        return number + ("comment".equals(type) ? "评论" : "在看");
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" as "MM-dd HH:mm开播"; any other text is shown as it is.
     */
    public static String getLiveStartTime(String startTime) {
        try {
            return new SimpleDateFormat("MM-dd HH:mm开播", Locale.US)
                    .format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(startTime));
        } catch (ParseException e) {
            return startTime;
        }
    }
}
