/*
 * Shows promotions as a read-only ten-column table in which every column is declared as String,
 * with the rows coming from the list operation passed to the base class. getValueAt fetches the
 * promotion for the row and turns each column into display text: serial number, name, code, value,
 * a live activation status, start and end dates, item coverage, customer coverage and usage type.
 * getColumnDimensions gives each column a string of three comma-separated numbers.
 */
package com.daldevex.salespoint.gui.desktop.inventory.promotion;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.Promotion;
import com.daldevex.salespoint.inventory.promo.PromoOperationManager;

import java.util.Date;

public class PromotionSystemTableModel extends AbstractDataManagementTableModel<Promotion>{

	public PromotionSystemTableModel(AbstractReadListOperation<Promotion> listOps) {
		super(listOps);
	}
	

	@Override
	public int getColumnCount() {
		return 10;
	}

	@Override
	public String getColumnName(int column) {
		switch(column){
		case 0:
			return "S/N";
		case 1:
			return "Promo Name";
		case 2:
			return "Promo Code";
		case 3:
			return "Promo Value";
		case 4:
			return "Activated?";
		case 5:
			return "Start Date";
		case 6:
			return "End Date";
		case 7:
			return "No of Items";
		case 8:
			return "No of Customers";
		case 9:
			return "Usage Type";
		default:
			return "";
		}
	}

	
	/**
	 * Each column gets three comma-separated numbers. Any index outside 0 to 9 falls back to
	 * "120,150,200".
	 */
	protected String getColumnDimensions(int columnIndex){
		switch(columnIndex){
		case 0:
			return "40,50,60";
		case 1:
			return "150,250,300";
		case 2:
			return "90,120,140";
		case 3:
			return "120,150,200";
		case 4:
			return "120,150,200";
		case 5:
			return "100,120,150";
		case 6:
			return "150,120,150";
		case 7:
			return "150,150,200";
		case 8:
			return "120,150,200";
		case 9:
			return "120,250,300";
		default:
			return "120,150,200";
		}
	}
	
	@Override
	public Class getColumnClass(int columnIndex) {
		return String.class;
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {		
		// No cell can be edited, whatever the row or column.
		return false;
	}

	@Override
	public Object getValueAt(final int row, int column) {
		// A row with no promotion shows an empty string in every column.
		Promotion promo = get(row);
		if(promo == null){
			return "";
		}
		switch(column){
		case 0:
			// The serial number is 1-based, so row 0 shows "1".
			return String.valueOf(row + 1);
		case 1:
			return promo.getPromotionName();
		case 2:
			return promo.getCouponCode();
		case 3:
			switch(promo.getPromoDiscountType()){
			case RATE:
				// A rate promotion shows its rate with a suffix, so a rate of 10 shows "10% OFF".
				return promo.getDeductionRateOnPrice() + "% OFF";
			case VALUE:
				return CommonMathsUtil.formatToViewable(promo.getDeductionOnPrice());
			}
		case 4:
			// The status is computed against the current time on each call. A promotion shows
			// Activated only when its active flag is set and now lies strictly after its start
			// date and before its end date, so a flagged promotion whose end date has passed shows
			// "Not Active".
			if (promo.getActive() && promo.getStartDate().before(new Date()) && promo.getEndDate().after(new Date())){
				return "Activated";
			}else{
				return "Not Active";
			}
		case 5:
			return CommonDateUtils.formatDate3(promo.getStartDate());
		case 6:
			return CommonDateUtils.formatDate3(promo.getEndDate());
		case 7:
			switch(promo.getPromoStockType()){
			case ALL_ITEMS_COVERED:
				return "All Items";
			case SELECTED_ITEMS_COVERED:
				// Only selected-item promotions run a count operation, and they run it each time
				// this cell's value is requested.
				return new PromoOperationManager.CountItemsForPromotion(promo).operate();
			}
		case 8:
			switch(promo.getPromoCustType()){
			case ALL_CUSTOMERS: 
				return "All Customers";
			case SOME_CUSTOMERS: 
				return "Some Customers";
			// A promotion aimed at a single specific customer shows an empty cell.
			case SINGLE_SPECIFIC_CUSTOMER:
				return "";
			}
		case 9:
			return promo.getPromoUsageType().getInfo();
		default:
			return "";
		}
	}

	
}
