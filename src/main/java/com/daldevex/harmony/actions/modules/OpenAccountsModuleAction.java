/*
 * Builds the Accounts module of the desktop menu. The outer action names the module and hands the
 * menu manager a sub-menu builder, which fills a list with report and management actions in
 * display order. Most nested actions either bind a plugin to a generic view and open it in the
 * main panel, or first let the user pick a supplier, staff member or bank account and then open a
 * book scoped to that pick. A few show a posting panel through viewDataBeforeContinue, and one
 * builds a bank-account table whose create and posting buttons share one table model.
 */
package com.daldevex.harmony.actions.modules;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.LoginUserAction;
import com.daldevex.harmony.MenuViewManager;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.basic.DataCollectingHarmonyAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.key.LINType;
import com.daldevex.harmony.plugin.HAGenericApplicationViewComponent;
import com.daldevex.harmony.plugin.accounts.AccountRecievableReportTablePlugin;
import com.daldevex.harmony.plugin.accounts.BankAccountManagementPanel;
import com.daldevex.harmony.plugin.accounts.BankAccountTableModel;
import com.daldevex.harmony.plugin.accounts.BankAccountsManagementPlugin;
import com.daldevex.harmony.plugin.accounts.BankBookReportTablePlugin;
import com.daldevex.harmony.plugin.accounts.CashAccountsManagementPanel;
import com.daldevex.harmony.plugin.accounts.CashHandReportTablePlugin;
import com.daldevex.harmony.plugin.accounts.CashToBankPostingPanel;
import com.daldevex.harmony.plugin.accounts.CustomerWalletReportTablePlugin;
import com.daldevex.harmony.plugin.accounts.POSPaymentRecordBookTablePlugin;
import com.daldevex.harmony.plugin.accounts.PettyCashAccountsManagementPlugin;
import com.daldevex.harmony.plugin.accounts.PettyCashReportTablePlugin;
import com.daldevex.harmony.plugin.accounts.ShopCapitalHAPlugin;
import com.daldevex.harmony.plugin.accounts.ShopExpenseAccountManagmentForm;
import com.daldevex.harmony.plugin.accounts.ShopExpenseForStaffHAPlugin;
import com.daldevex.harmony.plugin.accounts.ShopExpenseHAPlugin;
import com.daldevex.harmony.plugin.accounts.SupplierManagementPostingPanel;
import com.daldevex.harmony.plugin.accounts.SupplierReportBookTablePlugin;
import com.daldevex.harmony.plugin.accounts.VATReportTablePlugin;
import com.daldevex.harmony.plugin.accounts.actions.AccountsBankRecordsAction;
import com.daldevex.harmony.plugin.accounts.actions.AccountsExpensesAction;
import com.daldevex.harmony.plugin.accounts.actions.AccountsFixedAssetAction;
import com.daldevex.harmony.plugin.accounts.actions.AccountsSupplierAction;
import com.daldevex.harmony.plugin.accounts.actions.AddEquityCashAction;
import com.daldevex.harmony.plugin.accounts.actions.AddLoanCapitalExpenseAction;
import com.daldevex.harmony.plugin.accounts.actions.ComputeBusinessRatosAction;
import com.daldevex.harmony.plugin.accounts.expenses.ShopPayableHAPlugin;
import com.daldevex.harmony.plugin.accounts.hr.EmployeeResourceManageAction;
import com.daldevex.harmony.plugin.accounts.statements.action.OpenBalanceSheetStatementAction;
import com.daldevex.harmony.plugin.accounts.statements.action.OpenIncomeStatementReportAction;
import com.daldevex.harmony.plugin.accounts.statements.action.OpenJournalEntriesAction;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopAccountChart;
import com.daldevex.salespoint.entities.ShopCapital;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.TableWIthContextPanelView;
import com.daldevex.salespoint.gui.desktop.inventory.supplier.VendorsManagementHAPlugin;
import com.daldevex.salespoint.inventory.suppliers.ListSupplierOperation;
import com.daldevex.salespoint.operations.accounts.ListLodgementBankAccountsOperation;
import com.daldevex.salespoint.operations.store.ListUserKeysOperation;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Tags the module with the admin and manager key types, the ACCOUNTS_can_do_accounts role key and
 * a CLASSIC minimum account level; each nested action below carries its own separate tag.
 */
