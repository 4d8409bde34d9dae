/*
 * Uploads a customer invoice to the cloud account as a background activity, optionally as an
 * approval request, an order push or an email send. computeUpdate takes one of two paths: a
 * cancelled invoice is sent as a bare invoice record; any other invoice is rebuilt into one report
 * bundle with its customer, staff, items and option flags. On both paths a successful post marks
 * the invoice as synced and writes it back, and the activity closes with event code 3 on success
 * or 4 otherwise. Transfer progress arrives through onTransportStatus.
 */
package com.daldevex.harmony.plugin.invoices;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.processplugs.automanager.wrappers.CustomerDataWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.InvoiceElementWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.InvoiceInfoWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.StaffWrapper;
import com.daldevex.harmony.processplugs.datasync.StoreInvoiceReportBundle;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.invoicing.InvoiceOperations;
import com.daldevex.salespoint.operations.invoicing.LoadCustomerForInvoiceOperation;
import com.daldevex.salespoint.operations.invoicing.LoadStaffForInvoiceOperation;
import com.daldevex.spikeservice.connect.SpikeBinaryTransportStatusTracker;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;

public class RequestInvoiceOnlineSyncCallPlug extends AbstractSpikeActivityPlug implements SpikeBinaryTransportStatusTracker {

    private final CustomerInvoice customerInvoice;
    /**
     * Flags chosen by the caller; computeUpdate reads them unboxed, so neither this object nor its
     * flags may be null.
     */
    private InvoiceSyncOptions options;

    public RequestInvoiceOnlineSyncCallPlug(CustomerInvoice customerInvoice, InvoiceSyncOptions options) {
        super(false, customerInvoice.getInvoiceReference());
        this.customerInvoice = customerInvoice;
        this.options = options;
        System.out.println("Invoice Sync Parameters: " + options);
    }

    /**
     * Holds the three request flags that are copied onto the outgoing bundle; each starts as
     * FALSE, so an untouched instance sends a plain upload.
     */
    public static class InvoiceSyncOptions {

        private Boolean approval = Boolean.FALSE;
        private Boolean pushOrder = Boolean.FALSE;
        private Boolean pushEmail = Boolean.FALSE;

        public void setApproval(Boolean approval) {
            this.approval = approval;
        }

        public void setPushOrder(Boolean pushOrder) {
            this.pushOrder = pushOrder;
        }

        public void setPushEmail(Boolean pushEmail) {
            this.pushEmail = pushEmail;
        }

        public Boolean getApproval() {
            return approval;
        }

        public Boolean getPushOrder() {
            return pushOrder;
        }

        public Boolean getPushEmail() {
            return pushEmail;
        }

