/*
 * A Swing table model that lays a flat list of category items out as a grid, putting item i at row
 * i / columnCount and column i % columnCount, and handing each cell a presenter built by the
 * factory. Items come from a caller's list, from a read operation run in the background by
 * lazyLoadItems or synchronously by reloadOperation, or from add and remove calls. Each of these
 * changes goes through the overridden fireTableDataChanged, which recomputes rowCount before
 * listeners ask for rows. It also builds per-category analysis and sales maps keyed by each
 * presenter's full view text.
 */
package com.daldevex.harmony.salespoint.models;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.gui.desktop.inventory.categories.GDPFactory;
import com.daldevex.salespoint.gui.desktop.inventory.categories.GenericItemCategoryViewPresenter;
import com.daldevex.salespoint.gui.desktop.models.ControlTableModel;
import com.daldevex.salespoint.operations.inventory.analysis.CategoryAnalysisBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

public class SalesCategoryLayoutModel<T> extends ControlTableModel<T> {

    private final List<T> itemsList;
    private AbstractReadListOperation<T> ops;
    private int rowCount;
    private int columnCount;
    private GDPFactory<T> pFactory;
    private T referenceObject;
    private boolean showUnusedCats;
    
    /**
     * Keeps the caller's list object itself as the backing store, so later changes made through
     * either reference are shared.
     */
    public SalesCategoryLayoutModel(GDPFactory<T> fact,List<T> itemsList,int col) {
        this.itemsList = itemsList;
        this.columnCount=col;
        this.pFactory = fact;
        computeRows();
    }
     /**
      * Starts with an empty list and does not run ops; items appear only after lazyLoadItems or
      * reloadOperation.
      */
     public SalesCategoryLayoutModel(T referenceObject,GDPFactory<T> fact, AbstractReadListOperation<T> ops, int col) {
         this.ops=ops;
         this.referenceObject = referenceObject;
        this.itemsList = new ArrayList<T>();
        this.pFactory = fact;
        this.columnCount=col;
        computeRows();
    }
     public void lazyLoadItems(){
         Runnable  loadList = new Runnable() {

            @Override
            public void run() {
                // The operation runs on a new thread so the caller is not blocked while it
                // fetches. The list update and table event are then posted to the Swing event thread.
                final Collection loaded = (Collection) ops.operate();
                // Both the add and the event run on the event thread, so table listeners never see
                // the list change under them.
                Runnable reloadList = new Runnable() {

                    public void run() {
                       itemsList.addAll(loaded);
                       fireTableDataChanged();
                    }
                };
                SwingUtilities.invokeLater(reloadList);

            }
        };
        
        new Thread(loadList).start();
     }

