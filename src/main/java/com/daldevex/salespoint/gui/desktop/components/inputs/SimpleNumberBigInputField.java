/*
 * Shows a number prompt made of a question label, an integer text field and a toolbar with OK and
 * Cancel, nested in two themed panels, and reports the answer as a Double. The host window comes
 * in through setParentUI. OK, Cancel and the field's own action event all pass through
 * actionPerformed, which sets the cancelled flag and hides that window. The caller then checks
 * cancelAction and, if it is false, reads inputAfterSubmit. initResources or setInitial preload
 * the field, and setQuestion replaces the prompt.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedGreyPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;

/**
 * The panel is its own form, since formPanel returns this, and it is also the single listener for
 * all three controls.
 */
public class SimpleNumberBigInputField extends RoundedGreyPanel implements DataCaptureComponentWithQuestion<Double>,ActionListener{
    
    private FadeButton      cancelButton;
    /**
     * The only input control; its integer reading becomes the Double returned by inputAfterSubmit.
     */
    private FadeIntTextField fieldValue;
    private Box.Filler filler1;
    private JLabel jLabel1;
    private JToolBar jToolBar1;
    private FadeButton okButton;
    private PlainThemePanel plainThemePanel1;
    private JLabel questionLabel;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    
    
    public SimpleNumberBigInputField() {
        initComponents();
    }

   

    @Override
    public void refreshView() {
        // Focus is requested both ways: requestFocusInWindow only succeeds when the window already
        // has focus, so requestFocus is called too, to get the field ready for typing when the
        // form appears.
        fieldValue.requestFocus();
        fieldValue.requestFocusInWindow();
    }

    /** This method is called from within the constructor to
     * initialize the form with resources.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        plainThemePanel1 = new PlainThemePanel();
        fieldValue = new FadeIntTextField();
        jToolBar1 = new JToolBar();
        okButton = new FadeButton();
        // Fixed 10-pixel-wide spacer between OK and Cancel; the 32767 maximum height lets it
        // stretch to the toolbar's height.
        filler1 = new Box.Filler(new Dimension(10, 0), new Dimension(10, 0), new Dimension(10, 32767));
        cancelButton = new FadeButton();
        questionLabel = new JLabel();
        jLabel1 = new JLabel();

        setIgnoreAutoComponentSettings(true);
        setThemeKey("FFFFFF");

        plainThemePanel1.setIgnoreAutoComponentSettings(true);

        fieldValue.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        fieldValue.setFont(UIFonts.get("SEGOE_UI_1_24")
        );
        // The field's own action event is handled like OK, so the user can submit without
        // clicking.
        fieldValue.addActionListener(this);

        jToolBar1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        // The icon must be on the classpath: getResource returns null for a missing path, and
        // ImageIcon then fails while the form is being built.
        okButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/tick24.png")));
        okButton.setText("OK");
        okButton.setFont(UIFonts.get("SEGOE_UI_1_11")
        );
        okButton.setOpaque(false);
        okButton.addActionListener(this);
        jToolBar1.add(okButton);
        jToolBar1.add(filler1);

        cancelButton.setText("Cancel");
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11")
        );
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(this);
        jToolBar1.add(cancelButton);

        questionLabel.setFont(UIFonts.get("SEGOE_UI_0_11")
        );
        // Placeholder prompt, shown only until setQuestion overwrites it.
        questionLabel.setText("Please Provide The SMS Subject (10 Characters)");

        GroupLayout plainThemePanel1Layout = new GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        // Label, field and toolbar share one column and stretch to the panel's width; the label's
        // preferred width of 249 sets the column's natural width.
        plainThemePanel1Layout.setHorizontalGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(questionLabel, GroupLayout.DEFAULT_SIZE, 249, Short.MAX_VALUE)
            .addComponent(fieldValue, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Label, field and toolbar stack at fixed heights of 19, 36 and 37; only the gap above the
        // toolbar (17 preferred) grows when the panel is taller.
        plainThemePanel1Layout.setVerticalGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addComponent(questionLabel, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(fieldValue, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 17, Short.MAX_VALUE)
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE))
        );

        jLabel1.setFont(UIFonts.get("SEGOE_UI_1_11")
        );
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/info_alert32.png")));
        jLabel1.setText("Provide Input...");

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        // The outer gray panel puts the info header above the inner panel, with container gaps on
        // both sides.
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 249, Short.MAX_VALUE)
                    .addComponent(plainThemePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The header is fixed at 30 high, and the inner panel takes all remaining height.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(plainThemePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // The themed wrapper fills this panel in both directions.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }


    /**
     * Dispatches on source identity. An event from any other source is ignored.
     */
    public void actionPerformed(final ActionEvent evt){
            if(evt.getSource()==fieldValue) fieldValueActionPerformed(evt);
            else if(evt.getSource()==okButton) okButtonActionPerformed(evt);
            else if(evt.getSource()==cancelButton) cancelButtonActionPerformed(evt);
    }
    /**
     * Clears the cancelled flag before hiding the window, so a caller that resumes when the window
     * hides reads the right state. setParentUI must have been called first.
     */
    private void okButtonActionPerformed(ActionEvent evt) {
        cancelled=false;
        parentUI.setVisible(false);
    }
    /**
     * Marks the input as cancelled and hides the window; the field text is left as it is.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {
        cancelled=true;
        parentUI.setVisible(false);
    }
    private void fieldValueActionPerformed(ActionEvent evt) {
        okButtonActionPerformed(evt);
    }
    /**
     * The int reading is widened to double and then boxed to match the Double type argument;
     * typing 42 gives 42.0.
     */
    public Double inputAfterSubmit() {
        return  (double)fieldValue.getIntValue();
    }
    /**
     * Starts as true, so closing the window any other way than OK counts as a cancel.
     */
    private boolean cancelled = true;
    private Window parentUI;
    @Override
    public boolean cancelAction() {
        return cancelled;
    }
    
    /**
     * Does nothing: the cancelled flag and the field text carry over if the same instance is shown
     * again.
     */
    @Override
    public void resetPanel() {
    }
    
    @Override
    public void initResources(Double initModel) {
        // Double.toString always writes a decimal part, so 5 arrives as the text 5.0. A null model
        // throws NullPointerException.
        fieldValue.setText(initModel.toString());
    }

    @Override
    public void setParentUI(final Window parent) {
        parentUI=parent;
    }

    @Override
    public Fadable formPanel() {
        return this;
    }

    @Override
    public void setQuestion(String question) {
        // The HTML wrapper lets the label wrap long questions onto more lines; characters such as
        // < or & in the question are read as markup.
        questionLabel.setText("<html>"+question+"</html>");
    }

    public void setInitial( String code ){
        // Puts the raw string in the field with no conversion.
        fieldValue.setText(code);
    }

}
