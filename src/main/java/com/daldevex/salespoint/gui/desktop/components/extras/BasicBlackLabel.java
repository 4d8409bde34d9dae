/*
 * A label with a black line border and foreColor text, painted over a background image tiled
 * across its width; both constructors apply the same setup.
 */
package com.daldevex.salespoint.gui.desktop.components.extras;

import com.daldevex.harmony.resources.images.Images;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

public class BasicBlackLabel extends JLabel{
    public BasicBlackLabel(String text){
        super(text);
        configure();
    }
    
    public BasicBlackLabel(){
        configure();
    }
    
    /**
     * Static constants are set when the class loads, so they already hold their values when
     * constructors call configure despite being declared below them.
     */
    private static final Color foreColor = new Color(0xFFFFCC);
    private static final Color borderColor = new Color(0,0,0);
    
    private void configure(){

        setBorder(BorderFactory.createLineBorder(borderColor));
        
        setForeground(foreColor);
        setOpaque(false);
        
        
    }
    
    protected void paintComponent(Graphics g){
        Graphics2D g2d = (Graphics2D )g;
        
        int wid = this.getWidth();

        for (int y = 0; y < wid; y++){
            g.drawImage(Images.COMPONENT_BG3, y, 0, null);
        }
        
        //Paint the UI of the parent class
        super.paintComponent(g2d);
    }
}
