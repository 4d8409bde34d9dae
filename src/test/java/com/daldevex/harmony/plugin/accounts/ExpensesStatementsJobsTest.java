/*
 * Builds one store per class holding a cash sale of 4 units at 5.00 with a 3.00 cost, a 5.00
 * diesel expense paid in cash, and an 8.00 rent invoice owed to a landlord. The tests read these
 * figures back through the cash expense and payable lists, the expenses chart, the expense queue
 * form, the income statement and balance sheet models, a printed statement and a text search. All
 * tests share the data posted in openStore, so a figure such as 13.00 total expenses holds only
 * while nothing else posts an expense. heading and expense build the records as the forms would.
 * statement waits for a model that analyses in the background.
 */
package com.daldevex.harmony.plugin.accounts;

import static com.daldevex.harmony.plugin.ScreenReading.reload;
import static com.daldevex.harmony.plugin.ScreenReading.await;
import static com.daldevex.harmony.plugin.ScreenReading.field;
import static com.daldevex.harmony.plugin.ScreenReading.rows;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.data.utils.date.MonthlyReportTime;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.TablePlotingPanel;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.HAGroupActionMenuKey;
import com.daldevex.harmony.actions.basic.PrintReportAction;
import com.daldevex.harmony.actions.dialogs.AnsweringDialogs;
import com.daldevex.harmony.devices.labeling.TestLabelPrinter;
import com.daldevex.harmony.plugin.accounts.expenses.BasicExpensesPostPanel;
import com.daldevex.harmony.plugin.accounts.expenses.ExpensePostingManagementAction;
import com.daldevex.harmony.plugin.accounts.expenses.ShopPayableHAPlugin;
import com.daldevex.harmony.plugin.accounts.statements.BalanceSheetFinancialStatementModel;
import com.daldevex.harmony.plugin.accounts.statements.ExpensesReportModule;
import com.daldevex.harmony.plugin.accounts.statements.FinancialStatementReportAnalysisModel;
import com.daldevex.harmony.plugin.accounts.statements.IncomeStatementAnalysisModel;
import com.daldevex.harmony.plugin.accounts.statements.IncomeStatementSynchronousReportModel;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.ShopExpenseAccount;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.operations.accounts.CreateOfficeExpenseOperation;
import com.daldevex.salespoint.operations.accounts.SearchShopExpenseRecordsOperation;
import com.daldevex.salespoint.operations.accounts.finance.BusinessReportBuilder;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Expenses posted paid in cash and as payable invoices, their books, and the profit/loss and
 * balance sheet statements over them and a sale of this month. The expense forms draw the heading
 * ids from the store's licence, so what they post is run with ids of the test's.
 */
class ExpensesStatementsJobsTest {

    /**
     * Static so the same directory holds the store for every test of the class.
     */
    @TempDir
    static Path folder;

    /**
     * The signed-in staff member; expense also reads its full name, so openStore must set it
     * before any expense is built.
     */
    private static UserKeys staff;

    @BeforeAll
    static void openStore() {
        staff = StoreFixture.openSignedIn(folder, "EX1");
        // The item sells at 500 with a cost of 300, which the statements show as 5.00 and 3.00 per
        // unit.
        ShopItemView item = StoreFixture.item("9101", 500L, 300L);
        Customer customer = StoreFixture.customer("6000000001");
        Date now = new Date();
        // 100 units in stock, so after the sale of 4, 96 remain and the balance sheet values them
        // at 96 × 3.00 = 288.00.
        assertTrue(StoreFixture.increaseStock(item, 100.0, staff, now));
        // The sale is 4 × 5.00 = 20.00, paid exactly in cash, which becomes Total Sales and the
        // Petty Cash line.
        assertTrue(StoreFixture.sell("E-1", staff, customer, item, 4.0, now, StoreFixture.pay(PaymentMethod.CASH, 2000L, now)).getSuccess());

        // what the expense forms post once filled in: diesel paid in cash, rent owed to the landlord
        ShopExpenseAccount diesel = heading("5001-1", "Diesel", "Power");
        // Posting against CASH_ACCOUNT takes 5.00 out of cash, which shows as (5.00) Cash at Hand
        // on the balance sheet.
        assertTrue(new CreateOfficeExpenseOperation(ShopAccountType.CASH_ACCOUNT, expense(diesel, 500L, ShopExpense.ExpenseIssueType.CASH),
                staff, null, staff).operate());
        Supplier landlord = new Supplier();
        landlord.setBusinessName("Landlord Ltd");
        // The supplier is stored first so the invoice below refers to a saved record.
        assertTrue(new DefaultSaveDataOperation<Supplier>(landlord).operate());
        // An ACCRUAL expense posted to ACCOUNT_PAYABLE is owed rather than paid, so it is the 8.00
        // of Total Liabilities and does not appear in the cash expense list.
        ShopExpense invoice = expense(heading("5001-2", "Rent", "Premises"), 800L, ShopExpense.ExpenseIssueType.ACCRUAL);
        invoice.setVendor(landlord);
        invoice.setStatus("PENDING");
        assertTrue(new CreateOfficeExpenseOperation(ShopAccountType.ACCOUNT_PAYABLE, invoice, staff, null, staff).operate());
    }

