/*
 * Background plug that fetches the cloud account's notifications for the current license and shows
 * the credit balance as its status message. computeUpdate performs the whole run. It marks the
 * plug started, calls the Harmony web service, parses the JSON reply with Gson and stores the
 * balance in remain. It then pushes the balance to UI listeners as a SPIKE_CREDIT update, pauses,
 * marks the plug complete and refreshes it.
 */
package com.daldevex.harmony.spike;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.key.LINT;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.google.gson.Gson;

import javax.swing.ImageIcon;

/**
 * SMS Spike Server Notifications
 */
public class SpikeAccountDetailsPlug extends AbstractSpikeActivityPlug {

    /**
     * Last balance parsed from the server; it keeps its earlier value when the call fails.
     */
    private double remain;
    private ContextTableModel relatedModel;

    public SpikeAccountDetailsPlug(String source) {
        super(true, source);
    }

    public ContextTableModel getRelatedModel() {
        return relatedModel;
    }

    public void setRelatedModel(ContextTableModel relatedModel) {
        this.relatedModel = relatedModel;
    }

    public synchronized double getRemain() {
        return remain;
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel eventTableModel, int row, int col) throws Exception {

        this.setStarted(true);
        LINT lin = UIContext.get().getLicense();
        setMessage("Connecting To Your Cloud Account...");
        HarmonyWebService service = UIContext.get().getHarmonyService();
        SpikeResponseMap responseMap = service.getNotifications(lin.getLicenseCode());
        // On failure nothing is parsed or propagated, and only the connection warning is shown.
        if (responseMap.isSuccess()) {
            String jsonmessage = responseMap.getMessage();
            System.out.println("Message: " + jsonmessage);
            Gson json = new Gson();
            AccountCloudNotifications notifications = json.fromJson(jsonmessage, AccountCloudNotifications.class);
            remain = notifications.creditBalance;
            UIContext.get().propagateToUIListeners(Double.valueOf(remain), UIPropagationMode.SPIKE_CREDIT);
            // Only balances strictly above 100 count as enough, so a balance of exactly 100
            // already gets the low-balance warning.
            if (remain > 100) {
                setMessage("Your Spike Credit Balance is " + remain + " Units");
            } else {
                setMessage("Your Spike Credit Balance is " + remain + " Units. Balance is low; Your Reports, 'Thank You' Messages, Bulk SMS will fail");
            }
        } else {
            setMessage("Could Not Connect to the SMS Spike Server...Check Your Internet Connection Settings or Verify if there is a firewall on your network or configure your proxy settings");
        }

        // The pause, completion and refresh run after both success and failure.
        pausePlugSignal(60L);
        setComplete(true);
        refreshEventPlug();
    }

    @Override
    public String getEventName() {
        return "Cloud Connection Manager";
    }

    @Override
    public ImageIcon getIcon() {
        // A new ImageIcon is loaded from the classpath on every call.
        return new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/spike32.png"));
    }
}
