/*
 * Lists sales invoices with their payments in a desktop data table and surrounds it with per-sale
 * actions, date queries, reports and data transfers. Each constructor picks one date-based read
 * operation, such as today's sales, a staff user's, a customer's, an order's or unbalanced ones,
 * and shares it with the detailed report action. The table model is built lazily from that same
 * operation. The title, double-click and context-menu handlers act on the selected Sales record,
 * while the global menus are built only for the unfiltered listing and vary by sales mode. Nested
 * report actions ask for a date range, run an operation and show its table model in a report
 * panel.
 */
package com.daldevex.harmony.plugin.accounts.sales;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.Operation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.operations.search.SearchIntelligence;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.HAGroupActionMenuKey;
import com.daldevex.harmony.actions.basic.BuildDetailSalesReportAction;
import com.daldevex.harmony.actions.basic.DateBasedQueryAction;
import com.daldevex.harmony.actions.basic.SimpleAbstractFormQueryAction;
import com.daldevex.harmony.actions.basic.SimpleDateBaseQueryAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.orders.ListSalesConnectedWithOrderOperation;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.plugin.AbstractHarmonyApplicationPlugin;
import com.daldevex.harmony.plugin.HABackgroundProcessPanel;
import com.daldevex.harmony.plugin.HAContextDataViewingComponent;
import com.daldevex.harmony.plugin.HAContextMenuInfo;
import com.daldevex.harmony.plugin.HAGenericViewControl;
import com.daldevex.harmony.plugin.HAGesture;
import com.daldevex.harmony.plugin.accounts.SalesAccountWithPaymentsTableModel;
import com.daldevex.harmony.plugin.accounts.TrialBalanceAccountPanel;
import com.daldevex.harmony.plugin.accounts.actions.ListDormantSalesAction;
import com.daldevex.harmony.plugin.accounts.actions.ListIncompleteAction;
import com.daldevex.harmony.plugin.accounts.actions.MarkAsDormantAction;
import com.daldevex.harmony.plugin.accounts.actions.PaymentMethodAction;
import com.daldevex.harmony.plugin.accounts.actions.TransferSalesAction;
import com.daldevex.harmony.plugin.audit.DirectSalesPackTableModel;
import com.daldevex.harmony.plugin.audit.PaymentByBanksGroupingReportTableModel;
import com.daldevex.harmony.plugin.audit.PaymentByCashierGroupingReportTableModel;
import com.daldevex.harmony.plugin.audit.PaymentGroupingReportTableModel;
import com.daldevex.harmony.plugin.audit.SalesItemGroupingTableModel;
import com.daldevex.harmony.processplugs.automanager.MReportSMSBuilder;
import com.daldevex.harmony.salespoint.actions.EmailSalesReceiptAction;
import com.daldevex.harmony.salespoint.actions.LoadReceiptModelForSalesAction;
import com.daldevex.harmony.salespoint.actions.RepeatSalesInvoicetModelForSalesAction;
import com.daldevex.harmony.salespoint.dataexport.ExportHarmonyBusinessData;
import com.daldevex.harmony.salespoint.dataexport.ImportMigratedSalesDataFromCloudAction;
import com.daldevex.harmony.spike.BroadcastScheduleManager;
import com.daldevex.salespoint.HAXMLNode;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesDeposit;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.charts.ChartableByDate;
import com.daldevex.salespoint.gui.desktop.components.inputs.DateAndObjectInputBean;
import com.daldevex.salespoint.gui.desktop.components.inputs.DateRangeInputSelectionForm;
import com.daldevex.salespoint.gui.desktop.components.inputs.DateRangeInputWithListChoiceForm;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListWithDateChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainMultiModelTableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainTableReportNoOptionsPlainPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainTableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.TransferSalesToAnotherStoreAction;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.SalesAggregateViewInventoryModelEngine;
import com.daldevex.salespoint.inventory.delegation.LoadShopConnectionViaPushOperation;
import com.daldevex.salespoint.operations.accounts.BalanceCustomerOutstandingsOperation;
import com.daldevex.salespoint.operations.customer.ListSalesTagWithCustomerGSMOperation;
import com.daldevex.salespoint.operations.customer.ListSalesTaggedWithCustomerOperation;
import com.daldevex.salespoint.operations.sales.CorrectSalesInvoiceOperation;
import com.daldevex.salespoint.operations.sales.ListAllItemsSoldTodayBroupByItemsOperation;
import com.daldevex.salespoint.operations.sales.ListSalesAccountForDateOperation;
import com.daldevex.salespoint.operations.sales.ListSalesForUserAccountForDateOperation;
import com.daldevex.salespoint.operations.sales.ListSalesItemsForSalesListOperation;
import com.daldevex.salespoint.operations.sales.ListSalesOriginatedOnDateForUserRangeOperation;
import com.daldevex.salespoint.operations.sales.ListSalesOriginatedOnDateRangeOperation;
import com.daldevex.salespoint.operations.sales.ListSalesReportComplexOperation;
import com.daldevex.salespoint.operations.sales.ListUnbalancedSalesOperation;
import com.daldevex.salespoint.operations.sales.SalesGroupingObject;
import com.daldevex.salespoint.operations.sales.SearchSalesByValueOperation;
import com.daldevex.salespoint.operations.sales.SearchSalesDataOperation;
import com.daldevex.salespoint.operations.sales.SelectSalesReportGroupByCustomerLoyaltyOperation;
import com.daldevex.salespoint.operations.sales.SelectSalesReportGroupByCustomerOperation;
import com.daldevex.salespoint.operations.sales.SelectSalesReportGroupByUserOperation;
import com.daldevex.salespoint.operations.sales.SumPaymentsForSaleForDateOperation;
import com.daldevex.salespoint.operations.sales.reports.ListPaymentReportsByGroupsForStaffOperation;
import com.daldevex.salespoint.operations.store.ListUserKeysOperation;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.time.DateUtils;

/**
 * Access is declared for the accounts, admin, manager and sales role keys plus the accounts
 * permission key; several nested report actions below carry narrower role lists of their own.
 */
@UIRole(roleName = {KeyType.ACCOUNTS_KEY, KeyType.ADMIN_KEY, KeyType.MANAGER_KEY, KeyType.SALES_KEY}, roleKeys = {"ACCOUNTS_can_do_accounts"})
public class ShopSalesPaymentLedgerHAPlugin extends AbstractHarmonyApplicationPlugin<Sales> implements ChartableByDate{
	// Set only by the customer constructors; when present it drives the table title and adds the
	// incomplete-sales query to the Queries menu.
	private Customer customer; //Represents the customer instance targetted
	// NORMAL_MODE is also the only mode in which the full Queries, Reports, Export and Import
	// groups are put into the global menu.
	private SalesMode saleMode = SalesMode.NORMAL_MODE; //Represent the sale mode to be displayed...Normal, Update and others
	// The one query behind the listing: the table model, the detailed report action and
	// NarrowQueryBasedOnDateAction all use this instance. Replacing the field after the model is
	// built would not change the reference the model and detailAction already hold.
	private DateBasedQueryOperation<Sales> readSalesOps;
	// When non-null it takes precedence over every other choice in getApplicationPluginTableTitle.
	private String titleFromSales;
	// Set by the order constructor; its deposit id both selects the connected sales and appears in
	// the table title.
	private SalesDeposit order;
	// Created lazily by lazyLoadDataTableModel and read directly by the drill-down panel and the
	// staff query in the global menu, so those receive null until the model has been loaded.
	private SalesAccountWithPaymentsTableModel imodel;
	// Filled only through the ChartableByDate setters; no constructor assigns startDate or
	// endDate.
	private Date startDate;
	private Date endDate;
	// Each constructor hands it readSalesOps, so the detailed report covers the same records as
	// the table.
	private BuildDetailSalesReportAction detailAction; //Support for detailed comprehensive spread of daily sales with aggregate by inventory item
	
	// In the mode constructors ONLINE_CHECKOUT_MODE and UPDATE_BALANCE_MODE select
	// unbalanced-sales queries, while NORMAL_MODE, RETURN_MODE and REPORT get the account listing
	// by date. REPORT is also forced by the single-operation constructor and puts no mode-specific
	// group into the global menu.
	public static enum SalesMode  {
		RETURN_MODE, UPDATE_BALANCE_MODE, NORMAL_MODE, ONLINE_CHECKOUT_MODE, REPORT;
	}
	
