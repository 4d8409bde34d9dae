package com.daldevex.salespoint.gui.desktop.components.inputs;

import java.util.Date;

/**
 * Receives the span chosen in the input field and the date derived from it.
 */
public interface EmbeddedDateInfoChanged
{
    /**
     *  @param value the value whether it be the amount of minutes, hours, days, weeks, months, etc.
     *  @param metric [Mins, Hours, Days, Weeks, Months, Years]
     *  @param valueAPASTDate the date obtained by adding the value to today
     */
    public void onDateUpdated(Integer value, String metric, Date valueAPASTDate);
}
