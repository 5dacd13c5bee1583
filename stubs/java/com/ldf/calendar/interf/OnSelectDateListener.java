package com.ldf.calendar.interf;

import com.ldf.calendar.model.CalendarDate;

/**
 * Stand-in for SuperCalendar's OnSelectDateListener (not served by any registry here): told the
 * date the user tapped, and, when that day lies in the month before or after the page shown, which
 * way to turn the page (-1 or 1).
 */
public interface OnSelectDateListener {

    void onSelectDate(CalendarDate date);

    void onSelectOtherMonth(int offset);
}
