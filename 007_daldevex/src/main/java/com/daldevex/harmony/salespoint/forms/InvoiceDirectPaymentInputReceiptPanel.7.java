package com.daldevex.harmony.salespoint.forms;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.HarmonySettings;
import com.daldevex.harmony.data.sales.FinalSalesBean;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.plugin.accounts.hr.UnconfirmedPaymentsForSaleComboModel;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.harmony.salespoint.CustomerSelectionListener;
import com.daldevex.harmony.salespoint.PaymentFeedbackHelper;
import com.daldevex.harmony.salespoint.PaymentInformationListener;
import com.daldevex.harmony.salespoint.PostSalesListener;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.inventory.delegation.StoreCell;
import com.daldevex.salespoint.operations.customer.CreateNewCustomerOperation;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;
import com.daldevex.salespoint.operations.sales.CustomerRefundStrategy;
import com.daldevex.salespoint.operations.sales.PostSalesOperation;
import com.daldevex.salespoint.operations.sales.PostSalesOperationViaInvoice;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;

import ha.lang.L;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class InvoiceDirectPaymentInputReceiptPanel extends Theme_282828_HarmonyPanel implements PaymentFeedbackHelper,
        DataViewingComponent, CustomerSelectionListener, ActionListener, PaymentInformationListener, FadeDecimalTextField.CashInputFieldListener, PostSalesListener {

    private UserKeys cashierStaffAcc;
    /**
     * When true, the sell action adds payments to lastSalesTransaction instead of posting a new
     * sale.
     */
    private boolean updatingBalance;
    private final List<PaymentTrack> prevSalesPayTracks;
    private UnconfirmedPaymentsForSaleComboModel unconfPayModel;
    private CustomerInvoice invoice;
    private PostSalesListener postListener;
    private Date salesTransactionDate;
    private String transactionNo;
    private final FinalSalesBean salesInfo;
    private Sales lastSalesTransaction;
    private SalesCompletionTransactionWrapperAction sellitems;
    /**
     * When true, a new sale keeps the date already held in salesTransactionDate instead of taking
     * the current time.
     */
    private boolean dateUpdated;
    private javax.swing.JButton sellButton1;
    private Customer customer;


    /*
     * Validates the entered transaction, saves or updates the customer,
     * builds the payment tracks and posts the sale.
     */
    private void sellButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        // Nothing is validated or changed until the confirm box is ticked.
        if (!this.confirmCheck.isSelected()) {
            NiceDialogInteractionManager.alertInfo("Please confirm the details of the transaction!");
            this.confirmCheck.requestFocus();
            return;
        }

        boolean detailsok = verifyTransactionDetails(new NiceDialogInteractionManager());
        if (!detailsok) {
            // A failed verification unticks the confirm box, so the user has to confirm again
            // after correcting the details.
            this.confirmCheck.setSelected(false);
            return;
        }

        // A receiving bank account is demanded only when a transfer amount is entered. This check
        // runs before any customer data or tracks are touched.
        if (this.totalCheckField.getCashValue() > 0) {

            BankAccount bank = (BankAccount) this.bankCheckLodgeCombo.getSelectedItem();
            if (bank == null) {
                NiceDialogInteractionManager.alertInfo("You must select the bank account receiving the transfer");
                return;
            }
        }


        // A POS bank account is likewise required only when a card amount is entered.
        if (this.totalDebitCardField.getCashValue() > 0) {

            BankAccount bank = (BankAccount) this.posBankCombo.getSelectedItem();
            if (bank == null) {
                NiceDialogInteractionManager.alertInfo("You must select the Bank POS account");
                return;
            }
        }


        this.changeGivenField.setCashInputListener(null);
        
        // Disabled to block a second submission while the sale is processed.
        this.sellButton1.setEnabled(false);

        // Runs the focus-lost handling of the payment and discount fields before any amounts are
        // read below.
        this.paymentValueField.callFocusLost();
        this.discountValueField.callFocusLost();


        // A balance update, or a sale whose date was already set elsewhere, keeps its existing
        // transaction date. Otherwise the date is taken as now, at the moment of selling.
        if (!updatingBalance && !dateUpdated) {
            salesTransactionDate = new java.util.Date();
        }

        // When the invoice date is ticked it overrides every other choice, including the date set
        // just above.
        if (invoice != null && this.useInvoiceDateCheck.isSelected()) {
            salesTransactionDate = invoice.getInvoiceTime();
        }

        //update customer ------------------------------------------------------
        if (this.updateCustomerCheck.isSelected()) {

            // A STAFF account is never edited for the sale. Instead a new customer record is
            // created from the form, and it replaces the current customer only when creation
            // reports success.
            if ("STAFF".equalsIgnoreCase(customer.getAccountType())) {

                Customer ncustomer = new Customer();
                ncustomer.setContactUID(UUID.randomUUID().toString());

                // Creating that record needs a mobile number accepted by containsGSM. Without one
                // the sale stops here, after the sell button has already been disabled.
                if (this.mobileNoInputField.getText().isEmpty() || !CommonDataUtils.containsGSM(this.mobileNoInputField.getText())) {
                    NiceDialogInteractionManager.alertInfo(L.say("Please provide a mobile no for the customer to create", new String[]{""}));
                    return;
                }

                ncustomer.setGender("");
                ncustomer.setOfficeAddress(addressInputField.getText());
                ncustomer.setDeliveryAddress(addressInputField.getText());
                ncustomer.setContactAddress(addressInputField.getText());
                ncustomer.setMaritalStatus("");
                ncustomer.setFirstname(firstnameField.getText());
                ncustomer.setLastname(lastnameField.getText());
                ncustomer.setMobilePhone(mobileNoInputField.getText());
                ncustomer.setEmailAddress(emailInputField.getText());
                ncustomer.setDeliveryAddress(addressInputField.getText());
                ncustomer.setSalutation("" + salutationCombo.getSelectedItem());
                // With no country selected, a fixed default country is stored.
                ncustomer.setCountry(countryCombo.getSelectedItem() == null ? "Nigeria" : "" + countryCombo.getSelectedItem());
                ncustomer.setStateOfbase(stateCombo.getSelectedItem() == null ? "" : "" + stateCombo.getSelectedItem());


                // The visit-region choice takes precedence over the area choice. When both are
                // empty, the LGA area is left unset.
                Object lga = this.customerVisitRegionCombo.getSelectedItem();

                if (lga != null) {
                    ncustomer.setLgaArea(lga.toString());
                } else {
                    lga = areaCombo.getSelectedItem();
                    if (lga != null) {
                        ncustomer.setLgaArea(lga.toString());
                    }
                }


                ncustomer.setRegisterDate(new Date());
                // Fixed placeholder indexes for birth and wedding day and month, since the form
                // collects none.
                ncustomer.setBirthDate(1);
                ncustomer.setBirthMonth(0);
                ncustomer.setWeddingDateIndex(1);
                ncustomer.setWeddingMonthIndex(0);
                ncustomer.setOccupation("Unknown");

                String custCode = UIContext.get().createCustomerRef();
                ncustomer.setReferenceNo(custCode);
                ncustomer.setOmniChannelId(CommonRandomNoUtils.getRandomUUID());
                ncustomer.setSalesCustProxy(Boolean.FALSE);

                CreateNewCustomerOperation addUp = new CreateNewCustomerOperation(ncustomer, getAttendingStaff());
                Boolean added = (Boolean) addUp.operate();
                if (added) {
                    this.customer = ncustomer;
                }


            } else {

                customer.setFirstname(firstnameField.getText());
                customer.setLastname(lastnameField.getText());
                customer.setMobilePhone(mobileNoInputField.getText());
                customer.setEmailAddress(emailInputField.getText());
                customer.setDeliveryAddress(addressInputField.getText());

                customer.setSalutation("" + salutationCombo.getSelectedItem());
                customer.setCountry(countryCombo.getSelectedItem() == null ? "Nigeria" : "" + countryCombo.getSelectedItem());
                customer.setStateOfbase(stateCombo.getSelectedItem() == null ? "" : "" + stateCombo.getSelectedItem());

                Object lga = this.customerVisitRegionCombo.getSelectedItem();

                if (lga != null) {
                    customer.setLgaArea(lga.toString());
                } else {
                    lga = areaCombo.getSelectedItem();
                    if (lga != null) {
                        customer.setLgaArea(lga.toString());
                    }
                }

                DefaultUpdateDataOperation updop = new DefaultUpdateDataOperation(customer);
                updop.operate();
            }
        }
        //update customer end --------------------------------------------------------------------


        HarmonyActionExecutor haex = new HarmonyActionExecutor();
        // paymentsDate is the lodgement date and time for most tracks, while salesTransactionDate
        // is their validity and invoice time.
        Global.log(this, "Using payments date: " + paymentsDate); 

        // Tracks are built from the amount fields only when none exist yet. If tracks are already
        // present, computeTracks is used and none of the per-method blocks below run.
        if (salesPaymentTrackList.isEmpty()) {



            if (totalCashField.getCashValue() > 0) {
                Long cashPaid = totalCashField.getCashValue();
                PaymentTrack t1 = new PaymentTrack();
                t1.setAmountValid(cashPaid);
                t1.setPaymentType(PaymentMethod.CASH);
                t1.setTrackingCode(transactionNo);

                if (updatingBalance) {
                    t1.setPaymentTypeInfo("Balance Cash Payment");
                    t1.setRemarks("Cash Paid");
                } else {
                    t1.setPaymentTypeInfo("Cash Payment");
                    t1.setRemarks("Cash Paid");
                }

                t1.setValidityDate(salesTransactionDate);
                t1.setConfirmed(true);

                t1.setLodgementDate(paymentsDate);
                t1.setLodgementTime(paymentsDate);
                t1.setInvoiceTime(salesTransactionDate);
                t1.setWaitForValidity(false);

                salesPaymentTrackList.add(t1);
            }

            if (totalCheckField.getCashValue() > 0) {

                BankAccount bank = (BankAccount) this.bankCheckLodgeCombo.getSelectedItem();
                String bankLodgementId = HADataBinder.get("def.pos.ecard.bankid", "");
                String bankName = "";

                if (bank != null) {
                    bankLodgementId = bank.getAccountNo();
                    bankName = bank.getBankName();
                }

                Long cashPaid = totalCheckField.getCashValue();
                PaymentTrack t1 = new PaymentTrack();
                t1.setAmountValid(cashPaid);
                t1.setPaymentType(PaymentMethod.ETRANSFER);
                t1.setTrackingCode(transactionNo);

                if (updatingBalance) {
                    t1.setPaymentTypeInfo(bankName);
                    t1.setRemarks("Bank Check Verified");
                } else {
                    t1.setPaymentTypeInfo(bankName);
                    t1.setRemarks("Bank Check Verified");
                }

                t1.setValidityDate(salesTransactionDate);
                t1.setConfirmed(true);
                t1.setLodgmentBankId(bankLodgementId);
                t1.setInvoiceTime(salesTransactionDate);

                t1.setLodgementDate(paymentsDate);
                t1.setLodgementTime(paymentsDate);
                t1.setWaitForValidity(false);

                salesPaymentTrackList.add(t1);
            }



            if (totalForexValueField.getCashValue() > 0) {
                PaymentTrack track = new PaymentTrack();

                // amountValid holds the amount converted by getConvertInfoValue, while actualValue
                // keeps the amount as typed in the chosen currency.
                Long totalCollected = getConvertInfoValue(totalForexValueField.getCashValue());

                track.setAmountValid(totalCollected);

                Money newMoney = (Money) this.currencyChoice.getSelectedItem();

                track.setPaymentType(PaymentMethod.FOREX);
                // The rate comes from the setting named after the currency code, for example
                // "USD.exchange.rates", and is 1.0 when that setting is absent. The same rate is
                // written into the info text, the remarks and the track.
                Double rate = HADataBinder.getDouble(newMoney.getCcCode() + ".exchange.rates", 1.0D);
                track.setPaymentTypeInfo(newMoney.getName() + "" + CommonMathsUtil.formatToOrdinaryViewable(totalForexValueField.getCashValue()) + "@" + rate);
                // A random 12-character key serves as the payment type id of the forex track.
                track.setPaymentTypeId(CommonRandomNoUtils.generateKey(12));
                track.setTrackingCode(transactionNo);
                track.setCurr(newMoney.getCcCode());
                track.setRates(rate);
                track.setActualValue(totalForexValueField.getCashValue());

                track.setConfirmed(true);
                track.setInvoiceTime(salesTransactionDate);

                track.setLodgementDate(paymentsDate);
                track.setLodgementTime(paymentsDate);
                track.setRemarks(newMoney.getName() + "" + CommonMathsUtil.formatToOrdinaryViewable(totalForexValueField.getCashValue()) + " @" + rate + " per " + newMoney.getName());
                // Forex and gift card validity dates use the current time rather than
                // salesTransactionDate.
                track.setValidityDate(new Date());
                track.setConfirmed(true);
                track.setWaitForValidity(false);

                salesPaymentTrackList.add(track);


            }



             if (totalDebitCardField.getCashValue() > 0) {

                BankAccount bank = (BankAccount) this.posBankCombo.getSelectedItem();
                String bankLodgementId = HADataBinder.get("def.pos.ecard.bankid", "");
                String bankName = "";

                if (bank != null) {
                    bankLodgementId = bank.getAccountNo();
                    bankName = bank.getBankName();
                }

                Long cashPaid = totalDebitCardField.getCashValue();
                PaymentTrack t1 = new PaymentTrack();
                t1.setAmountValid(cashPaid);
                t1.setPaymentType(PaymentMethod.ECARD);
                t1.setTrackingCode(transactionNo);
                t1.setPaymentTypeInfo(bankName);

                if (updatingBalance) {
                    t1.setRemarks("POS Card Verified");
                } else {
                    t1.setRemarks("POS Card Verified");
                }

                t1.setValidityDate(salesTransactionDate);                
                t1.setInvoiceTime(salesTransactionDate);
                t1.setConfirmed(true);
                
                t1.setLodgmentBankId(bankLodgementId);
                t1.setLodgementDate(paymentsDate);
                t1.setLodgementTime(paymentsDate);
                t1.setWaitForValidity(false);

                salesPaymentTrackList.add(t1);

            }

            
            if (loyaltyPointsValueField.getCashValue() > 0) {
                // Using loyalty points requires authorization with the loyalty-points right.
                boolean cando = UIContext.get().authenticateBeforeContinue("Authorize use of customer loyalty points as sales credit", new String[]{"ADMIN_can_sell_with_loyalty_points"});
                // If authorization is refused, no loyalty track is added and the sale still
                // proceeds without that amount.
                if (cando) {
                    Long cashPaid = loyaltyPointsValueField.getCashValue();
                    PaymentTrack t1 = new PaymentTrack();
                    t1.setAmountValid(cashPaid);
                    t1.setPaymentType(PaymentMethod.LOYALTY);
                    t1.setTrackingCode(transactionNo);

                    if (updatingBalance) {
                        t1.setPaymentTypeInfo(customer.getReferenceNo());
                        t1.setRemarks("Loyalty Reward");
                    } else {
                        t1.setPaymentTypeInfo(customer.getReferenceNo());
                        t1.setRemarks("Loyalty Reward");
                    }

                    t1.setValidityDate(salesTransactionDate);
                    t1.setInvoiceTime(salesTransactionDate);
                    t1.setConfirmed(true);
                    t1.setLodgmentBankId("");
                    t1.setLodgementDate(paymentsDate);
                    t1.setLodgementTime(paymentsDate);
                    t1.setWaitForValidity(false);

                    salesPaymentTrackList.add(t1);
                }
            }

            //----------- gift card -----------------------------------------------------
            String gcodenote = this.giftCardCodeField.getText();
            // The code balance is looked up before the code is checked for being empty.
            CustomerCreditOperation.CalculateCodeWalletBalanceOperation gllbal = new CustomerCreditOperation.CalculateCodeWalletBalanceOperation(gcodenote);
            Long gllbalval = (Long) gllbal.operate();
            // A gift card track is added only with a non-empty code, a positive code balance and a
            // requested amount no greater than that balance. If any of these fails, the gift card
            // amount is skipped without a message and the sale continues.
            if (gcodenote != null && !gcodenote.isEmpty() && gllbalval > 0 && (this.giftCardField.getCashValue() <= gllbalval)) {
                PaymentTrack t1 = new PaymentTrack();
                t1.setAmountValid(this.giftCardField.getCashValue());
                t1.setPaymentType(PaymentMethod.GIFT_CARD);
                t1.setTrackingCode(transactionNo);
                t1.setPaymentTypeInfo(gcodenote);
                t1.setPaymentTypeId(gcodenote);

                t1.setRemarks(L.say("Gift card note #1", new String[]{gcodenote}));
                t1.setValidityDate(new Date());
                t1.setInvoiceTime(new Date());
                t1.setConfirmed(true);
                t1.setLodgmentBankId("");
                t1.setLodgementDate(new Date());
                t1.setLodgementTime(new Date());
                t1.setWaitForValidity(false);

                salesPaymentTrackList.add(t1);
            }
            //-------gift card end ----------------------------------------------------

            if (totalMobileMoneyField.getCashValue() > 0) {

                // The mobile money track takes its payment method from the wallet combo rather
                // than a fixed method. Provider and merchant account come from settings and
                // default to empty strings.
                PaymentMethod pm = (PaymentMethod) this.walletPOSPayCombo.getSelectedItem();
                String provider = HADataBinder.get("merchant.mobile.money.provider", "");
                String postMerchantId = HADataBinder.get("merchant.mobile.money.account", "");

                Long cashPaid = totalMobileMoneyField.getCashValue();
                PaymentTrack t1 = new PaymentTrack();
                t1.setAmountValid(cashPaid);
                t1.setPaymentType(pm);
                t1.setTrackingCode(transactionNo);


                if (updatingBalance) {
                    t1.setPaymentTypeInfo(provider);
                    t1.setRemarks("Mobile Pay");
                } else {
                    t1.setPaymentTypeInfo(provider);
                    t1.setRemarks("Mobile Pay");
                }

                t1.setValidityDate(salesTransactionDate);
                t1.setInvoiceTime(salesTransactionDate);
                t1.setConfirmed(true);
                t1.setLodgmentBankId(postMerchantId);
                t1.setLodgementDate(paymentsDate);
                t1.setLodgementTime(paymentsDate);
                t1.setWaitForValidity(false);

                salesPaymentTrackList.add(t1);

            }


            // Staff customers never get a wallet track. Any wallet amount entered for them is
            // silently left out of the payments.
            boolean isStaff = customer.isStaff(cashierStaffAcc);



            if (!isStaff && totalCustomerCreditField.getCashValue() > 0) {

                // Paying from the customer wallet requires authorization with the
                // checkout-with-balance right.
                boolean cando = UIContext.get().authenticateBeforeContinue("Authorize use of customer wallet", new String[]{"ADMIN_checkout_sale_with_balance"});

                if (cando) {

                    Long totalCredit = (Long) (new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(customer.getId())).operate();

                    // A missing wallet balance counts as zero, so any positive wallet amount then
                    // fails the check below.
                    if (totalCredit == null) {
                        totalCredit = 0l;
                    }

                    Long cashPaid = totalCustomerCreditField.getCashValue();
                    // An insufficient wallet balance aborts the whole sale here. This happens
                    // after the customer record may already have been created or updated above.
                    if (totalCredit < cashPaid) {
                        NiceDialogInteractionManager.alertInfo("Customer Balance Not Enough To Carry Transaction");
                        return;
                    }


                    PaymentTrack t1 = new PaymentTrack();
                    t1.setAmountValid(cashPaid);
                    t1.setPaymentType(PaymentMethod.CREDIT);
                    
                    t1.setTrackingCode(transactionNo);

                    if (updatingBalance) {
                        t1.setPaymentTypeInfo(L.say("Customer Balance Payment", new String[]{""}));
                        t1.setRemarks("Customer Verified");
                    } else {
                        t1.setPaymentTypeInfo(L.say("Customer Payment", new String[]{""}));
                        t1.setRemarks("Customer Verified");
                    }

                    t1.setValidityDate(salesTransactionDate);               
                    t1.setInvoiceTime(salesTransactionDate);
                    t1.setConfirmed(true);
                    t1.setLodgmentBankId("");
                    t1.setLodgementDate(paymentsDate);
                    t1.setLodgementTime(paymentsDate);
                    t1.setWaitForValidity(false);

                    salesPaymentTrackList.add(t1);
                     
                }

            }

        } else {
            computeTracks();
        }


        AbstractReadDataOperation<PostSalesOuput> salesOps = null;

        //new sales operation----------------------------------
        updateCustomer();
        // Overpayment is returned as change by default. Ticking the excess-as-credit box turns it
        // into customer credit instead.
        CustomerRefundStrategy decisionOnChange = CustomerRefundStrategy.CHANGE_GIVEN_ON_OVERPAY;
        if (this.excessAsCreditCheck.isSelected()) {
            decisionOnChange = CustomerRefundStrategy.CREDIT_GIVEN_ON_OVERPAY;
        }

        // The change amount is read after the field's input listener was detached at the start of
        // posting.
        Long changeGiven = this.changeGivenField.getCashValue();

        //Sales Completion -----------------------------------------------------------
        UserKeys attendant = (UserKeys) getAttendingStaff();
        Date datedeliverytime = this.orderPickTimePanel.getDateTimeFor(this.orderPickupDateField.getDate());
        this.salesInfo.setStatus("" + this.jobStatusCombo.getSelectedItem());
        this.salesInfo.setRemarks(this.orderRemarksArea.getText());
        this.salesInfo.setDeliveryAddress(this.deliveryAddressArea.getText());
        this.salesInfo.setExpectedPickupdate(datedeliverytime);

        HarmonySettings settings = new HarmonySettings();


        // A new sale posts either directly or against the open invoice. A balance update instead
        // posts further payments against lastSalesTransaction.
        if (!updatingBalance) {
            Global.log(this, "All Tracks: " + salesPaymentTrackList);
            // The terminal id comes from the home license. The store id comes from the license
            // unless a default store is available, in which case that store's virtual id is used.
            String terminalId = UIContext.get().getHomeLicense().getLicenseCode();
            String storeId = UIContext.get().getLicense().getDataExId();

            StoreCell defStorex = getDefStore();
            if (defStorex != null) {
                storeId = defStorex.getStoreVirtualId();
            }

            if (invoice == null) {
                List<PaymentTrack> tracksFinallist = new ArrayList<>();
                tracksFinallist.addAll(salesPaymentTrackList);

                // The list copy is shallow, so clearing id and sales link here also clears them on
                // the same track objects held in salesPaymentTrackList and later passed to the
                // completion action. The tracks are then posted with no id and no sale attached.
                for (PaymentTrack paymentTrack : tracksFinallist) {
                    paymentTrack.setId(null);
                    paymentTrack.setSales(null);
                }

                salesOps =
                        new PostSalesOperation(settings,
                        cashierStaffAcc.getId(),
                        attendant.getId(),
                        customer.getId(),
                        salesInfo,
                        salesTransactionDate,
                        tracksFinallist,
                        transactionNo,
                        decisionOnChange,
                        changeGiven,
                        storeId,
                        terminalId,
                        datedeliverytime,
                        "" + salesChannelCombo.getSelectedItem());

            } else {


                // On the invoice path the track list is passed as it is, without its ids or sale
                // links being cleared.
                salesOps = new PostSalesOperationViaInvoice(settings, invoice, salesInfo.getOutgoingItemsList(),
                        salesPaymentTrackList, salesTransactionDate, transactionNo, storeId, cashierStaffAcc, attendant);

            }

        } else {
            Global.log(this, "Current tracks..." + salesPaymentTrackList);
            Global.log(this, "All Tracks: " + prevSalesPayTracks);

            // Payments confirmed in the unconfirmed-payments model are appended to the current
            // tracks before the balance update is posted.
            if (unconfPayModel != null) {
                List<PaymentTrack> confirmedNewly = unconfPayModel.getUserList();
                salesPaymentTrackList.addAll(confirmedNewly);
            }

            salesOps = new PostSalesOperation(settings, lastSalesTransaction.getId(), salesPaymentTrackList, salesInfo.getOutgoingItemsList(), cashierStaffAcc.getId(), salesTransactionDate, decisionOnChange, changeGiven);
        }


        // The disabled sell button, the current tracks and the previous sale's tracks are all
        // handed to the completion action along with the operation it runs.
        sellitems = new SalesCompletionTransactionWrapperAction(salesInfo, cashierStaffAcc, customer, salesTransactionDate, transactionNo, salesInfo.getOutgoingItemsList(), salesOps, this.sellButton1, this.salesPaymentTrackList, this.prevSalesPayTracks, getAttendingStaff());

        // This panel is registered as a listener before postListener, so it is notified first,
        // assuming the action notifies listeners in the order they were added.
        sellitems.addSalesTransactionEventListener(this);

        sellitems.setUpdatingBalance(updatingBalance);

        sellitems.addSalesTransactionEventListener(postListener);

        haex.executeAction(sellitems);

    }
    /**
     * Set when the panel is created, and used as lodgement date and time for cash, transfer,
     * forex, card, loyalty, mobile and wallet tracks.
     */
    private Date paymentsDate = new Date();
    private List<PaymentTrack> salesPaymentTrackList;
    private javax.swing.JTextArea deliveryAddressArea;
    private javax.swing.JComboBox areaCombo;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField addressInputField;
    private javax.swing.JCheckBox confirmCheck;

    private javax.swing.JComboBox countryCombo;
    private javax.swing.JComboBox bankCheckLodgeCombo;
    private javax.swing.JTextArea orderRemarksArea;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField paymentValueField;
    private javax.swing.JComboBox jobStatusCombo;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField loyaltyPointsValueField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField discountValueField;
    private com.michaelbaranov.microba.calendar.DatePicker orderPickupDateField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField emailInputField;
    private javax.swing.JComboBox posBankCombo;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField totalCashField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField changeGivenField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField lastnameField;
    private javax.swing.JCheckBox updateCustomerCheck;
    private javax.swing.JCheckBox useInvoiceDateCheck;
    private javax.swing.JComboBox salutationCombo;
    private com.daldevex.salespoint.gui.desktop.components.inputs.EmbeddedTimeInputField1 orderPickTimePanel;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField totalForexValueField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField totalCheckField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField totalDebitCardField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField totalMobileMoneyField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField totalCustomerCreditField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField giftCardField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField giftCardCodeField;
    private javax.swing.JCheckBox excessAsCreditCheck;
    private javax.swing.JComboBox customerVisitRegionCombo;
    private javax.swing.JComboBox salesChannelCombo;
    private javax.swing.JComboBox currencyChoice;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField mobileNoInputField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField firstnameField;
    private javax.swing.JComboBox stateCombo;
    private javax.swing.JComboBox walletPOSPayCombo;
    // End of variables declaration

}
