/*
 * Builds and runs a form for issuing inventory items to a virtual store: it collects an item
 * table, a destination, a receiving staff account, a date, remarks, a markup rate and option
 * checkboxes, then runs a check and two approval steps before closing. After the constructor, the
 * caller must supply the table and destination combo models (setModels), the engine that takes
 * pricing changes (setDelops), the tracking id (setDelegateId) and the host window (setParentUI),
 * because the event handlers use all of them. Every button, box and field routes its events back
 * to this panel, which dispatches by event source. When the host window closes, the caller reads
 * cancelAction, inputAfterSubmit and the getters to act on the result.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.sending;

import com.daldevex.data.operations.Global;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.accounts.hr.UserKeyComboModel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.DelegateOps;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryItemPickTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.DelegateViewInventoryModelEngine;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.VirtualDelegateViewInventoryModelEngine;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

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

import javax.swing.ComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

/**
 * The panel is its own listener for actions, focus, item changes, cell edits, realtime input and
 * table context triggers. actionPerformed, focusGained, focusLost and itemStateChanged each
 * compare the event source by identity and forward it to the matching private handler.
 */
public class StockIssueToVirtualStoreTablePanel<T> extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<List<ShopItemView>>, ActionListener, CellUpdatingListener, FocusListener, ItemListener, InputFeedbackListener, TableContextTriggerListener<ShopItemView> {

    /**
     * Tracking id for this transfer. It is shown in trackingNoLabel, set as the freight number on
     * the DelegateOps built at submit, passed to the pre-verification step, and used as the last
     * segment of the route text.
     */
    private String delegateId;
    /**
     * Context manager bound to the item table. The delete button reads the row it currently points
     * at through getPresentObject.
     */
    private StockIssueToVirtualStoreTablePanel<T>.ItemTableController control;
    /**
     * Table model holding the items being issued. It stays null until setModels runs, and every
     * table button, the destination combo and the OK handler dereference it.
     */
    private GenericInventoryTableModel imodel;
    /**
     * Engine that receives the markup rate and the cost-price swap flag as the user changes them.
     * It stays null until setDelops is called.
     */
    private DelegateViewInventoryModelEngine delops;

    /**
     * Creates new form
     */
    public StockIssueToVirtualStoreTablePanel() {
        // Delegates with displayMode false, so the OK button keeps the "Transfer Now" text set in
        // initComponents.
        this(false);

    }

    /**
     * Returns the tracking id as last given to setDelegateId, or null before that.
     */
    public String getDelegateId() {
        return delegateId;
    }

    /**
     * Stores the id and shows it at once in the tracking label, which reads "---" until this is
     * called.
     */
    public void setDelegateId(String delegateId) {
        this.delegateId = delegateId;
        trackingNoLabel.setText(delegateId);
    }

    /**
     * initComponents must run first, because every later line uses widgets it creates. In display
     * mode only the OK button's caption changes; the behaviour of its handler stays the same.
     */
    public StockIssueToVirtualStoreTablePanel(boolean displayMode) {
        initComponents();
        if (displayMode) {
            okButton.setText(L.say("OK", new String[]{""}));
        }
        // The controller is built on the JTable that inputTableView currently shows, along with
        // the popup and its single menu item. The trigger listener is set before configure, so
        // double-click and Enter events on rows reach this panel's onItemDoubleClicked and
        // onEnterPressed.
        control = new ItemTableController(inputTableView.getCurrentTable(), jPopupMenu1, jMenuItem1);
        control.setTriggerListener(this);
        control.configure();
        // The staff combo gets its model here rather than from the caller. getReceivingOfficer and
        // getReceivingUserKeys cast its selection to UserKeys, so the model's items must be of
        // that type.
        productReceiverOfficerCombo.setModel(new UserKeyComboModel());
    }

    public void setDelops(DelegateViewInventoryModelEngine delops) {
        this.delops = delops;
    }

    /**
     * Attaches the caller's item model to the table view and the caller's destination model to the
     * combo. It must run before any table button, destination selection or OK press, since those
     * handlers dereference imodel.
     */
    public void setModels(GenericInventoryTableModel tModel, ComboBoxModel comboModel) {
        imodel = tModel;
        // Passes this panel as the listener argument, so table events come back to the cell-update
        // callbacks declared here.
        inputTableView.configureTable(true, false, tModel, this);
        destStoreCombo.setModel(comboModel);
        // Starts realtime monitoring of the markup field. Each input it reports reaches
        // onInputProvided, which forwards the value to delops, so setDelops should be called
        // before the user can type.
        markupRateField1.monitorRealtimeInput(this);

    }

    /**
     * Table context manager for the item table. Of its callbacks, only a right click does
     * anything, and it just logs; selection is read on demand through getPresentObject.
     */
    private final class ItemTableController extends DefaultHATableContextManager<ShopItemView> {

        public ItemTableController(JTable refTable, JPopupMenu nodeContext, JMenuItem nodePointer) {
            super(refTable, nodeContext, nodePointer);

        }

