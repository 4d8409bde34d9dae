/*
 * Renders a category name as centred, wrapped HTML text inside a themed panel, for use as a
 * DisplayObjectViewRenderer cell. setSelected and setObjectItemView turn the string into label
 * text in the same way. Only setSelected records focus and changes the background theme.
 */
package com.daldevex.harmony.salespoint;

import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_510102_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.components.DisplayObjectViewRenderer;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import org.apache.commons.lang.WordUtils;

public class SimpleCategoryCell extends Theme_510102_HarmonyPanel implements DisplayObjectViewRenderer<String>{

    /**
     * Focus state from the last setSelected call; setObjectItemView leaves it unchanged.
     */
    private boolean inFocus;
    
    public SimpleCategoryCell() {
        initComponents();
    }

    @Override
    public void setSelected(String presenter, boolean focused) {
        inFocus=focused; 
    
        // A null name shows "N/A" and an empty one shows "(empty)". Punctuation then becomes
        // spaces, so "Food/Drinks" reads "Food Drinks".
        if(presenter==null)presenter="N/A";
        if(presenter.isEmpty())presenter=("(empty)");
        presenter=presenter.replaceAll("\\p{Punct}"," ");
        
        
        String cats = presenter.replaceAll("&","&amp;");             
        // Wraps at 18 characters and breaks over-long words. "Frozen Vegetables and Fruit" becomes
        // "Frozen Vegetables" and "and Fruit".
        cats =WordUtils.wrap(cats,18,"\n",true);
        String splits[]=cats.split("\n");
        String listC=String.join("<br>",splits);
        
        // Each wrapped line becomes its own centred span, so every line is centred separately.
        listC = "<span style='display:block;text-align:center'>" +
                listC.replace("<br>", "</span><br><span style='display:block;text-align:center'>") +
                "</span>";
        
        itemNameLabel.setText("<html>"+listC+"</html>");
    
        // Focus changes only the theme key; the text stays black either way.
        if(inFocus){
           this.setThemeKey("FF000");
           itemNameLabel.setForeground(Color.black);
        }
        else{
           this.setThemeKey("F9F9F9");
           itemNameLabel.setForeground(Color.black);
        }
    }

    /**
     * Same text transformation as setSelected, but it changes neither the theme nor the focus
     * state.
     */
    @Override
    public void setObjectItemView(String presenter) {
      if(presenter==null) presenter="N/A";
      if(presenter.isEmpty()) presenter="(empty)";
        
      presenter=presenter.replaceAll("\\p{Punct}"," ");
      String cats = presenter.replaceAll("&","&amp;");             
      cats = WordUtils.wrap(cats,18,"\n",true);
      String splits[]=cats.split("\n");
      String listC=String.join("<br>",splits);
      
      listC = "<span style='display:block;text-align:center'>" +
              listC.replace("<br>", "</span><br><span style='display:block;text-align:center'>") +
              "</span>";
       
      itemNameLabel.setText("<html>"+listC+"</html>");
    }
    
    
    /**
     * The name label is the only component in the layout. It is centred, with a preferred size of
     * 181x94, and grows with the cell.
     */
    private void initComponents() {

        titleLabel = new JLabel();
        itemNameLabel = new JLabel();

        titleLabel.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        titleLabel.setText("<html>Wine From Bentley. Green Soup Plus Soya Beans and Rice Crispy</html>");
        titleLabel.setIconTextGap(2);

        setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        setApplyTranspenrencyPanel(false);
        setThemeKey("F9F9F9");

        itemNameLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        itemNameLabel.setHorizontalAlignment(SwingConstants.CENTER);
        itemNameLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/tagpic8.png"))); // NOI18N
        itemNameLabel.setText("Product Info");
        itemNameLabel.setIconTextGap(2);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(itemNameLabel, GroupLayout.DEFAULT_SIZE, 181, Short.MAX_VALUE)
                .addGap(0, 0, 0)
            )
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(itemNameLabel, GroupLayout.DEFAULT_SIZE, 94, Short.MAX_VALUE)
        );
    }

    
    // Variables declaration - do not modify
    private JLabel itemNameLabel;
    private JLabel titleLabel;
    // End of variables declaration

}
