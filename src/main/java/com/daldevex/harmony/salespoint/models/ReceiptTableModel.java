/*
 * Holds the items, totals, customer and payment records of one sale and presents them in three
 * forms: a read-only seven-column table, a list of receipt lines built with MadexSeq, and header
 * and footer parameters for a printed report. Item beans live in a keyed map, while the tags list
 * alone sets row count and row order, so every row lookup goes from row index through tags to the
 * map. Totals and the paid amount come from updateMapOfOutGoingItems; until it runs they stay zero
 * or hold the amount given to the constructor. cleanTable empties the model so it can be reused.
 */
package com.daldevex.harmony.salespoint.models;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.data.sales.FinalSalesBean;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.plugin.accounts.statements.ITableModelToReportsModel;
import com.daldevex.harmony.plugin.accounts.statements.ReportDataBundle;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.models.ControlTableModel;
import com.daldevex.salespoint.gui.desktop.util.HarmonyBasicUtils;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.spikeservice.cloud.publish.MadexSeq;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import net.sourceforge.barbecue.Barcode;
import net.sourceforge.barbecue.BarcodeFactory;

/**
 * The table model used to display the content in a receipt
 * 
 */
public class ReceiptTableModel extends ControlTableModel implements ITableModelToReportsModel{
    /**
     * Item beans by key, copied into a LinkedHashMap by the constructor; containsItem looks keys
     * up by item id. Each key in tags must have a bean here, because getValueAt and loadValueAt
     * read the bean without a null check.
     */
    private Map<Long, SalesPackBean> salesBean;
    /**
     * Row order: row i shows the bean whose key is tags.get(i).
     */
    private List<Long> tags;
    private String ref;
    /**
     * Only vatAmount gets its zero here; the constructor sets totalPrice and discount.
     */
    private Long totalPrice, discount,vatAmount = new Long(0);
    private Long paidPrice, balance;
    private Customer customer;
    private ShopInfo info;
    private StringBuilder comments;
    /**
     * transTime is optional; when it is null the receipt's date line carries no time.
     */
    private Date transDate,transTime;
    private List<PaymentTrack> tracks;
    /**
     * Loaded once per instance; it supplies the "SALE" footer message for the receipt lines and
     * both report footers.
     */
    private SalesSettings salesSetting = HASettingsRegistry.loadSalesSettings();
    /**
     * The amount given to the constructor, kept unchanged after updateMapOfOutGoingItems replaces
     * paidPrice; it is printed as "Previous Payments".
     */
    private Long preAmountPaid;
    private boolean showVat;
    /**
     * When null, initializeParams and addFootersDataForBundle load the current user and keep it
     * here.
     */
    private UserKeys staff;
    private boolean printMode;

    /**
     * Starts with no items and a null customer.
     */
    public ReceiptTableModel(Date date,String transactionNo) {
    	this(new HashMap<Long,SalesPackBean>(), transactionNo, null, date);
    }

    public ReceiptTableModel(String transactionNo) {
    	this(new Date(),transactionNo);
    }
    
    public ReceiptTableModel() {
        // A fresh sales reference from UIContext becomes the transaction number.
        this(new Date(),UIContext.get().generateSalesRef());
    }
    
    public ReceiptTableModel(
            Map<Long, SalesPackBean> salesBeanfromSalesGUI, String transactionNo) {
        this(salesBeanfromSalesGUI,transactionNo,null,new Date(),new Long(0),new ArrayList<PaymentTrack>());
    }

    public ReceiptTableModel(
            Map<Long, SalesPackBean> salesBeanfromSalesGUI, String transactionNo, Customer c) {
        this(salesBeanfromSalesGUI,transactionNo,c,new Date(),new Long(0),new ArrayList<PaymentTrack>());
    }
    
    public ReceiptTableModel(
            Map<Long, SalesPackBean> salesBeanfromSalesGUI, String transactionNo, Customer c, Date date) {
    	this(salesBeanfromSalesGUI,transactionNo,c,date,new Long(0),new ArrayList<PaymentTrack>());
    }
    
    public ReceiptTableModel(
            Map<Long, SalesPackBean> salesBeanfromSalesGUI, String transactionNo, Customer c, Date date, Long amountPaid) {
    	this(salesBeanfromSalesGUI,transactionNo,c,date,amountPaid,new ArrayList<PaymentTrack>());
    }
    
