/*
 * Builds and runs a Swing form for issuing inventory stock from the store to a staff member. The
 * constructor lays out the widgets, obtains a counter record for the key STOCK_OUT and fixes a
 * transaction number made from the licence shop id and a five-digit zero-padded count. The caller
 * must call setModels before the toolbar or OK button is used, because it installs the table model
 * and context manager those handlers read, and setParentUI before OK or Cancel, which hide that
 * window. All button events pass through actionPerformed; after the window hides, the caller reads
 * cancelAction, inputAfterSubmit and the getters.
 */
package com.daldevex.salespoint.gui.desktop.inventory.audit;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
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
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryItemPickTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.AtomicDataCounterOperation;
import com.michaelbaranov.microba.calendar.DatePicker;

import ha.lang.L;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;

public class StaffIssueStockOutTablePanel<T> extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<List<ShopItemView>>, ActionListener, CellUpdatingListener, TableContextTriggerListener<ShopItemView> {

    /**
     * Set once in the constructor and final, so one panel keeps one number for its whole life; the
     * same value is shown in transactionNoLabel and returned by getTransactionNo.
     */
    private final String stockOutTransactionNo;
    /**
     * Null until setModels runs; the add, remove, clear, reset and OK handlers all dereference it
     * and throw NullPointerException if it was never set.
     */
    private GenericInventoryTableModel tModel; 

    /**
     * Created in setModels on the table built there; the Remove Selected handler asks it for the
     * currently presented row object.
     */
    private StaffIssueStockOutTablePanel<T>.ItemTableController control;

    private JButton addFromInventoryButton;
    /**
     * Despite its name, this picker holds the date of the stock-out transaction that
     * getDateOfStockOut returns.
     */
    private DatePicker arrivalDateField;
    private FadeButton cancelButton;
    private JButton deleteSelectButton;
    private TGrayThemeSimplePanel fullSettingsFormPanel;
    private PlainWhiteEditableTablePanel inputTableView;
    private JMenuItem jMenuItem1;
    private JPopupMenu jPopupMenu1;
    private JSeparator jSeparator3;
    private JToolBar.Separator jSeparator4;
    private JTabbedPane jTabbedPane1;
    private JToolBar jToolBar1;
    private JToolBar jToolBar3;
    private FadeButton okButton;
    private JCheckBox printStorePermitCheck;
    /**
     * Raw combo whose model is replaced in the constructor; getReceivingOfficer casts its
     * selection to UserKeys, so every item it holds must be a UserKeys.
     */
    private JComboBox productReceiverOfficerCombo;
    private JTextArea productRemarksArea;
    private JScrollPane productRemarksAreaScroll;
    private JLabel questionLabel;
    private JLabel questionLabel2;
    private JLabel questionLabel3;
    private JLabel questionLabel4;
    private JLabel questionLabel6;
    private JButton removeAllButton;
    private JButton removeAllButton1;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private JLabel transactionNoLabel;
    /**
     * Its ticked state is reported under key "1" by getBooleanMap.
     */
    private JCheckBox viaExcelFormatCheck;
    /**
     * Its ticked state is reported under key "2" by getBooleanMap.
     */
    private JCheckBox viaHarmonyFormatCheck;

    /**
     * Delegates with displayMode false, so the OK button keeps the "Move Stock To Production Now"
     * label set in initComponents.
     */
    public StaffIssueStockOutTablePanel() {
        this(false);
    }

