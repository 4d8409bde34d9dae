/*
 * Handles a "DELETE_STOCK" audit command for a shop item supplied by AbstractShopItemAuditCommand.
 * Packets whose adjust volume is null or zero are rejected before any deletion. Otherwise the item
 * is deleted by id under the approving user. Every outcome stamps the packet's execute date and
 * status, marks the item view OK or ERROR, and logs each failure through Global.logError.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.data.operations.Global;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.CloudCommand;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.shopitems.DeleteShopItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Date;
import java.util.List;

public class AuditStockDeleteCommand extends AbstractShopItemAuditCommand {


    public AuditStockDeleteCommand() {
    	super ("DELETE_STOCK");
    }


	@Override
	public CloudCommandResponse handleAuditCommand(ShopItemView view, NiceDialogInteractionManager ops,
			UserKeys user, UserKeys approvals, String command, CloudCommand commandPacket, 
			List<ShopItemView> relatedItems) {
		
		System.out.println("Executing...");
		// The null check has to come before the zero comparison, since comparing a null wrapper
		// with 0 throws NullPointerException.
		if (commandPacket.getAdjustVol() == null) {
		   view.setComment( "ERROR");
	       commandPacket.setExecuteDate(new Date());
	       commandPacket.setCommandStatus("ERROR");
		   Global.logError(this, 
				"Could not complete cloud triggered audit of item: " + view);
		   return new CloudCommandResponse (false, commandPacket);
		}
		
		// A zero volume counts as an error; beyond these checks the volume plays no part in the
		// deletion.
		if (commandPacket.getAdjustVol() == 0) {
		   view.setComment( "ERROR");
	       commandPacket.setExecuteDate(new Date());
	       commandPacket.setCommandStatus("ERROR");
		   Global.logError(this, 
				"Could not complete cloud triggered audit of item: " + view);
		   return new CloudCommandResponse (false, commandPacket);
		}


		DeleteShopItemOperation del = 
				new DeleteShopItemOperation(view.getItemId(), approvals);
		boolean ok = del.operate();
		if (ok) {
		   commandPacket.setExecuteDate(new Date());
	       commandPacket.setCommandStatus("EXECUTED");
		   view.setComment( "OK");
		  return new CloudCommandResponse (true, "OK", view, commandPacket);
		}
	
		   commandPacket.setExecuteDate(new Date());
	       commandPacket.setCommandStatus("ERROR");
	       view.setComment( "ERROR");
 		   Global.logError(this, 
				"Could not complete cloud triggered audit of item: " + view);
	       // A failed deletion returns the view with SYSTEM_ERROR so the caller can report which
	       // item failed.
	       return new CloudCommandResponse (false, "SYSTEM_ERROR", view, commandPacket);
		
	}


}
