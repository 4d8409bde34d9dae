package com.daldevex.harmony.salespoint;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.DateDuration;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationListener;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.dialogs.ModalWindowDialogUI;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.actions.modules.TopApplicationModule;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.devices.mobilepayment.QRCodePaymentProcessingAction;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessingObject;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel;
import com.daldevex.harmony.salespoint.actions.CashOnlySalesAction;
import com.daldevex.harmony.salespoint.actions.CheckOutSalesAction;
import com.daldevex.harmony.salespoint.actions.DetailSalesAction;
import com.daldevex.harmony.salespoint.models.SalesOfficerInventoryNavigatorModel;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.HardwareSettings;
import com.daldevex.harmony.settings.SalesOption;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.path.Path;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.BasicNumberInputPad;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.inputs.SmallFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryDataSelectionCallback;
import com.daldevex.salespoint.gui.desktop.inventory.categories.GenericItemCategoryViewPresenter;
import com.daldevex.salespoint.gui.desktop.inventory.categories.ShopCategoryItemsListEventListener;
import com.daldevex.salespoint.operations.sales.beans.RemoveOutgoingStockFromAuditOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.shopitems.UpdateShopItemOperation;

import ha.lang.L;
import java.io.File;
import java.util.Date;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;

/**
 * Open to admin, sales and manager keys that also hold the SALES_can_sell_items permission.
 */
