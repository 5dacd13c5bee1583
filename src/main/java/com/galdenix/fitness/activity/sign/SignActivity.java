/*
 * Shows a check-in calendar above a grid of goods that can be bought with points, with the banner
 * and goods list filled in locally. createPresenter must run after initView: it sets the header
 * date, builds the calendar adapter with marks and the day view that initView created, and then
 * attaches that adapter to the month pager. Paging, tapping a date and the first window focus all
 * write the shown year and month into calendar_current_tv, and currentDate holds the last date
 * from a page change or a tap. Clicks on the rules label and the banner only show a toast.
 */
package com.galdenix.fitness.activity.sign;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.component.CalendarViewAdapter;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.Calendar;
import com.ldf.calendar.view.MonthPager;
import com.galdenix.fitness.R;
import com.galdenix.fitness.adpter.CustomDayView;
import com.galdenix.fitness.adpter.sign.SignIntegrationGoodBuyRecyclerAdapter;
import com.galdenix.fitness.base.BaseMVPActivity;
import com.galdenix.fitness.base.IBasePresenter;
import com.galdenix.fitness.base.IBaseView;
import com.galdenix.fitness.entity.sign.SignIntegrationGoodBean;
import com.galdenix.fitness.widget.CustomGridLayoutManage;
import com.galdenix.fitness.widget.ParentRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SignActivity extends BaseMVPActivity<IBasePresenter> implements IBaseView,MonthPager.OnPageChangeListener, OnSelectDateListener {

    private Toolbar reuse_toolbar;
    private TextView reuse_top_tv;
    private TextView reuse_right_tv;
    private TextView calendar_current_tv;
    private MonthPager calendar_view;
    private CalendarDate currentDate;
    private CalendarViewAdapter calendarAdapter;
    private Button sign_btn;
    private CustomDayView customDayView;
    private ImageView sign_banner_iv_flag;
    private ParentRecyclerView sign_integrals_rv_list;

    private SignIntegrationGoodBuyRecyclerAdapter mAdapter;
    /**
     * Replaced on each page change with the adapter's current list of month pages, which
     * onPageSelected indexes.
     */
    private ArrayList<Calendar> currentCalendars = new ArrayList<>();//设置当前月份的日历

    /**
     * Starts false and is set once, so the first window focus refreshes the pager a single time.
     */
    private boolean initiated = false;
    private HashMap<String, String> markData;
    private List<SignIntegrationGoodBean> mList = new ArrayList<>();


    @Override
    protected int getLayoutView() {
        return R.layout.sign_activity;
    }

    @Override
    protected void initView() {
        reuse_toolbar = findViewById(R.id.reuse_toolbar);
        initToolBar(reuse_toolbar, true, "");
        reuse_top_tv = findViewById(R.id.reuse_top_tv);
        reuse_top_tv.setText("签到日历");
        reuse_right_tv = findViewById(R.id.reuse_right_tv);
        reuse_right_tv.setText("签到规则");
        reuse_right_tv.setVisibility(View.VISIBLE);
        calendar_current_tv = findViewById(R.id.calendar_current_tv);
        calendar_view = findViewById(R.id.calendar_view);
        sign_btn = findViewById(R.id.sign_btn);
        // Built here and not in initMarkData because CalendarViewAdapter needs this day view when
        // it is created.
        customDayView = new CustomDayView(getApplicationContext(), R.layout.custom_calendar_view);
        sign_banner_iv_flag = findViewById(R.id.sign_banner_iv_flag);
        sign_integrals_rv_list = findViewById(R.id.sign_integrals_rv_list);

        // Two columns in a vertical grid, and nested scrolling is turned off so the list scrolls
        // along with its parent instead of by itself.
        sign_integrals_rv_list.setLayoutManager(new CustomGridLayoutManage(getApplicationContext(), 2, GridLayoutManager.VERTICAL, false));
        sign_integrals_rv_list.setNestedScrollingEnabled(false);

        mAdapter = new SignIntegrationGoodBuyRecyclerAdapter(R.layout.sign_integration_shop_list_item);
        sign_integrals_rv_list.setAdapter(mAdapter);
    }

    /**
     * Creates the calendar adapter with weeks starting on Monday, then hands it the marked days.
     */
    private void initMarkData() {
        // TODO: 设置标记数据
        calendarAdapter = new CalendarViewAdapter(
                this,
                this,
                CalendarAttr.WeekArrayType.Monday,customDayView);

        // Keys are year-month-day strings without zero padding, each mapped to "0".
        markData = new HashMap<>();
        markData.put("2018-5-12", "0");
        markData.put("2018-4-10", "0");
        markData.put("2018-4-8", "0");

        calendarAdapter.setMarkData(markData);
    }

    /**
     * The order matters: initMonthPager attaches calendarAdapter, which initMarkData creates, so
     * swapping those two calls would give the pager a null adapter.
     */
    @Override
    protected void createPresenter() {
        //初始化当前月份
        initCurrentDate();
        //初始化标记数据
        initMarkData();
        //初始化月视图
        initMonthPager();
        //初始化其他数据
        initAnotherData();
    }

    private void initAnotherData() {
        // TODO: banner 图片 本人积分 好物积分兑换列表
        Glide.with(SignActivity.this).load("http://img01.taopic.com/141012/235110-1410120F22528.jpg").into(sign_banner_iv_flag);
        // Each good holds an image address, a name and a points price as a long.
        SignIntegrationGoodBean mBean = new SignIntegrationGoodBean("http://img01.taopic.com/141012/235110-1410120F22528.jpg","雪梨花",15000L);
        mList.add(mBean);
        mBean = new SignIntegrationGoodBean("http://img01.taopic.com/141012/235110-1410120F22528.jpg","小风扇",326548L);
        mList.add(mBean);
        mBean = new SignIntegrationGoodBean("http://img01.taopic.com/141012/235110-1410120F22528.jpg","火龙果",54212L);
        mList.add(mBean);
        mBean = new SignIntegrationGoodBean("http://img01.taopic.com/141012/235110-1410120F22528.jpg","桑桑桑桑",200000L);
        mList.add(mBean);

       // The whole list replaces whatever the adapter showed before.
       mAdapter.setNewData(mList);
    }

    private void initMonthPager() {
        calendar_view.setAdapter(calendarAdapter);
        // Opens the pager on the page of the current month.
        calendar_view.setCurrentItem(MonthPager.CURRENT_DAY_INDEX);
        calendar_view.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // The fade uses sqrt(1 - |position|) in all three ranges.
                float alpha = 0;
                // [-Infinity,-1)
                if (position < -1) {
                    // This page is way off-screen to the left.
                    alpha = (float) Math.sqrt(1 - Math.abs(position));
                }
                // [-1,1]
                else if (position <= 1) {
                    // A centred page (position 0) gets alpha 1, a page halfway out (0.5) gets
                    // about 0.71 and a page at the edge (±1) gets 0.
                    alpha = (float) Math.sqrt(1 - Math.abs(position));
                }
                // (1,+Infinity]

                else {
                    // This page is way off-screen to the right.
                    alpha = (float) Math.sqrt(1 - Math.abs(position));
                }
                page.setAlpha(alpha);
            }
        });
    }

    private void initCurrentDate() {
        currentDate = new CalendarDate();
        // The header reads year, a slash, then month.
        calendar_current_tv.setText(currentDate.getYear() + "/" + currentDate.getMonth());
    }

    @Override
    protected void initListener() {
        reuse_right_tv.setOnClickListener(this);
        calendar_current_tv.setOnClickListener(this);
        calendar_view.addOnPageChangeListener(this);
        sign_btn.setOnClickListener(this);
        sign_banner_iv_flag.setOnClickListener(this);
    }


    /**
     * 刷新时间 年 月 点击日期
     *
     * @param date
     */
    private void refreshClickDate(CalendarDate date) {
        currentDate = date;
        calendar_current_tv.setText(date.getYear() + "/" + date.getMonth());
        // Tapping a date switches between the two views: a week view opens the full month, and a
        // month view shrinks to the week row that the pager reports as selected.
        if (calendarAdapter.getCalendarType() == CalendarAttr.CalendarType.WEEK) {
            calendarAdapter.switchToMonth();
        } else {
            calendarAdapter.switchToWeek(calendar_view.getRowIndex());
        }
    }

    @Override
    public void widgetClick(View v) {
        // Only the rules label and the banner have branches, so clicks on the date header and the
        // check-in button do nothing here.
        switch (v.getId()) {
            case R.id.reuse_right_tv:
                Toast.makeText(this, "签到规则", Toast.LENGTH_SHORT).show();
                break;
            case R.id.sign_banner_iv_flag:
                Toast.makeText(this, "点击了广告图片", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs once, on the first focus gain; the flag keeps later focus changes, such as coming
        // back from another screen, from refreshing again.
        if (hasFocus && !initiated) {
            refreshMonthPager();
            initiated = true;
        }
    }

    private void refreshMonthPager() {
        // Resets the header to today's year and month, whatever currentDate holds.
        CalendarDate today = new CalendarDate();
        calendarAdapter.notifyDataChanged();
        calendar_current_tv.setText(today.getYear() + "/" + today.getMonth());
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The position is reduced modulo the page count; with 3 pages, position 500 maps to 500 %
        // 3 = 2.
        currentCalendars = calendarAdapter.getPagers();
        if (currentCalendars.get(position % currentCalendars.size()) != null) {
            CalendarDate date = currentCalendars.get(position % currentCalendars.size()).getSeedDate();
            // The shown date follows the seed date of the selected month page.
            currentDate = date;
            calendar_current_tv.setText(date.getYear() + "/" + date.getMonth());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onSelectDate(CalendarDate date) {
        // A tap updates the header and toggles between week and month view.
        refreshClickDate(date);
    }

    @Override
    public void onSelectOtherMonth(int offset) {
        //偏移量 -1表示刷新成上一个月数据 ， 1表示刷新成下一个月数据
        calendar_view.selectOtherMonth(offset);
    }

}
