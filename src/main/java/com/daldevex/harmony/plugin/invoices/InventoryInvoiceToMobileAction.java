/*
 * Sends a customer invoice to one or more phone numbers through the Harmony web service, as a
 * mobile web page that carries an order form. The invoice comes from the constructor or, if none
 * was given, from the object selected in a table context manager. Its items come from a given
 * table model or are rebuilt from the invoice's data string. performAction settles the invoice,
 * items and numbers, then runs an activity plug. The plug builds the content with publishToMobile
 * and publishes it; on success it stores the returned form id on the invoice and saves the
 * invoice.
 */
package com.daldevex.harmony.plugin.invoices;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.ChoiceLists;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleTextAreaInputField;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByItemIdOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.spikeservice.cloud.publish.MobileWebContent;
import com.daldevex.spikeservice.cloud.publish.forms.MobileForm;
import com.daldevex.spikeservice.cloud.publish.forms.MobileFormElement;
import com.daldevex.spikeservice.cloud.publish.forms.MobileFormType;
import com.daldevex.spikeservice.cloud.publish.forms.SeparatorElement;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;

public class InventoryInvoiceToMobileAction extends HAExtendedUIPluginAction{
	
	/**
	 * Set by a constructor or filled in later from the manager in performAction.
	 */
	private CustomerInvoice invoice;
	
	/**
	 * Raw phone-number text; it may hold several numbers, which the plug counts with
	 * filterGsmFromDump.
	 */
	private String numbers;
	
	/**
	 * Item table for the form. It is built from the invoice data when not passed in, and must be
	 * set before publishToMobile runs.
	 */
	private GenericInventoryTableModel tmodel;
	
	private DefaultHATableContextManager manager;
	
	

	public InventoryInvoiceToMobileAction(CustomerInvoice invoice,
			String numbers, GenericInventoryTableModel tmodel) {
		super(L.say("Invoice To Mobile", ""), "mobile16.png");
		this.invoice = invoice;
		this.numbers = numbers;
		this.tmodel = tmodel;
	}
	
	public InventoryInvoiceToMobileAction(CustomerInvoice invoice,
			String numbers) {
		super(L.say("Invoice To Mobile", ""), "mobile16.png");
		this.invoice = invoice;
		this.numbers = numbers;
	}
	
	public InventoryInvoiceToMobileAction(
			DefaultHATableContextManager manager) {
		super(L.say("Invoice To Mobile", ""), "mobile16.png");
		this.manager = manager;
	}
	
	
	/**
	 * Rebuilds the item list from the invoice data string, which is parsed into a map from item id
	 * to a "volume,unit price" pair. For example, an entry 12 -> "3,1500" loads the view for item
	 * 12 and sets volume 3.0 and unit price 1500. A non-numeric id, volume or price throws
	 * NumberFormatException, and a value without a comma throws ArrayIndexOutOfBoundsException.
	 */
	private GenericInventoryTableModel createTable(CustomerInvoice iv){
		String dataLine = iv.getInvoiceData();
		List<String> inventoryKeys = new ArrayList<String>();
		Map<String,String> madexKeys = MadexParserUtils.stringToHashTable(dataLine);
		inventoryKeys.addAll(madexKeys.keySet());
		List<ShopItemView> list = new ArrayList<ShopItemView>();
		for(final String string : inventoryKeys){
			Long keyId = Long.parseLong(string);
			String exprs = madexKeys.get(string);
			String [] bits  = exprs.split(","); // volume,unit price
			Double volume = Double.valueOf(bits[0]);
			Long price = Long.parseLong(bits[1]);
			
			ShopItemView item = new LoadShopItemViewByItemIdOperation(keyId).operate();
			item.setUnitPrice(price);
			item.setInvoiceVolume(volume);
			list.add(item);
			
		}
		
		return new GenericInventoryTableModel(list);
	}

	@Override
	public void performAction(final NiceDialogInteractionManager ops) {
		// The manager's current object supplies the invoice only when none was given; it must be a
		// CustomerInvoice or the cast fails.
		if(invoice==null && manager!=null){
			this.invoice = (CustomerInvoice)manager.getPresentObject();
		}
		
		if(invoice==null){		
			ops.notifyBeforeClosing(L.say("No Invoice Seleceted", ""));
			return;
		}
		
		if(tmodel==null)
			tmodel = createTable(invoice);
			
		Customer c = invoice.getCustomer();
		
		// If the invoice has a customer, their mobile phone replaces any numbers passed to the
		// constructor.
		if(c!=null){
			this.numbers = c.getMobilePhone();
		}
		
		if (numbers == null || numbers.isEmpty()) {
			SimpleTextAreaInputField numInput = new SimpleTextAreaInputField();
			numInput.setQuestion(L.say("Please Provide Mobile No(s) to Broadcast Invoice To",""));
			
			// A null answer means the prompt was cancelled, so nothing is sent; an empty string is
			// not checked again.
			this.numbers = (String)ops.takeInputBeforeContinue(numInput, 400, 250);
			
			if(numbers==null)return;
		}
		
		// The plug is keyed by the invoice tag; computeUpdate does the sending once ops runs it.
		AbstractSpikeActivityPlug abs = new AbstractSpikeActivityPlug(invoice.getInvoiceTag()) {
			
			@Override
			public void computeUpdate(SpikeActivityPlugExecutorModel tableModel,final int row, final int col) throws Exception {
				
				setStarted(true);
				
				setMessage("Moving Invoice To "
						+ CommonDataUtils.filterGsmFromDump(numbers).size()
						+ " Customer Mobile(s)...");
				
				HarmonyWebService service = UIContext.get()
						.getHarmonyService();
				
				// The content is built here, inside the plug, so the item list is read when the
				// plug runs.
				MobileWebContent content = publishToMobile();			
				
				Global.log(this, content);

				SpikeResponseMap response = service
						.publishMobileContent(content, numbers);
				
				Global.log(this, response);
				
				// On success the returned form id becomes the invoice's mobile feedback tag and
				// the invoice is saved; on failure only the cell and the message change.
				if (response.getBoolStatus()) {
					setMessage("Message Has Been Sent...");		
					
					tableModel.fireTableCellUpdated(row, col);
					

					String dform = response.getDFormId();
					invoice.setMobileFeedbackTag(dform);
					
					new DefaultUpdateDataOperation(invoice).operate();

				} else {
					tableModel.fireTableCellUpdated(row, col);
					setMessage("Invoice Could Not Be Sent");
				}
				
				
				pausePlugSignal(10);
				
				// Completion is flagged after the pause whether or not the sending succeeded.
				setComplete(true);

			}
			
			@Override
			public ImageIcon getIcon() {
				return new ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile_receipt32.png"));
			}
		};
		
		ops.runProcessAndClose(abs);
	}
	
