/*
 * Shows trial classes for one id over five days. initView reads the id from the intent and works
 * out the days as yyyy-MM-dd keys and M.dd labels. createPresenter goes through initData to
 * initContent, which widens the tab spacing, builds five tab labels and one CourseChildFragment2
 * per day, and binds them to the pager through CustomPagerAdapter. No request is made in this
 * class; each fragment gets its date key and the id as a string.
 */
package com.galdenix.fitness.activity.course;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdenix.fitness.R;
import com.galdenix.fitness.adpter.CustomPagerAdapter;
import com.galdenix.fitness.base.BaseMVPActivity;
import com.galdenix.fitness.base.IBasePresenter;
import com.galdenix.fitness.base.IBaseView;
import com.galdenix.fitness.fragment.course.CourseChildFragment2;
import com.galdenix.fitness.util.ContextUtil;
import com.galdenix.fitness.util.DateUtil;
import com.galdenix.fitness.util.DensityUtils;
import com.galdenix.fitness.widget.CustomViewPager;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 体验课界面
 */

public class TrialClassActivity extends BaseMVPActivity<IBasePresenter> implements IBaseView {

    /**
     * Day fragments in tab order; index i pairs with data[i] and tabIndicators[i].
     */
    private ArrayList<Fragment> tabFragments = new ArrayList<>();
    private int pageNum = 1;
    private int pageSize = 5;

    private TabLayout trial_class_time_tab;
    private CustomViewPager trial_class_vp_content;

    private Toolbar reuse_toolbar;
    private TextView reuse_top_tv;

    private Intent intent;

    private CustomPagerAdapter contentAdapter;
    /**
     * Id from the intent extra "id", or 0 when missing; it is passed to the fragments in its
     * decimal string form, so 12 becomes "12".
     */
    private int id;

    private Date mDate;

    private Calendar currentCalendar;
    private Date threeDate;
    private Date FourDate;
    private Date FiveDate;
    private String currentStr;
    private String nextStr;
    private String thirdStr;
    private String fourthStr;
    private String fifthStr;


    /**
     * Static label array shared by the class and replaced on each initContent call.
     */
    public static String[] tabIndicators;
    private String current;
    private String second;
    private String threeStr;
    private String fourStr;
    private String fiveStr;

    @Override
    protected int getLayoutView() {
        return R.layout.trial_class_activity;
    }

    @Override
    protected void initView() {
        id = getIntent().getIntExtra("id", 0);
        reuse_toolbar = findViewById(R.id.reuse_toolbar);
        initToolBar(reuse_toolbar, true, "");
        reuse_top_tv = findViewById(R.id.reuse_top_tv);
        reuse_top_tv.setText("体验课");

        trial_class_time_tab = findViewById(R.id.trial_class_time_tab);
        trial_class_vp_content = findViewById(R.id.trial_class_vp_content);

        mDate = new Date(System.currentTimeMillis());
        // Offsets 2 to 4 give the third to fifth days, and the second day's key uses offset 1
        // inline; these keys are what each fragment receives.
        threeDate = DateUtil.getDateAfter(mDate, 2);
        FourDate = DateUtil.getDateAfter(mDate, 3);
        FiveDate = DateUtil.getDateAfter(mDate, 4);
        current = DateUtil.dateToString(mDate, "yyyy-MM-dd");
        second = DateUtil.dateToString(DateUtil.getDateAfter(mDate, 1), "yyyy-MM-dd");
        threeStr = DateUtil.dateToString(threeDate, "yyyy-MM-dd");
        fourStr = DateUtil.dateToString(FourDate, "yyyy-MM-dd");
        fiveStr = DateUtil.dateToString(FiveDate, "yyyy-MM-dd");

        SimpleDateFormat sf = new SimpleDateFormat("M.dd");
        // The Calendar is advanced in place by one day per step, so the label order of today,
        // tomorrow and then days three to five depends on this sequence.
        currentCalendar = Calendar.getInstance();
        currentStr = sf.format(currentCalendar.getTime());
        Log.i("111111", currentStr);
        currentCalendar.add(Calendar.DATE, 1);   // 明天
        nextStr = sf.format(currentCalendar.getTime());
        Log.i("111111", nextStr);
        currentCalendar.add(Calendar.DATE, 1);  // 后天
        thirdStr = sf.format(currentCalendar.getTime());
        Log.i("111111", thirdStr);
        currentCalendar.add(Calendar.DATE, 1);
        fourthStr = sf.format(currentCalendar.getTime());
        Log.i("111111", fourthStr);
        currentCalendar.add(Calendar.DATE, 1);
        fifthStr = sf.format(currentCalendar.getTime());
        Log.i("111111", fifthStr);
    }

    @Override
    protected void createPresenter() {
        initData();
    }

    private void initData() {
        initContent();
    }

    private void initContent() {
        // 辅助初始化tab显示的内容
        setIndicator(getApplicationContext(), trial_class_time_tab, 45, 45);
        // Uses the same scheme as the store detail screen: fixed words for the first two days and
        // DateUtil.getWeek of the key for the rest, then a line break and the M.dd label.
        tabIndicators = new String[]{"今天\n" + currentStr, "明天\n" + nextStr, DateUtil.getWeek(threeStr) + "\n" + thirdStr, DateUtil.getWeek(fourStr) + "\n" + fourthStr, DateUtil.getWeek(fiveStr) + "\n" + fifthStr};
        String[] data = {current, second, threeStr, fourStr, fiveStr};
        // 缓存数量。最后一个fragment不会被销毁
        trial_class_vp_content.setOffscreenPageLimit(tabIndicators.length);
        for (int i = 0; i < data.length; i++) {
            // id + "" turns the int id into its string form for the fragment's factory.
            tabFragments.add(CourseChildFragment2.getInstance(data[i], id + ""));
        }
        contentAdapter = new CustomPagerAdapter(getSupportFragmentManager(), tabFragments, tabIndicators);
        trial_class_vp_content.setAdapter(contentAdapter);
        // 先要配置该方法，才能给tab图创建icon和title；和viewpager进行管理
        trial_class_time_tab.setupWithViewPager(trial_class_vp_content);
    }

    // 避免tab没有间距显示
    public static void setIndicator(Context context, TabLayout tabs, int leftDip, int rightDip) {
        // Reaches TabLayout's private "slidingTabIndicator" field by reflection, so it depends on that
        // internal name. Each tab view gets width 0 and weight 1 for an equal share, plus side
        // margins given in dip.
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout ll_tab = null;
        try {
            ll_tab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        int left = (int) (DensityUtils.getDisplayMetrics(ContextUtil.getContext()).density * leftDip);
        int right = (int) (DensityUtils.getDisplayMetrics(ContextUtil.getContext()).density * rightDip);

        // Each tab child gets zero width and weight 1, so with five tabs each takes one fifth of
        // the strip before its margins.
        for (int i = 0; i < ll_tab.getChildCount(); i++) {
            View child = ll_tab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    @Override
    protected void initListener() {

    }


    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }

    }
}
