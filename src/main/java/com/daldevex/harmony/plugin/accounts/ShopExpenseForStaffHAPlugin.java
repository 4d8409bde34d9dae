/*
 * Lists the expense entries recorded against one staff account, as a table plugin in the Harmony
 * desktop framework. The constructor fixes the staff account, and the table model is built lazily
 * from the stored start and end dates. The global menu actions can later swap in a new model for
 * another period or another account heading. The "today" actions run date queries that are not
 * limited to the staff account, on the model the framework passes in. The context menu opens the
 * journal postings for the selected entry, user gestures rewrite the table heading, and a nested
 * action shows a per-account expense timeline for a chosen period.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.search.SearchIntelligence;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.UIPanelManager;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.HAGroupActionMenuKey;
import com.daldevex.harmony.actions.basic.DateBasedQueryAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINType;
import com.daldevex.harmony.plugin.AbstractHarmonyApplicationPlugin;
import com.daldevex.harmony.plugin.HABackgroundProcessPanel;
import com.daldevex.harmony.plugin.HAContextDataViewingComponent;
import com.daldevex.harmony.plugin.HAContextMenuInfo;
import com.daldevex.harmony.plugin.HAGenericViewControl;
import com.daldevex.harmony.plugin.HAGesture;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.ShopExpenseAccount;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.charts.ChartableByDate;
import com.daldevex.salespoint.gui.desktop.components.inputs.DateRangeInputSelectionForm;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListWithDateChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainTableReportPlainPanel;
import com.daldevex.salespoint.operations.accounts.GeneralExpenseOperations;
import com.daldevex.salespoint.operations.accounts.ListAllExpenseOperation;

import ha.lang.L;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Access needs one of the accounts, admin or manager roles, the accounts key and a full licence at
 * the classic account level or above.
 */
@UIRole(roleName = { KeyType.ACCOUNTS_KEY, KeyType.ADMIN_KEY,KeyType.MANAGER_KEY }, roleKeys = {"ACCOUNTS_can_do_accounts"},requiresFullLicense=true,getMinimumAccount= LINType.LINTAccount.CLASSIC)
public class ShopExpenseForStaffHAPlugin extends AbstractHarmonyApplicationPlugin<ShopExpense> implements ChartableByDate {
	
	// Every user-scoped query in this class is built with this account; the DateBasedQueryAction
	// items ignore it.
	private UserKeys staffaccount;
	// These dates start from CommonDateUtils helpers and are read only when the first table model
	// is built.
	private Date startDate=CommonDateUtils.getFirstDateForPresentMonth();
	private Date endDate=CommonDateUtils.endOfTheDayFromMidnight();
	// Stays null until the first lazy load, and is then replaced whenever a query action picks a
	// new period or account.
	private ShopExpenseTableModel imodel;
	// One summary panel per plugin: the framework gets it as the data viewer, and the date query
	// action updates its cash balance date.
	private ExpenseInfoSummaryPanel1 expenseDetails;
	
	public ShopExpenseForStaffHAPlugin(UserKeys account) {
		this.staffaccount=account;
		expenseDetails=new ExpenseInfoSummaryPanel1();
		

	}
	
	public Date getEndDate() {
		return endDate;
	}

	@Override
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public Date getStartDate() {
		return startDate;
	}

	// Changing either date has an effect only before the model is first built, because later loads
	// return the cached model.
	@Override
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
	
	  @Override
	public AbstractDataManagementTableModel<ShopExpense> lazyLoadDataTableModel() {
	        // Only the first call builds the model; later calls return the same instance even if
	        // the dates changed since.
	        if (imodel == null) {
	        
	        	ListAllExpenseOperation.ListAllExpensesBtwDatesForUserOperation listIncomes= new ListAllExpenseOperation.ListAllExpensesBtwDatesForUserOperation(staffaccount,startDate, endDate);
	            imodel= new ShopExpenseTableModel(listIncomes);
	        }
	        return imodel;
	    }
	  
	  @Override
	public HAContextDataViewingComponent<ShopExpense> getHAContextDataViewingComponent() {			
		return expenseDetails;
	}

