/*
 * A Swing form for the VAT settings of a batch of shop items. It holds a taxable switch, sales and
 * cost VAT rates, an included-or-excluded mode and an apply-to-all-inventory option, plus a live
 * preview that runs a test sales amount and a test cost amount through those rates. Both
 * constructors build the widgets, load the rates and the taxable default from HADataBinder, and
 * register the panel for realtime input on the test amount and sales rate fields. Each edit or
 * toggle gathers all four preview inputs into computeTaxValues, which rewrites the three read-only
 * result fields and three summary labels. OK and Cancel record the outcome with setCancelled, then
 * hide the parent UI.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * As a DataCapturingComponent its result is the Boolean from inputAfterSubmit. As an
 * InputFeedbackListener it receives onInputProvided callbacks from each Fade field that was given
 * this panel through monitorRealtimeInput.
 */
public class GroupModifyItemVATPropertiesFormPanel extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<Boolean>, InputFeedbackListener {

    /**
     * Public change flags for callers to inspect after the dialog closes. taxableChanged is set
     * from a PropertyChangeListener, so any bound property change on the taxable box raises it,
     * not only a change of its selection. Nothing in this class clears a flag once it is set.
     */
    public boolean arrivalDateChanged, expireDateChanged, vatInfoChanged, taxableChanged, costVatChanged, priceVatChanged,
            neverExpireChange, dontSellIfExpiredChange, alertVolumeChanged, comesInCartonChanged,
            sellsInCartonChanged, qtyPerCartonChanged;
    private JLabel actualPriceLabel;
    /**
     * Ticking this box asks for confirmation first, and a refusal unticks it again (see
     * applyToAllCheckActionPerformed).
     */
    private JCheckBox applyToAllCheck;
    private ButtonGroup barcodeTypeGroup;
    /**
     * Holds vatIncludedCheck and vatExcludedCheck, which makes the two check boxes mutually
     * exclusive like radio buttons. A false getVatIncluded therefore means excluded mode whenever
     * one of them is selected.
     */
    private ButtonGroup buttonGroup1;
    private JButton cancelButton;
    /**
     * Cost-side VAT rate, handed back as raw text by getCostVATRate and fed to computeTaxValues as
     * costvatrate. The taxable toggle never changes it. It is not registered with
     * monitorRealtimeInput, so typing here does not by itself refresh the preview; the next
     * monitored edit or box toggle picks up the new value.
     */
    private FadeDecimalTextField costPriceVATRateField;
    private JCheckBox itemTaxableCheck;
    private JLabel jLabel3;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private javax.swing.JToolBar.Separator jSeparator4;
    private JToolBar jToolBar1;
    /**
     * Read-only preview output. In included mode it shows the amount minus the computed VAT; in
     * excluded mode it shows the typed amount unchanged.
     */
    private FadeTextField netPriceWithoutVatField;
    private FadeTextField netVatAmountField;
    private JButton okButton;
    private PlainThemePanel plainThemePanel3;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    /**
     * Sales VAT rate in percent. Its text is what getVATRate returns. Edits here recompute the
     * preview through onInputProvided. While the taxable box is cleared it is disabled and holds
     * 0.0.
     */
    private FadeDecimalTextField taxRateField;
    /**
     * Test sales amount used only for the preview; it is read with getCashValue and never handed
     * to callers. Edits here recompute the preview.
     */
    private FadeDecimalTextField testAmountField;
    /**
     * Test cost amount for the preview's VAT Payable figure. It is not monitored, so changes take
     * effect only on the next recompute.
     */
    private FadeDecimalTextField testCostAmountField;
    /**
     * Read-only preview output: the typed amount in included mode, or amount plus VAT in excluded
     * mode.
     */
    private FadeTextField totalPriceField;
    private JCheckBox vatExcludedCheck;
    private JCheckBox vatIncludedCheck;
    private JLabel vatPayableLabel;
    private JLabel vatPriceLabel;
    private JLabel vatRateLabel;
    private JLabel vatRateLabel1;
    private JLabel vatRateLabel2;
    private JLabel vatRateLabel3;
    private JLabel vatRateLabel4;
    private JLabel vatRateLabel5;
    private JLabel vatRateLabel6;

