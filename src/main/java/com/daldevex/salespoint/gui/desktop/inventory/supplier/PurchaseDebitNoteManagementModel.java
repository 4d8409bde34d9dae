/*
 * Read-only table model that lists supply records in thirteen columns, followed by a trailing
 * summary row. The superclass runs the list operation given at construction or through
 * updateModel, and supplies rows through loadValueAt and getDataList. This class maps each row and
 * column to display text, icon and width. The summary row sits at index getActualRowCount, one
 * past the last data row, and both getValueAt and getImageUrl recognise it by that index.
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PurchaseDebitNoteManagementModel extends AbstractDataManagementTableModel<StoreSupply> {

    public PurchaseDebitNoteManagementModel(AbstractReadListOperation<StoreSupply> orderOps) {
        super(orderOps);
        // Turns on the trailing totals row.
        setContainSummaryRow(true);

    }

    public void updateModel(AbstractReadListOperation<StoreSupply> orderOps) {
        // Swaps in a new list operation so that the rows come from it.
        setOperation(orderOps);
    }

    @Override
    public int getColumnCount() {
        // Must agree with getColumnName, which names columns 0 to 12; getValueAt and
        // getColumnDimensions also switch over these indices.
        return 13;
    }

    @Override
    public String getImageUrl(int row, int column) {
        // The summary row gets no icon; in data rows only column 1 has one: a lock once the supply
        // is posted to inventory, and an invoice icon before that.
        if (row == getActualRowCount()) {
            return "";
        } else {

            StoreSupply depo = loadValueAt(row, column);
            if (column == 1) {
                if (depo.getPostedToInventory()) {
                    return "locked16.png";
                } else {
                    return "invoicefile16.png";
                }
            } else {
                return "";
            }
        }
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
                return "Ret. Volume";
            case 4:
                return "Line Items";

            case 5:
                return "Ret. Total Due.";
            case 6:
                return "VAT A/R";
            case 7:
                return "PO/Date";
            case 8:
                return "Created By";
            case 9:
                return "Approved By";
            case 10:
                return "Approved Date";
            case 11:
                return "Status";
            case 12:
                return "Invoice No";

            default:
                return "";
        }

    }
    private Map<Long, Long> totalsMap = new HashMap();
    private Map<Long, Long> postedPaymentsMap = new HashMap();

    public void resetCaches() {
        totalsMap.clear();
        postedPaymentsMap.clear();
    }

    @Override
    public Object getValueAt(int row, int column) {
        // The summary is recomputed over the whole data list on every cell request. The volume
        // total goes under column 3 and the cost total under column 5; every other column except
        // the label is blank.
        if (row == (getActualRowCount())) {
            List<StoreSupply> all = getDataList();
            // Costs are summed as Long values and volumes as Double; for example, costs of 1000
            // and -300 give a total of 700, and an empty list gives 0 for both.
            Long total = 0L;
            Double qty = 0d;
            for (StoreSupply lb : all) {
                total += lb.getSupplyCost();
                qty += lb.getTotalSupplyVolume();
            }
            switch (column) {
                case 0:
                    return "Total";
                case 3:
                    //qty
                    return formatValue(qty);
                case 5:
                    return CommonMathsUtil.formatToOrdinaryViewable(total);
                default:
                    return "";
            }
        } else {
            StoreSupply invoice = loadValueAt(row, column);

            // A missing record renders as a blank row instead of failing in the lookups below.
            if (invoice == null) {
                return "";
            }
            // A null supplier, preparer or approver each gets placeholder text instead of a name.
            Supplier cust = invoice.getSupplier();
            UserKeys uk = invoice.getPreparedBy();
            UserKeys appuk = invoice.getApprovedBy();

            switch (column) {
                case 0:
                    // Serial numbers start at 1 for row 0.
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
                    return CommonDateUtils.formatDateNTime(invoice.getSupplyDate());
                case 8:
                    if (uk == null) {
                        return "N/A";
                    } else {
                        return uk.getFullname();
                    }
                case 9:
                    if (appuk == null) {
                        return "Not Yet Approved";
                    } else {
                        return appuk.getFullname();
                    }
                case 10:
                    return CommonDateUtils.formatDateNTime(invoice.getApprovedTime());
                case 11:
                    return invoice.getOrderStage();
                case 12:
                    return invoice.getSupplyNo();

                default:
                    return "";
            }

        }

    }

    @Override
    public Class<?> getColumnClass(int column) {
        return String.class;

    }

    /**
     * Gives three comma-separated widths for each column; columns 9 to 12 share the default.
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

    @Override
    public boolean isCellEditable(int row, int column) {

        return false;

    }

    /**
     * Both report headings come from the current license: the account name as the major heading
     * and the head office address as the subheading.
     */
    public String getReportMajorHeading() {

        return UIContext.get().getLicense().getAccountName();
    }

    public String getReportSubHeading() {

        return UIContext.get().getLicense().getAccountHqAddress();

    }

    public String getReportAbout() {
        return "List Of Purchase Debit Notes Arranged By Date";
    }
}
