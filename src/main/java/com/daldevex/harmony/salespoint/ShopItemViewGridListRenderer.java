/*
 * Renders one shop item as a grid cell for the sales point: a bold name block with barcode and
 * batch code on top, and below it a price strip beside a strip holding cart quantity and stock.
 * The constructors and updateUISettings read the display theme and the hide-quantity setting from
 * the HADataBinder registry, and updateUISettings also refreshes the cached sales currency.
 * setValue fills the cell from the item, the cart model and the selection flag, branching on
 * service items, exhausted stock and pre-order support. getComponent hands the panel itself to
 * callers through IPOSProductsDisplayTableItem.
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

public class ShopItemViewGridListRenderer extends Theme_F9F9F9_HarmonyPanel implements IPOSProductsDisplayTableItem {

    /**
     * Read once at construction; only updateUISettings refreshes it, so a currency change reaches
     * the prices after that call.
     */
    private Money money = UIContext.get().getSalesCurrency();
    /**
     * Its foreground and color code paint the price strip of unselected cells; every assignment
     * falls back to Blue when the registry yields null.
     */
    HarmonyThemes hth;
    /**
     * When true, the whole stock strip is hidden, cart label included, and so is the stock label
     * for goods.
     */
    private boolean minimalview = false;

    /**
     * The theme and hide-quantity setting are read before initComponents, but the strip's
     * visibility can only be applied after it, once stockInfoPanel exists.
     */
    public ShopItemViewGridListRenderer() {
        hth = (HarmonyThemes) HADataBinder.getRegistryObject("ui.sales.theme.color.object", HarmonyThemes.Blue);
        if (hth == null) {
            hth = HarmonyThemes.Blue;
        }
        minimalview = HADataBinder.getBool("ui.sales.hide.quantity", false);
        initComponents();
        stockInfoPanel.setVisible(!minimalview);

    }

    /**
     * The caller's flag replaces the registry's hide-quantity setting. The registry default here
     * is PlainRed, though a null result still becomes Blue.
     */
    public ShopItemViewGridListRenderer(final boolean mview) {
        hth = (HarmonyThemes) HADataBinder.getRegistryObject("ui.sales.theme.color.object", HarmonyThemes.PlainRed);
        if (hth == null) {
            hth = HarmonyThemes.Blue;
        }
        this.minimalview = mview;
        initComponents();
        stockInfoPanel.setVisible(!minimalview);

    }

    /**
     * Re-reads currency, theme and hide-quantity setting and applies the last one to the stock
     * strip at once. The stock label's visibility catches up only on the next setValue call for a
     * non-service item.
     */
    @Override
    public void updateUISettings() {
        money = UIContext.get().getSalesCurrency();
        hth = (HarmonyThemes) HADataBinder.getRegistryObject("ui.sales.theme.color.object", HarmonyThemes.PlainRed);
        if (hth == null) {
            hth = HarmonyThemes.Blue;
        }
        minimalview = HADataBinder.getBool("ui.sales.hide.quantity", false);
        stockInfoPanel.setVisible(!minimalview);
    }

    /**
     * Returns this panel itself, so callers place and repaint the same instance that setValue
     * fills.
     */
    @Override
    public AbstractHarmonyThemePanel getComponent() {
        return this;
    }

    /**
     * A null item returns before anything changes, leaving the previous item's content in place.
     * Descriptions over 60 characters are cut to 60 plus "...", so a 75-character description
     * shows as 63 characters.
     */
    public void setValue(final ShopItemView item, final SalesShoppingCartPackTableModel cartModel, final boolean selected, final Map<String, Object> configuration) {
        if (item == null) {
            return;
        }
        String itemSubDesc = item.getItemDescription();
        if (itemSubDesc.length() > 60) {
            itemSubDesc = itemSubDesc.substring(0, 60) + "...";
        }
        Long phigh = new Long(0);
        // Both branches read the unit price and the high end of the discount range. A selected
        // cell calls refreshRecords before those reads and also gets an info icon beside the name.
        if (selected) {
            item.refreshRecords();
            item.getUnitPrice();
            phigh = item.getDiscountRangeHigh();
            itemNameLabel.setIcon(ImageResources.get().findIcon("item_info16.png"));
        } else {
            item.getUnitPrice();
            phigh = item.getDiscountRangeHigh();
            itemNameLabel.setIcon(null);
        }

        double orderPlaced = 0;
        // With no cart bean, or a quantity of zero or less, the cart label is hidden and reset to
        // "0", and orderPlaced stays 0. A positive quantity such as 2.5 shows as "2.5" and also
        // feeds the stock checks below.
        final SalesPackBean sbean = cartModel.getRelatedBean(item);
        if (sbean != null) {
            orderPlaced = sbean.getQuantity();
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


        // Services pass their measure as a third value alongside the currency name and display
        // price; other items pass the currency name and price through sayInHTML.
        String retailInfo = "";
        if (phigh.equals(new Long(0))) {
            if (item.isServices()) {
                retailInfo = L.say("#1#2 (#3)", new String[]{money.getName(), item.getPriceForDisplay(), item.getServicesMeasure()});
            } else {
                retailInfo = L.sayInHTML("#1#2", new Object[]{money.getName(), item.getPriceForDisplay()});
            }
        } else {
            if (item.isServices()) {
                retailInfo = L.say("#1#2 (#3)", new String[]{money.getName(), item.getPriceForDisplay(), item.getServicesMeasure()});
            } else {
                retailInfo = L.sayInHTML("#1#2", new Object[]{money.getName(), item.getPriceForDisplay()});
            }
        }

        // A service shows no stock: the stock label is hidden, the cart label takes the services
        // icon, and the name block shows the description in bold over the human name.
        if (item.isServices()) {
            iqtyLabel.setIcon(null);
            iqtyLabel.setVisible(false);
            itemUnitPriceLabel.setIcon(null);
            itemUnitPriceLabel.setText(retailInfo);
            itemNameLabel.setText("<html><b><span>" + itemSubDesc + "</span></b> <br/>" + "" + item.getHumanName() + "</html>");
            orderedQtyLabel.setIcon(ImageResources.get().findImageIcon("services16.png"));
        } else {
            // For goods, the cart label's icon and the stock label's text, icon and visibility are
            // set first, so both branches below start from them.
            orderedQtyLabel.setIcon(ImageResources.get().findImageIcon("item_basket16.png"));
            iqtyLabel.setText(item.getVolumeForDisplay(orderPlaced));
            iqtyLabel.setIcon(ImageResources.get().findImageIcon("inventory16.png"));
            iqtyLabel.setVisible(!minimalview);
            // Stock plus waiting stock at or below the cart quantity counts as exhausted. With 5
            // available, 5 in the cart takes this branch and 4 does not; with an empty cart the
            // branch is taken once that total is 0 or less.
            if (item.getVolumePlusWaitingStockVolume() <= orderPlaced) {
                // Items that support pre-order get the reserve icon, a "(Packaged Bundles)" prefix
                // and "--" in place of the stock figure. Other items get the notification icon and
                // an "(Out of Stock)" prefix, with the stock figure left as set above.
                if (item.loadItemObject().getSupportPreOrder()) {
                    itemNameLabel.setIcon(ImageResources.get().findImageIcon("reserve16.png"));
                    itemNameLabel.setText("<html><b>(Packaged Bundles) " + itemSubDesc + "</b><br/>[|]" + item.getBarcode() + " - " + item.getBatchCode() + "</html>");
                    itemUnitPriceLabel.setText(retailInfo);
                    iqtyLabel.setText("--");

                } else {
                    itemNameLabel.setIcon(ImageResources.get().findImageIcon("notification16.png"));
                    itemNameLabel.setText("<html><b>(Out of Stock) " + itemSubDesc + "</b><br/>[|]" + item.getBarcode() + " - " + item.getBatchCode() + "</html>");
                    itemUnitPriceLabel.setText(retailInfo);

                }
            } else {
                iqtyLabel.setText(item.getVolumeForDisplay(orderPlaced));
                iqtyLabel.setIcon(ImageResources.get().findImageIcon("inventory16.png"));
                iqtyLabel.setVisible(!minimalview);
                // Clearing the name icon here means an in-stock product shows no icon even when
                // selected; the info icon set above remains only for services.
                itemNameLabel.setIcon(null);
                itemNameLabel.setText("<html><b>" + itemSubDesc + "</b><br/>" + item.getHumanName() + " [|]" + item.getBarcode() + " - " + item.getBatchCode() + "</html>");
                itemUnitPriceLabel.setText(retailInfo);
            }
        }

        // Selection overrides the theme. A selected cell's price strip takes theme key "282828"
        // with white text; any other cell takes the configured theme's color code and foreground.
        if (selected) {
            itemUnitPriceLabel.setForeground(Color.white);
            unitPriceLabelPanel.setThemeKey("282828");
        } else {
            itemUnitPriceLabel.setForeground(hth.getForeground());
            unitPriceLabelPanel.setThemeKey(hth.getColorCode());
        }
    }

    /**
     * Formats the cart quantity: whole numbers lose their fraction through an int cast, so 3.0
     * gives "3" and 2.5 stays "2.5"; by Java's cast rules a whole value above Integer.MAX_VALUE
     * prints as Integer.MAX_VALUE.
     */
    public String getVolumeForDisplay(final double volume) {
        if (volume % 1 == 0) {
            return "" + (int) volume;
        } else {
            return "" + volume;
        }
    }

    /**
     * Lays out the cell: the name label fills the width on top and takes any extra height. Below
     * it, the price strip keeps its preferred width while the stock strip stretches over the rest,
     * and both are bottom-aligned. Inside the stock strip, the cart label and the stock label sit
     * side by side on a shared baseline.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {


        productPicPanel = new PicturePanel();
        itemNameLabel = new JLabel();
        stockInfoPanel = new Theme_FFB901_HarmonyPanel();
        orderedQtyLabel = new JLabel();
        iqtyLabel = new JLabel();
        unitPriceLabelPanel = new Theme_FFB901_HarmonyPanel();
        itemUnitPriceLabel = new JLabel();

        productPicPanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        final GroupLayout productPicPanelLayout = new GroupLayout(productPicPanel);
        productPicPanel.setLayout(productPicPanelLayout);
        productPicPanelLayout.setHorizontalGroup(
                productPicPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGap(0, 81, Short.MAX_VALUE)
        );
        productPicPanelLayout.setVerticalGroup(
                productPicPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGap(0, 71, Short.MAX_VALUE)
        );

        setApplyTranspenrencyPanel(false);
        setBorder(BorderFactory.createEmptyBorder(6, 8, 6, 4));
        setIgnoreAutoComponentSettings(true);
        addMouseListener(new MouseAdapter()
        {
            public void mouseEntered(MouseEvent evt) {
                formMouseEntered(evt);
            }
        });

        itemNameLabel.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        itemNameLabel.setText("Product Info");
        itemNameLabel.setVerticalAlignment(SwingConstants.TOP);
        itemNameLabel.setIconTextGap(2);
        itemNameLabel.setVerticalTextPosition(SwingConstants.TOP);

        stockInfoPanel.setApplyTranspenrencyPanel(false);
        stockInfoPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        stockInfoPanel.setIgnoreAutoComponentSettings(true);
        stockInfoPanel.setThemeKey("F9F9F9");

        orderedQtyLabel.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        orderedQtyLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        orderedQtyLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/item_basket16.png"))); // NOI18N
        orderedQtyLabel.setText("-");
        orderedQtyLabel.setHorizontalTextPosition(SwingConstants.LEADING);

        iqtyLabel.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        iqtyLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        iqtyLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/inventory16.png"))); // NOI18N
        iqtyLabel.setText("-");
        iqtyLabel.setHorizontalTextPosition(SwingConstants.LEADING);

        final GroupLayout stockInfoPanelLayout = new GroupLayout(stockInfoPanel);
        stockInfoPanel.setLayout(stockInfoPanelLayout);
        stockInfoPanelLayout.setHorizontalGroup(
                stockInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(stockInfoPanelLayout.createSequentialGroup()
                                .addComponent(orderedQtyLabel, GroupLayout.DEFAULT_SIZE, 65, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(iqtyLabel, GroupLayout.DEFAULT_SIZE, 64, Short.MAX_VALUE))
        );
        stockInfoPanelLayout.setVerticalGroup(
                stockInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(stockInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(iqtyLabel)
                                .addComponent(orderedQtyLabel))
        );

        unitPriceLabelPanel.setApplyTranspenrencyPanel(false);
        unitPriceLabelPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 5));
        unitPriceLabelPanel.setIgnoreAutoComponentSettings(true);
        // Only a starting value: every setValue call with an item replaces it with "282828" or the
        // theme's color code.
        unitPriceLabelPanel.setThemeKey("99CC00");

        itemUnitPriceLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        itemUnitPriceLabel.setHorizontalAlignment(SwingConstants.LEFT);
        itemUnitPriceLabel.setText("0.00");

        final GroupLayout unitPriceLabelPanelLayout = new GroupLayout(unitPriceLabelPanel);
        unitPriceLabelPanel.setLayout(unitPriceLabelPanelLayout);
        unitPriceLabelPanelLayout.setHorizontalGroup(
                unitPriceLabelPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(itemUnitPriceLabel, GroupLayout.DEFAULT_SIZE, 102, Short.MAX_VALUE)
        );
        unitPriceLabelPanelLayout.setVerticalGroup(
                unitPriceLabelPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(itemUnitPriceLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        final GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(unitPriceLabelPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(stockInfoPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addComponent(itemNameLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(itemNameLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(unitPriceLabelPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(stockInfoPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void formMouseEntered(final MouseEvent evt)
    {//GEN-FIRST:event_formMouseEntered
    }//GEN-LAST:event_formMouseEntered


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel iqtyLabel;
    /**
     * Holds the HTML name block; its icon marks selection, pre-order or out-of-stock, depending on
     * the branch taken in setValue.
     */
    private JLabel itemNameLabel;
    private JLabel itemUnitPriceLabel;
    /**
     * Shows the cart quantity with a basket icon for goods, or the services icon for services.
     */
    private JLabel orderedQtyLabel;
    private PicturePanel productPicPanel;
    private Theme_FFB901_HarmonyPanel stockInfoPanel;
    private Theme_FFB901_HarmonyPanel unitPriceLabelPanel;
    // End of variables declaration//GEN-END:variables

}
