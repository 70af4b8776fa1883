/*
 * Carries one course-viewing record of four strings. The no-argument constructor leaves every
 * field null, and the four-argument one fills them in userId, courseId, courseType, learnTime
 * order. Only learnTime has a setter, so the watched time can change while the identity fields
 * stay fixed.
 */
package com.fenronia.bimo.data.entity.account;

import java.io.Serializable;

/**
 * 课程播放参数: who watches which course, and how long (learnTime "mm:ss").
 * courseType is "course", "logicians", "micro" or "pen".
 */
public class CourseParams implements Serializable {

    private String userId;
    private String courseId;
    private String courseType;
    private String learnTime;

    public CourseParams() {
    }

    public CourseParams(String userId, String courseId, String courseType, String learnTime) {
        this.userId = userId;
        this.courseId = courseId;
        this.courseType = courseType;
        this.learnTime = learnTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseType() {
        return courseType;
    }

    public String getLearnTime() {
        return learnTime;
    }

    public void setLearnTime(String learnTime) {
        this.learnTime = learnTime;
    }
}
