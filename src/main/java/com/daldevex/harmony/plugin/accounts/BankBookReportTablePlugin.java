/*
 * Shows the BANK_ACCOUNT ledger in one of two ways. For all banks it uses the operation that the
 * base plugin supplies. For one account it lists the postings traced to that account's number. The
 * table model is built on the first request and kept, so later requests return the same model.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.plugin.accounts.models.AssetAccountsLedgerReportModel;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.ShopAccountChart;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.operations.accounts.AccountsManager;

import ha.lang.L;

/**
 * Bank record book: the BANK_ACCOUNT postings of this month, of all banks or of one bank account
 * (the postings traced to its account number).
 */
public class BankBookReportTablePlugin extends ShopAccountTablePlugin {

    /**
     * Null in the no-argument form, which selects the listing for all banks.
     */
    private BankAccount bankAccount;
    private AssetAccountsLedgerReportModel imodel;

    public BankBookReportTablePlugin() {
        super(ShopAccountType.BANK_ACCOUNT);
    }

    public BankBookReportTablePlugin(BankAccount account) {
        super(ShopAccountType.BANK_ACCOUNT);
        this.bankAccount = account;
    }

    @Override
    public AbstractDataManagementTableModel<ShopAccountChart> lazyLoadDataTableModel() {
        // The first call fixes the listing, and every later call returns the stored imodel.
        if (imodel == null) {
            AbstractReadListOperation listIncomes;
            if (bankAccount != null) {
                listIncomes = new AccountsManager.ListShopAccountByTraceInformationOperation(ShopAccountType.BANK_ACCOUNT, bankAccount.getAccountNo());
            } else {
                // The base plugin's operation is cast to a read-list operation so that the ledger
                // model can take it.
                listIncomes = (AbstractReadListOperation) getOperation();
            }
            imodel = new AssetAccountsLedgerReportModel(listIncomes, ShopAccountType.BANK_ACCOUNT);
        }
        return imodel;
    }

    @Override
    public String getApplicationModuleTitle() {
        // With one account, the title passes the bank name and account number for the #1 and #2
        // markers.
        if (bankAccount != null) {
            return L.say("Bank Book #1 #2", new String[]{bankAccount.getBankName(), bankAccount.getAccountNo()});
        }
        return L.say("Bank Book", "");
    }
}
