/*
 * Tests the staff accounts plugin's context actions, the salary schedule and posting, and two
 * admin reports, all against one store opened for the class. Actions are looked up by display name
 * in the plugin's context menu and run with AnsweringDialogs, which hands scripted answers to
 * their dialogs and collects the notices and views they show; tables are read back through
 * ScreenReading, and await is used wherever a table fills later. Helpers create active sales
 * staff, write work-log rows directly, and save employees with salaries. Because the tests share
 * one store, each uses its own staff ids and the shortage report is matched by name, not by row
 * position.
 */
package com.daldevex.harmony.plugin.accounts.hr;

import static com.daldevex.harmony.plugin.ScreenReading.reload;
import static com.daldevex.harmony.plugin.ScreenReading.await;
import static com.daldevex.harmony.plugin.ScreenReading.rows;
import static com.daldevex.harmony.plugin.ScreenReading.table;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.data.operations.data.DefaultListDataOperation;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.data.utils.date.MonthlyReportTime;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.AnsweringDialogs;
import com.daldevex.harmony.actions.modules.OpenAdminReportsModuleAction;
import com.daldevex.harmony.plugin.HAContextMenuInfo;
import com.daldevex.harmony.plugin.accounts.PettyCashReportTablePlugin;
import com.daldevex.harmony.plugin.accounts.expenses.ExpensePostingManagementAction;
import com.daldevex.harmony.plugin.accounts.expenses.SalariesScheduleTableModel;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.ShopExpenseAccount;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.entities.WorkLog;
import com.daldevex.salespoint.entities.hr.Employee;
import com.daldevex.salespoint.entities.hr.Salary;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.accounts.CreateOfficeExpenseOperation;
import com.daldevex.salespoint.operations.accounts.GeneralExpenseOperations;
import com.daldevex.salespoint.operations.accounts.hr.HROperationsManager;
import com.daldevex.salespoint.operations.store.ListUserKeysOperation;
import com.daldevex.salespoint.operations.users.AddWorkLogToUserOperation;
import com.daldevex.salespoint.operations.users.ListStaffPayrollExpenseListOperation;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.table.TableModel;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The staff accounts screen (activation, work log, time attendance, payslips), the salary schedule
 * and posting of the employee module, and the cashier monitor and cash shortages report. Logging
 * in and the POS closing form need the store's licence, so the log entries and the shortage they
 * leave are written here as they write them.
 */
class StaffJobsTest {

    @TempDir
    static Path folder;

    /**
     * The admin key, set as the executor of every action run through run().
     */
    private static UserKeys admin;

    @BeforeAll
    static void openStore() {
        admin = StoreFixture.openSignedIn(folder, "ADM1");
    }

    @AfterAll
    static void closeStore() {
        StoreFixture.closeSignedIn();
    }

    /** A sales staff account, active, as the staff form saves it. */
    private static UserKeys salesStaff(String staffId) {
        // Starts from the fixture's staff record and updates it rather than saving it anew; the
        // password is built from the id, so the password test expects "pass-ST1".
        UserKeys staff = StoreFixture.staff(staffId);
        staff.setRoleName(KeyType.SALES_KEY);
        staff.setActivated(Boolean.TRUE);
        staff.setFired(Boolean.FALSE);
        staff.setPassword("pass-" + staffId);
        assertTrue(new DefaultUpdateDataOperation<UserKeys>(staff).operate());
        return staff;
    }

    /** Runs the staff screen's context action of that name on the staff member. */
    private static AnsweringDialogs<UserKeys> run(UserKeys staff, String action, Object... answers) {
        // A fresh plugin and table model are built on each call; the context menu is loaded for
        // this staff member and searched for the first item whose action carries the given name.
        ShopStaffsHAPlugin plugin = new ShopStaffsHAPlugin();
        AbstractDataManagementTableModel<UserKeys> model = plugin.lazyLoadDataTableModel();
        for (HAContextMenuInfo<UserKeys> item : plugin.loadContextMenuInfo(staff, null, null, model, null, null)) {
            HAExtendedUIPluginAction<UserKeys> found = item.getAction();
            // Menu items without an action are skipped, and the executor is set before
            // performAction so the action runs as the admin.
            if (found != null && action.equals(found.getActionName())) {
                found.setActionExecutedBy(admin);
                // The returned AnsweringDialogs holds the notices and views the action showed,
                // which the tests read.
                AnsweringDialogs<UserKeys> ops = new AnsweringDialogs<UserKeys>().answer(answers);
                found.performAction(ops);
                return ops;
            }
        }
        // An unknown action name fails the test rather than returning null.
        throw new AssertionError("No action " + action);
    }

