/*
 * Lists cash, sub and bank accounts in a table and builds the actions a user can run on them. The
 * table model is created lazily from a current-month date range and kept in a field. The transfer,
 * reload and posting actions and the update-event handler all work through that one instance. For
 * the selected row, loadContextMenuInfo assembles actions chosen by the account type string
 * ("SUB", "CASH", "BANK") and by whether the account number matches the main cash account id. The
 * double-click handler and the statement report make the same cash-versus-other split, and the
 * global menus add creation dialogs and posting actions under two group keys.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.search.DefaultSearchIntelligence;
import com.daldevex.data.operations.search.SearchIntelligence;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.HAGroupActionMenuKey;
import com.daldevex.harmony.actions.basic.DataCollectingHarmonyAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.AbstractHarmonyApplicationPlugin;
import com.daldevex.harmony.plugin.HABackgroundProcessPanel;
import com.daldevex.harmony.plugin.HAContextDataViewingComponent;
import com.daldevex.harmony.plugin.HAContextMenuInfo;
import com.daldevex.harmony.plugin.HAGenericViewControl;
import com.daldevex.harmony.plugin.HAGesture;
import com.daldevex.harmony.plugin.accounts.actions.AddEquityCashAction;
import com.daldevex.harmony.plugin.accounts.actions.AddLoanCapitalExpenseAction;
import com.daldevex.harmony.plugin.accounts.models.AssetAccountsLedgerReportModel;
import com.daldevex.harmony.processplugs.automanager.wrappers.BankAccountWrapper;
import com.daldevex.harmony.processplugs.datasync.GenericWrapperSyncPlug;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleMoneyTransferChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainTableReportPlainPanel;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.accounts.ListLodgementBankAccountsOperation;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Typed on BankAccount, so every table row, selection and menu hook below receives BankAccount
 * instances.
 */
public class BankAccountsManagementPlugin extends AbstractHarmonyApplicationPlugin<BankAccount> {

    /**
     * Built once in the constructor and returned for every selection, so the same drill-down panel
     * instance is reused across rows.
     */
    private final BankInfoDrilllDownPanel binfo;
    /**
     * Null until lazyLoadDataTableModel first runs; the context-menu actions, the posting actions
     * and onUIEventPropagated all read this field rather than building their own model.
     */
    private BankAccountTableModel btmodel;
    /**
     * The default window runs from the first date of the present month to the last date of the
     * month containing now; both dates are read only when the model is first built.
     */
    private Date start = CommonDateUtils.getFirstDateForPresentMonth();
    private Date end = CommonDateUtils.getLastDateForMonth(new Date());
    public BankAccountsManagementPlugin() {
        this.binfo = new BankInfoDrilllDownPanel();
    }

    @Override
    public AbstractDataManagementTableModel<BankAccount>
        lazyLoadDataTableModel() {
       // Creating the model only once means later calls return the same instance, so refreshes
       // made through btmodel by actions reach the table that is actually displayed.
       if (btmodel == null) {
           btmodel = new BankAccountTableModel(start,end);
       }
       return btmodel;
    }

    @Override
    public HAContextDataViewingComponent<BankAccount>
            getHAContextDataViewingComponent() {
        return binfo;
    }

    @Override
    public void onUIEventPropagated(BankAccount elementId, UIPropagationMode mode) {
        // Only OBJECT_UPDATE causes a full reload; every other propagation mode falls through the
        // switch and does nothing.
        switch (mode) {
             case OBJECT_UPDATE :
                 btmodel.reloadModel();
        }
    }

