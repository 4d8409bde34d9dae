/*
 * Builds a desktop form that captures a return of a shop item to its supplier and hands the result
 * to its host as a ReportInfoPack. The host calls setItem first: it shows the item, seeds the
 * invoiced-quantity field and fills a purchase-history table. Picking a row in that table calls
 * onItemSelected, which stores the NewStockPack in pack, recomputes the invoiced quantity and
 * tells the user whether shelf levels are expected to drop. The returned-quantity and
 * invoiced-quantity fields update each other through onInputProvided, and focus handlers decide
 * which field reports input. Pressing save runs the checks and an approver authentication, then
 * clears cancelled and closes; the host then reads cancelAction and, if the capture was not
 * cancelled, inputAfterSubmit, which assembles the report with a STOCK_OUT transaction number.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.plugin.accounts.hr.UserWithRoleComboModel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.AtomicRecordCounter;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.DirectDateNewStockReportTableModel;
import com.daldevex.salespoint.inventory.ReportInfoPack;
import com.daldevex.salespoint.inventory.suppliers.ListAllArrivalAndQueuedForItemOperation;
import com.daldevex.salespoint.operations.audit.LoadSupplierForNewStockPackOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.AtomicDataCounterOperation;

import ha.lang.L;

import java.awt.Window;
import java.beans.PropertyVetoException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.JComponent;

/**
 * Acts as a DataCapturingComponent, so its host reads cancelAction and inputAfterSubmit once the
 * panel closes; it also receives realtime input from its quantity fields and row selections from
 * its purchase-history table.
 */
public class ReturnSupplierBrokenItemReportingPanel extends Theme_282828_HarmonyPanel implements DataCapturingComponent<ReportInfoPack>, InputFeedbackListener, TableItemSelectionListener {

    /**
     * Item under return, set only by setItem; onItemSelected and onInputProvided dereference it
     * without a null check, so setItem must run before any row is picked or any quantity is typed.
     */
    private ShopItemView view;
    /**
     * Invoice line chosen in the purchase-history table; null until a row is selected, and the
     * save handler refuses to continue while it is null.
     */
    NewStockPack pack;

    /**
     * Creates new form ReturnSupplierBrokenItemReportingPanel
     */
    public ReturnSupplierBrokenItemReportingPanel() {
        // Components must exist before setTimeNow, because that method writes into the date picker
        // created here.
        initComponents();
        setTimeNow();
    }

    /**
     * Prepares the panel for one item; it must be called before the panel is shown, since the
     * table and the quantity handlers depend on it.
     */
    public void setItem(ShopItemView item) {

        this.view = item;
        pDetailsLabel.setText(item.getItemDescription());
        // The starting invoiced quantity is the item's flow-report volume cut to an int, so 12.7
        // shows as 12.
        double volume = view.getVolumeBasedOnFlowReport();
        currentCountField.setIntValue((int) volume);
        // The table model is built from the item, and the selection listener is registered before
        // the table is configured so that row clicks reach onItemSelected.
        DirectDateNewStockReportTableModel direct = new DirectDateNewStockReportTableModel(item);
        purchaseHistoryTable.setSelectionListener(this);
        purchaseHistoryTable.configureTable(true, false, direct);

    }

