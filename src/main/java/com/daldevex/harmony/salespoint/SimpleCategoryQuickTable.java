/*
 * Shows a grid of names, one per cell, spread across a set number of columns, and passes the
 * clicked name to an inventory navigator model as a category. The constructor, refresh and both
 * refreshForServices methods each run a ListHumanTypeOperation query, wrap the result in
 * TableStringSpreadTableModel and install it on the Swing event thread. Which query runs depends
 * on whether setStoreId differs from the local store. The refresh methods write setStoreId and
 * onItemSelected reads it to choose the store-scoped setCategory call. The panel also serves as
 * the table's cell renderer, resize listener and drag listener, and addTableModel must be called
 * before any selection, since onItemSelected uses catTableModel.
 */
package com.daldevex.harmony.salespoint;

import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.desktop.tables.models.DefaultTabularDataSpreadTableModel;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.salespoint.models.ISalesInventoryNavigatorModel;
import com.daldevex.harmony.settings.UISettings;
import com.daldevex.salespoint.gui.desktop.components.DisplayObjectViewRenderer;
import com.daldevex.salespoint.gui.desktop.components.tables.ControlTriggerListener;
import com.daldevex.salespoint.gui.desktop.components.tables.ScrollUtil;
import com.daldevex.salespoint.inventory.delegation.StoreCell;
import com.daldevex.salespoint.operations.humantype.ListHumanTypeOperation;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

/**
 * Acts as a DataCapturingComponent whose captured value is the last name picked by a single or
 * double click.
 */
