/*
 * Queues an SMS by saving a broadcast schedule rather than sending it directly. With an event
 * name, computeUpdate first checks whether a schedule for that name exists and, if so, stops
 * without queueing. Without an event name it always queues. Each queued entry gets a fresh random
 * UUID as its transaction code.
 */
package com.daldevex.harmony.spike.mobileweb;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.spike.BroadcastScheduleManager;
import com.daldevex.salespoint.spike.schedules.CheckIfEventScheduleExistsOperation;

import ha.lang.L;

import java.util.Date;

import javax.swing.ImageIcon;

public class SendSMSToMobilePlug extends AbstractSpikeActivityPlug {

    private String mobileNo;
    private String message;
    private String subject;
    private String eventName;

    public SendSMSToMobilePlug(String mobileNo, String message, String subject) {
        // Passes true to the base constructor and leaves eventName null, so the existence check is
        // skipped.
        super(true);
        this.mobileNo = mobileNo;
        this.message = message;
        this.subject = subject;

        setMessage("Sending SMS To Mobile No..." + mobileNo);
    }

    public SendSMSToMobilePlug(String eventName, String mobileNo, String message, String subject) {
        // The event name goes both to the base constructor and to the field that enables the check
        // in computeUpdate.
        super(eventName);
        this.eventName = eventName;
        this.mobileNo = mobileNo;
        this.message = message;
        this.subject = subject;

        setMessage("Sending SMS To Mobile No..." + mobileNo);
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel eventTableModel, int row, int col) throws Exception {
        setStarted(true);

        // allow only one time run
        if (eventName != null) {
            // The check runs on every call, so running again after a successful queue returns
            // early.
            boolean eventNameCreated = new CheckIfEventScheduleExistsOperation(eventName).operate();

            if (eventNameCreated) {
                setMessage(L.say("Message Pushed To Queue Already", ""));
                setComplete(true);
                removeFromEventView(1);
                return;
            }
        }


        String transactionCode = CommonRandomNoUtils.getRandomUUID();
        // The schedule carries the current time and the event name, which is null for the unnamed
        // constructor.
        BroadcastScheduleManager scheduleManager = new BroadcastScheduleManager(subject, message, mobileNo, new Date(), eventName, transactionCode);
        scheduleManager.saveCast();

        // Success here means only that the entry was saved; delivery happens elsewhere.
        setMessage("Message Queued for sending...See SMS Log for details");

        setComplete(true);
        removeFromEventView(4);
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("mobile32.png");
    }
}
