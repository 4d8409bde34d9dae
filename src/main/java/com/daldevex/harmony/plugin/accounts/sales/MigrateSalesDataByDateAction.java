/*
 * Exports the sales created in a chosen date range for the user who runs the action, writing them
 * as XML to a ".shbml" file. The steps run in order: ask for the date range, load the shop
 * connection from the store's data exchange id, list the sales, ask for a file, convert to XML,
 * then write. Any failure while writing is logged and reported in the dialog, not thrown.
 */
package com.daldevex.harmony.plugin.accounts.sales;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.date.DateDimension;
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
import com.daldevex.salespoint.operations.sales.ListSalesOriginatedOnDateForUserRangeOperation;

import ha.lang.L;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.List;

@UIRole(roleName = KeyType.ADMIN_KEY)
public class MigrateSalesDataByDateAction extends HAExtendedUIPluginAction {

    private final AbstractDataManagementTableModel<Sales> model;

    public MigrateSalesDataByDateAction(AbstractDataManagementTableModel<Sales> model) {
        super(L.say("Export sales to another StoreHarmony...", ""), "xml32.png");
        this.model = model;
        setLongRunningProcess(true);
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        ops.putMessage("Building Business Data For Records...");

        // A null range means the user cancelled, so the whole export is skipped.
        DateDimension dateperiod = ops.askForDateRange();

        if (dateperiod != null) {

            // The store's data exchange id is used here, not the license id, and it is not checked
            // for emptiness.
            String pushCode = UIContext.get().getStoreDataExchangeId();

            ShopConnection shopConnect = new LoadShopConnectionViaPushOperation(pushCode).operate();
            ExportHarmonyBusinessData exportData = new ExportHarmonyBusinessData(shopConnect);

            Date start = dateperiod.getStartDate();
            Date end = dateperiod.getEndDate();
            // Sales are filtered by start date, end date and the user who executed this action.
            List<Sales> salesForPeriod = new ListSalesOriginatedOnDateForUserRangeOperation(start, end, getActionExecutedBy()).operate();

            File finput = ops.askForFilenameWithNull(".shbml");
            System.out.println("File to write to..." + finput);

            // The XML is built before the file check below, so conversion runs even when no file
            // was chosen.
            HAXMLNode xnode = exportData.convertToHAXML(ops, salesForPeriod);

            // Starting at null lets the finally block close only a stream that was really opened.
            FileOutputStream fout = null;
            try {
                if (finput != null) {
                    String datatoexport = xnode.xmlOut();
                    System.out.println(datatoexport);
                    fout = new FileOutputStream(finput);
                    // String.getBytes() encodes with the platform default charset.
                    fout.write(datatoexport.getBytes());
                    fout.flush();
                } else {
                    ops.notifyAndContinue("Process aborted. No file selected");
                }
            } catch (Exception e) {
                Global.log(this, e);
                ops.notifyAndContinue("Export failed. The file could not be written.");
            } finally {
                if (fout != null) {
                    // A failure while closing is only logged, so it cannot hide an earlier write
                    // error.
                    try {
                        fout.close();
                    } catch (Exception e) {
                        Global.log(this, e);
                    }
                }
            }
        }
    }

}
