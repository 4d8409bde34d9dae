/*
 * Builds and prints product labels. Each label holds a Barbecue barcode or a QR code, plus the
 * shop name, a wrapped description, the price, a tag code with an optional date and a comment. In
 * image mode it writes Code128 PNG files instead of printing. Layout comes from the no-argument
 * constructor's sample defaults, which `applySettings` overwrites from a `LabelSettings`. The
 * print entry points copy each item's values into instance fields and then hand this same object
 * to a `Book`. `print` reads those fields when a page is drawn, so item data and layout are shared
 * mutable state across every call on an instance.
 */
package com.daldevex.harmony.devices.labeling;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.devices.mobilepayment.QRCodeGraphics;
import com.daldevex.harmony.key.LINT;
import com.daldevex.salespoint.entities.LabelSettings;
import com.daldevex.salespoint.entities.ShopServices;
import com.daldevex.salespoint.entities.StoreGiftCard;
import com.daldevex.salespoint.gui.desktop.util.HarmonyBasicUtils;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.search.RandomIDGen;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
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
 * Acts as its own `Printable`. `print` draws one label from the current field values and answers
 * only for page index 0.
 */
public class BarcodePrintable implements Printable {

    /**
     * Font point sizes, applied before the graphics scale, so a 15 drawn at scale 0.4 renders at
     * about 6 device units.
     */
    private int shopNameSize;
    private int priceSize;
    private int detailsSize;
    private int tagCodeSize;
    private int barcodeSize;
    /**
     * Label size and margins are kept as decimal strings in inches and are parsed with
     * `Float.parseFloat` only when a job is built.
     */
    private String labelWidth;
    private String labelHeight;
    private String marginLeft;
    private String marginTop;
    /**
     * Scale and offset applied to the `Graphics2D` in `print`; the offset is applied after the
     * scale, so it is multiplied by it.
     */
    private double scaleX;
    private double scaleY;
    private double translateX;
    private double translateY;
    /**
     * Holds a copy of the list last passed to `printLabels`; `print` does not read it.
     */
    private List<ShopItemView> itemsList;
    private String printerName;
    /**
     * Data encoded in the barcode and the QR payload, and also the base of the PNG file name in
     * image mode.
     */
    private String codeNumber;
    private String storeid;
    /**
     * Y offset of the top of the barcode or QR code; it is unboxed in `print`, so a null here
     * throws and aborts drawing.
     */
    private Integer topPaddingValue;
    private Date dateAddedToStock;
    /**
     * Bar height for printed barcodes; the fallback Code128A barcode in `print` uses 75 instead.
     */
    private int barHeight;
    private String itemDescription;
    private Long itemPrice;
    private String itemStyleTag;
    private String shopName;
    /**
     * Starts as "" because the side-by-side layout draws it directly with `drawString`.
     */
    private String comments = "";
    private boolean showPrices;
    private boolean showDetails;
    private boolean showTagCodes;
    private boolean showShopName;
    private boolean includeDateStamp;
    private Money currency;
    /**
     * Copies per label when `qtyEqualsCopies` is false; each print entry point overwrites it with
     * its own argument.
     */
    private int noOfCopies;
    private String barcodeType;
    private String barcodeFont;
    private String detailsFont;
    private boolean productInfoOnly;
    /**
     * Image dimensions are set only through setters and default to 0. `prepareForEmbededPrinting`
     * uses height as the bar height and width / 48 as the bar width. `print` uses width to centre
     * a barcode-only label.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * When true, EAN13 data is normalised to 12 digits by `ensure12Digits`; otherwise the data
     * goes to the factory untouched.
     */
    private boolean forceEanPrint;
    private boolean barcodeOnly;
    /**
     * When true, copies come from the item's printable volume instead of `noOfCopies`, and image
     * mode writes one image per unit.
     */
    private boolean qtyEqualsCopies;
    /**
     * Target folder for PNG output; when null, files go to a relative "images" folder.
     */
    private File outputFolder;
    /**
     * Switches entry points from the print service to PNG output, and changes how `print` applies
     * scale and offset.
     */
    private boolean printToImageOnly;
    /**
     * Added to the description wrap width in `print`, which is 18 beside the barcode or 40 below
     * it; `applySettings` fills it from the max description size.
     */
    private int descriptionWrapDisplace;

    /**
     * Fills every field with sample values so a preview label can be drawn before any settings or
     * item are given. The currency comes from `UIContext`, so that context must already be
     * available.
     */
    public BarcodePrintable() {
        codeNumber = RandomIDGen.createRandomNumber(11);
        itemDescription = "This is where the Description of your item will be placed. Keep it brief";
        barcodeType = "Code39";
        shopName = "Sample Shop Ltd.";
        itemPrice = 23000 * 100L;
        itemStyleTag = "S344";
        currency = UIContext.get().getSalesCurrency();
        showShopName = true;
        showDetails = true;
        showTagCodes = true;
        showPrices = true;
        noOfCopies = 1;
        barcodeFont = "Courier New";
        detailsFont = "Tahoma";
        // `float` literals widened into the `double` fields, so the stored value is the float
        // nearest 0.4, not exactly 0.4.
        scaleX = 0.4f;
        scaleY = 0.4f;
        translateX = 0;
        translateY = 0;
        storeid = "ABCDE";
        topPaddingValue = 20;
        shopNameSize = 15;
        priceSize = 17;
        detailsSize = 15;
        tagCodeSize = 15;
        barcodeSize = 21;
        barHeight = 120;
        // 2.5in X 1.5in
        labelWidth = "2.5";
        labelHeight = "1.5";
        // all margins 0
        marginLeft = "0.0";
        marginTop = "0.0";
        descriptionWrapDisplace = 0;
        dateAddedToStock = new Date();
        itemsList = new ArrayList<ShopItemView>();
    }

