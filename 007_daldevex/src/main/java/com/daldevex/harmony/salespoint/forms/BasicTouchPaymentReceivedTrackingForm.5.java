package com.daldevex.harmony.salespoint.forms;

import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.data.utils.CommonSystemProperties;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.devices.POSPaymentRequestType;
import com.daldevex.harmony.devices.POSPaymentResponse;
import com.daldevex.harmony.devices.POSPaymentResponseListener;
import com.daldevex.harmony.devices.printers.ReceiptPrintingJobInfo;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.harmony.salespoint.EmbeddedNumPad;
import com.daldevex.harmony.salespoint.actions.UnifiedPaymentsPOSCommandPlug;
import com.daldevex.harmony.spike.mobileweb.SendEmailDirectActionPlug;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentTermConfig;
import com.daldevex.salespoint.entities.PaymentTermRequest;
import com.daldevex.salespoint.entities.PaymentTermResponse;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedWinePanel;
import com.daldevex.salespoint.inventory.promo.GiftCardOperations;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;

import ha.lang.L;
import java.awt.event.ActionEvent;
import java.util.Date;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelListener;

/**
 * A touch checkout panel that captures a sale's payments across several tenders. These include
 * cash, check, two card-terminal fields, transfer, mobile, forex, gift card, loyalty and customer
 * wallet. It can also email the receipt.
 */
