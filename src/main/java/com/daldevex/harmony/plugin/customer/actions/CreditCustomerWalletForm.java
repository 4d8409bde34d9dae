/*
 * A Swing panel that records money a customer pays into their wallet, by cash, bank transfer or
 * check, card, or credit note, and turns it into a list of PaymentTrack records. Tracks reach the
 * form in two ways. Payment actions can report a full list for one method through
 * onPaymentTrackInfo, which replaces that method's tracks and redraws the table. If none were
 * reported, the OK handler builds one confirmed track for each amount field above zero, plus one
 * for a credit-note code with a positive balance. Edits to any amount field go through
 * onCashInput, which refreshes the header total and the per-method summary. setCustomer and
 * setParentUI must both be called before the user enters amounts or presses a button.
 */
package com.daldevex.harmony.plugin.customer.actions;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.accounts.BankAccountListModel;
import com.daldevex.harmony.plugin.accounts.hr.UserKeyComboModel;
import com.daldevex.harmony.plugin.basicmodels.DataSummingLayoutModel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.salespoint.PaymentInformationListener;
import com.daldevex.harmony.salespoint.paymentmethods.CashPaymentAction;
import com.daldevex.harmony.salespoint.paymentmethods.CheckPaymentAction;
import com.daldevex.harmony.salespoint.paymentmethods.ECardPaymentTrackAction;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedWinePanel;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;
import com.michaelbaranov.microba.calendar.DatePicker;

import ha.lang.L;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JToggleButton;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

/**
 * Serves as the data-capturing content of the window passed to setParentUI; a host reads
 * cancelAction and inputAfterSubmit after that window is hidden. As a PaymentInformationListener
 * it takes per-method track lists, and as a cash-input listener it hears every value change on the
 * four amount fields.
 */
public class CreditCustomerWalletForm extends RoundedWinePanel implements DataCapturingComponent<List<PaymentTrack>>, PaymentInformationListener, FadeDecimalTextField.CashInputFieldListener, InputFeedbackListener {

	/**
	 * The track lists are created before initComponents and configureActions so that no callback
	 * finds them null. The summary model gets one zero row per deposit method, labelled with the
	 * method's type name; onCashInput later passes the same labels. initComponents must run before
	 * configureActions and before the currency label and table are touched, because it creates
	 * those components.
	 */
	public CreditCustomerWalletForm() {
		salesPaymentTrackList = new ArrayList<>();
		cashPayTracks = new ArrayList<>();
		checkPayTracks = new ArrayList<>();
		eCardPayTracks = new ArrayList<>();
		creditPayTracks = new ArrayList<>();
		paymentReceivedDate  = new Date();
		
		summModel = new DataSummingLayoutModel();
		summModel.addLabelInfo(PaymentMethod.CASH_WALLET_DEPOSIT.getTypeName(), 0L);
		summModel.addLabelInfo(PaymentMethod.BANK_WALLET_DEPOSIT.getTypeName(), 0L);
		summModel.addLabelInfo(PaymentMethod.CARD_WALLET_DEPOSIT.getTypeName(), 0L);
		summModel.addLabelInfo(PaymentMethod.CREDIT_NOTE.getTypeName(), 0L);
		
		initComponents();
		configureActions();
		
		// The transaction number is issued here and issued again on every setCustomer call, so the
		// header and any tracks built later carry the most recent one.
		transactionId = UIContext.get().createTransactionNo(ShopAccountType.CUSTOMER_CASH_ACCOUNT);
		Money m = UIContext.get().getSalesCurrency();
		curencyLabel.setText(m.getName());
		// At first the table shows the per-method summary model; computeTracks later gives it a
		// model with one row per track.
		paymentTrackTable.configureTable(false, true, summModel);
	}


	/**
	 * Field initializers run before the constructor body, so these actions already exist when
	 * initComponents installs them on the cash, check and card buttons with setAction.
	 */
	private final CashPaymentAction cashPayAction  = new CashPaymentAction();
	private final CheckPaymentAction checkPayAction  = new CheckPaymentAction();
	private final ECardPaymentTrackAction ecardPayAction  = new ECardPaymentTrackAction();
	
	/**
	 * The four amount fields report value changes to onCashInput, which keeps the total and
	 * summary rows in step. Only the cash field is also given this form as its real-time input
	 * feedback listener.
	 */
	private void configureActions() {
		amountPaidField.monitorRealtimeInput(this);
		amountPaidField.setCashInputListener(this);
		checkDepositField.setCashInputListener(this);
		cardPaymentField.setCashInputListener(this);
		creditNoteField.setCashInputListener(this);
	}
	
	@Override
	public Long getUnpaidBalance() {
		return 0L;
	}
	
	public String getRemarks(){
	    return remarksField.getText();
	}
	
