/*
 * Table model for a customer list that draws one of four layouts, chosen by creditReportMode. Mode
 * 0 is a live summary whose money totals are fetched per customer in the background. Mode 2 is a
 * report built from CustomerReportBean rows, and mode 3 a report built from SalesGroupingObject
 * rows. Any other value gives a plain profile listing. getColumnCount, getColumnName, getValueAt,
 * getColumnDimensions and getImageUrl all branch on the same mode, so a new mode or column has to
 * be added to each of them together. Modes 2 and 3 read their report list by row index, so
 * setCustomerReports or setSalesGroupingObjectReports must be called first.
 */
package com.daldevex.harmony.plugin.customer;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationListener;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;
import com.daldevex.salespoint.operations.customer.CustomerReportBean;
import com.daldevex.salespoint.operations.customer.ListCustomerSpendingInfoOperation;
import com.daldevex.salespoint.operations.customer.SumTotalCustomerSalesOperation;
import com.daldevex.salespoint.operations.customer.bonus.SumPointsForCustomer;
import com.daldevex.salespoint.operations.sales.SalesGroupingObject;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

public class CustomerManagementTableModel extends AbstractDataManagementTableModel<Customer> implements UIPropagationListener {

    /**
     * The display mode makes every cell read-only; any other value of tableDisplayMode lets
     * isCellEditable open columns 1 to 5.
     */
    public static final int TABLE_DISPLAY_NORMAL = 1;
    public static final int TABLE_EDIT_NORMAL = 2;
    private int tableDisplayMode = TABLE_DISPLAY_NORMAL;
    /**
     * Caches the mode-0 totals by customer id, under the keys "total", "wallet", "loyal" and
     * "debt". The background loader writes it only from inside SwingUtilities.invokeLater.
     */
    private final Map<Long, Map<String, Long>> valueMap;
    /**
     * Sorted in place by setCustomerReports, and read by row index in mode 2.
     */
    private List<CustomerReportBean> customerReports;
    /**
     * Sorted in place by setSalesGroupingObjectReports, and read by row index in mode 3.
     */
    private List<SalesGroupingObject> groupingReportsList;

    public CustomerManagementTableModel(AbstractReadListOperation<Customer> customerIdOps) {
        setOperation(customerIdOps);
        // Subscribes to CUSTOMER_OBJECT_UPDATE events, which onUIEventPropagated answers by
        // redrawing every row.
        UIContext.get().registerPropagationEvent(UIPropagationMode.CUSTOMER_OBJECT_UPDATE, this);
        this.valueMap = new HashMap<Long, Map<String, Long>>();
    }

    @Override
    public String getPropagationId() {
        return "customer-record-book-table";
    }

    @Override
    public void onUIEventPropagated(Object elementId, UIPropagationMode mode) {
        switch (mode) {
            case CUSTOMER_OBJECT_UPDATE:
                // The element is cast to PropagationObject, so an event carrying any other type
                // throws ClassCastException before the redraw.
                UIPropagationListener.PropagationObject pid = (UIPropagationListener.PropagationObject) elementId;
                fireTableDataChanged();
                break;
        }
    }

    public void setCustomerReports(List<CustomerReportBean> customerReports) {
        this.customerReports = customerReports;
        List<Customer> customers = new ArrayList<Customer>();
        // The caller's list is sorted first, and the customers are then taken in that same order.
        // Row i of the table therefore belongs to customerReports.get(i), which mode 2 relies on.
        Collections.sort(customerReports);
        for (CustomerReportBean customerReport : customerReports) {
            customers.add(customerReport.getCustomer());
        }
        setDataList(customers);
    }
    
    public void setSalesGroupingObjectReports(List<SalesGroupingObject> groupingReportsList) {
        this.groupingReportsList = groupingReportsList;
        List<Customer> customers = new ArrayList<Customer>();
        // Sorts the caller's list in place, which keeps table row i matched to
        // groupingReportsList.get(i) for mode 3.
        Collections.sort(groupingReportsList);
        for (SalesGroupingObject customerReport : groupingReportsList) {
            customers.add(customerReport.getCustomer());
        }
        setDataList(customers);
    }    

