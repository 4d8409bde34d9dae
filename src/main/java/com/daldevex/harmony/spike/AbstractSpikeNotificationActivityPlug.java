/*
 * A base class for plugs that send text notifications. sendMessage does not deliver anything
 * itself; it queues a broadcast schedule for shortly afterwards and saves it.
 */
package com.daldevex.harmony.spike;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonRandomNoUtils;

import java.util.Calendar;
import java.util.List;

public abstract class AbstractSpikeNotificationActivityPlug extends AbstractSpikeActivityPlug {

    public void sendMessage(String lmessage,String lmessageDest,String subject) {
        // lmessageDest can be free text, and only the phone numbers found in it become recipients.
        List<String> foundNumbers = CommonDataUtils.filterGsmFromDump(lmessageDest);
        Calendar cal = Calendar.getInstance();
        // Sets the time 10 seconds ahead; Calendar is lenient by default, so second 55 plus 10
        // becomes 65 and rolls over to second 5 of the next minute.
        cal.set(Calendar.SECOND, (cal.get(Calendar.SECOND)+10));
        // Each call gets a new random code, so sending the same message twice creates two separate
        // schedules.
        String code = CommonRandomNoUtils.getRandomUUID();
        BroadcastScheduleManager bsm = new BroadcastScheduleManager(subject, lmessage, foundNumbers, cal.getTime(), getPlugName(),code);
        bsm.saveCast();
    }

}
