/*
 * Supplies a plugin screen for transfer records (DelegateOps), limited by its role annotation to
 * the inventory, admin and manager roles. Its overrides provide the transfer table model, a
 * drill-down panel for the selected transfer, one search operation, the titles and a binder key.
 * They also reset the table heading on each user gesture. For each selected row it builds a
 * context menu of transfer actions, and it adds a transfer group and a date-query group to the
 * global menu map.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.search.SearchIntelligence;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.HAGroupActionMenuKey;
import com.daldevex.harmony.actions.basic.SimpleDateBaseQueryAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.AbstractHarmonyApplicationPlugin;
import com.daldevex.harmony.plugin.HABackgroundProcessPanel;
import com.daldevex.harmony.plugin.HAContextDataViewingComponent;
import com.daldevex.harmony.plugin.HAContextMenuInfo;
import com.daldevex.harmony.plugin.HAGenericViewControl;
import com.daldevex.harmony.plugin.HAGesture;
import com.daldevex.harmony.plugin.audit.DirectDelegateSalesPackReportTableModel;
import com.daldevex.salespoint.entities.DelegateOps;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.audit.StockAuditFlowPanel;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.models.TransferInvoiceTableOperationModel;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.receiving.online.TrackTransferDetailsAction;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.sending.ReTransferDelegateOnlineAction;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.sending.ReTransferStockToVirtualStoreOnlineAction;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.sending.RemoveDelegateTransferAction;
import com.daldevex.salespoint.inventory.delegation.ListAllDelegatesOperation;
import com.daldevex.salespoint.inventory.delegation.SearchTransferOrderDataOperation;

import ha.lang.L;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Plugin for viewing all transfers
 */
@UIRole(roleName = { KeyType.INVENTORY_KEY, KeyType.ADMIN_KEY,
		KeyType.MANAGER_KEY }, roleKeys = "ACCOUNTS_can_do_accounts")
