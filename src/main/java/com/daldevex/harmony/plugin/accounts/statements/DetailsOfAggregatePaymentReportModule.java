/*
 * Builds the sales payments aggregate report by pairing a cash payment listing operation tagged
 * "SALE" with a grouping table model. buildReportModel picks the listing from the combined flag:
 * all users when it is true, only the given user when it is false. getReportTable and
 * updateReportModel both go through buildReportModel, so a first display and a refresh produce
 * their rows the same way. Search requests leave the table unchanged.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.plugin.audit.PaymentTypesByBanksGroupingReportTableModel;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.operations.sales.reports.ListPaymentReportsByGroupsForStaffOperation;

import java.util.Date;
import java.util.Map;

import javax.swing.Icon;

public class DetailsOfAggregatePaymentReportModule extends GeneralInfoReportModule{
    @Override
    public String getReportKey() {
        return "salespaymentaggregate";
    }

    @Override
    public String getReportTitle() {
        return "Payments Aggregate Report For Sales";
    }
    
    @Override
    public String getReportInfo() {
        return "Payments Aggregate Report For Sales. NOTE: Only works from January 2022. ";
    }
     
    @Override
    public Icon getReportIcon() {
        return ImageResources.get().findIcon("cartn_out32.png");
    }
    
     @Override
     public ContextTableModel buildReportModel(UserKeys activeUser, UserKeys user,Date start, Date end,boolean combined,Map<String,?> param) {
         
                ListPaymentReportsByGroupsForStaffOperation.ListCASHPaymentReportsByGroupsForAllOperation bybankslist;
                PaymentTypesByBanksGroupingReportTableModel paymodel;
                
                // When combined is true the listing is built from the date range and tag alone, so
                // the given user has no effect; otherwise the user and the combined flag (always
                // false on this path) go to the operation.
                if(combined==true){
                    bybankslist = new ListPaymentReportsByGroupsForStaffOperation.ListCASHPaymentReportsByGroupsForAllOperation(start, end, "SALE"); 
                    // The model gets the same "SALE" tag and dates as the operation and is built
                    // the same way in both branches, so only the operation's constructor differs.
                    paymodel = new PaymentTypesByBanksGroupingReportTableModel(bybankslist,start,end, "SALE");
                }else{
                    bybankslist = new ListPaymentReportsByGroupsForStaffOperation.ListCASHPaymentReportsByGroupsForAllOperation(start, end, "SALE",user, combined); 
                    paymodel = new PaymentTypesByBanksGroupingReportTableModel(bybankslist,start,end, "SALE");
                }
                
                return paymodel;
     }

    @Override
    public TableReportPlainPanel getReportTable(UserKeys activeUser, UserKeys user,Date start, Date end,boolean combined,Map<String,?> param) {
        // Each call builds a new model, and the panel is created with the flags true and false,
        // the same ones updateReportModel passes, so a refreshed table is set up like the first
        // one.
        ContextTableModel paymodel = buildReportModel(activeUser, user,start,end,combined,param);
        TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(paymodel,true,false); 
        return generalDisplayTable;
    }
 
    @Override
       public void updateReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user,Date start, Date end,boolean combined,Map<String,?> param) {
         ContextTableModel  paymodel = buildReportModel(activeUser, user,start,end,combined,param);
        // The new model goes into the existing panel, so no new panel is created and whatever
        // already holds this panel keeps working.
        generalDisplayTable.updateModel(paymodel, true, false);
    }

    @Override
    public void searchReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys trackingUser,String query,boolean combined,Map<String,?> param) {
       //do nothing
    } 
 
    
   
   

}
