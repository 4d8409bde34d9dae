/*
 * Draws a compact sales receipt at half scale onto the print graphics context, using the
 * constructor arguments and fields held by StandardPaperEngine. print() works top to bottom in one
 * pass: the account name and wrapped address next to a logo, a heading line picked by payment
 * type, customer and date details, one block per cart item, totals, a payment summary, the staff
 * line, the footer message, an optional customer ID, a Code 128 barcode and a closing note. Each
 * section's y position is derived from the one above it (stopLine, bh, desch, footerStartIndex,
 * comPos), so changing the height of one section moves everything below it. It also writes
 * defaults back into the inherited logoLink and footerMessage fields.
 */
package com.daldevex.harmony.devices.printers;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonImageUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.Images;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.util.HarmonyBasicUtils;

import ha.lang.L;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import net.sourceforge.barbecue.Barcode;
import net.sourceforge.barbecue.BarcodeFactory;

/**
 * Receipt layout for small paper, where only print() is overridden and every input lives in the
 * parent class.
 */
public class SmallPaperEngine extends StandardPaperEngine {

	/**
	 * All arguments go to the parent constructor unchanged.
	 */
	public SmallPaperEngine(ReceiptPrintingJobInfo salesInfo,Graphics2D printCanvas, int pageIndex, PageFormat pf, String footerMessage, int shopNameSize, int detailsSize, String additionalPhoneDetails, String logoLink, List<SalesPackBean> cartItemList, boolean showVat,  boolean truncateDesc, int truncateSize, boolean trialVersion, List<PaymentTrack> payments, UserKeys user, String shopName, String shopAddress, String fontname) {
		super(salesInfo, printCanvas, pageIndex, pf, footerMessage, shopNameSize, detailsSize, additionalPhoneDetails, logoLink, cartItemList, showVat, truncateDesc, truncateSize, trialVersion, payments, user, shopName, shopAddress, fontname);

	}

