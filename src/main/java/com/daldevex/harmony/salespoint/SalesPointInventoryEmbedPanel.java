/*
 * Shows branch stock in a table driven by a GenericInventoryTableModel. The model's listing
 * operation is swapped whenever the store, category, search count or services mode changes. One of
 * the configure methods has to run before the search, store and category methods, because it
 * creates the search action and binds it to the caller's search field. Double-clicking a row
 * toggles the item in the global basket tagged QBASKET. The cell renderer marks basket items with
 * an icon, and inputAfterSubmit drains the basket as the captured result. A map of items by id
 * lets findItem return the tracked copy of an item.
 */
package com.daldevex.harmony.salespoint;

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
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.salespoint.models.ISalesInventoryNavigatorModel;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryQuickSearchFieldAction;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.MinimalPointOfSaleInventoryModelEngine;
import com.daldevex.salespoint.inventory.delegation.StoreCell;
import com.daldevex.salespoint.operations.shopitems.ListShopItemViewWithHumanTypeOperation;
import com.daldevex.salespoint.operations.shopitems.ListShopItemsForInventoryOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.search.InventoryDeepSearchServicesOnlyOperation;
import com.daldevex.salespoint.search.InventoryDeepSearchTweak;
import com.daldevex.salespoint.search.InventoryDeepSearchTweakRegistry;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Query;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

/**
 * General display for branch stock displays
 *
 */
