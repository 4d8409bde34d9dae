/*
 * Shows category presenters as a grid of table cells, with this panel acting as the table's cell
 * renderer through one shared CategoryCellPanel. Each view builds a new SalesCategoryLayoutModel,
 * installs it on itemTable and then calls lazyLoadItems. The views are the top-level list, a
 * services-only list, the children of the selected presenter, its parent level, and search
 * results. The nested ItemSelectorControl passes each selection to the listener, and
 * refreshFromState and moveToParent read that selection back through getPresentObject. configure
 * must run before refreshFromState, moveToParent or Escape navigation, because the controller is
 * only created there.
 */
package com.daldevex.harmony.salespoint.forms;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.salespoint.models.SalesCategoryLayoutModel;
import com.daldevex.harmony.settings.UISettings;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.gui.desktop.inventory.categories.CategoryCellPanel;
import com.daldevex.salespoint.gui.desktop.inventory.categories.GDPFactory;
import com.daldevex.salespoint.gui.desktop.inventory.categories.GenericItemCategoryViewPresenter;
import com.daldevex.salespoint.gui.desktop.inventory.categories.ShopCategoryItemsListEventListener;
import com.daldevex.salespoint.gui.desktop.inventory.categories.SimpleHumanGDPFactory;
import com.daldevex.salespoint.operations.humantype.ListHumanTypeOperation;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

public class SalesCategoryLayoutTable extends PlainThemePanel implements TableCellRenderer, DataViewingComponent, KeyListener, FocusListener, ComponentListener{

    /**
     * initComponents must come first because it creates itemTable, which the following lines
     * configure. The row height of 50 set there is replaced by the configured category tab height,
     * and noOfItems read here is passed to every model this class builds.
     */
    public SalesCategoryLayoutTable() {
        initComponents();
          noOfItems = UIContext.get().loadUISettings().getNoOfItemsInCartView();
          empty = new PlainThemePanel();
          this.renderer = new CategoryCellPanel();
              // The renderer is registered only for the GenericItemCategoryViewPresenter column
              // class, so columns reporting another class use the table's other default renderers.
              itemTable.setDefaultRenderer(GenericItemCategoryViewPresenter.class, this);
              int colheight  = new UISettings().getHeightOfCategoryTabs();
        itemTable.setRowHeight(colheight);
       

    }
    
    /**
     * Builds the selection controller around the popup menu and its heading item, then loads the
     * top-level list. Calling it again replaces both the controller and the listener.
     */
    public void configure(ShopCategoryItemsListEventListener lst){
        this.listener = lst;
   this.controller     = new ItemSelectorControl(itemTable, contextMenu, contextHeading, this.noOfItems, this.listener);
         controller.configure();
         
         this.refresh();
        
    }
  
    /**
     * Forwards focus to the table so key presses such as Escape reach itemTableKeyPressed.
     */
    @Override
    public void requestFocus(){
    super.requestFocus();
    itemTable.requestFocus();
    }
    
        /**
         * Loads the top useful human types with no parent presenter. formComponentResized is
         * called afterwards because the column count is held by each model, so a freshly built
         * model needs the setting applied again.
         */
        public void refresh(){
         tableModel = new SalesCategoryLayoutModel(null, new SimpleHumanGDPFactory(),(AbstractReadListOperation)new ListHumanTypeOperation.ListTopUsefulHumanTypeOperation(), noOfItems);
            itemTable.setModel(tableModel);
            tableModel.lazyLoadItems();
            this.formComponentResized(null);
            
    }
           /**
            * Same flow as refresh, but the list holds only categories that have services.
            */
           public void refreshServicesOnly(){
         tableModel = new SalesCategoryLayoutModel(null, new SimpleHumanGDPFactory(),(AbstractReadListOperation)new ListHumanTypeOperation.ListCategoriesWithServicesOnly(), noOfItems);
            itemTable.setModel(tableModel);
            tableModel.lazyLoadItems();
            this.formComponentResized(null);
            
    }
    
    
    /**
     * Reloads the children of the presenter currently selected in the controller and stores it in
     * the presenter field, which search then uses. With no selection it falls back to refresh;
     * unlike refresh, this path does not reapply the column count.
     */
    public void refreshFromState(){
       presenter = (GenericItemCategoryViewPresenter) this.controller.getPresentObject();
        if(presenter == null){
            this.refresh();
            return;
        }
         tableModel = new SalesCategoryLayoutModel(presenter,presenter.getChildFactory(),presenter.getAllChildOperations(presenter.getViewId()),noOfItems);
            itemTable.setModel(tableModel);
            tableModel.lazyLoadItems();
    }
    private double cellWidthAutoMark = 120+50+70+15+5;
    /**
     * One panel instance draws every cell, so each render call must rewrite its name and selection
     * state completely.
     */
    private CategoryCellPanel renderer;
    /**
     * Returned for null cell values so blank grid positions draw nothing.
     */
    private PlainThemePanel empty;
    
    
    private ItemSelectorControl controller;
    private ShopCategoryItemsListEventListener listener;
    private SalesCategoryLayoutModel tableModel;
    private int noOfItems;
    /**
     * Stays null until refreshFromState or moveToParent reads the controller; search uses it to
     * choose between a global search and a child search.
     */
    private GenericItemCategoryViewPresenter presenter;

