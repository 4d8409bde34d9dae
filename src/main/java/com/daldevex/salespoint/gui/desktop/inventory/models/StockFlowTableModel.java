/*
 * Table model that lists stock movement records (ShopItemFlow) in either a compact SIMPLE layout
 * or a wider DETAIL layout, chosen through setViewMode. Row count, column count, headings, widths,
 * cell values and icons all branch on the current mode, so the table should be refreshed after the
 * mode changes. Cell text draws on a ShopItemView: the one set with setItemInView when a single
 * item is shown, otherwise one loaded for each flow through StockFlowOperation. In SIMPLE mode an
 * extra trailing row shows the item's balance, and setPage lets DETAIL serial numbers continue
 * across pages.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.DateDuration;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.audit.AuditMode;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.ShopItemFlow;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.paging.PageParams;
import com.daldevex.salespoint.gui.desktop.inventory.audit.RemoveAuditItemAction;
import com.daldevex.salespoint.inventory.flows.StockFlowOperation;
import com.daldevex.salespoint.operations.customer.LoadCustomerWithReferenceOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.AbstractAction;

public class StockFlowTableModel extends AbstractDataManagementTableModel<ShopItemFlow>{

    public static enum FlowViewMode {SIMPLE, DETAIL}

    /**
     * Set to DETAIL by the constructor; every layout method switches on it.
     */
    private FlowViewMode viewMode;
    /**
     * When set, every row is rendered against this one item and the SIMPLE balance row gets data;
     * when null, each flow's own item is loaded.
     */
    private ShopItemView itemInView;

    public StockFlowTableModel() {
        this.viewMode = FlowViewMode.DETAIL;
    }

    public FlowViewMode getViewMode() {
        return viewMode;
    }

    public void setViewMode(FlowViewMode viewMode) {
        this.viewMode = viewMode;
    }

    /**
     * The extra SIMPLE row sits at index getDataList().size(), so 5 flows give 6 rows with the
     * balance row at index 5.
     */
    @Override
    public int getRowCount() {
        if (this.viewMode == FlowViewMode.SIMPLE) {  //a balance row is added for the simple mode
            return this.getDataList().size() + 1;
        } else {
            return this.getDataList().size();
        }
    }

    /**
     * True only for the SIMPLE balance row, the index one past the last flow; the column index
     * plays no part.
     */
    private boolean isSimpleState(int rowIndex, int columnIndex) {
        if (this.viewMode == FlowViewMode.SIMPLE)
            if (rowIndex == this.getDataList().size())
                return true;
        return false;
    }

    @Override
    public String loadContextHeadingFor(int rowIndex, int columnIndex) {
        if (this.isSimpleState(rowIndex, columnIndex)) {
            return "";
        }
        ShopItemFlow flow = loadValueAt(rowIndex, columnIndex);
        ShopItemView view = null;
        // Views are cached by flow id, so repeated heading requests for a row skip the load
        // operation; WeakHashMap entries can be dropped by the garbage collector, after which the
        // view is simply loaded again.
        if (this.tempMap.containsKey(flow.getId())) {
            view = this.tempMap.get(flow.getId());
        } else { // load the item view for this flow and cache it
            view = new StockFlowOperation.LoadShopItemViewForFlowOperation(flow).operate();
            this.tempMap.put(flow.getId(), view);
        }

        return view.getItemDescription();
    }

    @Override
    public List<AbstractAction> loadRelevantAction(Object object, int row, int column) {
        // The object is cast without a check, so callers must pass a ShopItemFlow; the single
        // action returned is bound to both the flow and this model.
        ShopItemFlow flow = (ShopItemFlow) object;
        AbstractAction ab = new RemoveAuditItemAction(flow, this);
        List<AbstractAction> alist = new ArrayList<AbstractAction>();
        alist.add(ab);
        return alist;

    }

    @Override
    public int getColumnCount() {
        // SIMPLE shows columns 0-9 and DETAIL columns 0-12, matching the cases handled in
        // getSimpleValueAt and getDetailValueAt.
        switch (this.viewMode) {
            case SIMPLE:
                return 10;
            case DETAIL:
                return 13;
            default:
                return 11;
        }
    }

    public ShopItemView getItemInView() {
        return itemInView;
    }

    public void setItemInView(ShopItemView itemInView) {
        this.itemInView = itemInView;
    }

    /**
     * Item views keyed by flow id, shared by loadContextHeadingFor and getItemForFlow.
     */
    private Map<Long, ShopItemView> tempMap = new WeakHashMap<>();

    @Override
    public Object getValueAt(int row, int column) {
        // The balance row is filled only when an item is in view: the flow-report volume goes
        // under column 1, today's date under column 4, and the other cells are blank.
        if (this.viewMode == FlowViewMode.SIMPLE && row == this.getDataList().size() && this.itemInView != null) {
            switch (column) {
                case 0:
                    return "Balance";
                case 1:
                    return this.itemInView.getVolumeBasedOnFlowReport();
                case 4:
                    return "Today | " + CommonDateUtils.formatDate3(new Date());
                default:
                    return "";
            }
        }

        ShopItemFlow flow = loadValueAt(row, column);
        if (flow == null)
            return "";

        // With no item in view, each cell request runs the load operation again for its flow; the
        // tempMap cache is not consulted on this path.
        if (this.itemInView == null) {

            ShopItemView view = new StockFlowOperation.LoadShopItemViewForFlowOperation(flow).operate();

            switch (this.viewMode) {
                case SIMPLE:
                    return getSimpleValueAt(flow, view, row, column);
                case DETAIL:
                    return getDetailValueAt(flow, view, row, column);
            }

        } else {
            switch (this.viewMode) {
                case SIMPLE:
                    return getSimpleValueAt(flow, this.itemInView, row, column);
                case DETAIL:
                    return getDetailValueAt(flow, this.itemInView, row, column);
            }
        }
        return "";
    }

    /**
     * Same cache-then-load lookup as loadContextHeadingFor, but an exception from the load is
     * logged together with the flow, and null is returned instead of the exception propagating.
     */
    private ShopItemView getItemForFlow(ShopItemFlow flow) {
        ShopItemView view = null;
        try {
            if (this.tempMap.containsKey(flow.getId())) {
                view = this.tempMap.get(flow.getId());
            } else {
                view = new StockFlowOperation.LoadShopItemViewForFlowOperation(flow).operate();
                this.tempMap.put(flow.getId(), view);
            }
        } catch (Exception e) {
            Global.log(this, e);
            Global.log(this, flow);
        }
        return view;
    }

    /**
     * Cell text for SIMPLE mode; column meanings line up with the SIMPLE headings in
     * getColumnName.
     */
    public Object getSimpleValueAt(ShopItemFlow flow, ShopItemView view, int row, int column) {
        AuditTypes atype = null;
        System.out.println("Log ID: " + flow.getAuditEntryId());
        switch (column) {

            case 0:
                // The serial number here is the plain row position, with no page offset.
                return String.valueOf(row + 1);
            case 1:
                return flow.getMode() + "(" + flow.getType().getDisplayInfo() + ")";
            case 2:
                AuditMode mode = flow.getMode();
                // Incoming quantities show as the quantity followed by the unit text, outgoing
                // ones are wrapped in parentheses, and any other mode leaves the cell empty.
                if (mode == AuditMode.IN) {
                    return flow.getQtyFlow() + "" + flow.getUnitOfMeasureDisplay();
                } else if (mode == AuditMode.OUT) {
                    return "(" + flow.getQtyFlow() + "" + flow.getUnitOfMeasureDisplay() + ")";
                } else {
                    return "";
                }
            case 3:
                UserKeys staff = flow.getPostedBy();
                if (staff != null) {
                    return staff.getFullname();
                } else {
                    return "N/A";
                }

            case 4:
                // A sale reference is resolved to a customer name through the customer lookup;
                // without a reference, SOLD flows point the user to the sales report and every
                // other type shows "---".
                String soldTo = flow.getSoldTo();
                if (soldTo != null) {
                    Customer c = new LoadCustomerWithReferenceOperation(soldTo).operate();
                    if (c != null) {
                        return c.getCustomerName();
                    } else {
                        return "---";
                    }
                } else {
                    atype = flow.getType();
                    if (atype == AuditTypes.SOLD) {
                        return "See Sales Report";
                    } else {
                        return "---";
                    }
                }
            case 5:
                Date fDate = flow.getFlowDate();
                // Elapsed time from the flow date until now, in DateDuration's full text form.
                return new DateDuration(fDate, new Date(), true).toFullString2();
            case 6:
                UserKeys approve = flow.getApprovedBy();
                if (approve != null)
                    return approve.getFullname();
                else
                    return "N/A";
            case 7:
                return flow.getRemarks();
            case 8:
                return flow.getBatchCode();
            case 9:
                return CommonDateUtils.formatDateNTime(flow.getLastUpdatedTime());

        }
        return "";
    }

    public PageParams getPage() {
        return page;
    }

    /**
     * The page and its size together drive the DETAIL serial-number offset; with a null page the
     * offset is skipped.
     */
    public void setPage(PageParams page, int pageViewSize) {
        this.page = page;
        this.pageViewSize = pageViewSize;
    }


    private PageParams page;
    private int pageViewSize;

    /**
     * Cell text for DETAIL mode; columns that need item data show "---" when the view is null.
     */
    public Object getDetailValueAt(ShopItemFlow flow, ShopItemView view, int row, int column) {
        System.out.println("Log ID: " + flow.getAuditEntryId());
        switch (column) {
            case 0:
                // Serial numbers continue across pages: on page 3 with 20 rows per page, row index
                // 4 shows 5 + (3 - 1) * 20 = 45, while page 1 adds nothing.
                if (page != null) {
                    return String.valueOf((row + 1) + ((page.getPage() - 1) * pageViewSize));
                }
                return String.valueOf(row + 1);
            case 1:
                if (view != null) {
                    return view.getItemDescription();
                } else {
                    return "---";
                }

            case 2:
                AuditMode mode = flow.getMode();
                if (mode == AuditMode.IN) {
                    return flow.getQtyFlow() + "" + flow.getUnitOfMeasureDisplay();
                } else if (mode == AuditMode.OUT) {
                    return "(" + flow.getQtyFlow() + "" + flow.getUnitOfMeasureDisplay() + ")";
                } else {
                    // Unlike SIMPLE mode, modes other than IN and OUT still show the bare quantity
                    // here.
                    return flow.getQtyFlow() + "" + flow.getUnitOfMeasureDisplay();
                }
            case 3:
                return flow.getMode() + "(" + flow.getType().getDisplayInfo() + ")";
            case 4:
                // Shows the elapsed time with an "ago" suffix, then a bar and the absolute flow
                // date and time.
                return new DateDuration(flow.getFlowDate(), new Date(), true).toString() + " ago" + " | " + CommonDateUtils.formatDateNTime(flow.getFlowDate());
            case 5:
                if (view != null) {
                    // A count operation for the item id and this flow's date runs each time this
                    // cell is rendered; its result appears under the "Closing Qty" heading.
                    StockFlowOperation.CountStockFlowForItemByParametersOperation count = new StockFlowOperation.CountStockFlowForItemByParametersOperation(view.getItemId(), flow.getFlowDate());
                    return count.operate();
                } else {
                    return "---";
                }
            case 6:
                if (view != null) {
                    // Combines the item's cost price with this flow's quantity through
                    // formatToOrdinaryViewable.
                    return CommonMathsUtil.formatToOrdinaryViewable(view.getCostPrice(), flow.getQtyFlow());
                } else {
                    return "---";
                }
            case 7:
                return flow.getItembarcode();
            case 8:
                return flow.getBatchCode();
            case 9:
                return flow.getStaff();
            case 10:
                return flow.getRemarks();
            case 11:
                return flow.getTransactionRef();
            case 12:
                return flow.getAuditEntryId();
        }
        return "";
    }

    @Override
    public String getColumnName(int column) {
        // SIMPLE headings cover columns 0-9; any other index falls through to the DETAIL names
        // below.
        if (this.viewMode == FlowViewMode.SIMPLE) {
            switch (column) {
                case 0:
                    return "S/N";
                case 1:
                    return "Movement Type";
                case 2:
                    return "Qty";
                case 3:
                    return "Action By";
                case 4:
                    return "Beneficiary";
                case 5:
                    return "Date Of Movement";
                case 6:
                    return "Approved By";
                case 7:
                    return "Comments";
                case 8:
                    return "Batch No";
                case 9:
                    return "Last Updated";
            }
        }

        switch (column) {
            case 0:
                return "S/N";
            case 1:
                return "Item Description";
            case 2:
                return "Qty Change";
            case 3:
                return "Movement";
            case 4:
                return "Date/Time";
            case 5:
                return "Closing Qty";
            case 6:
                return "Cost";
            case 7:
                return "Barcode";
            case 8:
                return "Batch No";
            case 9:
                return "Staff";
            case 10:
                return "Remarks";
            case 11:
                return "Movement Id";
            case 12:
                return "Audit Id";
            default:
                break;

        }
        return "";
    }

    /**
     * Each entry is three comma-separated numbers for one column. SIMPLE defines only columns 0-6,
     * so its columns 7-9 take the DETAIL values; SIMPLE column 7, for example, gets "90,120,200".
     */
    protected String getColumnDimensions(int columnIndex) {
        if (this.viewMode == FlowViewMode.SIMPLE) {
            switch (columnIndex) {
                case 0:
                    return "30,40,90";
                case 1:
                    return "80,180,250";
                case 2:
                    return "30,40,90";
                case 3:
                    return "70,150,590";
                case 4:
                    return "70,120,590";
                case 5:
                    return "70,150,590";
                case 6:
                    return "70,120,590";
            }
        }
        switch (columnIndex) {

            case 0:
                return "70,80,90";
            case 1:
                return "250,450,490";
            case 2:
                return "70,90,100";
            case 3:
                return "70,250,270";
            case 4:
                return "70,220,270";
            case 5:
                return "90,100,150";
            case 6:
                return "120,150,250";
            case 7:
                return "90,120,200";
            case 8:
                return "90,120,200";
            case 9:
                return "120,120,270";
            case 10:
                return "120,250,450";
            default:
                return "70,150,590";
        }
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // Every cell is read-only; removal goes through the action from loadRelevantAction
        // instead.
        return false;
    }

    /**
     * IN flows get a right arrow; OUT flows get a green left arrow when SOLD, CARTON_OPENING or
     * DELEGATED and a red one otherwise; other modes get no icon. SIMPLE puts the icon in column 0
     * and DETAIL in column 3, the movement column.
     */
    @Override
    public String getImageUrl(int rowIndex, int columnIndex) {
        switch (this.viewMode) {
            case SIMPLE:
                // Checked before any flow is loaded, because the balance row has no flow behind
                // it.
                if (rowIndex == this.getDataList().size() && columnIndex == 0) {
                    return "equal_white24.png";
                }
                if (columnIndex == 0) {

                    ShopItemFlow flow = loadValueAt(rowIndex, columnIndex);
                    AuditMode mode = flow.getMode();
                    if (mode == AuditMode.IN) {
                        return "arrow_right32.png";
                    } else if (mode == AuditMode.OUT) {
                        AuditTypes atype = flow.getType();
                        if (atype == AuditTypes.SOLD || atype == AuditTypes.CARTON_OPENING || atype == AuditTypes.DELEGATED) {
                            return "arrow_left32_green1.png";
                        } else {
                            return "arrow_left32_red.png";
                        }
                    }
                }
                break;
            case DETAIL:
                if (columnIndex == 3) {
                    ShopItemFlow flow = loadValueAt(rowIndex, columnIndex);
                    AuditMode mode = flow.getMode();
                    if (mode == AuditMode.IN) {
                        return "arrow_right32.png";
                    } else if (mode == AuditMode.OUT) {
                        AuditTypes atype = flow.getType();
                        if (atype == AuditTypes.SOLD || atype == AuditTypes.CARTON_OPENING || atype == AuditTypes.DELEGATED) {
                            return "arrow_left32_green1.png";
                        } else {
                            return "arrow_left32_red.png";
                        }
                    }
                }
                break;
        }
        return "";
    }

}