    /**
     * Staff ids from the user-keys listing, which the activation test treats as the active list
     * that a deactivated member must drop out of.
     */
    private static List<String> activeStaff() {
        List<String> ids = new ArrayList<String>();
        for (UserKeys key : new ListUserKeysOperation().operate()) {
            ids.add(key.getStaffId());
        }
        return ids;
    }

    /**
     * Writes a work-log row as the login or an action would, with start and end both set to now
     * and the work id set to the staff id; the row is attached through the staff record's id, not
     * through the staff id.
     */
    private static void log(UserKeys staff, String type, String comments) {
        WorkLog log = new WorkLog();
        log.setWorkId(staff.getStaffId());
        log.setWorkStartTime(new Date());
        log.setWorkEndTime(new Date());
        log.setWorkLogType(type);
        log.setWorkComments(comments);
        assertTrue(new AddWorkLogToUserOperation(log, staff.getId()).operate());
    }

    @Test
    void deactivatedStaffLeaveTheActiveListUntilReactivated() {
        // ST1 must appear in the staff table before it is deactivated, so its later absence comes
        // from the action.
        UserKeys staff = salesStaff("ST1");
        List<String> listed = new ArrayList<String>();
        for (UserKeys key : new ShopStaffsHAPlugin().lazyLoadDataTableModel().getDataList()) {
            listed.add(key.getStaffId());
        }
        assertTrue(listed.contains("ST1"), listed.toString());

        // Each activation action shows a confirmation question and then a result notice; the test
        // expects exactly those two, in that order, and then checks the active list.
        assertEquals(List.of("This Will Not Allow This User To Logon Again?", "User Has Been De-Activated"),
                run(staff, "De-Activate User From Login").notices);
        assertTrue(!activeStaff().contains("ST1"));

        assertEquals(List.of("This Will Allow This User To Logon Again?", "User Has Been Re-Activated"),
                run(staff, "Re-Activate User From Login").notices);
        assertTrue(activeStaff().contains("ST1"));
        // The password notice reports the password that salesStaff set.
        assertEquals(List.of("Password For Staff ST1 is pass-ST1"), run(staff, "Show Login Password").notices);
    }

    @Test
    void workLogTimeAttendanceAndPayslipsShowTheStaffsDay() throws Exception {
        UserKeys staff = salesStaff("ST2");
        // what the login and an action of the staff leave in the log
        log(staff, "WORK_LOGIN", null);
        log(staff, "ACTION_EVENT", "Open Till; opened");
        // the salary form's work: this month's pay in cash
        assertTrue(new ExpensePostingManagementAction(null).postSalaryExpense(new SalaryExpensePack(staff, 4500000L, "Salary",
                new Date(), new MonthlyReportTime(new Date()), null, ShopExpense.ExpenseIssueType.CASH), admin));

        // Of the two log rows, time attendance is expected to show one row, and the work log for
        // today one row, the action event, with its type and comments in columns 3 and 4.
        List<List<String>> attendance = rows(table(run(staff, "Display Time Attendance").views.get(0)));
        assertEquals(1, attendance.size(), attendance.toString());

        List<List<String>> log = rows(table(run(staff, "Display Work Log", DateDimension.today()).views.get(0)));
        assertEquals(1, log.size(), log.toString());
        assertEquals(List.of("ACTION_EVENT", "Open Till; opened"), log.get(0).subList(3, 5));

        TableModel payslips = table(run(staff, "Display Payslips").views.get(0));
        // The payslips table fills later, so its row count is awaited before reading.
        await(() -> payslips.getRowCount() == 1, "the payslips");
        List<String> payslip = rows(payslips).get(0);
        assertEquals(List.of("Salaries", "45,000.00"), payslip.subList(1, 3));
        // Column 6 holds the description: the class, then "Salary: Staff ST2 For " and a period
        // the test leaves unchecked.
        assertTrue(payslip.get(6).startsWith("Salaries(Salary: Staff ST2 For "), payslip.toString());
        // The cash account's net balance must equal minus the salary, which holds only while no
        // other test has moved cash in this store.
        assertEquals(-4500000L, new AccountsManager.SumNetBalanceForAccountOperation(ShopAccountType.CASH_ACCOUNT, new Date()).operate());
    }

