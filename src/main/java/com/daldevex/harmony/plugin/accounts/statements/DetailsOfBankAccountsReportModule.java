/*
 * Builds the bank accounts detail report by wrapping a payment listing grouped by bank account in
 * a grouping table model. The combined flag decides whether the listing is made for every user or
 * only for the given user. Initial display and refresh both call buildReportModel, so the panel
 * always gets a freshly built model for the current date range. Search is not supported and leaves
 * the table as it is.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.plugin.audit.PaymentByBanksGroupingReportTableModel;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.operations.sales.reports.ListPaymentReportsByGroupsForStaffOperation;

import java.util.Date;
import java.util.Map;

import javax.swing.Icon;

public class DetailsOfBankAccountsReportModule extends GeneralInfoReportModule{
    @Override
    public String getReportKey() {
        return "bankdetails";
    }

    @Override
    public String getReportTitle() {
        return "Details of Bank Accounts";
    }
        
    @Override
    public Icon getReportIcon() {
        return ImageResources.get().findIcon("cartn_out32.png");
    }
    
     @Override
     public ContextTableModel buildReportModel(UserKeys activeUser, UserKeys user,Date start, Date end,boolean combined,Map<String,?> param) {
         
                ListPaymentReportsByGroupsForStaffOperation.ListPaymentReportsByBankAccountsForStaffOperation bybankslist;
                PaymentByBanksGroupingReportTableModel paymodel;
                
                // With combined true the operation takes only the date range; with false it takes
                // the user first, then the dates and the combined flag, which is always false on
                // this branch.
                if(combined==true){
                    bybankslist = new ListPaymentReportsByGroupsForStaffOperation.ListPaymentReportsByBankAccountsForStaffOperation(start, end); 
                    // The model receives only the operation and the dates, never the user, so any
                    // per-user narrowing comes from the operation alone.
                    paymodel = new PaymentByBanksGroupingReportTableModel(bybankslist,start,end);
                }else{
                    bybankslist = new ListPaymentReportsByGroupsForStaffOperation.ListPaymentReportsByBankAccountsForStaffOperation(user, start, end, combined); 
                    paymodel = new PaymentByBanksGroupingReportTableModel(bybankslist,start,end);
                }
                
                return paymodel;
     }

    @Override
    public TableReportPlainPanel getReportTable(UserKeys activeUser, UserKeys user,Date start, Date end,boolean combined,Map<String,?> param) {
        // A new model is built on every call and wrapped with the flags true and false, matching
        // the flags used when the model is later replaced.
        ContextTableModel paymodel = buildReportModel(activeUser, user,start,end,combined,param);
        TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(paymodel,true,false); 
        return generalDisplayTable;
    }
 
    @Override
    public void updateReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user,Date start, Date end,boolean combined,Map<String,?> param) {
        ContextTableModel  paymodel = buildReportModel(activeUser, user,start,end,combined,param);
        // Replaces the model inside the panel already on screen instead of creating a panel, using
        // the same flags as getReportTable.
        generalDisplayTable.updateModel(paymodel, true, false);
    }

    @Override
    public void searchReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys trackingUser,String query,boolean combined,Map<String,?> param) {
       //do nothing
    } 
   
    
   
   

}