    /**
     * Sets the number of columns shown by this model and recomputes the rows.
     */
    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
        computeRows();
        fireTableStructureChanged();
        
    }
   
    /**
     * Two presenters with the same full view text share one key, so the later one's analysis
     * replaces the earlier one.
     */
    public Map<String, CategoryAnalysisBean> getAnalysisMap() {
       Map<String,CategoryAnalysisBean> catMap = new HashMap<String,CategoryAnalysisBean>();
        for (T t : itemsList) {
            CategoryAnalysisBean bean = pFactory.makePresenter(t).analyzeCategory();
             String name = pFactory.makePresenter(t).getFullView();
            catMap.put(name, bean);
        }
        return catMap;
    }
     /**
      * Only categories with a positive sales total in the range get an entry.
      */
     public Map<String, Long> getSalesMap(Date start, Date end) {
       Map<String, Long> catMap = new HashMap<String, Long>();
        for (T t : itemsList) {
            Long bean = pFactory.makePresenter(t).getSalesTotalForDate(start,end);
            Global.log(this, "Bean: "+bean);
            if(bean>0) {
                 String name = pFactory.makePresenter(t).getFullView();
                catMap.put(name, bean);
            }
            
        }
        return catMap;
    }

    public boolean isShowUnusedCats() {
        return showUnusedCats;
    }

    public void createNewItem(){
        
    }

    public void setShowUnusedCats(boolean showUnusedCats) {
        this.showUnusedCats = showUnusedCats;
        fireTableDataChanged();

    }

    /**
     * When unused categories are hidden, keeps only items whose stock counter is above zero (a
     * null count counts as zero) and refills the same list in place.
     */
    private void purge() {
        if(showUnusedCats) {return;}
        List<T> nItems = new ArrayList<T>();
        System.out.println(itemsList);
        for (T t : itemsList) {
           GenericItemCategoryViewPresenter v = pFactory.makePresenter(t);
           Double count = v.getStockCounter(v.getViewId()).operate();
           if(count==null) {count = 0.0;}
           
           if(count >0) {
               nItems.add(t);
           }
        }
        itemsList.clear();
        itemsList.addAll(nItems);
      
    }
   
    /**
     * Rounds up: 10 items in 4 columns gives 10 / 4 = 2 plus one for the remainder 2, so 3 rows. A
     * zero column count is replaced by 8 in the field itself.
     */
    private void computeRows(){
        int size = this.itemsList.size();
        if(columnCount==0){
            columnCount=8;
        }
        int row = size / columnCount;
        if(size==0) {
            rowCount = 0;
            return;
        }
        if ((size%columnCount) > 0){
            row++;
        }
        rowCount=row;
    }

    @Override
    public void cleanUp() {
        if(itemsList!=null) {
            itemsList.clear();
        }
    }
    public void reloadOperation(AbstractReadListOperation<T> ops){
        this.ops = ops;
        this.itemsList.clear();
        // The operation runs on the calling thread, unlike lazyLoadItems.
        itemsList.addAll((Collection) ops.operate());
        fireTableDataChanged();
    }
    /**
     * Only repaints the cell; the item argument is not stored.
     */
    public void updateItem(T t,int r, int c){
        fireTableCellUpdated(r,c);
    }
    public void addItem(T t){
        itemsList.add(t);
        fireTableDataChanged();
    }
    public void removeItem(T t){
        itemsList.remove(t);
        fireTableDataChanged();
    }

    @Override
    public void fireTableDataChanged() {
        computeRows();
        super.fireTableDataChanged();
    }

    public void updateAll(List<T> items){
        itemsList.clear();
        itemsList.addAll(items);
        fireTableDataChanged();
        
    }
    public void updateAll(AbstractReadListOperation<T> ops){
        reloadOperation(ops);
        
    }

    @Override
    public int getRowCount() {
        return rowCount;
    }

    @Override
    public int getColumnCount() {
        return columnCount;
    }

    @Override
    public String loadContextHeadingFor(int rowIndex, int columnIndex) {
        GenericItemCategoryViewPresenter v = (GenericItemCategoryViewPresenter) this.loadValueAt(rowIndex,columnIndex);
        if(v!=null) {
            return v.getView();
        }
        return "Nothing";
    }
   

    @Override
    public Object loadValueAt(int rowIndex, int columnIndex) {
        if(itemsList.isEmpty()){
            return null;
        }
        List<T> subs = null;
        if (rowIndex * columnCount < itemsList.size() - (itemsList.size() % columnCount)) {
            subs = itemsList.subList(rowIndex * columnCount, rowIndex * columnCount + columnCount);
             T t = subs.get(columnIndex);
            return pFactory.makePresenter(t);
           
        } else {
            subs = itemsList.subList(rowIndex * columnCount, rowIndex * columnCount + itemsList.size() % columnCount);
            if(columnIndex<subs.size()){
                                // A negative index passes the bound check above and is clamped to
                                // the last item of the short row.
                                if(columnIndex<0) {
                    Global.log(this, "Bad Index");
                    columnIndex = subs.size()-1;
                }
                 T t = subs.get(columnIndex);
                return pFactory.makePresenter(t);
            }else{
                return null;
            }
        }
        
    }
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        GenericItemCategoryViewPresenter t = (GenericItemCategoryViewPresenter) this.loadValueAt(rowIndex, columnIndex);
        if (t != null) {
            return t;
        }
        return null;
    }

    /**
     * Every column reports the presenter class so one renderer registered for it draws all cells.
     */
    @Override
    public Class getColumnClass(int columnIndex) {
         return GenericItemCategoryViewPresenter.class;
    }

    @Override
    public String getColumnName(int column) {
        return "";
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }
}
