/*
 * Renders one shop item as a grid cell. The constructor builds a fixed component tree once, and
 * setValue then refills it for each item from a ShopItemView and the cart model. The name label
 * holds an HTML block. Its content depends first on selection (remarks plus expiry text when
 * selected; added date, age and shelf otherwise), then on stock, carton and promotion state,
 * tested in that order. The ordered-quantity badge comes from the cart bean related to the item,
 * and the stock panel's theme key follows whether volume is below one.
 */
package com.daldevex.harmony.salespoint;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.DateDuration;
import com.daldevex.data.utils.hex.ColorUtils;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.panels.Theme_FFB901_HarmonyPanel;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * Grid cell for a shop item. All child components are created in initComponents, and setValue only
 * changes their text, icons, visibility and theme keys.
 */
public class ShopItemViewGridListRenderer3 extends ShopItemViewGridListRenderer {

    private Money m = UIContext.get().getSalesCurrency();

    private JLabel addToCartLabel;
    private Theme_FFB901_HarmonyPanel buttonPanel;
    private JLabel iqtyLabel;
    private JLabel itemNameLabel;
    private JLabel itemUnitPriceLabel;
    private JLabel orderedQtyLabel;
    private PicturePanel picturePanel1;
    private Theme_FFB901_HarmonyPanel stockInfoPanel;
    private Theme_FFB901_HarmonyPanel stockInfoPanel1;

    /**
     * Builds and lays out the child components once, so setValue can be called repeatedly on the
     * same instance without creating any components.
     */
    public ShopItemViewGridListRenderer3() {
        initComponents();
    }

