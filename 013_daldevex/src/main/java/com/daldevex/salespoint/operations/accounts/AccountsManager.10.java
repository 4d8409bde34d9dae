package com.daldevex.salespoint.operations.accounts;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.AccountClass;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.ShopAccountChart;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.settings.SettingsOperations;

import ha.lang.L;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

/**
 * Nested operations that post sale and payment entries and read ShopAccountChart entries by
 * account, trace reference, customer, staff and date range.
 */
public class AccountsManager {

    public static enum AccountMode {

        DEBIT, CREDIT
    };

    /**
     * Posts the entries for a sold item: it reduces inventory and creates the
     * necessary entries into COG, Inventory and VAT. For services only the VAT
     * entries are posted.
     */
    public static final class InventoryDeductionAfterSalesAccounts extends AbstractWriteDataOperation {

        private Double itemQty;
        private Long costPrice;
        private ShopItem item;
        private AuditTypes atype;
        private UserKeys ukey;
        private Date date;
        private String transactionId;
        private Long vatAmount;

        public InventoryDeductionAfterSalesAccounts(Double itemQty, Long costPrice, ShopItem item, AuditTypes atype, UserKeys ukey, Date date, String transactionId, Long vatAmount) {
            this.itemQty = itemQty;
            this.costPrice = costPrice;
            this.item = item;
            this.atype = atype;
            this.ukey = ukey;
            this.date = date;
            this.transactionId = transactionId;
            this.vatAmount = vatAmount;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {

            // Services carry no stock, so only VAT is posted, and the early return skips the
            // cost-of-goods and inventory postings. vatAmount must not be null here or below,
            // because it is unboxed for the comparison.
            if (item.getServices()) { //for services, post only the VAT
                // The VAT payable credit and the VAT expense debit are equal, so the pair
                // balances. Nothing is posted when VAT is zero or negative.
                if (vatAmount > 0L) {
                    AccountsManager.AccountsPostingOperation vat = new AccountsManager.AccountsPostingOperation(ShopAccountType.VAT_PAYABLE, vatAmount, AccountsManager.AccountMode.CREDIT, "VAT on Sale: ", ShopItem.class, item.getId(), String.valueOf(itemQty), date, ukey, transactionId);
                    vat.performBusiness(em);
                    AccountsManager.AccountsPostingOperation vate = new AccountsManager.AccountsPostingOperation(ShopAccountType.VAT_EXPENSE, vatAmount, AccountsManager.AccountMode.DEBIT, "VAT Expense", ShopItem.class, item.getId(), String.valueOf(itemQty), date, ukey, transactionId);
                    vate.performBusiness(em);
                }
                return;
            }

            // The same remark labels both the cost-of-goods debit and the inventory credit.
            String outEx = L.say("#1 units of #2 #3", itemQty, item.getItemDescription(), atype.getSimpleDisplayName());
            // For example, a costPrice of 200 and a quantity of 2.5 give a total of 500.
            Long totalCost = CommonMathsUtil.multiply(costPrice, itemQty);

            AccountsPostingOperation costOfGoodsPosting = new AccountsPostingOperation(ShopAccountType.COST_OF_GOODS_ACCOUNT, totalCost, AccountMode.DEBIT, outEx, ShopItem.class, item.getId(), String.valueOf(itemQty), date, ukey, transactionId);
            costOfGoodsPosting.performBusiness(em);


            //update inventory
            UnitPrice unitPrice = item.getPrice();
            Long unitCostOfItems = unitPrice.getCostPrice();

            // This is priced from the item's current unit cost, not from the costPrice argument
            // used for the cost-of-goods debit. The inventory credit matches that debit only when
            // the two costs agree.
            Long inventoryDebit = CommonMathsUtil.multiply(unitCostOfItems, itemQty);

            Float costVat = unitPrice.getCostPriceVAT();

            //simply Put cost of VAT portion for Items in VAT Rebate.
            Long vatInCost = CommonMathsUtil.calculateIncludedPercent(unitCostOfItems, costVat);
            // The VAT contained in one unit's cost at the cost VAT rate, scaled by quantity. It is
            // debited back against VAT payable as a rebate.
            Long totalVatInCost = CommonMathsUtil.multiply(vatInCost, itemQty);

            // With no positive VAT, the inventory credit is still posted but no VAT lines are.
            if (vatAmount > 0L) {

                AccountsManager.AccountsPostingOperation vat = new AccountsManager.AccountsPostingOperation(ShopAccountType.VAT_PAYABLE, vatAmount, AccountsManager.AccountMode.CREDIT, "VAT on Sales of " + item.getItemDescription() + "(" + item.getBarCode() + ")", ShopItem.class, item.getId(), String.valueOf(itemQty), date, ukey, transactionId);
                vat.performBusiness(em);
                AccountsManager.AccountsPostingOperation vat2 = new AccountsManager.AccountsPostingOperation(ShopAccountType.VAT_PAYABLE, totalVatInCost, AccountsManager.AccountMode.DEBIT, "VAT Rebate on COG: " + item.getItemDescription() + "(" + item.getBarCode() + ")", ShopItem.class, item.getId(), String.valueOf(itemQty), date, ukey, transactionId);
                vat2.performBusiness(em);
                // The debits to VAT payable and VAT expense add up to vatAmount, which matches the
                // credit above. With vatAmount 150 and totalVatInCost 50, this posts a debit of 50
                // to VAT payable and a debit of 100 to VAT expense. If totalVatInCost exceeds
                // vatAmount, the expense amount is negative.
                AccountsManager.AccountsPostingOperation vat3 = new AccountsManager.AccountsPostingOperation(ShopAccountType.VAT_EXPENSE, (vatAmount-totalVatInCost), AccountsManager.AccountMode.DEBIT, "VAT Expense Incurred " + item.getItemDescription() + "(" + item.getBarCode() + ")", ShopItem.class, item.getId(), String.valueOf(itemQty), date, ukey, transactionId);
                vat3.performBusiness(em);

            }

            // Posted last, after cost of goods and any VAT lines. All postings share transactionId
            // and the quantity as the trace reference.
            AccountsPostingOperation inventoryPosting = new AccountsPostingOperation(ShopAccountType.INVENTORY_ACCOUNT, inventoryDebit, AccountMode.CREDIT, outEx, ShopItem.class, item.getId(), String.valueOf(itemQty), date, ukey, transactionId);
            inventoryPosting.performBusiness(em);
        }

        /**
         * Reads a boolean setting, creating it with the default when it is absent.
         */
        private Boolean getBoolSettingsUnitByKey(UserKeys ukey, String settingKey, Boolean defaultValue, EntityManager em) {
            try {

                // A null or empty key returns the default without touching the settings.
                if (settingKey == null || settingKey.equalsIgnoreCase("")) {
                    return defaultValue;
                } else {
                    if (new SettingsOperations.CheckIfKeyUsed(settingKey).performBusiness(em)) {
                        SettingsOperations.LoadSettingsByKeyOperation loadKey = new SettingsOperations.LoadSettingsByKeyOperation(settingKey);
                        Boolean obj = (Boolean) loadKey.performBusiness(em).getSettingsAsBool();

                        // A stored setting with no boolean value falls back to the default.
                        if (obj == null) {
                            return defaultValue;
                        } else {
                            return obj;
                        }
                    } else {
                        // A key that does not exist yet is saved with the default, so later calls
                        // find it stored.
                        new SettingsOperations.SaveSettingsOperation(settingKey, defaultValue, ukey).performBusiness(em);
                        return defaultValue;
                    }
                }

            } catch (Exception exception) {
                Global.log(this, exception);
                // Any failure while reading or saving yields false, not defaultValue.
                return false;
            }

        }
    }

