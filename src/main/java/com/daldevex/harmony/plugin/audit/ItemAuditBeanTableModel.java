/*
 * Shows audit records produced by a date-based audit report operation in a table of 12 columns.
 * The headers, widths and cell values depend on the current audit mode and audit type. The report
 * operation supplies the rows, and a separate summing operation supplies the total worth.
 * changeStatus pushes a new type into both operations and reloads rows and total together, so
 * setSummingOperation must run before it. Only the order-status column of ON_DEPOSIT audits can be
 * edited. Such an edit sets a JobProcessingStatus on the bean and on its loaded SalesPack, and the
 * pack is then saved.
 */
package com.daldevex.harmony.plugin.audit;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.DateDuration;
import com.daldevex.data.utils.money.Money;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.data.orders.JobProcessingStatus;
import com.daldevex.salespoint.audit.AbstractAuditSummerOperation;
import com.daldevex.salespoint.audit.AbstractDateBasedAuditReportOperation;
import com.daldevex.salespoint.audit.AuditBean;
import com.daldevex.salespoint.audit.AuditMode;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.gui.desktop.models.ProfitAnalysisTableModel;
import com.daldevex.salespoint.inventory.delegation.LoadShopConnectionViaPushOperation;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByTagOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ItemAuditBeanTableModel extends AbstractDataManagementTableModel<AuditBean> {
    /**
     * Audit direction; it selects headers and values for columns 4, 6, 7 and 10, with IN, OUT and
     * PROCESS handled explicitly.
     */
    private AuditMode mode;
    /**
     * Typed handle on the same operation the base model holds; setOperation keeps the two in step.
     */
    private AbstractDateBasedAuditReportOperation ops;
    /**
     * Optional destination shop, set only by the four-argument constructor. When present, column 7
     * shows its short name for OUT mode with the DELEGATED type.
     */
    private ShopConnection shopConnect;
    private AuditTypes auditType;
    /**
     * Null until setSummingOperation is called; changeStatus dereferences it without a check.
     */
    private AbstractAuditSummerOperation summerOps;
    /**
     * Total reported by the summing operation, recomputed by setSummingOperation and by
     * changeStatus; null before either runs.
     */
    private Long worthValue;

    public ItemAuditBeanTableModel(AbstractDateBasedAuditReportOperation ops, AuditMode mm, AuditTypes types) {
        super((AbstractReadListOperation) ops, null);
        mode = mm;
        this.ops = ops;
        this.auditType = types;
    }

    public ItemAuditBeanTableModel(AbstractDateBasedAuditReportOperation ops, AuditMode mm, AuditTypes types, ShopConnection shopConnect) {
        super((AbstractReadListOperation) ops, null);
        mode = mm;
        this.ops = ops;
        this.auditType = types;
        this.shopConnect = shopConnect;
    }

    /**
     * Builds a new profit model over the current report operation on each call.
     */
    public ProfitAnalysisTableModel getProfitAnalysis() {
        return new ProfitAnalysisTableModel(ops);
    }

    public void changeStatus(String status) {
        changeStatus(AuditTypes.valueOfStr(status));
    }

    public AuditMode getMode() {
        return mode;
    }

    public void setMode(AuditMode mode) {
        this.mode = mode;
    }

    public AuditTypes getStatus() {
        return auditType;
    }

    public void setStatus(AuditTypes status) {
        this.auditType = status;
    }

    /**
     * t must be in the list, otherwise indexOf gives -1 and get throws. The bean re-reads itself
     * for the current audit type. A false result removes the row and reports the deletion at that
     * index; otherwise the row is marked updated.
     */
    @Override
    public void refreshObject(AuditBean t) {
        int index = getDataList().indexOf(t);
        AuditBean bean = getDataList().get(index);
        boolean ok = bean.refreshObject(auditType);
        if (!ok) {
            getDataList().remove(t);
            fireTableRowsDeleted(index, index);
        } else
            fireTableRowsUpdated(index, index);
    }

    /**
     * Runs the list operation again in full and reports whether it now yields more rows than are
     * loaded. For example, 25 results against 20 rows gives true.
     */
    @Override
    public boolean hasMoreData() {
        AbstractReadListOperation<AuditBean> ops = getOps();
        int count = ops.operate().size();
        return count > getRowCount();
    }

    /**
     * The type goes into both operations before the rows and the total are reloaded, so the list
     * and the worth value describe the same type. Listeners are notified only after both are set.
     */
    public void changeStatus(AuditTypes status) {
        auditType = status;
        ops.setStatusType(status);
        summerOps.setStatusType(status);
        setDataList(new ArrayList<AuditBean>(ops.operate()));
        worthValue = summerOps.operate();
        fireTableDataChanged();
    }

    /**
     * Returns a copy of the list, so callers can add or remove entries without touching the
     * table's rows; the beans themselves are shared.
     */
    public List<AuditBean> getAudits() {
        return new ArrayList<AuditBean>(getDataList());
    }

    /**
     * Builds one shop item view per row, in row order, by looking up the bean's item id. Each
     * view's volume is set to the audited quantity.
     */
    public List<ShopItemView> getAuditsBeanAsShopItem() {
        List<ShopItemView> views = new ArrayList<>();
        for (AuditBean abean : getDataList()) {
            ShopItemView item = new LoadShopItemViewByTagOperation.WithId(abean.getItemId()).operate();
            item.setVolume(abean.getQuantity());
            views.add(item);
        }
        return views;
    }

    /**
     * Writes only column 9 of ON_DEPOSIT rows; null values and DELEGATED audits are ignored.
     */
    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        if (aValue == null)
            return;
        if (auditType == AuditTypes.DELEGATED)
            return;
        AuditBean pack = getDataList().get(rowIndex);
        switch (columnIndex) {
            case 9:
                if (auditType == AuditTypes.ON_DEPOSIT) {
                    // The value is expected to be a constant name offered by getEditorComboModel;
                    // valueOf throws for any other text.
                    JobProcessingStatus jstatus = JobProcessingStatus.valueOf(aValue.toString());
                    // The status is set on both the stored SalesPack and the bean so the saved
                    // record and the displayed row agree. The pack is then persisted and the cell
                    // repainted.
                    SalesPack rPack = pack.loadExitObject();
                    rPack.setProcessingStatus(jstatus);
                    pack.setProcessingStatus(jstatus);
                    new DefaultUpdateDataOperation(rPack).operate();
                    fireTableCellUpdated(rowIndex, columnIndex);
                }
                break;
        }
    }

    @Override
    public List<String> getEditorComboModel(Class clazz) {
        // Offers every JobProcessingStatus name whatever class is asked for; these are the names
        // setValueAt parses back.
        JobProcessingStatus[] jobs = JobProcessingStatus.values();
        List<String> status = new ArrayList<String>();
        for (JobProcessingStatus job : jobs) {
            status.add(job.name());
        }
        return status;
    }

    /**
     * Runs the summer at once so getWorthValue is valid right after this call.
     */
    public void setSummingOperation(AbstractAuditSummerOperation summer) {
        summerOps = summer;
        worthValue = summerOps.operate();
    }

    public Long getWorthValue() {
        return worthValue;
    }

    public AbstractReadListOperation<AuditBean> getOps() {
        return (AbstractReadListOperation) ops;
    }

    /**
     * Updates the local field and the base model together, because getOps, hasMoreData and
     * changeStatus read the field.
     */
    public void setOperation(AbstractDateBasedAuditReportOperation ops) {
        this.ops = ops;
        super.setOperation((AbstractReadListOperation) ops);
    }

    public List<AuditBean> getAllBeans() {
        return new ArrayList<>(getDataList());
    }

    /**
     * Counts the loaded list directly, so hasMoreData compares against the rows actually held.
     */
    @Override
    public int getRowCount() {
        return getDataList().size();
    }

    @Override
    public int getColumnCount() {
        return 12;
    }

    /**
     * Each entry is three comma-separated numbers. Column 7 yields 100,200,250 for IN and OUT in
     * every audit type, and 100,120,250 for other modes. Column 9 widens only for ON_DEPOSIT, and
     * column 11 uses the final 120,150,200.
     */
    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "20,35,100";
            case 1:
                return "100,200,250";
            case 2:
                return "60,120,150";
            case 3:
                return "60,120,150";
            case 4:
                return "60,120,150";
            case 5:
                return "60,120,190";
            case 6:
                return "60,120,150";
            case 7:
                switch (mode) {
                    case IN:
                        switch (auditType) {
                            case DELEGATES:
                                return "100,200,250";
                        }
                        return "100,200,250";
                    case OUT:
                        switch (auditType) {
                            case DELEGATED:
                                return "100,200,250";
                            case ON_DEPOSIT:
                                return "100,200,250";
                        }
                        return "100,200,250";
                }
                return "100,120,250";
            case 8:
                return "100,120,250";
            case 9:
                switch (auditType) {
                    case ON_DEPOSIT:
                        return "100,150,250";
                    default:
                        return "100,120,250";
                }
            case 10:
                return "100,200,250";
        }
        return "120,150,200";
    }

    /**
     * Headers follow the current mode and type. For example, mode OUT with type DELEGATED titles
     * column 7 Destination and column 10 Transfer No. Column 4 shows Qty Balance for modes other
     * than IN, OUT and PROCESS.
     */
    @Override
    public String getColumnName(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "S/N";
            case 1:
                return "Item Name";
            case 2:
                return "Barcode";
            case 3:
                return "Batch No";
            case 4:
                switch (mode) {
                    case IN:
                        return "Qty In";
                    case OUT:
                        return "Qty Out";
                    case PROCESS:
                        return "Qty Waiting";
                }
                return "Qty Balance";
            case 5:
                return "Qty Balance";
            case 6:
                switch (mode) {
                    case IN:
                        return "C.Price";
                }
                return "Out.Price";
            case 7:
                switch (mode) {
                    case IN:
                        switch (auditType) {
                            case DELEGATES:
                                return "Sent From";
                        }
                        return "Staff";
                    case OUT:
                        switch (auditType) {
                            case DELEGATED:
                                return "Destination";
                            case ON_DEPOSIT:
                                return "Customer";
                            case SOLD:
                                return "Customer";
                        }
                        return "Staff";
                }
                return "Date/Time";
            case 8:
                return "Date/Time";
            case 9:
                switch (auditType) {
                    case ON_DEPOSIT:
                        return "Order Status";
                }
                return "Duration";
            case 10:
                switch (auditType) {
                    case DELEGATES:
                    case DELEGATED:
                        return "Transfer No";
                    case ON_DEPOSIT:
                        return "Order ID";
                    case SOLD:
                        return "Receipt No";
                    case BOOKED_ONLINE:
                        return "Reservation No";
                }
                return "Transaction No";
            case 11:
                return "Approved By";
        }
        return "";
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        AuditBean bean = getDataList().get(rowIndex);
        switch (columnIndex) {
            case 0:
                return String.valueOf(1 + rowIndex);
            case 1:
                return bean.getItemDescription();
            case 2:
                return bean.getBarcode();
            case 3:
                return bean.getBatchNo();
            case 4:
                return bean.getQuantity();
            case 5:
                return bean.getCurrentQuantity();
            // Incoming audits show cost price. When the purchase currency differs from the sales
            // currency, the currency code and exchange rate are appended with no space between
            // them: code EUR at rate 1.5 adds " (EUR1.5)". A null currency shows the plain cost,
            // and other modes show the exit price.
            case 6:
                switch (mode) {
                    case IN:
                        Money money = UIContext.get().getSalesCurrency();
                        String currencyBy = bean.getCurrency();
                        if (currencyBy == null)
                            return CommonMathsUtil.formatToOrdinaryViewable(bean.getUnitCostPrice());
                        Float exchRate = bean.getExchangeRate();
                        if (currencyBy.equalsIgnoreCase(money.getType()))
                            return CommonMathsUtil.formatToOrdinaryViewable(bean.getUnitCostPrice());
                        return CommonMathsUtil.formatToOrdinaryViewable(bean.getUnitCostPrice()) + " (" + currencyBy + "" + exchRate + ")";
                }
                return CommonMathsUtil.formatToOrdinaryViewable(bean.getUnitExitPrice());
            case 7:
                switch (mode) {
                    case IN:
                        switch (auditType) {
                            case DELEGATES:
                                // For stock received from another store, looks up the sending
                                // shop's connection; if none is found, the raw source store id is
                                // shown.
                                ShopConnection sp = new LoadShopConnectionViaPushOperation(bean.getSourceStoreId()).operate();
                                if (sp != null) {
                                    return sp.getShopShortName() + " (" + sp.getShopState() + ")";
                                }
                                return bean.getSourceStoreId();
                        }
                        return "Local";
                    case OUT:
                        switch (auditType) {
                            // Without a shop connection, DELEGATED falls through to the bean's
                            // destination store code, like the other OUT types.
                            case DELEGATED:
                                if (shopConnect != null) {
                                    return shopConnect.getShopShortName();
                                }
                        }
                        return bean.getDestStoreCode();
                }
                // Modes other than IN and OUT show the same formatted audit time as column 8.
                return CommonDateUtils.formatDateNTime(bean.getAuditTime());
            case 8:
                return CommonDateUtils.formatDateNTime(bean.getAuditTime());
            case 9:
                switch (auditType) {
                    case ON_DEPOSIT:
                        return bean.getProcessingStatus();
                    default:
                        // Elapsed time from the audit moment to now, recomputed on every call.
                        DateDuration dur = new DateDuration(bean.getAuditTime(), new Date(), true);
                        return dur.toString();
                }
            case 10:
                // Shows the arrival code for IN, the delegate id for OUT, and an empty string for
                // other modes.
                switch (mode) {
                    case IN:
                        return bean.getItemArrivalCode();
                    case OUT:
                        return bean.getDelegateId();
                }
                return "";
            case 11:
                return bean.getSalesPerson();
        }
        return "";
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // Returns Enum.class only for the one cell isCellEditable opens, whose value is a
        // JobProcessingStatus.
        if (auditType == AuditTypes.ON_DEPOSIT && columnIndex == 9)
            return Enum.class;
        else
            return String.class;
    }

    @Override
    public String getImageUrl(int row, int column) {
        // Column 0 of ON_DEPOSIT rows carries an icon for PENDING or COMPLETED; every other cell
        // and status gets an empty path.
        if (auditType == AuditTypes.ON_DEPOSIT) {
            AuditBean bean = getDataList().get(row);
            if (column == 0) {
                if (bean.getProcessingStatus() == JobProcessingStatus.PENDING) {
                    return "notification_star24.png";
                }
                if (bean.getProcessingStatus() == JobProcessingStatus.COMPLETED) {
                    return "tick24.png";
                }
            }
        }
        return "";
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // The only editable cell is the order status of ON_DEPOSIT audits, matching what
        // setValueAt writes.
        if (auditType == AuditTypes.ON_DEPOSIT) {
            if (columnIndex == 9)
                return true;
            else
                return false;
        }
        return false;
    }
}
