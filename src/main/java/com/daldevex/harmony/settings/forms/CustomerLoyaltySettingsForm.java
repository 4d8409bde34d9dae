/*
 * Builds a Swing settings panel for a customer loyalty scheme. It has a master check box, a tab of
 * scoring inputs and a tab holding the SMS template sent with a loyalty award. Each input gets a
 * dotted component name. Once the components exist, the constructor hands this panel and both tab
 * panels to HADataBinder, and okButtonActionPerformed later hands the same three panels, in the
 * same order, to the save call. The panel listens to its own buttons, check boxes and one field,
 * and it routes each event by comparing the event source with the field it came from. Both buttons
 * end by setting the cancelled flag and closing, so a caller can tell OK from Cancel.
 */
package com.daldevex.harmony.settings.forms;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * One instance acts as the item, action and focus listener for its own components, so each
 * callback must check the event source before it does anything.
 */
public class CustomerLoyaltySettingsForm extends PlainThemePanel implements ItemListener,
        ActionListener, FocusListener {

    /**
     * Creates new form CustomerLoyaltySettingsForm
     */
    public CustomerLoyaltySettingsForm() {
        // initComponents must run first, because the binding calls below need every named
        // component already built and placed inside its tab panel.
        initComponents();
        // Covers the components added straight to this panel, such as customerRewardCheck, which
        // sits outside the tabs.
        HADataBinder.bindToComponentNames(this);
        // The binder reads direct children only; the scheme's fields sit on the two tabs.
        HADataBinder.bindToComponentNames(plainThemePanel1);
        HADataBinder.bindToComponentNames(plainThemePanel2);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every component is created before any property or layout is set, because the layout code
        // further down refers to all of them.
        customerRewardCheck = new JCheckBox();
        jLabel1 = new JLabel();
        jSeparator1 = new JSeparator();
        jToolBar1 = new JToolBar();
        okButton = new JButton();
        jSeparator2 = new JToolBar.Separator();
        jButton2 = new JButton();
        jTabbedPane1 = new JTabbedPane();
        plainThemePanel1 = new PlainThemePanel();
        scorePointAlgoCombo = new JComboBox<>();
        jLabel23 = new JLabel();
        jLabel24 = new JLabel();
        minPriceField = new FadeDecimalTextField();
        jLabel21 = new JLabel();
        maximumPointsField = new FadeIntTextField();
        percentageOfSalesField = new FadeDecimalTextField();
        jLabel18 = new JLabel();
        jLabel19 = new JLabel();
        minimumSumForPointField = new FadeDecimalTextField();
        jLabel20 = new JLabel();
        instantValueCheck = new JCheckBox();
        plainThemePanel2 = new PlainThemePanel();
        customerFollowUpScroll1 = new JScrollPane();
        loyaltyAlertSMSArea = new JTextArea();
        jLabel22 = new JLabel();

        setIgnoreAutoComponentSettings(true);
        setOpaque(true);

        // Like the other inputs, this box gets a dotted component name, which is what the ByNames
        // binder calls work from. The item listener added here drives the enable toggle on three
        // scoring fields.
        customerRewardCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        customerRewardCheck.setText("Activate Customer Reward Program");
        customerRewardCheck.setToolTipText("Allows you reward your customers each time they buy items above a particular price and award them points");
        customerRewardCheck.setName("admin.policy.permit.reward"); // NOI18N
        customerRewardCheck.setOpaque(false);
        customerRewardCheck.addItemListener(this);

        jLabel1.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        jLabel1.setText("Setup Automated Loyalty Scheme");

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);

        okButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        // getResource resolves against the classpath. If the image is absent it returns null and
        // the ImageIcon constructor throws, so the form would fail to build.
        okButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok24.png"))); // NOI18N
        okButton.setText("Enable Loyalty System");
        okButton.setFocusable(false);
        okButton.setHorizontalAlignment(SwingConstants.TRAILING);
        okButton.addActionListener(this);
        jToolBar1.add(okButton);
        jToolBar1.add(jSeparator2);

        jButton2.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        jButton2.setText("Cancel");
        jButton2.setFocusable(false);
        jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton2.addActionListener(this);
        jToolBar1.add(jButton2);

        scorePointAlgoCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        // The combo holds exactly two String choices, so the selected item can be cast straight to
        // String in okButtonActionPerformed.
        scorePointAlgoCombo.setModel(new DefaultComboBoxModel<>(new String[]{"Visits", "Purchase Multiples"}));
        scorePointAlgoCombo.setName("admin.policy.reward.algorithm"); // NOI18N

        jLabel23.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel23.setText("Points Score Algorithm");

        jLabel24.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel24.setText("Minimum Purchase Cummulative To be eligible for Loyalty");

        minPriceField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        minPriceField.setName("admin.policy.reward.min.purchase.cummulative"); // NOI18N
        // Only this field registers the panel as a focus listener, so focusGained and focusLost
        // have nothing to forward for any other field.
        minPriceField.addFocusListener(this);

        jLabel21.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel21.setText("Minimum Points to Score before being eligible");

        maximumPointsField.setToolTipText("Stop Awarding Bonus When Customer Accumlates to This Level");
        maximumPointsField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        maximumPointsField.setName("customer.reward.max.points"); // NOI18N

        percentageOfSalesField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        percentageOfSalesField.setName("admin.policy.reward.point.percent"); // NOI18N

        jLabel18.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel18.setText("% of Purchase Sum to award to customer point");

        jLabel19.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel19.setText("Minimum Purchase Sum To Score A Point");

        minimumSumForPointField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        minimumSumForPointField.setName("admin.policy.reward.min.purchase"); // NOI18N

        jLabel20.setText("%");

        instantValueCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        instantValueCheck.setText("Instantly give purchase credit when eligible");
        instantValueCheck.setToolTipText("Customer has value immediately after a purchase");
        instantValueCheck.setName("admin.policy.reward.value.instant"); // NOI18N
        instantValueCheck.setOpaque(false);
        // Selection changes here reach itemStateChanged, which forwards them to
        // instantValueCheckItemStateChanged.
        instantValueCheck.addItemListener(this);

        GroupLayout plainThemePanel1Layout = new GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        // Horizontally, jLabel21, jLabel24, jLabel19 and jLabel23 stretch with the tab. jLabel18
        // and every input keep fixed widths between 55 and 289 pixels, and a trailing gap of 0 to
        // Short.MAX_VALUE absorbs the rest of the width.
        plainThemePanel1Layout.setHorizontalGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel21, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel24, GroupLayout.DEFAULT_SIZE, 491, Short.MAX_VALUE)
                    .addComponent(jLabel19, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel23, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                .addComponent(percentageOfSalesField, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel20))
                            .addComponent(jLabel18, GroupLayout.PREFERRED_SIZE, 289, GroupLayout.PREFERRED_SIZE)
                            .addComponent(instantValueCheck, GroupLayout.PREFERRED_SIZE, 271, GroupLayout.PREFERRED_SIZE)
                            .addComponent(maximumPointsField, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
                            .addComponent(minPriceField, GroupLayout.PREFERRED_SIZE, 159, GroupLayout.PREFERRED_SIZE)
                            .addComponent(minimumSumForPointField, GroupLayout.PREFERRED_SIZE, 169, GroupLayout.PREFERRED_SIZE)
                            .addComponent(scorePointAlgoCombo, GroupLayout.PREFERRED_SIZE, 186, GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Vertically, each label sits above its input in the order algorithm, minimum sum,
        // percentage, points, cumulative minimum. The flexible gap of 163 up to Short.MAX_VALUE
        // pins instantValueCheck to the bottom of the tab as the tab grows.
        plainThemePanel1Layout.setVerticalGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel23)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scorePointAlgoCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel19)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(minimumSumForPointField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(9, 9, 9)
                .addComponent(jLabel18)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(percentageOfSalesField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel20))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel21)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(maximumPointsField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel24)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(minPriceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 163, Short.MAX_VALUE)
                .addComponent(instantValueCheck)
                .addContainerGap())
        );

        // The scoring inputs go in first, so they form the tab shown when the form opens.
        jTabbedPane1.addTab("tab1", plainThemePanel1);

        // Twenty columns and five rows set the area's preferred size, and line wrap at word
        // boundaries keeps a long template inside the visible width.
        loyaltyAlertSMSArea.setColumns(20);
        loyaltyAlertSMSArea.setLineWrap(true);
        loyaltyAlertSMSArea.setRows(5);
        // This default is set before the constructor binds, so it is what shows when binding
        // leaves the area untouched. #1 and #2 are the placeholders that jLabel22 explains.
        loyaltyAlertSMSArea.setText("Greetings #1, you have been awarded #2 worth of credits for your next purchase. Visit us soon to claim your reward. Thank you for your loyalty");
        loyaltyAlertSMSArea.setWrapStyleWord(true);
        loyaltyAlertSMSArea.setName("notification.loyalty.message"); // NOI18N
        customerFollowUpScroll1.setViewportView(loyaltyAlertSMSArea);

        jLabel22.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel22.setText("<html>Loyalty Alert SMS Template. #1 means Customer Name, #2 Amount (Auto Computed)</html>");

        GroupLayout plainThemePanel2Layout = new GroupLayout(plainThemePanel2);
        plainThemePanel2.setLayout(plainThemePanel2Layout);
        plainThemePanel2Layout.setHorizontalGroup(plainThemePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(plainThemePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(customerFollowUpScroll1)
                    .addComponent(jLabel22, GroupLayout.DEFAULT_SIZE, 491, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The SMS area prefers 404 pixels of height and takes up any extra, with a fixed 15-pixel
        // gap below it.
        plainThemePanel2Layout.setVerticalGroup(plainThemePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel22, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(customerFollowUpScroll1, GroupLayout.DEFAULT_SIZE, 404, Short.MAX_VALUE)
                .addGap(15, 15, 15))
        );

        jTabbedPane1.addTab("tab2", plainThemePanel2);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Horizontally, the tabs, heading, separator, toolbar and master check box share one
        // column between container gaps and span the panel's width.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jTabbedPane1)
                    .addComponent(jLabel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jSeparator1, GroupLayout.Alignment.LEADING)
                    .addComponent(jToolBar1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(customerRewardCheck, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Top to bottom: heading, a 10-pixel separator, the tabs, the master check box, then the
        // toolbar at a fixed height of 25 pixels.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTabbedPane1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(customerRewardCheck)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    @Override
    public void actionPerformed(ActionEvent evt) {
        // Sources are compared by reference. An event from any other component falls through both
        // branches and is ignored.
        if (evt.getSource() == okButton) {
            okButtonActionPerformed(evt);
        } else if (evt.getSource() == jButton2) {
            jButton2ActionPerformed(evt);
        }
    }

    @Override
    public void focusGained(FocusEvent evt) {
        if (evt.getSource() == minPriceField) {
            minPriceFieldFocusGained(evt);
        }
    }

    @Override
    public void focusLost(FocusEvent evt) {
        if (evt.getSource() == minPriceField) {
            minPriceFieldFocusLost(evt);
        }
    }

    @Override
    public void itemStateChanged(ItemEvent evt) {
        // Both check boxes share this one listener, so the branch on the source decides which
        // handler runs.
        if (evt.getSource() == customerRewardCheck) {
            customerRewardCheckItemStateChanged(evt);
        } else if (evt.getSource() == instantValueCheck) {
            instantValueCheckItemStateChanged(evt);
        }
    }

    /**
     * Enables the three scoring fields exactly when the master box is checked, and leaves
     * scorePointAlgoCombo, minPriceField and instantValueCheck as they are. ItemEvents fire only
     * on a selection change, so the fields keep their initial enabled state until the box actually
     * changes.
     */
    private void customerRewardCheckItemStateChanged(ItemEvent evt) {
        if (!customerRewardCheck.isSelected()) {
            minimumSumForPointField.setEnabled(false);
            percentageOfSalesField.setEnabled(false);
            maximumPointsField.setEnabled(false);
        } else {
            minimumSumForPointField.setEnabled(true);
            percentageOfSalesField.setEnabled(true);
            maximumPointsField.setEnabled(true);
        }
    }

    private void okButtonActionPerformed(ActionEvent evt) {
        // Nothing is asked unless the program is switched on.
        if (customerRewardCheck.isSelected()) {
            // The prompt concatenates the raw double, so a percentage of 2.5 reads "2.5%" and 5
            // reads "5.0%". The minimum sum goes through Long.valueOf and CommonMathsUtil
            // formatting before it is shown.
            Boolean sure = NiceDialogInteractionManager.askQuestion("Are you sure you want customers to earn " + percentageOfSalesField.getDoubleValue() + "% of purchases if they have purchase higher than " + CommonMathsUtil.formatToOrdinaryViewable(Long.valueOf(minimumSumForPointField.getCashValue())) + "?");
            // Only a confirmed prompt saves. Declining leaves the stored settings as they were.
            if (sure) {
                String algo = (String) scorePointAlgoCombo.getSelectedItem();
                // Saves in the same order the constructor bound: this panel first, then each tab
                // panel in turn.
                HADataBinder.saveComponentsValuesByNames(this);
                HADataBinder.saveComponentsValuesByNames(plainThemePanel1);
                HADataBinder.saveComponentsValuesByNames(plainThemePanel2);
            }
        } else {
            // With the program switched off, values are saved without a prompt, so the unchecked
            // master box is stored together with the current scheme fields.
            HADataBinder.saveComponentsValuesByNames(this);
            HADataBinder.saveComponentsValuesByNames(plainThemePanel1);
            HADataBinder.saveComponentsValuesByNames(plainThemePanel2);
        }
        // This is reached whether or not anything was saved. A declined prompt still closes the
        // form as not cancelled.
        setCancelled(false);
        close();
    }

    private void jButton2ActionPerformed(ActionEvent evt) {
        // Marks the form cancelled and closes without saving, so the stored settings stay as
        // loaded.
        setCancelled(true);
        close();
    }

    /**
     * Reached from itemStateChanged for instantValueCheck. Its selection changes no other
     * component on the form.
     */
    private void instantValueCheckItemStateChanged(ItemEvent evt) {
    }

    /**
     * The two focus handlers below are reached only for minPriceField, through focusGained and
     * focusLost.
     */
    private void minPriceFieldFocusGained(FocusEvent evt) {
    }

    private void minPriceFieldFocusLost(FocusEvent evt) {
    }
// Variables declaration - do not modify//GEN-BEGIN:variables
    private JScrollPane customerFollowUpScroll1;
    /**
     * Master switch: its selection decides which scoring fields are enabled and whether OK asks
     * for confirmation before saving.
     */
    private JCheckBox customerRewardCheck;
    private JCheckBox instantValueCheck;
    private JButton jButton2;
    private JLabel jLabel1;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel24;
    private JSeparator jSeparator1;
    private JToolBar.Separator jSeparator2;
    private JTabbedPane jTabbedPane1;
    private JToolBar jToolBar1;
    private JTextArea loyaltyAlertSMSArea;
    private FadeIntTextField maximumPointsField;
    /**
     * The only field wired to this panel's focus listener.
     */
    private FadeDecimalTextField minPriceField;
    /**
     * Its cash value is formatted into the confirmation prompt as the minimum purchase.
     */
    private FadeDecimalTextField minimumSumForPointField;
    private JButton okButton;
    /**
     * Its double value appears unformatted in the confirmation prompt as the percentage.
     */
    private FadeDecimalTextField percentageOfSalesField;
    /**
     * Holds the scoring inputs and is passed to the binder on its own, both when binding and when
     * saving.
     */
    private PlainThemePanel plainThemePanel1;
    private PlainThemePanel plainThemePanel2;
    /**
     * Holds the points algorithm choice, saved by its component name like the other inputs.
     */
    private JComboBox scorePointAlgoCombo;
    // End of variables declaration//GEN-END:variables
}
