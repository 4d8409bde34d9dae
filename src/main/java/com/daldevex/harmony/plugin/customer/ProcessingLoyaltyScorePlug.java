/*
 * Converts the bonus points of each customer in a given list into either a coupon promotion or
 * purchase credit, and reports progress through setMessage. computeUpdate reads the award settings
 * once. The switch on the award type then picks one loop, which walks the customers in list order.
 * In that loop a customer may be skipped as a debtor; otherwise a per-customer operation converts
 * the points, and on success an SMS may be queued through BroadcastScheduleManager. A failed
 * conversion is logged, shown and followed by a pause, and the loop moves on, so one bad customer
 * does not stop the batch. setStarted(true) comes first and setComplete(true) last, whichever case
 * ran.
 */
package com.daldevex.harmony.plugin.customer;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.plugin.customer.promos.CustomerBonusAwardForm;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.spike.BroadcastScheduleManager;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.Promotion;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;
import com.daldevex.salespoint.operations.customer.bonus.ConvertBonusPointsToCreditOperation;

import ha.lang.L;

import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;

public class ProcessingLoyaltyScorePlug extends AbstractSpikeActivityPlug {

    /**
     * Customers to reward; the list reference is kept as passed, so changes made to it before
     * computeUpdate runs are seen by the loops.
     */
    private final List<Customer> eligibles;
    /**
     * Award settings giving the rate, expiry date, debtor flag and award type.
     */
    private final ManageLoyaltySettingsAction.AwardVariables aw;
    /**
     * Used only by the credit conversion.
     */
    private final UserKeys admin;
    /**
     * Template filled by L.say. The coupon branch passes only the formatted amount, while the
     * credit branch passes the customer name and then the amount, so the placeholders must suit
     * the chosen award type.
     */
    private final String defaultLoyalMessafe;

    public ProcessingLoyaltyScorePlug(List<Customer> eligibles,
                                      ManageLoyaltySettingsAction.AwardVariables aw,
                                      UserKeys admin,
                                      String defaultLoyalMessafe) {
        this.eligibles = eligibles;
        this.aw = aw;
        this.admin = admin;
        this.defaultLoyalMessafe = defaultLoyalMessafe;
    }


    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
        setStarted(true);
        setMessage("Processing Customer Loyalty Points...");

        // rates goes unchanged to every conversion, while expireDate is used only by the coupon
        // branch.
        Double rates = aw.getBonusRateValue();
        Date expireDate = aw.getExpireDate();
        // when set, customers with a negative wallet balance are skipped
        Boolean ignoreDebtors = aw.getIgnoreDebtors();
        // One subject is shared by every SMS in this run, with "GREETINGS" as the fallback value
        // handed to HADataBinder.
        String subject = HADataBinder.get("default.sms.notification.sender", "GREETINGS");

        CustomerBonusAwardForm.BonusAwardType awardType = aw.getBonusAwardType();

        // There is no default case: any other award type converts nothing and the plug still
        // reports completion.
        switch (awardType) {
            case COUPONS:
                for (Customer customer : eligibles) {
                    // Only the coupon loop skips customers whose getSalesCustProxy() is true; the
                    // credit loop converts them too.
                    if (customer.getSalesCustProxy())
                        continue;

                    setMessage("Awarding Coupons To Customer..." + customer.getCustomerName());


                    // The wallet balance is queried only when the flag is set, once per customer;
                    // only a negative balance is skipped, so -1 is skipped and 0 is still awarded.
                    if (ignoreDebtors) {
                        Long creditBalance = new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(customer.getId()).operate();
                        if (creditBalance < 0L)
                            continue;
                    }

                    ConvertBonusPointsToCreditOperation.ConvertBonusPointToCouponCodeOperation cvb = new ConvertBonusPointsToCreditOperation.ConvertBonusPointToCouponCodeOperation(expireDate,
                            rates, customer.getId());

                    // A null promotion counts as a failed conversion.
                    Promotion convertedPromotion = cvb.operate();

                    if (convertedPromotion == null) {
                        Global.logError(this, "Converting Loyalty: " + convertedPromotion);
                        setMessage("Unable to process Customer Reward: " + customer.getCustomerName());
                        pausePlugSignal(3);
                        continue;
                    }

                    // The SMS switch is read again for each customer and defaults to off, so no
                    // SMS is queued unless the setting is enabled.
                    Boolean sendSMS = HADataBinder.getBool("enable.loyalty.sms.alert", false);
                    if (sendSMS) {

                        Long given = convertedPromotion.getDeductionOnPrice();
                        String givenValue = CommonMathsUtil.formatToOrdinaryViewable(given);

                        // A zero-valued coupon produces no message.
                        if (given > 0L) {
                            String message = L.say(defaultLoyalMessafe, givenValue);
                            String code = CommonRandomNoUtils.getRandomUUID();
                            // Each SMS gets its own random UUID code, the mobile number as
                            // filtered by filterGsmFromDump, the current time and a "BONUS: "
                            // title with today's formatted date; saveCast then stores it.
                            BroadcastScheduleManager sms = new BroadcastScheduleManager(subject,
                                    message, CommonDataUtils.filterGsmFromDump(customer.getMobilePhone()),
                                    new Date(), "BONUS: "
                                    + CommonDateUtils.formatDate2(new Date()), code);
                            sms.saveCast();
                        }
                    }

                }
                break;
            case CREDITS:
                for (Customer customer : eligibles) {

                    setMessage("Awarding Purchase Credits Customer..." + customer.getCustomerName());

                    if (ignoreDebtors) {
                        Long creditBalance = new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(customer.getId()).operate();
                        if (creditBalance < 0L)
                            continue;
                    }

                    // A new random UUID is generated for each customer's conversion.
                    ConvertBonusPointsToCreditOperation cv = new ConvertBonusPointsToCreditOperation(CommonRandomNoUtils.getRandomUUID(),
                            rates, customer.getId(), admin);

                    // Only when operate() returns true is getAmountToGiveBack read from this same
                    // object for the SMS.
                    boolean converted = cv.operate();

                    if (!converted) {
                        Global.logError(this, "Converting Loyalty: " + converted);
                        setMessage("Unable to process Customer Reward: " + customer.getCustomerName());
                        pausePlugSignal(3);
                        continue;
                    }

                    Boolean sendSMS = HADataBinder.getBool("enable.loyalty.sms.alert", false);
                    if (sendSMS) {
                        Long given = cv.getAmountToGiveBack();

                        if (given > 0L) {
                            String givenValue = CommonMathsUtil.formatToOrdinaryViewable(given);
                            String message = L.say(defaultLoyalMessafe, customer.getCustomerName(), givenValue);
                            String code = CommonRandomNoUtils.getRandomUUID();
                            BroadcastScheduleManager sms = new BroadcastScheduleManager(subject,
                                    message, CommonDataUtils.filterGsmFromDump(customer.getMobilePhone()),
                                    new Date(), "BONUS: "
                                    + CommonDateUtils.formatDate2(new Date()), code);
                            sms.saveCast();
                        }
                    }

                }
                break;
        }


        // Also reached at once when eligibles is empty.
        setComplete(true);
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("promotion24.png");
    }
}
