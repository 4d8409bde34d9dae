/*
 * Renders one shop item as a picture tile. A band laid over the bottom of the picture shows the
 * item name, cut to 18 characters, and the item price. setValue sets the band text, sets its theme
 * key and text colour from the selection flag, and loads the picture by absolute path from the
 * images folder, or resets it. The theme field hth is read from the registry when the instance is
 * built and again in updateUISettings, with Blue as the fallback for null in both places. A
 * selected item is refreshed before its fields are read.
 */
package com.daldevex.harmony.salespoint;

import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.panels.AbstractHarmonyThemePanel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.HarmonyThemes;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_FFB901_HarmonyPanel;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.awt.Color;
import java.io.File;
import java.util.Map;

/**
 * Nesting built by initComponents: this panel holds stockInfoPanel1, which holds picturePanel1,
 * which holds the label band theme_282828_HarmonyPanel1 containing itemNameLabel.
 */
public class ShopItemViewGridListRenderer6 extends Theme_F9F9F9_HarmonyPanel implements  IPOSProductsDisplayTableItem{
    private Money money =  UIContext.get().getSalesCurrency();
    /**
     * Read from the registry when the instance is built, with PlainRed passed as the default. Both
     * constructors and updateUISettings replace a null result with Blue.
     */
    HarmonyThemes hth = (HarmonyThemes) HADataBinder.getRegistryObject("ui.sales.theme.color.object", HarmonyThemes.PlainRed);
    private boolean minimalview;

    public ShopItemViewGridListRenderer6() {
        if (hth==null){
            hth=HarmonyThemes.Blue;
        }
        initComponents();
        // Caps the size allowed by the picture panel at 1024*1024, which is 1,048,576. The long
        // literal keeps the product a long. This runs after initComponents because picturePanel1
        // is created there.
        picturePanel1.setMaxSizeAllowed(1024*1024l);
    }

    public ShopItemViewGridListRenderer6(boolean mview) {
        if (hth==null){
            hth=HarmonyThemes.Blue;
        }
        this.minimalview=mview;

        initComponents();
        picturePanel1.setMaxSizeAllowed(1024*1024l);
    }

    @Override
    public void updateUISettings() {
        this.money =UIContext.get().getSalesCurrency();
        // Same fallback as the constructors: PlainRed is the registry default and Blue replaces a
        // null result.
        hth  =(HarmonyThemes) HADataBinder.getRegistryObject("ui.sales.theme.color.object",HarmonyThemes.PlainRed);
        if (hth == null){
             hth=HarmonyThemes.Blue;
        }
    }

    @Override
    public AbstractHarmonyThemePanel getComponent() {
        return this;
    }

