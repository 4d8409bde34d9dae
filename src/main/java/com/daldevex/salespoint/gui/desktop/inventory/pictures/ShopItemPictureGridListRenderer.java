/*
 * Shows one inventory item in a themed panel: age, expiry, location, stock counts, orders and
 * prices. The constructor calls initComponents to build the labels, and setValue then fills them
 * from a ShopItemView. setValue works out the age and expiry text, picks either shelf details or a
 * remote store's contact details, and builds one HTML block for the main label. It sets the badges
 * and calls calculatePriceRange2 last to fill the two price labels. setSelected switches the panel
 * between a dark and a white theme key.
 */
package com.daldevex.salespoint.gui.desktop.inventory.pictures;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.DateDuration;
import com.daldevex.data.utils.hex.ColorUtils;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_FFB901_HarmonyPanel;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.utils.AppUtils;

import ha.lang.L;

import java.awt.Color;
import java.util.Date;

import javax.swing.JLabel;

/**
 * The same panel can be filled again and again. Each setValue call rewrites the main label, the
 * quantity badge and the unit price label. It also sets the visibility of the orders badge and the
 * carton label, so text left from an earlier item stays hidden.
 */
public class ShopItemPictureGridListRenderer extends Theme_F9F9F9_HarmonyPanel {

    /**
     * Stores the last value passed to setSelected. isSelected reads it, but setValue never uses
     * it.
     */
    private boolean selected;
    public ShopItemPictureGridListRenderer() {
        // Must run before any setValue call, because it creates every label that setValue writes
        // to.
        initComponents();
    }

    public void setValue(ShopItemView item) {
        // A null item changes nothing, so the panel keeps showing the previous item.
        if (item == null) return;

        // The item's age runs from its added date to the current time.
        DateDuration dur = new DateDuration(item.getAddedDate(), new Date(), true);

        String expireInfo = "";
        Date expires =item.getExpireDate();
        // One duration, from now to the expiry date, is used for both wordings; only the prefix
        // differs.
        DateDuration dateDur = new DateDuration(new Date(), expires, true);
        // The "Expires In" wording needs an expiry strictly after now. An expiry equal to or
        // before now gets "Expired Since".
        if (expires.after(new Date()))
            expireInfo = "Expires In " + dateDur.toString();
        else
            expireInfo = "Expired Since " + dateDur.toString();

        // expiry dates far in the future mean the item does not expire
        if (expires.after(CommonDateUtils.nextNYears(40)))
            expireInfo = "";

        String itemInfo;
        // The item counts as local when it has no store id, or when its store id matches this
        // shop's data exchange id, ignoring case; for example "ab12" matches "AB12". Local items
        // show shelf, age and expiry; other items show the store they belong to.
        if (item.getStoreWithEmId() == null || item.getStoreWithEmId().equalsIgnoreCase(UIContext.get().loadShopInfo().getDataExchangeId())) {
            // L.say fills the placeholders #1, #2 and #3 from the array, in order.
            itemInfo = L.say("Shelf: #1, "
                    + " Age #2, #3",
                    new String[]{item.getShelf(), dur.toString(), expireInfo});
        } else {
            // A null connection falls through to the fixed "Store Location Unknown" text.
            ShopConnection con = item.loadStore();
            if (con!=null){
                itemInfo = L.say("Store: #1, #2, #3",
                        new String[]{con.getShopName(),con.getShopAddress(),con.getShopAdminMobileNo()});
            }else{
                itemInfo = "Store Location Unknown";
            }
        }

        // Either warning flag is enough for the star icon; an item with neither flag gets the
        // normal icon.
        if (item.hasLivedTooLong() || item.hasEarlyWarning()) {

            this.itemNameLabel.setIcon(ImageResources.get().findIcon("notification_star24.png"));
        }else{
            this.itemNameLabel.setIcon(ImageResources.get().findIcon("normal24.png"));
        }

        // The HTML has three parts: a bold rendering of the item, a line with barcode and batch,
        // and an orange paragraph holding itemInfo.
        StringBuilder buffer = new StringBuilder();
        buffer.append("<html><b><span style=\"font-size:100%;\">");
        buffer.append(AppUtils.helpRenderView(item));
        buffer.append("</span></b><br/>");
        // calculatePriceRange2 runs afterwards and sets this label's icon again; in both cases it
        // ends up as the basket icon.
        if (item.getComesInCarton())
            this.itemUnitPriceLabel.setIcon(ImageResources.get().findIcon("carton24.png"));
        else
            this.itemUnitPriceLabel.setIcon(ImageResources.get().findIcon("basket24.png"));

        this.iqtyLabel.setText(item.getVolume() +"");

        // The Double is unboxed for the comparison. A positive total, such as 3.5, shows the
        // orders badge with "3.5". Zero or a negative total hides the badge.
        Double orderPlaced = item.getTotalOrderCurrentlyPlaced();
        if (orderPlaced > 0.0) {
            this.orderedLabelPanel1.setVisible(true);
            this.orderedQtyLabel.setText(orderPlaced +"");
        } else {
            this.orderedLabelPanel1.setVisible(false);
        }

        buffer.append("[|] ").append(item.getBarcode()).append(", Batch: ").append(item.getBatchCode());

        // Turns orange (255, 102, 0) into a web colour string so it can go into the inline CSS.
        String colorCode = ColorUtils.getWebColorFromJavaColor(new Color(255, 102, 0));
        buffer.append("</p>" + "<p style=\"padding-top:10px;font-size:90%;font-weight:bold;color:" + colorCode + ";\">").append(itemInfo).append("</p>");

        buffer.append("</html>");
        // JLabel renders the text as HTML because it starts with <html>, which allows the bold,
        // line breaks and coloured paragraph.
        this.itemNameLabel.setText(buffer.toString());

        // Runs last, so the price labels and their icons are set after the other fields.
        this.calculatePriceRange2(item);
    }

