package com.galdenix.fitness.entity.course;

/**
 * One coach video entry: its cover URL and its name.
 */
public class CourseDetailVideoBean {

    private String url;
    private String name;

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }
}
