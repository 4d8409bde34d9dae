/*
 * Groups the persistence operations for employee records as nested operation classes. Each class
 * takes its inputs at construction and does its work in performBusiness against a given
 * EntityManager. Read operations query by employee id and return one salary, ordered lists or
 * day-bounded sums. Write operations reload the referenced Employee and UserKeys through the
 * entity manager before linking them to new bonus, penalty, payslip or attendance rows. The
 * payslip posting turns a PENDING slip into PAID after recording a salary expense and running an
 * AccountsManager posting with the same entity manager.
 */
package com.daldevex.salespoint.operations.accounts.hr;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.entities.hr.Attendance;
import com.daldevex.salespoint.entities.hr.Bonus;
import com.daldevex.salespoint.entities.hr.Employee;
import com.daldevex.salespoint.entities.hr.PaySlip;
import com.daldevex.salespoint.entities.hr.Penalty;
import com.daldevex.salespoint.entities.hr.Salary;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.search.HABasicSearchIntelligence;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.persistence.TemporalType;

/**
 * The operations of the employees' records: salary, bonuses and penalties, payslips and their
 * payment, and time attendance.
 */
public class HROperationsManager {

    /** Status of a payslip prepared and not yet paid. */
    static final String PENDING = "PENDING";
    /** Status of a payslip posted to the expenses. */
    static final String PAID = "PAID";

    /**
     * The salary set for an employee; null when none is.
     */
    public static final class GetSalaryForEmployeeOperation extends AbstractReadDataOperation<Salary> {

        /**
         * Only the id is kept, and the query reads whatever salary is linked at run time. An
         * employee without an id matches no row, so the result is null.
         */
        private final Long employeeId;

        public GetSalaryForEmployeeOperation(Employee employee) {
            this.employeeId = employee.getId();
        }

        @Override
        public Salary performBusiness(EntityManager em) throws Exception {
            // The join through the employee's salary link returns only the salary linked to this
            // employee. getResultList is used so that a missing link gives an empty list instead
            // of an exception.
            List<Salary> salaries = getQuery(em, "SELECT s FROM Employee e JOIN e.salary s WHERE e.id=:id")
                    .setParameter("id", employeeId)
                    .getResultList();
            // An empty list means no salary is set and is reported as null, which callers must
            // check for.
            return salaries.isEmpty() ? null : salaries.get(0);
        }
    }

    /**
     * Saves a salary and makes it the employee's salary.
     */
    public static final class AddNewSalaryToEmployeeOperation extends AbstractWriteDataOperation {

        private final Salary salary;
        private final Employee employee;

        public AddNewSalaryToEmployeeOperation(Salary salary, Employee employee) {
            this.salary = salary;
            this.employee = employee;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {
            // When merge is used, the managed copy it returns must be linked, not the detached
            // argument, or the employee would reference an unmanaged instance.
            Salary msalary = salary;
            // A null id marks a new salary, and persist makes the given object itself managed. An
            // existing salary is merged instead, which copies its state onto a managed instance.
            if (salary.getId() == null) {
                em.persist(salary);
            } else {
                msalary = em.merge(salary);
            }
            // The employee is loaded in this entity manager so that the new link is set on a
            // managed entity rather than on the possibly detached one passed in.
            em.find(Employee.class, employee.getId()).setSalary(msalary);
        }
    }

    /**
     * Records a bonus for an employee.
     */
    public static final class CreateEmployeeBonusOperation extends AbstractWriteDataOperation {

        private final Employee employee;
        private final Bonus bonus;
        private final UserKeys approvedBy;

        public CreateEmployeeBonusOperation(Employee employee, Bonus bonus, UserKeys approvedBy) {
            this.employee = employee;
            this.bonus = bonus;
            this.approvedBy = approvedBy;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {
            // The employee is reloaded by id so the bonus refers to the managed row. The bonus
            // must be new, since persist is used.
            bonus.setEmployee(em.find(Employee.class, employee.getId()));
            em.persist(bonus);
        }
    }

    /**
     * Records a penalty for an employee.
     */
    public static final class CreateEmployeePenaltyOperation extends AbstractWriteDataOperation {

        private final Employee employee;
        private final Penalty penalty;
        private final UserKeys approvedBy;

        public CreateEmployeePenaltyOperation(Employee employee, Penalty penalty, UserKeys approvedBy) {
            this.employee = employee;
            this.penalty = penalty;
            this.approvedBy = approvedBy;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {
            // As with bonuses, the stored employee is linked by id, and persist expects a new
            // penalty.
            penalty.setEmployee(em.find(Employee.class, employee.getId()));
            em.persist(penalty);
        }
    }

