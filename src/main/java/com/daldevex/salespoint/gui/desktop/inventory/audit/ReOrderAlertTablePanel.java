/*
 * Builds a Swing form that lists finishing shop items for a re-order alert and collects an
 * approval officer, a reminder date, a message and several check boxes. The constructor lays out
 * the widgets, fills the officer combo and fixes a transaction number made from the shop id and
 * the "RE_ORDERS" counter. A host dialog passes its window through setParentUI and its data
 * through setModels. Both of these must be called before the buttons are used, because the
 * handlers hide parentUI and read items and tModel. Pressing OK, once confirmed, sets cancelled to
 * false. Close leaves it true and can first mark the listed items as alerted. The host then reads
 * cancelAction and inputAfterSubmit.
 */
package com.daldevex.salespoint.gui.desktop.inventory.audit;

import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogClosingCallback;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.accounts.hr.UserKeyComboModel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.AtomicRecordCounter;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;
import com.daldevex.salespoint.gui.desktop.components.tables.TableEmbedReportPlainPanel;
import com.daldevex.salespoint.operations.shopitems.ListAllUnalertedFinishingItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.AtomicDataCounterOperation;
import com.michaelbaranov.microba.calendar.DatePicker;

import ha.lang.L;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;

/**
 * Acts as its own ActionListener for the OK button, the Close button and the date picker. As a
 * DataCapturingComponent it lets the hosting dialog read the outcome after the panel hides the
 * window.
 */
