/*
 * Captures an amount debited from a customer's wallet, split across cash, bank check and card, and
 * turns it into a list of PaymentTrack records. Payment dialogs can deliver tracks through
 * onPaymentTrackInfo, which keeps per-method lists and rebuilds the summary table through
 * computeTracks. Typed amounts in the three fields flow through onCashInput, which updates the
 * heading label and the per-method summary rows. When OK is pressed with no delivered tracks, one
 * negative-valued track is built per non-zero field. The hosting window reads the outcome through
 * cancelAction, inputAfterSubmit and getTotalReceivedAmount. setCustomer and setParentUI must be
 * called before input is typed or a button is pressed.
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
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedWinePanel;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.michaelbaranov.microba.calendar.DatePicker;

import ha.lang.L;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

/**
 * Serves as the form panel of a data-capturing dialog whose result is a List of PaymentTrack, and
 * also listens for payment-track deliveries and cash-field input.
 */
public class DebitCustomerWalletForm extends RoundedWinePanel implements DataCapturingComponent<List<PaymentTrack>>, PaymentInformationListener, FadeDecimalTextField.CashInputFieldListener,
		InputFeedbackListener<Long> {

	/**
	 * Installed as the Action of the cash pad button, so a click runs it as well as
	 * cashPadButtonActionPerformed.
	 */
	private final CashPaymentAction cashPayAction = new CashPaymentAction();
	/**
	 * Installed as the Action of the check pad button.
	 */
	private final CheckPaymentAction checkPayAction = new CheckPaymentAction();
	/**
	 * Installed as the Action of the card pay button.
	 */
	private final ECardPaymentTrackAction ecardPayAction = new ECardPaymentTrackAction();

	private Customer customer;
	/**
	 * Stays null until onCashInput, computeTracks or inputAfterSubmit first writes it;
	 * getTotalReceivedAmount maps that null to 0.
	 */
	private Long newlyReceivedAmount;
	/**
	 * Created in the constructor and again in setCustomer, shown in the heading label and stamped
	 * as the tracking code on every track the OK button builds.
	 */
	private String transactionId;

	/**
	 * computeTracks replaces this model with a new one and hands that to the table, so onCashInput
	 * always writes to the current one.
	 */
	private DataSummingLayoutModel summModel;

	private Date paymentReceivedDate;
	/**
	 * The list handed back by inputAfterSubmit; it is filled either by onPaymentTrackInfo or, when
	 * still empty, by the OK button.
	 */
	private List<PaymentTrack> salesPaymentTrackList;
	/**
	 * First track of the latest CASH delivery, re-added by getPreviousTracksForMethod if it is
	 * missing from cashPayTracks.
	 */
	private PaymentTrack cashPayTrack;
	/**
	 * First track of the latest CREDIT delivery, used the same way for creditPayTracks.
	 */
	private PaymentTrack customerCreditTrack;
	/**
	 * Per-method copies of the latest delivery; each is cleared and refilled whenever
	 * onPaymentTrackInfo receives that method.
	 */
	private List<PaymentTrack> checkPayTracks;
	private List<PaymentTrack> eCardPayTracks;
	private List<PaymentTrack> cashPayTracks;
	private List<PaymentTrack> creditPayTracks;

	public DebitCustomerWalletForm() {
		salesPaymentTrackList = new ArrayList<PaymentTrack>();
		cashPayTracks = new ArrayList<PaymentTrack>();
		checkPayTracks = new ArrayList<PaymentTrack>();
		eCardPayTracks = new ArrayList<PaymentTrack>();
		creditPayTracks = new ArrayList<PaymentTrack>();
		paymentReceivedDate = new Date();
		summModel = new DataSummingLayoutModel();
		// The three rows start at zero so the table shows each method before any input;
		// onCashInput writes to these same type-name keys.
		summModel.addLabelInfo(PaymentMethod.CASH.getTypeName(), 0L);
		summModel.addLabelInfo(PaymentMethod.BANK_CHECK.getTypeName(), 0L);
		summModel.addLabelInfo(PaymentMethod.ECARD.getTypeName(), 0L);
		// Widgets must exist before configureActions registers listeners on them and before the
		// currency label and table are touched below.
		initComponents();
		configureActions();
		// The transaction number is drawn for the customer cash account type; setCustomer replaces
		// it with a fresh one.
		transactionId = UIContext.get().createTransactionNo(ShopAccountType.CUSTOMER_CASH_ACCOUNT);
		Money salesCurrency = UIContext.get().getSalesCurrency();
		curencyLabel.setText(salesCurrency.getName());
		paymentTrackTable.configureTable(false, true, summModel);
	}

	/**
	 * Real-time input from the cash field is routed to onInputProvided, and completed values from
	 * all three amount fields go to onCashInput.
	 */
	private void configureActions() {
		amountPaidField.monitorRealtimeInput(this);
		amountPaidField.setCashInputListener(this);
		checkDepositField.setCashInputListener(this);
		cardPaymentField.setCashInputListener(this);
	}

	@Override
	public Long getUnpaidBalance() {
		// This form tracks no outstanding balance, so it always reports 0.
		return 0L;
	}

	@Override
	public void onInputProvided(JComponent provider, Object holdingobject, Long data) {

	}

	/**
	 * Returns the staff member selected in the combo; initComponents preselects the current user,
	 * and the same user is returned when nothing is selected.
	 */
	public UserKeys getAssignedStaff() {
		UserKeys ukey = (UserKeys) jobAssignedToCombo.getSelectedItem();
		if (ukey == null) {
			return UIContext.get().loadCurrentUser();
		}
		return ukey;
	}

	@Override
	public String getTransactionNo() {
		return transactionId;
	}

	/**
	 * Must run before any amount is typed, because onCashInput reads the customer name to rebuild
	 * the label. Each call draws a new transaction number and resets the label's amount to 0.
	 */
	public void setCustomer(Customer customer) {
		this.customer = customer;
		transactionId = UIContext.get().createTransactionNo(ShopAccountType.CUSTOMER_CASH_ACCOUNT);
		amountPaidLabel.setText(L.sayInHTML("Debited #1 From #2 on #3, Transaction Ref: #4", CommonMathsUtil.formatToOrdinaryViewable(0L),
				this.customer.getCustomerName(), CommonDateUtils.formatDateTo(new Date(), "yyyy/MM/dd HH:mm"), transactionId));
	}

	@Override
	public void onCashInput(FadeDecimalTextField caller, long value) {
		Global.log(this, "Cash Input: " + value);
		// Only a call from one of the three amount fields recomputes the total and label; any
		// caller still refreshes the summary rows below. Example: cash 1000, check 500 and card
		// 250 give a newlyReceivedAmount of 1750.
		if (caller == amountPaidField || caller == checkDepositField || caller == cardPaymentField) {
			newlyReceivedAmount = amountPaidField.getCashValue() + checkDepositField.getCashValue() + cardPaymentField.getCashValue();
			amountPaidLabel.setText(L.sayInHTML("Debited #1 From #2 on #3, Transaction Ref: #4", CommonMathsUtil.formatToOrdinaryViewable(newlyReceivedAmount),
					customer.getCustomerName(), CommonDateUtils.formatDateTo(new Date(), "yyyy/MM/dd HH:mm"), transactionId));
		}
		// Rows are keyed by the method's type name, the same keys the constructor seeded with 0.
		summModel.addLabelInfo(PaymentMethod.CASH.getTypeName(), amountPaidField.getCashValue());
		summModel.addLabelInfo(PaymentMethod.BANK_CHECK.getTypeName(), checkDepositField.getCashValue());
		summModel.addLabelInfo(PaymentMethod.ECARD.getTypeName(), cardPaymentField.getCashValue());
		// Tells the table to redraw after all three rows have been written.
		summModel.fireTableDataChanged();
	}

	public Date getPaymentReceivedDate() {
		return dateInputField.getDate();
	}

	public String getRemarks() {
		return remarksField.getText();
	}

	@Override
	public Customer getCustomer() {
		return customer;
	}

	/**
	 * Replaces every track of the given method with the new delivery. Example: with a check track
	 * A and a cash track B listed, a BANK_CHECK delivery of C and D removes A, recomputes over B,
	 * then lists B, C, D and recomputes again.
	 */
	@Override
	public void onPaymentTrackInfo(PaymentMethod method, List<PaymentTrack> tracks) {
		// The cash field is cleared first; computeTracks later sets it back to the confirmed cash
		// total.
		amountPaidField.setCashValue(0L);
		// Matches are collected first and removed afterwards, so the list is not changed while the
		// loop walks it.
		List<PaymentTrack> toRemove = new ArrayList<PaymentTrack>();
		for (PaymentTrack pTrack : salesPaymentTrackList) {
			if (pTrack.getPaymentType() == method) {
				toRemove.add(pTrack);
			}
		}
		if (!toRemove.isEmpty()) {
			salesPaymentTrackList.removeAll(toRemove);
			// This intermediate recompute runs only when old tracks of this method were removed.
			computeTracks();
		}
		// A method outside these four cases only has its old tracks removed; nothing is added for
		// it.
		switch (method) {
		case BANK_CHECK:
			checkPayTracks.clear();
			checkPayTracks.addAll(tracks);
			salesPaymentTrackList.addAll(checkPayTracks);
			break;
		case ECARD:
			eCardPayTracks.clear();
			eCardPayTracks.addAll(tracks);
			salesPaymentTrackList.addAll(eCardPayTracks);
			break;
		case CASH:
			cashPayTracks.clear();
			cashPayTracks.addAll(tracks);
			// An empty list for CASH throws IndexOutOfBoundsException here, while BANK_CHECK and
			// ECARD accept an empty list and simply clear that method.
			cashPayTrack = tracks.get(0);
			salesPaymentTrackList.addAll(cashPayTracks);
			break;
		case CREDIT:
			creditPayTracks.clear();
			creditPayTracks.addAll(tracks);
			// The same empty-list rule as CASH applies to CREDIT.
			customerCreditTrack = tracks.get(0);
			salesPaymentTrackList.addAll(creditPayTracks);
			break;
		}
		// The final recompute covers the list after the new tracks have been appended.
		computeTracks();
	}

	/**
	 * Returns the form's own per-method lists, not copies, so a caller that edits them changes
	 * this form's state; salesPaymentTrackList itself changes only through onPaymentTrackInfo or
	 * the OK button.
	 */
	@Override
	public List<PaymentTrack> getPreviousTracksForMethod(PaymentMethod method) {
		switch (method) {
		case BANK_CHECK:
			if (checkPayTracks == null) {
				checkPayTracks = new ArrayList<PaymentTrack>();
			}
			return checkPayTracks;
		case ECARD:
			if (eCardPayTracks == null) {
				eCardPayTracks = new ArrayList<PaymentTrack>();
			}
			return eCardPayTracks;
		case CASH:
			if (cashPayTracks == null) {
				cashPayTracks = new ArrayList<PaymentTrack>();
			}
			// The stored cash track is appended once it exists and is not already listed.
			if (cashPayTrack != null && !cashPayTracks.contains(cashPayTrack)) {
				cashPayTracks.add(cashPayTrack);
			}
			return cashPayTracks;
		case CREDIT:
			if (creditPayTracks == null) {
				creditPayTracks = new ArrayList<PaymentTrack>();
			}
			// Same as CASH: the stored credit track is appended once it exists and is not listed.
			if (customerCreditTrack != null && !creditPayTracks.contains(customerCreditTrack)) {
				creditPayTracks.add(customerCreditTrack);
			}
			return creditPayTracks;
		// Any other method gets a fresh empty list that the form does not keep.
		default:
			return new ArrayList<PaymentTrack>();
		}
	}

	/**
	 * Only confirmed tracks count toward the total. Unconfirmed ones are listed with 0 and a "!"
	 * after their number. For example, a confirmed 2000 and an unconfirmed 500 give a total of
	 * 2000. The cash field shows only the confirmed cash tracks.
	 */
	private void computeTracks() {
		// The total is summed from scratch on every call, so earlier totals do not carry over.
		newlyReceivedAmount = 0L;
		// The table is rebuilt from the track list alone; amounts typed later add their
		// per-method rows to this same model through onCashInput.
		summModel = new DataSummingLayoutModel();
		long cashReceived = 0L;
		// Numbering counts every track, confirmed or not, so row numbers follow list positions
		// starting at 1.
		int i = 1;
		for (PaymentTrack track : salesPaymentTrackList) {
			if (track.isConfirmed()) {
				newlyReceivedAmount += track.getAmountValid();
				if (track.getPaymentType() == PaymentMethod.CASH) {
					cashReceived += track.getAmountValid();
				}
				// A confirmed check of 700 as the second listed track becomes the row "2: "
				// followed by the check type name and ", Confirmed", with a value of 700.
				summModel.addLabelInfo(i++ + ": " + track.getPaymentType().getTypeName() + ", Confirmed", track.getAmountValid());
			} else {
				summModel.addLabelInfo(i++ + "! " + track.getPaymentType().getTypeName() + ", Unconfirmed", 0L);
			}
		}
		// The new model must be handed to the table here, or the table would keep showing the
		// replaced one.
		paymentTrackTable.configureTable(true, summModel);
		// Only the cash field is refilled; confirmed check and card amounts appear in the table
		// and total but not in their fields.
		amountPaidField.setCashValue(cashReceived);
		// OK is enabled after each recompute, even when the list holds no confirmed track.
		okButton.setEnabled(true);
	}

	/**
	 * Builds the widgets, then nests two GroupLayouts inside the form's own layout; the three
	 * amount fields start disabled until their pad buttons are pressed.
	 */
	private void initComponents() {

		headerLabel = new JLabel();
		tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
		cancelButton = new JButton();
		okButton = new JButton();
		tGrayThemeSimplePanel2 = new TGrayThemeSimplePanel();
		amountPaidLabel = new JLabel();
		amountPaidField = new FadeDecimalTextField();
		jobAssignedToCombo = new JComboBox<UserKeys>();
		jLabel3 = new JLabel();
		curencyLabel = new JLabel();
		cashPadButton = new JButton();
		checkPadButton = new JButton();
		checkDepositField = new FadeDecimalTextField();
		eCardPayButton = new JButton();
		cardPaymentField = new FadeDecimalTextField();
		paymentTrackTable = new PlainWhiteEditableTablePanel<PaymentTrack>();
		bankCheckLodgeCombo = new JComboBox<BankAccount>();
		posBankCombo = new JComboBox<BankAccount>();
		dateInputField = new DatePicker();
		questionLabel2 = new JLabel();
		questionLabel3 = new JLabel();
		remarksField = new UpperCaseFadeTextField();
		jLabel1 = new JLabel();

		headerLabel.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
		headerLabel.setText("Current Payments Listing"); // NOI18N

		// The panel's own automatic settings are turned off, and a theme key is set, before child
		// widgets are styled.
		setIgnoreAutoComponentSettings(true);
		setThemeKey("FFFFFF"); // NOI18N

		cancelButton.setBackground(new Color(204, 204, 204));
		cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
		cancelButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png"))); // NOI18N
		cancelButton.setText("Cancel"); // NOI18N
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				cancelButtonActionPerformed(evt);
			}
		});

		okButton.setBackground(new Color(204, 204, 204));
		okButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
		okButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
		okButton.setText("Approve and Debit Wallet"); // NOI18N
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				okButtonActionPerformed(evt);
			}
		});

		tGrayThemeSimplePanel2.setBorder(BorderFactory.createEmptyBorder(10, 1, 1, 1));

		amountPaidLabel.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
		amountPaidLabel.setHorizontalAlignment(SwingConstants.LEFT);
		amountPaidLabel.setText("Amount Debited From Customer"); // NOI18N

		// Disabled until cashPadButtonActionPerformed enables it.
		amountPaidField.setEnabled(false);
		amountPaidField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

		jobAssignedToCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
		jobAssignedToCombo.setModel(new UserKeyComboModel());
		jobAssignedToCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		// Preselecting the current user means getAssignedStaff normally returns that user without
		// any choice by the operator.
		jobAssignedToCombo.setSelectedItem(UIContext.get().loadCurrentUser());
		jobAssignedToCombo.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				jobAssignedToComboItemStateChanged(evt);
			}
		});

		jLabel3.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
		jLabel3.setText("Processed By"); // NOI18N

		curencyLabel.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
		curencyLabel.setHorizontalAlignment(SwingConstants.CENTER);
		// A placeholder that the constructor replaces with the sales currency name once this
		// method returns.
		curencyLabel.setText("N"); // NOI18N

		// setAction runs before setIcon and setText, so these later calls override the icon and
		// text the action supplies; the listener added below runs in addition to the action.
		cashPadButton.setAction(cashPayAction);
		cashPadButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
		cashPadButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cash16.png"))); // NOI18N
		cashPadButton.setText("Cash Error"); // NOI18N
		cashPadButton.setToolTipText("Cash deposit"); // NOI18N
		cashPadButton.setFocusable(false);
		cashPadButton.setOpaque(false);
		cashPadButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				cashPadButtonActionPerformed(evt);
			}
		});

		checkPadButton.setAction(checkPayAction);
		checkPadButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
		checkPadButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/pay_check16.png"))); // NOI18N
		checkPadButton.setText("Check Error"); // NOI18N
		checkPadButton.setToolTipText("Check or Bank transfer"); // NOI18N
		checkPadButton.setFocusable(false);
		checkPadButton.setOpaque(false);
		checkPadButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				checkPadButtonActionPerformed(evt);
			}
		});

		// Disabled until checkPadButtonActionPerformed enables it.
		checkDepositField.setEnabled(false);
		checkDepositField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

		eCardPayButton.setAction(ecardPayAction);
		eCardPayButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
		eCardPayButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/pos16.png"))); // NOI18N
		eCardPayButton.setText("Card Error"); // NOI18N
		eCardPayButton.setToolTipText("Debit/Credit card deposit"); // NOI18N
		eCardPayButton.setFocusable(false);
		eCardPayButton.setOpaque(false);
		eCardPayButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				eCardPayButtonActionPerformed(evt);
			}
		});

		// Disabled until eCardPayButtonActionPerformed enables it.
		cardPaymentField.setEnabled(false);
		cardPaymentField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

		bankCheckLodgeCombo.setFont(UIFonts.get("SEGOE_UI_1_12"));
		// Each bank combo gets its own model instance, so the check and card bank selections are
		// independent.
		bankCheckLodgeCombo.setModel(new BankAccountListModel());
		bankCheckLodgeCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		bankCheckLodgeCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				bankCheckLodgeComboActionPerformed(evt);
			}
		});

		posBankCombo.setFont(UIFonts.get("SEGOE_UI_1_12"));
		posBankCombo.setModel(new BankAccountListModel());
		posBankCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		posBankCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				posBankComboActionPerformed(evt);
			}
		});

		dateInputField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

		questionLabel2.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
		questionLabel2.setText("Date of Error"); // NOI18N
		questionLabel2.setVerticalAlignment(SwingConstants.TOP);

		questionLabel3.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
		questionLabel3.setText("Remarks on debit"); // NOI18N
		questionLabel3.setVerticalAlignment(SwingConstants.TOP);

		remarksField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
		remarksField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				remarksFieldActionPerformed(evt);
			}
		});

		// Inner panel rows, top to bottom: heading label, currency label, cash row, check row with
		// its bank combo, card row with its bank combo, summary table, date and remarks captions,
		// date and remarks fields, then the staff caption and combo.
		GroupLayout tGrayThemeSimplePanel2Layout = new GroupLayout(tGrayThemeSimplePanel2);
		tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
		tGrayThemeSimplePanel2Layout.setHorizontalGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup().addContainerGap()
						.addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(amountPaidLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addGroup(GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel2Layout.createSequentialGroup()
										.addComponent(jobAssignedToCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap())
								.addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
										.addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
												.addComponent(dateInputField, GroupLayout.DEFAULT_SIZE, 145, Short.MAX_VALUE)
												.addComponent(questionLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
										.addPreferredGap(ComponentPlacement.RELATED)
										.addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
														.addComponent(questionLabel3, GroupLayout.PREFERRED_SIZE, 122, GroupLayout.PREFERRED_SIZE).addGap(0, 0, Short.MAX_VALUE))
										.addComponent(remarksField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addGap(12, 12, 12))))
				.addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
						.addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel2Layout.createSequentialGroup().addGap(11, 11, 11)
										.addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addComponent(curencyLabel, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
												.addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup().addGap(10, 10, 10)
														.addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
																.addComponent(eCardPayButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																.addComponent(checkPadButton, GroupLayout.DEFAULT_SIZE, 135, Short.MAX_VALUE)
																.addComponent(cashPadButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
														.addPreferredGap(ComponentPlacement.RELATED)
														.addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
																.addComponent(checkDepositField, GroupLayout.DEFAULT_SIZE, 94, Short.MAX_VALUE)
																.addComponent(amountPaidField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																.addComponent(cardPaymentField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
														.addPreferredGap(ComponentPlacement.RELATED)
														.addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
																.addComponent(posBankCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																.addComponent(bankCheckLodgeCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))))
								.addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup().addContainerGap()
										.addComponent(jLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
								.addComponent(paymentTrackTable, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)).addContainerGap()));
		tGrayThemeSimplePanel2Layout.setVerticalGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup().addComponent(amountPaidLabel).addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(curencyLabel, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED)
						.addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(cashPadButton, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
								.addComponent(amountPaidField, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(ComponentPlacement.RELATED)
						.addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(checkPadButton)
								.addComponent(checkDepositField, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
								.addComponent(bankCheckLodgeCombo, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(ComponentPlacement.RELATED)
						.addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(eCardPayButton)
								.addComponent(cardPaymentField, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
								.addComponent(posBankCombo, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)).addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(paymentTrackTable, GroupLayout.DEFAULT_SIZE, 159, Short.MAX_VALUE).addPreferredGap(ComponentPlacement.RELATED)
						.addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(questionLabel2, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
								.addComponent(questionLabel3, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(ComponentPlacement.RELATED)
						.addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(dateInputField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(remarksField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(ComponentPlacement.RELATED).addComponent(jLabel3).addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(jobAssignedToCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(6, 6, 6)));

		jLabel1.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
		jLabel1.setText("Debit Customer Account"); // NOI18N

		// Outer panel: title at the top, the inner panel in the middle, and the OK and Cancel
		// buttons along the bottom.
		GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
		tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
		tGrayThemeSimplePanel1Layout.setHorizontalGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				tGrayThemeSimplePanel1Layout.createSequentialGroup().addContainerGap().addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup().addComponent(okButton).addPreferredGap(ComponentPlacement.RELATED).addComponent(cancelButton)
								.addGap(0, 187, Short.MAX_VALUE))
						.addComponent(tGrayThemeSimplePanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(jLabel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
		tGrayThemeSimplePanel1Layout
				.setVerticalGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING,
						tGrayThemeSimplePanel1Layout.createSequentialGroup().addGap(6, 6, 6).addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(ComponentPlacement.RELATED).addComponent(tGrayThemeSimplePanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addPreferredGap(ComponentPlacement.RELATED)
								.addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
										.addComponent(okButton, GroupLayout.DEFAULT_SIZE, 28, Short.MAX_VALUE).addComponent(cancelButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
								.addContainerGap()));

		// The outer panel fills the whole form in both directions.
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(tGrayThemeSimplePanel1, GroupLayout.Alignment.TRAILING,
				GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
	}

	/**
	 * Requires setParentUI to have been called, since the parent window is hidden directly.
	 */
	private void cancelButtonActionPerformed(ActionEvent evt) {
		cancelled = true;
		parentUI.setVisible(false);
	}

	private void okButtonActionPerformed(ActionEvent evt) {
		// Typed amounts are turned into tracks only when no tracks were delivered through
		// onPaymentTrackInfo; otherwise the delivered list is returned unchanged. A second OK
		// click adds nothing, since the list is no longer empty.
		if (salesPaymentTrackList.isEmpty()) {
			// One timestamp is shared by every track built in this click, and it is the click
			// time, not the date picker's value.
			Date transactDate = new Date();
			// debits are recorded with a negative valid amount
			if (amountPaidField.getCashValue() > 0) {
				Long cashPaid = amountPaidField.getCashValue();
				PaymentTrack t1 = new PaymentTrack();
				// Example: a typed cash amount of 1000 gives an amountValid of -1000 and an
				// actualValue of 1000.
				t1.setAmountValid(-cashPaid);
				t1.setActualValue(cashPaid);
				t1.setPaymentType(PaymentMethod.CASH);
				t1.setTrackingCode(transactionId);
				t1.setPaymentTypeInfo("error cash posting reconciled");
				t1.setRemarks(getRemarks());
				t1.setValidityDate(transactDate);
				t1.setConfirmed(true);
				t1.setLodgementDate(transactDate);
				t1.setLodgementTime(transactDate);
				t1.setWaitForValidity(false);
				salesPaymentTrackList.add(t1);
			}
			if (checkDepositField.getCashValue() > 0) {
				BankAccount bank = (BankAccount) bankCheckLodgeCombo.getSelectedItem();
				// With no bank selected, the lodgement id falls back to the configured default
				// bank id and the bank name stays empty; the card branch reads the same key.
				String bankLodgementId = HADataBinder.get("def.pos.ecard.bankid", "");
				String bankName = "";
				if (bank != null) {
					bankLodgementId = bank.getAccountNo();
					bankName = bank.getBankName();
				}
				Long cashPaid = checkDepositField.getCashValue();
				PaymentTrack t1 = new PaymentTrack();
				t1.setAmountValid(-cashPaid);
				t1.setActualValue(cashPaid);
				t1.setPaymentType(PaymentMethod.BANK_CHECK);
				t1.setTrackingCode(transactionId);
				t1.setPaymentTypeInfo(bankName);
				t1.setRemarks(getRemarks());
				t1.setValidityDate(transactDate);
				t1.setConfirmed(true);
				t1.setLodgmentBankId(bankLodgementId);
				t1.setLodgementDate(transactDate);
				t1.setLodgementTime(transactDate);
				t1.setWaitForValidity(false);
				salesPaymentTrackList.add(t1);
			}
			// Built like the check track, except that no payment type info is set on it.
			if (cardPaymentField.getCashValue() > 0) {
				BankAccount bank = (BankAccount) posBankCombo.getSelectedItem();
				String bankLodgementId = HADataBinder.get("def.pos.ecard.bankid", "");
				String bankName = "";
				if (bank != null) {
					bankLodgementId = bank.getAccountNo();
					bankName = bank.getBankName();
				}
				Long cashPaid = cardPaymentField.getCashValue();
				PaymentTrack t1 = new PaymentTrack();
				t1.setAmountValid(-cashPaid);
				t1.setActualValue(cashPaid);
				t1.setPaymentType(PaymentMethod.ECARD);
				t1.setTrackingCode(transactionId);
				t1.setRemarks(getRemarks());
				t1.setValidityDate(transactDate);
				t1.setConfirmed(true);
				t1.setLodgmentBankId(bankLodgementId);
				t1.setLodgementDate(transactDate);
				t1.setLodgementTime(transactDate);
				t1.setWaitForValidity(false);
				salesPaymentTrackList.add(t1);
			}
		}
		// Marks a submit, so cancelAction returns false after this click.
		cancelled = false;
		parentUI.setVisible(false);
	}

	private void jobAssignedToComboItemStateChanged(ItemEvent evt) {
	}

	private void bankCheckLodgeComboActionPerformed(ActionEvent evt) {
	}

	private void posBankComboActionPerformed(ActionEvent evt) {
	}

	private void checkPadButtonActionPerformed(ActionEvent evt) {
		// Enables the check field so amounts can be typed and reported to onCashInput.
		checkDepositField.setEnabled(true);
	}

	private void cashPadButtonActionPerformed(ActionEvent evt) {
		// Enables the cash field so amounts can be typed.
		amountPaidField.setEnabled(true);
	}

	private void eCardPayButtonActionPerformed(ActionEvent evt) {
		// The card field is made editable as well as enabled.
		cardPaymentField.setEditable(true);
		cardPaymentField.setEnabled(true);
	}

	private void remarksFieldActionPerformed(ActionEvent evt) {
	}

	private FadeDecimalTextField amountPaidField;
	private JLabel amountPaidLabel;
	private JComboBox bankCheckLodgeCombo;
	private JButton cancelButton;
	private FadeDecimalTextField cardPaymentField;
	private JButton cashPadButton;
	private FadeDecimalTextField checkDepositField;
	private JButton checkPadButton;
	private JLabel curencyLabel;
	private DatePicker dateInputField;
	private JButton eCardPayButton;
	private JLabel headerLabel;
	private JLabel jLabel1;
	private JLabel jLabel3;
	private JComboBox jobAssignedToCombo;
	private JButton okButton;
	private PlainWhiteEditableTablePanel paymentTrackTable;
	private JComboBox posBankCombo;
	private JLabel questionLabel2;
	private JLabel questionLabel3;
	private UpperCaseFadeTextField remarksField;
	private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
	private TGrayThemeSimplePanel tGrayThemeSimplePanel2;

	/**
	 * Starts as true, so a window closed without either button reads as cancelled.
	 */
	private boolean cancelled = true;
	private Window parentUI;

	@Override
	public void setParentUI(Window window) {
		parentUI = window;
	}

	@Override
	public Fadable formPanel() {
		return this;
	}

	@Override
	public List<PaymentTrack> inputAfterSubmit() {
		// Recomputes the total from the three fields, overwriting any confirmed total
		// computeTracks produced. Example: fields holding 1000, 0 and 300 give 1300.
		newlyReceivedAmount = amountPaidField.getCashValue() + checkDepositField.getCashValue() + cardPaymentField.getCashValue();
		// Returns the form's own list, not a copy.
		return salesPaymentTrackList;
	}

	public Long getTotalReceivedAmount() {
		// newlyReceivedAmount is still null before any input, recompute or submit, and that case
		// reports 0.
		if (newlyReceivedAmount == null) {
			return 0L;
		}
		return newlyReceivedAmount;
	}

	@Override
	public boolean cancelAction() {
		return cancelled;
	}

	@Override
	public void resetPanel() {
	}

	@Override
	public void initResources(List<PaymentTrack> initModel) {
	}

}
