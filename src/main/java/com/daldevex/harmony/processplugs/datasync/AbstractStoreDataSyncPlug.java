/*
 * Runs a store sync as an activity plug. computeUpdate marks the plug started, asks canRunSync,
 * and if allowed calls the subclass's doSync with the API connector, the run date and a store id
 * taken from the UI context licence. Exceptions from the sync are logged and not rethrown.
 * Afterwards the optional completion notice is told, and the plug is marked complete and removed
 * from the event view whether or not the sync ran. canRunSync refuses to run under certain licence
 * checks and in maintenance mode.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.resources.images.ImageResources;

import ha.lang.L;

import java.util.Calendar;
import java.util.Date;

import javax.swing.ImageIcon;

public abstract class AbstractStoreDataSyncPlug extends AbstractSpikeActivityPlug {

    /**
     * Date passed to doSync. It defaults to construction time and also forms the suffix of the
     * plug id.
     */
    private Date runDate;
    private ReportProcessCompletionNotice noticeComplete;

    public AbstractStoreDataSyncPlug(String syncTag) {
        // The id is the tag joined by a dash to a date string from CommonDateUtils, so the id
        // changes with the creation time as that helper formats it.
        super(syncTag + "-" + CommonDateUtils.getHHDDMMyyyy());
        runDate = new Date();
    }

    public AbstractStoreDataSyncPlug(String syncTag, Date runDate) {
        super(syncTag + "-" + CommonDateUtils.getHHDDMMyyyy(runDate));
        this.runDate = runDate;
    }

    public ReportProcessCompletionNotice getNoticeComplete() {
        return noticeComplete;
    }

    public void setNoticeComplete(ReportProcessCompletionNotice noticeComplete) {
        this.noticeComplete = noticeComplete;
    }

    /**
     * Declared final so subclasses cannot skip the completion steps below; they put their work in
     * doSync.
     */
    @Override
    public final void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) throws Exception {
        setStarted(true);
        setMessage(L.say("Running Sync Service..#1", new String[]{getEventName()}));
        if (canRunSync()) {
            try {
                //okay...now running....
                HarmonySyncAPIConnector web = getWebService();
                String storeId = getStoreId();
                // The boolean result of doSync is not read, so completion follows either way.
                doSync(web, runDate, storeId, paramContextTableModel, row, col);

            } catch (Exception ex) {
                // Catching here keeps the completion notice and cleanup below running even when
                // the sync throws.
                Global.log(this, ex);
            }
        }
        // The notice is optional. Set it before computeUpdate runs to be told when this plug
        // finishes.
        if (getNoticeComplete() != null) {
            getNoticeComplete().processComplete(this);
        }
        this.setComplete(true);
        this.removeFromEventView(1);
    }

    public abstract boolean doSync(HarmonySyncAPIConnector web, Date runDate, String storeId, SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col);

    @Override
    public String getEventName() {
        return "Store Harmony Sync Service";
    }

    protected boolean canRunSync() {

        // Read from application settings and defaulting to false when the key is unset.
        Boolean maintainMode = HADataBinder.getBool("maintain.mode.activate", Boolean.FALSE);

        LINT lin = UIContext.get().getLicense();
        // This check comes before maintenance mode, so these licences get this message even when
        // maintenance mode is also on.
        if (lin.isT() || lin.isPlugOnePlan()) {
            //not allowed in plus one and trial plan
            setMessage("Unable to Run in Plus One/Trial Mode");
            this.setComplete(true);
            return false;
        }

        if (maintainMode) {
            //if we are in maintenance mode do not run this process

            setMessage("Operating In Maintenance Mode and Has Been Disabled");
            Global.log(this, "In Maintenance Mode 3");
            this.setComplete(true);
            return false;
        }

        Boolean isWeekend = CommonDateUtils.isWeekend();
        Date shopClosingWeekDayTime = null;
        Date shopOpeningWeekDaysTime = null;
        // Defaults used when no policy time is stored: close at 18:01 and open at 07:01 today.
        Date operationClose = CommonDateUtils.getTodayAt(18, 1);
        Date operationOpen = CommonDateUtils.getTodayAt(7, 1);

        // Weekend and weekday hours come from separate policy keys.
        if (isWeekend) {
            shopOpeningWeekDaysTime = HADataBinder.getDate("admin.policy.sales.weekendopening", operationOpen);
            shopClosingWeekDayTime = HADataBinder.getDate("admin.policy.sales.weekendclosing", operationClose);
        } else {
            shopClosingWeekDayTime = HADataBinder.getDate("admin.policy.sales.dailyclosing", operationClose);
            shopOpeningWeekDaysTime = HADataBinder.getDate("admin.policy.sales.dailyopening", operationOpen);
        }

        // A missing closing time resets both ends to the defaults and discards any stored opening
        // time, so the pair stays matched.
        if (shopClosingWeekDayTime == null) {
            shopClosingWeekDayTime = operationClose;
            shopOpeningWeekDaysTime = operationOpen;
        }

        if (shopOpeningWeekDaysTime == null) {
            shopOpeningWeekDaysTime = operationOpen;
        }

        // Only the hour and minute of the stored times are kept; the times are rebuilt below with
        // those fields.
        Calendar startDayCalender = Calendar.getInstance();
        startDayCalender.setTime(shopOpeningWeekDaysTime);
        int hourStart = startDayCalender.get(Calendar.HOUR_OF_DAY);
        int minuteStart = startDayCalender.get(Calendar.MINUTE);

        Calendar closeDayCalender = Calendar.getInstance();
        closeDayCalender.setTime(shopClosingWeekDayTime);
        int hourClose = closeDayCalender.get(Calendar.HOUR_OF_DAY);
        int minuteClose = closeDayCalender.get(Calendar.MINUTE);

        Calendar now = Calendar.getInstance();;
        int hourNow = now.get(Calendar.HOUR_OF_DAY);
        int minuteNow = now.get(Calendar.MINUTE);
        Date openingHourTime = null;
        Date closingHourTime = null;

        // Example with the defaults: at 17:30, 17 < 18, so both times fall today. At 18:00 the
        // second test holds (18 <= 18 and 0 <= 1), so today is kept. At 18:05 the minute 5 exceeds
        // 1, so the next available occurrences are used.
        if (hourNow < hourClose) {
            openingHourTime = CommonDateUtils.getTodayAt(hourStart, minuteStart);
            closingHourTime = CommonDateUtils.getTodayAt(hourClose, minuteClose);
        } else if (hourNow <= hourClose && minuteNow <= minuteClose) {
            openingHourTime = CommonDateUtils.getTodayAt(hourStart, minuteStart);
            closingHourTime = CommonDateUtils.getTodayAt(hourClose, minuteClose);
        } else {
            openingHourTime = CommonDateUtils.getNextAvailableTodayAt(hourStart, minuteStart);
            closingHourTime = CommonDateUtils.getNextAvailableTodayAt(hourClose, minuteClose);

        }

        // not open so can run sync to serve report
        if (openingHourTime.after(new Date())) {
            return true;
        }

        //check if past closing
        if (closingHourTime.before(new Date())) {
            return true;
        }

        return true;
    }

    /**
     * The connector is fetched from the shared UI context on each call.
     */
    public HarmonySyncAPIConnector getWebService() {
        return UIContext.get().getApiConnect();
    }

    @Override
    public void setMessage(String string) {
        Global.log(this, string);
        super.setMessage(string);
    }

    public String getStoreId() {
        // The licence code serves as the store id passed to doSync.
        String storeId = UIContext.get().getLicense().getLicenseCode();
        return storeId;
    }
    
    
     @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("sync32.png");
    }

}
