/*
 * Handles a cloud AUDIT_UP command by turning the packet's adjustment volume into a new stock pack
 * for one shop item and posting it through AddNewStockPackOperation. The audit type is read from
 * the packet metadata. A missing volume, a zero volume, the NULL audit type and a failed post each
 * mark the packet ERROR and return a failed CloudCommandResponse. On success the view's caches are
 * reset, its records reloaded and UI listeners notified before the packet is marked EXECUTED. The
 * view's comment and the packet are changed in place and returned inside the response.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.CloudCommand;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.suppliers.LoadDefaultSupplierForItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.AddNewStockPackOperation;

import java.util.Date;
import java.util.List;

public class AuditUpCommand extends AbstractShopItemAuditCommand {

    public AuditUpCommand() {
        super("AUDIT_UP");
    }

    /**
     * Expects non-null view and commandPacket; the packet's web id and store id must also be set,
     * because both are used to build the arrival code. The command and relatedItems arguments are
     * not read here.
     */
    @Override
    public CloudCommandResponse handleAuditCommand(final ShopItemView view, NiceDialogInteractionManager ops, UserKeys user, UserKeys approvals, String command, CloudCommand commandPacket, List<ShopItemView> relatedItems) throws RemoteCommandException {
        System.out.println("Executing...");
        // A null volume and a zero volume fail the same way: the view comment and packet status
        // become ERROR, the execution time is stamped, and the two-argument response constructor
        // also writes the ERROR status onto the packet.
        if (commandPacket.getAdjustVol() == null) {
            view.setComment("ERROR");
            commandPacket.setExecuteDate(new Date());
            commandPacket.setCommandStatus("ERROR");
            Global.logError(this, "Could not complete cloud triggered audit of item: " + view);
            return new CloudCommandResponse(false, commandPacket);
        }
        if (commandPacket.getAdjustVol() == 0) {
            view.setComment("ERROR");
            commandPacket.setExecuteDate(new Date());
            commandPacket.setCommandStatus("ERROR");
            Global.logError(this, "Could not complete cloud triggered audit of item: " + view);
            return new CloudCommandResponse(false, commandPacket);
        }
        // The audit action and added volume are put on the view before the pack is built, so the
        // view handed to AddNewStockPackOperation already carries them.
        view.setAuditAction(AuditTypes.UPDATE_STOCK);
        view.setAddedVolume(commandPacket.getAdjustVol());
        ShopItem item = view.loadItemObject();
        System.out.println("Found ID: " + item.getId());
        // All packs posted by this call share this date-derived batch tag.
        String groupId = CommonDateUtils.formatDate2(new Date());
        System.out.println("Group: " + groupId);
        NewStockPack newInventoryPack = new NewStockPack();
        String metacmd = commandPacket.getCommandMetaData();
        System.out.println("Cloud ID to track item: " + metacmd);
        AuditTypes atype;
        try{
            // The metadata string serves both as the audit type name and as text in the arrival
            // code. An unmatched name returning null falls back to UPDATE_STOCK. The NULL constant
            // is refused with "ERROR AUDIT TYPE". Any exception from the lookup is rethrown
            // wrapped with a failed response for the caller.
            atype = AuditTypes.valueOfStr2(metacmd);
            if(atype == null) atype = AuditTypes.UPDATE_STOCK;
            if(atype == AuditTypes.NULL) {
                commandPacket.setExecuteDate(new Date());
                commandPacket.setCommandStatus("ERROR");
                view.setComment("ERROR");
                return new CloudCommandResponse(false, "ERROR AUDIT TYPE", view, commandPacket);
            }
        }catch(Exception e){
            throw new RemoteCommandException(new CloudCommandResponse(false, commandPacket), e);
        }
        Money money = UIContext.get().getSalesCurrency();
        newInventoryPack.setBatchUniqueTag(groupId);
        newInventoryPack.setExpireDate(view.getExpireDate());
        newInventoryPack.setItemDescription(view.getItemDescription());
        newInventoryPack.setItemTag(view.getBarcode());
        newInventoryPack.setNewStockDate(new Date());
        newInventoryPack.setNewStockTime(new Date());
        newInventoryPack.setArrivalDate(new Date());
        newInventoryPack.setAutoAdjustInvoice(false);
        newInventoryPack.setRawMaterial(Boolean.FALSE);
        // replaceAll treats the store id as a regex. For example, web id "S1-55", store id "S1"
        // and metadata "UPDATE_STOCK" give "UPDATE_STOCK55".
        newInventoryPack.setItemArrivalCode(commandPacket.getWebId().replaceAll(commandPacket.getStoreId() + "-", metacmd));
        newInventoryPack.setManuBarcode(item.getManuBarCode());
        newInventoryPack.setUsesManuCode(item.getUsesManuBarCode());
        newInventoryPack.setCurrency(money.getCcCode());
        // The pack is priced in the sales currency with a 1.0 rate, so forex and local costs are
        // taken at par.
        newInventoryPack.setExchangeRate(1.0f);
        newInventoryPack.setQuantity(commandPacket.getAdjustVol());
        // This replaces the arrival date set above with the view's added date.
        newInventoryPack.setArrivalDate(view.getAddedDate());
        newInventoryPack.setUnitSellingPrice(view.getUnitPrice());
        newInventoryPack.setUnitForexCostPrice(view.getCostAtForex());
        newInventoryPack.setUnitPurchasedPrice(view.getCostPrice());
        newInventoryPack.setUnitCartonPrice(view.getCartonPrice());
        newInventoryPack.setCategory(view.getHumanName());
        newInventoryPack.setVariant(view.getColorName());
        newInventoryPack.setItemsize(view.getSizeName());
        newInventoryPack.setBrand(view.getLabelName());
        newInventoryPack.setClassType(view.getClassType());
        // Nothing of the new quantity counts as posted yet.
        newInventoryPack.setPostedQuantity(0.0d);
        newInventoryPack.setType(atype);
        newInventoryPack.setPictureUrl(view.loadItemObject().getPictureFileLink());
        newInventoryPack.setRemarks("Changes from cloud");
        // The item's default supplier is attached to the stock pack operation.
        Supplier supp = new LoadDefaultSupplierForItemOperation(view.getItemId()).operate();
        System.out.println("Logged in as: " + user);
        System.out.println("Approved by: " + approvals);
        AddNewStockPackOperation addNewStock = new AddNewStockPackOperation(user, approvals, supp, newInventoryPack, atype, view, newInventoryPack.getRemarks(), new Date(), view.getBarcode());
        boolean createdOk = addNewStock.operate();
        // Caches are cleared before records are reloaded, so the listeners notified afterwards
        // receive the refreshed view.
        if (createdOk) {
            view.resetCaches();
            view.refreshRecords();
            view.setComment("OK");
            UIContext.get().propagateToUIListeners(view, UIPropagationMode.OBJECT_UPDATE);
            commandPacket.setExecuteDate(new Date());
            commandPacket.setCommandStatus("EXECUTED");
            Global.log(this, "Completed cloud triggered audit of item: " + view);
            return new CloudCommandResponse(true, "OK", view, commandPacket);
        } else {
            // "SYSTEM_ERROR" separates a failed post from the "ERROR AUDIT TYPE" rejection above.
            view.setComment("ERROR");
            commandPacket.setExecuteDate(new Date());
            commandPacket.setCommandStatus("ERROR");
            Global.logError(this, "Could not complete cloud triggered audit of item: " + view);
            return new CloudCommandResponse(false, "SYSTEM_ERROR", view, commandPacket);
        }
    }
}
