/*
 * Renders one sellable item as a themed tile for the sales product display. setValue puts the item
 * description on a button and the price on a label inside a vertical toolbar, and adds a check
 * icon when the cart already holds a positive quantity of the item. Colours come from a theme read
 * from the registry, with Blue as the fallback, and prices carry the sales currency name; both are
 * read at construction and read again by updateUISettings. A selected tile switches to white text
 * on a fixed highlight key.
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
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.awt.Color;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

public class ServicesButtonViewGridListRenderer extends PlainThemePanel implements IPOSProductsDisplayTableItem {

    private Money money = UIContext.get().getSalesCurrency();
    /**
     * Field initialisers run before the constructor body, so hth has already been read when the
     * constructor replaces a null with Blue.
     */
    HarmonyThemes hth = (HarmonyThemes) HADataBinder.getRegistryObject("ui.sales.theme.color.object", HarmonyThemes.Blue);

    public ServicesButtonViewGridListRenderer() {
        if (hth == null) {
            hth = HarmonyThemes.Blue;
        }
        initComponents();
    }

    @Override
    public void setValue(ShopItemView item,SalesShoppingCartPackTableModel cartModel, boolean selected, Map<String, Object> configuration) {
        String itemSubDesc = item.getItemDescription();

        // A selected tile gets white text and the fixed FF9900 theme key; otherwise text and panel
        // follow the current theme's foreground and colour code.
        if (selected) {
            tableCellNoButton.setForeground(Color.white);
            fastSaleButtonPanel.setThemeKey("FF9900");
        } else {
            tableCellNoButton.setForeground(hth.getForeground());                        
            fastSaleButtonPanel.setThemeKey(hth.getColorCode());
        }

        String retailInfo;
        // Services carry their measure in brackets after the price; other items show only the
        // currency name and the price.
        if (item.isServices()) {
            retailInfo = L.say("#1#2 (#3)", money.getName(), item.getPriceForDisplay(), item.getServicesMeasure());
        } else {
            retailInfo = L.say("#1#2", money.getName(), item.getPriceForDisplay());
        }

        // The <html> prefix makes Swing render the text as HTML, so long descriptions wrap inside
        // the button.
        tableCellNoButton.setText("<html>" + itemSubDesc);
        priceLabel1.setText("<html>" + retailInfo + "");
        
        // The check icon appears only when the cart holds a bean for this item with a quantity
        // above zero; both other cases clear it so an icon from an earlier setValue call on this
        // instance is not left behind.
        SalesPackBean sbean=cartModel.getRelatedBean(item);                        
        double orderPlaced=0;
        if(sbean!=null){
            orderPlaced=sbean.getQuantity();
            if(orderPlaced>0)
                tableCellNoButton.setIcon(ImageResources.get().findIcon("okdark16.png"));
            else
                tableCellNoButton.setIcon(null);
        }else{           
            tableCellNoButton.setIcon(null);
        }
    }

    @Override
    public void updateUISettings() {
        // Reads currency and theme again so later setValue calls use them; the tile's current text
        // and colours stay as they are until then.
        money = UIContext.get().getSalesCurrency();
        hth = (HarmonyThemes) HADataBinder.getRegistryObject("ui.sales.theme.color.object", HarmonyThemes.Blue);
        if (hth == null) {
            hth = HarmonyThemes.Blue;
        }
    }

    @Override
    public AbstractHarmonyThemePanel getComponent() {
        return this;
    }

    
    /**
     * Builds the tile: a rounded panel holding a non-floatable vertical toolbar with the
     * description button above the price label, both stretched to fill the panel. The sample text,
     * icon and label text set here are replaced by the first setValue call.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        fastSaleButtonPanel = new RoundedBlackPanel();
        jToolBar4 = new JToolBar();
        tableCellNoButton = new JButton();
        priceLabel1 = new JLabel();

        // Flag the Panel as Component Custom
        setIgnoreAutoComponentSettings(true);

        fastSaleButtonPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        fastSaleButtonPanel.setThemeKey("99CC00");

        jToolBar4.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar4.setFloatable(false);
        jToolBar4.setOrientation(JToolBar.VERTICAL);
        jToolBar4.setRollover(true);
        // The toolbar and button are non-opaque so the themed panel colour shows through behind
        // them.
        jToolBar4.setOpaque(false);

        tableCellNoButton.setBackground(new Color(249, 249, 249));
        tableCellNoButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        tableCellNoButton.setForeground(new Color(255, 255, 255));
        tableCellNoButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/okdark16.png"))); // NOI18N
        tableCellNoButton.setText("<html>CHICKEN ShARWARMA SAMPLE TASTE</html>");
        tableCellNoButton.setFocusable(false);
        tableCellNoButton.setHorizontalAlignment(SwingConstants.LEFT);
        tableCellNoButton.setOpaque(false);
        tableCellNoButton.setVerifyInputWhenFocusTarget(false);
        tableCellNoButton.setVerticalTextPosition(SwingConstants.TOP);
        jToolBar4.add(tableCellNoButton);

        priceLabel1.setFont(UIFonts.get("SEGOE_UI_1_13"));
        priceLabel1.setForeground(new Color(255, 255, 255));
        priceLabel1.setHorizontalAlignment(SwingConstants.LEFT);
        priceLabel1.setText("jLabel1");
        priceLabel1.setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 1));
        jToolBar4.add(priceLabel1);

        GroupLayout fastSaleButtonPanelLayout = new GroupLayout(fastSaleButtonPanel);
        fastSaleButtonPanel.setLayout(fastSaleButtonPanelLayout);
        fastSaleButtonPanelLayout.setHorizontalGroup(
            fastSaleButtonPanelLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(jToolBar4, GroupLayout.DEFAULT_SIZE, 199, Short.MAX_VALUE)
        );
        fastSaleButtonPanelLayout.setVerticalGroup(
            fastSaleButtonPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(fastSaleButtonPanelLayout.createSequentialGroup()
                .addComponent(jToolBar4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(fastSaleButtonPanel, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(fastSaleButtonPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }//GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private RoundedBlackPanel fastSaleButtonPanel;
    private JToolBar jToolBar4;
    private JLabel priceLabel1;
    private JButton tableCellNoButton;
    // End of variables declaration//GEN-END:variables
}