@UIRole(roleName =
{
    KeyType.ACCOUNTS_KEY, KeyType.ADMIN_KEY, KeyType.MANAGER_KEY
})
public class SalesPointInventoryEmbedPanel extends Theme_F9F9F9_HarmonyPanel implements CellUpdatingListener, DataCapturingComponent<List<ShopItemView>>,
        TableCellRenderingCondition<ShopItemView>, TableContextTriggerListener<ShopItemView>, ISalesInventoryNavigatorModel
{
    
    // Table model behind itemsTable, with editing disabled. The configure methods set its
    // operation, condition and basket tag.
    private GenericInventoryTableModel quickModel;
    // Null until configureStock or configureServices runs. setSearch, both setCategory forms,
    // setSearchCount, setStoreConnection and the combo handler all depend on one of those calls.
    private InventoryQuickSearchFieldAction searchAction;
    // The current listing operation. Store, category and services changes reassign it, and
    // setSearchCount applies a maximum count to whichever operation is current.
    private AbstractReadListOperation<ShopItemView> topItems;
    // Supplied by the caller rather than created here. setSearch, setSearchCount and refreshView
    // read or focus it.
    private JTextField searchStockField;
    // Items keyed by item id. deductQuantity puts entries here, findItem and findItemOnly prefer
    // these entries over the view passed in, and cleanUp empties the map. The constructor hands
    // this same map object to the model engine, and the map is cleared rather than replaced.
    private Map<Long, ShopItemView> itemsBeingSold = new HashMap<Long, ShopItemView>();
    private ItemTableController control;
    
    public SalesPointInventoryEmbedPanel()
    {
        // initComponents has to run first, because it creates itemsTable, the popup menu and the
        // menu item that the controller and table setup below use.
        initComponents();
        quickModel = new GenericInventoryTableModel();
        quickModel.setDisableEdit(true);
        quickModel.setInventoryModelEngine(new MinimalPointOfSaleInventoryModelEngine(itemsBeingSold));
        control = new ItemTableController(itemsTable.getCurrentTable(), jPopupMenu1, jMenuItem1);
        control.setTriggerListener(this);
        control.configure();
        itemsTable.getCurrentTable().setShowVerticalLines(true);
        itemsTable.setRenderingConditioner(this);
        itemsTable.configureTable(true, false, quickModel, this);
        // Opens an editor on row 0, column 1 and asks for focus in it, so typing lands in the
        // table straight away.
        itemsTable.editCellAt(0, 1);
        itemsTable.requestEditorFocus();
    }

    // Prepares stock browsing. The search tweak is looked up from the inventory.search.system
    // setting, with "default" passed as the fallback. The search is limited to the logical store
    // only for a logical store user; otherwise the store id is null. The listing follows
    // defaultStoreId: if it equals the local store cell built from the store data exchange id, a
    // whole-store listing is used, and any other cell lists by its own virtual id. The
    // default.search.exempt.rawmaterial flag switches both cases to the stock-only listings.
    public void configureStock(StoreCell defaultStoreId, JTextField searchStockField, boolean searchRealtime, int searchPage,
            SalesViewStockSearchManipulator manu)
    {
        this.searchStockField = searchStockField;
        InventoryDeepSearchTweakRegistry treg = InventoryDeepSearchTweakRegistry.get();
        String tweaksettings = HADataBinder.get("inventory.search.system", "default");
        InventoryDeepSearchTweak tweakops = treg.loadTweak(tweaksettings);
        searchAction = new InventoryQuickSearchFieldAction(quickModel, manu, tweakops);
        if (UIContext.get().isLogicalStoreUser())
        {
            searchAction.setStoreId(UIContext.get().getLogicalStoreId());
        }
        else
        {
            searchAction.setStoreId(null);
        }
        searchAction.setRealtime(searchRealtime);
        searchAction.setDisplayAllResults(true);
        searchAction.setiSearchField(searchStockField);
        searchAction.setTweakops(tweakops);
        // Binding the action to the field makes Enter in the field fire searchAction.
        searchStockField.setAction(searchAction);
        String store = UIContext.get().getStoreDataExchangeId();
        StoreCell localStoreCell = new StoreCell(store, "Local Store");
        boolean exemptRawMaterials = HADataBinder.getBool("default.search.exempt.rawmaterial", false);
        if (!localStoreCell.equals(defaultStoreId))
        {
            String logicStore = defaultStoreId.getStoreVirtualId();
            if (exemptRawMaterials)
            {
                topItems = new ListShopItemsForInventoryOperation.ListLatestStockOnlyForShopItemByStoreIdOperations(logicStore);
            }
            else
            {
                topItems = new ListShopItemsForInventoryOperation.ListLatestShopItemForInventoryByStoreIdByNameOperations(logicStore);
            }
        }
        else
        {
            if (exemptRawMaterials)
            {
                topItems = new ListShopItemsForInventoryOperation.ListLatestStockOnlyForShopItemForInventorySortNamesOperations();
            }
            else
            {
                topItems = new ListShopItemsForInventoryOperation.ListLatestShopItemForInventoryForStoreOperations();
            }
        }
        quickModel.setOperation(topItems);
        // QBASKET is the same tag used by the basket calls in isSpecial, onItemDoubleClicked and
        // inputAfterSubmit.
        quickModel.setBasketTag("QBASKET");
    }

    // Prepares services browsing on the same model. Unlike configureStock, the store filter
    // follows defaultStoreId rather than the logical-store flag: a non-local cell filters by its
    // virtual id, and the local cell gives null. The tweak loaded from settings only feeds the
    // action's constructor; setTweakops then replaces it with a services-only search.
    public void configureServices(StoreCell defaultStoreId, JTextField searchStockField, boolean searchRealtime, int searchPage,
            SalesViewStockSearchManipulator manu)
    {
        this.searchStockField = searchStockField;
        InventoryDeepSearchTweakRegistry treg = InventoryDeepSearchTweakRegistry.get();
        String tweaksettings = HADataBinder.get("inventory.search.system", "default");
        InventoryDeepSearchTweak tweakops = treg.loadTweak(tweaksettings);
        searchAction = new InventoryQuickSearchFieldAction(quickModel, manu, tweakops);
        String store = UIContext.get().getStoreDataExchangeId();
        StoreCell localStoreCell = new StoreCell(store, "Local Store");
        System.out.println("Finding store: " + defaultStoreId);
        if (!localStoreCell.equals(defaultStoreId))
        {
            searchAction.setStoreId(defaultStoreId.getStoreVirtualId());
        }
        else
        {
            searchAction.setStoreId(null);
        }
        searchAction.setRealtime(searchRealtime);
        searchAction.setDisplayAllResults(true);
        searchAction.setiSearchField(searchStockField);
        searchAction.setTweakops(new InventoryDeepSearchServicesOnlyOperation());
        searchStockField.setAction(searchAction);
        topItems = new ListShopItemsForInventoryOperation();
        // The plain listing is first set without an update. The condition s.services=:ser and a
        // parameter binding ser are added next, and only then is the listing set again with
        // setOperation. This order means the second setOperation call already sees the condition
        // and its parameter.
        quickModel.setOperationDontUpdate(topItems);
        quickModel.setNewCondition("s.services=:ser");
        quickModel.addParameters(new AbstractReadDataOperation.Parameter()
        {

            // Called with the JPA query so that the :ser placeholder in the condition receives
            // true.
            public void updateQuery(Query query)
            {
                query.setParameter("ser", true);
            }
        });
        quickModel.setOperation(topItems);
        quickModel.setBasketTag("QBASKET");
    }

    public void cleanUp()
    {
        itemsBeingSold.clear();
    }

    // Sets both the visible field text and the action's search string, so the two stay in step.
    public void setSearch(String search)
    {
        searchStockField.setText(search);
        searchAction.setNewSearchStr(search);
    }

    // Returns the tracked entry from itemsBeingSold when one exists for the same item id;
    // otherwise it returns the argument itself. findItem does the same.
    public ShopItemView findItemOnly(ShopItemView selected)
    {
        if (itemsBeingSold.containsKey(selected.getItemId()))
        {
            return itemsBeingSold.get(selected.getItemId());
        }
        else
        {
            return selected;
        }
    }

    public GenericInventoryTableModel getQuickModel()
    {
        return quickModel;
    }

    // Keyed by item id, so a second entry for the same id replaces the first.
    private void addToBeingSold(ShopItemView item, Double quantity)
    {
        itemsBeingSold.put(item.getItemId(), item);
    }

    // Raises the view's volume by one and redraws its row; for example, a volume of 4 becomes 5.
    public void addQuantity(ShopItemView view, int row, int col)
    {
        view.setVolume(view.getVolume() + 1);
        quickModel.updateRow(view);
    }

    // Example: a volume of 2.0 plus an amount of 1.5 gives 3.5, and then the row is redrawn.
    public void addQuantity(ShopItemView view, Double amount, int row, int col)
    {
        view.setVolume(view.getVolume() + amount);
        quickModel.updateRow(view);
    }

    // Deducting records the view in itemsBeingSold and leaves its volume unchanged.
    public void deductQuantity(ShopItemView view, int row, int col)
    {
        addToBeingSold(view, 1d);
    }

    public void deductQuantity(ShopItemView view, Double quantity, int row, int col)
    {
        addToBeingSold(view, quantity);
    }

    public void recheckQuantity(ShopItemView view, Double quantity, int row, int col)
    {
        view.setVolume(view.getVolume() + 1);
        quickModel.updateRow(view);
    }

    // Replaces the model's listing directly but leaves topItems as it was. A later setSearchCount
    // therefore reinstalls the previous topItems.
    public void setOps(AbstractReadListOperation<ShopItemView> ops)
    {
        quickModel.setOperation(ops);
    }

    // Lists one category from the given store and narrows the search to that store's virtual id.
    public void setCategory(String categoryName, StoreCell storeCell)
    {
        searchAction.setStoreId(storeCell.getStoreVirtualId());
        topItems = new ListShopItemViewWithHumanTypeOperation.ListAllItemsWithTitlesFromStore(categoryName, storeCell.getStoreVirtualId());
        quickModel.setOperation(topItems);
    }

    // The steps run in this order. The limit goes to the search action, the action fires with a
    // null event, and the field's current text is searched. topItems then gets the same max count
    // and is reinstalled on the model. The action's actionPerformed must therefore accept a null
    // event, and topItems must already have been set by a configure, category or store call.
    public void setSearchCount(int count)
    {
        searchAction.setTotalMaxResults(count);
        searchAction.actionPerformed(null);
        searchAction.searchItems(searchStockField.getText());
        topItems.setMaxCount(count);
        quickModel.setOperation(topItems);
    }

    // Reloads the item's records before redrawing its row, so the table shows the refreshed
    // values.
    public void resetItemDisplay(ShopItemView selected)
    {
        selected.refreshRecords();
        quickModel.updateRow(selected);
    }

    public ShopItemView findItem(ShopItemView tag)
    {
        if (itemsBeingSold.containsKey(tag.getItemId()))
        {
            return itemsBeingSold.get(tag.getItemId());
        }
        else
        {
            return tag;
        }
    }

    // Lists a category without a store id. Unlike the two-argument form, it leaves the search
    // action's store id unchanged.
    public void setCategory(String category)
    {
        topItems = new ListShopItemViewWithHumanTypeOperation.ListAllItemsWithTitles(category);
        quickModel.setOperation(topItems);
    }

    // Handles the table's context events. Right clicks are only logged and selections do nothing.
    // The constructor sets the panel itself as this controller's trigger listener.
    private final class ItemTableController extends DefaultHATableContextManager<ShopItemView>
    {
        
        public ItemTableController(JTable refTable, JPopupMenu nodeContext, JMenuItem nodePointer)
        {
            super(refTable, nodeContext, nodePointer);
        }

        protected void onRightClicked(ShopItemView obj, int row, int col)
        {
            Global.log(this, "Right Clicked");
        }

        protected void onSelectionMade(ShopItemView obj)
        {
        }

        protected void onSelectionMade(ShopItemView obj, int row, int col)
        {
        }
    }

    public void setOpsList(List<ShopItemView> items)
    {
        quickModel.addItemsToList(items);
    }

    public JTable getCurrentTable()
    {
        return itemsTable.getCurrentTable();
    }

    // The store listing goes into the topItems field, so setSearchCount reinstalls it.
    public void setStoreConnection(ShopConnection logicStoreObj)
    {
        // The raw-material flag picks the stock-only listing; otherwise items are listed by store
        // id and name. The search action is pointed at the same virtual store.
        String logicStore = logicStoreObj.getVirtualStoreId();
        boolean exemptRawMaterials = HADataBinder.getBool("default.search.exempt.rawmaterial", false);
        if (exemptRawMaterials)
        {
            topItems = new ListShopItemsForInventoryOperation.ListLatestStockOnlyForShopItemByStoreIdOperations(logicStore);
        }
        else
        {
            topItems = new ListShopItemsForInventoryOperation.ListLatestShopItemForInventoryByStoreIdByNameOperations(logicStore);
        }
        searchAction.setStoreId(logicStore);
        quickModel.setOperation(topItems);
    }

    public void refreshView()
    {
        searchStockField.requestFocus();
        searchStockField.requestFocusInWindow();
    }
    
    @Override
    public void initResources(List<ShopItemView> initModel)
    {
    }

    @Override
    public List<ShopItemView> inputAfterSubmit()
    {
        // The basket items are copied into a new list before the basket is cleared. The returned
        // list therefore keeps them whatever the basket collection does on clear.
        List<ShopItemView> items = new ArrayList<ShopItemView>(UIContext.get().loadBasketItems("QBASKET"));
        System.out.println("Selected items: "+items);
        UIContext.get().clearGlobalBasket("QBASKET");
        return items;
    }

    @Override
    public boolean isSpecial(int row, int col, ShopItemView item, JComponent component)
    {
        // The renderer component must be a JLabel. Only column 0 is changed: items in QBASKET get
        // the basket icon, and other rows have the icon removed because a renderer label can be
        // reused across rows. Every path returns true.
        JLabel cell = (JLabel) component;
        if(col==0)
        {
            if(UIContext.get().isInBasket("QBASKET", item))
            {
                cell.setIcon(ImageResources.get().findIcon("basket16.png"));
            }
            else
            {
                cell.setIcon(null);
            }
        }
        return true;
    }

    @Override
    public void onEnterPressed(ShopItemView item, int row, int col)
    {
        
    }

    @Override
    public void onItemDoubleClicked(ShopItemView item, int row, int col)
    {
        // Toggles the item in QBASKET and fires an update for that row, so isSpecial redraws its
        // column-0 icon.
        UIContext.get().addOrRemoveGlobalBasket("QBASKET", item);
        quickModel.fireTableRowsUpdated(row, row);
    }

    @Override
    public void resetPanel()
    {
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    private void initComponents()//GEN-BEGIN:initComponents
    {

        jPopupMenu1 = new JPopupMenu();
        jMenuItem1 = new JMenuItem();
        jToolBar1 = new JToolBar();
        copyAllButton1 = new JButton();
        jSeparator1 = new JToolBar.Separator();
        copyAllButton = new JButton();
        jSeparator11 = new JToolBar.Separator();
        saveInventoryButton = new JButton();
        jSeparator12 = new JToolBar.Separator();
        storePointCombo2 = new JComboBox();
        itemsTable = new PlainWhiteEditableTablePanel()
        {
            public FadeTextField getStringEditorField()
            {
                return new UpperCaseFadeTextField();
            }
        };

        jMenuItem1.setText("jMenuItem1");
        jPopupMenu1.add(jMenuItem1);

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setOpaque(false);

        copyAllButton1.setText("Mark All As Approved");
        copyAllButton1.setFocusable(false);
        copyAllButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        copyAllButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        copyAllButton1.addActionListener(new java.awt.event.ActionListener()
        {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                copyAllButton1ActionPerformed(evt);
            }
        });
        jToolBar1.add(copyAllButton1);
        jToolBar1.add(jSeparator1);

        copyAllButton.setText("Copy Content To Rows Down");
        copyAllButton.setFocusable(false);
        copyAllButton.setHorizontalTextPosition(SwingConstants.CENTER);
        copyAllButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        copyAllButton.addActionListener(new java.awt.event.ActionListener()
        {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                copyAllButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(copyAllButton);
        jToolBar1.add(jSeparator11);

        saveInventoryButton.setFont(UIFonts.get("TAHOMA_1_11"));
        saveInventoryButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
        saveInventoryButton.setText("Save All Approved Items");
        saveInventoryButton.setFocusable(false);
        saveInventoryButton.addActionListener(new java.awt.event.ActionListener()
        {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                saveInventoryButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(saveInventoryButton);
        jToolBar1.add(jSeparator12);

        storePointCombo2.setFont(UIFonts.get("SEGOE_UI_1_11"));
        storePointCombo2.setToolTipText("Virtual Store where items are stored");
        storePointCombo2.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        storePointCombo2.addItemListener(new java.awt.event.ItemListener()
        {

            @Override
            public void itemStateChanged(java.awt.event.ItemEvent evt)
            {
                storePointCombo2ItemStateChanged(evt);
            }
        });
        storePointCombo2.addFocusListener(new java.awt.event.FocusAdapter()
        {

            @Override
            public void focusGained(java.awt.event.FocusEvent evt)
            {
                storePointCombo2FocusGained(evt);
            }
        });

        setBorder(BorderFactory.createEmptyBorder(3, 5, 3, 5));
        setApplyTranspenrencyPanel(false);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // -1 is GroupLayout.DEFAULT_SIZE, so the minimum size is the table's own. The preferred
        // size is 441 wide and 310 high, and Short.MAX_VALUE lets the table grow to fill the
        // panel.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(itemsTable, -1, 441, Short.MAX_VALUE));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(itemsTable, -1, 310, Short.MAX_VALUE));
    }//GEN-END:initComponents

private void copyAllButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_copyAllButtonActionPerformed
{//GEN-HEADEREND:event_copyAllButtonActionPerformed
    // Reads the selected cell's value as text and logs it with its row and column. The table
    // itself is not changed here.
    JTable iTable = itemsTable.getCurrentTable();
    int row = iTable.getSelectedRow();
    int col = iTable.getSelectedColumn();
    String data = "" + quickModel.getValueAt(row, col);
    Global.log(this, "Copy Rows: "+row+", Cols: "+col+", Data: "+data);
}//GEN-LAST:event_copyAllButtonActionPerformed

@Override
public void onCellUpdated(Object aValue, int rowIndex, int columnIndex)
{
    if (rowIndex >= 0 && columnIndex >= 0)
    {
        return;
    }
}

@Override
public void onCellUpdating(Object aValue, int rowIndex, int columnIndex)
{
    if (rowIndex >= 0 && columnIndex >= 0)
        {
            return;
        }
}

private void saveInventoryButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_saveInventoryButtonActionPerformed
{//GEN-HEADEREND:event_saveInventoryButtonActionPerformed
}//GEN-LAST:event_saveInventoryButtonActionPerformed

private void storePointCombo2FocusGained(java.awt.event.FocusEvent evt)//GEN-FIRST:event_storePointCombo2FocusGained
{//GEN-HEADEREND:event_storePointCombo2FocusGained
}//GEN-LAST:event_storePointCombo2FocusGained

private void copyAllButton1ActionPerformed(ActionEvent evt)//GEN-FIRST:event_copyAllButton1ActionPerformed
{//GEN-HEADEREND:event_copyAllButton1ActionPerformed
}//GEN-LAST:event_copyAllButton1ActionPerformed

private void storePointCombo2ItemStateChanged(java.awt.event.ItemEvent evt)//GEN-FIRST:event_storePointCombo2ItemStateChanged
{//GEN-HEADEREND:event_storePointCombo2ItemStateChanged
    // The combo entries must be ShopConnection objects, since the selection is cast. The steps
    // match setStoreConnection: pick the listing by the raw-material flag, point the search at the
    // virtual store, and install the listing.
    ShopConnection logicStoreObj = (ShopConnection) storePointCombo2.getSelectedItem();
    String logicStore = logicStoreObj.getVirtualStoreId();
    boolean exemptRawMaterials = HADataBinder.getBool("default.search.exempt.rawmaterial", false);
    if (exemptRawMaterials)
    {
      topItems = new ListShopItemsForInventoryOperation.ListLatestStockOnlyForShopItemByStoreIdOperations(logicStore);
    }
    else
    {
      topItems = new ListShopItemsForInventoryOperation.ListLatestShopItemForInventoryByStoreIdByNameOperations(logicStore);
    }
    searchAction.setStoreId(logicStore);
    quickModel.setOperation(topItems);
}//GEN-LAST:event_storePointCombo2ItemStateChanged

    private JButton copyAllButton;
    private JButton copyAllButton1;
    private PlainWhiteEditableTablePanel itemsTable;
    private JMenuItem jMenuItem1;
    private JPopupMenu jPopupMenu1;
    private JToolBar.Separator jSeparator1;
    private JToolBar.Separator jSeparator11;
    private JToolBar.Separator jSeparator12;
    private JToolBar jToolBar1;
    private JButton saveInventoryButton;
    private JComboBox storePointCombo2;
}
