package com.daldevex.harmony.salespoint;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.DateDuration;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationListener;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.dialogs.ModalWindowDialogUI;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.actions.modules.TopApplicationModule;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessingObject;
import com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel;
import com.daldevex.harmony.salespoint.actions.outgoing.ItemPermissionManager;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.SalesOption;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.components.inputs.BasicNumberInputPad;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.inputs.SmallFadeTextField;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryDataSelectionCallback;
import com.daldevex.salespoint.gui.desktop.inventory.categories.GenericItemCategoryViewPresenter;
import com.daldevex.salespoint.gui.desktop.inventory.categories.ShopCategoryItemsListEventListener;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;
import java.util.Date;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.event.TableModelListener;

/**
 * 
 * A Customizable Sales Screen with Stock list.
 * 
 */
@UIRole(roleName = { KeyType.ADMIN_KEY, KeyType.SALES_KEY, KeyType.MANAGER_KEY }, roleKeys = "SALES_can_sell_items")
public final class SalesViewForStockTableViewItemsPanel extends Theme_99CC00_HarmonyPanel implements SalesInteractionListener, TableContextTriggerListener<ShopItemView>,
		TableItemSelectionListener<ShopItemView>,
		ShopCategoryItemsListEventListener, InputFeedbackListener<Double>, CartonOpeningListener,
		CustomerSelectionListener, TableModelListener, CustomerDataListener, UIPropagationListener, TopApplicationModule,
		InvoiceProcessingObject, InventoryDataSelectionCallback, EmbeddedNumPad.NumberPadListener, PostSalesListener {

	private SalesShoppingCartPackTableModel salesShoppingCartModel;

	private SalesSettings generalSalesSettings;

	private JFrame fatherFrame;

	private PictureUploadTracker pictureTracker;

	private JButton checkoutMoreButton;

	private JPopupMenu contextMenu;

	private JToggleButton editBeforeSaleButton;

	private EmbeddedNumPad embeddedNumPad1;

	private SmallFadeTextField iSearchField;

	private JMenuItem sellItem;

	private JToggleButton touchQuickButton;

	private ShopItemView holdingItem;

	@SuppressWarnings("rawtypes")
	private final NiceDialogInteractionManager basicUIDialog = new NiceDialogInteractionManager();
	private BasicNumberInputPad cashPad;

	private ModalWindowDialogUI dialogUI;
	boolean disableFatherFrameCloseNotification;
	GenericItemCategoryViewPresenter presenter;

	/**
	 * Shows the details of the selected item to the sales person.
	 * 
	 * @param selected
	 */
	private void displayMoreInfo(ShopItemView selected) {
		Date expires = selected.getExpireDate();
		DateDuration dateDur = new DateDuration(new Date(), expires, true);
		selected.getCategories();
		String price = CommonMathsUtil.formatToOrdinaryViewable(selected.getUnitPrice());
		String itemInfo;
		// Items expiring more than 40 years ahead are treated as not expiring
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
		String info = "<html><b><span>" + selected.getItemDescription() + "</span></b><br/><b>Price: " + price
				+ "</b>&nbsp;<br/><span style=\"background-color:#F9F9F9;color:black; \"><b>Recipe/Remarks:</b>  </span></html>";
		pictureTracker.setCurrentItem(holdingItem);
		info = "<html><span>" + selected.getItemDescription() + "[|]" + selected.getBarcode() + ", Batch No:"
				+ selected.getBatchCode() + " - " + itemInfo + " Price: " + price + "</span></html>";
		showNotifiedMessageToSalesPerson(info);
	}

	/**
	 * Item selected in the Stock table.
	 * 
	 * @param selected
	 * @param r
	 * @param c
	 */
	@Override
	public void onItemSelected(ShopItemView selected, int r, int c) {
		// A cleared selection arrives as null and leaves holdingItem and the buttons unchanged.
		if (selected == null)
			return;
		checkoutMoreButton.setEnabled(false);

		displayMoreInfo(selected);
		contextMenu.add(sellItem);

		Global.log(this, "Selected: " + selected + "Row: " + r + " Col, " + c);

		// The same item selected again
		if (holdingItem != null && holdingItem.equals(selected)) {
			Global.log(this, "Already called");

			// A repeat selection only adds again in touch mode with edit before sale. It returns
			// early, so the number pad and invoice volume are not reset for that repeat.
			if (touchQuickButton.isSelected() && editBeforeSaleButton.isSelected()) {
				moveItemToOutgoing(SalesOption.ITEM_DISCOUNT, false, selected, r, c); 
				return;
			} else {
				System.out.println("Not adding since called...");
			}
		}
		// holdingItem is updated only after displayMoreInfo has run for this selection.
		holdingItem = selected;
		embeddedNumPad1.resetNumberPadNoNtify();

		// Raw items default to an invoice volume of 0.1 and all others to 1.0. moveItemToOutgoing
		// passes this volume on to the cart.
		if (selected.isRaw()) {
			selected.setInvoiceVolume(0.1);
		} else {
			selected.setInvoiceVolume(1.0);
		}

		/*
		 * Add on single selection only in touch mode with edit before sale
		 */
		if (touchQuickButton.isSelected() && editBeforeSaleButton.isSelected()) {
			moveItemToOutgoing(SalesOption.ITEM_DISCOUNT, false, selected, r, c);
			return;
		} else {
			System.out.println("Not adding product..");
		}
	}

	/**
	 * Sells the item in cartons, updating its cart line if it is already in
	 * the cart.
	 * 
	 * @param mode
	 * @param item
	 * @param qty
	 */
	@Override
	public void onCartonAction(CartonMode mode, ShopItemView item, Double qty) {
		// The bulk switch panel is closed on every carton action, including modes and items that
		// are then ignored.
		BulkModeSwitchPanel.get(null).close();
		if (item.getComesInCarton() == true) {
			switch (mode) {
			case SELL_IN_CARTON:
				// An item already in the cart has its line updated rather than getting a second
				// line.
				if (salesShoppingCartModel.containsItem(item)) {
					updateCartSale(item, qty);
				} else {
					// The discount policy comes from the saved sales settings, not from the
					// edit-before-sale toggle.
					SalesOption salesDiscountPolicy = HASettingsRegistry.loadSalesSettings()
							.loadSalesDiscountManagementOption();
					addItemsToSalesCart(salesDiscountPolicy, item, true, qty, "STOCK");
				}

				break;
			default:
				break;
			}
		}
	}

	/**
	 * Enter pressed on a stock row is ignored.
	 * 
	 * @param paramT
	 * @param paramInt1
	 * @param paramInt2
	 */
	@Override
	public void onEnterPressed(ShopItemView paramT, int paramInt1, int paramInt2) {
		Global.log(this, "Ignoring enter key");	
	}

	/**
	 * Moves the double clicked item to the cart, unless in touch mode.
	 * 
	 * @param selected
	 * @param r
	 * @param c
	 */
	@Override
	public void onItemDoubleClicked(ShopItemView selected, int r, int c) {
		// In touch mode, adding happens on single selection, so a double click does nothing.
		if (touchQuickButton.isSelected()) {
			return;
		}

		if (selected.isRaw()) {
			selected.setInvoiceVolume(0.1);
		} else {
			selected.setInvoiceVolume(1.0);
		}
		// With edit before sale, the item goes in as an item-discount line that is not a direct
		// sale. Otherwise it goes in as a direct bulk-discount sale.
		if (editBeforeSaleButton.isSelected()) {
			moveItemToOutgoing(SalesOption.ITEM_DISCOUNT, false, selected, r, c);
		} else {
			moveItemToOutgoing(SalesOption.BULK_DISCOUNT, true, selected, r, c);
		}

		// Return focus to the search field
		if (touchQuickButton.isSelected() && !editBeforeSaleButton.isSelected()) {
			iSearchField.requestFocusInWindow();
			iSearchField.requestFocusInWindow(); // Just in case
			iSearchField.requestFocus();
		}
	}

	private void moveItemOnClickToOutgoing(ShopItemView selected, int r, int c) {
		showMessageToSalesPerson("Found #1 and Moved It To Cart", selected.toString());
		SalesOption salesDiscountPolicy = null;
		if (editBeforeSaleButton.isSelected()) {
			salesDiscountPolicy = SalesOption.ITEM_DISCOUNT;
		} else {
			salesDiscountPolicy = SalesOption.BULK_DISCOUNT;
		}

		// longValue truncates the price, so a unit price of 0.75 counts as zero here. A
		// zero-priced item is always routed through the item-discount path.
		if (selected.getUnitPrice().longValue() == 0L) {
			salesDiscountPolicy = SalesOption.ITEM_DISCOUNT;

		}
		// directSale follows only the edit-before-sale toggle, even when a zero price has forced
		// ITEM_DISCOUNT.
		moveItemToOutgoing(salesDiscountPolicy, !editBeforeSaleButton.isSelected(), selected, r, c);

		if (touchQuickButton.isSelected() && !editBeforeSaleButton.isSelected()) {
			iSearchField.requestFocusInWindow();
			iSearchField.requestFocusInWindow(); // Just in case
			iSearchField.requestFocus();
		}
		// The search text is selected so that the next scan or keystroke replaces it.
		iSearchField.selectAll();
	}

	private boolean itemPermittedToSell(ShopItemView selected, Double incart, Double qty) {
		// The decision is based on the requested quantity, the quantity already in the cart, the
		// current user and the general sales settings.
		ItemPermissionManager itemManager = new ItemPermissionManager(selected, qty, incart, UIContext.get().loadCurrentUser(), generalSalesSettings);
		ItemPermissionManager.PermitIssues issues = itemManager.getIssue();
		System.out.println("Issues: " + issues);

		// The permission dialogs are owned by fatherFrame.
		NiceDialogInteractionManager ops = new NiceDialogInteractionManager(fatherFrame);

		// OK and OK_WARN allow the sale, and OK_WARN shows its warning first. The blocking cases
		// let an admin confirm the sale only when the manager permits an override. All other users
		// just see the warning and are refused. Any issue not listed here falls through and is
		// allowed.
		switch (issues) {
		case OK: {
			return true;
		}

		case OK_WARN: {
			ops.notifyBeforeContinue(itemManager.getWarning());
			return true;
		}
		case AUDIT_LOCK:
			if (UIContext.get().isAdmin() && itemManager.getOverridePermitted() == true) {
				return ops.askBeforeContinue(L.say(itemManager.getWarning(), ""), L.say("Yes, Sell", ""),
						L.say("No", ""));
			}
			ops.notifyBeforeContinue(L.say(itemManager.getWarning(), ""));

			return false;
		case EXPIRED_PRODUCT: {
			if (UIContext.get().isAdmin() && itemManager.getOverridePermitted() == true) {
				return ops.askBeforeContinue(L.say(itemManager.getWarning(), ""), L.say("Yes, Sell", ""),
						L.say("No", ""));
			}
			ops.notifyBeforeContinue(L.say(itemManager.getWarning(), ""));
			return false;
		}
		// An item lock needs no override flag; being admin is enough to be asked.
		case ITEM_LOCK: {
			// Only an admin may sell a locked item
			if (UIContext.get().isAdmin()) {
				return ops.askBeforeContinue(L.say(itemManager.getWarning(), ""), L.say("Yes, Sell", ""),
						L.say("No", ""));
			}
			ops.notifyBeforeContinue(L.say(itemManager.getWarning(), ""));
			return false;
		}
		case VOLUME_LIMIT: {
			if (UIContext.get().isAdmin() && itemManager.getOverridePermitted() == true) {
				return ops.askBeforeContinue(L.say(itemManager.getWarning(), ""), L.say("Yes, Sell", ""),
						L.say("No", ""));
			}
			ops.notifyBeforeContinue(L.say(itemManager.getWarning(), ""));
			return false;
		}
		case NO_PRICE: {
			if (UIContext.get().isAdmin() && itemManager.getOverridePermitted() == true) {
				return ops.askBeforeContinue(L.say(itemManager.getWarning(), ""), L.say("Yes, Sell", ""),
						L.say("No", ""));
			}
			ops.notifyBeforeContinue(L.say(itemManager.getWarning(), ""));
			return false;
		}

		default:
			break;
		}
		return true;
	}

	/**
	 * Moves the item to the cart using its invoice volume.
	 * 
	 * @param salesDiscountPolicy
	 * @param directSale
	 * @param selected
	 * @param r
	 * @param c
	 */
	@Override
	public final void moveItemToOutgoing(SalesOption salesDiscountPolicy, boolean directSale, ShopItemView selected,
			int r, int c) {
		// Every branch forwards the item's current invoice volume as the quantity.
		if (directSale == true) {
			if (selected.getVolume() < 1.0 && selected.isRawMaterialForm()) {
				moveItemToOutgoing(salesDiscountPolicy, directSale, selected.getInvoiceVolume(), selected, r, c);
			} else {
				moveItemToOutgoing(salesDiscountPolicy, directSale, selected.getInvoiceVolume(), selected, r, c);
			}
		} else {
			if (selected.getVolume() < 1.0 && selected.isRawMaterialForm()) {
				moveItemToOutgoing(salesDiscountPolicy, directSale, selected.getInvoiceVolume(), selected, r, c);
			} else {
				moveItemToOutgoing(salesDiscountPolicy, directSale, selected.getInvoiceVolume(), selected, r, c);
			}
		}
	}
}
