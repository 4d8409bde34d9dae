/*
 * Imports sales records from an XML export file into the point-of-sale system as a
 * progress-reporting activity plug. computeUpdate first calls buildElements, which parses the file
 * and sets the namespace field that every later child lookup depends on, so that call must come
 * before any record is read. For each sales element with a nonzero amount, a customer is created
 * or loaded, and each salespack child is saved as a stock item and then loaded back as a
 * ShopItemView. The sale is then posted through SalesTransactionPostingAction with this object as
 * its PostSalesListener, so onSalesSuccessful sets itemSalesPosted, which the loop reads after
 * each record. When a record fails, the user is asked whether to go on.
 */
package com.daldevex.harmony.salespoint.dataexport;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.salespoint.PostSalesListener;
import com.daldevex.harmony.salespoint.actions.SalesTransactionPostingAction;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesStore;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.forms.InternalGroupItems;
import com.daldevex.salespoint.gui.desktop.inventory.forms.SaveItemsIntoStoreAction;
import com.daldevex.salespoint.gui.desktop.inventory.utils.InventoryDataEntryActionListener;
import com.daldevex.salespoint.inventory.IStockDataProvider;
import com.daldevex.salespoint.operations.customer.CountCustomerWithMobileNumberOperation;
import com.daldevex.salespoint.operations.customer.CreateNewCustomerOperation;
import com.daldevex.salespoint.operations.customer.LoadCustomerByMobilePhoneOperation;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import com.daldevex.salespoint.operations.sales.UpdateBalanceTransactionOperation;
import com.daldevex.salespoint.operations.sales.beans.CreateOutGoingSalesItemOperation;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByItemIdOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.swing.ImageIcon;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;

