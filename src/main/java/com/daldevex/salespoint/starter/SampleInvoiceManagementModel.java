/*
 * Table model for customer invoices. A supplied read operation is run through a StartEngine to
 * load the rows, and each cell is computed on demand from the invoice at that row. Customer wallet
 * balances are cached per invoice id in invoiceStateMap. The item summary, payment total and shop
 * item lookups run a fresh read each time a cell is requested. updateModel swaps in a new read
 * operation, reloads the list and passes the operation on through setOperation.
 */
package com.daldevex.salespoint.starter;

import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;
import com.daldevex.salespoint.operations.invoicing.InvoiceOperations;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByItemIdOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.tests.StartEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Read-only, 11-column table model over invoices. Its rows are loaded in the constructor and
 * reloaded by updateModel.
 */
public class SampleInvoiceManagementModel extends ContextTableModel<CustomerInvoice> {

    /**
     * Caches each invoice's customer credit by invoice id, so the wallet balance read runs once
     * per invoice rather than on every cell request; nothing here clears it, so entries survive
     * updateModel reloads.
     */
    private Map<Long, Long> invoiceStateMap;
    private Map<Long, Long> paysStateMap;
    StartEngine se = new StartEngine();
    private List<CustomerInvoice> dataList;
    /**
     * The read operation that last loaded dataList; updateModel replaces it.
     */
    AbstractReadListOperation<CustomerInvoice> orderOps;

    public SampleInvoiceManagementModel(AbstractReadListOperation<CustomerInvoice> ooop) {

        orderOps = ooop;

        invoiceStateMap = new HashMap<>();
        paysStateMap = new HashMap<>();
        // The engine's result is cast to a list of invoices, so the supplied operation has to
        // produce one.
        dataList = (List<CustomerInvoice>) se.testReadOperation(ooop);

        System.out.println("Outcome..." + dataList);
    }

    public void updateModel(AbstractReadListOperation<CustomerInvoice> orderOps) {
        this.orderOps = orderOps;
        dataList = (List<CustomerInvoice>) se.testReadOperation(orderOps);
        // The rows are reloaded before setOperation is called, so the new list is already in place
        // when the base class receives the operation.
        setOperation(orderOps);
    }

    @Override
    public int getColumnCount() {
        return 11;
    }

    public String getInvoiceItemSummary(CustomerInvoice invoice) {
        List<String> inventoryKeys = new ArrayList<>();
        Map<String, String> madexKeys = MadexParserUtils.stringToHashTable(invoice.getInvoiceData());
        inventoryKeys.addAll(madexKeys.keySet());
        // Keeps only the first two keys in the map's iteration order; with keys 5, 9 and 12, two
        // item lookups run.
        if (inventoryKeys.size() > 2) {
            inventoryKeys.subList(2, inventoryKeys.size()).clear();
        }
        StringBuilder buf = new StringBuilder();
        for (String string : inventoryKeys) {
            // Each key must parse as a long item id; a non-numeric key throws
            // NumberFormatException out through getValueAt.
            Long keyId = Long.parseLong(string);
            ShopItemView item = (ShopItemView) se.testReadOperation(new LoadShopItemViewByItemIdOperation(keyId));
            // Each description is followed by ", ", so three keys give something like "Rice,
            // Beans, ...etc" and one key gives "Rice, ".
            buf.append(item.getItemDescription()).append(", ");
        }
        // This tests the untrimmed key count, so "...etc" appears only when items were omitted.
        if (madexKeys.size() > 2) {
            buf.append("...etc");
        }
        return buf.toString();
    }

    @Override
    public String getImageUrl(int row, int column) {
        return "";
    }

    @Override
    public String getColumnName(int column) {

        switch (column) {

            case 0:
                return "S/N";
            case 1:
                return "Invoice ID";
            case 2:
                return "Customer Name";
            case 3:
                return "Content Summary";
            case 4:
                return "Payments";
            case 5:
                return "Customer Credit";
            case 6:
                return "Invoice Total";
            case 7:
                return "Discount Offer";
            case 8:
                return "Invoice Due Date";
            case 9:
                return "Next Invoice Date";
            case 10:
                return "Invoice Creation Date";
            default:
                return "";
        }
    }