	// Lists sales originated on the current day; the same operation object goes to the detailed
	// report action so both views cover one query.
	public ShopSalesPaymentLedgerHAPlugin() {
		readSalesOps = new ListSalesOriginatedOnDateRangeOperation(new Date());
		detailAction = new BuildDetailSalesReportAction();
		detailAction.setSalesOps(readSalesOps);
	}
	
	// Restricts the listing to sales originated by the given user and builds a title from the
	// user's full name and mobile number. The user is dereferenced, so it must be non-null, and a
	// non-null user also keeps the general global menu groups from being built.
	public ShopSalesPaymentLedgerHAPlugin(UserKeys user) {
		this.user = user;
		readSalesOps = new ListSalesOriginatedOnDateForUserRangeOperation(new Date(), user);
		detailAction = new BuildDetailSalesReportAction();
		detailAction.setSalesOps(readSalesOps);
		titleFromSales = L.say("Sales invoices reports from #1 #2", user.getFullname(), user.getGsmNumber());
	}
	
	// Delegates to the general constructor with a query for sales tagged with this customer, so
	// the customer field is set and the title names the customer.
	public ShopSalesPaymentLedgerHAPlugin(Customer customer) {
		this(new ListSalesTaggedWithCustomerOperation(customer), customer);
	}
		
	// Accepts any date-based Sales query. With a non-null customer the menus gain the
	// incomplete-sales query and the title switches to the customer report; titleFromSales stays
	// null here.
	public ShopSalesPaymentLedgerHAPlugin(DateBasedQueryOperation<Sales> ops, Customer customer) {
		this.customer = customer;
		readSalesOps = ops;
		detailAction = new BuildDetailSalesReportAction();
		detailAction.setSalesOps(readSalesOps);
	}
	
	// Picks the query from the mode: checkout mode lists unbalanced checkout sales, update-balance
	// mode lists unbalanced sales, and every other mode, including RETURN_MODE and REPORT, lists
	// the sales account for today. A non-null title overrides every other table title.
	public ShopSalesPaymentLedgerHAPlugin(SalesMode saleMode, String titleFromSales) {
		this.saleMode = saleMode;
		this.titleFromSales = titleFromSales;
		switch (saleMode) {
		case ONLINE_CHECKOUT_MODE:
			this.readSalesOps =new ListUnbalancedSalesOperation.ListUnbalancedCheckoutSalesOperation();
			break;
			
		case NORMAL_MODE:
			readSalesOps = new ListSalesAccountForDateOperation(new Date());
			break;
			
		case UPDATE_BALANCE_MODE:
			readSalesOps = new ListUnbalancedSalesOperation();
			break;

		default:
			readSalesOps = new ListSalesAccountForDateOperation(new Date());
			break;
		} //End switch
		detailAction = new BuildDetailSalesReportAction();
		detailAction.setSalesOps(readSalesOps);
	}
	
	// The read operation is chosen as in the two-argument constructor, but dated listings use the
	// given start and end dates.
	public ShopSalesPaymentLedgerHAPlugin(SalesMode saleMode, String titleFromSales, Date start, Date end) {
		// The start and end reach only the account listing; the startDate and endDate fields stay
		// unset, and the two unbalanced-sales queries take no range at all.
		this.saleMode = saleMode;
		this.titleFromSales = titleFromSales;
		switch (saleMode) {
		case ONLINE_CHECKOUT_MODE:
			this.readSalesOps =new ListUnbalancedSalesOperation.ListUnbalancedCheckoutSalesOperation();
			break;
			
		case NORMAL_MODE:
			readSalesOps = new ListSalesAccountForDateOperation(start, end);
			break;
			
		case UPDATE_BALANCE_MODE:
			readSalesOps = new ListUnbalancedSalesOperation();
			break;

		default:
			readSalesOps = new ListSalesAccountForDateOperation(start, end);
			break;
		} //End switch
		detailAction = new BuildDetailSalesReportAction();
		detailAction.setSalesOps(readSalesOps);
	}
	
	// Lists sales tagged with a customer phone number; no customer object is kept, so the title
	// falls back to the generic breakdown text.
	public ShopSalesPaymentLedgerHAPlugin(String gsmNumber) {
		readSalesOps = new ListSalesTagWithCustomerGSMOperation(gsmNumber);
		detailAction = new BuildDetailSalesReportAction();
		detailAction.setSalesOps(readSalesOps);
	}
	
	// The order is dereferenced at once for its deposit id, so it must be non-null. The listing
	// then holds only sales connected with that order, and the general global menu groups are
	// skipped.
	public ShopSalesPaymentLedgerHAPlugin(SalesDeposit order) {
		this.order = order;
		readSalesOps = new ListSalesConnectedWithOrderOperation(order.getDepositId());
		detailAction = new BuildDetailSalesReportAction();
		detailAction.setSalesOps(readSalesOps);
	}
	
	// Wraps an already configured query; REPORT mode then adds no mode-specific group in
	// loadGlobalMenuOptionsInfo.
	public ShopSalesPaymentLedgerHAPlugin(DateBasedQueryOperation<Sales> readops) { //Used just for reporting mode
		this.readSalesOps = readops;
		detailAction = new BuildDetailSalesReportAction();
		detailAction.setSalesOps(readSalesOps);
		this.saleMode = SalesMode.REPORT;
	}
	
	

	
	@Override
	public String getApplicationModuleTitle() {
		return L.say("Sales Invoices & Payments Records", "");
	}

	@Override
	public AbstractDataManagementTableModel<Sales> lazyLoadDataTableModel() {
		// Built once and reused on every later call. The drill-down panel and the staff query take
		// imodel directly, so this must have run before them for them to get a model.
		if(imodel == null) {
			imodel = new SalesAccountWithPaymentsTableModel(readSalesOps);
		}
		return imodel;
	}
	
	@Override
	public HAContextDataViewingComponent<Sales> getHAContextDataViewingComponent() {
		// The panel is bound to the imodel value at the time of this call, and its control button
		// opens the receipt for whichever sale is selected.
		return new SalesDetailsDrillDownPanel(imodel) {
			@Override
			public HAExtendedUIPluginAction getControlButtonAction(
					Sales selected) {
				return new LoadReceiptModelForSalesAction(selected);
			}
		};
	}

