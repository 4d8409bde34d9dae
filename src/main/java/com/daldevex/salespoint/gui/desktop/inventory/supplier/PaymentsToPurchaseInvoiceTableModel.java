/*
 * Editable table model listing a supplier's purchase invoices, loaded through the not-paid
 * invoices operation. The user types a new payment per invoice in column 7. Entered amounts are
 * held in paysStateMap, keyed by invoice id and capped at the invoice's unpaid cost.
 * getNewPayments hands a copy of them to whoever posts them. A summary row after the last invoice
 * shows the invoice count and the sum of new payments. Each invoice row also looks up a counter
 * debit note; when one exists, its cost replaces the invoice's own return total in the Returns,
 * Net/Total and Balance columns.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.inventory.suppliers.ListAllPurchaseInvoicesOperation;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class PaymentsToPurchaseInvoiceTableModel extends AbstractDataManagementTableModel<StoreSupply> {

    /**
     * Pending payments keyed by invoice id. A value is stored only when a positive amount is
     * entered, so entering zero or a negative amount keeps any earlier value.
     */
    private Map<Long, Long> paysStateMap;

    public PaymentsToPurchaseInvoiceTableModel(Supplier orderOps) {
        super(new ListAllPurchaseInvoicesOperation.ListAllPurchaseOrdersNotPaidfromSupplierOperation(orderOps));
        paysStateMap = new HashMap<>();
        // Marks the last row as a summary row, which getValueAt and isCellEditable detect as row
        // == getActualRowCount().
        setContainSummaryRow(true);
    }

    /**
     * Only the loading operation changes here; paysStateMap is not cleared, so amounts entered
     * earlier remain in getNewPayments.
     */
    public void updateModel(AbstractReadListOperation<StoreSupply> orderOps) {
        setOperation(orderOps);
    }

    @Override
    public int getColumnCount() {
        return 8;
    }



    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        // Loaded before the column check, but the invoice is used only when column 7 is edited.
        StoreSupply invoice = loadValueAt(rowIndex, columnIndex);
        if (columnIndex == 7) {
            Long amount = CommonMathsUtil.convertStringToLong(aValue.toString());
            if (amount > 0L) {
                // The cap is supply cost minus amount already paid. With cost 10000 and 7000 paid,
                // typing 5000 stores 3000 and typing 2000 stores 2000.
                Long balance = invoice.getSupplyCost() - invoice.getTotalPaidAmount();
                if (amount > balance) {
                    paysStateMap.put(invoice.getId(), balance);
                } else {
                    paysStateMap.put(invoice.getId(), amount);
                }
                fireTableCellUpdated(rowIndex, columnIndex);

            }
        }
        // Refreshes the summary row's New Payment cell after every edit, so its total follows the
        // entries.
        fireTableCellUpdated(getActualRowCount(), 7);// causes updation of last row

    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "Invoice/Date";
            case 1:
                return "Invoice/Qty";
            case 2:
                return "Invoice/Total";
            case 3:
                return "Invoice/Returns";
            case 4:
                return "Net/Total";
            case 5:
                return "Paid";
            case 6:
                return "Balance";
            case 7:
                return "New Payment";
            default:
                return "";
        }
    }
    
    /**
     * Summed into the summary row's Balance cell as totals minus posted payments; resetCaches
     * empties both.
     */
    private Map<Long,Long> totalsMap = new HashMap<>();
    private Map<Long,Long> postedPaymentsMap = new HashMap<>();
    
    public void resetCaches(){
        totalsMap.clear();
        postedPaymentsMap.clear();
    }

    public Map<Long, Long> getNewPayments() {
        return new HashMap<>(paysStateMap);
    }

    @Override
    public Object getValueAt(int row, int column) {

        // On the summary row all three sums are recomputed on each call. For example, new payments
        // of 3000 and 2000 show 5000 under New Payment, and column 2 shows the invoice count.
        if (row == getActualRowCount()) {
            Map<Long, Long> payments = getNewPayments();
            Collection<Long> itemspay = payments.values();
            Long total = 0L;
            for (Long paid : itemspay) {
                total = total + paid;
            }
            
            Long totalDueAll = 0L;
            Collection<Long> totaldues = totalsMap.values();
            for (Long totaldue : totaldues) {
                totalDueAll = totalDueAll + totaldue;
            }
            
            Long totalPostAll = 0L;
            Collection<Long> totalPayPost = postedPaymentsMap.values();
            for (Long totalpost : totalPayPost) {
                totalPostAll = totalPostAll + totalpost;
            }
            
            switch (column) {
                case 1:
                    return "Count";
                case 2:
                    return getActualRowCount();
                case 3:
                    return "Total";
                case 6:
                    return CommonMathsUtil.formatToOrdinaryViewable(totalDueAll - totalPostAll);
                case 7:

                    return CommonMathsUtil.formatToOrdinaryViewable(total);
                default:
                    return "";
            }
        }

        StoreSupply invoice = loadValueAt(row, column);
        if (invoice == null) {
            return "";
        }
    
        // The debit-note lookup runs once for every cell of an invoice row, including columns that
        // never read it.
        StoreSupply retsup = new ListAllPurchaseInvoicesOperation.LoadCounterDebitNoteForSupplyInvoiceOperation(invoice).operate();
    
        switch (column) {
            case 0:
                return CommonDateUtils.formatDate3(invoice.getOrderDate());
            case 1:
                return formatValue(invoice.getTotalSupplyVolume());
            case 2:
                return CommonMathsUtil.formatToViewable( invoice.getSupplyCost());
            case 3: 
                // The note's supply cost is shown negated as returns and added for the net total.
                // Cost 10000 with a note cost of -1500 shows returns 1500 and net 8500.
                if(retsup != null){
                    return CommonMathsUtil.formatToFinanceStandard(-retsup.getSupplyCost());
                }else
                    return CommonMathsUtil.formatToFinanceStandard(invoice.getReturnTotal());
            case 4: 
                if(retsup != null){
                    return  CommonMathsUtil.formatToFinanceStandard(invoice.getSupplyCost() + retsup.getSupplyCost());
                }else
                    return  CommonMathsUtil.formatToFinanceStandard(invoice.getSupplyCost()  - invoice.getReturnTotal() );
            case 5:
               return  CommonMathsUtil.formatToViewable(invoice.getTotalPaidAmount());
            case 6:
                 if(retsup != null){
                    // With 5000 paid, the example gives a balance of 10000 + (-1500) - 5000 =
                    // 3500.
                    return  CommonMathsUtil.formatToFinanceStandard(invoice.getSupplyCost() + retsup.getSupplyCost() - invoice.getTotalPaidAmount());
                }else
                    return  CommonMathsUtil.formatToFinanceStandard(invoice.getSupplyCost()  - invoice.getReturnTotal()  -  invoice.getTotalPaidAmount());
            case 7:
                Long toPay = paysStateMap.get(invoice.getId());
                // Invoices with no pending entry show the literal "0.00" instead of a formatted
                // zero.
                if (toPay == null) return "0.00";
                return CommonMathsUtil.formatToViewable(toPay);
                
            default:
                return "";
        }
    }

    public Class<?> getColumnClass(int column) {
        return String.class;
    }

    protected String getColumnDimensions(int column) {
        switch (column) {
            case 0:
                return "90,150,220";
            case 1:
                return "100,120,270";

            case 2:
                return "80,100,270";

            case 3:
                return "80,120,270";
            case 4:
                return "80,100,270";
            default:
                return "90,120,270";
        }
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        if (row == getActualRowCount()) {
            return false;
        }
        // Only the New Payment column of invoice rows is editable; the summary row never is.
        return (column == 7);
    }

    public String getReportMajorHeading() {
        // Report headings come from the license held in the shared UIContext.
        return UIContext.get().getLicense().getAccountName();
    }

    public String getReportSubHeading() {
        return UIContext.get().getLicense().getAccountHqAddress();
    }

    public String getReportAbout() {
        return "Make payments for supplies";
    }
    
    

}
