/*
 * Captures a return of stock to a supplier for one shop item and hands it back as a
 * ReportInfoPack. setItem must run first. It stores the item view, shows its description and
 * flow-report volume, and fills the purchase history table, whose row selections reach
 * onItemSelected and set the invoice line held in pack. The return quantity and remaining quantity
 * fields update each other through onInputProvided while one of them is monitored. The save
 * handler checks the entries and the approver, clears the cancelled flag and closes.
 * inputAfterSubmit then builds the result from the fields, the item view and pack, and
 * cancelAction reports whether a save happened.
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
 * Serves as the data-capturing form for ReportInfoPack and also listens for table row selection
 * and realtime field input, so this one object is both the form and the callback target for its
 * own table and number fields.
 */
public class ReturnSupplierRawItemReportingPanel extends Theme_282828_HarmonyPanel implements DataCapturingComponent<ReportInfoPack>, InputFeedbackListener,TableItemSelectionListener {

    /**
     * Item whose stock is being returned. setItem sets it, and selection, input and submit
     * handling read it without a null check, so setItem must run before any of them.
     */
    private ShopItemView view;
    
    /**
     * Invoice line chosen in the purchase history table. It is null until the first row selection,
     * and the save handler will not close while it is null. It is assigned before the
     * supplier-reference check in onItemSelected, so a row rejected there still stays held here.
     */
    NewStockPack pack;
    /**
     * Builds the components and sets the debit-note date picker to now; no item is loaded yet.
     */
    public ReturnSupplierRawItemReportingPanel() {
        initComponents();
        setTimeNow();
    }

 /**
  * Loads an item into the form: it stores the view, shows its description, starts the remaining
  * field at its volume and builds the purchase history table for it. It does not clear pack, so a
  * line selected for an earlier item stays held until a new row is selected.
  */
 public  void setItem(ShopItemView item){
     view = item;
     pDetailsLabel.setText(view.getItemDescription());
    
         // The remaining field starts at the item's flow-report volume, the same value
         // onInputProvided later measures returns against.
         double volume = view.getVolumeBasedOnFlowReport();
          currentCountField.setDoubleValue(volume);
        
       
  
     DirectDateNewStockReportTableModel direct = new  DirectDateNewStockReportTableModel(item);
     // The listener is registered before configureTable, so selections made in the newly
     // configured table reach onItemSelected.
     purchaseHistoryTable.setSelectionListener(this);
     purchaseHistoryTable.configureTable(true, false, direct);

 } 

 /**
  * Receives the selected row object, which must be a NewStockPack or the cast throws
  * ClassCastException. The two int arguments are not used.
  */
 @Override
    public void onItemSelected(Object paramT, int paramInt1, int paramInt2) {
       pack= (NewStockPack) paramT;
         Supplier ssactive = new  LoadSupplierForNewStockPackOperation(pack).operate();
         StoreSupply sss = pack.getStoreSupply();
         // A line with no StoreSupply is turned away with an alert before any field or label
         // changes, but pack has already been replaced above.
         if(sss==null){

             NiceDialogInteractionManager.alertInfo( L.say("You cannot return from supplier using this reference. Select an entry with an Invoice ID", ""));
             return;
         }
         
         // The remaining field shows the line's quantity plus what has already been returned
         // directly from the same batch and barcode, so a line of 20 with 5 already returned shows
         // 25.
         Double totalretbefore = new ListAllArrivalAndQueuedForItemOperation.CountTotalDirectReturnedFromBatch(pack.getBatchUniqueTag(), pack.getBarcode()).operate();
         currentCountField.setDoubleValue(pack.getQuantity()+totalretbefore);
         // The related arrival entries are only printed to standard output; nothing else here uses
         // the list.
         List<NewStockPack> inline = new ListAllArrivalAndQueuedForItemOperation.LoadAllRelatedArrivalInvoiceEntryPackForItem(pack.getBatchUniqueTag(),pack.getBarcode()).operate();
         System.out.println("Linked Supply Entries for Product: "+inline);

         // Three matches are made against the shelf item: its batch code against the line's batch
         // tag and its parent batch number against the line's arrival code, both ignoring case,
         // and its supplier against the line's supplier by equals.
         boolean deductCurrentLevels = view.getBatchCode().equalsIgnoreCase(pack.getBatchUniqueTag());
         Supplier entrySupplier = new LoadSupplierForNewStockPackOperation(pack).operate();
         Supplier shelfsupplier = view.getProductSupplier();
         boolean confirmsupplier = shelfsupplier.equals(entrySupplier);
         System.out.println("Invoice No: ");
         boolean deductCurrentLevels2 = view.loadItemObject().getParentBatchNo().equalsIgnoreCase(pack.getItemArrivalCode());
         // The outcome only changes the heading text. reduceCheck and the submitted pack are not
         // touched here, so the depletion choice that is sent still comes from the override
         // checkbox.
         if(ssactive!=null){
             // shelf levels are only reduced when batch, arrival code and supplier all match the shelf item
             if(deductCurrentLevels&&deductCurrentLevels2&&confirmsupplier){
                 jLabel7.setText(L.say("Supplier Return To: #1's Account. Current Shelf Levels will be reduced",ssactive.getBusinessName()));

             }else{
                jLabel7.setText(L.say("Supplier Return To: #1's Account. Current Shelf Levels will NOT be reduced",ssactive.getBusinessName()));
             }

         }else{
          // When no supplier is found for the line, Not Found is passed in place of a business
          // name.
          jLabel7.setText(L.say("Supplier Return To: #1's Account","Not Found"));
         }
           

    }

