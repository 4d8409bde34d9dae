/*
 * Keeps a registry of charts keyed by chart id, holding each chart's dataset, title template and
 * chart type in three parallel hash maps plus a list of ids in insertion order. addChartSet is the
 * only writer and fills all four together, so every id in the order list has an entry in each map.
 * reset clears all four at once.
 */
package com.daldevex.harmony.plugin.accounts.statements.charting;

import com.daldevex.data.utils.date.DateDimension;

import ha.lang.L;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.jfree.data.general.Dataset;

public class AbstractChartCollectionManager implements ChartCollectionManager {
	/**
	 * Collection of all charts attached in this page
	 */
	private final Map<String, Dataset> collections;
	/**
	 * titles of all charts attached
	 */
	private final Map<String, String> collectionTitles;
	/**
	 * Chart types
	 */
	private final Map<String, ChartType> collectionTypes;
	/**
     * Chart ids in the order they were added
     */
    private LinkedList<String> keysOrder=new LinkedList<String>();

	public AbstractChartCollectionManager() {
		collections = new HashMap<String, Dataset>();
		collectionTitles = new HashMap<String, String>();
		collectionTypes = new HashMap<String, ChartType>();
	}

	@Override
	public List<String> getKeysInOrder() {
		// Returns the internal list itself, so callers see later additions, and a reset empties
		// the list they hold.
		return keysOrder;
	}

	@Override
	public void reset() {
		collections.clear();
		collectionTitles.clear();
		collectionTypes.clear();
		keysOrder.clear();
	}

	/**
	 * A repeated chartId replaces the three map entries but is appended to the order list again,
	 * so it then appears there twice.
	 */
	public void addChartSet(String chartId, String title, ChartType ctype, Dataset dset) {
		collections.put(chartId, dset);
		collectionTitles.put(chartId, title);
		collectionTypes.put(chartId, ctype);
		keysOrder.addLast(chartId);
	}

	@Override
	public Map<String, Dataset> getRelatedChartDataSets() {
		return collections;
	}

	@Override
	public ChartType getChartType(String chartId) {
		return collectionTypes.get(chartId);
	}

	@Override
	public String getChartTitle(String chartId, DateDimension start,
			DateDimension end) {
		// An unknown chartId gives a null title, which is passed on to L.say as is, together with
		// the start's starting-date string and the end's ending-date string.
		String info = collectionTitles.get(chartId);
		return L.say(info, new String[] { start.toStartingDateString(), end.toEndingDateString() });
	}

}
