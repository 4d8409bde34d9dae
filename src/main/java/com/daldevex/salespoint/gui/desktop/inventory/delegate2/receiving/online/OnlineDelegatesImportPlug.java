/*
 * Downloads one online stock transfer by its group id and turns each entry into an import provider
 * ready for receiving. computeUpdate fetches compressed bytes from the cloud API, unzips them to
 * JSON and parses that into a DelegateCollectionInflowPack with Gson. It then fills one
 * DelegateSettings object with fixed receiving defaults. For each flow it builds a
 * ReceivedOnlineStockTransferDataProvider that shares those settings, and fillObjects copies the
 * flow's barcode, carton, price and date values onto it. Callers read the outcome through the
 * getters only after computeUpdate has run; before that, the list, settings and supplier are null.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.receiving.online;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.ZipTech;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.processplugs.automanager.wrappers.InventoryItemWrapper;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.ShopItemFlow;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.actions.InventoryDelegateGroupInfo;
import com.daldevex.salespoint.inventory.StockImportConflictOption;
import com.daldevex.salespoint.inventory.delegation.AbstractRemoteDelegateItemImportProvider;
import com.daldevex.salespoint.inventory.delegation.DelegateSettings;
import com.daldevex.salespoint.inventory.delegation.LoadShopConnectionViaPushOperation;
import com.daldevex.salespoint.inventory.delegation.ReceivedOnlineStockTransferDataProvider;
import com.daldevex.salespoint.operations.barcode.LocateShopItemByBarCodeOperation;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;

public class OnlineDelegatesImportPlug extends AbstractSpikeActivityPlug {
	private final InventoryDelegateGroupInfo delegate;
	private final String delegateId;
	/**
	 * Rebuilt on each computeUpdate call and left empty, not null, when the download or parse
	 * fails.
	 */
	private List<AbstractRemoteDelegateItemImportProvider> onlineDelegatesList;
	private DelegateSettings settings;
	private Supplier supplier;

	public OnlineDelegatesImportPlug(InventoryDelegateGroupInfo delegate) {
		super(false, delegate.getGroupId());
		this.delegate = delegate;
		this.delegateId = delegate.getGroupId();
	}

	@Override
	public String getEventName() {
		return "Inventory Transfers Manager";
	}

	@Override
	public void computeUpdate(final SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) throws Exception {
		// Every branch below that does not throw ends in setComplete(true), so the runner sees
		// completion on both success and error paths.
		setStarted(true);
		setMessage("Connecting To Store Harmony Cloud...Looking Up Reference " + delegateId);

		// Created before any network call, so a failed download still leaves callers an empty list
		// to iterate.
		onlineDelegatesList = new ArrayList<>();
		UIContext.get().getLicenseId();
		String dExchId = UIContext.get().getLicense().getDataExId();

		// The API returns the transfer as zipped bytes; a null or zero-length result is treated as
		// an unreachable resource further down.
		byte[] dataFile = UIContext.get().getApiConnect().downloadTransfer(delegateId);

		// detail the settings

		settings = new DelegateSettings("online");

		// The transfer's freight number is the group id, and the destination is this
		// installation's data exchange id from its licence.
		settings.setFreightNo(delegateId);
		settings.setDestStoreId(dExchId);
		setMessage("Data received...");
		if (dataFile != null && dataFile.length > 0) {
			setMessage("Data received..." + dataFile.length + " bytes");
			// The payload is zipped JSON text; the date pattern expects a numeric zone offset such
			// as +0100 after the seconds.
			StringBuilder sbZIpped = ZipTech.unzipDataBytesToString(dataFile);
			Gson gs = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
			DelegateCollectionInflowPack dcpack = gs.fromJson(sbZIpped.toString(), DelegateCollectionInflowPack.class);
			if (dcpack != null) {
				if (dcpack.getSuccess()) {
					// The pack's agent becomes the supplier for every provider built below and
					// supplies the source store id and name.
					supplier = dcpack.getAgent();

					settings.setSourceStoreId(supplier.getDataExchangeId());
					settings.setVerifyStock(true);

					// Fixed receiving defaults: no transport cost, no payment for delegates, items
					// are not sold to the destination and no realtime feedback is sent.
					settings.setTransportExpense(0L);
					settings.setTransportPaidByThis(false);
					settings.setItemSoldToDestination(false);
					settings.setItemsFeedbackInRealtime(false);
					settings.setAmountPaidForDelegates(0L);
					settings.setTransportExpense(0L);
					settings.setGeneratedOn(new Date());// value
					settings.setSourceStoreName(supplier.getBusinessName());// displayName
					Double count = dcpack.getVolume();
					settings.setTotalItemCount(count);
					List<DelegateCollectionInflow> dcLists = dcpack.getDcLists();
					// Progress runs from 0 to the entry count; itemIndex is raised before each
					// report, so three entries report 1, 2 and 3.
					setProcessTotalIndex(dcLists.size());
					int itemIndex = 0;
					setProcessStartIndex(0);
					for (DelegateCollectionInflow dcItem : dcLists) {
						itemIndex++;
						setProcessCurrentIndex(itemIndex);
						ShopItemFlow wrapper = dcItem.getFlow();
						InventoryItemWrapper itemInfo = dcItem.getItem();// bad
																			// name,
																			// its
																			// an
																			// inentory
																			// item
																			// still
						Global.log(this, "Del Audit Type: " + wrapper.getAuditType());
						
						//lets get the type

						System.out.println(">>>> Item Audit WebID: "+wrapper.getWebId());
						// Pending delegate entries are received as DELEGATES, and every other
						// audit type, including one that valueOfStr2 cannot match, becomes
						// NEW_STOCK_REMOTE.
						AuditTypes receivedAuditType = AuditTypes.valueOfStr2(wrapper.getAuditType());
						String webId = wrapper.getWebId();
						
						if(receivedAuditType==AuditTypes.DELEGATES_PENDING){
							wrapper.setType(AuditTypes.DELEGATES);
						}else{
							wrapper.setType(AuditTypes.NEW_STOCK_REMOTE);
						}
						
						Global.log(this, "Del Audit Type: " + receivedAuditType);

						// The source connection comes from the group info, not from the downloaded
						// pack, and it is looked up again for each entry.
						String storeSourceId = delegate.getSourceStoreId();
						ShopConnection source = new LoadShopConnectionViaPushOperation(storeSourceId).operate();
						
						// Currency and VAT are written into the one shared settings object, so
						// every provider sees the last values set; the same default VAT rate is
						// used for sale VAT and cost VAT.
						SalesSettings salesSettings = HASettingsRegistry.loadSalesSettings();
						Money money = UIContext.get().getSalesCurrency();
						settings.setCurrency(money);
						settings.setVat(salesSettings.loadDefaultVATRate());
						settings.setCostVat(salesSettings.loadDefaultVATRate());
						ReceivedOnlineStockTransferDataProvider provider;
						// With no inventory item attached to the entry there is no shelf location
						// to pass, so null is given instead.
						if (itemInfo == null) {
							provider = new ReceivedOnlineStockTransferDataProvider(delegateId, supplier, wrapper, null, settings, webId,source,StockImportConflictOption.UPDATE_DIRECTLY);
						} else {
							provider = new ReceivedOnlineStockTransferDataProvider(delegateId, supplier, wrapper, itemInfo.getShelfLocation(), settings, webId,source,StockImportConflictOption.UPDATE_DIRECTLY);  
						}
						
						// The provider is filled from the flow before its 1-based index is set and
						// it is added to the list, so list order matches download order.
						fillObjects(provider, wrapper);
						provider.setItemIndex(itemIndex);
						setMessage("Downloading Items: " + wrapper.getItemDescription());
						onlineDelegatesList.add(provider);

					}
				} else {

					// A pack that reports failure shows its own error text and pauses the plug;
					// the list stays empty.
					setMessage("Error: " + dcpack.getErrorMessage());
					pausePlugSignal(4);
				}
			} else {
				setMessage("Error: Unable To Access Requested Data...Try Again");
				pausePlugSignal(4);
			}

		} else {
			setMessage("Error: Unable To Access Requested Resource...Try Again");
			pausePlugSignal(4);
		}
		setComplete(true);
	}

	public String getDelegateId() {
		return delegateId;
	}

	public Supplier getSupplier() {
		return supplier;
	}

	public List<AbstractRemoteDelegateItemImportProvider> getOnlineDelegatesList() {
		return onlineDelegatesList;
	}

	public DelegateSettings getSettings() {
		return settings;
	}
	
	@Override
	public ImageIcon getIcon() {
		return ImageResources.get().findImageIcon("delegate32.png");
	}
	
	
	
	/**
	 * Marks a barcode issue when the lookup reports the flow's barcode as not available, and
	 * treats that barcode as both the manufacturer code and the remote internal barcode.
	 */
	private void fillObjects(AbstractRemoteDelegateItemImportProvider db, ShopItemFlow shopItemFlow) {
		Boolean available = new LocateShopItemByBarCodeOperation.IsBarcodeAvailable(shopItemFlow.getItembarcode()).operate();
		db.setBarCodeIssuesFound(!available);// happy if not available
		db.setInternalCode(false);
		db.setManufacturerCode(true);
		db.setManuBarCodeValue(shopItemFlow.getItembarcode());
		db.setRemoteInternalBarcode(shopItemFlow.getItembarcode());
		
		// Items are not received in cartons but may sell by carton, using the flow's carton
		// quantity, shelf price and bulk price.
		db.setComesInCartons(Boolean.FALSE);
		db.setSellsInCarton(Boolean.TRUE);
		db.setQtyPerCarton(shopItemFlow.getCartonQty());
		
		db.setUniqueBatchCode(shopItemFlow.getBatchCode());
		db.setQtyDeclared(shopItemFlow.getQtyFlow());
		db.setCostPrice(shopItemFlow.getCostPrice());
		db.setSellingPrice(shopItemFlow.getShelfPrice());
		db.setCartonSellingPrice(shopItemFlow.getBulkPrice());
		
		// No discount variance is kept and items are taxable; the flow's expiry date is kept, and
		// an expired item is never sold.
		db.setDiscountVariance(0L);
		db.setTaxable(Boolean.TRUE);
		db.setExpireDate(shopItemFlow.getExpireDate());
		db.setArrivalDate(shopItemFlow.getSupplyDate());
		db.setNeverSellIfExpire(true);
		db.setNeverExpire(Boolean.FALSE);
		db.setAutoDiscount(false);
	 
	}
}
