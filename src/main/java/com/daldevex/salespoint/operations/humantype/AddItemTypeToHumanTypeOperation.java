/*
 * Links an existing item type to an existing human type by adding it to the human type's item type
 * collection.
 */
package com.daldevex.salespoint.operations.humantype;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemType;

import javax.persistence.EntityManager;

public class AddItemTypeToHumanTypeOperation extends AbstractWriteDataOperation {

	private Long humanTypeId;
	private Long itemTypeId;
	
	public AddItemTypeToHumanTypeOperation(Long humanTypeId,Long itemTypeId){
		this.humanTypeId = humanTypeId;
		this.itemTypeId = itemTypeId;
	}
	
	@Override
	public void performBusiness(EntityManager em) throws Exception {
		HumanType human = em.find(HumanType.class, humanTypeId);
		ItemType item = em.find(ItemType.class, itemTypeId);
		// Both entities come from find and are managed, so the collection change needs no persist
		// or merge call; if no HumanType has humanTypeId, find returns null and this line throws
		// NullPointerException.
		human.getItemtypes().add(item);
	}

}
