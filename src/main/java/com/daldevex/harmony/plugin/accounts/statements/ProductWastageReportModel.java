/*
 * Time-duration table model for the wastage report. Its rows are the items returned by the wastage
 * listing operation for the start and end dates, and each row is labelled by the item description.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.salespoint.gui.desktop.models.RecordDataTimeDurationTableModel;
import com.daldevex.salespoint.operations.audit.ListItemsInWastageForDateOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Date;
import java.util.List;

public class ProductWastageReportModel
        extends RecordDataTimeDurationTableModel<ShopItemView> {

    public ProductWastageReportModel(Date start, Date end, String typeOfTime) {
        // The listing operation runs once, here in the constructor, so the rows are fixed at
        // creation time.
        super(start, end, typeOfTime,
                (List) (new ListItemsInWastageForDateOperation(start, end).operate()));
    }

    @Override
    public String formatRowRecordFor(ShopItemView t) {
        return t.getItemDescription();
    }

    @Override
    public String getValueForPeriod(DateDimension date, ShopItemView object, int column) {
        // Every period cell is blank; only the row labels carry data.
        return "";
    }

}
