/*
 * Shows shop services as a grid of tiles in a headerless JTable and turns clicks on them into new
 * service records or sales-cart entries. Services come from ServicesItemSalesBusinessFlow and are
 * wrapped in a ServicesItemSalesTableModel with a column count, and every cell is painted by one
 * shared object renderer. Searches and resets build the new model on a background thread and swap
 * it in on the event thread, so servicesModel, renderer and currentColCount are shared across
 * threads. Resizing the panel recomputes the column count from its width divided by the tile width
 * in dividerVal. A double-click, or a single selection in touch mode, either creates a service or
 * asks for a quantity and hands the built item view to the SalesInteractionListener.
 */
package com.daldevex.harmony.salespoint.services;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.salespoint.SalesInteractionListener;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.SalesOption;
import com.daldevex.harmony.settings.UISettings;
import com.daldevex.salespoint.entities.ShopServices;
import com.daldevex.salespoint.gui.desktop.components.DisplayObjectViewRenderer;
import com.daldevex.salespoint.gui.desktop.components.inputs.BasicNumberInputPad;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;
import com.daldevex.salespoint.gui.desktop.components.tables.ControlTriggerListener;
import com.daldevex.salespoint.gui.desktop.inventory.online.StockOnlineSynchronizer;
import com.daldevex.salespoint.gui.desktop.inventory.utils.AutoCompleteItemListener;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

