/*
 * Swing label themed from a resource set fetched by key from the DosResources singleton. Each
 * constructor stores that set in ir and then calls configure, which takes image 25 as bg and sets
 * crestMode to 'b'. The overridden setText wraps plain text in a padded HTML paragraph, and
 * JLabel's own constructors call it too. Painting is left to JLabel; the crest, transparency and
 * mode fields are only held and exposed through accessors.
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
	 * Text that already contains "<html>" (case-sensitive) goes through unchanged. Anything else,
	 * e.g. "Hi", becomes <html><p style="padding:5px;">Hi</p></html>. Text must not be null, since
	 * contains would throw.
	 */
	public void setText(String text){
		if (text.contains("<html>")){
			super.setText(text);
		} else {
			super.setText("<html><p style=\"padding:5px;\">"+text+"</p></html>");
		}
	}
	
	public DefaultHarmonyThemeLabel(String text,String theme){
		super(text);
		this.ir=DosResources.get().getGenericResource(theme);
		configure();
	}
	/**
	 * With no arguments the label shows "Label" and uses the resource keyed "F9F9F9".
	 */
	public DefaultHarmonyThemeLabel(){
		super("Label");
		ir=DosResources.get().getGenericResource("F9F9F9");
		
		configure();
		
	}
	
	public DefaultHarmonyThemeLabel(
			String theme){
		super();
		this.ir=DosResources.get().getGenericResource(theme);
		configure();

	}
	
	
	/**
	 * Must run after ir is set, because it reads image 25 from it.
	 */
	private void configure(){
		crestMode='b';
		
		bg=ir.getImageResource(25);

	}
	
	protected void paintComponent(Graphics g){
		Graphics2D g2d=(Graphics2D)g;
		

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


	/**
	 * Only ir is replaced; bg keeps the image taken from the previous resource.
	 */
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
