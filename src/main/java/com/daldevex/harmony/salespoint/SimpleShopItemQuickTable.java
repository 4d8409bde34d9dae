/*
 * Swing panel that shows shop items as a grid of cells in a header-less JTable. The panel
 * registers itself as the table's default renderer for String columns and hands each non-null
 * value to one shared SimpleShopItemViewCell. Items come from
 * ListLatestStockOnlyForShopItemByStoreIdOperations for one store, either the local store or a
 * StoreCell bound to the license. The constructor and the refresh methods rebuild a
 * TableStringSpreadTableModel using a column count from UISettings, then install it on the event
 * thread. Selection and double-click events from TableContextManager record the chosen item, and
 * inputAfterSubmit returns it.
 */
package com.daldevex.harmony.salespoint;

import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.desktop.tables.models.DefaultTabularDataSpreadTableModel;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.settings.UISettings;
import com.daldevex.salespoint.gui.desktop.components.DisplayObjectViewRenderer;
import com.daldevex.salespoint.gui.desktop.components.tables.ControlTriggerListener;
import com.daldevex.salespoint.gui.desktop.components.tables.ScrollUtil;
import com.daldevex.salespoint.inventory.delegation.StoreCell;
import com.daldevex.salespoint.operations.shopitems.ListShopItemsForInventoryOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.awt.Component;
import java.awt.event.ComponentListener;
import java.awt.event.MouseMotionListener;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

