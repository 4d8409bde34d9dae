/*
 * Builds a read-only table with one row per staff user, showing that user's refund totals by
 * refund method over the fixed date range given at construction. Each getValueAt call runs five
 * SumPaymentsForStaffForDateOperation queries for the row's user, one per refund method, and picks
 * the value the column asks for. The model does not enable a summary row or override
 * updateModelByParameters, so the dates never change after construction. plotTableOn charts only
 * the cash refunds, one slice per user.
 */
package com.daldevex.harmony.plugin.audit;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.TablePlotingPanel;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.sales.ListSalesForUserRangeOperation;

import ha.lang.L;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ReturnPaymentByCashierGroupingReportTableModel extends AbstractDataManagementTableModel<UserKeys> {

    private final Date startDate;
    private final Date endDate;
    /**
     * Maps each user's full name to that user's cash refund total, sign reversed. Users who share
     * a full name end up in one slice.
     */
    private Map<String, Long> salesPricesMap;

    public ReturnPaymentByCashierGroupingReportTableModel(AbstractReadListOperation<UserKeys> listOps, Date startDate, Date endDate) {
        super(listOps);
        this.startDate = startDate;
        this.endDate = endDate;
        // Unlike the other report models here, no summary row is enabled, so every row index maps
        // to a user.
        salesPricesMap = new HashMap<String, Long>();
    }

    @Override
    public int getColumnCount() {
        // The eight columns are serial number, name, five refund methods and their total.
        return 8;
    }

  
    @Override
    public String loadContextHeadingFor(int rowIndex, int columnIndex) {
        UserKeys sp=(get(rowIndex));
        return sp.getFullname();
    }

    @Override
    public void plotTableOn(TablePlotingPanel plotPanel) {
        // Refunds are stored as negative amounts, so each is negated for the chart.
        salesPricesMap.clear();
        for (int i = 0; i < getRowCount(); i++) {
            UserKeys sp=(get(i));
            // Negating the Long unboxes it, so a stored -2500 becomes a 2500 slice.
            salesPricesMap.put(sp.getFullname(), -new ListSalesForUserRangeOperation.SumPaymentsForStaffForDateOperation(startDate, endDate, sp, PaymentMethod.RETURN_CASH).operate());
        }
        plotPanel.createPieChartSet(L.say("Return Cash payments chart",""), salesPricesMap);
    }

    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex){
            case 0:
                return "50,80,100";
            case 1:
                return "150,240,340";
        }
        // Columns 2 to 7 share this default width set.
        return "80,240,340";
    }

    @Override
    public String getImageUrl(int rowIndex, int columnIndex){
        UserKeys sp=(get(rowIndex));
        // No cell ever shows an icon.
        return "";
    }
  


    @Override
    public String getReportTitle() {
        return "Payment Aggregate by Cashiers/Staff";
    }

    public String getReportAbout() {
        return "Payment Summary Report";
    }



    @Override
    public Object getValueAt(int row, int column) {
        UserKeys sp=(get(row));
        
        // All five sums are computed on every call, for every column, using the constructor's
        // dates.
        Long retcash=new ListSalesForUserRangeOperation.SumPaymentsForStaffForDateOperation(startDate, endDate, sp, PaymentMethod.RETURN_CASH).operate();
        Long retcheck=new ListSalesForUserRangeOperation.SumPaymentsForStaffForDateOperation(startDate, endDate, sp, PaymentMethod.BANK_CHECK_REFUND).operate();
        Long rettransfer=new ListSalesForUserRangeOperation.SumPaymentsForStaffForDateOperation(startDate, endDate, sp, PaymentMethod.TRANSFER_REFUND).operate();
        Long rettcard=new ListSalesForUserRangeOperation.SumPaymentsForStaffForDateOperation(startDate, endDate, sp, PaymentMethod.CARD_REFUND).operate();
        Long retwallet=new ListSalesForUserRangeOperation.SumPaymentsForStaffForDateOperation(startDate, endDate, sp, PaymentMethod.WALLET_REFUND).operate();
        
        // The sum keeps the stored signs. For example, -1000 cash and -500 card give -1500 here,
        // unlike the chart, which reverses the sign.
        Long total=retcash+retcheck+rettransfer+rettcard+retwallet;
        switch (column){
            case 0:
                return String.valueOf(row+1);
            case 1:
                return sp.getFullname();
            case 2:
                return CommonMathsUtil.formatToFinanceStandard(retcash);
            case 3:
                return CommonMathsUtil.formatToFinanceStandard(retcheck);
            case 4:
                return CommonMathsUtil.formatToFinanceStandard(rettransfer);
            case 5:
                return CommonMathsUtil.formatToFinanceStandard(rettcard);
            case 6:
                return CommonMathsUtil.formatToFinanceStandard(retwallet);
            case 7:
                return CommonMathsUtil.formatToFinanceStandard(total);                
        }
      return "";
    }

    @Override
    public String getColumnName(int column) {
        switch (column){
            case 0:
                return  "S/N";
            case 1:
                return  "Staff Name";
            case 2:
                return  "Return By Cash";
            case 3:
                return  "Return By Check";
            case 4:
                return  "Return By Transfers";
            case 5:
                return  "Return By POS";
            case 6:
                return  "Return By Wallet";
            case 7:
                return  "Total Returns";
        }
        return "";
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // Every cell is read-only.
        return false;
    }
    
    
}
