/*
 * Estimates daily, weekly and monthly spending ceilings from recent trading and shows them in a
 * notice. The look-back window comes from two settings, a metric name and a count. Sales totals
 * minus the cost of goods sold in that window give a profit, which is averaged per day and scaled
 * by the saving-plan percentage setting. That daily figure is then multiplied out to week and
 * month figures.
 */
package com.daldevex.harmony.plugin.accounts.actions;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINType;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.operations.audit.ListSalesPackByDateOperation;
import com.daldevex.salespoint.operations.sales.ListSalesAccountForDateOperation;

import ha.lang.L;

import java.util.Date;

@UIRole(requiresFullLicense = true, roleName = {KeyType.ACCOUNTS_KEY,KeyType.ADMIN_KEY},
        getMinimumAccount = LINType.LINTAccount.CLASSIC)
public class FinancialAdviceAction extends HAExtendedUIPluginAction {

    public FinancialAdviceAction() {
        super(L.say("What is My Current Budget Limit", ""), "pay_cash32.png");
    }
    
    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        
        Date endDate = new Date();
        String met = HADataBinder.get("accounting.saving.advice.daterange.metric", "Months");
        Integer val = HADataBinder.getInt("accounting.saving.advice.daterange.value", 6);
        
        Date startDate = CommonDateUtils.getBackDateFromSomeDate(new Date(), met, val);
        
        // numdays is the length in days of one metric unit; any metric other than the four matched
        // names keeps the default of 30.
        int numdays = 30;
        
        if(met.equalsIgnoreCase("Days")) {
            numdays = 1;
        }
        
        if(met.equalsIgnoreCase("Weeks")) {
            numdays = 7;
        }
        
        if(met.equalsIgnoreCase("Months")) {
            numdays = 30;
        }
        
        if(met.equalsIgnoreCase("Years")) {
            numdays = 365;
        }
        
        Long totalSalesInPeriod = new ListSalesAccountForDateOperation.SumTotalSalesForDateRangeOperation(startDate, endDate).operate();
        
        Long totalCostOfGoods = new ListSalesPackByDateOperation.SumActualSoldItemsBtwDatesOperation(startDate, endDate).operate();
        
        Long estimatedProfitOver6Months = totalSalesInPeriod - totalCostOfGoods;
        
        // The divisor is the window length in days: 6 Months gives 6 × 30 = 180, so a profit of
        // 1,800,000 yields 10,000 a day. The division is integer and drops any remainder, and a
        // configured count of 0 makes the divisor zero, so the division throws
        // ArithmeticException.
        Long avgRateEarnedPerDay = estimatedProfitOver6Months / (val*numdays);
        
        
        String savingRate = HADataBinder.get("accounting.saving.plan", "15.0");
        // A saving-plan setting that does not parse as a number leaves the rate at 15.
        Float percentRate = Float.valueOf(15);
        try {
            percentRate = Float.parseFloat(savingRate);
        }
        catch(NumberFormatException nn) {}
        
        // The daily ceiling comes from calculateDiscountFromPercent applied to the rate and the
        // daily average, and the week and month figures below are plain multiples of it.
        Long canSpendDaily = CommonMathsUtil.calculateDiscountFromPercent(percentRate, avgRateEarnedPerDay);
        
        Long canSpendWeekly = canSpendDaily * 5; // five spending days a week
        Long canSpendMonthly = canSpendDaily * 24; // 24 spending days a month
        
        ops.notifyBeforeClosing(L.say("Looking at your performance over the last <b>#1 #2</b> and based on your <b>Saving Plan Rate of #3 percent</b>.</br>\n You are recommended not to spend above <b>#4 Today</b>,<br/> Above <b>#5 for this Week</b><br/> and Above <b>#6 for the Month</b>. <br/>You can go to your accounting settings to alter the analysis range", 
                val,met,percentRate,
                CommonMathsUtil.formatToOrdinaryViewable(canSpendDaily),
                CommonMathsUtil.formatToOrdinaryViewable(canSpendWeekly),
                CommonMathsUtil.formatToOrdinaryViewable(canSpendMonthly)));
    }
    
}
