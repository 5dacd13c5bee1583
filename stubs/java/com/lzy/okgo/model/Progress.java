package com.lzy.okgo.model;

/**
 * Stand-in for OkGo 3's Progress (not served by any registry here): how many bytes of a
 * request body have been written so far.
 */
public class Progress {

    public final long currentSize;

    public Progress(long currentSize) {
        this.currentSize = currentSize;
    }
}
