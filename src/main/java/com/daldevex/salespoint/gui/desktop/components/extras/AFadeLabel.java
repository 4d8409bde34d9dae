/*
 * A label that paints a tiled background image under its text and draws a thin dark line border;
 * both constructors share the same setup.
 */
package com.daldevex.salespoint.gui.desktop.components.extras;

import com.daldevex.harmony.resources.images.Images;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

public class AFadeLabel extends JLabel{
    public AFadeLabel(String text){
        super(text);
        configure();
    }
    
    public AFadeLabel(){
        configure();
    }
    
    private void configure(){

        setBorder(BorderFactory.createLineBorder(new Color(12,12,12)));
        
        setForeground(Color.black);
        // Left non-opaque so the default painting does not fill the background over the image
        // drawn first in paintComponent.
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