	@Override
	public void onInputProvided(JComponent provider, Object holdingobject, Object input) {
		 
		
	}
	
	/**
	 * Falls back to the logged-in user when the combo has no selection. initComponents also
	 * preselects that user.
	 */
	public UserKeys getAssignedStaff() {
		final UserKeys ukey = (UserKeys) jobAssignedToCombo.getSelectedItem();
		
		if(ukey == null) {
			return UIContext.get().loadCurrentUser();
		}
		
		return ukey;
	}
	
	@Override
	public String getTransactionNo() {
		return transactionId;
	}

	/**
	 * Set only by setCustomer. onCashInput and setCustomer read the customer's name from it, so it
	 * must be set before any amount is entered.
	 */
	private Customer customer;
	/**
	 * Running total of money received. onCashInput, computeTracks and inputAfterSubmit each
	 * overwrite it, and it stays null until one of them runs, which is why getTotalReceivedAmount
	 * checks for null.
	 */
	private Long newlyReceivedAmount;
	private String transactionId;
	private DataSummingLayoutModel summModel;
	private Date paymentReceivedDate;
	
	/**
	 * Tracks for this sales payments
	 */
	private List<PaymentTrack> salesPaymentTrackList;
	
	/**
	 * First track of the latest cash update. getPreviousTracksForMethod adds it back to the cash
	 * list if it has gone missing from it.
	 */
	private PaymentTrack cashPayTrack;
	/**
	 * First track of the latest credit-note update, kept and added back to the credit list in the
	 * same way as cashPayTrack.
	 */
	private PaymentTrack customerCreditTrack;
	/**
	 * These per-method lists mirror the last list reported for each method.
	 * getPreviousTracksForMethod returns them as they are, not as copies.
	 */
	private List<PaymentTrack> checkPayTracks;
	private List<PaymentTrack> eCardPayTracks;
	private List<PaymentTrack> cashPayTracks;
	private List<PaymentTrack> creditPayTracks;
	
	/**
	 * Each call issues a new transaction number and resets the header to show zero received, even
	 * if the amount fields already hold values. The next onCashInput shows the real sum again.
	 */
	public void setCustomer(final Customer customer) {
		this.customer = customer;
		
		transactionId = UIContext.get().createTransactionNo(ShopAccountType.CUSTOMER_CASH_ACCOUNT);
		
		// The time shown is the current clock formatted as yyyy/MM/dd HH:mm, not the date chosen
		// in the date picker.
		amountPaidLabel.setText(L.sayInHTML("Received #1 From #2 on #3, Transaction Ref: #4", CommonMathsUtil.formatToOrdinaryViewable(0L),  this.customer.getCustomerName(), CommonDateUtils.formatDateTo(new Date(), "yyyy/MM/dd HH:mm") , transactionId));
	}
	
	@Override
	public void onCashInput(FadeDecimalTextField caller,	long value) {
		Global.log(this,"Cash Input: "+value);
		// Only the four amount fields update the total and header. A change from any other caller
		// still refreshes the summary rows below.
		if(caller == amountPaidField || caller == checkDepositField || caller == cardPaymentField || caller == creditNoteField) {
			final Long newCashValue =  amountPaidField.getCashValue() + checkDepositField.getCashValue() + cardPaymentField.getCashValue() + creditNoteField.getCashValue();
			newlyReceivedAmount =  newCashValue;
			
			amountPaidLabel.setText(L.sayInHTML("Received #1 From #2 on #3, Transaction Ref: #4", CommonMathsUtil.formatToOrdinaryViewable(newCashValue), customer.getCustomerName(), CommonDateUtils.formatDateTo(new Date(), "yyyy/MM/dd HH:mm") , transactionId));
		}
		
		// Each summary row is rewritten under its method's type name from the field's current
		// value, and fireTableDataChanged then tells the table to redraw.
		summModel.addLabelInfo(PaymentMethod.CASH_WALLET_DEPOSIT.getTypeName(), amountPaidField.getCashValue());
		summModel.addLabelInfo(PaymentMethod.BANK_WALLET_DEPOSIT.getTypeName(), checkDepositField.getCashValue());
		summModel.addLabelInfo(PaymentMethod.CARD_WALLET_DEPOSIT.getTypeName(), cardPaymentField.getCashValue());
		summModel.addLabelInfo(PaymentMethod.CREDIT_NOTE.getTypeName(), creditNoteField.getCashValue());
		summModel.fireTableDataChanged();
	}
	
	public Date getPaymentReceivedDate() {
		// Reads the date picker on every call, so the result is whatever date the user last
		// picked.
		return dateInputField.getDate();
		}
	
	@Override
	public Customer getCustomer() {
		return customer;
	}
	
