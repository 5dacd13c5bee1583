package com.galdenix.fitness.entity;

import java.util.List;

/**
 * One recommended user of the follow tab: avatar URL, name and a list of photo URLs.
 */
public class FollowBean {

    private String url;
    private String name;
    private List<String> sList;

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public List<String> getsList() {
        return sList;
    }
}
