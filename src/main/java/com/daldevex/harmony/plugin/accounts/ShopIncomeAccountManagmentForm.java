/*
 * Admin form for creating and editing income accounts, each stored as a ShopServices record, with
 * an entry form on the left and a read-only table of all services on the right. The constructor
 * loads every record through ListAllServicesOperation into ShopServicesModel and registers the
 * form as the table's trigger listener. A double-click or Enter on a row then makes that row's
 * object the currentItem and copies its name and category into the form. The OK handler calls
 * inputAfterSubmit to build or overwrite currentItem from the fields, saves it when it has no id
 * or updates it otherwise, and on success runs the reset handler. Reset clears currentItem,
 * reloads the same model list from the store and clears the fields, which returns the form to
 * adding mode; the DataCapturingComponent methods let a host window embed the form and hide it
 * through Close.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopServices;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.utils.AutoCompleteItemListener;
import com.daldevex.salespoint.inventory.services.ListAllServicesOperation;

import ha.lang.L;

import java.awt.Window;
import java.util.Date;
import java.util.List;

import javax.swing.JTextField;

/**
 * Acts at once as the data-capture panel, the table's trigger listener and an auto-complete
 * listener; the UIRole annotation tags it with KeyType.ADMIN_KEY.
 */
@UIRole(roleName = KeyType.ADMIN_KEY)
public class ShopIncomeAccountManagmentForm extends Theme_282828_HarmonyPanel implements DataCapturingComponent<ShopServices>, TableContextTriggerListener<ShopServices>, AutoCompleteItemListener<String> {

    public ShopIncomeAccountManagmentForm() {
        // initComponents must run first because it creates shopAccountTableView and the input
        // fields, which the lines below use and which would otherwise still be null.
        initComponents();
        List<ShopServices> expenseAccountList = new ListAllServicesOperation().operate();
        Global.log(this, expenseAccountList);
        // The model keeps this very list rather than a copy, so later reloads clear and refill it
        // in place.
        expenseAccModel = new ShopServicesModel(expenseAccountList);
        shopAccountTableView.configureTable(true, true, expenseAccModel);
        contextManager = shopAccountTableView.getManager();
        // Registering here is what routes double-click and Enter events on table rows to
        // onItemDoubleClicked and onEnterPressed.
        contextManager.setTriggerListener(this);
    }

    @Override
    public void onItemDoubleClicked(ShopServices item, int row, int column) {
        // currentItem becomes the same instance held in the model's list, so inputAfterSubmit
        // later edits the displayed row object directly, and because a stored row carries an id,
        // OK takes the update branch.
        this.currentItem = item;
        // Keeps the name as it was before the form edits the record.
        this.oldExpenseAccountName = item.getServiceName();
        Global.log(this, "Double-Cliked: " + item);
        // Only name and category are copied into the form; incomeCostField keeps whatever it
        // already holds, and that value becomes the record's cost when OK is pressed.
        accountNameField.setText(currentItem.getServiceName());
        accountCategoryField.setText(item.getTopCategory());
        // The label marks edit mode; resetButtonActionPerformed puts back the add label.
        okButton.setText(L.say("Update Income Account", ""));
    }

    @Override
    public void onEnterPressed(ShopServices item, int row, int column) {
        // Enter on a row behaves exactly like a double-click.
        onItemDoubleClicked(item, row, column);
    }


    @Override
    public void onSelectedObject(JTextField presentElement, String selectedObject) {
    }

    @Override
    public void onInputBeingTyped(JTextField presentElement, String input) {
    }


    /**
     * Read-only table model over a list of ShopServices in which each row is one record and the
     * three columns show its name, top category and formatted production cost.
     */
    public static final class ShopServicesModel extends ContextTableModel<ShopServices> {

        /**
         * Shared with the caller, not copied; it must be mutable because reloadOps clears and
         * refills it.
         */
        private List<ShopServices> accounts;

        public ShopServicesModel(List<ShopServices> accounts) {
            this.accounts = accounts;
        }

        /**
         * Refreshes the rows from a read operation without replacing the list object, then
         * fireTableDataChanged makes the view recount and redraw every row; an empty result leaves
         * an empty table.
         */
        public void reloadOps(AbstractReadListOperation<ShopServices> ops) {
            accounts.clear();
            accounts.addAll(ops.operate());
            fireTableDataChanged();
        }

        @Override
        public int getRowCount() {
            // Row count follows the list size, so changing the list and firing the data-changed
            // event is enough to resize the table.
            return accounts.size();
        }

        @Override
        public int getColumnCount() {
            // Fixed at three to match the cases in getValueAt and getColumnName; another column
            // would need a case in both.
            return 3;
        }

