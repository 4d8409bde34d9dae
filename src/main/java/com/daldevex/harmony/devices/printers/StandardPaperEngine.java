/*
 * Draws a complete sales receipt onto a Graphics2D page in a single print() call. The constructor
 * takes the transaction data, cart lines, payments, cashier and layout settings. The scale, left
 * margin and column-offset setters must run before print() to take effect. print() lays out the
 * sections top to bottom: a header with the shop name, address and phone beside a logo, then the
 * transaction and customer details, the item table, totals and payments, staff and payment
 * methods, the footer message, customer credit lines and a Code128 barcode. Each section is placed
 * from y values computed by the section above it. Any exception during drawing is rethrown as a
 * PrinterException.
 */
package com.daldevex.harmony.devices.printers;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.util.HarmonyBasicUtils;

import ha.lang.L;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.util.ArrayList;
import java.util.List;

import net.sourceforge.barbecue.Barcode;
import net.sourceforge.barbecue.BarcodeFactory;

public class StandardPaperEngine
{
    
    /**
     * Supplies the transaction code, type, customer, totals, dates and credit values that print()
     * reads. getTypeOfPayment() must not return null, because print() calls equalsIgnoreCase on it
     * and a null would end the page with a PrinterException.
     */
    protected ReceiptPrintingJobInfo salesInfo;
    protected Graphics2D printCanvas;
    /**
     * Chooses which vertical strip of the scaled drawing lands on this page; print() shifts the
     * canvas up by one imageable height per index.
     */
    protected int pageIndex;
    protected PageFormat pf;
    /**
     * print() replaces a null or empty value with a default thank-you message, and the replacement
     * stays in this field.
     */
    protected String footerMessage;
    protected int shopNameSize;
    protected int detailsSize;
    protected String additionalPhoneDetails;
    /**
     * A null value is changed to "" in place. An empty link uses the bundled logo64.png; any other
     * link is looked up, falling back to logo64.png when nothing is found.
     */
    protected String logoLink;
    /**
     * Each entry becomes one table row group; print() iterates it directly, so it must not be
     * null.
     */
    protected List<SalesPackBean> cartItemList;
    protected boolean showVatcv;
    /**
     * Passed with truncateSize to getPrintDescription before each description is wrapped at 24
     * characters.
     */
    protected boolean truncateDesc;
    protected int truncateSize;
    protected boolean trialVersion;
    /**
     * Holds a copy of the list given to the constructor; print() sums it for amount paid and
     * change and lists it under payment methods.
     */
    protected List<PaymentTrack> payments;
    /**
     * print() prints its full name as the staff line, so it must be non-null when print() runs.
     */
    protected UserKeys cashierAccount;
    private String shopNameVal;
    private String shopAddress;
    private String fontName;
    /**
     * Comma-separated x offsets for the five table columns; print() uses them only when there are
     * exactly five parts.
     */
    private String pointDisplacements;
    /**
     * Becomes tw in print() and is added to every x position below the header; defaults to 5.
     */
    private int leftMarginDisplacement;
    private int headerMarginDisplacement;
    /**
     * Canvas scale factors applied in print(); both default to 0.60, so 100 drawing units print as
     * 60 page units.
     */
    private double scalex, scaley;
    public int crossOverIndex;

