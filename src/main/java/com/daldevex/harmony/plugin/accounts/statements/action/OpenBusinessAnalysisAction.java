/*
 * Shows business insights over a look-back window ending today, for admin, accounts or manager
 * roles. The unit and size of the window come from the data binder, with defaults of "Months" and
 * 3. The review model covers the span from that back date to now and is shown in a single-column
 * statement panel. Date changes from the panel are ignored, so the window stays as configured.
 */
package com.daldevex.harmony.plugin.accounts.statements.action;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.accounts.reviews.BusinessReviewTableModel;
import com.daldevex.harmony.plugin.accounts.statements.BusinessStatementReportsPanel;
import com.daldevex.harmony.plugin.accounts.statements.ReportParameterConfigure;
import com.daldevex.salespoint.entities.KeyType;

import ha.lang.L;

import java.util.Date;
import java.util.List;

@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.ACCOUNTS_KEY, KeyType.MANAGER_KEY})
public class OpenBusinessAnalysisAction extends HAExtendedUIPluginAction implements ReportParameterConfigure {

    public OpenBusinessAnalysisAction(){
        super(L.say("Inventory Insights",""),"notification_star32.png");
        setRunInAwtThread(false);
    }




    @Override
    public String getActionDisplayInfo() {
        return L.say("Click Here To Displays General Insights Gathered Over The Last 3 Months" , "");
    }

    @Override
    public void onDateChange(List<DateDimension> dateRange, String searchKey, BusinessStatementReportsPanel panel) {
        // NOTHING TO DO ON DATE CHANGE. THE EVALUATION IS STATIC
    }

    @Override
    public String getReportTitle() {
        return L.say("Business Insights","");
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        // today is captured once and used as the end of the window, so the range ends at the
        // moment the action ran.
        Date today = new Date();
        String met = HADataBinder.get("accounting.analysis.store.range.metric","Months");
        Integer val = HADataBinder.getInt("accounting.analysis.store.range.value",3);
        //get date back till X metric ago
        Date lastTime = CommonDateUtils.getBackDateFromToday(met,val);

        //build the review model over the period
        BusinessReviewTableModel iModel = new BusinessReviewTableModel(lastTime,today);
        BusinessStatementReportsPanel bizPanel = new BusinessStatementReportsPanel(this,L.say("Business Insights",""));
        // The title's #1 and #2 take the number and the unit, for example 3 and Months.
        bizPanel.configureBySingleColumn(iModel,L.say("Business Insignt #1 #2",val,met));

        ops.viewDataBeforeContinue(bizPanel, 1200, 700, false);
    }
}
