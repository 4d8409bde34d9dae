/*
 * Builds the Swing form where an owner or investor cash contribution to the business is entered,
 * and turns the entered values into a ShopCapital record of the EQUITY class. The constructor lays
 * out the widgets, fills the poster line with the signed-in user's name and the current date and
 * time, wires a live preview of the typed amount, and pre-fills the funding title with the next
 * value of a counter. The OK button validates the chosen account and the date, then clears the
 * cancelled flag and hides the parent window. A caller is expected to pass the window through
 * setParentUI, show it, then check cancelAction() and call inputAfterSubmit() only when it returns
 * false. The buttons can hide the window only after setParentUI has been called.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.SerialIDGenerator;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.accounts.actions.AddNewBankAction;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.salespoint.entities.AtomicRecordCounter;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopCapital;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.operations.store.AtomicDataCounterOperation;
import com.michaelbaranov.microba.calendar.DatePicker;

import ha.lang.L;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * Captures one equity cash record per submission. It serves as its own form panel through
 * formPanel(), so the theme superclass must already provide the Fadable type.
 */
public class AddCashFundingRecordForm extends Theme_282828_HarmonyPanel implements DataCapturingComponent<ShopCapital> {

	/**
	 * Session user taken from the UI context under the "USER" key. The constructor reads it only
	 * to fill the poster line.
	 */
	private UserKeys ukey;

	/**
	 * initComponents must run first, because every label and field used below is created there and
	 * would still be null before it.
	 */
	public AddCashFundingRecordForm() {
		initComponents();
		// The cast throws ClassCastException if the "USER" key holds some other type. If the key
		// holds null, the getFullname call on the next statement throws NullPointerException.
		ukey = (UserKeys) UIContext.get().openKey("USER");
		// The placeholders #1, #2 and #3 are filled in array order with the user's full name, the
		// formatted current date and the formatted current time. This replaces the placeholder
		// text that initComponents gave the label.
		detailsLabel.setText(L.sayInPlainHTML("Cash Was Recieved To Fund This Business. Poster: #1 on #2 at #3" , new Object[]{ukey.getFullname(), CommonDateUtils
				.formatDate2(new Date()), CommonDateUtils.formatTime(new Date())}));

		// Updates the preview label on each change to the amount field. Null or empty input
		// returns at once, so clearing the field leaves the last preview showing instead of going
		// back to 0.00.
		this.expenseField.monitorRealtimeInput(new InputFeedbackListener() {

			@Override
			public void onInputProvided(JComponent provider, Object holdingobject, Object input) {
				if (input == null) {
					return;
				}
				if (input.toString().isEmpty()) {
					return;
				}
				try {
					// The preview multiplies the typed amount by 100 before formatting, so
					// "25" is passed on as 2500 and "25.50" as 2550. Input that is not a number
					// leaves the label with its previous text.
					cashRecordedBalanceLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(
							new BigDecimal(input.toString()).movePointRight(2)
									.setScale(0, RoundingMode.HALF_UP).longValue()));
				} catch (NumberFormatException notanumber) {
					//do nothing here.
				}

			}

		});
		
