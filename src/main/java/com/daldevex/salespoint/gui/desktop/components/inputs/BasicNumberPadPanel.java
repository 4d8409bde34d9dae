/*
 * Builds an on-screen numeric keypad as a Swing panel and turns key presses into a decimal number
 * shown in a right-aligned label. Every button and the inner rounded panel report to this same
 * instance, which routes each event by its source: digit and dot keys reach appendNumber, and the
 * reset key reaches resetNumberPad. appendNumber edits a shared text buffer under a length cap and
 * a one-dot rule, then hands most edits to computeBuffer. computeBuffer parses the buffer into
 * numPadValue and rewrites the label with grouped formatting. The buffer, the parsed value and the
 * label text are the state these methods share, and all of them rely on the components built in
 * the constructor.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.harmony.resources.UIFonts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Acts as its own ActionListener and MouseListener, so one object receives every button click and
 * the panel's enter/exit events and tells them apart by comparing event sources.
 */
public class BasicNumberPadPanel extends javax.swing.JPanel implements ActionListener, MouseListener {

    /**
     * Creates new form BasicNumberPadPanel
     */
    public BasicNumberPadPanel() {
        // Creates, wires and lays out every component. The buffer field initializer has already
        // run by this point, and every handler writes to vTextLabel, so no key event can be
        // handled before this call returns.
        initComponents();
    }

    /**
     * Raw typed text: digits plus at most one dot. It is empty after construction, not "0", so the
     * first key lands on an empty buffer; for example, pressing dot first gives ".".
     * resetNumberPad replaces it with a new builder holding "0".
     */
    private StringBuilder buffer = new StringBuilder();
    /**
     * Last value parsed from the buffer. A dot press does not reparse, so after "12" then "." this
     * stays 12.0, which equals the value of "12.".
     */
    private double numPadValue;

    /**
     * Puts the pad back to zero. It swaps in a fresh buffer seeded with "0", zeroes the value and
     * label, then reparses so the label shows the formatted text for 0 rather than the bare "0"
     * set just before.
     */
    private void resetNumberPad() {
        buffer = new StringBuilder();
        buffer.append("0");
        numPadValue = 0.00;
        vTextLabel.setText("0");
        computeBuffer();
    }

    /**
     * Applies one key, d ("0"–"9" or "."), to the buffer. It rejects input once the buffer is full
     * or when a second dot is typed. Depending on which case applies, it either reparses the
     * buffer or changes the label directly.
     */
    private void appendNumber(String d) {
        // Caps the buffer at 10 characters, counting the dot and any leading zeros. For example,
        // "123456789" (9 chars) still accepts one more key, while "1234567890" (10 chars) ignores
        // every further key. After a reset the seeded "0" uses one of the ten places.
        if (buffer.length() > 9) {
            return;
        }

        boolean is_dot = d.equalsIgnoreCase(".");
        boolean contains_dot = buffer.indexOf(".") != -1;
        // These four flags cover each combination of "buffer already has a dot" and "this key is a
        // dot", so exactly one of them holds on every call.
        boolean normal = !contains_dot && !is_dot;
        boolean new_decimal = is_dot && !contains_dot;
        boolean formal_decimal = is_dot && contains_dot;
        boolean decimal = contains_dot && !is_dot;


        // A second dot is dropped, so the buffer never holds two dots and always stays parseable
        // once it has a digit.
        if (formal_decimal) {
            return; // Do nothing!
        }

        // Digit with no dot yet: append and reparse. Leading zeros are kept in the buffer, so "0"
        // then "5" becomes "05", which parses to 5.0 but uses two places of the length cap.
        if (normal) {
            // Append
            buffer.append(d);
            computeBuffer();

        } else if (new_decimal) {
            // Append
            if (buffer.indexOf(".") == -1) {
                // The dot is added without calling computeBuffer. Instead, the label keeps its
                // current text with a "." appended, so it visibly shows the pending decimal point.
                // From a fresh pad, the label "0" becomes "0." while the buffer is just ".".
                buffer.append(".");
                vTextLabel.setText(vTextLabel.getText() + ".");
            }
        } else if (decimal) {
            // Append
            buffer.append(d);
            // Digit after the dot: append and reparse. For example, "." then "5" gives ".5", which
            // Double.parseDouble reads as 0.5, and the label is reformatted from that value.
            computeBuffer();

        } else {
            if (d.equalsIgnoreCase(".") && buffer.indexOf(".") == -1) {
                buffer.append(".0");
            } else {
                buffer.append(d);
            }
        }
    }

