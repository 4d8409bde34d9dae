/*
 * Contract for the object that swaps the visible panels; the slide tasks call fadeThruPanels to
 * show the panel they end on.
 */
package com.daldevex.harmony.panels;

public interface Switcher {
        public void setTransitionComplete(boolean b);

        public void switchPanels(FadeCompletionListener listener, Fadable component);

        public void setPresentFadable(Fadable component);
        public void setPreviousFadable(Fadable component);
        public void fadeThruPanels(Fadable toBeReturned);
    }
