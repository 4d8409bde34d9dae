/*
 * Builds a read-only per-staff payment report from a map that the caller fills before building the
 * model. The map is keyed by user, and each inner map holds one Long per payment method. Rows come
 * from the list operation handed to the superclass. getValueAt looks up each row's user in the map
 * and formats ten method amounts, plus their sum, into columns 2 to 12. A summary row, switched on
 * in the constructor, adds up every inner map in the map, so it also counts users that have no
 * row. The column indices used in getValueAt and getColumnName must stay in step.
 */
package com.daldevex.harmony.plugin.audit;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class PaymentByCashierGroupingByMapReportTableModel extends AbstractDataManagementTableModel<UserKeys> {

    private final Date startDate;
    private final Date endDate;
    /**
     * Read on every getValueAt call and never changed here; each inner map must hold a value for
     * all ten methods summed below, because every get result is unboxed into an addition.
     */
    private Map<UserKeys, Map<PaymentMethod, Long>> salesPricesMapUsers;

    public PaymentByCashierGroupingByMapReportTableModel(AbstractReadListOperation<UserKeys> listOps,
            Date startDate, Date endDate, Map<UserKeys, Map<PaymentMethod, Long>> salesPricesMapUsers) {
        super(listOps);
        this.startDate = startDate;
        this.endDate = endDate;
        this.salesPricesMapUsers = salesPricesMapUsers;
        // Marks the table as having a summary row; getValueAt treats the row whose index equals
        // getActualRowCount() as that row.
        setContainSummaryRow(true);
    }

    @Override
    public int getColumnCount() {
        // Fixed at thirteen: serial number, staff name, ten payment methods in columns 2 to 11 and
        // their total in column 12; both switches below use the same indices.
        return 13;
    }

    @Override
    public String loadContextHeadingFor(int rowIndex, int columnIndex) {
        // The heading is the staff name whatever the column.
        UserKeys sp = get(rowIndex);
        return sp.getFullname();
    }

    /**
     * Each string holds three comma-separated widths; only columns 0 and 1 get their own, and
     * every other column shares the same triple.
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
    public String getReportTitle() {
        return "Payment Aggregate by Cashiers/Staff";
    }

    public String getReportAbout() {
        return "Payment Summary Report";
    }

    @Override
    public Object getValueAt(int row, int column) {
        // Summary row, computed again from the whole map on every call rather than cached.
        if (row == getActualRowCount()) {
            // Takes every user's inner map, not only those of the users listed as rows.
            List<Map<PaymentMethod, Long>> all = new ArrayList<>(salesPricesMapUsers.values());
            Long valueCash = 0L;
            Long valueCHANGE = 0L;
            Long valueECARD = 0L;
            Long valueETRANSFER = 0L;
            Long valueBANK_CHECK = 0L;
            Long valueOPAY = 0L;
            Long valueCREDIT = 0L;
            Long valueCREDIT_NOTE = 0L;
            Long valueLOYALTY = 0L;
            Long valueDEBIT_NOTE = 0L;

            // Sums each method across users; for example, two users with CASH 500 and 300 give
            // valueCash 800.
            for (Map<PaymentMethod, Long> paymentReportView : all) {
                valueCash = valueCash + paymentReportView.get(PaymentMethod.CASH);
                valueCHANGE = valueCHANGE + paymentReportView.get(PaymentMethod.CHANGE);
                valueECARD = valueECARD + paymentReportView.get(PaymentMethod.ECARD);
                valueETRANSFER = valueETRANSFER + paymentReportView.get(PaymentMethod.ETRANSFER);
                valueBANK_CHECK = valueBANK_CHECK + paymentReportView.get(PaymentMethod.BANK_CHECK);
                valueOPAY = valueOPAY + paymentReportView.get(PaymentMethod.OPAY);
                valueCREDIT = valueCREDIT + paymentReportView.get(PaymentMethod.CREDIT);
                valueCREDIT_NOTE = valueCREDIT_NOTE + paymentReportView.get(PaymentMethod.CREDIT_NOTE);
                valueLOYALTY = valueLOYALTY + paymentReportView.get(PaymentMethod.LOYALTY);
                valueDEBIT_NOTE = valueDEBIT_NOTE + paymentReportView.get(PaymentMethod.DEBIT_NOTE);

            }

            // The serial and name cells stay blank on the summary row.
            switch (column) {
                case 0:
                    return "";
                case 1:
                    return "";
                case 2:
                    return CommonMathsUtil.formatToFinanceStandard(valueCash);
                case 3:
                    return CommonMathsUtil.formatToFinanceStandard(valueCHANGE);
                case 4:
                    return CommonMathsUtil.formatToFinanceStandard(valueECARD);
                case 5:
                    return CommonMathsUtil.formatToFinanceStandard(valueETRANSFER);
                case 6:
                    return CommonMathsUtil.formatToFinanceStandard(valueBANK_CHECK);
                case 7:
                    return CommonMathsUtil.formatToFinanceStandard(valueOPAY);
                case 8:
                    return CommonMathsUtil.formatToFinanceStandard(valueCREDIT);
                case 9:
                    return CommonMathsUtil.formatToFinanceStandard(valueCREDIT_NOTE);
                case 10:
                    return CommonMathsUtil.formatToFinanceStandard(valueLOYALTY);
                case 11:
                    return CommonMathsUtil.formatToFinanceStandard(valueDEBIT_NOTE);
                case 12:
                    // Adds the ten method totals before formatting, so the grand total equals the
                    // sum of columns 2 to 11.
                    return CommonMathsUtil.formatToFinanceStandard(valueCash + valueCHANGE + valueECARD + valueETRANSFER + valueBANK_CHECK + valueOPAY + valueCREDIT + valueCREDIT_NOTE + valueLOYALTY + valueDEBIT_NOTE);
            }
        }

        // Ordinary data row: the user from the list operation is the key into the caller's map.
        UserKeys sp = get(row);
        Map<PaymentMethod, Long> imap = salesPricesMapUsers.get(sp);
        switch (column) {
            case 0:
                // Serial numbers count from one, so row 0 shows "1".
                return String.valueOf(row + 1);
            case 1:
                return sp.getFullname();
            case 2:
                return CommonMathsUtil.formatToFinanceStandard(imap.get(PaymentMethod.CASH));
            case 3:
                return CommonMathsUtil.formatToFinanceStandard(imap.get(PaymentMethod.CHANGE));
            case 4:
                return CommonMathsUtil.formatToFinanceStandard(imap.get(PaymentMethod.ECARD));
            case 5:
                return CommonMathsUtil.formatToFinanceStandard(imap.get(PaymentMethod.ETRANSFER));
            case 6:
                return CommonMathsUtil.formatToFinanceStandard(imap.get(PaymentMethod.BANK_CHECK));
            case 7:
                return CommonMathsUtil.formatToFinanceStandard(imap.get(PaymentMethod.OPAY));
            case 8:
                return CommonMathsUtil.formatToFinanceStandard(imap.get(PaymentMethod.CREDIT));
            case 9:
                return CommonMathsUtil.formatToFinanceStandard(imap.get(PaymentMethod.CREDIT_NOTE));
            case 10:
                return CommonMathsUtil.formatToFinanceStandard(imap.get(PaymentMethod.LOYALTY));
            case 11:
                return CommonMathsUtil.formatToFinanceStandard(imap.get(PaymentMethod.DEBIT_NOTE));
            case 12:
                // The row total adds the ten raw amounts first and formats only the result, which
                // matches the summary row's column 12.
                return CommonMathsUtil.formatToFinanceStandard(imap.get(PaymentMethod.CASH) + imap.get(PaymentMethod.CHANGE) + imap.get(PaymentMethod.ECARD) + imap.get(PaymentMethod.ETRANSFER) + imap.get(PaymentMethod.BANK_CHECK) + imap.get(PaymentMethod.OPAY) + imap.get(PaymentMethod.CREDIT) + imap.get(PaymentMethod.CREDIT_NOTE) + imap.get(PaymentMethod.LOYALTY) + imap.get(PaymentMethod.DEBIT_NOTE));
        }
        // Columns outside 0 to 12 show an empty string.
        return "";
    }

    @Override
    public String getColumnName(int column) {
        // Header text for each index; it must follow the same order as the values in getValueAt.
        switch (column) {
            case 0:
                return "S/N";
            case 1:
                return "Staff Name";
            case 2:
                return "Cash (Sales)";
            case 3:
                return "Change (Sales)";
            case 4:
                return "Card/POS";
            case 5:
                return "Transfers";
            case 6:
                return "Checks";
            case 7:
                return "Mobile Money";
            case 8:
                return "Cust. Wallet";
            case 9:
                return "Credit Notes";
            case 10:
                return "Loyalty";
            case 11:
                return "IOUs";
            case 12:
                return "Total";
        }
        return "";
    }

    @Override
    public boolean isCellEditable(int row, int column){
    // The report is read-only.
    return false;
  }
}
