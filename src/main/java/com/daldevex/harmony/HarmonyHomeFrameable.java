/*
 * Contract for the application's home window. It extends MenuViewManager and exposes the frame, a
 * propagation listener and a propagation id. It takes propagated UI events and key events, and it
 * can be initiated, returned to the home page or have its main menu reloaded.
 */
package com.daldevex.harmony;

import com.daldevex.harmony.dialogs.DataViewingComponent;

import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFrame;

public interface HarmonyHomeFrameable extends MenuViewManager{

    public UIPropagationListener getPropagationListener();

    public void initiate(boolean reload);

    public void initiate(Map<String, String> mapValues);

    public void onDoubleTapBar(JComponent home, boolean login);

    void addListeners(DataViewingComponent componet);

    public AbstractButton getToggledActionBeforeLogin();

    public String getPropagationId();

    public JFrame getHomeFrame();

    public void onUIEventPropagated(Object propagationData, UIPropagationMode mode);

    public boolean dispatchKeyEvent(KeyEvent e);

    public void showHomePage();

    public void reloadMainMenu();

}
