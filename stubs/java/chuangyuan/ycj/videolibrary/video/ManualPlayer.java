package chuangyuan.ycj.videolibrary.video;

import android.app.Activity;
import android.view.View;

import chuangyuan.ycj.videolibrary.listener.VideoInfoListener;
import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

/**
 * Stand-in for yjPlay's ManualPlayer (not served by any registry here): a player that starts
 * when the user taps play on its view. It decodes nothing: starting reports onPlayStart and
 * isPlaying(true), a second tap (or the manager releasing it) reports isPlaying(false) and
 * onPlayEnd. Only one player plays at a time, through {@link VideoPlayerManager}.
 */
public class ManualPlayer {

    private final VideoPlayerView playerView;
    /** The video to play; kept as given, since the stand-in decodes nothing. */
    private String playUri;
    private VideoInfoListener videoInfoListener;
    private boolean playing;
    private boolean paused;

    public ManualPlayer(Activity activity, VideoPlayerView playerView) {
        this.playerView = playerView;
        playerView.setPlaying(false);
        playerView.setOnPlayClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playing) {
                    stop();
                } else {
                    start();
                }
            }
        });
    }

    public void setTitle(String title) {
        playerView.setTitle(title);
    }

    public void setPlayUri(String uri) {
        this.playUri = uri;
    }

    public void setVideoInfoListener(VideoInfoListener listener) {
        this.videoInfoListener = listener;
    }

    private void start() {
        VideoPlayerManager.getInstance().setCurrent(this);
        playing = true;
        paused = false;
        playerView.setPlaying(true);
        videoInfoListener.onPlayStart();
        videoInfoListener.isPlaying(true);
    }

    void stop() {
        playing = false;
        paused = false;
        playerView.setPlaying(false);
        videoInfoListener.isPlaying(false);
        videoInfoListener.onPlayEnd();
        VideoPlayerManager.getInstance().clearCurrent(this);
    }

    void pause() {
        if (playing && !paused) {
            paused = true;
            playerView.setPlaying(false);
            videoInfoListener.isPlaying(false);
        }
    }

    void resume() {
        if (playing && paused) {
            paused = false;
            playerView.setPlaying(true);
            videoInfoListener.isPlaying(true);
        }
    }
}
