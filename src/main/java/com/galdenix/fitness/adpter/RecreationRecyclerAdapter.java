/*
 * Shows each video list entry as a row with a title and an embedded player. Each bind creates a
 * new ManualPlayer around the row's VideoPlayerView and gives it the entry's title and video URL.
 * It loads the entry's photo into the player's preview image and attaches a listener whose
 * callbacks do nothing. The Activity passed in is used both to build the player and as Glide's
 * lifecycle owner.
 */
package com.galdenix.fitness.adpter;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.widget.TextView;

import chuangyuan.ycj.videolibrary.listener.VideoInfoListener;
import chuangyuan.ycj.videolibrary.video.ManualPlayer;
import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.galdenix.fitness.R;
import com.galdenix.fitness.entity.RecreationVideoBean;
import com.galdenix.fitness.entity.VideoBean;

import java.util.List;

public class RecreationRecyclerAdapter extends BaseQuickAdapter<VideoBean.MapBean.PageInfoBean.ListBean, BaseViewHolder> {
    private Activity mContext;
    private List<RecreationVideoBean> mList;

    public RecreationRecyclerAdapter(@LayoutRes int layoutResId, Activity context) {
        super(layoutResId);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoBean.MapBean.PageInfoBean.ListBean item) {
        TextView recreation_video_data_tv = helper.getView(R.id.recreation_video_data_tv);
        recreation_video_data_tv.setText(item.getVideoTitle());
        VideoPlayerView playerView = helper.getView(R.id.exo_play_context_id);
        // The player is built on each bind, so a recycled row gets a player for its new entry
        // rather than the one it showed before.
        ManualPlayer userPlayer = new ManualPlayer(mContext, playerView);
        userPlayer.setTitle(item.getVideoTitle());
        userPlayer.setPlayUri(item.getVideoUrl());
        // The default big image stays in the preview until the photo URL finishes loading.
        Glide.with(mContext).load(item.getPhotoUrl()).placeholder(R.mipmap.default_big_bg).into(playerView.getPreviewImage());
        userPlayer.setVideoInfoListener(new VideoInfoListener() {
            @Override
            public void onPlayStart() {

            }
            @Override
            public void onLoadingChanged() {

            }
            @Override
            public void onPlayerError(ExoPlaybackException e) {

            }
            @Override
            public void onPlayEnd() {

            }
            @Override
            public void isPlaying(boolean playWhenReady) {
            }
        });
    }
}
