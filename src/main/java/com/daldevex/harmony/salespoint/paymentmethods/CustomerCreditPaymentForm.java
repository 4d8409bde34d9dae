/*
 * Shows a customer's wallet balance beside the current sales balance and lets the cashier take the
 * payment from that credit, returning the result as a PaymentTrack. setBalance must run first: it
 * loads the balance, fills both tables, prefills the amount fields with the sales balance and
 * locks entry and the pay button when the balance is zero or below. In that case the override
 * button stays visible, and its action unlocks them again. The pay and close buttons set the
 * cancelled flag and hide the parent UI. inputAfterSubmit then turns the entered amount into a
 * CREDIT track capped at the remaining credit.
 */
package com.daldevex.harmony.salespoint.paymentmethods;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.plugin.customer.various.CustomerCreditReportModel;
import com.daldevex.harmony.plugin.customer.various.CustomerInfoDisplayModel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_000000_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;

import ha.lang.L;

import javax.swing.JButton;

/**
 * As a DataCapturingComponent<PaymentTrack>, its captured value is the single track built by
 * inputAfterSubmit; all state between setBalance and submission lives in the fields below.
 */
public class CustomerCreditPaymentForm extends PlainThemePanel implements DataCapturingComponent<PaymentTrack>
{

	/**
	 * Visible only while the wallet balance is zero or below, because setBalance hides it
	 * otherwise; its action re-enables the amount fields and the pay button.
	 */
	private JButton allowEvenIfOwingButton;
	private JButton closeButton;
	/**
	 * Block and coin parts of the amount to deduct; setBalance prefills both from the sales
	 * balance, and inputAfterSubmit reads them back together through computeMoney.
	 */
	private FadeIntTextField creditAmountBlockField;
	private FadeIntTextField creditAmountCoinField;
	private PlainWhiteEditableTablePanel customerCreditTable;
	private Theme_F9F9F9_HarmonyPanel customerDetailsPanel;
	private PlainWhiteEditableTablePanel customerInfoTable;
	private javax.swing.JLabel displayName;
	private JButton okButton;
	private javax.swing.JLabel pageVolumeLabel1;
	private javax.swing.JLabel pageVolumeLabel2;
	private javax.swing.JLabel pageVolumeLabel3;
	private javax.swing.JLabel salesBalanceLabel;
	private Theme_000000_HarmonyPanel tableHeaderPanel2;
	private javax.swing.JLabel totalCreditLabel;

	
	/** Creates new form CustomerCreditPaymentForm */
	public CustomerCreditPaymentForm()
	{
		initComponents();
	}