	@Override
	public List<HAContextMenuInfo<Sales>> loadContextMenuInfo(
			Sales selected,
			HAContextDataViewingComponent<Sales> dataViewer,
			TableContextManager<Sales> contextManager,
			AbstractDataManagementTableModel<Sales> model,
			HAGenericViewControl viewControl,
			HABackgroundProcessPanel backProcessViewer) {
		// Menu entries appear in the order they are added; some depend on the state of the
		// selected sale, as the balance check below shows.
		List<HAContextMenuInfo<Sales>> contextItems = new ArrayList<HAContextMenuInfo<Sales>>();
		OpenCustomerForSalessAction opendetails = new OpenCustomerForSalessAction(selected);
		HAContextMenuInfo<Sales> tSalesMenus1 = new HAContextMenuInfo<Sales>(L.say("Open Associated Customer Details...", ""), opendetails);
		contextItems.add(tSalesMenus1);

		TransferSalesAction transferSales = new TransferSalesAction(model, selected);
		HAContextMenuInfo<Sales> tSalesMenu = new HAContextMenuInfo<Sales>(L.say("Transfer Sales To Another Customer", ""), transferSales);
		contextItems.add(tSalesMenu);
		
		contextItems.add(new EmailSalesReceiptAction(selected).asContextMenuInfo());
		
		contextItems.add(new TransferSalesToAnotherStoreAction(selected, model).asContextMenuInfo());
		
		// The receipt loader is offered only for an outstanding balance: a balance of 1 adds it, a
		// balance of 0 or below leaves it out.
		if(selected.getBalance() > 0) {
			contextItems.add(new LoadReceiptModelForSalesAction(selected).asContextMenuInfo());
		}
		// This entry delegates to the same receipt loader, here without the balance condition.
		contextItems.add(new SendSalesDocumentToPrinterAction(L.say("Print Receipt Document", ""), selected).asContextMenuInfo());
		
		//-Load The Items in the bag
		HAExtendedUIPluginAction exe = new HAExtendedUIPluginAction("View Transaction Details #1", "cart1_32.png") {
			@Override
			public void performAction(NiceDialogInteractionManager ops) {
				new BalanceCustomerOutstandingsOperation(selected).operate();
				
				DirectSalesPackTableModel dsales = new DirectSalesPackTableModel(selected);
				PlainTableReportPlainPanel ppp = new PlainTableReportPlainPanel();
				ppp.configureModel(dsales);
				ops.viewDataBeforeContinue(ppp, 1000, 500, false);
			}
		};
		
		contextItems.add(exe.asContextMenuInfo());
		
		// Used by the second details action: whatever result the correction operation returns is
		// shown in an information alert.
		final PlainTableReportPlainPanel.ResultInterpreter ii = new PlainTableReportPlainPanel.ResultInterpreter() {
			@Override
			public void intepret(Object result) {
				NiceDialogInteractionManager.alertInfo("Operations executed: " + result);
			}
		};
		
		// Wraps the single selected sale in a one-element list so the breakdown model for many
		// sales can be reused. The panel also carries a correction button that runs
		// CorrectSalesInvoiceOperation on that sale and reports its result through the interpreter
		// above.
		HAExtendedUIPluginAction aas = new HAExtendedUIPluginAction("View Transaction Details #2", "cart1_32.png") {
			@Override
			public void performAction(NiceDialogInteractionManager ops) {
				PlainTableReportPlainPanel ptable = new PlainTableReportPlainPanel();
				List<Sales> vis = new ArrayList<>();
				vis.add(selected);
				DetailedSalesBreakdownReportTableModel dmodel = new DetailedSalesBreakdownReportTableModel(vis);
				Operation correct = new CorrectSalesInvoiceOperation(selected);
				ptable.addOperationAction("Correct from journal", correct, ii);
				ptable.configureModel("Sales Report For " + vis.size() + " selected transactions", dmodel);
				ops.viewDataBeforeContinue(ptable, 1000, 600);
			}
		};
		contextItems.add(aas.asContextMenuInfo());
		
		contextItems.add(new RepeatSalesInvoicetModelForSalesAction(selected).asContextMenuInfo());
		HAExtendedUIPluginAction showAccounts = new DisplayJournalLogsForSalesAction("Show journal logs for record...", "audit32.png", selected);
		contextItems.add(showAccounts.asContextMenuInfo());
		
		//Audit Post Balance
		new HAExtendedUIPluginAction("Post balance from payment audit...", "cash32.png") {
			@Override
			public void performAction(NiceDialogInteractionManager ops) {
				// equals is called on the stored total paid, so that value must be non-null, while
				// a null sum simply compares unequal and leads to the approval prompt.
				final Long totalpay = new SumPaymentsForSaleForDateOperation.SumPaymentsForSaleOperation(selected).operate();
				Long recordBalance = selected.getBalance();
				Long totalPaidReceived = selected.getTotalAmountPaid();
				System.out.println("Total Pay: " + totalpay);
				System.out.println("Total Bal: " + recordBalance);
				if(totalPaidReceived.equals(totalpay)) {
					ops.notifyBeforeClosing(L.say("Invoice is in order", ""));
				}else {
					boolean confirmBalance = ops.askBeforeContinue(L.say("Total payment received is : #1, post now to invoice account?", CommonMathsUtil.formatToOrdinaryViewable(totalpay)), "Approve", "Cancel");
					if(confirmBalance) {
						// Balance is aggregate minus discount minus summed payments: an aggregate
						// of 10000 with discount 500 and payments of 6000 gives a real value of
						// 9500, a new balance of 3500 and total paid of 6000.
						Long realValue = selected.getSalesAggregate() - selected.getTotalDiscount();
						Long nBalance = realValue - totalpay;
						selected.setTotalAmountPaid(totalpay);
						selected.setBalance(nBalance);
						// The table is reloaded and the user notified only when the update reports
						// success; on a failed save no message follows, while the in-memory sale
						// already holds the new figures.
						boolean saved = new DefaultUpdateDataOperation(selected).operate();
						if(saved) {
							model.reloadModel();
							ops.notifyBeforeClosing("Payments posted!");
						}
					}
					
				}
			}
		};
		
		PaymentMethodAction payMethodLoad = new PaymentMethodAction(model, selected);
		contextItems.add(payMethodLoad.asContextMenuInfo());
		
		MarkAsDormantAction makeDormant = new MarkAsDormantAction(model, selected);
		contextItems.add(makeDormant.asContextMenuInfo());
		
		// Exports just the selected sale as XML, addressed to the parent store found from the
		// stored push code, and saves it with the .hbml extension.
		HAExtendedUIPluginAction marketApp = new HAExtendedUIPluginAction(L.say("Export Sale To Parent Store...", ""), "xml32.png") {
			@Override
			public void performAction(NiceDialogInteractionManager ops) {
				// An empty push code stops the export with a prompt to set the parent point first,
				// before any connection is loaded.
				String pushCode = HADataBinder.get("mother.point.push.code", "");
				if(pushCode.isEmpty()) {
					ops.notifyBeforeClosing(L.say("Please Set Your Mother Point From Under Partners/Branches", ""));
					return;
				}
				ShopConnection shopConnect = new LoadShopConnectionViaPushOperation(pushCode).operate(); //This is the mother ship
				ExportHarmonyBusinessData exportData = new ExportHarmonyBusinessData(shopConnect);
				HAXMLNode xnode = exportData.convertToHAXML(ops, selected);
				System.out.println(xnode.xmlOut());
				ops.saveData(xnode.xmlOut(), ".hbml");
			}
		};
		
		return contextItems;
	}

	@Override
	public List<SearchIntelligence<Sales>> fillSearchIntels(
			List<SearchIntelligence<Sales>> registry) {
		// Adds the two sales search strategies to the caller's registry and returns that same
		// list, so entries already in it are kept.
		registry.add(new SearchSalesDataOperation());
		registry.add(new SearchSalesByValueOperation());
		return registry;
	}

	@Override
	public HAExtendedUIPluginAction<Sales> loadDoubleClickedOperation(
			Sales selected,
			HAContextDataViewingComponent<Sales> dataViewer,
			TableContextManager<Sales> contextManager,
			AbstractDataManagementTableModel<Sales> model,
			HAGenericViewControl viewControl,
			HABackgroundProcessPanel backProcessViewer) {
		// Only an explicit false for canInitiateReturn blocks the double-click: null or true both
		// return the receipt loader, false returns null.
		if(selected.getCanInitiateReturn() != null && !selected.getCanInitiateReturn()) {
			return null;
		}
		return new LoadReceiptModelForSalesAction(selected);
	}
	
	@Override
	public String getApplicationPluginTableTitle() {
		// Title precedence is the explicit title, then the order, then the customer, then the
		// generic breakdown text; the user constructor sets an explicit title, so the order and
		// customer forms are skipped for it.
		if(titleFromSales != null) {
			return titleFromSales;
		}
		if(order != null) {
			return L.say("List of Shipments/Sales For Order #1", order.getDepositId());
		}
		if(customer != null) {
			return L.say("Sales Transaction Breakdown Report For #1, Mobile No:  #2", customer.getCustomerName(), customer.getMobilePhone());
		}
		return L.say("Sales Transaction Breakdown Report", "");
	}
	
	@Override
	public String getApplicationBinder() {
		return "binder-incometable";
	}

	@Override
	public void commitChanges() {
	}
	
	@Override
	public String getPluginAbout() {
		return "This is a listing of all your Sales for which customers have initiated when they products were delivered to them or taken by them. <br/>Whether partial or complete Sales, as soon as sales are made, They are listed here. You can select an item and right click for more options" ;
	}
	
	// Only forwards the related table model to DateBasedQueryAction and takes all of its behaviour
	// from there.
	private static class ChooseDateRangeForReportAction extends DateBasedQueryAction{
		public ChooseDateRangeForReportAction(ContextTableModel relatedModel) {
			super(relatedModel);
		}
	}

	// Opens a grouped summary of items sold within a chosen date range. As a chartable view it
	// also accepts dates through the setters, which are stored apart from the range chosen in its
	// own dialog.
	private static class OpenSalesSummaryAction extends HAExtendedUIPluginAction implements ChartableByDate{
		private Date startdate;
		private Date enddate;
		private boolean charted;