    /**
     * this is to be called when an item is paid - in any way
     */
    public static final class PostPaymentTrackItemOperation extends AbstractReadDataOperation<Long> {

        private final PaymentTrack paymentTrack;
        private final Sales salesObj;
        private final UserKeys salesPerson;

        public PostPaymentTrackItemOperation(PaymentTrack payment, Sales salesObj, UserKeys salesPerson) {

            this.paymentTrack = payment;
            this.salesObj = salesObj;
            this.salesPerson = salesPerson;

        }

        /**
         * Posts at most one line for this payment and returns the amount counted as received. Bank
         * cheques and e-cards count only once confirmed; they go to the bank account with the
         * lodgment bank id as the trace reference. Cash and forex are posted at once, with the
         * cart number as the reference. A payment type with no case below posts nothing and
         * returns 0.
         */
        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            // Every posting uses the sale's time, not the payment's.
            Long salesId = salesObj.getId();
            String transactionId = salesObj.getCartNumber();
            Long totalCashReceived = 0L;
            // The change case does not use this remark; it uses the payment's own remarks.
            String remarks = L.say("#1 #2 For Sale #3", CommonMathsUtil.formatToOrdinaryViewable(paymentTrack.getAmountValid()),
                    paymentTrack.getPaymentType(), salesObj.getCartNumber());

