/*
 * Captures a mobile money payment against the balance of a sale and hands the collected payment
 * tracks back to the dialog that hosts this panel. setDetails must run first: it seeds the table
 * model with earlier tracks, keeps the balance and provider settings, and in fast mode fixes the
 * amount to the full balance. The request and track actions run background plugs through
 * NiceDialogInteractionManager. Those plugs call the sync API connector, then switch the button
 * states or fill in the amount and reference fields. Approving builds a PaymentTrack from the
 * amount and reference, appends it to the model and hides the window given to setParentUI, after
 * which the host reads cancelAction and inputAfterSubmit.
 */
package com.daldevex.harmony.salespoint.paymentmethods;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.devices.mobilepayment.MobilePaySettings;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedGreyPanel;
import com.daldevex.salespoint.gui.desktop.models.ControlTableModel;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;

public class MobileMoneyPaymentPanel extends RoundedGreyPanel implements DataCapturingComponent<List<PaymentTrack>> {

    /**
     * Set only by the one-argument constructor and read only in setDetails, where true locks the
     * amount field to the full balance.
     */
    private boolean fastMode;
    /**
     * Created in setDetails and null until then, so inputAfterSubmit and the OK handler both need
     * setDetails to have run.
     */
    private CheckListModel model;
    /**
     * Raw balance from setDetails; it is sent as the amount by both plugs and copied into the
     * amount field by the Verified Manually button.
     */
    private Long salesBalanceValue;
    /**
     * Supplies the customer mobile, merchant id, store id, transaction reference and transaction
     * time that both API calls send.
     */
    private MobilePaySettings mpay;
    /**
     * Starts false, is set true only by Cancel and is reset to false by a successful OK;
     * cancelAction reports it to the host.
     */
    private boolean cancelled;
    /**
     * Window that hosts this panel; OK and Cancel both hide it, so setParentUI must be called
     * before either button is pressed.
     */
    private Window parentUI;
    /**
     * Creates new form MobileMoneyPaymentPanel
     */
    public MobileMoneyPaymentPanel() {
        // Builds the widgets only; fastMode keeps its default of false, so setDetails leaves the
        // amount field and Verified Manually button in their initial state.
        initComponents();
    }

    public MobileMoneyPaymentPanel(boolean fastMode) {
        initComponents();
        // Assigning after initComponents is harmless because fastMode is first read in setDetails.
        this.fastMode = fastMode;
    }

    /**
     * Prepares the panel for one sale. When posted is true the request is treated as already sent:
     * the header changes, the operator is asked to confirm approval, and on confirmation a
     * TrackPaymentPlug runs at once. The last two lines make exactly one of Request Payment and
     * Track/Verify Payment enabled, chosen by posted.
     */
    public void setDetails(List<PaymentTrack> eCardPayTracks, Long balance, MobilePaySettings mpay, final String mobileMoneyProviderId, boolean posted, NiceDialogInteractionManager ops) {
        // Only the formatted text goes to the label; the raw Long is kept in salesBalanceValue for
        // the API calls and the manual fill.
        this.salesBalanceLabel.setText(CommonMathsUtil.formatToViewable(balance));
        // The ArrayList constructor copies the list, so addTracks never grows the caller's list.
        // The PaymentTrack objects are still shared, so table edits change the caller's objects.
        model = new CheckListModel(eCardPayTracks);
        this.checkListView.configureTable(true, model);
        this.salesBalanceValue = balance;
        this.mpay = mpay;
        // In fast mode the amount is fixed to the whole balance and cannot be changed, because
        // both the field and the Verified Manually button are disabled.
        if (fastMode) {
            this.amountPaidField.setEditable(false);
            this.amountPaidField.setEnabled(false);
            this.amountPaidField.setCashValue(balance);
            this.fullBalanceButton.setEnabled(false);
        }
        // The id must equal one of the combo's strings exactly, for example "Paga". For a
        // non-editable JComboBox an unknown item leaves the current selection unchanged.
        mobileMoneyOptionCombo.setSelectedItem(mobileMoneyProviderId);
        // Balance and settings are assigned above, so the plug created here already sees the
        // current salesBalanceValue.
        if (posted) {
            this.headerLabel.setText("Mobile Money Transaction. Waiting For Customer Approval");
            // Tracking runs only when askBeforeContinue returns true. Otherwise the panel opens
            // with the track button enabled so the operator can wait.
            boolean adminchoice = ops.askBeforeContinue(L.say("Has customer approved transaction from their mobile phone...?", ""), "Yes", "Cancel");
            if (adminchoice) {
                // The plug is built with the provider id passed in, not the combo's current
                // selection.
                ops.runProcessAndClose(
                        new TrackPaymentPlug(mpay, salesBalanceValue, mobileMoneyProviderId)
                );
            }
        }
        // After a post, request is disabled and track is enabled; before a post it is the reverse.
        this.requestPayButton.setEnabled(!posted);
        this.trackPaymentButton.setEnabled(posted);
        
    }
    //offload post
    private final class RequestPaymentPlug extends AbstractSpikeActivityPlug {