    @Override
    public int getColumnCount() {
        // Modes 0 and 2 have 8 columns; mode 3 and every other value have 12. In mode 3, column 11
        // has no value case and no header, so it shows empty strings.
        if (creditReportMode == 0) {
            return 8;
        } else if (creditReportMode == 2) {
            return 8;
        } else if (creditReportMode == 3) {
            return 12;
        }
        return 12;
    }

    public int getTableDisplayMode() {
        return tableDisplayMode;
    }

    public void setTableDisplayMode(int tableDisplayMode) {
        this.tableDisplayMode = tableDisplayMode;
    }

    /**
     * Gives every non-proxy customer a new reference from UIContext.createCustomerRef and saves it
     * with its own update call. Proxy customers keep their reference.
     */
    public void allocateFreshIds() {
        List<Customer> custList = getCurrentItemList();
        for (Customer customer : custList) {
            if (!customer.getSalesCustProxy()) {
                String cCode = UIContext.get().createCustomerRef();
                customer.setReferenceNo(cCode);
                new DefaultUpdateDataOperation(customer).operate();
            }
        }
        fireTableDataChanged();
    }
    
    /**
     * A type of "discount" (any case) sets non-proxy customers to "Loyalty", and "normal" sets
     * them to "Regular". Any other type changes nothing, though the table is still redrawn. A null
     * type throws as soon as a non-proxy customer is reached.
     */
    public void upgradeToLoyaltyFreshIds(String type) {
        List<Customer> custList = getCurrentItemList();
        for (Customer customer : custList) {
            if (!customer.getSalesCustProxy()) {
                if (type.equalsIgnoreCase("discount")) {
                    customer.setLoyaltyType("Loyalty");
                    new DefaultUpdateDataOperation(customer).operate();
                }
                if (type.equalsIgnoreCase("normal")) {
                    customer.setLoyaltyType("Regular");
                    new DefaultUpdateDataOperation(customer).operate();
                }
            }
        }
        fireTableDataChanged();
    }    

    /**
     * Runs on the system thread service to compute one customer's four mode-0 totals away from the
     * Swing thread. currentRow is the row index at the time of submission, and it is used only to
     * tell the table which row to redraw.
     */
    private static final class LoadParametersForCustomerRunnable implements Runnable {

        private final Customer customer;
        private Map<Long, Map<String, Long>> valueMap;
        private int currentRow;
        private AbstractDataManagementTableModel model;

        public LoadParametersForCustomerRunnable(Customer customer, Map<Long, Map<String, Long>> valueMap,
                int currentRow, AbstractDataManagementTableModel model) {
            this.customer = customer;
            this.valueMap = valueMap;
            this.currentRow = currentRow;
            this.model = model;
        }

