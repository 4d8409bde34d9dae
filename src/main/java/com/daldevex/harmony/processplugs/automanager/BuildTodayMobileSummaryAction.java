/*
 * Builds a daily report for the current date, publishes it as mobile content to the licence's
 * account mobile number, and, only when that publication succeeds, invokes the remote
 * "publishMobileReport" activity with the returned cloud id, a fixed title and the report's
 * content stream.
 */
package com.daldevex.harmony.processplugs.automanager;

import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINT;
import com.daldevex.spikeservice.cloud.publish.MobileWebContent;
import com.daldevex.spikeservice.connect.ParamUnit;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import java.util.Date;

public class BuildTodayMobileSummaryAction
        extends HAExtendedUIPluginAction
{

    public  BuildTodayMobileSummaryAction()
    {
        super( L.say( "Send Detail Sales Report To Admin Phone", "" ) );
        setIconRes( "mobile32.png" );
    }

    @Override
    public void performAction( NiceDialogInteractionManager ops )
    {
        DailyReportBuider reportBuilder = new DailyReportBuider(new Date());
        HarmonyWebService service = UIContext.get().getHarmonyService();
        LINT l = UIContext.get().getLicense();
        // The report is built before publishing because the same MobileWebContent is needed both
        // for publishing and for the activity's "strm" parameter.
        MobileWebContent mweb =  reportBuilder.buildReports();
        SpikeResponseMap response  = service.publishMobileContent(mweb,l.getAccountMobile());
        System.out.println(response);
        // On a failed publication there is no content cloud id to pass along, so the activity call
        // is skipped.
        if(!response.isSuccess()){
            return;
        }
        service.invokeActivity("publishMobileReport", new ParamUnit("cn",response.getContentCloudId()), new ParamUnit("cl", "Store Daily Closing Report"), new ParamUnit("strm", mweb.getInnerContentStream()));

    }


}
