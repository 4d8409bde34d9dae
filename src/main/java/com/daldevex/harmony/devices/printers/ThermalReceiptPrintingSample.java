/*
 * Renders a sales receipt for narrow thermal paper through Java 2D printing, and also paints it as
 * a Swing component. A constructor or updateModel loads the job data (receipt model, payment
 * tracks, shop info, staff key) and receipt settings, then works out stopPage. For every page
 * index below stopPage, print draws the header, line items, totals, payment summary, footer text
 * and a Code 39 barcode; paintComponent reuses print for page 0. The no-argument constructor fills
 * the same fields with built-in sample data so main and test can send a receipt to a printer found
 * by name. Static helpers send label jobs to a printer matched by name substring and split text
 * into fixed-length chunks.
 */
package com.daldevex.harmony.devices.printers;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonImageUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.data.sales.FinalSalesBean;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.Images;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.LabelSettings;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.util.HarmonyBasicUtils;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.search.RandomIDGen;

import ha.lang.L;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;
import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;
import javax.swing.JComponent;

import net.sourceforge.barbecue.Barcode;
import net.sourceforge.barbecue.BarcodeFactory;

public class ThermalReceiptPrintingSample extends JComponent implements Printable {

	/**
	 * Font size base for the account name line, which print draws at this size plus 2; set to 11
	 * by assignDefaults.
	 */
	private int shopNameSize;

	/**
	 * Font size base for the address and detail text; print adds 2 for most body text and 9 for
	 * the net total line.
	 */
	private int detailsSize;

	/**
	 * Loaded once per instance when it is created; updateModel reads the footer message for the
	 * payment type and the logo path from it.
	 */
	private SalesSettings saleSettings = HASettingsRegistry
			.loadSalesSettings();

	private String shopName;

	private ShopInfo info;

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	private int length;

	/**
	 * Fills the display flags and font sizes. Both the sample constructor and print call it, and
	 * print does so only while settings is null, so every print without label settings resets
	 * these sizes to 11.
	 */
	private void assignDefaults() {
		showShopName = true;
		showDetails = true;
		showFooterNote = true;
		shopNameSize = 11;
		detailsSize = 11;
		barHeight = 55;
	}

	/**
	 * Sends the built-in sample receipt to the printer whose name matches the string literal.
	 */
	public static void main(String[] args) {
		test("BIXOLON SRP-350II", new ThermalReceiptPrintingSample());
	}

	/**
	 * Prints every service name to standard output and keeps the last one whose name equals args,
	 * ignoring case, since the loop does not break. If none matches, nothing is printed and no
	 * error is raised.
	 */
	public static void test(String args, ThermalReceiptPrintingSample tt) {
		PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
		JobName name = new JobName("Receipt Printing", Locale.ENGLISH);
		aset.add(name);
		PrinterJob pj = PrinterJob.getPrinterJob();
		PrintService[] services = PrinterJob.lookupPrintServices();
		PrintService service = null;
		for (int i = 0; i < services.length; i++) {
			PrintService printService = services[i];
			String pName = printService.getName();
			System.out.println(pName);
			if (pName.equalsIgnoreCase(args)) {
				service = printService;
			}
		}
		if (service != null) {
			try {
				Book book = new Book();
				PageFormat format = new PageFormat();
				Paper paper = new Paper();
				// Imageable area of 400.1 by 800 points from the paper's origin; print scales its
				// drawing to 0.45 inside this area.
				paper.setImageableArea(0, 0, 400.10f, 800.0f);
				format.setPaper(paper);
				format.setOrientation(PageFormat.PORTRAIT);
				book.append(tt, format);
				pj.setPrintService(service);
				pj.setPageable(book);
				pj.print(aset);
			} catch (Exception pe) {
				System.err.println(pe);
			}
		}
	}

	// Pre-printing thermal management

	int stopPage = 0;

	/**
	 * Line items per page; updateModel and the sample constructor divide the item count by it,
	 * rounding up, to set stopPage, the page count print checks.
	 */
	int itemsPerPage = 20;

	private boolean showVat;

	private boolean truncateDesc;

	private int truncateSize;

	private boolean trialVersion;

	/**
	 * Line items drawn in the receipt table, taken from the model's sales pack.
	 */
	private List<SalesPackBean> beasn;

	private String footerMessage;

	/**
	 * Receipt data: payment type, transaction code, customer, dates, totals and the optional
	 * payable bank account.
	 */
	private ReceiptPrintingJobInfo model;

