/*
 * Runs a store's daily cycle as one long-lived activity plug: it works out today's opening and
 * closing times from settings, waits for opening, waits for closing, then runs the end-of-day
 * routines and sleeps until the next opening. computeUpdate drives the whole cycle, and its three
 * time checks run in order within one call, so a single pass can go from before opening to open to
 * closed as each pause ends. The closing phase sends SMS reports, dispatches email reports, syncs
 * data to the cloud and posts depreciation and budget expenses. A per-date flag in HADataBinder
 * keeps these routines to one run per closing date. The webService field is set at the start of
 * computeUpdate, and the helper methods rely on that.
 */
package com.daldevex.harmony.processplugs.automanager;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.bridge.AbstractBridgeOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.data.utils.date.MonthlyReportTime;
import com.daldevex.data.utils.sound.SoundWavePlayer;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.database.DatabaseBackupOnlyPlug;
import com.daldevex.harmony.devices.printers.ThermalReceiptPrinting;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.plugin.accounts.sales.AggregateInvoiceThermalPrint;
import com.daldevex.harmony.plugin.accounts.statements.ReportModuleEmailDispatcherPlug;
import com.daldevex.harmony.processplugs.datasync.IncomeStatementDataSyncPlug;
import com.daldevex.harmony.processplugs.datasync.InventoryAuditCorrectionPlug;
import com.daldevex.harmony.processplugs.datasync.StoreHarmonyBusinessDataSyncPlug;
import com.daldevex.harmony.processplugs.datasync.UploadExtendedReportsDataSyncPlug;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.HardwareSettings;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopCapital;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.ShopExpenseAccount;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.ModifyItemPriceNoChangesOperation;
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

public class ShopClosingReportForAdminPlug extends AbstractSpikeActivityPlug {

    /**
     * Set at the start of each computeUpdate call. sendOutNotifications, backupLicense and
     * automatePostings read it, so they are only valid after computeUpdate has begun.
     */
    private HarmonyWebService webService;

