/*
 * Feeds a read-only eleven-column table of customer invoices from a list operation and turns each
 * invoice into display text on demand. getValueAt loads the row's invoice, then runs further
 * operations for totals, payments, item names and the customer's wallet balance. Only the wallet
 * balance is cached, keyed by invoice id in invoiceStateMap, so repaints do not recompute it.
 * updateModel swaps the operation that supplies rows. The report headings come from the license
 * held by the shared UI context.
 */
package com.daldevex.harmony.plugin.invoices;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;
import com.daldevex.salespoint.operations.invoicing.InvoiceOperations;
import com.daldevex.salespoint.operations.invoicing.ListItemsUnderInvoiceOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvoiceManagementModel extends AbstractDataManagementTableModel<CustomerInvoice> {
    
    /**
     * Maps invoice id to the customer's wallet balance. getValueAt fills it the first time any
     * cell of that invoice's row is read, and nothing in this class removes entries.
     */
    private Map<Long, Long> invoiceStateMap = new HashMap<Long, Long>();
    
    private Map<Long, Long> paysStateMap = new HashMap<Long, Long>();
     
    public InvoiceManagementModel(AbstractReadListOperation<CustomerInvoice> orderOps) {
        super(orderOps);
    }

    public void updateModel(AbstractReadListOperation<CustomerInvoice> orderOps) {
        setOperation(orderOps);
    }
    
    @Override
    public int getColumnCount() {
        return 11;
    }
    
    /**
     * Names at most two items, each followed by ", ", and appends "...etc" whenever two items
     * remain. For example, items A, B, C give "A, B, ...etc"; A and B alone also give "A, B,
     * ...etc"; a single item A gives "A, "; and no items give "".
     */
    public String getInvoiceItemSummary(CustomerInvoice invoice) {
        StringBuilder buf = new StringBuilder();
               
        // The raw cast lets the operation's result be used as a list of ShopItemView; any element
        // of another type throws ClassCastException in the loop below.
        List<ShopItemView> items = (List) new ListItemsUnderInvoiceOperation.ListItemsUnderInvoiceForOutgoingOperation(invoice).operate();
        
        // Clearing the subList view removes those elements from items itself, so the list returned
        // by the operation must support removal.
        if (items.size() > 2) {
            //Take the first 2
            items.subList(2, items.size()).clear();
        }   
        
        for (ShopItemView item : items) {            
            buf.append(item.getItemDescription()).append(", ");
        }
        
        if (items.size() > 1) {
            buf.append("...etc");
        }
        
        return buf.toString();
    }
    
    
    @Override
    public String getImageUrl(int row, int column) {
        // Only column 1 gets an icon, chosen by whether the invoice is closed; every other column
        // gets an empty name.
        CustomerInvoice invoice = loadValueAt(row, column);
        if (column == 1) {
            if (invoice.getInvoiceClosed()) {
                return "locked16.png";
            } else {
                return "invoicefile16.png";
            }
        } else {
            return "";
        }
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
                return "Invoice Date";
            case 4:
                return "Invoice Total";
            case 5:
                return "Content Summary";
            case 6:
                return "Payments";
            case 7:
                return "Customer Credit";
            case 8:
                return "Discounts";
            case 9:
                return "Added On";
            case 10:
                return "Added By";
            default:
                return "";
        }
    }

    @Override
    public Object getValueAt(int row, int column) {
        
        CustomerInvoice invoice = loadValueAt(row, column);
        // A row with no invoice shows a blank in every column instead of failing on the lookups
        // below.
        if (invoice == null) {
            return "";
        }
        Customer cust = invoice.getCustomer();
        UserKeys uk = invoice.getStaff();
        
        // The credit lookup runs for every column, not only column 7, so reading any cell fills
        // the cache. Without a customer the credit stays 0 and nothing is stored, so the lookup is
        // tried again on the next read.
        Boolean contains = invoiceStateMap.containsKey(invoice.getId());
        Long credit = 0L;
        if (contains) {
            credit = invoiceStateMap.get(invoice.getId());
        } else if (cust != null) {
            credit = new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(cust.getId()).operate();             
            invoiceStateMap.put(invoice.getId(), credit);
        }
        
        switch (column) {
            case 0:
                // Serial numbers are 1-based: row 0 shows "1".
                return String.valueOf(row + 1);                
            case 1:
                return invoice.getInvoiceReference();
            case 2:
                if (cust != null) {
                    return cust.getCustomerName()+" | " +cust.getMobilePhone();
                } else {
                    return "Customer Load Error";
                }                
            case 3:
                return CommonDateUtils.formatDateNTime(invoice.getInvoiceTime());
            case 4:
                return CommonMathsUtil.formatToViewable(new InvoiceOperations.SumSalesPackForInvoiceOperation(invoice).operate());
            case 5:
                return getInvoiceItemSummary(invoice);
            case 6:
                return CommonMathsUtil.formatToFinanceStandard(new InvoiceOperations.SumPaymentTracksForInvoiceOperation(invoice).operate());            
            case 7:
                return CommonMathsUtil.formatToViewable(credit);
                
            case 8:
                return CommonMathsUtil.formatToViewable(invoice.getTotalDiscount());
                
            case 9:
                return CommonDateUtils.formatDateNTime(invoice.getInvoiceTime());
                
            case 10:
                return uk.getFullname();
            default:
                return "";
        }
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return String.class;
    }

    /**
     * Gives three comma-separated numbers per column; column 10 and any unlisted index fall to the
     * default entry.
     */
    protected String getColumnDimensions(int column) {
        switch (column) {
            case 0:
                return "40,50,70";
            case 1:
                return "90,140,200";
            case 2:
                return "100,150,270";
            case 3:
                return "100,140,270";
            case 4:
                return "140,150,170";
            case 5:
                return "140,450,1270";
            case 6:
                return "140,150,200";
            case 7:
                return "100,140,2700";
            case 8:
                return "100,140,270";
            case 9:
                return "100,140,270";
            default:
                return "140,150,170";
        }
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }
    
    /**
     * Reads the license from the shared UI context on each call, so the headings follow whichever
     * license is current.
     */
    public String getReportMajorHeading() {
        return UIContext.get().getLicense().getAccountName();
    }

    public String getReportSubHeading() {
        return UIContext.get().getLicense().getAccountHqAddress();
    }
    
    public String getReportAbout() {
        return "List Of Invoices Arranged By Due Dates";
    }
}