    /**
     * The full constructor, which all the others reach. The item map and payment list are copied
     * into new collections, so later changes to the caller's map or list do not change this model,
     * though the beans themselves are shared. amountPaid sets both paidPrice and preAmountPaid.
     */
    public ReceiptTableModel(
            Map<Long, SalesPackBean> salesBeanfromSalesGUI, String transactionNo, Customer c, Date date, Long amountPaid, List<PaymentTrack> tr) {
        super();
        info = UIContext.get().loadShopInfo();
        this.salesBean = new LinkedHashMap<Long, SalesPackBean>();
        salesBean.putAll(salesBeanfromSalesGUI);
        this.totalPrice = new Long(0);
        this.discount = new Long(0);
        this.preAmountPaid = amountPaid;
        this.paidPrice = amountPaid;
        this.balance = new Long(0);
        this.tags = new LinkedList<Long>();
        // Initial row order follows the caller's map iteration order at copy time.
        this.tags.addAll(salesBean.keySet());
        this.ref = transactionNo;
        this.customer = c;
        this.transDate = date;
        this.comments = new StringBuilder();
        this.tracks = new ArrayList<PaymentTrack>(tr);
        this.showVat = HADataBinder.getBool("accounting.sales.switchoffvat", Boolean.TRUE);
    }

    public void updateTracks(List<PaymentTrack> tr){
    	// Appends and never replaces, so passing the same tracks twice lists them twice under
    	// "Mode of Payments".
    	this.tracks.addAll(tr);
    }
	
    /**
     * This replaces items and totals from the final bean. tags keeps its order for items still
     * present, drops the others and appends new ones; it alone sets row count and row order.
     */
    public final void updateMapOfOutGoingItems(FinalSalesBean salesInfoBean) {
    	salesBean.clear();
        salesBean.putAll(salesInfoBean.getFinalBeanMapForDisplay());
        // Example: tags [3,1,7] and new keys {1,7,9}; retainAll leaves [1,7] and the loop appends
        // 9, giving rows [1,7,9].
        tags.retainAll(salesBean.keySet());
        for (Long key : salesBean.keySet()) {
            if (!tags.contains(key)) tags.add(key);
        }
        // All four totals are replaced from the bean before the table is told to refresh, so
        // listeners read the new figures.
        setPaidPrice(salesInfoBean.getAmountReceived());
        this.totalPrice = salesInfoBean.getSalesAggregate();
        this.discount = salesInfoBean.getTotalDiscountGiven();
        this.balance = salesInfoBean.getUnpaidBalance();
        this.vatAmount = salesInfoBean.getTotalVATOnSale();
		fireTableDataChanged();
	}

	public void setTransTime(Date transTime) {
		this.transTime = transTime;
	}

	public UserKeys getStaff() {
		return staff;
	}

	public void setStaff(UserKeys staff) {
		this.staff = staff;
	}

	public void setTransDate(Date transDate) {
		this.transDate = transDate;
	}
    
	/**
	 * Equals getRowCount.
	 */
	public int getRealSize(){
		return tags.size();
	}
	
	/**
	 * returns a summary of what has been purchased in form of a receipt.
	 */
	public String getTableReportSummary(){
		// Counts distinct entries, not the sum of quantities.
		String noOfItems = ""+salesBean.size();
		String customername = "Customer";
		// Name fallback: first name, then customer name if the first name is null or empty;
		// "Customer" when no customer is set.
		if(customer!=null){
			customername = customer.getFirstname();
			if(customername==null||customername.isEmpty())
				customername = customer.getCustomerName();
		}
		
		// The paid figure is capped at totalPrice minus discount. Example: total 1000, discount
		// 100, paid 1000 gives "You paid 900". The balance clause appears only when balance is
		// above zero.
		String summary = "Hi "+customername+", you bought "+noOfItems+
				" items costing a total of "+CommonMathsUtil.formatToOrdinaryViewable(this.totalPrice)+". You paid "+(this.paidPrice>(this.totalPrice-this.discount)?CommonMathsUtil.formatToOrdinaryViewable(this.totalPrice-this.discount):CommonMathsUtil.formatToOrdinaryViewable(this.paidPrice))+
				" to us "+(this.balance>0?" and your balance is "+CommonMathsUtil.formatToOrdinaryViewable(this.balance)+".":".");
		return summary;
	}
	
