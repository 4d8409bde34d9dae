/*
 * Builds a monthly financial picture for one store and pushes it to the web service. doSync first
 * derives the calendar month before endingDate and builds balance sheets at both ends of it. It
 * then builds an income statement from those sheets and uploads it as a finance item. A second
 * income statement covers an equally long window just before that month, and the two statements
 * are fed to a comparison builder whose ratios fill a layout model. The current statement is
 * rendered as an HTML table and wrapped in a StoreIntel record, and the outcome of that last
 * upload is what doSync returns.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.plugin.basicmodels.DataLayoutModel;
import com.daldevex.harmony.processplugs.automanager.reports.CSSID;
import com.daldevex.harmony.processplugs.automanager.reports.HeadingTag;
import com.daldevex.harmony.processplugs.automanager.reports.ReportToWebTemplateBuilder;
import com.daldevex.harmony.processplugs.automanager.wrappers.StoreIntel;
import com.daldevex.harmony.settings.BusinessSettings;
import com.daldevex.salespoint.operations.accounts.finance.BalanceSheetBuilder;
import com.daldevex.salespoint.operations.accounts.finance.FinanceRatioInfo;
import com.daldevex.salespoint.operations.accounts.finance.IncomeStatementBuilder;
import com.daldevex.salespoint.operations.accounts.finance.IncomeStatementCompareInfoBuilder;
import com.daldevex.salespoint.operations.accounts.finance.StoreFinanceItemWrapper;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import java.util.Date;
import java.util.List;

/**
 * Generates business ratio and income statement information and sends it to the web service.
 */
public class BusinessRatiosAnalysis extends ReportToWebTemplateBuilder {

    /**
     * Passes the fixed sync event key and the run date to the template builder base.
     */
    public BusinessRatiosAnalysis(Date runDate) {
        super("BIZ-INTEL-REPORT-SYNC",runDate);
    }

    @Override
    public String getEventName() {
        return "Business Intel Data Manager";
    }
            
