/*
 * Form for receiving stock back from another store. It holds an editable item table and a
 * transaction number label, plus pickers for the source store, the receiving staff member and the
 * receive date. A caller builds it, calls setDelegateId and setModels, and then shows it in a
 * dialog through the DataCapturingComponent contract. Both buttons hide the window passed to
 * setParentUI, so that window must be set before either button is pressed. The buttons set the
 * cancelled flag that cancelAction reports. inputAfterSubmit returns the table model's current
 * rows, and the getters give the chosen store, staff member and date once the window is hidden.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.receiving;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.accounts.hr.UserKeyComboModel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.michaelbaranov.microba.calendar.DatePicker;

import ha.lang.L;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;

/**
 * Will Be Like The Normal combo stock variant, But Will Provide All Editable
 * Fields
 *
 * @param <T>
 */
public class ReturnDelegatesInTablePanel<T> extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<List<T>>,
        ActionListener, CellUpdatingListener {

    /**
     * Transaction reference for this return, also shown in trackingNoLabel.
     */
    private String delegateId;
    /**
     * Model behind the editable table, kept so inputAfterSubmit can return the rows as edited by
     * the user.
     */
    private ContextTableModel<T> tModel;
    private DatePicker arrivalDateField;
    /**
     * Date picker for the receive date, which getDateOfStockOut returns; its events also go
     * through actionPerformed.
     */
    private DatePicker arrivalDateField1;
    private FadeButton cancelButton;
    /**
     * Source store picker; getDestinationAddress casts its selection to ShopConnection, so the
     * model given to setModels must hold ShopConnection items.
     */
    private JComboBox comboSelectBox;
    private PlainWhiteEditableTablePanel inputTableView;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JSeparator jSeparator3;
    private JToolBar.Separator jSeparator4;
    private JToolBar jToolBar1;
    private FadeButton okButton;
    private JLabel questionLabel;
    private JLabel questionLabel1;
    private JLabel questionLabel2;
    private JLabel questionLabel3;
    private JLabel questionLabel6;
    /**
     * Receiving staff picker, filled with a UserKeyComboModel in the constructor and read as
     * UserKeys by getOfficerSignin.
     */
    private JComboBox staffSignOutCombo;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel2;
    /**
     * Shows the transaction reference; it reads "---" until setDelegateId is called.
     */
    private JLabel trackingNoLabel;

    public ReturnDelegatesInTablePanel() {
        // The no-argument form opens in edit mode, so the OK button keeps its "Receive Items Back
        // To Your Store" text.
        this(false);
    }

    public String getDelegateId() {
        return delegateId;
    }

    public void setDelegateId(String delegateId) {
        this.delegateId = delegateId;
        // Updates the label as well as the field, so the number shown always matches the one the
        // caller passes on to the return operation.
        trackingNoLabel.setText(delegateId);
    }

    public ReturnDelegatesInTablePanel(boolean displayMode) {
        // Must run first: every component used below, and by setDelegateId, is created here.
        initComponents();
        if (displayMode) {
            // Display mode only changes the OK button's text; the button still runs the same
            // confirm-and-submit path.
            okButton.setText(L.say("OK", new String[]{""}));
        }
        staffSignOutCombo.setModel(new UserKeyComboModel());
    }

    public void setModels(ContextTableModel<T> tModel, ComboBoxModel comboModel) {
        this.tModel = tModel;
        // Binds the table to the given model and passes this panel as its CellUpdatingListener.
        // This must be called before inputAfterSubmit, which reads tModel.
        inputTableView.configureTable(true, false, tModel, this);
        comboSelectBox.setModel(comboModel);
    }

    public ShopConnection getDestinationAddress() {

        // Returns null when no store is selected, which is the case okButtonActionPerformed
        // rejects.
        return (ShopConnection) comboSelectBox.getSelectedItem();
    }

    public UserKeys getOfficerSignin() {

        // May return null if no staff member is selected; neither button checks this.
        return (UserKeys) staffSignOutCombo.getSelectedItem();
    }

    public Date getDateOfStockOut() {
        // Returns whatever date the picker currently holds; it is not checked before submit.
        return arrivalDateField1.getDate();
    }

    public void setBooleanNames(String tag, String label) {
        if (tag.equalsIgnoreCase("1")) {
        }
    }

    public Map<String, Boolean> getBooleanMap() {
        Map<String, Boolean> imap = new HashMap<String, Boolean>();

        return imap;
    }

    @Override
    public void onCellUpdated(Object value, int rowIndex, int columnIndex) {
    }

    @Override
    public void onCellUpdating(Object value, int rowIndex, int columnIndex) {
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        jSeparator3 = new JSeparator();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        jSeparator1 = new JSeparator();
        questionLabel = new JLabel();
        tGrayThemeSimplePanel2 = new TGrayThemeSimplePanel();
        inputTableView = new PlainWhiteEditableTablePanel();
        jSeparator2 = new JSeparator();
        questionLabel1 = new JLabel();
        jToolBar1 = new JToolBar();
        okButton = new FadeButton();
        jSeparator4 = new JToolBar.Separator();
        cancelButton = new FadeButton();
        comboSelectBox = new JComboBox();
        questionLabel2 = new JLabel();
        trackingNoLabel = new JLabel();
        arrivalDateField1 = new DatePicker();
        questionLabel6 = new JLabel();
        staffSignOutCombo = new JComboBox();
        questionLabel3 = new JLabel();

        // Theme settings come from the superclass: a flat, non-transparent panel keyed to a white
        // theme.
        setApplyTranspenrencyPanel(false);

        setMode("flat");

        setThemeKey("FFFFFF");

        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEtchedBorder());
        tGrayThemeSimplePanel1.setOpaque(false);

        questionLabel.setFont(UIFonts.get("SEGOE_UI_1_14"));
        // Icon and title mark the panel as a return of stock that was sent to another store
        // earlier.
        questionLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/delegate24.png"))); // NOI18N
        questionLabel.setText("Return Stock Sent Previously To Another Store");
        questionLabel.setBorder(BorderFactory.createEmptyBorder(6, 5, 6, 1));

        // The inner panel holds only the table, with container gaps on every side. Its preferred
        // size is 603 by 312, and it can grow without limit in both directions.
        GroupLayout tGrayThemeSimplePanel2Layout = new GroupLayout(tGrayThemeSimplePanel2);
        tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
        tGrayThemeSimplePanel2Layout.setHorizontalGroup(
                tGrayThemeSimplePanel2Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(inputTableView, GroupLayout.DEFAULT_SIZE, 603, Short.MAX_VALUE)
                .addContainerGap()));
        tGrayThemeSimplePanel2Layout.setVerticalGroup(
                tGrayThemeSimplePanel2Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, tGrayThemeSimplePanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(inputTableView, GroupLayout.DEFAULT_SIZE, 312, Short.MAX_VALUE)
                .addContainerGap()));

        questionLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        questionLabel1.setText("Choose Where It Was Sent From");

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        okButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/arrow_left24_green1.png"))); // NOI18N
        okButton.setText("Receive Items Back To Your Store");
        okButton.setFont(UIFonts.get("SEGOE_UI_1_14"));
        okButton.setOpaque(false);
        // Both buttons and the date picker report to this panel's single actionPerformed, which
        // tells them apart by their source.
        okButton.addActionListener(this);
        jToolBar1.add(okButton);
        jToolBar1.add(jSeparator4);

        cancelButton.setText("Cancel");
        cancelButton.setFont(UIFonts.get("SEGOE_UI_0_14"));
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(this);
        jToolBar1.add(cancelButton);

        comboSelectBox.setFont(UIFonts.get("SEGOE_UI_0_14"));
        // The two pickers get the same 2-pixel black line border so they stand out against the
        // flat white theme.
        comboSelectBox.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));

        questionLabel2.setFont(UIFonts.get("SEGOE_UI_0_11"));
        questionLabel2.setText("Transaction No");

        trackingNoLabel.setFont(UIFonts.get("SEGOE_UI_1_15"));
        trackingNoLabel.setText("---");

        arrivalDateField1.setBackground(new Color(255, 255, 255));
        arrivalDateField1.setBorder(new SoftBevelBorder(BevelBorder.RAISED));
        arrivalDateField1.addActionListener(this);

        questionLabel6.setFont(UIFonts.get("SEGOE_UI_0_11"));
        questionLabel6.setText("Date Items Was Received");

        staffSignOutCombo.setFont(UIFonts.get("SEGOE_UI_0_14"));
        staffSignOutCombo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));

        questionLabel3.setFont(UIFonts.get("SEGOE_UI_0_11"));
        questionLabel3.setText("Staff Who Received Stock");

        // The outer panel stacks the title, a separator, the table panel, a two-column input area,
        // a second separator and the button toolbar. The left column holds the transaction number
        // and the source store picker at a fixed width of 294. The right column holds the staff
        // picker and date picker, which can stretch.
        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
                .addComponent(tGrayThemeSimplePanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addComponent(jSeparator1))
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jSeparator2))
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
                .addComponent(questionLabel, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
                .addComponent(comboSelectBox, GroupLayout.PREFERRED_SIZE, 294, GroupLayout.PREFERRED_SIZE)
                .addComponent(questionLabel1, GroupLayout.PREFERRED_SIZE, 294, GroupLayout.PREFERRED_SIZE)
                .addComponent(questionLabel2, GroupLayout.PREFERRED_SIZE, 294, GroupLayout.PREFERRED_SIZE)
                .addComponent(trackingNoLabel, GroupLayout.PREFERRED_SIZE, 288, GroupLayout.PREFERRED_SIZE))
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING, false)
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addGap(8, 8, 8)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.TRAILING, false)
                .addComponent(questionLabel3, GroupLayout.DEFAULT_SIZE, 188, Short.MAX_VALUE)
                .addComponent(staffSignOutCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(questionLabel6, Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 141, GroupLayout.PREFERRED_SIZE)))
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(arrivalDateField1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addGap(0, 0, Short.MAX_VALUE)));
        // Vertically the table panel takes all spare height. The two input columns sit side by
        // side, the pickers are fixed at a height of 28, the toolbar is fixed at 25, and an
        // 18-pixel gap sits at the bottom.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addComponent(questionLabel)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(tGrayThemeSimplePanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addComponent(questionLabel2)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(trackingNoLabel)
                .addGap(11, 11, 11)
                .addComponent(questionLabel1)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(comboSelectBox, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addComponent(questionLabel3)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(staffSignOutCombo, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(questionLabel6)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(arrivalDateField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)));

        // The outer themed panel fills this component completely in both directions.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
    }

    // Code for dispatching events from components to event handlers.

    public void actionPerformed(ActionEvent evt) {
        // Dispatch is by object identity, so events from any other source are ignored.
        if (evt.getSource() == okButton) {
            ReturnDelegatesInTablePanel.this.okButtonActionPerformed(evt);
        } else if (evt.getSource() == cancelButton) {
            ReturnDelegatesInTablePanel.this.cancelButtonActionPerformed(evt);
        } else if (evt.getSource() == arrivalDateField1) {
            ReturnDelegatesInTablePanel.this.arrivalDateField1ActionPerformed(evt);
        }
    }

    private void okButtonActionPerformed(ActionEvent evt) {

        //get the destination address
        ShopConnection connection = getDestinationAddress();
        // Without a source store, the user gets an alert and the window stays open with the
        // cancelled flag unchanged.
        if (connection == null) {
            NiceDialogInteractionManager.alertInfo(L.say("Invalid Source Address", new String[]{""}));
            return;
        }
        // confirm the chosen source store with the user
        boolean send = NiceDialogInteractionManager.askQuestion(L.say("Receive Transferred Items From #1, #2", connection.getShopName(), connection.getShopAddress()));
        if (!send) {
            return;
        }
        // The flag must be cleared before the window is hidden, because the caller reads
        // cancelAction once the window is hidden.
        cancelled = false;
        parentUI.setVisible(false);
    }

    private void cancelButtonActionPerformed(ActionEvent evt) {
        // Sets cancelled back to true, so an earlier submit that was later cancelled still reports
        // as cancelled.
        cancelled = true;
        parentUI.setVisible(false);
    }

    private void arrivalDateField1ActionPerformed(ActionEvent evt) {
    }

    @Override
    public List<T> inputAfterSubmit() {
        // Returns the rows as held by the table model at submit time, including the user's edits.
        return tModel.getCurrentItemList();
    }
    /**
     * Starts as true, so a window closed by any means other than a confirmed OK is reported as
     * cancelled.
     */
    private boolean cancelled = true;
    /**
     * The hosting window, given through setParentUI and hidden by both buttons to end the input.
     */
    private Window parentUI;

    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    @Override
    public void resetPanel() {
    }

    @Override
    public void initResources(List<T> initModel) {
    }

    @Override
    public void setParentUI(Window d) {
        this.parentUI = d;
    }

    @Override
    public Fadable formPanel() {
        // The panel itself serves as the fadable form shown by the dialog.
        return this;
    }

    public void setQuestion(String q4Table, String q4Combo) {
        // Wrapping the prompt in HTML lets a long prompt wrap within the label's fixed 294-pixel
        // width instead of being cut off.
        questionLabel1.setText("<html><p>" + q4Combo + "</p></html>");
    }
}
