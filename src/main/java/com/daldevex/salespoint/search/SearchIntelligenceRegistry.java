/*
 * Keeps named lists of search intelligences and picks the first one that claims a search string.
 * loadI returns the registry for a name, creating and storing it in a static synchronized map on
 * first use. Callers add intelligences to it, and loadSearch tries them in the order they were
 * added.
 */
package com.daldevex.salespoint.search;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SearchIntelligenceRegistry {

    private List<HABasicSearchIntelligence> searches = new ArrayList<HABasicSearchIntelligence>();
    private String iName;
    /**
     * Shared across all callers through the static field; getSearches reads it without creating
     * entries.
     */
    private final static Map<String, SearchIntelligenceRegistry> registers = Collections.synchronizedMap(new HashMap<String, SearchIntelligenceRegistry>());

    private SearchIntelligenceRegistry() {
    }

    public String getIName() {
        return iName;
    }

    public void setIName(String iName) {
        this.iName = iName;
    }

    public static SearchIntelligenceRegistry loadI(String name) {
        if (registers.containsKey(name)) {
            return registers.get(name);
        }
        SearchIntelligenceRegistry rr = new SearchIntelligenceRegistry();
        rr.setIName(name);
        registers.put(name, rr);
        return rr;
    }

    /**
     * Static, so one lock guards additions to every registry, not just this one.
     */
    private static Object mutex = new Object();

    public void addIntelligence(HABasicSearchIntelligence i) {
        synchronized (mutex) {
            searches.add(i);
        }
    }

    public List<HABasicSearchIntelligence> getSearchesInfo() {
        return searches;
    }

    /**
     * The matching instance itself is reconfigured with setSearch and returned, so callers share
     * it; when none matches, a new NoIntelligenceSearchOperation is returned rather than null.
     */
    public HABasicSearchIntelligence loadSearch(String search) {
        int index = 0;
        for (HABasicSearchIntelligence i : searches) {
            index++;
            if (i.matchIntelligence(search)) {
                i.setSearch(search);
                return i;
            }
        }
        return new NoIntelligenceSearchOperation();
    }

    public static List<HABasicSearchIntelligence> getSearches(String name) {
        if (registers.containsKey(name)) {
            return registers.get(name).getSearchesInfo();
        }
        // Unknown names get a new empty list that is not stored, unlike loadI.
        return new LinkedList<HABasicSearchIntelligence>();
    }
}
