/*
 * Describes a report of cart items that were abandoned or not fully posted, drawn from outgoing
 * sales over a date range. buildReportModel picks one of two outgoing-sales operations by the
 * combined flag and wraps it in a DirectMiniSalesPackReportTableModel. The dates go to the
 * operation, not to the model. getReportTable and updateReportModel both call buildReportModel and
 * hand its result to a new panel or to an existing one, with the same two flags.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.plugin.audit.DirectMiniSalesPackReportTableModel;
import com.daldevex.harmony.plugin.audit.SalesItemDetailsTableModel;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.operations.sales.reports.StaffSalesOperations;

import java.util.Date;
import java.util.Map;

import javax.swing.Icon;

public class CashierCartViewModule extends GeneralInfoReportModule {

    @Override
    public String getReportKey() {
        return "cartsalesview";
    }

    @Override
    public String getReportTitle() {
        return "Unposted Cart Items";
    }
    @Override
	public String getReportInfo(){
		// This text is returned as the report's short description. Of the report modules shown,
		// only this one overrides getReportInfo.
		return "Cart items that were abandoned or not fully posted to sales";
	}
	@Override
	public Icon getReportIcon(){
		return ImageResources.get().findIcon("cartn_out32.png"); 
	}

    @Override
    public ContextTableModel buildReportModel(UserKeys activeUser,
            UserKeys user, Date start, Date end, boolean combined,
            Map<String, ?> param) {
		// Both locals start null and are assigned in each branch, so the returned model is never
		// null.
		AbstractReadListOperation outgoingoperation = null;
		DirectMiniSalesPackReportTableModel doutmodel = null;
		//If combined, then list sales for just the specific staff/user.
		//otherwise we list for all.
		if(combined){
			// In the staff branch both the user and the dates go to the operation. activeUser and
			// param are not used in either branch.
			outgoingoperation = new StaffSalesOperations.ListAllOutgoingForStaffForDateOperation(user,
    				start, end);
			// The model receives only the operation, so its rows come from that listing alone.
			doutmodel = new DirectMiniSalesPackReportTableModel(outgoingoperation);
		}else{
			// In the all-staff branch the user argument is ignored and only start and end bound
			// the listing.
			outgoingoperation = new StaffSalesOperations.ListAllOutgoingForAllForDateOperation(start,
            		end);
			doutmodel = new DirectMiniSalesPackReportTableModel(outgoingoperation);
		}
        return doutmodel;
    }

    @Override
    public TableReportPlainPanel getReportTable(UserKeys activeUser, UserKeys user,
            Date start, Date end, boolean combined, Map<String, ?> param) {

    	// The model comes from buildReportModel with all arguments forwarded unchanged.
    	SalesItemDetailsTableModel saledetailstableModel = (SalesItemDetailsTableModel)
    			buildReportModel(activeUser, user,start,end, combined, param);

        TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(
        		saledetailstableModel, true, false);
        return generalDisplayTable;
    }

    @Override
    public void updateReportModel(TableReportPlainPanel generalDisplayTable,
            UserKeys activeUser, UserKeys user, Date start, Date end,
            boolean combined, Map<String, ?> param) {

    	SalesItemDetailsTableModel saledetailstableModel = (SalesItemDetailsTableModel)
    			buildReportModel(activeUser, user, start,end, combined, param);

        
        // Flags true and false match getReportTable, so a refresh keeps the panel's first setup.
        generalDisplayTable.updateModel(saledetailstableModel,true,false);
    }

    @Override
    public void searchReportModel(TableReportPlainPanel generalDisplayTable,
			UserKeys activeUser, UserKeys user, String query,
			boolean combined, Map<String, ?> param) {
	}

}
