/*
 * Handles a "RUN_REPORT" cloud command by running report uploads for a date period read as JSON
 * from the command metadata. When the item id names a registered reporting module, only that
 * report is uploaded for the period. Otherwise all extended reports are uploaded, but only for
 * periods whose day count is 7 or fewer. Any exception, including malformed JSON, becomes an
 * "ERROR" response.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.accounts.statements.ReportModuleRegistry;
import com.daldevex.harmony.plugin.accounts.statements.ReportingModule;
import com.daldevex.salespoint.entities.CloudCommand;
import com.daldevex.salespoint.entities.UserKeys;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class AuditRunExtendedReportCommand extends AbstractCloudCommandProcessor
{
    @Override
    public String getCommandHandle() {
        return "RUN_REPORT";
    }

    @Override
    public CloudCommandResponse handleCommand(NiceDialogInteractionManager ops, UserKeys user, UserKeys approvals, CloudCommand commandPacket) {
        // Dates in the metadata must match this pattern, where Z is a numeric zone offset such as
        // +0100.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
        try {
            DateDimension period = gson.fromJson(commandPacket.getCommandMetaData(), DateDimension.class);
            // Missing metadata parses to null, and the period then defaults to today.
            if(period == null){
                period = DateDimension.today();
            }
            String reportId = commandPacket.getItemUniqueId();
            if(reportId != null) {
                ReportingModule rm = ReportModuleRegistry.get().getModule(reportId);
                if(rm != null) {
                    // The single-report path returns before the 7-day check, so a named module may
                    // run over any span.
                    UploadExtendedSingleReportsDataSyncPlug dssingle = new UploadExtendedSingleReportsDataSyncPlug(rm, period);
                    dssingle.computeUpdate(new SpikeActivityPlugExecutorModel(), 0, 0);
                    return new CloudCommandResponse(true, "OK", commandPacket);
                }
            }
            System.out.println("Querying for date: " + period);
            // A reportId that is null or not registered falls through to here.
            if(CommonDateUtils.countDaysBetweenDates(period.getStartDate(), period.getEndDate()) > 7) {
                return new CloudCommandResponse(false, "MAX_DATE", commandPacket);
            }
            UploadExtendedReportsDataSyncPlug ds = new UploadExtendedReportsDataSyncPlug(false, period);
            ds.computeUpdate(new SpikeActivityPlugExecutorModel(), 0, 0);
            return new CloudCommandResponse(true, "OK", commandPacket);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            return new CloudCommandResponse(false, "ERROR", commandPacket);
        }
    }
}
