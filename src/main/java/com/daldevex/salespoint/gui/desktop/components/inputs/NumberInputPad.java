/*
 * Collects a whole number from on-screen digit buttons or the physical keyboard into a character
 * buffer, shows it in a large label and mirrors every change to either a plain text field or a
 * cash input component, depending on the mode. Digit buttons, the multi-zero buttons and typed
 * digit keys all go through appendNumber, which appends to the buffer and calls computeBuffer to
 * parse, format and push the value outward. Each constructor registers the pad as a global key
 * dispatcher, and OK, Enter, Escape, the cancel button or cancelDispatcher remove it again.
 * Accepting clears the cancelled flag, returns focus to the attached input, reports the parsed
 * value and the object in view to the listener, and hides the parent window. The mode must be set
 * before any digit arrives, because computeBuffer and returnFocus switch on it; every constructor
 * does this through setvMode once the components exist.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.LightGrayThemeLabel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.money.CashInputFieldProcessor;
import com.daldevex.salespoint.gui.desktop.components.inputs.money.EmbeddedCashInputFields;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel;

import java.awt.Insets;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * Numeric key pad that captures digits either as a cash value or as a plain number.
 * 
 * INFORMATION: -
 * 
 * 1. Always set the parent Window, so the pad can hide it on accept or cancel
 * 2. Every key click or typed digit is applied instantly
 * 
 */
public class NumberInputPad extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<Long>, CashInputFieldProcessor.CashInputFieldProcessingListener, KeyEventDispatcher {

    /**
     * Caller-supplied object that is handed back unchanged to the listener, together with the
     * value, on OK. Apart from its getter, the pad does not read it.
     */
    private Object objectInView;
    /**
     * Parity flag that each key-typed event flips. While it is true, pressed and released events
     * are consumed without taking a digit. It starts false, so the first digit key is taken from
     * its pressed event.
     */
    private boolean toggled;

    public Object getObjectInView() {
        return objectInView;
    }

    /**
     * Setting a new object always resets the entry. The reset handler clears the buffer and seeds
     * it with a single zero, which also pushes 0 to the attached field or cash input.
     */
    public void setObjectInView(Object objectInView) {
        this.objectInView = objectInView;
        redoActionActionPerformed(null);
    }

	public InputFeedbackListener<Long> getInputListener() {
		return inputListener;
	}

	/**
	 * Without a listener, OK still returns focus and hides the window, but the value can then only
	 * be read through inputAfterSubmit.
	 */
	public void setInputListener(InputFeedbackListener<Long> inputListener) {
		this.inputListener = inputListener;
	}

    /**
     * Values reported back by the cash field processor are ignored here. Data flows only from the
     * buffer out to cashInputs, so edits made in the cash field itself do not change the buffer.
     */
    @Override
    public void onCashInput(EmbeddedCashInputFields caller, long value) {
    }

