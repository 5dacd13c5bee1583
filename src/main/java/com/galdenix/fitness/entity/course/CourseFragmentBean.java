package com.galdenix.fitness.entity.course;

/**
 * Element type of the course fragments' unused item lists; no member is read.
 */
public class CourseFragmentBean {
}