 /**
  * Returns only the override checkbox state; the match checks in onItemSelected do not feed into
  * it.
  */
 public Boolean getReduceLevels(){
    return  reduceCheck.isSelected();
}


    /**
     * The flag starts true and only the save handler sets it false, so closing by any route other
     * than a successful save counts as a cancel.
     */
    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    /**
     * Both lifecycle hooks do nothing, so the form's state comes only from the constructor,
     * setItem, row selection and user input.
     */
    @Override
    public void resetPanel() {

    }

    @Override
    public void initResources(ReportInfoPack initModel) {

    }

   
    /**
     * Called with realtime input from whichever number field the focus handlers currently monitor,
     * and recomputes the other field from the item's flow-report volume.
     */
    @Override
    public void onInputProvided(JComponent provider, Object holdingobject, Object input) {
        if(provider==currentCountField){
            //possible if both values are positive
            double volume = view.getVolumeBasedOnFlowReport();
            double newLevel = currentCountField.getDoubleValue();
            double deduction = volume - newLevel;
            // Here deduction is the return implied by the remaining level. With volume 50, a
            // remaining level of 42 gives a return of 8, while a level of 55 gives -5 and shows as
            // 0.
            if(deduction<0){
               deductQtyField.setDoubleValue(0.0);
            }else{
                deductQtyField.setDoubleValue(deduction);
            }
        }

        if(provider==deductQtyField){
            double volume = view.getVolumeBasedOnFlowReport();
            double totaldeduction = deductQtyField.getDoubleValue();
            double deduction = volume - totaldeduction;
            // Here deduction is the remaining quantity. A return above the volume, or a negative
            // return, shows 0. With volume 50, returning 8 shows 42 and returning -3 or 60 shows 0.
            if(deduction < 0 || deduction > volume){
               currentCountField.setDoubleValue(0.0);
            }else{
                currentCountField.setDoubleValue(deduction);
            }
        }

        // Once an invoice line is selected, this runs after either branch and replaces the
        // remaining field with the line quantity minus the return. With a line of 20 and a return
        // of 5 it shows 15, whatever the volume branch wrote.
        if(pack!=null){
            currentCountField.setDoubleValue(pack.getQuantity()-deductQtyField.getDoubleValue());
        }
        
    }

