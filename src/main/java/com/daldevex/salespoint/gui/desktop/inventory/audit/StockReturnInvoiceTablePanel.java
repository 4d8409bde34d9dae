/*
 * Collects the details of a return of stock to a supplier in a Swing form and hands them to a
 * dialog host through the DataCapturingComponent contract. The constructor fixes a transaction
 * number and fills the supplier and officer combos. Picking a supplier reloads the invoice combo,
 * and picking an invoice loads that invoice's items into the table model. setModels must be called
 * before any invoice is picked or searched, and setParentUI before OK or Cancel is pressed,
 * because both handlers hide that window. Once the window closes, the host reads cancelAction,
 * then inputAfterSubmit and the getters for the supplier, officer, date, invoice, remarks and
 * options.
 */
package com.daldevex.salespoint.gui.desktop.inventory.audit;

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
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.DirectMiniNewStockReportTableModel;
import com.daldevex.salespoint.gui.desktop.models.StandardComboModel;
import com.daldevex.salespoint.inventory.suppliers.ListAllItemsUnderPurchaseOrderOperation;
import com.daldevex.salespoint.inventory.suppliers.ListAllPurchaseInvoicesOperation;
import com.daldevex.salespoint.inventory.suppliers.ListSupplierOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.AtomicDataCounterOperation;
import com.michaelbaranov.microba.calendar.DatePicker;

import ha.lang.L;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ComboBoxModel;
import javax.swing.SwingUtilities;

/**
 * One instance is the listener for every control it builds. actionPerformed, focusGained and
 * itemStateChanged each route an event to a private handler by comparing the event source with
 * each component field by reference.
 */
public class StockReturnInvoiceTablePanel<T> extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<List<ShopItemView>>, ActionListener, CellUpdatingListener, FocusListener, ItemListener {

    /**
     * Fixed once in the constructor and shown in transactionNoLabel. getTransactionNo returns this
     * same value for the life of the panel, so each new transaction number needs a new panel.
     */
    private final String stockOutTransactionNo;

    /**
     * Creates new form StockReturnInvoiceTablePanel
     */
    public StockReturnInvoiceTablePanel() {
        // Delegates with displayMode false, so the confirm button keeps the "Post Supplier Return"
        // label set in initComponents.
        this(false);
    }

    /**
     * Create a Panel to fill in details about stock out like supplier, reduce
     * quantity,..
     *
     * @param displayMode when true, the confirm button is labelled "OK"
     */
    public StockReturnInvoiceTablePanel(boolean displayMode) {
        // Builds and lays out every component first. The steps below set models and text on fields
        // that stay null until this call returns.
        initComponents();
        if (displayMode) {
            // Only the label changes. The button still runs okButtonActionPerformed with the same
            // officer and supplier checks.
            okButton.setText(L.say("OK", ""));
        }
        // The officer combo gets its own model here. getOfficerSignin returns whatever UserKeys
        // item that model has selected, possibly null, and okButtonActionPerformed refuses to
        // submit in that case.
        this.staffSignOutCombo.setModel(new UserKeyComboModel());

        //create transaction no
        AtomicRecordCounter arc = new AtomicDataCounterOperation("STOCK_OUT").operate();
        Long count = arc.getCountSequence();
        // intValue narrows the Long to an int, so a sequence beyond Integer.MAX_VALUE would wrap
        // before padding. The second argument asks for a width of five digits.
        String padded = CommonDataUtils.padNumWithZeroBefore(count.intValue(), 5);
        LINT l = UIContext.get().getLicense();
        String storeId = l.getShopId();
        // The number is the license shop id with the padded count appended and no separator. For a
        // shop id SH and a count of 42 padded to 00042, the label reads SH00042.
        stockOutTransactionNo = storeId + padded;

        this.transactionNoLabel.setText(stockOutTransactionNo);
        // Supplier choices come from ListSupplierOperation through a StandardComboModel. The
        // invoice combo keeps the empty default model from initComponents until a supplier
        // selection event replaces it.
        supplierOptionCombo.setModel(new StandardComboModel<Supplier>(new ListSupplierOperation()));
    }

