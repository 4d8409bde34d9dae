/*
 * Table model over a supplier's unpaid purchase invoices that lets one payment be split across
 * them. New payment amounts live in paysStateMap, keyed by invoice id: addNewBulkPayment fills it
 * by spreading a deposit over the invoices in list order, and setValueAt sets one invoice's amount
 * capped at its balance. getValueAt shows per-invoice figures, loading each invoice's counter
 * debit note to work out returns, and serves a summary row after the last invoice with the count,
 * total balance and total new payments.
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
import java.util.List;
import java.util.Map;

public class SupplierBulkPaymentMiniTableModel extends AbstractDataManagementTableModel<StoreSupply> {

    private Map<Long, Long> invoiceStateMap;
    /**
     * Maps invoice id to new payment amount, in the same units as supply cost; getNewPayments
     * hands out copies of it.
     */
    private Map<Long, Long> paysStateMap;

    public SupplierBulkPaymentMiniTableModel(Supplier orderOps) {
        // Rows come from the operation that lists purchase orders not yet paid from the given
        // supplier.
        super((AbstractReadListOperation) new ListAllPurchaseInvoicesOperation.ListAllPurchaseOrdersNotPaidfromSupplierOperation(orderOps));
        invoiceStateMap = new HashMap<>();
        paysStateMap = new HashMap<>();
        // Turns on the extra summary row, which getValueAt serves at index getActualRowCount.
        setContainSummaryRow(true);
    }

    /**
     * Swaps the operation that supplies the rows; paysStateMap is not cleared here, so amounts
     * keyed by old row ids remain until resetCaches.
     */
    public void updateModel(AbstractReadListOperation<StoreSupply> orderOps) {
        setOperation(orderOps);
    }

    @Override
    public int getColumnCount() {
        return 7;
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        // Only column 3 changes state. A zero or negative value is ignored; a positive one is
        // capped at supply cost minus paid amount, e.g. cost 10000, paid 4000, entry 8000 stores
        // 6000.
        StoreSupply invoice = loadValueAt(rowIndex, columnIndex);
        if (columnIndex == 3) {

            Long amount = CommonMathsUtil.convertStringToLong(aValue.toString());
            if (amount > 0) {

                Long balance = invoice.getSupplyCost() - invoice.getTotalPaidAmount();
                if (amount > balance) {
                    paysStateMap.put(invoice.getId(), balance);
                } else {
                    paysStateMap.put(invoice.getId(), amount);
                }

                this.fireTableCellUpdated(rowIndex, columnIndex);

            }

        }

        // The summary row is refreshed on every call, whatever the column.
        this.fireTableCellUpdated(getActualRowCount(), 3);
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "Invoice/Date";
            case 1:
                return "Invoice/Qty";
            case 2:
                return "Balance";
            case 3:
                return "New Payment";
            case 4:
                return "Invoice Total";
            case 5:
                return "Debit Total";
            case 6:
                return "Total Payments";
            default:
                return "";
        }
    }

    private Map<Long, Long> totalsMap = new HashMap<>();
    private Map<Long, Long> postedPaymentsMap = new HashMap<>();

    /**
     * Clears new payments and the totals caches, so the summary row's payment total drops back to
     * zero.
     */
    public void resetCaches() {
        totalsMap.clear();
        postedPaymentsMap.clear();
        paysStateMap.clear();
    }

    public Map<Long, Long> getNewPayments() {
        // Returns a copy, so changes made by callers do not reach the model.
        return new HashMap<>(paysStateMap);
    }

    /**
     * Holds what is left of the deposit after the last addNewBulkPayment and stays null until that
     * method runs.
     */
    private Long depositBalanceAfterSuggestions;

    /**
     * Pays invoices greedily in list order: each gets its full balance (cost minus paid) while the
     * deposit covers it, the next gets whatever remains, and the rest get zero. A deposit of 1000
     * over balances 600, 300 and 500 yields 600, 300 and 100, and every row's earlier entry is
     * overwritten.
     */
    public void addNewBulkPayment(Long value) {

        List<StoreSupply> unpaidInvoices = getDataList();
        int i = 0;
        depositBalanceAfterSuggestions = value;

        for (StoreSupply storeSupply : unpaidInvoices) {

            long balanceInSales = storeSupply.getSupplyCost() - storeSupply.getTotalPaidAmount();

            paysStateMap.put(storeSupply.getId(), 0l);
            long suggestedUpdate = 0l;
            // The test is strict, so a remainder equal to the balance goes to the next branch,
            // which still pays it in full and leaves zero.
            if (depositBalanceAfterSuggestions > balanceInSales) {

                depositBalanceAfterSuggestions = depositBalanceAfterSuggestions - balanceInSales;

                suggestedUpdate = balanceInSales;

                paysStateMap.put(storeSupply.getId(), suggestedUpdate);

            } else if (depositBalanceAfterSuggestions > 0) {

                suggestedUpdate = depositBalanceAfterSuggestions;
                paysStateMap.put(storeSupply.getId(), suggestedUpdate);

                depositBalanceAfterSuggestions = 0l;
            } else {
                paysStateMap.put(storeSupply.getId(), 0l);
            }

            // Row index i follows list order, so each refresh targets the row just filled.
            fireTableCellUpdated(i, 3);
            i++;
        }
        this.fireTableCellUpdated(getActualRowCount(), 3);

    }

    @Override
    public Object getValueAt(int row, int column) {

        // The summary row sits one index past the last invoice.
        if (row == getActualRowCount()) {
           
            Map<Long, Long> payments = getNewPayments();
            Collection<Long> itemspay = payments.values();
            Long total = 0l;
            for (Long long1 : itemspay) {
                total += long1;
            }

            Long totalDueAll = 0l;

            List<StoreSupply> unpaidInvoices = getDataList();
            for (StoreSupply storeSupply : unpaidInvoices) {

                // Uses the return total that data-row calls below write onto each invoice, so this
                // figure reflects whatever those calls last set.
                totalDueAll += (storeSupply.getSupplyCost() - storeSupply.getTotalPaidAmount() - storeSupply.getReturnTotal());

            }

            Long totalPostAll = 0l;
            Collection<Long> totalPayPost = postedPaymentsMap.values();
            for (Long totalpost : totalPayPost) {
                totalPostAll += totalpost;
            }

            switch (column) {
                case 0:
                    return "Count: " + this.getActualRowCount();
                case 1:
                    return "Balance";
                case 2:
                    return CommonMathsUtil.formatToOrdinaryViewable(totalDueAll);
                case 3:
                    return CommonMathsUtil.formatToOrdinaryViewable(total);

                default:
                    return "";
            }
        }

        StoreSupply invoice = loadValueAt(row, column);
        if (invoice == null) {
            return "";
        }

        // Every data-cell call runs this debit-note lookup, then stores the negated cost of the
        // note as the invoice's return total, or zero when there is no note.
        StoreSupply retinvoice = new ListAllPurchaseInvoicesOperation.LoadCounterDebitNoteForSupplyInvoiceOperation(invoice).operate();
        
        if (retinvoice != null) {
        
            invoice.setReturnTotal(-(retinvoice.getSupplyCost()));
            invoice.setReturnSupplyRef(retinvoice.getSupplyReference());
        }else
        {
            invoice.setReturnTotal(0l);
        }
        

        switch (column) {
            case 0:
                return CommonDateUtils.formatDateNTime(invoice.getOrderDate());
            case 1:
                return formatValue(invoice.getTotalSupplyVolume());
            case 2:
                // Balance is cost minus paid minus return total.
                return CommonMathsUtil.formatToViewable(invoice.getSupplyCost() - invoice.getTotalPaidAmount() - invoice.getReturnTotal());
            case 3:
                // Invoices with no entry show 0.00.
                Long toPay = paysStateMap.get(invoice.getId());
                if (toPay == null) {
                    return "0.00";
                }

                return CommonMathsUtil.formatToViewable(toPay);
            case 4:
                return CommonMathsUtil.formatToViewable(invoice.getSupplyCost());
            case 5:
                return CommonMathsUtil.formatToViewable(invoice.getReturnTotal());
            case 6:
                return CommonMathsUtil.formatToViewable(invoice.getTotalPaidAmount());

            default:
                return "";
        }

    }

    @Override
    public Class<?> getColumnClass(int column) {
        return String.class;
    }

    protected String getColumnDimensions(int column) {

        switch (column) {
            case 0:
                return "90,100,220";
            case 1:
                return "60,90,270";
            case 2:
                return "80,90,270";
            case 3:
                return "80,120,270";
            case 4:
                return "80,120,270";
            default:
                return "80,120,270";
        }
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // Every cell, summary or not, is read-only, so column 3 changes only through direct
        // setValueAt calls or addNewBulkPayment.
        if (row == getActualRowCount()) {
            return false;
        }

        return false;
    }

    /**
     * Report headings come from the licensed account's name and head-office address.
     */
    public String getReportMajorHeading() {
        return UIContext.get().getLicense().getAccountName();
    }

    public String getReportSubHeading() {
        return UIContext.get().getLicense().getAccountHqAddress();
    }

    public String getReportAbout() {
        return "Make payments for supplies";
    }

}
