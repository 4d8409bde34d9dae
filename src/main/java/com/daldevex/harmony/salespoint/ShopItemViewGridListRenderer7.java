/*
 * Renders one product as a grid cell: the name label shows the item description and barcode, the
 * store label shows a store title, and the panel's theme key marks whether the row is selected.
 * The sales currency and colour theme are read when the object is built and again by
 * updateUISettings, and Blue is used whenever the registry lookup yields null. Either constructor
 * must call initComponents before any setValue, because setValue writes to labels that
 * initComponents creates. Each setValue call resets every label it touches, so one instance can be
 * reused for many rows.
 */
package com.daldevex.harmony.salespoint;

import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.panels.AbstractHarmonyThemePanel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.panels.HarmonyThemes;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel;
import com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel;
import com.daldevex.salespoint.inventory.delegation.StoreCell;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.apache.commons.lang.WordUtils;

public class ShopItemViewGridListRenderer7 extends Theme_F9F9F9_HarmonyPanel implements IPOSProductsDisplayTableItem {

    /**
     * Currency is captured once when the field is initialised; only updateUISettings refreshes it
     * after that.
     */
    private Money money = UIContext.get().getSalesCurrency();
    //Harmony Colored
    HarmonyThemes hth = (HarmonyThemes) HADataBinder.getRegistryObject("ui.sales.theme.color.object", HarmonyThemes.PlainRed);

    /**
     * Set only by the boolean constructor; the no-argument constructor leaves it false.
     */
    private boolean minimalview;

    public ShopItemViewGridListRenderer7() {
        // Field initialisers have already run at this point, so hth holds the registry value, and
        // only a null result is replaced.
        if (hth == null) {
            hth = HarmonyThemes.Blue;
        }
        // Creates itemNameLabel, storeLabel and tapKnob; calling setValue before this would
        // dereference null fields.
        initComponents();
    }

    public ShopItemViewGridListRenderer7(boolean mview) {

        if (hth == null) {
            hth = HarmonyThemes.Blue;
        }
        this.minimalview = mview;

        initComponents();
    }

    @Override
    public void updateUISettings() {
        // Re-reads currency and theme from the shared context, so a later setValue picks up
        // changed settings without building a new renderer.
        this.money = UIContext.get().getSalesCurrency();
        //Harmony Colored
        hth = (HarmonyThemes) HADataBinder.getRegistryObject("ui.sales.theme.color.object", HarmonyThemes.PlainRed);
        if (hth == null) {
            hth = HarmonyThemes.Blue;
        }
    }

    @Override
    public AbstractHarmonyThemePanel getComponent() {

        return this;

    }

    /**
     * Returns early on a null item and leaves the previous row's text in place. A 40-character
     * description is cut to its first 30 characters plus "...", WordUtils.wrap then inserts <br/>
     * at spaces so each line holds about 24 characters (long words are not split), " | " and the
     * barcode are appended, and the <html> wrapper makes the JLabel render the breaks.
     */
    @Override
    public void setValue(ShopItemView item, SalesShoppingCartPackTableModel cartModel, boolean selected, Map<String, Object> configuration) {
        if (item == null) {
            return;
        }

        String itemSubDescd = (item.getItemDescription().length() > 30 ? item.getItemDescription().substring(0, 30) + "..." : item.getItemDescription());
        String value = WordUtils.wrap(itemSubDescd, 24, "<br/>", false) + " | " + item.getBarcode();
        itemNameLabel.setText("<html>" + value + "</html>");

        // High is always taken from getDiscountRangeHigh and compared with zero below; selected
        // rows call refreshRecords first, so their value reflects reloaded records.
        Long high;
        //If the current iten is highlighted
        if (selected) {

            // Refresh packs and get pack preffered
            item.refreshRecords();
            item.getUnitPrice();
            high = item.getDiscountRangeHigh();
            // The composition icon appears only on selected rows; unselected rows always clear it.
            if (item.hasComposition()) {
                storeLabel.setIcon(ImageResources.get().findImageIcon("audit16.png"));
            } else {

                storeLabel.setIcon(null);
            }

        } else {
            item.getUnitPrice();

            high = item.getDiscountRangeHigh();

            storeLabel.setIcon(null);

        }
        // Overrides the theme key set in initComponents on every call.
        tapKnob.setThemeKey("3399FF");

        // Services items are formatted with the currency name and display price only; other items
        // also pass member and bulk prices.
        if (high.equals(new Long(0))) {
            if (item.isServices()) {
                L.say("#1#2", money.getName(), item.getPriceForDisplay());
            } else {
                L.say("#1#2, Mem: #3, Bulk: #4", money.getName(), item.getPriceForDisplay(), item.getMemberPriceForDisplay(), item.getBulkPriceForDisplay());
            }
        } else {
            if (item.isServices()) {
                L.say("#1#2", money.getName(), item.getPriceForDisplay());
            } else {
                L.say("#1#2, Mem: #3, Bulk: #4", money.getName(), item.getPriceForDisplay(), item.getMemberPriceForDisplay(), item.getBulkPriceForDisplay());
            }
        }

        // Set on every call, so a reused renderer never keeps the selection colour of a previous
        // row.
        if (selected) {

            this.setThemeKey("9BC4F8");

        } else {
            setThemeKey("F9F9F9");
        }

        // The map must hold a StoreCell under "storeid" and a String under "sid"; values of any
        // other type throw ClassCastException here.
        StoreCell storeId = (StoreCell) configuration.get("storeid");
        String normalId = (String) configuration.get("sid");
        // The label is shown only when a store is given and its virtual id differs from sid, or
        // sid is absent; the match ignores case, so sid "S1" hides the label for virtual id "s1".
        if (storeId != null) {
            storeLabel.setText(storeId.getStoreTitle());

            //SHow is noit Local Store
            if ((((normalId != null) && (normalId.equalsIgnoreCase(storeId.getStoreVirtualId()))))) {
                //Hide it all, its normal
                storeLabel.setVisible(false);

            } else {
                storeLabel.setVisible(true);

            }
        } else {
            storeLabel.setVisible(false);
        }
    }

