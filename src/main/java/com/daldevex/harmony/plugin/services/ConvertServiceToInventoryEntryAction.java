/*
 * Creates inventory entries from services. From the global menu it works on the table's whole
 * list; from the row menu it works on one selected service. For each service it saves the record,
 * then has the services sales flow create an item update entry, passing 0.0 and the service's
 * price. Progress is reported per item, and one closing message follows the loop.
 */
package com.daldevex.harmony.plugin.services;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.salespoint.services.ServicesItemSalesBusinessFlow;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopServices;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.ArrayList;
import java.util.List;

@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.ACCOUNTS_KEY, KeyType.MANAGER_KEY}, roleKeys = "MANAGER_can_update_services")
public class ConvertServiceToInventoryEntryAction extends HAExtendedUIPluginAction {
    private List<ShopServices> services;

    private ServicesItemSalesBusinessFlow bFlow;

    // Only this list constructor marks the action as long running; the single-service constructor
    // does not.
    public ConvertServiceToInventoryEntryAction(List<ShopServices> service) {
        super(L.say("Create Inventory Entry Based On Services", new String[]{""}), "basket24.png");
        services = service;
        setLongRunningProcess(true);
    }

    public ConvertServiceToInventoryEntryAction(ShopServices service) {
        super(L.say("Create Inventory Entry Based On Selected Service", new String[]{""}), "basket24.png");
        services = new ArrayList<ShopServices>();
        services.add(service);
    }


    @Override
    public void performAction(NiceDialogInteractionManager ops) {

        // A new flow is built on each run and kept in the field.
        bFlow = new ServicesItemSalesBusinessFlow();

        int i = 0;
        for (ShopServices currentItem : services) {
            // Progress is reported before the counter goes up, so with 3 services the calls pass
            // 0, 1 and 2 against a total of 3.
            ops.progressOpsLabel(L.say("Working...",new String[]{""}),services.size(), i);
            i++;
            // Each service is saved before its inventory entry is created.
            new DefaultUpdateDataOperation(currentItem).operate();

            ShopItemView serviceView = bFlow.createItemUpdateEntry(ops, currentItem, 0.0, currentItem.getPriceOfService());


            Global.log(this, "addServiceButtonActionPerformed#2 : " + serviceView);


        }

        // Shown even when the list is empty, after zero passes of the loop.
        ops.notifyAndContinue(L.say("Inventory Items Created From Services",new String[]{""}));


    }
}