        private final MobilePaySettings mpaySettings;
        private final Long balance;
        private final String mobileMoneyProviderId;

        public RequestPaymentPlug(MobilePaySettings mpaySettings, Long balance, String mobileMoneyProviderId) {
            this.mpaySettings = mpaySettings;
            this.balance = balance;
            this.mobileMoneyProviderId = mobileMoneyProviderId;
        }

        @Override
        public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
            // setStarted and setComplete mark the plug's progress for the executor that
            // NiceDialogInteractionManager drives.
            setStarted(true);

            // The connector and license come from the shared UIContext; the license account name
            // is sent as the business name.
            HarmonySyncAPIConnector webService = UIContext.get().getApiConnect();
            LINT l = UIContext.get().getLicense();
            String bizName = l.getAccountName();
            //make request
            SpikeResponseMap resp = webService.postTransactionDetailsForPayment(
                    balance, mpaySettings.getCustomerMobile(),
                    mpaySettings.getMerchantId(),
                    mpaySettings.getStoreId(),
                    mpaySettings.getTransactionRef(),
                    mpaySettings.getTransactTime(),
                    mobileMoneyProviderId,
                    bizName
            );

            // The response status alone decides whether the request counts as posted.
            boolean posted = resp.getBoolStatus();

            // A successful post swaps the buttons, so the request cannot be repeated and tracking
            // becomes available; a failed post leaves Request Payment enabled for a retry.
            requestPayButton.setEnabled(!posted);
            trackPaymentButton.setEnabled(posted);
            // setComplete is reached only when the call above returns; an exception from the post
            // leaves computeUpdate before this line.
            setComplete(true);//always
        }

