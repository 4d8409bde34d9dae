/*
 * Runs a stock-correction form over the caller's basket items, then reduces stock for the list the
 * user confirms and can print a receipt and export the result. performAction drives the flow. It
 * builds a separate delegate-mode table model and waits for the dialog to return the edited list.
 * It then runs a StockReductionOperation and, depending on the dialog's check boxes, writes an
 * Excel file through saveToExcel and/or an XML file through saveToStore, which builds its document
 * with getDelegateDataInHarmonyFormat and getNode. The edited list then goes to the inventory sync
 * process, and the caller's table is refreshed whether the dialog was confirmed or cancelled. The
 * nested combo models each expose the audit types read once when the model is created.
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
import com.daldevex.salespoint.gui.desktop.inventory.audit.StockOutTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.audit.StockReducer;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.InventoryOpsMode;
import com.daldevex.salespoint.inventory.StockReductionOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

/**
 * Action for taking stock out of inventory (stock correction)
 * 
 *
 */
public class StockOutInventoryAction extends HAExtendedUIPluginAction {

	/**
	 * Source of the basket rows for the form, and the table that is refreshed when the action
	 * ends.
	 */
	private GenericInventoryTableModel model;
	/**
	 * When true, each row's invoice volume is preset to its remaining stock, so the form opens as
	 * a full write-off; it also adds "All" to the action's label.
	 */
	private final boolean allUnits;

	public StockOutInventoryAction(GenericInventoryTableModel model, boolean units) {
		super(L.say("Stock correction form #1...", units ?"All":""), model);
		this.model = model;
		this.allUnits =units;
		setLongRunningProcess(true);
	}

        @Override
	public String getIconRes() {
		return "audit24.png";
	}

        @Override
	public void performAction(NiceDialogInteractionManager ops) {
		
		final StockOutTablePanel updateGrid = new StockOutTablePanel();
		// The form edits its own model built from the basket items rather than the caller's model;
		// DELEGATE mode and the optional preset are applied before the panel receives it.
		final GenericInventoryTableModel imodel = new GenericInventoryTableModel(model.getCurrentItemsInBasket());
		imodel.setInventoryMode(InventoryOpsMode.DELEGATE);
		if (allUnits) {
			imodel.setInvoiceEqualsRemain();
		}
		ComboBoxModel comboModel = new AuditTypesExitComboModel();
		updateGrid.setModels(imodel, comboModel);
		

		// Blocks until the dialog closes; a null result means the user cancelled, and then only
		// the caller's table is refreshed.
		final List updatedItems = (List) ops.takeInputBeforeContinue(updateGrid, 800, 500);
		
		if (updatedItems != null) {
			final String remarks = updateGrid.getRemarks();
			final Date date = updateGrid.getDateOfStockOut();
			final String stockoutTransactCode = updateGrid.getTransactionNo();
			final AuditTypes exitType = updateGrid.getStockOutType();
			// The reducer carries the exit type, remarks, edited items and date; the operation
			// below adds the signing officer, transaction number, approving user (whoever ran this
			// action) and supplier.
			StockReducer reducer = new StockReducer(exitType, remarks, updatedItems, date);
			UserKeys uk = updateGrid.getOfficerSignin();
			UserKeys approved = getActionExecutedBy();
			Supplier sup = updateGrid.getStockOutSupplier();
			StockReductionOperation reduceOperation = new StockReductionOperation(uk, reducer, stockoutTransactCode, date, approved, sup);
			boolean ok = reduceOperation.operate();
			
			// A receipt is printed only when the reduction returned true and the print option was
			// ticked; it goes to the default receipt printer named in hardware settings.
			if (ok && updateGrid.isPrintDoc()) {
				HardwareSettings hsettings = HASettingsRegistry.getHardwareSetting();
				String defPrinter = hsettings.getDefaultReceiptPrinterName();
				ThermalReceiptPrinting.test(defPrinter, new ThermalReceiptPrinting(new StockOutInvoiceThermalPrint(uk, date, stockoutTransactCode, updatedItems)));
			}

                        // Key "1" of the panel's check map selects the Excel export and key "2"
                        // the XML export; either, both or neither may run.
                        Map<String, Boolean> checkMap = updateGrid.getBooleanMap();
                        Boolean useExcelDisc = checkMap.get("1");
                        Boolean useHarmonyDisc = checkMap.get("2");
                    
			if (useExcelDisc) {
				File dataFileName = ops.askForFilename(".xls");
				// The extension is appended to whatever path the user chose, so "stock" becomes
				// "stock.xls".
				final File exceldataFileName = new File(dataFileName.getAbsolutePath() + ".xls");
				boolean done = saveToExcel(exceldataFileName, updatedItems, ops, stockoutTransactCode);
			}
			if (useHarmonyDisc) {
				File dataFileName = ops.askForFilename(".shml");
				final File storeDataFileName = new File(dataFileName.getAbsolutePath() + ".shml");
				boolean done = saveToStore(dataFileName, updatedItems, ops, stockoutTransactCode);
			}


			// The edited list goes to the inventory sync process whatever the value of ok, which
			// is only logged.
			ops.runProcessAndClose(new InventorySyncManagerCustomListPlug(updatedItems), false);
			Global.log(this, "Out: " + ok);
			model.fireTableDataChanged();
		} else {
			model.fireTableDataChanged();
		}
	}
	
