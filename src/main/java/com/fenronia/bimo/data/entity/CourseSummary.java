package com.fenronia.bimo.data.entity;

import java.io.Serializable;

/**
 * 实时课程 (course/list, type "course"): {"id","title","courseSpeaker","version","imgUrl","videoUrl"}.
 */
public class CourseSummary implements Serializable {

    private String id;
    private String title;
    private String courseSpeaker;
    private String version;
    private String imgUrl;
    private String videoUrl;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCourseSpeaker() {
        return courseSpeaker;
    }

    public String getVersion() {
        return version;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
