/*
 * Renders one product as a picture tile with its name, stock and cart quantities, and price.
 * setValue looks up the item's cart entry to get the quantity already ordered. That quantity
 * drives the basket count and the out-of-stock check for non-service items, and services get a
 * different label set. Price colours follow the selection state or the shared theme, and the
 * picture is requested from a URL built from the item's web id. The minimalview flag comes from
 * the constructor argument or the "ui.sales.hide.quantity" setting and hides the stock area.
 * updateUISettings re-reads currency, theme and that flag.
 */
package com.daldevex.harmony.salespoint;

import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.panels.AbstractHarmonyThemePanel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.panels.HarmonyThemes;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_FFB901_HarmonyPanel;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class ShopItemViewPicGridListRenderer extends Theme_F9F9F9_HarmonyPanel implements IPOSProductsDisplayTableItem {

    /**
     * Captured once when the field is initialised; updateUISettings refreshes it.
     */
    private Money money = UIContext.get().getSalesCurrency();
    //Harmony Colored
    HarmonyThemes hth = (HarmonyThemes) HADataBinder.getRegistryObject("ui.sales.theme.color.object", HarmonyThemes.PlainRed);

    /**
     * When true, stockInfoPanel and iqtyLabel are hidden.
     */
    private boolean minimalview;

    public ShopItemViewPicGridListRenderer() {
        if (hth == null) {
            hth = HarmonyThemes.Blue;
        }
        // Defaults to false when the setting is absent. initComponents must run before the next
        // line, because stockInfoPanel does not exist until then.
        minimalview = HADataBinder.getBool("ui.sales.hide.quantity",false);
        initComponents();
        stockInfoPanel.setVisible(!minimalview);
    }

    public ShopItemViewPicGridListRenderer(boolean mview) {

        if (hth == null) {
            hth = HarmonyThemes.Blue;
        }
        // The explicit argument wins only until updateUISettings runs, which replaces it with the
        // registry setting.
        this.minimalview = mview;

        initComponents();
        stockInfoPanel.setVisible(!minimalview);
    }

    @Override
    public void updateUISettings() {
        this.money = UIContext.get().getSalesCurrency();
        //Harmony Colored
        hth = (HarmonyThemes) HADataBinder.getRegistryObject("ui.sales.theme.color.object", HarmonyThemes.PlainRed);
        if (hth == null) {
            hth = HarmonyThemes.Blue;
        }
         // Applies the re-read flag immediately to stockInfoPanel; iqtyLabel follows it at the
         // next setValue.
         minimalview = HADataBinder.getBool("ui.sales.hide.quantity",false);
         stockInfoPanel.setVisible(!minimalview);
    }

    @Override
    public AbstractHarmonyThemePanel getComponent() {

        return this;

    }

    @Override
    public void setValue(ShopItemView item, SalesShoppingCartPackTableModel cartModel, boolean selected, Map<String, Object> configuration) {
        // A null item leaves the tile showing its previous contents.
        if (item == null) {
            return;
        }
        // A 75-character description becomes its first 60 characters plus "...", 63 characters in
        // all.
        String itemSubDesc = (item.getItemDescription().length() > 60 ? item.getItemDescription().substring(0, 60) + "..." : item.getItemDescription());

        Long high;
        String itemSub;

        // If the current iten is highlighted
        if (selected) {

            // Refresh packs and get pack preffered
            item.refreshRecords();
            item.getUnitPrice();
            high = item.getDiscountRangeHigh();
            itemSub = itemSubDesc;

            // This info icon survives only for selected services items, because the goods branch
            // below always sets or clears the name icon again.
            itemNameLabel.setIcon(ImageResources.get().findIcon("item_info16.png"));
        } else {
            item.getUnitPrice();

            high = item.getDiscountRangeHigh();
            itemSub = itemSubDesc;
            itemNameLabel.setIcon(null);

        }

        // Resolve the quantity already placed in the cart for this item
        SalesPackBean sbean = cartModel.getRelatedBean(item);
        // Stays 0 when the cart holds no bean for the item. cartModel must not be null, since
        // getRelatedBean is called on it unconditionally.
        double orderPlaced = 0D;
        if (sbean != null) {
            orderPlaced = sbean.getQuantity();
            // A zero or negative quantity hides the basket count; the text is still reset so no
            // stale number is kept.
            if (orderPlaced > 0) {
                orderedQtyLabel.setVisible(true);
                orderedQtyLabel.setText(getVolumeForDisplay(orderPlaced));
            } else {
                orderedQtyLabel.setVisible(false);
                orderedQtyLabel.setText("0");
            }
        } else {
            orderedQtyLabel.setText("0");
            orderedQtyLabel.setVisible(false);
        }
        String retailInfo;
        // Services add the services measure in parentheses through L.say; goods use the HTML
        // variant of the formatter with currency name and price only.
        if (high.equals(new Long(0))) {
            retailInfo = (item.isServices() ? L.say("#1#2 (#3)", money.getName(), item.getPriceForDisplay(), item.getServicesMeasure())
                    : L.sayInHTML("#1#2", money.getName(), item.getPriceForDisplay()));
        } else {
            retailInfo = (item.isServices() ? L.say("#1#2 (#3)", money.getName(), item.getPriceForDisplay(), item.getServicesMeasure())
                    : L.sayInHTML("#1#2", money.getName(), item.getPriceForDisplay()));
        }

        // Services have no stock count, so the inventory label is hidden and the name label gets a
        // second line with the human name.
        if (item.isServices()) {
            this.iqtyLabel.setIcon(null);
            this.iqtyLabel.setVisible(false);
            itemUnitPriceLabel.setIcon(null);
            //Show Service Measure
            itemUnitPriceLabel.setText(retailInfo);
            itemNameLabel.setText("<html><b><span>" + itemSub + "</span></b> <br/>" + item.getHumanName() + "</html>");
            orderedQtyLabel.setIcon(ImageResources.get().findImageIcon("services16.png"));
        } else {
            orderedQtyLabel.setIcon(ImageResources.get().findImageIcon("item_basket16.png"));
            // The text comes from the item's own getVolumeForDisplay with the ordered quantity,
            // not from this class's method of the same name.
            this.iqtyLabel.setText(item.getVolumeForDisplay(orderPlaced));
            this.iqtyLabel.setIcon(ImageResources.get().findImageIcon("inventory16.png"));
           // Minimal view hides the inventory label on every call, in addition to stockInfoPanel.
           this.iqtyLabel.setVisible(!minimalview);
             
            // Out of stock 
            if (item.getVolume() <= orderPlaced) {

                // Reached when stock does not exceed the quantity in the cart. With volume 5 and 5
                // ordered this branch runs; with 3 ordered the in-stock branch below runs. The
                // item object is loaded only here, and its pre-order flag chooses the reserve
                // wording over the out-of-stock wording.
                if (item.loadItemObject().getSupportPreOrder()) {
                    itemNameLabel.setIcon(ImageResources.get().findImageIcon("reserve16.png"));
                    itemNameLabel.setText("<html><b>(Packaged Bundled) " + itemSub + "</b></html>");
                    itemUnitPriceLabel.setText(retailInfo);
                } else {
                    itemNameLabel.setIcon(ImageResources.get().findImageIcon("notification16.png"));
                    itemNameLabel.setText("<html><b>(Out of Stock) " + itemSub + "</b></html>");
                    itemUnitPriceLabel.setText(retailInfo);
                }
            } else {
                 // Clearing the icon also removes the selected-row info icon set above.
                 itemNameLabel.setIcon(null);
                itemNameLabel.setText("<html><b>" + itemSub + "</b></html>");
                itemUnitPriceLabel.setText(retailInfo);

            }
        }
        // Selected tiles use white text on the "282828" key. Unselected tiles take foreground and
        // colour code from hth, so a theme change applies at the next setValue.
        if (selected) {

            itemUnitPriceLabel.setForeground(Color.white);
            unitPriceLabelPanel.setThemeKey("282828");
        } else {
            //base on the main UI colour
            itemUnitPriceLabel.setForeground(hth.getForeground());
            unitPriceLabelPanel.setThemeKey(hth.getColorCode());
           
        }

        // The web id is derived from the item and the current license. The picture is requested on
        // every setValue from the cloud storage base URL joined with "/productimage?itemId=" and
        // that id.
        String webId = item.getUniqueWebId(UIContext.get().getLicense());
        UIContext.get().getOnlineWebDashboardUrl();
        picturePanel1.readFromWeb(UIContext.get().getCloudStorageBaseUrl() + "/productimage?itemId=" + webId);
    }

    /**
     * Formats the cart quantity: whole numbers lose the decimal part (2.0 gives "2"), and others
     * keep it (1.5 gives "1.5").
     */
    public String getVolumeForDisplay(double volume) {
        if (volume % 1 == 0) {
            return "" + (int) volume;
        } else {
            return "" + volume;
        }
    }

    /** 
     * This method is called from within the constructor to initialize the form.
WARNING: Do NOT modify this code. The content of this method is always
regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        iqtyLabel = new JLabel();
        itemNameLabel = new JLabel();
        stockInfoPanel = new Theme_FFB901_HarmonyPanel();
        orderedQtyLabel = new JLabel();
        unitPriceLabelPanel = new Theme_FFB901_HarmonyPanel();
        itemUnitPriceLabel = new JLabel();
        picturePanel1 = new PicturePanel();

        iqtyLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
        iqtyLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        // Loads the icon from the classpath; setValue later swaps it through ImageResources.
        iqtyLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/inventory16.png"))); // NOI18N
        iqtyLabel.setText("-");
        iqtyLabel.setHorizontalTextPosition(SwingConstants.LEADING);

        setApplyTranspenrencyPanel(false);
        setBorder(BorderFactory.createEmptyBorder(6, 8, 6, 8));
        setIgnoreAutoComponentSettings(true);
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent evt) {
                formMouseEntered(evt);
            }
        });

        itemNameLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        itemNameLabel.setText("Product Info");
        itemNameLabel.setVerticalAlignment(SwingConstants.TOP);
        itemNameLabel.setIconTextGap(2);
        itemNameLabel.setVerticalTextPosition(SwingConstants.TOP);

        // The stock panel's layout holds only orderedQtyLabel, so hiding the panel hides the
        // basket count with it.
        stockInfoPanel.setApplyTranspenrencyPanel(false);
        stockInfoPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        stockInfoPanel.setIgnoreAutoComponentSettings(true);
        stockInfoPanel.setThemeKey("F9F9F9");

        orderedQtyLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
        orderedQtyLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        orderedQtyLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/item_basket16.png"))); // NOI18N
        orderedQtyLabel.setText("-");
        orderedQtyLabel.setHorizontalTextPosition(SwingConstants.LEADING);

        GroupLayout stockInfoPanelLayout = new GroupLayout(stockInfoPanel);
        stockInfoPanel.setLayout(stockInfoPanelLayout);
        stockInfoPanelLayout.setHorizontalGroup(
            stockInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(orderedQtyLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        stockInfoPanelLayout.setVerticalGroup(
            stockInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(orderedQtyLabel)
        );

        unitPriceLabelPanel.setApplyTranspenrencyPanel(false);
        unitPriceLabelPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 5));
        unitPriceLabelPanel.setIgnoreAutoComponentSettings(true);
        // This is the initial price panel key; setValue always replaces it according to the
        // selection state.
        unitPriceLabelPanel.setThemeKey("99CC00");

        itemUnitPriceLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        itemUnitPriceLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        itemUnitPriceLabel.setText("0.00");

        GroupLayout unitPriceLabelPanelLayout = new GroupLayout(unitPriceLabelPanel);
        unitPriceLabelPanel.setLayout(unitPriceLabelPanelLayout);
        unitPriceLabelPanelLayout.setHorizontalGroup(
            unitPriceLabelPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(itemUnitPriceLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        unitPriceLabelPanelLayout.setVerticalGroup(
            unitPriceLabelPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(itemUnitPriceLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        picturePanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        GroupLayout picturePanel1Layout = new GroupLayout(picturePanel1);
        picturePanel1.setLayout(picturePanel1Layout);
        picturePanel1Layout.setHorizontalGroup(
            picturePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 148, Short.MAX_VALUE)
        );
        picturePanel1Layout.setVerticalGroup(
            picturePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        // The picture fills the left side. To its right, the name label stacks above the stock
        // panel and the price panel, and those two keep their preferred heights while the name
        // label absorbs extra height.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(picturePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(stockInfoPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(unitPriceLabelPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(itemNameLabel, GroupLayout.DEFAULT_SIZE, 122, Short.MAX_VALUE)))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(picturePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(3, 3, 3))
            .addGroup(layout.createSequentialGroup()
                .addComponent(itemNameLabel, GroupLayout.DEFAULT_SIZE, 76, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(stockInfoPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(unitPriceLabelPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void formMouseEntered(MouseEvent evt)//GEN-FIRST:event_formMouseEntered
    {//GEN-HEADEREND:event_formMouseEntered
    }//GEN-LAST:event_formMouseEntered

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel itemNameLabel;
    private JLabel iqtyLabel;
    private JLabel itemUnitPriceLabel;
    private PicturePanel picturePanel1;
    private JLabel orderedQtyLabel;
    private Theme_FFB901_HarmonyPanel stockInfoPanel;
    private Theme_FFB901_HarmonyPanel unitPriceLabelPanel;
    // End of variables declaration//GEN-END:variables

}