public class SimpleShopItemQuickTable extends PlainThemePanel implements DataCapturingComponent<ShopItemView>, ControlTriggerListener<ShopItemView>, TableItemSelectionListener<ShopItemView>,
        ComponentListener, TableCellRenderer, MouseMotionListener {

    /**
     * Last item selected or double-clicked; it stays null until the first such event, and
     * inputAfterSubmit returns it unchanged.
     */
    private ShopItemView currentCustomer;
    /**
     * A single cell component reused for every rendered cell; each call reconfigures it before the
     * table paints it, so it holds no per-row state between calls.
     */
    private DisplayObjectViewRenderer<ShopItemView> renderer;
    private TableStringSpreadTableModel cModel;
    /**
     * Returned by the renderer for any cell whose value is null.
     */
    private PlainThemePanel emptyRenderer;
    private TableContextManager<ShopItemView> tableManager;
    /**
     * Store resolved from the license binding, falling back to defaultStore when nothing is bound.
     */
    private StoreCell setStoreId;
    private StoreCell defaultStore;
    private com.daldevex.harmony.salespoint.models.ISalesInventoryNavigatorModel catTableModel;
    private JTable itemTable;
    private javax.swing.JScrollPane itemsTableScrollPane;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private javax.swing.JMenuItem tableHeaderItem;
    private javax.swing.JPopupMenu tablePopupMenu;

    /**
     * initComponents must run first, because everything below uses itemTable and the popup menu
     * that it creates.
     */
    public SimpleShopItemQuickTable() {
        initComponents();
        int colheight = new UISettings().getHeightOfCategoryTabs();
        // This row height from UISettings replaces the fixed 227 set in initComponents.
        itemTable.setRowHeight(colheight);
        itemTable.setDefaultRenderer(String.class, this);
        renderer = new SimpleShopItemViewCell();
        emptyRenderer = new PlainThemePanel();

        // Only the single-argument selection callback does anything, through super; the row and
        // column variant and right-click are deliberately empty, so a right-click has no effect
        // here.
        tableManager = new TableContextManager<ShopItemView>(itemTable, tablePopupMenu, tableHeaderItem) {
            @Override
            protected void onSelectionMade(ShopItemView obj) {
                super.onSelectionMade(obj);
            }

            @Override
            protected void onSelectionMade(ShopItemView obj, int row, int col) {
            }

            @Override
            protected void onRightClicked(ShopItemView obj, int row, int col) {
            }
        };
        // Both listeners are attached before configure() runs, keeping the same order as in the
        // manager's setup.
        tableManager.setTriggerListener(this);
        tableManager.setSelectionListener(this);
        tableManager.configure();

        int colcount = new UISettings().getNoOfItemsInCategoryView();
        String store = UIContext.get().getStoreDataExchangeId();
        defaultStore = new StoreCell(store, "Local Store");
        // The cast assumes the object bound under this key is a StoreCell; when nothing is bound,
        // defaultStore comes back and the else branch is taken.
        setStoreId = (StoreCell) HADataBinder.getObjectByLicense("inventory.virtual.store.cashier.point.object", defaultStore);
        // If the bound store differs from the local one, its virtual id is queried; otherwise the
        // local store's id is. For example, a bound store with virtual id "B" while the local
        // store is "A" loads items for "B".
        if (!defaultStore.equals(setStoreId)) {
            // The query runs on the calling thread; only the model swap is deferred. The raw List
            // cast trusts the operation to return ShopItemView elements.
            List<ShopItemView> topItems = (List) new ListShopItemsForInventoryOperation.ListLatestStockOnlyForShopItemByStoreIdOperations(setStoreId.getStoreVirtualId()).operate();
            cModel = new TableStringSpreadTableModel(topItems, colcount);
            // The runnable reads the cModel field when it runs, not when it is queued, so if a
            // later refresh replaces cModel first, the newer model is the one installed.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    itemTable.setModel(cModel);
                }
            });

        } else {
            List<ShopItemView> topItems = (List) new ListShopItemsForInventoryOperation.ListLatestStockOnlyForShopItemByStoreIdOperations(defaultStore.getStoreVirtualId()).operate();
            cModel = new TableStringSpreadTableModel(topItems, colcount);
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    itemTable.setModel(cModel);
                }
            });
        }

    }

    /**
     * The third argument is passed through unchanged; every caller in this class supplies the
     * item-count setting from UISettings.
     */
    public static class TableStringSpreadTableModel extends DefaultTabularDataSpreadTableModel<ShopItemView> {

        public TableStringSpreadTableModel(List<ShopItemView> itemsList, int x) {
            super(ShopItemView.class, itemsList, x);
        }

    }

    public void addTableModel(com.daldevex.harmony.salespoint.models.ISalesInventoryNavigatorModel catTableModel) {
        this.catTableModel = catTableModel;
    }

    @Override
    public void onItemSelected(ShopItemView selected, int r, int c) {
        // A single click and a double-click both just record the item; neither one submits
        // anything by itself.
        this.currentCustomer = selected;

    }

    @Override
    public void onItemDoubleClicked(ShopItemView obj, int row, int col) {
        this.currentCustomer = obj;
    }

    @Override
    public void onEnterPressed(ShopItemView obj, int row, int col) {
    }

    @Override
    public void refreshView() {
        super.refreshView();
    }

    // implementation for the renderer
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The cast assumes every value routed to this renderer is a ShopItemView or null; any
        // other type would throw ClassCastException.
        ShopItemView entitySet = (ShopItemView) value;
        if (entitySet != null) {
            // A cell is drawn highlighted when it is either selected or focused.
            renderer.setSelected(entitySet, (isSelected || hasFocus));
            return (Component) renderer;
        } else {
            return emptyRenderer;
        }
    }

    /**
     * Re-reads the settings and the store binding on each call, so a changed column count or bound
     * store takes effect. The store choice and model swap follow the same steps as the
     * constructor.
     */
    public void refresh() {
        int colcount = new UISettings().getNoOfItemsInCategoryView();
        String store = UIContext.get().getStoreDataExchangeId();
        defaultStore = new StoreCell(store, "Local Store");
        setStoreId = (StoreCell) HADataBinder.getObjectByLicense("inventory.virtual.store.cashier.point.object", defaultStore);
        if (!defaultStore.equals(setStoreId)) {
            List<ShopItemView> topItems = (List) new ListShopItemsForInventoryOperation.ListLatestStockOnlyForShopItemByStoreIdOperations(setStoreId.getStoreVirtualId()).operate();
            cModel = new TableStringSpreadTableModel(topItems, colcount);
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    itemTable.setModel(cModel);

                }
            });

        } else {
            List<ShopItemView> topItems = (List) new ListShopItemsForInventoryOperation.ListLatestStockOnlyForShopItemByStoreIdOperations(defaultStore.getStoreVirtualId()).operate();
            cModel = new TableStringSpreadTableModel(topItems, colcount);
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    itemTable.setModel(cModel);

                }
            });
        }
    }

    /**
     * Performs the same store resolution and reload as refresh().
     */
    public void refreshForServices() {

        int colcount = new UISettings().getNoOfItemsInCategoryView();
        String store = UIContext.get().getStoreDataExchangeId();
        defaultStore = new StoreCell(store, "Local Store");
        setStoreId = (StoreCell) HADataBinder.getObjectByLicense("inventory.virtual.store.cashier.point.object", defaultStore);
        if (!defaultStore.equals(setStoreId)) {
            List<ShopItemView> topItems = (List) new ListShopItemsForInventoryOperation.ListLatestStockOnlyForShopItemByStoreIdOperations(setStoreId.getStoreVirtualId()).operate();
            cModel = new TableStringSpreadTableModel(topItems, colcount);
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    itemTable.setModel(cModel);
                }
            });

        } else {
            List<ShopItemView> topItems = (List) new ListShopItemsForInventoryOperation.ListLatestStockOnlyForShopItemByStoreIdOperations(defaultStore.getStoreVirtualId()).operate();
            cModel = new TableStringSpreadTableModel(topItems, colcount);
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    itemTable.setModel(cModel);
                }
            });
        }
    }

    /**
     * The store id comes from the argument instead of the license binding. When it equals the
     * local id, the local id is queried; otherwise storexid is queried. Either way, the id that
     * ends up queried is the one passed in.
     */
    public void refreshForServices(String storexid) {

        String store = UIContext.get().getStoreDataExchangeId();
        int colcount = new UISettings().getNoOfItemsInCategoryView();
        if (!store.equals(storexid)) {
            List<ShopItemView> topItems = (List) new ListShopItemsForInventoryOperation.ListLatestStockOnlyForShopItemByStoreIdOperations(storexid).operate();
            cModel = new TableStringSpreadTableModel(topItems, colcount);
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    itemTable.setModel(cModel);
                }
            });

        } else {
            List<ShopItemView> topItems = (List) new ListShopItemsForInventoryOperation.ListLatestStockOnlyForShopItemByStoreIdOperations(store).operate();
            cModel = new TableStringSpreadTableModel(topItems, colcount);
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    itemTable.setModel(cModel);
                }
            });
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        tablePopupMenu = new javax.swing.JPopupMenu();
        tableHeaderItem = new javax.swing.JMenuItem();
        tGrayThemeSimplePanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        itemsTableScrollPane = new javax.swing.JScrollPane();
        // Anonymous JTable that makes every rendered JComponent non-opaque, so the themed panel
        // behind the table shows through the cells.
        itemTable = new javax.swing.JTable() {
            public Component prepareRenderer(TableCellRenderer renderer,
                    int row, int column) {
                Component c = super.prepareRenderer(renderer, row, column);
                if (c instanceof JComponent) {
                    boolean isOpaque = this.rowSelectionAllowed && this.getSelectedRow() == row;
                    ((JComponent) c).setOpaque(false);
                }
                return c;
            }};

        tableHeaderItem.setText("jMenuItem1");
        tablePopupMenu.add(tableHeaderItem);

        setIgnoreAutoComponentSettings(true);

        itemsTableScrollPane.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(249, 249, 249)));
        itemsTableScrollPane.setOpaque(false);
        // Right-to-left orientation makes the table fill its columns from the right edge.
        itemsTableScrollPane.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);

        // An empty placeholder model keeps the table valid until a loaded
        // TableStringSpreadTableModel is installed.
        itemTable.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{

                },
                new String[]{

                }
        ));
        // Row selection stays at Swing's default of enabled, so allowing column selection too
        // makes a click select a single cell instead of a whole row.
        itemTable.setColumnSelectionAllowed(true);
        itemTable.setGridColor(new java.awt.Color(153, 153, 153));
        itemTable.setIntercellSpacing(new java.awt.Dimension(3, 3));
        itemTable.setOpaque(false);
        itemTable.setRowHeight(227);
        // Removing the header leaves only the grid of item cells.
        itemTable.setTableHeader(null);
        // The panel listens for itself; componentResized and mouseDragged below filter on
        // itemTable as the source before forwarding.
        itemTable.addMouseMotionListener(this);
        itemTable.addComponentListener(this);
        itemsTableScrollPane.setViewportView(itemTable);

        itemsTableScrollPane.getViewport().setOpaque(false);
        itemsTableScrollPane.getViewport().setBorder(null);
        itemsTableScrollPane.getVerticalScrollBar().setOpaque(true);
        itemsTableScrollPane.setViewportBorder(null);
        itemsTableScrollPane.getVerticalScrollBar().setBorder(null);
        itemsTableScrollPane.setBorder(javax.swing.BorderFactory.createEmptyBorder());
        itemsTableScrollPane.getViewport().setOpaque(false);
        itemsTableScrollPane.getViewport().setBorder(null);
        itemsTableScrollPane.setOpaque(false);
        itemTable.setBorder(null);

        itemsTableScrollPane.getVerticalScrollBar().setOpaque(false);
        itemsTableScrollPane.getVerticalScrollBar().setBorder(null);
        // A zero-width vertical scrollbar hides the bar, which leaves dragging on the table as the
        // way to scroll.
        itemsTableScrollPane.getVerticalScrollBar().setPreferredSize(new java.awt.Dimension(0, 200));
        itemsTableScrollPane.setViewportBorder(null);
        // applyComponentOrientation pushes right-to-left down to the viewport and the table, which
        // the earlier setComponentOrientation call does not do.
        itemsTableScrollPane.applyComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);

        javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(itemsTableScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 673, Short.MAX_VALUE)
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(itemsTableScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    @Override
    public void componentHidden(java.awt.event.ComponentEvent evt) {
    }

    @Override
    public void componentMoved(java.awt.event.ComponentEvent evt) {
    }

    @Override
    public void componentResized(java.awt.event.ComponentEvent evt) {
        // Checking the source keeps resize events from any other component from reaching the table
        // handler.
        if (evt.getSource() == itemTable) {
            itemTableComponentResized(evt);
        }

    }

    @Override
    public void componentShown(java.awt.event.ComponentEvent evt) {
    }

    @Override
    public void mouseDragged(java.awt.event.MouseEvent evt) {
        if (evt.getSource() == itemTable) {
            itemTableMouseDragged(evt);
        }

    }

    @Override
    public void mouseMoved(java.awt.event.MouseEvent evt) {
    }
    // </editor-fold>//GEN-END:initComponents

    public void fullReset() {
    }

    private void itemTableComponentResized(java.awt.event.ComponentEvent evt) {
    }

    private void itemTableMouseDragged(java.awt.event.MouseEvent evt) {
        // Passes the pointer's screen y coordinate and an x of 0 to ScrollUtil on every drag
        // event.
        ScrollUtil.scroll(itemsTableScrollPane, 0, evt.getYOnScreen());

    }

    @Override
    public ShopItemView inputAfterSubmit() {
        // Returns whatever was last selected; it is null if the user never picked an item.
        return this.currentCustomer;
    }

    @Override
    public void resetPanel() {
    }

    @Override
    public void initResources(ShopItemView initModel) {
    }
}
