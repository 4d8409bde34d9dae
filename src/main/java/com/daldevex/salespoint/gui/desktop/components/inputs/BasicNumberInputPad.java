/*
 * A digit pad, on screen and from the keyboard, that builds a whole number in a string buffer,
 * shows it formatted on a display label, and on OK hands it to a listener as a Double. Digits come
 * from the ten buttons or from a KeyEventDispatcher that every constructor registers with the
 * global KeyboardFocusManager. Both paths go through appendNumber, which caps the buffer and calls
 * computeBuffer to refresh the label and the linked field. CASH_MODE writes the parsed long into
 * an EmbeddedCashInputFields, and NUMBER_MODE writes grouped text into a JTextField. OK, Cancel
 * and Escape each unregister the dispatcher, return focus to the linked field and hide the parent
 * window; only OK clears the cancelled flag that cancelAction reports.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.money.CashInputFieldProcessor;
import com.daldevex.salespoint.gui.desktop.components.inputs.money.EmbeddedCashInputFields;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JTextField;

/**
 * Implements DataCapturingComponent<Double> so a hosting dialog can set the parent window, read
 * inputAfterSubmit and ask cancelAction. The dispatcher stays registered from construction until
 * OK, Cancel, Escape or cancelDispatcher removes it. While registered, it acts only when the pad
 * is displayable and showing.
 */
