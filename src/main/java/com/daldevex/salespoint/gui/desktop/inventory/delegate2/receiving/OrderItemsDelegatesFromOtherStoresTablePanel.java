/*
 * Provides a form panel in which the user looks up stock items by a typed code against a chosen
 * remote store and collects them in an editable table. A dialog host drives the panel through
 * DataCapturingComponent. It calls setParentUI, shows the window, then reads cancelAction() and
 * inputAfterSubmit() once the window is hidden. A lookup, started by the search button or by Enter
 * in the code field, runs GetStockItemRecordOnlinePlug with the shared itemsTableModel, the typed
 * text and the selected store's push id. The table model's engine is a
 * RemoteDelegatesQueryModelEngine, and that same engine answers inputAfterSubmit through
 * getCheckedOut(). OK hides the window only after a confirmation, with cancelled set to false.
 * Cancel hides it with cancelled left true.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.receiving;

import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.accounts.hr.UserKeyComboModel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.RemoteDelegatesQueryModelEngine;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ComboBoxModel;

/**
 * A component for entering items to be ordered from other stores
 *
 */
public class OrderItemsDelegatesFromOtherStoresTablePanel extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<List<ShopItemView>>, ActionListener, CellUpdatingListener, FocusListener {

        /**
         * Shown to the user through trackingNoLabel, which setDelegateId keeps in step with this
         * field.
         */
        private String delegateId;
        /**
         * Starts with an empty list. The same instance is given to the table view and to every
         * lookup plug, so the table and the lookups work on one model.
         */
        private GenericInventoryTableModel itemsTableModel;
        /**
         * Kept as a field because inputAfterSubmit reads the checked-out items from it, not from
         * the table model.
         */
        private RemoteDelegatesQueryModelEngine modelViewEngine;


	public String getDelegateId() {
		return delegateId;
	}

	/**
	 * Writes the label as well as the field. This is safe at any time after construction, because
	 * the constructor creates trackingNoLabel before any caller can reach this method.
	 */
	public void setDelegateId(String delegateId) {
		this.delegateId = delegateId;
		this.trackingNoLabel.setText(delegateId);
	}

       


		

        /**
         * Uses normal mode, so the OK button keeps its "Send Re-Supply Request" text.
         */
        public OrderItemsDelegatesFromOtherStoresTablePanel() {
                this(false);
        }


        /**
         * initComponents must run first, because okButton, the combos and inputTableView are all
         * created there and are used by the lines below. In display mode only the OK button's text
         * changes, to the translated "OK"; its behaviour stays the same.
         */
        public OrderItemsDelegatesFromOtherStoresTablePanel(boolean displayMode) {
                initComponents();

                if (displayMode) {
                        okButton.setText(L.say("OK", ""));
                }

                itemsTableModel = new GenericInventoryTableModel(new ArrayList());
                this.modelViewEngine = new RemoteDelegatesQueryModelEngine();
                // The engine is attached before the table is configured, so the table is built
                // around a model that already has its engine.
                itemsTableModel.setInventoryModelEngine(modelViewEngine);

                // Only the staff combo gets a model here. The store combo stays empty until
                // setModels is called.
                staffSignOutCombo.setModel(new UserKeyComboModel());
                // The last argument is this panel, which implements CellUpdatingListener and so
                // gets the cell update callbacks.
                inputTableView.configureTable(true, false, itemsTableModel, this);

        }
        
        
        /**
         * The model given here must hold ShopConnection items, because getDestinationAddress casts
         * the selected item to that type.
         */
        public void setModels(ComboBoxModel comboModel){
            this.storeComboBox.setModel(comboModel);
        }

        /**
         * Returns null when nothing is selected. The search then sends an empty store id.
         */
        public ShopConnection getDestinationAddress() {
             
                return (ShopConnection) storeComboBox.getSelectedItem();
        }

        /**
         * The cast relies on the UserKeyComboModel set in the constructor holding UserKeys items.
         */
        public UserKeys getOfficerSignin() {
                return (UserKeys) staffSignOutCombo.getSelectedItem();
        }

        /**
         * Reads the date picker each time it is called; the value is not cached.
         */
        public java.util.Date getDateOfStockOut() {
                return arrivalDateField1.getDate();

        }

        public void setBooleanNames(String tag, String label) {
                if (tag.equalsIgnoreCase("1")) {
                }
        }

        /**
         * A new empty map is built on every call, so changes a caller makes never reach the panel.
         */
        public Map<String, Boolean> getBooleanMap() {
                Map<String, Boolean> booleanMap = new HashMap<String, Boolean>();

                return booleanMap;
        }

        /**
         * Only logs the new value to standard output; the model and the engine are not touched
         * here.
         */
        @Override
        public void onCellUpdated(Object value, int rowIndex, int columnIndex) {
                System.out.println("Updated Item: " + value);
        }

