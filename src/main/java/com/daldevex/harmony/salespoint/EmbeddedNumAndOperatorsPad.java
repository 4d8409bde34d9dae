/*
 * Holds a keypad panel of digit buttons that builds a decimal number as text and reports its
 * parsed value to whoever is listening. Digit clicks reach FormListener.actionPerformed, which
 * calls a per-button handler, which calls appendNumber. appendNumber grows the shared buffer and
 * usually calls computeBuffer, which parses buffer into numPadValue, passes the value to the
 * NumberPadListener and copies the raw text into fieldInFocus. resetNumberPad and
 * clearDigitOrReset let callers restart or shorten the entry, and the DontNotify variants update
 * numPadValue without callbacks or field writes. buffer starts empty, so the first digit typed
 * before any reset is not preceded by "0".
 */
package com.daldevex.harmony.salespoint;

import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.JToolBar;

/**
 * A themed panel whose typing state lives in buffer and numPadValue, and whose outputs go to the
 * optional listener and fieldInFocus.
 */
public class EmbeddedNumAndOperatorsPad extends PlainThemePanel {

	/**
	 * Created eagerly when the class is initialised, so the whole button tree is built at that
	 * moment and is shared by every caller of get().
	 */
	private static final EmbeddedNumAndOperatorsPad INSTANCE = new EmbeddedNumAndOperatorsPad();

	public static EmbeddedNumAndOperatorsPad get() {
		return INSTANCE;
	}

	/**
	 * The constructor is public, so extra pads can exist beside INSTANCE, each with its own
	 * buffer, listener and target field.
	 */
	public EmbeddedNumAndOperatorsPad() {
		initComponents();
	}

	/**
	 * Typed text. It is empty until the first reset or digit, and after resetNumberPad it begins
	 * with "0". appendNumber stops accepting input once it holds 10 characters.
	 */
	private StringBuilder buffer = new StringBuilder();
	/**
	 * At most one listener is held. Every callback site checks it for null, so an unset listener
	 * just means no notifications.
	 */
	private NumberPadListener listener;
	/**
	 * Text field that receives buffer's raw text on each notifying parse. When it is null, no
	 * field is written.
	 */
	private FadeTextField fieldInFocus;
	/**
	 * Last parsed value of buffer. The compute methods set it to 0 when buffer is empty or cannot
	 * be parsed.
	 */
	private double numPadValue;

	/**
	 * Replaces any listener set earlier rather than adding a second one.
	 */
	public void setListener(NumberPadListener l) {
		listener = l;
	}

	public FadeTextField getFieldInFocus() {
		return fieldInFocus;
	}

	/**
	 * Only stores the reference. The field shows nothing new until the next computeBuffer writes
	 * buffer into it.
	 */
	public void setFieldInFocus(FadeTextField fieldInFocus) {
		this.fieldInFocus = fieldInFocus;
	}

	/**
	 * Callback contract for the pad: one method carries the numeric value, the other carries raw
	 * text that has no numeric effect yet.
	 */
	public interface NumberPadListener {
		/**
		 * Called with the boxed value after each successful parse in computeBuffer, including 0.0
		 * after resetNumberPad.
		 */
		public void onQuantityValue(Double value);

		/**
		 * In this class it is called only with "." when a decimal point is first appended, because
		 * at that moment numPadValue is not recomputed.
		 */
		public void onQuantityFieldUpdate(String buffer);
	}

	/**
	 * Seeds buffer with "0" so it is never empty afterwards, then notifies: the listener gets 0.0
	 * and fieldInFocus shows "0". A following "7" gives the text "07" with the value 7.0.
	 */
	public final void resetNumberPad() {
		buffer = new StringBuilder();
		buffer.append("0");
		numPadValue = 0;
		computeBuffer();
	}

