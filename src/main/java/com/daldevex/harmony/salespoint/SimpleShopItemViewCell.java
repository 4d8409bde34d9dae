/*
 * Cell panel that renders one shop item's description as a centered, word-wrapped HTML label. Both
 * setSelected and setObjectItemView build the label text the same way. Every punctuation character
 * becomes a space, any ampersand is escaped, and the text wraps at 18 characters. Each wrapped
 * line is then placed in its own centered span. setSelected also switches the panel's theme key
 * between a highlighted and a normal look.
 */
package com.daldevex.harmony.salespoint;

import com.daldevex.harmony.resources.themes.panels.Theme_510102_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.components.DisplayObjectViewRenderer;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.awt.Color;

import javax.swing.SwingConstants;

import org.apache.commons.lang.WordUtils;

public class SimpleShopItemViewCell extends Theme_510102_HarmonyPanel implements DisplayObjectViewRenderer<ShopItemView> {

    /**
     * Focus flag from the most recent setSelected call; it decides which theme key is applied.
     */
    private boolean inFocus;

   

    public SimpleShopItemViewCell() {
        this.initComponents();
    }

    @Override
    public void setSelected(ShopItemView value, boolean hasFocus) {
        inFocus = hasFocus;
        String presenter;
        // A null item shows "N/A" instead of a description.
        if(value == null){
            presenter = "N/A";
        }else{
        presenter = value.getItemDescription();
        }
        // Only setSelected replaces an empty description with "(empty)"; setObjectItemView has no
        // such step, so it shows a blank label in that case.
        if(presenter.isEmpty()){
            presenter = "(empty)";
        }
        presenter = presenter.replaceAll("\\p{Punct}", " ");
        String text = presenter;
    String esc = text.replaceAll("&" , "&amp;");
    // Wrapping uses wrapLongWords set to true, so a word longer than 18 characters is split as
    // well. For example, "Green Soup Plus Soya Beans" becomes "Green Soup Plus" and "Soya Beans",
    // because adding " Soya" would reach 20 characters.
    text = WordUtils.wrap(esc, 18, "\n", true);
    String[] words = text.split("\n");
        String result = String.join("<br>", words);
        // Each <br> boundary closes one centered span and opens the next, so every wrapped line is
        // centered separately inside the HTML label.
        result = "<span style='display:block;text-align:center'>" + result.replace("<br>", "</span><br><span style='display:block;text-align:center'>") + "</span>";
        itemNameLabel.setText("<html>" + result + "</html>");
        // A focused cell gets theme key "FF000"; otherwise it goes back to "F9F9F9", the key set
        // in initComponents. The text stays black in both cases.
        if (inFocus) {
        setThemeKey("FF000");
        
        itemNameLabel.setForeground(Color.black);
        } else {
            setThemeKey("F9F9F9");
            itemNameLabel.setForeground(Color.black);
        }
    }

    @Override
    public void setObjectItemView(ShopItemView obj) {
        String presenter;
        if(obj == null){
            presenter = "N/A";
        }else{
        presenter = obj.getItemDescription();
        }
        presenter = presenter.replaceAll("\\p{Punct}", " ");
        String text = presenter;
    String esc = text.replaceAll("&" , "&amp;");
    text = WordUtils.wrap(esc, 18, "\n", true);
    String[] words = text.split("\n");
        String result = String.join("<br>", words);
        result = "<span style='display:block;text-align:center'>" + result.replace("<br>", "</span><br><span style='display:block;text-align:center'>") + "</span>";
        itemNameLabel.setText("<html>" + result + "</html>");
       
        
      
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        titleLabel = new javax.swing.JLabel();
        itemNameLabel = new javax.swing.JLabel();

        titleLabel.setFont(new java.awt.Font("Helvetica Neue", 0, 11)); // NOI18N
        titleLabel.setText("<html>Wine From Bentley. Green Soup Plus Soya Beans and Rice Crispy</html>");
        titleLabel.setIconTextGap(2);

        // A 4-pixel empty border keeps the text clear of the cell edges and of neighbouring cells.
        setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 4, 4, 4));
        setApplyTranspenrencyPanel(false);
        setThemeKey("F9F9F9");

        itemNameLabel.setFont(new java.awt.Font("Helvetica Neue", 1, 11)); // NOI18N
        itemNameLabel.setHorizontalAlignment(SwingConstants.CENTER);
        // The icon is loaded from the classpath each time a cell panel is constructed.
        itemNameLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/tagpic8.png"))); // NOI18N
        itemNameLabel.setText("Product Info");
        itemNameLabel.setIconTextGap(2);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        setLayout(layout);
        // itemNameLabel is the only component in the layout, and it stretches to fill the cell in
        // both directions.
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(itemNameLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 181, Short.MAX_VALUE)
                                .addGap(0, 0, 0))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(itemNameLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 94, Short.MAX_VALUE)
        );
    }
    // </editor-fold>//GEN-END:initComponents

    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JLabel itemNameLabel;
    private javax.swing.JLabel titleLabel;
    // End of variables declaration//GEN-END:variables

}
