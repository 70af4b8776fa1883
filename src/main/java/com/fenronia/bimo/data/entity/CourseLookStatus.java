package com.fenronia.bimo.data.entity;

/**
 * 课程是否已看 (course/isLook).
 */
public class CourseLookStatus extends BaseResponse {

}