            switch (paymentTrack.getPaymentType()) {
                case BANK_CHECK:
                    if (paymentTrack.isConfirmed()) {
                        AccountsManager.AccountsPostingOperation abank = new AccountsManager.AccountsPostingOperation(ShopAccountType.BANK_ACCOUNT, paymentTrack.getAmountValid(), AccountsManager.AccountMode.DEBIT, remarks, Sales.class, salesId, paymentTrack.getLodgmentBankId(),
                                salesObj.getSalesTime(), salesPerson, transactionId);
                        abank.performBusiness(em);
                        totalCashReceived += paymentTrack.getAmountValid();
                    }
                    break;
                case CASH:
                    AccountsManager.AccountsPostingOperation acash = new AccountsManager.AccountsPostingOperation(ShopAccountType.CASH_ACCOUNT, paymentTrack.getAmountValid(), AccountsManager.AccountMode.DEBIT, remarks, Sales.class, salesId, transactionId,
                            salesObj.getSalesTime(), salesPerson, transactionId);
                    acash.performBusiness(em);
                    totalCashReceived += paymentTrack.getAmountValid();
                    break;
                case FOREX:
                    AccountsManager.AccountsPostingOperation adollar = new AccountsManager.AccountsPostingOperation(ShopAccountType.DOLLAR_ACCOUNT, paymentTrack.getAmountValid(), AccountsManager.AccountMode.DEBIT, remarks, Sales.class, salesId, transactionId,
                            salesObj.getSalesTime(), salesPerson, transactionId);
                    adollar.performBusiness(em);
                    totalCashReceived += paymentTrack.getAmountValid();
                    break;
                case ECARD:
                    if (paymentTrack.isConfirmed()) {
                        AccountsManager.AccountsPostingOperation abank = new AccountsManager.AccountsPostingOperation(ShopAccountType.BANK_ACCOUNT, paymentTrack.getAmountValid(), AccountsManager.AccountMode.DEBIT, remarks, Sales.class, salesId, paymentTrack.getLodgmentBankId(),
                                salesObj.getSalesTime(), salesPerson, transactionId);
                        abank.performBusiness(em);
                        totalCashReceived += paymentTrack.getAmountValid();
                    }
                    break;
                case CHANGE:
                    // Posts the negated amount as a credit. The returned total adds the stored
                    // amount unchanged, so it has the opposite sign to this posting.
                    AccountsManager.AccountsPostingOperation achange = new AccountsManager.AccountsPostingOperation(ShopAccountType.CASH_ACCOUNT, -paymentTrack.getAmountValid(), AccountsManager.AccountMode.CREDIT, paymentTrack.getRemarks(), Sales.class, salesId, transactionId, salesObj.getSalesTime(), salesPerson, transactionId);
                    achange.performBusiness(em);
                    totalCashReceived += paymentTrack.getAmountValid();
                    break;
            }

            return totalCashReceived;
        }
    }


    /**
     * This has no date range. The date getters return the current time, the setters discard their
     * values, and the query filters only on account and on the customer id held in entryTraceDbId.
     */
    public static final class ForCustomerAll extends DateBasedQueryOperation<ShopAccountChart> {

        private ShopAccountType accountType;
        private Customer customer;

        public ForCustomerAll(ShopAccountType accountType, Customer customer) {
            this.accountType = accountType;
            this.customer = customer;
        }

        @Override
        public List<ShopAccountChart> performBusiness(EntityManager em) throws Exception {
            return getQuery(em, "SELECT s FROM ShopAccountChart s WHERE s.accountId=:type AND s.entryTraceDbId=:ref ORDER BY s.entryTime ASC").setParameter("type", accountType.getAccountId()).setParameter("ref", customer.getId()).getResultList();
        }

