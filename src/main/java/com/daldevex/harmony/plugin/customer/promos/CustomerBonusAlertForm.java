/*
 * Shows a panel that reports a customer's accumulated bonus points and their worth, and captures a
 * credit amount and an expiry date for a bonus coupon. After construction, setCustomerObject fills
 * the labels, which otherwise read "---". It sums the customer's points and credit and compares
 * the points with a configured maximum. Below the maximum it disables the award controls;
 * otherwise it shows the gross profit for the bonus period. The panel is itself the ActionListener
 * for its components, and only the two toolbar buttons act, each setting the cancelled flag before
 * closing. inputAfterSubmit then packs the typed credit and the chosen date into an
 * AwardVariables.
 */
package com.daldevex.harmony.plugin.customer.promos;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.plugin.customer.ManageLoyaltySettingsAction;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.operations.customer.bonus.CustomerBonusOperations;
import com.daldevex.salespoint.operations.customer.bonus.SumPointsForCustomer;
import com.michaelbaranov.microba.calendar.DatePicker;

import ha.lang.L;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;

public class CustomerBonusAlertForm extends Theme_F9F9F9_HarmonyPanel implements ActionListener,
        DataCapturingComponent<ManageLoyaltySettingsAction.AwardVariables> {

    @Override
    public ManageLoyaltySettingsAction.AwardVariables inputAfterSubmit() {
        Long credit = this.creditValueField.getCashValue();
        Date expireDate = this.bonusDateField.getDate();
        ManageLoyaltySettingsAction.AwardVariables aw = new ManageLoyaltySettingsAction.AwardVariables(credit,
                expireDate, Boolean.TRUE, CustomerBonusAwardForm.BonusAwardType.COUPONS);
        return aw;
    }

    @Override
    public void resetPanel() {
    }

    @Override
    public void initResources(ManageLoyaltySettingsAction.AwardVariables initModel) {
    }

    /**
     * Builds and lays out all components; labels keep their "---" text until setCustomerObject
     * runs.
     */
    public CustomerBonusAlertForm() {
        initComponents();
    }

    public void setCustomerObject(Customer customer) {

        // The #1, #2 and #3 markers line up with the name, mobile phone and reference number in
        // the array, in that order.
        customerNameLabel.setText(L.say("#1 (Phone: #2, ID: #3)",
                new String[]{customer.getCustomerName(), customer.getMobilePhone(), customer.getReferenceNo()}));

        // Both operations return a Long.
        Long pointsDue = new SumPointsForCustomer(customer.getId()).operate();
        // Credit due is summed by a second, nested operation on the same customer id; its Long is
        // shown only in the worth label.
        Long creditDue = new SumPointsForCustomer.SumTotalCreditDueForCustomer(customer.getId()).operate();
        // Reads the maximum-points setting as an int, passing 0 as the fallback value. With a
        // maximum of 500, a total of 499 points disables the award and 500 enables it; with 0, any
        // non-negative total enables it.
        int customerBonusMax = HADataBinder.getInt("customer.reward.max.points", Integer.valueOf(0));

        // Check if customer is due or not a bonus award coupon
        if (pointsDue.intValue() < customerBonusMax) {
            // DISABLE DISCOUNT VALUE FIELD
            genBonusButton.setEnabled(false);
            // The credit field is made both non-editable and disabled, so it neither accepts
            // typing nor looks active while the award button is off.
            creditValueField.setEditable(false);
            creditValueField.setEnabled(false);
            // Replaces the "This Customer" text with a full sentence, because the following "is
            // due for a Discount Bonus" line would otherwise contradict it.
            customerInfoLabel1.setText(L.say("This Customer is not due for a bonus award coupon", new String[]{""}));

        } else {

            // Calculate the profit made on this customer during the bonus period
            CustomerBonusOperations.CalculateProfitOnCustomerDuringBonusPeriod calcProfit = new CustomerBonusOperations.CalculateProfitOnCustomerDuringBonusPeriod(
                    customer);
            // The gross profit is computed only on this branch, so for a customer below the
            // maximum the profit label keeps "---".
            Long profitVal = calcProfit.operate();
            // Formats the profit Long with the shared finance formatter before placing it in the
            // single #1 slot.
            grossProfitLabel.setText(L.say("#1", new String[]{CommonMathsUtil.formatToFinanceStandard(profitVal)}));
        }

        // The points and worth labels are set on both branches, so they show the totals even when
        // the award is disabled.
        bonusDetailsLabel.setText(L.say("Bnous Points: #1", new Object[]{pointsDue}));
        bonusWorthLabel.setText(L.say("Bonus Worth: #1",
                new String[]{CommonMathsUtil.formatToFinanceStandard(creditDue)}));

    }

    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The
     * content of this method is always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Creates every component before any property or layout code runs, because the later steps
        // reference them all by field.
        fadeDecimalTextField1 = new FadeDecimalTextField();
        jLabel11 = new JLabel();
        creditPercentField = new FadeDecimalTextField();
        jLabel13 = new JLabel();
        jSeparator1 = new JSeparator();
        jLabel1 = new JLabel();
        customerInfoLabel1 = new JLabel();
        bonusDetailsLabel = new JLabel();
        jLabel4 = new JLabel();
        customerNameLabel = new JLabel();
        jLabel6 = new JLabel();
        bonusWorthLabel = new JLabel();
        jLabel8 = new JLabel();
        creditValueField = new FadeDecimalTextField();
        jLabel9 = new JLabel();
        grossProfitLabel = new JLabel();
        jLabel12 = new JLabel();
        jToolBar1 = new JToolBar();
        genBonusButton = new JButton();
        jSeparator3 = new JToolBar.Separator();
        cancelButton = new JButton();
        jSeparator2 = new JSeparator();
        jLabel3 = new JLabel();
        bonusDateField = new DatePicker();

        // Fonts are looked up by key through UIFonts; labels use the 14 and 15 sizes, and the
        // input fields use Tahoma.
        jLabel11.setFont(UIFonts.get("SEGOE_UI_1_15"));
        jLabel11.setText("OR");

        creditPercentField.setFont(UIFonts.get("TAHOMA_1_17"));
        // The panel registers itself as listener here and on each of the other active components,
        // so every event arrives in the same actionPerformed.
        creditPercentField.addActionListener(this);

        jLabel13.setFont(UIFonts.get("SEGOE_UI_1_15"));
        jLabel13.setText("%(Percentage Discount on Next Purchase)");

        // Gives the panel a light grey single-line border before the inherited theme settings are
        // applied.
        setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        setIgnoreAutoComponentSettings(true);
        setMode("flat");

        jLabel1.setFont(UIFonts.get("SEGOE_UI_1_15"));
        jLabel1.setText("Customer Bonus Alert");

        customerInfoLabel1.setFont(UIFonts.get("SEGOE_UI_0_14"));
        customerInfoLabel1.setText("This Customer");

        bonusDetailsLabel.setFont(UIFonts.get("SEGOE_UI_1_15"));
        bonusDetailsLabel.setText("---");

        jLabel4.setFont(UIFonts.get("SEGOE_UI_0_14"));
        jLabel4.setText("is due for a Discount Bonus and has crossed the Maximum Bonus Level of");

        customerNameLabel.setFont(UIFonts.get("SEGOE_UI_1_15"));
        customerNameLabel.setText("---");

        jLabel6.setFont(UIFonts.get("SEGOE_UI_0_14"));
        jLabel6.setText("with a Bonus Accumulated Worth of");

        bonusWorthLabel.setFont(UIFonts.get("SEGOE_UI_1_15"));
        bonusWorthLabel.setText("---");

        jLabel8.setFont(UIFonts.get("SEGOE_UI_0_14"));
        jLabel8.setText("Please Enter The Credit Amount To Award From Above");

        creditValueField.setFont(UIFonts.get("TAHOMA_1_17"));
        creditValueField.addActionListener(this);

        jLabel9.setFont(UIFonts.get("SEGOE_UI_0_14"));
        jLabel9.setText("Total Gross Profit From the customer purchases during bonus period");

        grossProfitLabel.setFont(UIFonts.get("SEGOE_UI_1_15"));
        grossProfitLabel.setText("---");

        jLabel12.setFont(UIFonts.get("SEGOE_UI_1_15"));
        jLabel12.setText("Naira (Credit OFF Next Purchase)");

        // The toolbar has no border, cannot be dragged loose and is transparent, so it sits in the
        // panel as a plain button row.
        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        genBonusButton.setFont(UIFonts.get("SEGOE_UI_1_15"));
        // The icon is built from the URL that the classpath lookup returns, so the image must
        // exist at exactly this path for construction to succeed.
        genBonusButton.setIcon(new ImageIcon(getClass().getResource(
                "/com/daldevex/harmony/resources/images/files/ok32.png"))); // NOI18N
        genBonusButton.setText("Generate Bonus Coupon");
        // The toolbar buttons take no keyboard focus and are transparent, so the panel background
        // shows through them.
        genBonusButton.setFocusable(false);
        genBonusButton.setInheritsPopupMenu(true);
        genBonusButton.setOpaque(false);
        genBonusButton.addActionListener(this);
        jToolBar1.add(genBonusButton);
        jToolBar1.add(jSeparator3);

        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_15"));
        cancelButton.setIcon(new ImageIcon(getClass().getResource(
                "/com/daldevex/harmony/resources/images/files/cancel32.png"))); // NOI18N
        cancelButton.setText("Cancel");
        cancelButton.setFocusable(false);
        cancelButton.setInheritsPopupMenu(true);
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(this);
        jToolBar1.add(cancelButton);

        jLabel3.setFont(UIFonts.get("SEGOE_UI_0_14"));
        jLabel3.setText("Expire Bonus On");

        // The date picker gets a raised soft bevel border, and its events are also routed to this
        // panel.
        bonusDateField.setBorder(new SoftBevelBorder(BevelBorder.RAISED));
        bonusDateField.setFont(UIFonts.get("TAHOMA_0_14"));
        bonusDateField.addActionListener(this);

        // A GroupLayout on the panel itself; the horizontal group sets the widths and the vertical
        // group sets the top-to-bottom order.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // All rows share one leading column inside the container gaps. Most labels stretch to the
        // full width, and four of them ask for a preferred width of 488, which sets the form's
        // natural width. The credit field is fixed at 150 with its label filling the rest of the
        // row. The date picker is fixed at 225 and followed by a gap that absorbs the leftover
        // width.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(
                                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jSeparator2,
                                                GroupLayout.Alignment.TRAILING)
                                        .addComponent(jToolBar1,
                                                GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.DEFAULT_SIZE,
                                                Short.MAX_VALUE)
                                        .addComponent(jSeparator1)
                                        .addComponent(
                                                jLabel1,
                                                GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.DEFAULT_SIZE,
                                                Short.MAX_VALUE)
                                        .addComponent(
                                                bonusDetailsLabel,
                                                GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.DEFAULT_SIZE,
                                                Short.MAX_VALUE)
                                        .addComponent(
                                                customerInfoLabel1,
                                                GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.DEFAULT_SIZE,
                                                Short.MAX_VALUE)
                                        .addComponent(jLabel4,
                                                GroupLayout.DEFAULT_SIZE, 488, Short.MAX_VALUE)
                                        .addComponent(
                                                customerNameLabel,
                                                GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.DEFAULT_SIZE,
                                                Short.MAX_VALUE)
                                        .addComponent(
                                                jLabel6,
                                                GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.DEFAULT_SIZE,
                                                Short.MAX_VALUE)
                                        .addComponent(
                                                bonusWorthLabel,
                                                GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.DEFAULT_SIZE,
                                                Short.MAX_VALUE)
                                        .addComponent(
                                                jLabel8,
                                                GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.DEFAULT_SIZE,
                                                Short.MAX_VALUE)
                                        .addComponent(jLabel9,
                                                GroupLayout.DEFAULT_SIZE, 488, Short.MAX_VALUE)
                                        .addComponent(grossProfitLabel,
                                                GroupLayout.DEFAULT_SIZE, 488, Short.MAX_VALUE)
                                        .addGroup(
                                                layout.createSequentialGroup()
                                                        .addComponent(creditValueField,
                                                                GroupLayout.PREFERRED_SIZE, 150,
                                                                GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(
                                                                jLabel12,
                                                                GroupLayout.DEFAULT_SIZE,
                                                                GroupLayout.DEFAULT_SIZE,
                                                                Short.MAX_VALUE))
                                        .addComponent(jLabel3,
                                                GroupLayout.DEFAULT_SIZE, 488, Short.MAX_VALUE)
                                        .addGroup(
                                                layout.createSequentialGroup()
                                                        .addComponent(bonusDateField,
                                                                GroupLayout.PREFERRED_SIZE, 225,
                                                                GroupLayout.PREFERRED_SIZE)
                                                        .addGap(0, 0, Short.MAX_VALUE)))
                        .addContainerGap()));
        // Stacks the rows so that the labels read as one sentence: customer, name, due line,
        // points, worth line, worth, then profit. The title is fixed at 22 high, the separators at
        // 10 and the credit field at 32, and the credit field shares a baseline with its label.
        // The 82-pixel gap above the lower separator can grow without limit, so any extra height
        // pushes the toolbar to the bottom.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 22,
                                GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 10,
                                GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(customerInfoLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(customerNameLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel4)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(bonusDetailsLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel6)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(bonusWorthLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel9)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(grossProfitLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel8)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(
                                layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(creditValueField,
                                                GroupLayout.PREFERRED_SIZE, 32,
                                                GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel12))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jLabel3)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(bonusDateField,
                                GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 82, Short.MAX_VALUE)
                        .addComponent(jSeparator2,
                                GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jToolBar1,
                                GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                GroupLayout.PREFERRED_SIZE)
                        .addContainerGap()));
    }// </editor-fold>//GEN-END:initComponents

    @Override
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == creditValueField) {
            creditValueFieldActionPerformed(evt);
        } else if (evt.getSource() == genBonusButton) {
            genBonusButtonActionPerformed(evt);
        } else if (evt.getSource() == cancelButton) {
            cancelButtonActionPerformed(evt);
        } else if (evt.getSource() == bonusDateField) {
            bonusDateFieldActionPerformed(evt);
        } else if (evt.getSource() == creditPercentField) {
            creditPercentFieldActionPerformed(evt);
        }
    }// GEN-LAST:event_actionPerformed

    /**
     * The credit, percent and date handlers are empty, so pressing Enter in those fields or
     * picking a date has no effect.
     */
    private void creditValueFieldActionPerformed(ActionEvent evt) {
    }

    private void creditPercentFieldActionPerformed(ActionEvent evt) {
    }

    private void bonusDateFieldActionPerformed(ActionEvent evt) {
    }

    private void genBonusButtonActionPerformed(ActionEvent evt) {
        // Clears the cancelled flag before closing, so the flag already reads false once the panel
        // is closed.
        this.setCancelled(false);
        close();
    }

    private void cancelButtonActionPerformed(ActionEvent evt) {
        // Sets the cancelled flag before closing, so the flag already reads true once the panel is
        // closed.
        this.setCancelled(true);
        close();
    }

    /**
     * Component fields are assigned only in initComponents and are read afterwards by
     * setCustomerObject, inputAfterSubmit and actionPerformed.
     */
    private JLabel bonusDetailsLabel;
    private DatePicker bonusDateField;
    private JLabel bonusWorthLabel;
    private JButton cancelButton;
    private FadeDecimalTextField creditPercentField;
    /**
     * Holds the credit amount; its cash value becomes the credit in the AwardVariables result.
     */
    private FadeDecimalTextField creditValueField;
    private JLabel customerInfoLabel1;
    private JLabel customerNameLabel;
    private FadeDecimalTextField fadeDecimalTextField1;
    /**
     * Enabled by default, and disabled by setCustomerObject when the points are below the
     * configured maximum.
     */
    private JButton genBonusButton;
    private JLabel grossProfitLabel;
    private JLabel jLabel1;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel6;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JToolBar.Separator jSeparator3;
    private JToolBar jToolBar1;
}
