/*
 * Table model for a salary schedule. Each row is an employee from the read operation, and its
 * columns are computed from that employee's salary through EmployeeTaxCalculator; a summary row of
 * totals follows the last employee. Salaries are fetched per cell through HROperationsManager and
 * recorded in salaryEmpMap, which the summary row reads first before fetching any that are
 * missing. getAsExpensesPayables turns the same employee list into accrual ShopExpense entries
 * under a Salaries expense account, which is looked up by name and created if absent. No cell is
 * editable, and getColumnClass reports String for every column.
 */
package com.daldevex.harmony.plugin.accounts.expenses;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.date.MonthlyReportTime;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.plugin.accounts.hr.EmployeeTaxCalculator;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.ShopExpenseAccount;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.entities.hr.Employee;
import com.daldevex.salespoint.entities.hr.Salary;
import com.daldevex.salespoint.operations.accounts.GeneralExpenseOperations;
import com.daldevex.salespoint.operations.accounts.hr.HROperationsManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SalariesScheduleTableModel extends AbstractDataManagementTableModel<Employee> {
  /**
   * Keyed by employee id and filled only by getValueAt as cells are read. The summary row takes
   * each listed employee's salary from here, loading any not yet read. Employees with no salary
   * never enter it.
   */
  private Map<Long, Salary> salaryEmpMap;

  public SalariesScheduleTableModel(final AbstractReadListOperation<Employee> orderOps) {
    super(orderOps);
    setContainSummaryRow(true);
    salaryEmpMap = new HashMap<Long, Salary>();
  }

  @Override
  public int getColumnCount() {
    // Sixteen columns, matching cases 0 to 15 in getColumnName and getValueAt.
    return 16;
  }

  @Override
  public String getImageUrl(int row, int column) {
    // A row index equal to getActualRowCount is treated as the summary row enabled in the
    // constructor.
    if (row == getActualRowCount()) {
      return ""; // the total summary row has no images assigned
    }
    final Employee depo = loadValueAt(row, column);
    return "";
  }

  @Override
  public String getColumnName(int column) {
    switch (column) {
    case 0:
      return "S/N";
    case 1:
      return "Employee Name";
    case 2:
      return "Employee ID";
    case 3:
      return "Basic Salary";
    case 4:
      return "Total Allowances";
    case 5:
      return "Gross Payment";
    case 6:
      return "Untaxed Payment";
    case 7:
      return "Taxable Amount";
    case 8:
      return "Income Tax";
    case 9:
      return "Pension Deduct";
    case 10:
      return "Health Deduct";
    case 11:
      return "Total Deduct";
    case 12:
      return "Take-Home Pay";
    case 13:
      return "Tax Rate";
    case 14:
      return "Bank Name";
    case 15:
      return "Bank Account";
    default:
      return "";
    }
  }

  /**
   * Looks up an expense account by name and returns it when found. Otherwise it builds a new one
   * with the given ledger id, group and category, a zero budget, budget overruns allowed and
   * salary payable as its credit type, then saves it.
   */
  private ShopExpenseAccount createExpenseHeading(String ledgerId, ShopExpenseAccount.ExpenseGroup group, String name,
      String category) {
    ShopExpenseAccount expAccount = new GeneralExpenseOperations.LoadExpenseAccountByNameOperation(name)
        .operate();
    if (expAccount != null)
      return expAccount;
    ShopExpenseAccount currentItem = new ShopExpenseAccount();
    currentItem.setAccountNameId(ledgerId);
    currentItem.setAccountName(name);
    currentItem.setAccountGroup(group);
    currentItem.setAccountCategory(category);
    currentItem.setCurrentBudgetAmount(0L);
    currentItem.setActivated(true);
    currentItem.setAllowBudgetExceed(true);
    currentItem.setAutoPostExpense(false);
    currentItem.setAdminOnlyPost(false);
    currentItem.setBudgetOvershootRange(0L);
    currentItem.setActivationDate(new Date());
    currentItem.setActivationTime(new Date());
    currentItem.setAccountCreditType(ShopAccountType.SALARY_PAYABLE);
    currentItem.setBudgetCycle("Daily");

    new DefaultSaveDataOperation(currentItem).operate();
    return currentItem;
  }

  /**
   * Builds one accrual expense for each listed employee who has a salary, valued at gross pay from
   * EmployeeTaxCalculator. Employees without a salary are skipped, so the list can be shorter than
   * the table. The method saves none of the expenses itself.
   */
  public List<ShopExpense> getAsExpensesPayables(MonthlyReportTime payMonth) {
    List<ShopExpense> explist = new ArrayList<ShopExpense>();
    List<Employee> employees = getCurrentItemList();

    ShopExpense.ExpenseIssueType expIssueType = ShopExpense.ExpenseIssueType.ACCRUAL;
    //first create or reuse expense heading
    ShopExpenseAccount acc = createExpenseHeading("7300", ShopExpenseAccount.ExpenseGroup.ADMINISTRATIVE_EXPENSE,
        "Salaries", "Salaries");
    String expenseInfoStr;
    Date expenseDate;

    Long expenseValue;
    String category;
    String title;
    ShopExpense expense;
    for (Employee employee : employees) {
      // The tracing id joins the report month, the year from getReportYearWithoutEpoch and the
      // employee id with hyphens, so month M, year Y and employee E give "M-Y-E".
      String transactionId = payMonth.getReportMonth() + "-" + payMonth.getReportYearWithoutEpoch();
      String trackingId = transactionId + "-" + employee.getEmployeeId();
      Salary salary = new HROperationsManager.GetSalaryForEmployeeOperation(employee).operate();
      if (salary == null) {
        continue;
      }
      EmployeeTaxCalculator empit = new EmployeeTaxCalculator(salary, 0L, 0L);
      expenseInfoStr = "Salary Payable: " + employee.getFirstName() + " " + employee.getLastName();

      // The expense time is the moment the list is built, not a date within payMonth; payMonth
      // enters only through the tracing id.
      expenseDate = new Date();

      expenseValue = empit.getGrossPay();
      category = acc.getAccountCategory();
      title = acc.getAccountName();

      expense = new ShopExpense();
      expense.setExpenseTime(expenseDate);
      expense.setClassOfExpense(title);
      expense.setTypeOfExpense(category);
      expense.setAmount(expenseValue);
      expense.setVoucherReference("");
      // Bank details come from the salary record, so each payable carries that employee's own
      // account.
      expense.setBankAccountNo(salary.getBankAccountNo());
      expense.setBankName(salary.getBankName());
      expense.setBankSortCode(salary.getBankCode());
      expense.setTracingId(trackingId);
      expense.setExpIssueType(expIssueType);
      // The current user is loaded again for every employee and recorded as the poster.
      UserKeys ukey = UIContext.get().loadCurrentUser();
      expense.setPosterInfo(ukey.getFullname());
      expense.setDescription(expenseInfoStr);
      explist.add(expense);

    }
    return explist;
  }

  @Override
  public Object getValueAt(final int row, final int column) {
    // The summary row recomputes its totals on every call and fetches any salary not yet in
    // salaryEmpMap. Only columns 0, 3, 4 and 12 get values; the rest are empty.
    if (row == getActualRowCount()) {
      // then this is the summary row, so return only the sum of the monetary columns
      List<Salary> all = new ArrayList<>();
      for (Employee emp : getCurrentItemList()) {
        Salary empSalary = salaryEmpMap.get(emp.getId());
        if (empSalary == null) {
          empSalary = new HROperationsManager.GetSalaryForEmployeeOperation(emp).operate();
        }
        if (empSalary != null) {
          all.add(empSalary);
        }
      }
      // Totals start at zero and add up each salary, so basic wages of 100000 and 150000 give
      // 250000 in column 3 before formatting.
      Long totalBasic = 0L;
      Long totalAllowances = 0L;
      Long totalNetPayment = 0L;

      for (Salary salary : all) {
        EmployeeTaxCalculator empit = new EmployeeTaxCalculator(salary, 0L, 0L);

        // The basic total reads the salary directly, while allowances and net pay come from the
        // calculator.
        totalBasic += salary.getTotalBasicWage();

        totalAllowances += empit.getTotalAllowances();
        totalNetPayment += empit.getNetPayment();

      }

      switch (column) {
      case 0:
        return "Total";
      case 3:
        // Totals use formatToOrdinaryViewable, not the formatToFinanceStandard used in data rows.
        return CommonMathsUtil.formatToOrdinaryViewable(totalBasic);
      case 4:
        return CommonMathsUtil.formatToOrdinaryViewable(totalAllowances);
      case 12:
        return CommonMathsUtil.formatToOrdinaryViewable(totalNetPayment);
      default:
        return "";
      }
    }
    // A row whose employee cannot be loaded shows as an empty cell.
    Employee employee = loadValueAt(row , column);
    if (employee == null) {
      return "";
    }
    // Every data cell fetches the salary again and overwrites the map entry, so the summary row
    // sees the latest salary of any employee already shown. An employee with no salary shows N/A
    // in every column, including S/N, and is never added to the map.
    Salary salary = new HROperationsManager.GetSalaryForEmployeeOperation(employee).operate();
    if (salary == null) {
      return "N/A";
    }
    salaryEmpMap.put(employee.getId(), salary);
    // Both extra calculator arguments are zero, as in getAsExpensesPayables and the summary row,
    // so all three compute with the same inputs.
    EmployeeTaxCalculator empit = new EmployeeTaxCalculator(salary, 0L, 0L);

    switch (column) {
    case 0:
      // S/N is one-based, so row 0 shows 1.
      return String.valueOf(row + 1);//the row number
    case 1:
      return employee.getFirstName() + " " + employee.getLastName();
    case 2:
      return employee.getEmployeeId();
    case 3:
      return CommonMathsUtil.formatToFinanceStandard(salary.getTotalBasicWage());
    case 4:
      // every pay component other than the basic salary
      long totalAllowances = empit.getTotalAllowances();
      return CommonMathsUtil.formatToFinanceStandard(totalAllowances);
    case 5:
      // every pay component other than the basic salary
      totalAllowances = empit.getTotalAllowances();
      // Gross payment is allowances plus basic wage, so 50000 in allowances and 200000 basic give
      // 250000 before formatting.
      return CommonMathsUtil.formatToFinanceStandard(totalAllowances + salary.getTotalBasicWage());
    case 6:
      return CommonMathsUtil.formatToFinanceStandard(empit.getTaxFree());
    case 7:
      return CommonMathsUtil.formatToFinanceStandard(empit.getTotalTaxable());
    case 8:
      return CommonMathsUtil.formatToFinanceStandard(empit.getTotalTax());
    case 9:
      return CommonMathsUtil.formatToFinanceStandard(empit.getPensionAmount());
    case 10:
      return CommonMathsUtil.formatToFinanceStandard(empit.getNhfAmount());
    case 11:
      return CommonMathsUtil.formatToFinanceStandard(empit.getTotalDeductionAmount());
    case 12:
      return CommonMathsUtil.formatToFinanceStandard(empit.getNetPayment());
    case 13:
      // Returned as the calculator gives it, without formatting.
      return empit.getEffectiveTaxRate();
    case 14:
      return salary.getBankName();
    case 15:
      return salary.getBankAccountNo();
    default:
      return "";
    }

  }

  @Override
  public Class<?> getColumnClass(int column) {
    return String.class;
  }

  /**
   * Each entry is three comma-separated numbers for the column; every column from 9 upward shares
   * the default entry.
   */
  protected String getColumnDimensions(int column) {
    switch (column) {
    case 0:
      return "20,40,70";
    case 1:
      return "90,150,220";
    case 2:
      return "100,220,470";
    case 3:
      return "40,80,270";
    case 4:
      return "80,100,170";
    case 5:
      return "80,100,170";
    case 6:
      return "100,120,500";
    case 7:
      return "100,140,270";
    case 8:
      return "100,140,270";
    default:
      return "140,150,170";
    }
  }

  @Override
  public boolean isCellEditable(int row, int column) {
    // No cell is editable, the summary row included.
    return false;
  }

  /**
   * The report heading and subheading come from the license's account name and head-office
   * address.
   */
  public String getReportMajorHeading() {
    return UIContext.get().getLicense().getAccountName();
  }

  public String getReportSubHeading() {
    return UIContext.get().getLicense().getAccountHqAddress();
  }

  public String getReportAbout() {
    // Fixed text, the same whatever the table holds.
    return "List Of Purchase Orders Arranged By Due Dates";
  }
}
