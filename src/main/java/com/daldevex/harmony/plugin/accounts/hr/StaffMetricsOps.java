/*
 * Runs as a background activity plug that collects one staff member's cashier figures for a date
 * range and then asks a shared table model to redraw one cell. The executor calls computeUpdate,
 * which marks the plug started and runs calc. calc queries pending outgoing quantity, staff sales,
 * total net sales, payments, petty cash balance and sold volume. computeUpdate then marks the plug
 * complete and fires the cell update. Until calc has run, the getters return their zero initial
 * values, and StaffSalesViewGridListRenderer checks isComplete before showing real figures.
 */
package com.daldevex.harmony.plugin.accounts.hr;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.models.DefaultTabularDataSpreadTableModel;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.audit.incoming.SumSalesPackForDateOperation;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.accounts.finance.CashBalancingAssistant;
import com.daldevex.salespoint.operations.sales.ListSalesAccountForDateOperation;
import com.daldevex.salespoint.operations.sales.reports.StaffSalesOperations;
import com.daldevex.salespoint.operations.store.StaffSalesManagement;

import java.util.Date;

import javax.swing.ImageIcon;

public class StaffMetricsOps extends AbstractSpikeActivityPlug {

    private final UserKeys staff;
    private final Date startDate;
    private final Date endDate;

    /**
     * Held as a Double from the count operation; getPendingOutgoing narrows it to a long.
     */
    private Double pendingOutgoing = 0D;

    private Long totalSalesForStaff = 0L;
    private Long totalSale = 0L;

    private Long totalPayments = 0L;
    private Long leftCash = 0L;
    private Double contribRate = 0D;

    private Double soldVol = 0D;
    /**
     * Cell in model to refresh once the calculation finishes; fixed at construction.
     */
    private final int row;
    private final int column;
    private final DefaultTabularDataSpreadTableModel model;

    public StaffMetricsOps(UserKeys staff, Date startDate, Date endDate, int row, int column, DefaultTabularDataSpreadTableModel model) {
        // The staff id is read here, so staff must not be null.
        super(true, staff.getStaffId());
        this.staff = staff;
        this.startDate = startDate;
        this.endDate = endDate;
        this.row = row;
        this.column = column;
        this.model = model;
        this.setMessage("Analyzing staff cashier data...");
    }

    public StaffMetricsOps(UserKeys staff, int row, int column, DefaultTabularDataSpreadTableModel model) {
        super(true, staff.getStaffId());
        this.staff = staff;
        // Both bounds are the moment of construction, so this variant analyses a range that starts
        // and ends at that instant.
        this.startDate = new Date();
        this.endDate = new Date();
        this.row = row;
        this.column = column;
        this.model = model;
        this.setMessage("Analyzing staff cashier data...");
    }

    public void calc() {

        pendingOutgoing = new StaffSalesOperations.CountAllOutgoingQtyForStaffForDateOperation(staff, startDate, endDate).operate();

        totalSalesForStaff = new StaffSalesManagement.SumSalesFromStaffBtwDatesOperation(staff, startDate, endDate).operate();
        totalSale = new ListSalesAccountForDateOperation.SumTotalNetSalesForDateRangeOperation(startDate, endDate).operate();
        totalPayments = new StaffSalesManagement.SumPaymentsFromStaffBtwDatesOperation(staff, startDate, endDate).operate();

        // The cash balance is computed for the current date, not for startDate or endDate.
        CashBalancingAssistant cashBalanceAssistance = new CashBalancingAssistant(staff, new Date());
        cashBalanceAssistance.computeValues();
        leftCash = cashBalanceAssistance.calculateActualPettyCashBalanceForStaff(staff);

        // Derived from the overall net sales for the range and this staff's sales, so both sums
        // above must be fetched before this line.
        contribRate = CommonMathsUtil.calculatePercentXValueofYTotal(totalSale, totalSalesForStaff);
        soldVol = new SumSalesPackForDateOperation.SumSalesSoldTodayPackForStaffOperation(startDate, endDate, staff).operate();

    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int rowIndex, int columnIndex) throws Exception {
        // The rowIndex and columnIndex arguments are not used; the stored row and column choose
        // the cell to refresh.
        this.setStarted(true);
        calc();
        this.setMessage("Calc completed now...");
        // Completion is set before the cell update, so a renderer that reads isComplete during the
        // repaint shows the finished figures rather than placeholders.
        this.setComplete(true);
        model.fireTableCellUpdated(row, column);
        removeFromEventView(3);
    }

    @Override
    public String getPlugName() {
        return staff.getStaffId() + " Checks";
    }

    @Override
    public String getEventName() {
        return staff.getStaffId() + " Checks";
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("staff32.png");
    }

    public UserKeys getStaff() {
        return staff;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public Long getPendingOutgoing() {
        // longValue truncates toward zero, e.g. 2.7 becomes 2.
        return pendingOutgoing.longValue();
    }

    public Long getTotalSalesForStaff() {
        return totalSalesForStaff;
    }

    public Long getTotalSale() {
        return totalSale;
    }

    public Long getTotalPayments() {
        return totalPayments;
    }

    public Long getLeftCash() {
        return leftCash;
    }

    public Double getContribRate() {
        return contribRate;
    }

    public Double getSoldVol() {
        return soldVol;
    }

}
