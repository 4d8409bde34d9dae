/*
 * Reports supplier payments over a date range, grouped by the period kind given at construction.
 * The period string feeds the report key, the title and every SupplierPaymentTimelineModel built
 * here, so one instance stands for one grouping. Each method builds a new model from start, end
 * and typeOfPeriod; user, combined and param are ignored.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.plugin.accounts.SupplierPaymentTimelineModel;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;

import ha.lang.L;

import java.util.Date;
import java.util.Map;

public class SupplierPaymentsReportModule extends GeneralInfoReportModule {

    /**
     * Fixed at construction. With the value p, the key is p-supplierpayments and the title is
     * Supplier Payments (by p). A null value puts the text null into both.
     */
    private final String typeOfPeriod;
    
    public SupplierPaymentsReportModule(String typeOfPeriod) {
        this.typeOfPeriod = typeOfPeriod;
    }
    
    
    @Override
    public String getReportKey() {
        return typeOfPeriod+"-supplierpayments";
    }

    @Override
    public String getReportTitle() {
        return "Supplier Payments (by "+typeOfPeriod+ ")";
    }


    
    @Override
    public ContextTableModel buildReportModel(UserKeys activeUser, UserKeys trackingUser, Date start, Date end, boolean combined, Map<String, ?> param) {
        
        SupplierPaymentTimelineModel stmodel = new SupplierPaymentTimelineModel(start, end, typeOfPeriod);
        return stmodel;
    }

    @Override
    public TableReportPlainPanel getReportTable(UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        
          
        SupplierPaymentTimelineModel stmodel = new SupplierPaymentTimelineModel(start, end, typeOfPeriod);        
        final TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(stmodel, true, false);
        // The localized title receives start and end as its two placeholders.
        generalDisplayTable.setTableTitle(L.say("Supplier Payments Btw #1 and #2", start,  end));
        return generalDisplayTable;
    }

    @Override
    public void updateReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        
        SupplierPaymentTimelineModel stmodel = new SupplierPaymentTimelineModel(start, end, typeOfPeriod);
        generalDisplayTable.setTableTitle(L.say("Supplier Payments Btw #1 and #2", start,  end));
        // Replaces the model in the existing panel so the same panel shows the new range.
        generalDisplayTable.updateModel(stmodel, true, false);
    }

    @Override
    public void searchReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, String query, boolean combined, Map<String, ?> param) {

    }
    
    
}
