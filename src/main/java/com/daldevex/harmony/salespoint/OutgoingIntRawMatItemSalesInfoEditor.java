/*
 * A Swing panel that lets a cashier confirm one item's line in the current sale: quantity, unit
 * and total price, unit and total discount, discount rate and free gift. One of the setItemView
 * overloads loads a ShopItemView and SalesPackBean, sets the buttons and starts the fields, and
 * computeAllPrices fills the summary labels. Edits in the cash fields reach onCashInput, which
 * keeps each field's partner in step before recomputing, while quantity keystrokes and combo
 * changes run computeQuantity, which checks the amount and may re-price the item. The add action
 * writes the figures into the SalesPackBean and hides the parent window; the host then reads
 * cancelAction and inputAfterSubmit.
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
import java.math.BigDecimal;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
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
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * 
 * A class that allows user to confirm how many units are being added to sale,
 * and allows the counter to a small discount and a custom gift
 */
public class OutgoingIntRawMatItemSalesInfoEditor extends RoundedBlackPanel implements
		DataCapturingComponent<SalesPackBean>, ActionListener,
		FadeDecimalTextField.CashInputFieldListener, FocusListener, ComponentListener,
		AncestorListener, ContainerListener, ItemListener {

	/**
	 * When true and the item is flagged to sell online, the add button stays disabled until the
	 * item has been checked out online or the web store is overridden.
	 */
	private boolean enforceonlinecheck;
	/**
	 * The item being sold; the bean-based setItemView takes it from the SalesPackBean, not from
	 * its ShopItemView argument.
	 */
	private ShopItemView itemView;
	private SalesPackBean salesbean;
	/**
	 * Item entity loaded from the ShopItemView argument; read for its sell-online flag and its
	 * part-per-one factor.
	 */
	private ShopItem vitem;
	/**
	 * False for items whose class type is RAW and true otherwise; set on each setItemView.
	 */
	private boolean intMode;
	/**
	 * "SERVICE" makes validateQuantityNotExceed skip the stock check; setItemView switches to it
	 * when the bean reports a service.
	 */
	private String productType;
	private Customer customer;
	/**
	 * True while the store price is overridden; computeQuantity then keeps the typed price instead
	 * of re-pricing, and inputAfterSubmit skips autoManagePricing.
	 */
	private boolean overridePriceEnabled;

	/**
	 * Builds and wires every widget first, so the field references below are non-null; the product
	 * type stays "STOCK" until a setItemView call sees a service bean.
	 */
	public OutgoingIntRawMatItemSalesInfoEditor() {
		initComponents();
		adjustOutButton.setEnabled(false);
		quatityField.requestFocus();
		productType = "STOCK";// This is default
	}

	/**
	 * @return the productType
	 */
	public String getProductType() {
		return productType;
	}

	/**
	 * @param productType
	 *            the productType to set
	 */
	public void setProductType(String productType) {
		this.productType = productType;
	}

	/**
	 * @return the customer
	 */
	public Customer getCustomer() {
		return customer;
	}

	/**
	 * @param customer
	 *            the customer to set
	 */
	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	/**
	 * Left empty; the fields are refreshed by setItemView and the listeners instead.
	 */
	@Override
	public void refreshView() {

	}

	/**
	 * Every other setItemView overload ends here. The cart bean becomes the working model, but the
	 * class type, the entity in vitem and the volume conversion for the first totals come from the
	 * itemView argument. Each call attaches a new QuantityListener to the quantity field, so this
	 * is meant to run once per panel.
	 */
	public void setItemView(final SalesPackBean sb, final Long outgoingPrice,
			final UnitPrice up, ShopItemView itemView,
			final Long currentDiscount, final Double qty,
			final String salesTransactId) {
		this.itemView = sb.getItem();
		this.salesbean = sb;
		this.salesbean.setTransactionId(salesTransactId);
		vitem = itemView.loadItemObject();
		// RAW items are priced per part, so the unit price and unit discount fields get the item's
		// part-per-one as their multiple factor.
		if (itemView.getClassType().equalsIgnoreCase("RAW")) {

			sellingPriceAdjustField.setMultipleFactor(vitem.getPartPerOne());
			discountValueField.setMultipleFactor(vitem.getPartPerOne());
			intMode = false;
		} else {
			intMode = true;
		}
		

		// Online gating: with enforcement on, an online item can only be checked out online first;
		// without it, adding is allowed and the online checkout button is offered only when the
		// item sells online.
		if (enforceonlinecheck && vitem.getSellOnline()) {
			addToSaleButton.setEnabled(false);
			checkoutProductOnlineButton.setEnabled(true);
		} else {
			addToSaleButton.setEnabled(true);
			if (vitem.getSellOnline())
				checkoutProductOnlineButton.setEnabled(true);
			else
				checkoutProductOnlineButton.setEnabled(false);

		}

		// Seed values; computeAllPrices below replaces both with the field values.
		this.qPurchased = sb.getQuantity();
		this.unitPrice = outgoingPrice;
		Global.log(this, "unitPrice: " + unitPrice);

		Global.log(this, "unitPrice: " + unitPrice);
		// intValue drops any fraction, so a bean quantity of 2.5 shows as 2 in the integer field.
		quatityField.setIntValue(qty.intValue());
		sellingPriceAdjustField.setCashValue(unitPrice);
		Global.log(this, "unitPrice: " + unitPrice);
		// The cash listeners are attached only after the starting price is written, so these first
		// values are not handled as user input by onCashInput.
		sellingPriceAdjustField.setCashInputListener(this);
		discountValueField.setCashInputListener(this);
		// From here on every insert or removal in the quantity text re-runs computeQuantity, which
		// checks stock and may re-price.
		quatityField.getDocument().addDocumentListener(
				new QuantityListener());

		Global.log(this, "Is Services: " + sb.isServices());
		if (sb.isServices())
			productType = "SERVICE";
		if (UIContext.get().isAdmin()) {
			if (!UIContext.get().isAccounts()) {
			}

		}

		if (UIContext.get()
				.hasRole("INVENTORY_can_manage_stock")) {

		}
		// These buttons are enabled here for every user, whatever the role checks above find.
		overrideStorePriceButton.setEnabled(true);
		enableDiscountsButton.setEnabled(true);
		quick5PercentButton.setEnabled(true);
		quick10PercentButton1.setEnabled(true);
		giveCustomPercentButton.setEnabled(true);
		giveAsGiftButton.setEnabled(true);

		// The caller's discount is only shown; the first totals below are computed with a zero
		// discount.
		discountValueField.setCashValue(currentDiscount);

		Global.log(this, "unitPrice: " + unitPrice);
		sellingPriceAdjustField.setCashValue(unitPrice);

		// Starting totals: a converted quantity of 3 at 150 gives a gross of 450, since the
		// discount argument is 0.
		computeAllPrices(itemView.getConvertedVolumeFromMeasure(quatityField
				.getDoubleValue()), sellingPriceAdjustField.getCashValue(), 0D);
		quatityField.setEnabled(true);
		quatityField.selectAll();
	}

	/**
	 * Builds a new cart bean for the item and quantity, then uses the carton selling price for
	 * items sold in cartons and the summed price otherwise; the discount passed on is the bean's
	 * auto-discount for that price and the given discount.
	 */
	public void setItemView(final ShopItemView itemView,
			final Long currentDiscount, final Double qty,
			final String transactId) {

		SalesPackBean salesbean = new SalesPackBean(itemView);
		salesbean.setItem(itemView, qty);
		UnitPrice uPrice = itemView.loadUnitPriceObject();
		if ((itemView.loadItemObject()).getSellsInCartons()) {
			setItemView(salesbean, uPrice.getCartonSellingPrice(), uPrice,
					itemView, salesbean.computeAutoDiscounts(uPrice,
							currentDiscount).longValue(), qty, transactId);
		} else {
			setItemView(salesbean, uPrice.getPriceSum(), uPrice, itemView,
					salesbean.computeAutoDiscounts(uPrice,
							currentDiscount).longValue(), qty, transactId);
		}

	}

	/**
	 * Starts a fresh line with no discount: one carton's worth of units for carton items, else one
	 * unit, then shows the expiry status.
	 */
	public void setItemView(final ShopItemView itemView1, final String transactId) {

		if (itemView1.getComesInCarton()) {
			this.setItemView(itemView1, 0L,
					itemView1.getQtyPerCarton().doubleValue(), transactId);
		} else {
			this.setItemView(itemView1, 0L, (1D), transactId);
		}
		alertExpired();
	}

	/**
	 * Fills the expiry label: a future date under 30 days away shows the time left, a later date
	 * shows how long the item has been on the shelf since it was added, and a past date shows
	 * EXPIRED with the time since. The expire date must be non-null because after() is called on
	 * it.
	 */
	private void alertExpired() {
		java.util.Date expires = itemView.getExpireDate();
		DateDuration dateDur = new DateDuration(new Date(), expires, true);
		int days = CommonDateUtils.countDaysBetweenDates(new Date(), expires);

		String expireinfo = "";
		if (expires.after(new Date())) {
			if (days < 30) {
				expireinfo = "Expires In "
						+ dateDur.toString();
			} else {
				DateDuration dateDurlife = new DateDuration(itemView.getAddedDate(), new Date(), true);
				expireinfo = "Product OK!. Period on Shelf: " + dateDurlife.toFullString2();
			}

		} else {
			expireinfo = "EXPIRED!!! "
					+ dateDur.toFullString2();
		}
		expireInfoLabel.setText(expireinfo);
	}

	/**
	 * Re-opens an existing cart line, reusing the bean's own unit price, unit discount and
	 * quantity, with the discount passed through computeAutoDiscounts again.
	 */
	public void setItemView(final SalesPackBean sb, final ShopItemView itemView,
			final String transactId) {
		this.itemView = sb.getItem();
		this.salesbean = sb;
		salesbean.setTransactionId(transactId);
		final UnitPrice uPrice = itemView.loadUnitPriceObject();
		final Long currentDiscount = sb.getUnitDiscount();
		final Double qty = sb.getQuantity();
		setItemView(sb, sb.getUnitPrice(), uPrice, itemView,
				sb.computeAutoDiscounts(uPrice, currentDiscount)
						.longValue(), qty, transactId);
	}

	/**
	 * Starts a fresh line at the given quantity with no discount; unlike the two-argument overload
	 * it does not refresh the expiry label.
	 */
	public void setItemView(final ShopItemView newItem, final Double qty,
			final String transactId) {
		this.setItemView(newItem, 0L, qty, transactId);

	}

	// ///////////////////////////////////////////////////////////////////
	// Cash Input Event Listeners
	// ///////////////////////////////////////////////////////////////////

	@Override
	public void onCashInput(final FadeDecimalTextField caller,
			final long value) {
		// Runs when a cash field reports new input. It first repeats the online gating, then
		// updates the partner fields of whichever field called and recomputes the totals with the
		// current quantity, unit price and unit discount.
		if (enforceonlinecheck && vitem.getSellOnline()
				&& !itemView.isCheckedOnline())
			addToSaleButton.setEnabled(false);
		else
			addToSaleButton.setEnabled(true);

		// Unit price edited: total price is unit times quantity, for example 150 times 4 gives
		// 600.
		if (caller == sellingPriceAdjustField) {
			final Long unitCalcVal = CommonMathsUtil.multiply(
					sellingPriceAdjustField.getCashValue(),
					quatityField.getDoubleValue());
			bulkSellingPriceField.setCashValue(unitCalcVal);
			computeAllPrices(itemView.getConvertedVolumeFromMeasure(quatityField
					.getDoubleValue()), sellingPriceAdjustField.getCashValue(),
					discountValueField.getDoubleValueAsCash());

		}

		// Total price edited: unit price is total over quantity, for example 600 over 4 gives 150.
		if (caller == bulkSellingPriceField) {
			final Long unitCalcVal = CommonMathsUtil.divideAsLong(
					bulkSellingPriceField.getCashValue(),
					quatityField.getDoubleValue());
			sellingPriceAdjustField.setCashValue(unitCalcVal);
			computeAllPrices(itemView.getConvertedVolumeFromMeasure(quatityField
					.getDoubleValue()), sellingPriceAdjustField.getCashValue(),
					discountValueField.getDoubleValueAsCash());

		}

		// Total discount edited: unit discount is total over quantity, and the rate is unit
		// discount over unit price to six places times 100; a total of 80 over 4 units is 20, and
		// 20 over 200 gives 10 percent.
		if (caller == totalDiscountValueField) {
			final Long unitCalcDisVal = CommonMathsUtil.divideAsLong(
					totalDiscountValueField.getCashValue(),
					quatityField.getDoubleValue());
			discountValueField.setCashValue(unitCalcDisVal);
			final Double ratevale = CommonMathsUtil.divide(
					discountValueField.getDoubleValue(),
					sellingPriceAdjustField.getDoubleValue(), 6);
			final Double percent = CommonMathsUtil
					.multiply(ratevale, 100.0D);
			System.out.println("Rate: " + ratevale);
			System.out.println("percent: " + percent);
			discountRateField.setDoubleValue(percent);
			computeAllPrices(itemView.getConvertedVolumeFromMeasure(quatityField
					.getDoubleValue()), sellingPriceAdjustField.getCashValue(),
					discountValueField.getDoubleValueAsCash());

		}

		// Unit discount edited: total discount is unit times quantity, and the rate is worked out
		// as in the total discount branch; 20 on a 200 price with 3 units gives 60 and 10 percent.
		if (caller == discountValueField) {
			final Long unitCalcVal = CommonMathsUtil.multiply(
					discountValueField.getCashValue(),
					quatityField.getDoubleValue());
			totalDiscountValueField.setCashValue(unitCalcVal);
			final Double ratevale = CommonMathsUtil.divide(
					discountValueField.getDoubleValue(),
					sellingPriceAdjustField.getDoubleValue(), 6);
			final Double percent = CommonMathsUtil
					.multiply(ratevale, 100.0D);
			System.out.println("Rate: " + ratevale);
			System.out.println("percent: " + percent);
			discountRateField.setDoubleValue(percent);
			if (!UIContext.get().isAdmin()) {

			}

			computeAllPrices(itemView.getConvertedVolumeFromMeasure(quatityField
					.getDoubleValue()), sellingPriceAdjustField.getCashValue(),
					discountValueField.getDoubleValueAsCash());

		}

		if (caller == discountRateField) {
			float discountValue = discountRateField.getFloatValue();
			// A rate above 100 is capped at 100 before the discount fields are recomputed.
			if (discountValue > 100) {
				discountValue = 100;
			}
			{

				// The unit discount becomes the unit price minus what calculateDiscountFromPercent
				// returns for the capped rate and that price, and the total discount is that times
				// quantity.
				final Long percent5 = CommonDataUtils
						.calculateDiscountFromPercent(discountValue,
								sellingPriceAdjustField.getCashValue());
				final Long nDiscountValue = sellingPriceAdjustField
						.getCashValue() - percent5;
				discountValueField.setCashValue(nDiscountValue);
				final Long unittotalDisCalcVal = CommonMathsUtil.multiply(
						nDiscountValue, quatityField.getDoubleValue());
				totalDiscountValueField.setCashValue(unittotalDisCalcVal);

				computeAllPrices(itemView
						.getConvertedVolumeFromMeasure(quatityField
								.getDoubleValue()),
						sellingPriceAdjustField.getCashValue(),
						discountValueField.getDoubleValueAsCash());

			}
		}
	}

	/**
	 * Copies the last computed unit discount, quantity and unit price into the cart bean.
	 * unitDiscount is only assigned once computeAllPrices passes the quota check, so this must
	 * follow such a call.
	 */
	private void updateCartItem() {
		this.salesbean
				.setUnitDiscountBig(new BigDecimal(unitDiscount.toString()));
		this.salesbean.setQuantity(qPurchased);
		this.salesbean.setUnitPrice(unitPrice);
	}

	// ///////////////////////////////////////////////////////////////////
	// Discount Commands
	// ///////////////////////////////////////////////////////////////////

	@UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = {
			"MANAGER_can_give_special_discount", })
	private final class Give5PercentDiscount extends HAExtendedUIPluginAction {

		// Percent applied by performAction; initComponents builds one instance with 5 and one with
		// 10.
		private float discountValue;
		// True only when built with the no-argument constructor.
		boolean ask;

		public Give5PercentDiscount(float d) {
			this.discountValue = d;
			ask = false;

		}

		public Give5PercentDiscount() {
			ask = true;
			discountValue = 0;
		}

		// Zeroes the unit discount, then fills the unit and total discount the same way as the
		// rate branch of onCashInput, using this action's fixed percent.
		@Override
		public void performAction(NiceDialogInteractionManager ops) {

			discountValueField.setCashValue(0L);

			final Long percent5 = CommonDataUtils
					.calculateDiscountFromPercent(discountValue,
							sellingPriceAdjustField.getCashValue());
			final Long nValue = sellingPriceAdjustField.getCashValue()
					- percent5;
			discountValueField.setCashValue(nValue);
			final Long unitCalcVal = CommonMathsUtil.multiply(
					discountValueField.getCashValue(),
					quatityField.getDoubleValue());
			totalDiscountValueField.setCashValue(unitCalcVal);

		}
	}

	/**
	 * Action for the custom percent button; the rate field's enabled state is the only record of
	 * the toggle, so each press flips the field between locked and editable.
	 */
	@UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = {
			"MANAGER_can_give_special_discount", })
	private final class UseValueAsPercentDiscount extends HAExtendedUIPluginAction {

		public UseValueAsPercentDiscount() {
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			// toggles whether the discount rate field can be edited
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
	 * Read by computeQuantity and inputAfterSubmit to leave a manual price untouched.
	 */
	public boolean isOverridePriceEnabled() {
		return overridePriceEnabled;
	}

	/**
	 * Flips the unit and total price fields together between locked and editable, using the unit
	 * field's enabled state as the current mode, and keeps overridePriceEnabled in step so
	 * automatic re-pricing stops while the override is on.
	 */
	@UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = {
			"ADMIN_can_alter_sellingprice_pos", })
	private final class OverrideStorePriceAction extends
			HAExtendedUIPluginAction {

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
	 * Re-opens the quantity after it was locked by an online checkout, but only after verifyRole
	 * confirms the named role; the add button is enabled again so the new quantity can be
	 * submitted.
	 */
	@UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = { "SALES_can_remove_from_outgoing", })
	private final class AdjustVolumeAction extends HAExtendedUIPluginAction {

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			boolean ok = NiceDialogInteractionManager
					.verifyRole(
							"Confirm to return items after added to outgoing",
							"SALES_can_remove_from_outgoing");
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
	 * Turns the price override off and zeroes the unit, rate and total discount fields. A toggle
	 * button has already flipped its selection when its action fires, so selecting it unlocks the
	 * three discount fields and deselecting locks them again.
	 */
	@UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = {
			"MANAGER_can_give_special_discount", })
	private final class GiveDiscountToSale extends HAExtendedUIPluginAction {

		@Override
		public void performAction(NiceDialogInteractionManager ops) {

			overridePriceEnabled = false;
			sellingPriceAdjustField.setEnabled(false);
			sellingPriceAdjustField.setEditable(false);
			bulkSellingPriceField.setEnabled(false);
			bulkSellingPriceField.setEditable(false);
			overrideStorePriceButton.setSelected(false);
			discountValueField.setCashValue(0L);
			discountValueField.setEditable(enableDiscountsButton.isSelected());
			discountValueField.setEnabled(enableDiscountsButton.isSelected());
			discountRateField.setText("0");
			discountRateField.setEditable(enableDiscountsButton.isSelected());
			discountRateField.setEnabled(enableDiscountsButton.isSelected());
			totalDiscountValueField.setCashValue(0L);
			totalDiscountValueField.setEditable(enableDiscountsButton
					.isSelected());
			totalDiscountValueField.setEnabled(enableDiscountsButton
					.isSelected());

		}

	}

	// ///////////////////////////////////////////////////////////////////
	// Calculation Variables
	// ///////////////////////////////////////////////////////////////////
	private Double qPurchased;
	/**
	 * Unit price from the last computeAllPrices call; the reset button writes it back into the
	 * price field.
	 */
	private Long unitPrice;
	/**
	 * Unit price times quantity, before discount.
	 */
	private Long t_totalPrice;
	/**
	 * Unit discount times quantity.
	 */
	private Double t_totalDiscount;
	/**
	 * Total price minus the whole-number part of the total discount; shown as the net total.
	 */
	private Long t_grossPrice;
	/**
	 * Unit discount after capping at the unit price; copied to the bean by updateCartItem.
	 */
	private Double unitDiscount;

	/**
	 * Set by computeAllPrices when a non-admin's unit discount is over the user's quota; while
	 * set, computeQuantity returns false and the add button stays disabled.
	 */
	private boolean discountLimitPassed;

	// ///////////////////////////////////////////////////////////////////
	// Pure Generated Code : Below
	// ///////////////////////////////////////////////////////////////////
	// <editor-fold defaultstate="collapsed"
	// desc="Generated Code">//GEN-BEGIN:initComponents

	private void initComponents() {

		// Builds every widget, routes their events to this panel's listener methods, hangs the
		// plugin actions on the buttons and lays out the form. Most price and discount fields
		// start locked and are opened by setItemView or the toggle actions.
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
		totalDiscountValueField = new FadeDecimalTextField();
		discountInfoLabel2 = new JLabel();
		discountInfoLabel = new JLabel();
		discountValueField = new FadeDecimalTextField();
		discountRateField = new FadeDecimalTextField();
		discountInfoLabel1 = new JLabel();
		tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
		formTitleLabel = new JLabel();
		quantityMessageLabel = new JLabel();
		sellingPriceAdjustField = new FadeDecimalTextField();
		howMuchInfoLabel = new JLabel();
		jToolBar1 = new JToolBar();
		addToSaleButton = new FadeButton();
		filler1 = new Box.Filler(new Dimension(15, 0), new Dimension(15, 0),
				new Dimension(15, 32767));
		cancelSaleButton = new FadeButton();
		discountOptionBar = new JToolBar();
		enableDiscountsButton = new JToggleButton();
		quick5PercentButton = new JToggleButton();
		quick10PercentButton1 = new JToggleButton();
		jToolBar2 = new JToolBar();
		overrideStorePriceButton = new JToggleButton();
		adjustOutButton = new JToggleButton();
		resetDiscountButton = new JButton();
		quatityField = new FadeIntTextField();
		totalVolLabel = new JLabel();
		outgoingUnitPriceLabel = new JLabel();
		outgoingTotalPriceLabel = new JLabel();
		expireInfoLabel = new JLabel();
		bulkSellingPriceField = new FadeDecimalTextField();
		howMuchInfoLabel1 = new JLabel();
		bulkVolumeCombo = new JComboBox<>();
		jScrollPane1 = new JScrollPane();
		skuId = new JTextArea();
		quatityField1 = new FadeDecimalTextField();
		itemMeasureCombo = new JComboBox();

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
		infoDiscountLabel
				.setText("Are You Offering Any Special Discounts Per Item");

		// jToggleButton1 is not placed in the layout; selecting it is how the reset button clears
		// the gift, custom percent and quick discount buttons that share its group.
		buttonGroup1.add(jToggleButton1);
		jToggleButton1.setText("jToggleButton1");

		overrideWebStoreButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
		overrideWebStoreButton.setText("Override Web Store");
		overrideWebStoreButton.setToolTipText("Coming soon...");
		overrideWebStoreButton.setEnabled(false);
		overrideWebStoreButton.setFocusable(false);
		overrideWebStoreButton.setHorizontalTextPosition(SwingConstants.CENTER);
		overrideWebStoreButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		// Buttons that also carry an action fire both the action and this panel's actionPerformed,
		// which routes them to their handler methods.
		overrideWebStoreButton.addActionListener(this);

		checkoutProductOnlineButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
		checkoutProductOnlineButton.setText("Checkout Online");
		checkoutProductOnlineButton.setToolTipText("Coming soon...");
		checkoutProductOnlineButton.setEnabled(false);
		checkoutProductOnlineButton.setFocusable(false);
		checkoutProductOnlineButton
				.setHorizontalTextPosition(SwingConstants.CENTER);
		checkoutProductOnlineButton
				.setVerticalTextPosition(SwingConstants.BOTTOM);
		checkoutProductOnlineButton.addActionListener(this);

		buttonGroup1.add(giveAsGiftButton);
		giveAsGiftButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
		giveAsGiftButton.setText("Give As Free Gift");
		giveAsGiftButton.setEnabled(false);
		giveAsGiftButton.setFocusable(false);
		giveAsGiftButton.setHorizontalTextPosition(SwingConstants.CENTER);
		giveAsGiftButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		giveAsGiftButton.addActionListener(this);

		// setAction copies the action's properties onto the button, so the text set after it is
		// what the button shows.
		giveCustomPercentButton.setAction(new UseValueAsPercentDiscount());

		buttonGroup1.add(giveCustomPercentButton);
		giveCustomPercentButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
		giveCustomPercentButton.setText("Give X% Discount...");
		giveCustomPercentButton.setEnabled(false);
		giveCustomPercentButton.setFocusable(false);
		giveCustomPercentButton.setHorizontalTextPosition(SwingConstants.CENTER);
		giveCustomPercentButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		giveCustomPercentButton.addActionListener(this);

		// The three discount fields start locked; GiveDiscountToSale opens them when Enable
		// Discounts is selected.
		totalDiscountValueField.setEditable(false);
		totalDiscountValueField.setHorizontalAlignment(SwingConstants.TRAILING);
		totalDiscountValueField.setEnabled(false);
		totalDiscountValueField.setFont(UIFonts.get("SEGOE_UI_1_24"));
		totalDiscountValueField.addFocusListener(this);
		totalDiscountValueField.addActionListener(this);

		discountInfoLabel2.setDisplayedMnemonic('u');
		discountInfoLabel2.setFont(UIFonts.get("SEGOE_UI_1_15"));
		discountInfoLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
		discountInfoLabel2.setText("Total Discount");

		discountInfoLabel.setDisplayedMnemonic('u');
		discountInfoLabel.setFont(UIFonts.get("SEGOE_UI_1_15"));
		discountInfoLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		discountInfoLabel.setText("Unit Discount");

		discountValueField.setEditable(false);
		discountValueField.setHorizontalAlignment(SwingConstants.TRAILING);
		discountValueField.setEnabled(false);
		discountValueField.setFont(UIFonts.get("SEGOE_UI_1_24"));
		discountValueField.addFocusListener(this);
		discountValueField.addActionListener(this);

		discountRateField.setEditable(false);
		discountRateField.setHorizontalAlignment(SwingConstants.TRAILING);
		discountRateField.setEnabled(false);
		discountRateField.setFont(UIFonts.get("SEGOE_UI_1_24"));
		discountRateField.addFocusListener(this);
		discountRateField.addActionListener(this);

		discountInfoLabel1.setDisplayedMnemonic('u');
		discountInfoLabel1.setFont(UIFonts.get("SEGOE_UI_1_15"));
		discountInfoLabel1.setText("in %");

		setThemeKey("F9F9F9");
		addComponentListener(this);

		tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(1, 1,
				1, 1));
		tGrayThemeSimplePanel1.addContainerListener(this);
		tGrayThemeSimplePanel1.addAncestorListener(this);

		formTitleLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
		formTitleLabel
				.setIcon(new ImageIcon(
						getClass()
								.getResource(
										"/com/daldevex/harmony/resources/images/files/cartn_detail24.png")));
		formTitleLabel.setText("Update Outgoing Details...");

		quantityMessageLabel.setDisplayedMnemonic('q');
		quantityMessageLabel.setFont(UIFonts.get("SEGOE_UI_1_15"));
		quantityMessageLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		quantityMessageLabel
				.setIcon(new ImageIcon(
						getClass()
								.getResource(
										"/com/daldevex/harmony/resources/images/files/info16.png")));
		// Links the label to the quantity field so its mnemonic moves focus there.
		quantityMessageLabel.setLabelFor(quatityField);
		quantityMessageLabel.setText("Qty To Move To Outgoing");
		quantityMessageLabel.setHorizontalTextPosition(SwingConstants.LEADING);

		// The unit price field starts locked; OverrideStorePriceAction opens it together with the
		// total price field.
		sellingPriceAdjustField.setEditable(false);
		sellingPriceAdjustField.setHorizontalAlignment(SwingConstants.TRAILING);
		sellingPriceAdjustField.setEnabled(false);
		sellingPriceAdjustField.setFont(UIFonts.get("SEGOE_UI_1_24"));
		sellingPriceAdjustField.addFocusListener(this);
		sellingPriceAdjustField.addActionListener(this);

		howMuchInfoLabel.setDisplayedMnemonic('u');
		howMuchInfoLabel.setFont(UIFonts.get("SEGOE_UI_1_15"));
		howMuchInfoLabel.setText("Unit Price/Kg");

		jToolBar1.setBorder(null);
		jToolBar1.setFloatable(false);
		jToolBar1.setOpaque(false);

		// Pressing this runs AddSalesItemToCartAction, which validates, writes the bean and closes
		// the window.
		addToSaleButton.setAction(new AddSalesItemToCartAction());
		addToSaleButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		addToSaleButton
				.setIcon(new ImageIcon(
						getClass()
								.getResource(
										"/com/daldevex/harmony/resources/images/files/ok24.png")));
		addToSaleButton.setMnemonic('a');
		addToSaleButton.setText("Add To Current Sale");
		addToSaleButton.setToolTipText("Sell");
		addToSaleButton.setEnabled(false);
		addToSaleButton.setFocusable(false);
		addToSaleButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
		addToSaleButton.setHorizontalAlignment(SwingConstants.LEFT);
		addToSaleButton.setOpaque(false);
		addToSaleButton.addFocusListener(this);
		jToolBar1.add(addToSaleButton);
		jToolBar1.add(filler1);

		cancelSaleButton.setBorder(BorderFactory
				.createEmptyBorder(1, 1, 1, 1));
		cancelSaleButton
				.setIcon(new ImageIcon(
						getClass()
								.getResource(
										"/com/daldevex/harmony/resources/images/files/cancel24.png")));
		cancelSaleButton.setMnemonic('c');
		cancelSaleButton.setText("Cancel Sale Of Item");
		cancelSaleButton.setFocusable(false);
		cancelSaleButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
		cancelSaleButton.setHorizontalAlignment(SwingConstants.LEFT);
		cancelSaleButton.setOpaque(false);
		cancelSaleButton.addActionListener(this);
		jToolBar1.add(cancelSaleButton);

		discountOptionBar.setFloatable(false);
		discountOptionBar.setOrientation(SwingConstants.VERTICAL);
		discountOptionBar.setRollover(true);
		discountOptionBar.setOpaque(false);

		enableDiscountsButton.setAction(new GiveDiscountToSale());
		enableDiscountsButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
		enableDiscountsButton.setText("Enable Discounts");
		enableDiscountsButton.setFocusable(false);
		enableDiscountsButton.setHorizontalTextPosition(SwingConstants.CENTER);
		enableDiscountsButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		enableDiscountsButton.addActionListener(this);
		discountOptionBar.add(enableDiscountsButton);

		// The 5 and 10 percent buttons share one action class and differ only in the percent
		// passed in.
		quick5PercentButton.setAction(new Give5PercentDiscount(
				5F));
		buttonGroup1.add(quick5PercentButton);
		quick5PercentButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
		quick5PercentButton.setText("Give 5% Discount");
		quick5PercentButton.setEnabled(false);
		quick5PercentButton.setFocusable(false);
		quick5PercentButton.setHorizontalTextPosition(SwingConstants.CENTER);
		quick5PercentButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		discountOptionBar.add(quick5PercentButton);

		quick10PercentButton1.setAction(new Give5PercentDiscount(
				10F));
		buttonGroup1.add(quick10PercentButton1);
		quick10PercentButton1.setFont(UIFonts.get("SEGOE_UI_0_11"));
		quick10PercentButton1.setText("Give 10% Discount");
		quick10PercentButton1.setEnabled(false);
		quick10PercentButton1.setHorizontalTextPosition(SwingConstants.CENTER);
		quick10PercentButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
		discountOptionBar.add(quick10PercentButton1);

		jToolBar2.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jToolBar2.setFloatable(false);
		jToolBar2.setOrientation(SwingConstants.VERTICAL);
		jToolBar2.setRollover(true);
		jToolBar2.setOpaque(false);

		overrideStorePriceButton.setAction(new OverrideStorePriceAction());
		overrideStorePriceButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
		overrideStorePriceButton.setText("Override Store Price");
		overrideStorePriceButton.setToolTipText("Coming soon...");
		overrideStorePriceButton.setEnabled(false);
		overrideStorePriceButton.setFocusable(false);
		overrideStorePriceButton
				.setHorizontalTextPosition(SwingConstants.CENTER);
		overrideStorePriceButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		overrideStorePriceButton.addActionListener(this);
		jToolBar2.add(overrideStorePriceButton);

		adjustOutButton.setAction(new AdjustVolumeAction());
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

		// Disabled until setItemView enables it and selects its text for typing.
		quatityField.setHorizontalAlignment(SwingConstants.TRAILING);
		quatityField.setEnabled(false);
		quatityField.setFont(UIFonts.get("SEGOE_UI_1_24"));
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

		expireInfoLabel.setFont(UIFonts.get("SEGOE_UI_1_15"));
		expireInfoLabel.setForeground(new Color(255, 51, 0));
		expireInfoLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		expireInfoLabel.setText("---");

		bulkSellingPriceField.setEditable(false);
		bulkSellingPriceField.setHorizontalAlignment(SwingConstants.TRAILING);
		bulkSellingPriceField.setEnabled(false);
		bulkSellingPriceField.setFont(UIFonts.get("SEGOE_UI_1_24"));
		bulkSellingPriceField.addFocusListener(this);
		bulkSellingPriceField.addActionListener(this);

		howMuchInfoLabel1.setDisplayedMnemonic('u');
		howMuchInfoLabel1.setFont(UIFonts.get("SEGOE_UI_1_15"));
		howMuchInfoLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
		howMuchInfoLabel1.setText("Total Price");

		// Units or Cartons; a change sets the item view's bulk mode and switches the unit price
		// between the bulk and single price.
		bulkVolumeCombo.setFont(UIFonts.get("SEGOE_UI_1_13"));
		bulkVolumeCombo
				.setModel(new DefaultComboBoxModel<>(
						new String[] { "Units", "Cartons" }));
		bulkVolumeCombo.setToolTipText("Exchange Rate Currency");
		bulkVolumeCombo.setBorder(BorderFactory.createEmptyBorder(2, 9, 2, 2));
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

		quatityField1.setHorizontalAlignment(SwingConstants.TRAILING);
		quatityField1.setEnabled(false);
		quatityField1.setFont(UIFonts.get("SEGOE_UI_1_24"));
		quatityField1.addActionListener(this);

		// A change rewrites the volume label with the selected measure and re-runs
		// computeQuantity.
		itemMeasureCombo.setFont(UIFonts.get("SEGOE_UI_1_13"));
		itemMeasureCombo.setModel(new DefaultComboBoxModel(new String[] { "Kg",
				"Unit", "Gram" }));
		itemMeasureCombo.setToolTipText("Choose measure ");
		itemMeasureCombo.setBorder(BorderFactory.createEmptyBorder(2, 9, 2, 2));
		itemMeasureCombo.addItemListener(this);
		itemMeasureCombo.addFocusListener(this);

		// The inner panel stacks title, quantity rows, price pair, item text, summary labels,
		// discount and override toolbars, and the add/cancel bar from top to bottom.
		GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(
				tGrayThemeSimplePanel1);
		tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
		tGrayThemeSimplePanel1Layout.setHorizontalGroup(
				tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
						.addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
								.addContainerGap()
								.addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
										.addComponent(jScrollPane1)
										.addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
												.addComponent(discountOptionBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
												.addPreferredGap(ComponentPlacement.RELATED)
												.addComponent(jToolBar2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
										.addComponent(totalVolLabel, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(outgoingUnitPriceLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(outgoingTotalPriceLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(quantityMessageLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(expireInfoLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
												.addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING, false)
														.addComponent(sellingPriceAdjustField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
														.addComponent(howMuchInfoLabel, GroupLayout.DEFAULT_SIZE, 127, Short.MAX_VALUE))
												.addPreferredGap(ComponentPlacement.RELATED)
												.addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
														.addComponent(bulkSellingPriceField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
														.addComponent(howMuchInfoLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
										.addGroup(Alignment.TRAILING, tGrayThemeSimplePanel1Layout.createSequentialGroup()
												.addComponent(bulkVolumeCombo, GroupLayout.PREFERRED_SIZE, 102, GroupLayout.PREFERRED_SIZE)
												.addPreferredGap(ComponentPlacement.RELATED)
												.addComponent(quatityField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
										.addComponent(formTitleLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
												.addComponent(itemMeasureCombo, GroupLayout.PREFERRED_SIZE, 102, GroupLayout.PREFERRED_SIZE)
												.addPreferredGap(ComponentPlacement.RELATED)
												.addComponent(quatityField1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
								.addContainerGap())
		);
		tGrayThemeSimplePanel1Layout.setVerticalGroup(
				tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
						.addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
								.addGap(11, 11, 11)
								.addComponent(formTitleLabel)
								.addGap(0, 0, 0)
								.addComponent(quantityMessageLabel)
								.addPreferredGap(ComponentPlacement.RELATED)
								.addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING, false)
										.addComponent(quatityField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(bulkVolumeCombo))
								.addPreferredGap(ComponentPlacement.RELATED)
								.addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
										.addComponent(itemMeasureCombo, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
										.addComponent(quatityField1, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(ComponentPlacement.RELATED)
								.addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
										.addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
												.addComponent(howMuchInfoLabel)
												.addPreferredGap(ComponentPlacement.RELATED)
												.addComponent(sellingPriceAdjustField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
										.addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
												.addComponent(howMuchInfoLabel1)
												.addPreferredGap(ComponentPlacement.RELATED)
												.addComponent(bulkSellingPriceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
								.addPreferredGap(ComponentPlacement.RELATED)
								.addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(ComponentPlacement.RELATED)
								.addComponent(totalVolLabel)
								.addPreferredGap(ComponentPlacement.RELATED)
								.addComponent(outgoingUnitPriceLabel)
								.addPreferredGap(ComponentPlacement.RELATED)
								.addComponent(outgoingTotalPriceLabel)
								.addPreferredGap(ComponentPlacement.RELATED)
								.addComponent(expireInfoLabel)
								.addPreferredGap(ComponentPlacement.RELATED, 34, Short.MAX_VALUE)
								.addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING, false)
										.addComponent(discountOptionBar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(jToolBar2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
								.addPreferredGap(ComponentPlacement.RELATED)
								.addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addContainerGap())
		);

		// The outer panel only holds the inner panel and lets it fill the whole area.
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(layout
				.createParallelGroup(Alignment.LEADING)
				.addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE,
						GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING)
				.addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE,
						GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
	}// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="Event Handlers">//GEN-EBGIN:events
	@Override
	public void actionPerformed(ActionEvent evt) {
		// Routes action events by source; Enter in the unit price, unit discount or either
		// quantity field submits the line through AddSalesItemToCartAction.
		if (evt.getSource() == sellingPriceAdjustField) {
			sellingPriceAdjustFieldActionPerformed(evt);
		} else if (evt.getSource() == cancelSaleButton) {
			cancelSaleButtonActionPerformed(evt);
		} else if (evt.getSource() == discountValueField) {
			discountValueFieldActionPerformed(evt);
		} else if (evt.getSource() == enableDiscountsButton) {
			enableDiscountsButtonActionPerformed(evt);
		} else if (evt.getSource() == overrideStorePriceButton) {
			overrideStorePriceButtonActionPerformed(evt);
		} else if (evt.getSource() == adjustOutButton) {
			adjustOutButtonActionPerformed(evt);
		} else if (evt.getSource() == resetDiscountButton) {
			resetDiscountButtonActionPerformed(evt);
		} else if (evt.getSource() == quatityField) {
			quatityFieldActionPerformed(evt);
		} else if (evt.getSource() == discountRateField) {
			discountRateFieldActionPerformed(evt);
		} else if (evt.getSource() == bulkSellingPriceField) {
			bulkSellingPriceFieldActionPerformed(evt);
		} else if (evt.getSource() == totalDiscountValueField) {
			totalDiscountValueFieldActionPerformed(evt);
		} else if (evt.getSource() == overrideWebStoreButton) {
			overrideWebStoreButtonActionPerformed(evt);
		} else if (evt.getSource() == checkoutProductOnlineButton) {
			checkoutProductOnlineButtonActionPerformed(evt);
		} else if (evt.getSource() == giveAsGiftButton) {
			giveAsGiftButtonActionPerformed(evt);
		} else if (evt.getSource() == giveCustomPercentButton) {
			giveCustomPercentButtonActionPerformed(evt);
		} else if (evt.getSource() == quatityField1) {
			quatityField1ActionPerformed(evt);
		}
	}

	@Override
	public void componentHidden(ComponentEvent evt) {

	}

	@Override
	public void componentMoved(ComponentEvent evt) {

	}

	@Override
	public void componentResized(ComponentEvent evt) {

	}

	/**
	 * Puts focus in the quantity field once the panel is shown.
	 */
	@Override
	public void componentShown(ComponentEvent evt) {
		if (evt.getSource() == this) {
			formComponentShown(evt);
		}
	}

	@Override
	public void componentAdded(ContainerEvent evt) {
		if (evt.getSource() == tGrayThemeSimplePanel1) {
			tGrayThemeSimplePanel1ComponentAdded(evt);
		}
	}

	@Override
	public void componentRemoved(ContainerEvent evt) {

	}

	/**
	 * Routes focus gains; for the cash fields this decides which one drives onCashInput.
	 */
	@Override
	public void focusGained(FocusEvent evt) {
		if (evt.getSource() == sellingPriceAdjustField) {
			sellingPriceAdjustFieldFocusGained(evt);
		} else if (evt.getSource() == addToSaleButton) {
			addToSaleButtonFocusGained(evt);
		} else if (evt.getSource() == discountValueField) {
			discountValueFieldFocusGained(evt);
		} else if (evt.getSource() == discountRateField) {
			discountRateFieldFocusGained(evt);
		} else if (evt.getSource() == bulkSellingPriceField) {
			bulkSellingPriceFieldFocusGained(evt);
		} else if (evt.getSource() == totalDiscountValueField) {
			totalDiscountValueFieldFocusGained(evt);
		} else if (evt.getSource() == bulkVolumeCombo) {
			bulkVolumeComboFocusGained(evt);
		} else if (evt.getSource() == itemMeasureCombo) {
			itemMeasureComboFocusGained(evt);
		}
	}

	/**
	 * Only the rate field needs work when focus leaves it.
	 */
	@Override
	public void focusLost(FocusEvent evt) {
		if (evt.getSource() == discountRateField) {
			discountRateFieldFocusLost(evt);
		}
	}

	/**
	 * A combo box fires one event for the item deselected and another for the item selected, so
	 * each combo change runs its handler twice.
	 */
	@Override
	public void itemStateChanged(ItemEvent evt) {
		if (evt.getSource() == bulkVolumeCombo) {
			bulkVolumeComboItemStateChanged(evt);
		} else if (evt.getSource() == itemMeasureCombo) {
			itemMeasureComboItemStateChanged(evt);
		}
	}

	/**
	 * Another chance to focus the quantity field once the inner panel joins a window.
	 */
	@Override
	public void ancestorAdded(AncestorEvent evt) {
		if (evt.getSource() == tGrayThemeSimplePanel1) {
			tGrayThemeSimplePanel1AncestorAdded(evt);
		}
	}

	@Override
	public void ancestorMoved(AncestorEvent evt) {
	}

	@Override
	public void ancestorRemoved(AncestorEvent evt) {
	}

	// </editor-fold>//GEN-END:events

	// <editor-fold defaultstate="collapsed" desc="Dynamic Event Committers">

	private class AddSalesItemToCartAction extends HAExtendedUIPluginAction {

		/**
		 * Passes the action's label and icon name to the base action.
		 */
		public AddSalesItemToCartAction() {
			super("Add Item To Sales", "ok32.png");
		}

		/**
		 * computeQuantity checks the quantity and discount quota and may re-price; only when it
		 * passes are the totals recomputed, written into the bean and the dialog hidden with
		 * cancelled cleared, otherwise the dialog stays open.
		 */
		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			Global.log(this, "Adding Sales..");
			if (computeQuantity()) { // ensure quantity is never zero
				computeAllPrices(itemView.getConvertedVolumeFromMeasure(quatityField
						.getDoubleValue()),
						sellingPriceAdjustField.getCashValue(),
						discountValueField.getDoubleValueAsCash());
				updateCartItem();
				cancelled = false;
				if (parentUI != null)
					parentUI.setVisible(false);
			}
		}

	};

	/**
	 * Marks the edit as cancelled so the host ignores it, then hides the window if one was given.
	 */
	private void cancelSaleButtonActionPerformed(ActionEvent evt) {

		cancelled = true;
		if (parentUI != null)
			parentUI.setVisible(false);
	}

	private void addToSaleButtonFocusGained(FocusEvent evt) {
		System.out.println("Focus Gained: #1");
	}

	/**
	 * requestFocusInWindow is tried first and requestFocus follows.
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

	/**
	 * Any component added to the inner panel moves focus back to the quantity field.
	 */
	private void tGrayThemeSimplePanel1ComponentAdded(ContainerEvent evt) {
		quatityField.requestFocusInWindow();
		quatityField.requestFocus();
	}

	/**
	 * Enter in the unit price submits through a fresh executor and add action.
	 */
	private void sellingPriceAdjustFieldActionPerformed(ActionEvent evt) {
		HarmonyActionExecutor exec = new HarmonyActionExecutor(true);
		exec.executeAction(new AddSalesItemToCartAction());
	}

	private void discountValueFieldActionPerformed(ActionEvent evt) {
		HarmonyActionExecutor exec = new HarmonyActionExecutor(true);
		exec.executeAction(new AddSalesItemToCartAction());
	}

	private void giveCustomPercentButtonActionPerformed(ActionEvent evt) {

	}

	/**
	 * Clears every discount button through the hidden group member, zeroes all discount fields,
	 * restores the unit price from the last computed value and sets the total price to that price
	 * times quantity.
	 */
	private void resetDiscountButtonActionPerformed(ActionEvent evt) {

		quick10PercentButton1.setSelected(false);
		quick5PercentButton.setSelected(false);
		giveAsGiftButton.setSelected(false);
		giveCustomPercentButton.setSelected(false);
		discountValueField.setCashValue(0L);
		jToggleButton1.setSelected(true);

		discountValueField.setCashValue(0L);
		discountRateField.setDoubleValue(0D);
		totalDiscountValueField.setCashValue(0L);
		sellingPriceAdjustField.setCashValue(unitPrice);

		final Long unitCalcVal = CommonMathsUtil.multiply(
				sellingPriceAdjustField.getCashValue(),
				quatityField.getDoubleValue());
		bulkSellingPriceField.setCashValue(unitCalcVal);

	}

	/**
	 * Gives the item away by setting the unit discount to the full unit price; for RAW items the
	 * price is first divided by the item's part-per-one through dividePrice. computeAllPrices
	 * later caps the discount at the price, so the net total becomes zero.
	 */
	private void giveAsGiftButtonActionPerformed(ActionEvent evt) {

		System.out.println("t_totalPrice: " + t_totalPrice);
		final long price = sellingPriceAdjustField.getCashValue();
		if (this.itemView.getClassType().equalsIgnoreCase("RAW")) {
			ShopItem item;
			item = this.itemView.loadItemObject();
			discountValueField.setCashValue(itemView.dividePrice(price, item
					.getPartPerOne().doubleValue()));
		} else {
			discountValueField.setCashValue(price);
		}
	}

	/**
	 * Runs the online checkout plug for the current quantity and this sale's transaction id and
	 * reads its result after runProcessAndClose returns. A completed checkout marks the item as
	 * checked online, enables adding and locks the quantity so it matches what was checked out;
	 * AdjustVolumeAction can unlock it.
	 */
	private void checkoutProductOnlineButtonActionPerformed(ActionEvent evt) {

		final NiceDialogInteractionManager ops = new NiceDialogInteractionManager();

		Double movingOut = quatityField.getDoubleValue();
		CheckoutItemOnlinePlug plug = new CheckoutItemOnlinePlug(itemView,
				movingOut, salesbean.getTransactionId());
		ops.runProcessAndClose(plug, true);

		boolean checked = plug.getCheckedOut();
		if (checked) {
			itemView.setCheckedOnline(checked);
			addToSaleButton.setEnabled(true);
			quatityField.setEditable(false);
			quatityField.setEnabled(false);
		} else {
			addToSaleButton.setEnabled(false);
		}

	}

	/**
	 * Lets the cashier sell an online item without an online checkout. When the setting, which
	 * defaults to true, forbids overrides, only admins may go on; everyone else is told and the
	 * toggle is cleared. Otherwise a yes/cancel question decides: a dismissed dialog or cancel
	 * clears the toggle, and yes records a work log and enables adding.
	 */
	private void overrideWebStoreButtonActionPerformed(ActionEvent evt) {

		final NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
		final boolean allow = HADataBinder.getBool(
				"inventory.online.permit.override", true);
		if (!allow && !UIContext.get().isAdmin()) {
			ops.notifyBeforeClosing("Admin has disabled override of online customers from settings. You cannot sell this product without checking out online");
			overrideWebStoreButton.setSelected(false);
			return;
		} else {
			final Boolean override = ops.askBeforeContinue(L.sayInHTML("Enable Override of Webstore Customers. This means you are offline and want to preempt orders coming from your web store. Continue?"), L.say("Yes, Override", ""),L.say("Cancel", ""));
			if (override == null) {
				overrideWebStoreButton.setSelected(false);
				return;
			} else if (override) {
				// The log is keyed by the item id and filed under the current user.
				WorkLog wlog = new WorkLog();
				wlog.setWorkLogType("SALES");
				wlog.setWorkStartTime(new Date());
				wlog.setWorkTrackingId(itemView.getItemIdAsStr());
				wlog.setWorkComments("Override Online Customers Enabled");

				new AddWorkLogToUserOperation(wlog, UIContext.get().loadCurrentUser().getId()).operate();
				addToSaleButton.setEnabled(true);
				overrideWebStoreButton.setEnabled(true);
				overrideWebStoreButton.setSelected(true);

			} else {
				overrideWebStoreButton.setSelected(false);
				overrideWebStoreButton.setSelected(false);
			}

		}
	}

	/**
	 * Enter in the quantity field submits the line.
	 */
	private void quatityFieldActionPerformed(ActionEvent evt) {
		HarmonyActionExecutor exec = new HarmonyActionExecutor(true);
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
	 * Only the focused one of the unit and total price pair keeps this panel as its cash listener,
	 * so a value onCashInput writes into the other is not handled as new input from it.
	 */
	private void sellingPriceAdjustFieldFocusGained(FocusEvent evt) {

		sellingPriceAdjustField.setCashInputListener(this);
		bulkSellingPriceField.setCashInputListener(null);
	}

	private void bulkSellingPriceFieldFocusGained(FocusEvent evt) {

		sellingPriceAdjustField.setCashInputListener(null);
		bulkSellingPriceField.setCashInputListener(this);
	}

	private void totalDiscountValueFieldActionPerformed(ActionEvent evt) {

	}

	/**
	 * Of the three discount fields only the focused one keeps this panel as listener, for the same
	 * reason as the price pair.
	 */
	private void discountValueFieldFocusGained(FocusEvent evt) {

		totalDiscountValueField.setCashInputListener(null);
		discountValueField.setCashInputListener(this);
		discountRateField.setCashInputListener(null);
	}

	private void totalDiscountValueFieldFocusGained(FocusEvent evt) {

		totalDiscountValueField.setCashInputListener(this);
		discountValueField.setCashInputListener(null);
		discountRateField.setCashInputListener(null);
	}

	private void discountRateFieldFocusGained(FocusEvent evt) {

		totalDiscountValueField.setCashInputListener(null);
		discountValueField.setCashInputListener(null);
		discountRateField.setCashInputListener(this);
	}

	/**
	 * Detaches the rate field and caps its text at 100, so 150 becomes 100; the rate branch of
	 * onCashInput caps only its own working value.
	 */
	private void discountRateFieldFocusLost(FocusEvent evt) {

		discountRateField.setCashInputListener(null);
		if (discountRateField.getDoubleValue() > 100) {
			discountRateField.setDoubleValue(100D);
		}

	}

	/**
	 * Stores the lowercased mode, "units" or "cartons", in the item view, loads the matching unit
	 * price and re-runs computeQuantity, which may re-price again for the volume.
	 */
	private void bulkVolumeComboItemStateChanged(ItemEvent evt) {

		String cartonmode = (String) bulkVolumeCombo.getSelectedItem();
		itemView.setBulkMode(cartonmode.toLowerCase());
		if (cartonmode.equalsIgnoreCase("cartons"))
			sellingPriceAdjustField.setCashValue(itemView.getUnitBulkPrice());
		else
			sellingPriceAdjustField.setCashValue(itemView.getUnitPrice());
		computeQuantity();
	}

	private void bulkVolumeComboFocusGained(FocusEvent evt) {

	}

	/**
	 * Enter in the second quantity field also submits the line.
	 */
	private void quatityField1ActionPerformed(ActionEvent evt) {
		HarmonyActionExecutor exec = new HarmonyActionExecutor(true);
		exec.executeAction(new AddSalesItemToCartAction());
	}

	/**
	 * The label shows the last computed quantity with the new measure; computeQuantity then
	 * usually rewrites it through computeAllPrices using the item's unit of measure, unless it
	 * stops early on a bad quantity.
	 */
	private void itemMeasureComboItemStateChanged(ItemEvent evt) {
		String cartonmode = (String) itemMeasureCombo.getSelectedItem();
		totalVolLabel.setText(L.say("Outgoing Vol: #1 #2",qPurchased, ""+ itemMeasureCombo.getSelectedItem()));
		computeQuantity();
	}

	private void itemMeasureComboFocusGained(FocusEvent evt) {

	}

	/**
	 * Insertions, removals and attribute changes to the quantity text all lead to computeQuantity.
	 */
	private class QuantityListener implements DocumentListener {

		@Override
		public void insertUpdate(DocumentEvent e) {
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

	private JPopupMenu contextMenu;

	private JToggleButton adjustOutButton;
	private ButtonGroup buttonGroup1;
	private FadeButton addToSaleButton;
	private FadeButton cancelSaleButton;
	private JToggleButton checkoutProductOnlineButton;
	private JMenuItem contextHeading;
	private JLabel discountInfoLabel;
	private JLabel discountInfoLabel1;
	private JLabel discountInfoLabel2;
	private FadeDecimalTextField discountRateField;
	private FadeDecimalTextField discountValueField;
	private JToggleButton enableDiscountsButton;
	private JLabel expireInfoLabel;
	private Box.Filler filler1;
	private JLabel formTitleLabel;
	private JToggleButton giveAsGiftButton;
	private JToggleButton giveCustomPercentButton;
	private JLabel howMuchInfoLabel;
	private JLabel howMuchInfoLabel1;
	private JLabel infoDiscountLabel;
	private JScrollPane jScrollPane1;
	private JSeparator jSeparator1;
	private JSeparator jSeparator2;
	private JToggleButton jToggleButton1;
	private JToolBar jToolBar1;
	private JToolBar jToolBar2;
	private JLabel outgoingTotalPriceLabel;
	private JToggleButton overrideStorePriceButton;
	private JToggleButton overrideWebStoreButton;
	private JLabel outgoingUnitPriceLabel;
	private JLabel totalVolLabel;
	private JToggleButton quick10PercentButton1;
	private JToggleButton quick5PercentButton;
	private JMenuItem editItem;
	private JMenuItem removeItem;
	private JButton resetDiscountButton;
	private FadeDecimalTextField sellingPriceAdjustField;
	private JTextArea skuId;
	private FadeDecimalTextField bulkSellingPriceField;
	private FadeDecimalTextField totalDiscountValueField;
	private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
	private JToolBar discountOptionBar;
	private FadeDecimalTextField quatityField1;
	private JComboBox bulkVolumeCombo;
	/**
	 * Typed quantity, read as a double and converted with the item view's measure before any check
	 * or price.
	 */
	private FadeIntTextField quatityField;
	private JLabel quantityMessageLabel;
	private JCheckBox updatePriceCheck;
	private JComboBox itemMeasureCombo;

	/**
	 * Left empty; the fields are reset by setItemView and the reset button instead.
	 */
	@Override
	public void resetPanel() {

	}

	/**
	 * Validates the typed quantity and refreshes prices, returning true only when the line may be
	 * added. The combo's bulk mode is stored in the item view before the quantity is converted.
	 * Services and pre-order items only reject amounts of zero or less. Other items reject
	 * negative amounts, amounts over the stock the item view allows, and zero, in that order, and
	 * otherwise may be re-priced for the volume. Both paths end false when computeAllPrices finds
	 * the discount quota exceeded.
	 */
	private boolean computeQuantity() {

		final ShopItem item = itemView.loadItemObject();

		String cartonmode = (String) bulkVolumeCombo.getSelectedItem();
		itemView.setBulkMode(cartonmode.toLowerCase());

		Double qt = itemView.getConvertedVolumeFromMeasure(quatityField.getDoubleValue());
		System.out.println("Setting QTY: " + qt);
		// No stock check here: services and pre-orders can go beyond what is on hand.
		if (itemView.isServices() || item.getSupportPreOrder()) {
			if (qt <= 0) {
				addToSaleButton.setEnabled(false);
				quantityMessageLabel.setIcon(ImageResources.get()
						.findIcon("red_alert16.png"));
				quantityMessageLabel.setToolTipText(L
						.say("Qty. cannot be zero or less", ""));
				quantityMessageLabel.setForeground(Color.red);
				return false;

			}

			// Same online gating as in onCashInput.
			if (enforceonlinecheck && vitem.getSellOnline()
					&& !itemView.isCheckedOnline())
				addToSaleButton.setEnabled(false);
			else
				addToSaleButton.setEnabled(true);

			quantityMessageLabel.setIcon(ImageResources.get()
					.findIcon("info16.png"));
			quantityMessageLabel.setToolTipText(L.say("No of Service:",
					item.getUnitOfMeasure()));
			quantityMessageLabel.setForeground(Color.black);
			computeAllPrices(qt, sellingPriceAdjustField.getCashValue(),
					discountValueField.getDoubleValueAsCash());
			return !discountLimitPassed;
		} else {
			// Negative quantities fail before the stock check; zero is only caught after it.
			if (qt < 0) {
				addToSaleButton.setEnabled(false);
				quantityMessageLabel.setIcon(ImageResources.get()
						.findIcon("red_alert16.png"));
				quantityMessageLabel.setToolTipText(L
						.say("Qty. cannot be zero or less", ""));
				quantityMessageLabel.setForeground(Color.red);

				return false;
				
			} else if (!validateQuantityNotExceed()) {
				addToSaleButton.setEnabled(false);
				quantityMessageLabel.setIcon(ImageResources.get()
						.findIcon("red_alert16.png"));
				quantityMessageLabel.setToolTipText(L
						.say("Qty. Exceeds Available in Store:", ""));
				quantityMessageLabel.setForeground(Color.red);
				return false;
			} else {
				// Zero is refused with a notification icon instead of the red alert used for the
				// other errors.
				if (qt == 0D) {
					this.addToSaleButton.setEnabled(false);
					quantityMessageLabel.setIcon(ImageResources.get()
							.findIcon("notification16.png"));
					quantityMessageLabel.setToolTipText(L
							.say("Qty. cannot be zero or less", ""));
					quantityMessageLabel.setForeground(Color.red);
					return false;
				} else {

					// Unless the price is overridden, the unit price field is replaced by
					// findPriceForVolume, so a price typed without the override does not last past
					// the next quantity change. Auto pricing defaults on, wholesaler-only bulk
					// discounts and level discounts default off, and loyalty pricing needs both
					// reward settings on.
					if (!overridePriceEnabled
							&& !overrideStorePriceButton.isSelected()) {
						itemView.loadUnitPriceObject();
						final boolean bulkmodeset = itemView
								.isApplyCartonDiscounts();
						final Double qtypercarton = item.getQtyPerCarton();
						final boolean autoPriceIt = HADataBinder.getBool(
								"business.auto.prices.supported", true);
						enableDiscountsButton.isSelected();
						final boolean overrideStore = overrideStorePriceButton
								.isSelected();
						
						final boolean wholesaleOnly = HADataBinder.getBool(
								"admin.policy.permit.bulkdiscount.wholesalers",
								false);
						
						Boolean discount = HADataBinder.getBool(
								"admin.policy.reward.discount.level", false);

						final boolean autoLoyal = HADataBinder.getBool(
								"admin.policy.reward.discounted.price", false) && HADataBinder.getBool("admin.policy.permit.reward", false);
						
						final BigDecimal itemprice = salesbean.findPriceForVolume(qt,
								bulkmodeset, qtypercarton, getCustomer(),
								itemView, autoPriceIt && !overrideStore,
								wholesaleOnly,
								sellingPriceAdjustField.getCashValue(), autoLoyal, discount);
						sellingPriceAdjustField.setCashValue(itemprice.longValue());
						computeAllPrices(qt, sellingPriceAdjustField.getCashValue(),
								discountValueField.getDoubleValueAsCash());

					}
				}
			}

			// Reached after any re-pricing: restores the normal label look and recomputes with the
			// final price.
			quantityMessageLabel.setIcon(ImageResources.get()
					.findIcon("info16.png"));
			quantityMessageLabel.setToolTipText(L.say(
					"Qty. To Move To Outgoing(#1):", item.getUnitOfMeasure()));
			quantityMessageLabel.setForeground(Color.black);
			computeAllPrices(qt, sellingPriceAdjustField.getCashValue(),
					discountValueField.getDoubleValueAsCash());
			// The add button follows only the quota result here, so a valid quantity within quota
			// always enables it.
			addToSaleButton.setEnabled(!discountLimitPassed);
			return !discountLimitPassed;
		}

	}

	/**
	 * Works out the line totals and fills the summary labels. A discount over the unit price is
	 * capped at the price and flagged in the label: 250 off a 200 price becomes 200. With price
	 * 200, discount 30 and quantity 3 the total is 600, total discount 90, net 510 and the shown
	 * unit price 170. Quantity and unit price are stored even when the quota check stops the
	 * method.
	 */
	private void computeAllPrices(Double n_quantity, Long t_unitPricex,
			Double t_unitDiscountx) {
		long t_unitPrice = t_unitPricex;
		double t_unitDiscount = t_unitDiscountx;
		howMuchInfoLabel.setText("Unit price");
		discountInfoLabel.setText("Unit discount");
		if (t_unitDiscount > t_unitPrice) {
			discountInfoLabel.setText("Discount exceeds price");
			t_unitDiscount = t_unitPrice;

		}
		this.qPurchased = n_quantity;
		this.unitPrice = t_unitPrice;
		if (t_unitDiscount > this.unitPrice)
			t_unitDiscount = this.unitPrice;

		// The current user's quota is unboxed in the comparison below, so it must not be null; a
		// quota of zero or less means no limit is checked.
		final UserKeys userkey = UIContext.get().loadCurrentUser();
		Long discountQuota = userkey.getDiscountQuota();
		discountLimitPassed = false;

		// A percent quota becomes an amount with calculateXPercentageOfValueY of the unit price
		// before comparing; admins are never blocked. When blocked, the unit discount, totals and
		// labels keep their values from the last run, and the quota message replaces the expiry
		// text.
		if (discountQuota > 0 && t_unitDiscount > 0) { // check for discount
														// quotas
			if (userkey.getDiscountQuotaInPercent()) // Has this discount_quota
														// or threshold as
														// percentage
			{
				final Double percent = discountQuota.doubleValue();
				discountQuota = CommonMathsUtil.calculateXPercentageOfValueY(
						percent, t_unitPricex);
			}

			if ((t_unitDiscount > discountQuota) && !UIContext.get().isAdmin()) { // if user supplied discount is greater than
														// max allowed discountQuota,
														// tell user
				discountLimitPassed = true;
				addToSaleButton.setEnabled(false);
				expireInfoLabel.setText(L.say("Discount quota of #1 exceeded",
						CommonMathsUtil.formatToOrdinaryViewable(discountQuota)));
				return;
			} else {
				// Within quota the expiry text is written back, since an earlier quota message may
				// have replaced it.
				alertExpired();
			}

		}

		this.unitDiscount = t_unitDiscount;
		this.t_totalPrice = CommonMathsUtil.multiply(t_unitPrice, qPurchased);
		this.t_totalDiscount = CommonMathsUtil.multiply(
				t_unitDiscount, qPurchased);
		// longValue drops the fraction of the total discount, so a total discount of 90.6 reduces
		// a 600 total to 510 before any rounding.
		this.t_grossPrice = t_totalPrice - t_totalDiscount.longValue();

		// The item text is read-only and the caret goes back to the start so the description shows
		// from its first word.
		skuId.setText(L.say("Item: #1 SKU: #2", itemView.getItemDescription(),
				itemView.getBarcode()));
		skuId.setEditable(false);
		skuId.setCaretPosition(0);
		totalVolLabel.setText(L.say("Outgoing Vol: #1 #2", qPurchased,itemView.loadItemObject().getUnitOfMeasure()));
		outgoingUnitPriceLabel.setText(L.say("Unit Price: #1",CommonMathsUtil.formatToFinanceStandard(
				Double.valueOf(t_unitPrice
				- t_unitDiscount))));
		outgoingTotalPriceLabel.setText(L.say("Net Total: #1",CommonMathsUtil.formatToFinanceStandard(t_grossPrice)));
	}

	/**
	 * Service product types skip the check; other items ask the item view whether the converted
	 * quantity may leave stock.
	 */
	private boolean validateQuantityNotExceed() {
		if (productType.equalsIgnoreCase("SERVICE")) {
			return true;
		}

		final Double n_quantity = itemView
				.getConvertedVolumeFromMeasure(quatityField.getDoubleValue());

		return itemView.verifyQuantityBeforeOutgoing(n_quantity);
	}

	/**
	 * Called by the host after the dialog closes: re-applies the bulk mode, recomputes, writes the
	 * bean and, unless the price was overridden, lets the bean apply automatic pricing for the
	 * customer. Its settings come from SalesSettings with their own defaults; loyalty pricing here
	 * reads one key defaulting to true, while computeQuantity needs two keys that default to
	 * false.
	 */
	@Override
	public SalesPackBean inputAfterSubmit() {

		String cartonmode = (String) bulkVolumeCombo.getSelectedItem();
		itemView.setBulkMode(cartonmode.toLowerCase());
		Double qt = itemView
				.getConvertedVolumeFromMeasure(quatityField.getDoubleValue());

		this.computeAllPrices(qt, sellingPriceAdjustField.getCashValue(),
				discountValueField.getDoubleValueAsCash());
		this.updateCartItem();
		
		if (!overridePriceEnabled) {
			final SalesSettings f = new SalesSettings();
			final boolean autoLoyal = f.getBoolSettingsUnitByKey("admin.policy.reward.discounted.price", true);
			final boolean autoloyalty = f.getBoolSettingsUnitByKey("business.auto.prices.supported", true);
			final boolean wholesaleOnly = f.getBoolSettingsUnitByKey("admin.policy.permit.bulkdiscount.wholesalers", false);
			final boolean discount = f.getBoolSettingsUnitByKey("admin.policy.reward.discount.level", false);
			
			Customer c = getCustomer();
			Long adjustedSellPrice = sellingPriceAdjustField.getCashValue();
			
			salesbean.autoManagePricing(c, adjustedSellPrice, autoLoyal,autoloyalty,wholesaleOnly,discount);
		}

		return salesbean;
	}

	/**
	 * Stays true unless the add action succeeds, so a dialog closed any other way counts as
	 * cancelled.
	 */
	private boolean cancelled = true;

	@Override
	public boolean cancelAction() {
		return cancelled;
	}

	/**
	 * Left empty; the model arrives through setItemView instead.
	 */
	@Override
	public void initResources(SalesPackBean initModel) {

	}

	/**
	 * Window hidden by the add and cancel paths; when it is null they only update the flag.
	 */
	private Window parentUI;

	@Override
	public void setParentUI(Window d) {
		this.parentUI = d;
	}
}
