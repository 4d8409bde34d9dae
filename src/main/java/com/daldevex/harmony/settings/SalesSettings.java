/*
 * Holds point-of-sale policy for the current store and reads it from two sources: a settings
 * table, queried through SettingsOperations, and the HADataBinder key store. The constructor runs
 * reloadSettings, which caches flags, the default store, bank accounts and the group-sale count.
 * The checkout state (bank count, closing-time compliance, lockdown) is filled only by
 * loadCheckoutSettings, so it must be called before those getters. Most other getters and setters
 * go to HADataBinder on every call, so their values are current while the cached flags are not.
 * Transaction and invoice numbers are handed off to UIContext by account type.
 */
package com.daldevex.harmony.settings;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.entities.UserSettingsUnit;
import com.daldevex.salespoint.inventory.delegation.StoreCell;
import com.daldevex.salespoint.inventory.promo.ListAllAvailableGroupSaleOperation;
import com.daldevex.salespoint.operations.accounts.ListLodgementBankAccountsOperation;
import com.daldevex.salespoint.operations.shopitems.ListShopItemsAccordingToSoldOperation;
import com.daldevex.salespoint.operations.shopitems.ListShopItemsForInventoryOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.settings.SettingsOperations;

import ha.lang.L;

import java.util.Date;
import java.util.Enumeration;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;

/**
 * Cached fields are a snapshot from the last reloadSettings or loadCheckoutSettings call; changes
 * stored later are not seen until the matching method runs again.
 */
public class SalesSettings {

    private boolean autoLoyal;
    private boolean autoSelectPrices;
    private boolean systemManagedDiscount;
    private boolean wholesaleOnly;
    private boolean discount;
    private Boolean sellInRawMode;
    private Boolean enforceonlinecheck;
    private Boolean enforceScale;
    private boolean enableRewards;
    /**
     * Resolved per license in reloadSettings, falling back to a StoreCell built from the context's
     * store data exchange id.
     */
    private StoreCell defaultStore;
    private Boolean acceptCrossStoreSales;
    private boolean disallowSalesOfExpired;
    private Boolean dontSellpriceless;
    /**
     * Count of available group sales; only its sign matters, through isGroupSalesActive.
     */
    private Long runningGroupSales;
    private List<BankAccount> banks;
    /**
     * Stays null until loadCheckoutSettings assigns it.
     */
    private Long bankCounts;
    private boolean supportChangeCheckout;
    private boolean timeComplaint;
    private boolean onLockDown;
    /**
     * Used only by getDoubleSettingsUnitByKeyEM and stays null until setEm is called.
     */
    private EntityManager em;
   
    /**
     * reloadSettings is final, so a subclass cannot replace what this constructor runs.
     */
    public SalesSettings(){
        reloadSettings();
    }

    public List<BankAccount> getBanks() {
        return banks;
    }

    /**
     * Requires loadCheckoutSettings to have run first, because bankCounts is assigned only there
     * and unboxing a null Long throws NullPointerException.
     */
    public int getBankCounts() {
        return bankCounts.intValue();
    }

    public boolean isSupportChangeCheckout() {
        return supportChangeCheckout;
    }

    
    /**
     * A null count counts as inactive; for example 0 gives false and 3 gives true.
     */
    public boolean isGroupSalesActive(){
        return (runningGroupSales !=null)&&(runningGroupSales >0L);
    }

    /**
     * Replaces the bank list that reloadSettings loaded and adds the POS-only bank count, the
     * closing-time result for the logged-in user and the audit lockdown flag.
     */
    public void loadCheckoutSettings() {

        bankCounts = new ListLodgementBankAccountsOperation.CountBankPOSOnlyAccountsOperation().operate();

        banks = new ListLodgementBankAccountsOperation().operate();

        // Computed once per call, so if closing time passes afterwards, isTimeComplaint keeps the
        // old answer until this method runs again.
        timeComplaint =  isClosingTimeCompliant(UIContext.get().loadCurrentUser());
        onLockDown = HADataBinder.getBool("audit.progress.lockdown", false);
    }

    public boolean isOnLockDown() {
        return onLockDown;
    }

