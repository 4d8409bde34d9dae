/*
 * A Swing panel that gives the current shop item and a chosen set of other items one shared group
 * code, stored on each as its parent bar code. setItemView loads the item, builds a
 * SelectRelatedProductsModel for it and puts the item's current parent bar code in the code field.
 * Add Items fills that model from a picker dialog, and Reset empties it. Save runs one
 * UpdateShopItemOperation per related unit and then one for the current item, each writing the
 * field's text, then closes the panel as not cancelled. The panel listens to all of its own
 * buttons, its code field and its tabbed pane, and routes each event by its source.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.data.operations.Global;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPanelManager;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.plugin.HABackgroundProcessPanel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryItemPickTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.pictures.SelectRelatedProductsModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.shopitems.UpdateShopItemOperation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ItemRelatedGroupEditPanel extends Theme_F9F9F9_HarmonyPanel implements ActionListener,DataCapturingComponent<Boolean>, ChangeListener {

    /**
     * Item whose group is being edited; set only through setItemView and updated last on save.
     */
    private ShopItemView itemView;

    private UIPanelManager pictureSwap;

    private boolean serviceReachable;
    /**
     * Held only so callers can get and set it; no other method of this panel reads it.
     */
    private HABackgroundProcessPanel backProcess;

    /**
     * Model of the items to group with itemView. Only setItemView creates it, so Save, Reset and
     * Add Items need a non-null item set first.
     */
    private  SelectRelatedProductsModel related;

    /**
     * Hands back the serviceReachable flag as this component's captured result.
     */
    @Override
    public Boolean inputAfterSubmit() {
        return serviceReachable;
    }

    @Override
    public void resetPanel() {
        
    }

    @Override
    public void initResources(Boolean initModel) {
       
    }
    /**
     * Plain accessor for the background process panel; this class does not use it itself.
     */
    public HABackgroundProcessPanel getBackProcess() {
        return backProcess;
    }

    public void setBackProcess(HABackgroundProcessPanel backProcess) {
        this.backProcess = backProcess;
    }
    
    /**
     * Builds the widgets without an item, so setItemView must be called before Save, Reset or Add
     * Items are used.
     */
    public ItemRelatedGroupEditPanel() {
        
        initComponents();
        
    }

    /**
     * Builds the widgets first, because setItemView writes into groupCodeField, which must already
     * exist.
     */
    public ItemRelatedGroupEditPanel(ShopItemView  selected) {
        initComponents();
        setItemView(selected);
    }
    /**
     * A null selection returns at once and keeps any earlier item and model. Each non-null call
     * builds a fresh related model, so items added for an earlier selection are dropped from the
     * panel.
     */
    public final void setItemView(ShopItemView selected) {
        if(selected==null)return;
        this.itemView = selected;
        // The item object is loaded only to read its stored parent bar code into the field.
        ShopItem si = itemView.loadItemObject();
        related = new SelectRelatedProductsModel(selected);
        groupCodeField.setText(si.getParentBarCode());
    }
    
    /**
     * Creates and lays out every widget, and registers this panel as listener for the five action
     * sources and the tabbed pane. Events are then routed by actionPerformed and stateChanged.
     */
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        tGrayThemeSimplePanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        titleLabel = new javax.swing.JLabel();
        jToolBar1 = new javax.swing.JToolBar();
        publishItemOnlineButton = new javax.swing.JButton();
        jSeparator2 = new javax.swing.JToolBar.Separator();
        cancelButton = new javax.swing.JButton();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        rawMaterialMixPanel = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        rawMaterialTableView = new com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel();
        arrivalLabel = new javax.swing.JLabel();
        groupCodeField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField();
        labelMessage = new javax.swing.JLabel();
        jToolBar3 = new javax.swing.JToolBar();
        addItemsButton = new javax.swing.JButton();
        resetButton = new javax.swing.JButton();

        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        setThemeKey("FFFFFF");

        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(7, 7, 7, 7));

        titleLabel.setFont(UIFonts.get("SEGOE_UI_1_12")
        );
        titleLabel.setText("Group Products with Similar Characteristics/Design/Style");

        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        publishItemOnlineButton.setFont(UIFonts.get("SEGOE_UI_1_11")
        );
        // getResource returns null for a path missing from the classpath, and the icon then cannot
        // be built, so these image paths must exist in the packaged resources.
        publishItemOnlineButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cloudon16.png"))); // NOI18N
        publishItemOnlineButton.setText("Save Update");
        publishItemOnlineButton.setFocusable(false);
        publishItemOnlineButton.setOpaque(false);
        // Save, Close, Add Items, Reset and the code field all share this one listener. A new
        // control must also get a branch in actionPerformed, or its events are ignored.
        publishItemOnlineButton.addActionListener(this);
        jToolBar1.add(publishItemOnlineButton);
        jToolBar1.add(jSeparator2);

        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11")
        );
        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png"))); // NOI18N
        cancelButton.setText("Close");
        cancelButton.setFocusable(false);
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(this);
        jToolBar1.add(cancelButton);

        jTabbedPane1.setFont(UIFonts.get("SEGOE_UI_0_11")
        );
        jTabbedPane1.addChangeListener(this);

        arrivalLabel.setDisplayedMnemonic('h');
        arrivalLabel.setFont(UIFonts.get("SEGOE_UI_0_11")
        );
        arrivalLabel.setText("Group/Style Code For Related Items");

        // Thick black border that makes the group code field stand out as the main input.
        groupCodeField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        groupCodeField.setToolTipText("As you want it to appear on receipt printers, labels printers or Internet shopping store");
        groupCodeField.setFont(UIFonts.get("TAHOMA_1_14")
        );
        // Pressing Enter in the field reaches groupCodeFieldActionPerformed, which does nothing,
        // so Enter does not save.
        groupCodeField.addActionListener(  this);

        labelMessage.setFont(UIFonts.get("SEGOE_UI_0_11")
        );
        labelMessage.setText("<html>Include Items that share charateristics with this item</html>");

        jToolBar3.setFloatable(false);
        jToolBar3.setOpaque(false);

        addItemsButton.setFont(UIFonts.get("SEGOE_UI_1_11")
        );
        addItemsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/inventory16.png"))); // NOI18N
        addItemsButton.setText("Add Items");
        addItemsButton.setFocusable(false);
        addItemsButton.setOpaque(false);
        addItemsButton.addActionListener(this);
        jToolBar3.add(addItemsButton);

        resetButton.setFont(UIFonts.get("SEGOE_UI_0_11")
        );
        resetButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/reload16.png"))); // NOI18N
        resetButton.setText("Reset");
        resetButton.setFocusable(false);
        resetButton.setOpaque(false);
        resetButton.addActionListener(this);
        jToolBar3.add(resetButton);

        // Related tab: message and Add/Reset toolbar on the top row, then the caption, then the
        // code field at a fixed 217 px with a stretchable gap after it, then the table filling the
        // remaining height (264 px preferred).
        javax.swing.GroupLayout rawMaterialMixPanelLayout = new javax.swing.GroupLayout(rawMaterialMixPanel);
        rawMaterialMixPanel.setLayout(rawMaterialMixPanelLayout);
        rawMaterialMixPanelLayout.setHorizontalGroup(
            rawMaterialMixPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(rawMaterialMixPanelLayout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addGroup(rawMaterialMixPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(rawMaterialTableView, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(arrivalLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(rawMaterialMixPanelLayout.createSequentialGroup()
                        .addComponent(labelMessage, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jToolBar3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(rawMaterialMixPanelLayout.createSequentialGroup()
                        .addComponent(groupCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, 217, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 190, Short.MAX_VALUE)))
                .addGap(5, 5, 5))
        );
        rawMaterialMixPanelLayout.setVerticalGroup(
            rawMaterialMixPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(rawMaterialMixPanelLayout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addGroup(rawMaterialMixPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(labelMessage, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jToolBar3, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(arrivalLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(groupCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(rawMaterialTableView, javax.swing.GroupLayout.DEFAULT_SIZE, 264, Short.MAX_VALUE)
                .addGap(2, 2, 2))
        );

        // Only one tab is added, so its index is 0.
        jTabbedPane1.addTab("Related", rawMaterialMixPanel);

        // Outer grey panel stacks the title, the tabs and the Save/Close toolbar (25 px high) from
        // top to bottom, with the tabs taking the spare height.
        javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(titleLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jTabbedPane1)
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addComponent(titleLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTabbedPane1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        // The grey panel fills this panel on both axes.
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
    }


    /**
     * Compares sources by identity against the fields built in initComponents. An event from any
     * other source falls through and is ignored.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == publishItemOnlineButton) {
            publishItemOnlineButtonActionPerformed(evt);
        } else if (evt.getSource() == cancelButton) {
            cancelButtonActionPerformed(evt);
        } else if (evt.getSource() == groupCodeField) {
            groupCodeFieldActionPerformed(evt);
        } else if (evt.getSource() == addItemsButton) {
            addItemsButtonActionPerformed(evt);
        } else if (evt.getSource() == resetButton) {
            resetButtonActionPerformed(evt);
        }
    }

    /**
     * Only tab changes of jTabbedPane1 are passed on.
     */
    @Override
    public void stateChanged(ChangeEvent evt) {
        if (evt.getSource() == jTabbedPane1) {
            jTabbedPane1StateChanged(evt);
        }
    }

    /**
     * Writes one group code to every related item and to the current item. For example, with
     * "SHIRT-A" in the field and two picked items, three operations run and all three items end
     * with parent bar code "SHIRT-A".
     */
    private void publishItemOnlineButtonActionPerformed(ActionEvent evt) {
        // Disabled before the updates so a second click cannot start another round of operations.
        // The panel closes afterwards, so it is never re-enabled here.
        publishItemOnlineButton.setEnabled(false);
         
        
        // The same current user is passed to every operation as the updater.
        UserKeys updater = UIContext.get().loadCurrentUser();
        List<ShopItemView> products = related.getUnits();
        for (ShopItemView product : products) {
                // Anonymous subclass whose only change is the parent bar code; the price argument
                // is ignored. The field text is read inside the hook, so it is whatever the field
                // holds when the operation calls it.
                UpdateShopItemOperation updateOperation = new UpdateShopItemOperation(product, updater) {
                    @Override
                    public void updateManagedShopItem(ShopItem siproduct,UnitPrice price) {
                        siproduct.setParentBarCode(groupCodeField.getText());
                    }
                };
                // Operations run one after another on this thread, with the related items first
                // and the current item last.
                updateOperation.operate();
        }
        // Runs the update for the current item itself. Its parent bar code is set from the field
        // here, the same as for the related products.
        UpdateShopItemOperation updateOperation = new UpdateShopItemOperation(itemView, updater) {
                    @Override
                    public void updateManagedShopItem(ShopItem si,UnitPrice price) {
                        si.setParentBarCode(groupCodeField.getText());
                       
                    }
        };
        updateOperation.operate();
        // Marks the panel as not cancelled before closing, so whoever opened it can tell a save
        // from a Close.
        setCancelled(false);
        close();
         
    }


    /**
     * Closes without touching any item, and marks the panel as cancelled.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {
        setCancelled(true);
        close();
    }

    private void groupCodeFieldActionPerformed(ActionEvent evt) {
        
    }

    /**
     * Reads the selected tab index. Neither branch of the switch does any work.
     */
    private void jTabbedPane1StateChanged(ChangeEvent evt) {
        int tabposition = jTabbedPane1.getSelectedIndex();
        switch(tabposition){
            case 1:
                
                break;
            default:
                
        }
    }

    /**
     * Empties only the related model. The code field and the stored items keep their values until
     * Save.
     */
    private void resetButtonActionPerformed(ActionEvent evt) {
        related.clearProducts();
    }

    /**
     * Opens an item picker in a 900 by 450 dialog and adds whatever views it returns to the
     * related model.
     */
    private void addItemsButtonActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        InventoryItemPickTablePanel ipick =new InventoryItemPickTablePanel();
        // The dialog's result is cast to a list of views without a check, so the picker must
        // return that type.
        List<ShopItemView> viewList =(List<ShopItemView>)ops.takeInputBeforeContinue(ipick, 900, 450);
        Global.log(this, viewList);
        // A null or empty result, such as when nothing is picked, leaves the model as it was.
        if(viewList !=null &&!viewList.isEmpty()){
            related.addProducts(viewList);
        }
    }
    // Variables declaration - do not modify
    private javax.swing.JButton addItemsButton;
    private javax.swing.JLabel arrivalLabel;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton cancelButton;
    /**
     * Its text is the group code written as the parent bar code of every item on save.
     */
    private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField groupCodeField;
    private javax.swing.JToolBar.Separator jSeparator2;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JToolBar jToolBar3;
    private javax.swing.JLabel labelMessage;
    private javax.swing.JButton publishItemOnlineButton;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel rawMaterialMixPanel;
    /**
     * Table shown under the code field in the Related tab.
     */
    private com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel rawMaterialTableView;
    private javax.swing.JButton resetButton;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private javax.swing.JLabel titleLabel;
    // End of variables declaration//GEN-END:variables

}
