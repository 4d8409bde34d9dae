/*
 * Exports every sales record as one XML document for moving business data to another store, for
 * users with the admin role only. The user must confirm twice, and a data exchange id read from
 * the license must be non-empty before any data is loaded. That id is used to load a shop
 * connection, which configures an ExportHarmonyBusinessData converter. All sales are then listed,
 * converted to an XML node and handed to the dialog manager to save, and the save result chooses
 * the closing message.
 */
package com.daldevex.harmony.plugin.accounts.sales;

import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.salespoint.dataexport.ExportHarmonyBusinessData;
import com.daldevex.salespoint.HAXMLNode;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.inventory.delegation.LoadShopConnectionViaPushOperation;
import com.daldevex.salespoint.operations.sales.ListSalesOperation;

import ha.lang.L;

import java.util.List;

@UIRole(roleName = KeyType.ADMIN_KEY)
public class MigrateAcrossStoresAction extends HAExtendedUIPluginAction {

    private final AbstractDataManagementTableModel<Sales> model;

    public MigrateAcrossStoresAction(AbstractDataManagementTableModel<Sales> model) {
        super(L.say("Export all sales from inception...", ""), "xml32.png");
        this.model = model;
        setLongRunningProcess(true);
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        // Declining this first warning returns at once, so nothing is read or built.
        boolean warn = ops.askBeforeContinue("Warning: This process is system intensive and could take a long time. Are you sure you want to continue...", "Yes, Continue", "No.Cancel");
        if (!warn) {
            return;
        }
        ops.putMessage("Building Business Data For Records...");
        String pushCode = UIContext.get().getLicense().getDataExId();
        // An empty data exchange id is the only license check here and ends the action before any
        // loading.
        if (pushCode.isEmpty()) {
            ops.notifyBeforeClosing(L.say("You do not have a valid license data", ""));
            return;
        }
        boolean ask = ops.askBeforeContinue(L.say("This process could be memory and time consuming if your data is large. Ensure your system has adequate resources to continue. Continue?", ""), L.say("Yes, Export", ""), L.say("Cancel", ""));
        if (ask) {

            // The push code chooses which shop connection the exporter works against.
            ShopConnection shopConnect = new LoadShopConnectionViaPushOperation(pushCode).operate();
            ExportHarmonyBusinessData exportData = new ExportHarmonyBusinessData(shopConnect);

            // The operation takes no filter, so every sales record is loaded and held in memory at
            // once before conversion.
            List<Sales> allSales = new ListSalesOperation().operate();

            HAXMLNode xnode = exportData.convertToHAXML(ops, allSales);
            // String.getBytes() uses the platform default charset, and the boolean from saveData
            // alone decides which message is shown.
            boolean saved = ops.saveData(xnode.xmlOut().getBytes());
            if (saved) {
                ops.notifyBeforeClosing(L.say("Business Data Saved Successfully", ""));
            } else {
                ops.notifyBeforeClosing(L.say("Could Not Save Business Data", ""));
            }

        }
    }

}
