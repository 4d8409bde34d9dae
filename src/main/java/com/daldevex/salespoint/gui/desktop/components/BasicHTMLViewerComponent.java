/*
 * A read-only panel that shows HTML under a title, with an OK button that closes it. Content
 * arrives either as MobileWebContent, which is rendered to markup, or as a ready StringBuilder.
 * Both overloads replace the pane's document and the title text. The constructor builds the layout
 * once: an inner themed panel stacks a title bar, a scrolling HTML pane and the button from top to
 * bottom.
 */
package com.daldevex.salespoint.gui.desktop.components;

import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_000000_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.components.labels.FadeLabel;
import com.daldevex.spikeservice.cloud.publish.MobileWebContent;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

public class BasicHTMLViewerComponent extends PlainThemePanel {

	public BasicHTMLViewerComponent() {
		initComponents();
	}

	public void setHTMLDump(String title, MobileWebContent content) {
		// The markup is taken from getPublicationTags with these fixed arguments; the buffer is
		// also printed to standard output before it is shown.
		StringBuffer buf = content.getPublicationTags(true, "", null);
		System.out.println(buf);
		// The pane's content type is text/html, so setText parses the string as HTML and replaces
		// any previous document.
		eulaArea.setText(buf.toString());
		titleLabel.setText(title);
	}

	
	/**
	 * Overload for markup that is already built, used as given without any conversion.
	 */
	public void setHTMLDump(String title, StringBuilder content) {
		eulaArea.setText(content.toString());
		titleLabel.setText(title);
	}
	
	
	  

	/**
	 * Must run before either setHTMLDump overload, because every component field stays null until
	 * it is assigned here.
	 */
	private void initComponents() {

		// All components are created first and configured next; the layouts below are built last
		// because they refer to every component.
		step2Panel_agreeToTermsPanel = new com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel();
		infoBarPanel1 = new com.daldevex.harmony.resources.themes.panels.Theme_000000_HarmonyPanel();
		titleLabel = new com.daldevex.salespoint.gui.desktop.components.labels.FadeLabel();
		jScrollPane1 = new javax.swing.JScrollPane();
		eulaArea = new javax.swing.JTextPane();
		step3Button = new javax.swing.JButton();

		step2Panel_agreeToTermsPanel.setApplyTranspenrencyPanel(false);
		step2Panel_agreeToTermsPanel.setIgnoreAutoComponentSettings(true);
		step2Panel_agreeToTermsPanel.setMode("flat");

		infoBarPanel1.setApplyTranspenrencyPanel(false);
		infoBarPanel1.setMode("flat");

		// The default title is HTML so the label draws 5px padding; setHTMLDump later replaces it
		// with the caller's title text.
		titleLabel.setText("<html><p style=\"padding:5px;\">Details Displayed Below</p></html>");

		javax.swing.GroupLayout infoBarPanel1Layout = new javax.swing.GroupLayout(infoBarPanel1);
		infoBarPanel1.setLayout(infoBarPanel1Layout);
		// The 0..407 gap gives the title bar a preferred width of 407, and the title label
		// stretches from a preferred 383 to any width between the container gaps.
		infoBarPanel1Layout.setHorizontalGroup(infoBarPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGap(0, 407, Short.MAX_VALUE)
				.addGroup(infoBarPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
						infoBarPanel1Layout.createSequentialGroup().addContainerGap().addComponent(titleLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 383, Short.MAX_VALUE)
								.addContainerGap())));
		// The 0..30 gap sets the bar's preferred height to 30, with the title placed at the top.
		infoBarPanel1Layout.setVerticalGroup(infoBarPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGap(0, 30, Short.MAX_VALUE)
				.addGroup(infoBarPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(titleLabel)));

		jScrollPane1.setBorder(null);
		// The scroll pane's own border is removed, and a 5px white line border in the viewport
		// acts as a margin around the text.
		jScrollPane1.setViewportBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255), 5));

		eulaArea.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
		eulaArea.setContentType("text/html");
		// The pane is both non-editable and disabled; a disabled text component draws its text in
		// the disabled text color, so setting it to black keeps the content readable.
		eulaArea.setEditable(false);
		eulaArea.setText("");
		eulaArea.setDisabledTextColor(new java.awt.Color(0, 0, 0));
		eulaArea.setEnabled(false);
		jScrollPane1.setViewportView(eulaArea);

		step3Button.setBackground(new java.awt.Color(0, 0, 0));
		step3Button.setFont(UIFonts.get("TAHOMA_1_15"));
		step3Button.setText("OK");
		// The listener only delegates, so all closing behaviour lives in
		// step3ButtonActionPerformed.
		step3Button.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				step3ButtonActionPerformed(evt);
			}
		});

		javax.swing.GroupLayout step2Panel_agreeToTermsPanelLayout = new javax.swing.GroupLayout(step2Panel_agreeToTermsPanel);
		step2Panel_agreeToTermsPanel.setLayout(step2Panel_agreeToTermsPanelLayout);
		// Horizontally the button is fixed at 82 and sits right-aligned. The scroll pane has a
		// preferred width of 407 and grows, and the title bar is left-aligned and stretches to the
		// full width.
		step2Panel_agreeToTermsPanelLayout.setHorizontalGroup(step2Panel_agreeToTermsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
				javax.swing.GroupLayout.Alignment.TRAILING,
				step2Panel_agreeToTermsPanelLayout
						.createSequentialGroup()
						.addContainerGap()
						.addGroup(
								step2Panel_agreeToTermsPanelLayout
										.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
										.addComponent(step3Button, javax.swing.GroupLayout.PREFERRED_SIZE, 82, javax.swing.GroupLayout.PREFERRED_SIZE)
										.addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 407, Short.MAX_VALUE)
										.addComponent(infoBarPanel1, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)).addContainerGap()));
		// Vertically the title bar keeps its preferred height, the scroll pane takes any extra
		// height from a preferred 234, and the button stays fixed at 34 at the bottom, with
		// related gaps in between.
		step2Panel_agreeToTermsPanelLayout.setVerticalGroup(step2Panel_agreeToTermsPanelLayout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(
						step2Panel_agreeToTermsPanelLayout
								.createSequentialGroup()
								.addContainerGap()
								.addComponent(infoBarPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 234, Short.MAX_VALUE)
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(step3Button, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE).addContainerGap()));

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		// The inner themed panel fills this component in both directions; the 431 and 338 gaps set
		// this component's preferred width and height.
		layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGap(0, 431, Short.MAX_VALUE)
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(step2Panel_agreeToTermsPanel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE)));
		layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGap(0, 338, Short.MAX_VALUE)
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(step2Panel_agreeToTermsPanel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE)));
	}

	/**
	 * OK calls the panel's close(); no other state is changed.
	 */
	private void step3ButtonActionPerformed(java.awt.event.ActionEvent evt) {

		close();

	}

	/**
	 * These fields are assigned only in initComponents and are never replaced afterwards.
	 */
	private Theme_282828_HarmonyPanel step2Panel_agreeToTermsPanel;

	private JScrollPane jScrollPane1;
	private JTextPane eulaArea;
	private Theme_000000_HarmonyPanel infoBarPanel1;
	private FadeLabel titleLabel;
	private JButton step3Button;
	

}
