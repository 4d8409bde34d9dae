/*
 * Shows a header, a question, one text field and OK and Cancel buttons, and hands back the typed
 * text. The host dialog passes its window to setParentUI, may set the question and a starting
 * value, then shows the window. OK or Cancel records the cancelled flag and hides the window. The
 * caller then checks cancelAction and reads the text with inputAfterSubmit.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_000000_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.components.labels.FadeLabel;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

/**
 * 
 * A simple input text field with a message. Good for quick inputs.
 * 
 * 
 */
public class SimpleCaseInputField extends Theme_F9F9F9_HarmonyPanel implements
		DataCapturingComponent<String>, ActionListener, MouseListener {

	private FadeButton cancelButton;

	/**
	 * Holds the value this panel returns; setInitial writes it and inputAfterSubmit reads it.
	 */
	private FadeTextField fieldValue;

	private FadeLabel headerLabel;

	private FadeButton okButton;

	private JLabel questionLabel;

	private Theme_000000_HarmonyPanel tableHeaderPanel;

	public SimpleCaseInputField() {
		initComponents();

		
	}

	/**
	 * Creates and styles the components, then stacks the header panel, question label, text field
	 * and button row, with a 10-pixel left and 15-pixel right inset around the lower three.
	 */
	private void initComponents() {// GEN-BEGIN:initComponents
		tableHeaderPanel = new Theme_000000_HarmonyPanel();
		headerLabel = new FadeLabel();
		questionLabel = new JLabel();
		fieldValue = new FadeTextField();
		okButton = new FadeButton();
		cancelButton = new FadeButton();

		setIgnoreAutoComponentSettings(true);
		setMode("shadow");

		tableHeaderPanel.setApplyTranspenrencyPanel(false);
		tableHeaderPanel.setMode("flat");

		this.headerLabel.setForeground(new Color(0, 0, 0));
		headerLabel.setIcon(new ImageIcon(getClass().getResource(
				"/com/daldevex/harmony/resources/images/files/info_alert32.png")));
		headerLabel
				.setText("<html><p style=\"padding:5px;\">Provide Input</p></html>");
		headerLabel.setFont(UIFonts.get("DEJAVU_SANS_1_12"));
		// Header clicks reach mouseClicked, whose handler for this label does nothing.
		headerLabel.addMouseListener(this);

		GroupLayout jPanel2Layout = new GroupLayout(
				tableHeaderPanel);
		tableHeaderPanel.setLayout(jPanel2Layout);
		jPanel2Layout
				.setHorizontalGroup(jPanel2Layout
						.createParallelGroup(
								GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanel2Layout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(headerLabel,
												GroupLayout.DEFAULT_SIZE,
												352, Short.MAX_VALUE)
										.addContainerGap()));
		jPanel2Layout
				.setVerticalGroup(jPanel2Layout.createParallelGroup(
						GroupLayout.Alignment.LEADING).addComponent(
						headerLabel));

		questionLabel.setFont(UIFonts.get("DEJAVU_SANS_0_12"));
		// Default prompt, shown until setQuestion replaces it.
		questionLabel.setText("Please Provide The SMS Subject (10 Characters)");

		okButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/com/daldevex/harmony/resources/images/files/ok16.png")));
		okButton.setText("Ok");
		okButton.setFont(UIFonts.get("TAHOMA_1_13"));
		okButton.addActionListener(this);

		cancelButton.setText("Cancel");
		cancelButton.setFont(UIFonts.get("TAHOMA_1_13"));
		cancelButton.addActionListener(this);

		GroupLayout layout = new GroupLayout(
				this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup().addContainerGap().addGroup(
						layout
								.createParallelGroup(
										GroupLayout.Alignment.LEADING)
								.addComponent(
										tableHeaderPanel,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)
								.addGroup(
										layout
												.createSequentialGroup()
												.addGap(10, 10, 10)
												.addGroup(
														layout
																.createParallelGroup(
																		GroupLayout.Alignment.TRAILING)
																.addComponent(
																		fieldValue,
																		GroupLayout.Alignment.LEADING,
																		GroupLayout.DEFAULT_SIZE,
																		347,
																		Short.MAX_VALUE)
																.addComponent(
																		questionLabel,
																		GroupLayout.Alignment.LEADING,
																		GroupLayout.DEFAULT_SIZE,
																		347,
																		Short.MAX_VALUE)
																.addGroup(
																		GroupLayout.Alignment.LEADING,
																		layout
																				.createSequentialGroup()
																				.addComponent(
																						okButton,
																						GroupLayout.PREFERRED_SIZE,
																						82,
																						GroupLayout.PREFERRED_SIZE)
																				.addPreferredGap(
																						LayoutStyle.ComponentPlacement.RELATED)
																				.addComponent(
																						cancelButton,
																						GroupLayout.PREFERRED_SIZE,
																						90,
																						GroupLayout.PREFERRED_SIZE)))
												.addGap(15, 15, 15))).addContainerGap()));
		// The text field is fixed at 32 pixels and OK at 34, while the question label and Cancel
		// take Short.MAX_VALUE as maximum height, so extra height goes to them.
		layout.setVerticalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup().addContainerGap().addComponent(
						tableHeaderPanel,
						GroupLayout.PREFERRED_SIZE,
						GroupLayout.DEFAULT_SIZE,
						GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(
								LayoutStyle.ComponentPlacement.RELATED).addComponent(
								questionLabel,
								GroupLayout.DEFAULT_SIZE,
								GroupLayout.DEFAULT_SIZE,
								Short.MAX_VALUE)
						.addPreferredGap(
								LayoutStyle.ComponentPlacement.RELATED).addComponent(
								fieldValue,
								GroupLayout.PREFERRED_SIZE,
								32,
								GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(
								LayoutStyle.ComponentPlacement.RELATED).addGroup(
								layout
										.createParallelGroup(
												GroupLayout.Alignment.LEADING)
										.addComponent(cancelButton,
												GroupLayout.DEFAULT_SIZE,
												34, Short.MAX_VALUE).addComponent(
												okButton,
												GroupLayout.Alignment.TRAILING,
												GroupLayout.PREFERRED_SIZE,
												34,
												GroupLayout.PREFERRED_SIZE))
						.addGap(20, 20, 20)));
	}// GEN-END:initComponents

	/**
	 * Tells the two buttons apart by event source reference; any other source is ignored.
	 */
	public void actionPerformed(java.awt.event.ActionEvent evt) {
		// User clicked A Button
		if (evt.getSource() == okButton) {
			okButtonActionPerformed(evt);

		} else if (evt.getSource() == cancelButton) {
			cancelButtonActionPerformed(evt);

		}

	}

	public void mouseClicked(java.awt.event.MouseEvent evt) {

		if (evt.getSource() == headerLabel) {
			headerLabelMouseClicked(evt);
		}

	}

	public void mouseEntered(java.awt.event.MouseEvent evt) {

	}

	public void mouseExited(java.awt.event.MouseEvent evt) {

	}

	public void mousePressed(java.awt.event.MouseEvent evt) {

	}

	public void mouseReleased(java.awt.event.MouseEvent evt) {

	}
	
	/**
	 * Requires setParentUI to have been called first. It clears cancelled so cancelAction reports
	 * a confirmed entry.
	 */
	private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
		cancelled = false;
		parentUI.setVisible(false);
	}

	/**
	 * Records the cancellation before hiding, so the host sees true from cancelAction.
	 */
	private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
		cancelled = true;
		parentUI.setVisible(false);
	}

	private void headerLabelMouseClicked(java.awt.event.MouseEvent evt) {
	}

	/**
	 * Returns the field text exactly as typed. The value does not depend on cancelled, so only
	 * cancelAction tells a confirmed entry from a cancelled one.
	 */
	public String inputAfterSubmit() {
		return fieldValue.getText();
	}
	
	
	

	/**
	 * Starts true, so closing the window any way other than OK counts as cancelled.
	 */
	private boolean cancelled = true;

	public boolean cancelAction() {
		return cancelled;
	}

	public void resetPanel() {

	}

	public void initResources(String initialValue) {

	}

	private Window parentUI;

	/**
	 * Must be called before the dialog is shown, since both button handlers hide this window.
	 */
	public void setParentUI(Window parent) {

		this.parentUI = parent;
	}

	/**
	 * The panel itself is the Fadable content the host dialog displays.
	 */
	public Fadable formPanel() {

		return this;
	}

	/**
	 * The html wrapper lets the label render markup and wrap a long question.
	 */
	public void setQuestion(String question) {

		this.questionLabel.setText("<html>" + question + "</html>");

	}

	/**
	 * Prefills the field; if the user confirms without editing, inputAfterSubmit returns this same
	 * text.
	 */
	public void setInitial(String code) {
	
		fieldValue.setText(code);
		
	}

}