    /**
     * Assumes every table row is a NewStockPack; any other row object would fail the cast.
     */
    @Override
    public void onItemSelected(Object selected, int row, int column) {

        pack = (NewStockPack) selected;

        // Load Supplier
        Supplier ssactive = new LoadSupplierForNewStockPackOperation(pack).operate();       

        // A purchase row without a StoreSupply has no invoice to return against, so the method
        // alerts and stops, leaving the quantity field and heading unchanged.
        StoreSupply sss = pack.getStoreSupply();

        if(sss == null) {
            NiceDialogInteractionManager.alertInfo(L.say("You cannot return from supplier using this reference. Select an entry with an Invoice ID", ""));
            return;
        }
        
        // Sums what has already been returned directly from the same batch tag and barcode, so the
        // invoiced field shows the line's quantity plus earlier returns; a quantity of 8 with 2
        // returned before displays 10, each part cut to an int first.
        Double totalretbefore = new ListAllArrivalAndQueuedForItemOperation.CountTotalDirectReturnedFromBatch(pack.getBatchUniqueTag(), pack.getBarcode()).operate();

            System.out.println("pack.totalretbefore(): "+totalretbefore);
            
            currentCountField.setIntValue(pack.getQuantity().intValue()+totalretbefore.intValue());

        // The related arrival entries are only printed to standard output; nothing else in the
        // panel reads them.
        List<NewStockPack> inline = new ListAllArrivalAndQueuedForItemOperation.LoadAllRelatedArrivalInvoiceEntryPackForItem(pack.getBatchUniqueTag(), pack.getBarcode()).operate();

        System.out.println("Linked Supply Entries for Product: " + inline);

             // Check BatchCode
        boolean deductCurrentLevels = view.getBatchCode().equalsIgnoreCase(pack.getBatchUniqueTag());
        
                // Check Supplier
        Supplier entrySupplier = new LoadSupplierForNewStockPackOperation(pack).operate();
        Supplier shelfsupplier = view.getProductSupplier();
        // Second test: the supplier on the item must equal the supplier loaded for the selected
        // line, using Supplier.equals.
        boolean confirmsupplier = shelfsupplier.equals(entrySupplier);
        System.out.println("Check Supplier No: "+confirmsupplier);
        
        // Third test: the item's parent batch number must match the line's arrival code, ignoring
        // case.
        boolean  deductCurrentLevels2= view.loadItemObject().getParentBatchNo().equalsIgnoreCase(pack.getItemArrivalCode());
        System.out.println("Check Invoice No: "+ deductCurrentLevels2);
        
        // The heading says shelf levels will be reduced only when a supplier was found and all
        // three tests pass; with no supplier it shows the return target as not found. The heading
        // is informational only, because the reduce flag sent on submit comes from reduceCheck.
        if(ssactive != null){
        if(deductCurrentLevels && deductCurrentLevels2 && confirmsupplier){
             
            jLabel7.setText(L.say("Supplier Return To: #1's Account. Current Shelf Levels will be reduced", ssactive.getBusinessName()));
        }else{
            jLabel7.setText(L.say("Supplier Return To: #1's Account. Current Shelf Levels will NOT be reduced", ssactive.getBusinessName())); 
        }
        } else{
         jLabel7.setText(L.say("Supplier Return To: #1's Account", "Not Found")); 
            
        }
    }

    /**
     * Receives keystrokes from whichever quantity field the focus handlers attached; the two
     * branches keep the fields complementary against the item's flow volume.
     */
    @Override
    public void onInputProvided(JComponent provider, Object holdingobject, Object input) {

        // Invoiced figure edited: the returned quantity becomes volume minus the new figure,
        // floored at zero; with volume 20, typing 15 gives 5 and typing 25 gives 0.
        if (provider == currentCountField) {
            double volume = view.getVolumeBasedOnFlowReport();

            double newLevel = currentCountField.getDoubleValue();

            double deduction = volume - newLevel;

            if (deduction < 0) {
                deductQtyField.setIntValue(0);
            } else {
                deductQtyField.setIntValue((int) deduction);
            }
        }

        // Returned quantity edited: the invoiced figure becomes volume minus it; with volume 20,
        // returning 6 gives 14, while returning 25 (difference -5) or -3 (difference 23, above the
        // volume) sets it to 0.
        if (provider == deductQtyField) {

            double volume = view.getVolumeBasedOnFlowReport();

            double totaldeduction = deductQtyField.getDoubleValue();

            double deduction = volume - totaldeduction;

            if (deduction < 0 || deduction > volume) {
                currentCountField.setIntValue(0);
            } else {
                currentCountField.setIntValue((int) deduction);
            }

        }
        
        // Once a line is selected this step runs last and overrides either branch, setting the
        // invoiced figure to the line quantity minus the returned quantity; quantity 10 and 3
        // returned gives 7, and returning 12 gives -2 since nothing floors it here.
        if(pack != null){
               currentCountField.setIntValue((int) (pack.getQuantity()-deductQtyField.getDoubleValue()));
        }
    }

    /**
     * Starts true, so closing the panel any way other than a fully validated save reports a
     * cancelled capture.
     */
    private boolean cancelled = true;

