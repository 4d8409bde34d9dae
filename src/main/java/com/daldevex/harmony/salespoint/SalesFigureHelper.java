/*
 * Keeps running sale figures for a cart of SalesPackBean items and reports them to an optional
 * PaymentFeedbackHelper. Each constructor copies the given map into its own HashMap, sums the
 * items' sales aggregates and discounts, sets the amount collected and notifies the feedback once.
 * After that, onCashInput updates the amount paid or the discount from two embedded cash fields.
 * The balance, VAT and bean-list getters recompute from the copied items on every call.
 */
package com.daldevex.harmony.salespoint;

import com.daldevex.data.operations.Global;
import com.daldevex.harmony.data.sales.FinalSalesBean;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.salespoint.gui.desktop.components.inputs.money.CashInputFieldProcessor;
import com.daldevex.salespoint.gui.desktop.components.inputs.money.EmbeddedCashInputFields;
import com.daldevex.salespoint.gui.desktop.components.inputs.money.EmbeddedCashPercentInputFields;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class  SalesFigureHelper implements CashInputFieldProcessor.CashInputFieldProcessingListener 
{
    
    private PaymentFeedbackHelper feedback;
    private Map<Long,SalesPackBean> salesItemsMapFromGUI;
    private EmbeddedCashInputFields amountPaidBlock;
    private EmbeddedCashPercentInputFields discountBlock;
    
    /**
     * Passes a null feedback, so no notifications are sent until setFeedback is called; totalPaid
     * becomes the amount collected.
     */
    public SalesFigureHelper(Map<Long,SalesPackBean> mapOfOutgoingItems, Long totalPaid)
    {
        this(mapOfOutgoingItems, null, totalPaid);
    }
    /**
     * Constructor which feedbacks on discounts given on items.This constructor
     * does not support manual entry of customer amounts paid.
     *
     * @param mapOfOutgoingItems
     * @param feedback
     */
    public SalesFigureHelper(Map<Long,SalesPackBean> mapOfOutgoingItems, PaymentFeedbackHelper feedback)
    {
        this.feedback = feedback;
        salesItemsMapFromGUI = new HashMap<Long, SalesPackBean>();
        salesItemsMapFromGUI.putAll(mapOfOutgoingItems);
        totalDiscountGivenOnSale = 0L;
        // The running totals start at zero because field initializers run before any constructor
        // body, even though the fields are declared further down.
        for (SalesPackBean salesPackBeanItem : salesItemsMapFromGUI.values()) {
            totalSalesAggregatePlusDiscount += salesPackBeanItem.getSalesInteractionAggregate();
            totalDiscountGivenOnSale += salesPackBeanItem.getTotalDiscount();
        }
        totalAmountCollectedFromCustomer = 0L;
        callFeedbacks(false);
    }

    public SalesFigureHelper(Map<Long,SalesPackBean> mapOfOutgoingItems, PaymentFeedbackHelper feedback, Long totalAmountCollectedFromCustomer)
    {
        this.feedback = feedback;
        salesItemsMapFromGUI = new HashMap<Long, SalesPackBean>();
        salesItemsMapFromGUI.putAll(mapOfOutgoingItems);
        for (SalesPackBean salesPackBeanItem : salesItemsMapFromGUI.values()) {
            totalSalesAggregatePlusDiscount += salesPackBeanItem.getSalesInteractionAggregate();
            totalDiscountGivenOnSale += salesPackBeanItem.getTotalDiscount();
        }
        this.totalAmountCollectedFromCustomer = totalAmountCollectedFromCustomer;
        callFeedbacks(false);
    }

    public SalesFigureHelper(Map<Long,SalesPackBean> mapOfOutGoingItems, PaymentFeedbackHelper feedback, EmbeddedCashInputFields amountPaidBlock, EmbeddedCashPercentInputFields discountBlock)
    {
        this(mapOfOutGoingItems, feedback, amountPaidBlock, discountBlock, 0L);
    }
    
    /**
     * amountPaidBlock is dereferenced straight away, so this form needs a non-null paid block. It
     * resets that field to zero and stores amountPaid as the deposit that later typed amounts are
     * added to, leaving the amount collected at zero until the first input.
     */
    public SalesFigureHelper(Map<Long,SalesPackBean> mapOfOutGoingItems, PaymentFeedbackHelper feedback, EmbeddedCashInputFields amountPaidBlock, EmbeddedCashPercentInputFields discountBlock, Long amountPaid) {
        this.amountPaidBlock = amountPaidBlock;
        this.discountBlock = discountBlock;
        this.feedback = feedback;
        salesItemsMapFromGUI = new HashMap<Long, SalesPackBean>();
        salesItemsMapFromGUI.putAll(mapOfOutGoingItems);
        for (SalesPackBean salesPackBeanItem : salesItemsMapFromGUI.values()) {
            totalSalesAggregatePlusDiscount += salesPackBeanItem.getSalesInteractionAggregate();
            totalDiscountGivenOnSale += salesPackBeanItem.getTotalDiscount();
        }
        amountPaidBlock.setCashValue(0L);
        setDepositedAmount(amountPaid);
        callFeedbacks(false);
    }
    
    @Override
    public void onCashInput(EmbeddedCashInputFields caller, long value) {
        // Callers are matched by identity against the two blocks given to the constructor; with a
        // deposit of 500 and 200 typed, the amount collected becomes 700.
        if(caller == amountPaidBlock)
        {
            totalAmountCollectedFromCustomer = value + autoAddUp;
            Global.log(this, "Selling: " + value);
            callFeedbacks(false);
        }
        if(caller == discountBlock)
        {
            // The typed discount replaces the total summed from the items instead of adding to it,
            // and only this path calls the feedback with the auto-discount flag set.
            totalDiscountGivenOnSale = value;
            Global.log(this, "Discount Call: " + discountBlock.getCashValue());
            Global.log(this, "Discount Cash Call: " + discountBlock.getCashWithoutPercent());
            Global.log(this, "Discount: " + value);
            callFeedbacks();
        }
    }
    private Long totalAmountCollectedFromCustomer = 0L;
    private Long totalSalesAggregatePlusDiscount = 0L;
    private Long totalDiscountGivenOnSale = 0L;
    
    public Long getAmountReceived()
    {
        return totalAmountCollectedFromCustomer;
    }
    
    public Long getSalesAggregate()
    {
        return totalSalesAggregatePlusDiscount;
    }
    
    public Long getTotalDiscountGiven()
    {
        return totalDiscountGivenOnSale;
    }
    
    /**
     * Sums each item's total balance afresh, so the result does not depend on
     * totalDiscountGivenOnSale.
     */
    public Long getBalanceAfterDiscount()
    {
        Long balanceAfterDiscount = 0L;
        List<SalesPackBean> beans = getFinalSalesBeanList();
        for (SalesPackBean salesPackBean : beans) {
            balanceAfterDiscount += salesPackBean.getTotalBalance();
        }
        return balanceAfterDiscount;
    }
    
    public Long getUnpaidBalance() {
        // The result is negative when the customer overpays: a balance of 1000 with 1200 received
        // gives -200. A null amount collected, which the constructors taking a Long allow, makes
        // the unboxing here throw.
        return getBalanceAfterDiscount() - (getAmountReceived());
    }

    public Long getTotalVATOnSale() {
        Long totalVatOnSale = 0L;
        List<SalesPackBean> beans = getFinalSalesBeanList();
        for (SalesPackBean salesPackBean : beans) {
            totalVatOnSale += salesPackBean.getTotalVatAmount();
        }
        return totalVatOnSale;
    }
    
    /**
     * Returns a new list on each call, in HashMap iteration order; the beans in it are the same
     * objects held in the map.
     */
    public List<SalesPackBean> getFinalSalesBeanList() {
        return new ArrayList<>(salesItemsMapFromGUI.values());
    }
    
    public FinalSalesBean getFinalBean() {
        return new FinalSalesBean(getFinalSalesBeanList(), totalAmountCollectedFromCustomer);
    }
    
    private void computeAutoDiscountMap() {
    }
    
    private void callFeedbacks() {
        callFeedbacks(true);
    }
    
    public PaymentFeedbackHelper getFeedback() {
        return feedback;
    }
    
    public void setFeedback(PaymentFeedbackHelper feedback) {
        this.feedback = feedback;
    }
    
    private void callFeedbacks(boolean autoDiscount) {
        if (autoDiscount) {
            computeAutoDiscountMap();
        }
        if (feedback != null) {
            // The feedback receives the internal map itself, not a copy, together with the amount
            // collected.
            feedback.onTransactionElementsModified(salesItemsMapFromGUI, totalAmountCollectedFromCustomer);
        }
    }
    
    private Long autoAddUp = 0L;
    
    /**
     * Declared final because the five-argument constructor calls it, so a subclass cannot override
     * it to run before its own fields are set.
     */
    public final void setDepositedAmount(Long addUpAmount)
    {
        autoAddUp = addUpAmount;
    }
}