        @Override
        public ImageIcon getIcon() {
            // Icon the executor shows for this plug; the tracking plug uses the same file.
            return ImageResources.get().findImageIcon("mobile_pay32.png");
        }
    }

    //offload post
    private final class TrackPaymentPlug extends AbstractSpikeActivityPlug {

        private final MobilePaySettings mpaySettings;
        private final Long balance;
        private final String mobileMoneyProviderId;

        public TrackPaymentPlug(MobilePaySettings mpaySettings, Long balance, String mobileMoneyProviderId) {
            this.mpaySettings = mpaySettings;
            this.balance = balance;
            this.mobileMoneyProviderId = mobileMoneyProviderId;
        }

        @Override
        public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
            setStarted(true);

            HarmonySyncAPIConnector service = UIContext.get().getApiConnect();
            LINT l = UIContext.get().getLicense();
            String bizName = l.getAccountName();
            // The arguments are in the same order as the post call, so both calls describe the
            // same transaction reference and time.
            SpikeResponseMap resp = service.trackPaymentForTransaction(
                    balance, mpaySettings.getCustomerMobile(),
                    mpaySettings.getMerchantId(), mpaySettings.getStoreId(), mpaySettings.getTransactionRef(),
                    mpaySettings.getTransactTime(), mobileMoneyProviderId, bizName);
            //if paid record all this back in their respective gui fields

            boolean tracked = resp.getBoolStatus();
            // When the status is false, both fields keep what they held before, and the operator
            // can still fill the amount with Verified Manually unless fast mode disabled it.
            if (tracked) {
                // The PAID value becomes the track's amount on OK; for example, PAID of 250000
                // makes OK record 250000 even if the balance differs.
                amountPaidField.setCashValue(resp.getAsLong("PAID"));
                paymentRefField.setText(resp.get("REF"));

            }
            setComplete(true);//always
        }

        @Override
        public ImageIcon getIcon() {
            return ImageResources.get().findImageIcon("mobile_pay32.png");
        }

    }

    /**
     * Table model over the payment tracks. Each row is one track, shown as a one-based serial
     * number, the tracking code and the formatted valid amount.
     */
    private static final class CheckListModel extends ControlTableModel {

        /**
         * Holds the copied input tracks plus any added by addTracks; getTracks returns this same
         * list to the host.
         */
        private List<PaymentTrack> tracks;

        public CheckListModel(List<PaymentTrack> eCardPayTracks) {
            this.tracks = new ArrayList<PaymentTrack>(eCardPayTracks);
        }

        //used to add the checked payments to this list to be used by enclosing ui
        public void addTracks(PaymentTrack t) {
            this.tracks.add(t);
            this.fireTableDataChanged();
        }

        /**
         * Returns the live list, not a copy, so callers see later additions and edits.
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
            // Fixed at three to match the cases in getValueAt and getColumnName.
            return 3;
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            PaymentTrack tr = tracks.get(rowIndex);
            switch (columnIndex) {
                case 0:
                    // The serial number comes from the row position and is not stored in the
                    // track, for example row 0 shows "1".
                    return String.valueOf((rowIndex) + 1);
                case 1:
                    return tr.getTrackingCode();
                case 2:
                    // Shown through formatToViewable; edits in this column are parsed back with
                    // cashStringAsLong in setValueAt.
                    return CommonMathsUtil.formatToViewable(tr.getAmountValid());
            }
            // Columns outside 0 to 2 show an empty string.
            return "";
        }

        @Override
        public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
            PaymentTrack tr = tracks.get(rowIndex);
            switch (columnIndex) {
                case 1:
                    // The text is written straight into the shared PaymentTrack, so the change
                    // also reaches the list given to setDetails.
                    tr.setTrackingCode(aValue.toString());
                    break;
                case 2:
                    try {
                        // When parsing fails the track keeps its previous amountValid, and the
                        // redraw below shows the old value again.
                        Long amountValid = CommonMathsUtil.cashStringAsLong(aValue.toString());
                        tr.setAmountValid(amountValid);
                    } catch (Exception e) {
                        //invalid amounts are ignored and do not stop the saving process
                    }
                    break;
            }
            // A full data change is fired after every edit, which also reformats an edited amount
            // in its display form.
            this.fireTableDataChanged();
        }

        @Override
        public Class getColumnClass(int columnIndex) {
            // Every column is reported as String because getValueAt returns strings, including the
            // formatted amount.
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
            }
            return "";
        }

        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            // Only the serial column is read-only; tracking code and amount can be edited in
            // place.
            if (columnIndex == 0) {
                return false;
            }
            return true;
        }
    }

    /**
     * Returns the earlier tracks plus any track added by OK, with any table edits included. The
     * host should read it only after the panel has been hidden.
     */
    @Override
    public List<PaymentTrack> inputAfterSubmit() {
        return this.model.getTracks();
    }

    /**
     * True only when Cancel was the last button used; OK resets it to false.
     */
    @Override
    public boolean cancelAction() {
        return cancelled;

    }

    @Override
    public void resetPanel() {
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // Every widget used by setDetails, the plugs and the handlers is created here, so the
        // constructor must call this before anything else touches them.
        tGrayThemeSimplePanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        headerLabel = new javax.swing.JLabel();
        cancelButton = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton();
        okButton = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        amountPaidField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        jLabel7 = new javax.swing.JLabel();
        salesBalanceLabel = new javax.swing.JLabel();
        tGrayThemeSimplePanel2 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        checkListView = new com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel();
        jLabel4 = new javax.swing.JLabel();
        mobileMoneyOptionCombo = new javax.swing.JComboBox<>();
        paymentRefField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField();
        jLabel8 = new javax.swing.JLabel();
        fullBalanceButton = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton();
        jToolBar1 = new javax.swing.JToolBar();
        requestPayButton = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton();
        jSeparator2 = new javax.swing.JToolBar.Separator();
        trackPaymentButton = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton();

        setMode("shadow");

        headerLabel.setFont(UIFonts.get("SEGOE_UI_1_11")
        );
        headerLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile32.png")));
        headerLabel.setText("Mobile Payment Transaction");

        cancelButton.setText("Cancel");
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11")
        );
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        okButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/tick24.png")));
        okButton.setText("Approve Mobile Money Payment");
        okButton.setFont(UIFonts.get("SEGOE_UI_1_11")
        );
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        jLabel5.setFont(UIFonts.get("SEGOE_UI_0_11")
        );
        jLabel5.setText("Mobile Payment Providers");

        jLabel6.setFont(UIFonts.get("SEGOE_UI_0_11")
        );
        jLabel6.setText("Amount Verified From Mobile Money Service");

        // The amount cannot be typed in. It is filled only by fast mode, Verified Manually or a
        // successful tracking call, and OK refuses a value of zero.
        amountPaidField.setEnabled(false);
        amountPaidField.setFont(UIFonts.get("SEGOE_UI_1_13")
        );

        jLabel7.setFont(UIFonts.get("SEGOE_UI_0_11")
        );
        jLabel7.setText("Balance Of Current Sales Transaction");

        salesBalanceLabel.setFont(UIFonts.get("TAHOMA_1_18")
        );
        // Placeholder until setDetails writes the formatted balance.
        salesBalanceLabel.setText("0.00");

        jLabel4.setFont(UIFonts.get("SEGOE_UI_0_11")
        );
        jLabel4.setText("Previously Received");

        // Inner panel that places the Previously Received label above the editable table of
        // tracks.
        javax.swing.GroupLayout tGrayThemeSimplePanel2Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel2);
        tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
        tGrayThemeSimplePanel2Layout.setHorizontalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(checkListView, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(jLabel4, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        tGrayThemeSimplePanel2Layout.setVerticalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel4)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(checkListView, javax.swing.GroupLayout.DEFAULT_SIZE, 131, Short.MAX_VALUE)
                .addContainerGap())
        );

        mobileMoneyOptionCombo.setFont(UIFonts.get("SEGOE_UI_1_11")
        );
        // These strings are the provider ids. The request handler sends the selected string
        // unchanged, and setDetails can select only one of them.
        mobileMoneyOptionCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Paga", "FirstMonie", "GTBank", "PocketMonie", "Stanbic", "MTN" , "Ecobank" }));
        mobileMoneyOptionCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        paymentRefField.setFont(UIFonts.get("SEGOE_UI_1_13")
        );

        jLabel8.setFont(UIFonts.get("SEGOE_UI_0_11")
        );
        jLabel8.setText("Payment Reference No From MMO");

        // Despite its label, this button copies the full sale balance into the amount field.
        fullBalanceButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/knob_green16.png")));
        fullBalanceButton.setText("Verified Manually");
        fullBalanceButton.setFont(UIFonts.get("SEGOE_UI_1_11")
        );
        fullBalanceButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fullBalanceButtonActionPerformed(evt);
            }
        });

        // A fixed toolbar holding the request and track buttons with a separator between them.
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        requestPayButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        requestPayButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/priceup24.png")));
        requestPayButton.setText("Request Payment...");
        requestPayButton.setFocusable(false);
        requestPayButton.setFont(UIFonts.get("SEGOE_UI_1_11")
        );
        requestPayButton.setOpaque(false);
        requestPayButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                requestPayButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(requestPayButton);
        jToolBar1.add(jSeparator2);

        trackPaymentButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        trackPaymentButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/trackpay24.png")));
        trackPaymentButton.setText("Track/Verify Payment");
        trackPaymentButton.setFont(UIFonts.get("SEGOE_UI_1_11")
        );
        trackPaymentButton.setOpaque(false);
        trackPaymentButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                trackPaymentButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(trackPaymentButton);

        // From top to bottom: header, balance, provider list, amount with the manual button,
        // reference, toolbar, tracks table, then OK and Cancel side by side.
        javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(tGrayThemeSimplePanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(headerLabel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(okButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton, javax.swing.GroupLayout.PREFERRED_SIZE, 94, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(mobileMoneyOptionCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 208, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel7)
                    .addComponent(jLabel6)
                    .addComponent(jLabel5)
                    .addComponent(salesBalanceLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel8)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(amountPaidField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(fullBalanceButton, javax.swing.GroupLayout.PREFERRED_SIZE, 200, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(paymentRefField, javax.swing.GroupLayout.PREFERRED_SIZE, 253, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addGap(13, 13, 13)
                .addComponent(headerLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel7)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(salesBalanceLabel)
                .addGap(7, 7, 7)
                .addComponent(jLabel5)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(mobileMoneyOptionCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel6)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(fullBalanceButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(amountPaidField, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel8)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(paymentRefField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tGrayThemeSimplePanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(11, 11, 11)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(okButton, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(cancelButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        // The outer layout only stretches the themed panel over the whole component.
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
     * Records the approved payment. A zero amount shows an alert and returns, leaving the panel
     * open and the model unchanged. Any other amount becomes a confirmed mobile money track that
     * is appended to the table before the window is hidden.
     */
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
        if (this.amountPaidField.getCashValue() == 0L) {
            NiceDialogInteractionManager.alertInfo("Please Provide The Total Amount Wired");
            return;
        }
        // The lodgement bank id comes from the data binder key and falls back to an empty string
        // when the key is unset.
        String postMerchantId = HADataBinder.get("merchant.mobile.money.account", "");

        // For example, after Verified Manually on a balance of 12500, checkAmount is 12500 and
        // becomes the track's amountValid.
        Long checkAmount = this.amountPaidField.getCashValue();

        PaymentTrack track = new PaymentTrack();
        track.setAmountValid(checkAmount);
        // The one reference text is used as tracking code, payment type info and payment type id.
        track.setTrackingCode(this.paymentRefField.getText());
        track.setPaymentTypeInfo(this.paymentRefField.getText());
        track.setPaymentTypeId(this.paymentRefField.getText());
        track.setPaymentType(PaymentMethod.MM);
        // The track is confirmed at once with no waiting period, and its validity, lodgement date
        // and lodgement time are all set to now.
        track.setConfirmed(true);
        track.setValidityDate(new Date());
        track.setLodgementDate(new Date());
        track.setLodgementTime(new Date());
        track.setWaitForValidity(false);
        //post merchant id from the data binder
        track.setLodgmentBankId(postMerchantId);

        // Adding to the model also adds to the list that inputAfterSubmit returns.
        this.model.addTracks(track);
        // Cleared before hiding, so a host that checks cancelAction after the window closes sees
        // an approval.
        this.cancelled = false;
        this.parentUI.setVisible(false);
    }//GEN-LAST:event_okButtonActionPerformed

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        // The model is left as it is, so inputAfterSubmit would still return the earlier tracks;
        // the host has to check cancelAction first.
        cancelled = true;
        this.parentUI.setVisible(false);
    }//GEN-LAST:event_cancelButtonActionPerformed

    private void trackPaymentButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_trackPaymentButtonActionPerformed
    }//GEN-LAST:event_trackPaymentButtonActionPerformed

    private void requestPayButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_requestPayButtonActionPerformed
        // A new manager is created on each click to run the request plug.
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager<String>();
        // The provider is read from the combo at click time, so the operator can change it between
        // requests.
        final String mmoChoice
                = mobileMoneyOptionCombo.getSelectedItem().toString();
        // Uses mpay and salesBalanceValue from setDetails, so this button needs setDetails to have
        // run.
        ops.runProcessAndClose(
                new RequestPaymentPlug(mpay, salesBalanceValue, mmoChoice)
        );
    }//GEN-LAST:event_requestPayButtonActionPerformed

    private void fullBalanceButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_fullBalanceButtonActionPerformed
        // Copies the whole balance, for example 12500, so OK then records that full amount as
        // received.
        this.amountPaidField.setCashValue(this.salesBalanceValue);
    }//GEN-LAST:event_fullBalanceButtonActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField amountPaidField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton cancelButton;
    /**
     * Bound to the CheckListModel in setDetails; until then it has no model.
     */
    private com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel checkListView;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton fullBalanceButton;
    private javax.swing.JLabel headerLabel;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JToolBar.Separator jSeparator2;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JComboBox mobileMoneyOptionCombo;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton okButton;
    private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField paymentRefField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton requestPayButton;
    private javax.swing.JLabel salesBalanceLabel;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel2;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton trackPaymentButton;
    // End of variables declaration//GEN-END:variables

    @Override
    public void initResources(List<PaymentTrack> initModel) {
    }

    /**
     * The host must call this before the panel is shown, because OK and Cancel hide this window.
     */
    @Override
    public void setParentUI(Window parentWindow) {
        this.parentUI = parentWindow;
    }
}
