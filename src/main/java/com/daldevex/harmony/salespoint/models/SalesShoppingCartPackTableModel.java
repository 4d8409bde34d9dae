/*
 * Holds a point-of-sale shopping cart as a one-column Swing table model in which each row is a
 * SalesPackBean. Beans live in a map keyed by item id, and a separate list of the same ids sets
 * the row order, so row n shows the bean whose id is at position n of that list. Any code that
 * adds or removes a line must update both structures together. Added or touched lines are moved to
 * the front of the list, so the newest line is row 0. The cart is filled line by line or rebuilt
 * from deposits, invoices or stored sales packs, is repriced when a customer is set or cleared,
 * and is summed for totals.
 */
package com.daldevex.harmony.salespoint.models;

import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.SimpleBackgroundDataReady;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.data.orders.DepositOperations;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.SalesDeposit;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.models.ControlTableModel;
import com.daldevex.salespoint.inventory.delegation.StoreCell;
import com.daldevex.salespoint.operations.invoicing.ListItemsUnderInvoiceOperation;
import com.daldevex.salespoint.operations.sales.beans.CreateOutGoingSalesItemMultipleOperation;
import com.daldevex.salespoint.operations.sales.beans.CreateOutGoingSalesItemOperation;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByItemIdOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Shopping Cart Management Dedicated Table Model.
 */
public class SalesShoppingCartPackTableModel extends ControlTableModel {

	/**
	 * Session id passed to the multiple-item outgoing operation when the cart is emptied with
	 * auditing.
	 */
	private final String currentSalesSessionId;
	/**
	 * Cart lines keyed by item id, at most one bean per item. Its insertion order is not the
	 * display order; remove-then-put in setCartSaleQty moves an entry to the end of this map while
	 * moving its row to the front.
	 */
	private final Map<Long, SalesPackBean> outgoingMapOfItemByIds = new LinkedHashMap<>();
	/**
	 * Display order of the cart: each id here must have an entry in the map, or the row accessors
	 * and the totals receive null beans.
	 */
	private final LinkedList<Long> barcodeTagList = new LinkedList<>();
	/**
	 * Store cell kept only for callers through the getter and setter below.
	 */
	private StoreCell defaultStore;
	/**
	 * Set by addCustomer and nulled by clearCustomer; repricing takes the customer as an argument
	 * rather than reading this field.
	 */
	private Customer customer;
	private long[] items;

	public SalesShoppingCartPackTableModel(String currentSalesSessionId, SalesSettings settings) {
		this.currentSalesSessionId = currentSalesSessionId;
	}
	
	public SalesShoppingCartPackTableModel(String currentSalesSessionId) {
		this.currentSalesSessionId = currentSalesSessionId;
	}
	
	/**
	 * Rows start in the given map's iteration order, because the tags are copied from its key set;
	 * the entries are copied into this model's own map.
	 */
	public SalesShoppingCartPackTableModel(String currentSalesSessionId, Map<Long, SalesPackBean> outgoingMapOfItem) {
		this.outgoingMapOfItemByIds.putAll(outgoingMapOfItem);
		this.barcodeTagList.addAll(outgoingMapOfItem.keySet());
		this.currentSalesSessionId = currentSalesSessionId;
	}
	
	public boolean isCartEmpty() {
		return outgoingMapOfItemByIds.isEmpty();
	}
	
	/**
	 * When auditCartItems is true, every current line is recorded through the multiple-item
	 * operation under the current user and this session before both structures are cleared. The
	 * clear happens either way, and no table event is fired here, so the caller must refresh the
	 * view.
	 */
	public void emptyOutgoingSalesCartBeanMap(boolean auditCartItems) {
		if (auditCartItems) {
			final CreateOutGoingSalesItemMultipleOperation outgoingcall = new CreateOutGoingSalesItemMultipleOperation(
					getListOfAllItemsInOutGoingCart(),
					UIContext.get().loadCurrentUser(),
					getCurrentSalesSessionId());
			outgoingcall.operate();
		}
		outgoingMapOfItemByIds.clear();
		barcodeTagList.clear();
	}

	
	public List<SalesPackBean> getListOfAllItemsInOutGoingCart(){
		return new LinkedList<SalesPackBean>(outgoingMapOfItemByIds.values());
	}
	
	public boolean containsItem(ShopItemView view) {
		return outgoingMapOfItemByIds.containsKey(view.getItemId());
	}
	
