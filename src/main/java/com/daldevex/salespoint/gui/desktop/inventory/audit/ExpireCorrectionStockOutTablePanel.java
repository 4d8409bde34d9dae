/*
 * Captures a stock-out of shop items, as either expired goods or a return to a supplier, inside a
 * dialog window. The constructor builds the form, runs the STOCK_OUT counter operation and joins
 * the shop id with the padded counter to make a transaction number. The caller then passes the
 * item table model through setModels and the window through setParentUI. The OK button checks the
 * officer choice, asks for confirmation, clears the cancelled flag and hides the window; Cancel
 * hides it and leaves the flag set. Afterwards the caller reads cancelAction, inputAfterSubmit and
 * the getters for officer, date, remarks, supplier and stock-out type.
 */
package com.daldevex.salespoint.gui.desktop.inventory.audit;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.accounts.hr.UserKeyComboModel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.AtomicRecordCounter;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.CreateUpdateSupplierFormPanel;
import com.daldevex.salespoint.gui.desktop.models.StandardComboModel;
import com.daldevex.salespoint.inventory.suppliers.ListSupplierOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.AtomicDataCounterOperation;
import com.michaelbaranov.microba.calendar.DatePicker;

import ha.lang.L;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * This is the panel for taking expired products, and specifying expiry losses
 * and whether this is a return action or not.
 * 
 *
 */
