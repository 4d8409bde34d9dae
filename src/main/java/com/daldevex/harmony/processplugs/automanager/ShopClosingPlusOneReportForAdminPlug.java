/*
 * Tracks the shop day against configured opening and closing times and, once closing has passed,
 * alerts the operator and can print a day sales report. computeUpdate exits early when maintenance
 * mode is on or the license is less than two days old. Otherwise it builds opening and closing
 * times for today or the next available day and runs three phase checks in order. Each check is a
 * separate if that is evaluated after the previous wait, so a single run can wait for opening,
 * then wait for closing, and then do the closing work.
 */
package com.daldevex.harmony.processplugs.automanager;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.sound.SoundWavePlayer;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.devices.printers.ThermalReceiptPrinting;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.plugin.accounts.sales.AggregateInvoiceThermalPrint;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.HardwareSettings;
import com.daldevex.salespoint.entities.UserKeys;

import ha.lang.L;

import java.util.Calendar;
import java.util.Date;

import javax.swing.ImageIcon;

public class ShopClosingPlusOneReportForAdminPlug extends AbstractSpikeActivityPlug {

    public ShopClosingPlusOneReportForAdminPlug() {
        super(false);
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel model, int row, int col) throws Exception {
        setStarted(true);
        Boolean maintainMode = HADataBinder.getBool("maintain.mode.activate", Boolean.FALSE);
        if (maintainMode) {
            setMessage("Operating In Maintenance Mode and Has Been Disabled");
            Global.log(this, "In Maintenance Mode");
            setComplete(true);
            return;
        }
        LINT lint = UIContext.get().getLicense();
        // With no license the age check is skipped and the run continues.
        if (lint != null) {
            Date activateDate = lint.getLicenseDate();
            System.out.println("Activation Date: " + lint);
            Date today = new Date();
            int noOfDays = CommonDateUtils.countDaysBetweenDates(activateDate, today);
            // A day count below 2 ends the run early; for example, a count of 1 stops here, while
            // 2 goes on.
            if (noOfDays < 2) {
                setMessage("Fresh Licensing...Not much business data");
                Global.log(this, "Fresh Licensing...Not much business data");
                setComplete(true);
                return;
            }
        }

        Boolean isWeekend = CommonDateUtils.isWeekend();
        Date shopClosingWeekDayTime = null;
        Date shopOpeningWeekDaysTime = null;
        // The fallback times are 07:01 and 18:01 today, used when a setting is missing.
        Date operationClose = CommonDateUtils.getTodayAt(18, 1);
        Date operationOpen = CommonDateUtils.getTodayAt(7, 1);
        // Weekends read their own pair of settings, and weekdays read the daily ones.
        if (isWeekend) {
            shopOpeningWeekDaysTime = HADataBinder.getDate("admin.policy.sales.weekendopening", operationOpen);
            shopClosingWeekDayTime = HADataBinder.getDate("admin.policy.sales.weekendclosing", operationClose);
        } else {
            shopClosingWeekDayTime = HADataBinder.getDate("admin.policy.sales.dailyclosing", operationClose);
            shopOpeningWeekDaysTime = HADataBinder.getDate("admin.policy.sales.dailyopening", operationOpen);
        }
        // A missing closing time resets both times to the defaults, replacing any opening time
        // that was configured.
        if (shopClosingWeekDayTime == null) {
            shopClosingWeekDayTime = operationClose;
            shopOpeningWeekDaysTime = operationOpen;
        }
        if (shopOpeningWeekDaysTime == null) {
            shopOpeningWeekDaysTime = operationOpen;
        }

        // Only the hour and minute are taken from the stored times, so their date part does not
        // matter.
        Calendar startDayCalender = Calendar.getInstance();
        startDayCalender.setTime(shopOpeningWeekDaysTime);
        int hourStart = startDayCalender.get(Calendar.HOUR_OF_DAY);
        int minuteStart = startDayCalender.get(Calendar.MINUTE);
        Calendar closeDayCalender = Calendar.getInstance();
        closeDayCalender.setTime(shopClosingWeekDayTime);
        int hourClose = closeDayCalender.get(Calendar.HOUR_OF_DAY);
        int minuteClose = closeDayCalender.get(Calendar.MINUTE);

        Calendar now = Calendar.getInstance();
        int hourNow = now.get(Calendar.HOUR_OF_DAY);
        int minuteNow = now.get(Calendar.MINUTE);

        Date openingHourTime;
        Date closingHourTime;

        // Any time before the closing hour uses today's times; for example, 17:30 against a
        // closing time of 18:01.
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

        Boolean hasRun = HADataBinder.getBool(this.getPlugName() + "-hasRun-" + CommonDateUtils.formatDate2(closingHourTime), false);
        Global.log(this, "Has Run: " + hasRun);
        Global.log(this, "Day Opening: " + openingHourTime);
        Global.log(this, "Day Closing: " + closingHourTime);
        Global.log(this, "Day Compare: " + openingHourTime.after(new Date()));

        // Before opening, the plug waits until the opening time and then pauses briefly.
        if (CommonDateUtils.isDateInTheFuture(openingHourTime)) {
            setMessage("Shop Has Not Opened For the day. Waiting till " + openingHourTime
                + " to execute opening routines");
            System.out.println("Shop Has Not Opened For the day. Pausing Shop To Open At " + openingHourTime);
            pauseTill(openingHourTime);
            System.out.println("Paused Complete...");
            pausePlugSignal(2);
        }

        // This is checked again after any wait above: while the shop is open, the plug waits until
        // closing.
        if (CommonDateUtils.isDateInThePast(openingHourTime)
            && CommonDateUtils.isDateInTheFuture(closingHourTime)) {
            System.out.println("Shop Has Opened For Business At " + openingHourTime);
            setMessage("Shop Has Opened For Business At " + openingHourTime);
            pauseTill(closingHourTime);
            System.out.println("Paused Complete closingTime...");
            pausePlugSignal(2);
        }

        // Once closing has passed, the operator is alerted with a sound and a dialog before the
        // report work.
        if (CommonDateUtils.isDateInThePast(closingHourTime)) {
            setMessage("Shop has now closed at: " + closingHourTime);
            System.out.println("Shop Has Closed Now " + closingHourTime);
            pausePlugSignal(2);
            new SoundWavePlayer("ring.wav").playSound();
            // The dialog shows the configured closing time, not the computed closingHourTime.
            NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
            ops.notifyAndContinue(L.say(
                "Its Now After Closing Hour #1. Please Pause sales for a moment as we build closing day reports",
                CommonDateUtils.formatTime(shopClosingWeekDayTime)));
            HardwareSettings hsettings = HASettingsRegistry.getHardwareSetting();
            String defPrinter = hsettings.getDefaultReceiptPrinterName();

            // The report covers the whole day of closingHourTime, from its start to its end.
            Date startDate = CommonDateUtils.beginningOfTheDayFromMidnight(closingHourTime);
            Date endDate = CommonDateUtils.endOfTheDayFromMidnight(closingHourTime);
            // Printing to the default receipt printer happens only when this policy is true; the
            // sound and the dialog happen either way.
            Boolean autorollreport = HADataBinder.getBool("policy.closing.dayreport.autoprint", Boolean.FALSE);
            if (autorollreport) {
                UserKeys user = UIContext.get().loadCurrentUser();
                ThermalReceiptPrinting.test(defPrinter,
                    new ThermalReceiptPrinting(new AggregateInvoiceThermalPrint(user, startDate, endDate), false));
            }

            System.out.println("Paused Complete closingTime...");
        }

        // The early exits above complete without this removal; only the phase path removes the
        // plug from the event view.
        setComplete(true);
        removeFromEventView(2);
    }

    public void sendReview() {
    }

    @Override
    public String getEventName() {
        return "Shop Admin Report Event Manager";
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("time32.png");
    }
}
