/*
 * Shows a read-only inventory table from which a user gathers shop items into a shared basket
 * tagged "QBASKET" and hands them back to a caller. The constructor picks the model engine from
 * the reward policy and builds the widgets. It then wires a quick-search action to the search
 * field and picks the list operation that fills the table by default: services only, one logical
 * store, or all stores, each with or without raw materials. Double-clicking a row toggles it in
 * the basket, and the renderer marks basket rows with an icon in column 0. Choosing items empties
 * the basket into the callback, or inputAfterSubmit empties it for dialog use, while the page-size
 * and store combos resize or replace the list operation.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.context.TableCellRenderingCondition;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.MinimalLoyaltyInventoryModelEngine;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.MinimalRegularInventoryModelEngine;
import com.daldevex.salespoint.gui.desktop.models.StandardComboModel;
import com.daldevex.salespoint.inventory.delegation.ListShopConnectionOperation;
import com.daldevex.salespoint.operations.shopitems.ListShopItemsForInventoryOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.search.InventoryDeepSearchServicesOnlyOperation;
import com.daldevex.salespoint.search.InventoryDeepSearchTweak;
import com.daldevex.salespoint.search.InventoryDeepSearchTweakRegistry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Query;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * Tags the panel with the accounts, admin and manager key types through the UIRole annotation.
 */
