/*
 * Table model of per-item stock performance: for each ItemPerfBean it reads the wrapped
 * ShopItemView and computes supply and sales figures around the item's last supplied invoice
 * record. Several columns rebuild the same opening stock figure (the volume at the end of the day
 * before the last supply plus that supply's quantity) and use it as the base for sell-through
 * percentages. A start and end date, defaulting to the current month up to now, bound the "sold
 * between" column, whose heading shows that range.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models;

import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.inventory.ItemPerfBean;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

public class StockPerformanceChartTableModel extends AbstractDataManagementTableModel<ItemPerfBean>{

    private Date startDate;
    private Date endDate;

    public StockPerformanceChartTableModel(List<ItemPerfBean> dataList) {
        super(dataList);
        // The default range runs from the first day of the present month to the moment of
        // construction.
        this.startDate = CommonDateUtils.getFirstDateForPresentMonth();
        this.endDate = new Date();
    }

    public StockPerformanceChartTableModel(Date startDate, Date endDate, List<ItemPerfBean> dataList) {
        super(dataList);
        this.startDate = startDate;
        this.endDate = endDate;
    }
    
    @Override
    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }
    
    /**
     * Three comma-separated numbers per column index; any index past the listed cases gets the
     * default string.
     */
    protected String getColumnDimensions(int column) {
        switch (column) {
            case 0: return "45,80,90";
            case 1: return "250,500,650";
            case 2: return "90,150,250";
            case 3: return "50,110,240";
            case 4: return "50,170,400";
			case 5: return "120,250,400";
			case 6: return "50,250,400";
			case 7: return "120,250,400";
			case 8: return "80,250,400";
			case 9: return "100,250,400";
			case 10: return "100,250,400";
			case 11: return "100,250,500";
        	default: return "100,150,200";
        }
    }

    @Override
    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }
    
    

    @Override
    public int getColumnCount() {
        // Eleven columns, indexes 0-10, matching the cases in getValueAt and getColumnName.
        return 11;
    }

    @Override
    public Object getValueAt(int row, int column) {
        ItemPerfBean itemPerfBean = get(row);
        ShopItemView item = itemPerfBean.getView();
        switch (column) {
            case 0: return String.valueOf(row + 1);
            case 1: return item.getItemDescription();
            case 2: return item.getBarcode();
            case 3: return item.getVolume();
            case 4: return getSpecialValueAt4(item);
            case 5: return getSpecialValueAt5(item);
            case 6: return getSpecialValueAt6(item);//Get Opening qty for last supply
            case 7: return getSpecialValueAt7(item);
            case 8: return getSpecialValueAt8(item); //Get % sold
            case 9: return getSpecialValueAt9(item);//Get qty sold between the start and end dates
            case 10: return getSpecialValueAt10(item);//// Get % sold btw particular date
        }
        return "";
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0: return "S/N";
            case 1: return "Item Description";
            case 2: return "Barcode";
            case 3: return "Available";
            case 4: return "Last Supply Date";
            case 5: return "Last Supply Qty";
			case 6: return "Opening Qty/Last Supply";
			case 7: return "Qty Sold Since Last Supply";
			case 8: return "% Sold";
			// The heading is built on each call, so it shows whichever dates were set last.
			case 9: return "Sold Btw " + CommonDateUtils.formatDate3(getStartDate()) + " - " + CommonDateUtils.formatDate3(getEndDate());
			case 10: return "% Sold";
        }
        return "";
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }
    
  //Get the supply date of the most recent purchase invoice
    public Object getSpecialValueAt4(ShopItemView item) {
        NewStockPack last = item.getLastSuppliedInvoiceRecord();
		
        return CommonDateUtils.formatDate3(last.getNewStockDate());
    }

    //Get the qty of the last supply
    public Object getSpecialValueAt5(ShopItemView item) {
        NewStockPack last = item.getLastSuppliedInvoiceRecord();
        return CommonDataUtils.makeMorePrecise(last.getQuantity());
    }

    //// Get Opening Bal Of stock for last supply
    public Object getSpecialValueAt6(ShopItemView item) {
    	
    	// Opening stock: take the date of the last supply, step back one day, move to the end of
    	// that day, read the flow-report volume there and add the supplied quantity; 30 units left
    	// the night before plus 50 supplied gives 80.
    	NewStockPack last = item.getLastSuppliedInvoiceRecord();
        Date lastSupply = last.getNewStockDate();
        Date dateBefore = CommonDateUtils.nextNDaysFromDate(lastSupply, -1);
        Date endOfDayBefore = CommonDateUtils.endOfThisDateAtMidnight(dateBefore);
        Double closingamt = item.getVolumeBasedOnFlowReport(endOfDayBefore);
        Double startAmount = last.getQuantity() + closingamt;
        return CommonDataUtils.makeMorePrecise(startAmount);
    }

    //Get the qty of item sold since the day of the last supply (replenishment restock day)
    public Object getSpecialValueAt7(ShopItemView item) {
    	
    	NewStockPack last = item.getLastSuppliedInvoiceRecord();
        Date lastSupply = last.getNewStockDate();
        // Sales counted from the last supply date up to the current moment.
        return item.getVolumeSoldBtw(lastSupply, new Date());

    }

    // Get sell-through rate. Qty sold since last supply divided by starting bal of stock.
    public Object getSpecialValueAt8(ShopItemView item) {
    	             
        // The pattern "#.#" keeps at most one decimal, so 20 sold from an opening of 80 gives
        // "25%" and 1 sold from 3 gives "33.3%".
        DecimalFormat twoDForm = new DecimalFormat("#.#");
        
        NewStockPack last = item.getLastSuppliedInvoiceRecord();
        
        Date lastSupply = last.getNewStockDate();
        
        Date dateBefore = CommonDateUtils.nextNDaysFromDate(lastSupply, -1);
        
        Date endOfDayBefore = CommonDateUtils.endOfThisDateAtMidnight(dateBefore);
        
        Double closingamt = item.getVolumeBasedOnFlowReport(endOfDayBefore);
        
        Double startAmount = last.getQuantity() + closingamt;
        
        Double totalSold = item.getVolumeSoldBtw(lastSupply, new Date());
        
        // With an opening of zero the Double division gives infinity or NaN, which DecimalFormat
        // prints as its own symbols instead of throwing.
        return twoDForm.format(new Double((totalSold/startAmount) * 100)) + "%";
    }


 // Get qty sold btw specific range
    public Object getSpecialValueAt9(ShopItemView item) {
        return item.getVolumeSoldBtw(getStartDate(), getEndDate());
    }

	// Get sell-through rate btw specific date.
    public Object getSpecialValueAt10(ShopItemView item) {
    	             
        DecimalFormat twoDForm = new DecimalFormat("#.#");
        
        NewStockPack last = item.getLastSuppliedInvoiceRecord();
        
        Date lastSupply = last.getNewStockDate();
        
        Date dateBefore = CommonDateUtils.nextNDaysFromDate(lastSupply, -1);
        
        Date endOfDayBefore = CommonDateUtils.endOfThisDateAtMidnight(dateBefore);
        
        Double closingamt = item.getVolumeBasedOnFlowReport(endOfDayBefore);
        
        Double startAmount = last.getQuantity() + closingamt;
        
        // The numerator uses the chosen start and end dates, while the denominator stays the
        // opening stock for the last supply, so the rate is measured against that supply rather
        // than against the range.
        Double totalSold = item.getVolumeSoldBtw(getStartDate(), getEndDate());
        
        return twoDForm.format(new Double((totalSold/startAmount) * 100)) + "%";
    }

}
