/*
 * Read-only view of a transaction for printing: its number, date, store license, customer, staff,
 * report type, payment records and line items, plus getPrintItems, which turns a line-item list
 * into a FinalSalesBean.
 */
package com.daldevex.harmony.devices.printers;

import com.daldevex.harmony.data.sales.FinalSalesBean;
import com.daldevex.harmony.key.LINT;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.Date;
import java.util.List;

public interface HarmonyDataPrintingAttributes {
    String getTransactionNo();

    LINT getStoreLicense();

    Customer getCustomerInfo();

    Date getTransactionDate();

    UserKeys getStaff();

    String getReportType();

    List<PaymentTrack> getPaymentsRecords();

	List<SimplePrintLineItem> getLineItems();

	FinalSalesBean getPrintItems(List<SimplePrintLineItem> lineItems);
}
