/*
 * Renders a compact product row: a small coloured knob beside an HTML name label showing a
 * shortened description and price text. The theme, sales currency and minimal-view flag are read
 * from HADataBinder and UIContext on construction, and again whenever updateUISettings is called.
 * setValue refreshes the item's records when it is selected, chooses the price wording from
 * services status and discount, and sets the knob's theme key by selection.
 */
package com.daldevex.harmony.salespoint;

import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.panels.AbstractHarmonyThemePanel;
import com.daldevex.harmony.resources.themes.panels.HarmonyThemes;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.Map;

/**
 * Product row usable through the IPOSProductsDisplayTableItem interface. getComponent hands out
 * this same panel, so callers render through it directly.
 */
public class ShopItemViewGridListRenderer4 extends Theme_F9F9F9_HarmonyPanel implements IPOSProductsDisplayTableItem {

    private Money money = UIContext.get().getSalesCurrency();

    /**
     * Read from the registry with PlainRed as the default. If the lookup still yields null, the
     * constructors and updateUISettings replace it with Blue.
     */
    HarmonyThemes hth = (HarmonyThemes) HADataBinder.getRegistryObject("ui.sales.theme.color.object", HarmonyThemes.PlainRed);

    private boolean minimalview;

    /**
     * Creates new form ShopItemViewGridListRenderer4
     */
    public ShopItemViewGridListRenderer4() {
        // Falls back to Blue when the registry lookup returned null despite the default.
        if (hth == null) {
            hth = HarmonyThemes.Blue;
        }
        // The no-argument form takes the minimal-view flag from the registry, defaulting to false
        // when the key is absent.
        this.minimalview = HADataBinder.getBool("ui.sales.minimal.itemview", false);
        initComponents();

    }

    /**
     * Uses the given minimal-view flag instead of the registry value. A later updateUISettings
     * call overwrites it with the registry value.
     */
    public ShopItemViewGridListRenderer4(boolean mview) {
        if (hth == null) {
            hth = HarmonyThemes.Blue;
        }
        this.minimalview = mview;
        initComponents();

    }

    /**
     * Re-reads the currency, theme and minimal-view flag so a settings change takes effect. It
     * applies the same null-to-Blue fallback as the constructors and repaints nothing itself.
     */
    @Override
    public void updateUISettings() {

        money = UIContext.get().getSalesCurrency();
        hth = (HarmonyThemes) HADataBinder.getRegistryObject("ui.sales.theme.color.object", HarmonyThemes.PlainRed);

        if (hth == null) {
            hth = HarmonyThemes.Blue;
        }

        this.minimalview = HADataBinder.getBool("ui.sales.minimal.itemview", false);

    }

    @Override
    public AbstractHarmonyThemePanel getComponent() {
        return this;
    }

    @Override
    public void setValue(ShopItemView item, SalesShoppingCartPackTableModel cartModel, boolean selected, Map<String, Object> configuration) {
        if (item == null) {
            return;
        }

        
        if (item == null) {
            return;
        }
        // Limits the bold heading to 35 characters by way of CommonDataUtils.shortenTo.
        String itemSubDescd = CommonDataUtils.shortenTo(item.getItemDescription(),35);
        
        Long price, phigh;
        if (selected) {
            // Only a selected item is reloaded before its prices are read, so the highlighted row
            // shows current figures while other rows show the values already loaded.
            item.refreshRecords();
            price = item.getUnitPrice();
            phigh = item.getDiscountRangeHigh();

        } else {
            price = item.getUnitPrice();
            phigh = item.getDiscountRangeHigh();

        }
         String retailInfo;
          // With no discount, services show their price with the service measure in brackets. With
          // a discount, services show the price alone. Goods show the price and the bulk price in
          // both cases.
          if(phigh.equals(new Long(0))){
              if(item.isServices()){
                    retailInfo = L.say("#1#2 (#3)", money.getName(),  item.getPriceForDisplay(),item.getServicesMeasure());
              }else{
                    retailInfo = L.say("#1#2, Bulk: #3", money.getName(),  item.getPriceForDisplay(), item.getBulkPriceForDisplay());
              }
          }else{
              if(item.isServices()){
                    retailInfo = L.say("#1#2", money.getName(),  item.getPriceForDisplay());
              }else{
                    retailInfo = L.say("#1#2, Bulk: #3", money.getName(),  item.getPriceForDisplay(), item.getBulkPriceForDisplay());
              }
          }
          
          this.itemNameLabel.setText("<html><b>"+itemSubDescd+"</b><br/>"+retailInfo+"</html>");
          
          // The knob's theme key is the only visual difference between selected and unselected
          // rows.
          if(selected){
               this.tapKnob.setThemeKey("3399FF");               
          }else{
              this.tapKnob.setThemeKey("00B500");
          }

    }

