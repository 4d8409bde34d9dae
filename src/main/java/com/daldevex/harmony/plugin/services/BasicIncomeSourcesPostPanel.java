/*
 * A Swing panel for recording income against service accounts and posting it with the payments
 * collected. The user clicks a service in the left list (typing in the field above it filters the
 * list) and enters an amount, and each "Add" turns that pair into an IncomePack row of the table
 * on the right. Payment boxes, amounts, a bank and a date then become PaymentTrack records, and
 * "Post" bundles rows and payments into an IncomeDetailsWrapper for
 * AccountsManager.PostIncomeToAccounts. The handlers share selectedAccount, objectsList and
 * transactionNo. attachModels must run after construction and before use, and setParentUI before
 * Cancel is pressed.
 */
package com.daldevex.harmony.plugin.services;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.search.basic.SearchDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.SerialIDGenerator;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.accounts.BankAccountListModel;
import com.daldevex.harmony.plugin.accounts.actions.AddNewBankAction;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGRayCellRenderer;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.ShopServices;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.inventory.services.ListAllServicesOperation;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.accounts.income.IncomeDetailsWrapper;
import com.michaelbaranov.microba.calendar.DatePicker;

import ha.lang.L;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Entity;
import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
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
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;

/**
 * Provides a panel for choosing income accounts, listing the captured incomes with their amounts
 * and posting them together with the payments collected.
 * <p>
 * @contains IncomePack Class - used to wrap a single income package that provides Account and amounts to rep captured Income
 */
