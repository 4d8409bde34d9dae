/*
 * Ledger table model for the POS account built on the undated asset-ledger parent, with
 * ShopAccountType.POS_ACCOUNT supplied by the constructor. Columns show details before reference
 * and label column 6 as the bank account. Each row's trace reference is resolved to a bank account
 * through a UIContext cache backed by a load-by-account-number operation. The only refresh path
 * here is a non-null parameter object, which re-applies the operation the model already holds.
 */
package com.daldevex.harmony.plugin.accounts.models;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.ShopAccountChart;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.operations.accounts.ListLodgementBankAccountsOperation;

import java.util.Date;

public class POSAccountsLedgerReportModel extends AssetAccountsLedgerReportModel {

    public POSAccountsLedgerReportModel(
            AbstractReadListOperation<ShopAccountChart> salesOps) {
        // Callers pass only the list operation; the account type is always POS_ACCOUNT.
        super(salesOps, ShopAccountType.POS_ACCOUNT);
    }


    @Override
    public String getColumnDimensions(int columnIndex) {

        switch (columnIndex) {
            case 0:
                return "70,170,200";
            case 1:
                return "50,450,650";
            case 2:
                return "110,170,680";
            case 3:
                return "50,110,180";
            case 4:
                return "50,110,180";
            case 5:
                return "50,120,150";
            case 6:
                return "50,380,400";

            default:
                return "50,110,180";
        }

    }

    @Override
    public void updateModelByParameters(Date start, Date end, Object parameterObj) {
        if (parameterObj != null) {
            this.setOperation(this.getOperation());
        }
    }

    @Override
    public String getEntryDetails(ShopAccountChart inc) {
        String bank = inc.getEntryTraceRef();
        BankAccount ascc = (BankAccount) UIContext.get().openKey(bank);
        if (ascc == null) {
            ascc = new ListLodgementBankAccountsOperation.LoadBankByAccountNumberOperation(bank).operate();

            if (ascc != null) {
                UIContext.get().putKey(bank, ascc);
                return ascc + "";
            } else {
                return inc.getEntryId();
            }
        } else {
            return ascc + "";
        }
    }

    @Override
    public String getColumnName(int columnIndex) {

        switch (columnIndex) {
            case 0:
                return "Trans. Date";
            case 1:
                return "Transaction Details";
            case 2:
                return "Ref. Number";
            case 3:
                return "Deposit";
            case 4:
                return "Withdrawal";
            case 5:
                return "Balance";
            case 6:
                return "Bank Account";
            case 7:
                return "User";
            default:
                return "";

        }

    }
}
