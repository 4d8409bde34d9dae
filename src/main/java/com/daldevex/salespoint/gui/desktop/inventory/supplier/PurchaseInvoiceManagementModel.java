/*
 * Feeds a read-only fifteen-column table of purchase invoices from a list operation that can be
 * swapped later, followed by a summary row totalling volume and invoice cost. For each data cell,
 * getValueAt loads the invoice and looks up its supplier, the users who prepared and approved it,
 * and any counter debit note. It uses that debit note to derive the return and net totals.
 * getExcelValueAt reuses this rendering, except for the supplier and user columns, which it
 * resolves on its own. Column 1 carries an icon showing whether the invoice has been posted to
 * inventory.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.suppliers.ListAllPurchaseInvoicesOperation;
import com.daldevex.salespoint.inventory.suppliers.SupplyOrderManagementFlow;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PurchaseInvoiceManagementModel extends AbstractDataManagementTableModel<StoreSupply> {

    /**
     * The summary row is enabled here, so the index equal to the data row count is answered by the
     * totals branches of getValueAt and getImageUrl.
     */
    public PurchaseInvoiceManagementModel(AbstractReadListOperation<StoreSupply> orderOps) {
        super(orderOps);
        setContainSummaryRow(true);
    }

    public void updateModel(AbstractReadListOperation<StoreSupply> orderOps) {
        setOperation(orderOps);
    }

    @Override
    public int getColumnCount() {
        // Must agree with getColumnName, whose cases run from 0 to 14.
        return 15;
    }

    @Override
    public String getImageUrl(int row, int column) {
        // The summary row has no icon.
        if (row == getActualRowCount()) {
            return "";
        }
        StoreSupply depo = super.loadValueAt(row, column);
        if (column == 1) {

            // A posted invoice shows the lock icon and any other shows the invoice-file icon;
            // columns other than 1 have no icon.
            if (depo.getPostedToInventory()) {

                return "locked16.png";
            } else {
                return "invoicefile16.png";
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
                return "Internal Ref";
            case 2:
                return "Supplier";
            case 3:
                return "Volume";
            case 4:
                return "Line Items";
            case 5:
                return "Invoice/Total";
            case 6:
                return "VAT A/R";
            case 7:
                return "Return Total";
            case 8:
                return "Net Total";
            case 9:
                return "Invoice/Date";
            case 10:
                return "Created By";
            case 11:
                return "Approved By";
            case 12:
                return "Approved Date";
            case 13:
                return "Status";
            case 14:
                return "Invoice No";
            default:
                return "";
        }

    }

    private Map<Long, Long> totalsMap = new HashMap<Long, Long>();
    private Map<Long, Long> postedPaymentsMap = new HashMap<Long, Long>();

    public void resetCaches() {
        totalsMap.clear();
        postedPaymentsMap.clear();
    }

    @Override
    public Object getValueAt(int row, int column) {

        // Totals are rebuilt on every call from the full data list, with each cost converted to
        // Double before adding. For example, invoices costing 1200 and 800 with volumes 3 and 2
        // give a formatted 2000 under Invoice/Total and 5 under Volume. Every other summary cell
        // except the label is blank.
        if (row == getActualRowCount()) {
            List<StoreSupply> all = getDataList();
            Double total = 0.0;
            Double qty = 0.0;
            for (StoreSupply lb : all) {
                total = total + Double.valueOf(lb.getSupplyCost());
                qty = qty + lb.getTotalSupplyVolume();
            }

            switch (column) {
                case 0:
                    return "Total";
                case 3:
                    return formatValue(qty);
                case 5:
                    return CommonMathsUtil.formatToFinanceStandard(total);
                default:
                    return "";
            }
        } else {


            StoreSupply invoice = super.loadValueAt(row, column);


            if (invoice == null) {
                return "";
            }

            // These four lookups run on each call, whatever column was asked for, before the
            // switch picks the one value it needs. Any of them may yield null, which the cases
            // below handle with fallback text or, for the return and net columns, with the
            // invoice's own stored return total.
            Supplier cust = new SupplyOrderManagementFlow.LoadSupplierForStoreInvoiceOperation(invoice).operate();
            UserKeys uk = new SupplyOrderManagementFlow.LoadUserWhoPreparedStoreInvoiceOperation(invoice).operate();
            UserKeys appuk = new SupplyOrderManagementFlow.LoadUserWhoApprovedStoreInvoiceOperation(invoice).operate();
            StoreSupply retsup = new ListAllPurchaseInvoicesOperation.LoadCounterDebitNoteForSupplyInvoiceOperation(invoice).operate();
            switch (column) {

                case 0:

                    return String.valueOf(row + 1);
                case 1:

                    return invoice.getSupplyReference();
                case 2:

                    if (cust != null) {
                        return cust.getBusinessName();
                    } else {
                        return "No Name";
                    }
                case 3:

                    return formatValue(invoice.getTotalSupplyVolume());
                case 4:

                    return invoice.getLineItems();
                case 5:

                    return CommonMathsUtil.formatToFinanceStandard(invoice.getSupplyCost());
                case 6:
                    return CommonMathsUtil.formatToFinanceStandard(invoice.getCostVat());

                case 7:

                    // With a counter debit note, the return total is its cost negated; without
                    // one, the invoice's stored return total is used.
                    if (retsup != null) {
                        return CommonMathsUtil.formatToFinanceStandard(Long.valueOf(-retsup.getSupplyCost()));
                    } else {
                        return CommonMathsUtil.formatToFinanceStandard(invoice.getReturnTotal());
                    }
                case 8:

                    // Net total adds the debit note's cost to the invoice cost, the opposite sign
                    // from the return column, so an invoice of 1000 with a debit note costing -200
                    // shows 200 returned and 800 net. Without a debit note it is the invoice cost
                    // minus the stored return total, e.g. 1000 - 150 = 850.
                    if (retsup != null) {
                        return CommonMathsUtil.formatToFinanceStandard(Long.valueOf(invoice.getSupplyCost() + retsup.getSupplyCost()));
                    } else {
                        return CommonMathsUtil.formatToFinanceStandard(Long.valueOf(invoice.getSupplyCost() - invoice.getReturnTotal()));
                    }
                case 9:
                    return CommonDateUtils.formatDateNTime(invoice.getSupplyDate());
                case 10:

                    if (uk == null) {
                        return "N/A";
                    } else {
                        return uk.getFullname();
                    }
                case 11:

                    // A null approver is shown as not yet approved rather than as an unknown user.
                    if (appuk == null) {
                        return "Not Yet Approved";
                    } else {
                        return appuk.getFullname();
                    }
                case 12:
                    return CommonDateUtils.formatDateNTime(invoice.getApprovedTime());

                case 13:
                    return invoice.getOrderStage();
                case 14:
                    return invoice.getSupplyNo();

                default:
                    return "";
            }
        }

    }

    @Override
    public Object getExcelValueAt(int row, int column) {
        // Supplier, creator and approver columns are resolved here with only the three lookups
        // they need, skipping the debit-note lookup; every other column goes through getValueAt.
        if (column == 10 || column == 11 || column == 2) {
            StoreSupply invoice = super.loadValueAt(row, column);

            // Same empty-cell fallback as getValueAt when no invoice is found.
            if (invoice == null) {
                return "";
            }

            Supplier cust = new SupplyOrderManagementFlow.LoadSupplierForStoreInvoiceOperation(invoice).operate();
            UserKeys uk = new SupplyOrderManagementFlow.LoadUserWhoPreparedStoreInvoiceOperation(invoice).operate();
            UserKeys appuk = new SupplyOrderManagementFlow.LoadUserWhoApprovedStoreInvoiceOperation(invoice).operate();


            switch (column) {
                case 2:


                    if (cust != null) {
                        return cust.getBusinessName();
                    } else {
                        return "No Name";
                    }
                case 10:

                    if (uk == null) {
                        return "N/A";
                    } else {
                        return uk.getFullname();
                    }
                case 11:

                    if (appuk == null) {
                        return "Not Yet Approved";
                    } else {
                        return appuk.getFullname();
                    }
                default:
                    return "";
            }
        }
        // Falls back to the on-screen value, so exported cells in the remaining columns match the
        // table.
        return getValueAt(row, column);
    }

    @Override
    public Class<?> getColumnClass(int column) {

        return String.class;

    }

    /**
     * Three comma-separated widths per column; columns 9 to 14 use the default.
     */
    protected String getColumnDimensions(int column) {

        switch (column) {

            case 0:
                return "20,40,70";
            case 1:
                return "90,150,220";
            case 2:
                return "100,220,470";
            case 3:
                return "40,80,270";
            case 4:
                return "80,100,170";
            case 5:
                return "80,100,170";
            case 6:
                return "100,120,500";
            case 7:
                return "100,140,270";
            case 8:
                return "100,140,270";

            default:
                return "140,150,170";

        }

    }

    /**
     * No cell is editable, summary row included.
     */
    @Override
    public boolean isCellEditable(int row, int column) {

        return false;

    }

    /**
     * Headings come from the license of the current UI context and are read again on each call.
     */
    public String getReportMajorHeading() {
        return UIContext.get().getLicense().getAccountName();
    }

    public String getReportSubHeading() {
        return UIContext.get().getLicense().getAccountHqAddress();
    }

    public String getReportAbout() {
        return "List Of Purchase Invoices Arranged By Date";
    }
}