public class TransfersManagementPlugin extends
		AbstractHarmonyApplicationPlugin<DelegateOps> {

	@Override
	public AbstractDataManagementTableModel<DelegateOps> lazyLoadDataTableModel() {
		// Each call returns a new model instance, so nothing is shared between calls.
		return new TransferInvoiceTableOperationModel();
	}

	@Override
	public HAContextDataViewingComponent<DelegateOps> getHAContextDataViewingComponent() {
		return new TransferDetailsDrillDownPanel();
	}

	@Override
	public String getApplicationModuleTitle() {
		return L.say("Transfers", new String[] { "" });
	}

	@Override
	public List<SearchIntelligence<DelegateOps>> fillSearchIntels(
			List<SearchIntelligence<DelegateOps>> intels) {
		// Appends the transfer-order search to the list it was given and returns that same list,
		// so any entries already in it are kept.
		intels.add(new SearchTransferOrderDataOperation());
		return intels;
	}

	@Override
	public String getApplicationPluginTableTitle() {
		return "List of Transfers";
	}

	@Override
	public String getApplicationBinder() {
		return "binder-stocktransferstable";
	}

	@Override
	public void onUserInteractionGesture(final HAGesture gesture,
			HADataTablePanel<DelegateOps> dataTable,
			TableContextManager<DelegateOps> tableContextManager,
			ContextTableModel<DelegateOps> model) {

		// Search and date-search gestures put a fixed prefix before the gesture description, and
		// any other gesture shows the description alone. Appending "" makes it a string, so a null
		// description prints as "null".
		switch (gesture) {
		case SEARCH_GESTURE:
			dataTable
					.getHeadingLabel()
					.setText(
							"List of Supplies Based on The Query of entries "
									+ gesture.getGestureDesc() + "");
			break;
		case DATE_SEARCH_GESTURE:
			dataTable.getHeadingLabel().setText(
					"List of Supplies Recorded Btw " + gesture.getGestureDesc()
							+ "");
			break;
		default:
			dataTable.getHeadingLabel().setText(gesture.getGestureDesc() + "");
			break;
		}
	}

	// Context action that shows the item list of one transfer in a 1000 by 600 report dialog,
	// titled with the transfer's freight number.
	public static class OpenTranferedItemsWindow extends
			HAExtendedUIPluginAction {
		/**
		 * Transfer whose contents are shown; set once in the constructor.
		 */
		private DelegateOps supply;

		public OpenTranferedItemsWindow(DelegateOps supply) {
			super("Open transfer content...", "cartn16.png");
			this.supply = supply;
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			DirectDelegateSalesPackReportTableModel model = new DirectDelegateSalesPackReportTableModel(
					supply);

			TableReportPlainPanel ipanel = new TableReportPlainPanel(model);
			ipanel.setTableTitle("Transfer List for Batch: "
					+ supply.getFreightNo());

			ops.viewDataBeforeContinue(ipanel, 1000, 600, false);
		}
	}

	@Override
	public List<HAContextMenuInfo<DelegateOps>> loadContextMenuInfo(
			final DelegateOps selected,
			final HAContextDataViewingComponent<DelegateOps> dataViewer,
			final TableContextManager<DelegateOps> contextManager,
			final AbstractDataManagementTableModel<DelegateOps> model,
			final HAGenericViewControl viewControl,
			final HABackgroundProcessPanel backProcessViewer) {

		// The base-class entries come first, and the transfer actions below are appended after
		// them in this order, each bound to the selected row.
		List<HAContextMenuInfo<DelegateOps>> actions = super
				.loadContextMenuInfo(selected, dataViewer, contextManager,
						model, viewControl, backProcessViewer);

		actions.add(new OpenTranferedItemsWindow(selected)
				.asContextMenuInfo());

		actions.add(new ReTransferDelegateOnlineAction(selected)
				.asContextMenuInfo());

		actions.add(new TrackTransferDetailsAction(selected)
				.asContextMenuInfo());

		// Removal is the only action here that also receives the table model.
		actions.add(new RemoveDelegateTransferAction(selected, model)
				.asContextMenuInfo());

		// Re-transfer to a virtual store is offered only when the selected transfer is flagged as
		// a virtual store request.
		if (selected.getVirtualStoreRequest()) {
			actions.add(new ReTransferStockToVirtualStoreOnlineAction(selected)
					.asContextMenuInfo());
		}

		
		// Built inline so it captures the selected transfer and configures the audit panel for it
		// when run, shown at 1100 by 700.
		HAExtendedUIPluginAction auditTrail = new HAExtendedUIPluginAction(
				"Open Change Log For Transfer...", "audit32.png") {

			@Override
			public void performAction(NiceDialogInteractionManager ops) {
				StockAuditFlowPanel flow = new StockAuditFlowPanel();
				flow.configureForTransfer(selected);
				ops.viewDataBeforeContinue(flow, 1100, 700, false);

			}
		};
		// Only this action is flagged here to run on the AWT thread; it creates and shows a panel.
		auditTrail.setRunInAwtThread(true);

		actions.add(auditTrail.asContextMenuInfo());

		return actions;

	}

	@Override
	public HAExtendedUIPluginAction<DelegateOps> loadDoubleClickedOperation(
			DelegateOps selected,
			HAContextDataViewingComponent<DelegateOps> dataViewer,
			TableContextManager<DelegateOps> contextManager,
			AbstractDataManagementTableModel<DelegateOps> model,
			HAGenericViewControl viewControl,
			HABackgroundProcessPanel backProcessViewer) {
		// No double-click action is built for transfers; null is returned.
		return null;
	}

	@Override
	public Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobalMenuOptionsInfo(
			Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobal,
			HABackgroundProcessPanel backProcessViewer,
			HAGenericViewControl viewControl,
			TableContextManager<DelegateOps> contextManager,
			AbstractDataManagementTableModel<DelegateOps> model,
			HADataTablePanel<DelegateOps> dataTable) {
		// Adds two groups to the map it receives and returns that same map: a transfer group with
		// the stock-transfer-to-store action, and a query group with the date query.
		List<HAExtendedUIPluginAction> globalOptions = new LinkedList<HAExtendedUIPluginAction>();

		globalOptions.add(new StockTransferToStoreAction(model));

		loadGlobal.put(new HAGroupActionMenuKey("Transfer...",
				"inventory_add32.png"), globalOptions);

		// The date query turns the captured range into a list-by-date operation over its start and
		// end dates, cast to the read-list type the query action expects.
		SimpleDateBaseQueryAction basicQuery2 = new SimpleDateBaseQueryAction(
				"Query Supplies By Date...", model) {
			
			@Override
			public AbstractReadListOperation compileOperation(
					DateDimension dataCaptured) {
				Date start = dataCaptured.getStartDate();
				Date end = dataCaptured.getEndDate();
				return (AbstractReadListOperation) new ListAllDelegatesOperation.ListAllDelegatesByDateOperation(
						start, end);
			}
		};

		List<HAExtendedUIPluginAction> queriesLIst = new LinkedList<HAExtendedUIPluginAction>();
		queriesLIst.add(basicQuery2);
		// query by date

		loadGlobal.put(new HAGroupActionMenuKey("Queries...", "time32.png"),
				queriesLIst);

		return loadGlobal;
	}

}
