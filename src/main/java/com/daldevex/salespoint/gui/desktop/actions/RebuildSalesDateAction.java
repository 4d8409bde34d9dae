/*
 * Resets every sale to one fixed timestamp and sets its last event to "SALE", run from a desktop
 * menu action. performAction shows a progress message and a warning, then runs the nested write
 * operation. It shows the restart notice only when operate() returns true, and calls complete() in
 * either case.
 */
package com.daldevex.salespoint.gui.desktop.actions;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.Sales;

import java.util.Calendar;
import java.util.List;

import javax.persistence.EntityManager;

public class RebuildSalesDateAction extends HAExtendedUIPluginAction{


	public RebuildSalesDateAction() {
		super("Rebuild Sales Date Profile...");
	}
	
	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		ops.putMessage("a moment...");
		
		 ops.warnBeforeContinue("This Operation is going to take some time, please relax wait. as soon as it completes, restart the application");
		
		boolean suc=new RebuildAllSalesOperation().operate();
		if(suc)
			ops.notifyBeforeClosing("Successfully Done, Please Restart the Application");
		ops.complete();
	}
	
	public static class RebuildAllSalesOperation extends AbstractWriteDataOperation{
		
		public RebuildAllSalesOperation() {}
		
		@Override
		public void performBusiness(EntityManager em) throws Exception {
			// Only ids are queried here; each Sales is then loaded with find on the same
			// EntityManager, so the setters below change managed entities.
			List<Long> salesList=em.createQuery("SELECT s.id FROM Sales s").getResultList();
			Calendar c = Calendar.getInstance();
			// Calendar months are zero-based, so 8 is September; HOUR is the 12-hour field, so
			// AM/PM and the milliseconds keep the current time's values.
			c.set(Calendar.YEAR, 2008);
			c.set(Calendar.MONTH, 8);
			c.set(Calendar.DATE, 3);
			c.set(Calendar.HOUR, 4);
			c.set(Calendar.MINUTE, 12);
			c.set(Calendar.SECOND, 12);
			for(Long salesId:salesList){
				Sales ss = em.find(Sales.class,salesId);
				// The same Calendar is reused for every sale, and getTime() builds a new Date on
				// each call.
				ss.setSalesDate(c.getTime());
				ss.setLastEvent("SALE");
			}
		}
	}

}
