/*
 * Shows a balloon-shaped notice telling the user the database connection is lost, drawn as a
 * picture with a text label laid over it. The constructor loads the picture, sizes the panel to it
 * and builds the layout. paintComponent then draws the picture using the alpha held in the panel.
 * To change the opacity, a caller sets it with setAlpha and then calls fade; fade only repaints,
 * so the new value shows on the next paint.
 */
package com.daldevex.salespoint.gui.desktop.components;

import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.panels.Switcher;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.Images;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;

import java.awt.AlphaComposite;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

public class OfflineBaloonPanel extends PlainThemePanel implements Fadable {

	/**
	 * Background picture; its width and height also become the panel's preferred size.
	 */
	private BufferedImage onPicture;
	private float alpha;

	public OfflineBaloonPanel() {
		try {
			onPicture = ImageIO.read(Images.class.getResource("/com/daldevex/harmony/resources/images/files/balloon_message.png"));
			setPreferredSize(new Dimension(onPicture.getWidth(), onPicture.getHeight()));
			iniComponent();
		} catch (IOException e) {
			// If the picture cannot be read, the error is printed and the panel is left without a
			// preferred size or layout; alpha is still set to 1 below.
			e.printStackTrace();
		}
		alpha = 1f;
	}

	public void iniComponent() {
		
		// This label gets no text or icon; the layout only reserves 37 pixels of width for it to
		// the left of the message.
		JLabel jLabel1 = new JLabel();
		JLabel jLabel2 = new JLabel();

		jLabel2.setFont(UIFonts.get("TAHOMA_1_11"));
		jLabel2.setText("<html>You Are Disconnected From The Database;<br/>Consult A Local Network Technician</html>");

		GroupLayout offlineBaloonPanel1Layout = new javax.swing.GroupLayout(this);
		this.setLayout(offlineBaloonPanel1Layout);
		offlineBaloonPanel1Layout.setHorizontalGroup(
				offlineBaloonPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(offlineBaloonPanel1Layout.createSequentialGroup()
						.addContainerGap()
						.addComponent(
								jLabel1, GroupLayout.PREFERRED_SIZE,
								37, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, 246, Short.MAX_VALUE)
								.addContainerGap()));
		offlineBaloonPanel1Layout.setVerticalGroup(
				offlineBaloonPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(offlineBaloonPanel1Layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(offlineBaloonPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE)
								.addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 141, Short.MAX_VALUE))
								.addContainerGap())     );
	}             	

	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2d = (Graphics2D)g;
		// SRC_OVER with the stored alpha blends the picture over what lies below: 1 draws it
		// opaque and 0.5 at half strength.
		g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
		g2d.drawImage(onPicture,0,0,this);
	}

	@Override
	public float getAlpha() {
		return alpha;
	}

	@Override
	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	@Override
	public void cleanUpResources() {}

	@Override
	public void fade() {
		this.repaint();
	}

	public void onFade() {}

	@Override
	public void setBackButtonSwitch(Switcher sw, Fadable previous) {}

}
