/*
 * Uploads one customer invoice to the cloud, either to request authorisation or to push the
 * approved document. It gathers the invoice's sales entries, customer and selling staff, and wraps
 * them into one StoreInvoiceReportBundle inside a SalesReportBundlePack. The pack also carries
 * payment gateway settings and push flags. The pack is serialised with Gson, zipped and streamed
 * to "/salesReportGate", and onTransportStatus reports upload progress. On success the plug
 * completes after a short pause. On failure it pauses longer and calls refreshEventPlug instead of
 * completing.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.ZipTech;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.processplugs.automanager.wrappers.CustomerDataWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.InvoiceElementWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.InvoiceInfoWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.StaffWrapper;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.invoicing.InvoiceOperations;
import com.daldevex.salespoint.operations.invoicing.LoadCustomerForInvoiceOperation;
import com.daldevex.salespoint.operations.invoicing.LoadStaffForInvoiceOperation;
import com.daldevex.spikeservice.connect.SpikeBinaryTransportStatusTracker;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;

public class DirectInvoiceOnlineAprovalSyncPlug extends AbstractSpikeActivityPlug implements SpikeBinaryTransportStatusTracker {

    private final CustomerInvoice customerInvoice;
    /**
     * When true, this asks for an email push and marks the pack as requesting approval.
     */
    private boolean manualpush;

    public DirectInvoiceOnlineAprovalSyncPlug(CustomerInvoice customerInvoice, boolean manualpush) {
        // The invoice reference is passed to the super constructor along with false, so each row
        // is tied to one invoice.
        super(false, customerInvoice.getInvoiceReference());
        this.customerInvoice = customerInvoice;
        this.manualpush = manualpush;
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {

        setStarted(true);
        HarmonyWebService web = getWebService();
        String storeId = getStoreId();

        setMessage("Sending invoice to cloud account...");

        UIContext.get().getLicense();

        // This list is never filled, so the pack carries an empty sales report bundle. The single
        // invoice bundle holds all the data.
        List<SalesReportBundle> reportBundle = new ArrayList<>();
        SalesReportBundlePack reportPack = new SalesReportBundlePack();

        // Looks up the staff record linked to this invoice's id. It feeds both InvoiceInfoWrapper
        // and StaffWrapper below.
        UserKeys staffsold = new LoadStaffForInvoiceOperation(customerInvoice.getId()).operate();
        List<StoreInvoiceReportBundle> invoiceReports = new ArrayList<>();

        setProcessStartIndex(0l);
        // The setting "online.order.lock.range" supplies the due date, with
        // CommonDateUtils.endOfTheDayAtMidnight() as the fallback. The invoice entity itself is
        // changed before any wrapper is built from it.
        Date limitDate = HADataBinder.getDateByIndexString("online.order.lock.range", CommonDateUtils.endOfTheDayAtMidnight());
        System.out.println("Expire Date: " + limitDate);
        customerInvoice.setInvoiceDueDate(limitDate);

        // The period shown comes from a freshly created pack, so it reflects whatever that pack's
        // getters return before any setter is called.
        setMessage("Synching business reports...Pls be patient or your might loose data. Current period: " + reportPack.getStartDateMonth() + " - " + reportPack.getEndDateMonth());

        ShopInfo info = UIContext.get().loadShopInfo();
        executorModel.fireTableCellUpdated(row, col);

        List<SalesPack> invoiceItems = new InvoiceOperations.ListSalesPackForInvoiceOperation(customerInvoice).operate();
        List<InvoiceElementWrapper> invoiceWrapItems = new ArrayList<>();
        Customer customer = new LoadCustomerForInvoiceOperation(customerInvoice.getId()).operate();
        CustomerDataWrapper custWrap = new CustomerDataWrapper(customer, info, storeId);

        // Counts SalesPack entries, not quantities. For example, three sales entries give 3.0,
        // whatever each entry's quantity is. The result is written to the invoice at the line
        // after the InvoiceInfoWrapper is built.
        Double totalItems = 0.0;

        for (SalesPack salesPack : invoiceItems) {
            totalItems += 1.0;
            InvoiceElementWrapper invElem = new InvoiceElementWrapper(salesPack, customerInvoice, storeId);
            invoiceWrapItems.add(invElem);
            System.out.println("uploading...invoice entry: " + invElem);
        }

        InvoiceInfoWrapper invWrap = new InvoiceInfoWrapper(customerInvoice, storeId, staffsold);
        customerInvoice.setTotalItems(totalItems);

        StaffWrapper staff = new StaffWrapper(staffsold, storeId);

        StoreInvoiceReportBundle invoiceReport = new StoreInvoiceReportBundle();
        invoiceReport.setCustomer(custWrap);
        invoiceReport.setDaysInBtw1(customerInvoice.getInvoiceDate());
        invoiceReport.setInvElemList(invoiceWrapItems);
        invoiceReport.setInvWrap(invWrap);
        invoiceReports.add(invoiceReport);

        // Only the WEB_PAY payment method turns push order on, for both the invoice bundle and the
        // whole pack. A null or any other method sets both to FALSE.
        if (customerInvoice.getEpayMethod() != null && customerInvoice.getEpayMethod() == PaymentMethod.WEB_PAY) {
            invoiceReport.setPushOrder(Boolean.TRUE);
            reportPack.setPushOrder(Boolean.TRUE);
        } else {
            invoiceReport.setPushOrder(Boolean.FALSE);
            reportPack.setPushOrder(Boolean.FALSE);
        }

        reportPack.setReportBundle(reportBundle);
        reportPack.setStoreId(storeId);
        reportPack.setInvoiceBundle(invoiceReports);
        reportPack.setStaff(staff);

        // All three gateway settings default to an empty string when unset and are copied into the
        // pack unchanged.
        String pub = HADataBinder.get("default.payment.gateway.pubkey", "");
        String prv = HADataBinder.get("default.payment.gateway.prvkey", "");
        String gatewat = HADataBinder.get("default.payment.gateway.type", "");
        reportPack.setPayPubKey(pub);
        reportPack.setPayPrvKey(prv);
        reportPack.setGateway(gatewat);

        // manualpush drives both the email push and the approval request, while the SMS push is
        // always on.
        reportPack.setPushReportEmail(manualpush);
        reportPack.setPushReportSMS(Boolean.TRUE);
        reportPack.setRequestingApproval(manualpush);

        // This pattern includes a zone offset, unlike the zone-less pattern used to read cloud
        // commands.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
        String dataStr = gson.toJson(reportPack);

        setMessage("Sending invoice to cloud server...Please Wait ");
        // The progress total is the length of the zipped bytes. The "current" value from
        // onTransportStatus is measured against that compressed size.
        byte[] dataByte = ZipTech.zipStringDataToBytes(new StringBuilder(dataStr));
        setProcessStartIndex(0l);
        setProcessCurrentIndex(0l);
        setProcessTotalIndex(dataByte.length);

        // Passing this as the tracker routes upload progress into onTransportStatus while the call
        // runs.
        SpikeResponseMap resp = web.invokeStreamActivity("/salesReportGate", dataByte, this);

        System.out.println("Status: " + resp.getMessage());

        if (resp.isSuccess()) {
            // The message depends on whether the invoice was already approved: sending the
            // document versus sending an authorisation request.
            if (customerInvoice.getApproved()) {
                setMessage("Invoice document successfully sent to cloud");
            } else {
                setMessage("Invoice authorization request sent successfully");
            }
            // On success the plug waits 3 before marking complete, so the success message stays
            // visible.
            pausePlugSignal(3l);
            setComplete(true);
        } else {
            if (customerInvoice.getApproved()) {
                setMessage("Unable to send invoice document to cloud at this time");
            } else {
                setMessage("Unable to send invoice authorization request at this time");
            }
            // On failure it waits 10 and then calls refreshEventPlug without setComplete, so this
            // row is not marked complete.
            pausePlugSignal(10l);

            refreshEventPlug();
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
     * Only the current position is updated here. The total is set once before the upload from the
     * zipped byte length.
     */
    @Override
    public void onTransportStatus(long total, long current) {
        System.out.println("Pushing repo data: " + total + " from " + current);
        setProcessCurrentIndex(current);
    }

    public HarmonyWebService getWebService() {
        return UIContext.get().getHarmonyService();
    }

    /**
     * The store id sent in every wrapper is the licence code, not a separate store setting.
     */
    public String getStoreId() {
        String storeId = UIContext.get().getLicense().getLicenseCode();
        return storeId;
    }

}
