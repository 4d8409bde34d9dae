/*
 * Draws a product price label on a Swing panel: a linear barcode or a QR code, then the shop name,
 * the wrapped description, the price, a tag code with an optional date stamp and, in the EAN
 * layout, free comments. Item data comes in through configure, and sizes, visibility flags and
 * scale come through setLabelSettings or the individual setters, most of which call repaint.
 * paintComponent picks the symbology from codeNumber on every paint and then places the text
 * blocks relative to the barcode's width or height. usingEAN may be changed while painting and is
 * put back in a finally block, so the requested flag survives each paint.
 */
package com.daldevex.harmony.devices.labeling;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRegexUtils;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.devices.mobilepayment.QRCodeGraphics;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.salespoint.entities.LabelSettings;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.Date;
import java.util.List;

import net.sourceforge.barbecue.Barcode;
import net.sourceforge.barbecue.BarcodeException;
import net.sourceforge.barbecue.BarcodeFactory;

public class AssetTagBarcodePanel extends PlainThemePanel {

    /**
     * Drawn only in the EAN layout; a null value is turned into an empty string at paint time.
     */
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
    private Money currency;
    private ShopItemView item;
    /**
     * When true, paintComponent scales the whole label by scaleX/scaleY and shifts it by
     * translateX/translateY plus half the panel height.
     */
    private boolean scaleDown;
    private double scaleX;
    private double scaleY;
    private double translateX;
    private double translateY;
    private String storeid;
    /**
     * Added to the description wrap width, which is 18 in the EAN layout and 40 otherwise, so a
     * value of 4 gives widths of 22 and 44.
     */
    private int descriptionWrapDisplace;
    /**
     * When true, a QR code holding a JSON summary of the item replaces the linear barcode, and the
     * text moves to fixed positions to its right.
     */
    private boolean qrCodeType;
    private String detailsFont;
    private String barcodeFont = "Courier New";
    /**
     * The caller's request for EAN-13; paintComponent may override it for one paint, for example
     * when the code contains letters, and then restores it.
     */
    private boolean usingEAN;
    /**
     * Reset to false by assignDefaults and setLabelSettings, but set to true by paintComponent
     * whenever the code matches the letter pattern, and it stays set after that paint.
     */
    private boolean useLayeredStyle;
    private boolean includeDateStamp;
    private BufferedImage imageBuf;

    /**
     * Repaints at once because the symbology and every layout offset derive from this value.
     */
    public void setCodeNumber(String codeNumber) {
        this.codeNumber = codeNumber;
        this.repaint();
    }

    private String codeNumber;
    private int barHeight;
    private Date dateAddedToStock;
    private String itemDescription;

    /**
     * Fills in sample values so the panel shows a preview before configure is called; it needs
     * UIContext to supply a license and a sales currency. assignDefaults runs last and replaces
     * the bar height of 75 with 150.
     */
    public AssetTagBarcodePanel() {
        detailsFont = "Tahoma";
        codeNumber = "721096010123";
        itemDescription = "Items Description Here";
        barHeight = 75;
        shopName = UIContext.get().getLicense().getAccountName();
        itemPrice = 23000l;
        itemStyleTag = "S344";
        currency = UIContext.get().getSalesCurrency();
        assignDefaults();
    }

    /**
     * Copies a shop item onto the label. Currency, stock date and comments are always taken, while
     * code, shop name, description, price and batch code are applied only when the item has a
     * barcode. A null item throws a NullPointerException at the first call.
     */
    public void configure(String shopname, ShopItemView item) {
        this.item = item;
        String code = item.getBarcode();
        StringBuilder buffer = new StringBuilder();
        buffer.append(item.getItemDescription());

        String ccode = item.getColorName();

        currency = UIContext.get().getSalesCurrency();
        dateAddedToStock = item.getLastUpdated();
        this.setComments(item.getComment());
        if (code != null) {

            this.setCodeNumber(code);
            this.setShopName(shopname);
            this.setItemDescription(buffer.toString());
            this.setItemPrice(item.getUnitPrice());
            String cvType = "";
            this.setItemStyleTag(item.getBatchCode());
        }
    }

