/*
 * Drives a store's daily cycle as an activity plug: each computeUpdate call works out today's
 * opening and closing times from binder settings, waits for opening, cancels expired promotions,
 * waits for closing, runs end-of-day work once per closing date, then pauses until the next
 * opening and refreshes the plug. End-of-day work sends SMS reports through the web service, runs
 * the email report plug inline, posts capital depreciation and budgeted expenses, and can print
 * per-user sales summaries. It also queues a database backup plug. The private helpers read the
 * webService field, so computeUpdate must assign it before calling them, and every data access
 * runs an operation object against the domain's bridge settings.
 */
package com.daldevex.storeharmony.services;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.bridge.AbstractBridgeOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.data.utils.sound.SoundWavePlayer;
import com.daldevex.harmony.DomainHADataBinder;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.database.DatabaseBackupOnlyPlug;
import com.daldevex.harmony.devices.printers.ThermalReceiptPrinting;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.plugin.accounts.sales.AggregateInvoiceThermalPrint;
import com.daldevex.harmony.processplugs.automanager.CustomerFollowUpManager;
import com.daldevex.harmony.processplugs.automanager.MReportSMSBuilder;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.HardwareSettings;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopCapital;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.ShopExpenseAccount;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.accounts.CapitalManager;
import com.daldevex.salespoint.operations.accounts.CreateExpenseFromCapitalOperation;
import com.daldevex.salespoint.operations.accounts.CreateOfficeExpenseOperation;
import com.daldevex.salespoint.operations.accounts.ExpenseManagers;
import com.daldevex.salespoint.operations.accounts.ListAllDepreciatingShopCapitalsOperation;
import com.daldevex.salespoint.operations.accounts.ListAllShopExpenseAccountOperation;
import com.daldevex.salespoint.operations.sales.LoadCustomerForSalesOperation;
import com.daldevex.salespoint.operations.shopitems.ListShopItemsForInventoryOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.ListUserKeysOperation;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;
import com.daldevex.salespoint.operations.users.WorkLogManagement;
import com.daldevex.spikeservice.connect.ParamUnit;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;

/**
 * Activity plug whose real work is in computeUpdate; one call can block for most of a day because
 * it pauses first until opening and then until closing.
 */
public class DomainStoreClosingRoutineActivityPlug extends AbstractSpikeActivityPlug {

    /**
     * Source of the settings keys read here, and the store for the per-date hasRun flag that stops
     * end-of-day work from repeating.
     */
    private final DomainHADataBinder domainBinder;
    private final UIContext domain;
    /**
     * Not final: it is re-read from the domain at the start of every computeUpdate, and
     * sendOutNotifications, backupLicense and automatePostings all use whatever value it holds
     * then.
     */
    private HarmonyWebService webService;

    public DomainStoreClosingRoutineActivityPlug(DomainHADataBinder domainBinder, UIContext domain) {
        super(true, domain.getLicenseId());
        this.domainBinder = domainBinder;
        this.domain = domain;
    }