    /**
     * initComponents must run first because every widget field is null until it does. After that
     * the configured values overwrite the placeholder rates set inside initComponents. Last, only
     * the test amount and sales rate fields are hooked to onInputProvided, so the cost fields
     * refresh nothing on their own.
     */
    public GroupModifyItemVATPropertiesFormPanel(ShopItemView iview) {

        initComponents();

        // The sales rate is read with a fallback of "7.5". The cost rate is given that sales rate
        // as its own fallback, so a single sales setting drives both fields when no cost setting
        // exists.
        String vatAmount = HADataBinder.get("accounting.sales.vat.percent", "7.5");
        String costvatAmount = HADataBinder.get("accounting.costprice.vat.percent", vatAmount);
        Boolean defTaxable = HADataBinder.getBool("accounting.sales.taxable", Boolean.TRUE);

        // initComponents has already selected the box before attaching its listeners. This call
        // therefore fires itemTaxableCheckItemStateChanged only when the configured default is
        // false, which disables the mode boxes and rate field. The setText on the next lines still
        // writes the configured rates afterwards.
        itemTaxableCheck.setSelected(defTaxable);
        costPriceVATRateField.setText("" + costvatAmount);
        taxRateField.setText("" + vatAmount);

        // Registers this panel as the callback target, so later keystrokes in these two fields
        // reach onInputProvided with the field as provider.
        testAmountField.monitorRealtimeInput(this);
        taxRateField.monitorRealtimeInput(this);

    }

    /**
     * Performs the same setup as the other constructor, step for step, for callers that have no
     * item view to pass.
     */
    public GroupModifyItemVATPropertiesFormPanel() {

        initComponents();

        String vatAmount = HADataBinder.get("accounting.sales.vat.percent", "7.5");
        String costvatAmount = HADataBinder.get("accounting.costprice.vat.percent", vatAmount);
        Boolean defTaxable = HADataBinder.getBool("accounting.sales.taxable", Boolean.TRUE);

        itemTaxableCheck.setSelected(defTaxable);
        costPriceVATRateField.setText("" + costvatAmount);
        taxRateField.setText("" + vatAmount);

        testAmountField.monitorRealtimeInput(this);
        taxRateField.monitorRealtimeInput(this);

    }

    /**
     * Entry point for realtime edits. It recomputes the preview only when the provider is the
     * sales rate field or the test amount field; any other provider is ignored. Both branches read
     * all four inputs again instead of using qty, so the current state of every field goes into
     * the calculation.
     */
    @Override
    public void onInputProvided(JComponent provider, Object holdingobject, Object qty) {
        System.out.println("Qty: " + qty);
        // A null or empty value (for example a field just cleared with backspace) stops here,
        // which leaves the previous preview on screen instead of computing with nothing.
        if (qty == null) {
            return;
        }

        if (qty.toString().isEmpty()) {
            return;
        }

        // The provider is compared by reference against the two registered fields. A field that is
        // later registered without a matching branch here will call in and change nothing.
        if (provider == taxRateField) {

            Double taxrate = this.taxRateField.getDoubleValue();

            Long testAmount = this.testAmountField.getCashValue();

            // cost price vat
            Double taxcostrate = this.costPriceVATRateField.getDoubleValue();

            Long testCostAmount = this.testCostAmountField.getCashValue();

            computeTaxValues(testAmount, taxrate, testCostAmount, taxcostrate);

        }

        if (provider == testAmountField) {

            Double taxrate = this.taxRateField.getDoubleValue();

            Long testAmount = this.testAmountField.getCashValue();

            // cost price vat
            Double taxcostrate = this.costPriceVATRateField.getDoubleValue();

            Long testCostAmount = this.testCostAmountField.getCashValue();

            computeTaxValues(testAmount, taxrate, testCostAmount, taxcostrate);

        }

    }

