/*
 * Lays a flat list of items across a fixed number of columns in row-major order, so item i sits at
 * row i / columns and column i % columns. Items come either from a given list or from a read
 * operation run by a background loader, which hands the list back through onListAvailable. Row
 * count is recomputed after each list change, and most changes fire a data-changed event. Reading
 * a cell can start a thread that asks initLazyLoader for a per-item loader and caches it in a map
 * keyed by the item.
 */
package com.daldevex.desktop.tables.models;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.SimpleBackgroundDataLoader;
import com.daldevex.desktop.tables.SimpleBackgroundDataReady;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

public class DefaultTabularDataSpreadTableModel<T> extends ContextTableModel<T> implements SimpleBackgroundDataReady<T> {

	private List<T> itemsList;

	private int rowCount;

	private int columnCount;

	private int locatedRow;

	private int locatedColumn;
	
	/**
	 * Keyed by item, so equal items share one loader; updateList replaces it with a new empty map.
	 */
	private transient Map<T,LazyLoader<T,?>> lazyLoadingMap;

	private boolean lazyLoadItems;

	private Class<T> columnClass;

	public DefaultTabularDataSpreadTableModel(Class<T> clazz, List<T> itemsList, int col) {
		updateList(clazz, itemsList, col);
	}
	
	/**
	 * Copies the list into a synchronized ArrayList, discards cached lazy loaders and turns lazy
	 * loading back on.
	 */
	public final void updateList(Class<T> clazz, List<T> itemsList, int col) {
		this.lazyLoadingMap=Collections.synchronizedMap(new HashMap<T, LazyLoader<T,?>>());
		this.itemsList = getListStructure(itemsList);
		this.columnCount = col;
		columnClass=clazz;
		lazyLoadItems=true;
		computeRows();
	}

	public List<T> getListStructure(List<T> itemsList) {
		return Collections.synchronizedList(new ArrayList<T>(itemsList));
	}

	/**
	 * Leaves itemsList and lazyLoadingMap unset until onListAvailable runs with the loaded data.
	 */
	public DefaultTabularDataSpreadTableModel(Class<T> clazz,AbstractReadListOperation<T> itemsListOps, int col) {
		this.columnCount = col;
		this.columnClass = clazz;
		SimpleBackgroundDataLoader<T> swingloader=new SimpleBackgroundDataLoader<T>(this, itemsListOps);
		swingloader.execute();

	}
	
	@Override
	public void onListAvailable(List<T> data) {
		updateList(columnClass, data, columnCount);
	}

	/**
	 * Keeps only count items from start; the copy into tempList is needed because clearing
	 * itemsList would also empty the sublist view. With 10 items, start 4 and count 6, the test
	 * fails and nothing changes.
	 */
	public final void limitToBlockSequence(int start, int count) {

		if (count < itemsList.size() - start) {

			List sub = itemsList.subList(start, start + count);
			List tempList = new ArrayList();
			tempList.addAll(sub);
			itemsList.clear();
			itemsList.addAll(tempList);
			tempList.clear();
			computeRows();
			fireTableDataChanged();
		}
	}

	public List<T> getItemsList() {
		return itemsList;
	}