    public boolean isTimeComplaint() {
        return timeComplaint;
    }

    /**
     * Opening and closing are checked in turn, and admin keys pass both. If the opening check is
     * on but no opening time is stored, only the closing check applies. On weekends the weekend
     * time replaces the daily one outright, so an unset weekend time counts as unset even when a
     * daily time exists.
     */
    public boolean isClosingTimeCompliant(UserKeys key){
         // Check Start Time
        boolean checkTimeForLogin = HADataBinder.getBool("admin.policy.refuse.sales.beforeopening", false);
        if(checkTimeForLogin){
            //allowed Time
            Date openTime = HADataBinder.getDate("admin.policy.sales.dailyopening", null);
            if(CommonDateUtils.isWeekend()){
                 openTime =HADataBinder.getDate("admin.policy.sales.weekendopening", null);
            }
            Global.log(this, "opening time: " + openTime);
            // An opening time still in the future means the shop is not open yet; for example,
            // with opening at 08:00 and the clock at 07:30, a non-admin key is refused.
            if(openTime != null && openTime.after(new Date())){
                // An admin key does not return here but goes on to the closing check, which it
                // also passes.
                if(key.getRoleName() !=  KeyType.ADMIN_KEY){
                    Global.log(this, "Pass Time: " + openTime);
                    return false;
                }
            }
        }
          //Check Close Time
        Date operationClose = CommonDateUtils.getTodayAt(18, 1);
        boolean checkCloseTime = HADataBinder.getBool("admin.policy.refuse.sales.beyondclosing", false);
        if(checkCloseTime){
            Date closeTime = HADataBinder.getDate("admin.policy.sales.dailyclosing", operationClose);
           if(CommonDateUtils.isWeekend()){
                closeTime = HADataBinder.getDate("admin.policy.sales.weekendclosing", operationClose);
           }
           // Reached only if getDate yields null even with the non-null fallback; the sale is then
           // allowed.
           if(closeTime == null){
                
                return true;
            }else if(closeTime.before(new Date())){
                if(key.getRoleName() !=  KeyType.ADMIN_KEY){
                        return false;
                }
            }
        }
       
        return true;
    }


    public boolean isDisallowSalesOfExpired() {
        return disallowSalesOfExpired;
    }
    
    /**
     * Returns the virtual id of the store resolved in reloadSettings.
     */
    public String getPermittedStore(){
        return defaultStore.getStoreVirtualId();
    }

    public boolean isAutoLoyal() {
        return autoLoyal;
    }


    
    /**
     * The first five flags come from the settings table through getBoolSettingsUnitByKey; the rest
     * come from HADataBinder. autoSelectPrices and systemManagedDiscount read the same key with
     * the same default, so they always hold equal values.
     */
    public final void reloadSettings() {
        autoLoyal = getBoolSettingsUnitByKey("admin.policy.reward.discounted.price", true);
        autoSelectPrices = getBoolSettingsUnitByKey("business.auto.prices.supported", true);
        wholesaleOnly = getBoolSettingsUnitByKey("admin.policy.permit.bulkdiscount.wholesalers", false);
        systemManagedDiscount = getBoolSettingsUnitByKey("business.auto.prices.supported", true);
        discount =getBoolSettingsUnitByKey("admin.policy.reward.discount.level", false);
        sellInRawMode = HADataBinder.getBool("sales.sell.rawmode", false);
        enforceonlinecheck = HADataBinder.getBool("sales.ecart.enforce.central.checkout", false);
        enforceScale = HADataBinder.getBool("inventory.enforce.scale.standard", true);
        enableRewards = HADataBinder.getBool("admin.policy.permit.reward", false);
        String storeId = UIContext.get().getStoreDataExchangeId();
        StoreCell local = new StoreCell(storeId, "Local Store");
        // The cast requires the stored license object to be a StoreCell; the local cell is
        // returned when nothing is stored.
        defaultStore =  (StoreCell) HADataBinder.getObjectByLicense("inventory.virtual.store.cashier.point.object", local);
        acceptCrossStoreSales =  HADataBinder.getBool("inventory.stock.restrict.interstore.sales", false);
        disallowSalesOfExpired = HADataBinder.getBool("inventory.stock.expiry.autoremoveitems", false );
        dontSellpriceless = HADataBinder.getBool("inventory.stock.salesprice.enforceinput", false);
        // Bank accounts are loaded here as well as in loadCheckoutSettings; whichever ran last
        // decides what getBanks returns.
        banks = new ListLodgementBankAccountsOperation().operate();

        supportChangeCheckout = HADataBinder.getBool("sales.posting.change.support", false);
        // Only the count is stored, which is enough for isGroupSalesActive.
        runningGroupSales = new ListAllAvailableGroupSaleOperation.CountAllAvailableGroupSaleOperation().operate();


    }


