/*
 * Swing panel for grouping shop items as variants under one group barcode, with a read-only detail
 * table, a variant list and a category tree in three tabs. setItemViewVariants is the entry point
 * that fills every tab: it stores the selected view through setItemView, then builds the models
 * that the handlers read later. The Variants tab toolbar edits relatedModel, and the save handler
 * reads its list back. On save, after a permission check and a confirmation, it writes the group
 * barcode to each variant and one shared JSON variant map to every item's web info record. It then
 * updates the selected item and refreshes the listening tables.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.basicmodels.DataLayoutModel;
import com.daldevex.harmony.processplugs.automanager.wrappers.VariantItem;
import com.daldevex.harmony.processplugs.automanager.wrappers.Variants;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemWebInfo;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseSizeFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedLightPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.categories.InventoryDrillDownCategoryEmbedTreePanel;
import com.daldevex.salespoint.gui.desktop.inventory.forms.CompositionBuilder;
import com.daldevex.salespoint.gui.desktop.inventory.forms.RawMaterialComposeModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.StoreItemDetailModel;
import com.daldevex.salespoint.gui.desktop.inventory.pictures.VariantProductsModel;
import com.daldevex.salespoint.operations.itemcolors.UpdateVariantDataForItem;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByItemIdOperation;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemWebInfoForItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.shopitems.UpdateShopItemOperation;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;
import com.google.gson.Gson;

import ha.lang.L;

import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.JToolBar.Separator;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * Suitable for doing limited updates and confines user to a few inputs
 *
 */
