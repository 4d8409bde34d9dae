/*
 * Fills a summary side table for sales, either for one sale or as totals over many. setContextData
 * adds one sale's rows in a fixed order: its cart number, optional delivery details, money
 * figures, dates, a line per payment, the user who made the sale and its remarks. summrizeData
 * totals either the selected rows or, when nothing is selected, every item currently in the model.
 * It keeps those totals in the panel's fields and then adds today's cash movements across all
 * sales, taken from midnight to midnight. Each figure comes from a separate operation object whose
 * operate call runs the query.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.plugin.AbstractItemInfoDisplayPanel;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesShippingInfo;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.operations.sales.ListSalesForUserRangeOperation;
import com.daldevex.salespoint.operations.sales.ListSalesPackForSalesOperation;
import com.daldevex.salespoint.operations.sales.LoadShippingInfoForSalesOperation;
import com.daldevex.salespoint.operations.sales.LoadUserWhoMadeSaleOperation;
import com.daldevex.salespoint.operations.sales.SumPaymentsForSaleForDateOperation;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;

public  class SalesSummaryInfoPanel extends AbstractItemInfoDisplayPanel<Sales>{
    /**
     * Stored at construction; inside summrizeData the method's own model parameter shadows this
     * field.
     */
    private SalesAccountTableModel model;

    public SalesSummaryInfoPanel(SalesAccountTableModel model) {
        this.model=model;
    }

    /**
     * Running totals that summrizeData resets to zero on every call and fills again, so they hold
     * only the most recent summary.
     */
    private Long totalAggregate;
    private Long totalDiscount;
    private Long totalPaid;
    private Long totalBalance;
    private Long totalVAT;
    private Long totalProfit;
    private Long totalActual;
    
    @Override
    public void setContextData(Sales object,PlainWhiteEditableTablePanel contextSummaryTable) {
        // Any exception from the lookups below is logged and stops the method, and the rows
        // already added stay in the table, so a failure partway leaves a partial summary.
        try{
            // Two separate sums: this one is shown as recorded payments and the next one as
            // confirmed payments.
            Long totalpay=new SumPaymentsForSaleForDateOperation.SumPaymentsForSaleOperation(object).operate();
            Long unconfirmed=new SumPaymentsForSaleForDateOperation.SumPaymentsReceivedForSaleOperation(object).operate();
            contextSummaryTable.setTableTitle(object.getCustomerInfo());
            contextSummaryTable.addString(L.say("Transaction No.",""),object.getCartNumber());
            SalesShippingInfo ship=new LoadShippingInfoForSalesOperation(object).operate();
            // Delivery rows appear only when the sale has shipping info, so rows below shift
            // position between sales.
            if(ship!=null){
                contextSummaryTable.addString(L.say("Delivery Address",""),ship.getFullAddress());
                contextSummaryTable.addString(L.say("Delivery State",""),ship.getPstate());
                // LGA and area share one cell, joined with a slash.
                contextSummaryTable.addString(L.say("Delivery LGA",""),ship.getLga()+"/"+ship.getArea());
                contextSummaryTable.addString(L.say("Delivery Agent",""),ship.getCompanyName());
                contextSummaryTable.addString(L.say("Agent Email",""),ship.getCompanyEmail());
                contextSummaryTable.addString(L.say("Agent Mobile",""),ship.getCompanyMobile());
                contextSummaryTable.addString(L.say("Droppoint Id",""),ship.getDroppointId());
            }
            contextSummaryTable.addCash(L.say("Total Sales (b/4 Discount)",""),object.getSalesAggregate());
            contextSummaryTable.addCash(L.say("Total Discount",""),object.getTotalDiscount());
            // Net sales is the aggregate minus the discount, for example 10000 minus 500 gives
            // 9500.
            contextSummaryTable.addCash(L.say("Total Net Sales",""),object.getSalesAggregate()-object.getTotalDiscount());
            contextSummaryTable.addCash(L.say("Recorded Payments",""),totalpay);
            contextSummaryTable.addCash(L.say("Confirmed Payments",""),unconfirmed);
            contextSummaryTable.addCash(L.say("Total Balance Unpaid",""),object.getBalance());
            contextSummaryTable.addCash(L.say("Total VAT on Sale",""),object.getTotalVatAmount());
            contextSummaryTable.addDate(L.say("Date Of First Occurrence",""),object.getSalesOriginTime());
            contextSummaryTable.addDate(L.say("Last Event Date",""),object.getSalesTime());
            List<PaymentTrack>tracks=new SumPaymentsForSaleForDateOperation.ListPaymentsForSale(object).operate();
            // The payment count comes from the same list that the loop below walks, so count and
            // payment lines always agree.
            contextSummaryTable.addInt(L.say("Number Of Payments",""),tracks.size());
            int i=0;
            for(PaymentTrack paymentTrack:tracks){
                i++;
                // The label numbers payments from 1 and shows the lodgement time as dd/MM/yy
                // HH:mm, and the value gives the valid amount followed by the payment type in
                // parentheses.
                contextSummaryTable.addString(L.say("Paymt No.#1 on #2",i,CommonDateUtils.formatDateTo(paymentTrack.getLodgementTime(),"dd/MM/yy HH:mm")),CommonMathsUtil.formatToOrdinaryViewable(paymentTrack.getAmountValid())+"("+paymentTrack.getPaymentType()+")");
            }
            UserKeys uk=new LoadUserWhoMadeSaleOperation(object).operate();
            // A null user here throws inside the try, so the failure is only logged and the
            // Remarks row is never added.
            contextSummaryTable.addString(L.say("Conducted By",""),uk.getFullname());
            contextSummaryTable.addString(L.say("Remarks",""),object.getSalesRemarks());
        } catch (Exception exception) {
            Global.log(this,exception);
        }
    }
    
    @Override
    public void summrizeData(ContextTableModel<Sales> model,
            List<Sales> selected,PlainWhiteEditableTablePanel contextSummaryTable,
            Money money) {
        Global.log(this,"Called Sales Summary:");
        // Switches the table to row-level mode before any rows are added.
        contextSummaryTable.makeInternalModelRowLevel();
        // Works on a copy of the selection, so changes to the caller's list during the loops do
        // not affect it.
        List<Sales> sales=new ArrayList<Sales>(selected);
        EnumMap<PaymentMethod,Long> trackMaps=new EnumMap<PaymentMethod,Long>(PaymentMethod.class);
        // With a selection only the selected sales are totalled; otherwise the else branch totals
        // the model's whole current list using identical steps.
        if(!sales.isEmpty()){
            totalAggregate=new Long(0);
            totalDiscount=new Long(0);
            totalPaid=new Long(0);
            totalBalance=new Long(0);
            totalVAT=new Long(0);
            totalProfit=new Long(0);
            totalActual=new Long(0);

            for(Sales object:sales){
                // Lists each sale's payments, which is one query per sale, in addition to the
                // profit query below.
                List<PaymentTrack>tracks=new SumPaymentsForSaleForDateOperation.ListPaymentsForSale(object).operate();
                for(PaymentTrack track:tracks){
                    // The boxed Long is immutable, so the summed value must be put back into the
                    // map; the first payment of a type just stores its own value.
                    Long total=trackMaps.get(track.getPaymentType());
                    if(total==null){
                        trackMaps.put(track.getPaymentType(),track.getActualValue());
                    }
                    else {
                        total+=track.getActualValue();
                        trackMaps.put(track.getPaymentType(),total);
                    }
                }
                totalAggregate+=object.getSalesAggregate();
                totalDiscount+=object.getTotalDiscount();
                totalPaid+=object.getTotalAmountPaid();
                totalBalance+=object.getBalance();
                totalVAT+=object.getTotalVatAmount();
                // Profit is not on the Sales entity, so it is summed by a separate operation for
                // each sale.
                totalProfit+=new ListSalesPackForSalesOperation.SumProfitInSalesOperation(object).operate();
            }
        }
        else{
            List<Sales> items=model.getCurrentItemList();
            totalAggregate=new Long(0);
            totalDiscount=new Long(0);
            totalPaid=new Long(0);
            totalBalance=new Long(0);
            totalVAT=new Long(0);
            totalProfit=new Long(0);
            totalActual=new Long(0);

            for(Sales object:items){
                List<PaymentTrack>tracks=new SumPaymentsForSaleForDateOperation.ListPaymentsForSale(object).operate();
                for(PaymentTrack track:tracks){
                    Long total=trackMaps.get(track.getPaymentType());
                    if(total==null){
                        trackMaps.put(track.getPaymentType(),track.getActualValue());
                    }
                    else {
                        total+=track.getActualValue();
                        trackMaps.put(track.getPaymentType(),total);
                    }
                }
                totalAggregate+=object.getSalesAggregate();
                totalDiscount+=object.getTotalDiscount();
                totalPaid+=object.getTotalAmountPaid();
                totalBalance+=object.getBalance();
                totalVAT+=object.getTotalVatAmount();
                totalProfit+=new ListSalesPackForSalesOperation.SumProfitInSalesOperation(object).operate();
            }
        }
        // Everything from here uses the totals just computed, or queries for today, and does not
        // depend on which branch ran.
        contextSummaryTable.setTableTitle(L.say("Overall Sales Summary",""));
        contextSummaryTable.addCash(L.say("Net Sales",""),(totalAggregate-totalDiscount));
        contextSummaryTable.addCash(L.say("Net Discounts",""),totalDiscount);
        contextSummaryTable.addCash(L.say("Net Balance",""),totalBalance);
        contextSummaryTable.addCash(L.say("Net VAT",""),totalVAT);
        // A heading row with an empty value that introduces the cash figures below.
        contextSummaryTable.addString(L.say("Today Payments/Expenses",""),"");
        // The day's bounds come from CommonDateUtils, so these cash figures always cover the
        // current day whatever sales are selected or shown.
        Date startDate=CommonDateUtils.beginningOfTheDayFromMidnight();
        Date endDate=CommonDateUtils.endOfTheDayAtMidnight();
        Long totalcashin=new ListSalesForUserRangeOperation.SumPaymentsForAllForDateOperation(startDate,endDate,PaymentMethod.PETTY_CASH).operate();
        // Starting cash is added as a cash cell, while the figures below are pre-formatted
        // strings.
        contextSummaryTable.addCash("Total Starting Cash",totalcashin);
        Long totalCashPayments=new ListSalesForUserRangeOperation.SumPaymentsForAllForDateOperation(startDate,endDate,PaymentMethod.CASH).operate();
        contextSummaryTable.addString("Total Cash Payments",CommonMathsUtil.formatToFinanceStandard(totalCashPayments));
        Long totalChange=new ListSalesForUserRangeOperation.SumPaymentsForAllForDateOperation(startDate,endDate,PaymentMethod.CHANGE).operate();
        contextSummaryTable.addString("Total Cash Change",CommonMathsUtil.formatToFinanceStandard(totalChange));
        Long totalCashBacks=new ListSalesForUserRangeOperation.SumPaymentsForAllForDateOperation(startDate,endDate,PaymentMethod.CASH_BACK).operate();
        contextSummaryTable.addString("Total CashBacks",CommonMathsUtil.formatToFinanceStandard(totalCashBacks));
        Long totalCashExpense=new ListSalesForUserRangeOperation.SumPaymentsForAllForDateOperation(startDate,endDate,PaymentMethod.PETTY_CASH_EXPENSE).operate();
        contextSummaryTable.addString("Total Cash Expenses",CommonMathsUtil.formatToFinanceStandard(totalCashExpense));
        // Outflows are taken as absolute values, so their stored sign does not matter; for example
        // 5000 in plus 20000 paid minus (1500 change, 0 cash back, 2000 expenses) gives 21500.
        long netCash=totalcashin+totalCashPayments-(Math.abs(totalChange)+Math.abs(totalCashBacks)+Math.abs(totalCashExpense));
        contextSummaryTable.addString("Cash in Vault",CommonMathsUtil.formatToFinanceStandard(netCash));

        
        // Projected sales is the aggregate before discounts, the same base used for Net Sales
        // above.
        contextSummaryTable.addCash(L.say("Initial Projected Sales",""),totalAggregate);
        contextSummaryTable.addString("Info","Means Sales Did Not Occur On Date");
        // Puts an icon on the Info row added just above.
        contextSummaryTable.addIconInfo("Info","edit24.png");

    }
}
