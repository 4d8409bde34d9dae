/*
 * Presents a stock-out form: an editable table of shop items to remove, plus a second tab for the
 * stock-out type, date, approval officer, remarks and an optional supplier for returns. The
 * constructor builds a transaction number from the "STOCK_OUT" counter and the licensed shop id,
 * and fills the officer and supplier combos. The caller then calls setModels to attach the item
 * table model and the type combo model, and setParentUI to give the window that OK and Cancel
 * hide. OK checks the selections, asks for confirmation and clears the cancelled flag before
 * hiding that window; Cancel sets the flag. Afterwards the getters read the chosen values straight
 * from the widgets, and inputAfterSubmit returns the table model's current item list.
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

import ha.lang.L;

import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ComboBoxModel;

/**
 * The panel implements every listener interface itself, so each widget registers this same object,
 * and the dispatch methods below route events by comparing the event source.
 */
public class StockOutTablePanel<T> extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<List<ShopItemView>>, ActionListener, CellUpdatingListener, FocusListener, ItemListener {

    /**
     * Opens in normal mode, so the OK button keeps its "Remove Stock Now" label.
     */
    public StockOutTablePanel() {
        this(false);
    }

    /**
     * displayMode only changes the OK button's text. Validation, confirmation and the cancelled
     * flag behave the same in both modes.
     */
    public StockOutTablePanel(boolean displayMode) {

        // The widgets must exist before the lines below set their models and text, so
        // initComponents runs first.
        initComponents();

        // The relabelled text is obtained through L.say with an empty second argument, like the
        // other prompts in this class.
        if (displayMode) {
            okButton.setText(L.say("OK", ""));
        }

        // The officer combo gets its own model here, so getOfficerSignin's cast to UserKeys
        // depends on what UserKeyComboModel holds.
        staffSignOutCombo.setModel(new UserKeyComboModel());

        //transaction no
        AtomicRecordCounter arc = new AtomicDataCounterOperation("STOCK_OUT").operate();
        // The counter is read once per construction, so each panel instance keeps a single
        // transaction number for its whole life. intValue keeps only the low 32 bits of the Long
        // before padding.
        Long count = arc.getCountSequence();
        // padNumWithZeroBefore is asked for width 5, and its result is appended directly after the
        // shop id. For example, a shop id S1 and a padded count 00042 give S100042.
        String padded = CommonDataUtils.padNumWithZeroBefore(count.intValue(), 5);

        // The shop id comes from the license held by the UI context, so numbers from different
        // shops carry different prefixes even when their counts match.
        LINT l = UIContext.get().getLicense();
        String storeId = l.getShopId();

        //generate an issue number for this item/shop
        stockOutTransactionNo = storeId + padded;
        //set to label
        transactionNoLabel.setText(stockOutTransactionNo);

        //list suppliers
        
        supplierOptionCombo.setModel(new StandardComboModel<Supplier>((AbstractReadListOperation) new ListSupplierOperation()));
        
    }
    /**
     * Fixed at construction and returned by getTransactionNo. The transaction label shows the same
     * value.
     */
    private final String stockOutTransactionNo;
    /**
     * Set by setModels and read by inputAfterSubmit, so setModels must run before the submitted
     * items are requested.
     */
    private ContextTableModel<ShopItemView> tModel;

    /**
     * Binds the item model to the table and registers this panel as the cell listener, whose
     * callbacks have empty bodies. The combo model passed for the stock-out type must hold
     * AuditTypes values, because getStockOutType casts the selection.
     */
    public void setModels(ContextTableModel<ShopItemView> tModel, ComboBoxModel comboModel) {
        this.tModel = tModel;
        inputTableView.configureTable(true, false, tModel, this);
        
        stockOutAuditCombo.setModel(comboModel);

    }

    /**
     * On a non-editable JComboBox, the selection only changes if auditType is found in the current
     * model. Call this after setModels, or the preselection has no effect.
     */
    public void setStockOutMode(AuditTypes auditType) {
        stockOutAuditCombo.setSelectedItem(auditType);
    }

