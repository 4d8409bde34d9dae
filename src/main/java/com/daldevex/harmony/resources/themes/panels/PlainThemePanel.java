/*
 * Themed panel that can paint a decoration image, read from a file and scaled to the panel width,
 * before the inherited painting. It can also add a four-pixel empty border as a crest edge.
 */
package com.daldevex.harmony.resources.themes.panels;

import com.daldevex.data.utils.CommonImageUtils;
import com.daldevex.harmony.panels.AbstractHarmonyThemePanel;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;

public class PlainThemePanel extends AbstractHarmonyThemePanel{
	private BufferedImage banner;
	private boolean decoratePanel;
	private File decorateImgLink;
	
	
	public void decorateBackground(String link){
	}
	
	/**
	 * @return the decorateImgLink
	 */
	public File getDecorateImgLink() {
		return decorateImgLink;
	}

	/**
	 * @param decorateImgLink the decorateImgLink to set
	 */
	public void setDecorateImgLink(File decorateImgLink) {
		this.decorateImgLink = decorateImgLink;
	}

	/**
	 * @return the decoratePanel
	 */
	public boolean isDecoratePanel() {
		return decoratePanel;
	}

	/**
	 * @param decoratePanel the decoratePanel to set
	 */
	public void setDecoratePanel(boolean decoratePanel) {
		this.decoratePanel = decoratePanel;
	}

	public void setCrestEdge(boolean crest){
		this.setBorder(crest ? BorderFactory.createEmptyBorder(4, 4, 4, 4) : null);
	}
	
	@Override
	protected void paintComponent(Graphics g) {
		// The file is read and resized on every paint while decoration is on and the file exists.
		// If reading fails, banner keeps the image from the last successful read, or null if there
		// was none. The image is drawn before super.paintComponent, so anything the superclass
		// paints lies over it.
		if(decoratePanel && decorateImgLink != null && decorateImgLink.exists()){
			try {
				banner =  CommonImageUtils.resize(ImageIO.read(decorateImgLink), this.getWidth(), true);
			} catch (IOException ex) {
				//ignore
			}
			g.drawImage(banner, 0, 0, this);
		}
		super.paintComponent(g);
	}
	

}