public class VariantOnlyUpdateShopItemDetailsPanel extends RoundedLightPanel implements
        DataCapturingComponent<Integer> {

    /**
     * Inventory table refreshed after a save. The two-argument setItemView overloads pass null,
     * and then the post-save refresh block is skipped.
     */
    private GenericInventoryTableModel model;
    /**
     * Item being edited. refreshView and the refresh button return early when it is null. Most
     * other readers expect setItemView to have run first.
     */
    private ShopItemView selected;
    /**
     * Composition model built from the selected view in setItemViewVariants.
     * getRawMaterialComposition reads it and fails if that method never ran.
     */
    private RawMaterialComposeModel rawCompose;
    private boolean showbarcode;
    /**
     * Row index passed to StoreItemDetailModel and kept so the refresh button can reapply the same
     * index.
     */
    private int tableIndex;
    /**
     * Backs the Variants table. Its getVariantProducts list decides which items the save handler
     * touches.
     */
    private VariantProductsModel relatedModel;
    /**
     * Detail model for the Top Product table. The Copy All button reads its data string, so it
     * must be set by setItemViewVariants before that button is used.
     */
    private DataLayoutModel dataLay;

    /**
     * Creates new form VariantOnlyUpdateShopItemDetailsPanel
     */
    public VariantOnlyUpdateShopItemDetailsPanel() {
        // Only builds and lays out the widgets. No model is attached until setItemViewVariants
        // runs.
        initComponents();
    }

    /**
     * Hides the Close button only. Its listener stays registered.
     */
    public final void hideCloseButton() {
        this.closeButton.setVisible(false);
    }

    /**
     * Uses the model to expose what has changed after user operates on the UI
     *
     * @return
     */
    public DataLayoutModel internalModel() {
        // Once setItemViewVariants has configured the Top Product table, this is the
        // StoreItemDetailModel built there.
        return this.plainWhiteEditableTablePanel1.getInternalDataModel();
    }

    public void hideInputs() {
        // Index 1 is the Variants tab, because tabs are added in the order Top Product, Variants,
        // Categorization. Reordering the addTab calls changes what this shows.
        this.jTabbedPane1.setSelectedIndex(1);
    }

    public void setItemViewVariants(GenericInventoryTableModel model, ShopItemView sel, List<ShopItemView> selectedList,
                                    boolean showbarcode, int tableIndex) {
        // Must run first, because it assigns selected, which every following line dereferences.
        setItemView(model, sel, showbarcode, tableIndex);
        ShopItem item = selected.loadItemObject();
        // An empty caller list is filled in place with the item's member variants, so the caller
        // sees the loaded views too and the list must be mutable. A non-empty list is used exactly
        // as given.
        if (selectedList.isEmpty()) {
            selectedList.addAll(sel.loadMemberVariants());
        }
        rawCompose = new RawMaterialComposeModel(selected);

        relatedModel = new VariantProductsModel(selected);

        // The same VariantProductsModel instance is passed for both model arguments of the table.
        relatedProductsTable.configureTable(true, false, relatedModel, relatedModel);

        this.groupStyleCodeField.setText(item.getParentBarCode());
        this.sellingInCartonCheck.setSelected(item.getSellsInCartons());

        // Built fresh for each call, so a later call replaces the detail rows rather than merging
        // into them.
        this.dataLay = new StoreItemDetailModel(selected, tableIndex);
        this.titleLabel.setText(L.sayInPlainHTML("About: #1", selected.getItemDescription()));

        this.ecommerceIDField.setText(item.getOnlineStoreId());
        this.categoryTreePanel1.buildTreeForItem(selected);

        // Configured first and then disabled and made non-focusable. The detail rows are display
        // only and are never edited through this table.
        plainWhiteEditableTablePanel1.configureTable(true, false, dataLay);
        plainWhiteEditableTablePanel1.getCurrentTable().setEnabled(false);
        plainWhiteEditableTablePanel1.getCurrentTable().setFocusable(false);
        // Rows are added only after the Variants table was configured with relatedModel above, so
        // they appear in that table.
        relatedModel.addProductsInclMain(selectedList);
    }

    /**
     * Only stores state. Because refreshView does nothing beyond its null check, the tables and
     * fields keep whatever setItemViewVariants last put in them.
     */
    public final void setItemView(GenericInventoryTableModel model, ShopItemView sel, boolean showbarcode, int tableIndex) {
        this.model = model;
        this.selected = sel;
        this.showbarcode = showbarcode;
        this.tableIndex = tableIndex;
        if (this.isVisible()) {
            this.refreshView();
        }
    }

    @Override
    public void refreshView() {
        // Guards against being refreshed before any item was assigned.
        if (this.selected == null) {
            return;
        }
    }

    /**
     * Passes a null table model, so a later save skips the table refresh and basket clearing at
     * its end.
     */
    public final void setItemView(ShopItemView selected, int tableIndex) {
        this.setItemView(null, selected, true, tableIndex);
    }

    public final void setItemView(SalesPack selected, int tableIndex) {
        // Resolves the sales pack to its shop item view by the pack's id, then continues exactly
        // as the ShopItemView overload does.
        ShopItemView iview = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(selected.getId()).operate();
        this.setItemView(null, iview, true, tableIndex);
    }

    /**
     * Creates each widget, wires its listener to a private handler, and arranges the panel: title
     * strip on top, tabbed pane in the middle taking spare height, action toolbar at the bottom.
     */
    private void initComponents() { //GEN-BEGIN:initComponents
        finishErrorMarginField = new FadeDecimalTextField();
        jLabel6 = new JLabel();
        sellingInCartonCheck = new JCheckBox();
        ecommerceIDField = new UpperCaseSizeFadeTextField();
        jLabel7 = new JLabel();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        titleLabel = new JLabel();
        jToolBar1 = new JToolBar();
        saveAllUpdatesButton = new JButton();
        jSeparator1 = new JToolBar.Separator();
        sendToPhoneButton = new JButton();
        jSeparator2 = new JToolBar.Separator();
        closeButton = new JButton();
        jSeparator3 = new JToolBar.Separator();
        refreshButton = new JButton();
        jTabbedPane1 = new JTabbedPane();
        plainWhiteEditableTablePanel1 = new PlainWhiteEditableTablePanel < >();
        relatedProductsPanel = new TGrayThemeSimplePanel();
        jToolBar4 = new JToolBar();
        addRelatedItemsButton = new JButton();
        removeItemButton = new JButton();
        resetRelatedItemsTableButton = new JButton();
        labelMessage2 = new JLabel();
        relatedProductsTable = new PlainWhiteEditableTablePanel < >();
        groupStyleCodeField = new UpperCaseSizeFadeTextField();
        generateInternalCodeButton1 = new JButton();
        jLabel4 = new JLabel();
        categoryTreePanel1 = new InventoryDrillDownCategoryEmbedTreePanel();
        finishErrorMarginField.setText("0.0");
        finishErrorMarginField.setToolTipText("Lenght");
        finishErrorMarginField.setFont(UIFonts.get("SEGOE_UI_1_13"));  // NOI18N
        // Both focus events are forwarded to the private handlers below.
        finishErrorMarginField.addFocusListener(new FocusAdapter() {
                public void focusGained(FocusEvent evt) {
                    finishErrorMarginFieldFocusGained(evt);
                }
                public void focusLost(FocusEvent evt) {
                    finishErrorMarginFieldFocusLost(evt);
                }
            }); // NOI18N

        jLabel6.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel6.setText("Finish Error Margin (Raw Materials Only)");

        sellingInCartonCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        sellingInCartonCheck.setText("Bulk volume/Carton quantity");
        sellingInCartonCheck.setOpaque(false);
        sellingInCartonCheck.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent evt) {
                    sellingInCartonCheckItemStateChanged(evt);
                }
            });

        ecommerceIDField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        jLabel7.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel7.setText("Online Store Reference ID (Needed for e-Commerce intgrations)");

        // Five-pixel empty margin on all sides of the whole panel.
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(10, 1, 1, 1));

        titleLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        titleLabel.setText("About Item...");
        titleLabel.setVerticalAlignment(SwingConstants.TOP);

        // The title label stretches to the full width, with a preferred height of 37 pixels.
        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(titleLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(titleLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 37, Short.MAX_VALUE)
        );

        // Fixed, non-floating toolbar so the buttons stay docked under the tabs.
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setOpaque(false);

        saveAllUpdatesButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        saveAllUpdatesButton.setText("Update Variants for Selected");
        saveAllUpdatesButton.setFocusable(false);
        saveAllUpdatesButton.setHorizontalTextPosition(SwingConstants.CENTER);
        saveAllUpdatesButton.setOpaque(false);
        saveAllUpdatesButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        saveAllUpdatesButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    saveAllUpdatesButtonActionPerformed(evt);
                }
            });
        jToolBar1.add(saveAllUpdatesButton);
        jToolBar1.add(jSeparator1);

        sendToPhoneButton.setFont(UIFonts.get("SEGOE_UI_0_11"));  // NOI18N
        // getResource returns null if this image is missing from the classpath, and the ImageIcon
        // constructor then throws, so the panel cannot be built. The same holds for every icon
        // below.
        sendToPhoneButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile16.png")));  // NOI18N
        sendToPhoneButton.setText("Copy All");
        sendToPhoneButton.setFocusable(false);
        sendToPhoneButton.setOpaque(false);
        sendToPhoneButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    sendToPhoneButtonActionPerformed(evt);
                }
            });
        jToolBar1.add(sendToPhoneButton);
        jToolBar1.add(jSeparator2);

        closeButton.setFont(UIFonts.get("SEGOE_UI_0_11"));  // NOI18N
        closeButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/detach16.png")));  // NOI18N
        closeButton.setText("Close");
        closeButton.setFocusable(false);
        closeButton.setOpaque(false);
        closeButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    closeButtonActionPerformed(evt);
                }
            });
        jToolBar1.add(closeButton);
        jToolBar1.add(jSeparator3);

        refreshButton.setFont(UIFonts.get("SEGOE_UI_0_11"));  // NOI18N
        refreshButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/refresh16.png")));  // NOI18N
        refreshButton.setText("Refresh");
        refreshButton.setFocusable(false);
        refreshButton.setOpaque(false);
        refreshButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    refreshButtonActionPerformed(evt);
                }
            });
        jToolBar1.add(refreshButton);

        jTabbedPane1.setFont(UIFonts.get("SEGOE_UI_0_11"));  // NOI18N

        plainWhiteEditableTablePanel1.setFocusTraversalKeysEnabled(false);
        plainWhiteEditableTablePanel1.setFocusable(false);
        // First tab, index 0. Later code refers to the tabs by position.
        jTabbedPane1.addTab("Top Product", plainWhiteEditableTablePanel1);

        relatedProductsPanel.setBorder(BorderFactory.createEmptyBorder(5, 1, 1, 1));

        jToolBar4.setFloatable(false);
        jToolBar4.setOpaque(false);

        addRelatedItemsButton.setFont(UIFonts.get("SEGOE_UI_0_11"));  // NOI18N
        addRelatedItemsButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/inventory16.png")));  // NOI18N
        addRelatedItemsButton.setText("Add Variants...");
        addRelatedItemsButton.setFocusable(false);
        addRelatedItemsButton.setOpaque(false);
        addRelatedItemsButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    addRelatedItemsButtonActionPerformed(evt);
                }
            });
        jToolBar4.add(addRelatedItemsButton);

        removeItemButton.setFont(UIFonts.get("SEGOE_UI_0_11"));  // NOI18N
        removeItemButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/remove.gif")));  // NOI18N
        removeItemButton.setText("Remove Item");
        removeItemButton.setFocusable(false);
        removeItemButton.setOpaque(false);
        removeItemButton.setVerticalAlignment(SwingConstants.BOTTOM);
        removeItemButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    removeItemButtonActionPerformed(evt);
                }
            });
        jToolBar4.add(removeItemButton);

        resetRelatedItemsTableButton.setFont(UIFonts.get("SEGOE_UI_0_11"));  // NOI18N
        resetRelatedItemsTableButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/reload16.png")));  // NOI18N
        resetRelatedItemsTableButton.setText("Reset");
        resetRelatedItemsTableButton.setFocusable(false);
        resetRelatedItemsTableButton.setOpaque(false);
        resetRelatedItemsTableButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    resetRelatedItemsTableButtonActionPerformed(evt);
                }
            });
        jToolBar4.add(resetRelatedItemsTableButton);

        labelMessage2.setFont(UIFonts.get("SEGOE_UI_0_11"));  // NOI18N
        labelMessage2.setText("<html>Variant Items for this products</html>");

        groupStyleCodeField.setFont(UIFonts.get("SEGOE_UI_1_13"));  // NOI18N

        generateInternalCodeButton1.setFont(UIFonts.get("SEGOE_UI_0_11"));  // NOI18N
        generateInternalCodeButton1.setText("Generate Group Code");
        generateInternalCodeButton1.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    generateInternalCodeButton1ActionPerformed(evt);
                }
            });

        jLabel4.setFont(UIFonts.get("SEGOE_UI_0_11"));  // NOI18N
        jLabel4.setText("Group Barcode (Needed for variants)");

        GroupLayout relatedProductsPanelLayout = new GroupLayout(relatedProductsPanel);
        relatedProductsPanel.setLayout(relatedProductsPanelLayout);
        // The Variants tab has three rows: caption with its toolbar, the variant table taking most
        // of the space, then the group barcode label, field and generate button.
        relatedProductsPanelLayout.setHorizontalGroup(relatedProductsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(relatedProductsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(relatedProductsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(relatedProductsPanelLayout.createSequentialGroup()
                        .addGroup(relatedProductsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(relatedProductsTable, GroupLayout.DEFAULT_SIZE, 443, Short.MAX_VALUE)
                            .addGroup(relatedProductsPanelLayout.createSequentialGroup()
                                .addComponent(labelMessage2, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jToolBar4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .addGap(8, 8, 8))
                    .addGroup(relatedProductsPanelLayout.createSequentialGroup()
                        .addGroup(relatedProductsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(relatedProductsPanelLayout.createSequentialGroup()
                                .addGap(1, 1, 1)
                                .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 192, GroupLayout.PREFERRED_SIZE))
                            .addGroup(relatedProductsPanelLayout.createSequentialGroup()
                                .addComponent(groupStyleCodeField, GroupLayout.PREFERRED_SIZE, 158, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(generateInternalCodeButton1)))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
        );
        // Only the variant table grows vertically. The caption row and barcode row keep their
        // natural heights.
        relatedProductsPanelLayout.setVerticalGroup(relatedProductsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(relatedProductsPanelLayout.createSequentialGroup()
                .addGroup(relatedProductsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jToolBar4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(labelMessage2, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(relatedProductsTable, GroupLayout.DEFAULT_SIZE, 381, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel4)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(relatedProductsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(groupStyleCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(generateInternalCodeButton1))
                .addContainerGap())
        );

        // Tab index 1, the one hideInputs selects.
        jTabbedPane1.addTab("Variants", relatedProductsPanel);
        jTabbedPane1.addTab("Categorization", categoryTreePanel1);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, 470, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Title and toolbar keep preferred heights, and the tabbed pane absorbs any extra space.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(tGrayThemeSimplePanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 513, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
    }//GEN-END:initComponents

    private void saveAllUpdatesButtonActionPerformed(ActionEvent evt) { //GEN-FIRST:event_saveAllUpdatesButtonActionPerformed
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        // Without the permission nothing is saved; with it the user must still confirm
        if (this.selected.isRaw()) {
            // Raw materials need this permission key. Other items need the key checked in the else
            // branch.
            if (!ops.authenticateBeforeContinue("Special permission needed to update raw materials", new String[]{"INVENTORY_can_manage_raw_material"})) {
                return;
            }
            boolean ok = ops.askBeforeContinue("Changing attributes for raw materials may impact the inventory. are you sure?", "Yes", "No");
            if (!ok) {
                return;
            }
        }
        else {
            if (!ops.authenticateBeforeContinue("Special permission needed to update item record", new String[]{"ADMIN_can_audit_stock"})) {
                return;
            }
            boolean ok = ops.askBeforeContinue(L.say("Changing attributes for this item may impact the inventory and point of sale behavior. are you sure?", ""), "Yes", "No");
            if (!ok) {
                return;
            }
        }

        // A fresh copy is loaded from storage, not the cached view. This object is never saved
        // here; it supplies the field barcode, the web track id and the web info lookup. The
        // selected item's stored barcode is written later by the update operation's override.
        ShopItem item = (ShopItem) new DefaultLoadByIdentityOperation(selected.getItemId(), ShopItem.class).operate();
        item.setParentBarCode(this.groupStyleCodeField.getText());

        // Every item in this list gets the group barcode, a map entry and the shared map.
        List<ShopItemView> itemsVars=relatedModel.getVariantProducts();

        //variants stuff//
        String barcodeparent = this.groupStyleCodeField.getText();
        // The map's first entry is always the selected item, followed by the variants in table
        // order.
        Variants v = new Variants();
        List<VariantItem> composeMap = new ArrayList();

        VariantItem viz = new VariantItem();
        viz.setItemId(item.getUniqueItemWebTrackId());
        viz.setColor(selected.getColorName());
        viz.setSize(selected.getSizeName());

        composeMap.add(viz);

        // Index 0 of the web info list belongs to the selected item, matching the first map entry.
        ShopItemWebInfo webInfoObj = new LoadShopItemWebInfoForItemOperation(item).operate();
        List<ShopItemWebInfo> itemsDetailsList = new ArrayList();
        itemsDetailsList.add(webInfoObj);

        // For example, with two variants in the table, this loop runs twice. The map ends with
        // three entries, three web info records are collected, and two variant update operations
        // run.
        for (ShopItemView itemsVar : itemsVars) {

            // Each variant is reloaded by id. Setting the barcode here changes only this in-memory
            // copy; the stored change comes from the update operation below.
            ShopItem vitem = (ShopItem) new DefaultLoadByIdentityOperation(itemsVar.getItemId(), ShopItem.class).operate();
            vitem.setParentBarCode(barcodeparent);
            ShopItemWebInfo webInfoObjv = new LoadShopItemWebInfoForItemOperation(vitem).operate();
            itemsDetailsList.add(webInfoObjv);

            VariantItem vi = new VariantItem();
            vi.setItemId(vitem.getUniqueItemWebTrackId());
            vi.setColor(itemsVar.getColorName());
            vi.setSize(itemsVar.getSizeName());
            composeMap.add(vi);

            // Runs immediately for each variant, before the map is complete. Variants already
            // updated stay updated if a later step throws. The barcode passed is the field text
            // stored on the main item above.
            UpdateVariantDataForItem composeWorker=new UpdateVariantDataForItem(item.getParentBarCode(),itemsVar,itemsVar.getSizeName(),itemsVar.getColorName());
            composeWorker.operate();
        }

        v.setVitems(composeMap);
        // Serialized once, so every record receives the identical JSON string.
        String variantsMap = new Gson().toJson(v);
        System.out.println("variantsMap: " + variantsMap);

        // Each record is saved separately, main item first. A failure partway leaves earlier
        // records already holding the new map.
        for (ShopItemWebInfo shopItemWebInfo : itemsDetailsList) {
                shopItemWebInfo.setProductSpecMap(variantsMap);
                new DefaultUpdateDataOperation(shopItemWebInfo).operate();
            }
        // Runs as the current user. The anonymous subclass hooks into the managed update so the
        // selected item also stores the group barcode.
        UpdateShopItemOperation updateOperation =new UpdateShopItemOperation(this.selected,UIContext.get().loadCurrentUser())
             {

                public void updateManagedShopItem(ShopItem item, UnitPrice price)
                {
                    // Every item saved through this panel gets this fixed online name.
                    item.setOnlineName("product");
                    item.setParentBarCode(VariantOnlyUpdateShopItemDetailsPanel.this.groupStyleCodeField.getText());
                }
            };
            // The outcome is only shown in a dialog. The variant and web info writes above are not
            // undone on failure.
            boolean success = updateOperation.operate();
            System.out.println("success: " + success);
            if (!success) {
                NiceDialogInteractionManager.alertInfo("Unable to update item properties");
            } else {
                NiceDialogInteractionManager.alertInfo("Property Updated");
            }
        // Listeners are notified whether or not the update succeeded.
        UIContext.get().propagateToUIListeners("inventory-table", selected, UIPropagationMode.OBJECT_UPDATE);

        // Skipped when opened through an overload that passed no table model. Caches and metrics
        // are reset before the rows are refreshed, so the table does not redraw stale values. The
        // basket is emptied afterwards.
        if (model != null) {
            this.selected.resetCaches();
            this.selected.resetMetrics();
            this.model.refreshObject(this.selected);
            this.model.refreshRowViews(itemsVars);
            UIContext.get().clearGlobalBasket("BASKET").clear();
        }
    }

    /**
     * Depends on rawCompose, which exists only after setItemViewVariants has run.
     */
    private String getRawMaterialComposition() {
        return new CompositionBuilder(this.rawCompose).getCompositionData();
    }//GEN-LAST:event_saveAllUpdatesButtonActionPerformed

    private void sendToPhoneButtonActionPerformed(ActionEvent evt) { //GEN-FIRST:event_sendToPhoneButtonActionPerformed
        // Copies the detail model's data string to the system clipboard. The selection object is
        // passed as both the contents and the clipboard owner.
        StringSelection selection = new StringSelection(this.dataLay.getDataString());
        Clipboard clipboad = Toolkit.getDefaultToolkit().getSystemClipboard();
        clipboad.setContents(selection, selection);
    }//GEN-LAST:event_sendToPhoneButtonActionPerformed

    private void closeButtonActionPerformed(ActionEvent evt) { //GEN-FIRST:event_closeButtonActionPerformed
        // Hides the window given through setParentUI. It is hidden, not disposed, so the panel can
        // be shown again.
        this.getParentUI().setVisible(false);
    }//GEN-LAST:event_closeButtonActionPerformed

    private void refreshButtonActionPerformed(ActionEvent evt) { //GEN-FIRST:event_refreshButtonActionPerformed
        if (this.selected != null) {
            // The view is reloaded from storage by item id. Only setItemView is rerun, so the
            // Variants table, barcode field and detail table keep their earlier content.
            this.selected = new LoadShopItemViewByItemIdOperation(selected.getItemId()).operate();
            this.setItemView(this.model, this.selected, true, this.tableIndex);
            UIContext.get().propagateToUIListeners("inventory-table", selected, UIPropagationMode.OBJECT_UPDATE);
        }
    }//GEN-LAST:event_refreshButtonActionPerformed

    private void sellingInCartonCheckItemStateChanged(ItemEvent evt) { //GEN-FIRST:event_sellingInCartonCheckItemStateChanged

    }//GEN-LAST:event_sellingInCartonCheckItemStateChanged

    private void finishErrorMarginFieldFocusGained(FocusEvent evt) { //GEN-FIRST:event_finishErrorMarginFieldFocusGained

    }//GEN-LAST:event_finishErrorMarginFieldFocusGained

    private void finishErrorMarginFieldFocusLost(FocusEvent evt) { //GEN-FIRST:event_finishErrorMarginFieldFocusLost

    }//GEN-LAST:event_finishErrorMarginFieldFocusLost

    private File saveFile = null;

    private JButton addRelatedItemsButton;

    private InventoryDrillDownCategoryEmbedTreePanel categoryTreePanel1;

    private JButton closeButton;

    private UpperCaseSizeFadeTextField ecommerceIDField;

    private FadeDecimalTextField finishErrorMarginField;

    private JButton generateInternalCodeButton1;

    /**
     * The group barcode typed or generated here is applied to the selected item and to every
     * variant at save time.
     */
    private UpperCaseSizeFadeTextField groupStyleCodeField;

    private JLabel jLabel4;

    private JLabel jLabel6;

    private JLabel jLabel7;

    private Separator jSeparator1;

    private Separator jSeparator2;

    private Separator jSeparator3;

    private JTabbedPane jTabbedPane1;

    private JToolBar jToolBar1;

    private JToolBar jToolBar4;

    private JLabel labelMessage2;

    /**
     * Top Product tab. It is disabled once configured, so it only displays the selected item's
     * details.
     */
    private PlainWhiteEditableTablePanel plainWhiteEditableTablePanel1;

    private JButton refreshButton;

    private TGrayThemeSimplePanel relatedProductsPanel;

    /**
     * Variants tab table, backed by relatedModel after setItemViewVariants.
     */
    private PlainWhiteEditableTablePanel relatedProductsTable;

    private JButton removeItemButton;

    private JButton resetRelatedItemsTableButton;

    private JButton saveAllUpdatesButton;

    private JCheckBox sellingInCartonCheck;

    private JButton sendToPhoneButton;

    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;

    private JLabel titleLabel; // End of variables declaration//GEN-END:variables

    private void addRelatedItemsButtonActionPerformed(ActionEvent evt) { //GEN-FIRST:event_addRelatedItemsButtonActionPerformed
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        // Opens the item picker in a 900 by 450 dialog. A cancelled dialog yields null or an empty
        // list, and then nothing is added.
        InventoryItemPickTablePanel ipick = new InventoryItemPickTablePanel();
        List<ShopItemView> viewList = (List) ops.takeInputBeforeContinue(ipick, 900, 450);
        Global.log(this,viewList);
        if (viewList != null && !viewList.isEmpty()) {
            relatedModel.addProducts(viewList);
        }

    }//GEN-LAST:event_addRelatedItemsButtonActionPerformed

    private void removeItemButtonActionPerformed(ActionEvent evt) { //GEN-FIRST:event_removeItemButtonActionPerformed
        // The table's selection is cast to a single view. When nothing is selected the result is
        // null and the handler does nothing.
        ShopItemView view = (ShopItemView) this.relatedProductsTable.getSelectedObjects();
        if (view != null) {
            relatedModel.deleteProduct(view);
        }
    }//GEN-LAST:event_removeItemButtonActionPerformed

    private void resetRelatedItemsTableButtonActionPerformed(ActionEvent evt) { //GEN-FIRST:event_resetRelatedItemsTableButtonActionPerformed
        // Empties the variant list. The group barcode field is left as is.
        relatedModel.clearProducts();
    }//GEN-LAST:event_resetRelatedItemsTableButtonActionPerformed

    private void generateInternalCodeButton1ActionPerformed(ActionEvent evt) { //GEN-FIRST:event_generateInternalCodeButton1ActionPerformed
        // Overwrites any typed code with a new generated key. It reaches storage only when the
        // save button runs.
        this.groupStyleCodeField.setText(CommonRandomNoUtils.generateKey(13));
    }//GEN-LAST:event_generateInternalCodeButton1ActionPerformed

    @Override
    public Integer inputAfterSubmit() {
        // Returns 0 whatever was edited. All persisting happens inside the save handler, not on
        // dialog submit.
        return 0;
    }

    @Override
    public boolean cancelAction() {
        // Always allows the hosting dialog to cancel, with no check for unsaved edits.
        return true;
    }

    @Override
    public void resetPanel() {
        //Does nothing for the moment;
    }

    @Override
    public void initResources(Integer initModel) {

    }

    @Override
    public void setParentUI(Window d) {
        // Delegates to the parent class, which the close button relies on through getParentUI.
        super.setParentUI(d);
    }

    @Override
    public Fadable formPanel() {
        // The panel itself is the form the host dialog displays.
        return this;
    }
}
