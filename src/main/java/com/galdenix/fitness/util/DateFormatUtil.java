package com.galdenix.fitness.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Today's date and day-by-day stepping over yyyy-MM-dd strings.
 */
public class DateFormatUtil {

    private static final String DAY_PATTERN = "yyyy-MM-dd";

    /** Today as yyyy-MM-dd. */
    public static String getCurrentDate() {
        return new SimpleDateFormat(DAY_PATTERN, Locale.CHINA).format(new Date());
    }

    /** The day after a yyyy-MM-dd date, as yyyy-MM-dd. */
    public static String getSpecifiedDayAfter(String day) {
        SimpleDateFormat format = new SimpleDateFormat(DAY_PATTERN, Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(day));
        } catch (ParseException e) {
            throw new IllegalArgumentException("not a yyyy-MM-dd date: " + day, e);
        }
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return format.format(calendar.getTime());
    }

    /** The current moment as yyyy-MM-dd HH:mm:ss, the backend's time format. */
    public static String getTodaydate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