	private String codeNumber;

	private int barHeight;

	private String itemDescription;

	private String itemPrice;

	private String itemStyleTag;

	/**
	 * Payment tracks summed for the paid and change amounts and listed in the payment methods
	 * line.
	 */
	private List<PaymentTrack> tracks = new ArrayList<PaymentTrack>();

	private boolean showDetails;

	private boolean showFooterNote;

	private boolean showShopName;

	/**
	 * Path to a logo image file; null or empty, or a path to a file that does not exist, makes
	 * print load the bundled logo resource.
	 */
	private String logoLink;

	/**
	 * Only tested for null in print, where null causes assignDefaults to run before drawing.
	 */
	private LabelSettings settings;

	/**
	 * Staff record whose full name print writes as the sales or contact staff.
	 */
	private UserKeys key;
	
	/**
	 * Draws the whole receipt at 0.45 scale for any pageIndex below stopPage and returns
	 * NO_SUCH_PAGE from stopPage on. Any exception while drawing is logged and rethrown as a
	 * PrinterException with the original cause attached.
	 */
	@Override
	public int print(Graphics graphics, PageFormat pf, int pageIndex)
			throws PrinterException {
		if (this.settings == null) {
			assignDefaults();
		}
		if (pageIndex >= stopPage) {
			return Printable.NO_SUCH_PAGE;
		}
		Graphics2D g = (Graphics2D) graphics;
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
				RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.setBackground(Color.white);
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
				RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.scale(0.45, 0.45);
		// For page n the drawing is shifted up by n imageable heights and clipped to that band.
		// With a height of 800, page 1 shows y from 800 to 1600.
		double height = pf.getImageableHeight();
		double width = pf.getImageableWidth();

		// Under windows you must offset the y by the pageIndex *
		// pf.getImageableHeight()
		g.translate(pf.getImageableX(), pf.getImageableY() - height * pageIndex);
		// important for multiple pages
		g.setClip(0, (int) (height * pageIndex), (int) width, (int) height);
		try {
			// headerDisplace is the x position of the header text, to the right of the logo drawn
			// at x 15; tw is the left margin and th the baseline of the first header line.
			int headerDisplace = 87;
			int tw = 5;
			int th = 10;
			g.setFont(new Font(UIFonts.getName("DEFAULT_LABELS"), Font.BOLD,
					shopNameSize + 2));

			// Top headings
			g.drawString(UIContext.get().getLicense().getAccountName(),
					headerDisplace, th + 0);
			g.setFont(new Font(UIFonts.getName("DEFAULT_LABELS"), Font.PLAIN,
					detailsSize));

			// The address and state are joined and split into pieces of up to 35 characters by
			// breakMessageIntoParts. The contact line is added last, and the string is split on
			// newlines again to draw one line per piece.
			String header = UIContext.get().getLicense().getAccountHqAddress()
					+ ","
					+ UIContext.get().getLicense().getAccountState();
			List<String> headerLists = CommonDataUtils.breakMessageIntoParts(
					header, 35, false);
			StringBuilder addressLines = new StringBuilder();
			for (String string : headerLists) {
				addressLines.append(string).append("\n");
			}
			addressLines.append("Tel: ").append(info.getManagementContact());
			String[] lines = addressLines.toString().split("\n");
			int stopLine = 0;
			if (lines.length > 0) {
				stopLine = 15;
				for (int i = 0; i < lines.length; i++) {
					String string = lines[i];
					g.getFontMetrics().stringWidth(string);
					// Each header line sits 15 units below the previous one, so stopLine ends as
					// 15 times the line count. With three address pieces plus Tel that is 60, and
					// the rule below is drawn at th + 65 = 75.
					stopLine = 15 * (i + 1);
					g.drawString(string, headerDisplace, th
							+ stopLine);
				}
			} else {
				g.drawString(addressLines.toString(), headerDisplace,
						th + 15);
			}
			g.drawRect(headerDisplace, th + stopLine + 5, 400, 1);
			BufferedImage img = null;
			if (logoLink == null) {
				logoLink = "";
			}
			// A null logoLink was turned into an empty string just above, so this single check
			// covers both the unset and the empty case.
			if (logoLink.equalsIgnoreCase("")) {
				img = ImageIO
						.read(Images.class
								.getResource("/com/daldevex/harmony/resources/images/files/logo64.png"));
			} else {// specified by user
				File logoFile = new File(logoLink);
				if (logoFile.exists()) {
					img = ImageIO.read(logoFile);// fetch the shop's logo
				} else {
					img = ImageIO
							.read(Images.class
									.getResource("/com/daldevex/harmony/resources/images/files/logo64.png"));
				}
			}
			// The logo goes through CommonImageUtils.resize with size 64 before it is drawn at the
			// top left, beside the header text.
			img = CommonImageUtils.resize(img, 64, false);
			g.drawImage(img, 15, 0, null);
			// bh is the vertical offset for everything below the header: 20 plus stopLine plus 5,
			// so 85 when stopLine is 60.
			int bh = 20;
			bh = bh + stopLine + 5;
			g.setFont(new Font("Tahoma", Font.PLAIN, detailsSize + 2));

			String barcodePrefId = "";
			// Only SALE, DEPOSIT, INVOICE and CREDIT get an ID line, each with its own label.
			// Other payment types, such as RETURN, print no transaction ID here.
			if (model.getTypeOfPayment().equalsIgnoreCase("SALE")) {
				g.drawString("Receipt ID: " + model.getTransactionCode(), tw
						+ 25, 35 + bh);
			}
			if (model.getTypeOfPayment().equalsIgnoreCase("DEPOSIT")) {
				g.drawString("Order ID: " + model.getTransactionCode(), tw + 25,
						35 + bh);
			}
			if (model.getTypeOfPayment().equalsIgnoreCase("INVOICE")) {
				g.drawString("Invoice No: " + model.getTransactionCode(),
						tw + 25, 35 + bh);
			}
			if (model.getTypeOfPayment().equalsIgnoreCase("CREDIT")) {
				g.drawString(
						"Credit Lodgment ID: " + model.getTransactionCode(),
						tw + 25, 35 + bh);
			}

			// nullHelper from HarmonyBasicUtils is applied to the customer name and mobile before
			// they are concatenated.
			g.drawString(
					"Customer Name: "
							+ HarmonyBasicUtils.nullHelper(model
									.getCustomerName()), tw + 25, 47 + bh);
			g.drawString(
					"Customer Contact: "
							+ HarmonyBasicUtils
									.nullHelper(model.getCustomerMobile()),
					tw + 25, 59 + bh);

			// Date and time go in a right-hand column at x = tw + 200, 10 and 23 units below bh,
			// above the receipt ID row.
			g.drawString("Date: "
					+ CommonDateUtils.formatDate(model.getTransactionDate()),
					tw + 200, 10 + bh);
			g.drawString("Time: "
					+ CommonDateUtils.formatTime(model.getTransactionTime()),
					tw + 200, 23 + bh);

			// Table heading
			int id = 1;
			int desch = 0;
			int count = 1;
			// The column header is a fixed text row; the S/N, description, quantity and price
			// values below are placed at x offsets 28, 52, 223 and 245 from tw to sit under it.
			g.drawString("S/N | ITEM DESCRIPTION       | QTY | PRICE", tw + 25, 80 + bh);
			g.drawString(
					"__________________________________________________________________",
					tw, 83 + bh);
			desch = 85;
			desch += bh;
			// indexPos is the fixed top of the table. Rows are placed at indexPos + 15 * id, where
			// id counts description lines across all items, not items.
			int indexPos = desch;
			Long totalVat = 0L;
			for (SalesPackBean salesPackBean : beasn) {
				// The serial number, quantity and price share the row of the item's first
				// description line. If the first item takes two description lines, id is 3 when
				// the second item's row is drawn.
				g.drawString(String.valueOf((count++)), tw + 28, indexPos
						+ 15 * id);
				g.drawString(String.valueOf(salesPackBean.getQuantity()), tw
						+ 223, indexPos + 15 * id);
				g.drawString(CommonMathsUtil.formatToOrdinaryViewable(salesPackBean.getTotalShelfTagUnitPricePlusVAT()),
						tw + 245, indexPos + 15 * id);
				// description

				List<String> itemsNames = CommonDataUtils.breakMessageIntoParts(salesPackBean.getItem().getPrintDescription(truncateSize,truncateDesc), 24,
						false);
				// Blank pieces are skipped and do not advance id. After the loop desch holds the
				// baseline of this item's last drawn description line, and the separator rule
				// below is placed just under it.
				for (String string : itemsNames) {
					if (!string.trim().equalsIgnoreCase("")) {
						desch = 85 + bh;
						desch += 15 * id;
						g.drawString(string, tw + 52, desch);
						id++;
					}

				}
				g.drawString(
						"__________________________________________________________________________",
						tw, desch + 4);

				// Each item's VAT amount is added to the running total, which is printed only when
				// showVat is set.
				totalVat += salesPackBean.getTotalVatAmount();
			}
			// desch now anchors the totals block, and every line down to the footer is placed at a
			// fixed offset from it.
			desch += 8;
			g
					.setFont(new Font(UIFonts.getName("DEFAULT_LABELS"),
							Font.PLAIN, detailsSize + 9));
			// The net total is the model's total price minus its total discount, drawn in a larger
			// font.
			g
					.drawString(
							"Net Total: "+CommonMathsUtil.formatToOrdinaryViewable(model
									.getTotalPrice()
									- model.getTotalDiscount()), tw + 25,
							desch + 20);
			// Payment and prices
			g
					.setFont(new Font(UIFonts.getName("DEFAULT_LABELS"),
							Font.PLAIN, detailsSize + 2));
			g.drawString("Total Discount Given: " + CommonMathsUtil.formatToOrdinaryViewable(model.getTotalDiscount()), tw + 25, desch + 38);
			// A positive outstanding balance takes the model's paid and balance figures. Otherwise
			// paid, change and refund amounts are rebuilt from the payment tracks.
			if (model.getTotalBalance() > 0) {
				g.drawString(
						"Amount Paid: " + CommonMathsUtil.formatToOrdinaryViewable(model.getTotalPaid()), tw + 25, desch+ 51);
				g.drawString("Balance: " + CommonMathsUtil.formatToOrdinaryViewable(model.getTotalBalance()), tw + 25, desch+ 62);
			} else {
				// Every track except CHANGE adds to amountPaid, RETURN_CASH included. For change
				// and refunds the last matching track wins with its sign flipped, so a CHANGE
				// track of -500 prints as 500.
				long amountPaid = 0;
				long change = 0;
				long refunds = 0;
				for (PaymentTrack paymentTrack : tracks) {
					if (paymentTrack.getPaymentType() != PaymentMethod.CHANGE) {
						amountPaid += paymentTrack.getAmountValid();
					}
					if (paymentTrack.getPaymentType() == PaymentMethod.CHANGE) {
						change = -paymentTrack.getAmountValid();
					}
					if (paymentTrack.getPaymentType() == PaymentMethod.RETURN_CASH) {
						refunds = -paymentTrack.getAmountValid();
					}
				}

				// IF RETURN
				if (model.getTypeOfPayment().equalsIgnoreCase("RETURN")) {

					// For RETURN the second line shows the refund instead of the change.
					g.drawString("Amount Paid: "
							+ CommonMathsUtil.formatToOrdinaryViewable(Long
									.valueOf(amountPaid)), tw + 25, desch + 51);
					g.drawString("Amount Refunded: "
							+ CommonMathsUtil.formatToOrdinaryViewable(Long
									.valueOf(refunds)), tw + 25, desch + 62);
				} else {
					g.drawString("Amount Paid: "
							+ CommonMathsUtil.formatToOrdinaryViewable(Long
									.valueOf(amountPaid)), tw + 25, desch + 51);
					g.drawString("Change: "
							+ CommonMathsUtil.formatToOrdinaryViewable(Long
									.valueOf(change)), tw + 25, desch + 62);
				}
			}
			// The VAT flag comes from the accounting.sales.switchoffvat setting in updateModel and
			// is true in the sample constructor.
			if (showVat) {
				g.drawString("VAT:" + CommonMathsUtil.formatToOrdinaryViewable(totalVat), tw + 25, desch +75);
			}
			// The staff label depends on the type: Contact Staff for invoices, Sales Staff
			// otherwise.
			if (model.getTypeOfPayment().equalsIgnoreCase("INVOICE")) {
				g.drawString("Contact Staff: "+key.getFullname(), tw + 25, desch + 105+7 - 20);
			}else{
				g.drawString("Sales Staff: "+key.getFullname(), tw + 25, desch + 105+7 - 20);
				
			}
			
			String comment = "Payment Methods: \n";
			// An invoice with a payable account replaces the header with the bank name, account
			// name and account number, passed to L.say for its #1, #2 and #3 markers.
			if (model.getTypeOfPayment().equalsIgnoreCase("INVOICE")
					&& model.getPayableAccount() != null) {
				BankAccount acc = model.getPayableAccount();
				comment = "Cash/eMoney Payable To: \n"
						+ L
								.say(
										"#1, Acc. Name: #2,\n Acc No: #3",
										acc.getBankName(), acc.getAccountName(),
										acc.getAccountNo());
			}
			// Offsets below footerStartIndex subtract 20, so the payment line sits at desch + 107.
			int footerStartIndex = desch + 120 + 7;

			// A return shows only its title here, in place of the payment method list.
			if (model.getTypeOfPayment().equalsIgnoreCase("RETURN")) {

				comment = "RETURN RECEIPT";

			} else {

				// Each payment other than CHANGE and RETURN_CASH is appended as its type name
				// followed by the finance-formatted amount in parentheses and a comma.
				for (PaymentTrack paymentTrack : tracks) {
					if (paymentTrack.getPaymentType() != PaymentMethod.CHANGE
							&& paymentTrack.getPaymentType() != PaymentMethod.RETURN_CASH) {
						// IF NOT RETURN
						String typeAmt = CommonMathsUtil
								.formatToFinanceStandard(paymentTrack.getAmountValid());
						comment = comment
								.concat(paymentTrack.getPaymentType()
										.getTypeName()).concat("(")
								.concat(typeAmt).concat(") ").concat(", ");
					}
				}

			}
			// The text is drawn with a single drawString call, so the newline characters inside it
			// do not start new lines.
			g.drawString(comment, tw + 25, footerStartIndex - 20);
			g.setFont(new Font(UIFonts.getName("DEFAULT_LABELS"), Font.PLAIN,
					detailsSize + 2));

			int comPos = 0;
			Customer customer = model.getCustomer();
			// A null or empty footer message is replaced by a default thank-you line, so the block
			// below always runs and comPos is always set.
			if (footerMessage == null || footerMessage.isEmpty()) {
				footerMessage = "Thanks For Your Patronage, Please Do Come Again!";
			}
			if (footerMessage != null && !footerMessage.equalsIgnoreCase("")) {
				// The footer is split only on newlines, with no wrapping by width. Every footer
				// line is logged before drawing.
				String[] commentsSplit = footerMessage.split("\n");
				List<String> commentLines = new ArrayList<String>();
				for (int i = 0; i < commentsSplit.length; i++) {
					String string = commentsSplit[i];
					commentLines.add(string);
				}
				Global.log(this, commentLines);
				int id2 = 1;
				for (String string : commentLines) {
					// Each footer line is 12 units below the previous one. The first one lands at
					// footerStartIndex + 42 - 20, which is desch + 149.
					comPos = footerStartIndex + 30 + 12 * id2++;
					g.drawString(string, tw + 25, comPos - 20);
				}

			}

			// lineGap spaces the customer ID, barcode and closing note from the last footer line's
			// position, comPos.
			int lineGap = 10 + 7;
			// The customer reference is printed only for a customer that has an id.
			if (customer != null && customer.getId() != null) {
				g.drawString("Customer ID: " + customer.getReferenceNo(), tw + 25,
						+comPos + lineGap - 20);
			}
			// The barcode is Code 39 of the prefix plus the transaction code; false asks for no
			// checksum character. A code the encoder rejects throws and ends in the catch below.
			Barcode barcode = BarcodeFactory.create3of9(barcodePrefId
					+ model.getTransactionCode(), false);
			// The bar height is fixed at 15 here, and barHeight is not used for it.
			barcode.setBarHeight(15);
			barcode.draw(g, tw, comPos + lineGap + 15 + 10 - 20);
			// The closing note depends on trialVersion: a payment notice at size 12 for trial
			// copies, otherwise a small credit line at size 9.
			if (trialVersion) {
				g.setFont(new Font(UIFonts.getName("DEFAULT_LABELS"),
						Font.PLAIN, 12));
				g
						.drawString(
								"Please Visit http://www.pos-vendor.example To Pay For The Full Version of Software or Call 01 234 5678",
								tw + 25, comPos + lineGap + 15 + 45);
			} else {
				g.setFont(new Font(UIFonts.getName("DEFAULT_LABELS"),
						Font.PLAIN, 9));
				g
						.drawString(
								"Generated By Store Harmony. (www.pos-vendor.example )",
								tw + 25, comPos + 15 + lineGap + 54);
			}
		} catch (Exception ex) {
			// Any failure, such as a transaction code the Code 39 encoder rejects, is logged and
			// reported to the caller as a PrinterException.
			Global.log(this, ex);
			throw (PrinterException) new PrinterException(ex.toString()).initCause(ex);
		}
		return Printable.PAGE_EXISTS;
	}