@UIRole(roleName = { KeyType.ADMIN_KEY, KeyType.SALES_KEY, KeyType.MANAGER_KEY }, roleKeys = { "SALES_can_sell_items" })
public final class SalesViewForStockViewItemsPanel extends Theme_99CC00_HarmonyPanel implements
		TableCellRenderer, SalesInteractionListener,
		TableContextTriggerListener<ShopItemView>, TableItemSelectionListener<ShopItemView>,
		ShopCategoryItemsListEventListener, InputFeedbackListener<Double>, CartonOpeningListener,
		CustomerSelectionListener, TableModelListener, CustomerDataListener, UIPropagationListener, TopApplicationModule,
		InvoiceProcessingObject, InventoryDataSelectionCallback, EmbeddedNumPad.NumberPadListener, PostSalesListener {

	private SalesOfficerInventoryNavigatorModel inventoryNavigatorModel;

	private SalesShoppingCartPackTableModel salesShoppingCartModel;

	private JFrame fatherFrame;

	private SalesSettings generalSalesSettings;

	private PictureUploadTracker pictureTracker;

	private JButton checkoutMoreButton;

	private JPopupMenu contextMenu;

	private JButton detailedSaleButton;

	private JToggleButton editBeforeSaleButton;

	private EmbeddedNumPad embeddedNumPad1;

	private JButton fastSaleButton;

	private SmallFadeTextField iSearchField;

	private JButton mobilePayOrCashButton;

	private JMenuItem sellItem;

	private JToggleButton touchQuickButton;

	private CustomerInvoice currentInvoice;

	private ShopItemView holdingItem;

	/**
	 * This method allow you to add volume to sales items
	 * 
	 * @param bean
	 *            The bean to add to sales list
	 * @param price
	 *            The price to set for this sale
	 * @param qty
	 *            The quantity of this sale
	 */
	public void addItemsToSalesCart(SalesPackBean bean, long price, Double qty) {
		if (bean == null) {
			return;
		}
		ShopItemView selected = bean.getItem();

		Double inCart = salesShoppingCartModel.getVolumeInCart(selected);
		// A refused quantity also clears the number pad, so the rejected entry is not reused.
		if (!itemPermittedToSell(selected, inCart, qty)) {
			embeddedNumPad1.clearDigitOrReset();
			return;
		}

		// Pricing is applied before the bean goes into the cart and before the database entry, so
		// both see the final price.
		bean.autoManagePricing(getCurrentCustomer(), price, generalSalesSettings.isAutoLoyal(),
				generalSalesSettings.isSystemManagedPricingAndDiscounts(), generalSalesSettings.isWholesaleOnly(),
				generalSalesSettings.isDiscount());
		salesShoppingCartModel.createNewCartSale(selected, bean);


		UserKeys salesStaff = getSalesPersonInCharge();
		String sessionId = salesShoppingCartModel.getCurrentSalesSessionId();

		// db entry
		SalesPackDBHolder spackhold = new SalesPackDBHolder(bean, selected, sessionId, salesStaff,
				salesShoppingCartModel, generalSalesSettings);
		// The database entry is written only after the cart holds the bean and the session id has
		// been read.
		spackhold.execute();

		updateButtonActionEvents();
		sendToDisplay(bean, salesShoppingCartModel.getTotalAmountReceivableInCart(),
				salesShoppingCartModel.getTotalItemsCountInCart());
	}


	// The cart summary display is refreshed first, then the payment buttons, then the customer
	// display.
	private void updateDisplays(SalesPackBean bean) {
		updateCartInfoDisplay(salesShoppingCartModel.getTotalAmountReceivableInCart(),
				salesShoppingCartModel.getTotalItemsCountInCart());
		updateButtonActionEvents();
		sendToDisplay(bean, salesShoppingCartModel.getTotalAmountReceivableInCart(),
				salesShoppingCartModel.getTotalItemsCountInCart());
	}

	@Override
	public void updateButtonActionEvents() {
		// One CustomerLoader is shared by every action built here. All actions are rebuilt on
		// every call, so each one picks up the current invoice.
		CustomerLoader loader = new CustomerLoader();

		DetailSalesAction dSell = new DetailSalesAction(salesShoppingCartModel, loader, this, generalSalesSettings);
		dSell.setFatherFrame(fatherFrame);
		dSell.setInvoice(currentInvoice);
		// Swing's setAction copies the action's text, icon and enabled state onto the button. The
		// setText, setIcon and setMnemonic calls therefore have to come after it to win.
		detailedSaleButton.setAction(dSell);
		detailedSaleButton.setEnabled(true);
		fastSaleButton.setEnabled(true);

		CheckOutSalesAction checkSell = new CheckOutSalesAction(salesShoppingCartModel, loader, this,
				generalSalesSettings);
		checkSell.setFatherFrame(fatherFrame);
		checkSell.setInvoice(currentInvoice);
		fastSaleButton.setAction(checkSell);
		fastSaleButton.setText(L.say("Accept Pay...", ""));


		// With this key absent, the default is FALSE, which selects QR mobile payment instead of
		// cash only.
		Boolean favourCashPostings = HADataBinder.getBool("sales.posting.default.cash", Boolean.FALSE);
		if (favourCashPostings) {
			CheckOutSalesAction cashSell = new CashOnlySalesAction(salesShoppingCartModel, loader, this, this,
					generalSalesSettings);
			mobilePayOrCashButton.setAction(cashSell);
			mobilePayOrCashButton.setIcon(ImageResources.get().findImageIcon("cashonly24.png", false));
		} else {
			CheckOutSalesAction cashSell = new QRCodePaymentProcessingAction(salesShoppingCartModel, loader, this, this,
					generalSalesSettings);
			mobilePayOrCashButton.setAction(cashSell);
			mobilePayOrCashButton.setIcon(ImageResources.get().findImageIcon("mobile_pay24.png", false));
			mobilePayOrCashButton.setText("");
		}
		mobilePayOrCashButton.setMnemonic('c');
		fastSaleButton.setMnemonic('n');
		detailedSaleButton.setMnemonic('d');
		detailedSaleButton.setIcon(ImageResources.get().findImageIcon("cartn24.png", false));
		fastSaleButton.setIcon(new ImageIcon(getClass().getResource(
				"/com/daldevex/harmony/resources/images/files/card24.png")));

		fastSaleButton.setText(L.say("Accept Pay...", ""));

	}

	@Override
	public void sendToDisplay(SalesPackBean selected, Long costTotal, Double countTotal) {
		HardwareSettings hard = HASettingsRegistry.getHardwareSetting();
		if (hard.getUseCustomerDisplayPool()) {
			Global.log(this, "Sending To Display...");
			String itemDisplay = selected.getItem().getItemDescription();
			// Descriptions are cut to their first 20 characters; a 25-character name shows only
			// its first 20.
			if (itemDisplay.length() > 20) {
				itemDisplay = itemDisplay.substring(0, 20);
			}
			Long price = selected.getUnitBalance();
			String message = itemDisplay + " - " + CommonMathsUtil.formatToOrdinaryViewable(price) + " ("
					+ CommonMathsUtil.formatToOrdinaryViewable(costTotal) + ")";
			// An empty cart replaces the whole line with "Cart Empty!". The item is still read
			// above, so selected must be non-null even then, and countTotal must be non-null for
			// the unboxed comparison.
			if (countTotal == 0) {
				message = "Cart Empty!";
			}
			Global.log(this, "Sending display: " + message);
			UIContext.get().propagateToUIListeners("com-device-plug", message, UIPropagationMode.COM_DEVICES_DISPLAY);
		} else {
			System.out.println("No display set...");
		}
	}

	@Override
	public void sendToDisplay(String message) {
		HardwareSettings hard = HASettingsRegistry.getHardwareSetting();
		// When the customer display pool is off, the message is dropped without any log.
		if (hard.getUseCustomerDisplayPool()) {
			UIContext.get().propagateToUIListeners("com-device-plug", message, UIPropagationMode.COM_DEVICES_DISPLAY);
		}
	}


	public void setCartSale(ShopItemView selected, Double qty) {
		if (!selected.verifyQuantity(qty)) {
			showNotifiedMessageToSalesPerson(L.say(
					"Provided Quantity For #1 Greater Than Available In Store", ""));
			return;

		}
		SalesPackBean bean = salesShoppingCartModel.getRelatedBean(selected);
		if (bean == null) {
			return;
		}


		Double qtyBefore = bean.getQuantity();

		salesShoppingCartModel.setCartSaleQty(selected, bean, qty);

		// The inventory is moved by the difference from the old cart quantity, not by qty itself.
		// For example, going from 2 in the cart to 5 deducts 3, and going from 5 to 2 passes -3.
		// qtyBefore must therefore be read before setCartSaleQty runs.
		inventoryNavigatorModel.deductQuantity(selected, Double.valueOf(qty - qtyBefore), 0, 0);

		UserKeys salesStaff = getSalesPersonInCharge();
		String sessionId = salesShoppingCartModel.getCurrentSalesSessionId();

		// db entry
		SalesPackDBHolder spackhold = new SalesPackDBHolder(bean, selected, sessionId, salesStaff,
				salesShoppingCartModel, generalSalesSettings);
		spackhold.execute();

		updateButtonActionEvents();
		sendToDisplay(bean, salesShoppingCartModel.getTotalAmountReceivableInCart(),
				salesShoppingCartModel.getTotalItemsCountInCart());
	}

	public void removeCartSale(ShopItemView item, Double retQty) {
		SalesPackBean bean = salesShoppingCartModel.getRelatedBean(item);

		if (bean == null) {
			return;
		}
		// A return larger than the quantity in the cart is ignored entirely: nothing is removed
		// from the cart and nothing goes back to stock.
		if (retQty <= bean.getQuantity()) {

			salesShoppingCartModel.removeSale(bean.getItem(), retQty);

			inventoryNavigatorModel.addQuantity(bean.getItem(), retQty, 0, 0);

			// The sale buttons are disabled only once the last item has left the cart.
			if (salesShoppingCartModel.isCartEmpty()) {
				detailedSaleButton.setEnabled(false);
				fastSaleButton.setEnabled(false);
			}
		}

	}

	public void removeCartSaleItem(ShopItemView item) {

		SalesPackBean bean = salesShoppingCartModel.getRelatedBean(item);

		if (bean == null) {
			return;
		}


		// The audit removal runs before removeSale, so it still sees the full cart quantity. Its
		// key is the sales session id, a "-" and the barcode.
		RemoveOutgoingStockFromAuditOperation outgoingcall = new RemoveOutgoingStockFromAuditOperation(bean, UIContext
				.get().loadCurrentUser(), bean.getQuantity(), salesShoppingCartModel.getCurrentSalesSessionId() + "-"
				+ bean.getBarcode(), false);
		outgoingcall.operate();

		salesShoppingCartModel.removeSale(bean.getItem(), bean.getQuantity());

	}

	public void updateCartSale(ShopItemView selected, Double qty) {
		if (!selected.verifyQuantity(qty)) {
			showNotifiedMessageToSalesPerson(L.say("Provided Quantity For #1 Greater Than Available In Store", ""));
			return;

		}
		SalesPackBean bean = salesShoppingCartModel.getRelatedBean(selected);
		if (bean == null) {
			return;
		}

		salesShoppingCartModel.updateCartSale(selected, bean, qty);

		// Unlike setCartSale, this deducts the whole qty passed in, not a difference from what was
		// already in the cart.
		inventoryNavigatorModel.deductQuantity(selected, qty, 0, 0);

		updateButtonActionEvents();
		sendToDisplay(bean, salesShoppingCartModel.getTotalAmountReceivableInCart(),
				salesShoppingCartModel.getTotalItemsCountInCart());
	}

	private class PictureUploadTracker implements PicturePanel.PictureCloudUploadFeeback {

		private ShopItemView currentItem;

		public ShopItemView getCurrentItem() {
			return currentItem;
		}

		public void setCurrentItem(ShopItemView currentItem) {
			this.currentItem = currentItem;
		}

		@Override
		public void onUploadEnded(PicturePanel invoker, File contentPicture, String pathId, boolean serviceReachable) {
			// Uploads that finish while no item is tracked are not copied or linked.
			if (currentItem == null) {
				return;
			}
			// copy the uploaded picture into the local images folder and link it to the item
			ShopItem si = currentItem.loadItemObject();
			// This is a relative path, so the copy lands in an "images" folder under the process
			// working directory, named by pathId.
			File file = new File("images/");
			Global.log(this, "File Uploaded: " + file.getAbsolutePath());
			Path path = Path.here(contentPicture);
			Global.log(this, "Path Id 1 : " + pathId);
			path.copyToFolderPath(Path.here(file), pathId);

			UserKeys updater = UIContext.get().loadCurrentUser();
			UpdateShopItemOperation itsupte = new UpdateShopItemOperation(currentItem, updater) {

				@Override
				public void updateManagedShopItem(ShopItem item, UnitPrice price) {
					// Only empty picture slots are filled, and every empty slot gets the same
					// pathId. If all three links are empty, all three point to this upload; slots
					// that already hold a link keep it.
					if (si.getPictureFileLink() == null || si.getPictureFileLink().isEmpty()) {
						si.setPictureFileLink(pathId);
					}
					if (si.getPictureFileLink2() == null || si.getPictureFileLink2().isEmpty()) {
						si.setPictureFileLink2(pathId);
					}
					if (si.getPictureFileLink3() == null || si.getPictureFileLink3().isEmpty()) {
						si.setPictureFileLink3(pathId);
					}
				}
			};
			itsupte.operate();

		}

		@Override
		public void onUploadStarted(PicturePanel invoker, File contentPicture,
				String pathId) {
			
		}
	}


	private void displayMoreInfo(ShopItemView selected) {
		Date expires = selected.getExpireDate();
		// getExpireDate must not be null here, because both DateDuration and the after() checks
		// below use it.
		DateDuration dateDur = new DateDuration(new Date(), expires, true);
		String price = CommonMathsUtil.formatToOrdinaryViewable(selected.getUnitPrice());
		String itemInfo;
		// ignore expires
		if (expires.after(CommonDateUtils.nextNYears(40))) {
			itemInfo = "<i>Added on " + CommonDateUtils.formatDate3(selected.getAddedDate()) + " ( " + selected.getAge()
					+ ") | Location: " + selected.getShelf()
					+ (selected.getStoreWithEmId() == null ? "" : " (" + selected.getStoreWithEmId() + ")</i>");
		} else if (expires.after(new Date())) {
			itemInfo = "<i>Added on " + CommonDateUtils.formatDate3(selected.getAddedDate()) + "; Expires In "
					+ dateDur.toString() + ") | Location: " + selected.getShelf()
					+ (selected.getStoreWithEmId() == null ? "" : " (" + selected.getStoreWithEmId() + ")</i>");
		} else {
			itemInfo = "<i>Added on " + CommonDateUtils.formatDate3(selected.getAddedDate()) + "; Expired Since "
					+ dateDur.toString() + ") | Location: " + selected.getShelf()
					+ (selected.getStoreWithEmId() == null ? "" : " (" + selected.getStoreWithEmId() + ")</i>");
		}

		// TODO IMPROVE ADDITIONAL INFO
		String info = "<html><b><span>" + selected.getItemDescription() + "</span></b><br/><b>Price: " + price
				+ "</b>&nbsp;<br/>"
				+ "<span style=\"background-color:#F9F9F9;color:black; \"><b>Recipe/Remarks:</b> </span></html>";

		pictureTracker.setCurrentItem(holdingItem);

		info = "<html><span>" + selected.getItemDescription() + "[|]" + selected.getBarcode() + ", Batch No:"
				+ selected.getBatchCode() + " - " + itemInfo + " Price: " + price + "</span></html>";

		
		showNotifiedMessageToSalesPerson(info);
	}

	private final NiceDialogInteractionManager basicUIDialog = new NiceDialogInteractionManager<>();

	private BasicNumberInputPad cashPad;


	private ModalWindowDialogUI dialogUI;


	boolean disableFatherFrameCloseNotification;

	GenericItemCategoryViewPresenter presenter;

	@Override
	public void onItemSelected(ShopItemView selected, int r, int c) {
		if (selected == null) {
			return;
		}
		checkoutMoreButton.setEnabled(false);

		displayMoreInfo(selected);

		contextMenu.add(sellItem);

		// Reselecting the item already held adds it again only when touch and edit modes are both
		// on. Otherwise the code falls through and the selection is reset as if it were new.
		if (holdingItem != null && holdingItem.equals(selected)) {
			Global.log(this, "Already called");
			if (touchQuickButton.isSelected() && editBeforeSaleButton.isSelected()) {
				// directly call add to cart
				moveItemToOutgoing(SalesOption.ITEM_DISCOUNT, false, selected, r, c);
				return;
			} else {
				System.out.println("Not adding since called...");
			}
		}
		holdingItem = selected;

		embeddedNumPad1.resetNumberPadNoNtify();

		// Every fresh selection starts from an invoice volume of 0 and a pad that has been reset
		// without notifying listeners.
		selected.setInvoiceVolume(0.0);

		// add to cart when touch and edit modes are both on
		if (touchQuickButton.isSelected() && editBeforeSaleButton.isSelected()) {
			moveItemToOutgoing(SalesOption.ITEM_DISCOUNT, false, selected, r, c);
			return;
		}
		System.out.println("Not adding product..");
	}

	@Override
	public void onCartonAction(CartonMode mode, ShopItemView item, Double qty) {
		// The bulk-mode panel is closed first, even for items that do not come in cartons.
		BulkModeSwitchPanel.get(null).close();
		if (!item.getComesInCarton()) {
			return;
		}

		// Only SELL_IN_CARTON is acted on; every other mode does nothing.
		switch (mode) {
		case SELL_IN_CARTON:
			// An item already in the cart has its quantity updated. A new item is added using the
			// discount policy from the current sales settings.
			if (salesShoppingCartModel.containsItem(item)) {
				updateCartSale(item, qty);
			} else {
				SalesOption salesDiscountPolicy = HASettingsRegistry.loadSalesSettings()
						.loadSalesDiscountManagementOption();
				addItemsToSalesCart(salesDiscountPolicy, item, true,qty, "STOCK");

			}

			break;
		default:
			break;
		}

	}

	@Override
	public void onEnterPressed(ShopItemView paramT, int paramInt1, int paramInt2) {
		Global.log(this, "Ignoring enter key");
	}

	@Override
	public void onItemDoubleClicked(ShopItemView selected, int r, int c) {


		// In touch mode, double-clicks are ignored and single selection drives adding to the cart.
		if (touchQuickButton.isSelected()) {
			return;
		}

		// toggle the invoice volume between 1 and 0
		if (selected.getInvoiceVolume() == 0 && !(selected.isRaw() || selected.isRawMaterialForm())) {
			selected.setInvoiceVolume(1.0);
		} else {
			selected.setInvoiceVolume(0.0);
		}

		// Edit mode uses the item discount without a direct move. Otherwise the bulk discount is
		// used and the item moves straight to the cart.
		if (editBeforeSaleButton.isSelected()) {
			moveItemToOutgoing(SalesOption.ITEM_DISCOUNT, false, selected, r, c);
		} else {
			moveItemToOutgoing(SalesOption.BULK_DISCOUNT, true, selected, r, c);
		}
		
		
		if (touchQuickButton.isSelected() && !editBeforeSaleButton.isSelected()) {
			iSearchField.requestFocusInWindow();
			iSearchField.requestFocusInWindow();
			iSearchField.requestFocus();

		}
	}


	/**
	 * This method adds a single item to the sales cart. With editBeforeSale selected the item discount policy is used
	 * and the item is not moved directly; otherwise the bulk discount policy is used and the item is moved directly.
	 * Items without a unit price always use the item discount policy.
	 * 
	 * @param selected
	 * @param r
	 * @param c
	 */
	private void moveItemOnClickToOutgoing(ShopItemView selected, int r, int c) {
		showMessageToSalesPerson("Found #1 and Moved It To Cart", selected.toString());
		SalesOption salesDiscountPolicy = null;
		if (editBeforeSaleButton.isSelected()) {
			salesDiscountPolicy = SalesOption.ITEM_DISCOUNT;
		} else {
			salesDiscountPolicy = SalesOption.BULK_DISCOUNT;
		}

		// A zero unit price forces the item discount policy, whatever the edit toggle says.
		if (selected.getUnitPrice() == 0) {
			salesDiscountPolicy = SalesOption.ITEM_DISCOUNT;
		}
		moveItemToOutgoing(salesDiscountPolicy, !editBeforeSaleButton.isSelected(), selected, r, c);

		if (touchQuickButton.isSelected() && !editBeforeSaleButton.isSelected()) {
			iSearchField.requestFocusInWindow();
			iSearchField.requestFocusInWindow();
			iSearchField.requestFocus();

		}
		// The search text is selected so the next scan or typed entry replaces it.
		iSearchField.selectAll();
	



	}
	
}
