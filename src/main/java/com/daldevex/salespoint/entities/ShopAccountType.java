package com.daldevex.salespoint.entities;

import java.util.EnumSet;

/**
 * Chart of account types. The leading digit of accountId follows the groups below: 1 asset, 2
 * liability, 3 equity, 4 revenue, 5 expense or cost of goods, 7 info. ShopAccountChart.accountType
 * stores these constants by ordinal, so new constants go at the end and existing ones must keep
 * their position.
 */
public enum ShopAccountType {
	//Tips: Debit = ( -); Credit = ( +)
	// REVENUE ACCOUNTS 40x Budget are ( -)Credits; (+)Debit for reversal
	SALES_ACCOUNT("4001","Sales",1,"",AccountClass.REVENUE),//Revenue/+ SALE AMOUNT - VAT
	
	INTEREST_REVENUE_ACCOUNT("4002","Interest Received",42,"",AccountClass.REVENUE),
	
	DISCOUNTS("4003","Sales Loaylty Discounts",52,"",AccountClass.REVENUE),
	
	ORDERS_ACCOUNT("4004","Purchase Orders",62,"",AccountClass.REVENUE),
	
	INVOICE("4005","Invoices",4,"",AccountClass.REVENUE),
	
	INCOME_ACCOUNT("4006","Revenue Account",52,"",AccountClass.REVENUE),
	
	//Assets
	CASH_ACCOUNT("1001","Cash",2,"",AccountClass.ASSET),//Cash In Hand =  TAKINGS - Transaction Cash
	BANK_ACCOUNT("1002","Bank Account",3,"",AccountClass.ASSET),//BANK Balance // PAYMENTS - Non cash
	DOLLAR_ACCOUNT("1003","Foreign Currency Account",15,"",AccountClass.ASSET),//$ Balance
	INVENTORY_ACCOUNT("1004","Finished Goods Inventory",4,"",AccountClass.ASSET),//stock value (cost price)
	BRANCH_INVENTORY("1005","Inventory in Other Branches",5,"",AccountClass.ASSET),
	VAT_REBATE("1006","VAT Receivable ",6,"",AccountClass.ASSET),
	LOAN_RECEIVABLE("1007","Loan Receivable",25,"",AccountClass.ASSET),
	ACCOUNT_RECEIVABLE("1008","Account Receivable",7,"",AccountClass.ASSET),
	PPE_ACCOUNT("1009","Plants, Property and Equipment",14,"",AccountClass.ASSET),
	PREPAID_EXPENSES("1010","Prepaid Expense Account",19,"",AccountClass.ASSET),
	PETTY_CASH_ACCOUNT("1011","Petty Cash",4,"",AccountClass.ASSET),
	MM_ACCOUNT("1012","Mobile Money",3,"",AccountClass.ASSET),//Mobile Paym't Balance = Mobile payment
	
	//====== Manufacturer's inventory inidicators - value by avg cost price
	RAW_MATERIAL("1014","Raw Materials",4,"",AccountClass.ASSET),//(-)Debit Increased Raw Material Inventory & (+)Credit Reduced Raw Material Inventory
	WIP_INVENTORY("1015","Work-In-Progress Inventory",4,"",AccountClass.ASSET),///(-)Debit Increased WIP Inventory & (+)Credit Reduced WIP Inventory during Period
	SUPPLIES_RECEIVABLE("1016","Supplier Wallet Account",4,"",AccountClass.ASSET),
	
	
	//Liabilities  (-)CREDIT
	ACCOUNT_PAYABLE("2001","Account Payable",8,"",AccountClass.LIABILITY),// Credit balance (+)
	VAT_PAYABLE("2002","VAT Payable",9,"",AccountClass.LIABILITY),// Credit Balance (+) on sale/VAT charged to Customer
	CUSTOMER_CASH_ACCOUNT("2003","Customer Credit Note",10,"",AccountClass.LIABILITY),//Balance Refundable to Customer (Credited via refunds & goods difference vs invoice) 
	
	CUSTOMER_WALLET_ACCOUNT("2015","Online Wallet",10,"",AccountClass.LIABILITY),//Balance Refundable to Customer (Credited via refunds & goods difference vs invoice) 
	
	SALARY_PAYABLE("2004","Salary Payable",11,"",AccountClass.LIABILITY),
	SUPPLIER_ACCOUNT("2005","Supplier Account",12,"",AccountClass.LIABILITY),
	LOAN_ACCOUNT("2006","Long Term Debt",18,"",AccountClass.LIABILITY),// Long term debt (+)
	LOAN_CURRENT_ACCOUNT("2007","Current Portion Of Debt",18,"",AccountClass.LIABILITY),// Current Portion
	LOAN_SHORT_TERM("2008","Other Short Term Loans",18,"",AccountClass.LIABILITY),//Short term loans e. g Cheque overdraft etc
	