	/**
	 * Drops the last character while more than one remains and notifies with the new value. For
	 * example, "12.5" becomes "12." (parsed as 12.0) and then "12". With one character left, the
	 * text is kept and the value is re-parsed silently, so neither the field nor the listener
	 * changes.
	 */
	public final void clearDigitOrReset() {

		if (buffer.length() > 1) {
			buffer.deleteCharAt(buffer.length() - 1);
			// Unlike the compute methods, this parse sits outside any try, so text that
			// Double.parseDouble rejects throws to the caller before computeBuffer runs.
			numPadValue = Double.parseDouble(buffer.toString());
			computeBuffer();
		} else {
			computeBufferDontNotify();
		}
	}

	/**
	 * Same reset to "0" and 0 as resetNumberPad, but the listener is not called and fieldInFocus
	 * keeps whatever text it showed before.
	 */
	public final void resetNumberPadDontNotify() {
		buffer = new StringBuilder();
		buffer.append("0");
		numPadValue = 0;
		computeBufferDontNotify();
	}

	/**
	 * Adds one key to buffer. Digits are appended and notified, and a first decimal point is
	 * appended and reported only as text. A second point, or any key once the cap is reached,
	 * changes nothing.
	 */
	private void appendNumber(String digit) {
		// Length cap: input is accepted only while buffer holds at most 9 characters. "123456789"
		// takes a tenth digit to become "1234567890", and an eleventh key is ignored.
		if (buffer.length() > 9) {
			return;
		}

		// equalsIgnoreCase on "." behaves the same as equals here, because a dot has no case.
		boolean is_dot = digit.equalsIgnoreCase(".");
		boolean contains_dot = (buffer.indexOf(".") != -1);

		// The four flags are the four combinations of "key is a dot" and "buffer already has a
		// dot", so exactly one of them is true for any key.
		boolean decimal = contains_dot && !is_dot;
		boolean normal = !contains_dot && !is_dot;
		boolean new_decimal = is_dot && !contains_dot;
		boolean formal_decimal = is_dot && contains_dot;

		// A second decimal point is ignored, so "1.5" followed by "." stays "1.5" with no
		// callback.
		if (formal_decimal) {
			return;
		}

		// Integer part still being typed: "12" plus "3" becomes "123", and computeBuffer reports
		// 123.0 and writes "123" to the field.
		if (normal) {
			buffer.append(digit);
			computeBuffer();
		} else if (new_decimal) {

			// Repeats the no-dot check that new_decimal already guarantees, so at most one point
			// is ever appended.
			if (buffer.indexOf(".") == -1) {
				// The point is appended without calling computeBuffer, so numPadValue and the
				// field keep the previous value. For example, "12" becomes "12." while the value
				// stays 12.0.
				buffer.append(".");
				if (listener != null) {
					// Only the literal "." is sent, not the whole buffer, so the listener must
					// append it to its own display.
					listener.onQuantityFieldUpdate(".");
				}
			}
		} else if (decimal) {// repopulate field!
			// Digit after the point: "12." plus "5" becomes "12.5", reported as 12.5.
			buffer.append(digit);
			computeBuffer();
		} else {
			// always have a decimal!

			if (digit.equalsIgnoreCase(".") && buffer.indexOf(".") == -1) {

				buffer.append(".0");

			} else {
				buffer.append(digit);

			}
		}

	}

	/**
	 * Parses buffer into numPadValue with no side effects beyond a stack trace on bad text.
	 * Zeroing first means an empty or unparsable buffer leaves the value at 0.
	 */
	private double computeBufferDontNotify() {
		numPadValue = 0;
		try {
			if (!buffer.toString().isEmpty()) {

				numPadValue = Double.parseDouble(buffer.toString());
			}
		} catch (NumberFormatException numberFormatException) {
			// The exception is printed and then swallowed, so callers see 0 rather than a failure.
			numberFormatException.printStackTrace();;
		}

		return numPadValue;
	}

