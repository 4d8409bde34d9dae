/*
 * A Swing table model for a sales officer's inventory grid, laying ShopItemView items out in rows
 * of columnCount columns. Instances are kept per session id in a static map and handed out by
 * getInstance. Lists arrive through onListAvailable, the SimpleBackgroundDataReady callback for
 * the loaders this model starts with itself as receiver, or are set directly through setOpsList.
 * itemsBeingSold maps item ids to the views used in the current sale, and reads such as
 * loadValueAt and findItem swap in those views, so the grid shows the sale's copy of an item.
 * Data-change events and the row recount are posted to the Swing event thread.
 */
package com.daldevex.harmony.salespoint.models;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.SimpleBackgroundDataLoader;
import com.daldevex.desktop.tables.SimpleBackgroundDataReady;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.inventory.delegation.StoreCell;
import com.daldevex.salespoint.operations.shopitems.ListShopItemViewWithHumanTypeOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

public class SalesOfficerInventoryNavigatorModel extends ContextTableModel<ShopItemView> implements ISalesInventoryNavigatorModel,SimpleBackgroundDataReady<ShopItemView> {

    private List<ShopItemView> items;
    private Map<Long,ShopItemView> itemsBeingSold;
    private Map<ShopItemView,Double > heldStoreVolume;
    private int rowCount;
    private int columnCount;
    /**
     * Shared by every session; entries are added and never removed here.
     */
    private static final Map<String, SalesOfficerInventoryNavigatorModel> INVENTORY_MAP = new HashMap<String, SalesOfficerInventoryNavigatorModel>();
    

    /**
     * The column count from UI settings set here is overwritten by getInstance with its own
     * noOfItems.
     */
    private SalesOfficerInventoryNavigatorModel() {

        columnCount = 1;
        int noOfItems = UIContext.get().loadUISettings().getNoOfItemsInStockListView();
        setColumnCount(noOfItems);
        items = new ArrayList<ShopItemView>();
        itemsBeingSold = new HashMap<Long,ShopItemView>();
        heldStoreVolume = new HashMap<ShopItemView,Double>();

    }

    /**
     * A null session id gives null. For a known session the column count is set without recounting
     * rows or firing an event.
     */
    public static SalesOfficerInventoryNavigatorModel getInstance(String sessionId, int noOfItems) {
        if (sessionId == null) {
            return null;
        }
        if (INVENTORY_MAP.containsKey(sessionId)) {
            SalesOfficerInventoryNavigatorModel nSessionModel= null;
            nSessionModel = INVENTORY_MAP.get(sessionId);
            if (nSessionModel != null) {
            nSessionModel.setColumnCount(noOfItems);
                return nSessionModel;
            }
            return null;
        } else {
            SalesOfficerInventoryNavigatorModel nSessionModel = new SalesOfficerInventoryNavigatorModel();
            nSessionModel.setColumnCount(noOfItems);
            INVENTORY_MAP.put(sessionId, nSessionModel);
            return nSessionModel;
        }

    }

    
   public final void setColumnCount(int count){
       this.columnCount = count;
   }
   /**
    * The check reads the field on the calling thread, while the change, row recount and structure
    * event run later on the event thread.
    */
   public final void updateColumnCount(final int count){
        if(count != columnCount) {
            Runnable loadList = new Runnable() {

                @Override
                public void run() {
                    setColumnCount(count);
                    computeRows();
                    fireTableStructureChanged();
                }
            };
            SwingUtilities.invokeLater(loadList);
        }
        
   }
    
    @Override
    public void onListAvailable(List<ShopItemView> nitems) {
        updateColumns();
        items.clear();
        for (ShopItemView shopItemView : nitems) {
            if(itemsBeingSold.containsKey(shopItemView.getItemId())) {
                ShopItemView iSold = itemsBeingSold.get(shopItemView.getItemId());
                items.add(iSold);
            }else {items.add(shopItemView);}
            
        }
        this.fireTableDataChanged();
    }

    @Override
    public void setOperation(AbstractReadListOperation<ShopItemView> listOps) {
         setOps(listOps);
    }

    @SuppressWarnings("unchecked")
    public void setOps(AbstractReadListOperation<ShopItemView> ops) {
        SimpleBackgroundDataLoader<ShopItemView> swingloader = new SimpleBackgroundDataLoader(this, ops);
        swingloader.execute();
    }

    @SuppressWarnings("unchecked")

    @Override
    public void setCategory(String category, StoreCell storec) {
        // Loads the titled items of the category held in the given store's virtual id.
        SimpleBackgroundDataLoader<ShopItemView> swingloader = new SimpleBackgroundDataLoader(this,
                (AbstractReadListOperation) new ListShopItemViewWithHumanTypeOperation.ListAllItemsWithTitlesFromStore(category, storec.getStoreVirtualId()));
        swingloader.execute();
    }

