/*
 * Returns the first ItemIdSequence row, or a new ItemIdSequence when the table is empty.
 */
package com.daldevex.salespoint.operations.store;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.ItemIdSequence;

import java.util.List;

import javax.persistence.EntityManager;

public class LoadSequenceOperation extends AbstractReadDataOperation<ItemIdSequence>{

	@Override
	public ItemIdSequence performBusiness(EntityManager em) throws Exception {
		List<ItemIdSequence> vf = getQuery(em,"SELECT i FROM ItemIdSequence i") 
				.getResultList();
		// The new instance is not persisted here.
		if(vf.isEmpty())return new ItemIdSequence();
		return vf.get(0);
	}

}