	@Override
	public List<SearchIntelligence<ShopExpense>> fillSearchIntels(
			List<SearchIntelligence<ShopExpense>> intels) {
		// Adds the customer-info search to the caller's list and returns that same list.
		intels.add(new ShopExpensesSearchByCustomerInfoIntelligence());
		return intels;
	}
	 @Override
public List<HAContextMenuInfo<ShopExpense>> loadContextMenuInfo(ShopExpense selected,HAContextDataViewingComponent<ShopExpense> dataViewer,TableContextManager<ShopExpense> contextManager,AbstractDataManagementTableModel<ShopExpense> model,HAGenericViewControl viewControl,HABackgroundProcessPanel backProcessViewer) {
	        // The base class supplies the default items, so the journal action is added after
	        // them.
	        List<HAContextMenuInfo<ShopExpense>> litems=super.loadContextMenuInfo(selected,dataViewer,contextManager,model,viewControl,backProcessViewer);
	        HAExtendedUIPluginAction showAccounts=new HAExtendedUIPluginAction("Open Journal Postings On This Entry","audit32.png") {
				
				@Override
				public void performAction(NiceDialogInteractionManager ops) {
					// The trial balance panel is keyed by the selected entry's class of expense,
					// the ShopExpense type and the entry id.
					TrialBalanceAccountPanel tBalance = new TrialBalanceAccountPanel();
					tBalance.configure(L.say("#1",selected.getClassOfExpense()), ShopExpense.class, selected.getId());
					// Opens the panel at 940 by 700 and waits until the user closes it.
					ops.viewDataBeforeContinue(tBalance, 940, 700, false);
					Global.log(this,"Table Openng");				
				}

			};
					

	        litems.add(showAccounts.asContextMenuInfo());
	        return litems;
	    }
	 
    @Override
    public String getApplicationPluginTableTitle() {
        return L.say("Expense Report List For Today","");
    }

    @Override
    public String getApplicationBinder() {
        return "binder-expensetable";
    }

    @Override
    public void onUserInteractionGesture(HAGesture gesture, HADataTablePanel<ShopExpense> dataTable, TableContextManager<ShopExpense> contextManager, ContextTableModel<ShopExpense> model) {
        			// Each gesture sets the heading: search text, a date range, the selected
        			// entry, or the plain table title for any other gesture.
        			switch (gesture) {
               
                case SEARCH_GESTURE:
                     dataTable.getHeadingLabel().setText("List of Expenses Based on The Query of entries " + gesture.getGestureDesc() + "");
                    break;
                 case DATE_SEARCH_GESTURE:
                     dataTable.getHeadingLabel().setText("List of Expenses Recorded Btw " + gesture.getGestureDesc() + "");
                    break;

                case ITEM_SELECTION_GESTURE:
                    // For item selection the gesture payload is cast to ShopExpense, so that
                    // gesture must carry the selected entry.
                    ShopExpense exp = (ShopExpense) gesture.getGestureDesc();
                    dataTable.getHeadingLabel().setText("Selected " + exp.getClassOfExpense() + "");
                    break;
                default:
                     dataTable.getHeadingLabel().setText(this.getApplicationPluginTableTitle());
                    break;

            }
        }
    
	 
	 @Override
	public String getApplicationModuleTitle() {
		return L.say("Expense Postings & Other Non-Cash Expense Postings","");
	}