    /**
     * Drops the decimal part only for whole numbers: 3.0 gives "3", 2.5 gives "2.5".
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

        // The picture panel gets a fixed 81 by 71 preferred size.
        productPicPanel = new PicturePanel();
        itemNameLabel = new JLabel();
        tapKnob = new RoundedBlackPanel();
        storeLabel = new JLabel();

        productPicPanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        GroupLayout productPicPanelLayout = new GroupLayout(productPicPanel);
        productPicPanel.setLayout(productPicPanelLayout);
        productPicPanelLayout.setHorizontalGroup(
                productPicPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 81, Short.MAX_VALUE));
        productPicPanelLayout.setVerticalGroup(
                productPicPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 71, Short.MAX_VALUE));

        setApplyTranspenrencyPanel(false);
        setBorder(BorderFactory.createEmptyBorder(6, 4, 6, 4));
        setIgnoreAutoComponentSettings(true);
        // Mouse-enter events on the whole cell are forwarded to formMouseEntered.
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent evt) {
                formMouseEntered(evt);
            }
        });

        itemNameLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        itemNameLabel.setText("Product Info");
        itemNameLabel.setVerticalAlignment(SwingConstants.TOP);
        itemNameLabel.setIconTextGap(2);
        itemNameLabel.setVerticalTextPosition(SwingConstants.TOP);

        tapKnob.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        tapKnob.setThemeKey("CCCCCC");

        GroupLayout tapKnobLayout = new GroupLayout(tapKnob);
        tapKnob.setLayout(tapKnobLayout);
        tapKnobLayout.setHorizontalGroup(
                tapKnobLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 13, Short.MAX_VALUE));
        tapKnobLayout.setVerticalGroup(
                tapKnobLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 14, Short.MAX_VALUE));

        storeLabel.setFont(UIFonts.get("TAHOMA_2_9"));
        storeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        storeLabel.setText("Sample Store");

        // tapKnob sits at the left; to its right, itemNameLabel fills the height above storeLabel,
        // which hangs directly under it with no gap.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(tapKnob, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(storeLabel, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
                .addComponent(itemNameLabel, GroupLayout.DEFAULT_SIZE, 183, Short.MAX_VALUE))));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(tapKnob, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 21, Short.MAX_VALUE))
                .addComponent(itemNameLabel, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE))
                .addGap(0, 0, 0)
                .addComponent(storeLabel)));
    }// </editor-fold>//GEN-END:initComponents

    private void formMouseEntered(MouseEvent evt)//GEN-FIRST:event_formMouseEntered
    {//GEN-HEADEREND:event_formMouseEntered
    }//GEN-LAST:event_formMouseEntered

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel itemNameLabel;
    private PicturePanel productPicPanel;
    private JLabel storeLabel;
    private RoundedBlackPanel tapKnob;
    // End of variables declaration//GEN-END:variables

}
