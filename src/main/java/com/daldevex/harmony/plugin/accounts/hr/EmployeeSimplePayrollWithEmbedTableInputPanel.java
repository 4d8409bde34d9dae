/*
 * Shows pending payslips in a table and, when a row is picked, fills a second table beside it with
 * that payslip's pay breakdown. The picked payslip is kept in a field. The post button later
 * passes it, together with the current user and the bank account chosen in the combo, to an HR
 * operation that posts it as an expense, and reloads the pending list on success. The panel also
 * serves as dialog content: the host gives it its window, reads the selected rows after submit and
 * asks whether it was cancelled. A row must be selected before posting, because the post step
 * reads the field that only the selection callback fills.
 */
package com.daldevex.harmony.plugin.accounts.hr;

import com.daldevex.data.operations.Global;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.accounts.BankAccountListModel;
import com.daldevex.harmony.plugin.accounts.actions.AddNewBankAction;
import com.daldevex.harmony.plugin.basicmodels.DataLayoutModel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.entities.hr.PaySlip;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.operations.accounts.hr.HROperationsManager;
import com.michaelbaranov.microba.calendar.DatePicker;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

/**
 * The type parameter only shapes the dialog contract; the list returned after submit is built raw
 * from the table selection, so its elements are whatever the payslip table holds, not checked
 * against T.
 */
public class EmployeeSimplePayrollWithEmbedTableInputPanel<T> extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<List<T>>, ActionListener,CellUpdatingListener, TableItemSelectionListener {

    /**
     * Model behind the left-hand pending-payslips table; it is reloaded after a successful post so
     * the posted payslip's row can be refreshed.
     */
    private EmployeePendingPaySlipsTableModel tModel;
    
    /**
     * Last payslip picked in the left table. It stays null until a payslip row is selected, and it
     * is the only payslip the post button sends to the operation.
     */
    private PaySlip payslip;

    /**
     * Creates new form EmployeeSimplePayrollWithEmbedTableInputPanel
     */
    public EmployeeSimplePayrollWithEmbedTableInputPanel() {
        // Delegates with false; both constructors end up running the same setup.
        this(false);
    }

    /**
     * Creates new form EmployeeSimplePayrollWithEmbedTableInputPanel
     *
     * @param displayMode currently unused
     */
    public EmployeeSimplePayrollWithEmbedTableInputPanel(boolean displayMode) {

        // Must run first: it creates allPayTableView and the other components that the next lines
        // use, and calling them before it would hit null fields.
        initComponents();

        tModel = new EmployeePendingPaySlipsTableModel();
        // Registers this panel so row clicks in the pending table arrive in onItemSelected; the
        // two boolean flags passed to configureTable are left as the table class defines them.
        allPayTableView.setSelectionListener(this);
        allPayTableView.configureTable(true, true, tModel);
       
    }

