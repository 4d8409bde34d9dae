/*
 * Builds the 15-column promotions table: one row per item, showing its unit, bulk, loyalty and
 * promo prices, whether the promo is active, the promo dates, any coupon and the virtual store.
 * Each getSpecialValueAtN method answers column N for one item. Most of them read the UnitPrice
 * returned by item.loadUnitPriceObject() and pass amounts through
 * CommonMathsUtil.formatToOrdinaryViewable. Column 10 compares the discount start and cancel dates
 * with the current moment. Column 13 runs two PromoOperationManager operations in turn. The
 * summary row fills only columns 1, 3 and 5 and leaves every other column blank.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.entities.Promotion;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.inventory.promo.PromoOperationManager;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Date;
import java.util.List;

public class SalesPromoItemViewEngine extends BasicInventoryModelEngine {
    
    private float percentOff;
    
    @Override
    public String getColumnName(GenericInventoryTableModel tModel, List<ShopItemView> itemList, int columnIndex) {
        // Columns 3, 4, 6, 7, 8 and 9 hold amounts, so their headers go through
        // tModel.getFormattedSellingPriceLabel. The others are fixed text. Any index outside 0 to
        // 14 gets an empty header.
        switch (columnIndex) {
            case 0:
                return "S/No";
            case 1:
                return "Item";
            case 2:
                return "Barcode";
            case 3:
                return tModel.getFormattedSellingPriceLabel("Unit Price");
             case 4:
                return tModel.getFormattedSellingPriceLabel("Bulk Unit");
            case 5:
                return "Bulk Qty.";
            case 6:
                return tModel.getFormattedSellingPriceLabel("Bulk Total");
            case 7:
                return tModel.getFormattedSellingPriceLabel("Loyalty Price");
            case 8:
                return tModel.getFormattedSellingPriceLabel("Promo (Unit)");
             case 9:
                return tModel.getFormattedSellingPriceLabel("Promo (Bulk)");
            case 10:
                return "Promo Status";
            case 11:
                return "Promo Start";
            case 12:
                return "Promo End";
            case 13:
                return "Coupon Attached";
            case 14:
                return "V.Store";
            default:
                return "";

        }
    }

    @Override
    public int getColumnCount() {
      // Keep this count in step with the 15 headers above and with getSpecialValueAt0 to
      // getSpecialValueAt14. A column past the count is never asked for.
      return 15;
    }

    @Override
    public String getModelTitle() {
        return "Sales Discounts/Promo View";
    }

    @Override
    public String getColumnDimensions(GenericInventoryTableModel tModel, int columnIndex,boolean printingState) {
        // Only columns 0 to 2 get their own triple. Column 3 and every later index share
        // "80,170,280", and so does any out-of-range index.
        switch (columnIndex) {
            case 0:
                return "45,80,90";
            case 1:
                return "120,250,650";
            case 2:
                return "50,170,250";
            case 3:
                return "80,170,280";
            default:
                return "80,170,280"; 

        }
    }
    
    @Override
    public Object getTableSummaryRow(GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty,
            int currentPagingIndexStart) {
       
        // Column 1 counts the items in itemList, column 3 shows the table-wide selling total from
        // table.calculateTotalSellingForView(), and column 5 holds a fixed label. The promo
        // columns get no totals.
        switch (columnIndex) {
            case 0:
                return "";
            case 1:
                return "Summary/" + itemList.size() + " items";
            case 2:
                return "";
            case 3:
                return CommonMathsUtil.formatToOrdinaryViewable(table.calculateTotalSellingForView());
            case 4:
                return "";
            case 5:
                return "Promo Info";
            
            default:
                return "";

        }
    }
 

    @Override
    public Object getSpecialValueAt0(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // The serial number is 1-based and carries on across pages: row 0 on a page that starts at
        // 50 shows "51".
        return String.valueOf(rowIndex + 1 + currentPagingIndexStart);
    }

    @Override
    public Object getSpecialValueAt1(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getItemDescription();
    }

    @Override
    public Object getSpecialValueAt2(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return item.getBarcode();
    }
    
    @Override
    public Object getSpecialValueAt3(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // Each price column calls loadUnitPriceObject() again for its own cell, so the columns of
        // one row can each fetch the price object separately.
        return CommonMathsUtil.formatToOrdinaryViewable(item.loadUnitPriceObject().getSellingPrice());
    }
    
    @Override
    public Object getSpecialValueAt4(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return CommonMathsUtil.formatToOrdinaryViewable(item.loadUnitPriceObject().getBulkUnitPrice());
    }
    
     @Override
    public Object getSpecialValueAt5(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // Bulk quantity is returned raw, not formatted, unlike the price columns around it.
        return item.getQtyPerCarton();
    }
    
     @Override
    public Object getSpecialValueAt6(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // The bulk total is the bulk unit price times the quantity per carton. For example, a bulk
        // unit price of 500 with 12 per carton gives 6000 before formatting.
        return CommonMathsUtil.formatToOrdinaryViewable(CommonMathsUtil.multiply(item.loadUnitPriceObject().getBulkUnitPrice(),item.getQtyPerCarton()));
    }
    
     @Override
    public Object getSpecialValueAt7(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return CommonMathsUtil.formatToOrdinaryViewable(item.loadUnitPriceObject().getLoyaltyPrice());
    }
    
     @Override
    public Object getSpecialValueAt8(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return CommonMathsUtil.formatToOrdinaryViewable(item.loadUnitPriceObject().getPromoUnitPrice());
    }
    
     @Override
    public Object getSpecialValueAt9(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        return CommonMathsUtil.formatToOrdinaryViewable(item.loadUnitPriceObject().getBulkUnitPromoPrice());
    }
    
     @Override
    public Object getSpecialValueAt10(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // The start and cancel dates and the auto-apply flag all come from one UnitPrice, fetched
        // once for this cell.
        UnitPrice uPrice = item.loadUnitPriceObject();
        Date startDate = uPrice.getDiscountStartDate();
        Date endDate = uPrice.getDiscountCancelDate();
        // Each call reads the clock again, so the status can change between repaints without any
        // change to the data.
        Date today = new Date();
        
        //Check valid range
        if (uPrice.getAppliDiscountAuto() == true && isWithinRange(startDate, endDate, today)) {
            return "On";
        }
        
        return "Off";
        
    }
    
    /**
     * Both ends of the range count as inside: a dateToCheck equal to endDate is neither before
     * startDate nor after endDate, so it returns true. Only a moment strictly before the start or
     * strictly after the end returns false.
     */
    private boolean isWithinRange(Date startDate, Date endDate, Date dateToCheck) {
      if (!dateToCheck.before(startDate) && !dateToCheck.after(endDate)) {
          return true;
      }
      return false;
  }
    
    
     @Override
    public Object getSpecialValueAt11(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        UnitPrice uPrice = item.loadUnitPriceObject();
        Date startDate = uPrice.getDiscountStartDate();
        // The start date and the end date in column 12 both go through
        // CommonDateUtils.formatDate3, so the two columns share one format.
        return CommonDateUtils.formatDate3(startDate);
    }
    
     @Override
    public Object getSpecialValueAt12(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        UnitPrice uPrice = item.loadUnitPriceObject();
        Date endDate = uPrice.getDiscountCancelDate();
        return CommonDateUtils.formatDate3(endDate);
    }
    
     @Override
    public Object getSpecialValueAt13(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // The item's promotion is loaded only after this check passes. An item without a coupon
        // costs one operation, and an item with a coupon costs two.
        Boolean pResult = (new PromoOperationManager.DoesItemContainCoupon(item)).operate();
        
        if (pResult) {
            Promotion pp = new PromoOperationManager.LoadCurrentPromotionForItem(item.getItemId()).operate();
            // The cell shows the loaded promotion's coupon code followed by " Attached".
            return pp.getCouponCode() + " Attached";
        }
        
        return "None Attached";
    }
    
    @Override
    public Object getSpecialValueAt14(ShopItemView item, GenericInventoryTableModel table, List<ShopItemView> itemList, int rowIndex, int columnIndex, boolean dirty, int currentPagingIndexStart) {
        // The store name comes from the getVirtualStoreName helper in BasicInventoryModelEngine.
        return getVirtualStoreName(item);
    }

    /**
     * @return the percentOff
     */
    public float getPercentOff() {
        return percentOff;
    }

    /**
     * @param percentOff the percentOff to set
     */
    public void setPercentOff(float percentOff) {
        this.percentOff = percentOff;
    }
    
}
