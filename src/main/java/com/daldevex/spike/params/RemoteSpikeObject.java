package com.daldevex.spike.params;

import java.io.Serializable;
import java.util.Date;

/**
 * An object pushed from one store to another. It travels whole, serialized, so its message must
 * be Serializable too.
 */
public class RemoteSpikeObject implements Serializable {

    private static final long serialVersionUID = 1L;

    private final long objectId;
    private final String objectClassId;
    private final String senderExchangeId;
    private final Object objectMessage;
    private final Date sentDate;
    private final RemoteSpikeObjectType objType;

    /**
     * @param objectId         an id for this object, such as the time of sending in milliseconds
     * @param objectClassId    the class name of the message
     * @param senderExchangeId the data exchange id of the sending store
     * @param objectMessage    the message itself
     * @param sentDate         when it was sent
     * @param objType          what kind of object this is
     */
    public RemoteSpikeObject(long objectId, String objectClassId, String senderExchangeId, Object objectMessage,
            Date sentDate, RemoteSpikeObjectType objType) {
        this.objectId = objectId;
        this.objectClassId = objectClassId;
        this.senderExchangeId = senderExchangeId;
        this.objectMessage = objectMessage;
        this.sentDate = sentDate;
        this.objType = objType;
    }

    /**
     * A connection request (TEAM_REQUEST) from the given store, carrying a text message.
     */
    public RemoteSpikeObject(String senderExchangeId, String message) {
        this(System.currentTimeMillis(), String.class.getName(), senderExchangeId, message, new Date(),
                RemoteSpikeObjectType.TEAM_REQUEST);
    }

    public String getObjectClassId() {
        return objectClassId;
    }

    public String getSenderExchangeId() {
        return senderExchangeId;
    }

    public Object getObjectMessage() {
        return objectMessage;
    }

    public RemoteSpikeObjectType getObjType() {
        return objType;
    }

    @Override
    public String toString() {
        return "RemoteSpikeObject{" + "objectId=" + objectId + ", objectClassId=" + objectClassId + ", senderExchangeId="
                + senderExchangeId + ", sentDate=" + sentDate + ", objType=" + objType + '}';
    }
}
