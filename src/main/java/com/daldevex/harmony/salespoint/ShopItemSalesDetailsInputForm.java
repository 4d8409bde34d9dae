/*
 * A Swing panel where a point-of-sale user sets the quantity, unit selling price and per-item
 * discount for one shop item, and these are written into a SalesPackBean. A setItemView overload
 * loads the bean and item, fills the fields, attaches listeners and computes the first totals.
 * After that, edits to the quantity text, cash input events from the price and discount fields,
 * and inputAfterSubmit all go through computeAllPrices, which stores quantity, unit price and
 * capped unit discount in fields and shows the totals in the table. updateCartItem copies those
 * stored values into the bean and item view, so it reflects whatever computeAllPrices last stored.
 * Adding checks the quantity (against stock unless the product type is SERVICE), clears the
 * cancelled flag and hides the parent window; cancelling sets the flag and hides it.
 */
package com.daldevex.harmony.salespoint;

import com.daldevex.data.operations.Global;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.plugin.basicmodels.DataLayoutModel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.money.CashInputFieldProcessor;
import com.daldevex.salespoint.gui.desktop.components.inputs.money.EmbeddedCashInputFields;
import com.daldevex.salespoint.gui.desktop.components.inputs.money.EmbeddedCashPercentInputFields;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Implements the listener interfaces itself so that events from its own child components can be
 * routed to private handlers by comparing the event source.
 */
