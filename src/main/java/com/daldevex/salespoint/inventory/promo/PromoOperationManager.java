/*
 * Builds, links, queries and cancels Promotion entities, with each static nested class acting as
 * one operation that does its work in performBusiness through the EntityManager it is handed. The
 * creating operations fill every Promotion field with fixed defaults (active unless created as
 * gift cards, not locked, empty terms, creation date now) and persist the result, some after
 * building the entities in a list that getPromoCodeList exposes once performBusiness has run. The
 * linking operations keep both sides of the Promotion to Customer and ShopItem to Promotion
 * associations in step by changing entities obtained from em.find or from a query, so the changes
 * are written when that persistence context flushes. The read operations filter on the active flag
 * and on start and end dates bound as plain dates, and the counting operations mirror the listing
 * ones so a paged view can show a total.
 */
package com.daldevex.salespoint.inventory.promo;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.data.operations.search.SearchIntelligence;
import com.daldevex.data.operations.search.basic.SearchDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.BroadcastSchedule;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.LabelPrintSchedule;
import com.daldevex.salespoint.entities.Promotion;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

/**
 * Holds no state of its own; every nested class is static and final, so each operation is built
 * with its inputs and run on its own.
 */
public class PromoOperationManager {

    /**
     * Creates one single-use coupon for one customer that covers all items, takes a fixed amount
     * off, starts now and ends at the given expiry date.
     */
    public static final class CreatePromotionalCodeForCustomerForAPeriodOperation extends AbstractWriteDataOperation {

        private Long customerId;

        private Date expireDate;

        private Long discountValue;

        public CreatePromotionalCodeForCustomerForAPeriodOperation(Long customerId, Date expireDate, Long discountValue) {
            this.customerId = customerId;
            this.expireDate = expireDate;
            this.discountValue = discountValue;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {
            // The generated key is upper-cased here, so the coupon code stored on the promotion is
            // all capitals whatever case the generator returns.
            String code=CommonRandomNoUtils.generateRandomAlphabet62Key(8).toUpperCase();
            Promotion p = new Promotion();
            p.setActive(true);
            p.setCouponCode(code.toUpperCase());
            p.setCreationDate(new Date());
            // The fixed amount goes into deductionOnPrice, and the next line sets the rate to
            // zero, matching the VALUE discount type set below.
            p.setDeductionOnPrice(discountValue);
            p.setDeductionRateOnPrice(0f);
            p.setEndDate(expireDate);
            p.setLockedFromUse(Boolean.FALSE);
            p.setPromoCustType(PromoCustomerType.SINGLE_SPECIFIC_CUSTOMER);
            p.setPromoDiscountType(PromoDiscountType.VALUE);
            p.setPromoStockType(PromoStockType.ALL_ITEMS_COVERED);
            p.setPromoUsageType(PromoUsageType.ONCE);
            p.setPromotionName("BONUS AWARD");
            p.setStartDate(new Date());
            p.setTermsOfPromotion("");
            p.setApplicableCustomers(new ArrayList<>());
            // The promotion is persisted before the links are added, so it is already managed when
            // its customer list changes and that change is tracked with it.
            em.persist(p);
            // customerId must name an existing customer: em.find returns null for an unknown id,
            // and the next lines would then throw NullPointerException after the persist call has
            // already run.
            Customer applicable= em.find(Customer.class, customerId);
            
            // Both sides of the link are updated so the in-memory objects agree; this requires the
            // customer's promotions list to be non-null.
            p.getApplicableCustomers().add(applicable);
            applicable.getPromotions().add(p);
        }
    }

    /**
     * Creates one single-use coupon that takes a percentage off the listed shop items only,
     * starting now and ending at the expiry date.
     */
    public static final class CreatePromotionalCodeForItemsForAPeriodOperation extends AbstractWriteDataOperation {

        private List<ShopItemView> shopItemsList;

        private Date expireDate;

        private Double discountRate;

        public CreatePromotionalCodeForItemsForAPeriodOperation(List<ShopItemView> shopItemsList, Date expireDate, Double discountRate) {
            this.shopItemsList = shopItemsList;
            this.expireDate = expireDate;
            this.discountRate = discountRate;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {
            String code=CommonRandomNoUtils.generateRandomAlphabet62Key(8).toUpperCase();
            Promotion p = new Promotion();
            p.setActive(true);
            p.setCouponCode(code.toUpperCase());
            p.setCreationDate(new Date());
            // The fixed amount is zero and the rate comes from discountRate narrowed to float, so
            // a null discountRate throws NullPointerException here before anything is persisted.
            p.setDeductionOnPrice(0l);
            p.setDeductionRateOnPrice(discountRate.floatValue());
            p.setEndDate(expireDate);
            p.setLockedFromUse(Boolean.FALSE);
            p.setPromoCustType(PromoCustomerType.SINGLE_SPECIFIC_CUSTOMER);
            p.setPromoDiscountType(PromoDiscountType.RATE);
            p.setPromoStockType(PromoStockType.SELECTED_ITEMS_COVERED);
            p.setPromoUsageType(PromoUsageType.ONCE);
            p.setPromotionName("SALES PROMO ON SPECIFIC ITEMS");
            p.setStartDate(new Date());
            p.setTermsOfPromotion("");
            p.setApplicableCustomers(new ArrayList<>());
            p.setPromotedItems(new ArrayList<>());
            em.persist(p);
            // Each view's item id is looked up, and setPromotion replaces whatever promotion that
            // item held before. An empty list persists a promotion with no items, and an unknown
            // id makes em.find return null, so the next line throws.
            for (ShopItemView shopItemView : shopItemsList) {
                ShopItem si=em.find(ShopItem.class, shopItemView.getItemId());
                si.setPromotion(p);
                p.getPromotedItems().add(si);
            }
        }
    }

    /**
     * Reloads the item through the view and reports whether any promotion is attached to it,
     * without checking that promotion's dates or active flag.
     */
    public static final class DoesItemContainCoupon extends AbstractReadDataOperation<Boolean> {

        private final ShopItemView item;

        public DoesItemContainCoupon(ShopItemView item) {
            this.item = item;
        }

        @Override
        public Boolean performBusiness(EntityManager em) throws Exception {
            ShopItem fid=item.loadFreshItemObject(em);
            return fid.getPromotion()!=null;
        }
    }

    /**
     * Persists one single-use promotion open to all customers and items, using a coupon code the
     * caller chooses.
     */
    public static final class CreateOneTimeSingleCustomPromoCodeOperation extends AbstractWriteDataOperation {