    /**
     * Builds the result only from the current field values, view and pack. pack must be non-null,
     * which the save handler checks before closing. The supplier is looked up again here, not
     * reused from the selection.
     */
    @Override
    public ReportInfoPack inputAfterSubmit() {
        ReportInfoPack rpack  = new ReportInfoPack();
        // The quantity is read as a double, so the entered value is kept at full precision.
        rpack.setNoOfItems(deductQtyField.getDoubleValue());
        // Remarks, approver and the override flag are copied from the form; the save handler has
        // already required non-empty remarks and a resolvable approver.
        rpack.setComments(remarksArea.getText());
        rpack.setApprovalStaff(getApprovinStaff());
        rpack.setReduceOverride(reduceCheck.isSelected());

        Supplier ssactive = new  LoadSupplierForNewStockPackOperation(pack).operate();
        rpack.setInvoiceLine(pack);
        rpack.setSupplier(ssactive);
        rpack.setAuditType(AuditTypes.RETURNSUPPLIER);
        // The audit time is the picked date set to noon by createDate.
        rpack.setAuditTime(createDate());
        rpack.setDefaulItem(view);

        // A ticked checkbox sends AUDITED and a clear one sends ASK.
        if(useInventoryQtyCheck.isSelected())
        rpack.setUseInventoryDefaults(ReportInfoPack.AuditVolumeType.AUDITED);
        else
        rpack.setUseInventoryDefaults(ReportInfoPack.AuditVolumeType.ASK);


        // transaction number: shop id followed by the zero-padded stock-out sequence
        AtomicRecordCounter arc = new AtomicDataCounterOperation("STOCK_OUT").operate();
        Long count = arc.getCountSequence();
        String padded = CommonDataUtils.padNumWithZeroBefore(count.intValue(), 5);
        // The shop id comes from the license held by UIContext and goes in front of the padded
        // number.
        LINT l = UIContext.get().getLicense();
        String storeId = l.getShopId();
        String stockOutTransactionNo = storeId + padded;
        rpack.setTransactionNo(stockOutTransactionNo);

        return rpack;
    }



    //cancel
    private boolean cancelled = true;


    /**
     * Resolves the combo's current entry to a user through UIContext. The save handler checks this
     * lookup for null before closing.
     */
    public UserKeys getApprovinStaff() {
        return UIContext.get().findUser(returnApprovalStaffCombo);
    }

    /**
     * Sets the picker to the current date and time. The PropertyVetoException that
     * DatePicker.setDate declares is caught and ignored, so construction carries on.
     */
    private void setTimeNow() {
         Calendar cc = Calendar.getInstance();
         
        try {
            dateChooser.setDate(new Date());
        } catch (PropertyVetoException ex) {
            
        }
         
    }

