/*
 * Provides a decimal amount entry field whose text, by default kept numeric by a DoubleDocument,
 * is turned into a long amount by cashStringAsLong on each document change and each key release,
 * and reported through setAmountReceived to an optional CashInputFieldListener and associated
 * label. On focus loss callFocusLost rewrites the text in grouped form, chosen by precisionMode,
 * the int mode and decimalPlace, and records the decimal rendering in ivalue for the listeners to
 * compare against. setText raises settingText while it runs so the document listener can tell its
 * own replacements from typing. The setCashValue family takes amounts in hundredths, scales them
 * by multipleFactor, formats them with the en_NG currency format minus its currency string, then
 * runs callFocusLost. The getters drop commas and fall back to zero on text they cannot read.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.locale.CommonLocaleUtil;
import com.daldevex.data.utils.locale.Country;

import ha.lang.L;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class FadeDecimalTextField extends FadeTextField implements FocusListener {

    /**
     * The double is turned into text with Java's default conversion, e.g. 5.0 becomes "5.0",
     * before any listener is attached, so the initial text is not reported; every constructor sets
     * decimalPlace to 2.
     */
    public FadeDecimalTextField(double defval, int size) {
        super("" + defval, size);
        addOnFocusSelection();
        addFocusListener(this);
        getDocument().addDocumentListener(new AmountListener());
        addKeyListener(new AmountKeyListener());
        setDecimalPlace(2);
    }

    public FadeDecimalTextField() {
        super("0");
        addOnFocusSelection();
        addFocusListener(this);
        getDocument().addDocumentListener(new AmountListener());
        addKeyListener(new AmountKeyListener());
        setDecimalPlace(2);
    }

    /**
     * Selects int mode in callFocusLost; only the boolean constructor sets it, and that
     * constructor adds no key listener, so in that case only document changes are reported.
     */
    private boolean asintmode;

    public FadeDecimalTextField(boolean asintmode) {
        super("0");
        setDecimalPlace(2);
        this.asintmode = asintmode;
        addOnFocusSelection();
        addFocusListener(this);
        getDocument().addDocumentListener(new AmountListener());
    }

    /**
     * Document given to useDocument; createDefaultModel returns it instead of a new DoubleDocument
     * when it is set at the time the model is created.
     */
    private Document doc;
    private boolean asPercent;

    public void useDocument(Document document) {
        doc = document;
    }

    @Override
    protected Document createDefaultModel() {
        if (doc != null) {
            return doc;
        }
        return new DoubleDocument();
    }

    private class AmountListener implements DocumentListener {

        @Override
        public void insertUpdate(DocumentEvent e) {
            changedUpdate(e);
        }

        @Override
        public void removeUpdate(DocumentEvent e) {
            changedUpdate(e);
        }

        /**
         * Every insert and remove also arrives here. setText removes the old text before inserting
         * the new one. A zero read in between, while ivalue holds a positive amount, is not
         * reported.
         */
        @Override
        public void changedUpdate(DocumentEvent e) {
            // Both the live text and the last focus-loss rendering in ivalue are read through the
            // same cashStringAsLong conversion, so they can be compared directly.
            Long nowValue = CommonMathsUtil.cashStringAsLong(getText());
            Long interimValue = CommonMathsUtil.cashStringAsLong(ivalue);
            if (settingText && interimValue > 0 && nowValue == 0L) {
                return;
            }
            setAmountReceived(nowValue);
        }

    }

    /**
     * Adds key-driven reports alongside the document ones: Backspace on press or release, and
     * Delete on release, send an amount of 0, and any other released key sends the amount of the
     * current text.
     */
    private class AmountKeyListener implements KeyListener {

        @Override
        public void keyTyped(KeyEvent e) {
            if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
                System.out.println("backspace");
                setAmountReceived(0);
                return;
            }
        }

        @Override
        public void keyPressed(KeyEvent e) {
            if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
                System.out.println("backspace");
                setAmountReceived(0);
                return;
            }
        }

        @Override
        public void keyReleased(KeyEvent e) {
            if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
                System.out.println("backspace");
                setAmountReceived(0);
                return;
            }
            if (e.getKeyCode() == KeyEvent.VK_DELETE) {
                System.out.println("backspace");
                setAmountReceived(0);
                return;
            }
            // Unlike the document listener, this zero skip applies whether or not setText is
            // running.
            Long nowValue = CommonMathsUtil.cashStringAsLong(getText());
            Long interimValue = CommonMathsUtil.cashStringAsLong(ivalue);
            // A zero read here was already reported by the document listener.
            if (interimValue > 0 && nowValue == 0L) {
                return;
            }
            setAmountReceived(nowValue);

        }

    }

    /**
     * Set together by addAssociatedLabel; when the label is non-null, setAmountReceived passes
     * assoString and the formatted amount to L.say.
     */
    private JLabel associatedLabel;
    private String assoString;

    public final void addAssociatedLabel(String assString, JLabel label) {
        associatedLabel = label;
        assoString = assString;
    }

    /**
     * Receives each amount the field reports, with the field as source; amounts come from
     * cashStringAsLong on the text, or are 0 after Backspace or Delete.
     */
    public static interface CashInputFieldListener {

        public void onCashInput(FadeDecimalTextField source, long amount);
    }

    private CashInputFieldListener listener;

    public void setCashInputListener(CashInputFieldListener listener) {
        this.listener = listener;
    }

    /**
     * Single reporting point for both listeners; the amount goes to the listener first, then is
     * formatted by formatToViewable(Long) as hundredths, e.g. 150000 as 1500.00 before currency
     * formatting, for L.say; each step is skipped when its target is unset.
     */
    private void setAmountReceived(long amountReceived) {
        if (listener != null) {
            listener.onCashInput(this, amountReceived);
        }
        if (associatedLabel != null) {
            L.say(assoString, formatToViewable(amountReceived));
        }
    }

    /**
     * Minimum fraction digits shown after decimal-mode focus loss; the value 2 also picks the
     * pattern with two optional fraction digits, any other value the pattern with four.
     */
    private int decimalPlace;
    /**
     * Text written by the last decimal-mode focus loss, empty until then; the listeners use it to
     * ignore a zero read while a positive amount is shown.
     */
    private String ivalue = "";
    /**
     * When true, focus loss leaves the text untouched.
     */
    private boolean precisionMode;
    /**
     * True only while setText is running.
     */
    private boolean settingText;

    public int getDecimalPlace() {
        return decimalPlace;
    }

    public void setDecimalPlace(int decimalPlace) {
        this.decimalPlace = decimalPlace;
    }

    public boolean isPrecisionMode() {
        return precisionMode;
    }

    public void setPrecisionMode(boolean precisionMode) {
        this.precisionMode = precisionMode;
    }

    /**
     * In precisionMode the text stays exactly as typed. In int mode the whole part of the value,
     * read with commas dropped (0 when unreadable), is regrouped. Otherwise the value is regrouped
     * with at least decimalPlace fraction digits, e.g. 1234.5 shows as "1,234.50" under an English
     * default locale.
     */
    @Override
    public void callFocusLost() {
        if (precisionMode) {
            return;
        }
        if (asintmode) {
            String value = "";
            if (asPercent) {
                NumberFormat percentFormat = NumberFormat.getNumberInstance();
                percentFormat.setMinimumFractionDigits(getDecimalPlace());
                value = percentFormat.format(getBigDecimalValue().longValue());
            } else {
                NumberFormat format = NumberFormat.getInstance();
                value = format.format(getBigDecimalValue().longValue());
            }
            setText(value);
        } else {
            if (asPercent) {
                NumberFormat percentFormat = NumberFormat.getNumberInstance();
                percentFormat.setMinimumFractionDigits(getDecimalPlace());
                ivalue = percentFormat.format(getDoubleValue());
            } else {
                DecimalFormat twoDForm = null;
                // The pattern caps fraction digits at 2 or 4, but setMinimumFractionDigits raises
                // the cap when decimalPlace is larger: decimalPlace 6 shows 1.5 as "1.500000",
                // while decimalPlace 3 shows 1.23456 as "1.2346" under the default half-even
                // rounding.
                if (getDecimalPlace() == 2) {
                    twoDForm = new DecimalFormat("###,###,###.##");
                } else {
                    twoDForm = new DecimalFormat("###,###,###.####");
                }
                twoDForm.setMinimumFractionDigits(getDecimalPlace());
                ivalue = twoDForm.format(getDoubleValue());
                System.out.println("Calling value getDecimalPlace 1: " + getDecimalPlace());
                System.out.println("Calling value set 1: " + ivalue);
            }
            setText(ivalue);
            // The caret is placed just before the decimal point, e.g. index 5 in "1,234.50", so it
            // rests at the end of the whole part.
            if (ivalue.contains(".")) {
                setCaretPosition(ivalue.indexOf("."));
            }
        }
    }

    @Override
    public void focusGained(FocusEvent e) {
    }

    @Override
    public void setText(String t) {
        // The finally block clears the flag even when super.setText throws, so the listener does
        // not go on skipping zero reads afterwards.
        settingText = true;
        try {
            super.setText(t);
        } finally {
            settingText = false;
        }
    }

    @Override
    public void focusLost(FocusEvent e) {
        callFocusLost();
    }

    @Override
    public boolean isValid() {
        return super.isValid();
    }

    /**
     * Factor applied to amounts passed to setCashValue before formatting; 1.0 leaves them
     * unscaled, and setCashValueApprox does not use it.
     */
    private double multipleFactor = 1.0D;
    /**
     * Last value given to setCashValue, setCashValueApprox or setDoubleValue, stored before
     * scaling; typing does not change it.
     */
    private Double actualValue;

    public double getMultipleFactor() {
        return multipleFactor;
    }

    public void setMultipleFactor(double multipleFactor) {
        this.multipleFactor = multipleFactor;
    }

    public boolean isListening() {
        return listener != null;
    }

    /**
     * cash must be non-null, since doubleValue is called on it first; the formatted text is then
     * reparsed with commas removed and rendered again for the current mode by callFocusLost.
     */
    public void setCashValue(Long cash) {
        this.actualValue = cash.doubleValue();
        setText(formatToViewable(cash, multipleFactor) + "");
        callFocusLost();
    }

    /**
     * Same flow as the Long overload, but formatting rounds away from zero at three fraction
     * digits instead of two.
     */
    public void setCashValue(BigDecimal cash) {
        this.actualValue = cash.doubleValue();
        setText(formatToPreciseViewable(cash, multipleFactor) + "");
        callFocusLost();
    }

    /**
     * The quotient goes through setDoubleValue, so actualValue is updated and the text
     * reformatted.
     */
    public void divideValue(Double divider) {
        Double value = getDoubleValue();
        Double nvalue = CommonMathsUtil.divide(value, divider);
        setDoubleValue(nvalue);
    }

    /**
     * Like setCashValue(Long), but formatted by formatToApproximate and without multipleFactor.
     */
    public void setCashValueApprox(Long cash) {
        this.actualValue = cash.doubleValue();
        setText(formatToApproximate(cash) + "");
        callFocusLost();
    }

    /**
     * Same steps as formatToViewable(Long), applied after roundUpPriceFigure2 has adjusted the
     * amount; null gives "0.00".
     */
    public String formatToApproximate(Long total) {
        if (total == null) {
            return "0.00";
        }
        total = CommonMathsUtil.roundUpPriceFigure2(total);
        Locale loc = new Locale("en", "NG");
        Country c = CommonLocaleUtil.getLocalDetails(loc);
        String ctag = c.getCurrency();
        NumberFormat ff = NumberFormat.getCurrencyInstance(loc);
        // Scale 89 holds the exact quotient of any long by 100, which already has at most two
        // places, so the upward rounding at two places leaves it as is, e.g. 123456 becomes
        // 1234.56.
        BigDecimal dec = new BigDecimal(total).divide(new BigDecimal(100), 89, RoundingMode.HALF_UP);
        // The en_NG currency format adds grouping and the currency string from the locale lookup;
        // that string is then removed with replaceAll, which reads it as a regular expression.
        return ff.format(dec.setScale(2, RoundingMode.UP).doubleValue()).replaceAll(ctag, "");
    }

    /**
     * cash is stored as given; the displayed value is cash times multipleFactor, read as
     * hundredths.
     */
    public void setCashValue(Double cash) {
        this.actualValue = cash;
        setText(formatToViewable(actualValue, multipleFactor) + "");
        callFocusLost();
    }

    public Double getActualValue() {
        return actualValue;
    }

    /**
     * Input is in hundredths of the currency unit; the result is displayed in
     * whole units (naira).
     */
    private String formatToViewable(Long total, Double units) {
        if (total == null) {
            return "0";
        }
        return formatToViewable(CommonMathsUtil.multiply(total, units));
    }

    /**
     * Divides the scaled product by 100 exactly, which always terminates, then rounds away from
     * zero at three places, e.g. 12345 at factor 1 becomes 123.450 before currency formatting;
     * null gives "0.00".
     */
    private String formatToPreciseViewable(BigDecimal total, Double units) {
        if (total == null) {
            return "0.00";
        }
        Locale loc = new Locale("en", "NG");
        Country c = CommonLocaleUtil.getLocalDetails(loc);
        String ctag = c.getCurrency();
        NumberFormat ff = NumberFormat.getCurrencyInstance(loc);
        BigDecimal dec = CommonMathsUtil.multiplyAsBig(total, units).divide(new BigDecimal(100));
        return ff.format(dec.setScale(3, RoundingMode.UP).doubleValue()).replaceAll(ctag, "");
    }

    /**
     * Input is in hundredths of the currency unit; the result is displayed in
     * whole units (naira).
     */
    private String formatToViewable(Long total) {
        if (total == null) {
            return "0.00";
        }
        Locale loc = new Locale("en", "NG");
        Country c = CommonLocaleUtil.getLocalDetails(loc);
        String ctag = c.getCurrency();
        NumberFormat ff = NumberFormat.getCurrencyInstance(loc);
        BigDecimal dec = new BigDecimal(total).divide(new BigDecimal(100), 89, RoundingMode.HALF_UP);
        return ff.format(dec.setScale(2, RoundingMode.UP).doubleValue()).replaceAll(ctag, "");
    }

    /**
     * Input is in hundredths of the currency unit; the result is displayed in
     * whole units (naira).
     */
    private String formatToViewable(Double total, Double units) {
        if (total == null) {
            return "0";
        }
        return formatToViewable(CommonMathsUtil.multiply(total, units));
    }

    /**
     * Input is in hundredths of the currency unit; the result is displayed in
     * whole units (naira).
     */
    private String formatToViewable(Double total) {
        if (total == null) {
            return "0.00";
        }
        Locale loc = new Locale("en", "NG");
        Country c = CommonLocaleUtil.getLocalDetails(loc);
        String ctag = c.getCurrency();
        NumberFormat ff = NumberFormat.getCurrencyInstance(loc);
        // Rounding away from zero at two places counts any fraction of a hundredth as a whole one,
        // e.g. a total of 10.1 shows as 0.11.
        BigDecimal dec = new BigDecimal(total).divide(new BigDecimal(100), 89, RoundingMode.HALF_UP);
        return ff.format(dec.setScale(2, RoundingMode.UP).doubleValue()).replaceAll(ctag, "");
    }

    /**
     * null empties the text and leaves actualValue unchanged; toPlainString avoids exponent form,
     * which the default DoubleDocument would mangle by dropping the letter, so 1.0E7 is written as
     * "10000000" rather than ending up as "1.07".
     */
    public void setDoubleValue(Double v) {
        if (v == null) {
            setText("");
            return;
        }
        actualValue = v;
        BigDecimal bigDecimalValue = BigDecimal.valueOf(v);
        String textRepresentation = bigDecimalValue.toPlainString();
        setText(textRepresentation);
        callFocusLost();
    }

    /**
     * Commas are removed before cashStringAsLong; any exception is logged and gives 0.
     */
    public long getCashValue() {
        try {
            return CommonMathsUtil.cashStringAsLong(getText().replaceAll(",", ""));
        } catch (Exception e) {
            Global.log(this, e);
            return 0;
        }
    }

    /**
     * Returns the text's value times 100, e.g. "1,234.5" gives 123450.0; empty text, "-" and "."
     * give zero, as does any other unparsable text such as "-." through the inner catch.
     */
    public BigDecimal getCashValuePrecise() {
        try {
            String cashStr = getText().replaceAll(",", "");
            if (cashStr == null) {
                return BigDecimal.ZERO;
            }
            if (cashStr.equalsIgnoreCase("")) {
                return BigDecimal.ZERO;
            }
            if (cashStr.equalsIgnoreCase("-")) {
                return BigDecimal.ZERO;
            }
            if (cashStr.equalsIgnoreCase(".")) {
                return BigDecimal.ZERO;
            }
            String fmt = cashStr.replaceAll(",", "");
            try {
                BigDecimal decimal = new BigDecimal(fmt);
                decimal = decimal.multiply(new BigDecimal(100));
                return decimal;
            } catch (Exception e) {
                e.printStackTrace();
                return BigDecimal.ZERO;
            }
        } catch (Exception e) {
            Global.log(this, e);
            return BigDecimal.ZERO;
        }
    }

    /**
     * A null or zero exchange is treated as 1, so the unconverted value is returned.
     */
    public BigDecimal getCashValuePrecise(Double exchange) {
        try {
            if (exchange == null || exchange == 0) {
                exchange = 1d;
            }
            BigDecimal v = getCashValuePrecise();
            return CommonMathsUtil.multiplyAsBig(v, exchange);
        } catch (Exception e) {
            Global.log(this, e);
            return BigDecimal.valueOf(0);
        }
    }

    /**
     * Exchange handling matches getCashValuePrecise(Double); the product comes from
     * CommonMathsUtil.multiply, and failures are logged and give 0.
     */
    public long getCashValue(Double exchange) {
        try {
            if (exchange == null || exchange == 0) {
                exchange = 1d;
            }
            long v = CommonMathsUtil.cashStringAsLong(getText().replaceAll(",", ""));
            return CommonMathsUtil.multiply(v, exchange);
        } catch (Exception e) {
            Global.log(this, e);
            return 0;
        }
    }

    /**
     * Empty or unparsable text gives 0.
     */
    public float getFloatValue() {
        if (getText().isEmpty()) {
            return 0;
        }
        try {
            return Float.parseFloat(getText().replaceAll(",", ""));
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void setIntValue(Integer value) {
        // null leaves the text as it is.
        if (value != null) {
            setText("" + value);
        }
    }

    /**
     * Blank text, text made only of commas and spaces, and exactly "." give 0.0; otherwise commas
     * are dropped and the trimmed rest is parsed, any parse failure also giving 0.0.
     */
    @Override
    public Double getDoubleValue() {
        try {
            if (getText().trim().isEmpty()) {
                return 0.0d;
            }
            if (getText().replaceAll(",", "").trim().isEmpty()) {
                return 0.0d;
            }
            if (getText().equals(".")) {
                return 0.0d;
            }
            BigDecimal bigDecimalValue = new BigDecimal(getText().replaceAll(",", "").trim());
            return bigDecimalValue.doubleValue();
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    /**
     * Same guards as getDoubleValue, but the result keeps the typed scale, e.g. "1,200.50" gives
     * 1200.50.
     */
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

    /**
     * The text is parsed as a double and narrowed, so the fraction is cut toward zero, e.g. "-3.7"
     * gives -3, and values past the int range clamp to its limits; parse failures are logged and
     * give 0.
     */
    public int getIntValue() {
        try {
            if (getText().trim().isEmpty()) {
                return 0;
            }
            if (getText().replaceAll(",", "").trim().isEmpty()) {
                return 0;
            }
            if (getText().equals(".")) {
                return 0;
            }
            Double d = Double.valueOf(getText().replaceAll(",", ""));
            return d.intValue();
        } catch (NumberFormatException e) {
            Global.log(this, e);
            return 0;
        }
    }

    /**
     * Gives the text's value times 100 as computed by CommonMathsUtil.multiply; blank or
     * unparsable text gives 0.
     */
    public double getDoubleValueAsCash() {
        try {
            if (getText().trim().isEmpty()) {
                return 0.0D;
            }
            if (getText().replaceAll(",", "").trim().isEmpty()) {
                return 0.0D;
            }
            System.out.println(getText());
            BigDecimal bigDecimalValue = new BigDecimal(getText().replaceAll(",", ""));
            return CommonMathsUtil.multiply(bigDecimalValue.doubleValue(), 100.0D);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0.0D;
        }
    }

    /**
     * Filters each insertion down to characters that can keep the text numeric, then inserts them
     * only if the whole text, commas removed, passes Double.valueOf; empty text and the partial
     * forms "-", "." and "-." are inserted without that check.
     */
    static class DoubleDocument extends PlainDocument {

        @Override
        public void insertString(int offs, String str, AttributeSet a)
                throws BadLocationException {
            if (str == null) {
                return;
            }
            String curVal = getText(0, getLength());
            boolean hasDot = curVal.indexOf('.') != -1;
            char[] buffer = str.toCharArray();
            char[] digit = new char[buffer.length];
            int j = 0;
            // A minus survives only as the first inserted character at offset 0.
            if (offs == 0 && buffer != null && buffer.length > 0 && buffer[0] == '-') {
                digit[j++] = buffer[0];
            }
            // Example: pasting "a1,234.5.6" into an empty field keeps "1,234.56"; the letter goes,
            // the comma stays because digits surround it within the pasted string, and only the
            // first dot is kept.
            for (int i = 0; i < buffer.length; i++) {
                if (Character.isDigit(buffer[i])) {
                    digit[j++] = buffer[i];
                }
                if (i > 0) {
                    if (Character.isDigit(buffer[i - 1])) {
                        if (buffer[i] == ',') {
                            if (i + 1 < buffer.length && Character.isDigit(buffer[i + 1])) {
                                digit[j++] = buffer[i];
                            }
                        }
                    }
                }
                // hasDot starts from the existing text, so a second dot is dropped whether it is
                // typed or pasted.
                if (!hasDot && buffer[i] == '.') {
                    digit[j++] = '.';
                    hasDot = true;
                }
            }
            String added = new String(digit, 0, j);
            try {
                StringBuffer val = new StringBuffer(curVal);
                val.insert(offs, added);
                String valStr = val.toString().replaceAll(",", "");
                // For example, typing "5" at offset 0 of "-3" gives "5-3", which fails the parse,
                // so nothing is inserted and the exception is logged.
                if (!valStr.isEmpty() && !valStr.equals(".") && !valStr.equals("-") && !valStr.equals("-.")) {
                    // throws if the resulting text is not a number, rejecting the insertion
                    Double.valueOf(valStr);
                    super.insertString(offs, added, a);
                } else {
                    super.insertString(offs, added, a);
                }
            } catch (Exception e) {
                Global.log(this, e);
            }
        }

        /**
         * Replaces the whole text with the value rounded to 12 significant digits in plain
         * notation; the new text still passes through the insertion filter.
         */
        public void setValue(double d) {
            try {
                remove(0, getLength());
                insertString(0, BigDecimal.valueOf(makeMorePrecise(d)).toPlainString(), null);
            } catch (BadLocationException e) {
                e.printStackTrace();
            }
        }

        /**
         * Rounds to 12 significant digits half-even, e.g. 0.30000000000000004 becomes 0.3.
         */
        private Double makeMorePrecise(Double v) {
            return new BigDecimal("" + v, new MathContext(12, RoundingMode.HALF_EVEN)).doubleValue();
        }

        /**
         * Empty or unparsable text gives 0; commas are dropped and the result rounded as
         * makeMorePrecise does, and a BadLocationException is rethrown as an Error.
         */
        public double getValue() {
            try {
                String t = getText(0, getLength());
                if (t == null || t.length() <= 0) {
                    return 0;
                }
                return makeMorePrecise(Double.parseDouble(t.replaceAll(",", "")));
            } catch (NumberFormatException e) {
                return 0;
            } catch (BadLocationException e) {
                throw new Error(e.getMessage());
            }
        }
    }
}
