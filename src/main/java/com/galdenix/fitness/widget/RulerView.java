/*
 * setValue defines the scale, and every later change goes through moveTo, which clamps the
 * position, tells the listener only when the whole step under the mark changes, and redraws. Touch
 * moves shift position by the drag distance in ticks, and lifting snaps it back to the nearest
 * step. onDraw draws only the ticks that fit in the view around the mark. Values are computed with
 * BigDecimal from min and step, so labels and reported values carry no float rounding noise.
 */
package com.galdenix.fitness.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.math.BigDecimal;

/**
 * A horizontal ruler with a fixed centre mark: dragging it moves the scale under the mark, and the value under
 * the mark changes by whole steps. A tick per step, a labelled long tick every 10 steps.
 */
public class RulerView extends View {

    public interface OnValueChangeListener {
        void onValueChange(float value);
    }

    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /**
     * 8 dp between ticks. At density 2 that is 16 px, so a 16 px drag moves one step.
     */
    private final float tickSpacing;

    private BigDecimal min = BigDecimal.ZERO;
    private BigDecimal step = BigDecimal.ONE;
    /**
     * The index of the last tick; positions run from 0 to tickCount.
     */
    private int tickCount;
    /** Position of the centre mark, in steps from min (fractional while dragging). */
    private float position;
    /**
     * The step index last reported to the listener; -1 means none has been reported yet.
     */
    private int index;
    private float lastX;
    private OnValueChangeListener listener;

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        tickSpacing = 8 * density;
        tickPaint.setColor(0xFF999999);
        tickPaint.setStrokeWidth(density);
        markPaint.setColor(0xFF11B57C);
        markPaint.setStrokeWidth(3 * density);
        textPaint.setColor(0xFF666666);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    /** Sets the scale from min to max in steps of step and puts value under the mark. */
    public void setValue(float value, float min, float max, float step) {
        // Float.toString gives the short decimal form, so 0.1 becomes exactly 0.1 rather than the
        // binary value of the float.
        this.min = new BigDecimal(Float.toString(min));
        this.step = new BigDecimal(Float.toString(step));
        // For example, min 30, max 200 and step 0.5 give 340 steps.
        tickCount = Math.round((max - min) / step);
        // Resetting to -1 makes moveTo report the new value even when its index equals the old
        // one.
        index = -1;
        moveTo(Math.round((value - min) / step));
    }

    private void moveTo(float newPosition) {
        // Clamped to 0..tickCount, so dragging past either end stops at min or max.
        position = Math.max(0, Math.min(tickCount, newPosition));
        // The step nearest to the mark. Position 12.4 counts as index 12, and 12.6 counts as 13.
        int newIndex = Math.round(position);
        if (newIndex != index) {
            index = newIndex;
            if (listener != null) {
                listener.onValueChange(valueAt(index).floatValue());
            }
        }
        invalidate();
    }

    /**
     * min + step × i in exact decimal arithmetic. With min 0.1 and step 0.1, index 3 gives 0.4.
     */
    private BigDecimal valueAt(int i) {
        return min.add(step.multiply(BigDecimal.valueOf(i)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                // Stops a parent such as a ScrollView from taking over the drag once it has
                // started here.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving right lowers the position, so the scale follows the finger and
                // smaller values come under the mark.
                moveTo(position - (event.getX() - lastX) / tickSpacing);
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps to the whole step already reported. The index does not change, so the
                // listener is not called again.
                moveTo(index);
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without an exact or at-most height from the parent, the view asks for 70 dp.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (70 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        // Half the width divided by the spacing gives the ticks visible on each side. A width of
        // 400 px with 16 px spacing shows about 12.5 steps each way.
        int first = Math.max(0, (int) Math.floor(position - centerX / tickSpacing));
        int last = Math.min(tickCount, (int) Math.ceil(position + centerX / tickSpacing));
        for (int i = first; i <= last; i++) {
            float x = centerX + (i - position) * tickSpacing;
            // Every 10th tick is 24 dp long, every 5th is 18 dp and the rest are 12 dp. The
            // counting starts at min, not at a round value.
            float length = (i % 10 == 0 ? 24 : i % 5 == 0 ? 18 : 12) * density;
            canvas.drawLine(x, 0, x, length, tickPaint);
            // Labels go under each long tick, placed one text height plus 4 dp below the tick's
            // end.
            if (i % 10 == 0) {
                // stripTrailingZeros turns 40.0 into 40, and toPlainString keeps it from printing
                // as 4E+1.
                canvas.drawText(valueAt(i).stripTrailingZeros().toPlainString(), x, length + textPaint.getTextSize() + 4 * density, textPaint);
            }
        }
        // Drawn last, so the mark lies over the ticks at the centre of the view.
        canvas.drawLine(centerX, 0, centerX, 32 * density, markPaint);
    }
}