    /**
     * Fills the three result fields and three labels from one sales amount and one cost amount.
     * The mode box picks how the sales VAT is derived; the taxable box picks whether the labels
     * show real VAT or zeros. Each value is turned into a BigDecimal through string concatenation,
     * so a null argument becomes the text "null" and the BigDecimal constructor throws
     * NumberFormatException. Callers must pass non-null values.
     */
    private void computeTaxValues(Long amount, Double vatrate, Long costamount, Double costvatrate) {

        // Included mode treats the typed amount as already containing VAT, so the VAT is carved
        // out of it rather than added on top.
        if (this.vatIncludedCheck.isSelected()) {
            // VAT Included: the amount already contains the VAT
            BigDecimal vatAmount = CommonMathsUtil.calculateIncludedPercent(new BigDecimal("" + amount), new BigDecimal("" + vatrate));

            // longValue drops any fractional part of the BigDecimal result (69.8 becomes 69).
            // Every later figure in this branch works from that truncated VAT, so the displayed
            // parts always sum exactly to the amount.
            netVatAmountField.setText(CommonMathsUtil.formatToOrdinaryViewable(vatAmount.longValue()));

            // Example: an amount of 1000 whose included VAT comes back as 70 shows 70 here, 930
            // without VAT and 1000 with VAT.
            Long netValueWithoutVat = amount.longValue() - vatAmount.longValue();
            netPriceWithoutVatField.setText(CommonMathsUtil.formatToOrdinaryViewable(netValueWithoutVat));
            totalPriceField.setText(CommonMathsUtil.formatToOrdinaryViewable(amount));

            // Only the labels depend on the taxable box; the three result fields above are filled
            // either way. When not taxable the rate field normally holds 0.0, so those fields show
            // no VAT as well.
            if (this.itemTaxableCheck.isSelected()) {
                // VAT included in the cost amount
                BigDecimal vatCostAmount = CommonMathsUtil.calculateIncludedPercent(new BigDecimal("" + costamount), new BigDecimal("" + costvatrate));
                vatPriceLabel.setText(L.say("VAT Price: #1", new String[]{CommonMathsUtil.formatToFinanceStandard(vatAmount.longValue())}));
                // VAT Payable is sales VAT minus the VAT contained in the test cost amount. With
                // sales VAT 70 and cost VAT 30 the label shows 40; a cost VAT larger than the
                // sales VAT gives a negative figure.
                vatPayableLabel.setText(L.say("VAT Payable: #1", new String[]{CommonMathsUtil.formatToFinanceStandard((vatAmount.longValue() - vatCostAmount.longValue()))}));
                actualPriceLabel.setText(L.say("Actual Price: #1", new String[]{CommonMathsUtil.formatToFinanceStandard(netValueWithoutVat)}));

            } else {
                // No VAT
                vatPriceLabel.setText(L.say("VAT Price: #1", new String[]{CommonMathsUtil.formatToFinanceStandard(0L)}));
                // Non-taxable items show zero VAT and zero payable, while Actual Price still shows
                // the amount less whatever VAT the current rate produced.
                vatPayableLabel.setText(L.say("VAT Payable: #1", new String[]{CommonMathsUtil.formatToFinanceStandard(0L)}));
                actualPriceLabel.setText(L.say("Actual Price: #1", new String[]{CommonMathsUtil.formatToFinanceStandard(netValueWithoutVat)}));

            }

        } else {

            // VAT Excluded
            BigDecimal vatAmount = CommonMathsUtil.calculateExcludedPercentValue(new BigDecimal("" + amount), new BigDecimal("" + vatrate));
            // In excluded mode the VAT is computed on top of the typed amount and is likewise
            // truncated by longValue before display.
            netVatAmountField.setText(CommonMathsUtil.formatToOrdinaryViewable(vatAmount.longValue()));

            // Example: an amount of 1000 with an added VAT of 75 shows 1000 without VAT and 1075
            // with VAT.
            Long netValueWithVat = amount.longValue() + vatAmount.longValue();
            netPriceWithoutVatField.setText(CommonMathsUtil.formatToOrdinaryViewable(amount));
            totalPriceField.setText(CommonMathsUtil.formatToOrdinaryViewable(netValueWithVat));

            // The cost amount is always taken as VAT-inclusive through calculateIncludedPercent,
            // even in excluded mode; only the sales side follows the mode boxes.
            if (this.itemTaxableCheck.isSelected()) {

                // VAT included in the cost amount
                BigDecimal vatCostAmount = CommonMathsUtil.calculateIncludedPercent(new BigDecimal("" + costamount), new BigDecimal("" + costvatrate));
                vatPriceLabel.setText(L.say("VAT Price: #1", new String[]{CommonMathsUtil.formatToFinanceStandard(vatAmount.longValue())}));
                vatPayableLabel.setText(L.say("VAT Payable: #1", new String[]{CommonMathsUtil.formatToFinanceStandard((vatAmount.longValue() - vatCostAmount.longValue()))}));
                // Actual Price here is the typed amount itself, because in this mode that amount
                // carries no VAT.
                actualPriceLabel.setText(L.say("Actual Price: #1", new String[]{CommonMathsUtil.formatToFinanceStandard(amount)}));

            } else {
                // No VAT Excluded
                vatPriceLabel.setText(L.say("VAT Price: #1", new String[]{CommonMathsUtil.formatToFinanceStandard(0L)}));
                // Same zeroed labels as the included branch, with Actual Price equal to the typed
                // amount.
                vatPayableLabel.setText(L.say("VAT Payable: #1", new String[]{CommonMathsUtil.formatToFinanceStandard(0L)}));
                actualPriceLabel.setText(L.say("Actual Price: #1", new String[]{CommonMathsUtil.formatToFinanceStandard(amount)}));

            }

        }

    }

