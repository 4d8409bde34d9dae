/*
 * Reports stock transfers between two dates, either across all users or for one user.
 * buildReportModel picks the TransferInvoiceTableOperationModel constructor from the combined
 * flag. getReportTable and updateReportModel both delegate to it and then set the same localized
 * title built from start and end.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.models.TransferInvoiceTableOperationModel;

import ha.lang.L;

import java.util.Date;
import java.util.Map;

public class TransfersMovementReportModule extends GeneralInfoReportModule {

   
 

    @Override
    public String getReportKey() {
        return "transfersreport";
    }

    @Override
    public String getReportTitle() {
        return "Stock Transfers Report";
    }

    @Override
    public String getReportInfo() {
        return "Movement of stock btw virtual stores and remote stores";
    }


    @Override
    public ContextTableModel buildReportModel(UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        
        TransferInvoiceTableOperationModel transmodel;
        // When combined is true, the user argument is left out and the all-users form is used;
        // otherwise the three-argument form receives user. activeUser and param are not used in
        // either branch.
        if(combined){
            transmodel = new  TransferInvoiceTableOperationModel(start, end);
        } else {
            transmodel = new  TransferInvoiceTableOperationModel(start, end, user);
        }
                
        return transmodel;
    }

    @Override
    public TableReportPlainPanel getReportTable(UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {

        ContextTableModel model = buildReportModel(activeUser, user, start, end, combined, param);
        
        final TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(model, true, false);
        generalDisplayTable.setTableTitle(L.say("Stock Transfers btw #1 and #2", start,  end));
        
        return generalDisplayTable;
    }

    @Override
    public void updateReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {

        ContextTableModel model = buildReportModel(activeUser, user, start, end, combined, param);
        generalDisplayTable.setTableTitle(L.say("Stock Transfers btw #1 and #2", start,  end));
        // The title is set before the model swap, and the panel itself is reused.
        generalDisplayTable.updateModel(model, true, false);
    }
    
    @Override
    public void searchReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, String query, boolean combined, Map<String, ?> param) {

    }
    
  
    
}