	/**
	 * Returns 0.0 rather than null for an item that is not in the cart.
	 */
	public Double getVolumeInCart(ShopItemView view) {
		if (containsItem(view)) {
			SalesPackBean bean = outgoingMapOfItemByIds.get(view.getItemId());
			return bean.getQuantity();
		}
		return 0.0;
	}
	
	public SalesPackBean getRelatedBean(ShopItemView view){
		if (containsItem(view)) {
			return outgoingMapOfItemByIds.get(view.getItemId());
		}
		return null;
	}
	
	
	/**
	 * Loads every sales pack of the deposit, prices each line at the unit price recorded on the
	 * pack, and records it through the single-item outgoing operation with this terminal's id. The
	 * bean returned by that operation is the one placed in the cart. If the deposit has no staff
	 * member, the current user is used. A pack whose item is already in the cart is still recorded
	 * but not added again, because createNewCartSale ignores existing ids.
	 */
	public void processSalesOrder(SalesDeposit order) {
		final List<SalesPack> allPack = (List) new DepositOperations.ListSalesPackForDepositOperation(order.getDepositId()).operate();
		UserKeys salesPerson = order.getStaff();
		if (salesPerson == null) {
			salesPerson = UIContext.get().loadCurrentUser();
		}
		SalesPackBean sbean;
		for (SalesPack salesPack : allPack) {
			final ShopItemView item = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(salesPack.getId()).operate();
			sbean = new SalesPackBean(item, salesPack.getUnitItemPrice());
			sbean.setQuantity(salesPack.getQuantity());
			final CreateOutGoingSalesItemOperation outgoingcall = new CreateOutGoingSalesItemOperation(sbean, 
					salesPerson, 
					item, 
					sbean.getQuantity(), 
					UIContext.get().getTerminalId(),
					Boolean.FALSE);
			sbean=  outgoingcall.operate();
			createNewCartSale(item, sbean);
		}
	}
	
	
	public StoreCell getDefaultStore() {
		return defaultStore;
	}

	public void setDefaultStore(StoreCell defaultStore) {
		this.defaultStore = defaultStore;
	}
	
	public Customer getCustomer() {
		return customer;
	}

	/**
	 * Reorders rows only; the map is untouched. Totals are cut to whole values with longValue and
	 * then compared as doubles. For example, balances 500, 200 and 900 become rows 200, 500, 900
	 * when ascending. Ties keep the order they had in the copied HashMap, which is unspecified.
	 */
	public void sortByPrice(final boolean asc) {
	    Map<Long, SalesPackBean> salesPackMap = new HashMap<Long, SalesPackBean>(outgoingMapOfItemByIds);
	    List<Map.Entry<Long, SalesPackBean>> list = new LinkedList<>( salesPackMap.entrySet() );
	    Collections.sort(list, new Comparator<Map.Entry<Long, SalesPackBean>>() {
			@Override
			public int compare(Map.Entry<Long, SalesPackBean> o1, Map.Entry<Long, SalesPackBean> o2) {
				if (asc) {
					return Double.compare(o1.getValue().getTotalBalance().longValue(), o2.getValue().getTotalBalance().longValue());
				}
				return Double.compare(o2.getValue().getTotalBalance().longValue(), o1.getValue().getTotalBalance().longValue());
			}
        });
	    this.barcodeTagList.clear();
	    for(Map.Entry<Long, SalesPackBean> entry:list){
	    	this.barcodeTagList.add(entry.getKey());
        }
		fireTableDataChanged();
	}
	
	/**
	 * Same scheme as sortByPrice but on quantity, compared exactly, so 1.5 sorts between 1 and 2.
	 */
	public void sortByQty(final boolean asc) {
	    Map<Long, SalesPackBean> salesPackMap = new HashMap<Long, SalesPackBean>(outgoingMapOfItemByIds);
	    List<Map.Entry<Long, SalesPackBean>> list = new LinkedList<>( salesPackMap.entrySet() );
	    Collections.sort(list, new Comparator<Map.Entry<Long, SalesPackBean>>() {
			@Override
			public int compare(Map.Entry<Long, SalesPackBean> o1, Map.Entry<Long, SalesPackBean> o2) {
				if (asc) {
					return Double.compare(o1.getValue().getQuantity(), o2.getValue().getQuantity());
				}
				return Double.compare(o2.getValue().getQuantity(), o1.getValue().getQuantity());
			}
        });
	    this.barcodeTagList.clear();
	    for(Map.Entry<Long, SalesPackBean> entry:list){
	    	this.barcodeTagList.add(entry.getKey());
        }
		fireTableDataChanged();
	}
	
