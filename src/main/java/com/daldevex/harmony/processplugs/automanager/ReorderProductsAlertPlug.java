/*
 * Emails the day's reorder list of finished stock to users who may audit stock, and pushes the
 * same items' stock volumes to a remote inventory. computeUpdate pauses briefly, gathers the
 * recipients and queries today's reorder items. It sends the email report only when that list is
 * not empty, but always sends the web id to volume map, even when the map is empty. After
 * finishing, it waits until the next full hour and refreshes the plug.
 */
package com.daldevex.harmony.processplugs.automanager;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.plugin.accounts.statements.ReportDataBundle;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.StockRemoteProductsPack;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.SupplierReorderInventoryReportModelEngine;
import com.daldevex.salespoint.operations.audit.ListNewStockForReOrderOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.ListUserKeysOperation;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.ImageIcon;

public class ReorderProductsAlertPlug extends AbstractSpikeActivityPlug {

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel model, int row, int col) throws Exception {
        setStarted(true);
        setMessage("Tracking finished items from inventory in realtime...");
        // Pauses the plug before any query starts.
        pausePlugSignal(40);
        List<String> mobileNoList = new ArrayList<>();
        // Recipients are the users holding this role key; although the list is named for mobile
        // numbers, their email addresses are what get collected.
        List<UserKeys> users = (List) new ListUserKeysOperation.ListUserWithRoleKey("ADMIN_can_audit_stock").operate();
        for (UserKeys user : users) {
            mobileNoList.add(user.getEmailAddress());
        }
        HarmonySyncAPIConnector api = UIContext.get().getApiConnect();
        LINT l = UIContext.get().getLicense();
        // The report window is today, from the start of the day to its end.
        Date start = CommonDateUtils.beginningOfTheDayFromMidnight();
        Date end = CommonDateUtils.endOfTheDayAtMidnight();
        // All recipients are joined into one comma-separated string for the report call; with no
        // such users it is built from an empty list.
        String emaiss = CommonDataUtils.commaSeparateList(mobileNoList);
        ListNewStockForReOrderOperation.ListShopItemViewForReOrderOperation listrel =
            new ListNewStockForReOrderOperation.ListShopItemViewForReOrderOperation(start, end);
        List<ShopItemView> finishedItems = (List) listrel.operate();
        if (!finishedItems.isEmpty()) {
            GenericInventoryTableModel finishedItemsimodel = new GenericInventoryTableModel(finishedItems);
            // The title carries the item count; for example, 3 finished items give "Out of Stock
            // Alert for : 3 items in Inventory".
            finishedItemsimodel.setReportTitle("Out of Stock Alert for : " + finishedItems.size() + " items in Inventory");
            finishedItemsimodel.setInventoryModelEngine(new SupplierReorderInventoryReportModelEngine());
            ReportDataBundle reportBundle = new ReportDataBundle(finishedItemsimodel, start, end);
            System.out.println("Buffer: " + reportBundle);
            SpikeResponseMap resp = api.sendStoreBusinessReport(reportBundle, l, emaiss);
            // Only the boolean status of the send is shown in the status text; a false result does
            // not stop the run.
            Boolean success = resp.getBoolStatus();
            setMessage("Sending email alerts for out of stock from inventory. ; Last Notice: " + success);
        }
        // Items without a web id or a volume are skipped. When web ids repeat, the first item's
        // volume is kept.
        Map<String, Double> itemMap = finishedItems.stream()
            .filter(i -> i.getUniqueWebId() != null && i.getVolumeBasedOnFlowReport() != null)
            .collect(Collectors
                .toMap(ShopItemView::getUniqueWebId, ShopItemView::getVolumeBasedOnFlowReport, (a, b) -> a));
        System.out.println("Synching..."+itemMap);
        StockRemoteProductsPack spack = new StockRemoteProductsPack();
        spack.setStockLevels(itemMap);
        System.out.println(spack);
        // The map is sent under the "qty" method name on every run, so an empty reorder list sends
        // an empty map.
        api.callRemoteInventoryUpdateMethod("qty", spack);
        setComplete(true);
        // Waits until the next full hour, and only then is refreshEventPlug called.
        Date nextTime = CommonDateUtils.nextFullHour();
        setMessage("Sending email alerts for out of stock from inventory...till " + nextTime);
        pauseTill(nextTime);
        refreshEventPlug();
    }

    @Override
    public String getEventName() {
        return "Finished Stock Email Manager";
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("basket32.png");
    }
}
