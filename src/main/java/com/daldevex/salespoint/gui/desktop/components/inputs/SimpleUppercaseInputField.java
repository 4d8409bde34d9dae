/*
 * Shows a themed form that asks for one line of uppercase text and reports whether the user
 * confirmed or cancelled. The hosting dialog passes in its window through setParentUI, may seed
 * the text through initResources or setInitial, and sets the wording with setHeading and
 * setQuestion. Pressing OK or Cancel records the choice and hides that window. The caller then
 * reads cancelAction and, when it is false, inputAfterSubmit. Because cancelled starts true and
 * only OK clears it, a window closed any other way also reads as a cancel.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedGreyPanel;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;

/**
 * The panel is its own ActionListener, so both buttons share one handler that tells them apart by
 * event source.
 */
public class SimpleUppercaseInputField extends RoundedGreyPanel implements DataCapturingComponent<String>, ActionListener {

    /** Creates new form SimpleUppercaseInputField */
    public SimpleUppercaseInputField() {
        initComponents();
    }
    @Override
    public void refreshView() {
        // Both requests are made so the caret lands in the text field when the form appears.
        // requestFocus may also bring the window forward, while requestFocusInWindow only moves
        // focus inside a window that already has it.
        fieldValue.requestFocus();
        fieldValue.requestFocusInWindow();
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     * 
     * Initial state of the gui variables such as default values is specified here.
     */
    private void initComponents() {
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        questionLabel = new JLabel();
        headingLabel = new JLabel();
        jToolBar1 = new JToolBar();
        okButton = new FadeButton();
        cancelButton = new FadeButton();
        fieldValue = new UpperCaseFadeTextField();

        setThemeKey("FFFFFF");
        // The 4-pixel empty border keeps the content away from the rounded edge of the outer
        // panel.
        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));

        questionLabel.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        // This is placeholder wording; setQuestion and setHeading replace it.
        questionLabel.setText("Please Provide Input...");

        headingLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        headingLabel.setText("Provide Input...");

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        okButton.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        okButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/tick24.png"))); // NOI18N
        okButton.setText("OK");
        okButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        okButton.setOpaque(false);
        // Registering this panel as listener sends OK presses to actionPerformed, which routes
        // them to okButtonActionPerformed.
        okButton.addActionListener(this);
        jToolBar1.add(okButton);

        cancelButton.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        cancelButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel32.png"))); // NOI18N
        cancelButton.setText("Cancel");
        // Cancel is not focusable, so keyboard focus never rests on it and it can only be pressed
        // with the mouse.
        cancelButton.setFocusable(false);
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(this);
        jToolBar1.add(cancelButton);

        fieldValue.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        // Horizontally, all four rows share one column between container gaps and stretch with the
        // panel. The question label's preferred width of 314 sets the form's usual width.
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(headingLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(questionLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 314, Short.MAX_VALUE)
                    .addComponent(jToolBar1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(fieldValue, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertically the stack is heading (fixed at 27 pixels), question, then field. Below the
        // field, an elastic gap of at least 32 takes up any extra height, which keeps the toolbar
        // at the bottom.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addComponent(headingLabel, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(questionLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(fieldValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 32, Short.MAX_VALUE)
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // The outer layout makes the inner themed panel fill this panel in both directions.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // The sources are compared by identity against the two button fields; events from any
        // other source are ignored.
        if (evt.getSource() == okButton) {
            okButtonActionPerformed(evt);
        } else if (evt.getSource() == cancelButton) {
            cancelButtonActionPerformed(evt);
        }
    }



    private void okButtonActionPerformed(ActionEvent evt) {
       // setParentUI must have been called first, because both handlers hide parentUI. Hiding the
       // window rather than disposing of it leaves the caller free to read the result afterwards.
       cancelled=false;
       parentUI.setVisible(false);
    }

    private void cancelButtonActionPerformed(ActionEvent evt) {
       cancelled=true;
       parentUI.setVisible(false);
    }
    @Override 
    public String inputAfterSubmit() {
        // This returns the field's current text whether or not the user cancelled, so callers
        // check cancelAction first.
        return fieldValue.getText();
    }
    // Variables declaration - do not modify
    private FadeButton cancelButton;
    private UpperCaseFadeTextField fieldValue;
    private JLabel headingLabel;
    private JToolBar jToolBar1;
    private FadeButton okButton;
    private JLabel questionLabel;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    // End of variables declaration
    private boolean cancelled=true;
    private Window parentUI;

    @Override
    public boolean cancelAction() {
       return cancelled;
    }

    @Override
    public void resetPanel() {

    }
    @Override
    public void initResources(String initModel) {
        // This has the same effect as setInitial: the given string becomes the field's starting
        // text.
        fieldValue.setText(initModel);
    }
    @Override
    public void setParentUI(Window d) {
        parentUI=d;
    }

    @Override
    public Fadable formPanel() {
       // The panel returns itself as the Fadable that the hosting dialog displays.
       return this;
    }

    public void setQuestion(String q) {
        // Wrapping the question in an HTML paragraph lets the JLabel wrap long text and pads it by
        // 4 pixels. The tooltip reuses the same HTML, so hovering over the field shows the
        // question too.
        questionLabel.setText("<html><p style=\"padding:4px;\">"+q+"</p></html>");
        fieldValue.setToolTipText(questionLabel.getText());
    }

    public void setHeading(String h) {
        headingLabel.setText(h);
    }

    public void setInitial(String code) {
        fieldValue.setText(code);
    }
}
