/*
 * Provides a whole-number text field: its IntTextDocument rejects any insertion that would leave
 * text unreadable as a long once commas are removed, and callFocusLost rewrites the text with the
 * default locale's digit grouping. getText reports an empty field as "0", so callFocusLost and the
 * numeric getters read zero rather than failing on empty text. The getters drop commas before
 * parsing, and all except getBigDecimalValue log a parse failure and return 0.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDataUtils;

import java.math.BigDecimal;
import java.text.NumberFormat;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class FadeIntTextField extends FadeTextField {

    public FadeIntTextField(int defval, int size) {
        super("" + defval, size);
    }

    public FadeIntTextField() {
        super("0");
    }

    /**
     * Rewrites the text from getLongValue in default-locale grouping, e.g. 1234567 becomes
     * "1,234,567" under an English locale, and an empty field becomes "0".
     */
    @Override
    public void callFocusLost() {
        String value = "";
        CommonDataUtils.formatByGrouping(getText());
        if (asPercent) {
            NumberFormat percentFormat = NumberFormat.getNumberInstance();
            percentFormat.setMinimumFractionDigits(0);
            value = percentFormat.format(getLongValue());
        } else {
            NumberFormat format = NumberFormat.getInstance();
            value = format.format(getLongValue());
        }
        setText(value);
    }

    public boolean isAsPercent() {
        return asPercent;
    }

    public void setAsPercent(boolean asPercent) {
        this.asPercent = asPercent;
    }

    private boolean asPercent;

    @Override
    protected Document createDefaultModel() {
        return new IntTextDocument();
    }

    @Override
    public boolean isValid() {
        return super.isValid();
    }

    /**
     * Values past the int range, e.g. "3,000,000,000", fail parseInt and give 0, while
     * getLongValue still reads them.
     */
    public int getIntValue() {
        try {
            return Integer.parseInt(getText().replaceAll(",", ""));
        } catch (NumberFormatException e) {
            Global.log(this, e);
            return 0;
        }
    }

    @Override
    public void setText(String t) {
        super.setText(t);
    }

    @Override
    public void setIntValue(Integer value) {
        if (value != null) {
            setText("" + value);
        }
    }

    public long getLongValue() {
        try {
            return Long.parseLong(getText().replaceAll(",", ""));
        } catch (NumberFormatException e) {
            Global.log(this, e);
            return 0;
        }
    }

    @Override
    public String getText() {
        String tx = super.getText();
        if (tx == null || tx.isEmpty()) {
            return "0";
        }
        return tx;
    }

    public float getFloatValue() {
        try {
            return Float.parseFloat(getText().replaceAll(",", ""));
        } catch (NumberFormatException e) {
            Global.log(this, e);
            return 0f;
        }
    }

    @Override
    public BigDecimal getBigDecimalValue() {
        try {
            if (getText().trim().isEmpty()) {
                return BigDecimal.ZERO;
            }
            if (getText().replaceAll(",", "").trim().isEmpty()) {
                return BigDecimal.ZERO;
            }
            if (getText().equals(".")) {
                return BigDecimal.ZERO;
            }
            return new BigDecimal(getText().replaceAll(",", "").trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    @Override
    public Double getDoubleValue() {
        try {
            return Double.parseDouble(getText().replaceAll(",", ""));
        } catch (NumberFormatException e) {
            Global.log(this, e);
            return 0d;
        }
    }

    public static class IntTextDocument extends PlainDocument {
        // accepts only integral values

        @Override
        public void insertString(int offs, String str, AttributeSet a)
                throws BadLocationException {
            if (str == null) {
                return;
            }
            String oldString = getText(0, getLength());
            // Commas are stripped before the check, so they are accepted at any position, and a
            // leading "+" also passes Long.parseLong; because of the appended 0, ten times the
            // value must fit in a long, which allows texts up to 922337203685477580.
            String newString = oldString.substring(0, offs) + str
                    + oldString.substring(offs);
            try {
                // the appended "0" lets an empty text or a lone "-" pass
                Long.parseLong(newString.replaceAll(",", "") + "0");
                super.insertString(offs, str, a);
            } catch (NumberFormatException e) {
                // reject the insertion
            }
        }
    }
}
