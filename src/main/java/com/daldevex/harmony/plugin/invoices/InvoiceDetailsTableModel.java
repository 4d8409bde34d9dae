/*
 * Builds the printable pro-forma invoice for one customer invoice, with its item rows, a footer of
 * money totals and payment details, a customer header block and an optional QR code for bank
 * payment. The constructor fixes the invoice, its reference and the customer loaded for it, and
 * the report methods read those fields. initializeParams adds the totals to the footer in a fixed
 * order. createCloudImageURL must run before getEmbedImageCloudURL returns anything but null.
 */
package com.daldevex.harmony.plugin.invoices;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.devices.mobilepayment.QRCodeGraphics;
import com.daldevex.harmony.salespoint.LoadCustomerForInvoice;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.InventoryOpsMode;
import com.daldevex.salespoint.operations.accounts.ListLodgementBankAccountsOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.google.gson.Gson;

import ha.lang.L;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class InvoiceDetailsTableModel extends GenericInventoryTableModel{
	private CustomerInvoice invoice;
	private Customer customer;
	private String invoiceNo,cloudBarCode;
	
	public InvoiceDetailsTableModel(CustomerInvoice invoice,List<ShopItemView> items) {
		super(items);
		this.invoice = invoice;
		this.invoiceNo = invoice.getInvoiceReference();
		// The customer is looked up once, here, and may be null; getReportAbout has a separate
		// branch for that case.
		this.customer =new LoadCustomerForInvoice(invoice).getCustomer();
		setInventoryMode(InventoryOpsMode.INVOICE);
	}
	
	public String getReportMajorHeading() {
		return UIContext.get().getLicense().getAccountName();
	}
	
	public String getReportSubHeading() {
		return UIContext.get().getLicense().getAccountHqAddress();
	}
	@Override
	public void initializeParams(Map<String,Object> params) {
		super.initializeParams(params);
		
		
		
		
		// The current user is loaded before the footer is built, after the parent class has set up
		// its own parameters.
		UIContext.get().loadCurrentUser();
		List<ShopItemView> items = getCurrentItemList();
		// Three running sums are kept. The footer uses the cost before VAT and the selling price
		// total; the VAT sum is not put in the footer.
		Long totalCost = new Long(0l);
		Long totalVat = new Long(0l);
		Long totalSellPrice = new Long(0l);
		
		for(ShopItemView object:items) {
			SalesPackBean spb = new SalesPackBean(object);
			// Each row is priced by its invoice volume and unit price, so the totals follow the
			// quantities on this invoice.
			spb.setItem(object,object.getInvoiceVolume(),object.getUnitPrice());
			totalCost+=spb.getTotalBalancePriceWithoutVAT();
			totalVat+=spb.getVatAmount();
			totalSellPrice+=spb.getTotalBalance();
		}
		
		
		
		
		// "Total Amount" shows the cost before VAT, while the discount and grand total below are
		// worked from the selling price total.
		putFooterParameters("Total Amount", CommonMathsUtil.formatToViewable(totalCost));
		Float totalDiscount = invoice.getDiscountPercent();
		// netValue is computed even when the discount is zero, because both total branches below
		// use it.
		Long netValue = CommonMathsUtil.calculateXPercentageOfValue(totalDiscount, totalSellPrice);
		if(totalDiscount>0.0) {
			
			// The discount shown is the gap between the selling total and netValue, and the line
			// appears only for a positive percentage.
			putFooterParameters("Discount at Purchase: ("+totalDiscount+"%)", CommonMathsUtil.formatToViewable(totalSellPrice-netValue));
		}

		Long deliveryCost = invoice.getDeliveryCost();
		// With a delivery cost, the footer shows a sub total, the delivery cost and their sum. For
		// example, netValue 10000 plus delivery 500 gives a grand total of 10500. With no delivery
		// cost, only the grand total appears.
		if(deliveryCost>0l) {
			putFooterParameters("Sub Total", CommonMathsUtil.formatToViewable(netValue));
			putFooterParameters("Delivery Cost", CommonMathsUtil.formatToViewable(deliveryCost));
			putFooterParameters("Grand Total", CommonMathsUtil.formatToViewable(netValue+deliveryCost));
		}else {
			putFooterParameters("Grand Total", CommonMathsUtil.formatToViewable(netValue));
		}
		
		// The lodgement bank comes from a stored setting that defaults to an empty string. An
		// empty setting skips the lookup, and an unknown account adds no payee line.
		String bankLodgementId = HADataBinder.get("def.pos.check.bankid","");
		if(!bankLodgementId.isEmpty()) {
			BankAccount acc = new ListLodgementBankAccountsOperation.LoadBankByAccountNumberOperation(bankLodgementId).operate();
			if(acc!=null) {
				putFooterParameters("Cash/eMoney Payable To:", L.say("#1, Acc. Name: #2, Acc No: #3", acc.getBankName(),acc.getAccountName(),acc.getAccountNo()));
			}
		}
		
		
		
		putFooterParameters("Invoice Due Date", CommonDateUtils.formatDateNTime(invoice.getInvoiceDueDate()));
		// These entries have empty values, so only their labels print.
		putFooterParameters("Signature", "");
		putFooterParameters("Copy No", "");
		
	}
	
	
	/**
	 * Puts the invoice's bank details, the shop id as merchant id and the invoice number into a
	 * JSON QR code, then writes it as a JPEG with a random UUID name under the relative "images"
	 * folder. Any exception, such as a missing folder, is printed and the method returns null.
	 */
	private File createBarcodeImage() {
		try {
		BankTransferInfo binfo = new BankTransferInfo();
		binfo.accountNo = invoice.getBankAccountNo();
		binfo.accountBank = invoice.getBankName();
		binfo.accountTitle="";
		binfo.merchantId = UIContext.get().getLicense().getShopId();
		binfo.invoiceNo = invoiceNo;
		String data=new Gson().toJson(binfo);
		QRCodeGraphics qr = new QRCodeGraphics(data, 256);
		BufferedImage imageBuf = qr.createBitmapImage("Capture to pay", invoiceNo);
        
    	File ff = new File("images/"+CommonRandomNoUtils.getRandomUUID()+".jpg");
        FileOutputStream out = new FileOutputStream(ff);
        ImageIO.write(imageBuf, "jpeg", out);
        
		out.close();
		return ff;
		}catch(Exception barcodeException) {
			barcodeException.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Gson reads these private fields by reflection, so their names become the JSON keys in the QR
	 * code; renaming a field changes the encoded payload.
	 */
	private final static class BankTransferInfo{
		private String accountBank;
		private String accountNo;
		private String accountTitle;
		private String merchantId;
		private String invoiceNo;
		
	}
	
	@Override
	public String getEmbedImageCloudURL() {
		// Stays null until createCloudImageURL has uploaded the QR image.
		return cloudBarCode;
	}
	
	@Override
	public  void createCloudImageURL() {
		File ff = createBarcodeImage();
		// When the image cannot be made, nothing is uploaded and the URL stays as it was.
		if(ff!=null) {
			HarmonyWebService service = UIContext.get().getHarmonyService();
			SpikeResponseMap resp = service.storeFileInCloud(ff);
			
			Global.log(this, "File Path: "+resp.getFileCloudId());
			// The public URL is the service's get route joined to the returned cloud file id.
			cloudBarCode = service.requestCloudGetRoute()+resp.getFileCloudId();	
			Global.log(this, cloudBarCode);
		}
	}

	@Override
	public String getReportTitle() {
		return "ProForma Invoice";
	}
	

	@Override
	public String getReportAbout() {
		// Both branches build the same labelled lines separated by br tags; without a customer,
		// the name, address and phone are left blank.
		if(customer!=null) {
			StringBuilder buf = new StringBuilder();
		buf.append("Invoice To:").append(" ").append(customer.getCustomerName());
		buf.append("<br/>");
		buf.append("Address:").append(" ").append(customer.getDeliveryAddress());
		buf.append("<br/>");
		buf.append("Contact No:").append(" ").append(customer.getMobilePhone());
		buf.append("<br/>");
		buf.append("<br/>");
		// The date printed is the current time at render, not a date stored on the invoice.
		buf.append("Invoice Date:").append(" ").append(CommonDateUtils.formatDateNTime(new Date()));
		buf.append("<br/>");
		buf.append("Invoice No:").append(" ").append(invoiceNo);
		buf.append("<br/>");
		return buf.toString();
		}else {
			StringBuilder buf = new StringBuilder();
			buf.append("Invoice To:").append(" ").append("");
			buf.append("<br/>");
			buf.append("Address:").append(" ").append("");
			buf.append("<br/>");
			buf.append("Contact No:").append(" ").append("");
			buf.append("<br/>");
			buf.append("<br/>");
			buf.append("Invoice Date:").append(" ").append(CommonDateUtils.formatDateNTime(new Date()));
			buf.append("<br/>");
			buf.append("Invoice No:").append(" ").append(invoiceNo);
			buf.append("<br/>");
			return buf.toString();
		}
	}

   
}
