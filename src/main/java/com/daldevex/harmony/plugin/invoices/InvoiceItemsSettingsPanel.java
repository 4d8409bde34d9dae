/*
 * Builds a form of per-invoice options and hands the choices back as a map keyed by short strings.
 * The options are tax exemption, tax included in prices, a bulk discount rate, promo use, an
 * invoice-level discount and the currency. The constructor builds and lays out the widgets through
 * initComponents. Listeners then tie widgets together: ticking the promo box zeroes and locks the
 * rate field, and ticking the exemption box locks the tax-included box. The save button clears the
 * cancelled flag, calls save and closes, while cancel sets the flag and closes, so the two exits
 * can be told apart.
 */
package com.daldevex.harmony.plugin.invoices;

import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.models.MoneyComboModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * Acts both as the body of a data-capturing dialog whose result is a String-to-Object map and as a
 * listener for cash input from decimal fields.
 */
public class InvoiceItemsSettingsPanel extends Theme_282828_HarmonyPanel implements DataCapturingComponent<Map<String, Object>>, FadeDecimalTextField.CashInputFieldListener {
    
    private Long balanceAmount;
    
    private ButtonGroup buttonGroup1;
    
    private JButton cancelButton;
    private JComboBox currencyChoice;
    private JLabel currentCurrLabel;
    private JCheckBox discountOnInvoiceCheck;
    /**
     * Holds the bulk discount as a percentage read as a double; both branches of the promo
     * listener reset it to 0.0.
     */
    private FadeDecimalTextField discountRateField;
    private JCheckBox enablePromoCheck;
    private JCheckBox exemptVATCheck;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel liceseInfoLabel;
    private PlainThemePanel plainThemePanel1;
    private JButton saveSettingsButton;
    private JCheckBox vatIncludedCheck;

    
    
    public InvoiceItemsSettingsPanel() {
        initComponents();
    }

    @Override
    public void onCashInput(FadeDecimalTextField caller, long cashInMinorTes) {
        double discountrate = discountRateField.getDoubleValue();
        
    }
    
