/*
 * Prints a receipt for an order posted in JSON. The "dat" parameter is deserialised into
 * OrderReceiptPrintData and wrapped in MobileReceiptPrintData. ThermalReceiptPrinting then pulls
 * the transaction number, customer, staff, payments and lines from that wrapper on demand and
 * sends them to the hardware settings' default receipt printer. Replies are small hand-built JSON
 * status strings: an error for missing data, for a failed print or for malformed JSON, and ok
 * otherwise. Authorisation is left to the stocker base module.
 */
package com.daldevex.harmony.plugin.web.activities;

import com.daldevex.data.operations.bridge.BridgeSettings;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.data.sales.FinalSalesBean;
import com.daldevex.harmony.devices.printers.HarmonyDataPrintingAttributes;
import com.daldevex.harmony.devices.printers.SimplePrintLineItem;
import com.daldevex.harmony.devices.printers.ThermalReceiptPrinting;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.plugin.customer.actions.CustomerContactAutoCreateSystem;
import com.daldevex.harmony.plugin.web.activities.json.MobilePaymentMethod;
import com.daldevex.harmony.plugin.web.activities.json.OrderItemRequest;
import com.daldevex.harmony.plugin.web.activities.json.OrderReceiptPrintData;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.HardwareSettings;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;
import com.daldevex.salespoint.operations.users.LoadUserByStafIdOperation;
import com.daldevex.salespoint.operations.users.StaffAsCustomerOperation;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

public class SalesPrintExchangeModule extends AbstractStockerCallModule {

    @Override
    public boolean isAuthorized(HttpServletRequest request, BridgeSettings bridgeSettings) {
        return super.isAuthorized(request, bridgeSettings);
    }

    @Override
    public String getModuleId() {
        return "printsale";
    }

    @Override
    public String contentType() {
        return "text/json";
    }

    /**
     * Adapts the decoded order to the printing interface. Apart from the currency, nothing is
     * cached: every getter reads the order again, and getStaff runs a user lookup on each call.
     */
    private final static class MobileReceiptPrintData implements HarmonyDataPrintingAttributes {
        private OrderReceiptPrintData morder;
        private Money money;

        public MobileReceiptPrintData(OrderReceiptPrintData morder) {
            this.morder = morder;
            // The sales currency is read once when the adapter is built, and its code is stamped
            // on every payment record.
            this.money = UIContext.get().getSalesCurrency();
        }

        @Override
        public String getTransactionNo() {
            return morder.getOrderId();
        }

        @Override
        public LINT getStoreLicense() {
            return UIContext.get().getHomeLicense();
        }

        /**
         * With a customer id, a contact is built from that field under the order's staff, and the
         * staff member stands in as customer if that yields null. Without an id, the staff member
         * is the customer straight away.
         */
        @Override
        public Customer getCustomerInfo() {
            Customer currentCustomer;
            String customerid = morder.getOrderRequet().getCustomerId();
            if (customerid != null) {
                UserKeys ukeystaff = getStaff();
                CustomerContactAutoCreateSystem autoContact = new CustomerContactAutoCreateSystem(ukeystaff);
                currentCustomer = autoContact.createFromDataField(customerid);
                if (currentCustomer == null) {
                    currentCustomer = new StaffAsCustomerOperation(ukeystaff).operate();
                    // customer is now staff
                }
                return currentCustomer;
            } else {

                UserKeys ukeystaff = getStaff();
                currentCustomer = new StaffAsCustomerOperation(ukeystaff).operate();

            }
            return currentCustomer;
        }

        @Override
        public String getReportType() {
            return "SALE";
        }

        @Override
        public FinalSalesBean getPrintItems(List<SimplePrintLineItem> lines) {
            return null;
        }

        @Override
        public Date getTransactionDate() {
            return morder.getOrderRequet().getDateTime();
        }

        @Override
        public UserKeys getStaff() {
            // The staff is looked up by the id the phone sent. If that id is unknown, the admin
            // user is used instead, so the receipt still names a user.
            String staffId = morder.getStaffId();
            UserKeys staff = new LoadUserByStafIdOperation(staffId).operate();
            if (staff == null) {
                System.out.println("Staff Not found for ID: " + staffId);
                return new LoadAdminUserOperation().operate();
            }
            return staff;
        }

