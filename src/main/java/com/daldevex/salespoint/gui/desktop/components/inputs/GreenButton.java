/*
 * Paints a button entirely by hand, without super.paintComponent: a green bar image repeated
 * across the width, a white outline and the centred label.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import com.daldevex.harmony.resources.images.Images;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JButton;

/**
 * A JButton painted with a green bar image and a white outline.
 */
public class GreenButton extends JButton {


	
	@Override
	protected void paintComponent(Graphics g) {
		int wid = this.getWidth();
		int hgt = this.getHeight();
		Graphics2D g2d = (Graphics2D) g;
		g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
		g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		for(int x=0;x<wid;x++)
		{
			g2d.drawImage(Images.green_bar, x, 0, null);
		}
		g2d.setColor(Color.WHITE);
		// The outline height is fixed at 22 pixels whatever the button height.
		g2d.drawRect(0, 0, wid-1, 21);
		// The label baseline is y 20; a 40-pixel label on a 100-pixel button starts at x 30.
		g2d.drawString(this.getText(), (wid - g2d.getFontMetrics().stringWidth(this.getText())) / 2, 20);
	}
}