    /**
     * Left empty; all scheduling and posting for this plug is done in computeUpdate.
     */
    @Override
    public void executeActivities(SpikeActivityPlugExecutorModel executorModel) {

    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
        // Marked started before any early exit, and each early return below marks the plug
        // complete so it does not stay in a running state.
        setStarted(true);
        webService = domain.getHarmonyService();
        // When the maintenance flag is set, the plug reports the mode and stops before any
        // scheduling, pausing or posting.
        Boolean maintainMode = domainBinder.getBool("maintain.mode.activate", Boolean.FALSE);
        if (maintainMode) {
            this.setMessage("Operating In Maintenance Mode and Has Been Disabled");
            Global.log(this, "In Maintenance Mode");
            setComplete(true);
            return;
        }
        // With a license present, a day count below 2 between its date and now ends the run early;
        // a null license skips this check entirely.
        LINT lint = domain.getLicense();
        if (lint != null) {
            Date activateDate = lint.getLicenseDate();
            Date today = new Date();
            int noOfDays = CommonDateUtils.countDaysBetweenDates(activateDate, today);
            if (noOfDays < 2) {
                this.setMessage("Fresh Licensing...Not much business data");
                Global.log(this, "Fresh Licensing...Not much business data");
                setComplete(true);
                return;
            }
        }

        // Weekend and weekday hours come from different binder keys, and both fall back to 08:01
        // for opening and 18:01 for closing.
        Boolean isWeekend = CommonDateUtils.isWeekend();
        Date operationClose = CommonDateUtils.getTodayAt(18, 1);
        Date operationOpen = CommonDateUtils.getTodayAt(8, 1);

        Date shopOpeningWeekDaysTime;
        Date shopClosingWeekDayTime;

        if (isWeekend) {
            shopOpeningWeekDaysTime = domainBinder.getDate("admin.policy.sales.weekendopening", operationOpen);
            shopClosingWeekDayTime = domainBinder.getDate("admin.policy.sales.weekendclosing", operationClose);
        } else {
            shopClosingWeekDayTime = domainBinder.getDate("admin.policy.sales.dailyclosing", operationClose);
            shopOpeningWeekDaysTime = domainBinder.getDate("admin.policy.sales.dailyopening", operationOpen);
        }
        // A missing closing time resets both times to the defaults, which throws away any
        // configured opening time; a missing opening time on its own only resets the opening.
        if (shopClosingWeekDayTime == null) {
            shopClosingWeekDayTime = operationClose;
            shopOpeningWeekDaysTime = operationOpen;
        }
        if (shopOpeningWeekDaysTime == null) {
            shopOpeningWeekDaysTime = operationOpen;
        }

        // Only the hour and minute of the stored dates are used, so whatever date part the setting
        // carries is ignored.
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
        // Once the first test fails, the second branch can only match in the closing hour itself
        // with the minute not yet past. With closing at 18:01, both 17:59 and 18:00 use today's
        // times, while 18:05 falls to the third branch and takes the times from
        // getNextAvailableTodayAt.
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
        // An exit or a restore in progress stops the cycle before any pause and removes this plug
        // from the event view.
        if (domain.isExitInvoked()) {
            setComplete(true);
            this.removeFromEventView(0);
            return;
        }
        if (domain.isInRestoreMode()) {
            setComplete(true);
            this.removeFromEventView(0);
            return;
        }
        Global.log(this, "Time now: " + new Date());
        Global.log(this, "Day Opening: " + openingHourTime);
        Global.log(this, "Day Closing: " + closingHourTime);

        // Opening phase: optional work-log clearing, a logo upload and a license backup run first,
        // and then the call blocks until opening. The license code is read here without a null
        // check, unlike the check near the top.
        if (CommonDateUtils.isDateInTheFuture(openingHourTime)) {
            setMessage("Shop Has Not Opened For the day. Waiting till " + openingHourTime + " to execute opening routines");
            System.out.println("Shop Has Not Opened For the day. Pausing Shop To Open At " + openingHourTime);
            boolean autoClearWorkLog = domainBinder.getBool("schedule.worklog.delete", Boolean.FALSE);
            if (autoClearWorkLog) {
                int cleared = new WorkLogManagement.ClearWorkLogOperation().operate(domain.getBridgeSettings());
                Global.log(this, "Work Log Clearing.. " + cleared);

            }
            // The logo upload sends the license code as the shop id and the domain's local logo
            // path.
            LINT linCode = domain.getLicense();
            webService.updateLogo(new ParamUnit("shopid", linCode.getLicenseCode()), new ParamUnit("logo", domain.getLocalLogoPath()));
            backupLicense();
            pauseTill(openingHourTime);
            System.out.println("Paused Complete...");
            pausePlugSignal(2);
        }

        // These phase checks are separate ifs, not else-ifs. After the pause above returns, this
        // test sees opening in the past, so a single call can move through the opening, trading
        // and closing phases in order.
        if (CommonDateUtils.isDateInThePast(openingHourTime) && CommonDateUtils.isDateInTheFuture(closingHourTime)) {
            System.out.println("Shop Has Opened For Business At " + openingHourTime + " to close at " + closingHourTime);
            this.setMessage("Shop Has Opened For Business At " + openingHourTime + " to close at " + closingHourTime);
            // Expired promotions are cancelled once, when the trading phase begins, before the
            // long pause until closing.
            cancelPromos(executorModel);
            pauseTill(closingHourTime);
            System.out.println("Paused Complete closingTime...");
            pausePlugSignal(2);
        }

        if (CommonDateUtils.isDateInThePast(closingHourTime)) {
            // The report window is the whole calendar day of the closing time, from its start to
            // its end as the date utilities compute them.
            Date startDate = CommonDateUtils.beginningOfTheDayFromMidnight(closingHourTime);
            Date endDate = CommonDateUtils.endOfTheDayFromMidnight(closingHourTime);
            this.setMessage("Shop has now closed at: " + closingHourTime);
            System.out.println("Shop Has Closed Now " + closingHourTime);
            new SoundWavePlayer("ring.wav").playSound();

            pausePlugSignal(2);

            // The flag key joins the plug name with the formatted closing date. Because it lives
            // in the binder, a given closing date runs the end-of-day work at most once, even
            // across refreshed cycles.
            Boolean hasRun = domainBinder.getBool(this.getPlugName() + "-hasRun-" + CommonDateUtils.formatDate2(closingHourTime), false);
            Global.log(this, "Has Run: " + hasRun);
            if (!hasRun) {

                this.setMessage("Sending out SMS Alerts for end of day...");
                sendOutNotifications(startDate, endDate);
                // The email dispatcher gets its own bounds, built with endOfThisDateAtMidnight
                // rather than the endOfTheDayFromMidnight value used for the SMS and print window.
                Date start = CommonDateUtils.beginningOfTheDayFromMidnight(startDate);
                Date end = CommonDateUtils.endOfThisDateAtMidnight(endDate);
                this.setMessage("Doing Email Reports in bulk reporting...");
                // The dispatcher plug is run inline on the same executor model, row and column, so
                // the postings below wait for it to finish.
                new DomainReportModuleEmailDispatcherPlug(domain, true, start, end).computeUpdate(executorModel, row, col);
                this.setMessage("Synching other data sets for store to cloud...");

                this.setMessage("Posting accounting records for asset and expenses...");
                automatePostings(endDate);
                // The flag is written only after SMS, email and postings have returned. If any of
                // them throws, the flag stays false and the next call for the same date repeats
                // the work, while printing happens after the flag is set.
                domainBinder.set((this.getPlugName() + "-hasRun-" + CommonDateUtils.formatDate2(closingHourTime)), true);

                this.setMessage("Printing sales reports for indexing with other reports....");

                // When auto-print is on, every user key gets its own aggregate invoice for the
                // day's window on the default receipt printer.
                Boolean autorollreport = domainBinder.getBool("policy.closing.dayreport.autoprint", Boolean.FALSE);
                if (autorollreport) {
                    List<UserKeys> users = (List) new ListUserKeysOperation().operate(domain.getBridgeSettings());
                    HardwareSettings hsettings = HASettingsRegistry.getHardwareSetting();
                    String defPrinter = hsettings.getDefaultReceiptPrinterName();

                    for (UserKeys user : users) {
                        ThermalReceiptPrinting.test(defPrinter, new ThermalReceiptPrinting(new AggregateInvoiceThermalPrint(user, startDate, endDate), false));
                    }
                }

            }

            // The backup plug is queued whenever closing has passed, even when hasRun was already
            // true.
            this.addNewEventView(new DatabaseBackupOnlyPlug());
        }

        // The next wait is the opening time moved by 24 hours, so an 08:01 opening today leads to
        // a pause until 08:01 tomorrow. Only then is the plug refreshed for a new cycle.
        Date nextOpening = CommonDateUtils.nextNHours(openingHourTime, 24);
        System.out.println("Pausing till next opening hour at: " + nextOpening);
        this.setMessage("Pausing till next opening hour at: " + nextOpening);
        pauseTill(nextOpening);
        this.putMessageInfo("Remarks #7", "Refreshing Cycle " + closingHourTime);

        refreshEventPlug();
    }

