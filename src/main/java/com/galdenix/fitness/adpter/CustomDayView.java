/*
 * Draws one day of the calendar: refreshContent restyles the same inflated views for whatever date
 * it is given, and copy hands the calendar a new, independent cell built from the same layout.
 */
package com.galdenix.fitness.adpter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.model.CalendarDate;
import com.galdenix.fitness.R;

/**
 * A day cell of the sign-in calendar, made from the given layout: the day number (on a round
 * accent background when selected, grey outside the month shown) and a dot under marked days.
 */
public class CustomDayView extends FrameLayout implements IDayRenderer {

    /**
     * Kept so copy can inflate the same layout again.
     */
    private final int layoutResource;
    private final TextView dateTv;
    private final View markerView;

    public CustomDayView(Context context, int layoutResource) {
        super(context);
        this.layoutResource = layoutResource;
        LayoutInflater.from(context).inflate(layoutResource, this);
        dateTv = findViewById(R.id.custom_day_date);
        markerView = findViewById(R.id.custom_day_marker);
    }

    @Override
    public void refreshContent(CalendarDate date, boolean inMonth, boolean selected, boolean marked) {
        dateTv.setText(String.valueOf(date.getDay()));
        if (selected) {
            // A new oval drawable in the accent colour is built on each selected refresh; white
            // text keeps the number readable on it.
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
            dateTv.setBackground(circle);
            dateTv.setTextColor(Color.WHITE);
        } else {
            // Clearing the background matters because a cell is restyled again for other dates; a
            // cell that was selected before would otherwise keep its circle.
            dateTv.setBackground(null);
            dateTv.setTextColor(inMonth ? Color.parseColor("#333333") : Color.parseColor("#BBBBBB"));
        }
        // INVISIBLE rather than GONE keeps the dot's space, so the cell's layout does not change
        // between marked and unmarked days.
        markerView.setVisibility(marked ? VISIBLE : INVISIBLE);
    }

    @Override
    public IDayRenderer copy() {
        return new CustomDayView(getContext(), layoutResource);
    }
}
