/*
 * A Swing panel where a cashier records part of a sale's balance as cash in a foreign currency.
 * setPaymentBalance must run first: it stores the balance, restores the last currency and rate
 * from HADataBinder, registers this panel as the cash-input listener of both amount fields and
 * fills the labels. Typing an amount, changing focus on the rate field or picking another currency
 * recomputes the balance shown in that currency and amountCollectedInLocalCurr. inputAfterSubmit
 * turns that amount, capped at the balance, into one confirmed FOREX PaymentTrack. The pay button
 * saves the chosen currency and rate before closing, while cancel closes without saving.
 */
package com.daldevex.harmony.salespoint.forms;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;

import ha.lang.L;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.LayoutStyle.ComponentPlacement;

public class FXSalesInputPanel extends Theme_282828_HarmonyPanel implements DataCapturingComponent<List<PaymentTrack>>, FadeDecimalTextField.CashInputFieldListener {
    /**
     * Set only by setPaymentBalance; inputAfterSubmit and the conversions unbox it, so they need
     * that call first.
     */
    private Long balanceAmount;
    /**
     * Hundredths of the local amount: 10 units received at rate 1.5 give 15.00 locally, stored as
     * 1500.
     */
    private Long amountCollectedInLocalCurr;
    private ButtonGroup buttonGroup1;
    private JButton cancelButton;
    private JComboBox currencyChoice;
    private JLabel currentCurrLabel;
    private FadeDecimalTextField exchangeRateField;
    private FadeDecimalTextField forexReceivedField;
    private JLabel fxLabel;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel liceseInfoLabel;
    private JLabel localCurrLabel;
    private PlainThemePanel plainThemePanel1;
    private JButton saveSettingsButton;

    public FXSalesInputPanel() {
        this.initComponents();
    }

    public void setPaymentBalance(Long balanceAmount) {
        this.balanceAmount = balanceAmount;
        // The label shows the balance through formatToOrdinaryViewable, while the conversions
        // further down use the raw Long.
        this.liceseInfoLabel.setText(L.say("Transaction Balance: #1", new String[]{CommonMathsUtil.formatToOrdinaryViewable(balanceAmount)}));
        Money money = UIContext.get().getSalesCurrency();
        this.currentCurrLabel.setText(L.say("Current Currency Of Trade: #1", new String[]{money.getName()}));
        // Falls back to the sales currency's code when no name was saved, which is why the lookup
        // below accepts a name or a code.
        String convertToName = HADataBinder.get("currency.convert.from.name", money.getCcCode());
        Money mm = findMoneyByNameOrCode(convertToName);
        // The balance is already stored above, so if this selection fires the item listener, its
        // FX label is computed from the right balance; that listener also loads the per-currency
        // rate into the rate field.
        this.currencyChoice.setSelectedItem(mm);
        double rate = HADataBinder.getDouble("currency.convert.rate", new Double("0.00")).doubleValue();
        // Writing the saved convert rate after the selection overrides any per-currency rate the
        // item listener has just put in the field.
        this.exchangeRateField.setText("" + rate);
        // The listeners are attached here rather than in initComponents, so onCashInput only runs
        // once a balance is known.
        this.forexReceivedField.setCashInputListener(this);
        this.exchangeRateField.setCashInputListener(this);
        this.fxLabel.setText(L.say("Customer Balance In FX: #1", new String[]{this.getConvertInfo(balanceAmount)}));
        // Fills amountCollectedInLocalCurr from whatever the fields now hold, so inputAfterSubmit
        // has a value even when the cashier types nothing.
        this.setValues();
    }

    /**
     * Tries an exact match on display name across all Money values first, then falls back to a
     * lookup by currency code.
     */
    private static Money findMoneyByNameOrCode(String key) {
        for (Money m : Money.values()) {
            if (key != null && key.equals(m.getName())) {
                return m;
            }
        }
        return Money.findByCode(key);
    }

    @Override
    public void onCashInput(FadeDecimalTextField caller, long value) {
        double rate = this.exchangeRateField.getDoubleValue();
        this.fxLabel.setText(L.say("Customer Balance In FX: #1", new String[]{this.getConvertInfo(this.balanceAmount)}));
        // Received amount times rate; multiplying by 100 and dividing by 100 to scale 2 with
        // HALF_UP just rounds the product to two decimals, e.g. 12.5 × 3.333 = 41.6625 becomes
        // 41.66. The BigDecimal(double) constructor uses the exact binary value of each double.
        BigDecimal ddVal = (new BigDecimal(this.forexReceivedField.getDoubleValue().doubleValue())).multiply(new BigDecimal(rate)).multiply(new BigDecimal(100L)).divide(BigDecimal.valueOf(100L), 2, RoundingMode.HALF_UP);
        // A two-decimal value times 100 is already whole, so the rounding mode changes nothing:
        // 41.66 becomes 4166.
        this.amountCollectedInLocalCurr = Long.valueOf(ddVal.multiply(new BigDecimal(100L)).setScale(1, RoundingMode.UP).longValue());
        this.localCurrLabel.setText(L.say("Amount Collected In Default Currency: #1", new Object[]{ddVal}));
    }

