/*
 * Handles BUSINESS_DELEGATES objects. It writes the delegate dump from a DelegatePushEnvelope to a
 * randomly named .shml file under reports/. It then saves an unprocessed DelegateIncomingMessage
 * that points to that file. The acknowledgment carries the envelope's communication id and whether
 * the record save succeeded. An I/O failure or a payload of another class yields a negative
 * acknowledgment.
 */
package com.daldevex.harmony.actions.messages;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.entities.DelegateIncomingMessage;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.DelegatePushEnvelope;
import com.daldevex.spike.params.RemoteMessageAcknowledgment;
import com.daldevex.spike.params.RemoteSpikeObject;
import com.daldevex.spike.params.RemoteSpikeObjectType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class ReceivedDelegatesRequestProcess implements HarmonyObjectMessagingInterface {

    @Override
    public RemoteSpikeObjectType binder() {
        return RemoteSpikeObjectType.BUSINESS_DELEGATES;
    }

    @Override
    public RemoteMessageAcknowledgment processingIncomingObject(RemoteSpikeObject remoteObj) {
        Global.log(this, "Message Received: " + remoteObj);
        remoteObj.getSenderExchangeId();
        Global.log(this, "Store Code: " + remoteObj.getSenderExchangeId());
        UIContext.get().getHarmonyService();
        String objectName = remoteObj.getObjectClassId();
        // Case-insensitive class-name match; any other payload skips to the negative reply with an
        // empty id.
        if (objectName.equalsIgnoreCase(DelegatePushEnvelope.class.getName())) {
            DelegatePushEnvelope env = (DelegatePushEnvelope) remoteObj.getObjectMessage();
            String delegateDumpdata = env.getDelegateDump();
            try {
                // The path is relative to the working directory, and the reports folder must
                // already exist, otherwise FileOutputStream throws and the IOException branch
                // replies negatively.
                File reportFile = new File("reports/" + CommonRandomNoUtils.generateKey(12) + ".shml");
                try (FileOutputStream fout = new FileOutputStream(reportFile)) {
                    // getBytes encodes with the platform default charset.
                    fout.write(delegateDumpdata.getBytes());
                }
                DelegateIncomingMessage inPush = new DelegateIncomingMessage();
                inPush.setArrivalDate(new Date());
                inPush.setArrivalTime(new Date());
                // The record holds the file's absolute path, not the dump contents.
                inPush.setPushDetails(reportFile.getAbsolutePath());
                inPush.setFreightNo(env.getDelegateCommId());
                inPush.setSenderDetails(env.getSenderDetails());
                inPush.setProcessed(Boolean.FALSE);
                boolean processOk = new DefaultSaveDataOperation(inPush).operate();
                // processOk covers only the database save; the dump file is already written even
                // when it is false.
                return new RemoteMessageAcknowledgment(processOk, env.getDelegateCommId(), new Date(), "Delegates Request Received");
            } catch (IOException io) {
                Global.log(this, io);
                return new RemoteMessageAcknowledgment(false, env.getDelegateCommId(), new Date(), "Delegates Request NOT Received");
            }
        }
        {
            // Reached only for payloads that are not a DelegatePushEnvelope.
            return new RemoteMessageAcknowledgment(false, "", new Date(), "Delegates Request NOT Received");
        }
    }
}
