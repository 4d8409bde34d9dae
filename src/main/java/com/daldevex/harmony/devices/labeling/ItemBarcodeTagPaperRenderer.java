/*
 * Shows one item as a printable barcode tag by passing its data to a single BarCodePanel that
 * fills the whole panel. setView reads the barcode, description, unit price, batch code and
 * last-update date from a ShopItemView and pushes them into the inner panel, so the hideDesc and
 * hidePrices flags must be set before setView for them to take effect. setSelected switches the
 * background between gray and white to mark the tag as selected or not.
 */
package com.daldevex.harmony.devices.labeling;

import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.salespoint.entities.LabelSettings;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.utils.AppUtils;

import java.awt.Color;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * This is a swing component used to display an item and print.
 *
 */
public class ItemBarcodeTagPaperRenderer extends JPanel {

    /**
     * Holds the bar height last given to setBarHeight; the constructor sets it to 40 without
     * passing it on, so the inner panel keeps the 75 set in initComponents until setBarHeight is
     * called.
     */
    private int barHeight;
    /**
     * Both hide flags are read only inside setView, so changing them affects the next setView
     * call, not what is already shown.
     */
    private boolean hidePrices;
    private boolean hideDesc;
    private BarCodePanel barCodePanel1;
    private JLabel codeLabel;
    private JLabel itemViewLabel;
    private JLabel priceLabel;
    private JLabel shopNameLabel;

    /**
     * Creates new form ItemBarcodeTagPaperRenderer
     */
    public ItemBarcodeTagPaperRenderer() {
        // initComponents must run first, because every setter here calls into barCodePanel1, which
        // it creates.
        initComponents();
        barHeight = 40;
    }

    public void setBarHeight(int barHeight) {
        this.barHeight = barHeight;
        barCodePanel1.setBarHeight(barHeight);
    }

    public void setLabelSettings(LabelSettings set) {
        barCodePanel1.setLabelSettings(set);
    }


    public void setView(String shopname, ShopItemView item) {

        String code = item.getBarcode();

        StringBuilder buffer = new StringBuilder();
        buffer.append(AppUtils.labelRenderView(item));

        // With a null barcode nothing is updated, so the inner panel keeps the previous item's
        // data or the placeholder code "0001" from initComponents.
        if (code != null) {
            barCodePanel1.setCodeNumber(code);

            barCodePanel1.setShopName(shopname);

            // A hidden description is sent as an empty string, never as null.
            barCodePanel1.setItemDescription(hideDesc ? "" : buffer.toString());

            // When prices are hidden the price is not passed on at all; the inner panel's price
            // display is switched off instead.
            if (!hidePrices) {
                barCodePanel1.setItemPrice(item.getUnitPrice());
            } else {
                barCodePanel1.setShowPrices(false);
            }
            barCodePanel1.setItemStyleTag(item.getUniqueBatchCode());

            // Tag codes are turned on for every item that has a barcode, whatever the settings
            // say.
            barCodePanel1.setShowTagCodes(true);

            barCodePanel1.setDateAddedToStock(item.getLastUpdated());

        }
    }

    /**
     * hidePrice and hideDescription act on the separate JLabels, not on barCodePanel1 or the
     * hidePrices and hideDesc flags.
     */
    public void hidePrice() {
        priceLabel.setText("");
        priceLabel.setVisible(false);
    }

    public void hideDescription() {
        itemViewLabel.setText("");
        itemViewLabel.setVisible(false);
    }


    public void setHideDesc(boolean hideDesc) {
        this.hideDesc = hideDesc;
    }

    public void setHidePrices(boolean hidePrices) {
        this.hidePrices = hidePrices;
    }

    public void setSelected(boolean selected) {
        if (selected) {
            setBackground(Color.gray);
        } else {
            setBackground(Color.white);
        }
        // The repaint makes the new background show at once, without waiting for another change to
        // the panel.
        repaint();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        codeLabel = new JLabel();
        priceLabel = new JLabel();
        itemViewLabel = new JLabel();
        shopNameLabel = new JLabel();
        barCodePanel1 = new  BarCodePanel();

        codeLabel.setFont(UIFonts.get("CALIBRI_0_15"));
        codeLabel.setHorizontalAlignment(SwingConstants.LEFT);
        codeLabel.setText("Code"); // NOI18N
        codeLabel.setVerticalAlignment(SwingConstants.TOP);

        priceLabel.setFont(UIFonts.get("CALIBRI_0_13"));
        priceLabel.setHorizontalAlignment(SwingConstants.CENTER);
        priceLabel.setText("Price"); // NOI18N
        priceLabel.setVerticalAlignment(SwingConstants.TOP);

        itemViewLabel.setFont(UIFonts.get("CALIBRI_0_13"));
        itemViewLabel.setHorizontalAlignment(SwingConstants.CENTER);
        itemViewLabel.setText("Item Description"); // NOI18N
        itemViewLabel.setVerticalAlignment(SwingConstants.TOP);

        shopNameLabel.setFont(UIFonts.get("CALIBRI_0_13"));
        shopNameLabel.setHorizontalAlignment(SwingConstants.CENTER);
        shopNameLabel.setText("Shop Name"); // NOI18N
        shopNameLabel.setVerticalAlignment(SwingConstants.BOTTOM);

        setBackground(new Color(255, 255, 255));

        // The bar height and code set here are shown until setBarHeight and setView replace them.
        barCodePanel1.setBarHeight(75);
        barCodePanel1.setCodeNumber("0001");

        GroupLayout barCodePanel1Layout = new GroupLayout(barCodePanel1);
        barCodePanel1.setLayout(barCodePanel1Layout);
        // The inner layout holds only a gap, which gives the barcode panel a preferred size of 404
        // by 211 that can stretch without limit.
        barCodePanel1Layout.setHorizontalGroup(
                barCodePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 404, Short.MAX_VALUE)
        );
        barCodePanel1Layout.setVerticalGroup(
                barCodePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 211, Short.MAX_VALUE)
        );

        // The outer layout lets barCodePanel1 fill this panel in both directions.
        final GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(barCodePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(barCodePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }


}
