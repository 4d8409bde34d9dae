package com.daldevex.data.operations.data;

/**
 * An operation that counts, or totals into a whole number.
 */
public abstract class CountingDataOperation extends AbstractReadDataOperation<Long> {

    /**
     * A count is one row, so no ordering is appended to its query.
     */
    @Override
    protected String orderingClause() {
        return "";
    }

    /**
     * The result as shown to the user.
     */
    public String formatResults(Long result) {
        return String.valueOf(result);
    }
}
