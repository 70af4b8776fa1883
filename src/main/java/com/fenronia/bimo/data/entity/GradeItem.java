package com.fenronia.bimo.data.entity;

import java.io.Serializable;

/**
 * 硬笔年级课程 (hardpen/getGradeList): {"id","title","imgUrl","videoUrl"}.
 */
public class GradeItem implements Serializable {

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