    @Override
    public void initResources(Boolean initModel) {
    }

    /**
     * Inverts the inherited cancelAction. The OK and Cancel handlers call setCancelled immediately
     * before hiding the parent UI, so this value should be read only after the dialog has closed.
     */
    @Override
    public Boolean inputAfterSubmit() {
        return !cancelAction();
    }

    @Override
    public void resetPanel() {
    }

    /**
     * Returns the raw field text without parsing it. It reads 0.0 while the taxable box is
     * cleared.
     */
    public String getVATRate() {
        return this.taxRateField.getText();
    }

    /**
     * Raw, unparsed text of the cost VAT field. Unlike the sales rate it is not zeroed when the
     * taxable box is cleared, so callers have to check getTaxable themselves.
     */
    public String getCostVATRate() {
        return this.costPriceVATRateField.getText();
    }

    /**
     * Live state of the taxable box. When false, the item state handler has forced included mode
     * and a 0.0 sales rate.
     */
    public boolean getTaxable() {
        return this.itemTaxableCheck.isSelected();
    }

    /**
     * True for included mode. Because both mode boxes share buttonGroup1, false means excluded
     * mode; clearing the taxable box forces this back to true.
     */
    public boolean getVatIncluded() {
        return this.vatIncludedCheck.isSelected();
    }
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Every widget is created before any is configured or laid out. Later listener code and
        // the layouts reference several fields at once, so all of them must already exist.
        buttonGroup1 = new ButtonGroup();
        barcodeTypeGroup = new ButtonGroup();
        this.plainThemePanel3 = new PlainThemePanel();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        jLabel3 = new JLabel();
        jSeparator1 = new javax.swing.JSeparator();
        jSeparator2 = new javax.swing.JSeparator();
        jToolBar1 = new JToolBar();
        okButton = new JButton();
        jSeparator4 = new javax.swing.JToolBar.Separator();
        cancelButton = new JButton();
        vatRateLabel = new JLabel();
        vatRateLabel1 = new javax.swing.JLabel();
        itemTaxableCheck = new javax.swing.JCheckBox();
        vatIncludedCheck = new javax.swing.JCheckBox();
        vatExcludedCheck = new javax.swing.JCheckBox();
        vatRateLabel2 = new javax.swing.JLabel();
        vatRateLabel3 = new javax.swing.JLabel();
        netVatAmountField = new FadeTextField();
        netPriceWithoutVatField = new FadeTextField();
        vatRateLabel4 = new javax.swing.JLabel();
        totalPriceField = new FadeTextField();
        vatRateLabel5 = new javax.swing.JLabel();
        taxRateField = new FadeDecimalTextField();
        testAmountField = new FadeDecimalTextField();
        applyToAllCheck = new javax.swing.JCheckBox();
        actualPriceLabel = new javax.swing.JLabel();
        vatPriceLabel = new javax.swing.JLabel();
        vatPayableLabel = new javax.swing.JLabel();
        vatRateLabel6 = new javax.swing.JLabel();
        testCostAmountField = new FadeDecimalTextField();
        costPriceVATRateField = new FadeDecimalTextField();

