package com.daldevex.activity.plug;

import javax.swing.ImageIcon;

/**
 * An action a plug offers on its context menu. The view shows name, description and icon, and
 * runs the process on the Swing event thread when the item is chosen.
 */
public interface SpikeActivityPlugEventAction {

    public String getActionName();

    public String getEventDescripton();

    public ImageIcon getActionIcon();

    public Runnable getActionProcess();
}
