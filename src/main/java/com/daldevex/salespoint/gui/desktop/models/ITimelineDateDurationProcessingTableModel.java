/*
 * Declares callbacks for a timeline table over rows of type T: a row label, a cell refresh, and a
 * highlight flag and text for each DateDimension period and column.
 */
package com.daldevex.salespoint.gui.desktop.models;

import com.daldevex.data.utils.date.DateDimension;

public interface ITimelineDateDurationProcessingTableModel<T> {

    public void updateTableModel(int row, int col);

    public String formatRowRecordFor(T o);

    public boolean getHighlightCell(DateDimension date, T row, int column);

    public String getValueForPeriod(DateDimension date, T row, int column);
}