        @Override
        public List<PaymentTrack> getPaymentsRecords() {
            List<PaymentTrack> tracks = new ArrayList<PaymentTrack>();

            List<MobilePaymentMethod> pmethods = morder.getOrderRequet().getPaymentMethods();
            // Each mobile payment becomes one confirmed track in sales currency at rate 1.0. Its
            // amount fills both actual and valid value, the current time fills the lodgement and
            // validity fields, and the order id is the tracking code.
            for (MobilePaymentMethod pmethod : pmethods) {
                PaymentTrack ptrack = new PaymentTrack();
                Date time = new Date();
                ptrack.setActualValue(pmethod.getAmount());
                ptrack.setAmountValid(pmethod.getAmount());
                ptrack.setConfirmed(true);
                ptrack.setCurr(money.getCcCode());
                ptrack.setPaymentType(PaymentMethod.forValue(pmethod.getMethod()));
                ptrack.setLodgementDate(time);
                ptrack.setLodgementTime(time);
                ptrack.setTrackingCode(morder.getOrderId());
                ptrack.setPurposeOfPayment("Sales");
                ptrack.setRemarks("Sales");
                ptrack.setRates(1.0);
                String bankid = pmethod.getMerchantBankAcc();
                String payId = pmethod.getReference();
                ptrack.setLodgmentBankId(bankid);
                ptrack.setValidityDate(time);
                ptrack.setPaymentTypeId(payId);
                ptrack.setCustomerId(morder.getOrderRequet().getCustomerId());
                // Placed inside the loop, this repeats the staff lookup once per payment; an order
                // paid two ways loads the staff twice.
                UserKeys staff = getStaff();
                ptrack.setStaff(staff);
                ptrack.setWaitForValidity(false);
                tracks.add(ptrack);
            }

            return tracks;
        }

        @Override
        public List<SimplePrintLineItem> getLineItems() {

            List<SimplePrintLineItem> items = new ArrayList<SimplePrintLineItem>();
            List<OrderItemRequest> cartItems = morder.getOrderRequet().getCartItems();
            System.out.println("cartItems: " + cartItems);
            for (OrderItemRequest cartItem : cartItems) {
                // Quantity becomes a double, and longValue drops any fraction of the unit price.
                // For example, a unit price of 150.75 is printed as 150.
                SimplePrintLineItem spi = new SimplePrintLineItem(cartItem.getItemName(), cartItem.getQuantity().doubleValue(), cartItem.getUnitprice().longValue(), 0L);
                items.add(spi);
            }
            return items;
        }
    }


    @Override
    public String executeModule(String moduleTemplate, ServletContext context, HttpServletRequest request, BridgeSettings bridgeSettings) {
        // The whole order arrives as one JSON string under the parameter name "dat".
        String data = request.getParameter("dat");

        System.out.println("data: " + data);
        if (data == null) {
            return "{\"status\":\"error\",\"msg\":\"null data\"}";
        }

        Gson gs = new Gson();
        try {
            OrderReceiptPrintData morder = gs.fromJson(data, OrderReceiptPrintData.class);
            HardwareSettings hsettings = HASettingsRegistry.getHardwareSetting();
            String defPrinter = hsettings.getDefaultReceiptPrinterName();
            // A false result from the test call means the receipt was not printed, and the client
            // gets the "not printed" error.
            if (!ThermalReceiptPrinting.test(defPrinter, new ThermalReceiptPrinting(new MobileReceiptPrintData(morder)))) {
                return "{\"status\":\"error\",\"msg\":\"not printed\"}";
            }
        } catch (JsonSyntaxException jsonSyntaxException) {
            // Only JSON syntax errors are caught here; any other runtime exception leaves the
            // method uncaught.
            jsonSyntaxException.printStackTrace();
            return "{\"status\":\"error\",\"msg\":\"inconsistent data\"}";
        }


        return "{\"status\":\"ok\"}";
    }
}
