/*
 * Collects the settings for sending stock to another store: the destination connection, the
 * receiving staff account, the transfer date, and a pricing choice between zero-cost transfer and
 * copying the source cost price, plus a markup rate. A caller hosts the panel in a window that it
 * passes to setParentUI, shows it, and once the window is hidden reads cancelAction and the public
 * getters. Pressing the transfer button only hides the window with cancelled cleared after the
 * officer is chosen, a stock-audit approval succeeds, a same-user check passes and the receiving
 * officer confirms. Any other way of closing leaves cancelled at its initial true.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.sending;

import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.harmony.UIContext;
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
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;
import com.daldevex.salespoint.gui.desktop.inventory.models.ShopConnectionComboModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.michaelbaranov.microba.calendar.DatePicker;

import ha.lang.L;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * This represents a form that is used to plug in specific data concerning the
 * transfer including: <ul> <li>Destination Address</li> <li>date of
 * transfer</li> <li>is it transfer at zero cost?</li> <li>if not zero cost, use
 * markup rate percentage to set selling price? <li>or swap current prices with
 * destination ones?</li> <li>receiving officer staff name?</li> </ul> <p>
 *
 */
public class SingleItemTransferSettingsForm<T> extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<ShopConnection>, ActionListener, CellUpdatingListener, FocusListener, ItemListener, InputFeedbackListener, TableContextTriggerListener<ShopItemView> {

    /**
     * Uses a fresh ShopConnectionComboModel as the destination list and delegates the rest of
     * setup to the model-taking constructor.
     */
    public SingleItemTransferSettingsForm() {
        this(new ShopConnectionComboModel(true));
    }

    /**
     * initComponents must run first because it creates the two combo boxes whose models are
     * replaced here. The given model's items are later cast to ShopConnection by
     * getDestinationAddress, so it must hold only ShopConnection values (or a null selection), or
     * that cast throws. The officer combo always gets a new UserKeyComboModel, whose items
     * getReceivingOfficer casts to UserKeys.
     */
    public SingleItemTransferSettingsForm(ComboBoxModel shopConnections) {
        initComponents();
        destStoreTransferCombo.setModel(shopConnections);
        productReceiverOfficerCombo.setModel(new UserKeyComboModel());
    }

    @Override
    public void onInputProvided(JComponent provider, Object holdingObject, Object input) {

    }

    /**
     * Reads the markup field's current content as a Double through the field's own parsing;
     * nothing here checks its range or whether it was filled in.
     */
    public Double getMarkupRate() {
        return markupRateField1.getDoubleValue();
    }

    /**
     * Autoboxes the checkbox state. Because this box and the zero-cost box share buttonGroup1 and
     * this one starts selected, clicking in the UI always leaves exactly one of the two on, so
     * this is normally the opposite of getUseZeroCost.
     */
    public Boolean getUsePriceSwap() {
        return swapPricesCheck.isSelected();
    }

    /**
     * Mirrors getUsePriceSwap through the shared button group: true only when the user has
     * switched from price swapping to the zero-cost option.
     */
    public Boolean getUseZeroCost() {
        return zeroCostTransferCheck.isSelected();
    }

    /**
     * Casts whatever the destination combo's model reports as selected. A null selection comes
     * back as null, and an item that is not a ShopConnection throws ClassCastException.
     */
    public ShopConnection getDestinationAddress() {
        return (ShopConnection) destStoreTransferCombo.getSelectedItem();
    }

    /**
     * Returns null when no officer is selected; okButtonActionPerformed relies on that null to
     * refuse submission.
     */
    public UserKeys getReceivingOfficer() {
        return (UserKeys) productReceiverOfficerCombo.getSelectedItem();
    }

    public Date getTransferDate() {
        return arrivalDateField.getDate();
    }

    @Override
    public void onItemDoubleClicked(ShopItemView item, int rowIndex, int columnIndex) {

    }

    @Override
    public void onEnterPressed(ShopItemView item, int rowIndex, int columnIndex) {

    }

    @Override
    public void onCellUpdated(Object value, int rowIndex, int columnIndex) {

    }

    @Override
    public void onCellUpdating(Object value, int rowIndex, int columnIndex) {

    }

