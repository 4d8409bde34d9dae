/*
 * Collects one buyers club rule in a Swing panel and turns it into a CustomerClub. initComponents
 * builds the widgets with their ranges and defaults and wires Save and Cancel to the two handlers.
 * Each handler records the outcome in the cancelled flag and hides the window given to
 * setParentUI. The caller then checks cancelAction and, on a submit, reads inputAfterSubmit, which
 * builds a fresh club from the current widget values on each call. setParentUI has to be called
 * before either button can be pressed, since both handlers hide that window.
 */
package com.daldevex.harmony.plugin.customer.promos;

import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.CustomerClub;

import java.awt.Window;

/**
 * Form for a new buyers club rule: the club's name and level, the spending and visits over a
 * period that qualify a customer, and the members' discount. The caller saves the club returned by
 * inputAfterSubmit.
 */
public class BuyersClubConfigForm extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<CustomerClub> {

    /**
     * Starts true, so a window closed without either button counts as cancelled; only a save that
     * passes the name check sets it to false.
     */
    private boolean cancelled = true;
    /**
     * The window that Save and Cancel hide. It stays null until setParentUI runs, so that call
     * must come before the user can press either button.
     */
    private Window parentUI;

    /**
     * Creates new form BuyersClubConfigForm
     */
    public BuyersClubConfigForm() {
        // Every widget field is null until initComponents runs, so no other method of the form may
        // touch them before this call.
        initComponents();
    }

    /**
     * A new, activated club from the fields. The discount is by percent when one is given.
     */
    @Override
    public CustomerClub inputAfterSubmit() {
        // Each call returns a new club built from whatever the widgets hold at that moment, and
        // the form keeps no reference to it. A name typed as "  Gold  " is stored as "Gold",
        // because it is trimmed the same way the save check trims it.
        CustomerClub club = new CustomerClub();
        club.setClubName(clubNameField.getText().trim());
        club.setAboutClub(aboutClubField.getText().trim());
        // The level, visits and duration spinners use models built from int arguments, so getValue
        // returns an Integer and these casts hold.
        club.setClubClass((Integer) clubClassSpinner.getValue());
        club.setSpendingThreshold(spendingField.getCashValue());
        club.setVisitThreshold((Integer) visitsSpinner.getValue());
        club.setDurationValue((Integer) durationValueSpinner.getValue());
        // The combo box is raw but holds only the four unit strings set in initComponents, so the
        // cast to String holds. With the defaults, the period is 3 and the unit is Months.
        club.setDurationMetric((String) durationMetricCombo.getSelectedItem());
        // The discount model is built from doubles, so its value is a Double. Reading it through
        // Number keeps the cast valid whatever numeric type the model holds, and floatValue
        // narrows it for the club.
        float discount = ((Number) discountSpinner.getValue()).floatValue();
        // Zero means no discount. A value of 0.0 gives byPercent false with percent 0, while 12.5
        // gives byPercent true with percent 12.5.
        club.setDiscountByPercent(discount > 0);
        club.setDiscountPercent(discount);
        // Cash and purchase-rate discounts are always switched off, because this form offers only
        // a percentage.
        club.setDiscountByCash(false);
        club.setDiscountByPurchaseRate(false);
        club.setAutoJoinClub(autoJoinCheck.isSelected());
        club.setAutoApplyAtSales(autoApplyCheck.isSelected());
        // Every club built here is activated, since the form has no field for creating an inactive
        // one.
        club.setActivated(true);
        return club;
    }

    /**
     * True until a save passes the name check. A later Cancel sets it back to true, so the last
     * button pressed decides the outcome.
     */
    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    /**
     * Does nothing, so the widgets keep their values and a reused instance shows the previous
     * entries.
     */
    @Override
    public void resetPanel() {
    }

    /**
     * The club passed in is not loaded into the widgets, so the form always starts from the
     * defaults set in initComponents.
     */
    @Override
    public void initResources(CustomerClub oldData) {
    }

    @Override
    public void setParentUI(Window window) {
        parentUI = window;
    }

    /**
     * Returns the panel itself, which is a Fadable through its themed superclass.
     */
    @Override
    public Fadable formPanel() {
        return this;
    }

    /**
     * The name is the only field checked, because every other widget always holds a value from its
     * model or check box. A blank or space-only name shows an alert and returns, leaving the
     * window open and cancelled unchanged.
     */
    private void saveButtonActionPerformed(java.awt.event.ActionEvent evt) {
        if (clubNameField.getText().trim().isEmpty()) {
            NiceDialogInteractionManager.alertInfo("Please provide the name of the club");
            return;
        }
        // Set before the window is hidden, so cancelAction already reports a submit by the time
        // the window goes away.
        cancelled = false;
        parentUI.setVisible(false);
    }

    /**
     * Resets the flag even after an earlier successful save, so a club built by inputAfterSubmit
     * after this press is not treated as submitted.
     */
    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        cancelled = true;
        parentUI.setVisible(false);
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        titleLabel = new javax.swing.JLabel();
        clubNameLabel = new javax.swing.JLabel();
        clubNameField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        aboutClubLabel = new javax.swing.JLabel();
        aboutClubField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        clubClassLabel = new javax.swing.JLabel();
        clubClassSpinner = new javax.swing.JSpinner();
        spendingLabel = new javax.swing.JLabel();
        spendingField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        visitsLabel = new javax.swing.JLabel();
        visitsSpinner = new javax.swing.JSpinner();
        durationLabel = new javax.swing.JLabel();
        durationValueSpinner = new javax.swing.JSpinner();
        durationMetricCombo = new javax.swing.JComboBox();
        discountLabel = new javax.swing.JLabel();
        discountSpinner = new javax.swing.JSpinner();
        autoJoinCheck = new javax.swing.JCheckBox();
        autoApplyCheck = new javax.swing.JCheckBox();
        saveButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        jToolBar1 = new javax.swing.JToolBar();

