/*
 * Draws one page of a sales receipt, invoice, deposit, return or report onto a Graphics2D for Java
 * printing, working down from a centered logo and shop header through a five-column item table, a
 * sorted block of totals and staff lines, a wrapped payment-and-footer text, optional QR, shipping
 * and customer details, a Code 128 barcode and a centered closing line. All drawing happens in
 * print(), which keeps running y positions (th, bh, desch, heightPoint, comPos) so that each
 * section starts below the previous one. The header and cell text come from getHeadingSet and
 * getColumnContent, wrap widths come from getTextWrapBreakpoint, and the totals lines are gathered
 * as PrintKey entries and sorted before drawing. The state it reads (salesInfo, printCanvas, pf,
 * pageIndex, cart items, payments, cashierAccount) is held by StandardPaperEngine, and print
 * overwrites logoLink, footerMessage and the point displacements on that shared state.
 */
package com.daldevex.harmony.devices.printers;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.devices.mobilepayment.QRCodeGraphics;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.SalesShippingInfo;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.util.HarmonyBasicUtils;

import ha.lang.L;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import net.sourceforge.barbecue.Barcode;
import net.sourceforge.barbecue.BarcodeFactory;

/**
 * Receipt layout with a centered logo and centered shop details; every drawing step runs inside
 * print().
 */
public class CenteredLogoPrintingLayout extends StandardPaperEngine {

   
    /**
     * Passes every argument unchanged to StandardPaperEngine, which holds the canvas, page format,
     * cart, payments and display options that print() reads later.
     */
    public CenteredLogoPrintingLayout(ReceiptPrintingJobInfo salesInfo, Graphics2D printCanvas, int pageIndex, PageFormat pf, String footerMessage, int shopNameSize, int detailsSize, String additionalPhoneDetails, String logoLink, List<SalesPackBean> cartItemList, boolean showVat, boolean truncateDesc, int truncateSize, boolean trialVersion, List<PaymentTrack> payments, UserKeys user, String shopNameVal, String shopAddress, String fontname) {
        super(salesInfo, printCanvas, pageIndex, pf, footerMessage, shopNameSize, detailsSize, additionalPhoneDetails, logoLink, cartItemList, showVat, truncateDesc, truncateSize, trialVersion, payments, user, shopNameVal, shopAddress, fontname);
    }

    /**
     * Gets the x offset that centers an item of imgWidth inside paperWidth, for example paper 200
     * and image 64 give 68; the logo, shop name, address lines, barcode and closing line are all
     * placed this way.
     */
    private double getMiddlePoint(double paperWidth, double imgWidth){
        return (paperWidth-imgWidth)/2;
    }

    /**
     * Gets the x at which text of stringWidth ends exactly at the right edge; print subtracts 10
     * more for the date and time lines.
     */
    private double getRightPoint(double pagerWidth, double stringWidth){
        return pagerWidth-stringWidth;
    }

    /**
     * Commas separate the five columns and newlines separate the lines inside one column header,
     * so "UNIT\nPRICE" prints as two stacked lines; print expects at least five comma-separated
     * pieces.
     */
    public String getHeadingSet() {
        return "S/N,ITEM\nDESCRIPTION,QTY,UNIT\nPRICE,TOTAL\nPRICE";
    }

    /**
     * Maps a column index to cell text: 0 row number, 2 quantity, 3 unit price, 4 line total;
     * column 1, the description, is drawn by print itself, and any other index gives an empty
     * string.
     */
    public String getColumnContent(int columnIndex, int rowcount, SalesPackBean salesPackBean) {
        switch (columnIndex) {
            // Returns the rowcount passed in; print supplies its 1-based item counter, and the
            // post-increment only changes the local parameter.
            case 0:
                return String.valueOf(rowcount++);
            case 2:
                return salesPackBean.getQuantityAsDisplay();
            case 3: {
                String promotag = "";
                // When VAT is not included in the price, the unit VAT is taken off, so a unit
                // balance of 1000 with a unit VAT of 75 shows the formatted 925.
                if (salesPackBean.getVatIncluded()) {
                    return CommonMathsUtil.formatToOrdinaryViewable(salesPackBean.getUnitBalance()) + promotag;
                } else {
                    return CommonMathsUtil.formatToOrdinaryViewable(salesPackBean.getUnitBalance() - salesPackBean.getUnitVatAmount()) + promotag;
                }
            }

            case 4:
                if (salesPackBean.getVatIncluded()) {
                    return CommonMathsUtil.formatToOrdinaryViewable(salesPackBean.getTotalBalance());
                } else {
                    return CommonMathsUtil.formatToOrdinaryViewable(salesPackBean.getTotalBalance() - salesPackBean.getTotalVatAmount());
                }

            default:
                return "";
        }
    }

    /**
     * Estimates how many characters fit in one line of the given width by scaling the string
     * length by the ratio of text width to paper width, rounded up above 1. For 30 characters measuring 600
     * against a width of 200, the ratio is 3 and the breakpoint is 10. If the text is under half
     * the width, the ratio rounds to 0 and the cast of the infinite quotient gives
     * Integer.MAX_VALUE, so no wrapping happens.
     */
    protected int getTextWrapBreakpoint(Font f, String header, double width) {
        double fontw = printCanvas.getFontMetrics(f).stringWidth(header);
        int totalChars = header.length();
        double ratio = fontw / width;
        // Ratios above 1 round up and smaller ratios round to nearest: 1.2 gives 2 and 0.7 gives
        // 1, so text between half and full width gets a breakpoint equal to its own length.
        double wRatio = ratio > 1 ? Math.ceil(ratio) : Math.round(ratio);
        // The division is done in double and then truncated: 25 characters at a ratio of 2 give a
        // breakpoint of 12.
        return (int) (totalChars / wRatio);
    }

