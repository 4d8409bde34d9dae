/*
 * Returns the first ShopItemTransfer whose transferEntryId matches, or null when none does.
 */
package com.daldevex.salespoint.inventory.delegation;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.ShopItemTransfer;

import java.util.List;

import javax.persistence.EntityManager;

public class LoadTransferObjectOperation extends AbstractReadDataOperation<ShopItemTransfer> {

	private final String transferEntryId;
	
	public LoadTransferObjectOperation(String transferEntryId){
		this.transferEntryId = transferEntryId;
	}

	@Override
	public ShopItemTransfer performBusiness(EntityManager em) throws Exception {
	
		List<ShopItemTransfer> transfers = getQuery(em,"SELECT t FROM ShopItemTransfer t WHERE t.transferEntryId=:tid")
				.setParameter("tid", transferEntryId).getResultList();
		
		if(transfers.isEmpty()){
			return null;
		}

		// With duplicate entry ids, the query has no ORDER BY, so the row returned is whichever
		// the database yields first.
		return transfers.get(0);
	}

	

	
}
