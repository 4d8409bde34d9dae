/*
 * Applies a promotion, looked up by its coupon code, to the items in the outgoing shopping cart,
 * and reports the total discount along with a message for the user. The three public entry points
 * (applyPromoCode, applyPromoCodeToModel and loadValueAsGiftCard) load the Promotion and reject it
 * unless isPromoObjectApplicable passes. They then walk the cart items, using
 * shouldApplyForCustomer and shouldApplyDiscountForItem to decide whether the customer and each
 * item qualify. Rate promos compute a percentage of each item's unit balance, while value promos
 * spread a flat credit across the cart through SalesAutoDiscountUtil. The outcome is left in
 * codeValid and promoRemarks, to be read through the getters after the call. resetCodes clears the
 * promo tags and discounts from every item so that a code can be applied again.
 */
package com.daldevex.harmony.salespoint.paymentmethods;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.data.sales.SalesAutoDiscountUtil;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Promotion;
import com.daldevex.salespoint.inventory.promo.PromoCustomerType;
import com.daldevex.salespoint.inventory.promo.PromoDiscountType;
import com.daldevex.salespoint.inventory.promo.PromoOperationManager;
import com.daldevex.salespoint.inventory.promo.PromoStockType;

import ha.lang.L;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The only state kept between calls is the cart model plus codeValid and promoRemarks, so the
 * getters reflect whichever method last assigned those fields, not any particular promotion.
 */
public class SalesPromoCodeProcessing {

    private Date transactDate;
    private SalesShoppingCartPackTableModel salesShoppingCartModel;
    /**
     * Defaults to false. It is set to true only by applyPromoCode and applyPromoCodeToModel once
     * the promo passes isPromoObjectApplicable, and every failure path in the entry points sets it
     * back to false.
     */
    private boolean codeValid;
    /**
     * Message built through L.say that describes the last outcome; it is null until some method
     * assigns it.
     */
    private String promoRemarks;

    public SalesPromoCodeProcessing(Date transactDate, SalesShoppingCartPackTableModel salesShoppingCartModel) {
        this.transactDate = transactDate;
        this.salesShoppingCartModel = salesShoppingCartModel;
    }

    public boolean isCodeValid() {
        return codeValid;
    }

    /**
     * Every coupon entry point runs this check before it touches the cart: the promo must exist,
     * have an active flag that is non-null and true, and pass both isCurrent and hasNotPassed. The
     * stdout prints are diagnostics and run only for a non-null promo.
     */
    private boolean isPromoObjectApplicable(Promotion promo){
        
        if(promo != null){
           System.out.println("promo.getActive(): " + promo.getActive());
           System.out.println("promo.isCurrent(): " + promo.isCurrent());
           System.out.println("promo.hasNotPassed(): " + promo.hasNotPassed());
           System.out.println("");
        }
        
        // The && chain short-circuits from left to right, so the promo and its active flag are
        // null-checked before getActive() is unboxed and before the date checks are called.
        return promo != null && promo.getActive() != null && promo.getActive()
                && promo.isCurrent()
                && promo.hasNotPassed();
    }

    /**
     * Checks whether the promo covers the given customer: all customers are covered,
     * otherwise the customer must be a real (non-proxy) customer currently linked to the promo.
     */
    private boolean shouldApplyForCustomer(Promotion promo, Customer customer) {

        // This check comes before the switch, so a null customer is never covered, even by an
        // ALL_CUSTOMERS promo.
        if (customer == null) {
            return false;
        }

        PromoCustomerType custType = promo.getPromoCustType();
        // Switching on a null customer type throws NullPointerException, and any type not listed
        // here falls through to the final return false.
        switch (custType) {
            case ALL_CUSTOMERS:
                return true;
            case SINGLE_SPECIFIC_CUSTOMER:
            case SOME_CUSTOMERS:
                // A proxy customer can never qualify for a targeted promo, whatever links exist.
                if (customer.getSalesCustProxy()) {
                    return false;
                }

                // Two checks run in order: the promo must have any linked customers at all, and
                // only then is this customer's current link tested; if the first check is false,
                // the second call is skipped and the result is false.
                if (new PromoOperationManager.AreCustomersLinked(promo).operate()) {
                    PromoOperationManager.IsCustomerCurrentlyPromoted isLinked = new PromoOperationManager.IsCustomerCurrentlyPromoted(customer, promo);
                    return isLinked.operate();
                }

                return false;
        }
        
        return false;

    }

