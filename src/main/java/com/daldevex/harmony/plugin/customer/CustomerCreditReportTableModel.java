/*
 * Table model for a customer credit report whose five money columns are computed off the Swing
 * thread and cached per customer id. On the first getValueAt for a customer there is no cached
 * map, so it submits a background task to the system thread service and shows "Computing...". The
 * task runs five sum operations, stores their results in the shared concurrent map and asks the
 * event thread to refresh that row. The next getValueAt for that row then reads the cached
 * figures. Rows come from the list operation passed to the constructor.
 */
package com.daldevex.harmony.plugin.customer;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;
import com.daldevex.salespoint.operations.customer.ListCustomerSpendingInfoOperation;
import com.daldevex.salespoint.operations.customer.SumTotalCustomerSalesOperation;
import com.daldevex.salespoint.operations.customer.bonus.SumPointsForCustomer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.swing.SwingUtilities;

public class CustomerCreditReportTableModel extends AbstractDataManagementTableModel<Customer>{

    /**
     * Keyed by customer id; each entry maps "total", "wallet", "loyal", "points" and "debt" to a
     * value. The map is concurrent because background tasks write to it while the event thread
     * reads it. Nothing here removes entries, so figures stay as first computed for the life of
     * the model.
     */
    private final Map<Long, Map<String, Long>> valueMap;

    public CustomerCreditReportTableModel(AbstractReadListOperation<Customer> customerIdOps) {
        setOperation(customerIdOps);
        valueMap = new ConcurrentHashMap<>();
    }
    
    @Override
    public int getColumnCount() {
        // Must match the nine cases handled in getValueAt and getColumnName.
        return 9;
    }

    private static final class LoadParametersForCustomerRunnable implements Runnable {

        private final Customer cid;
        private Map<Long, Map<String, Long>> valueMap;
        private int currentRow;
        private AbstractDataManagementTableModel model;

        public LoadParametersForCustomerRunnable(Customer customer, Map<Long, Map<String, Long>> valueMap, int currentRow, AbstractDataManagementTableModel model) {
            cid = customer;
            this.valueMap = valueMap;
            this.currentRow = currentRow;
            this.model = model;
        }

        @Override
        public void run() {
            Long totalPurchase = new SumTotalCustomerSalesOperation(cid.getId()).operate();
            Long loyalBalance = new SumPointsForCustomer.SumTotalCreditDueForCustomer(cid).operate();
            Long visitsPoints = new SumPointsForCustomer(cid.getId()).operate();
            Long creditBalance = new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(cid).operate();

            ListCustomerSpendingInfoOperation.SumAllCustomerUnpaidSalesOperation unpaidSales = new ListCustomerSpendingInfoOperation.SumAllCustomerUnpaidSalesOperation(cid);
            Long debtBal = unpaidSales.operate();

            Map<String, Long> row = new HashMap<>();
            row.put("total", totalPurchase);
            row.put("wallet", creditBalance);
            row.put("loyal", loyalBalance);
            row.put("points", visitsPoints);
            row.put("debt", debtBal);
            // The row is stored only after all five sums succeed; if one throws, nothing is
            // stored, and the next getValueAt for that customer submits the task again.
            valueMap.put(cid.getId(), row);

            // Table events must fire on the event dispatch thread, so the refresh is queued there
            // for the row index captured when the task was submitted.
            SwingUtilities.invokeLater(() -> model.fireTableRowsUpdated(currentRow, currentRow));
        }

    }

    @Override
    public Object getValueAt(int row, int column) {
        Customer c = get(row);
        //check if the row has been computed
        Map<String, Long> rowMap = valueMap.get(c.getId());
        // While no map exists for this customer, each cell request submits a task and returns a
        // placeholder.
        if (rowMap == null) {
            UIContext.get().getSystemThreadService().submit(new LoadParametersForCustomerRunnable(c, valueMap, row, this));
            return "Computing...";
        } else if (rowMap.isEmpty()) {
            return "Computing...";
        }

        UIContext.get().getSalesCurrency();
        switch (column) {
            case 0:
                // The serial number is 1-based: row 0 shows "1".
                return String.valueOf(row + 1);    
            case 1:
                //render the name with its salutation.
                return c.getCustomerName() + (!c.getSalutation().isEmpty() ? " (" + c.getSalutation() + ")" : "");
            case 2:
                return c.getMobilePhone();
            case 3:
                // Figures are read from the cached map using the same keys the background task
                // wrote.
                return CommonMathsUtil.formatToOrdinaryViewable(rowMap.get("total"));
            case 4:
                return CommonMathsUtil.formatToOrdinaryViewable(rowMap.get("wallet"));
            case 5:
                return CommonMathsUtil.formatToOrdinaryViewable(rowMap.get("loyal"));
            case 6:
                return CommonMathsUtil.formatToOrdinaryViewable(rowMap.get("points"));
            case 7:
                return CommonMathsUtil.formatToOrdinaryViewable(rowMap.get("debt"));
            case 8:
                return c.getReferenceNo();
            default:
                return "";
        }
    }

    /**
     * Returns a comma-separated triple of widths for each column; columns 2, 6, 7 and 8 share the
     * default triple.
     */
    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "10,20,60";
            case 1:
                return "100,250,560";
            case 3:
                return "140,210,360";
            case 4:
                return "140,210,260";
            case 5:
                return "140,210,260";
            default:
                return "140,120,260";
        }
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "S/N";
            case 1:
                return "Customer Name";
            case 2:
                return "Mobile No";
            case 3:
                return "Total Purchase";
            case 4:
                return "Wallet Balance";
            case 5:
                return "Loyalty Value";
            case 6:
                return "Visits Points";
            case 7:
                return "Debt";
            case 8:
                return "Customer Id";
            default:
                return "";
        }
    }

    @Override
    public String getImageUrl(int row, int column) {
        Customer customer = get(row);
        switch (column) {
            case 1:
                // The birthday icon takes precedence over the staff icon when both apply.
                if (customer.isCelebratingToday()) {
                    return "birthday32.png";
                } else if (customer.getSalesCustProxy()) {
                    return "staff24.png";
                }
                
            // Case 1 with neither flag set falls through to here and returns an empty icon name.
            default:
                return "";
        }
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // The report is read-only: no cell accepts edits.
        return false;
    }
    
}