@UIRole(roleName = {KeyType.ACCOUNTS_KEY, KeyType.ADMIN_KEY, KeyType.MANAGER_KEY})
public class InventoryItemPickTablePanel extends Theme_F9F9F9_HarmonyPanel implements CellUpdatingListener, 
        DataCapturingComponent<List<ShopItemView>>, TableCellRenderingCondition<ShopItemView>, 
        TableContextTriggerListener<ShopItemView> {

    // Single table model shared by the table, the quick-search action and the list operations, so
    // search results and the default list both land in the same rows; editing is switched off in
    // the constructor.
    private GenericInventoryTableModel quickModel = new GenericInventoryTableModel();
    // Search action bound to the search field; it holds the store id, tweak, result cap and
    // realtime flag that the combos and toggle button later change.
    private InventoryQuickSearchFieldAction searchAction;
    // Stays null unless the callback constructor is used, in which case Choose Selected Items
    // passes the basket contents to it.
    private InventoryDataSelectionCallback callback;
    // Assigned on every constructor path and replaced when a store is picked. The page-size combo
    // later changes its max count.
    private AbstractReadListOperation<ShopItemView> topItems;
    // Context manager for the table's mouse events; it forwards triggers back to this panel as the
    // TableContextTriggerListener.
    private ItemTableController control; 
    
    public InventoryItemPickTablePanel() {
        // Default picker lists all item kinds, not only services, and has no callback.
        this(false);
    }

    public InventoryItemPickTablePanel(InventoryDataSelectionCallback callback) {   
        // Chains to the full constructor first so every widget exists before the callback is
        // stored.
        this(false);
        this.callback = callback;
    }
    
    // Order matters: the model engine must be chosen before initComponents and configureTable bind
    // the model, the combos and table exist only after initComponents, and the search action must
    // exist before the list operation is set.
    public InventoryItemPickTablePanel(boolean listOnlyServices) {
        quickModel.setDisableEdit(true);
        // Reward policy flag, false when unset, picks the loyalty engine over the regular one for
        // the table columns.
        boolean reward = HADataBinder.getBool("admin.policy.permit.reward", Boolean.FALSE);
        if (reward)
        {
             quickModel.setInventoryModelEngine(new MinimalLoyaltyInventoryModelEngine());
        }
        else
        {
             quickModel.setInventoryModelEngine(new MinimalRegularInventoryModelEngine());
        }
        initComponents();
        
        // The store combo gets its model here rather than in initComponents, loading its entries
        // from the shop connection list operation.
        storePointCombo2.setModel(new StandardComboModel<>((AbstractReadListOperation) new ListShopConnectionOperation()));
        
        // Needs the table, popup and menu item built by initComponents, so it cannot move above
        // that call.
        control = new ItemTableController(itemsTable.getCurrentTable(), jPopupMenu1, jMenuItem1);
        control.setTriggerListener(this);
        control.configure();
        itemsTable.getCurrentTable().setShowVerticalLines(true);
        itemsTable.setRenderingConditioner(this);
        itemsTable.configureTable(true, false, quickModel, this);
        // Opens an editor on row 0, column 1 and asks for focus there, so the table is ready for
        // typing when shown.
        itemsTable.editCellAt(0, 1);
        itemsTable.requestEditorFocus();
        
        InventoryDeepSearchTweakRegistry treg = InventoryDeepSearchTweakRegistry.get();
        // Search system name comes from configuration, falling back to "default", and the registry
        // turns it into the tweak used for deep searches.
        String tweaksettings = HADataBinder.get("inventory.search.system", "default");
        InventoryDeepSearchTweak tweakops = treg.loadTweak(tweaksettings);
        
        searchAction = new InventoryQuickSearchFieldAction(quickModel,tweakops);
        
        // Logical store users have their searches limited to their own store id; everyone else
        // gets a null store id.
        if (UIContext.get().isLogicalStoreUser())
        {
            searchAction.setStoreId(UIContext.get().getLogicalStoreId());
        }else{searchAction.setStoreId(null);}
        
                        
        searchAction.setDisplayAllResults(true);
        searchAction.setiSearchField(searchStockField);
        searchAction.setTweakops(tweakops);
        
        // For a services-only picker, the services-only operation replaces the configured tweak,
        // so searches follow the same services filter as the default list.
        if(listOnlyServices)
        {
            searchAction.setTweakops(new InventoryDeepSearchServicesOnlyOperation());
        }
        else
        {
            searchAction.setTweakops(tweakops);
        }
        
        searchStockField.setAction(searchAction);
        
        if(listOnlyServices)
        {
            // Services path: the operation is set without reloading, then the "s.services=:ser"
            // condition and its parameter bound to TRUE are added, and only then is the table
            // refreshed, so the first load already carries the filter.
            this.topItems = (AbstractReadListOperation) new ListShopItemsForInventoryOperation();
            quickModel.setOperationDontUpdate(topItems);
            quickModel.setNewCondition("s.services=:ser");
            quickModel.addParameters(new AbstractReadDataOperation.Parameter() {
                @Override
                public void updateQuery(Query q) {
                    q.setParameter("ser", Boolean.TRUE);
                }
            });
            quickModel.fireTableDataChanged();
        }
        else
        {
            // Raw-material exemption, false when unset, switches to the stock-only list variants;
            // combined with the store-user check this gives four possible default operations.
            boolean exemptRawMaterials = HADataBinder.getBool("default.search.exempt.rawmaterial", Boolean.valueOf(false));
            if (UIContext.get().isLogicalStoreUser())
            {
                String logicStore = UIContext.get().getLogicalStoreId();
                if(exemptRawMaterials)
                {
                    this.topItems = (AbstractReadListOperation) new ListShopItemsForInventoryOperation.ListLatestStockOnlyForShopItemByStoreIdOperations(logicStore);
                }
                else
                {
                    this.topItems = (AbstractReadListOperation) new ListShopItemsForInventoryOperation.ListLatestShopItemForInventoryByStoreIdByNameOperations(logicStore);
                }
            }else{
                if(exemptRawMaterials)
                {
                    this.topItems = (AbstractReadListOperation) new ListShopItemsForInventoryOperation.ListLatestStockOnlyForShopItemForInventorySortNamesOperations();
                }
                else
                {
                    this.topItems = (AbstractReadListOperation) new ListShopItemsForInventoryOperation.ListLatestShopItemForInventoryForStoreOperations();
                }
                
            }
             // Unlike the services path, setOperation is used directly since no extra condition
             // has to be added before loading.
             quickModel.setOperation(topItems);
        }
       // Basket tag must match the "QBASKET" literal used by the renderer, double-click handler,
       // inputAfterSubmit and chooseItems, or selections would go to a different basket.
       quickModel.setBasketTag("QBASKET");
       quickModel.setAutoBasketSingleSearch(true);
    }
    
    // Puts the text in the field and hands the same string to the search action, keeping the
    // visible text and the action's search string in step.
    public void setSearch(String search){
        searchStockField.setText(search);
        searchAction.setNewSearchStr(search);
    }

    @Override
    public void refreshView() {
        triggerRealtimeSearchButton.setEnabled(true);
        searchStockField.requestFocus();
        searchStockField.requestFocusInWindow();
    }

    @Override
    public void initResources(List<ShopItemView> initModel) {
        //Do Nothing
    }

    @Override
    public List<ShopItemView> inputAfterSubmit() {
        List<ShopItemView> items = new ArrayList<>(UIContext.get().loadBasketItems("QBASKET"));
        System.out.println("Selected items: " + items);
        UIContext.get().clearGlobalBasket("QBASKET");
        return items;
    }

    @Override
    public boolean isSpecial(int row, int col, ShopItemView obj, JComponent component) {
        
        JLabel cell = (JLabel) component;
        if(col ==0)
        {
            if(UIContext.get().isInBasket("QBASKET", obj))
            { 
                cell.setIcon(ImageResources.get().findIcon("basket16.png"));
            }
            else{cell.setIcon(null);
            }
        }
               
        return true;
    }

    @Override
    public void onEnterPressed(ShopItemView obj, int row, int col) {
        //ignore
    }

    @Override
    public void onItemDoubleClicked(ShopItemView obj, int row, int col) {
        // toggle the item in the basket and repaint its row
        UIContext.get().addOrRemoveGlobalBasket("QBASKET", obj);
        // Repainting just the toggled row makes the renderer run isSpecial again for it, so the
        // basket icon appears or disappears at once.
        quickModel.fireTableRowsUpdated(row, row);

    }

    @Override
    public void resetPanel() {
        //do nothing
    }
    
    // Context manager bound to the item table and the popup menu; of its hooks, only the
    // right-click one does anything, logging the click.
    private final class ItemTableController extends DefaultHATableContextManager<ShopItemView>
    {
        
        public ItemTableController(JTable refTable, JPopupMenu nodeContext, final JMenuItem nodePointer) {
            super(refTable, nodeContext, nodePointer);
        }

        @Override
        protected void onRightClicked(ShopItemView obj, int row, int col) {
            Global.log(this, "Right Clicked");
            
        }

        @Override
        protected void onSelectionMade(ShopItemView obj) {
        }

        @Override
        protected void onSelectionMade(ShopItemView obj, int row, int col) {
        }
        
    }


    @Override
    public void onCellUpdated(Object aValue, int rowIndex, int columnIndex) {
        if(rowIndex >=0 && columnIndex >=0)
        {
        
        }
    }

    @Override
    public void onCellUpdating(Object aValue, int rowIndex, int columnIndex) {
        if(rowIndex >=0 && columnIndex >=0)
        {
        
        }
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jPopupMenu1 = new JPopupMenu();
        jMenuItem1 = new JMenuItem();
        jToolBar1 = new JToolBar();
        copyAllButton1 = new JButton();
        jSeparator1 = new JToolBar.Separator();
        copyAllButton = new JButton();
        jSeparator11 = new JToolBar.Separator();
        saveInventoryButton = new JButton();
        jSeparator12 = new JToolBar.Separator();
        tGrayThemeSimplePanel2 = new TGrayThemeSimplePanel();
        jLabel1 = new JLabel();
        searchStockField = new UpperCaseFadeTextField();
        jToolBar5 = new JToolBar();
        triggerRealtimeSearchButton = new JToggleButton();
        itemsTable = new PlainWhiteEditableTablePanel() {
            // String cell editors are upper-case fields, the same kind as the search field, so
            // typed text is upper-cased in both places.
            public FadeTextField getStringEditorField(){
                return new UpperCaseFadeTextField();
            }
        };
        // Store combo is created here but its model is set by the constructor after this method
        // returns.
        pageComboBox = new JComboBox<>();
        jToolBar2 = new JToolBar();
        chooseItemsButton = new JButton();
        jSeparator13 = new JToolBar.Separator();
        cancelButton = new JButton();
        storePointCombo2 = new JComboBox<>();

        jMenuItem1.setText("jMenuItem1");
        jPopupMenu1.add(jMenuItem1);

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setOpaque(false);

        copyAllButton1.setText("Mark All As Approved");
        copyAllButton1.setFocusable(false);
        copyAllButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        copyAllButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        copyAllButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                copyAllButton1ActionPerformed(evt);
            }
        });
        jToolBar1.add(copyAllButton1);
        jToolBar1.add(jSeparator1);

        copyAllButton.setText("Copy Content To Rows Down");
        copyAllButton.setFocusable(false);
        copyAllButton.setHorizontalTextPosition(SwingConstants.CENTER);
        copyAllButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        copyAllButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                copyAllButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(copyAllButton);
        jToolBar1.add(jSeparator11);

        saveInventoryButton.setFont(UIFonts.get("TAHOMA_1_11")); // NOI18N
        saveInventoryButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
        saveInventoryButton.setText("Save All Approved Items");
        saveInventoryButton.setFocusable(false);
        saveInventoryButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveInventoryButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(saveInventoryButton);
        jToolBar1.add(jSeparator12);

        setApplyTranspenrencyPanel(false);

        jLabel1.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        jLabel1.setText("Inventory Item Quick Search");

        searchStockField.setToolTipText("Type barcode");
        searchStockField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        jToolBar5.setFloatable(false);
        jToolBar5.setOpaque(false);

        triggerRealtimeSearchButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/search_real32flat.png"))); // NOI18N
        triggerRealtimeSearchButton.setToolTipText("Search in realtime/by enter");
        triggerRealtimeSearchButton.setFocusable(false);
        triggerRealtimeSearchButton.setHorizontalTextPosition(SwingConstants.CENTER);
        triggerRealtimeSearchButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        triggerRealtimeSearchButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                triggerRealtimeSearchButtonActionPerformed(evt);
            }
        });
        jToolBar5.add(triggerRealtimeSearchButton);

        pageComboBox.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        // Page sizes offered; the first, 25, matches the fallback used when parsing a choice
        // fails.
        pageComboBox.setModel(new DefaultComboBoxModel<String>( new String[] { "25", "50", "100", "500", "1000" }));
        pageComboBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                pageComboBoxItemStateChanged(evt);
            }
        });

        // Inner grey panel stacks the title label, a row holding the page combo, realtime toggle
        // and stretching search field, and the table, which takes the spare height.
        GroupLayout tGrayThemeSimplePanel2Layout = new GroupLayout(tGrayThemeSimplePanel2);
        tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
        tGrayThemeSimplePanel2Layout.setHorizontalGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(itemsTable, GroupLayout.DEFAULT_SIZE, 760, Short.MAX_VALUE)
                    .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                        .addGap(2, 2, 2)
                        .addComponent(pageComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jToolBar5, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(searchStockField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        tGrayThemeSimplePanel2Layout.setVerticalGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(searchStockField, GroupLayout.DEFAULT_SIZE, 25, Short.MAX_VALUE)
                    .addComponent(pageComboBox)
                    .addComponent(jToolBar5, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(itemsTable, GroupLayout.DEFAULT_SIZE, 379, Short.MAX_VALUE))
        );

        jToolBar2.setFloatable(false);
        jToolBar2.setOpaque(false);

        chooseItemsButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        chooseItemsButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
        chooseItemsButton.setText("Choose Selected Items");
        chooseItemsButton.setOpaque(false);
        chooseItemsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chooseItemsButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(chooseItemsButton);
        jToolBar2.add(jSeparator13);

        cancelButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        cancelButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/reload16.png"))); // NOI18N
        cancelButton.setText("Cancel or Close");
        cancelButton.setFocusable(false);
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(cancelButton);

        // Lists the virtual stores; choosing one rebuilds the default list for that store and
        // limits searches to it.
        storePointCombo2.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        storePointCombo2.setToolTipText("Virtual Store where items are stored");
        storePointCombo2.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        storePointCombo2.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                storePointCombo2ItemStateChanged(evt);
            }
        });
        storePointCombo2.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                storePointCombo2FocusGained(evt);
            }
        });

        // Outer layout places the grey search panel above a bottom row of the choose/cancel
        // toolbar and the store combo; jToolBar1 is not placed in it.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jToolBar2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(storePointCombo2, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(tGrayThemeSimplePanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jToolBar2, GroupLayout.DEFAULT_SIZE, 28, Short.MAX_VALUE)
                    .addComponent(storePointCombo2))
                .addContainerGap())
        );
    }

    private void copyAllButtonActionPerformed(ActionEvent evt) {                                              
        // Reads the value at the selected row and column of the current table and logs it with its
        // position.
        JTable iTable = itemsTable.getCurrentTable();
        int row = iTable.getSelectedRow();
        int col = iTable.getSelectedColumn();
        String data = ""+quickModel.getValueAt(row, col);
        Global.log(this, "Copy Rows: "+row+", Cols: "+col+", Data: "+data);
    }                                            

    private void saveInventoryButtonActionPerformed(ActionEvent evt) {                                                    
    }                                                   

    private void copyAllButton1ActionPerformed(ActionEvent evt) {                                               
    }                                              

    // When a callback exists, the basket is copied, emptied and sent tagged "cart"; without one,
    // the items stay in the basket for inputAfterSubmit. Either way the panel closes as not
    // cancelled.
    private void chooseItemsButtonActionPerformed(ActionEvent evt) {
        if(callback != null)
        {
            List<ShopItemView> items = new ArrayList<>(UIContext.get().loadBasketItems("QBASKET"));
            UIContext.get().clearGlobalBasket("QBASKET");
            callback.onItemsSelected(items, "cart");
        }
        setCancelled(false);
        close();
    }

    private void cancelButtonActionPerformed(ActionEvent evt) {
        // Marks the panel cancelled before closing it; the basket is left as it is.
        setCancelled(true);
        close();
        
    }
    
    private void triggerRealtimeSearchButtonActionPerformed(ActionEvent evt) {                                                            
        // The toggle's selected state decides whether the action searches while typing or only on
        // Enter, as the tooltip says.
        searchAction.setRealtime(triggerRealtimeSearchButton.isSelected());
    }    


    private void pageComboBoxItemStateChanged(ItemEvent evt) {                                              
        // Handles every item event, so a change of page size runs it for the deselected entry as
        // well as the selected one, each time reading the current choice. A value that does not
        // parse leaves the size at 25, e.g. "500" gives 500.
        String val = ""+pageComboBox.getSelectedItem();
        Integer valu= 25;
        try{
         valu = Integer.parseInt(val);
        }catch(NumberFormatException e){
            
        }
        // A page size applies to both sources: the search action's result cap and the default
        // list's max count. Choosing "100" reloads the default list with at most 100 rows, then
        // caps the quick search at 100 results, so a typed search replaces the default list.
        topItems.setMaxCount(valu);
        quickModel.setOperation(topItems);
        searchAction.setTotalMaxResults(valu);
        // The action is fired with a null event and then searchItems runs with the field's current
        // text, so the new cap applies to the shown results without the user retyping.
        searchAction.actionPerformed(null);
        searchAction.searchItems(searchStockField.getText());
    }                                             

    private void storePointCombo2ItemStateChanged(ItemEvent evt) {                                                  
        // Requires a ShopConnection to be selected, since its virtual store id is read straight
        // away.
        ShopConnection logicStoreObj =(ShopConnection)storePointCombo2.getSelectedItem();
        String logicStore = logicStoreObj.getVirtualStoreId();

        // Same raw-material flag as in the constructor, so a store switch keeps the stock-only or
        // full list choice; the new operation has no max count set here, unlike the one from the
        // page combo.
        boolean exemptRawMaterials = HADataBinder.getBool("default.search.exempt.rawmaterial", Boolean.valueOf(false));
        if(exemptRawMaterials)
        {
            topItems = (AbstractReadListOperation) new ListShopItemsForInventoryOperation.ListLatestStockOnlyForShopItemByStoreIdOperations(logicStore);
        }
        else
        {
            topItems = (AbstractReadListOperation) new ListShopItemsForInventoryOperation.ListLatestShopItemForInventoryByStoreIdByNameOperations(logicStore);
        }
        // Both the search action and the default list move to the chosen store, so later searches
        // and the reloaded table cover the same store.
        searchAction.setStoreId(logicStore);
        quickModel.setOperation(topItems);
    }                                                 

    private void storePointCombo2FocusGained(FocusEvent evt) {                                             
    }
    
    private JButton cancelButton;
    private JButton chooseItemsButton;
    private JButton copyAllButton;
    private JButton copyAllButton1;
    private PlainWhiteEditableTablePanel itemsTable;
    private JLabel jLabel1;
    private JMenuItem jMenuItem1;
    private JPopupMenu jPopupMenu1;
    private JToolBar.Separator jSeparator1;
    private JToolBar.Separator jSeparator11;
    private JToolBar.Separator jSeparator12;
    private JToolBar.Separator jSeparator13;
    private JToolBar jToolBar1;
    private JToolBar jToolBar2;
    private JToolBar jToolBar5;
    private JComboBox<String> pageComboBox;
    private JButton saveInventoryButton;
    private UpperCaseFadeTextField searchStockField;
    // Raw combo, since it holds ShopConnection entries from StandardComboModel, not strings.
    private JComboBox storePointCombo2;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel2;
    private JToggleButton triggerRealtimeSearchButton;
}
