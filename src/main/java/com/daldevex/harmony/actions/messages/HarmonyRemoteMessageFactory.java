/*
 * Singleton registry that routes received remote objects to processors by type and queues outgoing
 * objects as broadcast records. The first get() call registers three default processors under a
 * lock on the instance, so every caller receives a populated map. processIncoming looks up the
 * processors bound to the object's type, calls each in registration order and collects their
 * non-null acknowledgments. A processor that throws is logged and skipped, and the rest still run.
 * sendRemoteMessage serialises the object to a string and saves it as an undelivered REMOTE_OBJ
 * BroadcastSchedule addressed to destination.
 */
package com.daldevex.harmony.actions.messages;

import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.utils.hex.ObjectHexUtils;
import com.daldevex.harmony.spike.BroadcastType;
import com.daldevex.salespoint.entities.BroadcastSchedule;
import com.daldevex.spike.params.RemoteMessageAcknowledgment;
import com.daldevex.spike.params.RemoteSpikeObject;
import com.daldevex.spike.params.RemoteSpikeObjectType;

import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;

public class HarmonyRemoteMessageFactory {

    /**
     * Keyed by each processor's binder type; the lists keep insertion order, so processors for one
     * type run in the order they were registered.
     */
    private final EnumMap<RemoteSpikeObjectType, List<HarmonyObjectMessagingInterface>> processMap
            = new EnumMap<>(RemoteSpikeObjectType.class);

    /**
     * Read and written only under the INSTANCE lock in get(); once true, get() never registers the
     * defaults again.
     */
    private boolean defaultsRegistered;

    private HarmonyRemoteMessageFactory() {
    }

    private void registerDefaults() {
        registerIncomingProcessor(new StoreConnectionRequestProcess());
        registerIncomingProcessor(new ReceivedDelegatesRequestProcess());
        registerIncomingProcessor(new MessageAcknowledgementProcess());
    }

    /**
     * Created eagerly when the class loads; the defaults are added by get(), not by the
     * constructor.
     */
    private static final HarmonyRemoteMessageFactory INSTANCE = new HarmonyRemoteMessageFactory();

    public static HarmonyRemoteMessageFactory get() {
        // register the default processors only once, not on every lookup
        synchronized (INSTANCE) {
            if (!INSTANCE.defaultsRegistered) {
                INSTANCE.registerDefaults();
                INSTANCE.defaultsRegistered = true;
            }
        }
        return INSTANCE;
    }

    /**
     * No duplicate check: registering the same processor twice makes it run twice for each
     * matching message.
     */
    public void registerIncomingProcessor(HarmonyObjectMessagingInterface process) {
        List<HarmonyObjectMessagingInterface> incListens = processMap.get(process.binder());
        if (incListens == null) {
            incListens = new ArrayList<>();
            processMap.put(process.binder(), incListens);
        }

        incListens.add(process);
        processMap.put(process.binder(), incListens);
    }

    /**
     * Unregistered types yield a new empty list that is not stored, so adding to the returned list
     * registers nothing.
     */
    public List<HarmonyObjectMessagingInterface> getObjectTypeList(RemoteSpikeObjectType type) {
        List<HarmonyObjectMessagingInterface> incListens = processMap.get(type);
        if (incListens == null) {
            incListens = new ArrayList<>();
        }
        return incListens;
    }

    public void sendRemoteMessage(RemoteSpikeObject obj, String destination) {
        String objStr = ObjectHexUtils.convertObjectToString(obj);
        BroadcastSchedule outbound = new BroadcastSchedule();
        outbound.setSubject("");
        outbound.setSmsType(BroadcastType.REMOTE_OBJ.getType());
        // Scheduled for the current time with Delivered false, so the record is stored as pending.
        outbound.setScheduledTime(new Date());
        outbound.setMessage(objStr);
        outbound.setNumbersToReach(destination);
        outbound.setDelivered(Boolean.FALSE);
        new DefaultSaveDataOperation(outbound).operate();
    }

    public List<RemoteMessageAcknowledgment> processIncoming(RemoteSpikeObject incoming) {
        List<RemoteMessageAcknowledgment> ackList = new ArrayList<>();
        try {
            RemoteSpikeObjectType type = incoming.getObjType();
            List<HarmonyObjectMessagingInterface> processors = getObjectTypeList(type);
            if (processors == null) {
                return ackList;
            }
            for (HarmonyObjectMessagingInterface harmonyIncomingProcess : processors) {
                try {
                    RemoteMessageAcknowledgment ack = harmonyIncomingProcess.processingIncomingObject(incoming);
                    if (ack != null) {
                        ackList.add(ack);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ackList;
    }
}
