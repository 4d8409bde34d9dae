/*
 * Runs as a repeating plug for one user. After a 40-unit pause it checks the global finished-alert
 * setting and whether the current user has an inventory, admin or manager role. If both pass, it
 * lists the items that went out of stock between the start and end of today. When items exist and
 * the user's own popup setting allows it, the shared alert panel is filled on the Swing thread and
 * shown in a window that is opened once and afterwards only made visible again. Every pass then
 * pauses for five minutes and refreshes the plug so it runs again. The panel and window are static
 * and shared by all instances. The dismiss action marks today's reorder stock packs as cancelled
 * supply orders in one batch and hides the window. The supplier action queues one reorder SMS per
 * item.
 */
package com.daldevex.harmony.processplugs.automanager;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.bridge.AbstractBridgeOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.basic.GeneralAlertTablePanel;
import com.daldevex.harmony.actions.dialogs.ModalWindowDialogUI;
import com.daldevex.harmony.actions.dialogs.NiceDialogClosingCallback;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.spike.BroadcastScheduleManager;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.SupplierReorderInventoryReportModelEngine;
import com.daldevex.salespoint.inventory.suppliers.LoadDefaultSupplierForItemOperation;
import com.daldevex.salespoint.operations.audit.ListNewStockForReOrderOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

public class GeneralRealtimeNotificationAlertPlug extends AbstractSpikeActivityPlug implements NiceDialogClosingCallback<List<ShopItemView>> {

    /**
     * Static, and reassigned by every constructor, so the most recently built instance's panel is
     * the one every instance fills and shows.
     */
    private static GeneralAlertTablePanel generalNoticeWindow;
    /**
     * Holds the window returned when the panel is first shown. It stays null until then, and
     * MarkAsTreatedAction hides it through this field.
     */
    private static ModalWindowDialogUI window;

    public GeneralRealtimeNotificationAlertPlug(UserKeys user) {
        super(false, user.getStaffId());
        generalNoticeWindow = new GeneralAlertTablePanel();
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
        setStarted(true);
        setMessage(("Tracking finished items from inventory in realtime..."));
        // This pause uses the same unit as the 5 * 60 pause below, which the message ties to five
        // minutes, so the first check comes after 40 seconds.
        pausePlugSignal(40);
        UserKeys key = UIContext.get().loadCurrentUser();
        // The finished-alerts switch is global, while the popup switch is read per user; both
        // default to true.
        boolean autoNotifyfinished2 = HADataBinder.getBool("enable.inventory.finished.alerts", true);
        boolean popupalert = HADataBinder.getBoolByUser("enable.inventory.outofstock.alerts", true);
        // The null check comes before the role calls, so a pass with no logged-in user skips
        // straight to the pause.
        if (autoNotifyfinished2 && key != null && (key.isInventory() || key.isAdmin() || key.isManager())) {
            // The query window runs from the beginning of today to its end, so each pass sees
            // everything that went out of stock today so far, not only new items.
            ListNewStockForReOrderOperation.ListShopItemViewForReOrderOperation listrel = new ListNewStockForReOrderOperation.ListShopItemViewForReOrderOperation(CommonDateUtils.beginningOfTheDayFromMidnight(), CommonDateUtils.endOfTheDayAtMidnight());
            final List<ShopItemView> finishedItems = listrel.operate();

            final GenericInventoryTableModel finishedItemsimodel = new GenericInventoryTableModel(finishedItems);
            finishedItemsimodel.setInventoryModelEngine(new SupplierReorderInventoryReportModelEngine());
            if (!finishedItems.isEmpty()) {

                // shouldShow is an inherited flag and is set only when out-of-stock items were
                // found.
                shouldShow = true;
                if (popupalert) {
                    // Filling the panel is posted to the Swing event thread, so it may run after
                    // the window below is opened or shown.
                    Runnable run = new Runnable() {
                        @Override
                        public void run() {
                            generalNoticeWindow.setSpecialHeading("Out of Stock Alert: Items that just went out of stock today. Purchase Order created.");
                            generalNoticeWindow.addOutOfStockItemsAlert(finishedItemsimodel, new MarkAsTreatedAction());

                        }
                    };
                    SwingUtilities.invokeLater(run);

                    // A panel that is not displayable has no window yet, so a new one is opened
                    // with the flag set to false and stored. Otherwise the stored window is shown
                    // again, for example after the dismiss action hid it.
                    if (!generalNoticeWindow.isDisplayable()) {
                        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
                        window = ops.viewDataBeforeContinue(generalNoticeWindow, 600, 500, false);
                    } else {
                        window.setVisible(true);
                    }

                }
            }
        }
        // Completion, the five-minute message and the pause run on every path, including failed
        // settings or role checks.
        setComplete(true);
        setMessage(("Tracking finished items from inventory in realtime...").concat("till " + CommonDateUtils.nextNMinutes(5)));
        // 5 * 60 = 300, the five minutes named in the message above.
        pausePlugSignal(5 * 60);
        // Refreshing the plug sets up the next pass, so the check repeats for as long as the plug
        // stays scheduled.
        refreshEventPlug();
    }

