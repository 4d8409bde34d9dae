/*
 * Contract for a panel whose alpha can be faded, which hands back its Swing panel and takes part
 * in a switcher's back navigation.
 */
package com.daldevex.harmony.panels;

import javax.swing.JPanel;

public interface Fadable {
    public float getAlpha();
    public void setAlpha(float f);
    public void fade();
    public JPanel getThisPanel();
    public void onFade();
    public void cleanUpResources();
    public void refreshView();
    public boolean checkAccess();
    public void loadPanelResources();
    public void setSwitcher(Switcher switcher);
    public void setBackButtonSwitch(Switcher sw, Fadable previous);
}
