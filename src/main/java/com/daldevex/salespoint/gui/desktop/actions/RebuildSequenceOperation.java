/*
 * Renumbers every ShopItem's sequence code from 1 in query order. It then sets the shared
 * ItemIdSequence to one past the last code, so the next code follows on. The menu action shows
 * success only when operate() returns true.
 */
package com.daldevex.salespoint.gui.desktop.actions;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.ItemIdSequence;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.operations.store.LoadSequenceOperation;

import java.util.List;

import javax.persistence.EntityManager;

public class RebuildSequenceOperation extends HAExtendedUIPluginAction {

	
	public RebuildSequenceOperation() {
		super("Rebuild Item Sequence...");
	}
	
	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		ops.putMessage("a moment...");
		
		boolean suc=new RehashBarcodeOperation().operate();
		if(suc)
			ops.notifyBeforeClosing("Successfully Rebuilt");
		ops.complete();
	}
	
	private static class RehashBarcodeOperation extends AbstractWriteDataOperation{
		
		
		public RehashBarcodeOperation() {}
		
		@Override
		public void performBusiness(EntityManager em) throws Exception {
			// The query has no ORDER BY, so codes follow whatever order the database returns the
			// ids in.
			List<Long> items=em.createQuery("SELECT i.id FROM ShopItem i").getResultList();
			int index=0;
			for(Long shopItem:items){
				index++;
				em.find(ShopItem.class, shopItem).setSequenceCode(new Long(index) );
			}
			
			// Calling performBusiness directly loads the sequence inside this same operation and
			// EntityManager instead of through a separate operate() call.
			ItemIdSequence inc= new LoadSequenceOperation().performBusiness(em);
			
			// Three items get codes 1, 2 and 3, so index ends at 3 and the sequence becomes 4;
			// with no items it becomes 1.
			inc.setIdSequence(new Long(index+1));
			em.merge(inc);
		}
	}
}
