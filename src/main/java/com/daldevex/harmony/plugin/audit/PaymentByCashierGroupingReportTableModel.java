/*
 * Shows per-staff totals for each payment method, loading each row on a background thread the
 * first time it is shown. The constructor maps column keys 0 to 21 to the methods given by
 * findByPresentOrder, and key 22 to BLANK, which carries the row total. Table column c shows the
 * method at key c-2. When getValueAt finds no cached row, it submits a
 * LoadParametersForItemRunnable and returns placeholders. The runnable runs one sum query per
 * method, then stores the row under the staff id on the Swing thread and fires a row update, so
 * the table asks again and finds the data. fireTableDataChanged drops the cache.
 */
package com.daldevex.harmony.plugin.audit;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.TablePlotingPanel;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.sales.ListSalesForUserRangeOperation;

import javax.swing.SwingUtilities;

import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class PaymentByCashierGroupingReportTableModel extends AbstractDataManagementTableModel<UserKeys> {

    /**
     * Number of method positions; the constructor and the runnable both loop over 0 to
     * COLUMN_SPAN-1, so their keys match.
     */
    private static int COLUMN_SPAN = 22;
    private final Date startDate;
    private final Date endDate;
    /**
     * Cache keyed by staff id; it is written only inside invokeLater and read in getValueAt.
     */
    private Map<Long, Map<PaymentMethod, Long>> salesPricesMap;
    /**
     * Maps column key (table column minus 2) to the payment method shown there.
     */
    private Map<Integer, PaymentMethod> colMap;

    public PaymentByCashierGroupingReportTableModel(AbstractReadListOperation<UserKeys> listOps,
            Date startDate, Date endDate) {
        super(listOps);
        this.startDate = startDate;
        this.endDate = endDate;
        colMap = new HashMap<>();
        salesPricesMap = new HashMap<>();
        for (int i = 0; i < COLUMN_SPAN; i++) {
            PaymentMethod paymentMethod = PaymentMethod.findByPresentOrder(i);
            colMap.put(i, paymentMethod);
        }

        System.out.println("colMap: " + colMap.size());
        // The extra BLANK column holds the row total
        colMap.put(COLUMN_SPAN, PaymentMethod.BLANK);
        System.out.println("Col Maps: " + colMap);
    }

    @Override
    public int getColumnCount() {
        // colMap holds keys 0 to 22, which is 23 entries, so the table has 25 columns with serial
        // and name.
        return colMap.size() + 2;
    }

    @Override
    public String loadContextHeadingFor(int rowIndex, int columnIndex) {
        UserKeys sp = get(rowIndex);
        return sp.getFullname();
    }

    @Override
    public void plotTableOn(final TablePlotingPanel plotPanel) {
    }

    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "50,80,100";
            case 1:
                return "150,200,340";
            default:
                // Payment columns share one width triple that is wider than in the other reports.
                return "80,120,200";
        }
    }

    @Override
    public String getImageUrl(int rowIndex, int columnIndex) {
        return "";
    }

    @Override
    public String getReportTitle() {
        return "Payment Aggregate by Cashiers/Staff";
    }

    public String getReportAbout() {
        return "Payment Summary Report";
    }

    /**
     * One instance loads one staff member's row; it carries the target cache map and the model so
     * that it can publish the result itself.
     */
    private static final class LoadParametersForItemRunnable implements Runnable {

        private final UserKeys staff;
        private Map<Long, Map<PaymentMethod, Long>> valueMap;
        private int currentRow;
        private AbstractDataManagementTableModel model;
        private Date startDate;
        private Date endDate;

        public LoadParametersForItemRunnable(UserKeys staff, Date startDate, Date endDate,
                Map<Long, Map<PaymentMethod, Long>> valueMap, int currentRow, AbstractDataManagementTableModel model) {
            this.staff = staff;
            this.valueMap = valueMap;
            this.currentRow = currentRow;
            this.startDate = startDate;
            this.endDate = endDate;
            this.model = model;
        }

        /**
         * Runs one sum query for this staff member and method over the stored dates and returns it
         * without storing it.
         */
        public Long printAndCache(UserKeys sp, PaymentMethod pp) {
            Long caval = new ListSalesForUserRangeOperation.SumPaymentsForStaffForDateOperation(startDate,
                    endDate, sp, pp).operate();
            return caval;
        }

        @Override
        public void run() {
            // Method keys, with the total stored under BLANK after the loop.
            final Map<PaymentMethod, Long> row = new EnumMap<>(PaymentMethod.class);

            Long rowtotal = 0L;

            // Uses the same order as the constructor, so the method at colMap key i finds its
            // value here.
            for (int i = 0; i < COLUMN_SPAN; i++) {
                PaymentMethod paymentMethod = PaymentMethod.findByPresentOrder(i);
                Long created = printAndCache(staff, paymentMethod);
                // Running total; sums of 100, 0 and 40 give 140.
                rowtotal = rowtotal + created;
                row.put(paymentMethod, created);
            }

            // Stored under BLANK, which the constructor assigned to key 22, so the total shows in
            // column 24.
            row.put(PaymentMethod.BLANK, rowtotal);
            // Moves the cache write and the event onto the Swing event thread, where JTable also
            // calls getValueAt, so the HashMap is touched from one thread only.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    valueMap.put(staff.getId(), row);
                    // Repaints only this row; the repaint calls getValueAt again, which now finds
                    // the data.
                    model.fireTableRowsUpdated(currentRow, currentRow);
                }
            });
        }

    }

    @Override
    public Object getValueAt(int row, int column) {
        UserKeys sp = get(row);
        // The cache is keyed by id, so two UserKeys objects with the same id share a row.
        Map<PaymentMethod, Long> rowdata = salesPricesMap.get(sp.getId());

        // Every call made while the row is uncached submits another load, one for each cell
        // rendered.
        if (rowdata == null) {
            // Row values are computed in the background; show placeholders until they arrive
            UIContext.get().getSystemThreadService().submit(new LoadParametersForItemRunnable(sp, startDate, endDate, salesPricesMap, row, this));
            switch (column) {
                case 0:
                    return String.valueOf(row + 1);
                case 1:
                    return sp.getFullname();
                default:
                    return "Computing...";
            }
        } else {
            // An empty map also shows placeholders, but submits no new load.
            if (rowdata.isEmpty()) {
                switch (column) {
                    case 0:
                        return String.valueOf(row + 1);
                    case 1:
                        return sp.getFullname();
                    default:
                        return "Computing...";
                }
            }
            switch (column) {
                case 0:
                    return String.valueOf(row + 1);
                case 1:
                    return sp.getFullname();
                default:
                    // For example, column 24 maps to key 22, which is BLANK, so it shows the row
                    // total.
                    PaymentMethod mmmt = colMap.get(column - 2);
                    if (mmmt == null) {
                        return "";
                    }
                    System.out.println("mmmt: " + mmmt);
                    return CommonMathsUtil.formatToFinanceStandard(rowdata.get(mmmt));
            }

        }
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "S/N";
            case 1:
                return "Staff Name";
            default:
                if (colMap.get(column - 2) != null) {
                    // The header uses the method's simple name, so headers follow
                    // findByPresentOrder.
                    return colMap.get(column - 2).getSimpleName();
                }
                return "";

        }
    }

    @Override
    public void fireTableDataChanged() {
        // Replaced rather than cleared: loads already submitted keep the old map, so their results
        // go there and never reach the new cache, and later getValueAt calls start fresh loads.
        salesPricesMap = new HashMap<>();
        super.fireTableDataChanged();
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // The report is read-only.
        return false;
    }

}