        private String promoTitle;

        private Date startDate;

        private Date endDate;

        private PromoDiscountType pDiscountType;

        private Long creditValue;

        private Float creditPercentValue;

        /**
         * The caller's code, stored in upper case; when it is null or empty, no promotion is
         * created.
         */
        private String code;
        
        /**
         * Filled by generatePromoCodes and handed out as-is by getPromoCodeList, so the caller
         * gets this same list object, not a copy.
         */
        private List<Promotion> promoCodeList;

        public CreateOneTimeSingleCustomPromoCodeOperation(String promoTitle, Date startDate, Date endDate, PromoDiscountType pDiscountType, Long creditValue, Float creditPercentValue, String code) {
            this.promoTitle = promoTitle;
            this.startDate = startDate;
            this.endDate = endDate;
            this.code = code;
            this.pDiscountType = pDiscountType;
            this.creditValue = creditValue;
            this.creditPercentValue = creditPercentValue;
            this.promoCodeList = new ArrayList<>();
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {
            // A null result only happens when no code was given; in that case nothing is persisted
            // and getPromoCodeList still returns the empty list.
            List<Promotion> promoLists=generatePromoCodes();
            if(promoLists==null){
                return;
            }
            for (Promotion promotion : promoLists) {
                em.persist(promotion);
            }
        }
        
        /**
         * Meant to be read after performBusiness. Before that the list is empty, and after a run
         * it holds the promotion that was persisted.
         */
        public List<Promotion> getPromoCodeList(){
            return promoCodeList;
        }

        /**
         * Builds at most one promotion. It sets an empty applicable-customer list, but does not
         * set a promoted-items list.
         */
        private List<Promotion> generatePromoCodes() {
            if(code==null||code.isEmpty()){
                return null;
            }
            Promotion p = new Promotion();
            p.setActive(true);
            p.setApplicableCustomers(new ArrayList<>());
            // Example: "summer10" is stored as "SUMMER10". No uniqueness check is made here, and
            // LoadPromoByCodeOperation uses getSingleResult, so a second promotion with the same
            // code makes that lookup return null.
            p.setCouponCode(code.toUpperCase());
            p.setCreationDate(new Date());
            p.setDeductionOnPrice(creditValue);
            p.setDeductionRateOnPrice(creditPercentValue);
            p.setEndDate(endDate);
            p.setLockedFromUse(Boolean.FALSE);
            p.setPromoCustType(PromoCustomerType.ALL_CUSTOMERS);
            p.setPromoDiscountType(pDiscountType);
            p.setPromoStockType(PromoStockType.ALL_ITEMS_COVERED);
            p.setPromoUsageType(PromoUsageType.ONCE);
            p.setPromotionName(promoTitle);
            p.setStartDate(startDate);
            p.setTermsOfPromotion("");

            promoCodeList.add(p);
            return promoCodeList;
        }
    }

    /**
     * Persists one single-use promotion for all customers and items, with its coupon code made
     * from a prefix plus a generated key.
     */
    public static final class CreateOneTimeSingleInternalGeneratedPromoCodeOperation extends AbstractWriteDataOperation {

        private String promoTitle;

        private Date startDate;

        private Date endDate;

        private PromoDiscountType pDiscountType;

        private Long creditValue;

        private Float creditPercentValue;

        private String codePrefix;

        public CreateOneTimeSingleInternalGeneratedPromoCodeOperation(String promoTitle, Date startDate, Date endDate, PromoDiscountType pDiscountType, Long creditValue, Float creditPercentValue, String codePrefix) {
            this.promoTitle = promoTitle;
            this.startDate = startDate;
            this.endDate = endDate;
            this.codePrefix = codePrefix;
            this.pDiscountType = pDiscountType;
            this.creditValue = creditValue;
            this.creditPercentValue = creditPercentValue;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {
            // A null prefix is replaced with an empty string so the trim and toUpperCase below
            // cannot throw; the code is then only the generated key. The field itself is
            // overwritten, so it stays empty on later runs.
            if (codePrefix == null) {
                codePrefix = "";
            }
            Promotion p = new Promotion();
            p.setActive(true);
            p.setApplicableCustomers(new ArrayList<>());
            // Example: the prefix " vip " becomes "VIP", followed by the key from generateKey(6).
            // Nothing here checks the result against codes already stored.
            String code = codePrefix.trim().toUpperCase() + CommonRandomNoUtils.generateKey(6);
            p.setCouponCode(code);
            p.setCreationDate(new Date());
            p.setDeductionOnPrice(creditValue);
            p.setDeductionRateOnPrice(creditPercentValue);
            p.setEndDate(endDate);
            p.setLockedFromUse(Boolean.FALSE);
            p.setPromoCustType(PromoCustomerType.ALL_CUSTOMERS);
            p.setPromoDiscountType(pDiscountType);
            p.setPromoStockType(PromoStockType.ALL_ITEMS_COVERED);
            p.setPromoUsageType(PromoUsageType.ONCE);
            p.setPromotionName(promoTitle);
            p.setStartDate(startDate);
            p.setTermsOfPromotion("");
            em.persist(p);
        }
    }

    /**
     * Builds totalToGenerate promotions that share every setting and differ only in their
     * generated coupon codes, then persists them all.
     */
    public static final class CreateOneTimePromoCodesOperation extends AbstractWriteDataOperation {

        /**
         * When this is zero or negative, the loop in generatePromoCodes never runs and nothing is
         * persisted.
         */
        private int totalToGenerate;

        private String promoTitle;

        private Date startDate;

        private Date endDate;

        private PromoDiscountType pDiscountType;

        private Long creditValue;

        private Float creditPercentValue;

        private String codePrefix;

        /**
         * Inverted into the active flag, so true creates the codes inactive. It must be non-null
         * because the ! operator unboxes it.
         */
        private Boolean giftCards;
        
        private List<Promotion> promoCodeList;

