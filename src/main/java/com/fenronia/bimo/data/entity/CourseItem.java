package com.fenronia.bimo.data.entity;

import java.io.Serializable;

/**
 * 名家课程 (course/list, type "logicians"): {"id","title","logiciansName","imgUrl","videoUrl"}.
 */
public class CourseItem implements Serializable {

    private String id;
    private String title;
    private String logiciansName;
    private String imgUrl;
    private String videoUrl;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLogiciansName() {
        return logiciansName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
