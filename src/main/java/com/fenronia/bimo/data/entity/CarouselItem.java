package com.fenronia.bimo.data.entity;

import java.io.Serializable;

/**
 * 轮播图 (course/carousel/list): {"id","title","imgUrl","videoUrl","courseType"}.
 */
public class CarouselItem implements Serializable {

    private String id;
    private String title;
    private String imgUrl;
    private String videoUrl;
    private String courseType;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getCourseType() {
        return courseType;
    }
}
