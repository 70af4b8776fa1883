/*
 * Serializable pair of a float rating fraction and an integer count of people, with plain
 * accessors and no checks.
 */
package com.fenronia.bimo.data.entity;

import java.io.Serializable;

public class RatingStats implements Serializable {

    private float fraction;
    private int peopleNum;

    public float getFraction() {
        return fraction;
    }

    public void setFraction(float fraction) {
        this.fraction = fraction;
    }

    public int getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(int peopleNum) {
        this.peopleNum = peopleNum;
    }
}
