/*
 * Loads one summary view per bank account from a list operation and shows the bank name with its
 * id and the formatted total in three read-only columns. updateModelByParameters swaps in a new
 * bank-account payment listing for a date range, and later rows come from that operation. The
 * totals drive both the direction arrow in the total column and the pie chart that plotTableOn
 * builds from the current rows through a reusable map.
 */
package com.daldevex.harmony.plugin.audit;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.TablePlotingPanel;
import com.daldevex.salespoint.operations.sales.reports.ListPaymentReportsByGroupsForStaffOperation;
import com.daldevex.salespoint.operations.sales.reports.PaymentByBankReportView;

import ha.lang.L;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Table model listing the total payments received per bank account.
 */
 
public class PaymentByBanksGroupingReportTableModel extends AbstractDataManagementTableModel<PaymentByBankReportView> {
    private final Date startDate;
    private final Date endDate;
    /**
     * Reused between plots and cleared at the start of each one, so it holds only the rows from
     * the latest plot.
     */
    private Map<String, Long> salesPricesMap;

    public PaymentByBanksGroupingReportTableModel(AbstractReadListOperation<PaymentByBankReportView> listOps, Date startDate, Date endDate) {
        super(listOps);
        this.startDate = startDate;
        this.endDate = endDate;
        salesPricesMap = new HashMap<String, Long>();
    }

    @Override
    public int getColumnCount() {

    	return 3;
    }

    
    /**
     * Builds a new listing for the given start and end and installs it with setOperation,
     * replacing the operation given at construction.
     */
    @Override
    public void updateModelByParameters(Date start, Date end, Object parameterObj) {
        ListPaymentReportsByGroupsForStaffOperation.ListPaymentReportsByBankAccountsForStaffOperation listallpayments = new ListPaymentReportsByGroupsForStaffOperation.ListPaymentReportsByBankAccountsForStaffOperation(null, start, end, true);
         setOperation(listallpayments);
    }
    



    /**
     * Ignores the column and returns the row's bank id.
     */
    public String loadContextHeadingFor(int rowIndex, int columnIndex) {

       PaymentByBankReportView sp = get(rowIndex);  
    	
    	return sp.getBankId();
    }
    

    public void plotTableOn(final TablePlotingPanel plotPanel) {    	
    	
     	// The pie chart is drawn from salesPricesMap, refilled here from the current table rows.
     	salesPricesMap.clear();
     	// If two rows share a bank id, the later row's total replaces the earlier one in the
     	// chart.
     	for (int i = 0; i < getRowCount(); i++) {
     		PaymentByBankReportView sp = get(i);
     		salesPricesMap.put(sp.getBankId(), sp.getTotalAmount());
     	}
     	plotPanel.createPieChartSet(L.say("Cash flow chart", ""), salesPricesMap);
    }

    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "50,80,100";
            case 1:
               return "150,200,340";
            case 2:
                return "90,120,250";  
            
          
            
        }
        return "100,150,300";
    }


    @Override
    public String getImageUrl(int rowIndex, int columnIndex) {

        PaymentByBankReportView sp = get(rowIndex);
        // Only the total column gets an icon: a negative total such as -500 gives the red left
        // arrow, a positive one gives the right arrow, and exactly zero gives none.
        if (columnIndex == 2) {

        	if(sp.getTotalAmount() < 0L) {
        		return "arrow_left32_red.png";
        	}
        	else if(sp.getTotalAmount() > 0L) {
        		return "arrow_right32.png";
        	}
       	

        }
        return "";
    }
      
    
	public String getReportTitle() {
		return "Payment Aggregate Bank Report";
    }

    public String getReportAbout() {
        return "Payment Summary Report";
    }

    /**
     * @see javax.swing.table.AbstractTableModel#getValueAt(int, int)
     */
    @Override
    public Object getValueAt(int row, int column) {

        PaymentByBankReportView sp = get(row);
        switch (column) {
            case 0:
                return String.valueOf(row + 1);
            case 1:
            	// Loads the bank account on every render; a bank named Alpha with id 7 displays as
            	// "Alpha ( 7)".
            	return sp.loadBankAccount().getBankName() + " ( "+ sp.getBankId() +")" ;
            case 2:                          

                return CommonMathsUtil.formatToFinanceStandard(sp.getTotalAmount());
                
            
 

        }
        return "";
    }


    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "S/N";
            case 1:
                return "Bank Account";
            case 2:
                return "Total Received";
                     
        }
        return "";
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

}
