/*
 * Shows shop items as a grid of tiles in a header-less JTable backed by a
 * SalesOfficerInventoryNavigatorModel. The panel itself is the cell renderer and hands each item
 * to one shared ShopItemViewGridListRenderer. The constructor builds the widgets, attaches two
 * context managers to the same table and adds key bindings, including Alt+S to jump back to the
 * search field. It then starts the model on a placeholder read operation, and updateTable later
 * swaps in the operation that supplies items. When auto columns are enabled in the UI settings,
 * resizing the panel sets the grid's column count from its width.
 */
package com.daldevex.harmony.salespoint.forms;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.salespoint.ItemViewSalesCellDisplayTableContextManager;
import com.daldevex.harmony.salespoint.KeyBindingFromSearchConfigurer;
import com.daldevex.harmony.salespoint.SalesInteractionListener;
import com.daldevex.harmony.salespoint.ShopItemViewGridListRenderer;
import com.daldevex.harmony.salespoint.models.SalesOfficerInventoryNavigatorModel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SmallFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.tables.ControlTriggerListener;
import com.daldevex.salespoint.gui.desktop.util.WindowUtils;
import com.daldevex.salespoint.operations.shopitems.ListShopItemsForInventoryOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

public class InventoryItemForPOSPanel extends PlainThemePanel implements TableCellRenderer, DataViewingComponent, ComponentListener {

    /**
     * Carries the sales interaction, trigger and selection listeners for the table and its context
     * menu.
     */
    private ItemViewSalesCellDisplayTableContextManager inventoryTableCtxManager;
    /**
     * Second manager on the same table and menu, given only the tile renderer. getCurrentItem
     * reads the present item from it.
     */
    private ItemViewSalesCellDisplayTableContextManager inventoryViewTableControl;
    private SalesOfficerInventoryNavigatorModel inventoryNavigatorModel;
    private SmallFadeTextField posSearchTextField;
    /**
     * Blank panel returned for null cells, so empty grid slots draw nothing.
     */
    private PlainThemePanel empty;


