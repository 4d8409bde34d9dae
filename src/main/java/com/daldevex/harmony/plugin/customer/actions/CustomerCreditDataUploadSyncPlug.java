/*
 * Uploads local customer accounts to the cloud as one zipped bulk request, run as a
 * progress-tracked background activity. computeUpdate first runs the customer cloud-data delete
 * plug. Then, for each customer with a mobile number, it recomputes wallet balance and bonus
 * points and wraps the customer with its unsynched bonuses and credits. It also queues updates
 * flagging each of them synchedOnline. The bundle is serialized with Gson, zipped and sent through
 * updateCustomersBulk, which reports progress back through onTransportStatus; the queued flags are
 * written only when the response reports success.
 */
package com.daldevex.harmony.plugin.customer.actions;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.DefaultPropertyUpdateOperation;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.data.utils.ZipTech;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.processplugs.automanager.wrappers.CustomerBonusDataWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.CustomerDataWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.CustomerWalletDataWrapper;
import com.daldevex.harmony.processplugs.datasync.CustomerCloudDataCollection;
import com.daldevex.harmony.processplugs.datasync.CustomerCloudRecordData;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerBonus;
import com.daldevex.salespoint.entities.CustomerCredit;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;
import com.daldevex.salespoint.operations.customer.bonus.SumPointsForCustomer;
import com.daldevex.spikeservice.connect.SpikeBinaryTransportStatusTracker;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