    @Override
    public List<HAContextMenuInfo<BankAccount>> loadContextMenuInfo(
            BankAccount selected,  HAContextDataViewingComponent<BankAccount> dataViewer,
            TableContextManager<BankAccount> contextManager, AbstractDataManagementTableModel<BankAccount> model,
            HAGenericViewControl viewControl, HABackgroundProcessPanel backProcessViewer) {
      // The base plugin's items come first, and the order of the add calls below is the order the
      // entries appear in the menu.
      List<HAContextMenuInfo<BankAccount>> litems = super.loadContextMenuInfo(selected, dataViewer,
              contextManager, model, viewControl, backProcessViewer);
        // The statement action is added for every account type; BankReportsAction decides which
        // ledger to show.
        BankReportsAction banks = new BankReportsAction(selected);
        litems.add(banks.asContextMenuInfo());
      // Sub accounts are edited through the cash-accounts form; this action is built without a
      // table model, unlike the bank edit below.
      if ("SUB".equals(selected.getAccountType())) {
          CashAccountsManagementPanel baform = new CashAccountsManagementPanel();
          baform.setAccountToUpdate(selected);
          DataCollectingHarmonyAction<BankAccount> bamAcc =
                  new DataCollectingHarmonyAction<BankAccount>("Edit account...","shopinfo.png",
                          baform, 350,520);
          litems.add(bamAcc.asContextMenuInfo());
      }
      // CASH-typed accounts get an edit entry except the main cash account, matched by comparing
      // its number with the CASH_ACCOUNT id while ignoring case.
      if ("CASH".equals(selected.getAccountType())
          && !ShopAccountType.CASH_ACCOUNT.getAccountId().equalsIgnoreCase(selected.getAccountNo())) {
          CashAccountsManagementPanel baform = new CashAccountsManagementPanel();
          baform.setAccountToUpdate(selected);
          DataCollectingHarmonyAction<BankAccount> bamAcc =
                  new DataCollectingHarmonyAction<BankAccount>("Edit account...","shopinfo.png", 
            baform, 350,520);
      litems.add(bamAcc.asContextMenuInfo());
     }
      // Only BANK accounts get the bank edit form plus the lodge-cash and collect-cash actions,
      // both bound to btmodel so they can refresh the rows they touch.
      if ("BANK".equals(selected.getAccountType())) {
          BankAccountManagementPanel baform = new BankAccountManagementPanel();
          baform.setAccountToUpdate(selected);
          DataCollectingHarmonyAction<BankAccount> bamAcc =
                  new DataCollectingHarmonyAction<BankAccount>("Edit bank account...","shopinfo.png",
                          model, baform, 350,520);
         // Auto refresh is left switched on for this edit action, which is the one built with the
         // table model passed in by the caller.
         bamAcc.setIgnoreAutoRefresh(false);
          litems.add(bamAcc.asContextMenuInfo());
          TransferCashToBankAction postcash = new TransferCashToBankAction(selected, btmodel);
          litems.add(postcash.asContextMenuInfo());
          CollectCashFromBankAction takecash = new CollectCashFromBankAction(selected, btmodel);
          litems.add(takecash.asContextMenuInfo());
      }


        // Sub accounts and every other type post through an account-to-account transfer; only the
        // menu label differs.
        if ("SUB".equals(selected.getAccountType())) {
            // The destination list holds every bank account returned by
            // ListAllBankAccountsOperation, loaded fresh each time the action runs.
            HAExtendedUIPluginAction transferMoney =
                    new HAExtendedUIPluginAction(L.say("Transfer Cash to Another Account...",""), "date16.png") {
                        @Override
                        public void performAction(NiceDialogInteractionManager ops) {
                            SimpleMoneyTransferChoiceInputPanel moneyTransfer = new SimpleMoneyTransferChoiceInputPanel();
                            List<BankAccount> accounts =
                                    new ListLodgementBankAccountsOperation.ListAllBankAccountsOperation().operate();
                            moneyTransfer.setModels(accounts);
                            UserKeys ukey=getActionExecutedBy();
                            moneyTransfer.setQuestion("Transfer from "+selected.getAccountName()+", Account No: "+selected.getAccountNo());
                            // A null result ends the action without posting anything or refreshing
                            // the table.
                            BankAccount destinationAcc=(BankAccount)ops.takeInputBeforeContinue(moneyTransfer,600,450);
                            if(destinationAcc!=null){
                                BankAccount source=selected;
                                Date tdate=moneyTransfer.getDateOfTransaction();
                                Long amount=moneyTransfer.getCashValue();
                                String remarks=moneyTransfer.getRemarks();
                                // The selected sub account is the source of the posting and is
                                // refreshed in the table afterwards.
                                AccountsManager.TransferMoneyFromAccountToAccount transops=new AccountsManager.TransferMoneyFromAccountToAccount(source,destinationAcc,remarks,amount,tdate,ukey);
                                // Only a true result refreshes both rows and shows the
                                // confirmation; a false result closes with no message and no
                                // refresh.
                                Boolean posted=transops.operate();
                                if(posted){
                                    btmodel.refreshAccount(destinationAcc);
                                    btmodel.refreshAccount(source);
                                    ops.notifyAndContinue("Money transfers successfully");
                                }
                            }
                        }
                    };
            litems.add(transferMoney.asContextMenuInfo());
        }else{
        // Every account type other than SUB gets this variant, which follows the same dialog and
        // posting steps under the label "Transfer Money...".
        HAExtendedUIPluginAction transferMoney =
                new HAExtendedUIPluginAction(L.say("Transfer Money...",""), "date16.png") {
                    @Override
                    public void performAction(NiceDialogInteractionManager ops) {
                        SimpleMoneyTransferChoiceInputPanel moneyTransfer = new SimpleMoneyTransferChoiceInputPanel();
                        List<BankAccount> accounts =
                                new ListLodgementBankAccountsOperation.ListAllBankAccountsOperation().operate();
                        moneyTransfer.setModels(accounts);
                        UserKeys ukey=getActionExecutedBy();
                        moneyTransfer.setQuestion("Transfer from "+selected.getAccountName()+", Account No: "+selected.getAccountNo());
                        BankAccount destinationAcc=(BankAccount)ops.takeInputBeforeContinue(moneyTransfer,600,450);
                        if(destinationAcc!=null){
                            BankAccount source=selected;
                            Date tdate=moneyTransfer.getDateOfTransaction();
                            Long amount=moneyTransfer.getCashValue();
                            String remarks=moneyTransfer.getRemarks();
                            AccountsManager.TransferMoneyFromAccountToAccount transops=new AccountsManager.TransferMoneyFromAccountToAccount(source,destinationAcc,remarks,amount,tdate,ukey);
                            Boolean posted=transops.operate();
                            if(posted){
                                btmodel.refreshAccount(source);
                                btmodel.refreshAccount(destinationAcc);
                                ops.notifyAndContinue("Money transfers successfully");
                            }
                        }
                    }
                };
        litems.add(transferMoney.asContextMenuInfo());
        }
        // Recomputes the selected row first, then fires a full table change so the view repaints
        // with the reloaded balance.
        HAExtendedUIPluginAction transferMoney =
                new HAExtendedUIPluginAction(L.say("Reload Account Balance...",""), "date16.png") {
                    @Override
                    public void performAction(NiceDialogInteractionManager ops) {
                        btmodel.refreshAccount(selected);
                        btmodel.fireTableDataChanged();
                    }
                };
        litems.add(transferMoney.asContextMenuInfo());
        HAExtendedUIPluginAction enairaAccept =
                new HAExtendedUIPluginAction(L.say("Set as eNaira settlment account...",""), "date16.png") {
                    @Override
                    public void performAction(NiceDialogInteractionManager ops) {
                        // Stores the selected account number under the binder key; no account-type
                        // check is made, so any cash, sub or bank row can be chosen.
                        HADataBinder.set("def.pos.enaira.bankid",selected.getAccountNo());
                    }
                };
        litems.add(enairaAccept.asContextMenuInfo());
        // Rows that are neither CASH-typed nor the main cash account open a journal filtered by
        // BANK_ACCOUNT and their own number. For example, a CASH-typed sub account with a
        // different number still takes the else branch and shows the shared cash-at-hand journal.
        if (!"CASH".equals(selected.getAccountType())
            && !ShopAccountType.CASH_ACCOUNT.getAccountId().equalsIgnoreCase(selected.getAccountNo())) {
            HAExtendedUIPluginAction openJournal =
                    new HAExtendedUIPluginAction(L.say("Open journal entries...",""), "date16.png") {
                @Override
                public void performAction(NiceDialogInteractionManager ops) {
                  TrialBalanceAccountPanel tBalance =  new TrialBalanceAccountPanel();
                  // The dialog title is built from the account name, and the account number
                  // narrows the bank-account journal to this row.
                  tBalance.configure(L.say("#1 Records",selected.getAccountName()),ShopAccountType.BANK_ACCOUNT,selected.getAccountNo());
                    ops.viewDataBeforeContinue(tBalance, 940, 700,false);
                    Global.log(this,"Table Openng");
                }
            };
            litems.add(openJournal.asContextMenuInfo());
        }else{
            HAExtendedUIPluginAction openJournal =
                                new HAExtendedUIPluginAction(L.say("Open cash journal entries...",""), "date16.png") {
                            @Override
                            public void performAction(NiceDialogInteractionManager ops) {
                              TrialBalanceAccountPanel tBalance =  new TrialBalanceAccountPanel();
                              // No account number is passed here, so every cash row opens the same
                              // cash-account journal.
                              tBalance.configure(L.say("#1 Records","Cash at Hand"),ShopAccountType.CASH_ACCOUNT);
                                ops.viewDataBeforeContinue(tBalance, 940, 700,false);
                                Global.log(this,"Table Openng");
                            }
                        };
            litems.add(openJournal.asContextMenuInfo());
        }
        // Added for every row regardless of type; the UIRole annotation on
        // SyncToCloudFromLoginAction restricts it to admin keys.
        SyncToCloudFromLoginAction sync = new SyncToCloudFromLoginAction(L.say("Sync Account To Cloud...",""), model,
                "cloud32.png", selected);
        litems.add(sync.asContextMenuInfo());
     return litems;
    }

