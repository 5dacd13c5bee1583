package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;

import java.util.Locale;

/**
 * Stand-in for the Baidu map SDK's MapView (not served by any registry here), a renderer: it
 * draws no map tiles. A marker is shown as a label at the centre of the view, where the map is
 * centred on it: the marker's title and its latitude and longitude.
 */
public class MapView extends FrameLayout {

    private final TextView marker;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor("#e8e4d8"));
        marker = new TextView(context);
        marker.setTextColor(Color.parseColor("#333333"));
        marker.setGravity(Gravity.CENTER);
        marker.setVisibility(GONE);
        addView(marker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Centres the map on the position and marks it with the title.
     */
    public void showMarker(LatLng position, String title) {
        marker.setText(String.format(Locale.US, "%s\n%.6f, %.6f", title, position.latitude, position.longitude));
        marker.setVisibility(VISIBLE);
    }
}
