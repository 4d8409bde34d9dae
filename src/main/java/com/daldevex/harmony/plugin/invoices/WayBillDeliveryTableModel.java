/*
 * Read-only table model that lays out an already recorded delivery as a printable waybill, one row
 * per CustomerWayBillLineEntry showing serial number, item description, pack quantity, quantity
 * delivered and remarks. The caller supplies the invoice, the line entries, the document date and
 * the waybill number. getReportAbout turns these into a header block with the customer's name,
 * delivery address and phone, loaded through InvoiceOperations. initializeParams adds footer
 * entries for the invoice reference and for recipient signature and receipt date. The entry list
 * is held by reference, so rows show whatever that list holds when the table reads it.
 */
package com.daldevex.harmony.plugin.invoices;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.CustomerWayBillLineEntry;
import com.daldevex.salespoint.operations.invoicing.InvoiceOperations;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class WayBillDeliveryTableModel extends ContextTableModel<SalesPackBean> {

    private CustomerInvoice invoice;
    /**
     * One row per entry, in list order; getRowCount and getValueAt index this list directly.
     */
    private List<CustomerWayBillLineEntry> salesBeanList;
    /**
     * Printed in the header as given, through CommonDateUtils.formatDateNTime.
     */
    private Date docDate;
    private String wayBillNo;

    public WayBillDeliveryTableModel(CustomerInvoice invoice, List<CustomerWayBillLineEntry> salesBeanList,
            Date docDate, String wayBillNo) {
        this.invoice = invoice;
        this.salesBeanList = salesBeanList;
        this.docDate = docDate;
        this.wayBillNo = wayBillNo;
    }

    @Override
    public String getReportTitle() {

        return "WayBill Document";
    }

    public String getWayBillNo() {
        return wayBillNo;
    }

    public void setWayBillNo(String wayBillNo) {
        this.wayBillNo = wayBillNo;
    }

    public String getReportAbout() {
        // Each call loads the customer afresh from the invoice; the name, delivery address and
        // mobile phone below are read from it.
        Customer customer = new InvoiceOperations.LoadCustomerForInvoiceOperation(invoice).operate();
        StringBuilder buf = new StringBuilder();
        buf.append("To:").append(" ").append(customer.getCustomerName());
        // Header lines are split with HTML breaks; the doubled break below leaves a blank line
        // between the customer block and the document block.
        buf.append("<br/>");
        buf.append("Address:").append(" ").append(customer.getDeliveryAddress());
        buf.append("<br/>");
        buf.append("Contact No:").append(" ").append(customer.getMobilePhone());
        buf.append("<br/>");
        buf.append("<br/>");
        buf.append("Document Date:").append(" ").append(CommonDateUtils.formatDateNTime(docDate));
        buf.append("<br/>");
        // A null waybill number is appended as the text "null", as StringBuilder.append does for
        // null.
        buf.append("WayBill No:").append(" ").append(wayBillNo);
        buf.append("<br/>");
        return buf.toString();
    }

    @Override
    public void initializeParams(Map params) {
        // Runs the inherited setup before this model adds its own footer entries.
        super.initializeParams(params);
        UIContext.get().getSalesCurrency();

        putFooterParameters("Invoice No", invoice.getInvoiceReference());

        // Empty values give labelled footer entries with no text beside them.
        putFooterParameters("Signature of Recepient", "");
        putFooterParameters("Date Received", "");

    }

    @Override
    public int getRowCount() {
        return salesBeanList.size();
    }

    @Override
    public int getColumnCount() {
        return 5;
    }

    @Override
    public Object loadValueAt(int rowIndex, int columnIndex) {

        return salesBeanList.get(rowIndex);
    }

    @Override
    public Object getValueAt(int row, int column) {
         // Column numbers here must line up with getColumnName, getColumnClass and
         // getColumnDimensions; for example column 2 is headed "Qty Ordered" and reads the pack's
         // quantity.
         CustomerWayBillLineEntry sBean = salesBeanList.get(row);
        switch (column) {
            case 0: {
                // Serial numbers count from 1, so row 0 shows "1".
                return String.valueOf(row + 1);
            }
            case 1: {

                return sBean.getPack().getItem().getItemDescription();
            }
            case 2: {
                return sBean.getPack().getQuantity();
            }
            case 3: {
                return sBean.getQtyDelivered();
            }

            case 4: {
                return sBean.getRemarks();
            }
            default:
                return "";
        }
    }

    @Override
    public Class<?> getColumnClass(int column) {
        switch (column) {
            case 0: {
                return String.class;
            }
            case 1: {
                return String.class;
            }
            case 2: {
                return Integer.class;
            }
            case 3: {
                return Integer.class;
            }
            case 4: {
                return String.class;
            }
            default:
                return String.class;
        }
    }

    /**
     * Returns three comma-separated numbers per column, largest for the description column
     * ("250,350,400"); any other index gets an empty string.
     */
    protected String getColumnDimensions(int columnIndex) {
        switch (columnIndex) {
            case 0: {
                return "50,80,90";
            }

            case 1: {
                return "250,350,400";
            }
            case 2: {
                return "100,120,150";
            }
            case 3: {
                return "100,150,170";
            }
            case 4: {
                return "100,150,170";
            }
            default:
                return "";
        }
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0: {
                return "S/N";
            }

            case 1: {
                return "Item Description";
            }

            case 2: {
                return "Qty Ordered";
            }
            case 3: {
                return "Qty Being Delivered";
            }
            case 4: {
                return "Condition";
            }
            default:
                return "";
        }
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }
}
