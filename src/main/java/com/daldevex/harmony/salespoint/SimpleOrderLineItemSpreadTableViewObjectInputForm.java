/*
 * Shows a one-column list of order items for one staff member and date, or for every staff member
 * on the current date, and turns a picked item into a checkout request. A selection is guarded by
 * the shared volatile `running` flag. It first signals the sales interface with ASYNC_PROCESSING
 * and nothing else, then starts a background thread that runs doProcessing. doProcessing loads the
 * item's invoice, customer and sales packs and builds one priced SalesPackBean per item. It then
 * hands the beans, item ids, invoice and customer back on the Swing event thread as FAST_CHECKOUT.
 * setSalesInterface must be called first, or selections only clear the flag.
 */
package com.daldevex.harmony.salespoint;

import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessType;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessingObject;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleSpreadTableViewObjectInputForm;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleSpreadTableViewRenderer;
import com.daldevex.salespoint.operations.invoicing.InvoiceOperations;
import com.daldevex.salespoint.operations.invoicing.ListItemsUnderInvoiceOperation;
import com.daldevex.salespoint.operations.sales.OrderItem;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

public class SimpleOrderLineItemSpreadTableViewObjectInputForm extends SimpleSpreadTableViewObjectInputForm<OrderItem> {

    /**
     * Rows shown by the table and returned by getListOfItems; setSalesInterface, reset and
     * resetAndLoad each replace it with a freshly loaded list.
     */
    private List<OrderItem> users;
    private OrderItemLineChoiceRenderer userRenderer;
    /**
     * Receives both calls for a selection; while it is null a selection does no processing.
     */
    private InvoiceProcessingObject salesInterface;
    /**
     * Guards against overlapping selections. It is set when a selection is accepted and cleared by
     * doProcessing or when it fails, or at once when there is no sales interface.
     */
    private volatile boolean running;

    /**
     * Stores the given list as the rows without calling setList; the renderer and layout setup
     * match the no-argument constructor.
     */
    public SimpleOrderLineItemSpreadTableViewObjectInputForm(List<OrderItem> users) {
        super();
        this.users = users;
        userRenderer = new OrderItemLineChoiceRenderer();
        userRenderer.setTheme("2F9960");
        hideTitleBar();
        updateRowHeight(50);
        setColumnCount(1);
    }

    /**
     * Leaves the row list null until setSalesInterface, reset or resetAndLoad loads one.
     */
    public SimpleOrderLineItemSpreadTableViewObjectInputForm() {
        super();
        userRenderer = new OrderItemLineChoiceRenderer();
        userRenderer.setTheme("2F9960");
        hideTitleBar();
        updateRowHeight(50);
        setColumnCount(1);
    }

    public InvoiceProcessingObject getSalesInterface() {
        return salesInterface;
    }

    /**
     * Loads the given staff member's order items for the given date and shows them, so a later
     * selection has both rows and an interface to report to.
     */
    public void setSalesInterface(InvoiceProcessingObject salesInterface, UserKeys staff, Date date) {
        this.salesInterface = salesInterface;
        this.users = (List) new InvoiceOperations.ListDateOrderItemQuickForStaffOperation(staff, date).operate();
        this.setList(this.users);
    }

    @Override
    public void onItemSelectionMade(final OrderItem selected) {
        System.out.println("selected: " + selected);
        // A selection made while an earlier one is still loading is dropped, not queued.
        if (running) {
            return;
        }
        //lock
        synchronized (this){
            running = true;
        }
        if (salesInterface != null) {
            // Sent before the worker starts, with all data arguments null, so the interface learns
            // processing has begun before any invoice data exists.
            salesInterface.processAsyncInvoiceItem(null, null, null, null, InvoiceProcessType.ASYNC_PROCESSING);
            Runnable async = new Runnable() {
                public void run() {
                    try {
                        doProcessing(selected);
                    } catch (RuntimeException e) {
                        running = false;
                        throw e;
                    }
                }
            };
            new Thread(async).start();
        } else {
            running = false;
        }
    }

