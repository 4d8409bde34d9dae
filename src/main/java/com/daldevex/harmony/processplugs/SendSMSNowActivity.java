/*
 * Sends one stored broadcast schedule as SMS through the Harmony web service, run as an activity
 * plug. If the service is reachable, computeUpdate marks the schedule SENDING and saves it, then
 * posts the message with the license and schedule fields as parameters. On success the schedule is
 * marked delivered and its record is deleted. On failure it is marked UNSENT and saved again.
 */
package com.daldevex.harmony.processplugs;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.data.DefaultUnsafeDeleteDataOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.spike.BroadcastType;
import com.daldevex.salespoint.entities.BroadcastSchedule;
import com.daldevex.spikeservice.connect.ParamUnit;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;

/**
 * SpikeActivityPlug which sends a scheduled broadcast as SMS through the
 * Harmony web service.
 *
 */
public class SendSMSNowActivity extends AbstractSpikeActivityPlug {

    private BroadcastSchedule madexOutbound;

    public SendSMSNowActivity(BroadcastSchedule madexOutbound) {
        super(false, madexOutbound.getTransactionCode());
        setMessage(L.say("Sending sms message", ""));
        this.madexOutbound = madexOutbound;
    }

    @Override
    public String getEventName() {
        return "SMS Manager";
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("mobile32.png");
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel,
            int row, int col) throws Exception {
        setStarted(true);


        HarmonyWebService con = UIContext.get().getHarmonyService();
        setMessage("Waiting for SMS Messages...");
        // When the service is unreachable, the schedule is not touched and keeps its earlier
        // status.
        if (con.serviceReachable()) {
            madexOutbound.setStatus("SENDING");
            boolean sending = new DefaultUpdateDataOperation(madexOutbound).operate();

            // If saving the SENDING status fails, nothing is sent and the message stays at
            // "Waiting for SMS Messages...".
            if (sending) {
            setMessage(L.say("Pushing #1 to #2 numbers", madexOutbound.getMessage(), madexOutbound.getValidNumbers()));

                int smsType = madexOutbound.getSmsType();

                String header = madexOutbound.getSubject();
                String destination = madexOutbound.getNumbersToReach();
                System.out.println("Sending to Nos: " + destination);
                String outMessage = madexOutbound.getMessage();

                SpikeResponseMap resp = null;
                BroadcastType.valueTypeOf(smsType);

                setMessage("Sending Message to Spike Networks now:..." + outMessage);
                LINT l = UIContext.get().getLicense();
                // The parameters are license code, message text, destination numbers, subject and
                // broadcast code, added to the list in that order.
                ParamUnit pu1 = new ParamUnit("cy", l.getLicenseCode());
                ParamUnit msg = new ParamUnit("msg", outMessage);
                ParamUnit num = new ParamUnit("num", destination);
                ParamUnit sub = new ParamUnit("sub", header);
                ParamUnit castcv = new ParamUnit("cast", madexOutbound.getTakenCode1());
                System.out.println("Sending....");
                List<ParamUnit> pList = new ArrayList<ParamUnit>();
                pList.add(pu1);
                pList.add(msg);
                pList.add(num);
                pList.add(sub);
                pList.add(castcv);

                // The license object is passed as well as the parameter list.
                resp = con.sendHarmonySms(pList, l);

                // A null reply counts as a failure.
                if (resp != null && resp.isSuccess()) {
                    madexOutbound.setDelivered(Boolean.TRUE);
                    madexOutbound.setDeliveredTime(new Date());
                    madexOutbound.setStatus("SENT");
                    // These delivery fields are set only on the in-memory schedule. The deletion
                    // below removes the stored record, so they are not saved.
                    madexOutbound.setTransactionCode(resp.get("TCODE"));
                    // Sent schedules are removed from the outbound queue
                    new DefaultUnsafeDeleteDataOperation(madexOutbound.getId(), BroadcastSchedule.class).operate();
                    setMessage(L.say("SMS Message has been sent to the networks successfully. If deliveries are delayed, consult the network of your desitnation mobile to know if they block advert SMS", ""));
                } else {
                    // With a null reply, an empty reason is shown.
                    setMessage(L.say("Unable to send this message: #1", resp != null ? resp.getMessage() : ""));
                    madexOutbound.setStatus("UNSENT");
                    // Saving the UNSENT status keeps the schedule stored with that status after a
                    // failed send.
                    new DefaultUpdateDataOperation(madexOutbound).operate();
                }
            }
        } else {
            setMessage(L.say("Storeharmony SMS Service not reachable at the moment...Check internet connection", ""));
        }

        setComplete(true);

        removeFromEventView(3);
    }
}
