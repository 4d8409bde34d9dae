/*
 * Handles a "CREATE_STOCK" cloud command by creating a local stock item from the online record
 * named by the packet's unique item id. Any existing local item with that id stops the command
 * with an ERROR status. Otherwise CreateStockFromOnlineRecord builds the item under the approving
 * user. A null result is reported as a system error.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.CloudCommand;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.receiving.online.CreateStockFromOnlineRecord;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByItemIdOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Date;
import java.util.List;

public class AuditStockDirectCreateCommand extends AbstractCloudCommandProcessor {


    public AuditStockDirectCreateCommand() {
    }

    @Override
    public String getCommandHandle() {
        return "CREATE_STOCK";
    }

    @Override
    public CloudCommandResponse handleCommand(NiceDialogInteractionManager ops, UserKeys user,
                                          UserKeys approvals, CloudCommand pr1) {

    	String uniqueRef =  pr1.getItemUniqueId();
    	List<ShopItemView> iviewsunique =
                new LoadShopItemViewByItemIdOperation
                        .LoadMultipleShopItemViewByWebItemIdOperation(uniqueRef).operate();
    	ShopItemView shopItemView =null;
       
       	// Any match counts as a duplicate, whatever the number of matching items.
       	if ((!iviewsunique.isEmpty())) {
       		pr1.setExecuteDate(new Date());
       		pr1.setCommandStatus("ERROR");
       		return new CloudCommandResponse(false, "ITEMBARCODE_ALREADY_AVAILABLE", pr1);
       	}
       	  
    	shopItemView =
    			new CreateStockFromOnlineRecord(uniqueRef, true).processStockFromCloud(approvals);
   	
       	System.out.println("Created Stock: " +  shopItemView); 
       	
       	// The success path returns the created view but leaves the packet's execute date and
       	// status unchanged.
       	if (shopItemView != null) 
    		return new CloudCommandResponse(true, "OK", shopItemView, pr1);
    		
   		pr1.setExecuteDate(new Date());
   		pr1.setCommandStatus("ERROR");
       	return new CloudCommandResponse(false, "SYSTEM ERROR CREATING ITEM", pr1);

    }


}
