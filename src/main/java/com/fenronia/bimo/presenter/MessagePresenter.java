/*
 * A single call that takes a message string and returns nothing.
 */
package com.fenronia.bimo.presenter;

/**
 * A message presenter: navigate(message) opens the screen a message names.
 */
public interface MessagePresenter {

    void navigate(String message);
}