    private boolean shouldApplyDiscountForItem(Promotion promo, SalesPackBean salesPackBean) {

        // ALL_ITEMS_COVERED accepts every cart item. SELECTED_ITEMS_COVERED accepts an item only
        // if its item id is currently promoted under this promo. Any other stock type returns
        // false, and a null type throws on the switch.
        PromoStockType pStockType = promo.getPromoStockType();
        switch (pStockType) {
            case ALL_ITEMS_COVERED:
                return true;
            case SELECTED_ITEMS_COVERED:
                return new PromoOperationManager.IsCurrentlyPromotedInPromo(promo, salesPackBean.getItem().getItemId()).operate();
        }
        return false;

    }

    /**
     * Computes what the coupon is worth for the current cart without writing any discount amount
     * into the pack beans. In the rate branches, qualifying items are only tagged with the promo
     * and the coupon code, and that tag makes later apply calls skip them. Unlike the apply
     * methods, it never sets codeValid to true, and on success it sets promoRemarks only when the
     * customer is not covered.
     */
    public long loadValueAsGiftCard(String couponCode, Customer customer) {

        PromoOperationManager.LoadPromoByCodeOperation promoAPICall = new PromoOperationManager.LoadPromoByCodeOperation(couponCode);
        Promotion promo = promoAPICall.operate();
        System.out.println("Promo: " + promo);

        if (promo == null) {
            promoRemarks = L.say("Promo Code not Found or Valid for use", "");
            codeValid = false;
            return 0;
        }

        if (!isPromoObjectApplicable(promo)) {
            promoRemarks = L.say("Promo Code not Found or Valid for use", "");
            codeValid = false;
            return 0;
        }

        PromoDiscountType discountType = promo.getPromoDiscountType();
        // Iterates a snapshot list built from the values of the barcode-keyed map, so it holds one
        // bean per barcode key in that map's iteration order.
        List<SalesPackBean> salesPackBeanList = new ArrayList(salesShoppingCartModel.getMapOfAllItemsByBarcodeInOutGoingCart().values());
        long discountValue = 0;

        // Customer eligibility is worked out once for the whole cart. In the rate branches an
        // uncovered customer adds nothing; in the value branches it decides whether the flat
        // deduction is returned.
        boolean availToCustomer = shouldApplyForCustomer(promo, customer);

        // Here the two rate branches differ only in logging, and the two value branches are
        // identical. A null discount type throws on the switch, and an unlisted type leaves the
        // result at 0.
        switch (discountType) {
            case RATE_COMPOUNDED:

                for (SalesPackBean salesPackBean : salesPackBeanList) {
                    boolean shouldApplyDiscount = shouldApplyDiscountForItem(promo, salesPackBean);
                    // Items that already carry a coupon code are skipped, so each item contributes
                    // at most once until resetCodes clears the code. For example, with three
                    // qualifying items of which one is already tagged, only the percentage values
                    // of the other two are summed.
                    if (availToCustomer && shouldApplyDiscount && salesPackBean.getPromoCodeUsed() == null) {
                        Long discountValueOnItem = getDiscountValueInPromoViaPercent(promo.getDeductionRateOnPrice(), salesPackBean.getUnitBalance());
                        discountValue += discountValueOnItem;
                        salesPackBean.setUsesPromoCode(true, promo);
                        salesPackBean.setPromoCodeUsed(couponCode);
                    } else if (!shouldApplyDiscount) {
                        Global.log(this, "Promo Code does not work for item: " + salesPackBean.getItem());
                    }
                }

                break;

            case RATE:

                for (SalesPackBean salesPackBean : salesPackBeanList) {
                    boolean shouldApplyDiscount = shouldApplyDiscountForItem(promo, salesPackBean);
                    if (availToCustomer && shouldApplyDiscount && salesPackBean.getPromoCodeUsed() == null) {
                        Long discountValueOnItem = getDiscountValueInPromoViaPercent(promo.getDeductionRateOnPrice(), salesPackBean.getUnitBalance());
                        discountValue += discountValueOnItem;
                        salesPackBean.setUsesPromoCode(true, promo);
                        salesPackBean.setPromoCodeUsed(couponCode);
                        Global.log(this, salesPackBean.getItem() + ", Deducting " + CommonMathsUtil.formatToOrdinaryViewable(discountValueOnItem));
                    } else if (!shouldApplyDiscount) {
                        Global.log(this, "Promo Code does not work for item: " + salesPackBean.getItem());
                    }
                }
                break;

            case VALUE:

                // The flat deduction is returned whole, whatever the cart total, and no item is
                // tagged in either value branch of this method.
                Long totalCreditGivenForPurchase = promo.getDeductionOnPrice();
                if (availToCustomer) {
                    discountValue = totalCreditGivenForPurchase;
                }

                break;

            case VALUE_COMPOUNDED:

                totalCreditGivenForPurchase = promo.getDeductionOnPrice();
                if (availToCustomer) {
                    discountValue = totalCreditGivenForPurchase;
                }

                break;
        }

        // This runs after the switch. A customer mismatch has therefore already left discountValue
        // at 0 for every discount type, and only the remark and log are added here.
        if (!availToCustomer) {
            promoRemarks = L.say("Promo Code does not apply to #1 with #2", customer.getCustomerName(), customer.getMobilePhone());
            Global.log(this, "Promo Code Does Not Apply To Customer: " + customer.getCustomerName());
        }

        return discountValue;

    }
    
    
    /**
     * Undoes the promo effects on every item in the model's outgoing list. Clearing the promo code
     * is what lets the getPromoCodeUsed() == null guard in the discount loops accept the item
     * again. The customer is only passed on to updateOutgoingProductPrices.
     */
    public void resetCodes(Customer customer) {

        List<SalesPackBean> salesPackBeanList = salesShoppingCartModel.getListOfAllItemsInOutGoingCart();
        for (SalesPackBean salesPackBean: salesPackBeanList) {
            salesPackBean.resetDiscount();
            salesPackBean.setUnitDiscountBig(BigDecimal.ZERO);
            salesPackBean.setUsesPromoCode(false, null);
            salesPackBean.setPromoCodeUsed(null);
            // A new SalesSettings is built for each item. Its four flags feed resetPrices, and the
            // same object is then handed to the model's price update. The update comes after the
            // reset, so it sees the item with its promo fields cleared and its prices reset.
            SalesSettings settings = new SalesSettings();
            salesPackBean.resetPrices(settings.isAutoLoyal(), 
                    settings.isSystemManagedPricingAndDiscounts(), 
                    settings.isWholesaleOnly(), 
                    settings.isDiscount());
            
            salesShoppingCartModel.updateOutgoingProductPrices(salesPackBean, customer, settings);
        }
    }
    
