/*
 * Builds a read-only thirteen-column Swing table of stock packs, loaded by the read-list operation
 * passed to the constructor, with one summary row added after the real rows. getValueAt produces
 * each cell. For a pack missing its poster or supplier name, it fetches the name on first display
 * and saves the pack, so later renders skip the lookup. Serial numbers in column 0 come from the
 * page parameters, so setPage must be called before rows render. Icons and the per-cell properties
 * action come from getImageUrl and loadRelevantAction.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.audit.incoming.ListAllNewItemsWaitingApprovalOperation;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.paging.PageParams;
import com.daldevex.salespoint.gui.desktop.inventory.actions.DisplaySimplePropertiesAction1;
import com.daldevex.salespoint.operations.audit.LoadSupplierForNewStockPackOperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;

/**
 * Model that provides the table data(analysis) for all released stock.
 */
public class StoreShelfReleasedStockReportTableModel extends AbstractDataManagementTableModel<NewStockPack> {

    public StoreShelfReleasedStockReportTableModel(AbstractReadListOperation<NewStockPack> salesops) {
        super(salesops);
        // Turning on the summary row is what makes row == getActualRowCount() a real, extra row
        // that getValueAt and getImageUrl treat as totals.
        this.setContainSummaryRow(true);
    }

    @Override
    public int getColumnCount() {
        // This count must match the cases 0 to 12 handled in getValueAt and getColumnName.
        return 13;
    }
    private PageParams page;
    private int pageViewSize;

    public PageParams getPage() {
        return page;
    }

    /**
     * The page and its view size are stored together because column 0 needs both to turn a row
     * index into a running serial number across pages.
     */
    public void setPage(PageParams page, int pageViewSize) {
        this.page = page;
        this.pageViewSize = pageViewSize;

    }

    @Override
    public String getImageUrl(int row, int column) {
        // The summary row never shows an icon.
        if (row == this.getActualRowCount()) {
            return "";
        }
        NewStockPack nstock = get(row);
        if (column == 1) {
            // Column 1 shows the lock icon for every type except pending new stock, so only packs
            // still awaiting approval appear unlocked.
            if (nstock.getType().equals(AuditTypes.NEW_STOCK_PENDING.getAuditName())) {
                return "";
            }
            return "locked16.png";
        } else if (column == 2) {
            // Column 2 marks raw packs with their own icon and leaves other packs blank.
            if (nstock.isRaw()) {
                return "raw16.png";
            }
            return "";
        }
        return "";
    }

    @Override
    public List<AbstractAction> loadRelevantAction(Object object, int row, int column) {
        NewStockPack pack = (NewStockPack) object;
        List<AbstractAction> alist = new ArrayList<AbstractAction>();
        // The same properties action is offered whatever row or column was clicked; it only
        // depends on the pack object.
        AbstractAction action = new DisplaySimplePropertiesAction1.DisplayItemForNewStockPropertiesAction((NewStockPack) object);

        alist.add(action);
        return alist;
    }
    private Map<Long, UserKeys> keysMap = new HashMap<Long, UserKeys>();

    @Override
    public Object getValueAt(int row, int column) {
        //For summary purpose
        Double total, qty;
        // Summary row: the totals are rebuilt from the whole data list on every call, so each cell
        // of this row loops over all packs again.
        if (row == this.getActualRowCount()) {
            List<NewStockPack> all = getDataList();
            total = 0.0;
            qty = 0.0;
            for (NewStockPack newStockPack : all) {
                // Each purchase price is cut to its whole part before adding, e.g. packs of 10.75
                // and 4.50 sum to 14.0, not 15.25.
                total += newStockPack.getTotalPurchasedPrice().longValue();
                qty += newStockPack.getQuantity();
            }


            // Totals appear under column 1 and quantity under column 4, and column 0 carries the
            // "Total" label.
            switch (column) {
                case 0:
                    return "Total";
                case 1:
                    return CommonMathsUtil.formatToFinanceStandard(total);
                case 4:
                    return qty;
                default:
                    return "";
            }
        }


        NewStockPack sp = get(row);
        // Lazy fill: the first render of a pack with no poster name loads the staff who posted it
        // and saves the pack, so later renders find the name set.
        if (sp.getAddedByName() == null) {
            final UserKeys poster = new ListAllNewItemsWaitingApprovalOperation.LoadStaffWhoPostedOperation(sp).operate();
            sp.setAddedByName(poster.getFullname());
            new DefaultUpdateDataOperation(sp).operate();
        }

        // Same pattern for the supplier name, which costs a second save when both names were
        // missing.
        if (sp.getSupplierName() == null) {
            final LoadSupplierForNewStockPackOperation.LoadSupplierName supplierNameLoader = new LoadSupplierForNewStockPackOperation.LoadSupplierName(sp);
            sp.setSupplierName(supplierNameLoader.operate());
            new DefaultUpdateDataOperation(sp).operate();
        }

        switch (column) {
            case 0:
                // page must be non-null here, because setPage is the only place that assigns it.
                return String.valueOf(page.getIndexPageCount(row, pageViewSize));
            case 1:
                return sp.getItemDescription();
            case 2:
                return sp.getBarcode();
            case 3:
                // The invoice column joins the batch tag and the arrival code with a hyphen, e.g.
                // "B12" and "7" give "B12-7".
                return sp.getBatchUniqueTag() + "-" + sp.getItemArrivalCode();
            case 4:
                return CommonDateUtils.formatDateNTime(sp.getNewStockTime());
            case 5:
                return formatDouble(sp.getQuantity());
            case 6:
                return formatDouble(sp.getCartonQty());
            case 7:
                return CommonMathsUtil.formatToOrdinaryViewable(sp.getUnitSellingPrice());
            case 8:
                return CommonMathsUtil.formatToOrdinaryViewable(sp.getUnitCartonPrice());
            case 9:
                return CommonDateUtils.formatDateNTime(sp.getExpireDate());
            case 10:
                return sp.getSupplierName();
            case 11:
                // The stored type string is mapped back to its audit type for the State column.
                return AuditTypes.valueOfStr(sp.getType());
            case 12:
                return sp.getAddedByName();
            default:
                return "";
        }
    }

    /**
     * Each column gets three comma-separated width figures. Columns 0 to 4 have their own widths,
     * and columns 5 to 12 all use the default.
     */
    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "70,90,120";
            case 1:
                return "70,320,420";
            case 2:
                return "50,110,180";
            case 3:
                return "80,120,150";
            case 4:
                return "80,150,220";
            default:
                return "100,120,250";
        }
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "S/N";
            case 1:
                return "Item Title/Description";
            case 2:
                return "SKU/barcode";
            case 3:
                return "Invoice No";
            case 4:
                return "Batch Entry Date";
            case 5:
                return "Received Qty";
            case 6:
                return "Carton Size";
            case 7:
                return "Sales Unit Price";
            case 8:
                return "Sales C/Price";
            case 9:
                return "Expire Date";
            case 10:
                return "Supplied By";
            case 11:
                return "State";
            case 12:
                return "Received By";
            default:
                return "";
        }
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // No cell can be edited, including the summary row.
        return false;
    }
}