    /**
     * Fills the two price labels, and what goes where depends on whether the item comes in
     * cartons. In carton mode the carton label shows the unit price with pieces per carton, and
     * the unit label shows the carton price with the currency name. Otherwise the unit label shows
     * the price, either with the currency or as a "~high" range, and the carton label is hidden.
     */
    private void calculatePriceRange2(ShopItemView v) {

        Long price = v.getUnitPrice();
        Long phigh = (v.getDiscountRangeHigh());
        // The currency name is added only in the carton case and the no-discount case.
        Money m= UIContext.get().getSalesCurrency();

        if (v.getComesInCarton()){
            this.itemCartonPriceLabel.setIcon(ImageResources.get().findIcon("carton24.png"));
            this.itemUnitPriceLabel.setIcon(ImageResources.get().findIcon("basket24.png"));
            this.itemCartonPriceLabel.setVisible(true);
            // An Object array is used because the pieces-per-carton value goes in as it is, not as
            // a String. For example, a price of 1500 with 12 per carton shows the formatted 1500
            // followed by "[12pcs]".
            String cartonInfo = L.say("#1 [#2pcs]", new Object[]{CommonMathsUtil.formatToOrdinaryViewable(price), v.getQtyPerCarton()});
            this.itemCartonPriceLabel.setText(cartonInfo);
            String retailInfo = L.say("#1 #2", new String[]{CommonMathsUtil.formatToOrdinaryViewable(v.getCartonPrice()), m.getName()});
            this.itemUnitPriceLabel.setText(retailInfo);
        }else{
            this.itemUnitPriceLabel.setIcon(ImageResources.get().findIcon("basket24.png"));
            String retailInfo;
            // A discount-range high of zero means there is no range, so the price is shown with
            // the currency name. Any other value gives "price ~high" with no currency name.
            if (phigh ==0) {
                retailInfo = L.say("#1 #2", new String[]{CommonMathsUtil.formatToOrdinaryViewable(price), m.getName()});
            } else {
                retailInfo = L.say("#1 ~#2", new String[]{CommonMathsUtil.formatToOrdinaryViewable(price), CommonMathsUtil.formatToViewable(phigh)});
                        }
                this.itemUnitPriceLabel.setText(retailInfo);
             // Hiding the carton label in the non-carton case stops a carton price from an earlier
             // item showing up here.
             this.itemCartonPriceLabel.setVisible(false);
        }
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        detailsDisplayPanel = new com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel();
        itemNameLabel = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();
        itemUnitPriceLabel = new javax.swing.JLabel();
        itemCartonPriceLabel = new javax.swing.JLabel();
        qtyinStorePanel = new Theme_FFB901_HarmonyPanel();
        iqtyLabel = new javax.swing.JLabel();
        iqtyLabel1 = new javax.swing.JLabel();
        orderedLabelPanel1 = new Theme_FFB901_HarmonyPanel();
        ordersLabel = new javax.swing.JLabel();
        orderedQtyLabel = new javax.swing.JLabel();

        setApplyTranspenrencyPanel(false);
        setBorder(javax.swing.BorderFactory.createEmptyBorder(7, 12, 7, 7));
        setIgnoreAutoComponentSettings(true);
        setMode("flat");
        // "FFFFFF" is the same key setSelected uses for the unselected state, so a new panel looks
        // unselected.
        setThemeKey("FFFFFF");
        // Mouse-enter events are passed on to formMouseEntered.
        addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                formMouseEntered(evt);
            }
        });

        detailsDisplayPanel.setApplyTranspenrencyPanel(false);
        // The border is a 5-pixel empty margin outside a light grey line.
        detailsDisplayPanel.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5), javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204))));
        detailsDisplayPanel.setIgnoreAutoComponentSettings(true);
        detailsDisplayPanel.setMode("flat");

        itemNameLabel.setFont(UIFonts.get("SEGOE_UI_0_14"));
        itemNameLabel.setText("Sample Information");
        // Top alignment makes multi-line HTML start at the top of the label instead of being
        // centred vertically.
        itemNameLabel.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        itemNameLabel.setIconTextGap(2);
        itemNameLabel.setVerticalTextPosition(javax.swing.SwingConstants.TOP);

        itemUnitPriceLabel.setFont(UIFonts.get("SEGOE_UI_1_14"));
        itemUnitPriceLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        // This placeholder text shows only until calculatePriceRange2 replaces it.
        itemUnitPriceLabel.setText("N 0.00");

        itemCartonPriceLabel.setFont(UIFonts.get("SEGOE_UI_1_14"));
        itemCartonPriceLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        itemCartonPriceLabel.setText("N 0.00");

        javax.swing.GroupLayout detailsDisplayPanelLayout = new javax.swing.GroupLayout(detailsDisplayPanel);
        detailsDisplayPanel.setLayout(detailsDisplayPanelLayout);
        // The name label prefers a width of 271 and can grow. The separator spans the same width,
        // and the two price labels sit side by side, sharing the rest.
        detailsDisplayPanelLayout.setHorizontalGroup(
            detailsDisplayPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(detailsDisplayPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(detailsDisplayPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(itemNameLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 271, Short.MAX_VALUE)
                    .addComponent(jSeparator1)
                    .addGroup(detailsDisplayPanelLayout.createSequentialGroup()
                        .addComponent(itemUnitPriceLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(itemCartonPriceLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // From top to bottom: the name label takes the spare height, then the separator, then a
        // row holding both price labels at 32 pixels each, aligned on their baselines.
        detailsDisplayPanelLayout.setVerticalGroup(
            detailsDisplayPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(detailsDisplayPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(itemNameLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(detailsDisplayPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(itemCartonPriceLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 32, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(itemUnitPriceLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 32, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        qtyinStorePanel.setApplyTranspenrencyPanel(false);
        qtyinStorePanel.setIgnoreAutoComponentSettings(true);
        qtyinStorePanel.setMode("flat");

        iqtyLabel.setFont(UIFonts.get("TAHOMA_0_24"));
        iqtyLabel.setForeground(new java.awt.Color(255, 255, 255));
        iqtyLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // The dash stays until setValue writes the item's volume.
        iqtyLabel.setText("-");
        iqtyLabel.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        iqtyLabel1.setFont(UIFonts.get("SEGOE_UI_SEMIBOLD_0_11"));
        iqtyLabel1.setForeground(new java.awt.Color(255, 255, 255));
        iqtyLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // A fixed caption under the quantity number; setValue never changes it.
        iqtyLabel1.setText("IN STORE");
        iqtyLabel1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        javax.swing.GroupLayout qtyinStorePanelLayout = new javax.swing.GroupLayout(qtyinStorePanel);
        qtyinStorePanel.setLayout(qtyinStorePanelLayout);
        qtyinStorePanelLayout.setHorizontalGroup(
            qtyinStorePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(iqtyLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(iqtyLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, 65, Short.MAX_VALUE)
        );
        // In the badge, the number expands to fill the height and sits above a 20-pixel caption
        // and a bottom gap.
        qtyinStorePanelLayout.setVerticalGroup(
            qtyinStorePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, qtyinStorePanelLayout.createSequentialGroup()
                .addComponent(iqtyLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(iqtyLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        orderedLabelPanel1.setApplyTranspenrencyPanel(false);
        orderedLabelPanel1.setIgnoreAutoComponentSettings(true);
        orderedLabelPanel1.setMode("flat");
        // This dark key is the same one setSelected uses for the selected state.
        orderedLabelPanel1.setThemeKey("282828");

        ordersLabel.setFont(UIFonts.get("SEGOE_UI_SEMIBOLD_0_11"));
        ordersLabel.setForeground(new java.awt.Color(255, 255, 255));
        ordersLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        ordersLabel.setText("ORDERS");
        ordersLabel.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        orderedQtyLabel.setFont(UIFonts.get("TAHOMA_0_24"));
        orderedQtyLabel.setForeground(new java.awt.Color(255, 255, 255));
        orderedQtyLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        orderedQtyLabel.setText("-");
        orderedQtyLabel.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        javax.swing.GroupLayout orderedLabelPanel1Layout = new javax.swing.GroupLayout(orderedLabelPanel1);
        orderedLabelPanel1.setLayout(orderedLabelPanel1Layout);
        orderedLabelPanel1Layout.setHorizontalGroup(
            orderedLabelPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(ordersLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 65, Short.MAX_VALUE)
            .addComponent(orderedQtyLabel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Same arrangement as the quantity badge: the growing number on top and the 20-pixel
        // "ORDERS" caption below.
        orderedLabelPanel1Layout.setVerticalGroup(
            orderedLabelPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, orderedLabelPanel1Layout.createSequentialGroup()
                .addComponent(orderedQtyLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(ordersLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // The two badges form a column on the left at their preferred widths. The details panel
        // sits to their right and takes all extra width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(qtyinStorePanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(orderedLabelPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(detailsDisplayPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The details panel fills the full height. The badges stack at the top, and a gap of 0 to
        // 56 pixels below them absorbs the remaining height.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(detailsDisplayPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addComponent(qtyinStorePanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(orderedLabelPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 56, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void formMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_formMouseEntered
    }//GEN-LAST:event_formMouseEntered

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel iqtyLabel;
    private javax.swing.JLabel iqtyLabel1;
    private javax.swing.JSeparator jSeparator1;
    /**
     * In carton mode it shows the unit price and pieces per carton; in other modes it is hidden.
     */
    private javax.swing.JLabel itemCartonPriceLabel;
    /**
     * Holds the whole HTML summary, plus the warning or normal status icon.
     */
    private javax.swing.JLabel itemNameLabel;
    /**
     * Shows the carton price with currency in carton mode, and the unit price or price range
     * otherwise.
     */
    private javax.swing.JLabel itemUnitPriceLabel;
    private Theme_F9F9F9_HarmonyPanel detailsDisplayPanel;
    /**
     * Visible only when the item's current order total is above zero.
     */
    private Theme_FFB901_HarmonyPanel orderedLabelPanel1;
    private javax.swing.JLabel orderedQtyLabel;
    private javax.swing.JLabel ordersLabel;
    /**
     * Shows the item's volume above the "IN STORE" caption.
     */
    private Theme_FFB901_HarmonyPanel qtyinStorePanel;
    // End of variables declaration//GEN-END:variables

    public boolean isSelected() {
        // Returns the stored flag; it is not read back from the theme key.
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        // The dark key "282828" marks a selected panel, and "FFFFFF" puts back the look set in
        // initComponents.
        if(selected){
          this.setThemeKey("282828");
        }else{
          this.setThemeKey("FFFFFF");
        }
    }
}
