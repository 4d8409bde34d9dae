/*
 * A Swing form for choosing how a carton item goes to the cart: whole carton, separate units, or
 * the half-carton button. Each choice reads the quantity field and passes the mode, item and
 * quantity to a CartonOpeningListener. One shared instance is returned by get(item), which stores
 * the item and enables buttons by user role and carton quantity. setParentUI must supply the
 * hosting window before any button or key handler runs, since every submit and cancel path hides
 * that window. Afterwards the caller reads cancelAction() and inputAfterSubmit() for the outcome.
 */
package com.daldevex.harmony.salespoint;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.ModalWindowDialogUI;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.salespoint.gui.desktop.components.inputs.BasicNumberInputPad;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedGreyPanel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Implements the dialog contract and acts as its own action and key listener, so every control
 * routes through the dispatch methods below.
 */
public class BulkModeSwitchPanel extends RoundedGreyPanel implements DataCapturingComponent<CartonMode>,
        ActionListener, KeyListener {

    /**
     * Creates new form BulkModeSwitchPanel
     */
    public BulkModeSwitchPanel() {
        initComponents();
    }

    /**
     * Built once when the class loads, so the controls exist only once and item, cMode, cancelled
     * and the field text carry over from one use to the next.
     */
    private static final BulkModeSwitchPanel INSTANCE = new BulkModeSwitchPanel();
    /**
     * Item last passed to get; it may be null and is handed unchanged to the listener.
     */
    private ShopItemView item;
    /**
     * Mode of the last submit, returned by inputAfterSubmit; it stays null until a submit button
     * or Enter runs.
     */
    private CartonMode cMode;

    /**
     * Stores the item on the shared instance and sets which opening buttons are enabled before
     * returning it.
     */
    public static BulkModeSwitchPanel get(ShopItemView item) {
        INSTANCE.item = item;
        if (item != null) {
            if (item.getQtyPerCarton().doubleValue() % 2 != 0) {
                INSTANCE.halfCartonButton.setEnabled(false);
            } else {
                INSTANCE.halfCartonButton.setEnabled(true);
            }
        }
        // Without the INVENTORY_can_open_cartons role both opening buttons are disabled whatever
        // the item. With it, a quantity per carton of 24 gives 24 % 2 = 0 and enables halves,
        // while 15 gives 1 and 7.5 gives 1.5, which disable them.
        if (!(UIContext.get().hasRole("INVENTORY_can_open_cartons"))) {
            INSTANCE.halfCartonButton.setEnabled(false);
            INSTANCE.openCartonButton.setEnabled(false);
        } else {
            // halves only make sense for cartons with an even quantity
            INSTANCE.halfCartonButton.setEnabled(item == null || item.getQtyPerCarton().doubleValue() % 2 == 0);
            INSTANCE.openCartonButton.setEnabled(true);
        }
        return INSTANCE;
    }
    /**
     * Receives the chosen mode and quantity; when null, the submit handlers still hide the window
     * and record the mode but notify no one.
     */
    private CartonOpeningListener inputListener;

    public CartonOpeningListener getCartonActionListener() {
        return inputListener;
    }

    /**
     * Must be set before a submit for the choice to reach the cart.
     */
    public void setCartonActionListener(CartonOpeningListener inputListener) {
        this.inputListener = inputListener;
    }

    /**
     * Adds nothing to the inherited close.
     */
    @Override
    public void close() {
        super.close();
    }
    /**
     * Number pad opened by the calculator button. Every path that hides this panel's window hides
     * it too, so it does not stay on screen once this panel's window is hidden.
     */
    private ModalWindowDialogUI cashPadModal;

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jToolBar2 = new javax.swing.JToolBar();
        halfCartonButton = new javax.swing.JButton();
        tGrayThemeSimplePanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        questionLabel1 = new javax.swing.JLabel();
        qtyValueField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField();
        countPadBar = new javax.swing.JToolBar();
        cashCounterButton = new javax.swing.JButton();
        countPadBar1 = new javax.swing.JToolBar();
        closeWinButton = new javax.swing.JButton();
        questionLabel = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();
        jToolBar1 = new javax.swing.JToolBar();
        sellAsCartonButton = new javax.swing.JButton();
        jSeparator2 = new javax.swing.JToolBar.Separator();
        openCartonButton = new javax.swing.JButton();

        jToolBar2.setBorder(null);
        jToolBar2.setFloatable(false);
        jToolBar2.setOpaque(false);

        halfCartonButton.setFont(UIFonts.get("SEGOE_UI_1_15")
        );
        halfCartonButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/add_new32.png")));
        halfCartonButton.setText("Open Into 2 Halves (1/2)");
        // Each control registers this panel, and actionPerformed tells them apart by event source.
        halfCartonButton.addActionListener(this);
        jToolBar2.add(halfCartonButton);

        setIgnoreAutoComponentSettings(true);
        // Lets Escape typed while the panel itself has focus reach formKeyTyped.
        addKeyListener(this);

        tGrayThemeSimplePanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        questionLabel1.setFont(UIFonts.get("SEGOE_UI_1_15")
        );
        questionLabel1.setText("Qty To Move To Cart");

        qtyValueField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        qtyValueField.setHorizontalAlignment(com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField.CENTER);
        // Default quantity; each submit with a positive quantity puts it back to 1.
        qtyValueField.setText("1");
        qtyValueField.setFont(UIFonts.get("TAHOMA_0_19")
        );
        // Enter in the field runs the sell-as-carton path, and releasing Escape in it cancels.
        qtyValueField.addActionListener(this);
        qtyValueField.addKeyListener(this);

        countPadBar.setFloatable(false);
        countPadBar.setRollover(true);
        countPadBar.setOpaque(false);

        cashCounterButton.setFont(UIFonts.get("SEGOE_UI_SEMIBOLD_0_13")
        );
        cashCounterButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/calc32.png")));
        // Keeps keyboard focus off the calculator button.
        cashCounterButton.setFocusable(false);
        cashCounterButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        cashCounterButton.setOpaque(false);
        cashCounterButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        cashCounterButton.addActionListener(this);
        countPadBar.add(cashCounterButton);

        countPadBar1.setFloatable(false);
        countPadBar1.setRollover(true);
        countPadBar1.setOpaque(false);

        closeWinButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png")));
        closeWinButton.setToolTipText("Close Window");
        closeWinButton.setFocusable(false);
        closeWinButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        closeWinButton.setOpaque(false);
        closeWinButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        closeWinButton.addActionListener(this);
        countPadBar1.add(closeWinButton);

        questionLabel.setFont(UIFonts.get("SEGOE_UI_0_15")
        );
        questionLabel.setText("Carton Sales Inventory Terminal");

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        sellAsCartonButton.setFont(UIFonts.get("SEGOE_UI_1_15")
        );
        sellAsCartonButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/carton32.png")));
        sellAsCartonButton.setText("Sell As Carton");
        sellAsCartonButton.setOpaque(false);
        sellAsCartonButton.addActionListener(this);
        jToolBar1.add(sellAsCartonButton);
        jToolBar1.add(jSeparator2);

        openCartonButton.setFont(UIFonts.get("SEGOE_UI_1_15")
        );
        openCartonButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/add_new32.png")));
        openCartonButton.setText("Sell As Units");
        openCartonButton.setOpaque(false);
        openCartonButton.addActionListener(this);
        jToolBar1.add(openCartonButton);

        // Rows from top: title with close button, separator, quantity label (160 wide), field (90
        // wide) and calculator bar, then the two sell buttons.
        javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(questionLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(countPadBar1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(jToolBar1, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addGap(2, 2, 2)
                        .addComponent(questionLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 160, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(qtyValueField, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(countPadBar, javax.swing.GroupLayout.DEFAULT_SIZE, 47, Short.MAX_VALUE)))
                .addContainerGap())
            .addComponent(jSeparator1)
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addGap(7, 7, 7)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(countPadBar1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(questionLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, 2, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(qtyValueField, javax.swing.GroupLayout.PREFERRED_SIZE, 39, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(questionLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 39, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(countPadBar, javax.swing.GroupLayout.PREFERRED_SIZE, 39, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(14, 14, 14)
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(19, Short.MAX_VALUE))
        );

        // The themed inner panel fills this panel, with a preferred size of 331 by 168.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 331, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 168, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Sends each event to its handler by identity of the source; events from any other source are
     * ignored.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == qtyValueField) {
            qtyValueFieldActionPerformed(evt);
        } else if (evt.getSource() == cashCounterButton) {
            cashCounterButtonActionPerformed(evt);
        } else if (evt.getSource() == closeWinButton) {
            closeWinButtonActionPerformed(evt);
        } else if (evt.getSource() == sellAsCartonButton) {
            sellAsCartonButtonActionPerformed(evt);
        } else if (evt.getSource() == openCartonButton) {
            openCartonButtonActionPerformed(evt);
        } else if (evt.getSource() == halfCartonButton) {
            halfCartonButtonActionPerformed(evt);
        }
    }

    @Override
    public void keyPressed(KeyEvent evt) {
    }

    @Override
    public void keyReleased(KeyEvent evt) {
        // Escape is caught here on key release when the quantity field has focus.
        if (evt.getSource() == qtyValueField) {
            qtyValueFieldKeyReleased(evt);
        }
    }

    @Override
    public void keyTyped(KeyEvent evt) {
        // Key-typed events from the quantity field are ignored here.
        if (evt.getSource() == this) {
            formKeyTyped(evt);
        }
    }

    /**
     * Clears cancelled and hides the window and any number pad before anything else, so a zero or
     * negative quantity closes the form as submitted yet sends nothing. With 3 in the field the
     * listener gets (SELL_IN_CARTON, item, 3.0). A null parentUI makes this throw
     * NullPointerException.
     */
    private void sellAsCartonButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_sellAsCartonButtonActionPerformed
        cancelled = false;
        this.parentUI.setVisible(false);
        if (cashPadModal != null) {
            cashPadModal.setVisible(false);
        }
        cMode = CartonMode.SELL_IN_CARTON;
        if (this.getCartonActionListener() != null) {
            double qtyToAdd = qtyValueField.getIntValue();
            if (qtyToAdd > 0) {
                qtyValueField.setText("1");
                this.getCartonActionListener().onCartonAction(cMode, this.item, qtyToAdd);
            }
        }
    }//GEN-LAST:event_sellAsCartonButtonActionPerformed

    /**
     * Same sequence as sell-as-carton, but records SELL_AS_UNITS.
     */
    private void openCartonButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_openCartonButtonActionPerformed
        cancelled = false;
        this.parentUI.setVisible(false);
        if (cashPadModal != null) {
            cashPadModal.setVisible(false);
        }
        cMode = CartonMode.SELL_AS_UNITS;
        if (this.getCartonActionListener() != null) {
            double qtyToAdd = qtyValueField.getIntValue();
            if (qtyToAdd > 0) {
                qtyValueField.setText("1");
                this.getCartonActionListener().onCartonAction(cMode, this.item, qtyToAdd);
            }
        }
    }//GEN-LAST:event_openCartonButtonActionPerformed

    /**
     * Each click builds a new number pad writing into the quantity field and keeps the returned
     * modal, replacing any earlier one.
     */
    private void cashCounterButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cashCounterButtonActionPerformed
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        BasicNumberInputPad cashPad = new BasicNumberInputPad();
        cashPad.setvMode(BasicNumberInputPad.ValuePadMode.NUMBER_MODE);
        cashPad.setInputField(qtyValueField);
        cashPadModal
                = ops.viewByThisBeforeContinue(this, cashPad, 219, 372, false, false);

    }//GEN-LAST:event_cashCounterButtonActionPerformed

    /**
     * Marks the form cancelled without touching cMode or calling the listener.
     */
    private void closeWinButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_closeWinButtonActionPerformed
        if (cashPadModal != null) {
            cashPadModal.setVisible(false);
        }
        cancelled = true;
        this.parentUI.setVisible(false);
    }//GEN-LAST:event_closeWinButtonActionPerformed

    private void formKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_formKeyTyped
        // key-typed events carry no key code, only the typed character
        if (evt.getKeyChar() == KeyEvent.VK_ESCAPE) {
            if (cashPadModal != null) {
                cashPadModal.setVisible(false);
            }
            cancelled = true;
            this.parentUI.setVisible(false);
        }
    }//GEN-LAST:event_formKeyTyped

    /**
     * Enter in the field counts as the sell-as-carton choice.
     */
    private void qtyValueFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_qtyValueFieldActionPerformed
        sellAsCartonButtonActionPerformed(evt);
    }//GEN-LAST:event_qtyValueFieldActionPerformed

    /**
     * Follows the same steps and passes the same SELL_IN_CARTON mode as the sell-as-carton path.
     */
    private void halfCartonButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_halfCartonButtonActionPerformed
        cancelled = false;
        this.parentUI.setVisible(false);
        if (cashPadModal != null) {
            cashPadModal.setVisible(false);
        }
        cMode = CartonMode.SELL_IN_CARTON;
        if (this.getCartonActionListener() != null) {
            double qtyToAdd = qtyValueField.getIntValue();
            if (qtyToAdd > 0) {
                qtyValueField.setText("1");
                this.getCartonActionListener().onCartonAction(cMode, this.item, qtyToAdd);
            }
        }
    }//GEN-LAST:event_halfCartonButtonActionPerformed

    private void qtyValueFieldKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_qtyValueFieldKeyReleased
        // Same cancel steps as the close button.
        if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
            if (cashPadModal != null) {
                cashPadModal.setVisible(false);
            }
            cancelled = true;
            this.parentUI.setVisible(false);
        }
    }//GEN-LAST:event_qtyValueFieldKeyReleased

    @Override
    public CartonMode inputAfterSubmit() {
        return cMode;
    }
    /**
     * Starts true, so cancelAction reports a cancel until a submit handler runs.
     */
    private boolean cancelled = true;
    /**
     * Window set through setParentUI; every submit and cancel path hides it.
     */
    private Window parentUI;

    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    /**
     * Keeps no state to reset.
     */
    @Override
    public void resetPanel() {
    }

    /**
     * Ignores the initial model.
     */
    @Override
    public void initResources(CartonMode initModel) {
    }

    @Override
    public void setParentUI(Window window) {
        this.parentUI = window;
    }

    /**
     * The panel itself is what the host displays.
     */
    @Override
    public Fadable formPanel() {
        return this;
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton cashCounterButton;
    private javax.swing.JButton closeWinButton;
    private javax.swing.JToolBar countPadBar;
    private javax.swing.JToolBar countPadBar1;
    private javax.swing.JButton halfCartonButton;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JToolBar.Separator jSeparator2;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JToolBar jToolBar2;
    private javax.swing.JButton openCartonButton;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField qtyValueField;
    private javax.swing.JLabel questionLabel;
    private javax.swing.JLabel questionLabel1;
    private javax.swing.JButton sellAsCartonButton;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    // End of variables declaration//GEN-END:variables
}
