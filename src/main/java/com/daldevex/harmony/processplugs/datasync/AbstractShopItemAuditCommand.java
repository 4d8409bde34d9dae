/*
 * Finds the local shop item that a cloud audit command targets by barcode, then passes it to the
 * subclass's handleAuditCommand and sets the response's inventory flag from
 * alertOnInventoryUpdate. A single barcode match is used directly. Several matches are first
 * narrowed by the command's web item id, and if that does not yield exactly one item the operator
 * picks one from a table dialog. Each selected item gets the command packet attached through
 * setChangeCmd before it is handled.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.CloudCommand;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleTableChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.MinimalRegularInventoryModelEngine;
import com.daldevex.salespoint.operations.barcode.LocateShopItemViewByBarCodeOperation;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByItemIdOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

public abstract class AbstractShopItemAuditCommand extends AbstractCloudCommandProcessor {

    /**
     * Handle string given at construction and returned by getCommandHandle, so one subclass can be
     * built for different handles.
     */
    private final String command;

    public AbstractShopItemAuditCommand(String command) {
        this.command = command;
    }

    @Override
    public String getCommandHandle() {
        return command;
    }

    @Override
    public CloudCommandResponse handleCommand(NiceDialogInteractionManager ops, UserKeys performedBy, UserKeys approvedBy, CloudCommand commandPacket) throws RemoteCommandException {
        String barcode = commandPacket.getItemBarcode();
        //search the item/s with the following barcode
        List<ShopItemView> itemsbar = new LocateShopItemViewByBarCodeOperation(barcode).operate();
        ShopItemView shopItemView = null;
        // When no local item carries the barcode, the packet is marked ERROR before the failure
        // response. The other failure paths in this method leave its status as it is.
        if (itemsbar.isEmpty()) {
            commandPacket.setCommandStatus("ERROR");
            return new CloudCommandResponse(false, "NOT FOUND", commandPacket);
        } else {
            if (itemsbar.size() == 1) {
                shopItemView = itemsbar.get(0);
                shopItemView.setChangeCmd(commandPacket);
            }

            //if more than one item has the same barcode, try using website Item
            //reference from cloud to locate the item in the app
            if (itemsbar.size() > 1) {
                String uniqueRef = commandPacket.getItemUniqueId();

                // Without a unique id the method goes straight to the operator choice dialog.
                if (uniqueRef != null) {
                    //search the local shop items by the web item id
                    List<ShopItemView> iviewsunique = new LoadShopItemViewByItemIdOperation.LoadMultipleShopItemViewByWebItemIdOperation(uniqueRef).operate();
                    // Zero or several web-id matches also fall through to the dialog. Only a
                    // single match is handled here, and it returns early.
                    if (iviewsunique.size() == 1) {
                        //found it....
                        //use it and return it
                        shopItemView = iviewsunique.get(0);
                        shopItemView.setChangeCmd(commandPacket);

                        CloudCommandResponse cc = handleAuditCommand(shopItemView, ops, performedBy, approvedBy, command, commandPacket, itemsbar);
                        cc.setInventoryItem(alertOnInventoryUpdate());
                        return cc;
                    }
                }

                //force everyone to choose one==split items
                //show a list for people to choose one or just cancel
                final SimpleTableChoiceInputPanel<ShopItemView> simpletable = new SimpleTableChoiceInputPanel<ShopItemView>();

                final GenericInventoryTableModel tmodel = new GenericInventoryTableModel();
                tmodel.setInventoryModelEngine(new MinimalRegularInventoryModelEngine());

                // The table lists every barcode match, not only the web-id matches.
                tmodel.setItemList(itemsbar);
                tmodel.setDisableEdit(false);

                simpletable.setModels(tmodel);
                simpletable.setQuestionHeading("Stock Update Conflict: " + commandPacket.getCommandInfo());
                simpletable.setQuestion("This item was updated from cloud but has mulitple local corresponding items. Choose the right one to update");

                // Blocks until the operator answers in a 900 by 500 dialog. The result is read as
                // the list of chosen items, and only its first entry is used.
                List<ShopItemView> okchoose = (List< ShopItemView>) ops.takeInputBeforeContinue(simpletable, 900, 500);
                // Cancelling or choosing nothing ends with DUPLICATE SKU ERROR, and no audit
                // handling runs.
                if (okchoose == null || okchoose.isEmpty()) {
                    return new CloudCommandResponse(false, "DUPLICATE SKU ERROR", commandPacket);
                } else {
                    shopItemView = okchoose.get(0);
                    if (shopItemView != null) {
                        shopItemView.setChangeCmd(commandPacket);
                    }
                }

            }

            // Null here comes from a chosen first entry that is null.
            if (shopItemView == null) {
                return new CloudCommandResponse(false, "NULL", commandPacket);
            } else {
                // itemsbar is passed along so subclasses see every barcode match, even after one
                // has been picked.
                CloudCommandResponse cc = handleAuditCommand(shopItemView, ops, performedBy, approvedBy, command, commandPacket, itemsbar);
                cc.setInventoryItem(alertOnInventoryUpdate());
                return cc;
            }

        }

    }

    /**
     * Subclasses override this to set the response's inventory-item flag. The default is true.
     */
    public boolean alertOnInventoryUpdate() {
        return true;
    }

    public abstract CloudCommandResponse handleAuditCommand(ShopItemView shopItemView, NiceDialogInteractionManager ops, UserKeys performedBy, UserKeys approvedBy, String command, CloudCommand commandPacket, List<ShopItemView> items) throws RemoteCommandException;
}
