package com.galdenix.fitness.entity.dynamic;

/**
 * Element type of the fans/follows screen's unused list; no member is read.
 */
public class MyFanOrFollowBean {
}
