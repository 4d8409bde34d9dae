/*
 * Supplies a read-only 14-column sales VAT report table over SalesPack rows, with one extra totals
 * row after the data. Each data cell is computed on request from its SalesPack. The cost-VAT
 * columns first load a per-item cost VAT rate through LoadShopItemCostVatForSalesPackOperation,
 * and use standardVat when none comes back. The totals row repeats the same per-line arithmetic
 * over the whole data list each time one of its cells is asked for, so row and total figures share
 * one formula. getColumnName labels the same 14 column indexes that getValueAt fills.
 */
package com.daldevex.harmony.plugin.audit;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;

import java.math.BigDecimal;
import java.util.List;

public class SimpleSalesVatReportModel extends AbstractDataManagementTableModel<SalesPack>{

    /**
     * Fallback cost VAT rate, used whenever the per-item lookup returns null; its float value
     * becomes the BigDecimal rate, e.g. 7.5 gives "7.5".
     */
    private Double standardVat = 7.5; //default rate



    public SimpleSalesVatReportModel(AbstractReadListOperation<SalesPack> listOps) {
		super(listOps);
        // Both constructors turn on the summary row; getValueAt treats the index equal to
        // getActualRowCount as that row.
        setContainSummaryRow(true);
        
	}
    public SimpleSalesVatReportModel(List<SalesPack> dataList) {
		super(dataList);
        setContainSummaryRow(true);
        
	}

	



	/**
	 * Fixed at 14 to match the indexes 0 to 13 handled in getValueAt and getColumnName.
	 */
	public int getColumnCount() {
        return 14;
    }

