/*
 * The private constructor turns a Builder into the popup: a button bar above a row of three
 * NumberPickers, started on the builder's date or on today. Changes to the year and to the month
 * both rerun updateDays, which narrows the day picker to the length of the chosen month, so a
 * confirmed date is a real calendar day. Confirm reads the three pickers, dismisses the popup and
 * then calls the listener; cancel only dismisses. Callers build the popup through Builder and show
 * it with showPopWin.
 */
package com.galdenix.fitness.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A bottom popup with year, month and day pickers and cancel/confirm buttons. Confirm hands the picked date
 * (month and day from 1) and its "yyyy-MM-dd" text to the OnDatePickedListener.
 */
public class DatePickerPopWin extends PopupWindow {

    public interface OnDatePickedListener {
        void onDatePickCompleted(int year, int month, int day, String dateDesc);
    }

    /**
     * Kept as fields because updateDays and the confirm handler read them after the constructor
     * has returned.
     */
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;

    private DatePickerPopWin(final Builder builder) {
        super(builder.context);
        Context context = builder.context;

        TextView cancel = button(context, builder.textCancel, builder.colorCancel, builder.btnTextSize);
        TextView confirm = button(context, builder.textConfirm, builder.colorConfirm, builder.btnTextSize);
        LinearLayout bar = new LinearLayout(context);
        bar.addView(cancel);
        // The weighted empty view takes up the free width, which pushes cancel to the left edge
        // and confirm to the right edge.
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(confirm);

        yearPicker = picker(context, builder.minYear, builder.maxYear, builder.viewTextSize);
        monthPicker = picker(context, 1, 12, builder.viewTextSize);
        // Starts at 31; updateDays narrows it to the current month before the first value is set.
        dayPicker = picker(context, 1, 31, builder.viewTextSize);
        LinearLayout pickers = new LinearLayout(context);
        pickers.addView(yearPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        pickers.addView(monthPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        pickers.addView(dayPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.addView(bar);
        content.addView(pickers);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable, together with outside touches and a non-null background, lets a tap
        // outside the popup or the back key dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        // Transparent, so only the white content shows. The drawable exists only so that the
        // window reacts to outside touches.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Calendar chosen = Calendar.getInstance();
        if (builder.dateChose != null) {
            try {
                // SimpleDateFormat is lenient by default, so an out-of-range text rolls over:
                // "2023-02-30" starts the pickers on 2023-03-02.
                chosen.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(builder.dateChose));
            } catch (ParseException e) {
                // Unparseable text leaves chosen at the current date and time, so the popup opens
                // on today.
                e.printStackTrace();
            }
        }
        // Calendar's MONTH is 0-based, hence the +1 on the next line for a picker that runs 1..12.
        yearPicker.setValue(chosen.get(Calendar.YEAR));
        monthPicker.setValue(chosen.get(Calendar.MONTH) + 1);
        // Must run after the month is set and before the day is set, so that the day's range
        // already fits the start month; for example, day 31 needs a maximum of 31.
        updateDays();
        dayPicker.setValue(chosen.get(Calendar.DAY_OF_MONTH));

        // Shared by the year and month pickers, because the year changes the length of February.
        NumberPicker.OnValueChangeListener monthChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        yearPicker.setOnValueChangedListener(monthChange);
        monthPicker.setOnValueChangedListener(monthChange);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int year = yearPicker.getValue();
                int month = monthPicker.getValue();
                int day = dayPicker.getValue();
                // The values are read before dismiss, and the listener runs after the popup is
                // gone.
                dismiss();
                // The listener from the Builder must be non-null. Locale.US keeps ASCII digits, so
                // 2024, 3, 5 gives "2024-03-05".
                builder.listener.onDatePickCompleted(year, month, day,
                        String.format(Locale.US, "%04d-%02d-%02d", year, month, day));
            }
        });
    }

    /** Shows the popup at the bottom of the activity's window. */
    public void showPopWin(Activity activity) {
        // The decor view serves only as the window anchor. Gravity.BOTTOM with zero offsets puts
        // the full-width popup against the bottom edge.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Moving from January 31 to February 2023 sets the maximum to 28, and NumberPicker pulls the
     * current day down to 28; February 2024 gives 29.
     */
    private void updateDays() {
        Calendar month = Calendar.getInstance();
        // clear() drops the time fields, and day 1 keeps set from rolling into the next month
        // before getActualMaximum is read.
        month.clear();
        month.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        dayPicker.setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private static TextView button(Context context, String text, int color, int textSizeSp) {
        TextView button = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
        button.setPadding(padding, padding, padding, padding);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        return button;
    }

    private static NumberPicker picker(Context context, int min, int max, int textSizeSp) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // Stops the picker's inner text field from taking focus, so the wheels are only scrolled
        // and no keyboard opens.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // NumberPicker.setTextSize exists only from API 29. On older versions viewTextSize has no
        // effect and the default size is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp, context.getResources().getDisplayMetrics()));
        }
        return picker;
    }

    /** Collects the popup's texts, colours, year range and start date. */
    public static class Builder {
        private final Context context;
        private final OnDatePickedListener listener;
        /**
         * Defaults used when the matching setter is not called. The text sizes are in sp, and the
         * colours are ARGB ints.
         */
        private String textConfirm = "确定";
        private String textCancel = "取消";
        private int btnTextSize = 16;
        private int viewTextSize = 20;
        private int colorCancel = Color.GRAY;
        private int colorConfirm = Color.BLACK;
        /**
         * The year picker's range; a start date outside it cannot be shown as picked.
         */
        private int minYear = 1900;
        private int maxYear = 2100;
        private String dateChose;

        public Builder(Context context, OnDatePickedListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder textConfirm(String textConfirm) {
            this.textConfirm = textConfirm;
            return this;
        }

        public Builder textCancel(String textCancel) {
            this.textCancel = textCancel;
            return this;
        }

        public Builder btnTextSize(int btnTextSize) {
            this.btnTextSize = btnTextSize;
            return this;
        }

        public Builder viewTextSize(int viewTextSize) {
            this.viewTextSize = viewTextSize;
            return this;
        }

        public Builder colorCancel(int colorCancel) {
            this.colorCancel = colorCancel;
            return this;
        }

        public Builder colorConfirm(int colorConfirm) {
            this.colorConfirm = colorConfirm;
            return this;
        }

        public Builder minYear(int minYear) {
            this.minYear = minYear;
            return this;
        }

        public Builder maxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        /** The date ("yyyy-MM-dd") the pickers start on; today when not given. */
        public Builder dateChose(String dateChose) {
            this.dateChose = dateChose;
            return this;
        }

        /**
         * Each build creates a new popup from the current builder values. Only context and
         * listener are fixed at construction.
         */
        public DatePickerPopWin build() {
            return new DatePickerPopWin(this);
        }
    }
}
