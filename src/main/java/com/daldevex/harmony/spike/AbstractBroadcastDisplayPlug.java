/*
 * An activity plug that displays one BroadcastSchedule: the schedule's transaction code identifies
 * the plug, its subject and formatted scheduled time name it, and its message becomes the plug's
 * message. Running it through computeUpdate does no other work; it marks the plug started, sets
 * the message again and marks it complete.
 */
package com.daldevex.harmony.spike;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.BroadcastSchedule;

import java.util.Date;

import javax.swing.ImageIcon;

public class AbstractBroadcastDisplayPlug extends AbstractSpikeActivityPlug {

    /**
     * Final and set once, so every getter reads the same schedule.
     */
    private final BroadcastSchedule cast;

    public AbstractBroadcastDisplayPlug(BroadcastSchedule cast){
        // cast is dereferenced before it is stored, so a null schedule fails here with a
        // NullPointerException.
        super(cast.getTransactionCode());
        this.cast=cast;
        setMessage(cast.getMessage());
    }


    @Override
    public String getPlugName() {
        // Builds the same string as getEventName, for example "Reminder | " followed by the
        // formatted scheduled time.
        return cast.getSubject()+" | "+ CommonDateUtils.formatDateNTime(cast.getScheduledTime());
    }

    @Override
    public String getEventName() {
       return cast.getSubject()+" | "+ CommonDateUtils.formatDateNTime(cast.getScheduledTime());
    }

    @Override
    public Date getEventDate() {
        return cast.getScheduledTime();
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel,int row, int col) throws Exception {
        // The flags are set in the order started, message, complete, so the plug reports complete
        // only after its message has been set.
        setStarted(true);
        setMessage(cast.getMessage());
        setComplete(true);
    }

    @Override
    public ImageIcon getIcon() {
       return ImageResources.get().findImageIcon("mobile24.png");
    }
}
