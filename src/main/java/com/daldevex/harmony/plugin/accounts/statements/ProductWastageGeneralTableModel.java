/*
 * Shows one row per item from the supplied read-list operation, with columns for how much of each
 * item was written off between the two dates. Volumes are filled in lazily. When getValueAt finds
 * no cached entry for an item's id, it submits a LoadParametersForItemRunnable to the system
 * thread service and shows a placeholder. The runnable runs seven audit-type volume queries,
 * stores the results in the shared valueMap, and then fires a row update on the Swing event
 * thread. The repainted row then reads its values from the cache.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.gui.desktop.inventory.actions.DisplaySimplePropertiesAction1;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

public class ProductWastageGeneralTableModel
        extends AbstractDataManagementTableModel<ShopItemView> {

    /**
     * Cache keyed by item id, mapping each result name ("deductions", "expire", "sreturns",
     * "damaged", "others") to a volume; it is shared with every background runnable this model
     * submits.
     */
    private Map<Long, Map<String, Double>> valueMap;

    /**
     * Both dates are passed unchanged to every volume query, so they bound every figure in the
     * table.
     */
    private Date startDate;
    private Date endDate;

    public ProductWastageGeneralTableModel(Date startDate, Date endDate,
            AbstractReadListOperation<ShopItemView> listOps) {
        super(listOps);
        this.startDate = startDate;
        this.endDate = endDate;
        // Synchronized because the runnables write to the map on worker threads while the table
        // reads it on the event thread.
        valueMap = Collections.synchronizedMap(new HashMap<>());
    }

    @Override
    public int getColumnCount() {
        // Eight columns, matching cases 0 to 7 in getValueAt and getColumnName.
        return 8;
    }

    @Override
    public String getReportTitle() {
        return "Report of inventory items marked as waste or deducted";
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // Every cell is reported as String because getValueAt returns text for all columns,
        // including the placeholder and the formatted volumes.
        return String.class;
    }

    /**
     * Computes one item's volumes off the event thread; currentRow is the row index captured at
     * submission, and it is the row that gets refreshed.
     */
    private static final class LoadParametersForItemRunnable implements Runnable {

        private final ShopItemView item;
        private Map<Long, Map<String, Double>> valueMap;
        private int currentRow;
        private AbstractDataManagementTableModel model;
        private Date startDate;
        private Date endDate;

        public LoadParametersForItemRunnable(ShopItemView item, Date startDate,
                Date endDate, Map<Long, Map<String, Double>> valueMap,
                int currentRow, AbstractDataManagementTableModel model) {
            this.item = item;
            this.valueMap = valueMap;
            this.currentRow = currentRow;
            this.startDate = startDate;
            this.endDate = endDate;
            this.model = model;
        }

        @Override
        public void run() {

            // Each call asks the item for its volume of one audit type within the date window.
            Double deductions = item.getVolumeForAuditTypeBtwDates(startDate, endDate, AuditTypes.WRONG_INVENTORY);
            Double expire = item.getVolumeForAuditTypeBtwDates(startDate, endDate, AuditTypes.EXPIRED);
            Double sreturns = item.getVolumeForAuditTypeBtwDates(startDate, endDate, AuditTypes.RETURNSUPPLIER);
            Double damaged = item.getVolumeForAuditTypeBtwDates(startDate, endDate, AuditTypes.DAMAGED_GOODS);
            Double missing = item.getVolumeForAuditTypeBtwDates(startDate, endDate, AuditTypes.MISSING);
            Double stolen = item.getVolumeForAuditTypeBtwDates(startDate, endDate, AuditTypes.STOLEN);
            Double gifts = item.getVolumeForAuditTypeBtwDates(startDate, endDate, AuditTypes.GIFT_ITEMS);

            Map<String, Double> row = new HashMap<>();
            row.put("deductions", deductions);
            row.put("expire", expire);
            row.put("sreturns", sreturns);
            row.put("damaged", damaged);
            // Missing, stolen and gift volumes are added together into the single "Others" column,
            // for example 2.0 + 1.0 + 0.5 gives 3.5.
            row.put("others", missing + stolen + gifts);
            valueMap.put(item.getItemId(), row);

            // Table model events must fire on the Swing event thread, so the update is queued
            // there; it makes the table call getValueAt again for that row, which now finds the
            // cached values.
            SwingUtilities.invokeLater(() -> model.fireTableRowsUpdated(currentRow, currentRow));
        }
    }

    @Override
    public List<AbstractAction> loadRelevantAction(Object object, int row, int column) {

        // Assumes the clicked object is a ShopItemView; the list always holds exactly this one
        // properties action.
        AbstractAction action = new DisplaySimplePropertiesAction1((ShopItemView) object);

        List<AbstractAction> actions = new ArrayList<>();

        actions.add(action);

        return actions;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        ShopItemView item = loadValueAt(rowIndex, columnIndex);
        Map<String, Double> row = valueMap.get(item.getItemId());
        if (row == null) {
            // volumes are computed in the background; the row is refreshed when done
            UIContext.get().getSystemThreadService().submit(new LoadParametersForItemRunnable(item, startDate, endDate,
                    valueMap, rowIndex, this));
            // Until the item's volumes are cached, every column of the row, including serial
            // number, name and barcode, shows this placeholder.
            return "Computing...";
        } else if (row.isEmpty()) {
            return "Computing...";
        } else {
            switch (columnIndex) {
                case 0:
                    // The serial number is the one-based row position, so row index 0 shows "1".
                    return String.valueOf(rowIndex + 1);
                case 1:
                    return item.getItemDescription();
                case 2:
                    return item.getBarcode();
                case 3:
                    return formatDouble(row.get("deductions"));
                case 4:
                    return formatDouble(row.get("expire"));
                case 5:
                    return formatDouble(row.get("sreturns"));
                case 6:
                    return formatDouble(row.get("damaged"));
                case 7:
                    return formatDouble(row.get("others"));
            }
        }
        return "";
    }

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
            // Columns 3 to 5 repeat the default, so columns 3 to 7 all share one dimension string.
            default:
                return "80,150,275";
        }
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "S/N";

            case 1:
                return "Product Name";

            case 2:
                return "Barcode";

            case 3:
                return "Total Corrections";

            case 4:
                return "Total Expired";

            case 5:
                return "Total Supplier Returns";

            case 6:
                return "Total Damaged";

            case 7:
                return "Others";
        }
        return "";
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // The report is read-only, so no cell can be edited.
        return false;
    }

}
