/*
 * Shows a fitness strategy fetched as JSON from the URL passed in the "linkurl" intent extra. The
 * screen has a header with title, image, HTML content and sub-category, followed by a list of
 * detail sections and a list of video thumbnails. initView reads the URL, binds the views and
 * builds both adapters. createPresenter then issues the GET and fills those views and adapters on
 * success. Video playback runs per row through ManualPlayer and follows the activity lifecycle
 * through the VideoPlayerManager singleton.
 */
package com.galdenix.fitness.activity;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import chuangyuan.ycj.videolibrary.listener.VideoInfoListener;
import chuangyuan.ycj.videolibrary.video.ManualPlayer;
import chuangyuan.ycj.videolibrary.video.VideoPlayerManager;
import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.galdenix.fitness.R;
import com.galdenix.fitness.base.BaseMVPActivity;
import com.galdenix.fitness.base.adapter.BaseAdapterHelper;
import com.galdenix.fitness.base.adapter.QuickAdapter;
import com.galdenix.fitness.entity.FinessStrategyBean;
import com.galdenix.fitness.imp.topic.ITopicPresenter;
import com.galdenix.fitness.util.GsonUtil;
import com.galdenix.fitness.widget.XListView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.exception.ApiException;
import com.zzhoujay.richtext.RichText;

public class FitnessStrategyActivity extends BaseMVPActivity<ITopicPresenter>{

    /**
     * Detail-section list, refilled from the response's strategy details.
     */
    private XListView listView;
    private QuickAdapter<FinessStrategyBean.MapBean.StrategyDetailsBean> quickAdapter;
    /**
     * Request address read in initView and used by createPresenter, so initView must run first or
     * the GET is built from null.
     */
    private String url;

    private TextView title,content,text,video_text;
    private ImageView imageView;
    private XListView video_listView;
    private QuickAdapter<FinessStrategyBean.MapBean.VideoList> videoQuick;
    @Override
    protected int getLayoutView() {
        return R.layout.activit_fitness_strategy;
    }

    @Override
    protected void initView() {
        url = getIntent().getStringExtra("linkurl");

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        title = findViewById(R.id.title);
        imageView = findViewById(R.id.imageview);
        content = findViewById(R.id.content);
        text = findViewById(R.id.text);
        video_text = findViewById(R.id.video_text);
        listView = findViewById(R.id.listview);
        video_listView = findViewById(R.id.video_listview);

        // Each detail row shows its title as plain text and renders its content as HTML through
        // RichText. It loads its photo with Glide, showing the default background until the image
        // arrives, and center-crops the photo to the view.
        quickAdapter = new QuickAdapter<FinessStrategyBean.MapBean.StrategyDetailsBean>(this,R.layout.item_fitness_strategy) {
            @Override
            protected void convert(BaseAdapterHelper helper, FinessStrategyBean.MapBean.StrategyDetailsBean item) {
                helper.setText(R.id.title,item.getStrategyDetailTitleName());
                TextView content = helper.getView(R.id.content);
                RichText.fromHtml(item.getContent()).into(content);
                ImageView photo = helper.getView(R.id.photo);
                Glide.with(context).load(item.getPhotoUrl())
                        .placeholder(R.mipmap.default_big_bg)
                        .centerCrop()
                        .into(photo);
            }
        };
        listView.setAdapter(quickAdapter);

        // Each video row starts as a thumbnail, and playback is set up only when that thumbnail is
        // tapped.
        videoQuick = new QuickAdapter<FinessStrategyBean.MapBean.VideoList>(this,R.layout.item_video_img) {
            @Override
            protected void convert(BaseAdapterHelper helper, final FinessStrategyBean.MapBean.VideoList item) {
                final ImageView photo = helper.getView(R.id.photo);
                Glide.with(context).load(item.getPhotoUrl())
                        .placeholder(R.mipmap.default_big_bg)
                        .centerCrop()
                        .into(photo);
                // The player view and the item are final so the click listener can capture them,
                // which ties each row's listener to its own player view.
                final VideoPlayerView playerView = helper.getView(R.id.exo_play_context_id);
                photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // INVISIBLE rather than GONE keeps the thumbnail's space, so the row keeps
                        // its layout while the player takes over.
                        photo.setVisibility(View.INVISIBLE);
                        // A new ManualPlayer is created on every tap, bound to this row's
                        // VideoPlayerView and given the item's title and video URL.
                        ManualPlayer userPlayer = new ManualPlayer(FitnessStrategyActivity.this, playerView);
                        userPlayer.setTitle(item.getVideoTitle());
                        userPlayer.setPlayUri(item.getVideoUrl());
                        userPlayer.setVideoInfoListener(new VideoInfoListener() {
                            @Override
                            public void onLoadingChanged() {

                            }

                            @Override
                            public void onPlayerError(ExoPlaybackException error) {

                            }

                            @Override
                            public void onPlayEnd() {

                            }

                            @Override
                            public void isPlaying(boolean playWhenReady) {

                            }

                            @Override
                            public void onPlayStart() {

                            }
                        });
                    }
                });

            }
        };
        video_listView.setAdapter(videoQuick);
    }

    @Override
    protected void createPresenter() {
        // Issues a GET to url and receives the body as a raw String, which is parsed in onSuccess.
        EasyHttp.get(url)
                .execute(new CallBack<String>(){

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
                        Log.e("strategy",s);

                        // Everything below reads from bean.getMap(): strategy feeds the header,
                        // while strategyDetails and videos feed the two lists.
                        FinessStrategyBean bean = GsonUtil.jsonStringToClassWithGson(s,FinessStrategyBean.class);
                        // The constant-first equals tolerates a null result, and any result other
                        // than "success" leaves every view unchanged.
                        if ("success".equals(bean.getResult())){

                            title.setText(bean.getMap().getStrategy().getTitleName());
                            // The header image gets the placeholder but no centerCrop, unlike the
                            // list rows.
                            Glide.with(FitnessStrategyActivity.this).load(bean.getMap().getStrategy().getPhotoUrl())
                                    .placeholder(R.mipmap.default_big_bg)
                                    .into(imageView);
                            RichText.fromHtml(bean.getMap().getStrategy().getContent()).into(content);
                            text.setText(bean.getMap().getStrategy().getStrategySubCategoryName());
                            // Clearing before addAll replaces the rows instead of appending, so a
                            // repeated response does not duplicate them. notifyDataSetChanged is
                            // what makes the list redraw.
                            quickAdapter.clear();
                            quickAdapter.addAll(bean.getMap().getStrategyDetails());
                            quickAdapter.notifyDataSetChanged();

                            videoQuick.clear();
                            videoQuick.addAll(bean.getMap().getVideos());
                            videoQuick.notifyDataSetChanged();
                        }


                    }
                });
    }



    @Override
    protected void initListener() {

    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * Resume, pause and destroy are forwarded to the shared VideoPlayerManager after the framework
     * call, so any row's player follows the activity lifecycle.
     */
    @Override
    public void onResume() {
        super.onResume();
        VideoPlayerManager.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        VideoPlayerManager.getInstance().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VideoPlayerManager.getInstance().onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The activity finishes only when the player manager returns true. Because
        // super.onBackPressed is never called, a false result keeps the activity open and leaves
        // the press to the player.
        if (VideoPlayerManager.getInstance().onBackPressed()){
            finish();
        }
    }
}
