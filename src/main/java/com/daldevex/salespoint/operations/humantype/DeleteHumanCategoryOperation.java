/*
 * Deletes a human type after reloading it by id, and sets a done flag once removal has been
 * issued. When the type has no shop items, it first clears its sales store and the humanType
 * reference of each of its item types; when it has items, it is removed without those steps.
 */
package com.daldevex.salespoint.operations.humantype;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.entities.ShopItem;

import java.util.List;

import javax.persistence.EntityManager;

public class DeleteHumanCategoryOperation extends AbstractWriteDataOperation{

	private HumanType hType;
	/**
	 * Stays false until performBusiness reaches a remove call, and stays false if loading or
	 * removal throws first.
	 */
	private boolean done;

	public DeleteHumanCategoryOperation( HumanType hType){
		this.hType = hType;
	}
	
	public boolean isDone(){
		return done;
	}
	
	@Override
	public void performBusiness(EntityManager em) throws Exception {
		/**
		 * make sure its attached.
		 */
		hType	= em.find(HumanType.class,hType.getId());
		List<ShopItem> its = hType.getItems();
		if( its.isEmpty() ){
	      	hType.setSalesStore(null);
				
			List<ItemType> types = hType.getItemtypes();
			for( ItemType itemType : types){
				/**
				 * remove all from here.
				 */
				itemType.setHumanType(null);
			}
			em.remove(hType);
			done = true;
		}else{
			em.remove(hType);
			done = true;
		}
	}

}