    /**
     * Keeps the picked day and sets the time to 12:00, leaving seconds and milliseconds as the
     * picked date carries them, so a pick at 09:41:17 becomes 12:00:17 on the same day. The picker
     * must hold a date, and the constructor sets one.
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
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Form setup: creates every component, then styles them, wires their listeners and lays
        // them out.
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
        jLabel2 = new javax.swing.JLabel();
        amountPaidLabel7 = new javax.swing.JLabel();
        returnApprovalStaffCombo = new javax.swing.JComboBox();
        pDetailsLabel = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        catTwoLabel4 = new javax.swing.JLabel();
        purchaseHistoryTable = new com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel();
        deductQtyField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        currentCountField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        reduceCheck = new javax.swing.JCheckBox();

        useInventoryQtyCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        useInventoryQtyCheck.setText("Use The Quantity Currently Audited In Inventory Table");
        useInventoryQtyCheck.setOpaque(false);
        // Toggling this box clears the return quantity and locks or unlocks it; see
        // useInventoryQtyCheckItemStateChanged.
        useInventoryQtyCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                useInventoryQtyCheckItemStateChanged(evt);
            }
        });

        jLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel1.setText("Select The Type Of Non-Sale Case/Issue Reported On This Item");

        setApplyTranspenrencyPanel(false);
        setThemeKey("F9F9F9");

        jLabel7.setFont(UIFonts.get("SEGOE_UI_1_13"));
        jLabel7.setText("Supplier Return");

        plainThemePanel1.setIgnoreAutoComponentSettings(true);

        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png"))); // NOI18N
        cancelButton.setText("Cancel Issue");
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/broken16.png"))); // NOI18N
        saveButton.setText("Return Item To Supplier");
        saveButton.setFont(UIFonts.get("SEGOE_UI_1_12"));
        saveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });

        jLabel3.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel3.setText("Comment Briefly on the issue");

        remarksArea.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        remarksArea.setFont(UIFonts.get("SEGOE_UI_1_13"));

        jLabel4.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel4.setText("Date/Time On Debit Note");

        jLabel2.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel2.setText("Qty To Return");

        amountPaidLabel7.setFont(UIFonts.get("SEGOE_UI_0_11"));
        amountPaidLabel7.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        amountPaidLabel7.setText("Approved By");

        // The approver list is built for the ADMIN_can_audit_stock role, the same role the save
        // handler checks and authenticates against. The combo is editable, so the entry may be
        // typed as well as picked.
        returnApprovalStaffCombo.setModel(new UserWithRoleComboModel(new String[]{"ADMIN_can_audit_stock"}));
        returnApprovalStaffCombo.setEditable(true);
        returnApprovalStaffCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        returnApprovalStaffCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        returnApprovalStaffCombo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                returnApprovalStaffComboItemStateChanged(evt);
            }
        });

        pDetailsLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        pDetailsLabel.setText("...");
        pDetailsLabel.setVerticalAlignment(javax.swing.SwingConstants.TOP);

        jLabel5.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel5.setText("Product Details");

        jLabel6.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel6.setText("Quantity Remain");

        catTwoLabel4.setDisplayedMnemonic('t');
        catTwoLabel4.setFont(UIFonts.get("SEGOE_UI_1_11"));
        catTwoLabel4.setForeground(new java.awt.Color(51, 51, 51));
        catTwoLabel4.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        catTwoLabel4.setText("<html><p style=\"padding:3px;\">Select purchase invoice entry to counter post to</p></html>");

        deductQtyField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        deductQtyField.setFont(UIFonts.get("SEGOE_UI_1_14"));
        // Focus on either number field switches which one is monitored for realtime input; see the
        // focus handlers near the end.
        deductQtyField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                deductQtyFieldFocusGained(evt);
            }
        });

        currentCountField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        // The remaining field is disabled, so the user edits the return quantity and the remaining
        // value is derived from it.
        currentCountField.setEnabled(false);
        currentCountField.setFont(UIFonts.get("SEGOE_UI_1_14"));
        currentCountField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                currentCountFieldFocusGained(evt);
            }
        });

        reduceCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        reduceCheck.setText("(Override) Deplete Current Stock Levels For Selected Item");
        reduceCheck.setOpaque(false);

        // The inner panel stacks the product details, the purchase table, the quantity row,
        // remarks beside the date, then the approver and the buttons. The table's vertical size
        // starts at 192 and can grow.
        javax.swing.GroupLayout plainThemePanel1Layout = new javax.swing.GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        plainThemePanel1Layout.setHorizontalGroup(
            plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel5, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pDetailsLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(catTwoLabel4, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(purchaseHistoryTable, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(returnApprovalStaffCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                .addComponent(saveButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(cancelButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                                    .addComponent(deductQtyField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 115, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabel6)
                                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                        .addComponent(currentCountField, javax.swing.GroupLayout.PREFERRED_SIZE, 84, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(reduceCheck))))
                            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, 181, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(remarksArea, javax.swing.GroupLayout.PREFERRED_SIZE, 272, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(dateChooser, javax.swing.GroupLayout.PREFERRED_SIZE, 186, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel4, javax.swing.GroupLayout.PREFERRED_SIZE, 168, javax.swing.GroupLayout.PREFERRED_SIZE)))
                            .addComponent(amountPaidLabel7, javax.swing.GroupLayout.PREFERRED_SIZE, 184, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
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
                .addComponent(purchaseHistoryTable, javax.swing.GroupLayout.DEFAULT_SIZE, 192, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(jLabel6))
                .addGap(10, 10, 10)
                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(deductQtyField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(currentCountField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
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

        // The outer layout puts the heading label, which onItemSelected rewrites, above the inner
        // panel, which takes all remaining space.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel7, javax.swing.GroupLayout.DEFAULT_SIZE, 733, Short.MAX_VALUE)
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
     * The checks run in a fixed order, and each failure shows an alert and returns with cancelled
     * unchanged: a comment is present, an invoice line is selected, a supplier is found for it, an
     * approver is chosen and the return quantity is above zero.
     */
    private void saveButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_saveButtonActionPerformed
        if (remarksArea.getText().isEmpty()) {
            NiceDialogInteractionManager.alertInfo(getParentUI(), "Please provide a comment on this action");
            return;
        }

