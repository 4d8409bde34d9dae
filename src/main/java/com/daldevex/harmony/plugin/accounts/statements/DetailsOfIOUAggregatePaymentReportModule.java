/*
 * Builds the IOU payments aggregate report by pairing a cash payment listing operation tagged
 * "IOU" with a grouping table model. It follows the same steps as the "SALE" aggregate report and
 * differs only in the tag. The combined flag decides whether the listing covers all users or just
 * the given one. Display and refresh both go through buildReportModel, and search leaves the table
 * untouched.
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

public class DetailsOfIOUAggregatePaymentReportModule extends GeneralInfoReportModule{
    @Override
    public String getReportKey() {
        return "salesioupaymentaggregate";
    }

    @Override
    public String getReportTitle() {
        return "Payments Aggregate Report For IOUs";
    }
    
    @Override
    public String getReportInfo() {
        return "Payments Updates for IOUs Sales. NOTE: Only works from January 2022. ";
    }
     
    @Override
    public Icon getReportIcon() {
        return ImageResources.get().findIcon("cartn_out32.png");
    }
    
     @Override
     public ContextTableModel buildReportModel(UserKeys activeUser, UserKeys user,Date start, Date end,boolean combined,Map<String,?> param) {
         
                ListPaymentReportsByGroupsForStaffOperation.ListCASHPaymentReportsByGroupsForAllOperation bybankslist;
                 PaymentTypesByBanksGroupingReportTableModel paymodel;
                // Combined true builds the operation from the dates and tag alone; false adds the
                // user and the combined flag, which is always false on this branch.
                if(combined==true){
                    bybankslist = new ListPaymentReportsByGroupsForStaffOperation.ListCASHPaymentReportsByGroupsForAllOperation(start, end, "IOU"); 
                    // The "IOU" tag goes to the table model as well as to the operation, in both
                    // branches, so the model is built the same way whatever combined is.
                    paymodel = new PaymentTypesByBanksGroupingReportTableModel(bybankslist,start,end, "IOU");
                }else{
                    bybankslist = new ListPaymentReportsByGroupsForStaffOperation.ListCASHPaymentReportsByGroupsForAllOperation(start, end, "IOU",user, combined); 
                    paymodel = new PaymentTypesByBanksGroupingReportTableModel(bybankslist,start,end, "IOU");
                }
                
                return paymodel;
     }

    @Override
    public TableReportPlainPanel getReportTable(UserKeys activeUser, UserKeys user,Date start, Date end,boolean combined,Map<String,?> param) {
        // Every call fetches a new model and wraps it in a new panel with the flags true and
        // false, the same pair that updateReportModel uses.
        ContextTableModel paymodel = buildReportModel(activeUser, user,start,end,combined,param);
        TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(paymodel,true,false); 
        return generalDisplayTable;
    }
 
    @Override
    public void updateReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user,Date start, Date end,boolean combined,Map<String,?> param) {
        ContextTableModel paymodel = buildReportModel(activeUser, user,start,end,combined,param);
        // A refresh reuses the panel passed in and only swaps its model, so the panel keeps its
        // place in the layout.
        generalDisplayTable.updateModel(paymodel, true, false);
    }

    @Override
    public void searchReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys trackingUser,String query,boolean combined,Map<String,?> param) {
       //do nothing
    } 
   
    
}