    /**
     * Fills the cell from item, and from cartModel for the ordered quantity. A null item returns
     * at once and leaves the previous item's contents showing. cartModel and item.getCategories()
     * are dereferenced without checks, so both must be non-null. iqtyLabel's icon is only changed
     * in the selected branch, so an unselected call keeps whatever icon an earlier call set.
     */
    public void setValue(ShopItemView item, SalesShoppingCartPackTableModel cartModel, boolean selected) {
        if (item == null) {
            return;
        }

        DateDuration addedDateDur = new DateDuration(item.getAddedDate(), new Date(), true);
        String doDispay = "";
        Date expires = item.getExpireDate();
        // Span from now until expiry. It is used for both the "Expires In" text and the "Expired
        // Since" text, so its direction does not change between those two cases.
        DateDuration dateDur = new DateDuration(new Date(), expires, true);
        String colorCode = ColorUtils.getWebColorFromJavaColor(new Color(0xFF6600));

      
        // Service items have no stock quantity to show, so the quantity label is hidden for them
        // and shown for everything else.
        if(item.isServices()){
            this.iqtyLabel.setVisible(false);
        }else{
            this.iqtyLabel.setVisible(true);
        } 
        
        String itemInfo;
        
        // A selected cell gets the cart icon on the name label and a detail block built from the
        // item's remarks and expiry state. An unselected cell gets a one-line summary instead.
        if (selected) {
            this.itemNameLabel.setIcon(ImageResources.get().findIcon("cartn_out32.png"));
            // Both branches replace the 6/8/6/4 empty border set in initComponents with a
            // zero-inset one, so that padding applies only until the first setValue call.
            this.setBorder(BorderFactory.createEmptyBorder());
            String remarks = item.loadItemObject().getRemarks();
            // Remarks longer than 160 characters are cut to their first 159 characters before
            // splitting, which bounds the height of the HTML block.
            if(remarks.length() > 160)
                remarks = remarks.substring(0, 159);
            // CRLF is listed before the lone CR and LF alternatives, so a Windows line ending
            // counts as one break rather than two.
            String[] splits = remarks.split("\\r\\n|\\n|\\r");
            
            StringBuilder remBuf = new StringBuilder();
            remBuf.append("");
            // Joins the remark lines with HTML breaks and adds none after the last line. For
            // example, "a\r\nb" becomes "a<br/>b".
            for (int i = 0; i < splits.length; i++) {
                String string = splits[i];
                
                remBuf.append(string);
                if (i < splits.length - 1) {
                    remBuf.append("<br/>");
                }
            }
            
            // Only the first matching case applies: a composed item, then expiry after
            // nextNYears(40), then expiry still in the future, then already expired. For a
            // composed item, doDispay stays empty, so only the remarks are shown.
            if (item.hasComposition()) {
                this.iqtyLabel.setIcon(ImageResources.get().findImageIcon("audit16.png"));
            } else if(expires.after(CommonDateUtils.nextNYears(40))){
                doDispay = "Added on " + CommonDateUtils.formatDate3(item.getAddedDate());
                this.iqtyLabel.setIcon(ImageResources.get().findIcon("item_list_16.png"));
            } else if (expires.after(new Date())) {
                doDispay = "Added on " + CommonDateUtils.formatDate3(item.getAddedDate()) + "; Expires In " + dateDur.toString();
                colorCode = "#99CC00";
                this.iqtyLabel.setIcon(ImageResources.get().findIcon("item_list_16.png"));
            } else {
                doDispay = "Added on " + CommonDateUtils.formatDate3(item.getAddedDate()) + "; Expired Since " + dateDur.toString();
                this.iqtyLabel.setIcon(ImageResources.get().findIcon("notification16.png"));
            }
            // The date and expiry text is appended directly after the last remark line.
            remBuf.append(doDispay);
            itemInfo = L.say("#1", new String[]{remBuf.toString()});
            
            // Overwrites the colour chosen in the branches above.
            colorCode = "#333333";
        } else {
            this.itemNameLabel.setIcon(null);
            this.setBorder(BorderFactory.createEmptyBorder());
            // Produces text such as "Added on <date> ( <age>) | Location: <shelf> (<id>)". The
            // bracketed store id is left out when getStoreWithEmId() is null.
            itemInfo = "Added on " + CommonDateUtils.formatDate3(item.getAddedDate()) + " ( " + item.getAge() + ") | Location: " + item.getShelf() + (item.getStoreWithEmId() == null ? "" : " (" + item.getStoreWithEmId() + ")");
        }

        this.iqtyLabel.setText(item.getVolumeForDisplay());
        // The ordered-quantity badge appears only when the cart holds a related bean with a
        // positive quantity. A missing bean and a quantity of zero or less are handled the same
        // way: the badge is hidden and its text reset to "0".
        SalesPackBean sbean = cartModel.getRelatedBean(item);
        if (sbean != null) {
            double orderPlaced = sbean.getQuantity();
            if (orderPlaced > 0) {
                this.orderedQtyLabel.setVisible(true);
                this.orderedQtyLabel.setText(sbean.getQuantityAsDisplay());
            } else {
                this.orderedQtyLabel.setVisible(false);
                this.orderedQtyLabel.setText("0");
            }
        } else {
            this.orderedQtyLabel.setText("0");
            this.orderedQtyLabel.setVisible(false);
        }
        // phigh is the amount taken off price for a promotion. Zero means no promotion, which
        // selects the plain price branch further down.
        Long price = item.getUnitPrice();
        Long phigh = item.getDiscountRangeHigh();
        Money m = UIContext.get().getSalesCurrency();
        String prodAdd_info = item.getCategories();
        // Categories text is capped at 70 characters plus "...". For example, an 80-character
        // string is shown as its first 70 characters followed by "...", 73 characters in total.
        String itemSub = prodAdd_info.length() > 70 ? (prodAdd_info.substring(0, 70) + "...") : prodAdd_info;
        // Cleared here because only the promotion branch sets a price icon. Without this reset, a
        // promotion icon would stay on later items that have no promotion.
        this.itemUnitPriceLabel.setIcon(null);
        // Out of stock is tested first, so it takes precedence over carton and promotion display.
        // In this case itemInfo is not included in the name label at all.
        if (item.getVolume() < 1) {
            itemNameLabel.setText("<html><b>Out of stock</b><br/>" + itemSub + " [|] <b>" + item.getBarcode() + "</b>"+" - "+item.getBatchCode()+"</html>");
            this.itemUnitPriceLabel.setText(L.say("#1#2", m.getName(), CommonMathsUtil.formatToOrdinaryViewable(price)));
        } else if (item.getComesInCarton()) {
            // For carton items, the price label shows the unit price with the pieces per carton,
            // and the name label's second line shows the carton price.
            String cartonInfo = L.say("#1#2 [#3pcs]", m.getName(), CommonMathsUtil.formatToOrdinaryViewable(price), item.getQtyPerCarton());
            String retailInfo = L.say("#1#2 #3", m.getName(), CommonMathsUtil.formatToOrdinaryViewable(item.getCartonPrice()));
            this.itemUnitPriceLabel.setText(cartonInfo);

            itemNameLabel.setText("<html><b><span>" + itemSub + "</span></b><br/>" + "[|] <b>" + item.getBarcode() + "</b>"+" - "+retailInfo +"<br/><span style=\"background-color:#F9F9F9;color:black;font-size:90%;\">"+itemInfo+"</span></html>");

        } else {
            String retailInfo;
            // With no discount, the price label shows the plain unit price and the name label
            // shows the batch code after the barcode.
            if (phigh.equals(new Long(0))) {
                retailInfo = L.say("#1#2", m.getName(), CommonMathsUtil.formatToOrdinaryViewable(price));
                this.itemNameLabel.setText("<html><b><span>" + itemSub + "</span></b><br/>" + "[|] <b>" + item.getBarcode() + "</b>"+" - "+item.getBatchCode() +"<br/><span style=\"background-color:#F5F5F5;color:black;font-size:90%;\">"+itemInfo+"</span></html>");
            } else {
                // With a discount, a promotion icon is added and itemInfo is replaced by the
                // original price. The price label shows price minus phigh; for example, price 1500
                // with phigh 200 shows 1300.
                this.itemUnitPriceLabel.setIcon(ImageResources.get().findIcon("promotion16.png"));
                itemInfo = "Non-Promo Price: " + CommonMathsUtil.formatToViewable(price); 
                
                retailInfo = L.say("#1#2", m.getName(), CommonMathsUtil.formatToOrdinaryViewable(price - phigh), "Promo");
                this.itemNameLabel.setText("<html><b><span>" + itemSub + "</span></b><br/>" + "[|] <b>" + item.getBarcode() + "</b>"+" - "+item.getBatchCode() +"<br/><span style=\"background-color:#F5F5F5;color:black;font-size:90%;\">"+itemInfo+"</span></html>");

            }
            this.itemUnitPriceLabel.setText(retailInfo);
        }

        // Uses the same volume-below-one test as the out-of-stock text, so the stock panel's theme
        // and the "Out of stock" wording always agree.
        if (item.getVolume() < 1) {
            this.stockInfoPanel.setThemeKey("282828");
        } else {
            this.stockInfoPanel.setThemeKey("99CC00");
        }

    }

