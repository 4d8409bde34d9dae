/*
 * Defines an inventory action that keeps a list of remote store records, plus a private background
 * plug. The plug reads the current license id from the shared UI context and asks the Harmony web
 * service for the accounts linked to that store account. It marks itself started before the call
 * and complete after it.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.licensing.StoreRemData;
import com.daldevex.harmony.licensing.StoreRemDataPack;

import java.util.List;

import javax.swing.ImageIcon;

public class GetLinkedAccountsToAccountAction extends HAExtendedUIPluginAction {

    private List<StoreRemData> remoteStores;
    
    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
     private final class LoadMyStoresOnlinePlug extends AbstractSpikeActivityPlug {

        private List<StoreRemData> storesData;

        @Override
        public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
            setStarted(true);

            HarmonyWebService webService = UIContext.get().getHarmonyService();
            // The license id is used as the store id sent to the service.
            String storeId = UIContext.get().getLicenseId();

            StoreRemDataPack response = webService.getLinkedAccountsToStoreAccount(storeId);
            if (response != null) {
               
                
            }

            // Set even when no response comes back, so the plug always finishes.
            setComplete(true);
        }

        @Override
        public ImageIcon getIcon() {
            throw new UnsupportedOperationException("Not supported yet.");
        }
    }
    
}
