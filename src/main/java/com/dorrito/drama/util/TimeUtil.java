/*
 * Formats epoch timestamps and countdown durations as display strings, and parses one timestamp
 * format back to epoch milliseconds. Every call builds its own SimpleDateFormat, so no formatter
 * instance is shared between calls.
 */
package com.dorrito.drama.util;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 * Timestamps are epoch milliseconds and are shown in the device's time zone. Durations are
 * plain millisecond counts and are split arithmetically, so no time zone applies to them.
 */
public class TimeUtil {

    /**
     * 倒计时，格式 mm:ss，例如 119000 毫秒为 "01:59"。
     * Minutes are not capped at 59, so 61 minutes shows as "61:00".
     */
    public static String formatTime(long millis) {
        // Integer division drops the sub-second part: 119999 ms also gives 119 s, which prints as
        // "01:59".
        long totalSeconds = millis / 1000;
        long minutes = totalSeconds / 60;
        long seconds = totalSeconds % 60;
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    /**
     * 年月日，格式 yyyy-MM-dd
     */
    public static String timeYMDFigure(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    /**
     * 与当前日期比较后显示：今天为 "今天 HH:mm:ss"，昨天为 "昨天 HH:mm:ss"，更早为 yyyy-MM-dd HH:mm:ss
     */
    public static String timeCompareYMDHMinSFigure(long time) {
        String hms = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date(time));
        if (DateUtils.isToday(time)) {
            return "今天 " + hms;
        }
        // Adding one day moves yesterday onto today. Example: at noon, a time at 23:00 yesterday
        // plus 24 hours is 23:00 today, so it shows as "昨天 23:00:00".
        if (DateUtils.isToday(time + DateUtils.DAY_IN_MILLIS)) {
            return "昨天 " + hms;
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(time));
    }

    /**
     * 倒计时，格式 mm分ss秒，例如 899000 毫秒为 "14分59秒"
     */
    public static String timeMinSFigure(long millis) {
        // Same arithmetic as formatTime, so 61 minutes prints as "61分00秒".
        long totalSeconds = millis / 1000;
        long minutes = totalSeconds / 60;
        long seconds = totalSeconds % 60;
        return String.format(Locale.getDefault(), "%02d分%02d秒", minutes, seconds);
    }

    /**
     * 将 yyyy-MM-dd HH:mm:ss 格式的时间转为毫秒时间戳
     *
     * @throws ParseException when the text does not start with that pattern
     */
    public static long dateToStamp(String time) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // Text after the seconds is ignored. Out-of-range fields, such as a 13th month, roll over
        // instead of failing under the default lenient parsing. The result uses the device's time
        // zone.
        Date date = simpleDateFormat.parse(time);
        return date.getTime();
    }
}
