/*
 * Captures a table model as plain strings for printing or export. Each constructor puts the model
 * in printing state, reloads it, and copies the column headings and every cell into maps and a
 * list of rows. The module-based constructors also let the module write summary headings and
 * bodies into the bundle's own maps. Callers can then append footer and title entries through the
 * sequence counters. toString renders the whole bundle as pretty-printed JSON.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.salespoint.entities.UserKeys;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ReportDataBundle implements Serializable {

    /**
     * Parallel maps that share a key: entry n of titleKeyMap is the label and entry n of
     * titleValueMap is its value.
     */
    private Map<Integer, String> titleKeyMap;
    private Map<Integer, String> titleValueMap;

    private int columnSize;
    private int rowSize;
    private String reportTitle;
    private String reportType;
    private Map<Integer, String> headings;

    /**
     * Each inner list is one table row of cell text, in column order.
     */
    private List<List<String>> dataSet;

    private Date startDate;
    private Date endDate;

    private Map<Integer, String> summaryHeading;
    private Map<Integer, String> summaryBody;

    /**
     * The last key used in the footer and title maps. Each put increments the counter first, so
     * keys start at 1.
     */
    private int headerseq;
    private int footerseq;

    public ReportDataBundle(ContextTableModel model, ReportingModule module,
            Date start, Date end, UserKeys activeUser) {
        // Printing state is set and the model reloaded before the counts are read, so the sizes
        // and cells come from the reloaded data.
        model.setPrintingState(true);
        model.reloadModel();
        columnSize = model.getColumnCount();
        rowSize = model.getRowCount();
        startDate = start;
        endDate = end;
        reportTitle = model.getReportTitle();
        reportType = module.getReportTitle();
        headings = new HashMap<>();
        for (int i = 0; i < columnSize; i++) {

            String heading = model.getColumnName(i);
            headings.put(i, heading);

        }

        summaryHeading = new HashMap<>();
        summaryBody = new HashMap<>();

        titleKeyMap = new HashMap<>();
        titleValueMap = new HashMap<>();

        dataSet = new ArrayList<>();

        for (int i = 0; i < rowSize; i++) {
            List<String> row = new ArrayList<>();
            for (int j = 0; j < columnSize; j++) {
                Object ele = model.getValueAt(i, j);
                // Null cells are stored as "N/A"; any other value is stored as its toString text.
                row.add(ele == null ? "N/A" : ele.toString());
            }

            dataSet.add(row);
        }

        headerseq = 0;
        footerseq = 0;

        // The module writes into the bundle's own summary maps, so the summary lines appear in the
        // bundle without any copying.
        module.buildReportSummary(activeUser, activeUser, start, end,
                summaryHeading, summaryBody);
    }

    public ReportDataBundle(ReportingModule module, Date start, Date end,
            UserKeys activeUser) {
        // Builds the model itself, with the active user in both user slots, combined set to true
        // and an empty parameter map; otherwise it proceeds like the first constructor.
        ContextTableModel model = module.buildReportModel(activeUser, activeUser, start, end, true, new HashMap<>());
        model.setPrintingState(true);
        model.reloadModel();
        columnSize = model.getColumnCount();
        rowSize = model.getRowCount();
        startDate = start;
        endDate = end;
        reportTitle = model.getReportTitle();
        reportType = module.getReportTitle();
        headings = new HashMap<>();
        for (int i = 0; i < columnSize; i++) {

            String heading = model.getColumnName(i);
            headings.put(i, heading);

        }

        summaryHeading = new HashMap<>();
        summaryBody = new HashMap<>();

        titleKeyMap = new HashMap<>();
        titleValueMap = new HashMap<>();

        dataSet = new ArrayList<>();

        for (int i = 0; i < rowSize; i++) {
            List<String> row = new ArrayList<>();
            for (int j = 0; j < columnSize; j++) {
                Object ele = model.getValueAt(i, j);
                row.add(ele == null ? "N/A" : ele.toString());
            }

            dataSet.add(row);
        }

        headerseq = 0;
        footerseq = 0;

        module.buildReportSummary(activeUser, activeUser, start, end,
                summaryHeading, summaryBody);
    }

    public ReportDataBundle(ContextTableModel model, Date start, Date end) {
        model.setPrintingState(true);
        model.reloadModel();
        columnSize = model.getColumnCount();
        rowSize = model.getRowCount();
        startDate = start;
        endDate = end;
        reportTitle = model.getReportTitle();
        // With no module, the report type is the model's own title, and the summary maps stay
        // empty until putFooterParameters fills them.
        reportType = model.getReportTitle();
        headings = new HashMap<>();
        for (int i = 0; i < columnSize; i++) {

            String heading = model.getColumnName(i);
            headings.put(i, heading);

        }

        summaryHeading = new HashMap<>();
        summaryBody = new HashMap<>();

        titleKeyMap = new HashMap<>();
        titleValueMap = new HashMap<>();

        dataSet = new ArrayList<>();

        for (int i = 0; i < rowSize; i++) {
            List<String> row = new ArrayList<>();
            for (int j = 0; j < columnSize; j++) {
                Object ele = model.getValueAt(i, j);
                row.add(ele == null ? "N/A" : ele.toString());
            }

            dataSet.add(row);
        }

        headerseq = 0;
        footerseq = 0;
    }

    /**
     * Appends a footer pair under the next key, so two calls after construction store keys 1 and 2
     * in both summary maps.
     */
    public void putFooterParameters(String subject, String information) {
        footerseq++;
        summaryHeading.put(footerseq, subject);

        summaryBody.put(footerseq, information);
    }

    /**
     * Appends a title pair under the next key, kept in step across the two title maps.
     */
    public void putTitleMapParameters(String subject, String information) {
        headerseq++;
        titleKeyMap.put(headerseq, subject);

        titleValueMap.put(headerseq, information);
    }

    public int getColumnSize() {
        return columnSize;
    }

    public void setColumnSize(int columnSize) {
        this.columnSize = columnSize;
    }

    public String getReportTitle() {
        return reportTitle;
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public void setReportTitle(String reportTitle) {
        this.reportTitle = reportTitle;
    }

    public Map<Integer, String> getHeadings() {
        return headings;
    }

    public void setHeadings(Map<Integer, String> headings) {
        this.headings = headings;
    }

    public List<List<String>> getDataSet() {
        return dataSet;
    }

    public void setDataSet(List<List<String>> dataSet) {
        this.dataSet = dataSet;
    }

    public int getRowSize() {
        return rowSize;
    }

    public void setRowSize(int rowSize) {
        this.rowSize = rowSize;
    }

    public Map<Integer, String> getTitleKeyMap() {
        return titleKeyMap;
    }

    public void setTitleKeyMap(Map<Integer, String> titleKeyMap) {
        this.titleKeyMap = titleKeyMap;
    }

    public Map<Integer, String> getTitleValueMap() {
        return titleValueMap;
    }

    public void setTitleValueMap(Map<Integer, String> titleValueMap) {
        this.titleValueMap = titleValueMap;
    }

    /**
     * Wraps one string as a single-cell row. Neither overload changes rowSize, which keeps
     * counting only the rows captured from the model.
     */
    public void addDataToSet(String data) {
        List<String> datas = new ArrayList<>();
        datas.add(data);
        dataSet.add(datas);
    }

    public void addDataToSet(List<String> datas) {
        dataSet.add(datas);
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Map<Integer, String> getSummaryHeading() {
        return summaryHeading;
    }

    public void setSummaryHeading(Map<Integer, String> summaryHeading) {
        this.summaryHeading = summaryHeading;
    }

    public Map<Integer, String> getSummaryBody() {
        return summaryBody;
    }

    public void setSummaryBody(Map<Integer, String> summaryBody) {
        this.summaryBody = summaryBody;
    }

    /**
     * Uses the same fields as equals: column count, titles, data, and dates. Headings, row count,
     * summaries and title maps do not affect equality.
     */
    @Override
    public int hashCode() {
        int hash = 3;
        hash = 29 * hash + this.columnSize;
        hash = 29 * hash + Objects.hashCode(this.reportTitle);
        hash = 29 * hash + Objects.hashCode(this.reportType);
        hash = 29 * hash + Objects.hashCode(this.dataSet);
        hash = 29 * hash + Objects.hashCode(this.startDate);
        hash = 29 * hash + Objects.hashCode(this.endDate);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ReportDataBundle other = (ReportDataBundle) obj;
        if (this.columnSize != other.columnSize) {
            return false;
        }
        if (!Objects.equals(this.reportTitle, other.reportTitle)) {
            return false;
        }
        if (!Objects.equals(this.reportType, other.reportType)) {
            return false;
        }
        if (!Objects.equals(this.dataSet, other.dataSet)) {
            return false;
        }
        if (!Objects.equals(this.startDate, other.startDate)) {
            return false;
        }
        if (!Objects.equals(this.endDate, other.endDate)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Gson serializes the bundle's fields by reflection, so all the maps and rows appear in
        // the output.
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        String json = gson.toJson(this);
        return json;
    }

}