    public StandardPaperEngine(
            ReceiptPrintingJobInfo salesInfo,
            Graphics2D printCanvas,
            int pageIndex,
            PageFormat pf,
            String footerMessage,
            int shopNameSize,
            int detailsSize,
            String additionalPhoneDetails,
            String logoLink,
            List<SalesPackBean> cartItemList,
            boolean showVat,
            boolean truncateDesc,
            int truncateSize,
            boolean trialVersion,
            List<PaymentTrack> payments,
            UserKeys user,
            String shopNameVal,
            String shopAddress,
            String fontName) {
        this.salesInfo = salesInfo;
        this.printCanvas = printCanvas;
        this.pageIndex = pageIndex;
        this.shopAddress = shopAddress;
        this.shopNameVal = shopNameVal;
        this.pf = pf;
        this.footerMessage = footerMessage;
        this.shopNameSize = shopNameSize;
        this.detailsSize = detailsSize;
        this.additionalPhoneDetails = additionalPhoneDetails;
        this.logoLink = logoLink;
        this.cartItemList = cartItemList;
        this.showVatcv = showVat;
        this.truncateDesc = truncateDesc;
        this.truncateSize = truncateSize;
        this.trialVersion = trialVersion;
        // ArrayList's copy constructor makes a shallow copy, so later changes to the caller's list
        // don't reach the receipt; a null list throws NullPointerException here.
        this.payments = new ArrayList<>(payments);
        this.cashierAccount = user;
        // Defaults a caller can override through the setters before print().
        this.scalex = .60;
        this.scaley = .60;
        this.leftMarginDisplacement = 5;
        this.fontName = fontName;
    }

    public String getPointDisplacements() {
        return pointDisplacements;
    }

    public ReceiptPrintingJobInfo getSalesInfoModel() {
        return salesInfo;
    }

    public double getScalex() {
        return scalex;
    }

    public final void setScalex(double scalex) {
        this.scalex = scalex;
    }

    public double getScaley() {
        return scaley;
    }

    public final void setScaley(double scaley) {
        this.scaley = scaley;
    }

    /**
     * Returns an empty list and logs when the field is null; otherwise it returns the internal
     * list itself, so a caller's changes to it show up in print().
     */
    public final List<PaymentTrack> getPayments() {
        if (this.payments == null) {
            System.out.println("Payment List is NULL >>>>>>>>> Pls Check : " + payments);
            Global.logError(this, 
                    "Payment List is NULL >>>>>>>>> Pls Check : " + payments);
            return new ArrayList<>();
        }
        return payments;
    }

    /**
     * Falls back to the UI font registered under DEFAULT_LABELS when no font name was given.
     */
    public String getFontName() {
        if (this.fontName == null) {
            return UIFonts.getName("DEFAULT_LABELS");
        }
        return fontName;
    }

    public int getDetailsSize() {
        return detailsSize;
    }

    public int getCrossOverIndex() {
        return crossOverIndex;
    }

    public void setCrossOverIndex(int crossOverIndex) {
        this.crossOverIndex = crossOverIndex;
    }

    public void setPointDisplacements(String pointDisplacements) {
        this.pointDisplacements = pointDisplacements;
    }

    public String getShopNameVal() {
        return shopNameVal;
    }

    public int getLeftMarginDisplacement() {
        return leftMarginDisplacement;
    }

    public void setLeftMarginDisplacement(int leftMarginDisplacement) {
        this.leftMarginDisplacement = leftMarginDisplacement;
    }

    public int getHeaderMarginDisplacement() {
        return headerMarginDisplacement;
    }

