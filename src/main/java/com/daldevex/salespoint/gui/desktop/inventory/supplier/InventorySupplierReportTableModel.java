/*
 * Shows suppliers with their total purchase invoices and net payable, and offers per-row actions
 * for posting a payment and viewing the supplier's journal. getValueAt computes both sums
 * synchronously on the first read for a supplier, caches them in a map keyed by supplier id, and
 * serves every later cell read from that cache. loadRelevantAction builds the action list for a
 * clicked row from the row's object. The nested loader task computes the same two sums and stores
 * them the same way, firing a row update from whichever thread runs it.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.accounts.ShopAccountByDomainClassTableModel;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.inventory.suppliers.ListAllPurchaseInvoicesOperation;
import com.daldevex.salespoint.operations.accounts.AccountsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;

public class InventorySupplierReportTableModel extends AbstractDataManagementTableModel<Supplier> {

    /**
     * Per-supplier cache holding "total" and "bookpayable". It is cleared nowhere in this class,
     * so the figures stay as first read until a new model is built.
     */
    private Map<Long, Map<String, Long>> valueMap = new HashMap<Long, Map<String, Long>>();

    public InventorySupplierReportTableModel() {
        super(Supplier.class);
    }

    @Override
    public int getColumnCount() {

        return 5;
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return String.class;
    }

    @Override
    public List<AbstractAction> loadRelevantAction(Object object, int row, int column) {
        // The row object is cast to Supplier, so any other type fails with ClassCastException. The
        // list order is the payment action first and the journal action second.
        final Supplier selected = (Supplier) object;
        PostNewPaymentForSupplierAction postpay = new PostNewPaymentForSupplierAction((Supplier) object, this);
        List<AbstractAction> aalist = new ArrayList<AbstractAction>();
        aalist.add(postpay);

        // This anonymous action captures the selected supplier. When performed, it builds a
        // journal table for that supplier's id and passes it to the dialog manager before
        // continuing.
        HAExtendedUIPluginAction showAccounts = new HAExtendedUIPluginAction("Show journal logs for supplier...", "audit32.png") {
            @Override
            public void performAction(NiceDialogInteractionManager ops) {
                ShopAccountByDomainClassTableModel tBalance = new ShopAccountByDomainClassTableModel(Supplier.class, selected.getId());
                TableReportPlainPanel sppview = new TableReportPlainPanel(tBalance);
                // The title names the supplier by business name and store account number, so
                // journals of different suppliers can be told apart.
                sppview.setTableTitle("Journal logs for account: " + selected.getBusinessName() + ", Store id: " + selected.getStoreAccountNo());
                ops.viewDataBeforeContinue(sppview, 940, 700, false);
                Global.log(this, "Table Openng");

            }
        };
        aalist.add(showAccounts);
        return aalist;
    }

    /**
     * Computes the invoice total and the payable for one supplier, then stores both under the same
     * keys that getValueAt reads.
     */
    private static final class LoadParametersForSupplierRunnable implements Runnable {

        private final Supplier sup;
        private Map<Long, Map<String, Long>> valueMap;
        private int currentRow;
        private AbstractDataManagementTableModel model;

        public LoadParametersForSupplierRunnable(Supplier sup, Map<Long, Map<String, Long>> valueMap, int currentRow, AbstractDataManagementTableModel model) {
            this.sup = sup;
            this.valueMap = valueMap;
            this.currentRow = currentRow;
            this.model = model;
        }

        @Override
        public void run() {
            Long total = new ListAllPurchaseInvoicesOperation.SumTotalPurchaseFromSupplier(sup).operate();
            Long bookPayable = new AccountsManager.SumAccountsByDomainClassOperation(Supplier.class, sup.getId(), ShopAccountType.ACCOUNT_PAYABLE).operate();

            Map<String, Long> row = new HashMap<String, Long>();
            row.put("total", total);
            row.put("bookpayable", bookPayable);
            // Unlike the payable-only model, this writes the map and fires the update on the
            // thread that runs the task, not through invokeLater.
            valueMap.put(sup.getId(), row);

            model.fireTableRowsUpdated(currentRow, currentRow);
        }
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        final Supplier sup = loadValueAt(rowIndex, columnIndex);
        // Example: the first read of any cell for supplier id 5 runs both queries and stores total
        // and bookpayable; the remaining four cells of that row then read the cached map without
        // querying.
        Map<String, Long> row = valueMap.get(sup.getId());
        if (row == null) {
            // Both queries run on the calling thread, which for a painting JTable is the event
            // thread, so the first paint of each uncached row waits for them.
            Long total = new ListAllPurchaseInvoicesOperation.SumTotalPurchaseFromSupplier(sup).operate();
            Long bookPayable = new AccountsManager.SumAccountsByDomainClassOperation(Supplier.class, sup.getId(), ShopAccountType.ACCOUNT_PAYABLE).operate();

            row = new HashMap<String, Long>();

            row.put("total", total);
            row.put("bookpayable", bookPayable);
            valueMap.put(sup.getId(), row);
        }

        switch (columnIndex) {
            case 0:
                return String.valueOf((rowIndex + 1));
            case 1:
                return sup.getBusinessName();
            case 2:
                return sup.getStoreAccountNo();
            case 3:
                // "total" is the summed purchase invoices and "bookpayable" is the summed
                // account-payable entries; both are formatted by the same helper.
                return CommonMathsUtil.formatToOrdinaryViewable(row.get("total"));
            case 4:
                return CommonMathsUtil.formatToOrdinaryViewable(row.get("bookpayable"));

        }
        return "";
    }

    /**
     * Indexes 3 and 4, the two money columns, share one triple with every higher index.
     */
    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "55,60,75";
            case 1:
                return "125,150,475";
            case 2:
                return "80,110,375";
            case 3:
                return "80,150,275";
            case 4:
                return "80,150,275";
            case 5:
                return "80,150,275";
        }
        return "80,150,275";
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "S/N";
            case 1:
                return "Supplier Name";
            case 2:
                return "Account No";
            case 3:
                return "Total Invoices";
            case 4:
                return "Net Payables ";
        }
        return "";
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }
}
