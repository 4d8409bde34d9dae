/*
 * Tests what the expense and salary forms post, against one store opened and signed in once for
 * the whole class. Setup saves two employees: one with a salary record carrying a leave allowance
 * and a pension account, and one with no salary at all. The salaries schedule turns them into the
 * month's payables, and the salary form is loaded with the salaried employee and read back. A
 * separate test saves a cash-credit expense account, posts a cash expense against it, then lists
 * the stored expenses to check which heading the expense was filed under.
 */
package com.daldevex.harmony.plugin.accounts.expenses;

import static com.daldevex.harmony.plugin.ScreenReading.reload;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.data.operations.data.DefaultListDataOperation;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.utils.date.MonthlyReportTime;
import com.daldevex.harmony.plugin.accounts.hr.EmployeeSalaryUpdateComponentPanel;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.ShopExpenseAccount;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.entities.hr.Employee;
import com.daldevex.salespoint.entities.hr.Salary;
import com.daldevex.salespoint.operations.accounts.hr.HROperationsManager;

import java.nio.file.Path;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * What the expense and salary forms post: an expense under the heading picked on the form, the
 * month's salary payables, and a salary as the salary form saves it.
 */
class ExpensePostingJobsTest {

    /**
     * Static, so JUnit makes one temporary folder for the class, and the store opened in openStore
     * lives in it for all three tests.
     */
    @TempDir
    static Path folder;

    /**
     * The signed-in staff key from the fixture; the cash expense is posted in its name.
     */
    private static UserKeys staff;

    /** On a salary with a leave allowance and a pension account. */
    private static Employee paid;

    /**
     * Runs once, so every test sees the same two employees and the single salary saved here.
     */
    @BeforeAll
    static void openStore() {
        staff = StoreFixture.openSignedIn(folder, "XP1");
        paid = employee("E1");
        Salary salary = new Salary();
        salary.setTotalBasicWage(2500000L);
        salary.setTotalHousingPay(1000000L);
        salary.setTotalTransportPay(1000000L);
        salary.setTotalLeavePay(300000L);
        salary.setTotalUtilPay(0L);
        salary.setTotalDressPay(0L);
        salary.setTotalOtherPay(0L);
        salary.setPercentPensionDeduct(7.5);
        salary.setPercentHealthDeduct(2.5);
        salary.setPensionAccountNo("PEN-E1");
        // The employee is already saved by employee(), so the salary is attached to a stored
        // record; assertTrue stops setup if the operation reports failure.
        assertTrue(new HROperationsManager.AddNewSalaryToEmployeeOperation(salary, paid).operate());
        // taken on, but no salary entered yet
        employee("E2");
    }

    @AfterAll
    static void closeStore() {
        StoreFixture.closeSignedIn();
    }

    /**
     * Saves an enabled employee whose first name is "Employee" and last name is the id, which is
     * why the payables test expects the description "Salary Payable: Employee E1".
     */
    private static Employee employee(String id) {
        Employee employee = new Employee();
        employee.setEmployeeId(id);
        employee.setFirstName("Employee");
        employee.setLastName(id);
        employee.setEnabled(Boolean.TRUE);
        assertTrue(new DefaultSaveDataOperation<Employee>(employee).operate());
        return employee;
    }

    @Test
    void cashExpenseIsFiledUnderTheHeadingPickedOnTheForm() {
        StoreFixture.licensed("EXCH-XP", null);
        ShopExpenseAccount diesel = new ShopExpenseAccount();
        diesel.setAccountNameId("5001-1");
        diesel.setAccountName("Diesel");
        diesel.setAccountGroup(ShopExpenseAccount.ExpenseGroup.OPERATING_EXPENSE);
        diesel.setAccountCategory("Power");
        diesel.setActivated(Boolean.TRUE);
        // A cash-credit account, matching the CASH issue type of the request below.
        diesel.setAccountCreditType(ShopAccountType.CASH_ACCOUNT);
        assertTrue(new DefaultSaveDataOperation<ShopExpenseAccount>(diesel).operate());

        // The request repeats the account's group, category and name and also carries the account
        // itself; the test expects the stored expense's tracing id to be that account's name id,
        // 5001-1.
        ExpenseRequest request = new ExpenseRequest(diesel.getAccountGroup(), "Power", "Diesel", 500L, "Diesel bought",
                new Date(), null, diesel, "", ShopExpense.ExpenseIssueType.CASH);
        // The posting method is called directly with the signed-in staff, so no dialog is driven.
        assertTrue(new ExpensePostingManagementAction(null).postCashExpense(request, staff));
        List<ShopExpense> posted = new DefaultListDataOperation<ShopExpense>(ShopExpense.class).operate();
        // Exactly one stored expense is expected, which holds only while no other test in this
        // class has stored one first; the list is printed if the count differs.
        assertEquals(1, posted.size(), posted.toString());
        assertEquals("5001-1", posted.get(0).getTracingId());
    }

    @Test
    void salaryPayablesAreMadeForTheStaffOnASalaryWhenAnotherHasNone() {
        // The schedule is built over every stored employee and must be reloaded before it is read.
        SalariesScheduleTableModel schedule = new SalariesScheduleTableModel(new DefaultListDataOperation<Employee>(Employee.class));
        reload(schedule);
        // For the current month E2 has no salary, so only E1 should yield a payable.
        List<ShopExpense> payables = schedule.getAsExpensesPayables(new MonthlyReportTime(new Date()));
        assertEquals(1, payables.size(), payables.toString());
        assertEquals("Salary Payable: Employee E1", payables.get(0).getDescription());
    }

    @Test
    void salaryFormKeepsTheStoredLeaveAllowanceAndPensionAccount() {
        // The form is given the stored employee and read back as on submit with no field touched,
        // so the leave allowance of 300000 and the pension account must survive that round trip
        // unchanged.
        EmployeeSalaryUpdateComponentPanel form = new EmployeeSalaryUpdateComponentPanel();
        form.setEmployee(paid);
        Salary saved = form.inputAfterSubmit();
        assertEquals(300000L, saved.getTotalLeavePay());
        assertEquals("PEN-E1", saved.getPensionAccountNo());
    }
}
