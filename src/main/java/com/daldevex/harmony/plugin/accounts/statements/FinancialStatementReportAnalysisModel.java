/*
 * Displays a financial statement as a table with one row per title from getTitles and one column
 * per date period after a leading title column. Period data is computed lazily: the first
 * getValueAt for a period registers an empty row map and submits a subclass-made task to the
 * system thread service, which fills the map in the background while cells show placeholders.
 * Values read from ready cells are also stored per row for charting, and onReportReady tracks
 * which periods have finished so the graph tools can be enabled once all are in.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.plugin.accounts.statements.charting.ChartCollectionManager;
import com.daldevex.salespoint.operations.accounts.finance.ISKey;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class FinancialStatementReportAnalysisModel
        extends ContextTableModel<ISKey> implements ReportProcessingReadyListener {

    private List<DateDimension> periods;
    private final List<DateDimension> noReadyPeiodsList;
    private Map<DateDimension, Map<Integer, ISKey>> reportDataMap = Collections.synchronizedMap(new HashMap<>());
    private final ReportChartButtonControl buttonCOntrol;

    /**
     * A period listed twice needs two onReportReady calls before graphing is enabled, because
     * List.remove drops one occurrence per call.
     */
    public FinancialStatementReportAnalysisModel(List<DateDimension> periods, ReportChartButtonControl buttonCOntrol) {
        this.periods = periods;
        this.buttonCOntrol = buttonCOntrol;
        //This list is used to flag whether a period has been added
        noReadyPeiodsList = new ArrayList(periods);
    }

    /**
     * Touching every cell starts background computation for each period not yet requested and
     * records every row title in HEADINGS; chart values are stored only for cells whose data is
     * already ready when they are read.
     */
    public final void forceCaching() {
        for (int i = 0; i < getRowCount(); i++) {
            for (int j = 0; j < getColumnCount(); j++) {
                //Thus, request the model to preload the value.
                getValueAt(i, j);
            }
        }
    }



    @Override
    public void onReportReady(DateDimension monthlyReportTime) {
        /**
         * This method is called whenever a single period is added. We use it to
         * control the addition and display of graphs, which are only enabled
         * once every period has been added.
         */
        noReadyPeiodsList.remove(monthlyReportTime);
        //once everything is loaded, enable/init graphing tools
        if (noReadyPeiodsList.isEmpty() && getChartManager() != null) {
            // The graph range runs from the first to the last element of periods as given.
            DateDimension start = periods.get(0);
            DateDimension end = periods.get(periods.size() - 1);
            if (buttonCOntrol != null) {
                buttonCOntrol.enableGraphTools(getChartManager(), start, end);
            }
        }
    }

    /**
     * Returning null here means onReportReady never enables graph tools unless a subclass
     * overrides this to return a manager.
     */
    public ChartCollectionManager getChartManager() {
        return null;
    }

    public abstract List<String> getTitles();

    public abstract Runnable createNewReportProcessRunnable(
            final Map<DateDimension, Map<Integer, ISKey>> reportDataMap,
            final DateDimension monthlyReportTime, final ContextTableModel model, final int column, final int row);

    @Override
    public final int getRowCount() {
        return getTitles().size();
    }

    @Override
    public final int getColumnCount() {
        return periods.size() + 1;
    }

    protected String getColumnDimensions(int columnIndex) {
        if (columnIndex == 0) {
            return "120,300,600";
        } else {
            return "100,200,250";
        }
    }

    /**
     * Unlike getValueAt, this never starts a computation and never returns null: a missing period
     * or row yields a "Loading..." key with value 0.00 and the period's own dates. Column 0 is
     * read from the first period's map.
     */
    @Override
    public ISKey loadValueAt(int row, int column) {

        int monthIndex = 0;

        //The 0 column contains the titles
        if (column == 0) {
            monthIndex = 0;
        } else {
            monthIndex = column - 1;
        }

        DateDimension monthlyReportTime = periods.get(monthIndex);

        Map<Integer, ISKey> values = reportDataMap.get(monthlyReportTime);

        if (values != null) {
            ISKey ik = values.get(row);
            if (ik != null) {
                return ik;
            }
        }

        return new ISKey("Loading...", 0.00, "", -1, monthlyReportTime.getStartDate(), monthlyReportTime.getEndDate());
    }

    /**
     * Uses the same column-to-period mapping as loadValueAt; the bold padded style applies until
     * the row's key exists.
     */
    @Override
    public String getStyle(int row, int column) {

        int monthIndex = 0;

        //The 0 column contains the titles
        if (column == 0) {
            monthIndex = 0;
        } else {
            monthIndex = column - 1;
        }

        DateDimension monthlyReportTime = periods.get(monthIndex);

        Map<Integer, ISKey> values = reportDataMap.get(monthlyReportTime);

        if (values != null) {
            ISKey ik = values.get(row);
            if (ik != null) {
                return ik.getStyling();
            }
        }
        return "padding:3px;font-weight:bold;";
    }

    @Override
    public String getImageUrl(int row, int column) {
        if (column == 0) {
            return "";
        }

        ISKey key = loadValueAt(row, column);
        if (key == null) {
            return "";
        }

        return key.getIconStr();

    }

    /**
     * Returns a copy, so callers can change the map without touching CHART_MAP; a row with no
     * ready numeric cells, or only heading or text cells, gives an empty map.
     */
    public Map<DateDimension, Double> getChartingDataForRow(int row) {
        //We call all the cells to force them to cache so as to help the chart population.
        for (int i = 0; i < getColumnCount(); i++) {
            getValueAt(row, i);
        }

        Map<DateDimension, Double> items = CHART_MAP.get(row);
        if (items != null) {
            return new HashMap(items);
        }

        return new HashMap<DateDimension, Double>();
    }

    /**
     * HEADINGS is filled only when column 0 of the row has been read through getValueAt, so an
     * unread row gives an empty title.
     */
    public String getChartingDataTitle(int row) {
        String chartTitle = HEADINGS.get(row);
        if (chartTitle != null) {
            return chartTitle;
        }

        return "";
    }
    private final Map<Integer, Map<DateDimension, Double>> CHART_MAP = new HashMap();

    private final Map<Integer, String> HEADINGS = new HashMap<>();

    /**
     * Row 0 and the title column are text; every other cell is reported as money, whether it holds
     * a text value or a basic number.
     */
    @Override
    public CellType getCellType(int row, int column) {
        if (column == 0) {
            return CellType.TEXT;
        }
        if (row == 0) {
            return CellType.TEXT;
        }

        return CellType.MONEY;
    }

    /**
     * Export reads only data that is already computed: a period with no map or a row with no key
     * gives an empty string and, unlike getValueAt, starts no computation; ready cells use
     * ISKey.reportOut with the period and row.
     */
    @Override
    public Object getExcelValueAt(int row, int column) {
        if (column == 0) {
            return getValueAt(row, column);
        }
        /**
         * Otherwise, figure out what's being asked for here and provide it
         */
        int monthIndex = column - 1;
        DateDimension monthlyReportTime = periods.get(monthIndex);
        //Look for existing cached report
        Map<Integer, ISKey> values = reportDataMap.get(monthlyReportTime);
        if (values == null) {
            return "";
        }

        ISKey key = values.get(row);
        if (key == null) {
            return "";
        }
        return key.reportOut(monthlyReportTime, row);
    }

    @Override
    public Object getValueAt(int row, int column) {

        /**
         * If it is the title column, process normally
         */
        if (column == 0) {
            String title = getTitles().get(row);
            HEADINGS.put(row, title);
            return title;
        }

        /**
         * Otherwise, figure out what's being asked for here and provide it
         */
        int monthIndex = column - 1;
        DateDimension monthlyReportTime = periods.get(monthIndex);
        //Look for existing cached report
        Map<Integer, ISKey> values = reportDataMap.get(monthlyReportTime);

        /**
         * If no report has been computed or started for this period, register
         * an empty one and start computing it in the background.
         */
        if (values == null) {
            // The empty map is registered before the task is submitted, so later calls for the
            // same period find it and return row placeholders instead of submitting a second task;
            // the task gets this model and the requesting cell's column and row.
            Map<Integer, ISKey> keyMaps = Collections.synchronizedMap(new HashMap<>());
            reportDataMap.put(monthlyReportTime, keyMaps);
            Runnable process = createNewReportProcessRunnable(reportDataMap, monthlyReportTime,
                    this, column, row);

            UIContext.get().getSystemThreadService().submit(process);
            return "Analyzing...";
        }

        ISKey key = values.get(row);
        if (key == null) {
            // The period is being computed but this row is not filled yet, for example row 3 shows
            // "Analyzing-3".
            return "Analyzing-" + row;
        }

        // Heading rows never reach the chart map: row 0 shows the heading name, and other headings
        // show their text or stay blank.
        if (key.isHeading()) {
            if (row == 0) {
                return key.getHeadName();
            } else {
                if (key.isTextValue()) {
                    return key.getValueStr();
                } else {
                    return "";
                }
            }
        }
        //The main value of the cell

        if (key.isTextValue()) {
            return key.getValueStr();
        } else {
            // longValue truncates, so a basic number of 7.9 displays as 7 while 7.9 is charted.
            Long keyValue = key.getValue().longValue();
            Integer rowKey = new Integer(row);
            DateDimension dateDim = monthlyReportTime;
            Double value = 0.00;
            // For non-basic numbers the chart gets the stored value divided by 100, so 12345 is
            // charted as 123.45, while the cell text formats the truncated stored value 12345.
            if (key.isBasicNumber()) {

                value = new Double(key.getValue().doubleValue());
            } else {
                value = new Double(key.getValue().doubleValue() / 100.00);
            }
            Map<DateDimension, Double> mapOfValues = CHART_MAP.get(rowKey);
            if (mapOfValues == null) {
                mapOfValues = new HashMap();
                CHART_MAP.put(rowKey, mapOfValues);
            }

            // Each ready numeric cell records its value under its row and period, overwriting any
            // earlier value for that pair.
            mapOfValues.put(dateDim, value);
            if (key.isBasicNumber()) {
                if (key.hasAnnotationValue()) {
                    return L.say("#1 (<b>#2</b>)", new Object[]{keyValue, key.getAnnotation()});
                } else {
                    return keyValue;
                }
            } else {
                if (key.hasAnnotationValue()) {
                    return L.say("#1 (<b>#2</b>)", new String[]{CommonMathsUtil.formatToFinanceStandard(keyValue), key.getAnnotation()});
                } else {
                    return CommonMathsUtil.formatToFinanceStandard(keyValue);
                }
            }

        }
    }

    /**
     * Every column reports String as its class and a blank header, and no cell can be edited.
     */
    @Override
    public Class getColumnClass(int column) {
        return String.class;
    }

    @Override
    public String getColumnName(int column) {
        return " ";
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }
}
