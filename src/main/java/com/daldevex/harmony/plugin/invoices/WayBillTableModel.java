/*
 * Editable table model for preparing a waybill from an invoice: the constructor turns the invoice
 * into SalesPackBean rows through CreateSalesPackBeanFromInvoiceOperation, and the user fills in
 * the quantity being delivered and the condition for each row. Only columns 3 and 4 are editable;
 * setValueAt writes accepted input straight into the row's bean, getValueAt reads it back, and
 * getCurrentItemList hands that same edited list to callers. Header and footer are built as in
 * WayBillDeliveryTableModel, except that the document date is the time getReportAbout is called.
 * The waybill number can be set after construction through setWayBillNo, and the header reads it
 * at call time.
 */
package com.daldevex.harmony.plugin.invoices;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.operations.invoicing.CreateSalesPackBeanFromInvoiceOperation;
import com.daldevex.salespoint.operations.invoicing.InvoiceOperations;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class WayBillTableModel extends ContextTableModel<SalesPackBean> {

    private CustomerInvoice invoice;
    /**
     * Built once in the constructor; edits change these beans in place, and getCurrentItemList
     * returns this same list.
     */
    private List<SalesPackBean> salesBeanList;
    private String wayBillNo;

    /**
     * Leaves wayBillNo null until setWayBillNo is called, in which case getReportAbout prints
     * "null" as the number.
     */
    public WayBillTableModel(CustomerInvoice invoice) {
        this.invoice = invoice;
        this.salesBeanList = new CreateSalesPackBeanFromInvoiceOperation(invoice).getSalesPackBean();

    }

    public WayBillTableModel(CustomerInvoice invoice, String wayBillNo) {
        this.invoice = invoice;
        this.wayBillNo = wayBillNo;
        this.salesBeanList = new CreateSalesPackBeanFromInvoiceOperation(invoice).getSalesPackBean();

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
        Customer customer = new InvoiceOperations.LoadCustomerForInvoiceOperation(invoice).operate();
        StringBuilder buf = new StringBuilder();
        buf.append("To:").append(" ").append(customer.getCustomerName());
        buf.append("<br/>");
        buf.append("Address:").append(" ").append(customer.getDeliveryAddress());
        buf.append("<br/>");
        buf.append("Contact No:").append(" ").append(customer.getMobilePhone());
        buf.append("<br/>");
        buf.append("<br/>");
        // The document date is the current time at each call, so two calls can show different
        // dates.
        buf.append("Document Date:").append(" ").append(CommonDateUtils.formatDateNTime(new Date()));
        buf.append("<br/>");
        buf.append("WayBill No:").append(" ").append(wayBillNo);
        buf.append("<br/>");
        return buf.toString();
    }

    @Override
    public void initializeParams(Map params) {
        super.initializeParams(params);
        UIContext.get().getSalesCurrency();

        putFooterParameters("Invoice No", invoice.getInvoiceReference());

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
    public List<SalesPackBean> getCurrentItemList() {
        return salesBeanList;
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        SalesPackBean sBean = salesBeanList.get(rowIndex);
        // A null value is ignored for every column.
        if (aValue == null) {
            return;
        }
        switch (columnIndex) {
            case 3: {

                // Empty text keeps the old quantity.
                if (aValue.toString().isEmpty()) {
                    return;
                }
                // Text that does not parse as a number leaves delVal at 0.0, which passes the
                // range check below; entering "abc" therefore sets the row's delivery quantity to
                // 0.
                Double delVal = 0.0;
                try {
                    delVal = Double.parseDouble(aValue.toString());
                } catch (Exception e) {
                }
                Global.log(this, "Value: " + delVal);
                // A value below zero or above the row quantity is dropped without a message and the
                // old value stays. For example, with 5 pending, 6 is ignored and 5 is accepted.
                if (delVal >= 0 && delVal <= sBean.getQuantity()) {
                    sBean.setDeliverQty(delVal);
                }
                break;
            }
            case 4: {
                // Any non-null value is stored as its text form, an empty string included.
                String val = "" + aValue;
                sBean.setCondition(val);
                break;
            }

            default:
                break;
        }
    }

    @Override
    public String getImageUrl(int rowIndex, int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "";
            case 1:
                return "";
            case 2:
                return "";
            case 3:
                return "edit24.png";
            case 4:
                return "edit24.png";
            default:
                return "";

        }
    }

    @Override
    public Object loadValueAt(int rowIndex, int columnIndex) {

        return salesBeanList.get(rowIndex);
    }

    @Override
    public Object getValueAt(int row, int column) {
        SalesPackBean sBean = salesBeanList.get(row);
        switch (column) {
            case 0: {
                return String.valueOf(row + 1);
            }
            case 1: {

                // Column 2, headed "Qty Pending", shows the bean's quantity, which is also the
                // upper limit setValueAt accepts for column 3.
                return sBean.getItem().getItemDescription();
            }
            case 2: {
                return sBean.getQuantity();
            }
            case 3: {
                return sBean.getDeliverQty();
            }
            case 4: {
                return sBean.getCondition();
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
                return "Qty Pending";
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
        switch (column) {
            case 0: {
                return false;
            }
            case 1: {
                return false;
            }
            case 2: {
                return false;
            }
            case 3: {
                return true;
            }
            case 4: {
                return true;
            }
            default:
                return false;
        }
    }
}