        @Override
        public void run() {
            // Each operation's result is a Long, and whatever it returns, including null, is
            // stored and later passed to the formatter.
            Long totalPurchase = new SumTotalCustomerSalesOperation(customer.getId()).operate();
            Long loyalBalance = new SumPointsForCustomer.SumTotalCreditDueForCustomer(customer).operate();
            Long creditBalance = new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(customer).operate();
            ListCustomerSpendingInfoOperation.SumAllCustomerUnpaidSalesOperation unpaidSalesOperation = new ListCustomerSpendingInfoOperation.SumAllCustomerUnpaidSalesOperation(customer);
            Long debtBal = unpaidSalesOperation.operate();
            final Map<String, Long> row = new HashMap<String, Long>();
            row.put("total", totalPurchase);
            row.put("wallet", creditBalance);
            row.put("loyal", loyalBalance);
            row.put("debt", debtBal);
            // The map write and the row event are moved onto the Swing event thread. The redrawn
            // row then calls getValueAt again, finds the cached map, and shows the figures in
            // place of the placeholder.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    valueMap.put(customer.getId(), row);
                    model.fireTableRowsUpdated(currentRow, currentRow);
                }
            });
        }
    }

    @Override
    public Object getValueAt(int row, int column) {        
        // In modes 2 and 3 this customer is replaced by the one held in the matching report entry.
        Customer c = get(row);
        if (creditReportMode == 0) {
            // Totals are computed in the background; a placeholder is shown until they arrive
            Map<String, Long> rowMap = valueMap.get(c.getId());
            // A cache miss submits a loader and puts the placeholder in every column of the row,
            // including the name and the serial number. The cells stay on the placeholder until
            // the loader's Swing-thread callback fills the cache.
            if (rowMap == null) {
                UIContext.get().getSystemThreadService().submit(new LoadParametersForCustomerRunnable(c, valueMap, row, this));
                return "Computing...";
            } else if (rowMap.isEmpty()) {
                return "Computing...";
            } else {
                Money currency = UIContext.get().getSalesCurrency();
                switch (column) {
                    case 0:
                        // The serial number is one-based, so row 0 shows "1".
                        return String.valueOf(row + 1);
                    case 1:
                        // The salutation is appended in parentheses only when it is non-empty, so
                        // name N with salutation S shows "N (S)", and with an empty salutation
                        // just "N".
                        return c.getCustomerName() + (!c.getSalutation().isEmpty() ? " (" + c.getSalutation() + ")" : "");
                    case 2:
                        return c.getMobilePhone();
                    case 3:
                        return CommonMathsUtil.formatToOrdinaryViewable(rowMap.get("total"));
                    case 4:
                        return CommonMathsUtil.formatToOrdinaryViewable(rowMap.get("wallet"));
                    case 5:
                        return CommonMathsUtil.formatToOrdinaryViewable(rowMap.get("loyal"));
                    case 6:
                        return CommonMathsUtil.formatToOrdinaryViewable(rowMap.get("debt"));
                    case 7:
                        return c.getReferenceNo();
                    default:
                        return "";
                }
            }
        } else if (creditReportMode == 2) {
            // Reads customerReports without a null check, so it must already be set through
            // setCustomerReports.
            CustomerReportBean cr = customerReports.get(row);
            c = cr.getCustomer();
            switch (column) {
                case 0:
                    return String.valueOf(row + 1);
                case 1:
                    return c.getCustomerName() + (!c.getSalutation().isEmpty() ? " (" + c.getSalutation() + ")" : "");
                case 2:
                    return c.getMobilePhone();
                case 3:
                    return c.getDabarSHCardNo();
                case 4:
                    Long totalSales = cr.getTotalSales();
                    return CommonMathsUtil.formatToFinanceStandard(totalSales);
                case 5:
                    Long totalCash = cr.getTotalCash();
                    return CommonMathsUtil.formatToFinanceStandard(totalCash);
                case 6:
                    Long totalBalance = cr.getTotalBalance();
                    return CommonMathsUtil.formatToFinanceStandard(totalBalance);
                case 7:
                    Long totalSalesCount = cr.getTotalSalesCount();
                    // Returned as a raw Long, not a formatted string, unlike the money columns.
                    return totalSalesCount;
            }
        } else if (creditReportMode == 3) {
            SalesGroupingObject cr = groupingReportsList.get(row);
            c = cr.getCustomer();
            switch (column) {
                case 0:
                    return String.valueOf(row + 1);
                case 1:
                    return c.getCustomerName() + (!c.getSalutation().isEmpty() ? " (" + c.getSalutation() + ")" : "");
                case 2:
                    return c.getMobilePhone();
                case 3:
                    return c.getDabarSHCardNo();
                case 4:
                    Long salesAggregate = cr.getSalesAggregate();
                    return CommonMathsUtil.formatToFinanceStandard(salesAggregate);
                case 5:
                    Long totalDiscount = cr.getTotalDiscount();
                    return CommonMathsUtil.formatToFinanceStandard(totalDiscount);
                case 6:
                    // Net sales is aggregate minus discount; for example, 5000 and 300 give 4700.
                    // Both Longs are unboxed, so a null in either throws.
                    Long netSales = cr.getSalesAggregate()- cr.getTotalDiscount();
                    return CommonMathsUtil.formatToFinanceStandard(netSales);
                case 7:
                    Long totalAmountPaid = cr.getTotalAmountPaid();
                    return CommonMathsUtil.formatToFinanceStandard(totalAmountPaid);
                case 8:
                    Long balance = cr.getBalance();
                    return CommonMathsUtil.formatToFinanceStandard(balance);
                case 9:
                    Double percentageSales = cr.getPercentageSales();
                    // The percentage columns return the raw Double values without formatting.
                    return percentageSales;
                case 10:
                    Double percentageBalance = cr.getPercentageBalance();
                    return percentageBalance;                    
            }
        } else {
            switch (column) {
                case 0:
                    return String.valueOf(row + 1);
                case 1:
                    // The plain listing shows the bare name, with no salutation.
                    return c.getCustomerName();
                case 2:
                    return c.getMobilePhone();
                case 3:
                    return c.getEmailAddress();
                case 4:
                    return c.getAccountType();
                case 5:
                    return c.getLoyaltyType();
                case 6:
                    return c.getDiscountLevel();
                case 7:
                    return c.getMobileOtherPhone();
                case 8:
                    return c.getReferenceNo();
                case 9:
                    // A birth date of zero or less shows "Not Set". A positive day such as 14
                    // shows the month name from getBirthMonth, followed by " 14".
                    if (c.getBirthDate() > 0) {
                        return CommonDateUtils.monthName(c.getBirthMonth()) + " " + c.getBirthDate();
                    } else {
                        return "Not Set";
                    }
                case 10:
                    return CommonDateUtils.formatDate3(c.getRegisterDate());
                case 11:
                    return c.getLastPurchaseDate();
            }
        }
        return "";
    }
    
    protected String getColumnDimensions(int columnIndex) {
        // Columns 0, 1, 3, 4 and 5 return fixed width strings whatever the mode. Only column 2 and
        // indexes above 5 reach the mode checks that follow.
        switch (columnIndex) {
            case 0:
                return "10,20,60";
            case 1:
                return "100,250,560";
            case 2:
                break;
            case 3:
                return "70,170,360";
            case 4:
                return "70,120,260";
            case 5:
                return "70,120,260";
        }
        if (creditReportMode == 2) {
            // In mode 2 every column that reaches this point gets the same widths.
            return "70,160,260";
        } else if (creditReportMode == 3) {
            switch (columnIndex) {
                case 0:
                    return "70,90,140";
                case 1:
                    return "120,200,500";
                case 2:
                    return "120,160,260";
                case 3:
                    return "120,170,360";
                case 4:
                    return "70,120,260";
                case 5:
                    return "70,120,260";
                case 6:
                    return "70,120,260";
                case 7:
                    return "70,120,260";
                case 8:
                    return "70,120,260";
                case 9:
                    return "70,120,260";
                case 10:
                    return "70,150,260";
                default:
                    return "";
            }
        } 
        // Mode 0, the plain listing and every other mode use this default for column 2 and for
        // columns above 5.
        return "70,120,260";
    }
    
    /**
     * The mode is stored at once, but the structure-change event is queued on the Swing thread.
     * The table then reads the column count, names and widths again under the new mode.
     */
    public void setCreditReportMode(int creditReportMode) {
        this.creditReportMode = creditReportMode;
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                fireTableStructureChanged();
            }
        });        
    }
    /**
     * Starts at 1, which matches none of the 0, 2 or 3 branches, so a new model shows the plain
     * profile listing.
     */
    private int creditReportMode = 1;

    @Override
    public String getColumnName(int column) {
        if (creditReportMode == 0) {
            switch (column) {
                case 0:
                    return "S/N";
                case 1:
                    return "Customer Name";
                case 2:
                    return "Mobile No";
                case 3:
                    return "Total Purchase";
                case 4:
                    return "Wallet Balance";
                case 5:
                    return "Loyalty Comm.";
                case 6:
                    return "Debt";
                case 7:
                    return "Customer Id";
            }
        } else if (creditReportMode == 2) {
            Money m = UIContext.get().getSalesCurrency();
            switch (column) {
                case 0:
                    return "S/N";
                case 1:
                    return "Customer Name";
                case 2:
                    return "Mobile No";
                case 3:
                    return "Card No";
                case 4:
                    // The label and the sales currency's name are passed in to build the header,
                    // so these money headers follow the current sales currency.
                    return L.say("#1 (#2)", new String[]{"Total Purchases", m.getName()});
                case 5:
                    return L.say("#1 (#2)", new String[]{"Total Payments", m.getName()});
                case 6:
                    return L.say("#1 (#2)", new String[]{"Total Balance", m.getName()});
                case 7:
                    return "No of Sales";
                default:
                    return "";
            }
        } else if (creditReportMode == 3) {
            Money m = UIContext.get().getSalesCurrency();
            switch (column) {
                case 0:
                    return "S/N";
                case 1:
                    return "Customer Name";
                case 2:
                    return "Mobile No";
                case 3:
                    return "Loyalty Card";
                case 4:
                    return L.say("#1 (#2)", new String[]{"Total Sales", m.getName()});
                case 5:
                    return L.say("#1 (#2)", new String[]{"Discounts Given", m.getName()});
                case 6:
                    return L.say("#1 (#2)", new String[]{"Net Sales", m.getName()});                    
                case 7:
                    return L.say("#1 (#2)", new String[]{"Total Payments", m.getName()});
                case 8:
                    return L.say("#1 (#2)", new String[]{"Total Debt", m.getName()});
                case 9:
                    return "% of Sales";
                case 10:
                    return "% of Debt";
            }
        } else {
            switch (column) {
                case 0:
                    return "S/N";
                case 1:
                    return "Customer Name";
                case 2:
                    return "Mobile No";
                case 3:
                    return "Email Address";
                case 4:
                    return "Type";
                case 5:
                    return "Status";
                case 6:
                    return "Discount";
                case 7:
                    return "Phone #2";
                case 8:
                    return "Ref. No";
                case 9:
                    return "Birthday";
                case 10:
                    return "Added Date";
                case 11:
                    return "Last Purchase";
            }
        }

        return "";
    }
    private List<Long> promoCache = new ArrayList<Long>();

    @Override
    public String getImageUrl(int row, int column) {
        Customer customer = get(row);
        // Modes 0 and 2 show no icons. In other modes, icons appear only in columns 1 and 2.
        if (creditReportMode == 0 || creditReportMode == 2) {
            return "";
        }
        switch (column) {
            case 1:
                // For a column-1 customer who is neither celebrating nor a proxy, control falls
                // through into the column-2 check, so column 1 can show the mobile icon.
                if (customer.isCelebratingToday()) {
                    return "birthday32.png";
                } else if (customer.getSalesCustProxy()) {
                    return "staff24.png";
                }
            case 2:
                if (CommonDataUtils.containsGSM(customer.getMobilePhone())) {
                    return "mobile24.png";
                }
                break;
        }
        return "";
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        Customer customer = get(rowIndex);
        // A null edit is ignored. For any other value, the value's content is not applied here;
        // the row's customer is broadcast as a CUSTOMER_SIGNAL event.
        if (aValue == null) {
            return;
        }
        UIContext.get().propagateToUIListeners(customer, UIPropagationMode.CUSTOMER_SIGNAL);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // Editing depends on tableDisplayMode, not on creditReportMode. Outside the display mode,
        // columns 1 to 5 are editable.
        if (tableDisplayMode == TABLE_DISPLAY_NORMAL) {
            return false;
        } else if (column > 0 && column < 6) {
            return true;
        }
        return false;
    }
}
