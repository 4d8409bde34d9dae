/*
 * Lists postings of the CUSTOMER_CASH_ACCOUNT type, either for one customer or, when none is
 * given, through ListShopAccountWithoutTraceOperation. getOperation picks between the two on each
 * call. lazyLoadDataTableModel builds a LiabilityLedgerWithDatesReportModel from that operation
 * once and caches it. The "Query By Date..." menu action then reuses the cached model, so
 * lazyLoadDataTableModel must run before the action fires.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.HAGroupActionMenuKey;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.HABackgroundProcessPanel;
import com.daldevex.harmony.plugin.HAGenericViewControl;
import com.daldevex.harmony.plugin.accounts.models.LiabilityLedgerWithDatesReportModel;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.ShopAccountChart;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel;
import com.daldevex.salespoint.operations.accounts.AccountsManager;

import ha.lang.L;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CustomerWalletReportTablePlugin extends ShopAccountTablePlugin {
	/**
	 * Null unless the Customer constructor was used; getOperation branches on it.
	 */
	private Customer customer;
	public CustomerWalletReportTablePlugin(){
		// Leaves customer null as well, so this instance lists postings not traced to a customer.
		super(ShopAccountType.CUSTOMER_CASH_ACCOUNT);
		
	}
	/**
	 * This constructor leaves customer null, so getOperation below picks the shop-wide listing.
	 */
	public CustomerWalletReportTablePlugin(
			DateBasedQueryOperation<ShopAccountChart> queryOperation) {
		super(ShopAccountType.CUSTOMER_CASH_ACCOUNT,queryOperation);
		
	}
	public CustomerWalletReportTablePlugin(Customer customer){
		// The superclass gets only the account type; rows come later from getOperation through the
		// lazily built model.
		super(ShopAccountType.CUSTOMER_CASH_ACCOUNT);
		this.customer=customer;
	}
	@Override
	public DateBasedQueryOperation<ShopAccountChart> getOperation(){
		// A new operation is built on every call. A null customer selects the listing that is not
		// traced to a customer.
		if(customer!=null){
			AccountsManager.ListAllAccountsForCustomerOperation listIncomes =new AccountsManager.ListAllAccountsForCustomerOperation(customer);
			return listIncomes;
		}else{
			AccountsManager.ListShopAccountWithoutTraceOperation listIncomes=new AccountsManager.ListShopAccountWithoutTraceOperation(ShopAccountType.CUSTOMER_CASH_ACCOUNT);
			return listIncomes;
		}
	}
	/**
	 * Created on the first lazyLoadDataTableModel call and shared with the date action below.
	 */
	private LiabilityLedgerWithDatesReportModel imodel;
	@Override
	public AbstractDataManagementTableModel<ShopAccountChart> lazyLoadDataTableModel() {
		// Built only once, so later calls return the same instance and a date range set through
		// the menu stays in effect.
		if(imodel==null){
			imodel = new LiabilityLedgerWithDatesReportModel(getOperation(),ShopAccountType.CUSTOMER_CASH_ACCOUNT);
		}
		return imodel;
	}
	
	
	@Override
	public Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobalMenuOptionsInfo(
			Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobal,
			HABackgroundProcessPanel backProcessViewer,
			HAGenericViewControl viewControl,
			TableContextManager<ShopAccountChart> contextManager,
			AbstractDataManagementTableModel<ShopAccountChart> model,
			HADataTablePanel<ShopAccountChart> dataTable) {
		List<HAExtendedUIPluginAction> globalOptions = new LinkedList<HAExtendedUIPluginAction>();
		// The anonymous action reads imodel directly when it runs, not when it is built.
		HAExtendedUIPluginAction est = new HAExtendedUIPluginAction(L.say("Query By Date...", new String[]{""})) {
			
			
			@Override
			public void performAction(NiceDialogInteractionManager ops) {
				DateDimension dd = ops.askForDateRange();
				// A null range leaves the model and its rows unchanged.
				if(dd!=null){
					// The date range is set before the reload so that the reload queries the new
					// range.
					imodel.updateDateDimension(dd);
					imodel.reloadModel();
				}
				
			}
		};
		
		globalOptions.add(est);
		// The action goes under a "Manage" group, not the "Query" group the other account tables
		// use.
		loadGlobal.put(new HAGroupActionMenuKey("Manage", "time32.png"),globalOptions);
		return loadGlobal;
	}
	
	
	
	


}