    /**
     * Creates every child component, registers this panel as the action, item and focus listener
     * on the interactive ones, and builds the nested GroupLayouts. Every field used elsewhere is
     * assigned here, so this must finish before any getter or handler is called.
     */
    private void initComponents() {

        jSeparator3 = new JSeparator();
        viaEmailCheck = new JCheckBox();
        viaHarmonyFormatCheck = new JCheckBox();
        jPopupMenu1 = new JPopupMenu();
        jMenuItem1 = new JMenuItem();
        buttonGroup1 = new ButtonGroup();
        viaPushCheck = new JCheckBox();
        transferLocallyCheck = new JCheckBox();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        questionLabel = new JLabel();
        questionLabel1 = new JLabel();
        jToolBar1 = new JToolBar();
        okButton = new FadeButton();
        jSeparator4 = new JToolBar.Separator();
        cancelButton = new FadeButton();
        destStoreTransferCombo = new JComboBox<ShopConnection>();
        jTabbedPane1 = new JTabbedPane();
        tGrayThemeSimplePanel3 = new TGrayThemeSimplePanel();
        swapPricesCheck = new JCheckBox();
        markupRateField1 = new FadeDecimalTextField();
        shelfLabel12 = new JLabel();
        zeroCostTransferCheck = new JCheckBox();
        questionLabel2 = new JLabel();
        trackingNoLabel = new JLabel();
        arrivalDateField = new DatePicker();
        questionLabel6 = new JLabel();
        productReceiverOfficerCombo = new JComboBox<UserKeys>();
        questionLabel5 = new JLabel();

        viaEmailCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        viaEmailCheck.setText("Send Data Via Email (Requires Internet and Another Store Harmony at Destination)");
        viaEmailCheck.setName("3"); // NOI18N
        viaEmailCheck.setOpaque(false);

        viaHarmonyFormatCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        viaHarmonyFormatCheck.setText("Send Data Via Harmony Format (requires another Store Harmony at Destination)"); // NOI18N
        viaHarmonyFormatCheck.setName("2"); // NOI18N
        viaHarmonyFormatCheck.setOpaque(false);

        jMenuItem1.setText("jMenuItem1"); // NOI18N
        jPopupMenu1.add(jMenuItem1);

        viaPushCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        viaPushCheck.setText("<html>(Online and Subscribed?) Send Via Data To Store Harmony Online Service (Requires Internet and Subscription Package)</html>");
        viaPushCheck.setName("4"); // NOI18N
        viaPushCheck.setOpaque(false);

        transferLocallyCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        transferLocallyCheck.setSelected(true);
        transferLocallyCheck.setText("Transfer To Virtual Store Account. This will retain a logical listing within your inventory"); // NOI18N
        transferLocallyCheck.setName("1"); // NOI18N
        transferLocallyCheck.setOpaque(false);
        transferLocallyCheck.addActionListener(this);

        setApplyTranspenrencyPanel(false);
        setThemeKey("FFFFFF"); // NOI18N

        // Pads the content panel 15 pixels on the top, left and right and only 1 pixel at the
        // bottom, where the toolbar already has an 18 pixel gap below it.
        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(15, 15, 1, 15));

        questionLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        questionLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/delegate24.png"))); // NOI18N
        questionLabel.setText("Inventory Store-To-Virtual Store Transfer Issue Form"); // NOI18N
        questionLabel.setBorder(BorderFactory.createEmptyBorder(6, 5, 6, 1));

        questionLabel1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        questionLabel1.setText("Transfer To Virtual Store");

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        okButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/arrow_left24_green1.png"))); // NOI18N
        okButton.setText("Transfer Now");
        okButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        okButton.setOpaque(false);
        // Both toolbar buttons report to actionPerformed, which tells them apart by comparing the
        // event source with these field references.
        okButton.addActionListener(this);
        jToolBar1.add(okButton);
        jToolBar1.add(jSeparator4);

        cancelButton.setText("Cancel"); // NOI18N
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(this);
        jToolBar1.add(cancelButton);

        destStoreTransferCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        destStoreTransferCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Destination changes go through actionPerformed to destStoreTransferComboActionPerformed.
        destStoreTransferCombo.addActionListener(this);

        jTabbedPane1.setTabPlacement(JTabbedPane.BOTTOM);
        jTabbedPane1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N

