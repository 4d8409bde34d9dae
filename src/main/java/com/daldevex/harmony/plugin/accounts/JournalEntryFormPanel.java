/*
 * Builds a dialog form that collects one journal posting (account heading, trace reference, date,
 * remarks, credit or debit side, amount and transaction code) and turns it into a new
 * ShopAccountChart. Both constructors lay out the widgets through initComponents, and one of them
 * can also prefill the account, code and date from an existing chart. Choosing an account fills
 * the transaction code from UIContext. The post button closes the dialog as not cancelled only
 * when an account is selected, and inputAfterSubmit then reads every field as it stands at that
 * moment into a fresh chart.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_FFFFFF_HarmonyPanel;
import com.daldevex.salespoint.entities.ShopAccountChart;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.michaelbaranov.microba.calendar.DatePicker;

import ha.lang.L;

import java.awt.event.ActionEvent;
import java.beans.PropertyVetoException;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;

/**
 * Captures and ensures header info for journal entry updates.
 */
public class JournalEntryFormPanel extends Theme_FFFFFF_HarmonyPanel implements
		DataCapturingComponent<ShopAccountChart> {

	/**
	 * Holds ShopAccountType items from TrialBalanceAccountPanel.AccountTypeComboModel.
	 * inputAfterSubmit casts the selection to that type, and ppostJournalButtonActionPerformed
	 * treats a null selection as no account chosen.
	 */
	private JComboBox accountTypeCombo;
	/**
	 * The only widget inputAfterSubmit reads to pick the entry's side: ticked means credit, clear
	 * means debit.
	 */
	private JCheckBox creditCheck;
	private JCheckBox debitCheck;
	/**
	 * Free text saved as the entry remarks.
	 */
	private FadeTextField entryNameField;

	/**
	 * Filled with a generated transaction number whenever the account selection changes. Its text
	 * at submit time, possibly edited by the user, becomes the chart's transaction id.
	 */
	private UpperCaseFadeTextField transactCodeField;
	/**
	 * Supplies the single Date used for both the entry date and the entry time on submit.
	 */
	private DatePicker transactDateField;

	/**
	 * Read through getCashValue as a Long amount that ends up in exactly one of the debit or
	 * credit amounts.
	 */
	private FadeDecimalTextField amountValueField;

	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JLabel jLabel5;
	private JLabel jLabel6;
	private JLabel jLabel7;
	/**
	 * Its text is stored as the entry trace reference.
	 */
	private UpperCaseFadeTextField entrySubNameField;
	private JButton cancelButton;
	private JButton ppostJournalButton;
	private JToolBar jToolBar1;

	/**
	 * Inner panel holding every widget. The outer GroupLayout stretches it over this whole panel.
	 */
	private TGrayThemeSimplePanel tGrayThemeSimplePanel3;

	/**
	 * Builds a blank form. The account combo starts on its first entry and the transaction code
	 * stays empty until the user picks another account.
	 */
	public JournalEntryFormPanel() {
		initComponents();
	}

	/**
	 * Prefills the form from an existing chart. A null chart gives the same blank form as the
	 * no-argument constructor.
	 */
	public JournalEntryFormPanel(final ShopAccountChart flow) {
		initComponents();

		if (flow != null) {
			// Selecting an item programmatically notifies the combo's ActionListener, which
			// overwrites the transaction code with a new number. The next line must run after this
			// one so that the chart's own transaction id is what remains.
			accountTypeCombo.setSelectedItem(flow.getAccountHeader());
			transactCodeField.setText(flow.getTransactionId());
			try {
				// setDate may throw PropertyVetoException. The exception is caught and ignored
				// here, so on a veto the picker keeps the date it already had.
				this.transactDateField.setDate(flow.getEntryTime());
			} catch (final PropertyVetoException e) {
			}
		}
	}

	@Override
	public void initResources(final ShopAccountChart initModel) {

	}

	@Override
	public ShopAccountChart inputAfterSubmit() {
		// Builds a new chart from the widgets' current values on every call, and nothing is
		// cached. Each call therefore also gets its own freshly generated entry id.
		final ShopAccountChart cht = new ShopAccountChart();
		final String entryDesciption = entryNameField.getText();
		final String subHeading = entrySubNameField.getText();
		final boolean creditCheckValue = creditCheck.isSelected();
		final Long amount = amountValueField.getCashValue();
		// Relies on an account being selected, which the post button checks before it closes the
		// dialog. The account's description and id are then copied onto the chart.
		final ShopAccountType accType = (ShopAccountType) accountTypeCombo
				.getSelectedItem();
		cht.setAccountType(accType);
		cht.setAccountName(accType.getDescribeInfo());
		cht.setAmount(amount);
		// Exactly one of the debit and credit flags is true, and creditCheck alone decides which.
		cht.setDebit(!creditCheckValue);
		cht.setCredit(creditCheckValue);
		cht.setAccountId(accType.getAccountId());
		// Worked example: an amount of 500 with creditCheck ticked gives debitAmount 0 and
		// creditAmount 500. With it clear, the result is debitAmount 500 and creditAmount 0.
		if (creditCheckValue) {
			cht.setDebitAmount(0L);
			cht.setCreditAmount(amount);
		} else {
			cht.setDebitAmount(amount);
			cht.setCreditAmount(0L);
		}
		// Entry date and entry time both take the same Date from the picker.
		cht.setEntryDate(transactDateField.getDate());
		cht.setEntryTime(transactDateField.getDate());
		// Records the id of the user currently loaded in UIContext as the entry's trace id.
		cht.setEntryTraceDbId(UIContext.get().loadCurrentUser().getId());
		cht.setEntryTraceRef(subHeading);
		cht.setEntryRemarks(entryDesciption);
		// The domain name is the class's simple name, the literal text UserKeys.
		cht.setEntryDomainName(UserKeys.class.getSimpleName());
		// A new key from CommonRandomNoUtils.generateKey with 17 as its argument, generated again
		// on each call.
		final String entryId = CommonRandomNoUtils.generateKey(17);
		cht.setEntryId(entryId);
		// Taken exactly as typed, so it may be the generated number, a prefilled id or the user's
		// own edit.
		cht.setTransactionId(transactCodeField.getText());
		return cht;
	}

	@Override
	public void resetPanel() {

	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {

		// All widgets are created first, then configured, then placed by the two GroupLayouts
		// below. The layout code references every widget, so each one must exist before it runs.
		tGrayThemeSimplePanel3 = new TGrayThemeSimplePanel();
		jLabel1 = new JLabel();
		jLabel3 = new JLabel();
		entrySubNameField = new UpperCaseFadeTextField();
		creditCheck = new JCheckBox();
		debitCheck = new JCheckBox();
		jLabel4 = new JLabel();
		amountValueField = new FadeDecimalTextField();
		jLabel2 = new JLabel();
		entryNameField = new FadeTextField();
		jLabel5 = new JLabel();
		accountTypeCombo = new JComboBox();
		transactDateField = new DatePicker();
		jLabel6 = new JLabel();
		jLabel7 = new JLabel();
		transactCodeField = new UpperCaseFadeTextField();
		jToolBar1 = new JToolBar();
		ppostJournalButton = new JButton();
		cancelButton = new JButton();

		setApplyTranspenrencyPanel(false);
		setIgnoreAutoComponentSettings(true);

		tGrayThemeSimplePanel3.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

		jLabel1.setFont(UIFonts.get("SEGOE_UI_1_11")); //NOI18N
		jLabel1.setText("Post A Journal Entry Into Selected Account");

		jLabel3.setFont(UIFonts.get("SEGOE_UI_0_11")); //NOI18N
		jLabel3.setText("Account Entry Sub Heading or Trace ID");

		entrySubNameField.setFont(UIFonts.get("SEGOE_UI_1_13")); //NOI18N

		creditCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); //NOI18N
		creditCheck.setText("Credit Account");
		creditCheck.setOpaque(false);

		debitCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); //NOI18N
		// The form opens with the debit box ticked and the credit box clear. This matches the
		// debit side that inputAfterSubmit chooses whenever creditCheck is clear.
		debitCheck.setSelected(true);
		debitCheck.setText("Debit Account");
		debitCheck.setOpaque(false);

		jLabel4.setFont(UIFonts.get("SEGOE_UI_0_11")); //NOI18N
		jLabel4.setText("Amount update");

		amountValueField.setFont(UIFonts.get("SEGOE_UI_1_13")); //NOI18N

		jLabel2.setFont(UIFonts.get("SEGOE_UI_0_11")); //NOI18N
		jLabel2.setText("Account Entry Remarks");

		entryNameField.setFont(UIFonts.get("SEGOE_UI_1_13")); //NOI18N

		jLabel5.setFont(UIFonts.get("SEGOE_UI_0_11")); //NOI18N
		jLabel5.setText("Account Heading");

		accountTypeCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); //NOI18N
		accountTypeCombo.setModel(new TrialBalanceAccountPanel.AccountTypeComboModel());
		accountTypeCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		// The initial index is set before the listener is attached, so it does not generate a
		// transaction code. Codes appear only on later selection events.
		accountTypeCombo.setSelectedIndex(0);
		accountTypeCombo.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				accountTypeComboActionPerformed(evt);
			}
		});

		transactDateField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

		jLabel6.setFont(UIFonts.get("SEGOE_UI_0_11")); //NOI18N
		jLabel6.setText("Transaction Date");

		jLabel7.setFont(UIFonts.get("SEGOE_UI_0_11")); //NOI18N
		jLabel7.setText("Optional (Transaction Code)");

		transactCodeField.setFont(UIFonts.get("SEGOE_UI_1_13")); //NOI18N

		jToolBar1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		// A fixed, transparent toolbar that holds the post and cancel buttons in that order.
		jToolBar1.setFloatable(false);
		jToolBar1.setOpaque(false);

		ppostJournalButton.setFont(UIFonts.get("SEGOE_UI_1_11")); //NOI18N
		ppostJournalButton.setText("Post Journal Entry");
		ppostJournalButton.setOpaque(false);
		// The post button validates the account selection before closing the dialog.
		ppostJournalButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				ppostJournalButtonActionPerformed(evt);
			}
		});

		jToolBar1.add(ppostJournalButton);

		cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11")); //NOI18N
		cancelButton.setText("Cancel");
		cancelButton.setOpaque(false);
		cancelButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				cancelButtonActionPerformed(evt);
			}
		});

		jToolBar1.add(cancelButton);

		final GroupLayout tGrayThemeSimplePanel3Layout =
				new GroupLayout(tGrayThemeSimplePanel3);
		tGrayThemeSimplePanel3.setLayout(tGrayThemeSimplePanel3Layout);
		// Horizontally, the toolbar, title, account combo and text fields stretch with the panel.
		// The date picker, amount field and code field are pinned to widths of 145, 198 and 223,
		// followed by a gap with minimum 0, preferred 185 and no upper limit.
		tGrayThemeSimplePanel3Layout
				.setHorizontalGroup(tGrayThemeSimplePanel3Layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								tGrayThemeSimplePanel3Layout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												tGrayThemeSimplePanel3Layout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addGroup(
																tGrayThemeSimplePanel3Layout
																		.createSequentialGroup()
																		.addComponent(
																				jToolBar1,
																				GroupLayout.DEFAULT_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				Short.MAX_VALUE)
																		.addGap(18,
																				18,
																				18))
														.addGroup(
																GroupLayout.Alignment.TRAILING,
																tGrayThemeSimplePanel3Layout
																		.createSequentialGroup()
																		.addComponent(
																				jLabel1,
																				GroupLayout.DEFAULT_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				Short.MAX_VALUE)
																		.addContainerGap())
														.addGroup(
																tGrayThemeSimplePanel3Layout
																		.createSequentialGroup()
																		.addGroup(
																				tGrayThemeSimplePanel3Layout
																						.createParallelGroup(
																								GroupLayout.Alignment.TRAILING)
																						.addGroup(
																								GroupLayout.Alignment.LEADING,
																								tGrayThemeSimplePanel3Layout
																										.createSequentialGroup()
																										.addPreferredGap(
																												LayoutStyle.ComponentPlacement.RELATED)
																										.addGroup(
																												tGrayThemeSimplePanel3Layout
																														.createParallelGroup(
																																GroupLayout.Alignment.LEADING)
																														.addGroup(
																																tGrayThemeSimplePanel3Layout
																																		.createSequentialGroup()
																																		.addComponent(
																																				creditCheck)
																																		.addGap(4,
																																				4,
																																				4)
																																		.addComponent(
																																				debitCheck)
																																		.addGap(0,
																																				0,
																																				Short.MAX_VALUE))
																														.addComponent(
																																jLabel2,
																																GroupLayout.DEFAULT_SIZE,
																																GroupLayout.DEFAULT_SIZE,
																																Short.MAX_VALUE)
																														.addComponent(
																																entryNameField,
																																GroupLayout.DEFAULT_SIZE,
																																GroupLayout.DEFAULT_SIZE,
																																Short.MAX_VALUE)))
																						.addComponent(
																								entrySubNameField,
																								GroupLayout.Alignment.LEADING,
																								GroupLayout.DEFAULT_SIZE,
																								GroupLayout.DEFAULT_SIZE,
																								Short.MAX_VALUE)
																						.addComponent(
																								accountTypeCombo,
																								GroupLayout.Alignment.LEADING,
																								0,
																								GroupLayout.DEFAULT_SIZE,
																								Short.MAX_VALUE)
																						.addGroup(
																								GroupLayout.Alignment.LEADING,
																								tGrayThemeSimplePanel3Layout
																										.createSequentialGroup()
																										.addPreferredGap(
																												LayoutStyle.ComponentPlacement.RELATED)
																										.addComponent(
																												jLabel5,
																												GroupLayout.DEFAULT_SIZE,
																												GroupLayout.DEFAULT_SIZE,
																												Short.MAX_VALUE))
																						.addGroup(
																								GroupLayout.Alignment.LEADING,
																								tGrayThemeSimplePanel3Layout
																										.createSequentialGroup()
																										.addPreferredGap(
																												LayoutStyle.ComponentPlacement.RELATED)
																										.addGroup(
																												tGrayThemeSimplePanel3Layout
																														.createParallelGroup(
																																GroupLayout.Alignment.TRAILING)
																														.addGroup(
																																GroupLayout.Alignment.LEADING,
																																tGrayThemeSimplePanel3Layout
																																		.createSequentialGroup()
																																		.addGap(2,
																																				2,
																																				2)
																																		.addComponent(
																																				jLabel3))
																														.addComponent(
																																jLabel6,
																																GroupLayout.Alignment.LEADING)
																														.addComponent(
																																transactDateField,
																																GroupLayout.Alignment.LEADING,
																																GroupLayout.PREFERRED_SIZE,
																																145,
																																GroupLayout.PREFERRED_SIZE)
																														.addComponent(
																																amountValueField,
																																GroupLayout.Alignment.LEADING,
																																GroupLayout.PREFERRED_SIZE,
																																198,
																																GroupLayout.PREFERRED_SIZE)
																														.addComponent(
																																jLabel4,
																																GroupLayout.Alignment.LEADING)
																														.addComponent(
																																jLabel7,
																																GroupLayout.Alignment.LEADING)
																														.addComponent(
																																transactCodeField,
																																GroupLayout.Alignment.LEADING,
																																GroupLayout.PREFERRED_SIZE,
																																223,
																																GroupLayout.PREFERRED_SIZE))
																										.addGap(0,
																												185,
																												Short.MAX_VALUE)))
																		.addContainerGap()))));
		// Vertically, the widgets stack as title, account heading, trace field, date, remarks,
		// both check boxes on one row, amount, transaction code and toolbar. The gap above the
		// toolbar has a preferred size of 82 and no upper limit, so it takes up extra height and
		// keeps the toolbar at the bottom.
		tGrayThemeSimplePanel3Layout
				.setVerticalGroup(tGrayThemeSimplePanel3Layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								tGrayThemeSimplePanel3Layout
										.createSequentialGroup()
										.addGap(13, 13, 13)
										.addComponent(jLabel1,
												GroupLayout.PREFERRED_SIZE, 20,
												GroupLayout.PREFERRED_SIZE)
										.addGap(18, 18, 18)
										.addComponent(jLabel5)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(accountTypeCombo,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(jLabel3)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(entrySubNameField,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addGap(7, 7, 7)
										.addComponent(jLabel6)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(transactDateField,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(jLabel2)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(entryNameField,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.UNRELATED)
										.addGroup(
												tGrayThemeSimplePanel3Layout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addComponent(
																creditCheck)
														.addComponent(
																debitCheck))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(jLabel4)
										.addGap(7, 7, 7)
										.addComponent(amountValueField,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(jLabel7)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(transactCodeField,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED,
												82, Short.MAX_VALUE)
										.addComponent(jToolBar1,
												GroupLayout.PREFERRED_SIZE, 25,
												GroupLayout.PREFERRED_SIZE)
										.addContainerGap()));

		// The outer layout makes the gray panel fill this panel in both directions.
		final GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addComponent(
				tGrayThemeSimplePanel3, GroupLayout.DEFAULT_SIZE,
				GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addComponent(
				tGrayThemeSimplePanel3, GroupLayout.DEFAULT_SIZE,
				GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
	}

	private void ppostJournalButtonActionPerformed(final ActionEvent evt) {
		final ShopAccountType accType =
				(ShopAccountType) accountTypeCombo.getSelectedItem();
		// Only a selected account lets the dialog close as accepted. Otherwise it stays open and
		// shows an info alert whose text is passed through L.say.
		if (accType != null) {
			// setCancelled(false) is called before close so the dialog is already marked as not
			// cancelled when it closes.
			setCancelled(false);
			close();
		} else {
			NiceDialogInteractionManager.alertInfo(L.say(
					"Please Select An Account To Update", ""));
		}
	}

	private void cancelButtonActionPerformed(final ActionEvent evt) {
		// Marks the dialog as cancelled before closing it, in the same order as the post button.
		setCancelled(true);
		close();
	}

	private void accountTypeComboActionPerformed(final ActionEvent evt) {
		// Regenerates the transaction code from UIContext for the newly selected account,
		// replacing any text typed earlier.
		transactCodeField.setText(UIContext.get().createTransactionNo(
				(ShopAccountType) accountTypeCombo.getSelectedItem()));
	}
}
