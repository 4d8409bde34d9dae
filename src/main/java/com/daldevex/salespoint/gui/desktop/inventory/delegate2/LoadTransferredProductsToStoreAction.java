/*
 * Builds a report of the stock items sent to one linked store over a date range that the user
 * picks, showing how many of each were sold there. The action first loads the item views for that
 * store and period. It then runs TrackProductsSoldPlug, which asks the remote service for sales
 * counts and turns them into a barcode-to-quantity map. Finally it attaches that map to the table
 * model as a TransferredStockReportMode and opens the table in the main panel. The plug must have
 * run before its map is read, because only computeUpdate fills it.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.TransferredStockReportMode;
import com.daldevex.salespoint.inventory.delegation.ListShopItemViewsForDelegateOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.spikeservice.connect.ParamUnit;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;

public class LoadTransferredProductsToStoreAction extends HAExtendedUIPluginAction {

    /**
     * The one store that drives the button label, the item query and the remote sales lookup.
     */
    private final ShopConnection store;

    public LoadTransferredProductsToStoreAction(ShopConnection store) {
        // The label is built from the store, so a null store throws here before anything is
        // stored.
        super("Transfer List To " + store.getShopShortName(), "transfer32.png");
        this.store = store;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        DateDimension dd = ops.askForDateRange();
        // The items are queried by destination store and the chosen start and end dates, so they
        // cover only stock sent to this store in that range.
        List<ShopItemView> items = (List) new ListShopItemViewsForDelegateOperation.ListShopItemViewsForDestinationStoreByDateOperation(store,
            dd.getStartDate(), dd.getEndDate()).operate();
        GenericInventoryTableModel imodel = new GenericInventoryTableModel(items);
        // Each date is passed as its Date.toString text.
        imodel.setReportTitle(L.say("Report of Inventory Items Transfered To Store #1, Btw #2 and #3",
            store.getShopShortName(), "" + dd.getStartDate(), "" + dd.getEndDate()));

        Date startDate = dd.getStartDate();
        Date endDate = dd.getEndDate();

        TrackProductsSoldPlug tplug = new TrackProductsSoldPlug(store, startDate, endDate);
        // The count map is read right after this call. If the remote call returned no bundle,
        // getCountMap gives null, and that null is what goes into the report mode.
        ops.runProcessAndClose(tplug, true);
        Map<String, Double> countMap = tplug.getCountMap();
        imodel.setInventoryModelEngine(new TransferredStockReportMode(countMap));

        TableReportPlainPanel iitable = new TableReportPlainPanel(imodel);
        iitable.setTableTitle(L.say("Report of Inventory Items Transfered To Store #1, Btw #2 and #3",
            store.getShopShortName(), "" + dd.getStartDate(), "" + dd.getEndDate()));

        new ArrayList<>();

        // The report is shown only after the sold-count engine is attached, so it opens with the
        // counts already in place.
        ops.openInMainPanel(this, iitable);
    }

    /**
     * A background step that calls the remote operation getProductSalesCount for one store and
     * date range, using the current session key, and keeps the result as a map from barcode to
     * total quantity sold.
     */
    public static final class TrackProductsSoldPlug extends AbstractSpikeActivityPlug {
        private final ShopConnection store;
        private final Date startDate;
        private final Date endDate;
        /**
         * Stays null until computeUpdate gets a non-null bundle, and stays null after a call that
         * gets none.
         */
        private Map<String, Double> countMap;

        public TrackProductsSoldPlug(ShopConnection store, Date startDate, Date endDate) {
            this.store = store;
            this.startDate = startDate;
            this.endDate = endDate;
        }

        public Map<String, Double> getCountMap() {
            return countMap;
        }

        @Override
        public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) throws Exception {
            // The plug is marked started before the remote call and complete in both branches
            // afterwards; an exception from the call propagates and skips setComplete.
            setStarted(true);
            setMessage("Loading Sales Report for transferred items btw selected dates...");
            HarmonySyncAPIConnector webService = UIContext.get().getApiConnect();
            String sessionKey = UIContext.get().getSessionKey();
            ProductReportBundle bundle = (ProductReportBundle) webService.getRemoteObject(
                "getProductSalesCount", ProductReportBundle.class,
                new ParamUnit("storeId", store.getVirtualStoreId()),
                new ParamUnit("date1",startDate),
                new ParamUnit("date2",endDate),
                new ParamUnit("sk", sessionKey));
            if (bundle != null) {
                List<ProductSalesCount>pcount = bundle.getPcount();
                // A new map replaces any earlier one on each run. If two entries share a barcode,
                // say "A" with 3.0 and then 5.0, the later put wins and the map holds 5.0.
                countMap = new HashMap<>();
                // The bundle's list is iterated directly, so it has to be non-null. The number of
                // sales in each entry is not copied into the map.
                for (ProductSalesCount productSalesCount : pcount) {
                    setMessage("Building response...please wait...");
                    countMap.put(productSalesCount.getBarcode(), productSalesCount.getTotalQtySold());
                }
                System.out.println("countMap: " + countMap);
            }else{
                // When no bundle comes back, only a message is shown and the map is left unset.
                setMessage("Error: Could not track any sold record of the following transferred stock items");
                        pausePlugSignal(4L);
            }
            setComplete(true);
        }

        @Override
        public ImageIcon getIcon() {
            return ImageResources.get().findImageIcon("cart32.png");
        }
    }

}