        @Override
        public void onCellUpdating(Object value, int rowIndex, int columnIndex) {

        }

        /**
         * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The content of this method is always regenerated by the Form Editor.
         */
        @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every component is created before any of them is configured or laid out, because the
        // layout groups below refer to all of them.
        jSeparator3 = new javax.swing.JSeparator();
        tGrayThemeSimplePanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        jSeparator1 = new javax.swing.JSeparator();
        questionLabel = new javax.swing.JLabel();
        tGrayThemeSimplePanel2 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        inputTableView = new PlainWhiteEditableTablePanel();
        jToolBar7 = new javax.swing.JToolBar();
        searchItemDetailsButton = new javax.swing.JButton();
        itemManufacturerBarcodeField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField();
        jSeparator2 = new javax.swing.JSeparator();
        jToolBar1 = new javax.swing.JToolBar();
        okButton = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton();
        jSeparator4 = new javax.swing.JToolBar.Separator();
        cancelButton = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton();
        questionLabel2 = new javax.swing.JLabel();
        trackingNoLabel = new javax.swing.JLabel();
        arrivalDateField1 = new com.michaelbaranov.microba.calendar.DatePicker();
        questionLabel6 = new javax.swing.JLabel();
        questionLabel3 = new javax.swing.JLabel();
        staffSignOutCombo = new javax.swing.JComboBox();
        questionLabel1 = new javax.swing.JLabel();
        storeComboBox = new javax.swing.JComboBox();

        setApplyTranspenrencyPanel(false);
        setMode("flat");
        setThemeKey("FFFFFF");

        tGrayThemeSimplePanel1.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        tGrayThemeSimplePanel1.setOpaque(false);