    /**
     * Runs on the worker thread, so the invoice, customer and pack loads are kept off the Swing
     * event thread.
     */
    public void doProcessing(OrderItem selected) {
        // VAT is treated as included in pack prices unless the setting says otherwise.
        Boolean includedVat = HADataBinder.getBool("accounting.sales.vatincluded", true);
        Boolean excludedVat = !includedVat;
        SalesSettings ss = new SalesSettings();
        CustomerInvoice invoice = (CustomerInvoice) new DefaultLoadByIdentityOperation(selected.getInvoiceId(), CustomerInvoice.class).operate();
        System.out.println("CustomerInvoice: " + invoice + ", selectedID: " + selected.getInvoiceId());
        Customer cn = new InvoiceOperations.LoadCustomerForInvoiceOperation(invoice).operate();
        // The loaded customer is attached to the invoice, and the same customer object is passed
        // to pricing and to the final hand-off.
        invoice.setCustomer(cn);
        List<SalesPack> aitemsdd = (List) new ListItemsUnderInvoiceOperation(invoice).operate();
        List<ShopItemView> ilit = new ArrayList<ShopItemView>();

        Map<Long, SalesPackBean> outgoingMapOfItemByIds = new HashMap<Long, SalesPackBean>();
        LinkedList<Long> barcodeTagList = new LinkedList<Long>();
        // Each pack yields one bean keyed by its item id. Two packs of the same item leave only
        // the later bean in the map, but both ids go into the tag list and both views into ilit.
        for (SalesPack salesPack : aitemsdd) {
            ShopItemView item = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(salesPack.getId()).operate();
            // With VAT excluded, the net unit price is used. For example, a unit price of 1000
            // with a VAT amount of 75 gives 925 both as the bean's price and as the base for
            // autoManagePricing.
            if (excludedVat) {
                SalesPackBean sbean = new SalesPackBean(item, item.getUnitPrice());
                sbean.setUnitPrice(salesPack.getUnitItemPrice() - salesPack.getUnitItemVatAmount());
                sbean.setQuantity(salesPack.getQuantity());
                sbean.setUnitDiscount(salesPack.getUnitItemDiscount());
                sbean.setOutGoingAuditRefId(salesPack.getId());
                sbean.autoManagePricing(cn, salesPack.getUnitItemPrice() - salesPack.getUnitItemVatAmount(), ss.isAutoLoyal(), ss.isSystemManagedPricingAndDiscounts(), ss.isWholesaleOnly(), ss.isDiscount());
                outgoingMapOfItemByIds.put(item.getItemId(), sbean);
                // addFirst reverses pack order, so packs A, B, C give the list C, B, A.
                barcodeTagList.addFirst(item.getItemId());
                ilit.add(item);
            } else {
                // With VAT included, the pack's stored unit price is used unchanged.
                SalesPackBean sbean = new SalesPackBean(item, item.getUnitPrice());
                sbean.setUnitPrice(salesPack.getUnitItemPrice());
                sbean.setQuantity(salesPack.getQuantity());
                sbean.setUnitDiscount(salesPack.getUnitItemDiscount());
                sbean.setOutGoingAuditRefId(salesPack.getId());
                sbean.autoManagePricing(cn, salesPack.getUnitItemPrice(), ss.isAutoLoyal(), ss.isSystemManagedPricingAndDiscounts(), ss.isWholesaleOnly(), ss.isDiscount());
                outgoingMapOfItemByIds.put(item.getItemId(), sbean);
                barcodeTagList.addFirst(item.getItemId());
                ilit.add(item);
            }


        }
        // Cleared before the hand-off is queued, so a new selection can be accepted while
        // FAST_CHECKOUT still waits on the event thread.
        running = false;
        // The result is delivered on the Swing event thread because the interface is driven from
        // the UI.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                salesInterface.processAsyncInvoiceItem(outgoingMapOfItemByIds, barcodeTagList,
                        invoice, cn, InvoiceProcessType.FAST_CHECKOUT);
            }
        });

    }

    /**
     * Always one column, whatever item is passed.
     */
    public int getColumnCount(OrderItem selected) {
        return 1;
    }

    @Override
    public void reset() {
        // Loads order items for all staff on the current date, unlike resetAndLoad, which filters
        // by staff.
        this.users = (List) new InvoiceOperations.ListDateOrderItemQuickForAllOperation(new Date()).operate();
        this.setList(this.users);
    }

    public void resetAndLoad(UserKeys staff) {
        this.users = (List) new InvoiceOperations.ListDateOrderItemQuickForStaffOperation(staff, new Date()).operate();
        this.setList(this.users);
    }

    @Override
    public SimpleSpreadTableViewRenderer<OrderItem> getRenderer() {
        return userRenderer;
    }

    @Override
    public List<OrderItem> getListOfItems() {
        return users;
    }


    @Override
    public OrderItem getDefaultItem() {
        // No item is preselected.
        return null;
    }
}
