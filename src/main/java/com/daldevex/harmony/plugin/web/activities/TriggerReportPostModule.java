/*
 * Web endpoint that takes a cart number in the id request parameter, loads that sale and starts a
 * sync event that sends an email receipt only. It answers in plain text: OK when a sale was found
 * and the event was started, ERROR otherwise.
 */
package com.daldevex.harmony.plugin.web.activities;

import com.daldevex.data.operations.bridge.BridgeSettings;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.plugin.web.resources.PlainModule;
import com.daldevex.harmony.processplugs.datasync.SalesItemPostOnlineSyncCallPlug;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.operations.sales.LoadSalesByCartNumber;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

public class TriggerReportPostModule extends PlainModule {
    @Override
    public boolean isAuthorized(HttpServletRequest request, BridgeSettings bridgeSettings) {
         return true;
    }

    @Override
    public String getModuleId() {
        return "postReportData";
    }

    @Override
    public String contentType() {
        return "text/plain";
    }



    @Override
    public String executeModule(String urlStr, ServletContext servletContext, HttpServletRequest request, BridgeSettings bridgeSettings) {
        dumpRequest(request);
        // A missing id parameter and an unknown cart number both end in ERROR.
        String reportId = request.getParameter("id");
        if(reportId!=null){
            Sales sale = new LoadSalesByCartNumber(reportId).operate();
            if(sale!=null){
                SalesItemPostOnlineSyncCallPlug.SalesSyncOptions options = new SalesItemPostOnlineSyncCallPlug.SalesSyncOptions();
                // Only the email receipt is on; the admin receipt and SMS are off.
                options.setSendAdminReceipt(Boolean.FALSE);
                options.setSendReceiptEmail(Boolean.TRUE);
                options.setSendReceiptSMS(Boolean.FALSE);
                SalesItemPostOnlineSyncCallPlug plugsales = new SalesItemPostOnlineSyncCallPlug(sale, options);
                UIContext.get().startEvent(plugsales);
                // OK reports only that a sale was found and the event was passed to startEvent.
                return "OK";

            }
        }
        return "ERROR";
    }

}
