package com.fenronia.bimo.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 写字记录: {"id","wordId","wordName","content","imgUrl","createTime"}.
 * Parcelable, so that it can be handed to the study and score screens under "value".
 */
public class BimoWriterecord implements Parcelable {

    private String id;
    private String wordId;
    private String wordName;
    private String content;
    private String imgUrl;
    private String createTime;

    public BimoWriterecord() {
    }

    protected BimoWriterecord(Parcel in) {
        id = in.readString();
        wordId = in.readString();
        wordName = in.readString();
        content = in.readString();
        imgUrl = in.readString();
        createTime = in.readString();
    }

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
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(wordId);
        dest.writeString(wordName);
        dest.writeString(content);
        dest.writeString(imgUrl);
        dest.writeString(createTime);
    }

    public String getId() {
        return id;
    }

    public String getWordId() {
        return wordId;
    }

    public void setWordId(String wordId) {
        this.wordId = wordId;
    }

    public void setWordName(String wordName) {
        this.wordName = wordName;
    }

    public String getContent() {
        return content;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
