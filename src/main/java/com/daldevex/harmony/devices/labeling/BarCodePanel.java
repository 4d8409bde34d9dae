package com.daldevex.harmony.devices.labeling;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.devices.mobilepayment.QRCodeGraphics;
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
import net.sourceforge.barbecue.BarcodeFactory;

/**
 * Swing panel that paints a product label from its fields. Setters that call repaint redraw it at
 * once. Setters that do not (price, shop name, style tag, store id, currency, forceEanPrint,
 * scaleDown) only show up on the next paint.
 */
public class BarCodePanel extends PlainThemePanel {

    private String codeNumber,  itemDescription;
    private String comments = "";
    private Long itemPrice;
    private String itemStyleTag,  shopName;
    private boolean showPrices,  showDetails,  showShopName,  showTagCodes;

    //The kind of barcode to draw (Code39, EAN13, EAN8, QR-Code, Code128A, Code128B)
    private String barcodeType;

    //The item being labelled
    private ShopItemView item;
    
    /*
    The Currency
    */
    private Money currency;

    //Font size of the barcode text.
    private int barcodeSize;

    //The adopted font specs
    private int barHeight,  shopNameSize,  priceSize,  detailsSize,  tagCodeSize;

    private boolean scaleDown;
    //Scale
    private double scaleX,  scaleY, translateX, translateY;
    //The store id
    private String storeid;
    private int descriptionWrapDisplace;
    //Force the printing of EAN
    private boolean forceEanPrint;

    //Default fonts
    private String detailsFont,  barcodeFont = "Courier New";
    //Flag to control date stamp
    private boolean includeDateStamp;
    private int topPaddingValue;
    private BufferedImage imageBuf;

    //The optional date of the item being added to stock
    private Date dateAddedToStock;

    /**
     * assignDefaults runs last, so its barHeight of 150 replaces the 75 set here. UIContext must
     * already hold a license and sales currency.
     */
    public BarCodePanel() {

        this.detailsFont = "Tahoma";

        //Default number
        this.codeNumber = "721096010123";

        //The default description
        this.itemDescription = "Items Description Here";

        //The default bar height
        this.barHeight = 75;

        //Handle the shop name
        this.shopName = UIContext.get().getLicense().getAccountName();

        //The price for this item.
        this.itemPrice = 23000l;

        //The tag code
        this.itemStyleTag = "S344";

        //The currency
        this.currency = UIContext.get().getSalesCurrency();

        //Assign the defaults
        assignDefaults();

    }

    public void setCodeNumber(String codeNumber) {
        this.codeNumber = codeNumber;
        repaint();
    }

    /**
     * item must not be null. Currency, date and comment are always taken from it. Shop name,
     * description, price and style tag change only when the item has a barcode.
     */
    public void configure(String shopname, ShopItemView item) {

        this.item = item;

        String code = item.getBarcode();

        StringBuilder buffer = new StringBuilder();
        buffer.append(item.getItemDescription());

        //Get the color name
        String itemColorName = item.getColorName();

        this.currency = UIContext.get().getSalesCurrency();

        //Optional addition of the Date Added To Stock.
        this.dateAddedToStock = item.getLastUpdated();

        //Optional Comment to be placed on the label
        this.setComments(item.getComment());

        if (code != null) {
            setCodeNumber(code);

            //Set the other values
            this.setShopName(shopname);
            this.setItemDescription(buffer.toString());
            this.setItemPrice(item.getUnitPrice());
            String cvType = "";
            this.setItemStyleTag(item.getBatchCode());

        }
    }

    public String getBarcodeType() {
        return barcodeType;
    }

    public void setBarcodeType(String barcodeType) {
        this.barcodeType = barcodeType;
        repaint();
    }