    /**
     * Converts the buffer to numPadValue and refreshes the label from the number, not from the raw
     * text, so the display always shows the grouped formatting of the parsed value.
     */
    private void computeBuffer() {
        // The value is zeroed before parsing, so if parsing throws, numPadValue reads 0 rather
        // than a stale number.
        numPadValue = 0;
        try {
            numPadValue = Double.parseDouble(buffer.toString());
            // The label is only updated after a successful parse; on a NumberFormatException it
            // keeps its previous text while numPadValue is 0.
            vTextLabel.setText(CommonDataUtils.formatByGrouping(numPadValue));
        } catch (NumberFormatException e1) {
            // A parse failure is only printed; no exception reaches the Swing event that triggered
            // the key press.
            e1.printStackTrace();
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Creates each component first, then configures and adds them in row order, and finally
        // builds the GroupLayouts. The layout code refers to the toolbars and panels, so they must
        // exist before it runs.
        numberPadPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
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
        dotButton = new javax.swing.JButton();
        resetPadButton = new javax.swing.JButton();
        jToolBar6 = new javax.swing.JToolBar();
        addToOutgoingButton = new javax.swing.JButton();
        filler1 = new javax.swing.Box.Filler(new java.awt.Dimension(0, 10), new java.awt.Dimension(0, 10), new java.awt.Dimension(32767, 10));
        closeNumberPadButton = new javax.swing.JButton();
        roundedBlackPanel4 = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        vTextLabel = new javax.swing.JLabel();

        numberPadPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 3, 3));
        numberPadPanel.setIgnoreAutoComponentSettings(true);
        numberPadPanel.setThemeKey("F9F9F9");
        // Routes the inner panel's mouse enter/exit events to mouseEntered and mouseExited on this
        // object. No other component registers this listener.
        numberPadPanel.addMouseListener(this);

        _1_3_Bar.setBorder(null);
        _1_3_Bar.setFloatable(false);
        _1_3_Bar.setOpaque(false);

        // Icons are loaded from the classpath. If the image is missing, getResource returns null
        // and creating the ImageIcon fails, so construction of the whole pad fails.
        key1Button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/1_flat_thumb32.png"))); // NOI18N
        key1Button.setMnemonic('1');
        key1Button.setBorder(null);
        // Key buttons do not take focus, so clicking the pad leaves keyboard focus on whatever
        // component held it. The same setting is repeated on every button below.
        key1Button.setFocusable(false);
        key1Button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        key1Button.setMargin(new java.awt.Insets(2, 0, 2, 0));
        key1Button.setOpaque(false);
        key1Button.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        // Each button sends its click to actionPerformed on this object, which maps the source
        // back to its handler. A new button needs both this line and a branch there.
        key1Button.addActionListener(this);
        _1_3_Bar.add(key1Button);

        key2Button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/2_flat_thumb32.png"))); // NOI18N
        key2Button.setMnemonic('2');
        key2Button.setBorder(null);
        key2Button.setFocusable(false);
        key2Button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        key2Button.setMargin(new java.awt.Insets(2, 0, 2, 0));
        key2Button.setOpaque(false);
        key2Button.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        key2Button.addActionListener(this);
        _1_3_Bar.add(key2Button);

        key3Button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/3_flat_thumb32.png"))); // NOI18N
        key3Button.setBorder(null);
        key3Button.setFocusable(false);
        key3Button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        key3Button.setMargin(new java.awt.Insets(2, 0, 2, 0));
        key3Button.setOpaque(false);
        key3Button.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        key3Button.addActionListener(this);
        _1_3_Bar.add(key3Button);

        _4_6_Bar.setBorder(null);
        _4_6_Bar.setFloatable(false);
        _4_6_Bar.setOpaque(false);

        key4Button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/4_flat_thumb32.png"))); // NOI18N
        key4Button.setBorder(null);
        key4Button.setFocusable(false);
        key4Button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        key4Button.setMargin(new java.awt.Insets(2, 0, 2, 0));
        key4Button.setOpaque(false);
        key4Button.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        key4Button.addActionListener(this);
        _4_6_Bar.add(key4Button);

