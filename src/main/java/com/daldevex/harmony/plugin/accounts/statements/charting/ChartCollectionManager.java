package com.daldevex.harmony.plugin.accounts.statements.charting;

import com.daldevex.data.utils.date.DateDimension;

import java.util.List;
import java.util.Map;

import org.jfree.data.general.Dataset;

/**
 * Controller of a series of charts
 * 
 */
public interface ChartCollectionManager {

	/**
	 * Keyed by chart id, the same id that getChartType and getChartTitle expect.
	 */
	Map<String, Dataset> getRelatedChartDataSets();

	/**
	 * Different types of charts available
	 * 
	 */
	public enum ChartType {
		/**
		 * The type decides which dataset class the display action casts the stored dataset to.
		 */
		BAR, PIE, PIE_GROUP, TIME_SERIES;
	}

	void reset();
	
	/**
     * Chart ids in the order they were added
     * @return the ordered chart ids
     */
    List<String> getKeysInOrder();
    /**
	 * Get the present chart type
	 * 
	 * @return the chart type to generate
	 */
	ChartType getChartType(String chartId);
	/**
	 * Get the title of the selected chart
	 * @param start Reporting start date
	 * @param end	Reporting end date
	 * @return a string containing the current chart title
	 */
	String getChartTitle(String chartId, DateDimension start, DateDimension end);

}