    /**
     * Null resets all defaults, including barcode type and bar height. Otherwise null sizes and
     * flags keep their current values, while the comments, date stamp flag and both scales are
     * always overwritten. Bar height, barcode size and type are left as they are.
     */
    public void setLabelSettings(LabelSettings settings) {

        if (settings == null) {
            assignDefaults();

        } else {

            //Assign the current sales currency
            this.currency = UIContext.get().getSalesCurrency();


            //Set the shop Name size
            Integer shopNameSizeValue = settings.getShopNameSize();
            if (shopNameSizeValue != null) {
                shopNameSize = shopNameSizeValue.intValue();
            }
            //Handle the price size
            Integer priceSizeValue = settings.getPriceSize();
            if (priceSizeValue != null) {
                priceSize = priceSizeValue.intValue();
            }
            //Handle the details size
            Integer detailsSizeValue = settings.getDetailsSize();
            if (detailsSizeValue != null) {
                detailsSize = detailsSizeValue.intValue();
            }
            //Handle the tag code size
            Integer tagCodeSizeValue = settings.getTagCodeSize();
            if (tagCodeSizeValue != null) {
                tagCodeSize = tagCodeSizeValue.intValue();
            }
            //Flag to handle show or not to show the store name
            Boolean showShopNameValue = settings.getShowShopName();
            if (showShopNameValue != null) {
                showShopName = showShopNameValue.booleanValue();
            }
            //Dito to show prices
            Boolean showPricesValue = settings.getShowPrices();
            if (showPricesValue != null) {
                showPrices = showPricesValue.booleanValue();
            }
            //Flag to handle Details and/or Description
            Boolean showDetailsValue = settings.getShowDetails();
            if (showDetailsValue != null) {
                showDetails = showDetailsValue.booleanValue();
            }

            //Flag to handle Vendor Code and/or Tag Code for the product being labelled
            Boolean showTagCodesValue = settings.getShowTagCodes();
            if (showTagCodesValue != null) {
                showTagCodes = showTagCodesValue.booleanValue();
            }

            //Any custom addition
            comments = settings.getCustomAdditions();

            //One last addition for Date Stamps.
            includeDateStamp = settings.getIncludeDateStamp();
            scaleX = settings.getScaleX();
            scaleY = settings.getScaleY();
        }
             repaint();

    }



    /**
    * Assign the default values to the attributes of this paint panel.
    *
    */
    private void assignDefaults() {

        //Flag to handle show or not to show the store name
        showShopName = true;

        //Flag to handle Details and/or Description
        showDetails = true;

        //Flag to handle Vendor Code and/or Tag Code for the product being labelled
        showTagCodes = true;

        showPrices = true;

        //Assign the defaults

        currency = UIContext.get().getSalesCurrency();

        //Default size for shop naming
        shopNameSize = 15;
        priceSize = 17;
        detailsSize = 13;
        tagCodeSize = 15;
        barcodeSize = 16;
        barHeight = 150;
        scaleX = 0.35;
        //Initial Default
        topPaddingValue = 0;
        scaleY = 0.35;
        storeid = "00000";
        //Assign the sales date
        this.dateAddedToStock = new Date();
        barcodeType = "Code39";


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

    /**
     * True only for all-digit text that is 12 long, or 13 long starting with "0". "721096010123"
     * passes and "1721096010123" fails; null or empty gives false.
     */
    public static boolean isEAN13Compatible(String textField) {

        if (
        textField == null || (textField.length() != 13 && 
        textField.length() != 12)

        ) {
            return false;
        }

        for (int i = 0; i < textField.length(); i++) {
            char c = textField.charAt(i);
            if (!Character.isDigit(c)) {
                return false;
            }
        }


        if(textField.startsWith("0") && textField.length()==13){
              return true;

        }

        if(textField.length()==12){
             return true;

        }


        return false;
    }


    /*
    Adopt the EAN13 Barcode to print or not to print the code that will be displayed by
     * the barcode.
    *
    */
    public boolean isForceEanPrint() {
        return forceEanPrint;
    }

    public void setForceEanPrint(boolean forceEanPrint) {
        this.forceEanPrint = forceEanPrint;
    }

    public double getScaleY() {
        return scaleY;
    }

    public void setScaleY(double scaleY) {
        this.scaleY = scaleY;
        repaint();
    }

    public int getTopPaddingValue() {
        return topPaddingValue;
    }

    public void setTopPaddingValue(int topPaddingValue) {
        this.topPaddingValue = topPaddingValue;
        repaint();
    }

    /**
     * Paints the label: the barcode or QR code, shop name, description, price, tag code and comment.
     *
     * @param graphics
     */
    @Override
    protected void paintComponent(Graphics graphics) {

        Graphics2D g = (Graphics2D) graphics;

        imageBuf = new BufferedImage(240, 150, BufferedImage.TYPE_INT_RGB);
        Graphics2D g2d = imageBuf.createGraphics();

        g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                RenderingHints.VALUE_INTERPOLATION_BILINEAR);

        g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                RenderingHints.VALUE_TEXT_ANTIALIAS_ON);


