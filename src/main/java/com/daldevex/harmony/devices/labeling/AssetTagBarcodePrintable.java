/*
 * Prints small asset-tag labels. print() draws one label page: a centered two-line header, a small
 * logo, a Codabar barcode of codeNumber, and two centered footer lines, the first being
 * categoryTag. printSimpleCodes reads the label size and margins from the string fields and looks
 * up the print service named by printerName. For each item it copies the item's type name and
 * barcode into categoryTag and codeNumber, appends this object as a page and submits the job.
 * print() reads those fields when a page renders, so they act as shared state between the two
 * methods. printTestCodes builds one sample item to run this path.
 */
package com.daldevex.harmony.devices.labeling;

import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;
import javax.print.attribute.standard.MultipleDocumentHandling;
import javax.print.attribute.standard.SheetCollate;

import net.sourceforge.barbecue.Barcode;
import net.sourceforge.barbecue.BarcodeFactory;

public class AssetTagBarcodePrintable implements Printable {
      /**
       * Label width and height are kept in inches as strings and parsed in printSimpleCodes, which
       * multiplies them by 72 to get points, so the default 2.5 by 1.5 gives a 180 by 108 point
       * page.
       */
      private String labelWidth;
    private String labelHeight;
     
    /**
     * These go straight into Paper.setImageableArea, so unlike the label size they are read as
     * points, not inches.
     */
    private String marginLeft;
    private String marginTop;
    
    /**
     * Applied first in print(), so every coordinate and font size is shrunk; the default 0.4 turns
     * a 10-unit move into 4 points.
     */
    private double scaleX;
    private double scaleY;
    
    /**
     * Applied after the scale, so these offsets are in scaled units: 10 here moves drawing by 4
     * points at the default scale.
     */
    private double translateX;
    private double translateY;
    
    
    /**
     * Matched case-insensitively against print service names; with no match nothing prints and
     * printSimpleCodes returns false.
     */
    private String printerName;
    
    /**
     * Text encoded as the barcode, with spaces removed first; the generated key is only a starting
     * value, replaced per item in printSimpleCodes and by printTestCodes.
     */
    private String codeNumber = CommonRandomNoUtils.generateKey(11);
    private Integer topDetailsMargin; //Displacement from the top for printing out the description

    
    private int barHeight;
    private String shopName = "EXAMPLECO";
    
    private String categoryTag;
    
    /**
     * Font family for all four fonts that print() creates.
     */
    private String detailsFont = "Tahoma";
    
    
       //Variables for determine the printing mode
    private boolean productInfoOnly;
    
    //Dimensions of the preview image
    private int imageWidth;
    private int imageHeight;
    
    //Boolean that checks if only the barcode should be printed
    private boolean barcodeOnly; 
    
    private boolean qtyEqualsCopies;
    
    private File outputFolder;
    
    private boolean printToImageOnly;
    
    private int descriptionWrapDisplace;
    
    /**
     * Sets the defaults: 40% drawing scale, no offset, and a 2.5 by 1.5 inch label with zero
     * margins.
     */
    public AssetTagBarcodePrintable() {
        scaleX = 0.4000f;
        scaleY = 0.4000f;
        
        translateX=0.0f;
        translateY=0.0f;

        topDetailsMargin = 20;
        barHeight=120;
        labelWidth = "2.5";
        labelHeight = "1.5";
        
        marginLeft = "0.0";
        marginTop = "0.0";        
        descriptionWrapDisplace=0;
    }

    public String getCategoryTag() {
        return categoryTag;
    }

    public void setCategoryTag(String categoryTag) {
        this.categoryTag = categoryTag;
    }

    
    //For determining the center at which to start printing the item info/description
    private double getMiddlePoint(double paperWidth, double imgWidth) {
        // Left x that centers an item in the given width: a 180-wide area and a 60-wide string
        // give 60; an item wider than the area gives a negative x.
        return (paperWidth - imgWidth) / 2;
    }

    public double getScaleX() {
        return scaleX;
    }

    public void setScaleX(double scaleX) {
        this.scaleX = scaleX;
    }

    public double getScaleY() {
        return scaleY;
    }

