/*
 * Shows a themed form that asks for an uppercase text and a decimal number together, and returns
 * both as one NumberAndText. The hosting dialog gives the form its window through setParentUI,
 * sets the wording with setHeading and setQuestion, and may seed both fields with setInitial. OK
 * or Cancel records the choice and hides the window. The caller then checks cancelAction before
 * taking inputAfterSubmit. The cancelled flag starts true and only OK clears it, so a window
 * closed any other way counts as cancelled.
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
 * Because the panel is its own ActionListener, one handler receives both button presses and
 * dispatches them by source.
 */
public class SimpleUppercaseTextAndNumberInputField extends RoundedGreyPanel implements DataCapturingComponent<NumberAndText>, ActionListener {


    /** Creates new form SimpleUppercaseTextAndNumberInputField */
    public SimpleUppercaseTextAndNumberInputField() {
        initComponents();
    }

    @Override
    public void refreshView() {
        // Focus goes to the text field, the first input, so typing starts there when the form is
        // shown. The two calls cover the case where the window is not yet focused as well as the
        // case where it is.
        textInputField.requestFocus();
        textInputField.requestFocusInWindow();
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     * 
     * Initial state of the gui variables such as default values is specified here.
     */
    private void initComponents() {
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        textQuestionLabel = new JLabel();
        headingLabel = new JLabel();
        jToolBar1 = new JToolBar();
        okButton = new FadeButton();
        cancelButton = new FadeButton();
        textInputField = new UpperCaseFadeTextField();
        numberField = new FadeDecimalTextField();
        numberQuestionLabel = new JLabel();

        setThemeKey("FFFFFF");
        // The empty 4-pixel border insets all content from the rounded outer panel.
        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));

        textQuestionLabel.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        // Both question labels start with placeholder wording until setQuestion replaces it.
        textQuestionLabel.setText("Please Provide Input...");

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
        // OK reports to this panel's actionPerformed, which clears the cancelled flag and hides
        // the window.
        okButton.addActionListener(this);
        jToolBar1.add(okButton);

        cancelButton.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        cancelButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel32.png"))); // NOI18N
        cancelButton.setText("Cancel");
        // Making Cancel unfocusable keeps Tab traversal between the two fields and OK; Cancel is
        // reached only by mouse.
        cancelButton.setFocusable(false);
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(this);
        jToolBar1.add(cancelButton);

        textInputField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        numberField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        numberQuestionLabel.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        numberQuestionLabel.setText("Please Provide Input...");

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        // Horizontally, the heading, both questions, the text field and the toolbar stretch across
        // one shared column. The number field is held at 186 pixels, with an elastic gap to its
        // right, so it stays short and left-aligned however wide the panel grows.
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(headingLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(textQuestionLabel, GroupLayout.DEFAULT_SIZE, 314, Short.MAX_VALUE)
                    .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(textInputField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(numberQuestionLabel, GroupLayout.DEFAULT_SIZE, 314, Short.MAX_VALUE)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(numberField, GroupLayout.PREFERRED_SIZE, 186, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Vertically, the order is heading (fixed at 27 pixels), text question, text field, number
        // question, number field. An elastic gap of at least 78 comes next and takes any spare
        // height, keeping the toolbar pinned to the bottom.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addComponent(headingLabel, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(textQuestionLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(textInputField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(numberQuestionLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(numberField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 78, Short.MAX_VALUE)
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // The outer layout stretches the inner themed panel over the whole of this panel.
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
        // Buttons are matched by reference; any other event source falls through and does nothing.
        if (evt.getSource() == okButton) {
            okButtonActionPerformed(evt);
        } else if (evt.getSource() == cancelButton) {
            cancelButtonActionPerformed(evt);
        }
    }



    private void okButtonActionPerformed(ActionEvent evt) {
       // parentUI must already be set through setParentUI, since this handler and the Cancel
       // handler both hide it. Hiding keeps the form alive so its values can still be read.
       cancelled=false;
       parentUI.setVisible(false);
    }

    private void cancelButtonActionPerformed(ActionEvent evt) {
       cancelled=true;
       parentUI.setVisible(false);
    }
    @Override 
    public NumberAndText inputAfterSubmit() {
        // Both values are read at the moment of the call, whether or not the user cancelled. For
        // example, text "ABC" and a number field holding 12.5 give NumberAndText("ABC", 12.5).
        String text=textInputField.getText();
        Double num=numberField.getDoubleValue();
        return new NumberAndText(text,num);
    }
    // Variables declaration - do not modify
    private FadeButton cancelButton;
    private JLabel headingLabel;
    private JToolBar jToolBar1;
    private FadeDecimalTextField numberField;
    private JLabel numberQuestionLabel;
    private FadeButton okButton;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private UpperCaseFadeTextField textInputField;
    private JLabel textQuestionLabel;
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
    public void initResources(NumberAndText initModel) {
       
    }
    @Override
    public void setParentUI(Window d) {
        parentUI=d;
    }

    @Override
    public Fadable formPanel() {
       return this;
    }

    public void setQuestion(String textQuestion,String numberQuestion) {
        // Each question is wrapped in a padded HTML paragraph so long wording wraps inside its
        // label. The same HTML becomes the matching field's tooltip.
        textQuestionLabel.setText("<html><p style=\"padding:4px;\">"+textQuestion+"</p></html>");
        textInputField.setToolTipText(textQuestionLabel.getText());
        numberQuestionLabel.setText("<html><p style=\"padding:4px;\">"+numberQuestion+"</p></html>");
        numberField.setToolTipText(numberQuestionLabel.getText());
    }

    public void setHeading(String h) {
        headingLabel.setText(h);
    }

    public void setInitial(String code,Double val) {
        // This seeds both fields before display. The number passes through the number field's own
        // setDoubleValue.
        textInputField.setText(code);
        numberField.setDoubleValue(val);
    }
}
