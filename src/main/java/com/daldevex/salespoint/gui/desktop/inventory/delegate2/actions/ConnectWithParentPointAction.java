/*
 * An action tagged with the admin key role that asks for a parent store's exchange id. It builds a
 * remote request object from the local license's data exchange id and hands it, with the id, to
 * RemoteObjectPostPlug, which the dialog manager runs. The plug looks up the target store and
 * turns away stores whose LEVEL is below 2. It then asks the user to confirm, pushes the request
 * to the destination with the local license code, and reports the outcome as its message.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.actions;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleUppercaseInputField;
import com.daldevex.spike.params.RemoteSpikeObject;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import javax.swing.ImageIcon;

@UIRole(roleName = KeyType.ADMIN_KEY)
public class ConnectWithParentPointAction extends HAExtendedUIPluginAction {

    public ConnectWithParentPointAction() {
        // L.say takes the text and a value for its #1 placeholder; this label has no placeholder,
        // so the value is empty.
        super(L.say("Receive New Stock Online...", ""), "connect32.png");
    }

    @Override
    public String getActionDisplayInfo() {
        return "Your central store has sent new goods. Receive the details from remotely";
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

        SimpleUppercaseInputField input = new SimpleUppercaseInputField();
        input.setQuestion(L.say("Please Provide The Exchange ID for your parent store. Only for Store Harmony powered businesses", ""));
        // The answer from the 400 by 300 input dialog is the destination store id; a null answer
        // ends the action with nothing sent.
        String parentId = (String) ops.takeInputBeforeContinue(input, 400, 300);

        if (parentId != null) {

            LINT license = UIContext.get().getLicense();
            // Without a license there is no data exchange id to build the request from, so nothing
            // is sent.
            if (license != null) {

                RemoteSpikeObject rSpike = new RemoteSpikeObject(license.getDataExId(), "Stock Delegation Connection Request");
                RemoteObjectPostPlug remotePlug = new RemoteObjectPostPlug(rSpike, parentId);
                ops.runProcessAndClose(remotePlug, false);
            }

        }
    }

    /**
     * Static, so it holds no link to the action; object and destination are set once in the
     * constructor and read in computeUpdate.
     */
    public static final class RemoteObjectPostPlug extends AbstractSpikeActivityPlug {

        private RemoteSpikeObject object;
        private String destination;

        public RemoteObjectPostPlug(RemoteSpikeObject object, String destination) {
            this.object = object;
            this.destination = destination;
        }

        @Override
        public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {

            setStarted(true);
            setMessage(L.say("Finding Store...", ""));

            HarmonyWebService service = UIContext.get().getHarmonyService();
            LINT license = UIContext.get().getLicense();
            
            // The plug is not given the action's dialog manager, so it makes its own for the level
            // notice and the confirmation prompt.
            NiceDialogInteractionManager ops = new NiceDialogInteractionManager();

            // The lookup passes the local license id and the destination. A false status leads to
            // the not-found message, which covers both an unknown store and a bad connection.
            SpikeResponseMap resp = service.retreiveStoreInfo(UIContext.get().getLicenseId(), destination);
            if (resp.getBoolStatus()) {
                
                int storeLevel = resp.getAsInt("LEVEL");
                // Levels 0 and 1 are refused. For example, LEVEL 1 shows the plan notice and
                // returns, while LEVEL 2 or above goes on to the confirmation.
                if(storeLevel < 2){
                    ops.notifyBeforeClosing(L.say("Store Connections cannot be initiated to this Point. The Licensing plan is not supported", ""));
                    return;
                }
                
                // Fills the #1 slot of both prompts below as the NAME value, then ", Address: ",
                // then the ADDRESS value.
                String storeDetails = resp.get("NAME") + ", Address: " + resp.get("ADDRESS");

                boolean connect = ops.askBeforeContinue(L.say("Are you sure you want to request connection to #1", storeDetails),
                        L.say("Yes, Send Request", ""), L.say("Cancel", ""));
                // If the user cancels, no push is made and the message stays at "Finding
                // Store...".
                if (connect) {
                    setMessage(L.say("Finding Store And Placing Request...", ""));
                    // The push uses the license code, not the license id that the lookup above
                    // used.
                    SpikeResponseMap pushResp = service.storeMessagePushForwardTo(object, destination,license.getLicenseCode());
                    Global.log(this, "Response: " + pushResp);
                    if (pushResp.getBoolStatus()) {
                        setMessage(L.say("Your Request has been placed to #1. You will be able to receive "
                                + "stocks from them after the administrator grants your request", storeDetails));
                    } else {
                        setMessage(L.say("Could not place the request at the moment. Please try again later", ""));
                    }
                }

            } else {
                setMessage(L.say("This Store does not exist within the Store Harmony network "
                        + "or your network connection is bad. Please confirm and try again", ""));
            }

            // The found and not-found paths both end here: the plug is marked complete, then
            // removed from the event view.
            setComplete(true);
            removeFromEventView(5);
        }

        @Override
        public ImageIcon getIcon() {
            return ImageResources.get().findImageIcon("connect32.png");
        }

    }

}