@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = "ACCOUNTS_can_do_accounts", getMinimumAccount = LINType.LINTAccount.CLASSIC)

public final class OpenAccountsModuleAction extends HAMAction {

    // Passes "Accounts" as the module label together with the menu manager this module is attached
    // to.
    public OpenAccountsModuleAction(MenuViewManager menuBar) {
        super("Accounts", menuBar);
    }

    // Returns a new builder on each call; the builder keeps no fields, so every instance produces
    // the same menu.
    @Override
    public SubMenuBarBuilder getMenuBuilder() {
        return new OpenAccountsActionsMenu();
    }

    // Returns null, so this module supplies no background loading action of its own and its
    // content is reached through the menu builder.
    @Override
    public BackgroundLoadingAction getModule() {
        return null;
    }

    // Opens the expense category form as a dialog window rather than as a main panel tab.
    @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = "ACCOUNTS_can_do_accounts")
    public static class OpenAccountsWindow extends HeavyApplicationPanelLoaderAction {

        public OpenAccountsWindow() {
            super("Create Expense Categories...", "books16.png");
        }

        // Selects the DIALOG window type for the panel built by getApplicationPanel.
        @Override
        public HarmonyWindowType getFrameMethod() {
            return HarmonyWindowType.DIALOG;
        }

        // Builds a new ShopExpenseAccountManagmentForm on each call, so no form state is kept
        // between openings.
        @Override
        public DataViewingComponent getApplicationPanel() {
            return new ShopExpenseAccountManagmentForm();
        }

    }

    // Supplies the accounts sub-menu entries; it has no fields, and all of its work happens in
    // getMenuActions.
    public static class OpenAccountsActionsMenu extends SubMenubarBuilderImpl {

        /**
         * Appends to the list it is given and returns that same list, so entries already present
         * stay ahead of these. Order here is menu order: four record actions, a separator, the
         * books and ledgers, the statements and ratios, another separator, then staff management
         * and login. Each call adds new instances, so calling it twice on one list shows every
         * entry twice.
         */
        @Override
        public List<HAExtendedUIPluginAction> getMenuActions(List<HAExtendedUIPluginAction> initList) {
            initList.add(new AccountsBankRecordsAction());
            initList.add(new AccountsExpensesAction());
            initList.add(new AccountsSupplierAction());
            initList.add(new AccountsFixedAssetAction());
            // Separates the top-level record actions from the book and report entries that follow.
            initList.add(HAExtendedUIPluginAction.MENU_SEPERATOR);
            initList.add(new CashBookRecordAction());

            // Each general book is followed by its "For..." variant, which first asks for the
            // account or staff member whose book to show.
            initList.add(new BankBookRecordAction());
            initList.add(new BankBookRecordForAction());

            initList.add(new PettyCashBookRecordAction());
            initList.add(new PettyCashBookRecordForAction());
            initList.add(new POSBookRecordAction());
            initList.add(new POSStaffBookRecordForAction());

            initList.add(new CustomerWalletRecordAction());

            // Expense entries: the full book, then the per-staff book, then the payables book.
            initList.add(new ExpensesReportAction());
            initList.add(new ShopExpenseForStaffAction());

            initList.add(new ExpensesPayableReportAction());

            initList.add(new ARBookRecordAction());

            initList.add(new SupplierByRecordAction());
            initList.add(new VATRecordsReportAction());
            // Statements and ratios come from the statements and actions packages rather than from
            // classes in this file.
            initList.add(new OpenIncomeStatementReportAction());
            initList.add(new OpenBalanceSheetStatementAction());
            initList.add(new OpenJournalEntriesAction());
            initList.add(new ComputeBusinessRatosAction());

            // Closes the reports group before the staff management and login entries.
            initList.add(HAExtendedUIPluginAction.MENU_SEPERATOR);
            initList.add(new EmployeeResourceManageAction());
            initList.add(new LoginUserAction());
            return initList;
        }
    }

    // Private, yet the menu builder above constructs it directly; its tag names BASIC as the
    // minimum account level rather than the CLASSIC used on the module.
    @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = "ACCOUNTS_can_do_accounts", getMinimumAccount = LINType.LINTAccount.BASIC)
    private static class VATRecordsReportAction extends HAExtendedUIPluginAction {

        public VATRecordsReportAction() {
            super("VAT Ledger", "salesreport16.png");
        }

        // Same open sequence as the other books: the plugin is configured on the generic view
        // first, then the view is opened in the main panel with this action passed alongside it.
        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            VATReportTablePlugin productDetails = new VATReportTablePlugin();
            HAGenericApplicationViewComponent<ShopAccountChart> shopIncApp = new HAGenericApplicationViewComponent<ShopAccountChart>();
            shopIncApp.configurePlugin(productDetails);
            ops.openInMainPanel(this, shopIncApp);
        }
    }

    // Shows the cash to bank posting panel; this action opens nothing in the main panel.
    @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = "ACCOUNTS_can_do_accounts")
    public static class PostCashManagementAction extends HAExtendedUIPluginAction {

        public PostCashManagementAction() {
            super("Cash to bank transfer...", "cashonly24.png");
        }

        // Looks up who executed the action and prints it to standard output before building the
        // panel, then hands the panel to viewDataBeforeContinue; the value that call returns is
        // not used here.
        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            UserKeys user = getActionExecutedBy();
            System.out.println("Attempting to start..." + user);
            CashToBankPostingPanel post = new CashToBankPostingPanel();
            // Internal processing is switched on before the panel is shown, so the setting is in
            // place when viewDataBeforeContinue receives it.
            post.setProcessInternal(true);

            ops.viewDataBeforeContinue(post, 550, 659, false);
        }
    }

    // Supplier payables posting, tagged with a CLASSIC minimum account level.
    @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = "ACCOUNTS_can_do_accounts", getMinimumAccount = LINType.LINTAccount.CLASSIC)
    public static class PostSupplierManagementAction extends HAExtendedUIPluginAction {

        public PostSupplierManagementAction() {
            super("Manage Payables For Inventory Supplies...", "cashonly24.png");
            // Sets the run-in-AWT-thread flag, which PostCashManagementAction leaves untouched.
            this.setRunInAwtThread(true);
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            SupplierManagementPostingPanel post = new SupplierManagementPostingPanel();
            post.setProcessInternal(true);
            ops.viewDataBeforeContinue(post, 550, 670, false);
        }
    }

    // Opens a bank account table for the current month with two grouped buttons: one to create
    // bank or sub cash accounts, one to post equity, loan and short-term loan entries.
    @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = "ACCOUNTS_can_do_accounts", getMinimumAccount = LINType.LINTAccount.CLASSIC)
    public static class BankReportDialogAction extends HAExtendedUIPluginAction {

        public BankReportDialogAction() {
            super("Bank Accounts", "bankpig32.png");
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            final SupplierManagementPostingPanel post = new SupplierManagementPostingPanel();
            post.setProcessInternal(true);

            // The range covers the present month: run on 15 March, start is the first date of
            // March and end is the last date of the month containing today, so the model spans 1
            // March to 31 March.
            Date start = CommonDateUtils.getFirstDateForPresentMonth();
            Date end = CommonDateUtils.getLastDateForMonth(new Date());

            // This single model is shared by the table view and by every create and posting action
            // below, so all of them are handed the same model the table shows.
            BankAccountTableModel model = new BankAccountTableModel(start, end);
            final TableWIthContextPanelView iitable = new TableWIthContextPanelView(model);

            // Both create actions pair the shared model with a different input panel: one for bank
            // accounts, one for sub cash accounts.
            List<HAExtendedUIPluginAction> menus = new ArrayList<>();
            DataCollectingHarmonyAction<BankAccount> bamAcc = new DataCollectingHarmonyAction<>("Create Bank Accounts", "shopinfo.png",
                    model, new BankAccountManagementPanel(), 350, 550);
            menus.add(bamAcc);
            DataCollectingHarmonyAction<BankAccount> bamAcccash = new DataCollectingHarmonyAction<>("Create Sub Cash Accounts", "shopinfo.png",
                    model, new CashAccountsManagementPanel(), 350, 400);
            menus.add(bamAcccash);
            iitable.createGroupButton("Create...", "add16.png", menus);

            // The posting group holds equity cash, loan capital and short-term loan actions, each
            // built with the shared model.
            List<HAExtendedUIPluginAction> dateupdate = new ArrayList<>();
            AddEquityCashAction addCash = new AddEquityCashAction(model);
            AddLoanCapitalExpenseAction addloan = new AddLoanCapitalExpenseAction(model);
            // Short-term loans use a static nested action of AddLoanCapitalExpenseAction, built
            // the same way with the shared model.
            AddLoanCapitalExpenseAction.AddShortTermLoanExpenseAction addshort = new AddLoanCapitalExpenseAction.AddShortTermLoanExpenseAction(model);

            dateupdate.add(addCash);
            dateupdate.add(addloan);
            dateupdate.add(addshort);
            iitable.createGroupButton("Post Account...", "cash16.png", dateupdate);
            // The table is opened only after both button groups have been attached to it.
            ops.openInMainPanel(this, iitable);
        }
    }

    // Opens the bank and cash account management plugin in a view typed to BankAccount.
    @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = "ACCOUNTS_can_do_accounts")
    public static class BankReportAction extends HAExtendedUIPluginAction {

        public BankReportAction() {
            super("Manage (Bank/Cash) Accounts", "bankpig32.png");
            this.setRunInAwtThread(true);
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            BankAccountsManagementPlugin productDetails = new BankAccountsManagementPlugin();
            HAGenericApplicationViewComponent<BankAccount> shopIncApp = new HAGenericApplicationViewComponent<BankAccount>();
            shopIncApp.configurePlugin(productDetails);
            ops.openInMainPanel(this, shopIncApp);
        }
    }

    // Opens petty cash management in a view typed to UserKeys, unlike the book views, which are
    // typed to ShopAccountChart.
    @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = "ACCOUNTS_can_do_accounts")
    public static class PettyCashManagementAction extends HAExtendedUIPluginAction {

        public PettyCashManagementAction() {
            super("Manage Petty Cash Book", "bankpig32.png");
            this.setRunInAwtThread(true);
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            PettyCashAccountsManagementPlugin productDetails = new PettyCashAccountsManagementPlugin();
            HAGenericApplicationViewComponent<UserKeys> shopIncApp = new HAGenericApplicationViewComponent<UserKeys>();
            shopIncApp.configurePlugin(productDetails);
            ops.openInMainPanel(this, shopIncApp);
        }
    }

    // Opens the general cash book; the plugin is built without arguments, unlike the per-account
    // "For..." variants.
    @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = "ACCOUNTS_can_do_accounts")
    public static class CashBookRecordAction extends HAExtendedUIPluginAction {

        public CashBookRecordAction() {
            super("General Cash Book", "bankpig32.png");
            this.setRunInAwtThread(true);
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            CashHandReportTablePlugin productDetails = new CashHandReportTablePlugin();
            HAGenericApplicationViewComponent<ShopAccountChart> shopIncApp = new HAGenericApplicationViewComponent<ShopAccountChart>();
            shopIncApp.configurePlugin(productDetails);
            ops.openInMainPanel(this, shopIncApp);
        }
    }

    // Asks for a supplier, then opens that supplier's payable book in a tab named after the
    // business.
    @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = "ACCOUNTS_can_do_accounts")
    public static class SupplierByRecordAction extends HAExtendedUIPluginAction {

        public SupplierByRecordAction() {
            super("Suppliers Payable Book For...", "bankpig32.png");
            this.setRunInAwtThread(true);
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // The supplier list is fetched again each time the action runs, so suppliers added
            // since the last run appear in the choice list.
            ListSupplierOperation listSuppliers = new ListSupplierOperation();
            final SimpleJListChoiceInputPanel<Supplier> choicePanel = new SimpleJListChoiceInputPanel<>();
            // The operation result is cast through a raw List to satisfy setModels; the compiler
            // checks no element type, so a non-Supplier element would fail only when the renderer
            // or the final cast reaches it.
            choicePanel.setModels((List) listSuppliers.operate());

            choicePanel.setQuestion("Select supplier to display payable book");
            // Each row is HTML-style text: business name "Blue" with email "b@x" and mobile "0800"
            // and store account "17" renders as <b>Blue(b@x)</b><br/>Mobile No:0800 | 17; a null
            // field is printed as the text null by string concatenation.
            choicePanel.setListRenderer(new SimpleJListChoiceInputPanel.ChoiceItemRenderer<Supplier>() {
                @Override
                public String renderItem(Supplier o) {
                    return "<b>" + o.getBusinessName() + "(" + o.getSalesOrderEmail() + ")</b>" + "<br/>Mobile No:" + o.getSalesOrderMobileLine() + " | " + o.getStoreAccountNo();
                }
            });
            choicePanel.setButtonText("Open Account Book...");
            // The choice comes back as an Object, hence the cast; a null result means no supplier
            // was returned, and then nothing is opened.
            Supplier defAccount = (Supplier) ops.takeInputBeforeContinue(choicePanel, 500, 480);

            if (defAccount != null) {
                SupplierReportBookTablePlugin productDetails = new SupplierReportBookTablePlugin(defAccount);
                HAGenericApplicationViewComponent<ShopAccountChart> shopIncApp = new HAGenericApplicationViewComponent<ShopAccountChart>();
                shopIncApp.configurePlugin(productDetails);
                // The selected supplier's business name is passed as the argument for the title
                // pattern given to openInMainPanel.
                ops.openInMainPanel(L.say("#1 Book", new String[]{defAccount.getBusinessName()}), this, shopIncApp);
            }
        }
    }

    // Opens the accounts receivable book for all records, without first asking for a customer.
    @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = "ACCOUNTS_can_do_accounts")
    public static class ARBookRecordAction extends HAExtendedUIPluginAction {

        public ARBookRecordAction() {
            super("A/R Record Book", "bankpig32.png");
            this.setRunInAwtThread(true);
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            AccountRecievableReportTablePlugin productDetails = new AccountRecievableReportTablePlugin();
            HAGenericApplicationViewComponent<ShopAccountChart> shopIncApp = new HAGenericApplicationViewComponent<ShopAccountChart>();
            shopIncApp.configurePlugin(productDetails);
            ops.openInMainPanel(this, shopIncApp);
        }
    }

    // Opens the bank book across all bank accounts; BankBookRecordForAction narrows it to one.
    @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = "ACCOUNTS_can_do_accounts")
    public static class BankBookRecordAction extends HAExtendedUIPluginAction {

        public BankBookRecordAction() {
            super("Bank Record Book", "bankpig32.png");
            this.setRunInAwtThread(true);
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            BankBookReportTablePlugin productDetails = new BankBookReportTablePlugin();
            HAGenericApplicationViewComponent<ShopAccountChart> shopIncApp = new HAGenericApplicationViewComponent<ShopAccountChart>();
            shopIncApp.configurePlugin(productDetails);
            ops.openInMainPanel(this, shopIncApp);
        }
    }

    // Opens the customer wallet ledger in a view typed to ShopAccountChart.
    @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = "ACCOUNTS_can_do_accounts")
    public static class CustomerWalletRecordAction extends HAExtendedUIPluginAction {

        public CustomerWalletRecordAction() {
            super("Customer Wallet Ledger", "customer_wallet32.png");
            this.setRunInAwtThread(true);
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            CustomerWalletReportTablePlugin productDetails = new CustomerWalletReportTablePlugin();
            HAGenericApplicationViewComponent<ShopAccountChart> shopIncApp = new HAGenericApplicationViewComponent<ShopAccountChart>();
            shopIncApp.configurePlugin(productDetails);
            ops.openInMainPanel(this, shopIncApp);
        }
    }

    // Opens the staff cash book for all staff; PettyCashBookRecordForAction builds the same plugin
    // for one staff member.
    @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = "ACCOUNTS_can_do_accounts")
    public static class PettyCashBookRecordAction extends HAExtendedUIPluginAction {

        public PettyCashBookRecordAction() {
            super("Staff Cash Record Book", "bankpig32.png");
            this.setRunInAwtThread(true);
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            PettyCashReportTablePlugin productDetails = new PettyCashReportTablePlugin();
            HAGenericApplicationViewComponent<ShopAccountChart> shopIncApp = new HAGenericApplicationViewComponent<ShopAccountChart>();
            shopIncApp.configurePlugin(productDetails);
            ops.openInMainPanel(this, shopIncApp);
        }
    }

    // Opens the POS payment record book for all staff; POSStaffBookRecordForAction scopes it to
    // one user.
    @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = "ACCOUNTS_can_do_accounts")
    public static class POSBookRecordAction extends HAExtendedUIPluginAction {

        public POSBookRecordAction() {
            super("Staff POS Record Book", "pos24.png");
            this.setRunInAwtThread(true);
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            POSPaymentRecordBookTablePlugin productDetails = new POSPaymentRecordBookTablePlugin();
            HAGenericApplicationViewComponent<ShopAccountChart> shopIncApp = new HAGenericApplicationViewComponent<ShopAccountChart>();
            shopIncApp.configurePlugin(productDetails);
            ops.openInMainPanel(this, shopIncApp);
        }
    }

    // Asks for a staff member, then opens that person's petty cash book in a tab named after them.
    @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = "ACCOUNTS_can_do_accounts")
    public static class PettyCashBookRecordForAction extends HAExtendedUIPluginAction {

        public PettyCashBookRecordForAction() {
            super("Staff Cash Record Book For...", "bankpig32.png");
            this.setRunInAwtThread(true);
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {

            final SimpleJListChoiceInputPanel<UserKeys> userslist = new SimpleJListChoiceInputPanel<>();
            // User keys are fetched on each run and cast through a raw List, so element types are
            // checked only when rows are rendered or the selection is cast.
            List<UserKeys> users = (List) new ListUserKeysOperation().operate();
            userslist.setModels(users);
            userslist.setButtonText("Load Petty Cash Book For Staff Account...");
            // Rows read the full name, staff id, role display info and phone number; getRoleName
            // is dereferenced directly, so every listed user needs a non-null role name for the
            // list to render.
            userslist.setListRenderer(new SimpleJListChoiceInputPanel.ChoiceItemRenderer<UserKeys>() {
                @Override
                public String renderItem(UserKeys o) {
                    return "<b>" + o.getFullname() + "(" + o.getStaffId() + ")</b>" + "<br/>Role:" + o.getRoleName().getDisplayInfo() + " | " + o.getGsmNumber();
                }
            });
            userslist.setQuestion("Select user account profile...");
            // A null return means no user was picked, and the guard below then skips opening any
            // book.
            final UserKeys pass = (UserKeys) ops.takeInputBeforeContinue(userslist, 600, 400);

            if (pass != null) {
                // The chosen user is passed to the plugin constructor, which is what scopes this
                // book to one staff member.
                PettyCashReportTablePlugin productDetails = new PettyCashReportTablePlugin(pass);
                HAGenericApplicationViewComponent<ShopAccountChart> shopIncApp = new HAGenericApplicationViewComponent<>();
                shopIncApp.configurePlugin(productDetails);
                ops.openInMainPanel(L.say("Petty Cash Book #1", new String[]{pass.getFullname()}), this, shopIncApp);
            }
        }
    }

    // Same selection flow as PettyCashBookRecordForAction, but the chosen user is passed to the
    // POS payment record book.
    @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = "ACCOUNTS_can_do_accounts")
    public static class POSStaffBookRecordForAction extends HAExtendedUIPluginAction {

        public POSStaffBookRecordForAction() {
            super("Staff POS Record Book For...", "pos24.png");
            this.setRunInAwtThread(true);
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {

            final SimpleJListChoiceInputPanel<UserKeys> userslist = new SimpleJListChoiceInputPanel<>();
            List<UserKeys> users = (List) new ListUserKeysOperation().operate();
            userslist.setModels(users);
            userslist.setButtonText("Load POS Record Book For Staff Account...");
            userslist.setListRenderer(new SimpleJListChoiceInputPanel.ChoiceItemRenderer<UserKeys>() {
                @Override
                public String renderItem(UserKeys o) {
                    return "<b>" + o.getFullname() + "(" + o.getStaffId() + ")</b>" + "<br/>Role:" + o.getRoleName().getDisplayInfo() + " | " + o.getGsmNumber();
                }
            });
            userslist.setQuestion("Select user account profile...");
            // The cast result is checked for null straight after, so nothing is opened when no
            // user is returned.
            final UserKeys pass = (UserKeys) ops.takeInputBeforeContinue(userslist, 600, 400);
            if (pass != null) {
                POSPaymentRecordBookTablePlugin productDetails = new POSPaymentRecordBookTablePlugin(pass);
                HAGenericApplicationViewComponent<ShopAccountChart> shopIncApp = new HAGenericApplicationViewComponent<>();
                shopIncApp.configurePlugin(productDetails);
                ops.openInMainPanel(L.say("POS Record Book #1", new String[]{pass.getFullname()}), this, shopIncApp);
            }
        }
    }

    // Tagged with the admin and accounts key types, where the other actions in this file use the
    // admin and manager key types.
    @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.ACCOUNTS_KEY}, roleKeys = "ACCOUNTS_can_do_accounts")
    public static class BankBookRecordForAction extends HAExtendedUIPluginAction {

        public BankBookRecordForAction() {
            super("Bank Record Book For...", "bankpig32.png");
            this.setRunInAwtThread(true);
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {

            // The operation result is copied into a new ArrayList through a raw Collection, so the
            // choice panel receives a list built here rather than the collection the operation
            // returned.
            List<BankAccount> connList = new ArrayList<>();
            ListLodgementBankAccountsOperation.ListAllBankAccountsOperation listCons = new ListLodgementBankAccountsOperation.ListAllBankAccountsOperation();
            connList.addAll((Collection) listCons.operate());
            final SimpleJListChoiceInputPanel<BankAccount> choicePanel = new SimpleJListChoiceInputPanel<>();
            choicePanel.setModels(connList);

            choicePanel.setQuestion("Select Bank Account To Display Book");
            // Rows show bank name and account name in bold, then account number and account type;
            // for bank "North", account "Ops", number "0123" and type "SAVINGS" it renders
            // <b>North(Ops)</b><br/>Bank Account:0123 | SAVINGS.
            choicePanel.setListRenderer(new SimpleJListChoiceInputPanel.ChoiceItemRenderer<BankAccount>() {
                @Override
                public String renderItem(BankAccount o) {
                    return "<b>" + o.getBankName() + "(" + o.getAccountName() + ")</b>" + "<br/>Bank Account:" + o.getAccountNo() + " | " + o.getAccountType();
                }
            });
            choicePanel.setButtonText("Open Account Book...");
            // The pick is cast back to BankAccount; on null no book is opened and the method
            // simply returns.
            BankAccount defAccount = (BankAccount) ops.takeInputBeforeContinue(choicePanel, 500, 480);
            if (defAccount != null) {
                BankBookReportTablePlugin productDetails = new BankBookReportTablePlugin(defAccount);
                HAGenericApplicationViewComponent<ShopAccountChart> shopIncApp = new HAGenericApplicationViewComponent<ShopAccountChart>();
                shopIncApp.configurePlugin(productDetails);
                // Two values fill the two title placeholders: the bank name for #1 and the account
                // number for #2.
                ops.openInMainPanel(L.say("Bank Book #1 #2", new String[]{defAccount.getBankName(), defAccount.getAccountNo()}),
                        this, shopIncApp);

            }

        }
    }

    // Carries no UIRole annotation, unlike its neighbours, and does not set the run-in-AWT-thread
    // flag.
    public static class ExpensesReportAction extends HAExtendedUIPluginAction {

        public ExpensesReportAction() {
            super("Expense Record Book", "bankpig32.png");
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            ShopExpenseHAPlugin productDetails = new ShopExpenseHAPlugin();
            HAGenericApplicationViewComponent<ShopExpense> shopIncApp = new HAGenericApplicationViewComponent<ShopExpense>();
            shopIncApp.configurePlugin(productDetails);
            ops.openInMainPanel(this, shopIncApp);
        }
    }

    // Asks for a staff member, then opens the expense book limited to that person.
    @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = "ACCOUNTS_can_do_accounts")
    public static class ShopExpenseForStaffAction extends HAExtendedUIPluginAction {

        public ShopExpenseForStaffAction() {
            super("Expense Record Book For...", "bankpig32.png");
            // Explicitly sets the run-in-AWT-thread flag to false, where the other "For..."
            // actions set it to true.
            this.setRunInAwtThread(false);
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            final SimpleJListChoiceInputPanel<UserKeys> userslist = new SimpleJListChoiceInputPanel<>();
            List<UserKeys> users = (List) new ListUserKeysOperation().operate();
            userslist.setModels(users);
            userslist.setButtonText("Load Petty Cash Book For Staff Account...");
            userslist.setListRenderer(new SimpleJListChoiceInputPanel.ChoiceItemRenderer<UserKeys>() {
                @Override
                public String renderItem(UserKeys o) {
                    return "<b>" + o.getFullname() + "(" + o.getStaffId() + ")</b>" + "<br/>Role:" + o.getRoleName().getDisplayInfo() + " | " + o.getGsmNumber();
                }
            });
            userslist.setQuestion("Select user account profile...");
            // As in the other "For..." actions, a null choice ends the method without opening
            // anything.
            final UserKeys pass = (UserKeys) ops.takeInputBeforeContinue(userslist, 600, 400);

            if (pass != null) {
                ShopExpenseForStaffHAPlugin productDetails = new ShopExpenseForStaffHAPlugin(pass);
                HAGenericApplicationViewComponent<ShopExpense> shopIncApp = new HAGenericApplicationViewComponent<>();
                shopIncApp.configurePlugin(productDetails);
                ops.openInMainPanel(L.say("Expense Book #1", new String[]{pass.getFullname()}), this, shopIncApp);
            }
        }
    }

    // Opens the expense payables book; like ExpensesReportAction it has no UIRole annotation and
    // leaves the run-in-AWT-thread flag untouched.
    public static class ExpensesPayableReportAction extends HAExtendedUIPluginAction {

        public ExpensesPayableReportAction() {
            super("Expense Payables Book", "bankpig32.png");
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            ShopPayableHAPlugin productDetails = new ShopPayableHAPlugin();
            HAGenericApplicationViewComponent<ShopExpense> shopIncApp = new HAGenericApplicationViewComponent<ShopExpense>();
            shopIncApp.configurePlugin(productDetails);
            ops.openInMainPanel(this, shopIncApp);
        }
    }

    // Opens fixed asset and liability accounts in a view typed to ShopCapital, tagged with a
    // CLASSIC minimum account level.
    @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = "ACCOUNTS_can_do_accounts", getMinimumAccount = LINType.LINTAccount.CLASSIC)
    public static class AssetReportAction extends HAExtendedUIPluginAction {

        public AssetReportAction() {
            super("Fixed Asset/Liability Accounts", "asset32.png");
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            ShopCapitalHAPlugin productDetails = new ShopCapitalHAPlugin();
            HAGenericApplicationViewComponent<ShopCapital> shopIncApp = new HAGenericApplicationViewComponent<ShopCapital>();
            shopIncApp.configurePlugin(productDetails);
            ops.openInMainPanel(this, shopIncApp);
        }
    }

    // Private action whose perform step wraps VendorsManagementHAPlugin in a Supplier-typed view.
    @UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = "ACCOUNTS_can_do_accounts", getMinimumAccount = LINType.LINTAccount.CLASSIC)
    private static class SalaryRecordsReportAction extends HAExtendedUIPluginAction {

        public SalaryRecordsReportAction() {
            super("Salary Record", "user32.png");
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            VendorsManagementHAPlugin productDetails = new VendorsManagementHAPlugin();
            HAGenericApplicationViewComponent<Supplier> shopIncApp = new HAGenericApplicationViewComponent<Supplier>();
            shopIncApp.configurePlugin(productDetails);
            // Shows the view through viewDataBeforeContinue with false as the last argument
            // instead of opening it in the main panel, so it takes no main panel tab.
            ops.viewDataBeforeContinue(shopIncApp, 900, 600, false);
        }
    }

}
