/*
 * Draws asset-tag labels with two title lines, a logo, a barcode of codeNumber and two footer
 * lines, either on a label printer through the Java print API or into PNG files. printSimpleCodes
 * is the entry point. For each code it rewrites the item fields, then either calls
 * prepareForEmbededPrinting to render an image, or wraps this object in a one-page Book so the
 * printer job calls print. Both renderers read codeNumber and detailsFont from instance fields, so
 * those fields must be set before each render, and one instance should not serve two runs at once.
 */
package test;

import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.resources.images.ImageResources;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;
import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;
import javax.print.attribute.standard.MultipleDocumentHandling;
import javax.print.attribute.standard.SheetCollate;

import net.sourceforge.barbecue.Barcode;
import net.sourceforge.barbecue.BarcodeFactory;

/**
 * Printable whose print method lays out one label page; prepareForEmbededPrinting draws a similar
 * layout off-screen at a fixed size and with a different barcode type.
 */
public class AssetBarcodePrintable implements Printable {

    private int shopNameSize;
    private int priceSize;
    private int detailsSize;
    private int tagCodeSize;
    private int barcodeSize;
    //in inches and numbers as string
    private String labelWidth;
    private String labelHeight;
    private String marginLeft;
    private String marginTop;
    /**
     * Scale factors applied to the printer Graphics before any drawing in print, so every
     * coordinate drawn there is multiplied by them; the constructor default is 0.4.
     */
    private double scaleX;
    private double scaleY;
    /**
     * Offsets applied after scaling in print, so they are in scaled units.
     */
    private double translateX;
    private double translateY;
    /**
     * Matched case-insensitively against installed print service names in printSimpleCodes; null
     * or no match makes printing return false.
     */
    private String printerName;
    /**
     * Text encoded in the barcode, appended to the first footer line, and used in lower case as
     * the PNG file name.
     */
    private String codeNumber;
    private String storeid;
    private Integer topDetailsMargin;
    private Date dateAddedToStock;
    private int barHeight;
    private String itemDescription;
    private Long itemPrice;
    private String itemStyleTag;
    private String shopName;
    private String comments = "";
    private boolean showPrices;
    private boolean showDetails;
    private boolean showTagCodes;
    private boolean showShopName;
    private boolean includeDateStamp;
    private Money currency;
    private int noOfCopies;
    private boolean useLayeredStyle;
    private boolean qrCodeType;
    /**
     * Font family for all label text in both renderers.
     */
    private String barcodeFont;
    private String detailsFont;
    private boolean productInfoOnly;
    private int imageWidth;
    private int imageHeight;
    private boolean barcodeOnly;

    /**
     * Fills the settings with sample values so a label can be rendered without configuration;
     * printSimpleCodes overwrites the item fields for each code.
     */
    public AssetBarcodePrintable() {
        // Starting code from CommonRandomNoUtils.generateKey(11), replaced by each code before
        // rendering.
        codeNumber = CommonRandomNoUtils.generateKey(11);
        qrCodeType = false;
        itemDescription = "This is where the Description of your item will be placed. Keep it brief";
        useLayeredStyle = false;
        shopName = "Sample Stores Limited";
        itemPrice = 2300000L;
        itemStyleTag = "S344";
        currency = Money.NIGERIA;
        showShopName = true;
        showDetails = true;
        showTagCodes = true;
        showPrices = true;
        noOfCopies = 1;
        barcodeFont = "Tahoma";
        detailsFont = "Tahoma";
        scaleX = 0.4000000059604645;
        scaleY = 0.4000000059604645;
        translateX = 0.0;
        translateY = 0.0;
        storeid = "ABCDE";
        topDetailsMargin = 20;
        shopNameSize = 15;
        priceSize = 17;
        detailsSize = 15;
        tagCodeSize = 15;
        barcodeSize = 21;
        barHeight = 120;
        labelWidth = "2.5";
        labelHeight = "1.5";
        marginLeft = "0.0";
        marginTop = "0.0";
        descriptionWrapDisplace = 0;
        dateAddedToStock = new Date();
    }