    /**
     * The column count comes from the category-view setting, not from the panel width. It is
     * skipped while no model exists, for example on resize events that arrive before configure.
     */
    private void updateCols() {
        int colcount = new UISettings().getNoOfItemsInCategoryView();
        if(tableModel!=null)
        tableModel.setColumnCount(colcount);
    }
     /**
      * Derives the column count from width in 100-pixel cells: an 870-pixel panel gives 8.7, which
      * rounds to 9 columns. The result also overwrites noOfItems, which later models receive.
      */
     private void updateCols2() {
      double width =  this.getWidth();
double celWidht = 100.0;
double answer = (width)/(celWidht);
long r1 = Math.round((answer));
noOfItems = (int)r1;
if(tableModel!=null)
tableModel.setColumnCount((int)r1);
    }
    
    /**
     * Keeps the current presenter but swaps in its parent factory and parent operations to show
     * the level above it. With nothing selected, it reloads the top level instead.
     */
    public void moveToParent() {
      presenter = (GenericItemCategoryViewPresenter) this.controller.getPresentObject();
        if(presenter == null){
            this.refresh();
            return;
        }
        
        GDPFactory parent = presenter.getParentFactory();
        
         this.tableModel = new SalesCategoryLayoutModel(presenter, parent, presenter.getParentOperations(),noOfItems);
         itemTable.setModel(tableModel);
         tableModel.lazyLoadItems();
    }

    @Override
    public void setParentUI(Window d) {
    }

    /**
     * Requires a model to exist, so call it only after configure has run refresh.
     */
    public void setColumnCount(int columnCount) {
        this.tableModel.setColumnCount(columnCount);
        }
    
    /**
     * A table context manager bound to itemTable. It forwards each non-null selection to the
     * listener after casting it, so the model must only hand out presenter objects.
     */
    private static final class ItemSelectorControl extends DefaultHATableContextManager {

        private ShopCategoryItemsListEventListener listener;
        private int noOfItems;
            public ItemSelectorControl(JTable refTable, JPopupMenu nodeContext, JMenuItem nodePointer, int noOfItems, ShopCategoryItemsListEventListener listener) {
            super(refTable, nodeContext, nodePointer);
            this.listener = listener;
            this.noOfItems = noOfItems;
            
        }

