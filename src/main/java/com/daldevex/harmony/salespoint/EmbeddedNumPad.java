/*
 * Turns button presses on a number pad into a numeric quantity, kept both as a text buffer and as
 * its parsed double value. Each digit button's handler calls appendNumber, which applies the
 * length and decimal-point rules, extends the buffer and then calls computeBuffer. computeBuffer
 * parses the text, tells the registered NumberPadListener, and copies the text into the
 * FadeTextField set as the field in focus. The reset methods replace the buffer and choose whether
 * consumers hear about it. One shared instance is built when the class is initialized and handed
 * out by get(), so every caller of get() shares its buffer, listener and focused field, and should
 * set the listener and field before presses arrive.
 */
package com.daldevex.harmony.salespoint;

import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

/**
 * Caution: This class is a singleton Implementation
 * <br>Handles operations on a number pad field for actions like :
 * <ul>
 * <li>adding a number to a field
 * <li>adding decimal points
 * <li>clearing the number pad (reset)
 * </ul>
 * <br>When the class is consumed, every change to the value being entered will be reported back to the object consuming this
 * class via the NumberPadListener API
 *
 */
public class EmbeddedNumPad extends PlainThemePanel {
    
    /**
     * Single shared pad. Because it is final and assigned in the static block, it is created once,
     * when the class is first initialized, and is never replaced.
     */
    private static final EmbeddedNumPad instance;

    static {
        // Runs during class initialization, so the whole Swing component tree below is built the
        // first time EmbeddedNumPad is touched, before get() can return.
        instance = new EmbeddedNumPad();
    }

    /** Creates new form EmbeddedNumPad */
    public EmbeddedNumPad() {
        // Builds and lays out the buttons and wires each one to a FormListener. No listener or
        // field is set here, so a new pad starts with an empty buffer and value 0, and it notifies
        // nobody until setListener is called.
        initComponents();


    }

    /**
     * Returns the object built in the static block, not any object made by another call to the
     * constructor, so state set on a separately constructed pad is not seen through get().
     */
    public static EmbeddedNumPad get() {
        return instance;
    }

    /**
     * Characters typed so far. Its text is the source of truth, and numPadValue is derived from it
     * again on every compute. The reset methods replace the builder object rather than clearing
     * it.
     */
    private StringBuilder buffer = new StringBuilder();

    /**
     * Callback contract for whoever consumes the pad. A parsable non-empty buffer gives
     * onQuantityValue, a notifying reset gives onClearPadQuantity, and a newly added decimal point
     * or an empty buffer reached with clearitems false gives onQuantityFieldUpdate.
     */
    public interface NumberPadListener {

        /**
         * Called from computeBuffer with the parsed buffer, for example 12.5 for the buffer
         * "12.5". The value is boxed from the primitive numPadValue, so it is never null here.
         */
        public void onQuantityValue(Double currentValue);

        /**
         * Notification to the consumer to erase all items in the current listener
         * <br><strong>* May be ignored by interested parties</strong>
         *
         */
        public void onClearPadQuantity();

        /**
         * Notification to the implementor of a field in the UI that only updates the textValue
         * of that field and not necessarily influencing any business logic that it is for
         * <br><strong>* May be ignored by interested parties</strong>
         *
         * @param quantityText
         */
        public void onQuantityFieldUpdate(String quantityText);
    }

    /**
     * Listener interface of the EmbeddedNumPad to access a listener for quantity has changed/cleared
     */
    private NumberPadListener listener;

    /**
     * Interested members that need to now quantity has teen changed call this method 
     * @param listener
     */
    public void setListener(NumberPadListener listener) {
        // Only one listener is held: a second call replaces the first. Passing null silences every
        // notification, because each call site checks for null first.
        this.listener = listener;
    }
    /**
     * Text field that mirrors the buffer. computeBuffer writes to it only when it is non-null, and
     * the silent compute and reset paths never touch it.
     */
    private FadeTextField fieldInFocus;
    /**
     *
     * @return the FadeTextField that has focus for
     */
    public FadeTextField getFieldInFocus() {
        return fieldInFocus;
    }