    public void setHeaderMarginDisplacement(int headerMarginDisplacement) {
        this.headerMarginDisplacement = headerMarginDisplacement;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    /**
     * Reads straight from the job info; nothing in print() uses it.
     */
    public String getPathForMasterCard() {
        return salesInfo.getPathForMastercard();
    }
    
    public void print() throws PrinterException {
        // The imageable origin is applied before scaling, so margins keep their size, and the page
        // strip is measured in scaled units so it fills the whole imageable area.
        printCanvas.translate(pf.getImageableX(), pf.getImageableY());
        printCanvas.scale(getScalex(), getScaley());
        // Example: an imageable height of 720 at scale 0.6 gives h = 1200 drawing units; page 1
        // then shifts up by 1200 and clips y 1200 to 2400.
        double h = pf.getImageableHeight() / getScaley();
        double w = pf.getImageableWidth() / getScalex();
        printCanvas.translate(0, -h * pageIndex);
        printCanvas.setClip(0, (int) (h * pageIndex), (int) w, (int) h);
        
        try {
            // All text uses this size except the net total line, which is drawn 9 points larger.
            printCanvas.setFont(new Font(getFontName(), Font.PLAIN, detailsSize));
            // Header text starts at x 87, to the right of the logo drawn at x 15 with width 64.
            int headerDisplace = 87;
            
            int tw = getLeftMarginDisplacement();
            int th = 10;
            int ih = 0;
            // Lines are wrapped at 40 characters; after the loop th holds the y of the last
            // shop-name line, or 10 if nothing was drawn.
            List<String> shopNameBreaks = CommonDataUtils.wrapString(shopNameVal, 40);
            for (String string : shopNameBreaks) {
                // th moves down 12 for each line already drawn. Shop name lines land at
                // y 10, 22, 34, 46.
                th = 10 + 12 * ih;
                ih = ih + 1;
                printCanvas.drawString(string,
                        headerDisplace, th + 0);
            }
            String header = shopAddress;
            List<String> headerLists = CommonDataUtils.wrapString(header, 35);
            StringBuilder addressLines = new StringBuilder();
            for (String string : headerLists) {
                addressLines.append(string).append("\n");
            }
            addressLines.append("Tel: ").append(additionalPhoneDetails);
            int id = 1;
            int desch = 0;
            // Address lines and the Tel line are drawn 15 apart below th.
            String[] lines = addressLines.toString().split("\n");
            int stopLine = 0;
            if (lines.length > 0) {
                stopLine = 15;
                // Example: with th 22, three lines go to y 37, 52 and 67, and stopLine ends at 45.
                // Later sections use stopLine to start below the header.
                for (int i = 0; i < lines.length; i++) {
                    String string = lines[i];
                    stopLine = 15 * (i + 1);
                    printCanvas.drawString(string,
                         headerDisplace, th + stopLine);
                }
            } else {
                printCanvas.drawString(addressLines.toString(),
                        headerDisplace, th + 15);
            }
            
            // A one-unit-high rectangle serves as the rule, 5 below the last address line.
            printCanvas.drawRect(headerDisplace, th + stopLine + 5, 400, 1);
            BufferedImage img = null;

            if (logoLink == null) {
                logoLink = ("");
            }
            Global.log(this, "Logo Link: " + logoLink);
            if (logoLink.equalsIgnoreCase("")) {
                img = ImageResources.get().findBufferedImage("logo64.png");
            } else {
                img = ImageResources.get().findInBufImagesOrCloudFolder(logoLink);
                Global.log(this, "Image Dump: " + img);
                if (img == null) {
                    img = ImageResources.get().findBufferedImage("logo64.png");
                }
            }
            printCanvas.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                    RenderingHints.VALUE_INTERPOLATION_BICUBIC);
            // The logo is always scaled to 64x64 at the top left, whatever its source size.
            printCanvas.drawImage(img, 15, 0, 64, 64, null);

            // bh is the base y for the body. Example: stopLine 45 gives bh 74, so the ID line sits
            // at y 109 and the customer lines at 121 and 133.
            int bh = 20;
            bh = bh + stopLine + 9;
            String barcodePrefId = "";
            // These four checks are independent and case-insensitive; any other type, RETURN
            // included, prints no ID line.
            if (salesInfo.getTypeOfPayment().equalsIgnoreCase("SALE")) {
                printCanvas.drawString("Receipt ID: " + salesInfo.getTransactionCode(), tw + 10,
                        35 + bh);  //SALES ID
            }
            if (salesInfo.getTypeOfPayment().equalsIgnoreCase("DEPOSIT")) {
                printCanvas.drawString("Order ID: " + salesInfo.getTransactionCode(), tw + 10,
                        35 + bh);  //SALES ID
            }

            if (salesInfo.getTypeOfPayment().equalsIgnoreCase("INVOICE")) {
                printCanvas.drawString("Invoice No: " + salesInfo.getTransactionCode(), tw + 10,
                        35 + bh);  //SALES ID
            }

            if (salesInfo.getTypeOfPayment().equalsIgnoreCase("CREDIT")) {
                printCanvas.drawString("Credit Lodgment ID: " + salesInfo.getTransactionCode(), tw + 10,
                        35 + bh);  //SALES ID
            }
            printCanvas.drawString("Customer Name: " + HarmonyBasicUtils.nullHelper(salesInfo.getCustomerName()), tw
                    + 10, 47 + bh);
            printCanvas.drawString("Customer Contact: "
                    + HarmonyBasicUtils.nullHelper(salesInfo.getCustomerMobile()), tw + 10, 59 + bh);

            // Date and time sit in a right-hand column at tw + 200, starting above the ID line.
            printCanvas.drawString("Date: " + CommonDateUtils.formatDate(salesInfo.getTransactionDate()),
                    tw + 200, 10 + bh);
            printCanvas.drawString("Time: " + CommonDateUtils.formatTime(salesInfo.getTransactionTime()),
                    tw + 200, 23 + bh);

            //START THE TABLE
            int p1 = 0;
            int p2 = 0;
            int p3 = 0;
            int p4 = 0;
            int p5 = 0;
            int count = 1;
            String p1Header = "S/N";
            String p2Header = "ITEM\nDESCRIPTION";
            String p3Header = "QTY";
            String p4Header = "UNIT\nPRICE";
            String p5Header = "TOTAL\nPRICE";

            // Null is treated as empty; splitting "" gives one part, so the defaults below stay.
            if (pointDisplacements == null) {
                pointDisplacements = "";
            }
            // Column x-offsets; overridden by a comma-separated list of five values when given
            String[] points = pointDisplacements.split(",");
            p1 = 5;
            p2 = 35;
            p3 = 180;
            p4 = 210;
            p5 = 280;
            // If a part fails to parse, the columns parsed before it keep their new values and the
            // rest keep the defaults. Example: "5,40,x,9,9" gives p1 = 5, p2 = 40 and default p3
            // to p5.
            if (points.length == 5) {
                try {
                    p1 = Integer.parseInt(points[0]);
                    p2 = Integer.parseInt(points[1]);
                    p3 = Integer.parseInt(points[2]);
                    p4 = Integer.parseInt(points[3]);
                    p5 = Integer.parseInt(points[4]);
                } catch (Exception e) {
                }
            }

            // Header labels split on newlines into stacked lines, so ITEM and DESCRIPTION are
            // drawn one font height apart.
            String[] p1Arr = p1Header.split("\n");
            String[] p2Arr = p2Header.split("\n");
            String[] p3Arr = p3Header.split("\n");
            String[] p4Arr = p4Header.split("\n");
            String[] p5Arr = p5Header.split("\n");

            int p1Displace = 0;
            id = 0;
            int id1 = 0;
            int id2 = 0;
            int id3 = 0;
            int id4 = 0;
            int id5 = 0;
            p1Displace += printCanvas.getFontMetrics().getHeight();

            // Blank pieces are skipped without advancing that column's row counter.
            for (String p1part : p1Arr) {
                if (!p1part.trim().equalsIgnoreCase("")) {
                    printCanvas.drawString(p1part, tw + p1,
                            80 + bh + (id1 * p1Displace));
                    id1++;
                }
            }

            for (String p2part : p2Arr) {
                if (!p2part.trim().equalsIgnoreCase("")) {
                    printCanvas.drawString(p2part, tw + p2,
                            80 + bh + (id2 * p1Displace));
                    id2++;
                }
            }
            for (String p3part : p3Arr) {
                if (!p3part.trim().equalsIgnoreCase("")) {
                    printCanvas.drawString(p3part, tw + p3,
                            80 + bh + (id3 * p1Displace));
                    id3++;
                }
            }
            for (String p4part : p4Arr) {
                if (!p4part.trim().equalsIgnoreCase("")) {
                    printCanvas.drawString(p4part, tw + p4,
                            80 + bh + (id4 * p1Displace));
                    id4++;
                }
            }
            for (String p5part : p5Arr) {
                if (!p5part.trim().equalsIgnoreCase("")) {
                    printCanvas.drawString(p5part, tw + p5,
                            80 + bh + (id5 * p1Displace));
                    id5++;
                }
            }
            // The underscore rule sits just below the two-line headers, one font height under
            // their first row.
            printCanvas.drawString("_______________________________________________________________________", tw, 85 
                + bh + p1Displace);
            // This value is used for the totals only when the cart is empty or no description line
            // is drawn.
            desch = bh + 89 + p1Displace;
            id = 1;
            Long totalVat = (long) (0);
            // Row pitch is the font height plus 4. Example: height 12 gives 16, so with bh 74 the
            // first description line is at y 188 and the next at 204.
            int metHeight = printCanvas.getFontMetrics().getHeight() + 4;
            // id counts description lines across the whole cart, so each item's first line falls
            // directly below the previous item's last line.
            for (SalesPackBean salesPackBean : cartItemList) {
                List<String> itemsNames = CommonDataUtils.wrapString(salesPackBean.getItem().getPrintDescription(truncateSize,
                        truncateDesc),
                        24);
                int dropPoint = 0;
                for (String string : itemsNames) {
                    if (!string.trim().equalsIgnoreCase("")) {
                        desch = bh + 83 + 15 + metHeight * id;
                        // dropPoint keeps the y of the item's first description line so the
                        // number, quantity and prices line up with it.
                        if (dropPoint == 0) {
                            dropPoint = desch;
                        }
                        printCanvas.drawString(string,
                                tw + p2, desch);
                        id++;
                    }    //THE CART DESCRIPTION ITEMS
                }
                printCanvas.drawString(String.valueOf(count++), tw + p1, dropPoint + 2);
                printCanvas.drawString(String.valueOf(salesPackBean.getQuantityAsDisplay()), tw + p3, dropPoint + 2);
                // The line total goes in the TOTAL PRICE column at p5, and getUnitBalance() goes
                // in the UNIT PRICE column at p4.
                printCanvas.drawString(CommonMathsUtil.formatToOrdinaryViewable(salesPackBean.getTotalShelfTagUnitPricePlusVAT()),
                        tw + p5, dropPoint + 2);
                printCanvas.drawString(CommonMathsUtil.formatToOrdinaryViewable(salesPackBean.getUnitBalance()), tw + p4,
                        dropPoint + 2);
                dropPoint = 0;
                // The separator runs 4 units under the item's last description line.
                printCanvas.drawString("__________________________________________________________________________",
                        tw, desch + 4);
                // Auto-unboxing adds each item's VAT into the Long total that the optional VAT
                // line prints.
                totalVat += salesPackBean.getTotalVatAmount();
            }
            // desch now marks the top of the totals block, 8 below the last row.
            desch = desch + 8;
            printCanvas.setFont(new Font(getFontName(), Font.PLAIN, detailsSize + 9));
            // The net total is the total price minus the total discount.
            printCanvas.drawString("Net Total: "
                    + CommonMathsUtil.formatToOrdinaryViewable(salesInfo.getTotalPrice() - salesInfo.getTotalDiscount()),
                    tw + 10, desch + 20);
            printCanvas.setFont(new Font(getFontName(), Font.PLAIN, detailsSize));
            printCanvas.drawString("Total Discount Given: "
                    + CommonMathsUtil.formatToOrdinaryViewable(salesInfo.getTotalDiscount()), tw + 10, desch + 38);

            // A positive balance prints the paid and balance figures from salesInfo; otherwise the
            // paid figure and the change are worked out from the payment list.
            if (salesInfo.getTotalBalance() > 0) {
                printCanvas.drawString("Amount Paid: "
                        + CommonMathsUtil.formatToOrdinaryViewable(salesInfo.getTotalPaid()),
                        tw + 10, desch + 51);
                printCanvas.drawString("Balance: "
                        + CommonMathsUtil.formatToOrdinaryViewable(salesInfo.getTotalBalance()),
                        tw + 10, desch + 62);
            } else {
                long amountPaid = 0;
                long change = 0;
                long refunds = 0;
                for (PaymentTrack paymentTrack : getPayments()) {
                    // Every entry that is neither CHANGE nor RETURN_CASH counts toward
                    // amountPaid.
                    if (paymentTrack.getPaymentType() != PaymentMethod.CHANGE
                            && paymentTrack.getPaymentType() != PaymentMethod.RETURN_CASH) {
                        amountPaid += paymentTrack.getAmountValid();
                    }
                    // Change and refunds are not summed: each matching entry overwrites the value
                    // with its negation, so a CHANGE entry of -500 prints as 500.
                    if (paymentTrack.getPaymentType() == PaymentMethod.CHANGE) {
                        change = -paymentTrack.getAmountValid();
                    }
                    if (paymentTrack.getPaymentType() == PaymentMethod.RETURN_CASH) {
                        refunds = -paymentTrack.getAmountValid();
                    }
                }
                // Return receipts show the refunded amount on the line where other receipts show
                // change.
                if (salesInfo.getTypeOfPayment().equalsIgnoreCase("RETURN")) {
                    printCanvas.drawString("Amount Paid: "
                            + CommonMathsUtil.formatToOrdinaryViewable(Long.valueOf(amountPaid)),
                            tw + 10, desch + 51);
                    printCanvas.drawString("Amount Refunded: "
                            + CommonMathsUtil.formatToOrdinaryViewable(Long.valueOf(refunds)),
                            tw + 10, desch + 62);
                } else {
                    printCanvas.drawString("Amount Paid: "
                            + CommonMathsUtil.formatToOrdinaryViewable(Long.valueOf(amountPaid)),
                            tw + 10, desch + 51);
                    printCanvas.drawString("Change: "
                            + CommonMathsUtil.formatToOrdinaryViewable(Long.valueOf(change)),
                            tw + 10, desch + 62);
                }
            }

            if (showVatcv) {
                printCanvas.drawString("VAT:"
                        + CommonMathsUtil.formatToOrdinaryViewable(totalVat),
                        tw + 10, desch + 75);
            }

            // Both labels print at desch + 92; only the wording depends on whether the type is
            // INVOICE.
            if (salesInfo.getTypeOfPayment().equalsIgnoreCase("INVOICE")) {
                printCanvas.drawString("Contact Staff: " + cashierAccount.getFullname(),
                        tw + 10, desch + 105 + 7 - 20);  //SALESPERSON IN CHARGE
            } else {
                printCanvas.drawString("Sales Staff: " + cashierAccount.getFullname(),
                        tw + 10, desch + 105 + 7 - 20);  //SALESPERSON IN CHARGE
            }

            // For invoices with a payable account, the text starts with the bank name, account
            // name and account number instead of the plain heading.
            String comment = "Payment Methods: \n";
            if (salesInfo.getTypeOfPayment().equalsIgnoreCase("INVOICE")
                    && salesInfo.getPayableAccount() != null) {
                BankAccount acc = salesInfo.getPayableAccount();
                comment = "Cash/eMoney Payable To: \n"
                        + L.say("#1, Acc. Name: #2,\n Acc No: #3",
                                acc.getBankName(), acc.getAccountName(),acc.getAccountNo());
            }
            // footerStartIndex is desch + 127; the payment-method lines are drawn 20 above it, 12
            // apart.
            int footerStartIndex = desch + 120 + 7;
            // RETURN replaces the whole text, bank details included. Otherwise each entry that is
            // neither CHANGE nor RETURN_CASH is appended as "Type(amount) , ".
            if (salesInfo.getTypeOfPayment().equalsIgnoreCase("RETURN")) {
                comment = "RETURN RECEIPT";
            } else {
                for (PaymentTrack paymentTrack : getPayments()) {
                    if (paymentTrack.getPaymentType() == PaymentMethod.CHANGE
                            || paymentTrack.getPaymentType() == PaymentMethod.RETURN_CASH) {
                    } else {
                        String typeAmt = CommonMathsUtil.formatToFinanceStandard(paymentTrack.getAmountValid());
                        comment = comment.concat(paymentTrack.getPaymentType().getTypeName()).
                                concat("(").concat(typeAmt).
                                concat(") ").
                                concat(", ");
                    }
                }
            }
            int comPos = 0;
            List<String> commentsSectins = CommonDataUtils.wrapString(comment, 40);
            int idcc = 0;
            for (String string : commentsSectins) {
                comPos = footerStartIndex + 12 * idcc++;
                printCanvas.drawString(string, tw + 10, comPos - 20);

            }
            // This keeps the footer clear of a long payment-method block. Example:
            // footerStartIndex 300 and four comment lines give a last comPos of 336 and footerBase
            // 312. The first footer line then lands at 334, below the last comment line at 316.
            int footerBase = Math.max(footerStartIndex, comPos - 24);
            Customer customer = salesInfo.getCustomer();
            if (footerMessage == null || footerMessage.isEmpty()) {
                footerMessage = "Thanks For Your Patronage, Please Do Come Again!";
            }
            if (footerMessage != null && !footerMessage.equalsIgnoreCase("")) {
                List<String> commentLines = CommonDataUtils.wrapString(footerMessage, 40);
                int idcc2 = 1;
                for (String string : commentLines) {
                    // comPos ends as the y of the last footer line plus 20, and the customer
                    // lines, barcode and closing line are placed from it.
                    comPos = footerBase + 30 + 12 * idcc2++;
                    printCanvas.drawString(string, tw + 10, comPos - 20);
                }
            }

            // Customer lines print only for a customer with an id.
            if (customer != null && customer.getId() != null) {
                printCanvas.drawString("Customer ID: " + customer.getReferenceNo(), tw + 10,
                        comPos + 10 + 7 - 20);  //Customer ID
                // A zero credit balance shows earned loyalty value when bonus points are positive,
                // a negative balance is marked "(Owing)", and a positive balance prints plain.
                if (salesInfo.getCreditBalance() == 0) {
                    if (salesInfo.getTotalBonusPoints() > 0) {
                        printCanvas.drawString("Credit Points Gained: "
                                + CommonMathsUtil.formatToFinanceStandard(salesInfo.getLoyaltyValueEarned()),
                                tw + 10, comPos + 10 + 15 + 7 - 20);
                    }
                } else {
                    if (salesInfo.getCreditBalance() < 0) {
                        printCanvas.drawString("Customer Credit Balance: "
                                + CommonMathsUtil.formatToFinanceStandard(salesInfo.getCreditBalance()) + "(Owing)",
                                tw + 10, comPos + 10 + 15 + 7 - 20);
                    } else {
                        printCanvas.drawString("Customer Credit Balance: "
                                + CommonMathsUtil.formatToFinanceStandard(salesInfo.getCreditBalance()),
                                tw + 10, comPos + 10 + 15 + 7 - 20);
                    }
                }

            }
            // The barcode encodes the transaction code with an empty prefix, is 15 units tall and
            // is drawn at comPos + 22.
            Barcode barcode = BarcodeFactory.createCode128(barcodePrefId + salesInfo.getTransactionCode());
            barcode.setBarHeight(15);
            barcode.draw(printCanvas, tw, comPos + 10 + 7 + 15 + 10 - 20);
            //>>> Trial Location Details

            if (trialVersion) {
                printCanvas.drawString("Please Visit http://pos-vendor.example To Pay For The Full Version of Software or Call 000 000 000 0000",
                        tw + 10, comPos + 10 + 7 + 15 + 45);
            } else {
                printCanvas.drawString("Generated By Store Harmony. (www.pos-vendor.example )", tw + 10,
                        comPos + 10 + 15 + 7 + 54);
            }
        } catch (Exception ex) {
            // Any failure is logged and raised as a PrinterException.
            Global.log(this, ex);
            // Only the exception's string form goes into the PrinterException, so the original
            // stack trace is kept only in the log.
            throw new PrinterException(String.valueOf(ex));
        }
    }
}