        @Override
        protected void onSelectionMade(Object obj) {
             if(obj == null)return;
             System.out.println(">>>>> "+obj);
                GenericItemCategoryViewPresenter presenter = (GenericItemCategoryViewPresenter) obj;
                
              listener.setCurrent(presenter);
            
        }
    }
    
   
    /**
     * With no stored presenter it searches all human types; otherwise it searches the stored
     * presenter's children. setModel is deferred to the event thread while lazyLoadItems runs at
     * once on the calling thread. In the first branch the runnable reads the field when it runs,
     * so a newer search can replace it first. The second branch captures the model in a final
     * local and leaves the tableModel field unchanged, so resizes still target the earlier model.
     */
    public void search(String search) {

if(presenter == null){
    Global.log(this, "Searching Categories (Null Pointer)..."+search);
tableModel = new SalesCategoryLayoutModel(null,new SimpleHumanGDPFactory(),(AbstractReadListOperation)new ListHumanTypeOperation.SearchHumanTypeOperation(search),noOfItems);
 SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        itemTable.setModel(SalesCategoryLayoutTable.this.tableModel);
                    }
                });
           this.tableModel.lazyLoadItems();
}else{
final SalesCategoryLayoutModel tModel = new SalesCategoryLayoutModel(presenter,presenter.getChildFactory(),presenter.getSearchChildrenOperations(search,presenter.getViewId()),noOfItems);
          
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        itemTable.setModel(tModel);
                    }
                });
                tModel.lazyLoadItems();
}
        }
    


    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        contextMenu = new javax.swing.JPopupMenu();
        contextHeading = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JSeparator();
        pickFromItems = new javax.swing.JMenuItem();
        itemsTableScrollPane = new javax.swing.JScrollPane();
        // Every JComponent produced for a cell is made transparent, so the themed panel shows
        // through the non-opaque table and viewport.
        itemTable = new javax.swing.JTable(){
            @Override
            public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
                Component c = super.prepareRenderer(renderer, row, column);

                if (c instanceof JComponent) {
                    final boolean isOpaque= rowSelectionAllowed && getSelectedRow()==row;
                    ((JComponent)c).setOpaque(false);
                }

                return c;
            }
        };

        contextHeading.setText("Item");
        contextMenu.add(contextHeading);
        contextMenu.add(jSeparator1);

        pickFromItems.setText("Item");
        contextMenu.add(pickFromItems);

        // The panel listens to its own resizes and to the scroll pane's; componentResized tells
        // them apart by event source.
        addComponentListener(this);

        itemsTableScrollPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 4, 4, 4));
        itemsTableScrollPane.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        itemsTableScrollPane.setOpaque(false);
        itemsTableScrollPane.addComponentListener(this);

        itemTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        itemTable.setColumnSelectionAllowed(true);
        itemTable.setGridColor(new java.awt.Color(153, 153, 153));
        itemTable.setIntercellSpacing(new java.awt.Dimension(5, 5));
        itemTable.setOpaque(false);
        itemTable.setRowHeight(50);
        itemTable.setShowHorizontalLines(false);
        itemTable.setShowVerticalLines(false);
        // Removing the header leaves the grid without column titles.
        itemTable.setTableHeader(null);
        itemTable.addFocusListener(this);
        itemTable.addKeyListener(this);
        itemsTableScrollPane.setViewportView(itemTable);

        itemsTableScrollPane.getViewport().setOpaque(false);
        itemsTableScrollPane.getViewport().setBorder(null);
        itemsTableScrollPane.getVerticalScrollBar().setOpaque(true);
        itemsTableScrollPane.setViewportBorder(null);
        itemsTableScrollPane.getVerticalScrollBar().setBorder(null);
        // Right-to-left orientation makes the scroll pane lay out its vertical scroll bar on the
        // left side.
        itemsTableScrollPane.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
        itemsTableScrollPane.getVerticalScrollBar().setOpaque(false);
        itemsTableScrollPane.getVerticalScrollBar().setBorder(null);
        itemsTableScrollPane.setViewportBorder(null);
        itemsTableScrollPane.getViewport().setBorder(null);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(itemsTableScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 870, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(itemsTableScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 363, Short.MAX_VALUE)
        );

        // A preferred width of 0 stops the vertical scroll bar from taking space from the grid in
        // the layout.
        itemsTableScrollPane.getVerticalScrollBar().setPreferredSize(new java.awt.Dimension(0, 200));
    }// </editor-fold>//GEN-END:initComponents

     // Variables declaration - do not modify//GEN-BEGIN:variables
     private javax.swing.JMenuItem contextHeading;
     private javax.swing.JPopupMenu contextMenu;
     private javax.swing.JTable itemTable;
     private javax.swing.JScrollPane itemsTableScrollPane;
     private javax.swing.JSeparator jSeparator1;
     private javax.swing.JMenuItem pickFromItems;
     // End of variables declaration//GEN-END:variables

    @Override
    public void componentHidden(ComponentEvent ce) {
   }

    @Override
    public void componentMoved(ComponentEvent ce) {
    }

    /**
     * Both event sources end in updateCols, so either resize reapplies the configured column
     * count.
     */
    @Override
    public void componentResized(ComponentEvent ce) {
        if(ce.getSource() == this){
           this.formComponentResized(ce);
        }else if(ce.getSource() == itemsTableScrollPane){
           this.itemsTableScrollPaneComponentResized(ce);
        }
           
   }

    @Override
    public void componentShown(ComponentEvent ce) {
    }

    @Override
    public void focusGained(FocusEvent fe) {
        if(fe.getSource() == itemTable){
          this.itemTableFocusGained(fe);
        }
       
    }

    @Override
    public void focusLost(FocusEvent fe) {
    }

    @Override
    public void keyPressed(KeyEvent ke) {
               // Only key events from the table are handled; other sources are ignored.
               if(ke.getSource() == itemTable){
        this.itemTableKeyPressed(ke);
               }
           
    }
    

    @Override
    public void keyReleased(KeyEvent ke) {
    }

    @Override
    public void keyTyped(KeyEvent ke) {
    }

    private void itemTableKeyPressed(KeyEvent evt) {//GEN-FIRST:event_itemTableKeyPressed
         // Escape moves up one category level, which reads the controller and so needs configure
         // to have run.
         if(evt.getKeyCode()==KeyEvent.VK_ESCAPE){
            this.moveToParent();
           
        }
    }//GEN-LAST:event_itemTableKeyPressed

    private void itemTableFocusGained(FocusEvent evt) {//GEN-FIRST:event_itemTableFocusGained
    }//GEN-LAST:event_itemTableFocusGained

    

    private void formComponentResized(ComponentEvent evt) {//GEN-FIRST:event_formComponentResized
      this.updateCols();
    }//GEN-LAST:event_formComponentResized

    private void itemsTableScrollPaneComponentResized(ComponentEvent evt) {//GEN-FIRST:event_itemsTableScrollPaneComponentResized
       this.updateCols();
       
    }//GEN-LAST:event_itemsTableScrollPaneComponentResized

    /**
     * Writes the presenter into the shared panel and marks it selected when the cell is either
     * selected or focused. A null value yields the empty panel, and a value of any other type
     * fails the cast.
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        GenericItemCategoryViewPresenter presenter = (GenericItemCategoryViewPresenter) value;
        if(presenter!=null){
         this.renderer.writeName(presenter,presenter.getFullView(),0);
        if(!isSelected && !hasFocus){
            this.renderer.setSelected(false);
             return this.renderer;
        }else{
           this.renderer.setSelected(true);
            return this.renderer;
        }
        }
        return this.empty;
    }

   
}
