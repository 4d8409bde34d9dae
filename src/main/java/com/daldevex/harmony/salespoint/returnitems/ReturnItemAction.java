/*
 * Opens the return management panel for a selected sale after policy checks. Nothing happens when
 * no sale is selected, and dormant sales only get a notice. Non-admin users are stopped when
 * returns are disabled in settings, or when the sale date is earlier than a back date built from
 * the configured duration (defaults 2 and Months). After the panel dialog returns, the accounts
 * table model is reloaded.
 */
package com.daldevex.harmony.salespoint.returnitems;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.HAGenericViewControl;
import com.daldevex.harmony.plugin.accounts.SalesAccountTableModel;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.operations.sales.LoadCustomerForSalesOperation;

import ha.lang.L;

import java.util.Date;

public final class ReturnItemAction extends HAExtendedUIPluginAction<Sales>{

	private Sales selected;
	private SalesAccountTableModel imodel;
	

	public ReturnItemAction(HAGenericViewControl viewControl, SalesAccountTableModel imodel, Sales selected) {
		super(L.say("Post Sales Returns...", ""));
		this.imodel = imodel;
		setRunInAwtThread(true);

		this.selected = selected;
		setPluginViewControl(viewControl);
		setIconRes("return32.png");
	}

	@Override
	public void performAction(NiceDialogInteractionManager<Sales> ops) {
		if(selected != null){
				

			Boolean permitReturn = HADataBinder.getBool("admin.policy.permit.returnofsales", Boolean.TRUE); 
			Boolean dormant = selected.getDormant(); 
			
			if(!dormant){
				//IF USER IS NOT ADMIN, FIRST, VERIFY SETTINGS. Admins skip these checks
				KeyType ukey = getActionExecutedBy().getRoleName();
				// Admin users skip both the permission check and the duration check and go
				// straight to loading the customer and showing the panel.
				if(ukey != KeyType.ADMIN_KEY){
					
					if(permitReturn == false){
						ops.notifyBeforeContinue(L.say("Returns has not yet been enabled by the Admin. Log on as Admin, "
								+ "Under App Settings > Business > Policy Settings, enable Returns",""));
						return;
					}else{
						//CALCULATE THE TRANSACT DATE WITH THE CONFIGURED LAST DATE,....
						// IF THE ENTERED BACKDATE IS AFTER SALES DATE. WARN
						
						Date transactDate = selected.getSalesDate();
						int dayVal = HADataBinder.getInt("admin.policy.permit.returnofsales.duration.value", 2); 
						String dayMet = HADataBinder.get("admin.policy.permit.returnofsales.duration.metric", "Months"); 
				
						// The sale is refused only when this back date is strictly after the sale
						// date. A sale dated exactly at the back date, or later, passes.
						Date lastWhen = CommonDateUtils.getBackDateFromToday(dayMet, dayVal);
						Global.log(this, "Transact Date: " + transactDate);
						Global.log(this, "Permitted Back Date: " + lastWhen);
						//returns True if this date is after the specified date , else false.
						if(lastWhen.after(transactDate)){
							ops.notifyBeforeClosing(L.say("The Maximum Allowwable Duration "
									+ "(#1 #2) For Returning Purchased Item For This Transaction Has Passed", dayVal, dayMet));
							return;
						}
						
					}
					
					
				}
				
				//OTHERWISE IF REACHED HERE, ALLOW THEM. 
			
			//Load the customer for this sale
			Customer c = new LoadCustomerForSalesOperation(selected.getId()).operate(); 		
			
			ReturnSalesManagementPanel salesPanel = new ReturnSalesManagementPanel();
			
			salesPanel.setReturnDetails(selected, c); 
				
			// The dialog blocks until the panel is closed. The following reloadModel then
			// refreshes the table so it shows any return posted from the panel.
			ops.viewDataBeforeContinue(salesPanel, 1000, 600);
			this.imodel.reloadModel();
			
			}else{
				ops.notifyBeforeContinue("This Transaction Has Been Marked As Dormant And No Longer Active.");
				
			}
		
		}
	}
}
