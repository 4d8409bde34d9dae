/*
 * A timeline table whose rows are non-prepaid shop expense accounts and whose columns are dates.
 * Each cell shows the expenses summed for that account on that date, formatted as money. Every
 * constructor takes its rows from the same ordered non-prepaid accounts operation.
 * saveRecordForPeriod prints the update and reports success.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.entities.ShopExpenseAccount;
import com.daldevex.salespoint.gui.desktop.models.RecordInputTimelineTableModel;
import com.daldevex.salespoint.operations.accounts.GeneralExpenseOperations;
import com.daldevex.salespoint.operations.accounts.ListAllShopExpenseAccountOperation;

import java.util.Date;
import java.util.List;

public class ExpenseTimelineModel extends RecordInputTimelineTableModel<ShopExpenseAccount> {

    public ExpenseTimelineModel(List<Date> dateColumn, List<ShopExpenseAccount> rowObjects) {
        // The accounts operation runs at once and its result becomes the row list. The raw List
        // cast fits that result to the superclass parameter.
        super(dateColumn, (List) new ListAllShopExpenseAccountOperation.ListAllShopNonPrepaidExpensesAccountOrderedOperation().operate());
    }

    public ExpenseTimelineModel(Date start, Date end) {
        // Here the operation is passed without being run, so the superclass runs it. The raw cast
        // fits the operation's generic type.
        super(start, end, (AbstractReadListOperation) new ListAllShopExpenseAccountOperation.ListAllShopNonPrepaidExpensesAccountOrderedOperation());
    }

    // Defaults to the last 30 days
    public ExpenseTimelineModel() {

        super(CommonDateUtils.nextNDays(-30), new Date(), (AbstractReadListOperation) new ListAllShopExpenseAccountOperation.ListAllShopNonPrepaidExpensesAccountOrderedOperation());
    }

    @Override
    public String getFirstRowTitle() {
        return "Accounts";
    }

    @Override
    public String formatRowRecordFor(ShopExpenseAccount t) {
        return t.getAccountName();
    }

    @Override
    public String getValueForPeriod(Date date, ShopExpenseAccount object, int column) {
        // Passing the same date as both start and end limits the sum to that one day.
        Long value = new GeneralExpenseOperations.SumExpensesForExpenseAccount(date, date, object).operate();
        return CommonMathsUtil.formatToFinanceStandard(value);
    }

    @Override
    public Boolean saveRecordForPeriod(Date date, Object update, ShopExpenseAccount object, int column) {
        System.out.println("Update: " + update + ", " + date);

        return Boolean.TRUE;
    }

}
