/*
 * A search over awaiting label schedules done in the database: setSearch stores the key,
 * getResultView wraps it in a SearchAwaitingLabelsOperation, and matchIntelligence accepts every
 * pattern.
 */
package com.daldevex.salespoint.gui.desktop.inventory.labeling;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.search.SearchIntelligence;
import com.daldevex.salespoint.entities.LabelPrintSchedule;
import com.daldevex.salespoint.operations.inventory.labelling.SearchAwaitingLabelsOperation;

public class ItemLabelSearchIntelligence implements SearchIntelligence<LabelPrintSchedule> {

    private String searchKey;

    public boolean matchIntelligence(String pattern) {
        //this search intelligence will always be used since its a db based search
        return true;
    }

    @Override
    public void setSearch(String search) {
        searchKey = search;
    }

    /**
     * Call setSearch first; until then the operation gets a null key.
     */
    @Override
    public AbstractReadListOperation<LabelPrintSchedule> getResultView() {
        return (AbstractReadListOperation) new SearchAwaitingLabelsOperation(searchKey);
    }
}
