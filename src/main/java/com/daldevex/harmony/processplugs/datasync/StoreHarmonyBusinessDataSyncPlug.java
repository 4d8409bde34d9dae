/*
 * A parent plug that starts the staff, store settings and capital record sync plugs and finishes
 * only when all of them have reported back. computeUpdate refuses to run on the plug-one plan.
 * Otherwise it registers each child through addNewEventView2, which sets this plug as the child's
 * completion notice and raises a running count. processComplete lowers the count and, once it
 * reaches zero, marks this plug complete and removes its view.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.resources.images.ImageResources;

import ha.lang.L;

import java.util.Date;

import javax.swing.ImageIcon;

public class StoreHarmonyBusinessDataSyncPlug extends AbstractSpikeActivityPlug
        implements ReportProcessCompletionNotice {

    private final Date startDate;
    private final Date endDate;

    private final boolean minimal;
    /**
     * Children registered and not yet reported complete.
     */
    private int totalProcess;

    public StoreHarmonyBusinessDataSyncPlug(Date startDate,
                                            Date endDate,
                                            boolean minimal) {
        super("SYNC-" + CommonDateUtils.formatDate2(startDate));
        this.startDate = startDate;
        this.endDate = endDate;
        this.minimal = minimal;
    }

    @Override
    public String getPlugAboutInfo() {
        return L.say("Keeps Your Vital Report Data In Sync With the Cloud so you can pick them up from anywhere", new String[]{""});
    }

    @Override
    public String getEventName() {
        return "Business Data Cloud Sync";
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col)
            throws Exception {
        setStarted(true);
        LINT lin = UIContext.get().getLicense();
        // On this plan the plug marks itself complete and returns before any child is created.
        if(lin.isPlugOnePlan()){
            setMessage("Unable to Run in Plus One/Trial Mode");
            setComplete(true);
            this.removeFromEventView(1);
            return;
        }

        setMessage("Pushing Data To Reporting Server");
        this.addNewEventView2(new StaffDataSyncPlug());
        this.addNewEventView2(new StoreSettingsSyncPlug());
        this.addNewEventView2(new StoreCapitalRecordsDataSyncPlug(startDate, endDate));

    }

    public void addNewEventView2(AbstractStoreDataSyncPlug sec) {
        sec.setNoticeComplete(this);

        // The count is raised before the child is handed to the event view, so it already includes
        // that child.
        this.totalProcess += 1;
        super.addNewEventView(sec);
    }

    @Override
    public synchronized void processComplete(SpikeActivityPlug sec) {
        // With three children the count goes 3, 2, 1, 0, and only the last report completes this
        // plug.
        this.totalProcess -= 1;
        if (this.totalProcess == 0) {
            setComplete(true);
            this.removeFromEventView(1);
        }
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("sync32.png");
    }

}