    @Override
    public List<SearchIntelligence<BankAccount>>
        fillSearchIntels(List<SearchIntelligence<BankAccount>> intels) {
        // Registers a default search over BankAccount on top of whatever the caller already put in
        // the list, and returns that same list.
        intels.add(new DefaultSearchIntelligence(BankAccount.class,
                   ""));
        return intels;
    }


    @Override
    public HAExtendedUIPluginAction<BankAccount>
        loadDoubleClickedOperation(
            BankAccount selected,
            HAContextDataViewingComponent<BankAccount> dataViewer,
            TableContextManager<BankAccount> contextManager,
            AbstractDataManagementTableModel<BankAccount> model,
            HAGenericViewControl viewControl,
            HABackgroundProcessPanel backProcessViewer) {
        // Each double-click writes the account type, account number and cash account id to
        // standard output before choosing the action.
        System.out.println("selected.getAccountType(): "+selected.getAccountType());
        System.out.println("selected.getAccountNo(): "+selected.getAccountNo());
        System.out.println("ShopAccountType.CASH_ACCOUNT.getAccountId(): "+ShopAccountType.CASH_ACCOUNT.getAccountId());
        // Uses the same cash-versus-bank test as the context menu, but both branches carry the
        // label "Open journal entries...", unlike the context menu's separate cash label.
        if (!"CASH".equals(selected.getAccountType())
            && !ShopAccountType.CASH_ACCOUNT.getAccountId().equalsIgnoreCase(selected.getAccountNo())) {
            HAExtendedUIPluginAction openJournal =
                    new HAExtendedUIPluginAction(L.say("Open journal entries...",""), "date16.png") {
                        @Override
                        public void performAction(NiceDialogInteractionManager ops) {
                            TrialBalanceAccountPanel tBalance =  new TrialBalanceAccountPanel();
                            tBalance.configure(L.say("#1 Records",selected.getAccountName()),ShopAccountType.BANK_ACCOUNT,selected.getAccountNo());
                            ops.viewDataBeforeContinue(tBalance, 940, 700,false);
                            Global.log(this,"Table Openng");
                        }
                    };
            // The returned action is run by the caller on double-click; nothing is executed inside
            // this method.
            return  openJournal;
        }else {
            HAExtendedUIPluginAction openJournal =
                    new HAExtendedUIPluginAction(L.say("Open journal entries...",""), "date16.png") {
                        @Override
                        public void performAction(NiceDialogInteractionManager ops) {
                            TrialBalanceAccountPanel tBalance =  new TrialBalanceAccountPanel();
                            tBalance.configure(L.say("#1 Records","Cash at Hand"),ShopAccountType.CASH_ACCOUNT);
                            ops.viewDataBeforeContinue(tBalance, 940, 700,false);
                            Global.log(this,"Table Openng");
                        }
                    };
           return openJournal;
        }
    }

