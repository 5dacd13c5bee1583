/*
 * Draws a two-state switch itself in onDraw and keeps the state in isOpen. A click goes through
 * performClick to setIsOpen, which stores the new state, asks for a redraw and then calls the one
 * listener that matches it. A direct setIsOpen call notifies in the same way, even when the state
 * does not change.
 */
package com.galdenix.fitness.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch drawn as a rounded track with a round thumb; a tap flips it. Turning it on calls the
 * SoftFloorListener, turning it off the HydropowerListener (AddAddressActivity: on = default address,
 * status 0). It starts on.
 */
public class XSwitchButton extends View {

    public interface SoftFloorListener {
        void softFloor();
    }

    public interface HydropowerListener {
        void hydropower();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private final float density;
    /**
     * The starting true state calls no listener; only setIsOpen calls them.
     */
    private boolean isOpen = true;
    private SoftFloorListener softFloorListener;
    private HydropowerListener hydropowerListener;

    public XSwitchButton(Context context) {
        this(context, null);
    }

    public XSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        setClickable(true);
    }

    public void setSoftFloorListener(SoftFloorListener softFloorListener) {
        this.softFloorListener = softFloorListener;
    }

    public void setHydropowerListener(HydropowerListener hydropowerListener) {
        this.hydropowerListener = hydropowerListener;
    }

    /** Sets the state and tells the listener of that state. */
    public void setIsOpen(boolean open) {
        isOpen = open;
        invalidate();
        if (open) {
            if (softFloorListener != null) {
                softFloorListener.softFloor();
            }
        } else if (hydropowerListener != null) {
            hydropowerListener.hydropower();
        }
    }

    @Override
    public boolean performClick() {
        // Flipping before super.performClick means any OnClickListener already sees the new state.
        setIsOpen(!isOpen);
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default size is 50 x 30 dp, e.g. 100 x 60 px at density 2; resolveSize lets an exact
        // or smaller parent size win.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        // Half the height is both the corner radius and the thumb's centre offset, so the track
        // ends are semicircles and the thumb, inset by 2 dp, sits centred in whichever end matches
        // the state.
        float radius = height / 2;
        track.set(0, 0, getWidth(), height);
        paint.setColor(isOpen ? 0xFF11B57C : 0xFFDDDDDD);
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(Color.WHITE);
        float thumbX = isOpen ? getWidth() - radius : radius;
        canvas.drawCircle(thumbX, radius, radius - 2 * density, paint);
    }
}
