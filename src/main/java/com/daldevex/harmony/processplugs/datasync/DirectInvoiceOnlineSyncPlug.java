/*
 * Pushes one customer invoice to the cloud sync API as a background activity plug and reports
 * progress. computeUpdate takes one of two paths. A cancelled invoice is sent alone through
 * saveInvoiceItem. Any other invoice is wrapped with its customer, items and selling staff into a
 * pack, which is serialized with Gson, zipped and uploaded through syncInvoice; this object is
 * passed as the transport tracker, so onTransportStatus drives the progress view. After a
 * successful upload the invoice is flagged and saved, and createHTMLReceiptData fills an HTML
 * template to build the email queued to the customer. The invoice given to the constructor is the
 * state every step reads, including the payment-link choice in the receipt.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.ZipTech;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.devices.printers.ReceiptHTMLTemplate;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.processplugs.automanager.wrappers.CustomerDataWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.InvoiceElementWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.InvoiceInfoWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.StaffWrapper;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.spike.mobileweb.SendEmailDirectActionPlug;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.invoicing.InvoiceOperations;
import com.daldevex.salespoint.operations.invoicing.LoadCustomerForInvoiceOperation;
import com.daldevex.salespoint.operations.invoicing.LoadStaffForInvoiceOperation;
import com.daldevex.spikeservice.connect.SpikeBinaryTransportStatusTracker;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ha.lang.L;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

/**
 * Runs as an activity plug for a single invoice and is also the progress callback for its own
 * upload.
 */
public class DirectInvoiceOnlineSyncPlug extends AbstractSpikeActivityPlug implements SpikeBinaryTransportStatusTracker {

	/**
	 * The invoice being synced. computeUpdate sets its due date, item count, sync flags and
	 * payment request id, then persists it.
	 */
	private final CustomerInvoice customerInvoice;


