/*
 * Uploads one finished sale to the server's sales report gate so that a mobile payment link comes
 * back, then texts that link to the customer. computeUpdate calls uploadSales. uploadSales loads
 * the sale's customer, staff, lines and payments, wraps them into a SalesReportBundlePack,
 * serialises it to JSON with Gson, compresses it and posts it to "/salesReportGate". The response
 * is looked up under the sale reference. When a link path is found, the Sales is flagged and
 * sendPaymentLink queues an SMS through BroadcastScheduleManager. The link is kept in a field that
 * callers read through getPathForMobileWebPay, and uploadAttempts counts failed runs across
 * refreshes of the same instance.
 */
package com.daldevex.harmony.salespoint.actions;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.ZipTech;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.devices.printers.ReceiptPrintingJobInfo;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.processplugs.automanager.wrappers.CustomerDataWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.PaymentInfoWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.SalesDetailReportWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.ShopSalesWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.StoreOrderItemWrapper;
import com.daldevex.harmony.processplugs.automanager.wrappers.StoreOrderWrapper;
import com.daldevex.harmony.processplugs.datasync.SalesReportBundle;
import com.daldevex.harmony.processplugs.datasync.SalesReportBundlePack;
import com.daldevex.harmony.processplugs.datasync.StoreInvoiceReportBundle;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.spike.BroadcastScheduleManager;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.sales.ListPaymentTracksForSalesRefOperation;
import com.daldevex.salespoint.operations.sales.ListSalesPackForSalesOperation;
import com.daldevex.salespoint.operations.sales.LoadCustomerForSalesOperation;
import com.daldevex.salespoint.operations.sales.LoadUserWhoAttendedSalesOperation;
import com.daldevex.salespoint.operations.sales.LoadUserWhoMadeSaleOperation;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.swing.ImageIcon;

public class PaymentGatewayConnectPlug extends AbstractSpikeActivityPlug {

    private ReceiptPrintingJobInfo receiptJob;
    /**
     * This stays null until a response carries a path for the sale reference. It can be set even
     * when the same response reports failure.
     */
    private String pathForMobileWebPay;
    /**
     * Starts at zero and is never reset, so it counts failures over the whole life of this plug
     * instance.
     */
    private int uploadAttempts;

    public PaymentGatewayConnectPlug(ReceiptPrintingJobInfo receiptJob) {
        this.receiptJob = receiptJob;
    }

    public String getPathForMobileWebPay() {
        return pathForMobileWebPay;
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
        setStarted(true);
        setMessage("Enabling Store Harmony Pay (Payment Link)...");
        PostSalesOuput postOutput = this.receiptJob.getPostOutput();
        // If the upload fails, the plug is refreshed up to three times and returns before
        // setComplete, so it stays in the event view instead of completing.
        boolean save = uploadSales(postOutput);
        if (!save) {
            setMessage("Unable to connect with payment gateway");
            // Post-increment trace: failures that see 0, 1 and 2 refresh the plug. The fourth
            // failure sees 3, falls through, and completes and removes the plug even though the
            // upload failed.
            if (uploadAttempts++ < 3) {
                refreshEventPlug();
                return;
            }
        }
        setComplete(true);
        removeFromEventView(2);
    }

