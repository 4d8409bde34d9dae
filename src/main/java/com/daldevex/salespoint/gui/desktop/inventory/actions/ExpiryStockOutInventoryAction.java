/*
 * Runs the expired-stock write-off from the inventory screen. It loads the expired items, shows
 * them in an editable grid panel, and on confirmation reduces stock through a StockReducer wrapped
 * in a StockReductionOperation. Afterwards it can print a thermal slip and export the reduced
 * items to an Excel sheet, to an XML "storeharmony" document, or to both. It then starts an
 * inventory sync event and refreshes the caller's table model. The XML export has a root node
 * carrying store and transfer attributes, plus one "item" child for each item with a nonzero
 * invoice volume. Three nested combo-box models list fixed sets of AuditTypes.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.data.madex.MadexKeyMixer;
import com.daldevex.data.operations.Global;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.basic.DownloadAsExcelAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.devices.printers.ThermalReceiptPrinting;
import com.daldevex.harmony.processplugs.datasync.InventorySyncManagerCustomListPlug;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.HardwareSettings;
import com.daldevex.salespoint.HAXMLNode;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.audit.ExpireCorrectionStockOutTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.audit.StockReducer;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.StockOutExpiredViewInventoryModelEngine;
import com.daldevex.salespoint.inventory.StockReductionOperation;
import com.daldevex.salespoint.operations.inventory.ListAllExpiredItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;

public class ExpiryStockOutInventoryAction extends HAExtendedUIPluginAction {

	private GenericInventoryTableModel model;
	/**
	 * When true, the grid starts with each item's invoice volume set equal to its remaining stock,
	 * and the "#1" slot in the action label is filled with "All" instead of an empty string.
	 */
	private final boolean allUnits;

	public ExpiryStockOutInventoryAction(GenericInventoryTableModel model,
			boolean allUnits) {
		super(L.say("Manage Expired Inventory #1...", new String[] { allUnits ? "All" : "" }), model);
		this.model = model;
		this.allUnits = allUnits;
		this.setLongRunningProcess(true);
	}

	@Override
	public String getIconRes() {
		return "audit24.png";
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		
		
		// list all expired items
		List<ShopItemView> xitems = new ListAllExpiredItemOperation()
				.operate();

		
		ExpireCorrectionStockOutTablePanel updateGrid = new ExpireCorrectionStockOutTablePanel();

		// The grid gets its own model built from the expired items, with the expired stock-out
		// engine. The caller's model is only refreshed at the end.
		GenericInventoryTableModel imodel = new GenericInventoryTableModel(
				xitems);

		imodel.setInventoryModelEngine(new StockOutExpiredViewInventoryModelEngine());

		if (allUnits) {
			imodel.setInvoiceEqualsRemain();
			
		}
		updateGrid.setModels(imodel);

		// Blocks while the panel is shown in a 1200 by 700 dialog. A null result sends control to
		// the else branch, which refreshes the table and reduces nothing.
		List<ShopItemView> updatedItems = (List<ShopItemView>) ops
				.takeInputBeforeContinue(updateGrid, 1200, 700);

		if (updatedItems != null) {
			String remarks = updateGrid.getRemarks();
			Date date = updateGrid.getDateOfStockOut();

			String stockoutTransactCode = updateGrid.getTransactionNo();

			AuditTypes exitType = updateGrid.getStockOutType();

			
			
			// The reducer takes the exit type, date and remarks chosen in the panel, together with
			// the edited item list returned by the dialog.
			StockReducer reducer = new StockReducer(exitType,
					remarks, updatedItems, date);
			

			// Two users are recorded: uk is the officer who signed in on the panel, and approved
			// is the user who ran this action.
			UserKeys uk = updateGrid.getOfficerSignin(),approved = getActionExecutedBy();
			Supplier sup = updateGrid.getStockOutSupplier();
			
			StockReductionOperation reduceOperation = new StockReductionOperation(
					uk, reducer, stockoutTransactCode, date,
					approved,sup);
			// The result gates only the printing. The exports, the sync event and the refresh
			// below run whether or not the reduction succeeded.
			boolean ok = reduceOperation.operate();

			if (ok && updateGrid.isPrintDoc()) {

				HardwareSettings hsettings = HASettingsRegistry
						.getHardwareSetting();
				String defPrinter = hsettings.getDefaultReceiptPrinterName();
				
				// Sends a stock-out slip for the reduced items to the default receipt printer set
				// in the hardware settings.
				ThermalReceiptPrinting.test(defPrinter,new ThermalReceiptPrinting(new StockOutInvoiceThermalPrint(uk, date,stockoutTransactCode,updatedItems)));
				
			}
			

			// Key "1" selects the Excel export and key "2" selects the XML export. Both can be
			// chosen, and they run in that order.
			Map<String, Boolean> checkMap = updateGrid.getBooleanMap();
			Boolean useExcelDisc = checkMap.get("1"), useHarmonyDisc = checkMap.get("2");
			
			if(useExcelDisc){
				
				// The extension is added to the chosen name, so "stock" becomes "stock.xls".
				File dataFileName = ops.askForFilename(".xls");

				File exceldataFileName = new File(
						dataFileName.getAbsolutePath() + ".xls");
				
				saveToExcel(exceldataFileName, updatedItems, ops, stockoutTransactCode);
				
			}
			
			
			
			if(useHarmonyDisc){

				File dataFileName = ops.askForFilename(".shml");

				File exceldataFileName = new File(
						dataFileName.getAbsolutePath() + ".shml");
				
				
				saveToStore(dataFileName, updatedItems, ops, stockoutTransactCode);
				
			}
			
			
			
			// The sync event receives the same edited list that was reduced and exported.
			UIContext.get().startEvent(
					new InventorySyncManagerCustomListPlug(updatedItems));
			Global.log(this, "Out: " + ok);

			model.fireTableDataChanged();
		} else {

			model.fireTableDataChanged();

		}

	}
	

	/**
	 * Serializes the node from getDelegateDataInHarmonyFormat to XML text and writes its bytes in
	 * the platform default charset through ops.saveData. The result is whatever saveData returns.
	 */
	public Boolean saveToStore(File f, List<ShopItemView> items, NiceDialogInteractionManager ops,String transactionNo){
		//For harmony format
		String delegateOutputStr = getDelegateDataInHarmonyFormat(items, ops,transactionNo)
				.xmlOut();

		Global.log(this, "Saving To Harmony Format..." + delegateOutputStr);
		
		return ops.saveData(f, delegateOutputStr.getBytes(),".shml");
		
	}
	
	
	/**
	 * Builds a transfer document from this store with no named receiver. The delegationId becomes
	 * the transportId attribute, and approvedBy is the full name of the user running the action.
	 */
	public HAXMLNode getDelegateDataInHarmonyFormat(List<ShopItemView> items,
			NiceDialogInteractionManager ops,String delegationId){

		String sourceStoreDataId = UIContext.get().getLicense().getDataExId(),destinationDataId = "";//The receiver identity..
		
		String activity = "TRANSFER";
		
		HAXMLNode dataNode = new HAXMLNode("storeharmony", true);

		dataNode.addAttribute("version", "2.0");
		dataNode.addAttribute("sourceStoreId", sourceStoreDataId);
		dataNode.addAttribute("destStoreId", destinationDataId);
		dataNode.addAttribute("approvedBy", this.getActionExecutedBy().getFullname());
		// The generatedOn timestamp has millisecond precision and uses the local time zone.
		SimpleDateFormat ff = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		
		dataNode.addAttribute("generatedOn", ff.format(new Date()));

		dataNode.addAttribute("itemsSoldToDestination", false);
		dataNode.addAttribute("verifyStock", true);
		dataNode.addAttribute("sourceStoreName", UIContext.get().getLicense().getAccountName());
		dataNode.addAttribute("realTime", false);
		dataNode.addAttribute("remarks", "");
		dataNode.addAttribute("track", activity);
		dataNode.addAttribute("transportId", delegationId);
		dataNode.addAttribute("export", "external");
		dataNode.addAttribute("destStoreName", "");
		dataNode.addAttribute("destStoreAddress", "");
		dataNode.addAttribute("destAdminMobileNo", "");
		
		MadexKeyMixer mix = new MadexKeyMixer("" );

		
		String encodedKey = mix.mixer();
		dataNode.addAttribute("secureKey", encodedKey);
		
		
		// index grows before the zero check, so skipped items still use up a number. For volumes
		// [0, 5] the second item gets index 2 and seqno 2.
		int index = 0;
		// Sums the invoice volumes of the included items only. For volumes [0, 5, 3] the total is
		// 8.0, and the two children get seqno 2 and 3.
		double totalItemCount = 0;

		for (ShopItemView view : items) {

			index++;
			// items with nothing to invoice are skipped
			if(view.getInvoiceVolume() == 0){
				
				continue;
				
			}
			totalItemCount += view.getInvoiceVolume();
			getNode(dataNode, view, index - 1);

		}
		// Added after the loop because it needs the complete sum, so it follows all the other root
		// attributes.
		dataNode.addAttribute("totalItemCount", totalItemCount);

		return dataNode;

	}

	/**
	 * Appends an "item" child whose seqno is sequence plus one, then lets the view add its own
	 * data. The view receives the same sequence and its invoice volume as the quantity to write.
	 */
	public HAXMLNode getNode(HAXMLNode dataNode, ShopItemView shopItemView,
			int sequence) {
		HAXMLNode dataItemNode = dataNode.newChild("item").addAttribute(
				"seqno", sequence + 1);
		dataItemNode = shopItemView.getNode(dataItemNode, sequence, false,shopItemView.getInvoiceVolume());
		return dataItemNode;
	}
	
	
	/**
	 * The anonymous subclass of ExportInventoryToExcelAction takes its rows from items instead of
	 * the table model and fills the stock column with each item's invoice volume. This method
	 * returns TRUE whatever the export did.
	 */
	public Boolean saveToExcel(File f,List<ShopItemView> items, NiceDialogInteractionManager ops,String transactionNo){
		
		Global.log(this, "Writing to Excel Format...");
		
		DownloadAsExcelAction down = new ExportInventoryToExcelAction(f, model){
			
			@Override
			public Double getStockVolume(ShopItemView item) {
				
				return item.getInvoiceVolume();
			}

			@Override
			public List getDataList() {
				
				return items;
			}
		};
		
		down.performAction(ops);
		
		
		return Boolean.TRUE;
		
	}
	
	
	/**
	 * Combo model over AuditTypes.getItemCases(). The array is fetched once when the model is
	 * created. Both overrides read from this array, not from DefaultComboBoxModel's own element
	 * storage.
	 */
	public static class AuditTypesExitComboModel extends
	DefaultComboBoxModel {

		private final AuditTypes[] types = AuditTypes
				.getItemCases();

		@Override
		public Object getElementAt(int index) {

			return types[index];
		}

		@Override
		public int getSize() {

			return types.length;
		}

	}
	
	
	/**
	 * Same arrangement as the model above, over AuditTypes.getItemReportStatuses().
	 */
	public static class AuditTypesComboModel extends
	DefaultComboBoxModel {

private final AuditTypes[] types = AuditTypes
		.getItemReportStatuses();

@Override
public Object getElementAt(int index) {

return types[index];
}

@Override
public int getSize() {

return types.length;
}

}
	
	
	/**
	 * Same arrangement, backed by the list from AuditTypes.getNonProcessAudits().
	 */
	public static class AuditTypesAllComboModel extends DefaultComboBoxModel {

		private final List<AuditTypes> types = AuditTypes
				.getNonProcessAudits();

		@Override
		public Object getElementAt(int index) {

			return types.get(index);
		}

		@Override
		public int getSize() {

			return types.size();
		}

	}

	
}