    /**
     * Same formatting rule as the grid renderer. For example, 4.0 gives "4" and 0.75 gives "0.75".
     */
    public String getVolumeForDisplay(double volume) {
        return volume % 1 == 0 ? (((int) volume) + "") : ("" + volume);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        itemUnitPriceLabel = new javax.swing.JLabel();
        unitPriceLabelPanel = new com.daldevex.harmony.resources.themes.panels.Theme_FFB901_HarmonyPanel();
        itemNameLabel = new javax.swing.JLabel();
        tapKnob = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();

        itemUnitPriceLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
        itemUnitPriceLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT); // NOI18N
        itemUnitPriceLabel.setText("0.00");

        unitPriceLabelPanel.setApplyTranspenrencyPanel(false);
        unitPriceLabelPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 5, 2, 5));
        unitPriceLabelPanel.setIgnoreAutoComponentSettings(true);
        unitPriceLabelPanel.setThemeKey("99CC00");

        javax.swing.GroupLayout unitPriceLabelPanelLayout = new javax.swing.GroupLayout(unitPriceLabelPanel);
        unitPriceLabelPanel.setLayout(unitPriceLabelPanelLayout);
        unitPriceLabelPanelLayout.setHorizontalGroup(
            unitPriceLabelPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 110, Short.MAX_VALUE)
        );
        unitPriceLabelPanelLayout.setVerticalGroup(
            unitPriceLabelPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 15, Short.MAX_VALUE)
        );

        setApplyTranspenrencyPanel(false);
        setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 4, 2, 4));
        setIgnoreAutoComponentSettings(true);
        addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                formMouseEntered(evt);
            }
        });

        itemNameLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        itemNameLabel.setText("Product Info");
        itemNameLabel.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        itemNameLabel.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        itemNameLabel.setIconTextGap(2);
        itemNameLabel.setVerticalTextPosition(javax.swing.SwingConstants.TOP);

        tapKnob.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        tapKnob.setThemeKey("00B500");

        javax.swing.GroupLayout tapKnobLayout = new javax.swing.GroupLayout(tapKnob);
        tapKnob.setLayout(tapKnobLayout);
        tapKnobLayout.setHorizontalGroup(
            tapKnobLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 7, Short.MAX_VALUE)
        );
        tapKnobLayout.setVerticalGroup(
            tapKnobLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        // The knob keeps its preferred width of 7 on the left and the name label stretches across
        // the rest. The knob's height follows the row, with a container gap below it.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(tapKnob, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(itemNameLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 178, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(itemNameLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 24, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addComponent(tapKnob, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Receives the mouse-enter events forwarded by the listener added in initComponents; the body
     * does nothing.
     */
    private void formMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_formMouseEntered
    }//GEN-LAST:event_formMouseEntered

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel itemNameLabel;
    private javax.swing.JLabel itemUnitPriceLabel;
    private com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel tapKnob;
    private com.daldevex.harmony.resources.themes.panels.Theme_FFB901_HarmonyPanel unitPriceLabelPanel;
    // End of variables declaration//GEN-END:variables
}
