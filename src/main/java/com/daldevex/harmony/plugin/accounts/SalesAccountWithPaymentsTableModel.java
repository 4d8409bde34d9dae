/*
 * Presents a list of sales as a read-only, sixteen-column table, with one column per payment
 * method and a totals row after the data rows. Rows come from the read-list operation given to the
 * constructor. getValueAt either formats one sale's fields or, for the index just past the last
 * sale, sums over every loaded sale. Each payment cell runs a payment-sum operation for that sale
 * and method on demand, and no result is cached between calls. Column names, cell types, widths
 * and values all use the same column indexes, so adding or moving a column means editing every
 * switch together.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.plugin.accounts.sales.ShopSalesLedgerHAPlugin;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.operations.sales.ListSalesForUserRangeOperation;
import com.daldevex.salespoint.operations.sales.SumPaymentsForSaleForDateOperation;

import ha.lang.L;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.AbstractAction;

/**
 * Table model listing {@link Sales} entities loaded through a {@link AbstractReadListOperation},
 * with one column per payment method and a summary row.
 */
public class SalesAccountWithPaymentsTableModel extends AbstractDataManagementTableModel<Sales> {

    private Map<Integer, Map<PaymentMethod, Long>> salesPricesMapUsers;
    private Map<Long, String> userCache;
    /**
     * A WeakHashMap entry can disappear once its String key is no longer strongly referenced
     * elsewhere, so it cannot serve as a lasting record.
     */
    private Map<String, Boolean> errorMap = new WeakHashMap<String, Boolean>();
    /**
     * Defaults to false and is only stored and returned through the accessor pair below.
     */
    private boolean forceAdminMode;

    /**
     * <p>Constructor of <code>SalesAccountWithPaymentsTableModel</code>.</p>
     * @param salesOps {@link AbstractReadListOperation} for {@link Sales} entities.
     */
    public SalesAccountWithPaymentsTableModel(AbstractReadListOperation<Sales> salesOps) {
        super(salesOps, Sales.class);
        this.userCache = new HashMap<Long, String>();
        this.salesPricesMapUsers = new HashMap<Integer, Map<PaymentMethod, Long>>();
        // Turns on the extra trailing row that getValueAt fills with totals when rowIndex equals
        // getActualRowCount().
        this.setContainSummaryRow(true);
    }

    /**
     * <p>Utility method to compute the total amount of payments for a particular {@link Sales}.</p>
     * @param s the {@link Sales} to sum the payments for.
     * @return a {@link Long} representing the total.
     */
    private Long sumPaymentsForSale(Sales s) {
        // operate() returns a Long here; this sum drives only the data rows' Net Payment
        // column.
        Long totalpay = new SumPaymentsForSaleForDateOperation.SumPaymentsForSaleOperation(s).operate();

        return totalpay;
    }

    @Override
    public String loadContextHeadingFor(int rowIndex, int columnIndex) {
        return "";
    }

    @Override
    public int getColumnCount() {
        // Columns 0 to 15 here match the cases in getValueAt, getColumnName and getCellType; any
        // index of 16 or more lands in each switch's default branch.
        return 16;
    }




    public boolean isForceAdminMode() {
        return forceAdminMode;
    }