    @Override
    public String getApplicationPluginTableTitle() {
       return "Cash and Bank Accounts";
    }

    @Override
    public Map<HAGroupActionMenuKey,List<HAExtendedUIPluginAction>>
         loadGlobalMenuOptionsInfo(
            Map<HAGroupActionMenuKey,List<HAExtendedUIPluginAction>> loadGlobal,
            HABackgroundProcessPanel backProcessViewer,
            HAGenericViewControl viewControl,
            TableContextManager<BankAccount> contextManager,
            AbstractDataManagementTableModel<BankAccount> model,
            HADataTablePanel<BankAccount> dataTable) {
        // Both creation dialogs share one group key and act on the caller's model; a fresh empty
        // form is passed, so they create rather than update accounts.
        List<HAExtendedUIPluginAction> menus = new ArrayList<HAExtendedUIPluginAction>();
        DataCollectingHarmonyAction<BankAccount> bamAcc =
                new DataCollectingHarmonyAction<BankAccount>("Create Bank Accounts","shopinfo.png",
                        model,new BankAccountManagementPanel(),350,550);
        menus.add(bamAcc);
        DataCollectingHarmonyAction<BankAccount> bamAcccash =
                new DataCollectingHarmonyAction<BankAccount>("Create Sub Cash Accounts","shopinfo.png",
                        model,new CashAccountsManagementPanel(),350,400);

        menus.add(bamAcccash);
        // The caller's map is modified in place and also returned.
        loadGlobal.put(
                new HAGroupActionMenuKey("Create Accounts...","add16.png"),menus);

        List<HAExtendedUIPluginAction> dateupdate = new ArrayList<HAExtendedUIPluginAction>();
        // The posting actions receive whatever btmodel holds at the moment the global menu is
        // built.
        AddEquityCashAction addCash=new AddEquityCashAction(this.btmodel);
        AddLoanCapitalExpenseAction addloan=new AddLoanCapitalExpenseAction(this.btmodel);
        AddLoanCapitalExpenseAction.AddShortTermLoanExpenseAction addshort=
                new AddLoanCapitalExpenseAction.AddShortTermLoanExpenseAction(this.btmodel);
        // The insertion order here is the order of the three entries under the "Posting..." group.
        dateupdate.add(addCash);
        dateupdate.add(addloan);
        dateupdate.add(addshort);
        loadGlobal.put(new HAGroupActionMenuKey("Posting...","cash16.png"),dateupdate);
        return loadGlobal;
    }

