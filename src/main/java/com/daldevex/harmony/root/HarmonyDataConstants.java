package com.daldevex.harmony.root;

/**
 * These type codes are plain strings, so compare them with equals. Changing a literal changes the
 * code every caller matches on.
 */
public class HarmonyDataConstants {

	// this is the class for constants 

	//STOCK TYPES
	/**
	 * Represents a type of 'STOCK' : regular 
	 */
	public static final String ITEM_STOCK = "STOCK";
	/**
	 * Represents a type of 'STOCK' : that represents a service. The cost is
	 * not added to the trade price if value is yet to be determined but
	 * value can be fixed.
	 */
	public static final String SERVICE_STOCK = "SERVICE";
	/**
	 * Represents the raw materials that is needed for a manufacturing transformation
	 */
	public static final String RAW_MATERIAL_STOCK = "RAW";
	/**
	 * represents stock that has not been put on display as part
	 * of the different shops or stores within a location
	 */
	public static final String STALE_STOCK = "STALE";

	/**
	 * Represents itema are scales types that
	 * are based on weight. They can be sold or
	 * procured from a weight that may be represented
	 * in a multiple of weight measurement
	 */
	public static final String SCALE_STOCK = "SCALE";

}
