/*
 * Lists order items as selectable rows and, when one is picked, opens that item's invoice for fast
 * checkout. The list is loaded for a given date by setSalesInterface, or for the current date by
 * reset and resetAndLoad, and is then handed to the base form through setList. getListOfItems
 * returns the same list. Selection works only after setSalesInterface has stored a processor. The
 * invoice lookup runs on a background thread, and the processor is then called back on the Swing
 * event thread.
 */
package com.daldevex.harmony.salespoint;

import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessType;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessingObject;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleSpreadTableViewObjectInputForm;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleSpreadTableViewRenderer;
import com.daldevex.salespoint.operations.invoicing.InvoiceOperations;
import com.daldevex.salespoint.operations.sales.OrderItem;

import java.util.Date;
import java.util.List;

import javax.swing.SwingUtilities;

public class SimpleOrderLineItemNormalLoadingTable extends SimpleSpreadTableViewObjectInputForm<OrderItem> {

    /**
     * Backing list for the table. It is replaced wholesale by each reload and is what
     * getListOfItems hands out.
     */
    private List<OrderItem> users;
    private OrderItemChoiceRenderer userRenderer;
    /**
     * Stays null until setSalesInterface is called, and while it is null a selection only prints
     * the item.
     */
    private InvoiceProcessingObject salesInterface;

    public SimpleOrderLineItemNormalLoadingTable(List<OrderItem> users) {
        this.users = users;

        userRenderer = new OrderItemChoiceRenderer();
        userRenderer.setTheme("2F9960");

        hideTitleBar();
        updateRowHeight(80);
    }

    /**
     * Leaves the item list null until one of the loading methods runs.
     */
    public SimpleOrderLineItemNormalLoadingTable() {

        userRenderer = new OrderItemChoiceRenderer();
        userRenderer.setTheme("2F9960");

        hideTitleBar();
        updateRowHeight(80);
    }

    public InvoiceProcessingObject getSalesInterface() {
        return salesInterface;
    }

    /**
     * Stores the invoice processor, then queries every order item for the given date and pushes
     * the result into the table.
     */
    public void setSalesInterface(InvoiceProcessingObject salesInterface, UserKeys staff, Date date) {
        this.salesInterface = salesInterface;
        users = (List) new InvoiceOperations.ListDateOrderItemQuickForAllOperation(date).operate();
        setList(users);
    }

    @Override
    public void onItemSelectionMade(final OrderItem selected) {
        System.out.println("selected: " + selected);
        if (salesInterface != null) {
            Runnable run = new Runnable() {
                @Override
                public void run() {
                    // The selected row's invoice id is the identity key used to load the full
                    // CustomerInvoice entity.
                    CustomerInvoice invoice = (CustomerInvoice) new DefaultLoadByIdentityOperation(selected.getInvoiceId(), CustomerInvoice.class).operate();
                    System.out.println("CustomerInvoice: " + invoice + ", selectedID: " + selected.getInvoiceId());
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            salesInterface.processInvoiceItem(invoice, InvoiceProcessType.FAST_CHECKOUT);
                        }
                    });
                }
            };
            new Thread(run).start();

        }

    }

    @Override
    public void reset() {
        // Reloads using the current date rather than the date last passed to setSalesInterface.
        users = (List) new InvoiceOperations.ListDateOrderItemQuickForAllOperation(new Date()).operate();
        setList(users);
    }

    /**
     * Runs the same current-date query as reset.
     */
    public void resetAndLoad(UserKeys staff) {
        users = (List) new InvoiceOperations.ListDateOrderItemQuickForAllOperation(new Date()).operate();
        setList(users);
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
        return null;
    }

}