        if(pack==null)
        {
            NiceDialogInteractionManager.alertInfo(getParentUI(), "Please select the appropriate invoice to return from");
            return;
        }
         Supplier ssactive = new  LoadSupplierForNewStockPackOperation(pack).operate();
    
        if(ssactive==null)
        {
            NiceDialogInteractionManager.alertInfo(getParentUI(), "There is no supplier account attached to this invoice line item. Please choose another");
            return;
        }

        UserKeys approvalStaff = UIContext.get().findUser(returnApprovalStaffCombo);
        if (approvalStaff == null) {
            NiceDialogInteractionManager.alertInfo(getParentUI(), "Please choose an approving officer");
            return;
        }

        Double ret = deductQtyField.getDoubleValue(); 
        // Zero and negative quantities stop the save, so 0 or -2 is refused while 0.5 passes.
        if(ret<=0){
            NiceDialogInteractionManager.alertInfo(getParentUI(), "Please provide a quantity to return to supplier");
            return;
        }

        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        //confirm that auditor is an admin
        if (UIContext.get().hasRole(approvalStaff, "ADMIN_can_audit_stock")) {
            boolean permitted = ops.quickAuthenticateUserBeforeContinue("Please authorize this stock deduction process", "ADMIN_can_audit_stock",  approvalStaff);
            if (permitted) {
                cancelled = false;
                close();
            } else {
                NiceDialogInteractionManager.alertInfo(getParentUI(), "Only selected staff can authorize transaction");
            }

        } else {
            NiceDialogInteractionManager.alertInfo(getParentUI(), "User not authorized! This user account must have a role 'To approve returns'. Check user settings or contact admin");
        }

    }//GEN-LAST:event_saveButtonActionPerformed

    /**
     * Sets cancelled before closing so cancelAction reports a cancel.
     */
    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        cancelled = true;
        close();
    }//GEN-LAST:event_cancelButtonActionPerformed

    /**
     * Resets the return quantity to 0 and keeps it editable only while the box is clear; the same
     * box decides between AUDITED and ASK in inputAfterSubmit.
     */
    private void useInventoryQtyCheckItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_useInventoryQtyCheckItemStateChanged
        deductQtyField.setText("0");
        deductQtyField.setEditable(!useInventoryQtyCheck.isSelected());
        deductQtyField.setEnabled(!useInventoryQtyCheck.isSelected());
    }//GEN-LAST:event_useInventoryQtyCheckItemStateChanged

    private void returnApprovalStaffComboItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_returnApprovalStaffComboItemStateChanged
        
    }//GEN-LAST:event_returnApprovalStaffComboItemStateChanged

    /**
     * The other field's monitors are removed before this one is monitored, so only input typed in
     * the focused field reaches onInputProvided and values written into the other field are not
     * taken as new input.
     */
    private void deductQtyFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_deductQtyFieldFocusGained
        currentCountField.removeMonitors();
        deductQtyField.monitorRealtimeInput(this);
    }//GEN-LAST:event_deductQtyFieldFocusGained

    /**
     * Mirror of the handler above, making the remaining field the monitored one.
     */
    private void currentCountFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_currentCountFieldFocusGained
        deductQtyField.removeMonitors();
        currentCountField.monitorRealtimeInput(this);
    }//GEN-LAST:event_currentCountFieldFocusGained


    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JLabel amountPaidLabel7;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton cancelButton;
    private javax.swing.JLabel catTwoLabel4;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField currentCountField;
    private com.michaelbaranov.microba.calendar.DatePicker dateChooser;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField deductQtyField;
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
