/*
 * Converts a customer's loyalty points into a coupon code and sends that code to the customer's
 * mobile phone. performAction shows a bonus form for the customer this action holds and reads back
 * an AwardVariables. For the COUPONS award type it may refuse customers with a negative wallet
 * balance, then asks an operation to create the coupon Promotion. On success it starts a
 * SendCouponCodeToCustomerPlug as an event and shows the code to the operator. The plug builds the
 * customer message from the promotion, the configured reward maximum and the licence account
 * details, then sends it through the Harmony web service.
 */
package com.daldevex.harmony.plugin.customer;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINType;
import com.daldevex.harmony.plugin.customer.promos.CustomerBonusAlertForm;
import com.daldevex.harmony.plugin.customer.promos.CustomerBonusAwardForm;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.Promotion;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;
import com.daldevex.salespoint.operations.customer.bonus.ConvertBonusPointsToCreditOperation;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import java.util.Date;

import javax.swing.ImageIcon;

/**
 * Menu action bound to one customer, fixed when it is built, and to the customer table model it
 * was opened from.
 */
public class GenerateBonusCouponForCustomerAction extends HAExtendedUIPluginAction {

    private Customer customer;

    public GenerateBonusCouponForCustomerAction(Customer c, AbstractDataManagementTableModel<Customer> list) {
        super(L.say("Convert Loyalty Points To Credit...","") , list,
                "promotion32.png");
        customer=c;
    }
            
     /**
      * Restricts the action to the CLASSIC licence account type.
      */
     @Override
     public LINType.LINTAccount getPermittedLicenseType() {
        return LINType.LINTAccount.CLASSIC;
     }   

    /**
     * The dialog result must be an AwardVariables; a null result means the form was cancelled, and
     * the action ends with nothing created.
     */
    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        CustomerBonusAlertForm bonusForm = new CustomerBonusAlertForm();
        bonusForm.setCustomerObject(customer);
        ManageLoyaltySettingsAction.AwardVariables awardVariables =
                (ManageLoyaltySettingsAction.AwardVariables) ops.takeInputBeforeContinue(bonusForm, 500, 600, true);
        if (awardVariables == null) return;
        Long creditValue = awardVariables.getCredit();
        Date expireDate = awardVariables.getExpireDate();
        Boolean ignoreDebtors = awardVariables.getIgnoreDebtors();
        CustomerBonusAwardForm.BonusAwardType awardType = awardVariables.getBonusAwardType();

        // Only COUPONS has work attached; any other award type leaves the switch without creating
        // anything.
        switch (awardType) {
            case COUPONS:
                // When the form's ignoreDebtors flag is set, the wallet balance is checked first:
                // a balance of -1 blocks the coupon, while a balance of exactly 0 passes.
                if(ignoreDebtors){
                    //we should first get his credit wallet balance
                     Long creditBalance = new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(customer.getId()).operate();
                     if(creditBalance < 0){
                         ops.notifyBeforeClosing("Unable To Generate Bonus Coupon For This Customer Due To A Negative Credit Balance. (Customer Still Owes)");
                         return;
                     }
                }
                ConvertBonusPointsToCreditOperation.GiveBonusPointToCouponCodeOperation bonusCouponOperation =
                        new ConvertBonusPointsToCreditOperation.GiveBonusPointToCouponCodeOperation(creditValue, expireDate, customer.getId());
                // The coupon's value and expiry come straight from the form's credit and
                // expireDate, and it is tied to the customer's id.
                Promotion coupon = bonusCouponOperation.operate();
                // A null Promotion means no coupon was produced; the operator is told and no
                // message is sent.
                if(coupon!=null){
                // The customer message is sent by a separate plug run as an event, while the
                // operator also gets the code in the dialog below so it can be passed on by hand.
                UIContext.get().startEvent(new SendCouponCodeToCustomerPlug(customer, coupon));

                // Placeholders #1 to #4 are filled in order: the finance-formatted credit value,
                // the customer name, the mobile number and the coupon code.
                ops.notifyBeforeContinue(L.say("A Bonus Coupon Code With A Value of #1 has been generated for #2 (#3). The Code is #4. "
                        + "Please Send This Code To Customer TO Use In Their Next Purchase",
                        CommonMathsUtil.formatToFinanceStandard(creditValue),
                        customer.getCustomerName(),customer.getMobilePhone(),
                        coupon.getCouponCode()));
                 }else{
                     ops.notifyBeforeClosing("Unable To Generate Bonus Coupon For This Customer");
                 }
            default:
            break;
        }
    }

    /**
     * Background task that texts a single coupon code to one customer; the customer's mobile phone
     * is what it hands to its parent constructor.
     */
    public static class SendCouponCodeToCustomerPlug extends AbstractSpikeActivityPlug {

        private Customer customer;
        private Promotion promotion;

        public SendCouponCodeToCustomerPlug(Customer c, Promotion promo) {
            super(c.getMobilePhone());
            customer = c;
            promotion = promo;
        }

        /**
         * Steps run in order: mark started, build the message, send it, store the service's reply
         * text, mark complete, then leave the event view. If sending throws, the exception
         * propagates and complete is never set. row and col are not used.
         */
        @Override
        public void computeUpdate(SpikeActivityPlugExecutorModel executorModel ,int row, int col) throws Exception {
            setStarted(true);
            // #2 in the message is this configured maximum, defaulting to 0, not a count read from
            // the customer.
            int customerBonusMax = HADataBinder.getInt("customer.reward.max.points", 0);

            HarmonyWebService web = UIContext.get().getHarmonyService();
            // #5 is the promotion's price deduction in finance format and #6 its formatted end
            // date, so the text repeats the coupon's value and expiry.
            String message = L.say("Congratulations #1, for earning #2 points, #3, #4 has awarded you "
                    + "a total credit of #5 for your next purchase on or before #6. This will cover"
                    + " any item you choose. Please Provide this code at "
                    + "the counter during your next purchase: Code #7 ", customer.getFirstname(), customerBonusMax,
                    UIContext.get().getLicense().getAccountName(),
                    UIContext.get().getLicense().getAccountHqAddress(),
                    CommonMathsUtil.formatToFinanceStandard(promotion.getDeductionOnPrice()),
                    CommonDateUtils.formatDate3(promotion.getEndDate()), promotion.getCouponCode());
            SpikeResponseMap respMap = web.sendBasicMessageNow(message, customer.getMobilePhone(), "BONUS!!!");

            setMessage(respMap.getMessage());
            setComplete(true);

            removeFromEventView(1);

        }

        @Override
        public ImageIcon getIcon() {

            return ImageResources.get().findImageIcon("promotion24.png");
        }
    }
}
