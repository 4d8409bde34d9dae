package com.daldevex.harmony.processplugs.automanager.wrappers;

import com.daldevex.harmony.processplugs.datasync.ItemStateSyncList;
import com.daldevex.harmony.processplugs.hamarketplace.StoreMobileCart;
import com.daldevex.harmony.processplugs.hamarketplace.StoreMobileCartItem;
import com.daldevex.salespoint.entities.CloudCommand;
import com.daldevex.salespoint.gui.desktop.inventory.categories.StoreInventoryCategory;

import java.util.List;

/**
 * A plain holder with one slot for a single record and one slot for a list of records, per record
 * kind. There is no constructor, validation or logic, so any mix of slots can be filled at once
 * and nothing ties a single slot to its list.
 */
public class HarmonySyncCloudObject {

	
	/**
	 * Every field starts as null and stays null until its setter is called, so callers must
	 * null-check any slot they read, lists included. An absent list is null, not empty.
	 */
	private BankAccountWrapper bankAccounts;
	private List<BankAccountWrapper> bankAccountsList;
	private AccountsPackWrapper accounts;
	private List<AccountsPackWrapper> accountsRecordList;
	private CustomerBonusDataWrapper customerBonus;
	private List<CustomerBonusDataWrapper> customerBonusList;
	private CustomerWalletDataWrapper customerWallet;
	private List<CustomerWalletDataWrapper> customerWalletList;
	private StoreGiftCardWrapper giftCard;
	private List<StoreGiftCardWrapper> giftCardList;
	private ExpenseAccountTypeWrapper expenseAccount;
	private List<ExpenseAccountTypeWrapper> expenseAccountList;
	private ExpenseDataWrapper expense;
	private List<ExpenseDataWrapper> expenseList;
	private InventoryItemWrapper inventory;
	private List<InventoryItemWrapper> inventoryList;
	private ShopItemFlowWrapper inventoryFlow;
	private List<ShopItemFlowWrapper> inventoryFlowList;
	private InventoryPricesWrapper inventoryPrice;
	private List<InventoryPricesWrapper> inventoryPriceList;
	private StoreInventoryCategoryWrapper inventoryCategory;
	private List<StoreInventoryCategoryWrapper> inventoryCategoryList;
	/**
	 * This pair holds the StoreInventoryCategory entity itself. The inventoryCategory pair above
	 * holds StoreInventoryCategoryWrapper. Nothing here converts between the two, so filling one
	 * leaves the other as it was.
	 */
	private StoreInventoryCategory category;
	private List<StoreInventoryCategory> categoryList;
	private StoreCapitalDataWrapper capitalRecord;
	private List<StoreCapitalDataWrapper> capitalRecordList;
	private StoreIntel intel;
	private List<StoreIntel> intelList;
	private ShopIncomeAccountWrapper incomeAccount;
	private List<ShopIncomeAccountWrapper> incomeAccountList;
	private ShopSettingsWrapper setting;
	private List<ShopSettingsWrapper> settingList;
	private StaffWrapper staffAccount;
	private List<StaffWrapper> staffAccountList;
	private StaffRolesObjectWrapper staffRoles;
	private List<StaffRolesObjectWrapper> staffRolesList;
	private StoreOrderWrapper storeOrder;
	private List<StoreOrderWrapper> storeOrderList;
	private StoreOrderItemWrapper storeOrderItem;
	private List<StoreOrderItemWrapper> storeOrderItemList;
	private StorePurchaseOrderWrapper storePurchase;
	private List<StorePurchaseOrderWrapper> storePurchaseList;
	private PurchaseItemWrapper storePurchaseItem;
	private List<PurchaseItemWrapper> storePurchaseItemList;
	private StoreTransferOrderWrapper storeTransfer;
	private List<StoreTransferOrderWrapper> storeTransferList;
	private TrialBalanceWrapperObject trialBal;
	private List<TrialBalanceWrapperObject> trialBalList;
	/**
	 * The sync, cart, cart item and cloud command slots hold their imported types directly rather
	 * than a wrapper from this package.
	 */
	private ItemStateSyncList syncInfo;
	private List<ItemStateSyncList> syncInfoList;
	private StoreMobileCart cartOrder;
	private List<StoreMobileCart> cartOrderList;
	private StoreMobileCartItem cartOrderItem;
	private List<StoreMobileCartItem> cartOrderItemList;
	/**
	 * The single command and the command list are independent fields. Setting the list does not
	 * set the single command, and the reverse is also true.
	 */
	private CloudCommand cloudCommand;
	private List<CloudCommand> cloudCommandList;
	private CustomerDataWrapper customer;
	private List<CustomerDataWrapper> customerList;
	private InvoiceInfoWrapper invoice;
	private List<InvoiceInfoWrapper> invoiceList;
	private InvoiceElementWrapper invoiceItem;
	private List<InvoiceElementWrapper> invoiceItemList;
	private PaymentInfoWrapper paymentInfo;
	private List<PaymentInfoWrapper> paymentInfoList;
	private SalesDetailReportWrapper salesDetailReport;
	private List<SalesDetailReportWrapper> salesDetailReportList;
	/**
	 * The accessors below carry the field name as spelled, so the bean property for the list is
	 * salesInvoicetList. Renaming the field or the methods changes the property name that any
	 * name-based reader sees.
	 */
	private  ShopSalesWrapper salesInvoice;
	private List<ShopSalesWrapper> salesInvoicetList;
	private SupplierWrapper supplier;
	private List<SupplierWrapper> supplierList;
	
	
	