        public CreateOneTimePromoCodesOperation(int totalToGenerate, String promoTitle, Date startDate, Date endDate, PromoDiscountType pDiscountType, Long creditValue, Float creditPercentValue, String codePrefix, Boolean giftCards) {
            this.totalToGenerate = totalToGenerate;
            this.promoTitle = promoTitle;
            this.startDate = startDate;
            this.endDate = endDate;
            this.pDiscountType = pDiscountType;
            this.creditValue = creditValue;
            this.giftCards = giftCards;
            this.creditPercentValue = creditPercentValue;
            this.codePrefix = codePrefix;
            promoCodeList=new ArrayList<>();
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {
            // All codes are built first, then persisted in list order.
            List<Promotion> promoLists=generatePromoCodes();
            for (Promotion promotion : promoLists) {
                em.persist(promotion);
            }
        }
        
        public List<Promotion> getPromoCodeList(){
            return promoCodeList;
        }

        /**
         * Appends to the field list rather than a fresh one, so each run adds another
         * totalToGenerate entries, and performBusiness then persists the whole list, including
         * entries from an earlier run.
         */
        private List<Promotion> generatePromoCodes() {
            if (codePrefix == null) {
                codePrefix = "";
            }
            int i = 0;
            for (; i < totalToGenerate; i++) {
                Promotion p = new Promotion();
                p.setActive(!giftCards);
                p.setApplicableCustomers(new ArrayList<>());
                // A new key is drawn on each pass. There is no check for duplicates within the
                // batch or against stored codes.
                String code = codePrefix.trim().toUpperCase() + CommonRandomNoUtils.generateKey(6);
                p.setCouponCode(code);
                p.setCreationDate(new Date());
                p.setDeductionOnPrice(creditValue);
                p.setDeductionRateOnPrice(creditPercentValue);
                p.setEndDate(endDate);
                p.setLockedFromUse(Boolean.FALSE);
                p.setPromoCustType(PromoCustomerType.ALL_CUSTOMERS);
                p.setPromoDiscountType(pDiscountType);
                p.setPromoStockType(PromoStockType.ALL_ITEMS_COVERED);
                p.setPromoUsageType(PromoUsageType.ONCE);
                p.setPromotionName(promoTitle);
                p.setStartDate(startDate);
                p.setTermsOfPromotion("");
                promoCodeList.add(p);
            }
            return promoCodeList;
        }
    }

    /**
     * Persists one promotion with a generated code that covers only the listed items and, unlike
     * the other creators, can be used any number of times.
     */
    public static final class CreateOneTimeSingleInternalGeneratedPromoCodeForItemsOperation extends AbstractWriteDataOperation {

        private String promoTitle;

        private Date startDate;

        private Date endDate;

        private PromoDiscountType pDiscountType;

        private Long creditValue;

        private Float creditPercentValue;

        private String codePrefix;

        private List<ShopItemView> itemsToPromote;

        public CreateOneTimeSingleInternalGeneratedPromoCodeForItemsOperation(List<ShopItemView> itemsToPromote, String promoTitle, Date startDate, Date endDate, PromoDiscountType pDiscountType, Long creditValue, Float creditPercentValue, String codePrefix) {
            this.itemsToPromote = itemsToPromote;
            this.promoTitle = promoTitle;
            this.startDate = startDate;
            this.endDate = endDate;
            this.codePrefix = codePrefix;
            this.pDiscountType = pDiscountType;
            this.creditValue = creditValue;
            this.creditPercentValue = creditPercentValue;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {
            if (codePrefix == null) {
                codePrefix = "";
            }
            Promotion p = new Promotion();
            p.setActive(true);
            p.setApplicableCustomers(new ArrayList<>());
            String code = codePrefix.trim().toUpperCase() + CommonRandomNoUtils.generateKey(6);
            p.setCouponCode(code);
            p.setCreationDate(new Date());
            p.setDeductionOnPrice(creditValue);
            p.setDeductionRateOnPrice(creditPercentValue);
            p.setEndDate(endDate);
            p.setLockedFromUse(Boolean.FALSE);
            p.setPromoCustType(PromoCustomerType.ALL_CUSTOMERS);
            p.setPromoDiscountType(pDiscountType);
            p.setPromoStockType(PromoStockType.SELECTED_ITEMS_COVERED);
            // Among the creating operations in this class, only this one sets ANYTIME; all the
            // others set ONCE.
            p.setPromoUsageType(PromoUsageType.ANYTIME);
            p.setPromotionName(promoTitle);
            p.setStartDate(startDate);
            p.setTermsOfPromotion("");
            em.persist(p);
            // Only the item side of the link is set here: the promotion's promotedItems list is
            // neither initialised nor filled in this method. Each item id must exist, or em.find
            // returns null and the next line throws.
            for (ShopItemView shopItem : itemsToPromote) {
                ShopItem mitem = em.find(ShopItem.class, shopItem.getItemId());
                mitem.setPromotion(p);
            }
        }
    }

    /**
     * Builds a batch of gift-card codes. Unlike CreateOneTimePromoCodesOperation, it takes no
     * discount type and always stores WALLET_VALUE.
     */
    public static final class CreateGiftCardCodesOperation extends AbstractWriteDataOperation {

        private int totalToGenerate;

        private String promoTitle;

        private Date startDate;

        private Date endDate;

        private Long creditValue;

        private Float creditPercentValue;

        private String codePrefix;

        /**
         * Inverted into the active flag, as in CreateOneTimePromoCodesOperation; true leaves the
         * cards inactive, and null throws when unboxed.
         */
        private Boolean giftCards;
        
        private List<Promotion> promoCodeList;

        public CreateGiftCardCodesOperation(int totalToGenerate, String promoTitle, Date startDate, Date endDate, Long creditValue, Float creditPercentValue, String codePrefix, Boolean giftCards) {
            this.totalToGenerate = totalToGenerate;
            this.promoTitle = promoTitle;
            this.startDate = startDate;
            this.endDate = endDate;
            this.creditValue = creditValue;
            this.giftCards = giftCards;
            this.creditPercentValue = creditPercentValue;
            this.codePrefix = codePrefix;
            promoCodeList=new ArrayList<>();
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {
            List<Promotion> promoLists=generatePromoCodes();
            for (Promotion promotion : promoLists) {
                em.persist(promotion);
            }
        }
        
        public List<Promotion> getPromoCodeList(){
            return promoCodeList;
        }

        /**
         * Like its sibling, this appends to the field list, so getPromoCodeList after a run
         * returns every card built so far by this instance.
         */
        private List<Promotion> generatePromoCodes() {
            if (codePrefix == null) {
                codePrefix = "";
            }
            int i = 0;
            for (; i < totalToGenerate; i++) {
                Promotion p = new Promotion();
                p.setActive(!giftCards);
                p.setApplicableCustomers(new ArrayList<>());
                String code = codePrefix.trim().toUpperCase() + CommonRandomNoUtils.generateKey(6);
                p.setCouponCode(code);
                p.setCreationDate(new Date());
                p.setDeductionOnPrice(creditValue);
                p.setDeductionRateOnPrice(creditPercentValue);
                p.setEndDate(endDate);
                p.setLockedFromUse(Boolean.FALSE);
                p.setPromoCustType(PromoCustomerType.ALL_CUSTOMERS);
                p.setPromoDiscountType(PromoDiscountType.WALLET_VALUE);
                p.setPromoStockType(PromoStockType.ALL_ITEMS_COVERED);
                p.setPromoUsageType(PromoUsageType.ONCE);
                p.setPromotionName(promoTitle);
                p.setStartDate(startDate);
                p.setTermsOfPromotion("");
                promoCodeList.add(p);
            }
            return promoCodeList;
        }
    }

