/*
 * Sets the audit type of every SalesPack to SOLD. A menu action shows a progress message, runs the
 * write operation, and then completes the dialog without checking the operation's result.
 */
package com.daldevex.salespoint.gui.desktop.actions;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.SalesPack;

import java.util.List;

import javax.persistence.EntityManager;

public class RebuildSalesForStatusOperation extends HAExtendedUIPluginAction{
	
	
	public RebuildSalesForStatusOperation() {
		super("Rebuild Sales Status Action");
	}
	
	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		ops.putMessage("a moment...");
		
		new BuildSalesStatusOperation().operate();
		
		ops.complete();
	}
	
	private static class BuildSalesStatusOperation extends AbstractWriteDataOperation{
		
		@Override
		public void performBusiness(EntityManager em) throws Exception {
			// Whole entities are queried, but each one is found again by id below, so the change
			// is made on the instance that find returns from this EntityManager.
			List<SalesPack> packs=em.createQuery("SELECT p FROM SalesPack p").getResultList();
			for(SalesPack salesPack:packs ){
				SalesPack npack= em.find(SalesPack.class, salesPack.getId());
				// Both branches assign SOLD, so the pack's type does not change the outcome.
				if(npack.getType()==null){
					npack.setAuditType(AuditTypes.SOLD);
				}else {
					npack.setAuditType(AuditTypes.SOLD);
				}
			}
		}
	}

}
