/*
 * Asks the user for a single date inside a host window. The caller sets the window with
 * setParentUI, and can set a prompt with setQuestion and a starting value with setInitial. OK or
 * Cancel records the choice in the cancelled flag and hides the window. The caller then checks
 * cancelAction and reads the date from inputAfterSubmit.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedGreyPanel;
import com.michaelbaranov.microba.calendar.DatePicker;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.util.Date;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle.ComponentPlacement;

/**
 * Captures a single Date as the dialog result and handles its own button events.
 */
public class SimpleDateInputField extends RoundedGreyPanel implements
		DataCapturingComponent<Date>, ActionListener {

	public SimpleDateInputField() {
		initComponents();
	}

	/**
	 * Builds the widgets. One inner panel stacks the heading, a separator, the prompt, the date
	 * picker and a row of OK and Cancel buttons.
	 */
	private void initComponents() {

		tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
		cancelButton = new FadeButton();
		okButton = new FadeButton();
		questionLabel = new JLabel();
		jLabel2 = new JLabel();
		jSeparator1 = new JSeparator();
		fieldValue = new DatePicker();

		setIgnoreAutoComponentSettings(true);
		setMode("shadow");
		setThemeKey("FFFFFF");

		cancelButton.setText("Cancel");
		cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
		cancelButton.addActionListener(this);

		okButton.setText("OK"); // NOI18N
		okButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
		okButton.addActionListener(this);

		questionLabel.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
		questionLabel.setText("Please Choose A Date From Calendar"); // NOI18N

		jLabel2.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
		// Fixed heading; setQuestion changes only questionLabel below it.
		jLabel2.setText("Provide Choose A Date..."); // NOI18N

		fieldValue.setFont(UIFonts.get("SEGOE_UI_0_11"));
		
		GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(
				tGrayThemeSimplePanel1);
		tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
		// OK and Cancel are each 91 px wide after a 20 px inset, followed by a trailing gap of at
		// least 83 px. The separator, labels and picker stretch to the full width, and the prompt
		// prefers 271 px.
		tGrayThemeSimplePanel1Layout
				.setHorizontalGroup(tGrayThemeSimplePanel1Layout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								tGrayThemeSimplePanel1Layout
										.createSequentialGroup()
										.addGap(20, 20, 20)
										.addComponent(okButton,
												GroupLayout.PREFERRED_SIZE, 91,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												ComponentPlacement.RELATED)
										.addComponent(cancelButton,
												GroupLayout.PREFERRED_SIZE, 91,
												GroupLayout.PREFERRED_SIZE)
										.addContainerGap(83, Short.MAX_VALUE))
						.addGroup(
								tGrayThemeSimplePanel1Layout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												tGrayThemeSimplePanel1Layout
														.createParallelGroup(
																Alignment.LEADING)
														.addComponent(
																jSeparator1,
																Alignment.TRAILING)
														.addComponent(jLabel2,
																Alignment.TRAILING,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE)
														.addComponent(questionLabel,
																Alignment.TRAILING,
																GroupLayout.DEFAULT_SIZE,
																271,
																Short.MAX_VALUE).addComponent(fieldValue,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE)).addContainerGap()));
		// A flexible gap of at least 49 px after the picker pushes the buttons to the bottom.
		// Their parallel group is marked non-resizable, so both buttons take the same height.
		tGrayThemeSimplePanel1Layout.setVerticalGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(
				Alignment.LEADING).addGroup(Alignment.TRAILING, tGrayThemeSimplePanel1Layout.createSequentialGroup()
				.addContainerGap().addComponent(jLabel2).addPreferredGap(ComponentPlacement.RELATED).addComponent(
						jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
						GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(
						questionLabel).addPreferredGap(ComponentPlacement.RELATED).addComponent(fieldValue,
								GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED, 49,
										Short.MAX_VALUE).addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(
												Alignment.LEADING, false).addComponent(okButton, GroupLayout.DEFAULT_SIZE,
												GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(cancelButton,
														GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE)).addContainerGap()));
		// The zero-minimum gaps of 291 by 165 px set this panel's preferred size, and the inner
		// panel fills it.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
				.addGap(0, 291, Short.MAX_VALUE)
				.addGroup(
						layout.createParallelGroup(Alignment.LEADING).addComponent(tGrayThemeSimplePanel1,
								GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING).addGap(0, 165, Short.MAX_VALUE)
				.addGroup(
						layout.createParallelGroup(Alignment.LEADING).addComponent(tGrayThemeSimplePanel1,
								GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		if (evt.getSource() == cancelButton) {
			cancelButtonActionPerformed(evt);
		} else if (evt.getSource() == okButton) {
			okButtonActionPerformed(evt);
		}
	}

	/**
	 * Marks the date as accepted, then hides the host window. parentUI must have been set through
	 * setParentUI, otherwise this dereferences null.
	 */
	private void okButtonActionPerformed(ActionEvent evt) {
		cancelled = false;
		this.parentUI.setVisible(false);
	}

	/**
	 * Marks the dialog as cancelled and hides the host window; it has the same setParentUI
	 * precondition.
	 */
	private void cancelButtonActionPerformed(ActionEvent evt) {
		cancelled = true;
		this.parentUI.setVisible(false);
	}

	// Variables declaration - do not modify
	private FadeButton cancelButton;
	private DatePicker fieldValue;
	private JLabel jLabel2;
	private JSeparator jSeparator1;
	private JLabel questionLabel;
	private FadeButton okButton;
	private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
	// End of variables declaration

	@Override
	public Date inputAfterSubmit() {
		// Returns the picker's current date even after Cancel, so only cancelAction tells the two
		// outcomes apart.
		return fieldValue.getDate();
	}

	/**
	 * Starts true, so closing the window without OK counts as cancelled. It is not reset between
	 * showings.
	 */
	private boolean cancelled = true;
	private Window parentUI;

	@Override
	public boolean cancelAction() {
		return cancelled;
	}

	@Override
	public void resetPanel() {
		
	}

	@Override
	public void initResources(Date initModel) {
		
	}

	@Override
	public void setParentUI(Window dialog) {
		this.parentUI = dialog;
	}

	@Override
	public Fadable formPanel() {
		return this;
	}

	public void setQuestion(String theMessage) {
		// Wraps the text in HTML so the label renders it as HTML. The message is inserted
		// unescaped.
		questionLabel.setText("<html>" + theMessage + "</html>");
	}

	/**
	 * DatePicker.setDate can throw PropertyVetoException. When it does, the exception is swallowed
	 * and the picker keeps its previous date.
	 */
	public void setInitial(Date theValue) {
		try {
			this.fieldValue.setDate(theValue);
		} catch (PropertyVetoException e) {
			// a vetoed date is ignored
		}
	}

}
