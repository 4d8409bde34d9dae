/*
 * Builds one compressed report of sales, invoices and posted expenses and streams it to the
 * cloud's "/salesReportGate" endpoint, with an inventory valuation upload first in FULL_BACKUP
 * mode. computeUpdate does the whole run. It picks the sale ids and report period from the oneTime
 * and repost flags and pushes bank accounts. It wraps each sale with its items, payments, bonuses,
 * credits and terminal records, then adds invoices for the stored period and expenses posted on
 * the current date. Sales are flagged synchedOnline in one batch only after the upload reports
 * success. A one-time run then completes and leaves the event view, while a recurring run pauses
 * for the "sales.sync.time.rate" interval and runs again.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.bridge.AbstractBridgeOperation;
import com.daldevex.data.operations.cloud.SelectDataIdsForEntityForPeriodOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.data.operations.data.DefaultPropertyWriteUpdateOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.data.utils.CommonSystemProperties;
import com.daldevex.data.utils.ZipTech;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.processplugs.automanager.wrappers.BankAccountWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.CustomerBonusDataWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.CustomerDataWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.CustomerWalletDataWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.ExpenseDataWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.InventoryItemWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.InvoiceElementWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.InvoiceInfoWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.PaymentInfoWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.SalesDetailReportWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.ShopSalesWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.StoreOrderItemWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.StoreOrderWrapper;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerBonus;
import com.daldevex.salespoint.entities.CustomerCredit;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.PaymentTermRequest;
import com.daldevex.salespoint.entities.PaymentTermResponse;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.ShopExpenseAccount;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.accounts.GeneralExpenseOperations;
import com.daldevex.salespoint.operations.accounts.ListAllExpenseOperation;
import com.daldevex.salespoint.operations.accounts.ListLodgementBankAccountsOperation;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;
import com.daldevex.salespoint.operations.customer.bonus.SumPointsForCustomer;
import com.daldevex.salespoint.operations.invoicing.InvoiceOperations;
import com.daldevex.salespoint.operations.invoicing.LoadStaffForInvoiceOperation;
import com.daldevex.salespoint.operations.sales.ListPaymentTerminalRequestsForSaleOperation;
import com.daldevex.salespoint.operations.sales.ListPaymentTerminalResponseForSaleOperation;
import com.daldevex.salespoint.operations.sales.ListPaymentTracksForSalesRefOperation;
import com.daldevex.salespoint.operations.sales.ListSalesAccountForDateOperation;
import com.daldevex.salespoint.operations.sales.ListSalesPackForSalesOperation;
import com.daldevex.salespoint.operations.sales.LoadCustomerForSalesOperation;
import com.daldevex.salespoint.operations.sales.LoadUserWhoAttendedSalesOperation;
import com.daldevex.salespoint.operations.sales.LoadUserWhoMadeSaleOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;
import com.daldevex.spikeservice.connect.SpikeBinaryTransportStatusTracker;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;

/**
 * Sends sales, invoice and expense reports to the cloud, either once or on a
 * repeating schedule.
 *
 */
public class SalesDirectSyncManagerPlug extends AbstractSpikeActivityPlug implements SpikeBinaryTransportStatusTracker {

    /**
     * Chooses whether an inventory valuation upload to "/inventorygate" runs before the sales
     * report; FULL_BACKUP also changes the messages and pause at the end of a one-time run.
     */
    public enum SyncMode {

        FULL_BACKUP,
        SALES_ONLY
    }
    /**
     * Period used to select sales in a one-time run and, in every run, to select invoices by
     * invoiceTime; a recurring run overwrites both with the bounds of the current day before
     * invoices are selected.
     */
    private Date startDateMonth;
    private Date endDateMonth;
    private SyncMode smode;

    /**
     * When true the run selects sales by the stored period, asks the cloud to email the report,
     * and ends by completing and removing itself; when false it reschedules itself.
     */
    private boolean oneTime;

    /**
     * When true, sales are selected whether or not they were already synched, so a period can be
     * sent again.
     */
    private boolean repost;