    @Override
    public void setValue(ShopItemView item, SalesShoppingCartPackTableModel cartModel, boolean selected, Map<String, Object> configuration) {
        if (item==null){
            return;
        }
        // Only 18 characters fit on the tile, so "Chocolate Chip Cookies Box" (26 characters)
        // becomes "Chocolate Chip Coo...". A null description throws here.
        String  value = item.getItemDescription().length()>18?item.getItemDescription().substring(0,18)+"...":item.getItemDescription();
        Long phigh =0l;
        if (selected){
           // Only a selected item is refreshed, through refreshRecords, before its fields are read
           // below.
           item.refreshRecords();
           phigh =item.getUnitPrice();
           phigh =item.getDiscountRangeHigh();

        }else {
            phigh =item.getUnitPrice();
            phigh =item.getDiscountRangeHigh();
        }

        // The band shows the bold short name above getPriceForDisplay. No display currency or
        // exchange rate is applied here.
        itemNameLabel.setText("<html><b>"+value+"</b><br/>"+item.getPriceForDisplay()+"</html>");

        // Selected tiles get band key 9BC4F8 with white text, and others get F9F9F9 with black
        // text. Each branch sets both values, so nothing from a previous item carries over.
        if (selected) {
            itemNameLabel.setForeground(Color.WHITE);
            theme_282828_HarmonyPanel1.setThemeKey("9BC4F8");
        } else {
            theme_282828_HarmonyPanel1.setThemeKey("F9F9F9");
            itemNameLabel.setForeground(Color.black);
        }


        String pic=item.loadItemObject().getPictureFileLink();
        if (pic!=null && !pic.isEmpty()){
            // The file is checked under images/ relative to the working directory, and its
            // absolute path is handed to the picture panel. An empty link or a missing file resets
            // the picture, so a previous item's image does not remain.
            File f1= new File("images/"+item.loadItemObject().getPictureFileLink());
            if (f1.exists()){

                final String link = f1.getAbsolutePath();
                picturePanel1.setFileLink(link);
            }else{
                picturePanel1.resetPicture();
            }
        }else{
            picturePanel1.resetPicture();
        }
    }
    /**
     * Whole volumes print without a fraction, so 3.0 gives "3". Other values keep the
     * Double.toString output, so 0.75 stays "0.75".
     */
    public String getVolumeForDisplay(double volume) {
        if (volume % 1 == 0) {
            return (int) volume + "";
        } else {
            return volume + "";
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        stockInfoPanel1 = new Theme_FFB901_HarmonyPanel();
        picturePanel1 = new com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel();
        theme_282828_HarmonyPanel1 = new Theme_282828_HarmonyPanel();
        itemNameLabel = new javax.swing.JLabel();

        setApplyTranspenrencyPanel(false);
        setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 3, 3, 3));
        setIgnoreAutoComponentSettings(true);
        addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                formMouseEntered(evt);
            }
        });

        stockInfoPanel1.setApplyTranspenrencyPanel(false);
        stockInfoPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
        stockInfoPanel1.setIgnoreAutoComponentSettings(true);
        // The outer stock panel keeps theme key 9BC4F8 and a 2-pixel empty border, which frames
        // the picture.
        stockInfoPanel1.setThemeKey("9BC4F8");

        picturePanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        theme_282828_HarmonyPanel1.setApplyTranspenrencyPanel(false);
        theme_282828_HarmonyPanel1.setIgnoreAutoComponentSettings(true);

        itemNameLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
        // Design-time white text and placeholder caption. setValue replaces both on every call.
        itemNameLabel.setForeground(new java.awt.Color(255, 255, 255));
        itemNameLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        itemNameLabel.setText("SSSSSProduct Info");
        itemNameLabel.setIconTextGap(2);

        javax.swing.GroupLayout theme_282828_HarmonyPanel1Layout = new javax.swing.GroupLayout(theme_282828_HarmonyPanel1);
        theme_282828_HarmonyPanel1.setLayout(theme_282828_HarmonyPanel1Layout);
        theme_282828_HarmonyPanel1Layout.setHorizontalGroup(
            theme_282828_HarmonyPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(theme_282828_HarmonyPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(itemNameLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        theme_282828_HarmonyPanel1Layout.setVerticalGroup(
            theme_282828_HarmonyPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(itemNameLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 40, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout picturePanel1Layout = new javax.swing.GroupLayout(picturePanel1);
        picturePanel1.setLayout(picturePanel1Layout);
        picturePanel1Layout.setHorizontalGroup(
            picturePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(picturePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(theme_282828_HarmonyPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        // The container gap above the band prefers 93 pixels and can stretch, which pushes the
        // name band to the bottom of the picture and leaves the image visible above it.
        picturePanel1Layout.setVerticalGroup(
            picturePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, picturePanel1Layout.createSequentialGroup()
                .addContainerGap(93, Short.MAX_VALUE)
                .addComponent(theme_282828_HarmonyPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        javax.swing.GroupLayout stockInfoPanel1Layout = new javax.swing.GroupLayout(stockInfoPanel1);
        stockInfoPanel1.setLayout(stockInfoPanel1Layout);
        stockInfoPanel1Layout.setHorizontalGroup(
            stockInfoPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(picturePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        stockInfoPanel1Layout.setVerticalGroup(
            stockInfoPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(picturePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        setLayout(layout);
        // stockInfoPanel1 fills this panel horizontally and vertically, so the tile's size sets
        // the picture area.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(stockInfoPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(stockInfoPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Empty handler, wired to mouseEntered in initComponents.
     */
    private void formMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_formMouseEntered
       
    }//GEN-LAST:event_formMouseEntered

       
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel itemNameLabel;
    private com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel picturePanel1;
    private Theme_FFB901_HarmonyPanel stockInfoPanel1;
    private Theme_282828_HarmonyPanel theme_282828_HarmonyPanel1;
    // End of variables declaration//GEN-END:variables

   
}