public class ShopItemSalesDetailsInputForm extends RoundedBlackPanel implements
		DataCapturingComponent<SalesPackBean>, ActionListener,
		CashInputFieldProcessor.CashInputFieldProcessingListener,
		FocusListener, ComponentListener, AncestorListener, ContainerListener {
	

	/**
	 * Item being sold. Its unit price is read on load and written back in updateCartItem, and for
	 * non-service items it answers the stock check, so it must be set before any quantity is
	 * validated.
	 */
	private ShopItemView itemView;

	/**
	 * Bean handed back by inputAfterSubmit; it is null until a setItemView overload has run.
	 */
	private SalesPackBean salesbean;
	/**
	 * Compared case-insensitively with "SERVICE" to skip the stock check; any other value,
	 * including the default "STOCK", means stock is checked.
	 */
	private String productType;
	/**
	 * Quantity stored by the last computeAllPrices call; updateCartItem writes it to the bean.
	 */
	private int qPurchased;
	/**
	 * Unit price stored by computeAllPrices from the selling price field, later written to the
	 * bean and the item view.
	 */
	private Long unitPrice;
	/**
	 * Quantity times unit price from the last computation, shown in the totals table.
	 */
	private Long t_totalPrice;
	/**
	 * Quantity times the capped unit discount from the last computation.
	 */
	private Long t_totalDiscount;
	/**
	 * Total price minus total discount; it cannot go below zero because the discount is capped at
	 * the unit price.
	 */
	private Long t_grossPrice;
	/**
	 * Per-item discount after computeAllPrices caps it at the unit price; this capped value is
	 * what reaches the bean.
	 */
	private Long unitDiscount;

	/**
	 * Creates new form ShopItemSalesDetailsInputForm
	 */
	public ShopItemSalesDetailsInputForm() {
		// Must run first because every later statement uses the fields it creates. A component
		// that is not yet in a window cannot take focus, so the show and add listeners request
		// focus again later.
		initComponents();
		quatityField.requestFocus();
		// Default type, so stock is checked unless setItemView sees a services bean or
		// setProductType changes it.
		productType = "STOCK";
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}
	
	

	/**
	 * Main loader; sb and itemView must be non-null. The qty argument, not the bean's quantity,
	 * becomes the field text and so drives the computed totals. Calling it again adds the cash and
	 * document listeners again.
	 */
	public void setItemView(SalesPackBean sb, ShopItemView itemView, Long currentDiscount, int qty) {
		this.itemView = itemView;

		// The item description fills the #1 placeholder of the localized title.
		formTitleLabel.setText(L.sayInPlainHTML("Update Outgoing Details... #1", itemView.getItemDescription()));
		
		Global.log(this,"Is Services: " + sb.isServices());
		
		// Only ever switches to SERVICE here; a later call with a non-service bean leaves an
		// earlier SERVICE value in place.
		if (sb.isServices()) productType = "SERVICE";
		
		if (UIContext.get().isAdmin() && !UIContext.get().isAccounts()) {
		}

		if (UIContext.get().hasRole("INVENTORY_can_manage_stock")) {
			
		}

		this.salesbean = sb;
		// Overwritten moments later by computeAllPrices with the quantity field's value.
		qPurchased = sb.getQuantity().intValue();
		unitPrice = itemView.getUnitPrice();
		quatityField.setText("" + qty);
		// The price field starts at the item's stored unit price.
		sellingPriceAdjustField.setCashValue(unitPrice);
		// Gives the discount field the unit price, the same call onCashInput repeats each time the
		// selling price changes.
		discountValueField.setCashWithoutPercent(unitPrice);
		
		
		
		
		
		howMuchInfoLabel.setText(L.say("How Much Are You Selling Per #1", "Item"));
	    infoDiscountLabel.setText(L.say("Are You Offering Any Special Discounts Per Item", ""));
		
		sellingPriceAdjustField.addCashInputEventListener(this);

		// Set after the base price so the existing discount is shown against the current price.
		discountValueField.setCashValue(currentDiscount);// Default Cash Value
		discountValueField.addCashInputEventListener(this);
		
		// The totals table is display-only; disabling it and removing focus keeps keyboard input
		// in the quantity field.
		currentItemSalesDetailsTable.getCurrentTable().setEnabled(false);
		currentItemSalesDetailsTable.getCurrentTable().setFocusable(false);

		// ---Compute--
		computeAllPrices(quatityField.getIntValue(),
				this.sellingPriceAdjustField.getCashValue(),
				this.discountValueField.getSpecialCashValue());
		// Attached after the quantity text is set, so the initial setText does not trigger
		// computeQuantity; only later edits do.
		quatityField.getDocument().addDocumentListener(new QuantityListener());
	}

	/**
	 * Wraps the item in a new bean whose quantity is qty as a double, then delegates to the main
	 * loader.
	 */
	public void setItemView(ShopItemView itemView, Long currentDiscount, int qty) {		
		SalesPackBean salesbean = new SalesPackBean(itemView);
		salesbean.setItem(itemView, (double) qty);
		
		setItemView(salesbean, itemView, currentDiscount, qty);
	}

	
	/**
	 * Defaults to no discount and a quantity of 1.
	 */
	public void setItemView(ShopItemView itemView) {		
		setItemView(itemView, 0L, 1);
	}
	
	/**
	 * Defaults to no discount.
	 */
	public void setItemView(ShopItemView itemView, int qty) {		
		setItemView(itemView, 0L, qty);
	}
	

	/**
	 * The value argument is ignored; both branches read the fields directly. Events from any other
	 * cash field are ignored.
	 */
	@Override
	public void onCashInput(EmbeddedCashInputFields caller, long value) {
		// A price change first resets the discount field's base to the new price, then recomputes.
		// For example, with the price changed from 1000 to 800, a discount is then capped at 800.
		if (caller == sellingPriceAdjustField) {
			discountValueField.setCashWithoutPercent(sellingPriceAdjustField
					.getCashValue());
			computeAllPrices(quatityField.getIntValue(),
					this.sellingPriceAdjustField.getCashValue(),
					this.discountValueField.getSpecialCashValue());
		}

		// A discount change only needs the totals recomputed.
		if (caller == discountValueField) {
			computeAllPrices(quatityField.getIntValue(),
					this.sellingPriceAdjustField.getCashValue(),
					this.discountValueField.getSpecialCashValue());
		}
	}

	/**
	 * Uses the values stored by the last computeAllPrices, not the live field text, so it should
	 * follow a computation.
	 */
	private void updateCartItem() {
		salesbean.setUnitDiscount(unitDiscount);
		salesbean.setQuantity((double) qPurchased);
		salesbean.setUnitPrice(unitPrice);

		// The item view always receives the new price in memory.
		itemView.setUnitPrice(unitPrice);

		// The price is stored for the current user only when the box is ticked, and the box can
		// only be enabled through AllowPriceMod.
		if (updatePriceCheck.isSelected()) {
			itemView.updateUnitPrice(UIContext.get().loadCurrentUser());
		}
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {

		// Builds and configures every child component and lays them out. Nothing here reads item
		// data.
		contextMenu = new JPopupMenu();
		contextHeading = new JMenuItem();
		jSeparator1 = new JSeparator();
		editItem = new JMenuItem();
		removeItem = new JMenuItem();
		tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
		jSeparator3 = new JSeparator();
		formTitleLabel = new JLabel();
		theme_F9F9F9_HarmonyPanel1 = new Theme_F9F9F9_HarmonyPanel();
		updatePriceCheck = new JCheckBox();
		jSeparator2 = new JSeparator();
		discountValueField = new EmbeddedCashPercentInputFields();
		giveSpecialDiscountsButton = new JButton();
		modifySalesPriceButton = new JButton();
		currentItemSalesDetailsTable = new PlainWhiteEditableTablePanel();
		howMuchInfoLabel = new JLabel();
		sellingPriceAdjustField = new EmbeddedCashInputFields();
		infoDiscountLabel = new JLabel();
		jToolBar1 = new JToolBar();
		addToSaleButton = new FadeButton();
		jSeparator4 = new JToolBar.Separator();
		cancelSaleButton = new FadeButton();
		quantityMessageLabel = new JLabel();
		quatityField = new FadeIntTextField();
				
		

		contextHeading.setText("Item");
		contextMenu.add(contextHeading);
		contextMenu.add(jSeparator1);

		editItem.setText("Edit");
		contextMenu.add(editItem);

		removeItem.setText("Remove");
		contextMenu.add(removeItem);

		// Uses the same theme key as the inner panel below.
		setThemeKey("F9F9F9");
		// Lets componentShown move focus to the quantity field when this panel is shown.
		addComponentListener(this);

		tGrayThemeSimplePanel1.setBorder(BorderFactory
				.createLineBorder(new java.awt.Color(204, 204, 204)));
		// Both listeners on the gray panel only move focus back to the quantity field.
		tGrayThemeSimplePanel1.addContainerListener(this);
		tGrayThemeSimplePanel1.addAncestorListener(this);

		formTitleLabel.setFont(UIFonts.get("SEGOE_UI_1_15"));
		formTitleLabel.setIcon(new ImageIcon(getClass().getResource(
				"/com/daldevex/harmony/resources/images/files/cart1_32.png"))); // NOI18N
		formTitleLabel.setText("Update Outgoing Details...");

		theme_F9F9F9_HarmonyPanel1.setApplyTranspenrencyPanel(false);
		theme_F9F9F9_HarmonyPanel1
				.setBorder(BorderFactory
						.createLineBorder(new java.awt.Color(204, 204, 204)));
		theme_F9F9F9_HarmonyPanel1.setIgnoreAutoComponentSettings(true);
		theme_F9F9F9_HarmonyPanel1.setMode("flat");
		theme_F9F9F9_HarmonyPanel1.addFocusListener(this);

		updatePriceCheck.setText("Update Item Price At Inventory");
		// Stays disabled until AllowPriceMod runs, so the inventory price cannot be changed
		// without that role.
		updatePriceCheck.setEnabled(false);
		updatePriceCheck.setOpaque(false);

		// Disabled until AllowSpecialDiscountAction runs.
		discountValueField.setEnabled(false);

		// The setText after setAction replaces the label the action supplies. The added action
		// listener means a click also reaches actionPerformed as well as running the action.
		giveSpecialDiscountsButton.setAction(new AllowSpecialDiscountAction());
		giveSpecialDiscountsButton.setIcon(new ImageIcon(getClass().getResource(
			"/com/daldevex/harmony/resources/images/files/locked16.png"))); // NOI18N
		giveSpecialDiscountsButton.setText("Give Discounts");
		giveSpecialDiscountsButton.addActionListener(this);
		
		// Same pattern as the discount button, using the price-change action.
		modifySalesPriceButton.setAction(new AllowPriceMod());
		modifySalesPriceButton.setIcon(new ImageIcon(getClass().getResource(
			"/com/daldevex/harmony/resources/images/files/locked16.png"))); // NOI18N
		modifySalesPriceButton.setText("Modify Selling Price");
		modifySalesPriceButton.addActionListener(this);
		
		currentItemSalesDetailsTable.addFocusListener(this);

		// The mnemonic is shown on the label but has no setLabelFor target here.
		howMuchInfoLabel.setDisplayedMnemonic('u');
		howMuchInfoLabel.setFont(UIFonts.get("SEGOE_UI_0_14"));
		howMuchInfoLabel.setText("How Much Are You Selling Per Item");

		sellingPriceAdjustField.setEnabled(false);

		infoDiscountLabel.setDisplayedMnemonic('d');
		infoDiscountLabel.setFont(UIFonts.get("SEGOE_UI_0_14"));
		infoDiscountLabel
				.setText("Are You Offering Any Special Discounts Per Item");

		jToolBar1.setBorder(null);
		jToolBar1.setFloatable(false);
		jToolBar1.setOpaque(false);

		// This button is driven only by its action and has no action listener added, so
		// actionPerformed never sees it.
		addToSaleButton.setAction(new AddSalesItemToCartAction());
		addToSaleButton.setIcon(new ImageIcon(getClass().getResource(
				"/com/daldevex/harmony/resources/images/files/ok32.png"))); 
		addToSaleButton.setMnemonic('a');
		addToSaleButton.setText("Add Item To Sales");
		addToSaleButton.setToolTipText("Sell");
		// Not focusable, so clicking it leaves focus in the quantity field.
		addToSaleButton.setFocusable(false);
		addToSaleButton.setFont(UIFonts.get("DEJAVU_SANS_0_14"));
		addToSaleButton.setHorizontalAlignment(SwingConstants.LEFT);
		addToSaleButton.setHorizontalTextPosition(SwingConstants.CENTER);
		addToSaleButton.setOpaque(false);
		addToSaleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		addToSaleButton.addFocusListener(this);
		jToolBar1.add(addToSaleButton);
		jToolBar1.add(jSeparator4);

		// Has no action; its click is handled through actionPerformed.
		cancelSaleButton.setIcon(new ImageIcon(getClass().getResource(
				"/com/daldevex/harmony/resources/images/files/cancel32.png"))); // NOI18N
		cancelSaleButton.setText("Cancel Sale Of Item");
		cancelSaleButton.setFocusable(false);
		cancelSaleButton.setFont(UIFonts.get("DEJAVU_SANS_0_14"));
		cancelSaleButton.setHorizontalAlignment(SwingConstants.LEFT);
		cancelSaleButton.setHorizontalTextPosition(SwingConstants.CENTER);
		cancelSaleButton.setOpaque(false);
		cancelSaleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		cancelSaleButton.addActionListener(this);
		jToolBar1.add(cancelSaleButton);

		// The inner panel stacks, top to bottom: price label, price field with its button,
		// discount label, discount field with its button, totals table, price-update checkbox,
		// separator and button toolbar.
		GroupLayout theme_F9F9F9_HarmonyPanel1Layout = new GroupLayout(
				theme_F9F9F9_HarmonyPanel1);
		theme_F9F9F9_HarmonyPanel1.setLayout(theme_F9F9F9_HarmonyPanel1Layout);
		theme_F9F9F9_HarmonyPanel1Layout
				.setHorizontalGroup(theme_F9F9F9_HarmonyPanel1Layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								theme_F9F9F9_HarmonyPanel1Layout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												theme_F9F9F9_HarmonyPanel1Layout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addComponent(
																currentItemSalesDetailsTable,
																GroupLayout.PREFERRED_SIZE,
																0,
																Short.MAX_VALUE)
														.addComponent(jSeparator2)
														.addComponent(
																infoDiscountLabel,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE)
														.addGroup(
																theme_F9F9F9_HarmonyPanel1Layout
																		.createSequentialGroup()
																		.addGroup(
																				theme_F9F9F9_HarmonyPanel1Layout
																						.createParallelGroup(
																								GroupLayout.Alignment.LEADING)
																						.addComponent(
																								updatePriceCheck,
																								GroupLayout.PREFERRED_SIZE,
																								353,
																								GroupLayout.PREFERRED_SIZE)
																						.addGroup(
																								theme_F9F9F9_HarmonyPanel1Layout
																										.createSequentialGroup()
																										.addComponent(
																												sellingPriceAdjustField,
																												GroupLayout.PREFERRED_SIZE,
																												202,
																												GroupLayout.PREFERRED_SIZE)
																										.addPreferredGap(
																												LayoutStyle.ComponentPlacement.RELATED)
																										.addComponent(
																												modifySalesPriceButton))
																						.addComponent(
																								howMuchInfoLabel)
																						.addGroup(
																								theme_F9F9F9_HarmonyPanel1Layout
																										.createSequentialGroup()
																										.addComponent(
																												discountValueField,
																												GroupLayout.PREFERRED_SIZE,
																												249,
																												GroupLayout.PREFERRED_SIZE)
																										.addPreferredGap(
																												LayoutStyle.ComponentPlacement.RELATED)
																										.addComponent(
																												giveSpecialDiscountsButton)))
																		.addGap(0,
																				0,
																				Short.MAX_VALUE))
														.addComponent(
																jToolBar1,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE))
										.addContainerGap()));
		// Only the totals table can grow vertically (preferred height 147); the other rows keep
		// fixed or preferred heights.
		theme_F9F9F9_HarmonyPanel1Layout
				.setVerticalGroup(theme_F9F9F9_HarmonyPanel1Layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								theme_F9F9F9_HarmonyPanel1Layout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(howMuchInfoLabel)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												theme_F9F9F9_HarmonyPanel1Layout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addComponent(
																sellingPriceAdjustField,
																GroupLayout.Alignment.TRAILING,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																modifySalesPriceButton,
																GroupLayout.Alignment.TRAILING,
																GroupLayout.PREFERRED_SIZE,
																40,
																GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(infoDiscountLabel)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												theme_F9F9F9_HarmonyPanel1Layout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addComponent(
																discountValueField,
																GroupLayout.Alignment.TRAILING,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																giveSpecialDiscountsButton,
																GroupLayout.Alignment.TRAILING,
																GroupLayout.PREFERRED_SIZE,
																36,
																GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(
												currentItemSalesDetailsTable,
												GroupLayout.DEFAULT_SIZE, 147,
												Short.MAX_VALUE)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(updatePriceCheck)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(jSeparator2,
												GroupLayout.PREFERRED_SIZE, 4,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(jToolBar1,
												GroupLayout.PREFERRED_SIZE, 62,
												GroupLayout.PREFERRED_SIZE)
										.addContainerGap()));

		// Combined with setLabelFor, Alt+Q moves focus to the quantity field.
		quantityMessageLabel.setDisplayedMnemonic('q');
		quantityMessageLabel.setFont(UIFonts.get("SEGOE_UI_1_15"));
		quantityMessageLabel.setLabelFor(quatityField);
		quantityMessageLabel.setText("Quantity To Move To Outgoing");

		quatityField.setHorizontalAlignment(SwingConstants.CENTER);
		// Matches the default quantity of 1 used by the single-argument setItemView.
		quatityField.setText("1");
		quatityField.setFont(UIFonts.get("TAHOMA_1_18"));
		// Pressing Enter in the quantity field fires an ActionEvent that runs the add action, the
		// same as clicking the add button.
		quatityField.addActionListener(this);

		// Outer gray panel: title, separator, quantity label, a 146-pixel-wide quantity field,
		// then the inner panel, which takes the remaining height.
		GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(
				tGrayThemeSimplePanel1);
		tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
		tGrayThemeSimplePanel1Layout
				.setHorizontalGroup(tGrayThemeSimplePanel1Layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								tGrayThemeSimplePanel1Layout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												tGrayThemeSimplePanel1Layout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addGroup(
																tGrayThemeSimplePanel1Layout
																		.createSequentialGroup()
																		.addGroup(
																				tGrayThemeSimplePanel1Layout
																						.createParallelGroup(
																								GroupLayout.Alignment.LEADING)
																						.addComponent(
																								quantityMessageLabel)
																						.addComponent(
																								quatityField,
																								GroupLayout.PREFERRED_SIZE,
																								146,
																								GroupLayout.PREFERRED_SIZE))
																		.addGap(0,
																				0,
																				Short.MAX_VALUE))
														.addComponent(
																theme_F9F9F9_HarmonyPanel1,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE)
														.addComponent(jSeparator3)
														.addComponent(
																formTitleLabel,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE))
										.addContainerGap()));
		tGrayThemeSimplePanel1Layout
				.setVerticalGroup(tGrayThemeSimplePanel1Layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								tGrayThemeSimplePanel1Layout
										.createSequentialGroup()
										.addGap(11, 11, 11)
										.addComponent(formTitleLabel)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(jSeparator3,
												GroupLayout.PREFERRED_SIZE, 4,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(quantityMessageLabel)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(quatityField,
												GroupLayout.PREFERRED_SIZE, 32,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(theme_F9F9F9_HarmonyPanel1,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)
										.addContainerGap()));

		// This panel fills its area with the gray panel.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(
						tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE,
						GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		layout.setVerticalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(
						tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE,
						GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
	}

	/**
	 * Routes by source. The add button is not included because its action does the work.
	 */
	public void actionPerformed(ActionEvent evt) {
		if (evt.getSource() == giveSpecialDiscountsButton) {
			giveSpecialDiscountsButtonActionPerformed(evt);
		} else if (evt.getSource() == cancelSaleButton) {
			cancelSaleButtonActionPerformed(evt);
		} else if (evt.getSource() == modifySalesPriceButton) {
			modifySalesPriceButtonActionPerformed(evt);
		} else if (evt.getSource() == quatityField) {
			quatityFieldActionPerformed(evt);
		}
	}

	/**
	 * Checks zero first and stock second. Only when both pass does it write the stored values to
	 * the bean, clear cancelled and hide the window. A failure leaves the window open and shows
	 * the reason in red.
	 */
	private class AddSalesItemToCartAction extends HAExtendedUIPluginAction {
		public AddSalesItemToCartAction() {
			super("Add Item To Sales", "ok32.png");
		}

		public void performAction(NiceDialogInteractionManager ops) {
			Global.log(this, "Adding Sales..");
			
			if (quatityField.getIntValue() == 0) {
				quantityMessageLabel.setText(L.say("Quantity To Be Sold Cannot Be Zero:",""));
				quantityMessageLabel.setForeground(Color.red);
			} else if (validateQuantityNotExceed()) {
				// Writes the stored values without recomputing. Because computeQuantity skips
				// computing for zero or excess quantities, the stored values come from the last
				// quantity that passed.
				updateCartItem();
				cancelled = false;
				// The window may be null if setParentUI was never called. The flag still changes,
				// but nothing is hidden.
				if (parentUI != null) parentUI.setVisible(false);
			} else {
				quantityMessageLabel.setText("Quantity Exceeds Available in Store:");
				quantityMessageLabel.setForeground(Color.red);
			}
		}

	}

	/**
	 * Leaves the bean unchanged and reports cancelled through cancelAction.
	 */
	private void cancelSaleButtonActionPerformed(ActionEvent evt) {
		cancelled = true;
		if (parentUI != null) parentUI.setVisible(false);
	}

	/**
	 * A fresh action object is created for each Enter press.
	 */
	private void quatityFieldActionPerformed(ActionEvent evt) {
		HarmonyActionExecutor exec = new HarmonyActionExecutor<>(
				true);
		exec.executeAction(new AddSalesItemToCartAction());
	}

	private void modifySalesPriceButtonActionPerformed(ActionEvent evt) {
	}

	private void giveSpecialDiscountsButtonActionPerformed(ActionEvent evt) {
	}

	private void currentItemSalesDetailsTableFocusGained(FocusEvent evt) {
	}

	private void addToSaleButtonFocusGained(FocusEvent evt) {
	}

	private void theme_F9F9F9_HarmonyPanel1FocusGained(FocusEvent evt) {
	}

	/**
	 * Puts the cursor in the quantity field each time this panel is shown.
	 */
	private void formComponentShown(ComponentEvent evt) {
		quatityField.requestFocusInWindow();
		quatityField.requestFocus();
	}

	@Override
	public void componentResized(ComponentEvent e) {

	}

	@Override
	public void componentMoved(ComponentEvent e) {

	}

	@Override
	public void componentShown(ComponentEvent e) {
		// Only this panel's own show events count; this listener is added only to this panel, but
		// the check keeps that explicit.
		if (e.getSource() == this) {
			formComponentShown(e);
		}

	}

	@Override
	public void componentHidden(ComponentEvent e) {

	}

	/**
	 * Routes focus events by source to the private per-component handlers.
	 */
	@Override
	public void focusGained(FocusEvent e) {
		if (e.getSource() == theme_F9F9F9_HarmonyPanel1) {
			theme_F9F9F9_HarmonyPanel1FocusGained(e);
		} else if (e.getSource() == currentItemSalesDetailsTable) {
			currentItemSalesDetailsTableFocusGained(e);
		} else if (e.getSource() == addToSaleButton) {
			addToSaleButtonFocusGained(e);
		}

	}

	@Override
	public void focusLost(FocusEvent e) {

	}

	@Override
	public void ancestorAdded(AncestorEvent event) {
		// The gray panel joining a window hierarchy is another chance to give the quantity field
		// focus, since it can only take focus once displayed.
		if (event.getSource() == tGrayThemeSimplePanel1) {
			tGrayThemeSimplePanel1AncestorAdded(event);
		}

	}

	@Override
	public void ancestorMoved(AncestorEvent event) {

	}

	@Override
	public void ancestorRemoved(AncestorEvent event) {

	}

	private void tGrayThemeSimplePanel1AncestorAdded(AncestorEvent evt) {
		quatityField.requestFocusInWindow();
		quatityField.requestFocus();
	}

	@Override
	public void componentAdded(ContainerEvent e) {
		// A component added to the gray panel also returns focus to the quantity field.
		if (e.getSource() == tGrayThemeSimplePanel1) {
			tGrayThemeSimplePanel1ComponentAdded(e);
		}
	}

	@Override
	public void componentRemoved(ContainerEvent e) {

	}

	private void tGrayThemeSimplePanel1ComponentAdded(ContainerEvent evt) {
		quatityField.requestFocusInWindow();
		quatityField.requestFocus();
	}

	// Variables declaration
	private FadeButton addToSaleButton;
	private FadeButton cancelSaleButton;
	private JMenuItem contextHeading;
	private JPopupMenu contextMenu;
	private PlainWhiteEditableTablePanel currentItemSalesDetailsTable;
	private EmbeddedCashPercentInputFields discountValueField;
	private JMenuItem editItem;
	private JLabel formTitleLabel;
	private JButton giveSpecialDiscountsButton;
	private JLabel howMuchInfoLabel;
	private JLabel infoDiscountLabel;
	private JSeparator jSeparator1;
	private JSeparator jSeparator2;
	private JSeparator jSeparator3;
	private JToolBar.Separator jSeparator4;
	private JToolBar jToolBar1;
	private JButton modifySalesPriceButton;
	private JLabel quantityMessageLabel;
	private FadeIntTextField quatityField;
	private JMenuItem removeItem;
	private EmbeddedCashInputFields sellingPriceAdjustField;
	private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
	private Theme_F9F9F9_HarmonyPanel theme_F9F9F9_HarmonyPanel1;
	private JCheckBox updatePriceCheck;

	/**
	 * AllowSpecialDiscountAction - This action requires the manager role
	 * before permitting Special Discounts
	 */
	@UIRole(roleName = KeyType.MANAGER_KEY, roleKeys = "MANAGER_can_give_special_discount")
	private final class AllowSpecialDiscountAction extends
			HAExtendedUIPluginAction {
		/**
		 * Enabling is one-way: no code here disables the discount field again.
		 */
		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			discountValueField.setEnabled(true);
		}
	}

	
	/**
	 * Unlocks both the price field and the checkbox that saves the new price to inventory, so
	 * saving a price always requires this action first.
	 */
	@UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "ADMIN_can_alter_sellingprice_pos")
	class AllowPriceMod extends HAExtendedUIPluginAction {

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			sellingPriceAdjustField.setEnabled(true);
			updatePriceCheck.setEnabled(true);
		}
	}

	
	/**
	 * All three document callbacks lead to computeQuantity, so every keystroke revalidates and
	 * recomputes. A text replacement fires a remove followed by an insert, which means two passes.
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

	@Override
	public void resetPanel() {

	}

	/**
	 * Unlike the add action, it checks stock before zero. In both failure cases it returns without
	 * calling computeAllPrices, so the totals and stored values keep the last valid quantity. For
	 * example, with 5 in stock, typing 12 computes for 1, then shows the red stock message at 12
	 * while the totals still show 1.
	 */
	private void computeQuantity() {
		Integer qt = quatityField.getIntValue();

		if (!validateQuantityNotExceed()) {
			quantityMessageLabel.setText(L.say("Quantity Exceeds Available in Store:",""));
			quantityMessageLabel.setForeground(Color.red);
			return;
		}

		if (qt == 0) {
			quantityMessageLabel.setText(L.say("Quantity To Be Sold Cannot Be Zero:",""));
			quantityMessageLabel.setForeground(Color.red);
			return;
		}

		// A valid quantity restores the black label before the totals are recomputed.
		quantityMessageLabel.setText(L.say("Quantity To Move To Outgoing:",""));
		quantityMessageLabel.setForeground(Color.black);

		computeAllPrices(qt, this.sellingPriceAdjustField.getCashValue(),
				this.discountValueField.getSpecialCashValue());
	}

	/**
	 * Stores quantity, price and capped discount, then derives the totals. Example: quantity 3,
	 * price 1200, discount 200 gives a total of 3600, a discount of 600 and a gross price of 3000.
	 * A discount of 1500 at price 1200 is capped to 1200, which gives a gross price of 0. A null
	 * price or discount throws NullPointerException when unboxed at the comparison.
	 */
	private void computeAllPrices(Integer n_quantity, Long t_unitPrice,
			Long t_unitDiscount) {
		qPurchased = n_quantity;
		unitPrice = t_unitPrice;

		if (t_unitDiscount > unitPrice) {
			t_unitDiscount = unitPrice;
		}
		unitDiscount = t_unitDiscount;

		// An int times an unboxed Long is computed in long arithmetic, so large totals do not wrap
		// at the int range.
		t_totalPrice = qPurchased * t_unitPrice;
		t_totalDiscount = qPurchased * t_unitDiscount;

		t_grossPrice = t_totalPrice - t_totalDiscount;

		Global.log(this,"Updating Bean: " + salesbean);

		// A new model with three cash rows is built for each computation and given to the table.
		DataLayoutModel infoModel = new DataLayoutModel();
		infoModel.addCashLabelInfo(L.say("Total Selling Price",""), t_totalPrice);
		infoModel.addCashLabelInfo(L.say("Total Special Discounts",""), t_totalDiscount);
		infoModel.addCashLabelInfo(L.say("Total Gross Price",""), t_grossPrice);

		currentItemSalesDetailsTable.configureTable(true, true, infoModel);
	}

	/**
	 * Services always pass. Otherwise the item view decides, which requires itemView to be set.
	 * productType must be non-null, because a null from setProductType would throw here.
	 */
	private boolean validateQuantityNotExceed() {
		
		if (productType.equalsIgnoreCase("SERVICE")) return true;
		
		Integer n_quantity = quatityField.getIntValue();
		return (itemView.verifyQuantityBeforeOutgoing(n_quantity.doubleValue()));
	}

	/**
	 * Recomputes from the live fields without checking quantity, then writes the result into the
	 * bean. It returns the same bean instance that setItemView received or created.
	 */
	@Override
	public SalesPackBean inputAfterSubmit() {
		computeAllPrices(quatityField.getIntValue(),
				this.sellingPriceAdjustField.getCashValue(),
				this.discountValueField.getSpecialCashValue());
		updateCartItem();
		return this.salesbean;
	}

	/**
	 * Starts true, so a window closed any way other than a successful add reports the input as
	 * cancelled.
	 */
	private boolean cancelled = true;
	/**
	 * Window hidden by add or cancel; it stays null until setParentUI is called.
	 */
	private Window parentUI;
	
	/**
	 * True until the add action succeeds, and true again after cancel.
	 */
	@Override
	public boolean cancelAction() {
		return cancelled;
	}

	@Override
	public void initResources(SalesPackBean initModel) {
		
	}

	@Override
	public void setParentUI(Window window) {
		parentUI = window;
		
	}


}
