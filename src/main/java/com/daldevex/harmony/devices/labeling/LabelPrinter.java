/*
 * Draws a product label on screen or for a print job: a barcode made with Barbecue, the shop name,
 * a wrapped description, the price and a tag code with an optional date. The constructor copies
 * every render setting out of LabelSettings into final fields, so later changes to that settings
 * object do not reach an existing instance. paintComponent renders into an off-screen image and
 * then draws that image, while print draws straight onto the printer's Graphics for page 0 only.
 * Both paths call configureGraphics and then either drawProductInfoOnly or drawBarcodeAndDetails.
 * The barcode is drawn first because the other parts are placed from its height and width.
 */
package com.daldevex.harmony.devices.labeling;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.salespoint.entities.LabelSettings;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.Date;
import java.util.List;

import net.sourceforge.barbecue.Barcode;
import net.sourceforge.barbecue.BarcodeFactory;

public class LabelPrinter extends PlainThemePanel implements Printable {

    private final LabelSettings settings;
    private final Graphics2D graphics;

    /**
     * printToImageOnly skips the scale and translate in configureGraphics; productInfoOnly
     * replaces the barcode layout with the wrapped comments.
     */
    private final boolean printToImageOnly, productInfoOnly, barcodeOnly;
    private final String shopName, codeNumber, itemStyleTag, itemDescription, storeid, currency, comments;
    private final Long itemPrice;
    private final int imageWidth;

    // Label Settings properties
    private final String barcodeFont, detailsFont;
    private final boolean showPrices, showDetails, showTagCodes, showShopName;

    private final String barcodeType;

    private final int priceSize;
    private final int detailsSize;
    private final int tagCodeSize;
    private final int shopNameSize;
    private final int barCodeSize;
    private final int barHeight;

    /**
     * The scale and translate values change the Graphics2D before drawing; the four dimension
     * strings hold inches and are parsed in paintComponent.
     */
    private final double scaleX, scaleY, translateX, translateY;
    private final String labelWidth, labelHeight, marginLeft, marginTop;
    private final boolean includeDateStamp;
    /**
     * The maximum number of characters per description line, passed to wrapString in
     * drawItemDescription.
     */
    private final int descriptionWrapDisplace;


    public LabelPrinter(Graphics2D graphics, LabelSettings settings, boolean printToImageOnly, boolean productInfoOnly, boolean barcodeOnly, String shopName, String codeNumber, String itemStyleTag, String itemDescription, Long itemPrice, String storeid, String currency, String comments, int imageWidth) {
        this.graphics = graphics;
        this.settings = settings;
        this.printToImageOnly = printToImageOnly;
        this.productInfoOnly = productInfoOnly;
        this.barcodeOnly = barcodeOnly;
        this.shopName = shopName;
        this.codeNumber = codeNumber;
        this.itemStyleTag = itemStyleTag;
        this.itemDescription = itemDescription;
        this.itemPrice = itemPrice;
        this.storeid = storeid;
        this.currency = currency;
        this.comments = comments;
        this.imageWidth = imageWidth;

        /**
         * Render settings cached here for immediate access
         */
        barcodeFont = settings.getBarcodeFont();
        detailsFont = settings.getDetailsFont();
        showPrices = settings.getShowPrices();
        showDetails = settings.getShowDetails();
        showTagCodes = settings.getShowTagCodes();
        showShopName = settings.getShowShopName();
        barcodeType = settings.getBarcodeType();
        priceSize = settings.getPriceSize();
        detailsSize = settings.getDetailsSize();
        tagCodeSize = settings.getTagCodeSize();
        shopNameSize = settings.getShopNameSize();
        barCodeSize = settings.getBarCodeSize();
        barHeight = settings.getBarCodeHeight();
        scaleX = settings.getScaleX();
        scaleY = settings.getScaleY();
        translateX = settings.getTranslateX();
        translateY = settings.getTranslateY();
        labelWidth = settings.getLabelWidthInches();
        labelHeight = settings.getLabelHeightInches();
        marginLeft = settings.getLabelMarginLeft();
        marginTop = settings.getLabelMarginTop();
        includeDateStamp = settings.getIncludeDateStamp();

        /**
         * Custom fields
         */
        descriptionWrapDisplace = settings.getMaxDescSize();
    }


