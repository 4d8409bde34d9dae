/*
 * Captures the payments a customer hands over for an order and returns them as a list of
 * PaymentTrack records to a hosting dialog. Five payment-method actions get this panel as their
 * tracker and report captured tracks through onPaymentTrackInfo. Each report replaces that
 * method's tracks in one master list, and computeTracks then re-sums the confirmed amounts into
 * the summary table and the amount field. getPreviousTracksForMethod hands each action the tracks
 * it already reported so they can be shown again. The OK and Cancel buttons set a flag and hide
 * the parent window, after which the caller reads cancelAction and inputAfterSubmit, plus the
 * tracking code, assigned staff, expected delivery date and remarks.
 */
package com.daldevex.harmony.salespoint.deposit;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.accounts.hr.UserKeyComboModel;
import com.daldevex.harmony.plugin.basicmodels.DataSummingLayoutModel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.salespoint.PaymentInformationListener;
import com.daldevex.harmony.salespoint.paymentmethods.CashPaymentAction;
import com.daldevex.harmony.salespoint.paymentmethods.CheckPaymentAction;
import com.daldevex.harmony.salespoint.paymentmethods.CustomerCreditPaymentAction;
import com.daldevex.harmony.salespoint.paymentmethods.ECardPaymentTrackAction;
import com.daldevex.harmony.salespoint.paymentmethods.WebPaymentTrackAction;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.SalesDeposit;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.EmbeddedDateRangeInputField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleDateTimeInputField;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedWinePanel;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;

import ha.lang.L;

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
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * Plays three roles at once: a data-capturing form whose result is the list of payment tracks, a
 * listener that payment actions report tracks to, and a listener for amounts typed into the cash
 * field.
 */