	/**
	 * Customer stored by setBalance; inputAfterSubmit reads its id and name, so if setBalance was
	 * never called this is null and submitting throws a NullPointerException.
	 */
	private Customer c;
	/**
	 * Wallet balance loaded in setBalance, with null replaced by 0; inputAfterSubmit caps the
	 * deduction to it only while it is above zero.
	 */
	private Long remainingCredit;
	/**
	 * Each call replaces the stored customer and remaining credit, reconfigures both tables and
	 * resets which controls are usable, so the form can be reused for another customer by calling
	 * this again before submission.
	 */
	public void setBalance( Long totalSalesbalance,  Customer c)
	{
		this.c = c;
		Long totalCredit = new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(c.getId()).operate();
		// A null balance is treated as 0 so that the comparisons and formatting below never unbox
		// null.
		if(totalCredit == null)
			totalCredit = new Long(0);
		this.remainingCredit = totalCredit;
		
		// Negative balances get the "(Owing You)" suffix, while zero and positive ones get "(You
		// Owe Them)"; for example, -2500 shows its formatted value followed by (Owing You).
		totalCreditLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(totalCredit)+((totalCredit<0)?"(Owing You)":"(You Owe Them)"));
		salesBalanceLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(totalSalesbalance));
		
		CustomerInfoDisplayModel infoModel = new CustomerInfoDisplayModel(c.getId());
		customerInfoTable.configureTable(infoModel);
		
		CustomerCreditReportModel creditReport = new CustomerCreditReportModel(c);
		customerCreditTable.configureTable(creditReport);
		
		// At zero or below there is no credit to draw on, so the amount fields and pay button are
		// locked and the override button stays visible; with a positive balance the override is
		// hidden and everything stays enabled.
		if(totalCredit  <=0)
		{
			creditAmountBlockField.setEnabled(false);
			creditAmountBlockField.setEditable(false);
			creditAmountCoinField.setEnabled(false);
			creditAmountCoinField.setEditable(false);
			
			okButton.setEnabled(false);
		}
		else
		{
			allowEvenIfOwingButton.setVisible(false);
		}
		
		// The deduction is prefilled with the full sales balance, split into block and coin
		// strings. This runs even when the fields are locked, so the override action unlocks
		// fields that already hold that amount.
		String balanceBlock = CommonMathsUtil.getBlockValueAsStr(totalSalesbalance);
		String balanceCoin = CommonMathsUtil.getCoinValueAsStr(totalSalesbalance);
		
		
		creditAmountBlockField.setText(balanceBlock);
		creditAmountCoinField.setText(balanceCoin);
	}
	
	/**
	 * Carries a UIRole annotation naming the admin key type and the ADMIN_manage_customer_credits
	 * role key. It is attached only to allowEvenIfOwingButton, so it is reachable only while that
	 * button is visible, which means when the wallet balance is zero or below.
	 */
	private @UIRole(roleName=KeyType.ADMIN_KEY, roleKeys={"ADMIN_manage_customer_credits"})
	final class AllowSpecialCreditAction extends HAExtendedUIPluginAction
	{

		@Override
		public void performAction(NiceDialogInteractionManager ops)
		{
			// Undoes the locking from setBalance. Because remainingCredit is not above zero here,
			// inputAfterSubmit skips its cap, and whatever amount is entered goes onto the track
			// unchanged.
			creditAmountBlockField.setEnabled(true);
			creditAmountBlockField.setEditable(true);
			creditAmountCoinField.setEnabled(true);
			creditAmountCoinField.setEditable(true);
			
			okButton.setEnabled(true);
		}
		
	}
	/** This method is called from within the constructor to
	 * initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is
	 * always regenerated by the Form Editor.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents()
	{

		customerDetailsPanel = new Theme_F9F9F9_HarmonyPanel();
		tableHeaderPanel2 = new Theme_000000_HarmonyPanel();
		displayName = new javax.swing.JLabel();
		customerInfoTable = new PlainWhiteEditableTablePanel();
		customerCreditTable = new PlainWhiteEditableTablePanel();
		pageVolumeLabel1 = new javax.swing.JLabel();
		totalCreditLabel = new javax.swing.JLabel();
		pageVolumeLabel2 = new javax.swing.JLabel();
		creditAmountBlockField = new FadeIntTextField();
		creditAmountCoinField = new FadeIntTextField();
		okButton = new javax.swing.JButton();
		closeButton = new javax.swing.JButton();
		pageVolumeLabel3 = new javax.swing.JLabel();
		salesBalanceLabel = new javax.swing.JLabel();
		allowEvenIfOwingButton = new javax.swing.JButton();

		customerDetailsPanel.setApplyTranspenrencyPanel(false);
		customerDetailsPanel.setIgnoreAutoComponentSettings(true);
		customerDetailsPanel.setMode("shadow");

		tableHeaderPanel2.setApplyTranspenrencyPanel(false);
		tableHeaderPanel2.setMode("flat");

		displayName.setFont(UIFonts.get("DEJAVU_SANS_0_12"));
		displayName.setForeground(new java.awt.Color(255, 255, 255));
		displayName.setText("Customer Credit Report");

		javax.swing.GroupLayout tableHeaderPanel2Layout = new javax.swing.GroupLayout(tableHeaderPanel2);
		tableHeaderPanel2.setLayout(tableHeaderPanel2Layout);
		tableHeaderPanel2Layout.setHorizontalGroup(tableHeaderPanel2Layout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addGroup(tableHeaderPanel2Layout.createSequentialGroup()
				.addContainerGap().addComponent(displayName, javax.swing.GroupLayout.DEFAULT_SIZE, 585, Short.MAX_VALUE).addContainerGap()));
		tableHeaderPanel2Layout.setVerticalGroup(tableHeaderPanel2Layout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addComponent(displayName, javax.swing.GroupLayout.Alignment.TRAILING,
				javax.swing.GroupLayout.DEFAULT_SIZE, 31, Short.MAX_VALUE));

		pageVolumeLabel1.setFont(UIFonts.get("DEJAVU_SANS_0_12"));
		pageVolumeLabel1.setText("Remaining Customer Credit");

		totalCreditLabel.setFont(UIFonts.get("DEJAVU_SANS_1_14"));
		totalCreditLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		totalCreditLabel.setText("0");
		totalCreditLabel.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);

		pageVolumeLabel2.setFont(UIFonts.get("DEJAVU_SANS_0_12"));
		pageVolumeLabel2.setText("Amount To Deduct From Credit");

		creditAmountBlockField.setFont(UIFonts.get("DEJAVU_SANS_1_14"));

		creditAmountCoinField.setFont(UIFonts.get("DEJAVU_SANS_1_14"));

		okButton.setBackground(new java.awt.Color(51, 51, 51));
		okButton.setFont(UIFonts.get("TAHOMA_1_11"));
		okButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/com/daldevex/harmony/resources/images/files/money32.png")));
		// okButton is created disabled-by-choice only in setBalance; here it is left enabled, so
		// before setBalance runs it is clickable.
		okButton.setText("<html>Pay From Customer Credit Now</html>");
		okButton.setFocusable(false);
		okButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		okButton.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
		okButton.setOpaque(false);
		okButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				okButtonActionPerformed(evt);
			}
		});

		closeButton.setBackground(new java.awt.Color(51, 51, 51));
		closeButton.setFont(UIFonts.get("TAHOMA_1_11"));
		closeButton.setText("Close Dialog");
		closeButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				closeButtonActionPerformed(evt);
			}
		});

		pageVolumeLabel3.setFont(UIFonts.get("DEJAVU_SANS_0_12"));
		pageVolumeLabel3.setText("Sales Balance");

		salesBalanceLabel.setFont(UIFonts.get("DEJAVU_SANS_1_14"));
		salesBalanceLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		salesBalanceLabel.setText("0");
		salesBalanceLabel.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);

		// setAction copies the action's properties onto the button, and the setText call after it
		// replaces the button text, so these two lines must stay in this order.
		allowEvenIfOwingButton.setAction(new AllowSpecialCreditAction());
		allowEvenIfOwingButton.setFont(UIFonts.get("TAHOMA_1_11"));
		// The HTML wrapper lets Swing wrap this long label across lines inside the button's fixed
		// 182-pixel width.
		allowEvenIfOwingButton.setText("<html>Even If Customer Is Owing Me, Still Allow More Credit For Customer</html>");
		allowEvenIfOwingButton.setFocusable(false);
		allowEvenIfOwingButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		allowEvenIfOwingButton.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
		allowEvenIfOwingButton.setOpaque(false);

		javax.swing.GroupLayout customerDetailsPanelLayout = new javax.swing.GroupLayout(customerDetailsPanel);
		customerDetailsPanel.setLayout(customerDetailsPanelLayout);
		// Horizontally, the header and credit-report table span the full width. Beneath the
		// header, the info table (408 preferred) sits left of a column of labels, amount fields
		// and buttons, where the block field (113) and coin field (47) share one row.
		customerDetailsPanelLayout.setHorizontalGroup(customerDetailsPanelLayout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addGroup(
				javax.swing.GroupLayout.Alignment.TRAILING,
				customerDetailsPanelLayout
						.createSequentialGroup()
						.addContainerGap()
						.addGroup(customerDetailsPanelLayout.createParallelGroup(
								javax.swing.GroupLayout.Alignment.TRAILING).addComponent(customerCreditTable,
								javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 609, Short.MAX_VALUE).addComponent(tableHeaderPanel2,
								javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE,
								javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(
								javax.swing.GroupLayout.Alignment.LEADING,
								customerDetailsPanelLayout
										.createSequentialGroup()
										.addComponent(customerInfoTable, javax.swing.GroupLayout.DEFAULT_SIZE, 408, Short.MAX_VALUE)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(customerDetailsPanelLayout.createParallelGroup(
												javax.swing.GroupLayout.Alignment.LEADING).addComponent(okButton,
												javax.swing.GroupLayout.PREFERRED_SIZE, 182,
												javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(closeButton,
												javax.swing.GroupLayout.PREFERRED_SIZE, 108,
												javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(allowEvenIfOwingButton,
												javax.swing.GroupLayout.PREFERRED_SIZE, 182,
												javax.swing.GroupLayout.PREFERRED_SIZE).addGroup(
												customerDetailsPanelLayout
														.createSequentialGroup()
														.addComponent(creditAmountBlockField,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																113,
																javax.swing.GroupLayout.PREFERRED_SIZE)
														.addPreferredGap(
																javax.swing.LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(creditAmountCoinField,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																47,
																javax.swing.GroupLayout.PREFERRED_SIZE)).addComponent(
												pageVolumeLabel2,
												javax.swing.GroupLayout.Alignment.TRAILING,
												javax.swing.GroupLayout.DEFAULT_SIZE, 194, Short.MAX_VALUE).addComponent(
												totalCreditLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 194,
												Short.MAX_VALUE).addComponent(pageVolumeLabel1,
												javax.swing.GroupLayout.DEFAULT_SIZE, 194, Short.MAX_VALUE).addComponent(
												salesBalanceLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 194,
												Short.MAX_VALUE).addComponent(pageVolumeLabel3,
												javax.swing.GroupLayout.DEFAULT_SIZE, 194, Short.MAX_VALUE)))).addContainerGap()));
		// Vertically, the header comes first, then the right-hand column stacked beside the info
		// table (353 preferred), then the credit-report table at a fixed 225; the block and coin
		// fields are baseline-aligned so their text lines up.
		customerDetailsPanelLayout.setVerticalGroup(customerDetailsPanelLayout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addGroup(
				customerDetailsPanelLayout
						.createSequentialGroup()
						.addContainerGap()
						.addComponent(tableHeaderPanel2, javax.swing.GroupLayout.PREFERRED_SIZE,
								javax.swing.GroupLayout.DEFAULT_SIZE,
								javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(customerDetailsPanelLayout
								.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addGroup(customerDetailsPanelLayout.createSequentialGroup()
										.addComponent(pageVolumeLabel1)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(totalCreditLabel)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(pageVolumeLabel3)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(salesBalanceLabel)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(pageVolumeLabel2)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(customerDetailsPanelLayout
												.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
												.addComponent(creditAmountBlockField,
														javax.swing.GroupLayout.PREFERRED_SIZE, 31,
														javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(
														creditAmountCoinField, javax.swing.GroupLayout.DEFAULT_SIZE, 30,
														Short.MAX_VALUE))
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(allowEvenIfOwingButton,
												javax.swing.GroupLayout.PREFERRED_SIZE, 65,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addGap(51, 51, 51)
										.addComponent(okButton, javax.swing.GroupLayout.PREFERRED_SIZE, 49,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(closeButton, javax.swing.GroupLayout.PREFERRED_SIZE, 29,
												javax.swing.GroupLayout.PREFERRED_SIZE)).addComponent(customerInfoTable,
										javax.swing.GroupLayout.DEFAULT_SIZE, 353, Short.MAX_VALUE)).addPreferredGap(
								javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(customerCreditTable,
								javax.swing.GroupLayout.PREFERRED_SIZE, 225, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(
								1, 1, 1)));

		// The whole form is the one customerDetailsPanel, stretched in both directions with 612 as
		// its preferred height.
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(
				customerDetailsPanel, javax.swing.GroupLayout.DEFAULT_SIZE,
				javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(
				customerDetailsPanel, javax.swing.GroupLayout.DEFAULT_SIZE,
				612, Short.MAX_VALUE));
	}// </editor-fold>//GEN-END:initComponents

	/**
	 * Marks the form cancelled before hiding its parent, so whoever shows it can tell a close
	 * apart from a confirmed payment.
	 */
	private void closeButtonActionPerformed(java.awt.event.ActionEvent evt)
	{
		setCancelled(true);
		getParentUI().setVisible(false);
	}

	/**
	 * Clears the cancelled flag before hiding the parent. After setBalance, the pay button is
	 * enabled only with positive credit or after the override.
	 */
	private void okButtonActionPerformed(java.awt.event.ActionEvent evt)
	{
		setCancelled(false);
		getParentUI().setVisible(false);
	}

	@Override
	public void resetPanel()
	{

	}

	@Override
	public void initResources(PaymentTrack initModel)
	{

	}

	@Override
	public PaymentTrack inputAfterSubmit()
	{
		PaymentTrack pt = new PaymentTrack();
		
		// computeMoney joins the block and coin texts into a single Long amount.
		Long checkAmount = CommonMathsUtil.computeMoney(creditAmountBlockField.getText(), creditAmountCoinField.getText());
		// Caps the deduction only while the wallet balance is positive. If computeMoney gives 7500
		// and remainingCredit is 5000, the track carries 5000. If remainingCredit is 0 or
		// negative, which is the override case, 7500 passes through unchanged; a null amount also
		// stays null.
		if(remainingCredit != null && remainingCredit > 0 && checkAmount != null && checkAmount > remainingCredit)
			checkAmount = remainingCredit;

		pt.setAmountValid(checkAmount);
		// The track is confirmed up front, with validity starting now and no wait for validity,
		// unlike methods whose tracks must wait before counting.
		pt.setConfirmed(true);
		pt.setValidityDate(new java.util.Date());

		pt.setPaymentType(PaymentMethod.CREDIT);

			pt.setWaitForValidity(false);
			pt.setRemarks(L.say("Customer Paid From Previous Balance",""));
		// The customer id becomes the tracking code, tying the track to the wallet it draws on,
		// while the customer name goes into the payment type info.
		pt.setTrackingCode("" + this.c.getId());

		// Lodgement date and time are both taken from the moment of submission.
		pt.setLodgementDate(new java.util.Date());
		pt.setLodgementTime(new java.util.Date());
		pt.setPaymentTypeInfo(c.getCustomerName());
		pt.setLodgmentBankId("");
		
		return pt;
	}

}
