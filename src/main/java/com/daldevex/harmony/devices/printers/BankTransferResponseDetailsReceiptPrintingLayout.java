/*
 * Prints a bank transfer confirmation slip from the bank response attached to the job. It shows
 * the store, receiving account, bank and cashier, then a rule marked as a confirmation receipt.
 * Below come the order number, total and time, the sending account and name, a provider line, and
 * a centred Code 128 barcode of the transaction code. Rows are stacked at a fixed pitch taken from
 * the font height. BankTransferFailedResponsePrintingLayout extends this class, replaces print()
 * and inherits getTextWrapBreakpoint.
 */
package com.daldevex.harmony.devices.printers;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.salespoint.entities.BankTransferResponse;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.util.HarmonyBasicUtils;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.util.List;

import net.sourceforge.barbecue.Barcode;
import net.sourceforge.barbecue.BarcodeFactory;

public class BankTransferResponseDetailsReceiptPrintingLayout extends StandardPaperEngine {
    
    private List<SalesPackBean> salesPackBean;
    
    public BankTransferResponseDetailsReceiptPrintingLayout(ReceiptPrintingJobInfo salesInfo, Graphics2D printCanvas,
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
     * Centres an item: paper width 200 and barcode width 120 give an offset of 40, and a wider
     * item gives a negative one.
     */
    private double getMiddlePoint(double paperWidth, double imgWidth) {
    	return (paperWidth - imgWidth) / 2.0;
    }
    
    /**
     * Divides the character count by the rounded number of lines the text would span. For example,
     * 40 chars measuring 300 px in a width of 200 give ratio 1.5, rounded to 2, so 20 chars per
     * line. Text under half the width rounds to 0, and the resulting Infinity casts to
     * Integer.MAX_VALUE.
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
        // Because scale is applied first, the translate offsets are scaled. The translate plus
        // clip then show only the slice from height × pageIndex down, so page 1 at height 500
        // covers y 500 to 999.
        this.printCanvas.scale(getScalex(), getScaley());
        double height = pf.getImageableHeight();
        double width = pf.getImageableWidth();
        this.printCanvas.translate(pf.getImageableX(), pf.getImageableY() - (height * pageIndex));
        this.printCanvas.setClip(0, (int)(height * pageIndex), (int) width, (int) height);
        
       
        try {
            Font f = new Font(getFontName(), Font.BOLD, getDetailsSize());
            this.printCanvas.setFont(f);
            
            
            
            int h = printCanvas.getFontMetrics(f).getHeight();
            // Each line is drawn at bh + row × h12, where h12 is font height plus 4 px; a 14 px
            // font gives rows at 20, 38, 56 and so on.
            int h12 = h + 4;

            int tw = getLeftMarginDisplacement();
            int bh = 20;
            
            // A null bank response makes the first account line throw, and the catch then skips
            // the rest of the slip.
            BankTransferResponse payresp = this.salesInfo.getBankResponse();
            
            String merchant = UIContext.get().getStoreName();
            
            printCanvas.drawString("Store Name: " + "/StoreHarmony/" + merchant, tw, bh);
            printCanvas.drawString("Bank Account Title: "+ HarmonyBasicUtils.nullHelper(payresp.getCraccountname()), tw , bh+h12);
            printCanvas.drawString("Bank Name: "+ HarmonyBasicUtils.nullHelper(payresp.getBankname()), tw , bh + 2*h12);
            printCanvas.drawString("Bank Account No: "+ HarmonyBasicUtils.nullHelper(payresp.getCraccount()), tw , bh + 3*h12);
            printCanvas.drawString("Waiter/Cashier: "+ HarmonyBasicUtils.nullHelper(this.cashierAccount.getFullname()), tw , bh + 4*h12);
            
            printCanvas.drawString("________________TRANSFER CONFIRMATION RECEIPT______________________________", tw, bh + 5*h12);
            
            // Rows 0 to 4 are the header and row 5 the rule, so detail lines continue from row 6
            // by post-increment.
            int i  = 6;
            printCanvas.drawString("Order No: " + salesInfo.getTransactionCode() , tw, bh + ((i++)*h12));
            printCanvas.drawString("Order Total: " + CommonMathsUtil.formatToOrdinaryViewable(salesInfo.getTotalBalance()), tw, bh + ((i++)*h12));
            printCanvas.drawString("Date/Time: " + CommonDateUtils.formatDateNTime(salesInfo.getTransactionTime()), tw, bh + ((i++)*h12));
            
            
            
            printCanvas.drawString("Transfer From: " + payresp.getOriginatoraccountnumber() + " (" + payresp.getOriginatorname() + ")" , tw, bh + ((i++)*h12));
            printCanvas.drawString("Provider: Cellulant/StoreHarmony", tw , bh + ((i++)*h12));

           

           
            Barcode barcode = BarcodeFactory.createCode128(salesInfo.getTransactionCode());
            barcode.setBarHeight(15);

            // After five detail rows i is 11, so with h12 = 18 the barcode top is 20 + 198 + 10 =
            // 228.
            int newIndexLow = bh + ((i++)*h12) + 10;
            double barcodewidth = barcode.getWidth();
            double varcodecenter = getMiddlePoint(width, (int)barcodewidth);
            
            barcode.draw(printCanvas, (int)varcodecenter, newIndexLow);
           
        } catch (Exception ex) {
            // Exceptions are logged and swallowed, so the print job continues with a partly drawn
            // page.
            Global.log(this,ex);
        }
        
        
    }

}
