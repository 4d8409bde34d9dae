/*
 * Returns stock to a supplier against a specific purchase invoice line. getReportInfoPack picks a
 * raw-item or a broken-item reporting panel and returns the ReportInfoPack that panel yields.
 * performAction then needs an invoice line on that pack, confirms with the user, and runs
 * ReturnToSupplierBatchOperation, recording its result as the action's success. getItemsReduced
 * reports the item priced at the invoice line's purchase cost.
 */
package com.daldevex.salespoint.gui.desktop.inventory.audit;

import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.gui.desktop.inventory.ReturnSupplierBrokenItemReportingPanel;
import com.daldevex.salespoint.gui.desktop.inventory.ReturnSupplierRawItemReportingPanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.inventory.ReportInfoPack;
import com.daldevex.salespoint.inventory.ReturnToSupplierBatchOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

public class ReturnStockDeductorExecutor extends StockReductionDataExecutor
{

	public ReturnStockDeductorExecutor(final GenericInventoryTableModel tableModel)
	{
		// Table-bound form with its own label; the second constructor binds a given item and sets
		// no label here.
		super(L.say("Return Stock To Supplier...", ""), tableModel);
	}

	public ReturnStockDeductorExecutor(final GenericInventoryTableModel tableModel, final ShopItemView item)
	{
		super(tableModel, item);
	}

	@Override
	public ReportInfoPack getReportInfoPack(final NiceDialogInteractionManager ops)
	{
		// Unlike ReportMissingAction, this class defaults raw-mode selling to false when the
		// setting is absent.
		final Boolean sellInRawMode = HADataBinder.getBool("sales.sell.rawmode", Boolean.FALSE);

		// Raw mode, a raw item or a raw-material form each select the raw panel; the broken-item
		// panel is used only when all three are false.
		if (sellInRawMode || getItem().isRaw() || getItem().isRawMaterialForm())
		{
			final ReturnSupplierRawItemReportingPanel reportIssuePanel = new ReturnSupplierRawItemReportingPanel();
			reportIssuePanel.setItem(getItem());
			return (ReportInfoPack) ops.takeInputBeforeContinue(reportIssuePanel, 780, 600);
		}
		else
		{
			final ReturnSupplierBrokenItemReportingPanel reportIssuePanel = new ReturnSupplierBrokenItemReportingPanel();
			reportIssuePanel.setItem(getItem());
			return (ReportInfoPack) ops.takeInputBeforeContinue(reportIssuePanel, 780, 600);
		}
	}

	@Override
	public void performAction(final NiceDialogInteractionManager ops)
	{
		logUserAction("Attempting to reduce stock levels");
		ReportInfoPack reducePack = getReportInfoPack(ops);
		if (reducePack == null)
		{
			return;
		}

		final NewStockPack pd = reducePack.getInvoiceLine();

		// Without an invoice line the method ends with no message and no success flag set.
		if (pd != null)
		{

			final AuditTypes atype = pd.getEntryType();

			Boolean confirmed = ops.askBeforeContinue(L.say("Confirm you are returning products for selected invoice: #1", atype.getSimpleDisplayName()), L.say("Yes", ""), L.say("No", ""));

			// A null answer is reported as a cancellation; an explicit No returns without a
			// message.
			if (confirmed == null)
			{
				ops.notifyAndContinue("Queued Stock Return Post Cancelled!");
				return;
			}

			if (confirmed)
			{
				Supplier sup = reducePack.getSupplier();
				ReturnToSupplierBatchOperation reque = new ReturnToSupplierBatchOperation(sup, pd, reducePack.getNoOfItems(), getActionExecutedBy(), reducePack, getItem());
				setActionSucceeded(reque.operate());
				if (getActionSucceeded())
				{

					ops.notifyAndContinue("Queued Stock Return Posted successfully!");

					// The refresh is queued on the Swing event thread, so it runs after the
					// current event handling and after the success notice.
					SwingUtilities.invokeLater(new Runnable()
					{

						@Override
						public void run()
						{
							refreshView(ops);
						}
					});

				}
				else
				{
					ops.notifyAndContinue("Unable to return this item from queue to supplier!");
				}
			}
		}
	}

	@Override
	public List<ShopItemView> getItemsReduced()
	{
		ReportInfoPack op = getReducePack();
		List<ShopItemView> ilist = new ArrayList<ShopItemView>();
		// No pack and no invoice line both give an empty list, so nothing is reported as reduced.
		if (op == null)
		{
			return ilist;
		}
		ShopItemView nitem = getItem();
		NewStockPack pd = op.getInvoiceLine();
		if (pd == null)
		{
			return new ArrayList<ShopItemView>();
		}
		else
		{
			// Sets the cost price on the item object itself, so the reduction is valued at the
			// unit price paid on that invoice.
			nitem.setCostPrice(pd.getUnitPurchasedPrice());
		}
		ilist.add(nitem);
		return ilist;
	}
}