	/**
	 * Stores the customer, then reprices only when the reward policy setting, which defaults to
	 * "visits", equals "visits" ignoring case. Each line is repriced from its own unit price and
	 * passed through setCartSaleQty with its unchanged quantity. That call moves each line to the
	 * front in turn, so the rows end in the reverse of the map's order. Under any other policy the
	 * customer is stored but no price changes.
	 */
	public void addCustomer(final Customer customer, final SalesSettings settings) {
		this.customer = customer;
		System.out.println("Updating Prices for loyal member: " + customer.getCustomerName());
		Collection<SalesPackBean> allproducts = getListOfAllItemsInOutGoingCart();
		String algorithmCode = HADataBinder.get("admin.policy.reward.algorithm", "visits");
		boolean visitsonly = false;
		if (algorithmCode != null) {
			visitsonly = algorithmCode.equalsIgnoreCase("visits");
		}
		if (visitsonly) {
			for (SalesPackBean allproduct : allproducts) {
				
				Long adjustedSellPrice = allproduct.getUnitPrice();
				allproduct.autoManagePricing(customer,
						adjustedSellPrice,
						settings.isAutoLoyal(),
						settings.isSystemManagedPricingAndDiscounts(),
						settings.isWholesaleOnly(),
						settings.isDiscount());
				setCartSaleQty(allproduct.getItem(), allproduct, allproduct.getQuantity());
			}
			fireTableDataChanged();
		}
	}
	
	/**
	 * Mirror of addCustomer: it clears the field and reprices with a null customer under the same
	 * "visits" policy test; the customer argument is not read.
	 */
	public void clearCustomer(final Customer customer, final SalesSettings settings) {
		this.customer = null;
		Collection<SalesPackBean> allproducts = getListOfAllItemsInOutGoingCart();
		String algorithmCode = HADataBinder.get("admin.policy.reward.algorithm", "visits");
		boolean visitsonly = false;
		if (algorithmCode != null) {
			visitsonly = algorithmCode.equalsIgnoreCase("visits");
		}
		if (visitsonly) {
			for (SalesPackBean allproduct : allproducts) {
				
				Long adjustedSellPrice = allproduct.getUnitPrice();
				allproduct.autoManagePricing(null,
						adjustedSellPrice,
						settings.isAutoLoyal(),
						settings.isSystemManagedPricingAndDiscounts(),
						settings.isWholesaleOnly(),
						settings.isDiscount());
				setCartSaleQty(allproduct.getItem(), allproduct, allproduct.getQuantity());
			}
			fireTableDataChanged();
		}
	}

	/**
	 * The row is looked up before setCartSaleQty moves the line to row 0. Lines that use a promo
	 * code are not resized here; only the table events are fired for them.
	 */
	public void updateOutgoingProductPrices(SalesPackBean allproduct, 
			Customer customer,
			SalesSettings settings) {
		int row = barcodeTagList.indexOf(allproduct.getItem().getItemId());
		if (allproduct.isUsesPromoCode()) {
			fireTableRowsUpdated(row, row);
			fireTableRowsInserted(0, 0);
			return;
		}
		setCartSaleQty(allproduct.getItem(), allproduct, allproduct.getQuantity());
		fireTableRowsUpdated(row, row);
		fireTableRowsInserted(0, 0);
	}
	
	/**
	 * Works like processSalesOrder, but each line starts from the item's current unit price and
	 * copies the discount recorded on the invoice's pack, rather than the pack's recorded price.
	 */
	public void processInvoiceOrder(CustomerInvoice invoice) {
		final List<SalesPack> items = (List) new ListItemsUnderInvoiceOperation(invoice).operate();
		UserKeys salesPerson = invoice.getStaff();
		if (salesPerson == null) {
			salesPerson = UIContext.get().loadCurrentUser();
		}
		SalesPackBean sbean;
		for (SalesPack salesPack : items) {
			final ShopItemView item = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(salesPack.getId()).operate();
			sbean = new SalesPackBean(item, item.getUnitPrice());
			sbean.setQuantity(salesPack.getQuantity());
			sbean.setUnitDiscount(salesPack.getUnitItemDiscount());
			final CreateOutGoingSalesItemOperation outgoingcall = new CreateOutGoingSalesItemOperation(sbean, 
					salesPerson, 
					item, 
					sbean.getQuantity(), 
					UIContext.get().getTerminalId(),
					Boolean.FALSE);
			sbean=  outgoingcall.operate();
			createNewCartSale(item, sbean);
		}
	}