	@Override
	public void onPaymentTrackInfo(PaymentMethod method,	List<PaymentTrack> tracks) {
		// The cash field is zeroed first. computeTracks then overwrites it with the confirmed
		// total over all methods, so it ends up holding more than cash alone.
		amountPaidField.setCashValue(0L);
		//Remove existing tracks
		final List<PaymentTrack> toRemove = new ArrayList<>();
		for(PaymentTrack pTrack : salesPaymentTrackList) {
			if(pTrack.getPaymentType() == method) {
				toRemove.add(pTrack);
			}
		}
		// Recomputes only when something was removed. The call after the switch recomputes again
		// once the new tracks have been added.
		if(!toRemove.isEmpty()) {
			salesPaymentTrackList.removeAll(toRemove);
			computeTracks();
		}
		switch(method) {
		case BANK_WALLET_DEPOSIT:
			//update track list of track info
			checkPayTracks.clear();
			checkPayTracks.addAll(tracks);
			salesPaymentTrackList.addAll(checkPayTracks);
			break;
		case CARD_WALLET_DEPOSIT:
			eCardPayTracks.clear();
			eCardPayTracks.addAll(tracks);
			salesPaymentTrackList.addAll(eCardPayTracks);
			break;
		case CASH_WALLET_DEPOSIT:
			//update track list of track info
			cashPayTracks.clear();
			cashPayTracks.addAll(tracks);
			// Remembered so that getPreviousTracksForMethod can add it back if the cash list loses
			// it.
			cashPayTrack = tracks.get(0);
			salesPaymentTrackList.addAll(cashPayTracks);
			break;
		case CREDIT_NOTE:
			creditPayTracks.clear();
			creditPayTracks.addAll(tracks);
			customerCreditTrack = tracks.get(0);
			salesPaymentTrackList.addAll(creditPayTracks);
			break;
		}
		
		computeTracks();
		
	}

	@Override
	public List<PaymentTrack> getPreviousTracksForMethod(PaymentMethod method) {
		switch(method) {
		case BANK_WALLET_DEPOSIT:
			if(checkPayTracks == null) checkPayTracks = new ArrayList<>();
			return checkPayTracks;
		case CARD_WALLET_DEPOSIT:
			if(eCardPayTracks == null)  eCardPayTracks = new ArrayList<>();
			return eCardPayTracks;
		case CASH_WALLET_DEPOSIT:
			if(cashPayTracks==null) cashPayTracks = new ArrayList<>();
			if(cashPayTrack != null && !cashPayTracks.contains(cashPayTrack)) cashPayTracks.add(cashPayTrack);
			return cashPayTracks;
		case CREDIT_NOTE:
			if(creditPayTracks==null) creditPayTracks = new ArrayList<>();
			if(customerCreditTrack != null && !creditPayTracks.contains(customerCreditTrack)) creditPayTracks.add(customerCreditTrack);
			return creditPayTracks;
		}
		return new ArrayList<>();
	}
	
