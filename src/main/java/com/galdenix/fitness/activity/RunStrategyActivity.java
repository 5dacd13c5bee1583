/*
 * Shows a running-strategy page fetched from the URL passed in the launching intent under
 * "linkurl". initView finds the views, gives two lists a single-row horizontal grid and the video
 * list a linear layout, and attaches an empty adapter to each. createPresenter then issues a GET
 * to that URL. On a "success" result it fills the title, renders the HTML content into a TextView,
 * and hands the merchandise, diet and video lists to the three adapters. The request reads url and
 * the adapters created in initView, so initView must run first.
 */
package com.galdenix.fitness.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.galdenix.fitness.R;
import com.galdenix.fitness.adpter.ShopSaleRecyclerAdapter;
import com.galdenix.fitness.adpter.ShopSaleRecyclerAdapter1;
import com.galdenix.fitness.adpter.course.CourseDetailVideoRecyclerAdapter1;
import com.galdenix.fitness.base.BaseMVPActivity;
import com.galdenix.fitness.base.IBasePresenter;
import com.galdenix.fitness.base.IBaseView;
import com.galdenix.fitness.entity.RunStrategyBean;
import com.galdenix.fitness.entity.ShopSaleBean;
import com.galdenix.fitness.entity.course.CourseDetailVideoBean;
import com.galdenix.fitness.util.GsonUtil;
import com.galdenix.fitness.widget.CustomGridLayoutManage;
import com.galdenix.fitness.widget.CustomLinearLayoutManager;
import com.galdenix.fitness.widget.ParentRecyclerView;
import com.galdenix.fitness.widget.RecyclerViewDivider;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.exception.ApiException;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.List;

public class RunStrategyActivity extends BaseMVPActivity<IBasePresenter> implements IBaseView{
    private ParentRecyclerView run_strategy_knowledge_parent_rv_list,run_strategy_menu_parent_rv_list,run_strategy_video_parent_rv_list;
    private TextView dynamic_detail_title,runknowledgeDetailWb;
    private Toolbar dynamic_detail_toolbar;
    private ShopSaleRecyclerAdapter mAdapter;
    private ShopSaleRecyclerAdapter1 adapter;
    private String url;
    private CourseDetailVideoRecyclerAdapter1 videoRecyclerAdapter;
    private List<ShopSaleBean> mList = new ArrayList<>();
    private List<CourseDetailVideoBean> courseVideoList = new ArrayList<CourseDetailVideoBean>();

    @Override
    protected int getLayoutView() {
        return R.layout.run_strategy_activity;
    }

    @Override
    protected void initView() {
        // Holds null when the intent carries no such extra; it is used only as the request address
        // in createPresenter.
        url = getIntent().getStringExtra("linkurl");
        dynamic_detail_toolbar =  findViewById(R.id.reuse_toolbar);
        initToolBar(dynamic_detail_toolbar,true,"");
        dynamic_detail_title = findViewById(R.id.reuse_top_tv);
        runknowledgeDetailWb = findViewById(R.id.runknowledgeDetailWb);
        run_strategy_knowledge_parent_rv_list = findViewById(R.id.run_strategy_knowledge_parent_rv_list);
        // A grid with span count 1 laid out horizontally puts every item in one row that scrolls
        // sideways; the menu list below uses the same setup.
        run_strategy_knowledge_parent_rv_list.setLayoutManager(new CustomGridLayoutManage(getApplicationContext(),1,GridLayoutManager.HORIZONTAL,false));
        run_strategy_menu_parent_rv_list = findViewById(R.id.run_strategy_menu_parent_rv_list);
        run_strategy_menu_parent_rv_list.setLayoutManager(new CustomGridLayoutManage(getApplicationContext(),1,GridLayoutManager.HORIZONTAL,false));

        // Both adapters start empty and share one item layout; they get data only when the request
        // in createPresenter succeeds.
        mAdapter = new ShopSaleRecyclerAdapter(R.layout.shop_sale_list_item);
        adapter = new ShopSaleRecyclerAdapter1(R.layout.shop_sale_list_item);
            run_strategy_knowledge_parent_rv_list.setAdapter(mAdapter);
        run_strategy_menu_parent_rv_list.setAdapter(adapter);

        //视频
        run_strategy_video_parent_rv_list = findViewById(R.id.run_strategy_video_parent_rv_list);
        run_strategy_video_parent_rv_list.setLayoutManager(new CustomLinearLayoutManager(getApplicationContext()));
        videoRecyclerAdapter = new CourseDetailVideoRecyclerAdapter1(R.layout.course_detail_class_video_list_item);

        run_strategy_video_parent_rv_list.addItemDecoration(new RecyclerViewDivider(getApplicationContext(),
                LinearLayoutManager.HORIZONTAL, 16, getApplicationContext().getResources().getColor(R.color.line_color_gray_dark)));
        run_strategy_video_parent_rv_list.setAdapter(videoRecyclerAdapter);


    }

    @Override
    protected void createPresenter() {
        // onStart, onCompleted and onError are empty, so when a request fails the title stays
        // blank and the lists stay empty.
        EasyHttp.get(url).execute( new CallBack<String>() {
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
                Logger.addLogAdapter(new AndroidLogAdapter());
                Logger.e(s);
                // The whole body is parsed into RunStrategyBean. Views change only when its result
                // field equals "success"; any other result leaves them as they were.
                RunStrategyBean runStrategyBean = GsonUtil.jsonStringToClassWithGson(s,RunStrategyBean.class);
                if ("success".equals(runStrategyBean.getResult())) {
                    Log.e("44444",runStrategyBean.getMap().toString());
                    dynamic_detail_title.setText(runStrategyBean.getMap().getStrategy().getTitleName());
                    // The strategy content is HTML and is rendered as rich text into the TextView
                    // named runknowledgeDetailWb.
                    RichText.fromHtml(runStrategyBean.getMap().getStrategy().getContent()).into(runknowledgeDetailWb);
                    // Merchandise goes to the first horizontal row and diet details to the second.
                    // Each setNewData swaps in the server list and is followed by a refresh of
                    // that adapter.
                    mAdapter.setNewData(runStrategyBean.getMap().getMerchandiseList());
                    mAdapter.notifyDataSetChanged();
                    adapter.setNewData(runStrategyBean.getMap().getDietDetailList());
                    adapter.notifyDataSetChanged();

                    //视频
                    videoRecyclerAdapter.setNewData(runStrategyBean.getMap().getVideos());
                    videoRecyclerAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void widgetClick (View v){

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