        // Adding this box to buttonGroup1 makes it exclusive with zeroCostTransferCheck. With a
        // ButtonGroup, clicking an already selected member does not clear it, so the pair can only
        // switch between the two options.
        buttonGroup1.add(swapPricesCheck);
        swapPricesCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        // Starts with price swapping chosen, so a form submitted without touching these options
        // reports swap true and zero cost false.
        swapPricesCheck.setSelected(true);
        swapPricesCheck.setText("Update Destination Cost Price With Source Cost Price");
        swapPricesCheck.setName("1"); // NOI18N
        swapPricesCheck.setOpaque(false);
        // Registered for both item and action events. The action path forwards to the item
        // handler, so a click reaches swapPricesCheckItemStateChanged through both listeners.
        swapPricesCheck.addItemListener(this);
        swapPricesCheck.addActionListener(this);

        markupRateField1.setToolTipText("Exchange Rate at Purchase");
        markupRateField1.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        // Focus changes on the markup field are routed through focusGained and focusLost to the
        // field-specific handlers.
        markupRateField1.addFocusListener(this);
        markupRateField1.addActionListener(this);

        shelfLabel12.setDisplayedMnemonic('z');
        shelfLabel12.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        shelfLabel12.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel12.setText("Transfer Selling Pricing markup rate (%)"); // NOI18N

        // Second member of buttonGroup1. Selecting it clears swapPricesCheck.
        buttonGroup1.add(zeroCostTransferCheck);
        zeroCostTransferCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        zeroCostTransferCheck.setText("Transfer at Zero Cost to Destination");
        zeroCostTransferCheck.setName("1"); // NOI18N
        zeroCostTransferCheck.setOpaque(false);
        zeroCostTransferCheck.addItemListener(this);
        zeroCostTransferCheck.addActionListener(this);

        // The Settings tab stacks the zero-cost box, the swap box, the markup label and the markup
        // field top to bottom. The field is held at 130 pixels wide, and spare width and height go
        // to the trailing container gaps.
        GroupLayout tGrayThemeSimplePanel3Layout = new GroupLayout(tGrayThemeSimplePanel3);
        tGrayThemeSimplePanel3.setLayout(tGrayThemeSimplePanel3Layout);
        tGrayThemeSimplePanel3Layout.setHorizontalGroup(
                tGrayThemeSimplePanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(zeroCostTransferCheck)
                .addComponent(swapPricesCheck)
                .addComponent(shelfLabel12)
                .addComponent(markupRateField1, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(235, Short.MAX_VALUE))
        );
        tGrayThemeSimplePanel3Layout.setVerticalGroup(
                tGrayThemeSimplePanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(zeroCostTransferCheck)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(swapPricesCheck)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(shelfLabel12)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(markupRateField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(61, Short.MAX_VALUE))
        );

        // The settings panel is the only tab added, and the tabs are placed at the bottom.
        jTabbedPane1.addTab("Settings", tGrayThemeSimplePanel3);

        questionLabel2.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        questionLabel2.setText("Tracking No At Destination"); // NOI18N

        trackingNoLabel.setFont(UIFonts.get("SEGOE_UI_1_15")); // NOI18N
        trackingNoLabel.setText("---");

        arrivalDateField.setBackground(new Color(255, 255, 255));
        arrivalDateField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Date changes from the picker are routed through actionPerformed to
        // arrivalDateFieldActionPerformed.
        arrivalDateField.addActionListener(this);

        questionLabel6.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        questionLabel6.setText("Transfer Date"); // NOI18N

        productReceiverOfficerCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        productReceiverOfficerCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        questionLabel5.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        questionLabel5.setText("Receiving Staff for Destination Store"); // NOI18N