        @Override
        public Object loadValueAt(int rowIndex, int columnIndex) {
            // The column argument is ignored, so any column of a row yields that row's whole
            // record; getValueAt then picks the field to show.
            return accounts.get(rowIndex);
        }

        @Override
        public Object getValueAt(int row, int column) {
            // Any column outside 0 to 2 falls to the default case and shows an empty string.
            ShopServices acc = (ShopServices) loadValueAt(row, column);
            switch (column) {
                case 0:
                    return acc.getServiceName();
                case 1:
                    return acc.getTopCategory();
                case 2:
                    // Cost is turned into display text here, which is why getColumnClass reports
                    // String for every column.
                    return CommonMathsUtil.formatToOrdinaryViewable(acc.getCostOfProduction());
                default:
                    return "";
            }
        }

        @Override
        public Class<?> getColumnClass(int columnIndex) {
            return String.class;
        }

        @Override
        public String getColumnName(int c) {
            // Headers follow the same column order as getValueAt.
            switch (c) {
                case 0:
                    return "Account Title";
                case 1:
                    return "Account Category";
                case 2:
                    return "Operating Costs";
                default:
                    return "";
            }
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            // Cells never edit in place; changes go through the entry form and the OK button.
            return false;
        }

    }

    /**
     * Taken from the table view in the constructor, where this form is set as its trigger
     * listener.
     */
    private TableContextManager contextManager;
    /**
     * Backing model of the table; reset and successful saves reload it.
     */
    private ShopServicesModel expenseAccModel;

    /**
     * Record being added or edited: null means the next OK creates a new record, one with an id
     * means an update, and one without an id was built but never saved.
     */
    private ShopServices currentItem;
    private String oldExpenseAccountName;

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        tGrayThemeSimplePanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        jSeparator2 = new javax.swing.JSeparator();
        jLabel12 = new javax.swing.JLabel();
        entryFormPanel = new com.daldevex.harmony.resources.themes.panels.PlainThemePanel();
        jLabel6 = new javax.swing.JLabel();
        accountNameField = new com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField();
        jLabel7 = new javax.swing.JLabel();
        accountCategoryField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        jLabel8 = new javax.swing.JLabel();
        // Decimal input whose value inputAfterSubmit reads through getCashValue as the cost of
        // production.
        incomeCostField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        okButton = new javax.swing.JButton();
        resetButton = new javax.swing.JButton();
        jSeparator3 = new javax.swing.JSeparator();
        tGrayThemeSimplePanel2 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        shopAccountTableView = new PlainWhiteEditableTablePanel<>();
        closeWindowButton = new javax.swing.JButton();
        jSeparator5 = new javax.swing.JSeparator();
        jLabel3 = new javax.swing.JLabel();

        setApplyTranspenrencyPanel(false);
        setMode("flat");
        setThemeKey("F9F9F9");

        tGrayThemeSimplePanel1.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        tGrayThemeSimplePanel1.setOpaque(false);

        jLabel12.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_15"));
        jLabel12.setText("Create Income Accounts");

        entryFormPanel.setIgnoreAutoComponentSettings(true);

        jLabel6.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_14"));
        jLabel6.setText("Income Title");

        accountNameField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_15"));

        jLabel7.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_14"));
        jLabel7.setText("Income Account/Category");

        accountCategoryField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_15"));

        jLabel8.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_12"));
        jLabel8.setText("Cost (Post To Cost During Income)");

        incomeCostField.setFont(com.daldevex.harmony.resources.UIFonts.get("TAHOMA_1_18"));

