/*
 * Singleton registry mapping each StoreharmonyBTCalls value to the action that serves it. register
 * stores an action under its own getId, and the static get lookup is what BluetoothRequestPlug
 * uses for each request. Lookups never return null; a placeholder action is substituted when
 * nothing matches.
 */
package com.daldevex.harmony.devices.bluetooth;

import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.plugin.web.activities.json.StockerResponse;

import java.util.EnumMap;
import java.util.Map;

public class BluetoothServerRegistry {

    /**
     * Holds at most one action per call id.
     */
    public final Map<StoreharmonyBTCalls, BluetoothServiceAction> ACTIVITIES 
            = new EnumMap<StoreharmonyBTCalls, BluetoothServiceAction>(StoreharmonyBTCalls.class);

    /**
     * Created eagerly; the static lookup always reads this instance.
     */
    private static final BluetoothServerRegistry INSTANCE = new BluetoothServerRegistry();

    public static BluetoothServerRegistry get() {
        return INSTANCE;
    }

    /**
     * A null id and an id with no registered action both get a new anonymous fallback. The
     * fallback reports PING as its id, authorizes every request, answers with an unsuccessful
     * empty response, and has a null UI event.
     */
    public static BluetoothServiceAction get(final StoreharmonyBTCalls panelId) {
        if (panelId == null) {
            return new BluetoothServiceAction() {
                @Override
                public StoreharmonyBTCalls getId() {
                    return StoreharmonyBTCalls.PING;
                }

                @Override
                public StockerResponse performAction(StockerBTRequest request) {
                    return new StockerResponse("", false);
                }

                @Override
                public boolean authorizeActivity(StockerBTRequest req) {
                    return true;
                }

                @Override
                public UIPropagationMode getResponseEvent() {
                    return null;
                }

            };
        }
        BluetoothServiceAction ba = INSTANCE.ACTIVITIES.get(panelId);
        if (ba == null) {
            return new BluetoothServiceAction() {
                @Override
                public StoreharmonyBTCalls getId() {
                    return StoreharmonyBTCalls.PING;
                }

                @Override
                public StockerResponse performAction(StockerBTRequest request) {
                    return new StockerResponse("", false);
                }

                @Override
                public boolean authorizeActivity(StockerBTRequest req) {
                    return true;
                }

                @Override
                public UIPropagationMode getResponseEvent() {
                    return null;
                }

            };
        }
        return ba;
    }

    /**
     * Registering a second action with the same getId replaces the first, so getId must return a
     * fixed value.
     */
    public void register(BluetoothServiceAction p) {
        ACTIVITIES.put(p.getId(), p);
    }

}
