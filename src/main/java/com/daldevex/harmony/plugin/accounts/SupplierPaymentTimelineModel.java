/*
 * Table model with one row per supplier and one column per time period between the start and end
 * dates, where each cell is the sum of debits posted to that supplier's payable account within the
 * period, formatted as money.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.gui.desktop.models.RecordDataTimeDurationTableModel;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.accounts.ListAllExpenseOperation;

import java.util.Date;
import java.util.List;

public class SupplierPaymentTimelineModel extends RecordDataTimeDurationTableModel<Supplier> {

    public SupplierPaymentTimelineModel(Date start, Date end, String typeOfTime) {
        // The rows are the list returned for the same start and end dates as the columns, passed
        // as a raw List so it fits the Supplier-typed base constructor.
        super(start, end, typeOfTime, (List) new ListAllExpenseOperation.ListAllSuppliersPaidByPeriod(start, end).operate());
    }

    @Override
    public String formatRowRecordFor(Supplier t) {
        return t.getBusinessName();
    }

    @Override
    public String getFirstRowTitle() {
        return "Supplier";
    }

    @Override
    public String getValueForPeriod(DateDimension date, Supplier object, int column) {
        // Runs a separate sum operation for every supplier and period cell, bounded by that
        // period's own start and end dates rather than the whole range.
        Long payments = new AccountsManager.SumDebitOnAccountsByDomainClassByDateOperation(Supplier.class, object.getId(), ShopAccountType.ACCOUNT_PAYABLE, date.getStartDate(), date.getEndDate()).operate();
        return CommonMathsUtil.formatToFinanceStandard(payments);
    }

}