    /**
     * Stores the table model that the invoice handler, the search and inputAfterSubmit all read.
     * It then binds that model to the editable table, with this panel as the cell listener. Until
     * this runs the stored model is null.
     */
    public void setModels(ContextTableModel<ShopItemView> tModel, ComboBoxModel comboModel) {
        this.tModel = tModel;
        inputTableView.configureTable(true, false, tModel, this);
    }

    public void setStockOutMode(AuditTypes auditType) {

    }

    public void setSpecialHeading(String info) {
        // Replaces only the heading text. The icon and border set in initComponents stay in place.
        this.questionLabel.setText(info);
    }

    public StoreSupply getCounterInvoice() {
        // Returns the invoice picked in the invoice combo, or null when the combo is empty or has
        // no selection. The cast relies on the combo models holding StoreSupply items.
        return (StoreSupply) this.invoiceRecordCombo.getSelectedItem();
    }

    public boolean isPrintDoc() {
        // True when the user ticked the option to print a receipt for the transaction.
        return printStorePermitCheck.isSelected();
    }

    public AuditTypes getStockOutType() {
        // Always RETURNSUPPLIER, whatever the user entered, since this form records only returns
        // to a supplier.
        return AuditTypes.RETURNSUPPLIER;
    }

    public Supplier getStockOutSupplier() {
        return (Supplier) this.supplierOptionCombo.getSelectedItem();
    }

    public UserKeys getOfficerSignin() {
        // May return null when no officer is selected. okButtonActionPerformed blocks submission
        // in that case, so after a successful OK this is non-null.
        return (UserKeys) this.staffSignOutCombo.getSelectedItem();
    }

    public Date getDateOfStockOut() {
        // Read from the date picker labelled "Date of Return" in the layout.
        return this.arrivalDateField.getDate();
    }

    public Boolean getReduceLevels() {
        // Tells the caller whether stock levels should be lowered for each returned item. The
        // panel itself changes no stock.
        return reduceCheck.isSelected();
    }

    public String getTransactionNo() {
        // Returns the number built in the constructor, unchanged by any user input.
        return this.stockOutTransactionNo;
    }

    public String getRemarks() {
        return this.productRemarksArea.getText();
    }

    public void setBooleanNames(String tag, String label) {
        if (tag.equalsIgnoreCase("1")) {
        }
    }

    /*
     return selected supplier account or null if none selected
     */
    public Supplier getSupplierAccount() {
        // Gives the same value as getStockOutSupplier, read from the same combo. After a
        // successful OK it is never null, because okButtonActionPerformed rejects an empty
        // supplier.
        return (Supplier) supplierOptionCombo.getSelectedItem();
    }

    public Map<String, Boolean> getBooleanMap() {
        // Builds a fresh map on each call, so callers may modify it without touching the panel.
        Map<String, Boolean> imap = new HashMap<>();
        // Key "1" matches the name given to the Excel check box in initComponents.
        imap.put("1", viaExcelFormatCheck.isSelected());
        // Key "2" matches the name given to the Harmony check box in initComponents.
        imap.put("2", viaHarmonyFormatCheck.isSelected());
        return imap;
    }

    @Override
    public void onCellUpdated(Object value, int rowIndex, int columnIndex) {

    }

