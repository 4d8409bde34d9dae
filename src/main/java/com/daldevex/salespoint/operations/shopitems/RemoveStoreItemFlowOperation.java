/*
 * Deletes a stored shop item flow only when the flow has a type whose audit mode is PROCESS. Any
 * other flow, including one with no type, is left untouched.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.audit.AuditMode;
import com.daldevex.salespoint.entities.ShopItemFlow;

import javax.persistence.EntityManager;

public class RemoveStoreItemFlowOperation extends AbstractWriteDataOperation {

	
	private ShopItemFlow flow;
	
	public RemoveStoreItemFlowOperation(ShopItemFlow flow) {
		super();
		this.flow = flow;
	}

	@Override
	public void performBusiness(EntityManager em) throws Exception {
		
		// The flow is reloaded by id so that the removal acts on a managed instance; an unknown id
		// returns null, and the next line then throws NullPointerException.
		ShopItemFlow ff = em.find(ShopItemFlow.class, this.flow.getId());
		
		if(ff.getType()!=null && ff.getType().getAuditMode()==AuditMode.PROCESS){
			// The item, postedBy and approvedBy references are cleared on the managed flow before
			// remove is called.
			ff.setItem(null);
			ff.setPostedBy(null);
			ff.setApprovedBy(null);

			em.remove(ff);
		}
		
		
	}

}