    @AfterAll
    static void closeStore() {
        StoreFixture.closeSignedIn();
    }

    /** An expense heading as the expense forms create it. */
    private static ShopExpenseAccount heading(String id, String name, String category) {
        ShopExpenseAccount account = new ShopExpenseAccount();
        account.setAccountNameId(id);
        account.setAccountName(name);
        account.setAccountGroup(ShopExpenseAccount.ExpenseGroup.OPERATING_EXPENSE);
        account.setAccountCategory(category);
        account.setCurrentBudgetAmount(0L);
        account.setActivated(Boolean.TRUE);
        account.setAllowBudgetExceed(Boolean.TRUE);
        account.setAutoPostExpense(Boolean.FALSE);
        account.setAdminOnlyPost(Boolean.FALSE);
        account.setBudgetOvershootRange(0L);
        account.setActivationDate(new Date());
        account.setActivationTime(new Date());
        account.setAccountCreditType(ShopAccountType.CASH_ACCOUNT);
        account.setBudgetCycle("Daily");
        // Each heading is saved before its expenses are built, so their tracing ids refer to a
        // stored heading.
        assertTrue(new DefaultSaveDataOperation<ShopExpenseAccount>(account).operate());
        return account;
    }

    /** An expense as the expense forms fill it in for a heading. */
    private static ShopExpense expense(ShopExpenseAccount heading, long amount, ShopExpense.ExpenseIssueType type) {
        ShopExpense expense = new ShopExpense();
        expense.setExpenseTime(new Date());
        expense.setExpenseDate(new Date());
        // The list shows the class with the description in brackets, giving "Diesel(Diesel
        // bought)".
        expense.setClassOfExpense(heading.getAccountName());
        expense.setTypeOfExpense(heading.getAccountCategory());
        expense.setAmount(amount);
        // The heading id becomes the tracing id shown in the list, for example "5001-1".
        expense.setTracingId(heading.getAccountNameId());
        expense.setPosterInfo(staff.getFullname());
        // The search test finds the diesel expense by the word "Diesel" in this text.
        expense.setDescription(heading.getAccountName() + " bought");
        expense.setExpIssueType(type);
        return expense;
    }

    /**
     * forceCaching starts the analysis, and rows read "Analyzing" until it ends, so the wait must
     * come first. Afterwards the first column maps to the second in statement order, and a
     * repeated title keeps its last figure.
     */
    private static Map<String, String> statement(FinancialStatementReportAnalysisModel model) throws InterruptedException {
        model.forceCaching();
        // await polls until the statement's rows no longer contain "Analyzing".
        await(() -> !rows(model).toString().contains("Analyzing"), "the statement");
        Map<String, String> lines = new LinkedHashMap<String, String>();
        for (List<String> row : rows(model)) {
            lines.put(row.get(0), row.get(1));
        }
        return lines;
    }

