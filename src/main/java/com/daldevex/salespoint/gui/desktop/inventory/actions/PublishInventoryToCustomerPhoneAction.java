/*
 * Sends the current inventory list as a price table to customers' mobile phones. The model's
 * current items are copied into a private read-only table model, and the user is asked for a
 * message to accompany the list. A multi-select customer address book follows. The selected
 * customers' mobile numbers are joined with commas and set on a publish plug built from the table
 * model and license, and that plug is run through the dialog manager. A null message stops before
 * the address book is shown, and an empty selection publishes nothing.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.customer.various.CustomerAddressBookTableRenderingConfigurer;
import com.daldevex.harmony.spike.mobileweb.MobileTableReportPublishPlug;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleTextAreaInputField;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHarmonyRenderingConfigurableTable;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.customer.ListCustomerOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PublishInventoryToCustomerPhoneAction extends HAExtendedUIPluginAction{
	
	private GenericInventoryTableModel model;
	
	
	public PublishInventoryToCustomerPhoneAction(GenericInventoryTableModel model) {
		super(L.say("Publish Item Price List To Customers...", ""), "backtomobile32.png");
		 this.model =model;
	}


	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		//produce table model
		CustmerStockInfoModel infoModel  = new CustmerStockInfoModel(model.getCurrentItemList());
		//answer additional questions
		SimpleTextAreaInputField textarea = new SimpleTextAreaInputField();
		textarea.setQuestion(L.say("Provide A Message To Accompany This List", ""));
		String message  = (String) ops.takeInputBeforeContinue(textarea, 400,260);
		if(message!=null){
			// The summary is set before the plug is built from infoModel, so the plug sees the
			// message.
			infoModel.setTableSummary(message);
			MobileTableReportPublishPlug pubTable = new MobileTableReportPublishPlug(infoModel, UIContext.get().getLicense());
			
			//enter details
			DefaultHarmonyRenderingConfigurableTable addressbook = new DefaultHarmonyRenderingConfigurableTable();
			CustomerAddressBookTableRenderingConfigurer custConfigurer = new CustomerAddressBookTableRenderingConfigurer( (AbstractReadListOperation) new ListCustomerOperation());
			// Details stay closed and several customers can be picked, so the address book works
			// purely as a chooser.
			custConfigurer.setDontOpenDetails(true);
			custConfigurer.setMultipleSelectionMode(true);
			custConfigurer.setEnclosingParent(addressbook);
			custConfigurer.setContactHeaderInfo(L.say("Select The Customers You Want To Send This Details", ""));
			addressbook.configureTable(custConfigurer);
			// The dialog's return value is ignored; the chosen customers are read from the
			// configurer afterwards.
			ops.takeInputBeforeContinue(addressbook, 420, 700);
			
			List<Customer> cs = custConfigurer.getSelectionList();
			
			if(!cs.isEmpty()){
				StringBuilder numbuf = new StringBuilder();
				for (Iterator iterator = cs.iterator(); iterator.hasNext();) {
					Customer customer = (Customer) iterator.next();
					
					// A comma is added only before the second and later numbers, so two customers
					// with 0801 and 0802 give "0801,0802".
					if(numbuf.length()>0){
						numbuf.append(",");
					}
					numbuf.append(customer.getMobilePhone());
					
				}
				pubTable.setOtherMobiles(numbuf.toString());
				
				
				
				// The plug runs only when at least one customer was selected.
				ops.runProcessAndClose(pubTable);
				
				}
		}
		
		
		
	}
	
	
	
	/**
	 * Read-only table with four string columns: a 1-based serial number, the description, the
	 * formatted unit price and the barcode. It also supplies the report title and summary for
	 * publishing.
	 */
	private static final  class CustmerStockInfoModel extends ContextTableModel{
		
		private List<ShopItemView> itemViewList = new ArrayList<ShopItemView>();
		private String tableSummary;
		
		
		
		public CustmerStockInfoModel(List<ShopItemView> itemViews) {
			itemViewList.addAll(itemViews);
		}
		
		
		public String getTableSummary() {
			return tableSummary;
		}
		
		
		public void setTableSummary(String tableSUmmary) {
			this.tableSummary = tableSUmmary;
		}
		
		
		@Override
		public int getRowCount() {
			return itemViewList.size();
		}

		@Override
		public int getColumnCount() {
			return 4;
		}

		@Override
		public Object getValueAt(int row, int column) {
			ShopItemView view = itemViewList.get(row);
			switch (column) {
			// Serial numbers are 1-based, so row 0 shows "1".
			case 0: return String.valueOf(row+1);				
			case 1: return view.getItemDescription();
			// Shows the view's unit price formatted for display.
			case 2:  return CommonMathsUtil.formatToViewable(view.getUnitPrice());
			case 3:  return view.getBarcode();
			default:
			}
			
			// Any column index outside 0 to 3 reads as an empty string.
			return "";
		}
		
		@Override
		public Class getColumnClass(int column) {			
			return String.class;
		}
		
		
		@Override
		public String getColumnName(int column) {
			switch (column) {
			case 0: return "S/N";				
			case 1: return "Item Details";
			case 2: return "Cost";
			case 3: return "Track Code";
			default:
			}
			
			
			
			
			return "";
		}
		
		
		@Override
		public boolean isCellEditable(int row, int column) {			
			return false;
		}
		
		
		@Override
		public String getReportTitle() {
			return L.say("List of Items From #1 and prices", UIContext.get().getStoreName());
		}
		
		
		@Override
		public String getTableReportSummary() {			
			// The summary places the user's message first, followed by the same title text that
			// getReportTitle returns.
			return  this.tableSummary+". "+L.say("List of Items From #1 and prices", UIContext.get().getStoreName());
		}
		
	}

}