	STAFF_ACCOUNT("2009","Staff Rewards",15,"",AccountClass.LIABILITY),
	/**
	 * The four-argument constructor gives cardinalIndex 30, as it also does for
	 * DEPRECIATION_ACCOUNT and INTEREST_EXPENSE.
	 */
	INTEREST_PAYABLE("2010","Interest Payable","",AccountClass.LIABILITY),
	TAX_PAYABLE("2011","Tax Payable",19,"",AccountClass.LIABILITY),
	INVOICE_PAID_UNDELIVERED("2012","Invoice Deposits",19,"",AccountClass.LIABILITY),// Initial payments on Undelivered invoiced goods
	DIVIDEND_PAYABLE("2013","Dividends Payable",20,"",AccountClass.LIABILITY),
	P_L_STATEMENT("2014","Profit & Loss",50,"",AccountClass.LIABILITY),//Income to Owner/Shop
	
	//EQUITY
	OWNER_EQUITY("3001","Owners Equity (Paid In)",43,"",AccountClass.EQUITY),
	
	/**
	 * Shares "3001" with OWNER_EQUITY. getById("3001") always returns OWNER_EQUITY because it is
	 * declared first.
	 */
	RETAINED_EARNING("3001","Retained Earnings",43,"",AccountClass.EQUITY),// Cummulative earnings from previous Year(s)/Period(s)
	EQUITY_COMMON_ACCOUNT("3002","Common Stock",43,"",AccountClass.EQUITY),
	EQUITY_PREFFERED_ACCOUNT("3003","Preferred Stock",43,"",AccountClass.EQUITY),
	
	//Expenses
	PETTY_EXPENSES("5010","Petty Expenses",13,"",AccountClass.EXPENSES),//(-)Debit in Cash Flow
	RUNNING_EXPENSE("5001","Expenses",13,"",AccountClass.EXPENSES),// (-)Debit Running Expenses
	
	
	
	
	//COST of Goods Sold
	COST_OF_GOODS_ACCOUNT("5002","Cost of Goods Sold",13,"",AccountClass.COG),//(-)Debit Decreases in POS Sales price
	COST_OF_GOODS_WASTED_ACCOUNT("5003","Cost of Non-Sold Goods",14,"",AccountClass.COG),//BUDGETTED ACCOUNT (-) Debit for Stock Adjustments - Spoilage, Defects, Theft/Waste
	/**
	 * "5008" is also used by COST_OF_GOODS_RENTED_ACCOUNT and INCOME_TAX_EXPENSE. getById("5008")
	 * returns this constant, as it is declared first.
	 */
	COST_OF_RAW_MATERIALS_ACCOUNT("5008","Cost of Raw Materials",14,"",AccountClass.COG),
	
	
	VAT_EXPENSE("5004","VAT Expense",9,"",AccountClass.EXPENSES),
	DEPRECIATION_ACCOUNT("5005","Depreciation","",AccountClass.EXPENSES),
	INTEREST_EXPENSE("5006","Interest Expense","",AccountClass.EXPENSES),
	ADMINSTRATIVE_EXPENSE("5007","Administrative",13,"",AccountClass.EXPENSES),
	COST_OF_GOODS_RENTED_ACCOUNT("5008","Cost of Rented Goods",14,"",AccountClass.COG),//BUDGETTED ACCOUNT
	INCOME_TAX_EXPENSE("5008","Income Tax Expense",20,"",AccountClass.EXPENSES),
	SALARY_EXPENSE("5009","Salary Expense",70,"",AccountClass.EXPENSES),
	
	RESERVED_INVENTORY("1013","Reserved/Layaways",5,"",AccountClass.ASSET),//(-) Debit of snapshots of stock commited to orders/reservatons by customers
	
	/**
	 * Shares "5010" with PETTY_EXPENSES, which is what getById("5010") returns.
	 */
	REWARDS_EXPENSE("5010","Loyalty Credit Expense",70,"",AccountClass.EXPENSES),//(-) Budget for rewarded cash vouchers
	ADJUST_INVENTORY("1017","Inventory Adjustments",5,"",AccountClass.ASSET),
	POS_ACCOUNT("1018","Point-of-Sale Terminal Account",24,"",AccountClass.ASSET),
	
