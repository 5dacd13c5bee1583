/*
 * Lists nearby stores with thumbnail, name, address and, once a location is set, the great-circle
 * distance to the store. convert parses the store's coordinate strings and passes them with the
 * device coordinates to GetDistance, which applies the haversine formula and formats kilometres to
 * two decimals.
 */
package com.galdenix.fitness.adpter.course;

import android.location.Location;
import android.support.annotation.LayoutRes;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdenix.fitness.R;
import com.galdenix.fitness.entity.course.CourseBean;

import java.text.DecimalFormat;

public class NearCourseStoreRecyclerAdapter extends BaseQuickAdapter<CourseBean.MapBean.StoreListBean, BaseViewHolder> {

    private static final double EARTH_RADIUS = 6378.137;
    /**
     * Stays null until setLocation is called; while null, convert skips the distance text.
     */
    private Location location;

    public NearCourseStoreRecyclerAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    /**
     * Setting the location does not refresh rows already bound; they show the distance only when
     * rebound.
     */
    public void setLocation(Location location) {
        this.location = location;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseBean.MapBean.StoreListBean item) {
        ImageView course_store_flag_iv = helper.getView(R.id.course_store_flag_iv);
        Glide.with(mContext).load(item.getPhotoUrls().split(",")[0]).placeholder(R.mipmap.default_small_bg).override(73, 73).into(course_store_flag_iv);
        helper.addOnClickListener(R.id.course_store_flag_iv);
        TextView near_course_store_name = helper.getView(R.id.near_course_store_name);
        near_course_store_name.setText(item.getStoreName());
        TextView near_course_store_address = helper.getView(R.id.near_course_store_address);
        near_course_store_address.setText(item.getAddress());
        TextView near_course_store_distance_tv = helper.getView(R.id.near_course_store_distance_tv);
        if (location != null) {
            // Arguments go longitude first, then latitude, matching GetDistance; parseDouble
            // throws NumberFormatException if a coordinate is not numeric.
            near_course_store_distance_tv.setText("距离" + GetDistance(location.getLongitude(), location.getLatitude(), Double.parseDouble(item.getLongitude()), Double.parseDouble(item.getLatitude())) + "km");
        }
    }

    private double rad(double d) {
        return d * Math.PI / 180.0;
    }

    public String GetDistance(double long1, double lat1, double long2, double lat2) {
        DecimalFormat df = new DecimalFormat("######0.00");   //保留两位小数
        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        double a = radLat1 - radLat2;
        double b = rad(long1 - long2);
        // Points one degree of latitude apart on one meridian give a = 0.017453 and b = 0, so s =
        // 0.017453 rad, which times the radius is 111.32 km, formatted "111.32".
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;
        return df.format(s);
    }
}
