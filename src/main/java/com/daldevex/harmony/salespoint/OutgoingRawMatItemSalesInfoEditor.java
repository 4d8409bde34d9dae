/*
 * Swing panel that edits one outgoing sale line: the quantity to add, the unit and total selling
 * price, the unit, total and percentage discount, and the unit of measure. A caller first loads it
 * with one of the setItemView overloads, which store the item, price, discount and cart quantity
 * in fields. It then calls refreshView to push those values into the inputs and register
 * listeners. Edits route through computeQuantity or onCashInput, which keep paired fields in step
 * and end in computeAllPrices; that method stores quantity, unit price and discount in shared
 * fields and updates the summary labels. Adding to the sale, or calling inputAfterSubmit, copies
 * those stored values into the SalesPackBean through updateCartItem.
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
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.entities.WorkLog;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.users.AddWorkLogToUserOperation;

import ha.lang.L;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.ComponentListener;
import java.awt.event.ContainerListener;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.math.BigDecimal;
import java.util.Date;

import javax.swing.event.AncestorListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Acts as its own listener for action, focus, component, ancestor, container, item and cash-input
 * events, and each listener method dispatches on the event source to a private handler. As a
 * DataCapturingComponent for SalesPackBean, it lets a host read the edited bean from
 * inputAfterSubmit and the cancel flag from cancelAction once the window given to setParentUI is
 * hidden.
 */
