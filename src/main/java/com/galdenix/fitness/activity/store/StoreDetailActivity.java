/*
 * Shows a store's courses under two tabs, chosen by the flag field. The "personal" tab shows a
 * photo banner and a list of course categories. The "league" tab shows courses for one of seven
 * days starting today, loaded page by page. initView builds the adapters and the seven-day strip,
 * and createPresenter makes the first personal request. After that, widgetClick, the day cells,
 * onRefresh and onLoadMore each send a new request. The league request reads pageNum and
 * selectedDate, which its callers share, so each caller sets them first where needed.
 */
package com.galdenix.fitness.activity.store;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.galdenix.fitness.R;
import com.galdenix.fitness.base.BaseMVPActivity;
import com.galdenix.fitness.base.IBasePresenter;
import com.galdenix.fitness.base.adapter.BaseAdapterHelper;
import com.galdenix.fitness.base.adapter.QuickAdapter;
import com.galdenix.fitness.entity.HistroyDataBean;
import com.galdenix.fitness.entity.store.StoreDetailLeagueBean;
import com.galdenix.fitness.entity.store.StoreDetailPersonalBean;
import com.galdenix.fitness.presenter.GlideImageLoader;
import com.galdenix.fitness.util.DateFormatUtil;
import com.galdenix.fitness.util.GsonUtil;
import com.galdenix.fitness.util.ToastUtil;
import com.galdenix.fitness.widget.XGridView;
import com.galdenix.fitness.widget.XListView;
import com.galdenix.fitness.widget.pulltorefresh.PullToRefreshLayout;
import com.galdenix.fitness.widget.pulltorefresh.PullableScrollView;
import com.youth.banner.Banner;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 门店课程
 */
public class StoreDetailActivity extends BaseMVPActivity<IBasePresenter> implements PullToRefreshLayout.OnRefreshListener {

