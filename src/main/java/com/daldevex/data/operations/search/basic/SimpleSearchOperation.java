package com.daldevex.data.operations.search.basic;

import com.daldevex.data.operations.data.AbstractReadListOperation;

/**
 * A search that lists matching texts, such as names to complete what the user types.
 */
public abstract class SimpleSearchOperation extends AbstractReadListOperation<String> {

    private String search;

    public SimpleSearchOperation(String search) {
        this.search = search;
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }
}
