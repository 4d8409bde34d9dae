/*
 * Shows a password prompt inside a window given through setParentUI. The password field and the
 * two toolbar buttons all report to this panel's single actionPerformed, which records in
 * cancelled whether the user backed out and then hides that window. A caller reads the outcome
 * afterwards through cancelAction and inputAfterSubmit. setParentUI must be called before the user
 * can press a button or Enter, because every handler calls setVisible on parentUI with no null
 * check.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedGreyPanel;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The panel acts as its own ActionListener, so one dispatch method serves the field and both
 * buttons instead of one anonymous listener per control.
 */
public class SimplePasswordInputField extends RoundedGreyPanel implements DataCapturingComponent<char[]>, ActionListener {

    public SimplePasswordInputField() {
        initComponents();
    }
    
    @Override
    public void refreshView() {
        // Both focus calls aim to put the caret in the password field, so the user can type
        // straight away once the prompt is shown.
        passwordField.requestFocus();
        passwordField.requestFocusInWindow();
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        tGrayThemeSimplePanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        plainThemePanel1 = new com.daldevex.harmony.resources.themes.panels.PlainThemePanel();
        questionLabel = new javax.swing.JLabel();
        passwordField = new javax.swing.JPasswordField();
        jToolBar1 = new javax.swing.JToolBar();
        okButton = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton();
        cancelButton = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton();
        questionLabel1 = new javax.swing.JLabel();

        setThemeKey("FFFFFF");

        tGrayThemeSimplePanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        
        javax.swing.GroupLayout plainThemePanel1Layout = new javax.swing.GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        // Horizontally, the label and the password field stretch to the full width. The toolbar
        // sits at the trailing edge with a container gap after it.
        plainThemePanel1Layout.setHorizontalGroup(
            plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(questionLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(passwordField)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, plainThemePanel1Layout.createSequentialGroup()
                .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap()
            )
        );
        // Vertically, only the question label can grow, from a preferred height of 26 upward, so
        // extra height goes to the question text. The field keeps its preferred height, and the
        // toolbar is fixed at 25.
        plainThemePanel1Layout.setVerticalGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addComponent(questionLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 26, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(passwordField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        
        questionLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        questionLabel.setText("Please Provide Input...");
        questionLabel.setVerticalAlignment(javax.swing.SwingConstants.TOP);

        passwordField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        // Registering this panel on the field makes pressing Enter in it submit, the same as the
        // Authenticate button.
        passwordField.addActionListener(this);

        
        jToolBar1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        // The icon is loaded from the classpath while the constructor runs, so the image must be
        // packaged at this path.
        okButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
        okButton.setText("Authenticate");
        okButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        okButton.setOpaque(false);
        okButton.addActionListener(this);
        jToolBar1.add(okButton);

        cancelButton.setText("Cancel");
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(this);
        jToolBar1.add(cancelButton);

        questionLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        questionLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/key24.png"))); // NOI18N
        questionLabel1.setText("Provide Password To Access Operation...");
        
        javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(questionLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(plainThemePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The key-icon heading keeps its natural height, and the inner panel takes all remaining
        // height between the container gaps.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(questionLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(plainThemePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        
        // The outer layout lets the grey panel fill this component completely in both directions.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        
        
    }// </editor-fold>//GEN-END:initComponents

    @Override
    public void actionPerformed(ActionEvent evt) {
        // Controls are matched by object identity. An event from any other source is ignored,
        // leaving cancelled and the window untouched.
        if(evt.getSource() == okButton)
            okButtonActionPerformed(evt);
        else if(evt.getSource() == cancelButton)
            cancelButtonActionPerformed(evt);
        else if(evt.getSource() == passwordField)
            passwordFieldActionPerformed(evt);
    }
    
    private void okButtonActionPerformed(ActionEvent evt) {
        // The flag is set before the window is hidden, so whatever reacts to the hide already sees
        // the final value.
        cancelled = false;
        parentUI.setVisible(false);
    }

    private void cancelButtonActionPerformed(ActionEvent evt) {
        // Cancel hides the window but leaves the typed text in place. Callers must check
        // cancelAction before using inputAfterSubmit.
        cancelled = true;
        parentUI.setVisible(false);
    }

    /**
     * Enter in the field takes the same path as the Authenticate button.
     */
    private void passwordFieldActionPerformed(ActionEvent evt) {
        cancelled = false;
        parentUI.setVisible(false);
    }

    // Variables declaration//GEN-BEGIN:variables
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton cancelButton;
    private javax.swing.JToolBar jToolBar1;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton okButton;
    private javax.swing.JPasswordField passwordField;
    private com.daldevex.harmony.resources.themes.panels.PlainThemePanel plainThemePanel1;
    private javax.swing.JLabel questionLabel;
    private javax.swing.JLabel questionLabel1;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    // End of variables declaration//GEN-END:variables

    @Override
    public char[] inputAfterSubmit() {
        // JPasswordField.getPassword returns a new array on each call, so the caller owns it and
        // may zero it after use. An empty field gives a zero-length array.
        return passwordField.getPassword();
    }

    /**
     * Starts true, so if the window is closed without any button or Enter (for example from its
     * title bar), the result reads as cancelled. Only the three handlers change it.
     */
    private boolean cancelled = true;
    
    @Override
    public boolean cancelAction(){
        return cancelled;
    }
    
    /**
     * Leaves both the typed password and the cancelled flag as they are.
     */
    @Override
    public void resetPanel() {

    }

    /**
     * The argument is ignored. Prefilled text comes only through setInitial.
     */
    @Override
    public void initResources(char[] initModel) {
    }
    
    /**
     * Set only by setParentUI and used by every handler to dismiss the prompt.
     */
    private Window parentUI;
    
    @Override
    public void setParentUI(Window parent){
        parentUI = parent;
    }
    
    @Override
    public Fadable formPanel(){
        return this;
    }

    public void setQuestion(String question){
        // Wrapping the text in an HTML paragraph lets the JLabel wrap long questions and adds 4px
        // padding. The question is inserted unescaped, so a character like < in it is read as
        // markup.
        questionLabel.setText("<html><p style=\"padding:4px;\">" +question+ "</p></html>");
    }
    
    public void setInitial(String code){
        // Per JTextComponent.setText, a null or empty code simply clears the field.
        passwordField.setText(code);
    }
}
