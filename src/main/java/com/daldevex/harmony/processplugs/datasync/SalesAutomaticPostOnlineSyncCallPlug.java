/*
 * Sends unsynced sales and today's expenses to the cloud in one compressed upload, and reports
 * upload progress back to a table cell. computeUpdate loads every unsynced sale and wraps its line
 * items, receipt lines, payments, customer, bonuses, wallet credits and payment terminal traffic
 * into one bundle per sale. It then wraps the expenses posted for the current date, serialises the
 * whole pack to JSON with Gson, zips it and posts it. During the post, the connector calls
 * onTransportStatus with this object as tracker. After a successful post each sent sale is flagged
 * synchedOnline. Either way, the plug waits until the next sync slot and refreshes itself.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultPropertyWriteUpdateOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonSystemProperties;
import com.daldevex.data.utils.ZipTech;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.processplugs.automanager.wrappers.CustomerBonusDataWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.CustomerDataWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.CustomerWalletDataWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.ExpenseDataWrapper;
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
import com.daldevex.salespoint.operations.sales.ListPaymentTerminalRequestsForSaleOperation;
import com.daldevex.salespoint.operations.sales.ListPaymentTerminalResponseForSaleOperation;
import com.daldevex.salespoint.operations.sales.ListPaymentTracksForSalesRefOperation;
import com.daldevex.salespoint.operations.sales.ListSalesAccountForDateOperation;
import com.daldevex.salespoint.operations.sales.ListSalesPackForSalesOperation;
import com.daldevex.salespoint.operations.sales.LoadCustomerForSalesOperation;
import com.daldevex.salespoint.operations.sales.LoadUserWhoAttendedSalesOperation;
import com.daldevex.salespoint.operations.sales.LoadUserWhoMadeSaleOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;
import com.daldevex.spikeservice.connect.SpikeBinaryTransportStatusTracker;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

public class SalesAutomaticPostOnlineSyncCallPlug extends AbstractSpikeActivityPlug implements SpikeBinaryTransportStatusTracker{

	/**
	 * These three fields are set at the start of computeUpdate, before the upload begins.
	 * onTransportStatus needs them to know which cell to repaint.
	 */
	private SpikeActivityPlugExecutorModel tableModel;
	private int row;
	private int col;

	public SalesAutomaticPostOnlineSyncCallPlug() {
		super();
		setMessage("Synching unposted sales data to cloud...");
	}

	/**
	 * The connector calls this during postSalesBulk. Total and current are byte counts measured
	 * against the zipped payload size set just before the post.
	 */
	@Override
	public void onTransportStatus(long total, long current) {
		setProcessTotalIndex(total);
		System.out.println("Total: "+total + ", Current: "+current);
		setProcessCurrentIndex(current);
		// The repaint is queued on the Swing event thread because this callback may arrive from
		// the transport thread. The runnable reads the tableModel, row and col fields when it
		// runs.
		SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                tableModel.fireTableCellUpdated(row, col);
            }
        });
	}

	@Override
	public void computeUpdate(SpikeActivityPlugExecutorModel tableModel, int row, int col) throws Exception {

		setStarted(true);
		// Minutes between sync runs, read from the "sales.sync.time.rate" property, with 60 used
		// when it is not set.
		Integer minutes = HADataBinder.getInt("sales.sync.time.rate", Integer.valueOf(60));

		this.tableModel = tableModel;
		this.row = row;
		this.col = col;
		String storeId = getStoreId();
		setMessage("Synching unposted sales data to cloud...");
		// Only sales not yet flagged synchedOnline are loaded. The same list is walked again after
		// the upload to set that flag.
		List<Sales> salesList = (new ListSalesAccountForDateOperation.ListAllUnSynchedSalesOperation()).operate();
		setProcessStartIndex(0L);
		LINT lin = UIContext.get().getLicense();
		ShopInfo info = UIContext.get().loadShopInfo();
		tableModel.fireTableCellUpdated(row, col);
		List<SalesReportBundle> reportBundle = new ArrayList<>();
		// Nothing is added to this invoice list in this method, so the pack always carries an
		// empty invoice bundle.
		List<StoreInvoiceReportBundle> ibundle = new ArrayList<>();
		SalesReportBundlePack spack = new SalesReportBundlePack();
		for (Sales lineSales : salesList) {

			List<SalesDetailReportWrapper> salesItems = new ArrayList<>();
			List<StoreOrderItemWrapper> receiptSets = new ArrayList<>();
			List<PaymentInfoWrapper> paymentSets = new ArrayList<>();

			Customer customer = new LoadCustomerForSalesOperation(lineSales.getId()).operate();
			UserKeys staff = (new LoadUserWhoMadeSaleOperation(lineSales)
					).operate();
			// A sale with no recorded seller is attributed to the admin user, so every wrapper
			// below receives a non-null staff.
			if (staff == null) {
				staff = (new LoadAdminUserOperation()
						).operate();
			}

			List<SalesPack> packs = (new ListSalesPackForSalesOperation(lineSales)
					).operate();
			UserKeys att = (new LoadUserWhoAttendedSalesOperation(lineSales)
					).operate();
			// Each sales pack line gives one detail-report row and one receipt line, so both lists
			// keep the same order and length as packs.
			for (SalesPack lineItem : packs) {
				ShopItemView view = (new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation( lineItem.getId())).operate();
				SalesDetailReportWrapper sync = new SalesDetailReportWrapper(lineSales, customer, lineItem, view, storeId, staff, att);

				StoreOrderItemWrapper si = new StoreOrderItemWrapper(lineSales.getLastUpdatedTime(), lineSales, lin, customer, lineItem, view);
				salesItems.add(sync);
				receiptSets.add(si);
			}
			List<PaymentTrack> payments = (new ListPaymentTracksForSalesRefOperation(lineSales)
					).operate();
			for (PaymentTrack paymentTrack : payments) {
				PaymentInfoWrapper payWrap = new PaymentInfoWrapper(paymentTrack, lineSales,staff, storeId);
				paymentSets.add(payWrap);
			}
			// One customer wrapper is built per sale and shared by the customer's bonus wrappers
			// and wallet wrappers.
			CustomerDataWrapper custWrap= new CustomerDataWrapper( customer, info, storeId);
			
			// Bonus adjustment
			List<CustomerBonus> bonuses = (new SumPointsForCustomer.ListBonusesForSalesTransaction(lineSales.getCartNumber())).operate();
			List<CustomerBonusDataWrapper> bonusesWrapper = new ArrayList<>();
			for (CustomerBonus bonuse : bonuses) {
				CustomerBonusDataWrapper bwrapper = new CustomerBonusDataWrapper(custWrap, bonuse, storeId);
				bonusesWrapper.add(bwrapper);
			}
			//customer and payments request and responses
			List<CustomerCredit> credits = (new CustomerCreditOperation.ListCreditForTransaction(lineSales.getCartNumber())).operate();
			List<CustomerWalletDataWrapper> walletWrapper = new ArrayList<>();
			for (CustomerCredit bonuse : credits) {
				CustomerWalletDataWrapper bwrapper = new CustomerWalletDataWrapper(custWrap, bonuse, storeId);
				walletWrapper.add(bwrapper);
			}
			
			List<PaymentTermRequest> posRequests = (new ListPaymentTerminalRequestsForSaleOperation(lineSales.getCartNumber())).operate();
			List<PaymentTermResponse> posResponse = (new ListPaymentTerminalResponseForSaleOperation(lineSales.getCartNumber())).operate();
			
			ShopSalesWrapper salesWrap = new ShopSalesWrapper( lineSales, storeId, customer, staff, att);
			StoreOrderWrapper receiptDoc = new StoreOrderWrapper(lineSales, storeId, customer, staff, packs);
			// The bundle is stamped with the sale's origin time and, on the next line, its
			// terminal device id.
			SalesReportBundle rpb = new SalesReportBundle(lineSales.getSalesOriginTime(), salesWrap, salesItems, paymentSets, posRequests, posResponse, receiptDoc, receiptSets, custWrap,walletWrapper, bonusesWrapper);
			rpb.setTerminal(lineSales.getSalesDeviceId());
			reportBundle.add(rpb);
		}

		// Handle Expense postings ------------------
		List<ShopExpense> expensesOnDate = new ListAllExpenseOperation.ListAllExpensePostedOperation( new Date()).operate();
		
		System.out.println("Found >>>> Expenses: "+expensesOnDate);
		List<ExpenseDataWrapper> expensesOnDateBundle = new ArrayList<>();
		
		for (ShopExpense shopExpense : expensesOnDate) {
			String accountId = shopExpense.getTracingId() ;
			ShopExpenseAccount expAccc= (new GeneralExpenseOperations.LoadExpenseAccountByLedgerIdOperation(accountId)).operate(); 
			
			// An expense whose tracing id matches no expense account is left out of the upload.
			if(expAccc == null){
				continue;
			}
			String accountName = expAccc.getAccountName();
			
			String accountCategory = expAccc.getAccountCategory();
			
			String accountTraceId = expAccc.getAccountNameId();
			// The store id is used as a prefix to make ids unique across stores. For example,
			// store "S1" and account id "42" give "S1-42".
			String webId = storeId +"-"+ expAccc.getAccountNameId() ;
			String staffWebId = "";
			String ledgerId = accountTraceId;
			Long amount = shopExpense.getAmount();
			Date postedTime = shopExpense.getPostedDate();
			Date expenseTime = shopExpense.getExpenseTime();
			Date expenseDate = shopExpense.getExpenseDate();
			String expenseMode = shopExpense.getExpIssueType().name();
			String description = shopExpense.getDescription();
			String bankAccNo = shopExpense.getBankAccNo();
			UserKeys postedBy  = (new GeneralExpenseOperations.LoadStaffWhoPostedExpense(shopExpense)).operate();
			String bankName ="";
			// The staff id and the bank lookup are both filled only when the posting staff member
			// is found. Otherwise staffWebId and bankName stay empty strings.
			if(postedBy !=null){
				System.out.println("User posted Expense>>>"+postedBy);
				staffWebId = storeId+"-"+postedBy.getStaffId();
				// The bank name is looked up only when an account number is present and not empty.
				// An unknown number leaves bankName empty and only logs.
				if(bankAccNo  != null && ( !bankAccNo.isEmpty())){
					BankAccount account = (new ListLodgementBankAccountsOperation.LoadBankByAccountNumberOperation(bankAccNo)).operate();
					if(account !=null){
						bankName = account.getBankName();
					}else{
						Global.log(this, "Bank Account Not Found : "+bankAccNo);
					}
				}else{
					Global.log(this, "Empty Bank Account Info");
				}
			}
			
			
			// expenseMode is passed in two argument positions of the wrapper.
			ExpenseDataWrapper expenseWrap = new ExpenseDataWrapper(accountName,accountCategory,ledgerId,amount,expenseTime,expenseDate,postedTime,expenseMode,description, webId,storeId, staffWebId, expenseMode, bankName, bankAccNo);
			expensesOnDateBundle.add(expenseWrap);
		}
		
		
		
		
		spack.setPushReportEmail(Boolean.FALSE);
		spack.setPushReportSMS(Boolean.FALSE);
		spack.setReportBundle(reportBundle);
		spack.setStoreId(storeId);
		spack.setInvoiceBundle(ibundle);
		spack.setExpensesBundle(expensesOnDateBundle );
		// The device field combines the host name and the system signature, separated by a comma
		// and a space.
		spack.setDevice(CommonSystemProperties.getHostnameForDevice() +", "+ CommonSystemProperties.getSystemSignature());
		// Dates are serialised with this SimpleDateFormat pattern, which ends in an RFC 822 zone
		// offset such as +0100.
		Gson gson = new GsonBuilder()
		.setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
		.create();
		String dataStr = gson.toJson(spack);

		//Let us push up the report bundle
		setMessage("Moving Reports To Cloud Account...Please Wait ");
		// The JSON is compressed before sending. The progress total set below is the compressed
		// length, matching what the transport reports.
		byte[] dataByte = ZipTech.zipStringDataToBytes(new StringBuilder(dataStr));
		
		setProcessStartIndex(0L);
		setProcessCurrentIndex(0L);
		setProcessTotalIndex(dataByte.length);
		
		
		//call a post api call
		HarmonySyncAPIConnector api = UIContext.get().getApiConnect();
		// This call blocks until the post finishes and passes this object as the progress tracker.
		// The fields stored earlier must therefore be in place by now.
		SpikeResponseMap resp = api.postSalesBulk(dataByte,this);

		System.out.println("Status: "+resp.getMessage());
		
		// The sync flag is set only after a successful response, so failed sales stay unsynced and
		// are picked up again on the next run.
		if(resp.isSuccess()){
			
			for (Sales sales : salesList) {
				// Each sale is flagged separately through a generic property write on its
				// synchedOnline field.
				DefaultPropertyWriteUpdateOperation update = new DefaultPropertyWriteUpdateOperation(sales,sales.getId(), "synchedOnline", Boolean.TRUE);
				update.operate();
			}
			
			setMessage("Sales reports posted  successfully");
			// Both branches wait until the time that nextFullNminute gives for the configured
			// minutes, then refresh. A failure is therefore retried at the next slot and not
			// straight away.
			pauseTill(CommonDateUtils.nextFullNminute(minutes));
			refreshEventPlug();
			
		}else{
			setMessage("Unable to send Sales reports posted at this time");
			pauseTill(CommonDateUtils.nextFullNminute(minutes));
			refreshEventPlug();
		}

	}

	@Override
	public String getPlugName() {
		return "Cloud Invoice Authorization Manager";
	}

	@Override
	public String getEventName() {
		return "Cloud Invoice Manager";
	}

	@Override
	public ImageIcon getIcon() {
		return ImageResources.get().findImageIcon("sync32.png");
	}

	public HarmonyWebService getWebService() {
		return UIContext.get().getHarmonyService();
	}

	public String getStoreId() {
		// The license code serves as the store id and as the prefix of the web ids built above.
		String storeId = UIContext.get().getLicense().getLicenseCode();
		return storeId;
	}

}
