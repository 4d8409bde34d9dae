/*
 * Records the loyalty bonus earned by one sale and updates the buying customer's loyalty state.
 * performBusiness reads the reward policy settings, sums the valid amounts of the sale's payment
 * tracks, and then does one of three things: writes a zero, already-claimed bonus, creates or
 * updates the sale's CustomerBonus, or zeroes an existing one when the purchase is below the
 * minimum. It then combines prior point and credit totals with this sale to set the customer's
 * points, credit, trust level and discount level, and may schedule SMS or email notices or a
 * coupon. Nested operations count, load and clear the bonus linked to a sale's cart number.
 */
package com.daldevex.salespoint.operations.customer.bonus;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.data.HarmonySettings;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerBonus;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.sms.SMSScheduleManager;
import com.google.gson.Gson;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;

/**
 * All inputs are fixed by the constructor. The getters return only their defaults (valueEarned 0,
 * the rest null) until performBusiness has run.
 */
public class AddBonusToCustomerOperation extends AbstractWriteDataOperation {

    private final Sales sales;
    private final Long customerId;
    private final String salesReference;
    private final Date timeOfSales;
    private final List<SalesPackBean> items;
    private final List<PaymentTrack> actualCashPayMade;
    private UserKeys staff;
    /**
     * When true, the zero bonus for customers without a usable mobile is skipped, so an updated
     * sale goes through the normal reward path.
     */
    private boolean updating;
    /**
     * Set only on the paths that create or load a bonus row. It stays null for staff buyers, a
     * non-positive minimum, a sales proxy customer, or a below-minimum sale that has no bonus yet.
     */
    private CustomerBonus bonus;

    public AddBonusToCustomerOperation(Sales sales, List<SalesPackBean> items, List<PaymentTrack> tracks, UserKeys staff, Long customerId, boolean updating) {
        this.sales = sales;
        this.items = items;
        this.actualCashPayMade = tracks;
        this.staff = staff;
        this.customerId = customerId;
        this.updating = updating;

        // The cart number is the link key: it is stored as relatedSales on the bonus and used to
        // find that bonus again.
        this.salesReference = sales.getCartNumber();
        this.timeOfSales = sales.getSalesTime();
    }

    public CustomerBonus getBonus() {
        return bonus;
    }
    private Long valueEarned = 0L;
    /**
     * Set as soon as the purchase reaches the minimum, even when a sales proxy customer then
     * leaves without a bonus.
     */
    private Integer loyaltyPoints;
    private Long totalPointsEarned;
    private Long totalCreditEarned;
    private String couponCode;

    public Long getValueEarned() {
        return valueEarned;
    }

    public Long getTotalPointsEarned() {
        return totalPointsEarned;
    }

    public Long getTotalCreditEarned() {
        return totalCreditEarned;
    }

    public Integer getLoyaltyPoints() {
        return loyaltyPoints;
    }

