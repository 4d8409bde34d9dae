/*
 * Turns edits in one or two integer text fields into a single cash amount and reports each new
 * amount to an optional listener. Document listeners attached in the constructors react to every
 * change. A block-field edit combines its text with the kobo field's text through
 * CommonMathsUtil.computeMoney, and a kobo edit does the same once that field holds exactly two
 * characters. After addDiscountMode, edits to a percent field compute the base amount minus a
 * percentage discount instead. Every path ends in setAmountReceived, which stores the result and
 * forwards it with the caller set through setCallerField.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs.money;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;

public final class CashInputFieldProcessor {

    /**
     * Receives each recomputed amount together with the caller set through setCallerField, which
     * is null until that setter runs.
     */
    public static interface CashInputFieldProcessingListener {

        public void onCashInput(EmbeddedCashInputFields caller, long value);
    }
    private CashInputFieldProcessingListener processListener;
    private FadeIntTextField blockField;
    private FadeIntTextField koboField;
    /**
     * Passed back unchanged in every notification; the document listeners are attached in the
     * constructor, so any edit made before setCallerField reports a null caller.
     */
    private EmbeddedCashInputFields callerField;

    public void setCallerField(EmbeddedCashInputFields callerField) {
        this.callerField = callerField;
    }
    /**
     * 
     * @param blockField 
     * @param koboField
     * @param processListener can be null
     * @see EmbeddedCashInputFields
     */
    public CashInputFieldProcessor(FadeIntTextField blockField, 
            FadeIntTextField koboField, CashInputFieldProcessingListener processListener) {
        this.blockField = blockField;
        this.koboField = koboField;
        this.processListener = processListener;
        this.blockField.getDocument().addDocumentListener(new AmountListener());
        this.koboField.getDocument().addDocumentListener(new AmountKoboListener());
    }
    
    /**
     * 
     * @param discountField 
     * @param processListener can be null
     * @see EmbeddedCashInputFields
     */
    public CashInputFieldProcessor(FadeIntTextField discountField, 
            CashInputFieldProcessingListener processListener) {
        // No kobo field is kept here, so block edits pass a null coin text to computeMoney and no
        // kobo listener is registered.
        this.blockField = discountField;
        this.processListener = processListener;
        this.blockField.getDocument().addDocumentListener(new AmountListener());
    }

    /**
     * Recomputes the amount on every insert, remove or attribute change; percentMode picks the
     * discount path instead of the block path.
     */
    private class AmountListener implements DocumentListener {

        private boolean percentMode = false;

        public AmountListener() {
            this(false);
        }

        public AmountListener(boolean percentMode) {
            this.percentMode = percentMode;
        }

        @Override
        public void insertUpdate(DocumentEvent e) {
            changedUpdate(e);
        }

        @Override
        public void removeUpdate(DocumentEvent e) {
            changedUpdate(e);
        }

        @Override
        public void changedUpdate(DocumentEvent e) {
            try {
                // Reads the whole document rather than the changed fragment, so each event sees
                // the field's complete current text.
                String word = e.getDocument().getText(0, e.getDocument().getLength());
                if (!percentMode) {
                    computeBlockAmount(word);
                } else {
                    // The document text is not used on this path: calculateByPercent reads
                    // percentField directly.
                    calculateByPercent();
                }
            } catch (BadLocationException ex) {
                Global.log(this, ex);
            }
        }
    }

    private class AmountKoboListener implements DocumentListener {

        @Override
        public void insertUpdate(DocumentEvent e) {
            changedUpdate(e);
        }

        @Override
        public void removeUpdate(DocumentEvent e) {
            changedUpdate(e);
        }

        @Override
        public void changedUpdate(DocumentEvent e) {
            String word = "";
            try {
                // Edits that leave zero, one or more than two characters are ignored and the
                // previous amount stands; typing 5 then 0 recomputes only after the 0.
                if (e.getDocument().getLength() == 2) {
                    word = e.getDocument().getText(0, e.getDocument().getLength());
                    computeCoinAmount(word);
                }
            } catch (BadLocationException ex) {
                Global.log(this, ex);
            }
        }
    }
    /**
     * Last amount reported by any listener; whichever field changed most recently decides it.
     */
    private long amountReceived;

    public long getAmountReceived() {
        return amountReceived;
    }

    private void setAmountReceived(long amountReceived) {
        this.amountReceived = amountReceived;
        if (processListener != null) {
            processListener.onCashInput(callerField, amountReceived);
        }
    }

    private void computeBlockAmount(String block) {
        // A null coin text is passed when the processor was built with only one field.
        String coin = koboField == null ? null : koboField.getText();
        setAmountReceived(CommonMathsUtil.computeMoney(block, coin));
    }

    private void computeCoinAmount(String coin) {
        String block = blockField.getText();
        setAmountReceived(CommonMathsUtil.computeMoney(block, coin));
    }
    private FadeDecimalTextField percentField;
    private Long cashWithoutDiscount;

    /**
     * Needs addDiscountMode to have run, since it reads percentField and unboxes
     * cashWithoutDiscount. If the discount helper returns 1500 for a base of 10000, the reported
     * amount is 8500.
     */
    public void calculateByPercent() {
        Long disValue = CommonMathsUtil.calculateDiscountFromPercent(percentField.getFloatValue(), cashWithoutDiscount);
        setAmountReceived(cashWithoutDiscount - disValue);
    }

    /**
     * Registers a listener on percentField only when the field differs from the last one, so
     * repeated calls just update the base. The processor keeps its own reference to
     * cashWithoutDiscount.
     */
    public void addDiscountMode(FadeDecimalTextField percentField, Long cashWithoutDiscount) {
        // Compares references: the first call sees a null field and registers; passing a different
        // field adds a listener to it while the earlier field keeps its own.
        if (this.percentField != percentField) {
            percentField.getDocument().addDocumentListener(new AmountListener(true));
        }
        this.percentField = percentField;
        this.cashWithoutDiscount = cashWithoutDiscount;
    }
}