	/**
	 * @return the bankAccounts
	 */
	public BankAccountWrapper getBankAccounts() {
		// Returns the stored reference as is. The getters never build a default, so a slot that
		// was never set reads back as null.
		return bankAccounts;
	}
	/**
	 * @param bankAccounts the bankAccounts to set
	 */
	public void setBankAccounts(BankAccountWrapper bankAccounts) {
		// Stores the reference passed in, with no copy and no null check. Passing null clears the
		// slot, and later changes to the argument object show through this holder.
		this.bankAccounts = bankAccounts;
	}
	/**
	 * @return the bankAccountsList
	 */
	public List<BankAccountWrapper> getBankAccountsList() {
		// Hands back the same list instance that was set. Adding to or removing from the returned
		// list changes what this holder contains.
		return bankAccountsList;
	}
	/**
	 * @param bankAccountsList the bankAccountsList to set
	 */
	public void setBankAccountsList(List<BankAccountWrapper> bankAccountsList) {
		// Keeps the caller's list itself, not a copy. The caller and this holder then share one
		// list, and an unmodifiable list stays unmodifiable here.
		this.bankAccountsList = bankAccountsList;
	}
	/**
	 * @return the accounts
	 */
	public AccountsPackWrapper getAccounts() {
		return accounts;
	}
	/**
	 * @param accounts the accounts to set
	 */
	public void setAccounts(AccountsPackWrapper accounts) {
		this.accounts = accounts;
	}
	/**
	 * @return the accountsRecordList
	 */
	public List<AccountsPackWrapper> getAccountsRecordList() {
		return accountsRecordList;
	}
	/**
	 * @param accountsRecordList the accountsRecordList to set
	 */
	public void setAccountsRecordList(List<AccountsPackWrapper> accountsRecordList) {
		this.accountsRecordList = accountsRecordList;
	}
	/**
	 * @return the customerBonus
	 */
	public CustomerBonusDataWrapper getCustomerBonus() {
		return customerBonus;
	}
	/**
	 * @param customerBonus the customerBonus to set
	 */
	public void setCustomerBonus(CustomerBonusDataWrapper customerBonus) {
		this.customerBonus = customerBonus;
	}
	/**
	 * @return the customerBonusList
	 */
	public List<CustomerBonusDataWrapper> getCustomerBonusList() {
		return customerBonusList;
	}
	/**
	 * @param customerBonusList the customerBonusList to set
	 */
	public void setCustomerBonusList(List<CustomerBonusDataWrapper> customerBonusList) {
		this.customerBonusList = customerBonusList;
	}
	/**
	 * @return the customerWallet
	 */
	public CustomerWalletDataWrapper getCustomerWallet() {
		return customerWallet;
	}
	/**
	 * @param customerWallet the customerWallet to set
	 */
	public void setCustomerWallet(CustomerWalletDataWrapper customerWallet) {
		this.customerWallet = customerWallet;
	}
	/**
	 * @return the customerWalletList
	 */
	public List<CustomerWalletDataWrapper> getCustomerWalletList() {
		return customerWalletList;
	}
	/**
	 * @param customerWalletList the customerWalletList to set
	 */
	public void setCustomerWalletList(List<CustomerWalletDataWrapper> customerWalletList) {
		this.customerWalletList = customerWalletList;
	}
	/**
	 * @return the giftCard
	 */
	public StoreGiftCardWrapper getGiftCard() {
		return giftCard;
	}
	/**
	 * @param giftCard the giftCard to set
	 */
	public void setGiftCard(StoreGiftCardWrapper giftCard) {
		this.giftCard = giftCard;
	}
	/**
	 * @return the giftCardList
	 */
	public List<StoreGiftCardWrapper> getGiftCardList() {
		return giftCardList;
	}
	/**
	 * @param giftCardList the giftCardList to set
	 */
	public void setGiftCardList(List<StoreGiftCardWrapper> giftCardList) {
		this.giftCardList = giftCardList;
	}
	/**
	 * @return the expenseAccount
	 */
	public ExpenseAccountTypeWrapper getExpenseAccount() {
		return expenseAccount;
	}
	/**
	 * @param expenseAccount the expenseAccount to set
	 */
	public void setExpenseAccount(ExpenseAccountTypeWrapper expenseAccount) {
		this.expenseAccount = expenseAccount;
	}
	/**
	 * @return the expenseAccountList
	 */
	public List<ExpenseAccountTypeWrapper> getExpenseAccountList() {
		return expenseAccountList;
	}
	/**
	 * @param expenseAccountList the expenseAccountList to set
	 */
	public void setExpenseAccountList(List<ExpenseAccountTypeWrapper> expenseAccountList) {
		this.expenseAccountList = expenseAccountList;
	}
	/**
	 * @return the expense
	 */
	public ExpenseDataWrapper getExpense() {
		return expense;
	}
	/**
	 * @param expense the expense to set
	 */
	public void setExpense(ExpenseDataWrapper expense) {
		this.expense = expense;
	}
	/**
	 * @return the expenseList
	 */
	public List<ExpenseDataWrapper> getExpenseList() {
		return expenseList;
	}
	/**
	 * @param expenseList the expenseList to set
	 */
	public void setExpenseList(List<ExpenseDataWrapper> expenseList) {
		this.expenseList = expenseList;
	}
	/**
	 * @return the inventory
	 */
	public InventoryItemWrapper getInventory() {
		return inventory;
	}
	/**
	 * @param inventory the inventory to set
	 */
	public void setInventory(InventoryItemWrapper inventory) {
		this.inventory = inventory;
	}
	/**
	 * @return the inventoryList
	 */
	public List<InventoryItemWrapper> getInventoryList() {
		return inventoryList;
	}
	/**
	 * @param inventoryList the inventoryList to set
	 */
	public void setInventoryList(List<InventoryItemWrapper> inventoryList) {
		this.inventoryList = inventoryList;
	}
	/**
	 * @return the inventoryFlow
	 */
	public ShopItemFlowWrapper getInventoryFlow() {
		return inventoryFlow;
	}
	/**
	 * @param inventoryFlow the inventoryFlow to set
	 */
	public void setInventoryFlow(ShopItemFlowWrapper inventoryFlow) {
		this.inventoryFlow = inventoryFlow;
	}
	/**
	 * @return the inventoryFlowList
	 */
	public List<ShopItemFlowWrapper> getInventoryFlowList() {
		return inventoryFlowList;
	}
	/**
	 * @param inventoryFlowList the inventoryFlowList to set
	 */
	public void setInventoryFlowList(List<ShopItemFlowWrapper> inventoryFlowList) {
		this.inventoryFlowList = inventoryFlowList;
	}
	/**
	 * @return the inventoryPrice
	 */
	public InventoryPricesWrapper getInventoryPrice() {
		return inventoryPrice;
	}
	/**
	 * @param inventoryPrice the inventoryPrice to set
	 */
	public void setInventoryPrice(InventoryPricesWrapper inventoryPrice) {
		this.inventoryPrice = inventoryPrice;
	}
	/**
	 * @return the inventoryPriceList
	 */
	public List<InventoryPricesWrapper> getInventoryPriceList() {
		return inventoryPriceList;
	}
	/**
	 * @param inventoryPriceList the inventoryPriceList to set
	 */
	public void setInventoryPriceList(List<InventoryPricesWrapper> inventoryPriceList) {
		this.inventoryPriceList = inventoryPriceList;
	}
	/**
	 * @return the inventoryCategory
	 */
	public StoreInventoryCategoryWrapper getInventoryCategory() {
		return inventoryCategory;
	}
	/**
	 * @param inventoryCategory the inventoryCategory to set
	 */
	public void setInventoryCategory(StoreInventoryCategoryWrapper inventoryCategory) {
		this.inventoryCategory = inventoryCategory;
	}
	/**
	 * @return the inventoryCategoryList
	 */
	public List<StoreInventoryCategoryWrapper> getInventoryCategoryList() {
		return inventoryCategoryList;
	}
	/**
	 * @param inventoryCategoryList the inventoryCategoryList to set
	 */
	public void setInventoryCategoryList(List<StoreInventoryCategoryWrapper> inventoryCategoryList) {
		this.inventoryCategoryList = inventoryCategoryList;
	}
	/**
	 * @return the category
	 */
	public StoreInventoryCategory getCategory() {
		return category;
	}
	/**
	 * @param category the category to set
	 */
	public void setCategory(StoreInventoryCategory category) {
		this.category = category;
	}
	/**
	 * @return the categoryList
	 */
	public List<StoreInventoryCategory> getCategoryList() {
		return categoryList;
	}
	/**
	 * @param categoryList the categoryList to set
	 */
	public void setCategoryList(List<StoreInventoryCategory> categoryList) {
		this.categoryList = categoryList;
	}
	/**
	 * @return the capitalRecord
	 */
	public StoreCapitalDataWrapper getCapitalRecord() {
		return capitalRecord;
	}
	/**
	 * @param capitalRecord the capitalRecord to set
	 */
	public void setCapitalRecord(StoreCapitalDataWrapper capitalRecord) {
		this.capitalRecord = capitalRecord;
	}
	/**
	 * @return the capitalRecordList
	 */
	public List<StoreCapitalDataWrapper> getCapitalRecordList() {
		return capitalRecordList;
	}
	/**
	 * @param capitalRecordList the capitalRecordList to set
	 */
	public void setCapitalRecordList(List<StoreCapitalDataWrapper> capitalRecordList) {
		this.capitalRecordList = capitalRecordList;
	}
	/**
	 * @return the intel
	 */
	public StoreIntel getIntel() {
		return intel;
	}
	/**
	 * @param intel the intel to set
	 */
	public void setIntel(StoreIntel intel) {
		this.intel = intel;
	}
	/**
	 * @return the intelList
	 */
	public List<StoreIntel> getIntelList() {
		return intelList;
	}
	/**
	 * @param intelList the intelList to set
	 */
	public void setIntelList(List<StoreIntel> intelList) {
		this.intelList = intelList;
	}
	/**
	 * @return the incomeAccount
	 */
	public ShopIncomeAccountWrapper getIncomeAccount() {
		return incomeAccount;
	}
	/**
	 * @param incomeAccount the incomeAccount to set
	 */
	public void setIncomeAccount(ShopIncomeAccountWrapper incomeAccount) {
		this.incomeAccount = incomeAccount;
	}
	/**
	 * @return the incomeAccountList
	 */
	public List<ShopIncomeAccountWrapper> getIncomeAccountList() {
		return incomeAccountList;
	}
	/**
	 * @param incomeAccountList the incomeAccountList to set
	 */
	public void setIncomeAccountList(List<ShopIncomeAccountWrapper> incomeAccountList) {
		this.incomeAccountList = incomeAccountList;
	}
	/**
	 * @return the setting
	 */
	public ShopSettingsWrapper getSetting() {
		// The bean property is named after the accessor, setting, even though the setter's
		// parameter is named shopSettings.
		return setting;
	}
	/**
	 * @param shopSettings the setting to set
	 */
	public void setSetting(ShopSettingsWrapper shopSettings) {
		// Assigns the argument straight to setting, so this holder and the caller keep a reference
		// to the same settings object.
		this.setting = shopSettings;
	}
	/**
	 * @return the settingList
	 */
	public List<ShopSettingsWrapper> getSettingList() {
		return settingList;
	}
	/**
	 * @param shopSettings the settingList to set
	 */
	public void setSettingList(List<ShopSettingsWrapper> shopSettings) {
		// The list passed in becomes settingList without a copy. A null argument leaves
		// settingList null.
		this.settingList = shopSettings;
	}
	/**
	 * @return the staff
	 */
	public StaffWrapper getStaffAccount() {
		// The property is staffAccount, taken from the accessor names. The doc comment and the
		// parameter name use staff, but the field read and written is staffAccount.
		return staffAccount;
	}
	/**
	 * @param staff the staff to set
	 */
	public void setStaffAccount(StaffWrapper staff) {
		// Stores the reference as given. A later call replaces it, and the previous value is
		// dropped rather than merged.
		this.staffAccount = staff;
	}
	/**
	 * @return the staffAccountList
	 */
	public List<StaffWrapper> getStaffAccountList() {
		return staffAccountList;
	}
	/**
	 * @param staff the staffAccountList to set
	 */
	public void setStaffAccountList(List<StaffWrapper> staff) {
		// Replaces the whole staffAccountList reference. Items are not appended to an existing
		// list, and the single staffAccount slot is left unchanged.
		this.staffAccountList = staff;
	}
	/**
	 * @return the staffRoles
	 */
	public StaffRolesObjectWrapper getStaffRoles() {
		return staffRoles;
	}
	/**
	 * @param staffRoles the staffRoles to set
	 */
	public void setStaffRoles(StaffRolesObjectWrapper staffRoles) {
		this.staffRoles = staffRoles;
	}
	/**
	 * @return the staffRolesList
	 */
	public List<StaffRolesObjectWrapper> getStaffRolesList() {
		return staffRolesList;
	}
	/**
	 * @param staffRolesList the staffRolesList to set
	 */
	public void setStaffRolesList(List<StaffRolesObjectWrapper> staffRolesList) {
		this.staffRolesList = staffRolesList;
	}
	/**
	 * @return the storeOrder
	 */
	public StoreOrderWrapper getStoreOrder() {
		return storeOrder;
	}
	/**
	 * @param storeOrder the storeOrder to set
	 */
	public void setStoreOrder(StoreOrderWrapper storeOrder) {
		this.storeOrder = storeOrder;
	}
	/**
	 * @return the storeOrderList
	 */
	public List<StoreOrderWrapper> getStoreOrderList() {
		return storeOrderList;
	}
	/**
	 * @param storeOrderList the storeOrderList to set
	 */
	public void setStoreOrderList(List<StoreOrderWrapper> storeOrderList) {
		this.storeOrderList = storeOrderList;
	}
	/**
	 * @return the storeOrderItem
	 */
	public StoreOrderItemWrapper getStoreOrderItem() {
		return storeOrderItem;
	}
	/**
	 * @param storeOrderItem the storeOrderItem to set
	 */
	public void setStoreOrderItem(StoreOrderItemWrapper storeOrderItem) {
		this.storeOrderItem = storeOrderItem;
	}
	/**
	 * @return the storeOrderItemList
	 */
	public List<StoreOrderItemWrapper> getStoreOrderItemList() {
		return storeOrderItemList;
	}
	/**
	 * @param storeOrderItemList the storeOrderItemList to set
	 */
	public void setStoreOrderItemList(List<StoreOrderItemWrapper> storeOrderItemList) {
		this.storeOrderItemList = storeOrderItemList;
	}
	/**
	 * @return the storePurchase
	 */
	public StorePurchaseOrderWrapper getStorePurchase() {
		return storePurchase;
	}
	/**
	 * @param storePurchase the storePurchase to set
	 */
	public void setStorePurchase(StorePurchaseOrderWrapper storePurchase) {
		this.storePurchase = storePurchase;
	}
	/**
	 * @return the storePurchaseList
	 */
	public List<StorePurchaseOrderWrapper> getStorePurchaseList() {
		return storePurchaseList;
	}
	/**
	 * @param storePurchaseList the storePurchaseList to set
	 */
	public void setStorePurchaseList(List<StorePurchaseOrderWrapper> storePurchaseList) {
		this.storePurchaseList = storePurchaseList;
	}
	/**
	 * @return the storePurchaseItem
	 */
	public PurchaseItemWrapper getStorePurchaseItem() {
		return storePurchaseItem;
	}
	/**
	 * @param storePurchaseItem the storePurchaseItem to set
	 */
	public void setStorePurchaseItem(PurchaseItemWrapper storePurchaseItem) {
		this.storePurchaseItem = storePurchaseItem;
	}
	/**
	 * @return the storePurchaseItemList
	 */
	public List<PurchaseItemWrapper> getStorePurchaseItemList() {
		return storePurchaseItemList;
	}
	/**
	 * @param storePurchaseItemList the storePurchaseItemList to set
	 */
	public void setStorePurchaseItemList(List<PurchaseItemWrapper> storePurchaseItemList) {
		this.storePurchaseItemList = storePurchaseItemList;
	}
	/**
	 * @return the storeTransfer
	 */
	public StoreTransferOrderWrapper getStoreTransfer() {
		return storeTransfer;
	}
	/**
	 * @param storeTransfer the storeTransfer to set
	 */
	public void setStoreTransfer(StoreTransferOrderWrapper storeTransfer) {
		this.storeTransfer = storeTransfer;
	}
	/**
	 * @return the storeTransferList
	 */
	public List<StoreTransferOrderWrapper> getStoreTransferList() {
		return storeTransferList;
	}
	/**
	 * @param storeTransferList the storeTransferList to set
	 */
	public void setStoreTransferList(List<StoreTransferOrderWrapper> storeTransferList) {
		this.storeTransferList = storeTransferList;
	}
	/**
	 * @return the trialBal
	 */
	public TrialBalanceWrapperObject getTrialBal() {
		return trialBal;
	}
	/**
	 * @param trialBal the trialBal to set
	 */
	public void setTrialBal(TrialBalanceWrapperObject trialBal) {
		this.trialBal = trialBal;
	}
	/**
	 * @return the trialBalList
	 */
	public List<TrialBalanceWrapperObject> getTrialBalList() {
		return trialBalList;
	}
	/**
	 * @param trialBalList the trialBalList to set
	 */
	public void setTrialBalList(List<TrialBalanceWrapperObject> trialBalList) {
		this.trialBalList = trialBalList;
	}
	
	

