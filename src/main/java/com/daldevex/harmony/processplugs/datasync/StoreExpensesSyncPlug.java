/*
 * Sends each expense posted on the run date to the sync API as a supplier purchase, without first
 * sending an account type. computeUpdate reads the store id and connector from UIContext, loads
 * the day's expenses, and resolves each one's poster, vendor and lodgement bank. It then fills an
 * ExpenseDataWrapper whose account name is the vendor's business name and whose category is fixed
 * to PURCHASES. The plug also acts as a transport status tracker, mapping the reported totals onto
 * its progress indexes. After the loop it drops its event view and marks itself complete.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.processplugs.automanager.wrappers.ExpenseDataWrapper;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.accounts.GeneralExpenseOperations;
import com.daldevex.salespoint.operations.accounts.ListAllExpenseOperation;
import com.daldevex.salespoint.operations.accounts.ListLodgementBankAccountsOperation;
import com.daldevex.salespoint.operations.accounts.LoadVendorForExpenseOperation;
import com.daldevex.spikeservice.connect.SpikeBinaryTransportStatusTracker;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;

public class StoreExpensesSyncPlug extends AbstractSpikeActivityPlug implements SpikeBinaryTransportStatusTracker {

    /**
     * The single posting date whose expenses are sent; it is also part of the plug's name.
     */
    private Date runDate;

    public StoreExpensesSyncPlug(Date runDate) {
        // The plug name embeds the web-formatted run date, so plugs for different dates get
        // different names.
        super("EXPENSES-" + CommonDateUtils.formatWebDate(runDate));
        this.runDate = runDate;
    }


    public String getStoreId() {
        String storeId = UIContext.get().getLicense().getLicenseCode();
        return storeId;

    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("sync32.png");
    }

    @Override
    public String getEventName() {
        return "Supplier Payments Sync";
    }

    @Override
    public void onTransportStatus(long total, long current) {
        // Each report overwrites the totals and resets the start to zero, so progress follows the
        // latest report: total 500 and current 200 show 200 of 500.
        this.setProcessCurrentIndex(current);
        this.setProcessTotalIndex(total);
        this.setProcessStartIndex(0);
        System.out.println("Part Sent: " + current + " of " + total);
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col)
            throws Exception {

        setStarted(true);

        // Read the same way as getStoreId.
        String storeId = UIContext.get().getLicense().getLicenseCode();


        HarmonySyncAPIConnector webService = UIContext.get().getApiConnect();

        List<ShopExpense> expensesOnDate = new ListAllExpenseOperation.ListAllExpensePostedOperation(runDate).operate();

        for (ShopExpense shopExpense : expensesOnDate) {

            // Store "S1", tracing id "T5" and expense 12 give web id "S1-T5-12".
            String webId = storeId + "-" + shopExpense.getTracingId() + "-"+ shopExpense.getId();
            // The ledger id comes from the voucher reference, not from an expense account.
            String ledgerId = shopExpense.getVoucherReference();
            Long amount  = shopExpense.getAmount();
            Date postedTime  = shopExpense.getPostedDate();
            Date expenseTime  = shopExpense.getExpenseTime();
            Date expenseDate  = shopExpense.getExpenseDate();
            String expenseMode  = shopExpense.getExpIssueType().name();
            String description  = shopExpense.getDescription();
            String expIssueType  = shopExpense.getExpIssueType().name();
            String bankAccNo  = shopExpense.getBankAccNo();

            UserKeys postedBy = (new GeneralExpenseOperations.LoadStaffWhoPostedExpense(shopExpense)).operate();
            Supplier supplier = (new LoadVendorForExpenseOperation(shopExpense)).operate();

            // The staff id is store-prefixed: store "S1" and staff "7" give "S1-7".
            String staffWebId = storeId + "-" + postedBy.getStaffId();

            String bankName = "";
            // A missing or unknown bank account is only logged and leaves bankName empty; the
            // expense is still sent.
            if (bankAccNo != null && !bankAccNo.isEmpty()) {
                BankAccount account =(new ListLodgementBankAccountsOperation.LoadBankByAccountNumberOperation(bankAccNo)).operate();
                if (account != null) {
                    bankName = account.getBankName();
                } else{
                    Global.log(this, "Bank Account Not Found : " + bankAccNo);
                }
            } else{
                Global.log(this, "Empty Bank Account Info");
            }

            // The vendor is required here: its account number and business name give the supplier
            // web id, the supplier name and the account name.
            String supplierWebId =  storeId + "-" + supplier.getStoreAccountNo();
            String supplierName = supplier.getBusinessName();

            String accountName = supplierName;
            String accountCategory = "PURCHASES";

            ExpenseDataWrapper expenseWrap = new ExpenseDataWrapper(accountName, accountCategory, ledgerId, amount, expenseTime, expenseDate, postedTime, expenseMode, description, webId, storeId, staffWebId, expIssueType, bankName, bankAccNo);

            expenseWrap.setBankName(bankName);
            expenseWrap.setCurrency(shopExpense.getCurrency());
            expenseWrap.setExchRates(shopExpense.getExchRates());
            expenseWrap.setPostedDate(shopExpense.getPostedDate());
            expenseWrap.setClassOfExpense(shopExpense.getClassOfExpense());
            expenseWrap.setTracingId(shopExpense.getTracingId());
            expenseWrap.setTypeOfExpense(shopExpense.getTypeOfExpense());
            expenseWrap.setPosterInfo(shopExpense.getPosterInfo());

            expenseWrap.setSupplierName(supplierName);
            expenseWrap.setSupplierWebId(supplierWebId);


            // The response is only printed, so a failed send neither stops the loop nor changes
            // completion.
            SpikeResponseMap resp2 = expenseWrap.sync(webService);
            System.out.println("Expenses: >>>> " + resp2);
        }

        // Completion is set only after every expense has been sent; an exception from any step
        // leaves computeUpdate before this point.
        this.removeFromEventView(3);

        setComplete(true);
    }

}