    private TextView personal_calss;
    private TextView league_class;
    /**
     * Selects the tab, either "personal" or "league"; item clicks, refresh and widgetClick all
     * branch on it. It starts on "personal" to match the first request made in createPresenter.
     */
    private String flag = "personal";
    private LinearLayout classLl;
    private XListView listView;
    private QuickAdapter<StoreDetailPersonalBean.MapData.DataData> personalAdapter;
    private QuickAdapter<StoreDetailLeagueBean.MapData.PageInfoData.ListData> leagueAdapter;
    private List<HistroyDataBean> data;
    private List<String> bannerList = new ArrayList<>();
    private XGridView day;
    private Banner hot_child_banner;
    /**
     * Store id from the "id" intent extra, or -1 when the extra is absent; it is sent with both
     * requests and passed on to the next screens.
     */
    private int id;
    private PullToRefreshLayout pullToRefreshLayout;
    private PullableScrollView scrollView;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_store_detail;
    }

    @Override
    protected void initView() {
        id = getIntent().getIntExtra("id", -1);
        pullToRefreshLayout = findViewById(R.id.pull_refresh);
        pullToRefreshLayout.setOnRefreshListener(this);
        scrollView = findViewById(R.id.scrollview);
        scrollView.setDown(true);
        scrollView.setUp(false);
        hot_child_banner = findViewById(R.id.hot_child_banner);
        hot_child_banner.setIndicatorGravity(6);
        personal_calss = findViewById(R.id.personal_calss);
        league_class = findViewById(R.id.league_class);
        classLl = findViewById(R.id.classLl);
        listView = findViewById(R.id.listview);
        day = findViewById(R.id.day);

        personalAdapter = new QuickAdapter<StoreDetailPersonalBean.MapData.DataData>(this, R.layout.item_course_list) {
            @Override
            protected void convert(BaseAdapterHelper helper, StoreDetailPersonalBean.MapData.DataData item) {
                ImageView photo = helper.getView(R.id.photo);
                // Photo_urls holds comma-separated URLs; only the first one is loaded, with the
                // default image shown on error.
                Glide.with(context).load(item.getPhoto_urls().split(",")[0]).error(R.mipmap.default_big_bg).into(photo);
                helper.setText(R.id.title, item.getDic_curriculum_category_name());
                helper.getView(R.id.time_address).setVisibility(View.GONE);
            }
        };
        leagueAdapter = new QuickAdapter<StoreDetailLeagueBean.MapData.PageInfoData.ListData>(this, R.layout.item_course_list) {
            @Override
            protected void convert(BaseAdapterHelper helper, StoreDetailLeagueBean.MapData.PageInfoData.ListData item) {
                ImageView photo = helper.getView(R.id.photo);
                Glide.with(context).load(item.getPhoto_urls().split(",")[0]).error(R.mipmap.default_big_bg).into(photo);
                helper.setText(R.id.title, item.getName());
                // Keeps the text after the first space of each time, so a "date time" value shows
                // only its time; with no space, indexOf gives -1, and adding 1 keeps the whole
                // string.
                helper.setText(R.id.time_address, item.getStart_time().substring(item.getStart_time().indexOf(" ") + 1)
                                + "-" + item.getEnd_time().substring(item.getEnd_time().indexOf(" ") + 1));
            }
        };
        listView.setAdapter(personalAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tab flag picks both the adapter that position refers to and the next screen:
                // a category id goes to PersonalSelectActivity, a course id to
                // CourseDetailActivity.
                if (flag.equals("personal")) {
                    Intent intent = new Intent(StoreDetailActivity.this, PersonalSelectActivity.class);
                    intent.putExtra("storeId", StoreDetailActivity.this.id);
                    intent.putExtra("dicCurriculumCategoryId",
                            personalAdapter.getItem(position).getDic_curriculum_category_id());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(StoreDetailActivity.this, CourseDetailActivity.class);
                    intent.putExtra("storeId", StoreDetailActivity.this.id);
                    intent.putExtra("courseId", leagueAdapter.getItem(position).getId());
                    startActivity(intent);
                }
            }
        });

        //初始添加当日后7天日期
        String currentData = DateFormatUtil.getCurrentDate();
        afterData = currentData;
        data = new ArrayList<>();
        // With the yyyy-MM-dd form that getWeek parses, substring(5) keeps MM-dd, which the cell
        // later shows with dots; only this first entry starts checked, so today is highlighted.
        data.add(new HistroyDataBean(true, afterData.substring(5), getWeek(afterData)));
        // Six more one-day steps from the afterData cursor give seven entries, today plus the next
        // six.
        for (int i = 1; i < 7; i++) {
            afterData = DateFormatUtil.getSpecifiedDayAfter(afterData);
            data.add(new HistroyDataBean(false, afterData.substring(5), getWeek(afterData)));
        }

        //默认选中日期为当日
        selectedDate = DateFormatUtil.getCurrentDate();
        dataQuickAdapter = new QuickAdapter<HistroyDataBean>(this, R.layout.item_day, data) {
            @Override
            protected void convert(final BaseAdapterHelper helper, final HistroyDataBean item) {
                TextView daytv = helper.getView(R.id.day);
                TextView weektv = helper.getView(R.id.week);
                View line = helper.getView(R.id.line);
                // A checked cell gets gold text and a visible underline; other cells use INVISIBLE
                // rather than GONE, so the line keeps its space and the cells stay aligned.
                if (item.isCheck()) {
                    line.setVisibility(View.VISIBLE);
                    daytv.setTextColor(Color.parseColor("#d9b878"));
                    weektv.setTextColor(Color.parseColor("#d9b878"));
                } else {
                    line.setVisibility(View.INVISIBLE);
                    daytv.setTextColor(Color.parseColor("#333333"));
                    weektv.setTextColor(Color.parseColor("#333333"));
                }
                daytv.setText(item.getDay().replace("-", "."));
                weektv.setText(item.getWeek());

                LinearLayout item_date = helper.getView(R.id.item_date);
                item_date.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rebuilds selectedDate by stepping today forward once per position, so
                        // position 3 steps three days. Every other cell is unchecked, leaving
                        // exactly one checked. The bound 7 matches the seven entries built above.
                        for (int i = 0; i < 7; i++) {
                            if (i == helper.getPosition()) {
                                selectedDate = DateFormatUtil.getCurrentDate();
                                for (int d = 0; d < i; d++)
                                    selectedDate = DateFormatUtil.getSpecifiedDayAfter(selectedDate);
                                dataQuickAdapter.getItem(helper.getPosition()).setCheck(true);
                            } else
                                dataQuickAdapter.getItem(i).setCheck(false);
                        }
                        dataQuickAdapter.notifyDataSetChanged();
                        // A new date restarts the league list, and the page-1 reply clears the old
                        // courses.
                        pageNum = 1;
                        requestLeagueData();
                    }
                });

            }
        };
        day.setAdapter(dataQuickAdapter);
        day.setFocusable(false);
    }

    /**
     * 选中日期
     */
    private QuickAdapter<HistroyDataBean> dataQuickAdapter;
    /**
     * Date sent with each league request; it is today at start and is recomputed on each day
     * click.
     */
    private String selectedDate;
    /**
     * Cursor used only while initView builds the seven days.
     */
    private String afterData;

    @Override
    protected void createPresenter() {
        // The first load is the personal tab, matching the default flag.
        requestPersonalData();
    }

    /**
     * Loads the banner photos and the categories for the personal tab. On success both lists are
     * replaced, not appended, so repeated refreshes do not duplicate entries. refreshFinish gets 0
     * on success and 1 on a failed result or an error.
     */
    private void requestPersonalData() {
        PostRequest request = OkGo.<String>post("http://www.gym-store.example/appCurriculum/getPrivateCurriculum")
                .tag(this)
                .params("storeId", id)
                .params("type", 1);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                Logger.addLogAdapter(new AndroidLogAdapter());
                Logger.e(response.body());

                StoreDetailPersonalBean storeDetailPersonalBean = GsonUtil.jsonStringToClassWithGson(response.body(), StoreDetailPersonalBean.class);

                // Only a "success" result is applied; any other result shows the server's message
                // instead.
                if ("success".equals(storeDetailPersonalBean.getResult())) {
                    bannerList.clear();
                    for (int i = 0; i < storeDetailPersonalBean.getMap().getPhotos().size(); i++) {
                        bannerList.add(storeDetailPersonalBean.getMap().getPhotos().get(i).getPhoto_url());
                    }
                    hot_child_banner.setImages(bannerList).setImageLoader(new GlideImageLoader()).start();
                    personalAdapter.clear();
                    personalAdapter.addAll(storeDetailPersonalBean.getMap().getData());
                    personalAdapter.notifyDataSetChanged();
                    pullToRefreshLayout.refreshFinish(0);
                } else {
                    ToastUtil.show(storeDetailPersonalBean.getMsg());
                    pullToRefreshLayout.refreshFinish(1);
                }
                // Runs for both outcomes and returns the view to the top.
                scrollView.smoothScrollTo(0, 0);
            }

            @Override
            public void onError(Response<String> response) {
                pullToRefreshLayout.refreshFinish(1);
            }
        });
    }
    /**
     * pageNum is the next league page to ask for, and 1 means the list starts over; each page
     * holds pageSize items.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Fetches one league page for selectedDate. pageNum++ sends the current value and advances it
     * before the reply arrives, so in the callbacks pageNum-1 is the page that was sent. After a
     * reset to 1, the request sends 1 and pageNum becomes 2, so pageNum-1 == 1 marks a first page.
     */
    private void requestLeagueData() {
        PostRequest request = OkGo.<String>post("http://www.gym-store.example/appCurriculum/findByCategoryId")
                .tag(this)
                .params("categoryId", 7)
                .params("storeId", id)
                .params("date", selectedDate)
                .params("pageNum", pageNum++)
                .params("pageSize", pageSize);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                Logger.addLogAdapter(new AndroidLogAdapter());
                Logger.e(response.body());

                StoreDetailLeagueBean storeDetailLeagueBean = GsonUtil.jsonStringToClassWithGson(response.body(), StoreDetailLeagueBean.class);

                if ("success".equals(storeDetailLeagueBean.getResult())) {
                    // A first page replaces the list, and later pages append to it.
                    if ((pageNum-1) == 1) {
                        leagueAdapter.clear();
                        leagueAdapter.addAll(storeDetailLeagueBean.getMap().getPageInfo().getList());
                    } else
                        leagueAdapter.addAll(storeDetailLeagueBean.getMap().getPageInfo().getList());
                    leagueAdapter.notifyDataSetChanged();

                    // Compares the loaded count with the server's total. With a total of 25 and
                    // pageSize 10, pages 1 and 2 give 20 items and leave setUp(true); page 3
                    // reaches 25 and sets setUp(false) with setDown(true).
                    if (leagueAdapter.getCount() >= (storeDetailLeagueBean.getMap().getPageInfo().getTotal())){
                        scrollView.setDown(true);
                        scrollView.setUp(false);
                    } else {
                        scrollView.setUp(true);
                    }
                    pullToRefreshLayout.refreshFinish(0);
                    pullToRefreshLayout.loadmoreFinish(0);
                } else {
                    ToastUtil.show(storeDetailLeagueBean.getMsg());
                    // A failed result goes through onError, so pageNum steps back and both refresh
                    // and load-more finish with 1.
                    onError(response);
                }
                // Only a first page goes back to the top; a next page keeps the place.
                if ((pageNum-1) == 1) {
                    scrollView.smoothScrollTo(0, 0);
                }
            }

            @Override
            public void onError(Response<String> response) {
                // The page is asked again on the next pull.
                pageNum--;
                pullToRefreshLayout.refreshFinish(1);
                pullToRefreshLayout.loadmoreFinish(1);
            }
        });
    }

    @Override
    protected void initListener() {
        // The back view closes this screen.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        personal_calss.setOnClickListener(this);
        league_class.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.personal_calss:
                // Each branch runs only when switching to the other tab, so tapping the current
                // tab sends nothing. The tapped tab turns white with grey text, and the other
                // turns gold with white text.
                if (!"personal".equals(flag)) {
                    flag = "personal";
                    personal_calss.setTextColor(Color.parseColor("#666666"));
                    personal_calss.setBackgroundColor(Color.parseColor("#ffffff"));
                    league_class.setTextColor(Color.parseColor("#ffffff"));
                    league_class.setBackgroundColor(Color.parseColor("#d9b878"));
                    // classLl is shown only on the league tab; switching to personal also clears
                    // setUp.
                    classLl.setVisibility(View.GONE);
                    scrollView.setUp(false);
                    // Setting null first and then the tab's adapter swaps the list over to that
                    // tab's items.
                    listView.setAdapter(null);
                    listView.setAdapter(personalAdapter);
                    requestPersonalData();
                }
                break;
            case R.id.league_class:
                if (!"league".equals(flag)) {
                    flag = "league";
                    league_class.setTextColor(Color.parseColor("#666666"));
                    league_class.setBackgroundColor(Color.parseColor("#ffffff"));
                    personal_calss.setTextColor(Color.parseColor("#ffffff"));
                    personal_calss.setBackgroundColor(Color.parseColor("#d9b878"));
                    classLl.setVisibility(View.VISIBLE);
                    listView.setAdapter(null);
                    listView.setAdapter(leagueAdapter);
                    // Switching to league restarts at page 1 for the selected date, which stays as
                    // it was on the last visit to that tab.
                    pageNum = 1;
                    requestLeagueData();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Banner auto-play runs only between onResume and onStop.
        hot_child_banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        hot_child_banner.stopAutoPlay();
    }

    /**
     * Returns "周" followed by the weekday character for a yyyy-MM-dd string; exactly one of the
     * seven checks matches a given day. If parsing fails, the calendar keeps the current time, so
     * today's weekday is returned.
     */
    private String getWeek(String pTime) {
        String Week = "周";

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();

        try {
            c.setTime(format.parse(pTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            Week += "日";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
            Week += "一";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
            Week += "二";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
            Week += "三";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
            Week += "四";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
            Week += "五";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            Week += "六";
        }
        return Week;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // A refresh reloads the current tab, and the league tab starts again from page 1.
        if (flag.equals("personal"))
            requestPersonalData();
        else {
            pageNum = 1;
            requestLeagueData();
        }
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Load more does not reset pageNum, so it asks for the page after the last one received.
        requestLeagueData();
    }
}