    /**
     * Builds a new map on every call from the widgets' current state, so calling it twice gives
     * two independent maps. The VAT values come from isSelected, which ignores whether a box is
     * enabled. For example, if tax-included is ticked and exemption is ticked afterwards, the
     * tax-included box is greyed out but still selected, and both exemptVat and vatincluded come
     * back true.
     */
    @Override
    public Map<String, Object> inputAfterSubmit() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("exemptVat", exemptVATCheck.isSelected());
        params.put("vatincluded", vatIncludedCheck.isSelected());
        // Stored boxed as a Double; while promos are ticked the field is disabled and was set to
        // 0.0 by the promo listener, so the value here is 0.0.
        params.put("discountrate", discountRateField.getDoubleValue());
        params.put("promos", enablePromoCheck.isSelected());
        // This is true only when the box is ticked and the rate is non-zero. A rate of exactly 0
        // reports false even with the box ticked.
        params.put("discountOnInvoice", (discountOnInvoiceCheck.isSelected() && discountRateField.getDoubleValue()!=0));
        // Stores whatever object the combo model holds as its selection, which is null when
        // nothing is selected.
        params.put("currency", currencyChoice.getSelectedItem());
        return params;
    }

    @Override
    public void initResources(Map<String, Object> initModel) {
        
    }

    @Override
    public void resetPanel() {

    }
    
    /**
     * Creates the widgets, sets their fonts, text and listeners, nests them in plainThemePanel1
     * under a GroupLayout, and then lets that inner panel fill this one.
     */
    private void initComponents() {

        buttonGroup1 = new ButtonGroup();
        discountOnInvoiceCheck = new JCheckBox();
        plainThemePanel1 = new PlainThemePanel();
        liceseInfoLabel = new JLabel();
        discountRateField = new FadeDecimalTextField();
        cancelButton = new JButton();
        saveSettingsButton = new JButton();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        exemptVATCheck = new JCheckBox();
        vatIncludedCheck = new JCheckBox();
        enablePromoCheck = new JCheckBox();
        jLabel6 = new JLabel();
        currencyChoice = new JComboBox<>();
        jLabel7 = new JLabel();
        currentCurrLabel = new JLabel();

        discountOnInvoiceCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        discountOnInvoiceCheck.setText("Discount is on Invoice Total and NOT per item");
        discountOnInvoiceCheck.setToolTipText("See inventory promos");
        discountOnInvoiceCheck.setOpaque(false);
        discountOnInvoiceCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                discountOnInvoiceCheckItemStateChanged(evt);
            }
        });

        // The 5-pixel empty border is the margin between this outer panel and the inner
        // plainThemePanel1.
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        setApplyTranspenrencyPanel(false);
        setThemeKey("F9F9F9");

        plainThemePanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        plainThemePanel1.setIgnoreAutoComponentSettings(true);

        liceseInfoLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        liceseInfoLabel.setText("Invoice Settings");

        discountRateField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        discountRateField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                discountRateFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                discountRateFieldFocusLost(evt);
            }
        });

        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        saveSettingsButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        saveSettingsButton.setText("Update Setting For This Invoice");
        saveSettingsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveSettingsButtonActionPerformed(evt);
            }
        });

        jLabel3.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel3.setText("Bulk Discount (%)");
        jLabel4.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel4.setText("Exempt Tax For Invoice");

        jLabel5.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel5.setText("Value Added Tax is Included In Price");

        exemptVATCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        exemptVATCheck.setText("Exempt VAT for all items in Invoice");
        exemptVATCheck.setOpaque(false);
        exemptVATCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                exemptVATCheckItemStateChanged(evt);
            }
        });

        vatIncludedCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        vatIncludedCheck.setText("VAT is included in prices when applicable");
        vatIncludedCheck.setOpaque(false);

        buttonGroup1.add(enablePromoCheck);
        enablePromoCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        enablePromoCheck.setText("Use Promos and Other Bulk Discount Plans");
        enablePromoCheck.setToolTipText("See inventory promos");
        enablePromoCheck.setOpaque(false);
        enablePromoCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                enablePromoCheckItemStateChanged(evt);
            }
        });

        jLabel6.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel6.setText("Discounts Plans");

        currencyChoice.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // MoneyComboModel supplies the choices; save casts the selection to Money, so every item
        // this model offers must be a Money.
        currencyChoice.setModel(new MoneyComboModel());
        currencyChoice.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Starts disabled, and nothing in this class enables it, so the user cannot pick a
        // currency here and the model's own selection is what gets reported.
        currencyChoice.setEnabled(false);
        currencyChoice.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                currencyChoiceItemStateChanged(evt);
            }
        });

        jLabel7.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel7.setText("Invoice Currency");

        currentCurrLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        currentCurrLabel.setText("Default Currency");
        currentCurrLabel.setVerticalAlignment(SwingConstants.TOP);

        // Stacks the widgets in one column: heading, the two tax sections, the discount heading
        // and rate row, the promo box, the currency labels and combo, then the two buttons side by
        // side.
        GroupLayout plainThemePanel1Layout = new GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        // All rows share a leading edge. The headings stretch to full width, while the trailing
        // 0-to-max gap lets the narrower rows stay at their preferred widths on the left.
        plainThemePanel1Layout.setHorizontalGroup(
            plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(liceseInfoLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(currentCurrLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(exemptVATCheck)
                            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                .addComponent(saveSettingsButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(cancelButton))
                            .addComponent(jLabel4)
                            .addComponent(jLabel5)
                            .addComponent(vatIncludedCheck)
                            .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE)
                            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 98, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(discountRateField, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE))
                            .addComponent(enablePromoCheck)
                            .addComponent(jLabel7)
                            .addComponent(currencyChoice, GroupLayout.PREFERRED_SIZE, 142, GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 12, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // The rate label and field share a baseline so their text lines up. The 68-pixel minimum
        // gap can grow, so extra height pushes the buttons to the bottom. The non-resizable
        // parallel group gives both buttons the same height.
        plainThemePanel1Layout.setVerticalGroup(
            plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(liceseInfoLabel, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel4)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(exemptVATCheck)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel5)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(vatIncludedCheck)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel6)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(discountRateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(enablePromoCheck)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(currentCurrLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel7)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(currencyChoice, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 68, Short.MAX_VALUE)
                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(saveSettingsButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(cancelButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        // The outer layout lets plainThemePanel1 fill this panel in both directions, so resizing
        // the dialog resizes the inner column.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(plainThemePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(plainThemePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    /**
     * The cast throws ClassCastException if the combo's selection is anything other than a Money;
     * a null selection casts without error.
     */
    public final void save() {
        Money newMoney = (Money) currencyChoice.getSelectedItem();      
        
    }

    /**
     * Clears the cancelled flag before saving and closing, so this exit is marked as a submit; the
     * cancel handler sets the flag instead.
     */
    private void saveSettingsButtonActionPerformed( ActionEvent evt) {
        setCancelled(false);
        save();
        close();
    }

    private void cancelButtonActionPerformed(ActionEvent evt) {
        setCancelled(true);
        close();
    }

    private void discountRateFieldFocusLost( FocusEvent evt) {     }

    private void setValues(){
        
    }
    
    private void discountRateFieldFocusGained( FocusEvent evt) {        setValues();    }

    private void currencyChoiceItemStateChanged( ItemEvent evt) {
        
    }

    /**
     * Both branches reset the rate to 0.0, so a typed rate is lost on every toggle; only the
     * enabled state differs. For example, with rate 5.0, ticking promos sets the field to 0.0 and
     * disables it, so inputAfterSubmit reports discountrate 0.0 and discountOnInvoice false.
     */
    private void enablePromoCheckItemStateChanged( ItemEvent evt) {
        if (enablePromoCheck.isSelected()) {
            discountRateField.setDoubleValue(0.0);
            discountRateField.setEnabled(false);
        } else {
            discountRateField.setDoubleValue(0.0);
            discountRateField.setEnabled(true);
        }
    }

    private void discountOnInvoiceCheckItemStateChanged(ItemEvent evt) {

    }
    
    /**
     * Locks the tax-included box while exemption is ticked but leaves its ticked state alone, and
     * unlocks it again when exemption is cleared.
     */
    private void exemptVATCheckItemStateChanged(ItemEvent evt) {
        vatIncludedCheck.setEnabled(!exemptVATCheck.isSelected());
    }
    
}