    @Override
    public String getApplicationBinder() {
      return "fin-tech-module";
    }

    @Override
    public String getApplicationModuleTitle() {
       return "Cash and Bank Accounts";
    }

    /**
     * Gestures on the table are ignored by this plugin.
     */
    @Override
    public void onUserInteractionGesture(
            HAGesture gesture, HADataTablePanel<BankAccount> dataTable,
            TableContextManager<BankAccount> contextManager,
            ContextTableModel<BankAccount> model) {
    }

    /**
     * Restricted by the annotation to the admin key; it is only reachable from the context menu
     * built above.
     */
    @UIRole(roleName = KeyType.ADMIN_KEY)
    private static class SyncToCloudFromLoginAction extends HAExtendedUIPluginAction {

        private final BankAccount selected;
        public SyncToCloudFromLoginAction(
                String name, ContextTableModel relatedModel, String
                iconRes, BankAccount selected) {
            super(name, relatedModel, iconRes);
            this.selected = selected;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // The license code serves as the store id, pairing the account with its store in the
            // wrapper that the sync process sends.
            String storeId = UIContext.get().getLicense().getLicenseCode();
            BankAccountWrapper bwrap = new BankAccountWrapper(selected, storeId);
            // The sync runs as a process through the dialog manager, which closes once the process
            // has been started.
            ops.runProcessAndClose(new GenericWrapperSyncPlug(bwrap),false);
        }
    }