    /**
     * Reports the override checkbox, not the expectation shown in the heading by onItemSelected.
     */
    public Boolean getReduceLevels() {
        return reduceCheck.isSelected();
    }

    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    /**
     * Leaves every field as it is; nothing is cleared between uses.
     */
    @Override
    public void resetPanel() {

    }

    /**
     * The supplied model is not read; the panel is filled through setItem instead.
     */
    @Override
    public void initResources(ReportInfoPack initModel) {
    }

    /**
     * Relies on the checks in the save handler having passed, because it repeats none of them and
     * uses pack and the approver lookup directly.
     */
    @Override
    public ReportInfoPack inputAfterSubmit() {
        ReportInfoPack rpack = new ReportInfoPack();
        // The quantity is read as a double, so the entered value is kept at full precision.
        rpack.setNoOfItems(deductQtyField.getDoubleValue());
        rpack.setComments(remarksArea.getText());

        // The approver is resolved again from the combo, so it reflects the selection at submit
        // time.
        UserKeys approvingStaff = this.getApprovinStaff();
        rpack.setApprovalStaff(approvingStaff);
        rpack.setReduceOverride(reduceCheck.isSelected());
        // Load Supplier
        Supplier ssactive = new LoadSupplierForNewStockPackOperation(pack).operate();

        System.out.println("Loading " + ssactive);
        // The selected invoice line travels with the report together with the supplier loaded for
        // it again just above.
        rpack.setInvoiceLine(this.pack);
        rpack.setSupplier(ssactive);
        rpack.setAuditType(AuditTypes.RETURNSUPPLIER);
        // The audit time is the picked day fixed at noon by createDate.
        rpack.setAuditTime(createDate());

        // A selected inventory checkbox marks the volume as AUDITED; otherwise the receiver is
        // told to ASK.
        if (this.useInventoryQtyCheck.isSelected()) {
            rpack.setUseInventoryDefaults(ReportInfoPack.AuditVolumeType.AUDITED);
        } else {
            rpack.setUseInventoryDefaults(ReportInfoPack.AuditVolumeType.ASK);
        }

        //set TRANSACTION No here
        AtomicRecordCounter arc = new AtomicDataCounterOperation("STOCK_OUT").operate();
        // The STOCK_OUT counter's sequence is zero-padded to five digits and prefixed with the
        // licensed shop id, so sequence 42 in shop ABC yields ABC00042.
        Long count = arc.getCountSequence();
        String padded = CommonDataUtils.padNumWithZeroBefore(count.intValue(), 5);
        LINT l = UIContext.get().getLicense();
        String storeId = l.getShopId();
        String stockOutTransactionNo = storeId + padded;
        rpack.setTransactionNo(stockOutTransactionNo);

        return rpack;
    }

    /**
     * Looks up the user selected or typed in the approval combo; the save handler treats a null
     * result as no approver chosen.
     */
    public UserKeys getApprovinStaff() {
        UserKeys approvalStaff = UIContext.get().findUser(returnApprovalStaffCombo);

        return approvalStaff;
    }

    /**
     * Defaults the debit-note date to now; if the picker vetoes the change, the exception is
     * caught and the picker keeps the date it had.
     */
    private void setTimeNow() {
        Calendar cc = Calendar.getInstance();
        try {
            this.dateChooser.setDate(new Date());
        } catch (PropertyVetoException ex) {

        }
    }