    /**
     * displayMode changes only the OK button's text to the translated "OK"; validation and closing
     * behave the same in both modes.
     */
    public StaffIssueStockOutTablePanel(boolean displayMode) {
        // Must run first, since every widget field is null until initComponents creates it.
        initComponents();
        if (displayMode) {
            okButton.setText(L.say("OK", ""));
        }

        // Replaces the default model built in initComponents so the combo lists user accounts for
        // the receiving officer.
        productReceiverOfficerCombo.setModel(new UserKeyComboModel());
        // Runs on every construction, display mode included, so each new panel asks the counter
        // operation for a fresh STOCK_OUT record.
        AtomicRecordCounter arc = new AtomicDataCounterOperation("STOCK_OUT").operate();
        // Unboxed by intValue below, so a null sequence would throw NullPointerException here in
        // the constructor.
        Long count = arc.getCountSequence();
        //Left pad with leading zeros
        String padded = CommonDataUtils.padNumWithZeroBefore(count.intValue(), 5);
        // The licence from the application context supplies the shop id that prefixes the
        // transaction number.
        LINT l = UIContext.get().getLicense();
        String storeId = l.getShopId();
        // For example, a shop id of S1 and a padded count of 00042 give the transaction number
        // S100042; the number has no separator between the two parts.
        stockOutTransactionNo = storeId + padded;
        transactionNoLabel.setText(stockOutTransactionNo);
    }

    /**
     * Call once the model exists and before the user works the form; the table view is configured
     * with the model and this panel, and the controller is built afterwards because it needs the
     * table that this configuration produces.
     */
    public void setModels(GenericInventoryTableModel tModel) {
        this.tModel = tModel;
        this.inputTableView.configureTable(true, false, tModel, this);
        // getCurrentTable is read only after configureTable, so the controller binds to the
        // configured table together with the popup menu and its item.
        this.control = new ItemTableController(this.inputTableView.getCurrentTable(), this.jPopupMenu1, this.jMenuItem1);
        // Routes double-click and Enter events to this panel's onItemDoubleClicked and
        // onEnterPressed, both of which do nothing.
        this.control.setTriggerListener(this);
        // Called last, after the trigger listener is set, so the controller starts with its
        // listener already in place.
        control.configure();
    }

    public void setStockOutMode(AuditTypes at) {
    }

    /**
     * Context manager for the item table: it ties the popup menu to the table, logs right clicks,
     * and tracks the current row object that deleteSelectButtonActionPerformed removes; its
     * selection hooks take no action.
     */
    private final class ItemTableController extends DefaultHATableContextManager<ShopItemView> {
 
        public ItemTableController(JTable refTable, JPopupMenu nodeContext, JMenuItem nodePointer) {
            super(refTable, nodeContext, nodePointer);
        }
 
        @Override
        protected void onRightClicked(ShopItemView obj, int row, int col) {
            // Only logs; the right-click override opens no dialog and changes no data.
            Global.log(this, "Right Clicked");
        }

        @Override
        protected void onSelectionMade(ShopItemView obj) { 
        }

        public void onSelectionCleared() {
        }

        @Override
        protected void onSelectionMade(ShopItemView obj, int row, int col) {
        }
    }

    /**
     * Replaces only the heading text, which defaults to "Inventory Store-To-Staff Issue Form"; the
     * heading icon set in initComponents stays.
     */
    public void setSpecialHeading(String info) {
        questionLabel.setText(info);
    }

    /**
     * True when the receipt-printing box is ticked; the panel itself prints nothing and leaves
     * that to the caller.
     */
    public boolean isPrintDoc() {
        return this.printStorePermitCheck.isSelected();
    }

    @Override
    public void onItemDoubleClicked(ShopItemView item, int row, int col) {
    }

    @Override
    public void onEnterPressed(ShopItemView item, int row, int col) {
    }

    /**
     * Returns RAW_PROCESSING whatever the user has entered; no widget on this form selects the
     * type.
     */
    public AuditTypes getStockOutType() {
        return AuditTypes.RAW_PROCESSING;
    }

    public Supplier getStockOutSupplier() {
        return null;
    }

    /**
     * Returns null when no officer is selected, which the OK handler checks for before anything
     * else.
     */
    public UserKeys getReceivingOfficer() {
        return (UserKeys) this.productReceiverOfficerCombo.getSelectedItem();
    }