    /**
     * Uploads the sale to the payment gateway and, when a payment link comes back, sends it to the customer.
     *
     * @return whether the gateway accepted the upload
     */
    private boolean uploadSales(PostSalesOuput postOutput) {
        HarmonyWebService webService = UIContext.get().getHarmonyService();

        // The list holds only the one sale from the post output, so the loop below runs once and
        // the pack carries a single report bundle.
        List<Sales> lineSalesList = new ArrayList<>();
        lineSalesList.add(postOutput.getSales());

        LINT lin = UIContext.get().getLicense();
        String storeId = lin.getLicenseCode();
        String salesId = postOutput.getSalesReference();
        boolean itemSynched = true;

        List<SalesReportBundle> reportBundle = new ArrayList<>();
        // No invoice bundles are built, so the pack is sent with an empty invoice list.
        List<StoreInvoiceReportBundle> ibundle = new ArrayList<>();
        SalesReportBundlePack spack = new SalesReportBundlePack();

        // Shop info is loaded once outside the loop and is used only for the customer wrapper.
        ShopInfo info = UIContext.get().loadShopInfo();
        for (Sales lineSales : lineSalesList) {
            setMessage(L.say("Syncing Sales #1", lineSales.getCartNumber()));
            UserKeys att = new LoadUserWhoAttendedSalesOperation(lineSales).<UserKeys>operate();
            List<SalesDetailReportWrapper> salesItems = new ArrayList<>();
            List<StoreOrderItemWrapper> receiptSets = new ArrayList<>();
            List<PaymentInfoWrapper> paymentSets = new ArrayList<>();

            Customer customer = new LoadCustomerForSalesOperation(lineSales.getId()).<Customer>operate();
            UserKeys staff = new LoadUserWhoMadeSaleOperation(lineSales).<UserKeys>operate();

            List<SalesPack> packs = new ListSalesPackForSalesOperation(lineSales).<List>operate();
            // Each sales pack yields two wrappers, a detail report and an order item, added in the
            // same order so the two lists stay aligned.
            for (SalesPack lineItem : packs) {
                ShopItemView view = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(lineItem.getId()).<ShopItemView>operate();
                SalesDetailReportWrapper sync = new SalesDetailReportWrapper(lineSales, customer, lineItem, view, storeId, staff, att);
                StoreOrderItemWrapper si = new StoreOrderItemWrapper(lineSales.getLastUpdatedTime(), lineSales, lin,
                        customer, lineItem, view);
                salesItems.add(sync);
                receiptSets.add(si);
            }

            List<PaymentTrack> payments = new ListPaymentTracksForSalesRefOperation(lineSales).<List>operate();
            for (PaymentTrack paymentTrack : payments) {
                PaymentInfoWrapper payWrap = new PaymentInfoWrapper(paymentTrack, lineSales, staff, storeId);
                paymentSets.add(payWrap);
            }
            CustomerDataWrapper custWrap = new CustomerDataWrapper(customer, info, storeId);

            ShopSalesWrapper salesWrap = new ShopSalesWrapper(lineSales, storeId, customer, staff, att);
            StoreOrderWrapper receiptDoc = new StoreOrderWrapper(lineSales, lin, customer, staff, packs);
            // The bundle is keyed by the sale's origin time, while the order items above use its
            // last-updated time.
            SalesReportBundle rpb = new SalesReportBundle(lineSales.getSalesOriginTime(), salesWrap, salesItems,
                    paymentSets, receiptDoc, receiptSets, custWrap);
            reportBundle.add(rpb);
        }

        spack.setReportBundle(reportBundle);
        spack.setStoreId(storeId);
        spack.setInvoiceBundle(ibundle);

        // Dates are written with a numeric zone offset such as +0100.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
        String dataStr = gson.toJson(spack);
        byte[] dataByte = ZipTech.zipStringDataToBytes(new StringBuilder(dataStr));

        // The JSON is compressed with ZipTech before upload, and the third argument is passed as
        // null.
        SpikeResponseMap resp = webService.invokeStreamActivity("/salesReportGate", dataByte, null);

        // the response maps the sales reference to its payment link path
        this.pathForMobileWebPay = resp.<String>get(salesId);
        // When a link exists, the customer is loaded again for the SMS, and the link is stored on
        // the in-memory Sales object taken from the post output.
        if (this.pathForMobileWebPay != null) {
            Sales lineSales = postOutput.getSales();
            Customer customer = new LoadCustomerForSalesOperation(lineSales.getId()).<Customer>operate();
            lineSales.setMobilePaymentEnabled(Boolean.TRUE);
            lineSales.setMobilePayLink(this.pathForMobileWebPay);
            sendPaymentLink(lineSales, customer, this.pathForMobileWebPay);
        }

        // The return value depends only on the response's success flag, so a link can be sent
        // while false is returned, or true can be returned with no link.
        return resp.isSuccess();
    }

    /**
     * Returns false without scheduling anything when no GSM number is found. Otherwise it returns
     * whether the broadcast was saved.
     */
    public boolean sendPaymentLink(Sales lineSales, Customer customer, String cardPayLink) {
        String transactionCode = lineSales.getCartNumber();
        // This joined string is only used in the log line that follows; it is replaced below by
        // the single number actually used.
        String customerMobile = customer.getMobilePhone() + ", " + customer.getMobileOtherPhone();
        Global.logError(this, "Sending Payment link To Customer: " + customerMobile);
        List<String> mobilesFound = CommonDataUtils.filterGsmFromDump(customer.getMobilePhone());

        Global.logError(this, "Sending Payment link Message To Customer: " + mobilesFound);
        // Falls back to the secondary phone only when the primary yields no GSM number. Only the
        // first match is texted, even if several are found.
        if (mobilesFound.isEmpty()) {
            mobilesFound = CommonDataUtils.filterGsmFromDump(customer.getMobileOtherPhone());
        }

        if (mobilesFound.isEmpty()) {
            return false;
        } else {
            customerMobile = mobilesFound.get(0);
        }

        // The SMS sender header comes from the "default.sms.notification.sender" setting, with a
        // built-in default.
        String defHeader = HADataBinder.get("default.sms.notification.sender", "SH.PAY");
        String eventName = "SALES-PAYMENT-ALERT-:" + transactionCode;
        String message;

        Money m = UIContext.get().getSalesCurrency();
        // The currency code is placed directly before the formatted balance with no separator, and
        // the link path is appended to a fixed base address.
        String followUpNote = "Greetings #1 #2, \nThank You For Shopping With Us."
                + "\nPlease to complete your payment, Click on http://paylink.example/web/pay/"
                + cardPayLink + "\nBalance: "
                + m.getCcCode() + "" + CommonMathsUtil.formatToViewable(lineSales.getBalance()) + "\n#5";

        // Placeholders are filled from the customer and store: #1 is the salutation, #2 the first
        // name and #5 the store name. The replacement text is inserted literally, and a missing
        // value becomes empty.
        followUpNote = followUpNote.replace("#1", Objects.toString(customer.getSalutation(), ""));
        followUpNote = followUpNote.replace("#2", Objects.toString(customer.getFirstname(), ""));
        followUpNote = followUpNote.replace("#3", Objects.toString(customer.getLastname(), ""));
        followUpNote = followUpNote.replace("#5", Objects.toString(UIContext.get().getStoreName(), ""));
        message = followUpNote;

        // The broadcast is scheduled for now and tagged "SALES-PAY-" plus the cart number, with
        // the link passed alongside the message.
        BroadcastScheduleManager bbs = new BroadcastScheduleManager(defHeader,
                message,
                customerMobile,
                new Date(),
                "SALES-PAY-" + transactionCode,
                cardPayLink);
        return bbs.saveCast() != null;
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("ecard32.png");
    }

}