	/**
	 * Shows page 0 on screen with a default page format. A PrinterException is dropped here
	 * because print has already logged the failure.
	 */
	@Override
	protected void paintComponent(Graphics graphics) {
		try {
			print(graphics, new PageFormat(), 0);
		} catch (PrinterException e) {
		}
	}

	public boolean isTrialVersion() {
		return trialVersion;
	}

	public void setTrialVersion(boolean trialVersion) {
		this.trialVersion = trialVersion;
	}

	

	/**
	 * Builds a receipt for real job data; every field it needs is set through updateModel.
	 */
	public ThermalReceiptPrintingSample(UserKeys key, ReceiptPrintingJobInfo model,
			List<PaymentTrack> tracks, ShopInfo info) {
		updateModel(key, model, tracks, info);
	}

	/**
	 * Replaces the job data and reloads the footer message, logo path, truncation settings and VAT
	 * flag. It then recomputes stopPage as the item count divided by itemsPerPage, rounded up: 45
	 * items give 3 pages, 40 give 2, and 0 to 20 give 1. The repaint redraws the component view.
	 */
	public final void updateModel(UserKeys key, ReceiptPrintingJobInfo model,
			List<PaymentTrack> tracks, ShopInfo info) {
		this.model = model;
		this.tracks = tracks;
		this.info = info;
		this.key = key;
		this.footerMessage = saleSettings
				.getSalesReceiptFooterMessage(model.getTypeOfPayment());
		logoLink = saleSettings.getShopLogoForReceiptPrinting();
		this.truncateSize = HADataBinder.getInt(
				"receipt.printing.truncate.max", 30);
		this.truncateDesc = HADataBinder.getBool("receipt.printing.truncate",
				true);
		showVat = HADataBinder.getBool("accounting.sales.switchoffvat", true);
		beasn = model.getSalesPack();
		if (beasn.size() > itemsPerPage) {
			if (beasn.size() % itemsPerPage == 0) {
				stopPage = beasn.size() / itemsPerPage;
			} else {
				stopPage = (beasn.size() / itemsPerPage) + 1;
			}
		} else {
			stopPage = 1;
		}
		this.repaint();
	}

