/*
 * Shows one customer's record in a tabbed Swing panel. The tabs hold details and picture, purchase
 * history, broadcasts and SMS, sales invoices with their line items, attributes, a credit wallet,
 * loyalty points and debts. setCustomer is the main entry point: it is reached directly, through
 * setContextData, or through onUIEventPropagated on a CUSTOMER_SIGNAL, and it runs the read
 * operations and fills the tabs for that customer. After that, the tab change listener reloads the
 * selected tab, and the toolbar buttons act on the shared customer and walletReport fields. Each
 * query is an operation object whose operate() runs in line, so every load waits for its result.
 */
package com.daldevex.harmony.plugin.customer;

import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.data.utils.money.Money;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationListener;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.devices.printers.SimplePrintingDataTable;
import com.daldevex.harmony.devices.printers.ThermalReceiptPrinting;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.HAContextDataViewingComponent;
import com.daldevex.harmony.plugin.HAGenericViewControl;
import com.daldevex.harmony.plugin.accounts.SalesAccountTableModel;
import com.daldevex.harmony.plugin.accounts.ShopAccountTableModel;
import com.daldevex.harmony.plugin.accounts.sales.AggregateCustomerReportGroupThermalPrint;
import com.daldevex.harmony.plugin.accounts.statements.GenericTableModelToEmailReportPlug;
import com.daldevex.harmony.plugin.accounts.statements.ITableModelToReportsModel;
import com.daldevex.harmony.plugin.customer.actions.ClearLoyaltyRewardPointsAction;
import com.daldevex.harmony.plugin.customer.actions.ConvertLoyaltyToCreditAction;
import com.daldevex.harmony.plugin.customer.actions.CreditCustomerAction;
import com.daldevex.harmony.plugin.customer.actions.CustomerCreditDataUploadSyncPlug;
import com.daldevex.harmony.plugin.customer.actions.WithdrawCreditFromCustomerAction;
import com.daldevex.harmony.plugin.customer.various.CustomerAttributesTablePanel;
import com.daldevex.harmony.plugin.customer.various.CustomerCreditReportModel;
import com.daldevex.harmony.plugin.customer.various.CustomerHistoryTableModel;
import com.daldevex.harmony.plugin.customer.various.CustomerInfoDisplayModel;
import com.daldevex.harmony.plugin.customer.various.CustomerLoyaltyRewardTableModel;
import com.daldevex.harmony.plugin.customer.various.CustomerPurchaseHistoryTableModel;
import com.daldevex.harmony.processplugs.ui.HarmonyActivityPlugEventPanel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeLabel;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_FFFFFF_HarmonyPanel;
import com.daldevex.harmony.salespoint.actions.LoadReceiptModelForSalesAction;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.HardwareSettings;
import com.daldevex.harmony.spike.AbstractBroadcastDisplayPlug;
import com.daldevex.harmony.spike.QuickBasicSMSPanel;
import com.daldevex.salespoint.entities.BroadcastSchedule;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.DateRangeInputSelectionForm;
import com.daldevex.salespoint.gui.desktop.components.inputs.DateTimeRangeInputSelectionForm;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputWithComplexPanel;
import com.daldevex.salespoint.gui.desktop.components.labels.FadeLabel;
import com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;
import com.daldevex.salespoint.operations.customer.ListCustomerSpendingInfoOperation;
import com.daldevex.salespoint.operations.customer.ListSalesTaggedWithCustomerOperation;
import com.daldevex.salespoint.operations.customer.SimpleCustomer;
import com.daldevex.salespoint.operations.customer.bonus.SumPointsForCustomer;
import com.daldevex.salespoint.spike.schedules.UserBroadcastManagement;

import ha.lang.L;

import java.awt.Color;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;

/**
 * The panel is its own listener for several sources. As ChangeListener it handles tab switches, as
 * ActionListener the buttons registered in initComponents, as TableItemSelectionListener the
 * invoice table, and as PictureCloudUploadFeeback the picture panel. It also handles UI
 * propagation. It also implements TableCellRenderer, and it supplies the ChoiceItemRenderer for
 * SimpleCustomer list items.
 */
