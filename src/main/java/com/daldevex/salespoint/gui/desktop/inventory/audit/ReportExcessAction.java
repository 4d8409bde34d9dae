/*
 * Three dialog-driven stock reduction actions for the inventory table, each a
 * StockReductionDataExecutor that supplies the item, the audit type and a ReportInfoPack built
 * from user input. Each action reads its item from the table context manager's present object, so
 * the row selected at the moment of the call is the one reduced. The outer action and
 * ReportMissingAction ask for a quantity and accept it only between zero and the recorded volume.
 * DeleteStockAction deducts the whole recorded volume, and first asks for confirmation if sales
 * records exist. Each getReportInfoPack returns null when the user cancels, declines or enters an
 * out-of-range quantity.
 */
package com.daldevex.salespoint.gui.desktop.inventory.audit;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.components.inputs.DataCaptureComponentWithQuestion;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleDecimalNumberInputField;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleNumberInputField;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.gui.desktop.inventory.forms.ModifyItemVolumeCorrectPanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.inventory.ReportInfoPack;
import com.daldevex.salespoint.operations.audit.ListSalesPackOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.Date;

/**
 * The outer action lists the admin, accounts and manager keys with the ADMIN_can_audit_stock role
 * key; DeleteStockAction below lists only the admin and manager keys.
 */
@UIRole(roleName = { KeyType.ADMIN_KEY, KeyType.ACCOUNTS_KEY, KeyType.MANAGER_KEY }, roleKeys = {"ADMIN_can_audit_stock"})
public class ReportExcessAction extends StockReductionDataExecutor
{

	// Source of the selected row; getItem reads it on every call instead of holding an item.
	private DefaultHATableContextManager<ShopItemView> control;

	public ReportExcessAction(final GenericInventoryTableModel tableModel, final DefaultHATableContextManager<ShopItemView> control)
	{
		super(tableModel);
		setActionName(L.say("Deduct Excess Stock...", ""));
		this.control = control;
	}

	@Override
	public ShopItemView getItem()
	{
		// Called more than once per dialog, so each call returns whatever object the context
		// manager presents at that moment.
		return control.getPresentObject();
	}

	@Override
	public AuditTypes getReductionType(final int index, final ShopItemView item)
	{
		// Fixed audit type: every excess deduction is recorded as WRONG_INVENTORY, whatever the
		// index or item.
		return AuditTypes.WRONG_INVENTORY;
	}

	@Override
	public ReportInfoPack getReportInfoPack(final NiceDialogInteractionManager ops)
	{
		ModifyItemVolumeCorrectPanel numIn = new ModifyItemVolumeCorrectPanel(getItem());
		numIn.setQuestion("Volume to be deducted");
		// Opens the volume panel in a 363 by 310 dialog; a null result means the dialog gave no
		// value.
		Double count = (Double) ops.takeInputBeforeContinue(numIn, 363, 310);
		if (count == null)
		{
			return null;
		}
		// Inclusive range check against the recorded volume: with a volume of 12, entries 0 and 12
		// pass, while -1 or 12.5 are rejected.
		if (count >= 0 && count <= getItem().getVolume())
		{
			ReportInfoPack rpack = new ReportInfoPack();
			rpack.setUseInventoryDefaults(ReportInfoPack.AuditVolumeType.ASK);
			rpack.setAuditTime(new Date());
			rpack.setNoOfItems(count);
			// Unlike the two nested actions, this one tags the pack with a transaction number, a
			// key of length nine from CommonRandomNoUtils.
			rpack.setTransactionNo(CommonRandomNoUtils.generateKey(9));
			rpack.setAuditType(AuditTypes.WRONG_INVENTORY);
			rpack.setComments(L.say("Item Deducted By #1", getActionExecutedBy()));
			return rpack;
		}
		// Out-of-range input is reported to the user and the action ends with a null pack; the
		// value is not clamped.
		ops.notifyBeforeContinue(L.say("When You Are Reporting an Excess, The Current Count Cannot Be Higher Than The Recorded Count Or Less Than Zero", ""));
		return null;
	}

	@UIRole(roleName = { KeyType.ADMIN_KEY, KeyType.MANAGER_KEY }, roleKeys = {"ADMIN_can_audit_stock"})
	public static final class DeleteStockAction extends StockReductionDataExecutor
	{

		private DefaultHATableContextManager<ShopItemView> control;

		public DeleteStockAction(final GenericInventoryTableModel tableModel, final DefaultHATableContextManager<ShopItemView> control)
		{
			super(tableModel);
			setActionName(L.say("Set to Out-of-Stock...", ""));
			this.control = control;
		}

		@Override
		public ShopItemView getItem()
		{
			return control.getPresentObject();
		}

