/*
 * Reduces one shop item's stock by the volume in a cloud AUDIT_DOWN command. The volume is
 * validated first, and the audit type is read from the metadata, defaulting to WRONG_INVENTORY. A
 * ReportInfoPack is built, and a transaction number is allocated from the STOCK_OUT counter with
 * the shop id as prefix. StockReductionOperation then applies the reduction. On success the view
 * is reloaded and pushed to UI listeners; every outcome stamps the packet with the execute date
 * and a status.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINT;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.AtomicRecordCounter;
import com.daldevex.salespoint.entities.CloudCommand;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.ReportInfoPack;
import com.daldevex.salespoint.inventory.StockReductionOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.AtomicDataCounterOperation;

import java.util.Date;
import java.util.List;

public class AuditDownCommand extends AbstractShopItemAuditCommand {

    public AuditDownCommand() {

        super("AUDIT_DOWN");

    }

    @Override
    public CloudCommandResponse handleAuditCommand(ShopItemView view, NiceDialogInteractionManager ops, UserKeys user, UserKeys approvals, String command, CloudCommand commandPacket, List<ShopItemView> relatedItems)
          throws RemoteCommandException {
        System.out.println("Executing...");
        // A null volume and a zero volume are rejected the same way, with ERROR on both the view
        // and the packet.
        if (commandPacket.getAdjustVol() == null) {
            view.setComment("ERROR");
            commandPacket.setExecuteDate(new Date());
            commandPacket.setCommandStatus("ERROR");
            Global.logError(this, "Could not complete cloud triggered audit of item: " + view);
            return new CloudCommandResponse(false, commandPacket);

        }

        // The check is an exact compare with zero, so any nonzero volume, however small, goes on
        // to the reduction.
        if (commandPacket.getAdjustVol().doubleValue() == 0.00) {

            view.setComment("ERROR");
            commandPacket.setExecuteDate(new Date());
            commandPacket.setCommandStatus("ERROR");
            Global.logError(this, "Could not complete cloud triggered audit of item: " + view);
            return new CloudCommandResponse(false, commandPacket);

        }

        // The view records the shortfall as a negative, e.g. an adjust volume of 3 gives -3, while
        // the report pack below gets the positive 3.
        view.setMissingVolume(-commandPacket.getAdjustVol());
        String metacmd = commandPacket.getCommandMetaData();
        AuditTypes atype;
        if (metacmd != null) {

            try {
                // If the metadata cannot be parsed into an audit type, the packet is marked ERROR
                // and the command throws with the parse failure as cause.
                atype = AuditTypes.valueOfStr2(metacmd);

            } catch (Exception e) {

                commandPacket.setExecuteDate(new Date());
                commandPacket.setCommandStatus("ERROR");
                throw new RemoteCommandException(new CloudCommandResponse(false, commandPacket), e);
            }

        } else {

            // With no metadata at all, the reduction is recorded as WRONG_INVENTORY.
            atype = AuditTypes.WRONG_INVENTORY;

        }

        // A parsed NULL audit type fails without an exception and returns the view with "ERROR
        // AUDIT TYPE".
        if (atype == AuditTypes.NULL) {

            commandPacket.setExecuteDate(new Date());
            commandPacket.setCommandStatus("ERROR");
            view.setComment("ERROR");

            return new CloudCommandResponse(false, "ERROR AUDIT TYPE", view, commandPacket);

        }
        view.setAuditAction(atype);
        final ReportInfoPack rpack = new ReportInfoPack();
        rpack.setDefaulItem(view);
        rpack.setNoOfItems(commandPacket.getAdjustVol());
        rpack.setComments("Adjusted from cloud");
        rpack.setApprovalStaff(approvals);
        rpack.setSupplier(null);
        rpack.setAuditType(atype);
        rpack.setAuditTime(new Date());
        rpack.setUseInventoryDefaults(ReportInfoPack.AuditVolumeType.AUDITED);

        // The STOCK_OUT counter supplies the sequence for the transaction number. It is
        // zero-padded to five digits and prefixed with the shop id, e.g. shop "S01" and count 42
        // give "S0100042".
        AtomicDataCounterOperation atom = new AtomicDataCounterOperation("STOCK_OUT");
        AtomicRecordCounter arc = atom.operate();
        Long count = arc.getCountSequence();
        String padded = CommonDataUtils.padNumWithZeroBefore(count.intValue(), 5);

        LINT l = UIContext.get().getLicense();

        String storeId = l.getShopId();
        String stockOutTransactionNo = storeId + padded;
        rpack.setTransactionNo(stockOutTransactionNo);

        // The reduction is given the same transaction number and approvals as the report pack,
        // with a null final argument.
        final StockReductionOperation reduceOperation = new StockReductionOperation(user, rpack, stockOutTransactionNo, new Date(), approvals, null);
        boolean reducedUp = reduceOperation.operate();
        if (reducedUp) {
            // Caches are reset and records refreshed before propagation, so UI listeners receive
            // the item's reloaded stock.
            view.resetCaches();
            view.refreshRecords();
            UIContext.get().propagateToUIListeners(view, UIPropagationMode.OBJECT_UPDATE);
            Global.log(this, "Completed cloud triggered audit of item: " + view);
            commandPacket.setExecuteDate(new Date());
            commandPacket.setCommandStatus("EXECUTED");
            view.setComment("OK");
            return new CloudCommandResponse(true, "OK", view, commandPacket);

        } else {
            commandPacket.setExecuteDate(new Date());
            commandPacket.setCommandStatus("ERROR");
            view.setComment("ERROR");
            Global.logError(this, "Could not complete cloud triggered audit of item: " + view);
            return new CloudCommandResponse(false, "SYSTEM_ERROR", view, commandPacket);
        }

    }

}
