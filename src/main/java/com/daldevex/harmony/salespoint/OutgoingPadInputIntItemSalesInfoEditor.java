/*
 * Swing panel for moving one shop item into the current sale. The cashier enters how many units
 * leave stock, may adjust the unit price or discounts, and then confirms or cancels. A setItemView
 * overload must run before refreshView, because refreshView reads itemView, qty, unitPrice and
 * currentDiscount. Every edit to the quantity runs computeQuantity, which checks stock and
 * online-checkout rules, may look up a volume price, and calls computeAllPrices to refresh totals
 * and the add button. Confirming writes the results into the shared SalesPackBean and hides
 * parentUI; the owner then reads cancelAction and inputAfterSubmit.
 */
package com.daldevex.harmony.salespoint;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.DateDuration;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.entities.WorkLog;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.users.AddWorkLogToUserOperation;

import ha.lang.L;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.math.BigDecimal;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Implements many listener interfaces so that one instance handles the events of its own widgets.
 * The actionPerformed, focus, mouse and item methods dispatch on the event source to private
 * handlers. FadeDecimalTextField.CashInputFieldListener routes edits to the money fields into
 * onCashInput. EmbeddedNumPad.NumberPadListener routes key-pad input into the onQuantity
 * callbacks.
 */
public class OutgoingPadInputIntItemSalesInfoEditor extends 
	RoundedBlackPanel implements DataCapturingComponent<SalesPackBean>, 
												  ActionListener,
												  FadeDecimalTextField.CashInputFieldListener, 
												  FocusListener, ComponentListener, AncestorListener, ContainerListener, ItemListener, 
												  EmbeddedNumPad.NumberPadListener, MouseListener {
	
	/**
	 * When true and the item sells online, adding is blocked until online checkout succeeds. The
	 * Customer overload of setItemView first sets this from settings, but then goes through the
	 * seven-argument overload, which reads it again from HADataBinder. The HADataBinder value is
	 * the one that takes effect.
	 */
	private boolean enforceonlinecheck;
	/**
	 * The view whose prices, stock and measure conversions drive every calculation. The
	 * seven-argument setItemView replaces it with salesPack.getItem(), not with its itemView
	 * parameter.
	 */
	private ShopItemView itemView;
	/**
	 * The cart entry this form edits. updateCartItem writes the computed quantity, price and
	 * discount into it, and inputAfterSubmit returns it.
	 */
	private SalesPackBean salesbean;
	/**
	 * The item object behind the view. Only its getSellOnline flag and part-per-one value are read
	 * here, for online gating and for scaling RAW prices.
	 */
	private ShopItem vitem;
	/**
	 * True unless the view's class type is "RAW". It is set both in refreshView and in the
	 * seven-argument setItemView.
	 */
	private boolean intMode;
	/**
	 * "STOCK" by default and "SERVICE" for service packs. "SERVICE" makes
	 * validateQuantityNotExceed accept any quantity without a stock check.
	 */
	private String productType;
	private Customer customer;
	private boolean editing;
	/**
	 * Discount handed in by setItemView. refreshView copies it into discountValueField. The
	 * four-argument setItemView passes its current value back into computeAutoDiscounts.
	 */
	private Long currentDiscount;
	/**
	 * Quantity already in the cart for this item. refreshView shows it in existingField, and
	 * getNetQty adds it to the newly typed quantity.
	 */
	private Double qty;
	/**
	 * Sales settings from the Customer overload. They must be set before that overload reads
	 * getEnforceonlinecheck and getEnforceScale.
	 */
	private SalesSettings settings;
	/**
	 * Set by OverrideStorePriceAction and cleared by GiveDiscountToSale. While true,
	 * computeQuantity keeps the typed price instead of looking up a volume price, and
	 * inputAfterSubmit skips autoManagePricing.
	 */
	private boolean overridePriceEnabled;
    /**
     * Converted volume from the last computeAllPrices run. updateCartItem writes it to the bean as
     * the quantity.
     */
    private Double qPurchased;
    /**
     * unitPrice starts as the outgoing price from setItemView. Every computeAllPrices run then
     * overwrites it with the price field's value, so the reset button restores the most recently
     * computed price, not necessarily the original one. t_totalPrice is unit price times quantity.
     */
    private Long unitPrice, t_totalPrice;
    /**
     * Unit discount times quantity, kept as a double so fractional quantities do not lose cents
     * before subtraction.
     */
    private Double t_totalDiscount;
	/**
	 * Total price minus the total discount, with the discount truncated to a long, e.g. 1000 minus
	 * 200.0 gives 800.
	 */
	private Long t_grossPrice;
    /**
     * The clamped unit discount from the last computeAllPrices run that passed the quota check.
     * updateCartItem turns it into a BigDecimal on the bean.
     */
    private Double unitDiscount;
    /**
     * True when a non-admin user's unit discount exceeds their quota. It keeps the add button
     * disabled and makes computeQuantity return false until a later computeAllPrices run clears
     * it.
     */
    private boolean discountLimitPassed;
    
	/**
     * Creates the outgoing item editor form.
     */
    public OutgoingPadInputIntItemSalesInfoEditor() {
        // Builds and wires all widgets first, because the lines after it use adjustOutButton and
        // quatityField.
        initComponents();
        // Stays disabled here. Only refreshView's set of buttons is re-enabled later, and this one
        // is not among them.
        adjustOutButton.setEnabled(false);
        quatityField.requestFocus();
        // Default kind. The seven-argument setItemView switches it to "SERVICE" for service packs,
        // but never back.
        productType = "STOCK";
       
    }
    
    public String getProductType() {		
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}
	
	public Customer getCustomer() {
		return customer;
	}

	/**
	 * The customer passed to findPriceForVolume and autoManagePricing for customer-dependent
	 * pricing. It may be changed before refreshView or submit.
	 */
	public void setCustomer(Customer customer) {
		this.customer = customer;
	}
	
	/**
	 * Fills the form from the values stored by setItemView and enables its controls. It needs
	 * itemView, qty and unitPrice already set; qty must be non-null because intValue is called on
	 * it.
	 */
	public void refreshView(){		
    	editing = true;
    	// Makes this panel receive the pad callbacks onQuantityValue, onClearPadQuantity and
    	// onQuantityFieldUpdate.
    	embeddedNumPad1.setListener(this);

    	vitem = this.itemView.loadItemObject();
    	// For RAW items, both money fields get the item's part-per-one as their multiple factor.
    	// This keeps the unit price and unit discount entered on the same scale.
    	if (itemView.getClassType().equalsIgnoreCase("RAW")){
	   		sellingPriceAdjustField.setMultipleFactor(vitem.getPartPerOne());
	   		discountValueField.setMultipleFactor(vitem.getPartPerOne());
	   		this.intMode = false;
	   		
	   	}else{
	   		this.intMode = true;
	   	}

		
		// Online gating: with enforcement on and an online item, only "Checkout Online" is usable
		// and adding waits for checkoutProductOnlineButtonActionPerformed. Without enforcement,
		// adding is allowed, and online checkout is offered only for online items.
		if (enforceonlinecheck && vitem.getSellOnline()){
			addToSaleButton.setEnabled(false);
			checkoutProductOnlineButton.setEnabled(true);
		}else{
			addToSaleButton.setEnabled(true);
			if (vitem.getSellOnline()){
				checkoutProductOnlineButton.setEnabled(true);
			}else{
				checkoutProductOnlineButton.setEnabled(false);
			}

		}
		         					  	
		Global.log(this, "unitPrice: " + unitPrice);
		
		Global.log(this, "unitPrice: " + unitPrice);
		
		// New quantity starts at 0. The cart quantity is shown truncated, e.g. 2.5 displays as 2.
		quatityField.setIntValue(0);
		existingField.setIntValue(this.qty.intValue());
    	
		sellingPriceAdjustField.setCashValue(unitPrice);
		Global.log(this, "unitPrice: " + unitPrice);
    	// Registers this panel on the unit price and unit discount fields. The focus handlers
    	// later move the listener between the fields of each pair.
    	sellingPriceAdjustField.setCashInputListener(this);
    	discountValueField.setCashInputListener(this);
    	
    	// Each call adds another QuantityListener. If refreshView runs twice, every quantity edit
    	// triggers computeQuantity twice.
    	this.quatityField.getDocument().addDocumentListener(new QuantityListener());   		
    	
    	
        // These buttons start disabled in initComponents and become usable only once an item is
        // loaded.
        overrideStorePriceButton.setEnabled(true);
        enableDiscountsButton.setEnabled(true);
        quick5PercentButton.setEnabled(true);
        quick10PercentButton1.setEnabled(true);
        giveCustomPercentButton.setEnabled(true);
        giveAsGiftButton.setEnabled(true);
        
		discountValueField.setCashValue(currentDiscount);
		Global.log(this, "unitPrice: " + unitPrice);
		sellingPriceAdjustField.setCashValue(unitPrice);
		// Initial totals use the converted value of the just-zeroed quantity field, without the
		// in-cart quantity, and a zero discount. The first labels therefore show zero totals until
		// the cashier types.
		computeAllPrices(itemView.getConvertedVolumeFromMeasure(this.quatityField.getDoubleValue()), 
							sellingPriceAdjustField.getCashValue(), 0d);
		
		quatityField.setEnabled(true);
		quatityField.selectAll();
		// Clears the pad after the field setup, so the pad's first key starts a fresh number.
		embeddedNumPad1.resetNumberPad();
				
	}
    
	
    
	/**
	 * Main loader that every other setItemView overload ends in. It stores the bean, price,
	 * discount, cart quantity and transaction id. The itemView parameter decides intMode and
	 * vitem, but this.itemView is taken from the bean.
	 */
	public void setItemView(SalesPackBean salesPack, Long outgoingPrice, ShopItemView itemView, Long currentDiscount, 
			Double qty, String salesTransactId, SalesSettings salesSettings) {
		// Read here on every load. This overrides what the Customer overload took from
		// SalesSettings a moment earlier.
		enforceonlinecheck = HADataBinder.getBool("sales.ecart.enforce.central.checkout", false);
	   	intMode = (!itemView.getClassType().equalsIgnoreCase("RAW"));
	   	
		this.salesbean = salesPack;		
		// Starts from the bean's own quantity; computeAllPrices replaces it with the converted net
		// volume.
		this.qPurchased = salesbean.getQuantity();
		this.unitPrice = outgoingPrice;
		this.currentDiscount = currentDiscount;
		this.qty = qty; 
		this.itemView = salesPack.getItem();
		vitem = itemView.loadItemObject();
		// The transaction id is stored on the bean; the online checkout later reads it back from
		// there.
		salesbean.setTransactionId(salesTransactId);
		// Only switches to "SERVICE". A non-service pack leaves productType as it was.
		if (salesPack.isServices()){
			this.productType = "SERVICE";
		}		
	}
	
	/**
	 * New quantity plus in-cart quantity, e.g. typing 3 with 2 already in the cart gives 5. Both
	 * fields are integer fields read as doubles.
	 */
	private Double getNetQty(){
		return this.quatityField.getDoubleValue() + this.existingField.getDoubleValue();
	}
	
	/**
	 * Builds a new cart bean for a view that is not yet in the sale, then delegates to the main
	 * loader. The price comes from the carton selling price when the item sells in cartons, and
	 * from the price sum otherwise. The discount comes from computeAutoDiscounts, truncated to a
	 * long.
	 */
	private void setItemView(ShopItemView itemView, Long currentDiscount, Double qty, String transactId) {
		SalesPackBean salesbean = new SalesPackBean(itemView);
		
		// Puts the starting quantity on the new bean, so the main loader's qPurchased reads it
		// back.
		salesbean.setItem(itemView, qty);

		// Loads the price record once; both branches read one of its prices and pass it to
		// computeAutoDiscounts.
		UnitPrice uPrice = itemView.loadUnitPriceObject();
		if (itemView.loadItemObject().getSellsInCartons()){
			// settings is passed as the last argument, so the caller must set it first, as the
			// Customer overload does.
			setItemView(salesbean, uPrice.getCartonSellingPrice(), itemView, salesbean.computeAutoDiscounts(uPrice, currentDiscount).longValue(),
					qty, transactId, settings);
		}else{
			setItemView(salesbean, uPrice.getPriceSum(), itemView, salesbean.computeAutoDiscounts(uPrice, currentDiscount).longValue(),
					qty, transactId, settings);
		}
	}
    

	/**
	 * Entry point for adding a fresh item for a customer. It stores the customer, view and
	 * settings, shows the expiry status, and loads the item with a zero starting discount. A
	 * positive invoice volume, for example from a scale, becomes the starting quantity.
	 */
	public void setItemView(Customer customer, ShopItemView itemView, String transactId, SalesSettings ss) {
		this.customer = customer;
        this.itemView = itemView;
        this.settings = ss;

        // settings must be non-null here because its getter is called directly.
        this.enforceonlinecheck = settings.getEnforceonlinecheck();
        

        alertExpired(itemView);
		if (itemView.getInvoiceVolume() > 0){
			setItemView(itemView, 0l, itemView.getInvoiceVolume(), transactId);
			// With scale enforcement, the weighed volume must not be retyped, so the quantity
			// field is locked.
			if (settings.getEnforceScale()){
				quatityField.setEditable(false);
				quatityField.setEnabled(false);
			}
		}else{
			// No preset volume, so the item starts with nothing in the cart.
			setItemView(itemView, 0l, 0.0d, transactId);
		}
	}
	
    /**
     * Writes one of three expiry texts into expireInfoLabel. The date is in the future and fewer
     * than 30 days away: "Expires In" plus the remaining duration. It is 30 or more days away: the
     * shelf time since the item was added. It is now or past: "EXPIRED!!!" plus the duration. For
     * example, an expiry 10 days ahead gives the first text. The view's expire date must be
     * non-null.
     */
    private void alertExpired(ShopItemView itemView) {
		Date expires = itemView.getExpireDate();
		DateDuration dateDur = new DateDuration(new Date(), expires, true);
		// Day count used only to choose between the two future-date texts.
		int days = CommonDateUtils.countDaysBetweenDates(new Date(), expires);
		String expireinfo = "";
		if (expires.after(new Date())){
			if (days < 30){
				expireinfo = "Expires In " + dateDur.toString();
			}else{
				DateDuration dateDurlife = new DateDuration(itemView.getAddedDate(), new Date(), true);
				expireinfo = "Item OK. Shelf Time: " + dateDurlife.toFullString2();				
			}
		}else{
			//item expired
			expireinfo = "EXPIRED!!! " + dateDur.toFullString2();
		}
		this.expireInfoLabel.setText(expireinfo);
		
	}


	/**
	 * Pad callback with a complete number, truncated to an integer, e.g. 3.7 becomes "3". setText
	 * already triggers computeQuantity through QuantityListener, and then computeQuantity runs
	 * again. The last computeAllPrices call uses the pad number as given, without the in-cart
	 * quantity or measure conversion, so the labels show that result.
	 */
	public void onQuantityValue(Double number) {
    	quatityField.setText(""+number.intValue());
		computeQuantity();
        // The unit discount's long cash value is widened to double for computeAllPrices.
        computeAllPrices(number, sellingPriceAdjustField.getCashValue(), (double) discountValueField.getCashValue());
		
	}

	public void onClearPadQuantity() {
		// Setting "0" triggers QuantityListener, so the zero-quantity checks run and the add
		// button is disabled for stock items.
		quatityField.setText("0");
		
	}

	public void onQuantityFieldUpdate(String number) {
		// Appends a single pad key to the existing text, e.g. "1" followed by "2" gives "12"; the
		// document change then reruns computeQuantity.
		quatityField.setText(quatityField.getText() + number);
		
	}
    
	/**
	 * Reloads a pack that is already in the sale, using the pack's own unit price. currentDiscount
	 * and qty are read from the fields as an earlier load left them. computeAutoDiscounts receives
	 * null instead of a price record.
	 */
	public void setItemView(SalesPackBean salesPack, ShopItemView itemView, String transactId, SalesSettings salesSettings) {
		this.itemView = salesPack.getItem();
		this.salesbean = salesPack;		
		this.settings = salesSettings;
		salesbean.setTransactionId(transactId);		
		setItemView(salesPack, salesPack.getUnitPrice(), itemView, salesPack.computeAutoDiscounts(null, currentDiscount).longValue(), 
				qty, transactId, salesSettings);
		
	}

	/**
	 * Keeps the paired money fields in step and recomputes totals after a cash edit. Price
	 * changes: unit 250 with net quantity 4 sets the bulk price to 1000, and bulk 1000 sets the
	 * unit price to 250. Discount changes: a total of 200 gives a unit discount of 50, a unit
	 * discount of 50 gives a total of 200, and both give a rate of 50/250 = 20%. The rate branch
	 * derives the unit discount from the percentage. Totals use the net quantity as typed, while
	 * computeAllPrices receives the measure-converted volume.
	 */
	public void onCashInput(FadeDecimalTextField caller, long value) {
		if (caller == sellingPriceAdjustField){
			Long unitCalcVal = CommonMathsUtil.multiply(sellingPriceAdjustField.getCashValue(), getNetQty());
        	this.bulkSellingPriceField.setCashValue(unitCalcVal);
    		this.computeAllPrices(itemView.getConvertedVolumeFromMeasure(getNetQty()), sellingPriceAdjustField.getCashValue(),
					discountValueField.getDoubleValueAsCash());
		} 
		if (caller == bulkSellingPriceField){
			Long unitCalcVal = CommonMathsUtil.divideAsLong(bulkSellingPriceField.getCashValue(), getNetQty());
        	this.sellingPriceAdjustField.setCashValue(unitCalcVal);
    		this.computeAllPrices(itemView.getConvertedVolumeFromMeasure(getNetQty()), sellingPriceAdjustField.getCashValue(),
    				discountValueField.getDoubleValueAsCash());
		}
		
		if (caller == totalDiscountValueField) {
			Long unitCalcDisVal = CommonMathsUtil.divideAsLong(totalDiscountValueField.getCashValue(), getNetQty());
        	this.discountValueField.setCashValue(unitCalcDisVal);
        	// Discount over price, kept to 6 decimal places, then scaled to a percentage for the
        	// rate field.
        	Double ratevale =   CommonMathsUtil.divide(discountValueField.getDoubleValue(), sellingPriceAdjustField.getDoubleValue(), 6);
    		Double percent = CommonMathsUtil.multiply(ratevale, 100d);
    		System.out.println("Rate: " + ratevale);
    		System.out.println("percent: " + percent);
    		discountRateField.setDoubleValue(percent);
    		this.computeAllPrices(itemView.getConvertedVolumeFromMeasure(getNetQty()), sellingPriceAdjustField.getCashValue(),
    				discountValueField.getDoubleValueAsCash());
		}
		if (caller == discountValueField){
			Long unitCalcVal = CommonMathsUtil.multiply(discountValueField.getCashValue(), getNetQty());
			this.totalDiscountValueField.setCashValue(unitCalcVal);
        	Double ratevale =   CommonMathsUtil.divide(discountValueField.getDoubleValue(), sellingPriceAdjustField.getDoubleValue(), 6);
    		Double percent = CommonMathsUtil.multiply(ratevale, 100d);
    		System.out.println("Rate: " + ratevale);
    		System.out.println("percent: " + percent);
    		discountRateField.setDoubleValue(percent);
    		if (!UIContext.get().isAdmin()){
    		}
    		this.computeAllPrices(itemView.getConvertedVolumeFromMeasure(getNetQty()), 
    				sellingPriceAdjustField.getCashValue(),
    				discountValueField.getDoubleValueAsCash());
		
		}
		if (caller == discountRateField){
        	// The rate field is the source here; the unit and total discount fields are rewritten
        	// from it.
        	float discountValue = this.discountRateField.getFloatValue();
        	// A rate above 100 is capped at 100 before the fields and prices are recomputed.
        	if (discountValue > 100.0f){
        		discountValue = 100.0f;
        	}
        	{
        		//accepted discount percentage
        		Long percent5 = CommonDataUtils.calculateDiscountFromPercent(discountValue,sellingPriceAdjustField.getCashValue());
            	// The unit discount becomes the unit price minus the value
            	// calculateDiscountFromPercent returns for this rate and price.
            	Long nDiscountValue = sellingPriceAdjustField.getCashValue() - percent5;
            	discountValueField.setCashValue(nDiscountValue);
            	// The total discount follows from the new unit discount times the net quantity,
            	// matching the other discount branches.
            	Long unittotalDisCalcVal = CommonMathsUtil.multiply(nDiscountValue, getNetQty());
    			totalDiscountValueField.setCashValue(unittotalDisCalcVal);
    	    	this.computeAllPrices(itemView.getConvertedVolumeFromMeasure(getNetQty()), sellingPriceAdjustField.getCashValue(),
        				discountValueField.getDoubleValueAsCash());
        		
        	}
	  	}			
    }

    /**
     * Copies the last computed unit discount, quantity and unit price into the cart bean. It
     * relies on a completed computeAllPrices run, so both callers run computeAllPrices immediately
     * before it. The discount is turned into a string first, so the BigDecimal keeps the double's
     * short decimal form, e.g. 50.0, rather than its exact binary expansion.
     */
    private void updateCartItem() {

        salesbean.setUnitDiscountBig(new BigDecimal(unitDiscount.toString()));
        salesbean.setQuantity(qPurchased);
        salesbean.setUnitPrice(unitPrice);

    }
    
    /**
     * Quick percentage discount; four buttons use it with 5 or 10.
     */
    @UIRole(roleName=KeyType.ADMIN_KEY,roleKeys={"MANAGER_can_give_special_discount"})
    private  final class Give5PercentDiscount extends HAExtendedUIPluginAction{
    	
    	private float discountValue; boolean ask;
		// Fixed-percentage form; 5 and 10 are passed from initComponents.
		public Give5PercentDiscount(float discountValue){
    		this.discountValue = discountValue;
    		this.ask = false;
    	}
		public Give5PercentDiscount(){
    		this.ask = true;
    		this.discountValue = 0;
    	}
		// Resets the unit discount, then sets it to the unit price minus what
		// calculateDiscountFromPercent returns for the stored percentage. The total discount
		// becomes that unit discount times the net quantity. performAction itself does not call
		// computeAllPrices.
		public void performAction(NiceDialogInteractionManager ops) {
    		discountValueField.setCashValue(0l);
			Long percent5 = CommonDataUtils.calculateDiscountFromPercent(this.discountValue,sellingPriceAdjustField.getCashValue());
        	Long nValue = sellingPriceAdjustField.getCashValue() - percent5;
        	discountValueField.setCashValue(nValue);
        	Long unitCalcVal = CommonMathsUtil.multiply(discountValueField.getCashValue(), getNetQty());			
			totalDiscountValueField.setCashValue(unitCalcVal);
			
    	}
		
    }
    
    /**
     * Bound to discount_1button. It unlocks the unit price field for typing and recalculates the
     * discount fields with the same formula as Give5PercentDiscount.
     */
    @UIRole(roleName=KeyType.ADMIN_KEY,roleKeys={"MANAGER_can_give_special_discount"})
    private  final class AdjustSellPricePercentDiscount extends HAExtendedUIPluginAction{
    	
    	// Always 0 in the shown code, so calculateDiscountFromPercent is called with a zero
    	// percentage.
    	private float discountValue = 0;
		public AdjustSellPricePercentDiscount(){}
		public void performAction(NiceDialogInteractionManager ops) {
			sellingPriceAdjustField.setEnabled(true);
		    sellingPriceAdjustField.setEditable(true);
    		discountValueField.setCashValue(0l);
			Long percent5 = CommonDataUtils.calculateDiscountFromPercent(this.discountValue,sellingPriceAdjustField.getCashValue());
        	Long nValue = sellingPriceAdjustField.getCashValue() - percent5;
        	discountValueField.setCashValue(nValue);
        	Long unitCalcVal = CommonMathsUtil.multiply(discountValueField.getCashValue(), getNetQty());			
			totalDiscountValueField.setCashValue(unitCalcVal);
			
    	}
		
    }
    
    @UIRole(roleName=KeyType.ADMIN_KEY,roleKeys={"MANAGER_can_give_special_discount"})
    private  final class UseValueAsPercentDiscount extends HAExtendedUIPluginAction{
    	
    	
		public UseValueAsPercentDiscount(){
    		
    	}
		// Flips the rate field between usable and locked; enabled and editable always change
		// together.
		public void performAction(NiceDialogInteractionManager ops) {
    		if (discountRateField.isEnabled()){
    			discountRateField.setEditable(false);
        		discountRateField.setEnabled(false);
			}else{
				discountRateField.setEditable(true);
        		discountRateField.setEnabled(true);
			}
    	}
		
    }
    
    @UIRole(roleName=KeyType.ADMIN_KEY,roleKeys={"MANAGER_can_give_special_discount"})	
    private  final class GiveDiscountToSale extends HAExtendedUIPluginAction{
		// Bound to enableDiscountsButton. It turns off price override: clears the flag, locks both
		// price fields and deselects the override toggle. It zeroes every discount field, and
		// leaves the three discount fields editable only while the toggle is selected. Swing
		// updates a toggle's selection before firing its action, so pressing to select unlocks the
		// fields and pressing again locks them.
		public void performAction(NiceDialogInteractionManager ops) {
			overridePriceEnabled = false;
			sellingPriceAdjustField.setEnabled(false);
	        sellingPriceAdjustField.setEditable(false);
	        bulkSellingPriceField.setEnabled(false);
	        bulkSellingPriceField.setEditable(false);
	        overrideStorePriceButton.setSelected(false);
    		discountValueField.setCashValue(0l);
        	discountValueField.setEditable(enableDiscountsButton.isSelected());
            discountValueField.setEnabled(enableDiscountsButton.isSelected());
	        // Rate is set through its text rather than as a cash value; the other two discount
	        // fields use setCashValue.
	        discountRateField.setText("0");
	        discountRateField.setEditable(enableDiscountsButton.isSelected());
            discountRateField.setEnabled(enableDiscountsButton.isSelected());
	        totalDiscountValueField.setCashValue(0l);
	        totalDiscountValueField.setEditable(enableDiscountsButton.isSelected());
            totalDiscountValueField.setEnabled(enableDiscountsButton.isSelected());		
    	}
		
    }
    
    /**
     * Lets the owner see whether the price was typed by hand, which is also when inputAfterSubmit
     * skips automatic pricing.
     */
    public boolean isOverridePriceEnabled() {
		return overridePriceEnabled;
	}
    
    @UIRole(roleName=KeyType.ADMIN_KEY,roleKeys={"ADMIN_can_alter_sellingprice_pos"})
    private final class OverrideStorePriceAction extends HAExtendedUIPluginAction{
		// Switches to manual pricing: sets the flag that stops computeQuantity from replacing the
		// price and unlocks both price fields. The store-price toggle, a click on the bulk price
		// field, and a click on the total label all run it.
		public void performAction(NiceDialogInteractionManager ops) {
			overridePriceEnabled = true;   		
    		sellingPriceAdjustField.setEnabled(true);
            sellingPriceAdjustField.setEditable(true);
            bulkSellingPriceField.setEnabled(true);
            bulkSellingPriceField.setEditable(true);
    	}
		
    }
    
    @UIRole(roleName=KeyType.ADMIN_KEY,roleKeys={"SALES_can_remove_from_outgoing"})
    private  final class AdjustVolumeAction extends HAExtendedUIPluginAction{
		// Asks for role confirmation under "SALES_can_remove_from_outgoing". Only on success does
		// it reopen quantity entry and the add button and move focus to the quantity field.
		public void performAction(NiceDialogInteractionManager ops) {
			boolean ok = NiceDialogInteractionManager.verifyRole("Confirm to return items after added to outgoing", 
					"SALES_can_remove_from_outgoing");
			if (ok){
        		quatityField.setEditable(true);
        		quatityField.setEnabled(true);
        		addToSaleButton.setEnabled(true);
        		quatityField.requestFocusInWindow();
        		quatityField.requestFocus();
        	}
			
    	}
		
    }    


    /**
     * Creates every widget, sets fonts, texts and initial enabled states, attaches this panel as
     * listener, and builds the GroupLayouts. All money and discount fields start disabled and
     * locked. refreshView and the discount or override actions unlock them.
     */
    private void initComponents()
    {

        contextMenu = new JPopupMenu();
        contextHeading = new JMenuItem();
        jSeparator1 = new JSeparator();
        editItem = new JMenuItem();
        removeItem = new JMenuItem();
        updatePriceCheck = new JCheckBox();
        jSeparator2 = new JSeparator();
        infoDiscountLabel = new JLabel();
        buttonGroup1 = new ButtonGroup();
        jToggleButton1 = new JToggleButton();
        overrideWebStoreButton = new JToggleButton();
        checkoutProductOnlineButton = new JToggleButton();
        giveAsGiftButton = new JToggleButton();
        giveCustomPercentButton = new JToggleButton();
        jToolBar2 = new JToolBar();
        overrideStorePriceButton = new JToggleButton();
        adjustOutButton = new JToggleButton();
        resetDiscountButton = new JButton();
        discountOptionBar = new JToolBar();
        enableDiscountsButton = new JToggleButton();
        quick5PercentButton = new JToggleButton();
        quick10PercentButton1 = new JToggleButton();
        howMuchInfoLabel = new JLabel();
        discountValueField = new FadeDecimalTextField();
        discountInfoLabel1 = new JLabel();
        discountRateField = new FadeDecimalTextField();
        discountInfoLabel = new JLabel();
        discountInfoLabel2 = new JLabel();
        totalDiscountValueField = new FadeDecimalTextField();
        howMuchInfoLabel1 = new JLabel();
        bulkSellingPriceField = new FadeDecimalTextField();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        quantityMessageLabel = new JLabel();
        jToolBar1 = new JToolBar();
        addToSaleButton = new FadeButton();
        filler1 = new Box.Filler(new Dimension(15, 0), new Dimension(15, 0), new Dimension(15, 32767));
        cancelSaleButton = new FadeButton();
        quatityField = new FadeIntTextField();
        totalVolLabel = new JLabel();
        outgoingUnitPriceLabel = new JLabel();
        outgoingTotalPriceLabel = new JLabel();
        expireInfoLabel = new JLabel();
        bulkVolumeCombo = new JComboBox<>();
        jScrollPane1 = new JScrollPane();
        skuId = new JTextArea();
        // The pad comes from EmbeddedNumPad's factory, not a constructor. refreshView later
        // attaches this panel as its listener.
        embeddedNumPad1 = EmbeddedNumPad.get();
        sellingPriceAdjustField = new FadeDecimalTextField();
        row1_3_panel = new RoundedBlackPanel();
        jToolBar9 = new JToolBar();
        discount_1button = new JButton();
        discount_5button = new JButton();
        discount_10button = new JButton();
        existingField = new FadeIntTextField();
        quantityMessageLabel1 = new JLabel();

        contextHeading.setText("Item");
        contextMenu.add(contextHeading);
        contextMenu.add(jSeparator1);

        editItem.setText("Edit");
        contextMenu.add(editItem);

        removeItem.setText("Remove");
        contextMenu.add(removeItem);

        updatePriceCheck.setText("Update Item Price At Inventory");
        updatePriceCheck.setEnabled(false);
        updatePriceCheck.setOpaque(false);

        infoDiscountLabel.setDisplayedMnemonic('d');
        infoDiscountLabel.setFont(UIFonts.get("SEGOE_UI_0_14"));
        infoDiscountLabel.setText("Are You Offering Any Special Discounts Per Item");

        // jToggleButton1 belongs to buttonGroup1 but is not placed in any layout. Selecting it, as
        // the reset handler does, deselects every visible discount toggle in the group at once.
        buttonGroup1.add(jToggleButton1);
        jToggleButton1.setText("jToggleButton1");

        overrideWebStoreButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        overrideWebStoreButton.setText("Override Web Store");
        overrideWebStoreButton.setToolTipText("Coming soon...");
        overrideWebStoreButton.setEnabled(false);
        overrideWebStoreButton.setFocusable(false);
        overrideWebStoreButton.setHorizontalTextPosition(SwingConstants.CENTER);
        overrideWebStoreButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        overrideWebStoreButton.addActionListener(this);

        checkoutProductOnlineButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        checkoutProductOnlineButton.setText("Checkout Online");
        checkoutProductOnlineButton.setToolTipText("Coming soon...");
        checkoutProductOnlineButton.setEnabled(false);
        checkoutProductOnlineButton.setFocusable(false);
        checkoutProductOnlineButton.setHorizontalTextPosition(SwingConstants.CENTER);
        checkoutProductOnlineButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        checkoutProductOnlineButton.addActionListener(this);

        buttonGroup1.add(giveAsGiftButton);
        giveAsGiftButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        giveAsGiftButton.setText("Give As Free Gift");
        giveAsGiftButton.setEnabled(false);
        giveAsGiftButton.setFocusable(false);
        giveAsGiftButton.setHorizontalTextPosition(SwingConstants.CENTER);
        giveAsGiftButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        giveAsGiftButton.addActionListener(this);

        // setAction copies the action's properties onto the button, so the setText and setEnabled
        // calls after it take precedence. The button also gets this panel as an ActionListener, so
        // a click runs both the action and the dispatch in actionPerformed.
        giveCustomPercentButton.setAction( new UseValueAsPercentDiscount());
        buttonGroup1.add(giveCustomPercentButton);
        giveCustomPercentButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        giveCustomPercentButton.setText("Give X% Discount...");
        giveCustomPercentButton.setEnabled(false);
        giveCustomPercentButton.setFocusable(false);
        giveCustomPercentButton.setHorizontalTextPosition(SwingConstants.CENTER);
        giveCustomPercentButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        giveCustomPercentButton.addActionListener(this);

        jToolBar2.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar2.setFloatable(false);
        jToolBar2.setOrientation(SwingConstants.VERTICAL);
        jToolBar2.setRollover(true);
        jToolBar2.setOpaque(false);

        // Same order as the other action buttons: the action first, then the text and the disabled
        // state that override it.
        overrideStorePriceButton.setAction( new OverrideStorePriceAction());
        overrideStorePriceButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        overrideStorePriceButton.setText("Override Store Price");
        overrideStorePriceButton.setToolTipText("Coming soon...");
        overrideStorePriceButton.setEnabled(false);
        overrideStorePriceButton.setFocusable(false);
        overrideStorePriceButton.setHorizontalTextPosition(SwingConstants.CENTER);
        overrideStorePriceButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        overrideStorePriceButton.addActionListener(this);
        jToolBar2.add(overrideStorePriceButton);

        adjustOutButton.setAction( new AdjustVolumeAction());
        adjustOutButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        adjustOutButton.setText("Adjust Outgoing Qty");
        adjustOutButton.setToolTipText("Coming soon...");
        adjustOutButton.setEnabled(false);
        adjustOutButton.setFocusable(false);
        adjustOutButton.setHorizontalTextPosition(SwingConstants.CENTER);
        adjustOutButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        adjustOutButton.addActionListener(this);
        jToolBar2.add(adjustOutButton);

        resetDiscountButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        resetDiscountButton.setText("Reset All Prices");
        resetDiscountButton.setHorizontalTextPosition(SwingConstants.CENTER);
        resetDiscountButton.setOpaque(false);
        resetDiscountButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        resetDiscountButton.addActionListener(this);
        jToolBar2.add(resetDiscountButton);

        discountOptionBar.setFloatable(false);
        discountOptionBar.setOrientation(SwingConstants.VERTICAL);
        discountOptionBar.setRollover(true);
        discountOptionBar.setOpaque(false);

        enableDiscountsButton.setAction( new GiveDiscountToSale());
        enableDiscountsButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        enableDiscountsButton.setText("Enable Discounts");
        enableDiscountsButton.setFocusable(false);
        enableDiscountsButton.setHorizontalTextPosition(SwingConstants.CENTER);
        enableDiscountsButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        enableDiscountsButton.addActionListener(this);
        discountOptionBar.add(enableDiscountsButton);

        // The int 5 widens to the float constructor argument.
        quick5PercentButton.setAction( new Give5PercentDiscount(5));
        buttonGroup1.add(quick5PercentButton);
        quick5PercentButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        quick5PercentButton.setText("Give 5% Discount");
        quick5PercentButton.setEnabled(false);
        quick5PercentButton.setFocusable(false);
        quick5PercentButton.setHorizontalTextPosition(SwingConstants.CENTER);
        quick5PercentButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        discountOptionBar.add(quick5PercentButton);

        quick10PercentButton1.setAction( new Give5PercentDiscount(10));
        buttonGroup1.add(quick10PercentButton1);
        quick10PercentButton1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        quick10PercentButton1.setText("Give 10% Discount");
        quick10PercentButton1.setEnabled(false);
        quick10PercentButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        quick10PercentButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        discountOptionBar.add(quick10PercentButton1);

        howMuchInfoLabel.setDisplayedMnemonic('u');
        howMuchInfoLabel.setFont(UIFonts.get("SEGOE_UI_1_15"));
        howMuchInfoLabel.setText("Unit Price");

        // Discount fields stay locked until GiveDiscountToSale unlocks them, so they cannot be
        // edited before discounts are enabled. Enter in the field runs the add-to-sale action.
        discountValueField.setEditable(false);
        discountValueField.setHorizontalAlignment(JTextField.TRAILING);
        discountValueField.setEnabled(false);
        discountValueField.setFont(UIFonts.get("SEGOE_UI_1_24"));
        discountValueField.addFocusListener(this);
        // Enter in the unit discount field reaches discountValueFieldActionPerformed through
        // actionPerformed.
        discountValueField.addActionListener(this);

        discountInfoLabel1.setDisplayedMnemonic('u');
        discountInfoLabel1.setFont(UIFonts.get("SEGOE_UI_1_15"));
        discountInfoLabel1.setText("in %");

        discountRateField.setEditable(false);
        discountRateField.setHorizontalAlignment(JTextField.TRAILING);
        discountRateField.setEnabled(false);
        discountRateField.setFont(UIFonts.get("SEGOE_UI_1_24"));
        discountRateField.addFocusListener(this);
        discountRateField.addActionListener(this);

        discountInfoLabel.setDisplayedMnemonic('u');
        discountInfoLabel.setFont(UIFonts.get("SEGOE_UI_1_15"));
        discountInfoLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        discountInfoLabel.setText("Unit Discount");

        discountInfoLabel2.setDisplayedMnemonic('u');
        discountInfoLabel2.setFont(UIFonts.get("SEGOE_UI_1_15"));
        discountInfoLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        discountInfoLabel2.setText("Total Discount");

        totalDiscountValueField.setEditable(false);
        totalDiscountValueField.setHorizontalAlignment(JTextField.TRAILING);
        totalDiscountValueField.setEnabled(false);
        totalDiscountValueField.setFont(UIFonts.get("SEGOE_UI_1_24"));
        totalDiscountValueField.addFocusListener(this);
        totalDiscountValueField.addActionListener(this);

        howMuchInfoLabel1.setDisplayedMnemonic('u');
        howMuchInfoLabel1.setFont(UIFonts.get("SEGOE_UI_1_15"));
        howMuchInfoLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        howMuchInfoLabel1.setText("Total Price");

        bulkSellingPriceField.setEditable(false);
        bulkSellingPriceField.setHorizontalAlignment(JTextField.TRAILING);
        bulkSellingPriceField.setEnabled(false);
        bulkSellingPriceField.setFont(UIFonts.get("SEGOE_UI_1_24"));
        bulkSellingPriceField.addFocusListener(this);
        // The mouse listener makes a click on the bulk price field start price override.
        bulkSellingPriceField.addMouseListener(this);
        bulkSellingPriceField.addActionListener(this);

        this.setThemeKey("F9F9F9");
        // Lets componentShown move focus to the quantity field when the form appears.
        addComponentListener(this);

        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Container and ancestor events on the inner panel are also used to pull focus to the
        // quantity field.
        tGrayThemeSimplePanel1.addContainerListener(this);
        tGrayThemeSimplePanel1.addAncestorListener(this);

        quantityMessageLabel.setDisplayedMnemonic('q');
        quantityMessageLabel.setFont(UIFonts.get("SEGOE_UI_1_15"));
        quantityMessageLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        quantityMessageLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/info16.png"))); // NOI18N
        quantityMessageLabel.setLabelFor(quatityField);
        quantityMessageLabel.setText("Qty To Move To Outgoing");
        quantityMessageLabel.setHorizontalTextPosition(SwingConstants.LEADING);

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        // The add button only runs its action; it is not registered with actionPerformed, and its
        // focus listener just logs.
        addToSaleButton.setAction( new AddSalesItemToCartAction());
        addToSaleButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        addToSaleButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok24.png"))); // NOI18N
        addToSaleButton.setMnemonic('a');
        addToSaleButton.setText("Add To Current Sale");
        addToSaleButton.setToolTipText("Sell");
        // Disabled until computeQuantity finds a valid quantity.
        addToSaleButton.setEnabled(false);
        addToSaleButton.setFocusable(false);
        addToSaleButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        addToSaleButton.setHorizontalAlignment(SwingConstants.LEFT);
        addToSaleButton.setOpaque(false);
        addToSaleButton.addFocusListener(this);
        jToolBar1.add(addToSaleButton);
        jToolBar1.add(filler1);

        cancelSaleButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        cancelSaleButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel24.png"))); // NOI18N
        cancelSaleButton.setMnemonic('c');
        cancelSaleButton.setText("Cancel Sale Of Item");
        cancelSaleButton.setFocusable(false);
        cancelSaleButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelSaleButton.setHorizontalAlignment(SwingConstants.LEFT);
        cancelSaleButton.setOpaque(false);
        cancelSaleButton.addActionListener(this);
        jToolBar1.add(cancelSaleButton);

        quatityField.setHorizontalAlignment(JTextField.TRAILING);
        // Quantity entry stays disabled until refreshView enables it.
        quatityField.setEnabled(false);
        quatityField.setFont(UIFonts.get("SEGOE_UI_1_24"));
        // Pressing Enter in the quantity field confirms the item through
        // quatityFieldActionPerformed.
        quatityField.addActionListener(this);

        totalVolLabel.setFont(UIFonts.get("SEGOE_UI_1_15"));
        totalVolLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        totalVolLabel.setText("0.00");

        outgoingUnitPriceLabel.setFont(UIFonts.get("SEGOE_UI_1_15"));
        outgoingUnitPriceLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        outgoingUnitPriceLabel.setText("0.00");

        outgoingTotalPriceLabel.setFont(UIFonts.get("SEGOE_UI_1_19"));
        outgoingTotalPriceLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        outgoingTotalPriceLabel.setText("0.00");
        // The mouse listener makes a click on the total label start price override.
        outgoingTotalPriceLabel.addMouseListener(this);

        expireInfoLabel.setFont(UIFonts.get("SEGOE_UI_1_15"));
        expireInfoLabel.setForeground(new Color(255, 51, 0));
        expireInfoLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        expireInfoLabel.setText("---");

        bulkVolumeCombo.setFont(UIFonts.get("SEGOE_UI_1_13"));
        // The selected text is lowercased and passed to setBulkMode; "Cartons" also switches the
        // unit price to the bulk price.
        bulkVolumeCombo.setModel(new DefaultComboBoxModel<>(new String[]{"Units", "Cartons"}));
        bulkVolumeCombo.setToolTipText("Exchange Rate Currency");
        bulkVolumeCombo.setBorder(BorderFactory.createEmptyBorder(2, 9, 2, 2));
        // The item listener reprices on every combo change.
        bulkVolumeCombo.addItemListener(this);
        bulkVolumeCombo.addFocusListener(this);

        jScrollPane1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        skuId.setColumns(20);
        skuId.setFont(UIFonts.get("SEGOE_UI_1_13"));
        skuId.setLineWrap(true);
        skuId.setRows(5);
        skuId.setWrapStyleWord(true);
        skuId.setOpaque(false);
        jScrollPane1.setViewportView(skuId);

        // The unit price starts locked. It opens through price override, the 1% button, or a click
        // when the price record is negotiable.
        sellingPriceAdjustField.setEditable(false);
        sellingPriceAdjustField.setHorizontalAlignment(JTextField.TRAILING);
        sellingPriceAdjustField.setEnabled(false);
        sellingPriceAdjustField.setFont(UIFonts.get("SEGOE_UI_1_24"));
        sellingPriceAdjustField.addFocusListener(this);
        sellingPriceAdjustField.addMouseListener(this);
        sellingPriceAdjustField.addActionListener(this);

        row1_3_panel.setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 5));
        row1_3_panel.setThemeKey("282828");
        row1_3_panel.addMouseListener(this);

        jToolBar9.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar9.setFloatable(false);
        jToolBar9.setOpaque(false);

        // The leftmost quick button runs AdjustSellPricePercentDiscount rather than a fixed
        // percentage.
        discount_1button.setAction( new AdjustSellPricePercentDiscount());
        discount_1button.setFont(UIFonts.get("SEGOE_UI_1_32"));
        discount_1button.setForeground(new Color(255, 255, 255));
        discount_1button.setMnemonic('u');
        discount_1button.setText("<html>...</html>");
        discount_1button.setToolTipText("give 1% dscount");
        discount_1button.setBorder(BorderFactory.createEmptyBorder(2, 20, 2, 20));
        discount_1button.setFocusable(false);
        discount_1button.setOpaque(false);
        discount_1button.setPreferredSize(new Dimension(103, 27));
        discount_1button.addActionListener(this);
        jToolBar9.add(discount_1button);

        // Quick 5% and 10% buttons in the dark toolbar share the action class with the toggles
        // above, with float percentages.
        discount_5button.setAction( new Give5PercentDiscount(5f));
        discount_5button.setFont(UIFonts.get("SEGOE_UI_1_32"));
        discount_5button.setForeground(new Color(255, 255, 255));
        discount_5button.setMnemonic('u');
        discount_5button.setText("<html>5%</html>");
        discount_5button.setToolTipText("");
        discount_5button.setBorder(BorderFactory.createEmptyBorder(2, 20, 2, 20));
        discount_5button.setFocusable(false);
        discount_5button.setHorizontalTextPosition(SwingConstants.CENTER);
        discount_5button.setOpaque(false);
        discount_5button.setPreferredSize(new Dimension(103, 27));
        discount_5button.setVerticalTextPosition(SwingConstants.BOTTOM);
        discount_5button.addActionListener(this);
        jToolBar9.add(discount_5button);

        discount_10button.setAction( new Give5PercentDiscount(10f));
        discount_10button.setFont(UIFonts.get("SEGOE_UI_1_32"));
        discount_10button.setForeground(new Color(255, 255, 255));
        discount_10button.setMnemonic('u');
        discount_10button.setText("<html>10%</html>");
        discount_10button.setToolTipText("");
        discount_10button.setBorder(BorderFactory.createEmptyBorder(2, 20, 2, 20));
        discount_10button.setFocusable(false);
        discount_10button.setHorizontalTextPosition(SwingConstants.CENTER);
        discount_10button.setOpaque(false);
        discount_10button.setPreferredSize(new Dimension(103, 27));
        discount_10button.setVerticalTextPosition(SwingConstants.BOTTOM);
        discount_10button.addActionListener(this);
        jToolBar9.add(discount_10button);

        // The dark row panel holds only the quick-discount toolbar, which stretches to the row's
        // width.
        GroupLayout row1_3_panelLayout = new GroupLayout(row1_3_panel);
        row1_3_panel.setLayout(row1_3_panelLayout);
        row1_3_panelLayout.setHorizontalGroup(
            row1_3_panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar9, GroupLayout.DEFAULT_SIZE, 327, Short.MAX_VALUE)
        );
        row1_3_panelLayout.setVerticalGroup(
            row1_3_panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(row1_3_panelLayout.createSequentialGroup()
                .addComponent(jToolBar9, GroupLayout.PREFERRED_SIZE, 38, Short.MAX_VALUE)
                .addGap(2, 2, 2))
        );

        existingField.setHorizontalAlignment(JTextField.TRAILING);
        existingField.setEnabled(false);
        existingField.setFont(UIFonts.get("SEGOE_UI_1_24"));
        existingField.addActionListener(this);

        quantityMessageLabel1.setDisplayedMnemonic('q');
        quantityMessageLabel1.setFont(UIFonts.get("SEGOE_UI_1_15"));
        quantityMessageLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        quantityMessageLabel1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cartn_out24.png"))); // NOI18N
        quantityMessageLabel1.setText("In Cart");
        quantityMessageLabel1.setHorizontalTextPosition(SwingConstants.LEADING);

        // Main column, top to bottom: quantity labels, the unit combo with the new and in-cart
        // quantity fields, the number pad, and the quick-discount row. Below them come the item
        // text, the volume and unit price labels, the price field beside the net total, the expiry
        // text, and the add and cancel buttons.
        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(embeddedNumPad1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane1)
                    .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(totalVolLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(outgoingUnitPriceLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(expireInfoLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(sellingPriceAdjustField, GroupLayout.PREFERRED_SIZE, 139, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(outgoingTotalPriceLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(row1_3_panel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(quantityMessageLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addComponent(bulkVolumeCombo, GroupLayout.PREFERRED_SIZE, 102, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(quatityField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(existingField, GroupLayout.PREFERRED_SIZE, 99, GroupLayout.PREFERRED_SIZE)
                            .addComponent(quantityMessageLabel1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE)))
                )
                .addContainerGap())
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(quantityMessageLabel)
                    .addComponent(quantityMessageLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(quatityField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(existingField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(bulkVolumeCombo, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(embeddedNumPad1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 111, Short.MAX_VALUE)
                .addComponent(row1_3_panel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(totalVolLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(outgoingUnitPriceLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(outgoingTotalPriceLabel, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                    .addComponent(sellingPriceAdjustField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(expireInfoLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // The outer panel only holds the gray panel, stretched both ways.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }


    /**
     * Sends each action event to the handler of its source component. Several handlers are empty;
     * the components that have an Action also run it on their own, apart from this dispatch.
     */
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == cancelSaleButton) {
            cancelSaleButtonActionPerformed(evt);
        }
        else if (evt.getSource() == quatityField) {
        	quatityFieldActionPerformed(evt);
        }
        else if (evt.getSource() == sellingPriceAdjustField) {
        	sellingPriceAdjustFieldActionPerformed(evt);
        }
        else if (evt.getSource() == discount_1button) {
            discount_1buttonActionPerformed(evt);
        }
        else if (evt.getSource() == discount_5button) {
            discount_5buttonActionPerformed(evt);
        }
        else if (evt.getSource() == discount_10button) {
            discount_10buttonActionPerformed(evt);
        }
        else if (evt.getSource() == overrideWebStoreButton) {
        	overrideWebStoreButtonActionPerformed(evt);
        }
        else if (evt.getSource() == checkoutProductOnlineButton) {
        	checkoutProductOnlineButtonActionPerformed(evt);
        }
        else if (evt.getSource() == giveAsGiftButton) {
        	giveAsGiftButtonActionPerformed(evt);
        }
        else if (evt.getSource() == giveCustomPercentButton) {
            giveCustomPercentButtonActionPerformed(evt);
        }
        else if (evt.getSource() == overrideStorePriceButton) {
        	overrideStorePriceButtonActionPerformed(evt);
        }
        else if (evt.getSource() == adjustOutButton) {
            adjustOutButtonActionPerformed(evt);
        }
        else if (evt.getSource() == resetDiscountButton) {
        	resetDiscountButtonActionPerformed(evt);
        }
        else if (evt.getSource() == enableDiscountsButton) {
            enableDiscountsButtonActionPerformed(evt);
        }
        else if (evt.getSource() == discountValueField) {
        	discountValueFieldActionPerformed(evt);
        }
        else if (evt.getSource() == discountRateField) {
        	discountRateFieldActionPerformed(evt);
        }
        else if (evt.getSource() == totalDiscountValueField) {
            totalDiscountValueFieldActionPerformed(evt);
        }
        else if (evt.getSource() == bulkSellingPriceField) {
            bulkSellingPriceFieldActionPerformed(evt);
        }
        else if (evt.getSource() == existingField) {
            existingFieldActionPerformed(evt);
        }
    }

    public void componentHidden(ComponentEvent evt) {
    }

    public void componentMoved(ComponentEvent evt) {
    }

    public void componentResized(ComponentEvent evt) {
    }

    /**
     * When this panel is shown, focus goes to the quantity field.
     */
    public void componentShown(ComponentEvent evt) {
        if (evt.getSource() == this) {
            formComponentShown(evt);
        }
    }

    public void componentAdded(ContainerEvent evt) {
        if (evt.getSource() == tGrayThemeSimplePanel1) {
            tGrayThemeSimplePanel1ComponentAdded(evt);
        }
    }

    public void componentRemoved(ContainerEvent evt) {
    }

    /**
     * Focus handlers mainly decide which money field holds the cash listener; the add-button and
     * combo handlers only log or do nothing.
     */
    public void focusGained(FocusEvent evt) {
        if (evt.getSource() == addToSaleButton) {
        	addToSaleButtonFocusGained(evt);
        }
        else if (evt.getSource() == bulkVolumeCombo) {
        	bulkVolumeComboFocusGained(evt);
        }
        else if (evt.getSource() == sellingPriceAdjustField) {
            sellingPriceAdjustFieldFocusGained(evt);
        }
        else if (evt.getSource() == discountValueField) {
            discountValueFieldFocusGained(evt);
        }
        else if (evt.getSource() == discountRateField) {
            discountRateFieldFocusGained(evt);
        }
        else if (evt.getSource() == totalDiscountValueField) {
        	totalDiscountValueFieldFocusGained(evt);
        }
        else if (evt.getSource() == bulkSellingPriceField) {
            bulkSellingPriceFieldFocusGained(evt);
        }
    }

    /**
     * Only the rate field reacts to losing focus.
     */
    public void focusLost(FocusEvent evt) {
        if (evt.getSource() == discountRateField) {
        	discountRateFieldFocusLost(evt);
        }
    }

    /**
     * JComboBox fires one event for the deselected item and one for the selected item, so a change
     * reprices twice.
     */
    public void itemStateChanged(ItemEvent evt) {
        if (evt.getSource() == bulkVolumeCombo) {
        	bulkVolumeComboItemStateChanged(evt);
        }
    }

    /**
     * Clicks on the total label and the bulk price field start price override; a click on the unit
     * price field checks whether the price may be negotiated.
     */
    public void mouseClicked(MouseEvent evt) {
        if (evt.getSource() == outgoingTotalPriceLabel) {
        	outgoingTotalPriceLabelMouseClicked(evt);
        }
        else if (evt.getSource() == sellingPriceAdjustField) {
            sellingPriceAdjustFieldMouseClicked(evt);
        }
        else if (evt.getSource() == bulkSellingPriceField) {
            bulkSellingPriceFieldMouseClicked(evt);
        }
    }

    public void mouseEntered(MouseEvent evt) {
        if (evt.getSource() == row1_3_panel) {
            row1_3_panelMouseEntered(evt);
        }
    }

    public void mouseExited(MouseEvent evt) {
        if (evt.getSource() == row1_3_panel) {
            row1_3_panelMouseExited(evt);
        }
    }

    public void mousePressed(MouseEvent evt) {
    }

    public void mouseReleased(MouseEvent evt) {
    }

    public void ancestorAdded(AncestorEvent evt) {
        if (evt.getSource() == tGrayThemeSimplePanel1) {
        	tGrayThemeSimplePanel1AncestorAdded(evt);
        }
    }

    public void ancestorMoved(AncestorEvent evt) {
    }

    public void ancestorRemoved(AncestorEvent evt) {
    }
    
	
	
	/**
	 * Confirms the item. It runs only when computeQuantity accepts the current input: a valid
	 * quantity, within stock for goods, no quota breach and no pending online checkout. It then
	 * recomputes with the converted net quantity, writes the bean, marks the form as not cancelled
	 * and hides the parent window.
	 */
	private class AddSalesItemToCartAction extends HAExtendedUIPluginAction{
		public AddSalesItemToCartAction(){	
			// Display name and icon file for the action.
			super("Add Item To Sales", "ok32.png");
		}
		
		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			Global.log(this, "Adding Sales..");			
			// computeQuantity both validates and sets the labels, so a rejected add leaves its
			// error icon and tooltip visible.
			if (computeQuantity()) {
				computeAllPrices(itemView.getConvertedVolumeFromMeasure(getNetQty()), 
						sellingPriceAdjustField.getCashValue(), discountValueField.getDoubleValueAsCash());
				updateCartItem();
				cancelled = false;//to tell UI controller(s) about the user's wishes
	        	// Without a parent window the form stays visible, but cancelled is already false.
	        	if (parentUI != null){
	        		parentUI.setVisible(false);
	        	}
        	}
			
			
		}
		
	}

	/**
	 * Marks the form as cancelled and hides the parent window, so the owner's cancelAction check
	 * returns true.
	 */
	private void cancelSaleButtonActionPerformed(ActionEvent evt) {                                                 
		cancelled = true;
    	if (parentUI != null){
    		parentUI.setVisible(false);
    	}
    } 
	
	private void addToSaleButtonFocusGained(FocusEvent evt) {                                     
        System.out.println("Focus Gained: #1");
    }                                    

    /**
     * Focus requests on showing let the cashier type the quantity at once.
     */
    private void formComponentShown(ComponentEvent evt) {                                    
        System.out.println("formComponentShown: #3");
        quatityField.requestFocusInWindow();
		quatityField.requestFocus();
    }    
    
    private void tGrayThemeSimplePanel1AncestorAdded(AncestorEvent evt) {                                                   
        System.out.println("tGrayThemeSimplePanel1AncestorAdded: #3");
        quatityField.requestFocusInWindow();
		quatityField.requestFocus();
    }                                                                                                                                                     
    
    private void tGrayThemeSimplePanel1ComponentAdded(ContainerEvent evt) {                                                      
        quatityField.requestFocusInWindow();
		quatityField.requestFocus();
    }                                                     

    /**
     * Enter in the unit price field confirms the item through the same add action, run by a
     * HarmonyActionExecutor.
     */
    private void sellingPriceAdjustFieldActionPerformed(ActionEvent evt) {                                                
    	HarmonyActionExecutor exec = new HarmonyActionExecutor<>(true);	
		exec.executeAction(new AddSalesItemToCartAction());
    }                                             


    /**
     * Enter in the unit discount field also confirms the item.
     */
    private void discountValueFieldActionPerformed(ActionEvent evt) {                                                   
        HarmonyActionExecutor exec = new HarmonyActionExecutor<>(true);	
		exec.executeAction(new AddSalesItemToCartAction());
    }                                          
    
    private void giveCustomPercentButtonActionPerformed(ActionEvent evt) {                                                        
       
    }                                                       

    /**
     * Clears every discount toggle and discount field and restores the unit price to the last
     * value computeAllPrices stored. The bulk price becomes that unit price times the net
     * quantity, e.g. 250 times 4 gives 1000. The labels are not recomputed here.
     */
    private void resetDiscountButtonActionPerformed(ActionEvent evt) {                                                    
       
    	quick10PercentButton1.setSelected(false);
        quick5PercentButton.setSelected(false);
        giveAsGiftButton.setSelected(false);
        giveCustomPercentButton.setSelected(false);
        discountValueField.setCashValue(0l);
        // Selecting the hidden group member is what deselects the visible grouped toggles.
        jToggleButton1.setSelected(true);
        
        discountValueField.setCashValue(0l);
        discountRateField.setDoubleValue(0.0d);
        totalDiscountValueField.setCashValue(0L);

        // unitPrice holds the last computed price, not necessarily the price from setItemView.
        sellingPriceAdjustField.setCashValue(unitPrice);
        Long unitCalcVal = CommonMathsUtil.multiply(sellingPriceAdjustField.getCashValue(), getNetQty());
    	this.bulkSellingPriceField.setCashValue(unitCalcVal);
    }                                                   

    /**
     * Makes the unit discount equal to the current price so the net price drops to zero. For RAW
     * items the price is first passed with part-per-one to dividePrice, matching the per-part
     * scale the fields use. computeAllPrices would cap any larger discount at the price.
     */
    private void giveAsGiftButtonActionPerformed(ActionEvent evt) {                                                 
        
        System.out.println("t_totalPrice: " + t_totalPrice);
        long price = this.sellingPriceAdjustField.getCashValue();
    	if (itemView.getClassType().equalsIgnoreCase("RAW")){
    		ShopItem item = itemView.loadItemObject();
    		discountValueField.setCashValue(itemView.dividePrice(price, item.getPartPerOne().doubleValue()));
	    }else{
	    	discountValueField.setCashValue(price);
	    }
    }                                                
    

    
    
    /**
     * Runs the online checkout for the outgoing quantity and lets the item be added to the sale once it is checked out.
     * @param evt
     */
    private void checkoutProductOnlineButtonActionPerformed(ActionEvent evt) {                                                            
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();	
		// The checkout covers the net quantity, new plus already in cart.
		Double movingOut = getNetQty();
		CheckoutItemOnlinePlug plug = new CheckoutItemOnlinePlug(itemView, movingOut, salesbean.getTransactionId());
		ops.runProcessAndClose(plug, true);
		// The result is read right after runProcessAndClose returns, so the checkout must have
		// finished by then.
		boolean checked = plug.getCheckedOut();
		// On success the view is marked as checked online, which clears the pending state in
		// computeQuantity. The quantity field is locked so the checked-out amount cannot change
		// afterwards.
		if (checked){			
			itemView.setCheckedOnline(checked);
			addToSaleButton.setEnabled(true);
			quatityField.setEditable(false);
			quatityField.setEnabled(false);
		}else{
			addToSaleButton.setEnabled(false);
		}
    }                                                           

    private void overrideWebStoreButtonActionPerformed(ActionEvent evt) {                                                       
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        
        // With the override setting off, only admins may continue; everyone else gets a notice and
        // the toggle is reset.
        boolean allow = HADataBinder.getBool("inventory.online.permit.override", true);
        if (!allow && !UIContext.get().isAdmin()){
        	ops.notifyBeforeClosing("Admin has disabled override of online customers from settings. You cannot sell this product without checking out online");
        	overrideWebStoreButton.setSelected(false);
        	return;
        }
        
        // askBeforeContinue gives three outcomes: null when the dialog is dismissed, true for
        // "Yes, Override", and false for "Cancel".
        Boolean override = ops.askBeforeContinue(L.sayInHTML("Enable Override of Webstore Customers. This means" +
        		" you are offline and want to preempt orders coming from your web store. Continue?"), L.say("Yes, Override", ""),
				L.say("Cancel", ""));
        if (override == null){
        	overrideWebStoreButton.setSelected(false);
        	return;
        }
		// An accepted override is recorded as a SALES work log for the current user, tracked by
		// item id, and adding to the sale is allowed.
		if (override){
			WorkLog wlog = new WorkLog();
			
			wlog.setWorkLogType("SALES");
			wlog.setWorkStartTime(new Date());
			wlog.setWorkTrackingId(itemView.getItemIdAsStr());
			wlog.setWorkComments("Override Online Customers Enabled");
			AddWorkLogToUserOperation wloeg = new AddWorkLogToUserOperation(wlog, UIContext.get().loadCurrentUser().getId());
			wloeg.operate();
			
			addToSaleButton.setEnabled(true);
			overrideWebStoreButton.setEnabled(true);
			overrideWebStoreButton.setSelected(true);
			return;
		}
		// A refused override leaves the toggle deselected.
		overrideWebStoreButton.setSelected(false);
    	overrideWebStoreButton.setSelected(false);
    }                                                      

    /**
     * Enter in the quantity field confirms the item.
     */
    private void quatityFieldActionPerformed(ActionEvent evt) {                                             
       
        HarmonyActionExecutor exec = new HarmonyActionExecutor<>(true);	
		exec.executeAction(new AddSalesItemToCartAction());
    }                                            

    private void overrideStorePriceButtonActionPerformed(ActionEvent evt) {                                                         
      
    }                                                        

    private void enableDiscountsButtonActionPerformed(ActionEvent evt) {                                                      
      
    }                                                     

    private void adjustOutButtonActionPerformed(ActionEvent evt) {                                                
       
    }                                               

    private void discountRateFieldActionPerformed(ActionEvent evt) {                                                  
        
    }                                                 

    private void bulkSellingPriceFieldActionPerformed(ActionEvent evt) {                                                      

    }                                                     

    /**
     * Only the unit price field listens while it has focus, so onCashInput sees only edits from
     * the field being typed in.
     */
    private void sellingPriceAdjustFieldFocusGained(FocusEvent evt) {                                                    
        sellingPriceAdjustField.setCashInputListener(this);
        bulkSellingPriceField.setCashInputListener(null);
    }                                                   

    /**
     * Only the bulk price field listens while it has focus.
     */
    private void bulkSellingPriceFieldFocusGained(FocusEvent evt) {                                                  
        sellingPriceAdjustField.setCashInputListener(null);
    	bulkSellingPriceField.setCashInputListener(this);
    }                                                 

    private void totalDiscountValueFieldActionPerformed(ActionEvent evt) {                                                        
       
    }                                                       

   

    /**
     * Only the unit discount field of the three discount fields listens; the price fields keep
     * whatever listener they had.
     */
    private void discountValueFieldFocusGained(FocusEvent evt) {                                               
    	totalDiscountValueField.setCashInputListener(null);
    	discountValueField.setCashInputListener(this);
    	discountRateField.setCashInputListener(null);
    }                                              

    /**
     * Only the total discount field listens while it has focus.
     */
    private void totalDiscountValueFieldFocusGained(FocusEvent evt) {                                                    
        totalDiscountValueField.setCashInputListener(this);
    	discountValueField.setCashInputListener(null);
    	discountRateField.setCashInputListener(null);
    }                                                   

    /**
     * Only the rate field listens while it has focus.
     */
    private void discountRateFieldFocusGained(FocusEvent evt) {                                              
        totalDiscountValueField.setCashInputListener(null);
    	discountValueField.setCashInputListener(null);
    	discountRateField.setCashInputListener(this);
    	
    }                                             

    /**
     * Stops listening to the rate field and caps the displayed rate, e.g. 120 becomes 100.
     * onCashInput applies its own cap when it computes the discount.
     */
    private void discountRateFieldFocusLost(FocusEvent evt) {                                            
        discountRateField.setCashInputListener(null);
        if (discountRateField.getDoubleValue()  > 100){
        	discountRateField.setDoubleValue(100.0);
        }
    }                                           

    /**
     * Sets the view's bulk mode from the combo text, shows the bulk unit price for "Cartons" or
     * the normal unit price otherwise, then revalidates. Without price override, computeQuantity
     * can replace this price with a looked-up volume price.
     */
    private void bulkVolumeComboItemStateChanged(ItemEvent evt) {                                                  
        String cartonmode = (String) bulkVolumeCombo.getSelectedItem();
		itemView.setBulkMode(cartonmode.toLowerCase());
		if (cartonmode.equalsIgnoreCase("cartons")){
			sellingPriceAdjustField.setCashValue(itemView.getUnitBulkPrice());     								
		}else{
			sellingPriceAdjustField.setCashValue(itemView.getUnitPrice());
		}
		this.computeQuantity();
    }                                                 

    private void bulkVolumeComboFocusGained(FocusEvent evt) {                                            

    }                                           

    /**
     * A click on the bulk price field starts price override through the executor.
     */
    private void bulkSellingPriceFieldMouseClicked(MouseEvent evt) {                                                   
        System.out.println("Clicked here to change");
		
		HarmonyActionExecutor exec = new HarmonyActionExecutor<>(true);	
		exec.executeAction(new OverrideStorePriceAction());
    }                                                  

    /**
     * A click on the net total label also starts price override.
     */
    private void outgoingTotalPriceLabelMouseClicked(MouseEvent evt) {                                                     
       
    	HarmonyActionExecutor exec = new HarmonyActionExecutor<>(true);	
		exec.executeAction(new OverrideStorePriceAction());
    }   
    
    /**
     * Unlocks the unit price field only when the item's price record is negotiable, and locks it
     * otherwise. The lock also applies to a field that price override unlocked earlier.
     */
    private void sellingPriceAdjustFieldMouseClicked(MouseEvent evt) {                                                   
    	ShopItemView iv = itemView;
		UnitPrice uPrice = iv.loadUnitPriceObject();
		if (uPrice.getNegotiable()){
			sellingPriceAdjustField.setEnabled(true);
		    sellingPriceAdjustField.setEditable(true);
		}else{
			sellingPriceAdjustField.setEnabled(false);
		    sellingPriceAdjustField.setEditable(false);
		}
    }                                                      

    private void discount_1buttonActionPerformed(ActionEvent evt) {                                                 
      
    }                                                

    private void discount_5buttonActionPerformed(ActionEvent evt) {                                                 
     
    }                                                

    private void discount_10buttonActionPerformed(ActionEvent evt) {                                                  
       
    }                                                 

   

    private void row1_3_panelMouseEntered(MouseEvent evt) {                                          
    }                                         

    private void row1_3_panelMouseExited(MouseEvent evt) {                                         
        
    }                                        

    private void existingFieldActionPerformed(ActionEvent evt) {                                              
        
    }                                             
    
    
	/**
	 * Routes every document change in the quantity field to computeQuantity, so each keystroke,
	 * deletion or setText revalidates. Swing's setText can fire both a remove and an insert,
	 * running it twice.
	 */
	private class QuantityListener implements DocumentListener{

		public void insertUpdate(DocumentEvent e) {
			changedUpdate(e);
		}
		
		public void removeUpdate(DocumentEvent e) {
			changedUpdate(e);
		}
		
		public void changedUpdate(DocumentEvent e) {
			computeQuantity();
		}
		
	}
	
    
    // Variables declaration
    private FadeButton addToSaleButton;
    private JToggleButton adjustOutButton;
    private FadeDecimalTextField bulkSellingPriceField;
    /**
     * Holds "Units" or "Cartons"; computeQuantity and inputAfterSubmit cast the selected item to
     * String.
     */
    private JComboBox bulkVolumeCombo;
    private ButtonGroup buttonGroup1;
    private FadeButton cancelSaleButton;
    private JToggleButton checkoutProductOnlineButton;
    private JMenuItem contextHeading;
    private JPopupMenu contextMenu;
    private JLabel discountInfoLabel;
    private JLabel discountInfoLabel1;
    private JLabel discountInfoLabel2;
    private JToolBar discountOptionBar;
    private FadeDecimalTextField discountRateField;
    private FadeDecimalTextField discountValueField;
    private JButton discount_10button;
    private JButton discount_1button;
    private JButton discount_5button;
    private JMenuItem editItem;
    /**
     * Pad attached to this panel by refreshView.
     */
    private EmbeddedNumPad embeddedNumPad1;
    private JToggleButton enableDiscountsButton;
    /**
     * Shows the in-cart quantity and is never enabled, so the cashier edits only the new quantity.
     */
    private FadeIntTextField existingField;
    private JLabel expireInfoLabel;
    private Box.Filler filler1;
    private JToggleButton giveAsGiftButton;
    private JToggleButton giveCustomPercentButton;
    private JLabel howMuchInfoLabel;
    private JLabel howMuchInfoLabel1;
    private JLabel infoDiscountLabel;
    private JScrollPane jScrollPane1;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    /**
     * Hidden group member selected by the reset handler to clear the other discount toggles.
     */
    private JToggleButton jToggleButton1;
    private JToolBar jToolBar1;
    private JToolBar jToolBar2;
    private JToolBar jToolBar9;
    private JLabel outgoingTotalPriceLabel;
    private JLabel outgoingUnitPriceLabel;
    private JToggleButton overrideStorePriceButton;
    private JToggleButton overrideWebStoreButton;
    private JLabel quantityMessageLabel;
    private JLabel quantityMessageLabel1;
    /**
     * New quantity to move; getNetQty adds the in-cart quantity to it.
     */
    private FadeIntTextField quatityField;
    private JToggleButton quick10PercentButton1;
    private JToggleButton quick5PercentButton;
    private JMenuItem removeItem;
    private JButton resetDiscountButton;
    private RoundedBlackPanel row1_3_panel;
    private FadeDecimalTextField sellingPriceAdjustField;
    private JTextArea skuId;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private FadeDecimalTextField totalDiscountValueField;
    private JLabel totalVolLabel;
    private JCheckBox updatePriceCheck;
    
    @Override
    public void resetPanel() {
	
    }
    
    /**
     * Validates the net quantity, reprices and sets the add button; it returns whether the item
     * may be added now. Goods that cannot be pre-ordered fail on a negative volume, on exceeding
     * stock, or on zero, checked in that order. Services and pre-order items need only a positive
     * volume. Otherwise the result is false while the discount quota is exceeded or online
     * checkout is pending.
     */
    private boolean computeQuantity(){    	
		ShopItem item = itemView.loadItemObject();
		String cartonmode = (String) bulkVolumeCombo.getSelectedItem();
		// Bulk mode must be set before the conversion, because getConvertedVolumeFromMeasure reads
		// it.
		itemView.setBulkMode(cartonmode.toLowerCase());
		Double qt = itemView.getConvertedVolumeFromMeasure(getNetQty());
		System.out.println("Setting QTY: " + qt);
		// With online checkout enforced for an item sold online, nothing may be added until the
		// online checkout has succeeded.
		boolean onlinePending = enforceonlinecheck && vitem.getSellOnline() && !itemView.isCheckedOnline();
    	if (!itemView.isServices() && !item.getSupportPreOrder()){
    		if (qt < 0) {
				addToSaleButton.setEnabled(false);
				quantityMessageLabel.setIcon(ImageResources.get().findIcon("red_alert16.png"));
				quantityMessageLabel.setToolTipText(L.say("Qty. cannot be zero or less", ""));
				quantityMessageLabel.setForeground(Color.red);
				return false;
			}
			
			if (!validateQuantityNotExceed()) {
				addToSaleButton.setEnabled(false);
				quantityMessageLabel.setIcon(ImageResources.get().findIcon("red_alert16.png"));
				quantityMessageLabel.setToolTipText(L.say("Qty. Exceeds Available in Store:", ""));
				quantityMessageLabel.setForeground(Color.red);
				return false;
			}		
			
			// qt is a Double compared with an int literal, so it is unboxed and compared
			// numerically; 0.0 counts as zero.
			if (qt == 0) {
				addToSaleButton.setEnabled(false);
				quantityMessageLabel.setIcon(ImageResources.get().findIcon("notification16.png"));
				quantityMessageLabel.setToolTipText(L.say("Qty. cannot be zero or less", ""));
				quantityMessageLabel.setForeground(Color.red);
				return false;
			}    		
			// Automatic pricing applies only while neither the override flag nor the override
			// toggle is set.
			if (!overridePriceEnabled && !overrideStorePriceButton.isSelected()){
				
				itemView.loadUnitPriceObject();
				// Carton discount mode and quantity per carton feed findPriceForVolume together
				// with the customer and the pricing flags read from HADataBinder.
				boolean bulkmodeset = itemView.isApplyCartonDiscounts();
				Double qtypercarton = item.getQtyPerCarton();							
				boolean autoPriceIt = HADataBinder.getBool("business.auto.prices.supported", Boolean.TRUE);
				boolean autoLoyal = enableDiscountsButton.isSelected() && !overrideStorePriceButton.isSelected();
				boolean wholesaleOnly = HADataBinder.getBool("admin.policy.permit.bulkdiscount.wholesalers", Boolean.FALSE);
				boolean autoLoyal2 = HADataBinder.getBool("admin.policy.reward.discounted.price", Boolean.FALSE) && HADataBinder.getBool("admin.policy.permit.reward", Boolean.FALSE);
				Boolean discount = HADataBinder.getBool("admin.policy.reward.discount.level", Boolean.FALSE) ;				
				BigDecimal itemprice = salesbean.findPriceForVolume(qt, bulkmodeset, qtypercarton, getCustomer(), itemView, 
																	autoPriceIt, wholesaleOnly, sellingPriceAdjustField.getCashValue(), 
																	autoLoyal2, discount);			
				// The looked-up price replaces the field, truncated to a long cash value.
				sellingPriceAdjustField.setCashValue(itemprice.longValue() );
				System.out.println("Loading price: " + itemprice);
				
				computeAllPrices(qt, sellingPriceAdjustField.getCashValue(), 
						discountValueField.getDoubleValueAsCash());
				quantityMessageLabel.setIcon(ImageResources.get().findIcon("info16.png"));
				quantityMessageLabel.setToolTipText(L.say("Qty. To Move To Outgoing(#1):",item.getUnitOfMeasure()));
				quantityMessageLabel.setForeground(Color.black);
				computeAllPrices(qt, sellingPriceAdjustField.getCashValue(), 
						discountValueField.getDoubleValueAsCash());	
				// The button and the return value use the same rule, so the button stays in step
				// with what the add action will accept.
				addToSaleButton.setEnabled(!discountLimitPassed && !onlinePending);
				return !discountLimitPassed && !onlinePending;
			}else{
				// Manual pricing: the typed price is kept and only the totals and message are
				// refreshed.
				quantityMessageLabel.setIcon(ImageResources.get().findIcon("info16.png"));
				quantityMessageLabel.setToolTipText(L.say("Qty. To Move To Outgoing(#1):",item.getUnitOfMeasure()));
				quantityMessageLabel.setForeground(Color.black);
				computeAllPrices(qt, sellingPriceAdjustField.getCashValue(), 
						discountValueField.getDoubleValueAsCash());	
				addToSaleButton.setEnabled(!discountLimitPassed && !onlinePending);
				return !discountLimitPassed && !onlinePending;
			}
		}else{
			if (qt > 0) {
				// For services and pre-orders the button is enabled first; the computeAllPrices
				// call below disables it again if the quota is exceeded.
				if (enforceonlinecheck && vitem.getSellOnline()){
					if (!itemView.isCheckedOnline()){
						addToSaleButton.setEnabled(false);
					}else{
						addToSaleButton.setEnabled(true);
					}
				}else{
					addToSaleButton.setEnabled(true);
				}
				quantityMessageLabel.setIcon(ImageResources.get().findIcon("info16.png"));
				quantityMessageLabel.setToolTipText(L.say("No of Service:",item.getUnitOfMeasure()));
				quantityMessageLabel.setForeground(Color.black);
				computeAllPrices(qt, sellingPriceAdjustField.getCashValue(), 
						discountValueField.getDoubleValueAsCash());
			}else{
				// A zero or negative quantity for a service or pre-order item is refused outright,
				// whatever the discount or online state.
				addToSaleButton.setEnabled(false);
				quantityMessageLabel.setIcon(ImageResources.get().findIcon("red_alert16.png"));
				quantityMessageLabel.setToolTipText(L.say("Qty. cannot be zero or less", ""));
				quantityMessageLabel.setForeground(Color.red);
				return false;
			}
			return !discountLimitPassed && !onlinePending;
		}  
	 
    }
    
    /**
     * Sets the unit price, clamped discount and quantity, checks the user's discount quota, then
     * sets the totals and labels. Example: price 250, discount 50 and quantity 4 give a total of
     * 1000, a discount of 200 and a net total of 800. A discount of 300 on a price of 250 is cut
     * to 250. A quota breach by a non-admin returns early, so the totals and labels keep their
     * previous values. t_unitDiscountx must be non-null because it is unboxed.
     */
    private void computeAllPrices(Double n_quantity, Long t_unitPricex, Double t_unitDiscountx){
        long t_unitPrice =  t_unitPricex;
        double t_unitDiscount = t_unitDiscountx;
        // The flag is cleared first, so only the current inputs decide whether the quota is
        // exceeded.
        discountLimitPassed = false;
        howMuchInfoLabel.setText("Unit price");
        discountInfoLabel.setText("Unit discount");
        if (t_unitDiscount > t_unitPrice) {
        	discountInfoLabel.setText("Discount exceeds price");
        	t_unitDiscount = t_unitPrice;
        }
        qPurchased = n_quantity;
        unitPrice = t_unitPrice;
        if (t_unitDiscount > unitPrice) t_unitDiscount = unitPrice;
        UserKeys userkey = UIContext.get().loadCurrentUser();
        // A quota of zero or less, or a zero discount, skips the quota check entirely.
        Long discountQuota = userkey.getDiscountQuota();
        if (discountQuota > 0 && t_unitDiscount > 0){
	        // A percentage quota becomes a cash amount of the original price, e.g. 10 on a price
	        // of 2500 gives 250 through calculateXPercentageOfValueY.
	        if (userkey.getDiscountQuotaInPercent()){
	        	Double percent = (double) discountQuota;
	        	discountQuota = CommonMathsUtil.calculateXPercentageOfValueY(percent, t_unitPricex);
	        }
	        if (t_unitDiscount > discountQuota && !UIContext.get().isAdmin()){
	        	this.discountLimitPassed = true;
	        	addToSaleButton.setEnabled(false);
	        	// The quota message replaces the expiry text in expireInfoLabel.
	        	expireInfoLabel.setText(L.say("Discount quota of #1 exceeded",CommonMathsUtil.formatToOrdinaryViewable(discountQuota)));
	        	// This early return happens after unitPrice and qPurchased have already been
	        	// assigned, but before unitDiscount and the totals are. computeQuantity then
	        	// refuses the add, so updateCartItem does not write the stale discount.
	        	return;
	        }
	        
        }
        unitDiscount = t_unitDiscount;
        t_totalPrice = CommonMathsUtil.multiply(t_unitPrice, qPurchased);
        t_totalDiscount = CommonMathsUtil.multiply(t_unitDiscount, qPurchased);
        // Only the total discount is truncated to a long before subtracting; the total price is
        // already a long.
        t_grossPrice = t_totalPrice - t_totalDiscount.longValue();

        // The item text is read-only and scrolled to its start so the description shows from the
        // top.
        skuId.setText(L.say("Item: #1 SKU: #2", itemView.getItemDescription(), itemView.getBarcode()));
        skuId.setEditable(false);
        skuId.setCaretPosition(0);
        totalVolLabel.setText(L.say("Outgoing Vol: #1 #2",this.qPurchased, itemView.loadItemObject().getUnitOfMeasure()));
        // The label uses the clamped t_unitDiscount, so it never shows a negative price.
        outgoingUnitPriceLabel.setText(L.say("Unit Price: #1", CommonMathsUtil
			.formatToFinanceStandard(Double.valueOf(t_unitPrice - t_unitDiscount))));
        outgoingTotalPriceLabel.setText(L.say("Net Total: #1",
                CommonMathsUtil.formatToFinanceStandard(t_grossPrice)));
     	   
    } 
    
    /**
     * Services always pass. Other items pass when the view accepts the converted net quantity
     * through verifyQuantityBeforeOutgoing.
     */
    private boolean validateQuantityNotExceed(){
		if (productType.equalsIgnoreCase("SERVICE")) {
			return true;
		}
		Double n_quantity = itemView.getConvertedVolumeFromMeasure(getNetQty());		
		return itemView.verifyQuantityBeforeOutgoing(n_quantity);
	}

	/**
	 * Called by the owner after the form closes to collect the result. It recomputes from the
	 * current fields, writes the bean and, unless the price was overridden, lets the bean apply
	 * automatic pricing. It does not look at cancelled, so the owner should check cancelAction
	 * first.
	 */
	public SalesPackBean inputAfterSubmit() {
		String cartonmode = (String) bulkVolumeCombo.getSelectedItem();
		// Repeats the bulk-mode step so the conversion matches the unit currently chosen in the
		// combo.
		itemView.setBulkMode(cartonmode.toLowerCase());			
        Double inputsValue = getNetQty();
		Double qt = itemView.getConvertedVolumeFromMeasure(inputsValue);		
        computeAllPrices(qt, sellingPriceAdjustField.getCashValue(), 
				discountValueField.getDoubleValueAsCash());
		updateCartItem();
        if (!overridePriceEnabled){
            // These policy flags come from a new SalesSettings, not from HADataBinder as in
            // computeQuantity. The discounted-price reward defaults to true here.
            SalesSettings salesSettings = new SalesSettings();
            boolean autoLoyal = salesSettings.getBoolSettingsUnitByKey("admin.policy.reward.discounted.price", true);
            boolean autoloyalty = salesSettings.getBoolSettingsUnitByKey("business.auto.prices.supported", true);
            boolean wholesaleOnly = salesSettings.getBoolSettingsUnitByKey("admin.policy.permit.bulkdiscount.wholesalers", false);
            boolean discount = salesSettings.getBoolSettingsUnitByKey("admin.policy.reward.discount.level", false);
            Customer cust = getCustomer();
            Long adjustedSellPrice = sellingPriceAdjustField.getCashValue();
            // Arguments are passed in this order: the reward flag, then the auto-prices flag, then
            // the wholesale and discount-level flags.
            salesbean.autoManagePricing(cust, adjustedSellPrice, autoLoyal, autoloyalty, wholesaleOnly, discount);
        }
		return salesbean;
	}

	/**
	 * True until the add action succeeds; the cancel button sets it back. Closing the window any
	 * other way therefore counts as a cancel.
	 */
	private boolean cancelled = true;
	/**
	 * The window hidden by the add and cancel actions; it stays null unless setParentUI is called.
	 */
	private Window parentUI;
	@Override
	public boolean cancelAction() {	
		return cancelled;
	}
	
	@Override
	public void initResources(SalesPackBean initModel) {
		
	}
	/**
	 * Must be called with the hosting window for the add and cancel buttons to close the dialog.
	 */
	public void setParentUI(Window parent){
		parentUI = parent;
	}
}
