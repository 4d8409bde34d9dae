/*
 * Creates or refreshes a fixed set of expense accounts listed in a JSON resource when the activity
 * plug runs. computeUpdate reads that list through createAccounts and looks each account up by its
 * ledger id. A missing account is built, saved, and then updated with the admin user as poster. An
 * existing account is reset and its update is queued. The queued updates are written together in
 * one batch at the end, and only then does the plug report completion.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.bridge.AbstractBridgeOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopExpenseAccount;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.accounts.GeneralExpenseOperations;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;

public class AccountCreationScript extends AbstractSpikeActivityPlug {

    public static void main(String[] args) {
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel contextTableModel, int row, int col) throws Exception {
        setStarted(true);
        // If the JSON is malformed, this list is empty, so the loop is skipped and an empty batch
        // is written.
        List<AccountDetail> details = createAccounts();
        // Collects updates for accounts that already exist; new accounts are written immediately
        // instead.
        List<AbstractWriteDataOperation> writes = new ArrayList<AbstractWriteDataOperation>();
        for(AccountDetail accountDetail : details) {
            GeneralExpenseOperations.LoadExpenseAccountByLedgerIdOperation loader =
                    new GeneralExpenseOperations.LoadExpenseAccountByLedgerIdOperation(accountDetail.accountId);
            // A null result means no account with this ledger id exists yet.
            ShopExpenseAccount account = loader.operate();
            if(account == null) {
                setMessage("Opening default account: " + accountDetail.acccountTitle);
                account = new ShopExpenseAccount();
                account.setAccountName(accountDetail.acccountTitle);
                account.setAccountNameId(accountDetail.accountId);
                account.setActivated(true);
                account.setAccountGroup(ShopExpenseAccount.ExpenseGroup.OPERATING_EXPENSE);
                account.setAdminOnlyPost(false);
                account.setAllowBudgetExceed(true);
                account.setAutoPostExpense(false);
                account.setBudgetOvershootRange(0l);
                account.setCurrentBudgetAmount(0l);
                account.setParentLevel(true);
                account.setBudgetCycle("MONTHLY");
                account.setTypeOfExpenseAccount(ShopAccountType.RUNNING_EXPENSE);
                account.setAccountCategory(accountDetail.acccountTitle);
                account.setAccountCreditType(ShopAccountType.CASH_ACCOUNT);

                account.setTemporal(true);
                account.setActivationDate(new Date());
                account.setActivationTime(new Date());
                account.setLastUpdatedTime(new Date());

                // The save happens before the admin user is attached, and a separate update then
                // writes the poster. A failure in either step throws, which ends the loop before
                // the batch below runs, so queued updates for earlier accounts are never written
                // and completion is not reported.
                boolean ok = new DefaultSaveDataOperation(account).operate();
                if(!ok) {
                    throw new Exception("Could not save default account: " + accountDetail.acccountTitle);
                }

                UserKeys adminKey = new LoadAdminUserOperation().operate();
                account.setPostedBy(adminKey);

                ok = new DefaultUpdateDataOperation(account).operate();
                if(!ok) {
                    throw new Exception("Could not update default account: " + accountDetail.acccountTitle);
                }
            } else {
                setMessage("Updating default account: " + accountDetail.acccountTitle);
                account.setAccountName(accountDetail.acccountTitle);
                account.setActivated(true);
                account.setAccountGroup(ShopExpenseAccount.ExpenseGroup.OPERATING_EXPENSE);
                account.setAdminOnlyPost(false);
                account.setAllowBudgetExceed(true);
                account.setAutoPostExpense(false);
                account.setBudgetOvershootRange(0l);
                account.setCurrentBudgetAmount(0l);
                account.setParentLevel(true);
                account.setBudgetCycle("MONTHLY");
                account.setAccountCategory(accountDetail.acccountTitle);
                account.setAccountCreditType(ShopAccountType.CASH_ACCOUNT);
                account.setTypeOfExpenseAccount(ShopAccountType.RUNNING_EXPENSE);
                account.setTemporal(true);
                account.setActivationDate(new Date());
                account.setActivationTime(new Date());
                account.setLastUpdatedTime(new Date());
                // Existing accounts keep their ledger id and poster; every other field set here is
                // overwritten, including the activation dates, which reset to now.
                writes.add(new DefaultUpdateDataOperation(account));
            }
        }

        // For example, with three entries where only the second is missing: the first is queued,
        // the second is saved and updated at once, the third is queued, and this batch then writes
        // two updates.
        AbstractBridgeOperation bridge = new AbstractBridgeOperation();
        bridge.setBatchMode(true);
        bridge.writeAll(writes);
        bridge.closeBatch();
        setComplete(true);
    }

    @Override
    public ImageIcon getIcon() {
        // The icon is generated from the letter A rather than loaded from an image file.
        return ImageResources.get().createTextImageIcon("A");
    }

    public java.util.List<AccountDetail> createAccounts() {
        // The resource name is relative, so the file is looked up in this class's package.
        InputStream accStream = getClass().getResourceAsStream("expense_accounts.json");
        Type listType = new TypeToken<ArrayList<AccountDetail>>(){}.getType();
        try {
            // Gson fills the private fields by name, so the JSON objects need the keys accountId
            // and acccountTitle exactly; any other keys are ignored.
            java.util.List<AccountDetail> data = new Gson().fromJson(new InputStreamReader(accStream), listType);
            return data;
        } catch (JsonSyntaxException jsonSyntaxException) {
            jsonSyntaxException.printStackTrace();
            return new ArrayList<AccountDetail>();
        } finally {
            // The stream is closed however parsing ends; a failure to close is only printed.
            if(accStream != null) {
                try {
                    accStream.close();
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
            }
        }
    }

    /**
     * Holder for one JSON entry. computeUpdate reads its private fields directly, which the
     * nesting permits.
     */
    public static class AccountDetail {
        private String accountId;
        private String acccountTitle;

        public AccountDetail(String accountId, String acccountTitle) {
            this.accountId = accountId;
            this.acccountTitle = acccountTitle;
        }

        @Override
        public String toString() {
            return "AccountDetail{" +
                    "accountId=" + accountId +
                    ", acccountTitle=" + acccountTitle +
                    '}';
        }
    }
}
