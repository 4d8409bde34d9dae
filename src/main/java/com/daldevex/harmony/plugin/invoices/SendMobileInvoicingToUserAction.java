/*
 * Lets a user pick a staff member and confirm, then publishes the inventory model's current items
 * to that staff's mobile number as a fillable invoice form, with the publishing done inside a
 * background plug. performAction sets the staff and itemView fields first. The plug's
 * computeUpdate later calls publishToMobile, which reads both fields, so publishToMobile depends
 * on performAction having set them. On a successful publish, the form id returned by the service
 * is saved on the staff record.
 */
package com.daldevex.harmony.plugin.invoices;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.ChoiceLists;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.ListUserKeysOperation;
import com.daldevex.spikeservice.cloud.publish.MobileWebContent;
import com.daldevex.spikeservice.cloud.publish.forms.HiddenElement;
import com.daldevex.spikeservice.cloud.publish.forms.MobileForm;
import com.daldevex.spikeservice.cloud.publish.forms.MobileFormElement;
import com.daldevex.spikeservice.cloud.publish.forms.MobileFormType;
import com.daldevex.spikeservice.cloud.publish.forms.SeparatorElement;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;

/**
 * Publishes the current inventory items as a mobile invoice form to a chosen staff's phone
 */
@SuppressWarnings("serial")
public class SendMobileInvoicingToUserAction extends HAExtendedUIPluginAction {

	/**
	 * Staff picked in performAction and read later by the plug and by publishToMobile; it is
	 * replaced each time the action runs.
	 */
	private UserKeys staff;
	
	private GenericInventoryTableModel model;
	
	/**
	 * Snapshot of the model's item list, taken after the staff is chosen; its size is shown in the
	 * confirmation and each entry becomes one block of form elements.
	 */
	private List<ShopItemView> itemView;
	