    @Override
    public String getEventName() {
        return "Shop Admin Report Event Manager";
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("time32.png");
    }

    /**
     * Posts depreciation for each depreciating capital for every day from the start of the month
     * up to today, then posts the auto expense accounts and attaches customer follow-ups. Each
     * posting is guarded by a posted-for-date or posted-for-month check, so rerunning for the same
     * day adds no duplicates.
     */
    private void automatePostings(Date reportEndTime) {
        Global.log(this, "Running auto postings...." + reportEndTime);
        List<ShopCapital> capitalsToDepreciate = (List) new ListAllDepreciatingShopCapitalsOperation().operate(domain.getBridgeSettings());

        for (ShopCapital shopCapital : capitalsToDepreciate) {
            // The month range comes from the current date, not from reportEndTime. If the run is
            // on the 5th, the days that getAllDaysInPeriod returns between the 1st and the 4th are
            // checked first, and today is handled separately below.
            Date startOfMonth = CommonDateUtils.getFirstDateForMonth(CommonDateUtils.getMonthNameForPresentDate());
            Date yesterday = CommonDateUtils.nextNDays(-1);
            List<Date> daysPast = CommonDateUtils.getAllDaysInPeriod(startOfMonth, yesterday);
            for (Date date : daysPast) {
                Boolean hasRun = new CapitalManager.IsCapitalPostedForDate(shopCapital, date).operate(domain.getBridgeSettings());
                if (!hasRun) {
                    Long postedAmount = postCapitalExpense(shopCapital, date);
                    Global.log(this, "Posted..." + postedAmount);
                } else {
                    Global.log(this, "Ignoring Posting, ALready Posted");
                }
            }

            // Today is checked apart from the loop because the range above stops at yesterday.
            Boolean hasRun = new CapitalManager.IsCapitalPostedForDate(shopCapital, new Date()).operate(domain.getBridgeSettings());
            if (!hasRun) {
                postCapitalExpense(shopCapital, new Date());
            } else {
                Global.log(this, "Ignoring Posting, ALready Posted");

            }

        }

        // The admin user is loaded once and posts every auto expense. Each account posts its
        // current budget amount: a null cycle is skipped, MONTHLY is checked against the month of
        // reportEndTime, DAILY against its date, and any other cycle value posts nothing.
        List<ShopExpenseAccount> autoPostsList = (List) new ListAllShopExpenseAccountOperation.ListAllAutoExpensePostingAccountsOperation().operate(domain.getBridgeSettings());
        UserKeys adminUser = new LoadAdminUserOperation().operate(domain.getBridgeSettings());
        for (ShopExpenseAccount shopExpenseAccount : autoPostsList) {
            Long amountToPost = shopExpenseAccount.getCurrentBudgetAmount();
            String cycle = shopExpenseAccount.getBudgetCycle();
            if (cycle == null) {
                continue;
            }
            if (cycle.equalsIgnoreCase("MONTHLY")) {
                Boolean hasRun = new ExpenseManagers.IsExpensePostedForMonth(shopExpenseAccount, reportEndTime).operate(domain.getBridgeSettings());
                if (!hasRun) {
                    Boolean successPost = postBudgetExpense(shopExpenseAccount, reportEndTime, amountToPost, adminUser);
                    if (successPost) {
                        Global.log(this, "Posted Monthly Auto Expense " + shopExpenseAccount.getAccountName());
                    }
                } else {
                    Global.log(this, "Has already run monthly " + reportEndTime);
                }
            }
            if (cycle.equalsIgnoreCase("DAILY")) {
                Boolean hasRun = new ExpenseManagers.IsExpensePostedForDate(shopExpenseAccount, reportEndTime).operate(domain.getBridgeSettings());
                if (!hasRun) {
                    Boolean successPost = postBudgetExpense(shopExpenseAccount, reportEndTime, amountToPost, adminUser);
                    if (successPost) {
                        Global.log(this, "Posted Daily Auto Expense " + shopExpenseAccount.getAccountName());
                    }
                } else {
                    Global.log(this, "Has already run daily " + reportEndTime);
                }
            }

        }

        // Follow-ups are attached after all postings, using the web service assigned in
        // computeUpdate.
        CustomerFollowUpManager cmanager = new CustomerFollowUpManager(webService);
        cmanager.attachCustomerFollowUp();
    }

