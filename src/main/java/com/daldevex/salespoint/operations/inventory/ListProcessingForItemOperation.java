/*
 * Reads and deletes the ShopItemProcessing rows of type "PORTION" that are joined to one item id.
 * The outer read operation and the nested delete operation run the same JPQL query with the same
 * two parameters, so both always act on the same set of rows.
 */
package com.daldevex.salespoint.operations.inventory;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.ShopItemProcessing;

import java.util.List;

import javax.persistence.EntityManager;

public class ListProcessingForItemOperation extends
	AbstractReadListOperation<ShopItemProcessing> {

    /**
     * Deletes every "PORTION" processing row for the given item id; if no row matches, the loop
     * does nothing and only the flush runs.
     */
    public static class DeleteProcessingForItemOperation extends
	    AbstractWriteDataOperation {
	private Long item;

	public DeleteProcessingForItemOperation(Long item) {
	    this.item = item;
	}

	@Override
	public void performBusiness(EntityManager em) throws Exception {
	    List<ShopItemProcessing> dd = getQuery(
		    em,
		    "SELECT i FROM ShopItemProcessing i JOIN i.item u WHERE u.id=:uid AND i.type=:yy")
		    .setParameter("uid", item).setParameter("yy", "PORTION")
		    .getResultList();
	    
	    for(ShopItemProcessing shopItemProcessing: dd) {
		// The item and updatedBy links are cleared on each row before removal, so the removed
		// entity no longer points at them when the delete is flushed.
		shopItemProcessing.setItem(null);
		shopItemProcessing.setUpdatedBy(null);
		em.remove(shopItemProcessing);
	    }
	    // Flushing here sends the deletes to the database inside performBusiness, so a failing
	    // delete throws from this call rather than later at commit.
	    em.flush();
	}

    }

    private Long item;

    public ListProcessingForItemOperation(Long item) {
	this.item = item;
    }

    @Override
    public List<ShopItemProcessing> performBusiness(EntityManager em)
	    throws Exception {
	// getResultList gives an empty list, not null, when the item has no "PORTION" rows.
	return getQuery(
		em,
		"SELECT i FROM ShopItemProcessing i JOIN i.item u WHERE u.id=:uid AND i.type=:yy")
		.setParameter("uid", item).setParameter("yy", "PORTION")
		.getResultList();
    }

}
