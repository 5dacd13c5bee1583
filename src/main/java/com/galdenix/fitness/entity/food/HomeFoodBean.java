package com.galdenix.fitness.entity.food;

/**
 * Older home diet bean; only its nested ChildList type is named (by an unused adapter field).
 */
public class HomeFoodBean {

    /**
     * One child cell of the older diet list; no member is read.
     */
    public static class ChildList {
    }
}
