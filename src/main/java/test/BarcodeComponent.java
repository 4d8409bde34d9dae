/*
 * Renders a product label on a panel: an EAN-13 barcode built from codeNumber, followed by an
 * optional shop name, a wrapped item description, a price and a tag text. Most setters store a
 * field and call repaint, so every change reaches paintComponent, which draws each element twice:
 * once to the panel and once into an off-screen image of 480 by 240 pixels. saveImage writes
 * whatever image the latest paint produced, so at least one paint must happen before a save.
 * breakString cuts the description into fixed-width pieces, which paintComponent stacks line by
 * line.
 */
package test;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

import net.sourceforge.barbecue.Barcode;
import net.sourceforge.barbecue.BarcodeException;
import net.sourceforge.barbecue.BarcodeFactory;

public class BarcodeComponent extends PlainThemePanel {

    /**
     * Digits passed to BarcodeFactory.createEAN13 on each paint; while this is null,
     * paintComponent draws only the panel outline and a blank image.
     */
    private String codeNumber;
    /**
     * Base bar height; the layered branch in paintComponent adds 40 to it.
     */
    private int barHeight = 45;
    private String itemDescription = "Store Harmony  (Classic Plan)";

    /**
     * Field initializers such as comments run before this body even though they are declared below
     * it; assignDefaults then overwrites the sizes and flags and sets the stock date to the
     * current time.
     */
    public BarcodeComponent() {
        shopName = "";
        itemPrice = 10000000L;
        itemStyleTag = "www.storeharmony.com";
        currency = "";
        assignDefaults();
    }
    private String comments = "";
    private Long itemPrice;
    private String itemStyleTag;
    private String shopName;
    private boolean showPrices;
    private boolean showDetails;
    private boolean showShopName;
    private boolean showTagCodes;
    private int shopNameSize;
    private int priceSize;
    private int detailsSize;
    private int tagCodeSize;
    private int barcodeSize;
    private String currency;
    private boolean scaleDown;
    private double scaleX;
    private double scaleY;
    private double translateX;
    private double translateY;
    /**
     * Picks the side layout (text right of the bars, wrapped at 14 characters) or the stacked
     * layout (text under the bars, wrapped at 35); it starts false and the layered branch sets it
     * false, so the stacked layout is the one drawn.
     */
    private boolean usingEAN;
    private boolean useLayeredStyle;
    /**
     * Replaced by a fresh image on every paint; saveImage reads the current one.
     */
    private BufferedImage imageBuf;

    public void setCodeNumber(String codeNumber) {
        this.codeNumber = codeNumber;
        repaint();

    }

    /**
     * Applies a fixed preset in which only the details are shown, the price size drops to 15 and
     * barcodeSize and the scale factors keep their values; it then repaints.
     */
    public void setLabelSettings() {
        currency = "";

        Integer ishopNameSize = 15;
        if (ishopNameSize != null) {
            shopNameSize = ishopNameSize;
        }

        Integer ipriceSize = 15;
        if (ipriceSize != null) {
            priceSize = ipriceSize;
        }

        Integer iDetailSize = 13;
        if (iDetailSize != null) {
            detailsSize = iDetailSize;
        }

        Integer iTagCodeSize = 15;
        if (iTagCodeSize != null) {
            tagCodeSize = iTagCodeSize;
        }

        Boolean iShowShopname = false;
        if (iShowShopname != null) {
            showShopName = iShowShopname;
        }

        Boolean iShowPrice = false;
        if (iShowPrice != null) {
            showPrices = iShowPrice;
        }

        Boolean iShowDetails = true;
        if (iShowDetails != null) {
            showDetails = iShowDetails;
        }

        Boolean iShowTagStyle = false;
        if (iShowTagStyle != null) {
            showTagCodes = iShowTagStyle;
        }

        useLayeredStyle = false;
        repaint();
    }

    /**
     * Called only from the constructor; unlike setLabelSettings it turns on all four text sections
     * and also sets barcodeSize and the 0.9 scale factors.
     */
    private void assignDefaults() {
        showShopName = true;
        showDetails = true;
        showTagCodes = true;
        showPrices = true;
        currency = "";

        shopNameSize = 15;
        priceSize = 17;
        detailsSize = 13;
        tagCodeSize = 15;
        barcodeSize = 16;

        scaleX = 0.9;
        scaleY = 0.9;

        dateAddedToStock = new Date();

        useLayeredStyle = false;

    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
        repaint();
    }

    public boolean isUseLayeredStyle() {
        return useLayeredStyle;
    }

    public void setUseLayeredStyle(boolean useLayeredStyle) {
        this.useLayeredStyle = useLayeredStyle;
        repaint();
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
        repaint();
    }

