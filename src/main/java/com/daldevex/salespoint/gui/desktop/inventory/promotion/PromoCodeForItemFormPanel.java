/*
 * Builds a form for a promo code on items: a title, activation and expiration dates, a fixed
 * credit value and a percentage rate with a checkbox choosing between them, and a code that can be
 * typed or filled by CommonRandomNoUtils.generateKey(6). The getters read the widgets' current
 * values on each call, so nothing is captured or checked when Save is pressed. All three buttons
 * report to the single actionPerformed, which dispatches by event source. Cancel and Save both
 * call close(), and Cancel also sets actionCancelled. A caller should therefore check
 * isActionCancelled or the inherited cancelled state after the form closes, and only then read the
 * getters.
 */
package com.daldevex.salespoint.gui.desktop.inventory.promotion;

import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.michaelbaranov.microba.calendar.DatePicker;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle;
import javax.swing.border.BevelBorder;

/**
 * A simple form for capturing the details of a promo code for items
 *
 */
public class PromoCodeForItemFormPanel extends Theme_282828_HarmonyPanel implements ActionListener {

    /**
     * Starts false and only the Cancel handler sets it. Nothing in this class sets it back to
     * false, so a Save on the same instance after a Cancel leaves it true, while the inherited
     * flag is reset by setCancelled(false).
     */
    private boolean actionCancelled;
    private JButton cancelButton;
    private FadeTextField codePrefixField;
    private JLabel currencyLabel;
    private DatePicker endDateField;
    /**
     * The "Generate Code" button. Its clicks reach jButton1ActionPerformed through
     * actionPerformed.
     */
    private JButton jButton1;
    private JLabel jLabel1;
    private JLabel jLabel11;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel6;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JSeparator jSeparator3;
    private PlainThemePanel plainThemePanel1;
    /**
     * Holds the fixed credit amount, read through getCashValue. It sits beside currencyLabel,
     * whose text is fixed in initComponents.
     */
    private FadeDecimalTextField promoCreditField;
    /**
     * Holds the percentage rate, read as a Float. It is always editable, whatever state
     * usePercentCheck is in.
     */
    private FadeDecimalTextField promoCreditPercentField;
    private FadeTextField promotionTitleField;
    private JButton saveButton;
    private DatePicker startDateField;
    /**
     * Records only the user's choice between rate and value. Neither credit field is enabled or
     * disabled when it changes.
     */
    private JCheckBox usePercentCheck;

    /**
     * Creates new form PromoCodeForItemFormPanel
     */
    public PromoCodeForItemFormPanel() {
        // Every getter and handler uses fields that are first assigned in initComponents, so the
        // constructor must run it before the panel is shown or queried.
        initComponents();
    }

    /**
     * Returns the field's raw text. The field starts with the text "e.g. Wedding Card", so an
     * untouched form returns exactly that string as the name.
     */
    public String getCardPromoName() {
        return promotionTitleField.getText();
    }

    /**
     * Returns whatever the picker holds. No check is made here or on Save that the end date falls
     * on or after the start date.
     */
    public Date getStartDate() {
        return startDateField.getDate();
    }

    public Date getEndDate() {
        return endDateField.getDate();
    }

    /**
     * Autoboxed from the checkbox state, so it is true or false, never null. Callers use it to
     * choose between getCodeCreditValue and getPromoPercentRate, since both fields are always
     * readable.
     */
    public Boolean getPromoInPercent() {
        return usePercentCheck.isSelected();
    }

    /**
     * Delegates to the decimal field's getCashValue, unchanged. The result does not depend on
     * usePercentCheck, so it is returned even when percentage mode is selected.
     */
    public Long getCodeCreditValue() {
        return promoCreditField.getCashValue();
    }

    /**
     * Delegates to the decimal field's getFloatValue, unchanged. Like the credit value, it is
     * returned whatever state the checkbox is in.
     */
    public Float getPromoPercentRate() {
        return promoCreditPercentField.getFloatValue();
    }