    /**
     * Creates one or more coupon codes for a fixed list of shop items and points every listed item
     * at the new promotions.
     */
    public static final class CreatePromoForItemsOperation extends AbstractWriteDataOperation {

        private List<ShopItemView> itemsToPromote;

        private int totalToGenerate;

        private Date startDate;

        private Date endDate;

        private PromoDiscountType pDiscountType;

        private Long creditValue;

        private Float creditPercentValue;

        private String codePrefix;

        /**
         * Defaults to one code with the RATE discount type.
         */
        public CreatePromoForItemsOperation(List<ShopItemView> itemsToPromote, Date startDate, Date endDate, Long creditValue, Float creditPercentValue, String codePrefix) {
            this(itemsToPromote, 1, startDate, endDate, PromoDiscountType.RATE, creditValue, creditPercentValue, codePrefix);
        }

        /**
         * Defaults to one code, with the caller's discount type.
         */
        public CreatePromoForItemsOperation(List<ShopItemView> itemsToPromote, Date startDate, Date endDate, PromoDiscountType pDiscountType, Long creditValue, Float creditPercentValue, String codePrefix) {
            this(itemsToPromote, 1, startDate, endDate, pDiscountType, creditValue, creditPercentValue, codePrefix);
        }

        public CreatePromoForItemsOperation(List<ShopItemView> itemsToPromote, int totalToGenerate, Date startDate, Date endDate, PromoDiscountType pDiscountType, Long creditValue, Float creditPercentValue, String codePrefix) {
            this.itemsToPromote = itemsToPromote;
            this.totalToGenerate = totalToGenerate;
            this.startDate = startDate;
            this.endDate = endDate;
            this.pDiscountType = pDiscountType;
            this.creditValue = creditValue;
            this.creditPercentValue = creditPercentValue;
            this.codePrefix = codePrefix;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {
            // Every promotion is linked to every listed item in turn, and each setPromotion
            // overwrites the previous one. Example: with three codes, all items end up on the
            // third, and no item points at the first two, which are still persisted.
            List<Promotion> promoLists = generatePromoCodes();
            for (Promotion promotion : promoLists) {
                em.persist(promotion);
                for (ShopItemView shopItem : itemsToPromote) {
                    ShopItem mitem = em.find(ShopItem.class, shopItem.getItemId());
                    mitem.setPromotion(promotion);
                }
            }
        }

        private List<Promotion> generatePromoCodes() {
            // Uses a local list, so each call starts empty and the generated promotions are not
            // exposed outside this operation.
            List<Promotion> promoCodeList = new ArrayList<>();
            if (codePrefix == null) {
                codePrefix = "";
            }
            int i = 0;
            for (; i < totalToGenerate; i++) {
                Promotion p = new Promotion();
                p.setActive(Boolean.TRUE);
                p.setApplicableCustomers(new ArrayList<>());
                // The key here is requested with argument 4, not the 6 used by the creators above,
                // so the codes differ in form from theirs.
                String code = codePrefix.trim().toUpperCase() + CommonRandomNoUtils.generateKey(4);
                p.setCouponCode(code);
                p.setCreationDate(new Date());
                p.setDeductionOnPrice(creditValue);
                p.setDeductionRateOnPrice(creditPercentValue);
                p.setEndDate(endDate);
                p.setLockedFromUse(Boolean.FALSE);
                p.setPromoCustType(PromoCustomerType.ALL_CUSTOMERS);
                p.setPromoDiscountType(pDiscountType);
                p.setPromoStockType(PromoStockType.SELECTED_ITEMS_COVERED);
                p.setPromoUsageType(PromoUsageType.ONCE);
                // The name is built from the item count: five items give "Promo for 5 items". This
                // call needs itemsToPromote to be non-null even before any linking happens.
                p.setPromotionName("Promo for " + itemsToPromote.size() + " items");
                p.setStartDate(startDate);
                p.setTermsOfPromotion("");
                promoCodeList.add(p);
            }
            return promoCodeList;
        }
    }

    /**
     * Persists one promotion for all customers and items whose name shows its generated code.
     * Three constructors let the caller give both amounts, only a rate or only a fixed value.
     */
    public static final class CreateSingleAnytimeWithinPeriodCodeOperation extends AbstractWriteDataOperation {

        private Date startDate;

        private Date endDate;

        private PromoDiscountType pDiscountType;

        private Long creditValue;

        private Float creditPercentValue;

        private String codePrefix;

        public CreateSingleAnytimeWithinPeriodCodeOperation(Date startDate, Date endDate, PromoDiscountType pDiscountType, Long creditValue, Float creditPercentValue, String codePrefix) {
            this.startDate = startDate;
            this.endDate = endDate;
            this.pDiscountType = pDiscountType;
            this.creditValue = creditValue;
            this.creditPercentValue = creditPercentValue;
            this.codePrefix = codePrefix;
        }

        /**
         * For a rate-only code, the fixed amount is forced to 0 and the type to RATE.
         */
        public CreateSingleAnytimeWithinPeriodCodeOperation(Date startDate, Date endDate, Float creditPercentValue, String codePrefix) {
            this.startDate = startDate;
            this.endDate = endDate;
            this.pDiscountType = PromoDiscountType.RATE;
            this.creditValue = 0l;
            this.creditPercentValue = creditPercentValue;
            this.codePrefix = codePrefix;
        }

