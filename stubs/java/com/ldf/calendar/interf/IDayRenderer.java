package com.ldf.calendar.interf;

import com.ldf.calendar.model.CalendarDate;

/**
 * Stand-in for SuperCalendar's IDayRenderer (not served by any registry here): the view of one
 * day cell. Implementations are Views; the calendar makes one copy per cell.
 */
public interface IDayRenderer {

    /**
     * Shows a day: its date, whether it lies in the month shown (always true in week view),
     * whether it is the selected day, and whether the mark data has an entry for it.
     */
    void refreshContent(CalendarDate date, boolean inMonth, boolean selected, boolean marked);

    IDayRenderer copy();
}