public class CustomerCreditDataUploadSyncPlug extends AbstractSpikeActivityPlug
		implements SpikeBinaryTransportStatusTracker {

	/**
	 * The list passed to the constructor, held by reference; its size also names the activity.
	 */
	private final List<Customer> shopCustomerss;

	@Override
	public void onTransportStatus(long total, long current) {
		setProcessTotalIndex(total);
		System.out.println("Total: " + total + ", Current: " + current);
		setProcessCurrentIndex(current);
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				updateProgressView();
			}
		});
	}

	public CustomerCreditDataUploadSyncPlug(List<Customer> customerIds) {
		// The activity id carries the customer count, e.g. 12 customers give "CUSTOMER-SYNC-12".
		super("CUSTOMER-SYNC-" + customerIds.size());
		shopCustomerss = customerIds;
	}

	@Override
	public String getEventName() {
		return "Customer Accounts Manager: " + shopCustomerss.size();
	}

	public HarmonyWebService getWebService() {
		HarmonyWebService webService = UIContext.get().getHarmonyService();
		return webService;
	}

	@Override
	public void setMessage(String message) {
		// Every status message also goes to the Global log before the normal display.
		Global.log(this, message);
		super.setMessage(message);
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
	public void computeUpdate(SpikeActivityPlugExecutorModel model, int row, int col) throws Exception {
		setStarted(true);
		setMessage("Posting Customer Accounts for " + shopCustomerss.size() + " Customers");
		// The delete plug runs synchronously on the same model cell before any record is gathered,
		// so it has finished before the upload starts, whatever the upload's outcome.
		new DeleteCustomerCloudDataAction.DeleteCustomerDataPlug().computeUpdate(model, row, col);
		var i = 0;

		setProcessTotalIndex(shopCustomerss.size());
		setProcessStartIndex(0L);
		var allSync = true;
		HarmonySyncAPIConnector webService = UIContext.get().getApiConnect();
		String storeId = getStoreId();

		boolean itemSynched = true;

		List<CustomerCloudRecordData> wrappers = new ArrayList<>();

		List<AbstractReadDataOperation<Integer>> bulkSalesUpdate = new ArrayList<>();

		setMessage("Synching " + shopCustomerss.size() + " records...");
		System.out.println(shopCustomerss);

		ShopInfo info = UIContext.get().loadShopInfo();

		for (Customer customer : shopCustomerss) {
			String mobileLine = customer.getMobilePhone();
			// Customers without a mobile number are skipped before the counter moves, so the
			// current index can end below the total taken from the full list size.
			boolean containsMobile = CommonDataUtils.containsGSM(mobileLine);
			if (!containsMobile) {
				continue;
			}
			setMessage("Syching reference: " + customer.getCustomerName());
			i++;
			setProcessCurrentIndex(i);

			// Balance and points are recomputed from stored records and written onto the entity,
			// so the wrapper below carries current figures.
			var calcBal = new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(customer.getId());
			var bal = calcBal.operate();
			customer.setCreditBalance(bal);

			var sumPoints = new SumPointsForCustomer(customer.getId());
			var bonus = sumPoints.operate();
			customer.setBonusPoints(bonus);
			// Bonus is active only for a positive point total; zero gives FALSE.
			if (bonus > 0L) {
				customer.setBonusActive(Boolean.TRUE);
			} else {
				customer.setBonusActive(Boolean.FALSE);
			}

			// A missing omni-channel id gets a random one before wrapping, so every uploaded
			// record carries one.
			if (customer.getOmniChannelId() == null) {
				customer.setOmniChannelId(CommonRandomNoUtils.getRandomUUID());
			}

			var custWrap
					= new CustomerDataWrapper(customer, info, storeId);
			CustomerCloudRecordData cdata = new CustomerCloudRecordData();
			cdata.setCustomer(custWrap);

			List<CustomerBonus> bonuses
					= (List) new SumPointsForCustomer.UnSynchedBonusesReport(customer.getId()).operate();
			List<CustomerBonusDataWrapper> bonusesWrapper = new ArrayList<>();
			for (CustomerBonus bonuse : bonuses) {
				CustomerBonusDataWrapper bwrapper = new CustomerBonusDataWrapper(custWrap, bonuse, storeId);
				bonusesWrapper.add(bwrapper);
				// Flag updates are queued, not run, so a failed upload leaves bonuses, credits and
				// customers unflagged.
				AbstractReadDataOperation<Integer> nng = (AbstractReadDataOperation) new DefaultPropertyUpdateOperation(bonuse, bonuse.getId(), "synchedOnline", Boolean.TRUE);
				bulkSalesUpdate.add(nng);
			}
			cdata.setPoints(bonusesWrapper);

			List<CustomerCredit> credits
					= (List) new CustomerCreditOperation.UnSynchedCreditReport(customer.getId()).operate();
			List<CustomerWalletDataWrapper> walletWrapper = new ArrayList<>();
			for (CustomerCredit bonuse : credits) {
				CustomerWalletDataWrapper bwrapper = new CustomerWalletDataWrapper(custWrap, bonuse, storeId);
				walletWrapper.add(bwrapper);
				AbstractReadDataOperation<Integer> nng = (AbstractReadDataOperation) new DefaultPropertyUpdateOperation(bonuse, bonuse.getId(), "synchedOnline", Boolean.TRUE);
				bulkSalesUpdate.add(nng);
			}
			cdata.setWallets(walletWrapper);

			wrappers.add(cdata);
			// Refreshes the activity's table cell once per gathered customer.
			model.fireTableCellUpdated(row, col);

			// The customer's own flag is queued after those of its bonuses and credits.
			AbstractReadDataOperation<Integer> nng = (AbstractReadDataOperation) new DefaultPropertyUpdateOperation(customer, customer.getId(), "synchedOnline", Boolean.TRUE);
			bulkSalesUpdate.add(nng);

		}

		CustomerCloudDataCollection cc = new CustomerCloudDataCollection();
		cc.setDataBundle(wrappers);
		cc.setStoreId(storeId);
		System.out.println("Date: " + cc);

		Gson gson
				= new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
		String dataStr = gson.toJson(cc);
		System.out.println("Data: " + dataStr);

		setMessage("Moving Reports To Cloud Account...Please Wait ");

		byte[] dataByte = ZipTech.zipStringDataToBytes(new StringBuilder(dataStr));
		// Progress is reset to count bytes of the zipped payload, which onTransportStatus then
		// advances during the upload.
		setProcessStartIndex(0L);
		setProcessCurrentIndex(0L);
		setProcessTotalIndex(dataByte.length);

		SpikeResponseMap resp = webService.updateCustomersBulk(dataByte, this);
		itemSynched = resp.isSuccess();
		System.out.println("Success Customer Sync: " + itemSynched);

		System.out.println("Total Path: " + bulkSalesUpdate.size());

		// Mark records as synched only after the upload succeeded
		if (itemSynched) {
			for (var nngread : bulkSalesUpdate) {
				Integer r = nngread.operate();
				System.out.println("customer sync stock write: " + r);
			}
		}
		System.out.println("Customer Data upload:" + resp);
		if (itemSynched) {
			setMessage("Process Completed.");
		} else {
			setMessage("Customer upload failed. Cloud customer data was cleared; please run the sync again.");
		}
		// Marked complete even when the upload failed; the message shows the outcome.
		setComplete(true);
	}
}
