/*
 * Applies returned items to an earlier Sales record: it sums shelf price, discount, balance and
 * VAT over each DeductPack's returned quantity, subtracts them from the sale's totals, works out
 * the new amount paid and customer balance from the cash refunded, and writes everything back into
 * the same Sales object. The deducted VAT, over-payment and previous amount paid stay in fields so
 * callers can read them through the getters after returnFromItems.
 */
package com.daldevex.harmony.salespoint.returnitems;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.operations.sales.returnitems.DeductPack;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.List;

public class StandardReturnItemsProvider {
    
    /**
     * Running totals start at 0 and nothing here resets them, so a second call on the same
     * instance adds onto the first call's amounts.
     */
    private Long shelfPriceOfItemToDeduct=0l;
    
    private Long discountToDeduct=0l;
    
    private Long itemBalanceToDeduct=0l;
    
    private Long vatAmountToDeduct=0l;
    
    /**
     * Set only when the refund reaches or exceeds what was paid; otherwise it keeps its earlier
     * value.
     */
    private Long overPayment = 0l;
    private Long previousPaidMoney;
    
    public Long getVATDiff() { return vatAmountToDeduct; }
    
    public Long getOverPaymentAmount() { return overPayment; }
    
    public Long getPreviousPaidMoney() { return previousPaidMoney; }
    
    //Assume SalesItemsReturned In Update Sate With Return Data
    public Sales returnFromItems(Sales former, List<DeductPack> deductPackList, Long totalCashRefunded) {
    	SalesPack sp;
    	ShopItemView sView;
    	for(DeductPack dpair : deductPackList){
    		
			sp =dpair.getPackId();
			sView=dpair.getItemView();
			Global.log(this, "Item Name: "+sView.getItemDescription());
			
    		// Each amount goes through CommonMathsUtil.multiply with the returned quantity; shelf
    		// price comes from the item view, the other three from the sold pack.
    		shelfPriceOfItemToDeduct+=(CommonMathsUtil.multiply(sView.getUnitPrice(), dpair.getDeductQty()));
	        discountToDeduct+=(CommonMathsUtil.multiply(sp.getUnitItemDiscount(), dpair.getDeductQty()));
	        itemBalanceToDeduct+=(CommonMathsUtil.multiply(sp.getUnitItemBalanceSalePlusVat(), dpair.getDeductQty()));
	        vatAmountToDeduct+=(CommonMathsUtil.multiply(sp.getUnitItemVatAmount(), dpair.getDeductQty()));
	        
			// Also refreshes each DeductPack's purchased quantity and unit price.
			dpair.setTotalQtyPurchased(sp.getQuantity());
			dpair.setUnitItemPrice(sp.getUnitItemBalanceSalePlusVat());
    	}
    	Global.log(this, "Shelft Value: "+shelfPriceOfItemToDeduct);
        
        // Process Return Items
        Long nAggregate=former.getSalesAggregate()-shelfPriceOfItemToDeduct;
        Long nDiscount=former.getTotalDiscount()-discountToDeduct;
        Long nNetSalesValue=former.getTotalSubTotalAmount()-itemBalanceToDeduct;
        Long nVat=former.getTotalVatAmount()-vatAmountToDeduct;
		Long nCustBalance=former.getBalance()>0?nNetSalesValue<former.getBalance()?former.getBalance()-nNetSalesValue:0:0;
        Global.log(this, "Aggregate Returned "+nAggregate);
        
        //Process Refund
        previousPaidMoney = former.getTotalAmountPaid();
        
        Global.log(this, "nBalance b4: "+nCustBalance);
		// Worked case: paid 5000, new subtotal 3000. A refund of 2000 leaves 3000 paid, so the
		// balance is 3000 minus 3000, that is 0; a refund of 6000 gives -1000, so the balance
		// becomes the full 3000 and overPayment 1000.
		Long newPaidMoney = previousPaidMoney - totalCashRefunded;
		if(newPaidMoney <= 0){
			nCustBalance = nNetSalesValue;//Balance Is Returned To Client....
			overPayment = totalCashRefunded-previousPaidMoney;
        }else{
			nCustBalance = nNetSalesValue - newPaidMoney;
		}
		
		Global.log(this, "previousPaidMoney: "+previousPaidMoney);
		Global.log(this, "totalCashRefunded: "+totalCashRefunded);
		Global.log(this, "nSalesBalance: "+nNetSalesValue);
		Global.log(this, "newPaidMoney: "+newPaidMoney);
		Global.log(this, "nBalance: "+nCustBalance);
		Global.log(this, "overPayment: "+overPayment);
        
        // The passed-in Sales is changed in place and also returned.
        former.setSalesAggregate(nAggregate);
        former.setTotalDiscount(nDiscount);
        former.setTotalSubTotalAmount(nNetSalesValue);
        former.setTotalVatAmount(nVat);
        former.setBalance(nCustBalance);
        former.setTotalAmountPaid(newPaidMoney);
        
        // Marks the record with the event code RET and a return remark.
        former.setLastEvent("RET");
        former.setSalesRemarks(L.say("Previous Sales Updated With Return Item", new String[]{""}));
        
        return former;
    }//returnFromItems()
}
