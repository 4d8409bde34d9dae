package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.date.DateSeriesCalculator;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.salespoint.entities.ShopCapital;
import com.daldevex.salespoint.entities.ShopExpenseAccount;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Plan rows laid against monthly columns. Column 0 holds the row title and column c holds the
 * value for dateSeries entry c-1. Section header rows carry an empty value list.
 */
public class BusinessPlanTimeLineTableModel extends ContextTableModel {

    private Map<Long, List<Long>> planMap;
    private Map<Long, String> titleMap;
    private List<Long> planTitles;
    private List<Date> dateSeries;
    private double operationGrowth;
    private List<UserKeys> staffList = new ArrayList<UserKeys>();
    private List<ShopExpenseAccount> expenseBudget = new ArrayList<ShopExpenseAccount>();
    private List<Long> totalValueslist = new ArrayList();
    private Date inceptionDate;
    private Date planPeriodEndDate;
    private List<ShopCapital> capitalList = new ArrayList<ShopCapital>();

    public BusinessPlanTimeLineTableModel() {
        planMap = new LinkedHashMap<Long, List<Long>>();
        titleMap = new HashMap<Long, String>();
        planTitles = new ArrayList<Long>();
        dateSeries = new ArrayList<Date>();

        refreshAll();
    }

    public final void clearAll() {
        totalValueslist.clear();
        planMap.clear();
        titleMap.clear();
        planTitles.clear();
        dateSeries.clear();
    }

    public final void refreshAll() {
        List<Long> budgetListValuesTotal = new ArrayList();

        DateSeriesCalculator dateSeriesCalc = new DateSeriesCalculator(inceptionDate);

        planPeriodEndDate = CommonDateUtils.nextNYears(3);

        // Monthly points spanning three years from today. Its length sets the column count and the
        // length of every value row.
        dateSeries = dateSeriesCalc.getTimeSeries2(new Date(), 1, "Months", 3, "Years", true);

        Global.log(this, dateSeries);

        Global.log(this, "Inception date: "+inceptionDate);

        // Operation Budget
        planMap.put(new Long(0), new ArrayList());
        titleMap.put(new Long(0), "Operation Budget");
        int keyIndex = 1;

        for (ShopExpenseAccount budgets : expenseBudget) {

            long budgetValue = budgets.getCurrentBudgetAmount();
            // Cycle names match ignoring case, and any cycle other than Daily, Weekly or Yearly
            // keeps the stored amount, as Monthly does. A daily 200 becomes 5000 a month and a
            // weekly 300 becomes 1200.
            if (budgets.getBudgetCycle().equalsIgnoreCase("Daily")) {
                // budget need to be amortised to monthly values, taking 25 days per month
                budgetValue = (25) * budgetValue;
            }
            if (budgets.getBudgetCycle().equalsIgnoreCase("Weekly")) {
                // budget need to be amortised to monthly values, taking 4 weeks per month
                budgetValue = (4) * budgetValue;
            }

            if (budgets.getBudgetCycle().equalsIgnoreCase("Monthly")) {
                // budget already in monthly format value, so ignore further calculation

                
            }
            // A yearly 1000 becomes 83 a month, since longValue truncates the quotient toward
            // zero.
            if (budgets.getBudgetCycle().equalsIgnoreCase("Yearly")) {
                // year has twelve months so average is got by deviding by 12
                budgetValue = new Double(new Double(budgetValue) / new Double(12)).longValue();

            }
            String key = budgets.getAccountName();
            List<Long> budgetListValues = new ArrayList();

            for (int i = 0; i < dateSeries.size(); i++) {
                budgetListValues.add(budgetValue);
            }
            titleMap.put(new Long(keyIndex), key);
            planMap.put(new Long(keyIndex), budgetListValues);
            keyIndex++;

            // running totals across all rows, used for the Total row
            budgetListValuesTotal = CommonDataUtils.addListsValues(budgetListValuesTotal, budgetListValues);
        }

        // Depreciation And Accruals
        titleMap.put(new Long(keyIndex), "Depreciations And Accruals");
        planMap.put(new Long(keyIndex), new ArrayList());
        keyIndex++;
        for (ShopCapital shopCapital : capitalList) {
            long totalValue = shopCapital.getAmount();
            // the total value is spread evenly across every period of the plan
            long budgetValue = new Double(new Double(totalValue) / new Double(dateSeries.size())).longValue();
            String key = shopCapital.getDescription();
            List<Long> budgetListValues = new ArrayList();

            for (int i = 0; i < dateSeries.size(); i++) {
                budgetListValues.add(budgetValue);
            }
            titleMap.put(new Long(keyIndex), key);
            planMap.put(new Long(keyIndex), budgetListValues);
            keyIndex++;

            // running totals across all rows, used for the Total row
            budgetListValuesTotal = CommonDataUtils.addListsValues(budgetListValuesTotal, budgetListValues);
        }

        titleMap.put(new Long(keyIndex), "Human Resources");
        planMap.put(new Long(keyIndex), new ArrayList());

        keyIndex++;
        for (UserKeys staffn : staffList) {

            long budgetValue = staffn.getTotalMonthlyWage();
            String key = staffn.getFullname();
            List<Long> budgetListValues = new ArrayList();

            for (int i = 0; i < dateSeries.size(); i++) {
                budgetListValues.add(budgetValue);
            }
            titleMap.put(new Long(keyIndex), key);
            planMap.put(new Long(keyIndex), budgetListValues);
            keyIndex++;

            // running totals across all rows, used for the Total row
            budgetListValuesTotal = CommonDataUtils.addListsValues(budgetListValuesTotal, budgetListValues);
        }

        // Break even date  is the date when income is covering costs as per the plan
        List<Long> budgetListValues = new ArrayList(); // place holder for now
        // Break Even keeps an empty list, so its cells render blank and getStyle bolds its title
        // like a section header.
        titleMap.put(new Long(keyIndex), "Break Even");
        planMap.put(new Long(keyIndex), budgetListValues);
        keyIndex++;


        // Total
        titleMap.put(new Long(keyIndex), "Total");

        // The Total row is the running total built by the three loops above. Header rows and Break
        // Even never add to it.
        planMap.put(new Long(keyIndex), budgetListValuesTotal);

        // planTitles is appended to, not replaced. clearAll must therefore run before any further
        // refreshAll, or every key will appear twice and the row lookups will drift.
        planTitles.addAll(titleMap.keySet());

        Global.log(this, titleMap);
    }

