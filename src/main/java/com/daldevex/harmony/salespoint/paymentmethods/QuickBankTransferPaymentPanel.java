/*
 * A Swing panel that records a bank-transfer payment for a sale as a PaymentTrack and returns it,
 * together with earlier transfer tracks, to the dialog that hosts it. The host must call
 * setBalance before the panel is used, because that call creates the table model and shows the
 * sale balance, and it must call setParentUI, because both buttons hide that window. "Accept
 * Transfer" checks that an amount and a receiving account number exist. It then builds one
 * confirmed ETRANSFER track, adds it to the table model and hides the window. "Cancel" only sets
 * the cancelled flag and hides the window. The host then reads cancelAction and inputAfterSubmit,
 * which returns every row in the table, the new one included.
 */
package com.daldevex.harmony.salespoint.paymentmethods;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.plugin.accounts.BankAccountListModel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedGreyPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.models.ControlTableModel;
import com.daldevex.salespoint.operations.accounts.ListLodgementBankAccountsOperation;

import ha.lang.L;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;

public class QuickBankTransferPaymentPanel extends RoundedGreyPanel implements
		DataCapturingComponent<List<PaymentTrack>> {

	/**
	 * When true, setBalance fixes the amount to the full sale balance and disables the controls
	 * that would change it.
	 */
	private boolean fastMode;
	/**
	 * Table model for earlier and newly added tracks; it stays null until setBalance runs, and
	 * inputAfterSubmit and the OK handler depend on it.
	 */
	private CheckListModel model;
	/**
	 * Balance passed to setBalance, kept so the "Paid Full Balance" button can copy it into the
	 * amount field.
	 */
	private Long salesBalanceValue;
	private FadeDecimalTextField amountPaidField;
	private JComboBox bankListCombo1;
	private FadeButton cancelButton;
	private UpperCaseFadeTextField cardNoField;
	private PlainWhiteEditableTablePanel checkListView;
	private FadeButton fullBalanceButton;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JLabel jLabel5;
	private JLabel jLabel6;
	private JLabel jLabel7;
	private JLabel jLabel8;
	private JSeparator jSeparator1;
	private JToolBar.Separator jSeparator2;
	private JToolBar jToolBar1;
	private FadeButton okButton;
	private JLabel salesBalanceLabel;
	private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
	private TGrayThemeSimplePanel tGrayThemeSimplePanel2;
	/**
	 * Starts false and is set only by the two buttons, so if the window closes some other way
	 * cancelAction still reports false.
	 */
	private boolean cancelled;

	/**
	 * Window that the buttons hide to hand control back; it is supplied by setParentUI and is null
	 * until then.
	 */
	private Window parentUI;

	/**
	 * Leaves fastMode false and selects no bank account in the combo.
	 */
	public QuickBankTransferPaymentPanel() {
		initComponents();
	}

	/**
	 * initComponents runs first so the combo already has its BankAccountListModel when the first
	 * entry is selected below.
	 */
	public QuickBankTransferPaymentPanel(boolean fastMode) {
		initComponents();
		this.fastMode = fastMode;
		ListLodgementBankAccountsOperation.CountBankPOSOnlyAccountsOperation countOperation = new ListLodgementBankAccountsOperation.CountBankPOSOnlyAccountsOperation();
		// The first bank account is pre-selected only when the count of POS-only bank accounts is
		// above zero; at zero the combo stays unselected and the OK handler falls back to the
		// configured default account.
		Long bankCount = countOperation.operate();
		if (bankCount > 0) {
			bankListCombo1.setSelectedIndex(0);
		}
	}

	/**
	 * Must be called before the OK button or inputAfterSubmit are used, since it replaces the
	 * table model each time it is called.
	 */
	public void setBalance(String transactNo, List<PaymentTrack> eCardPayTracks,
			Long balance) {
		// The balance is shown in viewable format, while the raw Long is kept in salesBalanceValue
		// for the full-balance button.
		salesBalanceLabel.setText(CommonMathsUtil.formatToViewable(balance));
		// The earlier tracks go into a new table model, and the table is rebuilt with it.
		model = new CheckListModel(eCardPayTracks);
		checkListView.configureTable(true, model);
		salesBalanceValue = balance;

		// In fast mode the amount is locked to the whole balance, so the transfer always settles
		// the full remaining sum.
		if (fastMode) {
			amountPaidField.setEditable(false);
			amountPaidField.setEnabled(false);
			amountPaidField.setCashValue(balance);
			fullBalanceButton.setEnabled(false);
		}
	}

	/**
	 * Editable three-column model (serial number, tracking code, amount) over its own ArrayList.
	 * The list is copied, so adding rows does not change the caller's list. The PaymentTrack
	 * objects themselves are shared, so edits made in the table change the caller's tracks as
	 * well.
	 */
	private static final class CheckListModel extends ControlTableModel {

		private List<PaymentTrack> tracks;

		public CheckListModel(List<PaymentTrack> eCardPayTracks) {
			tracks = new ArrayList<PaymentTrack>(eCardPayTracks);
		}

		/**
		 * Notifies the table so a track added by the OK handler shows up at once.
		 */
		public void addTracks(PaymentTrack t) {
			tracks.add(t);
			fireTableDataChanged();
		}

		/**
		 * Returns the live list, not a copy.
		 */
		public List<PaymentTrack> getTracks() {
			return tracks;
		}

		public int getRowCount() {
			return tracks.size();
		}

		public int getColumnCount() {
			return 3;
		}

		public Object getValueAt(int rowIndex, int columnIndex) {

			PaymentTrack tr = tracks.get(rowIndex);
			switch (columnIndex) {
			case 0:
				// Serial numbers count from one: row 0 shows "1", row 2 shows "3".
				return String.valueOf(rowIndex + 1);
			case 1:
				return tr.getTrackingCode();
			case 2:
				// Amounts are shown through the same formatter used for the balance label.
				return CommonMathsUtil.formatToViewable(tr.getAmountValid());
			}
			return "";
		}

		public void setValueAt(Object aValue, int rowIndex, int columnIndex) {

			PaymentTrack tr = tracks.get(rowIndex);
			Long amountValid;
			switch (columnIndex) {
			case 1:
				// The new text replaces only the tracking code; payment type info and id, which
				// the OK handler set to the same text, keep their old values.
				tr.setTrackingCode(aValue.toString());
				break;
			case 2:
				// If the edited amount cannot be parsed, the exception is swallowed and the old
				// amount stays, while the refresh below restores its display.
				try {
					amountValid = CommonMathsUtil.cashStringAsLong(aValue
							.toString());
					tr.setAmountValid(amountValid);
				} catch (Exception e) {
				}
				break;
			}

			// Runs for every column edit, including a failed amount parse, so the row always shows
			// what the track actually holds.
			fireTableDataChanged();
		}

		public Class getColumnClass(int columnIndex) {
			// Every column is declared as String, so the table edits and shows all cells as text;
			// amounts are parsed back in setValueAt.
			return String.class;
		}

		public String getColumnName(int columnIndex) {
			switch (columnIndex) {
			case 0:
				return "S/N";
			case 1:
				return "Transaction No";
			case 2:
				return "Amount Wired";
			}
			return "";
		}

		public boolean isCellEditable(int rowIndex, int columnIndex) {
			// The serial column is derived from the row index, so only the code and amount columns
			// accept edits.
			if (columnIndex == 0) {
				return false;
			}

			return true;
		}

	}

	/**
	 * Builds the widgets and their GroupLayouts and connects the three buttons and the combo to
	 * the handlers below. Every constructor calls it first, before any field is used.
	 */
	private void initComponents() {

		tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
		jLabel3 = new JLabel();
		jSeparator1 = new JSeparator();
		jLabel5 = new JLabel();
		cardNoField = new UpperCaseFadeTextField();
		jLabel6 = new JLabel();
		amountPaidField = new FadeDecimalTextField();
		jLabel7 = new JLabel();
		salesBalanceLabel = new JLabel();
		tGrayThemeSimplePanel2 = new TGrayThemeSimplePanel();
		checkListView = new PlainWhiteEditableTablePanel();
		jLabel4 = new JLabel();
		fullBalanceButton = new FadeButton();
		jToolBar1 = new JToolBar();
		okButton = new FadeButton();
		jSeparator2 = new JToolBar.Separator();
		cancelButton = new FadeButton();
		jLabel8 = new JLabel();
		bankListCombo1 = new JComboBox();

		// Chooses the drawing mode of the RoundedGreyPanel base class.
		setMode("shadow");

		jLabel3.setFont(UIFonts.get("SEGOE_UI_1_11")); 
		jLabel3.setIcon(new ImageIcon(
				getClass()
						.getResource(
								"/com/daldevex/harmony/resources/images/files/ecard32.png"))); 
		jLabel3.setText("Bank Tranfers Payment Log"); 

		jSeparator1.setPreferredSize(new Dimension(1, 2));

		jLabel5.setFont(UIFonts.get("SEGOE_UI_0_11")); 
		jLabel5.setText("Transfer Reference (Optional, For Reconciliation)"); 

		cardNoField.setFont(UIFonts.get("SEGOE_UI_1_13")); 

		jLabel6.setFont(UIFonts.get("SEGOE_UI_0_11")); 
		jLabel6.setText("Amount Transferred For This Sales Transaction"); 

		amountPaidField.setFont(UIFonts.get("SEGOE_UI_1_13")); 

		jLabel7.setFont(UIFonts.get("SEGOE_UI_0_11")); 
		jLabel7.setText("Balance Of Current Sales Transaction"); 

		salesBalanceLabel.setFont(UIFonts.get("TAHOMA_1_18")); 
		salesBalanceLabel.setText("0.00"); 

		jLabel4.setFont(UIFonts.get("SEGOE_UI_1_11")); 
		jLabel4.setText("Previously Received"); 

		// The inner panel holds the "Previously Received" caption above the track table, and the
		// table takes the spare height.
		GroupLayout tGrayThemeSimplePanel2Layout = new GroupLayout(
				tGrayThemeSimplePanel2);
		tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
		tGrayThemeSimplePanel2Layout.setHorizontalGroup(tGrayThemeSimplePanel2Layout
				.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
						tGrayThemeSimplePanel2Layout
								.createSequentialGroup()
								.addContainerGap()
								.addGroup(
										tGrayThemeSimplePanel2Layout
												.createParallelGroup(
														GroupLayout.Alignment.LEADING)
												.addComponent(checkListView,
														GroupLayout.PREFERRED_SIZE,
														0, Short.MAX_VALUE)
												.addComponent(jLabel4,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE))
								.addContainerGap()));
		tGrayThemeSimplePanel2Layout
				.setVerticalGroup(tGrayThemeSimplePanel2Layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								GroupLayout.Alignment.TRAILING,
								tGrayThemeSimplePanel2Layout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(jLabel4)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(checkListView,
												GroupLayout.DEFAULT_SIZE, 133,
												Short.MAX_VALUE)
										.addContainerGap()));

		fullBalanceButton.setIcon(new ImageIcon(
				getClass()
						.getResource(
								"/com/daldevex/harmony/resources/images/files/knob_green16.png"))); 
		fullBalanceButton.setText("Paid Full Balance"); 
		fullBalanceButton.setFont(UIFonts.get("SEGOE_UI_1_11")); 
		fullBalanceButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				fullBalanceButtonActionPerformed(evt);
			}
		});

		jToolBar1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jToolBar1.setFloatable(false);
		jToolBar1.setOpaque(false);

		okButton.setIcon(new ImageIcon(
				getClass()
						.getResource(
								"/com/daldevex/harmony/resources/images/files/tick24.png"))); 
		okButton.setText("Accept Transfer"); 
		okButton.setFont(UIFonts.get("SEGOE_UI_1_13")); 
		okButton.setOpaque(false);
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				okButtonActionPerformed(evt);
			}
		});
		jToolBar1.add(okButton);
		jToolBar1.add(jSeparator2);

		cancelButton.setText("Cancel"); 
		cancelButton.setFont(UIFonts.get("SEGOE_UI_1_13")); 
		cancelButton.setOpaque(false);
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				cancelButtonActionPerformed(evt);
			}
		});
		jToolBar1.add(cancelButton);

		jLabel8.setFont(UIFonts.get("SEGOE_UI_0_11")); 
		jLabel8.setText("Bank/Financial Institution Account Receiving Payment"); 

		bankListCombo1.setFont(UIFonts.get("SEGOE_UI_1_11")); 
		// The combo's items come from BankAccountListModel, and the OK handler casts the selected
		// item to BankAccount.
		bankListCombo1.setModel(new BankAccountListModel());
		bankListCombo1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		bankListCombo1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				bankListCombo1ActionPerformed(evt);
			}
		});

		// The outer panel places its labelled fields in an indented column, the title, separator
		// and toolbar in a full-width column, and the balance caption and value in a third column.
		// The amount field and the full-balance button share one row.
		GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
		tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
		tGrayThemeSimplePanel1Layout.setHorizontalGroup(tGrayThemeSimplePanel1Layout
				.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
						GroupLayout.Alignment.TRAILING,
						tGrayThemeSimplePanel1Layout
								.createSequentialGroup()
								.addGroup(
										tGrayThemeSimplePanel1Layout
												.createParallelGroup(
														GroupLayout.Alignment.TRAILING)
												.addGroup(
														tGrayThemeSimplePanel1Layout
																.createSequentialGroup()
																.addGap(22, 22, 22)
																.addGroup(
																		tGrayThemeSimplePanel1Layout
																				.createParallelGroup(
																						GroupLayout.Alignment.LEADING)
																				.addComponent(
																						tGrayThemeSimplePanel2,
																						GroupLayout.Alignment.TRAILING,
																						GroupLayout.DEFAULT_SIZE,
																						GroupLayout.DEFAULT_SIZE,
																						Short.MAX_VALUE)
																				.addComponent(
																						jLabel6,
																						GroupLayout.DEFAULT_SIZE,
																						GroupLayout.DEFAULT_SIZE,
																						Short.MAX_VALUE)
																				.addComponent(
																						jLabel8,
																						GroupLayout.DEFAULT_SIZE,
																						GroupLayout.DEFAULT_SIZE,
																						Short.MAX_VALUE)
																				.addComponent(
																						jLabel5,
																						GroupLayout.DEFAULT_SIZE,
																						GroupLayout.DEFAULT_SIZE,
																						Short.MAX_VALUE)
																				.addGroup(
																						tGrayThemeSimplePanel1Layout
																								.createSequentialGroup()
																								.addComponent(
																										amountPaidField,
																										GroupLayout.DEFAULT_SIZE,
																										GroupLayout.DEFAULT_SIZE,
																										Short.MAX_VALUE)
																								.addPreferredGap(
																										LayoutStyle.ComponentPlacement.RELATED)
																								.addComponent(
																										fullBalanceButton,
																										GroupLayout.PREFERRED_SIZE,
																										GroupLayout.DEFAULT_SIZE,
																										GroupLayout.PREFERRED_SIZE))
																				.addGroup(
																						tGrayThemeSimplePanel1Layout
																								.createSequentialGroup()
																								.addGroup(
																										tGrayThemeSimplePanel1Layout
																												.createParallelGroup(
																														GroupLayout.Alignment.LEADING)
																												.addComponent(
																														cardNoField,
																														GroupLayout.PREFERRED_SIZE,
																														265,
																														GroupLayout.PREFERRED_SIZE)
																												.addComponent(
																														bankListCombo1,
																														GroupLayout.PREFERRED_SIZE,
																														281,
																														GroupLayout.PREFERRED_SIZE))
																								.addGap(0, 0, Short.MAX_VALUE))))
												.addGroup(
														GroupLayout.Alignment.LEADING,
														tGrayThemeSimplePanel1Layout
																.createSequentialGroup()
																.addContainerGap()
																.addGroup(
																		tGrayThemeSimplePanel1Layout
																				.createParallelGroup(
																						GroupLayout.Alignment.LEADING)
																				.addComponent(
																						jSeparator1,
																						GroupLayout.Alignment.TRAILING,
																						GroupLayout.DEFAULT_SIZE,
																						GroupLayout.DEFAULT_SIZE,
																						Short.MAX_VALUE)
																				.addComponent(
																						jLabel3,
																						GroupLayout.Alignment.TRAILING,
																						GroupLayout.DEFAULT_SIZE,
																						GroupLayout.DEFAULT_SIZE,
																						Short.MAX_VALUE)
																				.addComponent(
																						jToolBar1,
																						GroupLayout.DEFAULT_SIZE,
																						GroupLayout.DEFAULT_SIZE,
																						Short.MAX_VALUE)))
												.addGroup(
														GroupLayout.Alignment.LEADING,
														tGrayThemeSimplePanel1Layout
																.createSequentialGroup()
																.addGap(20, 20, 20)
																.addGroup(
																		tGrayThemeSimplePanel1Layout
																				.createParallelGroup(
																						GroupLayout.Alignment.LEADING)
																				.addComponent(
																						jLabel7,
																						GroupLayout.DEFAULT_SIZE,
																						GroupLayout.DEFAULT_SIZE,
																						Short.MAX_VALUE)
																				.addComponent(
																						salesBalanceLabel,
																						GroupLayout.DEFAULT_SIZE,
																						GroupLayout.DEFAULT_SIZE,
																						Short.MAX_VALUE))))
								.addContainerGap()));
		// Top to bottom: title, separator, balance caption and value, bank account combo,
		// reference field, amount row, track table panel, then the toolbar, with the table panel
		// taking the extra height.
		tGrayThemeSimplePanel1Layout
				.setVerticalGroup(tGrayThemeSimplePanel1Layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								tGrayThemeSimplePanel1Layout
										.createSequentialGroup()
										.addGap(13, 13, 13)
										.addComponent(jLabel3)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(jSeparator1,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(jLabel7)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(salesBalanceLabel)
										.addGap(5, 5, 5)
										.addComponent(jLabel8)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(
												bankListCombo1,
												GroupLayout.PREFERRED_SIZE,
												22,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(jLabel5)
										.addGap(4, 4, 4)
										.addComponent(cardNoField,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(jLabel6)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												tGrayThemeSimplePanel1Layout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING,
																false)
														.addComponent(
																amountPaidField,
																GroupLayout.DEFAULT_SIZE,
																24,
																Short.MAX_VALUE)
														.addComponent(
																fullBalanceButton,
																GroupLayout.PREFERRED_SIZE,
																0,
																Short.MAX_VALUE))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(
												tGrayThemeSimplePanel2,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(jToolBar1,
												GroupLayout.PREFERRED_SIZE, 25,
												GroupLayout.PREFERRED_SIZE)
										.addContainerGap()));

		// The component only hosts the outer themed panel, stretched to fill it in both
		// directions.
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addComponent(
				tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE,
				GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addComponent(
				tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE,
				GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
	}

	private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {

		// A zero amount blocks submission with an info alert, and the window stays open.
		if (amountPaidField.getCashValue() == 0) {
			NiceDialogInteractionManager
					.alertInfo("Please Provide The Total Amount Wired");
			return;
		}

		// A selected bank account provides the account number; with no selection, the configured
		// default is used as the lodgement account.
		BankAccount bank = (BankAccount) bankListCombo1.getSelectedItem();
		String bankLodgementId = HADataBinder.get("def.pos.check.bankid", "");
		if (bank != null) {
			bankLodgementId = bank.getAccountNo();
		}

		// Submission is refused when neither the selected account nor the configured default
		// yields an account number.
		if (bankLodgementId.isEmpty()) {
			NiceDialogInteractionManager
					.alertInfo(L.say("Please provide an account number under the Accounts/Bank Account section",""));
			return;
		}

		// The entered amount is stored as both the valid and the actual value. The reference text,
		// which may be empty because the field is optional, is used as the tracking code, the type
		// info and the type id.
		Long checkAmount = amountPaidField.getCashValue();
		PaymentTrack transfer = new PaymentTrack();
		transfer.setAmountValid(checkAmount);
		transfer.setActualValue(checkAmount);
		transfer.setTrackingCode(cardNoField.getText());
		transfer.setPaymentTypeInfo(cardNoField.getText());
		transfer.setPaymentTypeId(cardNoField.getText());
		transfer.setPaymentType(PaymentMethod.ETRANSFER);
		// The transfer is marked confirmed and not waiting for validity, and its validity,
		// lodgement date and lodgement time are all set to the moment of acceptance.
		transfer.setConfirmed(true);
		transfer.setValidityDate(new Date());
		transfer.setLodgementDate(new Date());
		transfer.setLodgementTime(new Date());
		transfer.setWaitForValidity(false);
		transfer.setLodgmentBankId(bankLodgementId);
		// Adding the track to the model is what makes it part of inputAfterSubmit; for example,
		// with two earlier tracks the host receives three.
		model.addTracks(transfer);

		// cancelled is cleared before the window is hidden, so a host that checks cancelAction
		// after the window closes sees an accepted result.
		cancelled = false;
		parentUI.setVisible(false);

	}

	private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
		// Nothing is added to the model, and the flag tells the host to ignore the result.
		cancelled = true;
		parentUI.setVisible(false);
	}

	private void fullBalanceButtonActionPerformed(java.awt.event.ActionEvent evt) {
		// Copies the whole balance from setBalance into the amount field; in fast mode this button
		// is disabled because setBalance already did this.
		amountPaidField.setCashValue(salesBalanceValue);
	}

	private void bankListCombo1ActionPerformed(java.awt.event.ActionEvent evt) {
	}

	/**
	 * Returns the model's live list, with the earlier tracks from setBalance followed by any
	 * accepted transfer.
	 */
	@Override
	public List<PaymentTrack> inputAfterSubmit() {
		return model.getTracks();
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

	/**
	 * Needed before either button is pressed, since both hide this window.
	 */
	@Override
	public void setParentUI(Window window) {
		parentUI = window;
	}

}
