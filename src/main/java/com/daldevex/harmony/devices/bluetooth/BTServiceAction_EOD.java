/*
 * End-of-day action, open only to devices whose stored permit is "allowed". It prints a per-staff
 * aggregate sales report for the current user, built from the payments list the device sent, on
 * the default receipt printer. It then replies with the user's first name and the cart amount and
 * raises a DEFAULT UI event.
 */
package com.daldevex.harmony.devices.bluetooth;

import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.devices.printers.ThermalReceiptPrinting;
import com.daldevex.harmony.plugin.accounts.sales.AggregateSalesInvoiceReportPerStaffPrint;
import com.daldevex.harmony.plugin.web.activities.json.PayResults;
import com.daldevex.harmony.plugin.web.activities.json.StockerResponse;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.HardwareSettings;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.List;

public class BTServiceAction_EOD extends StandardBTServiceAction {

    @Override
    public StoreharmonyBTCalls getId() {
        return StoreharmonyBTCalls.EOD; 
    }
    
    /**
     * Rejects a null request or a null device id, then requires the devices_<id> key that REGISTER
     * writes to equal "allowed", ignoring case.
     */
    @Override
    public boolean authorizeActivity(StockerBTRequest req) {
        if (req == null || req.getDeviceId() == null) {
            return false;
        }
        String permit = HADataBinder.get("devices_" + req.getDeviceId());
        return "allowed".equalsIgnoreCase(permit);
    }

    @Override
    public StockerResponse performAction(StockerBTRequest sbtr) {
    
        UserKeys user = UIContext.get().loadCurrentUser();
        Long cartAmount = UIContext.get().loadCartAmount();
        StockerResponse resp = new StockerResponse(user.getFirstname(), true);
        // The payments are taken exactly as the device sent them in the request.
        List<PayResults> prints = sbtr.getPaymentsList();
         
        HardwareSettings hsettings = HASettingsRegistry.getHardwareSetting();
        String defPrinter = hsettings.getDefaultReceiptPrinterName();
        
        
        // The report also carries the device id and is labelled STAFF-REPORT; the printer name
        // comes from the hardware settings.
        ThermalReceiptPrinting.test(defPrinter, new ThermalReceiptPrinting(new AggregateSalesInvoiceReportPerStaffPrint(user, prints, sbtr.getDeviceId()), "STAFF-REPORT"));
        
        
        resp.setCartAmount(cartAmount);
        return resp;
    }

    @Override
    public UIPropagationMode getResponseEvent() {
return UIPropagationMode.DEFAULT;  }
    
}
