/*
 * Incoming remote-object handler: binder gives the type it's registered under;
 * processingIncomingObject returns an acknowledgment or null.
 */
package com.daldevex.harmony.actions.messages;

import com.daldevex.spike.params.RemoteMessageAcknowledgment;
import com.daldevex.spike.params.RemoteSpikeObject;
import com.daldevex.spike.params.RemoteSpikeObjectType;

public interface HarmonyObjectMessagingInterface {
    public RemoteSpikeObjectType binder();
    public RemoteMessageAcknowledgment processingIncomingObject(RemoteSpikeObject obj);
}
