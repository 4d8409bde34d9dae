package com.daldevex.data.operations.search;

import com.daldevex.data.operations.data.AbstractReadListOperation;

/**
 * A way of searching that recognises the kind of text it handles and turns it into a list read.
 *
 * @param <T> the element type of the results
 */
public interface SearchIntelligence<T> {

    /**
     * Whether this search handles the text.
     */
    boolean matchIntelligence(String pattern);

    void setSearch(String search);

    /**
     * The read that lists the results of the text last set.
     */
    AbstractReadListOperation<T> getResultView();
}
