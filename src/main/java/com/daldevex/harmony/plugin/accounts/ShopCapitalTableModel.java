/*
 * Presents ShopCapital records as a read-only eight-column table of strings. The rows come from
 * the read-list operation handed to the constructor and are reloaded through refreshRecords.
 * getValueAt formats each record for the requested column, turning amounts and dates into display
 * text and deriving the span and estimated ending from the record's spread metric and spread
 * value. Column names, width strings and the report texts feed the shared table base class for
 * display and report output.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.DateDuration;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.ShopCapital;

import ha.lang.L;

import java.util.Date;
import java.util.List;

public class ShopCapitalTableModel extends AbstractDataManagementTableModel<ShopCapital> {

    /**
     * The given operation is passed to the base class through setOperation, which makes it this
     * model's source of rows.
     */
    public ShopCapitalTableModel(AbstractReadListOperation<ShopCapital> salesOps) {
        setOperation(salesOps);
    }

    /**
     * Returns the base class's data list, the same list getValueAt indexes by row position.
     */
    public List<ShopCapital> getTotalExpenseList() {
        return this.getDataList();
    }

    @Override
    public int getColumnCount() {
        return 8;
    }

    public void refreshRecords() {
        reloadModel();
    }

    /**
     * Returns three comma-separated numbers for each column index from 0 to 7; any other index
     * falls back to "25,50,75".
     */
    public String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0: //"S/N"
                return "50,100,175";
            case 1: //"Title"
                return "150,150,375";
            case 2: //"Group/Type"
                return "150,250,450";
            case 3: //"Starting Value"
                return "150,200,375";
            case 4: //"Current Value"
                return "150,200,375";
            case 5: //"Date/Time of Event"
                return "150,200,375";
            case 6: //"Span"
                return "120,200,375";
            case 7: //"Estimated Ending"
                return "120,320,375";

        }
        return "25,50,75";
    }

    /**
     * Any index outside 0 to 7 gets an empty name.
     */
    public String getColumnName(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "S/N";
            case 1:
                return "Title";
            case 2:
                return "Group/Type";
            case 3:
                return "Starting Value";
            case 4:
                return "Current Value";
            case 5:
                return "Date/Time of Event";
            case 6:
                return "Span";
            case 7:
                return "Estimated Ending";
        }

        return "";

    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // The row index maps straight into the data list, so it must be within the list's size.
        ShopCapital capital = this.getDataList().get(rowIndex);
        switch (columnIndex) {
            case 0: //"S/N"
                // The serial number is the row position plus one, so row 0 shows "1"; it follows
                // list order, not any field of the record.
                return String.valueOf(rowIndex + 1);
            case 1: //"Title"
                return capital.getTitle();
            case 2: //"Group/Type"
                return capital.getClassOfExpense();
            case 3: //"Starting Value"
                return CommonMathsUtil.formatToOrdinaryViewable(capital.getAmount());
            case 4: //"Current Value"
                return CommonMathsUtil.formatToOrdinaryViewable(capital.getCurrentAmount());
            case 5: //"Date/Time of Event"
                return CommonDateUtils.formatDateTime(capital.getExpenseTime());
            case 6: //"Span"
                // A null or empty metric means the record has no spread and shows "Indefinte".
                // Otherwise the value and metric are joined by a space, so a value of 6 with a
                // metric of "Months" shows "6 Months".
                if (capital.getSpreadFreqMetric() == null || capital.getSpreadFreqMetric().isEmpty()) {
                    return "Indefinte";
                } else {
                    return capital.getSpreadFreqValue() + " " + capital.getSpreadFreqMetric();
                }
            case 7: //"Estimated Ending"
                if (capital.getSpreadFreqMetric() == null || capital.getSpreadFreqMetric().isEmpty()) {
                    return "Indefinte";
                } else {

                    try {
                        // The ending is derived by getDateFromPastDate from the event time, metric
                        // and value, then measured from the current moment with DateDuration. The
                        // cell shows the duration text, the word "time", a bar and the ending
                        // date.
                        Date ending = CommonDateUtils.getDateFromPastDate(capital.getExpenseTime(), capital.getSpreadFreqMetric(), capital.getSpreadFreqValue());
                        DateDuration dd = new DateDuration(new Date(), ending, false, 3);
                        return dd.toString() + " time | " + CommonDateUtils.formatDate3(ending);
                    } catch (Exception ex) {
                        return "Indefinte";
                    }
                }
        }

        return "";
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        // Every column is reported as String, which matches getValueAt returning only strings.
        return String.class;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    public String getReportAbout() {
        // Today's date, formatted with formatDate, is the single argument for the #1 placeholder;
        // it is computed on each call, so it reflects when the report is made.
        return L.say("List of Capital Expenses For Store. Generated On #1", new String[]{CommonDateUtils.formatDate(new Date())});
    }

    @Override
    public String getReportTitle() {
        return L.say("Capital Records At Shop", new String[]{""});
    }

    /**
     * The table heading reuses the report title, so the screen and the report show the same title.
     */
    @Override
    public String getTableHeadingTitle() {
        return getReportTitle();
    }

    /**
     * The summary reuses getReportAbout, including its generation date.
     */
    @Override
    public String getTableReportSummary() {
        return getReportAbout();
    }
}