public class BasicNumberInputPad extends Theme_F9F9F9_HarmonyPanel
        implements DataCapturingComponent<Double>,
        CashInputFieldProcessor.CashInputFieldProcessingListener, KeyEventDispatcher {

    /**
     * The object the value is being captured for. It is passed back unchanged to the listener on
     * OK, and when it is a ShopItemView it allows carton scaling in inputAfterSubmit.
     */
    private Object objectInView;

    public Object getObjectInView() {
        return objectInView;
    }

    /**
     * Setting a new object also resets the pad: the carton box is ticked from the item's
     * getComesInCarton, and redoActionActionPerformed drops any digits already typed and pushes
     * zero to the linked field. It relies on initComponents having built cartonEnableCheck and
     * valueDisplayLabel, which every constructor does first.
     */
    public void setObjectInView(Object objectInView) {
        this.objectInView = objectInView;
        if (objectInView instanceof ShopItemView) {
            ShopItemView shopItemView = (ShopItemView) objectInView;
            cartonEnableCheck.setSelected(shopItemView.getComesInCarton());
        }
        redoActionActionPerformed(null);
    }

    /**
     * The mode decides the display format, which linked field computeBuffer writes to, and which
     * field returnFocus gives focus back to.
     */
    public enum ValuePadMode {

        CASH_MODE, //when loaded in money initializing cash inputs
        NUMBER_MODE //for other normal cases
    }

    /**
     * The buffer must exist and initComponents must run before setvMode, because setvMode writes
     * to valueDisplayLabel. Passing CASH_MODE here leaves cashInputs null, so computeBuffer then
     * only updates the label.
     */
    public BasicNumberInputPad(ValuePadMode vMode, JTextField inputField) {

        this.inputField = inputField;
        buffer = new StringBuilder();
        initComponents();
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(this);
        setvMode(vMode);
    }

    public InputFeedbackListener<Double> getInputListener() {
        return inputListener;
    }

    /**
     * The listener is called only from okActionActionPerformed. With none set, OK still closes the
     * pad but the value is not delivered anywhere.
     */
    public void setInputListener(InputFeedbackListener<Double> inputListener) {
        this.inputListener = inputListener;
    }

    /**
     * Default is {@link ValuePadMode#CASH_MODE}
     */
    public BasicNumberInputPad() {
        // Same set-up order as the other constructors but with no linked field, so digits only
        // change the label until setCashInputs or setInputField is called.
        buffer = new StringBuilder();
        initComponents();
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(this);
        setvMode(ValuePadMode.CASH_MODE);
    }

    /**
     * Removes the global dispatcher without closing the pad or touching the cancelled flag. OK,
     * Cancel and Escape already remove it themselves, and removing a dispatcher that is no longer
     * registered has no effect.
     */
    public void cancelDispatcher() {
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(this);
    }

    /**
     * Nothing else assigns this flag, so its parity carries over from one keystroke to the next
     * and across reopening the same pad instance.
     */
    private boolean toggled = false;

    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {

        // The dispatcher is global, so while the pad is not displayable or not showing (its window
        // hidden), every key is left to the rest of the application.
        if (!isDisplayable()) {
            return false;
        }
        if (!isShowing()) {
            return false;
        }

        // KEY_TYPED events carry key code VK_UNDEFINED (0). They are consumed, and they flip
        // the toggle. For a digit keystroke delivered as press, typed, release with toggled false,
        // the press appends and the release is swallowed. On the next keystroke toggled starts
        // true, so the press is swallowed and the release appends.
        if (e.getKeyCode() == KeyEvent.VK_UNDEFINED) {
            toggled = !toggled;
            return true;
        } else {
            // Escape closes the pad as a cancel, the same as cancelActionActionPerformed except
            // for the second focus request. The event then continues and, not being a digit, is
            // still consumed by the final return.
            if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                cancelled = true;
                // Once the dispatcher is removed, later events of the same keystroke, such as its
                // release, go through normal dispatch instead of the pad.
                KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(this);
                returnFocus();
                if (parentUI != null) {
                    parentUI.setVisible(false);
                }
            }
            // Backspace acts only on KEY_PRESSED, so a press and release pair removes one digit,
            // not two. Its typed event has already returned above with code VK_UNDEFINED.
            if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE && e.getID() == KeyEvent.KEY_PRESSED) {
                formKeyTyped(e);
            }
            // Enter is handled before the toggled check, so it submits whatever the parity. Its
            // first event runs OK, which removes the dispatcher, so the rest of the same keystroke
            // does not submit again.
            if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                okActionActionPerformed(null);
            } else {
                if (toggled) {
                    return true;
                }
                // Only the ten digit characters append. Their key char is the digit itself on
                // press and release events.
                switch (e.getKeyChar()) {
                    case '0':
                        appendNumber(String.valueOf(e.getKeyChar()));
                        break;
                    case '1':
                        appendNumber(String.valueOf(e.getKeyChar()));
                        break;
                    case '2':
                        appendNumber(String.valueOf(e.getKeyChar()));
                        break;
                    case '3':
                        appendNumber(String.valueOf(e.getKeyChar()));
                        break;
                    case '4':
                        appendNumber(String.valueOf(e.getKeyChar()));
                        break;
                    case '5':
                        appendNumber(String.valueOf(e.getKeyChar()));
                        break;
                    case '6':
                        appendNumber(String.valueOf(e.getKeyChar()));
                        break;
                    case '7':
                        appendNumber(String.valueOf(e.getKeyChar()));
                        break;
                    case '8':
                        appendNumber(String.valueOf(e.getKeyChar()));
                        break;
                    case '9':
                        appendNumber(String.valueOf(e.getKeyChar()));
                        break;
                    default:
                        ///NO OTHER KEYS
                }
            }
        }
        // Every event that reaches this point is consumed. While the pad is displayable and
        // showing, no other component gets key events, including the panel's own KeyListener.
        return true;
    }

    /**
     * In CASH_MODE, computeBuffer pushes each parsed value into these cash fields, and returnFocus
     * refocuses their value field. In NUMBER_MODE they are ignored, since that mode reads only
     * inputField.
     */
    public BasicNumberInputPad(ValuePadMode vMode, EmbeddedCashInputFields inputField) {

        this.cashInputs = inputField;
        buffer = new StringBuilder();
        initComponents();
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(this);
        setvMode(vMode);
    }

    /**
     * With no linked field, digits reach only the display label and, on OK, the listener.
     */
    public BasicNumberInputPad(ValuePadMode vMode) {

        buffer = new StringBuilder();
        initComponents();
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(this);
        setvMode(vMode);
    }

    public JTextField getInputField() {
        return inputField;
    }

    public EmbeddedCashInputFields getCashInputs() {
        return cashInputs;
    }

    /**
     * computeBuffer and returnFocus read the linked fields on every call, so swapping them after
     * construction takes effect at the next digit or close.
     */
    public void setCashInputs(EmbeddedCashInputFields cashInputs) {
        this.cashInputs = cashInputs;
    }

    public void setInputField(JTextField inputField) {
        this.inputField = inputField;
    }

    public ValuePadMode getvMode() {
        return vMode;
    }

    /**
     * Declared final, so subclasses cannot override a method every constructor calls. It resets
     * only the label text and leaves the buffer's digits in place, so the next digit reformats
     * them for the new mode.
     */
    public final void setvMode(ValuePadMode vMode) {
        this.vMode = vMode;
        // CASH_MODE starts at "0.00" and NUMBER_MODE at "0". These texts last until the first
        // digit or reset runs computeBuffer.
        switch (vMode) {

            case CASH_MODE:
                valueDisplayLabel.setText("0.00");
                break;
            case NUMBER_MODE:
                valueDisplayLabel.setText("0");
                break;

            default:
        }
    }

    private ValuePadMode vMode;

    /**
     * Starts true and is cleared only by OK, so closing the parent window any other way reads as
     * cancelled. After an OK it stays false until Cancel or Escape sets it back.
     */
    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    @Override
    public void onCashInput(EmbeddedCashInputFields caller, long input
    ) {
    }

    private InputFeedbackListener<Double> inputListener;
    private EmbeddedCashInputFields cashInputs;
    private JTextField inputField;
    /**
     * okActionActionPerformed sets this false, and cancelActionActionPerformed and Escape set it
     * true.
     */
    private boolean cancelled = true;
    /**
     * The window hidden by OK, Cancel and Escape. When it is null, those actions leave visibility
     * to the caller.
     */
    private Window parentUI;

    @Override
    public void setParentUI(Window parentUI) {
        this.parentUI = parentUI;
    }

    @Override
    public void initResources(Double initModel) {
    }
    /**
     * Holds the digits typed so far, with no sign or separator. appendNumber caps it at ten
     * characters, so Long.parseLong in computeBuffer stays in range (largest 9999999999).
     */
    private StringBuilder buffer;

    /**
     * An empty buffer, as left by backspacing every digit, gives 0.0. Otherwise the digits parse
     * as a Double; after a reset the buffer is "0", and typing 2 then 5 gives "025", which parses
     * as 25.0. With the carton box selected and a ShopItemView in view, the result is instead
     * CommonMathsUtil.multiply of the item's getQtyPerCarton and that value.
     */
    @Override
    public Double inputAfterSubmit() {
        if (buffer.length() == 0) {
            return 0.0D;
        }
        try {
            if (cartonEnableCheck.isSelected() && objectInView instanceof
                    ShopItemView) {
                ShopItemView shopItemView = (ShopItemView) objectInView;
                Double value = Double.parseDouble(buffer.toString());
                return CommonMathsUtil.multiply(shopItemView.getQtyPerCarton(),
                        value);
            } else {
                return Double.parseDouble(buffer.toString());
            }

        } catch (NumberFormatException e) {
            // Text that Double.parseDouble rejects yields 0.0 rather than an exception reaching
            // the listener.
            return 0.0D;
        }
    }

    @Override
    public void resetPanel() {

    }

    /**
     * The check runs before appending, so the buffer holds at most ten characters, and further
     * digits are dropped silently. Leading zeros count toward the limit, so after a reset's "0"
     * only nine more digits fit.
     */
    private void appendNumber(String digit) {
        if (buffer.length() > 9) {
            return;
        }
        buffer.append(digit);
        computeBuffer();
    }

    /**
     * The title is wrapped in an HTML span so the JLabel renders it through Swing's HTML support.
     * Characters such as < in the title are therefore read as markup.
     */
    public void setHeaderLabelTitle(String title) {
        padNotifyLabel.setText("<html><span>" + title + "</span></html>");
    }

    /**
     * The number is re-derived from the whole buffer on each change rather than kept as a running
     * total, so backspace and reset need no separate arithmetic. An empty buffer fails to parse
     * and leaves value at 0, so the label and linked field show zero.
     */
    private void computeBuffer() {

        Long value = 0L;
        try {
            value = Long.parseLong(buffer.toString());
        } catch (NumberFormatException e) {
            //NUMBER NON VALID OR EMPTY

        }
        // The whole-number value goes to the cash fields as it is, and the label shows
        // CommonMathsUtil.formatToViewable of it, replacing the "0.00" that setvMode set.
        switch (vMode) {
            case CASH_MODE:
                valueDisplayLabel.setText(CommonMathsUtil.formatToViewable(
                        value));
                if (cashInputs != null) {
                    cashInputs.setCashValue(value);
                }
                break;
            // The label and the text field get the same grouped text, so the field holds the
            // formatted string rather than the raw digits.
            case NUMBER_MODE:
                valueDisplayLabel.setText("" + CommonMathsUtil.formatByGrouping(
                        value));
                if (inputField != null) {
                    inputField.setText("" + CommonMathsUtil.formatByGrouping(
                            value));
                }
                break;
            default:
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings(
            "unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        cartonEnableCheck = new javax.swing.JCheckBox();
        roundedBlackPanel2 = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        _1_3_Bar = new javax.swing.JToolBar();
        key1Button = new javax.swing.JButton();
        key2Button = new javax.swing.JButton();
        key3Button = new javax.swing.JButton();
        _4_6_Bar = new javax.swing.JToolBar();
        key4Button = new javax.swing.JButton();
        key5Button = new javax.swing.JButton();
        key6Button = new javax.swing.JButton();
        _7_9_Bar = new javax.swing.JToolBar();
        key7Button = new javax.swing.JButton();
        key8Button = new javax.swing.JButton();
        key9Button = new javax.swing.JButton();
        _0_OK_Bar = new javax.swing.JToolBar();
        key0Button = new javax.swing.JButton();
        okAction = new javax.swing.JButton();
        cancelAction = new javax.swing.JButton();
        valueDisplayLabel = new javax.swing.JLabel();
        koboBar1 = new javax.swing.JToolBar();
        redoAction = new javax.swing.JButton();
        padNotifyLabel = new javax.swing.JLabel();

        // The selection of this check box is set by setObjectInView from the item's carton flag
        // and read by inputAfterSubmit to decide on carton scaling.
        cartonEnableCheck.setFont(UIFonts.get("SEGOE_UI_0_14"));
        cartonEnableCheck.setText("Carton Multiples");
        cartonEnableCheck.setBorder(null);
        cartonEnableCheck.setOpaque(false);

        setApplyTranspenrencyPanel(false);
        setBorder(BorderFactory.createLineBorder(new java.awt.Color(209, 209, 209), 2));
        setIgnoreAutoComponentSettings(true);
        // A second path for backspace: release and typed events delivered to the panel itself go
        // to formKeyTyped. These arrive only when the dispatcher has not consumed them first.
        addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyReleased(java.awt.event.KeyEvent evt) {
                formKeyReleased(evt);
            }

            @Override
            public void keyTyped(java.awt.event.KeyEvent evt) {
                formKeyTyped(evt);
            }
        });

        roundedBlackPanel2.setThemeKey("F9F9F9");

        // The keypad is four toolbars, holding 1 to 3, 4 to 6, 7 to 9, and 0 with OK and Cancel.
        // Each button's listener calls its own handler.
        _1_3_Bar.setBorder(null);
        _1_3_Bar.setFloatable(false);
        _1_3_Bar.setRollover(true);
        _1_3_Bar.setOpaque(false);

        key1Button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/1_flat_thumb64.png"))); // NOI18N
        key1Button.setBorder(null);
        // Keypad buttons are not focusable, so clicking one leaves keyboard focus where it was
        // while the digit still arrives through the action listener.
        key1Button.setFocusable(false);
        key1Button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        key1Button.setMargin(new java.awt.Insets(2, 0, 2, 0));
        key1Button.setOpaque(false);
        key1Button.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/1_flat_thumb64_black.png"))); // NOI18N
        key1Button.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        key1Button.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                key1ButtonActionPerformed(evt);
            }
        });
        _1_3_Bar.add(key1Button);

        key2Button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/2_flat_thumb64.png"))); // NOI18N
        key2Button.setBorder(null);
        key2Button.setFocusable(false);
        key2Button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        key2Button.setMargin(new java.awt.Insets(2, 0, 2, 0));
        key2Button.setOpaque(false);
        key2Button.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/2_flat_thumb64_black2.png"))); // NOI18N
        key2Button.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        key2Button.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                key2ButtonActionPerformed(evt);
            }
        });
        _1_3_Bar.add(key2Button);

        key3Button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/3_flat_thumb64.png"))); // NOI18N
        key3Button.setBorder(null);
        key3Button.setFocusable(false);
        key3Button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        key3Button.setMargin(new java.awt.Insets(2, 0, 2, 0));
        key3Button.setOpaque(false);
        key3Button.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/3_flat_thumb64_white.png"))); // NOI18N
        key3Button.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        key3Button.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                key3ButtonActionPerformed(evt);
            }
        });
        _1_3_Bar.add(key3Button);

        _4_6_Bar.setBorder(null);
        _4_6_Bar.setFloatable(false);
        _4_6_Bar.setRollover(true);
        _4_6_Bar.setOpaque(false);

        key4Button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/4_flat_thumb64.png"))); // NOI18N
        key4Button.setBorder(null);
        key4Button.setFocusable(false);
        key4Button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        key4Button.setMargin(new java.awt.Insets(2, 0, 2, 0));
        key4Button.setOpaque(false);
        key4Button.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/4_flat_thumb64_black.png"))); // NOI18N
        key4Button.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        key4Button.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                key4ButtonActionPerformed(evt);
            }
        });
        _4_6_Bar.add(key4Button);

        key5Button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/5_flat_thumb64.png"))); // NOI18N
        key5Button.setBorder(null);
        key5Button.setFocusable(false);
        key5Button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        key5Button.setMargin(new java.awt.Insets(2, 0, 2, 0));
        key5Button.setOpaque(false);
        key5Button.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/5_flat_thumb64_black.png"))); // NOI18N
        key5Button.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        key5Button.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                key5ButtonActionPerformed(evt);
            }
        });
        _4_6_Bar.add(key5Button);

        key6Button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/6_flat_thumb64.png"))); // NOI18N
        key6Button.setBorder(null);
        key6Button.setFocusable(false);
        key6Button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        key6Button.setMargin(new java.awt.Insets(2, 0, 2, 0));
        key6Button.setOpaque(false);
        key6Button.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/6_flat_thumb64_black.png"))); // NOI18N
        key6Button.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        key6Button.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                key6ButtonActionPerformed(evt);
            }
        });
        _4_6_Bar.add(key6Button);

        _7_9_Bar.setBorder(null);
        _7_9_Bar.setFloatable(false);
        _7_9_Bar.setRollover(true);
        _7_9_Bar.setOpaque(false);

        key7Button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/7_flat_thumb64.png"))); // NOI18N
        key7Button.setBorder(null);
        key7Button.setFocusable(false);
        key7Button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        key7Button.setMargin(new java.awt.Insets(2, 0, 2, 0));
        key7Button.setOpaque(false);
        key7Button.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/7_thumb_over.png"))); // NOI18N
        key7Button.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        key7Button.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                key7ButtonActionPerformed(evt);
            }
        });
        _7_9_Bar.add(key7Button);

        key8Button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/8_flat_thumb64.png"))); // NOI18N
        key8Button.setBorder(null);
        key8Button.setFocusable(false);
        key8Button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        key8Button.setMargin(new java.awt.Insets(2, 0, 2, 0));
        key8Button.setOpaque(false);
        key8Button.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/8_thumb_over.png"))); // NOI18N
        key8Button.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        key8Button.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                key8ButtonActionPerformed(evt);
            }
        });
        _7_9_Bar.add(key8Button);

        key9Button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/9_flat_thumb64.png"))); // NOI18N
        key9Button.setBorder(null);
        key9Button.setFocusable(false);
        key9Button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        key9Button.setMargin(new java.awt.Insets(2, 0, 2, 0));
        key9Button.setOpaque(false);
        key9Button.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/9_thumb_over.png"))); // NOI18N
        key9Button.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        key9Button.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                key9ButtonActionPerformed(evt);
            }
        });
        _7_9_Bar.add(key9Button);

        _0_OK_Bar.setBorder(null);
        _0_OK_Bar.setFloatable(false);
        _0_OK_Bar.setRollover(true);
        _0_OK_Bar.setOpaque(false);

        key0Button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/0_flat_thumb64.png"))); // NOI18N
        key0Button.setBorder(null);
        key0Button.setFocusable(false);
        key0Button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        key0Button.setMargin(new java.awt.Insets(2, 0, 2, 0));
        key0Button.setOpaque(false);
        key0Button.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/0_thumb_over.png"))); // NOI18N
        key0Button.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        key0Button.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                key0ButtonActionPerformed(evt);
            }
        });
        _0_OK_Bar.add(key0Button);

        okAction.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok64.png"))); // NOI18N
        okAction.setToolTipText("Accept Input");
        okAction.setBorder(null);
        okAction.setFocusable(false);
        okAction.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        okAction.setMargin(new java.awt.Insets(2, 0, 2, 0));
        okAction.setOpaque(false);
        okAction.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        okAction.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okActionActionPerformed(evt);
            }
        });
        _0_OK_Bar.add(okAction);

        cancelAction.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel64.png"))); // NOI18N
        cancelAction.setToolTipText("Close Pad");
        cancelAction.setBorder(null);
        cancelAction.setFocusable(false);
        cancelAction.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        cancelAction.setMargin(new java.awt.Insets(2, 0, 2, 0));
        cancelAction.setOpaque(false);
        cancelAction.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        cancelAction.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelActionActionPerformed(evt);
            }
        });
        _0_OK_Bar.add(cancelAction);

        // The four toolbar rows stack vertically inside the rounded panel, each stretched to the
        // panel's width.
        javax.swing.GroupLayout roundedBlackPanel2Layout = new javax.swing.GroupLayout(roundedBlackPanel2);
        roundedBlackPanel2.setLayout(roundedBlackPanel2Layout);
        roundedBlackPanel2Layout.setHorizontalGroup(
            roundedBlackPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, roundedBlackPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(roundedBlackPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(_0_OK_Bar, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(_7_9_Bar, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(_1_3_Bar, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(_4_6_Bar, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        roundedBlackPanel2Layout.setVerticalGroup(
            roundedBlackPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(roundedBlackPanel2Layout.createSequentialGroup()
                .addComponent(_1_3_Bar, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(_4_6_Bar, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(_7_9_Bar, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(_0_OK_Bar, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        valueDisplayLabel.setFont(UIFonts.get("TAHOMA_0_24"));
        valueDisplayLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/calc32.png"))); // NOI18N
        valueDisplayLabel.setText("0.00");

        koboBar1.setBorder(null);
        koboBar1.setFloatable(false);
        koboBar1.setOrientation(javax.swing.SwingConstants.VERTICAL);
        koboBar1.setRollover(true);
        koboBar1.setOpaque(false);

        redoAction.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/refresh32.png"))); // NOI18N
        redoAction.setToolTipText("Reset Pad");
        redoAction.setBorder(null);
        redoAction.setFocusable(false);
        redoAction.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        redoAction.setMargin(new java.awt.Insets(2, 0, 2, 0));
        redoAction.setOpaque(false);
        redoAction.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        redoAction.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                redoActionActionPerformed(evt);
            }
        });
        koboBar1.add(redoAction);

        padNotifyLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        padNotifyLabel.setText("---");
        padNotifyLabel.setBorder(BorderFactory.createEmptyBorder(2, 7, 2, 2));

        // The outer layout stacks the header label, then the value label with the 29 pixel reset
        // bar beside it, then the keypad panel.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(roundedBlackPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(padNotifyLabel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(valueDisplayLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(koboBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 29, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addComponent(padNotifyLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(koboBar1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(valueDisplayLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(14, 14, 14)
                .addComponent(roundedBlackPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(22, javax.swing.GroupLayout.DEFAULT_SIZE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The ten button handlers use the same appendNumber path as keyboard digits, so the
     * ten-character limit and the display refresh apply to both.
     */
    private void key1ButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_key1ButtonActionPerformed

        appendNumber("1");
    }//GEN-LAST:event_key1ButtonActionPerformed

    private void key2ButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_key2ButtonActionPerformed

        appendNumber("2");
    }//GEN-LAST:event_key2ButtonActionPerformed

    private void key3ButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_key3ButtonActionPerformed

        appendNumber("3");
    }//GEN-LAST:event_key3ButtonActionPerformed

    private void key4ButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_key4ButtonActionPerformed

        appendNumber("4");
    }//GEN-LAST:event_key4ButtonActionPerformed

    private void key5ButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_key5ButtonActionPerformed

        appendNumber("5");
    }//GEN-LAST:event_key5ButtonActionPerformed

    private void key6ButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_key6ButtonActionPerformed

        appendNumber("6");
    }//GEN-LAST:event_key6ButtonActionPerformed

    private void key7ButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_key7ButtonActionPerformed

        appendNumber("7");
    }//GEN-LAST:event_key7ButtonActionPerformed

    private void key8ButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_key8ButtonActionPerformed

        appendNumber("8");
    }//GEN-LAST:event_key8ButtonActionPerformed

    private void key9ButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_key9ButtonActionPerformed

        appendNumber("9");
    }//GEN-LAST:event_key9ButtonActionPerformed

    private void key0ButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_key0ButtonActionPerformed

        appendNumber("0");
    }//GEN-LAST:event_key0ButtonActionPerformed

    /**
     * Order matters here. cancelled is cleared and the dispatcher removed before the listener
     * runs, so a listener that asks cancelAction sees false and this pad no longer intercepts its
     * key events. The value is computed at this moment from the buffer, the carton box and the
     * object in view, and the parent window is hidden only after the listener returns.
     */
    private void okActionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_okActionActionPerformed
        cancelled = false;
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(this);
        returnFocus();
        if (inputListener != null) {
            inputListener.onInputProvided(this, objectInView, inputAfterSubmit());
        }
        if (parentUI != null) {
            parentUI.setVisible(false);
        }
    }//GEN-LAST:event_okActionActionPerformed

    /**
     * Gives focus back to the field the pad was filling, chosen by mode. When the mode's field is
     * null, no focus is requested. Both requestFocus and requestFocusInWindow are called on the
     * same component.
     */
    private void returnFocus() {
        switch (vMode) {

            case CASH_MODE:
                if (cashInputs != null) {
                    cashInputs.getValueField().requestFocus();
                    cashInputs.getValueField().requestFocusInWindow();
                }
                break;
            case NUMBER_MODE:
                if (inputField != null) {
                    inputField.requestFocus();
                    inputField.requestFocusInWindow();
                }
                break;
            default:
        }
    }

    /**
     * Marks the pad cancelled without touching the buffer or the linked field, so that field keeps
     * whatever computeBuffer last wrote to it. Focus is requested before the parent window is
     * hidden and again after.
     */
    private void cancelActionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelActionActionPerformed
        cancelled = true;
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(this);
        returnFocus();
        if (parentUI != null) {
            parentUI.setVisible(false);
        }
        returnFocus();
    }//GEN-LAST:event_cancelActionActionPerformed

    /**
     * Clears the buffer, then appends "0", so the buffer becomes "0" and computeBuffer pushes zero
     * to the linked field. The "0" label text set first is overwritten by computeBuffer's
     * formatting in either mode. setObjectInView also calls this, with a null event.
     */
    private void redoActionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_redoActionActionPerformed

        buffer.delete(0, buffer.length());
        valueDisplayLabel.setText("0");
        appendNumber("0");
    }//GEN-LAST:event_redoActionActionPerformed

    /**
     * Deletes the last digit on backspace and recomputes; for example "025" becomes "02", shown as
     * 2. It does nothing on an empty buffer. The key code is tested, not the key char, so
     * KEY_TYPED events, whose code is VK_UNDEFINED, never match; only press and release events
     * can.
     */
    private void formKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_formKeyTyped
        if (evt.getKeyCode() == KeyEvent.VK_BACK_SPACE && buffer.length() > 0) {
            Global.log(this, "Basckspace");
            buffer.delete(buffer.length() - 1, buffer.length());
            computeBuffer();
        }
    }//GEN-LAST:event_formKeyTyped

    /**
     * Release events go through the same check, so on the panel's own listener a backspace release
     * removes one digit.
     */
    private void formKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_formKeyReleased
        formKeyTyped(evt);
    }//GEN-LAST:event_formKeyReleased
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JToolBar _0_OK_Bar;
    private javax.swing.JToolBar _1_3_Bar;
    private javax.swing.JToolBar _4_6_Bar;
    private javax.swing.JToolBar _7_9_Bar;
    private javax.swing.JButton cancelAction;
    private javax.swing.JCheckBox cartonEnableCheck;
    private javax.swing.JButton key0Button;
    private javax.swing.JButton key1Button;
    private javax.swing.JButton key2Button;
    private javax.swing.JButton key3Button;
    private javax.swing.JButton key4Button;
    private javax.swing.JButton key5Button;
    private javax.swing.JButton key6Button;
    private javax.swing.JButton key7Button;
    private javax.swing.JButton key8Button;
    private javax.swing.JButton key9Button;
    private javax.swing.JToolBar koboBar1;
    private javax.swing.JButton okAction;
    private javax.swing.JLabel padNotifyLabel;
    private javax.swing.JButton redoAction;
    private com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel roundedBlackPanel2;
    private javax.swing.JLabel valueDisplayLabel;
    // End of variables declaration//GEN-END:variables
}
