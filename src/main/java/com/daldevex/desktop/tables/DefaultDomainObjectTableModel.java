package com.daldevex.desktop.tables;

import com.daldevex.data.operations.data.AbstractReadListOperation;

import java.util.List;

/**
 * Single unnamed column in which each row's value is the item itself, read from
 * getCurrentItemList.
 */
public class DefaultDomainObjectTableModel<T> extends AbstractDataManagementTableModel<T>
{
 
    public DefaultDomainObjectTableModel(List<T> dataList , Class<T> type)
    {
        super(dataList, type) ;
    }

    /**
     * @param type domain class of the items
     * @param loadOps List of items descriptor operation
     */
    public DefaultDomainObjectTableModel(Class<T> type, AbstractReadListOperation<T>  loadOps)
    {
        super(loadOps,type);
    }    
    
    @Override
    public int getRowCount()
    {        
        return getCurrentItemList().size(); 
    }

    @Override
    public int getColumnCount()  {    return 1;    }

    /**
     * Returns null when the list is empty.
     */
    public T getFirstItem()
    {
        if(!getCurrentItemList().isEmpty())
        {
            return getCurrentItemList().get(0);
        }
        return null ;
    }
    
    /**
     * Gets value at row and column
     * @param rowIndex
     * @param columnIndex
     * @return 
     */
    @Override
    public Object getValueAt(int rowIndex, int columnIndex)
    { 
        return getCurrentItemList().get(rowIndex);
    }    
 
    /**
     * Gets column name
     */
    @Override
    public String getColumnName(int column)  {        return "" ;    } 

    /**
     * Row item is not editable
     * @param rowIndex
     * @param columnIndex
     * @return false
     */
    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex)   {  return false; }     
    
    /**
     * Gets item at index and removes the item
     * @param index
     * @return 
     */
    public T getAndRemoveItem(int index)
    {
        // Relies on getCurrentItemList returning the live backing list, otherwise the removal has
        // no effect. A bad index throws before any event fires.
        T obj = getCurrentItemList().remove(index) ;
        fireTableRowsDeleted(index, index);
        return obj;
    }

    public void insertItemAtTop(T item)
    {
        getCurrentItemList().add(0,item);
        // Fires a full data change rather than a row insert, so every row is re-read.
        fireTableDataChanged(); 
    }
}