    /**
     * Whole values drop the decimal part and others print as is. For example, 3.0 gives "3" and
     * 2.5 gives "2.5". Whole values outside the int range come out as Integer.MAX_VALUE or
     * MIN_VALUE because of the narrowing cast.
     */
    @Override
    public String getVolumeForDisplay(double volume) {
        return volume % 1 == 0 ? (((int) volume) + "") : ("" + volume);
        
    }

    /**
     * Creates the child components, sets their fonts, alignment and theme keys, and arranges them
     * with GroupLayout.
     */
    private void initComponents() {

        addToCartLabel = new JLabel();
        buttonPanel = new Theme_FFB901_HarmonyPanel();
        picturePanel1 = new PicturePanel();
        itemNameLabel = new JLabel();
        stockInfoPanel = new Theme_FFB901_HarmonyPanel();
        iqtyLabel = new JLabel();
        itemUnitPriceLabel = new JLabel();
        stockInfoPanel1 = new Theme_FFB901_HarmonyPanel();
        orderedQtyLabel = new JLabel();

        addToCartLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        addToCartLabel.setForeground(new Color(255, 255, 255));
        addToCartLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        addToCartLabel.setText("Add To Cart");

        buttonPanel.setApplyTranspenrencyPanel(false);
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 8));
        buttonPanel.setIgnoreAutoComponentSettings(true);
        buttonPanel.setThemeKey("282828");

        GroupLayout buttonPanelLayout = new GroupLayout(buttonPanel);
        buttonPanel.setLayout(buttonPanelLayout);
        buttonPanelLayout.setHorizontalGroup(
            buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 79, Short.MAX_VALUE)
        );
        buttonPanelLayout.setVerticalGroup(
            buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        picturePanel1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        GroupLayout picturePanel1Layout = new GroupLayout(picturePanel1);
        picturePanel1.setLayout(picturePanel1Layout);
        picturePanel1Layout.setHorizontalGroup(
            picturePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 81, Short.MAX_VALUE)
        );
        picturePanel1Layout.setVerticalGroup(
            picturePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 67, Short.MAX_VALUE)
        );

        setBorder(BorderFactory.createEmptyBorder(6, 8, 6, 4));
        // Forwards mouse-enter events on the cell to formMouseEntered.
        addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                formMouseEntered(evt);
            }
        });

        itemNameLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        itemNameLabel.setText("Product Info");
        itemNameLabel.setVerticalAlignment(SwingConstants.TOP);
        itemNameLabel.setIconTextGap(2);
        itemNameLabel.setVerticalTextPosition(SwingConstants.TOP);

        stockInfoPanel.setApplyTranspenrencyPanel(false);
        stockInfoPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        stockInfoPanel.setIgnoreAutoComponentSettings(true);
        stockInfoPanel.setThemeKey("282828");

        iqtyLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
        iqtyLabel.setForeground(new Color(255, 255, 255));
        iqtyLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        // The icon is loaded from the classpath. If the resource is missing, getResource returns
        // null and the ImageIcon constructor fails, which aborts construction of the renderer.
        iqtyLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/inventory16.png")));
        iqtyLabel.setText("-");
        // Places the quantity text before its icon, so the number reads to the left of the
        // inventory glyph.
        iqtyLabel.setHorizontalTextPosition(SwingConstants.LEADING);

        // Right-aligns the quantity label inside the stock panel with container gaps on both
        // sides, and gives it a preferred height of 26 with no top gap.
        GroupLayout stockInfoPanelLayout = new GroupLayout(stockInfoPanel);
        stockInfoPanel.setLayout(stockInfoPanelLayout);
        stockInfoPanelLayout.setHorizontalGroup(
            stockInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, stockInfoPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(iqtyLabel, GroupLayout.DEFAULT_SIZE, 75, Short.MAX_VALUE)
                .addContainerGap())
        );
        stockInfoPanelLayout.setVerticalGroup(
            stockInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, stockInfoPanelLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(iqtyLabel, GroupLayout.DEFAULT_SIZE, 26, Short.MAX_VALUE))
        );

        itemUnitPriceLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
        itemUnitPriceLabel.setHorizontalAlignment(SwingConstants.LEFT);
        itemUnitPriceLabel.setText("0.00");

        stockInfoPanel1.setApplyTranspenrencyPanel(false);
        stockInfoPanel1.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        stockInfoPanel1.setIgnoreAutoComponentSettings(true);
        stockInfoPanel1.setThemeKey("99CC00");

        orderedQtyLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
        orderedQtyLabel.setForeground(new Color(255, 255, 255));
        orderedQtyLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        orderedQtyLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/item_basket16.png")));
        orderedQtyLabel.setText("-");
        orderedQtyLabel.setHorizontalTextPosition(SwingConstants.LEADING);

        GroupLayout stockInfoPanel1Layout = new GroupLayout(stockInfoPanel1);
        stockInfoPanel1.setLayout(stockInfoPanel1Layout);
        stockInfoPanel1Layout.setHorizontalGroup(
            stockInfoPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(stockInfoPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(orderedQtyLabel, GroupLayout.DEFAULT_SIZE, 76, Short.MAX_VALUE)
                .addContainerGap())
        );
        stockInfoPanel1Layout.setVerticalGroup(
            stockInfoPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(orderedQtyLabel, GroupLayout.DEFAULT_SIZE, 26, Short.MAX_VALUE)
        );

        // Main layout. On the left, the name label sits above a price label of fixed height 22. On
        // the right, the stock panel sits above the ordered-quantity panel, both at their
        // preferred size. The name label takes any extra height and width.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(itemNameLabel, GroupLayout.DEFAULT_SIZE, 187, Short.MAX_VALUE)
                    .addComponent(itemUnitPriceLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(stockInfoPanel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(stockInfoPanel1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(stockInfoPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(stockInfoPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createSequentialGroup()
                .addComponent(itemNameLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(itemUnitPriceLabel, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
        );
    }

    /**
     * Receives the events forwarded by the listener registered in initComponents; the body does
     * nothing.
     */
    private void formMouseEntered(MouseEvent evt) {
    }

}
