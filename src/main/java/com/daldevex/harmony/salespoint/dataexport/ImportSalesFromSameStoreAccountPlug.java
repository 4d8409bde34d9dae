/*
 * Imports a business-data XML export from another store into the local store, as a background
 * activity that reports its progress. The constructor only keeps the XML reader. computeUpdate
 * parses it through createRootElements, which sets the root, the "dos" namespace and the source
 * push code used by every later lookup. It then walks the staff, customers, inventory and sales
 * sections in that order. For each sale it resolves or creates the stock items as SalesPackBeans,
 * creates or updates the customer, and builds payment tracks that are deduplicated by sync id. It
 * then either posts a new sale or updates the existing one that has the same cart number.
 */
package com.daldevex.harmony.salespoint.dataexport;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.salespoint.PostSalesListener;
import com.daldevex.harmony.salespoint.actions.SalesTransactionPostingAction;
import com.daldevex.harmony.salespoint.services.ServicesItemSalesBusinessFlow;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.ShopServices;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.forms.InternalGroupItems;
import com.daldevex.salespoint.gui.desktop.inventory.forms.SaveItemsIntoStoreAction;
import com.daldevex.salespoint.gui.desktop.inventory.utils.InventoryDataEntryActionListener;
import com.daldevex.salespoint.inventory.IStockDataProvider;
import com.daldevex.salespoint.inventory.delegation.AbstractRemoteDelegateItemImportProvider;
import com.daldevex.salespoint.operations.customer.CountCustomerWithMobileNumberOperation;
import com.daldevex.salespoint.operations.customer.CreateNewCustomerOperation;
import com.daldevex.salespoint.operations.customer.LoadCustomerByMobilePhoneOperation;
import com.daldevex.salespoint.operations.customer.LoadCustomerWithReferenceOperation;
import com.daldevex.salespoint.operations.sales.CountSalesOperation;
import com.daldevex.salespoint.operations.sales.CustomerRefundStrategy;
import com.daldevex.salespoint.operations.sales.ListPaymentTracksForSalesOperation;
import com.daldevex.salespoint.operations.sales.LoadPaymentTrackBySyncIdOperation;
import com.daldevex.salespoint.operations.sales.LoadSalesByCartNumber;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByItemIdOperation;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByTagOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.users.LoadUserByStafIdOperation;

import ha.lang.L;

import java.io.IOException;
import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;

/**
 * Runs as an activity plug through computeUpdate. It also registers itself as the data-input
 * listener of item saves and as the post-sales listener of posted sales, but its callbacks for
 * both are empty.
 */
