/*
 * Petty cash account table scoped to one user's keys. Each getOperation call builds a new staff
 * petty-cash listing for that user, and the lazily built ledger model uses one at creation and
 * another on each date update. The menu gains a Post Petty Cash group with an expense-posting
 * action. A nested action, marked for accounts and admin keys, takes a payment entry from a
 * posting panel and then reloads the related model with today's entries for its user.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.HAGroupActionMenuKey;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.HABackgroundProcessPanel;
import com.daldevex.harmony.plugin.HAGenericViewControl;
import com.daldevex.harmony.plugin.accounts.actions.AddPettyCashExpenseAction;
import com.daldevex.harmony.plugin.accounts.models.AssetAccountsLedgerReportModel;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.ShopAccountChart;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel;
import com.daldevex.salespoint.operations.accounts.AccountsManager;

import ha.lang.L;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SimplePettyCashReportTablePlugin extends ShopAccountTablePlugin {

	/**
	 * The user whose petty cash is listed and posted against; it is passed to every operation and
	 * action built here.
	 */
	private UserKeys ukey;
	private AssetAccountsLedgerReportModel imodel;
	
	public SimplePettyCashReportTablePlugin(UserKeys ukey) {
		super(ShopAccountType.PETTY_CASH_ACCOUNT);
		this.ukey=ukey;
		
	}

	@Override
	public DateBasedQueryOperation<ShopAccountChart> getOperation() {
		   // A new operation per call, so dates set on one result never touch the model's current
		   // operation until setOperation is called.
		   AccountsManager.ListShopAccountWithoutTraceForStaffOperation listIncomes = new AccountsManager.ListShopAccountWithoutTraceForStaffOperation(ShopAccountType.PETTY_CASH_ACCOUNT,ukey);
	
		return (DateBasedQueryOperation) listIncomes;
	}

	    @Override
	    public AbstractDataManagementTableModel<ShopAccountChart> lazyLoadDataTableModel() {

	        // Built once and kept, so later calls return the same model and its overridden date
	        // update.
	        if (imodel == null) {
	       
	            imodel = new AssetAccountsLedgerReportModel(getOperation(), ShopAccountType.PETTY_CASH_ACCOUNT){

				@Override
				public void updateModelByParameters(Date start, Date end,
						Object parameterObj) {
					// Each call resets the table to a fresh operation for this user, limited to
					// the given start and end dates. A null date keeps the operation's default.
					DateBasedQueryOperation<ShopAccountChart> listIncomes = SimplePettyCashReportTablePlugin.this.getOperation();
					if(start!=null)
						listIncomes.setStartDate(start);
					if(end!=null)
						listIncomes.setEndDate(end);
					// Setting the operation replaces the old one; dates from an earlier call are
					// not carried over, since each call starts from a new operation.
					setOperation(listIncomes);
					
					
				}
		            	
		            };
	      
	        }
	        return imodel;
	    }

	     /**
	      * Unlike the supplier plugin, it does not call the superclass method; it puts the group
	      * straight into the map passed in and returns that same map, replacing any list stored
	      * under an equal key.
	      */
	     @Override
	    public Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobalMenuOptionsInfo(Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobal, HABackgroundProcessPanel backProcessViewer, HAGenericViewControl viewControl, TableContextManager<ShopAccountChart> contextManager, AbstractDataManagementTableModel<ShopAccountChart> model, HADataTablePanel<ShopAccountChart> dataTable) {
			// post expense
	    	List<HAExtendedUIPluginAction> postoptions = new LinkedList<HAExtendedUIPluginAction>();
	    	// The action gets the same user, model and table as this view.
	    	postoptions.add(new AddPettyCashExpenseAction(ukey,model,dataTable));
	    	loadGlobal.put(new HAGroupActionMenuKey("Post Petty Cash", "time32.png"),postoptions);
	        return loadGlobal;
	    }

	    
	    
	    @UIRole(roleName = {KeyType.ACCOUNTS_KEY, KeyType.ADMIN_KEY})
	    public static class AddMoneyToPettyCashAction extends  HAExtendedUIPluginAction {

	    	private UserKeys user;
	    	private AbstractDataManagementTableModel<ShopAccountChart> relatedModel;

	    	
	    	  // The model is both handed to the superclass constructor and kept here for the
	    	  // posting panel.
	    	  public AddMoneyToPettyCashAction(AbstractDataManagementTableModel<ShopAccountChart> relatedModel,UserKeys user) {

	    		    super(L.say("Credit Staff Petty Cash Account...", ""), relatedModel, "coins32.png");
	    	        this.user = user;
	    	        this.relatedModel=relatedModel;
	    		
	    	    }
	    	
	        @Override
			public void performAction(NiceDialogInteractionManager ops) {

	        	  CashToPettyCashPostingPanel simpleCash = new CashToPettyCashPostingPanel(user,relatedModel);
	        	  // A null result leaves the related model as it was.
	        	  PaymentTrack dod = (PaymentTrack) ops.takeInputBeforeContinue(simpleCash, 377, 550);
	        	  if(dod!=null){
		        	  // After a posting, the view is reset to today's range for this action's
		        	  // user, not the plugin's, then reloaded explicitly.
		        	  DateDimension dd=DateDimension.today();
  		        	   AccountsManager.ListShopAccountWithoutTraceForStaffOperation listIncomes = new AccountsManager.ListShopAccountWithoutTraceForStaffOperation(ShopAccountType.PETTY_CASH_ACCOUNT,user);
  		        	   listIncomes.setStartDate(dd.getStartDate());
  		        	   listIncomes.setEndDate(dd.getEndDate());
  	       		      getRelatedModel().setOperation((AbstractReadListOperation) listIncomes);			
  	       		     getRelatedModel().reloadModel();
	        	  }
	    	

			}

	    }
	    	
	}