    /**
     * A null settings object restores the defaults. Otherwise each boxed size or flag that is null
     * leaves the current value in place, comments are replaced outright, and barcodeSize and
     * barHeight are not touched.
     */
    public void setLabelSettings(LabelSettings settings) {

        if (settings == null) {
            assignDefaults();
        } else {
            currency = UIContext.get().getSalesCurrency();
            Integer ishopNameSize = settings.getShopNameSize();
            if (ishopNameSize != null) {
                shopNameSize = ishopNameSize.intValue();
            }

            Integer ipriceSize = settings.getPriceSize();
            if (ipriceSize != null) {
                priceSize = ipriceSize.intValue();
            }

            Integer iDetailSize = settings.getDetailsSize();
            if (iDetailSize != null) {
                detailsSize = iDetailSize.intValue();
            }

            Integer iTagCodeSize = settings.getTagCodeSize();
            if (iTagCodeSize != null) {
                tagCodeSize = iTagCodeSize.intValue();
            }

            Boolean iShowShopname = settings.getShowShopName();
            if (iShowShopname != null) {
                showShopName = iShowShopname.booleanValue();
            }

            Boolean iShowPrice = settings.getShowPrices();
            if (iShowPrice != null) {
                showPrices = iShowPrice.booleanValue();
            }

            Boolean iShowDetails = settings.getShowDetails();
            if (iShowDetails != null) {
                showDetails = iShowDetails.booleanValue();
            }

            Boolean iShowTagStyle = settings.getShowTagCodes();
            if (iShowTagStyle != null) {
                showTagCodes = iShowTagStyle.booleanValue();
            }

            comments = settings.getCustomAdditions();

            useLayeredStyle = false;
            includeDateStamp = settings.getIncludeDateStamp();

            scaleX = settings.getScaleX();

            scaleY = settings.getScaleY();

        }
        repaint();
    }

