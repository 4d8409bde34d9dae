/*
 * Captures a stock-deduction report for one shop item as a themed Swing panel and returns it as a
 * ReportInfoPack. The user picks an issue type and enters either the quantity affected or the
 * resulting stock level. The other of those two fields is recomputed from the item's flow-report
 * volume through realtime input feedback, and the user also adds a comment, the date and time, and
 * an approving staff member. Save requires a comment, a resolvable approver holding the audit role
 * and a passed quick authentication before it clears the cancelled flag and calls close(); cancel
 * calls close() with the flag set. A caller reads cancelAction() and then inputAfterSubmit(),
 * which builds the pack and a transaction number from the STOCK_OUT counter and the licensed shop
 * id.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.plugin.accounts.hr.UserWithRoleComboModel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.EmbeddedTimeInputField1;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.inventory.ReportInfoPack;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.AtomicDataCounterOperation;
import com.michaelbaranov.microba.calendar.DatePicker;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyVetoException;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * Acts as the data-capturing dialog body for ReportInfoPack and as the InputFeedbackListener that
 * the two quantity fields report to while they are monitored.
 */
public class BrokenItemReportingPanel extends Theme_282828_HarmonyPanel implements DataCapturingComponent<ReportInfoPack>, InputFeedbackListener {
    
    /**
     * Item being reported, assigned by setItem. It has to be set before either quantity field
     * reports input, because onInputProvided reads its volume on every call.
     */
    private ShopItemView view;

    /**
     * Builds the widgets first, since setTimeNow writes into the time field and date picker that
     * initComponents creates.
     */
    public BrokenItemReportingPanel() {
        initComponents();
        setTimeNow();
    }
    
    
    /**
     * Shows the item description and prefills the stock level with the flow-report volume cut to
     * an int, so 12.7 becomes 12. The deduction field is left at whatever it holds.
     */
    public void setItem(ShopItemView item) {
        this.view = item;
        pDetailsLabel.setText(item.getItemDescription());
        double volume =view.getVolumeBasedOnFlowReport();
        currentCountField.setIntValue((int)volume);
    }

    // keeps the deduction and the current stock level fields in step with each other
    public void onInputProvided(JComponent provider, Object holdingobject, Object input) {
        // Example: with a volume of 20, typing a level of 15 gives a deduction of 5. Typing 25
        // gives -5, which is written as 0.
        if(provider == currentCountField){
            double volume =view.getVolumeBasedOnFlowReport();
            double newLevel = currentCountField.getDoubleValue();
            
            double deduction = (volume-newLevel);
            if(deduction<0){
                deductQtyField.setIntValue(0);
            }else{
                deductQtyField.setIntValue((int)(deduction));
            }
        }
        
        // Example: with a volume of 20, a deduction of 8 leaves a level of 12. A deduction of 30
        // gives -10 and a deduction of -3 gives 23, and both are written as 0.
        if(provider == deductQtyField){
            double volume =view.getVolumeBasedOnFlowReport();
            double totaldeduction = deductQtyField.getDoubleValue();
            double deduction = (volume-totaldeduction);
            // A level below zero, or one above the volume from a negative deduction, is forced
            // to zero.
            if(deduction<0 || deduction>volume){
                currentCountField.setIntValue(0);
            }else{
                currentCountField.setIntValue((int)(deduction));
            }
        }
    }