	/**
	 * Parses buffer and, only when it is non-empty and parses, prints the value, tells the
	 * listener and copies the text into fieldInFocus. An empty buffer leaves the value at 0 and
	 * notifies no one.
	 */
	private double computeBuffer() {
		numPadValue = 0;
		try {
			if (!buffer.toString().isEmpty()) {
				numPadValue = Double.parseDouble(buffer.toString());
				// Logs every successful parse to standard output.
				System.out.println("Adding...." + numPadValue);
				if (listener != null) {
					// numPadValue is auto-boxed to match the Double parameter of onQuantityValue.
					listener.onQuantityValue(numPadValue);
				}

				if (fieldInFocus != null) {
					// The field gets the raw text, not a formatted number, so "07" is shown as
					// "07" even though the value is 7.0.
					fieldInFocus.setText(buffer.toString());
				}

			}
		} catch (NumberFormatException numberFormatException) {
			// On a parse failure the value stays 0, and neither the listener nor the field is
			// updated.
			numberFormatException.printStackTrace();;
		}

		return numPadValue;
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is always
	 * regenerated by the Form Editor.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void initComponents() {

		// Builds three rows. Each row is a RoundedBlackPanel holding a JToolBar of four buttons
		// followed by a small operator panel with one button. The rows hold 1 to 4 with "+", 5 to
		// 8 with "-", and 9, 0, ".", C with "#".
		numberPadPanel = new RoundedBlackPanel();
		row1_3_panel = new RoundedBlackPanel();
		jToolBar9 = new JToolBar();
		button_1 = new JButton();
		button_2 = new JButton();
		button_3 = new JButton();
		button_4 = new JButton();
		operatorPad1 = new RoundedBlackPanel();
		jToolBar1 = new JToolBar();
		button_12 = new JButton();
		row1_3_panel1 = new RoundedBlackPanel();
		jToolBar10 = new JToolBar();
		button_5 = new JButton();
		button_6 = new JButton();
		button_7 = new JButton();
		button_8 = new JButton();
		operatorPad2 = new RoundedBlackPanel();
		jToolBar2 = new JToolBar();
		button_13 = new JButton();
		row1_3_panel2 = new RoundedBlackPanel();
		jToolBar11 = new JToolBar();
		button_9 = new JButton();
		button_10 = new JButton();
		button_11 = new JButton();
		resetPadButton = new JButton();
		operatorPad3 = new RoundedBlackPanel();
		jToolBar3 = new JToolBar();
		button_14 = new JButton();

		// A single FormListener receives every button action and row mouse event and dispatches
		// each one by comparing its source reference.
		FormListener formListener = new FormListener();

		numberPadPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		// setThemeKey takes a plain string key, and the rows and operator panels below each get
		// their own key.
		numberPadPanel.setThemeKey("F9F9F9");

		row1_3_panel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		row1_3_panel.setThemeKey("282828");
		// Rows are registered for mouse events, but the handlers they reach have empty bodies.
		row1_3_panel.addMouseListener(formListener);

		jToolBar9.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		// A non-floatable toolbar cannot be dragged out of the row, and a non-opaque one lets the
		// rounded panel behind it show through.
		jToolBar9.setFloatable(false);
		jToolBar9.setOpaque(false);

		// Fonts come from a shared lookup by key, and every keypad button uses the same key.
		button_1.setFont(UIFonts.get("SEGOE_UI_1_36"));
		button_1.setForeground(new java.awt.Color(255, 255, 255));
		button_1.setMnemonic('u');
		button_1.setText("1");
		button_1.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
		button_1.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 20, 2, 20));
		// Keeping buttons unfocusable means a click does not pull keyboard focus away from the
		// component that had it, such as a text field being filled.
		button_1.setFocusable(false);
		button_1.setOpaque(false);
		button_1.setPreferredSize(new java.awt.Dimension(103, 27));
		// The action listener must be attached for the click to reach appendNumber through
		// FormListener.
		button_1.addActionListener(formListener);
		jToolBar9.add(button_1);