public class ExpireCorrectionStockOutTablePanel<T> extends Theme_F9F9F9_HarmonyPanel implements
        DataCapturingComponent<List<ShopItemView>>, ActionListener, CellUpdatingListener, FocusListener, ItemListener {

    /**
     * Creates new form ExpireCorrectionStockOutTablePanel
     */
    public ExpireCorrectionStockOutTablePanel() {
        // Delegates with displayMode false, so the OK button keeps the label set in
        // initComponents.
        this(false);
    }

    /**
     * The displayMode flag only changes the OK button label; validation and every other step run
     * the same in both modes.
     */
    public ExpireCorrectionStockOutTablePanel(boolean displayMode) {
        // Components must exist before the rest of the constructor sets their models and texts, so
        // this call comes first.
        initComponents();
        if (displayMode) {
            // The second argument to L.say is empty, so no value is supplied for a placeholder in
            // the label.
            okButton.setText(L.say("OK", ""));
        }
        // The officer combo gets its user list from UserKeyComboModel, and getOfficerSignin later
        // casts the selection back to UserKeys.
        staffSignOutCombo.setModel(new UserKeyComboModel());
        //Assign the Item Stock-Out no automatically here
        AtomicRecordCounter arc = new AtomicDataCounterOperation("STOCK_OUT").operate();
        // The counter operation runs once for every panel that is built, so a sequence value is
        // drawn even when the user later cancels.
        Long count = arc.getCountSequence();
        // The long count is narrowed to int and padded to a width of five before it is appended.
        String padded = CommonDataUtils.padNumWithZeroBefore(count.intValue(), 5);
        LINT l = UIContext.get().getLicense();
        String storeId = l.getShopId();
        // The shop id comes first and the padded counter second. For example, shop id S1 and
        // padded text 00042 give S100042. The field is final and holds this number for the life of
        // the panel.
        stockOutTransactionNo = storeId + padded;

        //Print the transaction No for easy differentiation
        transactionNoLabel.setText(stockOutTransactionNo);
        // The supplier list is loaded through ListSupplierOperation. The same model construction
        // is repeated after a supplier is added, so the list refreshes.
        supplierOptionCombo
                .setModel(new StandardComboModel((AbstractReadListOperation) new ListSupplierOperation()));

    }

    /**
     * Must be called before inputAfterSubmit, because that method reads the model stored here. The
     * panel itself is passed to the table as its cell listener, so onCellUpdating and
     * onCellUpdated receive its edits.
     */
    public void setModels(ContextTableModel<ShopItemView> tModel) {
        this.tModel = tModel;
        inputTableView.configureTable(true, false, tModel, this);
    }
    
    /**
     * Replaces the heading text, which initComponents sets to "Expire Products Management Form".
     */
    public void setSpecialHeading(String info) {
        questionLabel.setText(info);
    }

    /**
     * Reflects the "Print Stock Out Transaction Receipt" box.
     */
    public boolean isPrintDoc() {
        return printStorePermitCheck.isSelected();
    }

    /**
     * The type follows only from whether a supplier is chosen: any selection gives RETURNSUPPLIER
     * and no selection gives EXPIRED. This method never returns null.
     */
    public AuditTypes getStockOutType() {
        Supplier sp = getStockOutSupplier();
        if (sp != null) {
            return AuditTypes.RETURNSUPPLIER;
        } else {
            return AuditTypes.EXPIRED;
        }
    }

    /**
     * Casts whatever item the supplier combo holds. It is null when nothing is selected, and that
     * is what makes the stock-out count as expired.
     */
    public Supplier getStockOutSupplier() {
        return (Supplier) supplierOptionCombo.getSelectedItem();
    }

    /**
     * Returns null when no officer is selected. okButtonActionPerformed refuses to proceed in that
     * case.
     */
    public UserKeys getOfficerSignin() {
        return (UserKeys) staffSignOutCombo.getSelectedItem();
    }

    /**
     * Reads the date picker. The field is named for arrival but labelled as the date of the
     * stock-out transaction.
     */
    public Date getDateOfStockOut() {
        return arrivalDateField.getDate();
    }

    public String getTransactionNo() {
        return stockOutTransactionNo;
    }

    /**
     * Returns the remarks text exactly as typed, without trimming.
     */
    public String getRemarks() {
        return productRemarksArea.getText();
    }

    /**
     * Compares the tag case-insensitively with "1", but no action follows the match.
     */
    public void setBooleanNames(String tag, String label) {
        if (tag.equalsIgnoreCase("1")) {
        }
    }

    /**
     * Keys "1" and "2" match the names given in initComponents to the Excel-format and
     * Harmony-format check boxes. Each call builds a fresh map of their current selection states.
     */
    public Map<String, Boolean> getBooleanMap() {
        Map<String, Boolean> imap = new HashMap<String, Boolean>();
        imap.put("1", viaExcelFormatCheck.isSelected());
        imap.put("2", viaHarmonyFormatCheck.isSelected());
        return imap;
    }

    /**
     * Called by the table before a cell change; it does nothing in this panel.
     */
    public void onCellUpdating(Object value, int row, int column) {

    }

    /**
     * Called by the table after a cell change; it does nothing in this panel.
     */
    public void onCellUpdated(Object newVal, int row, int column) {
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // Creates every component first, then styles them, then nests them in GroupLayouts from
        // the innermost panel out to this panel.
        jSeparator3 = new JSeparator();
        viaHarmonyFormatCheck = new JCheckBox();
        viaExcelFormatCheck = new JCheckBox();
        printStorePermitCheck = new JCheckBox();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        questionLabel = new JLabel();
        fullSettingsFormPanel = new TGrayThemeSimplePanel();
        questionLabel4 = new JLabel();
        transactionNoLabel = new JLabel();
        jTabbedPane1 = new JTabbedPane();
        // The editable table is typed to ShopItemView and becomes the first tab. setModels later
        // gives it its model.
        inputTableView = new PlainWhiteEditableTablePanel<ShopItemView>(

                );
        moreDetailsPanel = new TGrayThemeSimplePanel();
        staffSignOutCombo = new JComboBox();
        questionLabel2 = new JLabel();
        productRemarksAreaScroll = new JScrollPane();
        productRemarksArea = new JTextArea();
        questionLabel3 = new JLabel();
        questionLabel6 = new JLabel();
        arrivalDateField = new DatePicker();
        catTwoLabel4 = new JLabel();
        supplierOptionCombo = new JComboBox();
        jToolBar9 = new JToolBar();
        addNewSupplierAction = new JButton();
        jToolBar1 = new JToolBar();
        okButton = new FadeButton();
        jSeparator4 = new JToolBar.Separator();
        cancelButton = new FadeButton();

        // The two format check boxes and the print box are styled here, but none of them is added
        // to a layout in this method.
        viaHarmonyFormatCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        viaHarmonyFormatCheck.setText("<html>Get Stock Out Data Via Harmony Format (requires another Store Harmony at Destination)</html>");
        // The name "2" is the key getBooleanMap uses for this box, and "1" is used for the Excel
        // box.
        viaHarmonyFormatCheck.setName("2"); // NOI18N
        viaHarmonyFormatCheck.setOpaque(false);

        viaExcelFormatCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        viaExcelFormatCheck.setText("Get Stock Out Data Via Excel Format");
        viaExcelFormatCheck.setName("1"); // NOI18N
        viaExcelFormatCheck.setOpaque(false);

        printStorePermitCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        printStorePermitCheck.setText("Print Stock Out Transaction Receipt");
        printStorePermitCheck.setName("1"); // NOI18N
        printStorePermitCheck.setOpaque(false);
        // Both calls go to the inherited theme panel and set its transparency and theme key before
        // layout.
        setApplyTranspenrencyPanel(false);
        setThemeKey("FFFFFF");

        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(15, 15, 1, 15));

        questionLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        questionLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/delegate24.png"))); // NOI18N
        questionLabel.setText("Expire Products Management Form");
        questionLabel.setBorder(BorderFactory.createEmptyBorder(6, 5, 6, 1));

        questionLabel4.setFont(UIFonts.get("SEGOE_UI_0_11"));
        questionLabel4.setText("Transaction No");

        transactionNoLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        transactionNoLabel.setText("---");

        jTabbedPane1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // The item table is added as the first tab, so it is what the user sees on opening.
        jTabbedPane1.addTab("Expired Items", inputTableView);

        staffSignOutCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        staffSignOutCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        questionLabel2.setFont(UIFonts.get("SEGOE_UI_0_11"));
        questionLabel2.setText("Approval Officer");

        productRemarksArea.setColumns(15);
        productRemarksArea.setFont(UIFonts.get("SEGOE_UI_0_14"));
        productRemarksArea.setLineWrap(true);
        productRemarksArea.setRows(4);
        productRemarksArea.setWrapStyleWord(true);
        productRemarksArea.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        productRemarksAreaScroll.setViewportView(productRemarksArea);

        questionLabel3.setFont(UIFonts.get("SEGOE_UI_0_11"));
        questionLabel3.setText("Remarks");

        questionLabel6.setFont(UIFonts.get("SEGOE_UI_0_11"));
        questionLabel6.setText("Date of Stock Out Transaction");

        arrivalDateField.setBackground(new Color(255, 255, 255));
        arrivalDateField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // The date picker, the add-supplier button and both toolbar buttons all report to this
        // panel, and actionPerformed sorts their events by source.
        arrivalDateField.addActionListener(this);

        catTwoLabel4.setDisplayedMnemonic('t');
        catTwoLabel4.setFont(UIFonts.get("SEGOE_UI_0_11"));
        catTwoLabel4.setForeground(new Color(51, 51, 51));
        catTwoLabel4.setHorizontalAlignment(SwingConstants.LEFT);
        catTwoLabel4.setText("<html><p style=\"padding:3px;\">Choose supplier account (if return)</p></html>");

        supplierOptionCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        supplierOptionCombo.setToolTipText("Exchange Rate Currency");
        supplierOptionCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // The supplier combo sends item and focus events to this panel. Both reach handlers that
        // do nothing.
        supplierOptionCombo.addItemListener(this);
        supplierOptionCombo.addFocusListener(this);

        jToolBar9.setFloatable(false);
        jToolBar9.setOpaque(false);

        addNewSupplierAction.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/add16.png"))); // NOI18N
        addNewSupplierAction.setToolTipText("Create a new category");
        addNewSupplierAction.setFocusable(false);
        addNewSupplierAction.setHorizontalTextPosition(SwingConstants.CENTER);
        addNewSupplierAction.setOpaque(false);
        addNewSupplierAction.addActionListener(this);
        // The add-supplier button sits in its own non-floating toolbar, so it renders as a flat
        // icon beside the supplier combo.
        jToolBar9.add(addNewSupplierAction);

        GroupLayout moreDetailsPanelLayout = new GroupLayout(moreDetailsPanel);
        moreDetailsPanel.setLayout(moreDetailsPanelLayout);
        // The Stock Info tab puts the remarks scroll and the supplier row at full width. The
        // labels, officer combo and date picker share a narrower column.
        moreDetailsPanelLayout.setHorizontalGroup(
                moreDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(moreDetailsPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(moreDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(productRemarksAreaScroll)
                                .addGroup(GroupLayout.Alignment.TRAILING, moreDetailsPanelLayout.createSequentialGroup()
                                        .addComponent(catTwoLabel4)
                                        .addGap(8, 8, 8))
                                .addGroup(moreDetailsPanelLayout.createSequentialGroup()
                                        .addComponent(supplierOptionCombo, 0, -1, Short.MAX_VALUE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(jToolBar9, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE))
                                .addGroup(moreDetailsPanelLayout.createSequentialGroup()
                                        .addGroup(moreDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(staffSignOutCombo, GroupLayout.PREFERRED_SIZE, 211, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(questionLabel3, GroupLayout.PREFERRED_SIZE, 164, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(questionLabel2, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(questionLabel6, GroupLayout.PREFERRED_SIZE, 253, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(arrivalDateField, GroupLayout.PREFERRED_SIZE, 173, GroupLayout.PREFERRED_SIZE))
                                        .addGap(0, 405, Short.MAX_VALUE)))
                        .addContainerGap())
        );
        // The vertical order is date, officer, remarks and supplier. The remarks area is held at
        // 39 pixels tall, and the closing gap of 240 or more absorbs extra height.
        moreDetailsPanelLayout.setVerticalGroup(
                moreDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(moreDetailsPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(questionLabel6)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(arrivalDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(questionLabel2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(staffSignOutCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(questionLabel3)
                        .addGap(7, 7, 7)
                        .addComponent(productRemarksAreaScroll, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(catTwoLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(moreDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(supplierOptionCombo, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jToolBar9, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(240, Short.MAX_VALUE))
        );

        // The details form is the second tab, after the item table.
        jTabbedPane1.addTab("Stock Info", moreDetailsPanel);

        GroupLayout fullSettingsFormPanelLayout = new GroupLayout(fullSettingsFormPanel);
        fullSettingsFormPanel.setLayout(fullSettingsFormPanelLayout);
        // The tabbed pane may shrink to zero width and grow without limit. The transaction number
        // label stretches beside its fixed 89-pixel caption.
        fullSettingsFormPanelLayout.setHorizontalGroup(
                fullSettingsFormPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(fullSettingsFormPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(fullSettingsFormPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                                .addGroup(fullSettingsFormPanelLayout.createSequentialGroup()
                                        .addComponent(questionLabel4, GroupLayout.PREFERRED_SIZE, 89, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(transactionNoLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                        .addContainerGap())
        );
        // The caption and number are baseline-aligned above the tabs, and the tabs take the
        // remaining height.
        fullSettingsFormPanelLayout.setVerticalGroup(
                fullSettingsFormPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, fullSettingsFormPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(fullSettingsFormPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(questionLabel4)
                                .addComponent(transactionNoLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jTabbedPane1)
                        .addContainerGap())
        );

        // The button toolbar is borderless and fixed in place, so OK and Cancel look like plain
        // buttons.
        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        // This label is replaced by "OK" when the panel is built in display mode.
        okButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/arrow_left24_green1.png"))); // NOI18N
        okButton.setText("Expire Stock Items Now");
        okButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        okButton.setOpaque(false);
        okButton.addActionListener(this);
        jToolBar1.add(okButton);
        jToolBar1.add(jSeparator4);

        cancelButton.setText("Cancel");
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(this);
        jToolBar1.add(cancelButton);

        // The outer grey panel stacks the heading, the form and the button toolbar. Only the
        // toolbar has side insets.
        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(fullSettingsFormPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap())
                .addComponent(questionLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The heading is fixed at 24 pixels and the toolbar at 25, with an 18-pixel bottom gap.
        // The form takes all other height.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(questionLabel, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(fullSettingsFormPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18))
        );

        // This panel holds just the grey panel and lets it fill both directions.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * One listener serves four components, so events are matched by object identity with the
     * source. Events from other sources are ignored.
     */
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == arrivalDateField) {
            arrivalDateFieldActionPerformed(evt);
        } else if (evt.getSource() == addNewSupplierAction) {
            addNewSupplierActionActionPerformed(evt);
        } else if (evt.getSource() == okButton) {
            okButtonActionPerformed(evt);
        } else if (evt.getSource() == cancelButton) {
            cancelButtonActionPerformed(evt);
        }
    }

    /**
     * Only the supplier combo is registered for focus events. Its handler is empty, so focus
     * changes have no effect.
     */
    public void focusGained(FocusEvent evt) {
        if (evt.getSource() == supplierOptionCombo) {
            supplierOptionComboFocusGained(evt);
        }
    }

    /**
     * Focus loss is ignored.
     */
    public void focusLost(FocusEvent evt) {
    }

    /**
     * Selection changes in the supplier combo reach an empty handler. The stock-out type is read
     * only when OK is pressed.
     */
    public void itemStateChanged(ItemEvent evt) {
        if (evt.getSource() == supplierOptionCombo) {
            supplierOptionComboItemStateChanged(evt);
        }
    }

    /**
     * Each failed check shows an alert and returns with the window still open and the cancelled
     * flag still true. The window closes only after the user confirms.
     */
    private void okButtonActionPerformed(ActionEvent evt) {

        //Take confirmation.
        UserKeys connection = getOfficerSignin();
        // An officer must be chosen before the confirmation question, because that question uses
        // the officer's first name.
        if (connection == null) {
            NiceDialogInteractionManager.alertInfo(L.say("Invalid Please Select The Officer Account", ""));
            return;
        }
        //Determine the type of stock-out being done. Either expired or returned to supplier
        AuditTypes exitType = getStockOutType();
        if (exitType == null) {
            NiceDialogInteractionManager.alertInfo(L.say("Please select a stock out type", ""));
            return;
        }
        // Reached only when getStockOutType found a supplier selected, so the combo is read again
        // here.
        if (exitType == AuditTypes.RETURNSUPPLIER) {
            if (supplierOptionCombo.getSelectedItem() == null) {
                NiceDialogInteractionManager.alertInfo(getParentUI(), "Please provide a comment on this action");
                return;
            }
        }
        // The officer's first name is passed to L.say together with the question text, which
        // contains #1. A No answer leaves the form open for edits.
        boolean send = NiceDialogInteractionManager.askQuestion(
                L.say("Approve Stock Out Now for #1", connection.getFirstname()));
        if (!send) {
            return;
        }

        // The flag is cleared before the window is hidden, so cancelAction reports false to
        // whoever reads it once the window is gone. setParentUI must have been called before this
        // runs.
        cancelled = false;
        parentUI.setVisible(false);
    }

    /**
     * Leaves cancelled true and hides the window, which gives the same cancelAction result as
     * closing the window without pressing either button.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {
        cancelled = true;
        parentUI.setVisible(false);
    }

    private void arrivalDateFieldActionPerformed(ActionEvent evt) {
    }

    private void supplierOptionComboItemStateChanged(ItemEvent evt) {
    }

    private void supplierOptionComboFocusGained(FocusEvent evt) {
    }

    /**
     * Opens a modal supplier form, 500 wide and 620 tall, prefilled with a new Supplier whose
     * register date is now.
     */
    private void addNewSupplierActionActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        CreateUpdateSupplierFormPanel updateForm = new CreateUpdateSupplierFormPanel();
        Supplier s = new Supplier();
        s.setRegisterDate(new Date());
        updateForm.setSupplier(s);
        Supplier made = (Supplier) ops.takeInputBeforeContinue(updateForm, 500, 620);
        // Saves only when a supplier came back with no id yet, meaning it has not been stored. A
        // null result, such as when the form is dismissed, skips saving.
        if (made != null && made.getId() == null) {
            DefaultSaveDataOperation operation = new DefaultSaveDataOperation(made);
            boolean saved = operation.operate();
            // On success the combo gets a freshly loaded model so that the new supplier can be
            // chosen. On failure the existing list stays as it was.
            if (saved) {
                ops.notifyAndContinue("Supplier added!");
                supplierOptionCombo
                        .setModel(new StandardComboModel((AbstractReadListOperation) new ListSupplierOperation()));
            } else {
                ops.notifyAndContinue("Unable to add supplier. Ensure email or mobiles are available");
            }
        }
    }

    /**
     * Returns the list held by the model given in setModels. It throws if setModels was never
     * called.
     */
    public List<ShopItemView> inputAfterSubmit() {
        return tModel.getCurrentItemList();
    }
    // Variables declaration - do not modify                     
    private JButton addNewSupplierAction;
    private DatePicker arrivalDateField;
    private FadeButton cancelButton;
    private JLabel catTwoLabel4;
    private TGrayThemeSimplePanel fullSettingsFormPanel;
    private PlainWhiteEditableTablePanel inputTableView;
    private JSeparator jSeparator3;
    private JToolBar.Separator jSeparator4;
    private JTabbedPane jTabbedPane1;
    private JToolBar jToolBar1;
    private JToolBar jToolBar9;
    private TGrayThemeSimplePanel moreDetailsPanel;
    private FadeButton okButton;
    private JCheckBox printStorePermitCheck;
    private JTextArea productRemarksArea;
    private JScrollPane productRemarksAreaScroll;
    private JLabel questionLabel;
    private JLabel questionLabel2;
    private JLabel questionLabel3;
    private JLabel questionLabel4;
    private JLabel questionLabel6;
    private JComboBox staffSignOutCombo;
    private JComboBox supplierOptionCombo;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private JLabel transactionNoLabel;
    private JCheckBox viaExcelFormatCheck;
    private JCheckBox viaHarmonyFormatCheck;
    /**
     * This model is set by setModels and read by inputAfterSubmit.
     */
    private ContextTableModel<ShopItemView> tModel;    // End of variables declaration//GEN-END:variables
    /**
     * Assigned once in the constructor from the shop id and the padded counter, and shown in
     * transactionNoLabel.
     */
    private final String stockOutTransactionNo;
    /**
     * Starts true, so any way of closing the window other than a confirmed OK counts as cancelled.
     */
    private boolean cancelled = true;
    /**
     * The dialog window that hosts this panel. Both buttons hide it to end the interaction.
     */
    private Window parentUI;

    @Override
    public boolean cancelAction() {
        // Reports false only after OK passed every check and the user confirmed.
        return cancelled;
    }

    @Override
    public void resetPanel() {
    }

    @Override
    public void initResources(List<ShopItemView> initModel) {
    }

    @Override
    public void setParentUI(Window parentWindow) {
        // Must be set before OK or Cancel is pressed, because both call setVisible on this window.
        parentUI = parentWindow;
    }

    @Override
    public Fadable formPanel() {
        // The panel itself is the Fadable form.
        return this;
    }

    public void setQuestion(String q4Table, String q4Combo) {
    }
}