	public String getCurrentSalesSessionId() {
		return currentSalesSessionId;
	}

	/**
	 * Adds a line only when the item is absent. A duplicate call leaves the existing bean and its
	 * quantity unchanged and fires no event.
	 */
	public void createNewCartSale(ShopItemView view, SalesPackBean salesBean) {
		if (!outgoingMapOfItemByIds.containsKey(view.getItemId())) {
			outgoingMapOfItemByIds.put(view.getItemId(), salesBean);
			barcodeTagList.addFirst(view.getItemId());
			fireTableRowsInserted(0, 0);
		}
	}

	public SalesPackBean findByItem(ShopItemView view) {
		if (outgoingMapOfItemByIds.containsKey(view.getItemId())) {
			return outgoingMapOfItemByIds.get(view.getItemId());
		}
		return null;
	}
	
	/**
	 * Expands a bundle item into its component lines. Its description tag set is parsed into
	 * component item ids and per-bundle volumes. Each component's quantity is the bundle count
	 * times its volume, for example 3 bundles with a volume of 2 give 6. Components are locked and
	 * priced with no customer and a zero base price. A component already in the cart has its
	 * quantity raised in place without a table event. The others are returned in the new map and
	 * are not inserted into the cart here.
	 */
	private Map<Long, SalesPackBean> addBundlePack(ShopItemView view, SalesPackBean salesBean, SalesSettings settings) {
		final Map<Long, SalesPackBean> innerOutpackMap = new HashMap<Long, SalesPackBean>();
		ShopItem shopItem = view.loadItemObject();
		final String rawMatDescSet = shopItem.getDescriptionTagSet();
		Global.log(this, "Posting raw details: " + rawMatDescSet);
		if (rawMatDescSet == null)
			return innerOutpackMap;
		if (rawMatDescSet.isEmpty())
			return innerOutpackMap;
		final Map<String, String> rawMatMap = MadexParserUtils.stringToHashTable(rawMatDescSet);
		if (rawMatMap.isEmpty())
			return innerOutpackMap;
		
		Double unitsSold = salesBean.getQuantity();
		List<ShopItemView> itemsPack = compose(rawMatMap);
		for (int i=0; i< itemsPack.size(); i++) {
			ShopItemView component = itemsPack.get(i);
			Double lineQty = CommonMathsUtil.multiply(unitsSold, component.getProcessingVolume());
			SalesPackBean itemBean = new SalesPackBean(component);
			itemBean.setItem(component, lineQty);
			itemBean.setLocked(Boolean.TRUE);
			itemBean.autoManagePricing(null,
					 0l, 
					 settings.isAutoLoyal(),
					 settings.isSystemManagedPricingAndDiscounts(),
					 settings.isWholesaleOnly(),
					 settings.isDiscount());
			if (outgoingMapOfItemByIds.containsKey( component.getItemId() )) {
				SalesPackBean existingBean = outgoingMapOfItemByIds.get(component.getItemId());
				existingBean.setQuantity(existingBean.getQuantity() + lineQty);
			} else {
				innerOutpackMap.put(component.getItemId(), itemBean);
			}
		}
		return innerOutpackMap;
    }
	
	/**
	 * Keys must be numeric item ids and values numeric volumes; a key or value that is not numeric
	 * throws NumberFormatException from the parse. Ids that load no view are skipped. The volume
	 * is written onto the loaded view itself, and addBundlePack reads it from there.
	 */
	private List<ShopItemView> compose(Map<String, String> rawMatMap){
        final List<ShopItemView> packitems = new ArrayList<ShopItemView>();
        if (!rawMatMap.isEmpty()) {
            Set<String> itemCodes = rawMatMap.keySet();
            for (String code : itemCodes) {
                Long itemId = Long.parseLong(code);
                Double qty = Double.parseDouble(rawMatMap.get(code));
                final LoadShopItemViewByItemIdOperation loadByTag = new LoadShopItemViewByItemIdOperation(itemId);
                final ShopItemView itemView = loadByTag.operate();
                if (itemView != null) {
                    itemView.setProcessingVolume(qty);
                    packitems.add(itemView);
                }
            }
        }
        return packitems;
    }
	
