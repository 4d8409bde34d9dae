/*
 * Defines a contract for a named component whose Date value callers can set and read back.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import java.util.Date;

public interface DateProvidingComponent {
    public void setTimeValue(Date time);
    public Date getTimeValue();
    public String getName();
}
