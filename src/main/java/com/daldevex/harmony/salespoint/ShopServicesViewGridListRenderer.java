/*
 * Renders one shop item or service as a cell with a picture, a name block, a coloured price badge
 * and a stock area. The currency, colour theme and minimal-view flag come from UI settings. They
 * are read when the cell is built and again by updateUISettings. setValue fills the labels from a
 * ShopItemView and asks the cart model how much of that item is already ordered. Both constructors
 * run initComponents before touching stockInfoPanel, because the child components only exist after
 * it.
 */
package com.daldevex.harmony.salespoint;

import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.data.sales.SalesPackBean;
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
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class ShopServicesViewGridListRenderer extends Theme_F9F9F9_HarmonyPanel {

    /**
     * Currency whose name is placed in front of every displayed price; it is replaced only by
     * updateUISettings.
     */
    private Money money=UIContext.get().getSalesCurrency();
    /**
     * Theme whose foreground and colour code paint the price badge of unselected cells; null is
     * replaced with Blue in both constructors and in updateUISettings, so setValue can read it
     * without a null check.
     */
    HarmonyThemes hth=(HarmonyThemes) HADataBinder.getRegistryObject("ui.sales.theme.color.object",HarmonyThemes.Blue);
    /**
     * When true, stockInfoPanel is hidden and the name block shows only the description.
     */
    private boolean minimalview;
    
    /**
     * Takes the minimal-view flag from the UI settings, with false as the default.
     */
    public ShopServicesViewGridListRenderer() {
        
        if(hth==null) hth=HarmonyThemes.Blue;
        minimalview=HADataBinder.getBool("ui.sales.minimal.itemview",Boolean.FALSE);
        // Must come before setVisible below: stockInfoPanel is still null until initComponents
        // creates it.
        initComponents();
        stockInfoPanel.setVisible(!minimalview);
    }

     /**
      * Same as the default constructor, but the caller gives the minimal-view flag and the
      * settings value is not read.
      */
     public ShopServicesViewGridListRenderer(boolean mview) {
        
        if(hth==null) hth=HarmonyThemes.Blue;
        minimalview=mview;
        initComponents();
        stockInfoPanel.setVisible(!minimalview);
     }
    
    
    
     /**
      * Re-reads currency, theme and minimal-view flag. Label texts and colours are only written by
      * setValue, so call setValue again afterwards for them to show the new settings.
      */
     public void updateUISettings(){
        money=UIContext.get().getSalesCurrency();
        hth=(HarmonyThemes) HADataBinder.getRegistryObject("ui.sales.theme.color.object",HarmonyThemes.Blue);
        if(hth==null) hth=HarmonyThemes.Blue;
        minimalview=HADataBinder.getBool("ui.sales.minimal.itemview",Boolean.FALSE);
        stockInfoPanel.setVisible(!minimalview);
    }
     
     
    /**
     * Fills the cell for one item. A null item returns at once and leaves the previous content in
     * place. cartModel is dereferenced, so it must not be null. Descriptions longer than 60
     * characters are cut to their first 60 plus "...", so a 75-character description becomes 63
     * characters.
     */
    public void setValue(ShopItemView item,SalesShoppingCartPackTableModel cartModel,boolean selected,boolean hidePictures){
        if(item==null) return;
        
         //Cleanup work for Item Info.
         String itemSubDesc=(item.getItemDescription().length() > 60)? item.getItemDescription().substring(0,60) +"...": item.getItemDescription();
         Long price,discountHigh;
        // For a selected cell, refreshRecords runs before the price and discount are read, so the
        // figures are current; the cell also gets the info icon.
        if(selected){
           item.refreshRecords(); 
           price=item.getUnitPrice();
           discountHigh=item.getDiscountRangeHigh();
           itemNameLabel.setIcon(ImageResources.get().findIcon("item_info16.png") );
        }else{
           price=item.getUnitPrice();
           discountHigh=item.getDiscountRangeHigh();
           itemNameLabel.setIcon(null);
            
        }
         
        
        
        //Look up the item in the cart to see whether it was already ordered.
        SalesPackBean packBean=cartModel.getRelatedBean(item);
        // Stays 0 when the cart has no bean for this item; the stock label also uses it further
        // down.
        double orderPlaced=0.00;
        if(packBean!=null){
           orderPlaced=packBean.getQuantity();
           // The ordered-quantity badge shows only for a positive quantity, formatted by
           // getVolumeForDisplay: 2.0 shows as "2" and 2.5 as "2.5".
           if(orderPlaced>0.00){
               orderedQtyLabel.setVisible(true);
               orderedQtyLabel.setText(getVolumeForDisplay(orderPlaced));            
           }else{
               orderedQtyLabel.setVisible(false);
               orderedQtyLabel.setText("0");
           }
        }else{
          orderedQtyLabel.setText("0");
           orderedQtyLabel.setVisible(false);
        }
        
                
        String itemUnitPriceForDisplay;
        
        // A zero top discount means plain pricing. discountHigh must be non-null here, and
        // Long.equals compares by value. For services the template adds the service measure in
        // brackets after the currency name and price.
        if(discountHigh.equals(new Long(0))){
           if(item.isServices()){
              itemUnitPriceForDisplay=L.say("#1#2 (#3)", new String[]{money.getName(),item.getPriceForDisplay(),item.getServicesMeasure()});
           }else{
              itemUnitPriceForDisplay=L.say("#1#2", new String[]{money.getName(),item.getPriceForDisplay()});
           }
           itemUnitPriceLabel.setIcon(null);
        }else{
          // Discounted items get the promotion icon on the price badge.
          itemUnitPriceLabel.setIcon(ImageResources.get().findIcon("promotion16.png"));
          if(item.isServices()){
              L.say("#1#2 (#3)", new String[]{money.getName(),item.getPriceForDisplay(),item.getServicesMeasure()});
           }else{
              itemUnitPriceForDisplay=L.say("#1#2", new String[]{money.getName(),item.getPriceForDisplay()});
           }
            // The shown price is the unit price less the top of the discount range. For example, a
            // price of 500 with discountHigh 50 passes 450 to getOtherPriceForDisplay.
            itemUnitPriceForDisplay=L.say("#1#2", new String[]{money.getName(),item.getOtherPriceForDisplay((price-discountHigh)),"Promo"});
        }    
        //Product Info.
        itemUnitPriceLabel.setText(itemUnitPriceForDisplay);
          // Services have no stock icon, and the price icon is cleared even when the promotion
          // icon was set above. The non-minimal view adds the human name under the description.
          if(item.isServices()){
            iqtyLabel.setIcon(null);
            itemUnitPriceLabel.setIcon(null);

            if (minimalview){
              itemNameLabel.setText("<html><b><span>"+itemSubDesc+"</span></b> </html>");
            }else{
              itemNameLabel.setText("<html><b><span>"+itemSubDesc +"</span></b> <br/>"+ item.getHumanName() +"</html>");
            }
            orderedQtyLabel.setIcon(ImageResources.get().findImageIcon("services16.png"));
        }
      else{
            //Stock Info.
            orderedQtyLabel.setIcon(ImageResources.get().findImageIcon("item_basket16.png"));
            // Goods show the basket icon on the ordered badge and get a stock label with the
            // inventory icon.
            iqtyLabel.setText(item.getVolumeForDisplay(orderPlaced));
            iqtyLabel.setIcon(ImageResources.get().findImageIcon("inventory16.png"));

            // A volume below 1 counts as out of stock: for example, 0.5 gets the notification icon
            // and the "(Out of Stock)" prefix. The full view also shows barcode and batch code.
            if(item.getVolume()<1.00){
                 //Product Info
                itemNameLabel.setIcon(ImageResources.get().findImageIcon("notification16.png") );
                if(minimalview){
                   itemNameLabel.setText("<html><b>(Out of Stock) " +itemSubDesc+"</b></html>"); 
                }else{
                   itemNameLabel.setText("<html><b>(Out of Stock) "+itemSubDesc+"</b><br/>[|]"+item.getBarcode() + " - " + item.getBatchCode() +"</html>"); 
                }
             }else{
                //Product Info
               itemNameLabel.setIcon(null);
                if(minimalview){
                 itemNameLabel.setText("<html><b>"+itemSubDesc+"</b></html>");
                }else{
                 itemNameLabel.setText("<html><b>"+itemSubDesc+"</b><br/>"+ item.getHumanName()+" [|]"+item.getBarcode() + " - " + item.getBatchCode() +"</html>");
                }
        }
       }
        
        // A selected cell uses a fixed dark theme key with white text. Unselected cells take
        // colour and foreground from the configured theme.
        if(selected){
           itemUnitPriceLabel.setForeground(Color.white);
           unitPriceLabelPanel.setThemeKey("282828");
        }else{
           itemUnitPriceLabel.setForeground(hth.getForeground());
           unitPriceLabelPanel.setThemeKey(hth.getColorCode());
        }
        
        
         // Picture links are resolved under the relative "images/" folder, so they depend on the
         // working directory. An empty link or a missing file resets the picture instead of
         // keeping the previous one.
         if(hidePictures){
            picturePanel1.setVisible(false);
         }else{
            picturePanel1.setVisible(true);
            String pic= item.loadItemObject().getPictureFileLink();
            if(pic!=null && (!pic.isEmpty())){
            File picFile=new File("images/"+item.loadItemObject().getPictureFileLink());
            if(picFile.exists()){
               picturePanel1.setFileLink(picFile.getAbsolutePath());
            }else{
               picturePanel1.resetPicture();
            }
            }else{
            picturePanel1.resetPicture();
            }
         }
    }
    
    
    /**
     * Prepares the volume for displaying. Whole numbers are shown without a fractional part,
     * other values are shown as they are.
     * @param volume
     * @return 
     */
    public String getVolumeForDisplay(double volume){
        // volume % 1 is 0 only for whole numbers; those are cast to int to drop the ".0". For
        // example, 3.0 gives "3" and 3.25 gives "3.25".
        return ((volume%1)==0)? ((int)volume) +"" :  volume+"";
    }

    
    
    

    /**
     * Creates the child components, sets their fonts, icons and theme keys, and lays them out. The
     * picture and stock panels are sized only by gaps, 81x71 and 76x18, which act as their minimum
     * sizes.
     */
    private void initComponents() {

        iqtyLabel = new JLabel();
        orderedQtyLabel = new JLabel();
        picturePanel1 = new PicturePanel();
        itemNameLabel = new JLabel();
        unitPriceLabelPanel = new Theme_FFB901_HarmonyPanel();
        itemUnitPriceLabel = new JLabel();
        stockInfoPanel = new Theme_FFB901_HarmonyPanel();

        iqtyLabel.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        iqtyLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        iqtyLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/inventory16.png"))); // NOI18N
        iqtyLabel.setText("-");
        iqtyLabel.setHorizontalTextPosition(SwingConstants.LEADING);

        orderedQtyLabel.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        orderedQtyLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        orderedQtyLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/item_basket16.png"))); // NOI18N
        orderedQtyLabel.setText("-");
        orderedQtyLabel.setHorizontalTextPosition(SwingConstants.LEADING);

        // The cell paints its own opaque theme background and keeps a small empty border around
        // the content.
        setApplyTranspenrencyPanel(false);
        setBorder(BorderFactory.createEmptyBorder(6, 8, 6, 4));
        setIgnoreAutoComponentSettings(true);
        addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                formMouseEntered(evt);
            }
        });

        picturePanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        GroupLayout picturePanel1Layout = new GroupLayout(picturePanel1);
        picturePanel1.setLayout(picturePanel1Layout);
        picturePanel1Layout.setHorizontalGroup(
            picturePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 81, Short.MAX_VALUE)
        );
        picturePanel1Layout.setVerticalGroup(
            picturePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 71, Short.MAX_VALUE)
        );

        itemNameLabel.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        itemNameLabel.setText("Product Info");
        itemNameLabel.setVerticalAlignment(SwingConstants.TOP);
        itemNameLabel.setIconTextGap(2);
        itemNameLabel.setVerticalTextPosition(SwingConstants.TOP);

        unitPriceLabelPanel.setApplyTranspenrencyPanel(false);
        unitPriceLabelPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 5));
        unitPriceLabelPanel.setIgnoreAutoComponentSettings(true);
        unitPriceLabelPanel.setThemeKey("99CC00");

        itemUnitPriceLabel.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        itemUnitPriceLabel.setHorizontalAlignment(SwingConstants.LEFT);
        itemUnitPriceLabel.setText("0.00");

        GroupLayout unitPriceLabelPanelLayout = new GroupLayout(unitPriceLabelPanel);
        unitPriceLabelPanel.setLayout(unitPriceLabelPanelLayout);
        unitPriceLabelPanelLayout.setHorizontalGroup(
            unitPriceLabelPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(unitPriceLabelPanelLayout.createSequentialGroup()
                .addComponent(itemUnitPriceLabel, GroupLayout.DEFAULT_SIZE, 98, Short.MAX_VALUE)
                .addGap(0, 0, 0)
            )
        );
        unitPriceLabelPanelLayout.setVerticalGroup(
            unitPriceLabelPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(itemUnitPriceLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        stockInfoPanel.setApplyTranspenrencyPanel(false);
        stockInfoPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        stockInfoPanel.setIgnoreAutoComponentSettings(true);
        stockInfoPanel.setThemeKey("F9F9F9");

        GroupLayout stockInfoPanelLayout = new GroupLayout(stockInfoPanel);
        stockInfoPanel.setLayout(stockInfoPanelLayout);
        stockInfoPanelLayout.setHorizontalGroup(
            stockInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 76, Short.MAX_VALUE)
        );
        stockInfoPanelLayout.setVerticalGroup(
            stockInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 18, Short.MAX_VALUE)
        );

        // Horizontally, the picture sits at the left. To its right, the name label spans the full
        // width, with the price badge and stock panel side by side beneath it; both badges grow
        // with spare width.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(picturePanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(itemNameLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(unitPriceLabelPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(stockInfoPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                )
            )
        );
        // Vertically, the name label takes any spare height and the two badges stay at preferred
        // height along the bottom. The picture sits at preferred height next to them.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(itemNameLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(unitPriceLabelPanel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(stockInfoPanel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        )
                    )
                    .addComponent(picturePanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
            )
        );
    }

    private void formMouseEntered(MouseEvent evt) {
        
    }

    // Variables declaration - do not modify
    private JLabel iqtyLabel;
    private JLabel itemNameLabel;
    private JLabel itemUnitPriceLabel;
    private JLabel orderedQtyLabel;
    private PicturePanel picturePanel1;
    /**
     * Its visibility follows minimalview in both constructors and in updateUISettings.
     */
    private Theme_FFB901_HarmonyPanel stockInfoPanel;
    private Theme_FFB901_HarmonyPanel unitPriceLabelPanel;
    // End of variables declaration

}
