/*
 * Renders one shop item as a selectable grid or list cell. setValue builds the name label from a
 * truncated description and barcode, and shows or hides a picture taken from the images folder. It
 * also fills a right-aligned details label with a price line converted into the display currency,
 * plus shelf volume and queue quantity, picks an icon and an out-of-stock suffix, sets the theme
 * key from the selection flag, and fills a store label from the configuration map. The money field
 * carries state between calls: setValue replaces it with the display currency when one is set, and
 * updateUISettings resets it to the sales currency. The static formatter df2 is shared by every
 * instance.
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
import com.daldevex.salespoint.entities.ExchangeRateMap;
import com.daldevex.salespoint.inventory.delegation.StoreCell;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.io.File;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Map;

/**
 * getComponent returns this panel itself, and each setValue call rewrites every label, icon and
 * visibility flag it uses, so the same instance can show a different item on every call.
 */
public class ShopItemViewGridListRenderer5 extends Theme_F9F9F9_HarmonyPanel implements  IPOSProductsDisplayTableItem{
    /**
     * Starts as the sales currency. setValue overwrites it with the display currency whenever one
     * is set, and that value stays for later calls until updateUISettings runs.
     */
    private Money money =  UIContext.get().getSalesCurrency();
    /**
     * Neither constructor sets this field, so it stays null until updateUISettings assigns the
     * registry theme or the Blue fallback.
     */
    HarmonyThemes hth ;
    private boolean minimalview;

    public ShopItemViewGridListRenderer5() {


        initComponents();
    }

    public ShopItemViewGridListRenderer5(boolean mview) {
        this.minimalview=mview;

        initComponents();

    }

    public void updateUISettings(){
        this.money =UIContext.get().getSalesCurrency();
        // Looks up the theme under the HADataBinder registry key with Blue passed as the default.
        // The null check below still guards any null result.
        hth  =(HarmonyThemes) HADataBinder.getRegistryObject("ui.sales.theme.color.object",HarmonyThemes.Blue);
        if (hth == null){
             hth=HarmonyThemes.Blue;
        }
    }

     /**
      * The pattern keeps at most three fraction digits and drops trailing zeros, so 2.500 prints
      * as "2.5".
      */
     static private DecimalFormat df2 = new DecimalFormat( "#.###" );

    /**
     * Truncates rather than rounds to three decimals, using the default locale's separator:
     * 2.34567 gives "2.345" and 0.9999 gives "0.999".
     */
    public String formatByDoubleDigit(Double v){

        df2.setRoundingMode(RoundingMode.DOWN);
        return df2.format(v);
    }

