/*
 * Lists recent order items in a one-column spread table and, when one is picked, rebuilds its
 * invoice on a background thread for an InvoiceProcessingObject. Admins and managers see every
 * item from the last daysInHold days, other staff only their own. A pick first notifies
 * salesInterface with ASYNC_PROCESSING and null data; a worker then loads the invoice, customer
 * and sales packs, prices each pack, and sends them back with FAST_CHECKOUT on the Swing event
 * thread. The running flag drops further picks until the worker finishes or throws. doProcessing
 * reads salesSettings, which the no-argument constructor leaves null until setSalesSettings.
 */
package com.daldevex.harmony.salespoint;

import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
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

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

public class SimpleOrderLineItemAsyncLoadingTable extends SimpleSpreadTableViewObjectInputForm<OrderItem>{
	
	private List<OrderItem> users; 
	private OrderItemLineChoiceRenderer userRenderer;
	/**
	 * Look-back window in days for listed items, read from settings with a default of 1.
	 */
	private Integer daysInHold;
        private SalesSettings salesSettings;
        private InvoiceProcessingObject salesInterface;
	/**
	 * The given list becomes what getListOfItems returns until reset or resetAndLoad replaces it.
	 */
	public SimpleOrderLineItemAsyncLoadingTable(List<OrderItem> users,SalesSettings settings) {
		super();
		this.users = users;
                salesSettings=settings;
		
		userRenderer = new OrderItemLineChoiceRenderer();
                 userRenderer.setTheme("2F9960");
		hideTitleBar();
		updateRowHeight(60);
		
		setColumnCount(1);
		daysInHold = HADataBinder.getInt("sales.invoice.display.period", 1);
	}

    /**
     * Starts with a one-day window and no list or settings; setSalesInterface or reset loads
     * items, and setSalesSettings must be called before a pick is processed.
     */
    public SimpleOrderLineItemAsyncLoadingTable() {
        super();
        daysInHold=1;
        userRenderer = new OrderItemLineChoiceRenderer();
         userRenderer.setTheme("2F9960");
        hideTitleBar();
        updateRowHeight(60);
        setColumnCount(1);
        
    }
    
    
        public InvoiceProcessingObject getSalesInterface() {
            return salesInterface;
        }

        /**
         * Setting the receiver also reloads the list for the given staff member.
         */
        public void setSalesInterface(InvoiceProcessingObject salesInterface,UserKeys staff,Date d) {
            this.salesInterface = salesInterface;
             resetAndLoad(staff);
        }
        
    
    

    public SalesSettings getSalesSettings() {
        return salesSettings;
    }

    public void setSalesSettings(SalesSettings salesSettings) {
        this.salesSettings = salesSettings;
    }
	
	@Override
	public void onItemSelectionMade(final OrderItem selected) {
            System.out.println("selected: " + selected);
            // A pick made while a previous one is still being processed is ignored.
            if(running) {
                return;
            }
            synchronized(this) {
                running=true;
            }
            if(salesInterface!=null) {
                // The call with all-null data tells the receiver that loading has begun, before
                // the worker thread starts.
                salesInterface.processAsyncInvoiceItem(null, null, null, null,InvoiceProcessType.ASYNC_PROCESSING);
              
                Runnable async= new Runnable(){

                    @Override
                    public void run() {
                        try {
                            doProcessing(selected);
                        } catch (RuntimeException e) {
                            running=false;
                            throw e;
                        }
                    }
                        
                };
                new Thread(async).start();
            } else {
                // With no receiver nothing is loaded, and the flag is cleared at once.
                running=false;
            }
           
	}
	/**
	 * Volatile because the worker thread clears it and the event thread reads it.
	 */
	private volatile boolean running;
        public void doProcessing(OrderItem selected) {
             CustomerInvoice invoice=(CustomerInvoice) new DefaultLoadByIdentityOperation(selected.getInvoiceId(), CustomerInvoice.class).operate();
            Customer customer = new InvoiceOperations.LoadCustomerForInvoiceOperation(invoice).operate();
            invoice.setCustomer(customer);
            List<SalesPack> salesPacks = new ListItemsUnderInvoiceOperation(invoice).operate();
            Map<Long,SalesPackBean> outgoingMapOfItemByIds=new HashMap<Long, SalesPackBean>();
            LinkedList<Long>barcodeTagList=new LinkedList<Long>();
           
            // Each pack is priced for this invoice's customer using four flags from salesSettings.
            for(SalesPack salesPack:salesPacks){
                 ShopItemView item=new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(salesPack.getId()).operate();
                 SalesPackBean sbean=new SalesPackBean(item, salesPack);
                 sbean.autoManagePricing(customer, salesPack.getUnitShelfPrice(), salesSettings.isAutoLoyal(), salesSettings.isSystemManagedPricingAndDiscounts(), salesSettings.isWholesaleOnly(), salesSettings.isDiscount());
                 // Keyed by item id, so two packs of the same item keep only the later bean in the
                 // map, while the id is added to the list twice.
                 outgoingMapOfItemByIds.put(item.getItemId(), sbean);
                 // addFirst leaves the ids in reverse pack order, so the last pack loaded comes
                 // first.
                 barcodeTagList.addFirst(item.getItemId());
            }
            // Cleared before the result is delivered, so a new pick can start while this delivery
            // is still queued.
            running=false;
             SwingUtilities.invokeLater(new Runnable(){
                   @Override
                    public void run() {
                       salesInterface.processAsyncInvoiceItem(outgoingMapOfItemByIds, barcodeTagList, invoice, customer,InvoiceProcessType.FAST_CHECKOUT);
                            
                    }
            });
            
           
        }

	
	public int getColumnCount(OrderItem selected){
		return 1;
	}

	@Override
	public void reset() {
		daysInHold = HADataBinder.getInt("sales.invoice.display.period", 1);
		if(UIContext.get().isAdmin() || UIContext.get().isManager()){
			// A daysInHold of 3 passes -3, giving a range from three days back up to the current
			// time.
			users = new InvoiceOperations.ListDateOrderItemQuickForAllOperation(CommonDateUtils.nextNDays(-daysInHold), new Date()).operate();
	    	setList(users); 	    	
		}else{
			// Non-admins go through resetAndLoad with the logged-in user as the staff filter.
			resetAndLoad(UIContext.get().loadCurrentUser());
	    }

	}
	

	/**
	 * The staff argument filters items only for users who are neither admin nor manager.
	 */
	public void resetAndLoad(UserKeys staff) {
		daysInHold = HADataBinder.getInt("sales.invoice.display.period", 1);
		if(UIContext.get().isAdmin() || UIContext.get().isManager()){
			users = new InvoiceOperations.ListDateOrderItemQuickForAllOperation(CommonDateUtils.nextNDays(-daysInHold), new Date()).operate();
			System.out.println("Found list: " + users);
	    	setList(users); 	 
		}else{
			users = new InvoiceOperations.ListDateOrderItemQuickForStaffOperation(staff, CommonDateUtils.nextNDays(-daysInHold), new Date()).operate();
			System.out.println("Found list: " + users);
	    	setList(users); 
	    }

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
