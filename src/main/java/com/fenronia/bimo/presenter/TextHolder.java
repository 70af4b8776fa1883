/*
 * Single setter that takes one text string.
 */
package com.fenronia.bimo.presenter;

public interface TextHolder {
    void setText(String text);
}
