package com.ldf.calendar.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;

import java.util.Map;

/**
 * Stand-in for SuperCalendar's Calendar view (not served by any registry here): one page of the
 * calendar, a grid of day cells seven wide. In month view it shows six weeks from the week holding
 * the first of the seed date's month; in week view only the week holding the seed date. Tapping a
 * day reports it; tapping a day of the month before or after also reports which way to turn.
 */
public class Calendar extends LinearLayout {

    private static final int ROWS = 6;
    private static final int COLUMNS = 7;

    private final LinearLayout[] rows = new LinearLayout[ROWS];
    private final IDayRenderer[] cells = new IDayRenderer[ROWS * COLUMNS];
    private final CalendarDate[] dates = new CalendarDate[ROWS * COLUMNS];
    private final OnSelectDateListener onSelectDateListener;
    private CalendarAttr.CalendarType calendarType;
    private CalendarDate seedDate;
    private CalendarDate selectedDate;

    public Calendar(Context context, IDayRenderer dayRenderer, OnSelectDateListener onSelectDateListener) {
        super(context);
        this.onSelectDateListener = onSelectDateListener;
        setOrientation(VERTICAL);
        for (int row = 0; row < ROWS; row++) {
            rows[row] = new LinearLayout(context);
            addView(rows[row], new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            for (int column = 0; column < COLUMNS; column++) {
                final int index = row * COLUMNS + column;
                cells[index] = dayRenderer.copy();
                View cell = (View) cells[index];
                rows[row].addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickDay(index);
                    }
                });
            }
        }
    }

    /** Shows the page of the given seed date and refreshes every cell. */
    public void showDate(CalendarDate seedDate, CalendarAttr.CalendarType calendarType, CalendarAttr.WeekArrayType weekArrayType,
                         CalendarDate selectedDate, Map<String, String> markData) {
        this.seedDate = seedDate;
        this.calendarType = calendarType;
        this.selectedDate = selectedDate;
        int firstDayOfWeek = weekArrayType == CalendarAttr.WeekArrayType.Monday ? java.util.Calendar.MONDAY : java.util.Calendar.SUNDAY;
        CalendarDate first = seedDate.modifyDay(-((seedDate.getDayOfWeek() - firstDayOfWeek + COLUMNS) % COLUMNS));
        boolean week = calendarType == CalendarAttr.CalendarType.WEEK;
        for (int i = 0; i < cells.length; i++) {
            dates[i] = first.modifyDay(i);
            boolean inMonth = week || dates[i].getMonth() == seedDate.getMonth();
            boolean marked = markData != null && markData.containsKey(dates[i].toString());
            cells[i].refreshContent(dates[i], inMonth, dates[i].equals(selectedDate), marked);
        }
        for (int row = 0; row < ROWS; row++) {
            rows[row].setVisibility(week && row > 0 ? GONE : VISIBLE);
        }
    }

    public CalendarDate getSeedDate() {
        return seedDate;
    }

    /** The row that holds the selected day, or 0 when this page does not show it. */
    public int getSelectedRowIndex() {
        for (int i = 0; i < dates.length; i++) {
            if (dates[i] != null && dates[i].equals(selectedDate)) {
                return i / COLUMNS;
            }
        }
        return 0;
    }

    /** The first day of the given row. */
    public CalendarDate getFirstDateOfRow(int row) {
        return dates[row * COLUMNS];
    }

    private void onClickDay(int index) {
        CalendarDate date = dates[index];
        if (calendarType == CalendarAttr.CalendarType.MONTH && date.getMonth() != seedDate.getMonth()) {
            onSelectDateListener.onSelectOtherMonth(index < COLUMNS ? -1 : 1);
        }
        onSelectDateListener.onSelectDate(date);
    }
}