    /**
     * Runs for every key event in the application while this dispatcher is registered, not only
     * for events aimed at the pad. Returning true ends further dispatch, so while the pad is
     * showing the focused component never sees pressed or released keys.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        
		// A pad that is not displayable, or not on screen, lets every event pass untouched. A pad
		// that was built but not shown, or was hidden while still registered, therefore leaves the
		// keyboard alone.
		if (!this.isDisplayable()) {
			return false;
		}
		if (!this.isShowing()) {
			return false;
		}
        // typed events carry no key code; they flip the flag so each digit is only taken once
        if(e.getKeyCode() == KeyEvent.VK_UNDEFINED){
            // A digit key yields a pressed, a typed and a released event, and the typed event
            // comes between the other two, so only one of them finds the flag false. Starting from
            // false, '7' is taken on its press, the typed event sets true and the release is
            // swallowed. The next digit is then swallowed on its press and taken on its release.
            toggled = !toggled;
            // Returning false lets typed events reach the focused component, unlike pressed and
            // released events.
            return false;
        }
        // Escape marks the pad cancelled and detaches the dispatcher before focus returns, so
        // later keys reach the restored field directly. Execution then carries on into the checks
        // below, where Escape matches no digit and the event is consumed.
        if(e.getKeyCode() == KeyEvent.VK_ESCAPE){
            cancelled = true;
            KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(this);
            returnFocus();
			if (parentUI != null) {
				parentUI.setVisible(false);
			}
        }
        // Enter accepts the buffer exactly as the OK button does. Because that handler removes
        // this dispatcher, the matching released event no longer arrives here.
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            okActionActionPerformed(null);
            
        } else {
            // Any non-Enter event that arrives while the flag is true is consumed without effect,
            // non-digit keys included.
            if (toggled) {
                return true;
            }
            // The digit is chosen by the key character, not the key code. Every other character
            // matches no case, and the event is still consumed.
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
            }
        }
        
        
        // Consuming here also keeps pressed and released events away from the panel's own key
        // listener while the pad is showing.
        return true;
    }

	/**
	 * Binds the pad to a cash input component and leaves the text field null, so in NUMBER_MODE
	 * the value only appears in the label. initComponents has to run before setvMode, which writes
	 * to the display label.
	 */
	public NumberInputPad(ValuePadMode vMode, EmbeddedCashInputFields inputField) {
		this.cashInputs = inputField;
		buffer = new StringBuilder();
		initComponents();
        // The dispatcher is registered with the current KeyboardFocusManager and stays registered,
        // even while the pad is hidden, until OK, Enter, Escape, cancel or cancelDispatcher
        // removes it.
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
	 * A replacement takes effect at the next computeBuffer or returnFocus; the current buffer is
	 * not written to it immediately.
	 */
	public void setCashInputs(EmbeddedCashInputFields cashInputs) {
		this.cashInputs = cashInputs;
	}

	/**
	 * A replacement takes effect at the next computeBuffer or returnFocus; the current buffer is
	 * not written to it immediately.
	 */
	public void setInputField(JTextField inputField) {
		this.inputField = inputField;
	}
	/**
	 * Selects both the formatting and the target of each update. NUMBER_MODE writes grouped text
	 * to inputField, and CASH_MODE sends the raw long to cashInputs.
	 */
	private ValuePadMode vMode;

	public ValuePadMode getvMode() {
		return vMode;
	}

	/**
	 * Final because the constructors call it. It resets only the label to the mode's zero form and
	 * keeps the buffer, so digits already entered are reformatted under the new mode at the next
	 * computeBuffer. A null mode throws NullPointerException at the switch.
	 */
	public final void setvMode(ValuePadMode vMode) {
		this.vMode = vMode;
		switch (vMode) {
			case NUMBER_MODE: {
				valueDisplayLabel.setText("0");
				break;
			}
			case CASH_MODE: {
				valueDisplayLabel.setText("0.00");
				break;
			}
		}
	}

	/**
	 * Returns <i>true</i> if the pad was cancelled.
	 */
	@Override
	public boolean cancelAction() {
		// Starts true and stays true until OK or Enter clears it, so a parent window closed by any
		// other route reads as cancelled.
		return cancelled;
	}
	/**
	 * Only the OK handler sets this false; Escape and the cancel button set it back to true.
	 */
	private boolean cancelled = true;
	/**
	 * This window is hidden, not disposed, on OK, Enter, Escape or cancel. When it is null, the
	 * pad stays visible after any of these.
	 */
	private Window parentUI;
	/**
	 * Holds only ASCII digits, since every writer appends digit strings. It can reach thirteen
	 * characters, because the length check in appendNumber runs before a multi-zero append.
	 */
	private StringBuilder buffer;

	/**
	 * Sets parent window.
	 *
	 * @param parentWindow
	 */
	@Override
	public void setParentUI(Window parentWindow) {
		this.parentUI = parentWindow;
	}

	/**
	 * This does nothing
	 *
	 * @param initModel
	 */
	@Override
	public void initResources(Long initModel) {
		
	}

	/**
	 * Returns the value in the Buffer
	 *
	 * @return
	 */
	@Override
	public Long inputAfterSubmit() {
		// An empty buffer, which is possible after backspacing every digit, yields 0 rather than a
		// parse error.
		if (buffer.length() == 0) {
			return 0L;
		}
		// A buffer of thirteen digits at most fits well within a long, so the parse succeeds for
		// any buffer the pad builds. A failed parse would also yield 0.
		try {
			return Long.parseLong(buffer.toString());
		} catch (NumberFormatException e) {
			
		}
		return 0L;
	}

	/**
	 * Leaves the buffer and the display untouched; the entry is cleared through setObjectInView or
	 * the reset button instead.
	 */
	@Override
	public void resetPanel() {
	}
    
    /**
     * The no-argument constructor picks CASH_MODE.
     */
    public static enum ValuePadMode{
		
		CASH_MODE,NUMBER_MODE
	}

	/**
	 * Adds digits to the buffer, ignored once the buffer holds more than nine digits.
	 *
	 * @param digits
	 */
    private void appendNumber(String digits) {
        // At nine digits, '123456789' plus the four-zeros button becomes '1234567890000', thirteen
        // digits. From ten characters on, every button and key is ignored until the buffer is
        // shortened or reset.
        if (buffer.length() > 9) {
            return;
        }
        // The argument can be several characters at once for the zero buttons; computeBuffer then
        // refreshes the display and the target in one step.
        buffer.append(digits) ;
        computeBuffer();

    }

	/**
	 * Text for the small strip above the display, which starts as a dash.
	 */
	public void setHeaderLabelTitle(String title) {
		padNotifyLabel.setText(title);
	}

	/**
	 * Shows the buffer value and pushes it to the attached input.
	 */
    private void computeBuffer() {
        // Starts at zero, so an empty buffer, whose parse throws NumberFormatException, is
        // displayed and sent as 0.
        Long value =0L;
        try{
            value = Long.parseLong(buffer.toString());
        }catch(NumberFormatException e){
            
        }
        switch (vMode) {
            case NUMBER_MODE: {
                // The label and the text field receive the same grouped string, so the field holds
                // formatted text, not raw digits.
                valueDisplayLabel.setText("" + CommonMathsUtil.formatByGrouping(value));
				if (inputField != null) {
					inputField.setText("" + CommonMathsUtil.formatByGrouping(value));
				}
                break;
            }
            case CASH_MODE: {
                // The label shows the formatToViewable output while cashInputs receives the
                // unformatted long. A buffer of '1500' is handed over as 1500, and only the label
                // applies the cash formatting.
                valueDisplayLabel.setText(CommonMathsUtil.formatToViewable(value));
				if (cashInputs != null) {
					cashInputs.setCashValue(value);
				}
                break;
            }
        }
    }
	/**
	 * Target for NUMBER_MODE updates and for focus return; it is null when the pad was built
	 * without one.
	 */
	private JTextField inputField;
	/**
	 * Target for CASH_MODE updates and for focus return; it is null when the pad was built without
	 * one.
	 */
	private EmbeddedCashInputFields cashInputs;
	/**
	 * Called with the pad, the object in view and the submitted value on OK or Enter, and not
	 * called on cancel or Escape.
	 */
	private InputFeedbackListener<Long> inputListener;

    /**
     * Builds the four key rows, the multi-zero column, the reset button, the header and the
     * display, and wires every button to its handler. It touches only component fields, so it can
     * run before vMode is set, but setvMode must follow it.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        roundedBlackPanel2 = new RoundedBlackPanel();
        _1_3_Bar = new JToolBar();
        key1Button = new JButton();
        key2Button = new JButton();
        key3Button = new JButton();
        _4_6_Bar = new JToolBar();
        key4Button = new JButton();
        key5Button = new JButton();
        key6Button = new JButton();
        _7_9_Bar = new JToolBar();
        key7Button = new JButton();
        key8Button = new JButton();
        key9Button = new JButton();
        _0_OK_Bar = new JToolBar();
        key0Button = new JButton();
        okAction = new JButton();
        cancelAction = new JButton();
        valueDisplayLabel = new JLabel();
        jSeparator1 = new JSeparator();
        jSeparator2 = new JSeparator();
        roundedBlackPanel3 = new RoundedBlackPanel();
        zerosBar = new JToolBar();
        _4ZerosButton = new JButton();
        _3ZerosButton = new JButton();
        _2ZerosButton = new JButton();
        koboBar1 = new JToolBar();
        redoAction = new JButton();
        padNotifyLabel = new LightGrayThemeLabel();

        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        setMode("flat");
        // Both typed and released events are forwarded to the backspace handling. Typed events
        // carry VK_UNDEFINED as their key code, so only the released path can match backspace.
        addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                formKeyReleased(evt);
            }
            public void keyTyped(KeyEvent evt) {
                formKeyTyped(evt);
            }
        });

        roundedBlackPanel2.setThemeKey("F9F9F9");

        _1_3_Bar.setBorder(null);
        _1_3_Bar.setFloatable(false);
        _1_3_Bar.setRollover(true);
        _1_3_Bar.setOpaque(false);

        // Every icon path must resolve on the classpath. getResource returns null for a missing
        // file, and building the ImageIcon then fails, which stops the pad from being constructed.
        key1Button.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/1_thumb.png"))); // NOI18N
        key1Button.setBorder(null);
        // Key buttons are not focusable, so clicking one leaves keyboard focus on whatever held
        // it, and the dispatcher keeps receiving typed digits.
        key1Button.setFocusable(false);
        key1Button.setHorizontalTextPosition(SwingConstants.CENTER);
        key1Button.setMargin(new Insets(2, 0, 2, 0));
        key1Button.setOpaque(false);
        key1Button.setRolloverIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/1_thumb_over.png"))); // NOI18N
        key1Button.setVerticalTextPosition(SwingConstants.BOTTOM);
        // Buttons and keyboard share appendNumber, so the length limit and the display update
        // apply to both in the same way.
        key1Button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                key1ButtonActionPerformed(evt);
            }
        });
        // The top row holds 1 to 3. The rows below follow the same pattern for 4 to 6, for 7 to 9,
        // and for 0 with OK and cancel.
        _1_3_Bar.add(key1Button);

        key2Button.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/2_thumb.png"))); // NOI18N
        key2Button.setBorder(null);
        key2Button.setFocusable(false);
        key2Button.setHorizontalTextPosition(SwingConstants.CENTER);
        key2Button.setMargin(new Insets(2, 0, 2, 0));
        key2Button.setOpaque(false);
        key2Button.setRolloverIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/2_thumb_over.png"))); // NOI18N
        key2Button.setVerticalTextPosition(SwingConstants.BOTTOM);
        key2Button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                key2ButtonActionPerformed(evt);
            }
        });
        _1_3_Bar.add(key2Button);

        key3Button.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/3_thumb.png"))); // NOI18N
        key3Button.setBorder(null);
        key3Button.setFocusable(false);
        key3Button.setHorizontalTextPosition(SwingConstants.CENTER);
        key3Button.setMargin(new Insets(2, 0, 2, 0));
        key3Button.setOpaque(false);
        key3Button.setRolloverIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/3_thumb_over.png"))); // NOI18N
        key3Button.setVerticalTextPosition(SwingConstants.BOTTOM);
        key3Button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                key3ButtonActionPerformed(evt);
            }
        });
        _1_3_Bar.add(key3Button);

        _4_6_Bar.setBorder(null);
        _4_6_Bar.setFloatable(false);
        _4_6_Bar.setRollover(true);
        _4_6_Bar.setOpaque(false);

        key4Button.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/4_thumb.png"))); // NOI18N
        key4Button.setBorder(null);
        key4Button.setFocusable(false);
        key4Button.setHorizontalTextPosition(SwingConstants.CENTER);
        key4Button.setMargin(new Insets(2, 0, 2, 0));
        key4Button.setOpaque(false);
        key4Button.setRolloverIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/4_thumb_over.png"))); // NOI18N
        key4Button.setVerticalTextPosition(SwingConstants.BOTTOM);
        key4Button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                key4ButtonActionPerformed(evt);
            }
        });
        _4_6_Bar.add(key4Button);

        key5Button.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/5_thumb.png"))); // NOI18N
        key5Button.setBorder(null);
        key5Button.setFocusable(false);
        key5Button.setHorizontalTextPosition(SwingConstants.CENTER);
        key5Button.setMargin(new Insets(2, 0, 2, 0));
        key5Button.setOpaque(false);
        key5Button.setRolloverIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/5_thumb_over.png"))); // NOI18N
        key5Button.setVerticalTextPosition(SwingConstants.BOTTOM);
        key5Button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                key5ButtonActionPerformed(evt);
            }
        });
        _4_6_Bar.add(key5Button);

        key6Button.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/6_thumb.png"))); // NOI18N
        key6Button.setBorder(null);
        key6Button.setFocusable(false);
        key6Button.setHorizontalTextPosition(SwingConstants.CENTER);
        key6Button.setMargin(new Insets(2, 0, 2, 0));
        key6Button.setOpaque(false);
        key6Button.setRolloverIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/6_thumb_over.png"))); // NOI18N
        key6Button.setVerticalTextPosition(SwingConstants.BOTTOM);
        key6Button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                key6ButtonActionPerformed(evt);
            }
        });
        _4_6_Bar.add(key6Button);

        _7_9_Bar.setBorder(null);
        _7_9_Bar.setFloatable(false);
        _7_9_Bar.setRollover(true);
        _7_9_Bar.setOpaque(false);

        key7Button.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/7_thumb.png"))); // NOI18N
        key7Button.setBorder(null);
        key7Button.setFocusable(false);
        key7Button.setHorizontalTextPosition(SwingConstants.CENTER);
        key7Button.setMargin(new Insets(2, 0, 2, 0));
        key7Button.setOpaque(false);
        key7Button.setRolloverIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/7_thumb_over.png"))); // NOI18N
        key7Button.setVerticalTextPosition(SwingConstants.BOTTOM);
        key7Button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                key7ButtonActionPerformed(evt);
            }
        });
        _7_9_Bar.add(key7Button);

        key8Button.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/8_thumb.png"))); // NOI18N
        key8Button.setBorder(null);
        key8Button.setFocusable(false);
        key8Button.setHorizontalTextPosition(SwingConstants.CENTER);
        key8Button.setMargin(new Insets(2, 0, 2, 0));
        key8Button.setOpaque(false);
        key8Button.setRolloverIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/8_thumb_over.png"))); // NOI18N
        key8Button.setVerticalTextPosition(SwingConstants.BOTTOM);
        key8Button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                key8ButtonActionPerformed(evt);
            }
        });
        _7_9_Bar.add(key8Button);

        key9Button.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/9_thumb.png"))); // NOI18N
        key9Button.setBorder(null);
        key9Button.setFocusable(false);
        key9Button.setHorizontalTextPosition(SwingConstants.CENTER);
        key9Button.setMargin(new Insets(2, 0, 2, 0));
        key9Button.setOpaque(false);
        key9Button.setRolloverIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/9_thumb_over.png"))); // NOI18N
        key9Button.setVerticalTextPosition(SwingConstants.BOTTOM);
        key9Button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                key9ButtonActionPerformed(evt);
            }
        });
        _7_9_Bar.add(key9Button);

        _0_OK_Bar.setBorder(null);
        _0_OK_Bar.setFloatable(false);
        _0_OK_Bar.setRollover(true);
        _0_OK_Bar.setOpaque(false);

        key0Button.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/0_thumb.png"))); // NOI18N
        key0Button.setBorder(null);
        key0Button.setFocusable(false);
        key0Button.setHorizontalTextPosition(SwingConstants.CENTER);
        key0Button.setMargin(new Insets(2, 0, 2, 0));
        key0Button.setOpaque(false);
        key0Button.setRolloverIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/0_thumb_over.png"))); // NOI18N
        key0Button.setVerticalTextPosition(SwingConstants.BOTTOM);
        key0Button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                key0ButtonActionPerformed(evt);
            }
        });
        _0_OK_Bar.add(key0Button);

        // This button and the Enter key reach the same accept handler.
        okAction.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok_thumb.png"))); // NOI18N
        okAction.setToolTipText("Accept Input");
        okAction.setBorder(null);
        okAction.setFocusable(false);
        okAction.setHorizontalTextPosition(SwingConstants.CENTER);
        okAction.setMargin(new Insets(2, 0, 2, 0));
        okAction.setOpaque(false);
        okAction.setVerticalTextPosition(SwingConstants.BOTTOM);
        okAction.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okActionActionPerformed(evt);
            }
        });
        _0_OK_Bar.add(okAction);

        // Cancelling keeps the entered digits in the buffer and changes only the cancelled flag,
        // the dispatcher and the window, so inputAfterSubmit still returns them afterwards.
        cancelAction.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel_thumb.png"))); // NOI18N
        cancelAction.setToolTipText("Close Pad");
        cancelAction.setBorder(null);
        cancelAction.setFocusable(false);
        cancelAction.setHorizontalTextPosition(SwingConstants.CENTER);
        cancelAction.setMargin(new Insets(2, 0, 2, 0));
        cancelAction.setOpaque(false);
        cancelAction.setVerticalTextPosition(SwingConstants.BOTTOM);
        cancelAction.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelActionActionPerformed(evt);
            }
        });
        _0_OK_Bar.add(cancelAction);

        // The four rows stack vertically and stretch to the panel width; the 0 row has a preferred
        // width of 198.
        GroupLayout roundedBlackPanel2Layout = new GroupLayout(roundedBlackPanel2);
        roundedBlackPanel2.setLayout(roundedBlackPanel2Layout);
        roundedBlackPanel2Layout.setHorizontalGroup(
            roundedBlackPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, roundedBlackPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(roundedBlackPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(_0_OK_Bar, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 198, Short.MAX_VALUE)
                    .addComponent(_7_9_Bar, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(_4_6_Bar, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(_1_3_Bar, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        roundedBlackPanel2Layout.setVerticalGroup(
            roundedBlackPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(roundedBlackPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(_1_3_Bar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(_4_6_Bar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(_7_9_Bar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(_0_OK_Bar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        valueDisplayLabel.setFont(UIFonts.get("SEGOE_UI_0_36")); // NOI18N
        valueDisplayLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/calc32.png"))); // NOI18N
        // Starts in cash form; setvMode overwrites it straight after construction.
        valueDisplayLabel.setText("0.00");

        jSeparator2.setOrientation(SwingConstants.VERTICAL);

        roundedBlackPanel3.setThemeKey("F9F9F9");

        zerosBar.setBorder(null);
        zerosBar.setFloatable(false);
        zerosBar.setOrientation(SwingConstants.VERTICAL);
        zerosBar.setRollover(true);
        zerosBar.setOpaque(false);

        // The multi-zero buttons append two, three or four zeros in one step, each still subject
        // to the single length check made before appending.
        _4ZerosButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/4zeros_thumb64.png"))); // NOI18N
        _4ZerosButton.setBorder(null);
        _4ZerosButton.setFocusable(false);
        _4ZerosButton.setHorizontalTextPosition(SwingConstants.CENTER);
        _4ZerosButton.setMargin(new Insets(2, 0, 2, 0));
        _4ZerosButton.setOpaque(false);
        _4ZerosButton.setRolloverIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/4zeros_thumb_green64.png"))); // NOI18N
        _4ZerosButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        _4ZerosButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                _4ZerosButtonActionPerformed(evt);
            }
        });
        zerosBar.add(_4ZerosButton);

        _3ZerosButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/3zeros_thumb64.png"))); // NOI18N
        _3ZerosButton.setBorder(null);
        _3ZerosButton.setFocusable(false);
        _3ZerosButton.setHorizontalTextPosition(SwingConstants.CENTER);
        _3ZerosButton.setMargin(new Insets(2, 0, 2, 0));
        _3ZerosButton.setOpaque(false);
        _3ZerosButton.setRolloverIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/3zeros_thumb_green64.png"))); // NOI18N
        _3ZerosButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        _3ZerosButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                _3ZerosButtonActionPerformed(evt);
            }
        });
        zerosBar.add(_3ZerosButton);

        _2ZerosButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/2zeros_thumb64.png"))); // NOI18N
        _2ZerosButton.setBorder(null);
        _2ZerosButton.setFocusable(false);
        _2ZerosButton.setHorizontalTextPosition(SwingConstants.CENTER);
        _2ZerosButton.setMargin(new Insets(2, 0, 2, 0));
        _2ZerosButton.setOpaque(false);
        _2ZerosButton.setRolloverIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/2zeros_thumb_green64.png"))); // NOI18N
        _2ZerosButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        _2ZerosButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                _2ZerosButtonActionPerformed(evt);
            }
        });
        zerosBar.add(_2ZerosButton);

        GroupLayout roundedBlackPanel3Layout = new GroupLayout(roundedBlackPanel3);
        roundedBlackPanel3.setLayout(roundedBlackPanel3Layout);
        roundedBlackPanel3Layout.setHorizontalGroup(
            roundedBlackPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, roundedBlackPanel3Layout.createSequentialGroup()
                .addComponent(zerosBar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        // The zero column has a fixed height of 205 pixels.
        roundedBlackPanel3Layout.setVerticalGroup(
            roundedBlackPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(zerosBar, GroupLayout.PREFERRED_SIZE, 205, GroupLayout.PREFERRED_SIZE)
        );

        koboBar1.setBorder(null);
        koboBar1.setFloatable(false);
        koboBar1.setOrientation(SwingConstants.VERTICAL);
        koboBar1.setRollover(true);
        koboBar1.setOpaque(false);

        // Reset clears the buffer down to a single zero and pushes 0 to the attached target at
        // once.
        redoAction.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/redo_thumb.png"))); // NOI18N
        redoAction.setToolTipText("Reset Pad");
        redoAction.setBorder(null);
        redoAction.setFocusable(false);
        redoAction.setHorizontalTextPosition(SwingConstants.CENTER);
        redoAction.setMargin(new Insets(2, 0, 2, 0));
        redoAction.setOpaque(false);
        redoAction.setVerticalTextPosition(SwingConstants.BOTTOM);
        redoAction.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                redoActionActionPerformed(evt);
            }
        });
        koboBar1.add(redoAction);

        padNotifyLabel.setHorizontalAlignment(SwingConstants.CENTER);
        // A dash placeholder until setHeaderLabelTitle supplies a title.
        padNotifyLabel.setText("-");
        padNotifyLabel.setFont(UIFonts.get("TAHOMA_0_11")); // NOI18N

        // The header sits on top, then the 228-wide display with the reset bar beside it, then a
        // separator, then the key grid next to the 70-wide zero column, with a 2-pixel vertical
        // separator between them.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(valueDisplayLabel, GroupLayout.PREFERRED_SIZE, 228, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(koboBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(jSeparator1)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(roundedBlackPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(roundedBlackPanel3, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
            .addComponent(padNotifyLabel)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(padNotifyLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(koboBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(valueDisplayLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jSeparator2)
                    .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(roundedBlackPanel2, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(roundedBlackPanel3, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
    }

    /**
     * Each digit button appends its own digit and behaves the same as typing that digit.
     */
    private void key1ButtonActionPerformed(ActionEvent evt) {
        appendNumber("1");
    }

    private void key2ButtonActionPerformed(ActionEvent evt) {
        appendNumber("2");
    }

    private void key3ButtonActionPerformed(ActionEvent evt) {
        appendNumber("3");
    }

    private void key4ButtonActionPerformed(ActionEvent evt) {
        appendNumber("4");
    }

    private void key5ButtonActionPerformed(ActionEvent evt) {
        appendNumber("5");
    }

    private void key6ButtonActionPerformed(ActionEvent evt) {
        appendNumber("6");
    }

    private void key7ButtonActionPerformed(ActionEvent evt) {
        appendNumber("7");
    }

    private void key8ButtonActionPerformed(ActionEvent evt) {
        appendNumber("8");
    }

    private void key9ButtonActionPerformed(ActionEvent evt) {
        appendNumber("9");
    }

    private void key0ButtonActionPerformed(ActionEvent evt) {
        appendNumber("0");
    }

    /**
     * The dispatcher is removed and focus returned before the listener runs, so key events raised
     * while the listener works already follow normal routing. The window is hidden last. The
     * reported value comes from inputAfterSubmit: the parsed buffer, or 0.
     */
    private void okActionActionPerformed(ActionEvent evt) {
        this.cancelled = false;
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(this);
        returnFocus();
		if (inputListener != null) {
			inputListener.onInputProvided(this,objectInView, inputAfterSubmit());
		}
		if (parentUI != null) {
			parentUI.setVisible(false);
		}
    }

	/**
	 * Focuses the input that matches the mode; if no input is bound for that mode, focus stays
	 * where it is. requestFocus may move focus across windows, while requestFocusInWindow acts
	 * only within the field's own window, and both are called.
	 */
	private void returnFocus() {
		switch (vMode) {
			case CASH_MODE: {
				if (cashInputs != null) {
                    cashInputs.getValueField().requestFocus();
					cashInputs.getValueField().requestFocusInWindow();
				}
				break;
			}
			case NUMBER_MODE: {
				if (inputField != null) {
					inputField.requestFocus();
					inputField.requestFocusInWindow();
				}
				break;
			}
		}
	}

    /**
     * Focus is returned both before and after the parent window is hidden; hiding a window can
     * move focus again, and the second call asks for it back on the attached input.
     */
    private void cancelActionActionPerformed(ActionEvent evt) {
        this.cancelled = true;
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(this);
        returnFocus();
		if (parentUI != null) {
			parentUI.setVisible(false);
		}
    
        returnFocus();
    }

    /**
     * At length nine, '0000' still goes in whole, giving thirteen digits.
     */
    private void _4ZerosButtonActionPerformed(ActionEvent evt) {
        appendNumber("0000");
    }

    private void _3ZerosButtonActionPerformed(ActionEvent evt) {
        appendNumber("000");
    }

    private void _2ZerosButtonActionPerformed(ActionEvent evt) {
        appendNumber("00");
    }

    /**
     * The label is first set to a bare 0, then appendNumber("0") reformats it for the mode, so in
     * CASH_MODE the final label comes from formatToViewable. The seeded zero counts toward the
     * ten-character limit, which leaves room for nine more digits.
     */
    private void redoActionActionPerformed(ActionEvent evt) {
        buffer.delete(0, buffer.length());
        valueDisplayLabel.setText("0");
        appendNumber("0");
    }

    /**
     * Only backspace is handled. It drops the last character and recomputes, so '405' becomes
     * '40', and a single digit becomes an empty buffer that is shown and sent as 0.
     */
    private void formKeyTyped(KeyEvent evt) {
        if(evt.getKeyCode() == KeyEvent.VK_BACK_SPACE){
            Global.log(this, "Basckspace");
            if (buffer.length() > 0) {
                buffer.delete(buffer.length()-1,buffer.length());
            }
           computeBuffer();
        }
        
    }

    /**
     * Released events go through the same handler, and this is the path on which the key code is
     * set.
     */
    private void formKeyReleased(KeyEvent evt) {
        this.formKeyTyped(evt);
    }
    
	/**
	 * No target field or cash input is bound, so values appear only in the label and reach callers
	 * through the listener or inputAfterSubmit.
	 */
	public NumberInputPad() {
		buffer = new StringBuilder();
		initComponents();
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(this);
		setvMode(ValuePadMode.CASH_MODE);
	}
	
	/**
	 * Binds a text field for NUMBER_MODE output. In CASH_MODE with this constructor, cashInputs
	 * stays null and only the label updates.
	 */
	public NumberInputPad(ValuePadMode vMode, JTextField inputField)
	{
		this.inputField = inputField;
		buffer = new StringBuilder();
		initComponents();
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(this);
		setvMode(vMode);
		
	}
	
	/**
	 * Detaches the global dispatcher without touching any other state. It is needed when the pad
	 * is dropped without OK, Enter, Escape or cancel, since the focus manager otherwise keeps a
	 * reference to the pad and keeps calling it.
	 */
	public void cancelDispatcher(){
		KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(this);
	}

    /**
     * Neither target is bound; call setInputField or setCashInputs afterwards for values to leave
     * the pad other than through the listener.
     */
    public NumberInputPad(ValuePadMode vMode) {
	buffer = new StringBuilder();
	initComponents();
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(this);
	setvMode(vMode);	
    }

    private JToolBar _0_OK_Bar;
    private JToolBar _1_3_Bar;
    private JButton _2ZerosButton;
    private JButton _3ZerosButton;
    private JButton _4ZerosButton;
    private JToolBar _4_6_Bar;
    private JToolBar _7_9_Bar;
    private JButton cancelAction;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JButton key0Button;
    private JButton key1Button;
    private JButton key2Button;
    private JButton key3Button;
    private JButton key4Button;
    private JButton key5Button;
    private JButton key6Button;
    private JButton key7Button;
    private JButton key8Button;
    private JButton key9Button;
    /**
     * A vertical bar beside the display that holds only the reset button.
     */
    private JToolBar koboBar1;
    private JButton okAction;
    private LightGrayThemeLabel padNotifyLabel;
    private JButton redoAction;
    private RoundedBlackPanel roundedBlackPanel2;
    private RoundedBlackPanel roundedBlackPanel3;
    /**
     * Reflects the buffer after every change, formatted for the current mode.
     */
    private JLabel valueDisplayLabel;
    private JToolBar zerosBar;
}
