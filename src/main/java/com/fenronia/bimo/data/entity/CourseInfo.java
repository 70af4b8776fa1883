package com.fenronia.bimo.data.entity;

import java.io.Serializable;

/**
 * 微课 (course/list, type "micro"): {"id","title","version","microlectureAuthor","imgUrl","videoUrl"}.
 */
public class CourseInfo implements Serializable {

    private String id;
    private String title;
    private String version;
    private String microlectureAuthor;
    private String imgUrl;
    private String videoUrl;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getVersion() {
        return version;
    }

    public String getMicrolectureAuthor() {
        return microlectureAuthor;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