    @SuppressWarnings("unchecked")

    @Override
    public void setCategory(String category) {
        SimpleBackgroundDataLoader<ShopItemView> swingloader = new SimpleBackgroundDataLoader(this,
                (AbstractReadListOperation) new ListShopItemViewWithHumanTypeOperation.ListAllItemsWithTitles(category));
        swingloader.execute();
    }

    private void updateColumns() {

    }

    @Override
    public void setDataList(List<ShopItemView> dataList) {
        setOpsList(dataList);
    }

    /**
     * A null list is ignored and the current items stay. Unlike onListAvailable no sale views are
     * swapped in here, though loadValueAt still swaps them on read.
     */
    public void setOpsList(List<ShopItemView> resultsList) {
        if (resultsList == null) {
            return;
        }
        updateColumns();
        items.clear();
        items.addAll(resultsList);
        fireTableDataChanged();
    }

    @Override
    public ShopItemView findItem(ShopItemView tag) {
        if(itemsBeingSold.containsKey(tag.getItemId())) {
            return itemsBeingSold.get(tag.getItemId());
        }else {
            return tag;
        }
        
    }

    @Override
    public ShopItemView findItemOnly(ShopItemView tag) {
         if(itemsBeingSold.containsKey(tag.getItemId())) {
            return itemsBeingSold.get(tag.getItemId());
        }else {
            return tag;
        }
    }
    private int locatedRow=0;
    private int locatedColumn=0;

    /**
     * locatedColumn is first set to columnCount, one past the last valid column, and stays so when
     * the id is not in the sale. When the view is not in items, locatedRow keeps the value of the
     * previous call. The branches give index / columns: with 4 columns, index 5 gives row 1 plus
     * one, then minus one, so row 1; index 4 gives row 1 directly. locatedColumn then becomes the
     * view's place within that row, here 1 and 0.
     */
    public boolean findItemIndex(Long t) {
        locatedColumn =columnCount;
        ShopItemView view = itemsBeingSold.get(t);
        if(view==null) {return false;}
        int size = items.indexOf(view);
        if(size!=-1) {
            int row = size / this.getColumnCount();
            if (size == 0) {
                locatedRow = 0;
            }
            if ((size % this.getColumnCount()) > 0) {
                row++;
                locatedRow = row-1;
            } else {
                locatedRow = row;
            }
          List rowsList =  loadRowValues(locatedRow);
          locatedColumn = rowsList.indexOf(view);
          
            return true;
        }else{
            return false;
        }
        
    }

    /**
     * Returns a subList view backed by items, valid only until items is next changed structurally.
     * With 10 items in 4 columns, row 2 holds items 8 and 9.
     */
    public List<ShopItemView> loadRowValues(int rowIndex) {
        List<ShopItemView> subs = new ArrayList<ShopItemView>();
        if (rowIndex * this.getColumnCount() < items.size() - (items.size() % this.getColumnCount())) {
            subs = items.subList(rowIndex * this.getColumnCount(), rowIndex * this.getColumnCount() + this.getColumnCount());
            return subs;

        } else {
            subs = items.subList(rowIndex * this.getColumnCount(), rowIndex * this.getColumnCount() + items.size() % this.getColumnCount());
            return subs;

           
        }
    }

    public int getLocatedColumn() {
        return locatedColumn;
    }

    public int getLocatedRow() {
        return locatedRow;
    }
    public ShopItemView syncWithSales(ShopItemView selected) {
         if(itemsBeingSold.containsKey(selected.getItemId())) {
            return itemsBeingSold.get(selected.getItemId());
        }else {
            return selected;
        }
        
    }

    @Override
    public void resetItemDisplay(ShopItemView selected) {
        // A view that is not in items gives index -1, and get then throws
        // IndexOutOfBoundsException.
        ShopItemView inView = items.get(items.indexOf(selected));
        inView.refreshRecords();
    }

    /**
     * True only when exactly one item comes in a carton and each loose item's parent barcode
     * matches that carton's barcode, ignoring case. One carton with barcode X and two loose items
     * with parent X gives true; a second carton gives false.
     */
    public boolean isCartonBasedResults() {
        List<ShopItemView> cartons = new ArrayList<ShopItemView>();
        for (ShopItemView shopItemView : items) {
            if(shopItemView.getComesInCarton()) {
                cartons.add(shopItemView);
            }
        }
        if(cartons.isEmpty()) {
            return false;
        }
        else{
            boolean tallies =true;
            for (ShopItemView shopItemView : items) {
                if(!shopItemView.getComesInCarton()) {
                    String parentCode = shopItemView.loadItemObject().getParentBarCode();
                    ShopItemView cartParent = cartons.get(0);
                    Global.log(this, "Parent Code: "+parentCode+": Parent Code 2: " +cartParent.getBarcode());
                    tallies = tallies && cartParent.getBarcode().equalsIgnoreCase(parentCode);
                }
            }
            
            if(cartons.size()==1 && tallies) {
                return true;
            }else  {return false;}
            
        }
    }