    /**
     * Serialises the document from getDelegateDataInHarmonyFormat to XML text and saves its bytes
     * (platform default charset) through ops with the ".shml" extension; the result is whatever
     * ops.saveData reports.
     */
    public Boolean saveToStore(File f, List<ShopItemView> items, NiceDialogInteractionManager ops, String transactionNo) {
    	HAXMLNode delegateOutput = getDelegateDataInHarmonyFormat(items, ops, transactionNo);
		String delegateOutputStr = delegateOutput.xmlOut();
		Global.log(this, "Saving To Harmony Format..."	+ delegateOutputStr);
		return ops.saveData(f, delegateOutputStr.getBytes(), ".shml");
    }
	
	
	/**
	 * Builds a "storeharmony" root describing a TRANSFER out of this store's license id, with
	 * every destination field empty and export set to "external", then adds one item child per
	 * item whose invoice volume is non-zero; delegationId is stored as transportId.
	 */
	public HAXMLNode getDelegateDataInHarmonyFormat(List<ShopItemView> items, NiceDialogInteractionManager ops, String delegationId) {
		final String sourceStoreDataId = UIContext.get().getLicense().getDataExId();
		final String destinationDataId = "";
		final String activity = "TRANSFER";
		
		final HAXMLNode dataNode = new HAXMLNode("storeharmony", true);
		dataNode.addAttribute("version", "2.0");
		dataNode.addAttribute("sourceStoreId", sourceStoreDataId);
		dataNode.addAttribute("destStoreId", destinationDataId);
		dataNode.addAttribute("approvedBy", getActionExecutedBy().getFullname());
		// Millisecond timestamp of when the document is built, for example "2020-01-05
		// 14:03:09.125", not the stock-out date.
		dataNode.addAttribute("generatedOn", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()));
		dataNode.addAttribute("itemsSoldToDestination", Boolean.FALSE);
		dataNode.addAttribute("verifyStock", Boolean.TRUE);
		dataNode.addAttribute("sourceStoreName", UIContext.get().getLicense().getAccountName());
		dataNode.addAttribute("realTime", Boolean.FALSE);
		dataNode.addAttribute("remarks", "");
		dataNode.addAttribute("track", activity);
		dataNode.addAttribute("transportId", delegationId);
		dataNode.addAttribute("export", "external");
		dataNode.addAttribute("destStoreName", "");
		dataNode.addAttribute("destStoreAddress", "");
		dataNode.addAttribute("destAdminMobileNo", "");
		
		final MadexKeyMixer mix = new MadexKeyMixer("");
		final String encodedKey = mix.mixer();
		dataNode.addAttribute("secureKey", encodedKey);
		// index counts skipped items too, so seqno values can have gaps. Example: volumes 3, 0, 2
		// give seqno 1 and 3, and totalItemCount 5.0.
		int index = 0;
		double totalItemCount = 0;
		for (ShopItemView view : items) {
			index++;
			// items with nothing invoiced are left out of the export
			if (view.getInvoiceVolume().doubleValue() == 0) {
				continue;
			}
			totalItemCount += view.getInvoiceVolume();
			// index - 1 is the item's zero-based position in items; getNode adds one back when it
			// writes seqno.
			getNode(dataNode, view, index - 1);
		}
		// Written after the loop, so the total covers only the exported items' invoice volumes.
		dataNode.addAttribute("totalItemCount", totalItemCount);
		return dataNode;
	}
	
	/**
	 * Appends an "item" child whose seqno is sequence + 1, lets the ShopItemView fill it with its
	 * invoice volume as the quantity, and returns the node that call returns.
	 */
	public HAXMLNode getNode(HAXMLNode dataNode, ShopItemView shopItemView, int sequence) {
		HAXMLNode dataItemNode = dataNode.newChild("item").addAttribute("seqno", sequence + 1);
		dataItemNode = shopItemView.getNode(dataItemNode, sequence, false, shopItemView.getInvoiceVolume());
		return dataItemNode;	
	}
        
   /**
    * Reuses ExportInventoryToExcelAction with two overrides, so the sheet lists only the passed
    * items and reports each one's invoice volume as its stock volume; it returns true without
    * checking the outcome of the export.
    */
   public Boolean saveToExcel(final File f, List<ShopItemView> items, final NiceDialogInteractionManager ops, String transactionNo) {
        Global.log(this, "Writing to Excel Format...");
        DownloadAsExcelAction down = new ExportInventoryToExcelAction(f, model) {
            @Override
            public Double getStockVolume(ShopItemView item) {
                return (item.getInvoiceVolume());
            }        
            @Override
            public List getDataList() {
                return items;
            }
        };    
        down.performAction(ops);
        return true;
    }
	

	/**
	 * Combo model over AuditTypes.getItemCases(); performAction passes it to the form for picking
	 * the stock-out type.
	 */
	public static class AuditTypesExitComboModel extends DefaultComboBoxModel {

		private final AuditTypes[] types = AuditTypes.getItemCases();

		@Override
		public Object getElementAt(int i) {
			return types[i];
		}

		@Override
		public int getSize() {
			return types.length;
		}
	}

	/**
	 * Same pattern as AuditTypesExitComboModel, but lists AuditTypes.getItemReportStatuses().
	 */
	public static class AuditTypesComboModel extends DefaultComboBoxModel {

		private final AuditTypes[] types = AuditTypes.getItemReportStatuses();

		@Override
		public Object getElementAt(int i) {
			return types[i];
		}

		@Override
		public int getSize() {
			return types.length;
		}
	}

	/**
	 * List-backed variant listing the audit types from AuditTypes.getNonProcessAudits().
	 */
	public static class AuditTypesAllComboModel extends DefaultComboBoxModel {

		private final List<AuditTypes> types = AuditTypes.getNonProcessAudits();

		@Override
		public Object getElementAt(int i) {
			return types.get(i);
		}

		@Override
		public int getSize() {
			return types.size();
		}
	}
}
