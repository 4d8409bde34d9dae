package com.daldevex.salespoint.gui.desktop.components.charts;

import java.util.Date;

/**
 * A view that follows the date range of a date based query: the query hands it the start and end
 * dates each time it runs, and commitChanges lets the view apply what it holds.
 */
public interface ChartableByDate {

  public void setStartDate(Date startDate);

  public void setEndDate(Date endDate);

  public void commitChanges();
}