    public StoreCell getDefaultStore() {
        return defaultStore;
    }

    public boolean isSystemManagedPricingAndDiscounts() {
        return systemManagedDiscount;
    }

    public Boolean getDontSellpriceless() {
        return dontSellpriceless;
    }

    public Boolean getAcceptCrossStoreSales() {
        return acceptCrossStoreSales;
    }

    public boolean isAutoSelectPrices() {
        return autoSelectPrices;
    }

    public boolean isWholesaleOnly() {
        return wholesaleOnly;
    }

    public boolean isDiscount() {
        return discount;
    }

    public Boolean getSellInRawMode() {
        return sellInRawMode;
    }

    public Boolean getEnforceonlinecheck() {
        return enforceonlinecheck;
    }

    public Boolean getEnforceScale() {
        return enforceScale;
    }

    /**
     * Unlike the cached flags above, this is read from the binder on every call.
     */
    public Boolean getNotifyFirstBeforeApplyingActivePromotions() {
        return HADataBinder.getBool("sales.promotion.confirm", true);
    }

    public boolean setNotifyFirstBeforeApplyingActivePromotions(Boolean notify) {
       return HADataBinder.set("sales.promotion.confirm", notify);
    }

    public boolean setSalesReceiptFooterMessage(String message){
      return  HADataBinder.set("sales.receipt.printing.footer", message);
    }

    public String getSalesReceiptFooterMessage() {
        return getSalesReceiptFooterMessage("SALE");
    }

    /**
     * The type is matched ignoring case, and it must be non-null because equalsIgnoreCase is
     * called on it. SALE returns the footer, a newline and the all-customer policy: a footer of
     * "Thanks" with no policy gives "Thanks\n". DEPOSIT returns only the deposit policy notes, and
     * any other type returns an empty string.
     */
    public String getSalesReceiptFooterMessage(String type) {


        if (type.equalsIgnoreCase("SALE")) {
            // The default footer goes through L.say with a one-element array holding an empty
            // string.
            String footer = HADataBinder.get("sales.receipt.printing.footer", L.say("Thanks, Please Come Again!", new String[]{""}));
            String salesPolicy = HADataBinder.get("policy.notes.allcustomers", "");
            return footer + "\n" + salesPolicy;
        } else if (type.equalsIgnoreCase("DEPOSIT")) {
            String salesPolicy = HADataBinder.get("policy.notes.deposits", "");
            return salesPolicy + "";
        } 
         return  "";
    }

       public static enum CartonSellOption {

        CARTON_DEF, RETAIL_DEF, STAFF_CHOICE
    }

    /**
     * CARTON_STAFF_CHOICE, which is also the default when nothing is stored, maps to STAFF_CHOICE,
     * and RETAIL_PICK maps to RETAIL_DEF, both ignoring case. Any other stored string, including a
     * misspelling, falls through to CARTON_DEF.
     */
    public CartonSellOption getCartonSellOption(){
      String mode= HADataBinder.get("sales.carton.strategy","CARTON_STAFF_CHOICE");

      if (mode.equalsIgnoreCase("CARTON_STAFF_CHOICE")) {
                return CartonSellOption.STAFF_CHOICE;
            } else if (mode.equalsIgnoreCase("RETAIL_PICK")) {

                return CartonSellOption.RETAIL_DEF;

            }
       return CartonSellOption.CARTON_DEF;
    }


