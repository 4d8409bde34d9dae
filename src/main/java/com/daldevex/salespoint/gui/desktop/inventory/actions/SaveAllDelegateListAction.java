/*
 * Delegates a list of sales packs from the current shop's store to a destination shop code, and
 * can export the result as an XML document. The caller sets the packs and the destination code
 * before performAction runs. For each pack it looks up the item and its unit price, stamps a new
 * 15-character delegate id and runs DelegateItemsOperation with the cost price; each success
 * appends one item element to a shared buffer. When at least one pack succeeded, the user may save
 * that buffer to disk through a file chooser.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.SalesStore;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.util.HarmonyBasicUtils;
import com.daldevex.salespoint.inventory.DelegateItemsOperation;
import com.daldevex.salespoint.operations.barcode.LocateShopItemByBarCodeOperation;
import com.daldevex.salespoint.operations.barcode.LocateShopItemViewByBarCodeOperation;
import com.daldevex.salespoint.operations.shopitems.LoadUnitPriceForShopItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadSalesStoreForShopOperation;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.JFileChooser;

import org.apache.commons.io.IOUtils;

public final class SaveAllDelegateListAction extends HAExtendedUIPluginAction {

	/**
	 * Destination shop code; performAction replaces an empty value with "NOT AVAILABLE" and stores
	 * it back in this field.
	 */
	private String destination;
	/**
	 * Packs to delegate, processed in list order; must be set before performAction runs.
	 */
	private List<SalesPack> packs;

	public List<SalesPack> getPacks() {
		return packs;
	}

	public void setPacks(List<SalesPack> packs) {
		this.packs = packs;
	}

	public String getShopDestinationCode() {
		return 	destination;
	}

	public void setShopDestinationCode(String shopDestinationCode) {
		this.destination = shopDestinationCode;
	}

	public void performAction(NiceDialogInteractionManager ops) {		
		int tick=0;
		// Shop and user come from the UI context keys "SHOP_INFO" and "USER"; the source store is
		// the one loaded for that shop.
		ShopInfo shop = (ShopInfo)UIContext.get().openKey("SHOP_INFO");
		SalesStore store = new LoadSalesStoreForShopOperation(
				shop.getId()).operate();
		if (destination.equalsIgnoreCase("")) {
			destination = "NOT AVAILABLE";
		}

		// The header and root element with its namespace declarations are written once, each
		// successful pack adds one do:item, and the root is closed after the loop.
		StringBuilder xmlBuffer = new StringBuilder();
		xmlBuffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n  ");
		
		xmlBuffer.append("<do:business  ");
		xmlBuffer.append("xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance'\n   ");
		xmlBuffer.append("xmlns:do='http://xml.daldevex.org/schema/boutick' \n    ");
		xmlBuffer.append("xsi:schemaLocation='http://xml.daldevex.org/schema/webshuntSchema actionschema.xsd'>\n    ");	
		UserKeys user = (UserKeys)UIContext.get().openKey("USER");
		boolean saveStat = false;
		boolean anySaved = false;
		for (SalesPack pack : packs) {
			saveStat = false;
			ShopItem item = new LocateShopItemByBarCodeOperation(pack.getBarcode()).operate();
			UnitPrice price = new LoadUnitPriceForShopItemOperation(item.getId()).operate();
			// The id is set on the pack before the operation runs, so the same value is delegated
			// and later written as do:delegateid.
			String delegateId = CommonRandomNoUtils.generateKey(15);
			pack.setDelegateId(delegateId);
			DelegateItemsOperation op = new DelegateItemsOperation(
					item.getId(), store.getId(), pack,
					user.getId(), destination, price.getCostPrice());
			tick++;
			// Progress reads as tick of packs.size(), for example 2 of 5 for the second pack, and
			// is shown before the operation runs.
			ops.progressOpsLabel("Delegating Item: "+item.getItemDescription(),packs.size(),tick);
			saveStat = op.operate();
			// A failed pack adds no XML but still advances tick, so do:index values can skip: if
			// pack 2 of 3 fails, the indexes written are 1 and 3.
			if (saveStat) {
				ops.progressOpsLabel("<html>Delegated Item, Deducting Stock: "+item.getItemDescription()+"</html>",packs.size(),tick);
				anySaved = true;
				populateDelegatesAsXML(tick, item, shop, pack, xmlBuffer);
			} 
		}
		xmlBuffer.append("</do:business>");
		
		// Export is offered when at least one pack was delegated. An empty packs list leads to the
		// failure notice.
		if (anySaved) {
			boolean better = ops.warnBeforeContinue("Would You Like To Export These Delegates To Disk Now?");
			if (better) {
				try {
					ops.putMessage("Opening Your Disks and Folders Window...");
					exportDelegates(xmlBuffer);
				} catch (Exception e) {
					e.printStackTrace();
					ops.notifyBeforeClosing("Could Not Save Delegates To Disk");
				}
			}			
		}else{
			ops.notifyBeforeClosing("Could Not Complete Delegation");
		}
		// Reached on every path, including after an export error, which is caught and reported
		// above.
		ops.complete();		
	}

	private void exportDelegates(StringBuilder xmlBuffer) throws Exception {
		// The chooser opens at the file-system root and shows a save dialog over the frame named
		// "Main".
		JFileChooser fc = new JFileChooser("/");
		int returnVal;
		fc.setDialogType(JFileChooser.SAVE_DIALOG);
		fc.setDialogTitle("Please Select A Location To Export Delegates Records");
		fc.setApproveButtonText("Export Delegates Records");
		File dirToSaveTo = null;
		returnVal = fc.showSaveDialog(UIContext.get().getDefFrame("Main"));
		switch (returnVal) {
		case JFileChooser.APPROVE_OPTION: {
			dirToSaveTo = fc.getSelectedFile();
			break;
		}
		case JFileChooser.CANCEL_OPTION:
			;
		}
		// On approval a trailing ".xml" is stripped and one is added back, so "delegates" and
		// "delegates.xml" both become "delegates.xml"; on cancel or close the buffer is still
		// written, to a timestamped file in the working directory.
		if (dirToSaveTo != null) {
			try (FileOutputStream out = new FileOutputStream(new File(
					dirToSaveTo.getAbsolutePath().replaceAll("\\.xml$", "") + ".xml"))) {
				IOUtils.write(xmlBuffer.toString(), out);
			}
		}else{
			try (FileOutputStream out = new FileOutputStream(new File(
					"Extported-Delegates-"+System.currentTimeMillis()+".xml"))) {
				IOUtils.write(xmlBuffer.toString(), out);
			}
		}							
	}

	/**
	 * Rewrites the pack's barcode to the item tag code, sets exit date and time to now, zero
	 * discount and the view's unit price, then appends one do:item element; only the first result
	 * of the barcode view lookup is used.
	 */
	private void populateDelegatesAsXML(int tick, ShopItem item, ShopInfo shop,
			SalesPack pack, StringBuilder xmlBuffer) {
		ShopItemView view = (ShopItemView)((List)new LocateShopItemViewByBarCodeOperation(item.getBarCode()).operate()).get(0);
		pack.setBarcode(view.getItemTagCode());
		pack.setExitDate(new Date());
		pack.setExitTime(new Date());
		pack.setUnitItemDiscount(new Long(0));
		pack.setUnitItemPrice(view.getUnitPrice());
		xmlBuffer.append("<do:item>");
		xmlBuffer.append("<do:index>");
		xmlBuffer.append(tick);
		xmlBuffer.append("</do:index>\n");
		xmlBuffer.append("<do:itemID>");
		xmlBuffer.append(view.getItemTagCode());
		xmlBuffer.append("</do:itemID>\n");
		xmlBuffer.append("<do:barcode>");
		xmlBuffer.append(view.getBarcode());
		xmlBuffer.append("</do:barcode>\n");
		
		xmlBuffer.append("<do:mbarcode>");
		// A null manufacturer barcode is written as an empty element.
		String currentMbarcode =  item.getManuBarCode();
		if (currentMbarcode == null) {
			currentMbarcode ="";
		}
		xmlBuffer.append(currentMbarcode.trim());
		xmlBuffer.append("</do:mbarcode>\n");
		
		xmlBuffer.append("<do:human>");
		String humanName =  HarmonyBasicUtils.trimExcessSpaces(view.getHumanName());
		xmlBuffer.append(humanName.replaceAll("&", "&amp;"));
		xmlBuffer.append("</do:human>\n");
		String typeName = view.getTypeName();
		typeName = HarmonyBasicUtils.trimExcessSpaces(typeName);
		String TYPEcODE ="";
		String TYPE ="";
		boolean tagged = false;
		// A type name containing a slash is split at the first slash, so "Shirt/TS" gives type
		// "Shirt" and code "TS" and marks the item as tagged.
		if(typeName.indexOf("/")!=-1) {
			TYPEcODE = typeName.substring(typeName.indexOf("/")+1);
			TYPE = typeName.substring(0, typeName.indexOf("/"));
			tagged = true;
		}else{
			TYPE = typeName;
			tagged = false;
		}	
		xmlBuffer.append("<do:type>");
		xmlBuffer.append(TYPE.replaceAll("&", "&amp;"));
		xmlBuffer.append("</do:type>\n");
		xmlBuffer.append("<do:label>");
		String labelName =  view.getLabelName();
		labelName =  HarmonyBasicUtils.trimExcessSpaces(labelName);
		xmlBuffer.append(labelName.replaceAll("&", "&amp;"));
		xmlBuffer.append("</do:label>\n");
	
		String colorName =  view.getColorName();
		
		colorName =  HarmonyBasicUtils.trimExcessSpaces(colorName);
		
		String RCOLOR ="";
		String COLOR ="";
		String artcode="";
		// Only tagged types rebuild the colour: with code "TS", "Red#A12" becomes "Red#A12-TS". In
		// every other case the untrimmed colour from the view is written.
		if(tagged) {
			if(colorName.indexOf("#")!=-1) 	{
				artcode = colorName.substring(colorName.indexOf("#")+1);
				RCOLOR = colorName.substring(0, colorName.indexOf("#"));
				COLOR = RCOLOR +"#"+artcode+"-"+TYPEcODE;				
			}else{
				COLOR = view.getColorName();	
			}
		}else{
			COLOR = view.getColorName();	
		}
		xmlBuffer.append("<do:style>");
		xmlBuffer.append(COLOR.replaceAll("&", "&amp;"));
		xmlBuffer.append("</do:style>\n");
		xmlBuffer.append("<do:size>");
		String SIZE =  view.getSizeName();
		SIZE =  HarmonyBasicUtils.trimExcessSpaces(SIZE);
		xmlBuffer.append(SIZE.replaceAll("&", "&amp;"));
		xmlBuffer.append("</do:size>\n");
		xmlBuffer.append("<do:qty>");
		xmlBuffer.append(pack.getQuantity());
		xmlBuffer.append("</do:qty>\n");
		xmlBuffer.append("<do:delegateid>");
		xmlBuffer.append(pack.getDelegateId());
		xmlBuffer.append("</do:delegateid>\n");
		// Unit price is loaded again to read the cost price, which is written as 0 when null, and
		// the high end of the discount range.
		UnitPrice price = new LoadUnitPriceForShopItemOperation(item.getId())
				.operate();
		xmlBuffer.append("<do:price>");
		xmlBuffer.append(view.getUnitPrice());
		xmlBuffer.append("</do:price>\n");
		xmlBuffer.append("<do:cprice>");
		xmlBuffer.append(price.getCostPrice() == null ? "0" : price
				.getCostPrice());
		xmlBuffer.append("</do:cprice>\n");
		xmlBuffer.append("<do:discount>");
		xmlBuffer.append(price.getDiscountRangeHigh());
		xmlBuffer.append("</do:discount>\n");
		xmlBuffer.append("<do:shelf>");
		xmlBuffer.append((view.getShelf() == null ? "" : view.getShelf()));
		xmlBuffer.append("</do:shelf>\n");
		xmlBuffer.append("<do:cdate>");
		// Formats the exit time as abbreviated weekday and month, day of month, then an apostrophe
		// and a two-digit year; the doubled quote in the pattern stands for a literal apostrophe.
		SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, MMM d, ''yy");
		xmlBuffer.append(dateFormat.format(pack.getExitTime()));
		xmlBuffer.append("</do:cdate>\n");
		xmlBuffer.append("<do:fromStore>");
		// Joins shop name, address and state (a null state goes through nullHelper first), with
		// each & replaced by &amp;, and then collapses excess spaces.
		String shopinformation = (shop.getShopName().replaceAll("&", "&amp;")
				+ " ," + shop.getShopAddress().replaceAll("&", "&amp;")
				+ "," + HarmonyBasicUtils.nullHelper(shop.getShopState()).replaceAll("&", "&amp;"));
		shopinformation = HarmonyBasicUtils.trimExcessSpaces(shopinformation);
		xmlBuffer.append(shopinformation);
		xmlBuffer.append("</do:fromStore>");
		xmlBuffer.append("</do:item>\n");
	}
}