    public void setForceAdminMode(boolean forceAdminMode) {
        this.forceAdminMode = forceAdminMode;
    }




    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {

        // Compute the summary row...
        if (rowIndex == this.getActualRowCount()) {

            // Each call for this row, whatever columnIndex is asked for, walks the whole list and
            // runs ten payment-sum operations per sale; with 200 sales that is 2,000 operations
            // for a single cell.
            List<Sales> all = this.getDataList();
            // Each accumulator starts at zero, so an empty data list yields 0 in every money cell
            // of the totals row.
            Long valueTotal = 0L;
            Long valuePayment = 0L;
            Long valueCash = 0L;
            Long valueChange = 0L;
            Long valueECARD = 0L;
            Long valueETRANSFER = 0L;
            Long valueBANK_CHECK = 0L;
            Long valueOPAY = 0L;
            Long valueCREDIT = 0L;
            Long valueCREDIT_NOTE = 0L;
            Long valueLOYALTY = 0L;
            Long valueDEBIT_NOTE = 0L;

            for (Sales s : all) {
                // Net sales per receipt is the aggregate minus its discount: an aggregate of
                // 12,000 with a 1,500 discount adds 10,500.
                valueTotal = valueTotal + (s.getSalesAggregate() - s.getTotalDiscount());
                valuePayment = valuePayment + s.getTotalAmountPaid();
                // Each method's total is fetched separately for each sale through the range
                // operation with that PaymentMethod; the ten calls are independent of each other.
                valueCash = valueCash + new ListSalesForUserRangeOperation.SumPaymentsForSaleOperation(s, PaymentMethod.CASH).operate();
                valueChange = valueChange + new ListSalesForUserRangeOperation.SumPaymentsForSaleOperation(s, PaymentMethod.CHANGE).operate();
                valueECARD = valueECARD + (new ListSalesForUserRangeOperation.SumPaymentsForSaleOperation(s, PaymentMethod.ECARD).operate());
                valueETRANSFER = valueETRANSFER + (new ListSalesForUserRangeOperation.SumPaymentsForSaleOperation(s, PaymentMethod.ETRANSFER).operate());
                valueBANK_CHECK = valueBANK_CHECK + (new ListSalesForUserRangeOperation.SumPaymentsForSaleOperation(s, PaymentMethod.BANK_CHECK).operate());
                valueOPAY = valueOPAY + (new ListSalesForUserRangeOperation.SumPaymentsForSaleOperation(s, PaymentMethod.OPAY).operate());
                valueCREDIT = valueCREDIT + (new ListSalesForUserRangeOperation.SumPaymentsForSaleOperation(s, PaymentMethod.CREDIT).operate());
                valueCREDIT_NOTE = valueCREDIT_NOTE + (new ListSalesForUserRangeOperation.SumPaymentsForSaleOperation(s, PaymentMethod.CREDIT_NOTE).operate());
                valueLOYALTY = valueLOYALTY + (new ListSalesForUserRangeOperation.SumPaymentsForSaleOperation(s, PaymentMethod.LOYALTY).operate());
                valueDEBIT_NOTE = valueDEBIT_NOTE + (new ListSalesForUserRangeOperation.SumPaymentsForSaleOperation(s, PaymentMethod.DEBIT_NOTE).operate());
            }

            // Column 0 is blank and column 1 holds the label; column 2, like any index past 15,
            // falls to the default empty string.
            switch (columnIndex) {

                case 0:

                    return "";
                case 1:

                    return "Total";

                // Totals use formatToFinanceStandard even for columns 3 and 4, while data rows
                // format those two with formatToOrdinaryViewable.
                case 3:
                    return CommonMathsUtil.formatToFinanceStandard(valueTotal);
                case 4:
                    return CommonMathsUtil.formatToFinanceStandard(valuePayment);
                case 5:
                    return CommonMathsUtil.formatToFinanceStandard(valueCash);
                case 6:
                    return CommonMathsUtil.formatToFinanceStandard(valueChange);

                case 7:
                    return CommonMathsUtil.formatToFinanceStandard(valueECARD);
                case 8:
                    return CommonMathsUtil.formatToFinanceStandard(valueETRANSFER);
                case 9:
                    return CommonMathsUtil.formatToFinanceStandard(valueBANK_CHECK);
                case 10:
                    return CommonMathsUtil.formatToFinanceStandard(valueOPAY);
                case 11:
                    return CommonMathsUtil.formatToFinanceStandard(valueCREDIT);
                case 12:
                    return CommonMathsUtil.formatToFinanceStandard(valueCREDIT_NOTE);
                case 13:
                    return CommonMathsUtil.formatToFinanceStandard(valueLOYALTY);
                case 14:
                    return CommonMathsUtil.formatToFinanceStandard(valueDEBIT_NOTE);

                // Adds the ten method totals just accumulated: cash 5,000 plus card 3,000 with the
                // other eight at 0 gives 8,000. Data rows take their column 15 from
                // sumPaymentsForSale instead.
                case 15:
                    return CommonMathsUtil.formatToFinanceStandard(valueCash + valueChange + valueECARD + valueETRANSFER + valueBANK_CHECK
                            + valueOPAY + valueCREDIT + valueCREDIT_NOTE + valueLOYALTY + valueDEBIT_NOTE);

                default:
                    return "";
            }

        }

        // Compute the data in the entity column...
        Sales s = this.get(rowIndex);

        // From here rowIndex is below getActualRowCount() and names a loaded sale; each column
        // maps to one field or one payment sum.
        switch (columnIndex) {
            case 0: // Serial number

                // One-based, so row 0 shows "1".
                return String.valueOf(rowIndex + 1);

            case 1: // Date-Time

                return CommonDateUtils.formatDateNTime(s.getSalesTime());

            case 2: // Cart Number

                return s.getCartNumber();

            case 3: // Total Sales
                // The same net figure as the totals row, aggregate minus total discount,
                // recomputed on each call.
                return CommonMathsUtil.formatToOrdinaryViewable((s.getSalesAggregate() - s.getTotalDiscount()));

            case 4: // Payment

                return CommonMathsUtil.formatToOrdinaryViewable(s.getTotalAmountPaid());

            case 5: // Cash

                // Each payment column runs its own operation on every call, so the cell shows
                // whatever the operation returns at render time.
                return CommonMathsUtil.formatToFinanceStandard(new ListSalesForUserRangeOperation.SumPaymentsForSaleOperation(s, PaymentMethod.CASH).operate());

            case 6: // Change

                return CommonMathsUtil.formatToFinanceStandard(new ListSalesForUserRangeOperation.SumPaymentsForSaleOperation(s, PaymentMethod.CHANGE).operate());

            case 7: // Pays w/ ECARD

                return CommonMathsUtil.formatToFinanceStandard(new ListSalesForUserRangeOperation.SumPaymentsForSaleOperation(s, PaymentMethod.ECARD).operate());

            case 8: // Pays w/ ETRANSFER

                return CommonMathsUtil.formatToFinanceStandard(new ListSalesForUserRangeOperation.SumPaymentsForSaleOperation(s, PaymentMethod.ETRANSFER).operate());

            case 9: // Pays w/ BANK_CHECK

                return CommonMathsUtil.formatToFinanceStandard(new ListSalesForUserRangeOperation.SumPaymentsForSaleOperation(s, PaymentMethod.BANK_CHECK).operate());

            case 10: // Pays w/ OPAY

                return CommonMathsUtil.formatToFinanceStandard(new ListSalesForUserRangeOperation.SumPaymentsForSaleOperation(s, PaymentMethod.OPAY).operate());
            case 11: // Pays w/ CREDIT

                return CommonMathsUtil.formatToFinanceStandard(new ListSalesForUserRangeOperation.SumPaymentsForSaleOperation(s, PaymentMethod.CREDIT).operate());
            case 12: // Pays w/ CREDIT_NOTE

                return CommonMathsUtil.formatToFinanceStandard(new ListSalesForUserRangeOperation.SumPaymentsForSaleOperation(s, PaymentMethod.CREDIT_NOTE).operate());
            case 13: // Pays w/ LOYALTY

                return CommonMathsUtil.formatToFinanceStandard(new ListSalesForUserRangeOperation.SumPaymentsForSaleOperation(s, PaymentMethod.LOYALTY).operate());

            case 14: // Pays w/ DEBIT_NOTE

                return CommonMathsUtil.formatToFinanceStandard(new ListSalesForUserRangeOperation.SumPaymentsForSaleOperation(s, PaymentMethod.DEBIT_NOTE).operate());

            case 15: //  Net Payment

                // Uses a different operation class from the method columns and passes no payment
                // method.
                return CommonMathsUtil.formatToFinanceStandard(sumPaymentsForSale(s));

            default: // SHOULD NOT HAPPEN...
                // Returned only for a column past 15, which getColumnCount keeps the table from
                // requesting.
                return null;
        }
    }