    /**
     * Allowed for admin and manager keys, with the extra role key named in the annotation.
     */
    @UIRole(roleName = {KeyType.ADMIN_KEY,
                        KeyType.MANAGER_KEY},
            roleKeys    = "ADMIN_can_access_sales_reports")
    public static class BankReportsAction extends HAExtendedUIPluginAction {
        private BankAccount bankAccount;
        public BankReportsAction(BankAccount bankAccount) {
            super("Show account statement...", "cash32.png");
            this.bankAccount = bankAccount;
            // The report panels are Swing components, so the action is set to run on the AWT event
            // thread.
            super.setRunInAwtThread(true);
        }
        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // Three ledgers are chosen in order. A row that is CASH-typed or holds the main cash
            // number lists CASH_ACCOUNT entries dated up to now. A row holding the petty cash
            // number lists PETTY_CASH_ACCOUNT entries. Any other row lists BANK_ACCOUNT entries
            // traced by its own number. A CASH-typed sub account therefore sees the main cash
            // ledger, with its number added only as a query flag.
            if ("CASH".equals(bankAccount.getAccountType())
                || ShopAccountType.CASH_ACCOUNT.getAccountId().equalsIgnoreCase(bankAccount.getAccountNo())) {
                AccountsManager.ListAllEntriesForAccountAccount account = new AccountsManager.ListAllEntriesForAccountAccount(
                        ShopAccountType.CASH_ACCOUNT,new Date());
                AssetAccountsLedgerReportModel imodel = new AssetAccountsLedgerReportModel(
                        (AbstractReadListOperation) account, ShopAccountType.CASH_ACCOUNT);
                PlainTableReportPlainPanel bankReports = new PlainTableReportPlainPanel();
                // In every branch the account number is added as a query flag on the report panel
                // before the model is configured.
                bankReports.addQueryFlags(bankAccount.getAccountNo());
                bankReports.configureModel(imodel);
                bankReports.setTitle("Report of Cash Account "+bankAccount.toString());
                ops.viewDataBeforeContinue(bankReports, 900, 600,false);
            }else {
                // Reached only by rows that are not CASH-typed and do not hold the main cash
                // number, so a petty cash account is matched by number alone.
                if (ShopAccountType.PETTY_CASH_ACCOUNT.getAccountId().equalsIgnoreCase(bankAccount.getAccountNo())) {
                    AccountsManager.ListAllEntriesForAccountAccount account = new AccountsManager.ListAllEntriesForAccountAccount(
                            ShopAccountType.PETTY_CASH_ACCOUNT,new Date());
                    AssetAccountsLedgerReportModel imodel = new AssetAccountsLedgerReportModel(
                            (AbstractReadListOperation) account, ShopAccountType.PETTY_CASH_ACCOUNT);
                    PlainTableReportPlainPanel bankReports = new PlainTableReportPlainPanel();
                    bankReports.addQueryFlags(bankAccount.getAccountNo());
                    bankReports.configureModel(imodel);
                    bankReports.setTitle("Report of Petty Cash Account " + bankAccount.toString());
                    ops.viewDataBeforeContinue(bankReports, 900, 600,false);
                }else{
                    // Bank and sub accounts fall through to here, listing entries traced by the
                    // BANK_ACCOUNT type and this account's number.
                    AccountsManager.ListShopAccountByTraceInformationOperation listIncomes = new AccountsManager.
                            ListShopAccountByTraceInformationOperation(
                            ShopAccountType.BANK_ACCOUNT, bankAccount.getAccountNo());
                    AssetAccountsLedgerReportModel imodel = new AssetAccountsLedgerReportModel(
                            (AbstractReadListOperation) listIncomes, ShopAccountType.BANK_ACCOUNT);
                    PlainTableReportPlainPanel bankReports = new PlainTableReportPlainPanel();
                    bankReports.addQueryFlags(bankAccount.getAccountNo());
                    bankReports.configureModel(imodel);
                    bankReports.setTitle("Report of Bank Account " + bankAccount.toString());
                    ops.viewDataBeforeContinue(bankReports, 900, 600,false);
                }
            }

        }
    }

}