	/**
	 * Returns the items in the table model as madex encoded strings
	 */
	public List<String> getRowItemsAsMadexString(){
		int rowIndex = getRowCount();
		List<String> tableRows = new LinkedList<String>();
		
		// Four header lines (name, mobile, date, transaction number) come before the item rows; a
		// null customer shows "Not Avaliable" for name and mobile.
		String name = "Not Avaliable";
		if(this.customer!=null)
			name = this.customer.getCustomerName();
		String m1 = new MadexSeq(4).
		add("Name:").
		add(name).
		toString();
		tableRows.add(m1);
		
		String gsm = "Not Avaliable";
		if(this.customer!=null)
			gsm = this.customer.getMobilePhone();
		String m2 = new MadexSeq(4).
		add("Mobile No:").
		add(gsm).
		toString();
		tableRows.add(m2);
		
		if(transTime==null){
			String m3 = new MadexSeq(4).
			add("Trans. Date:").
			add(CommonDateUtils.formatDate(transDate)).
			toString();
			tableRows.add(m3);		
		}else{
			String m3 = new MadexSeq(4).
			add("Trans. Date:").
			add(CommonDateUtils.formatDate(transDate)+" at "+CommonDateUtils.formatTime(transTime)).
			toString();
			tableRows.add(m3);		
		}
		
		String m4 = new MadexSeq(4).
		add("Transaction No:").
		add(ref).
		toString();
		tableRows.add(m4);
		
		// Blank separator line between the header and the column titles.
		String m5 = new MadexSeq(4).
		add("").
		add("").
		toString();
		tableRows.add(m5);		
		
		String m6 = new MadexSeq(4).
		add("No.").
		add("Details").
		add("Qty").
		add("Amount").
		toString();
		tableRows.add(m6);		
		
		// One line per table row, in tags order.
		for(int i=0;i<rowIndex;i++)
			tableRows.add(this.getRowItemAsMadexString(i));
		
		// The "Actual" figure is totalPrice minus vatAmount. Example: total 1150, VAT 150 gives
		// 1000.
		String m7 = new MadexSeq(4,true).
		add(CommonMathsUtil.formatToOrdinaryViewable(totalPrice-vatAmount)).
		add("Actual:").
		toString();
		tableRows.add(m7);	

		String m8 = new MadexSeq(4,true).
		add(CommonMathsUtil.formatToOrdinaryViewable(vatAmount)).
		add("VAT:").
		toString();
		tableRows.add(m8);
		
		String m9 = new MadexSeq(4,true).
		add(CommonMathsUtil.formatToOrdinaryViewable(totalPrice)).
		add("Total:").
		toString();
		tableRows.add(m9);					
		
		String m10 = new MadexSeq(4,true).
		add(CommonMathsUtil.formatToOrdinaryViewable(discount)).
		add("Discounts:").
		toString();
		tableRows.add(m10);		
		
		// Capped the same way as in getTableReportSummary and the report footers.
		String amtPaid = paidPrice>(totalPrice-discount)?CommonMathsUtil.formatToOrdinaryViewable(totalPrice-discount):CommonMathsUtil.formatToOrdinaryViewable(this.paidPrice);
		String m11 = new MadexSeq(4,true).
		add(amtPaid).
		add("Paid:").
		toString();
		tableRows.add(m11);			
		
		// Example with total 1000 and discount 100: paid 950 gives change 50, shown as "Credit:
		// 50". Paid 800 gives change -100, so the balance field is shown instead, labelled
		// "Balance:". A change of exactly 0 shows 0 under "Balance:".
		Long change = paidPrice-(totalPrice-discount);
		String m12 = new MadexSeq(4,true).
		add((change < 0 )? CommonMathsUtil.formatToOrdinaryViewable(balance):CommonMathsUtil.formatToOrdinaryViewable(change)).
		add(change>0?"Credit:":"Balance:").
		toString();
		tableRows.add(m12);					
		
		String m13 = new MadexSeq(4,true).
		addObject(info.getSalesCurrency()).
		add("Currency:").
		toString();
		tableRows.add(m13);					
		
		// Closing line: the footer message for "SALE" from the sales settings.
		String m14 = new MadexSeq(4).
		add(this.salesSetting.getSalesReceiptFooterMessage("SALE")).
		toString();
		tableRows.add(m14);					
		return tableRows;
	}
	