public class OutgoingRawMatItemSalesInfoEditor extends RoundedBlackPanel implements
		DataCapturingComponent<SalesPackBean>,
		ActionListener, FadeDecimalTextField.CashInputFieldListener, FocusListener,
		ComponentListener, AncestorListener, ContainerListener,
		ItemListener {
	
	/**
	 * Copied from SalesSettings.getEnforceonlinecheck by the Customer and SalesPackBean
	 * setItemView overloads. When it is true and the item sells online, adding stays disabled
	 * until the online checkout marks itemView as checked.
	 */
	private boolean enforceonlinecheck;
	/**
	 * Item being sold. refreshView replaces it with salesbean.getItem(), and computeQuantity and
	 * inputAfterSubmit reset its bulk mode from the measure combo before each quantity conversion.
	 */
	private ShopItemView itemView;
	/**
	 * Bean that receives the edited values. updateCartItem and inputAfterSubmit write into it, so
	 * a setItemView call must have stored it before either runs.
	 */
	private SalesPackBean salesbean;
	/**
	 * Item entity loaded from the item view by the seven-argument setItemView. It supplies the
	 * sell-online flag and the part-per-one factor that RAW items use.
	 */
	private ShopItem vitem;
	
	private boolean intMode;
	/**
	 * Defaults to "STOCK" and becomes "SERVICE" when the loaded bean is a service.
	 * validateQuantityNotExceed skips the stock check for "SERVICE".
	 */
	private String productType;
	private Customer customer;
	private boolean editing;
	/**
	 * Discount handed in by setItemView; refreshView writes it into the unit discount field.
	 */
	private Long currentDiscount;
	/**
	 * Quantity already in the cart. refreshView shows it in existingField, and getNetQty adds that
	 * field to the typed quantity.
	 */
	private Double qty;
	/**
	 * Transaction id given to setItemView; refreshView copies it onto the sales bean.
	 */
	private String transactId;
	/**
	 * Settings stored by setItemView. computeQuantity and inputAfterSubmit read their pricing
	 * flags from it, so it must be set before either runs.
	 */
	private SalesSettings salesSettings;

	/**
	 * True while OverrideStorePriceAction has unlocked the price fields. computeQuantity then
	 * keeps the typed price instead of looking up a price for the volume.
	 */
	private boolean overridePriceEnabled;

	/**
	 * Converted quantity from the latest computeAllPrices call; updateCartItem stores it as the
	 * bean quantity, and the measure combo handler shows it.
	 */
	private Double qPurchased;
	/**
	 * Starts as the outgoing price given to setItemView and is then replaced by each
	 * computeAllPrices call. resetDiscountButtonActionPerformed restores the price field from it.
	 */
	private Long unitPrice;
	/**
	 * Results of the latest computeAllPrices run that got past the discount quota check: total
	 * price, total discount and their difference.
	 */
	private Long t_totalPrice;
	private Double t_totalDiscount;
	private Long t_grossPrice;
	/**
	 * Unit discount after capping in computeAllPrices. It stays null until a call gets past the
	 * quota check, and updateCartItem needs it set.
	 */
	private Double unitDiscount;
	/**
	 * Set by computeAllPrices when a non-admin user's unit discount exceeds the quota;
	 * computeQuantity refuses to allow adding while it is true.
	 */
	private boolean discountLimitPassed;
	
	/**
	 * Creates new form OutgoingRawMatItemSalesInfoEditor
	 */
	public OutgoingRawMatItemSalesInfoEditor() {
		// All child components must exist before any field or listener setup touches them.
		initComponents();
		adjustOutButton.setEnabled(false);
		quatityField.requestFocus();
		
		// Stock is the default type; only the seven-argument setItemView switches it to service.
		productType = "STOCK";
	}
	
	
	
	public String getProductType() {
		return productType;
	}


	/**
	 * Compared case-insensitively against "SERVICE" by validateQuantityNotExceed, so any other
	 * value keeps the stock check active.
	 */
	public void setProductType(String productType) {
		this.productType = productType;
	}


	public Customer getCustomer() {
		return customer;
	}

	/**
	 * Customer passed to the volume price lookup in computeQuantity and to autoManagePricing in
	 * inputAfterSubmit; the Customer setItemView overload also sets it.
	 */
	public void setCustomer(Customer customer) {
		this.customer = customer;
	}



	/**
	 * Pushes the values stored by setItemView into the inputs, so it must run after setItemView:
	 * it reads salesbean, vitem, unitPrice, qty and currentDiscount. It sets the online buttons,
	 * fills the quantity and price fields, registers the cash and document listeners, rebuilds the
	 * measure choices, and ends with a zero-discount price computation.
	 */
	@Override
	public void refreshView() {

		// The quantity accepts three decimals, e.g. 1.250.
		quatityField.setDecimalPlace(3);

		// The bean's item replaces any item view that was passed separately to setItemView.
		itemView = salesbean.getItem();
		salesbean.setTransactionId(transactId);
		
		// RAW items are priced by part, so the price and discount fields get the item's
		// part-per-one factor as multiplier. Other class types leave the multiplier as it was.
		if (itemView.getClassType().equalsIgnoreCase("RAW")) {
			sellingPriceAdjustField.setMultipleFactor(vitem.getPartPerOne());
			discountValueField.setMultipleFactor(vitem.getPartPerOne());
			
			intMode = false;
		} else {
			intMode = true;
		}
		
		// When online checking is enforced, an online-sold item starts with only the online
		// checkout enabled. Otherwise adding is enabled, and the online checkout button follows
		// the item's sell-online flag.
		if (enforceonlinecheck && vitem.getSellOnline()) {
			addToSaleButton.setEnabled(false);
			checkoutProductOnlineButton.setEnabled(true);
		} else {
			addToSaleButton.setEnabled(true);
			if (vitem.getSellOnline()) {
				checkoutProductOnlineButton.setEnabled(true);
			} else {
				checkoutProductOnlineButton.setEnabled(false);
			}
		}

		Global.log(this, "unitPrice: "+unitPrice);
		
		Global.log(this, "unitPrice: "+unitPrice);
		quatityField.setText("0");
		existingField.setText(""+qty);
		sellingPriceAdjustField.setCashValue(unitPrice);
		Global.log(this, "unitPrice: "+unitPrice);
		
		// Both the unit price and the unit discount fields report to onCashInput until the focus
		// handlers swap listeners between paired fields.
		sellingPriceAdjustField.setCashInputListener(this);
		discountValueField.setCashInputListener(this);
		
		// Each refreshView call adds another QuantityListener, so each extra call makes every
		// quantity edit run computeQuantity once more.
		quatityField.getDocument().addDocumentListener(new QuantityListener());
		
		
		
		
		// Discount and override controls, disabled in initComponents, become usable once data is
		// loaded.
		overrideStorePriceButton.setEnabled(true);
		enableDiscountsButton.setEnabled(true);
		quick5PercentButton.setEnabled(true);
		quick10PercentButton1.setEnabled(true);
		giveCustomPercentButton.setEnabled(true);
		giveAsGiftButton.setEnabled(true);
		
		
		// The quantity is reset to "0" again, this time with the QuantityListener attached.
		quatityField.setText("0");
		existingField.setText(""+qty);
		
		
		// The loaded discount goes into the unit discount field, but the computation at the end of
		// this method still passes 0.0 as discount.
		discountValueField.setCashValue(currentDiscount);
		Global.log(this, "unitPrice: "+unitPrice);
		
		sellingPriceAdjustField.setCashValue(unitPrice);
		
		// Items measured in kg or unit can switch between Kg, Unit and Gram. Any other measure is
		// offered beside Unit only, e.g. a "Litre" item shows Litre and Unit.
		if (itemView.getUnitOfMeasure().equalsIgnoreCase("kg") || itemView.getUnitOfMeasure().equalsIgnoreCase("unit")) {
			itemMeasureCombo.setModel(new javax.swing.DefaultComboBoxModel<String>(
					new String[] { "Kg", "Unit", "Gram" }));
		} else {
			itemMeasureCombo.setModel(new javax.swing.DefaultComboBoxModel<String>(
					new String[] { itemView.getUnitOfMeasure(), "Unit"}));
		}
		
		
		// If the selection changes, the combo fires an item event, which runs computeQuantity
		// through itemMeasureComboItemStateChanged.
		itemMeasureCombo.setSelectedItem(itemView.getUnitOfMeasure());
		
		// Initial totals use the converted typed quantity, the loaded unit price and no discount.
		computeAllPrices(
				itemView.getConvertedVolumeFromMeasure(quatityField.getDoubleValue()), 
				sellingPriceAdjustField.getCashValue(), 
				0.0
		);
		
		// The quantity field was disabled in initComponents. Enabling it and selecting its text
		// lets the first keystroke replace the "0".
		quatityField.setEnabled(true);
		quatityField.selectAll();
	}


	/**
	 * Stores everything refreshView later shows: bean, outgoing unit price, discount, cart
	 * quantity, transaction id and settings. It also loads the item entity into vitem. It changes
	 * no component, so refreshView must follow. A service bean switches productType to "SERVICE";
	 * a non-service bean leaves the previous type in place.
	 */
	public void setItemView(SalesPackBean sb, Long outgoingPrice, ShopItemView itemView, Long currentDiscount, Double qty, String salesTransactId, SalesSettings ss) {
		salesSettings = ss;
		editing = true;
		salesbean = sb;
		
		// The bean's quantity becomes the initial qPurchased until computeAllPrices replaces it.
		qPurchased = sb.getQuantity();
		unitPrice = outgoingPrice;
		this.currentDiscount = currentDiscount;
		this.qty = qty;
		
		this.itemView = itemView;
		this.transactId = salesTransactId;
		// vitem is loaded from the passed item view, not from the bean's item.
		vitem = this.itemView.loadItemObject();
		
		
		
		// There is no else branch, so a type set earlier stays when the bean is not a service.
		if (sb.isServices()) {
			productType = "SERVICE";
		}
		


	}
	
	/**
	 * Typed quantity plus the quantity already in the cart, in the measure chosen in the combo and
	 * before conversion; e.g. 2 typed and 3 in the cart give 5.
	 */
	private Double getNetQty() {
		
		return (quatityField.getDoubleValue() + existingField.getDoubleValue());
	}
	
	/**
	 * Builds a fresh SalesPackBean holding the item at the given quantity. It then forwards to the
	 * seven-argument setItemView with the item's price and auto discount. It reuses the
	 * salesSettings field, so the public caller must set that field first.
	 */
	private void setItemView(
			ShopItemView itemView,
			Long currentDiscount, 
			Double qty,
			String transactId
	) {
		System.out.println("Settings KG Auto: >>>>>>>>>>>> "+qty);
		SalesPackBean salesbean = new SalesPackBean(itemView);
		salesbean.setItem(itemView, qty);
		
		// The unit price object supplies both the selling price and the auto discount below.
		UnitPrice uPrice = itemView.loadUnitPriceObject();

		// Items sold in cartons are priced at the carton selling price; all others at the unit
		// price sum.
		if (itemView.loadItemObject().getSellsInCartons()) {
			// The auto discount comes back as a number and is forwarded as its long value; the
			// passed currentDiscount feeds that computation.
			setItemView(
					salesbean, 
					uPrice.getCartonSellingPrice(), 
					itemView, 
					Long.valueOf(salesbean.computeAutoDiscounts(uPrice, currentDiscount).longValue()), 
					qty, 
					transactId, salesSettings
			);
		} else {
			setItemView(
					salesbean, 
					uPrice.getPriceSum(), 
					itemView, 
					Long.valueOf(salesbean.computeAutoDiscounts(uPrice, currentDiscount).longValue()), 
					qty, 
					transactId,
					salesSettings
			);
		}
		
		
	}
	
	/**
	 * Entry point for a new sale line for a customer. It stores settings, customer, item and
	 * transaction, shows the expiry note, then preloads the invoice volume as cart quantity when
	 * the item has one, else zero. Callers run refreshView afterwards.
	 */
	public void setItemView(
			Customer customer,
			ShopItemView itemView,
			String transactId,
			SalesSettings ss
	) {
		salesSettings = ss;
		this.customer = customer;
		this.itemView = itemView;
		this.transactId = transactId;
		
		// Must follow the settings assignment above, which it reads.
		enforceonlinecheck = salesSettings.getEnforceonlinecheck();
		
		// The expiry note is written before any price is loaded, so it shows even if loading later
		// changes nothing.
		alertExpired(itemView);
			
		
		// A positive invoice volume, e.g. 1.5, becomes the cart quantity. When scale enforcement
		// is on, the quantity field is also locked, so the preloaded amount cannot be typed over.
		if (itemView.getInvoiceVolume() > 0) {
			setItemView(itemView, (long)0, itemView.getInvoiceVolume(), transactId);
			
			if (salesSettings.getEnforceScale()) {
				quatityField.setEditable(false);
				quatityField.setEnabled(false);
			}
		} else {
			// With no invoice volume, the cart quantity starts at zero.
			setItemView(itemView, (long)0, 0.0, transactId);
		}
			
	}

	/**
	 * Chooses a note from the expiry date in three cases. If expiry is in the future and under 30
	 * days away, it shows the time left. If it is further away, it shows the time since the item
	 * was added. Otherwise, including an expiry equal to now, it shows EXPIRED with the duration
	 * between the two dates.
	 */
	private void alertExpired(ShopItemView itemView) {
		Date expires = itemView.getExpireDate();
		DateDuration dateDur = new DateDuration(new Date(), expires, true);
		String expireinfo = "";
		// The day count only chooses between the two future cases; e.g. 12 days left shows
		// "Expires In ...", while 45 days shows the shelf period.
		int days = CommonDateUtils.countDaysBetweenDates(new Date(), expires);
		if (expires.after(new Date())) {
			if (days < 30) {
				expireinfo = ("Expires In " + dateDur.toString());
			} else {
				DateDuration dateDurlife = new DateDuration(itemView.getAddedDate(), new Date(), true);
			
				expireinfo = ("Product OK!. Period on Shelf: " + dateDurlife.toFullString2());
			}
		} else {
			expireinfo = ("EXPIRED!!! " + dateDur.toFullString2());
		}
		// The text is wrapped in html tags, so the label renders it as HTML.
		expireInfoLabel.setText("<html>"+expireinfo+"</html>");
	}
	
	/**
	 * Initializes the editor from an existing sales pack.
	 */
	
	public void setItemView(
			SalesPackBean sb, 
			ShopItemView itemView, 
			String transactId, 
			SalesSettings ss) {
		
		salesSettings = ss;
		
		// The bean's own item becomes itemView here, but the unit price object and the forwarded
		// item view come from the parameter.
		this.itemView = sb.getItem();
		salesbean = sb;
		// The transaction id is copied onto the bean at once; refreshView copies it again from
		// transactId.
		salesbean.setTransactionId(transactId);
		
		enforceonlinecheck = ss.getEnforceonlinecheck();
		
		// The auto discount is recomputed from this unit price object rather than read back from
		// the bean.
		UnitPrice uPrice = itemView.loadUnitPriceObject();
		
		// Forwards the bean's stored unit price as outgoing price, together with the editor's
		// existing currentDiscount and qty fields. Those fields hold whatever an earlier
		// setItemView stored.
		setItemView(
				sb, 
				sb.getUnitPrice(), 
				itemView, 
				Long.valueOf(salesbean.computeAutoDiscounts(uPrice, currentDiscount).longValue()), 
				qty, 
				transactId,
				ss);
		
	}
	
	
	/**
	 * Called by whichever FadeDecimalTextField currently has this editor as cash listener. Each
	 * branch updates the partner fields of the edited field, then reruns computeAllPrices with the
	 * converted net quantity, the unit price field and the unit discount field. That way labels
	 * and stored values follow every edit.
	 */
	@Override
	public void onCashInput(FadeDecimalTextField caller, long value) {
		
		//enable or disable to add_to sale button
		if (enforceonlinecheck && vitem.getSellOnline() && !itemView.isCheckedOnline()) {
			addToSaleButton.setEnabled(false);
		} else {
			addToSaleButton.setEnabled(true);
		}
		
		// Unit price edited: bulk price becomes unit price times the unconverted net quantity,
		// e.g. 250 × 4 = 1000.
		if (caller == sellingPriceAdjustField ) {
			//update bulk and discount rate
			Long unitCalcVal = CommonMathsUtil.multiply(sellingPriceAdjustField.getCashValue(), getNetQty());
			bulkSellingPriceField.setCashValue(unitCalcVal);
			
			
			computeAllPrices(
					//here we normalize all values compared to sales around its basic measurement
					itemView.getConvertedVolumeFromMeasure(getNetQty()), 
					sellingPriceAdjustField.getCashValue(), 
					discountValueField.getDoubleValueAsCash());
		}
		
		
		// Bulk price edited: unit price becomes bulk divided by net quantity, e.g. 1000 / 4 = 250.
		// The unit field is written before computeAllPrices reads it.
		if (caller == bulkSellingPriceField) {
			//update unit price
			Long unitCalcVal = CommonMathsUtil.divideAsLong(
					bulkSellingPriceField.getCashValue(), 
					getNetQty());
			
			
			
			sellingPriceAdjustField.setCashValue(unitCalcVal);
			
			//then also update all dependancies automatically
			computeAllPrices(
					//here we normalize all values compared to sales around its basic measurement
					itemView.getConvertedVolumeFromMeasure(getNetQty()), 
					sellingPriceAdjustField.getCashValue(), 
					discountValueField.getDoubleValueAsCash());
		}
		
		
		// Total discount edited: unit discount becomes total over net quantity. The rate is then
		// unit discount over unit price scaled to percent, e.g. a total of 1000 over 4 gives 250,
		// which off a 2000 price gives 0.125, shown as 12.5.
		if (caller == totalDiscountValueField ) {
			//update unit discount
			Long unitCalcDisVal = CommonMathsUtil.divideAsLong(
					totalDiscountValueField.getCashValue(), 
					getNetQty()
				);
			
			discountValueField.setCashValue(unitCalcDisVal);
			
			//then we update discount
			Double ratevale = CommonMathsUtil.divide(
					discountValueField.getDoubleValue(), sellingPriceAdjustField.getDoubleValue(), 6);
			Double percent = CommonMathsUtil.multiply(ratevale, 100.00);
			
			System.out.println("Rate: "+ratevale);
			System.out.println("percent: "+percent);
			
			//then update discount rate to match new discount
			discountRateField.setDoubleValue(percent);
			
			//then also update all dependancies automatically
			computeAllPrices(
					//here we normalize all values compared to sales around its basic measurement
					itemView.getConvertedVolumeFromMeasure(getNetQty()), 
					sellingPriceAdjustField.getCashValue(), 
					discountValueField.getDoubleValueAsCash());
		}
		
		// Unit discount edited: total discount becomes unit discount times net quantity. The rate
		// follows the same ratio as in the total-discount branch, e.g. 50 off 500 shows 10.
		if (caller == discountValueField ) {
			//update bulk discount
			Long unitCalcVal = CommonMathsUtil.multiply(discountValueField.getCashValue(), getNetQty());
			totalDiscountValueField.setCashValue(unitCalcVal);
			
			//then we update discount
			Double ratevale = CommonMathsUtil.divide(
					discountValueField.getDoubleValue(), sellingPriceAdjustField.getDoubleValue(), 6);
			Double percent = CommonMathsUtil.multiply(ratevale, 100.00);

			System.out.println("Rate: "+ratevale);
			System.out.println("percent: "+percent);
			
			//then update discount rate to match new discount
			discountRateField.setDoubleValue(percent);
			
			if (!UIContext.get().isAdmin()) {
			}
			//then also update all dependancies automatically
			computeAllPrices(
					//here we normalize all values compared to sales around its basic measurement
					itemView.getConvertedVolumeFromMeasure(getNetQty()), 
					sellingPriceAdjustField.getCashValue(), 
					discountValueField.getDoubleValueAsCash());
		}
		
		
		
		// A rate above 100 is capped at 100 before the fields are recomputed.
		// discountRateFieldFocusLost caps the field at 100 when focus leaves it.
		if (caller == discountRateField) {
			float discountValue = discountRateField.getFloatValue();
			
			if (discountValue > 100) {
				discountValue = 100;
			}
			{
				//get discount value
				Long percent5 = CommonDataUtils.calculateDiscountFromPercent(discountValue, sellingPriceAdjustField.getCashValue());
				// Unit discount becomes the unit price minus the value
				// calculateDiscountFromPercent returns for the capped rate and that price.
				Long nDiscountValue = (sellingPriceAdjustField.getCashValue() - percent5);
				
				discountValueField.setCashValue(
						nDiscountValue);
				// Total discount follows as unit discount times the unconverted net quantity.
				Long unittotalDisCalcVal = CommonMathsUtil.multiply(nDiscountValue, getNetQty());
				totalDiscountValueField.setCashValue(unittotalDisCalcVal);
				
				
				//then also update all dependancies automatically
				computeAllPrices(
						//here we normalize all values compared to sales around its basic measurement
						itemView.getConvertedVolumeFromMeasure(getNetQty()),
						sellingPriceAdjustField.getCashValue(), 
						discountValueField.getDoubleValueAsCash()
				);
			}
		}
  	}
	
	
	/**
	 * Copies the last computeAllPrices results into the bean: unit discount, converted quantity
	 * and unit price. It needs unitDiscount to be non-null, which holds only once a
	 * computeAllPrices call has passed the quota check.
	 */
	private void updateCartItem() {
		// The BigDecimal is built from the double's string form, so 0.1 becomes exactly 0.1 rather
		// than the binary expansion the double constructor would give.
		salesbean.setUnitDiscountBig(new BigDecimal(unitDiscount.toString()));
		salesbean.setQuantity(qPurchased);
		salesbean.setUnitPrice(unitPrice);
	}
	

	/**
	 * Quick percentage discount used by both the 5% and the 10% buttons, with the rate given to
	 * the constructor. Its action sets only the unit and total discount fields; it does not run
	 * computeAllPrices itself.
	 */
	@UIRole(
			roleName = KeyType.ADMIN_KEY,
			roleKeys = "MANAGER_can_give_special_discount"
			)
	private final class Give5PercentDiscount extends HAExtendedUIPluginAction {

		/**
		 * Rate in percent, e.g. 5 or 10.
		 */
		private float discountValue;
		boolean ask;

		public Give5PercentDiscount (float discountValue) {
			this.discountValue = discountValue;
			this.ask = false;
		}
		
		public Give5PercentDiscount() {
			this.ask = true;
			this.discountValue = 0;
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			discountValueField.setCashValue((long)0);
			
			//otherwise get discount value
			Long percent5 = CommonDataUtils.calculateDiscountFromPercent(discountValue, sellingPriceAdjustField.getCashValue());
			// Same rule as the rate branch of onCashInput: the unit discount is the price minus
			// what calculateDiscountFromPercent returns.
			Long nValue = (sellingPriceAdjustField.getCashValue() - percent5);
			discountValueField.setCashValue(nValue);
			
			//update bulk discount
			Long unitCalcVal = CommonMathsUtil.multiply(discountValueField.getCashValue(), getNetQty());
			// Total discount uses the unconverted net quantity, e.g. a unit discount of 25 with 4
			// in total gives 100.
			totalDiscountValueField.setCashValue(unitCalcVal);
		}
	}	
	
	/**
	 * Each press flips the percentage field's enabled and editable state together, based on
	 * whether it is enabled now.
	 */
	@UIRole(
			roleName = KeyType.ADMIN_KEY,
			roleKeys = "MANAGER_can_give_special_discount"
			)
	private final class UseValueAsPercentDiscount extends HAExtendedUIPluginAction {

		public UseValueAsPercentDiscount() {}
		
		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			if (discountRateField.isEnabled()) {
				discountRateField.setEditable(false);
				discountRateField.setEnabled(false);
			} else {
				discountRateField.setEditable(true);
				discountRateField.setEnabled(true);
			}
			
		}
	}	
	
	/**
	 * Switches the line from price override to discount entry. It locks both price fields, clears
	 * the override toggle, zeroes the three discount fields and makes them editable only while
	 * Enable Discounts is selected. A toggle button's selection has already flipped when its
	 * action runs, so pressing it on opens the fields and pressing it off locks them.
	 */
	@UIRole(
			roleName = KeyType.ADMIN_KEY,
			roleKeys = "MANAGER_can_give_special_discount"
			)
	private final class GiveDiscountToSale extends HAExtendedUIPluginAction {

		public GiveDiscountToSale () {
			
		}
		
		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			overridePriceEnabled = false;
			sellingPriceAdjustField.setEnabled(false);
			sellingPriceAdjustField.setEditable(false);
			
			bulkSellingPriceField.setEnabled(false);
			bulkSellingPriceField.setEditable(false);
			
			overrideStorePriceButton.setSelected(false);
			
			discountValueField.setCashValue((long)0);
			discountValueField.setEditable(enableDiscountsButton.isSelected());
			discountValueField.setEnabled(enableDiscountsButton.isSelected());
			
			// The rate field is cleared through its text, and the money fields through
			// setCashValue.
			discountRateField.setText("0");
			discountRateField.setEditable(enableDiscountsButton.isSelected());
			discountRateField.setEnabled(enableDiscountsButton.isSelected());
			
			//update bulk discount
			totalDiscountValueField.setCashValue((long)0);
			totalDiscountValueField.setEditable(enableDiscountsButton.isSelected());
			totalDiscountValueField.setEnabled(enableDiscountsButton.isSelected());
			
		}
	}	

	/**
	 * True after OverrideStorePriceAction has unlocked the price fields, and false again once it
	 * or GiveDiscountToSale locks them.
	 */
	public boolean isOverridePriceEnabled() {
		return overridePriceEnabled;
	}

	/**
	 * Flips price editing based on whether the unit price field is enabled now. It keeps the unit
	 * price field, the bulk price field and overridePriceEnabled in step.
	 */
	@UIRole(
			roleName = KeyType.ADMIN_KEY,
			roleKeys = "ADMIN_can_alter_sellingprice_pos"
			)
	private final class OverrideStorePriceAction extends HAExtendedUIPluginAction {

		
		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			
			if (sellingPriceAdjustField.isEnabled()) {
				overridePriceEnabled = false;
				sellingPriceAdjustField.setEnabled(false);
				sellingPriceAdjustField.setEditable(false);
				
				bulkSellingPriceField.setEnabled(false);
				bulkSellingPriceField.setEditable(false);
			} else {
				overridePriceEnabled = true;
				sellingPriceAdjustField.setEnabled(true);
				sellingPriceAdjustField.setEditable(true);
				
				bulkSellingPriceField.setEnabled(true);
				bulkSellingPriceField.setEditable(true);
			}
		}
	}	
	
	/**
	 * Re-opens a quantity that was locked, for example by online checkout or scale enforcement,
	 * after a role confirmation through verifyRole.
	 */
	@UIRole(
			roleName = KeyType.ADMIN_KEY,
			roleKeys = "SALES_can_remove_from_outgoing"
			)
	private final class AdjustVolumeAction extends HAExtendedUIPluginAction {

		
		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			
			boolean ok = ops.verifyRole("Confirm to return items after added to outgoing", "SALES_can_remove_from_outgoing");
			
			// Only a confirmed role unlocks the quantity and the add button; a refusal changes
			// nothing.
			if (ok) {
				quatityField.setEditable(true);
				quatityField.setEnabled(true);
				addToSaleButton.setEnabled(true);
				quatityField.requestFocusInWindow();
				quatityField.requestFocus();
			}
		}
	}	

	/**
	 * This method is called from within the constructor to initialize the
	 * form.
	 */
	@SuppressWarnings("unchecked")
	private void initComponents() {

		// All components are created before any is configured. Later setup lines, such as
		// setLabelFor and the group layouts, refer to components created further down.
		contextMenu = new javax.swing.JPopupMenu();
		contextHeading = new javax.swing.JMenuItem();
		jSeparator1 = new javax.swing.JSeparator();
		editItem = new javax.swing.JMenuItem();
		removeItem = new javax.swing.JMenuItem();
		updatePriceCheck = new javax.swing.JCheckBox();
		jSeparator2 = new javax.swing.JSeparator();
		infoDiscountLabel = new javax.swing.JLabel();
		buttonGroup1 = new javax.swing.ButtonGroup();
		jToggleButton1 = new javax.swing.JToggleButton();
		overrideWebStoreButton = new javax.swing.JToggleButton();
		checkoutProductOnlineButton = new javax.swing.JToggleButton();
		giveAsGiftButton = new javax.swing.JToggleButton();
		giveCustomPercentButton = new javax.swing.JToggleButton();
		tGrayThemeSimplePanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
		formTitleLabel = new javax.swing.JLabel();
		quantityMessageLabel = new javax.swing.JLabel();
		sellingPriceAdjustField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
		howMuchInfoLabel = new javax.swing.JLabel();
		jToolBar1 = new javax.swing.JToolBar();
		addToSaleButton = new FadeButton();
		filler1 = new javax.swing.Box.Filler(new java.awt.Dimension(15, 0),
				new java.awt.Dimension(15, 0), new java.awt.Dimension(15, 32767));
		cancelSaleButton = new FadeButton();
		discountInfoLabel = new javax.swing.JLabel();
		discountValueField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
		discountOptionBar = new javax.swing.JToolBar();
		enableDiscountsButton = new javax.swing.JToggleButton();
		quick5PercentButton = new javax.swing.JToggleButton();
		quick10PercentButton1 = new javax.swing.JToggleButton();
		jToolBar2 = new javax.swing.JToolBar();
		overrideStorePriceButton = new javax.swing.JToggleButton();
		adjustOutButton = new javax.swing.JToggleButton();
		resetDiscountButton = new javax.swing.JButton();
		totalVolLabel = new javax.swing.JLabel();
		outgoingUnitPriceLabel = new javax.swing.JLabel();
		outgoingTotalPriceLabel = new javax.swing.JLabel();
		discountRateField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
		discountInfoLabel1 = new javax.swing.JLabel();
		expireInfoLabel = new javax.swing.JLabel();
		bulkSellingPriceField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
		howMuchInfoLabel1 = new javax.swing.JLabel();
		totalDiscountValueField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
		discountInfoLabel2 = new javax.swing.JLabel();
		itemMeasureCombo = new javax.swing.JComboBox<String>();
		jScrollPane1 = new javax.swing.JScrollPane();
		skuId = new javax.swing.JTextArea();
		quatityField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
		existingField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
		quantityMessageLabel1 = new javax.swing.JLabel();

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
		infoDiscountLabel.setText(
				"Are You Offering Any Special Discounts Per Item");

		// jToggleButton1 joins buttonGroup1 but is not placed in any layout, so selecting it
		// clears whichever visible discount toggle in the group was on.
		buttonGroup1.add(jToggleButton1);
		jToggleButton1.setText("jToggleButton1");

		overrideWebStoreButton
				.setFont(UIFonts.get("SEGOE_UI_0_11"));
		overrideWebStoreButton.setText("Override Web Store");
		overrideWebStoreButton.setToolTipText("Coming soon...");
		overrideWebStoreButton.setEnabled(false);
		overrideWebStoreButton.setFocusable(false);
		overrideWebStoreButton.setHorizontalTextPosition(
				javax.swing.SwingConstants.CENTER);
		overrideWebStoreButton.setVerticalTextPosition(
				javax.swing.SwingConstants.BOTTOM);
		overrideWebStoreButton.addActionListener(this);

		checkoutProductOnlineButton
				.setFont(UIFonts.get("SEGOE_UI_0_11"));
		checkoutProductOnlineButton.setText("Checkout Online");
		checkoutProductOnlineButton.setToolTipText("Coming soon...");
		checkoutProductOnlineButton.setEnabled(false);
		checkoutProductOnlineButton.setFocusable(false);
		checkoutProductOnlineButton.setHorizontalTextPosition(
				javax.swing.SwingConstants.CENTER);
		checkoutProductOnlineButton.setVerticalTextPosition(
				javax.swing.SwingConstants.BOTTOM);
		checkoutProductOnlineButton.addActionListener(this);

		buttonGroup1.add(giveAsGiftButton);
		giveAsGiftButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
		giveAsGiftButton.setText("Give As Free Gift");
		giveAsGiftButton.setEnabled(false);
		giveAsGiftButton.setFocusable(false);
		giveAsGiftButton
				.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		giveAsGiftButton
				.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		giveAsGiftButton.addActionListener(this);

		// This button runs UseValueAsPercentDiscount as its action and also reports to
		// actionPerformed, whose handler for it is empty.
		giveCustomPercentButton.setAction(new UseValueAsPercentDiscount());
		buttonGroup1.add(giveCustomPercentButton);
		giveCustomPercentButton
				.setFont(UIFonts.get("SEGOE_UI_0_11"));
		giveCustomPercentButton.setText("Give X% Discount...");
		giveCustomPercentButton.setEnabled(false);
		giveCustomPercentButton.setFocusable(false);
		giveCustomPercentButton.setHorizontalTextPosition(
				javax.swing.SwingConstants.CENTER);
		giveCustomPercentButton.setVerticalTextPosition(
				javax.swing.SwingConstants.BOTTOM);
		giveCustomPercentButton.addActionListener(this);
		setThemeKey("F9F9F9");
		// Component events let componentShown move focus to the quantity field.
		addComponentListener(this);

		tGrayThemeSimplePanel1.setBorder(
				javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		// Container and ancestor events on the inner panel also pull focus to the quantity field.
		tGrayThemeSimplePanel1.addContainerListener(this);
		tGrayThemeSimplePanel1.addAncestorListener(this);

		formTitleLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
		formTitleLabel.setIcon(new javax.swing.ImageIcon(
				getClass().getResource(
						"/com/daldevex/harmony/resources/images/files/cartn_detail24.png")));
		formTitleLabel.setText("Update Outgoing Details...");

		quantityMessageLabel.setDisplayedMnemonic('q');
		quantityMessageLabel
				.setFont(UIFonts.get("SEGOE_UI_1_15"));
		quantityMessageLabel
				.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		quantityMessageLabel.setIcon(new javax.swing.ImageIcon(
				getClass().getResource(
						"/com/daldevex/harmony/resources/images/files/info16.png")));
		quantityMessageLabel.setLabelFor(quatityField);
		quantityMessageLabel.setText("Qty To Add To Cart");
		quantityMessageLabel.setHorizontalTextPosition(
				javax.swing.SwingConstants.LEADING);

		// Price fields start locked; OverrideStorePriceAction unlocks them.
		sellingPriceAdjustField.setEditable(false);
		sellingPriceAdjustField
				.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
		sellingPriceAdjustField.setEnabled(false);
		sellingPriceAdjustField
				.setFont(UIFonts.get("SEGOE_UI_1_24"));
		// Focus events on each money field choose which field reports to onCashInput; the Enter
		// key is dispatched through actionPerformed.
		sellingPriceAdjustField.addFocusListener(this);
		sellingPriceAdjustField.addActionListener(this);

		howMuchInfoLabel.setDisplayedMnemonic('u');
		howMuchInfoLabel
				.setFont(UIFonts.get("SEGOE_UI_1_15"));
		howMuchInfoLabel.setText("Unit Price");

		jToolBar1.setBorder(null);
		jToolBar1.setFloatable(false);
		jToolBar1.setOpaque(false);

		// The add button runs AddSalesItemToCartAction and starts disabled until refreshView or
		// computeQuantity allows adding.
		addToSaleButton.setAction(new AddSalesItemToCartAction());
		addToSaleButton.setBorder(
				javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		addToSaleButton.setIcon(new javax.swing.ImageIcon(
				getClass().getResource(
						"/com/daldevex/harmony/resources/images/files/ok24.png")));
		addToSaleButton.setMnemonic('a');
		addToSaleButton.setText("Add To Current Sale");
		addToSaleButton.setToolTipText("Sell");
		addToSaleButton.setEnabled(false);
		addToSaleButton.setFocusable(false);
		addToSaleButton
				.setFont(UIFonts.get("SEGOE_UI_1_13"));
		addToSaleButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		addToSaleButton.setOpaque(false);
		addToSaleButton.addFocusListener(this);
		jToolBar1.add(addToSaleButton);
		jToolBar1.add(filler1);

		cancelSaleButton.setBorder(
				javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		cancelSaleButton.setIcon(new javax.swing.ImageIcon(
				getClass().getResource(
						"/com/daldevex/harmony/resources/images/files/cancel24.png")));
		cancelSaleButton.setMnemonic('c');
		cancelSaleButton.setText("Cancel Sale Of Item");
		cancelSaleButton.setFocusable(false);
		cancelSaleButton
				.setFont(UIFonts.get("SEGOE_UI_1_11"));
		cancelSaleButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		cancelSaleButton.setOpaque(false);
		// Cancel goes through actionPerformed to cancelSaleButtonActionPerformed.
		cancelSaleButton.addActionListener(this);
		jToolBar1.add(cancelSaleButton);

		discountInfoLabel.setDisplayedMnemonic('u');
		discountInfoLabel.setFont(UIFonts.get("SEGOE_UI_1_15"));
		discountInfoLabel.setHorizontalAlignment(
				javax.swing.SwingConstants.RIGHT);
		discountInfoLabel.setText("Unit Discount");

		// Discount inputs start locked; GiveDiscountToSale opens them.
		discountValueField.setEditable(false);
		discountValueField
				.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
		discountValueField.setEnabled(false);
		discountValueField
				.setFont(UIFonts.get("SEGOE_UI_1_24"));
		discountValueField.addFocusListener(this);
		discountValueField.addActionListener(this);

		discountOptionBar.setFloatable(false);
		discountOptionBar
				.setOrientation(javax.swing.SwingConstants.VERTICAL);
		discountOptionBar.setRollover(true);
		discountOptionBar.setOpaque(false);

		// Enable Discounts runs GiveDiscountToSale.
		enableDiscountsButton.setAction(new GiveDiscountToSale());

		enableDiscountsButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
		enableDiscountsButton.setText("Enable Discounts");
		enableDiscountsButton.setFocusable(false);
		enableDiscountsButton.setHorizontalTextPosition(
				javax.swing.SwingConstants.CENTER);
		enableDiscountsButton.setVerticalTextPosition(
				javax.swing.SwingConstants.BOTTOM);
		enableDiscountsButton.addActionListener(this);
		discountOptionBar.add(enableDiscountsButton);

		// One action class serves both quick buttons, created with 5 here and with 10 for the next
		// button.
		quick5PercentButton.setAction(new Give5PercentDiscount(5));
		buttonGroup1.add(quick5PercentButton);

		quick5PercentButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
		quick5PercentButton.setText("Give 5% Discount");
		quick5PercentButton.setEnabled(false);
		quick5PercentButton.setFocusable(false);
		quick5PercentButton.setHorizontalTextPosition(
				javax.swing.SwingConstants.CENTER);
		quick5PercentButton.setVerticalTextPosition(
				javax.swing.SwingConstants.BOTTOM);
		discountOptionBar.add(quick5PercentButton);

		quick10PercentButton1.setAction(new Give5PercentDiscount(10));
		buttonGroup1.add(quick10PercentButton1);
		quick10PercentButton1
				.setFont(UIFonts.get("SEGOE_UI_0_11"));
		quick10PercentButton1.setText("Give 10% Discount");
		quick10PercentButton1.setEnabled(false);
		quick10PercentButton1.setHorizontalTextPosition(
				javax.swing.SwingConstants.CENTER);
		quick10PercentButton1.setVerticalTextPosition(
				javax.swing.SwingConstants.BOTTOM);
		discountOptionBar.add(quick10PercentButton1);

		jToolBar2.setBorder(
				javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jToolBar2.setFloatable(false);
		jToolBar2.setOrientation(javax.swing.SwingConstants.VERTICAL);
		jToolBar2.setRollover(true);
		jToolBar2.setOpaque(false);

		// Override Store Price runs OverrideStorePriceAction.
		overrideStorePriceButton.setAction(new OverrideStorePriceAction());
		overrideStorePriceButton
				.setFont(UIFonts.get("SEGOE_UI_0_11"));
		overrideStorePriceButton.setText("Override Store Price");
		overrideStorePriceButton.setToolTipText("Coming soon...");
		overrideStorePriceButton.setEnabled(false);
		overrideStorePriceButton.setFocusable(false);
		overrideStorePriceButton.setHorizontalTextPosition(
				javax.swing.SwingConstants.CENTER);
		overrideStorePriceButton.setVerticalTextPosition(
				javax.swing.SwingConstants.BOTTOM);
		overrideStorePriceButton.addActionListener(this);
		jToolBar2.add(overrideStorePriceButton);

		// Adjust Outgoing Qty runs AdjustVolumeAction.
		adjustOutButton.setAction(new AdjustVolumeAction());
		adjustOutButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
		adjustOutButton.setText("Adjust Outgoing Qty");
		adjustOutButton.setToolTipText("Coming soon...");
		adjustOutButton.setEnabled(false);
		adjustOutButton.setFocusable(false);
		adjustOutButton.setHorizontalTextPosition(
				javax.swing.SwingConstants.CENTER);
		adjustOutButton.setVerticalTextPosition(
				javax.swing.SwingConstants.BOTTOM);
		adjustOutButton.addActionListener(this);
		jToolBar2.add(adjustOutButton);

		resetDiscountButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
		resetDiscountButton.setText("Reset All Prices");
		resetDiscountButton.setHorizontalTextPosition(
				javax.swing.SwingConstants.CENTER);
		resetDiscountButton.setOpaque(false);
		resetDiscountButton
				.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		// Reset is a plain button handled by resetDiscountButtonActionPerformed.
		resetDiscountButton.addActionListener(this);
		jToolBar2.add(resetDiscountButton);

		totalVolLabel.setFont(UIFonts.get("SEGOE_UI_1_15"));
		totalVolLabel.setHorizontalAlignment(
				javax.swing.SwingConstants.RIGHT);
		totalVolLabel.setText("0.00");

		outgoingUnitPriceLabel
				.setFont(UIFonts.get("SEGOE_UI_1_15"));
		outgoingUnitPriceLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		outgoingUnitPriceLabel.setText("0.00");

		outgoingTotalPriceLabel
				.setFont(UIFonts.get("SEGOE_UI_1_19"));
		outgoingTotalPriceLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		outgoingTotalPriceLabel.setText("0.00");

		discountRateField.setEditable(false);
		discountRateField
				.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
		discountRateField.setEnabled(false);
		discountRateField
				.setFont(UIFonts.get("SEGOE_UI_1_24"));
		discountRateField.addFocusListener(this);
		discountRateField.addActionListener(this);

		discountInfoLabel1.setDisplayedMnemonic('u');
		discountInfoLabel1
				.setFont(UIFonts.get("SEGOE_UI_1_15"));
		discountInfoLabel1.setText("in %");

		expireInfoLabel.setFont(UIFonts.get("SEGOE_UI_0_13"));
		expireInfoLabel.setForeground(new java.awt.Color(255, 51, 0));
		expireInfoLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		expireInfoLabel.setText("---");

		bulkSellingPriceField.setEditable(false);
		bulkSellingPriceField
				.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
		bulkSellingPriceField.setEnabled(false);
		bulkSellingPriceField
				.setFont(UIFonts.get("SEGOE_UI_1_24"));
		bulkSellingPriceField.addFocusListener(this);
		bulkSellingPriceField.addActionListener(this);


		howMuchInfoLabel1.setDisplayedMnemonic('u');
		howMuchInfoLabel1
				.setFont(UIFonts.get("SEGOE_UI_1_15"));
		howMuchInfoLabel1
				.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		howMuchInfoLabel1.setText("Total Price");

		totalDiscountValueField.setEditable(false);
		totalDiscountValueField
				.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
		totalDiscountValueField.setEnabled(false);
		totalDiscountValueField
				.setFont(UIFonts.get("SEGOE_UI_1_24"));
		totalDiscountValueField.addFocusListener(this);
		totalDiscountValueField.addActionListener(this);

		discountInfoLabel2.setDisplayedMnemonic('u');
		discountInfoLabel2
				.setFont(UIFonts.get("SEGOE_UI_1_15"));
		discountInfoLabel2
				.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		discountInfoLabel2.setText("Total Discount");

		itemMeasureCombo.setFont(UIFonts.get("SEGOE_UI_1_13"));
		// Default measure list; refreshView replaces it to match the item's unit of measure.
		itemMeasureCombo.setModel(new javax.swing.DefaultComboBoxModel<String>(
				new String[] { "Kg", "Unit", "Gram" }));
		itemMeasureCombo.setToolTipText("Choose measure ");
		itemMeasureCombo.setBorder(
				javax.swing.BorderFactory.createEmptyBorder(2, 9, 2, 2));
		// Selection changes rerun the quantity and price computation through
		// itemMeasureComboItemStateChanged.
		itemMeasureCombo.addItemListener(this);
		itemMeasureCombo.addFocusListener(this);

		jScrollPane1.setBorder(
				javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jScrollPane1.setHorizontalScrollBarPolicy(
				javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		jScrollPane1.setVerticalScrollBarPolicy(
				javax.swing.JScrollPane.VERTICAL_SCROLLBAR_NEVER);

		skuId.setColumns(20);
		skuId.setFont(UIFonts.get("SEGOE_UI_1_13"));
		skuId.setLineWrap(true);
		skuId.setRows(5);
		skuId.setWrapStyleWord(true);
		skuId.setOpaque(false);
		jScrollPane1.setViewportView(skuId);

		quatityField
				.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
		// The quantity field stays disabled until refreshView enables it.
		quatityField.setEnabled(false);
		quatityField
				.setFont(UIFonts.get("SEGOE_UI_1_24"));
		quatityField.addFocusListener(this);
		quatityField.addActionListener(this);

		existingField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
		// The in-cart quantity is display only: it stays disabled, and its action handler is
		// empty.
		existingField.setEnabled(false);
		existingField
				.setFont(UIFonts.get("SEGOE_UI_1_24"));
		existingField.addActionListener(this);

		quantityMessageLabel1.setDisplayedMnemonic('q');
		quantityMessageLabel1
				.setFont(UIFonts.get("SEGOE_UI_1_15"));
		quantityMessageLabel1
				.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		quantityMessageLabel1.setIcon(new javax.swing.ImageIcon(
				getClass().getResource(
						"/com/daldevex/harmony/resources/images/files/cartn_out24.png")));
		quantityMessageLabel1.setLabelFor(quatityField);
		quantityMessageLabel1.setText("In Cart");
		quantityMessageLabel1
				.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);

		// Inner panel layout, top to bottom: title, quantity row with measure, quantity and
		// in-cart fields, then unit and total price. Next come the discount row with rate, unit
		// and total, the SKU text, the summary labels and the expiry note. The two option toolbars
		// and the add and cancel toolbar close it.
		javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(
				tGrayThemeSimplePanel1);
		tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
		tGrayThemeSimplePanel1Layout.setHorizontalGroup(
				tGrayThemeSimplePanel1Layout.createParallelGroup(
						javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(tGrayThemeSimplePanel1Layout
						.createSequentialGroup().addContainerGap()
						.addGroup(tGrayThemeSimplePanel1Layout
								.createParallelGroup(
										javax.swing.GroupLayout.Alignment.LEADING)
								.addComponent(jScrollPane1)
								.addComponent(jToolBar1,
										javax.swing.GroupLayout.DEFAULT_SIZE, 357,
										Short.MAX_VALUE)

								.addGroup(tGrayThemeSimplePanel1Layout
										.createSequentialGroup()
										.addComponent(discountOptionBar,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(jToolBar2,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												120, javax.swing.GroupLayout.PREFERRED_SIZE)
										.addGap(0, 0, Short.MAX_VALUE))
								.addComponent(totalVolLabel,
										javax.swing.GroupLayout.Alignment.TRAILING,
										javax.swing.GroupLayout.DEFAULT_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)
								.addComponent(outgoingUnitPriceLabel,
										javax.swing.GroupLayout.DEFAULT_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)
								.addComponent(outgoingTotalPriceLabel,
										javax.swing.GroupLayout.DEFAULT_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)
								.addGroup(javax.swing.GroupLayout.Alignment.TRAILING,
										tGrayThemeSimplePanel1Layout
												.createSequentialGroup()
												.addGroup(tGrayThemeSimplePanel1Layout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.LEADING)
														.addComponent(discountRateField,
																javax.swing.GroupLayout.Alignment.TRAILING,
																javax.swing.GroupLayout.PREFERRED_SIZE, 65,
																javax.swing.GroupLayout.PREFERRED_SIZE)
														.addComponent(discountInfoLabel1,
																javax.swing.GroupLayout.Alignment.TRAILING,
																javax.swing.GroupLayout.PREFERRED_SIZE, 39,
																javax.swing.GroupLayout.PREFERRED_SIZE))
												.addPreferredGap(
														javax.swing.LayoutStyle.ComponentPlacement.RELATED)
												.addGroup(tGrayThemeSimplePanel1Layout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.LEADING,
																false)
														.addComponent(discountValueField,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE)
														.addComponent(discountInfoLabel,
																javax.swing.GroupLayout.DEFAULT_SIZE, 119,
																Short.MAX_VALUE))
												.addPreferredGap(
														javax.swing.LayoutStyle.ComponentPlacement.RELATED)
												.addGroup(tGrayThemeSimplePanel1Layout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.LEADING)
														.addComponent(totalDiscountValueField,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE)
														.addComponent(discountInfoLabel2,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE)))
								.addComponent(expireInfoLabel,
										javax.swing.GroupLayout.DEFAULT_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)

								.addGroup(tGrayThemeSimplePanel1Layout
										.createSequentialGroup()
										.addGroup(tGrayThemeSimplePanel1Layout
												.createParallelGroup(
														javax.swing.GroupLayout.Alignment.LEADING,
														false)
												.addComponent(sellingPriceAdjustField,
														javax.swing.GroupLayout.DEFAULT_SIZE,
														javax.swing.GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE)
												.addComponent(howMuchInfoLabel,
														javax.swing.GroupLayout.DEFAULT_SIZE, 127,
														Short.MAX_VALUE))
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(tGrayThemeSimplePanel1Layout
												.createParallelGroup(
														javax.swing.GroupLayout.Alignment.LEADING)
												.addComponent(bulkSellingPriceField,
														javax.swing.GroupLayout.DEFAULT_SIZE,
														javax.swing.GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE)
												.addComponent(howMuchInfoLabel1,
														javax.swing.GroupLayout.DEFAULT_SIZE,
														javax.swing.GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE)))
								.addComponent(formTitleLabel,
										javax.swing.GroupLayout.DEFAULT_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addGroup(tGrayThemeSimplePanel1Layout
										.createSequentialGroup()
										.addGroup(tGrayThemeSimplePanel1Layout
												.createParallelGroup(
														javax.swing.GroupLayout.Alignment.TRAILING,
														false)
												.addComponent(quantityMessageLabel,
														javax.swing.GroupLayout.Alignment.LEADING,
														javax.swing.GroupLayout.DEFAULT_SIZE,
														javax.swing.GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE)
												.addGroup(tGrayThemeSimplePanel1Layout
														.createSequentialGroup()
														.addComponent(itemMeasureCombo,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																102,
																javax.swing.GroupLayout.PREFERRED_SIZE)
														.addPreferredGap(
																javax.swing.LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(quatityField,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																110,
																javax.swing.GroupLayout.PREFERRED_SIZE)))
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(tGrayThemeSimplePanel1Layout
												.createParallelGroup(
														javax.swing.GroupLayout.Alignment.LEADING)
												.addComponent(existingField,
														javax.swing.GroupLayout.DEFAULT_SIZE,
														javax.swing.GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE)

												.addGroup(javax.swing.GroupLayout.Alignment.TRAILING,
														tGrayThemeSimplePanel1Layout
																.createSequentialGroup().addGap(0, 0,
																		Short.MAX_VALUE)

																.addComponent(quantityMessageLabel1,
																		javax.swing.GroupLayout.PREFERRED_SIZE,
																		94,
																		javax.swing.GroupLayout.PREFERRED_SIZE)))))
						.addContainerGap()));
		tGrayThemeSimplePanel1Layout.setVerticalGroup(
				tGrayThemeSimplePanel1Layout.createParallelGroup(
						javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(tGrayThemeSimplePanel1Layout
						.createSequentialGroup().addGap(11, 11, 11)
						.addComponent(formTitleLabel).addGap(0, 0, 0)
						.addGroup(tGrayThemeSimplePanel1Layout
								.createParallelGroup(
										javax.swing.GroupLayout.Alignment.BASELINE)
								.addComponent(quantityMessageLabel)
								.addComponent(quantityMessageLabel1))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(tGrayThemeSimplePanel1Layout
								.createParallelGroup(
										javax.swing.GroupLayout.Alignment.LEADING)
								.addComponent(itemMeasureCombo,
										javax.swing.GroupLayout.PREFERRED_SIZE,
										36,
										javax.swing.GroupLayout.PREFERRED_SIZE)
								.addGroup(tGrayThemeSimplePanel1Layout
										.createParallelGroup(
												javax.swing.GroupLayout.Alignment.BASELINE)
										.addComponent(quatityField,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												36,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addComponent(existingField,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												36,
												javax.swing.GroupLayout.PREFERRED_SIZE)))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(tGrayThemeSimplePanel1Layout
								.createParallelGroup(
										javax.swing.GroupLayout.Alignment.LEADING)
								.addGroup(tGrayThemeSimplePanel1Layout
										.createSequentialGroup()
										.addComponent(howMuchInfoLabel)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(sellingPriceAdjustField,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE))
								.addGroup(tGrayThemeSimplePanel1Layout
										.createSequentialGroup()
										.addComponent(howMuchInfoLabel1)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(bulkSellingPriceField,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE)))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(tGrayThemeSimplePanel1Layout
								.createParallelGroup(
										javax.swing.GroupLayout.Alignment.BASELINE)
								.addComponent(discountInfoLabel)
								.addComponent(discountInfoLabel1)
								.addComponent(discountInfoLabel2))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(
								tGrayThemeSimplePanel1Layout
										.createParallelGroup(
												javax.swing.GroupLayout.Alignment.BASELINE)
										.addComponent(discountValueField,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addComponent(discountRateField,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addComponent(totalDiscountValueField,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jScrollPane1,
								javax.swing.GroupLayout.PREFERRED_SIZE, 38,
								javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(totalVolLabel)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(outgoingUnitPriceLabel)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(outgoingTotalPriceLabel)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(expireInfoLabel,
								javax.swing.GroupLayout.DEFAULT_SIZE, 72, Short.MAX_VALUE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(tGrayThemeSimplePanel1Layout
								.createParallelGroup(
										javax.swing.GroupLayout.Alignment.LEADING,
										false)
								.addComponent(discountOptionBar,
										javax.swing.GroupLayout.DEFAULT_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)
								.addComponent(jToolBar2,
										javax.swing.GroupLayout.DEFAULT_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jToolBar1,
								javax.swing.GroupLayout.PREFERRED_SIZE,
								javax.swing.GroupLayout.DEFAULT_SIZE,
								javax.swing.GroupLayout.PREFERRED_SIZE)
						.addContainerGap()));

		// The outer layout lets the inner panel fill this panel in both directions.
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(layout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(tGrayThemeSimplePanel1,
						javax.swing.GroupLayout.DEFAULT_SIZE,
						javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		layout.setVerticalGroup(layout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(tGrayThemeSimplePanel1,
						javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE));
	}
	
	/**
	 * Routes Enter presses and button presses by source to the private handlers; only the first
	 * matching branch runs for each event.
	 */
	@Override
	public void actionPerformed(java.awt.event.ActionEvent evt) {
		if (evt.getSource() == sellingPriceAdjustField) {
			OutgoingRawMatItemSalesInfoEditor.this.sellingPriceAdjustFieldActionPerformed(evt);
		} else
		if (evt.getSource() == cancelSaleButton) {
			OutgoingRawMatItemSalesInfoEditor.this.cancelSaleButtonActionPerformed(evt);
		} else
		if (evt.getSource() == discountValueField) {
			OutgoingRawMatItemSalesInfoEditor.this.discountValueFieldActionPerformed(evt);
		} else
		if (evt.getSource() == enableDiscountsButton) {
			OutgoingRawMatItemSalesInfoEditor.this.enableDiscountsButtonActionPerformed(evt);
		} else
		if (evt.getSource() == overrideStorePriceButton) {
			OutgoingRawMatItemSalesInfoEditor.this.overrideStorePriceButtonActionPerformed(evt);
		} else
		if (evt.getSource() == adjustOutButton) {
			OutgoingRawMatItemSalesInfoEditor.this.adjustOutButtonActionPerformed(evt);
		} else
		if (evt.getSource() == resetDiscountButton) {
			OutgoingRawMatItemSalesInfoEditor.this.resetDiscountButtonActionPerformed(evt);
		} else
		if (evt.getSource() == discountRateField) {
			OutgoingRawMatItemSalesInfoEditor.this.discountRateFieldActionPerformed(evt);
		} else
		if (evt.getSource() == bulkSellingPriceField) {
			OutgoingRawMatItemSalesInfoEditor.this.bulkSellingPriceFieldActionPerformed(evt);
		} else
		if (evt.getSource() == totalDiscountValueField) {
			OutgoingRawMatItemSalesInfoEditor.this.totalDiscountValueFieldActionPerformed(evt);
		} else
		if (evt.getSource() == quatityField) {
			OutgoingRawMatItemSalesInfoEditor.this.quatityFieldActionPerformed(evt);
		} else
		if (evt.getSource() == existingField) {
			OutgoingRawMatItemSalesInfoEditor.this.existingFieldActionPerformed(evt);
		} else
		if (evt.getSource() == overrideWebStoreButton) {
			OutgoingRawMatItemSalesInfoEditor.this.overrideWebStoreButtonActionPerformed(evt);
		} else
		if (evt.getSource() == checkoutProductOnlineButton) {
			OutgoingRawMatItemSalesInfoEditor.this.checkoutProductOnlineButtonActionPerformed(evt);
		} else
		if (evt.getSource() == giveAsGiftButton) {
			OutgoingRawMatItemSalesInfoEditor.this.giveAsGiftButtonActionPerformed(evt);
		} else
		if (evt.getSource() == giveCustomPercentButton) {
			OutgoingRawMatItemSalesInfoEditor.this.giveCustomPercentButtonActionPerformed(evt);
		}
	}
	
	@Override
	public void componentHidden(java.awt.event.ComponentEvent evt) {
		
	}
	
	@Override
	public void componentMoved(java.awt.event.ComponentEvent evt) {
		
	}
	
	@Override
	public void componentResized(java.awt.event.ComponentEvent evt) {
		
	}
	
	/**
	 * Showing this panel moves focus to the quantity field.
	 */
	@Override
	public void componentShown(java.awt.event.ComponentEvent evt) {
		if (evt.getSource() == OutgoingRawMatItemSalesInfoEditor.this) {
			OutgoingRawMatItemSalesInfoEditor.this.formComponentShown(evt);
		}
	}
	
	@Override
	public void componentAdded(java.awt.event.ContainerEvent evt) {
		if (evt.getSource() == tGrayThemeSimplePanel1) {
			OutgoingRawMatItemSalesInfoEditor.this.tGrayThemeSimplePanel1ComponentAdded(evt);
		}
	}
	
	@Override
	public void componentRemoved(java.awt.event.ContainerEvent evt) {
		
	}
	
	/**
	 * Focus dispatch: the money-field handlers swap which field is the cash listener, and the
	 * remaining handlers log or do nothing.
	 */
	@Override
	public void focusGained(java.awt.event.FocusEvent evt) {
		if (evt.getSource() == sellingPriceAdjustField) {
			OutgoingRawMatItemSalesInfoEditor.this.sellingPriceAdjustFieldFocusGained(evt);
		} else
		if (evt.getSource() == addToSaleButton) {
			OutgoingRawMatItemSalesInfoEditor.this.addToSaleButtonFocusGained(evt);
		} else
		if (evt.getSource() == discountValueField) {
			OutgoingRawMatItemSalesInfoEditor.this.discountValueFieldFocusGained(evt);
		} else
		if (evt.getSource() == discountRateField) {
			OutgoingRawMatItemSalesInfoEditor.this.discountRateFieldFocusGained(evt);
		} else
		if (evt.getSource() == bulkSellingPriceField) {
			OutgoingRawMatItemSalesInfoEditor.this.bulkSellingPriceFieldFocusGained(evt);
		} else
		if (evt.getSource() == totalDiscountValueField) {
			OutgoingRawMatItemSalesInfoEditor.this.totalDiscountValueFieldFocusGained(evt);
		} else
		if (evt.getSource() == itemMeasureCombo) {
			OutgoingRawMatItemSalesInfoEditor.this.itemMeasureComboFocusGained(evt);
		} else
		if (evt.getSource() == quatityField) {
			OutgoingRawMatItemSalesInfoEditor.this.quatityFieldFocusGained(evt);
		}
	}
	
	/**
	 * Only the rate field reacts to losing focus.
	 */
	@Override
	public void focusLost(java.awt.event.FocusEvent evt) {
		if (evt.getSource() == discountRateField) {
			OutgoingRawMatItemSalesInfoEditor.this.discountRateFieldFocusLost(evt);
		}
	}
	
	/**
	 * A change of measure recomputes the line.
	 */
	@Override
	public void itemStateChanged(java.awt.event.ItemEvent evt) {
		if (evt.getSource() == itemMeasureCombo) {
			OutgoingRawMatItemSalesInfoEditor.this.itemMeasureComboItemStateChanged(evt);
		}
	}
	
	@Override
	public void ancestorAdded(javax.swing.event.AncestorEvent evt) {
		if (evt.getSource() == tGrayThemeSimplePanel1) {
			OutgoingRawMatItemSalesInfoEditor.this.tGrayThemeSimplePanel1AncestorAdded(evt);
		}
	}
	
	@Override
	public void ancestorMoved(javax.swing.event.AncestorEvent evt) {
		
	}
	
	@Override
	public void ancestorRemoved(javax.swing.event.AncestorEvent evt) {
		
	}

	/**
	 * Action behind the add button and the Enter key in the quantity, unit price and unit discount
	 * fields. It adds only when computeQuantity accepts quantity, stock, online state and discount
	 * quota. It then recomputes prices, copies them into the bean, marks the edit as not cancelled
	 * and hides the host window.
	 */
	@SuppressWarnings("serial")
	private class AddSalesItemToCartAction extends HAExtendedUIPluginAction {

		public AddSalesItemToCartAction() {
			super("Add Item To Sales", "ok32.png");
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			Global.log(this, "Adding Sales..");
			if (computeQuantity()) {
			
				//Set the net amount to pass from within below function
				computeAllPrices(itemView.getConvertedVolumeFromMeasure(getNetQty()),
						sellingPriceAdjustField.getCashValue(), discountValueField.getDoubleValueAsCash());
				
				
				// updateCartItem reads the values computeAllPrices has just stored, so the two
				// calls must stay in this order.
				updateCartItem();
				cancelled = false;
				// Without a host window the values are still stored in the bean, but nothing
				// closes.
				if (parentUI != null) {
					parentUI.setVisible(false);
				}
			}
		}

	}

	/**
	 * Marks the edit as cancelled so that cancelAction reports true, then hides the host window if
	 * one is set.
	 */
	private void cancelSaleButtonActionPerformed(
			java.awt.event.ActionEvent evt) {
		cancelled = true;

		if (parentUI != null) {
			parentUI.setVisible(false);
		}
	}

	private void addToSaleButtonFocusGained(java.awt.event.FocusEvent evt) {
		System.out.println("Focus Gained: #1");
	}

	/**
	 * Container, ancestor and shown events all pull focus to the quantity field, each making both
	 * the in-window request and the general request.
	 */
	private void tGrayThemeSimplePanel1ComponentAdded(
			java.awt.event.ContainerEvent evt) {
		quatityField.requestFocusInWindow();
		quatityField.requestFocus();

	}


	private void tGrayThemeSimplePanel1AncestorAdded(
			javax.swing.event.AncestorEvent evt) {
		System.out.println("tGrayThemeSimplePanel1AncestorAdded: #3");
		quatityField.requestFocusInWindow();
		quatityField.requestFocus();
	}

	private void formComponentShown(java.awt.event.ComponentEvent evt) {
		System.out.println("formComponentShown: #3");
		quatityField.requestFocusInWindow();
		quatityField.requestFocus();
	}

	private void sellingPriceAdjustFieldActionPerformed(
			java.awt.event.ActionEvent evt) {
		// Pressing enter in this field adds the item to the sale
		
		HarmonyActionExecutor exec = new HarmonyActionExecutor<Object>(true);
		exec.executeAction(new AddSalesItemToCartAction());
	}

	/**
	 * Enter in the unit discount field adds the item the same way as Enter in the quantity field.
	 */
	private void discountValueFieldActionPerformed(
			java.awt.event.ActionEvent evt) {
		
		HarmonyActionExecutor exec = new HarmonyActionExecutor<Object>(true);
		exec.executeAction(new AddSalesItemToCartAction());
	}

	private void giveCustomPercentButtonActionPerformed(
			java.awt.event.ActionEvent evt) {
	}

	
	/**
	 * Clears every discount toggle and field and restores the unit price field from unitPrice.
	 * computeAllPrices overwrites unitPrice, so this restores the last computed price, which need
	 * not be the price loaded by setItemView. The bulk price is then recomputed from the converted
	 * net quantity, e.g. 250 × 4 = 1000.
	 */
	private void resetDiscountButtonActionPerformed(
			java.awt.event.ActionEvent evt) {
		
		quick10PercentButton1.setSelected(false);
		quick5PercentButton.setSelected(false);
		giveAsGiftButton.setSelected(false);
		giveCustomPercentButton.setSelected(false);
		discountValueField.setCashValue((long)0);
		// Selecting the hidden group member deselects any quick discount toggle still on in
		// buttonGroup1.
		jToggleButton1.setSelected(true);
		
		
		//adjust dependancies of this changed discount.
		discountValueField.setCashValue((long)0);
		discountRateField.setDoubleValue(0.0);
		totalDiscountValueField.setCashValue((long)0);
		
		
		//Reset selling price
		sellingPriceAdjustField.setCashValue(unitPrice);
		Double qt = itemView.getConvertedVolumeFromMeasure(getNetQty());
		Long unitCalcVal = CommonMathsUtil.multiply(
				sellingPriceAdjustField.getCashValue(), qt);
		// Unlike onCashInput, this bulk value uses the converted quantity.
		bulkSellingPriceField.setCashValue(unitCalcVal);

	}

	/**
	 * Non-RAW items get a unit discount equal to the whole selling price. RAW items get the price
	 * passed through dividePrice with the part-per-one factor.
	 */
	private void giveAsGiftButtonActionPerformed(java.awt.event.ActionEvent evt) {
		System.out.println("t_totalPrice: "+t_totalPrice);
		long price = sellingPriceAdjustField.getCashValue();
		
		if (itemView.getClassType().equalsIgnoreCase("RAW")) {
			ShopItem item = itemView.loadItemObject();
			discountValueField.setCashValue(
					itemView.dividePrice(price, item.getPartPerOne()));
		} else {
			discountValueField.setCashValue(price);
		}
	}

	/**
	 * Runs the online checkout for the net quantity under the bean's transaction id, in a dialog
	 * that closes when it is done. On success the item view is marked checked, adding is enabled
	 * and the quantity is locked, so the checked-out amount cannot change afterwards.
	 */
	private void checkoutProductOnlineButtonActionPerformed(
			java.awt.event.ActionEvent evt) {
		// quantity checked online: this is the btn that record checkouts
		
		
		NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
		Double movingOut = getNetQty();
		CheckoutItemOnlinePlug plug = new CheckoutItemOnlinePlug(itemView, movingOut, salesbean.getTransactionId());
		ops.runProcessAndClose(plug, true);
		boolean checked = plug.getCheckedOut();
		
		
		if (checked) {
			//update internal reference to this.
			itemView.setCheckedOnline(checked);
			
			//enable to add to sale button
			addToSaleButton.setEnabled(true);
			
			//disable quantity field
			quatityField.setEditable(false);
			quatityField.setEnabled(false);
		} else {
			// A failed or refused checkout keeps adding disabled.
			addToSaleButton.setEnabled(false);
		}
	}
	
	//just log the working and enable adding to outgoing if online quatity check is enabled...
	private void overrideWebStoreButtonActionPerformed(
			java.awt.event.ActionEvent evt) {
		
		NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
		// The setting "inventory.online.permit.override", defaulting to true, decides whether
		// non-admin users may override; admins pass either way.
		boolean allow = HADataBinder.getBool(
				"inventory.online.permit.override", 
				true);
		
		if (!allow && !UIContext.get().isAdmin()) {
			ops.notifyBeforeClosing("Admin has disabled override of online customers from settings. You cannot sell this product without checking out online");
			overrideWebStoreButton.setSelected(false);
			return;
		}
		
		Boolean override = ops.askBeforeContinue(
				L.sayInHTML("Enable Override of Webstore Customers. This means you are offline and want to preempt orders coming from your web store. Continue?"), 
				L.say("Yes, Override", ""), 
				L.say("Cancel", "")
		);
		
		// A null answer is treated like Cancel, and the toggle is cleared.
		if (override == null) {
			overrideWebStoreButton.setSelected(false);
			return;
		}

		// A confirmed override is recorded as a SALES work log for the current user, with the item
		// id as tracking id, and then adding is enabled.
		if (override) {
			WorkLog wlog = new WorkLog();
			wlog.setWorkLogType("SALES");
			wlog.setWorkStartTime(new Date());
			wlog.setWorkTrackingId(itemView.getItemIdAsStr());
			wlog.setWorkComments("Override Online Customers Enabled");
			
			new AddWorkLogToUserOperation( wlog, UIContext.get().loadCurrentUser().getId()).operate();
			
			// isCheckedOnline is not changed here, so the next computeQuantity run derives the add
			// button state from the online check again.
			addToSaleButton.setEnabled(true);
			overrideWebStoreButton.setEnabled(true);
			
			overrideWebStoreButton.setSelected(true);
		} else {
			overrideWebStoreButton.setSelected(false);
			overrideWebStoreButton.setSelected(false);
		}
		
	}
	
	
	/**
	 * Empty, as are the two handlers below; Override Store Price, Enable Discounts and Adjust
	 * Outgoing Qty do their work through their Action objects.
	 */
	private void overrideStorePriceButtonActionPerformed(
			java.awt.event.ActionEvent evt) {
		
	}

	private void enableDiscountsButtonActionPerformed(
			java.awt.event.ActionEvent evt) {
		
	}

	private void adjustOutButtonActionPerformed(java.awt.event.ActionEvent evt) {
		
	}

	/**
	 * Enter in the rate, bulk price and total discount fields does nothing here; their values act
	 * through onCashInput.
	 */
	private void discountRateFieldActionPerformed(
			java.awt.event.ActionEvent evt) {
		
	}

	private void bulkSellingPriceFieldActionPerformed(
			java.awt.event.ActionEvent evt) {
	}

	/**
	 * At most one field of each pair reports to onCashInput at a time: either unit or bulk price,
	 * and one of unit discount, total discount and rate.
	 */
	private void sellingPriceAdjustFieldFocusGained(
			java.awt.event.FocusEvent evt) {
		sellingPriceAdjustField.setCashInputListener(this);
		bulkSellingPriceField.setCashInputListener(null);
	}

	private void bulkSellingPriceFieldFocusGained(
			java.awt.event.FocusEvent evt) {
		sellingPriceAdjustField.setCashInputListener(null);
		bulkSellingPriceField.setCashInputListener(this);
	}

	private void totalDiscountValueFieldActionPerformed(
			java.awt.event.ActionEvent evt) {
	}

	/**
	 * Of the three discount fields, only the focused one stays attached.
	 */
	private void discountValueFieldFocusGained(
			java.awt.event.FocusEvent evt) {
		totalDiscountValueField.setCashInputListener(null);
		discountValueField.setCashInputListener(this);
		discountRateField.setCashInputListener(null);
	}

	private void totalDiscountValueFieldFocusGained(
			java.awt.event.FocusEvent evt) {
		totalDiscountValueField.setCashInputListener(this);
		discountValueField.setCashInputListener(null);
		discountRateField.setCashInputListener(null);
	}

	private void discountRateFieldFocusGained(
			java.awt.event.FocusEvent evt) {
		totalDiscountValueField.setCashInputListener(null);
		discountValueField.setCashInputListener(null);
		discountRateField.setCashInputListener(this);

	}

	/**
	 * Detaching here leaves no discount field attached until another discount field gains focus.
	 */
	private void discountRateFieldFocusLost(
			java.awt.event.FocusEvent evt) {
		discountRateField.setCashInputListener(null);

		if (discountRateField.getDoubleValue() > 100) {
			discountRateField.setDoubleValue(100.0);

		}

	}


	/**
	 * Updates the volume label with the stored quantity and the new measure. computeQuantity then
	 * converts the typed quantity in that measure and overwrites the label with the converted
	 * value.
	 */
	private void itemMeasureComboItemStateChanged(
			java.awt.event.ItemEvent evt) {
		String cartonmode = (String) itemMeasureCombo.getSelectedItem();

		totalVolLabel.setText(L.say("Outgoing Vol: #1 #2", qPurchased, ""
				+ itemMeasureCombo.getSelectedItem()));
		computeQuantity();
	}

	private void itemMeasureComboFocusGained(
			java.awt.event.FocusEvent evt) {
	}

	private void quatityFieldActionPerformed(
			java.awt.event.ActionEvent evt) {
		// Pressing enter in the quantity field adds the item to the sale
		
		HarmonyActionExecutor exec = new HarmonyActionExecutor<Object>(true);
		exec.executeAction(new AddSalesItemToCartAction());
	}

	private void existingFieldActionPerformed(
			java.awt.event.ActionEvent evt) {
	}

	/**
	 * Focusing the quantity field makes the unit price field the price listener again, as
	 * sellingPriceAdjustFieldFocusGained does.
	 */
	private void quatityFieldFocusGained(
			java.awt.event.FocusEvent evt) {
		sellingPriceAdjustField.setCashInputListener(this);
		bulkSellingPriceField.setCashInputListener(null);
	}

	// Recomputes the quantity whenever the quantity text changes
	private class QuantityListener implements DocumentListener {

		@Override
		public void insertUpdate(DocumentEvent e) {
			// Inserts and removals both funnel into changedUpdate, so every edit of the quantity
			// text reruns computeQuantity.
			changedUpdate(e);
		}

		@Override
		public void removeUpdate(DocumentEvent e) {
			changedUpdate(e);
		}

		@Override
		public void changedUpdate(DocumentEvent e) {
			computeQuantity();
		}
	}

	// Variables declaration
	private javax.swing.JMenuItem contextHeading;
	private javax.swing.JPopupMenu contextMenu;
	private javax.swing.JMenuItem editItem;
	private javax.swing.JSeparator jSeparator1;
	private javax.swing.JMenuItem removeItem;
	private javax.swing.JCheckBox updatePriceCheck;
	private javax.swing.JLabel formTitleLabel;
	private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField bulkSellingPriceField;
	private javax.swing.JToolBar jToolBar2;
	private javax.swing.JToggleButton adjustOutButton;
	private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField discountRateField;
	private javax.swing.JToggleButton giveAsGiftButton;
	private javax.swing.JToggleButton enableDiscountsButton;
	private javax.swing.JToolBar discountOptionBar;
	private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField discountValueField;
	private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField totalDiscountValueField;
	private javax.swing.JToggleButton overrideStorePriceButton;
	private javax.swing.JTextArea skuId;
	private javax.swing.Box.Filler filler1;
	private javax.swing.JButton resetDiscountButton;
	private javax.swing.JLabel outgoingUnitPriceLabel;
	private javax.swing.JLabel outgoingTotalPriceLabel;
	private javax.swing.JLabel quantityMessageLabel1;
	private javax.swing.JComboBox<String> itemMeasureCombo;
	private javax.swing.JLabel discountInfoLabel2;
	private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField sellingPriceAdjustField;
	private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel1;
	private com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton cancelSaleButton;
	private javax.swing.ButtonGroup buttonGroup1;
	private javax.swing.JToggleButton quick5PercentButton;
	private javax.swing.JLabel expireInfoLabel;
	private javax.swing.JToggleButton giveCustomPercentButton;
	private javax.swing.JToolBar jToolBar1;
	private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField quatityField;
	private com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton addToSaleButton;
	private javax.swing.JSeparator jSeparator2;
	private javax.swing.JLabel quantityMessageLabel;
	private javax.swing.JLabel infoDiscountLabel;
	private javax.swing.JLabel howMuchInfoLabel;
	private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField existingField;
	private javax.swing.JLabel discountInfoLabel1;
	private javax.swing.JLabel totalVolLabel;
	private javax.swing.JToggleButton jToggleButton1;
	private javax.swing.JLabel discountInfoLabel;
	private javax.swing.JToggleButton quick10PercentButton1;
	private javax.swing.JLabel howMuchInfoLabel1;
	private javax.swing.JToggleButton overrideWebStoreButton;
	private javax.swing.JToggleButton checkoutProductOnlineButton;
	private javax.swing.JScrollPane jScrollPane1;
	// End of variables declaration


	@Override
	public void resetPanel() {

	}
	
	/**
	 * Validates the line, refreshes prices, and returns whether the line may be added, setting the
	 * add button to match. For stock items without pre-order, a converted quantity that is
	 * negative, above stock or zero is rejected, checked in that order; services and pre-order
	 * items only need a positive quantity. Accepted lines fetch a volume price unless the price is
	 * overridden, then run computeAllPrices. The result is false while the discount quota is
	 * passed or an online checkout is pending.
	 */
	private boolean computeQuantity() {
		
		ShopItem item = itemView.loadItemObject();

		String cartonmode = (String) itemMeasureCombo.getSelectedItem();

		
		// Bulk mode is set from the chosen measure before converting, so the conversion below uses
		// that measure, e.g. "gram" or "kg".
		itemView.setBulkMode(cartonmode.toLowerCase());
		Double qt = itemView.getConvertedVolumeFromMeasure(getNetQty());
		
		System.out.println("Setting QTY: "+qt);
		// With online checking enforced for an item sold online, nothing may be added until the
		// online checkout has succeeded.
		boolean onlinePending = enforceonlinecheck && vitem.getSellOnline() && !itemView.isCheckedOnline();
		
		// The label shows the converted quantity with the chosen measure.
		totalVolLabel.setText(L.say("Outgoing Vol: #1 #2", qt, ""
				+ itemMeasureCombo.getSelectedItem()));
		
		
		// Stock path; services and pre-order items skip the stock checks and take the else branch.
		if (!itemView.isServices() && !item.getSupportPreOrder()) {
			
			//check for negative quantity
			if (qt < 0) {
				// A negative converted quantity fails before the stock lookup is made.
				addToSaleButton.setEnabled(false);
				quantityMessageLabel.setIcon(ImageResources.get().findIcon("red_alert16.png"));
				quantityMessageLabel.setToolTipText(L.say("Qty. cannot be zero or less", ""));
				quantityMessageLabel.setForeground(Color.red);
				return false;
			}
			
	
			//validate input quantity is not exceeding stock
			if (!validateQuantityNotExceed() ) {
				// Stock check through validateQuantityNotExceed; service product types always pass
				// it.
				addToSaleButton.setEnabled(false);
				quantityMessageLabel.setIcon(ImageResources.get().findIcon("red_alert16.png"));
				quantityMessageLabel.setToolTipText(
						L.say("Qty. Exceeds Available in Store:", ""));
				quantityMessageLabel.setForeground(Color.red);
				return false;
			}

			//validate quantity is not zero
			if (qt == 0) {
				// Zero is tested after the stock check and uses the notification icon instead of
				// the red alert.
				addToSaleButton.setEnabled(false);
				quantityMessageLabel.setIcon(ImageResources.get().findIcon("notification16.png"));
				quantityMessageLabel.setToolTipText(
						L.say("Qty. cannot be zero or less",
								""));
				quantityMessageLabel.setForeground(Color.red);
				return false;
			}
			
			
			// Store pricing applies only when neither overridePriceEnabled nor the override toggle
			// is set.
			if (!overridePriceEnabled && !overrideStorePriceButton.isSelected()) {
				itemView.loadUnitPriceObject();

				// The carton discount flag, pieces per carton, customer, wholesale setting and
				// loyalty flags all feed the volume price lookup below. Loyalty pricing is passed
				// on only when pricing is system managed and customer rewards are active.
				boolean bulkmodeset = itemView.isApplyCartonDiscounts();
				
				Double qtypercarton = item.getQtyPerCarton();
				boolean overrideStore = overrideStorePriceButton.isSelected();
				boolean wholesaleOnly = salesSettings.isWholesaleOnly();
				boolean autoLoyal = salesSettings.isSystemManagedPricingAndDiscounts() && salesSettings.getCustomerRewardActivated();
				Boolean discount = salesSettings.isDiscount();

		        //since overrideStore is not selected.
				BigDecimal itemprice = salesbean.findPriceForVolume(
						qt, 
						bulkmodeset, 
						qtypercarton, 
						getCustomer(), 
						itemView, 
						(!overrideStore && autoLoyal), 
						wholesaleOnly, 
						sellingPriceAdjustField.getCashValue(),
						autoLoyal,
						discount);

				// The looked-up price replaces the unit price field, and longValue drops any
				// fraction.
				sellingPriceAdjustField.setCashValue(itemprice.longValue());
				
				//compute pricing...
				Long totalSalesPriceVal = CommonMathsUtil.multiply(sellingPriceAdjustField.getCashValue(), getNetQty());
				// The bulk price uses the unconverted net quantity, e.g. 120 × 3 = 360.
				bulkSellingPriceField.setCashValue(totalSalesPriceVal);
				
				System.out.println("Loading price: "+itemprice);
				
				computeAllPrices(
						//here we normalize all values compared to sales around its basic measurement
						qt, 
						sellingPriceAdjustField.getCashValue(),
						discountValueField.getDoubleValueAsCash());
				
				quantityMessageLabel.setIcon(ImageResources.get().findIcon("info16.png"));
				quantityMessageLabel.setToolTipText(
						L.say("Qty. To Move To Outgoing(#1):",
								item.getUnitOfMeasure()));
				quantityMessageLabel.setForeground(Color.black);
				
				computeAllPrices(
						//here we normalize all values compared to sales around its basic measurement
						qt, 
						sellingPriceAdjustField.getCashValue(),
						discountValueField.getDoubleValueAsCash());
				
				// computeAllPrices has just set discountLimitPassed, so the button and the return
				// value reflect the current discount.
				addToSaleButton.setEnabled(!discountLimitPassed && !onlinePending);
				
				return !discountLimitPassed && !onlinePending;
			} else {
				// The override path keeps the typed unit price and only recomputes bulk price and
				// totals.
				quantityMessageLabel.setIcon(ImageResources.get().findIcon("info16.png"));
				quantityMessageLabel.setToolTipText(
						L.say("Qty. To Move To gg(#1):",
								item.getUnitOfMeasure()));
				quantityMessageLabel.setForeground(Color.black);
				
				//compute pricing...
				Long totalSalesPriceVal = CommonMathsUtil.multiply(sellingPriceAdjustField.getCashValue(), getNetQty());
				bulkSellingPriceField.setCashValue(totalSalesPriceVal);
				
				computeAllPrices(
						//here we normalize all values compared to sales around its basic measurement
						qt, 
						sellingPriceAdjustField.getCashValue(),
						discountValueField.getDoubleValueAsCash());
				
				addToSaleButton.setEnabled(!discountLimitPassed && !onlinePending);
				
				return !discountLimitPassed && !onlinePending;
			}
			
		} else {
			
			// Services and pre-order items reject zero and negative quantities in a single test.
			if (qt <= 0) {
				addToSaleButton.setEnabled(false);
				quantityMessageLabel.setIcon(ImageResources.get().findIcon("red_alert16.png"));
				quantityMessageLabel.setToolTipText(
						L.say("Qty. cannot be zero or less",
								""));
				quantityMessageLabel.setForeground(Color.red);
				
				return false;
			}
			
			//check if enforce check is made... then let it call the service this product represent.
			if (enforceonlinecheck && vitem.getSellOnline() && !itemView.isCheckedOnline()) {
				// Here the online state decides the button. computeAllPrices runs afterwards and
				// disables it again if the discount quota is passed.
				addToSaleButton.setEnabled(false);
			} else {
				addToSaleButton.setEnabled(true);
			}
			
			
			quantityMessageLabel.setIcon(ImageResources.get().findIcon("info16.png"));
			quantityMessageLabel.setToolTipText(
					L.say("No of Service:",
							item.getUnitOfMeasure()));
			quantityMessageLabel.setForeground(Color.black);
			computeAllPrices(
					//here we normalize all values compared to sales around its basic measurement
					qt, 
					sellingPriceAdjustField.getCashValue(),
					discountValueField.getDoubleValueAsCash());
			
			return !discountLimitPassed && !onlinePending;
		}
	}


	/**
	 * Compute All Prices
	 * 
	 * @param n_quantity
	 *            - should be normalized around basics
	 * @param t_unitPricex
	 *            - should be normalized around basics
	 * @param t_unitDiscountx
	 *            - should be normalized around basics
	 */

	private void computeAllPrices(Double n_quantity, Long t_unitPricex, Double t_unitDiscountx) {
		// Unboxed copies: the discount is capped below without changing the argument, and the
		// percent-quota calculation still reads the original price argument.
		long t_unitPrice = t_unitPricex;
		double t_unitDiscount = t_unitDiscountx;
		// The limit flag and the label texts are reset on every call, so only the current discount
		// can set them again.
		discountLimitPassed = false;
		howMuchInfoLabel.setText("Unit price");
		discountInfoLabel.setText("Unit discount");
		
		// The discount is capped at the unit price, e.g. 700 off 500 becomes 500, and the label
		// reports the excess.
		if (t_unitDiscount > t_unitPrice) {
			discountInfoLabel.setText("Discount exceeds price");
			t_unitDiscount = t_unitPrice;
		}
		
		
		// Quantity and price are stored before the quota check, so they change even when the check
		// returns early.
		qPurchased = n_quantity;
		unitPrice = t_unitPrice;
		
		if (t_unitDiscount > unitPrice) {
			t_unitDiscount = unitPrice.doubleValue();
		}
		
		
		//validate discount limit exceeded
		UserKeys userkey = UIContext.get().loadCurrentUser();
		// Quota of the logged-in user. A quota of zero or less skips the check, and a zero
		// discount is never checked.
		Long discountQuota = userkey.getDiscountQuota();
		if (discountQuota > 0 && t_unitDiscount > 0) {
			if (userkey.getDiscountQuotaInPercent()) {
				//compute percent discount as long
				Double percent = discountQuota.doubleValue(); 
				// Percent quotas are turned into an amount from the unit price argument through
				// calculateXPercentageOfValueY.
				discountQuota = CommonMathsUtil.calculateXPercentageOfValueY(percent, t_unitPricex);
			}

			
			// A non-admin user over the quota gets the flag set, the add button disabled and the
			// quota shown in the expiry label. The method returns before unitDiscount and the
			// totals change, so those keep their previous values.
			if (t_unitDiscount > discountQuota && !UIContext.get().isAdmin()) {
				discountLimitPassed = true;
				addToSaleButton.setEnabled(false);
				expireInfoLabel.setText(L.say("Discount quota of #1 exceeded", 
						CommonMathsUtil.formatToOrdinaryViewable(discountQuota)));
				return;
			}
		}
		
		// Stored only after the quota check has passed.
		unitDiscount = t_unitDiscount;

		// compute for total price
		t_totalPrice = CommonMathsUtil.multiply(t_unitPrice, qPurchased);
		// The total discount is kept as a double, and the gross price below drops its fraction,
		// e.g. a total of 1500 with a discount of 300.75 gives 1200.
		t_totalDiscount = CommonMathsUtil.multiply(t_unitDiscount, qPurchased);
		t_grossPrice = t_totalPrice - t_totalDiscount.longValue();

		// The SKU area is made read-only, and its caret is set to the start, so the beginning of
		// the text stays visible.
		skuId.setText(L.say("Item: #1 SKU: #2", itemView.getItemDescription(),
				itemView.getBarcode()));

		skuId.setEditable(false);
		skuId.setCaretPosition(0);

		totalVolLabel.setText(L.say("Outgoing Vol: #1 #2", qPurchased, ""
				+ itemMeasureCombo.getSelectedItem()));

		// This label is built from the capped discount above.
		outgoingUnitPriceLabel
				.setText(L.say(
						"Unit Price: #1",
						CommonMathsUtil
								.formatToFinanceStandard(t_unitPrice - t_unitDiscount)));

		// The net total label shows the gross price, that is, the total minus the whole-unit part
		// of the total discount.
		outgoingTotalPriceLabel.setText(L.say("Net Total: #1",
				CommonMathsUtil.formatToFinanceStandard(t_grossPrice)));

		
	}

	/**
	 * Service product types skip the stock check; all others ask the item view whether the
	 * converted net quantity can go out.
	 */
	private boolean validateQuantityNotExceed() {
		if (productType.equalsIgnoreCase("SERVICE")) {
			return true;
		}
		Double n_quantity = itemView.getConvertedVolumeFromMeasure(getNetQty());
		return itemView.verifyQuantityBeforeOutgoing(n_quantity);
	}

	/**
	 * Starts true, so closing the window any way other than a successful add reports a cancel.
	 */
	private boolean cancelled = true;

	/**
	 * Final read-out for the host. It recomputes prices from the chosen measure and the current
	 * fields and copies them into the bean. The bean then applies automatic pricing with the
	 * customer, the shown unit price and the loyalty, wholesale and discount settings. Returns the
	 * same bean instance that setItemView stored.
	 */
	@Override
	public SalesPackBean inputAfterSubmit() {
		
		String cartonmode = (String) itemMeasureCombo.getSelectedItem();
		
		// Bulk mode must be set before the conversion below, as in computeQuantity.
		itemView.setBulkMode(cartonmode.toLowerCase());
		
		Double inputsValue = getNetQty();
		
		Double qt = itemView.getConvertedVolumeFromMeasure(inputsValue);
		
		computeAllPrices(
				//here we normalize all values compared to sales around its basic measurement
				qt, 
				sellingPriceAdjustField.getCashValue(),
				discountValueField.getDoubleValueAsCash()
		);
		
		// If the quota check returned early, the bean gets the new quantity and price but the unit
		// discount from the last computation that passed.
		updateCartItem();
		
		
		// Unlike computeQuantity, this loyalty flag is read from isAutoLoyal directly.
		boolean autoLoyal = salesSettings.isAutoLoyal();
		boolean autoloyalty = salesSettings.isSystemManagedPricingAndDiscounts();
		boolean wholesaleOnly = salesSettings.isWholesaleOnly();
		boolean discount = salesSettings.isDiscount();
		
		Customer c = getCustomer();
		Long adjustedSellPrice = sellingPriceAdjustField.getCashValue();
		salesbean.autoManagePricing(c, adjustedSellPrice, autoLoyal, autoloyalty, wholesaleOnly, discount);
		
		return salesbean;
	}
	
	/**
	 * True until AddSalesItemToCartAction completes, and true again after Cancel.
	 */
	@Override
	public boolean cancelAction() {
		
		return cancelled;
	}

	/**
	 * Nothing is taken from the initial model; data arrives through setItemView.
	 */
	@Override
	public void initResources(SalesPackBean initModel) {
		
	}

	/**
	 * Window that add and cancel hide. It may stay null, in which case neither closes anything.
	 */
	private Window parentUI;

	@Override
	public void setParentUI(Window d) {
		this.parentUI = d;
	}

}