public class HarmonyOneDataImportPlug extends AbstractSpikeActivityPlug
			implements InventoryDataEntryActionListener,
			PostSalesListener{
		/**
		 * Export file read by buildElements; the constructor stores it and nothing is parsed until
		 * computeUpdate runs.
		 */
		private File xmlOut;
		private Reader xmlDump;
		private Document document = null;
		private Element root = null;
		/**
		 * Set by buildElements and passed to every getChild and getChildren call, so it is unset
		 * until the file has been parsed.
		 */
		private Namespace namespace;
		private SalesStore store;
		private boolean testMode;
		/**
		 * Reset to false before each record and set from the posting callback, so it reflects only
		 * the sale posted for the current record.
		 */
		private boolean itemSalesPosted;
		
		public HarmonyOneDataImportPlug(File xmlOut) {
			this.xmlOut = xmlOut;
			
		}
		
		/**
		 * Runs the whole import in one call, walking the sales elements in file order and updating
		 * progress, the message and the table cell given by row and col.
		 */
		@Override
		public void computeUpdate(SpikeActivityPlugExecutorModel tableModel,
				int row, int col) throws Exception {
			this.setStarted(true);
			setMessage("Assembling Data From Harmony 1 Data Exportation File...Please Wait");
		    // Besides returning the records, this call fills document, root and namespace for all
		    // later lookups.
		    List<Element> elements = buildElements();
		    // An empty list covers both a parse or IO failure and a file with no sales children,
		    // and the two cannot be told apart here.
		    if(elements.isEmpty()){
		    	setMessage("Unable To Complete This Data Importation Due To Errors Or Empty Data File.");
		    	this.setComplete(true);
		    	return;
		    }
		    // The total counts every sales element, including those later skipped for a zero
		    // amount.
		    this.setProcessTotalIndex( elements.size());
		    this.setProcessStartIndex(0);
		    int i = 0;
		    boolean cont = true;
		    for (Element element : elements) {
		    	// The counter is 1-based, so after the first record the progress index is 1 and
		    	// the failure prompt shows index 1.
		    	i++;
		    	Element transactId = element.getChild("transactID", namespace);
		    	Element transactParentID = element.getChild("transactParentID", namespace);
		    	// This value is replaced by whatever the chosen sell method returns, and that
		    	// result is shown in the failure prompt.
		    	String transactNo = transactId.getTextTrim();//Fast action generates transaction no.
		    	String parentTransId = transactParentID.getTextTrim();
		    	
		    	//Amount Tag
		    	Element amount = element.getChild("amount", namespace);
		    	// A non-numeric amount throws NumberFormatException, which leaves computeUpdate
		    	// through its throws clause and ends the import.
		    	Long tCost = Long.parseLong(amount.getText());
		    	// Zero-amount records are skipped before any customer is created, and they count
		    	// neither as migrated nor as failed.
		    	if(tCost==0L){
		    		continue;
		    	}
		    	
		    	//Customer Tag
		    	Element customerE = element.getChild("customer", namespace);
		    	// Null is returned on any error, and a null customer skips both posting branches,
		    	// so the record falls through to the failure prompt.
		    	Customer customer = createOrLoadCustomerData(customerE);
		    	
		    	
		    	//Sales Tag
		    	List<Element> salesPackEle = element.getChildren("salespack", namespace);
		    	Sales salesOps = null;
		    	itemSalesPosted = false;
		    	// A record with no salespack children is handled as a direct sale with an empty
		    	// item map.
		    	if(customer!=null && salesPackEle.isEmpty()){
		    		setMessage("Creating Direct Sales For Customer "+customer.getCustomerName());
		    		// Null here means the record's sales fields could not be parsed, and the check
		    		// below then treats the record as failed.
		    		salesOps = assembleSales(element);
		    		transactNo = sellDirectlyToCustomer(element, salesOps, customer);
		    		setMessage(
		    				L.say("Completed Transaction #1 for Empty Items From Customer #2",parentTransId,customer.getCustomerName()));
		    		
		    	}else if(customer!=null){
		    		// The list holds only items that were saved and could be loaded back, so it
		    		// may be shorter than the salespack list or empty.
		    		List<ShopItemView> shopItems = createInventoryOfItem(salesPackEle);
		    		setMessage(
		    				L.say("Completed Transaction #1 for #2 Items From Customer #3",parentTransId,shopItems.size(),customer.getCustomerName()));
		    		// Refreshes the cell so the new message and progress show before the posting
		    		// call, which may take time.
		    		tableModel.fireTableCellUpdated(row, col);
		    		this.setProcessCurrentIndex(i);
		    		// itemSalesPosted is set during this call through onSalesSuccessful, because
		    		// this object is passed as the listener.
		    		transactNo = sellItemsToCustomerNow(transactNo,element, shopItems, customer);
		    	}
		    	if(!parentTransId.isEmpty()){
		    	}
		    	// A direct-sale record counts as migrated when assembleSales returned a Sales. An
		    	// item record counts only when the posting callback reported success.
		    	if(salesOps!=null || itemSalesPosted){
		    		setMessage("Completed Batch "+i);
		    		continue;
		    	}
		    	Global.log(this, "Unable To Migrate Some Data");
		    	NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
		    	// The dialog blocks until the user answers, and a false answer stops the loop on
		    	// this record.
		    	cont =ops.askBeforeContinue(
		    			L.say("The Last Migration Action for Sales Index #1 with Transaction Id #2 Failed On The Last Record Due To Errors, Do You Want To Continue With Others?",
		    					i,
		    					transactNo)
		    					);
		    	if(!cont){
		    		break;
		    	}
		    	
			}
		    // cont stays true unless the user declined, so a run that went past failed records
		    // still ends with the completion message.
		    if(cont){
		    	setMessage("The Data Migration Operation Has Completed Successfully. You May Need To Re Start Harmony To Continue");
		    }else{
		    	setMessage("The Data Migration Operation Has Been Cancelled Due To Errors. Please Click On Help and CHoose Support To Request For Support");
		    }
		    tableModel.fireTableCellUpdated(row, col);
		    setComplete(true);
		}
		
		/**
		 * Merges the calendar date from salesdate with the clock time from salestime. For example,
		 * "Tue, Mar 5, '19" and "2:30 PM" give 5 March 2019 at 14:30:00. The month and day names
		 * are parsed in the default locale.
		 */
		private Date getSalesDateTime(Element salesTag){
			Calendar c = Calendar.getInstance();
			try {
				SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, MMM d, ''yy");
				SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a");
				Element salesdate = salesTag.getChild("salesdate", namespace);
				Date date = dateFormat.parse(salesdate.getText());
				Element salestime = salesTag.getChild("salestime", namespace);
				Date time = timeFormat.parse(salestime.getText());
				// Hour, minute and second are read from the parsed time before the calendar is
				// switched to the date. Seconds are always 0 because the time pattern has none.
				c.setTime(time);
				int hour = c.get(Calendar.HOUR_OF_DAY);
				int minute = c.get(Calendar.MINUTE);
				int sec = c.get(Calendar.SECOND);
				c.setTime(date);
				c.set(Calendar.HOUR_OF_DAY, hour);
				c.set(Calendar.MINUTE, minute);
				c.set(Calendar.SECOND, sec);
			} catch (ParseException e) {}
			return c.getTime();
		}
		
		/**
		 * Any failure is printed and null is returned instead of a partly filled Sales.
		 */
		private Sales assembleSales(Element salesTag) {
			Sales sales = new Sales();
			try{
    		// In the date pattern, two single quotes stand for a literal apostrophe before the
    		// two-digit year, matching text like "Mar 5, '19".
    		SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, MMM d, ''yy");
    		SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a");
    		Element transactId = salesTag.getChild("transactID", namespace);
    		sales.setCartNumber(transactId.getText());
    		Element salesdate = salesTag.getChild("salesdate", namespace);
    		sales.setSalesDate(dateFormat.parse(salesdate.getText()));
    		sales.setLastEvent("SALE");
    		Element salestime = salesTag.getChild("salestime", namespace);
    		// Date and time are stored as two separate parsed values here, unlike the combined
    		// instant built by getSalesDateTime.
    		sales.setSalesTime(timeFormat.parse(salestime.getText())); 
    		// AMOUNT TAGS
    		Element salesaggregate = salesTag.getChild("salesaggregate", namespace);
    		sales.setSalesAggregate(Long.parseLong(salesaggregate.getText()));
    		Element salesdiscount = salesTag.getChild("salesdiscount", namespace);
    		sales.setTotalDiscount(Long.parseLong(salesdiscount.getText()));
    		// Subtotal is aggregate minus discount; for example, 10000 with a 500 discount gives
    		// 9500.
    		sales.setTotalSubTotalAmount(sales.getSalesAggregate()-sales.getTotalDiscount());
    		Element amount = salesTag.getChild("amount", namespace);
    		sales.setTotalAmountPaid(Long.parseLong(amount.getText()));
    		// Paid-plus-change is set equal to the amount paid, so the imported sale records no
    		// change given.
    		sales.setTotalPaidPlusChange(Long.parseLong(amount.getText()));
    		Element balance = salesTag.getChild("balance", namespace);
    		sales.setBalance(Long.parseLong(balance.getText()));
    		// VAT comes from the subtotal and a fixed rate of 5 passed to
    		// calculateAmountWhenPercentIncluded, not from a value in the file.
    		Long vatAmount = CommonMathsUtil.calculateAmountWhenPercentIncluded(sales.getSalesAggregate()-sales.getTotalDiscount(), 5f);
    		sales.setTotalVatAmount(vatAmount);
    		sales.setPaymentTracks(new ArrayList<PaymentTrack>());
    		sales.setCanInitiateReturn(Boolean.FALSE);
			}
    		catch (Exception ex) {
				ex.printStackTrace();
				return null;
			}
			return sales;
		}
		
		/**
		 * For Balancing Sales
		 */
		private Sales updateSalesBalance(Sales sales,Long amountToUpdate,Customer creditor){
			
			// The list is newly created and so always empty here, which means one confirmed cash
			// track for the whole amount is always built.
			List<PaymentTrack>tracks =  new ArrayList<PaymentTrack>();
			if(tracks.isEmpty()){
				PaymentTrack track = new PaymentTrack();
				track.setAmountValid(amountToUpdate);
				track.setPaymentType(PaymentMethod.CASH);
				track.setTrackingCode(sales.getCartNumber());
				track.setRemarks("Possibly Payment Methods Controls Were Not Used");
				track.setValidityDate(new Date());
				track.setConfirmed(true);
				track.setWaitForValidity(false);
				tracks.add(track);
			}
			sales.setTotalAmountPaid(amountToUpdate);
			sales.setCanInitiateReturn(true);
			sales.setSalesRemarks("");
			
			//Calculate Sum
			Long unPaidBalance = sales.getBalance();
			// The paid amount is subtracted and the result is floored at zero; for example, a
			// balance of 3000 and a payment of 5000 give -2000, which is stored as 0.
			unPaidBalance = unPaidBalance-amountToUpdate;
			if(unPaidBalance>=0){
				sales.setBalance(unPaidBalance);
			}else{
				sales.setBalance(0L); 
			}
			// The balance event is stamped with the current time, replacing the original sale date
			// and time.
			sales.setSalesDate(new Date());
			sales.setSalesTime(new Date());
			
			sales.setLastEvent("BAL");
			sales.setDormant(false);
			
			UserKeys ukey = UIContext.get().loadCurrentUser();
			UpdateBalanceTransactionOperation updateBalance = new UpdateBalanceTransactionOperation(
			amountToUpdate, 
			ukey, 
			sales, 
			creditor, 
			tracks,
			null, 
			new Date()
						);
			// The updated Sales is returned only when the operation reports success; otherwise
			// null is returned.
			boolean ok = updateBalance.operate();
			if(ok){
				return sales;
			}
			return null;
		}
		
		/**
		 * Builds a posting action with an empty item map, keyed by the record's transactParentID
		 * rather than its transactID, with receipt printing turned off. It returns the action's
		 * final sales reference.
		 */
		private String sellDirectlyToCustomer(Element salesElement, Sales direct, Customer c){
			NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
			Element transactId = salesElement.getChild("transactParentID", namespace);
	    	String transactNo = transactId.getTextTrim();
	    	SalesTransactionPostingAction fastSalesAction = 
	    			new SalesTransactionPostingAction(c, 
	    					new HashMap<Long, SalesPackBean>(), 
	    					transactNo, null, ops);
	    	fastSalesAction.setTransactionCode(transactNo);
	    	fastSalesAction.setDoNotPrintReceipt(true);
	    	getSalesDateTime(salesElement);
			return fastSalesAction.getFinalSalesObjectReference();
			
		}
		/**
		 * Builds the cart from the loaded item views and posts it with the record's combined date
		 * and time, with this object as the listener.
		 */
		private String sellItemsToCustomerNow(String transactNo, Element salesElement, List<ShopItemView> items, Customer c){
			//ASSEMBLE ITEMS INTO CART
			Calendar calendar = Calendar.getInstance();
			try{
				SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, MMM d, ''yy");
				SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a");
				Element salesdate = salesElement.getChild("salesdate", namespace);
				Element salestime = salesElement.getChild("salestime", namespace);
		Date arrivalDateEntry= dateFormat.parse(salesdate.getText());
		Date arrivalTimeEntry = timeFormat.parse(salestime.getText());
	calendar.setTime(arrivalDateEntry);
	Calendar timeCal = Calendar.getInstance();
	timeCal.setTime(arrivalTimeEntry);
	calendar.set(Calendar.HOUR_OF_DAY, timeCal.get(Calendar.HOUR_OF_DAY));
	calendar.set(Calendar.MINUTE, timeCal.get(Calendar.MINUTE));
	calendar.set(Calendar.SECOND, timeCal.get(Calendar.SECOND));

			}catch(ParseException parseException){
				// A parse failure is only logged and the method goes on, since getSalesDateTime
				// below falls back to the current time.
				Global.log(this, parseException);
			}
			Map<Long, SalesPackBean>packMap = new HashMap<Long, SalesPackBean>();
			for (ShopItemView shopItemView : items) {
				// Each item is sold in the quantity given by its view's volume.
				SalesPackBean bean = new SalesPackBean(shopItemView);
				bean.setItem(shopItemView,shopItemView.getVolume());
				CreateOutGoingSalesItemOperation outgoingCall = new CreateOutGoingSalesItemOperation(bean, 
						UIContext.get().loadCurrentUser(), 
						shopItemView, 
						bean.getQuantity(),
						UIContext.get().getTerminalId());
				// The bean returned by the outgoing-item operation replaces the local one before
				// it goes into the cart map.
				bean = outgoingCall.operate();
				// The map is keyed by item id, so two views with the same id leave only the later
				// bean in the cart.
				packMap.put(shopItemView.getItemId(), bean);
			}
			NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
			SalesTransactionPostingAction fastSalesAction = new SalesTransactionPostingAction(c, packMap, transactNo, null, ops);
			fastSalesAction.setTransactionCode(transactNo);
			fastSalesAction.setDoNotPrintReceipt(true);
	    	Date transTime = getSalesDateTime(salesElement);
	    	// Passing this as the listener is what lets onSalesSuccessful report the outcome back
	    	// to computeUpdate.
	    	fastSalesAction.sellItems(transTime, this,new ArrayList<PaymentTrack>(),null);
			return fastSalesAction.getFinalSalesObjectReference();
		}
		
		@Override
		public void onItemTypeRecorded(String data) {
		}
		@Override
		public void onNewItemAdded(Long lastkey, IStockDataProvider provider) {
			// Logs each item code saved during createInventoryOfItem to standard output.
			System.out.println("Imported Item With Code: "+lastkey);
			
		}
		@Override
		public void updateVariantsItems(String barcode,
				List<InternalGroupItems> variantItems, IStockDataProvider provider) {
		}
		
		
		
		/**
		 * Each salespack element gets its own provider, and the provider's last operation tag is
		 * the id of the stored item that is loaded back.
		 */
		private List<ShopItemView> createInventoryOfItem(List<Element> salesPackEle) {
			List<ShopItemView>itemList = new ArrayList<ShopItemView>();
			for (Element elem : salesPackEle) {
				HarmonyOneDataImportShopItemProvider itemProvider=new HarmonyOneDataImportShopItemProvider(namespace,elem);
				SaveItemsIntoStoreAction saveAction = new SaveItemsIntoStoreAction(true,itemProvider);
				// No data input listener is attached to the save action.
				saveAction.setDataInputListener(null);
				NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
				saveAction.performAction(ops);
				// A null tag means the save stored nothing for this element, so it is skipped
				// without a message.
				if(itemProvider.getLastOperationTag()==null){
					continue;
				}
				Long lastOperationTag = itemProvider.getLastOperationTag();
				setMessage("Completed With Temp Item : "+lastOperationTag);
				
				LoadShopItemViewByItemIdOperation loadOperation = new LoadShopItemViewByItemIdOperation(lastOperationTag);
					ShopItemView shopItem = loadOperation.operate();
					// Items whose view cannot be loaded are dropped without notice.
					if(shopItem!=null){
						itemList.add(shopItem);
		}
	}
			return itemList;
		}
		
		/**
		 * Returns a newly registered customer when no stored customer has the mobile text,
		 * otherwise the first stored match. A missing child tag or any other error is printed and
		 * null is returned.
		 */
		private Customer createOrLoadCustomerData(Element customerTag){
			Customer customer = new Customer();
			try {
				Element customerName = customerTag.getChild("name", namespace);
				customer.setCustomerName(customerName.getText());
				Element address = customerTag.getChild("address", namespace);
				customer.setContactAddress(address.getText());
				Element mobile = customerTag.getChild("mobile", namespace);
				customer.setMobilePhone(mobile.getText());

				//Birth Month and Day
				Element birthMonthEle = customerTag.getChild("birthmonth", namespace);
				Element birthDateEle = customerTag.getChild("birthdate", namespace);
				String birthMonthIndex = birthMonthEle.getTextTrim();
				String birthdateIndex = birthDateEle.getTextTrim();
				
				int birthMonth = 0;
				int birthDate = 0; 
				// Both values stay 0 if the month does not parse. If only the day fails, the
				// parsed month is kept and the day stays 0.
				try{
					birthMonth = Integer.parseInt(birthMonthIndex);
					birthDate = Integer.parseInt(birthdateIndex);
				}catch (NumberFormatException e) {
				}
				
				// The count is made on the raw mobile text, before it is normalised below.
				int existingCount = (new CountCustomerWithMobileNumberOperation(customer.getMobilePhone()).operate()).intValue();
				Global.log(this, "Counted Existing Customers With Mobile: "+existingCount);
				
				if(existingCount==0){
					String maritalStatus="";
					String gender = "";
					String salutation = "";
					String contactName = customerName.getText();
					// Splitting on single whitespace characters means "Ada  Obi" with two spaces
					// gives three parts, so only names with exactly two parts get a first and last
					// name.
					String [] names = contactName.split("\\p{Space}");

					customer.setContactUID(UUID.randomUUID().toString());
					customer.setSalutation(salutation);
					customer.setGender(gender);
					customer.setMaritalStatus(maritalStatus);
					contactName = CommonDataUtils.capitalize2(contactName);
					customer.setCustomerName(contactName);
					if(names.length==2){
						String firstname = CommonDataUtils.capitalize2(names[0]);
						String lastname = CommonDataUtils.capitalize2(names[1]);
						customer.setFirstname(firstname);
						customer.setLastname(lastname);
					}else{
						customer.setFirstname(contactName);
					}

					customer.setContactAddress("");
					customer.setEmailAddress("");
					// Numbers found in the mobile text are joined with commas and the trailing
					// comma is removed; for example, two numbers 0803 and 0805 become "0803,0805".
					List<String> gsmList = CommonDataUtils.filterGsmFromDump(mobile.getText());
					StringBuilder numbers = new StringBuilder();
					for (String string : gsmList) {
						numbers.append(string).append(",");
					}
					if(numbers.length()>1){
						numbers.deleteCharAt(numbers.length()-1);
					}
					String mobileNo = numbers.toString().replaceAll("\\p{Space}", "");
					customer.setMobilePhone(mobileNo);//Comma Delimited Phones

					customer.setRegisterDate(new Date());
					customer.setBirthDate(birthDate);
					customer.setBirthMonth(birthMonth);
					customer.setWeddingDateIndex(1);
					customer.setWeddingMonthIndex(0);
					customer.setOccupation("Unknown");
					customer.setGender("");
					String custTemp = mobileNo;
					if(custTemp.isEmpty()){
						custTemp=CommonRandomNoUtils.generateKey(11);
					}else if(custTemp.length()>11){
						custTemp= custTemp.substring(0,11);
					}
					// The customer reference comes from UIContext, independent of the phone
					// number.
					String custCode = UIContext.get().createCustomerRef(); 
					customer.setReferenceNo(custCode);
					UserKeys staff = UIContext.get().loadCurrentUser();
					CreateNewCustomerOperation addOperation = new CreateNewCustomerOperation(customer, staff);

					Boolean added =addOperation.operate();
					// If the insert fails, control falls through to the lookup below, which then
					// searches by the normalised phone string.
					if(added){
						return customer;
					}
				}
				//Else check List Method
				List<Customer> clist = new LoadCustomerByMobilePhoneOperation.ListCustomersWithMobileOperation(customer.getMobilePhone()).operate();
				// With no match, the unsaved customer object built above is returned.
				if(clist.isEmpty()){
					return customer;
				}
				return clist.get(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		return null;	
		}
		private List<Element> buildElements(){
			// The three features below stop the parser from fetching external entities or DTDs
			// named in the import file.
			SAXBuilder builder = new SAXBuilder();
			// Do not resolve external entities or DTDs from the import file
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			try {
				document = builder.build(xmlOut);
				root = document.getRootElement();			
				namespace = root.getNamespace("http://xml.daldevex.org/schema/webshunt");
				// Only direct children of the root named sales are returned, in document order.
				return root.getChildren("sales",namespace);
			} catch (JDOMException jdomEx) {
				Global.log(this, jdomEx);
			}
			catch (IOException ioEx) {
				Global.log(this, ioEx);
			}
			// Parse and IO errors are logged and produce an empty list, which computeUpdate
			// reports as a failed import.
			return new ArrayList<Element>();
		}

		@Override
		public void onSalesSuccessful(
				TransactionType method,
				PostSalesOuput output,String cartNumber, 
				Date operatedAt, Long arrivalDate) {
			// Holds the posting outcome for the record being processed, which computeUpdate checks
			// after sellItemsToCustomerNow returns.
			itemSalesPosted = output.getSuccess();
		}
		@Override
		public ImageIcon getIcon() {
			return ImageResources.get().findImageIcon("database32.png");
		}
		
	}
