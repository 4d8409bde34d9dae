/*
 * Runs a closing-hour autobot whose only work is in its alerts-and-postings step. If an admin
 * policy flag read through HADataBinder is on, it calls a remote activity on the web service,
 * keyed by the store's license code. A true status from that call marks the alert completed. The
 * report-building and data-posting hooks have empty bodies, so calling them does nothing.
 */
package com.daldevex.harmony.processplugs.automanager.autobots;

import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.processplugs.automanager.reports.AbstractClosingHourAutoBotActivity;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.spikeservice.connect.ParamUnit;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import java.util.Date;
import java.util.List;

public class ShopOfflineAutoBotActivity extends AbstractClosingHourAutoBotActivity {

    /*
     * In this Activity, we determined if this policy has been set and
     * we invoke the remote shop switch as creating a shop offline notification
     */
    public ShopOfflineAutoBotActivity(int activityId) {
        super(activityId);
    }

    @Override
    public void buildMasterReports(HarmonyWebService hs, StringBuilder mainSectionBuf, StringBuilder rightSectionBuf, Date dateReported, Date endDate, UIContext uix, List<UserKeys> users, UserKeys adminPerson) {
        
    }

    @Override
    public void doAutomatedDataPostings(StringBuilder sectionBuf, Date dateReported, Date endDate) {
        
    }

    @Override
    public void doAutomatedAlertsAndPostings(HarmonyWebService hs, StringBuilder sectionBuf, Date dateReported, Date endDate, UIContext uix, UserKeys adminPerson) {
        // The flag defaults to true, so the remote call is also made when the policy was never
        // set.
        Boolean markAsOffline = HADataBinder.getBool("admin.policy.refuse.internet.afterclosing", true);
        if(markAsOffline){
            // The license comes from the shared UIContext rather than the uix argument. Its code
            // is sent as the "shopid" parameter.
            LINT lic = UIContext.get().getLicense();
            String licenseCode = lic.getLicenseCode();
            SpikeResponseMap offlineResp = hs.invokeActivity("setStoreAsOnline", new ParamUnit("shopid", licenseCode));
            // Completion is set only on a true status; otherwise nothing here changes it.
            if(offlineResp.getBoolStatus()){
                setAlertCompleted(true);
            }
        }

        
    }
    
}