        // The entry form stacks label and field pairs; the name and category fields are fixed at
        // 195 wide while the cost label and field stretch across the panel.
        javax.swing.GroupLayout entryFormPanelLayout = new javax.swing.GroupLayout(entryFormPanel);
        entryFormPanel.setLayout(entryFormPanelLayout);
        entryFormPanelLayout.setHorizontalGroup(
                entryFormPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(entryFormPanelLayout.createSequentialGroup()
                                .addGap(10, 10, 10)
                                .addGroup(entryFormPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabel6)
                                        .addComponent(accountNameField, javax.swing.GroupLayout.PREFERRED_SIZE, 195, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel7, javax.swing.GroupLayout.PREFERRED_SIZE, 170, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(accountCategoryField, javax.swing.GroupLayout.PREFERRED_SIZE, 195, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(13, Short.MAX_VALUE))
                        .addGroup(entryFormPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(entryFormPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabel8, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(incomeCostField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addContainerGap())
        );
        // Vertical order is name, category, then cost, with the cost field held at 30 high.
        entryFormPanelLayout.setVerticalGroup(
                entryFormPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(entryFormPanelLayout.createSequentialGroup()
                                .addGap(11, 11, 11)
                                .addComponent(jLabel6)
                                .addGap(6, 6, 6)
                                .addComponent(accountNameField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(6, 6, 6)
                                .addComponent(jLabel7)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(accountCategoryField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel8)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(incomeCostField, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addContainerGap())
        );

        okButton.setBackground(new java.awt.Color(204, 204, 204));
        okButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_14"));
        // The leading slash makes getResource resolve the icon path from the classpath root rather
        // than from this class's package.
        okButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok24.png"))); // NOI18N
        okButton.setText("Add Income Account");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        resetButton.setBackground(new java.awt.Color(204, 204, 204));
        resetButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_14"));
        resetButton.setText("Reset");
        resetButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resetButtonActionPerformed(evt);
            }
        });

        // The table fills its container both ways; a minimum size of 0 lets it shrink below its
        // preferred size.
        javax.swing.GroupLayout tGrayThemeSimplePanel2Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel2);
        tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
        tGrayThemeSimplePanel2Layout.setHorizontalGroup(
                tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(shopAccountTableView, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
        );
        tGrayThemeSimplePanel2Layout.setVerticalGroup(
                tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(shopAccountTableView, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
        );

        closeWindowButton.setBackground(new java.awt.Color(204, 204, 204));
        closeWindowButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_14"));
        closeWindowButton.setText("Close");
        closeWindowButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeWindowButtonActionPerformed(evt);
            }
        });

        // Vertical divider between the title and the hint label in the header row.
        jSeparator5.setOrientation(javax.swing.SwingConstants.VERTICAL);

        jLabel3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/info_alert32.png"))); // NOI18N
        // HTML text lets the hint wrap within the label's width instead of running on one line.
        jLabel3.setText("<html><p>To Edit An Income Account Heading, Double-Click On The Item in the Table</p></html>");

        javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        // Header row holds the title, an 18-wide divider and the hint, which takes the remaining
        // width; below it the entry form sits beside the growing table panel, and the button row
        // places OK and a 93-wide Reset on the left and pushes a 74-wide Close to the right with a
        // stretching gap.
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(jSeparator3)
                                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addComponent(jSeparator2)
                                                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                                                .addComponent(entryFormPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(tGrayThemeSimplePanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                                                .addComponent(okButton)
                                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(resetButton, javax.swing.GroupLayout.PREFERRED_SIZE, 93, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                .addComponent(closeWindowButton, javax.swing.GroupLayout.PREFERRED_SIZE, 74, javax.swing.GroupLayout.PREFERRED_SIZE))
                                                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                                                .addComponent(jLabel12)
                                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(jSeparator5, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(jLabel3, javax.swing.GroupLayout.DEFAULT_SIZE, 702, Short.MAX_VALUE)))
                                                .addContainerGap())))
        );
        // Vertically the form and the table share the stretching middle band between two 10-high
        // separators, with the buttons below and a 21-pixel gap at the bottom.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                        .addComponent(jLabel12, javax.swing.GroupLayout.PREFERRED_SIZE, 31, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                                .addComponent(jLabel3, javax.swing.GroupLayout.Alignment.TRAILING)
                                                .addComponent(jSeparator5, javax.swing.GroupLayout.Alignment.TRAILING)))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jSeparator2, javax.swing.GroupLayout.PREFERRED_SIZE, 10, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(tGrayThemeSimplePanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(entryFormPanel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jSeparator3, javax.swing.GroupLayout.PREFERRED_SIZE, 10, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                                .addGap(7, 7, 7)
                                                .addComponent(okButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE))
                                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                                        .addComponent(resetButton, javax.swing.GroupLayout.DEFAULT_SIZE, 35, Short.MAX_VALUE)
                                                        .addComponent(closeWindowButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                                .addGap(21, 21, 21))
        );

        // The outer panel fills the whole form in both directions.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    private void resetButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_resetButtonActionPerformed
        // Clearing currentItem first returns the form to add mode, so the next OK makes
        // inputAfterSubmit create a fresh record.
        this.currentItem = null;
        AbstractReadListOperation<ShopServices> listAllExpAccs = new ListAllServicesOperation();
        // Reloads from the store into the same list, so newly saved or updated rows appear and
        // in-memory edits to row objects are replaced by stored values.
        expenseAccModel.reloadOps(listAllExpAccs);
        entryFormPanel.resetFields();
        okButton.setText(L.say("Add Income Account", ""));
    }//GEN-LAST:event_resetButtonActionPerformed

    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
        // inputAfterSubmit leaves currentItem set in every case, creating it when null, and copies
        // the current field values into it.
        inputAfterSubmit();
        Global.log(this, currentItem);
        if (currentItem != null) {
            // No id means the record has never been stored, so it is saved; a record picked from
            // the table carries its id and is updated instead.
            if (currentItem.getId() == null) {
                //setting who created 
                currentItem.setCreatedBy(UIContext.get().loadCurrentUser());
                boolean ok = new DefaultSaveDataOperation(currentItem).operate();


                // On failure the method returns before reset, so fields, button label and
                // currentItem stay as entered; a retry on a new record goes through
                // inputAfterSubmit's no-id branch again and draws a new service id.
                if (!ok) {
                    NiceDialogInteractionManager.alertInfo(L.say("Unable To Save. You May Have Duplicate Account Headings", ""));
                    return;
                }
                resetButtonActionPerformed(evt);
            } else {
                // By this point inputAfterSubmit has already changed the table's own row object,
                // so after a failed update that object still holds the edited values until reset
                // reloads the list.
                boolean ok = new DefaultUpdateDataOperation(currentItem).operate();
                if (!ok) {
                    NiceDialogInteractionManager.alertInfo(L.say("Unable To Save. You May Have Duplicate Account Headings", ""));
                    return;
                }
                // Success returns the form to add mode and refreshes the table.
                resetButtonActionPerformed(evt);
            }
        }
    }//GEN-LAST:event_okButtonActionPerformed

    private void closeWindowButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_closeWindowButtonActionPerformed
        // parentUI is set only through setParentUI, so without a host window Close does nothing;
        // the window is hidden, not disposed.
        if (parentUI != null) {
            parentUI.setVisible(false);
        }
    }//GEN-LAST:event_closeWindowButtonActionPerformed

    @Override
    public ShopServices inputAfterSubmit() {
        final String accountName = accountNameField.getText();
        final String accountCategory = accountCategoryField.getText();
        // Zero is written as the service price on every submit, for new and edited records alike.
        final Long startingBalance = 0l;
        // Three cases: no record yet gets a new ShopServices with a new service id, an unsaved
        // record without an id draws a fresh service id on each submit, and a stored record keeps
        // its service id. For example, double-clicking a stored row, renaming it and pressing OK
        // changes only the fields set below before the update runs.
        if (currentItem == null) {
            currentItem = new ShopServices();
            currentItem.setServiceId(UIContext.get().createTransactionNo(ShopAccountType.INCOME_ACCOUNT));
        } else if (currentItem.getId() == null) {
            currentItem.setServiceId(UIContext.get().createTransactionNo(ShopAccountType.INCOME_ACCOUNT));
        }

        currentItem.setServiceName(accountName);
        currentItem.setTopCategory(accountCategory);
        // The creation date is reset to now on every submit, including updates of existing
        // records.
        currentItem.setCreationDate(new Date());
        currentItem.setServiceType("SERVICE");
        // Fixed values for income accounts: service type SERVICE, hidden at sale, empty projection
        // unit and Unit as the service unit.
        currentItem.setMakeItemVisibleAtSale(Boolean.FALSE);
        currentItem.setUnitOfProjection("");
        currentItem.setUnitOfService("Unit");
        // Cost comes from the decimal field and is what the table's third column shows after the
        // next reload.
        currentItem.setCostOfProduction(this.incomeCostField.getCashValue());
        currentItem.setPriceOfService(startingBalance);
        return currentItem;
    }
    /**
     * Starts true and no shown method changes it, so cancelAction returns true.
     */
    private boolean cancelled = true;
    /**
     * Host window passed in through setParentUI and hidden by the Close button.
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
    public void initResources(ShopServices initModel) {
    }

    @Override
    public void setParentUI(Window window) {
        this.parentUI = window;
    }

    @Override
    public com.daldevex.harmony.panels.Fadable formPanel() {
        // Returns the form itself; the return type compiles because the theme base panel is a
        // Fadable.
        return this;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField accountCategoryField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField accountNameField;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton closeWindowButton;
    /**
     * Holds the three inputs; the reset handler clears them through resetFields.
     */
    private com.daldevex.harmony.resources.themes.panels.PlainThemePanel entryFormPanel;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField incomeCostField;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JSeparator jSeparator5;
    private javax.swing.JButton okButton;
    private javax.swing.JButton resetButton;
    /**
     * Table panel whose getManager supplies the context manager used for row events.
     */
    private com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel shopAccountTableView;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel2;
    // End of variables declaration//GEN-END:variables
}
