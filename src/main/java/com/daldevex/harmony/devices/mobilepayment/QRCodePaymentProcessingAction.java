/*
 * Adds a "Capture-Pay" checkout action that collects a sale's payment through a scanned
 * mobile-payment code. performAction stops at the first failing check, in order: audit lockdown,
 * expired subscription, license date set in the future, empty cart, missing customer loader or
 * customer, missing merchant account, missing provider. It then packs the customer, merchant,
 * store and session data into MobilePaySettings and runs KobobitRequestPaymentPlug. That plug
 * registers a payment panel as the capture listener for the sales session, waits for the panel's
 * payment tracks, posts the sale with them, and unregisters the listener afterwards.
 */
package com.daldevex.harmony.devices.mobilepayment;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.salespoint.PostSalesListener;
import com.daldevex.harmony.salespoint.SalesCustomerLoader;
import com.daldevex.harmony.salespoint.SalesInteractionListener;
import com.daldevex.harmony.salespoint.actions.CheckOutSalesAction;
import com.daldevex.harmony.salespoint.actions.SalesTransactionPostingAction;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentTrack;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;

public class QRCodePaymentProcessingAction extends CheckOutSalesAction {
    private final SalesInteractionListener outer;

    public QRCodePaymentProcessingAction(SalesShoppingCartPackTableModel sp, SalesCustomerLoader c,
                                         PostSalesListener postListener,
                                         SalesInteractionListener outer, SalesSettings settings) {
        super(sp, c, postListener, settings);
        this.outer = outer;
        setActionName("Capture-Pay");
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        // Set before any notice so every dialog below is parented to the outer sales frame.
        ops.setFatherFrame(this.outer.getFatherFrame());

        // An absent setting counts as no lockdown.
        boolean lockDown = HADataBinder.getBool("audit.progress.lockdown", false);
        if (lockDown) {
            ops.notifyBeforeClosing(L.say("General Admin Sales Lockdown in Progress. Please wait or consult admin",
                    new String[]{""}));
            return;
        }


        Date licenseDate = getLicense().getLicenseDate();
        Date nextAct = getLicense().getNextLicenseRenewalDate();
        // An expired renewal date blocks only subscription accounts; other licenses continue.
        if (CommonDateUtils.hasDatePassed(nextAct) && UIContext.get().isSubcriptionAccount()) {
            ops.notifyBeforeClosing(L.say("Your subscription has passed and the sales cannot be posted",
                    new String[]{""}));
            return;
        }
        // A license date later than now is treated as a wrong system clock, not as a valid
        // license.
        if (CommonDateUtils.isDateInTheFuture(licenseDate)) {
            ops.notifyBeforeClosing(L.say("Your date settings is wrong and should be corrected", new String[]{""}));
            return;
        }

        if (getSalesModel().getListOfAllItemsInOutGoingCart().isEmpty()) {
            ops.notifyBeforeClosing("There are not items waiting to be sold, Please Reset Sales now");
            return;
        }

        // Sale-state checks end here; the customer and merchant checks that follow still stop the
        // action through notifyBeforeClosing or alertInfo.
        ops.complete();


        Customer customer = null;
        if (getCloader() == null) {
            ops.notifyBeforeClosing(L.say("You must enter the mobile no of the customer to continue",
                    new String[]{""}));
            return;
        }


        customer = getCloader().getLastActiveCustomer();
        if (customer == null) {
            ops.notifyBeforeClosing(L.say("You must enter the mobile no of the customer to continue",
                    new String[]{""}));
            return;
        }

        // The empty default turns a missing setting into an alert instead of a merchant id.
        String postMerchantId = HADataBinder.get("merchant.mobile.money.account", "");
        if (postMerchantId.isEmpty()) {
            NiceDialogInteractionManager.alertInfo(L.say("Merchant Account No Has Not Been Set. Go To Business Settings",
                    new String[]{""}));
            return;
        }

        String providerDefault = HADataBinder.get("merchant.mobile.money.provider");
        if (providerDefault.isEmpty()) {
            NiceDialogInteractionManager.alertInfo(L.say("Your Mobile Money Provider Has Not Been Set. Go To Business Settings",
                    new String[]{""}));
            return;
        }


        // The full receivable total is both cashPaid and the requested balance, so the customer is
        // asked for the whole amount in one payment.
        Long cashPaid = getSalesModel().getTotalAmountReceivableInCart();
        String customerMobile = customer.getMobilePhone();
        String merchantId = postMerchantId;
        String storeId = UIContext.get().getLicenseId();
        // The sales session id is the transaction reference; the plug reads the same id again to
        // key the capture listener and the posting.
        String transactionRef = getSalesModel().getCurrentSalesSessionId();
        Long balance = cashPaid;
        Date transactTime = new Date();


        MobilePaySettings mpaysettings = new MobilePaySettings(customerMobile, merchantId, storeId, transactionRef,
                balance, transactTime);
        String mmoChoice = providerDefault;

        // The plug is handed everything it needs, so it does not re-read the customer or settings
        // when it runs.
        ops.runProcessAndClose(new KobobitRequestPaymentPlug(mpaysettings, balance, mmoChoice, customer));
    }

