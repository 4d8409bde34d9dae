/*
 * For each cart entry whose item has a composition, prints a block with the bundle description and
 * the entry's total. It then lists every component's description and its quantity scaled by the
 * cart quantity, and closes the block with a rule. One row counter i places every line at bh + row
 * × h12 across the whole cart, so the blocks stack down the page. Entries without a composition
 * print nothing, no barcode is drawn, and drawing exceptions are logged.
 */
package com.daldevex.harmony.devices.printers;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.util.HarmonyBasicUtils;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.util.List;

public class CompositionServiceItemPrintingLayout extends StandardPaperEngine {
    
    private List<SalesPackBean> salesPackBean;
    
    public CompositionServiceItemPrintingLayout(ReceiptPrintingJobInfo salesInfo, Graphics2D printCanvas,
        int pageIndex, PageFormat pf, String footerMessage, int shopNameSize,int detailsSize, String additionalPhoneDetails, 
        String logoLink, List<SalesPackBean> cartItemList,boolean showVat,boolean truncateDesc,int truncateSize,
        boolean trialVersion,List<PaymentTrack> payments,UserKeys user,String shopNameVal, String shopAddress, 
        String fontname){
        super(salesInfo, printCanvas, pageIndex, pf,footerMessage,shopNameSize, detailsSize, 
                additionalPhoneDetails,logoLink, cartItemList,showVat,truncateDesc,truncateSize,trialVersion,
                payments,user,shopNameVal, shopAddress, fontname);
        this.salesPackBean = cartItemList;
    }

    
    private double getMiddlePoint(double paperWidth, double imgWidth) {
    	return (paperWidth - imgWidth) / 2.0;
    }
    
    protected int getTextWrapBreakpoint(Font f, String header, double width) {
        double fontw = this.printCanvas.getFontMetrics(f).stringWidth(header);
        
        int totalChars = header.length();
        double ratio = fontw/width;
        double wRatio = Math.round(ratio);
        return (int)((double)totalChars/wRatio);
    }


    @Override
    public void print() throws PrinterException {
        this.printCanvas.scale(getScalex(), getScaley());
        double height = pf.getImageableHeight();
        double width = pf.getImageableWidth();
        // Scale precedes translate, so the offsets are scaled. The clip exposes only the band
        // starting at height × pageIndex, so each page prints its own slice of the stacked blocks.
        this.printCanvas.translate(pf.getImageableX(), pf.getImageableY() - (height * pageIndex));
        this.printCanvas.setClip(0, (int)(height * pageIndex), (int) width, (int) height);
        
       
        try {
            Font f = new Font(getFontName(), Font.BOLD, getDetailsSize());
            this.printCanvas.setFont(f);
            
            int h = printCanvas.getFontMetrics(f).getHeight();
            // The row pitch is the font height plus 4 px.
            int h12 = h + 4;

            int tw = getLeftMarginDisplacement();
            int bh = 20;
            
            
           
            
            // i starts at 2 because each block draws its title and price at rows i − 2 and i − 1,
            // before the component rows that begin at i.
            int i = 2;
            
            // print the components of each bundled item in the cart
            
            for(SalesPackBean salesPackBean1: this.cartItemList){
                ShopItemView view = salesPackBean1.getItem();
                
                // An item without a composition draws nothing and leaves i unchanged, so the next
                // bundle reuses the same rows.
                if(view.hasComposition()){
                    printCanvas.drawString("Product Bundle: "+ HarmonyBasicUtils.nullHelper(salesPackBean1.getItem().getItemDescription()), tw , bh + ((i-2)*h12));
                    printCanvas.drawString("Price: "+CommonMathsUtil.formatToOrdinaryViewable(salesPackBean1.getTotalBalance()), tw , bh + ((i-1)*h12));
                    // With an empty composition only the title, price and rule are drawn.
                    List<ShopItemView> composes = view.loadComposition();
                    for(ShopItemView compose: composes){
                        printCanvas.drawString("Item : " + compose.getItemDescription(), tw, bh + ((i++)*h12));
                        // The quantity is the component's per-bundle volume times the entry's
                        // quantity, so 2 per bundle × 3 bundles prints 6.
                        printCanvas.drawString("Qty: "+CommonMathsUtil.multiply(compose.getProcessingVolume(),salesPackBean1.getQuantity()), tw , bh + ((i++)*h12));
                    }
                    printCanvas.drawString("_______________________________________________________________________", tw, bh + ((i++)*h12));
                    // Skipping two rows reserves the next bundle's title and price rows. Tracing
                    // one bundle with two components: its header uses rows 0 to 1, components use
                    // rows 2 to 5 and the rule row 6. That leaves i at 9, so the next bundle
                    // starts at rows 7 and 8.
                    i += 2;
                }
    }

           
        } catch (Exception ex) {
            // A failure on any entry, such as a null item, stops the remaining blocks and is only
            // logged.
            Global.log(this,ex);
        }
        
        
    }

}
