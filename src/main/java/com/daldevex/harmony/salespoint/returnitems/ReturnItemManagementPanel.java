/*
 * Lets a manager or admin choose quantities to take back from one earlier sale, recomputes that
 * sale's totals and a suggested refund, and records whether the refund goes out as cash or as
 * purchase credit. setReturnDetails receives the sale and its customer, builds an editable grid
 * over the sale's packs and fills a summary table with the original totals. Each edit to the
 * quantity or complaint column arrives through onCellUpdating, which updates the matching
 * DeductPack and, for quantities, calls onEditedReturningItemsQty to rebuild the summary and
 * dueRefund. Two mutually exclusive checkboxes switch the cash field between that suggested refund
 * and zero. The OK and Cancel buttons only set the cancelled flag and hide the parent window, and
 * the results are read through cancelAction, getRefundAmount and isRefundByCredit.
 */
package com.daldevex.harmony.salespoint.returnitems;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.DateDuration;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.basicmodels.DataLayoutModel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.gui.desktop.components.extras.ARoundedGreyPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.money.CashInputFieldProcessor;
import com.daldevex.salespoint.gui.desktop.components.inputs.money.EmbeddedCashInputFields;
import com.daldevex.salespoint.gui.desktop.components.labels.FadeLabel;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedWinePanel;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.operations.sales.ListSalesPackForSalesOperation;
import com.daldevex.salespoint.operations.sales.returnitems.DeductPack;
import com.daldevex.salespoint.operations.sales.returnitems.ReturnReason;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.awt.Window;
import java.util.Date;
import java.util.List;

/**
 * The annotation ties the panel to the admin and manager keys plus the named role key. The
 * constructor adds a second check, so a non-admin can press the OK button only when the admin
 * return policy is switched on.
 */
