/*
 * Sends stock items that are not yet synced, together with their unsynced flow records and
 * purchase invoices, to the cloud store as one compressed JSON payload. Local records are marked
 * as synced only after the server reports success. While items are collected, computeUpdate queues
 * one DefaultPropertyUpdateOperation per record and runs them all only on a successful response,
 * so a failed upload leaves everything to be sent again. onTransportStatus turns upload progress
 * into the plug's progress indices. Each run waits for the time given by nextFullNminute(10)
 * first, and afterwards pauses until the next full hour and refreshes the plug.
 */
package com.daldevex.storeharmony.services;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.DefaultPropertyUpdateOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.ZipTech;
import com.daldevex.harmony.DomainHADataBinder;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.processplugs.automanager.wrappers.InventoryItemWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.PurchaseDataCollection;
import com.daldevex.harmony.processplugs.automanager.wrappers.ShopItemFlowWrapper;
import com.daldevex.harmony.processplugs.datasync.InventoryItemCloudUploadData;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.ShopItemFlow;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.inventory.suppliers.ListAllPurchaseInvoicesOperation;
import com.daldevex.salespoint.operations.shopitems.ListAllAvailableShopItemViewFromStoreOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.spikeservice.connect.SpikeBinaryTransportStatusTracker;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;

/**
 * Implements SpikeBinaryTransportStatusTracker so the upload can report its byte progress back
 * into this plug's progress bar.
 */
