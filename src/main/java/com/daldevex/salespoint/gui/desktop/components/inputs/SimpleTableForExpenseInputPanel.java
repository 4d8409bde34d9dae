/*
 * Collects expense rows through an editable table, together with how they were paid, inside a
 * dialog window that the caller supplies. The caller passes a table model to setModels and the
 * hosting window to setParentUI. Each table edit comes back through onCellUpdating, which writes
 * it into that model. Accept requires a bank when the check box is ticked, then clears the
 * cancelled flag and hides the window; Cancel sets the flag and hides it. The caller then reads
 * cancelAction, inputAfterSubmit, getIssueType and getSelectedBank.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.accounts.BankAccountListModel;
import com.daldevex.harmony.plugin.accounts.actions.AddNewBankAction;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;

import ha.lang.L;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

/**
 * Captures the whole row list, so inputAfterSubmit yields List<T> rather than a single T. The
 * panel is its own listener for the buttons, the bank combo and the table cells.
 */
public class SimpleTableForExpenseInputPanel<T> extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<List<T>>, ActionListener, CellUpdatingListener{

	/**
	 * Null until setModels runs, and onCellUpdating and inputAfterSubmit both use it, so setModels
	 * must be called before any cell is edited or any result is read.
	 */
	private ContextTableModel<T> tModel;
	
	/**
	 * Creates new form SimpleTableForExpenseInputPanel
	 */
	public SimpleTableForExpenseInputPanel() {
		this(false);	
	}

	/**
	 * Creates new form SimpleTableForExpenseInputPanel
	 */
	public SimpleTableForExpenseInputPanel(boolean displayMode) {
		initComponents();
		// Display mode changes only the OK button, relabelling it with the text L.say returns for
		// "OK"; every other control and behaviour stays the same.
		if(displayMode) {
			okButton.setText(L.say("OK", new String[]{""}));
		}
	}
	
