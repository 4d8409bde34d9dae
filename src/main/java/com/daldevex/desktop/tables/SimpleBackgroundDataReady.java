package com.daldevex.desktop.tables;

import java.util.List;

/**
 * Receives a list that was loaded in the background, on the Swing event thread.
 */
public interface SimpleBackgroundDataReady<T> {

    void onListAvailable(List<T> data);
}