	/**
	 * The change is applied on the Swing event thread, and a structure change is fired because the
	 * number of columns differs.
	 */
	public void setColumnCount(final int ccount) {

		if (ccount != columnCount) {
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {

					columnCount = ccount;
					computeRows();
					fireTableStructureChanged();
				}
			});

		}
	}

	/**
	 * Both branches leave locatedRow at index / columnCount: with 3 columns, index 7 gives row 2,
	 * and the item's position in that row gives column 1. When the item is absent, locatedColumn
	 * becomes columnCount and locatedRow keeps its old value.
	 */
	public boolean findItem(T t) {
		synchronized (this) {
			locatedColumn = columnCount;
			int size = itemsList.indexOf(t);
			if (size != -1) {

				int row = size / columnCount;

				if (size % columnCount > 0) {
					row = row + 1;
					locatedRow = row - 1;

				} else {
					locatedRow = row;
				}

				List rowsList = loadRowValues(locatedRow);
				locatedColumn = rowsList.indexOf(t);
				return true;
			}
		}
		return false;
	}

	public int getLocatedColumn() {
		return locatedColumn;
	}

	public int getLocatedRow() {
		return locatedRow;
	}

	/**
	 * Rounds up, so 7 items in 3 columns give 3 rows; columnCount must be positive here.
	 */
	private void computeRows() {
		int size = itemsList.size();
		int row = size / columnCount;
		if (size == 0) {
			rowCount = 0;
			return;
		}
		if (size % columnCount > 0) {
			row = row + 1;
		}
		this.rowCount = row;

	}

	public void reloadOperation(List<T> ops) {
		synchronized (this) {
			itemsList.clear();
			itemsList.addAll(ops);
			computeRows();
		}
		fireTableDataChanged();
	}

	/**
	 * Only r and c decide which cell is refreshed.
	 */
	public void updateItem(T t, int r, int c) {
		fireTableCellUpdated(r, c);
	}

	public void updateItem(T t) {
		boolean found = findItem(t);
		if (found) {
			fireTableCellUpdated(locatedRow, locatedColumn);
		}
	}

	public void addItem(T t) {
		itemsList.add(t);
		computeRows();
		fireTableDataChanged();
	}

	/**
	 * Replaces the contents with items in their given order, keeping only the first of any equal
	 * items.
	 */
	public void addItems(List<T> items) {
		synchronized (this) {
			itemsList.clear();
			for (T item : items) {
				if (!itemsList.contains(item)) {
					itemsList.add(item);
				}
			}
			computeRows();
			fireTableDataChanged();
		}
	}

	public void removeItem(T t) {
		synchronized (this) {
			itemsList.remove(t);
			computeRows();
			fireTableDataChanged();
		}
	}

	public void clearAll() {
		synchronized (this) {
			itemsList.clear();
			computeRows();
		}
		fireTableDataChanged();
	}

	@Override
	public void setOperation(AbstractReadListOperation<T> readOps) {
		
		
		SimpleBackgroundDataLoader<T> swingloader=new SimpleBackgroundDataLoader<T>(this, readOps);
		swingloader.execute();
		
	}

	@Override
	public final void fireTableDataChanged() {
		reFire();
	}

	private void reFire() {
		super.fireTableDataChanged();
	}

	/**
	 * Unlike updateList, stores a plain ArrayList and keeps the cached lazy loaders.
	 */
	public void updateAll(List<T> items) {
		itemsList = new ArrayList<T>(items);
		computeRows();
		fireTableDataChanged();

	}

	@Override
	public final int getRowCount() {
		return rowCount;
	}

	@Override
	public final int getColumnCount() {
		return columnCount;
	}

	/**
	 * Returns at most the first 40 characters of the cell's text, or "Nothing" for an empty cell.
	 */
	@Override
	public String loadContextHeadingFor(int rowIndex, int columnIndex) {
		Object value = loadValueAt(rowIndex, columnIndex);
		if (value != null) {
			String text = value.toString();
			if (text.length() > 40) {
				text = new String(text.substring(0, 40));
				return text;
			} else {
				return text;
			}
		} else {
			return "Nothing";
		}
	}

	public int locateItemIndexFromList(T t) {
		return itemsList.indexOf(t);
	}

	/**
	 * Rows whose start index lies below size minus size % columnCount are full. With 7 items in 3
	 * columns, rows 0 and 1 are full; row 2 holds only item 6, so its columns 1 and 2 give null.
	 */
	@Override
	public T loadValueAt(int rowIndex, int columnIndex) {
		
		synchronized (this) {
			List<T> subs = null;
			if (rowIndex * columnCount < itemsList.size() - itemsList.size() % columnCount) {
				subs = itemsList.subList(rowIndex * columnCount, rowIndex * columnCount + columnCount);
				return subs.get(columnIndex);
			}
			// last, partially filled row
			subs = itemsList.subList(rowIndex * columnCount, rowIndex * columnCount + itemsList.size() % columnCount);
			if (columnIndex < subs.size()) {
				return subs.get(columnIndex);
			}
		}

		return null;

	}

	/**
	 * Returns a subList view backed by itemsList, so later list changes show through it.
	 */
	public List<T> loadRowValues(int rowIndex) {
		synchronized (this) {
			List subs = new ArrayList<T>();
			if (rowIndex * columnCount < itemsList.size() - itemsList.size() % columnCount) {
				subs = itemsList.subList(rowIndex * columnCount, rowIndex * columnCount + columnCount);
				return subs;
			}
			subs = itemsList.subList(rowIndex * columnCount, rowIndex * columnCount + itemsList.size() % columnCount);

			return subs;
		}
	}


	public LazyLoader<T, ?> findLazyLoader(T t) {
		return lazyLoadingMap.get(t);
	}

	public boolean isLazyLoadItems() {
		return lazyLoadItems;
	}

	public void setLazyLoadItems(boolean lazyLoadItems) {
		this.lazyLoadItems = lazyLoadItems;
	}

	/**
	 * Returns the item at once; when it has no cached loader and lazy loading is on, a new thread
	 * creates the loader, stores it and calls setLoadingFactor with this model and the cell
	 * position.
	 */
	@Override
	public final Object getValueAt(final int rowIndex, final int columnIndex) {

		final T t=loadValueAt(rowIndex, columnIndex);
		if(t!=null){
			LazyLoader existing=lazyLoadingMap.get(t);
			if(existing==null&&lazyLoadItems){
				// create the item's lazy loader off the calling thread
				Runnable loader=new Runnable() {
					
					@Override
					public void run() {
						LazyLoader created=initLazyLoader(t, rowIndex, columnIndex);
						if(created!=null){
							lazyLoadingMap.put(t,created);
							created.setLoadingFactor(t, DefaultTabularDataSpreadTableModel.this, rowIndex, columnIndex);
						}
					}
				};
				new Thread(loader).start();
			}
			return t;
		}
		return null;
	}
	
	/**
	 * Subclasses override this to supply a loader; returning null stores nothing in the map.
	 */
	protected LazyLoader<T,?> initLazyLoader(T item,int rowIndex,int colIndex){
		return null;
	}

	/**
	 * Every column reports the same class given at construction or update.
	 */
	@Override
	public Class<T> getColumnClass(int columnIndex) {
		return columnClass;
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
