/*
 * Defines a stock-reduction action that logs removed entries as wrong inventory. The two-argument
 * constructor targets one item in the table model, and the one-argument form passes only the
 * model. Both set a localized action name for the parent StockReductionDataExecutor. Every row is
 * classified as WRONG_INVENTORY, and each report pack records audited defaults, the current time
 * and who ran the action.
 */
package com.daldevex.salespoint.gui.desktop.inventory.audit;

import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.inventory.ReportInfoPack;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.Date;

public class DeleteStockItemAction extends StockReductionDataExecutor {

	public DeleteStockItemAction(GenericInventoryTableModel tableModel, ShopItemView item) {
		super(tableModel,item);
		setActionName(L.say("Delete Item Entry",new String[]{""}));
	}
	
	public DeleteStockItemAction(GenericInventoryTableModel tableModel) {
		super(tableModel);
		setActionName(L.say("Delete All Listed Items",new String[]{""}));
	}

	@Override
	public AuditTypes getReductionType(int anchorRow, ShopItemView item2Process) {
		return AuditTypes.WRONG_INVENTORY;
	}

	@Override
	public ReportInfoPack getReportInfoPack(NiceDialogInteractionManager ops) {
		ReportInfoPack rpack = new ReportInfoPack();
		rpack.setUseInventoryDefaults(ReportInfoPack.AuditVolumeType.AUDITED);
		// Time is taken at the moment this method runs.
		rpack.setAuditTime(new Date());
		rpack.setAuditType(AuditTypes.WRONG_INVENTORY);
		// getActionExecutedBy is passed as the argument for the #1 marker in the message.
		rpack.setComments(L.say("Item Deleted By #1",new Object[]{getActionExecutedBy()}));
		return rpack;
	}

}