	/**
	 * The manager receives the map's live values view, not a copy, so cart changes made while it
	 * runs are visible to it.
	 */
	public void computeAsyncPromoProducts(SalesSettings settings, SimpleBackgroundDataReady model) {
		if (settings.isGroupSalesActive()) {
			Collection<SalesPackBean> beans = outgoingMapOfItemByIds.values();
			AsyncGroupSalesManager manager = new AsyncGroupSalesManager(beans, settings, model);
			manager.execute();
		}
	}

	public void computePromoProducts(SalesSettings settings) {
		if (settings.isGroupSalesActive()) {
			Collection<SalesPackBean> beans = outgoingMapOfItemByIds.values();
			GroupSalesManager manager = new GroupSalesManager(settings);
			manager.computePromoProducts(beans);
		}
	}
	
	/**
	 * The given map and tag list must hold the same ids, because rows are resolved through the
	 * map. No table event is fired, so the caller must notify the view afterward.
	 */
	public void addStateItems(Customer customer, Map<Long, SalesPackBean> allcartsMap, LinkedList<Long> barcodeTags) {
		// copy first, the caller may pass this model's own tag list
		List<Long> tags = new ArrayList<>(barcodeTags);
		this.outgoingMapOfItemByIds.clear();
		this.barcodeTagList.clear();
		outgoingMapOfItemByIds.putAll(allcartsMap);
		this.barcodeTagList.addAll(tags);
	}
	
	/**
	 * Rebuilds the cart from stored sales packs and links each line to its pack through the audit
	 * reference id. The returned views follow the pack order, but addFirst leaves the rows in
	 * reverse pack order. No table event is fired.
	 */
	public List<ShopItemView> putAllSalesPack(Customer buyer, List<SalesPack> salesPacks, SalesSettings settings) {
		final List<ShopItemView> views = new ArrayList<>();
		this.outgoingMapOfItemByIds.clear();
		barcodeTagList.clear();
		SalesPackBean sbean;
		// With VAT excluded, the recorded price is reduced by its VAT amount, for example 1180
		// less 180 gives a unit price of 1000. Otherwise the recorded price is used as it stands.
		Boolean includedVat = HADataBinder.getBool("accounting.sales.vatincluded", Boolean.TRUE);
		Boolean excludedVat = !includedVat; 
		for (SalesPack salesPack : salesPacks) {
			final ShopItemView item = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(salesPack.getId()).operate();
			if (excludedVat) { // Strip the VAT amount from the recorded unit price
				sbean = new SalesPackBean(item, item.getUnitPrice());
				sbean.setUnitPrice(salesPack.getUnitItemPrice() - salesPack.getUnitItemVatAmount());
				sbean.setQuantity(salesPack.getQuantity());
				sbean.setUnitDiscount(salesPack.getUnitItemDiscount());
				sbean.setOutGoingAuditRefId(salesPack.getId());
				Long adjustedSellPrice = salesPack.getUnitItemPrice() - salesPack.getUnitItemVatAmount();
				sbean.autoManagePricing(buyer,
						adjustedSellPrice,
						settings.isAutoLoyal(),
						settings.isSystemManagedPricingAndDiscounts(),
						settings.isWholesaleOnly(),
						settings.isDiscount());
				this.outgoingMapOfItemByIds.put(item.getItemId(), sbean);
				barcodeTagList.addFirst(item.getItemId());
				views.add(item);
			} else { // Use base selling price from SalesPack
				sbean = new SalesPackBean(item, item.getUnitPrice());
				sbean.setUnitPrice(salesPack.getUnitItemPrice());
				sbean.setQuantity(salesPack.getQuantity());
				sbean.setUnitDiscount(salesPack.getUnitItemDiscount());
				sbean.setOutGoingAuditRefId(salesPack.getId());
				Long adjustedSellPrice = salesPack.getUnitItemPrice();
				sbean.autoManagePricing(buyer,
						adjustedSellPrice,
						settings.isAutoLoyal(),
						settings.isSystemManagedPricingAndDiscounts(),
						settings.isWholesaleOnly(),
						settings.isDiscount());
				this.outgoingMapOfItemByIds.put(item.getItemId(), sbean);
				barcodeTagList.addFirst(item.getItemId());
				views.add(item);
			}
		}
		return views;
	}

