/*
 * Asks the user for a single line of text, with OK and Cancel buttons. The dialog host hands over
 * its window through setParentUI. OK clears the cancelled flag and Cancel sets it, and both hide
 * the window when one was given. The caller then checks cancelAction() before reading the text
 * through inputAfterSubmit(). initResources or setInitial can prefill the field, and refreshView
 * moves keyboard focus into it.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedGreyPanel;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.LayoutStyle;

/**
 * Captures a String, which is the text field's content when the user submits.
 */
public class SimpleInputField extends RoundedGreyPanel
											implements
												DataCapturingComponent<String>,
												ActionListener {

	public SimpleInputField() {
		initComponents();
	}

	/**
	 * Requests focus in two ways so the text field is ready for typing when the view is shown.
	 */
	@Override
	public void refreshView() {
		fieldValue.requestFocus();
		fieldValue.requestFocusInWindow();
	}



	/**
	 * Stacks a header label, the question, the text field and a toolbar with OK and Cancel. A gap
	 * of at least 32 pixels above the toolbar takes up spare height.
	 */
	@SuppressWarnings("unchecked")
	private void initComponents() {

        tGrayThemeSimplePanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        questionLabel = new javax.swing.JLabel();
        fieldValue = new FadeTextField();
        jLabel1 = new javax.swing.JLabel();
        jToolBar1 = new javax.swing.JToolBar();
        okButton = new FadeButton();
        cancelButton = new FadeButton();

        setThemeKey("FFFFFF");

        tGrayThemeSimplePanel1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(207, 207, 207)));

        questionLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        questionLabel.setText("Please Provide Input...");

        fieldValue.setFont(UIFonts.get("SEGOE_UI_1_13"));

        jLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel1.setText("Provide Input...");

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        okButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok24.png")));
        okButton.setText("OK");
        okButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        okButton.setOpaque(false);
        okButton.addActionListener(this);
        jToolBar1.add(okButton);

        cancelButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel24.png")));
        cancelButton.setText("Cancel");
        // Cancel cannot take focus, so tabbing moves only between the field and OK.
        cancelButton.setFocusable(false);
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(this);
        jToolBar1.add(cancelButton);

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(questionLabel, GroupLayout.DEFAULT_SIZE, 266, Short.MAX_VALUE)
                    .addComponent(fieldValue, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(questionLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(fieldValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 32, Short.MAX_VALUE)
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

	/**
	 * Dispatches by identity against the two buttons, and events from other sources are ignored.
	 */
	@Override
	public void actionPerformed(ActionEvent evt) {
		if (evt.getSource() == okButton) {
			okButtonActionPerformed(evt);
		} else if (evt.getSource() == cancelButton) {
			cancelButtonActionPerformed(evt);
		}
	}

    /**
     * The input is not validated, so OK accepts empty text. The null check lets the panel be used
     * without a host window.
     */
    private void okButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
    	cancelled = false;
    	if(parentUI != null){
    		parentUI.setVisible(false);
    	}
    }//GEN-LAST:event_okButtonActionPerformed

    /**
     * Sets the flag back to true, so a cancel after an earlier OK still reads as cancelled.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
    	cancelled = true;
    	if(parentUI != null){
    		parentUI.setVisible(false);
    	}
    }//GEN-LAST:event_cancelButtonActionPerformed

	/**
	 * Returns the field's current text even after a cancel, so callers check cancelAction first.
	 */
	@Override
	public String inputAfterSubmit() {
		return fieldValue.getText();
	}

	/**
	 * Starts as true, so closing the window without pressing a button reads as a cancel.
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

	/**
	 * Prefills the field, with the same effect as setInitial.
	 */
	@Override
	public void initResources(String initModel) {
		fieldValue.setText(initModel);
	}

	@Override
	public void setParentUI(Window d) {
		this.parentUI = d;
	}


	@Override
	public Fadable formPanel() {
		return this;
	}
	
	/**
	 * The question is wrapped in an HTML paragraph with 4px padding. The tooltip receives the same
	 * HTML string, so it renders formatted too. q is inserted unescaped.
	 */
	public void setQuestion(String q){
		questionLabel.setText("<html><p style=\"padding:4px;\">"+q+"</p></html>");
		fieldValue.setToolTipText(this.questionLabel.getText());
	}
	
	public void setCancelText(String text){
		cancelButton.setText(text);
	}
	
	public void setInitial(String code){
		fieldValue.setText(code);
	}

    private FadeButton cancelButton;
    private FadeTextField fieldValue;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JToolBar jToolBar1;
    private FadeButton okButton;
    private javax.swing.JLabel questionLabel;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel1;

}