    @Test
    void cashExpensesAndPayableInvoicesShowInTheExpenseAndPayableBooks() {
        // Lists only the expense paid in cash; the single row shows the rent invoice is left out.
        AbstractDataManagementTableModel<ShopExpense> expenses = new ShopExpenseHAPlugin().lazyLoadDataTableModel();
        reload(expenses);
        List<List<String>> paid = rows(expenses);
        assertEquals(1, paid.size(), paid.toString());
        // Columns 1 and 2 are the category and the amount, 500 showing as "5.00".
        assertEquals(List.of("Power", "5.00"), paid.get(0).subList(1, 3));
        assertEquals(List.of("CASH", "5001-1", "Diesel(Diesel bought)", "Staff EX1"), paid.get(0).subList(4, 8));

        // The payable book holds only the rent invoice.
        AbstractDataManagementTableModel<ShopExpense> payables = new ShopPayableHAPlugin().lazyLoadDataTableModel();
        reload(payables);
        List<List<String>> owed = rows(payables);
        assertEquals(1, owed.size(), owed.toString());
        assertEquals(List.of("Premises", "8.00"), owed.get(0).subList(1, 3));
        // The vendor shows in upper case, "Landlord Ltd" becoming "LANDLORD LTD".
        assertEquals("LANDLORD LTD", owed.get(0).get(4));
    }

    @Test
    void theExpensesReportChartShowsEachHeadingsTotal() {
        Date now = new Date();
        // A report from today to today, which covers both expenses posted in openStore.
        AbstractDataManagementTableModel<?> report = (AbstractDataManagementTableModel<?>) new ExpensesReportModule().buildReportModel(staff, staff, now, now, false, null);
        reload(report);
        Map<String, Long> chart = new HashMap<String, Long>();
        // Only the pie chart is captured; the bar chart callbacks are left empty because the test
        // reads no bars.
        report.plotTableOn(new TablePlotingPanel() {
            public void createBarChart(String title, String y, String x, Map<String, Map<String, Long>> set) {
            }

            public void createBarChart(String title, String y, String x, String row, Map<String, Long> set) {
            }

            public void createBarChart(String title, String y, String x, String row, Map<String, Long> set, List<String> order) {
            }

            public void createPieChartSet(String title, Map<String, Long> pie) {
                chart.putAll(pie);
            }
        });
        // One slice per heading in minor units, paid and owed alike: Diesel 500 and Rent 800.
        assertEquals(Map.of("Diesel", 500L, "Rent", 800L), chart);
    }

    @Test
    void todaysCashExpensesListTheExpensePaidInCash() {
        ShopExpenseHAPlugin plugin = new ShopExpenseHAPlugin();
        AbstractDataManagementTableModel<ShopExpense> expenses = plugin.lazyLoadDataTableModel();
        // The global menu options come grouped by key, so the groups are flattened to find the
        // action by its name, and the test fails if none matches.
        Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> menus = plugin.loadGlobalMenuOptionsInfo(new HashMap<>(), null, null, null, expenses, null);
        menus.values().stream().flatMap(List::stream).filter(a -> "Today Cash Expenses".equals(a.getActionName()))
                .findFirst().orElseThrow(AssertionError::new).performAction(new AnsweringDialogs<>());
        // The action changes what the list loads, so it is reloaded before its rows are read.
        reload(expenses);
        List<List<String>> paid = rows(expenses);
        assertEquals(1, paid.size(), paid.toString());
        // Only the diesel expense, which was paid in cash today, remains.
        assertEquals(List.of("CASH", "5001-1"), paid.get(0).subList(4, 6));
    }

    @Test
    void anExpenseAccountChosenOnceIsKeptForTheNextExpenseQueued() {
        // The expense form reads heading ids from the licence, so a licence is set before it is
        // opened.
        StoreFixture.licensed("EXCH-EX", null);
        AnsweringDialogs<Object> ops = new AnsweringDialogs<>();
        // With no table to refresh, the action only opens the form, which view then hands back to
        // the test.
        new ExpensePostingManagementAction((AbstractDataManagementTableModel<ShopExpense>) null).performAction(ops);
        BasicExpensesPostPanel form = ops.view(BasicExpensesPostPanel.class);
        ((AbstractButton) field(form, "cashIssueBox")).setSelected(true);
        ((JComboBox<?>) field(form, "existingAccountsCombo")).setSelectedIndex(0);
        // The account is chosen once, before the loop; both amounts, 3.00 and 2.00, are queued
        // under that same choice.
        for (long amount : new long[]{300L, 200L}) {
            ((FadeDecimalTextField) field(form, "amountExpendedField")).setCashValue(amount);
            ((AbstractButton) field(form, "addToQueueButton")).doClick();
        }
        // the two expenses and the total row
        assertEquals(3, ((TableModel) field(form, "expenseAccModel")).getRowCount());
    }