	// Nothing is saved here; the plugin is read-only.
	@Override
	public void commitChanges() {
		
		
	}
	 @Override
public Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobalMenuOptionsInfo(Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobal, HABackgroundProcessPanel backProcessViewer, HAGenericViewControl viewControl, TableContextManager<ShopExpense> contextManager, AbstractDataManagementTableModel<ShopExpense> model, HADataTablePanel<ShopExpense> dataTable) {
        
        // Every query action goes into this one list, which becomes a single menu group.
        List<HAExtendedUIPluginAction> globalOptions2 = new LinkedList<HAExtendedUIPluginAction>();
      
         // The date query and the four "today" queries use ListAllExpenseBtwDatesOperation, with
         // no staff filter, on the model passed in.
         DateBasedQueryAction queryExp=new DateBasedQueryAction(model, new ListAllExpenseOperation.ListAllExpenseBtwDatesOperation());
   
        	    DateBasedQueryAction todayAllExp=new DateBasedQueryAction(L.say("Today Expenses",""), model, new ListAllExpenseOperation.ListAllExpenseBtwDatesOperation(),true);    
        	  // The cash, check and petty cash variants differ only in the ExpenseIssueType
        	  // filter: CASH, BANK or PETTY_CASH.
        	  DateBasedQueryAction todayExp=new DateBasedQueryAction(L.say("Today Cash Expenses",""), model, new ListAllExpenseOperation.ListAllExpenseBtwDatesOperation(ShopExpense.ExpenseIssueType.CASH),true);   
        	  DateBasedQueryAction todayCheckExp=new DateBasedQueryAction(L.say("Today Check Expenses",""), model, new ListAllExpenseOperation.ListAllExpenseBtwDatesOperation(ShopExpense.ExpenseIssueType.BANK),true);    
        	  DateBasedQueryAction todayPettyExp=new DateBasedQueryAction(L.say("Today Petty Cash Expenses",""), model, new ListAllExpenseOperation.ListAllExpenseBtwDatesOperation(ShopExpense.ExpenseIssueType.PETTY_CASH),true);
        HAExtendedUIPluginAction queryCash=new HAExtendedUIPluginAction("Query Expenses By Date...","cash32.png",true) {
    		@Override
    		public void performAction(NiceDialogInteractionManager ops) {
    			DateRangeInputSelectionForm selectDate=new DateRangeInputSelectionForm();
    			
    			// A cancelled dialog gives null, and the action then returns without touching the
    			// table.
    			DateDimension dateRange=(DateDimension)ops.takeInputBeforeContinue(selectDate, 400, 350);
    			if(dateRange==null)return;
    			// The summary panel's cash balance date follows the end of the chosen range.
    			expenseDetails.setCashBalanceDates(dateRange.getEndDate());
    			ListAllExpenseOperation.ListAllExpensesBtwDatesForUserOperation listIncomes= new ListAllExpenseOperation.ListAllExpensesBtwDatesForUserOperation(staffaccount,dateRange.getStartDate(), dateRange.getEndDate());
    			
    			// The new operation is set on the framework's model and also wrapped in a fresh
    			// model for the table. The cached field is updated too, so a later lazy load
    			// returns the queried model and not the initial month.
    			imodel= new ShopExpenseTableModel(listIncomes);
    			model.setOperation(listIncomes);
    			dataTable.configureTable(imodel);

    		}
    	};
    	
    	  globalOptions2.add(queryCash);
  

          HAExtendedUIPluginAction queryByAcc=new HAExtendedUIPluginAction(  "Query By Account..", "audit_today32.png"){

	          @Override
	          public void performAction(NiceDialogInteractionManager ops) {
    	   // The account list is loaded again each time the action runs. The operation
    	   // returns ShopExpenseAccount items.
    	   List<ShopExpenseAccount> regularAccounts=new GeneralExpenseOperations.ListAllExpenseAccountsStrOperation().operate();
    			  SimpleJListWithDateChoiceInputPanel chooseDate=new SimpleJListWithDateChoiceInputPanel();
                    chooseDate.setModels(regularAccounts);
                    chooseDate.setQuestion(L.say("Choose The Account Heading and Date",""));
                   // The panel returns the chosen account heading, or null if the user cancels, in
                   // which case the table is left as it was.
                   ShopExpenseAccount account=(ShopExpenseAccount)ops.takeInputBeforeContinue(chooseDate, 600, 450);
                    if(account==null) return;
                   
                    // The date range is read from the same panel after a heading has been chosen.
                    DateDimension dim=chooseDate.getDateRange();

                    // Lists this staff account's shortage entries in the range, filtered by the
                    // heading's category id rather than by the heading object.
                    ListAllExpenseOperation.ListAllShortagesBtwDatesForUserOperation listIncomes= new ListAllExpenseOperation.ListAllShortagesBtwDatesForUserOperation(staffaccount,dim.getStartDate(), dim.getEndDate(),account.getAccountCategoryId());
                    imodel= new ShopExpenseTableModel(listIncomes);
                    model.setOperation(listIncomes);
                    dataTable.configureTable(imodel);
	          }
	          };

	
		// Only the all-expenses "today" action gets this plugin as a chart view; the cash, check
		// and petty cash variants have none.
		todayAllExp.addChartableView(this);
                 // The order of adds is the order of the group: date query, account query, the
                 // general date query, then the four "today" items.
                 globalOptions2.add(queryByAcc);
                 globalOptions2.add(queryExp);
                 globalOptions2.add(todayAllExp);
                 globalOptions2.add(todayExp);
                 globalOptions2.add(todayCheckExp);
                 globalOptions2.add(todayPettyExp);
                 
                
               
        // Map.put replaces any group already stored under an equal key.
        loadGlobal.put(new HAGroupActionMenuKey("Query Expenses...", "time32.png"), globalOptions2);
        
        return loadGlobal;
    }
	// No setup is done when the view loads.
	@Override
	public void onPluginViewLoaded(UIPanelManager mainControl) {
	

	}
	// A narrower role set than the plugin: accounts or admin with the lodge-expenses key, and no
	// licence condition.
	@UIRole(roleName = { KeyType.ACCOUNTS_KEY, KeyType.ADMIN_KEY}, roleKeys = "ACCOUNTS_can_lodge_expenses")
	public static class ShowExpenseReportAction extends HAExtendedUIPluginAction{

		public ShowExpenseReportAction() {
			super("Show expense summary over a period...", "time16.png");
			
		}

		

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			// The period comes from the base action's date prompt.
			DateDimension dd=this.getDateDimension(ops);
			PlainTableReportPlainPanel tableRep=new PlainTableReportPlainPanel();
			// The timeline covers every expense account in the period and is not limited to a
			// staff account.
			ExpenseTimelineModel model=new ExpenseTimelineModel(dd.getStartDate(),dd.getEndDate());
			// The #1 and #2 placeholders in the title take the start and end dates.
			tableRep.configureModel(L.say("Expense Accounts Btw #1 and #2",dd.getStartDate(),dd.getEndDate()), model);
			ops.viewDataBeforeContinue(tableRep,1000, 500);
			
		}
	
		
	}

}
