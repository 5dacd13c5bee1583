/*
 * Shows a paged, vertically scrolling list of videos. createPresenter builds the RecreationIMP
 * presenter and asks it for page 1, and each load-more from the adapter asks for the next page.
 * Results come back through sendData, which replaces the rows for page 1, appends them for later
 * pages, and tells the adapter whether more pages remain. pageNum is shared by the requests and
 * sendData, and must be post-incremented on every request, because sendData reads pageNum - 1 as
 * the page it received.
 */
package com.galdenix.fitness.activity.recreation;

import android.content.res.Configuration;
import android.graphics.Color;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import chuangyuan.ycj.videolibrary.video.VideoPlayerManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galdenix.fitness.R;
import com.galdenix.fitness.adpter.RecreationRecyclerAdapter;
import com.galdenix.fitness.base.BaseMVPActivity;
import com.galdenix.fitness.entity.VideoBean;
import com.galdenix.fitness.imp.recreation.IRecreationPresenter;
import com.galdenix.fitness.imp.recreation.IRecreationView;
import com.galdenix.fitness.presenter.recreation.RecreationIMP;
import com.galdenix.fitness.util.PictureColorUtil;

/**
 * 娱乐  首页 ---> 娱乐
 */
public class RecreationActivity extends BaseMVPActivity<IRecreationPresenter> implements IRecreationView, BaseQuickAdapter.RequestLoadMoreListener {


    /**
     * Video list screen: a toolbar with a black-tinted back icon and a vertical list whose
     * playback goes through the shared VideoPlayerManager; this activity forwards resume, pause,
     * back presses and its destruction to it.
     */
    private Toolbar reuse_toolbar;

    private ImageView reuse_top_left_back_iv;

    private TextView reuse_top_tv;


    private RecyclerView recreation_rv_list;

    private RecreationIMP recreationIMP;


    private RecreationRecyclerAdapter mAdapterVideo;



    @Override
    protected int getLayoutView() {
        return R.layout.recreation_activity;
    }

    @Override
    protected void initView() {
        reuse_toolbar = findViewById(R.id.reuse_toolbar);
        // Passes false here; in its place the screen shows its own back icon, set up just below.
        initToolBar(reuse_toolbar, false, "");
        reuse_top_left_back_iv = findViewById(R.id.reuse_top_left_back_iv);
        // Tinted black and made visible, then wired in initListener so that a tap reaches
        // widgetClick and finishes the activity.
        reuse_top_left_back_iv.setImageDrawable(PictureColorUtil.getTintDrawable(getApplicationContext().getResources().getDrawable(R.mipmap.icon_top_back), Color.BLACK));
        reuse_top_left_back_iv.setVisibility(View.VISIBLE);
        reuse_top_tv = findViewById(R.id.reuse_top_tv);
        reuse_top_tv.setText("娱乐");

        recreation_rv_list = findViewById(R.id.recreation_rv_list);

        linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recreation_rv_list.setLayoutManager(linearLayoutManager);
        recreation_rv_list.addItemDecoration(new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL));

        // The adapter gets this activity as well as the row layout.
        mAdapterVideo = new RecreationRecyclerAdapter(R.layout.recreation_list_video_item, this);
        recreation_rv_list.setAdapter(mAdapterVideo);
    }





    @Override
    protected void createPresenter() {
        // The first request sends page 1 and leaves pageNum at 2, so the first sendData sees page
        // 1 and replaces the adapter data.
        recreationIMP = new RecreationIMP(this);

        // 第一次启动加载数据
        recreationIMP.getPullDownVideoData(pageNum++, pageSize);
    }

    @Override
    protected void initListener() {
        reuse_top_left_back_iv.setOnClickListener(this);
        mAdapterVideo.setOnLoadMoreListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.reuse_top_left_back_iv:
                finish();
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        /*******************播放器逻辑************************/
        VideoPlayerManager.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        /***************播放器逻辑********************/
        VideoPlayerManager.getInstance().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VideoPlayerManager.getInstance().onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public void onBackPressed() {
        // Back only finishes the screen when the manager's onBackPressed returns true. On false,
        // the activity stays open and super.onBackPressed is never called.
        if (VideoPlayerManager.getInstance().onBackPressed())
            finish();
    }


    /**********************************************************视频播放器 功能实现******************************************************************************/

    private LinearLayoutManager linearLayoutManager;

    /**
     * Next page to request, starting at 1. After page n has been requested it holds n + 1.
     */
    private int pageNum = 1;

    /**
     * With 5 rows per page and a total of 12, the list holds 5, 10 and then 12 rows, and load-more
     * ends after page 3.
     */
    private int pageSize = 5;





    @Override
    public void sendData(VideoBean videoBean) {
        // pageNum was already advanced when the request went out, so subtracting one gives the
        // page these results belong to.
        int currentPage = pageNum - 1;
        if (currentPage == 1) {
            mAdapterVideo.setNewData(videoBean.getMap().getPageInfo().getList());
        } else {
            mAdapterVideo.addData(videoBean.getMap().getPageInfo().getList());
        }
        mAdapterVideo.notifyDataSetChanged();
        // Ends load-more once the adapter holds at least the reported total. Otherwise it marks
        // this load done and re-enables load-more, so the next scroll to the end asks for another
        // page.
        if (mAdapterVideo.getData().size() >= videoBean.getMap().getPageInfo().getTotal()) {
            mAdapterVideo.loadMoreEnd();
        } else {
            mAdapterVideo.loadMoreComplete();
            mAdapterVideo.setEnableLoadMore(true);
        }
    }


    @Override
    public void onLoadMoreRequested() {
        // Sends the current page number and advances it; sendData later recovers that number as
        // pageNum - 1.
        recreationIMP.getPullDownVideoData(pageNum++, pageSize);
    }


}
