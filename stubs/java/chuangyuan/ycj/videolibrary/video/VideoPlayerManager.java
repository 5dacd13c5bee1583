package chuangyuan.ycj.videolibrary.video;

/**
 * Stand-in for yjPlay's VideoPlayerManager (not served by any registry here): holds the one
 * player that is playing and passes the screen's pause, resume, back press and destruction on to it.
 */
public class VideoPlayerManager {

    private static final VideoPlayerManager INSTANCE = new VideoPlayerManager();

    private ManualPlayer current;

    private VideoPlayerManager() {
    }

    public static VideoPlayerManager getInstance() {
        return INSTANCE;
    }

    /** Makes the given player the playing one, ending the one that played before. */
    void setCurrent(ManualPlayer player) {
        if (current != null && current != player) {
            current.stop();
        }
        current = player;
    }

    void clearCurrent(ManualPlayer player) {
        if (current == player) {
            current = null;
        }
    }

    public void onResume() {
        if (current != null) {
            current.resume();
        }
    }

    public void onPause() {
        if (current != null) {
            current.pause();
        }
    }

    /** Ends the playing player: the screen that held it is gone. */
    public void onDestroy() {
        if (current != null) {
            current.stop();
        }
    }

    /**
     * Ends the playing player. There is no full-screen mode to leave first, so the screen may
     * always close: returns true.
     */
    public boolean onBackPressed() {
        if (current != null) {
            current.stop();
        }
        return true;
    }
}