        //Debug
        System.out.println("Updating barcodeSize ..." + barcodeSize);
        System.out.println("Updating detailsSize..." + detailsSize);
        System.out.println("Updating topPaddingValue..." + topPaddingValue);
        System.out.println("Updating scaleX..." + scaleX);

        System.out.println("Updating translateX..." + translateX);
        System.out.println("Updating translateY..." + translateY);
        System.out.println("Updating descriptionWrapDisplace..." + descriptionWrapDisplace);

        g.setFont(new Font("Tahoma", Font.BOLD, 15));

        // The scale is applied before the translate, so translation is in scaled units: translateX
        // 100 at scaleX 0.35 moves 35 device pixels.
        g.scale(scaleX, scaleY);
        g.translate(translateX, translateY);

        try {

            Font shopNameFont = new Font(detailsFont, Font.BOLD, shopNameSize);

            //Start the drawing
            double shopNameWidth = g.getFontMetrics(shopNameFont).stringWidth(shopName);
            double fontHeight = g.getFontMetrics(shopNameFont).getHeight();
            System.out.println("Hw: " + shopNameWidth);


            //Initialize 
            int barcodeWidth = 0;
            int bh = 1, tw = 1;
            Barcode barcode = null;
            
            boolean useLayeredStyle = true;
            boolean usingEAN = false;
           
            // If the chosen type rejects the code, or the type is QR-Code, this falls back to
            // Code128A at two thirds of barHeight, e.g. 150 / 1.5 = 100. useLayeredStyle then
            // stays true and usingEAN false. If the fallback also throws, the outer catch ends the
            // paint.
            try {
                barcode = createBarcodeObject(codeNumber);
                 // This runs only after createBarcodeObject succeeds. usingEAN is its inverse and
                 // selects the layout with text to the right of the code.
                 useLayeredStyle = isLayeredStyle(codeNumber);
                usingEAN = !useLayeredStyle;
                barcode.setBarHeight(barHeight);

            } catch (Exception barcodeException) {
                //Fall back to Code128A with a shorter bar
                barcode = BarcodeFactory.createCode128A(codeNumber);
                barcode.setBarHeight(CommonMathsUtil.divide(
                Long.valueOf(barHeight), 1.5).intValue());
            }

            barcode.setDrawingText(true);
            barcode.setOpaque(false);
            barcode.setResolution(150);
            barcodeWidth = barcode.getWidth();

            System.out.println("Before Print code width: " + barcodeWidth);
            barcode.setFont(new Font(barcodeFont, Font.BOLD, barcodeSize));

            // For "QR-Code", createBarcodeObject always throws, so barcode here is the Code128A
            // fallback. It is sized but never drawn; the QR image is drawn in its place.
            Boolean qrCodeType = "QR-Code".equalsIgnoreCase(barcodeType) ;
            if (qrCodeType) {

                //The QR layout follows the EAN layout.
                usingEAN = true;

                //Payload of the QR code
                String id = "{\"sku\":\"" + codeNumber + "\",\"bid\":\"" + itemStyleTag  + "\",\"price\":\"" + itemPrice + "\",\"store\":\"" + storeid + "\"}";

                System.out.println(id);
                // The QR image is 180 square at x=10, y=topPaddingValue. bh is set to the same
                // 180, so the shop name baseline sits at the image bottom when the padding is 0.
                QRCodeGraphics qr = new QRCodeGraphics(id,180);
                qr.draw(g,10,topPaddingValue);

                //Handle the values here
                bh = 180;
                // tw is half the shop name width, e.g. a 120 px name gives 60. It shifts the name
                // and the text below it.
                tw = (int) (shopNameWidth) / 2;


            } else {
                // tw is still 1 here, so the barcode starts at x=1. bh becomes the barcode height
                // plus padding, the baseline reference for the text below.
                barcode.draw(g, tw, -2 + topPaddingValue);
                bh = barcode.getHeight() + topPaddingValue;
            }

            barcode.getWidth();


            //Based on whether or not we shall draw the shop name.
            if (showShopName) {
                g.setFont(shopNameFont);

                // In the QR layout the name sits on the image's bottom edge. Otherwise it sits 20
                // below the barcode.
                if(qrCodeType){
                    g.drawString(shopName, tw+12, bh );

                }else{
                    g.drawString(shopName, tw+12, bh + 20);

                }



            } else {
                //Print emty
                g.drawString("", tw+12, bh + 10);
            }

            //Set another font
            g.setFont(new Font(detailsFont, Font.BOLD, detailsSize));

            /**
             * Wrap width of the description: narrower when the EAN layout is used.
             */
            int descriptionWrapIndex = 0;

            //Set the range
            if (usingEAN) {
                // With descriptionWrapDisplace at 0 the wrap width is 18 beside the code and 40
                // below it. The displace value widens or narrows both.
                descriptionWrapIndex = 18 + descriptionWrapDisplace;
            } else {
                descriptionWrapIndex = 40 + descriptionWrapDisplace;
            }

            //Wrap the description
            List<String> itemsNames = CommonDataUtils.wrapString(
                itemDescription, descriptionWrapIndex);

            //Default position 
            int id = 1;
            int descHeight = 0;

            int contentDisplaceX = 0;
            int contentDisplaceY = 0;

            /**
             * Use a condition to determine the displacement for the EAN type and the none EAN type.
             */
            if (usingEAN) {
                // In the side layout the text starts 2 px right of the barcode, using the width
                // read before the barcode font was set. For QR this is overridden to 260, right of
                // the 180 image drawn at x=10.
                contentDisplaceX = barcodeWidth + 2;
                contentDisplaceY = 5;

            } else {

                contentDisplaceX = tw+12;
                //Static Displacement in y direction
                contentDisplaceY = bh + 25;
            }


            if(qrCodeType){
                //Override special values
                contentDisplaceX = 260;
                contentDisplaceY = 20;
            }

            
            if (showDetails) {

                for (String string : itemsNames) {

                    // Blank wrapped lines are skipped and do not advance id, so printed lines stay
                    // 15 px apart. descHeight ends at the last printed baseline and anchors the
                    // price, tag and comment. With nothing printed it stays 0.
                    if (!string.trim().equalsIgnoreCase("")) {
                        descHeight = contentDisplaceY + (15 * id);
                        //Write the item Name without its #tags
                     
                        g.drawString(string.replaceAll("#[a-zA-Z_0-9]{2,}+", ""),
                                contentDisplaceX,

                                descHeight);

                        //Update the sums
                        id++;
                    }



                }



            } else {

                //Increament to the item description
                descHeight = contentDisplaceY + (20 * id);
                
                g.drawString("",tw, descHeight);


            }

            g.setColor(Color.black);

            g.setFont(new Font("Tahoma", Font.BOLD, priceSize));

            String pdisplay = "";

            if (showPrices) {

                //Try to format the Price
                pdisplay = currency.getSymbol() + " " + CommonMathsUtil.formatToOrdinaryViewable(itemPrice);

                g.drawString(pdisplay, contentDisplaceX + 2, descHeight + 25);

            }

            //Width of the price text, used to place the tag code beside it
            int met = g.getFontMetrics().stringWidth(pdisplay);


            //Handle the Style Display
            g.setFont(new Font("Tahoma", Font.BOLD, tagCodeSize));
            String dateStr = CommonDateUtils.formatDate2(dateAddedToStock != null ? dateAddedToStock : new Date());

            //Drop the date unless the date stamp is enabled
            if (!includeDateStamp) {
                dateStr = "";
            }

            if (showTagCodes) {

                // In the side layout the tag gets its own line 50 below the last description line.
                // Otherwise it shares the price line, 9 px right of the price text.
                if (usingEAN) {
                    g.drawString("(" + itemStyleTag + ") - " + dateStr, contentDisplaceX + 2, descHeight + 50);
                } else {
                    g.drawString("(" + itemStyleTag + ") - " + dateStr, contentDisplaceX + 9 + met, descHeight + 25);

                }

            }


            /**
             * The optional final comment line.
             */
            if (usingEAN) {

                if (comments == null) {
                    comments = "";
                }

                g.drawString(comments, contentDisplaceX + 2, descHeight + 75);

            }



        } catch (Exception ex) {

            ex.printStackTrace();
            Global.log(this, ex);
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
     * Prints the sample description wrapped at 40 with its #tags removed.
     */
    public static void main(String[] args) {

        String itemDescription = "SHORT SLEEVE SHIRT, Size 30, BLUE AND GREEN#A343, TM LEWIN AND CURTIS BLACK";

        //Make provision for wrapping
        List<String> itemsNames = CommonDataUtils.wrapString(itemDescription, 40);
        for (String string : itemsNames) {
            System.out.println(string.replaceAll("#[a-zA-Z_0-9]{2,}+", ""));
        }
    }

   
    /**
     * Return a true or false on the basis of the fact that we need to paint the Barcode on a dual layer.
     * @param codeNumber the code to be drawn
     * @return true when the layered style is used
     * @throws Exception
     */
    private boolean isLayeredStyle(String codeNumber) throws Exception {


        // Only EAN13 with a 12-character code, EAN8 and QR-Code get the side layout. Other types,
        // unknown names and null all return true. Names are matched ignoring case.
        if("Code39".equalsIgnoreCase(barcodeType)){
            return true;

        }
        if("EAN13".equalsIgnoreCase(barcodeType) && codeNumber.length()==12){
            return false;
        }
        if("EAN8".equalsIgnoreCase(barcodeType)){
          return false;
        }

        if("QR-Code".equalsIgnoreCase(barcodeType)){
           return false;
        }

        if("Code128A".equalsIgnoreCase(barcodeType)){
           return true;

        }
        
        if("Code128B".equalsIgnoreCase(barcodeType)){
             return true;

        }

        return true;
    }

    /**
     * Create a Barcode Type Object from a String type that represents the intended type.
     * @param codeNumber the code to be drawn
     * @return the barcode for the current barcode type
     * @throws Exception
     */
    private Barcode createBarcodeObject(String codeNumber) throws Exception {

        // Names are matched ignoring case. Unknown or null types produce Code128A. QR-Code always
        // throws, which sends the caller to its fallback.
        if("Code39".equalsIgnoreCase(barcodeType)){
                        System.out.println("Using Code39"+barcodeType) ;

            return BarcodeFactory.createCode39(codeNumber, true);

        }
        if("EAN13".equalsIgnoreCase(barcodeType)){
                        System.out.println("Using EAN13"+barcodeType) ;

            return BarcodeFactory.createEAN13(codeNumber);
        }
        if("EAN8".equalsIgnoreCase(barcodeType)){
          return BarcodeFactory.createEAN128(codeNumber);
        }

        if("QR-Code".equalsIgnoreCase(barcodeType)){
            throw new UnsupportedOperationException("QR-Code is not supported by Barbecue.");
        }

        if("Code128A".equalsIgnoreCase(barcodeType)){
            return BarcodeFactory.createCode128A(codeNumber);

        }
        
        if("Code128B".equalsIgnoreCase(barcodeType)){
             return BarcodeFactory.createCode128B(codeNumber);

        }

            return BarcodeFactory.createCode128A(codeNumber);

    }

}
