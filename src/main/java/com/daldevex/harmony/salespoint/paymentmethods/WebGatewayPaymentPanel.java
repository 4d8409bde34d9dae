/*
 * Collects one web gateway payment through a Swing form and shows it in an editable table beside
 * the tracks already received for this method. setBalance must run before the form is used: it
 * shows the sale balance, builds the table model from a copy of the given list and, in fast mode,
 * locks the amount to that balance. Accepting builds a confirmed PaymentTrack from the selected
 * gateway, the reference field and the amount, appends it to the model and hides the parent
 * window; cancelling only sets a flag and hides it. The caller then reads cancelAction and
 * inputAfterSubmit, which returns the whole list, earlier tracks included, and setParentUI must
 * have been called before either button is pressed.
 */
package com.daldevex.harmony.salespoint.paymentmethods;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.plugin.accounts.WebGateways;
import com.daldevex.harmony.plugin.accounts.WebPaymentGatewayListModel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedGreyPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.models.ControlTableModel;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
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
 * Panel that captures web gateway payments and lists the payment tracks
 * previously received for this method
 */
public class WebGatewayPaymentPanel extends RoundedGreyPanel implements DataCapturingComponent<List<PaymentTrack>> {
    /**
     * Set only by the boolean constructor, after initComponents, and read only in setBalance; the
     * no-argument constructor leaves it false, so the amount stays editable.
     */
    private boolean fastMode;
    /**
     * Null until setBalance runs; the accept handler and inputAfterSubmit both dereference it, so
     * calling them first throws NullPointerException.
     */
    private CheckListModel model;
    /**
     * Balance as passed to setBalance, kept so the full-balance button can copy it into the amount
     * field; null before setBalance.
     */
    private Long salesBalanceValue;

    /**
     * Creates new form
     */
    public WebGatewayPaymentPanel() {
        initComponents();
    }

    /**
     * Same form as the no-argument constructor, but setBalance will then fix the amount to the
     * balance and disable the full-balance button.
     */
    public WebGatewayPaymentPanel(boolean fastMode) {
        initComponents();
        this.fastMode = fastMode;
    }

