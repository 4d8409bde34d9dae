/*
 * Rebuilds the item lines of a recorded sale and opens them in a new direct-payment invoice panel
 * under a newly generated sales reference. processSales looks up the sale's customer and reads
 * four pricing policy flags. It then reloads the sale by its cart number and turns each stored
 * sales pack into a bean priced from that pack's unit shelf price. The sale must be set, through
 * the first constructor or setSales, before performAction runs, because processSales reads it at
 * once. The customer found there is kept in a field and handed to the panel.
 */
package com.daldevex.harmony.salespoint.actions;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.sales.FinalSalesBean;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.salespoint.PostSalesListener;
import com.daldevex.harmony.salespoint.forms.InvoiceDirectPaymentInputReceiptPanel;
import com.daldevex.harmony.salespoint.models.ReceiptTableModel;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.operations.sales.ListSalesPackForSalesOperation;
import com.daldevex.salespoint.operations.sales.LoadCustomerForSalesOperation;
import com.daldevex.salespoint.operations.sales.LoadSalesByCartNumber;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;

import ha.lang.L;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reloads the items of an existing sale into a new invoice for direct payment.
 */
@UIRole(
        roleName = {KeyType.ADMIN_KEY, KeyType.MANAGER_KEY},
        roleKeys = "ADMIN_can_access_sales_reports")
public class RepeatSalesInvoicetModelForSalesAction
        extends HAExtendedUIPluginAction<Sales> implements PostSalesListener {

    // Replaced by the copy reloaded from its cart number during processSales, and null afterwards
    // if that lookup finds nothing.
    private Sales sales;
    private FinalSalesBean salesInfo;
    private List<PaymentTrack> tracks;
    private ReceiptTableModel rmodel;
    // Set by processSales from the sale's id, then passed to the invoice panel by performAction.
    private Customer customer;

    public RepeatSalesInvoicetModelForSalesAction(Sales sales) {
        super(L.say("Repeat Sales Invoice...", ""));
        this.sales = sales;
    }

    // Leaves the sale null, so setSales has to be called before performAction.
    public RepeatSalesInvoicetModelForSalesAction() {
        super("Load Sales Transaction");
    }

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

    public final Map<Long, SalesPackBean> processSales() {
        // Id and cart number are taken from the sale passed in, before that field is replaced by
        // the reloaded copy below.
        Long salesId = sales.getId();
        String receiptNo = sales.getCartNumber();
        Map<Long, SalesPackBean> outgoingSalesMap = new HashMap<>();
        customer = new LoadCustomerForSalesOperation(salesId).operate();
        SalesSettings f = new SalesSettings();
        // Each lookup passes its own default: true for the first two keys and false for the last
        // two. The four values go to resetPrices in this order.
        boolean autoLoyal = f.getBoolSettingsUnitByKey("admin.policy.reward.discounted.price", Boolean.TRUE);
        boolean autoloyalty = f.getBoolSettingsUnitByKey("business.auto.prices.supported", Boolean.TRUE);
        boolean wholesaleOnly = f.getBoolSettingsUnitByKey("admin.policy.permit.bulkdiscount.wholesalers", Boolean.FALSE);
        boolean discount = f.getBoolSettingsUnitByKey("admin.policy.reward.discount.level", Boolean.FALSE);
        sales = new LoadSalesByCartNumber(receiptNo).operate();
        if (sales != null) {
            // The missing-channel check is only printed to standard output and does not change how
            // the packs are rebuilt.
            boolean fromOlderVersion = sales.getRealChannel() == null;
            System.out.println("From Older Update: " + fromOlderVersion);
            List<SalesPack> packs = new ListSalesPackForSalesOperation(sales).operate();
            for (SalesPack salesPack : packs) {
                ShopItemView item = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(salesPack.getId()).operate();
                // The bean starts from the price recorded on the pack and takes the recorded
                // quantity. clearDiscounts runs before resetPrices, so prices are recomputed from
                // an undiscounted line under the four policy flags.
                SalesPackBean bean = new SalesPackBean(item, salesPack.getUnitShelfPrice());
                bean.setQuantity(salesPack.getQuantity());
                bean.clearDiscounts();
                bean.resetPrices(autoLoyal, autoloyalty, wholesaleOnly, discount);
                // The map is keyed by item id, so two packs for the same item keep only the later
                // bean. A sale that cannot be reloaded yields an empty map.
                outgoingSalesMap.put(item.getItemId(), bean);
            }
        }
        return outgoingSalesMap;
    }

    @Override
    public void performBackgroundAction() {
    }

    @Override
    public void performAction(NiceDialogInteractionManager<Sales> ops) {
        ops.complete();
        Map<Long, SalesPackBean> salespacks = processSales();
        // The invoice gets a new reference from the UI context instead of the original cart
        // number, and it is dated with the current time.
        String salesId = UIContext.get().generateSalesRef();
        InvoiceDirectPaymentInputReceiptPanel salesManage = new InvoiceDirectPaymentInputReceiptPanel(salespacks, salesId, customer, new Date());
        salesManage.showView();
        ops.viewDataBeforeContinue(salesManage, 900, 580, false);
    }

    @Override
    public void onSalesSuccessful(TransactionType salesObject, PostSalesOuput feedback, String transactId, Date transactionTime, Long amountReceived) {

    }

}
