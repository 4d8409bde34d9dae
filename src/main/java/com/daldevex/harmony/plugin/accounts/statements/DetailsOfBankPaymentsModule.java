/*
 * Builds the bank payments aggregate report from a bank payment listing operation and an aggregate
 * table model over the same date range. buildReportModel chooses between a listing for all users
 * and one limited to the given user, based on the combined flag. getReportTable builds the first
 * panel, and updateReportModel puts a new model into an existing panel. Both rebuild through
 * buildReportModel, so the data is fetched again each time. Search requests do nothing.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.plugin.accounts.models.BankPaymentsAggregateReportTableModel;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.operations.sales.reports.ListPaymentReportsByGroupsForStaffOperation;

import java.util.Date;
import java.util.Map;

import javax.swing.Icon;

public class DetailsOfBankPaymentsModule extends GeneralInfoReportModule{
    @Override
    public String getReportKey() {
        return "bankpaymentaggregate";
    }

    @Override
    public String getReportTitle() {
        return "Bank Payments Aggregate Report";
    }
    
    @Override
    public String getReportInfo() {
        return "Bank Payments Aggregate Report";
    }
     
    @Override
    public Icon getReportIcon() {
        return ImageResources.get().findIcon("cartn_out32.png");
    }
    
     @Override
     public ContextTableModel buildReportModel(UserKeys activeUser, UserKeys user,Date start, Date end,boolean combined,Map<String,?> param) {
         
                ListPaymentReportsByGroupsForStaffOperation.ListBankPaymentReportsByGroupsForAllOperation bybankslist;
                BankPaymentsAggregateReportTableModel paymodel;
                
                // True combined means a listing over the date range for everyone; false passes the
                // user and the flag (always false here) after the dates, in that order.
                if(combined==true){
                    bybankslist = new ListPaymentReportsByGroupsForStaffOperation.ListBankPaymentReportsByGroupsForAllOperation(start, end); 
                    // The model is built identically in both branches from the operation and the
                    // dates, so the operation alone decides whose payments appear.
                    paymodel = new BankPaymentsAggregateReportTableModel(bybankslist,start,end);
                }else{
                    bybankslist = new ListPaymentReportsByGroupsForStaffOperation.ListBankPaymentReportsByGroupsForAllOperation(start, end,user,combined); 
                    paymodel = new BankPaymentsAggregateReportTableModel(bybankslist,start,end);
                }
                
                return paymodel;
     }

    @Override
    public TableReportPlainPanel getReportTable(UserKeys activeUser, UserKeys user,Date start, Date end,boolean combined,Map<String,?> param) {
        // The panel is created with the flags true and false; updateReportModel uses the same pair
        // so a refresh does not change how the table is shown.
        ContextTableModel paymodel = buildReportModel(activeUser, user,start,end,combined,param);
        TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(paymodel,true,false); 
        return generalDisplayTable;
    }
 
    @Override
    public void updateReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user,Date start, Date end,boolean combined,Map<String,?> param) {
        ContextTableModel  paymodel = buildReportModel(activeUser, user,start,end,combined,param);
        // The existing panel takes the rebuilt model, which keeps the same panel object on screen.
        generalDisplayTable.updateModel(paymodel, true, false);
    }

    @Override
    public void searchReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys trackingUser,String query,boolean combined,Map<String,?> param) {
       //do nothing
    } 
   
    
   
   

}
