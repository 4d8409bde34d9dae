/*
 * Looks up the NewStockPack whose triggerTrackingId equals the constructor argument, and returns
 * null when there is no match, several matches or a query failure.
 */
package com.daldevex.salespoint.operations.store;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.NewStockPack;

import javax.persistence.EntityManager;

public class LoadBufferOperation extends AbstractReadDataOperation<NewStockPack>{
	
	private String triggerTrackingId;
	
	public LoadBufferOperation(String triggerTrackingId) {
		this.triggerTrackingId = triggerTrackingId;
	}
	
	@Override
	public NewStockPack performBusiness(EntityManager em) throws Exception {
		try {
			NewStockPack pack = (NewStockPack) getQuery(em,"SELECT n FROM NewStockPack n WHERE n.triggerTrackingId=:tid")
			.setParameter("tid", triggerTrackingId)
			.getSingleResult();
			return pack;
		} catch (Exception e) {
			// Catching Exception covers both the no-result and the non-unique cases of
			// getSingleResult.
			return null;
		}
	}

	
}