        /**
         * For a fixed-value code, the rate is forced to 0 and the type to VALUE.
         */
        public CreateSingleAnytimeWithinPeriodCodeOperation(Date startDate, Date endDate, Long creditValue, String codePrefix) {
            this.startDate = startDate;
            this.endDate = endDate;
            this.pDiscountType = PromoDiscountType.VALUE;
            this.creditValue = creditValue;
            this.creditPercentValue = 0f;
            this.codePrefix = codePrefix;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {
            Promotion p = new Promotion();
            p.setActive(Boolean.TRUE);
            p.setApplicableCustomers(new ArrayList<>());
            // The prefix is not replaced when null here, unlike the other creators, so a null
            // prefix throws NullPointerException before anything is persisted.
            String code = codePrefix.trim().toUpperCase() + CommonRandomNoUtils.generateKey(4);
            p.setCouponCode(code);
            p.setCreationDate(new Date());
            p.setDeductionOnPrice(creditValue);
            p.setDeductionRateOnPrice(creditPercentValue);
            p.setEndDate(endDate);
            p.setLockedFromUse(Boolean.FALSE);
            p.setPromoCustType(PromoCustomerType.ALL_CUSTOMERS);
            p.setPromoDiscountType(pDiscountType);
            p.setPromoStockType(PromoStockType.ALL_ITEMS_COVERED);
            p.setPromoUsageType(PromoUsageType.ONCE);
            // Example: the prefix "sale" gives the name "Promo With Code: SALE" followed by the
            // generated key, so the name repeats the stored coupon code exactly.
            p.setPromotionName("Promo With Code: " + code);
            p.setStartDate(startDate);
            p.setTermsOfPromotion("");
            em.persist(p);
        }
    }

    public static final class CreateMessageForPromotion extends AbstractReadDataOperation<BroadcastSchedule> {

        private Long promoId;

        public CreateMessageForPromotion(Long promoId) {
            this.promoId = promoId;
        }

        @Override
        public BroadcastSchedule performBusiness(EntityManager em) throws Exception {
            Promotion promotion = em.find(Promotion.class, promoId);
            return null;
        }
    }

    /**
     * Saves a new promotion and links it to the given customers and items, creating one label
     * print job for each linked item; a promotion that already has an id is only merged.
     */
    public static final class AddItemsToPromotion extends AbstractWriteDataOperation {

        private Promotion promotion;

        private List<ShopItemView> items;

        /**
         * Left null by the two-argument constructor, in which case no customers are linked.
         */
        private List<Customer> customers;

        public AddItemsToPromotion(Promotion promotion, List<ShopItemView> items) {
            this.promotion = promotion;
            this.items = items;
        }

        public AddItemsToPromotion(Promotion promotion, List<ShopItemView> items, List<Customer> customers) {
            this.promotion = promotion;
            this.items = items;
            this.customers = customers;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {
            // An id of null marks a promotion not yet stored. Only that branch links customers and
            // items; the else branch ignores both lists.
            if (promotion.getId() == null) {
                promotion.setApplicableCustomers(new ArrayList<Customer>());
                em.persist(promotion);
                if (customers != null) {
                    // Only SOME_CUSTOMERS links the given customers. Any other type leaves the
                    // applicable list empty, and a null type makes the switch throw
                    // NullPointerException.
                    final PromoCustomerType pCustomerType = promotion.getPromoCustType();
                    switch (pCustomerType) {
                        case SOME_CUSTOMERS:
                            if (customers != null) {
                                for (Customer customer : customers) {
                                    Customer mcust = em.find(Customer.class, customer.getId());
                                    mcust.getPromotions().add(promotion);
                                    promotion.getApplicableCustomers().add(mcust);
                                }
                            }
                            break;
                    }
                }
                if (items != null) {
                    // An empty item list switches the promotion to ALL_ITEMS_COVERED, so the
                    // selected-items branch below is skipped and no labels are scheduled. A null
                    // list leaves the stock type as the caller set it.
                    if (items.isEmpty() == true) {
                        promotion.setPromoStockType(PromoStockType.ALL_ITEMS_COVERED);
                    }
                    final PromoStockType stockType = promotion.getPromoStockType();
                    switch (stockType) {
                        case SELECTED_ITEMS_COVERED:
                            // Any promotedItems the caller put on the object are replaced by a
                            // fresh list, which then holds exactly the items linked in this loop.
                            promotion.setPromotedItems(new LinkedList<>());
                            for (ShopItemView shopItem : items) {
                                ShopItem mitem = em.find(ShopItem.class, shopItem.getItemId());
                                mitem.setPromotion(promotion);
                                promotion.getPromotedItems().add(mitem);
                                // Each linked item gets an unprinted label job dated now, of type
                                // UPDATE_STOCK, with its quantity taken from the view's volume.
                                LabelPrintSchedule printSchedule = new LabelPrintSchedule();
                                printSchedule.setAtype(AuditTypes.UPDATE_STOCK);
                                printSchedule.setItemDescription(shopItem.getItemDescription());
                                printSchedule.setItemBarCode(shopItem.getBarcode());
                                printSchedule.setPrinted(Boolean.FALSE);
                                printSchedule.setQuantity(shopItem.getVolumeAsInt());
                                printSchedule.setSetDate(new Date());
                                String comment = "";
                                // Both texts are built, and the discount type picks one. Example:
                                // a rate of 15.0 gives "15.0% OFF" and the comment "SALES 15.0%
                                // OFF"; a type other than RATE or VALUE leaves the comment as just
                                // "SALES ".
                                final String discountBasedInfo = promotion.getDeductionRateOnPrice() + "% OFF";
                                final String valueBasedInfo = CommonMathsUtil.formatToOrdinaryViewable(promotion.getDeductionOnPrice()) + " OFF";
                                switch (promotion.getPromoDiscountType()) {
                                    case RATE:
                                        comment = discountBasedInfo;
                                        break;
                                    case VALUE:
                                        comment = valueBasedInfo;
                                        break;
                                }
                                printSchedule.setComments("SALES " + comment);
                                em.persist(printSchedule);
                            }
                            break;
                    }
                }
            } else {
                // merge copies the caller's state onto the managed instance; the caller's object
                // itself stays outside the persistence context.
                em.merge(promotion);
            }
        }
    }

    /**
     * Adds the given customers to a promotion, saving the promotion first if it has no id.
     */
    public static final class AddCustomersToPromotion extends AbstractWriteDataOperation {

        private Promotion promotion;

        private List<Customer> customers;

        public AddCustomersToPromotion(Promotion promotion, List<Customer> customers) {
            this.promotion = promotion;
            this.customers = customers;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {
            if (promotion.getId() == null) {
                // A new promotion is persisted as given, so its applicableCustomers must already
                // be a non-null list; this operation does not create one.
                em.persist(promotion);
            } else {
                // An existing promotion is reloaded so the additions below go to the managed
                // instance. The field is reassigned, so the caller's own object is not changed.
                promotion = em.find(Promotion.class, promotion.getId());
            }
            // A null list only saves or reloads the promotion. Customers already linked are not
            // skipped, and each entry is added to both lists as given.
            if (customers != null) {
                for (Customer customer : customers) {
                    Customer mcust = em.find(Customer.class, customer.getId());
                    mcust.getPromotions().add(promotion);
                    promotion.getApplicableCustomers().add(mcust);
                }
            }
        }
    }