public class DomainInventorySyncOnlinePlug extends AbstractSpikeActivityPlug
					implements SpikeBinaryTransportStatusTracker {

	/**
	 * Set in the constructor to the start and end of the day on which the plug was built.
	 */
	private Date startDateMonth; 
	private Date endDateMonth;
	private final DomainHADataBinder domainBinder;
	private final UIContext domain;
	
	public DomainInventorySyncOnlinePlug(DomainHADataBinder domainBinder, UIContext  domain) {
		super(true, domain.getLicenseId());
		this.domainBinder = domainBinder;
		this.domain = domain;
		startDateMonth = CommonDateUtils.beginningOfTheDayFromMidnight(new Date());
		endDateMonth = CommonDateUtils.endOfTheDayFromMidnight(new Date());
	}
	
	public String getEventName() {
		return "Inventory Sync. Manager 1"; 
	}

	@Override
	public void onTransportStatus(long total, long current) {
		 setProcessCurrentIndex(current);
		 setProcessTotalIndex(total);
		 setProcessStartIndex(0);
		System.out.println("Part Sent: " + total+" of "+current);
	}

	@Override
	public void computeUpdate(SpikeActivityPlugExecutorModel tableModel, int row, int col) throws Exception {
		setStarted(true);
		// Holds the run until the time returned by nextFullNminute(10), before any data is read.
		pauseTill(CommonDateUtils.nextFullNminute(10));
		LINT l = domain.getLicense();
		
			try {
				ListAllAvailableShopItemViewFromStoreOperation.UpdatedSynched listwaste = new ListAllAvailableShopItemViewFromStoreOperation.UpdatedSynched();
			
				List<ShopItemView> outgoingStuffs = (List) listwaste
						.operate(domain.getBridgeSettings());
				setMessage("Sending " + outgoingStuffs.size()
						+ " unsynched products to cloud...store...");

			HarmonySyncAPIConnector web = UIContext.get().getApiConnect();
			// The store id is the license code and is stamped into each flow wrapper, while the
			// destination store is the license's data-ex id.
			String storeId = getStoreId();
			String destStore = l.getDataExId();
				List<InventoryItemCloudUploadData> itemsWrapper = new ArrayList<InventoryItemCloudUploadData>();
				System.out.println("Moving outgoingStuffs: " + outgoingStuffs.size());

				setProcessStartIndex(0);
				setProcessTotalIndex(outgoingStuffs.size());
				int i = 0;

				// Sync flags are collected here rather than written at once, so nothing is marked
				// synced unless the upload succeeds.
				List<AbstractReadDataOperation<Integer>> bulkSalesUpdate = new ArrayList<AbstractReadDataOperation<Integer>>();
				for (ShopItemView iView : outgoingStuffs) {

				// On exit the loop stops and the plug is marked complete, but the code after the
				// loop still sends the items gathered so far.
				if(domain.isExitInvoked()) {
					setComplete(true);
					break;
				}
					setProcessCurrentIndex(i++);

					setMessage("Adding..." + iView.getItemDescription()
							+ ", Please Be Patient...");

					InventoryItemWrapper itemwrapper =

						InventoryItemWrapper.get(iView);
					
					//initialize sales transaction list...
					List<ShopItemFlow> allFlows = iView.getUnSynchedAuditReport();
					List<ShopItemFlowWrapper> allFlowsReport = new ArrayList<ShopItemFlowWrapper>();
					//initialise and adds all other tables data...
					for (ShopItemFlow shopItemFlowWrapper : allFlows) {
				    	ShopItemFlowWrapper flowWrapper = new ShopItemFlowWrapper(iView,shopItemFlowWrapper,storeId,domain);
				    	allFlowsReport.add(flowWrapper);
						// Each flow record is queued to get synchedOnline set to true, keyed by
						// its own id.
						bulkSalesUpdate.add(new DefaultPropertyUpdateOperation(
								shopItemFlowWrapper, shopItemFlowWrapper.getId(),
								"synchedOnline", Boolean.TRUE));
				    }
					
					InventoryItemCloudUploadData dc = new InventoryItemCloudUploadData();
					dc.item = itemwrapper;
					dc.flowReport = allFlowsReport;
					itemsWrapper.add(dc);
					

					// The item record is queued as well, so both the item and its flows count as
					// synced after a successful upload.
					bulkSalesUpdate.add(new DefaultPropertyUpdateOperation(  iView.loadItemObject(), iView.getItemId(),
							"synchedOnline", Boolean.TRUE));

					tableModel.fireTableCellUpdated(row, col);

				}


				List<StoreSupply>  purchasesList = (List) new ListAllPurchaseInvoicesOperation().operate(domain.getBridgeSettings());

				List<PurchaseDataCollection> purchasePacks =   new ArrayList<PurchaseDataCollection>();            

				// Every invoice returned by the operation is wrapped with the license and queued
				// for its own synchedOnline update.
				for (StoreSupply storeSupply : purchasesList) {
					PurchaseDataCollection cio =   new  PurchaseDataCollection(l,storeSupply);
					purchasePacks.add(cio);
					bulkSalesUpdate.add(new DefaultPropertyUpdateOperation(
							storeSupply, storeSupply.getId(),
							"synchedOnline", Boolean.TRUE));

				}


				InventoryCollectionPack dcpack = new InventoryCollectionPack();
				dcpack.dcLists = itemsWrapper;
				dcpack.purchaseLists = purchasePacks;
				dcpack.destStore = destStore;
				// Staff id and admin password are sent empty, and mode "save" is fixed for every
				// upload.
				dcpack.staffId = "" ;
				dcpack.adminPass = "" ;
				dcpack.mode = "save" ;
				// Dates are serialized as year-month-day, a literal T, hours:minutes:seconds and
				// the zone offset.
				Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
				String dataStr = gson.toJson(dcpack);
				setMessage("Moving Records To Cloud Store...Please Wait...updating ");

				// The compressed byte length becomes the new progress total that onTransportStatus
				// then fills in.
				byte[] dataByte = ZipTech.zipStringDataToBytes( new StringBuilder(dataStr));
				
				setProcessStartIndex(0);
				setProcessCurrentIndex(0);
				setProcessTotalIndex(dataByte.length);

				SpikeResponseMap resp = web.updateInventoryBulk(dataByte,null);

				System.out.println("Response: " + resp);
				// Only on success are the queued flag updates run, one at a time; each returns an
				// Integer that is printed.
				if(resp.isSuccess()){

					for (AbstractReadDataOperation<Integer> nngread : bulkSalesUpdate) {
						Integer r = nngread.operate(domain.getBridgeSettings());
						System.out.println("inventory stock write: " + r);
					}

				
				}


			} catch (Exception e) {
				Global.log(this, e);
			}

		setMessage("Stock items synched To Cloud: queued till " + CommonDateUtils.nextFullHour() );

		pauseTill(CommonDateUtils.nextFullHour());
		refreshEventPlug();

	}

 

	public HarmonyWebService getWebService() {
		HarmonyWebService webService= domain.getHarmonyService();
		return webService; 
	
	}

	public String getStoreId() {
		String storeId =    domain.getLicense().getLicenseCode();
		return storeId;
	
	}

 

	@Override
	public ImageIcon getIcon() {
		return ImageResources.get().findImageIcon("sync32.png") ;
	}
	

	/**
	 * Gson serializes these fields by reflection, so staffId, adminPass, mode and purchaseLists
	 * appear in the JSON even without getters; renaming a field changes its key in the payload.
	 */
	private final static class InventoryCollectionPack {

		private String  destStore;
		private String  staffId;
		private String  adminPass;
		private String  mode;
		private List<InventoryItemCloudUploadData> dcLists;
		private List<PurchaseDataCollection> purchaseLists;

		public InventoryCollectionPack() {

		}

		public String getDestStore() {
			return destStore;
		}

		public void setDestStore(String destStore) {
			this.destStore = destStore;
		}

		public List<InventoryItemCloudUploadData> getDcLists() {
			return dcLists;
		}

		public void setDcLists(List<InventoryItemCloudUploadData> dcLists) {
			this.dcLists = dcLists;
		}

	}
	

}