    /**
     * Records a prepared payslip for an employee, created by the given staff.
     */
    public static final class CreateEmployeePayslipOperation extends AbstractWriteDataOperation {

        private final Employee employee;
        private final PaySlip slip;
        private final UserKeys createdBy;

        public CreateEmployeePayslipOperation(Employee employee, PaySlip slip, UserKeys createdBy) {
            this.employee = employee;
            this.slip = slip;
            this.createdBy = createdBy;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {
            // Both the employee and the creating staff are replaced by their managed rows before
            // persisting, so only their ids need to be valid.
            slip.setEmployee(em.find(Employee.class, employee.getId()));
            slip.setCreatedBy(em.find(UserKeys.class, createdBy.getId()));
            em.persist(slip);
        }
    }

    /**
     * Clocks an employee in, or out when today's attendance is still open.
     */
    public static final class ClockInEmployeeToday extends AbstractWriteDataOperation {

        private final Employee employee;
        private final String remarks;
        private final UserKeys staff;

        public ClockInEmployeeToday(Employee employee, String remarks, UserKeys staff) {
            this.employee = employee;
            this.remarks = remarks;
            this.staff = staff;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {
            // One timestamp serves for both the day boundary and the recorded time, so the two
            // cannot fall on different days.
            Date now = new Date();
            // Looks for today's open entry: one with no clock-out yet and a clock-in at or after
            // the start of the day derived from now. An open entry from an earlier day is not
            // matched, so it stays open and a new clock-in is made.
            List<Attendance> open = getQuery(em, "SELECT a FROM Attendance a JOIN a.employee e WHERE e.id=:id"
                    + " AND a.clockOutTime IS NULL AND a.clockInTime >= :start ORDER BY a.clockInTime DESC")
                    .setParameter("id", employee.getId())
                    .setParameter("start", CommonDateUtils.beginningOfTheDayFromMidnight(now), TemporalType.TIMESTAMP)
                    .getResultList();
            // When several entries are open today, only the latest is closed, since it comes first
            // in the DESC order. For example, a call at 08:00 creates an entry, a call at 17:00
            // closes it, and a call at 17:05 opens another.
            if (!open.isEmpty()) {
                open.get(0).setClockOutTime(now);
                return;
            }
            // No entry is open today, so this call is a clock-in.
            Attendance attendance = new Attendance();
            attendance.setEmployee(em.find(Employee.class, employee.getId()));
            attendance.setClockInTime(now);
            em.persist(attendance);
        }
    }

    /**
     * An employee's bonuses, newest first.
     */
    public static final class ListBonusForEmployeeOperation extends AbstractReadListOperation<Bonus> {

        private final Long employeeId;

        public ListBonusForEmployeeOperation(Employee employee) {
            this.employeeId = employee.getId();
        }

        @Override
        public List<Bonus> performBusiness(EntityManager em) throws Exception {
            // The list is sorted by entryTime, while the sum operations filter on entryDate.
            return getQuery(em, "SELECT b FROM Bonus b JOIN b.employee e WHERE e.id=:id ORDER BY b.entryTime DESC")
                    .setParameter("id", employeeId)
                    .getResultList();
        }
    }

    /**
     * An employee's penalties, newest first.
     */
    public static final class ListPenaltyForEmployeeOperation extends AbstractReadListOperation<Penalty> {

        private final Long employeeId;

        public ListPenaltyForEmployeeOperation(Employee employee) {
            this.employeeId = employee.getId();
        }

        @Override
        public List<Penalty> performBusiness(EntityManager em) throws Exception {
            return getQuery(em, "SELECT p FROM Penalty p JOIN p.employee e WHERE e.id=:id ORDER BY p.entryTime DESC")
                    .setParameter("id", employeeId)
                    .getResultList();
        }
    }

    /**
     * An employee's payslips, latest period first.
     */
    public static final class ListPaySlipsForEmployeeOperation extends AbstractReadListOperation<PaySlip> {

        private final Long employeeId;

        public ListPaySlipsForEmployeeOperation(Employee employee) {
            this.employeeId = employee.getId();
        }

        @Override
        public List<PaySlip> performBusiness(EntityManager em) throws Exception {
            // Sorted by period start, so a slip for a later period comes first whatever its
            // creation time.
            return getQuery(em, "SELECT p FROM PaySlip p JOIN p.employee e WHERE e.id=:id ORDER BY p.startDate DESC")
                    .setParameter("id", employeeId)
                    .getResultList();
        }
    }

    /**
     * The payslips of all employees that are prepared and not yet paid, oldest first.
     */
    public static final class ListAllPaySlipsForEmployeeOperation extends AbstractReadListOperation<PaySlip> {