        @Override
        public String toString() {
            return "InvoiceSyncOptions{" + "approval=" + approval + ", pushOrder=" + pushOrder + ", pushEmail=" + pushEmail + '}';
        }

    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) throws Exception {
        setStarted(true);
        final HarmonyWebService webService = getWebService();
        final String storeId = getStoreId();

        setMessage("Sending invoice to cloud account...");
        // A cancelled invoice skips the item, customer and staff gathering and the approval check;
        // its wrapper is built with the true flag, and only that wrapper and the invoice date are
        // posted.
        if ("CANCELLED".equalsIgnoreCase(customerInvoice.getInvoiceStatus())) {//if invoice already cancelled set online

            InvoiceInfoWrapper invWrap = new InvoiceInfoWrapper(customerInvoice, storeId, true);
            StoreInvoiceReportBundle ib = new StoreInvoiceReportBundle();
            ib.setDaysInBtw1(customerInvoice.getInvoiceDate());
            ib.setInvWrap(invWrap);

            HarmonySyncAPIConnector api = UIContext.get().getApiConnect();

            SpikeResponseMap resp = api.saveInvoiceItem(ib);
            if (resp.isSuccess()) {
                customerInvoice.setSynchedOnline(Boolean.TRUE);
                new DefaultUpdateDataOperation(customerInvoice).operate();
                setMessage("Invoice synched successfully");

            } else {
                System.out.println("Failed to sync: " + resp);
                setMessage("Invoice sync failed for item: " + customerInvoice.getInvoiceReference());

            }

            // Event code 3 follows success and 4 follows failure, the same codes used on the main
            // path below.
            removeFromEventView(resp.isSuccess() ? 3 : 4);
            setComplete(true);
            return;
        }

        UserKeys staffsold = new LoadStaffForInvoiceOperation(customerInvoice.getId()).operate();
        setProcessStartIndex(0);
        // The due date becomes the configured lock limit, defaulting to midnight at the end of
        // today; it changes in memory here and is written back only by the update that follows a
        // successful post.
        Date limitDate = HADataBinder.getDateByIndexString("online.order.lock.range", CommonDateUtils.endOfTheDayAtMidnight());
        System.out.println("Expire Date: " + limitDate);
        customerInvoice.setInvoiceDueDate(limitDate);

        // An approval request for an invoice that is already approved stops before anything is
        // sent and ends with failure code 4.
        if (options.approval && customerInvoice.getApproved()) {
            setMessage("Invoice already approved and a new request cannot be raised");
            removeFromEventView(4);
            setComplete(true);
            return;
        }

        ShopInfo info = UIContext.get().loadShopInfo();
        // Refreshes this activity's cell so the table redraws the progress message set above.
        paramContextTableModel.fireTableCellUpdated(row, col);
        List<SalesPack> invoiceItems = new InvoiceOperations.ListSalesPackForInvoiceOperation(customerInvoice).operate();
        List<InvoiceElementWrapper> invoiceWrapItems = new ArrayList<>();

        //now get customer 
        Customer customer = new LoadCustomerForInvoiceOperation(customerInvoice.getId()).operate();
        CustomerDataWrapper custWrap = new CustomerDataWrapper(customer, info, storeId);
        // Counts sales packs, not units: three packs with quantities 5, 2 and 1 give 3.0, which is
        // stored on the invoice and persisted with it after a successful post.
        Double totalItems = 0.0d;
        for (SalesPack salesPack : invoiceItems) {
            totalItems += 1d;
            InvoiceElementWrapper invElem = new InvoiceElementWrapper(salesPack, customerInvoice, storeId);
            invoiceWrapItems.add(invElem);
            System.out.println("uploading...invoice entry: " + invElem);
        }
        InvoiceInfoWrapper invWrap = new InvoiceInfoWrapper(customerInvoice, storeId, staffsold);
        customerInvoice.setTotalItems(totalItems);
        StaffWrapper staff = new StaffWrapper(staffsold, storeId);
        StoreInvoiceReportBundle ib = new StoreInvoiceReportBundle();
        ib.setCustomer(custWrap);
        ib.setDaysInBtw1(customerInvoice.getInvoiceDate());
        ib.setInvElemList(invoiceWrapItems);
        ib.setInvWrap(invWrap);
        // Copies the three option flags onto the bundle; the approval flag also selects which
        // result messages are reported below.
        ib.setRequestingApproval(options.approval);
        ib.setPushOrder(options.pushOrder);
        ib.setSendEmailInvoice(options.pushEmail);
        ib.setStaff(staff);

        System.out.println("Posting: " + ib);

        HarmonySyncAPIConnector api = UIContext.get().getApiConnect();

        SpikeResponseMap resp = api.saveInvoiceItem(ib);
        System.out.println("Status: " + resp.getMessage());
        // Marking the invoice as synced and persisting it happen only on success, so a failed post
        // leaves the stored invoice untouched by this method.
        if (resp.isSuccess()) {

            customerInvoice.setSynchedOnline(Boolean.TRUE);
            new DefaultUpdateDataOperation(customerInvoice).operate();

            if (options.approval) {
                setMessage("Invoice authorization request sent successfully");
            } else {
                setMessage("Invoice sent to cloud account successfully");
            }
            removeFromEventView(3);

            setComplete(true);

        } else {
            if (options.approval) {
                setMessage("Unable to send invoice authorization request at this time");
            } else {
                setMessage("Failed to send Invoice  to cloud account");
            }
            removeFromEventView(4);

            setComplete(true);

        }
    }

    @Override
    public String getPlugName() {
        return "Cloud Invoice Authorization Manager";
    }

    @Override
    public String getEventName() {
        return "Cloud Invoice Manager";
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("sync32.png");
    }

    /**
     * Progress callback from the transport; only the current count goes to the activity's progress
     * index, and the total is only logged.
     */
    @Override
    public void onTransportStatus(long total, long current) {
        System.out.println("Pushing repo data: " + total + " from " + current);
        setProcessCurrentIndex(current);

    }

    public HarmonyWebService getWebService() {
        HarmonyWebService webService = UIContext.get().getHarmonyService();
        return webService;

    }

    /**
     * The store id sent with every wrapper is the license code of the running installation.
     */
    public String getStoreId() {
        String storeId = UIContext.get().getLicense().getLicenseCode();
        return storeId;
    }

}