public class ReOrderAlertTablePanel<T> extends Theme_F9F9F9_HarmonyPanel implements
        DataCapturingComponent<List<ShopItemView>>, ActionListener,
        CellUpdatingListener {

    /**
     * Holds the shop id from the license followed by the counter value as padded by
     * padNumWithZeroBefore to width 5. It is fixed once per panel instance and never changes
     * afterwards.
     */
    private final String stockOutTransactionNo;

    public ReOrderAlertTablePanel() {
        // Uses the normal mode, so the OK button keeps its long "Send Out" caption.
        this(false);
    }

    public ReOrderAlertTablePanel(boolean displayMode) {
        super();
        
        // Must run before the lines below, which use okButton and staffSignOutCombo; those fields
        // are null until initComponents creates them.
        initComponents();
        
        // Display mode changes only the OK caption; the OK handler and its checks stay the same.
        if(displayMode){
            okButton.setText(L.say("OK", ""));
        }

        // The combo's entries come from this model, and getOfficerSignin casts the selected entry
        // to UserKeys.
        staffSignOutCombo.setModel(new UserKeyComboModel());
        
        // Every new panel instance runs this counter operation, so the transaction number reflects
        // the counter at the time the panel is opened.
        AtomicDataCounterOperation counterOperation = new AtomicDataCounterOperation("RE_ORDERS");
        // The operation returns an AtomicRecordCounter. A null
        // sequence makes count.intValue() throw.
        AtomicRecordCounter counter = counterOperation.operate();
        
        Long count = counter.getCountSequence();
        
        // The Long is narrowed to int before padding, so a count above Integer.MAX_VALUE would
        // wrap.
        String padded = CommonDataUtils.padNumWithZeroBefore(count.intValue(), 5);
        // The shop id from the license becomes the prefix of the transaction number.
        LINT license = UIContext.get().getLicense();
        String storeId = license.getShopId();
        stockOutTransactionNo = storeId + padded; 

    }
    /**
     * Supplied by setModels and read by inputAfterSubmit; it stays null until setModels runs.
     */
    private ContextTableModel<ShopItemView> tModel;
    private DatePicker arrivalDateField;
    private FadeButton cancelButton;
    private TGrayThemeSimplePanel fullSettingsFormPanel;
    private JLabel headingLabel;
    private JCheckBox ignoreMessageCheck;
    private TableEmbedReportPlainPanel inputTableView;
    private JSeparator jSeparator3;
    private JToolBar.Separator jSeparator4;
    private JTabbedPane jTabbedPane1;
    private JToolBar jToolBar1;
    private TGrayThemeSimplePanel moreDetailsPanel;
    private FadeButton okButton;
    private JScrollPane productRemarksAreaScroll;
    private JLabel questionLabel;
    private JLabel questionLabel2;
    private JLabel questionLabel3;
    private JLabel questionLabel6;
    private JCheckBox releaseWaitingCheck;
    private JTextArea reorderAlertMessageArea;
    private JCheckBox sendSMSMessageCheck;
    private JComboBox staffSignOutCombo;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    /**
     * A private copy of the list passed to setModels, so later changes to the caller's list do not
     * affect it. The Close handler marks these items as alerted.
     */
    private List<ShopItemView> items;

    /**
     * Replaces any earlier model and item copy, then binds the model to the embedded table on the
     * "Finishing Items" tab.
     */
    public void setModels(List<ShopItemView> itemList, ContextTableModel<ShopItemView> tModel) {
        this.tModel = tModel;
        items = new ArrayList<>(itemList);
        inputTableView.configureTable(true, false, tModel);
    }

    /**
     * Adds further tabs after the built-in "Finishing Items" tab, in call order.
     */
    public void addModelReport(String title, JComponent component) {
        jTabbedPane1.addTab(title, component);
    }

    public void setSpecialHeading(String info) {
        headingLabel.setText(info);
    }

    /**
     * Returns null when no officer is selected; the OK handler checks for that before going on.
     */
    public UserKeys getOfficerSignin() {
        return (UserKeys) staffSignOutCombo.getSelectedItem();
    }
    
    public Date getDateOfStockOut(){
        return arrivalDateField.getDate();
    }
    
    public String getTransactionNo(){
        return stockOutTransactionNo;
    }
    
    private NiceDialogClosingCallback callback;

    public NiceDialogClosingCallback getCallback() {
        return callback;
    }

    public void setCallback(NiceDialogClosingCallback callback) {
        this.callback = callback;
    }

    public String getRemarks() {
        return reorderAlertMessageArea.getText();
    }
    
    public Boolean getAlertDiabled(){
        return ignoreMessageCheck.isSelected();
    }
    
    /**
     * Reports the state of a check box that initComponents creates but does not place in the
     * layout built here.
     */
    public Boolean getReleasePendingStock(){
        return releaseWaitingCheck.isSelected();
    }

    @Override
    public void onCellUpdated(Object value, int rowIndex, int columnIndex) {
    }

    @Override
    public void onCellUpdating(Object value, int rowIndex, int columnIndex) {
    }

    /**
     * Creates every widget, registers this panel as listener on the OK button, the Close button
     * and the date picker, and nests GroupLayouts. The outer panel holds tGrayThemeSimplePanel1,
     * which stacks the heading, the form with the question label and tabs, and a bottom row with
     * the toolbar and the ignore check box.
     */
    private void initComponents() {

        jSeparator3 = new JSeparator();
        okButton = new FadeButton();
        jSeparator4 = new JToolBar.Separator();
        moreDetailsPanel = new TGrayThemeSimplePanel();
        staffSignOutCombo = new JComboBox();
        questionLabel2 = new JLabel();
        productRemarksAreaScroll = new JScrollPane();
        reorderAlertMessageArea = new JTextArea();
        questionLabel3 = new JLabel();
        questionLabel6 = new JLabel();
        arrivalDateField = new DatePicker();
        sendSMSMessageCheck = new JCheckBox();
        releaseWaitingCheck = new JCheckBox();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        headingLabel = new JLabel();
        fullSettingsFormPanel = new TGrayThemeSimplePanel();
        questionLabel = new JLabel();
        jTabbedPane1 = new JTabbedPane();
        inputTableView = new TableEmbedReportPlainPanel();
        jToolBar1 = new JToolBar();
        cancelButton = new FadeButton();
        ignoreMessageCheck = new JCheckBox();

        
        // The icon path is resolved from the classpath root through this class's loader.
        okButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/arrow_left24_green1.png"))); // NOI18N
        okButton.setText("Send Out Re-Order Notifications Now");
        okButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        okButton.setOpaque(false);
        // All three action sources share this listener, and actionPerformed tells them apart by
        // source identity.
        okButton.addActionListener(this);

        staffSignOutCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        staffSignOutCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        questionLabel2.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        questionLabel2.setText("Approval Officer");

        reorderAlertMessageArea.setColumns(15);
        reorderAlertMessageArea.setFont(UIFonts.get("SEGOE_UI_0_14")); // NOI18N
        // Word wrapping keeps long re-order messages inside the narrow area rather than scrolling
        // sideways.
        reorderAlertMessageArea.setLineWrap(true);
        reorderAlertMessageArea.setRows(4);
        reorderAlertMessageArea.setWrapStyleWord(true);
        reorderAlertMessageArea.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        productRemarksAreaScroll.setViewportView(reorderAlertMessageArea);

        questionLabel3.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        questionLabel3.setText("Re-Order Message");

        questionLabel6.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        questionLabel6.setText("Remind me again on for these items");

        arrivalDateField.setBackground(new Color(255, 255, 255));
        arrivalDateField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        arrivalDateField.addActionListener(this);

        sendSMSMessageCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        sendSMSMessageCheck.setText("Send Via SMS also");
        sendSMSMessageCheck.setName("1"); // NOI18N
        sendSMSMessageCheck.setOpaque(false);

        // Stacks these fields vertically: the reminder label, the date, the officer label, the
        // officer combo, the message label, the message area and the SMS box. The trailing gap in
        // the horizontal group lets the panel widen without stretching the fields.
        GroupLayout moreDetailsPanelLayout = new GroupLayout(moreDetailsPanel);
        moreDetailsPanel.setLayout(moreDetailsPanelLayout);
        moreDetailsPanelLayout.setHorizontalGroup(
            moreDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(moreDetailsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(moreDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(productRemarksAreaScroll)
                    .addComponent(sendSMSMessageCheck, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(moreDetailsPanelLayout.createSequentialGroup()
                        .addGroup(moreDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(staffSignOutCombo, GroupLayout.PREFERRED_SIZE, 211, GroupLayout.PREFERRED_SIZE)
                            .addComponent(questionLabel3, GroupLayout.PREFERRED_SIZE, 164, GroupLayout.PREFERRED_SIZE)
                            .addComponent(questionLabel2, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                            .addComponent(questionLabel6, GroupLayout.PREFERRED_SIZE, 253, GroupLayout.PREFERRED_SIZE)
                            .addComponent(arrivalDateField, GroupLayout.PREFERRED_SIZE, 173, GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 395, Short.MAX_VALUE)))
                .addContainerGap())
        );
        moreDetailsPanelLayout.setVerticalGroup(
            moreDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(moreDetailsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(questionLabel6)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(arrivalDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(questionLabel2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(staffSignOutCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(questionLabel3)
                .addGap(7, 7, 7)
                .addComponent(productRemarksAreaScroll, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(sendSMSMessageCheck)
                .addContainerGap(209, Short.MAX_VALUE))
        );

        releaseWaitingCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        // Uses HTML so the warning note inside the caption can be shown in bold.
        releaseWaitingCheck.setText("<html>Release Waiting Stock From Purchase Into Inventory (<b>Note: DO THIS ONLY BEFORE SALES STARTS</b>)");
        releaseWaitingCheck.setName("1"); // NOI18N
        releaseWaitingCheck.setOpaque(false);
        
        // Theme settings inherited from the base panel; they are applied here after the child
        // widgets exist.
        setApplyTranspenrencyPanel(false);
        setThemeKey("FFFFFF");

        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(15, 15, 1, 15));

        headingLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        headingLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/red_alert32.png")));
        headingLabel.setText("Inventory Re-Order Alert");
        headingLabel.setBorder(BorderFactory.createEmptyBorder(6, 5, 6, 1));

        questionLabel.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        questionLabel.setText("Transaction No");

        // This first tab holds the item table that setModels later configures; addModelReport
        // appends further tabs after it.
        jTabbedPane1.addTab("Finishing Items", inputTableView);

        GroupLayout fullSettingsFormPanelLayout = new GroupLayout(fullSettingsFormPanel);
        fullSettingsFormPanel.setLayout(fullSettingsFormPanelLayout);
        // The question label sits inside container gaps, while the tabbed pane spans the full
        // width. In the vertical group only the tabs grow, from a 408 pixel default.
        fullSettingsFormPanelLayout.setHorizontalGroup(
            fullSettingsFormPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(fullSettingsFormPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(questionLabel, GroupLayout.DEFAULT_SIZE, 673, Short.MAX_VALUE)
                .addContainerGap())
            .addComponent(jTabbedPane1)
        );
        fullSettingsFormPanelLayout.setVerticalGroup(
            fullSettingsFormPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, fullSettingsFormPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(questionLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 408, Short.MAX_VALUE))
        );

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        cancelButton.setText("Close Notice");
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(this);
        jToolBar1.add(cancelButton);

        ignoreMessageCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        ignoreMessageCheck.setText("Dont Show Me This Alert Again For The Following Items");
        ignoreMessageCheck.setName("1"); // NOI18N
        ignoreMessageCheck.setOpaque(false);

        // The form panel and the heading stretch across the full width. The bottom row gives the
        // toolbar the spare width and keeps the ignore box at a fixed 322 pixels.
        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(fullSettingsFormPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(headingLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(ignoreMessageCheck, GroupLayout.PREFERRED_SIZE, 322, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addComponent(headingLabel, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(fullSettingsFormPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addComponent(ignoreMessageCheck))
                .addGap(18, 18, 18))
        );

        // The panel itself contains only tGrayThemeSimplePanel1, stretched in both directions.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // Compares by reference because the same listener instance is registered on all three
        // sources.
        if (evt.getSource() == cancelButton) {
            cancelButtonActionPerformed(evt);
        } else if (evt.getSource() == okButton) {
            okButtonActionPerformed(evt);
        } else if (evt.getSource() == arrivalDateField) {
            arrivalDateFieldActionPerformed(evt);
        }
    }

    /**
     * Rejects an empty officer selection, then asks for confirmation with the officer's first name
     * put in place of #1. Only a yes answer marks the result as accepted and hides the window;
     * otherwise the dialog stays open and unchanged.
     */
    private void okButtonActionPerformed(ActionEvent evt) {

        UserKeys connection = getOfficerSignin();

        if (connection == null) {
            NiceDialogInteractionManager.alertInfo(L.say("Invalid Please Select The Officer Account", ""));
            return;
        }

        boolean send = NiceDialogInteractionManager.askQuestion(L.say("Approve reorder notification for items by #1", connection.getFirstname()));

        if (!send) {
            return;
        }

        // The flag is set before hiding so that whatever the hide triggers already sees the
        // accepted state through cancelAction.
        cancelled = false;
        parentUI.setVisible(false);

    }

    private void cancelButtonActionPerformed(ActionEvent evt) {

        // Items are marked as alerted only on Close; approving through OK does not mark them.
        if (ignoreMessageCheck.isSelected()) {

            // Works on the copy made in setModels, so it depends on setModels having been called.
            new ListAllUnalertedFinishingItemOperation.UpdateShopItemViewAsAlerted(items).operate();

        }

        // Resets the flag explicitly because an earlier OK may have set it to false if the same
        // panel is shown again.
        cancelled = true;
        parentUI.setVisible(false);

    }

    private void arrivalDateFieldActionPerformed(ActionEvent evt) {

    }

    /**
     * Returns the table model's current list, which can differ from the items copy if the table
     * changed after setModels.
     */
    @Override
    public List<ShopItemView> inputAfterSubmit() {
        return tModel.getCurrentItemList();
    }

    /**
     * Starts as true so that closing the window without either button counts as a cancel.
     */
    private boolean cancelled = true;
    private Window parentUI;

    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    @Override
    public void resetPanel() {
    }

    @Override
    public void initResources(List<ShopItemView> model) {
    }

    @Override
    public void setParentUI(Window parent) {
        this.parentUI = parent;
    }

    @Override
    public Fadable formPanel() {
        return this;
    }

    /**
     * The HTML paragraph wrapper lets long question text wrap within the label's width instead of
     * being cut off.
     */
    public void setQuestion(String q4Table) {
        questionLabel.setText("<html><p>" + q4Table + "</p></html>");
    }

    /**
     * After the box is hidden it stays unchecked unless set in code, so Close will not mark items
     * as alerted.
     */
    public void hideIgnoreCheck() {
        ignoreMessageCheck.setVisible(false);
    }
}
