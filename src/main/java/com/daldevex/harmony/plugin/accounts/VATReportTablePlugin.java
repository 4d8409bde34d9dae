package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.operations.accounts.AccountsManager;

import java.util.Date;

/**
 * VAT ledger: the VAT related account postings of this month, with the date query of the account
 * journal.
 */
public class VATReportTablePlugin extends ShopAccountTablePlugin {

    public VATReportTablePlugin() {
        super(ShopAccountType.VAT_PAYABLE, new AccountsManager.ListAllVATRelatedAccountForDate(
                CommonDateUtils.getFirstDateForPresentMonth(), CommonDateUtils.endOfTheDayFromMidnight(new Date())));
    }
}