    /**
     * Replaces the whole set of customers on a stored promotion with a new set, unlinking both
     * sides of every old link first.
     */
    public static final class AdjustCustomersInPromoOperation extends AbstractWriteDataOperation {

        private List<Customer> newSets;

        private Promotion promo;

        public AdjustCustomersInPromoOperation(List<Customer> newSets, Promotion promo) {
            this.newSets = newSets;
            this.promo = promo;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {
            Promotion mpromo = em.find(Promotion.class, promo.getId());
            // The list is copied because the loop removes entries from the promotion's own list;
            // removing from an ArrayList while iterating over it would throw
            // ConcurrentModificationException.
            List<Customer> oldCustomers = new ArrayList<>(mpromo.getApplicableCustomers());
            for (Customer customer : oldCustomers) {
                customer.getPromotions().remove(mpromo);
                mpromo.getApplicableCustomers().remove(customer);
            }
            // newSets must be non-null. An empty list leaves the promotion with no customers, and
            // each entry's id must exist.
            for (Customer customer : newSets) {
                Customer mcustomer = em.find(Customer.class, customer.getId());
                mcustomer.getPromotions().add(mpromo);
                mpromo.getApplicableCustomers().add(mcustomer);
            }
        }
    }

    /**
     * Lists active promotions whose start and end dates enclose today.
     */
    public static final class LoadCurrentPromotions extends AbstractReadListOperation<Promotion> {

        @Override
        public List<Promotion> performBusiness(EntityManager em) throws Exception {
            Date today = new Date();
            // The bounds are inclusive and bound as dates only, so a promotion that starts or ends
            // today is included, as in the queries below that use <= and >=.
            return getQuery(em, "SELECT p FROM Promotion p WHERE p.startDate <= :date AND p.endDate >= :date AND p.active=:active")
                    .setParameter("date", today, TemporalType.DATE)
                    .setParameter("active", Boolean.TRUE).getResultList();
        }
    }

    /**
     * Finds the promotion whose coupon code equals the given string exactly, returning null when
     * it cannot find exactly one.
     */
    public static final class LoadPromoByCodeOperation extends AbstractReadDataOperation<Promotion> {

        private String promoCode;

        public LoadPromoByCodeOperation(String promoCode) {
            this.promoCode = promoCode;
        }

        @Override
        public Promotion performBusiness(EntityManager em) throws Exception {
            // The parameter is bound as given, without the upper-casing the creators apply. Any
            // exception, including no match (NoResultException) or several matches
            // (NonUniqueResultException), turns into null, so callers cannot tell these cases
            // apart.
            try {
                return (Promotion) getQuery(em, "SELECT p FROM Promotion p WHERE p.couponCode=:code")
                        .setParameter("code", promoCode).getSingleResult();
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * Deactivates every stored promotion and sets its end date to now, whatever its current state.
     */
    public static final class CancelAllPromotion extends AbstractWriteDataOperation {

        @Override
        public void performBusiness(EntityManager em) throws Exception {
            List<Promotion> promotions = getQuery(em, "SELECT p FROM Promotion p").getResultList();
            for (Promotion promotion : promotions) {
                promotion.setActive(Boolean.FALSE);
                promotion.setEndDate(new Date());
                // The query results are already managed, so the changes above are tracked even
                // without this merge, which returns those same instances.
                em.merge(promotion);
            }
        }
    }

    /**
     * Clears the promotion on one item, only on the item side; the promotion and any promotedItems
     * list on it are not touched. The item id must exist.
     */
    public static final class CancelPromotionOfItem extends AbstractWriteDataOperation {

        private Long itemId;

        public CancelPromotionOfItem(Long itemId) {
            this.itemId = itemId;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {
            ShopItem item = em.find(ShopItem.class, itemId);
            item.setPromotion(null);
        }
    }

    /**
     * Lists all promotions through the base class's query builder and pairs the list with a
     * counting operation for the total.
     */
    public static final class PromoSelectionOperation extends AbstractReadListOperation<Promotion> {

        private CountPromoCreditValueSelectionOperation valueCounter;

        public PromoSelectionOperation() {
            // Orders the list by creation date in descending order, so the newest promotions come
            // first.
            setOrder(AbstractReadDataOperation.Ordering.DESC);
            setOrderingStr("p.creationDate");
            setStartIndex(-1);
            setTotalCount(-1);
            // Returned by getResultCounter, so the total is counted from the same Promotion entity
            // and base conditions as the list.
            valueCounter = new CountPromoCreditValueSelectionOperation();
        }

        @Override
        public List<Promotion> performBusiness(EntityManager em) throws Exception {
            String qryStr = "SELECT p FROM Promotion p";
            return start(qryStr).condition().ordering().query(em).getResultList();
        }

        @Override
        public CountingDataOperation getResultCounter() {
            return valueCounter;
        }
    }

    /**
     * Supplies a search over Promotion through the generic SearchDataOperation, using the text
     * stored by setSearch.
     */
    public static final class PromoSearchIntelligence implements SearchIntelligence<Promotion> {

        private String search;

        @Override
        public boolean matchIntelligence(String pattern) {
            return true;
        }

        @Override
        public void setSearch(String search) {
            this.search = search;
        }

        /**
         * The search text is null until setSearch has been called, and each call builds a new
         * operation with the current text.
         */
        public AbstractReadListOperation<Promotion> getResultView() {
            return new SearchDataOperation(search, Promotion.class);
        }
    }

    /**
     * Serves as the result counter of PromoSelectionOperation.
     */
    public static final class CountPromoCreditValueSelectionOperation extends CountingDataOperation {

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            // This counts promotions, matching the rows listed by the selection operation.
            String qryStr = "SELECT COUNT(p) FROM Promotion p";
            return (Long) start(qryStr).condition().ordering().query(em).getSingleResult();
        }
    }

    /**
     * Counts joined item rows, not promotions. Example: promotions with three and two items give
     * 5, and a promotion with no items adds nothing because the join is an inner join.
     */
    public static final class CountPromoDiscountSelectionOperation extends CountingDataOperation {

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            String qryStr = "SELECT COUNT(i.id) FROM Promotion p JOIN p.promotedItems i ";
            return (Long) start(qryStr).condition().ordering().query(em).getSingleResult();
        }
    }

    /**
     * Counts the shop items whose promotion has the given promotion's id; promo must be non-null
     * and stored.
     */
    public static final class CountItemsForPromotion extends CountingDataOperation {

        private Promotion promo;

        public CountItemsForPromotion(Promotion promo) {
            this.promo = promo;
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            return (Long) getQuery(em, "SELECT COUNT(s) FROM ShopItem s JOIN s.promotion x WHERE x.id=:xid")
                    .setParameter("xid", promo.getId()).getSingleResult();
        }
    }

    /**
     * Builds one ShopItemView per item in the promotion that has stock left.
     */
    public static final class ListAllShopItemsViewForPromotion extends AbstractReadListOperation<ShopItemView> {

        private Long promotionId;

        public ListAllShopItemsViewForPromotion(Long promotionId) {
            this.promotionId = promotionId;
        }

        @Override
        public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
            // The inner joins leave out any item that lacks a price, human type, item type, label,
            // colour or size. Only items with volumeInStore above zero are listed, so an item with
            // no stock is omitted here but still counted by CountItemsForPromotion.
            return getQuery(em, "SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView("
                    + "s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p"
                    + ") FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z JOIN s.promotion x WHERE x.id=:xid AND s.volumeInStore > 0")
                    .setParameter("xid", promotionId)
                    .getResultList();
        }
    }

