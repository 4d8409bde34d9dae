/*
 * A JLabel that wraps plain text in an HTML paragraph with 5 px padding. It also carries a theme
 * image resource, looked up in DosResources by theme key, with its background image taken from
 * that resource. The theme fields are exposed through getters and setters for other code to read
 * or change, and painting is left to JLabel unchanged.
 */
package com.daldevex.harmony.resources.themes.labels;

import com.daldevex.harmony.resources.DosResources;
import com.daldevex.harmony.resources.ThemeImageResource;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;

import javax.swing.JLabel;

public class DefaultHarmonyThemeLabel extends JLabel {

    private ThemeImageResource ir;
    private int transparencyPanelFlush;
    private boolean applyTranspenrencyPanel;
    private char transparencyType;
    private String mode;
    private boolean crestEdge;
    private char crestMode;
    private Image bg;

    /**
     * The JLabel constructor already calls setText, so the text passed here is wrapped by the
     * override below before ir is assigned.
     */
    public DefaultHarmonyThemeLabel(String text , String theme) {
        super(text);
        this.ir = DosResources.get().getGenericResource(theme);
        configure();

    }

    public DefaultHarmonyThemeLabel() {
        super("Label");
        this.ir = DosResources.get().getGenericResource("F9F9F9");
        configure();

    }

    /**
     * The implicit JLabel() call sets empty text through the override, giving an empty padded
     * paragraph.
     */
    public DefaultHarmonyThemeLabel(String theme) {
        this.ir = DosResources.get().getGenericResource(theme);
        configure();
    }
    
    /**
     * A null text is ignored, so the label keeps its previous text and a message is printed. Text
     * containing "<html>" is used as given, and the check is case-sensitive. Anything else is
     * wrapped, so "Total" becomes "<html><p style=\"padding:5px;\">Total</p></html>".
     */
    @Override
    public void setText(String text){
        if(text==null){
            System.out.println("TEXT is NULL");
            return;
        }
            if(text.contains("<html>")){
                super.setText(text);
            } else {
                super.setText("<html><p style=\"padding:5px;\">"+text+"</p></html>");
            }
        }

    /**
     * Each constructor must set ir before calling this, because ir is dereferenced here. The crest
     * mode starts as 'b'.
     */
    private void configure() {
        this.crestMode = 'b';
        bg = ir.getImageResource(25);
    }

    @Override
    protected void paintComponent(Graphics g) {
        final Graphics2D g2d = (Graphics2D) g;
        super.paintComponent(g2d);
    }

    public boolean isApplyTranspenrencyPanel() {
        return applyTranspenrencyPanel;
    }

    public void setApplyTranspenrencyPanel(boolean applyTranspenrencyPanel) {
        this.applyTranspenrencyPanel = applyTranspenrencyPanel;
    }

    public Image getBg() {
        return bg;
    }

    public void setBg(Image bg) {
        this.bg = bg;
    }

    public boolean isCrestEdge() {
        return crestEdge;
    }

    public void setCrestEdge(boolean crestEdge) {
        this.crestEdge = crestEdge;
    }

    public char getCrestMode() {
        return crestMode;
    }

    public void setCrestMode(char crestMode) {
        this.crestMode = crestMode;
    }

    public ThemeImageResource getIr() {
        return ir;
    }

    public void setIr(ThemeImageResource ir) {
        this.ir = ir;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public int getTransparencyPanelFlush() {
        return transparencyPanelFlush;
    }

    public void setTransparencyPanelFlush(int transparencyPanelFlush) {
        this.transparencyPanelFlush = transparencyPanelFlush;
    }

    public char getTransparencyType() {
        return transparencyType;
    }

    public void setTransparencyType(char transparencyType) {
        this.transparencyType = transparencyType;
    } 
}