	/**
	 * Replaces the cart contents with the given beans and refreshes the table.
	 * @param beans
	 */
	public void putAllItems(List<SalesPackBean> beans) {
		// Because of addFirst, the last bean in the list becomes row 0.
		this.outgoingMapOfItemByIds.clear();
		barcodeTagList.clear();
		for (SalesPackBean salesPackBean : beans) {
			ShopItemView view = salesPackBean.getItem();
			this.outgoingMapOfItemByIds.put(view.getItemId(), salesPackBean);
			barcodeTagList.addFirst(view.getItemId());
		}
		fireTableDataChanged();
	}
	
	/**
	 * Replaces the bean for an item that is already in the cart and moves its row to the front;
	 * unknown items are ignored.
	 */
	public void updateCartSaleInfo(ShopItemView view, SalesPackBean salesBean) {
		if (outgoingMapOfItemByIds.containsKey(view.getItemId())) {
			outgoingMapOfItemByIds.remove(view.getItemId());
			barcodeTagList.remove(view.getItemId());
			outgoingMapOfItemByIds.put(view.getItemId(), salesBean);
			barcodeTagList.addFirst(view.getItemId());
			fireTableRowsInserted(0, 0);
		}
	}

	/**
	 * 
	 * @param view
	 * @param salesBean
	 * @param qtyToAdd
	 * @return positionOfItemInArray
	 */
	public int updateCartSale(ShopItemView view, SalesPackBean salesBean, Double qtyToAdd) {
		// Adds qtyToAdd to the stored bean, for example 2 plus 1.5 gives 3.5, and moves the row to
		// the front. It returns the row index from before the move. It also returns 0 for an
		// absent item, which cannot be told apart from a line that was at row 0.
		if (outgoingMapOfItemByIds.containsKey(view.getItemId())) {
			int index = barcodeTagList.indexOf(view.getItemId());
			SalesPackBean bean = outgoingMapOfItemByIds.get(view.getItemId());
			bean.setQuantity(bean.getQuantity() + qtyToAdd);
			barcodeTagList.remove(view.getItemId());
			barcodeTagList.addFirst(view.getItemId());
			fireTableRowsInserted(0, 0);
			return index;
		}
		return 0;
	}

	/**
	 * 
	 * @param view
	 * @param salesBean
	 * @param qtyToAdd
	 * @return positionOfItemInArray
	 */
	public int setCartSaleQty(ShopItemView view, SalesPackBean salesBean, Double qtyToAdd) {
		// Sets the quantity, puts salesBean into the map, and moves the row to the front. The
		// update event covers rows 0 to the old index, because every row in that range shifts. For
		// example, a line at row 3 moves to row 0 and rows 0 to 3 change. Callers in this class
		// pass the stored bean itself as salesBean.
		if (outgoingMapOfItemByIds.containsKey(view.getItemId())) {
			int index = barcodeTagList.indexOf(view.getItemId());
			SalesPackBean bean = outgoingMapOfItemByIds.get(view.getItemId());
			bean.setQuantity(qtyToAdd);
			outgoingMapOfItemByIds.remove(view.getItemId());
			outgoingMapOfItemByIds.put(view.getItemId(), salesBean);
			barcodeTagList.remove(view.getItemId());
			barcodeTagList.addFirst(view.getItemId());
			fireTableRowsUpdated(0, index);
			return index;
		}
		return 0;
	}
	
	/**
	 * Sums line totals over the rows; an empty cart gives 0.
	 */
	public Long getTotalAmountReceivableInCart(){
		Long totalCartCost = new Long(0);
		for (Long barcode : barcodeTagList) {
			SalesPackBean pack = outgoingMapOfItemByIds.get(barcode);
			totalCartCost = totalCartCost + pack.getTotalBalance();
		}
		return totalCartCost;
	}
	
	/**
	 * Quantities can be fractional, so 1.5 and 2 give 3.5.
	 */
	public Double getTotalItemsCountInCart(){
		Double totalCartCount = new Double(0);
		for (Long barcode : barcodeTagList) {
			SalesPackBean pack = outgoingMapOfItemByIds.get(barcode);
			totalCartCount = totalCartCount + pack.getQuantity();
		}
		return totalCartCount;
	}
	