    /**
     * Returns the code field's text as it stands, whether typed by the user or written by the
     * Generate Code button. A second generate replaces the earlier value.
     */
    public String getCodePrefix() {
        return codePrefixField.getText();
    }

    /**
     * Reflects only the local flag set by Cancel. It is meaningful once close() has run from one
     * of the two buttons.
     */
    public boolean isActionCancelled() {
        return actionCancelled;
    }

    /**
     * Creates every component before any of them is configured or laid out. The GroupLayout groups
     * below refer to all of these fields, and the three addActionListener(this) calls are what
     * connect the buttons to actionPerformed.
     */
    private void initComponents() {

        jLabel8 = new JLabel();
        jSeparator2 = new JSeparator();
        plainThemePanel1 = new PlainThemePanel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        startDateField = new DatePicker();
        jLabel4 = new JLabel();
        endDateField = new DatePicker();
        jLabel6 = new JLabel();
        promotionTitleField = new FadeTextField();
        cancelButton = new JButton();
        saveButton = new JButton();
        promoCreditField = new FadeDecimalTextField();
        jSeparator1 = new JSeparator();
        jSeparator3 = new JSeparator();
        codePrefixField = new FadeTextField();
        currencyLabel = new JLabel();
        jLabel9 = new JLabel();
        usePercentCheck = new JCheckBox();
        promoCreditPercentField = new FadeDecimalTextField();
        jLabel11 = new JLabel();
        jLabel1 = new JLabel();
        jButton1 = new JButton();

        // These four calls configure this panel itself through setters inherited from its theme
        // superclass, before any child component is styled.
        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        setMode("flat");
        setThemeKey("FFFFFF");

        jLabel8.setFont(UIFonts.get("SEGOE_UI_1_15")); // NOI18N
        // The icon is loaded from the classpath. If the image is missing, getResource returns null
        // and the ImageIcon constructor fails, which aborts construction of the whole panel.
        jLabel8.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/promotion32.png"))); // NOI18N
        jLabel8.setText("Create Promo Code For Items");

        plainThemePanel1.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        plainThemePanel1.setIgnoreAutoComponentSettings(true);

        jLabel2.setText("Card Group Name (or Season Name)");

        jLabel3.setText("Card Code Activation Date");

        startDateField.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        startDateField.setName("startDateField"); // NOI18N

        jLabel4.setText("Card Code Expiration Date");

        endDateField.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        endDateField.setName("endDateField"); // NOI18N

        jLabel6.setFont(UIFonts.get("TAHOMA_1_13")); // NOI18N
        jLabel6.setText("Code Credit Value");

        promotionTitleField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        // This is real text content, not a hint, so it stays in the field until the user replaces
        // it and getCardPromoName returns it.
        promotionTitleField.setText("e.g. Wedding Card");
        promotionTitleField.setFont(UIFonts.get("TAHOMA_1_12")); // NOI18N
        promotionTitleField.setName("promotionName"); // NOI18N

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(this);

        saveButton.setText("Create Sales Promo Code");
        saveButton.addActionListener(this);

        promoCreditField.setFont(UIFonts.get("SEGOE_UI_1_17")); // NOI18N

        codePrefixField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        codePrefixField.setFont(UIFonts.get("TAHOMA_1_12")); // NOI18N
        codePrefixField.setName("promotionName"); // NOI18N

        // The currency caption is a fixed string and is not derived from the value the field
        // returns.
        currencyLabel.setText("Naira");

        jLabel9.setText("Code Number");

        usePercentCheck.setText("Use Percentage");
        usePercentCheck.setOpaque(false);

        promoCreditPercentField.setFont(UIFonts.get("SEGOE_UI_1_17")); // NOI18N

        jLabel11.setFont(UIFonts.get("TAHOMA_1_13")); // NOI18N
        jLabel11.setText("Code Sales Discount %");

        jLabel1.setText("%");

        // The generated code goes into codePrefixField and overwrites anything the user typed
        // there.
        jButton1.setText("Generate Code");
        jButton1.addActionListener(this);

        // Horizontally, the date and credit labels are right-aligned in one column, with their
        // inputs in a left-aligned column beside them. The title row lets its field stretch to
        // Short.MAX_VALUE. The percent row and code row sit in a separate parallel group with
        // their own fixed widths, so they do not line up with the date column.
        GroupLayout plainThemePanel1Layout = new GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        plainThemePanel1Layout.setHorizontalGroup(
            plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                .addGap(12, 12, 12)
                                .addComponent(jSeparator1)
                                .addGap(4, 4, 4))
                            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                        .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                            .addComponent(jLabel4)
                                            .addComponent(jLabel3)
                                            .addComponent(jLabel6))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                            .addComponent(startDateField, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(endDateField, GroupLayout.PREFERRED_SIZE, 161, GroupLayout.PREFERRED_SIZE)
                                            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                                .addComponent(promoCreditField, GroupLayout.PREFERRED_SIZE, 173, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(currencyLabel, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)))
                                        .addGap(26, 26, 26))
                                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                        .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 223, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(promotionTitleField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))))
                        .addGap(4, 4, 4))
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addGap(12, 12, 12)
                        .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                .addComponent(saveButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(cancelButton)
                                .addGap(0, 0, Short.MAX_VALUE))
                            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                .addComponent(jSeparator3)
                                .addGap(8, 8, 8)))))
                .addGap(8, 8, 8))
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jLabel11)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(promoCreditPercentField, GroupLayout.PREFERRED_SIZE, 173, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(usePercentCheck))
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addGap(50, 50, 50)
                        .addComponent(jLabel9, GroupLayout.PREFERRED_SIZE, 109, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(codePrefixField, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButton1)))
                .addContainerGap(12, Short.MAX_VALUE))
        );
        // Vertically, the rows stack as title, separator, start date, end date, credit value,
        // percent and code. The gap before the last separator has a minimum of 40 and a maximum of
        // Short.MAX_VALUE, so any extra height the dialog gets opens up above the Save and Cancel
        // buttons rather than between the input rows.
        plainThemePanel1Layout.setVerticalGroup(
            plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addGap(3, 3, 3)
                        .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                    .addComponent(promotionTitleField, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                    .addComponent(startDateField, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                .addGap(7, 7, 7)
                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                    .addComponent(endDateField, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addComponent(promoCreditField, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                    .addComponent(currencyLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel11, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addComponent(promoCreditPercentField, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1)
                    .addComponent(usePercentCheck))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(codePrefixField, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel9, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButton1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 40, Short.MAX_VALUE)
                .addComponent(jSeparator3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(saveButton, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // The outer layout stacks the header label, a separator and the bordered inner panel. Only
        // the inner panel grows vertically, taking all space left after the 27-pixel header and
        // 10-pixel separator.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jSeparator2)
                    .addComponent(plainThemePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addComponent(jLabel8, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(plainThemePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

    }// </editor-fold>//GEN-END:initComponents

    /**
     * Compares the event source by reference with each button field. Any other source, or a button
     * not listed, is ignored silently.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == cancelButton) {
            cancelButtonActionPerformed(evt);
        } else if (evt.getSource() == saveButton) {
            saveButtonActionPerformed(evt);
        } else if (evt.getSource() == jButton1) {
            jButton1ActionPerformed(evt);
        }
    }//GEN-LAST:event_actionPerformed

    /**
     * Sets both the inherited cancelled state and the local flag before close(), so either value
     * is already in place when the code that waits on the form resumes.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        setCancelled(true);
        actionCancelled = true;
        close();
    }//GEN-LAST:event_cancelButtonActionPerformed

    /**
     * Clears only the inherited cancelled state and closes. Field contents are not validated here,
     * so empty or placeholder values reach the caller through the getters as they are.
     */
    private void saveButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_saveButtonActionPerformed
       setCancelled(false);
       close();
    }//GEN-LAST:event_saveButtonActionPerformed

    /**
     * The generated key replaces the code field's whole text. Each click produces a new key, with
     * nothing kept from the previous one.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        String code = CommonRandomNoUtils.generateKey(6);
        codePrefixField.setText(code);
    }//GEN-LAST:event_jButton1ActionPerformed

}