    /**
     * Calling this again replaces the model, dropping any track added since the previous call; the
     * list passed in is copied, so later additions never change it, though the track objects in it
     * are shared.
     */
    public void setBalance(List<PaymentTrack> eCardPayTracks, Long balance) {
        salesBalanceLabel.setText(CommonMathsUtil.formatToViewable(balance));
        model = new CheckListModel(eCardPayTracks);
        checkListView.configureTable(true, model);
        salesBalanceValue = balance;
        // In fast mode the amount equals the balance and cannot be edited; with a balance of 0 the
        // accept handler's zero check then always shows the alert and leaves the dialog open.
        if (fastMode) {
            amountPaidField.setEditable(false);
            amountPaidField.setEnabled(false);
            amountPaidField.setCashValue(balance);
            fullBalanceButton.setEnabled(false);
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        jLabel3 = new JLabel();
        jSeparator1 = new JSeparator();
        jLabel5 = new JLabel();
        cardNoField = new UpperCaseFadeTextField();
        jLabel6 = new JLabel();
        amountPaidField = new FadeDecimalTextField();
        jLabel7 = new JLabel();
        salesBalanceLabel = new JLabel();
        tGrayThemeSimplePanel2 = new TGrayThemeSimplePanel();
        checkListView = new PlainWhiteEditableTablePanel<>();
        jLabel4 = new JLabel();
        fullBalanceButton = new FadeButton();
        jToolBar1 = new JToolBar();
        okButton = new FadeButton();
        jSeparator2 = new JToolBar.Separator();
        cancelButton = new FadeButton();
        jLabel8 = new JLabel();
        webGatewayCombo = new JComboBox<>();

        setMode("shadow");

        jLabel3.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        jLabel3.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/web24.png")));
        jLabel3.setText("Web Gateway Payment Record Form");

        jSeparator1.setPreferredSize(new java.awt.Dimension(1, 2));

        jLabel5.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel5.setText("Gateway Transaction Reference ");

        cardNoField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        jLabel6.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel6.setText("Total Transaction Amount");

        amountPaidField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        jLabel7.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel7.setText("Balance Of Current Sales Transaction");

        salesBalanceLabel.setFont(UIFonts.get("TAHOMA_1_18")); // NOI18N
        salesBalanceLabel.setText("0.00");

        jLabel4.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        jLabel4.setText("Previously Received");

        // Inner panel: the "Previously Received" label sits above the table, which prefers 126
        // pixels of height and takes all extra vertical and horizontal space.
        GroupLayout tGrayThemeSimplePanel2Layout = new GroupLayout(tGrayThemeSimplePanel2);
        tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
        tGrayThemeSimplePanel2Layout.setHorizontalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(checkListView, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(jLabel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        tGrayThemeSimplePanel2Layout.setVerticalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel4)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(checkListView, GroupLayout.DEFAULT_SIZE, 126, Short.MAX_VALUE)
                .addContainerGap())
        );

        fullBalanceButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/knob_green16.png")));
        fullBalanceButton.setText("Paid Full Balance");
        fullBalanceButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        fullBalanceButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fullBalanceButtonActionPerformed(evt);
            }
        });

        jToolBar1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        okButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/tick24.png")));
        okButton.setText("Accept Web Payment");
        okButton.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        okButton.setOpaque(false);
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(okButton);
        jToolBar1.add(jSeparator2);

        cancelButton.setText("Cancel");
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(cancelButton);

        jLabel8.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel8.setText("Choose the Web Payment Gateway/Provider");

        webGatewayCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        // The accept handler casts the selected item to WebGateways, so this model's items must be
        // of that type.
        webGatewayCombo.setModel(new WebPaymentGatewayListModel());
        webGatewayCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        webGatewayCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                webGatewayComboActionPerformed(evt);
            }
        });

        // Vertical order of the main form: title, separator, sale balance, gateway combo,
        // reference field, amount field with the full-balance button beside it, the
        // previous-tracks panel, then the toolbar holding the accept and cancel buttons.
        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jSeparator1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(tGrayThemeSimplePanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel3, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(webGatewayCombo, GroupLayout.PREFERRED_SIZE, 243, GroupLayout.PREFERRED_SIZE)
                        .addGap(46, 46, 46))
                    .addComponent(jLabel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(amountPaidField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(fullBalanceButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jLabel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(cardNoField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel7, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(salesBalanceLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addGap(13, 13, 13)
                .addComponent(jLabel3)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel7)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(salesBalanceLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel8)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(webGatewayCombo, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel5)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cardNoField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel6)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(fullBalanceButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(amountPaidField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tGrayThemeSimplePanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // The themed panel fills this component in both directions.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    /**
     * Builds a track from the form, adds it to the model and closes with cancelled set to false; a
     * zero amount stops here with the dialog still open.
     */
    private void okButtonActionPerformed(ActionEvent evt) {

        // Returns before touching cancelled or the model, so the user can correct the amount and
        // press accept again.
        if (amountPaidField.getCashValue() == 0) {
            NiceDialogInteractionManager.alertInfo("Please Provide The Total Amount Wired");
            return;
        }
        // The selected gateway supplies both the lodgement bank id (its gateway id) and the
        // payment type info (its name).
        WebGateways bank = (WebGateways) webGatewayCombo.getSelectedItem();
        String bankLodgementId = bank.getGatewayId();
        Long checkAmount = amountPaidField.getCashValue();

        // The entered amount goes into both the valid and the actual value, and the reference text
        // into both the tracking code and the payment type id.
        PaymentTrack track = new PaymentTrack();
        track.setAmountValid(checkAmount);
        track.setActualValue(checkAmount);
        track.setTrackingCode(cardNoField.getText());
        track.setPaymentTypeInfo(bank.getName());
        track.setPaymentTypeId(cardNoField.getText());
        track.setPaymentType(PaymentMethod.WEB_PAY);

        // Recorded as confirmed at once, with validity, lodgement date and lodgement time all set
        // to the moment of acceptance and no wait for validity.
        track.setConfirmed(true);
        track.setValidityDate(new Date());
        track.setLodgementDate(new Date());
        track.setLodgementTime(new Date());
        track.setWaitForValidity(false);
        track.setLodgmentBankId(bankLodgementId);
        // Appended after the earlier tracks, so inputAfterSubmit returns the old tracks followed
        // by this one; the model's change event refreshes the table.
        model.addTracks(track);

        // Cleared before hiding so cancelAction reports an accepted payment; parentUI must have
        // been set through setParentUI or this line throws NullPointerException.
        cancelled = false;
        parentUI.setVisible(false);
    }

    /**
     * Leaves the model untouched, so inputAfterSubmit still returns the earlier tracks; only
     * cancelAction tells this outcome apart from an accept.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {

        cancelled = true;
        parentUI.setVisible(false);
    }

    /**
     * Copies the stored balance into the amount; before setBalance it holds null.
     */
    private void fullBalanceButtonActionPerformed(ActionEvent evt) {
        amountPaidField.setCashValue(salesBalanceValue);
    }

    private void webGatewayComboActionPerformed(ActionEvent evt) {
    }

    @Override
    public List<PaymentTrack> inputAfterSubmit() {
        // Returns the model's own list rather than a copy, holding the earlier tracks, any table
        // edits to them and the track added on accept.
        return model.getTracks();
    }

    /**
     * Defaults to false, so cancelAction reports false until a button sets it.
     */
    private boolean cancelled;

    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    @Override
    public void resetPanel() {
    }

    @Override
    public void initResources(List<PaymentTrack> initModel) {
        // No effect
    }

    /**
     * Window hidden by both the accept and the cancel handler; set by setParentUI.
     */
    private Window parentUI;

    @Override
    public void setParentUI(Window parent) {
        this.parentUI = parent;
    }

    /**
     * Table model over a private list of tracks with three columns: a serial number, the tracking
     * code and the formatted valid amount; every cell value is a String.
     */
    private static final class CheckListModel extends ControlTableModel {

        private List<PaymentTrack> tracks;

        public CheckListModel(List<PaymentTrack> eCardPayTracks) {
            // Copies only the list, not the tracks: adding rows leaves the caller's list alone,
            // but table edits change the same PaymentTrack objects the caller holds.
            this.tracks = new ArrayList<>(eCardPayTracks);
        }

        /**
         * Fires a full data change rather than a row insert, so the whole table redraws.
         */
        public void addTracks(PaymentTrack t) {
            tracks.add(t);
            fireTableDataChanged();
        }

        /**
         * Hands out the internal list itself; changes made through it are seen by the table.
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
            PaymentTrack tr = tracks.get(rowIndex);
            switch (columnIndex) {
                case 0:
                    // Serial numbers are computed from position, not stored: row 0 shows "1", row
                    // 4 shows "5".
                    return String.valueOf(rowIndex + 1);
                case 1:
                    return tr.getTrackingCode();
                case 2:
                    // Shows the valid amount, not the actual value, formatted with the same helper
                    // as the balance label.
                    return CommonMathsUtil.formatToViewable(tr.getAmountValid());
                default:
                    return "";
            }
        }

        @Override
        public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
            // Edits write straight into the shared track object; column 0 is never written,
            // matching isCellEditable.
            PaymentTrack tr = tracks.get(rowIndex);
            switch (columnIndex) {
                case 1:
                    tr.setTrackingCode(aValue.toString());
                    break;
                case 2:
                    // Text is parsed with cashStringAsLong; on any exception the previous amount
                    // stays, and only the valid amount changes, so after an edit the actual value
                    // can differ from it.
                    try {
                        Long amountValid = CommonMathsUtil.cashStringAsLong(aValue.toString());
                        tr.setAmountValid(amountValid);
                    } catch (Exception e) {
                        // ignore
                    }
                    break;
                default:
                    break;
            }
            // Fires after every call, including ignored columns and failed parses, so the table
            // redraws the stored values.
            fireTableDataChanged();
        }

        @Override
        public Class getColumnClass(int columnIndex) {
            // All columns report String because getValueAt returns strings for every column, the
            // amount included.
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
            // The serial column is read-only since its value is derived from the row position;
            // every other column is editable.
            if (columnIndex == 0) {
                return false;
            }
            return true;
        }

    }

    private FadeDecimalTextField amountPaidField;
    private FadeButton cancelButton;
    private UpperCaseFadeTextField cardNoField;
    private PlainWhiteEditableTablePanel checkListView;
    private FadeButton fullBalanceButton;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JSeparator jSeparator1;
    private JToolBar.Separator jSeparator2;
    private JToolBar jToolBar1;
    private FadeButton okButton;
    private JLabel salesBalanceLabel;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel2;
    private JComboBox webGatewayCombo;

}