    /**
     * Deletes a promotion by id, first clearing the item references when it covers selected items.
     */
    public static final class CancelPromotionOperation extends AbstractWriteDataOperation {

        private Long promotionId;

        public CancelPromotionOperation(Long promotionId) {
            this.promotionId = promotionId;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {
            Promotion promo = em.find(Promotion.class, promotionId);
            // The promotion id must exist. A null stock type makes the switch throw, and a value
            // other than the two handled removes nothing.
            final PromoStockType pStock = promo.getPromoStockType();
            switch (pStock) {
                case ALL_ITEMS_COVERED:
                    // For this type, the promotion is removed without querying or changing any
                    // items.
                    em.remove(promo);
                    break;
                case SELECTED_ITEMS_COVERED:
                    // Every item that points at this promotion is found by query and has its
                    // reference cleared before the promotion is removed.
                    List<ShopItem> items = getQuery(em, "SELECT i FROM ShopItem i JOIN i.promotion p WHERE p.id=:pid")
                            .setParameter("pid", promotionId).getResultList();
                    for (ShopItem shopItem : items) {
                        ShopItem managed_item = em.find(ShopItem.class, shopItem.getId());
                        managed_item.setPromotion(null);
                    }
                    em.remove(promo);
                    break;
            }
        }
    }

    /**
     * Unlinks the items in the promotion's promotedItems list, then removes the promotion. An item
     * that points at it but is not in that list is not changed here.
     */
    public static final class DeletePromo extends AbstractWriteDataOperation {

        private Promotion p;

        public DeletePromo(Promotion p) {
            this.p = p;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {
            Promotion mp = em.find(Promotion.class, p.getId());
            List<ShopItem> items = mp.getPromotedItems();
            for (ShopItem shopItem : items) {
                shopItem.setPromotion(null);
            }
            em.remove(mp);
        }
    }

    /**
     * Takes one item off a promotion's promotedItems list and clears that item's promotion.
     */
    public static final class RemoveItemsFromPromotion extends AbstractWriteDataOperation {

        private Promotion promotion;

        private Long itemId;

        public RemoveItemsFromPromotion(Promotion promotion, Long itemId) {
            this.promotion = promotion;
            this.itemId = itemId;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {
            ShopItem item = em.find(ShopItem.class, itemId);
            // The list comes from the caller's promotion object, not from a reload. If the item is
            // not in it, remove changes nothing, but the item's promotion is still cleared.
            List<ShopItem> promoted = promotion.getPromotedItems();
            promoted.remove(item);
            item.setPromotion(null);
        }
    }

    /**
     * Unlinks a customer from every promotion it belongs to, on both sides of each link.
     */
    public static final class ClearAllCustomerPromotions extends AbstractWriteDataOperation {

        private Long customerId;

        public ClearAllCustomerPromotions(Long customerId) {
            this.customerId = customerId;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {
            Customer customer = em.find(Customer.class, customerId);
            List<Promotion> promos = customer.getPromotions();
            for (Promotion promotion : promos) {
                Promotion promo = em.find(Promotion.class, promotion.getId());
                promo.getApplicableCustomers().remove(customer);
            }
            // The customer's own list is cleared only after the loop, since clearing it while
            // iterating over it would throw ConcurrentModificationException.
            promos.clear();
        }
    }

    /**
     * Unlinks one customer from one promotion on both sides. Both ids must exist, and a customer
     * that is not linked leaves both lists unchanged.
     */
    public static final class RemoveCustomerFromPromotion extends AbstractWriteDataOperation {

        private Long promotionId;

        private Long customerId;

        public RemoveCustomerFromPromotion(Long promotionId, Long customerId) {
            this.promotionId = promotionId;
            this.customerId = customerId;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {
            Customer customer = em.find(Customer.class, customerId);
            Promotion promo = em.find(Promotion.class, promotionId);
            List<Customer> promoted = promo.getApplicableCustomers();
            promoted.remove(customer);
            customer.getPromotions().remove(promo);
        }
    }

    /**
     * Reports whether at least one active promotion running today has its allItems flag set.
     */
    public static final class IsAllItemsPromoted extends AbstractReadDataOperation<Boolean> {

        @Override
        public Boolean performBusiness(EntityManager em) throws Exception {
            // Both date parameters get a new Date bound as a date only, so both stand for today's
            // date, as long as the two calls do not fall on either side of midnight.
            List<Long> promoIds = getQuery(em, "SELECT p.id FROM Promotion p WHERE (p.startDate <= :date1 AND p.endDate >= :date2) AND p.active=:active AND p.allItems=:all")
                    .setParameter("date1", new Date(), TemporalType.DATE)
                    .setParameter("date2", new Date(), TemporalType.DATE)
                    .setParameter("active", Boolean.TRUE)
                    .setParameter("all", Boolean.TRUE)
                    .getResultList();
            return !promoIds.isEmpty();
        }
    }

    /**
     * Reports whether any active promotion's date range includes today.
     */
    public static final class IsAnyPromotionActive extends AbstractReadDataOperation<Boolean> {

        @Override
        public Boolean performBusiness(EntityManager em) throws Exception {
            List<Long> promoIds = getQuery(em, "SELECT p.id FROM Promotion p WHERE p.startDate <= :date1 AND p.endDate >= :date2 AND p.active=:active")
                    .setParameter("date1", new Date(), TemporalType.DATE)
                    .setParameter("date2", new Date(), TemporalType.DATE)
                    .setParameter("active", Boolean.TRUE)
                    .getResultList();
            return !promoIds.isEmpty();
        }
    }