	/**
	 * returns the contents of a row as madex strings
	 */
	private String getRowItemAsMadexString(int rowIndex){
		// rowIndex must be within tags. With an empty tags list a line of two blank cells comes
		// back instead.
		if(!tags.isEmpty()){
			Long t = tags.get(rowIndex);
	        SalesPackBean bean = salesBean.get(t);
	        ShopItemView view = bean.getItem();
	        // Four cells: the 1-based serial, the rendered item view, the quantity and the
	        // formatted line total.
	        String ml = new MadexSeq(4).
	        add(String.valueOf(rowIndex+1)).
	        add(HarmonyBasicUtils.helpRenderView(view)).
	        addNumber(bean.getQuantity()).
	        add(CommonMathsUtil.formatToOrdinaryViewable(bean.getTotalBalance())).
	        toString();
	        return ml;
		}
		
		String ml = new MadexSeq(4).
        add("").
        add("").
        toString();
		return ml;
	}
	
    /**
     * Cleans up the Table model by removing it's contents
     */
    public void cleanTable() {
        // Clears the items and zeroes the totals, then fires a full refresh so any view drops its
        // rows.
        salesBean.clear();
        tags.clear();
        this.totalPrice = new Long(0);
        this.discount = new Long(0);
        this.paidPrice = new Long(0);
        this.balance = new Long(0);
        // An empty Customer rather than null keeps the report methods that read customer fields
        // working. vatAmount, tracks, comments and preAmountPaid are not reset here.
        this.customer = new Customer();
        this.ref = "";
        fireTableDataChanged();
    }

    public void setComments(String comments) {
        this.comments.append(comments).append("\n");
    }

    /**
     * A non-null customer is stored first; setMobile and setName then write its own phone and name
     * back into it and fire a row update. A null customer is replaced by a blank one with empty
     * name and phone.
     */
    public void setCustomer(Customer c) {
        if (c != null){
            this.customer = c;
            this.setMobile(customer.getMobilePhone());
            this.setName(customer.getCustomerName());
        }else{
            this.customer = new Customer();
            this.customer.setCustomerName("");
            this.customer.setMobilePhone("");
        }
    }

    public void setMobile(String m) {
        if (customer != null){
            customer.setMobilePhone(m);
            // Notifies listeners for row index 1 only.
            this.fireTableRowsUpdated(1, 1);
        }else{
        	// With no customer, a blank Customer is created and m is not stored.
        	this.customer = new Customer();
            this.customer.setCustomerName("");
            this.customer.setMobilePhone("");
        }
    }

    public void setName(String n) {
        if (customer != null){
            customer.setCustomerName(n);
        }else {
        	this.customer = new Customer();
            this.customer.setCustomerName("");
            this.customer.setMobilePhone("");
        }
    }

    private void setPaidPrice(Long paidPrice) {
        this.paidPrice = paidPrice;
    }

    public boolean containsItem(ShopItemView v){
    	// Checks by the view's item id, so an item counts as present even if its bean differs.
    	return this.salesBean.containsKey(v.getItemId());
    }
    
    public List<Long> getTags() {
        // Returns the live list, so a caller that changes it changes the table's rows.
        return tags;
    }

    @Override
    public int getRowCount() {
        return this.tags.size();
    }
    
    @Override
	public Object loadValueAt(int rowIndex, int columnIndex) {
    	// Returns the whole bean whatever the column.
    	Long t = tags.get(rowIndex);
        return salesBean.get(t);
	}
    
	@Override
	public int getColumnCount() {
		// Matches the seven cases in getValueAt and getColumnName.
		return 7;
	}

	public boolean isPrintMode() {
		return printMode;
	}

	public void setPrintMode(boolean printMode) {
		this.printMode = printMode;
	}