    public boolean setSalesReceriptHeaderMessage(String message){
      return  HADataBinder.set("sales.receipt.printing.header", message);
    }

    public String getSalesReceiptHeaderMessage(){

    return HADataBinder.get("sales.receipt.printing.header", "");
    }

    /**
     * Returns false when the key is unset or holds the top-category screen, and true for any other
     * value, such as the latest-items screen.
     */
    public Boolean shouldSwitchFromCategories(){
        String POS_DEFAULT_SCREEN = HADataBinder.get("POS_DEFAULT_SCREEN", "");
        if(POS_DEFAULT_SCREEN.isEmpty()){
               return false;
         } else if(POS_DEFAULT_SCREEN.equalsIgnoreCase("ui.pos.default.screen.topcat")){
               return false;
         }
        return true;
    }
    /**
     * When POS_DEFAULT_SCREEN is unset, this method reports the latest-items section, while
     * getDefaultListForPOS falls back to the top-category list.
     */
    public String getDefaultSwitchSection(){
         return HADataBinder.get("POS_DEFAULT_SCREEN", "ui.pos.default.screen.latestitems");
    }

    /**
     * With the key unset or set to the top-category screen, the best-selling list is built with
     * arguments 4 and "DESC"; any other value gives the latest shop items. Both operations are
     * cast to the raw AbstractReadListOperation type.
     */
    public AbstractReadListOperation<ShopItemView> getDefaultListForPOS(){
         String POS_DEFAULT_SCREEN = HADataBinder.get("POS_DEFAULT_SCREEN", "ui.pos.default.screen.topcat");
          if(POS_DEFAULT_SCREEN.equalsIgnoreCase("ui.pos.default.screen.topcat")) {
                  return (AbstractReadListOperation) new ListShopItemsAccordingToSoldOperation.ForPOS(4, "DESC");

          }

                  return (AbstractReadListOperation) new ListShopItemsForInventoryOperation.ListLatestShopItemForInventoryOperations();
    }

    public String getUIStrategyForCartIncrease(){

        return HADataBinder.get("ui.sales.cartincrease.strategy","CART_INCREASE_WINDOW");

    }

     public Boolean getPrintDoubleReceipt() {
       return HADataBinder.getBool("sales.receipt.printing.printdouble", false);
    }

      public boolean setPrintDoubleReceiptOption(Boolean option) {
       return  HADataBinder.set("sales.receipt.printing.printdouble", option);
    }

    public boolean setTableServeModeOn(Boolean option) {
       return  HADataBinder.set("ui.sales.tableservice.strategy", option);
    }

     public boolean setAutoApplyPresetDiscountDuringSales(Boolean autoDiscount){
         return HADataBinder.set("sales.discount.autoapply", autoDiscount);
    }

     public Boolean getAutoApplyPresentDiscountDuringSales()
     {
       return  HADataBinder.getBool("sales.discount.autoapply", false);  
     }
     public Boolean getEnforceDiscountMarginDuringSales()
     {
       return  HADataBinder.getBool("sales.discount.enforcemargin", true);
     }

     public boolean setEnforceDiscountMarginDuringSales(Boolean enforce){
        return HADataBinder.set("sales.discount.enforcemargin", enforce);
     }

      /**
       * The action command of the first selected button is stored, and PAPER_ONLY is stored when
       * none is selected. Every element is cast to JCheckBox, so the group must hold only
       * checkboxes or a ClassCastException is thrown.
       */
      public boolean setReceiptPrintingFromButtonGroup(ButtonGroup bgroup){
        Enumeration<AbstractButton> buttons = bgroup.getElements();
        while (buttons.hasMoreElements()) {
            AbstractButton abstractButton = buttons.nextElement();
            JCheckBox check = (JCheckBox) abstractButton;
            if (check.isSelected()) {
                return setReceiptPrintingOption(check.getActionCommand());
            }

        }
        return setReceiptPrintingOption("PAPER_ONLY");


    }

      private boolean setReceiptPrintingOption(String option){
            return  HADataBinder.set("sales.receipt.printing.mode", option);
      }
      private String getReceiptPrintingOption(){
            return  HADataBinder.get("sales.receipt.printing.mode", "PAPER");
      }