		public OpenSalesSummaryAction(){
			super(L.say("Sales Summary...", ""), "cart1_32.png");
		}
		
		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			DateRangeInputSelectionForm selector = new DateRangeInputSelectionForm();
			// A null result means the date dialog was dismissed, and the action ends without
			// querying.
			DateDimension dateDim = (DateDimension)ops.takeInputBeforeContinue(selector, 350, 350);
			Global.log(this, "Dates: " + dateDim);
			if(dateDim == null) {
				return;
			}
			Date startDate = dateDim.getStartDate();
			Date endDate = dateDim.getEndDate();
			// Sales are read for the whole range first; their items are then grouped by the
			// item-grouping model for the same start and end dates.
			List<Sales> sales = new ListSalesOriginatedOnDateRangeOperation(startDate, endDate).operate();
			
			SalesItemGroupingTableModel salesGroupModel = new SalesItemGroupingTableModel(new ListSalesItemsForSalesListOperation.ListShopItemsInSalesOperation(sales), startDate, endDate);
			TableReportPlainPanel plainTable = new TableReportPlainPanel(salesGroupModel);
			
			plainTable.setTableTitle(L.say("Summary of Sales Between #1 and #2", CommonDateUtils.formatDate3(startDate), CommonDateUtils.formatDate3(endDate)));
			ops.viewDataBeforeContinue(plainTable, 1020, 740, false);
			// charted is cleared after each display and set again by commitChanges.
			charted = false;
		}

		@Override
		public void setStartDate(Date startDate) {
			this.startdate = startDate; 
		}

		@Override
		public void setEndDate(Date endDate) {
			this.enddate = endDate;
		}