        setApplyTranspenrencyPanel(false);
        setThemeKey("F9F9F9");

        titleLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_14"));
        titleLabel.setText("Buyers Club Rule");

        clubNameLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        clubNameLabel.setText("Club Name");

        clubNameField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_13"));

        aboutClubLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        aboutClubLabel.setText("About The Club");

        aboutClubField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_13"));

        clubClassLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        clubClassLabel.setText("Club Level (1 is the lowest)");

        // The level starts at 1 and ranges from 1 to 100 in steps of 1, matching the label that
        // calls 1 the lowest.
        clubClassSpinner.setModel(new javax.swing.SpinnerNumberModel(1, 1, 100, 1));

        spendingLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        spendingLabel.setText("Minimum Spending To Join");

        spendingField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));

        visitsLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        visitsLabel.setText("Minimum Visits To Join");

        // Visits start at 0 and can go up to 100000 in steps of 1.
        visitsSpinner.setModel(new javax.swing.SpinnerNumberModel(0, 0, 100000, 1));

        durationLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        durationLabel.setText("Over The Last");

        // The duration defaults to 3 and ranges from 1 to 1000. Together with the Months default,
        // a new rule covers the last 3 months.
        durationValueSpinner.setModel(new javax.swing.SpinnerNumberModel(3, 1, 1000, 1));

        durationMetricCombo.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        // These strings are exactly what setDurationMetric receives, so renaming an entry changes
        // the unit text stored on the club.
        durationMetricCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Days", "Weeks", "Months", "Years" }));
        durationMetricCombo.setSelectedItem("Months");

        discountLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        discountLabel.setText("Discount For Members (%)");

        // Built from double arguments, so the values are Doubles from 0 to 100 in half-percent
        // steps; inputAfterSubmit relies on this value being a Number.
        discountSpinner.setModel(new javax.swing.SpinnerNumberModel(0.0, 0.0, 100.0, 0.5));

        autoJoinCheck.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        autoJoinCheck.setText("Customers Join Automatically When They Qualify");
        autoJoinCheck.setOpaque(false);
        // Automatic joining starts ticked, while automatic discount at sales starts unticked.
        autoJoinCheck.setSelected(true);

        autoApplyCheck.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        autoApplyCheck.setText("Apply The Discount At Sales Automatically");
        autoApplyCheck.setOpaque(false);

        saveButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        saveButton.setText("Save Club");
        // Save can take keyboard focus but Cancel cannot, so tabbing through the form reaches only
        // Save.
        saveButton.setFocusable(true);
        // The listener only forwards to saveButtonActionPerformed, which holds the check and the
        // outcome.
        saveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });

        cancelButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        cancelButton.setText("Cancel");
        cancelButton.setFocusable(false);
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        // A fixed, transparent toolbar keeps both buttons inside the form and lets the panel's
        // background show through.
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);
        jToolBar1.add(saveButton);
        jToolBar1.add(cancelButton);

        // Lays the form out as a single column in which every component shares the same horizontal
        // span. Each starts at 420 pixels wide and stretches with the panel.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(titleLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(clubNameLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(clubNameField, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(aboutClubLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(aboutClubField, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(clubClassLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(clubClassSpinner, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(spendingLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(spendingField, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(visitsLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(visitsSpinner, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(durationLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(durationValueSpinner, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(durationMetricCombo, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(discountLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(discountSpinner, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(autoJoinCheck, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(autoApplyCheck, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Components stack from top to bottom at their preferred heights, separated by related
        // gaps. The final gap can grow to Short.MAX_VALUE, so any extra height goes below the
        // buttons instead of into the fields.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(titleLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(clubNameLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(clubNameField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(aboutClubLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(aboutClubField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(clubClassLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(clubClassSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(spendingLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(spendingField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(visitsLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(visitsSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(durationLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(durationValueSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(durationMetricCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(discountLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(discountSpinner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(autoJoinCheck, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(autoApplyCheck, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>

    // Variables declaration - do not modify
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField aboutClubField;
    private javax.swing.JLabel aboutClubLabel;
    private javax.swing.JCheckBox autoApplyCheck;
    private javax.swing.JCheckBox autoJoinCheck;
    private javax.swing.JButton cancelButton;
    private javax.swing.JLabel clubClassLabel;
    private javax.swing.JSpinner clubClassSpinner;
    /**
     * Its trimmed text is checked for blankness on save and becomes the club name.
     */
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField clubNameField;
    private javax.swing.JLabel clubNameLabel;
    private javax.swing.JLabel discountLabel;
    /**
     * Holds Double values, which is why inputAfterSubmit reads it through Number.
     */
    private javax.swing.JSpinner discountSpinner;
    private javax.swing.JLabel durationLabel;
    /**
     * Raw type; its only items are the four unit strings.
     */
    private javax.swing.JComboBox durationMetricCombo;
    private javax.swing.JSpinner durationValueSpinner;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JButton saveButton;
    /**
     * getCashValue on this field gives the spending threshold.
     */
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField spendingField;
    private javax.swing.JLabel spendingLabel;
    private javax.swing.JLabel titleLabel;
    private javax.swing.JLabel visitsLabel;
    private javax.swing.JSpinner visitsSpinner;
    // End of variables declaration
}
