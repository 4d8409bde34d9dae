/*
 * Provides a cash flow timeline report whose period type is fixed at construction, so one class
 * serves several reports that differ only by that string. The key and title are both derived from
 * typeOfPeriod. buildReportModel passes that string, with start and end, into a
 * DailyCashFlowTimelineModel and ignores user, combined and param. getReportTable and
 * updateReportModel reuse that model, the second swapping it into an existing panel with the same
 * flags.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.plugin.accounts.DailyCashFlowTimelineModel;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;

import java.util.Date;
import java.util.Map;

import javax.swing.Icon;

public class CashflowReportModule extends GeneralInfoReportModule {
	/**
	 * This is final and set once. It is joined into the key and title and passed to every model
	 * built.
	 */
	private final String typeOfPeriod;

    public CashflowReportModule(String typeOfPeriod) {
		super();
		this.typeOfPeriod = typeOfPeriod;
	}

	@Override
	public String getReportKey() {
		// For example, a period of "Monthly" gives the key "Monthly-cashflow" and the title
		// "Monthly Cash Flow". Two instances built with the same period string share a key.
		return  typeOfPeriod + "-cashflow";
	}

	@Override
	public String getReportTitle() {
		return  typeOfPeriod + " Cash Flow";
	}
	@Override
	public Icon getReportIcon(){
		return ImageResources.get().findIcon("cash32.png"); 
	}
	
	@Override
    public ContextTableModel buildReportModel(UserKeys activeUser,
            UserKeys user, Date start, Date end, boolean combined,
            Map<String, ?> param) {
		DailyCashFlowTimelineModel cashmodel = new DailyCashFlowTimelineModel(
				start, end,typeOfPeriod);
        return cashmodel;
    }

    @Override
    public TableReportPlainPanel getReportTable(UserKeys activeUser, UserKeys user,
            Date start, Date end, boolean combined, Map<String, ?> param) {

    	// This cast holds because buildReportModel always returns a DailyCashFlowTimelineModel.
    	DailyCashFlowTimelineModel cashmodel = (DailyCashFlowTimelineModel)
    			buildReportModel(activeUser, user, start, end, combined, param);

        TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(cashmodel,true,
                false);
        return generalDisplayTable;
    }

    @Override
    public void updateReportModel(TableReportPlainPanel generalDisplayTable,
            UserKeys activeUser, UserKeys user, Date start, Date end,
            boolean combined, Map<String, ?> param) {

    	DailyCashFlowTimelineModel cashmodel = (DailyCashFlowTimelineModel)
    			buildReportModel(activeUser, user, start, end, combined, param);

        // The flags match getReportTable, so refreshing for new dates keeps the panel set up the
        // same way.
        generalDisplayTable.updateModel(cashmodel,true,false);
    }

    @Override
    public void searchReportModel(TableReportPlainPanel generalDisplayTable,
			UserKeys activeUser, UserKeys user, String query,
			boolean combined, Map<String, ?> param) {
	}

}