    /**
     * Builds a cash expense dated expenseDate and posts it against the cash account, returning the
     * operation's result. A null account falls back to category "Miscellaneous" with an empty
     * trace id and description. ukey must not be null, because its full name is read and it is
     * passed as the poster in two argument positions.
     */
    private boolean postBudgetExpense(ShopExpenseAccount shopExp, Date expenseDate, Long amount, UserKeys ukey) {
        String expenseInfoStr = "";
        String category = "Miscellaneous";
        String traceId = "";
        if (shopExp != null) {
            expenseInfoStr = L.say("Automatic Posted #1", shopExp.getAccountName());
            category = shopExp.getAccountName();
            traceId = shopExp.getAccountNameId();
        }
        ShopExpense expense = new ShopExpense();
        expense.setExpenseTime(expenseDate);
        expense.setAmount(amount);
        expense.setClassOfExpense(category);
        expense.setTracingId(traceId);
        expense.setPosterInfo(ukey.getFullname());
        expense.setDescription(expenseInfoStr);
        expense.setExpIssueType(ShopExpense.ExpenseIssueType.CASH);
        CreateOfficeExpenseOperation createExpense = new CreateOfficeExpenseOperation(ShopAccountType.CASH_ACCOUNT, expense, ukey, null, ukey);
        return createExpense.operate(domain.getBridgeSettings());
    }

