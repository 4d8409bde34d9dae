/*
 * Seeds a store with item 7001, four customers who bought, paid or never bought, and one
 * staff-proxy account, then checks the customer module's lists, detail panel, statements, wallet
 * ledgers, birthday and thank-you actions, and bulk e-mail. Money values are in hundredths, so the
 * 500 unit price shows as 5.00. Tests that top up wallets add records to the shared store, and the
 * list tests wait on background loads through ScreenReading.await.
 */
package com.daldevex.harmony.plugin.customer;

import static com.daldevex.harmony.plugin.ScreenReading.reload;
import static com.daldevex.harmony.plugin.ScreenReading.await;
import static com.daldevex.harmony.plugin.ScreenReading.field;
import static com.daldevex.harmony.plugin.ScreenReading.rows;
import static com.daldevex.harmony.plugin.ScreenReading.table;
import static com.daldevex.harmony.plugin.ScreenReading.texts;
import static com.daldevex.salespoint.StoreFixture.at;
import static com.daldevex.salespoint.StoreFixture.pay;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.data.utils.date.MonthlyReportTime;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.AnsweringDialogs;
import com.daldevex.harmony.plugin.accounts.CustomerWalletReportTablePlugin;
import com.daldevex.harmony.plugin.accounts.actions.ThankAllCustomersAction;
import com.daldevex.harmony.plugin.accounts.statements.CustomerIntelReportRunnable;
import com.daldevex.harmony.plugin.accounts.statements.CustomerIntelReportTableModel;
import com.daldevex.harmony.plugin.customer.actions.CreditCustomerWalletForm;
import com.daldevex.harmony.plugin.customer.reports.CustomerCreditInfoReportEngine;
import com.daldevex.harmony.plugin.customer.various.CustomerCreditReportModel;
import com.daldevex.harmony.plugin.customer.various.CustomerPurchaseHistoryTableModel;
import com.daldevex.harmony.processplugs.ListBirthdaysForTodayAction;
import com.daldevex.harmony.processplugs.SendBulkEmailMessageAction;
import com.daldevex.harmony.spike.QuickBasicEmailPanel;
import com.daldevex.harmony.spike.QuickBasicSMSPanel;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.ShopAccountChart;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;
import com.daldevex.salespoint.operations.customer.ListCustomerOwingOperation;
import com.daldevex.salespoint.operations.customer.ListCustomerSpendingInfoOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The customer records module over customers who bought at the till: its lists (debtors, not
 * visited, totals per customer), a customer's details and purchases statement, the wallet ledgers,
 * the birthday alerts and thank-you messages, and bulk e-mail. Sending a message or an e-mail needs
 * the store's licence and is not run here.
 */
class CustomerRecordsJobsTest {

    /**
     * JUnit creates this folder once for the class, and the store is opened in it.
     */
    @TempDir
    static Path folder;

    private static UserKeys staff;
    /** Bought 4 at 500 on the 3rd, paid 1,000: owes 1,000. */
    private static Customer debtor;
    /** Bought 2 at 500 on the 10th and paid in full. */
    private static Customer payer;
    /** Never bought; celebrates today. */
    private static Customer celebrant;
    /** Tops up the wallet. */
    private static Customer walletHolder;

