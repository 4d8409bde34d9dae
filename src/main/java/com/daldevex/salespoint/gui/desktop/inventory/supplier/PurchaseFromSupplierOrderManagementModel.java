/*
 * Serves a read-only six-column table of a supplier's purchase records. The rows come either from
 * a list operation built from a Supplier or from a ready list, and an extra summary row follows
 * the data rows. getValueAt renders each record's serial number, date, volume, line items, cost
 * and reference. For the summary row it totals cost and volume over the whole data list. Records
 * with a non-negative cost offer a recalculation action and an items window, and the recalculation
 * reruns the invoice total on confirmation and then refreshes the table.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.suppliers.ListAllItemsUnderPurchaseOrderOperation;
import com.daldevex.salespoint.inventory.suppliers.ListAllPurchaseInvoicesOperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;

public class PurchaseFromSupplierOrderManagementModel extends AbstractDataManagementTableModel<StoreSupply> {

    /**
     * The Supplier passed as orderOps selects whose purchase orders and debit notes the list
     * operation loads; the summary row is switched on so getValueAt's totals branch is reached.
     */
    public PurchaseFromSupplierOrderManagementModel(Supplier orderOps) {
        super(new ListAllPurchaseInvoicesOperation.ListAllPurchaseOrdersAndDebitNotefromSupplierOperation(orderOps));
        setContainSummaryRow(true);
    }

    /**
     * Uses a prepared list instead of an operation; the summary row is still enabled, so totals
     * are computed over this list.
     */
    public PurchaseFromSupplierOrderManagementModel(List<StoreSupply> dataList) {
        super(dataList);
        setContainSummaryRow(true);
    }

    /**
     * Replaces the operation the table reads its rows from.
     */
    public void updateModel(AbstractReadListOperation<StoreSupply> orderOps) {
        setOperation(orderOps);
    }

    @Override
    public int getColumnCount() {
        // Must match the cases in getColumnName and getValueAt, which cover columns 0 to 5.
        return 6;
    }

    @Override
    public List<AbstractAction> loadRelevantAction(Object object, int row, int column) {
        StoreSupply npack = (StoreSupply) object;
        List<AbstractAction> alist = new ArrayList<AbstractAction>();
        // A record with a negative supply cost gets an empty list, so neither action is offered
        // for it; zero cost still qualifies.
        if (npack.getSupplyCost() >= 0) {
            alist.add(new RecalcTotalPurchaseAction(this, npack));
            alist.add(new PurchaseInvoiceManagementPlugin.OpenInventorySupplyItemsWindow(npack));

        }
        return alist;
    }

    /**
     * Confirms with the user, then recomputes the invoice total through
     * RetotalPurchaseTotalOperation on behalf of the user who ran the action.
     */
    public static class RecalcTotalPurchaseAction extends HAExtendedUIPluginAction {

        private final StoreSupply npack;
        /**
         * Kept so the table can be told to redraw once the total changes.
         */
        private AbstractDataManagementTableModel model;

        public RecalcTotalPurchaseAction(AbstractDataManagementTableModel model, StoreSupply npack) {
            super("Recalculate Invoice Balance.", "edit32.png");
            this.npack = npack;
            this.model = model;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            Boolean ok = ops.askBeforeContinue("This will check the content of the invoice for alterations and update the net total of invoice. Continue?", "Yes", "No");
            if (ok) {
                UserKeys userKey = getActionExecutedBy();
                ListAllItemsUnderPurchaseOrderOperation.RetotalPurchaseTotalOperation retotalOperation = new ListAllItemsUnderPurchaseOrderOperation.RetotalPurchaseTotalOperation(userKey, npack);
                // Only a true result produces the success message and the refresh; a false result
                // ends the action silently and leaves the table as it was.
                Boolean retotalled = retotalOperation.operate();
                if (retotalled) {
                    ops.notifyAndContinue("Invoice recomputed successfully!");
                    // Makes every row, the summary row included, be read again so the new total
                    // shows.
                    model.fireTableDataChanged();
                }
            }
        }

    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "S/N";
            case 1:
                return "Invoice/Date";
            case 2:
                return "Volume";
            case 3:
                return "Items";
            case 4:
                return "Total Amount";

            case 5:
                return "Invoice/ID";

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

        // The index equal to the count of data rows is the summary row enabled by
        // setContainSummaryRow, and it is recomputed on each call by walking the whole data list.
        // Cost is summed as a Long, volume as a Double, and i counts the records. For example, two
        // records with cost 500 and 300 and volume 2.5 and 1.0 give "Total of 2", 3.5 and a
        // formatted 800, and the other columns are blank.
        if (row == getActualRowCount()) {
            List<StoreSupply> all = getDataList();
            Long total = 0L;
            Double qty=0.0;
            int i = 0;
            for (StoreSupply newStockPack : all) {
              i++;
                total = total + newStockPack.getSupplyCost();
                qty=qty+newStockPack.getTotalSupplyVolume();
            }

            switch (column) {
                case 0:
                 
                    return "Total of "+i;
                case 2:
                    return qty;
                case 4:
                    return CommonMathsUtil.formatToOrdinaryViewable(Long.valueOf(total));
                default:
                    return "";
            }
        } else {


            StoreSupply invoice = this.loadValueAt(row, column);


            // A missing record renders as an empty cell rather than failing.
            if (invoice == null) {
                return "";
            }

            switch (column) {

                case 0:

                    // Serial numbers are one-based: row 0 shows 1.
                    return String.valueOf(row + 1);
                case 1:
                    return CommonDateUtils.formatDateNTime(invoice.getSupplyDate());
                case 2:
                    return formatValue(invoice.getTotalSupplyVolume());
                case 3:
                    return invoice.getLineItems();

                case 4:
                    return CommonMathsUtil.formatToOrdinaryViewable(invoice.getSupplyCost());
                case 5:
                    return invoice.getSupplyReference();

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
     * Each column gets three comma-separated widths; columns 4 and 5 fall through to the default.
     */
    protected String getColumnDimensions(int column) {

        switch (column) {

            case 0:
                return "20,30,70";
            case 1:
                return "90,120,220";
            case 2:
                return "100,100,470";
            case 3:
                return "100,100,270";

            default:
                return "140,150,170";

        }

    }

    

    @Override
    public boolean isCellEditable(int row, int column) {

        return false;

    }

    /**
     * Report headings read the account name and head-office address from the license held by the
     * UI context at call time.
     */
    public String getReportMajorHeading() {
        return UIContext.get().getLicense().getAccountName();
    }

    public String getReportSubHeading() {
        return UIContext.get().getLicense().getAccountHqAddress();
    }

    public String getReportAbout() {
        return "List Of Purchase Orders Arranged By Due Dates";
    }
}