public class CustomerDisplayPanel extends Theme_FFFFFF_HarmonyPanel implements
        DataViewingComponent, TableCellRenderer, UIPropagationListener,
        ChangeListener, TableItemSelectionListener, PicturePanel.PictureCloudUploadFeeback,
        ActionListener, HAContextDataViewingComponent<Customer>,SimpleJListChoiceInputWithComplexPanel.ChoiceItemRenderer<SimpleCustomer> {

    /**
     * The customer currently shown, and null until setCustomer runs. stateChanged returns early
     * while it is null. The upload callback and the button handlers read this field when they run,
     * so they act on whichever customer was set last. The Choose Btw Dates handler is the
     * exception: it works on walletReport.
     */
    private Customer customer;
    /**
     * The wallet transaction model behind customerWalletReportTable. setCustomer, selecting the
     * wallet tab and Reload Records each replace it rather than update it, and each time attach a
     * new listener that refreshes creditBalanceLabel. The date filter in
     * chooseBtwDatesButtonActionPerformed works on whichever instance is current.
     */
    private CustomerCreditReportModel walletReport;

    @Override
    public String renderItem(SimpleCustomer o) {
        // Joins the name and the GSM number in parentheses. For example, name "Shop A" with gsm
        // "0800" gives "Shop A (0800)".
        return o.getName()+" ("+o.getGsm()+")";
    }

    /**
     * Reloads the data behind the tab just selected, so an opened tab shows freshly queried
     * figures rather than those loaded earlier by setCustomer. The tab index is mapped to a case
     * number first, and cases 3, 5 and 7 each rebuild their table model from scratch.
     */
    @Override
    public void stateChanged(ChangeEvent e) {
        // Tab changes can fire before any customer has been set. Without this guard every case
        // below would dereference a null customer.
        if (customer == null) {
            return;
        }
        Global.log(this, "State Changed: " + customerActivityTabbedPane.getSelectedIndex());
        if (customerActivityTabbedPane.getSelectedComponent() == customerActivityTabbedPane.getTabComponentAt(4)) {
            Global.log(this, "Sales Invoice Selected");
        }
        // For classic accounts the indices are: 0 About, 1 History, 2 Alerts & SMS, 3 Sales
        // Invoices, 4 Attributes, 5 Wallet Report, 6 Loyalty Points, 7 Debts. For other accounts
        // the constructor removes the wallet and loyalty tabs, so Debts sits at index 5; it is
        // therefore found by its panel and handled as 7.
        int tabposition=customerActivityTabbedPane.getSelectedComponent() == tGrayThemeSimplePanel1 ? 7 : customerActivityTabbedPane.getSelectedIndex();
            switch(tabposition){
                case 0:
                //load account details for customer for individual user
                CustomerInfoDisplayModel customerInfoModel = new CustomerInfoDisplayModel(customer.getId());
                customerTablePanel.configureTable(false, true, customerInfoModel);
                break;
                case 2:
                //load broadcast messages linked to this customer
                SpikeActivityPlugExecutorModel processViewModel = new SpikeActivityPlugExecutorModel();
                harmonyActivityPlugEventPanel1.setModel(processViewModel);
                // Broadcasts are looked up by the customer's mobile phone number, not by id. The
                // raw List from operate() is cast and then read as BroadcastSchedule elements.
                List<BroadcastSchedule> casts = (List) (new UserBroadcastManagement.SearchBroadcastOperation(customer.getMobilePhone())).operate();
                for (BroadcastSchedule cast : casts) {
                    AbstractBroadcastDisplayPlug abd = new AbstractBroadcastDisplayPlug(cast);
                    processViewModel.addEventPlugAtBottom(abd);
                }
                break;
                case 5:
                //for credit wallet reset the model
                walletReport = new CustomerCreditReportModel(customer);
                walletReport.addTableModelListener(new TableModelListener() {

                    @Override
                    public void tableChanged(TableModelEvent e) {
                        // The balance comes from a separate wallet-balance query on the customer
                        // id, not from the table rows, so a date filter on the table leaves it
                        // unchanged. A balance of -300 gets "owing" as the second part, and a
                        // balance of 0 or more gets an empty string there.
                        Long creditBalance = (new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(customer.getId()).operate());
                        Global.log(this, "Credit Balance: " + creditBalance);
                        creditBalanceLabel.setText(L.say("Balance: #1 #2", new String[]{CommonMathsUtil.formatToFinanceStandardWithSymbol(creditBalance, UIContext.get().getSalesCurrency()), creditBalance.longValue() >= 0 ? ""
                            : "owing"}));

                    }
                });
                // There is no break after this line, so selecting index 5 also runs the case 3
                // body and reloads the sales invoice table as well as the wallet.
                customerWalletReportTable.configureTable(true, false, walletReport);
                //now we load the sales invoices
                case 3:
                // This list is built from the customer alone, unlike the date-bounded form in
                // dateRangeButtonActionPerformed. Opening the tab therefore replaces a list chosen
                // with Choose Date, while totalPurchasesLabel keeps the text that choice wrote.
                ListSalesTaggedWithCustomerOperation asgs = new ListSalesTaggedWithCustomerOperation(customer);
                SalesAccountTableModel.SmallSalesReportModel  imodel = new SalesAccountTableModel.SmallSalesReportModel((AbstractReadListOperation) asgs);
                customerSalesInvoicesTable.configureTable(true, false, imodel);
                break;

                case 7:
                //load debts incurred info
                CustomerCreditOperation.CalculateCustomerDebtOperation calcDebt=new CustomerCreditOperation.CalculateCustomerDebtOperation(customer);
                Money m = UIContext.get().getSalesCurrency();
                Long debtBal=calcDebt.operate();
                totalDebtLabel.setText(L.say("Total Debt Balance: #1#2", new String[]{m.getName(),CommonMathsUtil.formatToFinanceStandard(debtBal)}));
                 CustomerCreditOperation.ListCustomerDebtProfileOperation customerdebtlist=new CustomerCreditOperation.ListCustomerDebtProfileOperation(customer);
                ShopAccountTableModel smodel = new ShopAccountTableModel((AbstractReadListOperation) customerdebtlist);
                customerDebtTable.configureTable(true, false, smodel);


                break;
                // History, Attributes and Loyalty Points do no reload here. They keep the models
                // that setCustomer configured until it runs again.
                default:
                break;
        }
    }

    /**
     * A dialog action that previews the CustomerInfoDisplayModel it was given as a printable table
     * titled "Spike Contact". It prints the model instance passed to its constructor, not whatever
     * the About table shows later.
     */
    private class PintTableAction extends HAExtendedUIPluginAction {

        private CustomerInfoDisplayModel model;

        public PintTableAction(CustomerInfoDisplayModel model) {
            super("Print Data");
            this.model = model;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            ops.putMessage("a moment...");
            SimplePrintingDataTable printer = new SimplePrintingDataTable();
            // The model also supplies its own column model, so the printed columns follow the
            // model rather than a table view.
            printer.setPrintingDataModel("Spike Contact", model, model.getColumnModel());
            // The preview is shown in an 800 by 800 view, and complete() runs only after this call
            // has returned.
            ops.viewDataBeforeContinue(printer, 800, 800);
            ops.complete();
        }
    }

    /**
     * Creates new form CustomerDisplayPanel
     */
    public CustomerDisplayPanel() {
        // The components must exist before the two tabs can be removed. The change listener is
        // added only after the removals, so those removals reach no stateChanged call.
        initComponents();
        if (!UIContext.get().isClassicAccount()) {
            // Removing the loyalty and wallet panels shifts Debts down to index 5. stateChanged
            // copes with that by comparing the selected component with tGrayThemeSimplePanel1.
            this.customerActivityTabbedPane.remove(customerBonusPanel);
            this.customerActivityTabbedPane.remove(customerWalletManagementPanel);

        }
        customerActivityTabbedPane.addChangeListener(this);
        // A row selection in the invoice list loads that sale's lines into the lower split pane
        // through onItemSelected.
        customerSalesInvoicesTable.setSelectionListener(this);
        // When an upload finishes, onUploadEnded is called and stores the new picture link on the
        // customer.
        picturePanel1.setPictureUploadFeedback(this);
    }

    /**
     * Nothing is done when an upload starts. Only the end of an upload is acted on.
     */
    @Override
    public void onUploadStarted(PicturePanel invoker, File contentPicture, String pathId) {
    }

    /**
     * Records the uploaded picture's path id as the customer's picture link and writes the whole
     * customer back with a generic update. serviceReachable is not read, so the link is stored for
     * either value. setCustomer later hands this link to picturePanel1.
     */
    @Override
    public void onUploadEnded(PicturePanel invoker, File contentPicture, String pathId, boolean serviceReachable) {
        Global.log(this, "pathId: " + pathId);
        customer.setPictureLink(pathId);
        (new DefaultUpdateDataOperation(customer)).operate();
    }

    /**
     * The selected row object is cast to Sales, so any model placed in customerSalesInvoicesTable
     * must yield Sales rows. The lower table then shows that single sale through the Sales-based
     * CustomerHistoryTableModel constructor. The row and column arguments are not used.
     */
    @Override
    public void onItemSelected(Object paramT, int paramInt1, int paramInt2) {
        Global.log(this, "Selected: " + paramT);
        CustomerHistoryTableModel cmodel = new CustomerHistoryTableModel((Sales) paramT);
        customerSalesDetailsInvoicesTable.configureTable(true, false, cmodel);
    }

    /**
     * Loads everything shown for c: the About table, wallet report and balance, history, loyalty
     * report and score, picture, header line, attributes, invoice list, broadcasts, SMS panel,
     * spending totals and debts. c must not be null, because its id is read at once. Each call
     * builds new models, so calling it again switches the panel to another customer. The lower
     * invoice-detail table is not reset here and keeps the last selected sale.
     */
    public final void setCustomer(Customer c) {
        customer = c;
        // The field is assigned first, because the lines below and the later handlers read
        // customer as well as c.
        CustomerInfoDisplayModel customerInfoModel = new CustomerInfoDisplayModel(customer.getId());
        customerTablePanel.configureTable(false, true, customerInfoModel);
        walletReport = new CustomerCreditReportModel(c);
        // This listener captures c itself, whereas the listeners built in stateChanged and the
        // Reload Records handler read the customer field when they fire.
        walletReport.addTableModelListener(new TableModelListener() {

            @Override
            public void tableChanged(TableModelEvent e) {
                Long creditBalance = (new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(c.getId()).operate());
                Global.log(this, "Credit Balance: " + creditBalance);
                creditBalanceLabel.setText(L.say("Balance: #1 #2", new String[]{CommonMathsUtil.formatToFinanceStandardWithSymbol(creditBalance, UIContext.get().getSalesCurrency()), creditBalance.longValue() >= 0 ? ""
                    : "owing"}));

            }
        });
        customerWalletReportTable.configureTable(true, false, walletReport);
        // Both wallet actions receive this walletReport instance, the same model just configured
        // into customerWalletReportTable.
        creditButton.setAction(new CreditCustomerAction(c, walletReport));
        // setAction reconfigures the button from the action's properties, which can replace the
        // icon set in initComponents. The icon is therefore applied again after each setAction.
        creditButton.setIcon(ImageResources.get().findIcon("add16.png"));
        this.withdrawButton.setAction(new WithdrawCreditFromCustomerAction(customer, walletReport));
        withdrawButton.setIcon(ImageResources.get().findIcon("subtract16.png"));
        // The balance is also computed directly here, so the label is filled even if no table
        // change event reaches the listener above.
        Long creditBalance = (new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(c.getId()).operate());
        Global.log(this, "Credit Balance: " + creditBalance);
        creditBalanceLabel.setText(L.say("Balance: #1 #2", new String[]{CommonMathsUtil.formatToFinanceStandardWithSymbol(creditBalance, UIContext.get().getSalesCurrency()), creditBalance.longValue() >= 0 ? ""
            : "owing"}));
        CustomerHistoryTableModel cmodel = new CustomerHistoryTableModel(c.getId());
        historyDisplayTable.setFontColor(Color.black);
        historyDisplayTable.configureTable(true, false, cmodel);
        CustomerLoyaltyRewardTableModel cloyal = new CustomerLoyaltyRewardTableModel(c.getId());
        customerLoyaltyReportTable.configureTable(true, false, cloyal);
        // Two separate sums are taken here. loyalBalance is formatted as money with the currency
        // symbol, and points is shown as a plain number next to the customer's loyalty type.
        Long loyalBalance = (new SumPointsForCustomer.SumTotalCreditDueForCustomer(c.getId()).operate());
        //count loyal points for customer
        Long points = (new SumPointsForCustomer.SumTotalPointsDueForCustomer(c.getId()).operate());
        Money m = UIContext.get().getSalesCurrency();
        loyaltyScoreLabel.setText(L.say("Credit Score: #1. Score Points: #2,  Membership Type: #3", new Object[]{CommonMathsUtil.formatToFinanceStandardWithSymbol(loyalBalance, m),
            points, c.getLoyaltyType()}));
        // Both loyalty actions receive cloyal, the same model shown in customerLoyaltyReportTable.
        convertLoyaltyButton.setAction(new ConvertLoyaltyToCreditAction(c, cloyal));
        clearLoyaltyButton.setAction(new ClearLoyaltyRewardPointsAction(c, cloyal));

        // A customer with no picture link resets the panel, so the previous customer's picture
        // does not stay on screen.
        if (c.getPictureLink() != null) {
            picturePanel1.setFileLink(c.getPictureLink());
        } else {
            picturePanel1.resetPicture();
        }
        // The header reads "name, mobile. Customer ID: reference", built from the customer's name,
        // mobile phone and reference number.
        String info = L.say("#1, #2. Customer ID: #3", new String[]{c.getCustomerName(), c.getMobilePhone(), c.getReferenceNo()});
        displayName.setText(info);
        customerAttributesTablePanel1.setCustomer(c);
        ListSalesTaggedWithCustomerOperation asgs = new ListSalesTaggedWithCustomerOperation(c);
        SalesAccountTableModel.SmallSalesReportModel imodel= new SalesAccountTableModel.SmallSalesReportModel((AbstractReadListOperation) asgs);
        // Double-click and Enter do the same thing: they cast the row to Sales and run
        // LoadReceiptModelForSalesAction through a new HarmonyActionExecutor.
        customerSalesInvoicesTable.setDoubleClickListener(new TableContextTriggerListener() {

            @Override
            public void onItemDoubleClicked(Object paramT, int paramInt1, int paramInt2) {
                LoadReceiptModelForSalesAction ap = new LoadReceiptModelForSalesAction((Sales) paramT);
                HarmonyActionExecutor actExec = new HarmonyActionExecutor();
                actExec.executeAction(ap);
            }

            public void onEnterPressed(Object paramT, int paramInt1, int paramInt2) {
                LoadReceiptModelForSalesAction ap = new LoadReceiptModelForSalesAction((Sales) paramT);
                HarmonyActionExecutor actExec = new HarmonyActionExecutor();
                actExec.executeAction(ap);
            }
        });
        // The model is configured only after the double-click listener has been set on the table
        // panel.
        customerSalesInvoicesTable.configureTable(true, false, imodel );
        //load broadcast messages linked to this customer
        SpikeActivityPlugExecutorModel processViewModel = new SpikeActivityPlugExecutorModel();
        harmonyActivityPlugEventPanel1.setModel(processViewModel);
        List<BroadcastSchedule> casts = (List) (new UserBroadcastManagement.SearchBroadcastOperation(customer.getMobilePhone())).operate();
        for (BroadcastSchedule cast : casts) {
            AbstractBroadcastDisplayPlug abd = new AbstractBroadcastDisplayPlug(cast);
            processViewModel.addEventPlugAtBottom(abd);
        }
        this.smsPanel.setCustomer(c);
        //get actual spending data for customer for display

        ListCustomerSpendingInfoOperation.SumAllSalesFromCustomerOperation sumAll=new ListCustomerSpendingInfoOperation.SumAllSalesFromCustomerOperation(customer.getId());
        Long allTimePurchases=sumAll.operate();
        Date startMonth=CommonDateUtils.getFirstDateForPresentMonth();
        Date endMonth=CommonDateUtils.getLastDateForMonth(new Date());
        ListCustomerSpendingInfoOperation.SumAllSalesFromCustomerBtwDatesOperation smonthSales=new ListCustomerSpendingInfoOperation.SumAllSalesFromCustomerBtwDatesOperation(c.getId(),startMonth,endMonth);
        Long thismonht=smonthSales.operate();
        this.totalPurchasesLabel.setText(L.say("All Time: #1, This Month #2", new String[]{ CommonMathsUtil.formatToFinanceStandardWithSymbol(allTimePurchases, UIContext.get().getSalesCurrency()),
           CommonMathsUtil.formatToFinanceStandardWithSymbol(thismonht,UIContext.get().getSalesCurrency())}));

          //get customer debt balance info
         CustomerCreditOperation.CalculateCustomerDebtOperation calcDebt=new CustomerCreditOperation.CalculateCustomerDebtOperation(customer);
        Long debtBal=calcDebt.operate();
        totalDebtLabel.setText(L.say("Total Debt Balance: #1#2", new String[]{m.getName(),CommonMathsUtil.formatToFinanceStandard(debtBal)}));
         CustomerCreditOperation.ListCustomerDebtProfileOperation customerdebtlist=new CustomerCreditOperation.ListCustomerDebtProfileOperation(customer);
        ShopAccountTableModel smodel = new ShopAccountTableModel((AbstractReadListOperation) customerdebtlist);
        customerDebtTable.configureTable(true, false, smodel);

    }

    /**
     * Describes the birth month and day through CommonDateUtils. A null customer gives "Not
     * Available". It works on its argument, not on the customer field.
     */
    public String showBirthday(Customer cust) {
        if (cust != null) {
            return CommonDateUtils.describeDate(cust.getBirthMonth(), cust.getBirthDate());
        }
        return "Not Available";
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    private void initComponents() {

        // tableLabel1 and editor are used by getTableCellRendererComponent rather than placed in a
        // layout here.
        customerNameLabel = new FadeLabel();
        tableLabel1 = new JLabel();
        editor = new FadeTextField();
        jSeparator3 = new JToolBar.Separator();
        printPurchaseButton = new JButton();
        parentSurfacePanel = new TGrayThemeSimplePanel();
        displayName = new JLabel();
        customerActivityTabbedPane = new JTabbedPane();
        plainThemePanel1 = new PlainThemePanel();
        picturePanel1 = new PicturePanel();
        customerTablePanel = new PlainWhiteEditableTablePanel<>();
        jToolBar2 = new JToolBar();
        postCustomerAccButton = new JButton();
        historyDisplayTable = new PlainWhiteEditableTablePanel<>();
        alertsSMSPanel = new TGrayThemeSimplePanel();
        harmonyActivityPlugEventPanel1 = new HarmonyActivityPlugEventPanel();
        smsPanel = new QuickBasicSMSPanel();
        jPanel2 = new JPanel();
        totalPurchasesLabel = new JLabel();
        jSplitPane1 = new JSplitPane();
        customerSalesInvoicesTable = new PlainWhiteEditableTablePanel<>();
        customerSalesDetailsInvoicesTable = new PlainWhiteEditableTablePanel<>();
        jToolBar5 = new JToolBar();
        dateRangeButton = new JButton();
        sendPurchaseHistoryEmailButton = new JButton();
        customerAttributeWindow = new JPanel();
        customerAttributesTablePanel1 = new CustomerAttributesTablePanel();
        customerWalletManagementPanel = new Theme_F9F9F9_HarmonyPanel();
        customerWalletReportTable = new PlainWhiteEditableTablePanel<>();
        jToolBar1 = new JToolBar();
        creditButton = new JButton();
        jSeparator1 = new JToolBar.Separator();
        withdrawButton = new JButton();
        jSeparator7 = new JToolBar.Separator();
        chooseBtwDatesButton = new JButton();
        jSeparator5 = new JToolBar.Separator();
        postCreditToWalletButton1 = new JButton();
        creditBalanceLabel = new JLabel();
        jToolBar4 = new JToolBar();
        jSeparator6 = new JToolBar.Separator();
        customerBonusPanel = new JPanel();
        jToolBar3 = new JToolBar();
        convertLoyaltyButton = new JButton();
        clearLoyaltyButton = new JButton();
        switchToLoyaltyAccountButton = new JButton();
        customerLoyaltyReportTable = new PlainWhiteEditableTablePanel<>();
        loyaltyScoreLabel = new JLabel();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        totalDebtLabel = new TGrayThemeLabel();
        customerDebtTable = new PlainWhiteEditableTablePanel<>();

        customerNameLabel.setText("<html><p style=\"padding:4px;\">Contact Card Details</p></html>");
        customerNameLabel.setFont(UIFonts.get("TAHOMA_1_15"));

        tableLabel1.setFont(UIFonts.get("DEJAVU_SANS_0_13"));
        tableLabel1.setText("jLabel1");

        printPurchaseButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        printPurchaseButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/printer16.png")));
        printPurchaseButton.setText("Print Customer Report...");
        printPurchaseButton.setFocusable(false);
        printPurchaseButton.setOpaque(false);
        // Clicks reach actionPerformed, which passes them to printPurchaseButtonActionPerformed.
        printPurchaseButton.addActionListener(this);

        this.setApplyTranspenrencyPanel(false);
        this.setIgnoreAutoComponentSettings(true);

        displayName.setFont(UIFonts.get("SEGOE_UI_1_11"));
        displayName.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/customer24.png")));
        displayName.setText("Info...");
        displayName.setBorder(BorderFactory.createEmptyBorder(1, 7, 1, 1));

        // Scroll layout keeps every tab on one row with scroll arrows instead of wrapping to more
        // rows when the pane is narrow.
        customerActivityTabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        customerActivityTabbedPane.setFont(UIFonts.get("SEGOE_UI_0_11"));

        picturePanel1.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));

        jToolBar2.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar2.setFloatable(false);
        jToolBar2.setOpaque(false);

        postCustomerAccButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        postCustomerAccButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cloudon32.png")));
        postCustomerAccButton.setText("Sync Customer Details With Online Store");
        postCustomerAccButton.setFocusable(false);
        postCustomerAccButton.setOpaque(false);
        // The sync button is wired to actionPerformed and ends in
        // postCustomerAccButtonActionPerformed.
        postCustomerAccButton.addActionListener(this);
        jToolBar2.add(postCustomerAccButton);

        GroupLayout plainThemePanel1Layout = new GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        // In the About tab the details table takes the spare width beside the picture, which stays
        // at its preferred size. The sync toolbar runs along the bottom.
        plainThemePanel1Layout.setHorizontalGroup(
            plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jToolBar2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addComponent(customerTablePanel, GroupLayout.DEFAULT_SIZE, 402, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(picturePanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        plainThemePanel1Layout.setVerticalGroup(
            plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addComponent(picturePanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(customerTablePanel, GroupLayout.DEFAULT_SIZE, 389, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar2, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addGap(7, 7, 7))
        );

        // The order of these addTab calls fixes the indices that stateChanged switches on: About
        // is 0. Inserting or moving a tab here shifts every case number.
        customerActivityTabbedPane.addTab("About Customer", new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/info16.png")), plainThemePanel1); // NOI18N

        // History becomes index 1, which stateChanged does not reload.
        customerActivityTabbedPane.addTab("History", new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/time16.png")), historyDisplayTable); // NOI18N

        GroupLayout alertsSMSPanelLayout = new GroupLayout(alertsSMSPanel);
        alertsSMSPanel.setLayout(alertsSMSPanelLayout);
        // The SMS panel keeps its preferred width, and the broadcast event panel takes the
        // remaining width.
        alertsSMSPanelLayout.setHorizontalGroup(
            alertsSMSPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, alertsSMSPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(smsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(harmonyActivityPlugEventPanel1, GroupLayout.DEFAULT_SIZE, 319, Short.MAX_VALUE)
                .addContainerGap())
        );
        alertsSMSPanelLayout.setVerticalGroup(
            alertsSMSPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(alertsSMSPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(alertsSMSPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(harmonyActivityPlugEventPanel1, GroupLayout.DEFAULT_SIZE, 416, Short.MAX_VALUE)
                    .addComponent(smsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        // Alerts & SMS becomes index 2, which stateChanged reloads from the broadcast search.
        customerActivityTabbedPane.addTab("Alerts & SMS", alertsSMSPanel);

        jPanel2.setBackground(new Color(255, 255, 255));

        totalPurchasesLabel.setFont(UIFonts.get("SEGOE_UI_1_14"));
        totalPurchasesLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        totalPurchasesLabel.setText("---");
        totalPurchasesLabel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 8));

        jSplitPane1.setBorder(null);
        // The split puts the invoice list above with its divider at 250 pixels, and the detail
        // table for the selected sale below it.
        jSplitPane1.setDividerLocation(250);
        jSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);
        jSplitPane1.setLeftComponent(customerSalesInvoicesTable);
        jSplitPane1.setRightComponent(customerSalesDetailsInvoicesTable);

        jToolBar5.setBorder(null);
        jToolBar5.setFloatable(false);
        jToolBar5.setOpaque(false);

        dateRangeButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        dateRangeButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/time16.png")));
        dateRangeButton.setText("Choose Date...");
        dateRangeButton.setOpaque(false);
        dateRangeButton.addActionListener(this);
        jToolBar5.add(dateRangeButton);

        sendPurchaseHistoryEmailButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        sendPurchaseHistoryEmailButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/email_16.png")));
        sendPurchaseHistoryEmailButton.setText("Send As Email to Customer...");
        sendPurchaseHistoryEmailButton.setFocusable(false);
        sendPurchaseHistoryEmailButton.setOpaque(false);
        sendPurchaseHistoryEmailButton.addActionListener(this);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // The invoice tab stacks the date toolbar and the purchase totals label above the split
        // pane, with the email button at the bottom.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 619, Short.MAX_VALUE)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(jToolBar5, GroupLayout.PREFERRED_SIZE, 102, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(totalPurchasesLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(sendPurchaseHistoryEmailButton, GroupLayout.PREFERRED_SIZE, 210, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)))
            )
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(totalPurchasesLabel, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jToolBar5, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(sendPurchaseHistoryEmailButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addGap(6, 6, 6))
        );

        // Sales Invoices becomes index 3, reached directly and by fall-through from the wallet
        // case.
        customerActivityTabbedPane.addTab("Sales Invoices", new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cartn_out16.png")), jPanel2); // NOI18N

        customerAttributeWindow.setOpaque(false);

        GroupLayout customerAttributeWindowLayout = new GroupLayout(customerAttributeWindow);
        customerAttributeWindow.setLayout(customerAttributeWindowLayout);
        customerAttributeWindowLayout.setHorizontalGroup(
            customerAttributeWindowLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(customerAttributesTablePanel1, GroupLayout.DEFAULT_SIZE, 619, Short.MAX_VALUE)
        );
        customerAttributeWindowLayout.setVerticalGroup(
            customerAttributeWindowLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(customerAttributesTablePanel1, GroupLayout.DEFAULT_SIZE, 443, Short.MAX_VALUE)
        );

        // Attributes becomes index 4. Its panel is filled by
        // customerAttributesTablePanel1.setCustomer rather than by stateChanged.
        customerActivityTabbedPane.addTab("Attributes", new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cop16.png")), customerAttributeWindow);

        customerWalletManagementPanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        customerWalletManagementPanel.setIgnoreAutoComponentSettings(true);

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setOpaque(false);

        // No action listener is added to the credit button. setCustomer installs a
        // CreditCustomerAction, which then drives it.
        creditButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        creditButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/add16.png")));
        creditButton.setText("Credit Local Wallet");
        creditButton.setFocusable(false);
        creditButton.setHorizontalTextPosition(SwingConstants.LEFT);
        creditButton.setInheritsPopupMenu(true);
        creditButton.setOpaque(false);
        jToolBar1.add(creditButton);
        jToolBar1.add(jSeparator1);

        withdrawButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        withdrawButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/subtract16.png")));
        withdrawButton.setText("Debit Local Wallet");
        withdrawButton.setFocusable(false);
        withdrawButton.setHorizontalTextPosition(SwingConstants.LEFT);
        withdrawButton.setOpaque(false);
        jToolBar1.add(withdrawButton);
        jToolBar1.add(jSeparator7);

        // Opens a date range dialog and filters the wallet report through
        // chooseBtwDatesButtonActionPerformed.
        chooseBtwDatesButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        chooseBtwDatesButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/date16.png")));
        chooseBtwDatesButton.setText("Choose Btw Dates...");
        chooseBtwDatesButton.setFocusable(false);
        chooseBtwDatesButton.setOpaque(false);
        chooseBtwDatesButton.addActionListener(this);
        jToolBar1.add(chooseBtwDatesButton);
        jToolBar1.add(jSeparator5);

        // Reload Records rebuilds walletReport through postCreditToWalletButton1ActionPerformed.
        postCreditToWalletButton1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        postCreditToWalletButton1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/reload16.png")));
        postCreditToWalletButton1.setText("Reload Records");
        postCreditToWalletButton1.setFocusable(false);
        postCreditToWalletButton1.setInheritsPopupMenu(true);
        postCreditToWalletButton1.setOpaque(false);
        postCreditToWalletButton1.addActionListener(this);
        jToolBar1.add(postCreditToWalletButton1);

        // The balance label sits inside the wallet toolbar and is rewritten by each wallet model
        // listener.
        creditBalanceLabel.setFont(UIFonts.get("SEGOE_UI_1_14"));
        creditBalanceLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        creditBalanceLabel.setText("<html>---</html>");
        jToolBar1.add(creditBalanceLabel);

        jToolBar4.setBorder(null);
        jToolBar4.setFloatable(false);
        jToolBar4.setOpaque(false);
        jToolBar4.add(jSeparator6);

        GroupLayout customerWalletManagementPanelLayout = new GroupLayout(customerWalletManagementPanel);
        customerWalletManagementPanel.setLayout(customerWalletManagementPanelLayout);
        customerWalletManagementPanelLayout.setHorizontalGroup(
            customerWalletManagementPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(customerWalletManagementPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(customerWalletManagementPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(customerWalletReportTable, GroupLayout.DEFAULT_SIZE, 597, Short.MAX_VALUE)
                    .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, 597, Short.MAX_VALUE)
                    .addComponent(jToolBar4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        customerWalletManagementPanelLayout.setVerticalGroup(
            customerWalletManagementPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(customerWalletManagementPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(customerWalletReportTable, GroupLayout.DEFAULT_SIZE, 363, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar4, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
        );

        // Wallet Report becomes index 5 for classic accounts. The constructor removes it for other
        // accounts.
        customerActivityTabbedPane.addTab("Wallet Report", customerWalletManagementPanel);

        customerBonusPanel.setBackground(new Color(255, 255, 255));

        jToolBar3.setFloatable(false);
        jToolBar3.setRollover(true);
        jToolBar3.setOpaque(false);

        // No action listener is added to the convert button. setCustomer installs a
        // ConvertLoyaltyToCreditAction for each customer.
        convertLoyaltyButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        convertLoyaltyButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/wallet16.png")));
        convertLoyaltyButton.setText("Convert To Wallet Credit");
        convertLoyaltyButton.setFocusable(false);
        convertLoyaltyButton.setInheritsPopupMenu(true);
        convertLoyaltyButton.setOpaque(false);
        jToolBar3.add(convertLoyaltyButton);

        clearLoyaltyButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        clearLoyaltyButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png")));
        clearLoyaltyButton.setText("Clear Loyalty Scores");
        clearLoyaltyButton.setFocusable(false);
        clearLoyaltyButton.setOpaque(false);
        jToolBar3.add(clearLoyaltyButton);

        switchToLoyaltyAccountButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        switchToLoyaltyAccountButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/wallet16.png")));
        switchToLoyaltyAccountButton.setText("Switch Account To Loyalty");
        switchToLoyaltyAccountButton.setFocusable(false);
        switchToLoyaltyAccountButton.setInheritsPopupMenu(true);
        switchToLoyaltyAccountButton.setOpaque(false);
        // Unlike the other two loyalty buttons, this one goes through actionPerformed.
        switchToLoyaltyAccountButton.addActionListener(this);
        jToolBar3.add(switchToLoyaltyAccountButton);

        loyaltyScoreLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
        loyaltyScoreLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        loyaltyScoreLabel.setText("---");

        GroupLayout customerBonusPanelLayout = new GroupLayout(customerBonusPanel);
        customerBonusPanel.setLayout(customerBonusPanelLayout);
        customerBonusPanelLayout.setHorizontalGroup(
            customerBonusPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(customerBonusPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(customerBonusPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(customerLoyaltyReportTable, GroupLayout.DEFAULT_SIZE, 599, Short.MAX_VALUE)
                    .addGroup(customerBonusPanelLayout.createSequentialGroup()
                        .addComponent(jToolBar3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(loyaltyScoreLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        customerBonusPanelLayout.setVerticalGroup(
            customerBonusPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(customerBonusPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jToolBar3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(customerLoyaltyReportTable, GroupLayout.DEFAULT_SIZE, 354, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(loyaltyScoreLabel, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Loyalty Points becomes index 6 for classic accounts. The constructor removes it for
        // other accounts.
        customerActivityTabbedPane.addTab("Loyalty Points", new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/credit16.png")), customerBonusPanel); // NOI18N

        totalDebtLabel.setBorder(BorderFactory.createLineBorder(new Color(207, 207, 207)));
        // This placeholder text stays until setCustomer or the Debts tab writes the computed
        // total.
        totalDebtLabel.setText("<html><p style=\"padding:5px;\">Total Debt</p></html>");
        totalDebtLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(totalDebtLabel, GroupLayout.DEFAULT_SIZE, 599, Short.MAX_VALUE)
                    .addComponent(customerDebtTable, GroupLayout.DEFAULT_SIZE, 599, Short.MAX_VALUE))
                .addContainerGap())
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(totalDebtLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(customerDebtTable, GroupLayout.DEFAULT_SIZE, 386, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Debts becomes index 7, or index 5 after the two removals. stateChanged recognises it by
        // this panel.
        customerActivityTabbedPane.addTab("Debts", new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/customer_error16.png")), tGrayThemeSimplePanel1); // NOI18N

        GroupLayout parentSurfacePanelLayout = new GroupLayout(parentSurfacePanel);
        parentSurfacePanel.setLayout(parentSurfacePanelLayout);
        // The header label spans the full width above the tab pane, which fills the rest of the
        // surface.
        parentSurfacePanelLayout.setHorizontalGroup(
            parentSurfacePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, parentSurfacePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(customerActivityTabbedPane)
                .addContainerGap())
            .addComponent(displayName, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        parentSurfacePanelLayout.setVerticalGroup(
            parentSurfacePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(parentSurfacePanelLayout.createSequentialGroup()
                .addComponent(displayName, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(customerActivityTabbedPane)
                .addContainerGap())
        );

        customerActivityTabbedPane.getAccessibleContext().setAccessibleName("");

        // The whole form is the single parentSurfacePanel stretched over this panel.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(parentSurfacePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(parentSurfacePanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == this.postCustomerAccButton) {
            postCustomerAccButtonActionPerformed(evt);
        } else if (evt.getSource() == this.dateRangeButton) {
            dateRangeButtonActionPerformed(evt);
        } else if (evt.getSource() == this.sendPurchaseHistoryEmailButton) {
            sendPurchaseHistoryEmailButtonActionPerformed(evt);
        } else if (evt.getSource() == this.chooseBtwDatesButton) {
            chooseBtwDatesButtonActionPerformed(evt);
        } else if (evt.getSource() == this.postCreditToWalletButton1) {
            postCreditToWalletButton1ActionPerformed(evt);
        } else if (evt.getSource() == this.switchToLoyaltyAccountButton) {
            switchToLoyaltyAccountButtonActionPerformed(evt);
        } else if (evt.getSource() == this.printPurchaseButton) {
            printPurchaseButtonActionPerformed(evt);
        }
    }

    /**
     * Lets the user pick a date-time range, then reloads the invoice list for that range and
     * rewrites the purchase totals with the all-time sum and the range sum.
     */
    private void dateRangeButtonActionPerformed(ActionEvent evt) {

        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        DateTimeRangeInputSelectionForm selector = new DateTimeRangeInputSelectionForm();
        DateDimension dateDim = (DateDimension) ops.takeInputBeforeContinue(selector, 402, 260);
        // A null result means the dialog was closed without a choice, so the list and label keep
        // their current content.
        if (dateDim == null) {
            return;
        }
//reload sales data based on date selection
        ListSalesTaggedWithCustomerOperation asgs = new ListSalesTaggedWithCustomerOperation(customer.getId(), dateDim.getExactStartTime(), dateDim.getExactEndTime());
        SalesAccountTableModel.SmallSalesReportModel imodel = new SalesAccountTableModel.SmallSalesReportModel((AbstractReadListOperation) asgs);
        customerSalesInvoicesTable.configureTable(true, false, imodel);
        //now show purchase totals for all time and the selected period
        ListCustomerSpendingInfoOperation.SumAllSalesFromCustomerOperation sumAll=new ListCustomerSpendingInfoOperation.SumAllSalesFromCustomerOperation(this.customer.getId());
        Long allTimePurchases=sumAll.operate();
        ListCustomerSpendingInfoOperation.SumAllSalesFromCustomerBtwDatesOperation smonthSales=new ListCustomerSpendingInfoOperation.SumAllSalesFromCustomerBtwDatesOperation(this.customer.getId(),dateDim.getStartDate(),dateDim.getEndDate());
        Long thismonht=smonthSales.operate();
        // The label names the period with toExpressString, replacing the "This Month" wording that
        // setCustomer wrote.
        this.totalPurchasesLabel.setText(L.say("All Time: #1, #2: #3", new String[]{ CommonMathsUtil.formatToFinanceStandardWithSymbol(allTimePurchases, UIContext.get().getSalesCurrency()),
            dateDim.toExpressString(), CommonMathsUtil.formatToFinanceStandardWithSymbol(thismonht,UIContext.get().getSalesCurrency())}));

    }

    /**
     * Sends the current customer as a single-element list to the credit data upload plug.
     */
    private void postCustomerAccButtonActionPerformed(ActionEvent evt) {
        // The button is disabled only for the length of the startEvent call and is re-enabled as
        // soon as that call returns.
        postCustomerAccButton.setEnabled(false);
        List<Customer> cids = new ArrayList<Customer>();
        cids.add(customer);
        CustomerCreditDataUploadSyncPlug p = new CustomerCreditDataUploadSyncPlug(cids);
        UIContext.get().startEvent(p);
        postCustomerAccButton.setEnabled(true);
    }

    /**
     * Rebuilds the wallet report model and its balance listener for the current customer. This
     * clears any date filter applied through Choose Btw Dates.
     */
    private void postCreditToWalletButton1ActionPerformed(ActionEvent evt) {
        walletReport = new CustomerCreditReportModel(customer);
        walletReport.addTableModelListener(new TableModelListener() {

            @Override
            public void tableChanged(TableModelEvent e) {
                Long creditBalance = (new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(customer.getId()).operate());
                Global.log(this, "Credit Balance: " + creditBalance);
                creditBalanceLabel.setText(L.say("Balance: #1 #2", new String[]{CommonMathsUtil.formatToFinanceStandardWithSymbol(creditBalance, UIContext.get().getSalesCurrency()), creditBalance.longValue() >= 0 ? ""
                    : "owing"}));

            }
        });
        customerWalletReportTable.configureTable(true, false, walletReport);
    }

    /**
     * Prints the aggregate customer report for the current user to the default receipt printer
     * named in the hardware settings, over the range chosen in the dialog; a cancelled dialog
     * prints nothing.
     */
    private void printPurchaseButtonActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        DateTimeRangeInputSelectionForm selector = new DateTimeRangeInputSelectionForm();
        DateDimension dd = (DateDimension) ops.takeInputBeforeContinue(selector, 402, 260);
        if (dd == null) {
            return;
        }

        // The printer name comes from the hardware settings, and the report is tied to the
        // logged-in user.
        HardwareSettings hsettings = HASettingsRegistry.getHardwareSetting();
        String defPrinter = hsettings.getDefaultReceiptPrinterName();
        UserKeys user = UIContext.get().loadCurrentUser();
        // The print job covers the chosen range by its exact start and end times.
        ThermalReceiptPrinting.test(defPrinter, new ThermalReceiptPrinting(new AggregateCustomerReportGroupThermalPrint(user, this.customer, dd.getExactStartTime(), dd.getExactEndTime()), false));
    }

    /**
     * Switches the customer's loyalty type to "Loyalty" only after both a yes to the confirmation
     * and an admin check pass. Refusing either step changes nothing.
     */
    private void switchToLoyaltyAccountButtonActionPerformed(ActionEvent evt) {
        boolean switchok = NiceDialogInteractionManager.askQuestion("Are you sure you want to switch " + customer.getCustomerName() + " to loyalty status?");
        if (switchok) {
            boolean admin = NiceDialogInteractionManager.verifyAdmin("Needed to switch accounts status");
            if (admin) {
                // The type is set on the in-memory customer before the update runs. When ok is
                // false no message is shown and the object keeps the new value. loyaltyScoreLabel
                // shows the new type only after setCustomer runs again.
                customer.setLoyaltyType("Loyalty");
                boolean ok = new DefaultUpdateDataOperation(customer).operate();
                if (ok) {
                    NiceDialogInteractionManager.alertInfo("Account switched!");
                }
            }
        }

    }

    /**
     * Emails the customer's purchase history for a chosen range. Cancelling the date dialog sends
     * nothing.
     */
    private void sendPurchaseHistoryEmailButtonActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        DateTimeRangeInputSelectionForm selector = new DateTimeRangeInputSelectionForm();
        DateDimension dateDim = (DateDimension) ops.takeInputBeforeContinue(selector, 402, 260);
        if (dateDim == null) {
            return;
        }
        LINT l = UIContext.get().getLicense();
        String adminemail = l.getAccountEmail();
        StringBuilder bufemails = new StringBuilder();
        bufemails.append(adminemail);
        // The recipient list holds the customer's email address first and the license account
        // email second.
        List<String> emaillist = new ArrayList<String>();
        emaillist.add(customer.getEmailAddress());
        emaillist.add(adminemail);
        // The report and the email plug both use the range's start and end dates rather than its
        // exact times.
        ITableModelToReportsModel imodel = new CustomerPurchaseHistoryTableModel(customer, dateDim.getStartDate(), dateDim.getEndDate());
        GenericTableModelToEmailReportPlug iplug = new GenericTableModelToEmailReportPlug(imodel, dateDim.getStartDate(), dateDim.getEndDate(), emaillist);
        // The plug runs inside the dialog, and the dialog closes when the plug finishes.
        ops.runProcessAndClose(iplug, false);
    }

    /**
     * Filters the current wallet report by a chosen date range through updateByDate. A cancelled
     * dialog leaves the report as it was.
     */
    private void chooseBtwDatesButtonActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        DateRangeInputSelectionForm dateSelect = new DateRangeInputSelectionForm();
        DateDimension dd = (DateDimension) ops.takeInputBeforeContinue(dateSelect, 450, 400);
        if (dd != null) {
            this.walletReport.updateByDate(dd);
        }
    }

    /**
     * Returns one shared label for every cell, rewriting its HTML text on each call, so the
     * returned component carries only the latest value. A null value shows "N/A", and any other
     * value shows its toString inside a paragraph padded by 5 pixels.
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {

        // When a focused, editable cell is not yet being edited, this starts editing. If editing
        // began and there is a value, the editor field's text is selected from index 0 to the
        // value's length.
        if (hasFocus && !table.isEditing() && table.isCellEditable(row, column)) {
            boolean editing = table.editCellAt(row, column);
            if (editing && value != null) {
                editor.select(0, value.toString().length());
            }
        }
        if (value == null) {
            tableLabel1.setText("<html><p style=\"padding:5px;\">N/A</p></html>");
            return tableLabel1;
        }
        tableLabel1.setText("<html><p style=\"padding:5px;\">" + value.toString() + "</p></html>");
        return tableLabel1;
    }

    @Override
    public String getPropagationId() {
        // The id under which this panel takes part in UI propagation.
        return "customer_display";
    }

    @Override
    public void onUIEventPropagated(Object elementId, UIPropagationMode mode) {
        // Only CUSTOMER_SIGNAL is handled, and its elementId is cast to Customer. Any other mode
        // is ignored.
        if (mode == UIPropagationMode.CUSTOMER_SIGNAL) {
            Customer c = (Customer) elementId;
            setCustomer(c);
        }
    }

    @Override
    public Fadable loadFadable() {
        // The panel itself serves as its Fadable.
        return this;
    }

    @Override
    public String getViewTitle() {
       // The view title is empty.
       return "";
    }

    /**
     * No table height adjustment is done.
     */
    @Override
    public void updateTableHeights() {
        
    }

    /**
     * Context data is handled as an ordinary customer switch through setCustomer.
     */
    @Override
    public void setContextData(HAGenericViewControl viewControl, Customer object) {
         setCustomer(object);
    }

    /**
     * The table model and selection are ignored. Only setContextData changes what is shown.
     */
    @Override
    public void setContextTableModel(HAGenericViewControl viewControl, ContextTableModel<Customer> model, List<Customer> selected) {
        
    }

    // Variables declaration - do not modify
    private javax.swing.JPanel customerAttributeWindow;
    private com.daldevex.harmony.plugin.customer.various.CustomerAttributesTablePanel customerAttributesTablePanel1;
    /**
     * Upper part of the invoice split. Its row objects are cast to Sales by onItemSelected and by
     * the double-click handler.
     */
    private PlainWhiteEditableTablePanel customerSalesInvoicesTable;
    /**
     * Lower part of the invoice split, filled only when a sale is selected in the upper table.
     */
    private PlainWhiteEditableTablePanel customerSalesDetailsInvoicesTable;
    private javax.swing.JButton dateRangeButton;
    /**
     * Shows walletReport. Its model is replaced wherever walletReport is rebuilt.
     */
    private PlainWhiteEditableTablePanel customerWalletReportTable;
    private javax.swing.JButton creditButton;
    private javax.swing.JLabel creditBalanceLabel;
    private javax.swing.JButton withdrawButton;
    private QuickBasicSMSPanel smsPanel;

    /**
     * The Debts tab panel. stateChanged compares the selected component with this reference to
     * find Debts at either index.
     */
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private TGrayThemeLabel totalDebtLabel;
    /**
     * Shows the ShopAccountTableModel built from the customer's debt profile.
     */
    private PlainWhiteEditableTablePanel customerDebtTable;


    private FadeLabel customerNameLabel;
    private javax.swing.JButton postCreditToWalletButton1;
    private javax.swing.JButton postCustomerAccButton;
    private PlainWhiteEditableTablePanel customerTablePanel;
    private javax.swing.JButton chooseBtwDatesButton;
    private PlainWhiteEditableTablePanel historyDisplayTable;
    /**
     * Text field whose text the cell renderer selects when editing of a cell starts.
     */
    private FadeTextField editor;
    /**
     * The single label returned by the cell renderer for every cell.
     */
    private javax.swing.JLabel tableLabel1;



    // End of variables declaration//GEN-END:variables
    private Window parentUI;
    /**
     * Loyalty tab panel, removed from the pane for non-classic accounts.
     */
    private javax.swing.JPanel customerBonusPanel;
    private PlainWhiteEditableTablePanel customerLoyaltyReportTable;
    private javax.swing.JButton clearLoyaltyButton;
    private javax.swing.JButton switchToLoyaltyAccountButton;
    private javax.swing.JLabel loyaltyScoreLabel;
    private javax.swing.JLabel totalPurchasesLabel;
    private javax.swing.JButton convertLoyaltyButton;
    private PlainThemePanel plainThemePanel1;
    private javax.swing.JButton sendPurchaseHistoryEmailButton;
    private javax.swing.JButton printPurchaseButton;
    private JPanel jPanel2;
    private JSplitPane jSplitPane1;
    private JToolBar.Separator jSeparator1;
    private JToolBar.Separator jSeparator3;
    private JToolBar.Separator jSeparator5;
    private JToolBar.Separator jSeparator6;
    private JToolBar.Separator jSeparator7;
    private JToolBar jToolBar1;
    private JToolBar jToolBar2;
    private JToolBar jToolBar3;
    private JToolBar jToolBar4;
    private JToolBar jToolBar5;
    /**
     * Wallet tab panel, removed from the pane for non-classic accounts.
     */
    private Theme_F9F9F9_HarmonyPanel customerWalletManagementPanel;
    private TGrayThemeSimplePanel parentSurfacePanel;
    /**
     * The tab pane whose selection drives stateChanged.
     */
    private JTabbedPane customerActivityTabbedPane;
    private JLabel displayName;
    private PicturePanel picturePanel1;
    private TGrayThemeSimplePanel alertsSMSPanel;
    private HarmonyActivityPlugEventPanel harmonyActivityPlugEventPanel1;

    @Override
    public void setParentUI(Window d) {
        // Stores the window given by the caller in parentUI.
        parentUI=d;
    }

    @Override
    public Fadable formPanel() {
        // Returns this panel as the form panel, the same object that loadFadable returns.
        return this;
    }

}
