/*
 * Inherits id, title and the image and video URLs, and adds the version and the microlectureAuthor
 * name.
 */
package com.fenronia.bimo.data.entity;

/**
 * 微课 (course/list, type "micro"): {"id","title","version","microlectureAuthor","imgUrl","videoUrl"}.
 */
public class CourseInfo extends CourseIndexItem {

    private String version;
    private String microlectureAuthor;

    public String getVersion() {
        return version;
    }

    public String getMicrolectureAuthor() {
        return microlectureAuthor;
    }
}
