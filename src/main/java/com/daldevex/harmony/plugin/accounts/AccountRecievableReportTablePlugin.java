/*
 * Table plugin for receivable accounts. It lists receivable account charts in a lazily built
 * ledger-report model and adds a Query By Date action that reruns the listing for a chosen date
 * range. The default listing and the dated one use the same receivable list operation. The action
 * swaps the operation into the model and reloads it.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.HAGroupActionMenuKey;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.HABackgroundProcessPanel;
import com.daldevex.harmony.plugin.HAGenericViewControl;
import com.daldevex.harmony.plugin.accounts.models.AssetAccountsLedgerReportModel;
import com.daldevex.salespoint.entities.ShopAccountChart;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel;
import com.daldevex.salespoint.operations.accounts.AccountsManager;

import ha.lang.L;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AccountRecievableReportTablePlugin extends ShopAccountTablePlugin
{
	private AssetAccountsLedgerReportModel imodel;
	
	public AccountRecievableReportTablePlugin()
	{
		super(ShopAccountType.ACCOUNT_RECEIVABLE);
	}
	
	@Override
	public AbstractDataManagementTableModel<ShopAccountChart> lazyLoadDataTableModel() 
	{
		// The model is built on first request and reused after that, so later calls return the
		// same instance with whatever operation it currently holds.
		if ( imodel == null )
			imodel = new AssetAccountsLedgerReportModel(this.getOperation(),ShopAccountType.ACCOUNT_RECEIVABLE);
		return imodel;
	}
	
	@Override
	public DateBasedQueryOperation<ShopAccountChart> getOperation() 
	{
		// A fresh operation is built on every call, with no date bounds set.
		AccountsManager.ListShopAccountWithoutTraceOperation listIncomes = new AccountsManager.ListShopAccountWithoutTraceOperation(ShopAccountType.ACCOUNT_RECEIVABLE);
		return (DateBasedQueryOperation) listIncomes;
	}
	
	@Override
	public Map<HAGroupActionMenuKey,List<HAExtendedUIPluginAction>>  loadGlobalMenuOptionsInfo(Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobal,
			HABackgroundProcessPanel backProcessViewer, HAGenericViewControl viewControl,
			TableContextManager<ShopAccountChart> contextManager, 
			AbstractDataManagementTableModel<ShopAccountChart> model, HADataTablePanel<ShopAccountChart> dataTable)
	{
		List<HAExtendedUIPluginAction> globalOptions = new LinkedList<HAExtendedUIPluginAction>();
		HAExtendedUIPluginAction est = new HAExtendedUIPluginAction(L.say("Query By Date...",""),"salesreport32.png")
		{
			@Override
			public void performAction(NiceDialogInteractionManager ops)
			{
				// The dialog's dates bound a new operation, which replaces the model's current
				// one; model is the parameter passed to loadGlobalMenuOptionsInfo.
				DateDimension dd = ops.askForDateRange();
				AccountsManager.ListShopAccountWithoutTraceOperation listIncomes = new AccountsManager.ListShopAccountWithoutTraceOperation(ShopAccountType.ACCOUNT_RECEIVABLE);
				listIncomes.setStartDate(dd.getStartDate());
				listIncomes.setEndDate(dd.getEndDate());
				model.setOperation((AbstractReadListOperation) listIncomes);
				model.reloadModel();
			}
		};
		globalOptions.add(est);
		// The action list goes into the caller's map under a Manage key, and the same map is
		// returned; by the Map contract, any equal key already present has its list replaced.
		loadGlobal.put(new HAGroupActionMenuKey("Manage","time32.png"), globalOptions);
		return loadGlobal;
	}
}
