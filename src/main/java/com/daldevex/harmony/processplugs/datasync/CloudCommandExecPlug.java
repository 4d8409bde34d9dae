/*
 * Fetches the pending cloud commands for this licence from the web service and turns each one into
 * its own activity row. The JSON in the response's "OBJ" entry is parsed with Gson into
 * CloudCommandList. Each command then becomes a CloudCommandUnitExecPlug that is added as a new
 * event view at the top, with progress counted per command. The unit plug only marks itself
 * started and complete.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.CloudCommand;
import com.daldevex.spikeservice.connect.ParamUnit;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.List;

import javax.swing.ImageIcon;

public class CloudCommandExecPlug extends AbstractSpikeActivityPlug {

    public CloudCommandExecPlug() {
        super(false);
    }

    @Override
    public String getPlugName() {
        return "Command Tool";
    }

    @Override
    public String getEventName() {
        return "Command Tool";
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {

        setStarted(true);
        HarmonyWebService service = UIContext.get().getHarmonyService();
        LINT lint = UIContext.get().getLicense();
        // Repaints the plug's cell right after setStarted, so the row shows as started before the
        // remote call blocks.
        executorModel.fireTableCellUpdated(row, col);
        // The request sends "bc" as an empty value and "cy" as the licence code, so the server
        // scopes the returned commands to this licence.
        SpikeResponseMap resp = service.invokeActivity("getPendingCommands", new ParamUnit[]{new ParamUnit("bc", ""), new ParamUnit("cy", lint.getLicenseCode())});
        if (resp.isSuccess()) {
            String json = resp.get("OBJ");
            // The date pattern has no zone part, so dates in the command JSON must arrive in
            // exactly this local form or parsing fails.
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
            CloudCommandList commandList = gson.fromJson(json, CloudCommandList.class);
            Global.log(this, json);
            // Gson returns null for null or empty JSON, so no views are added. The plug still
            // reaches setComplete.
            if (commandList != null) {
                List<CloudCommand> commands = commandList.cc;
                setProcessTotalIndex(commands.size());
                setProcessStartIndex(0l);
                int i = 0;
                for (CloudCommand command : commands) {
                    // The counter is incremented before it is reported, so progress runs from 1 to
                    // the total. For example, three commands report 1, 2, 3 against a total of 3.
                    i++;
                    setProcessCurrentIndex(i);
                    CloudCommandUnitExecPlug commandPlug = new CloudCommandUnitExecPlug(command);
                    addNewEventViewFromTop(commandPlug);
                }
            }
        }
        // Runs on both the success and the failure response. This plug finishes once and does not
        // reschedule itself.
        setComplete(true);
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("code24.png");
    }

    /**
     * One row per command, labelled with the command id, which is passed to the super constructor.
     * The command is kept in cc, but computeUpdate does no work beyond flipping the started and
     * complete flags.
     */
    public static class CloudCommandUnitExecPlug extends AbstractSpikeActivityPlug {

        private CloudCommand cc;

        public CloudCommandUnitExecPlug(CloudCommand cc) {
            super(cc.getCommandId());
            this.cc = cc;
        }

        @Override
        public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
            setStarted(true);
            setComplete(true);
        }

        @Override
        public ImageIcon getIcon() {
            return ImageResources.get().findImageIcon("code24.png");
        }
    }

    /**
     * Gson fills the private cc field by reflection from the JSON array under the key "cc". A
     * missing key leaves the field null.
     */
    public static final class CloudCommandList implements Serializable {

        private List<CloudCommand> cc;
    }

}
