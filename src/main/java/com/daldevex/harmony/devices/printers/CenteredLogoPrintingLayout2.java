/*
 * Draws one page of a sales slip (receipt, report, invoice, deposit, return and similar) onto a
 * Graphics2D print canvas, with the shop logo and name centred at the top. print() lays out every
 * section in a single top-to-bottom pass, and each section's y position comes from the one above
 * it: logo, shop name, address, date and time, transaction label, item table, totals and tax,
 * payment summary, footer text, shipping, QR code, customer details, barcode. getHeadingSet and
 * getColumnContent supply the table headings and cell text, and getTextWrapBreakpoint turns pixel
 * widths into character counts for CommonDataUtils.wrapString. Summary lines are collected as
 * PrintKey entries and sorted by line index before drawing. The transaction type string picks the
 * labels and which summary lines appear.
 */
package com.daldevex.harmony.devices.printers;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonImageUtils;
import com.daldevex.data.utils.CommonMathsUtil;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import net.sourceforge.barbecue.Barcode;
import net.sourceforge.barbecue.BarcodeFactory;

/**
 * Page layout plugged into StandardPaperEngine: it overrides print() and supplies the heading and
 * cell hooks, and reads the receipt data through inherited fields and getters.
 */
public class CenteredLogoPrintingLayout2 extends StandardPaperEngine{
    
    /**
     * Passes every setting to the base engine unchanged. print() later reads them back as
     * inherited fields such as salesInfo, printCanvas, logoLink and cartItemList, and it
     * overwrites logoLink and footerMessage while drawing.
     */
    public CenteredLogoPrintingLayout2(ReceiptPrintingJobInfo salesInfo, Graphics2D printCanvas, int pageIndex, PageFormat pf, String footerMessage, int shopNameSize, int detailsSize, String additionalPhoneDetails, String logoLink, List<SalesPackBean> cartItemList, boolean showVat, boolean truncateDesc, int truncateSize, boolean trialVersion, List<PaymentTrack> payments, UserKeys user, String shopNameVal, String shopAddress, String fontname) {
        super(salesInfo, printCanvas, pageIndex, pf, footerMessage, shopNameSize, detailsSize, additionalPhoneDetails, logoLink, cartItemList, showVat, truncateDesc, truncateSize, trialVersion, payments, user, shopNameVal, shopAddress, fontname);
    }
    
    /**
     * Left x that centres an item of the given width, for example paper 200 and image 128 give 36.
     * An item wider than the paper gets a negative x and is clipped on both sides.
     */
    private double getMiddlePoint(double paperWidth, double imgWidth){
        return (paperWidth - imgWidth)/2;
    }
    
    /**
     * Left x that puts an item flush with the right edge, for example paper 200 and text 80 give
     * 120. The date and time callers subtract a further 10 px.
     */
    private double getRightPoint(double paperWidth, double stringWidth){
        return (paperWidth - stringWidth);
    }
    
    /**
     * Commas separate the five table columns, and a newline inside a column stacks that heading on
     * two lines. So "UNIT\nPRICE" prints as UNIT above PRICE. print() expects exactly five comma
     * parts.
     */
    public String getHeadingSet() {
        return "S/N,ITEM\nDESCRIPTION,QTY,UNIT\nPRICE,TOTAL\nPRICE";
    }

    /**
     * Gives the text for one table cell: 0 is the serial number, 2 the quantity, 3 the unit
     * balance and 4 the total balance. Column 1 (the description) is drawn by print() itself, so
     * it falls to the empty default.
     */
    public String getColumnContent(int columnIndex, int rowcount, SalesPackBean salesPackBean) {
    // For REPORT slips the total column stays blank, and the unit balance appears under the AMOUNT
    // SOLD heading that print() sets for reports.
    if (salesInfo.getTypeOfPayment().equalsIgnoreCase("REPORT")) {
        switch (columnIndex){
        case 0:
            return String.valueOf(rowcount);
        case 2:
            return salesPackBean.getQuantityAsDisplay();
        case 3:
            return CommonMathsUtil.formatToOrdinaryViewable(salesPackBean.getUnitBalance());
        case 4:
            return "";
        default: 
            return "";
        }
    }else{
        switch(columnIndex){
        case 0:
            return String.valueOf(rowcount++);
        case 2:
            return salesPackBean.getQuantityAsDisplay();
        case 3:
            String promotag = "";
            return CommonMathsUtil.formatToOrdinaryViewable(salesPackBean.getUnitBalance()) + promotag;
        case 4:
            return CommonMathsUtil.formatToOrdinaryViewable(salesPackBean.getTotalBalance());
        default:  return "";
        }
    }
    }

    /**
     * Estimates how many characters fit on one line. It measures the whole string in pixels, works
     * out how many paper widths that is, and divides the character count by that number. Example:
     * 60 characters measuring 450 px on 200 px paper give a ratio of 2.25, rounded up to 3, so 20
     * characters per line.
     */
    protected int getTextWrapBreakpoint(Font f, String header, double width) {
        double fontw = printCanvas.getFontMetrics(f).stringWidth(header);
        int totalChars = header.length();
        double ratio = fontw/width;
        // Ratios above 1 round up so that no wrapped line overflows. Ratios at or below 1 use
        // normal rounding: 0.5 to 1 gives 1, so the whole length comes back, and below 0.5 gives
        // 0, so the double division yields Infinity, which casts to Integer.MAX_VALUE. Empty text
        // gives 0/0.0, which is NaN and casts to 0.
        double wRatio = ratio > 1 ? Math.ceil(ratio) : Math.round(ratio);
        return (int)(totalChars/wRatio);
    }