    public void setScaleY(double scaleY) {
        this.scaleY = scaleY;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public boolean isBarcodeOnly() {
        return barcodeOnly;
    }

    public void setBarcodeOnly(boolean barcodeOnly) {
        this.barcodeOnly = barcodeOnly;
    }

    public BufferedImage resize(BufferedImage img, int newW, int newH) {
        // Drawing the scaled instance into a new ARGB buffer yields a BufferedImage of exactly
        // newW by newH; the aspect ratio is not kept.
        Image scaled = img.getScaledInstance(newW, newH, Image.SCALE_SMOOTH);
        BufferedImage dimg = new BufferedImage(newW, newH, BufferedImage.TYPE_INT_ARGB);

        Graphics2D g2d = dimg.createGraphics();
        g2d.drawImage(scaled, 0, 0, null);
        g2d.dispose();

        return dimg;
    }

    
    @Override
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {

        // Only page index 0 is drawn; any higher index reports NO_SUCH_PAGE.
        if (pageIndex > 0) {
            return (Printable.NO_SUCH_PAGE);
        }

        Graphics2D g = (Graphics2D) graphics;
        // Scale comes before translate, so the translation is measured in scaled units.
        g.scale(scaleX, scaleY);
        g.translate(translateX, translateY);
        int tw = 0;
        int bh = 0;
        boolean usingEAN=true;

        // These sizes are in page points, but positions are used in the scaled space: with a
        // 180-point width, a 40-unit header starts at x 70, which lands at 28 points on paper at
        // scale 0.4.
        double height = pageFormat.getImageableHeight();
        double width = pageFormat.getImageableWidth();
        System.out.println(height);
        System.out.println(width);
        try {
            Font f1 = new Font(detailsFont, Font.PLAIN, 7);
            Font f2 = new Font(detailsFont, Font.BOLD, 10);

            // bh is the running baseline y; the first header sits at bh+2.
            bh = 5;
            tw = 3;

           
            //Top header
            String title1 = "Property Of";

            double len = g.getFontMetrics(f1).stringWidth(title1);
            double title1mid = getMiddlePoint(width, len);
            g.setFont(f1);
            g.drawString(title1, (int) title1mid+3, bh+2);
            
            //Top header
            String title2 = "EXAMPLECO";

            double len2 = g.getFontMetrics(f2).stringWidth(title2);

            double title2mid = getMiddlePoint(width, len2);
            // Moves the baseline down by the small font's line height plus 2, so the bold line
            // sits under the first.
            double line1HeaderHt = g.getFontMetrics(f1).getHeight() + 2;
            bh = bh + (int)line1HeaderHt;

            g.setFont(f2);
            g.drawString(title2, (int)title2mid+3, bh);
            
            double line1Displace =  g.getFontMetrics(f1).getHeight();
            double line2Displace =  g.getFontMetrics(f2).getHeight();
            // Both header line heights plus 6 form the vertical base that the barcode and footer
            // positions are built from.
            double headersHeightDisplacement = line1Displace + line2Displace + 6;            
                 
            //-- Draw the logo --//
            BufferedImage bimgx = ImageResources.get().findInBufImagesFolder(new File("providuslogo3.png"));
            // A missing logo file is left off; the rest of the label is still drawn.
            if (bimgx != null) {
                // The logo is forced to 20 by 20 and drawn at x 28 (its width plus 8), y 0, with
                // white filling any transparent pixels.
                BufferedImage bimg = resize(bimgx, 20,20);
                double imgWidth = bimg.getWidth();
                double imgHeight = bimg.getHeight();
                g.drawImage(bimg, (int)imgWidth+8, 0, Color.white, null);
            }
            
            //--Draw barcodeLine--//
            Barcode barcode = null;
            System.out.println("Matches createCode128: " + codeNumber + ", " + usingEAN);
            // An error from the factory, such as for characters Codabar cannot encode, is caught
            // below and becomes a PrinterException.
            barcode = BarcodeFactory.createCodabar(CommonDataUtils.removeSpaces(codeNumber));
            barcode.setBarHeight(28);
            barcode.setDrawingText(false);
            barcode.setOpaque(false);
            // No text is drawn under the bars and the background is transparent; the 300
            // resolution feeds the size the library gives the barcode.
            barcode.setResolution(300);
            
            
            // Halves the scale (0.2 overall at the default) so the barcode is drawn at half size;
            // the centering below doubles the width to match.
            g.scale(0.5, 0.5);

            
            
            // With a 180 width the doubled area is 360, so a barcode 200 units wide starts at x 80
            // in this space.
            double titlebar2mid = getMiddlePoint(width * 2,
                    barcode.getWidth());

            // In half-scale units the y is 1.5 times the header displacement, which is 0.75 times
            // it in header space: a displacement of 30 gives y 45 here.
            barcode.draw(g, (int)titlebar2mid-2,(int)headersHeightDisplacement +(int)headersHeightDisplacement/2);
            
            //Printing the Bottom information
            double footerHeightDisplace = headersHeightDisplacement + barcode.getHeight()/2 - 8;
            // footerHeightDisplace, just above, adds half the barcode height because the bars were
            // drawn at half scale, then subtracts 8.
            Font f3 = new Font(detailsFont, Font.PLAIN, 7);
            // Undoes the 0.5 so the footer text is drawn at the same scale as the header.
            g.scale(2, 2);
            double line3Displace =  g.getFontMetrics(f3).getHeight();
            
            String footer1Text  = categoryTag;
            // A null categoryTag throws a NullPointerException here, which the catch below turns
            // into a PrinterException.
            double len3 = g.getFontMetrics(f3).stringWidth(footer1Text);
            double footer3mid = getMiddlePoint(width, len3);
            g.setFont(f3);
            // The first footer baseline sits one small-font line below the footer displacement;
            // the second footer is one more line lower.
            int line3y = (int)line3Displace+(int) footerHeightDisplace;
            g.drawString(footer1Text,(int) footer3mid,line3y);
            
              Font f4 = new Font(detailsFont, Font.BOLD, 7); 
              
            String footer2Text = "ASSET TAG: DO NOT REMOVE";
            double len4 = g.getFontMetrics(f4).stringWidth(footer2Text);
            double footer4mid = getMiddlePoint(width, len4);
            g.setFont(f4);
            g.drawString(footer2Text,(int) footer4mid,line3y+(int) line3Displace);
            
        } catch (Exception ex) {
            // Any drawing failure is logged and rethrown, so the job fails instead of printing a
            // partly drawn label.
            ex.printStackTrace();
            // The message is the exception's string form, and initCause keeps the original for
            // callers.
            PrinterException pe = new PrinterException(String.valueOf(ex));
            pe.initCause(ex);
            throw pe;
        }
        return (Printable.PAGE_EXISTS);
    }

    public String getPrinterName() {
        return printerName;
    }

    public void setPrinterName(String printerName) {
        this.printerName = printerName;
    }

    public boolean isQtyEqualsCopies() {
        return qtyEqualsCopies;
    }

    public void setQtyEqualsCopies(boolean qtyEqualsCopies) {
        this.qtyEqualsCopies = qtyEqualsCopies;
    }

    public boolean isProductInfoOnly() {
        return productInfoOnly;
    }

    public void setProductInfoOnly(boolean productInfoOnly) {
        this.productInfoOnly = productInfoOnly;
    }

    public File getOutputFolder() {
        return outputFolder;
    }

    public void setOutputFolder(File outputFolder) {
        this.outputFolder = outputFolder;
    }

    public boolean isPrintToImageOnly() {
        return printToImageOnly;
    }

    public void setPrintToImageOnly(boolean printToImageOnly) {
        this.printToImageOnly = printToImageOnly;
    }
    
        
    public final boolean printTestCodes() {
        // A fixed prefix plus a short generated key becomes the sample item's barcode.
        codeNumber = "001/" + CommonRandomNoUtils.generateKey(4);
        List<ShopItemView> itemsList = new ArrayList<ShopItemView>();
        // The anonymous subclass overrides loadItemObject to return a ShopItem with a parent
        // barcode set, so the sample item does not need stored data.
        ShopItemView view = new ShopItemView(0l, "A001",230000l, 900l, 2.0, 1.0, "",  "", "", "", "",  "", codeNumber, "",new Date(),new Date(),new Date(),1.0,false,0l,"0000",false)
        {
            @Override
            public ShopItem loadItemObject() {
                ShopItem ss = new ShopItem();
                ss.setParentBarCode("ALN/HNIL/FF/");
                return ss;
            }
        };
        itemsList.add(view);
        return printSimpleCodes(itemsList, 0);
    }

public final boolean printSimpleCodes(List<ShopItemView> itemsList, int noOfCopies) {

                            // Fallbacks if parsing fails; parsing runs in order, so a bad height
                            // keeps the already parsed width with the 2.0 fallback height.
                            float labelWidthFloat=1.5f;
            float labelHeightFloat=2.0f;
            float labelMarginTop = 0;
            float labelMarginLeft=0;
            
            try
            {
                labelWidthFloat = Float.parseFloat(labelWidth);
                labelHeightFloat = Float.parseFloat(labelHeight);
                labelMarginLeft = Float.parseFloat( marginLeft);
                labelMarginTop = Float.parseFloat( marginTop);
            }
            catch(NumberFormatException e)
            {
            }
          
            // Copies come out collated, and the job name carries the item count.
            PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
            aset.add(SheetCollate.COLLATED);
            
            
            JobName name = new JobName("Barcode Printing : "+itemsList.size()+" Labels", Locale.ENGLISH);
            aset.add(name);
            
            aset.add(MultipleDocumentHandling.SEPARATE_DOCUMENTS_COLLATED_COPIES);
            
            
            PrinterJob pj = PrinterJob.getPrinterJob();
            PrintService[] services = PrinterJob.lookupPrintServices();
            PrintService service = null;
            for(int i=0;i<services.length;i++)
            {
                PrintService printService = services[i];
                // If several services match, the last one wins; a null printerName matches none.
                if(printService.getName().equalsIgnoreCase(printerName))
                    service = printService;
            }
            
            boolean allSuccess = true;
            
            if(service!=null){
                try
                {
                    //---Book to hold the printed element.
                    Book book = new Book();
                    
                  for(ShopItemView item:itemsList)
                  {
                      this.categoryTag = item.getTypeName() ;
                      // print() reads these fields when the page renders, so they are set before
                      // the job is submitted below.
                      this.codeNumber = item.getBarcode();

                      System.out.println("item.getBarcode(): "+item.getBarcode());
                      System.out.println("categoryTag: "+categoryTag);
                      
                      System.out.println("codeNumber: "+codeNumber);
                        PageFormat format = new PageFormat();
                        Paper paper = new Paper();
                        // 72 points per inch: 2.5 inches gives 180 points.
                        paper.setSize(72*labelWidthFloat,72*labelHeightFloat);
                        
                        // The imageable area starts at the margins but keeps the full label width
                        // and height.
                        paper.setImageableArea(labelMarginLeft,labelMarginTop,72*labelWidthFloat,72*labelHeightFloat);
                        format.setPaper(paper);
                        format.setOrientation(PageFormat.PORTRAIT);

                        //===ADDING PAGES TO THE BOOK===//
                        book.append(this, format);

                        pj.setPrintService(service);
                        pj.setPageable(book);
                        // The copy count comes from the item's volume, not from the noOfCopies
                        // argument.
                        pj.setCopies(item.getVolumeAsInt());
                        // Any exception ends the loop and the method returns false; items already
                        // submitted stay printed.
                        pj.print(aset);
                  }
                    
             }
                catch (Exception pe){
                    System.out.println(pe.getMessage());
                    allSuccess = false;
                }
            }else{
                // No matching service means nothing is printed and the result is false.
                allSuccess = false;
            }
            return allSuccess;
        }

    public int getDescriptionWrapDisplace() {
        return descriptionWrapDisplace;
    }

    public void setDescriptionWrapDisplace(int descriptionWrapDisplace) {
        this.descriptionWrapDisplace = descriptionWrapDisplace;
    }

    public String getLabelHeight() {
        return labelHeight;
    }

    public String getLabelWidth() {
        return labelWidth;
    }
 
    public int getBarHeight() {
        return barHeight;
    }

    public Integer getTopDetailsMargin() {
        return topDetailsMargin;
    }

    public void setTopDetailsMargin(Integer topDetailsMargin) {
        this.topDetailsMargin = topDetailsMargin;
    }

    /**
     * Sends the sample label from printTestCodes to a printer named in the code and ignores the
     * result.
     */
    public static void main(String[] args) {
        String name = "Gprinter GP-1225T";
        AssetTagBarcodePrintable labelPrint = new AssetTagBarcodePrintable();
        labelPrint.setPrinterName(name);
        labelPrint.printTestCodes();
    }
 
}