    /**
     * One formatter is shared by all instances; it allows up to three fraction digits, drops
     * trailing zeros and uses no grouping.
     */
    private static DecimalFormat df2 = new DecimalFormat("#.###");

    /**
     * Because the rounding mode is DOWN, extra digits are cut off rather than rounded: 2.71828
     * gives "2.718" and 1.9999 gives "1.999".
     */
    public String formatByDoubleDigit(Double v) {
        df2.setRoundingMode(RoundingMode.DOWN);
        return df2.format(v);
    }

    /**
     * Whole values print without a fraction (3.0 gives "3") and others go through
     * formatByDoubleDigit (2.5 gives "2.5"); print uses this for the total item count, which it
     * passes as a primitive double.
     */
    public String formatDouble(Double v) {
        return v % 1 == 0 ? "" + v.intValue() : "" + formatByDoubleDigit(v);
    }

    @Override
    public void print() throws PrinterException {

        // The scale is applied first, so the translate and clip values below are in scaled page
        // units.
        printCanvas.scale(getScalex(), getScaley());

        double height = pf.getImageableHeight();
        double width = pf.getImageableWidth();

        // Moves the origin to the imageable area and up by pageIndex page heights, so the receipt
        // is laid out as one tall strip and page n shows band n; with height 700 and pageIndex 1,
        // y from 700 to 1400 is the visible part.
        printCanvas.translate(pf.getImageableX(), pf.getImageableY() - height * pageIndex);

        // The clip limits drawing to the current page's band in the shifted coordinates, so
        // content belonging to other pages is not painted.
        printCanvas.setClip(0, (int) (height * pageIndex), (int) width, (int) height);
        try {

            // The shop-name font is bold and three points larger than the details size; its line
            // height spaces the wrapped shop-name lines.
            Font fontlevel1 = new Font(getFontName(), Font.BOLD, getDetailsSize() + 3);
            printCanvas.setFont(fontlevel1);
            int metHeight1 = printCanvas.getFontMetrics(fontlevel1).getHeight();

            BufferedImage img = null;
            // A null link is replaced on the shared field itself, so later reads of logoLink see
            // an empty string.
            if (logoLink == null) {
                logoLink = "";
            }
            Global.log(this, "Logo Link: " + logoLink);

            // An empty link or a bare "images/" goes straight to the default image; any other link
            // is looked up first and falls back to the default when the lookup gives null.
            if (!(logoLink.equalsIgnoreCase("") || logoLink.equalsIgnoreCase("images/"))) {
                img = ImageResources.get().findInBufImagesOrCloudFolder(logoLink);
                Global.log(this, "Image Dump: " + img);
                if (img == null) {
                    img = ImageResources.get().findBufferedImage("cashier_home_64.png");
                }

            } else {
                img = ImageResources.get().findBufferedImage("cashier_home_64.png");
            }

            int imgh = img.getHeight();
            int imgw = img.getWidth();
            //Fall back to the default logo when the image is wider than 256 pixels.
            if (imgw > 256) {
                img = ImageResources.get().findBufferedImage("cashier_home_64.png");
                imgh = img.getHeight();
                imgw = img.getWidth();
            }
            printCanvas.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                    RenderingHints.VALUE_INTERPOLATION_BICUBIC);
            // The logo is drawn at its natural size at the very top (y 0), centered across the
            // imageable width.
            printCanvas.drawImage(img, (int) getMiddlePoint(width, imgw), 0, imgw, imgh, null);

            // tw is the base left margin; every column, label and text block below is placed
            // relative to it.
            int tw = getLeftMarginDisplacement();
            // The first shop-name baseline is 20 units below the bottom of the logo.
            int th = 20 + imgh;
            getHeaderMarginDisplacement();

            //Draw the Shop Name
            String shopNameVal = CommonDataUtils.capitalize2(getShopNameVal());
            //Work out the breakpoint for the print width.
            int shnbrkPoint = getTextWrapBreakpoint(fontlevel1, shopNameVal, width);
            //Now split the Shop Name across the lines.
            List<String> shopNameBreaks = CommonDataUtils.wrapString(shopNameVal, shnbrkPoint - 10);
            // The first line is drawn at th and each later line moves down one title-font height,
            // so th ends at the baseline of the last shop-name line.
            int ih = 0;
            for (String string : shopNameBreaks) {
                th += (ih > 0 ? metHeight1 : 0);
                ih++;
                // Each wrapped line is centered on its own, so lines of different lengths stay
                // centered.
                double startX = getMiddlePoint(width, printCanvas.getFontMetrics(fontlevel1).stringWidth(string));
                printCanvas.drawString(string.trim(), (int) startX, th + 0);
            }

            Font fontLevel2 = new Font(getFontName(), Font.PLAIN, getDetailsSize());
            printCanvas.setFont(fontLevel2);
            // metHeight1 now holds the details-font height, which spaces the address lines.
            metHeight1 = printCanvas.getFontMetrics(fontLevel2).getHeight();
            //Address
            String address = CommonDataUtils.capitalize2(getShopAddress());
            int brkPoint = getTextWrapBreakpoint(fontLevel2, address, width);
            // The address wraps at the full breakpoint, without the 10-character reduction applied
            // to the shop name.
            List<String> headerLists = CommonDataUtils.wrapString(address, brkPoint);
            StringBuilder addressLines = new StringBuilder();
            for (String string : headerLists) {
                addressLines.append(string).append("\n");
            }

            // The phone line is always appended after the address lines, so the split yields at
            // least one line.
            addressLines.append("Tel: ").append(additionalPhoneDetails);
            String[] lines = addressLines.toString().split("\n");
            int stopLine = imgh;
            if (lines.length > 0) {
                stopLine = metHeight1 + imgh;
                for (int i = 0; i < lines.length; i++) {
                    String string = lines[i];
                    // Line i is drawn at th + (i + 1) line heights, so stopLine ends as the offset
                    // of the last line below th; three lines of height 14 leave it at 42.
                    stopLine = metHeight1 * (i + 1);
                    double startX = getMiddlePoint(width, printCanvas.getFontMetrics(fontLevel2).stringWidth(string));
                    printCanvas.drawString(string, (int) startX, th + stopLine);
                }
            } else {
                printCanvas.drawString(addressLines.toString(), tw, th + metHeight1);
            }
            //Draw the contents.

            int bh = 20 + imgh;
            bh += stopLine;
            bh += 50;

            String dateStr = "Date: " + CommonDateUtils.formatDate(salesInfo.getTransactionDate());
            String timeStr = "Time: " + CommonDateUtils.formatTime(salesInfo.getTransactionTime());
            // Date and time are right-aligned 10 units in from the edge, with the time one line,
            // less 4, below the date.
            double datePos = getRightPoint(width, printCanvas.getFontMetrics(fontLevel2).stringWidth(dateStr));
            double timePos = getRightPoint(width, printCanvas.getFontMetrics(fontLevel2).stringWidth(timeStr));
            printCanvas.drawString(dateStr, (int) datePos - 10, bh);
            bh += metHeight1 - 4;
            printCanvas.drawString(timeStr, (int) timePos - 10, bh);

            // Payment type strings are compared case-insensitively throughout; isReport is
            // computed once and reused for the totals, the payment list and the footer.
            boolean isReport = salesInfo.getTypeOfPayment().equalsIgnoreCase("REPORT");
            String barcodePrefId = "";
            // Each listed type draws its own ID label on the same row, 35 below the time line;
            // RETURN, DOCKET and other types get no ID line.
            if (salesInfo.getTypeOfPayment().equalsIgnoreCase("SALE")) {
                printCanvas.drawString("Receipt ID: " + salesInfo.getTransactionCode(), tw, 35 + bh);
            }

            if (salesInfo.getTypeOfPayment().equalsIgnoreCase("CASHBACK")) {
                printCanvas.drawString("Cashback ID: " + salesInfo.getTransactionCode(), tw, 35 + bh);
            }

            if (salesInfo.getTypeOfPayment().equalsIgnoreCase("REPORT")) {
                printCanvas.drawString("Report ID: " + salesInfo.getTransactionCode(), tw, 35 + bh);
            }

            if (salesInfo.getTypeOfPayment().equalsIgnoreCase("DEPOSIT")) {
                // Deposits also show the job info as a tracking code next to the order ID.
                printCanvas.drawString("Order ID: " + salesInfo.getTransactionCode() + " (Tracking Code: " + salesInfo.getJobInfo() + ")", tw, 35 + bh);
            }
            
              if (salesInfo.getTypeOfPayment().equalsIgnoreCase("WEB")) {
                printCanvas.drawString("Online Order ID: " + salesInfo.getTransactionCode(), tw, 35 + bh);
            }
              
              
            if (salesInfo.getTypeOfPayment().equalsIgnoreCase("INVOICE")) {
                printCanvas.drawString("Invoice No: " + salesInfo.getTransactionCode(), tw, 35 + bh);
            }

            if (salesInfo.getTypeOfPayment().equalsIgnoreCase("CREDIT")) {
                printCanvas.drawString("Credit Lodgment ID: " + salesInfo.getTransactionCode(), tw, 35 + bh);
            }

            // The second and third lines, at 47 and 59, are chosen in order: a report shows the
            // staff name, a trial build shows placeholders, the ignore flag leaves the labels
            // empty, and otherwise the customer name and mobile are passed through nullHelper.
            if (salesInfo.getTypeOfPayment().equalsIgnoreCase("REPORT")) {
                if (salesInfo.getStaff() != null) {
                    printCanvas.drawString("Staff Name: " + HarmonyBasicUtils.nullHelper(salesInfo.getStaff().getFullname()), tw, 47 + bh);
                } else {
                    printCanvas.drawString("Sales Info: ", tw, 47 + bh);
                }
            } else if (trialVersion)
            {
                printCanvas.drawString("Customer Name: Trial Version", tw, 47 + bh);
                printCanvas.drawString("Customer Contact: Trial Version", tw, 59 + bh);
            } else if (salesInfo.isIgnoreCustomerNameOfReceipt()) {
                printCanvas.drawString("Customer Name: ", tw, 47 + bh);
                printCanvas.drawString("Customer Contact: ", tw, 59 + bh);
            } else //Customer Info
            {
                printCanvas.drawString("Customer Name: " + HarmonyBasicUtils.nullHelper(salesInfo.getCustomerName()), tw, 47 + bh);
                printCanvas.drawString("Customer Contact: " + HarmonyBasicUtils.nullHelper(salesInfo.getCustomerMobile()), tw, 59 + bh);
            }

            // id counts description lines across the whole cart so rows keep moving down from item
            // to item, and count is the 1-based item number shown in the first column.
            int id = 1;
            int desch = 0;
            int count = 0;
            // Fewer than five comma-separated headings would throw here, and the catch at the end
            // turns that into a PrinterException.
            String[] headers = this.getHeadingSet().split(",");
            String p1 = headers[0];
            String p2 = headers[1];
            String p3 = headers[2];
            String p4 = headers[3];
            String p5 = headers[4];
            // A null displacement string is replaced with an empty one through the setter, so the
            // change persists on the object.
            if (this.getPointDisplacements() == null) {
                this.setPointDisplacements("");
            }
            // Custom column x offsets apply only when exactly five values are given; on a parse
            // failure the values already parsed stay and the rest keep their defaults, so
            // "0,40,x,220,300" gives 0, 40, 180, 210, 280.
            String[] points = this.getPointDisplacements().split(",");
            int p1v = 0;
            int p2v = 35;
            int p3v = 180;
            int p4v = 210;
            int p5v = 280;
            if (points.length == 5) {
                try {
                    p1v = Integer.parseInt(points[0]);
                    p2v = Integer.parseInt(points[1]);
                    p3v = Integer.parseInt(points[2]);
                    p4v = Integer.parseInt(points[3]);
                    p5v = Integer.parseInt(points[4]);
                } catch (Exception ex) {

                }
            }

            String[] p1Arr = p1.split("\n"), p2Arr = p2.split("\n"), p3Arr = p3.split("\n"), p4Arr = p4.split("\n"), p5Arr = p5.split("\n");
            int p1Displace = 0;
            int id1 = 0, id2 = 0, id3 = 0, id4 = 0, id5 = 0;
            // Header line spacing uses the canvas's current font, which at this point is the
            // details font.
            p1Displace += printCanvas.getFontMetrics().getHeight();

            // Each header piece is drawn 80 below bh, with multi-line headings stacking one font
            // height per line; blank pieces are skipped and do not advance the stack.
            for (String p1part : p1Arr) {
                if (!p1part.trim().equalsIgnoreCase("")) {
                    printCanvas.drawString(p1part, tw + p1v, (80) + bh + (id1 * p1Displace));
                    id1++;
                }
            }

            for (String p2part : p2Arr) {
                if (!p2part.trim().equalsIgnoreCase("")) {
                    printCanvas.drawString(p2part, tw + p2v, (80) + bh + (id2 * p1Displace));
                    id2++;
                }
            }

            for (String p3part : p3Arr) {
                if (!p3part.trim().equalsIgnoreCase("")) {
                    printCanvas.drawString(p3part, tw + p3v, (80) + bh + (id3 * p1Displace));
                    id3++;
                }
            }

            for (String p4part : p4Arr) {
                if (!p4part.trim().equalsIgnoreCase("")) {
                    printCanvas.drawString(p4part, tw + p4v, (80) + bh + (id4 * p1Displace));
                    id4++;
                }
            }

            for (String p5part : p5Arr) {
                if (!p5part.trim().equalsIgnoreCase("")) {
                    printCanvas.drawString(p5part, tw + p5v, (80) + bh + (id5 * p1Displace));
                    id5++;
                }
            }

            // The rule under the header sits 85 plus one line height below bh, and desch starts
            // just under it so an empty cart still has a valid position.
            printCanvas.drawString("_______________________________________________________________________", tw, 85 + bh + p1Displace);
            desch = bh + 85 + 4 + p1Displace;

            Long totalVat = 0L;
            // Item lines are spaced at the details-font height plus 4.
            int metHeight = printCanvas.getFontMetrics(fontLevel2).getHeight() + 4;
            // This flag, not showVat, decides between the VAT breakdown and the single "VAT:
            // Included" line further down.
            boolean printVatLabel = salesInfo.isDisplayVat();
            // totalStaffAdd sums each item's unit balance and is the figure printed as "Total
            // Sales" on reports.
            long totalStaffAdd = 0L;
            double productCount = 0;
            // Promo codes from all items are appended one after another into one string with no
            // separator.
            StringBuilder couponbuf = new StringBuilder();
            boolean usesPromo = false;

            //Loop through the cartItems
            for (SalesPackBean salesPackBean : cartItemList) {

                if (salesPackBean.isUsesPromoCode()) {
                    usesPromo = true;
                    couponbuf.append(salesPackBean.getPromoCodeUsed());
                }
                totalStaffAdd += salesPackBean.getUnitBalance();
                productCount += salesPackBean.getQuantity();
                count++;

                //Allow Description to be wrapped.
                List<String> itemsNames = CommonDataUtils.wrapString(salesPackBean.getItem().getPrintDescription(truncateSize, truncateDesc), 24);
                String ppromo = salesPackBean.getPercentagePromoOff();
                System.out.println("Pritning..." + itemsNames);
                if (!ppromo.isEmpty()) {
                    itemsNames.add(ppromo);
                }

                // dropPoint keeps the y of the item's first non-blank description line so the
                // other cells line up with it; with bh 176, metHeight 18 and id 1, the first line
                // is at 176 + 98 + 18 = 292.
                int dropPoint = 0;
                for (String string : itemsNames) {
                    if (!string.trim().equalsIgnoreCase("")) {
                        desch = bh + 83 + 15 + (metHeight * id);
                        if (dropPoint == 0) {
                            dropPoint = desch;
                        }
                        printCanvas.drawString(string, tw + p2v, desch);
                        id++;
                    }
                }

                //Print row content.
                printCanvas.drawString(this.getColumnContent(0, count, salesPackBean), tw + p1v, dropPoint + 2);
                printCanvas.drawString(this.getColumnContent(2, count, salesPackBean), tw + p3v, dropPoint + 2);
                printCanvas.drawString(this.getColumnContent(4, count, salesPackBean), tw + p5v, dropPoint + 2);
                printCanvas.drawString(this.getColumnContent(3, count, salesPackBean), tw + p4v, dropPoint + 2);
                //Reset dropPoint
                dropPoint = 0;

                // The separator goes under the item's last description line, so multi-line items
                // get one rule below all their lines.
                printCanvas.drawString("__________________________________________________________________________", tw, desch + 4);

                // totalVat adds every line's VAT whether or not that item's price includes it; it
                // feeds the Actual Price line and the tax split.
                totalVat += salesPackBean.getTotalVatAmount();

            }
            //sales items
            desch = desch + 8;
            // The total line uses a font 9 points above the details size, and its height sets
            // where the sorted totals block begins.
            Font fontLevel3 = new Font(getFontName(), Font.PLAIN, getDetailsSize() + 9);
            printCanvas.setFont(fontLevel3);
            int netTotalheight = printCanvas.getFontMetrics(fontLevel3).getHeight();
            // Reports show the unit-balance sum, a trial build hides the total, and the other
            // cases print total price minus total discount.
            if (salesInfo.getTypeOfPayment().equalsIgnoreCase("REPORT")) {
                printCanvas.drawString("Total Sales: " + CommonMathsUtil.formatToOrdinaryViewable(totalStaffAdd), tw + 10, desch + 20);
            } else if (trialVersion) {
                printCanvas.drawString("Net Price: Get Full Version to see Total", tw + 10, desch + 20);
            } else if (printVatLabel) {
                printCanvas.drawString("Net Total: " + CommonMathsUtil.formatToOrdinaryViewable(salesInfo.getTotalPrice() - salesInfo.getTotalDiscount()), tw + 10, desch + 20);
            } else {
                printCanvas.drawString("Net Total: " + CommonMathsUtil.formatToOrdinaryViewable(salesInfo.getTotalPrice() - salesInfo.getTotalDiscount()), tw + 10, desch + 20);
            }

            Font fontLevel4 = new Font(getFontName(), Font.PLAIN, getDetailsSize());
            printCanvas.setFont(fontLevel4);

            // Entries carry a line index and are sorted before drawing; Collections.sort is
            // stable, so entries with the same index keep the order they were added in.
            List<PrintKey> printMap = new ArrayList<PrintKey>();
            int xDisplacement = tw + 10;
            long amountPaid = 0L, change = 0L, refunds = 0L;
            String refundcode = "";
            long aRpayments = 0;
            Global.logError(this, "Types of Payments: " + getPayments());
            // Unconfirmed payments are left out of these totals but still appear in the
            // payment-methods text below.
            for (PaymentTrack paymentTrack : getPayments()) {
                if (!paymentTrack.isConfirmed()) {
                    continue;
                }
                // The REFUND, CODE and CHANGE info strings are checked before the payment type and
                // take precedence over it. Refunds are summed and change is assigned, so when
                // several change entries match, the last one wins. Signs are flipped.
                if (paymentTrack.getPaymentTypeInfo().equalsIgnoreCase("REFUND")) {
                    refunds -= paymentTrack.getAmountValid();
                } else if (paymentTrack.getPaymentTypeInfo().equalsIgnoreCase("CODE")) {
                    refunds -= paymentTrack.getAmountValid();
                    refundcode = paymentTrack.getPaymentTypeId();
                } else if (paymentTrack.getPaymentTypeInfo().equalsIgnoreCase("CHANGE")) {
                    change = -paymentTrack.getAmountValid();
                } else if (paymentTrack.getPaymentType() == null) {
                    amountPaid += paymentTrack.getAmountValid();
                } else {
                    //Handle payment types.
                    switch (paymentTrack.getPaymentType()) {
                        case CHANGE:
                            change = -paymentTrack.getAmountValid();
                            break;
                        // A debit note counts as paid and also sets the A/R figure with its sign
                        // flipped; the value is assigned rather than summed, so the last debit
                        // note wins.
                        case DEBIT_NOTE:
                            amountPaid += paymentTrack.getAmountValid();
                            aRpayments = -paymentTrack.getAmountValid();
                            break;
                        case RETURN_CASH:
                            //Refund.
                            refunds -= paymentTrack.getAmountValid();
                            break;
                        default:
                            amountPaid += paymentTrack.getAmountValid();
                    }
                }
            }
            // Returns list the amount paid, the refunded total, the cashier staff (when set), the
            // returning staff and any wallet code from a CODE entry; both staff lines share index
            // 6 and stay in this order after sorting.
            if (salesInfo.getTypeOfPayment().equalsIgnoreCase("RETURN")) {
                UserKeys cashierStaff = this.getSalesInfoModel().getStaff();
                printMap.add(new PrintKey(4, "Amount Paid", CommonMathsUtil.formatToOrdinaryViewable(amountPaid)));
                printMap.add(new PrintKey(5, "Amount Refunded", CommonMathsUtil.formatToOrdinaryViewable(refunds)));
                if (cashierStaff != null) {
                    printMap.add(new PrintKey(6, "Cashier Staff", cashierStaff.getFirstname()));
                }
                printMap.add(new PrintKey(6, "Returned Staff", cashierAccount.getFirstname()));

                if (!refundcode.isEmpty()) {
                    printMap.add(new PrintKey(7, "Refund Wallet Code: ", refundcode));
                }

            }

            // The payable amount on a deposit is the total balance minus the customer's book
            // balance, floored at zero: 5000 against 3000 gives 2000, and 5000 against 6000 gives
            // 0.
            if (salesInfo.getTypeOfPayment().equalsIgnoreCase("DEPOSIT")) {
                printMap.add(new PrintKey(4, "Amount Refunded", CommonMathsUtil.formatToOrdinaryViewable(refunds)));
                if (salesInfo.getTotalBalance() > salesInfo.getCustomerBookBalance()) {
                    printMap.add(new PrintKey(5, "Amount Payable", CommonMathsUtil.formatToOrdinaryViewable(salesInfo.getTotalBalance() - salesInfo.getCustomerBookBalance())));
                } else {
                    printMap.add(new PrintKey(5, "Amount Payable", CommonMathsUtil.formatToOrdinaryViewable(0L)));
                }
                printMap.add(new PrintKey(6, "Customer Credit Balance", CommonMathsUtil.formatToOrdinaryViewable(salesInfo.getCustomerBookBalance())));

            }

            boolean ownesMoney = false;

            // Both rates are boxed Doubles and are unboxed in the comparisons below, so a null
            // rate throws and ends in the PrinterException.
            Double taxrate = salesInfo.getVatRate();
            Double consumtax = salesInfo.getConsumeRate();

            if (!salesInfo.getTypeOfPayment().equalsIgnoreCase("REPORT")) {
                // Inside this block isReport is false, so printVatLabel alone selects the
                // breakdown.
                if (printVatLabel || isReport) {

                    // Actual Price is the total price minus the discount minus the summed line
                    // VAT.
                    printMap.add(new PrintKey(0, "Actual Price", CommonMathsUtil.formatToOrdinaryViewable(salesInfo.getTotalPrice() - salesInfo.getTotalDiscount() - totalVat)));

                    if (consumtax > 0) {
                        // The VAT share of the combined tax: a VAT rate of 7.5 and a consumption
                        // rate of 5 give 0.6, so a totalVat of 1000 gives 600 VAT, and the 400
                        // remainder is consumption tax, so the two always add back to totalVat.
                        Double percentageThatisVAT = taxrate / (consumtax + taxrate);
                        Long vatValue = CommonMathsUtil.multiply(totalVat, percentageThatisVAT);
                        Long consumeTax = totalVat - vatValue;
                        printMap.add(new PrintKey(0, "Value Added Tax", CommonMathsUtil.formatToOrdinaryViewable(vatValue)));
                        printMap.add(new PrintKey(0, "Consumption Tax", CommonMathsUtil.formatToOrdinaryViewable(consumeTax)));

                    } else {
                        printMap.add(new PrintKey(0, "Value Added Tax", CommonMathsUtil.formatToOrdinaryViewable(totalVat)));
                    }
                    Double allrates = consumtax + taxrate;
                    if (taxrate != null && consumtax != null && allrates > 0) {

                    }

                } else {
                    // Without the VAT breakdown, a single "VAT: Included" line is listed at index
                    // 0.
                    printMap.add(new PrintKey(0, "VAT", "Included"));

                }

            }

            // Sales and web orders list the item count, the discount (with the joined coupon codes
            // when any item used a promo), then the payment lines.
            if (salesInfo.getTypeOfPayment().equalsIgnoreCase("SALE")||salesInfo.getTypeOfPayment().equalsIgnoreCase("WEB")) {
                printMap.add(new PrintKey(1, "Total Items", formatDouble(productCount)));
                if (usesPromo) {
                    printMap.add(new PrintKey(2, "Total Discount", L.say("#1 (Coupon: #2)", new String[]{CommonMathsUtil.formatToOrdinaryViewable(salesInfo.getTotalDiscount()), couponbuf.toString()})));
                } else {
                    printMap.add(new PrintKey(2, "Total Discount", CommonMathsUtil.formatToOrdinaryViewable(salesInfo.getTotalDiscount())));
                }
                // With no change recorded and a positive balance, the balance is shown instead of
                // the change and ownesMoney is set; in every other case the change line is shown.
                if (change == 0) {
                    //Buyer still owes a balance
                    if (salesInfo.getTotalBalance() > 0) {
                        if (isReport) {
                            printMap.add(new PrintKey(3, "Payments from Sale (+ change)", CommonMathsUtil.formatToOrdinaryViewable(amountPaid)));
                            printMap.add(new PrintKey(4, "Payments From A/R", CommonMathsUtil.formatToOrdinaryViewable(aRpayments)));
                        } else {

                            printMap.add(new PrintKey(3, "Amount Paid", CommonMathsUtil.formatToOrdinaryViewable(amountPaid)));
                            printMap.add(new PrintKey(4, "Balance", CommonMathsUtil.formatToOrdinaryViewable(salesInfo.getTotalBalance())));
                        }
                        ownesMoney = true;
                    } else {
                        if (isReport) {
                            printMap.add(new PrintKey(3, "Payments from Sale (+ change)", CommonMathsUtil.formatToOrdinaryViewable(amountPaid)));
                            printMap.add(new PrintKey(4, "Payments From A/R", CommonMathsUtil.formatToOrdinaryViewable(aRpayments)));
                        } else {
                            printMap.add(new PrintKey(3, "Amount Paid", CommonMathsUtil.formatToOrdinaryViewable(amountPaid)));
                            printMap.add(new PrintKey(4, "Change", CommonMathsUtil.formatToOrdinaryViewable(change)));
                        }
                    }

                } else {
                    if (isReport) {
                        printMap.add(new PrintKey(3, "Payments from Sale (+ change)", CommonMathsUtil.formatToOrdinaryViewable(amountPaid)));
                        printMap.add(new PrintKey(4, "Payments From A/R", CommonMathsUtil.formatToOrdinaryViewable(aRpayments)));
                    } else {
                        printMap.add(new PrintKey(3, "Amount Paid", CommonMathsUtil.formatToOrdinaryViewable(amountPaid)));
                        printMap.add(new PrintKey(4, "Change", CommonMathsUtil.formatToOrdinaryViewable(change)));
                    }
                }
            }

            if (salesInfo.getTypeOfPayment().equalsIgnoreCase("DOCKET")) {

                // A new random 5-character key is generated each time print runs, so printing the
                // same docket twice gives two different numbers.
                printMap.add(new PrintKey(2, "Docket No", CommonRandomNoUtils.generateKey(5)));

            }

            // Invoices list the outstanding balance and the credit balance labelled with the
            // current date.
            if (salesInfo.getTypeOfPayment().equalsIgnoreCase("INVOICE")) {
                printMap.add(new PrintKey(4, "Amount Payable", CommonMathsUtil.formatToOrdinaryViewable(salesInfo.getTotalBalance())));
                printMap.add(new PrintKey(5, "Customer Credit Balance @", CommonDateUtils.formatDate3(new Date()) + ": " + CommonMathsUtil.formatToOrdinaryViewable(salesInfo.getCustomerBookBalance())));
            }
            // Cashier (index 6) and, when present, Attendant (index 7) are added for every type,
            // so on a return index 6 ends up holding Cashier Staff, Returned Staff and Cashier in
            // that order.
            UserKeys attendendStaff = this.getSalesInfoModel().getAttendantStaff();
            System.out.println("Attendant: " + attendendStaff);
            if (salesInfo.getTypeOfPayment().equalsIgnoreCase("INVOICE")) {
                printMap.add(new PrintKey(6, "Cashier", cashierAccount.getFirstname()));
                if (attendendStaff != null) {
                    printMap.add(new PrintKey(7, "Attendant", attendendStaff.getFullname()
                    ));
                }
            } else {
                printMap.add(new PrintKey(6, "Cashier", cashierAccount.getFirstname()));

                if (attendendStaff != null) {
                    printMap.add(new PrintKey(7, "Attendant", attendendStaff.getFullname()
                    ));
                }

            }

            Font fontLevel5 = new Font(getFontName(), Font.PLAIN, getDetailsSize());
            // The totals block starts one net-total line height below desch, and each entry moves
            // down before it is drawn: desch 400, net height 25 and fHeight 14 put the first entry
            // at 439.
            int heightPoint = desch + netTotalheight;
            //Loop Map
            Collections.sort(printMap);
            printCanvas.setFont(fontLevel5);
            int fHeight = printCanvas.getFontMetrics(fontLevel5).getHeight();
            for (PrintKey printKey : printMap) {
                heightPoint += fHeight;
                String key = printKey.getTitle();
                String content = printKey.getContent();
                printCanvas.drawString(key + ": " + content, xDisplacement, heightPoint);

            }

            // The payment-methods heading sits one line plus 20 below the last totals entry.
            int detailsLineMark = heightPoint + fHeight;
            int xprint = detailsLineMark + 20;

//Display Comments Section
            int comPos = 0;
            //Payment Methods
            printCanvas.drawString("Payment Methods:", tw + 10, xprint);
            String comment = "";
            // All payment methods, confirmed or not, are joined into one comment string separated
            // by ", ", which is wrapped and drawn further down together with the bank and footer
            // text.
            for (PaymentTrack paymentTrack : getPayments()) {
                //Payments without a type are bank lodgements.
                if (paymentTrack.getPaymentType() == null) {
                    String typeAmt = CommonMathsUtil.formatToFinanceStandard(paymentTrack.getAmountValid());
                    comment = comment.concat(" Acc #: " + paymentTrack.getLodgmentBankId()).concat("(").concat(typeAmt).concat(") ").concat(", ");
                    continue;
                }
                // Cash-return entries are listed only on reports.
                if (paymentTrack.getPaymentType() == PaymentMethod.RETURN_CASH && !isReport) {
                    continue;
                }
                String typeAmt = CommonMathsUtil.formatToFinanceStandard(paymentTrack.getAmountValid());
                Date datebought = paymentTrack.getLodgementTime();
                String date = CommonDateUtils.formatDateNG(datebought, "dd.MM.yyyy HH:mm");

                // There are three formats: type, amount and lodgement time when dates are enabled
                // and this is not a fast-pay sale; type, amount and the card terminal response
                // fields for fast pay; and type and amount otherwise.
                if (salesInfo.isIncludePaymentDates() && !salesInfo.isPOSFastPay()) {
                    comment = comment.concat(paymentTrack.getPaymentType().getTypeName()).concat("(").concat(typeAmt).concat(", " + date + ") ").concat(", ");
                } else if (salesInfo.isPOSFastPay()) {
                    comment = comment.concat(paymentTrack.getPaymentType().getTypeName()).concat("(").concat(typeAmt).concat(") ")
                            .concat(", ECR ID: ").concat(salesInfo.getPayresp().getEcrId())
                            .concat(", Terminal ID: ").concat(salesInfo.getPayresp().getTerminalId())
                            .concat(", Card: ").concat(salesInfo.getPayresp().getMaskedPan())
                            .concat(", Card Expiry Date: ").concat(salesInfo.getPayresp().getCardExpiryDate())
                            .concat(", Approval Code: ").concat(salesInfo.getPayresp().getApprovalCode())
                            .concat(", RRN: ").concat(salesInfo.getPayresp().getRrn1())
                            .concat(", Response Code: ").concat(salesInfo.getPayresp().getResponseCode())
                            .concat(", PTSP: ").concat("Unified Payments/RetailApp");
                } else {
                    comment = comment.concat(paymentTrack.getPaymentType().getTypeName()).concat("(").concat(typeAmt).concat(") ").concat(", ");
                }
            }

            boolean includeMasterpay = false;
            //Include Account information
            if (salesInfo.getTotalBalance() > 0) {
                comment = comment.concat("\nPay By Bank Transfer\n");

                List<BankAccount> accounts = salesInfo.getPayableBanks();

                for (BankAccount acc : accounts) {
                    String tcomment = "To:\n" + acc.getBankName() + ", Acc No: " + acc.getAccountNo() + "\n";
                    comment = comment.concat(tcomment);

                }

            }

            // The footer is chosen in order (default text, trial notice, report summary), and a
            // later rule overrides an earlier one, so a report in a trial build still ends with
            // the report summary.
            if (footerMessage == null || footerMessage.isEmpty()) {
                footerMessage = "Thanks For Your Patronage, Please Do Come Again!";
            }
            if (trialVersion) {
                footerMessage = L.say("This is a trial version. Please obtain a full license", new String[]{""});
            }

            if (isReport) {
                // The report summary total is the summed paid amount plus the A/R figure.
                footerMessage = L.say("Total Payments: #1. \n ==End of Report==", new String[]{CommonMathsUtil.formatToFinanceStandard(amountPaid + aRpayments)});
            }

            if (footerMessage != null) {
                comment = comment.concat("\n" + footerMessage);
            }

            // The wrapped comment text starts 15 below the payment-methods heading.
            comPos = xprint + 15;

            // For an invoice with a QR script, the code and its label are drawn at the comment
            // start and tw moves to 130, so all later text, shipping and customer lines sit to the
            // right of the code.
            if (salesInfo.getTypeOfPayment().equalsIgnoreCase("INVOICE")) {

                String scriptLink = salesInfo.getQRCodeScript();
                System.out.println("scriptLink: " + scriptLink);
                if (scriptLink != null) {

                    printCanvas.drawString("Capture to Pay", tw + 10, comPos);
                    QRCodeGraphics qr = new QRCodeGraphics(scriptLink);
                    qr.draw(printCanvas, tw, comPos);
                    includeMasterpay = true;
                }

                if (includeMasterpay) {
                    tw = 130;
                }

            }

            if (!salesInfo.getStoreGiftCards().isEmpty()) {
            }

            int footerStartIndex = comPos;

            // The comment text is wrapped with the details-font breakpoint and drawn 12 units per
            // line, leaving comPos at the last line's y.
            int brkPointCmm = getTextWrapBreakpoint(fontLevel2, comment, width);
            List<String> commentsSectins = CommonDataUtils.wrapString(comment, brkPointCmm);
            int idcc = 0;
            for (String commentx : commentsSectins) {
                comPos = footerStartIndex + (12 * (idcc++));
                printCanvas.drawString(commentx, tw + 10, comPos);
            }

            //IncludeShippingAddress
            Customer customer = salesInfo.getCustomer();
            footerStartIndex = comPos;
            SalesShippingInfo shipping = salesInfo.getShipping();
            // Shipping lines start 62 below the last comment line (50 plus the first 12 step) and
            // are spaced 12 apart.
            if (shipping != null) {
                List<String> deliverParams = shipping.toInfoParams();
                int idcc2 = 1;

                for (String string : deliverParams) {

                    comPos = footerStartIndex + 50 + (12 * (idcc2++));
                    printCanvas.drawString(string, tw + 10, comPos);
                }

            }

            //Customer Details
            if (!isReport && customer != null && customer.getId() != null)
            {

                // Customer lines appear only on non-report prints for a customer with an id; a
                // negative credit balance prints as debt at offset 40, and a non-negative one as a
                // credit balance at offset 55.
                printCanvas.drawString("Customer ID: " + customer.getReferenceNo(), tw + 10, comPos + 10 + 7);
                printCanvas.drawString("Credit Gain: " + CommonMathsUtil.formatToFinanceStandard(salesInfo.getLoyaltyValueEarned()), tw + 10, comPos + 10 + 7 + 12);
                if (salesInfo.getCreditBalance() < 0) {
                    printCanvas.drawString("Your Total Debt: " + CommonMathsUtil.formatToFinanceStandard(salesInfo.getCreditBalance()), tw + 10, comPos + 10 + 7 + 3 + 20);
                } else {
                    printCanvas.drawString("Customer Credit Balance: " + CommonMathsUtil.formatToFinanceStandard(salesInfo.getCreditBalance()), tw + 10, comPos + 10 + 15 + 7 + 3 + 20);
                }

            }

            //Barcode of receipt
            Barcode barcode = BarcodeFactory.createCode128(barcodePrefId + salesInfo.getTransactionCode());
            //reference complete now start drawing barcode.
            barcode.setBarHeight(15);
            // This makes sure that the original String is not drawn.
            barcode.setDrawingText(false);

            // The barcode top sits 72 below the last text line; the bar height is 15 and the
            // encoded text, the prefix followed by the transaction code, is not drawn.
            int newIndexLow = comPos + 10 + 7 + 15 + 10 + 30;

            double barcodewidth = barcode.getWidth();
            // The barcode's own width is used to center it across the page.
            double varcodecenter = getMiddlePoint(width, (int) barcodewidth);
            barcode.draw(printCanvas, (int) (varcodecenter), newIndexLow);

            // A trial build prints a purchase notice 50 below the barcode top instead of the
            // centered closing lines.
            if (trialVersion) {
                printCanvas.drawString("Please Visit http://retailapp.example To Pay For The Full Version of Software or Call 000 000 000 0000", tw + 10, newIndexLow + 50);

            } else//Draw some Powered By
            {

                String website = "Powered by retailapp.example \n" + salesInfo.getStoreWebsite();

                List<String> footerlist = new ArrayList<String>();
                // A store website is shown only when it is non-empty and does not contain the
                // domain from the powered-by text; in every other case the powered-by line is
                // shown.
                if (!salesInfo.getStoreWebsite().isEmpty()) {
                    if (!salesInfo.getStoreWebsite().toLowerCase().contains("retailapp.example")) {
                        footerlist.add(salesInfo.getStoreWebsite());
                    } else {
                        footerlist.add("Powered by retailapp.example");
                    }

                } else {
                    footerlist.add("Powered by retailapp.example");
                }
                int idcc2 = 1;

                int lineHeight = printCanvas.getFontMetrics(fontLevel2).getHeight();
                // Closing lines start 52 below the barcode top and are each centered, one
                // details-font line apart.
                int hlht = newIndexLow + 52;

                for (String string : footerlist) {
                    double startX = getMiddlePoint(width, printCanvas.getFontMetrics(fontLevel2).stringWidth(string));
                    printCanvas.drawString(string, (int) startX, hlht);
                    hlht += lineHeight;
                }
            }
        } catch (Exception ex) {
            // Any exception while drawing is logged and raised as a PrinterException.
            Global.log(this, ex);
            throw new PrinterException(String.valueOf(ex));
        }

    }

       /**
        * Label and value for one totals line, ordered only by lineIndex; equal indices compare as
        * equal, which with the stable sort keeps their insertion order, and every caller passes an
        * int literal, so lineIndex is never null.
        */
       private static class PrintKey implements Comparable<PrintKey> {

        private final Integer lineIndex;
        private final String title;
        private final String content;

        public PrintKey(Integer lineIndex, String title, String content) {
            this.lineIndex = lineIndex;
            this.title = title;
            this.content = content;
        }

        public Integer getLineIndex() {
            return lineIndex;
        }

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        @Override
        public int compareTo(PrintKey o) {
            return lineIndex.compareTo(o.lineIndex);
        }

        public void drawOut(Graphics2D printCanvas) {

        }

    }

}
