/*
 * Builds a one-day sales summary for the staff user who runs the action and prints it as a
 * receipt. Per-item figures for the day are wrapped in anonymous SalesPackBean subclasses that
 * return precomputed sums. The staff's daily totals go into an anonymous FinalSalesBean. Both feed
 * a ReceiptPrintingJobInfo whose customer-name slot carries the customer visit count. The user
 * then picks thermal printing, desktop printing or no printing.
 */
package com.daldevex.harmony.salespoint.actions;

import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.sales.FinalSalesBean;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.devices.printers.ReceiptPrintingJobInfo;
import com.daldevex.harmony.devices.printers.ReceiptPrintingServiceManager;
import com.daldevex.salespoint.audit.incoming.SumSalesPackForDateOperation;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.sales.ListSalesAccountForDateOperation;
import com.daldevex.salespoint.operations.sales.ListSalesItemsForSalesListOperation;
import com.daldevex.salespoint.operations.sales.ListSalesOriginatedOnDateForUserRangeOperation;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.users.StaffAsCustomerOperation;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ThermalPrintSalesSummaryReportAction extends HAExtendedUIPluginAction {


    /**
     * Day being summarized; every query below is scoped to it.
     */
    private final Date nDate;

    public ThermalPrintSalesSummaryReportAction(Date nDate){
        this.nDate = nDate;
    }
    
    @Override
    public void performAction(final NiceDialogInteractionManager ops) {
        // The receipt code is the date as eight yyyyMMdd digits, so all summaries for the same day
        // share one code.
        String transactionCode = CommonDateUtils.formatDateNG(nDate, "yyyyMMdd");
        List<SalesPackBean> soldItemsList = new ArrayList<>();
        Date transactionTime = nDate;
        // The executing staff member is turned into a Customer so the receipt has a customer
        // header.
        Customer customer = new StaffAsCustomerOperation(getActionExecutedBy()).operate();
        UserKeys staff = getActionExecutedBy();

          // Lists this staff member's sales that originated on nDate, then the distinct shop items
          // in them.
          DateBasedQueryOperation<Sales> readSalesOps = (DateBasedQueryOperation<Sales>) new ListSalesOriginatedOnDateForUserRangeOperation(nDate, staff);
        List<ShopItemView> soldsItems = new ListSalesItemsForSalesListOperation.ListShopItemsInSalesOperation(readSalesOps.operate()).operate();

             // Day bounds used by the per-item sums and the visit count.
             Date startOfDate = CommonDateUtils.beginningOfTheDayFromMidnight(nDate);
            Date endOfDate = CommonDateUtils.endOfTheDayFromMidnight(nDate);

        // Four staff-level totals for nDate, each selected by the name of the summed sales field.
        Long totalAggregate = new ListSalesAccountForDateOperation.SumTotalSalesElementForDateRangeForUserOperation(staff,"salesAggregate", nDate).operate();
        Long totalDiscount = new ListSalesAccountForDateOperation.SumTotalSalesElementForDateRangeForUserOperation(staff,"totalDiscount", nDate).operate();
        Long totalBalance = new ListSalesAccountForDateOperation.SumTotalSalesElementForDateRangeForUserOperation(staff,"balance", nDate).operate();
        Long todayPay =  new ListSalesAccountForDateOperation.SumTotalSalesElementForDateRangeForUserOperation(staff,"totalAmountPaid", nDate).operate();

        for (ShopItemView shopItemView : soldsItems) {
             // These per-item sums take only the item id and the day bounds: units sold, amount
             // sold, discount and VAT.
             Double unitsSold =new SumSalesPackForDateOperation.CountSoldPackPriceBtwDatesForItemOperation(shopItemView.getItemId(),startOfDate,endOfDate).operate();
             Long totalamountSold =new SumSalesPackForDateOperation.SumSalesSoldPackPriceBtwDatesForItemOperation(shopItemView.getItemId(),startOfDate,endOfDate).operate();
             Long totalDiscountSum =new SumSalesPackForDateOperation.SumSalesDiscountSoldPackPriceBtwDatesForItemOperation(shopItemView.getItemId(),startOfDate,endOfDate).operate();
             Long totalVatIncluded =new SumSalesPackForDateOperation.SumSalesVATSoldPackPriceBtwDatesForItemOperation(shopItemView.getItemId(),startOfDate,endOfDate).operate();


            // Each override returns a value captured from the loop, so the bean reports the day's
            // totals instead of computing them from a single pack.
            SalesPackBean soldPack = new SalesPackBean(shopItemView){
                @Override
                public Long getTotalVatAmount() {
                    return totalVatIncluded;
                }

                @Override
                public Long getUnitBalance() {
                    return  totalamountSold;
                }
                
                public Long getTotalDiscountAmount(){
		   return totalDiscountSum;
		}

                @Override
		 public Long getTotalDiscount(){
		   return totalDiscountSum;
		}

                // The balance uses unit price times volume rather than units sold; for example, a
                // price of 500 and a volume of 3 give 1500, and a discount of 200 leaves 1300.
                @Override
                public Long getTotalBalance() {
                    return  getTotalShelfTagUnitPricePlusVAT()-getTotalDiscount();
                }
                
                @Override
		public Long getTotalShelfTagUnitPricePlusVAT(){
                        return CommonMathsUtil.multiply(shopItemView.getUnitPrice(), shopItemView.getVolume());
		}

                @Override
                public Double getQuantity() {
                   return unitsSold;
                }
            };
            // The quantity is also set on the bean to the day's units sold.
            soldPack.setItem(shopItemView, unitsSold);
            soldItemsList.add(soldPack);
        }

        // The overrides replace the bean's own calculations with the staff totals queried above.
        FinalSalesBean salesInfo = new FinalSalesBean(soldItemsList, todayPay) {

            @Override
            public Long getUnpaidBalance() {
                return totalBalance;
            }

            @Override
            public Long getTotalDiscountGiven() {
                return totalDiscount;
            }

            @Override
            public Long getSalesAggregate() {
                return  totalAggregate;
            }

            
             @Override
            public Long getAmountReceived() {
                return  todayPay;
            }


        };

         // Counts customer visits for this staff member within the day bounds.
         Long customerCount = new ListSalesAccountForDateOperation.SumAllCustomerVisitsForSalesPeriodOperation(staff, startOfDate,endOfDate).operate();


        PostSalesOuput pos = new PostSalesOuput(salesInfo);
        ReceiptPrintingJobInfo salesSummaryJob =
                new ReceiptPrintingJobInfo(transactionCode, soldItemsList, pos, transactionTime,
                transactionTime, customer, "REPORT", new ArrayList<>(), getActionExecutedBy()) {

                 // The customer-name field is reused to print the visit count, for example "12".
                 @Override
                  public String getCustomerName(){
                      return ""+customerCount;
                  }


        };
        // A summary has no refund, so zero is set explicitly.
        salesSummaryJob.setAmountRefunded(0L);
        salesSummaryJob.setJobInfo(L.say("Sales Summary For Terminal", ""));


        ReceiptPrintingServiceManager recManager = new ReceiptPrintingServiceManager();
        
         // The three-way answer drives the branches: null prints nothing, false prints on the
         // desktop printer and true prints on the thermal printer.
         Boolean thermal = ops.askWithCancelBeforeContinue(
                L.say("Choose The Type of Printing", ""),
                L.say("Thermal Printer", ""),
                L.say("Desktop Printer", ""),
                L.say("Ignore Printing", ""));
		
	if(thermal == null)return;
	if(!thermal)
	{
	 recManager.printWithDeskjetPrinter(new ArrayList<>(), salesSummaryJob, staff);
	}
	else{
		     recManager.printReceiptWithNewThermal(salesSummaryJob, new ArrayList<>(), staff);
		}
    }

}