		@Override
		public AuditTypes getReductionType(final int index, final ShopItemView item)
		{
			return AuditTypes.WRONG_INVENTORY;
		}

		@Override
		public ReportInfoPack getReportInfoPack(final NiceDialogInteractionManager ops)
		{
			// Counts the sales packs recorded against this item id; any positive count triggers a
			// confirmation before the pack is built.
			Long ss = new ListSalesPackOperation.CountAllSalesPackForItemOperation(getItem().getItemId()).operate();
			if (ss > 0)
			{
				boolean cont = ops.askBeforeContinue(L.say("This Item Has Already Generated Audit Records In Sales. Are You Sure You Want to Delete?", ""), L.say("Yes, Delete", ""),
						L.say("No, Cancel", ""));
				// Declining returns null, so no pack is produced.
				if (!cont)
				{
					return null;
				}
			}

			ReportInfoPack rpack = new ReportInfoPack();
			rpack.setUseInventoryDefaults(ReportInfoPack.AuditVolumeType.ASK);
			rpack.setAuditTime(new Date());
			// The deduction is the whole recorded volume; a volume of 7.5 gives a pack of 7.5
			// items, with no user input asked for.
			rpack.setNoOfItems(getItem().getVolume());
			rpack.setAuditType(AuditTypes.WRONG_INVENTORY);
			rpack.setComments(L.say("Item Deducted By #1", getActionExecutedBy()));
			return rpack;
		}

	}

	@UIRole(roleName = { KeyType.ADMIN_KEY, KeyType.ACCOUNTS_KEY, KeyType.MANAGER_KEY }, roleKeys = {"ADMIN_can_audit_stock"})
	public static class ReportMissingAction extends StockReductionDataExecutor
	{

		private DefaultHATableContextManager<ShopItemView> control;
		// Audit type chosen by the creator; it is used both as the reduction type and as the
		// pack's audit type, so one class serves several kinds of missing stock.
		private AuditTypes atype;

		public ReportMissingAction(final GenericInventoryTableModel tableModel, DefaultHATableContextManager<ShopItemView> control, final AuditTypes atype, final String auditTitle)
		{
			super(tableModel);
			// The caller's title becomes the action label through the localisation lookup.
			setActionName(L.say(auditTitle, ""));
			this.control = control;
			this.atype = atype;
		}

		@Override
		public ShopItemView getItem()
		{
			return control.getPresentObject();
		}

		@Override
		public AuditTypes getReductionType(final int index, final ShopItemView item)
		{
			return atype;
		}

		@Override
		public ReportInfoPack getReportInfoPack(final NiceDialogInteractionManager ops)
		{
			ShopItemView item = getItem();
			// Raw-mode selling defaults to true here when the setting is absent.
			Boolean sellInRawMode = HADataBinder.getBool("sales.sell.rawmode", Boolean.TRUE);
			DataCaptureComponentWithQuestion<Double> inNum;
			// Services always get the whole-number field; other items get the decimal field when
			// raw-mode selling is on or the item itself is raw. With raw mode off, a raw
			// non-service item still gets decimals.
			if ((sellInRawMode || item.isRaw()) && !item.isServices())
			{
				inNum = new SimpleDecimalNumberInputField();
				inNum.setQuestion(L.say("Please provide the quantity to deduct from #1 with product code: #2, Price #3. \nCurrent Recorded Quantity: #4", item.getItemDescription(), item.getBarcode(),
						CommonMathsUtil.formatToViewable(item.getUnitPrice()), item.getVolume()));
			}
			else
			{
				inNum = new SimpleNumberInputField();
				inNum.setQuestion(L.say("Please provide the quantity to deduct from #1 with product code: #2, Price #3. \nCurrent Recorded Quantity: #4", item.getItemDescription(), item.getBarcode(),
						CommonMathsUtil.formatToViewable(item.getUnitPrice()), item.getVolume()));
			}

			// A 360 by 310 dialog; null again means the user gave no value.
			Double count = (Double) ops.takeInputBeforeContinue(inNum, 360, 310);
			if (count == null)
			{
				return null;
			}
			// Same inclusive zero-to-volume rule as the outer action.
			if (count >= 0 && count <= getItem().getVolume())
			{
				ReportInfoPack rpack = new ReportInfoPack();
				rpack.setUseInventoryDefaults(ReportInfoPack.AuditVolumeType.ASK);
				rpack.setAuditTime(new Date());
				rpack.setNoOfItems(count);
				rpack.setAuditType(atype);
				rpack.setComments(L.say("Item Deducted By #1", getActionExecutedBy()));
				return rpack;
			}
			ops.notifyBeforeContinue(L.say("When You Are Reporting an Excess, The Current Count Cannot Be Higher Than The Recorded Count Or Less Than Zero", ""));
			return null;
		}
	}
}
