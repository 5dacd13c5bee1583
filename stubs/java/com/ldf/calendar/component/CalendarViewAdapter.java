package com.ldf.calendar.component;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.Calendar;
import com.ldf.calendar.view.MonthPager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Stand-in for SuperCalendar's CalendarViewAdapter (not served by any registry here): the pages
 * of a MonthPager, one month (or, in week view, one week) each, counted from an anchor page. Three
 * Calendar views are reused, page p on view p % 3. Today is selected at first; a tapped day
 * becomes the selected one on every page before the listener hears of it.
 */
public class CalendarViewAdapter extends PagerAdapter {

    private final ArrayList<Calendar> calendars = new ArrayList<>();
    private final CalendarAttr.WeekArrayType weekArrayType;
    private CalendarAttr.CalendarType calendarType = CalendarAttr.CalendarType.MONTH;
    private HashMap<String, String> markData;
    private CalendarDate selectedDate = new CalendarDate();
    /** The page at anchorPosition shows anchorDate; the others count months or weeks from it. */
    private CalendarDate anchorDate = selectedDate;
    private int anchorPosition = MonthPager.CURRENT_DAY_INDEX;
    private int currentPosition = MonthPager.CURRENT_DAY_INDEX;

    public CalendarViewAdapter(Context context, final OnSelectDateListener onSelectDateListener,
                               CalendarAttr.WeekArrayType weekArrayType, IDayRenderer dayRenderer) {
        this.weekArrayType = weekArrayType;
        OnSelectDateListener dayListener = new OnSelectDateListener() {
            @Override
            public void onSelectDate(CalendarDate date) {
                selectedDate = date;
                refresh();
                onSelectDateListener.onSelectDate(date);
            }

            @Override
            public void onSelectOtherMonth(int offset) {
                onSelectDateListener.onSelectOtherMonth(offset);
            }
        };
        for (int i = 0; i < 3; i++) {
            calendars.add(new Calendar(context, dayRenderer, dayListener));
        }
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Calendar calendar = calendars.get(position % calendars.size());
        // The view may still hang in the pager for the page three away, which is leaving.
        if (calendar.getParent() != null) {
            ((ViewGroup) calendar.getParent()).removeView(calendar);
        }
        int offset = position - anchorPosition;
        CalendarDate seedDate = calendarType == CalendarAttr.CalendarType.MONTH
                ? anchorDate.modifyMonth(offset) : anchorDate.modifyDay(7 * offset);
        calendar.showDate(seedDate, calendarType, weekArrayType, selectedDate, markData);
        container.addView(calendar);
        return calendar;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Left in place: the view is reused for the page three away and moved there when it comes.
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        currentPosition = position;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void setMarkData(HashMap<String, String> markData) {
        this.markData = markData;
        refresh();
    }

    public CalendarAttr.CalendarType getCalendarType() {
        return calendarType;
    }

    /** Shows whole months again, the current page being the month of the selected day. */
    public void switchToMonth() {
        anchorDate = selectedDate;
        anchorPosition = currentPosition;
        calendarType = CalendarAttr.CalendarType.MONTH;
        notifyDataSetChanged();
    }

    /** Shows single weeks, the current page being the given row of the current month page. */
    public void switchToWeek(int rowIndex) {
        anchorDate = calendars.get(currentPosition % calendars.size()).getFirstDateOfRow(rowIndex);
        anchorPosition = currentPosition;
        calendarType = CalendarAttr.CalendarType.WEEK;
        notifyDataSetChanged();
    }

    /** Rebuilds every page, with the current mark data. */
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    public ArrayList<Calendar> getPagers() {
        return calendars;
    }

    private void refresh() {
        for (Calendar calendar : calendars) {
            if (calendar.getSeedDate() != null) {
                calendar.showDate(calendar.getSeedDate(), calendarType, weekArrayType, selectedDate, markData);
            }
        }
    }
}
