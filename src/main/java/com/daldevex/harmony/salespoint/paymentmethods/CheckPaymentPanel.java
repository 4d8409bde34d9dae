/*
 * Collects one or more bank-check payments for a customer in a form, keeps them as PaymentTrack
 * rows in an editable table, and returns that list through the DataCapturingComponent contract. A
 * caller builds the panel, gives it the hosting Window through setParentUI, and calls
 * setPaymentDetails to fill the beneficiary, issuer, balance and starting rows before showing it.
 * "Add A Check" checks the form fields, builds a PaymentTrack and appends it to the shared
 * CheckListModel, which refreshes the table. "Accept All Check(s)" and "Cancel All" set the
 * cancelled flag and hide the parent window, after which the caller reads cancelAction and
 * inputAfterSubmit.
 */
package com.daldevex.harmony.salespoint.paymentmethods;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.ChoiceLists;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.plugin.accounts.BankAccountListModel;
import com.daldevex.harmony.plugin.accounts.actions.AddNewBankAction;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedGreyPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.models.ControlTableModel;
import com.michaelbaranov.microba.calendar.DatePicker;

import ha.lang.L;

import java.awt.Window;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

/**
 * Provides a Graphic Panel for Filling Check Information, and Using the Same
 * for Payment Operations
 *
 */
public class CheckPaymentPanel extends RoundedGreyPanel implements DataCapturingComponent<List<PaymentTrack>> {

    //Private Fields for Operations
    //=============================================//
    private Long balance;
    /**
     * Created anew on each setPaymentDetails call, as is the balance above, and null until then.
     * Add, Reset, Accept and inputAfterSubmit all go through this model, so setPaymentDetails has
     * to run before any of them.
     */
    private CheckListModel model;
    //=============================================//


    public CheckPaymentPanel() {
        // Builds every widget and layout but no table model; the table is first bound to a model
        // in setPaymentDetails.
        initComponents();
    }

    /**
     * Set Up The Parameters For Receiving Payments. All Paramenters Must Be Provided
     * @param customer The Customer Whose Account Is To Be Debited
     * @param totalCredit The Customer's Current Balance
     * @param existingtracks Checks That Have Already Been Specified For Payment
     */
    public void setPaymentDetails(Customer customer, Long totalCredit, List<PaymentTrack> existingtracks) {
        // Kept only for the Paid Full button, which copies this value into the check amount field;
        // it stays null until this method runs.
        balance = totalCredit;
        // The beneficiary defaults to the store name from the UI context, and the issuer to the
        // customer's name; both are later joined into the PaymentTrack text when a check is added.
        payToField.setText(UIContext.get().getStoreName());
        checkIssuedByField.setText(customer.getCustomerName());
        balanceLabel.setText("Current Balance: " + CommonMathsUtil.formatToViewable(totalCredit));//Customer Current Due Balance
        // The ArrayList copy constructor makes a new list, so adding or resetting rows never
        // changes the caller's list, but the PaymentTrack objects are shared, so cell edits change
        // the caller's objects. A null existingtracks throws here.
        model = new CheckListModel(existingtracks);
        // Binds the new model to the table panel; it has to follow the line above, since the
        // previous model, if any, is no longer used by the buttons.
        checkListView.configureTable(true, false, model);
        //Prepare The Date Picker With Default Data Settings
        Date dt = CommonDateUtils.nextNDays(4);
        try {
            // If the picker vetoes the change, the exception is swallowed and the picker keeps
            // whatever date it already had.
            validDateField.setDate(dt);
        } catch (PropertyVetoException ex) {
            //No Action
        }
    }

    /**
     * A View of Check Objects In A Continuous List
     */
    public static final class CheckListModel extends ControlTableModel {

        /**
         * Row index equals list index throughout the model, so table row 0 is tracks.get(0) and
         * the serial column shows 1 for it.
         */
        private List<PaymentTrack> tracks;

        public CheckListModel() {
            // Starts with an empty, modifiable list so addTracks and resetTracks work.
            tracks = new ArrayList<>();
        }

        public CheckListModel(List<PaymentTrack> ptracks) {
            // Copies the given list so row changes stay local to this model; a null list throws.
            tracks = new ArrayList<>(ptracks);
        }

        public CheckListModel(AbstractReadListOperation<PaymentTrack> tracksops) {
            // Uses the list returned by the operation directly through an unchecked cast, without
            // copying it, so adding or clearing rows changes that list as well.
            tracks = (List) tracksops.operate();
        }