    /**
     * Loads the ids of active promotions running today and returns how many there are, rather than
     * running a COUNT query.
     */
    public static final class CountAnyPromotionActive extends AbstractReadDataOperation<Integer> {

        @Override
        public Integer performBusiness(EntityManager em) throws Exception {
            List<Long> promoIds = getQuery(em, "SELECT p.id FROM Promotion p WHERE p.startDate <= :date1 AND p.endDate >= :date2 AND p.active=:active")
                    .setParameter("date1", new Date(), TemporalType.DATE)
                    .setParameter("date2", new Date(), TemporalType.DATE)
                    .setParameter("active", Boolean.TRUE)
                    .getResultList();
            return promoIds.size();
        }
    }

    /**
     * Returns the same set as LoadCurrentPromotions, using two date parameters instead of one.
     */
    public static final class LoadAllActivePromotions extends AbstractReadListOperation<Promotion> {

        @Override
        public List<Promotion> performBusiness(EntityManager em) throws Exception {
            List<Promotion> promoIds = getQuery(em, "SELECT p FROM Promotion p WHERE p.startDate <= :date1 AND p.endDate >= :date2 AND p.active=:active")
                    .setParameter("date1", new Date(), TemporalType.DATE)
                    .setParameter("date2", new Date(), TemporalType.DATE)
                    .setParameter("active", Boolean.TRUE)
                    .getResultList();
            return promoIds;
        }
    }

    /**
     * Reports whether the item's current promotion is exactly the given promotion, without
     * checking dates or the active flag.
     */
    public static final class IsCurrentlyPromotedInPromo extends AbstractReadDataOperation<Boolean> {

        private Long itemId;

        private Promotion p;

        public IsCurrentlyPromotedInPromo(Promotion p, Long itemId) {
            this.itemId = itemId;
            this.p = p;
        }

        @Override
        public Boolean performBusiness(EntityManager em) throws Exception {
            ShopItem item = em.find(ShopItem.class, itemId);
            // Long.equals compares values, not references. An item with no promotion gives false,
            // and a promotion p with a null id also gives false.
            return item.getPromotion() != null && item.getPromotion().getId().equals(p.getId());
        }
    }

    /**
     * Reports whether a customer is linked to a promotion, reading both from the database.
     */
    public static final class IsCustomerCurrentlyPromoted extends AbstractReadDataOperation<Boolean> {

        private Long customerId;

        private Promotion promo;

        public IsCustomerCurrentlyPromoted(Customer customer, Promotion promo) {
            // The id is read at construction, so a null customer fails here rather than when the
            // operation runs.
            this.customerId = customer.getId();
            this.promo = promo;
        }

        @Override
        public Boolean performBusiness(EntityManager em) throws Exception {
            Promotion promotion = em.find(Promotion.class, promo.getId());
            Customer customer = em.find(Customer.class, customerId);
            // Both entities come from the same EntityManager, so a linked customer is the same
            // instance as its entry in the list, and contains finds it.
            return promotion.getApplicableCustomers().contains(customer);
        }
    }

    /**
     * Lists the active promotions running today that are linked to the given customer; c must be
     * non-null and stored.
     */
    public static final class ListCustomerActivePromotions extends AbstractReadListOperation<Promotion> {

        private Customer c;

        public ListCustomerActivePromotions(Customer c) {
            this.c = c;
        }

        @Override
        public List<Promotion> performBusiness(EntityManager em) throws Exception {
            List<Promotion> promoIds = getQuery(em, "SELECT p FROM Promotion p JOIN p.applicableCustomers c WHERE p.startDate <= :date1 AND p.endDate >= :date2 AND p.active=:active AND c.id=:cid")
                    .setParameter("date1", new Date(), TemporalType.DATE)
                    .setParameter("date2", new Date(), TemporalType.DATE)
                    .setParameter("active", Boolean.TRUE)
                    .setParameter("cid", c.getId())
                    .getResultList();
            return promoIds;
        }
    }

    /**
     * Reports whether a stored promotion has at least one applicable customer.
     */
    public static final class AreCustomersLinked extends AbstractReadDataOperation<Boolean> {

        private Promotion promo;

        public AreCustomersLinked(Promotion promo) {
            this.promo = promo;
        }

        @Override
        public Boolean performBusiness(EntityManager em) throws Exception {
            Long custCount = (Long) getQuery(em, "SELECT COUNT(c.id) FROM Promotion p JOIN p.applicableCustomers c WHERE p.id=:pid")
                    .setParameter("pid", promo.getId()).getSingleResult();
            // Example: a count of 0 gives false and 2 gives true; null is treated like zero.
            if (custCount == null) {
                return Boolean.FALSE;
            }
            // The literal 0l is a Long. With an int 0 it would box to Integer, and Long.equals
            // would never return true.
            if (custCount.equals(0l)) {
                return Boolean.FALSE;
            }
            return Boolean.TRUE;
        }
    }

    /**
     * Returns the promotion attached to an item, reloaded by id, without checking its dates or the
     * active flag.
     */
    public static final class LoadCurrentPromotionForItem extends AbstractReadDataOperation<Promotion> {

        private Long itemId;

        public LoadCurrentPromotionForItem(Long itemId) {
            this.itemId = itemId;
        }

        @Override
        public Promotion performBusiness(EntityManager em) throws Exception {
            ShopItem item = em.find(ShopItem.class, itemId);
            // The item id must exist and the item must have a promotion; otherwise p is null, and
            // p.getId() throws NullPointerException.
            Promotion p = item.getPromotion();
            return em.find(Promotion.class, p.getId());
        }
    }

    /**
     * Reports whether an item is in the given promotion's promotedItems list.
     */
    public static final class PartOfPromotion extends AbstractReadDataOperation<Boolean> {

        private Promotion promotion;

        private Long itemId;

        public PartOfPromotion(Promotion promotion, Long itemId) {
            this.promotion = promotion;
            this.itemId = itemId;
        }

        @Override
        public Boolean performBusiness(EntityManager em) throws Exception {
            ShopItem item = em.find(ShopItem.class, itemId);
            // The list comes from the caller's object, not a reload, and contains relies on the
            // equality that ShopItem defines; a reference set only on the item side is not seen
            // here.
            List<ShopItem> promoted = promotion.getPromotedItems();
            return promoted.contains(item);
        }
    }
}