    /**
     * Keeps the picked day but sets hour 12 and minute 0, leaving seconds and milliseconds as
     * picked, so a pick at 9:47:30 becomes 12:00:30 on the same day.
     */
    private Date createDate() {
        Date choseDate = dateChooser.getDate();
        Integer hour = 12;
        Integer minute = 0;

        Calendar cc = Calendar.getInstance();
        cc.setTime(choseDate);
        cc.set(Calendar.HOUR_OF_DAY, hour);
        cc.set(Calendar.MINUTE, minute);

        return cc.getTime();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        useInventoryQtyCheck = new javax.swing.JCheckBox();
        jLabel1 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        plainThemePanel1 = new com.daldevex.harmony.resources.themes.panels.PlainThemePanel();
        dateChooser = new com.michaelbaranov.microba.calendar.DatePicker();
        cancelButton = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton();
        saveButton = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton();
        jLabel3 = new javax.swing.JLabel();
        remarksArea = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        jLabel4 = new javax.swing.JLabel();
        deductQtyField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField();
        jLabel2 = new javax.swing.JLabel();
        amountPaidLabel7 = new javax.swing.JLabel();
        returnApprovalStaffCombo = new javax.swing.JComboBox<>();
        pDetailsLabel = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        currentCountField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField();
        jLabel6 = new javax.swing.JLabel();
        catTwoLabel4 = new javax.swing.JLabel();
        purchaseHistoryTable = new com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel();
        reduceCheck = new javax.swing.JCheckBox();

        useInventoryQtyCheck.setFont(UIFonts.get("SEGOE_UI_0_11")
        );
        useInventoryQtyCheck.setText("Use The Quantity Currently Audited In Inventory Table");
        useInventoryQtyCheck.setOpaque(false);
        useInventoryQtyCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                useInventoryQtyCheckItemStateChanged(evt);
            }
        });

        jLabel1.setFont(UIFonts.get("SEGOE_UI_0_11")
        );
        jLabel1.setText("Select The Type Of Non-Sale Case/Issue Reported On This Item");

        // Panel theming is set on this panel itself, after its child labels are created.
        this.setApplyTranspenrencyPanel(false);
    this.setThemeKey("F9F9F9");

    jLabel7.setFont(UIFonts.get("SEGOE_UI_1_13")
    );
    jLabel7.setText("Supplier Return");

    plainThemePanel1.setIgnoreAutoComponentSettings(true);

    cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png"))
);
cancelButton.setText("Cancel Issue");
cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11")
);
cancelButton.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        cancelButtonActionPerformed(evt);
    }
});

saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/broken16.png"))
);
saveButton.setText("Return Item To Supplier");
saveButton.setFont(UIFonts.get("SEGOE_UI_1_12")
);
saveButton.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        saveButtonActionPerformed(evt);
    }
});

jLabel3.setFont(UIFonts.get("SEGOE_UI_0_11")
);
jLabel3.setText("Comment Briefly on the issue");

remarksArea.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
remarksArea.setFont(UIFonts.get("SEGOE_UI_1_13")
);

jLabel4.setFont(UIFonts.get("SEGOE_UI_0_11")
);
jLabel4.setText("Date/Time On Debit Note");

deductQtyField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
deductQtyField.setFont(UIFonts.get("SEGOE_UI_1_13")
);
// Focusing the returned-quantity field makes it the one that reports input to onInputProvided.
deductQtyField.addFocusListener(new java.awt.event.FocusAdapter() {
    public void focusGained(java.awt.event.FocusEvent evt) {
        deductQtyFieldFocusGained(evt);
    }
});

jLabel2.setFont(UIFonts.get("SEGOE_UI_0_11")
);
jLabel2.setText("Qty To Returned");

amountPaidLabel7.setFont(UIFonts.get("SEGOE_UI_0_11")
);
amountPaidLabel7.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
amountPaidLabel7.setText("Approved By");

// The approver list is limited to users holding the ADMIN_can_audit_stock role; the combo is
// editable, so UIContext.findUser resolves whatever is entered.
returnApprovalStaffCombo.setModel(new UserWithRoleComboModel(new String[]{"ADMIN_can_audit_stock"}));
returnApprovalStaffCombo.setEditable(true);
returnApprovalStaffCombo.setFont(UIFonts.get("SEGOE_UI_1_11")
);
returnApprovalStaffCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
returnApprovalStaffCombo.addItemListener(new java.awt.event.ItemListener() {
    public void itemStateChanged(java.awt.event.ItemEvent evt) {
        returnApprovalStaffComboItemStateChanged(evt);
    }
});

pDetailsLabel.setFont(UIFonts.get("SEGOE_UI_1_11")
);
pDetailsLabel.setText("...");
pDetailsLabel.setVerticalAlignment(javax.swing.SwingConstants.TOP);

jLabel5.setFont(UIFonts.get("SEGOE_UI_0_11")
);
jLabel5.setText("Product Details");

currentCountField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
// The invoiced field is disabled, so users normally edit only the returned quantity and the
// invoiced figure follows it.
currentCountField.setEnabled(false);
currentCountField.setFont(UIFonts.get("SEGOE_UI_1_13")
);
// This focus hook swaps realtime monitoring to the invoiced field whenever it gains focus.
currentCountField.addFocusListener(new java.awt.event.FocusAdapter() {
    public void focusGained(java.awt.event.FocusEvent evt) {
        currentCountFieldFocusGained(evt);
    }
});

