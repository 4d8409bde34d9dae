/*
 * Holds one account key and its spent total for an expense report. When asked, it resolves the key
 * to a ShopExpenseAccount by looking it up as a ledger id, and formats the total for display.
 */
package com.daldevex.salespoint.operations.accounts;

import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.entities.ShopExpenseAccount;

public final class ExpenseReportGroup {
    private String account;
    private Long total;
    
    private ShopExpenseAccount se;

    public ExpenseReportGroup(String account, Long total) {
        this.account = account;
        this.total = total;
    }

    public String getAccount() {
        return account;
    }

    public Long getTotal() {
        return total;
    }

    @Override
    public String toString() {
        return "ExpenseReportGroup{" + "account=" + account + ", total=" + total + '}';
    }

    public ShopExpenseAccount getLinkedAccount() {
        // Only a found account is cached in se. When the lookup returns null, every later call
        // runs the query again.
        if (se == null) {
            se = new GeneralExpenseOperations.LoadExpenseAccountByLedgerIdOperation(account).operate();
        }
        return se;
    }

    public String getLinkedAccountName() {
        // If no account matches the key as a ledger id, the raw key is shown instead of a
        // capitalised account name.
        if (getLinkedAccount() != null) {
            return CommonDataUtils.capitalize2(se.getAccountName());
        } else {
            return account;
        }
    }

    public String getAmountSpent() {
        return CommonMathsUtil.formatToFinanceStandard(total);
    }
    
    
}
