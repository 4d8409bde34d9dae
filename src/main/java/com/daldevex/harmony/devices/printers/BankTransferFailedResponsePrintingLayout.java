/*
 * Prints a failed bank transfer slip in the same row layout as its superclass's confirmation slip.
 * Its print() replaces the inherited one entirely and reads the account details from the job's
 * transfer info rather than the bank response. After the header and a rule marked as a failure
 * receipt, it prints the order number, total and time, the gateway's failure comment, a reversal
 * notice and a provider line. It then adds a centred Code 128 barcode of the transaction code, and
 * any drawing exception is logged, not rethrown.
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
import java.util.List;

import net.sourceforge.barbecue.Barcode;
import net.sourceforge.barbecue.BarcodeFactory;

public class BankTransferFailedResponsePrintingLayout extends BankTransferResponseDetailsReceiptPrintingLayout {
    
    /**
     * Being private, this field is separate from the superclass field of the same name; both
     * receive the same cart list.
     */
    private List<SalesPackBean> salesPackBean;
    
    public BankTransferFailedResponsePrintingLayout(ReceiptPrintingJobInfo salesInfo, Graphics2D printCanvas,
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
     * Declared again because the superclass copy is private; it centres an item, so width 200 and
     * item 120 give 40.
     */
    private double getMiddlePoint(double paperWidth, double imgWidth) {
    	return (paperWidth - imgWidth) / 2.0;
    }
    
   
    


    @Override
    public void print() throws PrinterException {
        // Scaling precedes translation, so the imageable offsets are scaled too. The translate and
        // clip then expose only the band starting at height × pageIndex, so each page shows its
        // own slice.
        this.printCanvas.scale(getScalex(), getScaley());
        double height = pf.getImageableHeight();
        double width = pf.getImageableWidth();
        this.printCanvas.translate(pf.getImageableX(), pf.getImageableY() - (height * pageIndex));
        this.printCanvas.setClip(0, (int)(height * pageIndex), (int) width, (int) height);
        
       
        try {
            Font f = new Font(getFontName(), Font.BOLD, getDetailsSize());
            this.printCanvas.setFont(f);
            
            int h = printCanvas.getFontMetrics(f).getHeight();
            // Each line sits at bh + row × h12, with h12 being the font height plus 4 px.
            int h12 = h + 4;

            int tw = getLeftMarginDisplacement();
            int bh = 20;
            
            BankTransferInfo payresp = this.salesInfo.getTransferInfo();
            
            String merchant = UIContext.get().getStoreName();
            
            printCanvas.drawString("Store Name: " + "/StoreHarmony/" + merchant, tw, bh);
            // A null transfer info makes this first field access throw, and the catch then skips
            // the whole slip.
            printCanvas.drawString("Bank Account Title: "+ HarmonyBasicUtils.nullHelper(payresp.getAccountTitle()), tw , bh+h12);
            printCanvas.drawString("Bank Name: "+ HarmonyBasicUtils.nullHelper(payresp.getAccountBank()), tw , bh + 2*h12);
            printCanvas.drawString("Bank Account No: "+ HarmonyBasicUtils.nullHelper(payresp.getAccountNo()), tw , bh + 3*h12);
            printCanvas.drawString("Waiter/Cashier: "+ HarmonyBasicUtils.nullHelper(this.cashierAccount.getFullname()), tw , bh + 4*h12);
            
            printCanvas.drawString("________________TRANSFER FAILED RECEIPT______________________________", tw, bh + 5*h12);
            
            // Rows 6 to 11 hold the six detail lines, so the post-increments leave i at 12 for the
            // barcode.
            int i  = 6;
            printCanvas.drawString("Order No: " + salesInfo.getTransactionCode() , tw, bh + ((i++)*h12));
            printCanvas.drawString("Order Total: " + CommonMathsUtil.formatToOrdinaryViewable(salesInfo.getTotalBalance()), tw, bh + ((i++)*h12));
            printCanvas.drawString("Date/Time: " + CommonDateUtils.formatDateNTime(salesInfo.getTransactionTime()), tw, bh + ((i++)*h12));
            
           
            printCanvas.drawString("Transfer Failure Response: " + payresp.getGatewayComments(), tw, bh + ((i++)*h12));
            printCanvas.drawString("Information:  If you are debited and no reversal within 24 hours contact your bank.", tw , bh + ((i++)*h12));
            printCanvas.drawString("Service provided by Cellulant/Storeharmony", tw , bh + ((i++)*h12));

           

           
            Barcode barcode = BarcodeFactory.createCode128(salesInfo.getTransactionCode());
            barcode.setBarHeight(15);

            // The barcode sits one row below the last line plus 10 px; with h12 = 18 that is 20 +
            // 216 + 10 = 246.
            int newIndexLow = bh + ((i++)*h12) + 10;
            double barcodewidth = barcode.getWidth();
            double varcodecenter = getMiddlePoint(width, (int)barcodewidth);
            
            barcode.draw(printCanvas, (int)varcodecenter, newIndexLow);
           
        } catch (Exception ex) {
            // Any failure, including a null cashier account, ends drawing at that point and is
            // only logged.
            Global.log(this,ex);
        }
        
        
    }

}