    @Test
    void payslipsOfStaff7LeaveOutTheSalaryOfStaff17() {
        UserKeys seven = salesStaff("7");
        // Both ids share the month-year prefix and both end in "7"; the listing for staff 7 must
        // return only "3-24-7", so "3-24-17" must not match.
        for (String staffId : List.of("7", "17")) {
            // as the salary form writes it: month-year-staffId
            ShopExpense pay = new ShopExpense();
            // Classed as Salaries, the class the payslip listing reads.
            pay.setClassOfExpense("Salaries");
            pay.setTracingId("3-24-" + staffId);
            pay.setAmount(100000L);
            pay.setExpenseTime(new Date());
            assertTrue(new DefaultSaveDataOperation<ShopExpense>(pay).operate());
        }
        List<String> listed = new ArrayList<String>();
        for (ShopExpense pay : new ListStaffPayrollExpenseListOperation(seven).operate()) {
            listed.add(pay.getTracingId());
        }
        assertEquals(List.of("3-24-7"), listed);
    }

    /** An employee on a monthly salary, in hundredths, with the usual pension and health rates. */
    private static void employee(String id, long basic, long housing, long transport) {
        // Leave, utility, dress and other pay are zero, so allowances are housing plus transport;
        // the bank account number is built from the id.
        Employee employee = new Employee();
        employee.setEmployeeId(id);
        employee.setFirstName("Employee");
        employee.setLastName(id);
        employee.setEnabled(Boolean.TRUE);
        assertTrue(new DefaultSaveDataOperation<Employee>(employee).operate());
        Salary salary = new Salary();
        salary.setTotalBasicWage(basic);
        salary.setTotalHousingPay(housing);
        salary.setTotalTransportPay(transport);
        salary.setTotalLeavePay(0L);
        salary.setTotalUtilPay(0L);
        salary.setTotalDressPay(0L);
        salary.setTotalOtherPay(0L);
        salary.setPercentPensionDeduct(7.5);
        salary.setPercentHealthDeduct(2.5);
        salary.setBankName("First Bank");
        salary.setBankAccountNo("99" + id);
        assertTrue(new HROperationsManager.AddNewSalaryToEmployeeOperation(salary, employee).operate());
    }

    /**
     * Reduces a schedule row to the nine columns the test compares, leaving out columns 0, 2, 6
     * and 7.
     */
    private static List<String> schedule(List<String> row) {
        return List.of(row.get(1), row.get(3), row.get(4), row.get(5), row.get(8), row.get(9), row.get(10), row.get(11), row.get(12));
    }

    @Test
    void salaryScheduleWorksOutTaxAndTakeHomePayForEachEmployee() {
        employee("E1", 2500000L, 1000000L, 1000000L);
        // earns too little to be taxed
        employee("E2", 1500000L, 0L, 0L);

        SalariesScheduleTableModel schedule = new SalariesScheduleTableModel(new DefaultListDataOperation<Employee>(Employee.class));
        reload(schedule);
        List<List<String>> rows = rows(schedule);
        // Two employees and a totals row are expected, which holds only while no other test in
        // this class saves an employee. For E1, basic 25,000 plus allowances 20,000 gives gross
        // 45,000; pension is 7.5% of gross (3,375) and health 2.5% of basic (625), and with tax
        // 1,073.33 the deductions come to 5,073.33. For E2, gross equals basic 15,000, so pension
        // is 1,125, health 375 and tax nil.
        assertEquals(3, rows.size(), rows.toString());
        // name, basic, allowances, gross, tax, pension, health, total deductions, take-home
        assertEquals(List.of("Employee E1", "25,000.00", "20,000.00", "45,000.00", "1,073.33", "3,375.00", "625.00", "5,073.33", "39,926.66"),
                schedule(rows.get(0)));
        assertEquals(List.of("Employee E2", "15,000.00", "0.00", "15,000.00", "0.00", "1,125.00", "375.00", "1,500.00", "13,500.00"),
                schedule(rows.get(1)));
        // The totals row sums basic (25,000 + 15,000), allowances, and take-home (39,926.66 +
        // 13,500.00 = 53,426.66).
        assertEquals(List.of("Total", "40,000.00", "20,000.00", "53,426.66"),
                List.of(rows.get(2).get(0), rows.get(2).get(3), rows.get(2).get(4), rows.get(2).get(12)));
    }