    /**
     *
     * @param fieldInFocus the FadeTextField that has focus for this EmbeddedNumPad
     */
    public void setFieldInFocus(FadeTextField fieldInFocus) {
        // Replacing the field does not copy the current buffer into it; the new field shows the
        // pad's text only after the next notifying compute.
        this.fieldInFocus = fieldInFocus;
    }


    /**
     * Full reset that consumers hear about. It empties the buffer and sets the value to 0, then
     * computeBuffer(true) takes its empty-buffer branch, which calls onClearPadQuantity and blanks
     * the field in focus.
     */
    public final void resetNumberPad() {
        // A fresh builder, so any text held by the old one is discarded with it.
        buffer = new StringBuilder();
        buffer.append("");

        // computeBuffer zeroes the value again before parsing, so the pad reads 0 whichever step
        // runs last.
        numPadValue = 0;
        /*Reset the pad*/
        computeBuffer(true);
    }

    /**
     * Silent reset that leaves an empty buffer and value 0. It calls no listener method and leaves
     * the field in focus showing its old text, because computeBufferDontNotify only parses.
     */
    public final void resetNumberPadNoNtify() {
        buffer = new StringBuilder();
        buffer.append("");

        numPadValue = 0;
        /*Reset the pad*/
        computeBufferDontNotify();
    }

    /**
     * Backspace behavior. With two or more characters, for example "123", the last one is dropped
     * to give "12", the value becomes 12.0, and computeBuffer(false) sends onQuantityValue(12.0)
     * and shows "12". With one character or none, the buffer is kept as it is and only parsed
     * again, without notifying.
     */
    @SuppressWarnings("unused")
    public final void clearDigitOrReset() {
        // The threshold is more than one character, so this method never shortens the buffer down
        // to empty.
        if (buffer.length() > 1) {
            buffer.deleteCharAt(buffer.length() - 1);// remove the previous character
            numPadValue = Double.parseDouble(buffer.toString());
            // Uses the notifying path with clearitems false, so the consumer receives the
            // shortened value rather than a clear.
            computeBuffer(false);
        } else {
            computeBufferDontNotify();
        }
    }

    /**
     * Silent reset to a visible zero: the buffer becomes "0" and the value 0, with no listener
     * call and no field update. Digits typed afterwards follow the zero, so pressing 5 gives "05",
     * which parses to 5.0 and is shown as "05".
     */
    public final void resetNumberPadDontNotify() {
        buffer = new StringBuilder();
        buffer.append("0");
        numPadValue = 0;
        /*Reset the pad*/
        computeBufferDontNotify();


    }
    /**
     *
     * @param digit the component representing the digit.Has to be a string
     */
    private void appendNumber(String digit) {

        /* Optimal length of any double value*/
        if (buffer.length() > 9) {
            // The check runs before appending. A buffer already holding 10 characters, dot
            // included, ignores further input, while one holding 9 still accepts a tenth. The
            // press is dropped silently, with no notification.
            return;
        }

        /*check for decimal and number on input*/
        boolean is_dot = digit.equalsIgnoreCase(".");
        // Looked up from the buffer on every call, so the result follows resets and backspaces
        // without any flag to keep in sync.
        boolean contains_dot = buffer.indexOf(".") != -1;

        // These four flags split input by two facts, whether the key is the dot and whether the
        // buffer already has one, so exactly one of them is true for any key.
        boolean decimal = contains_dot &&
                !is_dot;
        boolean normal = !contains_dot &&
                !is_dot;
        boolean new_decimal = is_dot && !contains_dot;
        boolean formal_decimal = is_dot && contains_dot;


        // A second decimal point is dropped without changing the buffer or telling anyone.
        if (formal_decimal) {
            return;
        } else if (normal) {
            // Digit before any dot. For example, "12" plus "3" gives "123", and
            // computeBuffer(false) reports 123.0 and shows "123".
            buffer.append(digit);
            computeBuffer(false);
        } else if (new_decimal) {

            // The dot is appended without parsing, so numPadValue keeps its previous value and the
            // field in focus is not updated on this path.
            if (buffer.indexOf(".") == -1) {
                buffer.append(".");
                if (listener != null) {
                    // Only the dot itself is sent as text, not the whole buffer; a consumer that
                    // displays the full quantity receives just "." here.
                    listener.onQuantityFieldUpdate(".");
                }
            }

        } else if (decimal) {


            // Digit after the dot. For example, "12." plus "5" gives "12.5", which is reported as
            // 12.5 and shown as "12.5".
            buffer.append(digit);
            computeBuffer(false);

        } else if (digit.equalsIgnoreCase(".")) {
            if (buffer.indexOf(".") == -1) {
                buffer.append(".0");
            } else {
                buffer.append(".");
            }
        } else {
            buffer.append(digit);
        }

    }
    /* the calculator value*/
    private double numPadValue;