        @Override
        public Date getEndDate() {
            return new Date();
        }

        @Override
        public Date getStartDate() {
            return new Date();
        }

        @Override
        public void setEndDate(Date endDate) {
        }

        @Override
        public void setStartDate(Date startDate) {
        }
    }

    /**
     * Like ForCustomerAll, this returns every entry ever posted to the account, in time order,
     * whatever dates are set.
     */
    public static final class ListAllEntriesForAccount extends DateBasedQueryOperation<ShopAccountChart> {

        private ShopAccountType accountType;

        public ListAllEntriesForAccount(ShopAccountType accountType) {
            this.accountType = accountType;
        }

        @Override
        public List<ShopAccountChart> performBusiness(EntityManager em) throws Exception {
            return getQuery(em, "SELECT s FROM ShopAccountChart s WHERE s.accountId=:type ORDER BY s.entryTime ASC").setParameter("type", accountType.getAccountId()).getResultList();

        }

        @Override
        public Date getEndDate() {
            return new Date();
        }

        @Override
        public Date getStartDate() {
            return new Date();
        }

        @Override
        public void setEndDate(Date endDate) {
        }

        @Override
        public void setStartDate(Date startDate) {
        }
    }

    public static final class ListShopAccountByTraceInformationForDateOperation extends DateBasedQueryOperation<ShopAccountChart> {

        private String entryTraceRef;
        private ShopAccountType accountType;
        private Date start;
        private Date end;

        public ListShopAccountByTraceInformationForDateOperation(ShopAccountType accountType, String entryTraceRef) {
            this.entryTraceRef = entryTraceRef;
            this.accountType = accountType;
            // Defaults to the current day. Both bounds are inclusive in every date query here.
            start = CommonDateUtils.beginningOfTheDayFromMidnight();
            end = CommonDateUtils.endOfTheDayAtMidnight();

        }

        public ListShopAccountByTraceInformationForDateOperation(ShopAccountType accountType, String entryTraceRef, Date start, Date end) {
            this.entryTraceRef = entryTraceRef;
            this.accountType = accountType;
            this.start = start;
            this.end = end;

        }

        @Override
        public List<ShopAccountChart> performBusiness(EntityManager em) throws Exception {
            return getQuery(em, "SELECT s FROM ShopAccountChart s WHERE s.entryTraceRef=:ref AND s.accountId=:type  AND s.entryTime >=:date1 AND s.entryTime <= :date2  ORDER BY s.entryTime ASC").setParameter("ref", entryTraceRef).setParameter("type", accountType.getAccountId()).setParameter("date1", start).setParameter("date2", end).getResultList();
        }

        @Override
        public Date getStartDate() {
            return start;
        }

        @Override
        public Date getEndDate() {
            return end;
        }

        @Override
        public void setEndDate(Date endDate) {
            this.end = endDate;
        }

        @Override
        public void setStartDate(Date startDate) {
            this.start = startDate;
        }
    }

    /**
     * Always reads the customer cash account and matches the customer through entryTraceDbId.
     */
    public static final class ListAllAccountsForCustomerOperation extends DateBasedQueryOperation<ShopAccountChart> {

        private Customer customer;
        private Date startDate;
        private Date endDate;

        public ListAllAccountsForCustomerOperation(Customer customer, Date startDate, Date endDate) {
            this.customer = customer;
            this.startDate = startDate;
            this.endDate = endDate;
        }

        public ListAllAccountsForCustomerOperation(Customer customer) {
            this.customer = customer;
            startDate = CommonDateUtils.getFirstDateForPresentMonth();
            // The end is the moment of construction, so entries made later that day are left out.
            endDate = new Date();

        }

        @Override
        public Date getStartDate() {
            return startDate;
        }

        @Override
        public Date getEndDate() {
            return endDate;
        }

        public void setEndDate(Date endDate) {
            this.endDate = endDate;
        }

        public void setStartDate(Date startDate) {
            this.startDate = startDate;
        }

