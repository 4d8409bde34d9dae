/*
 * Builds a read-only four-column table of payment totals grouped by payment method and credited
 * bank, ending with a "Total" summary row. The mode string set at construction is passed to the
 * list operation on each update and appears in the report title and description. The summary row
 * is the index returned by getActualRowCount(), and real rows are read through get(row).
 * plotTableOn turns the rows into a pie chart with one slice per method and bank pair.
 */
package com.daldevex.harmony.plugin.audit;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.TablePlotingPanel;
import com.daldevex.salespoint.operations.sales.reports.ListPaymentReportsByGroupsForStaffOperation;
import com.daldevex.salespoint.operations.sales.reports.PaymentReportView;

import ha.lang.L;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaymentTypesByBanksGroupingReportTableModel extends AbstractDataManagementTableModel<PaymentReportView> {

    private final Date startDate;
    private final Date endDate;
    private Map<String, Long> salesPricesMap;
    /**
     * Fixed for the model's lifetime. It is reused by updateModelByParameters, getReportTitle and
     * getReportAbout.
     */
    private String mode;

    public PaymentTypesByBanksGroupingReportTableModel(AbstractReadListOperation<PaymentReportView> listOps, Date startDate, Date endDate, String mode) {
        super(listOps);
        this.startDate = startDate;
        this.mode=mode;
        this.endDate = endDate;
        salesPricesMap = new HashMap<String, Long>();
        // Adds the extra row that getValueAt fills with the grand total.
        setContainSummaryRow(true);
    }

    @Override
    public int getColumnCount() {
        return 4;
    }

    @Override
    public void updateModelByParameters(Date start, Date end, Object parameterObj) {
        // A new operation is built from the given dates plus the stored mode. parameterObj is not
        // read.
        ListPaymentReportsByGroupsForStaffOperation.ListCASHPaymentReportsByGroupsForAllOperation bybankslist=new ListPaymentReportsByGroupsForStaffOperation.ListCASHPaymentReportsByGroupsForAllOperation(start, end, mode);
        setOperation(bybankslist);
    }

    @Override
    public String loadContextHeadingFor(int rowIndex, int columnIndex) {
        PaymentReportView sp=(get(rowIndex));
        // The row's bank id serves as its context heading.
        return sp.getBankId();
    }

    @Override
    public void plotTableOn(TablePlotingPanel plotPanel) {
        salesPricesMap.clear();
        for (PaymentReportView sp : getDataList()) {
            // Each key has the form "<info> ( <bankId>)", so the same method at two banks gives
            // two separate slices.
            salesPricesMap.put(sp.getPaymentType().getInfo()+" ( "+sp.getBankId()+")", sp.getTotalAmount());
        }
        plotPanel.createPieChartSet(L.say("Cash flow chart",""), salesPricesMap);
    }

    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex){
            case 0:
                return "50,80,100";
            case 1:
                return "150,200,340";
            case 2:
                return "90,250,350";

        }

        // Column 3 and any unknown index use this default width set.
        return "100,150,300";
     }

    @Override
    public String getImageUrl(int rowIndex, int columnIndex){
        // The summary row shows no icons in any column.
        if(rowIndex== getActualRowCount()){
            
            return "";
        }        
        PaymentReportView sp=(get(rowIndex));
        if(columnIndex==2){
            // The sign of the row's total picks the arrow. A zero total shows none.
            if(sp.getTotalAmount()<0){
                return "arrow_left32_red.png";
            }else if(sp.getTotalAmount()>0){
                return "arrow_right32.png";
            }
        }
        return "";
    }

    @Override
    public String getReportTitle() {
        return "Payment Aggregate Report for "+mode;
    }

    public String getReportAbout() {
        return "Payment Summary Report for "+mode;
    }



    @Override
    public Object getValueAt(int row, int column) {
        // Summary row: total of all listed payments
        if(row== getActualRowCount()){
            // The total adds every row's amount with its sign, so rows of 3000 and -500 give 2500.
            List<PaymentReportView> all = getDataList();
            Long total = 0l;
            for (PaymentReportView newStockPack : all) {
                total = total + newStockPack.getTotalAmount();
            }
            switch (column){
                case 0:
                    return "Total";
                case 3:
                    // The total uses formatToOrdinaryViewable, while data rows use
                    // formatToFinanceStandard. Columns 1 and 2 of the summary row stay blank.
                    return CommonMathsUtil.formatToOrdinaryViewable(total);
            }
            return "";
        }
        
        PaymentReportView sp=(get(row));
        switch (column){
            case 0:
                return String.valueOf(row+1);
            case 1:
                return sp.getPaymentType().getInfo();
            case 2:
                // Combines the bank name from loadBankAccount() with the bank id in parentheses,
                // the same suffix style as the chart keys.
                return sp.loadBankAccount().getBankName()+" ( "+sp.getBankId()+")";
            case 3:
                return CommonMathsUtil.formatToFinanceStandard(sp.getTotalAmount());
        }
      return "";
    }

    @Override
    public String getColumnName(int column) {
        switch (column){
            case 0:
                return  "S/N";
            case 1:
                return  "Payment Method";
            case 2:
                return  "Bank Credited";
            case 3:
                return  "Total Payment";
        }
        return "";
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // Every cell is read-only.
        return false;
    }
}
