/*
 * Swing panel that records a card-terminal payment against the current sale and returns it
 * together with card payments already received. setBalance shows the outstanding balance and loads
 * the earlier payment tracks into a table. The user picks a bank, may enter the terminal receipt
 * number, and enters or fills in the amount. Accept builds a confirmed ECARD PaymentTrack, appends
 * it to the table model and hides the window given through setParentUI. Cancel only sets a flag
 * and hides that window. The host reads the outcome through cancelAction and inputAfterSubmit.
 * setBalance must run before Accept or inputAfterSubmit, because it creates the model, and
 * setParentUI must run before either button is pressed.
 */
package com.daldevex.harmony.salespoint.paymentmethods;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.plugin.accounts.BankAccountListModel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedGreyPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.models.ControlTableModel;
import com.daldevex.salespoint.operations.accounts.ListLodgementBankAccountsOperation;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;

/**
 * Implements DataCapturingComponent with a list of payment tracks as its result, so a host dialog
 * can read the captured payments and whether the user cancelled.
 */
public class ATMPaymentPanel extends RoundedGreyPanel implements DataCapturingComponent<List<PaymentTrack>> {

    /**
     * fastMode locks the amount to the full balance once setBalance runs; cancelled starts false
     * and changes only through the Accept and Cancel buttons.
     */
    private boolean fastMode, cancelled;
    /**
     * Null until setBalance stores the balance; the full-balance button copies it into the amount
     * field.
     */
    private Long salesBalanceValue;
    /**
     * Created by setBalance; holds the earlier tracks plus any track added by Accept.
     */
    private CheckListModel model;
    /**
     * Hidden by both Accept and Cancel, so it must be set before the user can press either.
     */
    private Window parentUI;

    /**
     * Creates new form ATMPaymentPanel
     */
    public ATMPaymentPanel() {
        // Leaves fastMode false and does not preselect a bank.
        initComponents();
    }

    public ATMPaymentPanel(boolean fastMode) {
        initComponents();

        this.fastMode = fastMode;
        // Counts the bank accounts that are POS-only.
        ListLodgementBankAccountsOperation.CountBankPOSOnlyAccountsOperation countOperation = new ListLodgementBankAccountsOperation.CountBankPOSOnlyAccountsOperation();
        Long count = countOperation.operate();
        // With at least one such account, the combo's first entry is selected, so Accept has a
        // bank without the user choosing one.
        if (count > 0) {
            bankListCombo1.setSelectedIndex(0);
        }
    }

    public void setBalance(List<PaymentTrack> eCardPayTracks, Long balance) {
        // The label shows the formatted balance, while the raw value is kept for the full-balance
        // button.
        salesBalanceLabel.setText(CommonMathsUtil.formatToViewable(balance));
        // A new model replaces any earlier one, so calling setBalance again drops tracks added by
        // previous Accept presses.
        model = new CheckListModel(eCardPayTracks);
        checkListView.configureTable(true, model);
        salesBalanceValue = balance;
        // In fast mode the amount is fixed to the balance, and both the field and the full-balance
        // button are disabled, so the user cannot change it.
        if (fastMode) {
            amountPaidField.setEditable(false);
            amountPaidField.setEnabled(false);
            amountPaidField.setCashValue(balance);
            fullBalanceButton.setEnabled(false);
        }
    }

    /**
     * Three-column table model over the payment tracks: a serial number, the tracking code and the
     * valid amount.
     */
    private static final class CheckListModel extends ControlTableModel {

        private List<PaymentTrack> tracks;

        public CheckListModel(List<PaymentTrack> eCardPayTracks) {
            // Copies the incoming list, so tracks appended here do not change the caller's list.
            tracks = new ArrayList<>(eCardPayTracks);
        }

        /**
         * Appends a track and refreshes the whole table so the new row appears.
         */
        public void addTracks(PaymentTrack t) {
            this.tracks.add(t);
            this.fireTableDataChanged();
        }

        /**
         * Returns the model's own list rather than a copy, so the host gets every earlier track
         * plus any track added here.
         */
        public List<PaymentTrack> getTracks() {
            return tracks;
        }

        @Override
        public int getRowCount() {
            return tracks.size();
        }

        @Override
        public int getColumnCount() {
            return 3;
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            PaymentTrack track = tracks.get(rowIndex);
            switch (columnIndex) {
                case 0:
                    // The serial number is the row index plus one, e.g. row 0 shows "1".
                    return String.valueOf(rowIndex + 1);
                case 1:
                    return track.getTrackingCode();
                case 2:
                    // The amount is shown through the same formatter as the balance label.
                    return CommonMathsUtil.formatToViewable(track.getAmountValid());
                default:
                    break;
            }
            // Any column outside 0 to 2 shows an empty string.
            return "";
        }

