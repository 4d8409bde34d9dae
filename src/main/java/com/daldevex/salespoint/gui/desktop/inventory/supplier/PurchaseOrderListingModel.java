/*
 * Table model listing purchase orders in fourteen read-only columns, plus a final summary row.
 * Rows come from the read operation given at construction or through updateModel. getValueAt and
 * getImageUrl treat the row index equal to getActualRowCount as the summary row. It is recomputed
 * on every call from the whole data list, adding up order volumes and totals. Regular rows format
 * one order's supplier, users, dates, stage and delivery delay. A status icon marks the ID column,
 * and the report headings are taken from the current UI context's license.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.entities.StoreOrder;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PurchaseOrderListingModel extends AbstractDataManagementTableModel<StoreOrder> {

    public PurchaseOrderListingModel(AbstractReadListOperation<StoreOrder> orderOps) {
        super(orderOps);
        // Adds the extra totals row that getValueAt and getImageUrl recognise at index
        // getActualRowCount.
        setContainSummaryRow(true);
    }

    public void updateModel(AbstractReadListOperation<StoreOrder> orderOps) {
        // Swaps the data source, so the same model can show a different set of orders.
        setOperation(orderOps);
    }

    @Override
    public int getColumnCount() {
        // Must match the fourteen names, indexes 0 to 13, in getColumnName.
        return 14;
    }

    @Override
    public String getImageUrl(int row, int column) {
        // The summary row shows no icons.
        if (row == getActualRowCount()) {
            return "";
        }
        StoreOrder depo = loadValueAt(row, column);
        // Posting to inventory takes priority, so an order that is both posted and approved shows
        // the lock icon. Only an exact stage text of APPROVED, ignoring case, gets the tick.
        // Anything else gets the invoice icon.
        if (column == 1) {
            if (depo.getPostedToInventory()) {
                return "locked16.png";
            }
            if (depo.getOrderStage().equalsIgnoreCase("APPROVED")) {
                return "ok16.png";
            }
            return "invoicefile16.png";
        }
        return "";
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "S/N";
            case 1:
                return "PO/ID";
            case 2:
                return "Supplier";
            case 3:
                return "Volume";
            case 4:
                return "Line Items";
            case 5:
                return "PO/Total";
            case 6:
                return "PO/Date";
            case 7:
                return "Created By";
            case 8:
                return "Approved By";
            case 9:
                return "Approved Date";
            case 10:
                return "Status";
            case 11:
                return "Expected Delivery";
            case 12:
                return "Actual Delivery";
            case 13:
                return "Delays";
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
        // Sums run over the full data list on each cell request. For example, orders totalling
        // 1000 and 2500 with volumes 4 and 6 show 3500 and 10. The total here uses
        // formatToOrdinaryViewable, while regular rows use formatToFinanceStandard.
        if (row == getActualRowCount()) {
            List<StoreOrder> all = getDataList();
            Long total = 0l;
            Double qty = 0D;
            for (StoreOrder lb : all) {
                total = total + lb.getOrderTotal();
                qty = qty + lb.getOrderVolume();
            }
            switch (column) {
                case 0:
                    return "Total";
                case 3:
                    return formatValue(qty);
                case 5:
                    return CommonMathsUtil.formatToOrdinaryViewable(total);
                default:
                    return "";

            }
        } else {
            StoreOrder invoice = loadValueAt(row, column);
            // A row with no loaded order renders as blank cells rather than failing.
            if (invoice == null) {
                return "";
            }

            Supplier cust = invoice.getSupplier();
            UserKeys uk = invoice.getPreparedBy();
            UserKeys appuk = invoice.getApprovedBy();

            switch (column) {
                case 0:
                    // The serial number is one-based, so row 0 shows 1.
                    return String.valueOf(row + 1);
                case 1:
                    return invoice.getOrderRef();
                case 2:
                    // An order without a supplier shows the placeholder text instead of failing.
                    if (cust != null) {
                        return cust.getBusinessName();
                    } else {
                        return "No Name";
                    }
                case 3:
                    return formatValue(invoice.getOrderVolume());
                case 4:
                    return invoice.getLineItems();
                case 5:
                    return CommonMathsUtil.formatToFinanceStandard(invoice.getOrderTotal());
                case 6:
                    return CommonDateUtils.formatDateNTime(invoice.getOrderDate());
                case 7:
                    return uk.getFullname();
                case 8:
                    // Orders without an approver read as not yet approved.
                    if (appuk == null) {
                        return "Not Yet Approved";
                    }
                    return appuk.getFullname();
                case 9:
                    return CommonDateUtils.formatDateNTime(invoice.getApprovalTime());
                case 10:
                    return invoice.getOrderStage();
                case 11:
                    return CommonDateUtils.formatDate3(invoice.getDeliveryDueDate());
                case 12:
                    return CommonDateUtils.formatDate3(invoice.getDeliveryDate());
                case 13:
                    // With either date missing, the delay cell is the integer 0 rather than text.
                    if (invoice.getDeliveryDueDate() == null) {
                        return 0;
                    }
                    if (invoice.getDeliveryDate() == null) {
                        return 0;
                    }
                    // The actual date is passed first and the due date second. A positive count is
                    // labelled Early, and zero or a negative count is labelled Late; for example,
                    // 3 reads "3 Early" and 0 reads "0 Late".
                    int nk = CommonDateUtils.countDaysBetweenDates(invoice.getDeliveryDate(), invoice.getDeliveryDueDate());
                    if (nk > 0) {
                        return nk + " Early";
                    } else {
                        return nk + " Late";
                    }
                default:
                    return "";
            }
        }
    }

    @Override
    public Class<?> getColumnClass(int column) {
        // Every column reports String, whatever object getValueAt returns for it.
        return String.class;
    }

    /**
     * Each entry holds three comma-separated numbers for one column. Columns 9 to 13 all fall
     * through to the default entry.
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
        // The whole listing is view-only, including the summary row.
        return false;
    }

    public String getReportMajorHeading() {
        // Report headings come from the license of the current UI context, so they change with the
        // signed-in account.
        return UIContext.get().getLicense().getAccountName();
    }

    public String getReportSubHeading() {
        return UIContext.get().getLicense().getAccountHqAddress();
    }

    public String getReportAbout() {
        return "List Of Purchase Orders Arranged By Due Dates";
    }
}
