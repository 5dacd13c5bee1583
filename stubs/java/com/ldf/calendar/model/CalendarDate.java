package com.ldf.calendar.model;

/**
 * Stand-in for SuperCalendar's CalendarDate (not served by any registry here): a day as year,
 * month (1 to 12) and day of month. Its text form is "year-month-day" without padding, the key of
 * the calendar's mark data.
 */
public class CalendarDate {

    private final int year;
    private final int month;
    private final int day;

    /** Today. */
    public CalendarDate() {
        this(java.util.Calendar.getInstance());
    }

    public CalendarDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    private CalendarDate(java.util.Calendar calendar) {
        this(calendar.get(java.util.Calendar.YEAR), calendar.get(java.util.Calendar.MONTH) + 1,
                calendar.get(java.util.Calendar.DAY_OF_MONTH));
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /** The day the given number of days later (earlier when negative). */
    public CalendarDate modifyDay(int days) {
        java.util.Calendar calendar = toCalendar();
        calendar.add(java.util.Calendar.DAY_OF_MONTH, days);
        return new CalendarDate(calendar);
    }

    /** The first day of the month the given number of months later (earlier when negative). */
    public CalendarDate modifyMonth(int months) {
        java.util.Calendar calendar = toCalendar();
        calendar.set(java.util.Calendar.DAY_OF_MONTH, 1);
        calendar.add(java.util.Calendar.MONTH, months);
        return new CalendarDate(calendar);
    }

    /** The day of the week, as java.util.Calendar numbers it (SUNDAY = 1 ... SATURDAY = 7). */
    public int getDayOfWeek() {
        return toCalendar().get(java.util.Calendar.DAY_OF_WEEK);
    }

    private java.util.Calendar toCalendar() {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CalendarDate)) {
            return false;
        }
        CalendarDate other = (CalendarDate) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        return (year * 13 + month) * 32 + day;
    }

    @Override
    public String toString() {
        return year + "-" + month + "-" + day;
    }
}