		// Each construction of the form calls operate() on the counter named "OWNERS
		// CONTRIBUTION". Its sequence is appended to the title, so a sequence of 7 gives "OWNERS
		// CONTRIBUTION 7", and this overwrites the default title set in initComponents.
		AtomicRecordCounter batchNo = new AtomicDataCounterOperation("OWNERS CONTRIBUTION").operate();
		this.titleAssetField.setText("OWNERS CONTRIBUTION "+batchNo.getCountSequence());

	}

	/**
	 * Creates every widget, sets fonts and texts, and nests three GroupLayouts. The outer form
	 * holds the gray panel, the gray panel holds the heading and the plain panel, and the plain
	 * panel holds all the inputs. The constructor depends on this running before it touches any
	 * field.
	 */
	private void initComponents() {
		buttonGroup1 = new ButtonGroup();
		cashCheckGroup = new ButtonGroup();
		tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
		jLabel1 = new JLabel();
		plainThemePanel1 = new PlainThemePanel();
		detailsLabel = new JLabel();
		jLabel2 = new JLabel();
		jLabel4 = new JLabel();
		expenseDateField = new DatePicker();
		okButton = new JButton();
		cancelButton = new JButton();
		checkIssueBox = new JCheckBox();
		cashIssueBox = new JCheckBox();
		bankLabel1 = new JLabel();
		bankListCombo = new JComboBox<>();
		addBankButton = new JButton();
		expenseField = new FadeDecimalTextField();
		jLabel6 = new JLabel();
		jLabel5 = new JLabel();
		titleAssetField = new FadeTextField();
		refNoField = new FadeTextField();
		jLabel7 = new JLabel();
		cashRecordedBalanceLabel = new JLabel();
		jLabel3 = new JLabel();
		jScrollPane1 = new JScrollPane();
		termsAreaField = new JTextArea();

		setApplyTranspenrencyPanel(false);
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		// Background theme key for the outer panel, read by the theme superclass.
		setThemeKey("F9F9F9");

		tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

		jLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
		jLabel1.setText("<html>Post Owner/Investor Funding Into Business</html>");

		plainThemePanel1.setIgnoreAutoComponentSettings(true);

		detailsLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
		// Placeholder text only. The constructor replaces it with the real poster, date and time.
		detailsLabel.setText("<html>Expense is being posted by Jordan on</html>");

		jLabel2.setFont(UIFonts.get("SEGOE_UI_0_11"));
		jLabel2.setText("Total Amount Posted To Bank Account");

		jLabel4.setFont(UIFonts.get("SEGOE_UI_0_11"));
		jLabel4.setText("Date Received");

		expenseDateField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

		okButton.setBackground(new Color(255, 255, 255));
		okButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
		okButton.setText("Post Equity Cash Record");
		okButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				okButtonActionPerformed(evt);
			}
		});

		cancelButton.setBackground(new Color(255, 255, 255));
		cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				cancelButtonActionPerformed(evt);
			}
		});

		// Both issue boxes share cashCheckGroup, so at most one of them is selected at a time.
		// inputAfterSubmit relies on this when it picks the issue type.
		cashCheckGroup.add(checkIssueBox);
		checkIssueBox.setFont(UIFonts.get("SEGOE_UI_0_11"));
		// CHECK starts selected, so okButton requires an account in the combo unless the selection
		// changes.
		checkIssueBox.setSelected(true);
		checkIssueBox.setText("Choose Cash/Bank Accounts");
		checkIssueBox.setActionCommand("CHECK");
		checkIssueBox.setOpaque(false);

		cashCheckGroup.add(cashIssueBox);
		cashIssueBox.setFont(UIFonts.get("SEGOE_UI_0_11"));
		cashIssueBox.setText("Cash");
		cashIssueBox.setActionCommand("CASH");
		// The Cash box starts disabled. Unless other code enables it, CHECK stays the selected
		// issue type.
		cashIssueBox.setEnabled(false);
		cashIssueBox.setOpaque(false);

		bankLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
		bankLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
		bankLabel1.setText("Choose Bank/Cash Accounts");

		bankListCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
		// The account list comes from BankAccountListModel. okButton and inputAfterSubmit cast its
		// selected item to BankAccount.
		bankListCombo.setModel(new BankAccountListModel());
		bankListCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		bankListCombo.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				bankListComboActionPerformed(evt);
			}
		});

		// AddNewBankAction is given the combo it works with. The setText call after setAction
		// replaces the label that Swing takes from the action's name.
		addBankButton.setAction(new AddNewBankAction(bankListCombo));
		addBankButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
		addBankButton.setText("Add Account");

		expenseField.setFont(UIFonts.get("SEGOE_UI_1_13"));

		jLabel6.setFont(UIFonts.get("SEGOE_UI_1_11"));
		jLabel6.setText("Title of Funding/Party or Group");

		jLabel5.setFont(UIFonts.get("SEGOE_UI_0_11"));
		jLabel5.setText("Post to Account");

		// Default title, overwritten in the constructor once the counter sequence is known.
		titleAssetField.setText("OWNERS CONTRIBUTION"); //NOI18N
		titleAssetField.setFont(UIFonts.get("SEGOE_UI_1_13"));

		refNoField.setFont(UIFonts.get("SEGOE_UI_1_13"));

		jLabel7.setFont(UIFonts.get("SEGOE_UI_1_11"));
		jLabel7.setText("Check or Transaction Reference No.");

		cashRecordedBalanceLabel.setFont(UIFonts.get("SEGOE_UI_1_17"));
		// Shown until the first amount typed in expenseField parses as a number.
		cashRecordedBalanceLabel.setText("0.00");

		jLabel3.setFont(UIFonts.get("SEGOE_UI_0_11"));
		jLabel3.setText("General Terms of the Equity Raise");

		jScrollPane1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		// With line wrap and word wrap on, long terms wrap inside the scroll pane and do not need
		// a horizontal scroll bar.
		termsAreaField.setColumns(20);
		termsAreaField.setLineWrap(true);
		termsAreaField.setRows(5);
		termsAreaField.setWrapStyleWord(true);
		termsAreaField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jScrollPane1.setViewportView(termsAreaField);


		// Layout of the plain panel. Both groups must list the same components, or GroupLayout
		// reports an error when the panel is laid out.
		GroupLayout plainThemePanel1Layout = new GroupLayout(plainThemePanel1);
		plainThemePanel1.setLayout(plainThemePanel1Layout);
		// A single leading column. Fixed preferred widths apply to the cancel button (93), the
		// date picker (196) and the amount field (172). The preview label takes up the rest of the
		// amount row.
		plainThemePanel1Layout
				.setHorizontalGroup(plainThemePanel1Layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								plainThemePanel1Layout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												plainThemePanel1Layout
														.createParallelGroup(GroupLayout.Alignment.LEADING)
														.addGroup(
																plainThemePanel1Layout
																		.createSequentialGroup()
																		.addComponent(okButton)
																		.addGap(7, 7, 7)
																		.addComponent(cancelButton,
																				GroupLayout.PREFERRED_SIZE, 93,
																				GroupLayout.PREFERRED_SIZE))
														.addComponent(bankLabel1)
														.addComponent(jLabel4)
														.addComponent(expenseDateField, GroupLayout.PREFERRED_SIZE, 196,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(jLabel5)
														.addGroup(
																plainThemePanel1Layout
																		.createSequentialGroup()
																		.addComponent(cashIssueBox)
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(checkIssueBox))
														.addComponent(detailsLabel)
														.addComponent(jLabel2,
																GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
														.addComponent(jLabel6,
																GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
														.addComponent(refNoField,
																GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
														.addComponent(jLabel7,
																GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
														.addGroup(
																plainThemePanel1Layout
																		.createSequentialGroup()
																		.addComponent(expenseField,
																				GroupLayout.PREFERRED_SIZE, 172,
																				GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(cashRecordedBalanceLabel,
																				GroupLayout.DEFAULT_SIZE, 278,
																				Short.MAX_VALUE))
														.addComponent(titleAssetField,
																GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
														.addComponent(jLabel3, GroupLayout.Alignment.TRAILING,
																GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
														.addGroup(
																plainThemePanel1Layout
																		.createSequentialGroup()
																		.addComponent(bankListCombo, 0, GroupLayout.DEFAULT_SIZE,
																				Short.MAX_VALUE)
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(addBankButton))
														.addComponent(jScrollPane1))

										.addContainerGap()));
		// Order of the rows from top to bottom: poster line, title, reference number, amount with
		// preview, terms, date, issue boxes, account label, account combo with Add Account, and
		// the buttons. In the final group the resizable flag is false, so the OK and Cancel
		// buttons share one height.
		plainThemePanel1Layout
				.setVerticalGroup(plainThemePanel1Layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								plainThemePanel1Layout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(detailsLabel, GroupLayout.PREFERRED_SIZE, 21,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(jLabel6)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(titleAssetField, GroupLayout.PREFERRED_SIZE, 25,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(jLabel7)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(refNoField, GroupLayout.PREFERRED_SIZE, 25,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(jLabel2)
										.addGap(6, 6, 6)
										.addGroup(
												plainThemePanel1Layout
														.createParallelGroup(GroupLayout.Alignment.BASELINE)
														.addComponent(expenseField, GroupLayout.PREFERRED_SIZE, 26,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(cashRecordedBalanceLabel,
																GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(jLabel3)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 101, Short.MAX_VALUE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(jLabel4)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(expenseDateField, GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(jLabel5)
										.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
										.addGroup(
												plainThemePanel1Layout
														.createParallelGroup(GroupLayout.Alignment.BASELINE)
														.addComponent(cashIssueBox)
														.addComponent(checkIssueBox))
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(bankLabel1, GroupLayout.PREFERRED_SIZE, 22,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												plainThemePanel1Layout
														.createParallelGroup(GroupLayout.Alignment.BASELINE)
														.addComponent(bankListCombo, GroupLayout.PREFERRED_SIZE, 23,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(addBankButton))
										.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
										.addGroup(
												plainThemePanel1Layout
														.createParallelGroup(GroupLayout.Alignment.LEADING, false)
														.addComponent(cancelButton, GroupLayout.DEFAULT_SIZE,
																GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
														.addComponent(okButton, GroupLayout.DEFAULT_SIZE,
																GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
										.addContainerGap()));

		// The gray panel stacks the bold heading above the plain panel, and the plain panel takes
		// the remaining height.
		GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
		tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
		tGrayThemeSimplePanel1Layout.setHorizontalGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addComponent(jLabel1).addComponent(plainThemePanel1,
				GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		tGrayThemeSimplePanel1Layout.setVerticalGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				tGrayThemeSimplePanel1Layout.createSequentialGroup().addComponent(jLabel1, GroupLayout.PREFERRED_SIZE,
						GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(
						LayoutStyle.ComponentPlacement.RELATED).addComponent(plainThemePanel1,
						GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		// The form itself holds only the gray panel, stretched in both directions.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(
				tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE,
				GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

	}

	/**
	 * Marks the form as cancelled and hides the parent window if one was set. Without a parent
	 * window the click only changes the flag.
	 */
	private void cancelButtonActionPerformed(ActionEvent evt) {
		resetPanel();
		this.cancelled = true;
		if (parentUI != null) {
			parentUI.setVisible(false);
		}
	}

	/**
	 * Checks run in order: an account is needed when CHECK is selected, then the date must be set,
	 * then it must not be later than now. The first failure shows an alert and returns, leaving
	 * cancelled as it was. The amount, title and reference are not checked here.
	 */
	private void okButtonActionPerformed(ActionEvent evt) {
		BankAccount account = (BankAccount) bankListCombo.getSelectedItem();

		// When CASH is selected, a missing account is allowed through.
		if (checkIssueBox.isSelected() && account == null) {
			NiceDialogInteractionManager.alertInfo("Please choose an account");
			return;
		}

		Date expenseDate = expenseDateField.getDate();
		if (expenseDate == null) {
			NiceDialogInteractionManager.alertInfo(L.say("Please Choose The Date", new String[]{""}));
			return;
		}
		// The date is compared with the current instant, so the result also depends on the time of
		// day that the picker attaches to the date.
		if (expenseDate.after(new Date())) {
			NiceDialogInteractionManager.alertInfo(
					L.say("The Chosen Date Is In The Future. Please Correct", new String[]{""}));
			return;
		}

		// Only a fully valid submission reaches this point. It clears cancelled so that the caller
		// knows inputAfterSubmit may be called.
		this.cancelled = false;
		if (parentUI != null) {
			parentUI.setVisible(false);
		}
	}

	private void bankListComboActionPerformed(ActionEvent evt) {

	}

	/**
	 * Builds a new ShopCapital from the current widget values on each call. It performs no
	 * validation of its own and depends on okButton having checked the account and the date first.
	 */
	@Override
	public ShopCapital inputAfterSubmit() {
		ShopCapital expense = new ShopCapital();
		// The same cash value becomes both the original amount and the current amount, so a new
		// record starts with nothing drawn down.
		expense.setAmount(expenseField.getCashValue());
		expense.setCurrentAmount(expenseField.getCashValue());
		// The picker's Date is used for both the date and the time fields.
		expense.setExpenseDate(expenseDateField.getDate());
		expense.setExpenseTime(expenseDateField.getDate());

		expense.setCapitalClass(ShopCapital.CapitalClass.EQUITY);
		expense.setClassOfExpense("EQUITY");

		// The record type is "CASH" whichever issue box is selected. The issue box affects only
		// the issue type below.
		expense.setType("CASH");
		expense.setTitle(titleAssetField.getText());
		expense.setDescription(termsAreaField.getText());

		new SerialIDGenerator(ShopCapital.class);

		String traceNo = this.refNoField.getText();
		// An empty reference leaves the barcode unset instead of storing an empty string.
		if (!traceNo.isEmpty()) {
			expense.setBarcode(traceNo);
		}

		// A transaction number is requested for the owner-equity account type on each call, so
		// calling this method twice asks for two numbers.
		String id = UIContext.get().createTransactionNo(ShopAccountType.OWNER_EQUITY);

		expense.setTracingId(id);

		// The issue type starts as "NONE". CHECK and then CASH can override it, and because CASH
		// is tested second it would win if both were selected, which the shared button group does
		// not allow.
		expense.setIssueType("NONE");
		if (checkIssueBox.isSelected()) {
			expense.setIssueType("CHECK");
		}

		if (cashIssueBox.isSelected()) {
			expense.setIssueType("CASH");
		}

		// The selected account's number is stored whenever an item is selected, even when CASH is
		// the issue type.
		BankAccount account = (BankAccount) bankListCombo.getSelectedItem();
		if (account != null) {
			expense.setIssueBankNo(account.getAccountNo());
		}

		return expense;
	}

	/**
	 * Returns the combo's current selection, which is null when no account is selected.
	 */
	public BankAccount getBankAccount() {
		BankAccount account = (BankAccount) bankListCombo.getSelectedItem();
		return account;
	}

	private ButtonGroup buttonGroup1;
	private ButtonGroup cashCheckGroup;
	private JButton addBankButton;
	private JButton cancelButton;
	private JCheckBox cashIssueBox;
	private JCheckBox checkIssueBox;
	private DatePicker expenseDateField;
	private FadeDecimalTextField expenseField;
	private JComboBox bankListCombo;
	private JLabel bankLabel1;
	private JLabel cashRecordedBalanceLabel;
	private JLabel detailsLabel;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JLabel jLabel5;
	private JLabel jLabel6;
	private JLabel jLabel7;
	private JScrollPane jScrollPane1;
	private JButton okButton;
	private PlainThemePanel plainThemePanel1;
	private FadeTextField refNoField;
	private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
	private JTextArea termsAreaField;

	private FadeTextField titleAssetField;
	/**
	 * Starts as true, so a window closed without pressing OK reports that it was cancelled.
	 */
	private boolean cancelled = true;
	/**
	 * Window hidden by both buttons. It stays null until setParentUI is called.
	 */
	private Window parentUI;

	@Override
	public boolean cancelAction() {
		return cancelled;
	}

	@Override
	public void resetPanel() {
	}

	@Override
	public void initResources(ShopCapital initModel) {
	}

	@Override
	public void setParentUI(Window d) {
		this.parentUI = d;
	}

	@Override
	public Fadable formPanel() {
		return this;
	}
}
