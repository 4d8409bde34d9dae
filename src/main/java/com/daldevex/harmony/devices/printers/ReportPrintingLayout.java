/*
 * Centred-logo report layout that changes only the heading row; cell content and column offsets
 * come from CenteredLogoPrintingLayout.
 */
package com.daldevex.harmony.devices.printers;

import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.UserKeys;

import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.util.List;

public class ReportPrintingLayout extends CenteredLogoPrintingLayout{
    

    public ReportPrintingLayout(ReceiptPrintingJobInfo si, 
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
            String fname) {
        super(si,printcanvas,pi,PF,vcpi,nsize,dsize,appdetails,lstring,cartitemlist,
                sh,tItem,tcount,trialV,payment,cash,shopName,shopAddress,fname);
    }    
    
    @Override
    public String getHeadingSet() {
        // The \n is a real newline, so ITEM and DESCRIPTION form one heading on two lines. The
        // string ends with a comma after AMOUNT SOLD, so any split that keeps trailing empty
        // entries sees a fifth, empty heading.
        return "S/N,ITEM\nDESCRIPTION,QTY,AMOUNT SOLD,";
    } 
}