    public Date getDateOfStockOut() {
        return this.arrivalDateField.getDate();
    }

    /**
     * Always the number fixed in the constructor, identical to the text of transactionNoLabel.
     */
    public String getTransactionNo() {
        return this.stockOutTransactionNo;
    }

    /**
     * Raw text of the remarks area, returned as typed and possibly empty.
     */
    public String getRemarks() {
        return productRemarksArea.getText();
    }

    public void setBooleanNames(String tag, String label) {
        if (tag.equalsIgnoreCase("1")) {}
    }

    /**
     * Builds a new map on each call, keyed "1" for the Excel box and "2" for the Harmony box; with
     * only the Excel box ticked the result is {"1"=true, "2"=false}.
     */
    public Map<String, Boolean> getBooleanMap() {
        Map<String, Boolean> imap = new HashMap<String, Boolean>();
        imap.put("1", this.viaExcelFormatCheck.isSelected());
        imap.put("2", this.viaHarmonyFormatCheck.isSelected());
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

        jSeparator3 = new JSeparator();
        viaHarmonyFormatCheck = new JCheckBox();
        viaExcelFormatCheck = new JCheckBox();
        printStorePermitCheck = new JCheckBox();
        jTabbedPane1 = new JTabbedPane();
        jPopupMenu1 = new JPopupMenu();
        jMenuItem1 = new JMenuItem();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        questionLabel = new JLabel();
        fullSettingsFormPanel = new TGrayThemeSimplePanel();
        questionLabel6 = new JLabel();
        arrivalDateField = new DatePicker();
        productReceiverOfficerCombo = new JComboBox<>();
        questionLabel2 = new JLabel();
        productRemarksAreaScroll = new JScrollPane();
        productRemarksArea = new JTextArea();
        questionLabel3 = new JLabel();
        jToolBar3 = new JToolBar();
        addFromInventoryButton = new JButton();
        deleteSelectButton = new JButton();
        removeAllButton = new JButton();
        removeAllButton1 = new JButton();
        // Generic over ShopItemView, matching the item type the controller and table model handle.
        inputTableView = new PlainWhiteEditableTablePanel<ShopItemView>();
        jToolBar1 = new JToolBar();
        okButton = new FadeButton();
        jSeparator4 = new JToolBar.Separator();
        cancelButton = new FadeButton();
        questionLabel4 = new JLabel();
        transactionNoLabel = new JLabel();

        viaHarmonyFormatCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        viaHarmonyFormatCheck.setText("<html>Get Stock Out Data Via Harmony Format (requires another Store Harmony at Destination)</html>");
        // The names "2" and "1" match the keys in getBooleanMap, but that method reads the check
        // boxes directly, so these names do not feed the map.
        viaHarmonyFormatCheck.setName("2"); // NOI18N
        viaHarmonyFormatCheck.setOpaque(false);

        viaExcelFormatCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        viaExcelFormatCheck.setText("Get Stock Out Data Via Excel Format");
        viaExcelFormatCheck.setName("1"); // NOI18N
        viaExcelFormatCheck.setOpaque(false);

        printStorePermitCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        printStorePermitCheck.setText("Print Stock Out Transaction Receipt");
        // Shares the name "1" with the Excel box; nothing shown looks components up by name, so
        // the duplicate has no effect on getBooleanMap.
        printStorePermitCheck.setName("1"); // NOI18N
        printStorePermitCheck.setOpaque(false);

        jMenuItem1.setText("jMenuItem1");
        jPopupMenu1.add(jMenuItem1);

        setApplyTranspenrencyPanel(false);
        setThemeKey("FFFFFF");

        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(5, 5, 1, 5));

        questionLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        // getResource returns null for a missing image and ImageIcon then throws
        // NullPointerException, so every icon path here must exist on the classpath or
        // construction fails.
        questionLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/delegate24.png"))); // NOI18N
        questionLabel.setText("Inventory Store-To-Staff Issue Form");
        questionLabel.setBorder(BorderFactory.createEmptyBorder(6, 5, 6, 1));