    /**
     * Balance divided by the selected currency's stored rate under "<code>.exchange.rates" (1.0 if
     * none is stored), not by the rate shown in the field: 3000 at rate 1.5 gives 2000, formatted
     * by that currency. Any exception, such as no selection, is logged and gives an empty string.
     */
    private String getConvertInfo(Long balanceAmount) {
        try {
            Money paying = (Money)this.currencyChoice.getSelectedItem();
            Double rate = HADataBinder.getDouble(paying.getCcCode() + ".exchange.rates", Double.valueOf(1.0D));
            Double nvalue = CommonMathsUtil.divide(balanceAmount, rate);
            return paying.formatToMoneyFormat(nvalue);
        } catch (Exception numberFormatException) {
            Global.log(this, numberFormatException);
            return "";
        }
    }

    /**
     * Same conversion as getConvertInfo, but longValue truncates toward zero (2000.9 becomes
     * 2000), and on any exception the unconverted balance is returned.
     */
    private Long getConvertInfoValue(Long balanceAmount) {
        try {
            Money paying = (Money)this.currencyChoice.getSelectedItem();
            Double rate = HADataBinder.getDouble(paying.getCcCode() + ".exchange.rates", Double.valueOf(1.0D));
            Double nvalue = CommonMathsUtil.divide(balanceAmount, rate);
            return Long.valueOf(nvalue.longValue());
        } catch (Exception numberFormatException) {
            Global.log(this, numberFormatException);
            return balanceAmount;
        }
    }

    @Override
    public void initResources(List<PaymentTrack> initModel) {
    }

    @Override
    public List<PaymentTrack> inputAfterSubmit() {
        // Always returns a one-element list, so the caller adds exactly one FOREX payment per
        // submit.
        List<PaymentTrack> ltrack = new ArrayList();
        PaymentTrack track = new PaymentTrack();
        // Caps the payment at the balance: with 4166 collected against a balance of 4000, the
        // track records 4000 as both valid and actual amount.
        if(this.amountCollectedInLocalCurr.longValue() > this.balanceAmount.longValue()) {
            track.setAmountValid(this.balanceAmount);
            track.setActualValue(this.balanceAmount);
        } else {
            track.setAmountValid(this.amountCollectedInLocalCurr);
            track.setActualValue(this.amountCollectedInLocalCurr);
        }

        track.setPaymentType(PaymentMethod.FOREX);
        double rate = this.exchangeRateField.getDoubleValue();
        // Keeps this rate as the default that setPaymentBalance shows next time, even when the
        // settings were not saved.
        HADataBinder.set("currency.convert.rate", Double.valueOf(rate));
        Money newMoney = (Money)this.currencyChoice.getSelectedItem();
        track.setPaymentTypeInfo(newMoney.getName() + "@" + rate);
        track.setPaymentTypeId(CommonRandomNoUtils.generateKey(12));
        track.setConfirmed(true);
        track.setLodgementDate(new Date());
        track.setLodgementTime(new Date());
        // The remark holds the raw foreign amount and the combo item's toString, not the converted
        // value.
        track.setRemarks("Collected " + this.forexReceivedField.getDoubleValue() + " " + this.currencyChoice.getSelectedItem());
        // All dates are set to now and waiting for validity is turned off, so the track counts as
        // a confirmed, immediate payment.
        track.setValidityDate(new Date());
        track.setConfirmed(true);
        track.setWaitForValidity(false);
        ltrack.add(track);
        return ltrack;
    }

    @Override
    public void resetPanel() {
    }

