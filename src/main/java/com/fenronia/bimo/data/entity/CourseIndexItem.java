/*
 * The base course item read by Gson. Subclasses add their own fields, and because Gson also fills
 * inherited fields, one JSON object fills both levels.
 */
package com.fenronia.bimo.data.entity;

import java.io.Serializable;

/**
 * 课程首页列表项 (course/index/list): {"id","title","imgUrl","videoUrl"}; the other course items extend it.
 */
public class CourseIndexItem implements Serializable {

    private String id;
    private String title;
    private String imgUrl;
    private String videoUrl;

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
}
