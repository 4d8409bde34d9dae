/*
 * Lets an admin or inventory user move stock from the current basket to another physical store.
 * performAction shows a dialog for quantities, destination and output options, then copies the
 * chosen pricing settings onto the destination connection and a new DelegateOps. It runs a
 * preverification plug, and only if that succeeds does it run MoveProductsPlug. After a successful
 * move it pushes the final item list to the destination, writes whichever of the Excel file, XML
 * store file, cloud-link email and staff email the user ticked, and clears the global basket. One
 * generated delegation id ties these together as freight number, route suffix, plug id and
 * transport id.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.sending;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.madex.MadexKeyMixer;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.basic.DownloadAsExcelAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.spike.mobileweb.SendEmailActionPlug;
import com.daldevex.salespoint.HAXMLNode;
import com.daldevex.salespoint.entities.DelegateOps;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.actions.ExportInventoryToExcelAction;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.StockTransferProcessing;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.ShopConnectionComboModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.DelegateViewInventoryModelEngine;
import com.daldevex.salespoint.gui.desktop.inventory.profiles.ShopProfile;
import com.daldevex.salespoint.inventory.delegation.DelegateItemsToOtherStoreOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

import org.apache.commons.io.IOUtils;

@UIRole(roleName={KeyType.ADMIN_KEY, KeyType.INVENTORY_KEY}, roleKeys="INVENTORY_can_delegate_items")
public class StockTransferToAnotherStoreAction extends HAExtendedUIPluginAction{

	// Table model of the inventory panel: its basket supplies the items, its connection is the
	// source store in the XML export, and it is refreshed after a successful transfer.
	private GenericInventoryTableModel model;
	// When true, performAction starts the dialog with each invoice quantity set equal to the
	// remaining stock; the two-argument constructors leave it false.
	private boolean allUnits;
	
	
	
	
	// Creates a partial-quantity action (allUnits false) under the standard transfer title; the
	// panel argument is not stored.
	public StockTransferToAnotherStoreAction(InventoryTablePanel ipanel,
			GenericInventoryTableModel model) {
		super(L.say("Transfer Stock To Another Physical Store...", ""), "asset32.png");
		this.model = model;
		this.setRunInAwtThread(false);
	}
	
	
	
	
	
	// Same as the panel constructor, but takes no panel.
	public StockTransferToAnotherStoreAction(
			GenericInventoryTableModel model) {
		super(L.say("Transfer Stock To Another Physical Store...", ""), "asset32.png");
		this.model = model;
		this.setRunInAwtThread(false);
	}


	public static enum DelegateOutCountMode {
		  ALL, PICKED
		};
	
	// The title starts as the all-quantities wording and is replaced by the supply/delegate
	// wording when allUnits is false, so the label matches the mode.
	public StockTransferToAnotherStoreAction(InventoryTablePanel ipanel,
			GenericInventoryTableModel model, boolean allUnits) {
		super(L.say("Transfer Stock To Another Physical Store...(All Quantities)", ""), "asset32.png");
		this.model = model;
		this.allUnits = allUnits;
		if(!allUnits){
			setActionName(L.say("Supply/Delegate Items To Another Store...", ""));
		}
		this.setRunInAwtThread(false);
	}
	
	// The caller supplies the title and icon, and no renaming happens here whatever allUnits is.
	public StockTransferToAnotherStoreAction(InventoryTablePanel ipanel, String title, String icon,
			GenericInventoryTableModel model, boolean allUnits) {
		super(title, icon);
		this.model = model;
		this.allUnits = allUnits;
		this.setRunInAwtThread(false);
	}
	
	// Background plug that performs the actual stock move; performAction reads its results back
	// after runProcessAndClose returns.
	private static class MoveProductsPlug extends AbstractSpikeActivityPlug{

		private final DelegateOps delOps;
		private final String transferId;
		private final ShopConnection connection;
		private final List<ShopItemView> items;
		/**
		 * Created only in computeUpdate, so getFinalList may be called only after the plug has
		 * run.
		 */
		private DelegateItemsToOtherStoreOperation operation;
		/**
		 * Stays false if the operation reports failure or if computeUpdate throws before the
		 * result is stored; performAction reads it through isDone.
		 */
		private boolean done;
		List<ShopItemView> flistall;

		public MoveProductsPlug(ShopConnection connection,
				DelegateOps delOps, String transferId,
				List<ShopItemView> items) {
			super(false, transferId);
			this.delOps = delOps;
			this.transferId = transferId;
			this.connection = connection;
			this.items = items;
		}
		
		/**
		 * Returns the items as the operation recorded them; the later output steps use this list
		 * instead of the dialog's list.
		 */
		private List<ShopItemView> getFinalList() {
			return operation.getDelegates();
		}
		@Override
		public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col)
				throws Exception {
			setStarted(true);
			// The source store id and current user are read at run time, and the current date
			// stamps the operation.
			String sourceAddress = UIContext.get().getStoreDataExchangeId();
			UserKeys user = UIContext.get().loadCurrentUser();
			setMessage(L.say("Processing #1 items for transfer...", items.size()));
			operation = new DelegateItemsToOtherStoreOperation(this.connection, delOps, 
						items, user, new Date(), sourceAddress);
			done = operation.operate();
			setComplete(true);
		}
		
		public boolean isDone() {
			return done;
		}

		@Override
		public ImageIcon getIcon() {
			return ImageResources.get().findImageIcon("");
		}
		
		
	};
		
	
	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		ShopConnection connection = null;
		String delegationId = UIContext.get().generateDelegateRef();
		DelegationOutTablePanel inStocks = new DelegationOutTablePanel();
		inStocks.setDelegateId(delegationId);
		DelegateViewInventoryModelEngine delops = new DelegateViewInventoryModelEngine();
		// Basket items go into a fresh model driven by the delegate engine, so the dialog's
		// quantity edits run through that engine.
		GenericInventoryTableModel imodel = new GenericInventoryTableModel(model.getCurrentItemsInBasket());
		imodel.setInventoryModelEngine(delops);
		if(allUnits) imodel.setInvoiceEqualsRemain();
		ShopConnectionComboModel shopModel = new ShopConnectionComboModel(true);
		inStocks.setQuestion(L.say("Provide Quantities Of Current Stock To Transfer", ""), "Choose Destination Point");
		inStocks.setModels(imodel, shopModel);
		inStocks.setDelops(delops);
		// Blocks until the dialog closes; a null list means nothing was confirmed.
		List<ShopItemView> items = (List<ShopItemView>) ops.takeInputBeforeContinue(inStocks, 1100, 670);
		connection = inStocks.getDestinationAddress();
		Map<String, Boolean> checkMap = inStocks.getBooleanMap();
		
		// A cancel or a missing destination ends the action with nothing changed.
		if(items == null || connection == null){
			return;
		}
		
		//start delegation...
		 Boolean priceSwap = inStocks.getUsePriceSwap();
		 Double markupRates = inStocks.getMarkupRate();
		
		// The destination connection carries the markup, price-swap and zero-cost choices because
		// saveToExcel later reads the markup and price swap from it.
		connection.setTransferMarkupRate(markupRates);
		connection.setUseCostPriceSwap(priceSwap);
		connection.setUseZeroCosts(inStocks.getUseZeroCost());
		
		System.out.println("Sending..." + items + " to " + connection);
		DelegateOps delOps = new DelegateOps();
		delOps.setFreightNo(delegationId);
		delOps.setRemarks(inStocks.getTransferRemarks());
		delOps.setUpdateCostPrice(priceSwap);
		delOps.setZeroCostAtDest(inStocks.getUseZeroCost());
		delOps.setTransferMarkup(markupRates);
		delOps.setUseCompose(inStocks.useCompositions());
		// The route has the form sourceDataExId-destPushId-delegationId; for example, source A,
		// destination B and delegation D give A-B-D.
		String route = UIContext.get().getLicense().getDataExId() + "-" + connection.getStorePushId() + "-" 
							+ delegationId;
		delOps.setRouteId(route);
		
		/**
		 * Verify first, then move the products; when done, run the output actions the user selected.
		 */
		if(!items.isEmpty()){
			// An empty list skips every step, and stock moves only if preverification reports
			// done; a failed preverification ends here without a message.
			PhysicalStoreTransferPreverificationActionPlug prevmove = new PhysicalStoreTransferPreverificationActionPlug(connection, delOps, delegationId, items);
			ops.runProcessAndClose(prevmove, true);
			boolean prevOk = prevmove.isDone();
			if(prevOk) {
				MoveProductsPlug move = new MoveProductsPlug(connection, delOps, delegationId, items);
				ops.runProcessAndClose(move, true);
				boolean ok = move.isDone();
				if(ok){
					ops.notifyBeforeClosing("Transfer transaction has been completed...sending request to cloud...pls wait");
					Global.log(this, "All sent to destination store: ");
					Global.log(this, "Items: " + items);
					Global.log(this, connection);
					Global.log(this, checkMap);
					
					// Each output option is looked up by its code in the dialog's check map.
					Boolean useExcelDisc = checkMap.get("1");
					Boolean useHarmonyDisc = checkMap.get("2");
					Boolean useEmail = checkMap.get("3");
					Boolean useStaffEmail = checkMap.get("7");
					Boolean useBossPush = checkMap.get("4");
					
					// The push to the destination runs after every successful move, whatever else
					// was ticked; useBossPush is passed through to the sender plug.
					sendAsHarmonyWeb(ops, useBossPush, move.getFinalList(), delegationId, getActionExecutedBy(), connection, delOps);
					
					if(useExcelDisc){
						// The extension is appended to the chosen path; a null file means the user
						// declined, and that output is skipped.
						File excelBase = ops.askForFilename(".xls");
						if(excelBase != null){
							File excelFile = new File(excelBase.getAbsolutePath() + ".xls");
							saveToExcel(excelFile, move.getFinalList(), ops, delegationId, connection);
						}
					}
					if(useHarmonyDisc){
						File harmonyBase = ops.askForFilename(".shml");
						if(harmonyBase != null){
							File harmonyFile = new File(harmonyBase.getAbsolutePath() + ".shml");
							saveToStore(harmonyFile, move.getFinalList(), ops, delegationId, connection);
						}
					}
					if(useEmail){
						sendAsEmail(move.getFinalList(), ops, delegationId, connection);
					}
					
					if(useStaffEmail){
						// The staff email is built from the dialog's table model, not from the
						// operation's final list.
						sendAsEmailToStaff(imodel, ops, inStocks.getEmailAddress());
					}
					
					// Clearing the global basket and refreshing the panel's model happen only
					// after a successful move.
					UIContext.get().clearGlobalBasket("BASKET").clear();
					model.fireTableDataChanged();
					
				}else
					ops.notifyBeforeClosing("ERROR: Transfer could not be completed. Some items reported inconsistencies. Confirm there are no barcode duplicates");
			}
			
		}
		
	}
	
	
	
	

	
	
	// Serialises the XML from getDelegateDataInHarmonyFormat, converts it to bytes with the
	// platform default charset, and returns the dialog manager's save result.
	public Boolean saveToStore(File file, List<ShopItemView> items, NiceDialogInteractionManager ops, String delegationId, ShopConnection connection){
		String delegateOutputStr = getDelegateDataInHarmonyFormat(items, ops, delegationId, connection).xmlOut();
		Global.log(this, "Saving To Harmony Format..." + delegateOutputStr);
		return ops.saveData(file, delegateOutputStr.getBytes(), ".shml");
	}
	
	public Boolean saveToExcel(File f, List<ShopItemView> items, NiceDialogInteractionManager ops, String delegationId, ShopConnection destConnection){
		Global.log(this, "Writing to Excel Format...");
		// Anonymous export subclass: the stock volume column uses each item's invoice volume, the
		// data list is the transferred items, and dumpData lays out its own sheet.
		DownloadAsExcelAction download = new ExportInventoryToExcelAction(f, model){

			@Override
			public Double getStockVolume(ShopItemView item) {
				return item.getInvoiceVolume();
			}

			@Override
			public List getDataList() {
				return items;
			}

			@Override
			protected boolean dumpData(List<ShopItemView> dataItems, NiceDialogInteractionManager ops){
				// Row 0 holds the headers, so item n is written at row n+1.
				int rowIndex = 0;
				ShopProfile profile = UIContext.get().getProfile();
				ResourceBundle bun = profile.loadBundle();
				
				//headers...
				writeString(0, 0, "Barcode");
				writeString(1, 0, "Category");
				writeString(2, 0, "Item Title");
				writeString(3, 0, "Quantity");
				writeString(4, 0, "Cost Price");
				writeString(5, 0, "Unit Price");
				writeString(6, 0, "Bulk Qty");
				writeString(7, 0, "Bulk Price");
				writeString(8, 0, "Discount. Price");
				// The headers of columns 9 to 12 come from the active profile's resource bundle.
				writeString(9, 0, bun.getString("t.input.label"));
				writeString(10, 0, bun.getString("l.input.label"));
				writeString(11, 0, bun.getString("c.input.label"));
				writeString(12, 0, bun.getString("s.input.label"));
				writeString(13, 0, "Expire Date");
				writeString(14, 0, "Batch No");
				
				for(ShopItemView item : dataItems){
					writeString(0, rowIndex+1, item.getBarcode());
					writeString(1, rowIndex+1, item.getHumanName());
					writeString(2, rowIndex+1, item.getItemDescription());
					writeString(3, rowIndex+1, item.getInvoiceVolumeForDisplay());
					
					// The markup amount is computed from the connection's transfer rate and the
					// item unit price, and both branches add it to the unit, bulk and discount
					// prices.
					Double markupVal = destConnection.getTransferMarkupRate();
					// With price swap on, the source unit price fills the cost column and unit
					// price plus markup the selling price; otherwise the destination cost and the
					// destination price plus markup are used.
					if(destConnection.getUseCostPriceSwap()){
						 Long nUpdatedPrice = CommonMathsUtil.calculateXPercentageOfValueY(markupVal, item.getUnitPrice());
						writeDecimalNumber(4, rowIndex+1, CommonMathsUtil.formatToMathValue(item.getUnitPrice()));
						writeDecimalNumber(5, rowIndex+1, CommonMathsUtil.formatToMathValue(item.getUnitPrice()+ nUpdatedPrice));
						// Bulk and discount prices are written as text cells, unlike the cost and
						// unit price columns.
						writeString(7, rowIndex+1, CommonMathsUtil.formatToMathValue(item.loadUnitPriceObject().getBulkUnitPrice()+ nUpdatedPrice));
						writeString(8, rowIndex+1, CommonMathsUtil.formatToMathValue(item.loadUnitPriceObject().getLoyaltyPrice()+ nUpdatedPrice));
					}else{
						 Long nUpdatedPrice = CommonMathsUtil.calculateXPercentageOfValueY(markupVal, item.getUnitPrice());
						writeDecimalNumber(4, rowIndex+1, CommonMathsUtil.formatToMathValue(item.getUnitDestCostPrice()));
						writeDecimalNumber(5, rowIndex+1, CommonMathsUtil.formatToMathValue(item.getUnitDestPrice()+nUpdatedPrice));
						writeString(7, rowIndex+1, CommonMathsUtil.formatToMathValue(item.loadUnitPriceObject().getBulkUnitPrice()+nUpdatedPrice));
						writeString(8, rowIndex+1, CommonMathsUtil.formatToMathValue(item.loadUnitPriceObject().getLoyaltyPrice()+nUpdatedPrice));
					}
					
					writeNumber(6, rowIndex+1, item.getQtyPerCarton());
					writeString(9, rowIndex+1, item.getTypeName());
					writeString(10, rowIndex+1, item.getLabelName());
					writeString(11, rowIndex+1, item.getColorName());
					writeString(12, rowIndex+1, item.getSizeName());
					
					writeDate(13, rowIndex + 1, item.getExpireDate());
					writeString(14, rowIndex+1, item.getBatchCode());
					
					rowIndex++;
				}
				return true;
			}
		};
	
		// Runs the export through the dialog manager; this method returns true whatever the export
		// did.
		download.performAction(ops);
		
		return true;
	}
	
	// Writes the XML export to a temp file, stores it in the cloud and emails the destination shop
	// the returned file id. It returns the email result, or false if the service is unreachable,
	// the upload fails or anything throws.
	public Boolean sendAsEmail(List<ShopItemView> items, NiceDialogInteractionManager ops, String delegationId, ShopConnection destConnection){
		Global.log(this, "Sending By Email...");
		
		ops.putMessage(L.say("Connecting To Harmony Messaging Server...And Sending File...", ""));
		String dataout = getDelegateDataInHarmonyFormat(items, ops, delegationId, destConnection).xmlOut();
		
		try{
			// A time-based suffix is added to the temp file name.
			File fileRef = File.createTempFile("harmony-delegates", String.valueOf(System.nanoTime()) );
			try{
			try(FileOutputStream out = new FileOutputStream(fileRef)){
				IOUtils.write(dataout, out);
			}
			
			HarmonyWebService web = UIContext.get().getHarmonyService();
			if(web.serviceReachable()){
				SpikeResponseMap respMap = web.storeFileInCloud(fileRef, null);
				if(respMap.getBoolStatus()){
					//send email...
					String email = destConnection.getShopEmailAddress();
					String referenceLink = respMap.getFileCloudId();
					String message = "You Have Received A Stock Delegate File From " + UIContext.get().getLicense().getAccountName() + ", "
							+ UIContext.get().getLicense().getAccountHqAddress() + ". You Can Reference The File Via This Link ID: " + referenceLink;
					respMap = web.sendEmail(email, message, "Stock Delegation Message");
					return respMap.isSuccess();
				}
			}
			}finally{
				// The temp file is deleted on every path out of the inner block, including after a
				// failed upload or email.
				fileRef.delete();
			}
		}catch(Exception e){
			Global.log(this, e);
		}
		return false;
	}
	
	
	
	
	
	// Runs the email plug over the given table model, sending to the address taken from the
	// dialog; the method returns false regardless of the send outcome.
	public Boolean sendAsEmailToStaff(GenericInventoryTableModel imodel, 
						NiceDialogInteractionManager ops, 
						String email){
		ops.runProcessAndClose(new SendEmailActionPlug(imodel, L.say("Store Transfer List", ""), email, true), false);
		return false;
	}
	
	
	// Packages the items through StockTransferProcessing for the destination's virtual store id
	// and runs the sender plug. It returns true once the plug has been run, whatever its outcome.
	public Boolean sendAsHarmonyWeb(NiceDialogInteractionManager ops,
									Boolean useBossPush,
									List<ShopItemView> items, 
									String delegationId, 
									UserKeys userKeys,
									ShopConnection conn,
									DelegateOps delOps){
		Global.log(this, "Sending By PUSH Notification...");
		
		String destinationStore = conn.getVirtualStoreId();
		
		StockTransferProcessing transferProcessing = new StockTransferProcessing(items, delegationId, conn);
		//package the items for the destination store and push them...
		StockDelegateMessageSenderPlug sendDelegates =new StockDelegateMessageSenderPlug(destinationStore, delOps, transferProcessing.createTransferPackage(), 
																			userKeys, new Date(), delegationId, useBossPush, items);
		
		ops.runProcessAndClose(sendDelegates, false);
		return true;
	}
	
	// Builds the storeharmony root node with the source and destination ids, approver, timestamp,
	// store names and transfer id. It then adds one item child per item with non-zero invoice
	// volume and a totalItemCount attribute.
	public HAXMLNode getDelegateDataInHarmonyFormat(List<ShopItemView> items, NiceDialogInteractionManager ops, String delegationId, ShopConnection connection){

		// The source store id comes from the panel model's connection, and the destination id from
		// the chosen connection.
		String sourceStoreDataId = model.getConnection().getStorePushId();
		String destinationDataId = connection.getStorePushId();
		String activity = "DELEGATE";
		
		HAXMLNode dataNode = new HAXMLNode("storeharmony", true);
		dataNode.addAttribute("version", "2.0");
		dataNode.addAttribute("sourceStoreId", sourceStoreDataId);
		//now lets do the data for destination store.
		dataNode.addAttribute("destStoreId", destinationDataId);
		//do the time and issued by..
		dataNode.addAttribute("approvedBy", this.getActionExecutedBy().getFullname());
		//current time.
		SimpleDateFormat dateFormat = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss.SSS" );
		dataNode.addAttribute("generatedOn", dateFormat.format(new Date()));
		dataNode.addAttribute("itemsSoldToDestination", false);
		
		dataNode.addAttribute("verifyStock", true);
		//we also need to add the source store name and dest store name..
		dataNode.addAttribute("sourceStoreName", UIContext.get().getLicense().getAccountName());
		dataNode.addAttribute("realTime", false);
		//remarks are not created by this process.
		dataNode.addAttribute("remarks", "");
		
		dataNode.addAttribute("track", activity);
		dataNode.addAttribute("transportId", delegationId);
		dataNode.addAttribute("export", "external");
		
		dataNode.addAttribute("destStoreName", connection.getShopName());
		dataNode.addAttribute("destStoreAddress", connection.getFullAddress());
		dataNode.addAttribute("destAdminMobileNo", connection.getShopAdminMobileNo());
		
		MadexKeyMixer mix = new MadexKeyMixer("");
		String encodedKey = mix.mixer();
		dataNode.addAttribute("secureKey", encodedKey);
		// index counts every item, including skipped ones, so seqno follows list position; for
		// example, volumes 3, 0 and 2 give seqno 1 and 3 and a totalItemCount of 5.
		int index = 0;
		double totalItemCount = 0;
		for(ShopItemView view : items){
			index++;
			if(view.getInvoiceVolume() == 0){
				continue;
			}
			totalItemCount = totalItemCount + view.getInvoiceVolume();
			this.getNode(dataNode, view, index - 1);
		}
		
		dataNode.addAttribute("totalItemCount", totalItemCount);
		
		return dataNode;
	}
	
	// seqno is sequence + 1; the caller passes its 1-based count less one, so the first item gets 1.
	public HAXMLNode getNode(HAXMLNode dataNode, ShopItemView shopItemView, int sequence){
		HAXMLNode dataItemNode = dataNode.newChild("item").addAttribute("seqno", sequence + 1);
		// The item fills in its own transfer attributes from the 0-based sequence and its invoice
		// volume, and the node it returns replaces the one created above.
		dataItemNode = shopItemView.getNodeForTransfer(dataItemNode, sequence, false, shopItemView.getInvoiceVolume());
		return dataItemNode;
	}
	
	
}
