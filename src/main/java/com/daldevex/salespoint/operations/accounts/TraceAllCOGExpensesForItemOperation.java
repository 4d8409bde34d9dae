/*
 * Lists the ShopExpense rows recorded as cost of goods sold for one item, matching each expense's
 * tracing id against the item id. It can be built from a ShopItemView, reading its item id, or
 * from the id directly.
 */
package com.daldevex.salespoint.operations.accounts;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

import javax.persistence.EntityManager;

public class TraceAllCOGExpensesForItemOperation extends AbstractReadListOperation<ShopExpense> {

    private Long itemViewId;

    public TraceAllCOGExpensesForItemOperation(ShopItemView itemView) {
        this.itemViewId = itemView.getItemId();
    }

    public TraceAllCOGExpensesForItemOperation(Long itemViewId) {
        this.itemViewId = itemViewId;
    }

    @Override
    public List<ShopExpense> performBusiness(EntityManager em) throws Exception {
        // The id becomes text through "" + itemViewId, so item 42 matches tracingId "42" and a
        // null id searches for "null"; the class must equal "COST OF GOODS SOLD" exactly.
        return getQuery(em, "SELECT e FROM ShopExpense e WHERE e.tracingId=:tid AND e.classOfExpense=:clazz").
                setParameter("tid", "" + itemViewId).
                setParameter("clazz", "COST OF GOODS SOLD").
                getResultList();
    }
}
