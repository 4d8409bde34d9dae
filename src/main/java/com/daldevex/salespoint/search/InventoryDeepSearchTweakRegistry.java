/*
 * Keeps one shared registry of search tweaks, created eagerly with six built-in tweaks in a fixed
 * order. Callers list the tweaks or their search type ids, add more at runtime, or look one up by
 * id, where the first match in list order wins and an unknown id yields a fresh standard tweak.
 */
package com.daldevex.salespoint.search;

import java.util.ArrayList;
import java.util.List;

/**
 * Class used to load the different search tweaks, that is, the different
 * search operators and query adaptations.
 * 
 */
public class InventoryDeepSearchTweakRegistry {

	/**
	 * getSearchesInfo returns this same list, so changes made through it or addIntelligence are
	 * seen by every caller of get.
	 */
	private List<InventoryDeepSearchTweak>	searches;
	private String							iName;
	private static final InventoryDeepSearchTweakRegistry	INSTANCE	= new InventoryDeepSearchTweakRegistry();

	private InventoryDeepSearchTweakRegistry() {
		searches = new ArrayList<InventoryDeepSearchTweak>();
		searches.add(new InventoryDeepSearchAllOperation());
		searches.add(new InventoryDeepSearchAllByVirtualStoreOperation());
		searches.add(new InventoryDeepSearchFinishingOperation());
		searches.add(new InventoryDeepStandardSearchOperation());
		searches.add(new InventoryDeepSearchGoodsOnlyOperation());
		searches.add(new InventoryDeepSearchServicesOnlyOperation());
	}

	public static InventoryDeepSearchTweakRegistry get() {
		return INSTANCE;
	}

	public String getIName() {
		return iName;
	}

	public void setIName(String iName) {
		this.iName = iName;
	}

	public void addIntelligence(InventoryDeepSearchTweak i) {
		searches.add(i);
	}

	public List<InventoryDeepSearchTweak> getSearchesInfo() {
		return searches;
	}

	public List<String> getSearchesInfoIds() {
		List<String> idslist = new ArrayList<String>();
		for (InventoryDeepSearchTweak i : searches) {
			idslist.add(i.getSearchType());
		}
		return idslist;
	}

	/**
	 * Duplicate ids resolve to the earliest entry, so an added tweak cannot replace a built-in one
	 * with the same id.
	 */
	public InventoryDeepSearchTweak loadTweak(String typeId) {
		int index = 0;
		for (InventoryDeepSearchTweak i : searches) {
			index++;
			if (i.getSearchType().equals(typeId)) {
				return i;
			}
		}

		// Each unmatched id gets a new instance built with Ops.AND, not the registered standard
		// tweak.
		return new InventoryDeepStandardSearchOperation(InventoryDeepSearchTweak.Ops.AND);
	}

}
