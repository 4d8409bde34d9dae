/*
 * Builds a Swing form that captures how a customer loyalty bonus is awarded. It has a rate typed
 * into a decimal field that starts at "100", an award type chosen from two checkboxes that a
 * ButtonGroup makes mutually exclusive, and a checkbox for skipping customers who still owe. Both
 * buttons go through actionPerformed, which sets the inherited cancelled flag and then closes the
 * form. A caller then reads inputAfterSubmit, which packs the three getters' values and the value
 * of CommonDateUtils.nextNYears(3) into an AwardVariables object. The codes option starts disabled
 * and the credits option starts selected, so an untouched form yields CREDITS.
 */
package com.daldevex.harmony.plugin.customer.promos;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.plugin.customer.ManageLoyaltySettingsAction;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

/**
 * The form is the listener for its own two buttons, registered with this in initComponents. It is
 * also the DataCapturingComponent whose typed result is an AwardVariables.
 */
public class CustomerBonusAwardForm extends PlainThemePanel implements ActionListener,
        DataCapturingComponent<ManageLoyaltySettingsAction.AwardVariables> {

    /**
     * Values returned by getBonusAwardType: COUPONS stands for the codes checkbox and CREDITS for
     * the purchase-credits checkbox.
     */
    public enum BonusAwardType {
        COUPONS,
        CREDITS
    }

    /**
     * Every widget is created and laid out here, so all getters can be used as soon as the
     * constructor returns.
     */
    public CustomerBonusAwardForm() {
        initComponents();
    }

    /**
     * Reads the rate field, which initComponents seeds with the text "100"; this is the first
     * value passed into AwardVariables.
     */
    public Double getBonusRateValue() {
        return bonusRateField.getDoubleValue();
    }

    /**
     * Checks the credits box first and the codes box second. It falls back to COUPONS when neither
     * is selected. Because credits starts selected and the codes box is disabled, a form left as
     * opened returns CREDITS.
     */
    public BonusAwardType getBonusAwardType() {

        if (creditsViaCreditsCheck.isSelected()) {
            return BonusAwardType.CREDITS;
        }
        if (creditViaCodesCheck.isSelected()) {
            return BonusAwardType.COUPONS;
        }

        // Reached only when neither checkbox is selected, for example after the ButtonGroup
        // selection has been cleared in code.
        return BonusAwardType.COUPONS;

    }

    /**
     * Reads the widget state when it is called, not when save was pressed. The second argument is
     * always CommonDateUtils.nextNYears(3), whatever the user entered.
     */
    @Override
    public ManageLoyaltySettingsAction.AwardVariables inputAfterSubmit() {
        ManageLoyaltySettingsAction.AwardVariables awardVariables = new ManageLoyaltySettingsAction.AwardVariables(
                getBonusRateValue(),
                CommonDateUtils.nextNYears(3),
                getIgnoreIfOwing(),
                getBonusAwardType()
        );
        return awardVariables;
    }

    /**
     * Nothing is cleared here, so a reused instance keeps its previous rate, award type and
     * ignore-owing choice.
     */
    @Override
    public void resetPanel() {
    }

    /**
     * The passed model is ignored, so the form always opens with the defaults set in
     * initComponents.
     */
    @Override
    public void initResources(ManageLoyaltySettingsAction.AwardVariables initModel) {

    }

    /**
     * True when the ignore-owing checkbox is ticked; it starts unticked.
     */
    public Boolean getIgnoreIfOwing() {
        return ignoreOwingCheck.isSelected();
    }

    /**
     * Creates every widget, styles it through UIFonts and wires both buttons to this listener. It
     * then builds one GroupLayout for the bordered inner panel and a second one that stretches
     * that panel over the whole form.
     */
    private void initComponents() {

        buttonGroup1 = new ButtonGroup();
        bonusRateField = new FadeDecimalTextField();
        jLabel4 = new JLabel();
        jLabel3 = new JLabel();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        jLabel1 = new JLabel();
        saveBonusButton = new JButton();
        cancelBonusButton = new JButton();
        creditViaCodesCheck = new JCheckBox();
        jLabel7 = new JLabel();
        creditsViaCreditsCheck = new JCheckBox();
        ignoreOwingCheck = new JCheckBox();

        bonusRateField.setText("100");
        bonusRateField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        jLabel4.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel4.setText("in Percentages (%)");

        jLabel3.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel3.setText("Percentage of Current Loyalty Balance To Convert");

        tGrayThemeSimplePanel1.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));

        jLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel1.setText("Convert Loyalty Score To Purchase Credits");

        saveBonusButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        saveBonusButton.setText("Award Bonus To Customers");
        saveBonusButton.addActionListener(this);

        cancelBonusButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelBonusButton.setText("Cancel Bonus Award");
        cancelBonusButton.addActionListener(this);

        // Adding both award-type boxes to buttonGroup1 makes them act like radio buttons, so at
        // most one is selected and getBonusAwardType sees a single choice.
        buttonGroup1.add(creditViaCodesCheck);
        creditViaCodesCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        creditViaCodesCheck.setText("Award Bonus By Generating Equivalent Coupon Codes");
        // Disabled, so the user cannot choose COUPONS from the UI; COUPONS can still come back
        // through the fallback in getBonusAwardType.
        creditViaCodesCheck.setEnabled(false);

        jLabel7.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel7.setText("Bonus Award Type");

        buttonGroup1.add(creditsViaCreditsCheck);
        creditsViaCreditsCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // Preselected, so a fresh form reports CREDITS from getBonusAwardType.
        creditsViaCreditsCheck.setSelected(true);
        creditsViaCreditsCheck.setText("Award Bonus By Giving Purchase Credits To Customer Account");

        ignoreOwingCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        ignoreOwingCheck.setText("Ignore The Customers Still Owing You From This Award");

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        // Horizontally the title label stretches across the full width. The other rows stay
        // left-aligned at their preferred width, and the trailing gap(0, 0, MAX) takes up any
        // extra space.
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(ignoreOwingCheck)
                                                        .addComponent(creditsViaCreditsCheck)
                                                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                                                .addComponent(saveBonusButton)
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(cancelBonusButton))
                                                        .addComponent(creditViaCodesCheck)
                                                        .addComponent(jLabel7)
                                                        .addComponent(jLabel3)
                                                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                                                .addComponent(bonusRateField)
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(jLabel4)))
                                                .addGap(0, 0, Short.MAX_VALUE)))
                                .addContainerGap())
        );
        // Vertically the rows stack in this order: the title fixed at 22 pixels, the rate prompt,
        // the rate field and its unit label on a shared baseline, the type heading, the two type
        // boxes and the ignore-owing box. Next comes a gap that prefers 120 pixels and can grow
        // without limit, which keeps the save and cancel buttons at the bottom as the form grows.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel3)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(bonusRateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel4))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jLabel7)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(creditViaCodesCheck)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(creditsViaCreditsCheck)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(ignoreOwingCheck)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 120, Short.MAX_VALUE)
                                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(saveBonusButton)
                                        .addComponent(cancelBonusButton))
                                .addContainerGap())
        );

        // The outer layout makes the bordered inner panel fill this form in both directions.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    /**
     * Dispatches by comparing the event source with each button by identity; events from any other
     * source are ignored.
     */
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == saveBonusButton) {
            saveBonusButtonActionPerformed(evt);
        } else if (evt.getSource() == cancelBonusButton) {
            cancelBonusButtonActionPerformed(evt);
        }
    }

    /**
     * Sets the cancelled flag to false before calling close(), so the outcome reads as a submit.
     */
    private void saveBonusButtonActionPerformed(ActionEvent evt) {
        setCancelled(false);
        close();
    }

    /**
     * Sets the cancelled flag to true before calling close(), so the caller can tell a cancel
     * apart from a save.
     */
    private void cancelBonusButtonActionPerformed(ActionEvent evt) {
        setCancelled(true);
        close();
    }

    private FadeDecimalTextField bonusRateField;
    /**
     * Holds the two award-type checkboxes so that only one can be selected.
     */
    private ButtonGroup buttonGroup1;
    private JButton cancelBonusButton;
    /**
     * The coupon-codes option, disabled in initComponents.
     */
    private JCheckBox creditViaCodesCheck;
    private JCheckBox creditsViaCreditsCheck;
    private JCheckBox ignoreOwingCheck;
    private JLabel jLabel1;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel7;
    private JButton saveBonusButton;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
}
