package com.valtatix.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Booking helpers: the bookable days and the hourly slots of a working period.
 */
public final class DateUtils {
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private DateUtils() {
    }

    /**
     * Today and the six days after it. "date" is the day as yyyy-MM-dd (what Utils.IsToday reads);
     * "str" is its label, which ends with the weekday, e.g. "03月08日 周六".
     */
    public static List<Map<String, Object>> getSevendate() {
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        SimpleDateFormat label = new SimpleDateFormat("MM月dd日", Locale.CHINA);
        Calendar cal = Calendar.getInstance();
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("date", date.format(cal.getTime()));
            map.put("str", label.format(cal.getTime()) + " " + WEEK[cal.get(Calendar.DAY_OF_WEEK) - 1]);
            list.add(map);
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    /**
     * The hourly start times from start (inclusive) to end (exclusive) as "HH:00", the same format
     * Utils.dateString gives, so the two compare as text. For 8 and 12: 08:00, 09:00, 10:00, 11:00.
     */
    public static ArrayList<String> getTimeList(int start, int end) {
        ArrayList<String> list = new ArrayList<>();
        for (int hour = start; hour < end; hour++) {
            list.add(String.format(Locale.CHINA, "%02d:00", hour));
        }
        return list;
    }
}
