/*
 * Adds the speaker and version to the fields inherited from CourseIndexItem.
 */
package com.fenronia.bimo.data.entity;

/**
 * 实时课程 (course/list, type "course"): {"id","title","courseSpeaker","version","imgUrl","videoUrl"}.
 */
public class CourseSummary extends CourseIndexItem {

    private String courseSpeaker;
    private String version;

    public String getCourseSpeaker() {
        return courseSpeaker;
    }

    public String getVersion() {
        return version;
    }
}
