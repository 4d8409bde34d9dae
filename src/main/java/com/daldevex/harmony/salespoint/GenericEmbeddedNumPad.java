/*
 * An on-screen number pad panel that builds a numeric string from key presses and pushes each
 * change to one registered listener. Digit keys reach small handlers through the shared
 * FormListener, and those handlers call appendNumber, which enforces a length cap and at most one
 * dot before calling computeBuffer. The C key calls resetNumberPad, which restarts the text at
 * "0". The buffer and listener are instance state, so every caller using the instance from get()
 * shares one text and one listener. setListener has to be called before presses for the listener
 * to receive any updates.
 */
package com.daldevex.harmony.salespoint;

import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class GenericEmbeddedNumPad extends PlainThemePanel {

    /**
     * Created once when the class loads, and get() returns this same object every time. The public
     * constructor still lets callers make separate pads, each with its own buffer and listener.
     */
    private static final GenericEmbeddedNumPad INSTANCE = new GenericEmbeddedNumPad();

    /**
     * Builds only the Swing widgets and does not call resetNumberPad, so the buffer starts empty
     * rather than "0". Pressing 5 first gives "5", while after a reset the same press gives "05",
     * because the reset "0" stays in front.
     */
    public GenericEmbeddedNumPad() {
        this.initComponents();
    }

    /**
     * Returns the pad created at class loading, so its buffer and listener are shared by everyone
     * who calls this.
     */
    public static GenericEmbeddedNumPad get() {
        return INSTANCE;
    }

    /**
     * Text typed so far. appendNumber keeps it at ten characters or fewer with at most one dot.
     * resetNumberPad swaps in a new builder rather than clearing this one.
     */
    private StringBuilder buffer = new StringBuilder();
    /**
     * The single receiver of updates, which may be null. While it is null, presses still change
     * the buffer but nothing is reported.
     */
    private GenericInputPadListener listener;

    /**
     * Replaces any earlier listener, so only one receives updates at a time. Passing null stops
     * notifications and leaves the buffer as it is.
     */
    public void setListener(GenericInputPadListener listener) {
        this.listener = listener;
    }

    /**
     * Starts a new buffer holding "0" and reports "0" to the listener at once, so a display bound
     * to the pad shows zero straight away. The C key calls this too.
     */
    public final void resetNumberPad() {
        this.buffer = new StringBuilder();
        this.buffer.append("0");
        this.computeBuffer();
    }

    /**
     * Adds one key press to the buffer. The flags split input on two facts: whether d is a dot,
     * and whether the buffer already holds one. For any input, exactly one of formal_decimal,
     * normal, new_decimal and decimal is true.
     */
    private void appendNumber(String d) {

        // Length cap: once the buffer holds ten characters, counting a dot, every further press is
        // ignored. For example, "0123456789" (length 10) rejects the next digit, while "012345678"
        // (length 9) accepts one more.
        if (buffer.length() > 9) {
            return;
        }

        boolean is_dot = d.equalsIgnoreCase(".");
        boolean contains_dot = buffer.indexOf(".") != -1;
        boolean decimal = contains_dot && !is_dot;
        boolean normal = !contains_dot && !is_dot;
        boolean new_decimal = is_dot && !contains_dot;
        boolean formal_decimal = is_dot && contains_dot;

        // A second dot is dropped without telling the listener, so "3.5" stays "3.5".
        if (formal_decimal) {
            return;
        }

        // Digit before any dot: it is appended and the whole buffer is reported. For example, "12"
        // plus "3" reports "123".
        if (normal) {
            buffer.append(d);
            computeBuffer();
            return;

        } else if (new_decimal) {
            // First dot: the buffer gains "." and the listener receives the single string ".", not
            // the buffer. So "12" becomes "12." inside the pad while the listener sees only ".".
            if (buffer.indexOf(".") == -1) {
                buffer.append(".");
                if (listener != null) {
                    listener.onQuantityFieldUpdate(".");
                }
            }
            return;
        } else if (decimal) {
            buffer.append(d);
            computeBuffer();
            return;
        } else if (d.equalsIgnoreCase(".") && (buffer.indexOf(".") == -1)) {
            buffer.append(".0");
        } else {
            buffer.append(d);
        }
    }

    /**
     * Sends the full buffer text to the listener, and does nothing when no listener is set. It
     * runs after digit appends and from resetNumberPad.
     */
    private void computeBuffer() {
        if (listener != null) {
            listener.onQuantityFieldUpdate(buffer.toString());
        }
    }

    /**
     * Callback for pad changes. result is normally the whole buffer text, such as "0" after a
     * reset or "12.5" after typing.
     */
    public interface GenericInputPadListener {

        public void onQuantityFieldUpdate(String result);
    }

    /**
     * Builds the widget tree: _1_3_Bar sits above three dark row panels inside numberPadPanel, and
     * the rows hold the keys 1 to 4, 5 to 8, and 9, 0 and C. One FormListener handles action
     * events from every key and mouse events from the three row panels.
     */
    private void initComponents() {

        button_11 = new JButton();
        numberPadPanel = new RoundedBlackPanel();
        _1_3_Bar = new JToolBar();
        row1_3_panel = new RoundedBlackPanel();
        jToolBar9 = new JToolBar();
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
        resetPadButton = new javax.swing.JButton();

        // One shared handler object. Its methods tell sources apart by comparing each event source
        // with these fields, so the fields must be assigned before any event fires. That holds
        // here, because every field is created above, before this point.
        FormListener formListener = new FormListener();

        button_11.setFont(UIFonts.get("SEGOE_UI_1_36"));// NOI18N
        button_11.setForeground(new java.awt.Color(255, 255, 255));
        button_11.setMnemonic('u');
        button_11.setText(".");
        button_11.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
        button_11.setBorder(BorderFactory.createEmptyBorder(4, 20, 4, 20));
        button_11.setFocusable(false);
        button_11.setHorizontalTextPosition(SwingConstants.CENTER);
        button_11.setOpaque(false);
        button_11.setPreferredSize(new Dimension(103, 27));
        button_11.addActionListener(formListener);

        // numberPadPanel is the outer panel holding every row. Its empty border leaves 5 px at the
        // top and left and 3 px at the bottom and right.
        this.numberPadPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 3, 3));
        this.numberPadPanel.setThemeKey("F9F9F9");

        // Making the bar not floatable stops the user from dragging it out of the pad. Making it
        // transparent lets the panel behind it show through.
        _1_3_Bar.setBorder(null);
        _1_3_Bar.setFloatable(false);
        _1_3_Bar.setOpaque(false);

        // First row panel: it holds jToolBar9 with the keys 1 to 4 and sends its mouse enter and
        // exit events to FormListener.
        row1_3_panel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        row1_3_panel.setThemeKey("282828");
        row1_3_panel.addMouseListener(formListener);

        // Like every row toolbar, this one is transparent and fixed in place, so the dark rounded
        // row panel behind it is what the user sees.
        jToolBar9.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar9.setFloatable(false);
        jToolBar9.setOpaque(false);

        // Each key has white text and an empty border of 4 px above and below and 20 px at the
        // sides in place of a drawn edge. Keys are transparent, so the dark row shows behind them.
        button_1.setFont(UIFonts.get("SEGOE_UI_1_36"));// NOI18N
        button_1.setForeground(new java.awt.Color(255, 255, 255));
        button_1.setMnemonic('u');
        button_1.setText("1");
        button_1.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
        button_1.setBorder(BorderFactory.createEmptyBorder(4, 20, 4, 20));
        // A key that cannot take focus leaves keyboard focus on whatever component already had it
        // when the key is clicked.
        button_1.setFocusable(false);
        button_1.setOpaque(false);
        button_1.setPreferredSize(new Dimension(103, 27));
        // Registering the shared listener is what links this key to button_1ActionPerformed, and
        // through that to appendNumber("1").
        button_1.addActionListener(formListener);
        jToolBar9.add(button_1);

        button_2.setFont(UIFonts.get("SEGOE_UI_1_36"));// NOI18N
        button_2.setForeground(new java.awt.Color(255, 255, 255));
        button_2.setMnemonic('u');
        button_2.setText("2");
        button_2.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
        button_2.setBorder(BorderFactory.createEmptyBorder(4, 20, 4, 20));
        button_2.setFocusable(false);
        button_2.setHorizontalTextPosition(SwingConstants.CENTER);
        button_2.setOpaque(false);
        button_2.setPreferredSize(new Dimension(103, 27));
        button_2.setVerticalTextPosition(SwingConstants.BOTTOM);
        button_2.addActionListener(formListener);
        jToolBar9.add(button_2);

        button_3.setFont(UIFonts.get("SEGOE_UI_1_36"));// NOI18N
        button_3.setForeground(new java.awt.Color(255, 255, 255));
        button_3.setMnemonic('u');
        button_3.setText("3");
        button_3.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
        button_3.setBorder(BorderFactory.createEmptyBorder(4, 20, 4, 20));
        button_3.setFocusable(false);
        button_3.setHorizontalTextPosition(SwingConstants.CENTER);
        button_3.setOpaque(false);
        button_3.setPreferredSize(new Dimension(103, 27));
        button_3.setVerticalTextPosition(SwingConstants.BOTTOM);
        button_3.addActionListener(formListener);
        jToolBar9.add(button_3);

        button_4.setFont(UIFonts.get("SEGOE_UI_1_36"));// NOI18N
        button_4.setForeground(new java.awt.Color(255, 255, 255));
        button_4.setMnemonic('u');
        button_4.setText("4");
        button_4.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
        button_4.setBorder(BorderFactory.createEmptyBorder(4, 20, 4, 20));
        button_4.setFocusable(false);
        button_4.setHorizontalTextPosition(SwingConstants.CENTER);
        button_4.setOpaque(false);
        button_4.setPreferredSize(new Dimension(103, 27));
        button_4.setVerticalTextPosition(SwingConstants.BOTTOM);
        button_4.addActionListener(formListener);
        jToolBar9.add(button_4);

        // Row layout: the toolbar may shrink to 0 px wide or grow without limit, with a container
        // gap on its right. Vertically it prefers 59 px and may grow.
        GroupLayout row1_3_panelLayout = new GroupLayout(row1_3_panel);
        row1_3_panel.setLayout(row1_3_panelLayout);
        row1_3_panelLayout.setHorizontalGroup(
                row1_3_panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(row1_3_panelLayout.createSequentialGroup().addComponent(jToolBar9, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE).addContainerGap()));
        row1_3_panelLayout.setVerticalGroup(
                row1_3_panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jToolBar9, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 59, Short.MAX_VALUE));



        // Second row: jToolBar10 holds the keys 5 to 8 and follows the same layout rules as the
        // first row.
        row1_3_panel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        row1_3_panel1.setThemeKey("282828");
        row1_3_panel1.addMouseListener(formListener);

        jToolBar10.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar10.setFloatable(false);
        jToolBar10.setOpaque(false);

        button_5.setFont(UIFonts.get("SEGOE_UI_1_36"));// NOI18N
        button_5.setForeground(new java.awt.Color(255, 255, 255));
        button_5.setMnemonic('u');
        button_5.setText("5");
        button_5.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
        button_5.setBorder(BorderFactory.createEmptyBorder(4, 20, 4, 20));
        button_5.setFocusable(false);
        button_5.setOpaque(false);
        button_5.setPreferredSize(new Dimension(103, 27));
        button_5.addActionListener(formListener);
        jToolBar10.add(button_5);

        button_6.setFont(UIFonts.get("SEGOE_UI_1_36"));// NOI18N
        button_6.setForeground(new java.awt.Color(255, 255, 255));
        button_6.setMnemonic('u');
        button_6.setText("6");
        button_6.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
        button_6.setBorder(BorderFactory.createEmptyBorder(4, 20, 4, 20));
        button_6.setFocusable(false);
        button_6.setHorizontalTextPosition(SwingConstants.CENTER);
        button_6.setOpaque(false);
        button_6.setPreferredSize(new Dimension(103, 27));
        button_6.setVerticalTextPosition(SwingConstants.BOTTOM);
        button_6.addActionListener(formListener);
        jToolBar10.add(button_6);

        button_7.setFont(UIFonts.get("SEGOE_UI_1_36"));// NOI18N
        button_7.setForeground(new java.awt.Color(255, 255, 255));
        button_7.setMnemonic('u');
        button_7.setText("7");
        button_7.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
        button_7.setBorder(BorderFactory.createEmptyBorder(4, 20, 4, 20));
        button_7.setFocusable(false);
        button_7.setHorizontalTextPosition(SwingConstants.CENTER);
        button_7.setOpaque(false);
        button_7.setPreferredSize(new Dimension(103, 27));
        button_7.setVerticalTextPosition(SwingConstants.BOTTOM);
        button_7.addActionListener(formListener);
        jToolBar10.add(button_7);

        button_8.setFont(UIFonts.get("SEGOE_UI_1_36"));// NOI18N
        button_8.setForeground(new java.awt.Color(255, 255, 255));
        button_8.setMnemonic('u');
        button_8.setText("8");
        button_8.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
        button_8.setBorder(BorderFactory.createEmptyBorder(4, 20, 4, 20));
        button_8.setFocusable(false);
        button_8.setHorizontalTextPosition(SwingConstants.CENTER);
        button_8.setOpaque(false);
        button_8.setPreferredSize(new Dimension(103, 27));
        button_8.setVerticalTextPosition(SwingConstants.BOTTOM);
        button_8.addActionListener(formListener);
        jToolBar10.add(button_8);

        GroupLayout row1_3_panel1Layout = new GroupLayout(row1_3_panel1);
        row1_3_panel1.setLayout(row1_3_panel1Layout);
        row1_3_panel1Layout.setHorizontalGroup(
                row1_3_panel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(row1_3_panel1Layout.createSequentialGroup().addComponent(jToolBar10, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE).addContainerGap()));
        row1_3_panel1Layout.setVerticalGroup(
                row1_3_panel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jToolBar10, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 59, Short.MAX_VALUE));



        // Third row: jToolBar11 holds 9, 0 and the C reset key.
        row1_3_panel2.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        row1_3_panel2.setThemeKey("282828");
        row1_3_panel2.addMouseListener(formListener);

        jToolBar11.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar11.setFloatable(false);
        jToolBar11.setOpaque(false);

        button_9.setFont(UIFonts.get("SEGOE_UI_1_36"));// NOI18N
        button_9.setForeground(new java.awt.Color(255, 255, 255));
        button_9.setMnemonic('u');
        button_9.setText("9");
        button_9.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
        button_9.setBorder(BorderFactory.createEmptyBorder(4, 20, 4, 20));
        button_9.setFocusable(false);
        button_9.setOpaque(false);
        button_9.setPreferredSize(new Dimension(103, 27));
        button_9.addActionListener(formListener);
        jToolBar11.add(button_9);

        button_10.setFont(UIFonts.get("SEGOE_UI_1_36"));// NOI18N
        button_10.setForeground(new java.awt.Color(255, 255, 255));
        button_10.setMnemonic('u');
        button_10.setText("0");
        button_10.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
        button_10.setBorder(BorderFactory.createEmptyBorder(4, 20, 4, 20));
        button_10.setFocusable(false);
        button_10.setHorizontalTextPosition(SwingConstants.CENTER);
        button_10.setOpaque(false);
        button_10.setPreferredSize(new Dimension(103, 27));
        button_10.setVerticalTextPosition(SwingConstants.BOTTOM);
        button_10.addActionListener(formListener);
        jToolBar11.add(button_10);

        // C key: it calls resetNumberPad, so the buffer goes back to "0" and the listener is told
        // at once. Its margin is 2 px at the top and bottom and none at the sides.
        resetPadButton.setFont(UIFonts.get("SEGOE_UI_1_36"));// NOI18N
        resetPadButton.setForeground(new java.awt.Color(255, 255, 255));
        resetPadButton.setText("C");
        resetPadButton.setToolTipText("Accept Input");
        resetPadButton.setBorder(BorderFactory.createEmptyBorder(4, 20, 4, 20));
        resetPadButton.setFocusable(false);
        resetPadButton.setHorizontalTextPosition(SwingConstants.CENTER);
        resetPadButton.setMargin(new Insets(2, 0, 2, 0));
        resetPadButton.setOpaque(false);
        resetPadButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        resetPadButton.addActionListener(formListener);
        jToolBar11.add(resetPadButton);

        GroupLayout row1_3_panel2Layout = new GroupLayout(row1_3_panel2);
        row1_3_panel2.setLayout(row1_3_panel2Layout);
        // This toolbar prefers a width of 248 px, while the first two rows prefer 0. Because the
        // rows share one column, this row sets the preferred width of the row stack.
        row1_3_panel2Layout.setHorizontalGroup(
                row1_3_panel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(row1_3_panel2Layout.createSequentialGroup()
                .addComponent(jToolBar11, GroupLayout.DEFAULT_SIZE, 248, Short.MAX_VALUE)
                .addContainerGap()));
        row1_3_panel2Layout.setVerticalGroup(
                row1_3_panel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jToolBar11, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));



        // Horizontally, all rows share one parallel column and stretch to the full width. _1_3_Bar
        // is fixed at 66 px on the left, and a 3 px gap closes the right edge.
        GroupLayout numberPadPanelLayout = new GroupLayout(numberPadPanel);
        numberPadPanel.setLayout(numberPadPanelLayout);
        numberPadPanelLayout.setHorizontalGroup(
                numberPadPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING,
                numberPadPanelLayout.createSequentialGroup()
                .addGroup(numberPadPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(row1_3_panel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(GroupLayout.Alignment.LEADING, numberPadPanelLayout.createSequentialGroup()
                .addComponent(_1_3_Bar, GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
                .addComponent(row1_3_panel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(row1_3_panel2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(3, 3, 3)));
        // Vertically, the bar and the three rows stack top to bottom at their preferred heights
        // with related gaps between them. The last container gap can grow, so extra height
        // collects at the bottom instead of enlarging the rows.
        numberPadPanelLayout.setVerticalGroup(
                numberPadPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING,
                numberPadPanelLayout.createSequentialGroup()
                .addComponent(_1_3_Bar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(row1_3_panel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(row1_3_panel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(row1_3_panel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));



        // numberPadPanel fills this panel in both directions.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(numberPadPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(numberPadPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
    }
    /**
     * Widget fields are assigned only in initComponents, and FormListener compares event sources
     * against them.
     */
    private javax.swing.JToolBar _1_3_Bar;
    private javax.swing.JButton button_1;
    private javax.swing.JButton button_10;
    private JButton button_11;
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

    /**
     * Single handler for every key and row event, dispatching on the identity of the event source.
     * A new key must be registered with this listener and must also get a branch in
     * actionPerformed.
     */
    private class FormListener implements java.awt.event.ActionListener, java.awt.event.MouseListener {

        FormListener() {
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            // == compares object identity, which works because each field holds one distinct
            // button.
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
            }
        }

        @Override
        public void mouseClicked(MouseEvent evt) {
        }

        @Override
        public void mouseEntered(MouseEvent evt) {
            // Only the three row panels register for mouse events, so these branches cover every
            // mouse source this listener receives. Click, press and release events are ignored.
            if (evt.getSource() == row1_3_panel) {
                row1_3_panelMouseEntered(evt);
            } else if (evt.getSource() == row1_3_panel1) {
                row1_3_panel1MouseEntered(evt);
            } else if (evt.getSource() == row1_3_panel2) {
                row1_3_panel2MouseEntered(evt);
            }
        }

        @Override
        public void mouseExited(MouseEvent evt) {
            if (evt.getSource() == row1_3_panel) {
                row1_3_panelMouseExited(evt);
            } else if (evt.getSource() == row1_3_panel1) {
                row1_3_panel1MouseExited(evt);
            } else if (evt.getSource() == row1_3_panel2) {
                row1_3_panel2MouseExited(evt);
            }
        }

        @Override
        public void mousePressed(MouseEvent evt) {
        }

        @Override
        public void mouseReleased(MouseEvent evt) {
        }
    }

    private void resetPadButtonActionPerformed(ActionEvent evt) {
        this.resetNumberPad();
    }

    /**
     * Each digit handler passes its own digit as a one-character string to appendNumber.
     */
    private void button_1ActionPerformed(ActionEvent evt) {
        this.appendNumber("1");
    }

    private void row1_3_panelMouseEntered(MouseEvent evt) {
    }

    private void row1_3_panelMouseExited(MouseEvent evt) {
    }

    private void button_2ActionPerformed(ActionEvent evt) {
        this.appendNumber("2");
    }

    private void button_3ActionPerformed(ActionEvent evt) {
        this.appendNumber("3");
    }

    private void button_5ActionPerformed(ActionEvent evt) {
        this.appendNumber("5");
    }

    private void button_6ActionPerformed(ActionEvent evt) {
        this.appendNumber("6");
    }

    private void button_7ActionPerformed(ActionEvent evt) {
        this.appendNumber("7");
    }

    private void row1_3_panel1MouseEntered(MouseEvent evt) {
    }

    private void row1_3_panel1MouseExited(MouseEvent evt) {
    }

    private void button_9ActionPerformed(ActionEvent evt) {
        this.appendNumber("9");
    }

    /**
     * button_10 is the 0 key; the number in a field name is not the digit it enters.
     */
    private void button_10ActionPerformed(ActionEvent evt) {
        this.appendNumber("0");
    }

    private void button_11ActionPerformed(ActionEvent evt) {
    }

    private void row1_3_panel2MouseEntered(MouseEvent evt) {
    }

    private void row1_3_panel2MouseExited(MouseEvent evt) {
    }

    private void button_8ActionPerformed(ActionEvent evt) {
        this.appendNumber("8");
    }

    private void button_4ActionPerformed(ActionEvent evt) {
        this.appendNumber("4");
    }
}