    /**
     * Left offset that centres an item: a 180-wide area and a 60-wide string give (180 - 60) / 2 =
     * 60, and an item wider than the area gives a negative offset.
     */
    private double getMiddlePoint(double paperWidth, double imgWidth) {
        double shift;
        //Displacement from the left edge that centres an item of imgWidth
        //on a paper of paperWidth: the difference between the two midpoints.
        shift = (paperWidth - imgWidth) / 2;
        return shift;
    }

    public boolean isQrCodeType() {
        return qrCodeType;
    }

    /**
     * @return the scaleX
     */
    public double getScaleX() {
        return scaleX;
    }

    /**
     * @param scaleX the scaleX to set
     */
    public void setScaleX(double scaleX) {
        this.scaleX = scaleX;
    }

    /**
     * @return the scaleY
     */
    public double getScaleY() {
        return scaleY;
    }

    /**
     * @param scaleY the scaleY to set
     */
    public void setScaleY(double scaleY) {
        this.scaleY = scaleY;
    }

    /**
     * @return the imageWidth
     */
    public int getImageWidth() {
        return imageWidth;
    }

    /**
     * @param imageWidth the imageWidth to set
     */
    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    /**
     * @return the imageHeight
     */
    public int getImageHeight() {
        return imageHeight;
    }

    /**
     * @param imageHeight the imageHeight to set
     */
    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    /**
     * @return the barcodeOnly
     */
    public boolean isBarcodeOnly() {
        return barcodeOnly;
    }

    /**
     * @param barcodeOnly the barcodeOnly to set
     */
    public void setBarcodeOnly(boolean barcodeOnly) {
        this.barcodeOnly = barcodeOnly;
    }

