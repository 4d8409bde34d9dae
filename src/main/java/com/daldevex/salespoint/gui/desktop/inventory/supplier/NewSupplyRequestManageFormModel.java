/*
 * Backs an editable purchase-order grid. Its rows are NewSupplyRequestItem objects, followed by
 * one extra totals row at the bottom. Rows come from blank additions or are converted from shop
 * items, online stock and spreadsheet entries. Bulk changes edit the list at once and queue a
 * table refresh on the Swing event thread. Cell edits go through setValueAt or onCellUpdating,
 * which recompute total price or sale price from cost and markup. For printing, the same list,
 * supplier, selected order and PO number feed the report heading, footer parameters and a barcode
 * image; report mode turns all editing off.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.salespoint.entities.StoreOrder;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;
import com.daldevex.salespoint.gui.desktop.inventory.forms.InternalGroupItems;
import com.daldevex.salespoint.gui.desktop.inventory.models.CloudStockItem;
import com.daldevex.salespoint.inventory.delegation.InventoryEntry;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import net.sourceforge.barbecue.Barcode;
import net.sourceforge.barbecue.BarcodeFactory;

public class NewSupplyRequestManageFormModel extends ContextTableModel<NewSupplyRequestItem>  implements CellUpdatingListener  {

	/**
	 * Backing rows. The list-taking constructor keeps the caller's list itself, so changes made on
	 * either side are seen by both. Table row index items.size() is the totals row and has no
	 * entry here.
	 */
	private List<NewSupplyRequestItem> items;
	/**
	 * When set, initializeParams credits this order's preparer as the raiser and the current user
	 * as the approver.
	 */
	private StoreOrder selected;
	/**
	 * initializeParams reads lead time, agreement and payment terms from this, so it must be set
	 * before that call; getReportAbout handles null.
	 */
	private Supplier supplier;
	private String poNumber;
	private String invoiceQuotationTo;
	private String shippingAddress;
	/**
	 * When true, isCellEditable refuses every cell.
	 */
	private boolean reportMode;

	public NewSupplyRequestManageFormModel(List<NewSupplyRequestItem> items) {
		this.items=items;
	}
	
	public NewSupplyRequestManageFormModel(InternalGroupItems product) {
		items=new ArrayList<NewSupplyRequestItem>();
		
	}
	public NewSupplyRequestManageFormModel() {
		items=new ArrayList<NewSupplyRequestItem>();
	}
	/**
	 * @return the supplier
	 */
	public Supplier getSupplier() {
		return supplier;
	}
	
	
	public String getPoNumber() {
		return poNumber;
	}
	public void setPoNumber(String poNumber) {
		this.poNumber = poNumber;
	}
	/**
	 * @return the selected store order
	 */
	public StoreOrder getSelected() {
		return selected;
	}
	
	public void setSelected(StoreOrder selected) {
		this.selected = selected;
	}
	/**
	 * @return the invoiceQuotationTo
	 */
	public String getInvoiceQuotationTo() {
		return invoiceQuotationTo;
	}
	/**
	 * @param invoiceQuotationTo the invoiceQuotationTo to set
	 */
	public void setInvoiceQuotationTo(String invoiceQuotationTo) {
		this.invoiceQuotationTo = invoiceQuotationTo;
	}
	/**
	 * @return the shippingAddress
	 */
	public String getShippingAddress() {
		return shippingAddress;
	}
	
	
	/**
	 * @param shippingAddress the shippingAddress to set
	 */
	public void setShippingAddress(String shippingAddress) {
		this.shippingAddress = shippingAddress;
	}
	/**
	 * @param supplier the supplier to set
	 */
	public void setSupplier(Supplier supplier) {
		this.supplier = supplier;
	}

	/**
	 * The list changes at once, but listeners hear of it only when the queued fireTableDataChanged
	 * runs on the event thread.
	 */
	public void addnewTen() {
		for(int i=0;i<10;i++){
			items.add(new NewSupplyRequestItem());
		}
		SwingUtilities.invokeLater(new Runnable() {
			
			@Override
			public void run() {
				fireTableDataChanged();
			}
		});
	}
	public void addFromNewSupplyRequestItem(List<NewSupplyRequestItem> t) {
		items.addAll(t);
		
		SwingUtilities.invokeLater(new Runnable() {
			
			@Override
			public void run() {
				fireTableDataChanged();
			}
		});
	}
	public void addnewOne() {
			items.add(new NewSupplyRequestItem());
		
			SwingUtilities.invokeLater(new Runnable() {
				
				@Override
				public void run() {
					fireTableDataChanged();	
				}
			});
	}
	
	/**
	 * Adds a new row object filled from t through setNewSupplyRequestItem, not t itself.
	 */
	public void addnewOne(NewSupplyRequestItem t) {
			NewSupplyRequestItem requestItem=new NewSupplyRequestItem();
			requestItem.setNewSupplyRequestItem(t);
			items.add(requestItem);
		
			SwingUtilities.invokeLater(new Runnable() {
				
				@Override
				public void run() {
					fireTableDataChanged();
				}
			});
	}
	
	/**
	 * Each shop item becomes a row: quantity comes from its invoice volume, cost and sale price
	 * from its cost and unit price, and markup is the percentage rise from cost to sale price.
	 */
	public void addFromItems(List<ShopItemView> itemViews) {
		for (ShopItemView shopItemView : itemViews) {
			NewSupplyRequestItem nsrItem=new NewSupplyRequestItem(shopItemView);
			nsrItem.setItemTitle(shopItemView.getItemDescription());
			nsrItem.setItemCategory(shopItemView.getHumanName());
			nsrItem.setItemCode(shopItemView.getBarcode());
			nsrItem.setQuantity(shopItemView.getInvoiceVolume());
			nsrItem.setUnitPrice(shopItemView.getCostPrice());
			 nsrItem.setUnitSalePrice(shopItemView.getUnitPrice());
			nsrItem.setMarkup(CommonMathsUtil.calculatePercentageRiseFromValue(shopItemView.getCostPrice(),  shopItemView.getUnitPrice()).floatValue());
					
				items.add(nsrItem);
		}
		SwingUtilities.invokeLater(new Runnable() {
			
			@Override
			public void run() {
				fireTableDataChanged();
			}
		});
	}
	
	
	
	/**
	 * Calls reuseVolumns on every current row, then queues a single refresh.
	 */
	public void reuseQuantities() {
			List<NewSupplyRequestItem> theItems= getCurrentItemList();
			for (NewSupplyRequestItem item : theItems) {
				item.reuseVolumns();
			}
			SwingUtilities.invokeLater(new Runnable() {
				
				@Override
				public void run() {
					fireTableDataChanged();
				}
			});
		
	}
	
	/**
	 * Rows from online stock start at quantity 0 and use one price as both cost and sale price;
	 * markup is computed from that price against itself.
	 */
	public void addFromItemsFromOnline(List<CloudStockItem> itemViews) {
		for (CloudStockItem shopItemView : itemViews) {
			NewSupplyRequestItem nsrItem=new NewSupplyRequestItem();
			nsrItem.setItemTitle(shopItemView.getItemName());
			nsrItem.setItemCategory(shopItemView.getCategory());
			nsrItem.setItemCode(shopItemView.getItemBarcode());
			nsrItem.setQuantity(0d);
			nsrItem.setUnitPrice(shopItemView.getPrice());
			 nsrItem.setUnitSalePrice(shopItemView.getPrice());
			nsrItem.setMarkup(CommonMathsUtil.calculatePercentageRiseFromValue(shopItemView.getPrice(),  shopItemView.getPrice()).floatValue());
					
				items.add(nsrItem);
		}
		SwingUtilities.invokeLater(new Runnable() {
			
			@Override
			public void run() {
				fireTableDataChanged();
			}
		});
	}
	/**
	 * Spreadsheet rows start at quantity 0 and take cost and selling price from the entry's long
	 * price fields; markup keeps the new item's default.
	 */
	public void addFromItemsFromExcel(List<InventoryEntry> itemViews) {
		for (InventoryEntry shopItemView : itemViews) {
			NewSupplyRequestItem nsrItem=new NewSupplyRequestItem();
			nsrItem.setItemTitle(shopItemView.getItemDescription());
			nsrItem.setItemCategory(shopItemView.getCat1());
			nsrItem.setItemCode(shopItemView.getBarcode());
			nsrItem.setQuantity(0d);
			nsrItem.setUnitPrice(shopItemView.getCostPriceLong());
			 nsrItem.setUnitSalePrice(shopItemView.getSellingPriceLong());
			 items.add(nsrItem);
		}
		SwingUtilities.invokeLater(new Runnable() {
			
			@Override
			public void run() {
				fireTableDataChanged();
			}
		});
	}
	
	/**
	 * Gives every row the same markup f and recomputes each sale price from that row's own cost,
	 * then rounds it up with roundUpPriceFigureMore2 using 1000 as the denomination; total price
	 * is not recomputed here.
	 */
	public void updateMarkup(Float f) {
		for (NewSupplyRequestItem nSRMItem : items) {
			nSRMItem.setMarkup(f);
			//Update unit sales
			Long cost=nSRMItem.getUnitPrice();
			Long topprice=CommonMathsUtil.calculateSellPriceFromAverageMarkup(cost,f);
			long denomround=1000;
			Long newPrice=CommonMathsUtil.roundUpPriceFigureMore2(topprice, denomround);
			nSRMItem.setUnitSalePrice(newPrice);
		}
		SwingUtilities.invokeLater(new Runnable() {
			
			@Override
			public void run() {
				fireTableDataChanged();
			}
		});
	}
	
	/**
	 * Unlike the add methods, this fires the change right away instead of queuing it.
	 */
	public void reset() {
			items.clear();
			fireTableDataChanged();
	}

	@Override
	public List<NewSupplyRequestItem> getCurrentItemList() {
		return items;
	}

	@Override
	public void cleanUp() {
		reset();
	}

	@Override
	public int getRowCount() {
		// One row past the items holds the totals. With 3 items, rows 0 to 2 are items and row 3
		// is totals, so an empty list still shows a totals row.
		return items.size()+1;
	}

	public void deleteEntry(NewSupplyRequestItem ni) {
		// indexOf matches by equals, so ni must be in the list.
		int i=items.indexOf(ni);
		items.remove(i);	
		fireTableRowsDeleted(i,i);
	}
	
	/**
	 * Keeps only rows that are not empty orders, in a new list, so removing from the result leaves
	 * the grid alone; the row objects themselves are shared.
	 */
	public List<NewSupplyRequestItem> getUpdatedItems() {
		List<NewSupplyRequestItem> updatedItems=new ArrayList<NewSupplyRequestItem>();
		for (NewSupplyRequestItem item : items) {
			if(!item.isEmptyOrder()){
				updatedItems.add(item);
			}
		}
		return new ArrayList<NewSupplyRequestItem>(updatedItems);
	}

	
	@Override
	public int getColumnCount() {
		return 11;
	}

	@Override
	public void onCellUpdated(Object newValue, int rowIndex, int columnIndex) {
		// Only screens out null and blank values; nothing is changed here.
		if(newValue==null)return;
		if (newValue.toString().isEmpty()) return;
		
		
	}

	@Override
	public void onCellUpdating(Object aValue, int rowIndex, int columnIndex) {
		// Applies an edit without firing any table event. Unlike setValueAt, this handles only
		// columns 1, 4, 5, 6 and 7, and it accepts a quantity of 0. For example, typing "0" in
		// column 4 sets quantity 0 and recomputes total price here, while setValueAt ignores it.
		NewSupplyRequestItem item = items.get(rowIndex);
		switch (columnIndex) {

		case 1:
			item.setItemCategory("" + aValue);
			break;
		case 4:
			Double volume= parseVolume(aValue, 0d);
			if(volume>=0){
			item.setQuantity(volume);
					Long amount=item.getUnitPrice();
					Long bulkprice=CommonMathsUtil.multiply(amount, item.getQuantity());
					item.setTotalPrice(bulkprice);
					
					
				}
			break;
		case 5:
			// A unit cost change does not refresh total or sale price; those follow only after the
			// next quantity or markup edit.
			Long amount=CommonMathsUtil.convertStringToLong(aValue.toString());
			item.setUnitPrice(amount);
			break;
		case 6:
			volume= parseVolume(aValue, 0d);
			if(volume>0){
				//Update the markup
				item.setMarkup(volume.floatValue());
				//Update unit sales
				Long cost=item.getUnitPrice();
				Long topprice=CommonMathsUtil.calculateSellPriceFromAverageMarkup(cost,volume.floatValue());
				long denomround=1000;
				Long newPrice=CommonMathsUtil.roundUpPriceFigureMore2(topprice, denomround);
				item.setUnitSalePrice(newPrice);
					
				}
			
			
			break;
		case 7:
			 amount=CommonMathsUtil.convertStringToLong(aValue.toString());
			item.setUnitSalePrice(amount);
			break;
		}
		
		
	}
	
	@Override
	public Object loadValueAt(int rowIndex, int columnIndex) {
		// Row items.size() is the totals row, which has no item behind it.
		if(rowIndex==items.size()){
			return null;
		}
		return items.get(rowIndex);
	}
	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		// isCellEditable keeps the totals row from reaching here; items.get would throw for it.
		// After the edit, the cell and totals-row columns 4, 8, 9 and 10 are fired so the
		// aggregates repaint.
		NewSupplyRequestItem item = items.get(rowIndex);
		switch (columnIndex) {
		
		case 1:
			item.setItemCategory(""+aValue);
			break;
		case 2:
			item.setItemTitle(""+aValue);
			break;
		case 3:
			item.setItemCode(""+aValue);
			break;
		case 4:
			// A quantity of zero or less, or unparseable text (which parses to the default 0),
			// leaves the old quantity and total unchanged; otherwise total price becomes unit
			// price times the new quantity.
			Double volume= parseVolume(aValue, 0d);
			if(volume>0){
				item.setQuantity(volume);
				Long amount=item.getUnitPrice();
				Long bulkprice=CommonMathsUtil.multiply(amount, item.getQuantity());
				item.setTotalPrice(bulkprice);
				}
			
			
			break;

		case 5:
			Long amount=CommonMathsUtil.convertStringToLong(aValue.toString());
			item.setUnitPrice(amount);
			break;
		case 6:
			// Column 6 is markup. A positive value sets the markup and recomputes unit sale price
			// from the current unit cost, rounded up through roundUpPriceFigureMore2 with 1000 as
			// the denomination.
			volume= parseVolume(aValue, 0d);
			if(volume>0){
				//Update the markup
				item.setMarkup(volume.floatValue());
				//Update unit sales
				Long cost=item.getUnitPrice();
				Long topprice=CommonMathsUtil.calculateSellPriceFromAverageMarkup(cost,volume.floatValue());
				long denomround=1000;
				Long newPrice=CommonMathsUtil.roundUpPriceFigureMore2(topprice, denomround);
				item.setUnitSalePrice(newPrice);
					
				}
			
			
			break;
		
		case 7:
			amount=CommonMathsUtil.convertStringToLong(aValue.toString());
			item.setUnitSalePrice(amount);
			break;
		}
		fireTableCellUpdated(rowIndex, columnIndex);
		//Refresh the totals row
		fireTableCellUpdated(items.size(), 4);
		fireTableCellUpdated(items.size(), 8);
		fireTableCellUpdated(items.size(), 9);
		fireTableCellUpdated(items.size(), 10);

		
		
	}

	/**
	 * Parses a volume value, returning the default when it cannot be parsed.
	 */
	public final Double parseVolume(Object aValue, Double defa) {
		// Text containing "|" returns the default without parsing. Other text goes to
		// Double.parseDouble; if that fails, the error is logged and the default is returned. For
		// example, "12.5" gives 12.5, while "3|4" and "abc" give defa.
		Double parsed=defa;
		try {
			String exp=""+aValue;
			if(exp.contains("|")){
				return defa;
			}
			parsed=Double.parseDouble(""+aValue);
			return parsed;
		} catch (Exception numberFormatException) {
			Global.log(this, numberFormatException);
		}
		return defa;
	}
	@Override
	public Object getValueAt(int row, int column) {
		// Totals are rebuilt from every item on each call. For one row with unit cost 200, sale
		// 250 and quantity 4, column 4 shows 4, column 8 cost 800, column 9 sales 1000 and column
		// 10 profit 200. Every other column is blank except the "Total" label.
		if(row==items.size()){
			//This is an extra row that will hold aggregated values
			Double totalPrice=0d;
			Double totalSalesPrice=0d;
			Double totalProfitPrice=0d;
			Double totalQty=0d;
			for (NewSupplyRequestItem item : items) {
				//Add total prices
				totalPrice+=CommonMathsUtil.multiplyAsDouble(item.getUnitPrice(), item.getQuantity());
				//Add sales price
				totalSalesPrice+=CommonMathsUtil.multiplyAsDouble(item.getUnitSalePrice(), item.getQuantity());
				//Add Profits
				totalProfitPrice+=CommonMathsUtil.multiplyAsDouble((item.getUnitSalePrice()-item.getUnitPrice()), item.getQuantity());
				//Add quantity
				totalQty+=item.getQuantity();
			}
			switch (column) {
			case 0:
				return "Total";
			case 4:
				return formatDouble(totalQty);
			case 8:
				return CommonMathsUtil.formatToFinanceStandard(totalPrice);
			case 9:
				return CommonMathsUtil.formatToFinanceStandard(totalSalesPrice);
			case 10:
				return CommonMathsUtil.formatToFinanceStandard(totalProfitPrice);
				default:
					return "";
			}
		}
		NewSupplyRequestItem item = items.get(row);
		switch (column) {
		case 0:
			// Row numbers are one-based for display.
			return String.valueOf(row + 1);
		case 1:
			return item.getItemCategory();
		case 2:
			return item.getItemTitle();
			
		case 3:
			return item.getItemCode();
			
		case 4:
			return formatDouble(item.getQuantity());
	  
		case 5:
			return CommonMathsUtil.formatToOrdinaryViewable(item.getUnitPrice());
		case 6:
			// Markup is returned raw, unlike the formatted money columns.
			return item.getMarkup();
		case 7:
			return CommonMathsUtil.formatToOrdinaryViewable(item.getUnitSalePrice());
		case 8:
			return CommonMathsUtil.formatToOrdinaryViewable(item.getUnitPrice(), item.getQuantity());
		case 9:
			return CommonMathsUtil.formatToOrdinaryViewable(item.getUnitSalePrice(), item.getQuantity());
		case 10:
			return CommonMathsUtil.formatToOrdinaryViewable(item.getUnitSalePrice()-item.getUnitPrice(),  item.getQuantity());
		
		}
		return "";
		
		
	}
	
	/**
	 * Each column gets a three-number string: columns 0 to 2 have their own, and all other columns
	 * share the last one.
	 */
	protected String getColumnDimensions(int columnIndex) {
		 switch(columnIndex){
		 
     	case 0: 
     		return "50,60,90";
     	case 1:
     		return  "150,150,690";
     	case 2:
     		return  "150,300,690";
     	
     	
		 }
		 return "60,150,150";
	}
	@Override
	public Class<?> getColumnClass(int columnIndex) {
		 // Quantity and unit cost are declared Double; every other column is reported as String.
		 switch(columnIndex){
     	case 0: 
     		return String.class;
     	case 1:
     		return  String.class;
     	case 4://Quantity
     		return  Double.class;
     	case 5://Unit Cost
     		return  Double.class;
     	
		 }
		 return String.class;
	}

	@Override
	public String getColumnName(int column) {
		switch (column) {
		case 0:
			return "No";
		case 1:
			return "Category";
		case 2:
			return "Item Name";
		case 3:
			return "Item Code";
		case 4:
			return "Quantity";

		case 5:
			return "Unit Cost";
		case 6:
			return "% Markup";
		case 7:
			return "Unit Sale";
		case 8:
			return "Total Cost";
		case 9:
			return "Total Sale";
		case 10:
			return "Projected Profit";

		}
		return "";
	}
	
	/**
	 * @return the reportMode
	 */
	public boolean isReportMode() {
		return reportMode;
	}
	
	/**
	 * @param reportMode the reportMode to set
	 */
	public void setReportMode(boolean reportMode) {
		this.reportMode = reportMode;
	}
	

	@Override
	public boolean isCellEditable(int row, int col) {
		// Report mode, the totals row and columns 0, 8, 9 and 10 are read-only; columns 1 to 7 are
		// editable otherwise.
		if(reportMode)return false;//In Report mode no cell is editable
		if(row==items.size()){
			return false;//The totals row is not editable
		}
		switch (col) {

			
	
		case 0:
			return false;
		
		case 8:
			return false;
		case 9:
			return false;
		case 10:
			return false;
		default:
			return true;
	
		}

	}
	
	/**
	 * Heading and subheading come from the license's account name and head-office address.
	 */
	public String getReportMajorHeading() {
		return UIContext.get().getLicense().getAccountName();
	}

	public String getReportSubHeading() {
		return UIContext.get().getLicense().getAccountHqAddress();
	}

	
	@Override
	public void initializeParams(Map<String, Object> parameters) {
		super.initializeParams(parameters);
		UserKeys currentUser = UIContext.get().loadCurrentUser();
		// Order total and volume are recomputed here from all rows, including empty ones, rather
		// than read from the totals row.
		Long totalPrice=0L;
		Double totalQty=0d;
		for (NewSupplyRequestItem item : items) {
			//Add total prices
			totalPrice+=CommonMathsUtil.multiply(item.getUnitPrice(), item.getQuantity());
			totalQty+=item.getQuantity();
		}
		
		if (selected != null) {
			UserKeys raisedBy = selected.getPreparedBy();
			putFooterParameters(L.say("Raised By:", ""), raisedBy.getFullname());
			putFooterParameters(L.say("Approved By:", ""),
					currentUser.getFullname());
		} else {
			putFooterParameters(L.say("Raised By:", ""),
					currentUser.getFullname());
		}
		
		
		putFooterParameters(L.say("Total Order: ", ""), CommonMathsUtil.formatToViewable(totalPrice)); 
		
		putFooterParameters("Total Volume", formatDouble(totalQty)); 
		putFooterParameters("Signature", ""); 
		putFooterParameters("Send Quotation To ", invoiceQuotationTo);
		putFooterParameters("Deliver To", shippingAddress);
		putFooterParameters("Expected Delivery Date", supplier.getLeadTimePeriodValue()+" "+supplier.getLeadTimePeriodMetric());
		
		putFooterParameters("Vendor Agreement", supplier.getAgreement());
		
		// With no payable type, the payment period is shown. Type ON_SALE, matched ignoring case,
		// adds a "SOR" payment agreement instead. Any other type adds no payment line.
		if(supplier.getPayableType()==null){
			putFooterParameters("Payment Period", supplier.getPayablePeriodValue()+" "+supplier.getPayablePeriodMetric());
		}else if(supplier.getPayableType().equalsIgnoreCase("ON_SALE")){
			putFooterParameters("Payment Agreement", "SOR");
		}
			
	}
	
	@Override
	public String getEmbedImageCloudURL() {
		try {

			
		
			// Draws a Code128 barcode of "INV" plus the PO number on a 300 by 200 white image. It
			// writes the image as JPEG to images/<poNumber>.jpg relative to the working directory
			// and returns that file's URI; for example, PO 1042 gives barcode text INV1042 and
			// file images/1042.jpg. Any exception, such as a missing images folder, falls back to
			// the superclass URL.
			BufferedImage  image=new BufferedImage(300,200, BufferedImage.TYPE_INT_RGB);
			
			    Graphics2D imgGraphics = image.createGraphics();
			    imgGraphics.setColor(Color.white); 
				imgGraphics.fillRect(0, 0, 300, 200);
			   Barcode barcode = BarcodeFactory.createCode128("INV"+poNumber);
			    barcode.setBarHeight(120);
			    barcode.setOpaque(false);
			
			    barcode.setResolution(150);
			    barcode.setFont(UIFonts.get("TAHOMA_1_15"));
			    barcode.draw(imgGraphics, 12, 5);
			    File imageFile=new File("images/"+poNumber+".jpg");
			    FileOutputStream out = new FileOutputStream(imageFile);
			    try {
			        ImageIO.write(image, "jpeg", out);
			    } finally {
			        // Closing in finally releases the file even when the JPEG write fails.
			        out.close();
			    }
			    return imageFile.toURI().toString();
			
		
		
		} catch (Exception e) {
			
			
			return super.getEmbedImageCloudURL();

		}
	}
	@Override
	public String getTableHeadingTitle() {
		return "Purchase Order";
	}
	@Override
	public String getReportTitle() {
		return "Purchase Order";
	}
	
	public String getReportAbout() {
		
		
		// With a supplier, the block names it and gives its office address and mobile line.
		// Without one, the labels stay blank and the first reads "Order To:". Both versions stamp
		// the current date and time and the PO number, separated by <br/> breaks.
		if(supplier!=null){
			StringBuilder buf=new StringBuilder();
			buf.append("Addressed To:").append(" ").append(supplier.getBusinessName());
			buf.append("<br/>");
			buf.append("Address:").append(" ").append(supplier.getOfficeAddress());
			buf.append("<br/>");
			buf.append("Contact No:").append(" ").append(supplier.getSalesOrderMobileLine());
			buf.append("<br/>");
			buf.append("<br/>");
			buf.append("PO Date:").append(" ").append(CommonDateUtils.formatDateNTime(new Date()));
			buf.append("<br/>");
			buf.append("PO No:").append(" ").append(poNumber);
			buf.append("<br/>");
			return buf.toString();
		}
		
		StringBuilder buf=new StringBuilder();
		buf.append("Order To:").append(" ").append("");
		buf.append("<br/>");
		buf.append("Address:").append(" ").append("");
		buf.append("<br/>");
		buf.append("Contact No:").append(" ").append("");
		buf.append("<br/>");
		buf.append("<br/>");
		buf.append("PO Date:").append(" ").append(CommonDateUtils.formatDateNTime(new Date()));
		buf.append("<br/>");
		buf.append("PO No:").append(" ").append(poNumber);
		buf.append("<br/>");
		return buf.toString();
	}
}