public class SimpleCategoryQuickTable extends PlainThemePanel implements
        DataCapturingComponent<String>, ControlTriggerListener<String>,
        TableItemSelectionListener<String>, ComponentListener, TableCellRenderer, MouseMotionListener {

    /**
     * Latest name from onItemSelected or onItemDoubleClicked; stays null until one of them runs,
     * and inputAfterSubmit returns it as is.
     */
    private String currentCustomer;
    private DisplayObjectViewRenderer<String> renderer;
    private TableStringSpreadTableModel cModel;
    private PlainThemePanel emptyRenderer;
    private TableContextManager<String> tableManager;
    /**
     * Store whose names are listed; compared by equals with defaultStore to choose between
     * store-scoped and local queries.
     */
    private StoreCell setStoreId;
    /**
     * Local store, built once in the constructor; every later branch check compares against this
     * instance.
     */
    private StoreCell defaultStore;
    /**
     * Receives the selected category; null until addTableModel is called.
     */
    private ISalesInventoryNavigatorModel catTableModel;

    /** Creates new form SimpleCategoryQuickTable */
    public SimpleCategoryQuickTable() {
        // Must run first, since itemTable, tablePopupMenu and tableHeaderItem are only created
        // there.
        initComponents();
        int colheight = new UISettings().getHeightOfCategoryTabs();
        // Replaces the 227 pixel row height that initComponents sets with the configured tab
        // height.
        itemTable.setRowHeight(colheight);
        // The spread model's cells are of type String, so this registration sends every cell
        // through getTableCellRendererComponent below.
        itemTable.setDefaultRenderer(String.class, this);
        renderer = new SimpleCategoryCell();
        emptyRenderer = new PlainThemePanel();
        // The row/column and right-click hooks are overridden empty, so those events do nothing
        // here; only the listeners set below receive selections.
        tableManager = new TableContextManager<String>(itemTable,tablePopupMenu,tableHeaderItem){
            @Override
            protected void onSelectionMade(String obj) {
                super.onSelectionMade(obj);
            }
            @Override
            protected void onSelectionMade(String obj, int row, int col) {
            }
            @Override
            protected void onRightClicked(String obj, int row, int col) {
            }
            
        };
        tableManager.setTriggerListener(this);
        tableManager.setSelectionListener(this);
        tableManager.configure();
        
        int colcount = new UISettings().getNoOfItemsInCategoryView();
         String store = UIContext.get().getStoreDataExchangeId();
         defaultStore=new StoreCell(store, "Local Store");
          // defaultStore is passed as the fallback, so when the lookup returns an equal store the
          // local, non-store-specific query runs.
          setStoreId = (StoreCell) HADataBinder.getObjectByLicense("inventory.virtual.store.cashier.point.object", defaultStore);
           if(!(defaultStore.equals(setStoreId))) {
               // The operation's result is passed as a raw List, so its elements are treated as
               // strings without a check.
               cModel = new TableStringSpreadTableModel((List) new ListHumanTypeOperation.ListTopUsefulHumanTypeNamesForStoreOperation(setStoreId.getStoreVirtualId()).operate(), colcount);
               // The list is fetched on the calling thread, but the model is swapped in on the
               // event thread, so the table keeps its old model until this runnable runs.
               SwingUtilities.invokeLater(new Runnable(){
                   @Override
                    public void run() {
                         itemTable.setModel(cModel);
                            
                    }
            });
           }
           else{
               cModel = new TableStringSpreadTableModel((List) new ListHumanTypeOperation.ListTopUsefulHumanTypeNamesOperation().operate(), colcount);
               SwingUtilities.invokeLater(new Runnable(){
                   @Override
                    public void run() {
                         itemTable.setModel(cModel);
                            
                    }
            });
               
              
           }
      
      
      
    }

    /**
     * Fixes the element type to String so the String default renderer registered in the
     * constructor applies to every cell.
     */
    public static class TableStringSpreadTableModel extends DefaultTabularDataSpreadTableModel<String> {
        public TableStringSpreadTableModel(List<String> itemsList, int columns) {
            super(String.class, itemsList, columns);
        }
    };

    /**
     * Has to be called before a selection is made, or onItemSelected has no model to update.
     */
    public void addTableModel(ISalesInventoryNavigatorModel catTableModel){
      this.catTableModel=catTableModel;  
    }
   
    @Override
    public void onItemSelected(String selected,int  r,int c) {
    	currentCustomer = selected;
        if(!(defaultStore.equals(setStoreId))){
            catTableModel.setCategory(selected,setStoreId);
        }
        else{
             catTableModel.setCategory(selected);
            }
    }

    @Override
    public void onItemDoubleClicked(String item, int row, int column) {
    	// A double click only records the name; unlike a single selection it does not change the
    	// category.
    	currentCustomer = item;
    }

    @Override
    public void onEnterPressed(String item, int row, int column) {
    }

    @Override
    public void refreshView() {
        super.refreshView();
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus, int row, int column) {

        // Null cells get the blank emptyRenderer panel. Other cells reuse the one shared renderer,
        // reconfigured per cell, with focus treated the same as selection.
        String cellValue = (String) value;
        if (cellValue != null) {
            renderer.setSelected(cellValue, isSelected || hasFocus);
            return (Component) renderer;
        }
        return emptyRenderer;
    }
    /**
     * Reruns the constructor's query with the current setStoreId and a freshly read column count,
     * so a changed column setting takes effect here.
     */
    public void refresh(){
        int colcount = new UISettings().getNoOfItemsInCategoryView();
        if(!(defaultStore.equals(setStoreId))) {
               cModel = new TableStringSpreadTableModel((List) new ListHumanTypeOperation.ListTopUsefulHumanTypeNamesForStoreOperation(setStoreId.getStoreVirtualId()).operate(), colcount);
               SwingUtilities.invokeLater(new Runnable(){
                   @Override
                    public void run() {
                         itemTable.setModel(cModel);
                            
                    }
            });
                
           }
           else{
               cModel = new TableStringSpreadTableModel((List) new ListHumanTypeOperation.ListTopUsefulHumanTypeNamesOperation().operate(), colcount);
               SwingUtilities.invokeLater(new Runnable(){
                   @Override
                    public void run() {
                         itemTable.setModel(cModel);
                            
                    }
            });
              
           }
    }
    
     /**
      * Looks up the licensed store again on each call, so setStoreId can change, then lists only
      * service-related category names.
      */
     public void refreshForServices(){
        String store = UIContext.get().getStoreDataExchangeId();
         StoreCell lookupStore=new StoreCell(store, "Local Store"); 
          setStoreId = (StoreCell) HADataBinder.getObjectByLicense("inventory.virtual.store.cashier.point.object", lookupStore);
           System.out.println("Finding store: " + setStoreId);
          int colcount = new UISettings().getNoOfItemsInCategoryView();
           // Still compares with the defaultStore built in the constructor, not with the
           // lookupStore made just above.
           if(!(defaultStore.equals(setStoreId))) {
               cModel = new TableStringSpreadTableModel((List) new ListHumanTypeOperation.LisCategoryNamesForStoreItems(setStoreId.getStoreVirtualId()).operate(), colcount);
               SwingUtilities.invokeLater(new Runnable(){
                   @Override
                    public void run() {
                         itemTable.setModel(cModel);
                            
                    }
            });
                
           }
           else{
                cModel = new TableStringSpreadTableModel((List) new ListHumanTypeOperation.ListCategoriesNamesWithServicesOnly().operate(), colcount);
               SwingUtilities.invokeLater(new Runnable(){
                   @Override
                    public void run() {
                         itemTable.setModel(cModel);
                            
                    }
            });
              
           }
         
    }
     
     /**
      * The store is given directly by exchange id. Any id other than the local one, including
      * null, takes the store-specific branch. setStoreId becomes that store, so onItemSelected
      * resolves a name against the store it was listed from.
      */
     public void refreshForServices(String storexid){
        // The local exchange id is used only for the comparison below; an id equal to it takes the
        // services-only local query.
        String store = UIContext.get().getStoreDataExchangeId();
        // The exchange id serves as both arguments of the StoreCell.
        setStoreId = new StoreCell(storexid, storexid);
              
          int colcount = new UISettings().getNoOfItemsInCategoryView();
           if(!(store.equals(storexid))) {
               cModel = new TableStringSpreadTableModel((List) new ListHumanTypeOperation.LisCategoryNamesForStoreItems(storexid).operate(), colcount);
               SwingUtilities.invokeLater(new Runnable(){
                   @Override
                    public void run() {
                         itemTable.setModel(cModel);
                            
                    }
            });
                
           }
           else{
                cModel = new TableStringSpreadTableModel((List) new ListHumanTypeOperation.ListCategoriesNamesWithServicesOnly().operate(), colcount);
               SwingUtilities.invokeLater(new Runnable(){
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
         tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
         itemsTableScrollPane = new javax.swing.JScrollPane();
         // Every renderer component is made transparent before painting, so the themed panel
         // behind the table shows through all cells.
         itemTable = new javax.swing.JTable(){
             public java.awt.Component prepareRenderer(javax.swing.table.TableCellRenderer renderer,
                     int row, int column){
                 java.awt.Component c =
                         super.prepareRenderer(renderer, row, column);

                 // cells are always drawn transparent
                 if(c instanceof javax.swing.JComponent)
                 {
                     boolean isOpaque = rowSelectionAllowed &&
                             getSelectedRow() == row;
                     ((javax.swing.JComponent)c).setOpaque(false);
                 }
                 return c;
             }
         }
         ;

         // Placeholder text for the popup item handed to TableContextManager.
         tableHeaderItem.setText("jMenuItem1");
         tablePopupMenu.add(tableHeaderItem);

         setIgnoreAutoComponentSettings(true);

         itemsTableScrollPane.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(249, 249, 249)));
         itemsTableScrollPane.setOpaque(false);
         // Right-to-left orientation, applied to children at the applyComponentOrientation call
         // below, lays the table's columns out starting from the right.
         itemsTableScrollPane.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);

         itemTable.setModel(new javax.swing.table.DefaultTableModel(
             new Object [][] {

             },
             new String [] {

             }
         ));
         // With row selection also allowed, this makes a click select a single cell instead of a
         // whole row.
         itemTable.setColumnSelectionAllowed(true);
         itemTable.setGridColor(new java.awt.Color(153, 153, 153));
         // Leaves a 3 pixel gap around each cell, with grid lines hidden below.
         itemTable.setIntercellSpacing(new java.awt.Dimension(3, 3));
         itemTable.setOpaque(false);
         itemTable.setRowHeight(227);
         itemTable.setShowHorizontalLines(false);
         itemTable.setShowVerticalLines(false);
         // No header, so the grid shows only the name cells.
         itemTable.setTableHeader(null);
         // The panel itself listens; componentResized and mouseDragged act only when the event
         // comes from itemTable.
         itemTable.addMouseMotionListener(this);
         itemTable.addComponentListener(this);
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
         itemsTableScrollPane.getVerticalScrollBar().setOpaque(false);
         itemsTableScrollPane.getVerticalScrollBar().setBorder(null);
         // A zero-width vertical scrollbar hides it, leaving mouse drag as the way to scroll.
         itemsTableScrollPane.getVerticalScrollBar().setPreferredSize(new Dimension(0, 200));
         itemsTableScrollPane.setViewportBorder(null);

         itemsTableScrollPane.applyComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);

         GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
         tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
         // 673 by 240 are preferred sizes; the scroll pane can grow to Short.MAX_VALUE in both
         // directions.
         tGrayThemeSimplePanel1Layout.setHorizontalGroup(
             tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
             .addComponent(itemsTableScrollPane, GroupLayout.DEFAULT_SIZE, 673, Short.MAX_VALUE)
         );
         tGrayThemeSimplePanel1Layout.setVerticalGroup(
             tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
             .addComponent(itemsTableScrollPane, GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE)
         );

         GroupLayout layout = new GroupLayout(this);
         setLayout(layout);
         layout.setHorizontalGroup(
             layout.createParallelGroup(GroupLayout.Alignment.LEADING)
             .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
         );
         layout.setVerticalGroup(
             layout.createParallelGroup(GroupLayout.Alignment.LEADING)
             .addComponent(tGrayThemeSimplePanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
         );
     }// </editor-fold>//GEN-END:initComponents
    public void componentHidden(ComponentEvent evt) {

    }

    public void componentMoved(ComponentEvent evt) {

    }

    /**
     * Events from other components are ignored.
     */
    public void componentResized(ComponentEvent evt) {
        if (evt.getSource() == itemTable) {
            itemTableComponentResized(evt);
        }
    }

    public void componentShown(ComponentEvent evt) {
    }

    public void mouseDragged(MouseEvent evt) {
        if (evt.getSource() == itemTable) {
            itemTableMouseDragged(evt);
        }
    }

    public void mouseMoved(MouseEvent evt) {
    }

    public void fullReset() {
         
    }

    private void itemTableComponentResized(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_itemTableComponentResized
    }//GEN-LAST:event_itemTableComponentResized

    private void itemTableMouseDragged(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_itemTableMouseDragged
       // Passes the pointer's screen y coordinate, not its y within the table, along with the
       // scroll pane.
       ScrollUtil.scroll(itemsTableScrollPane, 0, evt.getYOnScreen());
    }//GEN-LAST:event_itemTableMouseDragged

     // Variables declaration - do not modify//GEN-BEGIN:variables
     private javax.swing.JTable itemTable;
     private javax.swing.JScrollPane itemsTableScrollPane;
     private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
     private javax.swing.JMenuItem tableHeaderItem;
     private javax.swing.JPopupMenu tablePopupMenu;
     // End of variables declaration//GEN-END:variables

    public String inputAfterSubmit() {
    	// Null if no name has been picked since construction.
    	return currentCustomer;

    }

    public void resetPanel() {

    }

    public void initResources(String initModel) {
    }
}