	@Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        Long t = tags.get(rowIndex);
        SalesPackBean bean = salesBean.get(t);
        ShopItemView view = bean.getItem();
        switch (columnIndex) {
        case 0:
            // Serial numbers come from the row position, so they follow tags order and do not
            // depend on the key.
            return String.valueOf(rowIndex+1);
        case 1:
            return view.getItemDescription();
        case 2:
            return view.getBarcode();
        case 3:
            return bean.getQuantityAsDisplay();
        case 4:
        	// Unit price including VAT, formatted by the bean.
        	Long unitPrice = bean.getShelfTagUnitPricePlusVAT();
            return bean.getOtherPriceForDisplay(unitPrice);
        case 5:
        	Long unitDiscount = bean.getUnitDiscount();
            return bean.getOtherPriceForDisplay(unitDiscount);
        case 6:
            return CommonMathsUtil.formatToOrdinaryViewable(bean.getTotalBalance());
        default:
            return "";
        }

    }
    
    protected String getColumnDimensions(int columnIndex) {
        // Each column gets three comma-separated numbers; columns 5 and 6 fall to the default.
        switch (columnIndex) {
        case 0:
            return "20,30,60";
        case 1:
            return "250,250,450";
        case 2:
            return "90,100,170";
        case 3:
            return "30,60,120";
        case 4:
            return "90,100,250";
        default:
            return "90,100,220";
        }
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        // Every column is reported as String.
        return String.class;
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
        case 0:
            return "S/No.";
        case 1:
            return "Item Details";
        case 2:
            return "SKU";
        case 3:
            return "Qty";
        case 4:
            return "Unit Price";
        case 5:
            return "Unit Disc.";
        case 6:
            return "Net Total";
        default:
            return "";
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // The receipt is read-only.
        return false;
    }
    
	/**
	 * Draws a Codabar barcode of ref onto a white 300x200 image, writes it as JPEG to
	 * images/<ref>.jpg relative to the working directory, and returns that file's URI. Any
	 * exception, from creating the barcode or writing the file, falls back to the superclass
	 * value.
	 */
	@Override
	public String getEmbedImageCloudURL() {
		try{
			BufferedImage imageBuf = new BufferedImage(300,200,BufferedImage.TYPE_INT_RGB);
			Graphics2D imgGraphics = imageBuf.createGraphics();

			imgGraphics.setColor(Color.white); 
			imgGraphics.fillRect(0, 0, 300,200);
			
			@SuppressWarnings("deprecation")
			Barcode	barcode = BarcodeFactory.createCodabar(this.ref);
			barcode.setBarHeight(120);
			barcode.setOpaque(false);
			barcode.setResolution(150);
			barcode.setFont(UIFonts.get("TAHOMA_1_19"));
			barcode.draw(imgGraphics, 12,5);
			imgGraphics.dispose();
	      
	      File ff = new File("images/"+this.ref+".jpg");
	      FileOutputStream out = new FileOutputStream(ff);
	      // The finally block closes the stream even when the image write fails.
	      try{
	    	  ImageIO.write(imageBuf, "jpeg", out);
	      }finally{
	    	  out.close();
	      }
	      return ff.toURI().toString();
		}catch(Exception e){
			return super.getEmbedImageCloudURL();
		}
	}

	@Override
	public String getReportTitle() {
		return "Sales Receipt";
	} 
	
    /**
     * Returns HTML lines split by <br/>: customer name, address and phone, a blank line, then the
     * document date and time and the transaction number.
     */
    public String getReportAbout(){
    	StringBuilder buf = new StringBuilder();
    	// With no customer set, an empty Customer is used for these lines.
    	Customer c = customer!=null?customer:new Customer();
    	buf.append("To:").append(" ").append(c.getCustomerName());
    	buf.append("<br/>");
    	buf.append("Address:").append(" ").append(c.getDeliveryAddress());
    	buf.append("<br/>");
    	buf.append("Contact No:").append(" ").append(c.getMobilePhone());
    	buf.append("<br/>");
    	buf.append("<br/>");
    	buf.append("Document Date:").append(" ").append(CommonDateUtils.formatDateNTime(this.transDate));
    	buf.append("<br/>");
    	buf.append("Transaction No:").append(" ").append(ref);
    	buf.append("<br/>");
    	
    	return buf.toString();
    }
    
    @Override
    public void initializeParams(Map parammap) {
    	// The superclass runs first, then footers are added in this order; each call passes
    	// display text and a value.
    	super.initializeParams(parammap);
        Money m = UIContext.get().getSalesCurrency();
        putFooterParameters("Currency: "+ m.getSymbol(),m.getSymbol());
        if(staff==null)
        	staff = UIContext.get().loadCurrentUser();
        putFooterParameters("Sales Officer: "+staff.getFullname(),staff.getFullname());
        putFooterParameters("Grand Total: "+CommonMathsUtil.formatToOrdinaryViewable(totalPrice),"");
        putFooterParameters("Discount: "+CommonMathsUtil.formatToOrdinaryViewable(discount),"");
        putFooterParameters("Gross Total: "+CommonMathsUtil.formatToOrdinaryViewable(totalPrice-discount),"");
        
        // Amount received is capped at totalPrice minus discount, as on the receipt.
        String amountReceivedStr = paidPrice>(totalPrice-discount)?CommonMathsUtil.formatToOrdinaryViewable(totalPrice-discount):CommonMathsUtil.formatToOrdinaryViewable(paidPrice);
        putFooterParameters("Amount Received: "+amountReceivedStr,"");
        putFooterParameters("VAT: "+CommonMathsUtil.formatToOrdinaryViewable(this.vatAmount),"");
        
        StringBuilder builder = new StringBuilder();
        // Entries are joined with no separator between payments, each as type, a colon, then the
        // formatted valid amount.
        for(PaymentTrack payTrack : tracks){
        	builder.append(payTrack.getPaymentType()).append(":").append(CommonMathsUtil.formatToOrdinaryViewable(payTrack.getAmountValid()));
        }
        String mess = this.salesSetting.getSalesReceiptFooterMessage("SALE");
        putFooterParameters("Mode of Payments: "+builder.toString(),"");
        // Uses formatToViewable, not the formatToOrdinaryViewable used by the other footer
        // figures.
        putFooterParameters("Previous Payments: "+CommonMathsUtil.formatToViewable(this.preAmountPaid),"");
        putFooterParameters("Terms & Conditions<br/> "+mess,"");
    }
    
    /**
     * Puts the same footer figures as initializeParams into a bundle with label and value kept
     * apart. Currency uses the currency code instead of the symbol, and the footer message goes
     * under "Remarks".
     */
    public void addFootersDataForBundle(ReportDataBundle bundle){
    	Money m = UIContext.get().getSalesCurrency();
    	bundle.putFooterParameters("Currency: ",m.getCcCode());
    	
    	if(staff==null)
        	staff = UIContext.get().loadCurrentUser();
    	bundle.putFooterParameters("Sales Officer: ",staff.getFullname());
    	bundle.putFooterParameters("Grand Total: ",CommonMathsUtil.formatToOrdinaryViewable(totalPrice));
    	bundle.putFooterParameters("Discount: ",CommonMathsUtil.formatToOrdinaryViewable(discount));
    	bundle.putFooterParameters("Gross Total: ",CommonMathsUtil.formatToOrdinaryViewable(totalPrice-discount));
    	
    	
    	String amountReceivedStr = paidPrice>(totalPrice-discount)?CommonMathsUtil.formatToOrdinaryViewable(totalPrice-discount):CommonMathsUtil.formatToOrdinaryViewable(paidPrice);
    	bundle.putFooterParameters("Amount Received: ",amountReceivedStr);
    	bundle.putFooterParameters("VAT: ",CommonMathsUtil.formatToOrdinaryViewable(this.vatAmount));

    	StringBuilder builder = new StringBuilder();
    	for(PaymentTrack payTrack : tracks){
    		builder.append(payTrack.getPaymentType()).append(":").append(CommonMathsUtil.formatToOrdinaryViewable(payTrack.getAmountValid()));
    	}

    	String mess = this.salesSetting.getSalesReceiptFooterMessage("SALE");
    	bundle.putFooterParameters("Mode of Payments: ",builder.toString());
    	bundle.putFooterParameters("Previous Payments: ",CommonMathsUtil.formatToViewable(this.preAmountPaid));
    	bundle.putFooterParameters("Remarks: ",mess);
    }

	@Override
	public ContextTableModel getReportTable(Map<String, ?> bundle) {
		// The model itself is the report table; the bundle argument is not read.
		return this;
	}
	
	public void addTitleDataForBundle(ReportDataBundle bundle){
    	// Title fields for the bundle; with no customer set, an empty Customer supplies the name,
    	// address and phone.
    	Customer c = customer!=null?customer:new Customer();
    	bundle.putTitleMapParameters("Invoice No: ",ref);
    	bundle.putTitleMapParameters("To: ", c.getCustomerName());
    	bundle.putTitleMapParameters("Address: ",c.getDeliveryAddress());
    	bundle.putTitleMapParameters("Contact No: ",c.getMobilePhone());
    	bundle.putTitleMapParameters("Date/Time: ", CommonDateUtils.formatDateNTime(this.transDate));
	}
	
}