	/**
	 * Fills every field with sample data: a random transaction code, one cash track of 1000, and
	 * two line items of quantity 2 at unit price 11000 with a unit discount of 1000. This is what
	 * main and the static label printing draw.
	 */
	public ThermalReceiptPrintingSample() {
		// init dummy data
		codeNumber = RandomIDGen.createRandomNumber(12);
		itemDescription = "SHORT SLEEVE SHIRT, Size 30, BLUE AND GREEN#A343, TM LEWIN AND CURTIS BLACK";
		barHeight = 45;
		shopName = "Every Man";
		showVat = true;
		itemPrice = "NGN 23,000";
		itemStyleTag = "S344";
		tracks = new ArrayList<PaymentTrack>();

		footerMessage = "We appreciate your patronage and we want your to come again. Please Note to ensure you get your items in Good Condition. We also offer great promo prices for more items";
		PaymentTrack t1 = new PaymentTrack();
		t1.setAmountValid(1000L);
		t1.setPaymentType(PaymentMethod.CASH);
		t1.setTrackingCode("27387837878");
		t1.setPaymentTypeInfo("Cash Payment For Purchase Of Items");
		t1.setRemarks("Possibly Payment Methods Controls Were Not Used");
		t1.setValidityDate(new Date());
		t1.setConfirmed(true);
		t1.setWaitForValidity(false);

		tracks.add(t1);
		key = new UserKeys();
		key.setFullname("Tester Staff");
		List<SalesPackBean> beanList = new ArrayList<SalesPackBean>();
		for (int i = 0; i < 2; i++) {
			// The anonymous subclass builds a new ShopItemView on each getItem call, with a fresh
			// random alpha key each time. That item's unit price is fixed at cost 5600 and price
			// sum 12000 in the current sales currency.
			SalesPackBean packBean = new SalesPackBean(ShopItemView.TESTDATA) {
				@Override
				public ShopItemView getItem() {
					ShopItemView item = new ShopItemView(0L, CommonRandomNoUtils
							.generateRandomAlphaKey(5), 12000L, 200L,
							(Double) 2.0, (Double) 1.0, "Men", "Shoes", "Gucci",
							"Black", "Long", "", "010230340444",
							"Men,Shoes,Gucci,Black,Long", new Date(),
							new Date(), new Date(), 1.0, false, 0L) {

						@Override
						public UnitPrice loadUnitPriceObject() {
							UnitPrice unit = new UnitPrice();
							unit.setCostPrice(5600L);
							unit.setPriceSum(12000L);
							unit.setCurrency(UIContext.get()
									.getSalesCurrency());
							return unit;
						}

					};
					return item;
				}
			};
			packBean.setBarcode("88989898989");
			packBean.setUnitPrice(11000L);
			packBean.setQuantity(2.0);
			packBean.setUnitDiscount(1000L);
			beanList.add(packBean);
		}

		// Generate model

		FinalSalesBean salesbean = new FinalSalesBean(beanList, 21000L);
		PostSalesOuput pos = new PostSalesOuput(salesbean);
		// The random code becomes the transaction code printed and barcoded on the receipt. The
		// customer argument is null, so no customer ID line is drawn.
		model = new ReceiptPrintingJobInfo(codeNumber, beanList, pos,
				new Date(), new Date(), null);
		beasn = model.getSalesPack();
		// The same page count rule as updateModel; two sample items give one page.
		if (beasn.size() > itemsPerPage) {
			if (beasn.size() % itemsPerPage == 0) {

				stopPage = beasn.size() / itemsPerPage;
			} else {
				stopPage = (beasn.size() / itemsPerPage) + 1;
			}
		} else {
			stopPage = 1;
		}
		this.info = new ShopInfo();
		info.setShopName("My Shop");
		info.setShopAddress("No 1, Example Road, Plot 100, Sample House, Plot 100, Sample House, Plot 100, Sample House, Sample City, Nigeria");
		info.setShopState("FCT");
		// Called last so that the sizes and flags overwrite the barHeight of 45 set above, which
		// becomes 55.
		assignDefaults();
	}

