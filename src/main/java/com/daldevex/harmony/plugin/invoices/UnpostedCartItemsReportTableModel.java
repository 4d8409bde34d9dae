/*
 * Lists staff as rows with serial number, name and two quantity counts for the date range given at
 * construction. Columns 2 and 3 each run a staff sales query whenever the cell is read, so every
 * redraw repeats the queries; no result is kept between reads.
 */
package com.daldevex.harmony.plugin.invoices;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.sales.reports.StaffSalesOperations;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("serial")
public class UnpostedCartItemsReportTableModel extends AbstractDataManagementTableModel<UserKeys> {
    /**
     * The range is fixed for the model's life; another range needs a new model.
     */
    private final Date startDate;
    private final Date endDate;
    private Map<String, Long> salesPricesMap;

    public UnpostedCartItemsReportTableModel(AbstractReadListOperation<UserKeys> listOps,Date startDate, Date endDate) {
        super(listOps);
        this.startDate = startDate;
        this.endDate = endDate;
        this.salesPricesMap = new HashMap<>();
    }

    @Override
    public int getColumnCount() {
        return 4;
    }

    @Override
    public String loadContextHeadingFor(int rowIndex, int columnIndex) {
        // The heading for any cell in a row is that staff's full name.
        UserKeys sp = get(rowIndex);
        return sp.getFullname();
    }

    /**
     * Column 1, the name, gets the widest setting; columns 2 and 3 share the default.
     */
    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "50,80,100";
            case 1:
                return "150,200,340";
            default:
                return "80,110,200";
        }
    }

    @Override
    public String getImageUrl(int rowIndex, int columnIndex) {
        UserKeys sp = get(rowIndex);
        return "";
    }

    @Override
    public String getReportTitle() {
        return "Unposted Cart Items Report";
    }

    public String getReportAbout() {
        return "Payment Summary Report";
    }

    @Override
    public Object getValueAt(int row, int column) {
        UserKeys sp = get(row);
        switch (column) {
            case 0:
                return String.valueOf(row + 1);
            case 1:
                return sp.getFullname();
            case 2: {
                // The abandoned column takes the outgoing quantity count for this staff in the
                // range.
                Double abandonCartTotal = new StaffSalesOperations.CountAllOutgoingQtyForStaffForDateOperation(sp, startDate, endDate).operate();
                return formatDouble(abandonCartTotal);
            }
            case 3: {
                // The cancelled column counts cancelled cart quantity for the same staff and
                // range.
                Double cancelCartTotal = new StaffSalesOperations.CountAllCancelledCartQtyForStaffForDateOperation(sp, startDate, endDate).operate();
                return formatDouble(cancelCartTotal);
            }
        }
        return "";
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "S/N";
            case 1:
                return "Staff Name";
            case 2:
                return "Abandoned Items";
            case 3:
                return "Cancelled Items";
        }
        return "";
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false; // TO DISABLE ACCIDENTAL UPDATES
    }


}