    /**
     * Sets the visibility flags, font sizes, bar height and scale. It leaves includeDateStamp,
     * qrCodeType, usingEAN, the translation and the wrap displacement unchanged, and it does not
     * repaint, so callers that need a redraw must repaint themselves.
     */
    private void assignDefaults() {
        showShopName = true;
        showDetails = true;
        showTagCodes = true;
        showPrices = true;
        currency = UIContext.get().getSalesCurrency();
        shopNameSize = 15;
        priceSize = 17;
        detailsSize = 13;
        tagCodeSize = 15;
        barcodeSize = 16;
        barHeight = 150;
        scaleX = 0.35;
        scaleY = 0.35;
        storeid = "00000";
        dateAddedToStock = new Date();
        useLayeredStyle = false;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getStoreid() {
        return storeid;
    }

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    public boolean isQrCodeType() {
        return qrCodeType;
    }

    public void setQrCodeType(boolean qrCodeType) {
        this.qrCodeType = qrCodeType;
    }

    public boolean isUsingEAN() {
        return usingEAN;
    }

    public void setUsingEAN(boolean usingEAN) {
        this.usingEAN = usingEAN;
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

    /**
     * Unlike most setters this does not repaint; the new price shows at the next paint.
     */
    public void setItemPrice(Long itemPrice) {
        this.itemPrice = itemPrice;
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
     * Does not repaint; the tag is drawn and put into the QR payload at the next paint.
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
     * Does not repaint, so toggling scaling takes effect only at the next paint.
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
        repaint();
    }

    public Money getCurrency() {
        return currency;
    }

    public void setCurrency(Money currency) {
        this.currency = currency;
    }

    public double getTranslateY() {
        return translateY;
    }

    public void setTranslateY(double translateY) {
        this.translateY = translateY;
        repaint();
    }

    public double getTranslateX() {
        return translateX;
    }

    public void setTranslateX(double translateX) {
        this.translateX = translateX;
        repaint();
    }

    public void setScaleX(double scaleX) {
        this.scaleX = scaleX;
        repaint();
    }

    public int getDescriptionWrapDisplace() {
        return descriptionWrapDisplace;
    }

    public void setDescriptionWrapDisplace(int descriptionWrapDisplace) {
        this.descriptionWrapDisplace = descriptionWrapDisplace;
        repaint();
    }

    public double getScaleY() {
        return scaleY;
    }

    public void setScaleY(double scaleY) {
        this.scaleY = scaleY;
        repaint();
    }

    /**
     * Redraws the full label on each paint, in order: barcode or QR, shop name, description lines,
     * underline, price, tag code and comments. Each block's y position builds on the one before
     * it.
     */
    @Override
    protected void paintComponent(Graphics graphics) {
        Graphics2D g = (Graphics2D) graphics;

        imageBuf = new BufferedImage(240, 150, BufferedImage.TYPE_INT_RGB);
        Graphics2D imgGraphics = imageBuf.createGraphics();
        imgGraphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        imgGraphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

        g.setFont(UIFonts.get("DEFAULT_LABELS", 15));
        int w = this.getWidth();

        // The scale is applied before the translate, so the shift is in scaled units: with scale
        // 0.35 and a panel 200 high, the 100-unit shift moves the label down by 35 screen pixels.
        if (scaleDown) {
            g.scale(scaleX, scaleY);
            g.translate(translateX, (this.getHeight() / 2) + translateY);
        }

        // Saved so that the finally block can undo the EAN changes made for this paint only.
        boolean requestedEAN = usingEAN;
        try {
            Font shopname_f1 = UIFonts.get("DEFAULT_LABELS", shopNameSize);
            // The shop name's width matters only for the QR layout, where half of it becomes the x
            // offset tw. A null shopName throws here, and the catch below ends the paint.
            double shopnamewidht = g.getFontMetrics(shopname_f1).stringWidth(shopName);
            System.out.println("Hw: " + shopnamewidht);

            int w2 = 0;
            int bh = 0;
            int tw = 1;

            Barcode barcode = null;
            // Codes that match the uppercase-letter pattern try Code 39 without a checksum and
            // fall back to Code 128 when Barbecue rejects the text. The 12-digit EAN branch is
            // reached only when no letter matches.
            if (CommonRegexUtils.contain(codeNumber, "[A-Z]+")) {
                Global.log(this, "Matches Alphabets: " + codeNumber);
                System.out.println("Matches create3of9: " + codeNumber);
                try {
                    barcode = BarcodeFactory.create3of9(codeNumber, false);
                } catch (BarcodeException barcodeException) {
                    barcode = BarcodeFactory.createCode128(codeNumber);
                }
                barcode.setBarHeight(barHeight);
                useLayeredStyle = true;
            } else if (codeNumber.length() == 12 && usingEAN) {
                System.out.println("Using ean: ");
                barcode = BarcodeFactory.createEAN13(codeNumber);
                barcode.setBarHeight(barHeight);
                usingEAN = true;
            } else {
                System.out.println("Matches createCode128: " + codeNumber + ", " + usingEAN);
                barcode = BarcodeFactory.createCode128(codeNumber);
                barcode.setBarHeight(barHeight);
            }

            // The layered style never uses the EAN layout
            if (useLayeredStyle) {
                barcode.setBarHeight(barHeight);
                // Clearing the flag here switches the description width, the text position and the
                // comment line to the below-barcode layout for this paint only.
                usingEAN = false;

            }

            barcode.setDrawingText(true);
            barcode.setOpaque(false);
            barcode.setResolution(150);
            // The barcode width becomes the x position of the text column in the EAN layout,
            // placing the text just right of the bars.
            w2 = barcode.getWidth();
            barcode.setFont(new Font(barcodeFont, Font.BOLD, barcodeSize));

            if (qrCodeType) {
                // The price goes in as the Long's text, or "null" when no price is set, and the
                // store field takes storeid, which defaults to "00000".
                String id = "{\"sku\":\"" + codeNumber + "\",\"bid\":\"" + itemStyleTag + "\",\"price\":\"" + itemPrice + "\",\"store\":\"" + storeid + "\"}";
                System.out.println(id);
                QRCodeGraphics qr = new QRCodeGraphics(id, 180);
                qr.draw(g, 10, 0);
                // The QR side is fixed at 180, so bh places the shop name at its bottom edge. For
                // a shop name 120 pixels wide, tw is 60 and the name starts at x 72.
                bh = 180;
                tw = (int) shopnamewidht / 2;
            } else {
                // tw is still 1 here, so the bars start one unit from the left and two units above
                // the origin.
                barcode.draw(g, tw, -2);
                bh = barcode.getHeight();
            }

            // Shifts every element drawn after the barcode 3 units right and 7 units up.
            g.translate(3, -7);

            if (showShopName) {
                g.setFont(shopname_f1);

                if (qrCodeType) {
                    g.drawString(shopName, tw + 12, bh);
                } else {
                    g.drawString(shopName, tw + 12, bh + 20);
                }
            } else {
                g.drawString("", tw + 12, bh + 10);
            }

            g.setFont(new Font(detailsFont, Font.BOLD, detailsSize));

            int descriptionWrapIndex = 0;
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

            // In the EAN layout the text runs down from the top, right of the bars. Otherwise it
            // starts 25 units below the barcode, so with bh 100 the first description line sits at
            // y 140.
            if (usingEAN) {
                contentDisplaceX = w2 + 2;
                contentDisplaceY = 5;
            } else {
                contentDisplaceX = tw + 12;
                contentDisplaceY = bh + 25;
            }
            // The QR layout ignores both positions above and puts the text to the right of the
            // 180-wide code drawn at x 10.
            if (qrCodeType) {
                contentDisplaceX = 260;
                contentDisplaceY = 20;
            }

            if (showDetails) {
                for (String string : itemsNames) {
                    if (!string.trim().equalsIgnoreCase("")) {
                        // Lines are spaced 15 units apart, and blank lines are skipped without
                        // advancing id. descHeight ends at the last drawn line's baseline, or
                        // stays 0 if every line is blank, and the price and tag rows below are
                        // placed from it.
                        descHeight = (contentDisplaceY) + (15 * id);
                        // Removes a '#' followed by two or more word characters, so "GREEN#A343"
                        // is drawn as "GREEN".
                        g.drawString(string.replaceAll("#[a-zA-Z_0-9]{2,}+", ""), contentDisplaceX, descHeight);
                        id++;
                    }
                }
            } else {
                // With details hidden, the later rows start 20 units below the content origin
                // instead of below a description.
                descHeight = (contentDisplaceY) + (20 * id);
                g.drawString("", tw, descHeight);
            }

            g.setColor(Color.black);
            if (usingEAN) {
                // Draws a 2-unit-tall divider 5 units below the last description line, only in the
                // EAN layout.
                g.fillRect(contentDisplaceX + 2, descHeight + 5, contentDisplaceX + 18, 2);
            }

            g.setFont(new Font("Tahoma", Font.BOLD, priceSize));
            String pdisplay = "";

            if (showPrices) {
                pdisplay = (currency.getName() + " " + CommonMathsUtil.formatToOrdinaryViewable(itemPrice));
                g.drawString(pdisplay, contentDisplaceX + 2, descHeight + 25);
            }

            // Measured with the price font; when prices are hidden pdisplay is empty and met is 0,
            // so the tag code moves left into the price's place.
            int met = g.getFontMetrics().stringWidth(pdisplay);

            g.setFont(new Font("Tahoma", Font.BOLD, tagCodeSize));
            Date stampDate = dateAddedToStock != null ? dateAddedToStock : new Date();
            String dateStr = CommonDateUtils.formatDate2(stampDate);

            // Only the date is blanked, so the tag is still drawn as "(tag) - ".
            if (!includeDateStamp) {
                dateStr = "";
            }

            if (showTagCodes) {
                if (usingEAN) {
                    // In the EAN layout the tag gets its own row 25 units below the price.
                    // Otherwise it shares the price's row, starting 7 units after the price text
                    // ends.
                    g.drawString("(" + itemStyleTag + ") - " + dateStr, contentDisplaceX + 2, descHeight + 50);
                } else {
                    g.drawString("(" + itemStyleTag + ") - " + dateStr, (contentDisplaceX + 9) + met, descHeight + 25);
                }
            }

            if (usingEAN) {
                if (comments == null) {
                    comments = "";
                }
                g.drawString(comments, contentDisplaceX + 2, descHeight + 75);
            }

        } catch (Exception ex) {
            Global.log(this, ex);
        } finally {
            usingEAN = requestedEAN;
        }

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

    public void setDateAddedToStock(Date dateAddedToStock) {
        this.dateAddedToStock = dateAddedToStock;
    }

    /**
     * Runs the wrap and '#'-code removal on a sample description and prints each line, without
     * creating the panel or UIContext.
     */
    public static void main(String[] args) {
        String itemDescription = "SHORT SLEEVE SHIRT, Size 30, BLUE AND GREEN#A343, TM LEWIN AND CURTIS BLACK";
        List<String> itemsNames = CommonDataUtils.wrapString(itemDescription, 40);
         for (String string : itemsNames) {
            System.out.println(string.replaceAll("#[a-zA-Z_0-9]{2,}+", ""));
        }
    }
}