        key5Button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/5_flat_thumb32.png"))); // NOI18N
        key5Button.setBorder(null);
        key5Button.setFocusable(false);
        key5Button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        key5Button.setMargin(new java.awt.Insets(2, 0, 2, 0));
        key5Button.setOpaque(false);
        key5Button.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        key5Button.addActionListener(this);
        _4_6_Bar.add(key5Button);

        key6Button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/6_flat_thumb32.png"))); // NOI18N
        key6Button.setBorder(null);
        key6Button.setFocusable(false);
        key6Button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        key6Button.setMargin(new java.awt.Insets(2, 0, 2, 0));
        key6Button.setOpaque(false);
        key6Button.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        key6Button.addActionListener(this);
        _4_6_Bar.add(key6Button);

        _7_9_Bar.setBorder(null);
        _7_9_Bar.setFloatable(false);
        _7_9_Bar.setOpaque(false);

        key7Button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/7_flat_thumb32.png"))); // NOI18N
        key7Button.setBorder(null);
        key7Button.setFocusable(false);
        key7Button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        key7Button.setMargin(new java.awt.Insets(2, 0, 2, 0));
        key7Button.setOpaque(false);
        key7Button.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        key7Button.addActionListener(this);
        _7_9_Bar.add(key7Button);

        key8Button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/8_flat_thumb32.png"))); // NOI18N
        key8Button.setBorder(null);
        key8Button.setFocusable(false);
        key8Button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        key8Button.setMargin(new java.awt.Insets(2, 0, 2, 0));
        key8Button.setOpaque(false);
        key8Button.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        key8Button.addActionListener(this);
        _7_9_Bar.add(key8Button);

        key9Button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/9_flat_thumb32.png"))); // NOI18N
        key9Button.setBorder(null);
        key9Button.setFocusable(false);
        key9Button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        key9Button.setMargin(new java.awt.Insets(2, 0, 2, 0));
        key9Button.setOpaque(false);
        key9Button.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        key9Button.addActionListener(this);
        _7_9_Bar.add(key9Button);

        _0_OK_Bar.setBorder(null);
        _0_OK_Bar.setFloatable(false);
        _0_OK_Bar.setOpaque(false);

        key0Button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/0_flat_thumb32.png"))); // NOI18N
        key0Button.setBorder(null);
        key0Button.setFocusable(false);
        key0Button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        key0Button.setMargin(new java.awt.Insets(2, 0, 2, 0));
        key0Button.setOpaque(false);
        key0Button.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        key0Button.addActionListener(this);
        _0_OK_Bar.add(key0Button);

        // The dot key uses the same dispatch path as the digits and ends up calling appendNumber
        // with ".".
        dotButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/dot_flat_thumb32.png"))); // NOI18N
        dotButton.setToolTipText("Accept Input");
        dotButton.setBorder(null);
        dotButton.setFocusable(false);
        dotButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        dotButton.setMargin(new java.awt.Insets(2, 0, 2, 0));
        dotButton.setOpaque(false);
        dotButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        dotButton.addActionListener(this);
        _0_OK_Bar.add(dotButton);

        // The reset key sits in the last keypad row, beside 0 and the dot.
        resetPadButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/refresh24.png"))); // NOI18N
        resetPadButton.setToolTipText("Accept Input");
        resetPadButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
        resetPadButton.setFocusable(false);
        resetPadButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        resetPadButton.setMargin(new java.awt.Insets(2, 0, 2, 0));
        resetPadButton.setOpaque(false);
        resetPadButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        resetPadButton.addActionListener(this);
        _0_OK_Bar.add(resetPadButton);

        // A vertical toolbar stacks the two text buttons below the keypad rows, with filler1
        // between them.
        jToolBar6.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar6.setFloatable(false);
        jToolBar6.setOrientation(javax.swing.SwingConstants.VERTICAL);
        jToolBar6.setOpaque(false);

        addToOutgoingButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        addToOutgoingButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/forward16.png"))); // NOI18N
        addToOutgoingButton.setText("Move To Cart");
        addToOutgoingButton.setToolTipText("Add To Outgoing Quantity");
        addToOutgoingButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 3, 3, 3));
        addToOutgoingButton.setFocusable(false);
        addToOutgoingButton.setMargin(new java.awt.Insets(2, 0, 2, 0));
        addToOutgoingButton.setOpaque(false);
        addToOutgoingButton.addActionListener(this);
        jToolBar6.add(addToOutgoingButton);
        // The filler is fixed at 10 px high but may stretch horizontally (up to 32767 wide), so it
        // only adds vertical space between the two buttons.
        jToolBar6.add(filler1);

        closeNumberPadButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        closeNumberPadButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/exit16.png"))); // NOI18N
        closeNumberPadButton.setText("Close Box");
        closeNumberPadButton.setToolTipText("Add To Outgoing Quantity");
        closeNumberPadButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 3, 3, 3));
        closeNumberPadButton.setFocusable(false);
        closeNumberPadButton.setMargin(new java.awt.Insets(2, 0, 2, 0));
        closeNumberPadButton.setOpaque(false);
        closeNumberPadButton.addActionListener(this);
        jToolBar6.add(closeNumberPadButton);

        roundedBlackPanel4.setThemeKey("282828");

        // The number display: a right-aligned label with a 10 px right inset, so digits grow
        // leftward from the right edge as the value lengthens.
        vTextLabel.setFont(UIFonts.get("SEGOE_UI_1_17")); // NOI18N
        vTextLabel.setForeground(new java.awt.Color(255, 255, 255));
        vTextLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        vTextLabel.setText("0");
        vTextLabel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 10));

        // Inside the display panel, the label takes all the width left after the container gap and
        // its own preferred height.
        javax.swing.GroupLayout roundedBlackPanel4Layout = new javax.swing.GroupLayout(roundedBlackPanel4);
        roundedBlackPanel4.setLayout(roundedBlackPanel4Layout);
        roundedBlackPanel4Layout.setHorizontalGroup(
            roundedBlackPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(roundedBlackPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(vTextLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        roundedBlackPanel4Layout.setVerticalGroup(
            roundedBlackPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(vTextLabel)
        );

        javax.swing.GroupLayout numberPadPanelLayout = new javax.swing.GroupLayout(numberPadPanel);
        numberPadPanel.setLayout(numberPadPanelLayout);
        // Horizontally, the display and every toolbar share one column that stretches to the panel
        // width, with a fixed 3 px gap on the right.
        numberPadPanelLayout.setHorizontalGroup(
            numberPadPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(numberPadPanelLayout.createSequentialGroup()
                .addGroup(numberPadPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(_1_3_Bar, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(_7_9_Bar, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(_0_OK_Bar, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jToolBar6, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(_4_6_Bar, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(roundedBlackPanel4, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(3, 3, 3))
        );
        // Vertically, the order is display, rows 1–3, 4–6, 7–9, then 0/dot/reset, then the action
        // toolbar. Each is held at its preferred height.
        numberPadPanelLayout.setVerticalGroup(
            numberPadPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, numberPadPanelLayout.createSequentialGroup()
                .addComponent(roundedBlackPanel4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(_1_3_Bar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(_4_6_Bar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(_7_9_Bar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(_0_OK_Bar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar6, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(3, 3, 3))
        );

        // The outer layout lets the inner panel fill the full width of this component.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(numberPadPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // A zero-minimum, unbounded gap sits above the inner panel, which keeps its preferred
        // height, so extra vertical space pushes the pad to the bottom.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(numberPadPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Dispatches each click by comparing the event source with each button field using ==. A
     * source that matches no branch is ignored.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == key1Button) {
            key1ButtonActionPerformed(evt);
        }
        else if (evt.getSource() == key2Button) {
            key2ButtonActionPerformed(evt);
        }
        else if (evt.getSource() == key3Button) {
            key3ButtonActionPerformed(evt);
        }
        else if (evt.getSource() == key4Button) {
            key4ButtonActionPerformed(evt);
        }
        else if (evt.getSource() == key5Button) {
            key5ButtonActionPerformed(evt);
        }
        else if (evt.getSource() == key6Button) {
            key6ButtonActionPerformed(evt);
        }
        else if (evt.getSource() == key7Button) {
            key7ButtonActionPerformed(evt);
        }
        else if (evt.getSource() == key8Button) {
            key8ButtonActionPerformed(evt);
        }
        else if (evt.getSource() == key9Button) {
            key9ButtonActionPerformed(evt);
        }
        else if (evt.getSource() == key0Button) {
            key0ButtonActionPerformed(evt);
        }
        else if (evt.getSource() == dotButton) {
            dotButtonActionPerformed(evt);
        }
        else if (evt.getSource() == resetPadButton) {
            resetPadButtonActionPerformed(evt);
        }
        else if (evt.getSource() == addToOutgoingButton) {
            addToOutgoingButtonActionPerformed(evt);
        }
        else if (evt.getSource() == closeNumberPadButton) {
            closeNumberPadButtonActionPerformed(evt);
        }
    }

    /**
     * Required by MouseListener. Only enter and exit events are routed anywhere, so click, press
     * and release do nothing.
     */
    @Override
    public void mouseClicked(MouseEvent evt) {
    }

    /**
     * Only events from the inner panel are forwarded; that panel is the only component this
     * listener is added to.
     */
    @Override
    public void mouseEntered(MouseEvent evt) {
        if (evt.getSource() == numberPadPanel) {
            numberPadPanelMouseEntered(evt);
        }
    }

    @Override
    public void mouseExited(MouseEvent evt) {
        if (evt.getSource() == numberPadPanel) {
            numberPadPanelMouseExited(evt);
        }
    }

    @Override
    public void mousePressed(MouseEvent evt) {
    }

    @Override
    public void mouseReleased(MouseEvent evt) {
    }

    /**
     * Each digit handler passes its own literal digit to appendNumber. The length, dot and reparse
     * rules all live there, not here.
     */
    private void key1ButtonActionPerformed(java.awt.event.ActionEvent evt) {
        appendNumber("1");
    }

    private void key2ButtonActionPerformed(java.awt.event.ActionEvent evt) {
        appendNumber("2");
    }

    private void key3ButtonActionPerformed(java.awt.event.ActionEvent evt) {
        appendNumber("3");
    }

    private void key4ButtonActionPerformed(java.awt.event.ActionEvent evt) {
        appendNumber("4");
    }

    private void key5ButtonActionPerformed(java.awt.event.ActionEvent evt) {
        appendNumber("5");
    }

    private void key6ButtonActionPerformed(java.awt.event.ActionEvent evt) {
        appendNumber("6");
    }

    private void key7ButtonActionPerformed(java.awt.event.ActionEvent evt) {
        appendNumber("7");
    }

    private void key8ButtonActionPerformed(java.awt.event.ActionEvent evt) {
        appendNumber("8");
    }

    private void key9ButtonActionPerformed(java.awt.event.ActionEvent evt) {
        appendNumber("9");
    }

    private void key0ButtonActionPerformed(java.awt.event.ActionEvent evt) {
        appendNumber("0");
    }

    /**
     * Sends "." to appendNumber, which accepts only the first dot in the buffer.
     */
    private void dotButtonActionPerformed(java.awt.event.ActionEvent evt) {
        appendNumber(".");
    }

    /**
     * Clears the typed value through resetNumberPad, which restores the buffer, value and label
     * together.
     */
    private void resetPadButtonActionPerformed(java.awt.event.ActionEvent evt) {
        resetNumberPad();
    }

    private void addToOutgoingButtonActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void closeNumberPadButtonActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void numberPadPanelMouseEntered(java.awt.event.MouseEvent evt) {
    }

    private void numberPadPanelMouseExited(java.awt.event.MouseEvent evt) {
    }
    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JToolBar _0_OK_Bar;
    private javax.swing.JToolBar _1_3_Bar;
    private javax.swing.JToolBar _4_6_Bar;
    private javax.swing.JToolBar _7_9_Bar;
    private javax.swing.JButton addToOutgoingButton;
    private javax.swing.JButton closeNumberPadButton;
    private javax.swing.JButton dotButton;
    private javax.swing.Box.Filler filler1;
    /**
     * Vertical toolbar holding the two text buttons and the filler between them.
     */
    private javax.swing.JToolBar jToolBar6;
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
    /**
     * Outer rounded panel holding the display and all toolbars; it is also the only source of
     * mouse enter/exit events.
     */
    private com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel numberPadPanel;
    private javax.swing.JButton resetPadButton;
    /**
     * Rounded panel that frames vTextLabel at the top of the pad.
     */
    private com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel roundedBlackPanel4;
    /**
     * The number display, written by appendNumber, computeBuffer and resetNumberPad.
     */
    private javax.swing.JLabel vTextLabel;
    // End of variables declaration//GEN-END:variables
}