        /**
         * Anytime a Valid Check Can Be Noted As Being Addded
         * @param t the check to add
         */
        public void addTracks(PaymentTrack t) {
            // Appends at the end, so a new check becomes the last row; the full data-changed event
            // makes the table re-read every row.
            tracks.add(t);
            this.fireTableDataChanged();
        }

        public void resetTracks() {
            // Empties the live list, so a later inputAfterSubmit returns an empty list too.
            tracks.clear();
            this.fireTableDataChanged();
        }

        @Override
        public Object loadValueAt(int rowIndex, int columnIndex) {
            // Returns the whole PaymentTrack for the row; the column index is not used.
            return tracks.get(rowIndex);//This Is a Default Getter
        }

        public List<PaymentTrack> getTracks() {
            return tracks;
        }

        @Override
        public int getRowCount() {
            // One row per PaymentTrack in the list; an empty list gives an empty table.
            return tracks.size();
        }

        @Override
        public int getColumnCount() {
            // Six columns, matching the cases 0 to 5 in getValueAt, getColumnName and
            // getColumnDimensions.
            return 6;
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            // Each call reads the current PaymentTrack, so edits made through setValueAt show on
            // the next repaint.
            PaymentTrack tr = tracks.get(rowIndex);
            switch (columnIndex) {
                case 0:
                    // Serial numbers are one-based and follow row position, so removing rows
                    // renumbers them.
                    return String.valueOf(rowIndex + 1);
                case 1:
                    return tr.getTrackingCode();
                case 2:
                    // Shows the confirmed flag as text; addCheck sets it from the instant-transfer
                    // box.
                    return tr.isConfirmed() ? "Confirmed" : "Unconfirmed";
                case 3:
                    // Uses the same yyyy/MM/dd pattern that setValueAt parses for column 3, so a
                    // shown date can be edited in place and read back.
                    return CommonDateUtils.formatDateTo(tr.getValidityDate(), "yyyy/MM/dd");
                case 4:
                    // The stored amount is formatted for display by CommonMathsUtil.
                    return CommonMathsUtil.formatToViewable(tr.getAmountValid());
                case 5:
                    return tr.getLodgmentBankId();
            }
            // Reached only for a column index outside 0 to 5.
            return "";
        }

        @Override
        public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
            // Only columns 1, 3 and 4 change the track; any other column falls through the switch
            // and only the refresh below runs.
            PaymentTrack tr = tracks.get(rowIndex);
            switch (columnIndex) {
                case 1:
                    // The typed text replaces the tracking code as entered.
                    tr.setTrackingCode(aValue.toString());
                    break;
                case 3:
                    try {
                        // A date not in yyyy/MM/dd form makes the parse throw; the error is
                        // swallowed and the track keeps its old validity date.
                        tr.setValidityDate(CommonDateUtils.parseDateWithPattern(aValue.toString(), "yyyy/MM/dd"));
                    } catch (Exception ex) {
                        //No Action
                    }
                    break;
                case 4:
                    try {
                        // The typed amount is read as a float and scaled by 100 before storing, so
                        // an entry of "12.5" becomes 12.5, then 1250.0, then 1250. Text that is
                        // not a number throws and the stored amount stays unchanged.
                        Float v = Float.valueOf(aValue.toString());
                        v = v * 100;
                        tr.setAmountValid(v.longValue());
                    } catch (Exception ex) {
                        //no action
                    }
                    break;
            }
            // Always refreshes the whole table, so after a failed parse the cell shows the stored
            // value again.
            this.fireTableDataChanged();
        }

        /**
         * Returns a comma-separated triple of numbers for each column, used by the table base
         * class for sizing.
         */
        protected String getColumnDimensions(int columnIndex) {
            switch (columnIndex) {
                case 0:
                    return "40,50,80";
                case 1:
                    return "80,150,250";
                case 2:
                    return "80,90,120";
                case 3:
                    return "100,150,250";
                case 4:
                    return "100,150,250";
                case 5:
                    return "100,150,250";
            }
            // Fallback triple for any column index outside 0 to 5.
            return "100,120,150";
        }

        @Override
        public Class getColumnClass(int columnIndex) {
            // Every column is declared as String, the type getValueAt returns for columns 0 to 4.
            return String.class;
        }

