/*
 * Holds a list of row objects and a list of dates that DateSeriesCalculator computes from a start
 * date, a span and two metric strings. Each date is one column and each object is one row. Both
 * constructors and setDateSeriesData rebuild the date list, so the column count follows the most
 * recent parameters. Cells are read-only and typed as String.
 */
package com.daldevex.desktop.tables.models;

import com.daldevex.data.utils.date.DateSeriesCalculator;
import com.daldevex.desktop.tables.ContextTableModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Table model whose columns are the dates of a time series starting at a given date.
 */
public class CalendarViewTableModel<T> extends ContextTableModel {

    private Date startDate;
    private String metric;
    private Integer span;
    private String unitMetric;
    /**
     * One entry per column, because getColumnCount returns its size; it is recomputed whenever the
     * start date, span or metric strings are replaced.
     */
    private List<Date> seriesColList;
    private DateSeriesCalculator seriesCal;
    private List<T> objectsList;

    public CalendarViewTableModel(Date startDate,
            Integer span,
            String metric,
            String unitMetric) {
        this.startDate = startDate;
        this.metric = metric;
        this.span = span;
        this.unitMetric = unitMetric;
        this.seriesCal = new DateSeriesCalculator(startDate);
        // Columns are fixed here from the arguments, but the objects list starts empty, so the
        // table has no rows until setDateSeriesData supplies them.
        this.seriesColList = seriesCal.getTimeSeries(unitMetric, span, metric, true);
        this.objectsList = new ArrayList<T>();
    }

    public CalendarViewTableModel() {
        // Defaults are today's date and a span of 12, with "Weeks" as metric and "Days" as unit,
        // passed unchanged to the calculator.
        this.startDate = new Date();
        this.metric = "Weeks";
        this.span = 12;
        this.unitMetric = "Days";
        this.seriesCal = new DateSeriesCalculator(startDate);
        this.seriesColList = seriesCal.getTimeSeries(unitMetric, span, metric, true);
        this.objectsList = new ArrayList<T>();
    }

    @Override
    public int getRowCount() {
        return objectsList.size();
    }

    @Override
    public int getColumnCount() {
        return this.seriesColList.size();
    }

    public void setDateSeriesData(List<T> dataList,
            Date startDate,
            Integer span,
            String metric,
            String unitMetric) {

        this.startDate = startDate;
        this.metric = metric;
        this.span = span;
        this.unitMetric = unitMetric;

        this.seriesCal = new DateSeriesCalculator(startDate);
        this.seriesColList = seriesCal.getTimeSeries(unitMetric, span, metric, true);

        // A fresh list means later changes to the caller's list do not alter the rows; a null
        // dataList fails in addAll.
        this.objectsList = new ArrayList<T>();
        this.objectsList.addAll(dataList);
    }

    @Override
    public Object getValueAt(int row, int column) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Class getColumnClass(int column) {
        return String.class;
    }

    @Override
    public String getColumnName(int column) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }
}