public class BasicIncomeSourcesPostPanel extends Theme_F9F9F9_HarmonyPanel implements ListCellRenderer,
    DataCapturingComponent<IncomeDetailsWrapper>,
    TableContextTriggerListener<BasicIncomeSourcesPostPanel.IncomePack>,
    ActionListener, MouseListener, DocumentListener {

    /**
     * Builds the widgets, then wires this panel in as the list's cell renderer and as the account
     * field's document listener. The list gets an empty model here and only receives services in
     * attachModels. Until then objectsList is null, so edits to the account field make the filter
     * return at once.
     */
    public BasicIncomeSourcesPostPanel() {
        initComponents();
        incomeSourcesAccountCombo.setCellRenderer(this);
        // Replaces the five placeholder strings that initComponents put in the list, so they are
        // never shown.
        incomeSourcesAccountCombo.setModel(new DefaultComboBoxModel());
        incomeAccountField.getDocument().addDocumentListener(this);
        // Each edit of the amount field rebuilds the "Total Income" label through AmountListener.
        totalIncomeField.getDocument().addDocumentListener(new AmountListener());
        incomeEntryModel = new IncomeEntryTableModel();
    }
    /**
     * Holds the IncomePack rows added so far. It is created in the constructor but only reaches
     * the table in attachModels, which calls configureTable with it.
     */
    private final IncomeEntryTableModel incomeEntryModel;

    /**
     * Must be called once before the panel is used. It fixes the transaction number, loads every
     * service into the list, gives the bank combo its model and binds the income table to
     * incomeEntryModel. It also registers this panel as the table's trigger listener, which routes
     * double-clicks to onItemDoubleClicked.
     */
    public final void attachModels() {
        createTransactionNo();
        // The raw cast trusts that the operation returns ShopServices. The list click handler and
        // the filter later cast each element back to ShopServices.
        List<ShopServices> services = (List) new ListAllServicesOperation().operate();
        setModels(services);
        bankListCombo.setModel(new BankAccountListModel());
        incomeRecordTable.configureTable(true, false, incomeEntryModel);
        contextManager = incomeRecordTable.getManager();
        // Without this registration, double-clicking a row would not move it back into the input
        // fields.
        contextManager.setTriggerListener(this);

    }

    /**
     * Updates the total income label whenever the amount field changes.
     */
    private class AmountListener implements DocumentListener {

        /**
         * Insertions and removals take the same path as attribute changes, so every edit refreshes
         * the label.
         */
        @Override
        public void insertUpdate(DocumentEvent e) {
            changedUpdate(e);
        }

        @Override
        public void removeUpdate(DocumentEvent e) {
            changedUpdate(e);
        }

        /**
         * Fills the label's two placeholders with the selected service name, or an empty string
         * when nothing is selected, and with totalIncomeField.getCashValue() formatted for
         * display. The amount comes from getCashValue, not from the document text read just
         * before. The BadLocationException that read can raise is only logged, so the label then
         * keeps its previous text.
         */
        @Override
        public void changedUpdate(DocumentEvent e) {
            try {
                e.getDocument().getText(0, e.getDocument().getLength());
                String service = "";
                if (selectedAccount != null) {
                    service = selectedAccount.getServiceName();
                }
                amtSpentLabel.setText(L.sayInPlainHTML("Total Income From #1: #2",
                    service, CommonMathsUtil.formatToOrdinaryViewable(totalIncomeField.getCashValue())));
            } catch (BadLocationException ex) {
                Global.log(this, ex);
            }
        }
    }

    /**
     * Creates the transaction number lazily and then keeps returning the same one. It changes only
     * after postAllButtonActionPerformed sets transactionNo back to null, so every PaymentTrack
     * and the wrapper built before a successful post share one number.
     */
    public final String createTransactionNo() {
        if (transactionNo == null) {
            SerialIDGenerator idgen = new SerialIDGenerator(ShopServices.class);
            transactionNo = idgen.getTableReferenceNo(UIContext.get().loadCurrentUser(), UIContext.get().getLicense());
        }
        return transactionNo;
    }
    /**
     * Used as the tracking code and payment type id of every payment, and as the wrapper's
     * transaction id.
     */
    private String transactionNo;
    /**
     * The full service list loaded in attachModels. Filtering never replaces it, so each new
     * filter text is matched against the complete set.
     */
    private List<ShopServices> objectsList;

    /**
     * The list model reads the objectsList field on every call rather than the parameter, so it
     * shows whatever that field holds when the list asks.
     */
    private void setModels(List<ShopServices> iobjectsList) {
        objectsList = iobjectsList;
        incomeSourcesAccountCombo.setModel(new AbstractListModel() {

            @Override
            public int getSize() {
                return objectsList.size();
            }

            @Override
            public Object getElementAt(int index) {
                return objectsList.get(index);
            }
        });
    }

    /**
     * When set, the renderer below takes each list item's text from this object instead of
     * toString().
     */
    public ChoiceItemRenderer getListRenderer() {
        return listRenderer;
    }

    public void setListRenderer(ChoiceItemRenderer listRenderer) {
        this.listRenderer = listRenderer;
    }
    private ChoiceItemRenderer listRenderer;

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    //GEN-BEGIN:initComponents
    private void initComponents() {

        upperCaseFadeTextField1 = new UpperCaseFadeTextField();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        jSeparator1 = new JSeparator();
        questionLabel = new JLabel();
        okButton = new FadeButton();
        cancelButton = new FadeButton();
        tGrayThemeSimplePanel2 = new TGrayThemeSimplePanel();
        jScrollPane1 = new JScrollPane();
        incomeSourcesAccountCombo = new JList<>();
        jSeparator2 = new JSeparator();
        jLabel1 = new JLabel();
        amtSpentLabel = new JLabel();
        totalIncomeField = new FadeDecimalTextField();
        incomeAccountField = new UpperCaseFadeTextField();
        tGrayThemeSimplePanel3 = new TGrayThemeSimplePanel();
        incomeRecordTable = new PlainWhiteEditableTablePanel<>();
        postAllButton = new FadeButton();
        jLabel5 = new JLabel();
        cashIssueBox = new JCheckBox();
        checkIssueBox = new JCheckBox();
        bankListCombo = new JComboBox<>();
        addBankButton = new JButton();
        totalCashField = new FadeDecimalTextField();
        bankDepositField = new FadeDecimalTextField();
        totalPOSField = new FadeDecimalTextField();
        posIssueBox = new JCheckBox();
        mmAmountField = new FadeDecimalTextField();
        mmIssueBox = new JCheckBox();
        jLabel4 = new JLabel();
        incomeDateField = new DatePicker();

        upperCaseFadeTextField1.setText("upperCaseFadeTextField1"); // NOI18N

        // Panel look settings defined by the themed base class.
        setApplyTranspenrencyPanel(false);
        setMode("flat");
        setThemeKey("FFFFFF");

        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEtchedBorder());
        tGrayThemeSimplePanel1.setOpaque(false);

        questionLabel.setFont(UIFonts.get("SEGOE_UI_1_15"));
        questionLabel.setText("Post To Income Account");

        // The icon is loaded from the classpath. A missing resource gives getResource null, and
        // the ImageIcon URL constructor then throws NullPointerException, so the panel cannot be
        // built.
        okButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok24.png"))); // NOI18N
        okButton.setText("Add Income To List");
        okButton.setFont(UIFonts.get("SEGOE_UI_1_14"));
        // Every button and field here shares the one actionPerformed, which dispatches by event
        // source.
        okButton.addActionListener(this);

        cancelButton.setText("Cancel");
        cancelButton.setFont(UIFonts.get("SEGOE_UI_0_12"));
        cancelButton.addActionListener(this);

        jScrollPane1.setBorder(null);
        jScrollPane1.setViewportBorder(BorderFactory.createLineBorder(new Color(255, 255, 255), 4));

        incomeSourcesAccountCombo.setFont(UIFonts.get("SEGOE_UI_0_12"));
        // Placeholder model, replaced in the constructor right after initComponents returns.
        incomeSourcesAccountCombo.setModel(new AbstractListModel() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        // The click handler reads the item under the mouse with locationToIndex, not the list's
        // selection, so this mode only affects highlighting.
        incomeSourcesAccountCombo.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        incomeSourcesAccountCombo.setOpaque(false);
        // Clicks reach incomeSourcesAccountComboMouseClicked through mouseClicked.
        incomeSourcesAccountCombo.addMouseListener(this);
        jScrollPane1.setViewportView(incomeSourcesAccountCombo);
        jScrollPane1.getViewport().setOpaque(false);
        jScrollPane1.getVerticalScrollBar().setOpaque(false);
        jScrollPane1.getHorizontalScrollBar().setOpaque(false);

        GroupLayout tGrayThemeSimplePanel2Layout = new GroupLayout(tGrayThemeSimplePanel2);
        tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
        tGrayThemeSimplePanel2Layout.setHorizontalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.Alignment.TRAILING)
        );
        tGrayThemeSimplePanel2Layout.setVerticalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 339, Short.MAX_VALUE)
        );

        jLabel1.setFont(UIFonts.get("SEGOE_UI_0_12"));
        jLabel1.setText("Choose An Income Account");

        amtSpentLabel.setFont(UIFonts.get("SEGOE_UI_0_12"));
        amtSpentLabel.setText("Total Income");

        totalIncomeField.setFont(UIFonts.get("TAHOMA_1_18"));

        incomeAccountField.setFont(UIFonts.get("TAHOMA_1_14"));
        // Pressing Enter also runs the filter, which the document listener already runs on every
        // keystroke.
        incomeAccountField.addActionListener(this);

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(tGrayThemeSimplePanel2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(questionLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jSeparator1)
                    .addComponent(jSeparator2, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(incomeAccountField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(amtSpentLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(totalIncomeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(okButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 87, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(questionLabel, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(incomeAccountField, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tGrayThemeSimplePanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(amtSpentLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(totalIncomeField, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(okButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        postAllButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok24.png"))); // NOI18N
        postAllButton.setText("Post All Incomes Now");
        postAllButton.setFont(UIFonts.get("SEGOE_UI_1_14"));
        postAllButton.addActionListener(this);

        jLabel5.setFont(UIFonts.get("SEGOE_UI_1_14"));
        jLabel5.setText("Provide Payments Collected");

        cashIssueBox.setFont(UIFonts.get("SEGOE_UI_0_11"));
        cashIssueBox.setText("Cash Payment");
        cashIssueBox.setActionCommand("CASH");
        cashIssueBox.setOpaque(false);

        checkIssueBox.setFont(UIFonts.get("SEGOE_UI_0_11"));
        checkIssueBox.setText("Bank Deposit/E-transfer");
        checkIssueBox.setActionCommand("CHECK");
        checkIssueBox.setOpaque(false);

        bankListCombo.setFont(UIFonts.get("SEGOE_UI_1_12"));
        bankListCombo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        // The handler this reaches does nothing, so picking a bank changes no state. The choice is
        // read only when payments are built.
        bankListCombo.addActionListener(this);

        // setText after setAction replaces the label the action supplies, while the button still
        // fires AddNewBankAction.
        addBankButton.setAction(new AddNewBankAction(bankListCombo));
        addBankButton.setFont(UIFonts.get("SEGOE_UI_1_12"));
        addBankButton.setText("Add Bank");

        totalCashField.setFont(UIFonts.get("TAHOMA_1_18"));

        bankDepositField.setFont(UIFonts.get("TAHOMA_1_18"));

        totalPOSField.setFont(UIFonts.get("TAHOMA_1_18"));

        posIssueBox.setFont(UIFonts.get("SEGOE_UI_0_11"));
        posIssueBox.setText("POS Terminal");
        posIssueBox.setActionCommand("CASH");
        posIssueBox.setOpaque(false);

        mmAmountField.setFont(UIFonts.get("TAHOMA_1_18"));

        mmIssueBox.setFont(UIFonts.get("SEGOE_UI_0_11"));
        mmIssueBox.setText("Mobile Money Payment");
        mmIssueBox.setActionCommand("CASH");
        mmIssueBox.setOpaque(false);

        jLabel4.setFont(UIFonts.get("SEGOE_UI_0_12"));
        jLabel4.setText("Balance Date Of Income");

        incomeDateField.setBorder(new SoftBevelBorder(BevelBorder.RAISED));
        incomeDateField.setFont(UIFonts.get("SEGOE_UI_0_14"));

        GroupLayout tGrayThemeSimplePanel3Layout = new GroupLayout(tGrayThemeSimplePanel3);
        tGrayThemeSimplePanel3.setLayout(tGrayThemeSimplePanel3Layout);
        tGrayThemeSimplePanel3Layout.setHorizontalGroup(
            tGrayThemeSimplePanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(incomeRecordTable, GroupLayout.DEFAULT_SIZE, 575, Short.MAX_VALUE)
            .addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup()
                        .addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(checkIssueBox)
                            .addComponent(postAllButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(bankDepositField, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                            .addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup()
                                .addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(cashIssueBox, GroupLayout.PREFERRED_SIZE, 137, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(totalCashField, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(posIssueBox, GroupLayout.PREFERRED_SIZE, 137, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(totalPOSField, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(mmAmountField, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(mmIssueBox, GroupLayout.PREFERRED_SIZE, 163, GroupLayout.PREFERRED_SIZE)))
                            .addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup()
                                .addComponent(bankListCombo, GroupLayout.PREFERRED_SIZE, 201, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(addBankButton))
                            .addComponent(incomeDateField, GroupLayout.PREFERRED_SIZE, 126, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 147, GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        tGrayThemeSimplePanel3Layout.setVerticalGroup(
            tGrayThemeSimplePanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup()
                .addComponent(incomeRecordTable, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel5)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cashIssueBox)
                    .addComponent(posIssueBox)
                    .addComponent(mmIssueBox))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(totalCashField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(totalPOSField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(mmAmountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(checkIssueBox)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(bankDepositField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(bankListCombo, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .addComponent(addBankButton, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel4)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(incomeDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(34, 34, 34)
                .addComponent(postAllButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // The input column keeps its preferred width, and the table and payments column takes any
        // extra width.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(tGrayThemeSimplePanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tGrayThemeSimplePanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(tGrayThemeSimplePanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }//GEN-END:initComponents

    /**
     * The single ActionListener for this form. It compares the source by identity and ignores any
     * source it does not know.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == okButton) {
            okButtonActionPerformed(evt);
        } else if (evt.getSource() == cancelButton) {
            cancelButtonActionPerformed(evt);
        } else if (evt.getSource() == incomeAccountField) {
            incomeAccountFieldActionPerformed(evt);
        } else if (evt.getSource() == postAllButton) {
            postAllButtonActionPerformed(evt);
        } else if (evt.getSource() == bankListCombo) {
            bankListComboActionPerformed(evt);
        }
    }

    @Override
    public void mouseClicked(MouseEvent evt) {
        if (evt.getSource() == incomeSourcesAccountCombo) {
            incomeSourcesAccountComboMouseClicked(evt);
        }
    }

    @Override
    public void mouseEntered(MouseEvent evt) {
    }

    @Override
    public void mouseExited(MouseEvent evt) {
    }

    @Override
    public void mousePressed(MouseEvent evt) {
    }

    @Override
    public void mouseReleased(MouseEvent evt) {
    }

    /**
     * A single captured income: the income account (service) and the amount earned from it.
     */
    public static final class IncomePack {

        /**
         * Reads the id and name eagerly, so incomeService must not be null. The name is a
         * snapshot, but the table's service column reads getIncomeService().getServiceName() live.
         */
        public IncomePack(ShopServices incomeService, Long totalIncome) {
            this.incomeService = incomeService;
            this.totalIncome = totalIncome;
            incomeServiceId = incomeService.getId();
            serviceName = incomeService.getServiceName();
        }

        /**
         * Keyed by service id, so when two packs share a service their amounts are summed.
         */
        public final void putIntoMap(Map<Long, Long> entries) {
            // For example, packs (5, 100) and (5, 250) put into an empty map leave {5=350}.
            // Map.merge throws NullPointerException on a null value, so totalIncome must not be
            // null.
            entries.merge(incomeServiceId, totalIncome, Long::sum);
        }

        public Long getIncomeServiceId() {
            return incomeServiceId;
        }

        public String getServiceName() {
            return serviceName;
        }

        public ShopServices getIncomeService() {
            return incomeService;
        }

        public Long getTotalIncome() {
            return totalIncome;
        }
        private final Long incomeServiceId;
        private final String serviceName;
        private final ShopServices incomeService;
        private final Long totalIncome;

        @Override
        public int hashCode() {

            // Only the id is hashed, which keeps hashCode consistent with equals. A null id gives
            // 47 * 7 = 329.
            int hash = 7;

            hash = 47 * hash + (incomeServiceId != null ? incomeServiceId.hashCode() : 0);
            return hash;
        }

        /**
         * Two packs are equal when their service ids are equal; the amount plays no part.
         */
        @Override
        public boolean equals(Object obj) {

            if (obj == null) {
                return false;
            }

            if (getClass() != obj.getClass()) {
                return false;
            }

            final IncomePack other = (IncomePack) obj;

            // Identical references, including two null ids, count as equal; otherwise Long.equals
            // decides.
            if (this.incomeServiceId != other.incomeServiceId && (this.incomeServiceId == null || !this.incomeServiceId.equals(other.incomeServiceId))) {
                return false;
            }

            return true;
        }
    }

    /**
     * Enter on a table row is deliberately ignored; only double-click acts on rows.
     */
    @Override
    public void onEnterPressed(IncomePack item, int row, int column) {
    }

    /**
     * Table model listing the incomes added so far.
     */
    public static final class IncomeEntryTableModel extends ContextTableModel<IncomePack> {

        /**
         * Returns a copy, so callers can loop over it while the table changes without touching the
         * model's rows.
         */
        public List<IncomePack> getAccounts() {
            return new ArrayList<>(accounts);
        }

        /**
         * Called from resetPayments after a successful post, so a failed post keeps the rows for
         * another try.
         */
        public void reset() {
            accounts.clear();
            fireTableDataChanged();

        }

        public void addItem(IncomePack expPack) {
            accounts.add(expPack);
            // Signals only the newly appended row. For example, adding a third pack makes the size
            // 3 and fires rows 2 to 2.
            fireTableRowsInserted(accounts.size() - 1, accounts.size() - 1);
        }

        /**
         * Removes exactly the given row object, not the first pack equal to it.
         */
        public void removeItem(IncomePack pack) {
            for (int row = 0; row < accounts.size(); row++) {
                if (accounts.get(row) == pack) {
                    accounts.remove(row);
                    fireTableRowsDeleted(row, row);
                    return;
                }
            }
        }
        /**
         * Row order is insertion order. The serial numbers shown are derived from it, not stored.
         */
        private List<IncomePack> accounts = new ArrayList<>();

        @Override
        public int getRowCount() {
            return accounts.size();
        }

        @Override
        public int getColumnCount() {
            return 3;
        }

        @Override
        public Object loadValueAt(int rowIndex, int columnIndex) {
            // Returns the whole pack for any column; getValueAt derives each cell's text from it.
            return accounts.get(rowIndex);
        }

        @Override
        public Object getValueAt(int row, int column) {
            IncomePack acc = (IncomePack) loadValueAt(row, column);

            switch (column) {

                case 0:
                    // Computed from the row index, so after a row is removed the later rows
                    // renumber, e.g. rows 1, 2, 3 become 1, 2.
                    return String.valueOf(row + 1);
                case 1:
                    return acc.getIncomeService().getServiceName();
                case 2:
                    // The amount is shown through the same formatter that the Total Income label
                    // uses.
                    return CommonMathsUtil.formatToOrdinaryViewable(acc.getTotalIncome());
                default:
                    return "";
            }
        }

        @Override
        public Class<?> getColumnClass(int column) {
            // Every cell is plain text, including the formatted amount, so the table renders and
            // sorts amounts as strings.
            return String.class;

        }

        protected String getColumnDimensions(int columnIndex) {
            switch (columnIndex) {
                case 0:
                    return "120,140,250";
                case 1:
                    return "120,290,350";
                case 2:
                    return "120,200,320";
                default:
                    return "";
            }
        }

        @Override
        public String getColumnName(int column) {
            switch (column) {

                case 0:
                    return "S/N";

                case 1:
                    return "Income Account/Service";

                case 2:
                    return "Amount";

                default:
                    return "";
            }

        }

        @Override
        public boolean isCellEditable(int row, int column) {
            // Rows are changed by double-clicking them back into the input fields, not by editing
            // in place.
            return false;
        }
    }
    /**
     * The table's context manager from attachModels; this panel is its trigger listener.
     */
    private TableContextManager contextManager;

    /**
     * Removes the double-clicked income from the list and puts it back into the input fields.
     */
    @Override
    public void onItemDoubleClicked(IncomePack item, int row, int column) {
        // selectedAccount is left as it was, so "Add" files the restored amount under whatever
        // account selectedAccount holds until an account is clicked again. Setting the account
        // text also fires the document listener, which filters the list by the service name.
        incomeEntryModel.removeItem(item);
        incomeAccountField.setText(item.getIncomeService().getServiceName());
        // setCashValue fires AmountListener, so the label reflects the restored amount.
        totalIncomeField.setCashValue(item.getTotalIncome());

    }

    /**
     * Returns null only when no list item has been clicked since the last add. A zero or empty
     * amount is not checked here and becomes a pack like any other.
     */
    public IncomePack createNewIncome() {
        if (selectedAccount != null) {
            return new IncomePack(selectedAccount, totalIncomeField.getCashValue());
        } else {
            return null;
        }
    }

    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
        okButton.setEnabled(false);
        IncomePack expPack = createNewIncome();
        if (expPack != null) {
            incomeEntryModel.addItem(expPack);
            // Clearing the text re-filters the list; in the in-memory branch every item contains
            // "", so the full list returns.
            incomeAccountField.setText("");
            // This fires AmountListener while selectedAccount is still set, so the label shows the
            // old service with a zero amount; clearing selectedAccount next means the following
            // add needs a fresh click.
            totalIncomeField.setCashValue(0L);
            selectedAccount = null;
        } else {
            NiceDialogInteractionManager.alertInfo("Please Select An Account");
        }
        okButton.setEnabled(true);
    }//GEN-LAST:event_okButtonActionPerformed
    /**
     * Reported by cancelAction; this class only ever assigns true to it.
     */
    private boolean cancelled = true;

    @Override
    public void initResources(IncomeDetailsWrapper initModel) {
    }

    @Override
    public Fadable formPanel() {
        return this;
    }

    /**
     * Hides the window rather than disposing of it. parentUI must have been set through
     * setParentUI, otherwise this throws NullPointerException.
     */
    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        cancelled = true;
        parentUI.setVisible(false);
    }//GEN-LAST:event_cancelButtonActionPerformed

    /**
     * JList.locationToIndex returns the closest cell, so a click below the last item picks the
     * last item. It returns -1 only for an empty list, which the guard below handles.
     */
    private void incomeSourcesAccountComboMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_incomeSourcesAccountComboMouseClicked
        int index = incomeSourcesAccountCombo.locationToIndex(evt.getPoint());
        if (index < 0) return;
        selectedAccount = (ShopServices) incomeSourcesAccountCombo.getModel().getElementAt(index);
        incomeAccountField.setText(selectedAccount.getServiceName());
    }//GEN-LAST:event_incomeSourcesAccountComboMouseClicked
    /**
     * Set only by a list click, cleared after each successful add, and read by AmountListener and
     * createNewIncome.
     */
    private ShopServices selectedAccount;

    /**
     * Filters the account list by the typed text, searching the database for entity types
     * and the loaded list otherwise.
     */
    private void incomeAccountFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_incomeAccountFieldActionPerformed
        // objectsList is null until attachModels, and this method is also reached from the
        // document listener with a null event, which it never reads.
        if (objectsList == null) {
            return;
        }


        // The element type is read from the first row of the loaded list, so a filter that
        // matched nothing can still be changed or cleared. Entity types are searched in
        // the database with the typed text. Any other type is filtered in memory against
        // objectsList by a case-sensitive toString() match.
        if (!objectsList.isEmpty()) {
            ShopServices obj = objectsList.get(0);
            Class ss = obj.getClass();
            if (ss.isAnnotationPresent(Entity.class)) {
                // For entity types each keystroke runs a database search with the current text.
                // The result replaces only the list's model, never objectsList.
                final List<ShopServices> results = new SearchDataOperation(incomeAccountField.getText(), obj.getClass()).operate();
                incomeSourcesAccountCombo.setModel(new AbstractListModel() {

                    @Override
                    public int getSize() {
                        return results.size();
                    }

                    @Override
                    public Object getElementAt(int index) {
                        return results.get(index);
                    }
                });
            } else {
                // For example, the text "REN" keeps every item whose toString() contains "REN" and
                // drops the rest.
                final List<ShopServices> nList = new ArrayList<>();
                for (ShopServices t : objectsList) {
                    if (t.toString().contains(incomeAccountField.getText())) {
                        nList.add(t);
                    }
                }

                incomeSourcesAccountCombo.setModel(new AbstractListModel() {

                    @Override
                    public int getSize() {
                        return nList.size();
                    }

                    @Override
                    public Object getElementAt(int index) {
                        return nList.get(index);
                    }
                });
            }


        }


    }//GEN-LAST:event_incomeAccountFieldActionPerformed

    /**
     * Every insertion or removal in the account field re-runs the filter.
     */
    @Override
    public void insertUpdate(DocumentEvent e) {
        changedUpdate(e);
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        changedUpdate(e);
    }

    /**
     * Passes null because the filter reads the field itself, not the event.
     */
    @Override
    public void changedUpdate(DocumentEvent e) {
        incomeAccountFieldActionPerformed(null);
    }

    /**
     * Empty; the selected bank is read only inside getPaymentTracks.
     */
    private void bankListComboActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bankListComboActionPerformed
    }//GEN-LAST:event_bankListComboActionPerformed

    /**
     * Maps each service id to its amount. If two rows share a service id, their amounts are
     * summed.
     */
    public final Map<Long, Long> getTotalIncomeGeneratedMap() {
        // Built fresh on each call from a copy of the rows. For example, rows (5, 100), (8, 40)
        // and (5, 250) give {5=350, 8=40}.
        List<IncomePack> accounts = incomeEntryModel.getAccounts();
        Map<Long, Long> maps = new HashMap<>();
        for (IncomePack account : accounts) {
            account.putIntoMap(maps);
        }
        return maps;
    }

    /**
     * Adds one PaymentTrack for each ticked box, in the order cash, POS, mobile money, bank
     * deposit; an unticked box adds nothing even if its amount is non-zero. Each track is
     * confirmed, does not wait for validity, takes its lodgement date and time from the date
     * picker, and uses transactionNo as both tracking code and payment type id. For example, cash
     * 500 and bank 300 ticked give [CASH 500, BANK_CHECK 300].
     */
    public final List<PaymentTrack> getPaymentTracks() {
        List<PaymentTrack> ptracks = new ArrayList<>();
        if (cashIssueBox.isSelected()) {
            PaymentTrack cash = new PaymentTrack();
            long cashval = totalCashField.getCashValue();
            cash.setAmountValid(cashval);
            cash.setConfirmed(true);
            cash.setLodgementDate(incomeDateField.getDate());
            cash.setWaitForValidity(false);
            cash.setPaymentType(PaymentMethod.CASH);
            cash.setLodgementTime(incomeDateField.getDate());
            cash.setPurposeOfPayment("Incomes");
            cash.setRemarks(L.say("Income From #1", ""));
            cash.setLastUpdatedTime(new Date());
            cash.setPaymentTypeId(transactionNo);
            cash.setPaymentTypeInfo("");
            cash.setTrackingCode(transactionNo);
            ptracks.add(cash);
        }

        if (posIssueBox.isSelected()) {
            // The combo's model is a BankAccountListModel, so the selected item is cast to
            // BankAccount. With no selection the track is built without bank details.
            BankAccount acc = (BankAccount) bankListCombo.getSelectedItem();
            PaymentTrack pos = new PaymentTrack();
            long cashval = totalPOSField.getCashValue();
            pos.setAmountValid(cashval);
            pos.setConfirmed(true);
            pos.setLodgementDate(incomeDateField.getDate());
            pos.setWaitForValidity(false);
            pos.setPaymentType(PaymentMethod.ECARD);
            pos.setLodgementTime(incomeDateField.getDate());
            pos.setPurposeOfPayment("Incomes");
            pos.setRemarks(L.say("Income From #1 etc", ""));
            pos.setLastUpdatedTime(new Date());
            pos.setPaymentTypeInfo("");
            // Only the POS and bank-deposit tracks carry the account number as lodgement bank id
            // and the bank name as payment type info.
            if (acc != null) {
                pos.setLodgmentBankId(acc.getAccountNo());
                pos.setPaymentTypeInfo(acc.getBankName());
            }
            pos.setPaymentTypeId(transactionNo);
            pos.setTrackingCode(transactionNo);

            ptracks.add(pos);
        }

        if (mmIssueBox.isSelected()) {
            PaymentTrack mm = new PaymentTrack();
            long cashval = mmAmountField.getCashValue();
            mm.setAmountValid(cashval);
            mm.setConfirmed(true);
            mm.setLodgementDate(incomeDateField.getDate());
            mm.setWaitForValidity(false);
            mm.setPaymentType(PaymentMethod.MM);
            mm.setLodgementTime(incomeDateField.getDate());
            mm.setPurposeOfPayment("Incomes");
            mm.setRemarks(L.say("Income From #1", ""));
            mm.setLastUpdatedTime(new Date());
            mm.setPaymentTypeId(transactionNo);
            mm.setPaymentTypeInfo("");
            mm.setTrackingCode(transactionNo);
            ptracks.add(mm);
        }


        // Unlike the POS branch, this one sets no empty payment type info first, so with no bank
        // selected that field keeps whatever a new PaymentTrack holds.
        if (checkIssueBox.isSelected()) {
            BankAccount acc = (BankAccount) bankListCombo.getSelectedItem();
            PaymentTrack check = new PaymentTrack();
            long cashval = bankDepositField.getCashValue();
            check.setAmountValid(cashval);
            check.setConfirmed(true);
            check.setLodgementDate(incomeDateField.getDate());
            check.setWaitForValidity(false);
            check.setPaymentType(PaymentMethod.BANK_CHECK);
            check.setLodgementTime(incomeDateField.getDate());
            check.setPurposeOfPayment("Incomes");
            check.setRemarks(L.say("Income From #1", ""));
            check.setLastUpdatedTime(new Date());
            check.setPaymentTypeId(transactionNo);
            if (acc != null) {
                check.setLodgmentBankId(acc.getAccountNo());
                check.setPaymentTypeInfo(acc.getBankName());
            }
            check.setTrackingCode(transactionNo);
            ptracks.add(check);
        }
        return ptracks;
    }

    /**
     * Zeroes the four payment amounts, unticks the boxes and empties the income table. The date,
     * bank, account text and pending amount stay as they are. createTransactionNo makes a new
     * number only when transactionNo is null, as the post handler arranges before calling this.
     */
    public final void resetPayments() {
        createTransactionNo();
        bankDepositField.setCashValue(0L);
        mmAmountField.setCashValue(0L);
        totalPOSField.setCashValue(0L);
        totalCashField.setCashValue(0L);
        posIssueBox.setSelected(false);
        checkIssueBox.setSelected(false);
        mmIssueBox.setSelected(false);
        cashIssueBox.setSelected(false);
        incomeEntryModel.reset();

    }

    /**
     * The wrapper's own isValid and validate decide whether the payments fit the incomes. After a
     * successful post the transaction number is dropped and the form reset, so the next batch gets
     * a new number. After a failed post everything stays for another try.
     */
    private void postAllButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_postAllButtonActionPerformed
        IncomeDetailsWrapper wrap = inputAfterSubmit();
        if (wrap.isValid()) {
            AccountsManager.PostIncomeToAccounts pio = new AccountsManager.PostIncomeToAccounts(wrap);
            // The Boolean is unboxed in the test below, so the operation must not return null.
            Boolean allposted = pio.operate();
            if (allposted) {
                transactionNo = null;
                resetPayments();
                NiceDialogInteractionManager.alertInfo("All Incomes Posted");
            } else {
                NiceDialogInteractionManager.alertInfo("Unable To Post Incomes");
            }
        } else {
            String issue = wrap.validate();
            // "BANK_NOT_PROVIDED" is the only code given its own message; any other code is
            // reported as inconsistent payments.
            if (issue.equalsIgnoreCase("BANK_NOT_PROVIDED")) {
                NiceDialogInteractionManager.alertInfo("Please Select A Bank");
            } else {
                NiceDialogInteractionManager.alertInfo("Payments Not Consistent");
            }
        }

    }//GEN-LAST:event_postAllButtonActionPerformed

    /**
     * Sums the row amounts and collects the distinct service ids in first-seen order. For example,
     * rows (5, 100), (8, 40) and (5, 250) give a total of 390, services [5, 8] and a map of
     * {5=350, 8=40}. A null amount on any row throws NullPointerException when the sum is unboxed.
     */
    @Override
    public IncomeDetailsWrapper inputAfterSubmit() {
        List<IncomePack> accounts = incomeEntryModel.getAccounts();
        Long totalIncome = 0L;
        List<Long> servicesIdList = new ArrayList<>();
        for (IncomePack account : accounts) {
            totalIncome = totalIncome + account.getTotalIncome();
            if (!servicesIdList.contains(account.getIncomeServiceId())) {
                servicesIdList.add(account.getIncomeServiceId());
            }
        }

        // Needs a loaded current user; its id is recorded as the salesperson id.
        UserKeys postedBy = UIContext.get().loadCurrentUser();
        Long salesPersonId = postedBy.getId();
        Date postingTime = new Date();
        Date incomeTime = incomeDateField.getDate();
        String remarks = "";
        List<PaymentTrack> tracks = getPaymentTracks();
        // The VAT setting falls back to "0.0" when absent. A non-numeric stored value makes
        // parseFloat throw NumberFormatException, so nothing is posted.
        Float vatRate = Float.parseFloat(HADataBinder.get("accounting.sales.vat.percent", "0.0"));
        IncomeDetailsWrapper iwv = new IncomeDetailsWrapper();
        iwv.setIncomeService(servicesIdList);
        iwv.setIncomeTime(incomeTime);
        iwv.setTotalIncome(totalIncome);
        iwv.setItemListObj(tracks);
        iwv.setPostingTime(postingTime);
        iwv.setRemarks(remarks);
        iwv.setSalesPersonId(salesPersonId);
        iwv.setTotalIncomeGeneratedMap(getTotalIncomeGeneratedMap());
        iwv.setTransactionId(transactionNo);
        iwv.setVatRate(vatRate);
        return iwv;
    }

    /**
     * The renderer that getListCellRendererComponent delegates to for every list row.
     */
    protected TGRayCellRenderer defaultRenderer = new TGRayCellRenderer("transparent_gray");
    protected TGRayCellRenderer defaultSelectedRenderer = new TGRayCellRenderer("transparent_white");

    /**
     * Lets the themed renderer style the cell, then sets its text from listRenderer when one is
     * set and from toString() otherwise. Selected and unselected rows get the same text. A null
     * value with no listRenderer throws NullPointerException, and the cast assumes the delegate
     * returns a JLabel.
     */
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

        JLabel renderer = (JLabel) defaultRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        if (!isSelected && !cellHasFocus) {

            if (listRenderer != null) {
                defaultRenderer.setText(listRenderer.renderItem(value));
            }else
            {
                defaultRenderer.setText(value.toString());
            }

        } else {
            if (listRenderer != null) {
                defaultRenderer.setText(listRenderer.renderItem(value));
            } else {
                defaultRenderer.setText(value.toString());
            }
            
        }

        // Fixes every row at 200 by 33 pixels whatever its text.
        renderer.setPreferredSize(new Dimension(200, 33));
        return renderer;
    }

    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    @Override
    public void resetPanel() {
    }

    /**
     * Must be called before Cancel is pressed, since cancelButtonActionPerformed hides this
     * window.
     */
    @Override
    public void setParentUI(Window parent) {
        this.parentUI = parent;
    }
    private Window parentUI;

    /**
     * Wraps the text in an HTML paragraph so a long question wraps across lines. The text is
     * inserted as given, so any markup in it is rendered.
     */
    public void setQuestion(String q) {
        questionLabel.setText("<html><p>" + q + "</p></html>");
    }

    /**
     * Supplies the display text for an item in the account list.
     */
    public interface ChoiceItemRenderer<T> {

        String renderItem(T item);
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton addBankButton;
    private JLabel amtSpentLabel;
    private FadeDecimalTextField bankDepositField;
    /**
     * Its items are cast to BankAccount in getPaymentTracks.
     */
    private JComboBox bankListCombo;
    private FadeButton cancelButton;
    private JCheckBox cashIssueBox;
    private JCheckBox checkIssueBox;
    private UpperCaseFadeTextField incomeAccountField;
    private DatePicker incomeDateField;
    private PlainWhiteEditableTablePanel incomeRecordTable;
    /**
     * Shows either objectsList or the latest filter result; its items are cast to ShopServices.
     */
    private JList incomeSourcesAccountCombo;
    private JLabel jLabel1;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JScrollPane jScrollPane1;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private FadeDecimalTextField mmAmountField;
    private JCheckBox mmIssueBox;
    private FadeButton okButton;
    private JCheckBox posIssueBox;
    private FadeButton postAllButton;
    private JLabel questionLabel;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel2;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel3;
    private FadeDecimalTextField totalCashField;
    /**
     * The amount of the income being entered; createNewIncome reads it through getCashValue.
     */
    private FadeDecimalTextField totalIncomeField;
    private FadeDecimalTextField totalPOSField;
    private UpperCaseFadeTextField upperCaseFadeTextField1;
    // End of variables declaration//GEN-END:variables
}
