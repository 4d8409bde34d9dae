/*
 * Builds summary figures for a stock audit list and writes them both to a side summary table and
 * to the list model's footer. The constructor fixes the audit type and its mode, and summrizeData
 * branches on that mode. IN totals cost price, while OUT totals both exit and cost price and then
 * picks what to show by audit type. Totals are kept in fields and reset at the start of each
 * branch, so each call recomputes them from scratch over the selected entries, or over the model's
 * current items when nothing is selected.
 */
package com.daldevex.harmony.plugin.audit;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.plugin.AbstractItemInfoDisplayPanel;
import com.daldevex.salespoint.audit.AuditBean;
import com.daldevex.salespoint.audit.AuditMode;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.ItemQuickInventoryInfoPanel;

import ha.lang.L;

import java.util.List;

public class StockAuditContextInfoPanel extends AbstractItemInfoDisplayPanel<AuditBean>{


	/**
	 * mode is derived from auditType once in the constructor and drives the top-level switch;
	 * auditType then picks among the OUT displays.
	 */
	private AuditTypes auditType;
	private AuditMode mode;
	/**
	 * grossTotal holds the cost total in IN mode but the exit-price total in OUT mode;
	 * grossCostTotal is set only in OUT mode.
	 */
	private Long grossTotal;
	private Long grossCostTotal;
	private Double totalCount;
	/**
	 * totalVolume counts entries, one per AuditBean, while totalCount adds up their quantities.
	 */
	private long totalVolume;



	public StockAuditContextInfoPanel(final AuditTypes type){
		auditType = type;
		mode = type.getAuditMode();
	}


    /**
     * Builds an inventory info panel from the entry's item view; the summary table argument is not
     * read here.
     */
    public void setContextData(AuditBean object, PlainWhiteEditableTablePanel contextSummaryTable) {
		new ItemQuickInventoryInfoPanel(object.loadItemView());
    }


	public void summrizeData(final ContextTableModel<AuditBean> model, List<AuditBean> selected, PlainWhiteEditableTablePanel contextSummaryTable, Money money) {

		// Only IN and OUT are handled; any other mode leaves the summary table, the footer and the
		// totals untouched.
		switch(mode){
			case IN:{
				// A non-empty selection narrows the totals to the selected entries. An empty one
				// falls back to every item currently in the model, and an empty model gives zero
				// totals.
				if(!selected.isEmpty()){
					grossTotal = new Long(0L);
					totalCount = new Double(0d);
					totalVolume = 0L;
					for(AuditBean object : selected){
						// Entry value is unit cost price times quantity; e.g. cost 250 and
						// quantity 4 add 1000 to grossTotal, 4 to totalCount and 1 to totalVolume.
						Long totalCost = CommonMathsUtil.multiply(object.getUnitCostPrice(), object.getQuantity());
						grossTotal = grossTotal +totalCost;
						totalCount = totalCount + object.getQuantity();
						totalVolume = totalVolume+1;
					}
				}else{
					List<AuditBean> items = model.getCurrentItemList();
					grossTotal = new Long(0L);
					totalVolume = 0L;
					totalCount = new Double(0d);
					for(AuditBean object : items){
						Long totalCost = CommonMathsUtil.multiply(object.getUnitCostPrice(), object.getQuantity());
						grossTotal = grossTotal +totalCost;
						totalCount = totalCount + object.getQuantity();
						totalVolume = totalVolume+1;
					}
				}
				contextSummaryTable.addCash(L.say("Total Entry Price Of Items", ""), grossTotal);
				// Footer values are passed as display strings: the cost is formatted first, while
				// counts use their plain string form, so a Double quantity shows as "4.0".
				model.putFooterParameters("Total Cost Price", CommonMathsUtil.formatToViewable(grossTotal));
				model.putFooterParameters("Total Quantity", ""+totalCount);
				model.putFooterParameters("Total Items", ""+totalVolume);
				break;
			}
			case OUT:{
				if(!selected.isEmpty()){
					grossTotal = new Long(0L);
					totalCount = new Double(0d);
					grossCostTotal = new Long(0L);
					totalVolume = 0L;
					for(AuditBean object : selected){
						// Exit and cost totals are summed side by side, so the type checks below
						// can choose either one without a second pass.
						Long totalItemGross = CommonMathsUtil.multiply(object.getUnitExitPrice(), object.getQuantity());
						grossTotal = grossTotal +totalItemGross;

						Long totalItemCost = CommonMathsUtil.multiply(object.getUnitCostPrice(), object.getQuantity());
						grossCostTotal = grossCostTotal +totalItemCost;


						totalCount = totalCount + object.getQuantity();
						totalVolume = totalVolume+1;
					}
				}else{
					List<AuditBean> items = model.getCurrentItemList();
					grossCostTotal = new Long(0L);
					grossTotal = new Long(0L);
					totalCount = new Double(0d);
					totalVolume = 0L;

					for(AuditBean object : items){
						Long totalItemGross = CommonMathsUtil.multiply(object.getUnitExitPrice(), object.getQuantity());
						grossTotal = grossTotal +totalItemGross;

						Long totalItemCost = CommonMathsUtil.multiply(object.getUnitCostPrice(), object.getQuantity());
						grossCostTotal = grossCostTotal +totalItemCost;


						totalCount = totalCount + object.getQuantity();
						totalVolume = totalVolume+1;
					}
				}

				// OUT_GOING shows exit price and quantity. SOLD shows exit price, cost price,
				// entries and quantity. Any other OUT type shows grossCostTotal with entries and
				// quantity.
				if(auditType == AuditTypes.OUT_GOING){
					contextSummaryTable.addCash(L.say("Total Price of Items Being Sold Before Discount", ""), grossTotal);
					model.putFooterParameters("Total Quantity", ""+totalCount);
					contextSummaryTable.addString("Total Count", ""+totalCount);
				}else if(auditType == AuditTypes.SOLD){
					contextSummaryTable.addCash(L.say("Total Price Before Discount", ""), grossTotal);
					model.putFooterParameters("Total Exit Price", CommonMathsUtil.formatToViewable(grossTotal));
					contextSummaryTable.addCash(L.say("Total Cost Price of Items", ""), grossCostTotal);
					model.putFooterParameters("Total Cost Price", CommonMathsUtil.formatToViewable(grossCostTotal));

					model.putFooterParameters("Total Items", ""+totalVolume);
					model.putFooterParameters("Total Quantity", ""+totalCount);
					contextSummaryTable.addString("Total Items", ""+totalVolume);
					contextSummaryTable.addString("Total Quantity", ""+totalCount);
				}else{
					contextSummaryTable.addCash(L.say("Total Cost Price of Items", ""), grossCostTotal);
					contextSummaryTable.addString("Total Items", ""+totalVolume);
					contextSummaryTable.addString("Total Quantity", ""+totalCount);
				}


				break;
			}

		}


	}

}