        @Override
        public String getColumnName(int columnIndex) {
            // Header text per column; an index outside 0 to 5 gets an empty header.
            switch (columnIndex) {
                case 0:
                    return "S/N";
                case 1:
                    return "Check Details";
                case 2:
                    return "Confirmation";
                case 3:
                    return "Validity Date";
                case 4:
                    return "Amount";
                case 5:
                    return "Lodgment Bank Acc#";
            }
            return "";
        }

        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            // The serial column is derived from row position, so editing it would have nothing to
            // store.
            if (columnIndex == 0) {
                return false;
            }
            // The confirmation column is set once when a check is added, from the instant-transfer
            // box, and cannot be changed in the table.
            if (columnIndex == 2) {
                return false;
            }
            return true;
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Autogenerated Codes">
    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        // Every component field is created here before any is configured, since later steps such
        // as the bank action on bankListCombo refer to other fields.
        tGrayThemeSimplePanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        jLabel1 = new javax.swing.JLabel();
        tGrayThemeSimplePanel2 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        checkListView = new com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel();
        balanceLabel = new javax.swing.JLabel();
        balanceLabel1 = new javax.swing.JLabel();
        plainThemePanel1 = new com.daldevex.harmony.resources.themes.panels.PlainThemePanel();
        addBankButton = new javax.swing.JButton();
        bankListCombo = new javax.swing.JComboBox();
        bankLabel1 = new javax.swing.JLabel();
        instantTransferCheck = new javax.swing.JCheckBox();
        validityLabel = new javax.swing.JLabel();
        validDateField = new com.michaelbaranov.microba.calendar.DatePicker();
        checkValueLabel = new javax.swing.JLabel();
        checkNoLabel = new javax.swing.JLabel();
        checkNoField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        checkBankField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        customerBankCombo = new javax.swing.JComboBox();
        bankNameLabel = new javax.swing.JLabel();
        issuesByLabel = new javax.swing.JLabel();
        checkIssuedByField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        payToField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        benefitLabel = new javax.swing.JLabel();
        checkBlockAmountField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        addCheck = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton();
        addCheck1 = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton();
        paidFullButton = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton();
        jToolBar1 = new javax.swing.JToolBar();
        okButton = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton();
        jSeparator2 = new javax.swing.JToolBar.Separator();
        cancelButton = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton();

        // Settings for this rounded panel itself: automatic component settings are turned off,
        // with a shadow mode and a white theme key.
        setIgnoreAutoComponentSettings(true);
        setMode("shadow");
        setThemeKey("FFFFFF");

        tGrayThemeSimplePanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 15, 5, 15));

        jLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // The header icon is loaded from the classpath image resources.
        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/pay_check32.png"))); // NOI18N
        jLabel1.setText("Check Lodgment Posting Form");

        tGrayThemeSimplePanel2.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));

        balanceLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        balanceLabel.setText("Current Balance:");

        balanceLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        balanceLabel1.setText("Current Check Value:");

        // Right-hand column: the balance label, the check value label and, below them, the table
        // of added checks at a fixed 337-pixel preferred height.
        javax.swing.GroupLayout tGrayThemeSimplePanel2Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel2);
        tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
        tGrayThemeSimplePanel2Layout.setHorizontalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(balanceLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(balanceLabel1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 257, Short.MAX_VALUE)
            .addComponent(checkListView, javax.swing.GroupLayout.DEFAULT_SIZE, 257, Short.MAX_VALUE)
        );
        tGrayThemeSimplePanel2Layout.setVerticalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                .addComponent(balanceLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(7, 7, 7)
                .addComponent(balanceLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(checkListView, javax.swing.GroupLayout.PREFERRED_SIZE, 337, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Automatic component settings are turned off for the form panel as well, so the fonts set
        // below take effect.
        plainThemePanel1.setIgnoreAutoComponentSettings(true);

        // The add-bank action receives bankListCombo so it can work with that list; the setText
        // call below replaces the button text that setAction took from the action.
        addBankButton.setAction(new AddNewBankAction(bankListCombo));
        addBankButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        addBankButton.setText("Add Bank");

        bankListCombo.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        // The selected item of this combo is cast to BankAccount when a check is added, so this
        // model must supply BankAccount items.
        bankListCombo.setModel(new BankAccountListModel());

        bankListCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Selecting a lodgment account does nothing right away; the selection is read only when a
        // check is added.
        bankListCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bankListComboActionPerformed(evt);
            }
        });

        bankLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        bankLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        bankLabel1.setText("Check Lodgment Bank (Yours)");

        instantTransferCheck.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        instantTransferCheck.setText("Instant Wire Transfer/Instant Check");
        instantTransferCheck.setOpaque(false);
        // The box is read only when a check is added; its state change runs a handler that does
        // nothing.
        instantTransferCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                instantTransferCheckItemStateChanged(evt);
            }
        });

        validityLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        validityLabel.setText("Validity Date");

        validDateField.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        checkValueLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        checkValueLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        checkValueLabel.setText("Check Value");

        checkNoLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        checkNoLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        checkNoLabel.setText("Check No/Ref. No");

        checkNoField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));

        checkBankField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));

        customerBankCombo.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        // The check bank choices come from ChoiceLists.NAIJA_BANKS; the picked name is copied into
        // checkBankField, which can still be typed into freely.
        customerBankCombo.setModel(new javax.swing.DefaultComboBoxModel(ChoiceLists.NAIJA_BANKS));

        customerBankCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Both this item listener and the action listener below copy the selection into
        // checkBankField, so one change of selection writes the same text more than once.
        customerBankCombo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                customerBankComboItemStateChanged(evt);
            }
        });
        customerBankCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                customerBankComboActionPerformed(evt);
            }
        });

        bankNameLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        bankNameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        bankNameLabel.setText("Check Bank Name");

        issuesByLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        issuesByLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        issuesByLabel.setText("Issued By/Depositor");

        checkIssuedByField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));

        payToField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));

        benefitLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        benefitLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        benefitLabel.setText("Beneficiary");

        checkBlockAmountField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));

        // Runs addCheckActionPerformed, which checks the form and appends one PaymentTrack to the
        // table.
        addCheck.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/knob_green16.png"))); // NOI18N
        addCheck.setText("Add A Check");
        addCheck.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        addCheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addCheckActionPerformed(evt);
            }
        });

        addCheck1.setText("Reset Form");
        addCheck1.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        // Despite its field name this is the Reset Form button; it clears only the table rows and
        // leaves the input fields as they are.
        addCheck1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addCheck1ActionPerformed(evt);
            }
        });

        // Fills the amount field with the full balance given to setPaymentDetails.
        paidFullButton.setMnemonic('f');
        paidFullButton.setText("Paid Full");
        paidFullButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        paidFullButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                paidFullButtonActionPerformed(evt);
            }
        });

        // Left-hand form: labels on the left and fields on the right for beneficiary, issuer,
        // check bank, check number and amount, followed by validity date, instant-transfer box,
        // lodgment account row and the add and reset buttons.
        javax.swing.GroupLayout plainThemePanel1Layout = new javax.swing.GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        plainThemePanel1Layout.setHorizontalGroup(
            plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(issuesByLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(bankNameLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(benefitLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addComponent(checkNoLabel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(checkValueLabel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 97, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addComponent(checkBlockAmountField, javax.swing.GroupLayout.PREFERRED_SIZE, 184, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(paidFullButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                .addComponent(checkBankField, javax.swing.GroupLayout.PREFERRED_SIZE, 199, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(customerBankCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addComponent(payToField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(checkIssuedByField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(checkNoField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGap(21, 21, 21))))
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addComponent(bankListCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 230, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(addBankButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(instantTransferCheck, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                .addComponent(addCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 152, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(addCheck1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addComponent(bankLabel1)
                            .addComponent(validityLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 99, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(validDateField, javax.swing.GroupLayout.PREFERRED_SIZE, 148, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        plainThemePanel1Layout.setVerticalGroup(
            plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(benefitLabel)
                    .addComponent(payToField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(checkIssuedByField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(issuesByLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(checkBankField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(customerBankCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(bankNameLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(checkNoField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(checkNoLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 21, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(checkBlockAmountField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(checkValueLabel)
                    .addComponent(paidFullButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(66, 66, 66)
                .addComponent(validityLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(validDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(instantTransferCheck)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bankLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(bankListCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(addBankButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(addCheck, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(addCheck1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        // A fixed, see-through toolbar that holds the accept and cancel buttons under the form.
        jToolBar1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        okButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/tick24.png"))); // NOI18N
        // The accept button uses mnemonic r and closes the panel only when at least one check is
        // in the list.
        okButton.setMnemonic('r');
        okButton.setText("Accept All Check(s)");
        okButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        okButton.setOpaque(false);
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(okButton);
        jToolBar1.add(jSeparator2);

        cancelButton.setText("Cancel All");
        cancelButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(cancelButton);

        // Outer layout: the title label across the top, the form with its toolbar on the left, and
        // the balance and table panel on the right.
        javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(plainThemePanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tGrayThemeSimplePanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
            .addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, 686, Short.MAX_VALUE)
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(plainThemePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(tGrayThemeSimplePanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        // The panel's own layout lets the outer themed panel fill it in both directions.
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

    private void addCheckActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addCheckActionPerformed
        // Checks run in this order: amount, then check bank, then check number; the first that
        // fails shows a message and returns before any track is built or the form is cleared.
        if (checkBlockAmountField.getCashValue() == 0) {
            NiceDialogInteractionManager.alertInfo("Please Provide The Amount Writted On The Check");
            return;
        }
        // A blank check bank name stops the add, whether or not a bank was picked from the combo.
        if (checkBankField.getText().equalsIgnoreCase("")) {
            NiceDialogInteractionManager.alertInfo("Please Provide A Bank");
            return;
        }
        if (checkNoField.getText().equalsIgnoreCase("")) {
            NiceDialogInteractionManager.alertInfo("Please Provide A Check No...");
            return;
        }
        // The selected lodgment account, cast to BankAccount as supplied by BankAccountListModel.
        BankAccount acc = (BankAccount) bankListCombo.getSelectedItem();
        if (acc == null) {
            NiceDialogInteractionManager.alertInfo("Please Choose A Bank Where The Check Will Be Lodged");
        }
        // Each added check becomes a new PaymentTrack of type BANK_CHECK built from the current
        // form values.
        PaymentTrack t1 = new PaymentTrack();
        t1.setPaymentType(PaymentMethod.BANK_CHECK);
        t1.setTrackingCode(checkNoField.getText());
        // The instant box drives two opposite flags: ticked gives waitForValidity false and
        // confirmed true, unticked gives waitForValidity true and confirmed false.
        t1.setWaitForValidity(!instantTransferCheck.isSelected());
        // The amount is taken as the field's cash value, the same unit that Paid Full writes from
        // the balance.
        Long checkAmount = checkBlockAmountField.getCashValue();
        // Lodgement date and time come from two separate new Date calls, so they can differ by a
        // few milliseconds.
        t1.setLodgementDate(new Date());
        // The remarks join check number and bank; a check number of 000123 at bank X gives
        // "000123, X".
        t1.setRemarks(checkNoField.getText() + ", " + checkBankField.getText());
        t1.setLodgementTime(new Date());
        t1.setAmountValid(checkAmount);
        // The type info joins issuer and bank in the same comma-and-space form as the remarks.
        t1.setPaymentTypeInfo(checkIssuedByField.getText() + ", " + checkBankField.getText());
        // The check number is stored both as tracking code and as payment type id.
        t1.setPaymentTypeId(checkNoField.getText());//Track No
        t1.setConfirmed(instantTransferCheck.isSelected());
        // The validity date is whatever the picker shows at the moment of the add.
        t1.setValidityDate(validDateField.getDate());
        // The lodgment bank id is set only when an account is selected; otherwise the track keeps
        // its default.
        if (acc != null) {
            t1.setLodgmentBankId(acc.getAccountNo());
        }
        // Appending through the model fires the table refresh, so the new row shows at once.
        model.addTracks(t1);
        // Only the check bank, check number and amount are cleared; issuer, beneficiary, both
        // combos and the instant box keep their values for the next check.
        checkBankField.setText("");
        checkNoField.setText("");
        checkBlockAmountField.setCashValue(0L);
        try {
            // The picker goes back to today here, not to the four-day default used by
            // setPaymentDetails.
            validDateField.setDate(new Date());
        } catch (PropertyVetoException ex) {
            // A vetoed date change is logged through Global.log and the add still counts as done.
            Global.log(this, ex);
        }
    }//GEN-LAST:event_addCheckActionPerformed

    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
        // With no rows yet, Accept first tries to add a check from the current form, so a
        // filled-in form that was never added still gives one check; if that add fails its checks,
        // the list stays empty, a message shows and the window stays open.
        if (model.getTracks().isEmpty()) {
            addCheckActionPerformed(evt);
            if (model.getTracks().isEmpty()) {
                NiceDialogInteractionManager.alertInfo(L.say("No Checks Has Been Added To The List of Checks. Click On \"Add Check\" and Then \"Receive Checks\"", new String[]{""}));
                return;
            }
        }
        // Marks the result as accepted before hiding; parentUI must have been set through
        // setParentUI or this line throws.
        cancelled = false;
        parentUI.setVisible(false);
    }//GEN-LAST:event_okButtonActionPerformed

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        // Cancel leaves the rows in the model, so inputAfterSubmit still returns them;
        // cancelAction is what tells a cancelled dialog apart.
        cancelled = true;
        parentUI.setVisible(false);
    }//GEN-LAST:event_cancelButtonActionPerformed

    private void instantTransferCheckItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_instantTransferCheckItemStateChanged
        //Nothing
    }//GEN-LAST:event_instantTransferCheckItemStateChanged

    private void addCheck1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addCheck1ActionPerformed
        // Clears only the table rows, not the input fields.
        model.resetTracks();
    }//GEN-LAST:event_addCheck1ActionPerformed

    private void bankListComboActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bankListComboActionPerformed
        //Nothing
    }//GEN-LAST:event_bankListComboActionPerformed

    private void customerBankComboActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_customerBankComboActionPerformed
        // String concatenation turns a missing selection into the text "null", which then sits in
        // checkBankField and passes the empty check in addCheck.
        checkBankField.setText(customerBankCombo.getSelectedItem() + "");
    }//GEN-LAST:event_customerBankComboActionPerformed

    private void customerBankComboItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_customerBankComboItemStateChanged
        // Same copy as the action listener, run for the item events of one selection change.
        checkBankField.setText(customerBankCombo.getSelectedItem() + "");
    }//GEN-LAST:event_customerBankComboItemStateChanged

    private void paidFullButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_paidFullButtonActionPerformed
        // Copies the stored balance into the amount field; before setPaymentDetails the balance is
        // still null.
        checkBlockAmountField.setCashValue(balance);
    }//GEN-LAST:event_paidFullButtonActionPerformed

    //Autogenerated Components
    private JButton addBankButton;
    /**
     * The "Add A Check" button.
     */
    private FadeButton addCheck;
    /**
     * The "Reset Form" button, which clears the table rows.
     */
    private FadeButton addCheck1;
    private JLabel balanceLabel;
    /**
     * Label showing "Current Check Value:"; nothing shown here changes its text after setup.
     */
    private JLabel balanceLabel1;
    private JLabel bankLabel1;
    /**
     * Lodgment accounts, holding BankAccount items read when a check is added.
     */
    private JComboBox bankListCombo;
    private JLabel bankNameLabel;
    private JLabel benefitLabel;
    private FadeButton cancelButton;
    /**
     * Free-text check bank name, also filled from customerBankCombo.
     */
    private FadeTextField checkBankField;
    /**
     * Check amount, read as a cash value when adding and written by Paid Full.
     */
    private FadeDecimalTextField checkBlockAmountField;
    private FadeTextField checkIssuedByField;
    private PlainWhiteEditableTablePanel checkListView;
    private FadeTextField checkNoField;
    private JLabel checkNoLabel;
    private JLabel checkValueLabel;
    /**
     * Bank choices for the check itself; its selection is copied into checkBankField.
     */
    private JComboBox customerBankCombo;
    /**
     * Instant wire transfer or instant check flag; it decides the confirmed and waitForValidity
     * flags of each new track.
     */
    private JCheckBox instantTransferCheck;
    private JLabel issuesByLabel;
    private JLabel jLabel1;
    private JToolBar.Separator jSeparator2;
    private JToolBar jToolBar1;
    private FadeButton okButton;
    private FadeButton paidFullButton;
    private FadeTextField payToField;
    private PlainThemePanel plainThemePanel1;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel2;
    /**
     * Validity date for the next check to add.
     */
    private DatePicker validDateField;
    private JLabel validityLabel;
    //End of Autogenerated Components
    //Begin Custom Codes
    private boolean cancelled;
    /**
     * The window that Accept and Cancel hide; it stays null until setParentUI is called.
     */
    private Window parentUI;

    @Override
    public List<PaymentTrack> inputAfterSubmit() {
        // Returns the model's own list, not a copy, so later edits or a Reset on the model show up
        // in the list the caller holds.
        return model.getTracks();
    }

    /**
     * The passed list is ignored; rows are loaded only through setPaymentDetails.
     */
    @Override
    public void initResources(List<PaymentTrack> tracks) {
        //No action
    }

    @Override
    public boolean cancelAction() {
        // False until Cancel is pressed, so a window closed some other way reads as not cancelled.
        return cancelled;
    }

    @Override
    public void setParentUI(Window parent) {
        // Must be called before the user can press Accept or Cancel, since both hide this window.
        parentUI = parent;
    }

    /**
     * Does nothing, so the form fields and table rows keep their contents.
     */
    @Override
    public void resetPanel() {
        //No Action Here
    }

}