    List<CustomerInvoice> getDataList() {
        return dataList;
    }

    @Override
    public CustomerInvoice loadValueAt(int rowIndex, int columnIndex) {
        try {
            if (dataList.isEmpty()) {
                return null;
            }
            // A row past the end of the list yields null instead of throwing, and getValueAt turns
            // null into an empty cell.
            if (dataList.size() <= rowIndex) {
                return null;
            }
            return dataList.get(rowIndex);
        } catch (Exception e) {
            // Any other failure, such as a negative row index, is logged and treated as a missing
            // row.
            Global.log(this, e);
            return null;
        }
    }

    @Override
    public Object getValueAt(int row, int column) {

        CustomerInvoice invoice = loadValueAt(row, column);
        if (invoice == null) {
            return "";
        }
        Customer cust = invoice.getCustomer();
        // Credit is resolved before the column switch, so even a request for column 0 triggers the
        // wallet balance read the first time an invoice is seen.
        Boolean contains = invoiceStateMap.containsKey(invoice.getId());
        Long credit;
        if (contains) {
            credit = invoiceStateMap.get(invoice.getId());
        } else if (cust != null) {
            credit = (Long) se.testReadOperation(
                    new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(cust.getId()));
            // Only looked-up balances are cached; an invoice with no customer shows a credit of 0
            // and stores nothing.
            invoiceStateMap.put(invoice.getId(), credit);
        } else {
            credit = 0L;
        }
        switch (column) {

            case 0:
                return String.valueOf(row + 1);

            case 1:
                return invoice.getInvoiceReference();

            case 2:
                if (cust != null) {
                    return cust.getCustomerName() + " | " + cust.getMobilePhone();
                } else {
                    return "Customer Load Error";
                }
            case 3:
                return getInvoiceItemSummary(invoice);

            case 4:
                // The payment total comes from a new read on every call, since nothing caches it.
                return CommonMathsUtil.formatToFinanceStandard((Long) 
                        se.testReadOperation(new InvoiceOperations.SumPaymentTracksForInvoiceOperation(invoice)));

            case 5:
                return CommonMathsUtil.formatToViewable(credit);

            case 6:
                return CommonMathsUtil.formatToViewable(invoice.getTotalCostofItems());

            case 7:
                return CommonMathsUtil.formatToViewable(invoice.getTotalDiscount());

            case 8:
                return CommonDateUtils.formatDate3(invoice.getInvoiceDueDate());

            case 9:
                // The next invoice date is the due date moved forward by the day count that
                // countDaysWithin derives from the invoice's duration metric and value.
                Long daysCount = CommonDateUtils.countDaysWithin(invoice.getDurationMetric(), invoice.getDurationValue());
                return CommonDateUtils.formatDate3(CommonDateUtils.nextNDaysFromDate(invoice.getInvoiceDueDate(), daysCount.intValue()));

            case 10:
                return CommonDateUtils.formatDateNTime(invoice.getInvoiceTime());

            default:
                return "";
        }
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return String.class;
    }

    /**
     * Each entry is three comma-separated widths; column 3 is the widest at 240,650,1270, and
     * column 10 uses the default.
     */
    protected String getColumnDimensions(int column) {
        switch (column) {

            case 0:
                return "40,50,70";
            case 1:
                return "120,150,200";
            case 2:
                return "240,250,270";
            case 3:
                return "240,650,1270";
            case 4:
                return "140,150,170";
            case 5:
                return "140,150,170";
            case 6:
                return "140,150,200";
            case 7:
                return "140,200,400";
            case 8:
                return "140,200,400";
            case 9:
                return "140,200,400";
            default:
                return "140,150,170";
        }
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    public String getReportMajorHeading() {
        return "";
    }

    public String getReportSubHeading() {
        return "";
    }

    public String getReportAbout() {
        return "List Of Invoices Arranged By Due Dates";
    }

    @Override
    public int getRowCount() {
        // The count follows dataList as it was last loaded.
        return dataList.size();
    }
}
