/*
 * Captures a petty cash expense in a form panel and turns its fields into a ShopExpense for a
 * hosting dialog. The constructor loads the current user once and shows that user's net petty cash
 * balance, and the user then fills in the amount, remarks and expense account. The OK and Cancel
 * handlers only set the cancelled flag and hide the parent window given through setParentUI. The
 * caller then checks cancelAction() and, when it is false, calls inputAfterSubmit() to read the
 * entered values. Cancel also clears the amount and remarks through resetPanel().
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.accounts.models.PettyExpenseAccountComboModel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.ShopExpenseAccount;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.accounts.AccountsManager;

import ha.lang.L;

import java.awt.Window;
import java.util.Date;

/**
 * One instance is both the visible panel, returned by formPanel(), and the data source for the
 * dialog through the DataCapturingComponent methods, so it holds the widgets and the cancelled
 * flag for one capture session.
 */
public class AddPettyExpenseRecordForm extends Theme_282828_HarmonyPanel
		implements DataCapturingComponent<ShopExpense> {

	/**
	 * Current user, loaded once in the constructor; inputAfterSubmit stamps this user's full name
	 * as the poster, so a change of user after the form is built is not picked up.
	 */
	private UserKeys ukey;

	/**
	 * Creates the petty expense form and shows the current petty cash balance.
	 */
	public AddPettyExpenseRecordForm() {
		// Widgets must exist before the lines below write into detailsLabel, spentByField and
		// expenseField, so this call has to come first.
		initComponents();
		// ukey must be loaded before the balance query and the details text below, which both read
		// it.
		ukey = UIContext.get().loadCurrentUser();
		// Net petty cash balance for this staff member as of now. Here operate() returns a
		// Long.
		Long pettySum = new AccountsManager.SumNetBalanceForAccountForStaffOperation(
				ShopAccountType.PETTY_CASH_ACCOUNT, new Date(), ukey).operate();
		// The #1 to #4 markers are filled from the array in order: name, date, time and formatted
		// balance. The balance was computed once above for the current moment, so postings made
		// while the form stays open do not change this text.
		detailsLabel.setText(L.sayInHTML("Expense is being posted by #1 on #2 at #3: Cash Balance: #4",
				new Object[] { ukey.getFullname(), CommonDateUtils.formatDate2(new Date()),
						CommonDateUtils.formatTime(new Date()), CommonMathsUtil.formatToOrdinaryViewable(pettySum) }));
		// spentByField shows the user's name, but inputAfterSubmit takes the poster name from
		// ukey, not from this field.
		spentByField.setText(ukey.getFullname());
		// Ties amtSpenLabel to the amount field with the template Amount Spent: #1; the label
		// starts with the plain text set in initComponents.
		expenseField.addAssociatedLabel("Amount Spent: #1", amtSpenLabel);
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
      @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated
	// Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		// Widgets are all created here before any is configured, since the later settings and the
		// layout code refer to them.
		jLabel5 = new javax.swing.JLabel();
		jLabel3 = new javax.swing.JLabel();
		spentByField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
		buttonGroup1 = new javax.swing.ButtonGroup();
		tGrayThemeSimplePanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
		jLabel7 = new javax.swing.JLabel();
		plainThemePanel1 = new com.daldevex.harmony.resources.themes.panels.PlainThemePanel();
		detailsLabel = new javax.swing.JLabel();
		jLabel6 = new javax.swing.JLabel();
		expenseInfoField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
		amtSpenLabel = new javax.swing.JLabel();
		jLabel1 = new javax.swing.JLabel();
		expenseTypeCombo = new javax.swing.JComboBox<String>();
		jLabel4 = new javax.swing.JLabel();
		expenseDateField = new com.michaelbaranov.microba.calendar.DatePicker();
		expenseField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
		jToolBar1 = new javax.swing.JToolBar();
		savePostButton = new javax.swing.JButton();
		okButton = new javax.swing.JButton();
		cancelButton = new javax.swing.JButton();

		jLabel5.setFont(UIFonts.get("TAHOMA_1_13"));
		jLabel5.setForeground(new java.awt.Color(255, 255, 255));
		jLabel5.setText("Expense Date");

		jLabel3.setFont(UIFonts.get("TAHOMA_1_13"));
		jLabel3.setForeground(new java.awt.Color(255, 255, 255));
		jLabel3.setText("Spent By");

		spentByField.setToolTipText("Money Spent On What...?");
		spentByField.setFont(UIFonts.get("TAHOMA_1_15"));

		setApplyTranspenrencyPanel(false);
		setThemeKey("FFFFFF");

		tGrayThemeSimplePanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

		jLabel7.setFont(UIFonts.get("SEGOE_UI_1_11"));
		jLabel7.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/daldevex/harmony/resources/images/files/audit24.png"))); // NOI18N
		jLabel7.setText("Post From Petty Cash");

		plainThemePanel1.setIgnoreAutoComponentSettings(true);

		detailsLabel.setFont(UIFonts.get("SEGOE_UI_3_11"));
		detailsLabel.setText("Expense is being posted by Alex on");

		jLabel6.setFont(UIFonts.get("SEGOE_UI_0_11"));
		jLabel6.setText("Remarks");

		expenseInfoField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
		expenseInfoField.setToolTipText("Money Spent On What...?");
		expenseInfoField.setFont(UIFonts.get("SEGOE_UI_1_13"));

		amtSpenLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
		amtSpenLabel.setText("Amount Spent");

		jLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
		jLabel1.setText("Under Expense Accounts, File Under");

		expenseTypeCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
		expenseTypeCombo.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Generator",
				"Rent/Service Charge", "Power Utility", "Internet", "Transport", "Repairs", "Gifts", "Communication",
				"Supplies", "Lodgement", "Miscellaneous" }));
		expenseTypeCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		// This model replaces the one set just above. inputAfterSubmit casts the selected item to
		// ShopExpenseAccount, so the items this model supplies must be of that type.
		expenseTypeCombo.setModel(new PettyExpenseAccountComboModel());

		jLabel4.setFont(UIFonts.get("SEGOE_UI_0_11"));
		jLabel4.setText("Date Of Expense");

		expenseDateField.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		// Disabled, so the user cannot pick a date here; the date that okButtonActionPerformed
		// checks and inputAfterSubmit stores is whatever the picker already holds.
		expenseDateField.setEnabled(false);

		expenseField.setFont(UIFonts.get("SEGOE_UI_1_13"));

		jToolBar1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jToolBar1.setFloatable(false);
		jToolBar1.setOpaque(false);

		savePostButton.setBackground(new java.awt.Color(204, 204, 204));
		savePostButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
		savePostButton.setText("Save And Post Another");
		savePostButton.setOpaque(false);
		savePostButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				savePostButtonActionPerformed(evt);
			}
		});
		jToolBar1.add(savePostButton);

		okButton.setBackground(new java.awt.Color(204, 204, 204));
		okButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
		okButton.setText("Post And Close");
		okButton.setOpaque(false);
		okButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				okButtonActionPerformed(evt);
			}
		});
		jToolBar1.add(okButton);

		cancelButton.setBackground(new java.awt.Color(204, 204, 204));
		cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
		cancelButton.setText("Cancel");
		cancelButton.setOpaque(false);
		cancelButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cancelButtonActionPerformed(evt);
			}
		});
		jToolBar1.add(cancelButton);

		// The content panel stacks everything in one column: details text, amount label and field,
		// remarks label and field, account label and combo, date label and picker, then the
		// toolbar. The combo is fixed at 193 pixels wide and the date picker at 219, while the
		// other rows stretch with the panel; the toolbar needs at least 349.
		javax.swing.GroupLayout plainThemePanel1Layout = new javax.swing.GroupLayout(plainThemePanel1);
		plainThemePanel1.setLayout(plainThemePanel1Layout);
		plainThemePanel1Layout.setHorizontalGroup(plainThemePanel1Layout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(plainThemePanel1Layout.createSequentialGroup().addContainerGap()
						.addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addComponent(detailsLabel, javax.swing.GroupLayout.DEFAULT_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addGroup(plainThemePanel1Layout.createSequentialGroup().addGap(3, 3, 3).addGroup(
										plainThemePanel1Layout
												.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
												.addComponent(jLabel1,
														javax.swing.GroupLayout.DEFAULT_SIZE,
														javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
												.addComponent(jLabel4,
														javax.swing.GroupLayout.DEFAULT_SIZE,
														javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
												.addGroup(plainThemePanel1Layout.createSequentialGroup()
														.addComponent(expenseTypeCombo,
																javax.swing.GroupLayout.PREFERRED_SIZE, 193,
																javax.swing.GroupLayout.PREFERRED_SIZE)
														.addGap(0, 0, Short.MAX_VALUE))))
								.addComponent(expenseField, javax.swing.GroupLayout.DEFAULT_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(amtSpenLabel, javax.swing.GroupLayout.DEFAULT_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(jLabel6, javax.swing.GroupLayout.DEFAULT_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(expenseInfoField, javax.swing.GroupLayout.DEFAULT_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addGroup(plainThemePanel1Layout.createSequentialGroup()
										.addComponent(expenseDateField, javax.swing.GroupLayout.PREFERRED_SIZE, 219,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addGap(0, 0, Short.MAX_VALUE))
								.addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, 349, Short.MAX_VALUE))
						.addContainerGap()));
		// Rows follow the same order from top to bottom, with a fixed 12-pixel gap before the date
		// label and a 71-pixel gap before the 25-pixel-high toolbar. detailsLabel is the only row
		// with a Short.MAX_VALUE maximum height, so any extra height goes to it.
		plainThemePanel1Layout.setVerticalGroup(plainThemePanel1Layout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(plainThemePanel1Layout.createSequentialGroup().addContainerGap()
						.addComponent(detailsLabel, javax.swing.GroupLayout.DEFAULT_SIZE,
								javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(amtSpenLabel).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(expenseField, javax.swing.GroupLayout.PREFERRED_SIZE,
								javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(jLabel6)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(expenseInfoField, javax.swing.GroupLayout.PREFERRED_SIZE,
								javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(jLabel1)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(expenseTypeCombo, javax.swing.GroupLayout.PREFERRED_SIZE,
								javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addGap(12, 12, 12).addComponent(jLabel4)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(expenseDateField, javax.swing.GroupLayout.PREFERRED_SIZE,
								javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addGap(71, 71, 71)
						.addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 25,
								javax.swing.GroupLayout.PREFERRED_SIZE)
						.addContainerGap()));

		// The grey outer panel holds the header label jLabel7 above the content panel, and only
		// the content panel stretches vertically.
		javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel1);
		tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
		tGrayThemeSimplePanel1Layout.setHorizontalGroup(tGrayThemeSimplePanel1Layout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup().addContainerGap()
						.addGroup(tGrayThemeSimplePanel1Layout
								.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addComponent(jLabel7, javax.swing.GroupLayout.DEFAULT_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(plainThemePanel1, javax.swing.GroupLayout.DEFAULT_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
						.addContainerGap()));
		tGrayThemeSimplePanel1Layout.setVerticalGroup(tGrayThemeSimplePanel1Layout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup().addContainerGap().addComponent(jLabel7)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(plainThemePanel1, javax.swing.GroupLayout.DEFAULT_SIZE,
								javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addContainerGap()));

		// The form itself holds just the grey panel, stretched to fill it in both directions.
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE,
						javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE,
						javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
	}// </editor-fold>//GEN-END:initComponents

	/**
	 * The form is cleared before the window is hidden, so a reused instance starts with an empty
	 * amount and remarks.
	 */
	private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_cancelButtonActionPerformed
		resetPanel();
		// The flag is set before the window is hidden, so a caller that resumes when the window
		// closes already sees the final value.
		cancelled = true;
		if (parentUI != null) {
			parentUI.setVisible(false);
		}
	}// GEN-LAST:event_cancelButtonActionPerformed

	private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_okButtonActionPerformed
		Date expenseDate = expenseDateField.getDate();
		Date now = new Date();
		// after() is strict, so a date equal to now passes. For example, a date one minute ahead
		// of now is rejected, and the window stays open with cancelled unchanged.
		if (expenseDate.after(now)) {
			NiceDialogInteractionManager
					.alertInfo(L.say("The Chosen Date Is In The Future. Please Correct", new String[] { "" }));
			return;
		}

		// Marks the capture as accepted; nothing is saved or posted here, and the values are read
		// later through inputAfterSubmit().
		cancelled = false;
		if (parentUI != null) {
			parentUI.setVisible(false);
		}
	}// GEN-LAST:event_okButtonActionPerformed

	private void savePostButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_savePostButtonActionPerformed
	}// GEN-LAST:event_savePostButtonActionPerformed

	/**
	 * Builds a new ShopExpense on each call straight from the current widget values, so it must be
	 * called before anything resets the fields.
	 */
	@Override
	public ShopExpense inputAfterSubmit() {

		String expenseInfoStr = expenseInfoField.getText();
		Date expenseDate = expenseDateField.getDate();
		ShopExpenseAccount shopExp = (ShopExpenseAccount) expenseTypeCombo.getSelectedItem();
		// Fallbacks for when no account is selected: the expense is filed as Miscellaneous with an
		// empty tracing id. With an account selected, both values come from that account's name
		// and name id.
		String category = "Miscellaneous";
		String traceId = "";
		if (shopExp != null) {
			category = shopExp.getAccountName();
			traceId = shopExp.getAccountNameId();
		}

		ShopExpense expense = new ShopExpense();
		expense.setExpenseTime(expenseDate);
		// The amount is the decimal field's cash value, the same value resetPanel sets to 0.
		expense.setAmount(expenseField.getCashValue());
		expense.setClassOfExpense(category);
		expense.setTracingId(traceId);
		// The poster is the user loaded at construction, not the text of spentByField.
		expense.setPosterInfo(ukey.getFullname());
		expense.setDescription(expenseInfoStr);
		// Every expense from this form is tagged as petty cash, whichever account was chosen.
		expense.setExpIssueType(ShopExpense.ExpenseIssueType.PETTY_CASH);
		return expense;
	}

	/**
	 * Always returns null, so callers get no bank account from this form.
	 */
	public BankAccount getSelectedBank() {
		return null;
	}

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JLabel amtSpenLabel;
	private javax.swing.ButtonGroup buttonGroup1;
	private javax.swing.JButton cancelButton;
	private javax.swing.JLabel detailsLabel;
	private com.michaelbaranov.microba.calendar.DatePicker expenseDateField;
	private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField expenseField;
	private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField expenseInfoField;
	private javax.swing.JComboBox expenseTypeCombo;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabel3;
	private javax.swing.JLabel jLabel4;
	private javax.swing.JLabel jLabel5;
	private javax.swing.JLabel jLabel6;
	private javax.swing.JLabel jLabel7;
	private javax.swing.JToolBar jToolBar1;
	private javax.swing.JButton okButton;
	private com.daldevex.harmony.resources.themes.panels.PlainThemePanel plainThemePanel1;
	private javax.swing.JButton savePostButton;
	private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField spentByField;
	private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel1;
	// End of variables declaration//GEN-END:variables

	private boolean cancelled = true;
	/**
	 * Window hosting this form, set through setParentUI. When it is null, the OK and Cancel
	 * handlers only update the cancelled flag and close nothing.
	 */
	private Window parentUI;

	/**
	 * cancelled starts true from its initializer and only a successful OK sets it to false, so
	 * until OK succeeds the form reports a cancelled capture.
	 */
	@Override
	public boolean cancelAction() {
		return cancelled;
	}

	@Override
	public void setParentUI(Window parent) {
		this.parentUI = parent;
	}

	@Override
	public void resetPanel() {
		// Only the amount, set to zero, and the remarks are cleared; the expense account selection
		// and the date keep their values.
		expenseField.setCashValue(Long.valueOf(0L));
		expenseInfoField.setText("");
	}

	@Override
	public void initResources(ShopExpense initModel) {

	}

	@Override
	public Fadable formPanel() {
		return this;
	}
}