    /**
     * Stretches img to exactly newW by newH without keeping its aspect ratio, then copies the
     * smooth-scaled Image into a new ARGB BufferedImage so callers get pixels they can measure and
     * draw directly.
     */
    public BufferedImage resize(BufferedImage img, int newW, int newH) {
        Image scaled = img.getScaledInstance(newW, newH, Image.SCALE_SMOOTH);
        BufferedImage dimg = new BufferedImage(newW, newH, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = dimg.createGraphics();
        g2d.drawImage(scaled, 0, 0, null);
        // Releases the Graphics context of the new image once the copy is drawn.
        g2d.dispose();
        return dimg;
    }

    private String itemCodeSuffix="2012411101";
    /**
     * When true, each print job is sent with one copy instead of noOfCopies.
     */
    private boolean qtyEqualsCopies;
    /**
     * Directory for PNG output; null means the relative images directory.
     */
    private File outputFolder;
    /**
     * Makes printSimpleCodes write PNG files instead of printing.
     */
    private boolean printToImageOnly;
    private int descriptionWrapDisplace;

    /**
     * Renders the single label page. Any exception while drawing is printed and swallowed, so the
     * page is still reported as existing even if only part of it was drawn.
     */
    @Override
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
        // Each Book built by printSimpleCodes holds one page, so any later index ends the job.
        if (pageIndex > 0) {
            return NO_SUCH_PAGE;
        }
        Graphics2D g = (Graphics2D) graphics;
        // Apply graphic resolution transform to 2D-Graphic object.
        g.scale(scaleX, scaleY);
        // Translation comes after scaling, so its offsets are scaled too: at scale 0.4 a
        // translateX of 10 moves the drawing 4 page units.
        g.translate(translateX, translateY);

        int tw = 0;
        int bh = 0;

        boolean usingEAN = !useLayeredStyle;
        double height = pageFormat.getImageableHeight();
        double width = pageFormat.getImageableWidth();

        System.out.println(height);
        System.out.println(width);

        try {
            double imgWidth, imgHeight;
            Font line1Header = new Font(detailsFont, Font.PLAIN, 7);
            Font line2Header = new Font(detailsFont, Font.BOLD, 10);
            bh = 5;
            tw = 3;
            // 1st line  
            String title1 = "Property Of";
            // Each line is measured in the font it will be drawn in, centred with getMiddlePoint
            // and shifted 3 units right; the first baseline sits at y = 5 + 2 = 7.
            double len = g.getFontMetrics(line1Header).stringWidth(title1);
            double title1mid = getMiddlePoint(width, len);
            g.setFont(line1Header);
            g.drawString(title1, (int) title1mid + (1 + 2), bh + 2);
            //2nd line
            String title2 = "HARBOURBANK";
            double len2 = g.getFontMetrics(line2Header).stringWidth(title2);
            double title2mid = getMiddlePoint(width, len2);
            // bh carries the running baseline; the second title goes one small-font line height
            // plus 2 below the first starting value.
            double line1HeaderHt = g.getFontMetrics(line1Header).getHeight()
                    + 2;
            bh = bh + (int) line1HeaderHt;
            g.setFont(line2Header);
            g.drawString(title2, (int) title2mid + (1 + 2),
                            bh);

            double line1Displace = g.getFontMetrics(line1Header).getHeight();
            double line2Displace = g.getFontMetrics(line2Header).getHeight();
            // Height of both title lines plus 6; it sets the barcode position and, through
            // footerHeightDisplace, the footer lines.
            double headersHeightDisplacement = line1Displace
                    + line2Displace + 6;

            BufferedImage bimgx = ImageResources.get().findInBufImagesFolder(new File("providuslogo3.png"));
            // The logo is forced to 20 by 20 whatever its source size, so imgWidth and imgHeight
            // are both 20 below.
            BufferedImage bimg = resize(bimgx, 20, 20);
            imgWidth = bimg.getWidth();
            imgHeight = bimg.getHeight();
           
            // With a 20-wide logo this draws at x = 20 + 8 = 28 on the top edge, filling
            // transparent pixels with white.
            g.drawImage(bimg, (int) imgWidth + (1 + 7), 0,
                            Color.white, null);            
            //Instance of the generated barcode
            Barcode barcode = null;
            System.out.println("Matches createCode128: " + codeNumber + ", " + usingEAN);
            // The bars encode codeNumber with spaces removed.
            barcode = BarcodeFactory.createCodabar(CommonDataUtils.removeSpaces(codeNumber));
            // Height and resolution are set before the barcode size is read below; printed text is
            // off because the footer line carries the code.
            barcode.setBarHeight(28);            
            barcode.setDrawingText(false);
            barcode.setOpaque(false);
            barcode.setResolution(300);
            // barcode is drawn at half scale, so centre it on twice the width
            g.scale(0.5, 0.5);
            double titlebar2mid = getMiddlePoint(width * 2, barcode.getWidth());            
            // In the halved space a y of 1.5 times headersHeightDisplacement lands at 0.75 times
            // it on the page: 30 gives 45, drawn at 22.5.
            barcode.draw(g, (int) titlebar2mid - 2, (int) headersHeightDisplacement
                            + (int) headersHeightDisplacement / 2
                    );
            // line 3 
            double footerHeightDisplace = headersHeightDisplacement
                    + barcode.getHeight() / 2 - 8;
            Font line3FooterFont = new Font(detailsFont, Font.PLAIN, 7);
            // restore the scale for the footer text
            g.scale(2, 2);
            double line3Displace = g.getFontMetrics(line3FooterFont).getHeight();
            String footer1Text = "ALN/HNIL/FF/" + codeNumber;
            double len3 = g.getFontMetrics(line3FooterFont).stringWidth(footer1Text);
            double footer3mid = getMiddlePoint(width, len3);
            g.setFont(line3FooterFont);
            // footerHeightDisplace adds half the barcode height (its drawn size under the halved
            // scale) to the header space and subtracts 8; the first footer baseline is one footer
            // line height below that.
            int line3y = (int) line3Displace
                            + (int) footerHeightDisplace;
            g.drawString(footer1Text, (int) footer3mid, line3y);
            //line4            
            Font line4FooterFont = new Font(detailsFont, Font.BOLD, 7);
            String footer2Text = "ASSET TAG: DO NOT REMOVE";
            double len4 = g.getFontMetrics(line4FooterFont).stringWidth(footer2Text);
            double footer4mid = getMiddlePoint(width, len4);
            g.setFont(line4FooterFont);           
            // The second footer baseline is one more line height down, using the height measured
            // for the plain line-3 font even though this line is bold.
            g.drawString(footer2Text, (int) footer4mid, line3y + (int) line3Displace
                    );
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return Printable.PAGE_EXISTS;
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

    /**
     * @return the outputFolder
     */
    public File getOutputFolder() {
        return outputFolder;
    }

    /**
     * @param outputFolder the outputFolder to set
     */
    public void setOutputFolder(File outputFolder) {
        this.outputFolder = outputFolder;
    }

    public boolean isPrintToImageOnly() {
        return printToImageOnly;
    }

    public void setPrintToImageOnly(boolean printToImageOnly) {
        this.printToImageOnly = printToImageOnly;
    }

    /**
     * Prints or writes one label per code in itemsList and returns whether all succeeded. Each
     * code overwrites codeNumber and the other item fields, so afterwards they hold the last code.
     * An empty list returns true in image mode; in printer mode it returns true only if the named
     * printer is found.
     */
    public final boolean printSimpleCodes(List<String> itemsList, int noOfCopies) {
        // Kept for the printer path, where it becomes the copy count unless qtyEqualsCopies is
        // set.
        this.noOfCopies = noOfCopies;
        shopName = "Wayward Bank";

        // In image-only mode one PNG is written per code and true is returned only if every write
        // succeeded.
        if (printToImageOnly) {
            boolean imagesWritten = true;


            for (String code : itemsList) {
                itemDescription = code;
                itemPrice = 0L;
                qrCodeType = false;
                useLayeredStyle = true;
                itemStyleTag = code;
                codeNumber = code;
                storeid = "";
                comments = "";
                dateAddedToStock = new Date();

                if (qtyEqualsCopies) {
                    // printedin is 1, so this branch also writes one image per code; a failed
                    // write clears imagesWritten, but later codes are still written.
                    int printedin = 1;
                    for (int i = 0; i < printedin; i++) {
                        if ("error128.png".equals(prepareForEmbededPrinting())) {
                            imagesWritten = false;
                        }
                    }
                } else {
                    if ("error128.png".equals(prepareForEmbededPrinting())) {
                        imagesWritten = false;
                    }
                }
            }

            return imagesWritten;
        }
        // Fallback label size and margins in inches, used when a field fails to parse.
        float labelWidthFloat = 1.5f;
        float labelHeightFloat = 2f;
        float labelMarginTop = 0;
        float labelMarginLeft = 0;
        try {
            // Fields are parsed in order, so a bad value keeps the default only for itself and the
            // fields after it: width 2.5 with height abc gives 2.5 by 2 inches with zero margins.
            labelWidthFloat = Float.parseFloat(labelWidth);
            labelHeightFloat = Float.parseFloat(labelHeight);
            labelMarginLeft = Float.parseFloat(marginLeft);
            labelMarginTop = Float.parseFloat(marginTop);
        } catch (NumberFormatException ex) {
            // keep the default label dimensions
        }

        // One attribute set serves every job in the loop; the job name counts all codes, so 3
        // codes give Barcode Printing : 3 Labels.
        PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();

        aset.add(SheetCollate.COLLATED);

        JobName name = new JobName("Barcode Printing : " + itemsList.size() + " Labels", Locale.ENGLISH);
        aset.add(name);

        aset.add(MultipleDocumentHandling.SEPARATE_DOCUMENTS_COLLATED_COPIES);

        PrinterJob pj = PrinterJob.getPrinterJob();
        PrintService[] services = PrinterJob.lookupPrintServices();

        PrintService service = null;
        // The name match ignores case and the loop does not stop, so with duplicate names the last
        // service wins; a null printerName matches nothing.
        for (int i = 0; i < services.length; i++) {
            PrintService printService = services[i];
            if (printService.getName().equalsIgnoreCase(printerName)) {
                service = printService;
            }
        }
        boolean allSuccess = true;
        if (service != null) {
            try {
                for (String code : itemsList) {
                    // A fresh Book and PageFormat are made for each code, each holding one page
                    // drawn by this object's print.
                    Book book = new Book();
                    itemDescription = code;
                    itemPrice = 0L;
                    qrCodeType = false;
                    useLayeredStyle = true;
                    itemStyleTag = code;
                    codeNumber = code;
                    storeid = "";
                    comments = "";
                    dateAddedToStock = new Date();
                    PageFormat format = new PageFormat();

                    Paper paper = new Paper();
                    // A 2.5 by 1.5 inch label becomes a 180 by 108 point paper.
                    paper.setSize(72 * labelWidthFloat, 72 * labelHeightFloat); //72 units is 1 inch
                    // The imageable area starts at the margins and keeps the full label size.
                    paper.setImageableArea(labelMarginLeft, labelMarginTop, 72 * labelWidthFloat, 72 * labelHeightFloat);
                    format.setPaper(paper);
                    format.setOrientation(PageFormat.PORTRAIT);//sets orientation to portrait
                    // Each code gets its own one-page Book, and print is called once per code on
                    // that book.
                    book.append(this, format);
                    // The same PrinterJob is reused, pointed at the chosen service and given the
                    // new book before each print call.
                    pj.setPrintService(service);
                    pj.setPageable(book);

                    if (qtyEqualsCopies) {
                        //order quantity             
                        pj.setCopies(1);
                    } else {
                        pj.setCopies(noOfCopies);
                    }
                    // Any exception ends the loop, so codes after a failing one are not printed
                    // and the method returns false.
                    pj.print(aset);// print with the request attributes
                }

            } catch (Exception pe) {
                System.out.println(pe.getMessage());
                allSuccess = false;
            }
        } else {
            allSuccess = false;
        }
        return allSuccess;
    }

    /**
     * @return the descriptionWrapDisplace
     */
    public int getDescriptionWrapDisplace() {
        return descriptionWrapDisplace;
    }

    /**
     * @param descriptionWrapDisplace the descriptionWrapDisplace to set
     */
    public void setDescriptionWrapDisplace(int descriptionWrapDisplace) {
        this.descriptionWrapDisplace = descriptionWrapDisplace;
    }

    /**
     * @return the detailsSize
     */
    public int getDetailsSize() {
        return detailsSize;
    }

    /**
     * @return the labelHeight
     */
    public String getLabelHeight() {
        return labelHeight;
    }

    /**
     * @return the labelWidth
     */
    public String getLabelWidth() {
        return labelWidth;
    }

    /**
     * @return the priceSize
     */
    public int getPriceSize() {
        return priceSize;
    }

    /**
     * @return the shopNameSize
     */
    public int getShopNameSize() {
        return shopNameSize;
    }

    /**
     * @return the tagCodeSize
     */
    public int getTagCodeSize() {
        return tagCodeSize;
    }

    /**
     * @return the showDetails
     */
    public boolean isShowDetails() {
        return showDetails;
    }

    /**
     * @return the barHeight
     */
    public int getBarHeight() {
        return barHeight;
    }

    /**
     * @return the barcodeSize
     */
    public int getBarcodeSize() {
        return barcodeSize;
    }

    /**
     * @return the showPrices
     */
    public boolean isShowPrices() {
        return showPrices;
    }

    /**
     * @return the showShopName
     */
    public boolean isShowShopName() {
        return showShopName;
    }

    /**
     * @return the topDetailsMargin
     */
    public Integer getTopDetailsMargin() {
        return topDetailsMargin;
    }

    /**
     * @param topDetailsMargin the topDetailsMargin to set
     */
    public void setTopDetailsMargin(Integer topDetailsMargin) {
        this.topDetailsMargin = topDetailsMargin;
    }

    /**
     * @return the showTagCodes
     */
    public boolean isShowTagCodes() {
        return showTagCodes;
    }

    /**
     * @return the useLayeredStyle
     */
    public boolean isUseLayeredStyle() {
        return useLayeredStyle;
    }

    /**
     * Renders one label for the current codeNumber into an ARGB image and saves it as a PNG. It
     * returns the file name, or error128.png on any failure, which printSimpleCodes checks for.
     * Unlike print, it uses Code 39 without a checksum and places a full-size logo to the left of
     * the barcode.
     */
    public final String prepareForEmbededPrinting() {
        PageFormat pageFormat = new PageFormat();
        pageFormat.setOrientation(PageFormat.LANDSCAPE);
        int index = 0;
        Graphics2D g = null;
        Barcode barcode = null;
        int tw = 0;
        int bh = 0;
        float labelWidthFloat = 108;
        float labelHeightFloat = 144;
        float labelMarginTop = 0;
        float labelMarginLeft = 0;
        // Rectangle takes width then height, so the image is 144 wide and 108 tall.
        Rectangle bounds = new Rectangle((int) labelHeightFloat, (int) labelWidthFloat); //width & height of the image
        BufferedImage buffer = new BufferedImage((int) bounds.getWidth(), (int) bounds.getHeight(), BufferedImage.TYPE_INT_ARGB);
        g = buffer.createGraphics();
        // The buffer is never filled, so the background stays transparent; each text draw switches
        // to black and then back to white.
        g.setColor(Color.white);
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        double height = bounds.getHeight();
        double width = bounds.getWidth();

        System.out.println(height);
        System.out.println(width);

        try {
            double imgWidth, imgHeight;
            Font line1Header = new Font(detailsFont, Font.BOLD, 8);
            Font line2Header = new Font(detailsFont, Font.BOLD, 13);
            bh = 5;
            tw = 5;
            // 1st line  
            String title1 = "Property of";
            double len = g.getFontMetrics(line1Header).stringWidth(title1);
            double title1mid = getMiddlePoint(width, len);
            g.setFont(line1Header);

            g.setColor(Color.black);
            g.drawString(title1, (int) title1mid, bh);
            g.setColor(Color.white);
            //2nd line
            String title2 = "HARBOURBANK";
            double len2 = g.getFontMetrics(line2Header).stringWidth(title2);
            double title2mid = getMiddlePoint(width, len2);
            // The second title baseline is the first baseline of 5 plus the small font height plus
            // 8.
            double line1HeaderHt = g.getFontMetrics(line1Header).getHeight() + 8;
            bh = bh + (int) line1HeaderHt;
            g.setFont(line2Header);
            g.setColor(Color.black);
            g.drawString(title2, (int) title2mid, bh);
            g.setColor(Color.white);
            // Height of the header block, used as the top of the logo and barcode row.
            double line1Displace = g.getFontMetrics(line1Header).getHeight() + 5;
            double line2Displace = g.getFontMetrics(line2Header).getHeight();
            double headersHeightDisplacement = line1Displace + line2Displace;

            BufferedImage bimg = ImageResources.get().findInBufImagesFolder(new File("providuslogo3.png"));
            imgWidth = bimg.getWidth();
            imgHeight = bimg.getHeight();
            // The logo is drawn at its own size, unlike print which shrinks it to 20 by 20, so its
            // size decides where the barcode and footer go.
            g.drawImage(bimg, 0, (int) headersHeightDisplacement, null);
           
            // Passing false requests no checksum; characters Code 39 cannot encode make this
            // throw, and the outer catch turns that into error128.png.
            barcode = BarcodeFactory.create3of9(codeNumber, false);
            // Bar height matches the logo so the barcode fills the same row, starting at the
            // logo's right edge.
            barcode.setBarHeight((int) imgHeight);
            barcode.setDrawingText(false);
            barcode.setOpaque(false);
            barcode.setResolution(300);
            barcode.setDoubleBuffered(true);
            barcode.setFont(new Font("Tahoma", Font.BOLD, 13));
            barcode.draw(g, (int) imgWidth, (int) headersHeightDisplacement);
            // line 3      
            double footerHeightDisplace = headersHeightDisplacement + imgHeight;
            Font line3FooterFont = new Font(detailsFont, Font.BOLD, 8);
            double line3Displace = g.getFontMetrics(line3FooterFont).getHeight();
            String footer1Text = "ALN/HNIL/FF/" + codeNumber;
            double len3 = g.getFontMetrics(line3FooterFont).stringWidth(footer1Text);
            double footer3mid = getMiddlePoint(width, len3);
            g.setFont(line3FooterFont);
            // Footer baselines start one footer line height below the bottom of the logo row, and
            // the second line is one more height down.
            int line3y = (int) line3Displace + (int) footerHeightDisplace;
            g.setColor(Color.black);
            g.drawString(footer1Text, (int) footer3mid, line3y);
            g.setColor(Color.white);
            //line4            
            String footer2Text = "ASSET TAG: DO NOT REMOVE";
            double len4 = g.getFontMetrics(line3FooterFont).stringWidth(footer2Text);
            double footer4mid = getMiddlePoint(width, len4);

            g.setColor(Color.black);
            g.drawString(footer2Text, (int) footer4mid, line3y + (int) line3Displace
                    );
            g.setColor(Color.white);

            // The name is the lower-cased code, so codes that differ only in case write to the
            // same file.
            String imgName = codeNumber.toLowerCase() + ".png";
            File sfile;
            if (outputFolder == null) {
                // This path is relative to the working directory, and the directory is not created
                // here.
                sfile = new File("images/" + imgName);
            } else {
                sfile = new File(outputFolder, imgName);
            }
            try {
                FileOutputStream out = new FileOutputStream(sfile);
                boolean ok = ImageIO.write(buffer, "png", out); //the method returns false if no appropriate writer is found.                
                if (!ok) {
                    return "error128.png";
                }
                out.close();
                return imgName;
            } catch (IOException ex) {
                ex.printStackTrace();
                return "error128.png";
            }

        } catch (Exception e) {
            //if there is any failure, return the fallback
            return "error128.png";
        }
    }  
    /**
     * Sample run: sets a printer name, scale 1 and an images output folder, builds one code and
     * sends it through printSimpleCodes; printToImageOnly stays false, so it takes the printer
     * path.
     */
    public static void main(String args[]) {

        String name = "Gprinter GP-1225T",
                lwidth = "2.5",
                lheight = "1.5",
                lmarginLeft = "0.0",
                lmarginRight = "0.0";
        
        AssetBarcodePrintable labelPrint = new AssetBarcodePrintable();
        labelPrint.setPrinterName(name);

        File outfolder = new File("images/");
        List<String> ilist = new ArrayList<String>();
        String storeId = "0992";
        //Removes all the zeros in store id ..
        storeId = storeId.replaceAll("0", "");
        // With storeId 0992, removing zeros leaves 992, and the padded number from CommonDataUtils
        // is appended to it.
        String code = storeId + CommonDataUtils.padNumWithZeroBefore(2, 5);
        ilist.add(code);

        labelPrint.setOutputFolder(outfolder);
        labelPrint.setScaleX(1);
        labelPrint.setScaleY(1);
        labelPrint.setBarcodeOnly(true);
        labelPrint.printSimpleCodes(ilist, 1);

    }
    
}
