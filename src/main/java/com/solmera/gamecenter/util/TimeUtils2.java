/*
 * Formats dates with Chinese locale patterns, trims server times to their date part and maps
 * weekday numbers to Chinese names.
 */
package com.solmera.gamecenter.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class TimeUtils2 {

    /**
     * Index 0 is Sunday, through to index 6 for Saturday.
     */
    private static final String[] WEEK_TEXTS = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 服务器时间("yyyy-MM-dd HH:mm:ss"或unix秒)只留日期"yyyy-MM-dd"
     */
    public static String formatDate(String time) {
        if (time == null) {
            return "";
        }
        try {
            // A string of digits only is read as unix seconds and multiplied by 1000 to get
            // milliseconds.
            if (time.matches("\\d+")) {
                return format(new Date(Long.parseLong(time) * 1000L), "yyyy-MM-dd");
            }
            // The date-only pattern reads just the leading date part, so a trailing time is
            // dropped; text that fails to parse is returned unchanged.
            return format(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(time), "yyyy-MM-dd");
        } catch (ParseException e) {
            return time;
        }
    }

    /**
     * @param week 0为星期日，1到6为星期一到星期六(7也当星期日)
     */
    public static String getWeekText(int week) {
        // The double modulo keeps the index in 0..6: -1 gives ((-1 % 7) + 7) % 7 = 6, and 7 gives
        // 0.
        return WEEK_TEXTS[((week % 7) + 7) % 7];
    }
}