    /**
     * Parses the buffer into numPadValue and returns it, without telling the listener or touching
     * the field in focus. An empty buffer yields 0. Text that Double.parseDouble rejects prints a
     * stack trace and also yields 0, because the value is zeroed before the attempt.
     */
    private double computeBufferDontNotify() {
        numPadValue = 0;
        try {
            if (!buffer.toString().isEmpty()) {
                numPadValue = Double.parseDouble(buffer.toString());
            }
        } catch (NumberFormatException numberFormatException) {
            numberFormatException.printStackTrace();

        }

        // Only the silent reset paths and the short-buffer branch of clearDigitOrReset call this,
        // and they ignore the result.
        return numPadValue;
    }

    /**
     * Parses the entered buffer, notifies the listener and updates the field in focus
     * @return the parsed value
     */
    private double computeBuffer(boolean clearitems) {
        // Zeroing first means an empty buffer or a parse failure leaves the value at 0, not at the
        // previous entry.
        numPadValue = 0;
        try {
            // The empty check keeps an empty string away from Double.parseDouble, which would
            // throw; an empty buffer takes the else branch below instead.
            if (!buffer.toString().isEmpty()) {
                // A parse failure jumps to the catch before any listener or field call, so nothing
                // is notified for that press.
                numPadValue = Double.parseDouble(buffer.toString());

                /* Delegate the listening member */

                if (listener != null) {
                    // clearitems is true only when called from resetNumberPad. With a non-empty
                    // buffer it would still send onClearPadQuantity instead of the value, while
                    // the field is given the buffer text.
                    if (clearitems) {
                        listener.onClearPadQuantity();
                    } else {
                        // The listener is called before the field is written. If the listener
                        // throws, the catch below swallows it and the field keeps its old text.
                        listener.onQuantityValue(numPadValue);
                    }
                }

                /* Try and send the value to the textfield in focus*/

                if (fieldInFocus != null) {
                    // The raw buffer is shown, not a formatted number, so text such as "05"
                    // appears exactly as typed rather than as 5.0.
                    fieldInFocus.setText(buffer.toString());
                }


            } else {

                // Empty-buffer branch: nothing is parsed and the value stays 0.
                if (listener != null) {
                    if (clearitems) {
                        listener.onClearPadQuantity();
                    } else {

                        // Outside a reset, an empty buffer is reported as empty text rather than
                        // as the value 0.
                        listener.onQuantityFieldUpdate("");
                    }

                }

                if (fieldInFocus != null) {
                    // The field is blanked rather than set to "0", matching the empty buffer.
                    fieldInFocus.setText("");
                }


            }
        } catch (Exception numberFormatException) {
            // Catches any Exception, including ones thrown by listener methods or by the field, so
            // a failing consumer does not stop the pad; the error is only printed.
            numberFormatException.printStackTrace();

        }

        // Returns 0 on empty input or on a parse failure. The callers in this class ignore the
        // result.
        return numPadValue;
    }

    // This method is called from within the constructor to initialize the form.
    // WARNING: Do NOT modify this code. The content of this method is always regenerated by the Form Editor.
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
    	