    /**
     * Finds a shortage row by the staff name in column 1 and returns the amount in column 2; a
     * missing name fails with all rows printed.
     */
    private static String rowOf(List<List<String>> rows, String name) {
        for (List<String> row : rows) {
            if (row.get(1).equals(name)) {
                return row.get(2);
            }
        }
        throw new AssertionError("No row for " + name + ": " + rows);
    }

    @Test
    void cashShortagesAndTheCashierMonitorShowTheDaysCashiers() throws Exception {
        UserKeys cashier = salesStaff("CS1");
        salesStaff("CS2");
        // Only CS1 is given a login time here, so the monitor should show CS1 and leave out CS2.
        cashier.setLastLoginTime(new Date());
        assertTrue(new DefaultUpdateDataOperation<UserKeys>(cashier).operate());
        BankAccount bank = new BankAccount();
        bank.setBankName("First Bank");
        bank.setAccountNo("0123456789");
        assertTrue(new DefaultSaveDataOperation<BankAccount>(bank).operate());

        // the shortage the POS closing form posts when the cashier's takings fall 2,000 short
        ShopExpenseAccount overShort = new GeneralExpenseOperations.CreateOrLoadExpenseAccount("Cash Over and Short", "6250").operate();
        ShopExpense shortage = new ShopExpense();
        shortage.setExpenseTime(new Date());
        shortage.setExpenseDate(new Date());
        shortage.setClassOfExpense(overShort.getAccountName());
        shortage.setTypeOfExpense(overShort.getAccountCategory());
        // 200000 in hundredths is the 2,000.00 the report shows for CS1; the voucher reference
        // carries the cashier's staff id.
        shortage.setAmount(200000L);
        shortage.setVoucherReference(cashier.getStaffId());
        shortage.setTracingId(overShort.getAccountNameId());
        shortage.setPosterInfo(admin.getFullname());
        shortage.setDescription("SHORTAGE EXP");
        shortage.setExpIssueType(ShopExpense.ExpenseIssueType.POS);
        // Posted against the POS account for the cashier, with the bank account and the admin as
        // poster.
        assertTrue(new CreateOfficeExpenseOperation(ShopAccountType.POS_ACCOUNT, shortage, cashier, bank, admin).operate());

        AnsweringDialogs<Object> ops = new AnsweringDialogs<Object>().answer(DateDimension.today());
        new PettyCashReportTablePlugin.ShowCashShortagesAction(null, null).performAction(ops);
        TableModel byStaff = table(ops.views.get(0));
        // The table fills later; the test waits until CS2's row appears, and CS2 has no shortage
        // of its own.
        await(() -> rows(byStaff).toString().contains("Staff CS2"), "the shortages");
        List<List<String>> shortages = rows(byStaff);
        // one row a staff member, the other tests' staff among them
        assertEquals("2,000.00", rowOf(shortages, "Staff CS1"));
        // A staff member with no shortage still gets a row, at 0.00.
        assertEquals("0.00", rowOf(shortages, "Staff CS2"));

        ops = new AnsweringDialogs<Object>().answer(DateDimension.today());
        new OpenAdminReportsModuleAction.StaffCashierMonitor().performAction(ops);
        TableModel loggedIn = table(ops.views.get(0));
        await(() -> loggedIn.getRowCount() > 0, "the cashiers");
        String monitored = rows(loggedIn).toString();
        // The monitor must list CS1, whose login time was set today, and not CS2, whose login time
        // was never set here.
        assertTrue(monitored.contains("CS1") && !monitored.contains("CS2"), monitored);
    }
}
