/*
 * Holds one item size for a category analysis read, but every call to performBusiness throws
 * UnsupportedOperationException, so no analysis is returned and the stored size is not read.
 */
package com.daldevex.salespoint.operations.itemsizes;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.operations.inventory.analysis.CategoryAnalysisBean;

import javax.persistence.EntityManager;

public class AnalyzeItemSizeGroupOperation extends AbstractReadDataOperation<CategoryAnalysisBean> {

    private ItemSize itemSize;

    public AnalyzeItemSizeGroupOperation(ItemSize itemSize) {
        this.itemSize = itemSize;
    }

    @Override
    public CategoryAnalysisBean performBusiness(EntityManager em) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
