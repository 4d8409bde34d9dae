/*
 * Builds the payments detail report, a table of payment tracks over a date range sorted in the
 * direction given by the "index" entry of param. buildReportModel turns that entry into an "ASC"
 * or "DESC" string and hands it to one of two payment track query operations. One covers all users
 * over the dates and the other a single user. Both operations are used through the common
 * DateBasedQueryOperation type, so one table model class serves both. Display and refresh rebuild
 * through buildReportModel, and search does nothing.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.models.PaymentTracksTableModel;
import com.daldevex.salespoint.operations.sales.ListAllPaymentTracksOperation;

import java.util.Date;
import java.util.Map;

import javax.swing.Icon;

public class DetailsOfPaymentsReportModule extends GeneralInfoReportModule{
    @Override
    public String getReportKey() {
        return "paymentsdetails";
    }

    @Override
    public String getReportTitle() {
       return "Details of Payments";
    }
        
    @Override
    public Icon getReportIcon() {
        return ImageResources.get().findIcon("cartn_out32.png");
    }
       
     @Override
     public ContextTableModel buildReportModel(UserKeys activeUser, UserKeys user,Date start, Date end,boolean combined,Map<String,?> param) {
        
         DateBasedQueryOperation<PaymentTrack> ops_one;
        PaymentTracksTableModel tracksModel;
        
         // param must be non-null since get is called on it directly, and a non-Integer value
         // under "index" makes the cast throw ClassCastException.
         Integer paramIndex = (Integer)param.get("index");
         // "DESC" is the default, so a missing index keeps it; for example, null gives "DESC", 0
         // gives "DESC", and 2 gives "ASC".
         String order = "DESC";
        // index 0 selects descending order, any other index ascending
        if (paramIndex != null){
            if (paramIndex.intValue() == 0) {
                order = "DESC";
            }else{
                order = "ASC";
            } 
         }
        
             // Combined true picks the date-range operation for all users; false picks the
             // per-user operation, which takes the user before the dates.
             if(combined==true){
                   // The order string is passed as is to the operation, so it must stay exactly
                   // "ASC" or "DESC" as set above.
                   ops_one = new ListAllPaymentTracksOperation.ListAllPaymentTracksForDateOperation(start, end,order);
                   tracksModel = new PaymentTracksTableModel(ops_one);
                 }else{
                   ops_one = new ListAllPaymentTracksOperation.ListAllTracksForUserOnDateOperation(user, start, end,order);      
                   tracksModel = new PaymentTracksTableModel(ops_one);
            }
          
        
                return tracksModel;
     }

    @Override
    public TableReportPlainPanel getReportTable(UserKeys activeUser, UserKeys user,Date start, Date end,boolean combined,Map<String,?> param) {
        // The panel gets the flags true and false, matching the refresh path, so both show the
        // tracks the same way.
        ContextTableModel tracksModel = buildReportModel(activeUser, user,start,end,combined,param);
        TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(tracksModel,true,false); 
        return generalDisplayTable;
    }
 
    @Override
    public void updateReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user,Date start, Date end,boolean combined,Map<String,?> param) {
        ContextTableModel  tracksModel = buildReportModel(activeUser, user,start,end,combined,param);
        // The panel already on screen receives the rebuilt model, using the ordering in param at
        // the time of this call.
        generalDisplayTable.updateModel(tracksModel, true, false);
    }

    @Override
    public void searchReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user,String query,boolean combined,Map<String,?> param) {
        //NOOp
    } 
    
}