    /**
     * Left offset that centres `imgWidth` inside `paperWidth`, e.g. (400 - 240) / 2 = 80. It goes
     * negative when the image is wider.
     */
    private double getMiddlePoint(double paperWidth, double imgWidth) {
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

    public boolean isForceEanPrint() {
        return forceEanPrint;
    }

    public void setForceEanPrint(boolean forceEanPrint) {
        this.forceEanPrint = forceEanPrint;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public boolean isBarcodeOnly() {
        return barcodeOnly;
    }

    public String getBarcodeType() {
        return barcodeType;
    }

    public void setBarcodeType(String barcodeType) {
        this.barcodeType = barcodeType;
    }

    public void setBarcodeOnly(boolean barcodeOnly) {
        this.barcodeOnly = barcodeOnly;
    }

    /**
     * Chooses the layout. True (Code39, Code128 and any unknown type) stacks the text under the
     * barcode. False (EAN13, EAN8, QR) puts text beside it, and `print` stores this as `usingEAN`.
     * The `data` argument is not read.
     */
    private boolean isLayeredStyle(String data) throws Exception {
        if ("Code39".equalsIgnoreCase(barcodeType)) {
            return true;
        } else if ("EAN13".equalsIgnoreCase(barcodeType)) {
            return false;
        } else if ("EAN8".equalsIgnoreCase(barcodeType)) {
            return false;
        } else if ("QR-Code".equalsIgnoreCase(barcodeType)) {
            return false;
        } else if ("Code128A".equalsIgnoreCase(barcodeType)) {
            return true;
        } else if ("Code128B".equalsIgnoreCase(barcodeType)) {
            return true;
        } else {
            return true;
        }
    }

    /**
     * Pads or truncates to 12 characters only when `forceEanPrint` is on. "12345" becomes
     * "000000012345", and a 15-character input keeps its first 12. Non-digit input of up to 12
     * characters makes `Long.parseLong` throw, which `print` catches and replaces with a Code128A
     * barcode.
     */
    public String ensure12Digits(String input) {
        if (!forceEanPrint) {
            return input;
        }
        if (input.length() > 12) {
            return input.substring(0, 12);
        } else {
            return (String.format("%012d", Long.parseLong(input)));
        }
    }

    /**
     * Maps `barcodeType` case-insensitively to a Barbecue factory call. A null or unknown type
     * reaches the final Code128A branch. QR throws on purpose so `print` can take its own QR path.
     * Any factory rejection of the data also propagates to `print`.
     */
    private Barcode createBarcodeObject(String data) throws Exception {
        if ("Code39".equalsIgnoreCase(barcodeType)) {
            System.out.println("Using Code39" + barcodeType);
            return BarcodeFactory.createCode39(data, true);
        } else if ("EAN13".equalsIgnoreCase(barcodeType)) {
            System.out.println("Using EAN13" + barcodeType);

            // data is autoformat by ensure12Digits
            return BarcodeFactory.createEAN13(ensure12Digits(data));

        } else if ("EAN8".equalsIgnoreCase(barcodeType)) {
            return BarcodeFactory.createEAN128(data);
        } else if ("QR-Code".equalsIgnoreCase(barcodeType)) {
            throw new UnsupportedOperationException("QR-Code is not supported by Barbecue.");
        } else if ("Code128A".equalsIgnoreCase(barcodeType)) {
            return BarcodeFactory.createCode128A(data);
        } else if ("Code128B".equalsIgnoreCase(barcodeType)) {
            return BarcodeFactory.createCode128B(data);
        } else {
            // any other type falls back to Code128A
            return BarcodeFactory.createCode128A(data);
        }
    }

    @Override
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {

        if (pageIndex > 0) {
            return Printable.NO_SUCH_PAGE;
        }
        // Do the graphics init before drawing the text:

        Graphics2D g = (Graphics2D) graphics;
        // In printer mode, scale and offset are applied before anything is drawn, so the barcode
        // and text move together. Image mode keeps scale 1 and offsets only the text, further
        // down.
        if (!printToImageOnly) {
            g.scale(scaleX, scaleY);
            g.translate(translateX, translateY);
        } else {
            g.scale(1.0, 1.0);
        }

        try {
            // Product-info mode prints only `comments`, wrapped at 40 characters in 16pt text, 15
            // units apart from y = 5. Blank lines are skipped without advancing, and no barcode is
            // drawn.
            if (productInfoOnly) {
                List<String> bcomments;
                bcomments = CommonDataUtils.wrapString(comments, 40);
                g.setFont(new Font(detailsFont, Font.PLAIN, 16));
                int id = 0;
                for (String string : bcomments) {
                    // skip blank lines
                    if (!string.trim().equalsIgnoreCase("")) {
                        g.drawString(string, 6, 5 + (15 * id));
                        id++;
                    }
                }
                return Printable.PAGE_EXISTS;
            }

            // do the heading first
            Font shopname_f1 = new Font(detailsFont, Font.BOLD, shopNameSize);

            // Only used for the QR layout, where half of this width becomes the text x origin.
            double shopnamewidht = g.getFontMetrics(shopname_f1).stringWidth(shopName);
            double fonth = g.getFontMetrics(shopname_f1).getHeight();
            System.out.println("Hw: " + shopnamewidht);

            int barcodeWidth = 0;
            // `bh` is the vertical reference for the text; it is replaced by the barcode height or
            // by 180 for QR.
            int bh = topPaddingValue;
            int tw = 1;

            Barcode barcode = null;

            // These defaults survive when the factory throws, so a fallback barcode is laid out in
            // the stacked style.
            boolean useLayeredStyle = true;
            boolean usingEAN = false;
            try {
                // For QR the factory always throws, so a Code128A barcode of the same data is
                // still created. Its width feeds `barcodeWidth`, but the QR branch then overrides
                // the text x position.
                barcode = createBarcodeObject(codeNumber);
                useLayeredStyle = isLayeredStyle(codeNumber);
                usingEAN = !useLayeredStyle;
                barcode.setBarHeight(barHeight);

            } catch (Exception barcodeException) {
                // If this fallback also rejects the data, the outer catch ends drawing with
                // nothing on the label.
                barcode = BarcodeFactory.createCode128A(codeNumber);
                barcode.setBarHeight(75);
            }

            System.out.println("getImageableWidth: " + pageFormat.getWidth());
            barcode.setDrawingText(true);
            barcode.setOpaque(false);
            // Barbecue sizes the barcode from this resolution, so `getWidth` below must be read
            // after it is set.
            barcode.setResolution(150);


            // Measured before the font is set. In side layout the text starts `barcodeWidth + 2`
            // to the right of this value.
            barcodeWidth = barcode.getWidth();
            System.out.println("Before Print code width: " + barcodeWidth);
            barcode.setFont(new Font(barcodeFont, Font.BOLD, barcodeSize));

            Boolean qrCodeType = "QR-Code".equalsIgnoreCase(barcodeType);

            // QR codes are drawn separately since Barbecue cannot render them
            if (qrCodeType) {
                // QR
                usingEAN = true;
                // The QR payload is a JSON-like string with the keys sku, bid, price and store.
                // The price is the raw `itemPrice` long, not the formatted amount.
                String id = "{\"sku\":\"" + codeNumber + "\",\"bid\":\"" + itemStyleTag + "\",\"price\":\"" + itemPrice + "\",\"store\":\"" + storeid + "\"}";
                System.out.println(id);
                QRCodeGraphics qr = new QRCodeGraphics(id, 180);
                qr.draw(g, 10, topPaddingValue);
                // The QR code is drawn 180 units square at x = 10, so the shop name baseline is
                // placed at its bottom edge.
                bh = 180;
                tw = (int) (shopnamewidht) / 2;

            } else {
                // Centring is used only for barcode-only labels and relies on `imageWidth` set by
                // the caller, e.g. 400 and 240 give x = 80. Otherwise the barcode sits at x = 1.
                double ppcen = getMiddlePoint(imageWidth, barcodeWidth);
                if (barcodeOnly) {
                    // The barcode top sits 2 units above the configured padding.
                    barcode.draw(g, (int) ppcen, -2 + topPaddingValue);
                } else {
                    barcode.draw(g, tw, -2 + topPaddingValue);
                }
                // Stacked text is positioned from the barcode's drawn height, which already
                // includes the human-readable line enabled above.
                bh = barcode.getHeight();
            }


            barcode.getWidth();
            // Image mode applies the offsets here, for the text only. In printer mode the offset
            // was already applied once above.
            if (printToImageOnly) {
                g.translate(translateX, translateY);
            }
            if (showShopName) {
                g.setFont(shopname_f1);
                if (qrCodeType) {
                    // QR labels put the name at the QR bottom (y = 180); barcode labels put it 20
                    // below the barcode height.
                    g.drawString(shopName, tw + 12, bh);
                } else {
                    g.drawString(shopName, tw + 12, bh + 20);
                }
            } else {
                g.drawString("", tw + 12, bh + 10);
            }

            // Start drawing the Description > find some whitespace (break using sentence)
            g.setFont(new Font(detailsFont, Font.BOLD, detailsSize));
            // vertical = 5
            // HORIZONTAL = barcodeWidth + 2

            int descriptionWrapIndex = 0;
            // Beside the barcode only a narrow column is free, so lines wrap at 18 characters
            // instead of 40; a displace of 5 gives 23 or 45.
            if (usingEAN) {
                descriptionWrapIndex = 18 + descriptionWrapDisplace;
            } else {
                descriptionWrapIndex = 40 + descriptionWrapDisplace;
            }

            List<String> itemsNames = CommonDataUtils.wrapString(itemDescription, descriptionWrapIndex);
            int id = 1;

            int descHeight = 0;
            int contentDisplaceX = 0;
            int contentDisplaceY = 0;
            // draw description
            if (usingEAN) {
                contentDisplaceX = barcodeWidth + 2;
                contentDisplaceY = 5;
            } else {
                contentDisplaceX = tw + 12;
                contentDisplaceY = bh + 25;
            }
            if (qrCodeType) {
                // The QR code covers x 10 to 190, so text starts at x = 260 near the top, whatever
                // layout was chosen above.
                contentDisplaceX = 260;
                contentDisplaceY = 20;
            }

            if (showDetails) {
                // more than one line
                for (String string : itemsNames) {
                    // skip blank lines
                    if (!string.trim().equalsIgnoreCase("")) {
                        // Line n sits at `contentDisplaceY + 15 * n` with n starting at 1, so the
                        // first line is 15 below the start. `descHeight` ends on the last drawn
                        // line and anchors the price, tag code and comment. If every line is blank
                        // it stays 0 and the price lands at y = 25.
                        descHeight = contentDisplaceY + (15 * id);
                        // Removes tokens made of '#' followed by two or more letters, digits or
                        // underscores, e.g. "Red shoe #promo_1" prints as "Red shoe ".
                        g.drawString(string.replaceAll("#[a-zA-Z_0-9]{2,}+", ""), contentDisplaceX, descHeight);
                        id++;
                    }
                }
            } else {
                // With details hidden, the price anchor is one 20-unit step below the content
                // start, since `id` is still 1.
                descHeight = contentDisplaceY + (20 * id);
                g.drawString("", tw, descHeight);
            }


            // Draw the price
            g.setColor(Color.black);
            // The price always uses Tahoma, not `detailsFont`.
            g.setFont(new Font("Tahoma", Font.BOLD, priceSize));
            String pdisplay = "";
            if (showPrices) {
                // The formatting of the amount is delegated to `CommonMathsUtil`. A null
                // `itemPrice` throws here and stops the rest of the label.
                pdisplay = currency.getSymbol() + " "
                        + CommonMathsUtil.formatToOrdinaryViewable(itemPrice);
                g.drawString(pdisplay, contentDisplaceX + 2, descHeight + 25);
            }
            // Width of the price text in the price font; it is 0 when prices are hidden, so the
            // stacked tag code then starts 9 units after the text column.
            int met = g.getFontMetrics().stringWidth(pdisplay);

            g.setFont(new Font("Tahoma", Font.BOLD, tagCodeSize));

            // tag code line, optionally with a date stamp
            String dateStr;
            // The stamp is always today's date. This overwrites the item's added date that the
            // print loops copied in.
            dateAddedToStock = new Date();
            dateStr = CommonDateUtils.formatDate2(dateAddedToStock);

            // With the stamp off, the tag still ends with the " - " separator followed by nothing.
            if (!includeDateStamp) {
                dateStr = "";
            }
            if (showTagCodes) {
                // Side layout gives the tag code its own line, 50 below the last description line.
                // Stacked layout puts it on the price line, just right of the price.
                if (usingEAN) {
                    g.drawString("(" + itemStyleTag + ") - " + dateStr, contentDisplaceX + 2, descHeight + 50);
                } else {
                    g.drawString("(" + itemStyleTag + ") - " + dateStr, contentDisplaceX + 9 + met, descHeight + 25);
                }
            }
            // Comments appear only in the side-by-side and QR layouts, 75 below the last
            // description line, under the tag code.
            if (usingEAN) {
                if (comments == null) {
                    comments = "";
                }
                // MOVE DOWN THE COMMENT
                g.drawString(comments, contentDisplaceX + 2, descHeight + 75);
            }

        } catch (Exception ex) {
            // Errors are logged instead of rethrown, because a `Printable` may only throw
            // `PrinterException`; the page still counts as printed.
            ex.printStackTrace();
            Global.log(this, ex);
        }

        return Printable.PAGE_EXISTS;
    }

    /**
     * Stand-alone harness. It builds a 2.0 x 1.0 inch EAN13 layout and prints one label for a
     * fixed 12-digit code to a named printer with an empty description. It needs `UIContext` to
     * supply a currency.
     */
    public static void main(String[] args) throws Exception {
        String name = "Gprinter GP-1225T";
        String lwidth = "2.5";
        String lheight = "1.5";
        String lmarginLeft = "0.0";
        String lmarginRight = "0.0";

        String printerName = "Xprinter XP-360B";
        LabelSettings label = new LabelSettings();
        label.setShowShopName(true);
        label.setShowDetails(true);
        label.setShowTagCodes(true);
        label.setShowPrices(true);
        label.setBarcodeFont("Courier New");
        label.setDetailsFont("Tahoma");
        label.setShopNameSize(25);
        label.setPriceSize(25);
        label.setDetailsSize(15);
        label.setTagCodeSize(15);
        label.setBarCodeSize(21);
        label.setBarCodeHeight(150);
        label.setLabelWidthInches("2.0");
        label.setLabelHeightInches("1.0");
        label.setLabelMarginLeft("0.0");
        label.setLabelMarginTop("0.0");
        label.setBarcodeType("EAN13");

        BarcodePrintable labelPrint = new BarcodePrintable(label, UIContext.get().getSalesCurrency(), printerName);
        labelPrint.setPrinterName(printerName);// Adjust default printer
        labelPrint.setCodeNumber("012345633443");
        labelPrint.test(printerName, "");
    }

    /**
     * Same as the three-argument constructor, taking the currency from `UIContext`.
     */
    public BarcodePrintable(LabelSettings settings, String ptName) {
        this(settings, UIContext.get().getSalesCurrency(), ptName);
    }

    public void setCodeNumber(String codeNumber) {
        this.codeNumber = codeNumber;
    }

    /**
     * Gift-card variant. The shop-name line becomes the card's expiry text, and the other item
     * fields are blank with a zero price. `applySettings` runs after the 0.35 scale, so supplied
     * settings override it. `card` must be non-null.
     */
    public BarcodePrintable(StoreGiftCard card, LabelSettings settings, Money cur, String ptName) {
        this();
        // item default settings
        codeNumber = RandomIDGen.createRandomNumber(11);
        itemDescription = "";
        shopName = "Gift Card Expires " + CommonDateUtils.formatDate3(card.getEndDate());
        itemPrice = 000 * 100L;
        itemStyleTag = "";
        currency = cur;
        noOfCopies = 1;
        scaleX = 0.35f;
        scaleY = 0.35f;
        dateAddedToStock = new Date();

        barcodeFont = "Courier New";
        detailsFont = "Tahoma";
        descriptionWrapDisplace = 0;
        if (settings != null) {
            System.out.println("Using Print Settings: " + settings.express());
            applySettings(settings);
        }
        itemsList = new ArrayList<ShopItemView>();
        printerName = ptName;
    }

    /**
     * Starts from the sample defaults, replaces the item values with blanks and a zero price, then
     * lets `settings` override the layout. With null settings, the sample layout and the 0.35
     * scale remain.
     */
    public BarcodePrintable(LabelSettings settings, Money cur, String ptName) {
        this();
        // item default settings
        codeNumber = RandomIDGen.createRandomNumber(11);
        itemDescription = "";
        shopName = "My Shop";
        itemPrice = 000 * 100L;
        itemStyleTag = "";
        currency = cur;
        noOfCopies = 1;
        scaleX = 0.35f;
        scaleY = 0.35f;
        dateAddedToStock = new Date();

        barcodeFont = "Courier New";
        detailsFont = "Tahoma";
        descriptionWrapDisplace = 0;
        if (settings != null) {
            System.out.println("Using Print Settings: " + settings.express());
            applySettings(settings);
        }
        itemsList = new ArrayList<ShopItemView>();
        printerName = ptName;
    }

    public String getPrinterName() {
        return printerName;
    }

    public void setPrinterName(String printerName) {
        this.printerName = printerName;
    }

    /**
     * Prints a preview label built from a fixed sample item using this instance's current
     * settings.
     */
    public boolean test(String printerName) {
        return test(printerName, "Men, Shoes, Gucci, White, 45");
    }

    /**
     * Wraps the gift card's value, code and promo title in a one-off item with the comment
     * "Scan/Pay". That comment shows only in side-by-side layouts. No licence is passed, so
     * `shopName` keeps the gift-card expiry text.
     */
    public boolean printGiftCard(StoreGiftCard card, String printerName) {
        if (printerName != null) {
            this.printerName = printerName;
        }
        ShopItemView view = new ShopItemView(0L,
                "GIFT CARD",
                card.getCardWalletValue(),
                card.getCardWalletValue(),
                card.getTotalToGenerate(),
                0.0,
                HarmonyBasicUtils.nullHelper(card.getPromoTitle()),
                "",
                "",
                "",
                "",
                "",
                card.getGiftCardCode(),
                card.getPromoTitle(),
                new Date(),
                new Date(),
                new Date(),
                1.0, false, 0L, "0000", false);
        view.setComment("Scan/Pay");
        return printLabel(view, null);
    }

    /**
     * Preview using the current `codeNumber` as the barcode. A null `printerName` keeps the
     * previously set printer.
     */
    public boolean test(String printerName, String itemDescSample) {
        if (printerName != null) {
            this.printerName = printerName;
        }
        ShopItemView view = new ShopItemView(0L,
                "A001",
                230000L,
                900L,
                2.0,
                1.0,
                "Men",
                "Shoes",
                "Gucci",
                "White",
                "45",
                "A",
                codeNumber,
                itemDescSample,
                new Date(),
                new Date(),
                new Date(),
                1.0, false, 0L, "0000", false);
        view.setComment("RESERVED");
        return printLabel(view, null);
    }

    /**
     * Takes the fonts, sizes, offsets and label layout from the given settings.
     */
    private void applySettings(LabelSettings settings) {
        barcodeFont = settings.getBarcodeFont();
        detailsFont = settings.getDetailsFont();

        showPrices = settings.getShowPrices();
        showDetails = settings.getShowDetails();
        showTagCodes = settings.getShowTagCodes();
        showShopName = settings.getShowShopName();

        barcodeType = settings.getBarcodeType();

        // Font Sizes and the barcode heights
        priceSize = settings.getPriceSize();
        topPaddingValue = settings.getTopDetailsMargin();
        detailsSize = settings.getDetailsSize();
        tagCodeSize = settings.getTagCodeSize();
        barcodeSize = settings.getBarCodeSize();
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

        descriptionWrapDisplace = settings.getMaxDescSize();
        forceEanPrint = settings.getForceEanPrint();
    }

    /**
     * Applies `settings` permanently to this instance before printing the sample, so later prints
     * keep them.
     */
    public boolean test(String printerName, String itemDescSample, LabelSettings settings) {
        if (printerName != null) {
            this.printerName = printerName;
        }
        if (settings != null) {
            applySettings(settings);
        }
        ShopItemView view = new ShopItemView(0L,
                "A001",
                230000L,
                900L,
                2.0,
                1.0,
                "Men",
                "Shoes",
                "Gucci",
                "White",
                "45",
                "A",
                codeNumber,
                itemDescSample,
                new Date(),
                new Date(),
                new Date(),
                1.0, false, 0L, "0000", false);
        view.setComment("RESERVED");
        return printLabel(view, null);
    }

    /**
     * Prints a caller-supplied item with the current layout, optionally switching the printer
     * first.
     */
    public boolean test(String printerName, ShopItemView view) {
        if (printerName != null) {
            this.printerName = printerName;
        }
        return printLabel(view, null);
    }

    /**
     * Reuses the copy count left by the previous print call, which is 1 after construction.
     */
    public final boolean printLabel(ShopItemView item, LINT lic) {
        return printLabel(item, lic, noOfCopies);
    }

    /**
     * Stores `noOfCopies` on the instance so later single-label calls reuse it, then prints
     * through the list path.
     */
    public final boolean printLabel(ShopItemView item, LINT lic, int noOfCopies) {
        this.noOfCopies = noOfCopies;
        List<ShopItemView> tList = new ArrayList<ShopItemView>();
        tList.add(item);
        return printLabels(tList, lic, noOfCopies);
    }

    public boolean isQtyEqualsCopies() {
        return qtyEqualsCopies;
    }

    public void setQtyEqualsCopies(boolean qtyEqualsCopies) {
        this.qtyEqualsCopies = qtyEqualsCopies;
    }

    /**
     * Also resets the stored copy count to 1 for later `printLabel` calls.
     */
    public final boolean printLabels(List<ShopItemView> itemsList, LINT lic) {
        return printLabels(itemsList, lic, 1);
    }

    public boolean isProductInfoOnly() {
        return productInfoOnly;
    }

    public void setProductInfoOnly(boolean productInfoOnly) {
        this.productInfoOnly = productInfoOnly;
    }

    /**
     * Prints one label per service. It copies each service's description, price, unit, id,
     * category and creation date into the fields `print` reads. `storeid` is not updated, so a QR
     * payload carries the previous store value. Returns false when no printer matches or any step
     * throws.
     */
    public final boolean printLabelsServices(List<ShopServices> serveList, LINT lic, int noOfCopies) {
        this.noOfCopies = noOfCopies;

        // The licence's account name replaces the shop-name line for all labels in the job.
        if (lic != null) {
            shopName = lic.getAccountName();
        }

        /*
         * Defaults 1.5 x 2.0
         */
        float labelWidthFloat = 1.5f;
        float labelHeightFloat = 2.0f;
        float labelMarginTop = 0.0f;
        float labelMarginLeft = 0.0f;

        // Parsing stops at the first bad value, so fields parsed before it keep their new value
        // and later ones keep the 1.5 x 2.0 inch, zero-margin defaults.
        try {
            labelWidthFloat = Float.parseFloat(labelWidth);
            labelHeightFloat = Float.parseFloat(labelHeight);
            labelMarginLeft = Float.parseFloat(marginLeft);
            labelMarginTop = Float.parseFloat(marginTop);
        } catch (NumberFormatException numberFormatException) {
            Global.log(this, numberFormatException);
        }

        PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
        aset.add(SheetCollate.COLLATED);
        JobName name = new JobName("Barcode Printing : " + serveList.size() + " Labels", Locale.ENGLISH);
        aset.add(name);
        aset.add(MultipleDocumentHandling.SEPARATE_DOCUMENTS_COLLATED_COPIES);

        PrinterJob pj = PrinterJob.getPrinterJob();
        PrintService[] services;
        services = PrinterJob.lookupPrintServices();
        PrintService service = null;
        // Matching is case-insensitive, and the last matching service wins. A null `printerName`
        // matches nothing, so the method returns false.
        for (int i = 0; i < services.length; i++) {
            PrintService printService = services[i];
            System.out.println(printService.getName());
            if (printService.getName().equalsIgnoreCase(printerName)) {
                service = printService;
            }
        }
        boolean allSuccess = true;
        if (service != null) {
            try {
                Book book = new Book();
                for (ShopServices item : serveList) {
                    // AND LOAD UP 72 points per inch
                    itemDescription = item.getServiceDescription();
                    itemPrice = item.getPriceOfService();
                    itemStyleTag = item.getUnitOfService();
                    codeNumber = item.getServiceId();
                    comments = item.getTopCategory();
                    dateAddedToStock = item.getCreationDate();


                    PageFormat format = new PageFormat();
                    Paper paper = new Paper();

                    // Paper size is in points at 72 per inch, e.g. 2.5 x 1.5 inches gives 180 x
                    // 108. The margins are passed through without that conversion.
                    paper.setSize(72 * labelWidthFloat, 72 * labelHeightFloat);
                    paper.setImageableArea(labelMarginLeft, labelMarginTop, 72 * labelWidthFloat, 72 * labelHeightFloat);

                    format.setPaper(paper);
                    format.setOrientation(PageFormat.PORTRAIT);

                    book.append(this, format);

                    pj.setPrintService(service);
                    pj.setPageable(book);


                    // Services carry no quantity, so with `qtyEqualsCopies` each label is printed
                    // once.
                    if (qtyEqualsCopies) {
                        pj.setCopies(1);
                    } else {
                        pj.setCopies(noOfCopies);
                    }
                    pj.print(aset);
                }
            } catch (Exception pe) {
                Global.log(this, pe);
                allSuccess = false;
            }
        } else {
            allSuccess = false;
        }
        return allSuccess;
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

    /**
     * Prints bare code strings. Each one becomes the barcode data, description and tag code with a
     * zero price. `barcodeType` is forced to Code39, and that stays set on the instance after the
     * call.
     */
    public final boolean printSimpleCodes(List<String> itemsList, LINT lic, int noOfCopies) {
        this.noOfCopies = noOfCopies;

        // handle a printing with the bare essentials of the CODE39 specification!
        if (lic != null) {
            shopName = lic.getAccountName();
        }

        // The image branch writes each code through `prepareForEmbededPrinting`, which always
        // encodes Code128. It ignores that method's result and returns true.
        if (printToImageOnly) {
            // no printer needed when writing images
            for (String code : itemsList) {
                itemDescription = code;
                itemPrice = 0L;
                barcodeType = "Code39";
                itemStyleTag = code;
                codeNumber = code;
                storeid = "";
                comments = "";
                dateAddedToStock = new Date();

                if (qtyEqualsCopies) {
                    int printedin = 1;
                    for (int i = 0; i < printedin; i++) {
                        prepareForEmbededPrinting();
                    }
                } else {
                    prepareForEmbededPrinting();

                }
            }
            return true;

        } else {
            /*
             * Defaults 1.5 x 2.0
             */
            float labelWidthFloat = 1.5f;
            float labelHeightFloat = 2.0f;
            float labelMarginTop = 0.0f;
            float labelMarginLeft = 0.0f;

            // Same partial-parse fallback as the other entry points: only values before the first
            // bad string are taken.
            try {
                labelWidthFloat = Float.parseFloat(labelWidth);
                labelHeightFloat = Float.parseFloat(labelHeight);
                labelMarginLeft = Float.parseFloat(marginLeft);
                labelMarginTop = Float.parseFloat(marginTop);
            } catch (NumberFormatException numberFormatException) {
                Global.log(this, numberFormatException);
            }

            PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
            aset.add(SheetCollate.COLLATED);
            JobName name = new JobName("Barcode Printing : " + itemsList.size() + " Labels", Locale.ENGLISH);
            aset.add(name);
            aset.add(MultipleDocumentHandling.SEPARATE_DOCUMENTS_COLLATED_COPIES);

            PrinterJob pj = PrinterJob.getPrinterJob();
            PrintService[] services;
            services = PrinterJob.lookupPrintServices();
            PrintService service = null;
            // Selects the last print service whose name equals `printerName` ignoring case; with
            // no match the method returns false.
            for (int i = 0; i < services.length; i++) {
                PrintService printService = services[i];
                if (printService.getName().equalsIgnoreCase(printerName)) {
                    service = printService;
                }
            }
            boolean allSuccess = true;
            if (service != null) {
                try {
                    Book book = new Book();
                    for (String code : itemsList) {
                        // Store id and comments are cleared per code, so a QR payload has an empty
                        // store and side layouts draw no comment.
                        itemDescription = code;
                        itemPrice = 0L;
                        barcodeType = "Code39";
                        itemStyleTag = code;
                        codeNumber = code;
                        storeid = "";
                        comments = "";
                        dateAddedToStock = new Date();

                        PageFormat format = new PageFormat();
                        Paper paper = new Paper();

                        paper.setSize(72 * labelWidthFloat, 72 * labelHeightFloat);
                        paper.setImageableArea(labelMarginLeft, labelMarginTop, 72 * labelWidthFloat, 72 * labelHeightFloat);

                        format.setPaper(paper);
                        format.setOrientation(PageFormat.PORTRAIT);

                        book.append(this, format);

                        pj.setPrintService(service);
                        pj.setPageable(book);
                        // With `qtyEqualsCopies`, each plain code prints once, since strings carry
                        // no quantity.
                        if (qtyEqualsCopies) {
                            pj.setCopies(1);
                        } else {
                            pj.setCopies(noOfCopies);
                        }
                        pj.print(aset);
                    }
                } catch (Exception pe) {
                    Global.log(this, pe);
                    allSuccess = false;
                }
            } else {
                allSuccess = false;
            }
            return allSuccess;
        }
    }

    /**
     * Main item printer. Each item's description, unit price, batch code, barcode, store id,
     * comment and added date become the fields `print` or the image writer reads. The given list
     * is copied into `itemsList` first. The result is false if any image write fails, no printer
     * matches, or the print job throws.
     */
    public final boolean printLabels(List<ShopItemView> itemsList, LINT lic, int noOfCopies) {
        this.noOfCopies = noOfCopies;

        this.itemsList.clear();
        this.itemsList = new ArrayList<ShopItemView>();
        this.itemsList.addAll(itemsList);

        // The licence account name overrides the shop-name line for every item in this call.
        if (lic != null) {
            shopName = lic.getAccountName();
        }

        if (printToImageOnly) {
            // no printer needed when writing images
            boolean imagesWritten = true;
            // In image mode `noOfCopies` is ignored. With `qtyEqualsCopies`, the image is written
            // once per unit of the item's printable volume, under the file name built from its
            // barcode.
            for (ShopItemView item : itemsList) {
                itemDescription = item.getItemDescription();
                itemPrice = item.getUnitPrice();
                itemStyleTag = item.getUniqueBatchCode();
                codeNumber = item.getBarcode();
                storeid = item.getStoreWithEmId();
                comments = item.getComment();
                dateAddedToStock = item.getAddedDate();

                if (qtyEqualsCopies) {
                    int printedin = item.getPrintableVolumeAsInt();
                    for (int i = 0; i < printedin; i++) {
                        String out = prepareForEmbededPrinting();
                        System.out.println("out : " + item + "- " + out);
                        // "error128.png" is the failure marker returned by
                        // `prepareForEmbededPrinting`, not a real file name.
                        if ("error128.png".equals(out)) {
                            imagesWritten = false;
                        }
                    }
                } else {
                    String out = prepareForEmbededPrinting();
                    System.out.println("out : " + item + "- " + out);
                    if ("error128.png".equals(out)) {
                        imagesWritten = false;
                    }

                }
            }
            // Image mode reports failure when any write gave "error128.png".
            return imagesWritten;

        } else {
            /*
             * Defaults 1.5 x 2.0
             */
            float labelWidthFloat = 1.5f;
            float labelHeightFloat = 2.0f;
            float labelMarginTop = 0.0f;
            float labelMarginLeft = 0.0f;

            // A bad string keeps its default and every value after it; values parsed before the
            // failure stay in use.
            try {
                labelWidthFloat = Float.parseFloat(labelWidth);
                labelHeightFloat = Float.parseFloat(labelHeight);
                labelMarginLeft = Float.parseFloat(marginLeft);
                labelMarginTop = Float.parseFloat(marginTop);
            } catch (NumberFormatException numberFormatException) {
                Global.log(this, numberFormatException);
            }

            PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
            aset.add(SheetCollate.COLLATED);
            JobName name = new JobName("Barcode Printing : " + itemsList.size() + " Labels", Locale.ENGLISH);
            aset.add(name);
            aset.add(MultipleDocumentHandling.SEPARATE_DOCUMENTS_COLLATED_COPIES);

            PrinterJob pj = PrinterJob.getPrinterJob();
            PrintService[] services;
            services = PrinterJob.lookupPrintServices();
            PrintService service = null;
            // Case-insensitive name match; the last matching service is used, and none means
            // false.
            for (int i = 0; i < services.length; i++) {
                PrintService printService = services[i];
                if (printService.getName().equalsIgnoreCase(printerName)) {
                    service = printService;
                }
            }
            boolean allSuccess = true;
            if (service != null) {
                try {
                    Book book = new Book();
                    for (ShopItemView item : itemsList) {
                        // AND LOAD UP 72 points per inch
                        itemDescription = item.getItemDescription();
                        itemPrice = item.getUnitPrice();
                        itemStyleTag = item.getUniqueBatchCode();
                        codeNumber = item.getBarcode();
                        storeid = item.getStoreWithEmId();
                        comments = item.getComment();
                        dateAddedToStock = item.getAddedDate();


                        PageFormat format = new PageFormat();
                        Paper paper = new Paper();

                        // 72 points per inch, e.g. a 2.0 x 1.0 inch label becomes 144 x 72 points;
                        // the margins are used as given.
                        paper.setSize(72 * labelWidthFloat, 72 * labelHeightFloat);
                        paper.setImageableArea(labelMarginLeft, labelMarginTop, 72 * labelWidthFloat, 72 * labelHeightFloat);

                        format.setPaper(paper);
                        format.setOrientation(PageFormat.PORTRAIT);

                        book.append(this, format);

                        pj.setPrintService(service);
                        pj.setPageable(book);


                        // Per-item copies: an item with a printable volume of 3 prints 3 copies
                        // when `qtyEqualsCopies` is set.
                        if (qtyEqualsCopies) {
                            pj.setCopies(item.getPrintableVolumeAsInt());
                        } else {
                            pj.setCopies(noOfCopies);

                        }
                        pj.print(aset);
                    }
                } catch (Exception pe) {
                    Global.log(this, pe);
                    allSuccess = false;
                }
            } else {
                allSuccess = false;
            }
            return allSuccess;
        }
    }

    public int getDescriptionWrapDisplace() {
        return descriptionWrapDisplace;
    }

    public void setDescriptionWrapDisplace(int descriptionWrapDisplace) {
        this.descriptionWrapDisplace = descriptionWrapDisplace;
    }

    public int getDetailsSize() {
        return detailsSize;
    }

    public String getLabelHeight() {
        return labelHeight;
    }

    public String getLabelWidth() {
        return labelWidth;
    }

    public int getPriceSize() {
        return priceSize;
    }

    public int getShopNameSize() {
        return shopNameSize;
    }

    public int getTagCodeSize() {
        return tagCodeSize;
    }

    public boolean isShowDetails() {
        return showDetails;
    }

    public int getBarHeight() {
        return barHeight;
    }

    public int getBarcodeSize() {
        return barcodeSize;
    }

    public boolean isShowPrices() {
        return showPrices;
    }

    public boolean isShowShopName() {
        return showShopName;
    }

    public Integer getTopPaddingValue() {
        return topPaddingValue;
    }

    public void setTopPaddingValue(Integer topPaddingValue) {
        this.topPaddingValue = topPaddingValue;
    }

    public boolean isShowTagCodes() {
        return showTagCodes;
    }

    /**
     * Writes the current `codeNumber` as a Code128 PNG, always using Code128 whatever
     * `barcodeType` says. It returns the file name, or the marker "error128.png" on any failure,
     * which `printLabels` checks.
     */
    public final String prepareForEmbededPrinting() {
        PageFormat pageFormat = new PageFormat();
        pageFormat.setOrientation(PageFormat.LANDSCAPE);

        int index = 0;

        try {
            Barcode barcode = null;

            System.out.println("Using...ImageHeight: " + imageHeight);
            System.out.println("Using...imageWidth: " + imageWidth);

            barcode = BarcodeFactory.createCode128(codeNumber);

            // Bar height comes straight from `imageHeight`, which stays 0 unless set.
            barcode.setBarHeight(imageHeight);

            // Integer division: an `imageWidth` of 480 gives bars 10 wide, and anything under 48
            // gives 0.
            barcode.setBarWidth(imageWidth / 48);
            barcode.setOpaque(false);
            barcode.setResolution(150);//Dpi

            Font shopname_f1 = new Font(detailsFont, Font.BOLD, 72);
            barcode.setFont(shopname_f1);
            barcode.setDoubleBuffered(true);

            // The image is sized exactly to the barcode's own width and height after resolution
            // and font are set, so nothing is cropped.
            int barcodeWidth = barcode.getWidth();
            System.out.println("Before Print code getWidth: " + barcodeWidth);
            int bheight = barcode.getHeight();
            System.out.println("Before Print code getHeight: " + bheight);

            Rectangle bounds = new java.awt.Rectangle(barcodeWidth, bheight);//use value from your barcode
            // The ARGB type keeps the non-opaque barcode background transparent in the PNG.
            BufferedImage buffer = new BufferedImage((int) bounds.getWidth(),
                    (int) bounds.getHeight(), BufferedImage.TYPE_INT_ARGB);// ARGB keeps the transparent background in the png
            Graphics2D bufferG = buffer.createGraphics();
            barcode.draw(bufferG, 0, 0);

            // The name is the lower-cased code, so writing the same code again replaces the
            // earlier file.
            String imgName = codeNumber.toLowerCase() + ".png";
            File sfile;
            // The relative "images" folder is resolved against the working directory. If it does
            // not exist, opening the stream throws an `IOException` and the marker is returned.
            if (outputFolder == null) {
                sfile = new File("images/" + imgName);//adjust path to your folders and file name
            } else {
                sfile = new File(outputFolder, imgName);
            }
            try {
                FileOutputStream out = new FileOutputStream(sfile);
                boolean ok = ImageIO.write(buffer, "png", out);
                if (!ok) {
                    // `ImageIO` returns false when no PNG writer accepts the image, which is
                    // reported as a failure.
                    return "error128.png";
                }
                out.close();
                return imgName;
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Global.log(this, e);
        }
        // Reached after any exception, including barcode creation rejecting `codeNumber` or a null
        // `codeNumber`.
        return "error128.png";
    }
}