        // Outer rounded panel holding an empty top toolbar and three rows of four buttons each: 1
        // to 4, then 5 to 8, then 9, 0, decimal point and C.
        numberPadPanel = new RoundedBlackPanel();
        _1_3_Bar = new javax.swing.JToolBar();
        row1_3_panel = new RoundedBlackPanel();
        jToolBar9 = new javax.swing.JToolBar();
        button_1 = new javax.swing.JButton();
        button_2 = new javax.swing.JButton();
        button_3 = new javax.swing.JButton();
        button_4 = new javax.swing.JButton();
        row1_3_panel1 = new RoundedBlackPanel();
        jToolBar10 = new javax.swing.JToolBar();
        button_5 = new javax.swing.JButton();
        button_6 = new javax.swing.JButton();
        button_7 = new javax.swing.JButton();
        button_8 = new javax.swing.JButton();
        row1_3_panel2 = new RoundedBlackPanel();
        jToolBar11 = new javax.swing.JToolBar();
        button_9 = new javax.swing.JButton();
        button_10 = new javax.swing.JButton();
        button_11 = new javax.swing.JButton();
        resetPadButton = new javax.swing.JButton();
        // One listener object serves every button and row panel and dispatches by event source, so
        // any new button must also be compared in FormListener.
        FormListener formListener = new FormListener();

        numberPadPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        numberPadPanel.setThemeKey("F9F9F9");

        _1_3_Bar.setBorder(null);
        // Toolbars are fixed and transparent, so they cannot be dragged out and the rounded panel
        // behind them shows through.
        _1_3_Bar.setFloatable(false);
        _1_3_Bar.setOpaque(false);

        row1_3_panel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        row1_3_panel.setThemeKey("282828");
        // Hover events on each row go to FormListener, which forwards them to the matching row
        // handler.
        row1_3_panel.addMouseListener(formListener);

        jToolBar9.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar9.setFloatable(false);
        jToolBar9.setOpaque(false);

