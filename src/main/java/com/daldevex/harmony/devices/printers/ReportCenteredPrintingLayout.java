/*
 * Centred-logo report layout that replaces the heading row, the column cells and the column
 * offsets. It lists one sales pack per row with its item name, type, unit price and service start
 * time.
 */
package com.daldevex.harmony.devices.printers;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.UserKeys;

import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.util.List;

public class ReportCenteredPrintingLayout extends CenteredLogoPrintingLayout{
    

    public ReportCenteredPrintingLayout(ReceiptPrintingJobInfo si, 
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
        // Five headings; here \n is a real newline, so the fourth heading is NET and SALE on two
        // lines.
        return "S/N, RECEIPT, NO STAFF,NET\nSALE,TIME";
    }
    @Override
    public String getColumnContent(int i, int rowcount, SalesPackBean sp) {
        switch (i) { 
            case 0: //S/N
             return rowcount+"";
            case 1:
             return sp.getItem().getHumanName();
            case 2:
             return sp.getItem().getTypeName();
            case 3:
             return CommonMathsUtil.formatToOrdinaryViewable(sp.getUnitPrice());
            case 4: //TIME
             // Date parts are separated by colons, the same separator used in the 24-hour time
             // that follows.
             return CommonDateUtils.formatDateNG(sp.getServiceCommenceDate(),"dd:MM:yy HH:mm");
             default:
            return "";
        } 
    } 
    
    @Override
    public String getPointDisplacements() {
        // Five comma-separated offsets in increasing order, one per heading entry.
        return "5,35,80,150,200";
    }
}