	public SendMobileInvoicingToUserAction(GenericInventoryTableModel model){
		super(L.say("Send Mobile Invoice", ""), "invoicefile32.png");
		this.model=model;
	}
	
	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void performAction(final NiceDialogInteractionManager ops) {
		// Every user key returned by the list operation becomes a choice in the list panel.
		List<UserKeys> userList = new ListUserKeysOperation().operate();
		SimpleJListChoiceInputPanel jlistdate = new SimpleJListChoiceInputPanel();
		jlistdate.setQuestion(L.say("Please Choose The Staff You Want To Query Their Inventory Input", ""));
		jlistdate.setModels(userList);
		staff = (UserKeys) ops.takeInputBeforeContinue(jlistdate,630, 400);
		// Stops when no staff comes back or the staff has no GSM number, since that number is the
		// destination passed to publishMobileContent.
		if(staff==null||staff.getGsmNumber()==null||staff.getGsmNumber().isEmpty()){
			ops.notifyBeforeClosing(L.say("Unable To Create a Mobile Invoice Point, Staff Mobile Not Provided", ""));
			return;
		}
		itemView = model.getCurrentItemList();
		
		//SEEK USER'S APPROVAL
	   boolean ok = ops.askBeforeContinue(
				L.say("Are You Sure You Want To Send #1 Items To The Mobile Point: #2", itemView.size(), staff.getGsmNumber()), 
				L.say("Yes", ""),
				L.say("No, Cancel", ""));
	   
	   // Declining ends the action before any plug is created or run.
	   if(!ok) return;
	   
	   // The staff id is passed to the plug; nothing in computeUpdate runs until
	   // runProcessAndClose starts the process.
	   AbstractSpikeActivityPlug abs = new AbstractSpikeActivityPlug(staff.getStaffId()){
		@Override
		public void computeUpdate(SpikeActivityPlugExecutorModel tableModel, int row, int col) throws Exception {
			setStarted(true);
			setMessage("Moving Selected Inventory Items To "+staff.getFullname()+" Staff Mobile(s)...");
			HarmonyWebService service = UIContext.get().getHarmonyService();
			MobileWebContent content = publishToMobile();
			Global.log(this, content);
			SpikeResponseMap response=service.publishMobileContent(content, staff.getGsmNumber());
			Global.log(this, response);
			// Only a true status leads to saving the form id; on failure the staff record is left
			// unchanged.
			if(response.getBoolStatus()){
				setMessage("Mobile Invoice Tool Has Been Sent To Staff Phone...");
				// Fires the cell update so the plug table redraws with the new message.
				tableModel.fireTableCellUpdated(row, col);
				//PERSIST FORM ID ON THE STAFF RECORD
		    		String dform  = response.getDFormId();
		    		// Storing the returned form id and writing the staff record links that staff
		    		// to the published form.
		    		staff.setMobilePOSId(dform);
		    		new DefaultUpdateDataOperation(staff).operate();
			}else{
				tableModel.fireTableCellUpdated(row, col);
				setMessage("Mobile Invoice Tool Could Not Be Sent");
			}
			pausePlugSignal(10);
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
	 * Builds the content in three parts: header text from the store name, one group of six
	 * elements per item, then the customer, password, invoice number, address and state fields.
	 */
	private MobileWebContent publishToMobile(){
		MobileWebContent content = new MobileWebContent();
		content.setContentDate(new Date());
		content.setSmsAlertTitle("mInvoice");
		String company= UIContext.get().getStoreName();
		content.setContentHeading(company+" Mobile Invoice Form");
		content.setAutoSummarize(false);
		content.setPictureCaption("");
		content.setPublisherName(company); 
		content.setContentSummary("You Have Received A Mobile Invoice Form. Bookmark the link for later use");
		content.setContentBody("<p>To Create An Invoice, Provide The Details Below And Post To Send To Remote Office<br/></p>");
		
		// The form identifier joins the shop id and the staff's numeric id with no separator, e.g.
		// shop id "S1" and id 42 give "S142".
		String globalShopId=UIContext.get().getLicense().getShopId();
		String userIdStr= globalShopId+String.valueOf(staff.getId());
		
		content.setFormIdentifierId(userIdStr);
		List<String> yesNo = new ArrayList<String>();
		yesNo.add("Select");
		yesNo.add("Ignore");
		MobileForm mform = new MobileForm();
		mform.setSubmitButtonInfo("Post Invoice Now");
		
		int cindex=0;
		for(ShopItemView view:itemView){
				// Uses the invoice volume when it is set and falls back to the item's volume only
				// when it is exactly zero; q then caps the quantity choices.
				double q = view.getInvoiceVolume();
				if(q==0) 
					q = view.getVolume();
				// The full item object is loaded only for its picture link and description.
				ShopItem si = view.loadItemObject();
				List<String> qtyList = new ArrayList<String>();
				// Choices run "0" up to floor(q). For example, q=3 gives 0,1,2,3 and q=2.5
				// gives 0,1,2. A q below zero gives an empty list.
				for(int i=0;i<=q;i++){
					qtyList.add(String.valueOf(i+""));
				}
				
				// Element ids carry the item id as a suffix, so a submitted value under
				// "qtyToAdd_" plus that id can be matched back to its item.
				HiddenElement itemId = new HiddenElement("itemName_"+view.getItemId(), view.getItemId()+"");
				MobileFormElement i1 = new MobileFormElement("itemName_"+view.getItemId(), "", 
						view.getItemDescription()+" | Code: "+view.getBarcode(), MobileFormType.LABEL);
				MobileFormElement pic1 = new MobileFormElement("itemPic_"+view.getItemId(), "Picture #1", 
						si.getPictureFileLink(), si.getItemDescription());
				MobileFormElement price = new MobileFormElement("itemPrice_"+view.getItemId(),"Unit Price ", 
						CommonMathsUtil.formatToOrdinaryViewable(view.getUnitPrice()), MobileFormType.TEXT);
				
				MobileFormElement qtyCom = new MobileFormElement("qtyToAdd_"+view.getItemId(), "Quantity To Add", qtyList);
				// Each item's elements are added in a fixed order ending with a separator, which
				// divides one item's block from the next.
				mform.addElement(itemId);
				mform.addElement(i1);
				mform.addElement(pic1);
				mform.addElement(price);
				mform.addElement(qtyCom);
				mform.addElement(new SeparatorElement(""));
				cindex++;
		}
		MobileFormElement cmobile = new MobileFormElement('m', "Customer Mobile", MobileFormType.TEXT);
		MobileFormElement addy = new MobileFormElement('e', "Delivery Address", MobileFormType.TEXTAREA);
		List<String> states = ChoiceLists.getStateList2();
		MobileFormElement statesCom = new  MobileFormElement("state", "Delivery State", states);
		MobileFormElement pas = new MobileFormElement('p', "Your Office Password", MobileFormType.PASSWORD);
		
		MobileFormElement formId = new MobileFormElement("formId", "Invoice No", MobileFormType.TEXT);
		
		//ADD TO FORM
		mform.addElement(cmobile);
		mform.addElement(pas);
		mform.addElement(new SeparatorElement(""));
		mform.addElement(formId);
		mform.addElement(addy);
		mform.addElement(statesCom);
		mform.setFailureMessage("Could Not Connect To Harmony Enterprise Server. Please Choose Back Button And Try Again");
		mform.setSuccessMessage("The Invoice Request Has Been Sent Successfuly. Customer Can Await SMS To Get Payment Details Confirmation");
		mform.setFormHint("Please Fill the Form Below To Respond");
		mform.setFormTitle("Mobile Invoice Form");
		// The form is tied to the licensed account id taken from the UI context.
		mform.setUserAccountId(UIContext.get().getSpikeLicenseId());
		content.addFormElement(mform);
		content.setProductAdFooter("Generated By Store Harmony Mobile Invoicing System");
		return content;
	}
	
}
