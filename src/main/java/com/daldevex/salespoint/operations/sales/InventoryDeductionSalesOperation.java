/*
 * Each pack of a sale is processed in turn: its bean is copied onto the outgoing pack, the pack is
 * stamped with item, approver, audit type and exit time, then merged. Any promotions the pack used
 * are recorded, and depending on their usage type they are spent, deactivated or drop the
 * customer. The pack is then linked to the sale, the item and, when tracking applies, the
 * customer. Finally a stock flow is created from the pack, and the item's cost times the quantity
 * is posted to the accounts under the sale's cart number.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.audit.Audited;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.Promotion;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.flows.StockFlowOperation;
import com.daldevex.salespoint.inventory.promo.PromoDiscountType;
import com.daldevex.salespoint.inventory.promo.PromoOperationManager;
import com.daldevex.salespoint.inventory.promo.PromoUsageType;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

/**
 * Records the items of a sale: updates each sold pack, applies the promotions
 * used, creates the stock flow through StockFlowOperation and posts the
 * inventory deduction to the accounts.
 */
@Audited
public class InventoryDeductionSalesOperation extends AbstractWriteDataOperation {

    /**
     * Id of the Sales row that all packs are attached to; it must exist, because its cart number
     * is read straight away.
     */
    private Long finalBeanId;
    private List<SalesPackBean> salesBean;
    private Customer customer;
    private String storeId;
    private Date transactDate;
    private UserKeys key;
    private AuditTypes atype;
    private boolean scheduleLabel;

    public InventoryDeductionSalesOperation(UserKeys key, Long finalBeanId, List<SalesPackBean> salesBean, Customer customer, String storeId, Date transactDate) {
        this(AuditTypes.SOLD, key, finalBeanId, salesBean, customer, storeId, transactDate);
    }

    public InventoryDeductionSalesOperation(AuditTypes atype, UserKeys key, Long finalBeanId, List<SalesPackBean> salesBean, Customer customer, String storeId, Date transactDate) {
        this.finalBeanId = finalBeanId;
        this.salesBean = salesBean;
        this.customer = customer;
        this.storeId = storeId;
        this.transactDate = transactDate;
        this.key = key;
        this.atype = atype;
    }
    /**
     * Sum of the bean quantities over every pack processed, e.g. 2.0 and 1.5 give 3.5; it is only
     * meaningful after performBusiness has run.
     */
    private Double totalitems = 0.0;

    public Double getTotalItemsSold() {
        return totalitems;
    }

    public boolean isScheduleLabel() {
        return scheduleLabel;
    }

    public void setScheduleLabel(boolean scheduleLabel) {
        this.scheduleLabel = scheduleLabel;
    }
    /**
     * Off by default, so packs are linked to a customer only when a caller enables it.
     */
    private boolean trackCustomerInterests;

    public boolean isTrackCustomerInterests() {
        return trackCustomerInterests;
    }

