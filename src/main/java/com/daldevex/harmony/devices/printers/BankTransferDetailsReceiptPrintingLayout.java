/*
 * Prints a one-page bank transfer details slip. It shows the store and destination account details
 * and the cashier, then a rule, then the order number, total, time, local host name and a provider
 * line, and ends with a centred Code 128 barcode of the transaction code. Every line sits in a
 * fixed stack of rows spaced from one font height. Any exception during drawing is logged, not
 * rethrown.
 */
package com.daldevex.harmony.devices.printers;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.salespoint.BankTransferInfo;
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

public class BankTransferDetailsReceiptPrintingLayout extends StandardPaperEngine {
    
    private List<SalesPackBean> salesPackBean;
    
    public BankTransferDetailsReceiptPrintingLayout(ReceiptPrintingJobInfo salesInfo, Graphics2D printCanvas,
        int pageIndex, PageFormat pf, String footerMessage, int shopNameSize,int detailsSize, String additionalPhoneDetails, 
        String logoLink, List<SalesPackBean> cartItemList,boolean showVat,boolean truncateDesc,int truncateSize,
        boolean trialVersion,List<PaymentTrack> payments,UserKeys user,String shopNameVal, String shopAddress, 
        String fontname){
        super(salesInfo, printCanvas, pageIndex, pf,footerMessage,shopNameSize, detailsSize, 
                additionalPhoneDetails,logoLink, cartItemList,showVat,truncateDesc,truncateSize,trialVersion,
                payments,user,shopNameVal, shopAddress, fontname);
        this.salesPackBean = cartItemList;
    }

    
    /**
     * Returns the left offset that centres an item of imgWidth across paperWidth; paper 200 and
     * barcode 120 give 40, and an item wider than the paper gives a negative offset.
     */
    private double getMiddlePoint(double paperWidth, double imgWidth) {
    	return (paperWidth - imgWidth) / 2.0;
    }
    
    /**
     * Estimates how many characters fit on one line: the text's pixel width over the available
     * width is rounded to a line count, and the character count is divided by it. For example, 40
     * chars measuring 300 px against a width of 200 give ratio 1.5, rounded to 2, so 20. Text
     * narrower than half the width rounds to 0, the double division gives Infinity, and the int
     * cast returns Integer.MAX_VALUE.
     */
    protected int getTextWrapBreakpoint(Font f, String header, double width) {
        double fontw = this.printCanvas.getFontMetrics(f).stringWidth(header);
        
        int totalChars = header.length();
        double ratio = fontw/width;
        double wRatio = Math.round(ratio);
        return (int)((double)totalChars/wRatio);
    }


    @Override
    public void print() throws PrinterException {
        // Scaling comes before translation, so the imageable offsets applied next are in scaled
        // units.
        this.printCanvas.scale(getScalex(), getScaley());
        double height = pf.getImageableHeight();
        double width = pf.getImageableWidth();
        // Shifting up by height × pageIndex and clipping to the band that starts there makes each
        // page show its own slice of one tall drawing; with height 500, page 1 shows y 500 to 999.
        this.printCanvas.translate(pf.getImageableX(), pf.getImageableY() - (height * pageIndex));
        this.printCanvas.setClip(0, (int)(height * pageIndex), (int) width, (int) height);
        
       
        try {
            Font f = new Font(getFontName(), Font.BOLD, getDetailsSize());
            this.printCanvas.setFont(f);
            
            int h = printCanvas.getFontMetrics(f).getHeight();
            // Row pitch is the font line height plus 4 px, and each line sits at bh + row × h12; a
            // 14 px font puts rows at 20, 38, 56 and so on.
            int h12 = h + 4;

            int tw = getLeftMarginDisplacement();
            int bh = 20;
            
            BankTransferInfo payresp = this.salesInfo.getTransferInfo();
            
            String merchant = UIContext.get().getStoreName();
            
            printCanvas.drawString("Store Name: " + "/StoreHarmony/" + merchant, tw, bh);
            printCanvas.drawString("Bank Account Title: "+ HarmonyBasicUtils.nullHelper(payresp.getAccountTitle()), tw , bh+h12);
            printCanvas.drawString("Bank Name: "+ HarmonyBasicUtils.nullHelper(payresp.getAccountBank()), tw , bh + 2*h12);
            printCanvas.drawString("Bank Account No: "+ HarmonyBasicUtils.nullHelper(payresp.getAccountNo()), tw , bh + 3*h12);
            printCanvas.drawString("Waiter/Cashier: "+ HarmonyBasicUtils.nullHelper(this.cashierAccount.getFullname()), tw , bh + 4*h12);
            
            printCanvas.drawString("_______________________________________________________________________", tw, bh + 5*h12);
            
            // Rows 0 to 4 hold the header and row 5 the rule, so i continues from 6 and its
            // post-increment gives each detail line the next row.
            int i  = 6;
            printCanvas.drawString("Order No: " + salesInfo.getTransactionCode() , tw, bh + ((i++)*h12));
            printCanvas.drawString("Order Total: " + CommonMathsUtil.formatToOrdinaryViewable(salesInfo.getTotalBalance()), tw, bh + ((i++)*h12));
            printCanvas.drawString("Date/Time: " + CommonDateUtils.formatDateNTime(salesInfo.getTransactionTime()), tw, bh + ((i++)*h12));
            
            // If the host name lookup throws, the catch below skips the remaining lines and the
            // barcode.
            String serverAddress = InetAddress.getLocalHost().getHostName();
            printCanvas.drawString("Machine ID: " + serverAddress , tw, bh + ((i++)*h12));
            printCanvas.drawString("Provider: Cellulant/StoreHarmony", tw , bh + ((i++)*h12));

           

           
            Barcode barcode = BarcodeFactory.createCode128(salesInfo.getTransactionCode());
            barcode.setBarHeight(15);

            // The barcode goes one row below the last text plus 10 px; with h12 = 18 that is row
            // 11, y = 20 + 198 + 10 = 228.
            int newIndexLow = bh + ((i++)*h12) + 10;
            double barcodewidth = barcode.getWidth();
            double varcodecenter = getMiddlePoint(width, (int)barcodewidth);
            
            barcode.draw(printCanvas, (int)varcodecenter, newIndexLow);
           
        } catch (Exception ex) {
            // Errors are only logged here, so print() returns normally with whatever was drawn
            // before the failure.
            Global.log(this,ex);
        }
        
        
    }

}
