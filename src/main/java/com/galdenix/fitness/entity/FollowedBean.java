package com.galdenix.fitness.entity;

/**
 * A followed post entry. The code only names it as a list element type; no member is read.
 */
public class FollowedBean {
}
