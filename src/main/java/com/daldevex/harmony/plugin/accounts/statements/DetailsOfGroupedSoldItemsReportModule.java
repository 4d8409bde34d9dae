/*
 * Builds a brief report of sold items over a date range, sorted by a direction taken from the
 * "index" entry of param. buildReportModel reads that entry, creates a sales pack operation of
 * audit type SOLD for all users or for one user depending on combined, and wraps it in a sales
 * item details table model switched to brief mode. getReportTable and updateReportModel both
 * rebuild through buildReportModel. Search is a no-op.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.plugin.audit.SalesItemDetailsTableModel;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.operations.audit.ListSalesPackOperation;

import java.util.Date;
import java.util.Map;

import javax.swing.Icon;

public class DetailsOfGroupedSoldItemsReportModule extends GeneralInfoReportModule{

    @Override
    public String getReportKey() {
        return "salesdetails";
    }

    @Override
    public String getReportTitle() {
         return "Grouped Details of Sold Items";
    }
        
    @Override
    public Icon getReportIcon() {
        return ImageResources.get().findIcon("cartn_out32.png");
    }
 
     @Override
     public ContextTableModel buildReportModel(UserKeys activeUser, UserKeys user,Date start, Date end,boolean combined,Map<String,?> param) {
    
                ListSalesPackOperation.SalesPackOperation salesDetailsListOnDate;
                SalesItemDetailsTableModel saledetailstableModel;
                
                 // param must not be null, because get is called on it directly, and a value under
                 // "index" that is not an Integer makes the cast throw ClassCastException.
                 Integer paramIndex = (Integer)param.get("index");
                String order = "DESC";
                // Descending is the default, so a missing "index" entry gives DESC; for example,
                // null keeps DESC, 0 gives DESC, and 1 or -1 gives ASC.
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
                
                
                // With combined true the operation sees no user and covers all sales in the range;
                // otherwise the user is passed just before the ordering.
                if(combined==true){
                    salesDetailsListOnDate = new ListSalesPackOperation.SalesPackOperation(AuditTypes.SOLD,start, end,ord);    
                    saledetailstableModel = new SalesItemDetailsTableModel(salesDetailsListOnDate);
                    // Brief mode is set in both branches, and the model is returned only after
                    // setBrief has been called, so callers always receive a brief model.
                    saledetailstableModel.setBrief(true);
                }else{
                    salesDetailsListOnDate = new ListSalesPackOperation.SalesPackOperation(AuditTypes.SOLD,start, end,user,ord);  
                    saledetailstableModel = new SalesItemDetailsTableModel(salesDetailsListOnDate);
                    saledetailstableModel.setBrief(true); 
                }
                
                return saledetailstableModel;
     }

    @Override
    public TableReportPlainPanel getReportTable(UserKeys activeUser, UserKeys user,Date start, Date end,boolean combined,Map<String,?> param) {
         // The cast holds because buildReportModel creates a SalesItemDetailsTableModel in both
         // branches; returning another model type there would make this line throw.
         SalesItemDetailsTableModel saledetailstableModel = (SalesItemDetailsTableModel)buildReportModel(activeUser, user,start,end,combined,param);
        // The flags true and false match those passed in updateReportModel, so a refresh keeps the
        // same table setup.
        TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(saledetailstableModel,true,false); 
        return generalDisplayTable;
    }
 
    @Override
    public void updateReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user,Date start, Date end,boolean combined,Map<String,?> param) {
         SalesItemDetailsTableModel    saledetailstableModel = (SalesItemDetailsTableModel)buildReportModel(activeUser, user,start,end,combined,param);
        // The rebuilt model, which uses the ordering in param at the time of this call, replaces
        // the model in the panel already on screen.
        generalDisplayTable.updateModel(saledetailstableModel, true, false);
    }

    @Override
    public void searchReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user,String query,boolean combined,Map<String,?> param) {
       //do nothing
    } 
  
}