    /**
     * Builds the pack from the widgets' current values. Nothing here looks at the cancelled flag,
     * and each call runs a fresh operation on the STOCK_OUT counter, so the caller decides when,
     * and how often, to ask for it.
     */
    public ReportInfoPack inputAfterSubmit() {
        ReportInfoPack rpack = new ReportInfoPack();
        // The item count always comes from the deduction field, even when the inventory checkbox
        // has forced that field to 0.
        rpack.setNoOfItems(deductQtyField.getDoubleValue());
        rpack.setComments(remarksArea.getText());
        rpack.setApprovalStaff(getApprovinStaff());
        rpack.setAuditType((AuditTypes)issueTypeCombo.getSelectedItem());
        // Timestamp merges the picked day with the hour and minute from the time field; see
        // createDate.
        rpack.setAuditTime(createDate());
        // A selected checkbox marks the volume as AUDITED, meaning the audited inventory quantity
        // applies; otherwise the pack asks via ASK.
        if(useInventoryQtyCheck.isSelected()){
            rpack.setUseInventoryDefaults(ReportInfoPack.AuditVolumeType.AUDITED);
        }else{
            rpack.setUseInventoryDefaults(ReportInfoPack.AuditVolumeType.ASK);
        }
        //create transaction no
        AtomicDataCounterOperation atom = new AtomicDataCounterOperation("STOCK_OUT");
        Long count = atom.operate().getCountSequence();

        // The counter's Long is narrowed with intValue and padded to a width of 5. With shop id
        // "S1" and padded text "00042", the transaction number is "S100042".
        String padded = CommonDataUtils.padNumWithZeroBefore(count.intValue(), 5);
        LINT l = UIContext.get().getLicense();
        String storeId =l.getShopId();
        String stockOutTransactionNo = storeId+padded;
        rpack.setTransactionNo(stockOutTransactionNo);
        return rpack;
    }

    /**
     * Starts true, so the panel counts as cancelled unless an authorised save runs. Only
     * saveButtonActionPerformed sets it false, and the cancel button sets it back to true.
     */
    private boolean cancelled = true;
    public boolean cancelAction() {
        return cancelled;
    }

    /**
     * Has no effect here; the panel does not take its starting values from a pack.
     */
    public void initResources(ReportInfoPack resource) {
    }

    /**
     * Does nothing, so fields keep their values between uses of the same instance.
     */
    public void resetPanel() {
    }
    
    /**
     * Resolves the combo's current selection or typed text to a user through UIContext. Save
     * treats a null result as "no approver chosen".
     */
    public UserKeys getApprovinStaff() {
        return UIContext.get().findUser(returnApprovalStaffCombo);
    }
    
    /**
     * Sets both the time field and the date picker to the current moment. If the picker vetoes the
     * new date, the exception is swallowed and the picker keeps its previous date.
     */
    private void setTimeNow() {
        Calendar cc = Calendar.getInstance();
        timeOfIssueField.setTimeValue(cc.getTime());
        try {
            dateChooser.setDate(new Date());
        } catch (PropertyVetoException ignored) {
            //we do not care
        }
    }
    /**
     * Takes the picker's day and replaces only the hour of day and the minute. Seconds and
     * milliseconds keep the picker date's values, so a picked 10:05:33 with 14:30 entered becomes
     * 14:30:33 on that day. Both getHour and getMinute must return non-null, because they are
     * unboxed.
     */
    private Date  createDate(){
      Date choseDate = dateChooser.getDate();
      Integer hour=timeOfIssueField.getHour();
       
      Integer minute= timeOfIssueField.getMinute();
        Calendar cc = Calendar.getInstance();
        cc.setTime(choseDate);
        cc.set(Calendar.HOUR_OF_DAY, hour.intValue());
        cc.set(Calendar.MINUTE,minute.intValue());
        
        return cc.getTime();
    
    }