    //-------------------------------- Table Model overide Methods ------------------------------------
    protected String getColumnDimensions(int columnIndex) {

        // The title column gets larger width settings than the date columns.
        if (columnIndex == 0) {
            return "180,300,350";
        }
        return "120,150,250";
    }

    /**
     * Returns the number of rows modeled by this table model. To change this value override this method with new rules.
     *
     * @return number of rows modeled by this table model
     */
    @Override
    public final int getRowCount() {
        return planMap.size();
    }

    /**
     * Returns the number of columns modeled by this table model. To change this value override this method with new rules.
     *
     * @return number of columns modeled by this table model
     */
    @Override
    public final int getColumnCount() {
        // One title column plus one column per date in the series.
        return dateSeries.size() + 1;
    }

    /**
     * Returns the raw value for the cell at row and column, or 0 for the title column and rows without values.
     *
     * @return the raw value at the specified cell
     */
    @Override
    public final Long loadValueAt(int row, int column) {
        // Guards the -1 that JTable reports when no row or column is selected, returning 0 instead
        // of failing on the list lookup.
        if (row == -1 || column == -1) {
            return 0L;
        }
        Long rowKey = planTitles.get(row);
        if (column == 0) {
            return 0L;
        }

        List<Long> values = planMap.get(rowKey);
        if (values == null || values.isEmpty()) {
            return 0L;
        }

        Long colValue = values.get(column - 1);
        return colValue;
    }

    /**
     * Returns an attribute value for the cell at row and column.
     *
     * @param row the row whose value is to be queried
     * @param column the column whose value is to be queried
     * @return the value Object at the specified cell
     */
    @Override
    public Object getValueAt(int row, int column) {

        // Row keys run from 0 to size-1 with no gaps, in the order refreshAll adds them. That is
        // why getValueAt and getStyle can use the row index itself as the key into titleMap and
        // planMap.
        Long rowKey = planTitles.get(row);
        if (column == 0) {
            return titleMap.get(new Long(row));
        }

        List<Long> values = planMap.get(new Long(row));
        if (values == null || values.isEmpty()) {
            return "";
        }

        Long colValue = values.get(column - 1);
        return CommonMathsUtil.formatToOrdinaryViewable(colValue);
    }

    /**
     * Returns String.class as the class type for each cell value.
     *
     * @param column - column identifier
     * @return Class object that matches the column type
     */
    @SuppressWarnings(value = {"unchecked"})
    @Override
    public Class getColumnClass(int column) {
        return String.class;
    }

    /**
     * The name of the column. To change the default weird value override this method with new rules.
     *
     * @param column column index of column
     * @return column name located at column
     */
    @Override
    public String getColumnName(int column) {
        if (column == 0) {
            return "";
        }

        // Column c maps to dateSeries entry c-1, and the header reads as an abbreviated month, a
        // comma and the four-digit year.
        Date date = dateSeries.get(column - 1);
        return CommonDateUtils.formatDateTo("MMM, yyyy", date);
    }

    /**
     * Allows to set if a cell is editable. Override this method to control this behaviour
     *
     * @param row The row of cell
     * @param column The column of cell
     * @return true of cell is editable, false otherwise.
     */
    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    @Override
    public String getStyle(int row, int column) {
        // An empty value list marks a header row, such as a section title or Break Even, and only
        // its title cell is bolded.
        if (column == 0 && planMap.get(new Long(row)).isEmpty()) {
            return "padding:5px;padding-left:5px;font-weight:bold;";
        } else {
            return "padding:5px;padding-left:10px;";
        }
    }
}
