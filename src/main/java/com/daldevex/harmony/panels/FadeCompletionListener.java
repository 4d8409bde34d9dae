/*
 * Single-method callback that Switcher.switchPanels receives and that Stretchable panels store.
 */
package com.daldevex.harmony.panels;

public interface FadeCompletionListener {
    public void onFadeCompleted();
}
