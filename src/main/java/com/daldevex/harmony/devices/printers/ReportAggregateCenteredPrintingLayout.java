/*
 * Centred-logo layout for aggregate sales reports that replaces the heading row and the text of
 * each column cell, taking everything else from CenteredLogoPrintingLayout.
 */
package com.daldevex.harmony.devices.printers;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.UserKeys;

import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.util.List;

public class ReportAggregateCenteredPrintingLayout extends CenteredLogoPrintingLayout{
    

    public ReportAggregateCenteredPrintingLayout(ReceiptPrintingJobInfo si, 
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
        // Five comma-separated headings. The Java escape yields a backslash and an n as two
        // separate characters inside the second heading, and the fifth heading is two double-quote
        // characters.
        return "S/N, ITEM\\nDESCRIPTION, QTY,AMOUNT SOLD,\"\"";
    }
    @Override
    public String getColumnContent(int columnIndex, int rowcount, SalesPackBean salesPackBean) {
        // Maps a column to cell text for one row: 0 is the row count, 2 the quantity text and 3
        // the unit balance formatted for display, while 1, 4 and any other index give an empty
        // string. For row 3, the first cell is "3".
        switch (columnIndex) { 
            case 0: //S/N
             return String.valueOf(rowcount);
            case 1: //ITEM DESC
             return "";
            case 2: //QTY
             return salesPackBean.getQuantityAsDisplay();
            case 3: //AMOUNT SOLD
             return CommonMathsUtil.formatToOrdinaryViewable(salesPackBean.getUnitBalance());             
            case 4:
             return "";
             default:
            return "";
        } 
    }
}