	public void setModels(ContextTableModel<T> tModel)
	{
		this.tModel = tModel;
		// Passing this as the last argument makes this panel the table's CellUpdatingListener,
		// which is how edits reach onCellUpdating and, from there, the model.
		inputTableView.configureTable(true, false, tModel, this);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onCellUpdated(Object value, int rowIndex, int columnIndex) {
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onCellUpdating(Object value, int rowIndex, int columnIndex) {
		((ContextTableModel)tModel).setValueAt(value, rowIndex, columnIndex);
	}
	
	
	/**
	 * This method is called from within the constructor to initialize the form.
	 */
    private void initComponents() {

        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        questionLabel = new JLabel();
        okButton = new FadeButton();
        cancelButton = new FadeButton();
        jLabel1 = new JLabel();
        inputTableView = new PlainWhiteEditableTablePanel<>();
        cashIssueBox = new JCheckBox();
        checkIssueBox = new JCheckBox();
        bankLabel1 = new JLabel();
        bankListCombo = new JComboBox();
        addBankButton = new JButton();

        setApplyTranspenrencyPanel(false);
        setThemeKey("FFFFFF");

        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        questionLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        questionLabel.setText("Provide Required Values From The Table");

        okButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/knob_green16.png"))); // NOI18N
        okButton.setText("Accept Values");
        okButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        // OK, Cancel and the bank combo share this panel as listener, and actionPerformed tells
        // them apart by event source.
        okButton.addActionListener(this);

        cancelButton.setText("Cancel");
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        cancelButton.addActionListener(this);

        jLabel1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel1.setText("Click On the Columns With A Pencil Icon To Input Values");

        inputTableView.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        cashIssueBox.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        // Cash starts ticked, so if the user changes nothing, getIssueType reports CASH.
        cashIssueBox.setSelected(true);
        cashIssueBox.setText("Sales Cash Was Spent");
        cashIssueBox.setActionCommand("CASH");
        cashIssueBox.setOpaque(false);

        // The two boxes are not grouped, so both or neither can be ticked, and getIssueType
        // resolves those cases.
        checkIssueBox.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        checkIssueBox.setText("Bank Check/Card Was Issued");
        checkIssueBox.setActionCommand("CHECK");
        checkIssueBox.setOpaque(false);

        bankLabel1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        // 4 is SwingConstants.RIGHT, so the label text is right-aligned.
        bankLabel1.setHorizontalAlignment(4);
        bankLabel1.setText("Check Issuance Bank (If Check)");

        bankListCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        // The combo's entries come from BankAccountListModel, and getSelectedBank casts the
        // selected entry to BankAccount.
        bankListCombo.setModel(new BankAccountListModel());
        bankListCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        bankListCombo.addActionListener(this);

        // The action is handed bankListCombo, the same combo that the OK check and getSelectedBank
        // read.
        addBankButton.setAction( new AddNewBankAction(bankListCombo) );
        addBankButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        addBankButton.setText("Add Bank");

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        // Horizontally, the labels and the table stretch across the inner panel, and the table may
        // shrink to 0 width. The button, checkbox and bank rows keep fixed widths: OK at 155,
        // Cancel at 87 and the combo at 320 pixels, with a trailing gap taking the spare space.
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(questionLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(inputTableView, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 155, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 87, GroupLayout.PREFERRED_SIZE))
                            .addComponent(bankLabel1)
                            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addComponent(bankListCombo, GroupLayout.PREFERRED_SIZE, 320, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(addBankButton))
                            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addComponent(cashIssueBox)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(checkIssueBox)))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Vertically, only the table grows, starting at 299 pixels. Below it come the checkboxes,
        // the bank label, the bank combo and the button row, in that order.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(questionLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(inputTableView, GroupLayout.DEFAULT_SIZE, 299, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cashIssueBox)
                    .addComponent(checkIssueBox))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bankLabel1, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(bankListCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(addBankButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(okButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(cancelButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

	public void actionPerformed(ActionEvent evt) {
		// Dispatch compares the event source by identity, so events from any other source are
		// ignored.
		if ( evt.getSource() == okButton )
        {
           okButtonActionPerformed(evt);
        }
        else if ( evt.getSource() == cancelButton )
        {
           cancelButtonActionPerformed(evt);
        }
		else if ( evt.getSource() == bankListCombo )
        {
           bankListComboActionPerformed(evt);
        }
	}
	
    private void okButtonActionPerformed(ActionEvent evt) {
    	  // A ticked check box with no bank chosen stops here: an alert is shown and the method
    	  // returns, leaving cancelled unchanged and the window open. Ticking both boxes with
    	  // nothing selected still hits this, because only checkIssueBox is tested.
    	  if( checkIssueBox.isSelected() && bankListCombo.getSelectedItem() == null )
      	  {
      		  NiceDialogInteractionManager.alertInfo(L.say("Please Select The Bank You Are Paying The Check From", new String[]{""}));
      		  return;
      	  }
    	  

    	// The flag is cleared before the window is hidden. This path needs setParentUI to have
    	// been called, since parentUI is used directly.
    	cancelled = false;
    	parentUI.setVisible(false);
    }

		private void cancelButtonActionPerformed(ActionEvent evt) {
			cancelled = true;
			// Unlike OK, Cancel tolerates a missing parent window; in that case it only sets the
			// flag.
			if(parentUI != null){
				parentUI.setVisible(false);
			}

    }

		private void bankListComboActionPerformed(ActionEvent evt) {
        
	}
	@Override
	public List<T> inputAfterSubmit() {
		// Returns the model's current items whatever the cancelled flag says; the flag is not
		// consulted here.
		return tModel.getCurrentItemList();
	}
	
	/**
	 * Starts true, so a window closed without a successful OK reads as cancelled; only the OK path
	 * sets it to false.
	 */
	private boolean cancelled = true;
	private Window parentUI;

	@Override
	public boolean cancelAction() {
		return cancelled;
	}

	@Override
	public void resetPanel() {
		
	}
	


	/**
	 * Returns null when nothing is selected; a selected entry that is not a BankAccount fails the
	 * cast with ClassCastException.
	 */
	public BankAccount getSelectedBank() {
		return (BankAccount) bankListCombo.getSelectedItem();
		
	}
	

	public ShopExpense.ExpenseIssueType getIssueType()
	{
		// Check wins over cash. Both ticked gives BANK, only cash gives CASH, and neither ticked
		// also falls back to CASH.
		if( checkIssueBox.isSelected() )
		{
			return ShopExpense.ExpenseIssueType.BANK;
		}
		
		if( cashIssueBox.isSelected() )
		{
			return ShopExpense.ExpenseIssueType.CASH;
		}
		
		return ShopExpense.ExpenseIssueType.CASH;
	}

	@Override
	public void initResources(List<T> initModel) {
		
	}

	@Override
	public void setParentUI(Window parent) {
		parentUI = parent;
	}
	
	@Override
	public Fadable formPanel() {
		return this;
	}

	public void setQuestion(String question) {
		// Wrapping the text in html and a paragraph lets long questions break over several lines;
		// the question is inserted as-is, so any markup in it is rendered.
		questionLabel.setText("<html><p>"+question+"</p></html>" );
		
	}
	

    private JButton addBankButton;
    private JLabel bankLabel1;
    private JComboBox bankListCombo;
    private FadeButton cancelButton;
    private JCheckBox cashIssueBox;
    private JCheckBox checkIssueBox;
    private PlainWhiteEditableTablePanel inputTableView;
    private JLabel jLabel1;
    private FadeButton okButton;
    private JLabel questionLabel;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
}