    public void setTrackCustomerInterests(boolean trackCustomerInterests) {
        this.trackCustomerInterests = trackCustomerInterests;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        Sales sales = em.find(Sales.class, finalBeanId);
        final String transactId = sales.getCartNumber();
        // The user is reloaded through the EntityManager so approvedBy refers to a managed
        // instance, while the remarks use the fullname of the key that was passed in.
        final UserKeys uk = em.find(UserKeys.class, key.getId());
        for (SalesPackBean salesPackBean : salesBean) {
            SalesPack pack = salesPackBean.getOutgoingDatabaseObject();
            ShopItemView view = salesPackBean.getItem();
            final ShopItem itemRef = em.find(ShopItem.class, view.getItemId());
            totalitems += salesPackBean.getQuantity();
            pack = salesPackBean.getAsSalesPack(pack);
            // VAT is read before the pack is built up and is passed on to the account posting for
            // this item.
            final Long vatAmount = salesPackBean.getVatAmount();
            pack.setBarcode(view.getBarcode());
            pack.setParentbarCode(itemRef.getParentBarCode());
            pack.setCategoryTagId(itemRef.getCategoryTagId());
            // A null fullname becomes empty, so the remarks read e.g. "<audit name> BY " rather
            // than containing "null".
            String fullName = key.getFullname();
            if (fullName == null) {
                fullName = "";
            }
            pack.setApprovedBy(uk);
            pack.setRemarks(atype.getSimpleDisplayName() + " BY " + fullName);
            pack.setAuditType(atype);
            pack.setQuantity(salesPackBean.getQuantity());
            pack.setExitTime(transactDate);
            pack.setExitDate(transactDate);
            em.merge(pack);
            pack.setStoreCode(storeId);
            if (salesPackBean.isUsesPromoCode()) {
                List<Long> usedPromos = salesPackBean.getPromoCodes();
                // Gathers the coupon codes of every promotion the pack used, each followed by ";",
                // e.g. "A1;B2;".
                StringBuilder bbh = new StringBuilder();
                for (Long promotionId : usedPromos) {
                    Promotion promotion = em.find(Promotion.class, promotionId);
                    Global.log(this, "De-Activating Promo Is Required " + promotion.getCouponCode());
                    bbh.append(promotion.getCouponCode());
                    bbh.append(";");

                    PromoUsageType pUsage = promotion.getPromoUsageType();

                    // Each promotion used appends another coupon note to the sale's remarks, so a
                    // pack with two promotions adds two entries.
                    sales.setSalesRemarks(sales.getSalesRemarks() + ";" + L.say("PROMO CODE #1", promotion.getCouponCode()));
                    switch (pUsage) {
                        
                        // Reusable promotions are only stamped with the time and cart number of
                        // this use.
                        case ANYTIME:
                            promotion.setLastUsedTime(transactDate);
                            promotion.setLastUsedBy(sales.getCartNumber());
                            break;
                        
                        case ONCE:
                            promotion.setActive(Boolean.FALSE);
                            // The end date is the current clock time, not transactDate, whereas
                            // lastUsedTime does take transactDate.
                            promotion.setEndDate(new Date());
                            promotion.setLockedFromUse(Boolean.TRUE);

                            promotion.setLastUsedTime(transactDate);
                            promotion.setLastUsedBy(sales.getCartNumber());
                            break;
                        // For value discounts the promotion acts as a balance spent by each sale;
                        // other discount types only record the use.
                        case TILL_CREDIT_FINISH:
                            PromoDiscountType pDiscountType = promotion.getPromoDiscountType();
                            if (pDiscountType == PromoDiscountType.VALUE) {
                                Long discountOnitem = salesPackBean.getTotalDiscount();
                                Long promoValue = promotion.getDeductionOnPrice();
                                // A balance above 1000 is reduced by the pack's total discount,
                                // e.g. 5000 minus 1200 leaves 3800; a balance of 1000 or less
                                // deactivates and locks the promotion.
                                if (promoValue > 1000L) {
                                    promotion.setDeductionOnPrice(promoValue - discountOnitem);
                                } else {
                                    promotion.setActive(Boolean.FALSE);
                                    promotion.setEndDate(new Date());

                                    promotion.setLockedFromUse(Boolean.TRUE);
                                }
                            }
                            promotion.setLastUsedTime(transactDate);
                            promotion.setLastUsedBy(sales.getCartNumber());
                            break;
                            
                        // The customer is removed from the promotion only when the sale has a
                        // customer.
                        case ONE_PER_CUSTOMER:
                            // removes customer from the list of customers the promotion can be used by
                            if (customer != null) {
                                new PromoOperationManager.RemoveCustomerFromPromotion(promotionId, customer.getId()).performBusiness(em);
                            }
                            promotion.setLastUsedTime(transactDate);
                            promotion.setLastUsedBy(sales.getCartNumber());
                            break;
                    }
                }
                // Stores the joined coupon codes on the pack only when it used promo codes;
                // otherwise promotion is left as the bean set it.
                pack.setPromotion(bbh.toString());
            };
            //Connect to Sales /Sold pack
            pack.setSales(sales);
            // Uses the managed ShopItem found by the view's item id; the same item supplies the
            // parent barcode, category and cost price.
            pack.setItem(itemRef);
            //Linking the customer to the pack is useful for tracking
            //what they are buying
            if (customer != null && !customer.isStaff(uk) && trackCustomerInterests) {
                //Staff entries are not tracked
                if (!customer.getReferenceNo().equalsIgnoreCase("0000000000")) {
                    //Reference should be set ONLY if not the dummy customer
                    pack.setDestStoreCode(customer.getReferenceNo());
                    pack.setCustomer(customer);
                }
            }
            // Cost comes from the item's current unit price, not from the sale price, so the
            // accounts entry reflects inventory cost.
            final UnitPrice price = itemRef.getPrice();
            final Long costPrice = price.getCostPrice();
            Double itemQty = pack.getQuantity();


            // The stock flow is built from the finished pack, so every stamp and link above must
            // be set before this call.
            new StockFlowOperation.CreateStockFlowFromSalesPackOperation(pack).performBusiness(em);
            //Now deduct the cost of the price from the Account Entry

            final AccountsManager.InventoryDeductionAfterSalesAccounts acc
                    = new AccountsManager.InventoryDeductionAfterSalesAccounts(
                    itemQty, costPrice, itemRef, atype, key, transactDate, transactId, vatAmount);
            // Runs inside the same EntityManager as the pack updates, once per pack, with the
            // pack's quantity and the item's cost price.
            acc.performBusiness(em);
        }
    }

}