        @Override
        public List<ShopAccountChart> performBusiness(EntityManager em) throws Exception {
            return getQuery(em, "SELECT a FROM ShopAccountChart a WHERE a.entryTraceDbId=:ref AND a.accountId=:type AND a.entryTime >=:date1 AND a.entryTime <= :date2 ORDER BY a.entryTime ASC").setParameter("ref", customer.getId()).
                    setParameter("type", ShopAccountType.CUSTOMER_CASH_ACCOUNT.getAccountId()).setParameter("date1", startDate).setParameter("date2", endDate).getResultList();
        }
    }

    /**
     * Total activities of user, in regards to their account entries...
     */
    public static final class SumShopAccountWithoutTraceForStaffOperation extends CountingDataOperation {

        private ShopAccountType accountType;
        private Date startDate;
        private Date endDate;
        private UserKeys ukeys;

        public SumShopAccountWithoutTraceForStaffOperation(ShopAccountType accountType, Date startDate, Date endDate, UserKeys ukeys) {
            this.accountType = accountType;
            this.ukeys = ukeys;
            this.startDate = startDate;
            this.endDate = endDate;
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            // Nets debit minus credit whatever the account class. It returns null, not 0, when no
            // entry matches. The end date is used as given, while the list variant stretches it to
            // the end of that day.
            return (Long) getQuery(em, "SELECT SUM(s.debitAmount - s.creditAmount ) FROM ShopAccountChart s JOIN s.salesPerson t WHERE   s.accountId=:type AND t.id=:tid AND s.entryTime >=:date1 AND s.entryTime <= :date2").setParameter("date1", startDate).setParameter("date2", endDate).setParameter("tid", ukeys.getId()).setParameter("type", accountType.getAccountId()).getSingleResult();
        }
    }

    public static final class ListShopAccountWithoutTraceForStaffOperation extends DateBasedQueryOperation<ShopAccountChart> {

        private ShopAccountType accountType;
        private Date startDate;
        private Date endDate;
        private UserKeys ukeys;

        public ListShopAccountWithoutTraceForStaffOperation(ShopAccountType accountType, UserKeys ukeys) {
            this.accountType = accountType;
            this.ukeys = ukeys;
            startDate = CommonDateUtils.getFirstDateForPresentMonth();
            endDate = CommonDateUtils.endOfTheDayFromMidnight(new Date());
        }

        public ListShopAccountWithoutTraceForStaffOperation(ShopAccountType accountType, Date startDate, Date endDate, UserKeys ukeys) {
            this.accountType = accountType;
            this.ukeys = ukeys;
            this.startDate = startDate;
            // The constructors stretch the end to the end of its day, but setEndDate stores the
            // value as given.
            this.endDate = CommonDateUtils.endOfTheDayFromMidnight(endDate);
        }

        @Override
        public Date getStartDate() {
            return startDate;
        }

        @Override
        public Date getEndDate() {
            return endDate;
        }

        @Override
        public void setEndDate(Date endDate) {
            this.endDate = endDate;
        }

        @Override
        public void setStartDate(Date startDate) {
            this.startDate = startDate;
        }

        @Override
        public List<ShopAccountChart> performBusiness(EntityManager em) throws Exception {
            return getQuery(em, "SELECT s FROM ShopAccountChart s JOIN s.salesPerson t WHERE   s.accountId=:type AND t.id=:tid AND s.entryTime >=:date1 AND s.entryTime <= :date2 ORDER BY s.entryTime ASC").setParameter("date1", startDate).setParameter("date2", endDate).setParameter("tid", ukeys.getId()).setParameter("type", accountType.getAccountId()).getResultList();

        }
    }

    public static final class ListShopAccountWithoutTraceOperation extends DateBasedQueryOperation<ShopAccountChart> {

        private ShopAccountType accountType;
        private Date startDate;
        private Date endDate;

        public ListShopAccountWithoutTraceOperation(ShopAccountType accountType) {
            this.accountType = accountType;
            startDate = CommonDateUtils.getFirstDateForPresentMonth();
            endDate = CommonDateUtils.endOfTheDayFromMidnight(new Date());
        }

        public ListShopAccountWithoutTraceOperation(ShopAccountType accountType, Date startDate, Date endDate) {
            this.accountType = accountType;
            this.startDate = startDate;
            // As in the staff variant, only the constructor extends the end to the end of the day.
            this.endDate = CommonDateUtils.endOfTheDayFromMidnight(endDate);
        }