    public ShopClosingReportForAdminPlug() {
        super(false);
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel,
            int row, int col) throws Exception {
        setStarted(true);
        webService = UIContext.get().getHarmonyService();

        // A maintenance-mode flag stops the cycle for this run and marks the plug complete, so
        // none of the routines below run.
        Boolean maintainMode = HADataBinder.getBool("maintain.mode.activate",
                Boolean.FALSE);
        if (maintainMode) {
            setMessage("Operating In Maintenance Mode and Has Been Disabled");
            Global.log(this, "In Maintenance Mode");
            setComplete(true);
            return;
        }

        // A null license skips the age check and the cycle goes on as normal.
        LINT lint = UIContext.get().getLicense();
        if (lint != null) {
            Date activateDate = lint.getLicenseDate();
            Date today = new Date();
            int noOfDays = CommonDateUtils.countDaysBetweenDates(activateDate,
                    today);

            // Fewer than two days since the license date means the store has little business data
            // yet. For example, a license dated yesterday gives 1 and the plug completes without
            // running anything.
            if (noOfDays < 2) {
                setMessage("Fresh Licensing...Not much business data");
                Global.log(this, "Fresh Licensing...Not much business data");
                setComplete(true);
                return;
            }
        }

        // The defaults are 08:01 for opening and 18:01 for closing. Weekend and weekday times come
        // from separate settings keys, and each key falls back to these defaults.
        Boolean isWeekend = CommonDateUtils.isWeekend();
        Date operationClose = CommonDateUtils.getTodayAt(18, 1);
        Date operationOpen = CommonDateUtils.getTodayAt(8, 1);

        Date shopOpeningWeekDaysTime;
        Date shopClosingWeekDayTime;
        if (isWeekend) {
            shopOpeningWeekDaysTime = HADataBinder.getDate(
                    "admin.policy.sales.weekendopening", operationOpen);
            shopClosingWeekDayTime = HADataBinder.getDate(
                    "admin.policy.sales.weekendclosing", operationClose);

        } else {
            shopClosingWeekDayTime = HADataBinder.getDate("admin.policy.sales.dailyclosing",
                    operationClose);
            shopOpeningWeekDaysTime = HADataBinder.getDate("admin.policy.sales.dailyopening",
                    operationOpen);
        }

        // A missing closing time resets both times to the defaults, even when an opening time was
        // found, so the pair always comes from one source. A missing opening time on its own only
        // replaces the opening time.
        if (shopClosingWeekDayTime == null) {
            shopClosingWeekDayTime = operationClose;
            shopOpeningWeekDaysTime = operationOpen;
        }
        if (shopOpeningWeekDaysTime == null) {
            shopOpeningWeekDaysTime = operationOpen;
        }

        // Only the hour and minute of the configured times are kept. They are rebuilt below as
        // times on today's date (or through getNextAvailableTodayAt), whatever date the stored
        // value carries.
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
        // Before the closing hour, both times are taken for today.
        if (hourNow < hourClose) {
            openingHourTime = CommonDateUtils.getTodayAt(hourStart,
                    minuteStart);
            closingHourTime = CommonDateUtils.getTodayAt(hourClose,
                    minuteClose);
        } else if (hourNow <= hourClose && minuteNow <= minuteClose) {
            openingHourTime = CommonDateUtils.getTodayAt(hourStart,
                    minuteStart);
            closingHourTime = CommonDateUtils.getTodayAt(hourClose,
                    minuteClose);
        } else {
            // Past today's closing time, both times come from getNextAvailableTodayAt instead of
            // getTodayAt.
            openingHourTime = CommonDateUtils.getNextAvailableTodayAt(
                    hourStart, minuteStart);
            closingHourTime = CommonDateUtils.getNextAvailableTodayAt(
                    hourClose, minuteClose);
        }

        // An application exit or a database restore ends the plug and removes it from the event
        // view before any waiting or posting starts.
        if (UIContext.get().isExitInvoked()) {
            setComplete(true);
            removeFromEventView(0);
            return;
        }

        if (UIContext.get().isInRestoreMode()) {
            setComplete(true);
            removeFromEventView(0);
            return;
        }

        Global.log(this, "Time now: " + new Date());
        Global.log(this, "Day Opening: " + openingHourTime);
        Global.log(this, "Day Closing: " + closingHourTime);

        // Opening phase: runs only while the opening time is still ahead. It does the start-of-day
        // housekeeping, then blocks until the opening time.
        if (CommonDateUtils.isDateInTheFuture(openingHourTime)) {
            setMessage("Shop Has Not Opened For the day. Waiting till " + openingHourTime + " to execute opening routines");
            System.out.println("Shop Has Not Opened For the day. Pausing Shop To Open At " + openingHourTime);

            // Clearing the work log is off by default. The count returned by the operation is only
            // logged.
            boolean autoClearWorkLog = HADataBinder.getBool("schedule.worklog.delete", Boolean.FALSE);
            if (autoClearWorkLog) {
                //clear worklog
                int cleared = (int) new WorkLogManagement.ClearWorkLogOperation().operate();
                Global.log(this, "Work Log Clearing.. " + cleared);
            }

            // The shop logo is sent to the web service with the license and license code before
            // waiting for opening.
            LINT linCode = UIContext.get().getLicense();
            webService.updateLogo(new ParamUnit("shopid", linCode),
                    new ParamUnit("cy", linCode.getLicenseCode()), new ParamUnit("logo",
                            UIContext.get().getLocalLogoPath()));

            backupLicense();

            // When this pause returns, the opening time has passed, so the next check is evaluated
            // at the new current time.
            pauseTill(openingHourTime);
            System.out.println("Paused Complete...");

            pausePlugSignal(2);
        }

        // Open phase: runs when now lies between opening and closing. This is also reached
        // straight after the opening-phase pause ends.
        if (CommonDateUtils.isDateInThePast(openingHourTime)
                && CommonDateUtils.isDateInTheFuture(closingHourTime)) {
            System.out.println("Shop Has Opened For Business At " + openingHourTime + " to close at " + closingHourTime);
            setMessage("Shop Has Opened For Business At " + openingHourTime + " to close at " + closingHourTime);

            // Expired automatic promotions are cancelled once per open phase, before the long wait
            // until closing.
            cancelPromos(executorModel);

            pauseTill(closingHourTime);
            System.out.println("Paused Complete closingTime...");

            pausePlugSignal(2);
        }

        // Closing phase: reached after the open-phase pause, or straight away when the plug starts
        // after closing time.
        if (CommonDateUtils.isDateInThePast(closingHourTime)) {

            // The report window covers the whole calendar day of the closing time.
            Date startDate = CommonDateUtils.beginningOfTheDayFromMidnight(closingHourTime);
            Date endDate = CommonDateUtils.endOfTheDayFromMidnight(closingHourTime);
            // The inventory audit correction and the closing sound run every time this phase is
            // entered, not only on the first run for the date.
            new InventoryAuditCorrectionPlug("current").computeUpdate(executorModel, row, col);

            setMessage("Shop has now closed at: " + closingHourTime);
            System.out.println("Shop Has Closed Now " + closingHourTime);
            new SoundWavePlayer("ring.wav").playSound();
            pausePlugSignal(2);

            // The run-once key joins the plug name, "-hasRun-" and the formatted closing date.
            // Each closing date therefore gets its own flag, and a restart on the same day skips
            // the reports and postings below.
            Boolean hasRun = HADataBinder.getBool(getPlugName() + "-hasRun-" + CommonDateUtils.formatDate2(closingHourTime), false);
            Global.log(this, "Has Run: " + hasRun);
            if (!hasRun) {

                setMessage("Sending out SMS Alerts for end of day...");
                sendOutNotifications(startDate, endDate);

                // The email dispatcher gets its window from a second pair of helpers: the start
                // from beginningOfTheDayFromMidnight and the end from endOfThisDateAtMidnight.
                Date start = CommonDateUtils.beginningOfTheDayFromMidnight(startDate);
                Date end = CommonDateUtils.endOfThisDateAtMidnight(endDate);
                setMessage("Doing Email Reports in bulk reporting...");
                new ReportModuleEmailDispatcherPlug(true, start, end).computeUpdate(executorModel, row, col);

                setMessage("Synching other data sets for store to cloud...");
                new StoreHarmonyBusinessDataSyncPlug(startDate, endDate, false).computeUpdate(executorModel, row, col);

                setMessage("Posting accounting records for asset and expenses...");
                // Postings are keyed on the end of the report day. See automatePostings for the
                // checks that stop repeated postings.
                automatePostings(endDate);

                // The flag is set after notifications, email, sync and postings, but before
                // printing. An exception earlier in the block leaves the flag unset, so the whole
                // block runs again on the next pass. A failure while printing does not undo the
                // flag.
                HADataBinder.set(getPlugName() + "-hasRun-" + CommonDateUtils.formatDate2(closingHourTime), true);
                setMessage("Printing sales reports for indexing with other reports....");

                Boolean autorollreport = HADataBinder.getBool("policy.closing.dayreport.autoprint", Boolean.FALSE);
                // Automatic printing is off by default. When it is on, each user key gets its own
                // aggregate invoice printout for the day, sent to the default receipt printer.
                if (autorollreport) {
                    List<UserKeys> users = new ListUserKeysOperation().operate();
                    HardwareSettings hsettings = HASettingsRegistry.getHardwareSetting();
                    String defPrinter = hsettings.getDefaultReceiptPrinterName();
                    for (UserKeys user : users) {
                        ThermalReceiptPrinting.test(defPrinter, new ThermalReceiptPrinting(
                                new AggregateInvoiceThermalPrint(user, startDate, endDate), false));
                    }
                }
            }
            //add analysis plugs
            addNewEventView(new UploadExtendedReportsDataSyncPlug(true, DateDimension.today()));
            // The analysis, income-statement and database-backup plugs are queued on every entry
            // to the closing phase, whether or not the run-once block ran.
            addNewEventView(new IncomeStatementDataSyncPlug(MonthlyReportTime.thisMonth()));
            addNewEventView(new DatabaseBackupOnlyPlug());
        }

        // The next cycle starts exactly 24 hours after this cycle's opening time. For example, an
        // 08:01 opening leads to a wait until 08:01 the next day.
        Date nextOpening = CommonDateUtils.nextNHours(openingHourTime, 24);

        System.out.println("Pausing till next opening hour at: " + nextOpening);
        setMessage("Pausing till next opening hour at: " + nextOpening);

        pauseTill(nextOpening);

        // After the wait, the plug refreshes itself so the next day starts with newly computed
        // times.
        putMessageInfo("Remarks #7", "Refreshing Cycle " + closingHourTime);
        refreshEventPlug();
    }