    /**
     * Applies the promo to the model's outgoing item list and keeps the model in step. Each
     * rate-discounted item is repriced through updateOutgoingProductPrices right after its
     * discount is written, and each value branch ends with fireTableDataChanged. The returned
     * total is the figure applyPromoCodeToModel quotes in its remark.
     */
    private Long discountAllItemsInModel(Promotion promo, Customer customer, SalesSettings settings) {

        String couponCode = promo.getCouponCode();

        Global.log(this, "Type of Discount: " + promo.getPromoDiscountType());
        Global.log(this, "Type of Customer: " + promo.getPromoCustType());
        Global.log(this, "Type of Sales: " + promo.getPromoStockType());
        Global.log(this, "Value of Discount: " + promo.getDeductionOnPrice());
        Global.log(this, "Rate of Discount: " + promo.getDeductionRateOnPrice());

        PromoDiscountType discountType = promo.getPromoDiscountType();
        // Uses the model's list of outgoing items rather than the barcode-map values that
        // discountAllItems and loadValueAsGiftCard iterate.
        List<SalesPackBean> salesPackBeanList = salesShoppingCartModel.getListOfAllItemsInOutGoingCart();
        long discountValue = 0;

        boolean availToCustomer = shouldApplyForCustomer(promo, customer);

        switch (discountType) {
            case RATE_COMPOUNDED:

                for (SalesPackBean salesPackBean : salesPackBeanList) {
                    boolean shouldApplyDiscount = shouldApplyDiscountForItem(promo, salesPackBean);
                    if (availToCustomer && shouldApplyDiscount && salesPackBean.getPromoCodeUsed() == null) {
                        Long discountValueOnItem = getDiscountValueInPromoViaPercent(promo.getDeductionRateOnPrice(), salesPackBean.getUnitBalance());
                        // RATE_COMPOUNDED passes the item's amount to addUpDiscount, while RATE
                        // below passes it to setUnitDiscountBig. Both compute the percentage from
                        // getUnitBalance at the moment of the call.
                        salesPackBean.addUpDiscount(new BigDecimal(discountValueOnItem));
                        discountValue += discountValueOnItem;
                        salesPackBean.setUsesPromoCode(true, promo);
                        salesPackBean.setPromoCodeUsed(couponCode);
                        
                        // Repricing happens per item and only for items that just received a
                        // discount; items that were skipped are not repriced by this loop.
                        salesShoppingCartModel.updateOutgoingProductPrices(salesPackBean, customer, settings);
                        
                    } else if (!shouldApplyDiscount) {
                        Global.log(this, "Promo Code does not work for item: " + salesPackBean.getItem());
                    }
                }

                break;

            case RATE:

                for (SalesPackBean salesPackBean : salesPackBeanList) {
                    boolean shouldApplyDiscount = shouldApplyDiscountForItem(promo, salesPackBean);
                    if (availToCustomer && shouldApplyDiscount && salesPackBean.getPromoCodeUsed() == null) {
                        Long discountValueOnItem = getDiscountValueInPromoViaPercent(promo.getDeductionRateOnPrice(), salesPackBean.getUnitBalance());
                        
                        salesPackBean.setUnitDiscountBig(new BigDecimal(discountValueOnItem));
                        discountValue += discountValueOnItem;
                        salesPackBean.setUsesPromoCode(true, promo);
                        salesPackBean.setPromoCodeUsed(couponCode);
                        
                        salesShoppingCartModel.updateOutgoingProductPrices(salesPackBean, customer, settings);

                        Global.log(this, salesPackBean.getItem() + ", Deducting " + CommonMathsUtil.formatToOrdinaryViewable(discountValueOnItem));
                    } else if (!shouldApplyDiscount) {
                        Global.log(this, "Promo Code does not work for item: " + salesPackBean.getItem());
                    }
                }
                break;

            case VALUE:

                // Collects the qualifying, untagged items keyed by item id and tags them. If two
                // cart entries share an item id, both are tagged, but only the later one stays in
                // the map and counts toward the total.
                Map<Long, SalesPackBean> tempMap = new HashMap();
                for (SalesPackBean salesPackBean : salesPackBeanList) {
                    boolean shouldApplyDiscount = shouldApplyDiscountForItem(promo, salesPackBean);
                    if (shouldApplyDiscount && salesPackBean.getPromoCodeUsed() == null) {
                        tempMap.put(salesPackBean.getItem().getItemId(), salesPackBean);
                        salesPackBean.setUsesPromoCode(true, promo);
                        salesPackBean.setPromoCodeUsed(couponCode);
                    }
                }

                Long totalPricesOfGoods = 0l;
                List<SalesPackBean> tempSalesPackBeanList = new ArrayList(tempMap.values());
                for (SalesPackBean salesPackBean : tempSalesPackBeanList) {
                    totalPricesOfGoods += salesPackBean.getTotalShelfUnitPrice();
                }

                Long totalCreditGivenForPurchase = promo.getDeductionOnPrice();

                // Caps the amount spread at the value of the selected goods. For example, with
                // items whose shelf totals are 3000 and 5000, the goods total 8000. A 10000 credit
                // is not smaller than that, so the else branch passes 8000 as both amount and
                // total. A 6000 credit takes the first branch and spreads 6000 against 8000.
                if (totalPricesOfGoods > totalCreditGivenForPurchase) {
                    // The whole barcode map of the cart is passed, not just the selected items.
                    // The final false is the only difference from the matching call in
                    // VALUE_COMPOUNDED.
                    SalesAutoDiscountUtil.computeAutoDiscountMap(salesShoppingCartModel.getMapOfAllItemsByBarcodeInOutGoingCart(), totalCreditGivenForPurchase, totalPricesOfGoods, false);
                } else {
                    SalesAutoDiscountUtil.computeAutoDiscountMap(salesShoppingCartModel.getMapOfAllItemsByBarcodeInOutGoingCart(), totalPricesOfGoods, totalPricesOfGoods, false);
                }

                Global.log(this, tempSalesPackBeanList.size() + " of " + salesPackBeanList.size() + ", Deducting " + CommonMathsUtil.formatToOrdinaryViewable(totalCreditGivenForPurchase));
                
                // The promo's full deduction is returned even when the spread was capped; in the
                // example above, 10000 is returned while 8000 was spread.
                discountValue = totalCreditGivenForPurchase;
                
                
                // Notifies the table's listeners that any row may have changed, since
                // computeAutoDiscountMap can alter many items at once.
                salesShoppingCartModel.fireTableDataChanged();
                

                break;

            case VALUE_COMPOUNDED:

                // Same selection, total and cap as VALUE; only the true flag passed to
                // computeAutoDiscountMap differs. tempMap and the other locals were declared under
                // VALUE and share the switch block's scope, so they are reassigned here rather
                // than redeclared.
                tempMap = new HashMap();
                for (SalesPackBean salesPackBean : salesPackBeanList) {
                    boolean shouldApplyDiscount = shouldApplyDiscountForItem(promo, salesPackBean);
                    if (shouldApplyDiscount && salesPackBean.getPromoCodeUsed() == null) {
                        tempMap.put(salesPackBean.getItem().getItemId(), salesPackBean);
                        salesPackBean.setUsesPromoCode(true, promo);
                        salesPackBean.setPromoCodeUsed(couponCode);
                    }
                }

                totalPricesOfGoods = 0l;
                tempSalesPackBeanList = new ArrayList(tempMap.values());
                for (SalesPackBean salesPackBean : tempSalesPackBeanList) {
                    totalPricesOfGoods += salesPackBean.getTotalShelfUnitPrice();
                }

                totalCreditGivenForPurchase = promo.getDeductionOnPrice();
                if (totalPricesOfGoods > totalCreditGivenForPurchase) {
                    SalesAutoDiscountUtil.computeAutoDiscountMap(salesShoppingCartModel.getMapOfAllItemsByBarcodeInOutGoingCart(), totalCreditGivenForPurchase, totalPricesOfGoods, true);
                } else {
                    SalesAutoDiscountUtil.computeAutoDiscountMap(salesShoppingCartModel.getMapOfAllItemsByBarcodeInOutGoingCart(), totalPricesOfGoods, totalPricesOfGoods, true);
                }

                Global.log(this, tempSalesPackBeanList.size() + " of " + salesPackBeanList.size() + ", Deducting " + CommonMathsUtil.formatToOrdinaryViewable(totalCreditGivenForPurchase));
                
                 discountValue = totalCreditGivenForPurchase;
                 salesShoppingCartModel.fireTableDataChanged();

                break;
        }

        if (!availToCustomer) {
            promoRemarks = L.say("Promo Code does not apply to #1 with #2", customer.getCustomerName(), customer.getMobilePhone());
            Global.log(this, "Promo Code Does Not Apply To Customer: " + customer.getCustomerName());
        }

        return discountValue;

    }

