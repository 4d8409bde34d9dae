/*
 * Gives each depreciating shop capital that lacks a tracing ID a new one and saves it. Capitals
 * whose tracing ID is already non-empty are logged and left alone. For the rest, a ShopCapital
 * serial generator builds a reference from the current user and license, the prefix 1009 is put in
 * front, and the record is updated.
 */
package com.daldevex.harmony.plugin.accounts.actions;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.SerialIDGenerator;
import com.daldevex.salespoint.entities.ShopCapital;
import com.daldevex.salespoint.operations.accounts.ListAllDepreciatingShopCapitalsOperation;

import ha.lang.L;

import java.util.List;

public class GenerateTracingIDAction extends HAExtendedUIPluginAction {

    

    public GenerateTracingIDAction() {
        super(L.say("Generate Tracing ID (For Migrated Versions)...", ""), "item32.png");
        setLongRunningProcess(true); // We are going to do a bit of CPU/Disk processing        
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

        SerialIDGenerator idgen = null;
        
        List<ShopCapital> capitalsToDepreciate = new ListAllDepreciatingShopCapitalsOperation().operate();
        
        for(ShopCapital shopCapital : capitalsToDepreciate) {
            
            // Both null and empty IDs count as missing, so running the action again touches only
            // capitals still without an ID.
            if(shopCapital.getTracingId() != null && !shopCapital.getTracingId().isEmpty()) {
                Global.log(this, "Ignoring Generating IDs: "+shopCapital);
                continue;
            }
            
             idgen = new SerialIDGenerator(ShopCapital.class);
             String id = "1009"+idgen.getTableReferenceNo(UIContext.get().loadCurrentUser(), UIContext.get().getLicense());
             shopCapital.setTracingId(id);
             
             // The update result is only logged; a failed save shows nothing to the user and the
             // loop moves on to the next capital.
             boolean savedId = new DefaultUpdateDataOperation(shopCapital).operate();
             
             Global.log(this, "Save Capital State: "+savedId);
        }

    }
    
}
