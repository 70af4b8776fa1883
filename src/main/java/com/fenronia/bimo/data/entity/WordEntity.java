/*
 * Read-only, serializable word record of five strings; status is kept as text, so checks against
 * it must compare strings. There are no setters, so fields hold only what reflective parsing
 * writes and read null when absent.
 */
package com.fenronia.bimo.data.entity;

import java.io.Serializable;

/**
 * 扫码得到的字 (WordList 的 wordEntity): {"id","name","gifUrl","videoUrl","status"}.
 * status "1" hides the writing tabs of the study screen.
 */
public class WordEntity implements Serializable {

    private String id;
    private String name;
    private String gifUrl;
    private String videoUrl;
    private String status;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getStatus() {
        return status;
    }
}
