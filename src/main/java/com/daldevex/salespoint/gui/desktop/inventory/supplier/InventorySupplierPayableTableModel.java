/*
 * Shows the same four supplier columns as the synchronous payable model, but computes the net
 * payable off the UI thread. On the first read of a supplier's row, getValueAt submits a loader
 * task to the system thread service and shows "Computing..." in the payable column. The task sums
 * the account-payable entries, then hands the result to the Swing event thread, which stores it in
 * the shared map keyed by supplier id and fires a row update. The repaint that follows finds the
 * entry and formats the stored value. The map is written only inside invokeLater.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.operations.accounts.AccountsManager;

import java.util.HashMap;
import java.util.Map;
import javax.swing.SwingUtilities;

public class InventorySupplierPayableTableModel extends AbstractDataManagementTableModel<Supplier> {

    /**
     * Cache from supplier id to a map holding the key "bookpayable". Entries are added by the
     * loader task and never removed here, so a payable stays as first computed for the life of the
     * model.
     */
    private Map<Long, Map<String, Long>> valueMap = new HashMap<Long, Map<String, Long>>();

    public InventorySupplierPayableTableModel() {
        super(Supplier.class);
    }

    @Override
    public int getColumnCount() {

        return 4;
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return String.class;
    }

    /**
     * Carries one supplier's lookup from a worker thread to the event thread. The row index is
     * captured at submit time, so the update is fired for the row the supplier occupied then.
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
            
            // Runs on the worker thread, which keeps the accounts query off the event thread.
            Long bookPayable = new AccountsManager.SumAccountsByDomainClassOperation(Supplier.class, sup.getId(), ShopAccountType.ACCOUNT_PAYABLE).operate();

            final Map<String, Long> row = new HashMap<String, Long>();
            
            row.put("bookpayable", bookPayable);
            // The map write and the table event are deferred to the event thread, so the HashMap
            // is not changed from the worker thread and listeners receive the event on the Swing
            // thread.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    valueMap.put(sup.getId(), row);

                    // A single-row update makes the table repaint that row, which calls getValueAt
                    // again and now takes the cached branch.
                    model.fireTableRowsUpdated(currentRow, currentRow);
                }
            });
        }
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        final Supplier sup = loadValueAt(rowIndex, columnIndex);
        Map<String, Long> row = valueMap.get(sup.getId());
        // Null means no result has arrived for this supplier id yet. Each read while the entry is
        // still null submits another task, so painting the four cells of a fresh row can queue up
        // to four lookups; later results overwrite earlier ones.
        if (row == null) {
            // Compute the payable in the background; show a placeholder until it is ready
            UIContext.get().getSystemThreadService().submit(new LoadParametersForSupplierRunnable(sup, valueMap, rowIndex, this));
            switch (columnIndex) {
                case 0:
                    return String.valueOf((rowIndex + 1));
                case 1:
                    return sup.getBusinessName();
                case 2:
                    return sup.getStoreAccountNo();
            }
            return "Computing...";
        } else if (row.isEmpty()) {
            // An empty map is shown like a pending one but, unlike the null case, submits no new
            // task.
            switch (columnIndex) {
                case 0:
                    return String.valueOf((rowIndex + 1));
                case 1:
                    return sup.getBusinessName();
                case 2:
                    return sup.getStoreAccountNo();
            }
            return "Computing...";
        } else {
            switch (columnIndex) {
                case 0:
                    return String.valueOf((rowIndex + 1));
                case 1:
                    return sup.getBusinessName();
                case 2:
                    return sup.getStoreAccountNo();
                case 3:
                    // Formats the value the loader task stored under "bookpayable".
                    return CommonMathsUtil.formatToOrdinaryViewable(row.get("bookpayable"));
            }
            return "";
        }
    }

    /**
     * Index 3 and every index above it share one triple.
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
                return "Net Payables (-returns)";
        }
        return "";
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }
}
