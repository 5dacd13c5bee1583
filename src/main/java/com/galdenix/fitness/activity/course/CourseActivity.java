/*
 * Lists courses by day and shows the store nearest to the user. createPresenter asks CourseIMP for
 * data, which comes back through sendData. sendData keeps the store list, starts the location
 * lookup, fills the category grid and banner, and builds five day tabs, each backed by a
 * CourseChildFragment for one yyyy-MM-dd date. Each location fix, whether the last known one or
 * one from locationListener, sorts the stores by great-circle distance and puts the nearest into
 * the adapter. A category tap opens a trial-class screen, and the detail link opens the shown
 * store.
 */
package com.galdenix.fitness.activity.course;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.galdenix.fitness.R;
import com.galdenix.fitness.adpter.CustomPagerAdapter;
import com.galdenix.fitness.adpter.course.CourseGridBaseAdapter;
import com.galdenix.fitness.adpter.course.NearCourseStoreRecyclerAdapter;
import com.galdenix.fitness.base.BaseMVPActivity;
import com.galdenix.fitness.entity.course.CourseBean;
import com.galdenix.fitness.fragment.course.CourseChildFragment;
import com.galdenix.fitness.imp.course.ICoursePresenter;
import com.galdenix.fitness.imp.course.ICourseView;
import com.galdenix.fitness.presenter.GlideImageLoader;
import com.galdenix.fitness.presenter.course.CourseIMP;
import com.galdenix.fitness.util.ContextUtil;
import com.galdenix.fitness.util.DateUtil;
import com.galdenix.fitness.util.DensityUtils;
import com.galdenix.fitness.widget.CourseViewPager;
import com.galdenix.fitness.widget.CustomLinearLayoutManager;
import com.galdenix.fitness.widget.ParentRecyclerView;
import com.galdenix.fitness.widget.XGridView;
import com.youth.banner.Banner;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class CourseActivity extends BaseMVPActivity<ICoursePresenter> implements ICourseView, AdapterView.OnItemClickListener {
    private TextView course_store_detail_flag_tv;
    private Intent intent;
    private Toolbar reuse_toolbar;
    private TextView reuse_top_tv;
    private ParentRecyclerView near_course_store_list;
    private NearCourseStoreRecyclerAdapter nearCourseStoreRecyclerAdapter;
    private Banner course_store_banner_iv;
    /**
     * Five tab titles, each a day label, a newline and an M.dd date, built in sendData.
     */
    public String[] tabIndicators;
    private TabLayout reuse_tab;
    private CourseViewPager reuse_vp;
    /**
     * One fragment per day, in the same order as tabIndicators, appended in sendData.
     */
    private ArrayList<Fragment> tabFragments = new ArrayList<>();
    private XGridView course_store_type_grid_list;
    private CustomPagerAdapter contentAdapter;
    private CourseGridBaseAdapter mCourseTypeAdapter;
    private CourseIMP courseIMP;
    /**
     * Stores from the server. Each fix sorts this list in place by distance, so after a sort index
     * 0 is the nearest store.
     */
    private List<CourseBean.MapBean.StoreListBean> storeListBeans;
    private Date mDate; //获得当前日期
    private Date threeDate; //获得2天后日期
    private Date FourDate; //获得3天后日期
    private Date FiveDate; //获得4天后日期
    /**
     * Photo URLs taken from bannerList for the banner widget.
     */
    private List<String> bannerLists = new ArrayList<>();
    private List<CourseBean.MapBean.UpBannersBean> bannerList;
    /**
     * The same category list the grid adapter shows, so a grid position indexes straight into it.
     */
    private List<CourseBean.MapBean.CategoryListBean> list;
    private String current;//第一个
    private String second;//第2个
    /**
     * threeStr, fourStr and fiveStr are yyyy-MM-dd dates two, three and four days after today.
     * They are passed to the day fragments and to DateUtil.getWeek.
     */
    private String threeStr;
    private String fourStr;
    private String fiveStr;
    /**
     * These M.dd labels run from today through four days later and appear under the tab titles.
     * For example, March 5 gives 3.05.
     */
    private String currentStr;
    private String nextStr;
    private String thirdStr;
    private String fourthStr;
    private String fifthStr;
    /**
     * initView moves this calendar forward one day at a time, so afterwards it holds the date four
     * days ahead.
     */
    private Calendar currentCalendar;
    private LocationManager locationManager;
    private String provider;
    private Location location;
    /**
     * Earth's equatorial radius in kilometers, which makes GetDistance return kilometers.
     */
    private static final double EARTH_RADIUS = 6378.137;
    private LatLng latLng;


    @Override
    protected int getLayoutView() {
        return R.layout.course_activity;
    }

    @Override
    protected void initView() {
        reuse_toolbar = findViewById(R.id.reuse_toolbar);
        initToolBar(reuse_toolbar, true, "");
        reuse_top_tv = findViewById(R.id.reuse_top_tv);
        reuse_top_tv.setText("私教课/团课");
        course_store_detail_flag_tv = findViewById(R.id.course_store_detail_flag_tv);
        near_course_store_list = findViewById(R.id.near_course_store_list);
        // Nested scrolling is turned off so this list does not scroll on its own inside its
        // scrolling parent.
        near_course_store_list.setLayoutManager(new CustomLinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        near_course_store_list.setNestedScrollingEnabled(false);
        nearCourseStoreRecyclerAdapter = new NearCourseStoreRecyclerAdapter(R.layout.near_course_list_item);
        near_course_store_list.setAdapter(nearCourseStoreRecyclerAdapter);
        course_store_banner_iv = findViewById(R.id.course_store_banner_iv);

        reuse_tab = findViewById(R.id.reuse_tab);
        // Gives each tab a 45 dip margin on both sides. This needs the TabLayout's inner strip,
        // which setIndicator reads by reflection.
        setIndicator(this, reuse_tab, 45, 45);
        reuse_vp = findViewById(R.id.reuse_vp);

        course_store_type_grid_list = findViewById(R.id.course_store_type_grid_list);
        mCourseTypeAdapter = new CourseGridBaseAdapter(getApplicationContext());
        course_store_type_grid_list.setAdapter(mCourseTypeAdapter);

        // Two sets of dates come from the current time. The yyyy-MM-dd strings use
        // DateUtil.getDateAfter with offsets 0 to 4, and the M.dd labels come from stepping a
        // Calendar below.
        mDate = new Date(System.currentTimeMillis());//获得当前日期
        threeDate = DateUtil.getDateAfter(mDate, 2);
        FourDate = DateUtil.getDateAfter(mDate, 3);
        FiveDate = DateUtil.getDateAfter(mDate, 4);
        current = DateUtil.dateToString(mDate, "yyyy-MM-dd");
        second = DateUtil.dateToString(DateUtil.getDateAfter(mDate, 1), "yyyy-MM-dd");
        threeStr = DateUtil.dateToString(threeDate, "yyyy-MM-dd");
        fourStr = DateUtil.dateToString(FourDate, "yyyy-MM-dd");
        fiveStr = DateUtil.dateToString(FiveDate, "yyyy-MM-dd");

        // M.dd prints the month without padding and the day with two digits. For example, March 5
        // becomes 3.05 and December 25 becomes 12.25.
        SimpleDateFormat sf = new SimpleDateFormat("M.dd");

        currentCalendar = Calendar.getInstance();
        currentStr = sf.format(currentCalendar.getTime());
        Log.i("111111", currentStr);
        // Calendar.add rolls into the next month or year when needed. For example, January 31 plus
        // one day becomes 2.01.
        currentCalendar.add(Calendar.DAY_OF_MONTH, 1);
        nextStr = sf.format(currentCalendar.getTime());
        Log.i("111111", nextStr);
        currentCalendar.add(Calendar.DAY_OF_MONTH, 1);
        thirdStr = sf.format(currentCalendar.getTime());
        Log.i("111111", thirdStr);

        currentCalendar.add(Calendar.DAY_OF_MONTH, 1);
        fourthStr = sf.format(currentCalendar.getTime());
        Log.i("111111", fourthStr);
        currentCalendar.add(Calendar.DAY_OF_MONTH, 1);
        fifthStr = sf.format(currentCalendar.getTime());
        Log.i("111111", fifthStr);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is the location settings screen opened by getLocationGps. Coming back
        // retries the whole lookup, so if GPS is still off the settings screen opens again.
        if (requestCode == 0) {
            getLocationGps();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handing the results to EasyPermissions lets it run the method annotated with
        // @AfterPermissionGranted(101) once that request is granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Without fine location permission it asks for it, and runs again once it is granted. With GPS
     * off it opens the settings screen. Otherwise the last known fix sorts the stores and shows the
     * nearest, and updates every 2000 ms or 2 m are registered.
     */
    @AfterPermissionGranted(101)
    private void getLocationGps() {
        if (ContextCompat.checkSelfPermission(CourseActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            // 从系统服务中获取定位管理器
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                Intent cintent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // When the user leaves settings, control returns through onActivityResult with
                // request code 0.
                startActivityForResult(cintent, 0);
            } else {
                Criteria criteria = new Criteria();
                // 高精度
                criteria.setAccuracy(Criteria.ACCURACY_FINE);
                // 不要求海拔
                criteria.setAltitudeRequired(false);
                // 高方位精度
                criteria.setBearingAccuracy(Criteria.ACCURACY_HIGH);
                // 不要求方向
                criteria.setBearingRequired(false);
                // 允许有花费
                criteria.setCostAllowed(true);
                // 低功耗
                criteria.setPowerRequirement(Criteria.POWER_LOW);

                // 从可用的位置提供器中，匹配以上标准的最佳提供器
                provider = locationManager.getBestProvider(criteria, true);

                // 获得最后一次变化的位置
                location = locationManager.getLastKnownLocation(provider);
                // With no cached fix nothing is shown yet, and the first update to
                // locationListener fills the list.
                if (location == null) {
                    locationManager.requestLocationUpdates(provider, 2000, 2, locationListener);
                } else {
                    nearCourseStoreRecyclerAdapter.setLocation(location);
                    // Each distance is formatted to a two-decimal kilometer string and parsed
                    // back. Stores within 0.005 km of each other can therefore compare equal, and
                    // Collections.sort is stable, so they keep their current order.
                    Collections.sort(storeListBeans, new Comparator<CourseBean.MapBean.StoreListBean>() {
                        @Override
                        public int compare(CourseBean.MapBean.StoreListBean storeListBean, CourseBean.MapBean.StoreListBean other) {
                            double d = Double.parseDouble(GetDistance(location.getLongitude(), location.getLatitude(), Double.parseDouble(storeListBean.getLongitude()), Double.parseDouble(storeListBean.getLatitude())));
                            double v = Double.parseDouble(GetDistance(location.getLongitude(), location.getLatitude(), Double.parseDouble(other.getLongitude()), Double.parseDouble(other.getLatitude())));
                            // Ascending distance puts the nearest store first.
                            return Double.compare(d, v);
                        }
                    });

                    // Only the nearest store is shown, if there is one. The detail link opens
                    // adapter item 0.
                    if (!storeListBeans.isEmpty()) {
                        nearCourseStoreRecyclerAdapter.addData(storeListBeans.get(0));
                    }
                    nearCourseStoreRecyclerAdapter.notifyDataSetChanged();


                    // Updates are registered even after a cached fix, so later movement re-sorts
                    // the stores and replaces the shown one through locationListener.
                    locationManager.requestLocationUpdates(provider, 2000, 2, locationListener);
                }


            }
        } else {
            // Request code 101 matches the @AfterPermissionGranted annotation, so this method runs
            // again once the permission is granted.
            EasyPermissions.requestPermissions(this, "请设置定位权限", 101, Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    @Override
    protected void onDestroy() {
        // Listener removal happens only while permission is still granted. locationManager stays
        // null if getLocationGps never passed the permission check.
        super.onDestroy();
        // 解绑定位监听
        if (ContextCompat.checkSelfPermission(CourseActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            if (locationManager != null) {
                // 解绑定位监听
                locationManager.removeUpdates(locationListener);
            }
        }
    }

    /**
     * Reads TabLayout's "slidingTabIndicator" field by reflection as the LinearLayout holding the tab views.
     * It gives every tab an equal share of the width plus side margins in dip. For example, 45 dip
     * at density 3.0 becomes 135 px.
     */
    public static void setIndicator(Context context, TabLayout tabs, int leftDip, int rightDip) {

        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            // The name must match the internal field of the TabLayout class in use. If the field
            // is absent, the exception is only printed.
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // The cast truncates the pixel value. For example, 45 dip at density 2.75 is 123.75, which
        // becomes 123 px.
        int left = (int) (DensityUtils.getDisplayMetrics(ContextUtil.getContext()).density * leftDip);
        int right = (int) (DensityUtils.getDisplayMetrics(ContextUtil.getContext()).density * rightDip);
        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            // Padding is cleared so that only the margins set the spacing between tabs.
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 splits the remaining strip width equally. For example, three
            // tabs in a 1080 px strip with 135 px margins on each side get (1080 - 3 × 270) / 3 =
            // 90 px each.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    @Override
    protected void createPresenter() {
        // CourseIMP answers through sendData on this view, which uses the adapters and views
        // created in initView.
        courseIMP = new CourseIMP(this);
        courseIMP.getCourseData();
    }

    @Override
    protected void initListener() {
        // Grid taps go to onItemClick below.
        course_store_type_grid_list.setOnItemClickListener(this);
        course_store_detail_flag_tv.setOnClickListener(this);
        course_store_banner_iv.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.course_store_detail_flag_tv:
                Intent intent = new Intent(CourseActivity.this, CourseStoreDetailActivity.class);
                // Opens the store currently at position 0, which is the nearest one shown; with
                // none shown yet (no fix, no permission or no store) there is nothing to open.
                if (nearCourseStoreRecyclerAdapter.getItem(0) == null) {
                    break;
                }
                intent.putExtra("id", nearCourseStoreRecyclerAdapter.getItem(0).getId());
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, View view, final int position, long id) {
        Intent intent = new Intent(CourseActivity.this, TrialClassActivity.class);
        // position indexes list, which holds the same categories the grid adapter received in
        // sendData.
        intent.putExtra("id", list.get(position).getId());
        startActivity(intent);
    }

    /**
     * Registered by getLocationGps. Only onLocationChanged does anything; the status and provider
     * callbacks have empty bodies.
     */
    public LocationListener locationListener = new LocationListener() {

        // Provider的状态在可用、暂时不可用和无服务三个状态直接切换时触发此函数
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        // Provider被enable时触发此函数，比如GPS被打开
        @Override
        public void onProviderEnabled(String provider) {

        }

        // Provider被disable时触发此函数，比如GPS被关闭
        @Override
        public void onProviderDisabled(String provider) {

        }

        // 当坐标改变时触发此函数，如果Provider传进相同的坐标，它就不会被触发
        @Override
        public void onLocationChanged(Location location) {


            if (location != null) {
                // 不为空,按距离排序门店并显示最近的一家
                nearCourseStoreRecyclerAdapter.setLocation(location);

                Collections.sort(storeListBeans, new Comparator<CourseBean.MapBean.StoreListBean>() {
                    @Override
                    public int compare(CourseBean.MapBean.StoreListBean storeListBean, CourseBean.MapBean.StoreListBean other) {
                        double d = Double.parseDouble(GetDistance(location.getLongitude(), location.getLatitude(), Double.parseDouble(storeListBean.getLongitude()), Double.parseDouble(storeListBean.getLatitude())));
                        double v = Double.parseDouble(GetDistance(location.getLongitude(), location.getLatitude(), Double.parseDouble(other.getLongitude()), Double.parseDouble(other.getLatitude())));
                        return Double.compare(d, v);
                    }
                });

                // If an item is already shown, it is removed and the new nearest store is added in
                // its place. With an empty adapter, a store is added only when the store list has
                // one.
                if (nearCourseStoreRecyclerAdapter.getItemCount() != 0) {
                    nearCourseStoreRecyclerAdapter.remove(0);
                    nearCourseStoreRecyclerAdapter.addData(storeListBeans.get(0));
                    nearCourseStoreRecyclerAdapter.notifyDataSetChanged();
                } else if (!storeListBeans.isEmpty()) {
                    nearCourseStoreRecyclerAdapter.addData(storeListBeans.get(0));
                    nearCourseStoreRecyclerAdapter.notifyDataSetChanged();
                }

            } else {
                // requestLocationUpdates needs the fine location permission, so a null fix
                // re-registers only while that permission is granted.
                if (ContextCompat.checkSelfPermission(CourseActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
                    // 位置为空时重新请求定位更新
                    locationManager.requestLocationUpdates(provider, 2000, 2,
                            locationListener);
                }
            }
        }
    };
    /**
     * Converts degrees to radians, so 180 becomes π and 90 becomes π/2.
     */
    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }

    /**
     * 根据两点经纬度计算距离
     *
     * @param long1
     * @param lat1
     * @param long2
     * @param lat2
     * @return distance
     */
    public String GetDistance(double long1, double lat1, double long2, double lat2) {
        // At least one integer digit and exactly two decimals, so 0.5 gives "0.50"; always with a
        // point, because the comparators parse it back.
        DecimalFormat df = new DecimalFormat("######0.00", new DecimalFormatSymbols(Locale.US));   //保留两位小数
        // This is the haversine formula. a and b are the latitude and longitude differences in
        // radians, and s is the central angle between the two points. Longitude comes before
        // latitude in the parameters, and both comparators pass them in that order.
        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        double a = radLat1 - radLat2;
        double b = rad(long1 - long2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2)
                * Math.pow(Math.sin(b / 2), 2)));
        // The central angle times the radius gives kilometers. For example, one degree of
        // longitude on the equator is 0.017453 rad, and 0.017453 × 6378.137 ≈ 111.32 km, which
        // formats as "111.32".
        s = s * EARTH_RADIUS;
        return df.format(s);
    }

    @Override
    public void sendData(CourseBean.MapBean map) {
        // The store list must be set before getLocationGps, which sorts it.
        storeListBeans = map.getStoreList();
        getLocationGps();
        // list and the grid adapter get the same category list, so grid positions line up in
        // onItemClick.
        list = map.getCategoryList();
        mCourseTypeAdapter.setData(map.getCategoryList());
        bannerList = map.getUpBanners();
        for (CourseBean.MapBean.UpBannersBean s : bannerList) {
            // Only the photo URLs go to the banner, which loads them through GlideImageLoader.
            bannerLists.add(s.getPhotoUrl());
        }

        course_store_banner_iv.setImages(bannerLists)
                .setImageLoader(new GlideImageLoader())
                .start();

        // Each title pairs a day label with its M.dd date; from the third day on, the label is the
        // weekday DateUtil.getWeek derives from the yyyy-MM-dd string. The same index in
        // tabIndicators, data and tabFragments always refers to the same day.
        tabIndicators = new String[]{"今天\n" + currentStr, "明天\n" + nextStr, DateUtil.getWeek(threeStr) + "\n" + thirdStr, DateUtil.getWeek(fourStr) + "\n" + fourthStr, DateUtil.getWeek(fiveStr) + "\n" + fifthStr};
        String[] data = new String[]{current, second, threeStr, fourStr, fiveStr};

        // The offscreen limit equals the tab count of 5, so all five day fragments stay alive once
        // created and switching tabs does not recreate them.
        reuse_vp.setOffscreenPageLimit(tabIndicators.length);
        for (int i = 0; i < data.length; i++) {
            Fragment fragment = CourseChildFragment.getInstance(data[i]);
            tabFragments.add(fragment);
        }
        contentAdapter = new CustomPagerAdapter(getSupportFragmentManager(), tabFragments, tabIndicators);
        reuse_vp.setAdapter(contentAdapter);
        // The tabs are created from the adapter's pages, one per day.
        reuse_tab.setupWithViewPager(reuse_vp);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Banner auto-play runs only while the screen is visible: it starts on every resume and
        // stops in onStop.
        course_store_banner_iv.startAutoPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        course_store_banner_iv.stopAutoPlay();
    }
}