        questionLabel6.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        questionLabel6.setText("Date of Stock Out Transaction");

        arrivalDateField.setBackground(new Color(255, 255, 255));
        arrivalDateField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // This panel is the listener for the picker and every button, and actionPerformed tells
        // the sources apart.
        arrivalDateField.addActionListener(this);

        productReceiverOfficerCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        productReceiverOfficerCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        questionLabel2.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        questionLabel2.setText("Production/Receiving Officer");

        productRemarksArea.setColumns(15);
        productRemarksArea.setFont(UIFonts.get("SEGOE_UI_0_14")); // NOI18N
        productRemarksArea.setLineWrap(true);
        productRemarksArea.setRows(4);
        productRemarksArea.setWrapStyleWord(true);
        productRemarksArea.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        productRemarksAreaScroll.setViewportView(productRemarksArea);

        questionLabel3.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        questionLabel3.setText("Remarks");

        jToolBar3.setFloatable(false);
        jToolBar3.setOpaque(false);

        addFromInventoryButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        addFromInventoryButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/add16.png"))); // NOI18N
        addFromInventoryButton.setText("Add Stock Items..");
        addFromInventoryButton.setFocusable(false);
        addFromInventoryButton.setOpaque(false);
        addFromInventoryButton.addActionListener(this);
        jToolBar3.add(addFromInventoryButton);

        deleteSelectButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        deleteSelectButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png"))); // NOI18N
        deleteSelectButton.setText("Remove Selected");
        deleteSelectButton.setFocusable(false);
        deleteSelectButton.setOpaque(false);
        deleteSelectButton.addActionListener(this);
        jToolBar3.add(deleteSelectButton);

        removeAllButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        removeAllButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/back16.png"))); // NOI18N
        removeAllButton.setText("Clear All");
        removeAllButton.setFocusable(false);
        removeAllButton.setOpaque(false);
        removeAllButton.addActionListener(this);
        jToolBar3.add(removeAllButton);

        removeAllButton1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        removeAllButton1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/back16.png"))); // NOI18N
        removeAllButton1.setText("Reset All");
        removeAllButton1.setFocusable(false);
        removeAllButton1.setOpaque(false);
        removeAllButton1.addActionListener(this);
        jToolBar3.add(removeAllButton1);

