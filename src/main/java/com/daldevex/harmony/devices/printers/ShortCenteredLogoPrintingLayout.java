/*
 * Draws one page of a sales receipt or staff report onto the printer's Graphics2D, using the shop,
 * sale, cart and payment data held by StandardPaperEngine. print() is the single entry point and
 * lays the page out top to bottom, with each section's y position derived from the one before it.
 * The order is centred shop name, address and phone, right-aligned date and time, transaction ID
 * and customer lines, a five-column item table, the net total, sorted summary rows, and a wrapped
 * payment-method and footer block. The helper methods supply column text, centring offsets, number
 * formats and wrap widths for print(), and the nested PrintKey orders the summary rows.
 */
package com.daldevex.harmony.devices.printers;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.util.HarmonyBasicUtils;

import ha.lang.L;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ShortCenteredLogoPrintingLayout extends StandardPaperEngine {
    
    /**
     * Passes every argument straight to StandardPaperEngine, which holds the canvas, page format,
     * cart, payments and shop details that print() later reads.
     */
    public ShortCenteredLogoPrintingLayout(ReceiptPrintingJobInfo salesInfo, Graphics2D printCanvas, int pageIndex, PageFormat pf, String footerMessage, int shopNameSize, int detailsSize, String additionalPhoneDetails, String logoLink, List<SalesPackBean> cartItemList, boolean showVat, boolean truncateDesc, int truncateSize, boolean trialVersion, List<PaymentTrack> payments, UserKeys user, String shopNameVal, String shopAddress, String fontname) {
        super(salesInfo, printCanvas, pageIndex, pf, footerMessage, shopNameSize, detailsSize, additionalPhoneDetails, logoLink, cartItemList, showVat, truncateDesc, truncateSize, trialVersion, payments, user, shopNameVal, shopAddress, fontname);
    }
    
    /**
     * Left x that centres an item of the given width. For example, paper 200 wide and text 80 wide
     * gives 60.
     */
    private double getMiddlePoint(double paperWidth, double imgWidth) {
        return (paperWidth - imgWidth) / 2;
    }
    
    /**
     * Left x that makes an item end at the right edge. For example, 200 minus 50 gives 150;
     * print() then moves it 10 further left.
     */
    private double getRightPoint(double paperWidth, double stringWidth) {
        return (paperWidth - stringWidth);
    }
    
    /**
     * print() splits this on commas into five column headings and splits each heading on newlines
     * into stacked lines. "ITEM\nDESCRIPTION" is drawn as two lines, and "S/N" and "QTY" as one
     * line each.
     */
    public String getHeadingSet() {
        return "S/N,ITEM\nDESCRIPTION,QTY,UNIT\nPRICE,TOTAL\nPRICE";
    }
    
    /**
     * Text for table column c of one cart row: 0 is the row number, 2 the quantity, 3 the unit
     * price and 4 the line total. Column 1 is empty because print() draws the wrapped description
     * itself. The increment on rowcount only changes the local parameter, so case 0 returns the
     * count exactly as passed.
     */
    public String getColumnContent(int c, int rowcount, SalesPackBean pack) {
        switch (c) {
            case 0:
                return String.valueOf(rowcount ++);
            case 1:
                return "";
            case 2:
                return pack.getQuantityAsDisplay();
            // When VAT is not included, the VAT part is taken off the unit balance. For example, a
            // unit balance of 1000 with unit VAT 75 shows 925.
            case 3: {
                String promotag = "";
                if (pack.getVatIncluded()) {
                    return CommonMathsUtil.formatToOrdinaryViewable(pack.getUnitBalance()) + promotag;
                } else {
                    return CommonMathsUtil.formatToOrdinaryViewable(pack.getUnitBalance() - pack.getUnitVatAmount()) + promotag;
                }
            }
            // Line total follows the same rule as the unit price: the full total balance when VAT
            // is included, otherwise the total minus the total VAT.
            case 4:
                if (pack.getVatIncluded()) {
                    return CommonMathsUtil.formatToOrdinaryViewable(pack.getTotalBalance());
                } else {
                    return CommonMathsUtil.formatToOrdinaryViewable(pack.getTotalBalance() - pack.getTotalVatAmount());
                }
            default:
                return "";
        }
    }

    /**
     * Estimates how many characters fit on one line of the given width. It divides the text's
     * length by the number of lines its pixel width would need. For example, 40 characters
     * measuring 300 on a 200 width gives ratio 1.5, ceiling 2, so 20 characters per line. A ratio
     * of 0.6 rounds to 1, so all 40 characters fit.
     */
    protected int getTextWrapBreakpoint(Font f, String header, double width) {
        double fontw = printCanvas.getFontMetrics(f).stringWidth(header);
        int totalChars = header.length();
        double ratio = (fontw / width);
        // Ratios above 1 are rounded up so the text never overflows. Below 0.5, Math.round gives 0
        // and the division yields infinity, which the int cast turns into Integer.MAX_VALUE, so no
        // wrapping happens.
        double wRatio = ratio > 1 ? Math.ceil(ratio) : Math.round(ratio);
        return (int) ((double) totalChars / wRatio);
    }

    /**
     * One formatter shared by all instances. It keeps up to three decimals and drops trailing
     * zeros.
     */
    private static DecimalFormat df2 = new DecimalFormat("#.###");

    /**
     * The rounding mode is set on the shared formatter at each call, so digits past the third
     * decimal are cut off rather than rounded. For example, 2.34567 becomes "2.345".
     */
    public String formatByDoubleDigit(Double v) {
        df2.setRoundingMode(RoundingMode.DOWN);
        return df2.format(v);
    }

    /**
     * Whole numbers print without a decimal part, so 3.0 gives "3". Any other value goes through
     * formatByDoubleDigit.
     */
    public String formatDouble(Double v) {
        return (v % 1 == 0 ? "" + v.intValue() : "" + formatByDoubleDigit(v));
    }
    
    @Override
    public void print() throws PrinterException { 
        // Scale, translation and clip all depend on pageIndex. Later pages shift the drawing up by
        // one imageable height per page, so only that page's slice of the receipt is visible.
        printCanvas.scale(getScalex(), getScaley());
        double height = pf.getImageableHeight();
        double width = pf.getImageableWidth();
        printCanvas.translate(pf.getImageableX(), pf.getImageableY() - (height * pageIndex));
        printCanvas.setClip(0, (int) (height * pageIndex), (int) width, (int) height);
        // Scaling comes first, so the translate and the clip below are in scaled units. Any
        // exception thrown in this block is logged and raised as a PrinterException, for example
        // for a null payment type name or a heading with fewer than five comma parts.
        try {
            
            // imgh is the reserved logo height. It is 0 here, so the header starts at a fixed y of
            // 20.
            int imgh = 0;
            Font fontlevel1 = new Font(getFontName(), Font.BOLD, getDetailsSize() + 3);
            printCanvas.setFont(fontlevel1);
            int metHeight1 = printCanvas.getFontMetrics(fontlevel1).getHeight();
            int tw = getLeftMarginDisplacement();
            int th = 20 + imgh;
            getHeaderMarginDisplacement();

            int ih = 0;
            // The break point is measured on the capitalised name, but the raw name is what gets
            // wrapped, with a limit 10 characters shorter than the estimate.
            String shopNameVal = CommonDataUtils.capitalize2(getShopNameVal());
            int shnbrkPoint = getTextWrapBreakpoint(fontlevel1, shopNameVal, width);
            List<String> shopNameBreaks = CommonDataUtils.wrapString(getShopNameVal(), shnbrkPoint - 10);
            for (String string : shopNameBreaks) {
                // The offset grows by one line height after the first line, so successive name
                // lines land at 0, h and 2h below the start.
                th += metHeight1 * Math.min(ih, 1);
                ih++;
                // Each wrapped name line is centred on its own measured width. The string is
                // trimmed only when drawn, so surrounding spaces still count in the centring.
                double startX = getMiddlePoint(width, printCanvas.getFontMetrics(fontlevel1).stringWidth(string));
                printCanvas.drawString(string.trim(), (int) startX, th + 0);
            }

            Font fontLevel2 = new Font(getFontName(), Font.PLAIN, getDetailsSize());
            printCanvas.setFont(fontLevel2);
            // From here on metHeight1 holds the line height of the smaller details font, and the
            // address and phone lines step by that height.
            metHeight1 = printCanvas.getFontMetrics(fontLevel2).getHeight();
            String addres = CommonDataUtils.capitalize2(getShopAddress());
            int brkPoint = getTextWrapBreakpoint(fontLevel2, addres, width - 0);
            List<String> headerLists = CommonDataUtils.wrapString(addres, brkPoint);
            //Add a tel prefix to the additional details string
            StringBuilder addressLines = new StringBuilder();
            for (String string : headerLists) {
                addressLines.append(string).append("\n");
            }
            // The phone line is always the last line of the centred header block, after the
            // wrapped address lines.
            addressLines.append("Tel: ").append(additionalPhoneDetails);
            String lins = addressLines.toString();
            String[] lines = lins.split("\n");
            int stopLine = imgh;
            if (lines.length > 0) {
                stopLine = metHeight1 + imgh;
                // After this loop stopLine equals the line height times the number of header
                // lines. For example, three lines at height 14 give 42, which is where bh below
                // continues.
                for (int i = 0; i < lines.length; i++) {
                    String string = lines[i];
                    stopLine = metHeight1 * (i + 1);
                    double startX = getMiddlePoint(width, printCanvas.getFontMetrics(fontLevel2).stringWidth(string));
                    printCanvas.drawString(string, (int) startX, th + stopLine);
                }
            } else {
                printCanvas.drawString(lins, tw, th + metHeight1);
            }
            // bh is the baseline for the next block: 20, plus the header block height, plus a
            // fixed 50 gap. For example, a stopLine of 42 gives 112.
            int bh = 20 + imgh;
            bh = bh + stopLine + 50;
            String dateStr = "Date: " + CommonDateUtils.formatDate(salesInfo.getTransactionDate());
            String timeStr = "Time: " + CommonDateUtils.formatTime(salesInfo.getTransactionTime());
            // Date and time are each right-aligned on their own width and then pulled 10 units in
            // from the edge. The time goes one line below the date, less 4.
            double datePos = getRightPoint(width, printCanvas.getFontMetrics(fontLevel2).stringWidth(dateStr));
            double timePos = getRightPoint(width, printCanvas.getFontMetrics(fontLevel2).stringWidth(timeStr));
            printCanvas.drawString(dateStr, (int) datePos - 10, bh);
            bh = bh + metHeight1 - 4;
            printCanvas.drawString(timeStr, (int) timePos - 10, bh);
            
            // Each label check below compares the payment type again, case-insensitively. An
            // unknown type gets no ID line but still gets the customer lines.
            boolean isReport = salesInfo.getTypeOfPayment().equalsIgnoreCase("REPORT");
            String barcodePrefId = "";
            if (salesInfo.getTypeOfPayment().equalsIgnoreCase("SALE")) {
                printCanvas.drawString("Receipt ID: " + salesInfo.getTransactionCode(), tw, (35 + bh));
            }
            if (salesInfo.getTypeOfPayment().equalsIgnoreCase("CASHBACK")) {
                printCanvas.drawString("Cashback ID: " + salesInfo.getTransactionCode(), tw, (35 + bh));
            }
            if (salesInfo.getTypeOfPayment().equalsIgnoreCase("REPORT")) {
                printCanvas.drawString("Report ID: " + salesInfo.getTransactionCode(), tw, (35 + bh));
                
            }
            if (salesInfo.getTypeOfPayment().equalsIgnoreCase("DEPOSIT")) {
                printCanvas.drawString("Order ID: " + salesInfo.getTransactionCode() + " (Tracking Code: " + salesInfo.getJobInfo() + ")", tw, (35 + bh));
            }
            if (salesInfo.getTypeOfPayment().equalsIgnoreCase("WEB")) {
                printCanvas.drawString("Online Order ID: " + salesInfo.getTransactionCode(), tw, (35 + bh));
            }
            if (salesInfo.getTypeOfPayment().equalsIgnoreCase("INVOICE")) {
                printCanvas.drawString("Invoice No: " + salesInfo.getTransactionCode(), tw, (35 + bh));
            }
            if (salesInfo.getTypeOfPayment().equalsIgnoreCase("CREDIT")) {
                printCanvas.drawString("Credit Lodgment ID: " + salesInfo.getTransactionCode(), tw, (35 + bh));
            }
            // Reports show the staff name in place of customer details. Trial copies mask the
            // customer, and sales marked to ignore the customer print the labels with blank
            // values.
            if (salesInfo.getTypeOfPayment().equalsIgnoreCase("REPORT")) {
                if(salesInfo.getStaff() != null) {
                    printCanvas.drawString("Staff Name: " + HarmonyBasicUtils.nullHelper(salesInfo.getStaff().getFullname()), tw, (47 + bh));
                } else {
                    printCanvas.drawString("Sales Info: ", tw, (47 + bh));
                }
            } else if (trialVersion) {
                printCanvas.drawString("Customer Name: " + "Trial Version", tw, (47 + bh));
                printCanvas.drawString("Customer Contact: " + "Trial Version", tw, (59 + bh));
            } else {
                if (salesInfo.isIgnoreCustomerNameOfReceipt()) {
                    printCanvas.drawString("Customer Name: ", tw, (47 + bh));
                    printCanvas.drawString("Customer Contact: ", tw, (59 + bh));
                } else {
                    printCanvas.drawString("Customer Name: " + HarmonyBasicUtils.nullHelper(salesInfo.getCustomerName()), tw, (47 + bh));
                    printCanvas.drawString("Customer Contact: " + HarmonyBasicUtils.nullHelper(salesInfo.getCustomerMobile()), tw, (59 + bh));
                }
            }
            int id = 1;
            int desch = 0;
            int count = 0;
            // The heading string must split into at least five parts, or indexing throws. That
            // exception becomes a PrinterException in the catch at the end of print().
            String[] headers = getHeadingSet().split(",");
            String p1 = headers[0];
            String p2 = headers[1];
            String p3 = headers[2];
            String p4 = headers[3];
            String p5 = headers[4];
            // A missing displacement setting is replaced with an empty string, so the split below
            // gives one part and the default column offsets are used.
            if (this.getPointDisplacements() == null) {
                this.setPointDisplacements("");
            }
            String[] points = getPointDisplacements().split(",");
            // Default x offsets of the five columns, measured from the left margin. They are
            // replaced only when the setting has exactly five comma parts.
            int p1v = 0;
            int p2v = 35;
            int p3v = 180;
            int p4v = 210;
            int p5v = 280;
            if (points.length == 5) {
                // Values are parsed in order, so a bad value leaves the ones already parsed in
                // place and the rest at their defaults.
                try {
                    p1v = Integer.parseInt(points[0]);
                    p2v = Integer.parseInt(points[1]);
                    p3v = Integer.parseInt(points[2]);
                    p4v = Integer.parseInt(points[3]);
                    p5v = Integer.parseInt(points[4]);
                } catch (Exception ex) {
                    
                }
            }
            String[] p1Arr = p1.split("\n");
            String[] p2Arr = p2.split("\n");
            String[] p3Arr = p3.split("\n");
            String[] p4Arr = p4.split("\n");
            String[] p5Arr = p5.split("\n");
            int p1Displace = 0;
            int id1 = 0;
            int id2 = 0;
            int id3 = 0;
            int id4 = 0;
            int id5 = 0;
            // Uses the current canvas font, which is still the details font, so heading sub-lines
            // step by one details-font line height.
            metHeight1 = printCanvas.getFontMetrics().getHeight();
            p1Displace = p1Displace + metHeight1;
            // Each heading's lines stack downward from 80 below bh. Blank parts are skipped
            // without taking up a line.
            for (String p1part : p1Arr) {
                if (!p1part.trim().equalsIgnoreCase("")) {
                    printCanvas.drawString(p1part, tw + p1v, (80 + bh)  + (id1 * p1Displace));
                    id1++;
                }
            }
            
            for (String p2part : p2Arr) {
                if (!p2part.trim().equalsIgnoreCase("")) {
                    printCanvas.drawString(p2part, tw + p2v, (80 + bh) + (id2 * p1Displace));
                    id2++;
                }
            }
            
            for (String p3part : p3Arr) {
                if (!p3part.trim().equalsIgnoreCase("")) {
                    printCanvas.drawString(p3part, tw + p3v, (80 + bh) + (id3 * p1Displace));
                    id3++;
                }
            }
            
            for (String p4part : p4Arr) {
                if (!p4part.trim().equalsIgnoreCase("")) {
                    printCanvas.drawString(p4part, tw + p4v, (80 + bh) + (id4 * p1Displace));
                    id4++;
                }
            }
            
            for (String p5part : p5Arr) {
                if (!p5part.trim().equalsIgnoreCase("")) {
                    printCanvas.drawString(p5part, tw + p5v, (80 + bh) + (id5 * p1Displace));
                    id5++;
                }
            }
            
            // The rule sits 5 units below the first heading line's baseline plus one more line, so
            // it falls under two-line headings.
            printCanvas.drawString("_______________________________________________________________________", tw, (85 + bh) + (p1Displace));
            desch = (bh + 89) + p1Displace;
            Long totalVat = 0L;
            // Item rows step by the details-font height plus 4.
            int metHeight = printCanvas.getFontMetrics(fontLevel2).getHeight() + 4;
            boolean printVatLabel = salesInfo.isDisplayVat();
            long totalStaffAdd = 0;
            double productCount = 0;
            // id is never reset between items. It counts description lines over the whole cart, so
            // each line of every item goes one row below the previous one.
            for (SalesPackBean salesPackBean : cartItemList) {
                // For reports this sum of unit balances, not line totals, is what the "Total
                // Sales" line shows.
                totalStaffAdd += salesPackBean.getUnitBalance();
                productCount += salesPackBean.getQuantity();
                count++;
                // Descriptions wrap at 24 characters. The percentage promo text, when non-empty,
                // is added as an extra line under the description.
                List<String> itemsNames = CommonDataUtils.wrapString(salesPackBean.getItem().getPrintDescription(truncateSize, truncateDesc), 24);
                String ppromo = salesPackBean.getPercentagePromoOff();
                System.out.println("Pritning..." + itemsNames);
                if (!ppromo.isEmpty()) {
                    itemsNames.add(ppromo);
                }
                int dropPoint = 0;
                for (String string : itemsNames) {
                    if (!string.trim().equalsIgnoreCase("")) {
                        // Row y is a fixed 98 below bh plus one row height per description line
                        // printed so far. desch ends at the last line drawn, which the next
                        // section uses.
                        desch = ((bh + 83) + 15) + (metHeight * id);
                        // dropPoint keeps the y of the item's first description line so the
                        // number, quantity and price columns line up with it. If every line was
                        // blank it stays 0, and those columns are drawn near the top of the page.
                        if(dropPoint == 0) {
                            dropPoint = desch;
                        }
                        printCanvas.drawString(string, tw + p2v, desch);
                        id++;
                    }
                }
                // Column contents are drawn at the offsets matching their headings: row number at
                // p1v, quantity at p3v, line total at p5v and unit price at p4v.
                printCanvas.drawString(getColumnContent(0, count, salesPackBean), tw + p1v, dropPoint + 2);
                printCanvas.drawString(getColumnContent(2, count, salesPackBean), tw + p3v, dropPoint + 2);
                printCanvas.drawString(getColumnContent(4, count, salesPackBean), tw + p5v, dropPoint + 2);
                printCanvas.drawString(getColumnContent(3, count, salesPackBean), tw + p4v, dropPoint + 2);
                dropPoint = 0;
                // Each item is underlined 4 units below its last description line.
                printCanvas.drawString("__________________________________________________________________________", tw, desch + 4);
                // totalVat collects each line's total VAT. The tax summary rows below are built
                // from it.
                totalVat = totalVat + salesPackBean.getTotalVatAmount();
            }
            desch = desch + 8;
            // The net total uses a font 9 points larger than the details. Its height later offsets
            // the first summary row.
            Font fontLevel3 = new Font(getFontName(), Font.PLAIN, getDetailsSize() + 9);
            printCanvas.setFont(fontLevel3);
            int netTotalheight = printCanvas.getFontMetrics(fontLevel3).getHeight();
            if (salesInfo.getTypeOfPayment().equalsIgnoreCase("REPORT")) {
                printCanvas.drawString("Total Sales: " + CommonMathsUtil.formatToOrdinaryViewable(totalStaffAdd), tw + 10, (desch + 20));
            } else if (trialVersion) {
                printCanvas.drawString("Net Price: " + "Get Full Version to see Total", tw + 10, (desch + 20));
            } else {
                if (printVatLabel) {
                    // Net total is the sale's total price minus its total discount. For example,
                    // 5000 minus 200 shows 4800.
                    printCanvas.drawString("Net Total: " + CommonMathsUtil.formatToOrdinaryViewable((salesInfo.getTotalPrice() - salesInfo.getTotalDiscount())), tw + 10, (desch + 20));
                } else {
                    printCanvas.drawString("Net Total: " + CommonMathsUtil.formatToOrdinaryViewable((salesInfo.getTotalPrice() - salesInfo.getTotalDiscount())), tw + 10, (desch + 20));
                }
            }
            Font fontLevel4 = new Font(getFontName(), Font.PLAIN, getDetailsSize());
            printCanvas.setFont(fontLevel4);
            // Summary rows are gathered here and sorted by line index before drawing. The order in
            // which they are added only matters between rows sharing an index.
            List<PrintKey> printMap = new ArrayList<PrintKey>();

            int xDisplacement = tw + 10;
            long amountPaid = 0l;
            long change = 0l;
            long refunds = 0l;
            String refundcode = "";
            long aRpayments = 0l;
            Global.logError(this, "Types of Payments: " + getPayments());
            // Only confirmed payments are counted here. REFUND, CODE and CHANGE labels are checked
            // before the payment type. Refunds are summed and change is overwritten, so the last
            // change match wins. Amounts are negated, so a stored -500 refund prints as 500.
            for (PaymentTrack paymentTrack : getPayments()) {
                if (!paymentTrack.isConfirmed()) {
                    continue;
                }
                if (paymentTrack.getPaymentTypeInfo().equalsIgnoreCase("REFUND")) {
                    refunds -= paymentTrack.getAmountValid();
                    continue;
                }
                if (paymentTrack.getPaymentTypeInfo().equalsIgnoreCase("CODE")) {
                    refunds -= paymentTrack.getAmountValid();
                    refundcode = paymentTrack.getPaymentTypeId();
                    continue;
                }
                if (paymentTrack.getPaymentTypeInfo().equalsIgnoreCase("CHANGE")) {
                    change = -paymentTrack.getAmountValid();
                    continue;
                }
                switch (paymentTrack.getPaymentType()) {
                    case RETURN_CASH:
                        refunds -= paymentTrack.getAmountValid();
                        break;
                    case DEBIT_NOTE:
                        // A debit note of 300 adds 300 to amountPaid and subtracts 300 from
                        // aRpayments, so the report footer's sum of the two nets it out.
                        amountPaid += paymentTrack.getAmountValid();
                        aRpayments -= paymentTrack.getAmountValid();
                        break;
                    case CHANGE:
                        change = -paymentTrack.getAmountValid();
                        break;
                    default:
                        amountPaid += paymentTrack.getAmountValid();
                        break;
                }
            }
            // Return receipts list the amount paid and the refunds collected above. They also name
            // the original cashier when known and the staff member processing the return, plus a
            // wallet code if one was recorded.
            if (salesInfo.getTypeOfPayment().equalsIgnoreCase("RETURN")) {
                UserKeys cashierStaff = getSalesInfoModel().getStaff();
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
            // Amount payable is the total balance minus the customer's credit balance, floored at
            // 0. For example, 3000 against 1000 credit gives 2000, and 800 against 1000 gives 0.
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
            Double taxrate = salesInfo.getVatRate();
            Double consumtax = salesInfo.getConsumeRate();
            if (!salesInfo.getTypeOfPayment().equalsIgnoreCase("REPORT")) {
                // Without a VAT display, one "VAT: Included" row is added. Otherwise the rows show
                // the price net of tax and the tax amounts.
                if (!printVatLabel && !isReport) {
                    printMap.add(new PrintKey(0, "VAT", "Included"));
                } else {
                    // Actual price is the net total with the collected VAT removed. For example,
                    // 4800 minus 300 VAT gives 4500.
                    printMap.add(new PrintKey(0, "Actual Price", CommonMathsUtil.formatToOrdinaryViewable((salesInfo.getTotalPrice() - salesInfo.getTotalDiscount()) - totalVat)));
                    if (consumtax > 0) {
                        // Split the collected tax between VAT and consumption tax by their rates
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
                }
            }

            // For sales and web orders, an outstanding balance prints the amount paid and the
            // balance. Otherwise the amount paid and the change are printed, taken from the change
            // entries counted in the payments loop above.
            if (salesInfo.getTypeOfPayment().equalsIgnoreCase("SALE")
                    || salesInfo.getTypeOfPayment().equalsIgnoreCase("WEB")) {
                if (change == 0) {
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
            if (salesInfo.getTypeOfPayment().equalsIgnoreCase("INVOICE")) {
                // The cashier's first name goes at index 6, so it sorts after the payment rows at
                // 3 to 5.
                printMap.add(new PrintKey(6, "Cashier", cashierAccount.getFirstname()));
            } else {
                printMap.add(new PrintKey(6, "Cashier", cashierAccount.getFirstname()));
            }
            Font fontLevel5 = new Font(getFontName(), Font.PLAIN, getDetailsSize());
            // Summary rows begin one net-total line height below the last item row, and each row
            // goes one details-font line further down.
            int heightPoint = desch + netTotalheight;
            // Collections.sort is stable, so rows with the same index, such as several at 0 or 6,
            // keep the order they were added.
            Collections.sort(printMap);
            printCanvas.setFont(fontLevel5);
            int fHeight = printCanvas.getFontMetrics(fontLevel5).getHeight();

            for (PrintKey printKey : printMap) {
                heightPoint = (heightPoint + fHeight);
                String key = printKey.getTitle();
                String content = printKey.getContent();
                printCanvas.drawString(key + ": " + content, xDisplacement, heightPoint);
            }

            int detailsLineMark = heightPoint + fHeight;
            // The payment-methods heading sits one line plus 20 below the last summary row.
            int xprint = detailsLineMark + 20;
            int comPos = 0;
            printCanvas.drawString("Payment Methods:", tw + 10, (xprint));
            String comment = "";
            // This loop covers all payments, including unconfirmed ones. Cash returns are listed
            // only on reports, and entries with no payment type are shown by their bank account
            // ID.
            for (PaymentTrack paymentTrack : getPayments()) {
                if (paymentTrack.getPaymentType() != null) {
                    if (paymentTrack.getPaymentType() == PaymentMethod.RETURN_CASH && !isReport) {
                        continue;
                    }
                    String typeAmt = CommonMathsUtil.formatToFinanceStandard(paymentTrack.getAmountValid());
                    Date datebought = paymentTrack.getLodgementTime();
                    String date = CommonDateUtils.formatDateNG(datebought, "dd.MM.yyyy HH:mm");
                    // Card-terminal sales append the terminal response details to each payment.
                    // Otherwise each entry is the method name and amount, with the lodgement time
                    // when payment dates are enabled.
                    if (salesInfo.isIncludePaymentDates()) {
                        if(salesInfo.isPOSFastPay()) {
                            comment = comment.concat(paymentTrack.getPaymentType().getTypeName()).concat("(").concat(typeAmt).concat(") ").concat(", ECR ID: ").concat(salesInfo.getPayresp().getEcrId()).concat(", Terminal ID: ").concat(salesInfo.getPayresp().getTerminalId())
                                    .concat(", Card: ").concat(salesInfo.getPayresp().getMaskedPan()).concat(", Card Expiry Date: ").concat(salesInfo.getPayresp().getCardExpiryDate()).concat(", Approval Code: ").concat(salesInfo.getPayresp().getApprovalCode()).concat(", RRN: ").concat(salesInfo.getPayresp().getRrn1())
                                    .concat(", Response Code: ").concat(salesInfo.getPayresp().getResponseCode()).concat(", PTSP: ").concat("Unified Payments/StoreHarmony");
                        } else {
                            comment = comment.concat(paymentTrack.getPaymentType().getTypeName()).concat("(").concat(typeAmt).concat(", " + date + ") ").concat(", ");
                        }
                    } else {
                        if(salesInfo.isPOSFastPay()) {
                            comment = comment.concat(paymentTrack.getPaymentType().getTypeName()).concat("(").concat(typeAmt).concat(") ").concat(", ECR ID: ").concat(salesInfo.getPayresp().getEcrId()).concat(", Terminal ID: ").concat(salesInfo.getPayresp().getTerminalId())
                                    .concat(", Card: ").concat(salesInfo.getPayresp().getMaskedPan()).concat(", Card Expiry Date: ").concat(salesInfo.getPayresp().getCardExpiryDate()).concat(", Approval Code: ").concat(salesInfo.getPayresp().getApprovalCode()).concat(", RRN: ").concat(salesInfo.getPayresp().getRrn1())
                                    .concat(", Response Code: ").concat(salesInfo.getPayresp().getResponseCode()).concat(", PTSP: ").concat("Unified Payments/StoreHarmony");
                        } else {
                            comment = comment.concat(paymentTrack.getPaymentType().getTypeName()).concat("(").concat(typeAmt).concat(") ").concat(", ");
                        }
                    }
                } else {
                    String typeAmt = CommonMathsUtil.formatToFinanceStandard(paymentTrack.getAmountValid());
                    comment = comment.concat(" Acc #: " + paymentTrack.getLodgmentBankId()).concat("(").concat(typeAmt).concat(") ").concat(", ");
                }
            }
            boolean includeMasterpay = false;
            // Footer precedence: an empty message gets the default thanks, a trial copy replaces
            // it, and a report replaces both. The report footer is passed the formatted sum of
            // amountPaid and aRpayments.
            if (footerMessage == null || footerMessage.isEmpty()) {
                footerMessage = "Thanks For Your Patronage, Please Do Come Again!";
            }
            if (trialVersion) {
                footerMessage = L.say("This is a trial version. Please obtain a full license", new String[]{""});
            }
            if (isReport) {
                footerMessage = L.say("Total Payments: #1. \n ==End of Report==", new String[]{CommonMathsUtil.formatToFinanceStandard(amountPaid + aRpayments)});
            }
            // The footer is joined to the payment list with a newline, so both are wrapped
            // together as one text.
            if (footerMessage != null) {
                comment = comment.concat("\n" + footerMessage);
            }
            comPos = xprint + 15;
            int footerStartIndex = comPos;
            // The whole comment text is wrapped by its measured width against the page, in the
            // details font, even though the canvas is still set to fontLevel5.
            int brkPointCmm = getTextWrapBreakpoint(fontLevel2, comment, width);
            List<String> commentsSectins = CommonDataUtils.wrapString(comment, brkPointCmm);
            int idcc = 0;
            for (String commentx : commentsSectins) {
                idcc = idcc + 1;
                // Wrapped lines start 15 below the heading and step a fixed 12 units, whatever the
                // font height.
                comPos = footerStartIndex + ((idcc - 1) * 12);
                printCanvas.drawString(commentx, tw + 10, comPos);
            }
        } catch (Exception ex) {
            // Logs the original exception before turning it into the PrinterException that the
            // printing caller expects.
            Global.log(this, ex);
            throw new PrinterException(String.valueOf(ex));
        }
    }

    // A titled receipt summary line, ordered by its line index
    private static class PrintKey implements Comparable<PrintKey> {

        /**
         * Sort key of the row. Rows sharing an index keep their insertion order after the stable
         * sort in print().
         */
        private final Integer lineIndex;
        /**
         * Label drawn before the colon.
         */
        private final String title;
        /**
         * Value drawn after the colon.
         */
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
            // Orders rows by ascending line index. A null index would throw during sorting.
            return lineIndex.compareTo(o.lineIndex);
        }

        public void drawOut(Graphics2D printCanvas) {
        }
    }

}