    @Override
    public void print() throws PrinterException {
        // Scaling happens before the translate and clip below, so those page offsets are in the
        // scaled coordinate space.
        printCanvas.scale(getScalex(), getScaley());
        
        
        double height = pf.getImageableHeight(); //px printer height
        double width = pf.getImageableWidth(); //px printer width

        // Set lot of margin at TOP so that page start printing after the margin... as expected.
        printCanvas.translate(pf.getImageableX(), pf.getImageableY() - (height * pageIndex));
        // The translate moves the origin up by one page height per page index, and the clip keeps
        // only that page's band. All y values below are absolute positions on one long strip.
        // Example: height 800 and pageIndex 1 show y 800 to 1600.
        printCanvas.setClip(0, (int)(height * pageIndex), (int)width, (int)height);
        
        try{
            
            // The shop name uses bold at the details size plus 3. metHeight1 holds this font's
            // line height until the address font replaces it.
            Font f= new Font(getFontName(), Font.BOLD, getDetailsSize() + 3);
            printCanvas.setFont(f);
            int metHeight1 = printCanvas.getFontMetrics(f).getHeight();
            
            
        //Image Header
        
        BufferedImage img=null;
 
        // A null logo link is turned into an empty string so that the equalsIgnoreCase checks
        // below can be called on it.
        if(logoLink == null){
            logoLink = "";
        }
        
        Global.log(this, "Logo Link: " + logoLink);
        // An empty link, or the bare "images/" folder prefix, means no custom logo, so the bundled
        // default image is used. A custom link that can't be found also falls back to that
        // default.
        if(logoLink.equalsIgnoreCase("") || logoLink.equalsIgnoreCase("images/")){
            // use the logo and thats it directly
            img = ImageResources.get().findBufferedImage("cashier_home_64.png");
        }
        else {
            img = ImageResources.get().findInBufImagesOrCloudFolder(logoLink);
            Global.log(this, "Image Dump: " + img);
            if (img == null) {
                img = ImageResources.get().findBufferedImage("cashier_home_64.png");
            }
        }
        
        // The image is resized before its width and height are read, so every later offset (the
        // shop name baseline, bh) uses the resized size.
        img = CommonImageUtils.resize(img, 128, true);
        
        // height of the image here...
        int imgh = img.getHeight();
        int imgw = img.getWidth();
        
        // print logo at the center top
        printCanvas.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                    RenderingHints.VALUE_INTERPOLATION_BICUBIC);
        // The logo's top edge sits at y 0 of the page strip, centred horizontally.
        printCanvas.drawImage(img, (int)getMiddlePoint(width, imgw), 0, imgw, imgh, null);
        
        // Set default small-margin for other things
        int tw = getLeftMarginDisplacement();
        
        // leave some space below image
        int th = imgh + 20;
         
        // the header margin is looked up but not applied to this layout
        getHeaderMarginDisplacement();
        
        //Add Commerical Shop Name
                
                String shopNameVal = CommonDataUtils.capitalize2(getShopNameVal());
                // The breakpoint is measured on the capitalised name, then 10 is taken off so the
                // wrapped pieces stay narrower than the estimate. The uncapitalised value is what
                // gets wrapped.
                int shnbrkPoint = getTextWrapBreakpoint(f, shopNameVal, width);
                
                List<String> shopNameBreaks = CommonDataUtils.wrapString(getShopNameVal(), shnbrkPoint-10);

                int ih= 0;
                // The first shop-name line sits at th (image height + 20). Each further line moves
                // th down one bold line height first, so th ends at the last name line's baseline.
                for (String string : shopNameBreaks) {
                    if (ih > 0) th += metHeight1;
                    ih++;
                    
                    double startX = getMiddlePoint(width, printCanvas.getFontMetrics(f).stringWidth(string));
                    printCanvas.drawString(string.trim(), (int)startX, th + 0);
                }
            
            
            
        //Getting Address, Telephone etc
         
         
        int brkPoint;
        int stopLine;
         
                // Plain details-size font, used for the address block, date, labels and table.
                // Later steps measure text with f1 again, so it must stay the same font.
                Font f1= new Font(getFontName(), Font.PLAIN, getDetailsSize());
                printCanvas.setFont(f1);
                metHeight1 = printCanvas.getFontMetrics(f1).getHeight();
                
                
                String address = CommonDataUtils.capitalize2(getShopAddress());
                brkPoint = getTextWrapBreakpoint(f1, address, width);
                
                
                // The address is wrapped to a pixel-derived width, and a Tel line is then appended
                // after the wrapped lines.
                List<String> headerLists = CommonDataUtils.wrapString(address, brkPoint);
                
                StringBuilder addressLines = new StringBuilder();
                for (String string : headerLists) {
                    addressLines.append(string).append("\n");
                }
                addressLines.append("Tel: ").append(additionalPhoneDetails);

                // The split always yields at least the Tel line, because that text is appended
                // after the last newline.
                String[] lines = addressLines.toString().split("\n");

                stopLine = imgh ;
                if(lines.length > 0){
                    stopLine = metHeight1 + imgh;

                    // Line i is drawn at th + metHeight1*(i+1), and stopLine keeps the last
                    // offset. Example: line height 14 and three lines give offsets 14, 28 and 42,
                    // so stopLine ends as 42.
                    for (int i = 0; i < lines.length; i++) {
                        String string = lines[i];

                        stopLine = metHeight1 * (i+1);

                        double startX = getMiddlePoint(width, printCanvas.getFontMetrics(f1).stringWidth(string));
                        printCanvas.drawString(string, (int)startX, th  + stopLine);
                    }
                }else{
                    printCanvas.drawString(addressLines.toString(), tw, th  + metHeight1);
                }
                      
            
         
        // get real height of the canvas now 
        
        int bh = 20 + imgh + stopLine + 50 ; // allow space for the shop name also
         
        
        // set time and date at a higher location inline with receipts info
        
        
        String dateStr = "Date: "+ CommonDateUtils.formatDate(salesInfo.getTransactionDate());
        String timeStr = "Time: "+ CommonDateUtils.formatTime(salesInfo.getTransactionTime());

         
        // bh (20 + image height + stopLine + 50) becomes the anchor for the rest of the page.
        // Example: image 128 and stopLine 42 give bh 240. Date and time are right-aligned using f1
        // widths.
        double datePos = getRightPoint(width, printCanvas.getFontMetrics(f1).stringWidth(dateStr));
        double timePos = getRightPoint(width, printCanvas.getFontMetrics(f1).stringWidth(timeStr));
        
        // Date is drawn at bh, and time one line lower minus 4 px. Every later offset is measured
        // from this updated bh.
        printCanvas.drawString(dateStr, (int) datePos - 10, bh);
        bh += metHeight1-4;
        printCanvas.drawString(timeStr, (int) timePos - 10, bh);
        
        // checking if the type of sales is report
        
        boolean isReport = salesInfo.getTypeOfPayment().equalsIgnoreCase("REPORT");
        String barcodePrefId = "";
        
        // Exactly one label is printed at bh + 35, chosen by the case-insensitive transaction
        // type. An unrecognised type prints no ID line.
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
        // Reports show the staff name at bh + 47. Other slips use that row and bh + 59 for
        // customer name and contact: trial builds print a placeholder, and the ignore flag prints
        // empty values.
        if (salesInfo.getTypeOfPayment().equalsIgnoreCase("REPORT")) {
            if (salesInfo.getStaff() != null) {
                    printCanvas.drawString("Staff Name: " + HarmonyBasicUtils.nullHelper(salesInfo.getStaff().getFullname()), tw, 47+ bh);
            } else {
                    printCanvas.drawString("Sales Info: ", tw, 47+ bh);
            }
        } else {
            if(trialVersion){
                printCanvas.drawString("Customer Name: " + "Trial Version", tw, 47 + bh);
                printCanvas.drawString("Customer Contact: " + "Trial Version", tw, 59 + bh);
            }else{
                if (salesInfo.isIgnoreCustomerNameOfReceipt()) {
                    printCanvas.drawString("Customer Name: ", tw, 47 + bh);
                    printCanvas.drawString("Customer Contact: ", tw, 59 + bh);
                }else{
                    printCanvas.drawString("Customer Name: " + HarmonyBasicUtils.nullHelper(salesInfo.getCustomerName()), tw, 47 + bh);
                    printCanvas.drawString("Customer Contact: " + HarmonyBasicUtils.nullHelper(salesInfo.getCustomerMobile()), tw, 59 + bh);
                }
            }
        }

        //Adding Headers for Table
         
        int id = 1;
        int desch = 0;
        int count = 0;
        
        // Splitting the heading set gives p1..p5, one per column. Indexing 0 to 4 needs exactly
        // five comma parts.
        String[] headers = getHeadingSet().split(",");
        String p1 = headers[0];
        String p2 = headers[1];
        String p3 = headers[2];
        String p4 = headers[3];
        String p5 = headers[4];
        
        
        // A null displacement setting becomes empty, so the split below returns one element and
        // the default column x positions apply.
        if(getPointDisplacements() == null){
            setPointDisplacements("");
        }
        
        // Reports replace the headings with their own set, and the fifth column's heading is
        // empty.
        if (salesInfo.getTypeOfPayment().equalsIgnoreCase("REPORT")) {
            p1 = "S/N";
            p2 = "ITEM\nDESCRIPTION";
            p3 = "QTY";
            p4 = "AMOUNT SOLD";
            p5 = "";
        }
        
       
        String[] points = getPointDisplacements().split(",");
        // Default x offsets (added to the left margin) for S/N, description, quantity, unit price
        // and total. A custom setting applies only when it has exactly five comma parts.
        int p1v=0,p2v=35,p3v=180,p4v=210,p5v=280;
        if(points.length == 5){
            // Values are parsed in order, and a bad value stops parsing while keeping what was
            // already read. Example: "0,40,x,210,280" gives p1v 0 and p2v 40, and the other three
            // keep their defaults.
            try{
                p1v = Integer.parseInt(points[0]);
                p2v = Integer.parseInt(points[1]);
                p3v = Integer.parseInt(points[2]);
                p4v = Integer.parseInt(points[3]);
                p5v = Integer.parseInt(points[4]);
            }catch(Exception ex){
            
            }
        }
        
        // Each heading's newline-separated parts become stacked lines in that column.
        String[] p1Arr = p1.split("\n");
        String[] p2Arr = p2.split("\n");
        String[] p3Arr = p3.split("\n");
        String[] p4Arr = p4.split("\n");
        String[] p5Arr = p5.split("\n");
         
        int p1Displace = 0;
        int id1 = 0, id2 = 0, id3 = 0, id4 = 0, id5 = 0;
        
        // Uses the canvas's current font, which is still f1, so the heading lines are spaced by
        // the table font's height.
        p1Displace += printCanvas.getFontMetrics().getHeight();
         // Non-blank parts are drawn at 80 + bh plus one line height per part already drawn. Each
         // column keeps its own counter, so a two-line heading doesn't push the other columns
         // down.
         for (String p1part : p1Arr) {
             if(!p1part.trim().equalsIgnoreCase("")){
                printCanvas.drawString(p1part, tw + p1v, 80+ bh + (id1 * p1Displace));
                id1++;
             }
         }
         
         for (String p2part : p2Arr) {
             if(!p2part.trim().equalsIgnoreCase("")){
                  printCanvas.drawString(p2part, tw + p2v, 80+ bh + (id2 * p1Displace));
                  id2++;
             }
         }
         
         for (String p3part : p3Arr) {
             if(!p3part.trim().equalsIgnoreCase("")){
                  printCanvas.drawString(p3part, tw + p3v, 80+ bh + (id3 * p1Displace));
                  id3++;
             }
         }
         
         for (String p4part : p4Arr) {
             if(!p4part.trim().equalsIgnoreCase("")){
                  printCanvas.drawString(p4part, tw + p4v, 80+ bh + (id4 * p1Displace));
                  id4++;
             }
         }
         
         for (String p5part : p5Arr) {
             if(!p5part.trim().equalsIgnoreCase("")){
                  printCanvas.drawString(p5part, tw + p5v, 80+ bh + (id5 * p1Displace));
                  id5++;
             }
         }
         
        // The rule sits 5 px below the second heading line (80 + bh + one line height). A
        // three-part heading would run past it.
        printCanvas.drawString("_______________________________________________________________________", tw, 85+ bh + p1Displace);
         
         
         // desch starts just below the heading rule. If the cart is empty it keeps this value and
         // the totals are placed from here.
         desch = bh + 89 + p1Displace;
         
         //Iterate through item list for addition to table
                    
         Long totalVat = 0L;
         // Row pitch is the table font height plus 4 px of padding.
         int metHeight= printCanvas.getFontMetrics(f1).getHeight() + 4;
         
         long totalStaffAdd = 0;
         // id counts description lines across all items, not per item, so each item's rows
         // continue below the previous item's last line.
         for (SalesPackBean salesPackBean : cartItemList) {
            
             // Adds each item's unit balance. Reports print this sum as Total Sales, and it
             // matches the values shown in the report's AMOUNT SOLD column.
             totalStaffAdd += salesPackBean.getUnitBalance();
             
             count++;
             
             // This is the description and it is the main index that all other descriptions will follow. Wrap it
             
             List<String> itemsNames = CommonDataUtils.wrapString(salesPackBean.getItem().getPrintDescription(truncateSize, truncateDesc), 24);
             int dropPoint = 0;

             // Descriptions are wrapped at 24 characters. Each non-blank line is drawn in the
             // description column, and blank pieces don't advance the row counter.
             for (String string : itemsNames) {
                 
                  if(!string.trim().equalsIgnoreCase("")){
                     // Baseline for description line id is bh + 98 + metHeight*id. Example: bh 240
                     // and pitch 18 put the first line at 356, just under the heading rule at 339
                     // when the header font is 14 px tall.
                     desch= bh + 83 + 15 +(metHeight*id);
                     if(dropPoint == 0)
                         dropPoint = desch;
                     printCanvas.drawString(string, tw + p2v, desch);
                      id++;
                  }
             }
             
             // The other four cells line up 2 px below the item's first description line, however
             // many lines the description wraps to.
             printCanvas.drawString(getColumnContent(0, count, salesPackBean), tw + p1v, dropPoint + 2);
             printCanvas.drawString(getColumnContent(2, count, salesPackBean), tw + p3v, dropPoint + 2);
             printCanvas.drawString(getColumnContent(4, count, salesPackBean), tw + p5v, dropPoint + 2);
             printCanvas.drawString(getColumnContent(3, count, salesPackBean), tw + p4v, dropPoint + 2);
             dropPoint = 0;
             
             printCanvas.drawString("__________________________________________________________________________", tw, desch + 4);
             // Adds each item's VAT amount. The sum feeds the single VAT line or the
             // VAT/consumption split below.
             totalVat += salesPackBean.getTotalVatAmount(); // vat value

        }
         
        //Total and Total Discount
         
        desch += 8;
         
        // netTotalheight is read from the bold total font and later sets where the summary list
        // starts.
        Font totalFont = new Font(getFontName(), Font.BOLD, getDetailsSize());
        printCanvas.setFont(totalFont);
        int netTotalheight = printCanvas.getFontMetrics(totalFont).getHeight();
        
         // Reports print the summed item amounts. Other slips print total price minus total
         // discount, and trial builds print a notice in place of the figure.
         if(salesInfo.getTypeOfPayment().equalsIgnoreCase("REPORT")){
           printCanvas.drawString("Total Sales: " + CommonMathsUtil.formatToOrdinaryViewable(Long.valueOf(totalStaffAdd)), tw + 10, desch + 20);
         }else{
        
            if(trialVersion){
                printCanvas.drawString("Net Price: Get Full Version to see Total", tw + 10, desch + 20);
            } else if (salesInfo.isDisplayVat()) {
                printCanvas.drawString("Net Total: " + CommonMathsUtil.formatToOrdinaryViewable(Long.valueOf(salesInfo.getTotalPrice() - salesInfo.getTotalDiscount())), tw + 10, desch + 20);
            } else {
                printCanvas.drawString("Net Total: " + CommonMathsUtil.formatToOrdinaryViewable(Long.valueOf(salesInfo.getTotalPrice() - salesInfo.getTotalDiscount())), tw + 10, desch + 20);
            }
         }

        // print all other prices here
        
        Font fc2 = new Font(getFontName(), Font.PLAIN, getDetailsSize());
        printCanvas.setFont(fc2);
         
        List<PrintKey> printMap = new ArrayList<>();
        
        // Summary lines are indented 10 px more than the left margin, the same as the net total.
        int xDisplacement = tw + 10;
        
        // Totals built from the confirmed payment tracks in the loop below. refundcode keeps the
        // payment type id of the last CODE track.
        long amountPaid = 0, change = 0, refunds = 0;
        String refundcode = "";
        long aRpayments = 0;
        
        Global.logError(this, "Types of Payments: " + getPayments());
        // Only confirmed tracks count. The REFUND, CODE and CHANGE info strings are checked before
        // the payment type, so a track matching one of them never reaches the switch. Refunds are
        // summed and change is assigned, so when several change tracks match, the last one wins.
        for (PaymentTrack paymentTrack : getPayments()) {
            if(!paymentTrack.isConfirmed()){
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
            if(paymentTrack.getPaymentTypeInfo().equalsIgnoreCase("CHANGE")){
                 change = - paymentTrack.getAmountValid();
                 continue;
             }
            // A confirmed track with no payment type is counted as paid, not skipped.
            if (paymentTrack.getPaymentType() == null) {
                amountPaid += paymentTrack.getAmountValid();
                continue;
            }
            // Only CHANGE, DEBIT_NOTE and RETURN_CASH get special handling. Every other method
            // adds to amountPaid.
            switch (paymentTrack.getPaymentType()) {
                case CHANGE:
                    change = - paymentTrack.getAmountValid();
                    break;
                case DEBIT_NOTE:
                    amountPaid += paymentTrack.getAmountValid();
                    // DEBIT_NOTE adds to amountPaid and also subtracts it from aRpayments. The
                    // report footer prints amountPaid + aRpayments, which takes that amount back
                    // out. For example, 1000 in cash plus a 200 debit note gives amountPaid 1200,
                    // aRpayments -200, and a footer total of 1000.
                    aRpayments -= paymentTrack.getAmountValid(); // we use negative to show what it means
                    break;
                case RETURN_CASH:
                    refunds -= paymentTrack.getAmountValid();
                    break;

                default:
                    amountPaid += paymentTrack.getAmountValid();
                    break;
            }
        }
        
        // render return stuffs here
        if (salesInfo.getTypeOfPayment().equalsIgnoreCase("RETURN")) {
            // Return slips list amount paid and refunded at indices 4 and 5. The cashier staff
            // line is added only when the sales model has one, and the refund wallet code only
            // when a CODE track set it.
            UserKeys cashierStaff = getSalesInfoModel().getStaff();
            printMap.add(new PrintKey(4, "Amount Paid", CommonMathsUtil.formatToOrdinaryViewable(Long.valueOf(amountPaid))));
            printMap.add(new PrintKey(5, "Amount Refunded", CommonMathsUtil.formatToOrdinaryViewable(Long.valueOf(refunds))));
            if (cashierStaff != null) {
                printMap.add(new PrintKey(6, "Cashier Staff", cashierStaff.getFirstname()));
            }
            // Two entries share index 6. The stable sort keeps them in insertion order, so Cashier
            // Staff prints before Returned Staff.
            printMap.add(new PrintKey(6, "Returned Staff", cashierAccount.getFirstname()));
            if(!refundcode.isEmpty()){
                printMap.add(new PrintKey(7, "Refund Wallet Code: ", refundcode));
            }
        }
        
        // render deposit 
        if(salesInfo.getTypeOfPayment().equalsIgnoreCase("DEPOSIT")){
            // Amount payable is the total balance minus the customer's book balance, floored at 0.
            // Example: 5000 owed and 2000 on book gives 3000, and 6000 on book gives 0.
            printMap.add(new PrintKey(4, "Amount Refunded", CommonMathsUtil.formatToOrdinaryViewable(Long.valueOf(refunds))));
            if (salesInfo.getTotalBalance() > salesInfo.getCustomerBookBalance()) {
                printMap.add(new PrintKey(5, "Amount Payable", CommonMathsUtil.formatToOrdinaryViewable(Long.valueOf(salesInfo.getTotalBalance() - salesInfo.getCustomerBookBalance()))));
            } else {
                printMap.add(new PrintKey(5, "Amount Payable", CommonMathsUtil.formatToOrdinaryViewable(Long.valueOf(0L))));
            }
            printMap.add(new PrintKey(6, "Customer Credit Balance", CommonMathsUtil.formatToOrdinaryViewable(salesInfo.getCustomerBookBalance())));
        }
        
         // do for vat configuration
        
        
        boolean ownesMoney = false;
         
         // Tax detail is shown when the sale displays VAT or the slip is a report. Otherwise one
         // VAT Included line is added. Every tax line uses index 0, so they print first.
         if(salesInfo.isDisplayVat() || isReport){
            Double taxrate = salesInfo.getVatRate();
            Double consumtax = salesInfo.getConsumeRate();
            Double allrates = (taxrate != null && consumtax != null) ? consumtax + taxrate : 0.0;
            if (taxrate == null || consumtax == null || !(allrates > 0)) {
                printMap.add(new PrintKey(0, "Value Added Tax", CommonMathsUtil.formatToOrdinaryViewable(totalVat)));
            } else {
                // VAT's share of the summed tax is vat rate / (vat + consumption rate). Example:
                // rates 7.5 and 5 give 0.6, so a total of 1250 splits into 750 VAT and 500
                // consumption tax. Actual Value is the net total minus all tax.
                Double percentageThatisVAT = taxrate / (consumtax + taxrate);
                Long vatValue = CommonMathsUtil.multiply(totalVat, percentageThatisVAT);
                Long consumeTax = totalVat - vatValue;
                printMap.add(new PrintKey(0, "Actual Value", CommonMathsUtil.formatToOrdinaryViewable(Long.valueOf(salesInfo.getTotalPrice() - salesInfo.getTotalDiscount() - totalVat))));
                printMap.add(new PrintKey(0, "Value Added Tax (" + taxrate + "%)", CommonMathsUtil.formatToOrdinaryViewable(vatValue)));
                if(consumtax > 0){
                    printMap.add(new PrintKey(0, "Consumption Tax (" + consumtax + "%)", CommonMathsUtil.formatToOrdinaryViewable(consumeTax)));
                }
            }
         }else{
             // When the sale doesn't display VAT, this layout shows no tax figure.
             printMap.add(new PrintKey(0, "VAT", "Included"));
         }
         
        // Sale, report and online slips share one summary: discount at index 1, then paid and
        // balance or change at 2 and 3. Reports always show sale payments and A/R payments instead
        // of a balance.
        if(salesInfo.getTypeOfPayment().equalsIgnoreCase("SALE") || salesInfo.getTypeOfPayment().equalsIgnoreCase("REPORT") || salesInfo.getTypeOfPayment().equalsIgnoreCase("WEB")){
            printMap.add(new PrintKey(1, "Total Discount", CommonMathsUtil.formatToOrdinaryViewable(salesInfo.getTotalDiscount())));
            // The Balance line appears only when no change track was recorded and a positive
            // balance remains. In every other case a non-report slip shows Change, which can be 0.
            if (change == 0) {
                if (salesInfo.getTotalBalance() > 0) {
                    ownesMoney = true;
                    if (isReport) {
                        printMap.add(new PrintKey(2, "Payments from Sale (+ change)", CommonMathsUtil.formatToOrdinaryViewable(Long.valueOf(amountPaid))));
                        printMap.add(new PrintKey(3, "Payments From A/R", CommonMathsUtil.formatToOrdinaryViewable(Long.valueOf(aRpayments))));
                    } else {
                        printMap.add(new PrintKey(2, "Amount Paid", CommonMathsUtil.formatToOrdinaryViewable(Long.valueOf(amountPaid))));
                        printMap.add(new PrintKey(3, "Balance", CommonMathsUtil.formatToOrdinaryViewable(salesInfo.getTotalBalance())));
                    }
                } else {
                    if (isReport) {
                        printMap.add(new PrintKey(2, "Payments from Sale (+ change)", CommonMathsUtil.formatToOrdinaryViewable(Long.valueOf(amountPaid))));
                        printMap.add(new PrintKey(3, "Payments From A/R", CommonMathsUtil.formatToOrdinaryViewable(Long.valueOf(aRpayments))));
                    } else {
                        printMap.add(new PrintKey(2, "Amount Paid", CommonMathsUtil.formatToOrdinaryViewable(Long.valueOf(amountPaid))));
                        printMap.add(new PrintKey(3, "Change", CommonMathsUtil.formatToOrdinaryViewable(Long.valueOf(change))));
                    }
                }
            } else {
                if (isReport) {
                    printMap.add(new PrintKey(2, "Payments from Sale (+ change)", CommonMathsUtil.formatToOrdinaryViewable(Long.valueOf(amountPaid))));
                    printMap.add(new PrintKey(3, "Payments From A/R", CommonMathsUtil.formatToOrdinaryViewable(Long.valueOf(aRpayments))));
                } else {
                    printMap.add(new PrintKey(2, "Amount Paid", CommonMathsUtil.formatToOrdinaryViewable(Long.valueOf(amountPaid))));
                    printMap.add(new PrintKey(3, "Change", CommonMathsUtil.formatToOrdinaryViewable(Long.valueOf(change))));
                }
            }
        
        }
      
        // just print out some invoice details. But we should extract the balance thing from here
         
        if(salesInfo.getTypeOfPayment().equalsIgnoreCase("INVOICE")){
            
            // Invoices use the same floored payable rule as deposits, and print the credit balance
            // labelled with the moment of printing, not the transaction date.
            if (salesInfo.getTotalBalance() > salesInfo.getCustomerBookBalance()) {
                printMap.add(new PrintKey(4, "Amount Payable", CommonMathsUtil.formatToOrdinaryViewable(Long.valueOf(salesInfo.getTotalBalance() - salesInfo.getCustomerBookBalance()))));
            } else {
                printMap.add(new PrintKey(4, "Amount Payable", CommonMathsUtil.formatToOrdinaryViewable(Long.valueOf(0L))));
            }
            printMap.add(new PrintKey(5, "Customer Credit Balance @", CommonDateUtils.formatDate3(new Date()) + ": " + CommonMathsUtil.formatToOrdinaryViewable( salesInfo.getCustomerBookBalance())));
         }
         
         // print cashier name or staff choosen
         
         UserKeys attendendStaff = getSalesInfoModel().getAttendantStaff();
         
                System.out.println("Attendant: "+attendendStaff);
             
            // Every slip type adds the cashier's first name at index 6 and, when one is set, the
            // attendant's full name at index 7.
            if (salesInfo.getTypeOfPayment().equalsIgnoreCase("INVOICE")) {
                printMap.add(new PrintKey(6, "Cashier", cashierAccount.getFirstname()));
                if (attendendStaff != null) {
                    printMap.add(new PrintKey(7, "Attendant", attendendStaff.getFullname()));
                }
            } else {
                printMap.add(new PrintKey(6, "Cashier", cashierAccount.getFirstname()));
                if (attendendStaff != null) {
                    printMap.add(new PrintKey(7, "Attendant", attendendStaff.getFullname()));
                }
            }
         
            
         
        Font fc3 = new Font(getFontName(), Font.PLAIN, getDetailsSize());
        // The summary starts one bold line below desch. Each entry first steps down one line, so
        // the first entry sits two line heights below desch.
        int heightPoint = desch + netTotalheight;
        
        
        // Sorting is by lineIndex only. Collections.sort is stable, so entries with the same index
        // print in the order they were added.
        Collections.sort(printMap); // sort elements
        printCanvas.setFont(fc3);
        int fHeight = printCanvas.getFontMetrics(fc3).getHeight();
         
        // Each entry prints as "title: content" on its own line, and heightPoint ends at the last
        // entry's baseline.
        for (PrintKey printKey : printMap) {
            heightPoint += fHeight;
            
            String key = printKey.getTitle();
            String content = printKey.getContent();
            
            printCanvas.drawString(key +": "+ content, xDisplacement, heightPoint);
        }
         
        // The Payment Methods heading goes one line plus 20 px below the summary.
        int detailsLineMark = heightPoint + fHeight;
        int xprint = detailsLineMark + 20;
         
        printCanvas.setFont(new Font(getFontName(), Font.BOLD, getDetailsSize()));
        
        printCanvas.drawString("Payment Methods:", tw + 10, xprint);
        printCanvas.setFont(fc2);
        
        String comment = "";
        // Every track is listed, confirmed or not, as type name and formatted amount, optionally
        // with its lodgement date. Tracks with no type show their bank account id. RETURN_CASH is
        // left out except on reports.
        for (PaymentTrack paymentTrack : getPayments()) {
            if(paymentTrack.getPaymentType() != null){
                if (paymentTrack.getPaymentType() == PaymentMethod.RETURN_CASH && !isReport) {
                    continue;
                }
                String typeAmt = CommonMathsUtil.formatToFinanceStandard(paymentTrack.getAmountValid());
                Date datebought = paymentTrack.getLodgementTime();
                String date = CommonDateUtils.formatDateNG(datebought, "dd.MM.yyyy HH:mm");
                if (salesInfo.isIncludePaymentDates()) {
                    comment = comment.concat(paymentTrack.getPaymentType().getTypeName()).concat("(").concat(typeAmt).concat(", "+ date + ") ").concat(", ");
                } else {
                    comment = comment.concat(paymentTrack.getPaymentType().getTypeName()).concat("(").concat(typeAmt).concat(") ").concat(", ");
                }
            }else{
                String typeAmt = CommonMathsUtil.formatToFinanceStandard(paymentTrack.getAmountValid());
                comment = comment.concat(" Acc #: " +paymentTrack.getLodgmentBankId()).concat("(").concat(typeAmt).concat(") ").concat(", ");
            }
        }
        
        // With a balance still owed, each payable bank account is appended as a transfer target.
        if (salesInfo.getTotalBalance() > 0) {
            comment = comment.concat("\nPay By BankTransfer\n");
            List<BankAccount> accounts = salesInfo.getPayableBanks();
            for (BankAccount acc : accounts) {
                String tcomment = "To:\n" + acc.getBankName() + ", Acc No: " + acc.getAccountNo() + "\n";
                comment = comment.concat(tcomment);
            }
        }
        
        // Footer priority: a report total beats the trial notice, which beats the configured
        // message, which beats the default thanks. Each later check overwrites the one before.
        if(footerMessage == null || footerMessage.isEmpty()){
            footerMessage = "Thanks For Your Patronage, Please Do Come Again!" ;
        }
        
        if(trialVersion){
            footerMessage = L.say("This is a trial version. Please obtain a full license", "");
        }
        
        // The report total is amountPaid + aRpayments, so debit-note amounts cancel out, as the
        // loop above shows.
        if(isReport){
            footerMessage = L.say("Total Payments: #1. \n ==End of Report==", CommonMathsUtil.formatToFinanceStandard(Long.valueOf(amountPaid + aRpayments)));
        }
        
        if(footerMessage != null){
            comment = comment.concat("\n" + footerMessage);
        }
        
        
         
        int comPos = xprint + 15;
        int footerStartIndex = comPos;
        
        // The whole footer text, payment list included, is wrapped using one breakpoint measured
        // on the full string in f1.
        int brkPointCmm = getTextWrapBreakpoint(f1, comment, width);
        
        List<String> commentsSectins = CommonDataUtils.wrapString(comment, brkPointCmm);
        int idcc= 0;
        for (String commentx : commentsSectins) {
            // Wrapped footer lines are spaced a fixed 12 px apart from xprint + 15. comPos ends at
            // the last line's baseline.
            comPos = footerStartIndex + (12 * idcc++);
            printCanvas.drawString(commentx, tw + 10, comPos);
        }
        
        
        Customer customer = salesInfo.getCustomer();
        
        footerStartIndex= comPos;
        
        // get displacement info
         SalesShippingInfo shipping = salesInfo.getShipping();
         // Shipping lines start 62 px below the footer (50 plus the first 12 px step), and comPos
         // moves to the last shipping line.
         if(shipping != null){
             List<String> deliverParams = shipping.toInfoParams();
             int idcc2= 1;
             for (String string : deliverParams) {
                 comPos = footerStartIndex  + 50 + ((12 * idcc2++));
                 printCanvas.drawString(string, tw + 10, comPos);
             }
             
         }
         
         boolean includeMasterpay = false;
         
         // The QR code's top edge is placed at comPos, and 130 px are reserved below it for the
         // rest of the layout.
         if (getPathForMasterCard() != null) {
            QRCodeGraphics qr = new QRCodeGraphics(getPathForMasterCard());
            qr.draw(printCanvas, tw, comPos);
            includeMasterpay = true;
         }
         
         if (includeMasterpay) {
             comPos += 130;
         }
        
        // Customer details are added for non-report slips with a saved customer. The lines sit 17,
        // 29 and then 40 (debt) or 55 (credit balance) px below comPos, but comPos itself isn't
        // advanced.
        if (!isReport && (customer != null && customer.getId() != null)) {
            printCanvas.drawString("Customer ID: " + customer.getReferenceNo(), tw + 10, comPos + 10 +  7);
            printCanvas.drawString("Credit Gain: " + CommonMathsUtil.formatToFinanceStandard(salesInfo.getLoyaltyValueEarned()), tw + 10, comPos + 10 +  7 + 12);
            // A negative credit balance is printed as debt. Zero or positive prints as a credit
            // balance, 15 px lower.
            if(salesInfo.getCreditBalance() < 0){
                printCanvas.drawString("Your Total Debt: " + CommonMathsUtil.formatToFinanceStandard(salesInfo.getCreditBalance()), tw + 10, comPos + 10 +  7 + 3 + 20);
            }else{
                printCanvas.drawString("Customer Credit Balance: " + CommonMathsUtil.formatToFinanceStandard(salesInfo.getCreditBalance()), tw + 10, comPos + 10 + 15 +  7 + 3 + 20);
            }
        }
        
        //Adding BarCode
        
        Barcode barcode = BarcodeFactory.createCode128(barcodePrefId + salesInfo.getTransactionCode());
        // The barcode encodes the transaction code with 15 px bars. It sits 72 px below comPos,
        // which clears the lowest customer line at +55.
        barcode.setBarHeight(15);
        int newIndexLow = comPos + 10 + 7 + 15 + 10 + 30;
        double barcodewidth = barcode.getWidth();
        // The barcode's reported width is used to centre it the same way as the logo.
        double varcodecenter = getMiddlePoint(width, (int)barcodewidth);
        
        
        
        barcode.draw(printCanvas, (int)varcodecenter, newIndexLow);
        
        // Trial builds print a notice 50 px below the barcode's top. Full builds print centred
        // lines starting 52 px below it.
        if (trialVersion) {
            printCanvas.drawString("Please Visit http://retailsuite.example To Pay For The Full Version of Software or Call 000 000 000 0000", tw + 10, newIndexLow + 50);
        } else {
            String website = "Powered by RetailSuite.example \n" + salesInfo.getStoreWebsite();
            
            List<String> footerlist = new ArrayList<>();
            
            // A non-empty store website is shown unless it already contains the powered-by domain.
            // In that case, or when it is empty, the powered-by line prints instead.
            if(!salesInfo.getStoreWebsite().isEmpty()){
                if (!salesInfo.getStoreWebsite().toLowerCase().contains("retailsuite.example")) {
                    footerlist.add(salesInfo.getStoreWebsite());
                }else{
                    footerlist.add("Powered by RetailSuite.example");
                }
            }else{
                footerlist.add("Powered by RetailSuite.example");
            }
            

            int idcc2 = 1;
            int lineHeight = printCanvas.getFontMetrics(f1).getHeight();
            
            int hlht = newIndexLow + 52;
            for (String string : footerlist) {
                double startX = getMiddlePoint(width, printCanvas.getFontMetrics(f1).stringWidth(string));
                printCanvas.drawString(string, (int)startX, hlht);

                hlht += (lineHeight);
            }

        }
        
        }catch(Exception ex){
            // Any exception in the drawing steps is logged here and not rethrown, so print()
            // returns normally with whatever was drawn before the failure.
            Global.log(this, ex);
        }
    }
    
    
    /**
     * One summary line: a sort index, a title and already-formatted content. The layout draws
     * these as "title: content" in index order.
     */
    private static class PrintKey implements Comparable<PrintKey>{
        /**
         * Sort key. Lower values print higher on the slip, and equal values keep insertion order.
         */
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
            // Orders entries by lineIndex alone. Titles and content play no part in the order.
            return (lineIndex.compareTo(o.lineIndex));
        }
        
        public void drawOut(Graphics2D printCanvas){
        
        }
    }
    
}
