package com.ldf.calendar.component;

/**
 * Stand-in for SuperCalendar's CalendarAttr (not served by any registry here): the day a week
 * starts on, and whether the calendar shows a whole month or one week.
 */
public class CalendarAttr {

    public enum WeekArrayType {
        Sunday, Monday
    }

    public enum CalendarType {
        WEEK, MONTH
    }
}
