/*
 * Shows the details of one expense account in a panel with a bottom-tabbed pane, a text label and
 * a toolbar whose single button starts hidden. The tabs hold a table of the account's recent
 * expense postings and an account creation form. The host calls setContextData with the account,
 * which is kept for inputAfterSubmit. The same call builds a list operation over that account's
 * expenses for the last fourteen days, wraps it in a ShopExpenseTableModel and loads it into the
 * table. The class fills several viewer and dialog interfaces; many of their callbacks have empty
 * bodies, and loadFadable and formPanel both return the panel itself.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.HAContextDataViewingComponent;
import com.daldevex.harmony.plugin.HAGenericViewControl;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.ShopExpenseAccount;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.operations.accounts.GeneralExpenseOperations;

import java.awt.Window;
import java.util.Date;
import java.util.List;

public class ShopExpenseAccountDrillDownPanel extends Theme_F9F9F9_HarmonyPanel implements
        DataCapturingComponent<ShopExpenseAccount>, HAContextDataViewingComponent<ShopExpenseAccount>, CellUpdatingListener, TableItemSelectionListener {

    private ShopExpenseAccountModel model;

    public ShopExpenseAccountDrillDownPanel(ShopExpenseAccountModel model) {
        this.model = model;
        initComponents();
        // Hiding must come after initComponents, which creates the button; called earlier, the
        // field would still be null.
        controlButton.setVisible(false);
    }

    @Override
    public void onCellUpdating(Object value, int rowIndex, int columnIndex) {

    }

    @Override
    public void onCellUpdated(Object value, int rowIndex, int columnIndex) {

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        // All child components are created first so that the styling and layout steps below can
        // refer to them.
        questionLabel = new javax.swing.JLabel();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        expenseAccountTableView = new PlainWhiteEditableTablePanel<>();
        shopExpenseAddForm = new ShopExpenseAccountManagmentForm();
        jToolBar1 = new javax.swing.JToolBar();
        controlButton = new javax.swing.JButton();

        setApplyTranspenrencyPanel(false);
        setThemeKey("FFFFFF");

        questionLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        questionLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        questionLabel.setText("Details of Expense Account");

        // Tabs sit along the bottom edge, below their content.
        jTabbedPane1.setTabPlacement(javax.swing.JTabbedPane.BOTTOM);
        jTabbedPane1.setFont(UIFonts.get("SEGOE_UI_1_11"));

        expenseAccountTableView.setFont(UIFonts.get("SEGOE_UI_0_11"));
        expenseAccountTableView.setLabelFont(UIFonts.get("SEGOE_UI_0_11"));
        // Adding Recent Postings first makes it the first tab and therefore the one selected when
        // the panel opens.
        jTabbedPane1.addTab("Recent Postings", expenseAccountTableView);
        jTabbedPane1.addTab("Create Account", shopExpenseAddForm);

        // The toolbar cannot be dragged out of the panel, and it lets the panel background show
        // through.
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        controlButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        controlButton.setText("Event...");
        controlButton.setOpaque(false);
        jToolBar1.add(controlButton);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, the tabbed pane spans the full width, while the toolbar and label share a
        // gapped column that stretches to the same width.
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(jTabbedPane1).addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING).addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(questionLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
        // Vertically, the tabbed pane fills the top and can grow without limit from a preferred
        // height of 763, followed by the label and a toolbar fixed at 25 pixels tall.
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 763, Short.MAX_VALUE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(questionLabel).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)));
    }

    private javax.swing.JButton controlButton;
    private PlainWhiteEditableTablePanel expenseAccountTableView;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JLabel questionLabel;
    private ShopExpenseAccountManagmentForm shopExpenseAddForm;

    @Override
    public ShopExpenseAccount inputAfterSubmit() {
        // Returns the account last given to setContextData, or null if none has been given yet.
        return object;
    }
    /**
     * Starts true and is what cancelAction reports; no method in this class sets it to false.
     */
    private boolean cancelled = true;
    private ShopExpenseAccount object;
    private Window parentUI;

    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    @Override
    public void setContextData(HAGenericViewControl viewControl, ShopExpenseAccount object) {
        this.object = object;
        // nextNDays(-14) counts backwards, so the window runs from fourteen days ago up to the
        // current moment, and older postings are left out. Each call builds a fresh operation and
        // table model for the account passed in.
        GeneralExpenseOperations.ListAllShopExpenseByAccountOperation list = new GeneralExpenseOperations.ListAllShopExpenseByAccountOperation(object, CommonDateUtils.nextNDays(-14), new Date());
        // The operation is passed as a raw AbstractReadListOperation to match the table model's
        // constructor parameter.
        AbstractDataManagementTableModel<ShopExpense> iShopExpense = new ShopExpenseTableModel((AbstractReadListOperation) list);

        expenseAccountTableView.configureTable(true, false, iShopExpense);
    }

    public HAExtendedUIPluginAction getControlButtonAction(ShopExpenseAccount object) {
        // Supplies no action: the method returns null whatever account is given.
        return null;
    }

    @Override
    public void onItemSelected(Object o, int rowIndex, int columnIndex) {

    }

    @Override
    public void setContextTableModel(HAGenericViewControl viewControl, ContextTableModel<ShopExpenseAccount> model, List<ShopExpenseAccount> selected) {

    }

    @Override
    public Fadable loadFadable() {
        return this;
    }

    @Override
    public String getViewTitle() {
        return "About Expense Accounts";
    }

    @Override
    public void updateTableHeights() {

    }

    @Override
    public void resetPanel() {

    }

    @Override
    public void initResources(ShopExpenseAccount initModel) {

    }

    @Override
    public void setParentUI(Window d) {
        this.parentUI = d;
    }

    @Override
    public Fadable formPanel() {
        return this;
    }

    public void setQuestion(String q) {
        // Wrapping the text in html and p tags makes the JLabel render it as HTML, so long
        // questions wrap. The text is inserted as is, so any markup characters in it are
        // interpreted, not shown literally.
        questionLabel.setText("<html><p>" + q + "</p></html>");
    }

}