    /**
     * Whole values print with no fraction, so 4.0 gives "4". Other values go through
     * formatByDoubleDigit, so 2.5 gives "2.5". A null argument throws NullPointerException when it
     * is unboxed.
     */
    public String formatDouble(Double v){
        if  (v%1.0==0){
            return  v.intValue()+"";
        }else {
            return formatByDoubleDigit(v);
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
        // Descriptions longer than 100 characters are cut to their first 100 plus "...", so a
        // 120-character description shows as 103 characters. A null description throws here.
        String  value = item.getItemDescription().length()>100?item.getItemDescription().substring(0,100)+"...":item.getItemDescription();
        // This two-line text with the barcode is replaced further down in setValue, where the name
        // label is set again without the barcode.
        itemNameLabel.setText("<html>"+value+"<br><i style=\"font-size:80%;\">"+item.getBarcode()+"</i></html>");
        String imagePath  =item.loadItemObject().getPictureFileLink();
        // Boolean.valueOf on the string form means only "true", in any case, counts as true. A
        // missing key becomes "null", which is false, so the condition below also accepts a null
        // entry to show pictures by default.
        Boolean showPic = Boolean.valueOf(""+configuration.get("display.images"));
        // The picture path is checked under "images/" relative to the working directory, while
        // setImage gets the bare path. An empty path, a missing file or display.images set to a
        // non-true value clears and hides the image, so a reused renderer does not keep the
        // previous item's picture.
        if (imagePath!=null  && !imagePath.isEmpty() && (showPic || configuration.get("display.images")==null)){
            File f1 = new File("images/"+imagePath);
            if (f1.exists()){
                imageBackpanel.setImage(imagePath);
                imageBackpanel.setVisible(true);
            }else {
                imageBackpanel.removeBackgroundImage();
                imageBackpanel.setVisible(false);
            }
        }else {
            imageBackpanel.removeBackgroundImage();
            imageBackpanel.setVisible(false);
        }

        // When a display currency is set, it replaces money and the rate comes from
        // ExchangeRateMap by its currency code. Otherwise rate stays 1.0 and money keeps its
        // previous value.
        Money nMoney = UIContext.get().getDisplayCurrencySymbol();
        Double rate =1.0;
        if (nMoney!=null){
            money = nMoney;
            rate = ExchangeRateMap.getInstance().getPrice(nMoney.getCcCode());
        }
        Long  phigh=0l;
        if (selected){
            detailsLabel.setIcon(null);
           phigh =item.getUnitPrice();
           phigh =item.getDiscountRangeHigh();
        }else {
            detailsLabel.setIcon(null);
            phigh =item.getUnitPrice();
            phigh =item.getDiscountRangeHigh();

        }
        String retailInfo = "";
        // Compares against zero by value with equals. A null from getDiscountRangeHigh would throw
        // NullPointerException here.
        if(phigh.equals(new Long(0l))){
            //Normal Retail price
            if(item.isServices()){
                // Services show the currency name followed by getPriceForDisplay, with no rate
                // applied and no shelf or queue line.
                retailInfo = L.say("#1#2",money.getName(),item.getPriceForDisplay());
            }
            else{
                // Below one unit in stock, the shelf line shows the volume followed by "N/A". The
                // queue quantity passes through formatDouble, so a queue of 3.0 shows "3" and 1.25
                // shows "1.25".
                if(item.getVolume() < 1) {
                    retailInfo = L.say("<b>Price: #1#2</b><br>Shelf: #3 #4; Queue: #5 ",
                            money.getSymbol(),item.getFxPriceForDisplay(rate),item.getVolumeForDisplay(),"N/A",formatDouble(item.getQtyOnQueue()));
                    // An out-of-stock item also calls releaseQueueAsync for the current user every
                    // time setValue renders it.
                    item.releaseQueueAsync(UIContext.get().loadCurrentUser());
                }
                else {
                    // Goods in stock get the bold price converted by rate, followed by the shelf
                    // volume and the queue quantity without the N/A marker.
                    retailInfo = L.say("<b>Price: #1#2</b><br>Shelf: #3; Queue: #4",
                            money.getSymbol(),item.getFxPriceForDisplay(rate),item.getVolumeForDisplay(), formatDouble(item.getQtyOnQueue()));
                }
            }

        }else {
            if(item.isServices()){
                retailInfo = L.say("#1#2",money.getName(),
                         item.getPriceForDisplay());
            }
            else{
                if((item.getVolume()) < 1) {
                    retailInfo = L.say("<b>Price: #1#2</b><br>Shelf: #3 #4; Queue: #5",money.getSymbol(),
                            item.getFxPriceForDisplay(rate),item.getVolumeForDisplay(),"N/A",formatDouble(item.getQtyOnQueue()));
                    item.releaseQueueAsync(UIContext.get().loadCurrentUser());
                }
                else {
                    retailInfo = L.say("<b>Price: #1#2</b><br>Shelf: #3; Queue: #4", money.getSymbol(),
                            item.getFxPriceForDisplay(rate),item.getVolumeForDisplay(),formatDouble(item.getQtyOnQueue()));
                }
            }
        }


        // Sets the final label texts. Services get no icon. Goods with volume below 1 get the
        // notification icon and an "(Out of Stock)" suffix, and all other goods get the orange tag
        // icon. Both goods branches drop the barcode line set earlier.
        if(item.isServices()){ detailsLabel.setText("<html>"+retailInfo+"</html>"); itemNameLabel.setIcon(null); }
        else {
            if((item.getVolume())<1){
                itemNameLabel.setIcon(ImageResources.get().findImageIcon("notification16.png"));
                detailsLabel.setText("<html>"+retailInfo+"</html>");
                itemNameLabel.setText("<html>"+value+" <i>(Out of Stock)</i></html>");
            }
            else{
                itemNameLabel.setIcon(ImageResources.get().findImageIcon("tagpicorange16.png"));
                detailsLabel.setText("<html>"+retailInfo+"</html>");
                itemNameLabel.setText("<html>"+value+"</html>");
            }
        }

        // Selection is shown only through the panel theme key, switching between the 9BC4F8 and
        // F9F9F9 keys.
        if (selected){
            this.setThemeKey("9BC4F8");
        }else {
            this.setThemeKey("F9F9F9");
        }

        // Both entries are cast without a type check, so a value of another type under storeid or
        // sid throws ClassCastException.
        StoreCell storeId = (StoreCell) configuration.get("storeid");
        String normalId = (String) configuration.get("sid");
        if(storeId != null){
            // When sid equals the store's virtual id, ignoring case, the label shows the item
            // barcode. Otherwise it shows the title of the store held in storeid.
            if (normalId!=null && normalId.equalsIgnoreCase(storeId.getStoreVirtualId())) {
                storeLabel.setVisible(true);
                storeLabel.setText(item.getBarcode());
            } else {
                storeLabel.setText(storeId.getStoreTitle());
                storeLabel.setVisible(true);
            }
        }
        else{
            System.out.println("storeId: "+storeId);
            // Without a storeid entry, the store label is hidden.
            storeLabel.setVisible(false);
        }

    }
    /**
     * Whole volumes print as integers, so 5.0 gives "5". Other values use Double.toString without
     * rounding, so 2.25 gives "2.25".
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

        itemNameLabel = new javax.swing.JLabel();
        detailsLabel = new javax.swing.JLabel();
        storeLabel = new javax.swing.JLabel();
        imageBackpanel = new BackImageSimpleHarmonyPanel();

        // The empty border pads the cell by 6 pixels top and bottom and 8 pixels left and right.
        setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 8, 6, 8));
        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                formMouseEntered(evt);
            }
        });

        itemNameLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // Design-time icon loaded from the classpath. setValue replaces it for goods and clears it
        // for services.
        itemNameLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/tagpicorange16.png")));
        itemNameLabel.setText("Product Info");
        itemNameLabel.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        itemNameLabel.setIconTextGap(2);
        itemNameLabel.setVerticalTextPosition(javax.swing.SwingConstants.TOP);

        detailsLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        detailsLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        detailsLabel.setText("Product Info");
        detailsLabel.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        detailsLabel.setIconTextGap(2);
        detailsLabel.setVerticalTextPosition(javax.swing.SwingConstants.TOP);

        storeLabel.setFont(UIFonts.get("TAHOMA_2_9"));
        storeLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        storeLabel.setText("Sample Store");

        javax.swing.GroupLayout imageBackpanelLayout = new javax.swing.GroupLayout(imageBackpanel);
        imageBackpanel.setLayout(imageBackpanelLayout);
        // The image panel prefers 43 by 40 pixels and may stretch. setValue hides it whenever no
        // picture is shown.
        imageBackpanelLayout.setHorizontalGroup(
            imageBackpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 43, Short.MAX_VALUE)
        );
        imageBackpanelLayout.setVerticalGroup(
            imageBackpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 40, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        setLayout(layout);
        // The name label spans the full width on top. Under it, the image sits to the left of a
        // column holding the details and store labels.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(itemNameLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 227, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addComponent(imageBackpanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(detailsLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(storeLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            )
        );
        // The name label prefers 61 pixels. A stretchable zero gap pushes the lower row to the
        // bottom, and the store label is fixed at 15 pixels, 3 pixels below the details label.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(itemNameLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 61, Short.MAX_VALUE)
                .addGap(0, 0, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(detailsLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(3, 3, 3)
                        .addComponent(storeLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 15, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(imageBackpanel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
            )
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Empty handler, wired to mouseEntered in initComponents.
     */
    private void formMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_formMouseEntered
       
    }//GEN-LAST:event_formMouseEntered

       
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel detailsLabel;
    private BackImageSimpleHarmonyPanel imageBackpanel;
    private javax.swing.JLabel itemNameLabel;
    private javax.swing.JLabel storeLabel;
    // End of variables declaration//GEN-END:variables

   
}
