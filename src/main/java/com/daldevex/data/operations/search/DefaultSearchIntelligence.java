package com.daldevex.data.operations.search;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.search.basic.SearchDataOperation;

/**
 * Handles any text with a SearchDataOperation over an entity's text fields.
 *
 * @param <T> the entity type
 */
public class DefaultSearchIntelligence<T> implements SearchIntelligence<T> {

    private final SearchDataOperation<T> searchOperation;

    public DefaultSearchIntelligence(SearchDataOperation<T> searchOperation) {
        this.searchOperation = searchOperation;
    }

    /**
     * Searches the field of the entity, or all its text fields when the field is empty.
     */
    public DefaultSearchIntelligence(Class<T> entityClass, String field) {
        this(new SearchDataOperation<T>("", entityClass, field));
    }

    @Override
    public boolean matchIntelligence(String pattern) {
        return true;
    }

    @Override
    public void setSearch(String search) {
        searchOperation.setQuery(search);
    }

    @Override
    public AbstractReadListOperation<T> getResultView() {
        return searchOperation;
    }
}