    /**
     * Posts three kinds of automatic entries: depreciation for each depreciating capital, budget
     * expenses for each auto-posting expense account, and customer follow-ups. Each posting is
     * guarded by an "already posted" check, so running this again on the same day does not post
     * the same item twice.
     */
    private void automatePostings(Date reportEndTime) {
        Global.log(this, "Running auto postings...." + reportEndTime);

        List<ShopCapital> capitalsToDepreciate = new ListAllDepreciatingShopCapitalsOperation().operate();
        for (ShopCapital shopCapital : capitalsToDepreciate) {
            // Missed days are caught up from the first day of the current month through yesterday,
            // and today is then handled on its own below. Days from earlier months are never
            // back-filled. These dates are recomputed for each capital, but they have the same
            // values every time.
            Date startOfMonth = CommonDateUtils.getFirstDateForMonth(CommonDateUtils.getMonthNameForPresentDate());
            Date yesterday = CommonDateUtils.nextNDays(-1);

            List<Date> daysPast = CommonDateUtils.getAllDaysInPeriod(startOfMonth, yesterday);

            for (Date date : daysPast) {

                Boolean hasRun = new CapitalManager.IsCapitalPostedForDate(shopCapital, date).operate();
                if (!hasRun) {
                    // postCapitalExpense returns 0 when the capital is not set to deduct daily or
                    // when creating the expense fails. The log shows that 0 in either case.
                    Long postedAmount = postCapitalExpense(shopCapital, date);
                    Global.log(this, "Posted..." + postedAmount);
                } else {
                    Global.log(this, "Ignoring Posting, ALready Posted");
                }
            }

            Boolean hasRun = new CapitalManager.IsCapitalPostedForDate(shopCapital, new Date()).operate();
            if (!hasRun) {
                postCapitalExpense(shopCapital, new Date());
            } else {
                Global.log(this, "Ignoring Posting, ALready Posted");
            }

        }

        List<ShopExpenseAccount> autoPostsList
                = new ListAllShopExpenseAccountOperation.ListAllAutoExpensePostingAccountsOperation().operate();

        UserKeys adminUser = new LoadAdminUserOperation().operate();
        for (ShopExpenseAccount shopExpenseAccount : autoPostsList) {
            // Each account posts its current budget amount as it stands when this runs. Accounts
            // without a budget cycle are skipped.
            Long amountToPost = shopExpenseAccount.getCurrentBudgetAmount();
            String cycle = shopExpenseAccount.getBudgetCycle();
            if (cycle == null) {
                continue;
            }
            // 1. Check if its not already posted. Also confirm the budget is monthly. 
            if (cycle.equalsIgnoreCase("MONTHLY")) {
                //check if amount is already posted for month
                Boolean hasRun = new ExpenseManagers.IsExpensePostedForMonth(shopExpenseAccount, reportEndTime).operate();
                if (!hasRun) {
                    Boolean successPost = postBudgetExpense(shopExpenseAccount, reportEndTime, amountToPost, adminUser);
                    if (successPost) {
                        Global.log(this, "Posted Monthly Auto Expense " + shopExpenseAccount.getAccountName());
                    }
                } else {
                    Global.log(this, "Has already run monthly " + reportEndTime);
                }
            }
            // 2. Now daily 
            if (cycle.equalsIgnoreCase("DAILY")) {
                //check if amount is already posted for the date
                Boolean hasRun = new ExpenseManagers.IsExpensePostedForDate(shopExpenseAccount, reportEndTime).operate();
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

        // lets check on customer follow ups and attach them 
        CustomerFollowUpManager cmanager = new CustomerFollowUpManager(webService);
        cmanager.attachCustomerFollowUp();

    }

    /**
     * Builds one cash expense from a budget account and posts it against the cash account, with
     * the given user named as poster. It returns the operation's success flag.
     */
    private boolean postBudgetExpense(ShopExpenseAccount shopExp, Date expenseDate, Long amount, UserKeys ukey) {

        String expenseInfoStr = "";
        String category = "Miscellaneous";
        String traceId = "";
        // Without an account, the expense falls back to the "Miscellaneous" category with an empty
        // description and an empty tracing id. With an account, the category is the account name
        // and the tracing id is the account name id.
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

        CreateOfficeExpenseOperation createExpense
                = new CreateOfficeExpenseOperation(ShopAccountType.CASH_ACCOUNT,
                        expense, ukey, null, ukey);
        return createExpense.operate();
    }

    /**
     * Posts one day's depreciation for a capital. The amount comes from the expense-creation
     * operation, not from this code.
     */
    private Long postCapitalExpense(ShopCapital shopCapital, Date date) {
        Global.log(this, "Capital: " + HADataBinder.expressObjectAsString(shopCapital, ',').toString());
        // Capitals that do not auto-deduct daily post nothing, even though automatePostings still
        // calls this method for them on every day of the month.
        if (shopCapital.getAutoDeductDaily()) {
            UserKeys adminUser = new LoadAdminUserOperation().operate();
            CreateExpenseFromCapitalOperation createExp
                    = new CreateExpenseFromCapitalOperation(date, shopCapital, adminUser);
            boolean ok = createExp.operate();
            if (ok) {
                Global.log(this, "Depreciated " + shopCapital.getClassOfExpense());
                return createExp.getPostedAmount();
            }
        }

        // Returns zero both for capitals that are not auto-deducted and for failed postings.
        return 0l;
    }

    @Override
    public void executeActivities(SpikeActivityPlugExecutorModel executorModel) {
        // this method is not used here
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("time32.png");
    }

    @Override
    public String getEventName() {
        return "Shop Admin Report Event Manager";
    }

    /**
     * Sends the end-of-day SMS report to the store's numbers. When the setting is on, it also
     * sends a thank-you SMS to the customers who bought within the same window.
     */
    private void sendOutNotifications(Date reportStartTime, Date reportEndTime) {
        MReportSMSBuilder mreportbuilder = new MReportSMSBuilder(reportStartTime, reportEndTime);
        LINT l = UIContext.get().getLicense();
        System.out.println("Sending...." + reportStartTime);
        StringBuilder bufd = new StringBuilder();
        // The recipient string is the configured extra numbers, a comma, then the account mobile.
        // With no extra numbers configured, it starts with a bare comma, for example
        // ",0700123456".
        String additionalNum = HADataBinder.get("notification.reports.othernumbers", "");
        bufd.append(additionalNum).append(",");
        bufd.append(l.getAccountMobile());
        // Each report send gets a new "REPORT-" plus a random UUID as its cast code, so every call
        // produces a new cast id.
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
        webService.sendHarmonySms(pList, l);

        /// Send Thank You Message to All Customer as well
        Boolean sendThankYouToAll = HADataBinder.getBool("use.sales.thankyou.sms.daily", Boolean.FALSE);
        if (sendThankYouToAll) {
            // Customers are taken from sales between the report start and end times. The whole
            // list goes into one "num" parameter for a single send.
            List<String> customers = new LoadCustomerForSalesOperation.ListCustomerInfoForSalesOperation(reportStartTime, reportEndTime).operate();
            if (!customers.isEmpty()) {
                // The message template can be set in settings. The result is passed through L.say
                // with the store name and address as arguments before it is sent.
                String message = HADataBinder.get("sales.thankyou.sms.message", "Thank You Shopping With Us\n" + UIContext.get().getStoreName());
                Global.log(this, "Message: " + message);
                message = L.say(message, UIContext.get().getStoreName(), UIContext.get().getStoreAddress());
                Global.log(this, "Final Message: " + message);

                // The subject (sender label) defaults to "THANK YOU", and this send gets its own
                // random cast code.
                String subject = HADataBinder.get("default.sms.notification.sender", "THANK YOU");
                String code2 = CommonRandomNoUtils.getRandomUUID();
                List<ParamUnit> pList2 = new ArrayList<ParamUnit>();
                ParamUnit pu12 = new ParamUnit("cy", l.getLicenseCode());
                ParamUnit msg2 = new ParamUnit("msg", message);
                ParamUnit num2 = new ParamUnit("num", customers);
                ParamUnit sub2 = new ParamUnit("sub", subject);
                ParamUnit cast2 = new ParamUnit("cast", code2);
                pList2.add(pu12);
                pList2.add(msg2);
                pList2.add(num2);
                pList2.add(sub2);
                pList2.add(cast2);
                webService.sendHarmonySms(pList2, l);
            } else {
                Global.log(this, "No Customer Found For Today to Thank");
            }
        }
    }

    /**
     * Uploads a copy of the license key file to cloud storage, then records the returned file id
     * against the license code. This is skipped when the license reports isT().
     */
    private void backupLicense() {
        LINT lint = UIContext.get().getLicense();
        if (lint.isT()) {
            return;
        }

        try {
            // The license is written into a memory buffer and re-read as a stream for the upload,
            // so no temporary file is made.
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            UIContext.get().backupOnlyNoDeleteLicTo(outStream);
            outStream.close();

            ByteArrayInputStream inputStream = new ByteArrayInputStream(outStream.toByteArray());

            // The cloud file name is the license code, "_Key_" and a formatted current time, so
            // backups made at different times get different names.
            SpikeResponseMap resp = webService.storeFileInCloud(inputStream, lint.getLicenseCode() + "_Key_" + CommonDateUtils.getHHDDMMyyyy());
            // The file id is saved only when the upload reports success. An IOException is printed
            // and ignored, so a failed backup does not stop the opening phase.
            if (resp.getBoolStatus()) {
                String fileId = resp.getFileCloudId();
                SpikeResponseMap licenseSaveResp = webService.saveLicenseBackupCloudId(fileId, lint.getLicenseCode());
                Global.log(this, "Backup Keys : " + licenseSaveResp);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Turns off automatic discounts whose cancel date has passed. It works only on items whose
     * price row has the auto-discount flag set, and updates the plug's progress counters as it
     * goes.
     */
    private void cancelPromos(SpikeActivityPlugExecutorModel executorModel) {
        ListShopItemsForInventoryOperation listInvOps = new ListShopItemsForInventoryOperation();
        listInvOps.setWhereCondition("p.appliDiscountAuto=1");
        List<ShopItemView> sviews = listInvOps.operate();
        System.out.println(">>>> " + sviews.size() + " items in promo state");
        int start = 0;
        int totalWork = sviews.size();
        setProcessStartIndex(0L);
        setProcessTotalIndex(totalWork);

        List<AbstractWriteDataOperation> writes = new ArrayList<AbstractWriteDataOperation>();
        for (ShopItemView sview : sviews) {
            start++;
            setProcessCurrentIndex(start);
            // A promotion is cancelled only when both the auto-discount and auto-cancel flags are
            // set and the cancel date has passed. Items that miss any of these keep their
            // discount.
            UnitPrice uprice = sview.loadUnitPriceObject();
            if (uprice.getAppliDiscountAuto()
                    && uprice.getAutoCancelDiscountPromo()) {
                if (CommonDateUtils.hasDatePassed(uprice.getDiscountCancelDate())) {
                    Global.log(this, ">>>>>> Cancelling..promo....ending on "
                            + uprice.getDiscountCancelDate());
                    // Cancelling clears the auto-discount flag and zeroes both discount range
                    // bounds. The change is saved at once for each item under the current user,
                    // with a fixed reason text.
                    uprice.setAutoCancelDiscountPromo(true);
                    uprice.setAppliDiscountAuto(false);
                    uprice.setDiscountRangeHigh(0L);
                    uprice.setDiscountRangeLow(0L);
                    new ModifyItemPriceNoChangesOperation(UIContext.get().loadCurrentUser(), sview, uprice, "Automatic report promo cancel").operate();
                }
            }
        }//each

        if (!writes.isEmpty()) {
            System.out.println("Flushing all transactions...");
            AbstractBridgeOperation br = new AbstractBridgeOperation();
            br.setBatchMode(true);
            br.writeAll(writes);
            br.closeBatch();
        }

    }
}