	/**
	 * Shallow copy: the map is new, but the beans are shared with the cart, and the row order is
	 * lost.
	 */
	public Map<Long, SalesPackBean> getMapOfAllItemsByBarcodeInOutGoingCart(){
		return new HashMap<Long, SalesPackBean>(outgoingMapOfItemByIds);
	}
	
	/**
	 * Returns the live row-order list, so changes made by the caller reorder the table directly
	 * without any event.
	 */
	public List<Long> getItemBarcodeTags(){
		return barcodeTagList;
	}
	
	/**
	 * Takes one unit off. A line at or below one unit is removed instead, so a quantity of 1.5
	 * becomes 0.5 while 1 or 0.5 removes the line. The index is read before removal, so the delete
	 * event names the right row.
	 */
	public void removeSale(ShopItemView view) {
		System.out.println("Removing Item 1 : >>> "+ view);
		if (outgoingMapOfItemByIds.containsKey(view.getItemId())) {
			int index = barcodeTagList.indexOf(view.getItemId());
			SalesPackBean bean = outgoingMapOfItemByIds.get(view.getItemId());
			if (bean.getQuantity() > 1) {
				bean.setQuantity(bean.getQuantity() - 1);
				fireTableRowsUpdated(index, index);
			} else {
				outgoingMapOfItemByIds.remove(view.getItemId());
				barcodeTagList.remove(view.getItemId());
				fireTableRowsDeleted(index, index);
			}
		}
	}
	
	/**
	 * Subtracts qty only when the line holds more than qty. Otherwise the whole line is removed,
	 * so 5 less 2 leaves 3 while removing 5 or more drops the line.
	 */
	public void removeSale(ShopItemView view, Double qty) {
		System.out.println("Removing Item 2: >>> "+ view);
		if (outgoingMapOfItemByIds.containsKey(view.getItemId())) {
			int index = barcodeTagList.indexOf(view.getItemId());
			SalesPackBean bean = outgoingMapOfItemByIds.get(view.getItemId());
			if (bean.getQuantity() > qty) {
				Global.log(this, "Removing " + qty + " Item..." + view.getItemDescription());
				bean.setQuantity(bean.getQuantity() - qty);
				fireTableRowsUpdated(index, index);
			} else {
				Global.log(this, "Removing Item..." + view.getItemDescription());
				outgoingMapOfItemByIds.remove(view.getItemId());
				barcodeTagList.remove(view.getItemId());
				fireTableRowsDeleted(index, index);
			}
		} else {
			Global.log(this, "Not Found..." + view.getItemDescription());
		}
	}
	
	/**
	 * Looking a line up also moves it to row 0 and fires an insert event, so calling it changes
	 * the row order.
	 */
	public SalesPackBean findByCode(Long barcode) {
		if (outgoingMapOfItemByIds.containsKey(barcode)) {
			SalesPackBean bean = outgoingMapOfItemByIds.get(barcode);
			barcodeTagList.remove(barcode);
			barcodeTagList.addFirst(barcode);
			fireTableRowsInserted(0, 0);
			return bean;
		}
		return null;
	}
	
	@Override
	public int getRowCount() {
		return barcodeTagList.size();
	}

	@Override
	public String loadContextHeadingFor(int rowIndex, int columnIndex) {
		Long tag = barcodeTagList.get(rowIndex);
		SalesPackBean bean = outgoingMapOfItemByIds.get(tag);
		return "[|]" + bean.getItem().getBarcode();
	}

	@Override
	public Object loadValueAt(int rowIndex, int columnIndex) {
		Long tag = barcodeTagList.get(rowIndex);
		return outgoingMapOfItemByIds.get(tag);
	}

	@Override
	public int getColumnCount() {
		return 1;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		Long tag = barcodeTagList.get(rowIndex);
		return outgoingMapOfItemByIds.get(tag);
	}
	
	private String loadStyle() {
		return "font-family: Tahoma, Verdana, Geneva, Arial, Helvetica, sans-serif;font-size: 11px;";
	}

	@Override
	public Class getColumnClass(int columnIndex) {
		return SalesPackBean.class;
	}

	@Override
	public String getColumnName(int column) {
		return "About to Sell";
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}
}