    private void initComponents() {
        this.buttonGroup1 = new ButtonGroup();
        this.plainThemePanel1 = new PlainThemePanel();
        this.liceseInfoLabel = new JLabel();
        this.exchangeRateField = new FadeDecimalTextField();
        this.currentCurrLabel = new JLabel();
        this.cancelButton = new JButton();
        this.saveSettingsButton = new JButton();
        this.jLabel2 = new JLabel();
        this.forexReceivedField = new FadeDecimalTextField();
        this.currencyChoice = new JComboBox();
        this.jLabel3 = new JLabel();
        this.jLabel4 = new JLabel();
        this.fxLabel = new JLabel();
        this.localCurrLabel = new JLabel();
        this.jLabel1 = new JLabel();
        this.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        this.setApplyTranspenrencyPanel(false);
        this.setThemeKey("F9F9F9");
        this.plainThemePanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        this.plainThemePanel1.setIgnoreAutoComponentSettings(true);
        this.liceseInfoLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        this.liceseInfoLabel.setText("Transaction Balance:");
        // Read-only and disabled, so the rate changes only through the currency choice or the
        // saved value loaded in setPaymentBalance.
        this.exchangeRateField.setEditable(false);
        this.exchangeRateField.setEnabled(false);
        this.exchangeRateField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        this.exchangeRateField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                FXSalesInputPanel.this.exchangeRateFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                FXSalesInputPanel.this.exchangeRateFieldFocusLost(evt);
            }
        });
        this.currentCurrLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        this.currentCurrLabel.setText("Default Currency Of Trade");
        this.currentCurrLabel.setVerticalAlignment(1);
        this.cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        this.cancelButton.setText("Cancel");
        this.cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FXSalesInputPanel.this.cancelButtonActionPerformed(evt);
            }
        });
        this.saveSettingsButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        this.saveSettingsButton.setText("Pay in Foreign Currency");
        this.saveSettingsButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                FXSalesInputPanel.this.saveSettingsButtonActionPerformed(evt);
            }
        });
        this.jLabel2.setFont(UIFonts.get("SEGOE_UI_1_11"));
        this.jLabel2.setText("Amount of Foreign Currency Collected");
        this.forexReceivedField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        this.currencyChoice.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // The model is set before the item listener is added, so building the combo fires no
        // selection event while balanceAmount is still null.
        this.currencyChoice.setModel(new DefaultComboBoxModel(Money.values()));
        this.currencyChoice.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        this.currencyChoice.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                FXSalesInputPanel.this.currencyChoiceItemStateChanged(evt);
            }
        });
        this.jLabel3.setFont(UIFonts.get("SEGOE_UI_0_11"));
        this.jLabel3.setText("Current Exchange Rate");
        this.jLabel4.setFont(UIFonts.get("SEGOE_UI_0_11"));
        this.jLabel4.setText("Customer Paying Using");
        this.fxLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        this.fxLabel.setText("Customer Balance In FX");
        this.localCurrLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        this.localCurrLabel.setText("Amount Collected In Default Currency");
        this.jLabel1.setFont(UIFonts.get("SEGOE_UI_2_11"));
        this.jLabel1.setText("Update your FX table");
        GroupLayout plainThemePanel1Layout = new GroupLayout(this.plainThemePanel1);
        this.plainThemePanel1.setLayout(plainThemePanel1Layout);
        // In GroupLayout sizes, -1 and -2 are DEFAULT_SIZE and PREFERRED_SIZE, and 32767
        // (Short.MAX_VALUE) lets a component stretch to the panel width.
        plainThemePanel1Layout.setHorizontalGroup(plainThemePanel1Layout.createParallelGroup(Alignment.LEADING).addGroup(plainThemePanel1Layout.createSequentialGroup().addContainerGap().addGroup(plainThemePanel1Layout.createParallelGroup(Alignment.LEADING).addComponent(this.liceseInfoLabel, -1, -1, 32767).addComponent(this.currentCurrLabel, -1, -1, 32767).addComponent(this.fxLabel, -1, -1, 32767).addComponent(this.localCurrLabel, -1, -1, 32767).addGroup(plainThemePanel1Layout.createSequentialGroup().addGroup(plainThemePanel1Layout.createParallelGroup(Alignment.LEADING).addComponent(this.jLabel3, -2, 119, -2).addComponent(this.forexReceivedField, -2, 186, -2).addComponent(this.jLabel2).addGroup(plainThemePanel1Layout.createSequentialGroup().addComponent(this.saveSettingsButton).addPreferredGap(ComponentPlacement.RELATED).addComponent(this.cancelButton)).addComponent(this.jLabel4).addComponent(this.currencyChoice, -2, 222, -2)).addGap(0, 0, 32767)).addGroup(plainThemePanel1Layout.createSequentialGroup().addComponent(this.exchangeRateField, -2, 98, -2).addPreferredGap(ComponentPlacement.RELATED).addComponent(this.jLabel1, -1, 172, 32767))).addContainerGap()));
        plainThemePanel1Layout.setVerticalGroup(plainThemePanel1Layout.createParallelGroup(Alignment.LEADING).addGroup(plainThemePanel1Layout.createSequentialGroup().addContainerGap().addComponent(this.liceseInfoLabel, -2, 26, -2).addPreferredGap(ComponentPlacement.RELATED).addComponent(this.currentCurrLabel).addPreferredGap(ComponentPlacement.RELATED).addComponent(this.jLabel4).addPreferredGap(ComponentPlacement.RELATED).addComponent(this.currencyChoice, -2, 23, -2).addGap(3, 3, 3).addComponent(this.jLabel3).addPreferredGap(ComponentPlacement.RELATED).addGroup(plainThemePanel1Layout.createParallelGroup(Alignment.BASELINE).addComponent(this.exchangeRateField, -2, -1, -2).addComponent(this.jLabel1)).addPreferredGap(ComponentPlacement.RELATED).addComponent(this.fxLabel, -2, 21, -2).addPreferredGap(ComponentPlacement.RELATED).addComponent(this.jLabel2).addPreferredGap(ComponentPlacement.RELATED).addComponent(this.forexReceivedField, -2, 22, -2).addPreferredGap(ComponentPlacement.RELATED).addComponent(this.localCurrLabel).addPreferredGap(ComponentPlacement.RELATED, 52, 32767).addGroup(plainThemePanel1Layout.createParallelGroup(Alignment.LEADING, false).addComponent(this.saveSettingsButton, -1, -1, 32767).addComponent(this.cancelButton, -1, -1, 32767)).addContainerGap()));
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING).addComponent(this.plainThemePanel1, -1, -1, 32767));
        // The outer layout lets the inner themed panel fill this panel completely.
        layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING).addComponent(this.plainThemePanel1, -1, -1, 32767));
    }

    /**
     * Stores the settings that setPaymentBalance reads back: the currency is saved by name, and
     * the rate is read as a float and widened, so it keeps only float precision.
     */
    public final void save() {
        Money newMoney = (Money)this.currencyChoice.getSelectedItem();
        String convertFromName = newMoney.getName();
        float rate = this.exchangeRateField.getFloatValue();
        HADataBinder.set("currency.convert.to", Boolean.valueOf(true));
        HADataBinder.set("currency.convert.from.name", convertFromName);
        HADataBinder.set("currency.convert.rate", new Double((double)rate));
    }

    private void saveSettingsButtonActionPerformed(ActionEvent evt) {
        // The cancelled flag is set and the settings are saved before close, so whoever reads the
        // dialog's result after closing sees both.
        this.setCancelled(false);
        this.save();
        this.close();
    }

    /**
     * Only marks the dialog cancelled and closes; the currency and rate settings stay as they
     * were.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {
        this.setCancelled(true);
        this.close();
    }

    private void currencyChoiceItemStateChanged(ItemEvent evt) {
        // A change of selection sends one event for the deselected item and one for the selected
        // item; both read the current selection, so the end state is the same.
        Money mm1 = (Money)this.currencyChoice.getSelectedItem();
        Double rates1 = HADataBinder.getDouble(mm1.getCcCode() + ".exchange.rates", Double.valueOf(1.0D));
        // Loads that currency's stored rate (1.0 if none), but amountCollectedInLocalCurr is not
        // recomputed until the next input or focus change.
        this.exchangeRateField.setDoubleValue(rates1);
        this.fxLabel.setText(L.say("Customer Balance In FX: #1", new String[]{this.getConvertInfo(this.balanceAmount)}));
    }

    private void exchangeRateFieldFocusLost(FocusEvent evt) {
        this.fxLabel.setText(L.say("Customer Balance In FX: #1", new String[]{this.getConvertInfo(this.balanceAmount)}));
        // Prefills the received field with the whole balance converted at the stored rate,
        // truncated by getConvertInfoValue, as a default amount to collect.
        this.forexReceivedField.setCashValue(this.getConvertInfoValue(this.balanceAmount));
    }

    private void setValues() {
        // Same two-decimal product as in onCashInput, taking the rate from the field as a Double.
        BigDecimal ddVal = (new BigDecimal(this.forexReceivedField.getDoubleValue().doubleValue())).multiply(new BigDecimal(this.exchangeRateField.getDoubleValue().doubleValue())).multiply(new BigDecimal(100L)).divide(BigDecimal.valueOf(100L), 2, RoundingMode.HALF_UP);
        // HALF_UP here and UP in onCashInput give the same result, because the scaled value is
        // already whole.
        this.amountCollectedInLocalCurr = Long.valueOf(ddVal.multiply(new BigDecimal(100L)).setScale(1, RoundingMode.HALF_UP).longValue());
        this.localCurrLabel.setText(L.say("Amount Collected In Default Currency: #1", new Object[]{ddVal}));
    }

    private void exchangeRateFieldFocusGained(FocusEvent evt) {
        // Refreshes both the FX label and the local amount, so the display matches the fields
        // whenever the rate field gains focus.
        this.fxLabel.setText(L.say("Customer Balance In FX: #1", new String[]{this.getConvertInfo(this.balanceAmount)}));
        this.setValues();
    }
}
