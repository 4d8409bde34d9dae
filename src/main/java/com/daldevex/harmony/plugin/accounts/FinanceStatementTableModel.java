/*
 * Shows the profit-and-loss entry keys from a ReportBuilder as a read-only statement with three
 * columns: heading name, a comparison column, and a formatted value. The constructor and
 * configureNewDates both have the builder build its reports, then take its entry keys and sort
 * them. configureNewDates also tells listening tables to reload. In comparison mode the middle
 * column shows a percentage change and an icon from each key's FinanceRatioInfo for the builder's
 * start and end dates. Otherwise it shows an expand icon and narrower widths. The store name,
 * address, logo and currency label come from UIContext.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.operations.accounts.finance.FinanceRatioInfo;
import com.daldevex.salespoint.operations.accounts.finance.ISKey;
import com.daldevex.salespoint.operations.accounts.finance.ReportBuilder;

import ha.lang.L;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.List;

public class FinanceStatementTableModel extends ContextTableModel {

    private List<ISKey> isList;
    private ReportBuilder builder;

    private boolean comparisonMode;

    private long netprofit;

    public FinanceStatementTableModel(ReportBuilder builder) {
        this.builder = builder;
        // Reports are built before the keys are read. Collections.sort then orders the returned
        // list in place by ISKey's natural ordering.
        this.builder.buildReports();

        isList = builder.getPLEntryKeys();
        Collections.sort(isList);
    }

    public void configureNewDates(ReportBuilder builder) {
        this.builder = builder;
        this.builder.buildReports();
        isList.clear();
        isList = builder.getPLEntryKeys();
        Collections.sort(isList);
        // Sends a full data-changed event, because the new key list can have a different length
        // and content.
        fireTableDataChanged();
    }

    @Override
    public int getRowCount() {
        return isList.size();
    }

    @Override
    public int getColumnCount() {
        return 3;
    }

    public boolean isComparisonMode() {
        return comparisonMode;
    }

    public void setComparisonMode(boolean comparisonMode) {
        // No table event fires here. The new mode shows up the next time values, icons and widths
        // are read.
        this.comparisonMode = comparisonMode;
    }

    @Override
    public String getImageUrl(int row, int column) {
        ISKey kk = isList.get(row);
        // Only keys with a non-null type get an icon, and only in column 1.
        if (kk.getType() != null) {
            if (column == 1) {
                if (comparisonMode) {
                    FinanceRatioInfo frat = kk.getBalanceSheetKeyInfo(builder.getStartDate(), builder.getEndDate());
                    if (frat == null) {
                        return "";
                    }
                    return frat.getIconResource();
                } else {
                    return "expand16.png";
                }
            }
        }

        return "";
    }

    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "450,550,750";
            case 1:
                if (comparisonMode) {
                    return "100,150,150";
                } else {
                    return "20,30,40";
                }
            default:
                return "100,150,150";
        }
    }

    public String getReportMajorHeading() {
        return UIContext.get().getStoreName();
    }

    public String getReportSubHeading() {
        return UIContext.get().getStoreAddress();
    }

    @Override
    public String getReportTitle() {
        return builder.getReportTitle();
    }

    @Override
    public String getEmbedImageCloudURL() {
        // The logo file name is looked up under the licence id plus ".store.logo", with a default
        // name if none is found. The name is then resolved across the image repositories.
        String link = HADataBinder.get(UIContext.get().getLicenseId() + ".store.logo", "harmony_logo48.png");
        return ImageResources.get().findInAllRepos(link).toString();
    }

    @Override
    public String getTableHeadingTitle() {
        return L.say("Financial Statements", "");
    }

    @Override
    public String getTableReportSummary() {
        return builder.getReportTitle();
    }

    public String getReportAbout() {
        return L.say("Financial Statement", "");
    }

    @Override
    public Object loadValueAt(int rowIndex, int columnIndex) {
        return isList.get(rowIndex);
    }

    @Override
    public Object getValueAt(int row, int column) {
        // "#.###" keeps up to three decimal places and drops trailing zeros. 1.50 shows as "1.5",
        // 2.0 as "2", and 0.12345 as "0.123".
        DecimalFormat twoDForm = new DecimalFormat("#.###");
        ISKey kk = isList.get(row);
        // A null key renders as an empty row.
        if (kk == null) {
            return "";
        }
        switch (column) {
            case 0:
                return kk.getHeadName();
            case 1:
                if (comparisonMode) {

                    FinanceRatioInfo frat = kk.getBalanceSheetKeyInfo(builder.getStartDate(), builder.getEndDate());
                    if (frat != null) {
                        // The percentage text gets a "%" appended. Without ratio info, or outside
                        // comparison mode, the column is empty.
                        return frat.getChangeInPercentageStr() + "%";

                    }
                }
                return "";
            case 2:
                // Heading rows show their text value, decimal rows use the three-place format, and
                // all other rows show whole amounts.
                if (kk.isHeading()) {

                    if (kk.getValueStr() == null) {
                        return "";
                    }
                    return kk.getValueStr();
                } else if (kk.isDecimal()) {
                    if (kk.getValue() == null) {
                        return "---";
                    }
                    return twoDForm.format(kk.getValue());
                } else {
                    if (kk.getValue() == null) {
                        return "---";
                    }
                    // Negative amounts are shown in parentheses
                    if (kk.getValue() >= 0) {
                        return CommonMathsUtil.formatToOrdinaryViewable(kk.getValue().longValue());
                    } else {
                        return "(" + CommonMathsUtil.formatToOrdinaryViewable(-kk.getValue().longValue()) + ")";
                    }

                }

            default:
                return "";
        }
    }

    @Override
    public String getStyle(int row, int column) {
        ISKey kk = isList.get(row);
        // Styling comes from the key alone, so every column in a row shares it.
        return kk.getStyling();

    }

    @Override
    public Class getColumnClass(int column) {

        return String.class;
    }

    @Override
    public File getReportTemplate() {
        // The relative path is resolved against the process working directory.
        return new File("reports/incomestate.hpr");
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "Headings";
            case 1:
                return "-";
            default:
                // Every column from index 2 on gets the value header, labelled with the sales
                // currency name.
                return "Values (" + UIContext.get().getSalesCurrency().getName() + ")";
        }
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }
}