    /**
     * at(day, hour, minute) dates the stock and sales: debtor owes 4 x 500 - 1,000 = 1,000, and
     * payer's 2 x 500 = 1,000 is fully paid.
     */
    @BeforeAll
    static void openStore() {
        StoreFixture.open(folder);
        // the database is marked ready, as the database start does, and the store's currency is read
        UIContext.get().putKey("data-status", "OK");
        staff = StoreFixture.staff("CR1");
        ShopItemView item = StoreFixture.item("7001", 500L, 300L);
        assertTrue(StoreFixture.increaseStock(item, 100.0, staff, at(1, 8, 0)));
        debtor = StoreFixture.customer("4000000001");
        payer = StoreFixture.customer("4000000002");
        walletHolder = StoreFixture.customer("4000000004");
        // Payer is the only customer given an e-mail address, so the bulk e-mail test expects just
        // that address.
        payer.setEmailAddress("payer@shop.test");
        assertTrue(new DefaultUpdateDataOperation<Customer>(payer).operate());
        assertTrue(StoreFixture.sell("C-100", staff, debtor, item, 4.0, at(3, 10, 0), pay(PaymentMethod.CASH, 1000L, at(3, 10, 0))).getSuccess());
        assertTrue(StoreFixture.sell("C-101", staff, payer, item, 2.0, at(10, 10, 0), pay(PaymentMethod.CASH, 1000L, at(10, 10, 0))).getSuccess());

        Calendar today = Calendar.getInstance();
        celebrant = new Customer();
        celebrant.setCustomerName("Customer Celebrant");
        celebrant.setFirstname("Celebrant");
        celebrant.setMobilePhone("08031234567");
        celebrant.setReferenceNo("4000000003");
        // Both birth fields come from today's Calendar, with the month stored exactly as
        // Calendar.MONTH gives it, so the birthday action finds this customer today.
        celebrant.setBirthDate(today.get(Calendar.DAY_OF_MONTH));
        celebrant.setBirthMonth(today.get(Calendar.MONTH));
        assertTrue(new DefaultSaveDataOperation<Customer>(celebrant).operate());

        Customer proxy = new Customer();
        proxy.setCustomerName("Staff sales account");
        proxy.setReferenceNo("4000000009");
        // The proxy account is the fifth saved customer, but the lists below expect four, so proxy
        // accounts are left out of the list and the count.
        proxy.setSalesCustProxy(Boolean.TRUE);
        assertTrue(new DefaultSaveDataOperation<Customer>(proxy).operate());
    }

    @AfterAll
    static void closeStore() {
        StoreFixture.close();
    }

    /**
     * Collects customer names in the model's current order.
     */
    private static List<String> names(CustomerManagementTableModel model) {
        List<String> names = new ArrayList<String>();
        for (Customer c : model.getDataList()) {
            names.add(c.getCustomerName());
        }
        return names;
    }

    /** Runs a list as the module's list actions run it: the model takes the operation and loads. */
    private static List<String> list(CustomerManagementTableModel model, AbstractReadListOperation<Customer> operation)
            throws InterruptedException {
        // The wait needs a non-empty list from this same operation, so a list that is expected to
        // be empty cannot be checked through this helper.
        model.setOperation(operation);
        await(() -> model.getCurrentOperation() == operation && model.getDataList() != null && !model.getDataList().isEmpty(),
                "the list");
        return names(model);
    }

    @Test
    void customerRecordsListTheCustomersTheirDebtorsAndThoseNotVisitedSince() throws Exception {
        CustomerManagementHAPlugin plugin = new CustomerManagementHAPlugin();
        CustomerManagementTableModel model = (CustomerManagementTableModel) plugin.lazyLoadDataTableModel();
        // The first page should hold the four customers, not the proxy account.
        await(() -> model.getDataList() != null && model.getDataList().size() == 4, "the first page");
        assertTrue(names(model).containsAll(List.of("Customer 4000000001", "Customer 4000000002", "Customer Celebrant", "Customer 4000000004")),
                names(model).toString());
        assertEquals(4L, plugin.getResultCounter().operate());

        // Only the debtor still owes.
        assertEquals(List.of("Customer 4000000001"), list(model, new ListCustomerOwingOperation()));
        // Only the debtor, whose single sale on the 3rd falls before the 6th, is expected.
        assertEquals(List.of("Customer 4000000001"),
                list(model, new ListCustomerSpendingInfoOperation.ListAllCustomersWithoutCreditEventForDateOperation(at(6, 0, 0))));

        // The debt/wallet report: totals are computed per row in the background.
        model.setCreditReportMode(0);
        // Column 6 reads "Computing..." until its background total is ready.
        await(() -> !"Computing...".equals(model.getValueAt(0, 6)), "the row totals");
        assertEquals("Customer 4000000001", model.getValueAt(0, 1));
        // money is kept in hundredths: 2,000 is shown as 20.00
        assertEquals("20.00", model.getValueAt(0, 3));
        // Debt is 2,000 - 1,000 = 1,000 hundredths, shown as 10.00.
        assertEquals("10.00", model.getValueAt(0, 6));
    }

