/*
 * A text field with a thick dark border, a wide left margin and a background image drawn across
 * its width, which selects all of its text whenever it gains focus. Every constructor runs
 * configure, which subclasses may override.
 */
package com.daldevex.salespoint.gui.desktop.components.extras;

import com.daldevex.harmony.resources.images.Images;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.JTextField;

public class AFadeTextField extends JTextField{

    // Selects the whole text when the field gains focus.
    private class FocusAdaptor implements FocusListener {

        @Override
        public void focusGained(FocusEvent e) {
            JTextField tf = (JTextField) e.getComponent();
            // Selecting from 0 to the text length highlights everything, so typing replaces the
            // old value; an empty field selects nothing.
            tf.select(0, tf.getText().length());
        }

        @Override
        public void focusLost(FocusEvent e) {
        }
        
    }
    public AFadeTextField(String text, int col){
        super(text,col);
        
        configure();
    }
    
    public AFadeTextField(String text){
        super(text);
        
        configure();
    }
    
    public AFadeTextField(){
        configure();
    }
    
    protected void configure(){

        setBorder(BorderFactory.createLineBorder(new Color(72,73,74),2));
        setMargin(new Insets(3,45,2,15));
        addFocusListener(new FocusAdaptor());
        
    }

    protected void paintComponent(Graphics g){
        
        super.paintComponent(g);
        
        int wid = this.getWidth();

        // Draws the image at every x offset from 0 to width minus one, after the default painting,
        // so it covers the whole width on top of it.
        for (int y = 0; y < wid; y++){
            g.drawImage(Images.textfield_grace, y, 0, null);
        }
        
    }
}
