/*
 * Shows a rounded panel that asks for a width and a height in pixels and returns them as a
 * Dimension after its host window is hidden. The fields start at 400 and 200 until initResources
 * copies in a given Dimension. The OK button, the Cancel button and Enter in the width field all
 * pass through the one shared actionPerformed. OK and Enter clear the cancelled flag, Cancel sets
 * it, and each of them hides the Window passed to setParentUI, so that call has to come before any
 * press. The caller then checks cancelAction and, when it is false, reads the result from
 * inputAfterSubmit.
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
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle.ComponentPlacement;

/**
 * Acts as its own ActionListener, so every registered component reports to the one
 * actionPerformed, which tells them apart by event source.
 */
public class SimpleDimensionNumberInputField extends RoundedGreyPanel implements DataCaptureComponentWithQuestion<Dimension>, ActionListener {

    private FadeButton cancelButton;
    private Box.Filler filler1;
    private FadeIntTextField heightField;
    private JLabel jLabel1;
    private JToolBar jToolBar1;
    private FadeButton okButton;
    private PlainThemePanel plainThemePanel1;
    private JLabel questionLabel;
    private JLabel questionLabel1;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private FadeIntTextField widthField;

    public SimpleDimensionNumberInputField() {
        initComponents();
    }

    private void initComponents() {

        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        plainThemePanel1 = new PlainThemePanel();
        widthField = new FadeIntTextField();
        questionLabel = new JLabel();
        jToolBar1 = new JToolBar();
        okButton = new FadeButton();
        // Fixed 10-pixel horizontal gap between OK and Cancel in the toolbar; the 32767 maximum
        // height only lets it stretch vertically with the toolbar.
        filler1 = new javax.swing.Box.Filler(new Dimension(10, 0), new Dimension(10, 0), new Dimension(10, 32767));
        cancelButton = new FadeButton();
        heightField = new FadeIntTextField();
        questionLabel1 = new JLabel();
        jLabel1 = new JLabel();

        setIgnoreAutoComponentSettings(true);
        setThemeKey("FFFFFF");

        plainThemePanel1.setIgnoreAutoComponentSettings(true);

        // A 2-pixel black line border; the height field is given the same one so the two inputs
        // match.
        widthField.setBorder(javax.swing.BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        // Default shown when initResources is never called; it is replaced by the width of the
        // Dimension passed there.
        widthField.setText("400");
        widthField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        // Registering here makes Enter in the width field submit, through
        // widthFieldActionPerformed.
        widthField.addActionListener(this);

        questionLabel.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        questionLabel.setText("Width  (in pixels)");

        jToolBar1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Not floatable, so the user cannot drag OK and Cancel out of the panel.
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        okButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/tick24.png"))); // NOI18N
        okButton.setText("OK");
        okButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        okButton.setOpaque(false);
        okButton.addActionListener(this);
        jToolBar1.add(okButton);
        jToolBar1.add(filler1);

        cancelButton.setText("Cancel");
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(this);
        jToolBar1.add(cancelButton);

        heightField.setBorder(javax.swing.BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        heightField.setText("200");
        heightField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        heightField.addActionListener(this);

        questionLabel1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        questionLabel1.setText("Height (in pixels)");

        // Labels and toolbar stretch to the full width, while both number fields are pinned at 248
        // pixels and the trailing 0-to-max gap takes up any extra width.
        GroupLayout plainThemePanel1Layout = new GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        plainThemePanel1Layout.setHorizontalGroup(
            plainThemePanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(plainThemePanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(questionLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(questionLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addGroup(plainThemePanel1Layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(widthField, GroupLayout.PREFERRED_SIZE, 248, GroupLayout.PREFERRED_SIZE)
                            .addComponent(heightField, GroupLayout.PREFERRED_SIZE, 248, GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Top to bottom: a 13-pixel gap, then each 19-pixel label above its field; a gap of at
        // least 14 pixels grows as needed to push the toolbar to the bottom edge.
        plainThemePanel1Layout.setVerticalGroup(
            plainThemePanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addGap(13, 13, 13)
                .addComponent(questionLabel, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(widthField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(questionLabel1, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(heightField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED, 14, Short.MAX_VALUE)
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        jLabel1.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/info_alert32.png"))); // NOI18N
        jLabel1.setText("Provide Dimensions...");

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(plainThemePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The 30-pixel header label sits on top, and the inner panel takes all the remaining
        // height.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(plainThemePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // The gray panel fills this component in both directions, so the size of the host window
        // drives the whole layout.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }


    @Override
    public void actionPerformed(ActionEvent evt) {
        // Compared by identity against the four components registered in initComponents; an event
        // from any other source does nothing.
        if (evt.getSource() == widthField) {
            widthFieldActionPerformed(evt);
        } else if (evt.getSource() == okButton) {
            okButtonActionPerformed(evt);
        } else if (evt.getSource() == cancelButton) {
            cancelButtonActionPerformed(evt);
        } else if (evt.getSource() == heightField) {
            heightFieldActionPerformed(evt);
        }
    }                                    

    /**
     * The flag is written before the window is hidden, so it is already set when hiding returns
     * control. If setParentUI was never called, parentUI is null and this throws a
     * NullPointerException.
     */
    private void okButtonActionPerformed(ActionEvent evt) {                                         
        cancelled = false;
        parentUI.setVisible(false);
    }                                        

    private void cancelButtonActionPerformed(ActionEvent evt) {                                             
        cancelled = true;
        parentUI.setVisible(false);
    }                                            

    /**
     * Enter in the width field submits at once, with whatever the height field holds at that
     * moment.
     */
    private void widthFieldActionPerformed(ActionEvent evt) {                                           
        okButtonActionPerformed(evt);
    }                                          

    private void heightFieldActionPerformed(ActionEvent evt) {                                            
    }                                           

    @Override
    public Dimension inputAfterSubmit() {
        // Both fields are read when this is called rather than on OK, so edits made after
        // submitting would show up in the result.
        return new Dimension(widthField.getIntValue(), heightField.getIntValue());
    }

    /**
     * Starts true, so a window closed by any route other than OK or Enter reports cancelled.
     */
    private boolean cancelled = true;

    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    /**
     * Leaves the field values and the cancelled flag exactly as they are.
     */
    @Override
    public void resetPanel() {
        //do nothing
    }

    @Override
    public void initResources(Dimension initModel) {
        // Dimension's getWidth and getHeight return doubles built from its int fields, so the cast
        // gives back the exact values; for example, new Dimension(640, 480) fills the fields with
        // 640 and 480. A null initModel throws a NullPointerException.
        widthField.setIntValue((int) initModel.getWidth());
        heightField.setIntValue((int) initModel.getHeight());
    }

    /**
     * The window that OK and Cancel hide; it stays null until setParentUI is called.
     */
    private Window parentUI;
    @Override
    public void setParentUI(Window parent) {
        parentUI = parent;
    }

    @Override
    public Fadable formPanel() {
        return this;
    }

    @Override
    public void setQuestion(String question) {
        // The text goes into the header label, not the "Width" or "Height" labels. The html
        // wrapper makes JLabel render it as HTML, so a long question wraps and any markup in it is
        // interpreted.
        jLabel1.setText("<html>" + question + "</html>");
    }

    public void setInitial(String code) {
        widthField.setText(code);
    }
    
    
}