        // Horizontally, the title spans the full width. The destination combo and its label share
        // a growing column beside the date column, which prefers 173 pixels. The tracking, toolbar
        // and receiving-staff rows each start with their own left gap, and the tabbed pane fills
        // the width below them.
        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(questionLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jTabbedPane1))
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(destStoreTransferCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(questionLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(arrivalDateField, GroupLayout.DEFAULT_SIZE, 173, Short.MAX_VALUE)
                .addComponent(questionLabel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(questionLabel2, GroupLayout.PREFERRED_SIZE, 154, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(trackingNoLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addComponent(questionLabel5, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                .addGap(211, 211, 211))
                .addComponent(productReceiverOfficerCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                .addContainerGap())
        );
        // Vertically, the order is: title at 24 pixels, tracking-number row, destination and date
        // side by side, receiving-staff label and combo, the settings tabs, and the toolbar at 25
        // pixels, followed by an 18 pixel gap.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addComponent(questionLabel, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(questionLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(trackingNoLabel, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addComponent(questionLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(destStoreTransferCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addComponent(questionLabel6)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(arrivalDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(questionLabel5)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(productReceiverOfficerCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTabbedPane1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18))
        );

        // The outer layout lets the themed content panel fill this form in both directions.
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

    /**
     * Single dispatcher for every component that registered this panel as an ActionListener.
     * Sources are matched by reference, and an event from any other source is ignored.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == okButton) {
            okButtonActionPerformed(evt);
        }
        else if (evt.getSource() == cancelButton) {
            cancelButtonActionPerformed(evt);
        }
        else if (evt.getSource() == destStoreTransferCombo) {
            destStoreTransferComboActionPerformed(evt);
        }
        else if (evt.getSource() == swapPricesCheck) {
            swapPricesCheckActionPerformed(evt);
        }
        else if (evt.getSource() == markupRateField1) {
            markupRateField1ActionPerformed(evt);
        }
        else if (evt.getSource() == zeroCostTransferCheck) {
            zeroCostTransferCheckActionPerformed(evt);
        }
        else if (evt.getSource() == arrivalDateField) {
            arrivalDateFieldActionPerformed(evt);
        }
        else if (evt.getSource() == transferLocallyCheck) {
            transferLocallyCheckActionPerformed(evt);
        }
    }

    @Override
    public void focusGained(FocusEvent evt) {
        if (evt.getSource() == markupRateField1) {
            markupRateField1FocusGained(evt);
        }
    }

    @Override
    public void focusLost(FocusEvent evt) {
        if (evt.getSource() == markupRateField1) {
            markupRateField1FocusLost(evt);
        }
    }

    @Override
    public void itemStateChanged(ItemEvent evt) {
        if (evt.getSource() == swapPricesCheck) {
            swapPricesCheckItemStateChanged(evt);
        }
        else if (evt.getSource() == zeroCostTransferCheck) {
            zeroCostTransferCheckItemStateChanged(evt);
        }
    }

    /**
     * Submission gate. It needs a selected officer, then an approval tied to the
     * ADMIN_can_audit_stock key, then a bar on a non-admin officer receiving from their own
     * account, then confirmation by the receiving officer. Only after all four does it clear
     * cancelled and hide the parent window. Any failure returns early and leaves cancelled and the
     * window unchanged, so the user can correct the form and retry.
     */
    private void okButtonActionPerformed(ActionEvent evt) {
        UserKeys receivingStaffAccount = getReceivingOfficer();
        UserKeys postingStaff = UIContext.get().loadCurrentUser();
        // Checked before any authentication prompt, so a missing officer is reported without
        // asking anyone to authenticate.
        if (receivingStaffAccount == null) {
            NiceDialogInteractionManager.alertInfo(L.say("Invalid Please Select The Officer Account", new String[]{""}));
            return;
        }
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();
        // The officer's first name is passed as the message argument for the #1 placeholder, and
        // the string array lists the permission key the approval is checked against.
        UIContext.AuthOperation authResult = ops.authenticateRecBeforeContinue(L.say("Approve Issue of Stock to #1", new String[]{receivingStaffAccount.getFirstname()}), new String[]{"ADMIN_can_audit_stock"});
        if (!authResult.isSuccessful()) {
            ops.notifyBeforeClosing(L.say("Unable to approve this issue", new String[]{""}));
            return;
        }
        // Equality follows UserKeys.equals. An admin officer may therefore be the same account as
        // the current user, but a non-admin may not approve stock to themselves. Example: posting
        // user and officer are the same non-admin account, so the method stops here.
        if (!receivingStaffAccount.isAdmin()
                && receivingStaffAccount.equals(postingStaff)) {
            ops.notifyBeforeClosing(L.say("Unable to approve this issue to same authorizing account", new String[]{""}));
            return;
        }

        // The second argument is null, and the receiving officer's account is the one that must
        // confirm, with the posting user's first name filling the message placeholder.
        boolean quickAuthOk = UIContext.get().quickAuthenticateUserBeforeContinue(L.say("Agree to accepting stock from #1", new String[]{postingStaff.getFirstname()}), null, receivingStaffAccount);
        if (!quickAuthOk) {
            ops.notifyBeforeClosing(L.say("Unable to approve this issue", new String[]{""}));
            return;
        }
        // cancelled must be cleared before hiding the window, because the caller reads
        // cancelAction once the window is no longer visible. setParentUI must have been called
        // before this point, since parentUI is dereferenced directly.
        cancelled = false;
        parentUI.setVisible(false);
    }

    /**
     * Sets cancelled explicitly, since an earlier failed submission leaves it unchanged, and then
     * hides the parent window. Like the transfer button, this needs parentUI set.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {
        cancelled = true;
        parentUI.setVisible(false);
    }

    private void markupRateField1FocusGained(FocusEvent evt) {
    }

    private void markupRateField1FocusLost(FocusEvent evt) {
    }

    private void markupRateField1ActionPerformed(ActionEvent evt) {
    }

    private void swapPricesCheckItemStateChanged(ItemEvent evt) {
    }

    /**
     * Passes null as the event, so swapPricesCheckItemStateChanged must not rely on its argument.
     */
    private void swapPricesCheckActionPerformed(ActionEvent evt) {
        swapPricesCheckItemStateChanged(null);
    }

    private void zeroCostTransferCheckItemStateChanged(ItemEvent evt) {
    }

    private void zeroCostTransferCheckActionPerformed(ActionEvent evt) {
    }

    private void transferLocallyCheckActionPerformed(ActionEvent evt) {
    }

    private void destStoreTransferComboActionPerformed(ActionEvent evt) {
        getDestinationAddress();
    }

    private void arrivalDateFieldActionPerformed(ActionEvent evt) {
    }

    /**
     * Returns the selected destination whether or not the form was cancelled. cancelAction is what
     * separates a submitted form from a dismissed one.
     */
    @Override
    public ShopConnection inputAfterSubmit() {
        return getDestinationAddress();
    }
    /**
     * Groups swapPricesCheck and zeroCostTransferCheck so that only one pricing mode is on at a
     * time.
     */
    private ButtonGroup buttonGroup1;
    private FadeButton cancelButton;
    private DatePicker arrivalDateField;
    private JComboBox productReceiverOfficerCombo;
    private JLabel questionLabel2;
    private JLabel questionLabel5;
    private JLabel questionLabel6;
    private JLabel trackingNoLabel;
    private JComboBox destStoreTransferCombo;
    private JMenuItem jMenuItem1;
    private JPopupMenu jPopupMenu1;
    private JTabbedPane jTabbedPane1;
    private JToolBar jToolBar1;
    private JToolBar.Separator jSeparator4;
    private JSeparator jSeparator3;
    private FadeDecimalTextField markupRateField1;
    private JLabel questionLabel;
    private JLabel questionLabel1;
    private FadeButton okButton;
    private JLabel shelfLabel12;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel3;
    private JCheckBox swapPricesCheck;
    private JCheckBox transferLocallyCheck;
    private JCheckBox viaEmailCheck;
    private JCheckBox viaHarmonyFormatCheck;
    private JCheckBox viaPushCheck;
    private JCheckBox zeroCostTransferCheck;

    /**
     * Starts true so that closing the window by any route other than a completed transfer button
     * press reads as a cancellation. Only okButtonActionPerformed sets it to false.
     */
    private boolean cancelled = true;

    /**
     * Window hosting this form, supplied through setParentUI and hidden by both toolbar buttons.
     * It is null until set.
     */
    private java.awt.Window parentUI;

    /**
     * Reports the flag left by the last button outcome, or true if the transfer button never
     * completed.
     */
    @Override
    public boolean cancelAction() {
        return this.cancelled;
    }

    @Override
    public void resetPanel() {

    }

    @Override
    public void initResources(ShopConnection initModel) {

    }

    /**
     * Must be called before either toolbar button is pressed, because both hide this window.
     */
    @Override
    public void setParentUI(java.awt.Window window) {
        this.parentUI = window;
    }

    /**
     * The form is its own display panel, so the hosting dialog embeds this instance directly.
     */
    @Override
    public Fadable formPanel() {
        return this;
    }

    public void setQuestion(String tableQuestion, String comboQuestion) {
    }
}