    /**
     * Returns the last loose item with a positive volume, or null if there is none.
     */
    public ShopItemView getOneFromCarton() {
       ShopItemView one = null;
        for (ShopItemView shopItemView : items) {
            if(!shopItemView.getComesInCarton() && (shopItemView.getVolume()>0)) {
                one = shopItemView;
            }
        }
        return one;
    }
   /**
    * Returns the last carton item with a positive volume, or null if there is none.
    */
   public ShopItemView getOneCartonResult() {
       ShopItemView one = null;
        for (ShopItemView shopItemView : items) {
            if(shopItemView.getComesInCarton() && (shopItemView.getVolume()>0)) {
                one = shopItemView;
            }
        }
        return one;
    }

    public int getItemSize() {
        if(items==null) {
            return 0;
        }else  { return items.size();}
        
    }

    public ShopItemView getFirstItem() {
        if(items==null) {return null;}
        if(items.isEmpty()){return null;}
        return items.get(0);
    }

    @Override
    public void cleanUp() {
       this.itemsBeingSold.clear();
       fireTableDataChanged();
    }

    @Override
    public void fireTableDataChanged() {
       SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                computeRows();
                callSuper();
            }
        });
    }
    /**
     * Lets the anonymous Runnable reach the inherited method, since a plain super inside the
     * Runnable refers to the Runnable's own superclass.
     */
    private void callSuper() {
        super.fireTableDataChanged();
    }

    @Override
    public List getCurrentItemList() {
        return items;
    }

    @Override
    public void deductQuantity(ShopItemView view, int r, int c) {
        deductQuantity(view, 1D, r, c);
     }
     

    @Override
    public void deductQuantity(ShopItemView view, Double quantity, int r, int c) {
       
        addToBeingSold(view, quantity);
        this.fireTableCellUpdated(r, c);
    }

    private void addToBeingSold(ShopItemView v, Double quantity) {
        itemsBeingSold.put(v.getItemId(), v);
    }

    @Override
    public void addQuantity(ShopItemView view, int r, int c) {
        view.setVolume(view.getVolume()+1D);
        this.fireTableCellUpdated(r, c);
    }

    @Override
    public void addQuantity(ShopItemView view, Double amount, int r, int c) {
         view.setVolume(view.getVolume()+amount);
        // Callers pass 0, 0 without knowing the item's cell, so every row from r on is repainted.
        fireTableRowsUpdated(r, getRowCount() - 1);
    }

    @Override
    public void recheckQuantity(ShopItemView view, Double amount, int r, int c) {
        fireTableRowsInserted(r, r);
    }
    /**
     * Same rounding up as getRowCount needs, using getColumnCount, so a zero column count divides
     * by 5.
     */
    private void computeRows(){
        int size = items.size();
        int row = size / getColumnCount();
        if(size==0) {
            rowCount = 0;
            return;
        }
        if ((size%getColumnCount()) > 0){
            row++;
        }
        rowCount=row;
    }

    @Override
    public int getRowCount() {
        return rowCount;
    }

    @Override
    public synchronized int getColumnCount() {
        if(columnCount==0) {return 5;}
        return columnCount;
    }

    @Override
    public String loadContextHeadingFor(int rowIndex, int columnIndex) {
        ShopItemView view = loadValueAt(rowIndex,columnIndex);
        return view.getBarcode();
    }
   
    @Override
    public ShopItemView loadValueAt(int rowIndex, int columnIndex) {
        List<ShopItemView> subs = null;
        if (rowIndex * this.getColumnCount() < items.size() - (items.size() % this.getColumnCount())) {
            subs = items.subList(rowIndex * this.getColumnCount(), rowIndex * this.getColumnCount() + this.getColumnCount());
            return syncWithSales(subs.get(columnIndex));

        } else {
            subs = items.subList(rowIndex * this.getColumnCount(), rowIndex * this.getColumnCount() + items.size() % this.getColumnCount());
            if(columnIndex < subs.size()) {
                   return syncWithSales(subs.get(columnIndex));
            }else{
                return null;
            }
            
           
        }
    }
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
       return loadValueAt(rowIndex,columnIndex);
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
       return false;
    }
     @Override
    public Class<?> getColumnClass(int columnIndex) {
        return ShopItemView.class;
    }

    @Override
    public String getColumnName(int column) {
        return "";
    }

  
}
