/*
 * Declares callbacks for a timeline table over rows of type T, keyed by Date: row label, refresh,
 * highlight, cell text, and saveRecordForPeriod returning a Boolean.
 */
package com.daldevex.salespoint.gui.desktop.models;

import java.util.Date;

public interface ITimelineProcessingTableModel<T> {

    public void updateTableModel(int row, int col);

    public String formatRowRecordFor(T o);

    public boolean getHighlightCell(Date date, T row, int column);

    public String getValueForPeriod(Date date, T row, int column);

    public Boolean saveRecordForPeriod(Date date, Object GUIObject, T row, int column);
}