    public Object getValueAt(int row, int column) {
        // The index just after the last data row is the totals row. Its figures are rebuilt from
        // the full data list on every call, so each totals cell runs one rate lookup per
        // SalesPack.
        if(row == getActualRowCount()){
            List<SalesPack> allitems =  getDataList();
            Double totalQty = 0d;
            Long totalRowCost = 0L;
            Long totalSalesBalPrice = 0L;
            Long totalVatIncluded = 0L;
            Long totalVat = 0L;
            Long totalPriceExcludeVat = 0L;
            Long costVat = 0L;


            //get Totals
            for(SalesPack sp : allitems){
                // Each item's own cost VAT rate is looked up; a null result means the standard
                // rate is used instead.
                Float vatcostrate = new LoadShopItemForSalesPackOperation.LoadShopItemCostVatForSalesPackOperation(sp.getId()).operate();
                if(vatcostrate==null){
                    vatcostrate = standardVat.floatValue();
                }
                totalQty = totalQty +sp.getQuantity();

                // Sale value with VAT is unit balance-plus-VAT times quantity sold, the same
                // formula as column 8 of the data rows.
                totalSalesBalPrice = totalSalesBalPrice+CommonMathsUtil.multiply(sp.getUnitItemBalanceSalePlusVat(), sp.getQuantitySold());
                totalVatIncluded = totalVatIncluded + sp.getTotalItemPrice();
                totalVat = totalVat + sp.getTotalItemVatAmount();
                totalPriceExcludeVat = totalPriceExcludeVat + sp.getTotalItemBalanceExlVat();
                

                // Line cost is unit cost price times quantity sold; e.g. unit cost 200 and 3 sold
                // give 600, which is added to totalRowCost.
                Long totalLineCost = CommonMathsUtil.multiply(sp.getUnitCostPrice(), sp.getQuantitySold());
                totalRowCost = totalRowCost + totalLineCost;

                // Line cost and rate are turned into BigDecimal through their string forms, so the
                // float rate keeps its printed digits. longValue then drops any fraction before
                // summing, so the total is the sum of truncated line values, as column 12 shows
                // per row.
                BigDecimal vatCostAmount = CommonMathsUtil.calculateIncludedPercent(new BigDecimal(""+totalLineCost), new BigDecimal(""+vatcostrate));
                costVat = costVat +vatCostAmount.longValue();

                

               
            }

            // Columns 2, 3, 5, 6 and 7 have no total and fall through to the empty default.
            switch (column){
                case 0:
                    // The totals row shows row+1, one past the last data row's serial number.
                    return String.valueOf(row+1);
                case 1:
                    return "Totals";

                case 4:
                    return formatValue(totalQty);

               



                case 8:

                    return CommonMathsUtil.formatToFinanceStandard(totalSalesBalPrice);
                case 9:
                    return CommonMathsUtil.formatToFinanceStandard(totalVat);
                case 10:
                    return CommonMathsUtil.formatToFinanceStandard(totalPriceExcludeVat);
              
               
                case 11:
                    return CommonMathsUtil.formatToFinanceStandard(totalRowCost);
                case 12:
                     return CommonMathsUtil.formatToFinanceStandard(costVat);
                case 13:
                     // VAT payable is output VAT collected minus cost VAT; e.g. 1500 total VAT and
                     // 400 cost VAT give 1100.
                     return CommonMathsUtil.formatToFinanceStandard(totalVat - costVat);


                default:
                    return "";

            }
        }

        SalesPack sp = get(row);

        // The rate is loaded before the column switch; columns 12 and 13 are the ones that read
        // it.
        Float vatcostrate = new LoadShopItemForSalesPackOperation.LoadShopItemCostVatForSalesPackOperation(sp.getId()).operate();
        if(vatcostrate==null){
            vatcostrate = standardVat.floatValue();
        }

        switch (column){
            case 0:
                return String.valueOf(row+1);
            case 1:
                return CommonDateUtils.formatDateNTime(sp.getExitTime());
            case 2:
                return sp.getItemDescription();
            case 3:
                return sp.getBarcode();
            case 4:
                return sp.getQuantity();
            

            case 5:
                return CommonMathsUtil.formatToOrdinaryViewable(sp.getUnitItemBalanceSalePlusVat());

            case 6:
               return CommonMathsUtil.formatToOrdinaryViewable(sp.getUnitItemVatAmount());
            case 7:
                return CommonMathsUtil.formatToOrdinaryViewable(sp.getUnitItemBalanceExlVat());
           
           
           
            case 8:
                // Same formula as the totals loop, so adding this column over the data rows gives
                // the totals row value before formatting.
                Long totalSalesBalPrice = CommonMathsUtil.multiply(sp.getUnitItemBalanceSalePlusVat(), sp.getQuantitySold());
                return CommonMathsUtil.formatToOrdinaryViewable( totalSalesBalPrice);

            

            case 9:
                return CommonMathsUtil.formatToOrdinaryViewable( sp.getTotalItemVatAmount());
            case 10:
                return CommonMathsUtil.formatToOrdinaryViewable( sp.getTotalItemBalanceExlVat());


               
            case 11:
                Long totalCost4 = CommonMathsUtil.multiply(sp.getUnitCostPrice(), sp.getQuantitySold());

                return CommonMathsUtil.formatToOrdinaryViewable( totalCost4);
            case 12:
                Long totalCost5 = CommonMathsUtil.multiply(sp.getUnitCostPrice(), sp.getQuantitySold());
                BigDecimal vatAmount = CommonMathsUtil.calculateIncludedPercent(new BigDecimal(""+totalCost5), new BigDecimal(""+vatcostrate));
                
                return CommonMathsUtil.formatToFinanceStandard(vatAmount.longValue());
            case 13:
                // VAT payable per row is the item's total VAT amount minus its truncated cost VAT,
                // the same per-line figure the totals row subtracts in aggregate.
                Long totalCost6 = CommonMathsUtil.multiply(sp.getUnitCostPrice(), sp.getQuantitySold());
                BigDecimal vatAmount1 = CommonMathsUtil.calculateIncludedPercent(new BigDecimal(""+totalCost6), new BigDecimal(""+vatcostrate));
                return CommonMathsUtil.formatToOrdinaryViewable((sp.getTotalItemVatAmount()-vatAmount1.longValue()));

            default:
                return "";

        }


    }

    /**
     * Labels the 14 columns in the order getValueAt fills them; unknown indexes get an empty
     * header.
     */
    public String getColumnName(int column) {

        switch (column){
            case 0:
                return("S/N");
            case 1:
                return("Date/Time");
             case 2:
                return("Item Description");

            case 3:
                return"Barcode";

            case 4:
                return("Qty Sold");


            case 5:
                return "Unit Sold (+VAT)";
            case 6:
                return "Unit VAT";
            case 7:
                 return "Unit Price(-VAT)";

            

            case 8:
                return "Total Sold";

            case 9:
                return "Total VAT";

            case 10:
                return "Total(-VAT)";

           

            case 11:
                return "Total Cost";


            case 12:
                return "Cost VAT";
            case 13:
                return "VAT Payable";


            default:
                return "";

        }
        
    }




    /**
     * Every cell, the totals row included, is read-only.
     */
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    /**
     * The context heading is the item description of the row's SalesPack.
     */
    public String loadContextHeadingFor(int rowIndex, int columnIndex) {

        SalesPack sp = get(rowIndex);
        return sp.getItemDescription();
    }
}