    private class KobobitRequestPaymentPlug extends AbstractSpikeActivityPlug {
        private final MobilePaySettings mpaySettings;
        private final Long balance;
        private final String mobileMoneyProviderId;
        private final Customer customer;

        public KobobitRequestPaymentPlug(MobilePaySettings mpaySettings, Long balance,
                                         String mobileMoneyProviderId, Customer customer) {
            this.mpaySettings = mpaySettings;
            this.balance = balance;
            this.customer = customer;
            this.mobileMoneyProviderId = mobileMoneyProviderId;
            setMessage("Processing Payments via Mobile...");
        }

        @Override
        public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row,
                                  int col) throws Exception {
            setStarted(true);
            UIContext.get().getHarmonyService();
            UIContext.get().getLicense();
            // Keys both the capture-listener registration and SalesTransactionPostingAction, which
            // ties the captured payment to this cart's session.
            String transaction = getSalesModel().getCurrentSalesSessionId();


            QRCodeBasedPaymentAcceptancePanel panelpay = new QRCodeBasedPaymentAcceptancePanel();
            NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();

            // The panel starts with an empty list alongside the amount, the payment settings and
            // its own dialog manager.
            panelpay.setDetails(new ArrayList<>(), balance, mpaySettings, ops);

            // register the panel as a capture listener for this transaction
            QRCodeCaptureTerminalDeviceInit kinit = QRCodeCaptureTerminalDeviceInit.getCaptureTerminal();
            // Throws KobobitNotInitException when no camera stream is open; this sits before the
            // try, so nothing has been registered and the plug ends without completing.
            kinit.addKobobitCaptureOperation(transaction, panelpay);

            try {
            ops.setFatherFrame(outer.getFatherFrame());
            // Blocks until the panel returns; a null result skips posting and leaves the succeeded
            // flag unchanged.
            java.util.List<PaymentTrack> trackList = (List<PaymentTrack>) ops.takeInputBeforeContinue(
                    panelpay, 600, 628);

            if (trackList != null) {

                SalesTransactionPostingAction fastSalesAction =
                        new SalesTransactionPostingAction(
                                customer, getSalesModel().getMapOfAllItemsByBarcodeInOutGoingCart(), transaction,
                                null, ops);


                // The sale is posted against the captured payment tracks, with cart items keyed by
                // barcode.
                fastSalesAction.sellItems(getPostListener(), trackList, getActionExecutedBy());

                boolean transactSuccess = fastSalesAction.isSalesSuccessful();
                setActionSucceeded(transactSuccess);
            }
            } finally {
                // Runs even if posting throws, so a finished or failed sale never leaves its
                // listener in the terminal's map.
                kinit.removeKobobitCaptureListener(transaction);
            }
            // Reached only when no exception escaped, including when the panel returned null.
            setComplete(true);
        }

        @Override
        public ImageIcon getIcon() {
            return ImageResources.get().findImageIcon("mobile_pay32.png");
        }
    }
}
