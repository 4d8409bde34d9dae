/*
 * Input panel for picking shop items into a composition list: a quick-search table lists items,
 * and a double-click toggles an item in the global basket tagged "QBASKET", which the first column
 * shows as a basket icon. The constructor copies the given compositions into itemsSelected and
 * hands that list to the model's engine. It then builds the widgets, wires the context manager and
 * cell renderer, and fills the shared quickModel from the given compositions, from the item's own
 * composition, or from a top-items list. The page-size combo resizes that list and reruns the
 * search, while the store combo swaps in a store-specific list and passes the store id to
 * searchAction. On submit the basket is cleared and itemsSelected is returned; the accept and
 * cancel buttons set the cancel flag and close.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.data.operations.Global;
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
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.DynamicCompositionInventoryModelEngine;
import com.daldevex.salespoint.operations.shopitems.ListShopItemsForInventoryOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.search.InventoryDeepSearchTweak;
import com.daldevex.salespoint.search.InventoryDeepSearchTweakRegistry;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

/**
 * I new quick search table
 * 
 */
@UIRole (roleName =
{ KeyType.ACCOUNTS_KEY, KeyType.ADMIN_KEY, KeyType.MANAGER_KEY })
public class InventoryRawMatPicksTablePanel extends Theme_F9F9F9_HarmonyPanel
        implements CellUpdatingListener, DataCapturingComponent<List<ShopItemView>>, TableCellRenderingCondition<ShopItemView>,
        TableContextTriggerListener<ShopItemView>
{

    // Single table model shared by the constructor, the search action, the page-size and store
    // handlers and the double-click handler; its rows are what the table shows and what isSpecial
    // receives.
    private GenericInventoryTableModel quickModel = new GenericInventoryTableModel();
    // Created only after initComponents, because it needs searchStockField; setSearch, the
    // realtime toggle, the page-size handler and the store handler all call into it.
    private InventoryQuickSearchFieldAction searchAction;
    // Top-items list, built in the constructor and replaced by the store combo with the chosen
    // store's list; the page-size handler limits it and binds it to the model again.
    private AbstractReadListOperation<ShopItemView> topItems;

    // Never null: an empty list when no compositions are given, otherwise a copy, so the caller's
    // list is not the one held here. The same instance goes to the model engine and is returned by
    // inputAfterSubmit, so any change the engine makes to it is what the caller receives.
    private List<ShopItemView> itemsSelected;

    // Context manager bound to the inner JTable, with this panel as its trigger listener.
    private ItemTableController control;

    /**
     * Creates the panel with test data and no compositions.
     */
    public InventoryRawMatPicksTablePanel()
    {
        // TESTDATA is a non-null item, so this path takes the item branch in the other
        // constructor, with no compositions, and ends on the item's own composition or the
        // top-items list.
        this(ShopItemView.TESTDATA, null);
    }

    /**
     * Creates new form InventoryRawMatPicksTablePanel
     */
    public InventoryRawMatPicksTablePanel(ShopItemView obj, List<ShopItemView> compositions)
    {
        // copy all items for later return
        itemsSelected = compositions != null ? new ArrayList<>(compositions) : new ArrayList<>();

        // build model from initial compositions.
        quickModel.setDisableEdit(true);
        // The engine is handed itemsSelected itself rather than a copy, which ties the model to
        // the list later returned on submit.
        quickModel.setInventoryModelEngine(new DynamicCompositionInventoryModelEngine(itemsSelected));

        // Must run before any use of itemsTable, searchStockField, jPopupMenu1 or jMenuItem1,
        // which stay null until initComponents creates them.
        initComponents();

        // Works on the JTable inside the table panel, with the popup and its single menu item
        // built in initComponents.
        control = new ItemTableController(itemsTable.getCurrentTable(), jPopupMenu1, jMenuItem1);
        // This panel is the TableContextTriggerListener, whose onEnterPressed and
        // onItemDoubleClicked are implemented below.
        control.setTriggerListener(this);
        control.configure();

        itemsTable.getCurrentTable().setShowVerticalLines(true);
        // From here on, isSpecial is consulted for each rendered cell, which is how the basket
        // icon appears in column 0.
        itemsTable.setRenderingConditioner(this);
        
        // Binds quickModel to the table; this panel is passed as the last argument as well.
        itemsTable.configureTable(true, false, quickModel, this);

        // Starts editing row 0, column 1 and moves focus into its editor, so the user can type
        // straight into the table.
        itemsTable.editCellAt(0, 1);
        itemsTable.requestEditorFocus();

        InventoryDeepSearchTweakRegistry treg = InventoryDeepSearchTweakRegistry.get();
        // The "inventory.search.system" setting names the search tweak to use, falling back to
        // "default" when it is unset.
        String tweaksettings = HADataBinder.get("inventory.search.system", "default");

        InventoryDeepSearchTweak tweakops = treg.loadTweak(tweaksettings);

        // The action writes its results into quickModel and uses the loaded tweak. The store id
        // starts as null until the store combo supplies one.
        searchAction = new InventoryQuickSearchFieldAction(quickModel, tweakops);
        searchAction.setStoreId(null);
        searchAction.setDisplayAllResults(true);
        searchAction.setiSearchField(searchStockField);
        searchAction.setTweakops(tweakops);
        searchAction.setTweakops(tweakops);
        // Binds searchAction to the search field, so the field's action events reach the search.
        searchStockField.setAction(searchAction);

        // Default top-items list, not tied to any store; the store handler replaces it and the
        // page-size handler resizes it.
        topItems = (AbstractReadListOperation) new ListShopItemsForInventoryOperation.ListLatestShopItemForInventoryForStoreOperations();

        // if  item is pre-provided load its components.
        if (obj != null)
        {
            // Choice of first content: item and non-empty compositions show the compositions; item
            // with null or empty compositions tries the item's own composition; an empty
            // composition or no item at all shows the top-items list. For example, obj non-null
            // with an empty compositions list and a two-part composition shows those two parts.
            if (compositions != null && !compositions.isEmpty())
            {
                quickModel.setItemList(compositions);
            } else // try load composition from item.
            {
                // The method name suggests the item itself is left out, so only its parts are
                // listed.
                List<ShopItemView> items = obj.loadCompositionWithoutSelf();
                if (items.isEmpty())
                {
                    quickModel.setOperation(topItems); // list top products.
                } else // item has composition.
                {
                    quickModel.setItemList(items);
                }

            }
        } else
        {
            quickModel.setOperation(topItems); // list top products.
        }

        // Every basket call in this panel uses the literal "QBASKET"; isSpecial,
        // onItemDoubleClicked and inputAfterSubmit must keep using the same tag as the model or
        // icons and clearing will not match.
        quickModel.setBasketTag("QBASKET");
        quickModel.setAutoBasketSingleSearch(true);
    }

    /**
     * called to set up a search idealogy to show it to the user.
     *
     * @param search
     */
    public void setSearch(String search)
    {
        // Sets both the visible text and the action's search string; neither call runs a search by
        // itself here.
        searchStockField.setText(search);
        searchAction.setNewSearchStr(search);
    }

    /**
     * Enables the realtime search button and focuses the search field.
     */
    @Override
    public void refreshView()
    {
        // Re-enables the toggle, then asks for focus twice: requestFocus and requestFocusInWindow,
        // so the search field gets the keyboard either way.
        triggerRealtimeSearchButton.setEnabled(true);
        searchStockField.requestFocus();
        searchStockField.requestFocusInWindow();
    }

    /**
     * Unused here.
     *
     * @param initModel
     */
    @Override
    public void initResources(List<ShopItemView> initModel)
    {

    }

    /**
     * Returns the actual selected list
     *
     * @return
     */
    @Override
    public List<ShopItemView> inputAfterSubmit()
    {
        // remove the basket data, here.
        UIContext.get().clearGlobalBasket("QBASKET");

        // return the selected list.
        return itemsSelected;
    }

    /**
     * Tints the CELLS with an image
     *
     * @param row
     * @param col
     * @param item
     * @param component
     * @return
     */
    @Override
    public boolean isSpecial(int row, int col, ShopItemView item, JComponent component)
    {
        // Precondition: the renderer component must be a JLabel, or this cast throws
        // ClassCastException.
        JLabel cell = (JLabel) component;
        // Only column 0 carries the icon; other columns are left as the renderer made them.
        if (col == 0) // if tinted part.
        {
            // Basket membership is looked up on each render, so toggling an item only needs a
            // repaint to change its icon.
            if (UIContext.get().isInBasket("QBASKET", item))
            {
                cell.setIcon(ImageResources.get().findIcon("basket16.png"));
            } else
            {
                // Clearing the icon matters because Swing reuses one renderer component for many
                // cells; without it a basket icon would leak into rows not in the basket.
                cell.setIcon(null);
            }
        }
        // Returns true for every cell, whichever column or item it is.
        return true;
    }

    /**
     * Ignore for now
     *
     * @param item
     * @param row
     * @param col
     */
    @Override
    public void onEnterPressed(ShopItemView item, int row, int col)
    {

    }

    /**
     * Adds item to the basket instead.
     *
     * @param item
     * @param row
     * @param col
     */
    @Override
    public void onItemDoubleClicked(ShopItemView item, int row, int col)
    {
        // add to basket
        UIContext.get().addOrRemoveGlobalBasket("QBASKET", item);
        // repaint the row selected.
        quickModel.fireTableRowsUpdated(row, row);
    }

    /**
     * Clear up the panel here.
     */
    @Override
    public void resetPanel()
    {

    }

    /**
     * Context listener
     *
     */
    private final class ItemTableController extends DefaultHATableContextManager<ShopItemView>
    {

        /**
         * Passes the table, popup menu and menu item straight to the base context manager;
         * configure() is called by the outer constructor afterwards.
         */
        public ItemTableController(JTable refTable, JPopupMenu nodeContext, JMenuItem nodePointer)
        {
            super(refTable, nodeContext, nodePointer);
        }

        /**
         * Logs the right click.
         *
         * @param obj
         */
        @Override
        protected void onRightClicked(ShopItemView obj, int row, int col)
        {
            // A right click is only logged; the row, column and item are not used.
            Global.log(this, "Right Clicked");
        }

        /**
         * Selection callbacks in both forms are left empty, so selecting a row changes nothing in
         * this panel.
         */
        @Override
        protected void onSelectionMade(ShopItemView obj)
        {

        }

        @Override
        protected void onSelectionMade(ShopItemView obj, int row, int col)
        {

        }

    }

    /**
     * Happens just after cell is updated.
     *
     * @param aValue
     * @param rowIndex
     * @param columnIndex
     */
    @Override
    public void onCellUpdated(Object aValue, int rowIndex, int columnIndex)
    {

        // Negative indexes are taken as a header and ignored; any other cell update also falls
        // through with no effect.
        if (rowIndex < 0 || columnIndex < 0) // header?
        {
            return;
        }
    }

    @Override
    public void onCellUpdating(Object aValue, int rowIndex, int columnIndex)
    {

        // Same header guard as onCellUpdated: the handler returns early on negative indexes and
        // does nothing otherwise.
        if (rowIndex < 0 || columnIndex < 0) // header?
        {
            return;
        }

    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

        // Popup and menu item are created first, so the controller built in the constructor
        // receives non-null components.
        jPopupMenu1 = new javax.swing.JPopupMenu();
        jMenuItem1 = new javax.swing.JMenuItem();
        jToolBar1 = new javax.swing.JToolBar();
        copyAllButton1 = new javax.swing.JButton();
        jSeparator1 = new javax.swing.JToolBar.Separator();
        copyAllButton = new javax.swing.JButton();
        jSeparator11 = new javax.swing.JToolBar.Separator();
        saveInventoryButton = new javax.swing.JButton();
        jSeparator12 = new javax.swing.JToolBar.Separator();
        tGrayThemeSimplePanel2 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        jLabel1 = new javax.swing.JLabel();
        searchStockField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField();
        jToolBar5 = new javax.swing.JToolBar();
        triggerRealtimeSearchButton = new javax.swing.JToggleButton();
        // Anonymous subclass that overrides getStringEditorField, so string cells are edited in an
        // UpperCaseFadeTextField, matching the search field.
        itemsTable = new com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel()
        {
            public com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField getStringEditorField()
            {
                return new UpperCaseFadeTextField();
            }
        };
        pageComboBox = new javax.swing.JComboBox<>();
        jToolBar2 = new javax.swing.JToolBar();
        exportToExcelButton = new javax.swing.JButton();
        jSeparator13 = new javax.swing.JToolBar.Separator();
        cancelButton = new javax.swing.JButton();
        storePointCombo2 = new javax.swing.JComboBox();

        // Placeholder text; the popup holds only this item.
        jMenuItem1.setText("jMenuItem1");
        jPopupMenu1.add(jMenuItem1);

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setOpaque(false);

        copyAllButton1.setText("Mark All As Approved");
        copyAllButton1.setFocusable(false);
        copyAllButton1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        copyAllButton1.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        copyAllButton1.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                copyAllButton1ActionPerformed(evt);
            }
        });
        jToolBar1.add(copyAllButton1);
        jToolBar1.add(jSeparator1);

        copyAllButton.setText("Copy Content To Rows Down");
        copyAllButton.setFocusable(false);
        copyAllButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        copyAllButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        copyAllButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                copyAllButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(copyAllButton);
        jToolBar1.add(jSeparator11);

        // Font keys such as "TAHOMA_1_11" are looked up by name through UIFonts.
        saveInventoryButton.setFont(UIFonts.get("TAHOMA_1_11"));
        saveInventoryButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
        saveInventoryButton.setText("Save All Approved Items");
        saveInventoryButton.setFocusable(false);
        saveInventoryButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                saveInventoryButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(saveInventoryButton);
        jToolBar1.add(jSeparator12);

        setApplyTranspenrencyPanel(false);

        jLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel1.setText("Inventory Item Quick Search");

        searchStockField.setToolTipText("Type barcode");
        searchStockField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        jToolBar5.setFloatable(false);
        jToolBar5.setOpaque(false);

        triggerRealtimeSearchButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/search_real32flat.png"))); // NOI18N
        triggerRealtimeSearchButton.setToolTipText("Search in realtime/by enter");
        triggerRealtimeSearchButton.setFocusable(false);
        triggerRealtimeSearchButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        triggerRealtimeSearchButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        triggerRealtimeSearchButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                triggerRealtimeSearchButtonActionPerformed(evt);
            }
        });
        jToolBar5.add(triggerRealtimeSearchButton);

        pageComboBox.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // Page sizes offered as strings; the page-size handler parses the selected one, with 25,
        // the first entry, as its fallback.
        pageComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]
        {
            "25", "50", "100", "500", "1000"
        }));
        // Swing fires itemStateChanged for both the deselected and the newly selected entry, so
        // one change of page size runs the handler twice; each run reads the current selection, so
        // both use the new size.
        pageComboBox.addItemListener(new java.awt.event.ItemListener()
        {
            public void itemStateChanged(java.awt.event.ItemEvent evt)
            {
                pageComboBoxItemStateChanged(evt);
            }
        });

        // Upper block: the title label, then one row holding the page-size combo, the realtime
        // toggle toolbar and the search field, then the table, which takes the spare height.
        javax.swing.GroupLayout tGrayThemeSimplePanel2Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel2);
        tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
        tGrayThemeSimplePanel2Layout.setHorizontalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(itemsTable, javax.swing.GroupLayout.DEFAULT_SIZE, 760, Short.MAX_VALUE)
                    .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                        .addGap(2, 2, 2)
                        .addComponent(pageComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jToolBar5, javax.swing.GroupLayout.PREFERRED_SIZE, 44, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(searchStockField, javax.swing.GroupLayout.PREFERRED_SIZE, 613, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        tGrayThemeSimplePanel2Layout.setVerticalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(searchStockField, javax.swing.GroupLayout.DEFAULT_SIZE, 25, Short.MAX_VALUE)
                    .addComponent(pageComboBox)
                    .addComponent(jToolBar5, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(itemsTable, javax.swing.GroupLayout.DEFAULT_SIZE, 379, Short.MAX_VALUE))
        );

        jToolBar2.setFloatable(false);
        jToolBar2.setOpaque(false);

        exportToExcelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        exportToExcelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
        // Label shown on the button that accepts the selection.
        exportToExcelButton.setText("Add Materials To Sales Item");
        exportToExcelButton.setOpaque(false);
        exportToExcelButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                exportToExcelButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(exportToExcelButton);
        jToolBar2.add(jSeparator13);

        cancelButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/reload16.png"))); // NOI18N
        cancelButton.setText("Cancel or Close");
        cancelButton.setFocusable(false);
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                cancelButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(cancelButton);

        storePointCombo2.setFont(UIFonts.get("SEGOE_UI_1_11"));
        storePointCombo2.setToolTipText("Virtual Store where items are stored");
        storePointCombo2.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // As with the page combo, a change of store fires this listener for the deselected and the
        // selected entry, so the store handler can run twice per change.
        storePointCombo2.addItemListener(new java.awt.event.ItemListener()
        {
            public void itemStateChanged(java.awt.event.ItemEvent evt)
            {
                storePointCombo2ItemStateChanged(evt);
            }
        });
        storePointCombo2.addFocusListener(new java.awt.event.FocusAdapter()
        {
            public void focusGained(java.awt.event.FocusEvent evt)
            {
                storePointCombo2FocusGained(evt);
            }
        });

        // Outer layout: the gray search block fills the top, and below it a row holds the
        // accept/cancel toolbar beside the store combo, which stretches to the remaining width.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jToolBar2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(storePointCombo2, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(tGrayThemeSimplePanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(jToolBar2, javax.swing.GroupLayout.DEFAULT_SIZE, 28, Short.MAX_VALUE)
                    .addComponent(storePointCombo2))
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents


    /**
     * Logs the content of the selected cell.
     *
     * @param evt
     */
    private void copyAllButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_copyAllButtonActionPerformed
    {//GEN-HEADEREND:event_copyAllButtonActionPerformed
        // With no selection JTable returns -1 for both row and column, and those values are passed
        // as they are to the model.
        JTable iTable = itemsTable.getCurrentTable();
        int row = iTable.getSelectedRow();
        int col = iTable.getSelectedColumn();
        // String concatenation turns a null cell value into the text "null" instead of failing.
        String data = "" + quickModel.getValueAt(row, col);
        Global.log(this, "Copy Rows: " + row + ", Cols: " + col + ", Data: " + data);
    }//GEN-LAST:event_copyAllButtonActionPerformed

    private void saveInventoryButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_saveInventoryButtonActionPerformed
    {//GEN-HEADEREND:event_saveInventoryButtonActionPerformed
    }//GEN-LAST:event_saveInventoryButtonActionPerformed

    private void copyAllButton1ActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_copyAllButton1ActionPerformed
    {//GEN-HEADEREND:event_copyAllButton1ActionPerformed
    }//GEN-LAST:event_copyAllButton1ActionPerformed

    /**
     * Accepts the selection and closes this window.
     *
     * @param evt
     */
    private void exportToExcelButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_exportToExcelButtonActionPerformed
    {//GEN-HEADEREND:event_exportToExcelButtonActionPerformed
        // The cancel flag is set before close(), so it is already in place when the panel closes;
        // false marks an accepted selection.
        setCancelled(false);
        close();
    }//GEN-LAST:event_exportToExcelButtonActionPerformed

        /**
         * Cancels and closes this window.
         *
         * @param evt
         */
        private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_cancelButtonActionPerformed
        {//GEN-HEADEREND:event_cancelButtonActionPerformed
            // Mirrors the accept handler with the flag set to true before closing.
            setCancelled(true);
            close();
        }//GEN-LAST:event_cancelButtonActionPerformed

        /**
         * Toggles realtime search.
         *
         * @param evt
         */
        private void triggerRealtimeSearchButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_triggerRealtimeSearchButtonActionPerformed
        {//GEN-HEADEREND:event_triggerRealtimeSearchButtonActionPerformed
            // The toggle's pressed state is passed directly, so pressed means realtime search is
            // on.
            searchAction.setRealtime(triggerRealtimeSearchButton.isSelected());
        }//GEN-LAST:event_triggerRealtimeSearchButtonActionPerformed

        /**
         * Changes how many results are displayed
         *
         * @param evt
         */
        private void pageComboBoxItemStateChanged(java.awt.event.ItemEvent evt)//GEN-FIRST:event_pageComboBoxItemStateChanged
        {//GEN-HEADEREND:event_pageComboBoxItemStateChanged
            // Concatenation gives "null" when nothing is selected, which then fails to parse.
            String val = "" + pageComboBox.getSelectedItem();
            // Fallback page size when parsing fails, matching the first combo entry.
            Integer valu = 25;

            try
            {
                // For example, choosing "500" gives 500; any text that is not a number leaves 25.
                valu = Integer.parseInt(val);
            } catch (NumberFormatException ex)
            {

            }

            // Runs before the search, so the model shows the top-items list (of the chosen store, if
            // any) at the new size, and a search of the typed text then replaces it.
            topItems.setMaxCount(valu);
            quickModel.setOperation(topItems);

            // The new limit is set on the action before it runs, so both the call with a null
            // event and the search of the field's current text use it.
            searchAction.setTotalMaxResults(valu);
            searchAction.actionPerformed(null);
            searchAction.searchItems(searchStockField.getText());
        }//GEN-LAST:event_pageComboBoxItemStateChanged

        private void storePointCombo2ItemStateChanged(java.awt.event.ItemEvent evt)//GEN-FIRST:event_storePointCombo2ItemStateChanged
        {//GEN-HEADEREND:event_storePointCombo2ItemStateChanged
            // Precondition: the combo's items must be ShopConnection objects and one must be
            // selected; a null selection would throw on the next line.
            ShopConnection logicStoreObj = (ShopConnection) storePointCombo2.getSelectedItem();
            String logicStore = logicStoreObj.getVirtualStoreId();

            // check for exempt raw products.
            boolean exemptRawMaterials = HADataBinder.getBool("default.search.exempt.rawmaterial", false);

            // can show raw products top list, if necessary.
            // With the exemption setting on (false when unset), the stock-only list for the store
            // is used; otherwise the by-name list for the store. It replaces the top-items list,
            // so a later page size keeps the store.
            if (exemptRawMaterials)
            {
                topItems = (AbstractReadListOperation) new ListShopItemsForInventoryOperation.ListLatestStockOnlyForShopItemByStoreIdOperations(logicStore);
            } else
            {
                topItems = (AbstractReadListOperation) new ListShopItemsForInventoryOperation.ListLatestShopItemForInventoryByStoreIdByNameOperations(logicStore);
            }

            // Later searches carry the same store id as the top-items list chosen above.
            searchAction.setStoreId(logicStore);

            // set the model operation.
            quickModel.setOperation(topItems);

        }//GEN-LAST:event_storePointCombo2ItemStateChanged

        // Focus on the store combo is handled but does nothing.
        private void storePointCombo2FocusGained(java.awt.event.FocusEvent evt)//GEN-FIRST:event_storePointCombo2FocusGained
        {//GEN-HEADEREND:event_storePointCombo2FocusGained   
        }//GEN-LAST:event_storePointCombo2FocusGained


        // Variables declaration - do not modify//GEN-BEGIN:variables
        private javax.swing.JButton cancelButton;
        private javax.swing.JButton copyAllButton;
        private javax.swing.JButton copyAllButton1;
        private javax.swing.JButton exportToExcelButton;
        private com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel itemsTable;
        private javax.swing.JLabel jLabel1;
        private javax.swing.JMenuItem jMenuItem1;
        private javax.swing.JPopupMenu jPopupMenu1;
        private javax.swing.JToolBar.Separator jSeparator1;
        private javax.swing.JToolBar.Separator jSeparator11;
        private javax.swing.JToolBar.Separator jSeparator12;
        private javax.swing.JToolBar.Separator jSeparator13;
        private javax.swing.JToolBar jToolBar1;
        private javax.swing.JToolBar jToolBar2;
        private javax.swing.JToolBar jToolBar5;
        // Holds the page-size strings; read only by the page-size handler.
        private javax.swing.JComboBox<String> pageComboBox;
        private javax.swing.JButton saveInventoryButton;
        // Source of the search text: written by setSearch, read by the page-size handler and bound
        // to searchAction in the constructor.
        private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField searchStockField;
        // Raw type: entries must be ShopConnection objects, since the store handler casts the
        // selection to that type.
        private javax.swing.JComboBox storePointCombo2;
        private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel2;
        private javax.swing.JToggleButton triggerRealtimeSearchButton;
        // End of variables declaration//GEN-END:variables
}