    /**
     * Acts only when the setting enable.loyalty.sms.alert is true. It fills the configured
     * template with the customer name, totalPreviousBonus and the formatted amountEarned, and
     * schedules it to the numbers filtered from the customer's mobile field. The return value
     * tells callers whether a message was scheduled, so they do not send a second one.
     */
    public boolean notifyCustomer(EntityManager em, Customer customer, Long amountEarned, Long totalPreviousBonus) throws Exception {
        HarmonySettings salesSettings = new HarmonySettings();
        Boolean sendSMS = salesSettings.getBoolSettingsUnitByKey(em, "enable.loyalty.sms.alert", false);

        if (sendSMS) {
            String defaultLoyalMessafe = salesSettings.getSettingsUnitByKey(em, "notification.loyalty.message", "Greetings #1, you are now eligible for a loyalty reward. Visit us soon to claim your reward. Thank you for your loyalty");

            String message1 = L.say(defaultLoyalMessafe, new Object[]{customer.getCustomerName(), totalPreviousBonus, CommonMathsUtil.formatToOrdinaryViewable(amountEarned)});

            String subject = salesSettings.getSettingsUnitByKey(em, "default.sms.notification.sender", "GREETINGS");
            String codedd = CommonRandomNoUtils.getRandomUUID();
            List<String> mobileNo = CommonDataUtils.filterGsmFromDump(customer.getMobilePhone());
            Date senddate = new Date();

            String messageId = "BONUS: " + CommonDateUtils.formatDate2(new Date());
            // The staff id is stored on the scheduled message, so staff must be non-null here.
            SMSScheduleManager sms = new SMSScheduleManager(subject, message1, mobileNo, senddate, messageId, codedd, staff.getStaffId());
            sms.saveCast(em);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Schedules an email to the addresses found in the acting staff member's own email field,
     * announcing that the customer was upgraded. It always returns true.
     */
    public boolean notifyAdmin(EntityManager em, Customer customer) throws Exception {
        HarmonySettings salesSettings = new HarmonySettings();
        String defaultLoyalMessafe = "Hello, the following customer " + customer.getCustomerName() + " with mobile " + customer.getMobilePhone() + " has been activated to earn loyalty reward and has been upgraded";
        String message1 = defaultLoyalMessafe;

        String subject = "Store Loyalty Alert";
        String codedd = CommonRandomNoUtils.getRandomUUID();
        Date senddate = new Date();

        String messageId = "BONUS: " + CommonDateUtils.formatDate2(new Date());

        List<String> emails = CommonDataUtils.filterEmailsFromDump(this.staff.getEmailAddress());
        SMSScheduleManager sms1 = new SMSScheduleManager(subject, message1, emails, senddate, messageId, codedd, staff.getStaffId());
        sms1.saveEmailCast(em);
        return true;
    }

    /**
     * Sends the same coupon text by SMS to the customer's mobile numbers and by email to their
     * addresses. Both casts share one messageId and one random code.
     */
    public boolean notifyCoupon(EntityManager em, Customer customer, String code) throws Exception {
        HarmonySettings salesSettings = new HarmonySettings();

        String defaultLoyalMessafe = "Greetings. Use this coupon on your next visit to get a discount " + code;
        String message1 = defaultLoyalMessafe;

        String subject = salesSettings.getSettingsUnitByKey(em, "default.sms.notification.sender", "COUPON");
        String codedd = CommonRandomNoUtils.getRandomUUID();
        List<String> mobileNo = CommonDataUtils.filterGsmFromDump(customer.getMobilePhone());
        Date senddate = new Date();

        String messageId = "BONUS: " + CommonDateUtils.formatDate2(new Date());
        SMSScheduleManager sms = new SMSScheduleManager(subject, message1, mobileNo, senddate, messageId, codedd, staff.getStaffId());
        sms.saveCast(em);

        List<String> emails = CommonDataUtils.filterEmailsFromDump(customer.getEmailAddress());
        SMSScheduleManager sms1 = new SMSScheduleManager(subject, message1, emails, senddate, messageId, codedd, staff.getStaffId());
        sms1.saveEmailCast(em);
        return true;
    }

    public String getCouponCode() {
        return couponCode;
    }

    /**
     * Every setting has a default: rate 0, minimum 0, algorithm "visits", threshold 1 point. With
     * the default minimum of 0, the method returns before any reward is given.
     */
    @Override
    public void performBusiness(EntityManager em) throws Exception {
        HarmonySettings salesSettings = new HarmonySettings();
        Double bonusRate = salesSettings.getDoubleSettingsUnitByKey(em, "admin.policy.reward.point.percent", 0.0d);        
        Long minimumPurchase = salesSettings.getLongSettingsUnitByKey(em, "admin.policy.reward.min.purchase", 0L);        
        Boolean intantCreditValue = salesSettings.getBoolSettingsUnitByKey(em, "admin.policy.reward.value.instant", false);
        Boolean loyalprices = salesSettings.getBoolSettingsUnitByKey(em, "admin.policy.reward.discounted.price", true);
        Boolean usecoupon = salesSettings.getBoolSettingsUnitByKey(em, "admin.policy.reward.coupon", false);
        Boolean discount = salesSettings.getBoolSettingsUnitByKey(em, "admin.policy.reward.discount.level", false);
        String loyaltyBinding = salesSettings.getSettingsUnitByKey(em, "sales.loyalty.levels.map", "");
        // Holds the discount tiers parsed from JSON, or an empty list, which turns off tier
        // discounts below.
        List<LoyaltyDiscountPlan> plans = setup(loyaltyBinding);

        String algorithmCode = salesSettings.getSettingsUnitByKey(em, "admin.policy.reward.algorithm", "visits");

        // Any algorithm code other than "visits" (case ignored) gives points in proportion to the
        // purchase.
        boolean visitsonly = false;

        if (algorithmCode != null) {
            visitsonly = algorithmCode.equalsIgnoreCase("visits");
        }

        int maxBonusPoints = salesSettings.getIntSettingsUnitByKey(em, "customer.reward.max.points", 1);
        Long minPurchaseCummulativeSum = salesSettings.getLongSettingsUnitByKey(em, "admin.policy.reward.min.purchase.cummulative", 0L);

        Long currentPurchase = 0L;
        // An empty track list gives 0, which falls into the below-minimum branch whenever the
        // minimum is positive.
        for (PaymentTrack trk : this.actualCashPayMade) {
            currentPurchase += trk.getAmountValid();
        }

        Customer customer = em.find(Customer.class, this.customerId);

        // Purchases by staff earn nothing and change nothing.
        if (customer.isStaff(this.staff)) {
            return;
        }
        
        // For a new sale whose customer has no GSM number, a zero bonus is stored and marked
        // claimed, so the sale still has a bonus row that can never pay out. Customer and staff
        // are set after persist; JPA tracks those changes on the managed entity.
        if (!CommonDataUtils.containsGSM(customer.getMobilePhone()) && !this.updating) {
            this.bonus = new CustomerBonus();
            this.bonus.setBonusId(CommonRandomNoUtils.getRandomUUID());
            this.bonus.setBonusPoint(0);
            this.bonus.setClaimed(Boolean.TRUE);
            this.bonus.setDateOfBonus(timeOfSales);
            this.bonus.setType(algorithmCode);
            this.bonus.setUsedRate(bonusRate);
            this.bonus.setPurchaseValue(currentPurchase);
            this.bonus.setRelatedSales(salesReference);
            this.bonus.setRemarks("No proper mobile found");
            this.bonus.setBonusValue(0L);
            em.persist(this.bonus);
            this.bonus.setCustomer(customer);
            this.bonus.setStaff(this.staff);
            return;
        }
       
        // A non-positive minimum turns rewards off, after the no-mobile record above has been
        // handled.
        if (minimumPurchase <= 0) {
            return;
        }

        if (currentPurchase >= minimumPurchase) {
            double points;

            if (visitsonly) {
                points = 1.0d;
            } else {
                // Both operands are Long, so the division truncates before widening to double. For
                // example, 2500 / 1000 gives 2.0.
                points = currentPurchase / minimumPurchase;
            }

            this.loyaltyPoints = (int) points;

            Global.log(this, "points: " + points);


            Global.log(this, "algorithms: " + algorithmCode);
            Global.log(this, "intantValue: " + intantCreditValue);
            Global.log(this, "loyalprices: " + loyalprices);
            Global.log(this, "discount: " + discount);

            // Proxy customers return here, before any bonus or customer update is written.
            if (customer.getSalesCustProxy()) {
                Global.log(this, "No bonus, sales proxy...");
                return;
            }

            valueEarned = CommonMathsUtil.calculateXPercentageOfValueY(bonusRate, currentPurchase);
            // The prior point and credit totals are read before this call writes or changes the
            // sale's bonus.
            Long totalPreviousPoints = new SumPointsForCustomer(customerId).performBusiness(em);
            Long totalPreviousBonusValue = new SumPointsForCustomer.SumTotalCreditDueForCustomer(customerId).performBusiness(em);

            Global.log(this, "totalPreviousBonus: " + totalPreviousPoints);
            Global.log(this, "maxBonusValue: " + maxBonusPoints);
            Global.log(this, "totalPurchase: " + currentPurchase);
            Global.log(this, "minimumPurchase: " + minimumPurchase);
            Global.log(this, "bonusRate: " + bonusRate);
            Global.log(this, "valueEarned: " + valueEarned);

            // Running again for the same cart updates the existing row instead of adding a second
            // one. LoadSalesBonusForSalesOperation depends on there being exactly one row per
            // cart.
            Boolean availableBonusOnSale = new IsSalesAlreadyBonusedOperation(this.sales.getCartNumber()).performBusiness(em);
            // Reset on every qualifying sale; it is set true again only when the points threshold
            // below is reached.
            customer.setBonusActive(false);

            if (availableBonusOnSale) {
                this.bonus = new LoadSalesBonusForSalesOperation(this.sales.getCartNumber()).performBusiness(em);
                this.bonus.setBonusValue(valueEarned);
                this.bonus.setBonusPoint(loyaltyPoints);
                this.bonus.setType(algorithmCode);
                this.bonus.setUsedRate(bonusRate);
                this.bonus.setPurchaseValue(currentPurchase);
                em.merge(this.bonus);
            } else {
                // A new bonus starts unclaimed and is dated at the sale time, not at the time it
                // is written.
                this.bonus = new CustomerBonus();
                this.bonus.setBonusId(CommonRandomNoUtils.getRandomUUID());
                this.bonus.setBonusPoint(loyaltyPoints);
                this.bonus.setClaimed(Boolean.FALSE);
                this.bonus.setDateOfBonus(timeOfSales);
                this.bonus.setType(algorithmCode);
                this.bonus.setUsedRate(bonusRate);
                this.bonus.setPurchaseValue(currentPurchase);
                this.bonus.setRelatedSales(salesReference);
                this.bonus.setRemarks(L.say("#1, #2", new String[]{CommonMathsUtil.formatToOrdinaryViewable(minimumPurchase), salesReference}));
                this.bonus.setBonusValue(valueEarned);
                em.persist(this.bonus);
                this.bonus.setCustomer(customer);
                this.bonus.setStaff(this.staff);
            }

            // The new total is the prior points plus this sale's points, for example 4 + 2 = 6.
            totalPointsEarned = loyaltyPoints + totalPreviousPoints;
            customer.setBonusPoints(loyaltyPoints + totalPreviousPoints);
            customer.setTrustLevel(Customer.TrustLevel.TRUSTED);

            totalCreditEarned = totalPreviousBonusValue + valueEarned;
            // maxCreditValue holds the cumulative credit. It is the score used for the value-based
            // tiers further down.
            customer.setMaxCreditValue(totalCreditEarned);
            System.out.println("Total points: " + (totalPreviousPoints + loyaltyPoints));
            // With a threshold of 5, a total of 6 activates the bonus. A total of 4 leaves
            // bonusActive false, and the whole block is skipped.
            if (totalPreviousPoints + loyaltyPoints >= new Long(maxBonusPoints)) {
                customer.setBonusActive(true);

                Long amountEarned = 0L;
                boolean messagesScheduled = false;

                // Notices go out with an amount of 0. The result is kept so the Loyalty upgrade
                // below does not send a second SMS.
                if (intantCreditValue) {
                    messagesScheduled = notifyCustomer(em, customer, amountEarned, totalPreviousPoints);
                }

                // Converting to a coupon resets the customer's discount to 0. The new code is kept
                // for getCouponCode and sent by SMS and email.
                if (usecoupon) {
                    customer.setDiscountLevel(0.f);
                    LoyaltyPointsManager.ConvertToCoupon cc = new LoyaltyPointsManager.ConvertToCoupon(this.customerId, staff);
                    cc.performBusiness(em);
                    this.couponCode = cc.getCouponCode();
                    notifyCoupon(em, customer, couponCode);
                }

                // Upgrades a "Regular" customer to "Loyalty" only once, because later calls see
                // the new type. getLoyaltyType must not be null.
                if (loyalprices && customer.getLoyaltyType().equalsIgnoreCase("Regular")) {
                    customer.setLoyaltyType("Loyalty");
                    customer.setLoyaltyStatusDate(new Date());
                    customer.setDiscountLevel(0.f);
                    if (!messagesScheduled) {
                        notifyCustomer(em, customer, amountEarned, totalPreviousPoints);
                    }
                }

                if (discount && plans.isEmpty() == false) {

                    List<Integer> scoremap = getPointsScore(plans);
                    Global.log(this, "Loaded Score list: " + scoremap);
                    Integer score = customer.getBonusPoints().intValue();
                    Global.log(this, "Current score: " + score);
                    // Example: tiers with visits 3, 5 and 10 (all with discounts) sort descending
                    // to [10, 5, 3]. A score of 6 fails at 10 and matches 5 at i = 1, giving level
                    // 3 - 1 = 2. getDiscount then looks up the plan whose index is 2.
                    Integer level = findScoreLevel(score, scoremap);
                    Global.log(this, "Current level: " + level);
                    Double nDiscount = getDiscount(level, plans);

                    // A null result leaves the discount as it was, which may be the 0 set by the
                    // coupon or upgrade steps above.
                    if (nDiscount != null) {
                        Global.log(this, "Matching discount: " + nDiscount);
                        customer.setDiscountLevel(nDiscount.floatValue());
                    } else {
                        Global.log(this, "No matching discounts...");
                    }
                }
            }

            // Track value earned
            Long cumEarned = totalPreviousBonusValue + valueEarned;
            System.out.println("Total Value: " + cumEarned);
            System.out.println("Total Min Value: " + minPurchaseCummulativeSum);

            // This gate is independent of the points threshold, so both blocks can run in one call
            // and repeat the coupon and notice steps. Example: prior credit 300 + earned 100 =
            // 400, which is above a minimum of 250, so the block runs. A value equal to the
            // minimum does not pass.
            if (cumEarned > 0L && cumEarned > minPurchaseCummulativeSum) {

                Long amountEarned = 0L;
                boolean messagesScheduled = false;

                if (intantCreditValue) {
                    customer.setDiscountLevel(0.f);
                    messagesScheduled = notifyCustomer(em, customer, amountEarned, totalPreviousPoints);
                }

                // The code is stored for getCouponCode, but this block sends no coupon message.
                if (usecoupon) {
                    customer.setDiscountLevel(0.f);
                    LoyaltyPointsManager.ConvertToCoupon cc = new LoyaltyPointsManager.ConvertToCoupon(this.customerId, staff);
                    cc.performBusiness(em);
                    this.couponCode = cc.getCouponCode();
                }

                if (loyalprices && customer.getLoyaltyType().equalsIgnoreCase("Regular")) {
                    customer.setLoyaltyType("Loyalty");
                    customer.setLoyaltyStatusDate(new Date());
                    customer.setDiscountLevel(0.f);
                    if (!messagesScheduled) {
                        notifyCustomer(em, customer, amountEarned, totalPreviousPoints);
                    }
                }

                if (discount && plans.isEmpty() == false) {
                    List<Long> scoremap = getValueScore(plans);
                    Global.log(this, "Loaded Score list: " + scoremap);
                    Long score = customer.getMaxCreditValue();
                    Global.log(this, "Current score: " + score);
                    // The value tiers compare strictly. With prices [1000, 500], a credit of
                    // exactly 500 gives level 0, and getDiscount(0) finds a discount only if some
                    // plan has index 0.
                    Integer level = findValueLevel(score, scoremap);
                    Global.log(this, "Current level: " + level);
                    Double nDiscount = getDiscount(level, plans);
                    // Only a positive discount is applied, and only then does the loyalty type
                    // become "Discount".
                    if (nDiscount != null && nDiscount > 0.0) {
                        Global.log(this, "Matching discount: " + nDiscount);
                        customer.setDiscountLevel(nDiscount.floatValue());
                        customer.setLoyaltyType("Discount");
                    } else {
                        Global.log(this, "No matching discounts...");
                    }
                }
            }

            if (customer.getLoyaltyType().equalsIgnoreCase("Loyalty")) {
            }

        } else {
            // Below the minimum, an existing bonus for this cart is zeroed. The customer's totals
            // and flags are not touched.
            Boolean availableBonusOnSale = new IsSalesAlreadyBonusedOperation(this.sales.getCartNumber()).performBusiness(em);
            if (availableBonusOnSale) {
                this.bonus = new LoadSalesBonusForSalesOperation(this.sales.getCartNumber()).performBusiness(em);
                bonus.setBonusValue(0L);
                bonus.setBonusPoint(0);
                em.merge(bonus);
            }
        }
    }

    private Double getPointsMapForDiscountsLevels(Customer c, List<LoyaltyDiscountPlan> pPlanList) {
        Collections.sort(pPlanList);
        Map<Integer, Integer> visitsMap = new HashMap<>();
        Map<Integer, Long> valuesMap = new HashMap<>();
        Map<Integer, Double> discounts = new HashMap<>();

        for (LoyaltyDiscountPlan dlevel : pPlanList) {
            visitsMap.put(dlevel.getIndex(), dlevel.getVisits());
            valuesMap.put(dlevel.getIndex(), dlevel.getPrice());
            discounts.put(dlevel.getIndex(), dlevel.getDiscount());
        }

        return 0.0d;
    }

    /**
     * A null or empty setting gives an empty list. Otherwise Gson parses a DiscountSettingsPack,
     * and malformed JSON makes Gson throw.
     */
    private List<LoyaltyDiscountPlan> setup(String rawMatMap) {

        if (rawMatMap == null || rawMatMap.isEmpty()) {
            return new ArrayList<>();
        } else {
            Gson ss = new Gson();
            DiscountSettingsPack ppp = ss.fromJson(rawMatMap, DiscountSettingsPack.class);
            return ppp.getpPlanList();
        }
    }

    /**
     * Sorts the shared plan list in place and maps each plan index to its discount; if indexes
     * repeat, the plan later in sorted order wins. A level with no plan of that index returns
     * null.
     */
    private Double getDiscount(int level, List<LoyaltyDiscountPlan> pPlanList) {
        Collections.sort(pPlanList);
        Map<Integer, Double> discounts = new HashMap<>();

        for (LoyaltyDiscountPlan dlevel : pPlanList) {
            discounts.put(dlevel.getIndex(), dlevel.getDiscount());
        }

        return discounts.get(level);
    }

    /**
     * Collects, in sorted plan order, the visit thresholds of the plans that have a positive
     * discount.
     */
    private List<Integer> getPointsScore(List<LoyaltyDiscountPlan> pPlanList) {
        Collections.sort(pPlanList);
        List<Integer> lst = new ArrayList<>();

        for (LoyaltyDiscountPlan dlevel : pPlanList) {
            if (dlevel.getDiscount() > 0.0d) {
                lst.add(dlevel.getVisits());
            }
        }

        return lst;
    }

    /**
     * Collects, in sorted plan order, the price thresholds of the plans that have a positive
     * discount.
     */
    private List<Long> getValueScore(List<LoyaltyDiscountPlan> pPlanList) {
        Collections.sort(pPlanList);
        List<Long> lst = new ArrayList<>();

        for (LoyaltyDiscountPlan dlevel : pPlanList) {
            if (dlevel.getDiscount() > 0.0d) {
                lst.add(dlevel.getPrice());
            }
        }

        return lst;
    }

    /**
     * Sorts the given list descending in place. It returns size minus the position of the first
     * threshold at or below the score, so a score below every threshold, or an empty list, gives
     * 0.
     */
    private int findScoreLevel(int score, List<Integer> levelScores) {
        Collections.sort(levelScores);
        Collections.reverse(levelScores);

        System.out.println(levelScores);

        for (int i = 0; i < levelScores.size(); i++) {
            Integer get = levelScores.get(i);

            if (score >= get) {
                return levelScores.size() - i;
            }
        }
        return 0;
    }

    /**
     * Works like findScoreLevel but needs the score to be strictly above a threshold.
     */
    private int findValueLevel(Long score, List<Long> levelScores) {
        Collections.sort(levelScores);
        Collections.reverse(levelScores);

        System.out.println(levelScores);

        for (int i = 0; i < levelScores.size(); i++) {
            Long get = levelScores.get(i);

            if (score > get) {
                return levelScores.size() - i;
            }
        }

        return 0;
    }

    /**
     * Zeroes the points, value and purchase of the one bonus linked to a sale and marks it with a
     * cancel remark. JPA getSingleResult throws when the cart has no bonus or more than one.
     */
    public static class ClearBonusForSalesOperation extends AbstractWriteDataOperation {

        private Sales sales;

        public ClearBonusForSalesOperation(Sales sales) {
            this.sales = sales;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {
            CustomerBonus bonus = new LoadSalesBonusForSalesOperation(this.sales.getCartNumber()).performBusiness(em);
            bonus.setBonusPoint(0);
            bonus.setBonusValue(0L);
            bonus.setPurchaseValue(0L);
            bonus.setRemarks(L.say("Bonus Cancelled", new String[]{""}));
            em.merge(bonus);
        }
    }

    /**
     * True when one or more bonus rows have this cart number as relatedSales.
     */
    public static class IsSalesAlreadyBonusedOperation extends AbstractReadDataOperation<Boolean> {

        private String salesCartNo;

        public IsSalesAlreadyBonusedOperation(String salesCartNo) {
            this.salesCartNo = salesCartNo;
        }

        @Override
        public Boolean performBusiness(EntityManager em) throws Exception {
            Long l = (Long) getQuery(em, "SELECT COUNT(b.id) FROM CustomerBonus b WHERE b.relatedSales=:sales").setParameter("sales", this.salesCartNo).getSingleResult();
            if (l == null) {
                return Boolean.FALSE;
            }
            if (l.equals(0L)) {
                return Boolean.FALSE;
            }
            return Boolean.TRUE;
        }
    }

    /**
     * Loads the bonus for a cart. JPA getSingleResult throws when there is no match or more than
     * one.
     */
    public static class LoadSalesBonusForSalesOperation extends AbstractReadDataOperation<CustomerBonus> {

        private String salesCartNo;

        public LoadSalesBonusForSalesOperation(String salesCartNo) {
            this.salesCartNo = salesCartNo;
        }

        @Override
        public CustomerBonus performBusiness(EntityManager em) throws Exception {
            return (CustomerBonus) getQuery(em, "SELECT b FROM CustomerBonus b WHERE b.relatedSales=:sales").setParameter("sales", this.salesCartNo).getSingleResult();
        }
    }
}