    /**
     * Replaces the default "Inventory Stock Out Application" heading of the top label.
     */
    public void setSpecialHeading(String info) {

        questionLabel.setText(info);

    }

    /**
     * Reads the print checkbox at call time. Nothing in this class acts on the flag itself.
     */
    public boolean isPrintDoc() {
        return printStorePermitCheck.isSelected();
    }

    /**
     * Returns null when nothing is selected. okButtonActionPerformed rejects that case before
     * closing.
     */
    public AuditTypes getStockOutType() {
        return (AuditTypes) stockOutAuditCombo.getSelectedItem();
    }

    /**
     * May return null. OK only demands a supplier when the type is RETURNSUPPLIER, so callers
     * handling other types must accept null.
     */
    public Supplier getStockOutSupplier() {
        return (Supplier) supplierOptionCombo.getSelectedItem();
    }

    /**
     * Null until an officer is chosen. OK refuses to close the dialog while this is null.
     */
    public UserKeys getOfficerSignin() {
        return (UserKeys) staffSignOutCombo.getSelectedItem();
    }

    /**
     * Read from the date picker on demand. OK does not check the date before closing.
     */
    public Date getDateOfStockOut() {
        return arrivalDateField.getDate();
    }

    public String getTransactionNo() {
        return stockOutTransactionNo;

    }

    public String getRemarks() {
        return productRemarksArea.getText();
    }

    public void setBooleanNames(String tag, String label) {

        if (tag.equalsIgnoreCase("1")) {
        }

    }

    /**
     * Builds a fresh map on every call. The keys are the same strings the two format checkboxes
     * carry as component names: "1" for the spreadsheet-format box and "2" for the other format
     * box.
     */
    public Map<String, Boolean> getBooleanMap() {
        Map<String, Boolean> imap = new HashMap<>();
        imap.put("1", viaExcelFormatCheck.isSelected());
        imap.put("2", viaHarmonyFormatCheck.isSelected());
        return imap;
    }

    /**
     * Table edits need no reaction here, because the whole item list is read from the model at
     * submit time.
     */
    @Override
    public void onCellUpdated(Object value, int rowIndex, int columnIndex) {
    }

    @Override
    public void onCellUpdating(Object value, int rowIndex, int columnIndex) {
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jSeparator3 = new javax.swing.JSeparator();
        viaHarmonyFormatCheck = new javax.swing.JCheckBox();
        viaExcelFormatCheck = new javax.swing.JCheckBox();
        printStorePermitCheck = new javax.swing.JCheckBox();
        tGrayThemeSimplePanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        questionLabel = new javax.swing.JLabel();
        fullSettingsFormPanel = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        questionLabel4 = new javax.swing.JLabel();
        transactionNoLabel = new javax.swing.JLabel();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        inputTableView = new PlainWhiteEditableTablePanel<ShopItemView>();
        moreDetailsPanel = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        staffSignOutCombo = new javax.swing.JComboBox<UserKeys>();
        questionLabel2 = new javax.swing.JLabel();
        productRemarksAreaScroll = new javax.swing.JScrollPane();
        productRemarksArea = new javax.swing.JTextArea();
        questionLabel1 = new javax.swing.JLabel();
        questionLabel3 = new javax.swing.JLabel();
        questionLabel6 = new javax.swing.JLabel();
        arrivalDateField = new com.michaelbaranov.microba.calendar.DatePicker();
        stockOutAuditCombo = new javax.swing.JComboBox<AuditTypes>();
        catTwoLabel4 = new javax.swing.JLabel();
        supplierOptionCombo = new javax.swing.JComboBox<Supplier>();
        jToolBar9 = new javax.swing.JToolBar();
        addNewSupplierAction = new javax.swing.JButton();
        jToolBar1 = new javax.swing.JToolBar();
        okButton = new FadeButton();
        jSeparator4 = new javax.swing.JToolBar.Separator();
        cancelButton = new FadeButton();

        viaHarmonyFormatCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        viaHarmonyFormatCheck.setText("<html>Get Stock Out Data Via Harmony Format (requires another Store Harmony at Destination)</html>");
        // The component name "2" matches the key that getBooleanMap uses for this checkbox.
        viaHarmonyFormatCheck.setName("2"); // NOI18N
        viaHarmonyFormatCheck.setOpaque(false);

        viaExcelFormatCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        viaExcelFormatCheck.setText("Get Stock Out Data Via Excel Format");
        // The component name "1" matches the getBooleanMap key for this checkbox.
        viaExcelFormatCheck.setName("1"); // NOI18N
        viaExcelFormatCheck.setOpaque(false);

        printStorePermitCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        printStorePermitCheck.setText("Print Stock Out Transaction Receipt");
        printStorePermitCheck.setName("1"); // NOI18N
        printStorePermitCheck.setOpaque(false);

        // Turns off the superclass's transparency handling and sets its theme key before the child
        // layouts are built.
        setApplyTranspenrencyPanel(false);
        setThemeKey("FFFFFF");

        // The empty border leaves 15 px margins on the top, left and right of the whole form, and
        // 1 px at the bottom.
        tGrayThemeSimplePanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(15, 15, 1, 15));

        questionLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        questionLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/delegate24.png"))); // NOI18N
        questionLabel.setText("Inventory Stock Out Application");
        questionLabel.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 5, 6, 1));

        questionLabel4.setFont(UIFonts.get("SEGOE_UI_0_11"));
        questionLabel4.setText("Transaction No");

        transactionNoLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // Placeholder text, which the constructor overwrites with the generated transaction
        // number.
        transactionNoLabel.setText("---");

        jTabbedPane1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // The item table is added as the first tab, so it is the tab shown when the dialog opens.
        // The details tab is added once its layout is built.
        jTabbedPane1.addTab("Items", inputTableView);

        staffSignOutCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        staffSignOutCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        questionLabel2.setFont(UIFonts.get("SEGOE_UI_0_11"));
        questionLabel2.setText("Approval Officer");

        // Line and word wrapping keep long remarks inside the fixed-width area instead of
        // scrolling sideways.
        productRemarksArea.setColumns(15);
        productRemarksArea.setFont(UIFonts.get("SEGOE_UI_0_14"));
        productRemarksArea.setLineWrap(true);
        productRemarksArea.setRows(4);
        productRemarksArea.setWrapStyleWord(true);
        productRemarksArea.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        productRemarksAreaScroll.setViewportView(productRemarksArea);

        questionLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        questionLabel1.setText("Type of Stock Out");

        questionLabel3.setFont(UIFonts.get("SEGOE_UI_0_11"));
        questionLabel3.setText("Remarks");

        questionLabel6.setFont(UIFonts.get("SEGOE_UI_0_11"));
        questionLabel6.setText("Date of Stock Out Transaction");

        arrivalDateField.setBackground(new java.awt.Color(255, 255, 255));
        arrivalDateField.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // The date picker notifies this panel, but its handler has an empty body, so the date is
        // only read through getDateOfStockOut.
        arrivalDateField.addActionListener(this);

        stockOutAuditCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        stockOutAuditCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        catTwoLabel4.setDisplayedMnemonic('t');
        catTwoLabel4.setFont(UIFonts.get("SEGOE_UI_0_11"));
        catTwoLabel4.setForeground(new java.awt.Color(51, 51, 51));
        catTwoLabel4.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        // The HTML wrapper lets the label apply padding around its prompt text.
        catTwoLabel4.setText("<html><p style=\"padding:3px;\">Choose supplier account (if return)</p></html>");

        supplierOptionCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        supplierOptionCombo.setToolTipText("Exchange Rate Currency");
        supplierOptionCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Item and focus events from the supplier combo reach handlers with empty bodies.
        supplierOptionCombo.addItemListener(this);
        supplierOptionCombo.addFocusListener(this);

        jToolBar9.setFloatable(false);
        jToolBar9.setOpaque(false);

        addNewSupplierAction.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/add16.png"))); // NOI18N
        addNewSupplierAction.setToolTipText("Create a new category");
        addNewSupplierAction.setFocusable(false);
        addNewSupplierAction.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        addNewSupplierAction.setOpaque(false);
        // Reaches addNewSupplierActionActionPerformed through the source check in actionPerformed.
        addNewSupplierAction.addActionListener(this);
        jToolBar9.add(addNewSupplierAction);

        // Details tab layout: the type and date columns sit side by side, then come the officer,
        // remarks, supplier prompt, and the supplier combo with its add button on the right.
        javax.swing.GroupLayout moreDetailsPanelLayout = new javax.swing.GroupLayout(moreDetailsPanel);
        moreDetailsPanel.setLayout(moreDetailsPanelLayout);
        moreDetailsPanelLayout.setHorizontalGroup(
            moreDetailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(moreDetailsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(moreDetailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(productRemarksAreaScroll)
                    .addGroup(moreDetailsPanelLayout.createSequentialGroup()
                        .addGroup(moreDetailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(moreDetailsPanelLayout.createSequentialGroup()
                                .addGroup(moreDetailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                    .addComponent(stockOutAuditCombo, javax.swing.GroupLayout.Alignment.TRAILING, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(questionLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 152, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(moreDetailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(questionLabel6, javax.swing.GroupLayout.PREFERRED_SIZE, 253, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(arrivalDateField, javax.swing.GroupLayout.PREFERRED_SIZE, 173, javax.swing.GroupLayout.PREFERRED_SIZE)))
                            .addComponent(staffSignOutCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 211, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(questionLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, 164, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(questionLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 200, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, moreDetailsPanelLayout.createSequentialGroup()
                        .addComponent(catTwoLabel4)
                        .addGap(8, 8, 8))
                    .addGroup(moreDetailsPanelLayout.createSequentialGroup()
                        .addComponent(supplierOptionCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jToolBar9, javax.swing.GroupLayout.PREFERRED_SIZE, 36, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // The closing container gap of at least 240 px absorbs spare height, which keeps the
        // fields packed at the top of the tab.
        moreDetailsPanelLayout.setVerticalGroup(
            moreDetailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(moreDetailsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(moreDetailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addGroup(moreDetailsPanelLayout.createSequentialGroup()
                        .addComponent(questionLabel1)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(stockOutAuditCombo))
                    .addGroup(moreDetailsPanelLayout.createSequentialGroup()
                        .addComponent(questionLabel6)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(arrivalDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(questionLabel2)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(staffSignOutCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(questionLabel3)
                .addGap(7, 7, 7)
                .addComponent(productRemarksAreaScroll, javax.swing.GroupLayout.PREFERRED_SIZE, 39, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(catTwoLabel4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(moreDetailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(supplierOptionCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jToolBar9, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(240, Short.MAX_VALUE))
        );

        jTabbedPane1.addTab("Stock Info", moreDetailsPanel);

        // Outer form layout: the transaction number row sits above the tab pane, and the tab pane
        // stretches to fill the remaining space.
        javax.swing.GroupLayout fullSettingsFormPanelLayout = new javax.swing.GroupLayout(fullSettingsFormPanel);
        fullSettingsFormPanel.setLayout(fullSettingsFormPanelLayout);
        fullSettingsFormPanelLayout.setHorizontalGroup(
            fullSettingsFormPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(fullSettingsFormPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(fullSettingsFormPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jTabbedPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addGroup(fullSettingsFormPanelLayout.createSequentialGroup()
                        .addComponent(questionLabel4, javax.swing.GroupLayout.PREFERRED_SIZE, 89, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(transactionNoLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
        fullSettingsFormPanelLayout.setVerticalGroup(
            fullSettingsFormPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, fullSettingsFormPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(fullSettingsFormPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(questionLabel4)
                    .addComponent(transactionNoLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTabbedPane1)
                .addContainerGap())
        );

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        okButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/arrow_left24_green1.png"))); // NOI18N
        // In display mode the constructor replaces this text afterwards.
        okButton.setText("Remove Stock Now");
        okButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        okButton.setOpaque(false);
        // OK and Cancel both report through actionPerformed. They are the only paths that set the
        // cancelled flag and hide the parent window.
        okButton.addActionListener(this);
        jToolBar1.add(okButton);
        jToolBar1.add(jSeparator4);

        cancelButton.setText("Cancel");
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(this);
        jToolBar1.add(cancelButton);

        javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(fullSettingsFormPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, 683, Short.MAX_VALUE)
                .addContainerGap())
            .addComponent(questionLabel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Stacks the heading (24 px), the stretching form and the button toolbar (25 px), with an
        // 18 px gap at the bottom.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addComponent(questionLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(fullSettingsFormPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18))
        );

        // The themed inner panel fills this panel in both directions.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    //GEN-FIRST:event_actionPerformed
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        // Dispatch compares the event source by identity. Any source not listed here is ignored.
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

    //GEN-LAST:event_actionPerformed
    //GEN-FIRST:event_focusGained
    public void focusGained(java.awt.event.FocusEvent evt) {
        // Only the supplier combo registers this panel for focus events.
        if (evt.getSource() == supplierOptionCombo) {
            supplierOptionComboFocusGained(evt);
        }
    }

    //GEN-LAST:event_focusGained
    //GEN-FIRST:event_focusLost
    public void focusLost(java.awt.event.FocusEvent evt) {
    }

    //GEN-LAST:event_focusLost
    //GEN-FIRST:event_itemStateChanged
    public void itemStateChanged(java.awt.event.ItemEvent evt) {
        // Only the supplier combo registers this panel as an item listener.
        if (evt.getSource() == supplierOptionCombo) {
            supplierOptionComboItemStateChanged(evt);
        }
    }
    //GEN-LAST:event_itemStateChanged

    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // The checks run in order: officer, then type, then supplier for returns. The first
        // missing value shows a message and returns, which leaves the dialog open and cancelled
        // unchanged.
        UserKeys connection = getOfficerSignin();

        if (connection == null) {
            NiceDialogInteractionManager.alertInfo(L.say("Invalid Please Select The Officer Account", ""));
            return;
        }

        AuditTypes exitType = getStockOutType();

        if (exitType == null) {
            NiceDialogInteractionManager.alertInfo(L.say("Please select a stock out type", ""));
            return;
        }

        // Only the RETURNSUPPLIER type needs a supplier. For every other type, a null supplier
        // passes this check.
        if (exitType == AuditTypes.RETURNSUPPLIER) {

            if (supplierOptionCombo.getSelectedItem() == null) {
                NiceDialogInteractionManager.alertInfo(getParentUI(), "Please provide a comment on this action");
                return;
            }
        }

        // The officer's first name is passed to L.say along with the prompt. Answering no returns
        // early and keeps the dialog open.
        boolean send = NiceDialogInteractionManager.askQuestion(L.say("Approve Stock Out Now for #1", connection.getFirstname()));
        if (!send) {
            return;
        }

        // The flag is cleared before hiding, so cancelAction reports a confirmed submission once
        // the window closes. parentUI must have been supplied through setParentUI first, or the
        // next line throws NullPointerException.
        cancelled = false;
        parentUI.setVisible(false);

    }

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Restores the cancelled state even if an earlier confirmation on this same panel had
        // cleared it.
        cancelled = true;
        parentUI.setVisible(false);
    }

    private void arrivalDateFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void supplierOptionComboItemStateChanged(java.awt.event.ItemEvent evt) {
    }

    private void supplierOptionComboFocusGained(java.awt.event.FocusEvent evt) {
    }
    
    /**
     * Opens the supplier form in a 500 by 620 dialog, pre-filled with a new supplier whose
     * register date is the current time.
     */
    private void addNewSupplierActionActionPerformed(java.awt.event.ActionEvent evt) {
        NiceDialogInteractionManager<Supplier> ops = new NiceDialogInteractionManager();
        CreateUpdateSupplierFormPanel updateForm = new CreateUpdateSupplierFormPanel();
        Supplier s = new Supplier();
        s.setRegisterDate(new Date());

        updateForm.setSupplier(s);

        // A null result means the form produced no supplier. A result that already has an id is
        // ignored, so only new suppliers get saved.
        Supplier made = ops.takeInputBeforeContinue(updateForm, 500, 620);
        if (made != null) {
            if (made.getId() == null) {
                boolean saved = new DefaultSaveDataOperation(made).operate();
                if (saved) {
                    ops.notifyAndContinue("Supplier added!");
                    // Building a new model reloads the supplier list from the list operation, so
                    // the newly saved supplier can appear in the combo.
                    supplierOptionCombo.setModel(new StandardComboModel<Supplier>((AbstractReadListOperation) new ListSupplierOperation()));

                } else {
                    ops.notifyAndContinue("Unable to add supplier. Ensure email or mobiles are available");
                }
            }
        }
    }

    /**
     * Respond to Input and continue
     */
    @Override
    public List<ShopItemView> inputAfterSubmit() {
        // Returns whatever list the model holds at call time. It does not consult the cancelled
        // flag.
        return tModel.getCurrentItemList();
    }

    /**
     * Starts true, and only a confirmed OK sets it false, so closing the window any other way
     * counts as a cancel.
     */
    private boolean cancelled = true;
    /**
     * The window that OK and Cancel hide. It is supplied through setParentUI.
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
    public void initResources(List<ShopItemView> initModel) {
    }

    @Override
    public void setParentUI(Window parent) {
        parentUI = parent;
    }

    @Override
    public Fadable formPanel() {
        // Returns the panel itself, which is Fadable through its theme superclass, because the
        // implements list does not name Fadable.
        return this;
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton addNewSupplierAction;
    private com.michaelbaranov.microba.calendar.DatePicker arrivalDateField;
    private FadeButton cancelButton;
    private javax.swing.JLabel catTwoLabel4;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel fullSettingsFormPanel;
    /**
     * Declared without a type argument, although initComponents creates it for ShopItemView rows.
     */
    private com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel inputTableView;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JToolBar.Separator jSeparator4;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JToolBar jToolBar9;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel moreDetailsPanel;
    private FadeButton okButton;
    private javax.swing.JCheckBox printStorePermitCheck;
    private javax.swing.JTextArea productRemarksArea;
    private javax.swing.JScrollPane productRemarksAreaScroll;
    private javax.swing.JLabel questionLabel;
    private javax.swing.JLabel questionLabel1;
    private javax.swing.JLabel questionLabel2;
    private javax.swing.JLabel questionLabel3;
    private javax.swing.JLabel questionLabel4;
    private javax.swing.JLabel questionLabel6;
    /**
     * The three combos are raw types. Their element types are fixed only by the models set on
     * them, which the getters rely on when casting.
     */
    private javax.swing.JComboBox staffSignOutCombo;
    private javax.swing.JComboBox stockOutAuditCombo;
    private javax.swing.JComboBox supplierOptionCombo;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private javax.swing.JLabel transactionNoLabel;
    private javax.swing.JCheckBox viaExcelFormatCheck;
    private javax.swing.JCheckBox viaHarmonyFormatCheck;
    // End of variables declaration//GEN-END:variables

    public void setQuestion(String q4Table, String q4Combo) {

        // q4Combo becomes the caption above the stock-out type combo. It is wrapped in an HTML
        // paragraph so that long captions wrap within the label width.
        questionLabel1.setText("<html><p>" + q4Combo + "</p></html>");

    }
}
