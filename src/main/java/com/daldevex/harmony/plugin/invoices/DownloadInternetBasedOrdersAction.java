/*
 * Asks the user for a date range, then starts a background event that receives orders from
 * connected online stores for that period. The receiver gets a deposit model whose list operation
 * keeps only deposits with order dates inside the range, with both ends included.
 */
package com.daldevex.harmony.plugin.invoices;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.orders.ListAllSalesDepositOperation;
import com.daldevex.harmony.processplugs.hamarketplace.OnlineShopOrdersReceiverPlug;
import com.daldevex.harmony.salespoint.deposit.DepositManagementModel;
import com.daldevex.salespoint.gui.desktop.components.inputs.DateRangeInputSelectionForm;

import ha.lang.L;

import javax.persistence.Query;

public class DownloadInternetBasedOrdersAction extends HAExtendedUIPluginAction{
	
	

	public DownloadInternetBasedOrdersAction() {
		super(L.say("Download orders/requests",""), "cloudon32.png");
	}

	@Override
	public String getActionDisplayInfo() {
		return L.say("Receive Orders from connected stores","");
	}



	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		
		final DateRangeInputSelectionForm dateRange = new DateRangeInputSelectionForm();
		dateRange.setQuestion("Choose Period To Query For Orders...");
		
		final DateDimension dd = (DateDimension)ops.takeInputBeforeContinue(dateRange, 350, 300);
		
		// A null result means the range dialog was dismissed, so nothing is queried.
		if(dd==null){
			return;
		}
		
		final ListAllSalesDepositOperation listOrders = new ListAllSalesDepositOperation(true);
		// Binds :date1 and :date2, the names used in the where condition set just below, from the
		// chosen range.
		AbstractReadDataOperation.Parameter pp = new AbstractReadDataOperation.Parameter() {

			public void updateQuery(final Query q) {
				q.setParameter("date1", dd.getStartDate());
				q.setParameter("date2", dd.getEndDate());
			}
		};

		listOrders.setWhereCondition("d.orderDate >= :date1 AND d.orderDate <= :date2");
		listOrders.addParameter(pp);
		
		
		DepositManagementModel demodel = new DepositManagementModel(listOrders);
		
		// The receiver gets the same start and end dates as the model's filter.
		OnlineShopOrdersReceiverPlug onlinestore = new OnlineShopOrdersReceiverPlug
				(dd.getStartDate(), dd.getEndDate(),demodel);
		UIContext.get().startEvent(onlinestore);
	}

}