public class ImportSalesFromSameStoreAccountPlug extends AbstractSpikeActivityPlug 
		implements InventoryDataEntryActionListener, PostSalesListener{
	
	/**
	 * Created in the constructor and used only by createServiceItem to turn a saved service into a
	 * sellable item view.
	 */
	private ServicesItemSalesBusinessFlow bFlow;
	
	/**
	 * Overwrites the customer's fields from a customer element and returns the same instance. The
	 * firstname, lastname, address, mobileNo, birthMonth and birthDate children must be present,
	 * because their text is read without a null check. The remaining children are optional and
	 * leave the old value in place when absent.
	 */
	private Customer updateCustomerRecords(Customer customer, Element customerTag){
		Element firstname = customerTag.getChild("firstname", namespace);
		String firstnameStr = firstname.getText();
		customer.setFirstname(firstnameStr);
		
		Element lastname = customerTag.getChild("lastname", namespace);
		String lastnameStr = lastname.getText();
		customer.setLastname(lastnameStr);
		
		// The element name is spelled as the export writes it. When it is absent, the name is
		// built last name first: firstname "Ada" with lastname "Obi" gives "Obi Ada". When only
		// one part is non-empty, that part is used alone, and when both are empty the name is
		// empty.
		Element customerName = customerTag.getChild("custmerName", namespace);
		if(customerName != null){
			String customerNameStr = customerName.getText();
			customer.setCustomerName(customerNameStr);
		}else{
			if((!firstnameStr.isEmpty() && !lastnameStr.isEmpty())){
				customer.setCustomerName(lastnameStr+" "+firstnameStr);
			}else 
				if(firstnameStr.isEmpty()){
					customer.setCustomerName(lastnameStr);
				}else{
					customer.setCustomerName(firstnameStr);
			}
		}
		
		Element emailAddress = customerTag.getChild("emailAddress", namespace);
		if(emailAddress != null){
			customer.setEmailAddress(emailAddress.getText());
		}

		Element marital = customerTag.getChild("marital", namespace);
		if(marital != null){
			customer.setMaritalStatus(marital.getText());
		}

		Element gender = customerTag.getChild("gender", namespace);
		if(gender != null){
			customer.setGender(gender.getText());
		}
		
		// The pattern expects timestamps with milliseconds. An unparseable lastPurchaseDate keeps
		// the customer's previous value, while an unparseable registerDate is replaced by the
		// current time.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		Element lastPurchaseDate = customerTag.getChild("lastPurchaseDate", namespace);
		if(lastPurchaseDate != null){
			try{
				Date lastPurchase = dateFormat.parse(lastPurchaseDate.getText());
				customer.setLastPurchaseDate(lastPurchase);
			}catch(Exception e){
				
			}
		}
		
		Element registerDateEle = customerTag.getChild("registerDate", namespace);
		if(registerDateEle != null){
			try{
				Date registerDate = dateFormat.parse(registerDateEle.getText());
				customer.setRegisterDate(registerDate);
			}catch(Exception e){
				customer.setRegisterDate(new Date());
				
			}
		}
		
		
		Element address = customerTag.getChild("address", namespace);
		customer.setContactAddress(address.getText());
		
		Element mobile = customerTag.getChild("mobileNo", namespace);
		customer.setMobilePhone(mobile.getText());
		
		Element birthMonthEle = customerTag.getChild("birthMonth", namespace);
		Element birthDateEle = customerTag.getChild("birthDate", namespace);
		String birthMonthIndex = birthMonthEle.getTextTrim();
		String birthdateIndex = birthDateEle.getTextTrim();
		int birthMonth = 0;
		int birthDate = 0;
		
		// Month is parsed before day, so a bad day still keeps the parsed month: "7" and "x" give
		// month 7 and day 0, while a bad month leaves both at 0.
		try{
			birthMonth = Integer.parseInt(birthMonthIndex);
			birthDate = Integer.parseInt(birthdateIndex);
		}catch(NumberFormatException nfe){
			
		}

		customer.setBirthDate(birthDate);
		customer.setBirthMonth(birthMonth);
		
		// Wedding indices are set to the same fixed values for every imported customer, whatever
		// the element holds.
		customer.setWeddingDateIndex(1);
		customer.setWeddingMonthIndex(0);
		
		return customer;
	}
	
	/**
	 * Used only when no local customer matches. The register date defaults to now but is replaced
	 * if the element carries a parseable registerDate. The customer then gets a freshly created
	 * local reference and the source push code as its referrer, and is persisted with the current
	 * user as the creating staff.
	 */
	private Customer fillNewCustomerRecords(Customer customer, Element customerTag){
		customer.setRegisterDate(new Date());
		customer.setOccupation("Unknown");
		customer.setGender("");
		customer = updateCustomerRecords(customer, customerTag);
		
		String custTemp = customer.getMobilePhone();
		if(custTemp.isEmpty()){
			custTemp = CommonRandomNoUtils.generateKey(11);
		}else if(custTemp.length() > 11){
			custTemp = custTemp.substring(0, 11);
		}
		
		String custCode = UIContext.get().createCustomerRef();
		customer.setReferenceNo(custCode);
		customer.setReferrerName(sourceShopPushCode);
		UserKeys staff = UIContext.get().loadCurrentUser();
		CreateNewCustomerOperation createCustomerOperation = new CreateNewCustomerOperation(customer, customer.getRegisterDate(), staff);
		createCustomerOperation.operate();
		return customer;
	}

	/**
	 * Pass true when the element is itself a customer, as in the customers section, and false when
	 * it is a sale whose customer child should be used. The lookup order is refId first, then the
	 * mobile number, and a new record is created only when neither matches. Both refId and
	 * mobileNo children are required.
	 */
	public Customer createOrLoadCustomer(Element saleElement, boolean isCustomerTag) {
		Element customerTag = null;;
		if(!isCustomerTag)
			customerTag = saleElement.getChild("customer", namespace);
		else
			customerTag = saleElement;
		
		Element customerRefId = customerTag.getChild("refId", namespace);
		Element mobileId = customerTag.getChild("mobileNo", namespace);
		String mobile = mobileId.getTextTrim();
		String customerRefIdStr = customerRefId.getTextTrim();
		
		Customer customer = null;
		Boolean customerWithIdExists = new LoadCustomerWithReferenceOperation.AnyCustomerWithReferenceID(customerRefIdStr).operate();
		
		if(!customerWithIdExists){
			int customerCount = (new CountCustomerWithMobileNumberOperation(mobile).operate()).intValue();
			Global.log(this, "Counted Existing Customers With Mobile: "+customerCount);
			
			if(customerCount == 0){
				customer = new Customer();
				fillNewCustomerRecords(customer, customerTag);
			}else{
				// When several customers share the mobile number, only the first one returned is
				// updated and used.
				List<Customer> clist  = new LoadCustomerByMobilePhoneOperation.ListCustomersWithMobileOperation(mobile).operate();
				customer = clist.get(0);
				updateCustomerRecords(customer, customerTag);
			}
		}else{
			customer = new LoadCustomerWithReferenceOperation(customerRefIdStr).operate();
			updateCustomerRecords(customer, customerTag);
		}
		
		return customer;
	}
	
	/**
	 * Wraps an exported item element in a provider that exposes its fields and carries the
	 * quantity, for use by the item-saving actions.
	 */
	private AbstractRemoteDelegateItemImportProvider createItemProvider(Element object, Double soldQuantityVal){
		ElementToInventoryDataProvider provider = new ElementToInventoryDataProvider(object, soldQuantityVal, namespace);
		return provider.getProvider();
	}
	
	/**
	 * Value holder for one audit movement of an item; only flowType can change after construction.
	 */
	public static class AuditFlow{
		private int quantity;
		private String type;
		private String staffId;
		private String flowType;
		private Date date;
		
		
		public AuditFlow(int quantity, String type, String staffId,
				String flowType, Date date) {
			super();
			this.quantity = quantity;
			this.type = type;
			this.staffId = staffId;
			this.flowType = flowType;
			this.date = date;
		}

		public String getFlowType() {
			return flowType;
		}

		public void setFlowType(String flowType) {
			this.flowType = flowType;
		}

		public Date getDate() {
			return date;
		}

		public int getQuantity() {
			return quantity;
		}

		public String getStaffId() {
			return staffId;
		}

		public String getType() {
			return type;
		}
	}
	
	/**
	 * Reads the optional audit/flow children of an item element. Any missing part falls back to 0,
	 * an empty string or a null date. A flow whose qty or date cannot be parsed is logged and left
	 * out, and an absent audit node yields an empty list.
	 */
	public List<AuditFlow> getExitAuditList(Element object){
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		Element auditNode = object.getChild("audit", namespace);
		List<AuditFlow> flowsObj = new ArrayList<AuditFlow>();
		if(auditNode == null)
			return flowsObj;
		List<Element> flows = auditNode.getChildren("flow", namespace);
		if(flows == null)
			return flowsObj;
		
		for(Element element: flows){
			try{
				Integer qtyIn = 0;
				String type = "";
				String flow = "";
				Date date = null;
				String staffId = "";
				
				Element qtyFlow = element.getChild("qty", namespace);
				if(qtyFlow != null){
					qtyIn = Integer.parseInt(qtyFlow.getTextTrim());
				}
				Element typeFlow = element.getChild("type", namespace);
				if(typeFlow != null){
					type = typeFlow.getTextTrim();
				}
				// The movement direction comes from a nested "flow" child inside each "flow"
				// element.
				Element flowFlow = element.getChild("flow", namespace);
				if(flowFlow != null){
					flow = flowFlow.getTextTrim();
				}
				
				Element staffEle = element.getChild("staff", namespace);
				if(staffEle != null){
					staffId = staffEle.getTextTrim();
				}
				
				Element dateFlow = element.getChild("date", namespace);
				if(dateFlow != null){
					date = dateFormat.parse(dateFlow.getTextTrim());
				}
				
				AuditFlow aflow = new AuditFlow(qtyIn, type, staffId, flow, date);
				flowsObj.add(aflow);
			}catch(Exception e){
				Global.log(this, e);
			}
		}
		
		return flowsObj;
	}

	/**
	 * Imports one item from the inventory section and returns its local view, or null when the
	 * save action reports failure. A qty that is not numeric throws out of this method, and with
	 * it out of computeUpdate, since the inventory loop does not catch errors.
	 */
	public ShopItemView addInventoryStockItem(Element stockElement) {
		Element qty = stockElement.getChild("qty", namespace);
		Double soldQuantityVal = 0.0d;
		
		if(qty != null){
			soldQuantityVal = Double.parseDouble(qty.getTextTrim());
		}
		
		AbstractRemoteDelegateItemImportProvider db = createItemProvider(stockElement, soldQuantityVal);
		
		UserKeys ukey = null;
		
		// When the item names a staff id, that user is looked up and the current user replaces a
		// null result. Without a staff id, the current user is used directly.
		if(db.getStaffId() != null ){
			try{
				ukey = new LoadUserByStafIdOperation(db.getStaffId()).operate();
				
				if(ukey == null)
					ukey = UIContext.get().loadCurrentUser();
				
			}catch(Exception e){
			}
		}else{
			ukey = UIContext.get().loadCurrentUser();
		}
		
		// The provider records the id of the stored item as its last operation tag, and that id is
		// then used to reload the saved item as a view.
		SaveItemsIntoStoreAction saveIn = new SaveItemsIntoStoreAction(true, db, true, ukey);
			
		saveIn.setDataInputListener(this);
		NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
		saveIn.performAction(ops);
		
		if(!saveIn.isSuccess()){
			Global.log(this, "Failed To Import Item "+db);
			return null;
		}else{
			Long lastOperationTag = db.getLastOperationTag();
			setMessage("Completed With Temp Item : " + lastOperationTag);
			Global.log(this, "Completed With Temp Item : " + lastOperationTag);
			
			return new LoadShopItemViewByItemIdOperation(lastOperationTag).operate();
		}
	}
	
	/**
	 * Variant groups reported by the save action are ignored.
	 */
	@Override
	public void updateVariantsItems(String barcode, List<InternalGroupItems> variantItems,
			IStockDataProvider provider) {

	}

	/**
	 * Builds a ShopServices record from an imported item whose batch code marks it as a service,
	 * saves it, and registers it through bFlow with 0 and the service price. The sell price fills
	 * the internet, discount and service prices. The colour level definition fills both features
	 * and brand, and the top category also fills sizes.
	 */
	public ShopItemView createServiceItem(AbstractRemoteDelegateItemImportProvider db, String barcode){
		ShopServices currentItem = new ShopServices();

		String productName = db.getItemDescriptionStr();
		String topcategory = db.getHumanLevelDefinition();
		Long costOfProduct = db.getCostPrice();
		
		Long sellPrice = db.getSellingPrice();

		String unitOfService = "Item";

		currentItem.setServiceId(barcode);
		currentItem.setStoreId(db.getSourceStoreId());
		currentItem.setServiceDescription(db.getRemark());
		currentItem.setCostOfProduction(costOfProduct);
		currentItem.setCreationDate(new Date());
		currentItem.setProjectionsPerTime(1);
		currentItem.setFeatures(db.getColorLevelDefinition());
		currentItem.setBrand(db.getColorLevelDefinition());

		currentItem.setRateServiceCharge(Boolean.FALSE);
		currentItem.setServiceChargeRate(0.0d);
		currentItem.setServiceChargeFlat(0l);

		currentItem.setInternetPrice(sellPrice);
		currentItem.setDiscountPrice(sellPrice);

		currentItem.setTopCategory(topcategory);
		currentItem.setServiceComposition("");

		currentItem.setAutoManageInventory(Boolean.FALSE);

		currentItem.setInRawFormat(Boolean.FALSE);

		currentItem.setSizes(topcategory);

		currentItem.setPriceOfService(sellPrice);
		currentItem.setUnitOfService(unitOfService);
		currentItem.setUnitMetric(unitOfService);

		currentItem.setServiceName(productName);
		currentItem.setRemarks(db.getRemark());
		currentItem.setAuthReq(Boolean.FALSE);
		currentItem.setServiceType("SERVICE");
		currentItem.setPicture1("");
		currentItem.setFlexiblePrice(Boolean.FALSE);

		new DefaultSaveDataOperation(currentItem).operate().booleanValue();
		
		ShopItemView serviceView = bFlow.createItemServiceEntry(new NiceDialogInteractionManager(), currentItem, 0d,
				currentItem.getPriceOfService());
		return serviceView;
	}
	
	/**
	 * Maps every salesPack child of a sale to a SalesPackBean keyed by local item id, so a second
	 * pack for the same item replaces the first. Items not found locally are created. If creating
	 * an item fails, an exception aborts the whole sale, and computeUpdate catches it and asks the
	 * user whether to continue.
	 */
	public Map<Long, SalesPackBean> createInventoryOfItem(Element saleElement, UserKeys user) throws Exception{
		Map<Long, SalesPackBean> packMap = new HashMap<Long, SalesPackBean>();
		List<Element> salesPackElementList = saleElement.getChildren("salesPack", namespace);
        for(Element salePackElement: salesPackElementList){
            Element soldQuantity = salePackElement.getChild("soldQuantity", namespace);
            Element totalDiscount = salePackElement.getChild("totalDiscount", namespace);
            
            Long totalDiscountVal = Long.parseLong(totalDiscount.getTextTrim());
            Double soldQuantityVal = Double.parseDouble(soldQuantity.getTextTrim());
            
            Element totalExitPriceEle = salePackElement.getChild("totalExitPrice", namespace);
			Long totalExitPrice = Long.parseLong(totalExitPriceEle.getTextTrim());
			
			Element totalVatAmountEle = salePackElement.getChild("totalVatAmount", namespace);
			Long totalVatAmount = Long.parseLong(totalVatAmountEle.getTextTrim());
			
			// The unit price includes VAT. For example, exit price 9000 with VAT 675 over quantity
			// 3 gives 9675 / 3 = 3225 per unit, and a total discount of 300 gives 100 per unit.
			Long totalSale = totalExitPrice + totalVatAmount;
			
			Long unitExitPrice = CommonMathsUtil.divideAsLong(totalSale, soldQuantityVal);
			Long unitDiscountOnItemAtSale = CommonMathsUtil.divideAsLong(totalDiscountVal, soldQuantityVal);
			
            Element object = salePackElement.getChild("item", namespace);
            
            AbstractRemoteDelegateItemImportProvider db = createItemProvider(object, soldQuantityVal);
            
			String barcode = db.getBarcode();
			// Item lookups by barcode are limited to items belonging to this installation's
			// data-exchange id.
			String localCode = UIContext.get().getLicense().getDataExId();
			ShopItemView iView = null;
			
			System.out.println("Barcode: "+barcode);
			System.out.println("BatchCVG: "+db.getUniqueBatchCode());
			
			String batchId = db.getUniqueBatchCode();
		
			// Batch codes starting with "SERVICES-" mark services, which are found by barcode or
			// else created as service items. Every other item is found by barcode here and, if
			// missing, imported as stock in the else branch below.
			if(batchId.startsWith("SERVICES-")){
				// Search for a service with this ID
				LoadShopItemViewByTagOperation.LoadShopItemViewByTagForLocalOperation loadItems = new LoadShopItemViewByTagOperation.LoadShopItemViewByTagForLocalOperation(barcode, localCode);
				List<ShopItemView> batches = loadItems.operate();
				
				if(!batches.isEmpty()){
					iView = batches.get(0);
				}else{
					// there is no iView with this ID. Add the service as a new item
					iView = createServiceItem(db, barcode);
				}
			}else{
				LoadShopItemViewByTagOperation.LoadShopItemViewByTagForLocalOperation loadItems = new LoadShopItemViewByTagOperation.LoadShopItemViewByTagForLocalOperation(barcode, localCode);
				List<ShopItemView> batches = loadItems.operate();
				
				if(!batches.isEmpty()){
					iView = batches.get(0);
				}
			}
			
			if(iView != null){
				SalesPackBean cartView = new SalesPackBean(iView);
				cartView.setItem(iView, soldQuantityVal);
				cartView.setUnitPrice(unitExitPrice);
				cartView.setUnitDiscount(unitDiscountOnItemAtSale);
				cartView.setStoreId(sourceShopPushCode);
				
				packMap.put(iView.getItemId(), cartView);
				
				continue;
	        }else{
				// The quantity is truncated only for this log line; for example, 2.5 logs as 2.
				int qtyAdded = soldQuantityVal.intValue();
				Global.log(this, "Adding Shop Qty: "+qtyAdded);
				
				// Marks the created item's remark so it can be told apart from items entered
				// locally.
				db.setRemark(L.say("Items Created From Branch", ""));
				
				UserKeys ukey = null;
			      // Same staff resolution as in addInventoryStockItem: the named staff member,
			      // else the current user.
			      if(db.getStaffId() != null ){
			    	 try{
			    		 ukey = new LoadUserByStafIdOperation(db.getStaffId()).operate();
			    		 if(ukey == null)
			    			 ukey = UIContext.get().loadCurrentUser();
			       	}catch(Exception e){
			       	}
			      }else{
			        	ukey = UIContext.get().loadCurrentUser();
			      }
			      
				SaveItemsIntoStoreAction saveIn = new SaveItemsIntoStoreAction(true, db, true, ukey);
				saveIn.setDataInputListener(this);
				NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
				saveIn.performAction(ops);
				
				if(!saveIn.isSuccess()){
				    throw new Exception("Could Not Create ShopItem With ID: "+db);
				}else{
				    Long lastOperationTag = db.getLastOperationTag();
				    setMessage("Completed With Temp Item : " + lastOperationTag);
				    Global.log(this, "Completed With Temp Item : " + lastOperationTag);
				    iView = new LoadShopItemViewByItemIdOperation(lastOperationTag).operate();
				}
				
				if(iView == null){
				    throw new Exception("Could Not Find ShopItem With ID: "+db.getItemView());
				}else{
					SalesPackBean cartView = new SalesPackBean(iView);
					cartView.setItem(iView, soldQuantityVal);
					cartView.setUnitPrice(unitExitPrice);
					cartView.setUnitDiscount(unitDiscountOnItemAtSale);
					cartView.setStoreId(sourceShopPushCode);
					
					packMap.put(iView.getItemId(), cartView);
				}
			}
        }
        
        Global.log(this, "Total of "+packMap.size()+" items");
		return packMap;
	}
	
	/**
	 * Builds payment tracks for the sale's paymentplan element, which must be present. A plan
	 * already stored under its sync id is skipped, so importing the same export twice adds no
	 * duplicate payments. Null is returned only when the sale's date cannot be read. Any other
	 * error in a single plan is logged and drops only that plan, so the list may be empty.
	 */
	public List<PaymentTrack> createPaymentPlans(Element saleElement){
		Element paymentplan = saleElement.getChild("paymentplan", namespace);
    	List<Element> plans = paymentplan.getChildren("plan", namespace);
    	String transactId = saleElement.getChild("transactId", namespace).getTextTrim();
    	List<PaymentTrack> tracks = new ArrayList<PaymentTrack>();
    	
    	for(Element planElement: plans){
            try{
            	String planId = planElement.getChild("planId", namespace).getTextTrim();
            	
           		//confirm the payment track for this sync has not been added
           		String syncId = planId+""+transactId;
           		Boolean anyTrackWithSynchId = new LoadPaymentTrackBySyncIdOperation.AnyTrackWithSynchId(syncId).operate();
           		 
           		if(anyTrackWithSynchId)
           			continue;
           		else{
           			PaymentTrack pTrack = new PaymentTrack();
                	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                    String paymentPurpose = planElement.getChild("purpose", namespace).getTextTrim();
                    pTrack.setPurposeOfPayment(paymentPurpose);
                    
                    try{
                        String salesDateTimeStr = saleElement.getChild("salesDateTime", namespace).getTextTrim();
                        Date salesTransactionDateTime = dateFormat.parse(salesDateTimeStr);
                    	
                        String paymentTimeStr = planElement.getChild("paymentTime", namespace).getTextTrim();
                        // An empty payment time or the text "Date Unknown" falls back to the sale
                        // time, and so does an unparseable payment time.
                        if(paymentTimeStr.isEmpty() || paymentTimeStr.equalsIgnoreCase("Date Unknown")){
                        	pTrack.setLodgementTime(salesTransactionDateTime);
                        	pTrack.setLodgementDate(salesTransactionDateTime);
                        }else{
                        	try{
                        		Date pTrackTime = dateFormat.parse(paymentTimeStr);
                        		pTrack.setLodgementTime(pTrackTime);
                            	pTrack.setLodgementDate(pTrackTime);
                        	}catch(ParseException parseException){
                        		Global.log(this, parseException);
                        		pTrack.setLodgementTime(salesTransactionDateTime);
                            	pTrack.setLodgementDate(salesTransactionDateTime);
                        	}
                        }
                    }catch(Exception e){
                    	Global.log(this, e);
                    	return null;
                    }
                    
                    pTrack.setSyncId(syncId);
                    
                    // Every imported track is stored as confirmed and is tagged with the source
                    // store's push code.
                    pTrack.setStoreId(sourceShopPushCode);
                    pTrack.setConfirmed(true);
                    
                   String paymentTypeInfoStr = planElement.getChild("paymentTypeInfo", namespace).getTextTrim(); 
                   pTrack.setPaymentTypeInfo(paymentTypeInfoStr);
                   
                   String paymentTypeIdStr = planElement.getChild("paymentTypeId", namespace).getTextTrim(); 
                   
                   // An empty payment type id is replaced by a random 12-character key.
                   if(paymentTypeIdStr == null || paymentTypeIdStr.isEmpty())
                	   paymentTypeIdStr = CommonRandomNoUtils.generateKey(12);
                   
                   pTrack.setPaymentTypeId(paymentTypeIdStr);
                   
                   String lodgmentBankIdStr = planElement.getChild("lodgmentBankId", namespace).getTextTrim(); 
                   pTrack.setLodgmentBankId(lodgmentBankIdStr);
                   
                   String remarks = planElement.getChild("remarks", namespace).getTextTrim(); 
                   pTrack.setRemarks(remarks);
                   
                   String trackingCode = planElement.getChild("trackingCode", namespace).getTextTrim(); 
                   pTrack.setTrackingCode(trackingCode);
                   
                   String amountPaidStr = planElement.getChild("amountPaid", namespace).getTextTrim(); 
                   // amountPaid must be a whole number; otherwise the outer catch drops the plan.
                   Long amountPaidVal = Long.parseLong(amountPaidStr);
                   pTrack.setAmountValid(amountPaidVal);
                   
                   String paymentMethod = planElement.getChild("paymentMethod", namespace).getTextTrim();
                   PaymentMethod pMethod = (PaymentMethod)SalesToHAXMLNode.readPaymentMethod(paymentMethod);
                   pTrack.setPaymentType(pMethod);
                   
                   tracks.add(pTrack);
           		}
            }catch(Exception e){
            	Global.log(this, e);
            }
    	}
    	
		return tracks;
	}
	
	/**
	 * Always returns the logged-in user; the element and the flag are not read.
	 */
	public UserKeys createOrFindStaff(Element saleElement, boolean isStaffTag) {
		UserKeys uk = UIContext.get().loadCurrentUser();
		
		return uk;
	}

	/**
	 * Posts one imported sale and returns its final reference, or null if any step throws. The
	 * transaction id serves as both the cart number and the transaction code. Receipts are
	 * suppressed, and the first CREDIT track, if there is one, is passed as the customer's credit
	 * payment.
	 */
	public String postSalesTransaction(Element saleElement, Map<Long, SalesPackBean> packMap, List<PaymentTrack> newAddedPaymentsList, Customer c){
		try{
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
			String salesDateTimeStr = saleElement.getChild("salesDateTime", namespace).getTextTrim();
			Date salesTransactionDateTime = dateFormat.parse(salesDateTimeStr);
			
			String transactIdStr = saleElement.getChild("transactId", namespace).getTextTrim();
			
			NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
			SalesTransactionPostingAction fastSalesAction = new SalesTransactionPostingAction(c, packMap, transactIdStr, 
					null, CustomerRefundStrategy.CHANGE_GIVEN_ON_OVERPAY, ops);
			
			fastSalesAction.setTransactionCode(transactIdStr);
			fastSalesAction.setDoNotPrintReceipt(true);
			
			PaymentTrack customerCredit = null;
			for(PaymentTrack paymentTrack: newAddedPaymentsList){
				if(paymentTrack.getPaymentType() == PaymentMethod.CREDIT){
					customerCredit = paymentTrack;
					break;
				}
			}
						
			String salesBalanceStr = saleElement.getChild("salesBalance", namespace).getTextTrim();
			Long salesBalanceVal = Long.parseLong(salesBalanceStr);
			
			Long salesExistCount = (new CountSalesOperation.CountSalesByCartNoOperation(transactIdStr).operate());
			
			// Exactly one local sale with this cart number means the import updates it. Any other
			// count, including zero, goes to sellItems and creates a sale.
			if(salesExistCount == 1l){
				//Update Sale Depending On Volume of new Paid Amount
				Sales update = (new LoadSalesByCartNumber(transactIdStr).operate());
				// A zero balance means the existing sale needs no further payment, so its cart
				// number is returned without posting anything.
				if(salesBalanceVal == 0l){
					return update.getCartNumber();
				}
				
				// Only the newly added tracks count as new payment: tracks of 500 and 1500 give
				// 2000. formerTracks gets the new tracks appended, so the update receives the full
				// payment history.
				Long newPayment = 0l;
				for(PaymentTrack paymentTrack: newAddedPaymentsList){
					newPayment += paymentTrack.getAmountValid();
				}
				
				//Load All Other Tracks Associated With This Sales
				List<PaymentTrack> formerTracks =  new ListPaymentTracksForSalesOperation(update).operate();
				formerTracks.addAll(newAddedPaymentsList);
				
				UserKeys staff = createOrFindStaff(saleElement, false);
				List<SalesPackBean> sBeanList = new ArrayList<SalesPackBean>(packMap.values());
				
				fastSalesAction.updateSales(salesTransactionDateTime, update, newPayment, this, formerTracks, newAddedPaymentsList, sBeanList, customerCredit, staff);
			}else{
				UserKeys staff = createOrFindStaff(saleElement, false);
				fastSalesAction.sellItems(salesTransactionDateTime, this, newAddedPaymentsList, customerCredit, sourceShopPushCode, staff);
			}
			
			return fastSalesAction.getFinalSalesObjectReference();
		}catch(Exception e){
			Global.log(this, e);
			return null;
		}
	}

	public Sales updateSalesTransaction(Element saleElement,
			List<PaymentTrack> tracks, Customer customer) {
		return null;
	}

	@Override
	public void onItemTypeRecorded(String type) {
		// Not intercepted by this implementation
	}

	@Override
	public void onNewItemAdded(Long itemId, IStockDataProvider provider) {
		// Not intercepted by this implementation
	}

	@Override
	public void onSalesSuccessful(TransactionType salesObject,
			PostSalesOuput feedback, String transactionCode,
			Date transactionDate, Long totalFee) {
		// Not implemented here
	}
		
	/**
	 * document and root are set by createRootElements; a null root after parsing tells
	 * computeUpdate that the data could not be read.
	 */
	private Document document= null;
	private Element root = null;
	/**
	 * Namespace bound to the "dos" prefix on the root; every child lookup in this class uses it.
	 */
	private Namespace namespace;
	private String sourceShopId2;
	/**
	 * Push code of the source store, or empty when the attribute is absent. It is stamped as store
	 * id on packs and tracks and as referrer on new customers.
	 */
	private String sourceShopPushCode;
	private boolean localStoreOnly;
	/**
	 * Supplied by the constructor and consumed by the parse in createRootElements.
	 */
	private StringReader xmlFile;
	
	
	/**
	 * Parses the export and reads the source store attributes. External general and parameter
	 * entities are switched off, so entity references in the file are not fetched from outside
	 * sources. Parse and I/O errors are only logged.
	 */
	private void createRootElements() {
			try{
		       	SAXBuilder builder = new SAXBuilder();
		        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		        document = builder.build(xmlFile);
				root = document.getRootElement();
				
				namespace = root.getNamespace("dos"); 
				
				Attribute sourceStoreIdAtt = root.getAttribute("sourceStoreId");
				sourceShopId2 = sourceStoreIdAtt == null ? "" : sourceStoreIdAtt.getValue();
				
				Attribute sourceStorePushAtt = root.getAttribute("sourcePushPIN");
				sourceShopPushCode = sourceStorePushAtt == null ? "" : sourceStorePushAtt.getValue();
				
				Global.log(this, "Store ID: "+sourceShopId2);
				Global.log(this, "Store Code: "+sourceShopPushCode);
			}catch(JDOMException jdomException){
				Global.log(this, jdomException);
			}catch(IOException ioException){
				Global.log(this, ioException);
			}
		}
	
	/**
	 * Sales elements sit directly under the root rather than inside a wrapper section.
	 */
	private List<Element> loadSalesDOMList(){
		try{
			return root.getChildren("sales",namespace);
		}catch(Exception e){
			Global.log(this, e);
		}
		
		return new ArrayList<Element>();
	}
	
	/**
	 * Each section is optional; a missing section yields an empty list, so its phase runs no
	 * iterations.
	 */
	private List<Element> getExportedInventoryItems(){
		Element inventory = root.getChild("inventory", namespace);
		if(inventory != null){
			return inventory.getChildren("item",namespace);
		}
		return new ArrayList<Element>();
	}
	
	private List<Element> getExportedCustomerItems(){
		Element customers = root.getChild("customers", namespace);
		if(customers != null){
			return customers.getChildren("customer",namespace);
		}
		return new ArrayList<Element>();
	}
	
	private List<Element> getExportedStaffItems(){
		Element users = root.getChild("users", namespace);
		if(users != null){
			return users.getChildren("staff",namespace);
		}
		return new ArrayList<Element>();
	}
	
	/**
	 * Runs the import in a fixed order: staff, customers, inventory, sales. Items and customers
	 * are imported before sales so that sale lines find them instead of creating them. The
	 * progress counters are reset at the start of each phase. Each fireTableCellUpdated refreshes
	 * the table cell showing this plug's progress.
	 */
	@Override
	public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel,
			int row, int col) throws Exception {
		setStarted(true);

		Global.log(this, UIContext.get().getLicense().getDataExId());
		Global.log(this, sourceShopPushCode);
		int index = 0;
		createRootElements();
		if(root == null){
			setMessage("Business Data Could Not Be Read");
			setComplete(true);
			return;
		}
		
		setMessage("Reading Business Data...From "+sourceShopPushCode);
		
		// Each staff element resolves to the current user, so this phase only repeats that user's
		// name in the message.
		List<Element> staffElements = getExportedStaffItems();
		setProcessTotalIndex(staffElements.size());
	    setProcessStartIndex(0l);
	    setProcessCurrentIndex(0l);
	    
	    for(Element element: staffElements){
	    	UserKeys uk = createOrFindStaff(element, true);
	    	if(uk != null){
	    		setMessage("Created or Updated Staff: " + uk.getFirstname());
	    	}
	    	
	    	index++;
			setProcessCurrentIndex(index);
	    	paramContextTableModel.fireTableCellUpdated(row, col);
	    }
	    
	    
	    index = 0;
	    List<Element> customerElements = getExportedCustomerItems();
	    setProcessTotalIndex(customerElements.size());
	    setProcessStartIndex(0l);
	    setProcessCurrentIndex(0l);
	    
	    for(Element element: customerElements){
	        Customer c = createOrLoadCustomer(element, true);
	        if(c != null)
	        	setMessage("Create or Updated Customer : "+c.getCustomerName());
	        
	    	index++;
			setProcessCurrentIndex(index);
	    	paramContextTableModel.fireTableCellUpdated(row, col);
	    }
	    
	    index = 0;
	    List<Element> stockitems = getExportedInventoryItems();
	    setProcessTotalIndex(stockitems.size());
	    setProcessStartIndex(0l);
	    setProcessCurrentIndex(0l);
	    
	    for(Element element: stockitems){
	    	ShopItemView iView = addInventoryStockItem(element);
	        if(iView != null)
	        	setMessage("Create or Updated Stock Item : "+iView.getItemDescription());
	        
	    	index++;
			setProcessCurrentIndex(index);
	    	paramContextTableModel.fireTableCellUpdated(row, col);
	    }
	    
		List<Element> salesElements = loadSalesDOMList();
		
		index = 0;
        setProcessTotalIndex(salesElements.size());
        setProcessStartIndex(0l);
        setProcessCurrentIndex(0l);
        
        // Stays true only if every sale is posted. A null track list, a null posting result or a
        // caught exception each clears it, which selects the partial-import message at the end.
        boolean allSucess = true;
        
        for(Element saleElement: salesElements){
        	try{
        		UserKeys staff = createOrFindStaff(saleElement, false);
        		
        		Map<Long, SalesPackBean> packMap = createInventoryOfItem(saleElement, staff);
        		if(packMap == null){
        			Global.log(this, "Element "+saleElement+" Failed to process due to inability to update inventory");
        			continue;
        		}
        		
        		Global.log(this, "Created Shop Item Packs: "+packMap);
        		
        		Customer customer = createOrLoadCustomer(saleElement, false);
        		Global.log(this, "Created Customer: "+customer);
        		
        		List<PaymentTrack> tracks = createPaymentPlans(saleElement);
        		Global.log(this, "Created Tracks: "+tracks);
        		
        		// A null track list means the sale date could not be read, and the sale is
        		// skipped. An empty list is still posted.
        		if(tracks == null){
        			allSucess = false;
        			continue;
        		}
        		
        		String finalSales = postSalesTransaction(saleElement, packMap, tracks, customer);        	
        		
        		// The completion message uses totals read from the sale element itself, and each
        		// of these four children must hold a whole number.
        		if(finalSales != null){
        			String salesAggregateStr = saleElement.getChild("salesAggregate", namespace).getTextTrim();
        			Long salesAggregateVal = Long.parseLong(salesAggregateStr);
        			
        			String salesDiscountStr = saleElement.getChild("salesDiscount", namespace).getTextTrim();
        			Long salesDiscountVal = Long.parseLong(salesDiscountStr);
        			
        			String salesVatStr = saleElement.getChild("salesVat", namespace).getTextTrim();
        			Long salesVatVal = Long.parseLong(salesVatStr);
        			
        			String amountPaidStr = saleElement.getChild("amountPaid", namespace).getTextTrim();
        			Long amountPaidVal = Long.parseLong(amountPaidStr);
        			
            		setMessage("Business Data Index "+getProcessCurrentIndex()+" Completed");
            		putMessageInfo("@Sales", L.say( "Total Sales #1, Discount #2, Amount Paid #3, VAT #4",
            				CommonMathsUtil.formatToOrdinaryViewable(salesAggregateVal),
            				CommonMathsUtil.formatToOrdinaryViewable(salesDiscountVal),
            				CommonMathsUtil.formatToOrdinaryViewable(amountPaidVal),
            				CommonMathsUtil.formatToOrdinaryViewable(salesVatVal)));
        		}else{
        			allSucess = false;
        		}
        	}catch(Exception exception){
        		Global.log(this, exception);
        		allSucess = false;
        		
        		// On an error the user chooses whether to skip the sale or stop. Skipping advances
        		// the index without refreshing the progress cell; stopping leaves the remaining
        		// sales unprocessed.
        		NiceDialogInteractionManager ops = new NiceDialogInteractionManager();

        	    boolean cont = ops.askBeforeContinue(
        	    		L.say("An Error Had Occurred While Attempting To Synchronize With Operations From #1. Should Harmony Ignore and Continue", ""),
        	    		L.say("Yes, Skip & Continue", ""),
        	    		L.say("No, Cancel", ""));
        	    
        	    if(cont){
        	    	index++;
        	    	continue;
        	    }else{
        	    	break;
            	}
        	}
        	
	    	index++;
			setProcessCurrentIndex(index);
	    	paramContextTableModel.fireTableCellUpdated(row, col);
	    }

        if(allSucess){
        	setMessage("Business Data Imported Successfully");
        }else{
        	setMessage("Some Business Operation Data Were Imported Successfully But Some Could Not Completed");
        }
        
     	// Reached after the sales loop ends or breaks. Exceptions from the earlier phases leave
     	// through the throws clause before this point.
     	setComplete(true);
	}
	
	/**
	 * Only keeps the reader and prepares the service flow; nothing is parsed until computeUpdate
	 * runs.
	 */
	public ImportSalesFromSameStoreAccountPlug(StringReader xmlFile){
		this.xmlFile = xmlFile;
		bFlow = new ServicesItemSalesBusinessFlow();
        
		setMessage("Importing Harmony Business Data...");
	}

	@Override
	public ImageIcon getIcon() {
		// Icon shown for this activity in the plug list.
		return ImageResources.get().findImageIcon("database32.png");
	}
}