    @Test
    void detailsPanelAndStatementShowTheCustomersPurchasesAndDebt() throws Exception {
        CustomerDisplayPanel panel = new CustomerDisplayPanel();
        panel.setCustomer(debtor);

        String labels = String.join("\n", texts(panel));
        // (?s) lets .* span lines, and \D* skips any currency sign before the amount.
        assertTrue(labels.matches("(?s).*All Time: \\D*20\\.00, This Month \\D*0\\.00.*"), labels);
        assertTrue(labels.matches("(?s).*Total Debt Balance: \\D*10\\.00.*"), labels);

        // the customer purchases statement, for March, built as the statement action builds it
        CustomerIntelReportTableModel statement = new CustomerIntelReportTableModel(
                List.of(new MonthlyReportTime(at(15, 12, 0)).getAsDateDimension()), null, CustomerIntelReportRunnable.CustomerQueryType.SALES);
        // Caching is forced so the rows are computed, and the wait lasts until no row still reads
        // "Analyzing".
        statement.forceCaching();
        await(() -> !rows(statement).toString().contains("Analyzing"), "the statement");
        Map<String, String> sales = new HashMap<String, String>();
        for (List<String> row : rows(statement)) {
            sales.put(row.get(0), row.get(1));
        }
        assertEquals("20.00", sales.get("Customer 4000000001(08034000000001)"), sales.toString());
        // Payer's 2 x 500 = 1,000 shows as 10.00, and the celebrant, who never bought, shows 0.00.
        assertEquals("10.00", sales.get("Customer 4000000002(08034000000002)"), sales.toString());
        assertEquals("0.00", sales.get("Customer Celebrant(08031234567)"), sales.toString());
    }

    @Test
    void theAboutTabOfTheDetailsPanelShowsTheStoredDetailsWhenSelectedAgain() {
        CustomerDisplayPanel panel = new CustomerDisplayPanel();
        panel.setCustomer(walletHolder);
        // the delivery address is changed elsewhere while the panel is open
        Customer stored = new DefaultLoadByIdentityOperation<Customer>(walletHolder.getId(), Customer.class).operate();
        stored.setDeliveryAddress("2 Bank Road");
        assertTrue(new DefaultUpdateDataOperation<Customer>(stored).operate());

        JTabbedPane tabs = field(panel, "customerActivityTabbedPane");
        // Moving to tab 3 and back to 0 makes the About tab show the stored details again; row 3,
        // column 1 holds the delivery address.
        tabs.setSelectedIndex(3);
        tabs.setSelectedIndex(0);
        assertEquals("2 Bank Road", table(field(panel, "customerTablePanel")).getValueAt(3, 1));
    }

    @Test
    void theCreditInfoReportShowsADebtUnderTheDebtHeader() {
        Customer owing = new Customer();
        // 100,000 hundredths should appear as 1,000.00 under the "Debt" column.
        owing.setDebt(100000L);
        owing.setCreditBalance(0L);
        CustomerCreditInfoReportEngine report = new CustomerCreditInfoReportEngine();
        Map<String, String> shown = new HashMap<String, String>();
        for (int column = 0; column < report.getColumnCount(); column++) {
            shown.put(report.getColumnName(column), String.valueOf(report.getValueAt(owing, 0, column)));
        }
        assertTrue(shown.get("Debt").endsWith("1,000.00"), shown.toString());
    }

    @Test
    void birthdayAlertsComposeToTheCelebratingCustomersAndNoThanksGoOutForAnEmptyPeriod() {
        ListBirthdaysForTodayAction action = new ListBirthdaysForTodayAction();
        assertTrue(action.shouldDisplayToDashboard());
        // The count in the name, 1, is the celebrant alone.
        assertEquals("1 Customer Birthdays Today", action.getActionName());

        AnsweringDialogs<Object> ops = new AnsweringDialogs<Object>();
        action.performAction(ops);
        // The SMS panel that was composed lists the numbers in brackets.
        String shown = String.join("\n", texts(ops.view(QuickBasicSMSPanel.class)));
        assertTrue(shown.contains("[08031234567]"), shown);
        assertTrue(shown.contains("1 customers and 1 GSM Nos"), shown);

        // thanking the visitors of a period nobody visited in sends nothing
        AnsweringDialogs<Object> thanks = new AnsweringDialogs<Object>().answer(new DateDimension(at(20, 0, 0), at(21, 0, 0)));
        new ThankAllCustomersAction().performAction(thanks);
        assertEquals(List.of("No Customer Found For Period Chosen to Thank"), thanks.notices);
    }

