/*
 * Moves one customer's loyalty point balance into a wallet on the external app. The action stops
 * unless the customer's mobile field contains a number. It then shows the loyalty table with the
 * total points due and asks for approval. On approval it runs a plug that builds a wallet-credit
 * request, signs it with the stored API private key and merchant id, and posts it. On success the
 * plug saves a negative bonus record for the same points, which empties the local balance. The
 * plug exposes two results, the response and a local-debit flag, and the action picks one of three
 * messages from them.
 */
package com.daldevex.harmony.plugin.customer.promos;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.customer.various.CustomerLoyaltyRewardTableModel;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerBonus;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleTableDataWithApprovalButtonPanel;
import com.daldevex.salespoint.operations.customer.bonus.AddNewBonusObjectToCustomerOperation;
import com.daldevex.salespoint.operations.customer.bonus.SumPointsForCustomer;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import java.util.Date;

import javax.swing.ImageIcon;

public class CreateCreditForCustomerAction extends HAExtendedUIPluginAction {

    /**
     * Every lookup and request uses this customer's id and mobile field.
     */
    private final Customer customer;

    public CreateCreditForCustomerAction(Customer customer) {
        super(L.say("Convert Loyalty To StorePoint App (Beta)", ""), "loyalty32.png");
        this.customer = customer;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        CustomerLoyaltyRewardTableModel cloyal = new CustomerLoyaltyRewardTableModel(customer.getId(), CustomerLoyaltyRewardTableModel.SMALL);

        // This check must pass before anything else runs, because the plug sends the first number
        // filtered from this same field.
        if (!CommonDataUtils.containsGSM(customer.getMobilePhone())) {
            ops.notifyBeforeClosing(L.say("No Proper Mobile Number Found for this customer. A proper mobile no that tallies with the StorePoint App Account must be added", ""));
            return;
        }

        // This total is computed for the question text only. The plug adds up the points again
        // when it runs, so the amount posted is the total at that moment.
        Long point = new SumPointsForCustomer.SumTotalCreditDueForCustomer(customer.getId()).operate();

        SimpleTableDataWithApprovalButtonPanel approve = new SimpleTableDataWithApprovalButtonPanel<>(cloyal);
        approve.setQuestion(L.say("Loyalty Points To StorePoint Wallet Converter. Total Points: #1. Note: Once this points are posted to StorePoint App, they will not be available on this system for access anymore. ",
                CommonMathsUtil.formatToOrdinaryViewable(point)));

        // The approval panel is shown at 750 by 500 and returns a Boolean. Both null and false
        // count as declined.
        Boolean approved = (Boolean) ops.takeInputBeforeContinue(approve, 750, 500);
        if (approved != null && approved) {

            // run the conversion
            ConvertPointsStorePointAppPlug cplug = new ConvertPointsStorePointAppPlug(customer);
            ops.runProcessAndClose(cplug, true);
            SpikeResponseMap resp = cplug.getResp();
            // The first outcome needs both a remote success and a local debit. A remote success
            // without the debit means the points now exist in both places, which is why that
            // message warns against converting again. Every other case, including a null response,
            // is reported as a failure.
            if (resp != null && resp.isSuccess() && cplug.isLocalDebited()) {
                
                    ops.notifyBeforeClosing(L.say("Loyalty point converted successfully", ""));
            } else if (resp != null && resp.isSuccess()) {
                ops.notifyBeforeClosing(L.say("Loyalty points were posted to the StorePoint App but could not be removed from this system. Do not convert again for this customer; contact support.", ""));
            }else{
                ops.notifyBeforeClosing(L.say("Unable to convert loyalty points. Try again later", ""));
                
            }

        }
    }

    private static class ConvertPointsStorePointAppPlug extends AbstractSpikeActivityPlug {

        private final Customer customer;
        private SpikeResponseMap resp;
        /**
         * Becomes true only when the negative bonus record has been added. Otherwise it stays
         * false, even if the remote credit succeeded.
         */
        private boolean localDebited;

        public ConvertPointsStorePointAppPlug(Customer customer) {
            super(false, customer.getMobilePhone());
            this.customer = customer;
            setMessage(L.say("Convering loyalty points to Storepoint wallet balance...", ""));

        }

        public SpikeResponseMap getResp() {
            return resp;
        }

        public boolean isLocalDebited() {
            return localDebited;
        }

        @Override
        public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
            setStarted(true);

            // Both values default to empty strings when registration never stored them.
            String apiPrvKey = HADataBinder.get("storepoint.api.private.key", "");
            String merchantId = HADataBinder.get("storepoint.merchant.id", "");

            setMessage(L.say("Convering loyalty points to Storepoint wallet balance...Please wait and be connected online...", ""));

            WalletCreditRequest smerchant = new WalletCreditRequest();

            // Takes the first number found in the mobile field. This relies on the containsGSM
            // check in performAction having found at least one.
            String mobileNo = CommonDataUtils.filterGsmFromDump(customer.getMobilePhone()).get(0);
            Long point = new SumPointsForCustomer.SumTotalCreditDueForCustomer(customer.getId()).operate();
            try {

                Date date = new Date();
                // The random reference is sent with the request and reused as the local bonus id,
                // which links the remote credit to the local debit.
                String transactionRef = CommonRandomNoUtils.getRandomUUID();
                smerchant.setAmount(point);
                smerchant.setMerchantId(merchantId);
                smerchant.setMerchantTime(CommonDateUtils.formatDateTime(date));
                smerchant.setMobileNo(mobileNo);
                smerchant.setTransactionRef(transactionRef);
                // Signing happens last, after every field has been set, using the private key
                // stored at registration.
                smerchant.sign(apiPrvKey);

                String storeId = UIContext.get().getLicenseId();
                HarmonyWebService web = UIContext.get().getHarmonyService();
                resp = web.createPointForCustomer(storeId, smerchant);

                // The local debit is attempted only after a successful remote credit, so a failed
                // post leaves the points here unchanged.
                if (resp.isSuccess()) {
                    CustomerBonus bonus = new CustomerBonus();
                    bonus.setBonusId(transactionRef);
                    bonus.setBonusPoint(0);
                    bonus.setClaimed(false);
                    bonus.setDateOfBonus(date);
                    bonus.setType("");
                    bonus.setUsedRate(0.0);
                    bonus.setPurchaseValue(0L);
                    bonus.setRelatedSales("");
                    bonus.setRemarks(L.say("Points converted to app", ""));
                    // The points are stored as a negative bonus value. For example, 1500 points
                    // are posted as amount 1500 and recorded here as -1500, so the customer's sum
                    // drops by 1500.
                    bonus.setBonusValue(-point);

                    AddNewBonusObjectToCustomerOperation addbon = new AddNewBonusObjectToCustomerOperation(customer.getId(), bonus);

                    Boolean debited = addbon.operate();

                    // The Boolean result is compared with Boolean.TRUE, so a null or false result
                    // leaves localDebited false.
                    if (Boolean.TRUE.equals(debited)) {
                        localDebited = true;
                        setMessage("Account credited successfully");

                    }
                }

            } catch (Exception exception) {
                // An exception after a successful post can leave resp successful while
                // localDebited stays false, and the action reports that case as posted but not
                // removed.
                exception.printStackTrace();
            }
            // Completion is set on every path, because exceptions are caught above.
            setComplete(true);
        }

        @Override
        public ImageIcon getIcon() {
            throw new UnsupportedOperationException("Not supported yet.");
        }

    }

}
