/*
 * Builds a Swing form that records cash received to fund the business as a ShopCapital entry of
 * the equity class, posted under the logged-in user's name. The constructor reads the current user
 * from UIContext and stamps a details label; the host then hands over its window through
 * setParentUI and shows it. OK checks the date and amount, clears the cancel flag and hides the
 * window, while Cancel or any other close leaves the flag set. The host is expected to read
 * cancelAction after the window hides and, only when it is false, call inputAfterSubmit to turn
 * the current field values into a new record.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.salespoint.entities.ShopCapital;
import com.daldevex.salespoint.entities.UserKeys;

import ha.lang.L;

import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Date;

public class AddExcessCashRecordForm extends Theme_282828_HarmonyPanel implements DataCapturingComponent<ShopCapital> {

    /**
     * Key of the user posting the record, read once at construction; here it only feeds the
     * details label text.
     */
    private UserKeys ukey;
    
    public AddExcessCashRecordForm() {
        // Must run first: the constructor writes to detailsLabel next, and that field is null
        // until initComponents creates it.
        initComponents();
        // The cast assumes the context holds a UserKeys under "USER"; another type throws
        // ClassCastException, and a null value fails one line later at getFullname with a
        // NullPointerException.
        ukey = (UserKeys) UIContext.get().openKey("USER");
        // Placeholders are filled by position from the array, so #1 gets the full name, #2 the
        // formatted date and #3 the formatted time. Both come from new Date() at construction, so
        // the label shows when the form was built, not when OK is pressed.
        detailsLabel.setText(L.sayInPlainHTML("Cash Was Recieved To Fund This Business. Poster: #1 on #2 at #3",
                new Object[]{ukey.getFullname(), CommonDateUtils.formatDate2(new Date()), CommonDateUtils.formatTime(new Date())}));
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        cashCheckGroup = new javax.swing.ButtonGroup();
        tGrayThemeSimplePanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        jLabel1 = new javax.swing.JLabel();
        plainThemePanel1 = new com.daldevex.harmony.resources.themes.panels.PlainThemePanel();
        detailsLabel = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        expenseDateField = new com.michaelbaranov.microba.calendar.DatePicker();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        excessCashField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        jLabel6 = new javax.swing.JLabel();
        cashierAccountCombo = new javax.swing.JComboBox<>();

        setApplyTranspenrencyPanel(false);
        setThemeKey("F9F9F9");

        tGrayThemeSimplePanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        jLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel1.setText("<html>Add Excess Cash/Tip By Cashier</html>");

        plainThemePanel1.setIgnoreAutoComponentSettings(true);

        detailsLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // Placeholder text only; the constructor overwrites it as soon as initComponents returns.
        detailsLabel.setText("<html>Expense is being posted by Sam on</html>");

        jLabel2.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel2.setText("<html><b>Excess Cash Amount</b> (Will Be Posted To Cash Balance)</html>");

        jLabel4.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel4.setText("Date Received");

        expenseDateField.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        okButton.setBackground(new java.awt.Color(255, 255, 255));
        okButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        okButton.setText("Post Excess Cash Record");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        cancelButton.setBackground(new java.awt.Color(255, 255, 255));
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        excessCashField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        jLabel6.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel6.setText("<html><b>Name Of Staff</b></html>");

        cashierAccountCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cashierAccountCombo.setModel(new com.daldevex.harmony.plugin.accounts.hr.UserKeyComboModel());
        cashierAccountCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        cashierAccountCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cashierAccountComboActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout plainThemePanel1Layout = new javax.swing.GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        // Two rows share the width: the buttons start after a fixed 10 px gap with Cancel fixed at
        // 93 px, and below them the amount field (172 px) and date picker (196 px) sit beside a
        // column where the staff combo and amount label stretch with the panel.
        plainThemePanel1Layout.setHorizontalGroup(
            plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addComponent(okButton)
                        .addGap(7, 7, 7)
                        .addComponent(cancelButton, javax.swing.GroupLayout.PREFERRED_SIZE, 93, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(54, Short.MAX_VALUE))
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addComponent(detailsLabel)
                        .addContainerGap())))
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(excessCashField, javax.swing.GroupLayout.PREFERRED_SIZE, 172, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel4)
                            .addComponent(expenseDateField, javax.swing.GroupLayout.PREFERRED_SIZE, 196, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(44, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jLabel6)
                        .addComponent(cashierAccountCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jLabel2, javax.swing.GroupLayout.DEFAULT_SIZE, 313, Short.MAX_VALUE)))
                )
        );
        // Top to bottom: details, staff label, staff combo, amount label, amount field, date
        // label, date picker. The 217 px minimum gap grows with the window to push the buttons to
        // the bottom. Their group is built non-resizable, so both buttons stretch to the same
        // height.
        plainThemePanel1Layout.setVerticalGroup(
            plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(detailsLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 21, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel6, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cashierAccountCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(7, 7, 7)
                .addComponent(excessCashField, javax.swing.GroupLayout.PREFERRED_SIZE, 21, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel4)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(expenseDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 217, Short.MAX_VALUE)
                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(cancelButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(okButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        // The title label asks for at least 323 px, which sets the minimum width of the body panel
        // beneath it.
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, 323, Short.MAX_VALUE)
                    .addComponent(plainThemePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 17, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(plainThemePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // The themed outer panel fills this form on both axes, so resizing the host window resizes
        // everything inside it.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The flag is set before the window is hidden, so it already reports a cancel once the window
     * goes away. With no parent window, only the flag changes.
     */
    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        resetPanel();
        cancelled = true;
        if(parentUI != null){
            parentUI.setVisible(false);
        }
    }//GEN-LAST:event_cancelButtonActionPerformed

    /**
     * Checks run in a fixed order: missing date, future date, then non-positive amount. The first
     * failure shows an alert and returns, leaving the window open and the flag still true from
     * when the window was shown.
     */
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
        //first check for future date
        Date expenseDate = expenseDateField.getDate();
        if (expenseDate == null) {
            NiceDialogInteractionManager.alertInfo(L.say("Please Choose The Date", new String[]{""}));
            return;
        }
        // Compared against the current instant, so any value later than now is rejected, even one
        // later on the same day.
        if (expenseDate.after(new Date())) {
            NiceDialogInteractionManager.alertInfo(L.say("The Chosen Date Is In The Future. Please Correct", new String[]{""}));
            return;
        }
        // For example, 0 or -5 is rejected while 0.01 passes.
        if (excessCashField.getCashValue() <= 0) {
            NiceDialogInteractionManager.alertInfo(L.say("Please Enter An Amount Greater Than Zero", new String[]{""}));
            return;
        }
        // Only reached once all three checks pass, so a false flag means the date and amount were
        // valid when OK was pressed.
        cancelled = false;
        if(parentUI != null){
            parentUI.setVisible(false);
        }
    }//GEN-LAST:event_okButtonActionPerformed

    private void cashierAccountComboActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cashierAccountComboActionPerformed
        
    }//GEN-LAST:event_cashierAccountComboActionPerformed

    /**
     * Creates a new record on each call by reading the fields live, not from a snapshot taken at
     * OK. For that reason it should be called after the window hides and before the fields are
     * edited again. Nothing here checks the cancel flag, so the caller must do that first.
     */
    @Override
    public ShopCapital inputAfterSubmit() {
        ShopCapital expense = new ShopCapital();
        // Entering 150.00 sets both amount and currentAmount to 150.00, so a new record starts
        // with its remaining balance equal to the amount received.
        expense.setAmount(excessCashField.getCashValue());
        expense.setCurrentAmount(excessCashField.getCashValue());
        // The picker is read twice; both the date and the time fields get the same value unless
        // the picker changes between the two reads.
        expense.setExpenseDate(expenseDateField.getDate());
        expense.setExpenseTime(expenseDateField.getDate());
        // The enum class and the "EQUITY" string are set side by side, so both views of the
        // category agree on every record this form builds.
        expense.setCapitalClass(ShopCapital.CapitalClass.EQUITY);
        expense.setClassOfExpense("EQUITY");
        expense.setType("CASH");
        return expense;
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton cancelButton;
    private javax.swing.ButtonGroup cashCheckGroup;
    private javax.swing.JComboBox cashierAccountCombo;
    private javax.swing.JLabel detailsLabel;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField excessCashField;
    private com.michaelbaranov.microba.calendar.DatePicker expenseDateField;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JButton okButton;
    private com.daldevex.harmony.resources.themes.panels.PlainThemePanel plainThemePanel1;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    // End of variables declaration//GEN-END:variables

    private boolean cancelled = true;
    /**
     * The window that both buttons hide; null means the buttons only update the flag.
     */
    private Window parentUI;
    /**
     * Reports true unless OK passed its checks. The flag starts true and is set true again each
     * time the parent window is shown, so closing the window any way other than OK counts as a cancel.
     */
    @Override
    public boolean cancelAction() {
        return cancelled;
    }
    @Override
    public void resetPanel() {
        
    }
    @Override
    public void initResources(ShopCapital initModel) {
        
    }
    /**
     * Each call adds another listener and removes none. A window passed in earlier keeps its
     * listener, so showing it again also resets the flag.
     */
    @Override
    public void setParentUI(Window window) {
        parentUI = window;
        if (window != null) {
            window.addComponentListener(new ComponentAdapter() {
                @Override
                public void componentShown(ComponentEvent e) {
                    // Resetting on every show means a form reused after a successful OK starts out
                    // cancelled again until OK passes its checks once more.
                    cancelled = true;
                }
            });
        }
    }

    /**
     * Returns this panel itself for the host to place in its window. This compiles only because
     * the themed superclass is a Fadable.
     */
    @Override
    public Fadable formPanel() {
        return this;
    }
}
