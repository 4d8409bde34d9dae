/*
 * Draws a card-payment receipt onto the page canvas held by StandardPaperEngine. print first
 * scales and shifts the canvas so only the current page's band of the drawing shows. It then
 * writes merchant, customer and cashier lines, a rule, order details and the terminal's payment
 * response, one per row, and ends with a Code 128 barcode of the transaction code centred below
 * the last row. The inherited state it reads (printCanvas, pf, pageIndex, salesInfo,
 * cashierAccount) must be set before print runs. Any exception while drawing is logged and
 * swallowed, so drawing stops at the failing row and print still returns normally.
 */
package com.daldevex.harmony.devices.printers;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.salespoint.entities.PaymentTermResponse;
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

public class POSTerminalReceiptPrintingLayout extends StandardPaperEngine {
    /**
     * Same list that is passed to the superclass as cartitemlist.
     */
    private List<SalesPackBean> salesPackBean;
    
    public POSTerminalReceiptPrintingLayout(ReceiptPrintingJobInfo si, 
            Graphics2D printcanvas, 
            int pi, 
            PageFormat PF, 
            String vcpi, 
            int nsize, 
            int dsize, 
            String appdetails, 
            String lstring, 
            List<SalesPackBean> cartitemlist,
            boolean sh,    
            boolean tItem,
            int tcount,
            boolean trialV,
            List<PaymentTrack> payment,
            UserKeys cash,
            String shopName,
            String shopAddress,
            String fname){
        super(si,
        printcanvas,
        pi,
        PF,
        vcpi,    
        nsize,    
        dsize,    
        appdetails,
        lstring,
        cartitemlist,
        sh,
        tItem,
        tcount,
        trialV,  
        payment,
        cash,
        shopName,
        shopAddress,
        fname);
        salesPackBean = cartitemlist;
    }
    
    /**
     * Left offset that centres an item of imgWidth on a paper of paperWidth; for example, 200 and
     * 80 give 60.
     */
    private double getMiddlePoint(double paperWidth, double imgWidth){
        return (paperWidth-imgWidth)/2.0;
    }
    
    /**
     * Estimates how many characters fit on one line by dividing the character count by the rounded
     * number of print widths the text spans. A 40-character header 300 units wide on a 100-unit
     * line gives ratio 3 and a break at 13. When the text is under half a line wide, the ratio
     * rounds to 0, the double division yields infinity and the cast returns Integer.MAX_VALUE.
     */
    protected int getTextWrapBreakpoint(Font f, String header, double printWidth){
        double fontw = printCanvas.getFontMetrics(f).stringWidth(header);
        int totalChars = header.length();
        double ratio = fontw/printWidth;
        double wRatio = Math.round(ratio);
        return (int)(totalChars/wRatio);                 
    }
    
    @Override
    public void print() throws PrinterException {
        // Move origin of graphics to the imageable area of the current page
        printCanvas.scale(getScalex(),getScaley());
        double height = pf.getImageableHeight();
        double width = pf.getImageableWidth();
        // Shifting the origin up by one page height per page index, together with the clip below,
        // makes page n show only content drawn between n*height and (n+1)*height; for page 1 with
        // height 700, that band is 700 to 1400.
        printCanvas.translate(pf.getImageableX(), pf.getImageableY()-height*pageIndex);
        printCanvas.setClip(0, (int) (height*pageIndex), (int) width, (int) height);        

        try{            
            // Every line position is derived from the line height h12
            // multiplied by the line index, added to the base height bh
            
            Font f = new Font(getFontName(),Font.BOLD,getDetailsSize());
            printCanvas.setFont(f);
            // Row pitch is the font's line height plus 4 units of spacing.
            int h12 = printCanvas.getFontMetrics(f).getHeight()+4;  

            int tw = getLeftMarginDisplacement();
            int bh = 20;
            // A null payment response throws at the customer line, leaving only the merchant line
            // drawn.
            PaymentTermResponse payresp = salesInfo.getPayresp();
            String merchant = UIContext.get().getStoreName();
            printCanvas.drawString("Merchant Name: /StoreHarmony/"+merchant, tw, bh);
            printCanvas.drawString("Customer Title: " + HarmonyBasicUtils.nullHelper(payresp.getHolderName()), tw, bh+h12);
            printCanvas.drawString("Waiter/Cashier: " + HarmonyBasicUtils.nullHelper(cashierAccount.getFullname()), 
                    tw, bh+h12*2);
            printCanvas.drawString("_______________________________________________________________________", tw, bh+h12*3);
            // Rows 0 to 3 hold the three header lines and the rule, so order details start at row
            // 4; each i++ uses the current row and then advances.
            int i =4;
            printCanvas.drawString("Order No: " + salesInfo.getTransactionCode(), tw, bh+h12*i++);
            printCanvas.drawString("Order Total: " + CommonMathsUtil.formatToOrdinaryViewable(salesInfo.getTotalBalance()), tw, bh+h12*i++);
            printCanvas.drawString("Date/Time: " + CommonDateUtils.formatDateNTime(salesInfo.getTransactionTime()), tw, bh+h12*i++);
            // The host name lookup can throw UnknownHostException, which ends drawing here, so the
            // remaining rows and the barcode are skipped.
            String serverAddress = InetAddress.getLocalHost().getHostName();
            printCanvas.drawString("Machine ID: " + serverAddress, tw, bh+h12*i++);
            printCanvas.drawString("PTSP: Unified Payments/StoreHarmony", tw, bh+h12*i++);
            printCanvas.drawString("Terminal ID: " + payresp.getTerminalId(), tw, bh+h12*i++);
            printCanvas.drawString("Approval Code: " + payresp.getApprovalCode(), tw, bh+h12*i++);
            printCanvas.drawString("Status Code: " + payresp.getResponseCode(), tw, bh+h12*i++);
            printCanvas.drawString("Card Type: " + payresp.getCardType(), tw, bh+h12*i++);
            printCanvas.drawString("Card PAN: " + payresp.getMaskedPan(), tw, bh+h12*i++);
            printCanvas.drawString("Card Expiry: " + payresp.getCardExpiryDate(), tw, bh+h12*i++);
            printCanvas.drawString("Response Details: " + payresp.getResponseDescription(), tw, bh+h12*i++);
            printCanvas.drawString("RRN: " + payresp.getRrn1(), tw, bh+h12*i++);
            printCanvas.drawString("Transaction ID: " + payresp.gettID(), tw, bh+h12*i++);
            printCanvas.drawString("Audit No: " + payresp.getAuditNumber(), tw, bh+h12*i++);
            printCanvas.drawString("Amount: " + payresp.getAmount(), tw, bh+h12*i++);
                
            //centered barcode of the transaction code
            Barcode barcode = BarcodeFactory.createCode128(salesInfo.getTransactionCode());
            barcode.setBarHeight(15);
            // Sixteen rows follow from row 4, so i is 20 here; with h12 of 16, the barcode top
            // sits at 20 + 320 + 10 = 350.
            int newIndexLow = bh+h12*i + 10;
            double barcodewidth = barcode.getWidth();
            // The barcode width is truncated to an int before centring against the imageable
            // width.
            double varcodecenter = getMiddlePoint(width, (int)barcodewidth);
            barcode.draw(printCanvas, (int)varcodecenter, newIndexLow);
        }catch(Exception ex){
            Global.log(this, ex);
        }       
    } 
}
