package chuangyuan.ycj.videolibrary.listener;

import com.google.android.exoplayer2.ExoPlaybackException;

/**
 * Stand-in for yjPlay's VideoInfoListener (not served by any registry here): what a player
 * reports about its playback.
 */
public interface VideoInfoListener {

    void onPlayStart();

    void onLoadingChanged();

    void onPlayerError(ExoPlaybackException e);

    void onPlayEnd();

    void isPlaying(boolean playWhenReady);
}
