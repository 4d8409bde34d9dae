/*
 * Reloads a stored sale by its cart number and rebuilds what is needed to show it and take payment
 * on it. That means one SalesPackBean per sold pack keyed by item id, the total already paid, the
 * customer, the payment tracks and a ReceiptTableModel. performAction runs processSales, then
 * opens a payment panel at 950 by 610; when an invoice was given, the panel also gets that
 * invoice's open payment tracks. The constructors differ in their label and in how the sale is
 * first obtained. Every field that processSales fills stays null until it has run.
 */
package com.daldevex.harmony.salespoint.actions;

import com.daldevex.data.operations.Global;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.sales.FinalSalesBean;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.salespoint.forms.InvoiceDirectPaymentInputReceiptPanel;
import com.daldevex.harmony.salespoint.models.ReceiptTableModel;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.operations.invoicing.InvoiceOperations;
import com.daldevex.salespoint.operations.sales.ListPaymentTracksForSalesOperation;
import com.daldevex.salespoint.operations.sales.ListSalesPackForSalesOperation;
import com.daldevex.salespoint.operations.sales.LoadCustomerForSalesOperation;
import com.daldevex.salespoint.operations.sales.LoadSalesByCartNumber;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;

import ha.lang.L;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadReceiptModelForSalesAction extends HAExtendedUIPluginAction<Sales> {

    private Sales sales;
    private CustomerInvoice invoice;
    private FinalSalesBean salesInfo;
    private List<PaymentTrack> tracks;

    private ReceiptTableModel rmodel;

    /**
     * Keyed by the item id of each pack's ShopItemView, so when two packs share an item id the
     * later pack's bean replaces the earlier one.
     */
    private Map<Long, SalesPackBean> outgoingSalesMap;
    private Customer customer;

    /**
     * Leaves invoice null, so getSalesTransactionPanel later builds the panel without invoice
     * details.
     */
    public LoadReceiptModelForSalesAction(Sales sales) {
        super(L.say("Update Sales Transaction (Update Balance)", new String[]{"cash32.png"}));
        this.sales = sales;
        setLongRunningProcess(true);
    }


    public LoadReceiptModelForSalesAction(Sales sales, CustomerInvoice invoice) {
        super(L.say("Post Payment To Invoice", new String[]{"cash32.png"}));
        this.invoice = invoice;
        this.sales = sales;
        setLongRunningProcess(true);
    }

    /**
     * Needs the invoice's connected sales reference; a null or empty one throws. Otherwise the
     * sale is looked up by that cart number here in the constructor, before the action runs.
     */
    public LoadReceiptModelForSalesAction(CustomerInvoice invoice) throws Exception {
        super((L.say("Post Payment To Invoice", new String[]{""})));
        this.invoice = invoice;

        if (!this.invoice.getInvoiceClosed()) {
        }
        if (this.invoice.getConnectedSales() == null || this.invoice.getConnectedSales().isEmpty()) {
            throw new Exception("Invoice Must Be Connected With A Sale...");
        }
        this.sales = new LoadSalesByCartNumber(invoice.getConnectedSales()).operate();

        setLongRunningProcess(true);
    }

    /**
     * Leaves sales null, so setSales must be called before processSales or performAction, because
     * both read sales.getId().
     */
    public LoadReceiptModelForSalesAction() {
        super("Load Sales Transaction");

    }

    /**
     * Null until processSales has run and found the sale again by its cart number.
     */
    public FinalSalesBean getFinalSalesBean() {

        return salesInfo;
    }

    public Sales getSales() {
        return sales;
    }

    public void setSales(Sales sales) {
        this.sales = sales;
    }


    public ReceiptTableModel getRmodel() {
        return rmodel;
    }


    public List<PaymentTrack> getTracks() {
        return tracks;
    }

    /**
     * Loads the customer by the id of the sale held before the call, then replaces the sales field
     * with a fresh copy looked up by cart number. If that lookup returns null, the map is new and
     * empty, while salesInfo, tracks and rmodel keep their earlier values (null on a first run).
     * Progress is reported per pack as i of packs.size(), so the second of five packs reports 2 of
     * 5.
     */
    public final void processSales(NiceDialogInteractionManager ops) {
        Long salesId = sales.getId();

        String receiptNo = sales.getCartNumber();

        outgoingSalesMap = new HashMap<Long, SalesPackBean>();
        customer = new LoadCustomerForSalesOperation(salesId).operate();
        sales = new LoadSalesByCartNumber(receiptNo).operate();

        if (sales != null) {
            // A sale with no real channel is treated as an older record, and this flag is passed
            // into every SalesPackBean built below.
            boolean fromOlderVersion = (sales.getRealChannel() == null);
            System.out.println("From Older Update: " + fromOlderVersion);

            List<SalesPack> packs = (List) new ListSalesPackForSalesOperation(sales).operate();
            Long totalReceivedAmount = sales.getTotalAmountPaid();
            int i = 0;
            for (SalesPack salesPack : packs) {
                i++;
                ops.progressOps("Building Invoice....Please Wait...", packs.size(), i);
                ShopItemView item = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(salesPack.getId()).operate();
                SalesPackBean bean = new SalesPackBean(item, salesPack, fromOlderVersion);
                bean.setUpdating(true);
                outgoingSalesMap.put(item.getItemId(), bean);
            }
            ops.closeProgress();
            Global.log(this, "Total Amount Paid From Update Balance: " + totalReceivedAmount);
            salesInfo = new FinalSalesBean(outgoingSalesMap, totalReceivedAmount);

            //**TrackList
            tracks = (List) new ListPaymentTracksForSalesOperation(sales).operate();
            //*** Build Receipt

            rmodel = new ReceiptTableModel(outgoingSalesMap, receiptNo, customer, sales.getSalesTime(), totalReceivedAmount, tracks);
            // Gives the model the FinalSalesBean that wraps the same map and total it was just
            // built from.
            rmodel.updateMapOfOutGoingItems(salesInfo);


        }
    }

    public Map<Long, SalesPackBean> getOutgoingSalesMap() {
        return outgoingSalesMap;
    }

    @Override
    public void performBackgroundAction() {


    }

    /**
     * Calls ops.complete() first, then lets processSales drive its progress dialog through the
     * same ops. The panel is built from the customer, tracks and reloaded sale that processSales
     * has just set.
     */
    @Override
    public void performAction(NiceDialogInteractionManager<Sales> ops) {

        ops.complete();
        processSales(ops);

        InvoiceDirectPaymentInputReceiptPanel salesManage = getSalesTransactionPanel(getOutgoingSalesMap(), sales, customer, tracks);


        salesManage.showView();

        ops.viewDataBeforeContinue(salesManage, 950, 610, false);


    }


    /**
     * With no invoice this returns the four-argument panel. With an invoice it also fetches that
     * invoice's open payment tracks and passes them along with the sale's own tracks.
     */
    public InvoiceDirectPaymentInputReceiptPanel getSalesTransactionPanel(Map<Long, SalesPackBean> outgoingSalesMap, Sales sales, Customer customer, List<PaymentTrack> pTracks) {
        if (invoice == null) {
            return new InvoiceDirectPaymentInputReceiptPanel(outgoingSalesMap, sales, customer, pTracks);

        } else {
            Global.logError(this, "Loading invoice details...." + invoice.getInvoiceReference() + " " + pTracks);
            List<PaymentTrack> pendingTracks = (List) new InvoiceOperations.ListAllOpenPaymentTracksForInvoiceOperation(invoice).operate();
            return new InvoiceDirectPaymentInputReceiptPanel(outgoingSalesMap, sales, customer, pTracks, invoice, pendingTracks);
        }
    }


}
