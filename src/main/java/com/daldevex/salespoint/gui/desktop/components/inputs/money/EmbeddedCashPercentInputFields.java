/*
 * Discount entry panel that takes either a direct amount in its own block and kobo fields or a
 * percentage of a base amount held in cashWithoutPercent. It inherits the listener list and lazy
 * processor setup, but overrides getValueField, getKoboField and configureProcessors so the
 * inherited methods and the processor work on its discount fields and percent field. The toggle
 * button flips usePercentMode, pre-fills a rate from the current value and base, and asks
 * UIPanelManager to switch between the value and percent panels. Results are read back through the
 * getCashValue and getSpecialCashValue overloads, which branch on usePercentMode.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs.money;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.UIPanelManager;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class EmbeddedCashPercentInputFields 
        extends EmbeddedCashInputFields 
        implements CashInputFieldProcessor.CashInputFieldProcessingListener,
        ActionListener {
    /**
     * Created in the constructor from this panel's GroupLayout, so it exists only after
     * initComponents.
     */
    private UIPanelManager panelManager;
    /**
     * Creates new form EmbeddedCashInputFields
     */
    public EmbeddedCashPercentInputFields() {
        // Starts with a base of zero, which stops the toggle button from pre-filling a rate.
        this(0L);
    }
    
    public EmbeddedCashPercentInputFields(Long cashWithoutPercent) {
        // The superclass constructor has already run; this class's own initComponents then builds
        // the discount fields and installs a new layout on the panel.
        initComponents();
        getKoboField().limitField(2);
        // getLayout returns the GroupLayout just installed by initComponents, which the cast
        // depends on.
        panelManager = UIPanelManager.get("VALUE_DISCOUNT", (GroupLayout) getLayout());
        panelManager.initFadable(valuePanel);
        // No processor exists yet. The one built by the first addCashInputEventListener call takes
        // the base value current at that moment. Later calls to setCashWithoutPercent change only
        // this panel's field until addDiscountMode is called again.
        setCashWithoutPercent(cashWithoutPercent);
    }
    
    /**
     * Runs from the first addCashInputEventListener call. The processor watches the discount
     * fields and, through addDiscountMode, the percent field, using cashWithoutPercent as it
     * stands at that moment; its results come back to the inherited onCashInput.
     */
    public CashInputFieldProcessor configureProcessors() {
        CashInputFieldProcessor cashInprocessor;
        cashInprocessor = new CashInputFieldProcessor(discountValueBlockField, discountValueKoboField, this);
        cashInprocessor.setCallerField(this);
        cashInprocessor.addDiscountMode(percentField, cashWithoutPercent);
        return cashInprocessor;
    }
    private Long cashWithoutPercent;
    /**
     * Set by the toggle button and by usePercentForce; usePercent leaves it unchanged, and every
     * getter with a percent branch reads it.
     */
    private boolean usePercentMode;

    @Override
    public void setForeground(Color fg) {
        super.setForeground(fg);
    }

    /**
     * getValueField and getKoboField return this class's fields, which are null until its
     * initComponents runs, so earlier calls, including any during superclass construction, skip
     * the field updates.
     */
    @Override
    public void setFont(Font f) {
        super.setFont(f);
        if (getValueField() != null && getKoboField() != null) {
            getValueField().setFont(f);
            getKoboField().setFont(f);
            percentField.setFont(f);
        }
    }

    /**
     * The inherited setCashValue writes 0 and 00 into the discount fields; setting the percent
     * text then fires the processor's percent listener, if one exists, which broadcasts the base
     * minus the discount at 00.
     */
    @Override
    public void reset() {
        setCashValue(0L);
        percentField.setText("00");
    }
    
    
     /**
      * Percent mode uses the base passed in rather than cashWithoutPercent; otherwise it reads the
      * discount fields as block times 100 plus kobo and logs the block text.
      */
     public Long getCashValue(Long cashWithoutDiscount) {
        if (usePercentMode) {
            Long disValue = CommonMathsUtil.calculateDiscountFromPercent(percentField.getFloatValue(), cashWithoutDiscount);
            return (cashWithoutDiscount - disValue);
        } else {
            Global.log(this, "Text Value Discount: " + discountValueBlockField.getText());
            return (discountValueBlockField.getLongValue() * 100L) + getKoboField().getLongValue();
        }
    }

    /**
     * Makes the inherited setCashValue, getCashValue, setBorder and setEnabled act on the discount
     * fields.
     */
    @Override
    public FadeIntTextField getValueField() {
        return discountValueBlockField;
    }

    /**
     * The inherited part handles the discount fields; enabling also re-enables the button after
     * usePercentForce disabled it.
     */
    @Override
    public void setEnabled(boolean b) {
        super.setEnabled(b);
        percentField.setEnabled(b);
        percentField.setEditable(b);
        usePercentButton.setEnabled(b);
    }
    
    /**
     * Final here, and also reached from the superclass's methods.
     */
    public final FadeIntTextField getKoboField() {
        return discountValueKoboField;
    }
    
    /**
     * Switches to the percent panel without setting usePercentMode or the button text, so the
     * value getters keep their current branch.
     */
    public void usePercent(String percentValue) {
        if (getCashInprocessor() != null) {
            // Re-bases the processor on the current base. Its percentField listener is
            // registered only once, and the setText below fires it.
            getCashInprocessor().addDiscountMode(percentField, cashWithoutPercent);
        }
        percentField.setText(percentValue);
        panelManager.fadeThruPanels(percentPanel);
    }
    
    /**
     * Like usePercent, but it also locks the panel in percent mode by disabling the toggle, until
     * a later setEnabled(true) re-enables it.
     */
    public void usePercentForce(String percentValue) {
        if (getCashInprocessor() != null) {
            getCashInprocessor().addDiscountMode(percentField, cashWithoutPercent);
        }
        percentField.setText(percentValue);
        panelManager.fadeThruPanels(percentPanel);
        usePercentButton.setEnabled(false);
        usePercentMode = true;
    }
    
    public Double getPercentValue() {
        return percentField.getDoubleValue();
    }
    
    public Float getFloatPercentValue() {
        return percentField.getFloatValue();
    }
    
    /**
     * Autoboxes usePercentMode, so it is never null.
     */
    public Boolean isUsePercent() {
        return usePercentMode;
    }
    
    /**
     * Writes the value through the inherited setCashValue, where null means zero, and shows the
     * value panel; usePercentMode is left as it is.
     */
    public void useDirect(Long directValue) {
        setCashValue(directValue);
        panelManager.fadeThruPanels(valuePanel);
    }
    
    public Long getCashWithoutPercent() {
        return cashWithoutPercent;
    }
    
    /**
     * Final because the constructor calls it.
     */
    public final void setCashWithoutPercent(Long cashWithoutPercent) {
        this.cashWithoutPercent = cashWithoutPercent;
    }
    
    /**
     * val1 and val2 are computed only for logging. In percent mode the result is the stored base
     * minus the discount, so 10000 minus 1500 if the helper returns 1500; otherwise it is the
     * discount fields read as block times 100 plus kobo.
     */
    public Long getSpecialCashValue() {
        Long val1 = CommonMathsUtil.calculateDiscountFromPercent(percentField.getFloatValue(), getCashWithoutPercent());
        Long val2 = getCashValue();
        Global.log(this, val1);
        Global.log(this, val2);
        Global.log(this, "Use Discount: " + usePercentMode);
        if (usePercentMode) {
            return getCashWithoutPercent() - CommonMathsUtil.calculateDiscountFromPercent(percentField.getFloatValue(), getCashWithoutPercent());
        } else {
            return getCashValue();
        }
    }
    
    /**
     * Unlike the no-argument overload, percent mode returns the discount amount itself for the
     * given base, not the base minus it.
     */
    public Long getSpecialCashValue(Long cashWithoutDiscount) {
        if (usePercentMode) {
            return CommonMathsUtil.calculateDiscountFromPercent(percentField.getFloatValue(), cashWithoutDiscount);
        } else {
            return getCashValue();
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        percentPanel = new PlainThemePanel();
        percentField = new FadeDecimalTextField();
        jToolBar1 = new JToolBar();
        valuePanel = new PlainThemePanel();
        discountValueKoboField = new FadeIntTextField();
        discountValueBlockField = new FadeIntTextField();
        usePercentButton = new JButton();

        percentPanel.setIgnoreAutoComponentSettings(true);

        percentField.setFont(UIFonts.get("TAHOMA_1_18"));
        // Actions from the percent field reach an empty handler; the percent value is picked up by
        // the processor's document listener instead.
        percentField.addActionListener(this);

        GroupLayout percentPanelLayout = new GroupLayout(percentPanel);
        percentPanel.setLayout(percentPanelLayout);
        percentPanelLayout.setHorizontalGroup(
            percentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(percentField, GroupLayout.DEFAULT_SIZE, 99, Short.MAX_VALUE)
        );
        percentPanelLayout.setVerticalGroup(
            percentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(percentField, GroupLayout.DEFAULT_SIZE, 35, Short.MAX_VALUE)
        );

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setOpaque(false);

        valuePanel.setIgnoreAutoComponentSettings(true);

        discountValueKoboField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        discountValueKoboField.setHorizontalAlignment(SwingConstants.CENTER);
        discountValueKoboField.setText("00");
        discountValueKoboField.setFont(UIFonts.get("SEGOE_UI_1_16"));

        discountValueBlockField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        discountValueBlockField.setHorizontalAlignment(SwingConstants.RIGHT);
        discountValueBlockField.setFont(UIFonts.get("SEGOE_UI_1_16"));

        GroupLayout valuePanelLayout = new GroupLayout(valuePanel);
        valuePanel.setLayout(valuePanelLayout);
        valuePanelLayout.setHorizontalGroup(
            valuePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(valuePanelLayout.createSequentialGroup()
                .addComponent(discountValueBlockField, GroupLayout.DEFAULT_SIZE, 172, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(discountValueKoboField, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE))
        );
        valuePanelLayout.setVerticalGroup(
            valuePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(discountValueKoboField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(discountValueBlockField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        usePercentButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        usePercentButton.setText("Use %");
        // Not focusable, so clicking it leaves focus where it is and does not trigger the block
        // field's focus-lost broadcast.
        usePercentButton.setFocusable(false);
        usePercentButton.setHorizontalTextPosition(SwingConstants.CENTER);
        usePercentButton.setOpaque(false);
        usePercentButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        usePercentButton.addActionListener(this);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(valuePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(usePercentButton))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(valuePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(usePercentButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    public void actionPerformed(ActionEvent evt) {
         if (evt.getSource() == usePercentButton) {
             usePercentButtonActionPerformed(evt);
        }
        else if (evt.getSource() == percentField) {
             percentFieldActionPerformed(evt);
        }
    }

    private void usePercentButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_usePercentButtonActionPerformed
        // Each click flips the mode. Entering percent mode pre-fills a rate and shows the percent
        // panel; leaving it only shows the value panel, whose fields still hold the earlier direct
        // amount.
        usePercentMode = !usePercentMode;
        if (usePercentMode) {
            usePercentButton.setText("Use Val");
            // Only a positive base pre-fills the rate, taken from the base and the current direct
            // amount; otherwise the percent field keeps its text.
            if (cashWithoutPercent > 0) {
                String rate = CommonMathsUtil.findPercentStrFromAmounts(cashWithoutPercent, getCashValue());
                percentField.setText(rate);
            }
            // Passing the field's own text back re-bases the discount listener and fires it with
            // the pre-filled rate.
            usePercent(percentField.getText());
        } else {
            usePercentButton.setText("Use %");
            panelManager.fadeThruPanels(valuePanel);
        }
    }//GEN-LAST:event_usePercentButtonActionPerformed

    private void percentFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_percentFieldActionPerformed
    }//GEN-LAST:event_percentFieldActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private FadeIntTextField discountValueBlockField;
    private FadeIntTextField discountValueKoboField;
    private JToolBar jToolBar1;
    private FadeDecimalTextField percentField;
    private PlainThemePanel percentPanel;
    private JButton usePercentButton;
    private PlainThemePanel valuePanel;
    // End of variables declaration//GEN-END:variables
}