        @Override
        public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
            // Edits write straight into the PaymentTrack objects in the list, so changes reach the
            // list that inputAfterSubmit returns.
            PaymentTrack track = tracks.get(rowIndex);
            switch (columnIndex) {
                // The serial column is derived from the row position, so edits to it are ignored.
                case 0:
                    break;
                case 1:
                    track.setTrackingCode(aValue.toString());
                    break;

                case 2:
                    // Text that cashStringAsLong cannot parse is dropped and the track keeps its
                    // previous amount.
                    try {
                        Long amountValid = CommonMathsUtil.cashStringAsLong(aValue.toString());
                        track.setAmountValid(amountValid);
                    } catch (Exception exx) {
                        //Ignore
                    }
                // Case 2 reaches here by fall-through, which only leaves the switch.
                default:
                    break;
            }
            // The table is refreshed after every edit, including ignored ones and failed parses.
            this.fireTableDataChanged();
        }

        @Override
        public Class getColumnClass(int columnIndex) {
            // Every column is reported as String, matching the string values getValueAt returns.
            return String.class;
        }

        @Override
        public String getColumnName(int columnIndex) {
            switch (columnIndex) {
                case 0:
                    return "S/N";
                case 1:
                    return "Transaction No";
                case 2:
                    return "Amount Wired";
                default:
                    return "";
            }
        }

        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            // Only the serial column is read-only; the tracking code and amount can be edited in
            // the table.
            if (columnIndex == 0) {
                return false;
            }
            return true;
        }

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The form's components are created first, then configured, and are only positioned in the
        // group layouts at the end.
        tGrayThemeSimplePanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        jLabel3 = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();
        jLabel5 = new javax.swing.JLabel();
        cardNoField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField();
        jLabel6 = new javax.swing.JLabel();
        amountPaidField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        jLabel7 = new javax.swing.JLabel();
        salesBalanceLabel = new javax.swing.JLabel();
        tGrayThemeSimplePanel2 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        checkListView = new com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel<ControlTableModel>();
        jLabel4 = new javax.swing.JLabel();
        fullBalanceButton = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton();
        jToolBar1 = new javax.swing.JToolBar();
        okButton = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton();
        jSeparator2 = new javax.swing.JToolBar.Separator();
        cancelButton = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton();
        jLabel8 = new javax.swing.JLabel();
        bankListCombo1 = new javax.swing.JComboBox<>();

        setMode("shadow");

        jLabel3.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11")
        );
        // Icons are loaded from classpath resources under the harmony images folder.
        jLabel3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ecard32.png"))); // NOI18N
        jLabel3.setText("Payment Terminal Transaction Log");

        jSeparator1.setPreferredSize(new java.awt.Dimension(1, 2));

        jLabel5.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11")
        );
        jLabel5.setText("POS Terminal Receipt No (Optional, For Reconciliation)");

        cardNoField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13")
        );

        jLabel6.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11")
        );
        jLabel6.setText("Amount Transferred For This Sales Transaction");

        amountPaidField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13")
        );

        jLabel7.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11")
        );
        jLabel7.setText("Balance Of Current Sales Transaction");

        salesBalanceLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("TAHOMA_1_18")
        );
        salesBalanceLabel.setText("0.00");

        jLabel4.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11")
        );
        jLabel4.setText("Previously Received");

        // Inner layout for the earlier payments: the "Previously Received" caption sits above the
        // table, which starts at 87 pixels high and can grow.
        javax.swing.GroupLayout tGrayThemeSimplePanel2Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel2);
        tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
        tGrayThemeSimplePanel2Layout.setHorizontalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(checkListView, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addContainerGap())
            .addComponent(jLabel4, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        tGrayThemeSimplePanel2Layout.setVerticalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel2Layout.createSequentialGroup()
                .addComponent(jLabel4)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(checkListView, javax.swing.GroupLayout.DEFAULT_SIZE, 87, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Pressing this button copies the stored sales balance into the amount field.
        fullBalanceButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/knob_green16.png"))); // NOI18N
        fullBalanceButton.setText("Paid Full Balance");
        fullBalanceButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11")
        );
        fullBalanceButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fullBalanceButtonActionPerformed(evt);
            }
        });

        // The toolbar cannot be dragged off and is transparent; it holds the Accept and Cancel
        // buttons separated by a toolbar separator.
        jToolBar1.setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        okButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/tick24.png"))); // NOI18N
        okButton.setText("Accept Card Payment");
        okButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13")
        );
        okButton.setOpaque(false);
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(okButton);
        jToolBar1.add(jSeparator2);

        cancelButton.setText("Cancel");
        cancelButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13")
        );
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(cancelButton);

        jLabel8.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11")
        );
        jLabel8.setText("Your POS Provider Financial Institution");

        bankListCombo1.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11")
        );
        // The bank choices come from BankAccountListModel, and Accept casts the selected item to
        // BankAccount.
        bankListCombo1.setModel(new com.daldevex.harmony.plugin.accounts.BankAccountListModel());
        bankListCombo1.setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
        bankListCombo1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bankListCombo1ActionPerformed(evt);
            }
        });

        // Main layout, from top to bottom: title and separator, balance caption and value, bank
        // caption and combo, receipt-number caption and field, amount caption with the field and
        // full-balance button side by side, the earlier-payments section, then the toolbar.
        javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addGap(22, 22, 22)
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(tGrayThemeSimplePanel2, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(bankListCombo1, javax.swing.GroupLayout.PREFERRED_SIZE, 243, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel6, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addComponent(amountPaidField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(fullBalanceButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addComponent(jLabel8, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabel5, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(cardNoField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jSeparator1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabel3, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addGap(20, 20, 20)
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel7, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(salesBalanceLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                .addContainerGap())
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addGap(13, 13, 13)
                .addComponent(jLabel3)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel7)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(salesBalanceLabel)
                .addGap(5, 5, 5)
                .addComponent(jLabel8)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bankListCombo1, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel5)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cardNoField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel6)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(fullBalanceButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(amountPaidField, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tGrayThemeSimplePanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // The outer panel fills itself with the main themed panel in both directions.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    private void okButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
        // A zero amount is rejected with an alert, and the window stays open with nothing added.
        if (amountPaidField.getCashValue() == 0) {
            NiceDialogInteractionManager.alertInfo("Please Provide The Total Amount Wired");
            return;

        }

        BankAccount bank = (BankAccount) bankListCombo1.getSelectedItem();
        // The bank id starts from the "def.pos.ecard.bankid" setting, with an empty string as its
        // given default, and is replaced by the selected bank's account number whenever a bank is
        // selected.
        String bankLodgementId = HADataBinder.get("def.pos.ecard.bankid", "");
        if (bank != null) {
            bankLodgementId = bank.getAccountNo();
        }

        // The entered amount becomes both the valid and the actual value of the track.
        Long checkAmount = amountPaidField.getCashValue();

        PaymentTrack track = new PaymentTrack();
        track.setAmountValid(checkAmount);
        track.setActualValue(checkAmount);
        // The receipt-number text fills the tracking code, type info and type id alike, and may be
        // empty because the field is labelled optional.
        track.setTrackingCode(cardNoField.getText());
        track.setPaymentTypeInfo(cardNoField.getText());
        track.setPaymentTypeId(cardNoField.getText());
        track.setPaymentType(PaymentMethod.ECARD);
        // The track is marked confirmed, with validity and lodgement stamped at the current time
        // and no waiting for validity.
        track.setConfirmed(true);
        track.setValidityDate(new Date());
        track.setLodgementDate(new Date());
        track.setLodgementTime(new Date());
        track.setWaitForValidity(false);
        track.setLodgmentBankId(bankLodgementId);
        // Appending to the model makes the new track part of the list inputAfterSubmit returns,
        // after the earlier ones.
        model.addTracks(track);
        // Clearing the flag before hiding the window lets the host see a completed Accept through
        // cancelAction.
        cancelled = false;
        this.parentUI.setVisible(false);
    }//GEN-LAST:event_okButtonActionPerformed

    private void cancelButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        // Cancel leaves the model untouched, so inputAfterSubmit still returns the earlier tracks.
        this.cancelled = true;
        this.parentUI.setVisible(false);
    }//GEN-LAST:event_cancelButtonActionPerformed

    private void fullBalanceButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_fullBalanceButtonActionPerformed
        // Before setBalance the stored balance is still null.
        amountPaidField.setCashValue(salesBalanceValue);
    }//GEN-LAST:event_fullBalanceButtonActionPerformed

    private void bankListCombo1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_bankListCombo1ActionPerformed
    }//GEN-LAST:event_bankListCombo1ActionPerformed

    // Variables declaration//GEN-BEGIN:variables
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField amountPaidField;
    private javax.swing.JComboBox bankListCombo1;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton cancelButton;
    private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField cardNoField;
    private com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel checkListView;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton fullBalanceButton;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JToolBar.Separator jSeparator2;
    private javax.swing.JToolBar jToolBar1;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton okButton;
    private javax.swing.JLabel salesBalanceLabel;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel2;
    // End of variables declaration//GEN-END:variables

    @Override
    public List<PaymentTrack> inputAfterSubmit() {
        // Returns the model's live list; the model exists only after setBalance has run.
        return model.getTracks();
    }

    @Override
    public boolean cancelAction() {
        // True only after Cancel, and false before any button is pressed and after Accept.
        return this.cancelled;
    }

    @Override
    public void resetPanel() {
    }

    @Override
    public void initResources(List<PaymentTrack> initModel) {
    }

    @Override
    public void setParentUI(Window parent) {
        // Stores the window that Accept and Cancel hide.
        this.parentUI = parent;
    }
}
