/*
 * A writing record that Gson parses from JSON and screens pass along as a Parcelable. The four
 * string fields are written and read back in one fixed order.
 */
package com.fenronia.bimo.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 写字记录: {"wordId","wordName","imgUrl","createTime"}.
 * Parcelable, so that it can be handed to the study and score screens under "value".
 */
public class BimoWriterecord implements Parcelable {

    private String wordId;
    private String wordName;
    private String imgUrl;
    private String createTime;

    /**
     * Lets Gson and code create an empty record next to the Parcel constructor.
     */
    public BimoWriterecord() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one order without
     * the other swaps field values.
     */
    protected BimoWriterecord(Parcel in) {
        wordId = in.readString();
        wordName = in.readString();
        imgUrl = in.readString();
        createTime = in.readString();
    }

    /**
     * Android finds this static field by its name, CREATOR, to rebuild records and arrays from a
     * Parcel.
     */
    public static final Creator<BimoWriterecord> CREATOR = new Creator<BimoWriterecord>() {
        @Override
        public BimoWriterecord createFromParcel(Parcel in) {
            return new BimoWriterecord(in);
        }

        @Override
        public BimoWriterecord[] newArray(int size) {
            return new BimoWriterecord[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the record holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are written as null and come back as null.
        dest.writeString(wordId);
        dest.writeString(wordName);
        dest.writeString(imgUrl);
        dest.writeString(createTime);
    }

    public String getWordId() {
        return wordId;
    }

    public void setWordId(String wordId) {
        this.wordId = wordId;
    }

    public String getWordName() {
        return wordName;
    }

    public void setWordName(String wordName) {
        this.wordName = wordName;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