        @Override
        public Date getStartDate() {
            return startDate;
        }

        @Override
        public Date getEndDate() {
            return endDate;
        }

        @Override
        public void setEndDate(Date endDate) {
            this.endDate = endDate;
        }

        @Override
        public void setStartDate(Date startDate) {
            this.startDate = startDate;
        }

        @Override
        public List<ShopAccountChart> performBusiness(EntityManager em) throws Exception {
            return getQuery(em, "SELECT s FROM ShopAccountChart s WHERE   s.accountId=:type AND s.entryTime >=:date1 AND s.entryTime <= :date2 ORDER BY s.entryTime ASC").setParameter("date1", startDate).setParameter("date2", endDate).setParameter("type", accountType.getAccountId()).getResultList();

        }
    }

    public static final class ListShopAccountByTraceInformationOperation extends DateBasedQueryOperation<ShopAccountChart> {

        private String entryTraceRef;
        private ShopAccountType accountType;
        private Date startDate;
        private Date endDate;

        public ListShopAccountByTraceInformationOperation(ShopAccountType accountType, String entryTraceRef) {
            this.entryTraceRef = entryTraceRef;
            this.accountType = accountType;
            startDate = CommonDateUtils.getFirstDateForPresentMonth();
            // The end is the moment of construction, not the end of the day.
            endDate = new Date();

        }

        @Override
        public Date getStartDate() {
            return startDate;
        }

        @Override
        public Date getEndDate() {
            return endDate;
        }

        @Override
        public void setEndDate(Date endDate) {
            this.endDate = endDate;
        }

        @Override
        public void setStartDate(Date startDate) {
            this.startDate = startDate;
        }

        @Override
        public List<ShopAccountChart> performBusiness(EntityManager em) throws Exception {
            return getQuery(em, "SELECT s FROM ShopAccountChart s WHERE s.entryTraceRef=:ref AND s.accountId=:type AND s.entryTime >=:date1 AND s.entryTime <= :date2 ORDER BY s.entryTime ASC").setParameter("date1", startDate).setParameter("date2", endDate).setParameter("ref", entryTraceRef).setParameter("type", accountType.getAccountId()).getResultList();
        }
    }

    public static final class SumShopAccountByTraceInformationOperation extends AbstractReadDataOperation<Long> {

        private String entryTraceRef;
        private ShopAccountType accountType;

        /**
         * Sums across all dates; no date filter is applied.
         */
        public SumShopAccountByTraceInformationOperation(ShopAccountType accountType, String entryTraceRef) {
            this.entryTraceRef = entryTraceRef;
            this.accountType = accountType;
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            Long sum = 0L;
            // Assets net debit minus credit, while liabilities and equity net credit minus debit,
            // so a normal balance comes out positive. Any other class runs no query and returns 0.
            if (accountType.getAccClass() == AccountClass.ASSET) {
                sum = (Long) getQuery(em, "SELECT SUM(s.debitAmount - s.creditAmount ) FROM ShopAccountChart s WHERE s.entryTraceRef=:ref AND s.accountId=:type").setParameter("ref", entryTraceRef).setParameter("type", accountType.getAccountId()).getSingleResult();
            }
            if (accountType.getAccClass() == AccountClass.LIABILITY) {
                sum = (Long) getQuery(em, "SELECT SUM(s.creditAmount - s.debitAmount ) FROM ShopAccountChart s WHERE s.entryTraceRef=:ref AND s.accountId=:type").setParameter("ref", entryTraceRef).setParameter("type", accountType.getAccountId()).getSingleResult();
            }
            if (accountType.getAccClass() == AccountClass.EQUITY) {
                sum = (Long) getQuery(em, "SELECT SUM(s.creditAmount - s.debitAmount ) FROM ShopAccountChart s WHERE s.entryTraceRef=:ref AND s.accountId=:type").setParameter("ref", entryTraceRef).setParameter("type", accountType.getAccountId()).getSingleResult();
            }
            // SUM over no matching rows gives null, which is reported as 0.
            if (sum == null) {
                return 0L;
            } else {
                return sum;
            }
        }
    }
}