        @Override
        public List<PaySlip> performBusiness(EntityManager em) throws Exception {
            // Not limited to one employee: every PENDING slip is returned in creation order, so
            // the one waiting longest comes first.
            return getQuery(em, "SELECT p FROM PaySlip p WHERE p.status=:status ORDER BY p.createdTime ASC")
                    .setParameter("status", PENDING)
                    .getResultList();
        }
    }

    /**
     * An employee's attendance, latest first.
     */
    public static final class ListAttendanceForEmployeeOperation extends AbstractReadListOperation<Attendance> {

        private final Long employeeId;

        public ListAttendanceForEmployeeOperation(Employee employee) {
            this.employeeId = employee.getId();
        }

        @Override
        public List<Attendance> performBusiness(EntityManager em) throws Exception {
            return getQuery(em, "SELECT a FROM Attendance a JOIN a.employee e WHERE e.id=:id ORDER BY a.clockInTime DESC")
                    .setParameter("id", employeeId)
                    .getResultList();
        }
    }

    /**
     * The bonuses of an employee dated within the days given; 0 when none.
     */
    public static final class SumBonusForEmployeeOperation extends CountingDataOperation {

        private final Long employeeId;
        private final Date startDate;
        private final Date endDate;

        public SumBonusForEmployeeOperation(Employee employee, Date startDate, Date endDate) {
            this.employeeId = employee.getId();
            this.startDate = startDate;
            this.endDate = endDate;
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            // SUM over no rows gives null, not zero. The DATE temporal type compares calendar
            // days, and both bounds are inclusive: with start on the 1st and end on the 31st, a
            // bonus dated the 31st counts.
            Long sum = (Long) getQuery(em, "SELECT SUM(b.amount) FROM Bonus b JOIN b.employee e WHERE e.id=:id"
                    + " AND b.entryDate >= :start AND b.entryDate <= :end")
                    .setParameter("id", employeeId)
                    .setParameter("start", startDate, TemporalType.DATE)
                    .setParameter("end", endDate, TemporalType.DATE)
                    .getSingleResult();
            // The no-row null becomes 0 so callers can use the result as a number directly.
            return sum == null ? 0L : sum;
        }
    }

    /**
     * The penalties of an employee dated within the days given; 0 when none.
     */
    public static final class SumPenaltyForEmployeeOperation extends CountingDataOperation {

        private final Long employeeId;
        private final Date startDate;
        private final Date endDate;

        public SumPenaltyForEmployeeOperation(Employee employee, Date startDate, Date endDate) {
            this.employeeId = employee.getId();
            this.startDate = startDate;
            this.endDate = endDate;
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            // The day range is inclusive and an empty result is null, exactly as in the bonus sum.
            Long sum = (Long) getQuery(em, "SELECT SUM(p.amount) FROM Penalty p JOIN p.employee e WHERE e.id=:id"
                    + " AND p.entryDate >= :start AND p.entryDate <= :end")
                    .setParameter("id", employeeId)
                    .setParameter("start", startDate, TemporalType.DATE)
                    .setParameter("end", endDate, TemporalType.DATE)
                    .getSingleResult();
            return sum == null ? 0L : sum;
        }
    }

    /**
     * Pays a pending payslip: records the salary expense of its take-home amount, debits the
     * running expenses and credits the bank account given (the cash account when none is), and
     * marks the slip paid by the given staff.
     */
    public static final class PostPayslipToExpensesOperation extends AbstractWriteDataOperation {

        private final PaySlip payslip;
        private final UserKeys staff;
        private final BankAccount account;