    @Override
    public boolean doSync(HarmonySyncAPIConnector webService, Date endingDate, String storeId,SpikeActivityPlugExecutorModel contextTableModel, int row, int col) {
        String spikeId = UIContext.get().getSpikeLicenseId();
               
        // Moves endingDate back one month and takes that month's first and last day, so the window
        // is always a whole calendar month. For example, any endingDate in the third month of a
        // year gives a window covering all of the second month.
        Date startLast1Months = CommonDateUtils.getFirstDateForMonthOfDate(CommonDateUtils.nextNMonthsFromDate(endingDate, -1));
        Date endLast1Months = CommonDateUtils.getLastDateForMonth(CommonDateUtils.nextNMonthsFromDate(endingDate, -1));        
        Global.log(this, "Window 1: "+ startLast1Months+ "-"+ endLast1Months);
        // The share unit count comes from bound settings and defaults to one million. A
        // non-numeric setting makes Long.parseLong throw before any report is built.
        long sharesUnit = Long.parseLong(HADataBinder.get("ordinary.shares.units", "1000000"));

        /**
         * Get data for the previous month
         */
        BalanceSheetBuilder b1 = new BalanceSheetBuilder(sharesUnit, startLast1Months);
        // Balance sheets are built at both ends of the window so the income statement can be given
        // an opening and a closing position.
        b1.buildReports();
        BalanceSheetBuilder b2 = new BalanceSheetBuilder(sharesUnit, endLast1Months);
        b2.buildReports();
        
        IncomeStatementBuilder currentCheckStatement = new IncomeStatementBuilder(sharesUnit, getTaxRate(), startLast1Months, endLast1Months);
        // Both sheets are attached before buildReports runs, and the comparison statement below
        // follows the same order.
        currentCheckStatement.setBalanceSheetAtStart(b1);
        currentCheckStatement.setBalanceSheetAtEnd(b2);
        currentCheckStatement.buildReports();
        StoreFinanceItemWrapper siw = currentCheckStatement.fillOnlineItem(L.say("Period #1-#2", CommonDateUtils.formatDate3(startLast1Months), CommonDateUtils.formatDate3(endLast1Months)), storeId);
        // The response is only logged, so a failed finance upload does not change the value doSync
        // returns.
        SpikeResponseMap sFinWrapper = webService.saveFinanceItem(siw);
        Global.log(this, "Fin Data Sent: " + sFinWrapper);
        //Get data for the preceding period of the same length for comparisons
        int days = CommonDateUtils.countDaysBetweenDates(startLast1Months, endLast1Months);
        // The comparison window ends where the current one starts and is the same number of days
        // long. If countDaysBetweenDates returns 30, it begins 30 days before startLast1Months.
        Date startLast2Months = CommonDateUtils.nextNDaysFromDate(startLast1Months, -days);
        IncomeStatementBuilder compareStartStatement = new IncomeStatementBuilder(sharesUnit, getTaxRate(), startLast2Months, startLast1Months);
        
        BalanceSheetBuilder b3 = new BalanceSheetBuilder(sharesUnit, startLast2Months);
        b3.buildReports();
        // This sheet is dated startLast1Months, the same date as b1, but it is built again as a
        // separate object.
        BalanceSheetBuilder b4 = new BalanceSheetBuilder(sharesUnit, startLast1Months);
        b4.buildReports();
        
        compareStartStatement.setBalanceSheetAtStart(b3);
        compareStartStatement.setBalanceSheetAtEnd(b4);
        compareStartStatement.buildReports();
        
        // The earlier statement is passed first and the current one second, and the ratio
        // comparison is built from that pair.
        IncomeStatementCompareInfoBuilder compareStateBuilder = new IncomeStatementCompareInfoBuilder(compareStartStatement, currentCheckStatement);
//start checking ratios
        DataLayoutModel otherAnalysisModel = new DataLayoutModel(false);
        otherAnalysisModel.setTableTitle("Ratios");
        // This title puts the current window first and uses the raw Date values, whereas the HTML
        // heading below lists the earlier window first and formats the dates with formatDate3.
        otherAnalysisModel.setTitleSecond(L.say("Compare #1-#2 to #3-#4", startLast1Months,endLast1Months ,startLast2Months ,startLast1Months));
        otherAnalysisModel.addLabelInfo(L.say("Common Shares", ""), CommonDataUtils.formatByGrouping(sharesUnit));
        otherAnalysisModel.addLabelInfo(L.say("Tax Rate", ""), getTaxRate());
        otherAnalysisModel.setColumn1Dimensions("120,250,400");
        otherAnalysisModel.setColumn2Dimensions("420,550,950");
                
        List<FinanceRatioInfo> incomeAnalysis = compareStateBuilder.getFinancialRatioInfo();
        // Each ratio adds a text line and an icon under the same header, so the two stay paired in
        // the layout.
        for(FinanceRatioInfo financeRatioInfo : incomeAnalysis)
        {
            Global.log(this, financeRatioInfo);
            otherAnalysisModel.addLabelInfo(financeRatioInfo.getInfoHeader(), financeRatioInfo.expressSituation());
            otherAnalysisModel.addIconInfo(financeRatioInfo.getInfoHeader(), financeRatioInfo.getIconResource());
        }
        /**
         * Now Calculate The Income Statement Sequence
         */
        FinanceStatementTableModel incomeStatementModel = new FinanceStatementTableModel(currentCheckStatement);        
        StringBuilder bb3 = addToWebFullTemplate("Income Statement", new CSSID("repo-table"), HeadingTag.H2, L.say("Compare #1-#2 to #3-#4", CommonDateUtils.formatDate3(startLast2Months),  CommonDateUtils.formatDate3(startLast1Months), CommonDateUtils.formatDate3(startLast1Months), CommonDateUtils.formatDate3(endLast1Months)), incomeStatementModel);
        
        // The intel record is tagged "A2" and dated at the end of the current window. That date
        // and tag feed the web id built in addIntelInfo.
        StoreIntel intel1bb3 = addIntelInfo(bb3, "Financial Statements", "Between " + startLast1Months + " - " + endLast1Months, endLast1Months, storeId, spikeId, "A2");

        SpikeResponseMap respintel1bb3 = webService.setStoreIntelItem(intel1bb3);        

        // The sync counts as successful only if the store intel upload reports success.
        return respintel1bb3.isSuccess();
    }
    
    /**
     * Wraps rendered HTML in a StoreIntel record with content type "HTML" and viewed set to false.
     * The web id is storeId, the formatDate2 form of reportTime and reportTag joined by hyphens,
     * so the same store, day and tag always give the same id. reportTime is used for both date
     * arguments, and the empty interpreter string fills two argument positions.
     */
    public StoreIntel addIntelInfo(StringBuilder reportDataHtmlbuider, String reportHeading, String reportSummary, Date reportTime, String storeId, String spikeId, String reportTag) {
        String reportDataHtml = reportDataHtmlbuider.toString();
        String dataObjectMadex = "";
        String dataObjectInterpreter = "";
        String webId = storeId + "-" + CommonDateUtils.formatDate2(reportTime) + "-" + reportTag;
        String cloudReference = "";
        Boolean viewed = Boolean.FALSE;
        
        StoreIntel ii = new StoreIntel(storeId, reportTime, reportTime, reportDataHtml, "HTML", reportHeading, reportSummary,
                    dataObjectMadex, dataObjectInterpreter, dataObjectInterpreter, webId, spikeId, cloudReference, viewed,reportTag);
        return ii;
    }
    
    /**
     * A new BusinessSettings is created on each call, so doSync reads the tax rate three separate
     * times.
     */
    private double getTaxRate() {
        return new BusinessSettings().getTaxRate();
    }

}