    /**
     * <p>Handler to get the display dimensions for this table model.</p>
     * @param columnIndex column-index to get the dimensions for.
     * @return a <code>String</code> with the column dimensions.
     */
    protected String getColumnDimensions(int columnIndex) {

        // Each column gets three comma-separated widths; only the serial-number and receipt
        // columns differ, and every other column shares the default triple.
        switch (columnIndex) {
            case 0: // Serial number
                return "50,80,90";

            case 2: // Cart Number
                return "80,120,150";

            default:
                return "80,100,150";

        }

    }

    @Override
    public Class getColumnClass(int columnIndex) {
        return String.class;
    }



    @Override
    public String getImageUrl(int row, int column) {
        return "";
    }

    /**
     * <p>Determines the {@link ContextTableModel.CellType} of a cell.</p>
     * @param row row-index of the cell to determine the cell type for.
     * @param col column-index of the cell to determine the cell type for.
     * @return a {@link ContextTableModel.CellType} for the given cell coordinates.
     */
    @Override
    public ContextTableModel.CellType getCellType(int row, int col) {
        // Columns 3 to 8 are MONEY; 9 and 10 are TEXT explicitly, and 11 to 15 reach the default,
        // also TEXT.
        switch (col) {
            case 0:
                return ContextTableModel.CellType.NUMBER;
            case 1:
                return ContextTableModel.CellType.DATE;
            case 2:
                return ContextTableModel.CellType.TEXT;
            case 3:
                return ContextTableModel.CellType.MONEY;
            case 4:
                return ContextTableModel.CellType.MONEY;
            case 5:
                return ContextTableModel.CellType.MONEY;
            case 6:
                return ContextTableModel.CellType.MONEY;
            case 7:
                return ContextTableModel.CellType.MONEY;
            case 8:
                return ContextTableModel.CellType.MONEY;
            case 9:
                return ContextTableModel.CellType.TEXT;
            case 10:
                return ContextTableModel.CellType.TEXT;

            default:
                return ContextTableModel.CellType.TEXT;
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Every cell is read-only, totals row included.
        return false;
    }

    @Override
    public String getColumnName(int columnIndex) {

        // Headers follow the index order of getValueAt: 5 to 14 are the ten payment methods from
        // CASH to DEBIT_NOTE, and 15 is the net payment.
        switch (columnIndex) {
            case 0:
                return "S/N";

            case 1:
                return "Date/Time";

            case 2:
                return "Receipt ID";

            case 3:
                return "Total Sales";

            case 4:
                return "Total Payments";

            case 5:
                return "Cash (Sales)";

            case 6:
                return "Change (Sales)";
  
            case 7:
                return "Card/POS";

            case 8:
                return "Transfers";

            case 9:
                return "Checks";

            case 10:
                return "Mobile Money";

            case 11:
                return "Cust. Wallet";
            case 12:
                return "Credit Notes";

            case 13:
                return "Loyalty";

            case 14:
                return "IOUs";

            case 15:
                return "Net Payment";

            default:
                return "";

        }

    }

    @Override
    public String getEmbedImageCloudURL() {
        // When a chart file exists, File.toURI() turns it into a file: URI string; with no chart
        // file an empty string is returned.
        File path = this.getModelChartFile();

        if (path != null) {
            String cloudId = path.toURI().toString();
            return cloudId;
        }
        return "";
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<AbstractAction> loadRelevantAction(Object object, int row, int column) {

        // object is cast to Sales, so a non-Sales argument throws ClassCastException here; row and
        // column are not used.
        AbstractAction sendAction =
                new ShopSalesLedgerHAPlugin.SendSalesDocumentToPrinterAction(L.say("Open Sales...", ""), (Sales) object);
        AbstractAction showAccounts =
                new ShopSalesLedgerHAPlugin.DisplayJournalLogsForSalesAction("Show journals...", "audit32.png", (Sales) object);

        // A new list is built on each call, so a caller may change it without affecting later
        // calls.
        List<AbstractAction> alist = new ArrayList<AbstractAction>();

        alist.add(sendAction);
        alist.add(showAccounts);

        return alist;
    }

    public String getReportMajorHeading() {
        // Heading and subheading come from the licence held by the global UIContext, so they
        // reflect the account loaded when the report is built.
        return UIContext.get().getLicense().getAccountName();
    }

    public String getReportSubHeading() {
        return UIContext.get().getLicense().getAccountHqAddress();
    }

    public String getReportAbout() {
        // Describes the report with the description of the operation currently feeding the model.
        return getCurrentOperation().operationDescriptions();
    }

    @Override
    public String getReportTitle() {
        return "Sales Report";
    }
}
