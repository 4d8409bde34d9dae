/*
 * Themed JPanel that takes part in fading navigation through the Fadable interface. Constructors
 * fetch a resource set by theme key, and configure takes image 25 from it as the background strip.
 * An opaque panel paints a flat #F2F2F2 fill. A non-opaque one paints the strip, an optional
 * overlay and an optional two-tone edge line. Back navigation needs setBackButtonSwitch before
 * backButton, which then asks the stored Switcher to fade to the stored panel; the other Fadable
 * hooks are empty.
 */
package com.daldevex.harmony.resources.themes.labels;

import com.daldevex.data.utils.hex.ColorUtils;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.panels.Switcher;
import com.daldevex.harmony.resources.DosResources;
import com.daldevex.harmony.resources.ThemeImageResource;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class DefaultHarmonySimplePanel extends JPanel implements Fadable {

	private ThemeImageResource ir;
	
	private float alpha = 1.0f;
	
	@Override
	public float getAlpha() {
		return alpha;
	}

	@Override
	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	private Fadable previous;
	private Switcher switcher;
	
	private int transparencyPanelFlush;
	private boolean applyTranspenrencyPanel;
	private char transparencyType;
	private String mode;

	private boolean crestEdge;
	private char crestMode;

	private Image bg;

	public void setBackButtonSwitch(Switcher sw,Fadable faded){
		this.switcher=sw;
		this.previous=faded;
	}
	
	
	public void setSwitcher(Switcher sw){
		//Simple Panel does not need to use this
	}
	
	/**
	 * Does nothing until setBackButtonSwitch has supplied both a switcher and a previous panel.
	 */
	public void backButton(){
		if(this.switcher!=null && this.previous!=null){
			this.switcher.fadeThruPanels(this.previous);
		}
	}
		/**
		 * Turns opacity off, so paintComponent takes the themed path.
		 */
		public DefaultHarmonySimplePanel(String text,String theme){
			this.ir=DosResources.get().getGenericResource(theme);
			setOpaque(false);
			configure();
		}
	/**
	 * Opacity is left untouched, so the paint path depends on the panel's default or a later
	 * setOpaque call.
	 */
	public DefaultHarmonySimplePanel(
			String theme){
		this.ir=DosResources.get().getGenericResource(theme);
		configure();

	}

	@Override
	public boolean checkAccess() {
		return true;
	}

	@Override
	public void cleanUpResources() {
	}

	@Override
	public void fade() {
	}


	/**
	 * Clears only direct children that are JTextField instances, subclasses included; fields
	 * inside nested containers keep their text.
	 */
	public final void resetFields() {
		Component[] kids=this.getComponents();
		for(int i=0;i<kids.length;i++){
			Component gk=kids[i];
			if(gk instanceof JTextField){
				((JTextField)gk).setText("");
			}
		}
		
	}

	public JPanel getThisPanel() {
		return this;
	}

	public void loadPanelResources() {
	}

	@Override
	public void onFade() {
	}


	@Override
	public void refreshView() {
		
	}
	
	
	private void configure(){
		crestMode='b';
		
		bg=ir.getImageResource(25);

	}
	
	protected void paintComponent(Graphics g){
		Graphics2D g2d=(Graphics2D)g;
		
		int wid=this.getWidth();
		int hit=this.getHeight();
		
		

		// The opaque branch returns early, so bg, the overlay and the crest are never drawn, and
		// the flat fill covers whatever super painted.
		if(this.isOpaque()){
			super.paintComponent(g2d);
			
			g2d.setColor(ColorUtils.getJavaColorFromWebColor("#F2F2F2"));

			g2d.fillRect(0, 0, wid, hit);
			
			return;
			
		}
		
		// Draws bg at natural size at every x from -1 to width-1, each copy shifted one pixel (101
		// draws for a width of 100). With an opaque image, each column ends up showing the image's
		// first pixel column.
		for(int x=-1;x<this.getWidth();x++){
			g2d.drawImage(bg,x,0,null);
		}
		
		
		
		// Overlay image 23 is repeated from x=1 to width-2, leaving a one-pixel margin at each
		// side.
		if(this.applyTranspenrencyPanel){
			Image ht=ir.getImageResource(23);
			for(int x=1;x<this.getWidth()-1;x++){
				g2d.drawImage(ht,x,0,null);
			}
		}
		
		// Draws a dark inner line and a light outer line, each one pixel wide. 'b' uses the top
		// edge and 't' the bottom edge, spanning x=1 to wid-2. 'l' and 'r' use the side edges from
		// y=2 to hit-3, and any other crestMode draws nothing. For example, a 50x20 panel in 'b'
		// gets light (1,0,48,1) and dark (1,1,48,1).
		if(this.crestEdge){
			Color topCrestCol=ColorUtils.getJavaColorFromWebColor("#6F6F6F");
			Color bottomCrestCol=ColorUtils.getJavaColorFromWebColor("#CCCCCC");
			
			
			g2d.setColor(topCrestCol);
			if(crestMode=='t'){
				g2d.fillRect(1,hit-2,wid-2,1);
			}
			if(crestMode=='b'){
				g2d.fillRect(1,1,wid-2,1);
			}
			if(crestMode=='l'){
				g2d.fillRect(1,2,1,hit-4);
			}
			if(crestMode=='r'){
				g2d.fillRect(wid-2,2,1,hit-4);
			}
			g2d.setColor(bottomCrestCol);
			if(crestMode=='t'){
				g2d.fillRect(1,hit-1,wid-2,1);
			}
			if(crestMode=='b'){
				g2d.fillRect(1,0,wid-2,1);
			}
			if(crestMode=='l'){
				g2d.fillRect(0,2,1,hit-4);
			}
			if(crestMode=='r'){
				g2d.fillRect(wid-1,2,1,hit-4);
			}
		}
		
		// Called last: because the panel is not opaque, JPanel's UI does not fill the background,
		// so the drawing above stays visible.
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
	 * Also refreshes bg from image 25 of the new resource, so the background follows the new
	 * theme; ir must not be null.
	 */
	public void setIr(ThemeImageResource ir) {
		this.ir = ir;
		this.bg = ir.getImageResource(25);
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
