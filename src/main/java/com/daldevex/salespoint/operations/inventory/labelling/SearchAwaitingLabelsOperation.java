/*
 * Finds LabelPrintSchedule rows whose itemBarCode or itemDescription contains the search text,
 * newest setDate first. It does not filter on printed, so schedules that are already printed are
 * returned too.
 */
package com.daldevex.salespoint.operations.inventory.labelling;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.LabelPrintSchedule;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * This gets label print schedules by desc, bar code
 */
public class SearchAwaitingLabelsOperation extends AbstractReadListOperation<LabelPrintSchedule> {

    private String search;

    public SearchAwaitingLabelsOperation(String search) {
        this.search = search;
    }

    @Override
    public List<LabelPrintSchedule> performBusiness(EntityManager em) throws Exception {
        // The text is wrapped in % on both sides, so any % or _ in the input also act as
        // wildcards. An empty search becomes "%%" and matches every row with a non-null barcode or
        // description. A null search is concatenated as "%null%".
        return getQuery(em, "SELECT l FROM LabelPrintSchedule l WHERE l.itemBarCode LIKE :search OR l.itemDescription LIKE :search ORDER BY l.setDate DESC")
                .setParameter("search", "%" + search + "%").getResultList();
    }
}