        GroupLayout fullSettingsFormPanelLayout = new GroupLayout(fullSettingsFormPanel);
        fullSettingsFormPanel.setLayout(fullSettingsFormPanelLayout);
        fullSettingsFormPanelLayout.setHorizontalGroup(fullSettingsFormPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(fullSettingsFormPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(fullSettingsFormPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(inputTableView, GroupLayout.DEFAULT_SIZE, 606, Short.MAX_VALUE)
                    .addGroup(fullSettingsFormPanelLayout.createSequentialGroup()
                        .addGroup(fullSettingsFormPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(arrivalDateField, GroupLayout.PREFERRED_SIZE, 173, GroupLayout.PREFERRED_SIZE)
                            .addComponent(questionLabel6))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(fullSettingsFormPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(fullSettingsFormPanelLayout.createSequentialGroup()
                                .addComponent(questionLabel2, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, Short.MAX_VALUE))
                            .addComponent(productReceiverOfficerCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addComponent(productRemarksAreaScroll)
                    .addGroup(fullSettingsFormPanelLayout.createSequentialGroup()
                        .addComponent(questionLabel3, GroupLayout.PREFERRED_SIZE, 164, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(jToolBar3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        fullSettingsFormPanelLayout.setVerticalGroup(fullSettingsFormPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, fullSettingsFormPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(fullSettingsFormPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(fullSettingsFormPanelLayout.createSequentialGroup()
                        .addComponent(questionLabel6)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(arrivalDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(fullSettingsFormPanelLayout.createSequentialGroup()
                        .addComponent(questionLabel2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(productReceiverOfficerCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(questionLabel3)
                .addGap(7, 7, 7)
                .addComponent(productRemarksAreaScroll, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(inputTableView, GroupLayout.DEFAULT_SIZE, 201, Short.MAX_VALUE)
                .addContainerGap())
        );

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        okButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/arrow_left24_green1.png"))); // NOI18N
        // Replaced by the translated "OK" when the panel is built in display mode.
        okButton.setText("Move Stock To Production Now");
        okButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        okButton.setOpaque(false);
        okButton.addActionListener(this);
        jToolBar1.add(okButton);
        jToolBar1.add(jSeparator4);

        cancelButton.setText("Cancel");
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(this);
        jToolBar1.add(cancelButton);

        questionLabel4.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        questionLabel4.setText("Transaction No");

        transactionNoLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        // Placeholder that the constructor overwrites with the transaction number right after
        // initComponents returns.
        transactionNoLabel.setText("---");

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(fullSettingsFormPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(questionLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(questionLabel4, GroupLayout.PREFERRED_SIZE, 107, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(transactionNoLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addComponent(questionLabel, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(questionLabel4)
                    .addComponent(transactionNoLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(fullSettingsFormPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18))
        );

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Matches the event source by identity against each of the seven registered components and
     * calls that component's handler; events from any other source are ignored, and the date
     * picker's handler does nothing.
     */
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == arrivalDateField) {
            arrivalDateFieldActionPerformed(evt);
        }
        else if (evt.getSource() == addFromInventoryButton) {
            addFromInventoryButtonActionPerformed(evt);
        }
        else if (evt.getSource() == deleteSelectButton) {
            deleteSelectButtonActionPerformed(evt);
        }
        else if (evt.getSource() == removeAllButton) {
            removeAllButtonActionPerformed(evt);
        }
        else if (evt.getSource() == removeAllButton1) {
            removeAllButton1ActionPerformed(evt);
        }
        else if (evt.getSource() == okButton) {
            okButtonActionPerformed(evt);
        }
        else if (evt.getSource() == cancelButton) {
            cancelButtonActionPerformed(evt);
        }
    }

    /**
     * Every check that fails shows a message and returns, leaving cancelled unchanged and the
     * window open; only passing every check in order marks the form accepted.
     */
    private void okButtonActionPerformed(ActionEvent evt) {
        UserKeys receivingStaffAccount = getReceivingOfficer();
        // Loaded before the officer check because it is needed later, both for the same-account
        // rule and for the acceptance prompt.
        UserKeys postingStaff = UIContext.get().loadCurrentUser();
        if (receivingStaffAccount == null) {
            NiceDialogInteractionManager.alertInfo(L.say("Invalid Please Select The Officer Account", ""));
            return;
        }

        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        AuditTypes exitType = getStockOutType();
        if (exitType == null) {
            NiceDialogInteractionManager.alertInfo(L.say("Please select a stock out type", ""));
            return;
        }

        // The model's current item list, so tModel must already be set; an empty list passes the
        // volume loop with nothing to check.
        List<ShopItemView> items = inputAfterSubmit();
        for (ShopItemView item : items) {
            // The first item with a volume of zero or less, for example 0.0 or -2.0, stops
            // submission and is named in the alert.
            if (item.getInvoiceVolume() <= 0.0) {
                NiceDialogInteractionManager.alertInfo(L.say("#1 not assigned any volume", item.getItemDescription()));
                return;
            }
        }

        // Asks for approval by an account holding the ADMIN_can_audit_stock permission, naming the
        // receiving officer's first name in the prompt.
        UIContext.AuthOperation verifyr = ops.authenticateRecBeforeContinue(L.say("Approve Issue of Stock to #1", receivingStaffAccount.getFirstname()), new String[]{"ADMIN_can_audit_stock"});
        if (!verifyr.isSuccessful()) {
            ops.notifyBeforeClosing(L.say("Unable to approve this issue due to lack of authorization as a stock auditor", ""));
            return;
        }

        // A receiver that is not an admin may not be the posting user; admin receivers skip this
        // rule, so an admin may issue stock to their own account.
        if (!receivingStaffAccount.isAdmin()) {
            if (receivingStaffAccount.equals(postingStaff)) {
                ops.notifyBeforeClosing(L.say("Unable to approve this issue to same authorizing account", ""));
                return;
            }
        }

        // Second authentication, made for the receiving officer's account, confirms that they
        // accept the stock from the posting user named in the prompt.
        boolean verify2 = UIContext.get().quickAuthenticateUserBeforeContinue(L.say("Agree to accepting stock from #1", postingStaff.getFirstname()), null, receivingStaffAccount);
        if (!verify2) {
            ops.notifyBeforeClosing(L.say("Unable to approve this issue because of authentication. check username and password", ""));
            return;
        }
        // Reached only after both authentications pass; parentUI must have been set through
        // setParentUI or hiding it throws NullPointerException.
        cancelled = false;
        this.parentUI.setVisible(false);
    }

    /**
     * Marks the form cancelled and hides the parent window without validation; like OK, it needs
     * setParentUI to have been called.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {
        cancelled = true;
        this.parentUI.setVisible(false);
    }

    private void arrivalDateFieldActionPerformed(ActionEvent evt) {
    }

    /**
     * Opens the item picker in a 900 by 450 dialog; a null result leaves the table unchanged, and
     * any other list is added to the model.
     */
    private void addFromInventoryButtonActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        InventoryItemPickTablePanel ipick = new InventoryItemPickTablePanel();
        // The cast is unchecked, so the picker must return a List of ShopItemView for later reads
        // of the items to succeed.
        List<ShopItemView> viewList=(List<ShopItemView>)  ops.takeInputBeforeContinue(ipick, 900, 450);
        Global.log(this, viewList);
        if (viewList != null) {
            this.tModel.addItemsToList(viewList);
        }
    }

    /**
     * Removes the row object the controller currently presents; nothing happens when there is
     * none.
     */
    private void deleteSelectButtonActionPerformed(ActionEvent evt) {
        ShopItemView view = this.control.getPresentObject();
        if (view != null) {
            this.tModel.deleteEntry(view);
        }

    }

    /**
     * Clear All calls resetInvoices and then cleanUp on the model, whereas Reset All below calls
     * only resetInvoices.
     */
    private void removeAllButtonActionPerformed(ActionEvent evt) {
        this.tModel.resetInvoices();
        this.tModel.cleanUp();

    }

    private void removeAllButton1ActionPerformed(ActionEvent evt) {
        this.tModel.resetInvoices();
    }
 
    /**
     * Returns the model's current item list; the OK handler validates this same list before
     * accepting the form.
     */
    public List<ShopItemView> inputAfterSubmit() {
        return this.tModel.getCurrentItemList();
    }

    /**
     * Starts true, so hiding the window by any route other than a fully successful OK reports the
     * form as cancelled.
     */
    private boolean cancelled=true;

    /**
     * Meaningful once the parent window is hidden: true after Cancel or an unfinished OK, false
     * only after every OK check passed.
     */
    public boolean cancelAction() {
        return this.cancelled;
    }

    public void resetPanel() {
    }

    public void initResources(List<ShopItemView> initModel) {
    } 

    public void setQuestion(String q4Table, String q4Combo) {
    }

    /**
     * The window that OK and Cancel hide; null until setParentUI is called.
     */
    private Window parentUI;

    public void setParentUI(Window parent) {
        this.parentUI=parent;
    }

    /**
     * Returns this panel itself as the form's Fadable component.
     */
    public Fadable formPanel() {
        return this;
    }
}
