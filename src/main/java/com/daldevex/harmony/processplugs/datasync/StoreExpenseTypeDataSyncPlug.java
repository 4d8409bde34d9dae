/*
 * Runs two passes against the sync API for one store. The first takes every expense posted on
 * runDate and resolves its expense account from the expense's tracing id. It sends that account as
 * an ExpenseAccountTypeWrapper, then sends the expense as an ExpenseDataWrapper with bank,
 * supplier and poster details. The second pass loads every expense account id, regardless of date,
 * and sends each account again, this time collecting the responses. Only the second pass decides
 * the return value, and it starts after the first has finished.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.processplugs.automanager.wrappers.ExpenseAccountTypeWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.ExpenseDataWrapper;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.ShopExpenseAccount;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.accounts.GeneralExpenseOperations;
import com.daldevex.salespoint.operations.accounts.ListAllExpenseOperation;
import com.daldevex.salespoint.operations.accounts.ListAllShopExpenseAccountOperation;
import com.daldevex.salespoint.operations.accounts.ListLodgementBankAccountsOperation;
import com.daldevex.salespoint.operations.accounts.LoadVendorForExpenseOperation;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import java.util.Date;
import java.util.List;

public class StoreExpenseTypeDataSyncPlug extends AbstractStoreDataSyncPlug {

    public StoreExpenseTypeDataSyncPlug() {
        super("SHOPEXPENSE-TYPE-SYNC");
    }

    @Override
    public boolean doSync(HarmonySyncAPIConnector webService,            Date runDate,
                          String storeId, SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) {

        // Only expenses posted on runDate enter the first pass.
        List<ShopExpense> expensesOnDate = new ListAllExpenseOperation.ListAllExpensePostedOperation(runDate).operate();

        for (ShopExpense shopExpense : expensesOnDate) {

            String accountId = shopExpense.getTracingId();

            // The expense's tracing id is used as the ledger id to find its account. A missing
            // account, group or poster throws and stops the whole sync.
            ShopExpenseAccount expAccc = (new GeneralExpenseOperations.LoadExpenseAccountByLedgerIdOperation(accountId)).operate();

            String accountName = expAccc.getAccountName();
            String accountCategory = expAccc.getAccountCategory();
            String accountTraceId = expAccc.getAccountNameId();
            Date activationTime = expAccc.getActivationTime();
            Boolean autoRotate = expAccc.getAutoPostExpense();
            // The expense itself is sent further down under this webId followed by its own id.
            String webId = storeId + "-" + expAccc.getAccountNameId();
            String group = expAccc.getAccountGroup().name();
            // The account is sent with the bare store id as its staff id; the variable is
            // reassigned below to the poster's store-prefixed id before the expense is sent.
            String staffWebId = storeId;
            ExpenseAccountTypeWrapper wrapper = new ExpenseAccountTypeWrapper(accountName, accountCategory, group, accountTraceId, activationTime, webId, storeId, staffWebId, autoRotate);
            // The response is not inspected, so results of this pass leave the return value and
            // the messages unchanged.
            wrapper.sync(webService);

            String ledgerId = accountTraceId;
            Long amount  = shopExpense.getAmount();
            Date postedTime  = shopExpense.getPostedDate();
            Date expenseTime  = shopExpense.getExpenseTime();
            Date expenseDate  = shopExpense.getExpenseDate();
            // The issue type's enum name is sent twice, as the expense mode and as the issue type.
            String expenseMode  = shopExpense.getExpIssueType().name();
            String description  = shopExpense.getDescription();
            String expIssueType  = shopExpense.getExpIssueType().name();
            String bankAccNo  = shopExpense.getBankAccNo();


            UserKeys postedBy = (new GeneralExpenseOperations.LoadStaffWhoPostedExpense(shopExpense)).operate();
            Supplier supplier = (new LoadVendorForExpenseOperation(shopExpense)).operate();

            staffWebId = storeId + "-" + postedBy.getStaffId();

            // bankName stays empty when the expense has no bank account number or the number
            // matches no lodgement account; both cases are only logged and the expense is still
            // sent.
            String bankName = "";
            if (bankAccNo != null && !bankAccNo.isEmpty()) {
                BankAccount account =(new ListLodgementBankAccountsOperation.LoadBankByAccountNumberOperation(bankAccNo)).operate();
                if (account != null) {
                    bankName = account.getBankName();
                } else{
                    Global.log(this, "Bank Account Not Found : " + bankAccNo);
                }
            } else{
                Global.log(this, "Empty Bank Account Info");
            }

            // The expense web id extends the account web id with the expense id, so store "S1",
            // account name id "RENT" and expense 9 give "S1-RENT-9".
            ExpenseDataWrapper expenseWrap = new ExpenseDataWrapper(accountName, accountCategory, ledgerId, amount, expenseTime, expenseDate, postedTime, expenseMode, description, webId + "-" + shopExpense.getId(), storeId, staffWebId, expIssueType, bankName, bankAccNo);

            expenseWrap.setBankName(bankName);
            // These fields are not taken by the constructor and are copied across by setter.
            expenseWrap.setCurrency(shopExpense.getCurrency());
            expenseWrap.setExchRates(shopExpense.getExchRates());
            expenseWrap.setPostedDate(shopExpense.getPostedDate());
            expenseWrap.setClassOfExpense(shopExpense.getClassOfExpense());
            expenseWrap.setTracingId(shopExpense.getTracingId());
            expenseWrap.setTypeOfExpense(shopExpense.getTypeOfExpense());
            expenseWrap.setPosterInfo(shopExpense.getPosterInfo());

            // Store "S1" and supplier account "77" give "S1-77"; an expense with no vendor sends none.
            String supplierWebId =  supplier != null ? storeId + "-" + supplier.getStoreAccountNo() : null;
            String supplierName = supplier != null ? supplier.getBusinessName() : null;
            expenseWrap.setSupplierName(supplierName);
            expenseWrap.setSupplierWebId(supplierWebId);

            // The response is only printed to standard output.
            SpikeResponseMap resp2 = expenseWrap.sync(webService);
            System.out.println("Expenses: >>>> " + resp2);
        }

//        Sync Expense Types...
        boolean allSync = true;
        // Ids of all expense accounts, not only those used by the day's expenses, so accounts
        // already sent in the first pass are sent a second time.
        List<Long> expenseIds = (new ListAllShopExpenseAccountOperation.ListAllShopExpenseAccountIdsOperation()).operate();

        // An empty account list returns false and marks the plug complete even when the first pass
        // has already sent expenses.
        if (expenseIds.isEmpty()) {
            Global.log(this, "Nothing to sync on Expenses...");
            this.setComplete(true);
            this.removeFromEventView(1);
            return false;
        }
        // Progress totals cover the second pass only.
        this.setProcessTotalIndex(expenseIds.size());
        this.setProcessStartIndex(0);

        for (Long expId : expenseIds) {
            ShopExpenseAccount expAccc = (ShopExpenseAccount) (new DefaultLoadByIdentityOperation(expId,
                    ShopExpenseAccount.class)).operate();
            // Ids whose account does not load are skipped.
            if (expAccc == null || expAccc.getId() == null) {
                continue;
            }

            String accountName = expAccc.getAccountName();
            String accountCategory = expAccc.getAccountCategory();
            // Both passes send the bare account name id as the trace id.
            String accountTraceId = expAccc.getAccountNameId();
            Date activationTime = expAccc.getActivationTime();
            Boolean autoRotate = expAccc.getAutoPostExpense();
            String webId = storeId + "-" + expAccc.getAccountNameId();
            String group = expAccc.getAccountGroup().name();
            String staffWebId = storeId;
            ExpenseAccountTypeWrapper wrapper = new ExpenseAccountTypeWrapper(accountName, accountCategory, group, accountTraceId, activationTime, webId, storeId, staffWebId, autoRotate);
            SpikeResponseMap resp = wrapper.sync(webService);

            // Each response is folded into allSync, so one failed account makes the whole call
            // return false while the remaining accounts are still sent.
            allSync = allSync && resp.isSuccess();

            if (resp.isSuccess()) {
                // The message holds the account object's string form, not its web id.
                setMessage("ShopExpenseAccount Updated Successfully..." + expAccc);
            } else {
                setMessage("Failed To Sync ShopExpenseAccount Data..." + expAccc);
            }
        }
        return allSync;
    }
}