    /**
     * Recurring run (oneTime stays false) in SALES_ONLY mode, with the stored period set to the
     * bounds of today.
     */
    public SalesDirectSyncManagerPlug() {
        super(true, CommonRandomNoUtils.generateKey(6));
        this.startDateMonth = CommonDateUtils.beginningOfTheDayFromMidnight(new Date());
        this.endDateMonth = CommonDateUtils.endOfTheDayFromMidnight(new Date());
        this.smode = SyncMode.SALES_ONLY;
    }

    /**
     * One-time run in the given mode whose stored period is the bounds of today.
     */
    public SalesDirectSyncManagerPlug(SyncMode smode) {
        super(true, CommonRandomNoUtils.generateKey(6));
        this.startDateMonth = CommonDateUtils.beginningOfTheDayFromMidnight(new Date());
        this.endDateMonth = CommonDateUtils.endOfTheDayFromMidnight(new Date());
        this.smode = smode;
        // Auto mark as onetime
        this.oneTime = true;
    }

    /**
     * The id argument is not read; the key gets a fixed prefix instead. This gives a one-time,
     * sales-only run over today.
     */
    public SalesDirectSyncManagerPlug(String id) {
        super(true, "SALES-SALESPACK-SYNC2-" + CommonRandomNoUtils.generateKey(6));
        // Auto mark as onetime
        this.oneTime = true;
        this.startDateMonth = CommonDateUtils.beginningOfTheDayFromMidnight(new Date());
        this.endDateMonth = CommonDateUtils.endOfTheDayFromMidnight(new Date());
        this.smode = SyncMode.SALES_ONLY;
    }

    /**
     * Both dates go through the day-bound helpers, so callers may pass any time within the first
     * and last day of the period.
     */
    public SalesDirectSyncManagerPlug(Date startDateMonth, Date endDateMonth, boolean oneTime) {
        this.startDateMonth = CommonDateUtils.beginningOfTheDayFromMidnight(startDateMonth);
        this.endDateMonth = CommonDateUtils.endOfTheDayFromMidnight(endDateMonth);
        this.oneTime = oneTime;
        this.smode = SyncMode.SALES_ONLY;
    }

    /**
     * Same as the three-argument form, plus the repost flag that widens the selection to already
     * synched sales.
     */
    public SalesDirectSyncManagerPlug(Date startDateMonth, Date endDateMonth, boolean oneTime, boolean repost) {
        this.startDateMonth = CommonDateUtils.beginningOfTheDayFromMidnight(startDateMonth);
        this.endDateMonth = CommonDateUtils.endOfTheDayFromMidnight(endDateMonth);
        this.oneTime = oneTime;
        this.repost = repost;
        this.smode = SyncMode.SALES_ONLY;
    }

