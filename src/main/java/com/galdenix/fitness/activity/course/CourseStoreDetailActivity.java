/*
 * Shows one store's detail page. initView reads the store id from the launching intent and works
 * out five days in a row, both as yyyy-MM-dd keys and as M.dd labels. createPresenter then calls
 * initContent, which posts the id and today's key to appStore/findById. On a "success" result it
 * fills the photo banner, name, address and HTML description. initContent also builds five day
 * tabs, each backed by a StoreDetailFragment for one day key and this store id, and binds them to
 * the pager; the banner's auto-play runs between onResume and onStop.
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
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galdenix.fitness.R;
import com.galdenix.fitness.adpter.CustomPagerAdapter;
import com.galdenix.fitness.base.BaseMVPActivity;
import com.galdenix.fitness.base.IBasePresenter;
import com.galdenix.fitness.base.IBaseView;
import com.galdenix.fitness.entity.StoreDetailBean;
import com.galdenix.fitness.entity.course.CourseDetailBuyBean;
import com.galdenix.fitness.fragment.course.StoreDetailFragment;
import com.galdenix.fitness.presenter.GlideImageLoader;
import com.galdenix.fitness.util.ContextUtil;
import com.galdenix.fitness.util.DateUtil;
import com.galdenix.fitness.util.DensityUtils;
import com.galdenix.fitness.util.GsonUtil;
import com.galdenix.fitness.widget.CourseViewPager;
import com.youth.banner.Banner;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.exception.ApiException;
import com.zzhoujay.richtext.RichText;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CourseStoreDetailActivity extends BaseMVPActivity<IBasePresenter> implements IBaseView, BaseQuickAdapter.OnItemChildClickListener {

    private Toolbar reuse_toolbar;
    private TextView reuse_top_tv;
    private Banner course_store_detail_describe_iv;
    private TextView course_store_detail_name;
    private TextView course_store_detail_address_flag;
    private TextView course_store_detail_location_look;
    private TextView course_store_detail_describe_content;

    private LinearLayout mNearStoreLl;

    private Intent intent;
    /**
     * Page number sent with the store request; initContent sends the current value and then
     * increments it, so the first request sends 1.
     */
    private int pageNum = 1;
    private int pageSize = 5;
    private String[] mCourseName = {"体验课", "瘦身", "瑜伽", "格斗", "塑形"};

    private List<CourseDetailBuyBean> courseBuyList = new ArrayList<>();
    private CustomPagerAdapter contentAdapter;
    private TabLayout reuse_tab;
    private CourseViewPager reuse_vp;
    /**
     * Store id read from the intent extra "id", or 0 when the extra is missing; it is sent with
     * the request and handed to every day fragment.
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
    private String current;
    private String second;
    private String threeStr;
    private String fourStr;
    private String fiveStr;


    /**
     * One fragment per day, in the same order as tabIndicators and the date keys, since the
     * adapter pairs fragments and titles by index.
     */
    private ArrayList<Fragment> tabFragments = new ArrayList<>();

    /**
     * Static, so the label array belongs to the class rather than the instance, and each
     * initContent call replaces it.
     */
    public static String[] tabIndicators;

    @Override
    protected int getLayoutView() {
        return R.layout.course_store_detail_activity;
    }

    @Override
    protected void initView() {
        id = getIntent().getIntExtra("id", 0);
        reuse_toolbar = findViewById(R.id.reuse_toolbar);
        initToolBar(reuse_toolbar, true, "");
        reuse_top_tv = findViewById(R.id.reuse_top_tv);
        reuse_top_tv.setText("门店详情");

        course_store_detail_describe_iv = findViewById(R.id.course_store_detail_describe_iv);
        course_store_detail_name = findViewById(R.id.course_store_detail_name);
        course_store_detail_address_flag = findViewById(R.id.course_store_detail_address_flag);
        course_store_detail_location_look = findViewById(R.id.course_store_detail_location_look);
        course_store_detail_describe_content = findViewById(R.id.course_store_detail_describe_content);
        reuse_tab = findViewById(R.id.reuse_tab);
        reuse_vp = findViewById(R.id.reuse_vp);

        // 获取当前的时间
        mDate = new Date(System.currentTimeMillis());
        // Offsets count days after today: 2, 3 and 4 give the third to fifth tabs, while offset 1
        // for the second tab is computed inline below. These yyyy-MM-dd strings are the keys
        // passed to the request and the fragments.
        threeDate = DateUtil.getDateAfter(mDate, 2);
        FourDate = DateUtil.getDateAfter(mDate, 3);
        FiveDate = DateUtil.getDateAfter(mDate, 4);
        current = DateUtil.dateToString(mDate, "yyyy-MM-dd");
        second = DateUtil.dateToString(DateUtil.getDateAfter(mDate, 1), "yyyy-MM-dd");
        threeStr = DateUtil.dateToString(threeDate, "yyyy-MM-dd");
        fourStr = DateUtil.dateToString(FourDate, "yyyy-MM-dd");
        fiveStr = DateUtil.dateToString(FiveDate, "yyyy-MM-dd");

        // The labels come from a separate Calendar stepped one day at a time, and "M.dd" leaves
        // the month unpadded but pads the day to two digits. Each add mutates currentCalendar, so
        // the five format calls must stay in this order.
        SimpleDateFormat sf = new SimpleDateFormat("M.dd");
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


    /**
     * initContent reads id, the date strings and the views set in initView, so it depends on
     * initView having already run.
     */
    @Override
    protected void createPresenter() {
        // 辅助初始化tab显示的内容
        initContent();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with stopAutoPlay in onStop, so the banner only cycles while the activity is in
        // the foreground.
        course_store_detail_describe_iv.startAutoPlay();

    }

    @Override
    protected void onStop() {
        super.onStop();
        course_store_detail_describe_iv.stopAutoPlay();
    }

    private void initContent() {
        // 网络请求显示
        EasyHttp.post("appStore/findById").params("id", String.valueOf(id)).
                params("date", current).
                params("pageNum", String.valueOf(pageNum++)).
                params("pageSize", String.valueOf(pageSize)).execute(new CallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String s) {
                Log.e("oooooo", s);
                // The banner, name, address and description are filled only when the result equals
                // "success"; any other result leaves the values from the layout in place.
                StoreDetailBean bean = GsonUtil.jsonStringToClassWithGson(s, StoreDetailBean.class);
                if ("success".equals(bean.getResult())){
                    // photoUrls is one comma-separated string; for example "a.jpg,b.jpg" splits
                    // into two banner images, each loaded through GlideImageLoader.
                    course_store_detail_describe_iv.setImages(Arrays.asList(bean.getMap().getStore().getPhotoUrls().split(","))).setImageLoader(new GlideImageLoader()).start();
                    course_store_detail_name.setText(bean.getMap().getStore().getStoreName());
                    course_store_detail_address_flag.setText(bean.getMap().getStore().getAddress());
                    RichText.fromHtml(bean.getMap().getStore().getContent()).into(course_store_detail_describe_content);
                }
            }
        });
        // 辅助初始化tab显示的内容
        tabIndicators = new String[]{"今天\n" + currentStr, "明天\n" + nextStr, DateUtil.getWeek(threeStr) + "\n" + thirdStr, DateUtil.getWeek(fourStr) + "\n" + fourthStr, DateUtil.getWeek(fiveStr) + "\n" + fifthStr};
        String[] data = {current, second, threeStr, fourStr, fiveStr};

        // 避免tab标题显示不全
        setIndicator(getApplicationContext(), reuse_tab, 30, 30);
        // 缓存数量。最后一个fragment不会被销毁
        reuse_vp.setOffscreenPageLimit(data.length);
        for (int i = 0; i < data.length; i++) {
            tabFragments.add(StoreDetailFragment.getInstance(data[i], id));
        }
        contentAdapter = new CustomPagerAdapter(getSupportFragmentManager(), tabFragments, tabIndicators);
        reuse_vp.setAdapter(contentAdapter);
        // 先要配置该方法，才能给tab图创建icon和title；和viewpager进行管理
        reuse_tab.setupWithViewPager(reuse_vp);
    }

    // 避免tab没有间距显示
    public static void setIndicator(Context context, TabLayout tabs, int leftDip, int rightDip) {
        // Reaches TabLayout's private "slidingTabIndicator" field by reflection, so it depends on that
        // internal name. Each tab view gets width 0 with weight 1, so tabs split the strip
        // equally, plus side margins given in dip.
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

        // Dip values become pixels by multiplying by screen density and truncating: at density
        // 1.5, 30 dip becomes 45 px.
        int left = (int) (DensityUtils.getDisplayMetrics(ContextUtil.getContext()).density * leftDip);
        int right = (int) (DensityUtils.getDisplayMetrics(ContextUtil.getContext()).density * rightDip);

        for (int i = 0; i < ll_tab.getChildCount(); i++) {
            View child = ll_tab.getChildAt(i);
            // Padding is cleared so each tab's width comes only from its equal weight share minus
            // the two margins.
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
        course_store_detail_location_look.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.course_store_detail_location_look:
                // Shows whatever address text the view currently holds, which is the server's
                // address only after a successful response.
                Toast.makeText(this, "地址为：" + course_store_detail_address_flag.getText(), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.course_detail_buy_cover_iv:
                intent = new Intent(this, CoachActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