	// (-)Debit Decrease on payables & (+) Credit Increase on payables
	ADJUST_PAYABLES("2034","Payable Adjustments",8,"",AccountClass.LIABILITY),
	
	OTHERS("7007","Others",55,"",AccountClass.INFO);
	private final String accountId;
	private String describeInfo;
	/**
	 * Not unique: several constants share 4, 13, 14 or 18, so this value cannot identify a
	 * constant.
	 */
	private final int cardinalIndex;
	private String accountNoSuffix;
	private AccountClass accClass;
	

	/**
	 * This constructor and the two- and three-argument ones leave accClass null. A constant built
	 * with any of them would make getAccountsByClass throw NullPointerException. This one also
	 * uses name() as the description.
	 */
	private ShopAccountType(String accountId){
		this.accountId=accountId;
		this.describeInfo=this.name();
		cardinalIndex=30;
	}
	private ShopAccountType(String accountId,String describeInfo,int cardinalIndex){
		this.accountId=accountId;
		this.describeInfo=describeInfo;
		this.cardinalIndex=cardinalIndex;
	}
	
	private ShopAccountType(String accountId,String describeInfo,String accountNoSuffix,AccountClass accClass){
		this.accountId=accountId;
		this.describeInfo=describeInfo;
		this.accountNoSuffix = accountNoSuffix;
		this.accClass=accClass;
		cardinalIndex=30;
	}
	
	private ShopAccountType(String accountId,String describeInfo,int cardinalIndex, String accountNoSuffix,AccountClass accClass){
		this.accountId=accountId;
		this.describeInfo=describeInfo;
		this.cardinalIndex=cardinalIndex;
		this.accountNoSuffix = accountNoSuffix;
		this.accClass=accClass;
	}
	
	private ShopAccountType(String accountId,String describeInfo){
		this.accountId=accountId;
		this.describeInfo=describeInfo;
		this.cardinalIndex=30;
	}

	/**
	 * @return the describeInfo
	 */
	public String getDescribeInfo() {
		return describeInfo;
	}

	
	/**
	 * @return the accClass
	 */
	public AccountClass getAccClass() {
		return accClass;
	}

	/**
	 * @param describeInfo the describeInfo to set
	 */
	public void setInfo(String describeInfo) {
		// Changes the shared constant for the whole JVM, and every later toString() shows the new
		// text. Nothing is persisted.
		this.describeInfo = describeInfo;
	}
	
	/**
	 * @param accClass the accClass to set
	 */
	public void setAccClass(AccountClass accClass) {
		// Changes the class seen by every user of this constant and by getAccountsByClass. Null
		// here would make that method throw.
		this.accClass = accClass;
	}
	
	/**
	 * @return the cardinalIndex
	 */
	public int getCardinalIndex() {
		return cardinalIndex;
	}

	/**
	 * Returns the description, not name(). Stored headers use name(), so editing descriptions
	 * leaves stored data intact.
	 */
	public String toString(){
		return getDescribeInfo();
	}

	public String getAccountNoSuffix() {
		return accountNoSuffix;
	}

	public void setAccountNoSuffix(String accountNo) {
		this.accountNoSuffix = accountNo;
	}
	/**
	 * @return All Applicable Enum
	 */
	public static EnumSet<ShopAccountType> getAsEnum(){
		// Holds every constant, and iterating the set follows declaration order.
		EnumSet<ShopAccountType> accountSet= EnumSet.allOf(ShopAccountType.class);
		for(ShopAccountType shopAccountType:values()){
			accountSet.add(shopAccountType);
		}
		
		return accountSet;
	}
	
	/**
	 * @return All Applicable Enum by Class
	 */
	public static EnumSet<ShopAccountType> getAccountsByClass(AccountClass accClass){
		EnumSet<ShopAccountType> accountSet= EnumSet.noneOf(ShopAccountType.class);
		for(ShopAccountType shopAccountType:values()){
			// Every constant must have accClass set. A null argument matches nothing and yields an
			// empty set.
			if(shopAccountType.getAccClass().equals(accClass))
			accountSet.add(shopAccountType);
		}
		
		return accountSet;
	}
	
	public static ShopAccountType getById(String id){
		ShopAccountType[] stypes=values();
		for(ShopAccountType shopAccountType: stypes){
			// The match ignores case. Codes shared by several constants resolve to the first
			// declared, and a null or unknown id returns null.
			if(shopAccountType.getAccountId().equalsIgnoreCase(id))return shopAccountType;
		}
		
		return null;
	}
	
	public String getAccountId() {
		return accountId;
	}

	
}