    public String getPaperSizeType() {
       return HADataBinder.get("sales.receipt.printing.papertype", "STANDARD");
    }

    public Double getPaperScale(){
         return HADataBinder.getDouble("sales.receipt.printing.float.paperscale", 0.6);
    }

    /**
     * The stored double is truncated toward zero by intValue: 2.9 gives 2 and -1.5 gives -1.
     */
    public int getLeftMarginDisplacement(){
        Double paperScale =  HADataBinder.getDouble("sales.receipt.printing.float.leftmargin", 0.0);
         return paperScale.intValue();
    }

    public int getHeaderJustificationDisplacement(){
     return HADataBinder.getInt("sales.receipt.printing.header.justify", 0);
    }

    /**
     * Only BULK_DISCOUNT, ignoring case, selects bulk mode; any other stored value, even an
     * unrelated one, selects ITEM_DISCOUNT.
     */
    public SalesOption loadSalesDiscountManagementOption(){
        String discountMode = HADataBinder.get("sales.discount.mode","BULK_DISCOUNT");
        if(discountMode.equalsIgnoreCase("BULK_DISCOUNT")){
              return   SalesOption.BULK_DISCOUNT;
          }else{
              return   SalesOption.ITEM_DISCOUNT;
          }

    }
    
    public boolean setUseMinimumAmountInReceiptPrint(Boolean useMinimumAmount){
        return HADataBinder.set("sales.receipt.printing.amount.useminimum", useMinimumAmount);
    }

    public Boolean getUseMinimumAmountInReceiptPrint(){
        return HADataBinder.getBool("sales.receipt.printing.amount.useminimum", false);
    }

    public boolean setMinimumAmountToPrintReceipt(Long minimumAmount){
        return HADataBinder.set("sales.receipt.printing.amount.minimum", minimumAmount);
    }
    
    public Long getMinimumAmountToPrintReceipt(){
        return HADataBinder.getLong("sales.receipt.printing.amount.minimum", 0L);
    }


    /**
     * The key is prefixed with the current license id, so each license keeps its own logo; the
     * getter below builds the same key but passes no default.
     */
    public boolean setShopLogoForReceiptPrinting(String shopLogo){
      
        return HADataBinder.set(UIContext.get().getLicenseId()+".sales.receipt.printing.logo", shopLogo);
    }

     public String getShopLogoForReceiptPrinting(){
        return HADataBinder.get(UIContext.get().getLicenseId()+".sales.receipt.printing.logo");
    }

    public Boolean getAutoCloseDetailDialogOnSalesComplete() {
         return HADataBinder.getBool("sales.detailsales.autoclose", true);
    }

    public Boolean getConfirmFastSalesOperation() {
        return HADataBinder.getBool("sales.fastsales.confirm", false);
    }

    /**
     * Comes from the value cached by reloadSettings, not from a live read like the reward getters
     * that follow.
     */
    public Boolean getCustomerRewardActivated(){
        return  enableRewards;
    }
    public int getCustomerRewardMaxPoints()
    {
       return  HADataBinder.getInt("customer.reward.max.points", 1);
    }
    public String getMerchantTaxId(){
        return HADataBinder.get("accounting.tax.no", "");
    }
    
    public Long getCustomerRewardMinimumPurchase(){
        return  HADataBinder.getLong("admin.policy.reward.min.purchase", 0L);
    }
    public Double getCustomerRewardPercentPoint()
    {
        return HADataBinder.getDouble("admin.policy.reward.point.percent", 0.0);
    }

    /**
     * Each generator asks UIContext for a number tied to one ShopAccountType, so sales, invoices,
     * supplies and orders are numbered by separate account types.
     */
    public final String getSalesTransactCode() {

        return UIContext.get().createTransactionNo(ShopAccountType.SALES_ACCOUNT);

    }

    public final String generateInvoiceTransactID() {

        return UIContext.get().createTransactionNo(ShopAccountType.INVOICE);

    }

    public final String generateInvoicePrefix() {

        return UIContext.get().createTransactionNoPrefix(ShopAccountType.INVOICE);

    }

