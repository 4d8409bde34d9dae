/*
 * Read-only Swing table model over a list of AuditBean for reserved stock bookings. Rows are
 * copied into the superclass data list either from a given list or from the result of running a
 * date based audit operation at construction. Each row is shown as eight String columns taken from
 * the bean, its attached customer and its exit SalesPack. Further helpers check whether all rows
 * share one booking reference, return copies of the rows, or turn them into ShopItemView objects.
 */
package com.daldevex.harmony.plugin.audit;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.audit.AbstractDateBasedAuditReportOperation;
import com.daldevex.salespoint.audit.AuditBean;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByTagOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StockBookingManagementTableModel extends AbstractDataManagementTableModel<AuditBean> {

    /**
     * Operation the rows came from; it stays null when the model is built from a plain list, and
     * then getOps returns null.
     */
    private AbstractDateBasedAuditReportOperation ops;

    /**
     * Copies the given list, so later changes to the caller's list do not alter the rows.
     */
    public StockBookingManagementTableModel(List<AuditBean> audits) {
        setDataList(new ArrayList(audits));
    }

     public StockBookingManagementTableModel(AbstractDateBasedAuditReportOperation ops) {
          // operate() runs before ops is stored because this(...) must be the first statement; the
          // rows are fetched on the constructing thread.
          this(ops.operate());
        this.ops = ops;
    }

     /**
      * Keys a map by the delegate id of each row's exit SalesPack and is true only for exactly one
      * distinct key: references A, A, A give one key and true, while A, A, B give two keys and
      * false; an empty model gives zero keys and false.
      */
     public boolean isBookingReferenceSame() {
        Map<String, Long> mapOfReferences = new HashMap<String, Long>();
        for(AuditBean object : getDataList()) {
            SalesPack ss = object.loadExitObject();
          mapOfReferences.put(ss.getDelegateId(), ss.getId());
        }
        return (mapOfReferences.keySet().size() == 1);
     }

     /**
      * Returns a new list, so callers cannot change the model's rows through it.
      */
     public List<AuditBean> getAudits() {
        return new ArrayList<AuditBean>(getDataList());
    }

     /**
      * Makes one LoadShopItemViewByTagOperation call per row, so N rows mean N lookups; each
      * view's volume is then overwritten with that audit's quantity.
      */
     public List<ShopItemView> getAuditsBeanAsShopItem() {
         List<ShopItemView> views = new ArrayList<ShopItemView>();
         for(AuditBean abean : getDataList()) {
             ShopItemView item = new LoadShopItemViewByTagOperation.WithId(abean.getItemId()).operate();
             item.setVolume(abean.getQuantity());
            views.add(item);
         }
         return views;
     }

      public AbstractReadListOperation<AuditBean> getOps() {
        return (AbstractReadListOperation<AuditBean>) ops;
    }

    /**
     * Stores the operation in the local field and in the superclass, so getOps and the
     * superclass's operation stay the same instance.
     */
    public void setOperation(AbstractDateBasedAuditReportOperation ops) {
        this.ops = ops;
        super.setOperation((AbstractReadListOperation<AuditBean>) ops);
    }

    public List<AuditBean> getAllBeans() {
        return new ArrayList(getDataList());
    }

    @Override
    public int getRowCount() {
        return getDataList().size();
    }

    @Override
    public int getColumnCount() {
        // Eight columns, matching cases 0 to 7 in getValueAt and getColumnName.
        return 8;
    }

    /**
     * Each column index maps to three comma-separated numbers, and indexes beyond 7 fall to the
     * default.
     */
    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "50,50,100";
            case 1:
                return "100,180,200";
            case 2:
                return "200,300,450";
            case 3:
                return "80,100,120";
            case 4:
                return "40,50,70";
            case 5:
                return "80,120,150";
            case 6:
                return "70,120,130";
            case 7:
                return "70,140,200";
            default:
                return "120,150,200";
        }
    }

      @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // The exit SalesPack and the customer are loaded for every cell, even for columns that use
        // neither.
        AuditBean bean = getDataList().get(rowIndex);
        SalesPack ss = bean.loadExitObject();
        Customer c = bean.loadAttachedCustomer();
        switch (columnIndex) {
            case 0:
                // The serial number is 1-based, so row index 0 shows "1".
                return String.valueOf(1 + rowIndex);
            case 1:
                // Customer name and mobile phone are joined with " | ".
                return c.getCustomerName() + " | " + c.getMobilePhone();
            case 2:
                return bean.getItemDescription();
            case 3:
                return bean.getBarcode();
            case 4:
                return bean.getQuantity();
            case 5:
                return CommonMathsUtil.formatToOrdinaryViewable(bean.getUnitExitPrice());
            case 6:
                return ss.getDelegateId();
            case 7:
                // Audit time is formatted with the pattern yyyy/MM/dd HH:mm.
                return CommonDateUtils.formatDateTo(bean.getAuditTime(), "yyyy/MM/dd HH:mm");
            default:
                return "";
        }
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // Every column is reported as String, whatever getValueAt returns.
        return String.class;
    }

    @Override
    public String getColumnName(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "S/N";
            case 1:
                return "Customer Info";
            case 2:
                return "Item Description";
            case 3:
                return "Barcode";
            case 4:
                return "Qty";
            case 5:
                return "Item Price";
            case 6:
                return "Booking Ref";
            case 7:
                return "Date/Time";
            default:
                return "";
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // No cell can be edited; rows change only when the data list is replaced.
        return false;
    }
}
