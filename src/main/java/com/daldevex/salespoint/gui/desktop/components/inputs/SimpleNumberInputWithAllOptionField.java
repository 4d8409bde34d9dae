/*
 * Asks for an integer but also lets the user choose All Items, which answers with a preset value
 * in place of the typed one. Three buttons and the field's action event go through
 * actionPerformed. Each one sets allValue and the cancelled flag and then hides the window passed
 * to setParentUI. inputAfterSubmit then returns allValueInput when All Items was chosen, or else
 * the field's integer. setAllValueInput must be called before the form is shown for the All Items
 * answer to carry a value.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedGreyPanel;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

/**
 * Implements DataCapturingComponent<Integer> with no question interface; setQuestion is still
 * offered as a plain public method.
 */
public class SimpleNumberInputWithAllOptionField extends RoundedGreyPanel implements DataCapturingComponent<Integer>,ActionListener{
    
    private FadeButton allOkButton;
    private FadeButton      cancelButton;
    /**
     * The field cannot take focus, so it shows what initResources or setInitial put in and is not
     * edited from the keyboard.
     */
    private FadeIntTextField fieldValue;
    private FadeButton       okButton;
    private JLabel questionLabel;
    private JLabel questionLabel1;
    
    public SimpleNumberInputWithAllOptionField() {
        initComponents();
    }

   

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        questionLabel = new JLabel();
        cancelButton = new FadeButton();
        okButton = new FadeButton();
        fieldValue = new FadeIntTextField();
        allOkButton = new FadeButton();
        questionLabel1 = new JLabel();

        setIgnoreAutoComponentSettings(true);
        // The panel uses its shadow mode and has no nested themed panels, unlike the other number
        // prompts.
        setMode("shadow");

        questionLabel.setFont(UIFonts.get("SEGOE_UI_0_11")
        );
        questionLabel.setText("Please Provide The SMS Subject (10 Characters)");

        cancelButton.setText("Cancel");
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11")
        );
        cancelButton.addActionListener(this);

        // Specified Above Only takes the number shown in the field; All Items takes the preset
        // value.
        okButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png")));
        okButton.setText("Specified Above Only");
        okButton.setFont(UIFonts.get("SEGOE_UI_1_11")
        );
        okButton.addActionListener(this);

        fieldValue.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        fieldValue.setFocusable(false);
        fieldValue.setFont(UIFonts.get("TAHOMA_1_13")
        );
        fieldValue.addActionListener(this);

        allOkButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png")));
        allOkButton.setText("All Items");
        allOkButton.setFont(UIFonts.get("SEGOE_UI_1_11")
        );
        allOkButton.addActionListener(this);

        questionLabel1.setFont(UIFonts.get("SEGOE_UI_1_11")
        );
        questionLabel1.setText("Provide an Input");

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Cancel sits at the left and All Items at the right, pushed apart by a stretchable gap.
        // Above them, the field (275), the two labels (317) and okButton (197) keep fixed widths
        // in one column.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(20, 20, 20)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(allOkButton, GroupLayout.PREFERRED_SIZE, 139, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(fieldValue, GroupLayout.PREFERRED_SIZE, 275, GroupLayout.PREFERRED_SIZE)
                            .addComponent(questionLabel, GroupLayout.PREFERRED_SIZE, 317, GroupLayout.PREFERRED_SIZE)
                            .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 197, GroupLayout.PREFERRED_SIZE)
                            .addComponent(questionLabel1, GroupLayout.PREFERRED_SIZE, 317, GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 17, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // From top: header label, question, field and okButton at fixed heights. A gap of 31 or
        // more follows, then Cancel and All Items side by side on a shared baseline.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(questionLabel1, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(questionLabel, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(fieldValue, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 31, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .addComponent(allOkButton, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
    }



    @Override
    public void actionPerformed(final ActionEvent evt){
            // Chooses the handler by comparing the source by reference. Unknown sources are
            // ignored.
            if(evt.getSource()==cancelButton) cancelButtonActionPerformed(evt);
            else if(evt.getSource()==okButton) okButtonActionPerformed(evt);
            else if(evt.getSource()==fieldValue) fieldValueActionPerformed(evt);
            else if(evt.getSource()==allOkButton) allOkButtonActionPerformed(evt);
    }
    private void okButtonActionPerformed(ActionEvent evt) {
        // allValue is reset to FALSE so that an earlier All Items choice on the same instance does
        // not stick.
        allValue=Boolean.FALSE;
        cancelled=false;
        parentUI.setVisible(false);
    }
    /**
     * Only the cancelled flag changes; allValue keeps its last value, so callers should check
     * cancelAction before reading the result.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {
        cancelled=true;
        parentUI.setVisible(false);
    }
    private void fieldValueActionPerformed(ActionEvent evt) {
        okButtonActionPerformed(evt);
    }
    /**
     * The field is set to show the preset, then the flag is cleared and the window is hidden. With
     * allValueInput at 50, inputAfterSubmit returns 50, whatever the field showed before.
     */
    private void allOkButtonActionPerformed(ActionEvent evt) {
        allValue=Boolean.TRUE;
        fieldValue.setText(""+allValueInput);
        cancelled=false;
        parentUI.setVisible(false);
    }
    public Integer inputAfterSubmit() {
        // "All Items" chosen: answer with the preset all-value instead of the typed one
        if(allValue) return allValueInput;
        // When All Items was not chosen, the result is the field's integer reading, boxed to
        // Integer.
        return fieldValue.getIntValue();
    }
    /**
     * Starts as true, so a window closed without any button reads as cancelled.
     */
    private boolean cancelled = true;
    @Override
    public boolean cancelAction() {
        return cancelled;
    }
    
    @Override
    public void resetPanel() {
    }
    
    /**
     * True only after All Items. It is unboxed in inputAfterSubmit, so it must not be null.
     */
    private Boolean allValue=Boolean.FALSE;
    /**
     * The value returned for All Items; it stays null until setAllValueInput is called.
     */
    private Integer allValueInput;
    /**
     * @return the allValue
     */
    public Boolean getAllValue() {
        return allValue;
    }

    /**
     * @param allValue the allValue to set
     */
    private void setAllValue(Boolean allValue) {
        this.allValue = allValue;
    }

    /**
     * @return the allValueInput
     */
    public Integer getAllValueInput() {
        return allValueInput;
    }

    /**
     * @param allValueInput the allValueInput to set
     */
    public void setAllValueInput(Integer allValueInput) {
        // Call this before the form is shown, so that All Items has a value to return and to
        // display.
        this.allValueInput = allValueInput;
    }
    @Override
    public void initResources(Integer initModel) {
        // Integer.toString gives the plain digits, for example 12. A null model throws
        // NullPointerException.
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

    public void setQuestion(String question) {
        // Inserts the question into an html label so long text wraps; markup characters in it are
        // interpreted.
        questionLabel.setText("<html>"+question+"</html>");
    }

    public void setInitial( String code ){
        // Sets the field text directly. This is the only other way, besides initResources, to fill
        // the non-focusable field.
        fieldValue.setText(code);
    }
    /**
     * The window that every button handler hides; it must be set through setParentUI before any
     * button is used.
     */
    private Window parentUI;
}
