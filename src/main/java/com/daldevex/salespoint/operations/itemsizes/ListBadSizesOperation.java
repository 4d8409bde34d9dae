/*
 * Lists every item size whose tag number is 7, across all colors; the result is a list of the kind
 * DeleteBadSizes takes.
 */
package com.daldevex.salespoint.operations.itemsizes;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.ItemSize;

import java.util.List;

import javax.persistence.EntityManager;

public class ListBadSizesOperation extends AbstractReadListOperation<ItemSize> {

    @Override
    public List<ItemSize> performBusiness(EntityManager em) throws Exception {
        return getQuery(em, "SELECT s FROM ItemSize s WHERE s.tagNumber=7").getResultList();
    }
}