    public final String generateInvoiceNoPadded() {
          
            return UIContext.get().createTransactionNoPadded(ShopAccountType.INVOICE);

      }
    public final String generateSupplyTransactID() {
    
        return UIContext.get().createTransactionNo(ShopAccountType.SUPPLIER_ACCOUNT);

    }
       public final String generateOrderTransactID() {

        return UIContext.get().createTransactionNo(ShopAccountType.ORDERS_ACCOUNT);

    }

    /**
     * The double setting, 7.5 by default, is narrowed to a float.
     */
    public Float loadDefaultVATRate() {
       return HADataBinder.getDouble("accounting.sales.vat.percent", 7.5).floatValue();
    }

    public Boolean taxIncludedInAllSellingPrices() {
        return true;

    }

    /**
     * A null or empty key returns the default without any query. Otherwise one query checks that
     * the key exists and a second loads it and reads it as a Boolean. A key that exists with a
     * null Boolean value also returns the default.
     */
    public final Boolean getBoolSettingsUnitByKey(String settingKey, Boolean defaultValue){
        Boolean settingsAsBool;
         if(settingKey == null)
         {
           return defaultValue;
         }
         if(settingKey.equalsIgnoreCase("")){
           return defaultValue;
         }
         SettingsOperations.CheckIfKeyUsed checkIfKeyUsed = new SettingsOperations.CheckIfKeyUsed(settingKey);
                Boolean keyUsed = checkIfKeyUsed.operate();
         if(keyUsed){
               SettingsOperations.LoadSettingsByKeyOperation loadKey =
                       new SettingsOperations.LoadSettingsByKeyOperation(settingKey   );                
                        settingsAsBool = loadKey.operate().getSettingsAsBool();
             if(settingsAsBool == null)
             return defaultValue; 
                        return settingsAsBool;
         }
         return defaultValue;

    }

    /**
     * Same two-query lookup as getBoolSettingsUnitByKey, but it reads the stored value as a
     * Double.
     */
    public final Double getDoubleSettingsUnitByKey(String settingKey, Double defaultValue){
        Double settingsnumber;
         if(settingKey == null)
         {
           return defaultValue;
         }
         if(settingKey.equalsIgnoreCase("")){
           return defaultValue;
         }
         SettingsOperations.CheckIfKeyUsed checkIfKeyUsed = new SettingsOperations.CheckIfKeyUsed(settingKey);
                Boolean keyUsed = checkIfKeyUsed.operate();
         if(keyUsed){
               SettingsOperations.LoadSettingsByKeyOperation loadKey =
                       new SettingsOperations.LoadSettingsByKeyOperation(settingKey   );
                        settingsnumber = loadKey.operate().getSettingsAsDouble();
             if(settingsnumber == null)
             return defaultValue; 
                        return settingsnumber;
         }
         return defaultValue;

    }
    
      public EntityManager getEm() {
        return em;
    }

    public void setEm(EntityManager em) {
        this.em = em;
    }
 /**
  * Same lookup as getDoubleSettingsUnitByKey, but both queries run through performBusiness with
  * the EntityManager set by setEm instead of operate. Any exception thrown on the way returns the
  * default.
  */
 public final Double getDoubleSettingsUnitByKeyEM(String settingKey, Double defaultValue){
        Double settingsnumber;
        try{

          if(settingKey == null)
         {
           return defaultValue;
         }
         if(settingKey.equalsIgnoreCase("")){
           return defaultValue;
         }
        SettingsOperations.CheckIfKeyUsed checkIfKeyUsed = new SettingsOperations.CheckIfKeyUsed(settingKey);
                Boolean keyUsed = checkIfKeyUsed.performBusiness(em);
         if(keyUsed){
               SettingsOperations.LoadSettingsByKeyOperation loadKey =
                       new SettingsOperations.LoadSettingsByKeyOperation(settingKey   );

                        settingsnumber = (loadKey.performBusiness(em)).getSettingsAsDouble();
             if(settingsnumber == null)
             return defaultValue;
                        return settingsnumber;
         }
         return defaultValue;
    }catch(Exception ex){
       return defaultValue;
        }
    }

}
