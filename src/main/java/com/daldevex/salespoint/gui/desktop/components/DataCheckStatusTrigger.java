/*
 * Callback contract that receives the time of going online or offline, plus two boolean flags that
 * the implementor stores.
 */
package com.daldevex.salespoint.gui.desktop.components;

import java.util.Date;

public interface DataCheckStatusTrigger {
    public void onOnline(Date time);
    public void onOffline(Date time);
    public boolean isNotified();
    public void setNotified(boolean notified);
    public boolean isNotifiedOff();
    public void setNotifiedOff(boolean notified);
}
