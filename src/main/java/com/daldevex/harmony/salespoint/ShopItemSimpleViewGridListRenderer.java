/*
 * Renders one shop item as a compact grid tile: a name block on top, a stock strip showing stock
 * volume and cart quantity, and a price strip at the bottom. The constructor builds the
 * sub-components once. setValue then rewrites the labels, visibility and strip theme from the
 * item, the cart model and the selection flag, so one instance can be refilled for item after
 * item. Cart quantities pass through getVolumeForDisplay, and the stock strip's theme key is
 * chosen by comparing the item's volume with its alert volume.
 */
package com.daldevex.harmony.salespoint;

import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_FFB901_HarmonyPanel;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class ShopItemSimpleViewGridListRenderer extends Theme_F9F9F9_HarmonyPanel {

    private String pickers[] = {"F67321", "9BC4F8", "A01211", "9D05C9", "99CC00"};

    /**
     * initComponents must run here, because setValue writes to the labels and panels it creates
     * and would hit null fields otherwise.
     */
    public ShopItemSimpleViewGridListRenderer() {
        initComponents();

    }

    /**
     * A null item returns before any label is touched, so the tile keeps whatever the previous
     * call showed. The branches below set labels and strips both ways, shown and hidden, so what
     * an earlier item left behind does not carry over into what this item shows.
     */
    public void setValue(ShopItemView item, SalesShoppingCartPackTableModel cartModel, boolean selected) {
        if (item == null) {
            return;
        }
        String itemSubDesc = item.getItemDescription();
        // Descriptions longer than 18 characters are cut to their first 18 plus "...": a
        // 25-character description becomes 21 characters, while one of exactly 18 is kept whole.
        if (itemSubDesc.length() > 18) {
            itemSubDesc = itemSubDesc.substring(0, 18) + "...";
        }
        // Only a selected tile calls refreshRecords and gets the cart icon beside the name; both
        // branches reset the border to an empty one.
        if (selected) {
            item.refreshRecords();
            itemNameLabel.setIcon(ImageResources.get().findIcon("cartn_out32.png"));
            setBorder(BorderFactory.createEmptyBorder());
        } else {
            itemNameLabel.setIcon(null);
            setBorder(BorderFactory.createEmptyBorder());
        }

        iqtyLabel.setText(item.getVolumeForDisplay());


        double orderPlaced = 0;
        boolean orderin = false;
        // The cart model's bean for this item drives the cart label. With no bean, or a quantity
        // of zero or less, the label is hidden and reset to "0"; a positive quantity such as 3.0
        // is shown as "3".
        SalesPackBean sbean = cartModel.getRelatedBean(item);
        if (sbean != null) {
            orderPlaced = sbean.getQuantity();
            if (orderPlaced > 0) {
                orderin = true;
                orderedQtyLabel.setVisible(true);
                orderedQtyLabel.setText(getVolumeForDisplay(orderPlaced));
            } else {
                orderin = false;
                orderedQtyLabel.setVisible(false);
                orderedQtyLabel.setText("0");
            }
        } else {
            orderin = false;
            orderedQtyLabel.setText("0");
            orderedQtyLabel.setVisible(false);
        }

        String retailInfo = "";
        Money m = UIContext.get().getSalesCurrency();
        // Below one unit of stock the name block carries a bold "No Stock" line with barcode and
        // batch code, and both strips are hidden, so no price text is built. Otherwise the strips
        // are made visible again, which undoes a hide left by an earlier out-of-stock item.
        if (item.getVolume() < 1) {
          itemNameLabel.setText("<html><b>No Stock</b><br/>" + itemSubDesc + " [|] <b>" + item.getBarcode() + "</b> - " + item.getBatchCode() + "</html>");
            stockInfoPanel.setVisible(false);
            stockPricePanel.setVisible(false);
        } else {
          stockInfoPanel.setVisible(true);
          stockPricePanel.setVisible(true);
            retailInfo = L.say("#1#2", new String[]{m.getName(), item.getPriceForDisplay()});
            itemUnitPriceLabel.setIcon(null);
            if (!orderin) {
                itemNameLabel.setText("<html>" + itemSubDesc + "</html>");
            } else {
                itemNameLabel.setText("<html>" + itemSubDesc + "</html>");
            }
            itemUnitPriceLabel.setText(retailInfo);
        }


        // The stock strip's theme key follows three bands. With an alert volume of 10, a volume of
        // 0.5 gives "282828", 4 gives "F67321", and 10 gives "99CC00", because the middle check is
        // strictly below the alert volume.
        if (item.getVolume() < 1) {
            stockInfoPanel.setThemeKey("282828");
        } else if (item.getVolume() < item.getAlertVolume()) {
            stockInfoPanel.setThemeKey("F67321");
        } else {
            stockInfoPanel.setThemeKey("99CC00");
        }


    }

    /**
     * Whole numbers lose the fraction through an int cast, so 4.0 gives "4" and -2.0 gives "-2",
     * while 2.5 stays "2.5"; by Java's cast rules a whole value above Integer.MAX_VALUE prints as
     * Integer.MAX_VALUE.
     */
    public String getVolumeForDisplay(double volume) {
        if (volume % 1 == 0) {
            return "" + (int) volume;
        } else {
            return "" + volume;
        }
    }

    /**
     * Builds the tile: the price label fills stockPricePanel, and the cart and stock labels sit
     * side by side in stockInfoPanel with the cart label first. The main layout stacks the name
     * label, which takes any extra height, above the two strips, which keep their preferred
     * height. The stock strip's theme key set here is only a starting value that setValue
     * replaces; the price strip keeps its key.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {


        stockPricePanel = new Theme_FFB901_HarmonyPanel();
        itemUnitPriceLabel = new JLabel();
        stockInfoPanel = new Theme_FFB901_HarmonyPanel();
        iqtyLabel = new JLabel();
        orderedQtyLabel = new JLabel();
        itemNameLabel = new JLabel();

        stockPricePanel.setApplyTranspenrencyPanel(false);
        stockPricePanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 8));
        stockPricePanel.setIgnoreAutoComponentSettings(true);
        stockPricePanel.setThemeKey("282828");

        itemUnitPriceLabel.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        itemUnitPriceLabel.setForeground(new Color(255, 255, 255));
        itemUnitPriceLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        itemUnitPriceLabel.setText("0.00");

        final GroupLayout stockPricePanelLayout = new GroupLayout(stockPricePanel);
        stockPricePanel.setLayout(stockPricePanelLayout);
        stockPricePanelLayout.setHorizontalGroup(
                stockPricePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(itemUnitPriceLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        stockPricePanelLayout.setVerticalGroup(
                stockPricePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(itemUnitPriceLabel, GroupLayout.DEFAULT_SIZE, 25, Short.MAX_VALUE)
        );

        stockInfoPanel.setApplyTranspenrencyPanel(false);
        stockInfoPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        stockInfoPanel.setIgnoreAutoComponentSettings(true);
        stockInfoPanel.setThemeKey("F67321");

        iqtyLabel.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        iqtyLabel.setForeground(new Color(255, 255, 255));
        iqtyLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        iqtyLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/item_list_16.png"))); // NOI18N
        iqtyLabel.setText("-");
        iqtyLabel.setHorizontalTextPosition(SwingConstants.LEADING);

        orderedQtyLabel.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        orderedQtyLabel.setForeground(new Color(255, 255, 255));
        orderedQtyLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        orderedQtyLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/item_out16.png"))); // NOI18N
        orderedQtyLabel.setText("-");
        orderedQtyLabel.setHorizontalTextPosition(SwingConstants.LEADING);

        final GroupLayout stockInfoPanelLayout = new GroupLayout(stockInfoPanel);
        stockInfoPanel.setLayout(stockInfoPanelLayout);
        stockInfoPanelLayout.setHorizontalGroup(
                stockInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, stockInfoPanelLayout.createSequentialGroup()
                                .addComponent(orderedQtyLabel, GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(iqtyLabel, GroupLayout.DEFAULT_SIZE, 49, Short.MAX_VALUE))
        );
        stockInfoPanelLayout.setVerticalGroup(
                stockInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(iqtyLabel, GroupLayout.DEFAULT_SIZE, 26, Short.MAX_VALUE)
                        .addComponent(orderedQtyLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // This 5-pixel border is replaced by a zero-width empty border on every setValue call that
        // has an item.
        setApplyTranspenrencyPanel(false);
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        setIgnoreAutoComponentSettings(true);
        setThemeKey("99CC00");
        addMouseListener(new MouseAdapter()
        {
            public void mouseEntered(MouseEvent evt) {
                formMouseEntered(evt);
            }
        });

        itemNameLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        itemNameLabel.setForeground(new Color(255, 255, 255));
        itemNameLabel.setText("<html>Product Info</html>");
        itemNameLabel.setVerticalAlignment(SwingConstants.TOP);
        itemNameLabel.setIconTextGap(2);
        itemNameLabel.setVerticalTextPosition(SwingConstants.TOP);

        final GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(itemNameLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 53, Short.MAX_VALUE)
                        .addComponent(stockInfoPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(stockPricePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addComponent(itemNameLabel, GroupLayout.DEFAULT_SIZE, 51, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(stockInfoPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(stockPricePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void formMouseEntered(final MouseEvent evt)
    {//GEN-FIRST:event_formMouseEntered
    }//GEN-LAST:event_formMouseEntered


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel iqtyLabel;
    /**
     * Holds the HTML description block and, for a selected tile, the cart icon.
     */
    private JLabel itemNameLabel;
    private JLabel itemUnitPriceLabel;
    /**
     * Shows the cart quantity and is hidden whenever the item has none in the cart.
     */
    private JLabel orderedQtyLabel;
    private Theme_FFB901_HarmonyPanel stockInfoPanel;
    private Theme_FFB901_HarmonyPanel stockPricePanel;
    // End of variables declaration//GEN-END:variables
}