    /**
     * tableModel, row and col are used only to refresh the plug's cell while invoices are wrapped;
     * everything else comes from UIContext.
     */
    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel tableModel, int row, int col) throws Exception {

        setStarted(true);

        HarmonyWebService web = getWebService();
        String storeId = getStoreId();

        // Defaults to 60 when the setting is absent, and is passed to nextNMinutes for the
        // messages and to nextFullNminute for the next run.
        Integer value = HADataBinder.getInt("sales.sync.time.rate", 60);

        // The license is handed to the receipt wrappers (StoreOrderWrapper and
        // StoreOrderItemWrapper) built for each sale.
        LINT lin = UIContext.get().getLicense();

        // Counts processed sales and drives the progress bar against the total set from the sale
        // count.
        int i = 0;

        setMessage("Synching Inventory data...");
        // Any exception in the inventory upload is logged and swallowed, so the sales report below
        // is still built and sent.
        if (this.smode == SyncMode.FULL_BACKUP) {
            try {
                String destStore = UIContext.get().getLicense().getDataExId();

                // The item list starts empty; the pack's valuation content comes from
                // fillParameters.
                List<InventoryItemWrapper> itemsCollection = new ArrayList<>();
                System.out.println("Moving outgoingStuffs: " + itemsCollection.size());

                this.setProcessStartIndex(0);

                InventoryCollectionPack dcpack = new InventoryCollectionPack();
                dcpack.setFastSaveData(itemsCollection);
                dcpack.setStoreId(storeId);
                dcpack.setDestStore(destStore);
                this.fillParameters(dcpack);
                // The pattern writes dates with a numeric zone offset such as +0100; the sales
                // report below uses the same format.
                Gson gson = new GsonBuilder()
                        .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();

                String dataStr = gson.toJson(dcpack);
                this.setMessage("Synching summaries...Please Wait ");

                // The JSON is zipped before sending, and this plug is passed as the tracker so
                // byte progress arrives through onTransportStatus.
                byte[] dataByte = ZipTech.zipStringDataToBytes(new StringBuilder(dataStr));
                SpikeResponseMap resp = web.invokeStreamActivity("/inventorygate", dataByte, this);
                System.out.println("Response: " + resp);

            } catch (Exception e) {
                Global.log(this, e);
            }
        }
        setMessage("Synching business reports...");

        // One SalesReportBundle per sale and one StoreInvoiceReportBundle per invoice are
        // collected here, and both lists end up in spack.
        List<SalesReportBundle> reportBundle = new ArrayList<>();
        SalesReportBundlePack spack = new SalesReportBundlePack();
        List<StoreInvoiceReportBundle> ibundle = new ArrayList<>();

        this.setProcessStartIndex(0);

        // Holds one "synchedOnline" write per sale; they are applied only after the cloud accepts
        // the report, so after a failed upload the unsynched selections can still return those
        // sales.
        List<AbstractWriteDataOperation> bulkSalesUpdate = new ArrayList<>();

        List<Long> salesIdsList = null;
        // Selection by flags: one-time with repost takes all sales in the stored period, and
        // one-time alone takes unsynched sales in it. Recurring with repost takes all sales of the
        // present month, and recurring alone uses the unsynched "last season" query. The report
        // period label on spack is the present month in both recurring cases.
        if (this.oneTime) {
            if (this.repost) {
                salesIdsList = new ListSalesAccountForDateOperation.ListSalesIdAccountForDateOperation(startDateMonth, endDateMonth).operate();
                spack.setStartDateMonth(startDateMonth);
                spack.setEndDateMonth(endDateMonth);
            } else {
                salesIdsList = new ListSalesAccountForDateOperation.ListUnSynchedSalesIdAccountForDateOperation(startDateMonth, endDateMonth).operate();
                spack.setStartDateMonth(startDateMonth);
                spack.setEndDateMonth(endDateMonth);
            }

        } else {
            // A recurring run takes the invoices of the day it runs on.
            this.startDateMonth = CommonDateUtils.beginningOfTheDayFromMidnight(new Date());
            // Because these fields are overwritten here, the invoice query further down covers
            // only the current day in recurring runs.
            this.endDateMonth = CommonDateUtils.endOfTheDayFromMidnight(new Date());
            if (this.repost) {
                salesIdsList = new ListSalesAccountForDateOperation.ListSalesIdAccountForDateOperation(
                        CommonDateUtils.getFirstDateForPresentMonth(), CommonDateUtils.getLastDateForMonth(new Date())).operate();
                spack.setStartDateMonth(CommonDateUtils.beginningOfTheDayFromMidnight(CommonDateUtils.getFirstDateForPresentMonth()));
                spack.setEndDateMonth(CommonDateUtils.endOfTheDayFromMidnight(CommonDateUtils.getLastDateForMonth(new Date())));
            } else {
                salesIdsList = new ListSalesAccountForDateOperation.ListAllUnSynchedSalesIdLastSeasonOperation().operate();
                // Report period is the present month
                spack.setStartDateMonth(CommonDateUtils.beginningOfTheDayFromMidnight(CommonDateUtils.getFirstDateForPresentMonth()));
                spack.setEndDateMonth(CommonDateUtils.endOfTheDayFromMidnight(CommonDateUtils.getLastDateForMonth(new Date())));
            }

        }

        // Every bank account is pushed through the API connection on each run, apart from the
        // report upload; a failed push is only logged and the run continues.
        List<BankAccount> banks = new ListLodgementBankAccountsOperation.ListAllBankAccountsOperation().operate();
        for (BankAccount bank : banks) {
            BankAccountWrapper bwrap = new BankAccountWrapper(bank, storeId);
            SpikeResponseMap resp = bwrap.sync(UIContext.get().getApiConnect());
            if (!resp.isSuccess()) {
                Global.log(this, "Failed to sync Bank Details...");
            }
        }

        setMessage("Synching business reports...Pls be patient or your might loose data. Current period: " + spack.getStartDateMonth() + " - " + spack.getEndDateMonth());

        // The total is the number of sales, and i advances once per sale, so the bar reaches the
        // total after the last sale.
        this.setProcessTotalIndex(salesIdsList.size());
        this.setProcessStartIndex(0);

        // Load shop info
        ShopInfo info = UIContext.get().loadShopInfo();

        // Each sale is loaded by id and paired with the user who attended it, its customer, the
        // user who made it, its sales packs, payment tracks, bonuses, credits and terminal
        // records.
        for (Long salesId : salesIdsList) {

            List<SalesDetailReportWrapper> salesItems = new ArrayList<>();
            List<StoreOrderItemWrapper> receiptSets = new ArrayList<>();
            List<PaymentInfoWrapper> paymentSets = new ArrayList<>();

            // Load sales
            Sales lineSales = (Sales) new DefaultLoadByIdentityOperation(salesId, Sales.class).operate();

            UserKeys att = new LoadUserWhoAttendedSalesOperation(lineSales).operate();

            // Load customer
            Customer customer = new LoadCustomerForSalesOperation(lineSales.getId()).operate();
            // A customer with no omni-channel id gets a random UUID that is saved at once, before
            // the upload, so later runs reuse the same id even if this upload fails.
            if (customer.getOmniChannelId() == null) {
                customer.setOmniChannelId(CommonRandomNoUtils.getRandomUUID());
                new DefaultUpdateDataOperation(customer).operate();
            }

            UserKeys staff = new LoadUserWhoMadeSaleOperation(lineSales).operate();

            // This counter goes up once per sale, matching the total set from the sale count.
            i++;
            this.setProcessCurrentIndex(i);

            List<SalesPack> packs = new ListSalesPackForSalesOperation(lineSales).operate();

            // Each pack yields two wrappers built from the same shop item view: a detail report
            // line and a receipt order item.
            for (SalesPack lineItem : packs) {

                ShopItemView view = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(lineItem.getId()).operate();

                SalesDetailReportWrapper sync = new SalesDetailReportWrapper(lineSales, customer, lineItem, view, storeId, staff, att);
                salesItems.add(sync);
                StoreOrderItemWrapper si = new StoreOrderItemWrapper(lineSales.getLastUpdatedTime(), lineSales, lin, customer, lineItem, view);
                receiptSets.add(si);
            }

            List<PaymentTrack> payments = new ListPaymentTracksForSalesRefOperation(lineSales).operate();

            for (PaymentTrack paymentTrack : payments) {
                this.setProcessCurrentIndex(i);

                PaymentInfoWrapper payWrap = new PaymentInfoWrapper(paymentTrack, lineSales, staff, storeId);
                paymentSets.add(payWrap);
            }

            // One customer wrapper is shared by the sale bundle and by every bonus and wallet
            // wrapper, so they all carry the same customer data.
            CustomerDataWrapper custWrap = new CustomerDataWrapper(customer, info, storeId);

            // Bonuses, credits and terminal requests and responses are looked up by the sale's
            // cart number rather than its database id.
            List<CustomerBonus> bonuses = new SumPointsForCustomer.ListBonusesForSalesTransaction(lineSales.getCartNumber()).operate();
            List<CustomerBonusDataWrapper> bonusesWrapper = new ArrayList<>();

            for (CustomerBonus bonuse : bonuses) {
                CustomerBonusDataWrapper bwrapper = new CustomerBonusDataWrapper(custWrap, bonuse, storeId);
                bonusesWrapper.add(bwrapper);
            }

            List<CustomerCredit> credits = new CustomerCreditOperation.ListCreditForTransaction(lineSales.getCartNumber()).operate();
            List<CustomerWalletDataWrapper> walletWrapper = new ArrayList<>();

            for (CustomerCredit bonuse : credits) {
                CustomerWalletDataWrapper bwrapper = new CustomerWalletDataWrapper(custWrap, bonuse, storeId);
                walletWrapper.add(bwrapper);
            }

            // List pos requests
            List<PaymentTermRequest> posRequests = new ListPaymentTerminalRequestsForSaleOperation(lineSales.getCartNumber()).operate();
            List<PaymentTermResponse> posResponse = new ListPaymentTerminalResponseForSaleOperation(lineSales.getCartNumber()).operate();

            ShopSalesWrapper salesWrap = new ShopSalesWrapper(lineSales, storeId, customer, staff, att);
            StoreOrderWrapper receiptDoc = new StoreOrderWrapper(lineSales, lin, customer, staff, packs);

            SalesReportBundle rpb = new SalesReportBundle(
                    // Must be sent to cloud in original sales time
                    lineSales.getSalesOriginTime(),
                    salesWrap,
                    salesItems,
                    paymentSets,
                    posRequests, posResponse,
                    receiptDoc, receiptSets,
                    custWrap, walletWrapper, bonusesWrapper);

            // The bundle is tagged with the device that recorded the sale, next to the origin time
            // given to the constructor.
            rpb.setTerminal(lineSales.getSalesDeviceId());
            reportBundle.add(rpb);

            // Marked as synched only after the report is accepted by the cloud
            DefaultPropertyWriteUpdateOperation salesUpdate = new DefaultPropertyWriteUpdateOperation(lineSales, lineSales.getId(), "synchedOnline", Boolean.TRUE);
            bulkSalesUpdate.add(salesUpdate);
        }

        // Invoices within the period
        List<Long> invoicePackIds = new SelectDataIdsForEntityForPeriodOperation("invoiceTime", CustomerInvoice.class, startDateMonth, endDateMonth).operate();
        for (Long packId : invoicePackIds) {
            CustomerInvoice customerInvoice = (CustomerInvoice) new DefaultLoadByIdentityOperation(packId, CustomerInvoice.class).operate();
            // Loads that return null or an entity without an id are skipped, and those invoices
            // are left out of the report.
            if (customerInvoice != null && customerInvoice.getId() != null) {
                InvoiceInfoWrapper invWrap = new InvoiceInfoWrapper(customerInvoice, storeId, new LoadStaffForInvoiceOperation(customerInvoice.getId()).operate());
                // Fires a cell update for the plug's own row and column once per invoice, which
                // lets the table repaint during a long run.
                tableModel.fireTableCellUpdated(row, col);

                List<SalesPack> invoiceItems = new InvoiceOperations.ListSalesPackForInvoiceOperation(customerInvoice).operate();
                List<InvoiceElementWrapper> invoiceWrapItems = new ArrayList<>();
                for (SalesPack salesPack : invoiceItems) {
                    InvoiceElementWrapper invElem = new InvoiceElementWrapper(salesPack, customerInvoice, storeId);
                    invoiceWrapItems.add(invElem);
                }

                StoreInvoiceReportBundle ib = new StoreInvoiceReportBundle();
                ib.setDaysInBtw1(customerInvoice.getInvoiceDate());
                ib.setInvElemList(invoiceWrapItems);
                ib.setInvWrap(invWrap);

                ibundle.add(ib);
            }
        }
        // Expenses posted
        List<ShopExpense> expensesOnDate = new ListAllExpenseOperation.ListAllExpensePostedOperation(new Date()).operate();
        System.out.println("Found >>>> Expenses: " + expensesOnDate);
        List<ExpenseDataWrapper> expensesOnDateBundle = new ArrayList<>();
        for (ShopExpense shopExpense : expensesOnDate) {
            // The expense's tracing id serves as the ledger id for the account lookup; an expense
            // whose account is not found is dropped from the report.
            String accountId = shopExpense.getTracingId();
            ShopExpenseAccount expAccc = new GeneralExpenseOperations.LoadExpenseAccountByLedgerIdOperation(accountId).operate();
            if (expAccc == null) {
                continue;
            }
            String accountName = expAccc.getAccountName();
            String accountCategory = expAccc.getAccountCategory();
            String accountTraceId = expAccc.getAccountNameId();
            // Example: store id "ST01" and account name id "RENT" give the web id "ST01-RENT"; the
            // staff web id below is built the same way from the staff id.
            String webId = storeId + "-" + expAccc.getAccountNameId();
            String staffWebId = "";
            String ledgerId = accountTraceId;
            Long amount = shopExpense.getAmount();
            Date postedTime = shopExpense.getPostedDate();
            Date expenseTime = shopExpense.getExpenseTime();
            Date expenseDate = shopExpense.getExpenseDate();

            String expenseMode = shopExpense.getExpIssueType().name();
            String description = shopExpense.getDescription();

            String bankAccNo = shopExpense.getBankAccNo();
            // Next get the user who lodged it
            UserKeys postedBy = new GeneralExpenseOperations.LoadStaffWhoPostedExpense(shopExpense).operate();
            // bankName and staffWebId stay empty unless the posting user is found, because the
            // bank lookup happens only inside that branch; a missing or unknown account number is
            // only logged.
            String bankName = "";
            if (postedBy != null) {
                System.out.println("User posted Expense>>>" + postedBy);
                staffWebId = storeId + "-" + postedBy.getStaffId();

                // Resolve the bank name from the account number
                if (bankAccNo != null && !bankAccNo.isEmpty()) {
                    BankAccount account = new ListLodgementBankAccountsOperation.LoadBankByAccountNumberOperation(bankAccNo).operate();
                    if (account != null) {
                        bankName = account.getBankName();
                    } else {
                        Global.log(this, "Bank Account Not Found : " + bankAccNo);
                    }
                } else {
                    Global.log(this, "Empty Bank Account Info");
                }
            }

            ExpenseDataWrapper expenseWrap = new ExpenseDataWrapper(accountName, accountCategory, ledgerId, amount, expenseTime, expenseDate, postedTime, expenseMode, description, webId, storeId, staffWebId, expenseMode, bankName, bankAccNo);
            expensesOnDateBundle.add(expenseWrap);
        }

        // All three bundles, the store id and a device label made of hostname and system signature
        // go into the single pack that is serialized below.
        spack.setReportBundle(reportBundle);
        spack.setStoreId(storeId);
        spack.setInvoiceBundle(ibundle);
        spack.setExpensesBundle(expensesOnDateBundle);
        spack.setDevice(CommonSystemProperties.getHostnameForDevice() + ", " + CommonSystemProperties.getSystemSignature());
        // The email request follows oneTime, so only one-time runs ask for it; the SMS flag comes
        // from "invoice.alert.on.save", default true.
        spack.setPushReportEmail(this.oneTime);

        Boolean alertOnEachInvoice = HADataBinder.getBool("invoice.alert.on.save", true);
        spack.setPushReportSMS(alertOnEachInvoice);

        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();

        String dataStr = gson.toJson(spack);

        String backupFullFileName = storeId + "_SALES_DB_MySql.txt";

        File savedFile = new File(System.getProperty("user.home") + System.getProperty("file.separator") + ".harmony" + System.getProperty("file.separator") + "backup" + System.getProperty("file.separator") + backupFullFileName);

        this.setMessage("Saving Reports Online Now...Please Wait ");

        // Progress switches from counting sales to counting bytes: the total becomes the zipped
        // length and onTransportStatus moves the current value.
        byte[] dataByte = ZipTech.zipStringDataToBytes(new StringBuilder(dataStr));
        this.setProcessStartIndex(0);
        this.setProcessCurrentIndex(0);
        this.setProcessTotalIndex(dataByte.length);
        /* Send the sales report */
        SpikeResponseMap resp = web.invokeStreamActivity("/salesReportGate", dataByte, this);
        System.out.println(">>>>>>> Issue from Cloud: " + resp);
        setMessage("Report Sent To Cloud: " + resp.getMessage());
        // On success the queued writes are applied in one batch mode pass and the list is cleared;
        // on failure they are dropped, so no sale in this run is flagged.
        if (resp.isSuccess()) {
            // Pass updated ids to be marked as sent 
            AbstractBridgeOperation opsb = new AbstractBridgeOperation();
            opsb.setBatchMode(true);
            opsb.writeAll(bulkSalesUpdate);
            opsb.closeBatch();
            bulkSalesUpdate.clear();
            // A one-time SALES_ONLY success shows a completion message and pauses the signal for
            // 2. A one-time FULL_BACKUP success sets no message or pause here. A recurring success
            // reports the next run time.
            if (this.oneTime) {
                if (this.smode != SyncMode.FULL_BACKUP) {
                    setMessage("Sales synchronization has completed successfully");
                    pausePlugSignal(2L);
                }
            } else {
                setMessage("Sales synched To Cloud: " + resp.getMessage() + ", queued till " + CommonDateUtils.nextNMinutes(value));
            }
        } else {
            // One-time failures pause the signal for 4 with a mode-specific message; recurring
            // failures report the retry time and rely on the reschedule below.
            if (this.oneTime) {
                if (this.smode == SyncMode.FULL_BACKUP) {
                    setMessage("Failed to keep stock level up to date in the cloud. Check network");
                    pausePlugSignal(4L);
                } else {
                    setMessage("Sales synchronization to cloud has failed to execute properly possibly due to network issues. Please try again later");
                    pausePlugSignal(4L);
                }
            } else {
                setMessage("Synching of sales to cloud has failed for the last session... at" + new Date() + ", to retry again at " + CommonDateUtils.nextNMinutes(value));
            }
        }
        // A one-time plug is marked complete and removed from the event view, while a recurring
        // one pauses until the next full interval and refreshes its entry so it runs again.
        if (this.oneTime) {
            this.setComplete(true);
            // Remove from view and never be executed again
            removeFromEventView(2);
        } else {
            // Sync again in due course
            this.pauseTill(CommonDateUtils.nextFullNminute(value));
            refreshEventPlug();
        }
    }

    /**
     * Valuation figures are filled into the pack by StoreInventoryValuationBuilder; the method
     * only delegates to it.
     */
    private void fillParameters(InventoryCollectionPack pack) {
        StoreInventoryValuationBuilder builder = new StoreInventoryValuationBuilder();
        builder.populateValuation(pack);
    }

    @Override
    public String getEventName() {
        return "Cloud Data Backup Manager";
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("sync32.png");
    }

    /**
     * Only the current byte count is stored. For the sales report the total was already set from
     * the zipped length before the upload started.
     */
    @Override
    public void onTransportStatus(long total, long current) {
        System.out.println("Pushing repo data: " + total + " from " + current);
        this.setProcessCurrentIndex(current);
    }

    /**
     * Resolved from UIContext on each call rather than cached, so the service in use at the time
     * of the call is taken.
     */
    public HarmonyWebService getWebService() {
        return UIContext.get().getHarmonyService();
    }

    /**
     * The license code is the store id. It prefixes every web id and is passed to every wrapper
     * and pack, while the inventory upload's destination store uses the license's data exchange id
     * instead.
     */
    public String getStoreId() {
        String storeId = UIContext.get().getLicense().getLicenseCode();
        return storeId;
    }
}
