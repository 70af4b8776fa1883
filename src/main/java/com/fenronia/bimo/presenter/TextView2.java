package com.fenronia.bimo.presenter;

/**
 * A message presenter: navigate(message) opens the screen a message names.
 */
public interface TextView2 {

    void navigate(String message);
}