    @Override
    public String getEventName() {
        return "Finishing Stock Alert Manager";
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("basket32.png");
    }

    @Override
    public void onClosed(List<ShopItemView> data) {
    }

    @Override
    public List<ShopItemView> getFeedbackData() {
        // Feedback runs the same today-only query as computeUpdate, as a new query each time.
        ListNewStockForReOrderOperation.ListShopItemViewForReOrderOperation listrel = new ListNewStockForReOrderOperation.ListShopItemViewForReOrderOperation(CommonDateUtils.beginningOfTheDayFromMidnight(), CommonDateUtils.endOfTheDayAtMidnight());
        return listrel.operate();
    }

    /**
     * For each item that went out of stock today, loads the item's default supplier and saves one
     * scheduled SMS broadcast to that supplier's sales-order mobile line.
     */
    private static final class NotifySuppliersAction extends HAExtendedUIPluginAction {

        public NotifySuppliersAction() {
            super("Send Reorder SMS To Supplier", "mobile16.png");
            setLongRunningProcess(true);
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            String shopName = UIContext.get().getStoreName();
            // The sender header comes from settings and defaults to the store name in upper case.
            // A configured value of "INFO" in any case is also replaced by that upper-case store
            // name, so a store named "Corner Shop" sends as "CORNER SHOP".
            String defHeader = HADataBinder.get("default.sms.notification.sender", shopName.toUpperCase());

            if (defHeader.equalsIgnoreCase("INFO")) {
                defHeader = shopName.toUpperCase();
            }
            ListNewStockForReOrderOperation.ListShopItemViewForReOrderOperation listrel = new ListNewStockForReOrderOperation.ListShopItemViewForReOrderOperation(CommonDateUtils.beginningOfTheDayFromMidnight(), CommonDateUtils.endOfTheDayAtMidnight());
            List<ShopItemView> finishedItems = listrel.operate();

            for (ShopItemView finishedItem : finishedItems) {
                // The supplier is dereferenced at once, so each listed item needs a default
                // supplier.
                Supplier supplier = new LoadDefaultSupplierForItemOperation(finishedItem.getItemId()).operate();
                String mobile = supplier.getSalesOrderMobileLine();
                String convertedMessage = "Dear supplier, please resupply the following item: "
                        + finishedItem.getItemDescription() + " to " + shopName;
                // Each message gets its own random code. The label joins "REORDER: ", the
                // supplier's store account number and today's date as day, month and year.
                String code = CommonRandomNoUtils.getRandomUUID();
                String bday = "REORDER: " + supplier.getStoreAccountNo() + ":" + CommonDateUtils.getDDMMyyyy(new Date());
                // The broadcast is scheduled for now and persisted by saveCast.
                BroadcastScheduleManager scman1 = new BroadcastScheduleManager(defHeader, convertedMessage, mobile, new Date(), bday, code);
                scman1.saveCast();
            }

        }
    }

    private static final class MarkAsTreatedAction extends HAExtendedUIPluginAction {

        public MarkAsTreatedAction() {
            super("Dismiss Notification for items", "mobile16.png");
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // Nothing is written unless the user confirms the prompt.
            boolean ok = ops.askBeforeContinue("Dimissing this alert means you will not be notified again on these items. Continue?");
            if (ok) {
                // This query uses the outer operation, which returns NewStockPack records for the
                // same today-only window, so packs can be updated directly.
                ListNewStockForReOrderOperation listrel = new ListNewStockForReOrderOperation(CommonDateUtils.beginningOfTheDayFromMidnight(), CommonDateUtils.endOfTheDayAtMidnight());
                List<NewStockPack> finishedItems = listrel.operate();
                List<AbstractWriteDataOperation> allwrites = new ArrayList<>();
                for (NewStockPack finishedItem : finishedItems) {
                    // Each pack's type is changed in memory to SUPPLY_ORDER_CANCEL and queued as
                    // an update.
                    finishedItem.setType(AuditTypes.SUPPLY_ORDER_CANCEL);
                    allwrites.add(new DefaultUpdateDataOperation(finishedItem));
                }
                // Batch mode groups all queued updates into one writeAll call, and closeBatch ends
                // the batch afterwards.
                AbstractBridgeOperation br = new AbstractBridgeOperation();
                br.setBatchMode(true);
                br.writeAll(allwrites).booleanValue();
                br.closeBatch();
                // Hides the shared window instead of disposing it, so a later alert can show it
                // again with setVisible.
                window.setVisible(false);
            }

        }

    }
}