	/**
	 * Receives upload progress from syncInvoice; the total given here replaces the compressed
	 * length that computeUpdate set before the upload. The indices are stored first, then the
	 * refresh is queued with invokeLater so it runs on the Swing event thread, where Swing
	 * components are meant to be updated.
	 */
	@Override
	public void onTransportStatus(long total, long current) {
		setProcessTotalIndex(total);
		System.out.println("Total: " + total + ", Current: " + current);
		setProcessCurrentIndex(current);
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				updateProgressView();
			}
		});
	}

	/**
	 * Passes false and the invoice reference to the parent constructor, so a null invoice throws
	 * NullPointerException at construction.
	 */
	public DirectInvoiceOnlineSyncPlug(CustomerInvoice customerInvoice) {
		super(false, customerInvoice.getInvoiceReference());
		this.customerInvoice = customerInvoice;
	}



	/**
	 * Both branches end with setComplete(true) on success and on failure; only an exception thrown
	 * by one of the calls escapes without it. row and col are used only to repaint the table cell
	 * after the due date changes.
	 */
	@Override
	public void computeUpdate(final SpikeActivityPlugExecutorModel tableModel, final int row, int col) throws Exception {
		setStarted(true);
		HarmonySyncAPIConnector web = UIContext.get().getApiConnect();
		String storeId = getStoreId();


		setMessage("Sending invoice to cloud account...");
		LINT lin = UIContext.get().getLicense();

		int i = 0;
		List<SalesReportBundle> reportBundle = new ArrayList<SalesReportBundle>();
		SalesReportBundlePack spack = new SalesReportBundlePack();

		// Cancelled invoices skip items, customer and staff: only the invoice wrapper (built with
		// the TRUE flag) and the invoice date are sent, and success just marks the invoice as
		// synched.
		if("CANCELLED".equalsIgnoreCase(customerInvoice.getInvoiceStatus())) {
			InvoiceInfoWrapper invWrap = new InvoiceInfoWrapper(customerInvoice, storeId, Boolean.TRUE);
			StoreInvoiceReportBundle ib = new StoreInvoiceReportBundle();
			ib.setDaysInBtw1(customerInvoice.getInvoiceDate());
			ib.setInvWrap(invWrap);

			HarmonySyncAPIConnector api = UIContext.get().getApiConnect();
			SpikeResponseMap resp = api.saveInvoiceItem(ib);
			if(resp.isSuccess()) {
				customerInvoice.setSynchedOnline(Boolean.TRUE);
				// Saved only after the server accepts, so a failed call leaves the synched flag
				// unchanged.
				new DefaultUpdateDataOperation(customerInvoice).operate();
				setMessage("Invoice synched successfully");
			} else {
				System.out.println("Failed to sync: " + resp);
				setMessage("Invoice sync failed for item: " + customerInvoice.getInvoiceReference());
			}
			setComplete(true);
		} else {


			UserKeys staffsold = new LoadStaffForInvoiceOperation(customerInvoice.getId()).operate();

			List<StoreInvoiceReportBundle> ibundle = new ArrayList<>();

			setProcessStartIndex(0);
			// The due date comes from the online.order.lock.range setting and falls back to the
			// end of today. It is set on the invoice before the wrappers below are built from it.
			Date limitDate = HADataBinder.getDateByIndexString("online.order.lock.range", CommonDateUtils.endOfTheDayAtMidnight());
			System.out.println("Expire Date: " + limitDate);
			customerInvoice.setInvoiceDueDate(limitDate);
			ShopInfo info = UIContext.get().loadShopInfo();
			// Repaints the plug's row so the table reflects the changed invoice before the slower
			// loading and upload begin.
			tableModel.fireTableCellUpdated(row, col);

			List<SalesPack> invoiceItems  = new InvoiceOperations.ListSalesPackForInvoiceOperation(customerInvoice).operate();

			List<InvoiceElementWrapper> invoiceWrapItems = new ArrayList<InvoiceElementWrapper>();

			Customer customer = new LoadCustomerForInvoiceOperation(customerInvoice.getId()).operate();
			CustomerDataWrapper custWrap = new CustomerDataWrapper(customer, info, storeId);
			// Counts sales packs, not their quantities: three packs of any size give 3.0.
			Double totalItems = 0d;
			for (SalesPack salesPack : invoiceItems) {
				totalItems++;

				InvoiceElementWrapper invElem = new InvoiceElementWrapper(salesPack, customerInvoice, storeId);
				invoiceWrapItems.add(invElem);

			}

			InvoiceInfoWrapper invWrap = new InvoiceInfoWrapper(customerInvoice, storeId, staffsold);
			customerInvoice.setTotalItems(totalItems);

			StaffWrapper staff = new StaffWrapper(staffsold, storeId);

			StoreInvoiceReportBundle ib = new StoreInvoiceReportBundle();
			ib.setCustomer(custWrap);
			ib.setDaysInBtw1(customerInvoice.getInvoiceDate());
			ib.setInvElemList(invoiceWrapItems);
			ib.setInvWrap(invWrap);
			ibundle.add(ib);

			// Only WEB_PAY asks the server to push the order; a null or any other method sends
			// FALSE. The same test picks the receipt's payment link in createHTMLReceiptData.
			if (customerInvoice.getEpayMethod() != null && customerInvoice.getEpayMethod() == PaymentMethod.WEB_PAY) {
				spack.setPushOrder(Boolean.TRUE);
			} else {
				spack.setPushOrder(Boolean.FALSE);
			}


			// reportBundle is never filled in this method, so the pack carries it as an empty
			// list.
			spack.setReportBundle(reportBundle);
			spack.setStoreId(storeId);
			spack.setInvoiceBundle(ibundle);
			spack.setStaff(staff);

			// Gateway settings default to empty strings when not configured and travel inside the
			// pack.
			String pub = HADataBinder.get("default.payment.gateway.pubkey", "");
			String prv = HADataBinder.get("default.payment.gateway.prvkey", "");
			String gatewat = HADataBinder.get("default.payment.gateway.type", "");
			spack.setPayPubKey(pub);
			spack.setPayPrvKey(prv);
			spack.setGateway(gatewat);


			// Dates serialize with a numeric zone offset, such as +0000, after the seconds.
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
			String dataStr = gson.toJson(spack);

			setMessage("Sending invoice to cloud server...Please Wait ");

			// Progress is measured against the zipped byte length rather than the JSON length,
			// because the zipped bytes are what syncInvoice is given.
			byte[] dataByte = ZipTech.zipStringDataToBytes(new StringBuilder(dataStr));
			setProcessStartIndex(0);
			setProcessCurrentIndex(0);
			setProcessTotalIndex(dataByte.length);
			SpikeResponseMap resp = web.syncInvoice(dataByte, this);
			System.out.println("Status: " + resp.getMessage());
			if (resp.isSuccess()) {
				// The response is looked up by invoice reference; the value found is stored as the
				// payment request id.
				String paylink = resp.get(customerInvoice.getInvoiceReference());

				customerInvoice.setOnlineOrderInvoice(Boolean.TRUE);
				customerInvoice.setNeedsPayVerify(Boolean.TRUE);
				customerInvoice.setPaymentRequestId(paylink);
				new DefaultUpdateDataOperation(customerInvoice).operate();
				SendEmailDirectActionPlug mreceipt = null;
				LINT license = UIContext.get().getLicense();

				// The receipt uses the license loaded at the start (lin), while the subject line
				// uses the second lookup (license).
				StringBuilder emailrec = createHTMLReceiptData(lin, custWrap, invWrap, invoiceWrapItems, staff);
				System.out.println("Sending: " + emailrec + " to " + customer.getEmailAddress());
				mreceipt = new SendEmailDirectActionPlug(emailrec, L.say("Invoice #1 From #2", new String[]{customerInvoice.getInvoiceReference(),license.getAccountName()}),
						customer.getEmailAddress());
				// The email plug is shown as a new event view; after the three-unit pause, the
				// view at index 2 is removed and the plug completes.
				addNewEventView(mreceipt);
				setMessage(L.say("Invoice has been sent to customer #1 with email #2 for payment.",
						new String[]{customer.getCustomerName(), customer.getEmailAddress()}));
				pausePlugSignal(3);
				removeFromEventView(2);
				setComplete(true);
			} else {
				setMessage(L.say("Unable to process this order for customer #1 with email #2 for payment. An error occured during processing...",
						new String[]{customer.getCustomerName(), customer.getEmailAddress()}));
				pausePlugSignal(3);
				setComplete(true);
			}
		}
	}

	/**
	 * Builds the customer receipt by streaming the invoice_version_2.html template line by line
	 * and substituting placeholders from a value map built first. A missing template yields an
	 * empty builder, and an exception while reading is printed and the text built so far is
	 * returned.
	 */
	public StringBuilder createHTMLReceiptData(LINT act, CustomerDataWrapper customer, InvoiceInfoWrapper invoice,
											   List<InvoiceElementWrapper> elements, StaffWrapper staff) {

		String lineitem = " <tr class=\"item\"><td style=\"width:50%;text-align: left;\">#title</td><td>#unit</td><td>#qty</td><td>#total</td></tr>";
		String lineitemlast = " <tr class=\"item\"><td style=\"width:50%;text-align: left;\">#title</td><td>#unit</td><td>#qty</td><td>#total</td></tr>";
		StringBuilder lineBuf = new StringBuilder();
		String rep;
		int i = 0;
		Long totalVat = 0l;
		for (InvoiceElementWrapper salesPackBean : elements) {
			i++;

			// VAT accumulates as per-unit VAT times quantity over all lines, then feeds the vat
			// and totalnovat fields.
			totalVat += CommonMathsUtil.multiply(salesPackBean.getVat(), salesPackBean.getQuantity());
			if (i == elements.size()) {
				rep = lineitemlast.replace("#title", salesPackBean.getItemName()).
						replace("#unit", CommonMathsUtil.formatToOrdinaryViewable(
								salesPackBean.getPrice())).
						replace("#qty", salesPackBean.getQuantityAsDisplay()).
						replace("#total", CommonMathsUtil.formatToOrdinaryViewable(salesPackBean.getPrice(), salesPackBean.getQuantity()));
				lineBuf.append(rep);
			} else {
				rep = lineitem.replace("#title", salesPackBean.getItemName()).
						replace("#unit", CommonMathsUtil.formatToOrdinaryViewable(
								salesPackBean.getPrice())).
						replace("#qty", salesPackBean.getQuantityAsDisplay()).
						replace("#total", CommonMathsUtil.formatToOrdinaryViewable(salesPackBean.getPrice(), salesPackBean.getQuantity()));
				lineBuf.append(rep);
			}
		}

		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("tableset", lineBuf.toString());
		dataMap.put("logo", UIContext.get().getLogoURL());
		dataMap.put("invoiceno", invoice.getInvoiceId());
		dataMap.put("invoicetime", CommonDateUtils.formatTime(invoice.getInvoiceDate()));
		dataMap.put("invoicedate", CommonDateUtils.formatDate3(invoice.getInvoiceDate()));
		dataMap.put("duedate", CommonDateUtils.formatDate3(invoice.getDueDate()));
		dataMap.put("storename", act.getAccountName());
		dataMap.put("storeaddress", act.getAccountHqAddress());
		dataMap.put("storeemail", act.getAccountEmail());
		String managementContactPhone = act.getAccountMobile();
		dataMap.put("storephone", managementContactPhone);
		dataMap.put("customername", customer.getCustomerInfo());
		dataMap.put("customerphone", customer.getCustomerMobile());
		dataMap.put("customeraddress", customer.getCustomerAddress());
		dataMap.put("bankname", (invoice.getBankName()!=null && !invoice.getBankName().isEmpty())?invoice.getBankName():"N/A");
		dataMap.put("bankaccount", (invoice.getBankAccountNo()!=null && !invoice.getBankAccountNo().isEmpty())?invoice.getBankAccountNo():"N/A");
		dataMap.put("businessname", (invoice.getBankAccountName()!=null && !invoice.getBankAccountName().isEmpty())?invoice.getBankAccountName():"N/A");
		dataMap.put("customeremail", customer.getCustomerEmail());
		dataMap.put("discounts", CommonMathsUtil.formatToOrdinaryViewable(invoice.getTotalDiscounts()));
		dataMap.put("total", CommonMathsUtil.formatToOrdinaryViewable(invoice.getInvoiceAmount()));
		dataMap.put("vat", CommonMathsUtil.formatToOrdinaryViewable(totalVat));
		// The net total is the invoice amount minus the accumulated VAT: an amount of 10000 and
		// VAT of 750 give 9250 before formatting.
		dataMap.put("totalnovat", CommonMathsUtil.formatToOrdinaryViewable(Long.valueOf(invoice.getInvoiceAmount().longValue() - totalVat.longValue())));
		dataMap.put("balance", CommonMathsUtil.formatToOrdinaryViewable(invoice.getInvoiceAmount()));
		// Nothing is recorded as paid and the payments section is empty, so balance shows the full
		// invoice amount.
		dataMap.put("paid", CommonMathsUtil.formatToOrdinaryViewable(Long.valueOf(0l)));
		StringBuilder linePayBuf = new StringBuilder();
		dataMap.put("payments", linePayBuf.toString());
		// WEB_PAY invoices get a pay link built from the lower-cased account data id and the
		// invoice id. Other methods get an empty link and bank-transfer remarks.
		if (customerInvoice.getEpayMethod() != null && customerInvoice.getEpayMethod() == PaymentMethod.WEB_PAY) {
			String link = "https://shop-pay.example/pay/"+act.getDataExId().toLowerCase()+"_"+invoice.getInvoiceId();
			dataMap.put("remarks", "If you pay using the Pay Now button, you order will instantly be processed");
			dataMap.put("paymentlink", "<a href=\""+link+"\">Pay Now</a>");
		} else {
			dataMap.put("paymentlink", "<a href=\"\">Pay Now</a>");
			dataMap.put("remarks", "Please make transfer to the account specified below to enable quick processing of your order");
		}
		dataMap.put("cashier", staff.getFirstName());

		System.out.println("Elements: " + dataMap);

		StringBuilder buf = new StringBuilder();
		BufferedReader readin = null;
		try {
			String read = "";
			ReceiptHTMLTemplate rtempl = new ReceiptHTMLTemplate();
			readin = rtempl.loadTemplate("invoice_version_2.html");
			if (readin == null) {
				return buf;
			}
			while ((read = readin.readLine()) != null) {
				// Substitute a "$report-<tag>;" placeholder with the matching value from dataMap
				int start = read.indexOf("$report-");
				int end = 0;
				// Only the first placeholder on a line is handled, and it ends at the first ';'
				// after "$report-".
				if (start != -1) {
					end = read.indexOf(";", start);
					System.out.println("read: " + read);
					String reportElement = read.substring(start, end + 1);
					// Splitting "$report-invoiceno;" on '-' or ';' gives ["$report", "invoiceno"],
					// so the tag is "invoiceno".
					String tag = reportElement.split("[-;]")[1];
					// A tag absent from dataMap gives null, and the replace below then throws.
					// That ends the read in the catch, and the receipt keeps only the lines built
					// so far.
					String tagValue = dataMap.get(tag);
					System.out.println("reportElement: " + reportElement);
					System.out.println("tagValue: " + tagValue);
					if (read.contains(reportElement)) {
						String uread = read.replace(reportElement, tagValue);
						buf.append(uread);
					}
				} else {
					buf.append(read);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The reader is closed on every exit path that opened it; errors on close are only
			// printed.
			if (readin != null) {
				try {
					readin.close();
				} catch (Exception ce) {
					ce.printStackTrace();
				}
			}
		}
		return buf;
	}



	private void fillParameters(InventoryCollectionPack pack) {
		StoreInventoryValuationBuilder builder = new StoreInventoryValuationBuilder();
		builder.populateValuation(pack);
	}

	
	@Override
	public String getPlugName() {

		return "Cloud Invoice Manager";
	}

	@Override
	public String getEventName() {
		return "Cloud Invoice Manager";
	}

	@Override
	public ImageIcon getIcon() {
		return ImageResources.get().findImageIcon("sync32.png");
	}

	/**
	 * The license code serves as the store id sent with every wrapper and with the pack; each call
	 * reads it again from UIContext.
	 */
	public String getStoreId() {
		String storeId = UIContext.get().getLicense().getLicenseCode();
		return storeId;
	}




}
