package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer 2's ExoPlaybackException (not served by any registry here): a playback
 * failure reported to VideoInfoListener.onPlayerError. The yjPlay stand-in decodes nothing, so it
 * never raises one.
 */
public class ExoPlaybackException extends Exception {
}