	@Override
	public void print() throws PrinterException {
		// Everything drawn afterwards is halved, so the coordinates below are in doubled units:
		// the 400-wide rule prints 200 device units wide. Because translate comes after scale, its
		// offsets are halved as well.
		printCanvas.scale(0.5, 0.5);
		double height = pf.getImageableHeight();
		double width = pf.getImageableWidth();
		// Moving the origin up by height * pageIndex, together with the clip below, makes page N
		// show the Nth slice of the layout. For example, pageIndex 1 with an imageable height of
		// 700 shifts the origin up 700 and clips to y 700 to 1400.
		printCanvas.translate(pf.getImageableX(), pf.getImageableY() - height * pageIndex);
		printCanvas.setClip(0, (int) (height * pageIndex), (int) width, (int) height);

		try {

			// Header text starts at x 87, which leaves room on its left for the 64-pixel logo
			// drawn at x 15.
			int headerDisplace = 87;
			int tw = 5;
			int th = 10;

			Font font = UIFonts.DEFAULTS;
			printCanvas.setFont(font);//header

			printCanvas.drawString(UIContext.get().getLicense().getAccountName(), headerDisplace, th + 0);
			printCanvas.setFont(new Font(getFontName(), Font.PLAIN, getDetailsSize()));

			String header = UIContext.get().getLicense().getAccountHqAddress() + "," + UIContext.get().getLicense().getAccountState();
			// The address and state are broken into parts with a size argument of 35, so that each
			// header line stays narrow.
			List<String> headerLists = CommonDataUtils.breakMessageIntoParts(header, 35, false);

			StringBuilder addressLines = new StringBuilder();
			for (String string : headerLists) {
				addressLines.append(string).append("\n");
			}
			addressLines.append("Tel: ").append(additionalPhoneDetails);

			// The Tel line is appended with no trailing newline, so the split gives the wrapped
			// address parts followed by the phone line.
			String[] lines = addressLines.toString().split("\n");

			// stopLine ends as 15 times the number of lines, which is the offset of the last
			// header baseline below th. For example, three address parts plus Tel gives 60.
			int stopLine = 0;
			if (lines.length > 0) {
				stopLine = 15;
				for (int i = 0; i < lines.length; i++) {
					String string = lines[i];
					printCanvas.getFontMetrics().stringWidth(string);
					stopLine = 15 * (i + 1);
					printCanvas.drawString(string, headerDisplace, th + stopLine);
				}
			} else {
				printCanvas.drawString(addressLines.toString(), headerDisplace, th + 15);
			}

			// The separator rule sits 5 units below the last header line.
			printCanvas.drawRect(headerDisplace, th + stopLine + 5, 400, 1);

			BufferedImage img = null;

			// A null path becomes empty, and an empty path selects the bundled logo. A path to a
			// file that does not exist falls back to the same image.
			if (logoLink == null) {
				logoLink = "";
			}

			if (logoLink.equalsIgnoreCase("")) {
				img = ImageIO.read(Images.class.getResource("/com/daldevex/harmony/resources/images/files/logo64.png"));
			} else {
				File logoFile = new File(logoLink);
				if (logoFile.exists()) {
					img = ImageIO.read(logoFile);
				} else {
					img = ImageIO.read(Images.class.getResource("/com/daldevex/harmony/resources/images/files/logo64.png"));
				}
			}

			img = CommonImageUtils.resize(img, 64, false);
			printCanvas.drawImage(img, 15, 0, null);

			// bh is the base y of the details block, 20 + stopLine + 5. With stopLine 60, bh is 85
			// and the ID line prints at 120.
			int bh = 20;
			bh = bh + stopLine + 5;
			printCanvas.setFont(new Font(getFontName(), Font.PLAIN, getDetailsSize() + 2));
			String barcodePrefId = "";

			// The four type checks are independent. A type matching none of them, such as RETURN,
			// gets no ID line, and its transaction code appears only in the barcode.
			if (salesInfo.getTypeOfPayment().equalsIgnoreCase("SALE")) {
				printCanvas.drawString("Receipt ID: " + salesInfo.getTransactionCode(), (tw + 25), 35 + bh);
			}
			if (salesInfo.getTypeOfPayment().equalsIgnoreCase("DEPOSIT")) {
				printCanvas.drawString("Order ID: " + salesInfo.getTransactionCode(), (tw + 25), 35 + bh);
			}
			if (salesInfo.getTypeOfPayment().equalsIgnoreCase("INVOICE")) {
				printCanvas.drawString("Invoice No: " + salesInfo.getTransactionCode(), (tw + 25), 35 + bh);
			}
			if (salesInfo.getTypeOfPayment().equalsIgnoreCase("CREDIT")) {
				printCanvas.drawString("Credit Lodgment ID: " + salesInfo.getTransactionCode(), (tw + 25), 35 + bh);
			}

			printCanvas.drawString("Customer Name: " + HarmonyBasicUtils.nullHelper(salesInfo.getCustomerName()), (tw + 25), 47 + bh);

			printCanvas.drawString("Customer Contact: " + HarmonyBasicUtils.nullHelper(salesInfo.getCustomerMobile()), ((tw + 25)), 59 + bh);

			// Date and time go to the right at x tw+200, on baselines bh+10 and bh+23, above the
			// ID line at bh+35.
			printCanvas.drawString("Date: " + CommonDateUtils.formatDate(salesInfo.getTransactionDate()), ((tw + 200)), (10 + bh));

			printCanvas.drawString("Time: " + CommonDateUtils.formatTime(salesInfo.getTransactionTime()), ((tw + 200)), (23 + bh));

			// id counts printed item rows across all items, starting at 1. count is the serial
			// number, and desch tracks the baseline of the last description row drawn.
			int id = 1;
			int desch = 0;

			int count = 1;

			printCanvas.drawString("S/N | ITEM DESCRIPTION       | QTY | PRICE", (tw + 25), (80 + bh));
			printCanvas.drawString("__________________________________________________________________", tw, (83 + bh));

			// Item rows start just under the column-header underline, which is drawn at bh+83.
			int indexPos = desch = bh + 85;

			Long totalVat = 0L;
			for (SalesPackBean salesPackBean : cartItemList) {
				// Serial number, quantity and price share the item's first row, because they use
				// id before the description loop advances it.
				printCanvas.drawString(String.valueOf(count++), tw + 28, indexPos + 15 * id);
				printCanvas.drawString(String.valueOf(salesPackBean.getQuantityAsDisplay()), tw + 223, indexPos + 15 * id);

				printCanvas.drawString(CommonMathsUtil.formatToOrdinaryViewable(salesPackBean.getTotalShelfTagUnitPricePlusVAT()), tw + 245, indexPos + 15 * id);

				// Each non-blank description part takes its own 15-unit row and advances id. For
				// example, an item split into two parts at id 1 fills rows 1 and 2, and the next
				// item starts at id 3.
				List<String> itemsNames = CommonDataUtils.breakMessageIntoParts(salesPackBean.getItem().getPrintDescription(truncateSize, truncateDesc), 24, false);
				for (String string : itemsNames) {
					if (!string.trim().equalsIgnoreCase("")) {
						desch = bh + 85 + 15 * id;
						printCanvas.drawString(string, tw + 52, desch);
						id++;
					}
				}
				printCanvas.drawString("__________________________________________________________________________", tw, desch + 4);

				// Per-item VAT is summed here for the optional VAT line.
				totalVat = totalVat + salesPackBean.getTotalVatAmount();
			}

			// With an empty cart, desch is still bh+85, so the totals begin right under the column
			// header.
			desch = desch + 8;
			printCanvas.setFont(new Font(getFontName(), Font.PLAIN, getDetailsSize() + 9));

			printCanvas.drawString("Net Total: " + CommonMathsUtil.formatToOrdinaryViewable((salesInfo.getTotalPrice() - salesInfo.getTotalDiscount())), (tw + 25), desch + 20);
			printCanvas.setFont(new Font(getFontName(), Font.PLAIN, getDetailsSize() + 2));
			printCanvas.drawString("Total Discount Given: " + CommonMathsUtil.formatToOrdinaryViewable(salesInfo.getTotalDiscount()), (tw + 25), desch + 38);

			// A positive balance prints the paid and balance figures stored in salesInfo.
			// Otherwise the figures are rebuilt from the payment tracks.
			if (salesInfo.getTotalBalance() > 0L) {

				printCanvas.drawString("Amount Paid: " + CommonMathsUtil.formatToOrdinaryViewable(salesInfo.getTotalPaid()), (tw + 25), desch + 51);
				printCanvas.drawString("Balance: " + CommonMathsUtil.formatToOrdinaryViewable(salesInfo.getTotalBalance()), (tw + 25), desch + 62);

			} else {

				long amountPaid = 0L;
				long change = 0L;
				long refunds = 0L;
				// amountPaid sums every track except CHANGE and RETURN_CASH. change
				// and refunds hold only the negated value of the last matching track, not a sum.
				for (PaymentTrack paymentTrack : payments) {
					if (paymentTrack.getPaymentType() != PaymentMethod.CHANGE && paymentTrack.getPaymentType() != PaymentMethod.RETURN_CASH) {
						amountPaid = amountPaid + paymentTrack.getAmountValid();
					}
					if (paymentTrack.getPaymentType() == PaymentMethod.CHANGE) {
						change = -paymentTrack.getAmountValid();
					}

					if (paymentTrack.getPaymentType() == PaymentMethod.RETURN_CASH) {
						refunds = -paymentTrack.getAmountValid();
					}
				}

				// Return transactions show the refunded amount in place of change.
				if (salesInfo.getTypeOfPayment().equalsIgnoreCase("RETURN")) {
					printCanvas.drawString("Amount Paid: " + CommonMathsUtil.formatToOrdinaryViewable(amountPaid), (tw + 25), desch + 51);
					printCanvas.drawString("Amount Refunded: " + CommonMathsUtil.formatToOrdinaryViewable(refunds), (tw + 25), desch + 62);
				} else {
					printCanvas.drawString("Amount Paid: " + CommonMathsUtil.formatToOrdinaryViewable(amountPaid), (tw + 25), desch + 51);
					printCanvas.drawString("Change: " + CommonMathsUtil.formatToOrdinaryViewable(change), (tw + 25), desch + 62);
				}
			}

			// The VAT line at desch+75 is printed only when salesInfo asks for it.
			if (salesInfo.isDisplayVat()) {
				printCanvas.drawString("VAT:" + CommonMathsUtil.formatToOrdinaryViewable(totalVat), (tw + 25), desch + 75);
			}

			if (salesInfo.getTypeOfPayment().equalsIgnoreCase("INVOICE")) {

				// The offset works out to desch+92, which puts the staff line below the VAT line.
				// cashierAccount is inherited from the parent class.
				printCanvas.drawString("Contact Staff: " + cashierAccount.getFullname(), (tw + 25), desch + 120 - 15 + 7 - (20));
			} else {
				printCanvas.drawString("Sales Staff: " + cashierAccount.getFullname(), (tw + 25), desch + 120 - 15 + 7 - (20));
			}

			// This text is later split on newlines, so each "\n" becomes its own printed line.
			String paymentType = "Payment Methods: \n";
			if (salesInfo.getTypeOfPayment().equalsIgnoreCase("INVOICE") && salesInfo.getPayableAccount() != null) {
				BankAccount acc = salesInfo.getPayableAccount();
				// L.say fills #1 to #3 with the bank name, account name and account number. The
				// embedded newline makes the invoice heading three printed lines.
				paymentType = "Cash/eMoney Payable To: \n" + L.say("#1, Acc. Name: #2,\n Acc No: #3", new String[]{acc.getBankName(), acc.getAccountName(), acc.getAccountNo()});
			}

			// Payment lines start 20 units above footerStartIndex (desch+127) and are spaced 12
			// apart.
			int footerStartIndex = desch + 120 + 7;

			if (salesInfo.getTypeOfPayment().equalsIgnoreCase("RETURN")) {
				paymentType = "RETURN RECEIPT";

			} else {

				// Every track other than change or refunds is appended as "Type(amount) , ".
				// Because nothing here adds a newline, all methods land on the last heading line,
				// even after the invoice bank details.
				for (PaymentTrack paymentTrack : payments) {
					if ((paymentTrack.getPaymentType() != PaymentMethod.CHANGE) && paymentTrack.getPaymentType() != PaymentMethod.RETURN_CASH) {
						String typeAmt = CommonMathsUtil.formatToFinanceStandard(paymentTrack.getAmountValid());
						paymentType = paymentType.concat(paymentTrack.getPaymentType().getTypeName()).concat("(").concat(typeAmt).concat(") ").concat(", ");
					}
				}
			}

			String[] paymentLines = paymentType.split("\n");
			for (int i = 0; i < paymentLines.length; i++) {
				printCanvas.drawString(paymentLines[i], (tw + 25), footerStartIndex - 20 + 12 * i);
			}

			printCanvas.setFont(new Font(getFontName(), Font.PLAIN, getDetailsSize() + 2));

			int comPos = 0;
			Customer customer = salesInfo.getCustomer();

			// This writes a default thank-you message into the inherited field whenever none is
			// set.
			if (footerMessage == null || footerMessage.isEmpty()) {
				footerMessage = "Thanks For Your Patronage, Please Do Come Again!";
			}

			if (footerMessage != null && !footerMessage.equalsIgnoreCase("")) {

				String[] commentsSplit = footerMessage.split("\n");

				List<String> commentLines = new ArrayList<>();

				for (int i = 0; i < commentsSplit.length; i++) {
					String string = commentsSplit[i];
					commentLines.add(string);
				}

				Global.log(this, commentLines);

				// Footer lines are drawn 12 units apart starting at footerStartIndex+22. comPos
				// ends 20 units below the last footer baseline, and the customer ID, barcode and
				// closing note are placed from it.
				int id2 = 1;
				for (String string : commentLines) {
					comPos = footerStartIndex + 30 + 12 * (id2++);
					printCanvas.drawString(string, tw + 25, comPos - 20);
				}

			}

			// Only a customer with a non-null id gets this line, drawn at comPos-3.
			if (customer != null && customer.getId() != null) {
				printCanvas.drawString("Customer ID: " + customer.getReferenceNo(), tw + 25, comPos + 10 + 7 - 20);
			}

			// The barcode encodes the transaction code with bars 15 units tall and is drawn at
			// comPos+22.
			Barcode barcode = BarcodeFactory.createCode128(barcodePrefId + salesInfo.getTransactionCode());
			barcode.setBarHeight(15);

			barcode.draw(printCanvas, tw, comPos + 10 + 7 + 15 + 10 - 20);
			// Trial copies get a 12-point notice. Other copies get a smaller 9-point closing line,
			// placed just below the barcode.
			if (trialVersion) {
				printCanvas.setFont(new Font(getFontName(), Font.PLAIN, 12));
				printCanvas.drawString("Please Visit http://retailsuite.example To Pay For The Full Version of Software or Call 555 010 000 0000", (tw + 25), comPos + 10 + 7 + 15 + 45);
			} else {
				printCanvas.setFont(new Font(getFontName(), Font.PLAIN, 9));
				printCanvas.drawString("Generated By Store Harmony. (www.retailsuite.example )",  (tw + 25), comPos + 10 + 15 + 7 + 54);
			}

		} catch (Exception ex) {
			// Any failure while drawing is logged and reported to the caller as a PrinterException.
			Global.log(this, ex);
			// initCause keeps the original exception attached. String.valueOf turns a null message
			// into the text "null" rather than passing null.
			throw (PrinterException) new PrinterException(String.valueOf(ex.getMessage())).initCause(ex);
		}
	}

}