    /**
     * Uses the same discount logic as discountAllItemsInModel, but over a snapshot of the barcode
     * map's values, and it neither reprices items nor fires table events. applyPromoCode is its
     * caller.
     */
    private Long discountAllItems(Promotion promo, Customer customer) {

        String couponCode = promo.getCouponCode();

        Global.log(this, "Type of Discount: " + promo.getPromoDiscountType());
        Global.log(this, "Type of Customer: " + promo.getPromoCustType());
        Global.log(this, "Type of Sales: " + promo.getPromoStockType());
        Global.log(this, "Value of Discount: " + promo.getDeductionOnPrice());
        Global.log(this, "Rate of Discount: " + promo.getDeductionRateOnPrice());

        PromoDiscountType discountType = promo.getPromoDiscountType();
        List<SalesPackBean> salesPackBeanList = new ArrayList(salesShoppingCartModel.getMapOfAllItemsByBarcodeInOutGoingCart().values());
        long discountValue = 0;

        boolean availToCustomer = shouldApplyForCustomer(promo, customer);

        switch (discountType) {
            case RATE_COMPOUNDED:

                for (SalesPackBean salesPackBean : salesPackBeanList) {
                    boolean shouldApplyDiscount = shouldApplyDiscountForItem(promo, salesPackBean);
                    if (availToCustomer && shouldApplyDiscount && salesPackBean.getPromoCodeUsed() == null) {
                        Long discountValueOnItem = getDiscountValueInPromoViaPercent(promo.getDeductionRateOnPrice(), salesPackBean.getUnitBalance());
                        salesPackBean.addUpDiscount(new BigDecimal(discountValueOnItem));
                        discountValue += discountValueOnItem;
                        salesPackBean.setUsesPromoCode(true, promo);
                        salesPackBean.setPromoCodeUsed(couponCode);
                        Global.log(this, salesPackBean.getItem() + ", Deducting " + CommonMathsUtil.formatToOrdinaryViewable(discountValueOnItem));
                    } else if (!shouldApplyDiscount) {
                        Global.log(this, "Promo Code does not work for item: " + salesPackBean.getItem());
                    }
                }

                break;

            case RATE:

                for (SalesPackBean salesPackBean : salesPackBeanList) {
                    boolean shouldApplyDiscount = shouldApplyDiscountForItem(promo, salesPackBean);
                    if (availToCustomer && shouldApplyDiscount && salesPackBean.getPromoCodeUsed() == null) {
                        Long discountValueOnItem = getDiscountValueInPromoViaPercent(promo.getDeductionRateOnPrice(), salesPackBean.getUnitBalance());
                        salesPackBean.setUnitDiscountBig(new BigDecimal(discountValueOnItem));
                        discountValue += discountValueOnItem;
                        salesPackBean.setUsesPromoCode(true, promo);
                        salesPackBean.setPromoCodeUsed(couponCode);
                        Global.log(this, salesPackBean.getItem() + ", Deducting " + CommonMathsUtil.formatToOrdinaryViewable(discountValueOnItem));
                    } else if (!shouldApplyDiscount) {
                        Global.log(this, "Promo Code does not work for item: " + salesPackBean.getItem());
                    }
                }
                break;

            case VALUE:

                Map<Long, SalesPackBean> tempMap = new HashMap();
                for (SalesPackBean salesPackBean : salesPackBeanList) {
                    boolean shouldApplyDiscount = shouldApplyDiscountForItem(promo, salesPackBean);
                    if (shouldApplyDiscount && salesPackBean.getPromoCodeUsed() == null) {
                        tempMap.put(salesPackBean.getItem().getItemId(), salesPackBean);
                        salesPackBean.setUsesPromoCode(true, promo);
                        salesPackBean.setPromoCodeUsed(couponCode);
                    }
                }

                Long totalPricesOfGoods = 0l;
                List<SalesPackBean> tempSalesPackBeanList = new ArrayList(tempMap.values());
                for (SalesPackBean salesPackBean : tempSalesPackBeanList) {
                    totalPricesOfGoods += salesPackBean.getTotalShelfUnitPrice();
                }

                Long totalCreditGivenForPurchase = promo.getDeductionOnPrice();

                if (totalPricesOfGoods > totalCreditGivenForPurchase) {
                    SalesAutoDiscountUtil.computeAutoDiscountMap(salesShoppingCartModel.getMapOfAllItemsByBarcodeInOutGoingCart(), totalCreditGivenForPurchase, totalPricesOfGoods, false);
                } else {
                    SalesAutoDiscountUtil.computeAutoDiscountMap(salesShoppingCartModel.getMapOfAllItemsByBarcodeInOutGoingCart(), totalPricesOfGoods, totalPricesOfGoods, false);
                }

                Global.log(this, tempSalesPackBeanList.size() + " of " + salesPackBeanList.size() + ", Deducting " + CommonMathsUtil.formatToOrdinaryViewable(totalCreditGivenForPurchase));
                
                discountValue = totalCreditGivenForPurchase;

                break;

            case VALUE_COMPOUNDED:

                tempMap = new HashMap();
                for (SalesPackBean salesPackBean : salesPackBeanList) {
                    boolean shouldApplyDiscount = shouldApplyDiscountForItem(promo, salesPackBean);
                    if (shouldApplyDiscount && salesPackBean.getPromoCodeUsed() == null) {
                        tempMap.put(salesPackBean.getItem().getItemId(), salesPackBean);
                        salesPackBean.setUsesPromoCode(true, promo);
                        salesPackBean.setPromoCodeUsed(couponCode);
                    }
                }

                totalPricesOfGoods = 0l;
                tempSalesPackBeanList = new ArrayList(tempMap.values());
                for (SalesPackBean salesPackBean : tempSalesPackBeanList) {
                    totalPricesOfGoods += salesPackBean.getTotalShelfUnitPrice();
                }

                totalCreditGivenForPurchase = promo.getDeductionOnPrice();
                if (totalPricesOfGoods > totalCreditGivenForPurchase) {
                    SalesAutoDiscountUtil.computeAutoDiscountMap(salesShoppingCartModel.getMapOfAllItemsByBarcodeInOutGoingCart(), totalCreditGivenForPurchase, totalPricesOfGoods, true);
                } else {
                    SalesAutoDiscountUtil.computeAutoDiscountMap(salesShoppingCartModel.getMapOfAllItemsByBarcodeInOutGoingCart(), totalPricesOfGoods, totalPricesOfGoods, true);
                }

                Global.log(this, tempSalesPackBeanList.size() + " of " + salesPackBeanList.size() + ", Deducting " + CommonMathsUtil.formatToOrdinaryViewable(totalCreditGivenForPurchase));
                discountValue = totalCreditGivenForPurchase;

                break;
        }

        if (!availToCustomer) {
            promoRemarks = L.say("Promo Code does not apply to #1 with #2", customer.getCustomerName(), customer.getMobilePhone());
            Global.log(this, "Promo Code Does Not Apply To Customer: " + customer.getCustomerName());
        }

        return discountValue;

    }

