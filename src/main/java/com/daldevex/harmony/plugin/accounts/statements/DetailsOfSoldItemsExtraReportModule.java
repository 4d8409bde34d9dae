/*
 * Builds the sold items report with discounts, using a sales pack operation of audit type SOLD and
 * a simple details table model with brief mode turned off. buildReportModel reads the sort
 * direction from the "index" entry of param and picks an all-users or single-user operation from
 * the combined flag. It differs from the grouped sold items report in the model class and in
 * setting brief to false rather than true. getReportTable and updateReportModel both rebuild
 * through buildReportModel. Search is a no-op.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.plugin.audit.SalesItemDetailsTableModel;
import com.daldevex.harmony.plugin.audit.SalesItemSimpleDetailsTableModel;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.operations.audit.ListSalesPackOperation;

import java.util.Date;
import java.util.Map;

import javax.swing.Icon;

public class DetailsOfSoldItemsExtraReportModule extends GeneralInfoReportModule {

    @Override
    public String getReportKey() {
        return "salesdetailsdiscounts";
    }

    @Override
    public String getReportTitle() {
        return "Details of Sold Items (Discounts)";
    }
        
    @Override
    public Icon getReportIcon() {
        return ImageResources.get().findIcon("cartn_out32.png");
    }
 
     @Override
     public ContextTableModel buildReportModel(UserKeys activeUser, UserKeys user,Date start, Date end,boolean combined,Map<String,?> param) {
    
                ListSalesPackOperation.SalesPackOperation salesDetailsListOnDate;
                SalesItemSimpleDetailsTableModel saledetailstableModelXT;
                
                 // param must not be null, as get is called on it directly, and a value under
                 // "index" that is not an Integer makes this cast throw ClassCastException.
                 Integer paramIndex = (Integer)param.get("index");
                String order = "DESC";
                // The ordering starts as DESC, so no index entry means descending; traced, null
                // stays DESC, 0 stays DESC, and 3 switches to ASC.
                AbstractReadDataOperation.Ordering ord = AbstractReadDataOperation.Ordering.DESC;
                
                // index 0 selects descending order, any other index ascending
                if (paramIndex != null){
                        if (paramIndex.intValue() == 0) {
                            order = "DESC";
                            ord = AbstractReadDataOperation.Ordering.DESC; 
                        }else{
                            order = "ASC";
                            ord = AbstractReadDataOperation.Ordering.ASC; 
                         }  
                
                }
                
                
                // Combined true leaves the user out so the operation spans all sales in the dates;
                // false passes the user just before the ordering.
                if(combined==true){
                    salesDetailsListOnDate = new ListSalesPackOperation.SalesPackOperation(AuditTypes.SOLD,start, end,ord);    
                    saledetailstableModelXT = new SalesItemSimpleDetailsTableModel(salesDetailsListOnDate);
                    // Brief mode is turned off in both branches before the model is returned,
                    // which is what sets this report apart from the grouped one that turns it on.
                    saledetailstableModelXT.setBrief(false);
                }else{
                    salesDetailsListOnDate = new ListSalesPackOperation.SalesPackOperation(AuditTypes.SOLD,start, end,user,ord);  
                    saledetailstableModelXT = new SalesItemSimpleDetailsTableModel(salesDetailsListOnDate);
                    saledetailstableModelXT.setBrief(false);
                }
                
                return saledetailstableModelXT;
     }

    @Override
    public TableReportPlainPanel getReportTable(UserKeys activeUser, UserKeys user,Date start, Date end,boolean combined,Map<String,?> param) {
         // A new model is built for each call with the current ordering in param, then wrapped in
         // a panel with the flags true and false.
         SalesItemDetailsTableModel saledetailstableModel = (SalesItemDetailsTableModel)buildReportModel(activeUser, user,start,end,combined,param);
        TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(saledetailstableModel,true,false); 
        return generalDisplayTable;
    }
 
    @Override
    public void updateReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user,Date start, Date end,boolean combined,Map<String,?> param) {
         SalesItemDetailsTableModel    saledetailstableModel = (SalesItemDetailsTableModel)buildReportModel(activeUser, user,start,end,combined,param);
        // The same flag pair as getReportTable is used when the existing panel takes the rebuilt
        // model, so a refresh keeps the table setup.
        generalDisplayTable.updateModel(saledetailstableModel, true, false);
    }

    @Override
    public void searchReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user,String query,boolean combined,Map<String,?> param) {
       //do nothing
    }   
    
}
