/*
 * Lays out and draws a short order slip for service items onto a Java2D print canvas, as a
 * page-rendering engine built on StandardPaperEngine, which supplies the canvas, page format, sale
 * info, cashier account, font settings and cart list. print() first maps the canvas so that only
 * the requested page's slice of a tall layout is visible. It then draws header lines, the items
 * whose ordered quantity changed, and order totals, and ends with a centred Code128 barcode of the
 * transaction code. getMiddlePoint supplies the barcode's horizontal offset, and
 * getTextWrapBreakpoint is a helper for estimating characters per wrapped row.
 */
package com.daldevex.harmony.devices.printers;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.util.HarmonyBasicUtils;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.net.InetAddress;
import java.util.List;

import net.sourceforge.barbecue.Barcode;
import net.sourceforge.barbecue.BarcodeFactory;

public class ShortPerforateServiceItemPrintingLayout extends StandardPaperEngine {

    private  List<SalesPackBean> salesPackBean;

    public ShortPerforateServiceItemPrintingLayout(ReceiptPrintingJobInfo salesInfo, Graphics2D printCanvas, int pageIndex, PageFormat pf, String footerMessage, int shopNameSize, int detailsSize, String additionalPhoneDetails, String logoLink, List<SalesPackBean> cartItemList, boolean showVat, boolean truncateDesc, int truncateSize, boolean trialVersion, List<PaymentTrack> payments, UserKeys user, String shopNameVal, String shopAddress, String fontname) {
        super(salesInfo, printCanvas, pageIndex, pf, footerMessage, shopNameSize, detailsSize, additionalPhoneDetails, logoLink, cartItemList, showVat, truncateDesc, truncateSize, trialVersion, payments, user, shopNameVal, shopAddress, fontname);
        this.salesPackBean=cartItemList;
    }

    /**
     * Left offset that centres an item of imgWidth on paperWidth. For example, paper 200 and image
     * 120 give 40; the result is negative when the item is wider than the paper.
     */
    private double getMiddlePoint(double paperWidth, double imgWidth){
        return (paperWidth-imgWidth)/2;
    }

    /**
     * Estimates how many characters fit on one row. It divides the rendered width of the header by
     * the available width, rounds that to a row count, and spreads the characters over those rows.
     * For example, 45 characters measuring 300 on a width of 100 give 3 rows and 15 characters per
     * row. Text narrower than half the width rounds to 0 rows, so the double division gives
     * infinity, which the int cast turns into Integer.MAX_VALUE.
     */
    protected int getTextWrapBreakpoint(Font f, String header, double width) {
        double fontw = printCanvas.getFontMetrics(f).stringWidth(header);
        int totalChars = header.length();
        double ratio = fontw/width;
        double wRatio = Math.round(ratio);// total rows
        return (int) (totalChars/wRatio);
    }

    @Override
    public void print() throws PrinterException {
        // Scaling comes first so the translate and clip below are expressed in scaled units. The
        // translate shifts up by pageIndex page heights so that this page's slice of the long slip
        // lands in the imageable area, and the clip limits drawing to that slice.
        printCanvas.scale(getScalex(), getScaley());
        double height = pf.getImageableHeight();
        double width = pf.getImageableWidth();
        printCanvas.translate(pf.getImageableX(), pf.getImageableY() - (height * pageIndex));
        printCanvas.setClip(0, (int) (height * pageIndex), (int) width, (int) height);


        //********************************************Body Content*****************************************
        try{
            Font f = new Font(getFontName(), Font.BOLD,getDetailsSize());
            printCanvas.setFont(f);
            // Rows are spaced by the font height plus 4 pixels, counted from a top offset of 20.
            int lineHeight = printCanvas.getFontMetrics(f).getHeight()+4;
            int tw = getLeftMarginDisplacement();
            int bh =20;//starting points
            printCanvas.drawString("Customer Name/Table No: "+HarmonyBasicUtils.nullHelper(salesInfo.getCustomerName()), tw, bh);
            printCanvas.drawString("Waiter/Cashier: "+HarmonyBasicUtils.nullHelper(cashierAccount.getFullname()), tw, lineHeight+bh);
            printCanvas.drawString("_______________________________________________________________________", tw, (lineHeight*2)+bh);
            // i counts rows and is shared by the item loop and the footer lines, so the footer
            // always follows the last printed item.
            int i = 2;
            for(SalesPackBean cartItem : cartItemList){
                // Each qualifying item takes three rows: title, quantity and separator.
                if (cartItem.getDiffQtyBtwOldNewOrders() > 0){ // display only those who have a differance in their quantities
                    printCanvas.drawString("Product Title : "+cartItem.getItem().getItemDescription(), tw, (lineHeight*i++)+bh);
                    printCanvas.drawString("Volume Ordered: "+cartItem.getQuantityUpdateAsDisplay(), tw, (lineHeight*i++)+bh);
                    printCanvas.drawString("_______________________________________________________________________", tw, (lineHeight*i++)+bh);
                }
            }
            printCanvas.drawString("Order No: "+salesInfo.getTransactionCode(), tw, (lineHeight*i)+bh); i++;
            printCanvas.drawString("Order Total: "+ CommonMathsUtil.formatToOrdinaryViewable(salesInfo.getTotalBalance()), tw, (lineHeight*i)+bh); i++;
            printCanvas.drawString("Date/Time: "+CommonDateUtils.formatDateNTime(salesInfo.getTransactionTime()), tw, (lineHeight*i)+bh); i++;
            // Prints the local machine's host name. A lookup failure throws, is caught below, and
            // ends drawing at this point.
            String serverAddress = InetAddress.getLocalHost().getHostName();
            printCanvas.drawString("Machine ID: "+serverAddress, tw, (lineHeight*i)+bh); i++;
            //drawing the transaction code
            Barcode barcode = BarcodeFactory.createCode128(salesInfo.getTransactionCode());
            barcode.setBarHeight(15);
            //get the barcode width to center it
            int newIndexLow = (lineHeight*i)+bh+10;
            double barcodewidth = barcode.getWidth();
            double barcodeCenter = getMiddlePoint(width, (int)barcodewidth);
            barcode.draw(printCanvas, (int)barcodeCenter, newIndexLow);

        }catch (Exception ex){
            Global.log(this, ex);
        }
    }
}