	/**
	 * Builds a new table model with one numbered row per track, counting from 1. A confirmed row
	 * shows its valid amount and adds to the total; an unconfirmed row is marked with "!" and
	 * shows 0. For example, cash 3000 confirmed and card 2000 unconfirmed give the rows "1: …,
	 * Confirmed" at 3000 and "2! …, Unconfirmed" at 0, with a total of 3000. This local model is
	 * separate from the summModel field.
	 */
	private void computeTracks() {
		//track method types and price set
		newlyReceivedAmount = 0L;
		final DataSummingLayoutModel summModel = new DataSummingLayoutModel();
		int i=1;
		
		for(PaymentTrack track : salesPaymentTrackList) {
			if(track.isConfirmed()) {
				newlyReceivedAmount = newlyReceivedAmount + track.getAmountValid();
				summModel.addLabelInfo(i++ +": "+track.getPaymentType().getTypeName()+", Confirmed", track.getAmountValid());
			}
			else {
				summModel.addLabelInfo(i++ +"! "+track.getPaymentType().getTypeName()+", Unconfirmed", 0L);
			}
		}
		// The table switches from the per-method summary to this per-track model.
		paymentTrackTable.configureTable(true, summModel);
				
		// The cash field is used to show the confirmed total of every method, not only cash.
		amountPaidField.setCashValue(newlyReceivedAmount);
		
		// OK is enabled after every recompute; nothing in this form disables it.
		okButton.setEnabled(true);
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is always
	 * regenerated by the Form Editor.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		headerLabel = new javax.swing.JLabel();
		tGrayThemeSimplePanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
		cancelButton = new javax.swing.JButton();
		okButton = new javax.swing.JButton();
		tGrayThemeSimplePanel2 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
		amountPaidLabel = new javax.swing.JLabel();
		amountPaidField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
		jobAssignedToCombo = new javax.swing.JComboBox<>();
		jLabel3 = new javax.swing.JLabel();
		curencyLabel = new javax.swing.JLabel();
		cashPadButton = new javax.swing.JButton();
		checkPadButton = new javax.swing.JButton();
		checkDepositField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
		eCardPayButton = new javax.swing.JButton();
		cardPaymentField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
		paymentTrackTable = new com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel();
		bankCheckLodgeCombo = new javax.swing.JComboBox<>();
		posBankCombo = new javax.swing.JComboBox<>();
		dateInputField = new com.michaelbaranov.microba.calendar.DatePicker();
		questionLabel2 = new javax.swing.JLabel();
		questionLabel3 = new javax.swing.JLabel();
		remarksField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
		creditNoteCodeField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
		customerCreditPayButton = new javax.swing.JToggleButton();
		creditNoteField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
		jLabel1 = new javax.swing.JLabel();

		headerLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
		headerLabel.setText("Current Payments Listing");
		setIgnoreAutoComponentSettings(true);
		setThemeKey("FFFFFF");

		cancelButton.setBackground(new java.awt.Color(204, 204, 204));
		cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
		cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png"))); // NOI18N
		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cancelButtonActionPerformed(evt);
			}
		});

		okButton.setBackground(new java.awt.Color(204, 204, 204));
		okButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
		okButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
		okButton.setText("Approve and Credit Wallet");
		okButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				okButtonActionPerformed(evt);
			}
		});

		tGrayThemeSimplePanel2.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 1, 1, 1));

		amountPaidLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
		amountPaidLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		amountPaidLabel.setText("Deposit Received From Customer");

		// The amount fields start disabled. Each one is enabled by its method's button handler,
		// or, for the credit-note field, by a successful code lookup.
		amountPaidField.setEnabled(false);
		amountPaidField.setFont(UIFonts.get("SEGOE_UI_1_13"));

		jobAssignedToCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
		jobAssignedToCombo.setModel(new UserKeyComboModel());
		jobAssignedToCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		// The combo starts on the logged-in user, which is also what getAssignedStaff returns when
		// nothing is selected.
		jobAssignedToCombo.setSelectedItem(UIContext.get().loadCurrentUser());
		jobAssignedToCombo.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				jobAssignedToComboItemStateChanged(evt);
			}
		});

		jLabel3.setFont(UIFonts.get("SEGOE_UI_0_11"));
		jLabel3.setText("Money Accepted By");

		curencyLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
		curencyLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		// Placeholder text; the constructor replaces it with the name of the sales currency.
		curencyLabel.setText("N");

		// setAction takes the button's properties from the action, and the setText and setIcon
		// calls after it override them. The action stays attached, so a click runs both the action
		// and the listener added below.
		cashPadButton.setAction(cashPayAction);
		cashPadButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
		cashPadButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cash16.png"))); // NOI18N
		cashPadButton.setText("Cash Deposit");
		cashPadButton.setToolTipText("Cash deposit");
		cashPadButton.setFocusable(false);
		cashPadButton.setHorizontalAlignment(javax.swing.SwingConstants.LEADING);
		cashPadButton.setOpaque(false);
		cashPadButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cashPadButtonActionPerformed(evt);
			}
		});

		checkPadButton.setAction(checkPayAction);
		checkPadButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
		checkPadButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/pay_check16.png"))); // NOI18N
		checkPadButton.setText("Bank Transfer/Check Deposit");
		checkPadButton.setToolTipText("Check or Bank transfer");
		checkPadButton.setFocusable(false);
		checkPadButton.setHorizontalAlignment(javax.swing.SwingConstants.LEADING);
		checkPadButton.setOpaque(false);
		checkPadButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				checkPadButtonActionPerformed(evt);
			}
		});

		checkDepositField.setEnabled(false);
		checkDepositField.setFont(UIFonts.get("SEGOE_UI_1_13"));

		eCardPayButton.setAction(ecardPayAction );
		eCardPayButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
		eCardPayButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/pos16.png"))); // NOI18N
		eCardPayButton.setText("Credit/Debit Card Deposit");
		eCardPayButton.setToolTipText("Debit/Credit card deposit");
		eCardPayButton.setFocusable(false);
		eCardPayButton.setHorizontalAlignment(javax.swing.SwingConstants.LEADING);
		eCardPayButton.setOpaque(false);
		eCardPayButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				eCardPayButtonActionPerformed(evt);
			}
		});

		cardPaymentField.setEnabled(false);
		cardPaymentField.setFont(UIFonts.get("SEGOE_UI_1_13"));

		bankCheckLodgeCombo.setFont(UIFonts.get("SEGOE_UI_1_12"));
		// Holds the bank accounts the OK handler offers for check or transfer lodgement. A
		// BankAccount is cast from the selected item.
		bankCheckLodgeCombo.setModel(new BankAccountListModel());
		bankCheckLodgeCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		bankCheckLodgeCombo.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				bankCheckLodgeComboActionPerformed(evt);
			}
		});

		posBankCombo.setFont(UIFonts.get("SEGOE_UI_1_12"));
		// A second account list, used for card deposits. Selecting here does not change the check
		// combo.
		posBankCombo.setModel(new BankAccountListModel());
		posBankCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		posBankCombo.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				posBankComboActionPerformed(evt);
			}
		});

		dateInputField.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

		questionLabel2.setFont(UIFonts.get("SEGOE_UI_0_11"));
		questionLabel2.setText("Date of Deposit");
		questionLabel2.setVerticalAlignment(javax.swing.SwingConstants.TOP);

		questionLabel3.setFont(UIFonts.get("SEGOE_UI_0_11"));
		questionLabel3.setText("Reference/Remarks");
		questionLabel3.setVerticalAlignment(javax.swing.SwingConstants.TOP);

		remarksField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
		remarksField.setFont(UIFonts.get("SEGOE_UI_1_13"));

		creditNoteCodeField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
		// This prompt text is the field's real content, and the OK handler's credit-note lookup
		// reads it as it is.
		creditNoteCodeField.setText("Credit Note Code...");
		creditNoteCodeField.setFont(UIFonts.get("SEGOE_UI_1_13"));
		creditNoteCodeField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(java.awt.event.FocusEvent evt) {
				creditNoteCodeFieldFocusGained(evt);
			}
		});
		// Pressing Enter in the code field starts the background balance lookup.
		creditNoteCodeField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				creditNoteCodeFieldActionPerformed(evt);
			}
		});

		customerCreditPayButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
		customerCreditPayButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/wallet16.png"))); // NOI18N
		customerCreditPayButton.setMnemonic('w');
		customerCreditPayButton.setText("Credit Note/GiftCard");
		customerCreditPayButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		customerCreditPayButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				customerCreditPayButtonActionPerformed(evt);
			}
		});

		// Neither editable nor enabled until a code lookup succeeds or the credit-note button is
		// pressed.
		creditNoteField.setEditable(false);
		creditNoteField.setEnabled(false);
		creditNoteField.setFont(UIFonts.get("SEGOE_UI_1_13"));
		creditNoteField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(java.awt.event.FocusEvent evt) {
				creditNoteFieldFocusGained(evt);
			}
			public void focusLost(java.awt.event.FocusEvent evt) {
				creditNoteFieldFocusLost(evt);
			}
		});

		javax.swing.GroupLayout tGrayThemeSimplePanel2Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel2);
		tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
		// Columns run left to right: method buttons, amount fields, then account selectors and the
		// credit-note code field. The vertical group puts each method's button, amount and
		// selector on one row.
		tGrayThemeSimplePanel2Layout.setHorizontalGroup(
			tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel2Layout.createSequentialGroup()
				.addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
					.addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
						.addContainerGap()
						.addComponent(paymentTrackTable, javax.swing.GroupLayout.DEFAULT_SIZE, 530, Short.MAX_VALUE))
					.addGroup(javax.swing.GroupLayout.Alignment.LEADING, tGrayThemeSimplePanel2Layout.createSequentialGroup()
						.addGap(11, 11, 11)
						.addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
							.addComponent(curencyLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
							.addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
								.addGap(10, 10, 10)
								.addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
									.addComponent(eCardPayButton, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
									.addComponent(cashPadButton, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
									.addComponent(checkPadButton, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
									.addComponent(customerCreditPayButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
									.addComponent(checkDepositField, javax.swing.GroupLayout.DEFAULT_SIZE, 176, Short.MAX_VALUE)
									.addComponent(amountPaidField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
									.addComponent(cardPaymentField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
									.addComponent(creditNoteField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
									.addComponent(posBankCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
									.addComponent(bankCheckLodgeCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
									.addComponent(creditNoteCodeField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))))
				.addContainerGap())
			.addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addComponent(amountPaidLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
						.addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
							.addComponent(jobAssignedToCombo, javax.swing.GroupLayout.Alignment.TRAILING, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
							.addComponent(jLabel3, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
							.addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
								.addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
									.addComponent(dateInputField, javax.swing.GroupLayout.PREFERRED_SIZE, 145, javax.swing.GroupLayout.PREFERRED_SIZE)
									.addComponent(questionLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 137, javax.swing.GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
									.addComponent(questionLabel3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
									.addComponent(remarksField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
						.addContainerGap())))
		);
		// Top to bottom: header label, currency, one row for each of the four methods, the track
		// table, then the date, remarks and staff inputs.
		tGrayThemeSimplePanel2Layout.setVerticalGroup(
			tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
				.addComponent(amountPaidLabel)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(curencyLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(cashPadButton, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addComponent(amountPaidField, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(checkPadButton)
					.addComponent(checkDepositField, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addComponent(bankCheckLodgeCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(eCardPayButton)
					.addComponent(cardPaymentField, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addComponent(posBankCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(customerCreditPayButton)
					.addComponent(creditNoteField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addComponent(creditNoteCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(paymentTrackTable, javax.swing.GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(questionLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 15, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addComponent(questionLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, 15, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
						.addComponent(dateInputField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jLabel3)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jobAssignedToCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
					.addComponent(remarksField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addGap(6, 6, 6))
		);

		jLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
		jLabel1.setText("Credit Customer Purchasing Wallet");

		javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel1);
		tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
		// Outer panel: title on top, the input panel in the middle, and OK and Cancel side by side
		// below it.
		tGrayThemeSimplePanel1Layout.setHorizontalGroup(
			tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
						.addComponent(okButton)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(cancelButton)
						.addGap(0, 268, Short.MAX_VALUE))
					.addComponent(tGrayThemeSimplePanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(jLabel1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addContainerGap())
		);
		tGrayThemeSimplePanel1Layout.setVerticalGroup(
			tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel1Layout.createSequentialGroup()
				.addGap(6, 6, 6)
				.addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(tGrayThemeSimplePanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
					.addComponent(okButton, javax.swing.GroupLayout.DEFAULT_SIZE, 28, Short.MAX_VALUE)
					.addComponent(cancelButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addContainerGap())
		);

		// The form itself just stretches the outer panel to fill its space.
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		);
	}// </editor-fold>//GEN-END:initComponents

	/**
	 * Marks the form as cancelled and hides the host window, leaving the tracks as they are.
	 * parentUI must already be set, or this throws a NullPointerException.
	 */
	private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_cancelButtonActionPerformed
		cancelled = true;
		parentUI.setVisible(false);
	}// GEN-LAST:event_cancelButtonActionPerformed

	/**
	 * When onPaymentTrackInfo has supplied tracks, the list is used unchanged and the field values
	 * are ignored. Otherwise one confirmed track is built for each amount field above zero, plus
	 * one for a credit-note code with a positive balance. Every built track carries the current
	 * transaction number and the current time, not the date picker's value.
	 */
	private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_okButtonActionPerformed
		//Adjust sales money payanyway
		if (salesPaymentTrackList.isEmpty()) {
			//Assume one time user thought of paying 
			final Date transactDate = new Date();
			if (amountPaidField.getCashValue() > 0L) {
				final Long cashPaid = amountPaidField.getCashValue();
				final PaymentTrack t1 = new PaymentTrack();
				t1.setAmountValid(cashPaid);
				t1.setPaymentType(PaymentMethod.CASH_WALLET_DEPOSIT);
				t1.setTrackingCode(transactionId);
				t1.setPaymentTypeInfo("Cash Deposit by customer");
				t1.setRemarks(remarksField.getText());
				t1.setValidityDate(transactDate);
				t1.setConfirmed(true);
				t1.setLodgementDate(transactDate);
				t1.setLodgementTime(transactDate);
				t1.setWaitForValidity(false);
				salesPaymentTrackList.add(t1);
			}

			if (checkDepositField.getCashValue() > 0L) {
				// The lodgement id defaults to the value configured under "def.pos.ecard.bankid",
				// or empty. The selected account's number and bank name replace it; with no
				// selection, the bank name stays empty.
				final BankAccount bank = (BankAccount) bankCheckLodgeCombo.getSelectedItem();
				String bankLodgementId = HADataBinder.get("def.pos.ecard.bankid", "");
				String bankName = "";
				if (bank != null) {
					bankLodgementId = bank.getAccountNo();
					bankName = bank.getBankName();
				}
				final Long cashPaid = checkDepositField.getCashValue();
				final PaymentTrack t1 = new PaymentTrack();
				t1.setAmountValid(cashPaid);
				t1.setPaymentType(PaymentMethod.BANK_WALLET_DEPOSIT);
				t1.setTrackingCode(transactionId);
				t1.setPaymentTypeInfo(bankName);
				t1.setRemarks(remarksField.getText());
				t1.setValidityDate(transactDate);
				t1.setConfirmed(true);
				t1.setLodgmentBankId(bankLodgementId);
				t1.setLodgementDate(transactDate);
				t1.setLodgementTime(transactDate);
				t1.setWaitForValidity(false);
				salesPaymentTrackList.add(t1);
			}
			

			// Built like the check track but from the card combo's account, and without setting
			// payment-type info.
			if (cardPaymentField.getCashValue() > 0L) {
				//Using Pos transfer
				final BankAccount bank = (BankAccount) posBankCombo.getSelectedItem();
				String bankLodgementId = HADataBinder.get("def.pos.ecard.bankid", "");
				String bankName = "";
				if (bank != null) {
					bankLodgementId = bank.getAccountNo();
					bankName = bank.getBankName();
				}
				final Long cashPaid = cardPaymentField.getCashValue();
				final PaymentTrack t1 = new PaymentTrack();
				t1.setAmountValid(cashPaid);
				t1.setPaymentType(PaymentMethod.CARD_WALLET_DEPOSIT);
				t1.setTrackingCode(transactionId);
				t1.setRemarks(remarksField.getText());
				t1.setValidityDate(transactDate);
				t1.setConfirmed(true);
				t1.setLodgmentBankId(bankLodgementId);
				t1.setLodgementDate(transactDate);
				t1.setLodgementTime(transactDate);
				t1.setWaitForValidity(false);
				salesPaymentTrackList.add(t1);
			}
			
			// The balance is looked up on the event thread each time OK runs, using the field's
			// current text whatever it holds.
			String codenote = creditNoteCodeField.getText();
			final CustomerCreditOperation.CalculateCodeWalletBalanceOperation llbal = new CustomerCreditOperation.CalculateCodeWalletBalanceOperation(codenote);
			Long llbalval = llbal.operate();
			// A credit-note track is added only for non-empty text with a positive balance. For
			// example, with a balance of 5000, a field value of 7000 gives a track of 5000, while
			// 3000 gives 3000.
			if(codenote!=null && !codenote.isEmpty() && llbalval > 0) {
				final PaymentTrack t1 = new PaymentTrack();
				// The track amount is whatever the credit-note field holds, which the user may
				// have edited, but never more than the looked-up balance.
				t1.setAmountValid( Math.min(creditNoteField.getCashValue(), llbalval));
				t1.setPaymentType(PaymentMethod.CREDIT_NOTE);
				t1.setTrackingCode(transactionId);
				t1.setPaymentTypeInfo(codenote);
				t1.setPaymentTypeId(codenote);
				// The remarks come from a localized template around the code, not from the remarks
				// field.
				t1.setRemarks(L.say("Credit note #1", codenote));
				t1.setValidityDate(new Date());
				t1.setInvoiceTime(new Date());
				t1.setConfirmed(true);
				t1.setLodgmentBankId("");
				t1.setLodgementDate(new Date());
				t1.setLodgementTime(new Date());
				t1.setWaitForValidity(false);
				salesPaymentTrackList.add(t1);
			}
			
		}

		
		// The flag is cleared before the window is hidden, so a host that checks cancelAction once
		// the window closes sees a submit.
		cancelled = false;
		parentUI.setVisible(false);
	}// GEN-LAST:event_okButtonActionPerformed

	private void jobAssignedToComboItemStateChanged(java.awt.event.ItemEvent evt) {// GEN-FIRST:event_jobAssignedToComboItemStateChanged

	}// GEN-LAST:event_jobAssignedToComboItemStateChanged

	private void bankCheckLodgeComboActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_bankCheckLodgeComboActionPerformed

	}// GEN-LAST:event_bankCheckLodgeComboActionPerformed

	private void posBankComboActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_posBankComboActionPerformed

	}// GEN-LAST:event_posBankComboActionPerformed

	private void checkPadButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_checkPadButtonActionPerformed
		// The remark is only filled in when empty, so text the user typed is kept.
		checkDepositField.setEnabled(true);
		if(remarksField.getText().isEmpty()) {
			remarksField.setText("Transfer deposit");
		}
	}// GEN-LAST:event_checkPadButtonActionPerformed

	private void cashPadButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_cashPadButtonActionPerformed
		// Enables cash entry. As with the check button, a default remark is set only when the
		// remarks field is empty.
		amountPaidField.setEnabled(true);
		if(remarksField.getText().isEmpty()) {
			remarksField.setText("Cash deposit");
		}
	}// GEN-LAST:event_cashPadButtonActionPerformed

	private void eCardPayButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_eCardPayButtonActionPerformed
		// Unlike cash and check, this sets no default remark.
		cardPaymentField.setEditable(true);
	   cardPaymentField.setEnabled(true);
	}// GEN-LAST:event_eCardPayButtonActionPerformed

	private void creditNoteCodeFieldFocusGained(java.awt.event.FocusEvent evt) {// GEN-FIRST:event_creditNoteCodeFieldFocusGained
	
	}// GEN-LAST:event_creditNoteCodeFieldFocusGained

	private void creditNoteCodeFieldActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_creditNoteCodeFieldActionPerformed
		// The code is read on the event thread at the moment Enter is pressed. The background
		// thread works with this copy, not with later edits.
		final String creditNoteCode = creditNoteCodeField.getText(); 
		final Runnable balanceLookup = new Runnable() {
			@Override
			public void run() {
				final CustomerCreditOperation.CalculateCodeWalletBalanceOperation llbal = new CustomerCreditOperation.CalculateCodeWalletBalanceOperation(creditNoteCode);
				final Long llbalval = llbal.operate();
				// The lookup runs off the event thread, and its result is applied only when the
				// balance is positive; a zero balance leaves the credit field untouched.
				System.out.println("balance: "+llbalval);
				
				if(llbalval > 0L) {
					final Long balance = llbalval;
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							// For example, a lookup for A whose result arrives after the user has
							// typed B is dropped.
							if(!creditNoteCode.equals(creditNoteCodeField.getText())) return;
							creditNoteField.setEditable(true);
							creditNoteField.setEnabled(true);
							// The field is filled with the full balance. The user may lower it,
							// and the OK handler caps it at the balance again.
							creditNoteField.setCashValue(balance);
							
						}
					});
				}
			}
		};
		// A new thread is started on every Enter press. A result is applied only while its code is
		// still the one in the code field.
		new Thread(balanceLookup).start();
	}// GEN-LAST:event_creditNoteCodeFieldActionPerformed

	private void customerCreditPayButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_customerCreditPayButtonActionPerformed
		// Lets an amount be typed without a code lookup. The OK handler still adds a credit-note
		// track only when the code has a positive balance, and caps the amount at that balance.
		creditNoteField.setEnabled(true);
		creditNoteField.setEditable(true);
		creditNoteField.requestFocus();
	}// GEN-LAST:event_customerCreditPayButtonActionPerformed

	private void creditNoteFieldFocusGained(java.awt.event.FocusEvent evt) {// GEN-FIRST:event_creditNoteFieldFocusGained
		

	}// GEN-LAST:event_creditNoteFieldFocusGained

	private void creditNoteFieldFocusLost(java.awt.event.FocusEvent evt) {// GEN-FIRST:event_creditNoteFieldFocusLost
		

	}// GEN-LAST:event_creditNoteFieldFocusLost

	/**
	 * Starts true, so if the window is closed without either button, the form reports a cancel.
	 */
	private boolean cancelled = true;

	@Override
	public void setParentUI(final Window d) {
		this.parentUI = d;
	}

	@Override
	public Fadable formPanel() {
		return this;
	}

	@Override
	public void initResources(final List<PaymentTrack> d) {
		
	}

	/**
	 * The total kept here is the sum of the confirmed tracks returned, credit note included.
	 */
	@Override
	public List<PaymentTrack> inputAfterSubmit() {
		// Recomputes the total over the returned list. For example, cash 3000 confirmed, credit
		// note 2000 confirmed and card 1000 unconfirmed give 5000. The returned list is the form's
		// own, not a copy.
		newlyReceivedAmount = 0L;
		for(PaymentTrack track : salesPaymentTrackList) {
			if(track.isConfirmed()) newlyReceivedAmount = newlyReceivedAmount + track.getAmountValid();
		}
		return salesPaymentTrackList;
	}
	
	/**
	 * Returns zero until onCashInput, computeTracks or inputAfterSubmit has set a total.
	 */
	public Long getTotalReceivedAmount() {
		if(newlyReceivedAmount == null) return 0L;
		return newlyReceivedAmount;
	}

	@Override
	public boolean cancelAction() {
		return cancelled;
	}

	@Override
	public void resetPanel() {
		
	}

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField amountPaidField;
	private javax.swing.JLabel amountPaidLabel;
	private javax.swing.JComboBox bankCheckLodgeCombo;
	private javax.swing.JButton cancelButton;
	private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField cardPaymentField;
	private javax.swing.JButton cashPadButton;
	private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField checkDepositField;
	private javax.swing.JButton checkPadButton;
	private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField creditNoteCodeField;
	private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField creditNoteField;
	private javax.swing.JLabel curencyLabel;
	private javax.swing.JToggleButton customerCreditPayButton;
	private com.michaelbaranov.microba.calendar.DatePicker dateInputField;
	private javax.swing.JButton eCardPayButton;
	private javax.swing.JLabel headerLabel;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabel3;
	/**
	 * Holds UserKeys items; getAssignedStaff casts the selection to that type.
	 */
	private javax.swing.JComboBox jobAssignedToCombo;
	private javax.swing.JButton okButton;
	private com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel paymentTrackTable;
	private javax.swing.JComboBox posBankCombo;
	private javax.swing.JLabel questionLabel2;
	private javax.swing.JLabel questionLabel3;
	private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField remarksField;
	private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel1;
	private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel2;
	/**
	 * Set only through setParentUI and hidden by both OK and Cancel.
	 */
	private Window parentUI;
	// End of variables declaration//GEN-END:variables

	 

}
