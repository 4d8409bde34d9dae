/*
 * Abstract table model whose rows are account groupings of type T for one account type. The
 * constructor chosen fixes the listing operation. Without dates it groups across the whole report;
 * with a start and end date it uses the date-bounded grouping operation.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.operations.accounts.AccountGroupingModel;
import com.daldevex.salespoint.operations.accounts.AccountsManager;

import java.util.Date;

public abstract class AccountsBalancesModel<T> extends AbstractDataManagementTableModel<AccountGroupingModel<T>> {
    /**
     * Stored alongside the operation but not read within this class.
     */
    private final Class<T> clazz;
    private final ShopAccountType accountType;

    public AccountsBalancesModel(Class<T> clazz, ShopAccountType accountType) {
        super((AbstractReadListOperation) new AccountsManager.ListReportGroupByDomainClassOperation(clazz, accountType));
        this.clazz = clazz;
        this.accountType = accountType;
    }

    public AccountsBalancesModel(Class<T> clazz, ShopAccountType accountType, Date start, Date end) {
        super((AbstractReadListOperation) new AccountsManager.ListReportGroupByDomainClassByDateOperation(clazz, accountType, start, end));
        this.clazz = clazz;
        this.accountType = accountType;
    }

}