	/**
	 * @return the syncInfo
	 */
	public ItemStateSyncList getSyncInfo() {
		// Returns the single sync record, which is separate from every entry of syncInfoList.
		return syncInfo;
	}
	/**
	 * @param syncInfo the syncInfo to set
	 */
	public void setSyncInfo(ItemStateSyncList syncInfo) {
		this.syncInfo = syncInfo;
	}
	/**
	 * @return the syncInfoList
	 */
	public List<ItemStateSyncList> getSyncInfoList() {
		return syncInfoList;
	}
	/**
	 * @param syncInfoList the syncInfoList to set
	 */
	public void setSyncInfoList(List<ItemStateSyncList> syncInfoList) {
		// The list element type is ItemStateSyncList itself, so each element is a whole sync
		// record of the same type as the single syncInfo slot.
		this.syncInfoList = syncInfoList;
	}
	/**
	 * @return the cartOrder
	 */
	public StoreMobileCart getCartOrder() {
		return cartOrder;
	}
	/**
	 * @param cartOrder the cartOrder to set
	 */
	public void setCartOrder(StoreMobileCart cartOrder) {
		this.cartOrder = cartOrder;
	}
	/**
	 * @return the cartOrderList
	 */
	public List<StoreMobileCart> getCartOrderList() {
		return cartOrderList;
	}
	/**
	 * @param cartOrderList the cartOrderList to set
	 */
	public void setCartOrderList(List<StoreMobileCart> cartOrderList) {
		this.cartOrderList = cartOrderList;
	}
	/**
	 * @return the cartOrderItem
	 */
	public StoreMobileCartItem getCartOrderItem() {
		return cartOrderItem;
	}
	/**
	 * @param cartOrderItem the cartOrderItem to set
	 */
	public void setCartOrderItem(StoreMobileCartItem cartOrderItem) {
		this.cartOrderItem = cartOrderItem;
	}
	/**
	 * @return the cartOrderItemList
	 */
	public List<StoreMobileCartItem> getCartOrderItemList() {
		return cartOrderItemList;
	}
	/**
	 * @param cartOrderItemList the cartOrderItemList to set
	 */
	public void setCartOrderItemList(List<StoreMobileCartItem> cartOrderItemList) {
		// Cart items are kept in their own list, apart from cartOrderList. This holder does not
		// link an item to a cart, so any grouping of items under carts has to be carried by the
		// item objects themselves.
		this.cartOrderItemList = cartOrderItemList;
	}
	/**
	 * @return the cloudCommand
	 */
	public CloudCommand getCloudCommand() {
		return cloudCommand;
	}
	/**
	 * @param cloudCommand the cloudCommand to set
	 */
	public void setCloudCommand(CloudCommand cloudCommand) {
		this.cloudCommand = cloudCommand;
	}
	/**
	 * @return the cloudCommandList
	 */
	public List<CloudCommand> getCloudCommandList() {
		return cloudCommandList;
	}
	/**
	 * @param cloudCommandList the cloudCommandList to set
	 */
	public void setCloudCommandList(List<CloudCommand> cloudCommandList) {
		// The command list is stored by reference like every other list slot here. Filling it does
		// not touch any record list, so commands and data can travel together or alone.
		this.cloudCommandList = cloudCommandList;
	}
	/**
	 * @return the customer
	 */
	public CustomerDataWrapper getCustomer() {
		return customer;
	}
	/**
	 * @param customer the customer to set
	 */
	public void setCustomer(CustomerDataWrapper customer) {
		this.customer = customer;
	}
	/**
	 * @return the customerList
	 */
	public List<CustomerDataWrapper> getCustomerList() {
		return customerList;
	}
	/**
	 * @param customerList the customerList to set
	 */
	public void setCustomerList(List<CustomerDataWrapper> customerList) {
		this.customerList = customerList;
	}
	/**
	 * @return the invoice
	 */
	public InvoiceInfoWrapper getInvoice() {
		return invoice;
	}
	/**
	 * @param invoice the invoice to set
	 */
	public void setInvoice(InvoiceInfoWrapper invoice) {
		this.invoice = invoice;
	}
	/**
	 * @return the invoiceList
	 */
	public List<InvoiceInfoWrapper> getInvoiceList() {
		return invoiceList;
	}
	/**
	 * @param invoiceList the invoiceList to set
	 */
	public void setInvoiceList(List<InvoiceInfoWrapper> invoiceList) {
		this.invoiceList = invoiceList;
	}
	/**
	 * @return the invoiceItem
	 */
	public InvoiceElementWrapper getInvoiceItem() {
		return invoiceItem;
	}
	/**
	 * @param invoiceItem the invoiceItem to set
	 */
	public void setInvoiceItem(InvoiceElementWrapper invoiceItem) {
		this.invoiceItem = invoiceItem;
	}
	/**
	 * @return the invoiceItemList
	 */
	public List<InvoiceElementWrapper> getInvoiceItemList() {
		return invoiceItemList;
	}
	/**
	 * @param invoiceItemList the invoiceItemList to set
	 */
	public void setInvoiceItemList(List<InvoiceElementWrapper> invoiceItemList) {
		this.invoiceItemList = invoiceItemList;
	}
	/**
	 * @return the paymentInfo
	 */
	public PaymentInfoWrapper getPaymentInfo() {
		return paymentInfo;
	}
	/**
	 * @param paymentInfo the paymentInfo to set
	 */
	public void setPaymentInfo(PaymentInfoWrapper paymentInfo) {
		this.paymentInfo = paymentInfo;
	}
	/**
	 * @return the paymentInfoList
	 */
	public List<PaymentInfoWrapper> getPaymentInfoList() {
		return paymentInfoList;
	}
	/**
	 * @param paymentInfoList the paymentInfoList to set
	 */
	public void setPaymentInfoList(List<PaymentInfoWrapper> paymentInfoList) {
		this.paymentInfoList = paymentInfoList;
	}
	/**
	 * @return the salesDetailReport
	 */
	public SalesDetailReportWrapper getSalesDetailReport() {
		return salesDetailReport;
	}
	/**
	 * @param salesDetailReport the salesDetailReport to set
	 */
	public void setSalesDetailReport(SalesDetailReportWrapper salesDetailReport) {
		this.salesDetailReport = salesDetailReport;
	}
	/**
	 * @return the salesDetailReportList
	 */
	public List<SalesDetailReportWrapper> getSalesDetailReportList() {
		return salesDetailReportList;
	}
	/**
	 * @param salesDetailReportList the salesDetailReportList to set
	 */
	public void setSalesDetailReportList(List<SalesDetailReportWrapper> salesDetailReportList) {
		this.salesDetailReportList = salesDetailReportList;
	}
	/**
	 * @return the salesInvoice
	 */
	public ShopSalesWrapper getSalesInvoice() {
		return salesInvoice;
	}
	/**
	 * @param salesInvoice the salesInvoice to set
	 */
	public void setSalesInvoice(ShopSalesWrapper salesInvoice) {
		this.salesInvoice = salesInvoice;
	}
	/**
	 * @return the salesInvoicetList
	 */
	public List<ShopSalesWrapper> getSalesInvoicetList() {
		return salesInvoicetList;
	}
	/**
	 * @param salesInvoicetList the salesInvoicetList to set
	 */
	public void setSalesInvoicetList(List<ShopSalesWrapper> salesInvoicetList) {
		// Same reference rule as the other list setters. The list passed in is stored as is, and
		// null clears the slot.
		this.salesInvoicetList = salesInvoicetList;
	}
	/**
	 * @return the supplier
	 */
	public SupplierWrapper getSupplier() {
		return supplier;
	}
	/**
	 * @param supplier the supplier to set
	 */
	public void setSupplier(SupplierWrapper supplier) {
		this.supplier = supplier;
	}
	/**
	 * @return the supplierList
	 */
	public List<SupplierWrapper> getSupplierList() {
		return supplierList;
	}
	/**
	 * @param supplierList the supplierList to set
	 */
	public void setSupplierList(List<SupplierWrapper> supplierList) {
		// The last accessor pair. A new record kind needs its own field pair and its own get/set
		// methods following the same naming, because this class has no generic lookup by kind.
		this.supplierList = supplierList;
	}
	
	
	

}
