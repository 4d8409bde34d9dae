/*
 * Table model with two columns over a map: column 0 shows a key and column 1 shows its value. Rows
 * follow the map's key iteration order, and every cell read or write rebuilds that key list. Row
 * indexes therefore stay consistent only while the map is not changed and its iteration order
 * stays the same. Column classes and headers come from settable fields, which default to the given
 * classes and two fixed labels.
 */
package com.daldevex.salespoint.gui.desktop.models;

import com.daldevex.desktop.tables.ContextTableModel;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class GenericMapTableModel<K,V> extends ContextTableModel
{

	private Map<K,V> itemMap;
	private Class<K> keyClass;
	private Class<V> valueClass;
	
	private String keyColName;
	private String keyValueName;
	

	/**
	 * The map is kept as given, not copied, so changes made to it elsewhere show up in the table.
	 */
	public GenericMapTableModel(Map<K,V> itemMap, Class<K> keyClass, 
			Class<V> valueClass)
	{
		
		this.itemMap=itemMap;
		keyColName="Index No";
		keyValueName="Attribute Name";
		this.valueClass=valueClass;
		this.keyClass=keyClass;
	}
	
	public GenericMapTableModel(Class<K> keyClass, 
				Class<V> valueClass)
	{
			
			// Starts empty; rows appear only when entries are put into the map returned by
			// getItemMap.
			this.itemMap=new HashMap<K,V>();
			keyColName="Index No";
			keyValueName="Attribute Name";
			this.valueClass=valueClass;
			this.keyClass=keyClass;
	}
	

	@Override
	public int getRowCount()
	{
		return itemMap.size();
	}
	
	
	
	public Class<K> getKeyClass() {
		return keyClass;
	}

	public String getKeyColName() 
	{
		return keyColName;
	}

	
	public String getKeyValueName() 
	{
		return keyValueName;
	}

	
	public Class<V> getValueClass() {
		return valueClass;
	}

	public void setKeyClass(Class<K> keyClass)
	{
		this.keyClass = keyClass;
	}

	

	public void setValueClass(Class<V> valueClass) 
	{
		this.valueClass = valueClass;
	}

	public void setKeyColName(String keyColName) 
	{
		this.keyColName = keyColName;
	}

	public void setKeyValueName(String keyValueName) 
	{
		this.keyValueName = keyValueName;
	}

	public Map<K, V> getItemMap() 
	{
		return itemMap;
	}
	
	public List<K> getKeyList()
	{
		return new LinkedList<K>(itemMap.keySet());
	}
	
	public List<V> getValueList()
	{
		return new LinkedList<V>(itemMap.values());
	}

	@Override
	public int getColumnCount()
	{
		return 2;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) 
	{
		// Row 2 maps to the third key in iteration order; a row at or beyond the map's size
		// throws.
		K key=getKeyList().get(rowIndex);
		V value=itemMap.get(key);
		
		if(columnIndex==0)
		{
			return key;
		}
		
		else
		{
			return value;
		}
		
	}
	
	@Override
	public Class getColumnClass(int columnIndex)
	{
		// Any column other than 0 reports the value class.
		if(columnIndex==0)
		{
			return keyClass;
		}
		return valueClass;
	}

	@Override
	public String getColumnName(int column) 
	{
		// Any column other than 0 gets the value header.
		if(column==0) return keyColName;
			
		
		return keyValueName;
		
	}

	// Only the value column can be edited
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex)
	{
		if(columnIndex==1)
		{
			return true;
		}
		return false;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void setValueAt(Object aValue, int rowIndex, int columnIndex)
	{
		if(columnIndex==1)
		{
			// The cast is unchecked, so a value of the wrong type is stored without error and
			// fails only when it is later read as V.
			K key=getKeyList().get(rowIndex);
			itemMap.put(key, (V) aValue);
		}
	}

}
