/*
 * Asks for a VAT rate and for whether the invoice prices include it, and returns both as a
 * VATSetParams. The constructor fills the rate from settings, and initResources with earlier
 * parameters overrides it. OK keeps the window open until the rate reads as a number of zero or
 * more, then marks the form accepted and hides the window from setParentUI; Cancel marks it
 * cancelled and hides it. inputAfterSubmit parses the rate again and reads the selected radio
 * button.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.inventory.suppliers.ListAllItemsUnderPurchaseOrderOperation;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.LayoutStyle;

/**
 * Asks for the VAT of a purchase invoice: the rate, and whether the invoice prices already
 * include it. The rate starts at the cost-price VAT setting.
 */
public class SupplierInvoiceVATPropertiesFormPanel extends Theme_F9F9F9_HarmonyPanel implements
        DataCapturingComponent<ListAllItemsUnderPurchaseOrderOperation.VATSetParams>, ActionListener {

    /**
     * True until OK is accepted, so closing the window without a button counts as cancelled.
     */
    private boolean cancelled = true;
    private Window parentUI;

    public SupplierInvoiceVATPropertiesFormPanel() {
        initComponents();
        // The sales VAT setting, with "5.0" as its default, is passed as the default for the
        // cost-price setting. The field therefore shows the cost-price rate if it is set,
        // otherwise the sales rate, otherwise 5.0.
        String vatAmount = HADataBinder.get("accounting.sales.vat.percent", "5.0");
        rateField.setText(HADataBinder.get("accounting.costprice.vat.amount", vatAmount));
    }

    private void initComponents() {
        JLabel headingLabel = new JLabel("VAT On This Purchase Invoice");
        headingLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
        JLabel rateLabel = new JLabel("VAT Rate (%)");
        rateLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        rateField = new FadeTextField();
        rateField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        includedRadio = new JRadioButton("The invoice prices already include this VAT");
        excludedRadio = new JRadioButton("The invoice prices do not include VAT: add it to them");
        // Grouping makes the two choices exclusive; included starts selected.
        ButtonGroup group = new ButtonGroup();
        for (JRadioButton b : new JRadioButton[]{includedRadio, excludedRadio}) {
            b.setFont(UIFonts.get("SEGOE_UI_0_11"));
            b.setOpaque(false);
            group.add(b);
        }
        includedRadio.setSelected(true);
        // A single space keeps the message line's height, so the layout does not jump when a
        // message appears.
        messageLabel = new JLabel(" ");
        messageLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        okButton = new FadeButton();
        okButton.setText("Continue");
        okButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        okButton.addActionListener(this);
        cancelButton = new FadeButton();
        cancelButton.setText("Cancel");
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelButton.addActionListener(this);

        TGrayThemeSimplePanel surface = new TGrayThemeSimplePanel();
        surface.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        GroupLayout layout = new GroupLayout(surface);
        surface.setLayout(layout);
        layout.setAutoCreateContainerGaps(true);
        layout.setAutoCreateGaps(true);
        // A single column: the rate field starts 200 wide and stretches, and the buttons sit at
        // the right.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(headingLabel)
                .addComponent(rateLabel)
                .addComponent(rateField, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                .addComponent(includedRadio)
                .addComponent(excludedRadio)
                .addComponent(messageLabel)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(okButton).addComponent(cancelButton)));
        // Rows run top to bottom in the order added; the gap before the buttons can grow without
        // limit, keeping them at the bottom when the window is taller.
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addComponent(headingLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(rateLabel)
                .addComponent(rateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(includedRadio)
                .addComponent(excludedRadio)
                .addComponent(messageLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(okButton).addComponent(cancelButton)));

        // The gray surface fills this panel in both directions.
        GroupLayout outer = new GroupLayout(this);
        setLayout(outer);
        outer.setHorizontalGroup(outer.createParallelGroup().addComponent(surface, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        outer.setVerticalGroup(outer.createParallelGroup().addComponent(surface, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
    }

    /**
     * Only a rate that reads as a number of zero or more closes the form.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == okButton) {
            Double rate = readRate();
            // For example, 7.5 and 0 pass, while -1, an empty field and 7,5 are refused with the
            // message shown.
            if (rate == null || rate < 0) {
                messageLabel.setText("Enter the VAT rate as a number, e.g. 7.5");
                return;
            }
            cancelled = false;
            // parentUI must have been set through setParentUI before either button is pressed.
            parentUI.setVisible(false);
        } else if (evt.getSource() == cancelButton) {
            cancelled = true;
            parentUI.setVisible(false);
        }
    }

    private Double readRate() {
        try {
            // Surrounding spaces are ignored; any text that Double.valueOf cannot parse gives null
            // instead of an exception.
            return Double.valueOf(rateField.getText().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public ListAllItemsUnderPurchaseOrderOperation.VATSetParams inputAfterSubmit() {
        ListAllItemsUnderPurchaseOrderOperation.VATSetParams params = new ListAllItemsUnderPurchaseOrderOperation.VATSetParams();
        // After an accepted OK, the rate parses again to the same value that was checked.
        params.setRate(readRate());
        params.setIncluded(includedRadio.isSelected());
        return params;
    }

    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    @Override
    public void resetPanel() {
        // Clears the outcome and the message but keeps the rate and choice, so the next showing
        // starts from the last values.
        cancelled = true;
        messageLabel.setText(" ");
    }

    @Override
    public void initResources(ListAllItemsUnderPurchaseOrderOperation.VATSetParams oldData) {
        if (oldData != null) {
            rateField.setText("" + oldData.getRate());
            // Included counts only when it is exactly true; a null shows as excluded.
            includedRadio.setSelected(Boolean.TRUE.equals(oldData.getIncluded()));
            excludedRadio.setSelected(!Boolean.TRUE.equals(oldData.getIncluded()));
        }
    }

    @Override
    public void setParentUI(Window window) {
        this.parentUI = window;
    }

    @Override
    public Fadable formPanel() {
        return this;
    }

    /**
     * These fields have no initialisers, so the components built by initComponents in the
     * constructor stay.
     */
    private FadeTextField rateField;
    private JRadioButton includedRadio;
    private JRadioButton excludedRadio;
    private JLabel messageLabel;
    private FadeButton okButton;
    private FadeButton cancelButton;
}
