/*
 * Serializable wrapper around one WordEntity; callers must null-check getWordEntity before reading
 * any of its fields.
 */
package com.fenronia.bimo.data.entity;

import java.io.Serializable;

/**
 * 字查询结果 (words/getAll): {"wordEntity":{...}}; wordEntity is null for an unknown code.
 */
public class WordList implements Serializable {

    private WordEntity wordEntity;

    public WordEntity getWordEntity() {
        return wordEntity;
    }
}