public class BasicTouchPaymentReceivedTrackingForm
		extends RoundedWinePanel
		implements DataCapturingComponent<List<PaymentTrack>>, FadeDecimalTextField.CashInputFieldListener, InputFeedbackListener<String>, TableModelListener, CustomerDataListener, IFastCheckoutPaymentForm {
	private ReceiptPrintingJobInfo printPack;
	private Customer customer;
	private String transactId;
	private PaymentTermRequest posRequest;
	private PaymentTermResponse posResponse;
	
	
	
	private JComboBox cardPaymentOptionCombo1;
	private FadeDecimalTextField cashPayField;
	private FadeDecimalTextField checkPayField;
	private JComboBox currencyChoice;
	private FadeTextField customerIDField;

	private JButton eCardPayButton;
	private JButton eCardPayButton1;

	private EmbeddedNumPad embeddedNumPad1;

	private FadeDecimalTextField forexPayField;
	private FadeTextField giftCardCodeField;
	private FadeDecimalTextField giftCardPayField;

	private FadeDecimalTextField loyaltyPayField;
	private FadeDecimalTextField mobilePayField;
	
	private FadeDecimalTextField pos2PayField;
	private FadeDecimalTextField posPayField;	
	private FadeDecimalTextField transferPayField;
	
	private JLabel walletBalLabel;
	private FadeDecimalTextField walletPayField;

	
	/**
     * Check Pay Field using numpad button.
     * @param e 
     * Invoked when an action occurs.
     */
    private void checkPadButtonActionPerformed(ActionEvent e) {
        // Unlocking and focusing the check field is all this does; the numpad target is not
        // changed here.
        checkPayField.setEnabled(true);
        checkPayField.setEditable(true);
        checkPayField.requestFocus();
    }

    private void mobilePayFieldFocusGained(java.awt.event.FocusEvent evt) {
	}

	private void mobilePayFieldFocusLost(java.awt.event.FocusEvent evt) {
	}

	private void mobilePaymentTypeComboActionPerformed(java.awt.event.ActionEvent evt) {
	}

	/**
     * Mobile Pay Field using numpad button.
     * @param e 
     * Invoked when an action occurs.
     */
    private void mobilePayButtonActionPerformed(ActionEvent e) {
		this.mobilePayField.setEnabled(true);
        this.mobilePayField.setEditable(true);
        this.mobilePayField.requestFocus();
		
	}

    /**
     * Forex Pay Field using numpad button.
     * @param e 
     * Invoked when an action occurs.
     */
    private void forexCashButtonActionPerformed(ActionEvent e) {
		this.forexPayField.setEnabled(true);
        this.forexPayField.setEditable(true);
        this.forexPayField.requestFocus();
		
	}

    /**
     * Fired if currency choice item state changes (e.g. on user select).
	 * @param evt
     * Invoked when an item state changes.
     */
    private void currencyChoiceItemStateChanged(java.awt.event.ItemEvent evt) {
		Money newMoney = (Money) currencyChoice.getSelectedItem();
		UIContext.get().getSalesCurrency();
	}

    /**
     * Currency drop down selection action.
	 * @param evt
     * Invoked when an action occurs.
	 */
    private void currencyChoiceActionPerformed(java.awt.event.ActionEvent evt) {
		// The item-state handler never reads its event, so passing null here is harmless.
		this.currencyChoiceItemStateChanged(null);
	}

    /**
     * Cash Pay Field use of the enter key.
     * @param arg0 
     * Invoked when an action occurs.
     */
    private void cashPayFieldActionPerformed(java.awt.event.ActionEvent arg0) {
		// Pressing Enter in the cash field posts the payment, the same as the post button. The
		// other pay fields below do the same.
		this.postPaymentButtonActionPerformed(arg0);
	}

    /**
     * Use of the enter key.
	 * @param arg0
     * Invoked when an action occurs.
     */
    private void posPayFieldActionPerformed(java.awt.event.ActionEvent arg0) {
		this.postPaymentButtonActionPerformed(arg0);
	}
	
    private void pos2PayFieldActionPerformed(java.awt.event.ActionEvent arg0) {
		this.postPaymentButtonActionPerformed(arg0);
	}

    /**
     * Use of the enter key.
     * @param arg0 
     * Invoked when an action occurs.
     */
    private void transferPayFieldActionPerformed(java.awt.event.ActionEvent arg0) {
		this.postPaymentButtonActionPerformed(arg0);
	}

    /**
     * Use the enter key.
	 * @param arg0
     * Invoked when an action occurs.
	 */
    private void checkPayFieldActionPerformed(java.awt.event.ActionEvent arg0) {
		this.postPaymentButtonActionPerformed(arg0);
	}
	
    /**
     * Customer pay with loyalty using numpad button.
	 * @param evt
     * Invoked when an action occurs.
     */
    private void customerLoyaltyPayButtonActionPerformed(java.awt.event.ActionEvent evt) {
		// The reward algorithm defaults to "visits". If it is "visits", ignoring case, the loyalty
		// field stays locked. Any other value, or null, unlocks it.
		String algorithmCode = HADataBinder.get("admin.policy.reward.algorithm", "visits");
		boolean visitsonly = false;
		if (algorithmCode != null) {
			visitsonly = algorithmCode.equalsIgnoreCase("visits");
		}
		if (visitsonly) {
			return;
		}
		this.loyaltyPayField.setEnabled(true);
        this.loyaltyPayField.setEditable(true);
        this.loyaltyPayField.requestFocus();
    }

    private void loyaltyPayFieldFocusGained(java.awt.event.FocusEvent evt) {
	}

    private void loyaltyPayFieldFocusLost(java.awt.event.FocusEvent evt) {
	}

    /**
     * Selection action on customer prefix options.
	 * @param evt
     * Invoked when an action occurs.
	 */
    private void salutationComboActionPerformed(java.awt.event.ActionEvent evt) {
	}
    
    /**
     * Cash Pay Field using numpad button.
     * @param e 
     * Invoked when an action occurs.
     */
    private void cashPadButtonActionPerformed(ActionEvent e) {
        this.cashPayField.setEnabled(true);
        this.cashPayField.setEditable(true);
        this.cashPayField.requestFocus();
        // The numpad is pointed at the cash field so on-screen key presses land there. Focus alone
        // does not redirect it.
        this.embeddedNumPad1.setFieldInFocus(cashPayField);
    }

    
    /**
     * Hover over template code - no action taking place.
	 * @param evt
     * Invoked when the mouse enters a component.
     */
    private void payByQrCodePanelMouseEntered(java.awt.event.MouseEvent evt) {
    }
	
    /**
     * Capture mouse exit.
     * @param e 
     * Invoked when the mouse exits a component.
     */
    private void payByQrCodePanelMouseExited(java.awt.event.MouseEvent e) {
    }

	public PaymentTermRequest getPosRequest() {
		return posRequest;
	}

	public void setPosRequest(PaymentTermRequest posRequest) {
		this.posRequest = posRequest;
	}

	public PaymentTermResponse getPosResponse() {
		return posResponse;
	}

	public void setPosResponse(PaymentTermResponse posResponse) {
		this.posResponse = posResponse;
	}
    
    /**
     * Get POS Payment with card.
     * 
     * @param evt
     *            the <code>ActionEvent</code> that signaled the event
     */
    private void eCardPayButtonActionPerformed(java.awt.event.ActionEvent evt) {
        PaymentTermConfig terminal = (PaymentTermConfig) this.cardPaymentOptionCombo1.getSelectedItem();
        if (terminal != null) {
            // Only a terminal whose provider equals "UP-POS", ignoring case, is driven directly.
            // Any other provider just unlocks the field for a manually keyed amount.
            if (terminal.getProvider().equalsIgnoreCase("UP-POS")) {
                Long balance = this.getNetBalance();
                // The field is pre-filled with the outstanding balance before the question is
                // asked. Both the direct-terminal and the manual path start from that amount.
                this.posPayField.setCashValue(balance);
                this.posPayField.requestFocus();
                this.embeddedNumPad1.setFieldInFocus(posPayField);
                boolean direct = NiceDialogInteractionManager.askQuestion(L.say("Connect directly to POS Terminal?", ""),
                        L.say("Connect to #1", terminal.getTerminalLabel()), L.say("Enter Manually", ""));
                // When direct is false, no request is built or saved; the field is only unlocked
                // for manual entry.
                if (direct) {
                    LINT license = UIContext.get().getLicense();
                    String storeId = license.getDataExId();
                    String comPort = terminal.getPortName();
                    Integer speed = terminal.getPortSpeed();
                    // A fresh UUID is made on every click, so each attempt is a separate saved
                    // request, even for the same invoice.
                    String requestId = CommonRandomNoUtils.getRandomUUID();
                    String serverAddress = CommonSystemProperties.getHostnameForDevice();
                    System.out.println("Sending at speed: " + speed + " and port: " + comPort);
                    // The net balance is held in minor units (the same value goes to
                    // setAmountInKobo), so dividing by 100.0 gives the major-unit amount the
                    // terminal request also carries. For example, 150050 becomes 1500.50. The
                    // 100.0 keeps this floating-point division, so the fraction is not truncated.
                    Double nAmount = balance.doubleValue() / 100.0;
                    UserKeys cashier = this.getSellingStaff();
                    PaymentTermRequest request = new PaymentTermRequest();
                    request.setComport(comPort);
                    request.setBaudRate(speed);
                    request.setAmount(nAmount);
                    // The currency code is fixed here. It is not taken from currencyChoice.
                    request.setCurrency("566");
                    request.setCashierId(cashier.getStaffId());
                    request.setRequestId(requestId);
                    // The ECR id joins a fixed prefix, the license's data-exchange id and the
                    // cashier's staff id. For store "S12" and staff "7" it is "SH-S12-7".
                    request.setEcrId("SH-" + storeId + "-" + cashier.getStaffId());
                    request.setAmountInKobo(balance);
                    // The audit number and the transaction number both take the form's transactId.
                    // The response later stores the same value as its sales invoice number, which
                    // ties request, response and sale together.
                    request.setAuditNumber(transactId);
                    request.setTranNumber(transactId);
                    request.setTextMsg("StoreHarmony Invoice pay");
                    // The terminal is given 60 seconds to answer this request.
                    request.setTimeoutSeconds(60);
                    request.setRequestDate(new Date());
                    request.setSystemName(serverAddress);
                    // The web id is the store id and the request UUID joined by "-", so it differs
                    // on every attempt.
                    request.setWebId(storeId + "-" + requestId);
                    request.setStoreId(UIContext.get().getLicenseId());
                    // Stored on the form so getPosRequest returns the latest request sent from the
                    // first POS button.
                    this.setPosRequest(request);
                    // The request is persisted before the terminal is contacted, and the terminal
                    // is only driven when that save reports true. If the save fails, nothing is
                    // sent, and posPayField keeps the pre-filled balance with its previous enabled
                    // state.
                    Boolean termreqsaved = new DefaultSaveDataOperation(request).operate();
                    
                    NiceDialogInteractionManager ops = new NiceDialogInteractionManager();

                    if (termreqsaved) {
                        UnifiedPaymentsPOSCommandPlug terminalInterface = new UnifiedPaymentsPOSCommandPlug(request, new POSPaymentResponseListener() {
                            @Override
                            public void onPOSPaymentResponse(String requestId, POSPaymentRequestType ctype, POSPaymentResponse response) {
                                // Once the terminal approves, the button and the field are locked
                                // so the approved amount cannot be edited or charged twice from
                                // this button. Both outcomes are still saved as a response,
                                // flagged by setPaymentSuccess.
                                if (response.isSuccess()) {
                                    eCardPayButton.setEnabled(false);
                                    posPayField.setEditable(false);
                                    posPayField.setEnabled(false);
                                    
                                    PaymentTermResponse payresp = response.asResponse();
                                    payresp.setPaymentSuccess(Boolean.TRUE);
                                    payresp.setSalesInvoiceNo(transactId);
                                    payresp.setResponseDate(new Date());
                                    payresp.setRequestDate(request.getRequestDate());
                                    // This requestId is the callback's own parameter, which
                                    // shadows the local UUID of the same name. The response is
                                    // therefore linked to whatever id the listener reports back.
                                    payresp.setRequestEntryId(requestId);
                                    UserKeys cashier = getSellingStaff();
                                    payresp.setCashierPoint(serverAddress);
                                    payresp.setCashierId(cashier.getStaffId());
                                    payresp.setCashierName(cashier.getFullname());
                                    // Only a successful response is kept on the form, so
                                    // getPosResponse holds the last approved payment from this
                                    // button and never a failure.
                                    setPosResponse(payresp);
                                    new DefaultSaveDataOperation(payresp).operate();                                                                              
                                } else {
                                	// A declined or failed terminal payment unlocks the field
                                	// again so the cashier can retry or type an amount by hand.
                                	// The failed response is still stored with paymentSuccess
                                	// FALSE.
                                	posPayField.setEditable(true);
                                    posPayField.setEnabled(true);
                                    
                                    PaymentTermResponse payresp = response.asResponse();
                                    payresp.setPaymentSuccess(Boolean.FALSE);
                                    payresp.setSalesInvoiceNo(transactId);
                                    payresp.setResponseDate(new Date());
                                    payresp.setRequestDate(request.getRequestDate());
                                    payresp.setRequestEntryId(requestId);
                                    UserKeys cashier = getSellingStaff();
                                    payresp.setCashierPoint(serverAddress);
                                    payresp.setCashierId(cashier.getStaffId());
                                    payresp.setCashierName(cashier.getFullname());
                                    new DefaultSaveDataOperation(payresp).operate();
                                }
                            }
                        }, terminal);
                        ops.runProcessAndClose(terminalInterface, true);
                    }
                } else {
                    this.posPayField.setEnabled(true);
                    this.posPayField.setEditable(true);
                }

            } else {
                this.posPayField.setEnabled(true);
                this.posPayField.setEditable(true);
            }

        } else {
            // Reached when no terminal is selected in the combo; no field is unlocked in this
            // case.
            NiceDialogInteractionManager.alertInfo(L.say("No Payment Terminal has been configured. Pls go to Settings...", ""));
        }
    }

    
    /**
     * Mouse entered pay by grcodepanel1.
     * @param e 
     * Invoked when the mouse enters a component.
     */
    private void payByQrCodePanel1MouseEntered(java.awt.event.MouseEvent e) {
    }
    
    /**
     * Mouse exit by grcodepanel1.
     * @param e 
     * Invoked when the mouse exits a component.
     */
	private void payByQrCodePanel1MouseExited(java.awt.event.MouseEvent e) {
	}
	

    /**
     * Get POS Payment with card for the second POS field.
     * @param evt 
     * Invoked when an action occurs.
     */
    
    private void eCardPayButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        // This mirrors eCardPayButtonActionPerformed but drives pos2PayField and eCardPayButton1.
        PaymentTermConfig terminal = (PaymentTermConfig) this.cardPaymentOptionCombo1.getSelectedItem();
        if (terminal != null) {
            if (terminal.getProvider().equalsIgnoreCase("UP-POS")) {
                Long balance = this.getNetBalance();
                this.pos2PayField.setCashValue(balance);
                this.pos2PayField.requestFocus();
                this.embeddedNumPad1.setFieldInFocus(pos2PayField);
                boolean direct = NiceDialogInteractionManager.askQuestion(L.say("Connect directly to POS Terminal?", ""),
                        L.say("Connect to #1", terminal.getTerminalLabel()), L.say("Enter Manually", ""));
                if (direct) {
                    LINT license = UIContext.get().getLicense();
                    String storeId = license.getDataExId();
                    String comPort = terminal.getPortName();
                    Integer speed = terminal.getPortSpeed();
                    String requestId = CommonRandomNoUtils.getRandomUUID();
                    String serverAddress = CommonSystemProperties.getHostnameForDevice();
                    System.out.println("Sending at speed: " + speed + " and port: " + comPort);
                    Double nAmount = balance.doubleValue() / 100.0;
                    UserKeys cashier = this.getSellingStaff();
                    PaymentTermRequest request = new PaymentTermRequest();
                    request.setComport(comPort);
                    request.setBaudRate(speed);
                    request.setAmount(nAmount);
                    request.setCurrency("566");
                    request.setCashierId(cashier.getStaffId());
                    request.setRequestId(requestId);
                    request.setEcrId("SH-" + storeId + "-" + cashier.getStaffId());
                    request.setAmountInKobo(balance);
                    request.setAuditNumber(transactId);
                    request.setTranNumber(transactId);
                    request.setTextMsg("StoreHarmony Invoice pay");
                    request.setTimeoutSeconds(60);
                    request.setRequestDate(new Date());
                    request.setSystemName(serverAddress);
                    request.setWebId(storeId + "-" + requestId);
                    request.setStoreId(UIContext.get().getLicenseId());
                    Boolean termreqsaved = new DefaultSaveDataOperation(request).operate();
                    
                    NiceDialogInteractionManager ops = new NiceDialogInteractionManager();

                    if (termreqsaved) {
                        UnifiedPaymentsPOSCommandPlug terminalInterface = new UnifiedPaymentsPOSCommandPlug(request, new POSPaymentResponseListener() {
                            @Override
                            public void onPOSPaymentResponse(String requestId, POSPaymentRequestType ctype, POSPaymentResponse response) {
                                if (response.isSuccess()) {
                                    eCardPayButton1.setEnabled(false);
                                    pos2PayField.setEditable(false);
                                    pos2PayField.setEnabled(false);
                                    
                                    PaymentTermResponse payresp = response.asResponse();
                                    payresp.setPaymentSuccess(Boolean.TRUE);
                                    payresp.setSalesInvoiceNo(transactId);
                                    payresp.setResponseDate(new Date());
                                    payresp.setRequestDate(request.getRequestDate());
                                    payresp.setRequestEntryId(requestId);
                                    UserKeys cashier = getSellingStaff();
                                    payresp.setCashierPoint(serverAddress);
                                    payresp.setCashierId(cashier.getStaffId());
                                    payresp.setCashierName(cashier.getFullname());
                                    new DefaultSaveDataOperation(payresp).operate();                                                                              
                                } else {
                                	pos2PayField.setEditable(true);
                                    pos2PayField.setEnabled(true);
                                    
                                    PaymentTermResponse payresp = response.asResponse();
                                    payresp.setPaymentSuccess(Boolean.FALSE);
                                    payresp.setSalesInvoiceNo(transactId);
                                    payresp.setResponseDate(new Date());
                                    payresp.setRequestDate(request.getRequestDate());
                                    payresp.setRequestEntryId(requestId);
                                    UserKeys cashier = getSellingStaff();
                                    payresp.setCashierPoint(serverAddress);
                                    payresp.setCashierId(cashier.getStaffId());
                                    payresp.setCashierName(cashier.getFullname());
                                    new DefaultSaveDataOperation(payresp).operate();
                                }
                            }
                        }, terminal);
                        ops.runProcessAndClose(terminalInterface, true);
                    }
                } else {
                    this.pos2PayField.setEnabled(true);
                    this.pos2PayField.setEditable(true);
                }

            } else {
                this.pos2PayField.setEnabled(true);
                this.pos2PayField.setEditable(true);
            }

        } else {
            NiceDialogInteractionManager.alertInfo(L.say("No Payment Terminal has been configured. Pls go to Settings...", ""));
        }
    }

    /**
     * Mouse enter pay by qrcodepanel2.
     * @param e 
     * Invoked when the mouse enters a component.
     */
    private void payByQrCodePanel2MouseEntered(java.awt.event.MouseEvent e) {
	}
	
    /**
     * Mouse exit pay by qrcodepanel2.
     * @param e 
     * Invoked when the mouse exits a component.
     */
    private void payByQrCodePanel2MouseExited(java.awt.event.MouseEvent e) {
	}
	
    /**
     *  Mouse enter pay by qrcodepanel4.
     * @param e 
     * Invoked when the mouse enters a component.
     */
    private void payByQrCodePanel4MouseEntered(java.awt.event.MouseEvent e) {
	}
	
    /**
     * Mouse exit pay by qrcodepanel4.
     * @param e 
     * Invoked when the mouse exits a component.
     */
    private void payByQrCodePanel4MouseExited(java.awt.event.MouseEvent e) {
	}
	
    /**
     * Transfer Pay Field using numpad button.
     * @param e 
     * Invoked when an action occurs.
     */
    private void transferPayButtonActionPerformed(ActionEvent e) {
        this.transferPayField.setEnabled(true);
        this.transferPayField.setEditable(true);
        this.transferPayField.requestFocus();
        // The numpad is pointed at the transfer field so its key presses land there.
        this.embeddedNumPad1.setFieldInFocus(transferPayField);
    }

    /**
     * Hover pay by qrcodepanel5.
     * @param e 
     * Invoked when the mouse enters a component.
     */
    private void payByQrCodePanel5MouseEntered(java.awt.event.MouseEvent e) {
    }
    
    /**
     * Exit hover pay by qrcodepanel5.
     * @param e 
     * Invoked when the mouse exits a component.
     */
    private void payByQrCodePanel5MouseExited(java.awt.event.MouseEvent e) {
    }
	
    /**
     * Add Mobile number using numpad button.
     * @param e 
     * Invoked when an action occurs.
     */
    private void addMobileNoButtonActionPerformed(ActionEvent e) {
        // The numpad is retargeted before focus moves, so keypad input goes into the customer id
        // field.
        this.embeddedNumPad1.setFieldInFocus(customerIDField);
        this.customerIDField.requestFocus();
    }

    
    /**
     * Hover mobile number set field panel.
     * @param e 
     * Invoked when the mouse enters a component.
     */
    private void mobileNoSetFieldPanelMouseEntered(java.awt.event.MouseEvent e) {
	}
	
    /**
     * Exit hover over mobile number set field panel.
     * @param e 
     * Invoked when the mouse exits a component.
     */
    private void mobileNoSetFieldPanelMouseExited(java.awt.event.MouseEvent e) {
	}
	
    /**
     * Update state for customer ID field.
	 * @param evt
     * Invoked when a component gains the keyboard focus.
     */
    private void customerIDFieldFocusGained(java.awt.event.FocusEvent evt) {
		// Whenever the customer id field gains focus by any route, the numpad follows it.
		this.embeddedNumPad1.setFieldInFocus(customerIDField);
	}
	
    /**
     * Hover pay by qrcodepanel7.
     * @param e 
     * Invoked when the mouse enters a component.
     */
    private void payByQrCodePanel7MouseEntered(java.awt.event.MouseEvent e) {
	}
	
    /**
     * Pay by qrcodepanel7 mouse exit
     * @param e 
     * Invoked when the mouse exits a component.
     */
    private void payByQrCodePanel7MouseExited(java.awt.event.MouseEvent e) {
	}
	
    /**
     * Customer Wallet Pay Field using numpad button.
     * @param e 
     * Invoked when an action occurs.
     */
    private void customerCreditPayButtonActionPerformed(ActionEvent e) {
        // customer must be set before this runs. Accounts for which isStaff is true with the
        // selling staff cannot pay from a wallet.
        boolean isStaff = this.customer.isStaff(this.getSellingStaff());
        if (isStaff) {
            NiceDialogInteractionManager.alertInfo("Default accounts cannot carry wallet payments");
            return;
        }

        this.customerIDField.getText();
        // Wallet use needs an authorization check against this permission code. If it is refused,
        // the wallet field and label are left unchanged.
        boolean cando = UIContext.get().authenticateBeforeContinue("Authorize use of customer wallet", "ADMIN_checkout_sale_with_balance");
        if (cando) {
            CustomerCreditOperation.CalculateCustomerWalletBalanceOperation llbal = new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(this.customer.getId());
            Long totalCredit = (Long) llbal.operate();
            // A missing wallet balance is treated as zero, so the label shows a non-positive
            // figure instead of failing on unboxing.
            if (totalCredit == null) {
                totalCredit = new Long(0L);
            }

            this.getNetBalance();
            // The label shows what would remain after the amount already in the wallet field. For
            // example, credit 50000 minus field 20000 shows 30000, formatted.
            this.walletBalLabel.setText("Wallet Bal: " + CommonMathsUtil.formatToOrdinaryViewable(totalCredit - this.walletPayField.getCashValue()));

            this.walletPayField.setEnabled(true);
            this.walletPayField.setEditable(true);
            this.walletPayField.requestFocus();
        }
    }

    
    /**
     * Gets focus.
	 * @param evt
     * Invoked when a component gains the keyboard focus.
     */
    private void giftCardCodeFieldFocusGained(java.awt.event.FocusEvent evt) {
		this.giftCardCodeField.selectAll();
	}
	
    /**
     * Gift card code field action.
	 * @param evt
     * Invoked when an action occurs.
	 */
    private void giftCardCodeFieldActionPerformed(java.awt.event.ActionEvent evt) {
		// The code is read on the event thread before the background thread starts. The validity
		// and balance lookups then run off the UI thread.
		final String creditNoteCode = this.giftCardCodeField.getText();
		
		Runnable eun = new Runnable() {
			@Override
			public void run() {
				GiftCardOperations.CheckGiftCardValid giftValidity = new GiftCardOperations.CheckGiftCardValid(creditNoteCode);
				Boolean valid = (Boolean) giftValidity.operate(); //true--->valid
				// Only a code that CheckGiftCardValid reports as valid gets a balance lookup.
				if (valid) { //un-expired
					CustomerCreditOperation.CalculateCodeWalletBalanceOperation llbal = new CustomerCreditOperation.CalculateCodeWalletBalanceOperation(creditNoteCode);
					Long llbalval = (Long) llbal.operate();
					System.out.println("balance: " + llbalval);
					// A balance of zero or less counts as used up, and the pay field stays as it
					// was.
					if (llbalval > 0) {//not used up
						final Long balance = llbalval;
						// Field changes are posted back to the event thread because this code runs
						// on the worker thread.
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								giftCardPayField.setEditable(true);
								giftCardPayField.setEnabled(true);
								// The field is pre-filled with the whole remaining gift card
								// balance. The cashier may lower it since the field is left
								// editable.
								giftCardPayField.setCashValue(balance);
							}
						});
					} else {
						NiceDialogInteractionManager.alertInfo(L.say("Gift card used up", ""));
					}
				} else {
					NiceDialogInteractionManager.alertInfo(L.say("Invalid gift card. Check expiry date or registration", ""));
				}
			}
		};
		new Thread(eun).start();
	}

    /**
     * Fired if item state changes (e.g. on user select) for combo 2 card pay options.
	 * @param evt
     * Invoked when an action occurs.
     */
    private void cardPaymentOptionCombo2ActionPerformed(java.awt.event.ActionEvent evt) {
		//Do Nothing
	}
	
    /**
     * Fired if item state changes (e.g. on user select) for combo 1 card pay options.
     * @param evt
     * Invoked when an action occurs.
     */
    private void cardPaymentOptionCombo1ActionPerformed(java.awt.event.ActionEvent evt) {
		//Do Nothing
	}

    /**
     * Template code for hover over action.
     * @param e 
     * Invoked when the mouse enters a component.
     */
    private void payByQrCodePanel6MouseEntered(java.awt.event.MouseEvent e) {
    }
	
    /**
     * Template code for hover exit action.
     * @param e 
     * Invoked when the mouse exits a component.
     */
    private void payByQrCodePanel6MouseExited(java.awt.event.MouseEvent e) {
    }
    
    /**
     * Email receipt button action handler.
     * @param e 
     * Invoked when an action occurs.
     */
    private void emailReceiptButtonActionPerformed(ActionEvent e) {
        // Email receipts are refused for accounts that isStaff treats as staff. customer must be
        // set.
        boolean isStaff = this.customer.isStaff(this.getSellingStaff());
        if (isStaff) {
            NiceDialogInteractionManager.alertInfo("Email receipts can only be sent to registered customer accounts!");
            return;
        }

        SendEmailDirectActionPlug mreceipt = null;
        LINT license = UIContext.get().getLicense();

        // printPack must already be set; the email body is built from its HTML receipt data. The
        // subject uses its transaction code and the license account name.
        StringBuilder emailrec = this.printPack.createHTMLReceiptData();
        mreceipt = new SendEmailDirectActionPlug(emailrec,
                L.say("Purchase Receipt #1 From #2", printPack.getTransactionCode(), license.getAccountName()),
                this.customer.getEmailAddress());

        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        ops.runProcessAndClose(mreceipt, true);
    }
}