    /**
     * Rebuilds the right-hand breakdown table from scratch on each selection. A fresh
     * DataLayoutModel is created every time, so rows from an earlier payslip never carry over.
     */
    @Override
    public void onItemSelected(Object item, int rowIndex, int columnIndex) {
        Global.log(this, "Pa " + item);
        // Selections that are not payslips are ignored, so both the breakdown and the stored
        // payslip keep their previous values.
        if (item instanceof PaySlip) {
            Global.log(this, "Pa " + item);
            // Stored for okButton1ActionPerformed; picking another row replaces which payslip will
            // be posted.
            payslip = (PaySlip) item;
            DataLayoutModel dModel = new DataLayoutModel(false);
            dModel.setTableTitle("Breakdown");
            dModel.setTitleSecond("Values");
            dModel.setColumn1Dimensions("50,240,400");
            dModel.setColumn2Dimensions("50,120,400");
            
            // Read into a local here but only used further down, as the Gross Payment row.
            long totalPayments = payslip.getTotalIncomeBeforeTax();
            
            // Rows are added in display order, so the order of these calls is the order the user
            // reads the breakdown top to bottom.
            dModel.addCashLabelInfo("Basic Salary", payslip.getTotalBasicWage());
            dModel.addCashLabelInfo("Total Bonus", payslip.getTotalBonus());
            dModel.addCashLabelInfo("Total Penalties", payslip.getTotalPenalty());
            
            dModel.addCashLabelInfo("Net Salary", payslip.getNetTotalBasicWage());
           
            // Allowances are summed here rather than read from the payslip. For example, with
            // dress 100, utility 50, health 20, housing 200, transport 30, and other and leave 0,
            // the row shows 400. The long sum is boxed into a Long before it is passed on.
            Long totalAllowances = payslip.getTotalDressPay() +  payslip.getTotalUtilPay() + 
                    payslip.getTotalOtherPay() + payslip.getTotalHealthPay() + payslip.getTotalHousingPay()+
                    payslip.getTotalTransportPay() + payslip.getTotalLeavePay();

            dModel.addCashLabelInfo("Total Allowances", totalAllowances);
            dModel.addCashLabelInfo("Gross Payment", totalPayments);
            dModel.addCashLabelInfo("Untaxed Payment", payslip.getTotalTaxFree());
            dModel.addCashLabelInfo("Taxable Amount", payslip.getTotalTaxable());
            dModel.addCashLabelInfo("Personal Income Tax", payslip.getTotalTax());
            
            dModel.addCashLabelInfo("Pension Deductions", payslip.getPensionDeductions());
            dModel.addCashLabelInfo("Health Deductions", payslip.getNhfDeductions());
            dModel.addCashLabelInfo("Total Deductions", payslip.getTotalDeductionsPayable());
            
            dModel.addCashLabelInfo("Take-Home Payment", payslip.getNetIncomeAfterDeduct());
           
            // Added with addNumberInfo, not as a cash row, so it is shown as a plain number
            // instead of a money amount.
            dModel.addNumberInfo("Effective Tax Rate (%)", payslip.getEffectiveTaxRate());
            
            // Swaps the finished model into the right-hand table, replacing whatever breakdown was
            // shown before.
            inputTableView1.configureTable(true, true, dModel);
        }
    }

    @Override
    public void onCellUpdating(Object value, int rowIndex, int columnIndex) {
        
    }

