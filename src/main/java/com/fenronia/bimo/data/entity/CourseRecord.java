/*
 * A learning record row. Gson fills the server fields, while the list changes checked and
 * learnTime through their setters.
 */
package com.fenronia.bimo.data.entity;

import java.io.Serializable;

/**
 * 学习记录 (course/record/list): {"id","courseId","courseType","courseName","videoUrl","version",
 * "authorName","imgUrl","duration","learnTime"}. duration is "HH:mm:ss", learnTime "mm:ss".
 * checked is the list's own selection and is not sent by the server.
 */
public class CourseRecord implements Serializable {

    private String id;
    private String courseId;
    private String courseType;
    private String courseName;
    private String videoUrl;
    private String version;
    private String authorName;
    private String imgUrl;
    private String duration;
    private String learnTime;
    /**
     * Starts false on every parsed record, because Gson leaves fields missing from the reply at
     * their Java default.
     */
    private boolean checked;

    public String getId() {
        return id;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseType() {
        return courseType;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVersion() {
        return version;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getDuration() {
        return duration;
    }

    public String getLearnTime() {
        return learnTime;
    }

    /**
     * Lets code replace the learned time locally; the value is not checked against the mm:ss form.
     */
    public void setLearnTime(String learnTime) {
        this.learnTime = learnTime;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