        questionLabel.setFont(UIFonts.get("SEGOE_UI_0_15"));
        questionLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cloudon32.png"))); // NOI18N
        questionLabel.setText("Create Store Re-Supply Request");
        questionLabel.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 5, 6, 1));

        jToolBar7.setFloatable(false);
        jToolBar7.setOpaque(false);

        searchItemDetailsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/search24.png"))); // NOI18N
        searchItemDetailsButton.setToolTipText("Lookup Item Info Online");
        searchItemDetailsButton.setFocusable(false);
        searchItemDetailsButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        searchItemDetailsButton.setOpaque(false);
        // The button, the code field, OK, Cancel and the date picker all register this panel as
        // their listener. actionPerformed tells them apart by event source.
        searchItemDetailsButton.addActionListener(this);
        jToolBar7.add(searchItemDetailsButton);

        itemManufacturerBarcodeField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        itemManufacturerBarcodeField.setToolTipText("Jeans, Cream, Perfume, LipGloss, Ring, Shirts, Two-Button, etc");
        itemManufacturerBarcodeField.setFont(UIFonts.get("TAHOMA_1_15"));
        // The field sends focus events and action events (Enter) to this panel. Enter starts the
        // same lookup as the search button.
        itemManufacturerBarcodeField.addFocusListener(this);
        itemManufacturerBarcodeField.addActionListener(this);

        javax.swing.GroupLayout tGrayThemeSimplePanel2Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel2);
        tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
        // The code field stretches across the width, with the 61-pixel search toolbar beside it.
        // The table underneath takes all remaining space, starting from an 822 by 430 default.
        tGrayThemeSimplePanel2Layout.setHorizontalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(inputTableView, javax.swing.GroupLayout.DEFAULT_SIZE, 822, Short.MAX_VALUE)
                    .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                        .addComponent(itemManufacturerBarcodeField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jToolBar7, javax.swing.GroupLayout.PREFERRED_SIZE, 61, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        tGrayThemeSimplePanel2Layout.setVerticalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(itemManufacturerBarcodeField, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jToolBar7, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(inputTableView, javax.swing.GroupLayout.DEFAULT_SIZE, 430, Short.MAX_VALUE)
                .addContainerGap())
        );

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        // This text is replaced by "OK" when the panel is built in display mode.
        okButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/arrow_left24_green1.png"))); // NOI18N
        okButton.setText("Send Re-Supply Request");
        okButton.setFont(UIFonts.get("SEGOE_UI_1_14"));
        okButton.setOpaque(false);
        okButton.addActionListener(this);
        jToolBar1.add(okButton);
        jToolBar1.add(jSeparator4);

        cancelButton.setText("Cancel");
        cancelButton.setFont(UIFonts.get("SEGOE_UI_0_14"));
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(this);
        jToolBar1.add(cancelButton);

        questionLabel2.setFont(UIFonts.get("SEGOE_UI_0_11"));
        questionLabel2.setText("Transaction No");

        trackingNoLabel.setFont(UIFonts.get("SEGOE_UI_1_15"));
        // Placeholder text shown until setDelegateId gives a real value.
        trackingNoLabel.setText("---");

        arrivalDateField1.setBackground(new java.awt.Color(255, 255, 255));
        arrivalDateField1.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));
        arrivalDateField1.addActionListener(this);

        questionLabel6.setFont(UIFonts.get("SEGOE_UI_0_11"));
        questionLabel6.setText("Date Items Was Received");

        questionLabel3.setFont(UIFonts.get("SEGOE_UI_0_11"));
        questionLabel3.setText("Order Placed By");

        staffSignOutCombo.setFont(UIFonts.get("SEGOE_UI_0_14"));
        staffSignOutCombo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));

        questionLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // setQuestion replaces this text at run time with HTML-wrapped text.
        questionLabel1.setText("Choose Remote Store To Search Specifically");

        storeComboBox.setFont(UIFonts.get("SEGOE_UI_0_14"));
        storeComboBox.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));

        javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        // Horizontally, the inner panel, separators, toolbar and header span the full width. Below
        // them are two columns: the left one holds the transaction number and the staff combo, the
        // right one holds the date picker and the store combo.
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addGap(12, 12, 12)
                        .addComponent(jSeparator1))
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jSeparator2))
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
            .addComponent(questionLabel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(questionLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, 98, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(trackingNoLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(staffSignOutCombo, 0, 188, Short.MAX_VALUE)
                    .addComponent(questionLabel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addGap(8, 8, 8)
                        .addComponent(questionLabel6, javax.swing.GroupLayout.PREFERRED_SIZE, 141, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(arrivalDateField1, javax.swing.GroupLayout.PREFERRED_SIZE, 196, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                        .addComponent(storeComboBox, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(questionLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 261, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addGap(0, 0, Short.MAX_VALUE))
        );
        // Vertical order from top to bottom: header, separator, the table area (the only part that
        // grows), the transaction-number and date row, the staff and store row, then a separator
        // and the button toolbar.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addComponent(questionLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tGrayThemeSimplePanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(questionLabel2)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(trackingNoLabel))
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(questionLabel6)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(arrivalDateField1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(questionLabel3)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(staffSignOutCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(questionLabel1)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(storeComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addGap(7, 7, 7)
                .addComponent(jSeparator2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18))
        );

        // The panel itself holds only the outer grey panel, stretched in both directions.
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

        /**
         * Dispatches by comparing the event source with each field. An event from any other source
         * is ignored.
         */
        @Override
        public void actionPerformed(java.awt.event.ActionEvent evt) {
                if (evt.getSource() == searchItemDetailsButton) {
                        OrderItemsDelegatesFromOtherStoresTablePanel.this.searchItemDetailsButtonActionPerformed(evt);
                }
                else if (evt.getSource() == itemManufacturerBarcodeField) {
                        OrderItemsDelegatesFromOtherStoresTablePanel.this.itemManufacturerBarcodeFieldActionPerformed(evt);
                }
                else if (evt.getSource() == okButton) {
                        OrderItemsDelegatesFromOtherStoresTablePanel.this.okButtonActionPerformed(evt);
                }
                else if (evt.getSource() == cancelButton) {
                        OrderItemsDelegatesFromOtherStoresTablePanel.this.cancelButtonActionPerformed(evt);
                }
                else if (evt.getSource() == arrivalDateField1) {
                        OrderItemsDelegatesFromOtherStoresTablePanel.this.arrivalDateField1ActionPerformed(evt);
                }
        }

        /**
         * Focus events go to the code field's handlers, which do nothing, so focus changes have no
         * effect.
         */
        @Override
        public void focusGained(java.awt.event.FocusEvent evt) {
                if (evt.getSource() == itemManufacturerBarcodeField) {
                        OrderItemsDelegatesFromOtherStoresTablePanel.this.itemManufacturerBarcodeFieldFocusGained(evt);
                }
        }

        @Override
        public void focusLost(java.awt.event.FocusEvent evt) {
                if (evt.getSource() == itemManufacturerBarcodeField) {
                        OrderItemsDelegatesFromOtherStoresTablePanel.this.itemManufacturerBarcodeFieldFocusLost(evt);
                }
        }

        /**
         * If the user declines the confirmation, the window stays open and cancelled keeps its
         * current value. If they confirm, cancelled is set to false before the window is hidden,
         * so a host that checks cancelAction after hiding sees the confirmed state.
         */
        private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
                boolean send = NiceDialogInteractionManager.askQuestion(L.say("Checkout Items and Update Inventory?"));

                if (send == false) {
                        return;
                }

                cancelled = false;
                // parentUI is null until setParentUI is called, so the host must call that before
                // the user can press OK or Cancel.
                parentUI.setVisible(false);
        }//GEN-LAST:event_okButtonActionPerformed

        private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
                // Cancel sets the flag explicitly, so pressing Cancel after an earlier OK still
                // reports a cancellation.
                cancelled = true;
                parentUI.setVisible(false);
        }//GEN-LAST:event_cancelButtonActionPerformed

        private void arrivalDateField1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_arrivalDateField1ActionPerformed
        }//GEN-LAST:event_arrivalDateField1ActionPerformed

        /**
         * The button is disabled while the lookup runs, so repeated clicks cannot start
         * overlapping lookups, and it is enabled again once runProcessAndClose returns. With no
         * store selected, storeid stays "" and the lookup is sent without a store. The typed text
         * is sent exactly as it is in the field.
         */
        private void searchItemDetailsButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_searchItemDetailsButtonActionPerformed
                
                searchItemDetailsButton.setEnabled(false);
                
                ShopConnection connection = getDestinationAddress();
                String storeid = "";
                if(connection != null){
                  storeid = connection.getStorePushId();   
                }
                
                String barcode = itemManufacturerBarcodeField.getText();
                
                // Each lookup gets its own dialog manager; none is shared between searches.
                NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
                ops.runProcessAndClose(new GetStockItemRecordOnlinePlug(itemsTableModel,barcode, storeid), false);
                
                searchItemDetailsButton.setEnabled(true);
                
                
        }//GEN-LAST:event_searchItemDetailsButtonActionPerformed

        private void itemManufacturerBarcodeFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_itemManufacturerBarcodeFieldFocusGained
        }//GEN-LAST:event_itemManufacturerBarcodeFieldFocusGained

        private void itemManufacturerBarcodeFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_itemManufacturerBarcodeFieldFocusLost
        }//GEN-LAST:event_itemManufacturerBarcodeFieldFocusLost

        /**
         * Pressing Enter in the code field reuses the search button handler, so both paths behave
         * the same way.
         */
        private void itemManufacturerBarcodeFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_itemManufacturerBarcodeFieldActionPerformed

                searchItemDetailsButtonActionPerformed(evt);
        }//GEN-LAST:event_itemManufacturerBarcodeFieldActionPerformed

        /**
         * The result comes from the engine's checked-out list, not from the rows shown in the
         * table.
         */
        @Override
        public List<ShopItemView> inputAfterSubmit() {
                return modelViewEngine.getCheckedOut();
        }
        /**
         * Starts true, and only a confirmed OK sets it false. Any way of closing the window other
         * than a confirmed OK therefore reports a cancellation.
         */
        private boolean cancelled = true;

        @Override
        public boolean cancelAction() {
                return cancelled;
        }

        @Override
        public void resetPanel() {

        }
        /**
         * The window that OK and Cancel hide. It is set only through setParentUI.
         */
        private Window parentUI;

        @Override
        public void initResources(List<ShopItemView> initResource) {

        }

        @Override
        public void setParentUI(Window parent) {
                this.parentUI = parent;
        }

        /**
         * The panel serves as its own form, so the host shows this same instance.
         */
        @Override
        public Fadable formPanel() {
                return this;
        }

        /**
         * The combo question is wrapped in an HTML paragraph so that long text wraps inside
         * questionLabel1 instead of being cut off.
         */
        public void setQuestion(String tableQuestion, String comboQuestion) {

                questionLabel1.setText("<html><p>" + comboQuestion + "</p></html>");

        }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private com.michaelbaranov.microba.calendar.DatePicker arrivalDateField1;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton cancelButton;
    /**
     * The editable table, tied to itemsTableModel by configureTable in the constructor.
     */
    private com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel inputTableView;
    /**
     * The typed text read by each lookup. Enter here starts a search.
     */
    private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField itemManufacturerBarcodeField;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JToolBar.Separator jSeparator4;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JToolBar jToolBar7;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton okButton;
    private javax.swing.JLabel questionLabel;
    private javax.swing.JLabel questionLabel1;
    private javax.swing.JLabel questionLabel2;
    private javax.swing.JLabel questionLabel3;
    private javax.swing.JLabel questionLabel6;
    private javax.swing.JButton searchItemDetailsButton;
    /**
     * Holds UserKeys items from UserKeyComboModel; read by getOfficerSignin.
     */
    private javax.swing.JComboBox staffSignOutCombo;
    /**
     * Holds the ShopConnection items from setModels; read by getDestinationAddress for the
     * lookup's store id.
     */
    private javax.swing.JComboBox storeComboBox;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel2;
    /**
     * Shows the delegate id given to setDelegateId, and "---" until that is called.
     */
    private javax.swing.JLabel trackingNoLabel;
    // End of variables declaration//GEN-END:variables
}
