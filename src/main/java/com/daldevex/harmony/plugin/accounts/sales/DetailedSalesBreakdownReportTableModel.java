/*
 * Read-only twelve-column table of SalesReportView rows built by a
 * BuildDetailedSalesReportOperation, either for the date range given by CommonDateUtils'
 * start-of-day and end-of-day helpers or for an explicit list of Sales. The rows live in the
 * reports list, and every call to operate() replaces that list. reloadModel re-runs the same query
 * as it stands, while updateModelByParameters first moves the query's start and end dates.
 * getValueAt turns each column into a field of the row's view, formatting the date and the money
 * amounts through the common utility classes. Rows that are not parents get an icon in column 1.
 */
package com.daldevex.harmony.plugin.accounts.sales;

import com.daldevex.data.operations.data.DateAndSearchBasedQueryOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.operations.sales.reports.BuildDetailedSalesReportOperation;
import com.daldevex.salespoint.operations.sales.reports.SalesReportView;

import java.util.Date;
import java.util.List;

public class DetailedSalesBreakdownReportTableModel extends ContextTableModel<SalesReportView> {

    /**
     * The query behind the table, kept so that reloadModel and updateModelByParameters can re-run
     * it; the builder operation is cast to this interface, so the date setters used later must be
     * supported by it.
     */
    private DateAndSearchBasedQueryOperation<SalesReportView> dateQuery;
    /**
     * Current rows; getRowCount, getValueAt and the icon and heading lookups all index into it, so
     * a row index must stay below its size.
     */
    private List<SalesReportView> reports;
    private Date startDate;
    private Date endDate;

    public DetailedSalesBreakdownReportTableModel() {
        Date startDate = CommonDateUtils.beginningOfTheDayFromMidnight();
        Date endDate = CommonDateUtils.endOfTheDayAtMidnight();
        // The third constructor argument is passed as null.
        dateQuery = (DateAndSearchBasedQueryOperation) new BuildDetailedSalesReportOperation(startDate, endDate, null);
        reports = (List) dateQuery.operate();
        // The same query object is handed to the base class, so reloading and updating here run
        // the operation the base class holds.
        setOperation(dateQuery);
    }

    public DetailedSalesBreakdownReportTableModel(List<Sales> sales){
        // Rows come from the given Sales list rather than a date range, but
        // updateModelByParameters still sets dates on this same query.
        dateQuery = (DateAndSearchBasedQueryOperation) new BuildDetailedSalesReportOperation(sales);
        reports = (List) dateQuery.operate();
        setOperation(dateQuery);
    }

    @Override
    public int getRowCount() {
        return reports.size();
    }

    @Override
    public void reloadModel() {
        // Only swaps the list; no table event is fired here, and setOperation is not called again
        // because the query object is unchanged.
        reports = (List) dateQuery.operate();
    }

    @Override
    public String getImageUrl(int row, int column) {
      // Example: a child row (isParent false) in column 1 gets "leg16.png", while the same row in
      // column 2, or any parent row, gets an empty string.
      SalesReportView pv = reports.get(row);
      if (!pv.isParent() && column == 1) {
          return "leg16.png";        }
      else {
          return "";
      }
    }

    public String getIconDecoration(int rowIndex, int columnIndex) {
        return getImageUrl(rowIndex, columnIndex);
    }

    @Override
    public String loadContextHeadingFor(int rowIndex, int columnIndex) {
        // The heading depends only on the row, so every column of a row shows the same transaction
        // id.
        SalesReportView pv = reports.get(rowIndex);
        return pv.getTransactId();
    }

    @Override
    public Object loadValueAt(int rowIndex, int columnIndex) {
        // Unlike getValueAt, this returns the whole view object whatever the column.
        return reports.get(rowIndex);
    }

    @Override
    public void updateModelByParameters(Date start,Date end, Object parameterObj) {
       // The order matters: the dates are stored and pushed into the query before operate() runs,
       // so the new list reflects the new range; parameterObj is not read.
       startDate = start;
       endDate = end;
       dateQuery.setStartDate(startDate);
       dateQuery.setEndDate(endDate);
       reports = (List) dateQuery.operate();
       setOperation(dateQuery);
    }

    public int getColumnCount() {
        return 12; }

    /**
     * One dimension string per column; only columns 0 to 10 are listed, so column 11 and any
     * out-of-range index take the default at the end.
     */
    protected String getColumnDimensions(int columnIndex) {
       switch(columnIndex){
           case(0): return "70,80,90";
           case(1): return "70,120,290";
           case(2): return "70,120,190";
           case(3): return "70,120,190";
           case(4): return "70,200,390";
           case(5): return "70,120,190";
           case(6): return "70,120,190";
           case(7): return "70,120,190";
           case(8): return "70,120,190";
           case(9): return "70,120,190";
           case(10): return "70,120,190";
       }
       return "70,120,190";
    }

    /**
     * The column order here must match getColumnName; an index above 11 yields an empty string.
     */
    public Object getValueAt(int row, int column) {
        SalesReportView pv = reports.get(row);
        switch (column) {
            case 0: return pv.getSn();
            case 1: return CommonDateUtils.formatDate3(pv.getDateTime());
            case 2: return pv.getTransactId();
            case 3: return pv.getItemDescription();
            case 4: return pv.getBarcode();
            case 5: return pv.getTotalqty();
            case 6: return CommonMathsUtil.formatToOrdinaryViewable(pv.getPrice());
            case 7: return CommonMathsUtil.formatToOrdinaryViewable(pv.getDiscount());
            case 8: return CommonMathsUtil.formatToOrdinaryViewable(pv.getNetprice());
            case 9: return pv.getCustomer();
            case 10: return pv.getStaff();
            case 11: return pv.getChannel();
        }
        return "";
    }

    /**
     * Every column reports String, whatever the object getValueAt returns.
     */
    public Class<?> getColumnClass(int column) { return String.class; }

    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "S/N";
            case 1:
                return "Date/Time";
            case 2:
                return "Trans. Id";
            case 3:
                return "Description";
            case 4:
                return "SKU";
            case 5:
                return "Total Qty";
            case 6: return "Unit Sale";
            case 7: return "Unit Disc.";
            case 8: return "Price";
            case 9: return "Customer";
            case 10: return "Staff";
            case 11: return "Channel";
        }
        return "";
    }

    public boolean isCellEditable(int row, int column) {
        return false; }
}
