/*
 * Polls the server for messages pushed to this store's exchange id and hands any received object
 * to UIContext for processing. It then sends one acknowledgement for each item that processing
 * returns. Progress and status go through the inherited plug setters: started, message, process
 * indexes and complete. Any exception from the license lookup, the service calls or the processing
 * is logged and turned into a status message. Because of that, computeUpdate still ends by
 * pausing, marking complete and refreshing the plug.
 */
package com.daldevex.harmony.actions.messages;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.spike.params.RemoteMessageAcknowledgment;
import com.daldevex.spike.params.RemoteSpikeObject;
import com.daldevex.spike.params.RemoteSpikeObjectType;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;

/**
 * Fetches messages pushed to this store from the server and sends back an
 * acknowledgement for each processed message.
 */
public class RemoteMessageWatchPlug extends AbstractSpikeActivityPlug {



    //------MESSAGING SERVICE TO CONNECT AND FETCH FROM SERVER------//
    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
        // Marked started before any network work, so the status message below applies to a running
        // plug.
        setStarted(true);
        setMessage(L.say("Receiving Remote Messages...", ""));
        try {
            LINT license = UIContext.get().getLicense();
            HarmonyWebService service = UIContext.get().getHarmonyService();
            // When the service is unreachable no fetch is attempted and only a status message is
            // set.
            if (service.serviceReachable()) {
                SpikeResponseMap resp = service.receivePushedMessages(license.getDataExId());
                // A response that is not a success is shown as "no messages available" rather than
                // logged as an error.
                if (resp.isSuccess()) {
                    // If the response object is not a RemoteSpikeObject, the cast throws
                    // ClassCastException, which the catch below reports as a fatal dialog error.
                    RemoteSpikeObject remoteObject = (RemoteSpikeObject) resp.getObjectMessage();
                    if (remoteObject != null) {
                        Global.log(this, "Remote Object Received: " + remoteObject);
                        setMessage(L.say("Remote Object Received From #1", remoteObject.getSenderExchangeId()));
                        // The returned list decides how many acknowledgements go out; an empty
                        // list sends none.
                        List<RemoteMessageAcknowledgment> receivedList = UIContext.get().processSpikeObjects(remoteObject);
                        //we send them an acknowledgement
                        int index = 0;
                        // Progress runs from 0 to the list size, and the current index starts at
                        // 0. For example, three acknowledgements set the current index to 0, 1 and
                        // then 2.
                        setProcessStartIndex(0);
                        setProcessTotalIndex(receivedList.size());
                        for (RemoteMessageAcknowledgment incomingMessageAcknowledge : receivedList) {
                            setProcessCurrentIndex(index++);
                            // Each acknowledgement is wrapped as an ACKNOWLEDGE object whose
                            // sender is this store's exchange id. It is stamped with the current
                            // time both as milliseconds and as a Date.
                            RemoteSpikeObject remoteSpike = new RemoteSpikeObject(
                                    System.currentTimeMillis(),
                                    RemoteMessageAcknowledgment.class.getName(),
                                    license.getDataExId(),
                                    incomingMessageAcknowledge,
                                    new java.util.Date(),
                                    RemoteSpikeObjectType.ACKNOWLEDGE);

                            // A failed send only changes the status message, and the loop goes on
                            // to the next acknowledgement.
                            SpikeResponseMap respAck = service.storeMessagePushForwardTo(remoteSpike, remoteSpike.getSenderExchangeId(), license.getLicenseCode());
                            if (respAck.getBoolStatus()){
                                Global.log(this, "Sent Acknowledgement...");
                                setMessage(L.say("Acknowledgement To Received Message Sent", ""));
                            }else{
                                setMessage(L.say("No Acknowledgement Sent", ""));
                            }
                        }

                    } else {
                        Global.logError(this, "Null Received. Fatal Error Processing Remote Message");
                        setMessage(L.say("Bad Packet Received. Discarding", ""));
                    }
                } else {
                    setMessage(L.say("No Messages Available At The Moment...", ""));
                }
            } else {
                setMessage(L.say("Unable To Connect with remote server...", ""));
            }
        }catch (Exception e){
            Global.logError(this, e);
            setMessage(L.say("Fatal Error during remote dialog...", ""));
        }
        // Runs on every path, including after a caught exception, before the plug is marked
        // complete and refreshed.
        pausePlugSignal(20L);
        setComplete(true);
        refreshEventPlug();
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("connect32.png");
    }
    //------------------------------------------------------------//
}