@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY},roleKeys = "MANAGER_can_return_items")
public class ReturnItemManagementPanel extends Theme_282828_HarmonyPanel implements DataCapturingComponent<Sales>,
        ReturnProcessListener, CashInputFieldProcessor.CashInputFieldProcessingListener, CellUpdatingListener {

   
    // Sale being returned against, set by setReturnDetails. Its totals are the "former" figures
    // from which every recalculation starts, and nothing in this panel writes to it.
    private Sales sales;
    // Buyer of the sale. When its id is null, setReturnDetails disables the purchase-credit
    // option.
    private Customer customer;
   
    // Created once in the constructor and passed to the table model built by setReturnDetails.
    private StandardReturnItemsProvider returnProvider;
    private DefaultHATableContextManager <SalesPack> control;
    // Table model for the return grid. It holds the DeductPack list that onCellUpdating edits and
    // that onEditedReturningItemsQty sums, and it is rebuilt on each call to setReturnDetails.
    private ReturnSalesItemsTableModel salesModel;
    
    // Window hosting this panel. It must be set through setParentUI before either button is
    // pressed, because both button handlers hide it directly.
    private Window parentUI;
    
    // Value reported by cancelAction: true after Cancel, false after OK, and false by default if
    // neither button has been pressed.
    private boolean cancelled;
    // Suggested refund from the last recalculation: the amount paid minus the new sales balance
    // when that is positive, otherwise 0. It stays null until the first quantity edit runs
    // onEditedReturningItemsQty.
    private Long  dueRefund;

    /** Creates new form ReturnItemManagementPanel */
    public ReturnItemManagementPanel() {
       
        // initComponents has to run first because the lines below use okButton. The policy flag
        // defaults to false, so when no value is bound a non-admin sees the OK button disabled.
        // Admins skip the check and keep the button's existing state whatever the flag says.
        initComponents();
        returnProvider = new StandardReturnItemsProvider();
        
        Boolean permitReturn = HADataBinder.getBool("admin.policy.permit.returnofsales", false);
        if (!UIContext.get().isAdmin()){
            okButton.setEnabled(permitReturn);        
        }
       
         
    }
    
    // Loads a sale for return. It stores the sale and customer, titles the grid with the
    // customer's name and the time since the sale, builds the editable grid over the sale's packs
    // with a renderer for complaint values, and fills the summary table with the original totals.
    // This panel is passed both to the table model and to the grid configuration, which is how
    // later edits reach onCellUpdating.
    public void setReturnDetails(final Sales salesRecord, final Customer customer) {
        this.sales = salesRecord;
        this.customer = customer;
        
        // customer must not be null, because getId() is called on it directly. When the id is
        // null, only the cash choice, which starts selected, remains usable.
        if(this.customer.getId() == null){
            returnByCreditCheck.setEnabled(false);
        }
        Global.log(this,"Customer Who Bought " + customer);
        
        Date salesDate = salesRecord.getSalesTime();
        // The duration runs from the recorded sale time to the current moment. Its full string
        // fills the title's second placeholder, and the customer name fills the first.
        DateDuration dur = new DateDuration(salesDate, new Date());
        
        returnTableTitle.setText(L.say("List of Items Previously Purchased by #1,  #2. Click On The Column \"Quantity Returned\" to modify return value and also Double-Click on \"Complaint\" to remark on return item", new String[]{this.customer.getCustomerName(), dur.toFullString()}));

        // The listing operation is built over the same sale and handed to the model together with
        // the shared return provider and this panel.
        ListSalesPackForSalesOperation salesOps = new ListSalesPackForSalesOperation(sales);
        salesModel = new ReturnSalesItemsTableModel(sales,  salesOps, returnProvider, this);
        salesModel.loadUpViewList(); // needs to load up views

        returnManagementTable.configureTable(true, false, salesModel, this);
        // One ReturnReasonCellRenderer serves as the renderer and also supplies the editor for
        // every ReturnReason-typed column. The complaint column therefore shows and edits
        // ReturnReason values, which onCellUpdating stores as the pack's remark.
        ReturnReasonCellRenderer returnItemReasonRender = new ReturnReasonCellRenderer(returnManagementTable);
        returnManagementTable.configureTableRenderer(returnItemReasonRender, ReturnReason.class);
        returnManagementTable.configureTableCellEditor(returnItemReasonRender.getEditor(returnManagementTable.getCurrentTable()), ReturnReason.class);
        
        // The summary starts from the sale's own stored totals. onEditedReturningItemsQty later
        // replaces this table's contents with a fresh model that holds the updated figures.
        DataLayoutModel layoutModel = new DataLayoutModel();
        layoutModel.addCashLabelInfo("Total Price", sales.getSalesAggregate());
        layoutModel.addCashLabelInfo("Total Discounts:", sales.getTotalDiscount());
        layoutModel.addCashLabelInfo("Total SubTotal: ", sales.getTotalSubTotalAmount());
        layoutModel.addCashLabelInfo("Total VAT Incl: ", sales.getTotalVatAmount());
        layoutModel.addCashLabelInfo("Balance: ", sales.getBalance());
        layoutModel.addCashLabelInfo("Amount Paid:", sales.getTotalAmountPaid());
        layoutModel.addDateLabelInfo("Date of Sales", sales.getSalesDate());
        salesDetailsTable.configureTable(false, true, layoutModel);
        
    }

    @Override
    public void onCellUpdated(Object value, int rowIndex, int columnIndex) {                                     
      
    }                                     
           

    // Null or empty values are ignored. The row's SalesPack is matched to its DeductPack, and if
    // no match exists nothing changes. Column 4 sets the return quantity and triggers a full
    // recalculation, column 5 stores a ReturnReason as the remark, and all other columns are
    // ignored.
    @Override
    // update qties return and notify of updates
    public void onCellUpdating(Object value, int rowIndex, int columnIndex) {                                     
        
        if(value == null) return;
        if(value.toString().isEmpty()) return;
        
        SalesPack pair = salesModel.loadValueAt(rowIndex, columnIndex);          
        
        // findPair links the grid row to the DeductPack entry that the recalculation reads. A null
        // result means the pack is not in the model's deduct list, and the edit is dropped.
        DeductPack dpair = salesModel.findPair(pair);
        Global.log(this,"Object Value: " + pair);
        
        if(dpair != null) {  // otherwise Object is not on list

            
            try {
                switch (columnIndex) {
                    case 4 :
                        // QR starts at 0.0, so text that fails to parse becomes a zero return
                        // quantity after its stack trace is printed. Text that is blank but not
                        // empty, such as a single space, reaches this parse and ends up as 0.
                        Double QR = 0.0;
                        try{
                            QR = Double.parseDouble(value.toString());
                        }
                        catch(Exception numberFormatException){
                            numberFormatException.printStackTrace();
                        }
                        Global.log(this,"Qty To Deduct: " + QR);
                        // Only quantities from 0 up to the amount bought are kept, and anything
                        // outside that range, including NaN, becomes 0. For example, with 3
                        // bought, "2" sets 2, while "5" and "-1" both set 0. Fractional values
                        // such as 1.5 pass through unchanged.
                        if (QR >= 0 && QR <= pair.getQuantity()) {
                            dpair.setDeductQty(QR);
                        } else {
                            dpair.setDeductQty((double) 0);
                        }
                        // Refreshes the pack's purchased quantity and its unit price (sale balance
                        // plus VAT) from its SalesPack. onEditedReturningItemsQty sets the same
                        // two values again for every pack in the list.
                        SalesPack sp = dpair.getPackId();
                        ShopItemView sView = dpair.getItemView();
                        dpair.setTotalQtyPurchased(sp.getQuantity());
                        dpair.setUnitItemPrice(sp.getUnitItemBalanceSalePlusVat());
                        
                        Global.log(this,"From Invoker: " + sView);

                        // The whole deduct list is passed, so the totals are summed afresh over
                        // all packs rather than adjusted by the change in this one row.
                        onEditedReturningItemsQty(sales, salesModel.getDeductPack());
                    break;
                case 5 : 
                    // The new value is stored only when it is a ReturnReason; values of any other
                    // type leave the remark unchanged.
                    if(value instanceof ReturnReason) {
                        
                        dpair.setRemark((ReturnReason)value);                        
                    }

                    break;

                default:
                     break;

                }

            } catch (Exception ex) {
                // Any exception thrown inside the switch, including one from the recalculation, is
                // logged and the pack's return quantity falls back to 0. No recalculation follows
                // here, so the summary keeps whatever figures it last showed.
                Global.log(this,ex);
                dpair.setDeductQty((double)0);
            }
            
        }
        
    }                                     


    @Override
    public void onCashInput(EmbeddedCashInputFields caller, long value) {
    }

    // Builds the form. A titled outer panel holds the heading, a separator and an inner panel.
    // That inner panel shows the return grid on top, and below it the reconciliation summary on
    // the left beside the refund choices and buttons on the right. The cash and credit checkboxes
    // share one ButtonGroup, so they act as exclusive choices, with cash selected at start.
    private void initComponents() {

        contextMenu = new javax.swing.JPopupMenu();
        contextHeading = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JSeparator();
        returnItem = new javax.swing.JMenuItem();
        logLabel = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        bulkDiscountLabel = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        preTotalDiscountLabel = new javax.swing.JLabel();
        buttonGroup1 = new javax.swing.ButtonGroup();
        paymentTrackTable = new PlainWhiteEditableTablePanel();
        salesDetailsPanel1 = new RoundedWinePanel();
        accountBalancePanel = new com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel();
        salesDetailsPanel = new RoundedWinePanel();
        messageComposeSurfacePanel2 = new ARoundedGreyPanel();
        messageAreaTextLabel2 = new FadeLabel();
        tGrayThemeSimplePanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        jSeparator2 = new javax.swing.JSeparator();
        tGrayThemeSimplePanel2 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        returnManagementTable = new PlainWhiteEditableTablePanel();
        returnTableTitle = new com.daldevex.harmony.resources.themes.labels.TGrayThemeLabel();
        plainThemePanel1 = new com.daldevex.harmony.resources.themes.panels.PlainThemePanel();
        infoBottomLabel = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        returnByCreditCheck = new javax.swing.JCheckBox();
        messageComposeSurfacePanel3 = new ARoundedGreyPanel();
        messageAreaTextLabel3 = new FadeLabel();
        amountPaidLabel = new javax.swing.JLabel();
        fadeButton1 = new FadeButton();
        returnByCashCheck = new javax.swing.JCheckBox();
        okButton = new FadeButton();
        cashRefundedField = new FadeDecimalTextField();
        refundDetailsTableArea = new com.daldevex.harmony.resources.themes.panels.PlainThemePanel();
        jSeparator3 = new javax.swing.JSeparator();
        refundLabel = new javax.swing.JLabel();
        salesDetailsTable = new PlainWhiteEditableTablePanel();
        messageComposeSurfacePanel4 = new ARoundedGreyPanel();
        messageAreaTextLabel4 = new FadeLabel();
        jLabel2 = new javax.swing.JLabel();

        contextHeading.setText("Item");
        contextMenu.add(contextHeading);
        contextMenu.add(jSeparator1);

        returnItem.setFont(UIFonts.get("CALIBRI_0_14"));
        returnItem.setText("Item");
        contextMenu.add(returnItem);

        logLabel.setFont(UIFonts.get("CALIBRI_0_13"));
        logLabel.setForeground(new java.awt.Color(255, 255, 255));
        logLabel.setVerticalAlignment(javax.swing.SwingConstants.TOP);

        jLabel6.setFont(UIFonts.get("DEJAVU_SANS_0_12"));
        jLabel6.setText("New Bulk Discount For Sales");

        bulkDiscountLabel.setFont(UIFonts.get("DEJAVU_SANS_1_12"));
        bulkDiscountLabel.setText("0.00");

        jLabel5.setFont(UIFonts.get("DEJAVU_SANS_0_12"));
        jLabel5.setText("Deduct Value From Bulk Discount");

        jLabel3.setFont(UIFonts.get("DEJAVU_SANS_0_12"));
        jLabel3.setText("Previous Bulk Discount for Sales");

        preTotalDiscountLabel.setFont(UIFonts.get("DEJAVU_SANS_1_12"));
        preTotalDiscountLabel.setText("0.00");

        salesDetailsPanel1.setMode("shadow");
        salesDetailsPanel1.setThemeKey("F9F9F9");

        javax.swing.GroupLayout salesDetailsPanel1Layout = new javax.swing.GroupLayout(salesDetailsPanel1);
        salesDetailsPanel1.setLayout(salesDetailsPanel1Layout);
        salesDetailsPanel1Layout.setHorizontalGroup(
            salesDetailsPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 484, Short.MAX_VALUE)
        );
        salesDetailsPanel1Layout.setVerticalGroup(
            salesDetailsPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 353, Short.MAX_VALUE)
        );

        accountBalancePanel.setApplyTranspenrencyPanel(false);
        accountBalancePanel.setMode("shadow");

        javax.swing.GroupLayout accountBalancePanelLayout = new javax.swing.GroupLayout(accountBalancePanel);
        accountBalancePanel.setLayout(accountBalancePanelLayout);
        accountBalancePanelLayout.setHorizontalGroup(
            accountBalancePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 585, Short.MAX_VALUE)
        );
        accountBalancePanelLayout.setVerticalGroup(
            accountBalancePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 268, Short.MAX_VALUE)
        );

        salesDetailsPanel.setMode("shadow");
        salesDetailsPanel.setThemeKey("F9F9F9");

        messageComposeSurfacePanel2.setApplyTranspenrencyPanel(false);
        messageComposeSurfacePanel2.setMode("flat");
        messageComposeSurfacePanel2.setThemeKey("000000");

        messageAreaTextLabel2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/info_alert32.png"))); // NOI18N
        messageAreaTextLabel2.setText("Details");
        messageAreaTextLabel2.setFont(UIFonts.get("DEJAVU_SANS_0_13"));

        javax.swing.GroupLayout messageComposeSurfacePanel2Layout = new javax.swing.GroupLayout(messageComposeSurfacePanel2);
        messageComposeSurfacePanel2.setLayout(messageComposeSurfacePanel2Layout);
        messageComposeSurfacePanel2Layout.setHorizontalGroup(
            messageComposeSurfacePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(messageComposeSurfacePanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(messageAreaTextLabel2)
                .addContainerGap())
        );
        messageComposeSurfacePanel2Layout.setVerticalGroup(
            messageComposeSurfacePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(messageAreaTextLabel2)
        );

        javax.swing.GroupLayout salesDetailsPanelLayout = new javax.swing.GroupLayout(salesDetailsPanel);
        salesDetailsPanel.setLayout(salesDetailsPanelLayout);
        salesDetailsPanelLayout.setHorizontalGroup(
            salesDetailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, salesDetailsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(messageComposeSurfacePanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        salesDetailsPanelLayout.setVerticalGroup(
            salesDetailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(salesDetailsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(messageComposeSurfacePanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(221, Short.MAX_VALUE))
        );

        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        setMode("flat");
        setThemeKey("FFFFFF");

        tGrayThemeSimplePanel1.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        tGrayThemeSimplePanel1.setOpaque(false);

        plainThemePanel1.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        plainThemePanel1.setIgnoreAutoComponentSettings(true);

        infoBottomLabel.setFont(UIFonts.get("DEJAVU_SANS_0_12"));
        infoBottomLabel.setText("<html>Please Provide The Following Information To Complete This Transaction</html>");

        jLabel1.setText("Balance Will Be Converted to Customer Credit");

        // Once both checkboxes are in buttonGroup1, selecting one deselects the other. Each item
        // listener therefore fires for a deselection as well as for a selection.
        buttonGroup1.add(returnByCreditCheck);
        returnByCreditCheck.setFont(UIFonts.get("TAHOMA_1_11"));
        returnByCreditCheck.setText("<html>You Are Refunding Customer By Giving Purchase Credit To Customer (Customer Can Pick Another Equivalent Item)</html>"); // NOI18N
        returnByCreditCheck.setOpaque(false);
        returnByCreditCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                returnByCreditCheckItemStateChanged(evt);
            }
        });

        messageComposeSurfacePanel3.setApplyTranspenrencyPanel(false);
        messageComposeSurfacePanel3.setMode("flat");
        messageComposeSurfacePanel3.setThemeKey("000000");

        messageAreaTextLabel3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/info_alert32.png"))); // NOI18N
        messageAreaTextLabel3.setText("Account Reconciliation");
        messageAreaTextLabel3.setFont(UIFonts.get("DEJAVU_SANS_0_13"));

        javax.swing.GroupLayout messageComposeSurfacePanel3Layout = new javax.swing.GroupLayout(messageComposeSurfacePanel3);
        messageComposeSurfacePanel3.setLayout(messageComposeSurfacePanel3Layout);
        messageComposeSurfacePanel3Layout.setHorizontalGroup(
            messageComposeSurfacePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(messageComposeSurfacePanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(messageAreaTextLabel3)
                .addContainerGap())
        );
        messageComposeSurfacePanel3Layout.setVerticalGroup(
            messageComposeSurfacePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(messageAreaTextLabel3)
        );

        amountPaidLabel.setFont(UIFonts.get("DEJAVU_SANS_0_14"));
        amountPaidLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        amountPaidLabel.setText("Cash Refunded");

        fadeButton1.setText("Cancel");
        fadeButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fadeButton1ActionPerformed(evt);
            }
        });

        buttonGroup1.add(returnByCashCheck);
        returnByCashCheck.setFont(UIFonts.get("TAHOMA_1_11"));
        // Cash starts selected. When setReturnDetails disables the credit box, the group therefore
        // still holds a valid choice.
        returnByCashCheck.setSelected(true);
        returnByCashCheck.setText("You Are Refunding Customer By Giving Out Cash To Customer"); // NOI18N
        returnByCashCheck.setOpaque(false);
        returnByCashCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                returnByCashCheckItemStateChanged(evt);
            }
        });

        okButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
        okButton.setText("Return Items Now");
        okButton.setFont(UIFonts.get("TAHOMA_1_11"));
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        // Holds the cash refund. onEditedReturningItemsQty writes dueRefund into it, and
        // getRefundAmount reads it back whenever credit is not chosen.
        cashRefundedField.setFont(UIFonts.get("TAHOMA_1_18"));

        javax.swing.GroupLayout plainThemePanel1Layout = new javax.swing.GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        // Right-hand column, top to bottom: the reconciliation heading, the instructions, the cash
        // choice with the refund label and field beside the credit note, the credit choice, and
        // then the OK and Cancel buttons in one row.
        plainThemePanel1Layout.setHorizontalGroup(
            plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(messageComposeSurfacePanel3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addGap(20, 20, 20)
                        .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(infoBottomLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 447, Short.MAX_VALUE)
                            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                .addComponent(returnByCashCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 435, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, Short.MAX_VALUE))
                            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                .addGap(2, 2, 2)
                                .addComponent(amountPaidLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabel1)
                                    .addComponent(cashRefundedField, javax.swing.GroupLayout.PREFERRED_SIZE, 183, javax.swing.GroupLayout.PREFERRED_SIZE)))))
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(returnByCreditCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                .addComponent(okButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(fadeButton1, javax.swing.GroupLayout.PREFERRED_SIZE, 119, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, Short.MAX_VALUE)))))
                .addContainerGap())
        );
        plainThemePanel1Layout.setVerticalGroup(
            plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(messageComposeSurfacePanel3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(infoBottomLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(returnByCashCheck)
                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addGap(47, 47, 47)
                        .addComponent(jLabel1))
                    .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(amountPaidLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(cashRefundedField, javax.swing.GroupLayout.PREFERRED_SIZE, 36, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(returnByCreditCheck, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(fadeButton1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(okButton, javax.swing.GroupLayout.PREFERRED_SIZE, 37, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        refundDetailsTableArea.setBorder(javax.swing.BorderFactory.createEtchedBorder());

        refundLabel.setFont(UIFonts.get("SEGOE_UI_1_15"));
        refundLabel.setText("Customer Credited:");
        refundLabel.setVerticalAlignment(javax.swing.SwingConstants.TOP);

        messageComposeSurfacePanel4.setApplyTranspenrencyPanel(false);
        messageComposeSurfacePanel4.setMode("flat");
        messageComposeSurfacePanel4.setThemeKey("000000");

        messageAreaTextLabel4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/info_alert32.png"))); // NOI18N
        messageAreaTextLabel4.setText("Sales Reconciliation Details");
        messageAreaTextLabel4.setFont(UIFonts.get("DEJAVU_SANS_0_13"));

        javax.swing.GroupLayout messageComposeSurfacePanel4Layout = new javax.swing.GroupLayout(messageComposeSurfacePanel4);
        messageComposeSurfacePanel4.setLayout(messageComposeSurfacePanel4Layout);
        messageComposeSurfacePanel4Layout.setHorizontalGroup(
            messageComposeSurfacePanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(messageComposeSurfacePanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(messageAreaTextLabel4)
                .addContainerGap())
        );
        messageComposeSurfacePanel4Layout.setVerticalGroup(
            messageComposeSurfacePanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(messageAreaTextLabel4)
        );

        // Left-hand area, top to bottom: the heading, the summary table that stretches to fill the
        // space, a thin separator, and the suggested-refund label.
        javax.swing.GroupLayout refundDetailsTableAreaLayout = new javax.swing.GroupLayout(refundDetailsTableArea);
        refundDetailsTableArea.setLayout(refundDetailsTableAreaLayout);
        refundDetailsTableAreaLayout.setHorizontalGroup(
            refundDetailsTableAreaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(refundDetailsTableAreaLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(refundDetailsTableAreaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jSeparator3, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(salesDetailsTable, javax.swing.GroupLayout.DEFAULT_SIZE, 630, Short.MAX_VALUE)
                    .addComponent(refundLabel)
                    .addComponent(messageComposeSurfacePanel4, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        refundDetailsTableAreaLayout.setVerticalGroup(
            refundDetailsTableAreaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, refundDetailsTableAreaLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(messageComposeSurfacePanel4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(salesDetailsTable, javax.swing.GroupLayout.DEFAULT_SIZE, 319, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator3, javax.swing.GroupLayout.PREFERRED_SIZE, 2, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(refundLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        javax.swing.GroupLayout tGrayThemeSimplePanel2Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel2);
        tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
        tGrayThemeSimplePanel2Layout.setHorizontalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(returnTableTitle)
            .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                .addComponent(refundDetailsTableArea, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(plainThemePanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addComponent(returnManagementTable, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        tGrayThemeSimplePanel2Layout.setVerticalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                .addComponent(returnTableTitle, javax.swing.GroupLayout.PREFERRED_SIZE, 36, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(returnManagementTable, javax.swing.GroupLayout.DEFAULT_SIZE, 114, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(refundDetailsTableArea, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(plainThemePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
        );

        jLabel2.setFont(UIFonts.get("SEGOE_UI_1_15"));
        jLabel2.setText("Sales Returns Management Dialog");

        javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jSeparator2)
                    .addComponent(tGrayThemeSimplePanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 372, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addGap(7, 7, 7)
                .addComponent(jLabel2)
                .addGap(8, 8, 8)
                .addComponent(jSeparator2, javax.swing.GroupLayout.PREFERRED_SIZE, 10, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tGrayThemeSimplePanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // The whole form fills this panel through its single child, tGrayThemeSimplePanel1.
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
    }

    // Marks the return as cancelled and hides the host window. parentUI must already be set for
    // this to work.
    private void fadeButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        cancelled = true;
        parentUI.setVisible(false);
    }

    
    // Serves both checkboxes, because the cash handler delegates here. It reads the credit box's
    // current state rather than the event, so the deselect and select events from one switch both
    // end in the same result. With credit chosen, the cash field is cleared to 0 and disabled.
    // With cash chosen, the field is re-enabled and refilled with dueRefund, which is still null
    // if no quantity has been edited yet.
    private void returnByCreditCheckItemStateChanged(java.awt.event.ItemEvent evt) {
        if(this.returnByCreditCheck.isSelected()){
            cashRefundedField.setCashValue(0L);
            cashRefundedField.setEnabled(false);
        }
        else{
            cashRefundedField.setEnabled(true);
           
            cashRefundedField.setCashValue(dueRefund);
        }
    }

    // Clears the cancelled flag and hides the host window. Nothing is saved here; the chosen
    // refund stays readable through getRefundAmount and isRefundByCredit.
    protected void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
        
        cancelled = false;
        parentUI.setVisible(false);
      
           
    }

    // Delegates so that a change on either box runs the same state-based logic.
    private void returnByCashCheckItemStateChanged(java.awt.event.ItemEvent evt) {
            returnByCreditCheckItemStateChanged(evt);
    }

    // The refund settled on: the suggested refund when it goes to purchase credit, else the cash
    // amount entered.
    protected Long getRefundAmount() {
        // With credit chosen, the result is dueRefund itself, which is null if no quantity was
        // ever edited. With cash chosen, it is whatever the field holds. The field starts at
        // dueRefund but can be changed, so with dueRefund 2500 and 2000 entered, the result is
        // 2000.
        return returnByCreditCheck.isSelected() ? dueRefund : cashRefundedField.getCashValue();
    }

    // True when the purchase-credit option is selected. setReturnDetails disables that option when
    // the customer has no id.
    protected boolean isRefundByCredit() {
        return returnByCreditCheck.isSelected();
    }

    @Override
    public Sales inputAfterSubmit() {
        // Returns the same Sales object given to setReturnDetails. The return quantities and
        // remarks live in the table model's DeductPacks, not in this object.
        return sales;
    }

    @Override
    public boolean cancelAction() {
        // True only after Cancel has been pressed; it is false before any button press and after
        // OK.
        return cancelled;
    }

    @Override
    public void resetPanel() {
        
    }

    @Override
    public void initResources(Sales initModel) {
        
    }

    @Override
    public void setParentUI(Window parentWindow) {
       // Both button handlers need this window, because each one hides it.
       this.parentUI = parentWindow;
    }

    @Override
    public Fadable formPanel() {
        // The panel itself is the Fadable form that gets shown.
        return this;
    }



//------------------------------------------------------------------------------    
    @Override
    public void onEditedReturningItemsQty(Sales former, List<DeductPack> deductPackList) {
        
        // Recomputes the sale's figures as if the listed quantities were taken back. Every sum is
        // rebuilt from zero over the whole list. The shelf price uses the item view's unit price,
        // while the discount, balance and VAT use the per-unit values recorded on the SalesPack.
        // The results replace the summary table, set dueRefund, update the refund label and put
        // dueRefund into the cash field.
        Global.log(this,"Here During Edit");
       
        // Four running sums in the same units as the sale totals. CommonMathsUtil.multiply
        // combines each per-unit Long with the possibly fractional return quantity.
        Long shelfPriceOfItemToDeduct = 0l;
        Long discountToDeduct = 0l;
        Long itemBalanceToDeduct = 0l;
        Long vatAmountToDeduct = 0l;
        
        // Entries with a return quantity of 0 add nothing, so rows the user has not touched leave
        // the totals unchanged.
        for (DeductPack dpair : deductPackList) {
           
            SalesPack sp = dpair.getPackId();
            ShopItemView sView = dpair.getItemView();
            
            Global.log(this,"Item Name: " + sView.getItemDescription());
            
            Global.log(this,"Discount Given");
            //using this to stay true to the shelfprice
            shelfPriceOfItemToDeduct = shelfPriceOfItemToDeduct + CommonMathsUtil.multiply(sView.getUnitPrice(), dpair.getDeductQty());
            // For example, a pack sold with a unit discount of 200, a unit balance of 2500 and
            // unit VAT of 300, with 2 returned, adds 400, 5000 and 600 to these three sums.
            discountToDeduct = discountToDeduct +  CommonMathsUtil.multiply( sp.getUnitItemDiscount(), dpair.getDeductQty());
            itemBalanceToDeduct =  itemBalanceToDeduct + CommonMathsUtil.multiply(sp.getUnitItemBalanceSalePlusVat() , dpair.getDeductQty());
            vatAmountToDeduct =  vatAmountToDeduct + CommonMathsUtil.multiply(sp.getUnitItemVatAmount() , dpair.getDeductQty());
            
            
            Global.log(this,"Item Qty Purchased: " + sp.getQuantity());
            Global.log(this,"Amount Paid Per Item: " + sp.getUnitItemBalanceSalePlusVat());
            Global.log(this,"Item Qty Returned: " + dpair.getDeductQty());
            Global.log(this,"Worth Of Returned: " + dpair.getDeductQty()*sp.getUnitItemBalanceSalePlusVat());
            
            Global.log(this,"Discount Per Item: " + sp.getUnitItemDiscount());
            Global.log(this,"Worth of Discount Returned: " + dpair.getDeductQty()*sp.getUnitItemDiscount());
            
            Global.log(this,"VAT Per Item: " + sp.getUnitItemVatAmount());
            Global.log(this,"Worth of VAT to return : " + dpair.getDeductQty()*sp.getUnitItemVatAmount());
            
            // These are the same two values onCellUpdating sets for the edited row. Here they are
            // refreshed for every pack in the list.
            dpair.setTotalQtyPurchased(sp.getQuantity());
            dpair.setUnitItemPrice(sp.getUnitItemBalanceSalePlusVat());
                
        }
        
        //Discount/balance/alldetails should be multiplied by qty returned
        
        Long nAggregate = former.getSalesAggregate() - shelfPriceOfItemToDeduct;
        // Each new total is the sale's original total minus the matching sum: the shelf-price sum
        // comes off the aggregate, and the balance sum comes off the subtotal.
        Long nDiscount = former.getTotalDiscount() - discountToDeduct;
        Long nSalesBalance = former.getTotalSubTotalAmount() - itemBalanceToDeduct;
        Long nVat = former.getTotalVatAmount() - vatAmountToDeduct;
        // Provisional balance: when the sale had an outstanding balance larger than the new sales
        // balance, it is the difference, otherwise 0. For example, a balance of 4000 with a new
        // sales balance of 3000 gives 1000, while a new sales balance of 7500 gives 0. The
        // comparisons below overwrite it unless the new sales balance exactly equals the amount
        // paid.
        Long nBalance = (former.getBalance()> 0l) ? nSalesBalance < former.getBalance() ? former.getBalance() - nSalesBalance : 0l  : 0l;
        
        DataLayoutModel layoutModel = new DataLayoutModel();
        layoutModel.addCashLabelInfo("Updated Total Price:", nAggregate);
        layoutModel.addCashLabelInfo("Update Discount Given:", nDiscount);
        layoutModel.addCashLabelInfo("Updated Sales Balance: ", nSalesBalance);
        layoutModel.addCashLabelInfo("Updated VAT Amount: ", nVat);
        layoutModel.addCashLabelInfo("Amount Previously Paid: ", former.getTotalAmountPaid());
        // Value for the summary's first "New Balance:" row. It is the outstanding balance reduced
        // by the returned worth, floored at 0, and it is 0 when nothing was owed. For example, a
        // balance of 4000 with 2500 returned gives 1500, and with 5000 returned gives 0.
        Long nBalance1 = (former.getBalance()   > 0l) ? itemBalanceToDeduct < former.getBalance() ? former.getBalance() - itemBalanceToDeduct : 0l  : 0l;
        layoutModel.addCashLabelInfo("New Balance:", nBalance1);
        layoutModel.addDateLabelInfo("Date of Sales", former.getSalesDate());
        
        // The amount paid, compared with the new sales balance, decides between a refund and a
        // remaining balance. A subtotal of 10000 fully paid, with 2500 returned, leaves 7500, so
        // dueRefund is 2500 and the balance is 0. With only 6000 paid, 7500 exceeds 6000, so the
        // balance is 1500 and dueRefund stays 0.
        Long previousPaidMoney = former.getTotalAmountPaid();
        // Reset on every call, so a refund from an earlier edit does not linger after quantities
        // drop back to zero.
        dueRefund = 0L;
        Global.log(this,"nSalesBalance:" + nSalesBalance);
        Global.log(this,"previousPaidMoney:" + previousPaidMoney);
        if(nSalesBalance > previousPaidMoney ){
            nBalance = nSalesBalance - previousPaidMoney;
        }
        Global.log(this,"nBalance:" + nBalance);
        Global.log(this,"dueRefund:" + dueRefund);
        if(previousPaidMoney > nSalesBalance ){
            dueRefund = previousPaidMoney - nSalesBalance;
            nBalance = 0L;
            previousPaidMoney = nSalesBalance;
        }
        
        // The suggested refund goes to the label, to the summary table and into the cash field.
        // The field is refilled even while credit is selected, and in that case getRefundAmount
        // reads dueRefund instead of the field.
        refundLabel.setText("Suggested Refund " + CommonMathsUtil.formatToViewable(dueRefund));
        layoutModel.addCashLabelInfo("Suggested Refund:", dueRefund);
        // Second "New Balance:" row. It holds nBalance from the paid-versus-new-balance
        // comparison, not nBalance1.
        layoutModel.addCashLabelInfo("New Balance:", nBalance);
        salesDetailsTable.configureTable(false, true, layoutModel);
        cashRefundedField.setCashValue(dueRefund); 
       
    }
   
//------------------------------------------------------------------------------
    
    private com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel accountBalancePanel;
    private javax.swing.JLabel amountPaidLabel;
    private javax.swing.JLabel bulkDiscountLabel;
    private javax.swing.ButtonGroup buttonGroup1;
    // Cash refund entry. It is disabled and set to 0 while credit is chosen.
    private FadeDecimalTextField cashRefundedField;
    private javax.swing.JMenuItem contextHeading;
    private javax.swing.JPopupMenu contextMenu;
    private FadeButton fadeButton1;
    private javax.swing.JLabel infoBottomLabel;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JLabel logLabel;
    private FadeLabel messageAreaTextLabel2;
    private FadeLabel messageAreaTextLabel3;
    private FadeLabel messageAreaTextLabel4;
    private ARoundedGreyPanel messageComposeSurfacePanel2;
    private ARoundedGreyPanel messageComposeSurfacePanel3;
    private ARoundedGreyPanel messageComposeSurfacePanel4;
    // Its enabled state for non-admins follows the admin return policy read in the constructor.
    private FadeButton okButton;
    private PlainWhiteEditableTablePanel paymentTrackTable;
    private com.daldevex.harmony.resources.themes.panels.PlainThemePanel plainThemePanel1;
    private javax.swing.JLabel preTotalDiscountLabel;
    private com.daldevex.harmony.resources.themes.panels.PlainThemePanel refundDetailsTableArea;
    // Replaced with the suggested refund text after each recalculation.
    private javax.swing.JLabel refundLabel;
    private javax.swing.JCheckBox returnByCashCheck;
    // Disabled by setReturnDetails for a customer without an id. Its selection decides whether
    // getRefundAmount returns dueRefund or the cash field value.
    private javax.swing.JCheckBox returnByCreditCheck;
    private javax.swing.JMenuItem returnItem;
    // Editable grid of the sale's packs. Its edits arrive through onCellUpdating.
    private PlainWhiteEditableTablePanel returnManagementTable;
    // Filled by setReturnDetails with the customer name and the time since the sale.
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeLabel returnTableTitle;
    private RoundedWinePanel salesDetailsPanel;
    private RoundedWinePanel salesDetailsPanel1;
    // Summary of sale totals. It is configured first with the original figures and then again
    // after every quantity edit.
    private PlainWhiteEditableTablePanel salesDetailsTable;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel2;
    
}