jLabel6.setFont(UIFonts.get("SEGOE_UI_0_11")
);
jLabel6.setText("Qty Invoiced");

catTwoLabel4.setDisplayedMnemonic('t');
catTwoLabel4.setFont(UIFonts.get("SEGOE_UI_1_11")
);
catTwoLabel4.setForeground(new java.awt.Color(51, 51, 51));
catTwoLabel4.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
catTwoLabel4.setText("<html><p style=\"padding:3px;\">Select purchase invoice entry to counter post to</p></html>");

reduceCheck.setFont(UIFonts.get("SEGOE_UI_0_11")
);
reduceCheck.setText("(Override) Deplete Current Stock Levels For Selected Item");
reduceCheck.setOpaque(false);

// Inner panel stacks product details, table, quantity and remark rows, date, approver and buttons;
// the table row is the one that stretches vertically.
javax.swing.GroupLayout plainThemePanel1Layout = new javax.swing.GroupLayout(plainThemePanel1);
plainThemePanel1.setLayout(plainThemePanel1Layout);
plainThemePanel1Layout.setHorizontalGroup(
    plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
    .addGroup(plainThemePanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(purchaseHistoryTable, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel5, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pDetailsLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(catTwoLabel4, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel3, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(returnApprovalStaffCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                .addComponent(saveButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(cancelButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 115, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel6, javax.swing.GroupLayout.PREFERRED_SIZE, 115, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                .addComponent(deductQtyField, javax.swing.GroupLayout.PREFERRED_SIZE, 115, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(currentCountField, javax.swing.GroupLayout.PREFERRED_SIZE, 115, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(reduceCheck))
                            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                .addComponent(remarksArea, javax.swing.GroupLayout.PREFERRED_SIZE, 290, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabel4, javax.swing.GroupLayout.PREFERRED_SIZE, 167, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(dateChooser, javax.swing.GroupLayout.PREFERRED_SIZE, 197, javax.swing.GroupLayout.PREFERRED_SIZE)))
                            .addComponent(amountPaidLabel7, javax.swing.GroupLayout.PREFERRED_SIZE, 184, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 289, Short.MAX_VALUE)))
                .addContainerGap())))
);
plainThemePanel1Layout.setVerticalGroup(
    plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
    .addGroup(plainThemePanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jLabel5)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(pDetailsLabel)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(catTwoLabel4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(purchaseHistoryTable, javax.swing.GroupLayout.DEFAULT_SIZE, 212, Short.MAX_VALUE)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
            .addComponent(jLabel2)
            .addComponent(jLabel6))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(deductQtyField, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(currentCountField, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(reduceCheck))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel3)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(remarksArea, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addComponent(jLabel4)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(dateChooser, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(amountPaidLabel7)
        .addGap(7, 7, 7)
        .addComponent(returnApprovalStaffCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
        .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
            .addComponent(saveButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addComponent(cancelButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        .addContainerGap())
);

// Outer layout places the supplier heading above the inner panel, and both fill the available
// width.
javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
this.setLayout(layout);
layout.setHorizontalGroup(
    layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
    .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jLabel7, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(plainThemePanel1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        .addContainerGap())
);
layout.setVerticalGroup(
    layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
    .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jLabel7)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(plainThemePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addContainerGap())
);
}// </editor-fold>//GEN-END:initComponents

    /**
     * Checks run in a fixed order: comment, selected line, supplier, approver, positive quantity,
     * role, then authentication, and the first failure alerts and returns with cancelled still
     * set. A comment of only spaces passes, since only emptiness is tested.
     */
    private void saveButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_saveButtonActionPerformed

        if (remarksArea.getText().isEmpty()) {
            NiceDialogInteractionManager.alertInfo(this.getParentUI(), "Please provide a comment on this action");
            return;
        }
        
        if (pack == null) {
            NiceDialogInteractionManager.alertInfo(this.getParentUI(), "Please select the appropriate invoice to return from");
            return;
        }
        
        // A line whose supplier cannot be loaded is rejected here, so inputAfterSubmit only runs
        // with a supplier present when reached through this handler.
        Supplier ssactive = new LoadSupplierForNewStockPackOperation(pack).operate();
        if (ssactive == null) {
            NiceDialogInteractionManager.alertInfo(this.getParentUI(), "There is no supplier account attached to this invoice line item. Please choose another");
            return;
        }

        // check appoving staff is valid
        UserKeys approvalStaff = UIContext.get().findUser(this.returnApprovalStaffCombo);
        if (approvalStaff == null) {
            NiceDialogInteractionManager.alertInfo(this.getParentUI(), "Please choose an approving officer");
            return;
        }

        // check quantity is valid
        Double ret = this.deductQtyField.getDoubleValue();

        // Zero or negative quantities are rejected, so a return always moves at least a fraction
        // of a unit.
        if (ret <= 0.0) {
            NiceDialogInteractionManager.alertInfo(this.getParentUI(), "Please provide a quantity to return to supplier");
            return;
        }

        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        // The chosen approver must hold ADMIN_can_audit_stock, and must then pass a quick
        // authentication prompt for that same role.
        if (UIContext.get().hasRole(approvalStaff, "ADMIN_can_audit_stock")) {

            boolean permitted = ops.quickAuthenticateUserBeforeContinue("Please authorize this stock deduction process", "ADMIN_can_audit_stock", approvalStaff);
            if (!permitted) {
                NiceDialogInteractionManager.alertInfo(this.getParentUI(), "Only selected staff can authorize transaction");
                return;
            }
            // Cleared before closing so that the host, reading cancelAction after close, sees a
            // completed capture.
            cancelled = false;
            this.close();
        } else {
            NiceDialogInteractionManager.alertInfo(this.getParentUI(), "User not authorized! This user account must have a role 'To approve returns'. Check user settings or contact admin"
            );

        }
    }//GEN-LAST:event_saveButtonActionPerformed

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed

        // Marks the capture as cancelled before closing, so the host skips inputAfterSubmit.
        this.cancelled = true;

        this.close();

    }//GEN-LAST:event_cancelButtonActionPerformed

    /**
     * Any toggle resets the returned quantity to 0; while checked, the field is locked because the
     * audited inventory quantity is used instead.
     */
    private void useInventoryQtyCheckItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_useInventoryQtyCheckItemStateChanged
        deductQtyField.setText("0");

        deductQtyField.setEditable(!this.useInventoryQtyCheck.isSelected());
        deductQtyField.setEnabled(!this.useInventoryQtyCheck.isSelected());
    }//GEN-LAST:event_useInventoryQtyCheckItemStateChanged

    private void returnApprovalStaffComboItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_returnApprovalStaffComboItemStateChanged
    }//GEN-LAST:event_returnApprovalStaffComboItemStateChanged

    /**
     * Removes monitoring from the other field before attaching this one, so only the field being
     * edited reports to onInputProvided.
     */
    private void deductQtyFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_deductQtyFieldFocusGained
        currentCountField.removeMonitors();
        deductQtyField.monitorRealtimeInput(this);
    }//GEN-LAST:event_deductQtyFieldFocusGained

    /**
     * Mirror of the returned-quantity focus hook, reversing which field feeds onInputProvided.
     */
    private void currentCountFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_currentCountFieldFocusGained
        deductQtyField.removeMonitors();
        currentCountField.monitorRealtimeInput(this);
    }//GEN-LAST:event_currentCountFieldFocusGained
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel amountPaidLabel7;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton cancelButton;
    private javax.swing.JLabel catTwoLabel4;
    /**
     * Shows the invoiced quantity, set by setItem, onItemSelected and onInputProvided.
     */
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField currentCountField;
    private com.michaelbaranov.microba.calendar.DatePicker dateChooser;
    /**
     * Quantity to return; read as a double by both the save handler and inputAfterSubmit.
     */
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField deductQtyField;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel pDetailsLabel;
    private com.daldevex.harmony.resources.themes.panels.PlainThemePanel plainThemePanel1;
    private com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel purchaseHistoryTable;
    private javax.swing.JCheckBox reduceCheck;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField remarksArea;
    private javax.swing.JComboBox returnApprovalStaffCombo;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton saveButton;
    private javax.swing.JCheckBox useInventoryQtyCheck;
    // End of variables declaration//GEN-END:variables


}