    /**
     * Creates every widget, wires its listeners and lays out the form. The inner plain panel holds
     * the form, and the outer layout stacks the heading label above it.
     */
    private void initComponents() {

        useInventoryQtyCheck = new JCheckBox();
        plainThemePanel1 = new PlainThemePanel();
        dateChooser = new DatePicker();
        cancelButton = new FadeButton();
        saveButton = new FadeButton();
        jLabel3 = new JLabel();
        remarksArea = new FadeTextField();
        jLabel4 = new JLabel();
        jLabel1 = new JLabel();
        deductQtyField = new FadeIntTextField();
        jLabel2 = new JLabel();
        issueTypeCombo = new JComboBox<>();
        timeOfIssueField = new EmbeddedTimeInputField1();
        amountPaidLabel7 = new JLabel();
        returnApprovalStaffCombo = new JComboBox<>();
        pDetailsLabel = new JLabel();
        jLabel5 = new JLabel();
        currentCountField = new FadeIntTextField();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();

        useInventoryQtyCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        useInventoryQtyCheck.setText("Use The Quantity Currently Audited In Inventory Table");
        useInventoryQtyCheck.setOpaque(false);
        // Toggling the checkbox resets and locks or unlocks the deduction field; see
        // useInventoryQtyCheckItemStateChanged.
        useInventoryQtyCheck.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                useInventoryQtyCheckItemStateChanged(evt);
            }
        });

        // Theme settings for this outer panel. The inner plain panel separately opts out of
        // automatic component settings.
        setApplyTranspenrencyPanel(false);
        setThemeKey("F9F9F9");

        plainThemePanel1.setIgnoreAutoComponentSettings(true);

        cancelButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png"))); // NOI18N
        cancelButton.setText("Cancel Issue");
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        saveButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/broken16.png"))); // NOI18N
        saveButton.setText("Save This Item Issue Report");
        saveButton.setFont(UIFonts.get("SEGOE_UI_1_12"));
        saveButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });

        jLabel3.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel3.setText("Comment Briefly on the issue");

        remarksArea.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        remarksArea.setFont(UIFonts.get("SEGOE_UI_1_13"));

        jLabel4.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel4.setText("Time and Date When This Case/Issue Was Reported");

        jLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel1.setText("Select The Type Of Non-Sale Case/Issue Reported On This Item");

        deductQtyField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        deductQtyField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        // Focus decides which quantity field is monitored for realtime input; see the focus
        // handlers below.
        deductQtyField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                deductQtyFieldFocusGained(evt);
            }
        });

        jLabel2.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel2.setText("Quantity of Items Affected OR");

        issueTypeCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // Choices come from AuditTypes.getItemCases(). inputAfterSubmit casts the selection back
        // to AuditTypes, so the model must hold only those values.
        issueTypeCombo.setModel(new DefaultComboBoxModel<>(AuditTypes.getItemCases()));
        issueTypeCombo.setBorder(null);

        amountPaidLabel7.setFont(UIFonts.get("SEGOE_UI_0_11"));
        amountPaidLabel7.setHorizontalAlignment(SwingConstants.LEFT);
        amountPaidLabel7.setText("Approved By");

        // Lists users for the same role key that save checks with hasRole and passes to
        // authentication. The combo is editable, so typed text is also resolved through findUser.
        returnApprovalStaffCombo.setModel(new UserWithRoleComboModel(new String[] {"ADMIN_can_audit_stock"}));
        returnApprovalStaffCombo.setEditable(true);
        returnApprovalStaffCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        returnApprovalStaffCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        returnApprovalStaffCombo.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                returnApprovalStaffComboItemStateChanged(evt);
            }
        });

        pDetailsLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        pDetailsLabel.setText("...");
        pDetailsLabel.setVerticalAlignment(SwingConstants.TOP);

        jLabel5.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel5.setText("Product Details");

        currentCountField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        currentCountField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        currentCountField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                currentCountFieldFocusGained(evt);
            }
        });

        jLabel6.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel6.setText("Current Stock Level");

        // Stacks the fields in a single column with the two quantity fields side by side. The save
        // and cancel buttons sit at the bottom below a stretchable gap of at least 125 pixels.
        GroupLayout plainThemePanel1Layout = new GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        plainThemePanel1Layout.setHorizontalGroup(
            plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(issueTypeCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel5, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pDetailsLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel3, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(remarksArea, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addComponent(saveButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(deductQtyField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(currentCountField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addComponent(jLabel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(dateChooser, GroupLayout.PREFERRED_SIZE, 186, GroupLayout.PREFERRED_SIZE)
                    .addComponent(timeOfIssueField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(amountPaidLabel7, GroupLayout.PREFERRED_SIZE, 184, GroupLayout.PREFERRED_SIZE)
                    .addComponent(returnApprovalStaffCombo, GroupLayout.PREFERRED_SIZE, 359, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        plainThemePanel1Layout.setVerticalGroup(
            plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel5)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pDetailsLabel, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(issueTypeCombo, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(jLabel6))
                .addGap(11, 11, 11)
                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(deductQtyField, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                    .addComponent(currentCountField, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel3)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(remarksArea, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel4)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(dateChooser, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(timeOfIssueField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(amountPaidLabel7)
                .addGap(7, 7, 7)
                .addComponent(returnApprovalStaffCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 125, Short.MAX_VALUE)
                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(saveButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cancelButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        jLabel7.setFont(UIFonts.get("SEGOE_UI_1_13"));
        jLabel7.setText("Deduct Stock levels for item");

        // Outer layout: the heading label on top, with the form panel taking all remaining space.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(plainThemePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel7)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(plainThemePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
    }

    /**
     * Checks run in this order: the comment is non-empty, the approver resolves, the approver
     * holds the role, and authentication passes. Each failure shows an alert and returns with the
     * panel still open and cancelled still true.
     */
    private void saveButtonActionPerformed(ActionEvent evt) {
        if(remarksArea.getText().isEmpty()){
            NiceDialogInteractionManager.alertInfo(getParentUI(), "Please provide a comment on this action");
            return;
        }
        UserKeys approvalStaff = UIContext.get().findUser(returnApprovalStaffCombo);
        if (approvalStaff == null) {
            NiceDialogInteractionManager.alertInfo(getParentUI(), "Please choose an approving officer");
            return;
        } else {
            NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
            // The role is checked before any prompt, so users without it get an alert instead of
            // an authentication dialog.
            if(UIContext.get().hasRole(approvalStaff, "ADMIN_can_audit_stock")){
                //authenticate them 
                boolean permitted = ops.quickAuthenticateUserBeforeContinue("Please authorize this stock deduction process", "ADMIN_can_audit_stock", approvalStaff);
                if (permitted) {
                    cancelled = false;
                    close();
                }else{
                    NiceDialogInteractionManager.alertInfo(getParentUI(), "Only selected staff can authorize transaction");
                }
            }else{
                NiceDialogInteractionManager.alertInfo(getParentUI(), "User not authorized! This user account must have a role 'To approve returns'. Check user settings or contact admin");
            }
        }
    }

    /**
     * Marks the report as cancelled and closes the panel, so a caller reading cancelAction sees
     * true.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {
        cancelled = true;
        close();
    }

    /**
     * Any toggle writes "0" into the deduction field. A selected box also disables editing of that
     * field; clearing the box re-enables it but leaves the 0 in place.
     */
    private void useInventoryQtyCheckItemStateChanged(ItemEvent evt) {
        deductQtyField.setText("0");
        deductQtyField.setEditable(!useInventoryQtyCheck.isSelected());
        deductQtyField.setEnabled(!useInventoryQtyCheck.isSelected());
    }

    /**
     * Selection changes need no handling; the approver is read only when save or getApprovinStaff
     * runs.
     */
    private void returnApprovalStaffComboItemStateChanged(ItemEvent evt) {
    }

    /**
     * Only the focused field is monitored, so onInputProvided gets one provider at a time and
     * recomputes the other field from it.
     */
    private void deductQtyFieldFocusGained(FocusEvent evt) {
        currentCountField.removeMonitors();
        deductQtyField.monitorRealtimeInput(this);
    }

    /**
     * Mirror of the deduction handler: the level field becomes the one reporting input, and the
     * deduction field stops being watched.
     */
    private void currentCountFieldFocusGained(FocusEvent evt) {
        deductQtyField.removeMonitors();
        currentCountField.monitorRealtimeInput(this);
    }

   
    /**
     * Widgets created in initComponents. Both combos are raw JComboBox, which is why their
     * selections are cast or resolved where they are read.
     */
    private FadeButton cancelButton;
    private FadeIntTextField currentCountField;
    private DatePicker dateChooser;
    private FadeIntTextField deductQtyField;
    private JComboBox issueTypeCombo;
    private JLabel amountPaidLabel7;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel pDetailsLabel;
    private PlainThemePanel plainThemePanel1;
    private FadeTextField remarksArea;
    private JComboBox returnApprovalStaffCombo;
    private FadeButton saveButton;
    private EmbeddedTimeInputField1 timeOfIssueField;
    private JCheckBox useInventoryQtyCheck;

}
