/*
 * Report module that lists Value Added Tax recorded on sold items over a date range. It supplies
 * its key, title, info text and icon, and builds its table from a sold-items sales-pack listing
 * between the start and end dates.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.plugin.audit.SimpleSalesVatReportModel;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.audit.ListSalesPackBetweenDatesForSoldItemsOperation;

import java.util.Date;
import java.util.Map;

import javax.swing.Icon;

public class VATPayableReportModule extends GeneralInfoReportModule {

    @Override
    public String getReportKey() {
        return "vatreports";
    }

    @Override
    public String getReportTitle() {
        return "VAT Sales Report";
    }

    @Override
    public String getReportInfo() {
        return "Value Added Tax recorded on sold items";
    }


    @Override
    public Icon getReportIcon() {
        return ImageResources.get().findIcon("cartn_out32.png");
    }

    @Override
    public ContextTableModel buildReportModel(UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {

        // Only start and end reach the listing. The users, the combined flag and the parameter map
        // are not used here.
        ListSalesPackBetweenDatesForSoldItemsOperation salesPackOperation = new ListSalesPackBetweenDatesForSoldItemsOperation(start,end);
        // The operation is cast to the generic read-list type that the VAT table model takes.
        SimpleSalesVatReportModel tableModel = new SimpleSalesVatReportModel((AbstractReadListOperation) salesPackOperation);

        return tableModel;
    }


}