    @Override
    public void onCellUpdating(Object value, int rowIndex, int columnIndex) {

    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        // Creates every field before any property is set, so the configuration steps below can
        // refer to any component.
        jSeparator3 = new javax.swing.JSeparator();
        viaHarmonyFormatCheck = new javax.swing.JCheckBox();
        viaExcelFormatCheck = new javax.swing.JCheckBox();
        printStorePermitCheck = new javax.swing.JCheckBox();
        tGrayThemeSimplePanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        questionLabel = new javax.swing.JLabel();
        fullSettingsFormPanel = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        questionLabel4 = new javax.swing.JLabel();
        transactionNoLabel = new javax.swing.JLabel();
        questionLabel6 = new javax.swing.JLabel();
        arrivalDateField = new DatePicker();
        catTwoLabel4 = new javax.swing.JLabel();
        supplierOptionCombo = new javax.swing.JComboBox();
        questionLabel2 = new javax.swing.JLabel();
        staffSignOutCombo = new javax.swing.JComboBox();
        productRemarksAreaScroll = new javax.swing.JScrollPane();
        productRemarksArea = new javax.swing.JTextArea();
        questionLabel3 = new javax.swing.JLabel();
        invoiceRecordCombo = new javax.swing.JComboBox();
        jToolBar10 = new javax.swing.JToolBar();
        listItemsForInvoiceButton = new javax.swing.JButton();
        shelfLabel = new javax.swing.JLabel();
        inputTableView = new com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel();
        searchInvoiceField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        reduceCheck = new javax.swing.JCheckBox();
        jToolBar1 = new javax.swing.JToolBar();
        okButton = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton();
        jSeparator4 = new javax.swing.JToolBar.Separator();
        cancelButton = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton();

        viaHarmonyFormatCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        viaHarmonyFormatCheck.setText("<html>Get Stock Out Data Via Harmony Format (requires another Store Harmony at Destination)</html>");
        // The name "2" is the key under which getBooleanMap reports this box.
        this.viaHarmonyFormatCheck.setName("2");
        viaHarmonyFormatCheck.setOpaque(false);

        viaExcelFormatCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        viaExcelFormatCheck.setText("Get Stock Out Data Via Excel Format");
        // The name "1" is the key under which getBooleanMap reports this box.
        this.viaExcelFormatCheck.setName("1");
        viaExcelFormatCheck.setOpaque(false);

        printStorePermitCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        printStorePermitCheck.setText("Print Stock Out Transaction Receipt");
        this.printStorePermitCheck.setName("1");
        printStorePermitCheck.setOpaque(false);

        // These two calls configure this panel itself: no translucency and a white theme key.
        setApplyTranspenrencyPanel(false);
        setThemeKey("FFFFFF");

        // Pads the whole form by 15 pixels on the top, left and right, and by 1 pixel at the
        // bottom.
        tGrayThemeSimplePanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(15, 15, 1, 15));

        questionLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        questionLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/delegate24.png"))); // NOI18N
        questionLabel.setText("Supplier Return Form");
        questionLabel.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 5, 6, 1));

        questionLabel4.setFont(UIFonts.get("SEGOE_UI_0_11"));
        questionLabel4.setText("Transaction No");

        transactionNoLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // Placeholder shown only until the constructor writes the transaction number.
        transactionNoLabel.setText("---");

        questionLabel6.setFont(UIFonts.get("SEGOE_UI_0_11"));
        questionLabel6.setText("Date of Return");

        arrivalDateField.setBackground(new java.awt.Color(255, 255, 255));
        arrivalDateField.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Registers this panel as the listener, so actionPerformed routes the picker's events to
        // arrivalDateFieldActionPerformed.
        arrivalDateField.addActionListener(this);

        catTwoLabel4.setDisplayedMnemonic('t');
        catTwoLabel4.setFont(UIFonts.get("SEGOE_UI_0_11"));
        catTwoLabel4.setForeground(new java.awt.Color(51, 51, 51));
        catTwoLabel4.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        catTwoLabel4.setText("<html><p style=\"padding:3px;\">Choose supplier account (if return)</p></html>");

        supplierOptionCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        supplierOptionCombo.setToolTipText("Exchange Rate Currency");
        supplierOptionCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Item events from the supplier combo drive the invoice reload in
        // supplierOptionComboItemStateChanged.
        supplierOptionCombo.addItemListener(this);
        supplierOptionCombo.addFocusListener(this);

        questionLabel2.setFont(UIFonts.get("SEGOE_UI_0_11"));
        questionLabel2.setText("Approval Officer");

        staffSignOutCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        staffSignOutCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        productRemarksArea.setColumns(15);
        productRemarksArea.setFont(UIFonts.get("SEGOE_UI_0_14"));
        productRemarksArea.setLineWrap(true);
        productRemarksArea.setRows(4);
        productRemarksArea.setWrapStyleWord(true);
        productRemarksArea.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        productRemarksAreaScroll.setViewportView(productRemarksArea);

        questionLabel3.setFont(UIFonts.get("SEGOE_UI_0_11"));
        questionLabel3.setText("Remarks");

        invoiceRecordCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        invoiceRecordCombo.setToolTipText("Exchange Rate Currency");
        invoiceRecordCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Item events here load the chosen invoice's items into the table through
        // invoiceRecordComboItemStateChanged.
        invoiceRecordCombo.addItemListener(this);
        invoiceRecordCombo.addFocusListener(this);

        jToolBar10.setFloatable(false);
        jToolBar10.setOpaque(false);

        listItemsForInvoiceButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/invoicefile16.png"))); // NOI18N
        listItemsForInvoiceButton.setToolTipText("Create a new Supplier Account");
        listItemsForInvoiceButton.setFocusable(false);
        listItemsForInvoiceButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        listItemsForInvoiceButton.setOpaque(false);
        listItemsForInvoiceButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        // Routed to listItemsForInvoiceButtonActionPerformed, which previews the selected
        // invoice's items in a separate dialog.
        listItemsForInvoiceButton.addActionListener(this);
        jToolBar10.add(listItemsForInvoiceButton);

        shelfLabel.setDisplayedMnemonic('z');
        shelfLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        shelfLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        shelfLabel.setText("Available Invoices from supplier");

        searchInvoiceField.setText("Search Invoice...");
        // Focus selects the whole text so typing replaces it. Pressing Enter fires the action
        // event that starts the search.
        searchInvoiceField.addFocusListener(this);
        searchInvoiceField.addActionListener(this);

        reduceCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        reduceCheck.setText("Deplete Stock Levels For Each Selected Item");
        reduceCheck.setOpaque(false);

        // The inner form stacks, from top to bottom: the transaction number, the date and supplier
        // row, the officer and invoice row, the item table, the deplete check box and the remarks
        // area.
        javax.swing.GroupLayout fullSettingsFormPanelLayout = new javax.swing.GroupLayout(fullSettingsFormPanel);
        fullSettingsFormPanel.setLayout(fullSettingsFormPanelLayout);
        // Horizontally the item table starts at 858 pixels and can grow to any width. The date and
        // officer column sits to the left of the supplier and invoice combos, the preview toolbar
        // and the search field.
        fullSettingsFormPanelLayout.setHorizontalGroup(
            fullSettingsFormPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(fullSettingsFormPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(fullSettingsFormPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(fullSettingsFormPanelLayout.createSequentialGroup()
                        .addComponent(reduceCheck)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(inputTableView, javax.swing.GroupLayout.DEFAULT_SIZE, 858, Short.MAX_VALUE)
                    .addGroup(fullSettingsFormPanelLayout.createSequentialGroup()
                        .addComponent(questionLabel4, javax.swing.GroupLayout.PREFERRED_SIZE, 89, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(transactionNoLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(fullSettingsFormPanelLayout.createSequentialGroup()
                        .addGroup(fullSettingsFormPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(arrivalDateField, javax.swing.GroupLayout.PREFERRED_SIZE, 173, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(questionLabel6, javax.swing.GroupLayout.PREFERRED_SIZE, 164, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(questionLabel2, javax.swing.GroupLayout.DEFAULT_SIZE, 259, Short.MAX_VALUE)
                            .addComponent(staffSignOutCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(fullSettingsFormPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(catTwoLabel4)
                            .addGroup(fullSettingsFormPanelLayout.createSequentialGroup()
                                .addComponent(shelfLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 193, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, Short.MAX_VALUE))
                            .addGroup(fullSettingsFormPanelLayout.createSequentialGroup()
                                .addGroup(fullSettingsFormPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                    .addComponent(invoiceRecordCombo, 0, 357, Short.MAX_VALUE)
                                    .addComponent(supplierOptionCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jToolBar10, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(searchInvoiceField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                    .addComponent(productRemarksAreaScroll, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(questionLabel3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertically, only the item table absorbs spare height, from a preferred 347 pixels. The
        // remarks area stays at 37 pixels and the supplier combo at 22.
        fullSettingsFormPanelLayout.setVerticalGroup(
            fullSettingsFormPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, fullSettingsFormPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(fullSettingsFormPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(questionLabel4)
                    .addComponent(transactionNoLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(fullSettingsFormPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(fullSettingsFormPanelLayout.createSequentialGroup()
                        .addComponent(questionLabel6)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(arrivalDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(fullSettingsFormPanelLayout.createSequentialGroup()
                        .addComponent(catTwoLabel4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(supplierOptionCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(fullSettingsFormPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(fullSettingsFormPanelLayout.createSequentialGroup()
                        .addGroup(fullSettingsFormPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(questionLabel2)
                            .addComponent(shelfLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(6, 6, 6)
                        .addComponent(staffSignOutCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(fullSettingsFormPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                        .addComponent(searchInvoiceField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jToolBar10, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(invoiceRecordCombo, javax.swing.GroupLayout.Alignment.TRAILING)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(inputTableView, javax.swing.GroupLayout.DEFAULT_SIZE, 347, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(reduceCheck)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(questionLabel3)
                .addGap(7, 7, 7)
                .addComponent(productRemarksAreaScroll, javax.swing.GroupLayout.PREFERRED_SIZE, 37, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        okButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/arrow_left24_green1.png"))); // NOI18N
        okButton.setText("Post Supplier Return");
        okButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        okButton.setOpaque(false);
        // Routed to okButtonActionPerformed, which checks the officer and supplier before closing.
        okButton.addActionListener(this);
        jToolBar1.add(okButton);
        jToolBar1.add(jSeparator4);

        cancelButton.setText("Cancel");
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelButton.setOpaque(false);
        // Routed to cancelButtonActionPerformed, which closes without any checks.
        cancelButton.addActionListener(this);
        jToolBar1.add(cancelButton);

        // The outer panel places the heading above the form and the OK and Cancel toolbar below
        // it.
        javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(fullSettingsFormPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
            .addComponent(questionLabel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The heading is 24 pixels high and the toolbar 25, with an 18 pixel gap under the
        // toolbar. The form between them takes the remaining height.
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

        // This panel fills itself with the outer panel in both directions, so resizing the host
        // window resizes the whole form.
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

    @Override
    public void actionPerformed(ActionEvent evt) {
        // Sources are compared by reference, so only the component instances created in
        // initComponents match. An event from any other source is ignored.
        if (evt.getSource() == this.arrivalDateField) {
            arrivalDateFieldActionPerformed(evt);
        }
        else if (evt.getSource() == this.listItemsForInvoiceButton) {
            listItemsForInvoiceButtonActionPerformed(evt);
        } else if (evt.getSource() == this.searchInvoiceField) {
            searchInvoiceFieldActionPerformed(evt);
        }
        else if (evt.getSource() == this.okButton) {
            okButtonActionPerformed(evt);
        }
        else if (evt.getSource() == this.cancelButton) {
            cancelButtonActionPerformed(evt);
        }
    }

    @Override
    public void focusGained(FocusEvent evt) {
        // Only the search field acts on focus. The two combo handlers do nothing.
        if (evt.getSource() == this.supplierOptionCombo) {
            supplierOptionComboFocusGained(evt);
        } else if (evt.getSource() == this.invoiceRecordCombo) {
            invoiceRecordComboFocusGained(evt);
        } else if (evt.getSource() == this.searchInvoiceField) {
            searchInvoiceFieldFocusGained(evt);
        }
    }

    @Override
    public void focusLost(FocusEvent evt) {
    }

    @Override
    public void itemStateChanged(ItemEvent evt) {
        // A JComboBox fires one ItemEvent on deselect and one on select, so changing from one item
        // to another reaches these handlers twice. Both handlers read the combo's current
        // selection rather than the event's item, so each call works on the new item.
        if (evt.getSource() == this.supplierOptionCombo) {
            supplierOptionComboItemStateChanged(evt);
        } else if (evt.getSource() == this.invoiceRecordCombo) {
            invoiceRecordComboItemStateChanged(evt);
        }
    }

    private void okButtonActionPerformed(ActionEvent evt) {
        // The officer is checked before the supplier, so with both missing the user sees only the
        // officer alert. Each failed check returns with cancelled unchanged and the window still
        // open.
        UserKeys connection = this.getOfficerSignin();
        if (connection == null) {
            NiceDialogInteractionManager.alertInfo(L.say("Invalid Please Select The Officer Account", ""));
            return;
        }
        if (supplierOptionCombo.getSelectedItem() == null) {
            NiceDialogInteractionManager.alertInfo(getParentUI(), "Please provide a supplier account to debit its payables");
            return;
        }
        // cancelled is cleared before the window is hidden, so any code that resumes after the
        // dialog closes already sees a submitted state.
        this.cancelled = false;
        parentUI.setVisible(false);
    }

    private void cancelButtonActionPerformed(ActionEvent evt) {
        // Marks the form cancelled and hides the host window. No field is cleared, so the getters
        // still return what was entered.
        this.cancelled = true;
        parentUI.setVisible(false);
    }

    private void arrivalDateFieldActionPerformed(ActionEvent evt) {
    }

    private void supplierOptionComboItemStateChanged(ItemEvent evt) {
        // sup is null when the combo has no selection. On every call the invoice combo gets a new
        // model built from that supplier's purchase invoices, replacing the earlier model and its
        // selection.
        Supplier sup = ((Supplier) supplierOptionCombo.getSelectedItem());
        invoiceRecordCombo.setModel(new StandardComboModel<StoreSupply>(new ListAllPurchaseInvoicesOperation.ListAllPurchaseOrdersfromSupplierOperation(sup)));
    }

    private void supplierOptionComboFocusGained(FocusEvent evt) {
    }

    private void invoiceRecordComboItemStateChanged(ItemEvent evt) {
        // With no invoice selected nothing happens, so the table keeps its previous rows.
        StoreSupply supply = (StoreSupply) invoiceRecordCombo.getSelectedItem();
        if (supply != null) {
            ListAllItemsUnderPurchaseOrderOperation.ListAllShopItemsUnderPurchaseOrderOperation itemsrec = new ListAllItemsUnderPurchaseOrderOperation.ListAllShopItemsUnderPurchaseOrderOperation(supply);
            // The query runs on the event thread, so the form waits while the items load. The
            // result then replaces the rows of the model stored by setModels.
            List<ShopItemView> items = itemsrec.operate();
            System.out.println("Items: " + items);

            (tModel).setDataList(items);
        }
    }

    private void invoiceRecordComboFocusGained(FocusEvent evt) {
    }

    private void listItemsForInvoiceButtonActionPerformed(ActionEvent evt) {
        // Shows the selected invoice's items in a separate 1000 by 600 report dialog and leaves
        // this form's table as it is. With no invoice selected the button does nothing.
        StoreSupply supply = (StoreSupply) invoiceRecordCombo.getSelectedItem();
        if (supply != null) {
            ListAllItemsUnderPurchaseOrderOperation itemsrec = new ListAllItemsUnderPurchaseOrderOperation(supply);
            DirectMiniNewStockReportTableModel dstock = new DirectMiniNewStockReportTableModel(supply, itemsrec);
            TableReportPlainPanel cashierReportTable = new TableReportPlainPanel(dstock);
            NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
            ops.viewDataBeforeContinue(cashierReportTable, 1000, 600, true);
        }
    }

    private void searchInvoiceFieldActionPerformed(ActionEvent evt) {
        // The list is read on the event thread before the worker starts. The worker then scans
        // that list and reads the search text each time it compares.
        final List<ShopItemView> items = this.tModel.getCurrentItemList();
        Runnable run = new Runnable() {
            @Override
            public void run() {
                // index tracks each item's position in the list, and that position is the row
                // passed to scrollToVisible.
                int index = 0;
                for (ShopItemView item : items) {
                    // String.contains is case sensitive and matches anywhere in the text. An empty
                    // search text matches the first item, so the table scrolls to row 0. For a
                    // search of 12 that matches barcode 0012 on the third item, index is 2 and row
                    // 2 is scrolled into view.
                    if (item.getItemDescription().contains(searchInvoiceField.getText()) || item.getBarcode().contains(searchInvoiceField.getText())) {
                        final int uindex = index;
                        // Scrolling touches Swing components, so it is posted back to the event
                        // thread. uindex is a final copy because the anonymous class cannot
                        // capture the changing index.
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                inputTableView.scrollToVisible(uindex, uindex);
                            }
                        });
                        // Only the first match is shown. Reaching a later match needs a more
                        // specific search text.
                        break;
                    }
                    index++;
                }
            }
        };
        // The scan runs on a new thread each time Enter is pressed, so the event thread stays free
        // while a long list is searched.
        new Thread(run).start();
    }

    private void searchInvoiceFieldFocusGained(FocusEvent evt) {
        // Selecting everything lets the user overwrite the "Search Invoice..." prompt or the last
        // search in one keystroke.
        this.searchInvoiceField.selectAll();
    }

    @Override
    public List<ShopItemView> inputAfterSubmit() {
        // Only rows with an invoice volume above zero are returned, in list order, in a new list.
        // For rows with volumes 2, 0 and 0.5, the result holds the first and third. Rows with zero
        // or negative volume are left out, and an empty table yields an empty list.
        List<ShopItemView> changes = this.tModel.getCurrentItemList();
        List<ShopItemView> changesArr = new ArrayList();
        for (ShopItemView change : changes) {
            if (change.getInvoiceVolume() > 0.0) {
                changesArr.add(change);
            }
        }
        return changesArr;
    }
    /**
     * Starts true, so closing the window by any means other than a successful OK reports the form
     * as cancelled.
     */
    private boolean cancelled = true;
    /**
     * The host window hidden by the OK and Cancel handlers. It is null until setParentUI is
     * called.
     */
    private Window parentUI;

    @Override
    public boolean cancelAction() {
        // Reports the last outcome. Before the window closes it returns true unless OK has already
        // passed its checks.
        return this.cancelled;
    }

    @Override
    public void resetPanel() {

    }

    @Override
    public void initResources(List<ShopItemView> initModel) {

    }

    @Override
    public void setParentUI(Window parent) {
        // Must be called before OK or Cancel is pressed, since both handlers call setVisible on
        // this window.
        this.parentUI = parent;
    }

    @Override
    public Fadable formPanel() {
        // Returns this panel as the component the host displays.
        return this;
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private DatePicker arrivalDateField;
    private FadeButton cancelButton;
    private javax.swing.JLabel catTwoLabel4;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel fullSettingsFormPanel;
    /**
     * Shows the rows of the model passed to setModels and reports cell edits to this panel.
     */
    private com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel inputTableView;
    /**
     * Holds StoreSupply items. It gets a new model each time the supplier selection changes.
     */
    private javax.swing.JComboBox invoiceRecordCombo;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JToolBar.Separator jSeparator4;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JToolBar jToolBar10;
    private javax.swing.JButton listItemsForInvoiceButton;
    private FadeButton okButton;
    private javax.swing.JCheckBox printStorePermitCheck;
    private javax.swing.JTextArea productRemarksArea;
    private javax.swing.JScrollPane productRemarksAreaScroll;
    private javax.swing.JLabel questionLabel;
    private javax.swing.JLabel questionLabel2;
    private javax.swing.JLabel questionLabel3;
    private javax.swing.JLabel questionLabel4;
    private javax.swing.JLabel questionLabel6;
    private javax.swing.JCheckBox reduceCheck;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField searchInvoiceField;
    private javax.swing.JLabel shelfLabel;
    private javax.swing.JComboBox staffSignOutCombo;
    /**
     * Holds Supplier items loaded by ListSupplierOperation in the constructor.
     */
    private javax.swing.JComboBox supplierOptionCombo;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    /**
     * Shows the transaction number fixed in the constructor.
     */
    private javax.swing.JLabel transactionNoLabel;
    private javax.swing.JCheckBox viaExcelFormatCheck;
    private javax.swing.JCheckBox viaHarmonyFormatCheck;
    // End of variables declaration//GEN-END:variables
    private ContextTableModel<ShopItemView> tModel;

    public void setQuestion(String q4Table, String q4Combo) {

    }
}