        @Override
        protected void onRightClicked(ShopItemView obj, int row, int col) {
            // Logs through the shared logger with this controller as the source. The clicked item
            // and its cell position are not used.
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
     * Called for each realtime input from the markup field. It reads the field's current value and
     * pushes it to delops, whatever the provider or input arguments hold.
     */
    @Override
    public void onInputProvided(JComponent provider, Object holdingobject, Object input) {
        delops.setMarkupRate(markupRateField1.getDoubleValue());
    }

    /**
     * Casts the combo selection. It returns null when nothing is selected, and throws
     * ClassCastException if the supplied combo model holds anything other than ShopConnection
     * items.
     */
    public ShopConnection getDestinationAddress() {
        return (ShopConnection) destStoreCombo.getSelectedItem();
    }

    /**
     * Same cast and result as getReceivingOfficer. Null means no staff account is selected, which
     * the OK handler rejects.
     */
    public UserKeys getReceivingUserKeys() {
        return (UserKeys) productReceiverOfficerCombo.getSelectedItem();
    }

    /**
     * Returns the raw text area content, which may be empty.
     */
    public String getRemarks() {
        return productRemarksArea.getText();
    }

    /**
     * Returns the date held by the picker at the moment of the call.
     */
    public Date getTransferDate() {
        return arrivalDateField.getDate();
    }

    /**
     * Reads the decimal field directly, not the value last pushed to delops.
     */
    public Double getMarkupRate() {
        return markupRateField1.getDoubleValue();
    }

    /**
     * The queue, swap and zero-cost boxes share buttonGroup1, so at most one of these three
     * getters returns true at a time.
     */
    public Boolean getUseQueue() {
        return queueTransferCheck.isSelected();
    }

    /**
     * True by default, because swapPricesCheck starts selected. Selecting the queue or zero-cost
     * box clears it through the button group.
     */
    public Boolean getUsePriceSwap() {
        return swapPricesCheck.isSelected();
    }

    /**
     * Flag for a zero-cost transfer. The OK handler copies it into DelegateOps as
     * setZeroCostAtDest.
     */
    public Boolean getUseZeroCost() {
        return zeroCostTransferCheck.isSelected();
    }

    public void setBooleanNames(String tag, String label) {
        if (tag.equalsIgnoreCase("1")) {

        }
    }

    @Override
    public void onItemDoubleClicked(ShopItemView obj, int row, int col) {

    }

    @Override
    public void onEnterPressed(ShopItemView obj, int row, int col) {
    }

    /**
     * Builds a new map on every call, with the keys "1" to "6" bound to the Excel,
     * transfer-format, email, push, print and local-transfer boxes, in that order. The key for
     * each box is fixed in this method and is not taken from the component's name. With default
     * settings only key "6" is true, because transferLocallyCheck starts selected.
     */
    public Map<String, Boolean> getBooleanMap() {
        Map<String, Boolean> imap = new HashMap<>();
        imap.put("1", viaExcelFormatCheck.isSelected());
        imap.put("2", viaHarmonyFormatCheck.isSelected());
        imap.put("3", viaEmailCheck.isSelected());
        imap.put("4", viaPushCheck.isSelected());
        imap.put("5", printOutItemsCheck.isSelected());
        imap.put("6", transferLocallyCheck.isSelected());
        return imap;
    }

    @Override
    public void onCellUpdated(Object value, int rowIndex, int columnIndex) {

    }

    @Override
    public void onCellUpdating(Object value, int rowIndex, int columnIndex) {

    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // All components are created first, then configured one by one, then placed by
        // GroupLayout. This way every field exists before any setter or listener registration
        // touches it.
        jSeparator3 = new javax.swing.JSeparator();
        viaEmailCheck = new javax.swing.JCheckBox();
        viaHarmonyFormatCheck = new javax.swing.JCheckBox();
        jPopupMenu1 = new javax.swing.JPopupMenu();
        jMenuItem1 = new javax.swing.JMenuItem();
        buttonGroup1 = new javax.swing.ButtonGroup();
        viaPushCheck = new javax.swing.JCheckBox();
        transferLocallyCheck = new javax.swing.JCheckBox();
        tGrayThemeSimplePanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        questionLabel = new javax.swing.JLabel();
        questionLabel1 = new javax.swing.JLabel();
        jToolBar1 = new javax.swing.JToolBar();
        okButton = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton();
        jSeparator4 = new javax.swing.JToolBar.Separator();
        cancelButton = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton();
        destStoreCombo = new javax.swing.JComboBox<>();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        tGrayThemeSimplePanel2 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        inputTableView = new com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel<>();
        tGrayThemeSimplePanel3 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        viaExcelFormatCheck = new javax.swing.JCheckBox();
        printOutItemsCheck = new javax.swing.JCheckBox();
        swapPricesCheck = new javax.swing.JCheckBox();
        markupRateField1 = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        shelfLabel12 = new javax.swing.JLabel();
        zeroCostTransferCheck = new javax.swing.JCheckBox();
        jToolBar3 = new javax.swing.JToolBar();
        addFromInventoryButton = new javax.swing.JButton();
        deleteSelectButton = new javax.swing.JButton();
        removeAllButton = new javax.swing.JButton();
        removeAllButton1 = new javax.swing.JButton();
        questionLabel2 = new javax.swing.JLabel();
        trackingNoLabel = new javax.swing.JLabel();
        questionLabel3 = new javax.swing.JLabel();
        routeNoLabel = new javax.swing.JLabel();
        arrivalDateField = new com.michaelbaranov.microba.calendar.DatePicker();
        questionLabel6 = new javax.swing.JLabel();
        productRemarksAreaScroll = new javax.swing.JScrollPane();
        productRemarksArea = new javax.swing.JTextArea();
        questionLabel4 = new javax.swing.JLabel();
        productReceiverOfficerCombo = new javax.swing.JComboBox<>();
        questionLabel5 = new javax.swing.JLabel();
        queueTransferCheck = new javax.swing.JCheckBox();

        // Each checkbox in this form is made non-opaque so the themed panel background shows
        // through.
        viaEmailCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        viaEmailCheck.setText("Send Data Via Email (Requires Internet and Another Store Harmony at Destination)");
        viaEmailCheck.setName("3"); // NOI18N
        viaEmailCheck.setOpaque(false);

        viaHarmonyFormatCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        viaHarmonyFormatCheck.setText("Send Data Via Harmony Format (requires another Store Harmony at Destination)");
        viaHarmonyFormatCheck.setName("2"); // NOI18N
        viaHarmonyFormatCheck.setOpaque(false);

        jMenuItem1.setText("jMenuItem1");
        // The popup with its one item is handed to the table controller in the constructor.
        jPopupMenu1.add(jMenuItem1);

        viaPushCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        viaPushCheck.setText("<html>(Online and Subscribed?) Send Via Data To Store Harmony Online Service (Requires Internet and Subscription Package)</html>");
        viaPushCheck.setName("4"); // NOI18N
        viaPushCheck.setOpaque(false);

        transferLocallyCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // This box starts selected, so key "6" in getBooleanMap is true until the user clears it.
        transferLocallyCheck.setSelected(true);
        transferLocallyCheck.setText("Transfer To Virtual Store Account. This will retain a logical listing within your inventory");
        transferLocallyCheck.setName("1"); // NOI18N
        transferLocallyCheck.setOpaque(false);
        // Registers this panel as the action listener; actionPerformed then routes clicks on this
        // box by source.
        transferLocallyCheck.addActionListener(this);

        // Theme settings inherited from the panel's superclass, applied to the outer panel before
        // its children are laid out.
        setApplyTranspenrencyPanel(false);
        setThemeKey("FFFFFF");

        // Empty border giving 15 px padding on the top, left and right and 1 px at the bottom.
        tGrayThemeSimplePanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(15, 15, 1, 15));

        questionLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // Icons load from classpath resources. If a path is absent, getResource returns null and
        // building the ImageIcon fails, which stops the whole constructor.
        questionLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/delegate24.png"))); // NOI18N
        questionLabel.setText("Inventory Store-To-Virtual Store Transfer Issue Form");
        questionLabel.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 5, 6, 1));

        questionLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        questionLabel1.setText("Transfer To");

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        okButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/arrow_left24_green1.png"))); // NOI18N
        okButton.setText("Transfer Now");
        okButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        okButton.setOpaque(false);
        // OK clicks go through actionPerformed to okButtonActionPerformed, which runs the
        // verification and approval sequence.
        okButton.addActionListener(this);
        jToolBar1.add(okButton);
        jToolBar1.add(jSeparator4);

        cancelButton.setText("Cancel");
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelButton.setOpaque(false);
        // Cancel marks the dialog as cancelled and hides the host window.
        cancelButton.addActionListener(this);
        jToolBar1.add(cancelButton);

        destStoreCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        destStoreCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Each selection change runs destStoreComboActionPerformed, which rebuilds the route label
        // and replaces the model's inventory engine for the chosen store.
        destStoreCombo.addActionListener(this);

        // Tabs sit below their content. Tab 0 is Transfer, holding the item table; tab 1 is
        // Settings, holding the pricing options.
        jTabbedPane1.setTabPlacement(javax.swing.JTabbedPane.BOTTOM);
        jTabbedPane1.setFont(UIFonts.get("SEGOE_UI_0_11"));

        // Transfer tab layout: the table fills the tab with standard side gaps, a fixed 32 px gap
        // above, and grows in both directions.
        javax.swing.GroupLayout tGrayThemeSimplePanel2Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel2);
        tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
        tGrayThemeSimplePanel2Layout.setHorizontalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(inputTableView, javax.swing.GroupLayout.DEFAULT_SIZE, 632, Short.MAX_VALUE)
                .addContainerGap())
        );
        tGrayThemeSimplePanel2Layout.setVerticalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel2Layout.createSequentialGroup()
                .addGap(32, 32, 32)
                .addComponent(inputTableView, javax.swing.GroupLayout.DEFAULT_SIZE, 217, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Added first, so Transfer is the tab selected when the form opens.
        jTabbedPane1.addTab("Transfer", tGrayThemeSimplePanel2);

        viaExcelFormatCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        viaExcelFormatCheck.setText("<html>(Offline?) Download Transferred Stock Items into MS-Excel Format for Destination Import</html>");
        viaExcelFormatCheck.setName("1"); // NOI18N
        viaExcelFormatCheck.setOpaque(false);

        printOutItemsCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        printOutItemsCheck.setText("Print Out All Transferred Stock");
        printOutItemsCheck.setName("1"); // NOI18N
        printOutItemsCheck.setOpaque(false);

        // Group membership makes swap, zero-cost and queue mutually exclusive. Selecting one
        // deselects whichever of the others was on.
        buttonGroup1.add(swapPricesCheck);
        swapPricesCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        swapPricesCheck.setSelected(true);
        swapPricesCheck.setText("Update Destination Cost Price With Source Cost Price");
        swapPricesCheck.setName("1"); // NOI18N
        swapPricesCheck.setOpaque(false);
        // Both listeners are needed. A click fires an item event and then an action event, and
        // both end in swapPricesCheckItemStateChanged, so the flag is pushed twice. When the group
        // clears this box because another member was chosen, only the item event fires, and that
        // still pushes false to delops.
        swapPricesCheck.addItemListener(this);
        swapPricesCheck.addActionListener(this);

        markupRateField1.setToolTipText("Exchange Rate at Purchase");
        markupRateField1.setFont(UIFonts.get("SEGOE_UI_1_13"));
        // On focus loss the table is told its data changed, so rows are repainted once the user
        // leaves the rate field.
        markupRateField1.addFocusListener(this);
        markupRateField1.addActionListener(this);

        shelfLabel12.setDisplayedMnemonic('z');
        shelfLabel12.setFont(UIFonts.get("SEGOE_UI_0_11"));
        shelfLabel12.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        // Label text sets the field's unit as a percentage, for example 10 for ten percent.
        shelfLabel12.setText("Transfer Selling Pricing markup rate (%)");

        buttonGroup1.add(zeroCostTransferCheck);
        zeroCostTransferCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        zeroCostTransferCheck.setText("Transfer at Zero Cost to Destination");
        zeroCostTransferCheck.setName("1"); // NOI18N
        zeroCostTransferCheck.setOpaque(false);
        zeroCostTransferCheck.addItemListener(this);
        zeroCostTransferCheck.addActionListener(this);

        // Settings tab layout: pricing options and the markup field are stacked on the left, with
        // a stretchable gap before the Excel and print options at the bottom.
        javax.swing.GroupLayout tGrayThemeSimplePanel3Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel3);
        tGrayThemeSimplePanel3.setLayout(tGrayThemeSimplePanel3Layout);
        tGrayThemeSimplePanel3Layout.setHorizontalGroup(
            tGrayThemeSimplePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(zeroCostTransferCheck)
                    .addComponent(viaExcelFormatCheck, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(printOutItemsCheck)
                    .addComponent(swapPricesCheck)
                    .addComponent(shelfLabel12)
                    .addComponent(markupRateField1, javax.swing.GroupLayout.PREFERRED_SIZE, 130, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(161, Short.MAX_VALUE))
        );
        tGrayThemeSimplePanel3Layout.setVerticalGroup(
            tGrayThemeSimplePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(zeroCostTransferCheck)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(swapPricesCheck)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(shelfLabel12)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(markupRateField1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 101, Short.MAX_VALUE)
                .addComponent(viaExcelFormatCheck, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(printOutItemsCheck)
                .addContainerGap())
        );

        // Second tab, at index 1.
        jTabbedPane1.addTab("Settings", tGrayThemeSimplePanel3);

        // Toolbar for the item table actions. It is fixed in place and see-through.
        jToolBar3.setFloatable(false);
        jToolBar3.setOpaque(false);

        addFromInventoryButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        addFromInventoryButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/add16.png"))); // NOI18N
        addFromInventoryButton.setText("Add Stock Items..");
        // Toolbar buttons are not focusable, so clicking one does not take focus from the table,
        // and the table's current row stays available to the delete button.
        addFromInventoryButton.setFocusable(false);
        addFromInventoryButton.setOpaque(false);
        // Opens the inventory pick dialog and appends whatever the user picks to the model.
        addFromInventoryButton.addActionListener(this);
        jToolBar3.add(addFromInventoryButton);

        deleteSelectButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        deleteSelectButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png"))); // NOI18N
        deleteSelectButton.setText("Remove Selected");
        deleteSelectButton.setFocusable(false);
        deleteSelectButton.setOpaque(false);
        // Removes the row the table controller currently points at, if any.
        deleteSelectButton.addActionListener(this);
        jToolBar3.add(deleteSelectButton);

        removeAllButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        removeAllButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/back16.png"))); // NOI18N
        removeAllButton.setText("Clear All");
        removeAllButton.setFocusable(false);
        removeAllButton.setOpaque(false);
        // Clear All calls resetInvoices and then cleanUp on the model.
        removeAllButton.addActionListener(this);
        jToolBar3.add(removeAllButton);

        removeAllButton1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        removeAllButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/back16.png"))); // NOI18N
        removeAllButton1.setText("Reset All");
        removeAllButton1.setFocusable(false);
        removeAllButton1.setOpaque(false);
        // Reset All calls only resetInvoices on the model, without the cleanUp step that Clear All
        // adds.
        removeAllButton1.addActionListener(this);
        jToolBar3.add(removeAllButton1);

        questionLabel2.setFont(UIFonts.get("SEGOE_UI_0_11"));
        questionLabel2.setText("Tracking No At Destination");

        trackingNoLabel.setFont(UIFonts.get("SEGOE_UI_1_15"));
        // Placeholder shown until setDelegateId supplies the tracking id.
        trackingNoLabel.setText("---");

        questionLabel3.setFont(UIFonts.get("SEGOE_UI_0_11"));
        questionLabel3.setText("Route No");

        routeNoLabel.setFont(UIFonts.get("SEGOE_UI_1_15"));
        // Placeholder shown until a destination is chosen, at which point the combo handler writes
        // the route.
        routeNoLabel.setText("---");

        arrivalDateField.setBackground(new java.awt.Color(255, 255, 255));
        arrivalDateField.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        arrivalDateField.addActionListener(this);

        questionLabel6.setFont(UIFonts.get("SEGOE_UI_0_11"));
        questionLabel6.setText("Date of Stock Out Transaction");

        // Remarks box 15 columns wide and 4 rows tall, wrapping at word boundaries so long remarks
        // stay visible without scrolling sideways.
        productRemarksArea.setColumns(15);
        productRemarksArea.setFont(UIFonts.get("SEGOE_UI_0_14"));
        productRemarksArea.setLineWrap(true);
        productRemarksArea.setRows(4);
        productRemarksArea.setWrapStyleWord(true);
        productRemarksArea.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        productRemarksAreaScroll.setViewportView(productRemarksArea);

        questionLabel4.setFont(UIFonts.get("SEGOE_UI_0_11"));
        questionLabel4.setText("Remarks");

        productReceiverOfficerCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        productReceiverOfficerCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        questionLabel5.setFont(UIFonts.get("SEGOE_UI_0_11"));
        questionLabel5.setText("Receiving Staff for Destination Store");

        // Third member of buttonGroup1, alongside swap and zero-cost.
        buttonGroup1.add(queueTransferCheck);
        queueTransferCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        queueTransferCheck.setText("Queue Transfer At Destination Virtual Store");
        queueTransferCheck.setName("1"); // NOI18N
        queueTransferCheck.setOpaque(false);
        queueTransferCheck.addItemListener(this);
        queueTransferCheck.addActionListener(this);

        // Main layout: the title spans the full width, with the destination and remarks on the
        // left and the route, date, staff and queue box on the right. Below come the tracking row,
        // the OK/Cancel toolbar, the item toolbar and the tabs, each offset 10 px from the left.
        javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(questionLabel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(productRemarksAreaScroll, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(questionLabel4, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(destStoreCombo, javax.swing.GroupLayout.Alignment.TRAILING, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(questionLabel1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(questionLabel5, javax.swing.GroupLayout.PREFERRED_SIZE, 200, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addComponent(questionLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, 67, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(routeNoLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addComponent(questionLabel6, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(productReceiverOfficerCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(arrivalDateField, javax.swing.GroupLayout.PREFERRED_SIZE, 173, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(queueTransferCheck))
                                .addGap(0, 0, Short.MAX_VALUE)))
                        .addContainerGap())))
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(questionLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 154, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(trackingNoLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(371, 371, 371))
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(jToolBar3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 657, Short.MAX_VALUE))
        );
        // Vertical order, top to bottom: title, then tracking and route, then destination and
        // date, then remarks beside staff and queue, then the item toolbar, the tabs, and finally
        // OK/Cancel with an 18 px bottom gap.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addComponent(questionLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                        .addComponent(questionLabel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(trackingNoLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 15, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                        .addComponent(questionLabel3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(routeNoLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 15, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(questionLabel1)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(destStoreCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(questionLabel6)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(arrivalDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(questionLabel4)
                        .addGap(7, 7, 7)
                        .addComponent(productRemarksAreaScroll, javax.swing.GroupLayout.PREFERRED_SIZE, 39, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(12, 12, 12))
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(questionLabel5)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(productReceiverOfficerCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(queueTransferCheck)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)))
                .addComponent(jToolBar3, javax.swing.GroupLayout.PREFERRED_SIZE, 21, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTabbedPane1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18))
        );

        // The outer panel holds only tGrayThemeSimplePanel1, stretched in both directions.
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
    }// </editor-fold>                        

    /**
     * Sources are matched by reference, so only the components created in initComponents are
     * handled. An event from any other source falls through every branch and is ignored.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == okButton) {
            okButtonActionPerformed(evt);
        } else if (evt.getSource() == cancelButton) {
            cancelButtonActionPerformed(evt);
        } else if (evt.getSource() == destStoreCombo) {
            destStoreComboActionPerformed(evt);
        } else if (evt.getSource() == swapPricesCheck) {
            swapPricesCheckActionPerformed(evt);
        } else if (evt.getSource() == markupRateField1) {
            markupRateField1ActionPerformed(evt);
        } else if (evt.getSource() == zeroCostTransferCheck) {
            zeroCostTransferCheckActionPerformed(evt);
        } else if (evt.getSource() == addFromInventoryButton) {
            addFromInventoryButtonActionPerformed(evt);
        } else if (evt.getSource() == deleteSelectButton) {
            deleteSelectButtonActionPerformed(evt);
        } else if (evt.getSource() == removeAllButton) {
            removeAllButtonActionPerformed(evt);
        } else if (evt.getSource() == removeAllButton1) {
            removeAllButton1ActionPerformed(evt);
        } else if (evt.getSource() == arrivalDateField) {
            arrivalDateFieldActionPerformed(evt);
        } else if (evt.getSource() == transferLocallyCheck) {
            transferLocallyCheckActionPerformed(evt);
        } else if (evt.getSource() == queueTransferCheck) {
            queueTransferCheckActionPerformed(evt);
        }
    }

    /**
     * Only the markup field registers this focus listener; other sources are ignored.
     */
    @Override
    public void focusGained(FocusEvent evt) {
        if (evt.getSource() == markupRateField1) {
            markupRateField1FocusGained(evt);
        }
    }

    /**
     * Leaving the markup field triggers a table refresh through markupRateField1FocusLost.
     */
    @Override
    public void focusLost(FocusEvent evt) {
        if (evt.getSource() == markupRateField1) {
            markupRateField1FocusLost(evt);
        }
    }

    /**
     * Item changes come only from the three button-group boxes. Only the swap box's handler
     * changes state.
     */
    @Override
    public void itemStateChanged(ItemEvent evt) {
        if (evt.getSource() == swapPricesCheck) {
            swapPricesCheckItemStateChanged(evt);
        } else if (evt.getSource() == zeroCostTransferCheck) {
            zeroCostTransferCheckItemStateChanged(evt);
        } else if (evt.getSource() == queueTransferCheck) {
            queueTransferCheckItemStateChanged(evt);
        }
    }

    /**
     * Gathers the inputs, checks that a receiving account is chosen, and runs the pre-verification
     * process. If that succeeds, it needs three more checks in order: an authentication that
     * passes the permission key ADMIN_can_audit_stock, a rule against a non-admin receiver who is
     * also the poster, and a quick authentication as the receiving account. Only when all pass
     * does it clear cancelled and hide the window. Any failed step returns and leaves the dialog
     * open.
     */
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {                                         

        // Reads the selection now. A null here aborts below with an alert.
        UserKeys receivingStaffAccount = getReceivingOfficer();
        // The posting staff is whoever is currently logged in. It is compared with the receiver
        // below and named in the receiver's prompt.
        UserKeys postingStaff = UIContext.get().loadCurrentUser();
        Boolean priceSwap = getUsePriceSwap();
        ShopConnection connection = getDestinationAddress();
        // The same list object later returned by inputAfterSubmit.
        List<ShopItemView> items = imodel.getCurrentItemList();

        getTransferDate();
        Double markupRates = getMarkupRate();
        // The transfer options are copied from the form into a new DelegateOps. It carries the
        // tracking id as the freight number, the swap flag as update-cost-price, the zero-cost
        // flag and the markup rate.
        DelegateOps delOps = new DelegateOps();
        delOps.setFreightNo(delegateId);
        delOps.setUpdateCostPrice(priceSwap);
        delOps.setZeroCostAtDest(getUseZeroCost());
        delOps.setTransferMarkup(markupRates);

        // Checked only after DelegateOps is built. Returning here leaves cancelled untouched and
        // the window open, so the user can pick an account and press OK again.
        if (receivingStaffAccount == null) {
            NiceDialogInteractionManager.alertInfo(L.say("Invalid Please Select The Officer Account", new String[]{""}));
           
            return;
        }
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        // The pre-verification step gets the destination, the built options, the tracking id and
        // the current items. runProcessAndClose then runs it, and isDone reports whether it
        // succeeded.
        VirtualTransferPreverificationActionPlug move = new VirtualTransferPreverificationActionPlug(connection, delOps, delegateId, items);
        ops.runProcessAndClose(move, true);
        boolean ok = move.isDone();
        if (ok) {
            // The first approval prompt names the receiving staff by first name and passes the
            // single permission key listed. A failed result stops the submit.
            UIContext.AuthOperation verifyr = ops.authenticateRecBeforeContinue(L.say("Approve Issue of Stock to #1", new String[]{receivingStaffAccount.getFirstname()}), new String[]{"ADMIN_can_audit_stock"});
            if (!verifyr.isSuccessful()) {
                ops.notifyBeforeContinue(L.say("Unable to approve this issue", new String[]{""}));
               
                return;
            }

            // Self-issue rule: if the receiver is the current user and is not an admin, the issue
            // is refused. For example, a non-admin who picks their own account is stopped here,
            // while an admin who picks their own account passes on to the next check. Equality
            // follows UserKeys.equals.
            if (!receivingStaffAccount.isAdmin() && receivingStaffAccount.equals(postingStaff)) {

                ops.notifyBeforeContinue(L.say("Unable to approve this issue to same authorizing account", new String[]{""}));
                
                return;
            }

            // The second prompt authenticates the receiving account, naming the poster by first
            // name, so the receiver confirms acceptance of the stock.
            boolean verify2 = UIContext.get().quickAuthenticateUserBeforeContinue(L.say("Agree to accepting stock from #1", new String[]{postingStaff.getFirstname()}), null, receivingStaffAccount);
            if (!verify2) {
                ops.notifyBeforeContinue(L.say("Unable to approve this issue", new String[]{""}));
               
                return;
            }
            // cancelled is cleared before hiding, so a caller woken by the window closing reads
            // cancelAction as false. parentUI must have been set through setParentUI.
            cancelled = false;
            parentUI.setVisible(false);
        } else {
            // When pre-verification does not finish, its message is shown with the prefix "ERROR:"
            // and the dialog stays open.
            ops.notifyBeforeClosing("ERROR:" + move.getMessage());
           
        }
    }                                        

    /**
     * Sets cancelled back to true, even if an earlier OK had cleared it, then hides the host
     * window.
     */
    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {                                             
        cancelled = true;
        parentUI.setVisible(false);
    }                                            

    /**
     * Returns null when no staff account is selected. The cast expects UserKeys items, which the
     * model set in the constructor supplies.
     */
    public UserKeys getReceivingOfficer() {
        return (UserKeys) productReceiverOfficerCombo.getSelectedItem();
    }

    /**
     * Recomputes the route and swaps the table's engine each time the destination changes. It
     * expects a selected ShopConnection and a model already set by setModels.
     */
    private void destStoreComboActionPerformed(java.awt.event.ActionEvent evt) {                                               
        ShopConnection connection = getDestinationAddress();
        // The route joins the license data id, the destination's store push id and the tracking id
        // with hyphens. For example, ids A, S1 and D7 give "A-S1-D7". If setDelegateId has not
        // run, the last segment reads null.
        String route = (UIContext.get().getLicense().getDataExId() + "-" + connection.getStorePushId() + "-" + delegateId);
        routeNoLabel.setText(route);
        // A fresh engine is built for each selection and installed in the table model, replacing
        // the previous one.
        VirtualDelegateViewInventoryModelEngine vstore = new VirtualDelegateViewInventoryModelEngine(connection);
        imodel.setInventoryModelEngine(vstore);
    }                                              

    private void markupRateField1FocusGained(java.awt.event.FocusEvent evt) {                                             
    }                                            

    /**
     * Repaints all rows once editing of the rate ends. The new value itself reaches delops through
     * onInputProvided.
     */
    private void markupRateField1FocusLost(java.awt.event.FocusEvent evt) {                                           
        imodel.fireTableDataChanged();
    }                                          

    private void markupRateField1ActionPerformed(java.awt.event.ActionEvent evt) {                                                 
    }                                                

    /**
     * Pushes the current box state, not the event's, to delops and then refreshes the table. So a
     * null event, as sent by the action handler below, works the same way.
     */
    private void swapPricesCheckItemStateChanged(java.awt.event.ItemEvent evt) {                                                 
        delops.setSwapCostPrice(swapPricesCheck.isSelected());
        imodel.fireTableDataChanged();
    }                                                

    /**
     * Reuses the item-change handler. Its event argument is never read.
     */
    private void swapPricesCheckActionPerformed(java.awt.event.ActionEvent evt) {                                                
        swapPricesCheckItemStateChanged(null);
    }                                               

    /**
     * Opens the item picker modally at 900 by 450 and waits for its result. A null result, as when
     * nothing comes back, leaves the list unchanged; otherwise the picked items are appended to
     * the model. The returned object is cast unchecked to a list of items.
     */
    private void addFromInventoryButtonActionPerformed(java.awt.event.ActionEvent evt) {                                                       
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        InventoryItemPickTablePanel ipick = new InventoryItemPickTablePanel();
        List<ShopItemView> viewList = (List<ShopItemView>) ops.takeInputBeforeContinue(ipick, 900, 450);
        Global.log(this, viewList);
        if (viewList != null) {
            imodel.addItemsToList(viewList);
        }
    }                                                      

    private void deleteSelectButtonActionPerformed(java.awt.event.ActionEvent evt) {                                                   
        // The controller's current object is the row last pointed at. With none, nothing is
        // deleted.
        ShopItemView view = control.getPresentObject();
        if (view != null) {
            imodel.deleteEntry(view);
        }

    }                                                  

    /**
     * Clear All resets and then cleans up the model, a step beyond what Reset All does.
     */
    private void removeAllButtonActionPerformed(java.awt.event.ActionEvent evt) {                                                
        imodel.resetInvoices();
        imodel.cleanUp();
    }                                               

    /**
     * Reset All calls only resetInvoices.
     */
    private void removeAllButton1ActionPerformed(java.awt.event.ActionEvent evt) {                                                 
        imodel.resetInvoices();
    }                                                

    private void zeroCostTransferCheckItemStateChanged(java.awt.event.ItemEvent evt) {                                                       
    }                                                      

    private void zeroCostTransferCheckActionPerformed(java.awt.event.ActionEvent evt) {                                                      
    }                                                     

    private void transferLocallyCheckActionPerformed(java.awt.event.ActionEvent evt) {                                                     
    }                                                    

    private void arrivalDateFieldActionPerformed(java.awt.event.ActionEvent evt) {                                                 
    }                                                

    private void queueTransferCheckItemStateChanged(java.awt.event.ItemEvent evt) {                                                    

    }                                                   

    private void queueTransferCheckActionPerformed(java.awt.event.ActionEvent evt) {                                                   
    }                                                  

    // Variables declaration - do not modify                     
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton cancelButton;
    private javax.swing.JLabel questionLabel;
    private javax.swing.JLabel questionLabel1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JToolBar.Separator jSeparator4;
    /**
     * Raw combo whose items are cast to ShopConnection by getDestinationAddress. Its model comes
     * from setModels.
     */
    private javax.swing.JComboBox destStoreCombo;
    /**
     * Editable table view whose current JTable is bound to the context controller in the
     * constructor.
     */
    private com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel inputTableView;
    private javax.swing.JCheckBox printOutItemsCheck;
    /**
     * Markup rate input, read by getMarkupRate and forwarded to delops on every realtime input.
     */
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField markupRateField1;
    private javax.swing.JPopupMenu jPopupMenu1;
    private javax.swing.JMenuItem jMenuItem1;
    /**
     * Groups the queue, swap and zero-cost boxes so that at most one is selected.
     */
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JCheckBox viaEmailCheck;
    private javax.swing.JCheckBox viaExcelFormatCheck;
    private javax.swing.JCheckBox viaHarmonyFormatCheck;
    private javax.swing.JCheckBox viaPushCheck;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton okButton;
    private javax.swing.JButton removeAllButton;
    private javax.swing.JCheckBox transferLocallyCheck;
    private javax.swing.JCheckBox swapPricesCheck;
    private javax.swing.JTabbedPane jTabbedPane1;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel2;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel3;
    private javax.swing.JCheckBox zeroCostTransferCheck;
    private javax.swing.JLabel shelfLabel12;
    private javax.swing.JToolBar jToolBar3;
    private javax.swing.JButton addFromInventoryButton;
    private javax.swing.JButton deleteSelectButton;
    private javax.swing.JButton removeAllButton1;
    private javax.swing.JLabel questionLabel2;
    private javax.swing.JLabel trackingNoLabel;
    private javax.swing.JLabel questionLabel3;
    private javax.swing.JLabel routeNoLabel;
    private com.michaelbaranov.microba.calendar.DatePicker arrivalDateField;
    private javax.swing.JLabel questionLabel6;
    private javax.swing.JScrollPane productRemarksAreaScroll;
    private javax.swing.JTextArea productRemarksArea;
    private javax.swing.JLabel questionLabel4;
    /**
     * Raw combo whose UserKeyComboModel is installed in the constructor; its selection is cast to
     * UserKeys.
     */
    private javax.swing.JComboBox productReceiverOfficerCombo;
    private javax.swing.JLabel questionLabel5;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JCheckBox queueTransferCheck;
    // End of variables declaration                   

    @Override
    public List<ShopItemView> inputAfterSubmit() {
        // Returns the model's current list whether or not the form was cancelled, so callers
        // should check cancelAction first.
        return imodel.getCurrentItemList();
    }

    /**
     * Starts true, so closing the window without a successful OK counts as a cancel. Only the full
     * OK path sets it to false.
     */
    private boolean cancelled = true;
    /**
     * Host window that OK and Cancel hide with setVisible(false); it is not disposed here.
     */
    private Window parentUI;

    @Override
    public boolean cancelAction() {
        // Reports the flag set by the last OK or Cancel, or true if neither finished.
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
        // Must be called before OK or Cancel is pressed, since both hide this window.
        this.parentUI = parent;
    }

    @Override
    public Fadable formPanel() {
        // The panel itself serves as the form's Fadable.
        return this;
    }

    public void setQuestion(String q4Table, String q4Combo) {
        // Replaces the "Transfer To" caption with the combo text wrapped in an HTML paragraph, so
        // long text wraps instead of widening the layout.
        questionLabel1.setText("<html><p>" + q4Combo + "</p></html>");
    }

}