    @Override
    public void onCellUpdated(Object value, int rowIndex, int columnIndex) {
       
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every component is created before any property or layout call below, since the layouts
        // refer to all of them.
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        questionLabel = new JLabel();
        jSplitPane1 = new JSplitPane();
        allPayTableView = new PlainWhiteEditableTablePanel();
        tGrayThemeSimplePanel2 = new TGrayThemeSimplePanel();
        inputTableView1 = new PlainWhiteEditableTablePanel();
        checkIssueBox = new JCheckBox();
        bankLabel1 = new JLabel();
        bankListCombo = new JComboBox<>();
        addBankButton = new JButton();
        jToolBar1 = new JToolBar();
        okButton1 = new FadeButton();
        cancelButton1 = new FadeButton();
        expenseDateField1 = new DatePicker();
        jLabel5 = new JLabel();
        payableCheckBox = new JCheckBox();
        cashIssueBox = new JCheckBox();

        // Properties of the panel itself, inherited from the themed base panel; the theme key is
        // passed as a string exactly as the base class expects.
        setApplyTranspenrencyPanel(false);
        setThemeKey("FFFFFF");

        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));

        questionLabel.setFont(UIFonts.get("SEGOE_UI_1_11")
        );
        questionLabel.setHorizontalAlignment(SwingConstants.LEFT);
        questionLabel.setText("Post Salary Payslips Expense");

        jSplitPane1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Starts the divider 600 pixels from the left. The resize weight of 0.7 gives 70% of any
        // extra width to the payslip list and 30% to the breakdown side.
        jSplitPane1.setDividerLocation(600);
        jSplitPane1.setResizeWeight(0.7);
        jSplitPane1.setOpaque(false);
        jSplitPane1.setLeftComponent(allPayTableView);

        // Both payment-mode boxes and the payable box are plain independent checkboxes, not a
        // button group, so more than one can be ticked. None of them registers a listener, so
        // toggling them does not reach actionPerformed.
        checkIssueBox.setFont(UIFonts.get("SEGOE_UI_0_11"));
        checkIssueBox.setText("Bank Payment");
        checkIssueBox.setActionCommand("CHECK");
        checkIssueBox.setOpaque(false);

        bankLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        bankLabel1.setText("Check Issuance Bank (If Check)");
        bankLabel1.setHorizontalTextPosition(SwingConstants.LEADING);

        bankListCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // Bank choices come from BankAccountListModel; okButton1ActionPerformed casts the selected
        // item to BankAccount.
        bankListCombo.setModel(new BankAccountListModel());
        bankListCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        bankListCombo.addActionListener(this);

        // The action is given the combo so the bank it adds can be put into this list. setText
        // afterwards overrides any label the action supplies.
        addBankButton.setAction(new AddNewBankAction(bankListCombo));
        addBankButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        addBankButton.setText("Add Bank");

        jToolBar1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        // The icon is loaded from the classpath relative to this class, so the image must be
        // packaged at that resource path.
        okButton1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cash24.png"))
        );
        okButton1.setText("Post Salary Payment Now");
        okButton1.setFont(UIFonts.get("SEGOE_UI_1_11")
        );
        okButton1.setOpaque(false);
        // Both toolbar buttons report to this panel, and actionPerformed tells them apart by
        // source.
        okButton1.addActionListener(this);

        jToolBar1.add(okButton1);

        cancelButton1.setText(
                "Cancel");
        cancelButton1.setFont(UIFonts.get("SEGOE_UI_1_11")
        );
        cancelButton1.setOpaque(
                false);
        cancelButton1.addActionListener(this);
        jToolBar1.add(cancelButton1);

        expenseDateField1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        expenseDateField1.setFont(UIFonts.get("SEGOE_UI_0_14"));

        jLabel5.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel5.setText("Date of Payment");

        payableCheckBox.setFont(UIFonts.get("SEGOE_UI_0_11"));
        payableCheckBox.setText("Payable Only");
        payableCheckBox.setActionCommand("CHECK");
        payableCheckBox.setOpaque(false);

        cashIssueBox.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // Cash at Hand starts ticked, so cash is the preselected payment mode when the panel
        // opens.
        cashIssueBox.setSelected(true);
        cashIssueBox.setText("Cash at Hand");
        cashIssueBox.setActionCommand("CASH");
        cashIssueBox.setOpaque(false);

        // Right side of the split: the breakdown table stretches on top, and below it, in order,
        // the date label and picker, the three checkboxes, the bank label, the combo with its add
        // button, and the toolbar.
        GroupLayout tGrayThemeSimplePanel2Layout = new GroupLayout(tGrayThemeSimplePanel2);
        tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
        tGrayThemeSimplePanel2Layout.setHorizontalGroup(
                tGrayThemeSimplePanel2Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(inputTableView1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                        .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(bankLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                                                .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(Alignment.LEADING)
                                                        .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                                                                .addComponent(bankListCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                                .addComponent(addBankButton, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE))
                                                        .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                                                                .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(Alignment.LEADING)
                                                                        .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                                                                                .addComponent(cashIssueBox)
                                                                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                                                                .addComponent(checkIssueBox)
                                                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                                                .addComponent(payableCheckBox))
                                                                        .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 98, GroupLayout.PREFERRED_SIZE)
                                                                        .addComponent(expenseDateField1, GroupLayout.PREFERRED_SIZE, 114, GroupLayout.PREFERRED_SIZE))
                                                                .addGap(0, 0, Short.MAX_VALUE)))
                                .addContainerGap())))
        );
        // Only the breakdown table grows vertically (default up to unbounded, preferred 276), so
        // the controls below keep fixed heights when the dialog is resized.
        tGrayThemeSimplePanel2Layout.setVerticalGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                        .addComponent(inputTableView1, GroupLayout.DEFAULT_SIZE, 276, Short.MAX_VALUE)
                        .addGap(1, 1, 1)
                        .addComponent(jLabel5)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(expenseDateField1, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(cashIssueBox)
                                .addComponent(checkIssueBox)
                                .addComponent(payableCheckBox))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(bankLabel1, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(bankListCombo, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                .addComponent(addBankButton))
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
        );

        // Adds the breakdown side to the split pane only after its layout is complete.
        jSplitPane1.setRightComponent(tGrayThemeSimplePanel2);

        // Outer frame: the title label sits above the split pane, and the split pane takes the
        // remaining space.
        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(questionLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 688, Short.MAX_VALUE)))
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addComponent(questionLabel, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(jSplitPane1)
                                .addContainerGap())
        );

        // The panel itself holds only the outer gray panel, stretched in both directions.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents
    /**
     * Routes events by identity of the source component. Only the combo and the two toolbar
     * buttons register this listener, so other sources fall through with no effect.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == bankListCombo) {
            bankListComboActionPerformed(evt);
        } else if (evt.getSource() == okButton1) {
            okButton1ActionPerformed(evt);
        } else if (evt.getSource() == cancelButton1) {
            cancelButton1ActionPerformed(evt);
        }
    }

    private void bankListComboActionPerformed(ActionEvent evt) {//GEN-FIRST:event_bankListComboActionPerformed
        
    }//GEN-LAST:event_bankListComboActionPerformed

    /**
     * The button is disabled while the operation runs so a second click cannot post the same
     * payslip twice, and it is enabled again once operate returns.
     */
    private void okButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_okButton1ActionPerformed

        okButton1.setEnabled(false);

        // The posting is recorded against whoever is currently logged in, as returned by the UI
        // context.
        UserKeys user = UIContext.get().loadCurrentUser();

        // Taken as is from the combo; it can be null when no bank entry is selected, and it is
        // passed on unchanged.
        BankAccount acc = (BankAccount) bankListCombo.getSelectedItem();

        //Proceed to post payslip data here....
        HROperationsManager.PostPayslipToExpensesOperation operation = new HROperationsManager.PostPayslipToExpensesOperation(payslip, user, acc);
        
        // The operation reports success as a boolean. On false this method shows nothing and keeps
        // the table as it is.
        boolean ok = operation.operate();
        
        if(ok){
            NiceDialogInteractionManager.alertInfo("Payslip posted successfully!");
            // Reloads the pending list only after a successful post. The breakdown side and the
            // stored payslip are left unchanged.
            tModel.reloadModel();
        }

        okButton1.setEnabled(true);

    }//GEN-LAST:event_okButton1ActionPerformed

    /**
     * Marks the dialog as cancelled before hiding it, so the host reading cancelAction after the
     * window closes sees true. setParentUI must have been called first, or parentUI is null here.
     */
    private void cancelButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelButton1ActionPerformed

        cancelled = true;

        parentUI.setVisible(false);

    }//GEN-LAST:event_cancelButton1ActionPerformed

    /**
     * Prefers the table's selected-objects list. If that list comes back empty, the single value
     * from getSelectedObjects is added to it instead, so the result holds at least one element,
     * possibly null.
     */
    @Override
    public List<T> inputAfterSubmit() {
        List selected = allPayTableView.getSelectedObjectsList(true);
        if (selected.isEmpty()) {
            Object object = allPayTableView.getSelectedObjects();
            selected.add(object);
        }
        return selected;
    }

    /**
     * Read by the host through cancelAction; it starts as true.
     */
    private boolean cancelled = true;
    /**
     * Window that hosts this panel, supplied through setParentUI and hidden on cancel.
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
    public void initResources(List<T> initModel) {
       
    }

    @Override
    public void setParentUI(Window window) {
        this.parentUI = window;
    }

    /**
     * Returns the panel itself as the fadable form that the host displays.
     */
    @Override
    public Fadable formPanel() {
        return this;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton addBankButton;
    /**
     * Left-hand table listing pending payslips; its model is tModel.
     */
    private PlainWhiteEditableTablePanel allPayTableView;
    private JLabel bankLabel1;
    private JComboBox bankListCombo;
    private FadeButton cancelButton1;
    private JCheckBox cashIssueBox;
    private JCheckBox checkIssueBox;
    private DatePicker expenseDateField1;
    /**
     * Right-hand table showing the breakdown of the selected payslip; its model is replaced on
     * each selection.
     */
    private PlainWhiteEditableTablePanel inputTableView1;
    private JLabel jLabel5;
    private JSplitPane jSplitPane1;
    private JToolBar jToolBar1;
    private FadeButton okButton1;
    private JCheckBox payableCheckBox;
    private JLabel questionLabel;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel2;
    // End of variables declaration//GEN-END:variables

    public void setQuestion(String text) {
        // Wrapping the text in html and a paragraph lets the JLabel render it as HTML, so long
        // questions wrap instead of being clipped.
        this.questionLabel.setText("<html><p>"+text+"</p></html>");
    }
}