    @Override
    protected void paintComponent(Graphics graphics) {
        Graphics2D g = (Graphics2D) graphics;
        // Everything is first drawn into a fixed 240 by 150 image, whatever the label size, so
        // anything outside that area is cut off on screen.
        BufferedImage imageBuf = new BufferedImage(240, 150, BufferedImage.TYPE_INT_RGB);
        Graphics2D g2d = imageBuf.createGraphics();
        g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

        // Configure graphics
        configureGraphics(g2d);

        if (productInfoOnly) {
            drawProductInfoOnly(g2d);
        } else {
            // These defaults apply to any value not yet parsed when a parse fails; for example,
            // width "2" and height "abc" give a width of 2, the default height of 2, and margins
            // of 0.
            float labelWidthFloat = 1.5f, labelHeightFloat = 2f, labelMarginTop = 0, labelMarginLeft = 0;

            try {
                labelWidthFloat = Float.parseFloat(labelWidth);
                labelHeightFloat = Float.parseFloat(labelHeight);
                labelMarginLeft = Float.parseFloat(marginLeft);
                labelMarginTop = Float.parseFloat(marginTop);
            } catch (NumberFormatException numberFormatException) {
                Global.log(this, numberFormatException);
            }
            // Paper sizes are in points: 72 per inch
            PageFormat pageFormat = new PageFormat();
            Paper paper = new Paper();
            // For example, a 2 by 1 inch label gives a 144 by 72 point paper.
            paper.setSize(72.0f * labelWidthFloat, 72.0f * labelHeightFloat);
            // The imageable area starts at the margins but keeps the full label size, so its
            // width, which centres the barcode, is the whole label width.
            paper.setImageableArea(labelMarginLeft, labelMarginTop, 72.0f * labelWidthFloat, 72.0f * labelHeightFloat);
            pageFormat.setPaper(paper);
            pageFormat.setOrientation(PageFormat.PORTRAIT);

            // On screen, a barcode failure only prints the stack trace, so the preview shows
            // whatever was drawn before the failure.
            try {
                drawBarcodeAndDetails(g2d, pageFormat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        g2d.dispose();
        g.drawImage(imageBuf, 0, 0, null);
    }

    @Override
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
        // Returning 1 means NO_SUCH_PAGE and returning 0 means PAGE_EXISTS, so every job prints
        // exactly one page.
        if (pageIndex > 0) {
            return 1;
        }

        Graphics2D g = (Graphics2D) graphics;

        configureGraphics(g);

        if (productInfoOnly) {
            drawProductInfoOnly(g);
        } else {
            // A barcode failure, such as bad data or the QR-Code type, ends the job with a
            // PrinterException.
            try {
                drawBarcodeAndDetails(g, pageFormat);
            } catch (Exception e) {
                throw (PrinterException) new PrinterException(e.getMessage()).initCause(e);
            }
        }
        return 0;
    }

    private void configureGraphics(Graphics2D g) {
        // The translation comes after the scale, so it is measured in scaled units; for example,
        // scaleX 0.5 with translateX 10 moves the origin 5 device units.
        if (! printToImageOnly){
            g.scale(scaleX, scaleY);
            g.translate(translateX, translateY);
        } else {
            // A scale of 1 by 1 leaves the transform as it is.
            g.scale(1,1);
        }

    }

    private void drawProductInfoOnly(Graphics2D g) {
        // Comments wrap at 40 characters. Lines are 15 units apart, the first with its top at
        // y=5. Blank lines are skipped without taking a slot.
        List<String> wrappedComments = CommonDataUtils.wrapString(comments, 40);
        // The font size is fixed at 16 here; the detailsSize setting is not used for comments.
        g.setFont(new Font(detailsFont, Font.PLAIN, 16));
        int id = 0;
        for (String comment : wrappedComments) {
            if (! comment.trim().isEmpty()) {
                g.drawString(comment, 6, 5 + g.getFontMetrics().getAscent() + id * 15);
                id++;
            }
        }
    }

    private void drawBarcodeAndDetails(Graphics2D g, PageFormat pageFormat) throws Exception {
        Font shopnameFont = new Font(detailsFont, Font.BOLD, shopNameSize);
        // The shop name's width is measured in the bold shop-name font, and drawShopName later
        // uses it to place the name.
        double shopnameWidth = g.getFontMetrics(shopnameFont).stringWidth(shopName);
        Barcode barcode = createBarcodeObject(codeNumber);

        barcode.setBarHeight(barHeight);
        barcode.setFont(new Font(barcodeFont, Font.BOLD, barCodeSize));
        // The barcode is centred in the imageable width, with integer truncation; for example, a
        // width of 143 and a barcode 100 wide give x = 21.
        barcode.draw(g, calculateBarcodeXPosition(pageFormat, barcode), -2);
        // The height is read after the bar height and font are applied, and every text line below
        // is placed relative to it.
        int barcodeHeight = barcode.getHeight();

        drawShopName(g, shopnameFont, shopnameWidth, barcodeHeight);
        if (showDetails) {
            drawItemDescription(g, barcode.getWidth(), barcodeHeight);
        }
        drawPriceAndTagCode(g, barcodeHeight);
    }

    private Barcode createBarcodeObject(String data) throws Exception {
        // The type is matched without regard to case, and a null or unknown type falls through to
        // Code128A; Code39 is built with its checksum flag set.
        if ("Code39".equalsIgnoreCase(barcodeType)) {
            System.out.println("Using Code39" + barcodeType);
            return BarcodeFactory.createCode39(data, true);
        } else if ("EAN13".equalsIgnoreCase(barcodeType)) {
            System.out.println("Using EAN13" + barcodeType);
            return BarcodeFactory.createEAN13(data);
        } else if ("EAN8".equalsIgnoreCase(barcodeType)) {
            return BarcodeFactory.createEAN128(data);
        } else if ("QR-Code".equalsIgnoreCase(barcodeType)) {
            // Choosing QR-Code always throws, which print turns into a PrinterException.
            throw new UnsupportedOperationException("QR-Code is not supported by Barbecue.");
        } else if ("Code128A".equalsIgnoreCase(barcodeType)) {
            return BarcodeFactory.createCode128A(data);
        } else if ("Code128B".equalsIgnoreCase(barcodeType)) {
            return BarcodeFactory.createCode128B(data);
        } else {
            return BarcodeFactory.createCode128A(data);
        }
    }

    private int calculateBarcodeXPosition(PageFormat pageFormat, Barcode barcode) {
        return (int) ((pageFormat.getImageableWidth() - barcode.getWidth()) / 2);
    }

    private void drawShopName(Graphics2D g, Font shopnameFont, double shopnameWidth, int barcodeHeight) {
        g.setFont(shopnameFont);
        // The font is set whether or not the shop name is shown, so it stays active for the next
        // drawing step.
        if (showShopName) {

            // The x position is half the name's width plus 12; for example, a name 80 wide is
            // drawn at x = 52, with its baseline 20 below the barcode height.
            g.drawString(shopName, (int) shopnameWidth / 2 + 12, barcodeHeight + 20);
        }
    }

    private void drawItemDescription(Graphics2D g, int barcodeWidth, int barcodeHeight) {
        g.setFont(new Font(detailsFont, Font.BOLD, detailsSize));

        int contentDisplaceX = barcodeWidth + 12;
        int contentDisplaceY = barcodeHeight + 25;
        List<String> itemsNames = CommonDataUtils.wrapString(itemDescription, descriptionWrapDisplace);

        for (int i = 0; i < itemsNames.size(); i++) {
            g.drawString(itemsNames.get(i), contentDisplaceX, contentDisplaceY + (15 * i));
        }
    }

    private void drawPriceAndTagCode(Graphics2D g, int barcodeHeight) {
        // The price and tag code always use Tahoma, not detailsFont. The price baseline, 25 below
        // the barcode height, is the same as the first description line.
        g.setFont(new Font("Tahoma", Font.BOLD, priceSize));
        if (showPrices) {
            g.drawString(currency + " " + CommonMathsUtil.formatToOrdinaryViewable(itemPrice), 12, barcodeHeight + 25);
        }

        g.setFont(new Font("Tahoma", Font.BOLD, tagCodeSize));

        // When the date stamp is off, the tag still ends with the dash; for example, tag A12
        // prints as "(A12) - ".
        String dateStr = "";
        if (includeDateStamp) {
            dateStr = CommonDateUtils.formatDate2(new Date());
        }
        if (showTagCodes) {
            g.drawString("(" + itemStyleTag + ") - " + dateStr, 12, barcodeHeight + 50);
        }
    }

}