    public InventoryItemForPOSPanel(ControlTriggerListener<ShopItemView> controlTrigger, TableItemSelectionListener<ShopItemView> tableSelList, final SalesInteractionListener salesInteraction, final SmallFadeTextField iSearchField,
                                    JComponent salesInnerParentContainer,
                                    SalesOfficerInventoryNavigatorModel inventoryNavigatorModel){

        this.inventoryNavigatorModel = inventoryNavigatorModel;
        this.posSearchTextField = iSearchField;
        // Must run first: it creates the table, menu and heading that the context managers below
        // receive.
        initComponents();
        empty = new PlainThemePanel();
        shopItemViewRenderer = new ShopItemViewGridListRenderer();
        inventoryTableCtxManager = new ItemViewSalesCellDisplayTableContextManager(stockSearchResultsTable, contextMenu, contextHeading, inventoryNavigatorModel);
        inventoryTableCtxManager.setSalesUIInteraction(salesInteraction);
        inventoryTableCtxManager.setTriggerListener(controlTrigger);
        inventoryTableCtxManager.setSelectionListener(tableSelList);
        inventoryTableCtxManager.configure();

        // Bindings go on the table and, further down, on the parent container with
        // WHEN_IN_FOCUSED_WINDOW, so the sales shortcuts also work while focus is elsewhere in the
        // window.
        KeyBindingFromSearchConfigurer dd = new KeyBindingFromSearchConfigurer();
        dd.addBindings(stockSearchResultsTable, salesInteraction);

        // Alt+S pressed while the table has focus returns focus to the search field passed in.
        stockSearchResultsTable.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.ALT_MASK), "focusSearch");
        stockSearchResultsTable.getActionMap().put("focusSearch", new AbstractAction(){

            @Override
            public void actionPerformed(ActionEvent ae) {
                iSearchField.requestFocus();
            }
        } );

        dd.addBindings(salesInnerParentContainer, salesInteraction, JComponent.WHEN_IN_FOCUSED_WINDOW);
        // Cells whose model column class is ShopItemView are painted through
        // getTableCellRendererComponent below.
        stockSearchResultsTable.setDefaultRenderer(ShopItemView.class, this);
        inventoryViewTableControl = new ItemViewSalesCellDisplayTableContextManager(stockSearchResultsTable, contextMenu, contextHeading, inventoryNavigatorModel);
        inventoryViewTableControl.setSalesItemRenderer(shopItemViewRenderer);
        // Replaces the 150 px row height set in initComponents with 240 px tiles.
        stockSearchResultsTable.setRowHeight(240);
        // A raw cast lets the operation fit the generic type. The model starts on this operation
        // until updateTable supplies another.
        AbstractReadListOperation<ShopItemView>  topItems = (AbstractReadListOperation) new ListShopItemsForInventoryOperation.ListEmptyShopItemForInventoryOperations();
        inventoryNavigatorModel.setOps(topItems);
        // The model is set after its operation, replacing the placeholder DefaultTableModel from
        // initComponents.
        stockSearchResultsTable.setModel(inventoryNavigatorModel);
    }

    public ShopItemView getCurrentItem(){
        return inventoryViewTableControl.getPresentObject();
    }

    /**
     * Changing the operation is how new search results reach the grid; the model decides how it
     * reloads.
     */
    public void updateTable(AbstractReadListOperation<ShopItemView> gdp) {
       inventoryNavigatorModel.setOps(gdp);
    }

    public void propagateSearchEvent() {
        // Selects the first cell row so that a fresh search result has a current item.
        stockSearchResultsTable.getSelectionModel().setSelectionInterval(0, 0);
    }


    @Override
    public void requestFocus() {
        super.requestFocus();
        // Focus is forwarded to the table because its own key bindings use WHEN_FOCUSED.
        stockSearchResultsTable.requestFocus();
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        contextMenu = new JPopupMenu();
        contextHeading = new JMenuItem();
        jSeparator1 = new JSeparator();
        pickFromItems = new JMenuItem();
        itemTableScrollPane = new JScrollPane();
        // Each JComponent the renderer returns is made non-opaque, so the themed panel shows
        // through behind the tiles.
        stockSearchResultsTable = new JTable() {
            @Override
            public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
                Component c = super.prepareRenderer(renderer, row, column);

                if (c instanceof JComponent) {
                    boolean isOpaque = rowSelectionAllowed && getSelectedRow() == row;
                    ((JComponent) c).setOpaque(false);
                }

                return c;
            }
        }
        ;

        contextHeading.setText("Item");
        contextMenu.add(contextHeading);
        contextMenu.add(jSeparator1);

        pickFromItems.setText("Item");
        contextMenu.add(pickFromItems);

        this.addComponentListener(this);

        itemTableScrollPane.setBorder(BorderFactory.createLineBorder(new java.awt.Color(249, 249, 249)));
        itemTableScrollPane.setOpaque(false);

        // Empty placeholder model, replaced in the constructor by the navigator model.
        stockSearchResultsTable.setModel(new DefaultTableModel(
                new Object[][] {

                },
                new String [] {

                }
        ));
        stockSearchResultsTable.setColumnSelectionAllowed(true);
        stockSearchResultsTable.setGridColor(new java.awt.Color(153, 153, 153));
        // Leaves 30 px between cells on both axes, giving the tiles their spacing.
        stockSearchResultsTable.setIntercellSpacing(new java.awt.Dimension(30, 30));
        stockSearchResultsTable.setOpaque(false);
        stockSearchResultsTable.setRowHeight(150);
        stockSearchResultsTable.setShowHorizontalLines(false);
        stockSearchResultsTable.setShowVerticalLines(false);
        // No header, since the columns are grid slots rather than named fields.
        stockSearchResultsTable.setTableHeader(null);
        itemTableScrollPane.setViewportView(stockSearchResultsTable);
        itemTableScrollPane.getViewport().setOpaque(false);
        itemTableScrollPane.getViewport().setBorder(null);
        // Later calls override earlier ones, so the scroll bar ends up non-opaque with an empty
        // border.
        itemTableScrollPane.getVerticalScrollBar().setOpaque(true);
        itemTableScrollPane.setViewportBorder(null);
        itemTableScrollPane.getVerticalScrollBar().setBorder(null);
        itemTableScrollPane.getVerticalScrollBar().setOpaque(false);
        itemTableScrollPane.getVerticalScrollBar().setBorder(BorderFactory.createEmptyBorder());
        //Set the width of the scroll bar
        itemTableScrollPane.getVerticalScrollBar().setPreferredSize(new java.awt.Dimension(30, 200));

        // The scroll pane fills the panel, with a preferred size of 870 by 363 and free growth in
        // both directions.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(itemTableScrollPane, GroupLayout.DEFAULT_SIZE, 870, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(itemTableScrollPane, GroupLayout.DEFAULT_SIZE, 363, Short.MAX_VALUE)
        );
    }

    public void componentHidden(ComponentEvent evt) {
    }


    public void componentMoved(ComponentEvent evt) {
    }

    public void componentResized(ComponentEvent evt) {
        // Only resizes of this panel itself trigger the column recompute.
        if (evt.getSource() == InventoryItemForPOSPanel.this) {
            formComponentResized(evt);
        }
    }

    public void componentShown(ComponentEvent evt) {
    }

    /**
     * Reads the UI settings on each resize. If auto columns are on, the model gets one more column
     * than WindowUtils returns for the current width, so a result of 3 gives 4 columns. With the
     * setting off, the column count is left as it is.
     */
    private void formComponentResized(ComponentEvent evt) {
        Boolean auto = UIContext.get().loadUISettings().useAutoColumnInCategoryView();
        if (auto) {
            double width = this.getWidth();
            int cols = WindowUtils.getColumnSettingsForTables(width);
            inventoryNavigatorModel.setColumnCount(1 + cols);
        }
    }

    /**
     * Passed to the tile renderer for every cell; nothing is put in it here.
     */
    private Map<String, Object> buttonUIConfigMap = new HashMap<String, Object>();

    private Window parentUI;
    private ShopItemViewGridListRenderer shopItemViewRenderer;
    private JMenuItem contextHeading;
    private JPopupMenu contextMenu;
    private JScrollPane itemTableScrollPane;
    private JSeparator jSeparator1;
    private JMenuItem pickFromItems;
    private JTable stockSearchResultsTable;


    /**
     * Null cells get the blank panel. Otherwise the one shared renderer is reset for this item and
     * returned, in the usual Swing stamp style. A cell that is selected or has focus is drawn as
     * selected.
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        if (value == null)
            return empty;
        ShopItemView iview = (ShopItemView)value;
        boolean selected = (isSelected || hasFocus);
        shopItemViewRenderer.setValue(iview, null, selected, buttonUIConfigMap);
        return shopItemViewRenderer;
    }

    public void setParentUI(Window window) {
        this.parentUI = window;
    }
}
