/*
 * Asks the operator for an amount and credits it to the customer's online wallet through the web
 * service, keyed by the customer's mobile number. When the server confirms, a matching local
 * transfer is recorded under the same transaction id. The local record is written only after the
 * server reports success, so a server failure leaves no local entry. getStoreId returns the
 * license code, while performAction passes getLicenseId to the server.
 */
package com.daldevex.harmony.plugin.customer.actions;

import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.gui.desktop.components.inputs.money.SimpleCashInputField;
import com.daldevex.salespoint.operations.customer.TransferMoneyFromCreditToWalletOperation;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

public class CreditOnlineWalletAction extends HAExtendedUIPluginAction {

    private Customer customer;

    public CreditOnlineWalletAction(Customer customer) {
        super(L.say("Credit Online Wallet", ""), "customer_wallet24.png");
        this.customer = customer;
    }

    public String getStoreId() {
        String storeId = UIContext.get().getLicense().getLicenseCode();
        return storeId;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        SimpleCashInputField cashIn = new SimpleCashInputField();
        cashIn.setQuestion("How Much Credit To Transfer To Customer Wallet?");
        // Shows the input in a 400 by 280 dialog; a null result skips the whole transfer.
        Long credit = (Long) ops.takeInputBeforeContinue(cashIn, 400, 280);
        if (credit != null) {
            HarmonyWebService web = UIContext.get().getHarmonyService();
            // One id, generated for the customer wallet account type, is sent to the server and
            // given to the local operation, which ties the two records together.
            String transaction = UIContext.get().simpleTransactId(ShopAccountType.CUSTOMER_WALLET_ACCOUNT);
            String mobileNo = customer.getMobilePhone();
            String storeId = UIContext.get().getLicenseId();
            SpikeResponseMap resp = web.giveWalletCreditToUser(storeId, mobileNo, credit, transaction);
            if (resp.getBoolStatus()){
                //log local operation
                TransferMoneyFromCreditToWalletOperation loglocal = new TransferMoneyFromCreditToWalletOperation(customer.getId(),
                        credit, transaction, getActionExecutedBy());
                boolean done = loglocal.operate();
                // When the local operation returns false, a message says the server side
                // succeeded but the local record was not saved.
                if (done)
                    ops.notifyAndContinue("Transaction Successful!");
                else
                    ops.notifyAndContinue("Wallet credited online, but the local record was not saved. Do not retry. Transaction: " + transaction);
            }else{
                // Only the server status decides this branch, and no local record is made.
                ops.notifyAndContinue("Transaction Failed!");
            }
        }
    }
}
