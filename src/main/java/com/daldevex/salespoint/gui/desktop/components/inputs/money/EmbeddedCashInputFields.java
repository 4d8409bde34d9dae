/*
 * Swing panel for entering a cash amount as a block field plus a two-digit kobo field, which also
 * rebroadcasts amounts to a list of registered listeners. The first addCashInputEventListener call
 * builds a CashInputFieldProcessor over the fields returned by getValueField and getKoboField,
 * with this panel as its listener. Each processor result then arrives in onCashInput and goes to
 * every non-null listener in the list. Focus gain and loss on the block field also broadcast the
 * value computed directly from both fields by getCashValue, and inEditingFocus records whether the
 * block field has focus and no amount has passed through onCashInput since.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs.money;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.AutoCompleteListDialog;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class EmbeddedCashInputFields extends PlainThemePanel implements 
        CashInputFieldProcessor.CashInputFieldProcessingListener,
        FocusListener, KeyListener {
    /**
     * Stays null until the first addCashInputEventListener call; typing has no effect on listeners
     * before then.
     */
    private CashInputFieldProcessor cashInprocessor;
    /**
     * Dispatched in insertion order; a listener added twice is notified twice.
     */
    private List<CashInputFieldProcessor.CashInputFieldProcessingListener> cashInputEventListeners;
    private boolean inEditingFocus;
    
    
    /**
     * Creates new form EmbeddedCashInputFields
     */
    public EmbeddedCashInputFields() {
        initComponents();
        // The processor's kobo listener acts only when the text is exactly two characters, which
        // is why the field starts as 00 and limitField is given 2.
        creditAmountCoinField.limitField(2);
        creditAmountCoinField.setText("00");
        cashInputEventListeners = new ArrayList<>();
    }
    
    /**
     * Returns the live list itself, so changes made through it alter who is notified.
     */
    public List<CashInputFieldProcessor.CashInputFieldProcessingListener> getCashInputEventListener() {
        return cashInputEventListeners;
    }

    /**
     * A null listener is skipped. The processor is built only on the first call, so its document
     * listeners are attached to the fields once, and every edit reaches the listener list once.
     */
    public void addCashInputEventListener(CashInputFieldProcessor.CashInputFieldProcessingListener listener) {
        if (listener != null) {
            cashInputEventListeners.add(listener);
        }
        // configureProcessors is overridable, so a subclass decides which fields the processor
        // watches.
        if (getCashInprocessor() == null) {
            setCashInprocessor(configureProcessors());
        }
    }

    /**
     * Removing the last listener leaves the processor attached; later edits still reach
     * onCashInput and find an empty list.
     */
    public void removeCashInputEventListener(CashInputFieldProcessor.CashInputFieldProcessingListener listener) {
        if (listener != null) {
            cashInputEventListeners.remove(listener);
        }
    }
    
    /**
     * Each call builds a new processor that attaches fresh document listeners to the fields, so
     * calling it again outside addCashInputEventListener makes every edit report once per
     * processor.
     */
    public CashInputFieldProcessor configureProcessors() {
        CashInputFieldProcessor cashInprocessor;
        cashInprocessor = new CashInputFieldProcessor(getValueField(), getKoboField(), this);
        // Without this the processor reports a null caller.
        cashInprocessor.setCallerField(this);
        return cashInprocessor;
    }
    
    /**
     * Applies the border to both fields instead of the panel, whose own border is never changed;
     * before initComponents the fields are null and the call is ignored.
     */
    @Override
    public void setBorder(Border border) {
        if (getValueField() != null && getKoboField() != null) {
            getValueField().setBorder(border);
            getKoboField().setBorder(border);
        }
    }
    
    /**
     * Has no null check, so it must run after initComponents; the getters may return a subclass's
     * fields.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        getValueField().setEnabled(enabled);
        getValueField().setEditable(enabled);
        getKoboField().setEnabled(enabled);
        getKoboField().setEditable(enabled);
    }

    public CashInputFieldProcessor getCashInprocessor() {
        return cashInprocessor;
    }

    protected void setCashInprocessor(CashInputFieldProcessor cashInprocessor) {
        this.cashInprocessor = cashInprocessor;
    }

    /**
     * Any processor notification clears inEditingFocus, even while the block field still has
     * focus.
     */
    @Override
    public void onCashInput(EmbeddedCashInputFields caller, long value) {
        inEditingFocus = false;
        for (CashInputFieldProcessor.CashInputFieldProcessingListener cashInputEventListener : cashInputEventListeners) {
            if (cashInputEventListener != null) {
                cashInputEventListener.onCashInput(caller, value);
            }
        }
    }
    
    /**
     * Overridden in subclasses; setCashValue, getCashValue, setBorder and setEnabled go through
     * these getters, so they act on whichever fields the subclass returns.
     */
    public FadeIntTextField getValueField() {
        return creditAmountBlockField;
    }

    public FadeIntTextField getKoboField() {
        return creditAmountCoinField;
    }
    
    public void reset() {
        setCashValue(0L);
    }
    
    /**
     * Zero, negative and null values all display as 0 and 00, but onCashInput then broadcasts
     * cashvalue as given. Setting the texts also fires the processor's listeners when one exists,
     * so listeners may hear several amounts for one call, and requestFocus can add the block
     * field's focus-gained broadcast.
     */
    public void setCashValue(Long cashvalue) {
        if (cashvalue == null) {
            cashvalue = 0L;
        }
        String block = "0";
        String coin = "00";
        if (cashvalue > 0) {
            block = CommonMathsUtil.getBlockValueAsStr(cashvalue);
            coin = CommonMathsUtil.getCoinValueAsStr(cashvalue);
        }
        getValueField().setText(block);
        getKoboField().setText(coin);
        onCashInput(this, cashvalue);
        getValueField().requestFocus();
    }
    
    /**
     * Combines the fields as block times 100 plus kobo, so 12 and 50 give 1250. It reads the
     * fields directly, not the processor's amountReceived.
     */
    public Long getCashValue() {
        return (getValueField().getLongValue() * 100L) + getKoboField().getLongValue();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        creditAmountBlockField = new FadeIntTextField();
        creditAmountCoinField = new FadeIntTextField();

        setIgnoreAutoComponentSettings(true);

        creditAmountBlockField.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2), BorderFactory.createEmptyBorder(2, 5, 2, 2)));
        creditAmountBlockField.setHorizontalAlignment(SwingConstants.RIGHT);
        creditAmountBlockField.setFont(UIFonts.get("SEGOE_UI_1_18"));
        creditAmountBlockField.addFocusListener(this);
        creditAmountBlockField.addKeyListener(this);

        creditAmountCoinField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        creditAmountCoinField.setHorizontalAlignment(SwingConstants.CENTER);
        creditAmountCoinField.setText("00");
        creditAmountCoinField.setFont(UIFonts.get("SEGOE_UI_1_18"));
        // The kobo field gets focus handling only, used to hide the autocomplete dialog; the block
        // field above also gets key handling.
        creditAmountCoinField.addFocusListener(this);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(creditAmountBlockField, GroupLayout.DEFAULT_SIZE, 136, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(creditAmountCoinField, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(creditAmountCoinField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(creditAmountBlockField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(0, 0, 0))
        );
    }// </editor-fold>//GEN-END:initComponents
    
    @Override
    public void focusGained(FocusEvent evt) {
         if (evt.getSource() == creditAmountBlockField) {
             creditAmountBlockFieldFocusGained(evt);
        }
        else if (evt.getSource() == creditAmountCoinField) {
             creditAmountCoinFieldFocusGained(evt);
        }
    }
    
    /**
     * Only the block field reacts to losing focus.
     */
    @Override
    public void focusLost(FocusEvent evt) {
         if (evt.getSource() == creditAmountBlockField) {
             creditAmountBlockFieldFocusLost(evt);
        }
    }
    
    @Override
    public void keyPressed(KeyEvent evt) {
        
    }
    
    @Override
    public void keyReleased(KeyEvent evt) {
        
    }
    
    @Override
    public void keyTyped(KeyEvent evt) {
         if (evt.getSource() == creditAmountBlockField) {
             creditAmountBlockFieldKeyTyped(evt);
        }
    }
    
    /**
     * Hides the dialog returned by AutoCompleteListDialog.getInstance(null) whenever the kobo
     * field is focused.
     */
    private void creditAmountCoinFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_creditAmountCoinFieldFocusGained
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }//GEN-LAST:event_creditAmountCoinFieldFocusGained

    private void creditAmountBlockFieldKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_creditAmountBlockFieldKeyTyped
    }//GEN-LAST:event_creditAmountBlockFieldKeyTyped

    /**
     * True from the block field gaining focus until it loses focus or any amount passes through
     * onCashInput, so once a processor exists the first edit after focusing clears it.
     */
    public boolean isInEditingFocus() {
        return inEditingFocus;
    }
 
    private void creditAmountBlockFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_creditAmountBlockFieldFocusLost
        // The broadcast below uses getCashValue computed from both fields, so listeners get the
        // typed value on focus loss whether or not a processor exists.
        creditAmountBlockField.callFocusLost();
        inEditingFocus = false;
        for (CashInputFieldProcessor.CashInputFieldProcessingListener cashInputEventListener : cashInputEventListeners) {
            if (cashInputEventListener != null) {
                cashInputEventListener.onCashInput(this, getCashValue());
            }
        }
    }//GEN-LAST:event_creditAmountBlockFieldFocusLost

    private void creditAmountBlockFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_creditAmountBlockFieldFocusGained
        // Unlike onCashInput, this sets inEditingFocus to true before notifying, so listeners can
        // tell focus-driven notifications apart through isInEditingFocus.
        inEditingFocus = true;
        for (CashInputFieldProcessor.CashInputFieldProcessingListener cashInputEventListener : cashInputEventListeners) {
            if (cashInputEventListener != null) {
                cashInputEventListener.onCashInput(this, getCashValue());
            }
        }
    }//GEN-LAST:event_creditAmountBlockFieldFocusGained


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private FadeIntTextField creditAmountBlockField;
    private FadeIntTextField creditAmountCoinField;
    // End of variables declaration//GEN-END:variables
}