    /**
     * Posts one day of depreciation, but only for capitals flagged to auto-deduct daily. It
     * returns the amount the operation reports, or 0 when the flag is off or the operation fails.
     * A capital that returns 0 stays unposted, so it is checked again on every later run.
     */
    private Long postCapitalExpense(ShopCapital shopCapital, Date date) {

        Global.log(this, "Capital: " + domainBinder.expressObjectAsString(shopCapital, ',').toString());
        if (shopCapital.getAutoDeductDaily()) {
            // The admin user is reloaded on every call, once per capital and day posted.
            UserKeys adminUser = new LoadAdminUserOperation().operate(domain.getBridgeSettings());
            CreateExpenseFromCapitalOperation createExp = new CreateExpenseFromCapitalOperation(date, shopCapital, adminUser);
            boolean ok = createExp.operate(domain.getBridgeSettings());
            if (ok) {
                Global.log(this, "Depreciated " + shopCapital.getClassOfExpense());
                return createExp.getPostedAmount();
            }
        }
        return 0l;

    }

    /**
     * Sends the end-of-day report SMS to the extra numbers from settings plus the license's
     * account mobile. When daily thank-you messages are enabled, it also messages every customer
     * found in the window. Each send is tagged with a fresh random UUID as its cast code.
     */
    private void sendOutNotifications(Date reportStartTime, Date reportEndTime) {

        MReportSMSBuilder mreportbuilder = new MReportSMSBuilder(reportStartTime, reportEndTime);
        LINT l = domain.getLicense();
        System.out.println("Sending...." + reportStartTime);
        StringBuilder bufd = new StringBuilder();
        String additionalNum = domainBinder.get("notification.reports.othernumbers", "");
        // The comma is always appended, so with no extra numbers configured the recipient string
        // starts with a comma. The filtered form is only printed; the unfiltered string is what
        // gets sent.
        bufd.append(additionalNum).append(",");

        bufd.append(l.getAccountMobile());//Admin mobile number for sending reports.
        String code = "REPORT-" + CommonRandomNoUtils.getRandomUUID();
        System.out.println("Sending...." + bufd);
        System.out.println("Sending...." + mreportbuilder.getMobileReportMessage());
        System.out.println("Sending...." + CommonDataUtils.filterGsmFromDump(bufd.toString()));
        System.out.println("Sending...." + CommonDateUtils.formatDate2(reportEndTime));
        System.out.println("Sending...." + code);
        ParamUnit pu1 = new ParamUnit("cy", l.getLicenseCode());
        ParamUnit msg = new ParamUnit("msg", mreportbuilder.getMobileReportMessage());
        ParamUnit num = new ParamUnit("num", bufd.toString());
        ParamUnit sub = new ParamUnit("sub", "mReport");
        ParamUnit cast = new ParamUnit("cast", code);
        System.out.println("Sending....");
        List<ParamUnit> pList = new ArrayList<ParamUnit>();
        pList.add(pu1);
        pList.add(msg);
        pList.add(num);
        pList.add(sub);
        pList.add(cast);
        SpikeResponseMap resp = webService.sendHarmonySms(pList, l);
        System.out.println("Sending..." + resp);

        // Thank-you messages go only when the setting is on and the customer query for the window
        // returns at least one entry.
        Boolean sendThankYouToAll = domainBinder.getBool("use.sales.thankyou.sms.daily", Boolean.FALSE);
        if (sendThankYouToAll) {
            List<String> customers = (List) new LoadCustomerForSalesOperation.ListCustomerInfoForSalesOperation(reportStartTime, reportEndTime).operate(domain.getBridgeSettings());
            if (!customers.isEmpty()) {
                // The default template ends with the store name. The chosen template is then
                // passed to L.say together with the store name and address before sending.
                String message = domainBinder.get("sales.thankyou.sms.message", "Thank You Shopping With Us\n" + domain.getStoreName());
                Global.log(this, "Message: " + message);
                message = L.say(message, domain.getStoreName(), domain.getStoreAddress());
                Global.log(this, "Final Message: " + message);
                String subject = domainBinder.get("default.sms.notification.sender", "THANK YOU");
                String code2 = CommonRandomNoUtils.getRandomUUID();

                List<ParamUnit> pList2 = new ArrayList<ParamUnit>();
                ParamUnit pu12 = new ParamUnit("cy", l.getLicenseCode());
                ParamUnit msg2 = new ParamUnit("msg", message);
                // Unlike the report SMS, the recipients here are the customer list itself rather
                // than a joined string.
                ParamUnit num2 = new ParamUnit("num", customers);
                ParamUnit sub2 = new ParamUnit("sub", subject);
                ParamUnit cast2 = new ParamUnit("cast", code2);

                pList2.add(pu12);
                pList2.add(msg2);
                pList2.add(num2);
                pList2.add(sub2);
                pList2.add(cast2);
                SpikeResponseMap resp2 = webService.sendHarmonySms(pList2, l);
                System.out.println("Sending..." + resp2);
            } else {
                Global.log(this, "No Customer Found For Today to Thank");
            }
        }

    }

