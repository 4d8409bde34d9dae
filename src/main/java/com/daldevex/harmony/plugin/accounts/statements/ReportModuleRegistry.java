/*
 * Holds a single shared catalogue of report modules and also acts as a Swing combo-box model over
 * that catalogue. The constructor runs once, when the class initialises, and builds the full
 * ordered list: fixed modules, one per FAST-enabled payment terminal, a module that depends on
 * subscription state, and, for classic accounts only, modules for banks, gift cards, cashflow,
 * suppliers and stock. It then indexes the list by report key. The other list methods build new
 * module instances on every call for defaults, suppliers, staff and cashless payments. loadTweak
 * resolves a saved id to a module and falls back to a general info module when nothing matches.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.plugin.accounts.sales.CashByCashierReportModule;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.PaymentTermConfig;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.PurchasesInvoiceReporttModule;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.SupplierReorderInventoryReportModelEngine;
import com.daldevex.salespoint.inventory.suppliers.ListSupplierOperation;
import com.daldevex.salespoint.operations.accounts.ListLodgementBankAccountsOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.ListPaymentTerminalSettingsOperation;
import com.daldevex.salespoint.operations.store.ListUserKeysOperation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;

public class ReportModuleRegistry extends DefaultComboBoxModel {
	/**
	 * Ordered list behind the combo-box model and loadTweak; addModule can append to it after
	 * construction.
	 */
	private List<ReportingModule> modules = new ArrayList<ReportingModule>();
	/**
	 * Key index filled only in the constructor. When two modules share a key, the later one
	 * overwrites the earlier.
	 */
	private Map<String, ReportingModule> modulesMap = new HashMap<String, ReportingModule>();
	private String iName;
	
	/**
	 * Created eagerly, so the constructor's database operations and UIContext checks run once,
	 * when the class is first used, and are not re-evaluated later.
	 */
	private final static ReportModuleRegistry INSTANCE=new ReportModuleRegistry();

	private ReportModuleRegistry() {
		
		//indicative of default modules implemented
		modules.add(new GeneralInfoReportModule());
                modules.add(new ProductAggregateReportModule()); 
                modules.add(new UniqueProductAggregateReportModule());
                modules.add(new DetailsOfAggregatePaymentReportModule());
                modules.add(new PaymentsByCashierReportModule());
                modules.add(new PaymentReportModule());
                modules.add(new SalesInvoiceReportModule());
                modules.add(new DetailsOfBankPaymentsModule());
                modules.add(new ProductCategoryAgregateReport());
                modules.add(new SalesByCashierReportGroup());
                modules.add(new SalesByAttendantsReportGroup());
                modules.add(new CashByCashierReportModule());
                modules.add(new ReturnPaymentsByCashierReportModule());
                modules.add(new CardPaymentsReportModule());
                //register fast pay modules if found
                List<PaymentTermConfig> settings = new ArrayList<PaymentTermConfig>(new ListPaymentTerminalSettingsOperation.ListFASTEnabledPaymentTerminalSettingsOperation().operate());
                for (PaymentTermConfig setting : settings) {
                    modules.add(new CardTerminalPaymentsReportModule(setting));
                }         
                modules.add(new CardsTerminalReportModule());
                modules.add(new ShortagesByCashierReportModule());		
                modules.add(new CustomerReportModule());
                modules.add(new CustomerWalletReportModule());
                modules.add(new CustomerLoyaltyEntriesReportModule());
                modules.add(new CustomerWalletEntriesReportModule());
                modules.add(new CustomerSalesReportModule());
                modules.add(new CashFlowFromCashierReportModule()); 
                modules.add(new DetailsOfBankAccountsReportModule());
                modules.add(new BestCustomerByTransactionsModule()); 
                modules.add(new BestCustomerByGrossModule());
                modules.add(new DetailsOfIOUAggregatePaymentReportModule()); 
		modules.add(new DetailsOfSoldItemsReportModule());
                modules.add(new DetailsOfSoldItemsExtraReportModule());
		modules.add(new CashierCartViewModule());
                modules.add(new CancelledCashierCartViewModule());
                modules.add(new CartCancellationReportModule());
		modules.add(new DetailsOfPaymentsReportModule());
                modules.add(new CashReportModule());
                modules.add(new PendingInvoicesReportModule()); 
                modules.add(new PendingOrdersReportModule());
		modules.add(new AddedInventoryReportModule());
                modules.add(new MovementReportModule());
                modules.add(new MovementAllStockReportModule());
                modules.add(new TransfersMovementReportModule());
                modules.add(new StockTransferMovementReportModule());
		modules.add(new QueuedInventoryReportModule());
		modules.add(new QueuedOperationLogsReportModule()); 
		modules.add(new WastageReportModule());	
		modules.add(new MisalignedStockReportModule());	
                modules.add(new WastageDetailsReportModule());
                modules.add(new DeletedStockDetailsReportModule());			
                modules.add(new CustomerDebtProfileReportModule());
                modules.add(new StockPerformanceReportModule());
                modules.add(new StockPerformanceReportModule.StockSlowestPerformanceReportModule());
                modules.add(new StockPerformanceReportModule.StockHighestGrossingReportModule());
                modules.add(new StockPerformanceReportModule.StockHighestProfitGrossingReportModule());
                modules.add(new StockPerformanceReportModule.StockLowestProfitGrossingReportModule());
                modules.add(new InventoryBasicAuditReportModule());
		modules.add(new ExpensesReportModule());  
		// Added only while the subscription check reports not passed.
		if(!UIContext.get().isSubscriptionPassed())
		modules.add(new SageUpdateAggregateReportModule());
		
				
            
		// Everything in this block is registered only for classic accounts.
		if(UIContext.get().isClassicAccount()){			
			List<BankAccount> banks = new ListLodgementBankAccountsOperation.ListBankOnlyAccountsOperation().operate();
			for(BankAccount bank : banks){
				// Inactive bank accounts get no reconciliation module.
				if(bank.getActive()) modules.add(new BankReconciliationReportModule(bank));
			}
			modules.add(new SalesDueInvoiceReportModule()); 
			modules.add(new RawMaterialsReportModule());
                        modules.add(new GeneratedGiftCardsReportModule());
			modules.add(new UsedGiftCardsReportModule());
			modules.add(new GeneratedPromoCodesReportModule());
                        modules.add(new PurchasesInvoiceReporttModule());
			// Three instances that differ only in their period string, one each for day, week and
			// month.
			modules.add(new CashflowReportModule( "Day"));
			modules.add(new CashflowReportModule( "Week"));
			modules.add(new CashflowReportModule( "Month"));
			modules.add(new SupplierPaymentsReportModule( "Day"));
			modules.add(new SupplierPaymentsReportModule( "Week"));
			modules.add(new SupplierPaymentsReportModule( "Month"));
			modules.add(new SupplierPayableReportModule());
			modules.add(new SupplierReturnsReportModule()); 
                        modules.add(new ExpiringStockReportModule()); 
		        modules.add(new ExpiredStockReportModule()); 
                        modules.add(new LowStockReportModule());
                        // A second low stock module, driven by the supplier reorder engine.
                        modules.add(new LowStockReportModule(new SupplierReorderInventoryReportModelEngine())); 
                        modules.add(new LoyaltyPointsByCashierReportModule());
		}
		modules.add(new VATPayableReportModule());
                modules.add(new BasicIncomeStatementReportModule());
		// The index is built after all conditional additions so that every module above can be
		// found by key.
		for (ReportingModule module : modules) {
			modulesMap.put(module.getReportKey(), module);
		}
		
		// Added after indexing, so it is reachable by position and through loadTweak but getModule
		// returns null for its key.
		modules.add(new DailyEmailReportsListModule());
		
	}
	/**
	 * Returns null for unknown keys and for modules that were never indexed.
	 */
	public ReportingModule getModule(String id){
		return modulesMap.get(id);
	}
	/**
	 * Builds seven new module instances on each call; nothing is shared with the registered list.
	 */
	public List<ReportingModule> getModulesForBasicUser(){
		List<ReportingModule> result=new ArrayList<ReportingModule>(); 
		result.add(new GeneralInfoReportModule());
                result.add(new SalesInvoiceReportModule());
                result.add(new DetailsOfSoldItemsReportModule());
                result.add(new DetailsOfPaymentsReportModule());
                result.add(new ProductAggregateReportModule());
                result.add(new UniqueProductAggregateReportModule());
		result.add(new PaymentReportModule());
		return result;
	}
	/**
	 * Unlike the constructor, this uses every terminal setting, not only FAST-enabled ones.
	 * PaymentsByCashier and CashFlowFromCashier are each added twice.
	 */
	public List<ReportingModule> getDefaultModulesForAdminUser(){
            List<ReportingModule> result=new ArrayList<ReportingModule>(); 
            //indicative of default modules implemented
		result.add(new GeneralInfoReportModule());
                result.add(new SalesInvoiceReportModule());
                result.add(new DetailsOfSoldItemsReportModule());
                result.add(new DetailsOfSoldItemsExtraReportModule());
                result.add(new DetailsOfPaymentsReportModule());
                result.add(new ProductAggregateReportModule());
                result.add(new UniqueProductAggregateReportModule());
                result.add(new PaymentReportModule());
                    result.add(new SalesByCashierReportGroup());
		result.add(new PaymentsByCashierReportModule());
                result.add(new CashFlowFromCashierReportModule());   
                 result.add(new SalesByAttendantsReportGroup());   
                result.add(new GeneraSalesByCategoryReportModule());   
                result.add(new CardPaymentsReportModule());
                //register fast pay modules if found
                List<PaymentTermConfig> settings = new ArrayList<PaymentTermConfig>(new ListPaymentTerminalSettingsOperation().operate());
                for (PaymentTermConfig setting : settings) {
                    result.add(new CardTerminalPaymentsReportModule(setting));
                }  
                result.add(new CustomerReportModule());
                result.add(new CustomerWalletReportModule());
                result.add(new CustomerLoyaltyEntriesReportModule());
                result.add(new CustomerWalletEntriesReportModule());
                result.add(new CustomerSalesReportModule());
                result.add(new PaymentsByCashierReportModule());
                result.add(new CashFlowFromCashierReportModule());
                result.add(new DetailsOfBankAccountsReportModule());
                result.add(new SalesDueInvoiceReportModule()); 
		return result;
	}
	
	/**
	 * Returns one product aggregate module per supplier, in the order the supplier list operation
	 * returns them.
	 */
	public List<ReportingModule> getSupplierReports(boolean basic){
		List<ReportingModule> result = new ArrayList<ReportingModule>();
		List<Supplier> suppliers = new ListSupplierOperation().operate();

		for(Supplier supplier:suppliers){
			result.add(new ProductAggregateReportForSupplierModule(supplier));
		}

		return result;
	}
	
	public List<ReportingModule> getInventoryItemReportDrill(ShopItemView item){
		List<ReportingModule> result = new ArrayList<ReportingModule>();
		return result;
	}
	
	/**
	 * One staff products module per user from the user list operation.
	 */
	public List<ReportingModule> getStaffMaterialReports(boolean basic){
		List<ReportingModule> result = new ArrayList<ReportingModule>();
		List<UserKeys> users = new ListUserKeysOperation().operate();
		for(UserKeys user:users){
			result.add(new StaffProductsManagementReportModule(user));
		}
		
		return result;
	}
	/**
	 * The result lists all track modules first, then all terminal modules for the same settings,
	 * then one reconciliation module per active bank account.
	 */
	public List<ReportingModule> getCashlessPaymentsReports(boolean all){
		List<ReportingModule> result = new ArrayList<ReportingModule>();
		List<PaymentTermConfig> settings = new ArrayList<PaymentTermConfig>(new ListPaymentTerminalSettingsOperation().operate());
		for (PaymentTermConfig setting : settings) {
                    result.add(new CardPaymentsTracksReportModule(setting));
                }  
		for (PaymentTermConfig setting : settings) {
                    result.add(new CardTerminalPaymentsReportModule(setting));
                }  
		
		List<BankAccount> banks = new ListLodgementBankAccountsOperation.ListBankOnlyAccountsOperation().operate();
		for(BankAccount bank : banks){
			if(bank.getActive()) result.add(new BankReconciliationReportModule(bank));
		}
			
                     
		return result;
	}
	
	/**
	 * Basic mode gives three modules; otherwise ten, including purchases, stock and income
	 * statement reports. The dispatcher uses this set when no module list is saved.
	 */
	public List<ReportingModule> getDefaultModulesForEmailAdminUser(boolean basic){
		List<ReportingModule> result=new ArrayList<ReportingModule>(); 
		if(basic){
			//indicative of default modules implemented
			result.add(new GeneralInfoReportModule());
			result.add(new ProductAggregateForAdminReportModule());  
			result.add(new SalesByCashierReportGroup());
			

		}else{
			//do full spell
			result.add(new GeneralInfoReportModule());
			result.add(new ProductAggregateForAdminReportModule());  
			result.add(new PaymentReportModule());
			result.add(new SalesByCashierReportGroup());
			result.add(new PurchasesInvoiceReporttModule()); 	
			result.add(new PaymentsByCashierReportModule());
			result.add(new CashFlowFromCashierReportModule());  
                        result.add(new ExpiredStockReportModule());
                        result.add(new LowStockReportModule());
                        result.add(new BasicIncomeStatementReportModule());
		}
		return result;
	}

	/**
	 * Returns the single eagerly created instance.
	 */
	public static ReportModuleRegistry get() {
		return INSTANCE ;
	}

	public String getIName() {
		return iName;
	}

	public void setIName(String iName) {
		this.iName = iName;
	}
	
	
	/**
	 * Appends to the list only, so the module is reachable through loadTweak and by position but
	 * not through getModule.
	 */
	public void addModule(ReportingModule module){
		modules.add(module);
	}

	

	/**
	 * Returns the live backing list, so changes made by callers affect the combo model and
	 * loadTweak.
	 */
	public List<ReportingModule> getModulesInfo() {
		return modules;
	}
	
	/**
	 * Keys in list order, including modules that are not indexed.
	 */
	public List<String> getSearchesInfoIds(){
		List<String> idslist = new ArrayList<String>();
		for (ReportingModule module : modules) {
			idslist.add(module.getReportKey());
		}
		return idslist;
	}

	
	/**
	 * Linear search in list order that returns the first module whose key equals typeId. A null or
	 * unmatched id returns a new GeneralInfoReportModule rather than a registered instance.
	 */
	public ReportingModule loadTweak(String typeId){
		int index=0;
		for (ReportingModule module : modules) {
			index++;
			if(module.getReportKey().equals(typeId)){
				return module;
			}
		}
		return  new GeneralInfoReportModule(); 
	}
	
	 



	/**
	 * Combo-box access reads the module list instead of the superclass storage; an index outside 0
	 * to size minus 1 throws.
	 */
	@Override
	public Object getElementAt(int index) {
		return modules.get(index);
	}

	@Override
	public int getIndexOf(Object anObject) {
		// Matching uses the modules' equals.
		return modules.indexOf(anObject);
	}

	@Override
	public int getSize() {
		return modules.size();
	}
}
