package com.daldevex.data.operations.search;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Named, process-wide lists of searches. A text goes to every search of the list that handles
 * it, in the order they were added.
 */
public class SearchIntelligenceRegistry {

    private static final Map<String, SearchIntelligenceRegistry> REGISTERS = Collections.synchronizedMap(new HashMap<String, SearchIntelligenceRegistry>());

    private final List<SearchIntelligence<?>> searches = new ArrayList<SearchIntelligence<?>>();

    private SearchIntelligenceRegistry() {
    }

    /**
     * The registry of a name, created on first request.
     */
    public static SearchIntelligenceRegistry loadI(String name) {
        synchronized (REGISTERS) {
            SearchIntelligenceRegistry registry = REGISTERS.get(name);
            if (registry == null) {
                registry = new SearchIntelligenceRegistry();
                REGISTERS.put(name, registry);
            }
            return registry;
        }
    }

    public synchronized void addIntelligence(SearchIntelligence<?> intelligence) {
        searches.add(intelligence);
    }

    /**
     * The searches that handle the text, each set to it.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> List<SearchIntelligence<T>> loadSearches(String search) {
        List<SearchIntelligence<T>> matched = new ArrayList<SearchIntelligence<T>>();
        for (SearchIntelligence<?> intelligence : searches) {
            if (intelligence.matchIntelligence(search)) {
                intelligence.setSearch(search);
                matched.add((SearchIntelligence<T>) intelligence);
            }
        }
        return matched;
    }
}