		button_2.setFont(UIFonts.get("SEGOE_UI_1_36"));
		button_2.setForeground(new java.awt.Color(255, 255, 255));
		button_2.setMnemonic('u');
		button_2.setText("2");
		button_2.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
		button_2.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 20, 2, 20));
		button_2.setFocusable(false);
		// 0 is SwingConstants.CENTER and 3 below is SwingConstants.BOTTOM, placing any icon text
		// centred horizontally and at the bottom.
		button_2.setHorizontalTextPosition(0);
		button_2.setOpaque(false);
		button_2.setPreferredSize(new java.awt.Dimension(103, 27));
		button_2.setVerticalTextPosition(3);
		button_2.addActionListener(formListener);
		jToolBar9.add(button_2);

		button_3.setFont(UIFonts.get("SEGOE_UI_1_36"));
		button_3.setForeground(new java.awt.Color(255, 255, 255));
		button_3.setMnemonic('u');
		button_3.setText("3");
		button_3.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
		button_3.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 20, 2, 20));
		button_3.setFocusable(false);
		button_3.setHorizontalTextPosition(0);
		button_3.setOpaque(false);
		button_3.setPreferredSize(new java.awt.Dimension(103, 27));
		button_3.setVerticalTextPosition(3);
		button_3.addActionListener(formListener);
		jToolBar9.add(button_3);

		button_4.setFont(UIFonts.get("SEGOE_UI_1_36"));
		button_4.setForeground(new java.awt.Color(255, 255, 255));
		button_4.setMnemonic('u');
		button_4.setText("4");
		button_4.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
		button_4.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 20, 2, 20));
		button_4.setFocusable(false);
		button_4.setHorizontalTextPosition(0);
		button_4.setOpaque(false);
		button_4.setPreferredSize(new java.awt.Dimension(103, 27));
		button_4.setVerticalTextPosition(3);
		button_4.addActionListener(formListener);
		jToolBar9.add(button_4);

		// Operator panels use a different theme key from the digit rows, which sets them apart
		// visually.
		operatorPad1.setThemeKey("00B500");

		// The 10-pixel bottom inset lifts the operator button inside its panel compared with the
		// digit toolbars.
		jToolBar1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 10, 1));
		jToolBar1.setFloatable(false);
		jToolBar1.setOpaque(false);

		button_12.setFont(UIFonts.get("SEGOE_UI_1_36"));
		button_12.setForeground(new java.awt.Color(255, 255, 255));
		button_12.setMnemonic('u');
		button_12.setText("+");
		button_12.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
		button_12.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 20, 2, 20));
		button_12.setFocusable(false);
		button_12.setHorizontalTextPosition(0);
		button_12.setOpaque(false);
		button_12.setPreferredSize(new java.awt.Dimension(103, 27));
		button_12.setVerticalTextPosition(3);
		button_12.addActionListener(formListener);
		jToolBar1.add(button_12);

		// The operator panel is at least 67 wide and 53 high and may grow. Its toolbar stretches
		// to fill it, aligned to the trailing edge.
		javax.swing.GroupLayout operatorPad1Layout = new javax.swing.GroupLayout(operatorPad1);
		operatorPad1.setLayout(operatorPad1Layout);
		operatorPad1Layout.setHorizontalGroup(
				operatorPad1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGap(0, 67, Short.MAX_VALUE)
						.addGroup(operatorPad1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(jToolBar1,
								javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 67, Short.MAX_VALUE)));
		operatorPad1Layout.setVerticalGroup(operatorPad1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGap(0, 53, Short.MAX_VALUE)
				.addGroup(operatorPad1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(jToolBar1,
						javax.swing.GroupLayout.PREFERRED_SIZE, 53, Short.MAX_VALUE)));

		// The operator panel is placed as the fifth item of the row toolbar, after the four
		// digits.
		jToolBar9.add(operatorPad1);

		// The toolbar spans the row's width, less a container gap on the right, and its full
		// height.
		javax.swing.GroupLayout row1_3_panelLayout = new javax.swing.GroupLayout(row1_3_panel);
		row1_3_panel.setLayout(row1_3_panelLayout);
		row1_3_panelLayout
				.setHorizontalGroup(row1_3_panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(row1_3_panelLayout
						.createSequentialGroup().addComponent(jToolBar9, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE).addContainerGap()));
		row1_3_panelLayout
				.setVerticalGroup(row1_3_panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(jToolBar9,
						javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE));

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
		button_5.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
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
		button_6.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
		button_6.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 20, 2, 20));
		button_6.setFocusable(false);
		button_6.setHorizontalTextPosition(0);
		button_6.setOpaque(false);
		button_6.setPreferredSize(new java.awt.Dimension(103, 27));
		button_6.setVerticalTextPosition(3);
		button_6.addActionListener(formListener);
		jToolBar10.add(button_6);

		button_7.setFont(UIFonts.get("SEGOE_UI_1_36"));
		button_7.setForeground(new java.awt.Color(255, 255, 255));
		button_7.setMnemonic('u');
		button_7.setText("7");
		button_7.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
		button_7.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 20, 2, 20));
		button_7.setFocusable(false);
		button_7.setHorizontalTextPosition(0);
		button_7.setOpaque(false);
		button_7.setPreferredSize(new java.awt.Dimension(103, 27));
		button_7.setVerticalTextPosition(3);
		button_7.addActionListener(formListener);
		jToolBar10.add(button_7);

		button_8.setFont(UIFonts.get("SEGOE_UI_1_36"));
		button_8.setForeground(new java.awt.Color(255, 255, 255));
		button_8.setMnemonic('u');
		button_8.setText("8");
		button_8.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
		button_8.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 20, 2, 20));
		button_8.setFocusable(false);
		button_8.setHorizontalTextPosition(0);
		button_8.setOpaque(false);
		button_8.setPreferredSize(new java.awt.Dimension(103, 27));
		button_8.setVerticalTextPosition(3);
		button_8.addActionListener(formListener);
		jToolBar10.add(button_8);

		// Second operator panel, built the same way as the first but with a minimum width of 59.
		operatorPad2.setThemeKey("00B500");

		jToolBar2.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 10, 1));
		jToolBar2.setFloatable(false);
		jToolBar2.setOpaque(false);

		button_13.setFont(UIFonts.get("SEGOE_UI_1_36"));
		button_13.setForeground(new java.awt.Color(255, 255, 255));
		button_13.setMnemonic('u');
		button_13.setText("-");
		button_13.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
		button_13.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 20, 2, 20));
		button_13.setFocusable(false);
		button_13.setHorizontalTextPosition(0);
		button_13.setOpaque(false);
		button_13.setPreferredSize(new java.awt.Dimension(103, 27));
		button_13.setVerticalTextPosition(3);
		button_13.addActionListener(formListener);
		jToolBar2.add(button_13);

		javax.swing.GroupLayout operatorPad2Layout = new javax.swing.GroupLayout(operatorPad2);
		operatorPad2.setLayout(operatorPad2Layout);
		operatorPad2Layout.setHorizontalGroup(
				operatorPad2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGap(0, 59, Short.MAX_VALUE)
						.addGroup(operatorPad2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(jToolBar2,
								javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 59, Short.MAX_VALUE)));
		operatorPad2Layout.setVerticalGroup(operatorPad2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGap(0, 53, Short.MAX_VALUE)
				.addGroup(operatorPad2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(jToolBar2,
						javax.swing.GroupLayout.PREFERRED_SIZE, 53, Short.MAX_VALUE)));

		// The "-" panel closes the second row after digits 5 to 8.
		jToolBar10.add(operatorPad2);

		javax.swing.GroupLayout row1_3_panel1Layout = new javax.swing.GroupLayout(row1_3_panel1);
		row1_3_panel1.setLayout(row1_3_panel1Layout);
		row1_3_panel1Layout
				.setHorizontalGroup(row1_3_panel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(row1_3_panel1Layout
						.createSequentialGroup().addComponent(jToolBar10, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE).addContainerGap()));
		row1_3_panel1Layout
				.setVerticalGroup(row1_3_panel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(jToolBar10,
						javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE));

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
		button_9.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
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
		button_10.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
		button_10.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 20, 2, 20));
		button_10.setFocusable(false);
		button_10.setHorizontalTextPosition(0);
		button_10.setOpaque(false);
		button_10.setPreferredSize(new java.awt.Dimension(103, 27));
		button_10.setVerticalTextPosition(3);
		button_10.addActionListener(formListener);
		jToolBar11.add(button_10);

		button_11.setFont(UIFonts.get("SEGOE_UI_1_36"));
		button_11.setForeground(new java.awt.Color(255, 255, 255));
		button_11.setMnemonic('u');
		button_11.setText(".");
		button_11.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
		button_11.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 20, 2, 20));
		button_11.setFocusable(false);
		button_11.setHorizontalTextPosition(0);
		button_11.setOpaque(false);
		button_11.setPreferredSize(new java.awt.Dimension(103, 27));
		button_11.addActionListener(formListener);
		jToolBar11.add(button_11);

		// Unlike the digit buttons, the C button has no mnemonic and no preferred size, and its
		// narrow margin lets the layout size it.
		resetPadButton.setFont(UIFonts.get("SEGOE_UI_1_36"));
		resetPadButton.setForeground(new java.awt.Color(255, 255, 255));
		resetPadButton.setText("C");
		resetPadButton.setToolTipText("Accept Input");
		resetPadButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 20, 2, 20));
		resetPadButton.setFocusable(false);
		resetPadButton.setHorizontalTextPosition(0);
		resetPadButton.setMargin(new java.awt.Insets(2, 0, 2, 0));
		resetPadButton.setOpaque(false);
		resetPadButton.setVerticalTextPosition(3);
		// C reaches resetNumberPad through resetPadButtonActionPerformed, which notifies the
		// listener with 0.0.
		resetPadButton.addActionListener(formListener);
		jToolBar11.add(resetPadButton);

		operatorPad3.setThemeKey("00B500");

		jToolBar3.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 10, 1));
		jToolBar3.setFloatable(false);
		jToolBar3.setOpaque(false);

		button_14.setFont(UIFonts.get("SEGOE_UI_1_36"));
		button_14.setForeground(new java.awt.Color(255, 255, 255));
		button_14.setMnemonic('u');
		button_14.setText("#");
		button_14.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
		button_14.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 20, 2, 20));
		button_14.setFocusable(false);
		button_14.setHorizontalTextPosition(0);
		button_14.setOpaque(false);
		button_14.setPreferredSize(new java.awt.Dimension(103, 27));
		button_14.setVerticalTextPosition(3);
		button_14.addActionListener(formListener);
		jToolBar3.add(button_14);

		// Third operator panel, with a minimum width of 63 and a height of 53 like the others.
		javax.swing.GroupLayout operatorPad3Layout = new javax.swing.GroupLayout(operatorPad3);
		operatorPad3.setLayout(operatorPad3Layout);
		operatorPad3Layout.setHorizontalGroup(
				operatorPad3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGap(0, 63, Short.MAX_VALUE)
						.addGroup(operatorPad3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(jToolBar3,
								javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 63, Short.MAX_VALUE)));
		operatorPad3Layout.setVerticalGroup(operatorPad3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGap(0, 53, Short.MAX_VALUE)
				.addGroup(operatorPad3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(jToolBar3,
						javax.swing.GroupLayout.PREFERRED_SIZE, 53, Short.MAX_VALUE)));

		// The "#" panel ends the third row, after C.
		jToolBar11.add(operatorPad3);

		javax.swing.GroupLayout row1_3_panel2Layout = new javax.swing.GroupLayout(row1_3_panel2);
		row1_3_panel2.setLayout(row1_3_panel2Layout);
		// This row's toolbar defaults to 343 wide, whereas the other two rows size from the
		// toolbar's preferred width.
		row1_3_panel2Layout
				.setHorizontalGroup(row1_3_panel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(row1_3_panel2Layout
						.createSequentialGroup().addComponent(jToolBar11, javax.swing.GroupLayout.DEFAULT_SIZE, 343, Short.MAX_VALUE).addContainerGap()));
		row1_3_panel2Layout
				.setVerticalGroup(row1_3_panel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(jToolBar11,
						javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE));

		// Stacks the three rows at full width with a fixed 3-pixel gap on the right.
		javax.swing.GroupLayout numberPadPanelLayout = new javax.swing.GroupLayout(numberPadPanel);
		numberPadPanel.setLayout(numberPadPanelLayout);
		numberPadPanelLayout.setHorizontalGroup(
				numberPadPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(javax.swing.GroupLayout.Alignment.TRAILING,
						numberPadPanelLayout.createSequentialGroup()

								.addGroup(numberPadPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
										.addComponent(row1_3_panel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)

										.addComponent(row1_3_panel1, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)

										.addComponent(row1_3_panel2, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))

								.addGap(3, 3, 3))

		);
		// Vertically, the rows are separated by 1-pixel gaps. The middle row is fixed at 56 high,
		// and the other two take their preferred height.
		numberPadPanelLayout.setVerticalGroup(
				numberPadPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(javax.swing.GroupLayout.Alignment.TRAILING,
						numberPadPanelLayout.createSequentialGroup()
								.addGap(1, 1, 1)
								.addComponent(row1_3_panel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
										javax.swing.GroupLayout.PREFERRED_SIZE)
								.addGap(1, 1, 1)

								.addComponent(row1_3_panel1, javax.swing.GroupLayout.PREFERRED_SIZE, 56, javax.swing.GroupLayout.PREFERRED_SIZE)
								.addGap(1, 1, 1)
								.addComponent(row1_3_panel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
										javax.swing.GroupLayout.PREFERRED_SIZE)
								
								.addGap(1, 1, 1)
								)

		);

		// The outer panel fills this component in both directions.
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(numberPadPanel,
				javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(numberPadPanel,
				javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
	}// </editor-fold>

	/**
	 * Assigned once in initComponents. FormListener identifies buttons by reference equality
	 * against these fields.
	 */
	private JButton button_1;
	private JButton button_10;
	private JButton button_11;
	private JButton button_12;
	private JButton button_13;
	private JButton button_14;
	private JButton button_2;
	private JButton button_3;
	private JButton button_4;
	private JButton button_5;
	private JButton button_6;
	private JButton button_7;
	private JButton button_8;
	private JButton button_9;
	private JToolBar jToolBar1;
	private JToolBar jToolBar10;
	private JToolBar jToolBar11;
	private JToolBar jToolBar2;
	private JToolBar jToolBar3;
	private JToolBar jToolBar9;
	private RoundedBlackPanel numberPadPanel;
	private RoundedBlackPanel operatorPad1;
	private RoundedBlackPanel operatorPad2;
	private RoundedBlackPanel operatorPad3;
	private JButton resetPadButton;
	private RoundedBlackPanel row1_3_panel;
	private RoundedBlackPanel row1_3_panel1;
	private RoundedBlackPanel row1_3_panel2;

	/**
	 * Single dispatcher for the component events. It forwards each event to the handler method
	 * named after its source.
	 */
	private class FormListener implements ActionListener, MouseListener {
		FormListener() {
		}

		/**
		 * Sources are checked in a fixed order, and an event from any other component falls
		 * through and is ignored.
		 */
		public void actionPerformed(ActionEvent evt) {

			if (evt.getSource() == button_1) {
				button_1ActionPerformed(evt);
			} else if (evt.getSource() == button_2) {
				button_2ActionPerformed(evt);
			} else if (evt.getSource() == button_3) {
				button_3ActionPerformed(evt);
			} else if (evt.getSource() == button_4) {
				button_4ActionPerformed(evt);
			} else if (evt.getSource() == button_5) {
				button_5ActionPerformed(evt);
			} else if (evt.getSource() == button_6) {
				button_6ActionPerformed(evt);
			} else if (evt.getSource() == button_7) {
				button_7ActionPerformed(evt);
			} else if (evt.getSource() == button_8) {
				button_8ActionPerformed(evt);
			} else if (evt.getSource() == button_9) {
				button_9ActionPerformed(evt);
			} else if (evt.getSource() == button_10) {
				button_10ActionPerformed(evt);
			} else if (evt.getSource() == button_11) {
				button_11ActionPerformed(evt);
			} else if (evt.getSource() == resetPadButton) {
				resetPadButtonActionPerformed(evt);
			} else if (evt.getSource() == button_12) {
				button_12ActionPerformed(evt);
			} else if (evt.getSource() == button_13) {
				button_13ActionPerformed(evt);
			} else if (evt.getSource() == button_14) {
				button_14ActionPerformed(evt);
			}
		}

		/**
		 * Clicks, presses and releases on the rows are not used, and only enter and exit events
		 * are forwarded.
		 */
		public void mouseClicked(MouseEvent evt) {

		}

		/**
		 * Forwards hover entry for the three rows to their handlers, which have empty bodies.
		 */
		public void mouseEntered(MouseEvent evt) {
			if (evt.getSource() == row1_3_panel) {
				row1_3_panelMouseEntered(evt);
			} else if (evt.getSource() == row1_3_panel1) {
				row1_3_panel1MouseEntered(evt);
			} else if (evt.getSource() == row1_3_panel2) {
				row1_3_panel2MouseEntered(evt);
			}
		}

		/**
		 * Forwards hover exit for the three rows in the same way.
		 */
		public void mouseExited(MouseEvent evt) {
			if (evt.getSource() == row1_3_panel) {
				row1_3_panelMouseExited(evt);
			} else if (evt.getSource() == row1_3_panel1) {
				row1_3_panel1MouseExited(evt);
			} else if (evt.getSource() == row1_3_panel2) {
				row1_3_panel2MouseExited(evt);
			}
		}

		public void mousePressed(MouseEvent evt) {

		}

		public void mouseReleased(MouseEvent evt) {

		}
	}

	/**
	 * The C button starts a fresh entry of "0" and notifies the listener and the field.
	 */
	private void resetPadButtonActionPerformed(ActionEvent evt) {
		resetNumberPad();
	}

	/**
	 * Each digit handler passes its own button label as a one-character string to appendNumber.
	 */
	private void button_1ActionPerformed(ActionEvent evt) {
		appendNumber("1");
	}

	private void row1_3_panelMouseEntered(MouseEvent evt) {
	}

	private void row1_3_panelMouseExited(MouseEvent evt) {
	}

	private void button_2ActionPerformed(ActionEvent evt) {
		appendNumber("2");
	}

	private void button_3ActionPerformed(ActionEvent evt) {
		appendNumber("3");
	}

	private void button_5ActionPerformed(ActionEvent evt) {
		appendNumber("5");
	}

	private void button_6ActionPerformed(ActionEvent evt) {
		appendNumber("6");
	}

	private void button_7ActionPerformed(ActionEvent evt) {
		appendNumber("7");
	}

	private void row1_3_panel1MouseEntered(MouseEvent evt) {
	}

	private void row1_3_panel1MouseExited(MouseEvent evt) {
	}

	private void button_9ActionPerformed(ActionEvent evt) {
		appendNumber("9");
	}

	/**
	 * button_10 is the button labelled "0", so it appends the zero digit.
	 */
	private void button_10ActionPerformed(ActionEvent evt) {
		appendNumber("0");
	}

	private void button_11ActionPerformed(ActionEvent evt) {

	}

	private void row1_3_panel2MouseEntered(MouseEvent evt) {
	}

	private void row1_3_panel2MouseExited(MouseEvent evt) {
	}

	/**
	 * The handlers for 8 and 4 are declared out of order but work like the other digit handlers.
	 */
	private void button_8ActionPerformed(ActionEvent evt) {
		appendNumber("8");
	}

	/**
	 * Appends the digit 4, which may or may not notify depending on the cap and decimal rules in
	 * appendNumber.
	 */
	private void button_4ActionPerformed(ActionEvent evt) {
		appendNumber("4");
	}

	private void button_12ActionPerformed(ActionEvent evt) {
	}

	private void button_13ActionPerformed(ActionEvent evt) {
	}

	private void button_14ActionPerformed(ActionEvent evt) {
	}
}
