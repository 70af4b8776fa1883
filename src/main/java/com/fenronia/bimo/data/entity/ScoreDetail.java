/*
 * Adds four read-only score strings to BaseResponse. Nothing here parses or computes them, so
 * averageScore is whatever the reply carried, not a mean of the other three. Each score reads null
 * if absent.
 */
package com.fenronia.bimo.data.entity;

/**
 * 写字评分记录 (writerecord/getWriteRecords): {"result","message","firstScore","secondScore","thirdScore","averageScore"}.
 * Scores are strings, shown as received.
 */
public class ScoreDetail extends BaseResponse {

    private String firstScore;
    private String secondScore;
    private String thirdScore;
    private String averageScore;

    public String getFirstScore() {
        return firstScore;
    }

    public String getSecondScore() {
        return secondScore;
    }

    public String getThirdScore() {
        return thirdScore;
    }

    public String getAverageScore() {
        return averageScore;
    }
}