    @Test
    void walletLedgersShowATopUpForTheShopAndForTheCustomer() throws Exception {
        Date now = new Date();
        // what the credit-wallet form posts once filled in
        CustomerCreditOperation.CreditCustomer credit = new CustomerCreditOperation.CreditCustomer(70000L, "W-1", walletHolder.getId(),
                "Top up", staff, now);
        assertTrue(new AccountsManager.CreateDepositAccounting("W-1", 0L, staff,
                Collections.singletonList(pay(PaymentMethod.CASH, 70000L, now)), now, walletHolder).operate(credit));

        AbstractDataManagementTableModel<ShopAccountChart> ledger = new CustomerWalletReportTablePlugin().lazyLoadDataTableModel();
        reload(ledger);
        List<List<String>> entries = rows(ledger);
        assertEquals(1, entries.size(), entries.toString());
        // The reference, the description with the customer id, 700.00, 0.00 and a 700.00 balance
        // are expected in columns 1 to 5.
        assertEquals(List.of("W-1", "Top up (" + walletHolder.getId() + ")", "700.00", "0.00", "700.00"), entries.get(0).subList(1, 6));
        CustomerCreditReportModel wallet = new CustomerCreditReportModel(walletHolder);
        await(() -> wallet.getRowCount() > 0, "the wallet");
        List<String> entry = rows(wallet).get(0);
        // The per-customer wallet shows the same top-up, with the amount and balance both at
        // 700.00.
        assertEquals(List.of("700.00", "700.00", "W-1", "Staff CR1", "Top up"), entry.subList(3, 8));
    }

    @Test
    void aWalletRowDrawnBeforeTheRowsAboveItShowsTheRunningBalance() throws Exception {
        // A 500.00 credit followed by a 200.00 debit leaves a running balance of 300.00.
        assertTrue(new CustomerCreditOperation.CreditCustomer(50000L, "W-2", payer.getId(), "Top up", staff, at(11, 9, 0)).operate());
        assertTrue(new CustomerCreditOperation.DebitCustomer(20000L, "W-3", payer.getId(), "Spent", staff, at(12, 9, 0)).operate());
        CustomerCreditReportModel wallet = new CustomerCreditReportModel(payer);
        await(() -> wallet.getRowCount() > 1, "the wallet");
        // scrolled straight to the second row
        assertEquals("300.00", wallet.getValueAt(1, 4));
    }

    @Test
    void aCreditNoteTopsUpTheWalletWithNoMoreThanTheNoteHolds() throws Exception {
        // The note CN-1 holds 40,000 hundredths.
        assertTrue(new CustomerCreditOperation.CreditCustomer(40000L, celebrant, "N-1", "CN-1", "Gift card", staff, at(13, 9, 0)).operate());
        // the form numbers its transaction under the licence's shop and the signed-in user
        StoreFixture.licensed("EXCH-CR", null);
        UIContext.get().putKey("USER", staff);
        CreditCustomerWalletForm form = new CreditCustomerWalletForm();
        form.setCustomer(celebrant);
        form.setParentUI(new JDialog());
        ((FadeTextField) field(form, "creditNoteCodeField")).setText("CN-1");
        ((FadeDecimalTextField) field(form, "creditNoteField")).setCashValue(90000L);
        ((JButton) field(form, "okButton")).doClick();
        // The valid amount is capped at the note's 40,000.
        assertEquals(40000L, form.inputAfterSubmit().get(0).getAmountValid());
    }

    @Test
    void bulkEmailIsComposedToTheCustomersAddressesAndAPurchaseReportListsWhatTheyBought() {
        AnsweringDialogs<Object> ops = new AnsweringDialogs<Object>();
        new SendBulkEmailMessageAction().performAction(ops);
        // The composed panel lists the one customer address in brackets.
        assertTrue(texts(ops.view(QuickBasicEmailPanel.class)).contains("[payer@shop.test]"));

        // the report the purchases e-mail carries
        CustomerPurchaseHistoryTableModel history = new CustomerPurchaseHistoryTableModel(debtor, at(1, 0, 0), at(31, 23, 0));
        // The row holds the line number, name, code, quantity 4, unit 5.00 and total 4 x 5.00 =
        // 20.00.
        assertEquals(List.of(List.of("1", "MALT 7001", "7001", "4", "5.00", "20.00")), rows(history.getReportTable(null)).stream()
                .map(row -> row.subList(0, 6)).toList());
    }
}