    public Long getItemPrice() {
        return itemPrice;
    }

    public boolean isShowShopName() {
        return showShopName;
    }

    public void setShowShopName(boolean showShopName) {
        this.showShopName = showShopName;
        repaint();
    }

    public void setItemPrice(Long itemPrice) {
        this.itemPrice = itemPrice;
        repaint();
    }

    public String getItemStyleTag() {
        return itemStyleTag;
    }

    public int getDetailsSize() {
        return detailsSize;
    }

    public void setDetailsSize(int detailsSize) {
        this.detailsSize = detailsSize;
        repaint();
    }

    public int getPriceSize() {
        return priceSize;
    }

    public void setPriceSize(int priceSize) {
        this.priceSize = priceSize;
        repaint();
    }

    public int getShopNameSize() {
        return shopNameSize;
    }

    public void setShopNameSize(int shopNameSize) {
        this.shopNameSize = shopNameSize;
        repaint();
    }

    public int getTagCodeSize() {
        return tagCodeSize;
    }

    public void setTagCodeSize(int tagCodeSize) {
        this.tagCodeSize = tagCodeSize;
        repaint();
    }

    /**
     * Requests no repaint, so the new tag appears only on the next paint.
     */
    public void setItemStyleTag(String itemStyleTag) {
        this.itemStyleTag = itemStyleTag;
    }

    public void setBarHeight(int barHeight) {
        this.barHeight = barHeight;
        repaint();
    }

    public int getBarcodeSize() {
        return barcodeSize;
    }

    public void setBarcodeSize(int barcodeSize) {
        this.barcodeSize = barcodeSize;
        repaint();
    }

    public boolean isScaleDown() {
        return scaleDown;
    }

    /**
     * Like setComments, the translation setters and setDateAddedToStock, this takes effect only on
     * the next paint because it requests no repaint.
     */
    public void setScaleDown(boolean scaleDown) {
        this.scaleDown = scaleDown;
    }

