/*
 * Single-method callback that a field editor calls with its final text.
 */
package com.fenronia.bimo.presenter;

/**
 * Takes the text typed into a single profile field.
 */
public interface ProfileField {
    void saveText(String content);
}