        this.plainThemePanel3.setIgnoreAutoComponentSettings(true);

        GroupLayout plainThemePanel3Layout = new GroupLayout(this.plainThemePanel3);
        this.plainThemePanel3.setLayout(plainThemePanel3Layout);
        plainThemePanel3Layout.setHorizontalGroup(
                plainThemePanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 425, Short.MAX_VALUE)
        );
        plainThemePanel3Layout.setVerticalGroup(
                plainThemePanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 578, Short.MAX_VALUE)
        );

        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        setMode("shadow");
        tGrayThemeSimplePanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));

        // The heading uses HTML so that the caution note can mix italic and bold inside a single
        // label.
        jLabel3.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        jLabel3.setText("<html>VAT Settings of Batch of Items <i>(<b>Note:</b> Modify with Caution)</i></html>");

        // A fixed, borderless, transparent toolbar that holds the two action buttons above the
        // panel's background.
        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        okButton.setBackground(new Color(255, 255, 255));
        okButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        // getResource returns null for a missing image and ImageIcon then fails with a
        // NullPointerException, so both icon files have to be on the classpath or construction of
        // the panel fails.
        okButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/tick32.png"))); // NOI18N
        okButton.setText("Accept this VAT settings for selected items");
        okButton.setFocusable(false);
        okButton.setOpaque(false);
        // The anonymous listener only forwards the event to a private handler. The logic lives in
        // okButtonActionPerformed.
        okButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(okButton);
        jToolBar1.add(jSeparator4);

        cancelButton.setBackground(new Color(255, 255, 255));
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        cancelButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel32.png"))); // NOI18N
        cancelButton.setText("Cancel Update");
        cancelButton.setFocusable(false);
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(cancelButton);

        vatRateLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        vatRateLabel.setText("Sales VAT Rate (%)");

        vatRateLabel1.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        vatRateLabel1.setText("Cost VAT(%)");

        // The taxable box has three listeners. The item listener does the real work, the action
        // listener recomputes again after a mouse click, and the property listener raises
        // taxableChanged.
        itemTaxableCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        // Selected before any listener is attached, so no handler runs during construction unless
        // the constructor later clears the box.
        itemTaxableCheck.setSelected(true);
        itemTaxableCheck.setText("Vat-able Products");
        itemTaxableCheck.setOpaque(false);
        // The item listener fires on every change of selection, whether from a click or from
        // setSelected in code. That makes it the place where the dependent controls are enabled,
        // disabled and reset.
        itemTaxableCheck.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                itemTaxableCheckItemStateChanged(evt);
            }
        });
        // Action events come only from user activation, not from setSelected. A click therefore
        // recomputes the preview twice, once through the item handler and once here.
        itemTaxableCheck.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                itemTaxableCheckActionPerformed(evt);
            }
        });
        // A property listener also fires for changes such as font, enabled state or UI, not only
        // for the user's choice.
        itemTaxableCheck.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                itemTaxableCheckPropertyChange(evt);
            }
        });

        // Joining the group before selecting makes vatIncludedCheck the group's initial selection,
        // so included mode is the default.
        buttonGroup1.add(vatIncludedCheck);
        vatIncludedCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        vatIncludedCheck.setSelected(true);
        vatIncludedCheck.setText("Use VAT Included");
        vatIncludedCheck.setOpaque(false);
        vatIncludedCheck.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                vatIncludedCheckActionPerformed(evt);
            }
        });
        vatIncludedCheck.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                vatIncludedCheckPropertyChange(evt);
            }
        });

        buttonGroup1.add(vatExcludedCheck);
        vatExcludedCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        vatExcludedCheck.setText("Use VAT Excluded");
        vatExcludedCheck.setOpaque(false);
        vatExcludedCheck.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                vatExcludedCheckActionPerformed(evt);
            }
        });
        vatExcludedCheck.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                vatExcludedCheckPropertyChange(evt);
            }
        });

        vatRateLabel2.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        vatRateLabel2.setText("Test Sales Amount");

        vatRateLabel3.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        vatRateLabel3.setText("Sales VAT on Test Amount");

        // The three result fields are disabled because they only display values written by
        // computeTaxValues; they are never read back.
        netVatAmountField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        netVatAmountField.setHorizontalAlignment(SwingConstants.CENTER);
        netVatAmountField.setText("0");
        netVatAmountField.setEnabled(false);
        netVatAmountField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        netVatAmountField.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                netVatAmountFieldPropertyChange(evt);
            }
        });

        netPriceWithoutVatField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        netPriceWithoutVatField.setHorizontalAlignment(SwingConstants.CENTER);
        netPriceWithoutVatField.setText("0");
        netPriceWithoutVatField.setEnabled(false);
        netPriceWithoutVatField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        netPriceWithoutVatField.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                netPriceWithoutVatFieldPropertyChange(evt);
            }
        });

        vatRateLabel4.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        vatRateLabel4.setText("Price Without VAT");

        totalPriceField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        totalPriceField.setHorizontalAlignment(SwingConstants.CENTER);
        totalPriceField.setText("0");
        totalPriceField.setEnabled(false);
        totalPriceField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        totalPriceField.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                totalPriceFieldPropertyChange(evt);
            }
        });

        vatRateLabel5.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        vatRateLabel5.setText("Price With VAT");

        // Placeholder rate only; both constructors replace it with the configured sales rate
        // straight after initComponents returns.
        taxRateField.setText("5.0");
        taxRateField.setFont(UIFonts.get("SEGOE_UI_1_15")); // NOI18N

        testAmountField.setFont(UIFonts.get("SEGOE_UI_1_15")); // NOI18N

        // Its action handler runs the confirmation prompt, and its item and property handlers do
        // nothing.
        applyToAllCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        applyToAllCheck.setText("Apply to all your Inventory");
        applyToAllCheck.setOpaque(false);
        applyToAllCheck.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                applyToAllCheckItemStateChanged(evt);
            }
        });
        applyToAllCheck.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                applyToAllCheckActionPerformed(evt);
            }
        });
        applyToAllCheck.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                applyToAllCheckPropertyChange(evt);
            }
        });

        actualPriceLabel.setDisplayedMnemonic('p');
        actualPriceLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        actualPriceLabel.setHorizontalAlignment(SwingConstants.LEFT);
        actualPriceLabel.setText("Actual Price:");

        // This label's "VAT In:" text lasts only until the first computeTaxValues call, which
        // replaces all three summary labels with "VAT Price", "VAT Payable" and "Actual Price"
        // texts.
        vatPriceLabel.setDisplayedMnemonic('p');
        vatPriceLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        vatPriceLabel.setHorizontalAlignment(SwingConstants.LEFT);
        vatPriceLabel.setText("VAT In:");

        vatPayableLabel.setDisplayedMnemonic('p');
        vatPayableLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        vatPayableLabel.setHorizontalAlignment(SwingConstants.LEFT);
        vatPayableLabel.setText("VAT Payable:");

        vatRateLabel6.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        vatRateLabel6.setText("Test Cost Amount");

        testCostAmountField.setFont(UIFonts.get("SEGOE_UI_1_15")); // NOI18N

        // Placeholder as well; the constructors write the configured cost rate over it.
        costPriceVATRateField.setText("5.0");
        costPriceVATRateField.setFont(UIFonts.get("SEGOE_UI_1_15")); // NOI18N

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        // Horizontally, the headline, separators, toolbar, check boxes and summary labels stretch
        // to the panel width. The rate, test and result fields keep a fixed 129-pixel width, and
        // the trailing elastic gap takes up any extra space.
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jSeparator1)
                                .addComponent(jLabel3)
                                .addComponent(jSeparator2, GroupLayout.Alignment.TRAILING)
                                .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(itemTaxableCheck, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                                        Short.MAX_VALUE)
                                .addComponent(applyToAllCheck, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                        .addComponent(actualPriceLabel, GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(vatPriceLabel, GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(vatPayableLabel, GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(taxRateField, GroupLayout.PREFERRED_SIZE,
                                                        129, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(vatRateLabel)
                                                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                                        .addComponent(vatIncludedCheck)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                        .addComponent(vatExcludedCheck))
                                                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                                        .addComponent(testAmountField, GroupLayout.PREFERRED_SIZE,
                                                                129, GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(netVatAmountField, GroupLayout.PREFERRED_SIZE,
                                                                129, GroupLayout.PREFERRED_SIZE))
                                                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                .addComponent(vatRateLabel1, GroupLayout.PREFERRED_SIZE,
                                                                        68, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(costPriceVATRateField, GroupLayout.PREFERRED_SIZE,
                                                                        129, GroupLayout.PREFERRED_SIZE))
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                .addComponent(testCostAmountField, GroupLayout.PREFERRED_SIZE,
                                                                        129, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(vatRateLabel6, GroupLayout.PREFERRED_SIZE,
                                                                        129, GroupLayout.PREFERRED_SIZE)))
                                                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                                        .addComponent(vatRateLabel2, GroupLayout.PREFERRED_SIZE,
                                                                129, GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(vatRateLabel3))
                                                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                .addComponent(vatRateLabel4)
                                                                .addComponent(netPriceWithoutVatField, GroupLayout.PREFERRED_SIZE,
                                                                        129, GroupLayout.PREFERRED_SIZE))
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                .addComponent(vatRateLabel5)
                                                                .addComponent(totalPriceField, GroupLayout.PREFERRED_SIZE,
                                                                        129, GroupLayout.PREFERRED_SIZE))))
                                .addGap(0, 0, Short.MAX_VALUE)))
                        .addContainerGap())
        );
        // Vertically everything stacks top to bottom. The gap after the apply-to-all box may grow
        // from 13 pixels without limit, so extra height collects there and the toolbar stays at
        // the bottom.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(itemTaxableCheck, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(vatRateLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(taxRateField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(vatIncludedCheck, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                .addComponent(vatExcludedCheck, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(applyToAllCheck, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 13, Short.MAX_VALUE)
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(vatRateLabel3, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(vatRateLabel2, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(testAmountField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                                                .addGroup(GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                                        .addGap(6, 6, 6)
                                                        .addComponent(netVatAmountField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(vatRateLabel4, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(netPriceWithoutVatField, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                        .addComponent(vatRateLabel5, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(totalPriceField, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                        .addComponent(vatRateLabel1)
                                        .addGap(37, 37, 37))
                                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                        .addComponent(vatRateLabel6, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(testCostAmountField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(costPriceVATRateField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))))
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(actualPriceLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                                .addComponent(vatPriceLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                                .addComponent(vatPayableLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
        );

        // The themed inner panel is the only child and fills this panel in both directions.
        GroupLayout parentLayout = new GroupLayout(this);
        this.setLayout(parentLayout);
        parentLayout.setHorizontalGroup(
                parentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE,
                        javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        parentLayout.setVerticalGroup(
                parentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE,
                        javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    /**
     * Raised for any property change on the taxable box (see the note on the flags).
     */
    private void itemTaxableCheckPropertyChange(PropertyChangeEvent evt) {
        taxableChanged = true;
    }

    /**
     * Records acceptance before hiding the parent UI, so the result is already in place when the
     * dialog disappears.
     */
    private void okButtonActionPerformed(ActionEvent evt) {
        setCancelled(false);
        getParentUI().setVisible(false);
    }

    /**
     * Marks the dialog cancelled through the superclass, then hides the parent UI, so
     * inputAfterSubmit reports false afterwards.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {
        super.setCancelled(true);
        this.getParentUI().setVisible(false);
    }

    private void vatIncludedCheckPropertyChange(PropertyChangeEvent evt) {
    }

    private void vatExcludedCheckPropertyChange(PropertyChangeEvent evt) {
    }

    private void netVatAmountFieldPropertyChange(PropertyChangeEvent evt) {
    }

    private void netPriceWithoutVatFieldPropertyChange(PropertyChangeEvent evt) {
    }

    private void totalPriceFieldPropertyChange(PropertyChangeEvent evt) {
    }

    /**
     * Recomputes the preview from the current field values after a mouse click on the taxable box.
     * By then the item handler has already applied the forced mode and rate.
     */
    private void itemTaxableCheckActionPerformed(ActionEvent evt) {
        Double taxrate = this.taxRateField.getDoubleValue();

        Long testAmount = this.testAmountField.getCashValue();

        // cost price vat
        Double taxcostrate = this.costPriceVATRateField.getDoubleValue();

        Long testCostAmount = this.testCostAmountField.getCashValue();

        computeTaxValues(testAmount, taxrate, testCostAmount, taxcostrate);
    }

    /**
     * Keeps the VAT controls in step with the taxable box. When it is cleared, the mode is forced
     * to included and both mode boxes and the rate are locked, with the rate at 0.0. Checking it
     * again restores the configured sales rate.
     */
    private void itemTaxableCheckItemStateChanged(ItemEvent evt) {

        // Clearing the taxable box selects included mode and deselects excluded mode explicitly.
        // setSelected fires no action events, so neither mode handler runs here, and this method
        // recomputes at its end instead.
        if (!this.itemTaxableCheck.isSelected()) {
            this.vatIncludedCheck.setEnabled(false);
            this.vatIncludedCheck.setSelected(true);
            this.vatExcludedCheck.setEnabled(false);
            this.vatExcludedCheck.setSelected(false);

            // The rate is set to 0.0 before being disabled, so getVATRate and the preview both see
            // a zero rate while the item is not taxable.
            this.taxRateField.setText("0.0");
            this.taxRateField.setEnabled(false);

        } else {
            this.vatIncludedCheck.setEnabled(true);
            this.vatExcludedCheck.setEnabled(true);

            // Ticking the box again reloads the configured sales rate, falling back to "7.5".
            // Whatever the user typed before clearing the box is lost, and the mode stays at
            // whatever the previous branch left.
            this.taxRateField.setText(HADataBinder.get("accounting.sales.vat.percent", "7.5"));
            this.taxRateField.setEnabled(true);

        }

        // The recompute comes after the rate and mode changes, so the preview shows the new state
        // at once.
        Double taxrate = this.taxRateField.getDoubleValue();

        Long testAmount = this.testAmountField.getCashValue();

        // cost price vat
        Double taxcostrate = this.costPriceVATRateField.getDoubleValue();

        Long testCostAmount = this.testCostAmountField.getCashValue();

        computeTaxValues(testAmount, taxrate, testCostAmount, taxcostrate);
    }

    /**
     * Clicking excluded switches the group's selection; the preview is redrawn with the same
     * inputs under the other formula.
     */
    private void vatExcludedCheckActionPerformed(ActionEvent evt) {

        Double taxrate = this.taxRateField.getDoubleValue();

        Long testAmount = this.testAmountField.getCashValue();

        // cost price vat
        Double taxcostrate = this.costPriceVATRateField.getDoubleValue();

        Long testCostAmount = this.testCostAmountField.getCashValue();

        computeTaxValues(testAmount, taxrate, testCostAmount, taxcostrate);
    }

    /**
     * Clicking included switches back to the included formula; the recompute is the same as for
     * the excluded box.
     */
    private void vatIncludedCheckActionPerformed(ActionEvent evt) {

        Double taxrate = this.taxRateField.getDoubleValue();

        Long testAmount = this.testAmountField.getCashValue();

        // cost price vat
        Double taxcostrate = this.costPriceVATRateField.getDoubleValue();

        Long testCostAmount = this.testCostAmountField.getCashValue();

        computeTaxValues(testAmount, taxrate, testCostAmount, taxcostrate);
    }

    private void applyToAllCheckItemStateChanged(ItemEvent evt) {
    }

    /**
     * Only ticking triggers the question; unticking passes silently. The setSelected(false) below
     * fires no further action event, so refusing does not ask a second time.
     */
    private void applyToAllCheckActionPerformed(ActionEvent evt) {
        if (applyToAllCheck.isSelected()) {
            boolean ask = NiceDialogInteractionManager.askQuestion("This will update the VAT data of your entire stock? Are you sure?",
                    "Yes",
                    "No, Unckeck");

            if (!ask) {
                // The box is cleared when the answer is false, so a ticked box always means the
                // user agreed to update the whole stock.
                applyToAllCheck.setSelected(false);
            }
        }
    }

    private void applyToAllCheckPropertyChange(PropertyChangeEvent evt) {
    }

}
