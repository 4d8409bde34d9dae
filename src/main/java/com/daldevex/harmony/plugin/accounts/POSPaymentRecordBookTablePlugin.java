/*
 * Shows POS account chart entries in a table and adds a "Postings..." and a "Query..." menu group
 * to it. Each of the three constructors fixes how rows are fetched: with a given date-based
 * operation, scoped to one user key, or unscoped. getOperation turns that choice into a query
 * operation, and lazyLoadDataTableModel builds the table model once from it. The date query action
 * later swaps a new operation into that same model and reloads it, so the model keeps a
 * date-filtered operation from then on. Posting actions are added only when a user key was
 * supplied.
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
import com.daldevex.harmony.plugin.accounts.actions.ClosePOSAccountAction;
import com.daldevex.harmony.plugin.accounts.models.POSAccountsLedgerReporWithDatestModel;
import com.daldevex.salespoint.entities.ShopAccountChart;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel;
import com.daldevex.salespoint.operations.accounts.AccountsManager;

import ha.lang.L;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class POSPaymentRecordBookTablePlugin extends ShopAccountTablePlugin
{
	//~ Instance fields ----------------------------------------------------------
	private UserKeys ukey;
	/**
	 * Null until the first lazyLoadDataTableModel call, then reused on every later call.
	 */
	private POSAccountsLedgerReporWithDatestModel imodel;
	/**
	 * Set only by the operation constructor, which leaves ukey null, so the two scoping paths
	 * never mix.
	 */
	private DateBasedQueryOperation<ShopAccountChart> queryOperation;
	
	//~ Constructors -------------------------------------------------------------    
	public POSPaymentRecordBookTablePlugin()
	{
		super(ShopAccountType.POS_ACCOUNT);
	}

	//~ Constructors -------------------------------------------------------------    
	public POSPaymentRecordBookTablePlugin(DateBasedQueryOperation<ShopAccountChart> operation)
	{
		super(ShopAccountType.POS_ACCOUNT, operation);
		// Kept here so getOperation can hand back this exact instance instead of building a new
		// one.
		this.queryOperation = operation;
	}

	//~ Constructors -------------------------------------------------------------    
	public POSPaymentRecordBookTablePlugin(UserKeys ukey)
	{
		super(ShopAccountType.POS_ACCOUNT);
		// A non-null key scopes listings to this staff member and enables the posting actions in
		// the menu.
		this.ukey=ukey;
	}

	@Override
	public DateBasedQueryOperation<ShopAccountChart> getOperation() 
	{
		// An operation given to the constructor is returned as it is. Otherwise the operation is
		// rebuilt on every call, so it always matches the current ukey scope with no date range set.
		if(queryOperation != null)
		{
			return queryOperation;
		}
		if(ukey != null)
		{
			AccountsManager.ListShopAccountWithoutTraceForStaffOperation listIncomes = new AccountsManager.ListShopAccountWithoutTraceForStaffOperation(ShopAccountType.POS_ACCOUNT,ukey);
			return (DateBasedQueryOperation) listIncomes;
		}
		else
		{
			AccountsManager.ListShopAccountWithoutTraceOperation listIncomes = new AccountsManager.ListShopAccountWithoutTraceOperation(ShopAccountType.POS_ACCOUNT);
			return (DateBasedQueryOperation) listIncomes;
		}
	}

	@Override
	public AbstractDataManagementTableModel<ShopAccountChart> lazyLoadDataTableModel() 
	{
			if( imodel == null)
			{
				// Built from whatever getOperation returns at this moment; date queries later
				// change the operation on this same model rather than creating a new one.
				imodel = new POSAccountsLedgerReporWithDatestModel(getOperation());
			}
			return imodel;
	}
	//~ Methods ------------------------------------------------------------------
	@Override
	public Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobalMenuOptionsInfo(Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobal, final HABackgroundProcessPanel backProcessViewer, HAGenericViewControl viewControl, TableContextManager<ShopAccountChart> contextManager, final AbstractDataManagementTableModel<ShopAccountChart> model, HADataTablePanel<ShopAccountChart> dataTable)
	{
		// The two lists become the contents of the two menu groups registered at the end of this
		// method.
		List<HAExtendedUIPluginAction> globalOptions = new LinkedList();
		List<HAExtendedUIPluginAction> postoptions = new LinkedList();

		// Closing and petty cash transfers need the user key, so without one the "Postings..."
		// group is still added but stays empty.
		if(ukey != null)
		{
			globalOptions.add(new ClosePOSAccountAction(model, ukey,dataTable));
			globalOptions.add(new WithdrawPOSToPettyCashAction(ukey, model,dataTable));
			globalOptions.add(new WithdrawPettyCashToPOSAction(ukey, model,dataTable,ShopAccountType.POS_ACCOUNT));
		}

		HAExtendedUIPluginAction est = new HAExtendedUIPluginAction(L.say("Query POS Account By Date...",new String[]{""}),"salesreport32.png")
		{
			@Override
			public void performAction(NiceDialogInteractionManager ops)
			{
				// Creates a fresh operation scoped by ukey, as getOperation() builds one, so a date
				// query never widens a staff view to all accounts.
				DateDimension dd  = ops.askForDateRange();
				if(ukey != null)
				{
					AccountsManager.ListShopAccountWithoutTraceForStaffOperation listIncomes = new AccountsManager.ListShopAccountWithoutTraceForStaffOperation(ShopAccountType.POS_ACCOUNT,ukey);
					listIncomes.setStartDate(dd.getStartDate());
					listIncomes.setEndDate(dd.getEndDate());
					// Swapping the operation and then reloading makes the table show only rows in
					// the chosen range until another query replaces it again.
					model.setOperation((AbstractReadListOperation) listIncomes);
					model.reloadModel();
				}
				else
				{
					AccountsManager.ListShopAccountWithoutTraceOperation listIncomes = new AccountsManager.ListShopAccountWithoutTraceOperation(ShopAccountType.POS_ACCOUNT);
					listIncomes.setStartDate(dd.getStartDate());
					listIncomes.setEndDate(dd.getEndDate());
					model.setOperation((AbstractReadListOperation) listIncomes);
					model.reloadModel();
				}
			}
		};

		postoptions.add(est);

		// The incoming map is filled in place and the same map is returned.
		loadGlobal.put(new HAGroupActionMenuKey("Postings...", "books32.png"),globalOptions);
		loadGlobal.put(new HAGroupActionMenuKey("Query...", "time32.png"),postoptions);

		return loadGlobal;
	}


}