    @Test
    void profitAndLossAndBalanceSheetOfTheMonthTakeInTheSaleTheStockAndTheExpenses() throws Exception {
        List<DateDimension> month = new ArrayList<DateDimension>();
        // The last one month including the current one is this month, the month of the sale and
        // the expenses.
        month.add(MonthlyReportTime.lastNMonthsIncl(1).get(0).getAsDateDimension());

        Map<String, String> income = statement(new IncomeStatementAnalysisModel(month, 1L, 0.0, null, true));
        // startsWith is used because the cell may carry more text after the figure; 4 × 5.00 =
        // 20.00.
        assertTrue(income.get("Total Sales").startsWith("20.00"), income.toString());
        // Cost of goods sold is 4 × 3.00 = 12.00, leaving 20.00 − 12.00 = 8.00 gross profit.
        assertEquals("12.00", income.get("Cost of Goods Sold"));
        assertEquals("8.00", income.get("Gross Profit (Without Wastes)"));
        assertTrue(income.get("Diesel").startsWith("5.00") && income.get("Rent").startsWith("8.00"), income.toString());
        // 5.00 diesel + 8.00 rent = 13.00.
        assertTrue(income.get("Total Expenses").startsWith("13.00"), income.toString());
        // 8.00 − 13.00 = −5.00, shown in parentheses as a loss.
        assertEquals("(5.00)", income.get("Net Earnings"));

        // cash (5.00) spent from the till's cash account, 20.00 taken by the cashier, 96 units at 3.00 in stock
        Map<String, String> balance = statement(new BalanceSheetFinancialStatementModel(0.0, 1L, month, null));
        assertEquals(List.of("(5.00)", "20.00", "288.00"), List.of(balance.get("Cash at Hand"), balance.get("Petty Cash"), balance.get("Inventory")));
        // −5.00 + 20.00 + 288.00 = 303.00.
        assertEquals("303.00", balance.get("Total Assets"));
        // The rent invoice is the only liability.
        assertEquals("8.00", balance.get("Total Liabilities"));
    }

    @Test
    void theProfitAndLossReportOfTheMonthShowsEachFigureBesideItsTitle() {
        // as P/L Report Load builds it for this month
        List<DateDimension> month = List.of(MonthlyReportTime.thisMonth().getAsDateDimension());
        // This synchronous model gives its rows when read, with no wait for "Analyzing".
        Map<String, String> income = new LinkedHashMap<String, String>();
        for (List<String> row : rows(new IncomeStatementSynchronousReportModel(month, 1L, 0.0, true))) {
            income.put(row.get(0), row.get(1));
        }
        assertEquals("8.00", income.get("Gross Profit (Without Wastes)"), income.toString());
        // Gross profit and running expenses match the analysed statement: 8.00 and 5.00 + 8.00.
        assertTrue(income.get("Total Running Expenses").startsWith("13.00"), income.toString());
    }

    @Test
    void theIncomeStatementPrintsItsLinesFromItsTemplate() {
        StoreFixture.licensed("EXCH-EX", null);
        // Sends reports to the test printer, whose jobs the test reads back below.
        HASettingsRegistry.getHardwareSetting().saveDefaultReportPrintingName(TestLabelPrinter.switchOn());
        Date now = new Date();
        FinanceStatementTableModel statement = new FinanceStatementTableModel(
                new BusinessReportBuilder(CommonDateUtils.getFirstDateForMonthOfDate(now), now, 1L, 0.0).getIncomeStatementBetweenDates());
        try {
            new PrintReportAction(statement).performAction(new AnsweringDialogs<>());
        } finally {
            // The test printer is switched off even if printing fails, so later tests do not print
            // to it.
            TestLabelPrinter.switchOff();
        }

        // The first page of the first print job, one string per printed line.
        List<String> page = TestLabelPrinter.JOBS.get(0).pages.get(0);
        assertTrue(page.containsAll(List.of("Headings", "Total Sales", "Net Earnings", "(5.00)")), page.toString());
    }

    @Test
    void searchingTheExpensesByAWordOfTheDescriptionFindsThatExpense() {
        // Matches on a word of the description and returns one expense.
        List<ShopExpense> found = new SearchShopExpenseRecordsOperation("Diesel").operate();
        assertEquals(1, found.size(), String.valueOf(found));
        assertEquals("Diesel bought", found.get(0).getDescription());
    }
}