	/**
	 * Builds the page: the heading and publisher come from the store name, then a fixed summary
	 * and body. The form has one section per item, followed by the item count, a delivery address
	 * box and a state choice, and it is tied to the store's Spike license id.
	 */
	private MobileWebContent publishToMobile(){
		MobileWebContent content = new MobileWebContent();	

		content.setContentDate(new Date());
		content.setSmsAlertTitle("mInvoice");
		
		String company = UIContext.get().getStoreName();
		content.setContentHeading(company + " " + "Invoice List");

		content.setAutoSummarize(false);
		content.setPictureCaption("");
		
		content.setPublisherName(company);

		content.setContentSummary("An Invoice Has Been Sent To You Containing Products You Can Order Now. Bookmark the link in your browser");

		content.setContentBody("<p>This is a list of some of our products. To Place your order, fill the form below" + "<br/></p>");

		
		
		List<String> yesNo = new ArrayList<String>();
		yesNo.add("Order");
		yesNo.add("Ignore");
		
		
		MobileForm mform = new MobileForm();
		mform.setSubmitButtonInfo("Submit Order Now");
		
		List<ShopItemView> items = tmodel.getCurrentItemList();
		int cindex = 0;
		for(ShopItemView view : items){
			// The offered quantity comes from the invoice volume, or from the item's volume when
			// the invoice volume is 0.
			double q = view.getInvoiceVolume();
			if(q==0){
				q = view.getVolume();
			}
			
			ShopItem si = view.loadItemObject();
			
			List<String> qtyList = new ArrayList<String>();
			// Choices run from 1 up to the whole part of q; a q of 2.5 gives 1 and 2, and a q
			// below 1 gives no choices.
			for(int i=1;i<=q;i++){
				qtyList.add(i+"");
			}
			
			// Element ids carry the item's position: item 0 gets l0, a0, price0, b0 and c0, and
			// item 1 gets l1, a1 and so on, which keeps answers for different items apart.
			MobileFormElement i1 = new MobileFormElement("l"+cindex,view.getItemDescription(), ""+view.getItemId(), MobileFormType.LABEL);
			MobileFormElement i2 = new MobileFormElement("a"+cindex,"",""+view.getItemId(), MobileFormType.HIDDEN);
						
			MobileFormElement pic1 = new MobileFormElement("apic1", "Picture #1", si.getPictureFileLink(), si.getItemDescription());
			MobileFormElement pic2 = new MobileFormElement("apic2", "Picture #2", si.getPictureFileLink2(), si.getItemDescription());
			MobileFormElement pic3 = new MobileFormElement("apic3", "Picture #3", si.getPictureFileLink3(), si.getItemDescription());			
			
			MobileFormElement price = new MobileFormElement("price"+cindex,"Unit Price "+CommonMathsUtil.formatToViewable( view.getUnitPrice()), ""+view.getItemId(), MobileFormType.LABEL);
			MobileFormElement yesNoCombo = new MobileFormElement("b"+cindex, "Will You Like To Order the above Item Now", yesNo);
			MobileFormElement qtyCom = new MobileFormElement("c"+cindex, "Quantity To Deliver", qtyList);
			
			mform.addElement(i1);
			mform.addElement(i2);
			mform.addElement(pic1);
			mform.addElement(pic2);
			mform.addElement(pic3);
			mform.addElement(price);
			mform.addElement(yesNoCombo);
			mform.addElement(qtyCom);
			
			mform.addElement(new SeparatorElement(""));
			
			cindex++;
		}
		
		MobileFormElement addy = new MobileFormElement('e', "Delivery Address", MobileFormType.TEXTAREA);
		
		List<String> states = ChoiceLists.getStateList2();
		
		MobileFormElement statesCom = new MobileFormElement("state", "Delivery State", states);
		
		MobileFormElement count = new MobileFormElement("count", "Total Items: "+items.size(), ""+items.size(), MobileFormType.LABEL);
		mform.addElement(count);
		mform.addElement(addy);
		mform.addElement(statesCom);
		
		
		mform.setFailureMessage("Unable to Place Your Order. Please Click Back and Try Again");
		mform.setSuccessMessage("Thank You. Your Order Has Been Placed Successfully. Our Sales Unit will get back to you shortly through your provided line");
		mform.setFormHint("Please Fill the Form Below To Respond");
		mform.setFormTitle("Mobile Product Ordering Form");
		
		mform.setUserAccountId(UIContext.get().getSpikeLicenseId());
		
		content.addFormElement(mform);		
			
		content.setProductAdFooter("Generated By Store Harmony Mobile Invoicing System");		
		
		return content;

	}

}
