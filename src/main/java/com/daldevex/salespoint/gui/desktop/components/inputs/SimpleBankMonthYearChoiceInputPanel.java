/*
 * Collects a month, a year, a payment type and a bank account in one panel that a host dialog
 * shows, and turns the month and year into a Date. The host passes its window to setParentUI and
 * shows the dialog. OK, Cancel, or a double or triple click on a month records the cancelled flag
 * and hides that window. The caller then reads cancelAction; if it is false, it calls
 * inputAfterSubmit for the date, getExpenseType for cash or bank, and getSelectedBank for the
 * account. The constructor replaces the placeholder list and year models that initComponents
 * installs with the month names and the years 1940 to 2039.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.accounts.BankAccountListModel;
import com.daldevex.harmony.plugin.accounts.actions.AddNewBankAction;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGRayCellRenderer;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.ShopExpense;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle;
import javax.swing.ListCellRenderer;

/**
 * <p>
 * This class is a special simple panel for getting a bank as well as month and
 * year combination from the owner. This panel is intended to be displayed by a
 * dialog.
 * <p>
 * The panel has a list for selecting months and a combo box for selecting
 * years. It also has a bank account combo box.
 */
public class SimpleBankMonthYearChoiceInputPanel extends Theme_F9F9F9_HarmonyPanel implements ListCellRenderer,						
		DataCapturingComponent<Date>, ActionListener, MouseListener{

	/**
	 * Backs the month list model and is filled once in the constructor from
	 * CommonDateUtils.months_full, so getMonth returns one of these strings.
	 */
	private List<String> objectsList;
	private JButton addBankButton;
	private JLabel bankLabel1;
	/**
	 * Holds the BankAccount items whose selection getSelectedBank casts; AddNewBankAction receives
	 * this same combo instance.
	 */
	private JComboBox bankListCombo;
	private ButtonGroup buttonGroup1;
	private FadeButton cancelButton;
	/**
	 * Shares buttonGroup1 with checkIssueBox, so at most one of the two is checked; cash starts
	 * checked.
	 */
	private JCheckBox cashIssueBox;
	private JCheckBox checkIssueBox;
	private JList itemsList;
	private javax.swing.JScrollPane jScrollPane1;
	private JSeparator jSeparator1;
	private FadeButton okButton;
	private JLabel questionLabel;
	private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
	private TGrayThemeSimplePanel tGrayThemeSimplePanel2;
	// End of variables declaration

	protected TGRayCellRenderer defaultRenderer = new TGRayCellRenderer(
			"transparent_gray");

	protected TGRayCellRenderer defaultSelectedRenderer = new TGRayCellRenderer(
			"transparent_white");
	 
			/**
			 * After construction holds the Integer years 1940 to 2039, and getYear casts its
			 * selection to Integer.
			 */
			private JComboBox yearCombo;

	/**
	 * initComponents must run first, because every step below configures components it creates and
	 * overwrites its placeholder models.
	 */
	public SimpleBankMonthYearChoiceInputPanel() {
		initComponents();

		
		// Generate Bank Combo
		bankListCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
		// Installs a second BankAccountListModel over the one initComponents set, and the
		// two-pixel black border here replaces the empty border set there.
		bankListCombo.setModel(new BankAccountListModel());
		bankListCombo.setBorder(BorderFactory.createLineBorder(new Color(0, 0,
				0), 2));

		
		// The panel renders its own month cells through getListCellRendererComponent.
		itemsList.setCellRenderer(this);
		objectsList = new ArrayList<String>();
		objectsList.addAll(Arrays.asList(CommonDateUtils.months_full));

		// The model reads objectsList on each call instead of holding its own copy, so getSize is
		// the number of entries in months_full.
		itemsList.setModel(new AbstractListModel() {
			public int getSize() {
				return objectsList.size();
			}

			public Object getElementAt(int index) {
				return objectsList.get(index);

			}
		});

		// Index i holds 1940 + i, so the 100 entries run from 1940 at index 0 to 2039 at index 99.
		Integer[] YEARS = new Integer[100];
		for (int i = 0; i < YEARS.length; i++) {
			YEARS[i] = i + 1940;
		}

		yearCombo.setModel(new DefaultComboBoxModel<Integer>(YEARS));
		
		
//		Current year
		
		Integer cYear = CommonDateUtils.getCurrentYear();
		// A non-editable JComboBox selects only an item found in its model. If the current year
		// falls outside 1940 to 2039, the selection stays on 1940, which DefaultComboBoxModel
		// selects when it is built from an array.
		yearCombo.setSelectedItem(cYear);
	}

	/**
	 * Returns null when nothing is selected. The selection is cast, so every item in the combo's
	 * model must be a BankAccount. The two println calls write the combo and its selection to
	 * standard output on each call.
	 */
	public BankAccount getSelectedBank() {
		
		System.out.println(bankListCombo);
		System.out.println(bankListCombo.getSelectedItem());
		
		return (BankAccount) bankListCombo.getSelectedItem();
	}

	/**
	 * Only a checked bank check box gives BANK; every other state gives CASH, including neither
	 * box checked.
	 */
	public ShopExpense.ExpenseIssueType getExpenseType() {
		if (checkIssueBox.isSelected())
			return ShopExpense.ExpenseIssueType.BANK;
		else if (cashIssueBox.isSelected())
			return ShopExpense.ExpenseIssueType.CASH;
		else
			return ShopExpense.ExpenseIssueType.CASH;
	}

	/**
	 * Builds every child with placeholder content. It lays out the inner panel top to bottom:
	 * question label, separator, year combo, month list, issue boxes, bank label, bank combo
	 * beside Add Bank, then OK and Cancel.
	 */
	private void initComponents() {// GEN-BEGIN:initComponents
		buttonGroup1 = new javax.swing.ButtonGroup();
		tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
		jSeparator1 = new JSeparator();
		questionLabel = new JLabel();
		okButton = new FadeButton();
		cancelButton = new FadeButton();
		tGrayThemeSimplePanel2 = new TGrayThemeSimplePanel();
		jScrollPane1 = new javax.swing.JScrollPane();
		itemsList = new javax.swing.JList();
		yearCombo = new JComboBox();
		bankListCombo = new JComboBox();
		addBankButton = new JButton();
		bankLabel1 = new JLabel();
		cashIssueBox = new JCheckBox();
		checkIssueBox = new JCheckBox();

		setApplyTranspenrencyPanel(false);
		setThemeKey("FFFFFF");

		tGrayThemeSimplePanel1.setBorder(javax.swing.BorderFactory
				.createEmptyBorder(1, 1, 1, 1));

		questionLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
		questionLabel.setText("Select An Item From The List Below");

		okButton.setIcon(new ImageIcon(getClass().getResource(
				"/com/daldevex/harmony/resources/images/files/knob_green16.png")));
		okButton.setText("Ok");
		okButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
		// Both buttons report to actionPerformed, which tells them apart by event source.
		okButton.addActionListener(this);

		cancelButton.setText("Cancel");
		cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
		cancelButton.addActionListener(this);

		jScrollPane1.setBorder(null);
		jScrollPane1.setViewportBorder(javax.swing.BorderFactory
				.createLineBorder(new java.awt.Color(255, 255, 255), 4));

		itemsList.setFont(UIFonts.get("SEGOE_UI_0_11"));
		// Placeholder model that the constructor replaces with the month names.
		itemsList.setModel(new javax.swing.AbstractListModel() {
			String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4",
					"Item 5" };

			public int getSize() {
				return strings.length;
			}

			public Object getElementAt(int i) {
				return strings[i];
			}
		});
		// With single-interval selection, getSelectedValue returns the lowest-index month when the
		// user selects a range.
		itemsList
				.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		// The list, viewport and scroll bars are made non-opaque so the themed panel behind them
		// shows through the cells.
		itemsList.setOpaque(false);
		itemsList.addMouseListener(this);
		jScrollPane1.setViewportView(itemsList);
		jScrollPane1.getViewport().setOpaque(false);
		jScrollPane1.getVerticalScrollBar().setOpaque(false);
		jScrollPane1.getHorizontalScrollBar().setOpaque(false);

		GroupLayout tGrayThemeSimplePanel2Layout = new GroupLayout(
				tGrayThemeSimplePanel2);
		tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
		tGrayThemeSimplePanel2Layout
				.setHorizontalGroup(tGrayThemeSimplePanel2Layout
						.createParallelGroup(
								GroupLayout.Alignment.LEADING)
						.addGroup(tGrayThemeSimplePanel2Layout
								.createSequentialGroup().addContainerGap()
								.addComponent(jScrollPane1)
								.addContainerGap()));
		tGrayThemeSimplePanel2Layout
				.setVerticalGroup(tGrayThemeSimplePanel2Layout
						.createParallelGroup(
								GroupLayout.Alignment.LEADING)
						.addComponent(jScrollPane1,
								GroupLayout.Alignment.TRAILING,
								GroupLayout.DEFAULT_SIZE,
								361, Short.MAX_VALUE));


		yearCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
		// Placeholder Strings; the constructor swaps in the Integer years that getYear casts to.
		yearCombo
				.setModel(new DefaultComboBoxModel(new String[] { "Item 1",
						"Item 2", "Item 3", "Item 4" }));
		yearCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

		bankListCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
		bankListCombo.setModel(new BankAccountListModel());
		bankListCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		// Bank selections reach actionPerformed, whose handler for this source does nothing.
		bankListCombo.addActionListener(this);

		// setAction copies the action's name onto the button, so setText must come after it for
		// the Add Bank label to stay.
		addBankButton.setAction(new AddNewBankAction(bankListCombo));
		addBankButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
		addBankButton.setText("Add Bank");

		bankLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
		bankLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		bankLabel1.setText("Check Issuance Bank (If Check)");

		// The group makes the two issue boxes mutually exclusive. With cash preselected,
		// getExpenseType returns CASH until the user checks the other box.
		buttonGroup1.add(this.cashIssueBox);
		cashIssueBox.setFont(UIFonts.get("SEGOE_UI_0_11"));
		cashIssueBox.setSelected(true);
		cashIssueBox.setText("Sales Cash Was Spent");
		cashIssueBox.setActionCommand("CASH");
		cashIssueBox.setOpaque(false);

		buttonGroup1.add(checkIssueBox);
		checkIssueBox.setFont(UIFonts.get("SEGOE_UI_0_11"));
		checkIssueBox.setText("Bank Check Was Issued");
		checkIssueBox.setActionCommand("CHECK");
		checkIssueBox.setOpaque(false);

		GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(
				tGrayThemeSimplePanel1);
		tGrayThemeSimplePanel1
				.setLayout(tGrayThemeSimplePanel1Layout);
		tGrayThemeSimplePanel1Layout
				.setHorizontalGroup(tGrayThemeSimplePanel1Layout
						.createParallelGroup(
								GroupLayout.Alignment.LEADING)
						.addComponent(tGrayThemeSimplePanel2,
								GroupLayout.DEFAULT_SIZE,
								GroupLayout.DEFAULT_SIZE,
								Short.MAX_VALUE)
						.addGroup(tGrayThemeSimplePanel1Layout
								.createSequentialGroup().addContainerGap()
								.addGroup(tGrayThemeSimplePanel1Layout
										.createParallelGroup(
												GroupLayout.Alignment.LEADING)
										.addComponent(questionLabel,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)
										.addComponent(jSeparator1)
										.addComponent(yearCombo,
												GroupLayout.Alignment.TRAILING,
												0,
												GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)
										.addGroup(tGrayThemeSimplePanel1Layout
												.createSequentialGroup()
												.addComponent(okButton,
														GroupLayout.PREFERRED_SIZE,
														108,
														GroupLayout.PREFERRED_SIZE)
												.addPreferredGap(
														LayoutStyle.ComponentPlacement.RELATED)
												.addComponent(cancelButton,
														GroupLayout.PREFERRED_SIZE,
														87,
														GroupLayout.PREFERRED_SIZE))
										.addGroup(tGrayThemeSimplePanel1Layout
												.createSequentialGroup()
												.addComponent(cashIssueBox)
												.addPreferredGap(
														LayoutStyle.ComponentPlacement.UNRELATED)
												.addComponent(checkIssueBox))
										.addGroup(tGrayThemeSimplePanel1Layout
												.createSequentialGroup()
												.addComponent(bankListCombo,
														0,
														215,
														Short.MAX_VALUE)
												.addPreferredGap(
														LayoutStyle.ComponentPlacement.RELATED)
												.addComponent(addBankButton))
										.addComponent(bankLabel1))
								.addContainerGap()));
		// The month-list panel gets Short.MAX_VALUE as its maximum height here, so it absorbs
		// extra height when the dialog grows.
		tGrayThemeSimplePanel1Layout
				.setVerticalGroup(tGrayThemeSimplePanel1Layout
						.createParallelGroup(
								GroupLayout.Alignment.LEADING)
						.addGroup(tGrayThemeSimplePanel1Layout
								.createSequentialGroup()
								.addContainerGap()
								.addComponent(questionLabel)
								.addPreferredGap(
										LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(jSeparator1,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(
										LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(yearCombo,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(
										LayoutStyle.ComponentPlacement.RELATED)

								.addComponent(tGrayThemeSimplePanel2,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)
								.addPreferredGap(
										LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(tGrayThemeSimplePanel1Layout
										.createParallelGroup(
												GroupLayout.Alignment.BASELINE)
										.addComponent(cashIssueBox)
										.addComponent(checkIssueBox))
								.addPreferredGap(
										LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(bankLabel1,
										GroupLayout.PREFERRED_SIZE,
										22,
										GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(
										LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(tGrayThemeSimplePanel1Layout
										.createParallelGroup(
												GroupLayout.Alignment.LEADING,
												false)
										.addComponent(bankListCombo)
										.addComponent(addBankButton))

								.addGap(18, 18, 18)
								.addGroup(tGrayThemeSimplePanel1Layout
										.createParallelGroup(
												GroupLayout.Alignment.LEADING,
												false)
										.addComponent(okButton,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)
										.addComponent(cancelButton,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE))
								.addContainerGap()));

		GroupLayout layout = new GroupLayout(
				this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addComponent(
				tGrayThemeSimplePanel1,
				GroupLayout.DEFAULT_SIZE,
				GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addComponent(
				tGrayThemeSimplePanel1,
				GroupLayout.DEFAULT_SIZE,
				GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
	}// GEN-END:initComponents

	/**
	 * Routes by reference equality of the event source; any other source is ignored.
	 */
	public void actionPerformed(java.awt.event.ActionEvent evt) {
		// Dispatch events from the buttons and the bank combo
		if (evt.getSource() == okButton) {
			okButtonActionPerformed(evt);
		} else if (evt.getSource() == cancelButton) {
			cancelButtonActionPerformed(evt);
		} else if (evt.getSource() == bankListCombo) {
			bankListComboActionPerformed(evt);
		}

	}

	public void mouseClicked(java.awt.event.MouseEvent evt) {
		
		if (evt.getSource() == itemsList) {
			itemsListMouseClicked(evt);

			
		}

	}

	public void mouseEntered(java.awt.event.MouseEvent evt) {

	}

	public void mouseExited(java.awt.event.MouseEvent evt) {

	}

	public void mousePressed(java.awt.event.MouseEvent evt) {

	}

	public void mouseReleased(java.awt.event.MouseEvent evt) {

	}
	
	/**
	 * Requires setParentUI to have been called first. Hiding the window hands control back to the
	 * host, which then reads cancelAction and the inputs.
	 */
	private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
		cancelled = false;
		parentUI.setVisible(false);
	}

	/**
	 * Sets cancelled before hiding, so the host sees true from cancelAction.
	 */
	private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
		cancelled = true;
		parentUI.setVisible(false);
	}

	/**
	 * A double or triple click confirms like OK, using the month the list already selected on the
	 * first click; four or more clicks do nothing. The selection comes from the list's own
	 * handling of the press, not from locationToIndex.
	 */
	private void itemsListMouseClicked(java.awt.event.MouseEvent evt) {

		if (evt.getClickCount() == 2) {
			itemsList.locationToIndex(evt.getPoint());

			okButtonActionPerformed(null);
		} else if (evt.getClickCount() == 3) {

			// Triple-click detected
			itemsList.locationToIndex(evt.getPoint());

			okButtonActionPerformed(null);
		}
	}

	private void bankListComboActionPerformed(java.awt.event.ActionEvent evt) {
	}

	
	/**
	 * A month must be selected, since getMonth calls toString on the list's selection. The name
	 * and year go straight to CommonDateUtils.getLastDateForMonth, so choosing February with 2024
	 * returns whatever Date that call gives for ("February", 2024).
	 */
	public Date inputAfterSubmit() {

		String month = getMonth();
		
		Integer year = getYear();
		
		Global.log(this, "Month: " + month);
		
		Global.log(this, "Year: " + year);
		
		Date monthLastDay = CommonDateUtils.getLastDateForMonth(month, year.intValue());
		
		return monthLastDay;
		
	}

	/**
	 * Starts true, so closing the window without OK or a confirming click reads as cancelled.
	 */
	private boolean cancelled = true;

	// Return the name of the selected month
	public String getMonth() {
		return itemsList.getSelectedValue().toString();
	}

	public Integer getYear() {
		
		return (Integer) yearCombo.getSelectedItem();
	}

	/**
	 * Delegates to defaultRenderer and casts its result to JLabel, so that renderer must return a
	 * label. The text is set the same way whether or not the cell is selected. Each cell's
	 * preferred size is fixed at 200 by 33 pixels, which sets the row height.
	 */
	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {

		// Get the renderer component from the default renderer

		JLabel renderer = (JLabel) defaultRenderer
				.getListCellRendererComponent(list, value, index, isSelected,
						cellHasFocus);

		// We need to set the text of the renderer

		if (isSelected == false && cellHasFocus == false) {
			defaultRenderer.setText(value.toString());
		} else {
			defaultRenderer.setText(value.toString());
		}

		// Return the modified renderer

		renderer.setPreferredSize(new Dimension(200, 33));
		return renderer;
	}

	/**
	 * Read after the window hides; it stays true unless OK or a double or triple click has run
	 * since construction.
	 */
	public boolean cancelAction() {
		return this.cancelled;
	}

	public void resetPanel() {

	}

	public void initResources(Date initModel) {

	}

	/**
	 * Must be called before any OK, Cancel or list confirmation, since each of those handlers
	 * hides this window.
	 */
	public void setParentUI(Window parent) {

		this.parentUI = parent;
	}

	private Window parentUI;

	/**
	 * The panel itself is the Fadable content the host dialog shows.
	 */
	public Fadable formPanel() {

		return this;
	}

	public void setQuestion(String question) {

		// Wrapping the question in an HTML paragraph lets the label break a long question across
		// lines.
		this.questionLabel.setText("<html><p>" + question + "</p></html>");

	}

}