public class SalesViewForQuickServicesPanel extends PlainThemePanel implements DataCapturingComponent<List<SalesPackBean>>,
        CellUpdatingListener, AutoCompleteItemListener<String>, TableCellRenderer, 
        ControlTriggerListener<ShopServices>, TableItemSelectionListener<ShopServices>{

    /**
     * Model currently shown by itemTable; searches, resets and service creation replace it with a
     * new instance, while resizing only changes its column count.
     */
    private ServicesItemSalesTableModel servicesModel;
    private ServicesItemSalesBusinessFlow bFlow;
    /**
     * A single renderer component is stamped into every cell, so it is refilled with each cell's
     * service before it is returned.
     */
    private DisplayObjectViewRenderer<ShopServices> renderer;
    /**
     * Receives cart additions; while it is null, an entered quantity still builds an item view but
     * nothing reaches the cart.
     */
    private SalesInteractionListener interactionListener;
    private TableContextManager<ShopServices> tableManager;
    /**
     * Blank panel returned for cells that hold no service.
     */
    private PlainThemePanel emptyRenderer;
    /**
     * Tiles per row, kept so that every model built later uses the same width as the current
     * layout.
     */
    private int currentColCount;
    
 
    public SalesViewForQuickServicesPanel() {
        bFlow = new ServicesItemSalesBusinessFlow();
        UISettings uiset = HASettingsRegistry.getUISetting();
        // The flag is read before initComponents, but the row height can only be applied after it,
        // because initComponents sets its own row height of 227.
        Boolean useExtView = uiset.getUseStyle2ForServices();
        // When the style-2 flag is set, tiles are 150 px wide and use
        // ServicesItemSalesObjectRenderer; otherwise they are 250 px wide. Either value replaces
        // the field initializer of 300, which runs before the constructor body.
        if(useExtView){
            dividerVal = 150;
            renderer = new ServicesItemSalesObjectRenderer();
        }else{
            dividerVal = 250;
           renderer = new ServicesItemSalesObjectExtendedRenderer();
        }
        currentColCount = UIContext.get().loadUISettings().getNoOfItemsInServicesView();
        emptyRenderer =  new PlainThemePanel();
        // A stored count of 0 means no setting was saved, so three tiles per row are used.
        if(currentColCount == 0){
            currentColCount =3;
        }
       initComponents();
        if(useExtView){
            itemTable.setRowHeight(227);
        }else{
            itemTable.setRowHeight(120);
        }
       
        // Applies to every column whose class the model reports as ShopServices, so this panel's
        // getTableCellRendererComponent paints those tiles.
        itemTable.setDefaultRenderer(ShopServices.class, this);    
        servicesModel = new ServicesItemSalesTableModel(bFlow.loadServices(),currentColCount);     
         // The table receives the model on the event thread, after construction has finished.
         SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                itemTable.setModel(servicesModel);
            }
        });
        tableManager = new TableContextManager<ShopServices>(itemTable, tablePopupMenu, tableHeaderItem) {
            @Override
            protected void onSelectionMade(ShopServices obj) {
                super.onSelectionMade(obj);
            }

            @Override
            protected void onSelectionMade(ShopServices obj, int row, int col) {
            }

            // A right-click opens ModifyServiceAction with the live model and the clicked cell
            // position.
            @Override
            protected void onRightClicked(ShopServices obj, int row, int col) {
                HarmonyActionExecutor exec = new HarmonyActionExecutor();
                exec.executeAction(new ModifyServiceAction(obj, servicesModel, row, col));
            }

        };
        // Both listeners must be set before configure, which wires the table's mouse and selection
        // handling.
        tableManager.setTriggerListener(this);
        tableManager.setSelectionListener(this);
        tableManager.configure();
    }
    
    @Override
    public void onItemSelected(ShopServices selected, int r, int c) {
        if (selected == null) {
            return;
        }
        // In touch mode a single selection acts like a double-click, so one tap is enough to add a
        // service.
        if (UIContext.get().loadUISettings().getUseTouchStrategy()) {
            onItemDoubleClicked(selected, r, c);
        }
    }

    /**
     * Loads the matching services off the event thread and installs the new model on the event
     * thread.
     */
    public void searchServices(final String seaarch) {
        Global.log(this,"Putting A Services Search: "+seaarch);
        Runnable r = new Runnable() {
            @Override
            public void run() {
                final ServicesItemSalesTableModel model = new ServicesItemSalesTableModel(bFlow.searchServices(seaarch),currentColCount);
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        servicesModel = model;
                        itemTable.setModel(servicesModel);
                    }
                });

            }
        };
        // Each call creates its own single-thread executor; shutdown after submit lets the thread
        // end once the task finishes, and the caller never blocks.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(r);
        executor.shutdown();
    }
    public void searchServicesByCategories(final String seaarch) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                final ServicesItemSalesTableModel model = new ServicesItemSalesTableModel(bFlow.searchServicesByCategories(seaarch),currentColCount);
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        servicesModel = model;
                        itemTable.setModel(servicesModel);
                    }
                });

            }
        };
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(r);
        executor.shutdown();
    }

    @Override
    public void onCellUpdating(Object value, int rowIndex, int columnIndex) {
    }

    @Override
    public void onCellUpdated(Object value, int rowIndex, int columnIndex) {
    }

    @Override
    public void onInputBeingTyped(JTextField presentElement, String input) {
    }

    @Override
    public void onSelectedObject(JTextField presentElement, String object) {
    }
    
    @Override
    public void onEnterPressed(ShopServices obj, int row, int col) {
    
    }

    @Override
    public void onItemDoubleClicked(ShopServices obj, int r, int c) {
        final NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        // A service without an id is the placeholder tile for adding a new service; any other tile
        // asks for a quantity to sell.
        if (obj.getId() == null) {
            ShopServicesCreationPanel cpanel = new ShopServicesCreationPanel();
            cpanel.setDialogForm(true);
            // Opens a 740x660 creation dialog only after the user passes the
            // "MANAGER_can_update_services" check; a null result skips the whole save.
            ShopServices ss = (ShopServices) ops.authenticateBeforeInputContinue(" be able to create finished item for services", "MANAGER_can_update_services", cpanel, 740, 660,true);
            if (ss != null) {
                // A new service is saved and an inventory entry is created for it, while an
                // existing one is updated and its entry updated. Both start with quantity 0.0 at
                // the service price and are then pushed to the online stock sync.
                if(ss.getId() ==null){
                    new DefaultSaveDataOperation(ss).operate();
                    ShopItemView serviceView = bFlow.createItemServiceEntry(ops, ss, 0.0,ss.getPriceOfService());
                    Global.log(this, "onItemDoubleClicked: " + serviceView);
                    UIContext.get().startEvent(new StockOnlineSynchronizer(UIContext.get().getHarmonyService(),serviceView,0.0));
                }else{
                    new DefaultUpdateDataOperation(ss).operate();
                    ShopItemView serviceView = bFlow.createItemUpdateEntry(ops, ss, 0.0,ss.getPriceOfService());
                    Global.log(this, "onItemDoubleClicked#2 : " + serviceView);
                    UIContext.get().startEvent(new StockOnlineSynchronizer(UIContext.get().getHarmonyService(), serviceView, 0.0));
                }
                // Reloads the full list so the new or changed tile appears.
                servicesModel = new ServicesItemSalesTableModel(bFlow.loadServices(),currentColCount); 
                itemTable.setModel(servicesModel);
            }
        } else {
            BasicNumberInputPad nPad = new BasicNumberInputPad(BasicNumberInputPad.ValuePadMode.NUMBER_MODE);
            // The unit label loses "Per" and surrounding spaces before it fills the pad title,
            // e.g. "Per Hour" becomes "Hour".
            nPad.setHeaderLabelTitle(L.say("Please Enter The No. Of #1s Provided", obj.getUnitOfService().replaceAll("Per", "").trim()));
            Double num = (Double) ops.takeInputAtMouseBeforeContinue(nPad, 219, 390, true);

            // intValue truncates the entry, so 0.5 becomes 0 and is rejected along with null
            // (cancelled) and negative input.
            if (num != null && num.intValue() > 0) {
                Long amountCollected = obj.getPriceOfService();
                Global.log(this, "Price of Service: " + amountCollected);
                Long prevId = obj.getInventoryEntryId();
                ShopItemView serviceView=null;
                // A service with no linked inventory entry gets a new one; otherwise its existing
                // entry is updated with the quantity and price.
                if (prevId == null) {
                    serviceView = bFlow.createItemServiceEntry(ops, obj, num,amountCollected);
                } else {
                    serviceView = bFlow.createItemUpdateEntry(ops, obj, num,amountCollected);                    
                }
                if(serviceView !=null){
                    serviceView.setServices(true);
                    if (getInteractionListener() != null) {
                        // Flexible-price services enter the cart with per-item discounting, and
                        // fixed-price ones with bulk discounting.
                        if (obj.getFlexiblePrice()) {
                            getInteractionListener().addItemsToSalesCart(SalesOption.ITEM_DISCOUNT, serviceView, false, num,"SERVICE");
                        } else {
                            getInteractionListener().addItemsToSalesCart(SalesOption.BULK_DISCOUNT, serviceView, false, num,"SERVICE");
                        }
                    } 
                }
            }
        }
    }

    /**
     * @return the interactionListener
     */
    public SalesInteractionListener getInteractionListener() {
        return interactionListener;
    }

    /**
     * @param interactionListener the interactionListener to set
     */
    public void setInteractionListener(SalesInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Cells whose value is null receive emptyRenderer instead of the shared tile renderer.
        ShopServices services = (ShopServices) value;
        if(services !=null){
            renderer.setObjectItemView(services);
            renderer.setSelected(services,isSelected || hasFocus);
            return (Component)renderer;
        }
        return emptyRenderer;
    }

    @Override
    public void initResources(List<SalesPackBean> initModel) {

    }

    @Override
    public List<SalesPackBean> inputAfterSubmit() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void resetPanel() {
        // Rebuilds the service list in the background, then on the event thread swaps in the model
        // and picks the renderer, tile width and row height again.
        Runnable r = new Runnable() {
            @Override
            public void run() {
                final ServicesItemSalesTableModel model = new ServicesItemSalesTableModel(bFlow.loadServices(),currentColCount); 
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        servicesModel = model;
                        // This flag comes from HADataBinder with a default of false, not from the
                        // UISettings flag the constructor reads, so the two can choose different
                        // layouts.
                        Boolean useExtView = HADataBinder.getBool("services.extended.view", false);
                        if (useExtView) {
                            renderer = new ServicesItemSalesObjectRenderer();
                        } else {
                            renderer = new ServicesItemSalesObjectExtendedRenderer();
                        }
                        if (useExtView) {
                            dividerVal = 150;
                            itemTable.setRowHeight(227);
                        } else {
                            dividerVal = 250;
                            itemTable.setRowHeight(120);
                        }
                        itemTable.setModel(servicesModel);
                        // Fired after setModel so the table repaints with the new data and row
                        // height.
                        servicesModel.fireTableDataChanged();
                    }
                });
                
                
            }
        };
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(r);
        executor.shutdown();
    } 
    
    /**
     * Column count is width divided by tile width, rounded to the nearest integer. For example,
     * 800 / 250 = 3.2 gives 3 columns, and 800 / 150 ≈ 5.33 gives 5. servicesModel must already be
     * set when this runs.
     */
    private void formComponentResized(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_formComponentResized
        double width = this.getWidth();       
        double celWidht = dividerVal;
        Global.log(this, "No of Columns 2: " + width/celWidht);
        double cols = width / celWidht;
        long r1 = Math.round(cols);
        currentColCount = (int)r1;
        servicesModel.setColumnCount((int) r1);
    }//GEN-LAST:event_formComponentResized

    private void itemTableComponentResized(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_itemTableComponentResized
        
    }//GEN-LAST:event_itemTableComponentResized
     /**
      * Public entry point that lets outside code trigger the same column recalculation as a real
      * resize.
      */
     public void formComponentResized2(ComponentEvent evt) {
        formComponentResized(evt);
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JScrollPane itemsTableScrollPane;
    private JMenuItem tableHeaderItem;
    private JPopupMenu tablePopupMenu;
    private JTable itemTable;
    // End of variables declaration//GEN-END:variables

 
   
     private double dividerVal = 300;
   

    private void initComponents() {//GEN-BEGIN:initComponents
        tablePopupMenu = new JPopupMenu();
        tableHeaderItem = new JMenuItem();
        itemsTableScrollPane = new JScrollPane();
        // Every prepared renderer is forced non-opaque so the themed background shows through the
        // tiles.
        itemTable = new  JTable(){ 
         @Override
            public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        Component c = super.prepareRenderer(renderer, row, column);
        if (c instanceof JComponent) {
            boolean isOpaque = rowSelectionAllowed && getSelectedRow() == row;
            ((JComponent) c).setOpaque(false);
        }
        return c;
    }
        };

        tableHeaderItem.setText("jMenuItem1");
        tablePopupMenu.add(tableHeaderItem);

        setBorder(BorderFactory.createEmptyBorder(7, 7, 7, 7));
        // Resizing the panel, not the table, drives the column count.
        addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent evt) {
                formComponentResized(evt);
            }
        });

        itemsTableScrollPane.setBorder(BorderFactory.createLineBorder(new Color(249, 249, 249)));
        itemsTableScrollPane.setOpaque(false);
        // Right-to-left orientation makes JScrollPane place the vertical scroll bar on the left
        // side.
        itemsTableScrollPane.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

        itemTable.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        // Allowing column selection lets a single tile be selected instead of a whole row.
        itemTable.setColumnSelectionAllowed(true);
        itemTable.setGridColor(new Color(153, 153, 153));
        // The 7 px intercell spacing, together with the hidden grid lines, leaves gaps between the
        // tiles.
        itemTable.setIntercellSpacing(new Dimension(7, 7));
        itemTable.setOpaque(false);
        itemTable.setRowHeight(227);
        itemTable.setShowHorizontalLines(false);
        itemTable.setShowVerticalLines(false);
        // Without a header the table shows only the tile grid.
        itemTable.setTableHeader(null);
        itemTable.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent evt) {
                itemTableComponentResized(evt);
            }
        });
        itemsTableScrollPane.setViewportView(itemTable);
        itemsTableScrollPane.getViewport().setOpaque(false);
        itemsTableScrollPane.getViewport().setBorder(null);
        itemsTableScrollPane.getVerticalScrollBar().setOpaque(true);
        itemsTableScrollPane.setViewportBorder(null);
        itemsTableScrollPane.getVerticalScrollBar().setBorder(null);
        itemsTableScrollPane.setBorder(BorderFactory.createEmptyBorder());
        itemsTableScrollPane.getViewport().setOpaque(false);
        itemsTableScrollPane.getViewport().setBorder(null);
        itemsTableScrollPane.setOpaque(false);
        itemTable.setBorder(null);
        // This later call overrides the earlier setOpaque(true), so the scroll bar ends up
        // transparent.
        itemsTableScrollPane.getVerticalScrollBar().setOpaque(false);
        itemsTableScrollPane.getVerticalScrollBar().setBorder(
        BorderFactory.createEmptyBorder());
        itemsTableScrollPane.getVerticalScrollBar().setPreferredSize(
        new Dimension(25, 200));

        // The scroll pane fills the whole panel in both directions, with a default size of
        // 811x408.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 811, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(itemsTableScrollPane, GroupLayout.DEFAULT_SIZE, 811, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 408, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(itemsTableScrollPane, GroupLayout.DEFAULT_SIZE, 408, Short.MAX_VALUE))
        );
    }//GEN-END:initComponents
}