    /**
     * Loads the promo by coupon code and, if it passes isPromoObjectApplicable, discounts the cart
     * through discountAllItems. Unlike applyPromoCodeToModel, it has no subscription check and
     * does not refresh the model. codeValid becomes true whenever the promo is applicable, even if
     * no customer or item qualified and the returned value is 0.
     */
    public long applyPromoCode(String couponCode, Customer customer) {

        
        long discountValue = 0;

        PromoOperationManager.LoadPromoByCodeOperation promoAPICall = new PromoOperationManager.LoadPromoByCodeOperation(couponCode);
        Promotion promo = promoAPICall.operate();
        System.out.println("Promo: " + promo);

       

        if (promo == null) {
            promoRemarks = L.say("Promo Code not Found or Valid for use", "");
            codeValid = false;
            return 0;
        } 
        
        Global.log(this, "Found Promo Object: " + promo);

        if (isPromoObjectApplicable(promo)) {
            codeValid = true;
            
            discountValue = discountAllItems(promo, customer);

            // The summary remark is written after discountAllItems returns, so it replaces any
            // remark that method set.
            promoRemarks = L.say("Customer has been given a total discount value of #1 from the provided promo code: #2", CommonMathsUtil.formatToViewable(discountValue), couponCode);
        } else {
            promoRemarks = L.say("Promo Code not Found or Valid for use", "");
            codeValid = false;
        }

        return discountValue;

       
    }
    
    
    
    
    /**
     * Uses the same flow as applyPromoCode, with two differences: it refuses coupons when
     * UIContext reports that the subscription has passed, and it applies the promo through
     * discountAllItemsInModel. One SalesSettings instance is shared by every item repriced during
     * this call.
     */
    public long applyPromoCodeToModel(String couponCode, Customer customer) {
        
        long discountValue = 0;
        SalesSettings settings = new SalesSettings();
        
        PromoOperationManager.LoadPromoByCodeOperation promoAPICall = new PromoOperationManager.LoadPromoByCodeOperation(couponCode);
        Promotion promo = promoAPICall.operate();
        System.out.println("Promo: " + promo);

        if (promo == null) {
            promoRemarks = L.say("Promo Code not Found or Valid for use", "");
            codeValid = false;
            return 0;
        } 
        
        // The subscription check runs only after a promo is found, so an unknown code still gets
        // the not-found message rather than the subscription message.
        if (UIContext.get().hasSubscriptionPassed()){
            promoRemarks = L.say("Store account requires cloud subscription to enable coupons", "");
            codeValid = false; 
            return 0;
        }
        
            
        Global.log(this, "Found Promo Object: " + promo);

        if (isPromoObjectApplicable(promo)) {
            codeValid = true;
            
            discountValue = discountAllItemsInModel(promo, customer, settings);

            promoRemarks = L.say("Customer has been given a total discount value of #1 from the provided promo code: #2", CommonMathsUtil.formatToViewable(discountValue), couponCode);
        } else {
            promoRemarks = L.say("Promo Code not Found or Valid for use", "");
            codeValid = false;
        }

        return discountValue;

       
    }

    /**
     * Returns the remark from whichever method last set it, or null if none has.
     */
    public String getPromoRemarks() {
        return promoRemarks;
    };

    /**
     * Every rate branch computes its per-item amount through this delegate, passing the promo's
     * deduction rate and the item's unit balance; rounding and scale are whatever CommonMathsUtil
     * applies.
     */
    private Long getDiscountValueInPromoViaPercent(Float percent, Long value) {
        return CommonMathsUtil.calculatePercentageDiscountValueFromSum(percent, value);
    }

    /**
     * Each call returns a new, empty, mutable list; nothing is read from the promo or the cart.
     */
    public List<PaymentTrack> getTracksListByCoupon() {
        List<PaymentTrack> couponTracks = new ArrayList();

        return couponTracks;
    }


       
    
}