	public void setCodeNumber(String codeNumber) {
		this.codeNumber = codeNumber;
	}

	public String getLogoLink() {
		return logoLink;
	}

	public void setLogoLink(String logoLink) {
		this.logoLink = logoLink;
	}

	public boolean isShowShopName() {
		return showShopName;
	}

	public void setShowShopName(boolean showShopName) {
		this.showShopName = showShopName;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getItemDescription() {
		return itemDescription;
	}

	public void setItemDescription(String itemDescription) {
		this.itemDescription = itemDescription;
	}

	public String getItemPrice() {
		return itemPrice;
	}

	public void setItemPrice(String itemPrice) {
		this.itemPrice = itemPrice;
	}

	public String getItemStyleTag() {
		return itemStyleTag;
	}

	public void setItemStyleTag(String itemStyleTag) {
		this.itemStyleTag = itemStyleTag;
	}

	public LabelSettings getSettings() {
		return settings;
	}

	public void setSettings(LabelSettings settings) {
		this.settings = settings;
	}

	public void setBarHeight(int barHeight) {
		this.barHeight = barHeight;
	}

	/**
	 * Splits str into chunks, each closed by a space. The first chunk holds len + 1 characters
	 * because it starts with the first character before counting begins; later chunks hold len.
	 * Leftover characters form a final chunk without the space. A string of len characters or
	 * fewer comes back whole, and an empty string gives a single empty string.
	 */
	public static List<String> breakString(final String str, final int len) {

		int totalLen = str.length();
		CharacterIterator it = new StringCharacterIterator(str);
		char one = 'a';
		int charCount = 0;
		int pl = 0;
		StringBuffer buf = new StringBuffer();
		List<String> items = new ArrayList<String>();
		buf.append(it.first());
		while ((one = it.next()) != CharacterIterator.DONE) {
			charCount++;
			buf.append(one);

			if (charCount % len == 0) {
				items.add(buf.toString() + " ");
				buf = new StringBuffer();
			}

		}
		// tailStart is the index where the characters left after the last closed chunk start. For a
		// length of 10 and len 4 that gives 9, so the tail is the substring from index 9.
		int tailStart = totalLen - buf.length();
		// When the last chunk ends exactly at the string's end, tailStart equals the length and no
		// tail is added. When no chunk was closed, tailStart is at most 0 and the whole string is
		// added.
		if (tailStart > 0 && str.length() > tailStart) {
			items.add(new String(str.substring(tailStart)));
		} else if (tailStart <= 0) {
			items.add(str);
		}

		return items;

	}

	/**
	 * The same chunking as breakString, but the result is one buffer. Each closed chunk ends with
	 * a hyphen and a newline, and the tail or whole string ends with a newline.
	 */
	private static StringBuffer breakStrings(String str, int len) {

		StringBuffer buffer = new StringBuffer();
		int totalLen = str.length();
		CharacterIterator it = new StringCharacterIterator(str);
		char one = 'a';
		int charCount = 0;
		int pl = 0;
		StringBuffer buf = new StringBuffer();
		buf.append(it.first());
		while ((one = it.next()) != CharacterIterator.DONE) {
			charCount++;
			buf.append(one);

			if (charCount % len == 0) {

				buffer.append(buf.toString() + "-").append("\n");

				buf = new StringBuffer();
			}

		}

		int tailStart = totalLen - buf.length();
		if (tailStart > 0 && str.length() > tailStart) {

			buffer.append(
					new String(str.substring(tailStart)))
					.append("\n");
		} else if (tailStart <= 0) {
			buffer.append(str).append("\n");
		}
		return buffer;
	}

	/**
	 * Prints a sample address broken into 40-character pieces by breakStrings.
	 */
	public static void main4(String[] args) {
		String addys = "No 1, Example Road, Plot 100, Sample House, Sample City, Nigeria";
		System.out.println(breakStrings(addys, 40));
	}

	/**
	 * Uses the first service whose name contains the substring. It sends one print job per element
	 * of views, each drawing a newly built default instance on a 150.1 by 150 point area, 3 points
	 * from the top. An exception stops the remaining jobs and is logged.
	 */
	public static void print(List<ShopItemView> views, String shopName,
			LabelSettings settings) {

		PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
		JobName name = new JobName("Barcode Printing", Locale.ENGLISH);
		aset.add(name);
		PrinterJob pj = PrinterJob.getPrinterJob();
		PrintService[] services = PrinterJob.lookupPrintServices();
		PrintService service = null;
		for (int i = 0; i < services.length; i++) {
			PrintService printService = services[i];
			if ((printService.getName().indexOf("SRP-770II")) != -1) {
				service = printService;
				break;
			}
		}
		if (service != null) {
			try {
				for (ShopItemView shopItemView : views) {
					ThermalReceiptPrintingSample label = new ThermalReceiptPrintingSample();
					Book book = new Book();
					PageFormat format = new PageFormat();
					Paper paper = new Paper();
					paper.setImageableArea(0, 3, 150.10f, 150);
					format.setPaper(paper);
					format.setOrientation(PageFormat.PORTRAIT);
					book.append(label, format);
					pj.setPrintService(service);
					pj.setPageable(book);
					pj.print(aset);
				}

			} catch (Exception ex) {
				Global.logStatic(ThermalReceiptPrintingSample.class, ex);
			}
		}

	}

	/**
	 * Sends one job for the given instance to the first service whose name contains the substring,
	 * after turning on showShopName. Failures go to standard error, and nothing happens when no
	 * service matches.
	 */
	public static void print(ThermalReceiptPrintingSample label) {

		PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
		JobName name = new JobName("Barcode Printing", Locale.ENGLISH);
		aset.add(name);
		PrinterJob pj = PrinterJob.getPrinterJob();
		PrintService[] services = PrinterJob.lookupPrintServices();
		PrintService service = null;
		for (int i = 0; i < services.length; i++) {
			PrintService printService = services[i];
			if ((printService.getName().indexOf("SRP-770II")) != -1) {
				service = printService;
				break;
			}
		}
		if (service != null) {
			try {

				label.setShowShopName(true);
				Book book = new Book();
				PageFormat format = new PageFormat();
				Paper paper = new Paper();
				paper.setImageableArea(0, 3, 150.10f, 150);
				format.setPaper(paper);
				format.setOrientation(PageFormat.PORTRAIT);
				book.append(label, format);
				pj.setPrintService(service);
				pj.setPageable(book);
				pj.print(aset);

			} catch (Exception pe) {
				System.err.println(pe);
			}
		}

	}

	
}