    public double getScaleX() {
        return scaleX;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public double getTranslateY() {
        return translateY;
    }

    public void setTranslateY(double translateY) {
        this.translateY = translateY;
    }

    public double getTranslateX() {
        return translateX;
    }

    public void setTranslateX(double translateX) {
        this.translateX = translateX;
    }

    public void setScaleX(double scaleX) {
        this.scaleX = scaleX;
        repaint();
    }

    public double getScaleY() {
        return scaleY;
    }

    public void setScaleY(double scaleY) {
        this.scaleY = scaleY;
        repaint();
    }

    public void saveImage(String filename) {
        try {

            // The .jpg suffix is always appended, so callers pass the name without an extension.
            FileOutputStream out = new FileOutputStream(new File(filename + ".jpg"));
            try {
                // Writes the image from the last paint; closing the stream in finally releases the
                // file even if encoding fails, and an IOException is only printed.
                ImageIO.write(imageBuf, "jpeg", out);
            } finally {
                out.close();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void paintComponent(Graphics graphics) {

        Graphics2D g = (Graphics2D) graphics;
        // setBackground only affects clearRect and paints nothing itself, which is why the image
        // is filled explicitly below.
        g.setBackground(Color.white);

        // Outlines the panel bounds in the current colour before any scaling is applied.
        g.drawRect(0, 0, getWidth(), getHeight());

        // The image size does not follow the panel size, so anything placed beyond 480 by 240 is
        // missing from the saved file.
        imageBuf = new BufferedImage(480, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D imgGraphics = imageBuf.createGraphics();
        imgGraphics.setBackground(Color.white);

        imgGraphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        imgGraphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

        imgGraphics.setColor(Color.white);
        imgGraphics.fillRect(0, 0, 480, 240);
        g.setFont(new Font("Tahoma", Font.BOLD, 15));
        imgGraphics.setFont(new Font("Tahoma", Font.BOLD, 15));

        int panelWidth = getWidth();

        // The panel is scaled and then translated, so its offsets are in scaled units, while the
        // image is only translated and keeps full size; for example, with a 300-pixel panel,
        // translateY 0 and scaleY 0.9, the panel content moves down 150 units (135 pixels) and the
        // image content moves down 150 pixels.
        if (scaleDown) {
            g.scale(scaleX, scaleY);
            g.translate(translateX, (getHeight() / 2) + translateY);

            imgGraphics.translate(translateX, (getHeight() / 2) + translateY);

        }

        try {
            Barcode barcode = null;
            // Returning here still runs the finally block below, so the image graphics are
            // disposed.
            if (codeNumber == null) {
                return;
            }
            // Input that cannot be encoded throws, and the catch at the end prints it and skips
            // the rest of the label.
            barcode = BarcodeFactory.createEAN13(codeNumber);

            System.out.println("barcode.getData()>>> " + barcode.getData());
            barcode.setBarHeight(barHeight);

            // Setting this true just before the test means the layered branch runs on each paint
            // that gets this far, whatever setUseLayeredStyle stored.
            useLayeredStyle = true;


            if (useLayeredStyle) {
                barcode.setBarHeight(barHeight + 40);
                usingEAN = false;
            }
            barcode.setOpaque(false);
            barcode.setResolution(150);

            // The width is read after the height and resolution are set, so the centring below
            // uses the final size.
            int barcodeWidth = barcode.getWidth();
            int textX = 0;
            if (usingEAN) {
                textX = 1;
            } else {
                // Centres the bars on the panel: a 480-pixel panel and a 300-pixel barcode give x
                // = 90, and a barcode wider than the panel gives a negative x.
                textX = (panelWidth - barcodeWidth) / 2;
            }
            // This font is used for the digits the library prints under the bars.
            barcode.setFont(new Font("Tahoma", Font.BOLD, barcodeSize));

            barcode.draw(g, textX, 5);
            barcode.draw(imgGraphics, textX, 5);

            // Text after the barcode starts from a fixed left margin of 13 (1 + 12) rather than
            // from the centred x.
            textX = 1;
            int barcodeHeight = barcode.getHeight();
            g.setFont(new Font("Tahoma", Font.BOLD, shopNameSize));
            imgGraphics.setFont(new Font("Tahoma", Font.BOLD, shopNameSize));

            if (showShopName) {
                g.drawString(shopName, textX + 12, barcodeHeight + 20);
                imgGraphics.drawString(shopName, textX + 12, barcodeHeight + 20);
            } else {
                g.drawString("", textX + 12, barcodeHeight + 20);
                imgGraphics.drawString("", textX + 12, barcodeHeight + 20);
            }
            g.setFont(new Font("Verdana", Font.BOLD, detailsSize));
            imgGraphics.setFont(new Font("Verdana", Font.BOLD, detailsSize));
            int wordSplitIndex = 0;
            if (usingEAN) {
                wordSplitIndex = 14;
            } else {
                wordSplitIndex = 35;
            }

            // The pieces end in a hyphen, and the final remainder may be an empty string; empty
            // pieces are skipped below so that they take no line.
            List<String> itemsNames = breakString(itemDescription, wordSplitIndex);
            int id = 1;
            int descHeight = 0;
            int contentDisplaceX = 0;
            int contentDisplaceY = 0;
            // In the stacked layout the text starts 25 pixels below the barcode; in the side
            // layout it starts 2 pixels right of the bars, near the top.
            if (usingEAN) {
                contentDisplaceX = barcodeWidth + 2;
                contentDisplaceY = 5;
            } else {
                contentDisplaceX = textX + 12;
                contentDisplaceY = barcodeHeight + 25;
            }

            imgGraphics.setColor(Color.black);
            if (showDetails) {
                for (String string : itemsNames) {
                    System.out.println(string);
                    if (!string.trim().equalsIgnoreCase("")) {
                        // Each non-blank piece sits 15 pixels below the previous one; with
                        // barcodeHeight 100 in the stacked layout, the first line's baseline is y
                        // 140 and the second's is 155. descHeight ends as the last baseline, or
                        // stays 0 if every piece was blank.
                        descHeight = contentDisplaceY + (15 * id);
                        g.drawString(string, contentDisplaceX, descHeight);
                        imgGraphics.drawString(string, contentDisplaceX, descHeight);

                        id++;
                    }
                }
            } else {
                // With details hidden, the later rows are placed as if one 20-pixel line had been
                // drawn.
                descHeight = contentDisplaceY + (20 * id);
                g.drawString("", textX, descHeight);
                imgGraphics.drawString("", textX, descHeight);

            }
            g.setColor(Color.black);
            imgGraphics.setColor(Color.black);

            // draw a line under the details section
            if (usingEAN) {

                g.fillRect(contentDisplaceX + 2, descHeight + 5, contentDisplaceX + 15, 2);
                imgGraphics.fillRect(contentDisplaceX + 2, descHeight + 5, contentDisplaceX + 15, 2);

            }

            g.setFont(new Font("Tahoma", Font.BOLD, priceSize));
            imgGraphics.setFont(new Font("Tahoma", Font.BOLD, priceSize));
            String pdisplay = "";
            if (showPrices) {
                pdisplay = CommonMathsUtil.formatToOrdinaryViewable(itemPrice);
                g.drawString("Naira " + pdisplay, contentDisplaceX + 2, descHeight + 25);
                imgGraphics.drawString("Naira " + pdisplay, contentDisplaceX + 2, descHeight + 25);

            }


            // Measured with the price font, so the tag can start 7 pixels past the end of the
            // price (9 minus the price's 2-pixel offset); with prices hidden, pdisplay is empty
            // and the width is 0.
            int priceWidth = g.getFontMetrics().stringWidth(showPrices ? "Naira " + pdisplay : pdisplay);

            g.setFont(new Font("Tahoma", Font.BOLD, tagCodeSize));
            imgGraphics.setFont(new Font("Tahoma", Font.BOLD, tagCodeSize));

            CommonDateUtils.formatDate2(dateAddedToStock);
            if (showTagCodes) {
                if (usingEAN) {
                    g.drawString(itemStyleTag, contentDisplaceX + 2, descHeight + 50);
                    imgGraphics.drawString(itemStyleTag, contentDisplaceX + 2, descHeight + 50);
                } else {
                    // In the stacked layout the tag shares the price baseline at descHeight + 25.
                    g.drawString(itemStyleTag, contentDisplaceX + 9 + priceWidth, descHeight + 25);
                    imgGraphics.drawString(itemStyleTag, contentDisplaceX + 9 + priceWidth, descHeight + 25);
                }

            }
            // Comments are drawn only in the side layout, 75 pixels below the last description
            // line.
            if (usingEAN) {
                g.drawString(comments, contentDisplaceX + 2, descHeight + 75);
                imgGraphics.drawString(comments, contentDisplaceX + 2, descHeight + 75);
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Only the image graphics are disposed here, because the panel Graphics belongs to the
            // caller.
            imgGraphics.dispose();
        }

    }

    /**
     * Requires a non-null str and a len above 0, or length() and the modulo throw. Each time the
     * count of characters after the first reaches a multiple of len, the buffer is emitted with a
     * hyphen, so the first piece holds len + 1 characters and later pieces hold len. For example,
     * "abcdefgh" with len 3 gives "abcd-", "efg-", then the remainder "h".
     */
    private static List<String> breakString(String str, int len) {
        int totalLen = str.length();
        CharacterIterator it = new StringCharacterIterator(str);
        char one = 'a';
        int charCount = 0;
        int pieceLength = 0;
        StringBuffer buf = new StringBuffer();
        List<String> items = new ArrayList<>();
        // CharacterIterator.DONE marks the end of the iteration
        buf.append(it.first());
        // it.first() was appended before the loop, so charCount counts only the characters after
        // the first one.
        while ((one = it.next()) != CharacterIterator.DONE) {
            charCount++;
            buf.append(one);

            if (charCount % len == 0) {
                items.add(buf.toString() + "-");

                buf = new StringBuffer();
            }

        }
        if (totalLen > len) {
            // This is the index just after the last emitted piece: for "abcdefgh" and len 3, ((8 -
            // 1) / 3) * 3 + 1 = 7, so "h" is added. For "abcd" it is 4, so an empty remainder is
            // added.
            int breakUpIndex = ((totalLen - 1) / len) * len + 1;


            if (!str.isEmpty()) {
                if (str.length() >= breakUpIndex) {
                    items.add(new String(str.substring(breakUpIndex)));
                } else {
                    items.add(str);
                }

            }

        } else {
            // Strings of at most len characters are never flushed in the loop and come back whole,
            // and an empty string comes back as a single empty piece.
            items.add(str);
        }

        return items;
    }

    public boolean isShowDetails() {
        return showDetails;
    }

    public void setShowDetails(boolean showDetails) {
        this.showDetails = showDetails;
        repaint();
    }

    public boolean isShowPrices() {
        return showPrices;
    }

    public void setShowPrices(boolean showPrices) {
        this.showPrices = showPrices;
        repaint();
    }

    public boolean isShowTagCodes() {
        return showTagCodes;
    }

    public void setShowTagCodes(boolean showTagCodes) {
        this.showTagCodes = showTagCodes;
        repaint();
    }

    public Date getDateAddedToStock() {
        return dateAddedToStock;
    }
    private Date dateAddedToStock;

    public void setDateAddedToStock(Date dateAddedToStock) {
        this.dateAddedToStock = dateAddedToStock;
    }

    /**
     * A standalone check that prints the library's toString of an EAN-13 barcode and the length of
     * that text; it never builds the panel.
     */
    public static void main(String[] args) {
        String itemDescription = "";

        try {
            Barcode bargen = BarcodeFactory.createEAN13("383834002000");
            String barcodeText = bargen.toString();

            System.out.println(barcodeText);
            System.out.println(barcodeText.length());


        } catch (BarcodeException barcodeException) {
            barcodeException.printStackTrace();
        }


    }
}