        button_1.setFont(UIFonts.get("SEGOE_UI_1_36")); 
        // White text on the dark rows; every key gets the same color.
        button_1.setForeground(new java.awt.Color(255, 255, 255));
        button_1.setMnemonic('u');
        button_1.setText("1");
        button_1.setToolTipText("1");
        button_1.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 20, 2, 20));
        // An unfocusable button does not take keyboard focus when clicked, so the component the
        // user was typing into keeps it.
        button_1.setFocusable(false);
        button_1.setOpaque(false);
        // All digit buttons request the same preferred size of 103 by 27, so each row lays out
        // alike.
        button_1.setPreferredSize(new java.awt.Dimension(103, 27));
        // Routed through FormListener to button_1ActionPerformed, which appends "1".
        button_1.addActionListener(formListener);
        jToolBar9.add(button_1);

        button_2.setFont(UIFonts.get("SEGOE_UI_1_36")); 
        button_2.setForeground(new java.awt.Color(255, 255, 255));
        button_2.setMnemonic('u');
        button_2.setText("2");
        button_2.setToolTipText("0");
        button_2.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 20, 2, 20));
        button_2.setFocusable(false);
        button_2.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        button_2.setOpaque(false);
        button_2.setPreferredSize(new java.awt.Dimension(103, 27));
        button_2.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        button_2.addActionListener(formListener);
        jToolBar9.add(button_2);

        button_3.setFont(UIFonts.get("SEGOE_UI_1_36")); 
        button_3.setForeground(new java.awt.Color(255, 255, 255));
        button_3.setMnemonic('u');
        button_3.setText("3");
        button_3.setToolTipText("0");
        button_3.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 20, 2, 20));
        button_3.setFocusable(false);
        button_3.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        button_3.setOpaque(false);
        button_3.setPreferredSize(new java.awt.Dimension(103, 27));
        button_3.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        button_3.addActionListener(formListener);
        jToolBar9.add(button_3);

        button_4.setFont(UIFonts.get("SEGOE_UI_1_36")); 
        button_4.setForeground(new java.awt.Color(255, 255, 255));
        button_4.setMnemonic('u');
        button_4.setText("4");
        button_4.setToolTipText("0");
        button_4.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 20, 2, 20));
        button_4.setFocusable(false);
        button_4.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        button_4.setOpaque(false);
        button_4.setPreferredSize(new java.awt.Dimension(103, 27));
        button_4.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        button_4.addActionListener(formListener);
        jToolBar9.add(button_4);

        // Each row panel stretches its toolbar across its width, with the standard container gap
        // on the right. The first row's toolbar prefers a height of 55 pixels.
        javax.swing.GroupLayout row1_3_panelLayout = new javax.swing.GroupLayout(row1_3_panel);
        row1_3_panel.setLayout(row1_3_panelLayout);
        row1_3_panelLayout.setHorizontalGroup(
            row1_3_panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(row1_3_panelLayout.createSequentialGroup()
                .addComponent(jToolBar9, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addContainerGap())
        );
        row1_3_panelLayout.setVerticalGroup(
            row1_3_panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar9, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 55, Short.MAX_VALUE)
        );

        row1_3_panel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        row1_3_panel1.setThemeKey("282828");
        row1_3_panel1.addMouseListener(formListener);

        jToolBar10.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar10.setFloatable(false);
        jToolBar10.setOpaque(false);

        button_5.setFont(UIFonts.get("SEGOE_UI_1_36")); 
        button_5.setForeground(new java.awt.Color(255, 255, 255));
        button_5.setMnemonic('u');
        button_5.setText("5");
        button_5.setToolTipText("0");
        button_5.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 20, 2, 20));
        button_5.setFocusable(false);
        button_5.setOpaque(false);
        button_5.setPreferredSize(new java.awt.Dimension(103, 27));
        button_5.addActionListener(formListener);
        jToolBar10.add(button_5);

        button_6.setFont(UIFonts.get("SEGOE_UI_1_36")); 
        button_6.setForeground(new java.awt.Color(255, 255, 255));
        button_6.setMnemonic('u');
        button_6.setText("6");
        button_6.setToolTipText("0");
        button_6.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 20, 2, 20));
        button_6.setFocusable(false);
        button_6.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        button_6.setOpaque(false);
        button_6.setPreferredSize(new java.awt.Dimension(103, 27));
        button_6.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        button_6.addActionListener(formListener);
        jToolBar10.add(button_6);

        button_7.setFont(UIFonts.get("SEGOE_UI_1_36")); 
        button_7.setForeground(new java.awt.Color(255, 255, 255));
        button_7.setMnemonic('u');
        button_7.setText("7");
        button_7.setToolTipText("0");
        button_7.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 20, 2, 20));
        button_7.setFocusable(false);
        button_7.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        button_7.setOpaque(false);
        button_7.setPreferredSize(new java.awt.Dimension(103, 27));
        button_7.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        button_7.addActionListener(formListener);
        jToolBar10.add(button_7);

        button_8.setFont(UIFonts.get("SEGOE_UI_1_36")); 
        button_8.setForeground(new java.awt.Color(255, 255, 255));
        button_8.setMnemonic('u');
        button_8.setText("8");
        button_8.setToolTipText("0");
        button_8.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 20, 2, 20));
        button_8.setFocusable(false);
        button_8.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        button_8.setOpaque(false);
        button_8.setPreferredSize(new java.awt.Dimension(103, 27));
        button_8.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        button_8.addActionListener(formListener);
        jToolBar10.add(button_8);

        javax.swing.GroupLayout row1_3_panel1Layout = new javax.swing.GroupLayout(row1_3_panel1);
        row1_3_panel1.setLayout(row1_3_panel1Layout);
        row1_3_panel1Layout.setHorizontalGroup(
            row1_3_panel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(row1_3_panel1Layout.createSequentialGroup()
                .addComponent(jToolBar10, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addContainerGap())
        );
        // The second row's toolbar uses default sizes here; the 56-pixel height for this row is
        // set in the outer layout instead.
        row1_3_panel1Layout.setVerticalGroup(
            row1_3_panel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar10, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        row1_3_panel2.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        row1_3_panel2.setThemeKey("282828");
        row1_3_panel2.addMouseListener(formListener);

        jToolBar11.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar11.setFloatable(false);
        jToolBar11.setOpaque(false);

        button_9.setFont(UIFonts.get("SEGOE_UI_1_36")); 
        button_9.setForeground(new java.awt.Color(255, 255, 255));
        button_9.setMnemonic('u');
        button_9.setText("9");
        button_9.setToolTipText("0");
        button_9.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 20, 2, 20));
        button_9.setFocusable(false);
        button_9.setOpaque(false);
        button_9.setPreferredSize(new java.awt.Dimension(103, 27));
        button_9.addActionListener(formListener);
        jToolBar11.add(button_9);

        button_10.setFont(UIFonts.get("SEGOE_UI_1_36")); 
        button_10.setForeground(new java.awt.Color(255, 255, 255));
        button_10.setMnemonic('u');
        button_10.setText("0");
        button_10.setToolTipText("0");
        button_10.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 20, 2, 20));
        button_10.setFocusable(false);
        button_10.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        button_10.setOpaque(false);
        button_10.setPreferredSize(new java.awt.Dimension(103, 27));
        button_10.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        button_10.addActionListener(formListener);
        jToolBar11.add(button_10);

        button_11.setFont(UIFonts.get("SEGOE_UI_1_36")); 
        button_11.setForeground(new java.awt.Color(255, 255, 255));
        button_11.setMnemonic('u');
        button_11.setText(".");
        button_11.setToolTipText("Decimal");
        button_11.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 20, 2, 20));
        button_11.setFocusable(false);
        button_11.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        button_11.setOpaque(false);
        button_11.setPreferredSize(new java.awt.Dimension(103, 27));
        button_11.addActionListener(formListener);
        jToolBar11.add(button_11);

        // Clear button. Unlike the digit keys, it gets no preferred size, and its action runs the
        // notifying resetNumberPad.
        resetPadButton.setFont(UIFonts.get("SEGOE_UI_1_36")); 
        resetPadButton.setForeground(new java.awt.Color(255, 255, 255));
        resetPadButton.setText("C");
        resetPadButton.setToolTipText("Clear");
        resetPadButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 20, 2, 20));
        resetPadButton.setFocusable(false);
        resetPadButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        resetPadButton.setMargin(new java.awt.Insets(2, 0, 2, 0));
        resetPadButton.setOpaque(false);
        resetPadButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        resetPadButton.addActionListener(formListener);
        jToolBar11.add(resetPadButton);

        javax.swing.GroupLayout row1_3_panel2Layout = new javax.swing.GroupLayout(row1_3_panel2);
        row1_3_panel2.setLayout(row1_3_panel2Layout);
        // The last row's toolbar prefers a width of 254 pixels and may grow without limit.
        row1_3_panel2Layout.setHorizontalGroup(
            row1_3_panel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(row1_3_panel2Layout.createSequentialGroup()
                .addComponent(jToolBar11, javax.swing.GroupLayout.DEFAULT_SIZE, 254, Short.MAX_VALUE)
                .addContainerGap())
        );
        row1_3_panel2Layout.setVerticalGroup(
            row1_3_panel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar11, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout numberPadPanelLayout = new javax.swing.GroupLayout(numberPadPanel);
        numberPadPanel.setLayout(numberPadPanelLayout);
        // Rows are stacked in one column that fills the width, with a 3-pixel right margin. The
        // empty top toolbar keeps a fixed width of 66 pixels.
        numberPadPanelLayout.setHorizontalGroup(
            numberPadPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, numberPadPanelLayout.createSequentialGroup()
                .addGroup(numberPadPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(row1_3_panel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, numberPadPanelLayout.createSequentialGroup()
                        .addComponent(_1_3_Bar, javax.swing.GroupLayout.PREFERRED_SIZE, 66, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(row1_3_panel1, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(row1_3_panel2, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(3, 3, 3))
        );
        // Vertically, the top bar and the three rows follow each other with 1-pixel gaps and keep
        // their preferred heights, so making the pad taller does not stretch the rows.
        numberPadPanelLayout.setVerticalGroup(
            numberPadPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, numberPadPanelLayout.createSequentialGroup()
                .addComponent(_1_3_Bar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addComponent(row1_3_panel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addComponent(row1_3_panel1, javax.swing.GroupLayout.PREFERRED_SIZE, 56, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addComponent(row1_3_panel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1))
        );

        // The outer rounded panel fills this component in both directions.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(numberPadPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(numberPadPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JToolBar _1_3_Bar;
    private javax.swing.JButton button_1;
    /**
     * button_10 is labelled 0 and button_11 shows the decimal point; every other button_N shows
     * its own number.
     */
    private javax.swing.JButton button_10;
    private javax.swing.JButton button_11;
    private javax.swing.JButton button_2;
    private javax.swing.JButton button_3;
    private javax.swing.JButton button_4;
    private javax.swing.JButton button_5;
    private javax.swing.JButton button_6;
    private javax.swing.JButton button_7;
    private javax.swing.JButton button_8;
    private javax.swing.JButton button_9;
    private javax.swing.JToolBar jToolBar10;
    private javax.swing.JToolBar jToolBar11;
    private javax.swing.JToolBar jToolBar9;
    private RoundedBlackPanel numberPadPanel;
    private javax.swing.JButton resetPadButton;
    private RoundedBlackPanel row1_3_panel;
    private RoundedBlackPanel row1_3_panel1;
    private RoundedBlackPanel row1_3_panel2;
    // End of variables declaration//GEN-END:variables

    // Code for dispatching events from components to event handlers.

    private class FormListener implements java.awt.event.ActionListener, java.awt.event.MouseListener {
        FormListener() {}
        /**
         * Compares the event source by identity against each button in turn; a source not listed
         * here is ignored.
         */
        public void actionPerformed(java.awt.event.ActionEvent evt) {
            if (evt.getSource() == button_1) {
                EmbeddedNumPad.this.button_1ActionPerformed(evt);
            }
            else if (evt.getSource() == button_2) {
                EmbeddedNumPad.this.button_2ActionPerformed(evt);
            }
            else if (evt.getSource() == button_3) {
                EmbeddedNumPad.this.button_3ActionPerformed(evt);
            }
            else if (evt.getSource() == button_4) {
                EmbeddedNumPad.this.button_4ActionPerformed(evt);
            }
            else if (evt.getSource() == button_5) {
                EmbeddedNumPad.this.button_5ActionPerformed(evt);
            }
            else if (evt.getSource() == button_6) {
                EmbeddedNumPad.this.button_6ActionPerformed(evt);
            }
            else if (evt.getSource() == button_7) {
                EmbeddedNumPad.this.button_7ActionPerformed(evt);
            }
            else if (evt.getSource() == button_8) {
                EmbeddedNumPad.this.button_8ActionPerformed(evt);
            }
            else if (evt.getSource() == button_9) {
                EmbeddedNumPad.this.button_9ActionPerformed(evt);
            }
            else if (evt.getSource() == button_10) {
                EmbeddedNumPad.this.button_10ActionPerformed(evt);
            }
            else if (evt.getSource() == button_11) {
                EmbeddedNumPad.this.button_11ActionPerformed(evt);
            }
            else if (evt.getSource() == resetPadButton) {
                EmbeddedNumPad.this.resetPadButtonActionPerformed(evt);
            }
        }

        /**
         * Only enter and exit are forwarded; clicks, presses and releases do nothing.
         */
        public void mouseClicked(java.awt.event.MouseEvent evt) {
        }

        /**
         * Forwards hover entry on the three row panels to their row handlers.
         */
        public void mouseEntered(java.awt.event.MouseEvent evt) {
            if (evt.getSource() == row1_3_panel) {
                EmbeddedNumPad.this.row1_3_panelMouseEntered(evt);
            }
            else if (evt.getSource() == row1_3_panel1) {
                EmbeddedNumPad.this.row1_3_panel1MouseEntered(evt);
            }
            else if (evt.getSource() == row1_3_panel2) {
                EmbeddedNumPad.this.row1_3_panel2MouseEntered(evt);
            }
        }

        public void mouseExited(java.awt.event.MouseEvent evt) {
            if (evt.getSource() == row1_3_panel) {
                EmbeddedNumPad.this.row1_3_panelMouseExited(evt);
            }
            else if (evt.getSource() == row1_3_panel1) {
                EmbeddedNumPad.this.row1_3_panel1MouseExited(evt);
            }
            else if (evt.getSource() == row1_3_panel2) {
                EmbeddedNumPad.this.row1_3_panel2MouseExited(evt);
            }
        }

        public void mousePressed(java.awt.event.MouseEvent evt) {
        }

        public void mouseReleased(java.awt.event.MouseEvent evt) {
        }
    }


    /**
     * The C key clears with notification: consumers get onClearPadQuantity and the field in focus
     * is emptied.
     */
    private void resetPadButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_resetPadButtonActionPerformed
        resetNumberPad();
    }//GEN-LAST:event_resetPadButtonActionPerformed

    private void button_1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_button_1ActionPerformed
        // Every digit key passes its digit as a one-character string, and appendNumber applies the
        // length and decimal rules.
        appendNumber("1");
    }//GEN-LAST:event_button_1ActionPerformed

    private void row1_3_panelMouseEntered(MouseEvent evt) {//GEN-FIRST:event_row1_3_panelMouseEntered
    }//GEN-LAST:event_row1_3_panelMouseEntered

    private void row1_3_panelMouseExited(MouseEvent evt) {//GEN-FIRST:event_row1_3_panelMouseExited
    }//GEN-LAST:event_row1_3_panelMouseExited

    private void button_2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_button_2ActionPerformed
        appendNumber("2");
    }//GEN-LAST:event_button_2ActionPerformed

    private void button_3ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_button_3ActionPerformed
        appendNumber("3");
    }//GEN-LAST:event_button_3ActionPerformed

    private void button_5ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_button_5ActionPerformed
        appendNumber("5");
    }//GEN-LAST:event_button_5ActionPerformed

    private void button_6ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_button_6ActionPerformed
        appendNumber("6");
    }//GEN-LAST:event_button_6ActionPerformed

    private void button_7ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_button_7ActionPerformed
        appendNumber("7");
    }//GEN-LAST:event_button_7ActionPerformed

    private void row1_3_panel1MouseEntered(MouseEvent evt) {//GEN-FIRST:event_row1_3_panel1MouseEntered
    }//GEN-LAST:event_row1_3_panel1MouseEntered

    private void row1_3_panel1MouseExited(MouseEvent evt) {//GEN-FIRST:event_row1_3_panel1MouseExited
    }//GEN-LAST:event_row1_3_panel1MouseExited

    private void button_9ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_button_9ActionPerformed
        appendNumber("9");
    }//GEN-LAST:event_button_9ActionPerformed

    /**
     * The key labelled 0 is button_10, so this handler appends "0".
     */
    private void button_10ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_button_10ActionPerformed
        appendNumber("0");
    }//GEN-LAST:event_button_10ActionPerformed

    private void button_11ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_button_11ActionPerformed
    }//GEN-LAST:event_button_11ActionPerformed

    private void row1_3_panel2MouseEntered(MouseEvent evt) {//GEN-FIRST:event_row1_3_panel2MouseEntered
    }//GEN-LAST:event_row1_3_panel2MouseEntered

    private void row1_3_panel2MouseExited(MouseEvent evt) {//GEN-FIRST:event_row1_3_panel2MouseExited
    }//GEN-LAST:event_row1_3_panel2MouseExited

    private void button_8ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_button_8ActionPerformed
          appendNumber("8");
    }//GEN-LAST:event_button_8ActionPerformed

    /**
     * Like the other digit keys, this one only calls appendNumber, so any notification happens
     * inside computeBuffer.
     */
    private void button_4ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_button_4ActionPerformed
          appendNumber("4");
    }//GEN-LAST:event_button_4ActionPerformed
}
