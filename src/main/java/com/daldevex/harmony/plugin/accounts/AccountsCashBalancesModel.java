/*
 * Abstract table model whose rows group type T across two account types at once. Passing start and
 * end dates selects the date-bounded grouping operation instead of the unbounded one. Either way,
 * the operation is fixed when the model is built.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.operations.accounts.AccountGroupingModel;
import com.daldevex.salespoint.operations.accounts.AccountsManager;

import java.util.Date;

public abstract class AccountsCashBalancesModel<T> extends AbstractDataManagementTableModel<AccountGroupingModel<T>> {
    private final Class<T> clazz;
    private final ShopAccountType accountType1;
    private final ShopAccountType accountType2;

    /**
     * The two types keep the order they were given in and are returned by getAccountType1 and
     * getAccountType2.
     */
    public AccountsCashBalancesModel(Class<T> clazz, ShopAccountType accountType1, ShopAccountType accountType2) {
        super((AbstractReadListOperation) new AccountsManager.ListReportGroupByMultipleDomainClassOperation(clazz, accountType1, accountType2));
        this.clazz = clazz;
        this.accountType1 = accountType1;
        this.accountType2 = accountType2;
    }

    public AccountsCashBalancesModel(Class<T> clazz, ShopAccountType accountType1, ShopAccountType accountType2, Date start, Date end) {
        super((AbstractReadListOperation) new AccountsManager.ListReportGroupByMultipleDomainClassByDateOperation(clazz, accountType1, accountType2, start, end));
        this.clazz = clazz;
        this.accountType1 = accountType1;
        this.accountType2 = accountType2;
    }

    /**
     * The fields are private, so subclasses read the class and both types back through these
     * getters.
     */
    public Class<T> getClazz() {
        return clazz;
    }

    public ShopAccountType getAccountType1() {
        return accountType1;
    }

    public ShopAccountType getAccountType2() {
        return accountType2;
    }
}
