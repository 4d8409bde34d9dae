/*
 * Fetches an inventory record from the cloud by the configured id and returns a matching local
 * item if one exists, otherwise it builds a new local stock item from the record and saves it.
 * processStockFromCloud drives the flow: connectToServer fetches the record, then an
 * internal-barcode lookup and a slug lookup return any existing item. Failing those, a zeroed
 * DelegateSettings and an anonymous AbstractDelegateItemImportProvider carry the record.
 * fillObjects copies barcode, carton, price and expiry fields into that provider, and
 * SaveItemsIntoStoreOperation commits it while the provider's additionSettings hook sets
 * classification and audit fields. Null comes back when the id is null, no record is found, or the
 * commit fails.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.receiving.online;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.processplugs.automanager.wrappers.InventoryItemWrapper;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemWebInfo;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.AbstractDelegateItemImportProvider;
import com.daldevex.salespoint.inventory.delegation.DelegateSettings;
import com.daldevex.salespoint.inventory.suppliers.LoadDefaultSupplierOperation;
import com.daldevex.salespoint.operations.barcode.LoadItemByUniqueWebIdOperation;
import com.daldevex.salespoint.operations.barcode.LocateShopItemByBarCodeOperation;
import com.daldevex.salespoint.operations.inventory.SaveItemsIntoStoreOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Date;
import java.util.List;

public class CreateStockFromOnlineRecord {
	
	/**
	 * Sent to connectToServer as the cloud unique id.
	 */
	private final String barcode;
	/**
	 * When true the declared quantity is the cloud record's local store quantity; when false it is
	 * zero.
	 */
	private final boolean useOnlineQty;
	/**
	 * Prefix of the audit web id built in additionSettings; the first two constructors take it
	 * from the UIContext license id.
	 */
	private final String storeId;
	
	public CreateStockFromOnlineRecord(String stockBarcode) {
		this.barcode = stockBarcode;
		this.useOnlineQty = false;
		this.storeId = UIContext.get().getLicenseId();
	}
	
	public CreateStockFromOnlineRecord(String barcode,boolean useOnlineQty) {
		this.barcode = barcode;
		this.useOnlineQty = useOnlineQty;
		this.storeId = UIContext.get().getLicenseId();
	}
	
	public CreateStockFromOnlineRecord(String barcode,boolean useOnlineQty,String store) {
		this.barcode = barcode;
		this.useOnlineQty = useOnlineQty;
		this.storeId = store;
	}
	
	
	/**
	 * Overridable fetch step; processStockFromCloud calls it with the configured barcode and store
	 * id, and a null result ends processing with null.
	 */
	public InventoryItemWrapper connectToServer(String iId,String storeId){
		InventoryItemWrapper itemInfo =UIContext.get().getApiConnect().getInventoryFromCloudByUniqueID(iId);
		
		return itemInfo;
	}

	public ShopItemView processStockFromCloud(UserKeys addedByStaff) {
		
		System.out.println("Processing..." + addedByStaff); 
		
		 if (barcode == null) {
			System.out.println("Barcode is null...");
			 return null;
		}
		 
		 System.out.println("Using barcode:...." + barcode);
		 
		InventoryItemWrapper itemInfo = connectToServer(barcode,storeId);
		
		System.out.println("Received item from cloud: " + itemInfo);
		 
		 if (itemInfo==null) {
			return null;
		}
		 
		String internalLocalBarcode = itemInfo.getInternalCode();
		String slug = itemInfo.getSlug();

		System.out.println("internalLocalBarcode:>> " + internalLocalBarcode);
		System.out.println("slug:>> " + slug);
	
		
		// The internal barcode is checked first, so an item already present under that code is
		// returned before the slug is tried; the first match wins.
		if (internalLocalBarcode != null) {
			List<ShopItemView> itemsViewListslug = new LoadItemByUniqueWebIdOperation.LoadItemByInternalBarcodeIdOperation(internalLocalBarcode).operate();
			
			 
			 System.out.println("Items>>> " + itemsViewListslug);
			if (!itemsViewListslug.isEmpty()) {
				//same id
				return itemsViewListslug.get(0);
		}
	
	}
	
	
	 // The slug lookup is the second guard against creating a duplicate item.
	 if (slug != null) {
		 List<ShopItemView> itemsViewListslug = new LoadItemByUniqueWebIdOperation.LoadItemBySlugIdOperation(slug).operate();
		if (!itemsViewListslug.isEmpty()) {
			 return itemsViewListslug.get(0);
		 } 
	 }
	 
	 
	 // let's get the supplier.
		Supplier supplier = new LoadDefaultSupplierOperation().operate();
		
		// Settings for an automatic single-item receipt: every amount and count is zero, the
		// freight number is empty, and both dates are now.
		DelegateSettings mgr = new DelegateSettings();
		mgr.setAmountPaidForDelegates(0L);
		mgr.setAmountReceivableOnDelegates(0L);
		mgr.setFreightNo("");
		mgr.setArrivalDate(new Date());
		mgr.setGeneratedOn(new Date());
		mgr.setItemSoldToDestination(false);
		mgr.setItemsFeedbackInRealtime(false);
		mgr.setRemarks("AUTO");
		mgr.setTotalItemCount(0D);
		mgr.setTransportExpense(0L);
		mgr.setTransportPaidByThis(false);
		
		
		AbstractDelegateItemImportProvider absItemInfo = new AbstractDelegateItemImportProvider(supplier , null,itemInfo,mgr) {
		
			@Override
			public void additionSettings(ShopItem newItem,NewStockPack auditInfo, ShopItemWebInfo webInfoObj) {
				
				newItem.setSellOnline(itemInfo.getPublishedOnline());
				newItem.setSentRemotely(true);
				newItem.setDoNotSellYet(false);
				
				newItem.setAgeGroup(itemInfo.getAgeGroup());
				System.out.println("itemInfo.getType(): " + itemInfo.getType());
				// Classification from the cloud type, case-insensitive: "service" gives SERVICE
				// with services on, "raw" gives RAW, and null or any other value gives STOCK.
				if (itemInfo.getType()==null) {
					newItem.setClassType("STOCK");
					newItem.setServices(false);
					
					
				}
				else if (itemInfo.getType().equalsIgnoreCase("SERVICE")) {
					newItem.setServices(true);
					newItem.setClassType("SERVICE");
				}
				else if (itemInfo.getType().equalsIgnoreCase("RAW")) {
					newItem.setServices(false);
					newItem.setClassType("RAW");
				}
				else {
					newItem.setClassType("STOCK");
					newItem.setServices(false);

				}
				
				String uniqueId = itemInfo.getUniqueWebId();
				// For store "S1" and unique id "U9" this gives "S1-U9-" followed by the NEW_STOCK
				// account code, tying the audit entry to both store and record.
				String auditWebId = CreateStockFromOnlineRecord.this.storeId +"-"+uniqueId+ "-"+AuditTypes.NEW_STOCK.getAccCode();
				
				auditInfo.setWebId(auditWebId);
				newItem.setDoNotSellYet(false);
				newItem.setUniqueItemWebTrackId(itemInfo.getWebId());
				
				
				newItem.setWeightMilligram(getWeightMilligram());
				newItem.setItemHeight(getItemHeight());
				newItem.setItemWidth(getItemWidth());
				newItem.setItemLength(getItemLength());
				newItem.setShippingMethod(getShippingMethod());
				
				// Each picture link is set only when the provider holds a non-null value, so a
				// missing image keeps whatever the new item already has.
				if(getItemPicture() !=null) {
					newItem.setPictureFileLink(getItemPicture());
				}
				
				
				if(getImageUrl2() !=null) {
					newItem.setPictureFileLink2(getImageUrl2());
				}
				
				if(getImageUrl3() !=null) {
					newItem.setPictureFileLink3(getImageUrl3());
				}
				

				// Currency, exchange rate and forex unit cost go on the audit record, not on the
				// item.
				String curr = getCurrencyCode();
				auditInfo.setCurrency(curr);
				auditInfo.setExchangeRate(getCostExchangeRate());
				auditInfo.setUnitForexCostPrice(getCostInForex());
				
			}
		};
		
		
		// The provider must be filled before the save, because the save reads the barcode, price
		// and quantity fields it holds.
		fillObjects(absItemInfo,itemInfo);
		absItemInfo.setItemIndex(1);
		LINT license = UIContext.get().getLicense();
		// The destination store comes from the license data-ex id, which is separate from the
		// storeId used in the audit web id.
		String destStore = license.getDataExId();

		SaveItemsIntoStoreOperation saveOperation = new SaveItemsIntoStoreOperation(absItemInfo,true, addedByStaff,destStore);
		ShopItemView nView = saveOperation.operate();
		
		// The cloud local store quantity is attached to the returned view only after a successful
		// commit.
		if(saveOperation.isSuccessfullyCommitted()) {
			nView.setRemoteQtyValue(itemInfo.getLocalStoreQty());
			return nView;
		}
		else {
		  System.out.println("Unable to create item from cloud...." + saveOperation.getCommitStatus());
		  return null;
		}
		
	
	}

	private void fillObjects(AbstractDelegateItemImportProvider db, InventoryItemWrapper itemInfo) {

		// A barcode that is not available is saved with the barcode-issues flag set rather than
		// rejected.
		Boolean available = new LocateShopItemByBarCodeOperation.IsBarcodeAvailable(itemInfo.getBarcode()).operate();

		db.setBarCodeIssuesFound(!available);
		
		
		
		String codeTypeStr = itemInfo.getBarCodeType();

		// A HARMONY barcode type is treated as an internal code and its value is kept in both
		// barcode fields; any other type is a manufacturer code with an empty remote internal
		// barcode.
		if (codeTypeStr.equalsIgnoreCase("HARMONY")) {
			db.setInternalCode(true);
			db.setManufacturerCode(false);
			db.setRemoteInternalBarcode(itemInfo.getBarcode());
			db.setManuBarCodeValue(itemInfo.getBarcode());

		} else {
			db.setInternalCode(false);
			db.setManufacturerCode(true);
			db.setManuBarCodeValue(itemInfo.getBarcode());
			db.setRemoteInternalBarcode("");
		}

		// Only the RETAIL form means the item does not come in cartons; every other form does.
		db.setComesInCartons(itemInfo.getForm().equalsIgnoreCase("RETAIL") ? Boolean.FALSE : Boolean.TRUE);
		db.setSellsInCarton(Boolean.TRUE);
		db.setQtyPerCarton(itemInfo.getQtyPerCarton());

		db.setUniqueBatchCode("");

		if (useOnlineQty)
			db.setQtyDeclared(itemInfo.getLocalStoreQty());
		else
			db.setQtyDeclared(0D);

		db.setCostPrice(itemInfo.getCostPrice());
		db.setSellingPrice(itemInfo.getShelfPrice());
		db.setCartonSellingPrice(itemInfo.getCartonPrice());
		db.setDiscountVariance(0L);
		db.setTaxable(itemInfo.getTaxable());

		db.setExpireDate(itemInfo.getExpireDate());
		db.setArrivalDate(new Date());
		db.setNeverSellIfExpire(true);
		// The never-expire flag is the inverse of the cloud expirable flag, and items that can
		// expire are never sold past their date.
		db.setNeverExpire(!itemInfo.getExpirable());
		
		

		
		db.setItemPicture(itemInfo.getPicture1Url());
		
		db.setAutoDiscount(false);
		
		
		

	}

}