        public PostPayslipToExpensesOperation(PaySlip payslip, UserKeys staff, BankAccount account) {
            this.payslip = payslip;
            this.staff = staff;
            this.account = account;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {
            // The slip is reread so the status check sees the stored value, not the caller's copy.
            // A slip already posted fails here, which keeps it from being expensed twice.
            PaySlip slip = em.find(PaySlip.class, payslip.getId());
            if (!PENDING.equals(slip.getStatus())) {
                throw new IllegalStateException("Payslip " + slip.getPaySlipId() + " is not pending");
            }
            // The poster is loaded as a managed row because it is linked to both the expense and
            // the slip, and its full name is copied into the expense.
            UserKeys poster = em.find(UserKeys.class, staff.getId());
            Date now = new Date();
            Employee employee = slip.getEmployee();

            ShopExpense expense = new ShopExpense();
            // The expense equals the take-home pay after deductions, which is the same figure
            // stored as totalPayments below.
            expense.setAmount(slip.getNetIncomeAfterDeduct());
            // A given bank account makes this a bank expense, and no account makes it cash. The
            // same null test chooses the posting below.
            expense.setExpIssueType(account != null ? ShopExpense.ExpenseIssueType.BANK : ShopExpense.ExpenseIssueType.CASH);
            expense.setClassOfExpense("SALARIES");
            expense.setTypeOfExpense("OPERATION");
            expense.setDescription("Salary " + slip.getPaySlipId() + " For " + employee.getFirstName() + " " + employee.getLastName());
            // The payslip id is stored as the voucher reference and the tracing id and appears in
            // the description, tying the expense back to the slip.
            expense.setVoucherReference(slip.getPaySlipId());
            expense.setExpenseDate(now);
            expense.setExpenseTime(now);
            expense.setPostedDate(now);
            expense.setPosterInfo(poster.getFullname());
            expense.setTracingId(slip.getPaySlipId());
            // The expense is persisted before the posting so it is managed when handed over.
            // Setting postedBy after persist still takes effect, because the entity is managed
            // from then on.
            em.persist(expense);
            expense.setPostedBy(poster);

            // The posting's performBusiness is called directly with this entity manager rather
            // than run as a separate operation, so it shares this operation's persistence context.
            if (account != null) {
                new AccountsManager.ExpendCheckToOnThings(expense, poster, ShopAccountType.RUNNING_EXPENSE, account, slip.getPaySlipId())
                        .performBusiness(em);
            } else {
                new AccountsManager.ExpendCashToOnThings(expense, poster, ShopAccountType.RUNNING_EXPENSE, ShopAccountType.CASH_ACCOUNT,
                        slip.getPaySlipId()).performBusiness(em);
            }

            // The slip is marked paid last, after the expense and the posting, so an exception in
            // either leaves its status unchanged at that point.
            slip.setStatus(PAID);
            slip.setTotalPayments(slip.getNetIncomeAfterDeduct());
            slip.setApprovedBy(poster);
            slip.setApproveTime(now);
        }
    }

    /**
     * Finds the employees where every word of the search matches one of their names, employee id,
     * mobile number or e-mail address.
     */
    public static final class SearchEmployeeDeepDataOperation extends AbstractReadListOperation<Employee>
            implements HABasicSearchIntelligence<Employee> {

        /**
         * Set through setSearch and read in performBusiness, so it must be non-null before the
         * query runs.
         */
        private String search;

        @Override
        public boolean matchIntelligence(String pattern) {
            return true;
        }

        @Override
        public void setSearch(String search) {
            this.search = search;
        }

        /**
         * The operation is its own result view, so after setSearch it can be run as it is.
         */
        @Override
        public AbstractReadListOperation<Employee> getResultView() {
            return this;
        }

        @Override
        public List<Employee> performBusiness(EntityManager em) throws Exception {
            // Each punctuation character splits on its own and each whitespace run splits once, so
            // "ann.lee  07" gives ann, lee and 07. Adjacent or leading punctuation yields empty
            // tokens, which are skipped below.
            String[] tokens = search.trim().split("\\p{Punct}|\\p{Space}+");
            // The always-true 1=1 lets every token clause start with AND. When no usable token
            // remains, the query lists all employees, capped below.
            StringBuilder jpql = new StringBuilder("SELECT e FROM Employee e WHERE 1=1");
            List<String> values = new ArrayList<String>();
            for (String token : tokens) {
                if (token.isEmpty()) {
                    continue;
                }
                // Parameter names follow the index in the values list (p0, p1 and so on), which
                // the binding loop relies on.
                String p = ":p" + values.size();
                // Within one token any field may match (OR), and across tokens every token must
                // match (AND). The mobile number is compared without LOWER, which matters only if
                // it holds letters.
                jpql.append(" AND (LOWER(e.firstName) LIKE ").append(p)
                        .append(" OR LOWER(e.lastName) LIKE ").append(p)
                        .append(" OR LOWER(e.employeeId) LIKE ").append(p)
                        .append(" OR e.mobileNo1 LIKE ").append(p)
                        .append(" OR LOWER(e.emailAddress) LIKE ").append(p).append(")");
                // Wrapping the token in % makes this a substring match, and lowercasing it pairs
                // with the LOWER calls. % and _ are punctuation and were split out above, so the
                // only wildcards are the added ones.
                values.add("%" + token.toLowerCase() + "%");
            }
            jpql.append(" ORDER BY e.firstName ASC");
            Query q = getQuery(em, jpql.toString());
            for (int i = 0; i < values.size(); i++) {
                q.setParameter("p" + i, values.get(i));
            }
            // At most 100 employees are returned, the first ones by first name.
            q.setMaxResults(100);
            return q.getResultList();
        }
    }
}
