/*
 * A JButton that draws itself rotated 90 degrees when printed; on-screen painting is unchanged.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JButton;

public class RotateButton extends JButton {

	@Override
	protected void printComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		g2.rotate(Math.toRadians(90));
		super.printComponent(g2);
	}

	
	
}