    /**
     * Skips entirely when isT reports true or when the service is unreachable. Otherwise it writes
     * the license backup into memory and uploads it under the license code, "_Key_" and an
     * hour-and-date stamp. The returned cloud file id is recorded against the license only when
     * the upload status is true.
     */
    private void backupLicense() {
        LINT lint = domain.getLicense();
        if (lint.isT()) {
            return;
        }
        if (webService.serviceReachable()) {
            try {
                ByteArrayOutputStream outS = new ByteArrayOutputStream();
                domain.backupOnlyNoDeleteLicTo(outS);
                outS.close();
                ByteArrayInputStream inst = new ByteArrayInputStream(outS.toByteArray());
                SpikeResponseMap resp = webService.storeFileInCloud(inst, lint.getLicenseCode() + "_Key_" + CommonDateUtils.getHHDDMMyyyy());
                if (resp.getBoolStatus()) {
                    String fileId = resp.getFileCloudId();
                    SpikeResponseMap licenseSaveResp = webService.saveLicenseBackupCloudId(fileId, lint.getLicenseCode());

                    Global.log(this, "Backup Keys : " + licenseSaveResp);
                }
            } catch (IOException ex) {
                // An IOException is printed and swallowed, so a failed backup never stops the
                // opening phase.
                ex.printStackTrace();
            }

        }

    }

    /**
     * Loads items whose condition selects p.appliDiscountAuto=1 and reports progress as one step
     * per item. An item's promotion is cancelled only when auto-discount and auto-cancel are both
     * set and its cancel date has passed.
     */
    private void cancelPromos(SpikeActivityPlugExecutorModel executorModel) {
        ListShopItemsForInventoryOperation listInvOps = new ListShopItemsForInventoryOperation();
        listInvOps.setWhereCondition("p.appliDiscountAuto=1");
        List<ShopItemView> sviews = (List) listInvOps.operate(domain.getBridgeSettings());
        System.out.println(">>>> " + sviews.size() + " items in promo state");

        int start = 0;
        int totalWork = sviews.size();
        setProcessStartIndex(0);
        setProcessTotalIndex(totalWork);
        List<AbstractWriteDataOperation> writes = new ArrayList<AbstractWriteDataOperation>();
        for (ShopItemView sview : sviews) {
            start++;
            setProcessCurrentIndex(start);
            // Whether to cancel is decided from the unit price object on each view, not from the
            // listed row alone.
            UnitPrice uprice = sview.loadUnitPriceObject();
            if (uprice.getAppliDiscountAuto() && uprice.getAutoCancelDiscountPromo() && CommonDateUtils.hasDatePassed(uprice.getDiscountCancelDate())) {
                Global.log(this, ">>>>>> Cancelling..promo....ending on " + uprice.getDiscountCancelDate());
                // Cancelling turns off auto-discount, sets both discount range bounds to 0, and
                // saves each price at once with its own update operation.
                uprice.setAutoCancelDiscountPromo(true);
                uprice.setAppliDiscountAuto(false);
                uprice.setDiscountRangeHigh(0l);
                uprice.setDiscountRangeLow(0l);
                new DefaultUpdateDataOperation(uprice).operate(domain.getBridgeSettings());
            }
        }
        if (!writes.isEmpty()) {
            System.out.println("Flushing all transactions...");
            AbstractBridgeOperation br = new AbstractBridgeOperation();
            br.setBatchMode(true);
            br.writeAll(writes);
            br.closeBatch();
        }
    }

}
