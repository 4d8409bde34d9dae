/*
 * Builds a read-only six-column table of every arrival and outgoing audit record for one shop
 * item, with a running closing stock. The constructor loads both lists once and merges them. It
 * then sorts them by AuditBean's natural order and walks them in that order, storing a cumulative
 * stock figure on each bean. The table methods only read those stored values, so the data does not
 * change after the model exists.
 */
package com.daldevex.harmony.plugin.audit;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.salespoint.audit.AuditBean;
import com.daldevex.salespoint.audit.AuditMode;
import com.daldevex.salespoint.audit.incoming.ListAllArrivalAuditForItemOperation;
import com.daldevex.salespoint.audit.outgoing.ListAllOutgoingAuditForItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StockAuditTrailViewModel extends ContextTableModel<AuditBean> {

    private ShopItemView iview;
    /**
     * Merged and sorted records; each table row index is an index into this list.
     */
    private List<AuditBean> allAudit;

    public StockAuditTrailViewModel(ShopItemView iview) {
        this.iview = iview;
        allAudit = new ArrayList<AuditBean>();
        loadAudits();
    }
    
    
    
    /**
     * The order of steps matters, because sorting must finish before the running total is taken.
     * For example, IN 10, OUT 3, IN 5 gives closing stock of 10, 7 and 12 on the three rows. A
     * record whose status mode is neither IN nor OUT leaves the total unchanged but still receives
     * the current figure.
     */
    private void loadAudits(){
        List<AuditBean> arrivals = (List) new ListAllArrivalAuditForItemOperation(iview).operate();
        List<AuditBean> outgoing = (List) new ListAllOutgoingAuditForItemOperation(iview).operate();

        // This loop only logs each arrival's two status values; it changes no data.
        for (AuditBean auditBean : arrivals) {
            Global.log(this, auditBean.getAuditStatus());
            Global.log(this, auditBean.getStatus());
        }

        allAudit.addAll(arrivals);
        allAudit.addAll(outgoing);
        // AuditBean must be Comparable here; the order its comparison defines is both the row
        // order and the order in which stock accumulates.
        Collections.sort(allAudit);

        //Now Calculate Closing Stock
        double inStock = 0, outStock = 0;
        for (AuditBean auditBean : allAudit) {
            AuditMode mm1 = auditBean.getStatus().getAuditMode();
            switch (mm1) {
                case IN:
                    inStock += auditBean.getQuantity();
                    break;
                case OUT:
                    inStock -= auditBean.getQuantity();
                    break;
            }

            auditBean.setClosingStock(inStock);
        }
    }

    @Override
    public int getRowCount() {
        return allAudit.size();
    }

    @Override
    public int getColumnCount() {
        return 6;
    }

    @Override
    public Object getValueAt(int row, int column) {
        // The row is read straight from the merged list, so an index past its size throws.
        AuditBean ab = allAudit.get(row);
        switch (column) {
            case 0:
                return ab.getAuditStatus().getDisplayInfo();
            case 1:
                return CommonDateUtils.formatDateTo(ab.getAuditTime(), "yyyy/MM/dd HH:mm");
            // Columns 2 and 3 split the quantity by audit status mode: IN fills column 2 and
            // blanks column 3, and OUT does the reverse. Any other mode blanks column 2 and shows
            // the closing stock in column 3.
            case 2:
                AuditMode mm1 = ab.getAuditStatus().getAuditMode();
                switch (mm1) {
                    case IN:
                        return ab.getQuantity();
                    case OUT:
                        return "";
                    default:
                        return "";
                }
            case 3:
                AuditMode mm2 = ab.getAuditStatus().getAuditMode();
                switch (mm2) {
                    case IN:
                        return "";
                    case OUT:
                        return ab.getQuantity();
                    default:
                        return ab.getClosingStock();
                }
            case 4:
                return ab.getClosingStock();
            case 5:
                return ab.getSalesPerson();
            default:
                return "";
        }
    }

    /**
     * Each column gets a string of three comma-separated numbers, and any index outside 0 to 5
     * falls back to the default string.
     */
    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "100,150,250";
            case 1:
                return "70,250,200";
            case 2:
                return "70,150,200";
            case 3:
                return "70,150,200";
            case 4:
                return "70,150,200";
            case 5:
                return "70,180,250";
            default:
                return "100,150,200";
        }
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return String.class;
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "Action Type";
            case 1:
                return "Date/Time";
            case 2:
                return "Qty Arrived";
            case 3:
                return "Qty Removed";
            case 4:
                return "Closing Stock";
            case 5:
                return "Staff";
            default:
                return "";
        }
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // No cell can be edited, whatever row or column is asked for.
        return false;
    }
}