public class PaymentReceivedTrackingForm extends RoundedWinePanel implements DataCapturingComponent<List<PaymentTrack>>,
	PaymentInformationListener, FadeDecimalTextField.CashInputFieldListener
{
	
	/**
	 * Each action is wired to this form in configureActions and bound to a toolbar button in
	 * initComponents. cashPayAction is bound to two buttons, the cash button and the disabled
	 * mobile button.
	 */
	private final CashPaymentAction cashPayAction = new CashPaymentAction();
	private final CheckPaymentAction checkPayAction = new CheckPaymentAction();
	private final ECardPaymentTrackAction ecardPayAction = new ECardPaymentTrackAction();
	private final CustomerCreditPaymentAction creditPayAction = new CustomerCreditPaymentAction();
	private final WebPaymentTrackAction webPayActtion = new WebPaymentTrackAction();
	private Customer customer;
	/**
	 * Stays null until computeTracks or the fallback in inputAfterSubmit sets it, which is why
	 * getTotalReceivedAmount maps null to zero.
	 */
	private Long newlyReceivedAmount;
	/**
	 * Defaults to the moment the form was built and changes only through the back-date action,
	 * which accepts past dates only. It feeds the amount label and the validity date of the
	 * fallback cash track.
	 */
	private Date paymentReceivedDate = new Date();
	/**
	 * Master list handed back to the caller and summed by computeTracks. It holds the tracks of
	 * every method together, and onPaymentTrackInfo replaces one method's share of it per report.
	 */
	private List<PaymentTrack> salesPaymentTrackList = new ArrayList<PaymentTrack>();
	/**
	 * First track of the latest CASH report. getPreviousTracksForMethod adds it back to
	 * cashPayTracks if it is missing there; customerCreditTrack plays the same role for CREDIT.
	 */
	private PaymentTrack cashPayTrack;
	private PaymentTrack customerCreditTrack;
	/**
	 * Per-method lists that mirror the latest report for each method. Their contents are also
	 * present in salesPaymentTrackList, which is the list that gets summed and returned.
	 */
	private List<PaymentTrack> checkPayTracks = new ArrayList<PaymentTrack>();
	private List<PaymentTrack> eCardPayTracks = new ArrayList<PaymentTrack>();
	private List<PaymentTrack> cashPayTracks = new ArrayList<PaymentTrack>();
	private List<PaymentTrack> creditPayTracks = new ArrayList<PaymentTrack>();
	private List<PaymentTrack> webPayTracks = new ArrayList<PaymentTrack>();
	
	/** Creates new form PaymentReceivedTrackingForm */
	public PaymentReceivedTrackingForm()
	{
		// Must run first, because configureActions and the tracking-code line below both use
		// components created here.
		initComponents();
		
		configureActions();
		
		// Default tracking code is a random six-character key shown in upper case. setFormerOrder
		// overwrites it when the payment belongs to an existing order.
		jobTrackingCodeField.setText(CommonRandomNoUtils
			.generateRandomAlphabet62Key(6).toUpperCase());
	}
	
	private void configureActions()
	{
		// Registering the form as tracker lets every action call back into onPaymentTrackInfo and
		// getPreviousTracksForMethod. Only the cash action also gets the ignore-change flag.
		cashPayAction.setTracker(this);
		cashPayAction.setIgnoreChangeRecommendation(true);
		checkPayAction.setTracker(this);
		ecardPayAction.setTracker(this);
		creditPayAction.setTracker(this);
		webPayActtion.setTracker(this);
		
		// Routes amounts typed into the field to onCashInput.
		amountPaidField.setCashInputListener(this);
		
		// The policy values read here, with fallbacks of 3 and "Days", replace the designer
		// defaults set in initComponents because this runs afterwards.
		int defDelDateValue = HADataBinder.getInt(
			"admin.policy.order.duration.value", 3);
		
		String defDelDateMetric = HADataBinder.get(
			"admin.policy.order.duration.metric", "Days");
		
		jobCompletionDateField.setMetric(defDelDateMetric);
		jobCompletionDateField.setValue(defDelDateValue);
		
	}
	
	/**
	 * Reports zero no matter what tracks have been captured.
	 */
	@Override
	public Long getUnpaidBalance()
	{
		return 0L;
	}
	
	/**
	 * Uses the combo selection, falling back to the logged-in user when nothing is selected.
	 */
	public UserKeys getAssignedStaff()
	{
		UserKeys ukey = (UserKeys) jobAssignedToCombo.getSelectedItem();
		
		if (ukey == null)
			return UIContext.get().loadCurrentUser();
		else
			return ukey;
	}
	
	@Override
	public String getTransactionNo()
	{
		throw new UnsupportedOperationException("Not supported yet.");
	}
	
	/**
	 * Locks the assignee and tracking code and hides the duration input and its label, leaving
	 * only the payment controls usable.
	 */
	public void disableNonPayments()
	{
		jobAssignedToCombo.setEnabled(false);
		jobTrackingCodeField.setEditable(false);
		jobTrackingCodeField.setEnabled(false);
		
		jobCompletionDateField.setVisible(false);
		jobProcessDurLabel.setVisible(false);
	}
	
	public String getJobTrackingId()
	{
		return jobTrackingCodeField.getText();
	}
	
	/**
	 * Recomputed on every call from the current clock, so the result drifts with time. With the
	 * field at 3 and "Days", CommonDateUtils receives now, "Days" and 3.
	 */
	public Date getJobExpectedDeliveryDate()
	{
		int defDelDateValue = jobCompletionDateField.getValue();
		
		String defDelDateMetric = jobCompletionDateField.getMetric();
		
		// The last date from now's perspective
		Date lastWhen = CommonDateUtils.getDateFromPastDate(new Date(),
			defDelDateMetric, defDelDateValue);
		return lastWhen;
	}
	
	public String getRemarksInfo()
	{
		return remarksArea.getText();
	}
	
	/**
	 * Resets the label to a zero amount stamped with the current time rather than
	 * paymentReceivedDate. onCashInput and the back-date action read the customer's name, so this
	 * must be called before either of them runs.
	 */
	public void setCustomer(Customer customer)
	{
		this.customer = customer;
		
		amountPaidLabel.setText(L.sayInHTML(
			"Received #1 From #2 on #3",
			CommonMathsUtil
				.formatToOrdinaryViewable(0L), this.customer
					.getCustomerName(), CommonDateUtils.formatDateTo(
				new Date(), "yyyy/MM/dd HH:mm")));
	}
	
	/**
	 * Reuses the existing order's tracking number and locks the field, so the deposit stays tied
	 * to that order.
	 */
	public void setFormerOrder(SalesDeposit order)
	{
		jobTrackingCodeField.setText(order.getProcessTrackingNo());
		jobTrackingCodeField.setEnabled(false);
		jobTrackingCodeField.setEditable(false);
	}
	
	/**
	 * Only the button is disabled, so credit tracks reported earlier remain in the lists.
	 */
	public void disableCustomerCredits()
	{
		customerCreditPayButton.setEnabled(false);
	}
	
	/**
	 * Only positive amounts refresh the label and enable OK. Zero or negative input leaves both
	 * unchanged, so an earlier enabled state persists.
	 */
	@Override
	// Called when Cash input is input
	public void onCashInput(FadeDecimalTextField caller, long value)
	{
		Global.log(this, "Cash Input: " + value);
		if (value > 0L)
		{
			amountPaidLabel.setText(L.sayInHTML(
				"Received #1 From #2 on #3",
				CommonMathsUtil
					.formatToOrdinaryViewable(value), customer
						.getCustomerName(), CommonDateUtils.formatDateTo(
					paymentReceivedDate, "yyyy/MM/dd HH:mm")));
			
			okButton.setEnabled(true);
		}
	}
	
	public Date getPaymentReceivedDate()
	{
		return paymentReceivedDate;
	}
	
	/**
	 * Back-dating is gated by the manager role key in the annotation. A dismissed prompt returns
	 * null and changes nothing, and a future date only triggers a notice, keeping the previous
	 * date.
	 */
	@UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "MANAGER_can_backdate_sales")
	private final class ChangeSalesDateAction extends HAExtendedUIPluginAction
	{
		public ChangeSalesDateAction()
		{
			// Runs on the AWT thread because it rewrites the amount label directly.
			setRunInAwtThread(true);
		}
		
		public void performAction(NiceDialogInteractionManager ops)
		{
			SimpleDateTimeInputField dateIn = new SimpleDateTimeInputField();
			dateIn
				.setQuestion(L.say("Choose A Date For Payment",
					""));
			
			// not recommended to perform complex operations inside awt thread
			Date date = (Date) ops.takeInputBeforeContinue(dateIn, 300, 400);
			// Only a date strictly before now is accepted. The label is rebuilt from the current
			// cash value, so the amount shown is kept while the date changes.
			if (date != null && date.before(new Date()))
			{
				paymentReceivedDate = date;
				amountPaidLabel.setText(L.sayInHTML(
					"Received #1 From #2 on #3",
					CommonMathsUtil
						.formatToOrdinaryViewable(amountPaidField.getCashValue()), getCustomer()
							.getCustomerName(), CommonDateUtils
							.formatDateTo(
								date,
								"yyyy/MM/dd HH:mm")));
			}
			
			// A date that is exactly now passes neither check and is silently ignored.
			if (date != null && date.after(new Date()))
			{
				ops
					.notifyBeforeClosing(L
						.say(
							"Selected Date Is In The Future. Please Select A Present Or A Past or Check Your System Time",
							""));
			}
		}
	}
	
	public Customer getCustomer()
	{
		return customer;
	}
	
	/**
	 * Gated by the deposits role key. Its only effect is enabling OK, so an order can be posted
	 * without capturing any payment.
	 */
	@UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "SALES_can_accept_deposits")
	private class AllowReserveWithoutPayAction extends
		HAExtendedUIPluginAction
	{
		public void performAction(NiceDialogInteractionManager ops)
		{
			okButton.setEnabled(true);
		}
	}
	
	/**
	 * Replaces every track of the reported method with the new list, leaving other methods
	 * untouched. For example, if the master list holds two check tracks and one cash track and a
	 * check report of one track arrives, both old checks are removed and the new one is appended,
	 * giving the cash track followed by the new check. CASH and CREDIT read the first track, so an
	 * empty list for those methods throws IndexOutOfBoundsException.
	 */
	@Override
	public void onPaymentTrackInfo(PaymentMethod method, List<PaymentTrack> tracks)
	{
		// Cleared first so a stale typed amount doesn't linger; computeTracks at the end writes
		// the new total.
		amountPaidField.setCashValue(0L);
		
		// remove any track of the same type preparing ground for updating
		List<PaymentTrack> toRemove = new ArrayList<PaymentTrack>();
		// Enum identity comparison, so only tracks of exactly this method are collected.
		for (PaymentTrack pTrack : salesPaymentTrackList)
		{
			if (pTrack.getPaymentType() == method)
			{
				toRemove.add(pTrack);
			}
		}
		if (!toRemove.isEmpty())
		{
			// Collected first and removed afterwards, because removing inside the for-each loop
			// would throw ConcurrentModificationException.
			salesPaymentTrackList.removeAll(toRemove); // remove all of those
														// with same method
			computeTracks();
		}
		
		switch (method)
		{
			case BANK_CHECK:
				// Clear-then-add makes the per-method list equal the reported list, not an
				// accumulation of reports.
				checkPayTracks.clear();
				checkPayTracks.addAll(tracks);
				salesPaymentTrackList.addAll(checkPayTracks);
				
				;
			break;
			case ECARD:
				eCardPayTracks.clear();
				eCardPayTracks.addAll(tracks);
				salesPaymentTrackList.addAll(eCardPayTracks);
			break;
			case CASH:
				cashPayTracks.clear();
				cashPayTracks.addAll(tracks);
				// Remembered separately so getPreviousTracksForMethod can add it back to
				// cashPayTracks if it goes missing.
				cashPayTrack = tracks.get(0);
				salesPaymentTrackList.addAll(cashPayTracks);
			break;
			case WEB_PAY:
				webPayTracks.clear();
				webPayTracks.addAll(tracks);
				salesPaymentTrackList.addAll(webPayTracks);
			break;
			case CREDIT:
				creditPayTracks.clear();
				creditPayTracks.addAll(tracks);
				// Same role as cashPayTrack, for customer credit.
				customerCreditTrack = tracks.get(0);
				salesPaymentTrackList.addAll(creditPayTracks);
			break;
		}
		
		// Always recomputed, even when nothing was removed, so the table and total include the new
		// tracks.
		computeTracks();
	}
	
	// Returns the tracks already captured for the given payment method.
	@Override
	public List<PaymentTrack> getPreviousTracksForMethod(PaymentMethod method)
	{
		// Returns the live per-method list, not a copy, so changes made by the caller alter this
		// form's state. The null guards lazily recreate a list if a field was nulled.
		switch (method)
		{
			case BANK_CHECK:
				if (checkPayTracks == null)
					checkPayTracks = new ArrayList<PaymentTrack>();
				return checkPayTracks;
					
			case ECARD:
				if (eCardPayTracks == null)
					eCardPayTracks = new ArrayList<PaymentTrack>();
				return eCardPayTracks;
					
			case CASH:
				if (cashPayTracks == null)
					cashPayTracks = new ArrayList<PaymentTrack>();
				// Restores the remembered cash track if the list no longer holds it, without
				// duplicating it.
				if (cashPayTrack != null && !cashPayTracks.contains(cashPayTrack))
					cashPayTracks.add(cashPayTrack);
				return cashPayTracks;
				
			case WEB_PAY:
				if (webPayTracks == null)
					webPayTracks = new ArrayList<PaymentTrack>();
				return webPayTracks;
				
			case CREDIT:
				if (creditPayTracks == null)
					creditPayTracks = new ArrayList<PaymentTrack>();
				// Same restore step for the remembered credit track.
				if (customerCreditTrack != null && !creditPayTracks.contains(customerCreditTrack))
					creditPayTracks.add(customerCreditTrack);
				return creditPayTracks;
		}
		// Any method without a case here gets a fresh empty list that is not stored.
		return new ArrayList<PaymentTrack>();
	}
	
		/**
		 * Rebuilds the running total and the table from scratch on every call. Only confirmed
		 * tracks add to the total; unconfirmed ones appear with a zero amount and a "!" marker
		 * instead of ":". For example, a confirmed track of 500 followed by an unconfirmed one of
		 * 1000 gives rows "1: <type>, Confirmed" = 500 and "2! <type>, Unconfirmed" = 0, and a
		 * total of 500.
		 */
		private void computeTracks()
		{
			newlyReceivedAmount = 0L;
			DataSummingLayoutModel summModel = new DataSummingLayoutModel();
			int i = 1;
			for (PaymentTrack track : salesPaymentTrackList)
			{
				if (track.isConfirmed()) // on confirmation only that its takes
											// effect
				{
					// Adds the valid amount, not a requested amount, so the total reflects only
					// validated money.
					newlyReceivedAmount += track.getAmountValid();
					
					summModel.addLabelInfo(
						i++ + ": " + track.getPaymentType().getTypeName()
							+ ", Confirmed", track
							.getAmountValid());
				}
				else
				summModel.addLabelInfo(i++ + "! "
					+ track.getPaymentType().getTypeName() + ", Unconfirmed",
					0L);
			}
			
			paymentTrackTable.configureTable(true, summModel);
			
			// The total overwrites whatever was typed in the amount field.
			amountPaidField.setCashValue(newlyReceivedAmount);
			
			// Enables OK even when the total is zero, for example when every track is unconfirmed.
			okButton.setEnabled(true);
			
		}
		
	/** This method is called from within the constructor to
	 * initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is
	 * always regenerated by the Form Editor. */
	private void initComponents()
	{
		
		theme_F9F9F9_HarmonyPanel1 = new Theme_F9F9F9_HarmonyPanel();
		backDateButton = new JButton();
		jobCompletionDateField = new EmbeddedDateRangeInputField();
		jobProcessDurLabel = new JLabel();
		jobAssignedToCombo = new JComboBox();
		jLabel3 = new JLabel();
		jLabel2 = new JLabel();
		jScrollPane1 = new JScrollPane();
		remarksArea = new JTextArea();
		tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
		tGrayThemeSimplePanel2 = new TGrayThemeSimplePanel();
		amountPaidLabel = new JLabel();
		amountPaidField = new FadeDecimalTextField();
		headerLabel = new JLabel();
		paymentTrackTable = new PlainWhiteEditableTablePanel();
		amountPaidLabel1 = new JLabel();
		jobTrackingCodeField = new FadeTextField();
		allowReserveButton = new JButton();
		toolkitpadbar = new JToolBar();
		cashPadButton = new JButton();
		eCardPayButton = new JButton();
		customerCreditPayButton = new JButton();
		checkPadButton = new JButton();
		cashPadButton1 = new JButton();
		webTransferPaymentButton = new JButton();
		jLabel1 = new JLabel();
		jToolBar1 = new JToolBar();
		okButton = new FadeButton();
		cancelButton = new FadeButton();
		
		theme_F9F9F9_HarmonyPanel1.setApplyTranspenrencyPanel(false);
		
		GroupLayout theme_F9F9F9_HarmonyPanel1Layout = new GroupLayout(
			theme_F9F9F9_HarmonyPanel1);
		theme_F9F9F9_HarmonyPanel1.setLayout(theme_F9F9F9_HarmonyPanel1Layout);
		theme_F9F9F9_HarmonyPanel1Layout
			.setHorizontalGroup(theme_F9F9F9_HarmonyPanel1Layout
				.createParallelGroup(
					GroupLayout.Alignment.LEADING)
				.addGap(0, 224, Short.MAX_VALUE));
		theme_F9F9F9_HarmonyPanel1Layout
			.setVerticalGroup(theme_F9F9F9_HarmonyPanel1Layout
				.createParallelGroup(
					GroupLayout.Alignment.LEADING)
				.addGap(0, 328, Short.MAX_VALUE));
		
		// The button takes its behaviour from the role-gated back-date action. The text and icon
		// set afterwards override what the action supplies.
		backDateButton.setAction(new ChangeSalesDateAction());
		
		backDateButton.setFont(UIFonts.get("SEGOE_UI_0_14"));
		// The icon resources must be on the classpath, because a null URL from getResource makes
		// the ImageIcon constructor throw.
		backDateButton.setIcon(new ImageIcon(getClass().getResource(
			"/com/daldevex/harmony/resources/images/files/time32.png"))); // NOI18N
		
		backDateButton.setText("Back Date");
		backDateButton.setOpaque(false);
		
		// Designer defaults of three days; configureActions replaces them with policy values once
		// this method returns.
		jobCompletionDateField.setDefaultMetric("Days");
		jobCompletionDateField.setDefaultValue(new Integer(3));
		jobCompletionDateField.setMetric("Days");
		jobCompletionDateField.setName("admin.policy.order.warning.critical.duration");
		
		jobProcessDurLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
		jobProcessDurLabel.setHorizontalAlignment(SwingConstants.LEFT);
		jobProcessDurLabel.setText("Order Processing Duration");
		
		jobAssignedToCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
		jobAssignedToCombo.setModel(new UserKeyComboModel());
		jobAssignedToCombo.setBorder(BorderFactory
			.createEmptyBorder(1, 1, 1, 1));
		// Preselects the current user, matching the fallback in getAssignedStaff.
		jobAssignedToCombo.setSelectedItem(UIContext.get()
			.loadCurrentUser());
		jobAssignedToCombo.addItemListener(new ItemListener()
		{
			
			public void itemStateChanged(ItemEvent evt)
			{
				jobAssignedToComboItemStateChanged(evt);
			}
		});
		
		jLabel3.setFont(UIFonts.get("SEGOE_UI_0_11"));
		jLabel3.setText("Job Assigned To");
		
		jLabel2.setFont(UIFonts.get("SEGOE_UI_0_11"));
		jLabel2.setText("Further Remarks on Order");
		
		remarksArea.setColumns(20);
		remarksArea.setLineWrap(true);
		remarksArea.setRows(3);
		remarksArea.setWrapStyleWord(true);
		jScrollPane1.setViewportView(remarksArea);
		
		// These three calls style this form's own rounded panel, not a child component.
		setIgnoreAutoComponentSettings(true);
		setMode("shadow");
		setThemeKey("FFFFFF");
		
		amountPaidLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
		amountPaidLabel.setHorizontalAlignment(SwingConstants.LEFT);
		amountPaidLabel
			.setText("Payment Amount Deposited By Customer For Order");
		
		amountPaidField.setFont(UIFonts.get("SEGOE_UI_1_13"));
		
		headerLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
		headerLabel.setText("Current Payments Listing");
		
		amountPaidLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
		amountPaidLabel1.setHorizontalAlignment(SwingConstants.LEFT);
		amountPaidLabel1.setText("Order Tracking No");
		
		jobTrackingCodeField.setFont(UIFonts.get("SEGOE_UI_1_13"));
		
		// Enabling OK through the role-gated reserve action is the only route to posting without a
		// payment.
		allowReserveButton.setAction(new AllowReserveWithoutPayAction());
		
		allowReserveButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
		allowReserveButton.setIcon(new ImageIcon(getClass().getResource(
			"/com/daldevex/harmony/resources/images/files/locked16.png"))); // NOI18N
		
		allowReserveButton.setText(
			"<html>Permit Order Without Any Deposits</html>");
		allowReserveButton.setOpaque(false);
		
		GroupLayout tGrayThemeSimplePanel2Layout = new GroupLayout(
			tGrayThemeSimplePanel2);
		tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
		tGrayThemeSimplePanel2Layout
			.setHorizontalGroup(tGrayThemeSimplePanel2Layout
				.createParallelGroup(
					GroupLayout.Alignment.LEADING)
				.addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
					.addContainerGap()
					.addGroup(tGrayThemeSimplePanel2Layout
						.createParallelGroup(
							GroupLayout.Alignment.LEADING)
						.addComponent(paymentTrackTable,
							GroupLayout.PREFERRED_SIZE,
							0,
							Short.MAX_VALUE)
						.addComponent(headerLabel,
							GroupLayout.DEFAULT_SIZE,
							GroupLayout.DEFAULT_SIZE,
							Short.MAX_VALUE)
						.addGroup(tGrayThemeSimplePanel2Layout
							.createSequentialGroup()
							.addComponent(allowReserveButton,
								GroupLayout.PREFERRED_SIZE,
								271,
								GroupLayout.PREFERRED_SIZE)
							.addGap(0,
								229,
								Short.MAX_VALUE))
						.addGroup(tGrayThemeSimplePanel2Layout
							.createSequentialGroup()
							.addGroup(tGrayThemeSimplePanel2Layout
								.createParallelGroup(
									GroupLayout.Alignment.LEADING)
								.addComponent(amountPaidField,
									GroupLayout.PREFERRED_SIZE,
									257,
									GroupLayout.PREFERRED_SIZE)
								.addComponent(
									amountPaidLabel,
									GroupLayout.PREFERRED_SIZE,
									279,
									GroupLayout.PREFERRED_SIZE))
							.addPreferredGap(
								LayoutStyle.ComponentPlacement.RELATED)
							.addGroup(tGrayThemeSimplePanel2Layout
								.createParallelGroup(
									GroupLayout.Alignment.LEADING)
								.addComponent(amountPaidLabel1,
									GroupLayout.DEFAULT_SIZE,
									GroupLayout.DEFAULT_SIZE,
									Short.MAX_VALUE)
								.addComponent(jobTrackingCodeField,
									GroupLayout.DEFAULT_SIZE,
									GroupLayout.DEFAULT_SIZE,
									Short.MAX_VALUE))
						.addContainerGap()))));
		tGrayThemeSimplePanel2Layout
			.setVerticalGroup(tGrayThemeSimplePanel2Layout
				.createParallelGroup(
					GroupLayout.Alignment.LEADING)
				.addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
					.addGap(13,
						13,
						13)
					.addGroup(tGrayThemeSimplePanel2Layout
						.createParallelGroup(
							GroupLayout.Alignment.BASELINE)
						.addComponent(amountPaidLabel)
						.addComponent(amountPaidLabel1))
					.addGap(7,
						7,
						7)
					.addGroup(tGrayThemeSimplePanel2Layout
						.createParallelGroup(
							GroupLayout.Alignment.LEADING,
							false)
						.addComponent(jobTrackingCodeField,
							GroupLayout.DEFAULT_SIZE,
							28,
							Short.MAX_VALUE)
						.addComponent(amountPaidField,
							GroupLayout.DEFAULT_SIZE,
							GroupLayout.DEFAULT_SIZE,
							Short.MAX_VALUE))
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(allowReserveButton,
						GroupLayout.PREFERRED_SIZE,
						GroupLayout.DEFAULT_SIZE,
						GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(headerLabel,
						GroupLayout.PREFERRED_SIZE,
						27,
						GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(paymentTrackTable,
						GroupLayout.DEFAULT_SIZE,
						92,
						Short.MAX_VALUE)
					.addContainerGap()));
		
		toolkitpadbar.setFloatable(false);
		toolkitpadbar.setOpaque(false);
		
		// The action is set before the text and icon, because setAction copies the action's
		// properties and the explicit values here must win.
		cashPadButton.setAction(cashPayAction);
		cashPadButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
		cashPadButton.setIcon(new ImageIcon(getClass().getResource(
			"/com/daldevex/harmony/resources/images/files/cash32.png"))); // NOI18N
		
		cashPadButton.setText("Cash Payment");
		cashPadButton.setFocusable(false);
		cashPadButton.setHorizontalTextPosition(SwingConstants.CENTER);
		cashPadButton.setOpaque(false);
		cashPadButton.setVerticalAlignment(SwingConstants.BOTTOM);
		cashPadButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		toolkitpadbar.add(cashPadButton);
		
		eCardPayButton.setAction(ecardPayAction);
		eCardPayButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
		eCardPayButton.setIcon(new ImageIcon(getClass().getResource(
			"/com/daldevex/harmony/resources/images/files/ecard32.png"))); // NOI18N
		
		eCardPayButton.setText("Card Payment");
		eCardPayButton.setFocusable(false);
		eCardPayButton.setHorizontalTextPosition(SwingConstants.CENTER);
		eCardPayButton.setOpaque(false);
		eCardPayButton.setVerticalAlignment(SwingConstants.BOTTOM);
		eCardPayButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		toolkitpadbar.add(eCardPayButton);
		
		customerCreditPayButton.setAction(creditPayAction);
		customerCreditPayButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
		customerCreditPayButton.setIcon(new ImageIcon(getClass()
			.getResource(
				"/com/daldevex/harmony/resources/images/files/portfolio32.png"))); // NOI18N
		
		customerCreditPayButton.setText("Customer Credit");
		customerCreditPayButton.setFocusable(false);
		customerCreditPayButton
			.setHorizontalTextPosition(SwingConstants.CENTER);
		customerCreditPayButton.setOpaque(false);
		customerCreditPayButton
			.setVerticalAlignment(SwingConstants.BOTTOM);
		customerCreditPayButton
			.setVerticalTextPosition(SwingConstants.BOTTOM);
		toolkitpadbar.add(customerCreditPayButton);
		
		checkPadButton.setAction(checkPayAction);
		checkPadButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
		checkPadButton.setIcon(new ImageIcon(getClass().getResource(
			"/com/daldevex/harmony/resources/images/files/pay_check32.png"))); // NOI18N
		
		checkPadButton.setText("Check/Transfer");
		checkPadButton.setFocusable(false);
		checkPadButton.setHorizontalTextPosition(SwingConstants.CENTER);
		checkPadButton.setOpaque(false);
		checkPadButton.setVerticalAlignment(SwingConstants.BOTTOM);
		checkPadButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		toolkitpadbar.add(checkPadButton);
		
		// Shares the cash action but starts disabled, so mobile payments go through the cash flow
		// only if this button is enabled elsewhere.
		cashPadButton1.setAction(cashPayAction);
		cashPadButton1.setFont(UIFonts.get("SEGOE_UI_0_11"));
		cashPadButton1.setIcon(new ImageIcon(getClass().getResource(
			"/com/daldevex/harmony/resources/images/files/mobile32.png"))); // NOI18N
		
		cashPadButton1.setText("Mobile Payment");
		cashPadButton1.setEnabled(false);
		cashPadButton1.setFocusable(false);
		cashPadButton1.setHorizontalTextPosition(SwingConstants.CENTER);
		cashPadButton1.setOpaque(false);
		cashPadButton1.setVerticalAlignment(SwingConstants.BOTTOM);
		cashPadButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
		toolkitpadbar.add(cashPadButton1);
		
		webTransferPaymentButton.setAction(webPayActtion);
		webTransferPaymentButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
		webTransferPaymentButton.setIcon(new ImageIcon(getClass()
			.getResource(
				"/com/daldevex/harmony/resources/images/files/web24.png"))); // NOI18N
		
		webTransferPaymentButton.setText("Web Payment");
		webTransferPaymentButton.setFocusable(false);
		webTransferPaymentButton
			.setHorizontalTextPosition(SwingConstants.CENTER);
		webTransferPaymentButton.setOpaque(false);
		webTransferPaymentButton
			.setVerticalAlignment(SwingConstants.BOTTOM);
		webTransferPaymentButton
			.setVerticalTextPosition(SwingConstants.BOTTOM);
		toolkitpadbar.add(webTransferPaymentButton);
		
		jLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
		jLabel1.setText("Customer Payment Deposit Form");
		
		jToolBar1.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
		jToolBar1.setFloatable(false);
		jToolBar1.setOpaque(false);
		
		okButton.setIcon(new ImageIcon(getClass().getResource(
			"/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
		
		okButton.setText("Post Payment");
		okButton.setFocusable(false);
		okButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
		okButton.setOpaque(false);
		// OK and Cancel each only set the outcome flag and hide the parent window.
		okButton.addActionListener(new ActionListener()
		{
			
			public void actionPerformed(ActionEvent evt)
			{
				okButtonActionPerformed(evt);
			}
		});
		jToolBar1.add(okButton);
		
		cancelButton.setText("Cancel");
		cancelButton.setFocusable(false);
		cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
		cancelButton.setHorizontalTextPosition(SwingConstants.CENTER);
		cancelButton.setOpaque(false);
		cancelButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		cancelButton.addActionListener(new ActionListener()
		{
			
			public void actionPerformed(ActionEvent evt)
			{
				cancelButtonActionPerformed(evt);
			}
		});
		jToolBar1.add(cancelButton);
		
		GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(
			tGrayThemeSimplePanel1);
		tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
		tGrayThemeSimplePanel1Layout
			.setHorizontalGroup(tGrayThemeSimplePanel1Layout
				.createParallelGroup(
					GroupLayout.Alignment.LEADING)
				.addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
					.addContainerGap()
					.addGroup(tGrayThemeSimplePanel1Layout
						.createParallelGroup(
							GroupLayout.Alignment.LEADING)
						.addComponent(jLabel1,
							GroupLayout.DEFAULT_SIZE,
							GroupLayout.DEFAULT_SIZE,
							Short.MAX_VALUE)
						.addComponent(jToolBar1,
							GroupLayout.Alignment.TRAILING,
							GroupLayout.DEFAULT_SIZE,
							GroupLayout.DEFAULT_SIZE,
							Short.MAX_VALUE)
						.addComponent(toolkitpadbar,
							GroupLayout.DEFAULT_SIZE,
							510,
							Short.MAX_VALUE)
						.addComponent(tGrayThemeSimplePanel2,
							GroupLayout.DEFAULT_SIZE,
							GroupLayout.DEFAULT_SIZE,
							Short.MAX_VALUE))
					.addContainerGap()));
		tGrayThemeSimplePanel1Layout
			.setVerticalGroup(tGrayThemeSimplePanel1Layout
				.createParallelGroup(
					GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING,
					tGrayThemeSimplePanel1Layout.createSequentialGroup()
						.addContainerGap()
						.addComponent(jLabel1,
							GroupLayout.PREFERRED_SIZE,
							17,
							GroupLayout.PREFERRED_SIZE)
						.addGap(18,
							18,
							18)
						.addComponent(toolkitpadbar,
							GroupLayout.PREFERRED_SIZE,
							GroupLayout.DEFAULT_SIZE,
							GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(
							LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(tGrayThemeSimplePanel2,
							GroupLayout.DEFAULT_SIZE,
							GroupLayout.DEFAULT_SIZE,
							Short.MAX_VALUE)
						.addGap(14,
							14,
							14)
						.addComponent(jToolBar1,
							GroupLayout.PREFERRED_SIZE,
							25,
							GroupLayout.PREFERRED_SIZE)
						.addGap(19,
							19,
							19)));
		
		// Fills this panel with the outer gray panel, which in turn stacks the title, payment
		// toolbar, payment details panel and button bar.
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(layout
			.createParallelGroup(
				GroupLayout.Alignment.LEADING)
			.addComponent(tGrayThemeSimplePanel1,
				GroupLayout.DEFAULT_SIZE,
				GroupLayout.DEFAULT_SIZE,
				Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(
			GroupLayout.Alignment.LEADING).addComponent(
			tGrayThemeSimplePanel1,
			GroupLayout.Alignment.TRAILING,
			GroupLayout.DEFAULT_SIZE,
			GroupLayout.DEFAULT_SIZE,
			Short.MAX_VALUE));
	}
    
    /**
     * Selection changes need no handling, since getAssignedStaff reads the combo on demand.
     */
    private void jobAssignedToComboItemStateChanged(ItemEvent evt) {
    }

    /**
     * Marks the form as submitted before hiding the parent, so whoever resumes after the window
     * closes sees cancelAction return false.
     */
    private void okButtonActionPerformed(ActionEvent evt) {
        
        cancelled = false;
        
        parentUI.setVisible(false);
    }

    /**
     * setParentUI must have been called before either button is pressed, because both handlers
     * call setVisible on parentUI.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {
        
        cancelled = true;
        
        parentUI.setVisible(false);
    }
    /**
     * Starts true, so closing the window without pressing either button counts as a cancel.
     */
    private boolean cancelled = true;
    
    public void setParentUI(Window parent)
    {
        parentUI = parent;
    }
    
    private Window parentUI;
    
    @Override
    public Fadable formPanel()
    {
        return this;
    }
    
    /**
     * If no tracks were reported but an amount was typed, records that amount as one confirmed
     * cash track. For example, typing 2500 with an empty list yields a single CASH track of 2500
     * dated paymentReceivedDate, and the total becomes 2500. When tracks exist, the typed value is
     * ignored. A repeat call adds nothing more, because the list is no longer empty.
     */
    @Override
    public List<PaymentTrack> inputAfterSubmit()
    {
        
        if (salesPaymentTrackList.isEmpty() && amountPaidField.getCashValue()
            > 0)
        {
            newlyReceivedAmount = amountPaidField.getCashValue();
            
            // no payment tracks captured: treat the typed amount as confirmed cash
            PaymentTrack track = new PaymentTrack();
            track.setAmountValid(newlyReceivedAmount);
            track.setPaymentTypeInfo("");
            track.setPaymentType(PaymentMethod.CASH);
            track.setRemarks("CASH");
            track.setValidityDate(paymentReceivedDate);
            track.setConfirmed(true);
            // Confirmed with no waiting period, so the fallback amount counts immediately, like a
            // confirmed track in computeTracks.
            track.setWaitForValidity(false);
            
            salesPaymentTrackList.add(track);
        }
        
        return salesPaymentTrackList;
    }
    
    /**
     * Returns zero until computeTracks or the inputAfterSubmit fallback has set a total.
     */
    public Long getTotalReceivedAmount()
    {
        if (newlyReceivedAmount == null)
            return 0L;
        return newlyReceivedAmount;
    }
    
    @Override
    public boolean cancelAction()
    {
        return cancelled;
    }
    
    /**
     * The initial model is not used; form state comes from the setters and payment reports
     * instead.
     */
    @Override
    public void initResources(List<PaymentTrack> initModel)
    {}
    
    /**
     * Clears nothing, so a reused instance keeps its earlier tracks, total and outcome flag.
     */
    @Override
    public void resetPanel()
    {}
    
	// Variables declaration - do not modify
	private JButton allowReserveButton;
	/**
	 * Shared by typed cash input and computed totals: computeTracks and onPaymentTrackInfo
	 * overwrite it, and inputAfterSubmit reads it.
	 */
	private FadeDecimalTextField amountPaidField;
	private JLabel amountPaidLabel;
	private JLabel amountPaidLabel1;
	private JButton backDateButton;
	private FadeButton cancelButton;
	private JButton cashPadButton;
	private JButton cashPadButton1;
	private JButton checkPadButton;
	private JButton customerCreditPayButton;
	private JButton eCardPayButton;
	private JLabel headerLabel;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JScrollPane jScrollPane1;
	private JToolBar jToolBar1;
	private JComboBox jobAssignedToCombo;
	private EmbeddedDateRangeInputField jobCompletionDateField;
	private JLabel jobProcessDurLabel;
	private FadeTextField jobTrackingCodeField;
	private FadeButton okButton;
	private PlainWhiteEditableTablePanel paymentTrackTable;
	private JTextArea remarksArea;
	private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
	private TGrayThemeSimplePanel tGrayThemeSimplePanel2;
	private Theme_F9F9F9_HarmonyPanel theme_F9F9F9_HarmonyPanel1;
	private JToolBar toolkitpadbar;
	private JButton webTransferPaymentButton;
	// End of variables declaration
    
}