		@Override
		public void commitChanges() {
			charted = true;
		}
		
	}
	
	// Exports every row held by the table model, not a single selection, as XML for the parent
	// store, and hands the text to ops.inData instead of saving it with a file extension. The same
	// empty push-code check as the context-menu export applies.
	private static class ExportListedSalesToParentStoreAction extends HAExtendedUIPluginAction{
		private final AbstractDataManagementTableModel<Sales> model;

		public ExportListedSalesToParentStoreAction(String name, String iconRes, AbstractDataManagementTableModel<Sales> model) {
			super(name, iconRes);
			this.model = model;
		}
		
		
		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			String pushCode = HADataBinder.get("mother.point.push.code", "");
			if(pushCode.isEmpty()) {
				ops.notifyBeforeClosing(L.say("Please Set Your Mother Point From Under Partners/Branches", ""));
				return;
			}
			
			ShopConnection shopConnect = new LoadShopConnectionViaPushOperation(pushCode).operate(); //This is the mother ship
			ExportHarmonyBusinessData exportData = new ExportHarmonyBusinessData(shopConnect);
			List<Sales> openSales = model.getDataList();
			HAXMLNode xnode = exportData.convertToHAXML(ops, openSales);
			System.out.println(xnode.xmlOut());
			ops.inData(xnode.xmlOut());
			
		}
	}
	
	
	// Created with each plugin instance and registered, together with the plugin itself, as a
	// chartable view of the staff query in the global menu.
	private OpenSalesSummaryAction salesSummary = new OpenSalesSummaryAction();
	// Has no initializer, so the value set by the user constructor stands; a non-null user blocks
	// the general global menu groups.
	private UserKeys user;
	private DateBasedQueryAction narrowByDateAction;
	
	
	// ChartableByDate callback; the plugin passes itself to addChartableView on the staff query,
	// and the date is logged and stored.
	@Override
	public void setEndDate(Date endDate) {
		Global.log(this, "Setting End Date: " + endDate);
		this.endDate = endDate;
	}

	@Override
	public void setStartDate(Date startDate) {
		Global.log(this, "Setting Start Date: " + startDate);
		this.startDate = startDate;
	}


	// Rewrites the table heading per gesture. The gesture description carries different data per
	// case: text for searches, a List for blocking selections and a single Sales for item
	// selection.
	@Override
	public void onUserInteractionGesture(HAGesture gesture, final HADataTablePanel<Sales> dataTable,
			TableContextManager<Sales> contextManager, ContextTableModel<Sales> model) {
		switch (gesture) {
		case SEARCH_GESTURE:
			dataTable.getHeadingLabel().setText("Report of Sales Based on The Query of Transactions " + gesture.getGestureDesc());
			break;
		case DATE_SEARCH_GESTURE:
			// A description that already begins with the report prefix, as the date query actions
			// below build it, is used unchanged; any other text, such as a bare date pair, gets
			// the prefix plus Btw in front.
			String dateDesc = String.valueOf(gesture.getGestureDesc());
			dataTable.getHeadingLabel().setText(dateDesc.startsWith("Report of Sales Based on The Query of Transactions")
					? dateDesc : "Report of Sales Based on The Query of Transactions Btw " + dateDesc);
			break;
		case ITEM_BLOCKING_SELECTION_GESTURE:
			// Counts the selected rows: a blocking selection of three sales reads as Selected 3
			// Transactions.
			dataTable.getHeadingLabel().setText(L.say("Selected #1 Transactions", ((List)gesture.getGestureDesc()).size()));
			break;
		case ITEM_SELECTION_GESTURE:
			Sales s = (Sales)gesture.getGestureDesc();
			String mess = "";
			// A sale whose sales time differs from its origin time gets the brought-forward note;
			// equals is called on the origin time, so each selected sale needs one.
			if(!s.getSalesOriginTime().equals(s.getSalesTime())) {
				mess = "This Transaction Was Brought Forward After Being Edited Due To Balance Post or Return Sales.";
			}
			dataTable.getHeadingLabel().setText(L.say("Selected Transaction Made by #1; #2", s.getCustomerInfo(), mess));
			break;

		default:
			// Any other gesture restores the plugin's normal table title.
			dataTable.getHeadingLabel().setText(getApplicationPluginTableTitle());
			break;
		}
	}
	
	@Override
	public Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobalMenuOptionsInfo(Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobal,
			HABackgroundProcessPanel backProcessViewer, HAGenericViewControl viewControl,
			TableContextManager<Sales> contextManager, AbstractDataManagementTableModel<Sales> model,
			HADataTablePanel<Sales> dataTable) {
		// Four groups are built up front but reach the map only through the mode checks and the
		// customer branch below. The map stores the lists themselves, so items added to a list
		// after it is put still show.
		List<HAExtendedUIPluginAction> queryGroup = new LinkedList<>();
		List<HAExtendedUIPluginAction> reportGroup = new LinkedList<>();
		List<HAExtendedUIPluginAction> dataGroup = new LinkedList<>();
		List<HAExtendedUIPluginAction> dataGroup3 = new LinkedList<>();
		//-Global options only for the general (unfiltered) listing
		if(user == null && customer == null && order == null) {
			// Each date query turns the captured range into ListSalesReportComplexOperation,
			// optionally with a field-to-value pack and a field-to-operator map.
			SimpleDateBaseQueryAction basicQuery = new SimpleDateBaseQueryAction("Sales Invoices By Date...", model) {
				@Override
				public AbstractReadListOperation compileOperation(DateDimension dataCaptured) {
					return new ListSalesReportComplexOperation(dataCaptured.getStartDate(), dataCaptured.getEndDate());
				}
			};
			queryGroup.add(basicQuery);
			
			SimpleDateBaseQueryAction basicQueryu2 = new SimpleDateBaseQueryAction("Updated Sales Invoices For Date...", model) {
				@Override
				public AbstractReadListOperation compileOperation(DateDimension dataCaptured) {
					Map<String, Object> queryPack = new HashMap<>();
					// Matches lastEvent to BAL and passes lastUpdatedTime as the extra argument,
					// unlike the plain invoice query above.
					queryPack.put("lastEvent", "BAL");
					return new ListSalesReportComplexOperation(dataCaptured.getStartDate(), dataCaptured.getEndDate(), queryPack, "lastUpdatedTime");
				}
			};
			queryGroup.add(basicQueryu2);
			
			SimpleDateBaseQueryAction basicQuery1 = new SimpleDateBaseQueryAction("Web Sales Invoices By Date...", model) {
				@Override
				public AbstractReadListOperation compileOperation(DateDimension dataCaptured) {
					Map<String, Object> queryPack = new HashMap<>();
					queryPack.put("salesType", "WEB");
					return new ListSalesReportComplexOperation(dataCaptured.getStartDate(), dataCaptured.getEndDate(), queryPack);
				}
			};
			queryGroup.add(basicQuery1);
			
			SimpleDateBaseQueryAction basicQuery2 = new SimpleDateBaseQueryAction("Sales with unpaid balance by date...", model) {
				@Override
				public AbstractReadListOperation compileOperation(DateDimension dataCaptured) {
					Map<String, Object> queryPack = new HashMap<>();
					// The value 0 paired with the operator > selects invoices with a balance above
					// zero: a sale with balance 250 is listed, a fully paid one with 0 is not.
					queryPack.put("balance", new Long(0L));
					Map<String, String> operansMap = new HashMap<>();
					operansMap.put("balance", ">");
					return new ListSalesReportComplexOperation(dataCaptured.getStartDate(), dataCaptured.getEndDate(), queryPack, operansMap);
				}
			};
			queryGroup.add(basicQuery2);
			
			// The form pairs a date range with a staff choice; the chosen user is matched with =
			// against salesPerson here, and against attendantStaff in the next action.
			SimpleAbstractFormQueryAction<DateAndObjectInputBean<UserKeys>> basicQueryStaff2 = new SimpleAbstractFormQueryAction<DateAndObjectInputBean<UserKeys>>("Sales posted by cashier account...", model) {
				@Override
				public AbstractReadListOperation compileOperation(DateAndObjectInputBean<UserKeys> dataCapturedObj) {
					DateDimension dataCaptured = dataCapturedObj.getDate();
					UserKeys user = dataCapturedObj.getObject();
					Map<String, Object> queryPack = new HashMap<>();
					queryPack.put("salesPerson", user);
					Map<String, String> operansMap = new HashMap<>();
					operansMap.put("salesPerson", "=");
					return new ListSalesReportComplexOperation(dataCaptured.getStartDate(), dataCaptured.getEndDate(), queryPack, operansMap);
				}
				
				@Override
				public DataCapturingComponent<DateAndObjectInputBean<UserKeys>> getQueryForm() {
					// The staff list is reloaded each time the form is requested, so newly added
					// users appear without rebuilding the menu.
					List<UserKeys> userList = new ListUserKeysOperation().operate();
					DateRangeInputWithListChoiceForm selector = new DateRangeInputWithListChoiceForm<>();
					selector.setModels(userList);
					return selector;
				}
			};
			queryGroup.add(basicQueryStaff2);
			
			SimpleAbstractFormQueryAction<DateAndObjectInputBean<UserKeys>> basicattedQueryStaff2 = new SimpleAbstractFormQueryAction<DateAndObjectInputBean<UserKeys>>("Sales attended to by staff...", model) {
				@Override
				public AbstractReadListOperation compileOperation(DateAndObjectInputBean<UserKeys> dataCapturedObj) {
					DateDimension dataCaptured = dataCapturedObj.getDate();
					UserKeys user = dataCapturedObj.getObject();
					Map<String, Object> queryPack = new HashMap<>();
					queryPack.put("attendantStaff", user);
					Map<String, String> operansMap = new HashMap<>();
					operansMap.put("attendantStaff", "=");
					return new ListSalesReportComplexOperation(dataCaptured.getStartDate(), dataCaptured.getEndDate(), queryPack, operansMap);
				}
				
				@Override
				public DataCapturingComponent<DateAndObjectInputBean<UserKeys>> getQueryForm() {
					List<UserKeys> userList = new ListUserKeysOperation().operate();
					DateRangeInputWithListChoiceForm selector = new DateRangeInputWithListChoiceForm<>();
					selector.setModels(userList);
					return selector;
				}
			};
			queryGroup.add(basicattedQueryStaff2);
			
			// Receives imodel as it stands when the menu is built and no operation of its own; its
			// dialog supplies the staff-specific operation. Both the summary action and the plugin
			// are registered as chartable views of it.
			DateBasedQueryAction queryByStaffIncome1 = new QuerySalesByStaffByDateAction(L.say("Query Updated Sales By Staff By Date...", ""), imodel, null, false);
			queryByStaffIncome1.addChartableView(salesSummary);
			queryByStaffIncome1.addChartableView(this);
			reportGroup.add(new OpenSalesReportByDateGroups());
			queryGroup.add(queryByStaffIncome1);
			queryGroup.add(new ListDormantSalesAction(model));
			reportGroup.add(detailAction);
			
			// Works on the sales currently listed in the table rather than a new query,
			// aggregating their items by SKU through the inventory model engine.
			HAExtendedUIPluginAction aggregates = new HAExtendedUIPluginAction("Open product aggregates...", "cart1_32.png") {
				@Override
				public void performAction(NiceDialogInteractionManager ops) {
					PlainTableReportPlainPanel ptable = new PlainTableReportPlainPanel();
					List<Sales> vis = model.getCurrentItemList();
					ListAllItemsSoldTodayBroupByItemsOperation.ListItemsAggregateInSalesListOperations agg = new ListAllItemsSoldTodayBroupByItemsOperation.ListItemsAggregateInSalesListOperations(vis);
					GenericInventoryTableModel model1 = new GenericInventoryTableModel();
					model1.setInventoryModelEngine(new SalesAggregateViewInventoryModelEngine());
					model1.setOperation(agg);
					ptable.configureModel(L.say("Record Of Aggregates by SKUs for listed #1 sales", vis.size()), model1);
					ops.viewDataBeforeContinue(ptable, 900, 500);
				}
			};
			reportGroup.add(aggregates);
			
			HAExtendedUIPluginAction invoiceDetails = new HAExtendedUIPluginAction("Open details of sales invoices...", "cart1_32.png") {
				@Override
				public void performAction(NiceDialogInteractionManager ops) {
					PlainTableReportPlainPanel ptable = new PlainTableReportPlainPanel();
					List<Sales> vis = model.getCurrentItemList();
					DetailedSalesBreakdownReportTableModel dmodel = new DetailedSalesBreakdownReportTableModel(vis);
					ptable.configureModel("Sales Report For " + vis.size() + " selected transactions", dmodel);
					ops.viewDataBeforeContinue(ptable, 1000, 600);
				}
			};
			reportGroup.add(invoiceDetails);
			
			HAExtendedUIPluginAction queryDetails = new HAExtendedUIPluginAction("Query Transaction Details...", "cart1_32.png") {
				@Override
				public void performAction(NiceDialogInteractionManager ops) {
					PlainTableReportPlainPanel ptable = new PlainTableReportPlainPanel();
					// Unlike the previous action, the breakdown model here is created without a
					// sales list.
					DetailedSalesBreakdownReportTableModel dmodel = new DetailedSalesBreakdownReportTableModel();
					ptable.configureModel("Details of Sales Report", dmodel);
					ops.viewDataBeforeContinue(ptable, 1000, 600);
				}
			};
			reportGroup.add(queryDetails);
			
			OpenSalesAggregatesByCashierStaffGroups staffGroups = new OpenSalesAggregatesByCashierStaffGroups();
			reportGroup.add(staffGroups);
			OpenSalesAggregatesByAttendStaffGroups attendStaffGroups = new OpenSalesAggregatesByAttendStaffGroups();
			reportGroup.add(attendStaffGroups);
			OpenSalesAggregatesByCustomerGroups customerGroups = new OpenSalesAggregatesByCustomerGroups();
			reportGroup.add(customerGroups);
			OpenSalesAggregatesByCustomerLoyaltyGroups customerloyalGroups = new OpenSalesAggregatesByCustomerLoyaltyGroups();
			reportGroup.add(customerloyalGroups);
			OpenSalesReportByDateGroups dateGroups = new OpenSalesReportByDateGroups();
			reportGroup.add(dateGroups);
			
			HAExtendedUIPluginAction dumpPeriodSaleXMl = new MigrateSalesDataByDateAction(model);
			HAExtendedUIPluginAction dumpSaleXMl = new MigrateAcrossStoresAction(model);
			dataGroup3.add(dumpPeriodSaleXMl);
			dataGroup3.add(dumpSaleXMl);
			
			HAExtendedUIPluginAction sameStoreSales = new ImportMigratedSalesDataAction();
			// The import actions are flagged as long-running; the migration actions above are not.
			sameStoreSales.setLongRunningProcess(true);
			dataGroup.add(sameStoreSales);
			
			ImportMigratedSalesDataFromCloudAction fromcloud = new ImportMigratedSalesDataFromCloudAction();
			fromcloud.setLongRunningProcess(true);
			dataGroup3.add(fromcloud);
			
			HAExtendedUIPluginAction importSalesXML = new ImportMigratedSalesForStoreAction();
			importSalesXML.setLongRunningProcess(true);
			dataGroup.add(importSalesXML);
			
			// Only NORMAL_MODE puts all four groups; update-balance, checkout and return modes put
			// a single mode-specific date query under Queries, and REPORT puts none.
			if(saleMode == SalesMode.NORMAL_MODE) {
				loadGlobal.put(new HAGroupActionMenuKey("Queries", "time32.png"), queryGroup);
				loadGlobal.put(new HAGroupActionMenuKey("Reports", "today_report32.png"), reportGroup);
				loadGlobal.put(new HAGroupActionMenuKey("Export...", "database32.png"), dataGroup);
				loadGlobal.put(new HAGroupActionMenuKey("Import...", "cloud32.png"), dataGroup3);
			}
			if(saleMode == SalesMode.UPDATE_BALANCE_MODE) {
				List<HAExtendedUIPluginAction> queryGroup2 = new LinkedList<>();
				// Same balance-above-zero filter as the unpaid-balance query, offered on its own
				// in update-balance mode.
				SimpleDateBaseQueryAction basicQuery1x = new SimpleDateBaseQueryAction("Pending Sales Invoices By Date...", model) {
					@Override
					public AbstractReadListOperation compileOperation(DateDimension dataCaptured) {
						Map<String, Object> queryPack = new HashMap<>();
						queryPack.put("balance", new Long(0L));
						Map<String, String> operansMap = new HashMap<>();
						operansMap.put("balance", ">");
						return new ListSalesReportComplexOperation(dataCaptured.getStartDate(), dataCaptured.getEndDate(), queryPack, operansMap);
					}
				};
				queryGroup2.add(basicQuery1x);
				loadGlobal.put(new HAGroupActionMenuKey("Queries", "time32.png"), queryGroup2);
			}
			if(saleMode == SalesMode.ONLINE_CHECKOUT_MODE) {
				List<HAExtendedUIPluginAction> queryGroup2 = new LinkedList<>();
				SimpleDateBaseQueryAction basicQuery1x = new SimpleDateBaseQueryAction("Web Sales Invoices By Date...", model) {
					@Override
					public AbstractReadListOperation compileOperation(DateDimension dataCaptured) {
						Map<String, Object> queryPack = new HashMap<>();
						queryPack.put("salesType", "WEB");
						return new ListSalesReportComplexOperation(dataCaptured.getStartDate(), dataCaptured.getEndDate(), queryPack);
					}
				};
				queryGroup2.add(basicQuery1x);
				loadGlobal.put(new HAGroupActionMenuKey("Queries", "time32.png"), queryGroup2);
			}
			if(saleMode == SalesMode.RETURN_MODE) {
				List<HAExtendedUIPluginAction> queryGroup2 = new LinkedList<>();
				SimpleDateBaseQueryAction basicQueryx = new SimpleDateBaseQueryAction("Query Sales Invoices By Date...", model) {
					@Override
					public AbstractReadListOperation compileOperation(DateDimension dataCaptured) {
						return new ListSalesReportComplexOperation(dataCaptured.getStartDate(), dataCaptured.getEndDate());
					}
				};
				queryGroup2.add(basicQueryx);
				loadGlobal.put(new HAGroupActionMenuKey("Queries", "time32.png"), queryGroup2);
			}
			if(saleMode == SalesMode.REPORT) {
			}
		}
		// In a customer listing the first block is skipped, so queryGroup is still empty here and
		// receives only the incomplete-sales query before being put.
		if(customer != null) {
			queryGroup.add(new ListIncompleteAction(customer, model));
			loadGlobal.put(new HAGroupActionMenuKey("Queries", "time32.png"), queryGroup);
		}
		// Appended last in every case; because the map holds the list itself, it shows in
		// whichever Queries entry was put from queryGroup.
		queryGroup.add(new SendSMSReportToAdminMobileAction("Send SMS Report To Admin", "mobile32.png"));
		return loadGlobal;
	}
	
	// Builds the heading text for a date search: when start and end fall on the same day it reads
	// On plus that date, otherwise Btw start And end. HAGesture is an enum, so the description is
	// stored on the single shared DATE_SEARCH_GESTURE constant until the next call sets it.
	private class QueryAllSalesByStaffByDateAction extends DateBasedQueryAction{
		public QueryAllSalesByStaffByDateAction(String queryTitle, ContextTableModel relatedModel, DateBasedQueryOperation operation, boolean ignoreDialog) {
			super(queryTitle, relatedModel, operation, ignoreDialog);
		}
		
		@Override
		public HAGesture getGesture() {
			HAGesture gesture = HAGesture.DATE_SEARCH_GESTURE;
			if(DateUtils.isSameDay(getStartDate(), getEndDate())) {
				gesture.setGestureDesc("Report of Sales Based on The Query of Transactions On " + CommonDateUtils.formatDate(getStartDate()));
			}else {
				gesture.setGestureDesc("Report of Sales Based on The Query of Transactions Btw " + CommonDateUtils.formatDate(getStartDate()) + " And " + CommonDateUtils.formatDate(getEndDate()));
			}
			return gesture;
		}
	}
	
	private class QuerySalesByStaffByDateAction extends DateBasedQueryAction{
		public QuerySalesByStaffByDateAction(String queryTitle, ContextTableModel relatedModel, DateBasedQueryOperation operation, boolean ignoreDialog) {
			super(queryTitle, relatedModel, operation, ignoreDialog);
		}
		
		/**
		 * Shows a staff list with a date choice and installs a sales-by-user operation for the
		 * chosen staff member; when nobody is picked it returns null and no operation is swapped
		 * in.
		 */
		@Override
		public DateDimension getDateDimension(NiceDialogInteractionManager ops) {
			List<UserKeys> userList = new ListUserKeysOperation().operate();
			SimpleJListWithDateChoiceInputPanel jlistdate = new SimpleJListWithDateChoiceInputPanel<>();
			jlistdate.setQuestion(L.say("Please Choose The Staff You Want To Query Their Sales", ""));
			jlistdate.setModels(userList);
			UserKeys userSel = (UserKeys)ops.takeInputBeforeContinue(jlistdate, 630, 400);
			// The range is read back from the panel because the dialog result is the selected
			// user, not the dates.
			DateDimension dateDim = jlistdate.getDateRange();
			if(userSel != null) {
				// Built with today's date and set as this action's operation before the chosen
				// range is returned.
				DateBasedQueryOperation<Sales> staffSales = new ListSalesForUserAccountForDateOperation(userSel, new Date());
				setDateOperation(staffSales);
				return dateDim;
			}
			return null;
		}
		
		@Override
		public HAGesture getGesture() {
			HAGesture gesture = HAGesture.DATE_SEARCH_GESTURE;
			if(DateUtils.isSameDay(getStartDate(), getEndDate())) {
				gesture.setGestureDesc("Report of Sales Based on The Query of Transactions On " + CommonDateUtils.formatDate(getStartDate()));
			}else {
				gesture.setGestureDesc("Report of Sales Based on The Query of Transactions Btw " + CommonDateUtils.formatDate(getStartDate()) + " And " + CommonDateUtils.formatDate(getEndDate()));
			}
			return gesture;
		}
	}
	
	
	
	
	private class NarrowQueryBasedOnDateAction extends DateBasedQueryAction{
		public NarrowQueryBasedOnDateAction(ContextTableModel relatedModel) {
			super(relatedModel);
		}
		
		
		
		
		/**
		 * Returns the plugin's own read operation, so narrowing by date acts on the same query
		 * that fills the table, keeping its user, customer or order filter.
		 */
		@Override
		public DateBasedQueryOperation getDateOperation() {
			return readSalesOps;
		}
		
		@Override
		public HAGesture getGesture() {
			HAGesture gesture = HAGesture.DATE_SEARCH_GESTURE;
			if(DateUtils.isSameDay(getStartDate(), getEndDate())) {
				gesture.setGestureDesc("Report of Sales Based on The Query of Transactions On " + CommonDateUtils.formatDate(getStartDate()));
			}else {
				gesture.setGestureDesc("Report of Sales Based on The Query of Transactions Btw " + CommonDateUtils.formatDate(getStartDate()) + " And " + CommonDateUtils.formatDate(getEndDate()));
			}
			return gesture;
		}
	}
	
	
	
	
	// Builds a mobile report message for a chosen period, shows the full text for confirmation and
	// queues it for the licence account mobile plus any extra stored numbers.
	private class SendSMSReportToAdminMobileAction extends HAExtendedUIPluginAction{
		public SendSMSReportToAdminMobileAction(String name, String iconRes) {
			super(name, iconRes);
		}
		
		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			DateDimension dd = getDateDimension(ops);
			if (dd == null) {
				return;
			}
			String summaryStr = new MReportSMSBuilder(dd.getStartDate(), dd.getEndDate()).getMobileReportMessage();
			
			boolean confirmed = ops.askBeforeContinue(summaryStr, "Send Now", "Cancel");
			if(confirmed) {
				LINT l = UIContext.get().getLicense(); 
				StringBuilder bufd = new StringBuilder();
				// Recipients are the stored extra numbers, a comma, then the account mobile; with
				// no extra numbers the text starts with a comma, and that raw string goes to
				// filterGsmFromDump.
				String additionalNum = HADataBinder.get("notification.reports.othernumbers", "");
				bufd.append(additionalNum).append(",");
				bufd.append(l.getAccountMobile());
				HarmonyWebService webService = UIContext.get().getHarmonyService();
				// A fresh random UUID identifies each broadcast, and its title is MREPORT plus the
				// formatted start date.
				String code = CommonRandomNoUtils.getRandomUUID();
				BroadcastScheduleManager scman = new BroadcastScheduleManager("mReport", summaryStr, CommonDataUtils.filterGsmFromDump(bufd.toString()), dd.getStartDate(), "MREPORT: " + CommonDateUtils.formatDate2(dd.getStartDate()), code);
				// The queued note is shown after the send-or-save attempt whatever that attempt
				// did.
				scman.attemptToSendOrSave(webService);
				ops.notifyBeforeClosing(L.say("Message Sent To Queue", ""));
			}
		}
		
		/**
		 * Returns a one-element list with the chosen range, or an empty list when the dialog is
		 * dismissed, so callers get a list rather than null.
		 */
		public List<DateDimension> getDatePeriods(NiceDialogInteractionManager ops){
			List<DateDimension> dateRange = new ArrayList<>();
			DateRangeInputSelectionForm selector = new DateRangeInputSelectionForm();
			DateDimension dateDim = (DateDimension)ops.takeInputBeforeContinue(selector, 350, 350);
			Global.log(this, "Dates: " + dateDim);
			if(dateDim == null) {
				return dateRange;
			}
			dateRange.add(dateDim);
			return dateRange;
		}
	}
	
	// Opens the full sales report for a chosen range; access is limited to the admin and manager
	// roles with the sales-report key.
	@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = {"ADMIN_can_access_sales_reports"})
	public static class OpenSalesReportByDateGroups extends HAExtendedUIPluginAction{
		public OpenSalesReportByDateGroups() {
			super("Group sales by dates...", "time16.png");
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			DateDimension dd = getDateDimension(ops);
			if (dd == null) {
				return;
			}
			System.out.println(dd);
			//-Pull Date Based Dimension
			FullSalesReportTableModel rpTable = new FullSalesReportTableModel(dd.getStartDate(), dd.getEndDate());
			
			PlainTableReportPlainPanel tableRep = new PlainTableReportPlainPanel();
			tableRep.configureModel(L.say("Record Of Sales Btw #1 and #2", dd.getStartDate(), dd.getEndDate()), rpTable);
			ops.viewDataBeforeContinue(tableRep, 900, 500);
		}
		
		public List<DateDimension> getDatePeriods(NiceDialogInteractionManager ops){
			List<DateDimension> dateRange = new ArrayList<>();
			DateRangeInputSelectionForm selector = new DateRangeInputSelectionForm();
			DateDimension dateDim = (DateDimension)ops.takeInputBeforeContinue(selector, 350, 350);
			Global.log(this, "Dates: " + dateDim);
			if(dateDim == null) {
				return dateRange;
			}
			dateRange.add(dateDim);
			return dateRange;
		}
	}
	
	// Shows three payment breakdowns for one range in a single multi-model panel: by payment mode,
	// by bank account and per cashier. The first two are given the user returned by
	// getActionExecutedBy.
	public static class OpenPaymentAggregatesByDateGroups extends HAExtendedUIPluginAction{
		public OpenPaymentAggregatesByDateGroups() {
			super("Payments Summary...", "cash16.png");
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			DateDimension dd = getDateDimension(ops);
			if (dd == null) {
				return;
			}
			System.out.println(dd);
			ListPaymentReportsByGroupsForStaffOperation listallpayments = new ListPaymentReportsByGroupsForStaffOperation(getActionExecutedBy(), dd.getStartDate(), dd.getEndDate(), true);
			PaymentGroupingReportTableModel paymodel = new PaymentGroupingReportTableModel(listallpayments, dd.getStartDate(), dd.getEndDate());
			
			ListPaymentReportsByGroupsForStaffOperation.ListPaymentReportsByBankAccountsForStaffOperation bybankslist = new ListPaymentReportsByGroupsForStaffOperation.ListPaymentReportsByBankAccountsForStaffOperation(getActionExecutedBy(), dd.getStartDate(), dd.getEndDate(), true);
			PaymentByBanksGroupingReportTableModel paymodel2 = new PaymentByBanksGroupingReportTableModel(bybankslist, dd.getStartDate(), dd.getEndDate());
		
			// The cashier breakdown is driven by the user-keys read operation over the same dates.
			AbstractReadListOperation<UserKeys> uops = new ListUserKeysOperation();
			PaymentByCashierGroupingReportTableModel cashierPays = new PaymentByCashierGroupingReportTableModel(uops, dd.getStartDate(), dd.getEndDate());
			
			
			PlainMultiModelTableReportPlainPanel paymentAggregateSummary = new PlainMultiModelTableReportPlainPanel();
			paymentAggregateSummary.setModel("By Mode", L.say("Payments/Cash Report Btw #1 and #2", dd.getStartDate(), dd.getEndDate()), paymodel);
			paymentAggregateSummary.addOneModel("By Accounts", paymodel2);
			paymentAggregateSummary.addOneModel("Staff Breakdown", cashierPays);
			ops.viewDataBeforeContinue(paymentAggregateSummary, 900, 500);
		}
		
		public List<DateDimension> getDatePeriods(NiceDialogInteractionManager ops){
			List<DateDimension> dateRange = new ArrayList<>();
			DateRangeInputSelectionForm selector = new DateRangeInputSelectionForm();
			DateDimension dateDim = (DateDimension)ops.takeInputBeforeContinue(selector, 350, 350);
			Global.log(this, "Dates: " + dateDim);
			if(dateDim == null) {
				return dateRange;
			}
			dateRange.add(dateDim);
			return dateRange;
		}
	}
	
	// The panel offers SKU and Group query flags, and the model below switches its operation
	// according to the flag chosen.
	@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = {"ADMIN_can_access_sales_reports"})
	public static class OpenSalesAggregatesByDateGroups extends HAExtendedUIPluginAction{
		public OpenSalesAggregatesByDateGroups() {
			super("Sales Aggregates...", "time16.png");
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			DateDimension dd = getDateDimension(ops);
			if (dd == null) {
				return;
			}
			PlainTableReportPlainPanel tableRep = new PlainTableReportPlainPanel();
			tableRep.addQueryFlags("SKU", "Group");
			
			GenericInventoryTableModel model = new GenericInventoryTableModel(){
				@Override
				public void updateModelByParameters(Date start, Date end, Object parameterObj) {
					Global.log(this, "parameterObj: " + parameterObj);
					// Only the flag Group, in any letter case, selects aggregation by product
					// groups; SKU, null or any other value falls back to per-SKU aggregation, and
					// the panel title is changed to match.
					if(parameterObj != null && (parameterObj.toString().equalsIgnoreCase("Group"))) {
						setOperation(new ListAllItemsSoldTodayBroupByItemsOperation.ListItemsExitedByGroupOfStylesOperations(start, end, AuditTypes.SOLD));
						tableRep.setTitle(L.say("Record Of Aggrgates by Product Groups Btw #1 and #2", start, end));
					}else {
						setOperation(new ListAllItemsSoldTodayBroupByItemsOperation.ListItemsExitedByGroupOperations(start, end, AuditTypes.SOLD));
						tableRep.setTitle(L.say("Record Of Aggrgates by SKUs Btw #1 and #2", start, end));
					}
				}
			};
			model.setInventoryModelEngine(new SalesAggregateViewInventoryModelEngine()); 
			// The first load uses the per-SKU operation for the chosen range, matching the default
			// flag branch.
			model.setOperation(new ListAllItemsSoldTodayBroupByItemsOperation.ListItemsExitedByGroupOperations(dd.getStartDate(), dd.getEndDate(), AuditTypes.SOLD));
			
			tableRep.configureModel(L.say("Record Of Aggrgates by SKUs Btw #1 and #2", dd.getStartDate(), dd.getEndDate()), model);
			ops.viewDataBeforeContinue(tableRep, 900, 500);
		}
		
		public List<DateDimension> getDatePeriods(NiceDialogInteractionManager ops){
			List<DateDimension> dateRange = new ArrayList<>();
			DateRangeInputSelectionForm selector = new DateRangeInputSelectionForm();
			DateDimension dateDim = (DateDimension)ops.takeInputBeforeContinue(selector, 350, 350);
			Global.log(this, "Dates: " + dateDim);
			if(dateDim == null) {
				return dateRange;
			}
			dateRange.add(dateDim);
			return dateRange;
		}
	}
	
	// Groups sales per attendant by overriding the grouping field to attendantStaff.id; the
	// cashier report below differs only in using salesPerson.id.
	@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = {"ADMIN_can_access_sales_reports"})
	public static class OpenSalesAggregatesByAttendStaffGroups extends HAExtendedUIPluginAction{
		public OpenSalesAggregatesByAttendStaffGroups() {
			super("Sales attendants performance reports...", "time16.png");
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			DateDimension dd = getDateDimension(ops);
			if (dd == null) {
				return;
			}
			System.out.println(dd);
			SelectSalesReportGroupByUserOperation groupops = new SelectSalesReportGroupByUserOperation(dd.getStartDate(), dd.getEndDate()){
				public String getGroupingId() {
					return "attendantStaff.id";
				}
			};
			
			List<SalesGroupingObject> reports = groupops.operate();
			// Percentages are filled in on the returned list itself before it reaches the table
			// model.
			SalesGroupingObject.computePercentages(reports);
			
			StaffSalesSummaryReportModel model = new StaffSalesSummaryReportModel(reports);
			PlainTableReportNoOptionsPlainPanel tableRep = new PlainTableReportNoOptionsPlainPanel();
			tableRep.configureModel(L.say("Report For Staff sales performance Btw #1 and #2", dd.getStartDate(), dd.getEndDate()), model);
			ops.viewDataBeforeContinue(tableRep, 900, 500);
		}
	}
	
	// Same flow as the attendant report, grouped by the cashier who posted each sale.
	@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = {"ADMIN_can_access_sales_reports"})
	public static class OpenSalesAggregatesByCashierStaffGroups extends HAExtendedUIPluginAction{
		public OpenSalesAggregatesByCashierStaffGroups() {
			super("Sales cashier performance reports...", "time16.png");
		}
		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			DateDimension dd = getDateDimension(ops);
			if (dd == null) {
				return;
			}
			System.out.println(dd);
			SelectSalesReportGroupByUserOperation groupops = new SelectSalesReportGroupByUserOperation(dd.getStartDate(), dd.getEndDate()){
				public String getGroupingId() {
					return "salesPerson.id";
				}
				
			};
			
			List<SalesGroupingObject> reports = groupops.operate();
			SalesGroupingObject.computePercentages(reports);
			
			StaffSalesSummaryReportModel model = new StaffSalesSummaryReportModel(reports);
			PlainTableReportNoOptionsPlainPanel tableRep = new PlainTableReportNoOptionsPlainPanel();
			tableRep.configureModel(L.say("Report For Staff sales performance Btw #1 and #2", dd.getStartDate(), dd.getEndDate()), model);
			ops.viewDataBeforeContinue(tableRep, 900, 500);
		}
	}
	
	@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = {"ADMIN_can_access_sales_reports"})
	public static class OpenSalesAggregatesByCustomerGroups extends HAExtendedUIPluginAction{
		public OpenSalesAggregatesByCustomerGroups() {
			super("Sales Aggregates By Customers...", "users16.png");
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			DateDimension dd = getDateDimension(ops);
			if (dd == null) {
				return;
			}
			System.out.println(dd);
			SelectSalesReportGroupByCustomerOperation groupops = new SelectSalesReportGroupByCustomerOperation(dd.getStartDate(), dd.getEndDate());
			List<SalesGroupingObject> reports = groupops.operate();
			SalesGroupingObject.computePercentages(reports);
			SalesCustomerGroupingTableModel1 model = new SalesCustomerGroupingTableModel1(reports);
			PlainTableReportNoOptionsPlainPanel tableRep = new PlainTableReportNoOptionsPlainPanel();
			tableRep.configureModel(L.say("Aggregate Report For Customers Btw #1 and #2", dd.getStartDate(), dd.getEndDate()), model);
			ops.viewDataBeforeContinue(tableRep, 900, 500);
		}
	}
	
	@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = {"ADMIN_can_access_sales_reports"})
	public static class OpenSalesAggregatesByCustomerLoyaltyGroups extends HAExtendedUIPluginAction{
		public OpenSalesAggregatesByCustomerLoyaltyGroups() {
			super("Sales By Customers Loyalty Cards...", "users16.png");
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			DateDimension dd = getDateDimension(ops);
			if (dd == null) {
				return;
			}
			System.out.println(dd);
			SelectSalesReportGroupByCustomerLoyaltyOperation groupops = new SelectSalesReportGroupByCustomerLoyaltyOperation(dd.getStartDate(), dd.getEndDate());
			List<SalesGroupingObject> reports = groupops.operate();
			// Loyalty groups are keyed by string ids, so the string-id variant computes their
			// percentages.
			SalesGroupingObject.computePercentagesByStringIds(reports);
			SalesCustomerLoyaltyGroupingTableModel1 model = new SalesCustomerLoyaltyGroupingTableModel1(reports);
			PlainTableReportNoOptionsPlainPanel tableRep = new PlainTableReportNoOptionsPlainPanel();
			tableRep.configureModel(L.say("Loyalty Card Report For Customers Btw #1 and #2", dd.getStartDate(), dd.getEndDate()), model);
			ops.viewDataBeforeContinue(tableRep, 900, 500);
		}
	}
	
	// Limited to the admin role; printing is handed wholesale to the receipt loader with the same
	// dialog manager.
	@UIRole(roleName = {KeyType.ADMIN_KEY}, roleKeys = {"MANAGER_can_access_sales_report"})
	public static class SendSalesDocumentToPrinterAction extends HAExtendedUIPluginAction<Sales>{
		private final Sales selected;

		public SendSalesDocumentToPrinterAction(String name, Sales selected) {
			super(name, "print32.png");
			this.selected = selected;
		}
		
		@Override
		public void performAction(NiceDialogInteractionManager<Sales> ops) {
			new LoadReceiptModelForSalesAction(selected).performAction(ops);
		}
	}
	
	// Opens the journal for one sale in a trial-balance panel configured with the sale's cart
	// number as both its title and its key.
	@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = {"ADMIN_can_access_sales_reports"})
	public static class DisplayJournalLogsForSalesAction extends HAExtendedUIPluginAction{
		private final Sales selected;

		public DisplayJournalLogsForSalesAction(String name, String iconRes, Sales selected) {
			super(name, iconRes);
			this.selected = selected;
		}
		
		@Override
		public void performAction(final NiceDialogInteractionManager ops) {
			TrialBalanceAccountPanel tBalance = new TrialBalanceAccountPanel();
			tBalance.configure(L.say("#1", selected.getCartNumber()), selected.getCartNumber());
			ops.viewDataBeforeContinue(tBalance, 940, 700, false);
			Global.log(this, "Table Openng");
		}
	}
	
}
