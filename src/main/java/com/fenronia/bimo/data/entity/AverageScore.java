/*
 * Response entity that carries an average score as a string, on top of whatever BaseResponse
 * contributes.
 */
package com.fenronia.bimo.data.entity;

public class AverageScore extends BaseResponse {

    private String averageScore;

    public String getAverageScore() {
        return averageScore;
    }

    public void setAverageScore(String averageScore) {
        this.averageScore = averageScore;
    }
}
