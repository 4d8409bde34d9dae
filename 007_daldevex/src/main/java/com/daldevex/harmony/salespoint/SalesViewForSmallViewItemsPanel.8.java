package com.daldevex.harmony.salespoint;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.DateDuration;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationListener;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.dialogs.ModalWindowDialogUI;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.actions.modules.TopApplicationModule;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessingObject;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel;
import com.daldevex.harmony.salespoint.actions.outgoing.ItemPermissionManager;
import com.daldevex.harmony.salespoint.forms.OutgoingSalesItemsDisplayTablePanel;
import com.daldevex.harmony.salespoint.models.SalesOfficerInventoryNavigatorModel;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.SalesOption;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.gui.desktop.components.inputs.BasicNumberInputPad;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.inputs.SmallFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryDataSelectionCallback;
import com.daldevex.salespoint.gui.desktop.inventory.categories.GenericItemCategoryViewPresenter;
import com.daldevex.salespoint.gui.desktop.inventory.categories.ShopCategoryItemsListEventListener;
import com.daldevex.salespoint.operations.sales.beans.CreateOutGoingSalesItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;
import java.io.File;
import java.util.Date;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;

/**
 * Only admin, sales and manager keys holding SALES_can_sell_items are given this panel.
 */
@UIRole(roleName = { KeyType.ADMIN_KEY, KeyType.SALES_KEY,
		KeyType.MANAGER_KEY }, roleKeys = { "SALES_can_sell_items" })
public final class SalesViewForSmallViewItemsPanel extends Theme_99CC00_HarmonyPanel
		implements TableCellRenderer, SalesInteractionListener,
		TableContextTriggerListener<ShopItemView>, TableItemSelectionListener<ShopItemView>,
		ShopCategoryItemsListEventListener,InputFeedbackListener<Double>,
		CartonOpeningListener,CustomerSelectionListener,TableModelListener,CustomerDataListener,UIPropagationListener,TopApplicationModule,InvoiceProcessingObject, InventoryDataSelectionCallback,PostSalesListener{

	private SalesOfficerInventoryNavigatorModel inventoryNavigatorModel;
	private SalesShoppingCartPackTableModel salesShoppingCartModel;
	private JFrame fatherFrame;
	private PictureUploadTracker pictureTracker;
	private SalesViewStockSearchManipulator mani;
	private JButton checkoutMoreButton;
	private JPopupMenu contextMenu;
	private JToggleButton editBeforeSaleButton;
	private SmallFadeTextField iSearchField;
	private OutgoingSalesItemsDisplayTablePanel outgoingSalesCartTable;
	private JLabel productRemarkLabel;
	private PicturePanel selectedItemPictureFrame;
	private JMenuItem sellItem;
	private JToggleButton touchQuickButton;
	private PlainThemePanel touchQuickPanel;
	private JToggleButton useNumberPadToSellButton;
	private ShopItemView holdingItem;

	private void displayMoreInfo(final ShopItemView selected) {
		// Load Item Object
		ShopItem storeitem = selected.loadItemObject();
		// Display additional info
		final Date expires = selected.getExpireDate();
		// The same duration object feeds both the "Expires In" and the "Expired Since" text, so it
		// has to describe the gap whichever side of today the expiry falls.
		final DateDuration dateDur = new DateDuration(new Date(), expires, true);
		final String itemSubCats = selected.getCategories();
		final String price = CommonDataUtils.formatToOrdinaryViewable(selected.getUnitPrice());
		String itemInfo;
		// An expiry more than 40 years ahead is treated as no expiry. For example, an item
		// expiring 50 years out shows its age instead of a countdown.
		if (expires.after(CommonDateUtils.nextNYears(40))) {
			itemInfo = "<i>Added on " + CommonDateUtils.formatDate3(selected.getAddedDate()) + " ( " + selected.getAge() + ")"
					+ " | Location: " + selected.getShelf()
					+ (selected.getStoreId() == null ? "" : " (" + selected.getStoreId() + ")") + "</i>";
		} else if (expires.after(new Date())) {

			itemInfo = "<i>Added on " + CommonDateUtils.formatDate3(selected.getAddedDate()) + "; Expires In "
					+ dateDur.toString() + ") | Location: " + selected.getShelf()
					+ (selected.getStoreId() == null ? "" : " (" + selected.getStoreId() + ")") + "</i>";
		} else {
			itemInfo = "<i>Added on " + CommonDateUtils.formatDate3(selected.getAddedDate()) + "; Expired Since "
					+ dateDur.toString() + ") | Location: " + selected.getShelf()
					+ (selected.getStoreId() == null ? "" : " (" + selected.getStoreId() + ")") + "</i>";
		}
		final String remarks = storeitem.getRemarks();
		String info = "<html><b><span>" + selected.getItemDescription() + "</span></b><br/>" + itemSubCats + "<br/>[|]"
				+ selected.getBarcode() + ", Batch No:" + selected.getBatchCode() + " - " + itemInfo + "<br/><b>Price: " + price + "</b>&nbsp;<br/>"
				+ "<span style=\"background-color:#F9F9F9;color:black; \"><b>Product Remark:</b> " + remarks
						+"</span>"
				+ "</html>";
		productRemarkLabel.setText(info);
		
		String pic = storeitem.getPictureFileLink();
		System.out.println("Loading pics..." + pic);
		// A null or empty link, or a file missing under images/ relative to the working directory,
		// clears the picture.
		if ((pic != null) && !pic.isEmpty()) {
			File f1 = new File("images/" + pic);
			if (f1.exists()) {
				selectedItemPictureFrame.setFileLink(f1.getAbsolutePath());
			} else {
				selectedItemPictureFrame.resetPicture();
			}
		} else {
			selectedItemPictureFrame.resetPicture();
		}
		// In onItemSelected this method runs before holdingItem is set to the new selection, so
		// the tracker receives the item held before this click, not the one just displayed.
		pictureTracker.setCurrentItem(holdingItem);

		// The message is only sent to the sales person while the touch-quick panel is hidden.
		if(!touchQuickPanel.isVisible()){
		info = "<html><span>" + selected.getItemDescription() + "[|]"
				+ selected.getBarcode() + ", Batch No:" + selected.getBatchCode() + " - " + itemInfo + " Price: " + price
				+"</span>"
				+ "</html>";
		showNotifiedMessageToSalesPerson(info);
		}
	}

	private final NiceDialogInteractionManager basicUIDialog = new NiceDialogInteractionManager<>();
	private BasicNumberInputPad cashPad;
	private ModalWindowDialogUI dialogUI;

	@Override
	public void onItemSelected(ShopItemView selected,final int r,final int c) {
		if (selected == null) {
			return;
		}
		// Checkout-more is enabled only for items marked for online sale.
		if(selected.loadItemObject().getSellOnline())
		checkoutMoreButton.setEnabled(true);
		else 
			checkoutMoreButton.setEnabled(false);
		displayMoreInfo(selected);

		// Swing removes a component from its old parent before adding it, so repeated adds keep a
		// single sellItem entry at the end of the menu.
		contextMenu.add(sellItem);
		Global.log(this, "Selected: " + selected + "Row: " + r + " Col, " + c);
		// A repeat click on the held item only adds again when touch-quick and edit-before-sale
		// are both on. Otherwise nothing is added.
		if ((holdingItem != null) && holdingItem.equals(selected)) {
			Global.log(this, "Already called");
			if (touchQuickButton.isSelected()) {
				if (editBeforeSaleButton.isSelected()) {
					moveItemToOutgoing(SalesOption.ITEM_DISCOUNT,false, selected, r, c);
					return;
				}
			}
			System.out.println("Not adding since called...");

		}

		holdingItem = selected;
		// With the number pad and touch-quick both on, every new selection opens the editor at
		// once.
		if (useNumberPadToSellButton.isSelected() && touchQuickButton.isSelected()) {
			moveItemToOutgoing(SalesOption.ITEM_DISCOUNT,false, selected, r, c);
			return;
		}
		
		if (touchQuickButton.isSelected()) {
			if (editBeforeSaleButton.isSelected()) {
				moveItemToOutgoing(SalesOption.ITEM_DISCOUNT,false, selected, r, c);
				return;
			}
		}
		
		System.out.println("Not adding product..");
	}

	@Override
	public void onCartonAction(CartonMode mode, ShopItemView item,Double qty) {
		// The panel is closed before the carton check, so it closes even for items that do not
		// come in cartons.
		BulkModeSwitchPanel.get(null).close();
		// Only carton items in SELL_IN_CARTON mode change the cart. A line already present gets
		// qty added, and a new line uses the configured discount policy with source "STOCK".
		if (item.getComesInCarton()) 
			switch (mode) {
			case SELL_IN_CARTON:
				if (salesShoppingCartModel.containsItem(item)) {
                   updateCartSale(item, qty);
					} else {
						SalesOption salesDiscountPolicy = HASettingsRegistry.loadSalesSettings().loadSalesDiscountManagementOption();
						addItemsToSalesCart(salesDiscountPolicy, item,true,qty, "STOCK");
					}
					break;
			default:
				break;
			}
	}

	@Override
	public void onEnterPressed(ShopItemView paramT,final int paramInt1,final int paramInt2) {
		Global.log(this, "Ignoring enter key");
	}

	@Override
	public void onItemDoubleClicked(ShopItemView selected,final int r,final int c) {
		// In touch-quick mode single clicks already add items, so double clicks are ignored.
		if (touchQuickButton.isSelected()) {
			return;
		}
		if (editBeforeSaleButton.isSelected()) {
			moveItemToOutgoing(SalesOption.ITEM_DISCOUNT,false, selected, r, c);
		} else {
			moveItemToOutgoing(SalesOption.BULK_DISCOUNT,true, selected, r, c);
		}
		if (touchQuickButton.isSelected() && (!editBeforeSaleButton.isSelected())) {
			iSearchField.requestFocusInWindow();
			iSearchField.requestFocusInWindow();
			iSearchField.requestFocus();
		}
	}

	private void moveItemOnClickToOutgoing(final ShopItemView selected,final int r,final int c) {
		showMessageToSalesPerson("Found #1 and Moved It To Cart", selected.toString(), new Object[0]);
		SalesOption salesDiscountPolicy = null;
		if (editBeforeSaleButton.isSelected()) {
			salesDiscountPolicy = SalesOption.ITEM_DISCOUNT;
		} else {
			salesDiscountPolicy = SalesOption.BULK_DISCOUNT;
		}
		// A zero unit price forces ITEM_DISCOUNT. This only takes effect when direct is false,
		// which means edit-before-sale is on.
		if(selected.getUnitPrice()==0){
			salesDiscountPolicy = SalesOption.ITEM_DISCOUNT;
		}
		// Direct is the inverse of edit-before-sale.
		moveItemToOutgoing(salesDiscountPolicy, !editBeforeSaleButton.isSelected(), selected, r, c);
		if (touchQuickButton.isSelected() && (!editBeforeSaleButton.isSelected())) {
			iSearchField.requestFocusInWindow();
			iSearchField.requestFocusInWindow();
			iSearchField.requestFocus();
		}
		// Selecting the whole query makes the next typed or scanned text replace it.
		iSearchField.selectAll();
	}
	
	// Asks the permission manager, then warns the sales person or lets an admin override where allowed.
	private boolean itemPermittedToSell(final ShopItemView selected,final Double incart, final Double qty){
		// The manager is given both the amount being added and the amount already in the cart.
		ItemPermissionManager itemManager = new ItemPermissionManager(selected, qty,incart,UIContext.get().loadCurrentUser());
		ItemPermissionManager.PermitIssues issues = itemManager.getIssue();
		System.out.println("Issues: "+issues);
		final NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>(fatherFrame);
		// ITEM_LOCK can be overridden by any admin. AUDIT_LOCK, EXPIRED_PRODUCT, VOLUME_LIMIT and
		// NO_PRICE also need getOverridePermitted. OK_WARN shows the warning and goes on, and any
		// other issue is allowed.
		switch(issues){
		case OK:return true;
		case OK_WARN: 
			ops.notifyBeforeContinue(itemManager.getWarning());
			return true;
			
		case AUDIT_LOCK:
			if(UIContext.get().isAdmin() && itemManager.getOverridePermitted())
			return ops.askBeforeContinue(L.say(itemManager.getWarning(), ""), L.say("Yes, Sell", ""), L.say("No", ""));
			else{
				ops.notifyBeforeContinue(L.say(itemManager.getWarning(), ""));
				return false;
				}
				
		case EXPIRED_PRODUCT:
			if(UIContext.get().isAdmin() && itemManager.getOverridePermitted())
			return ops.askBeforeContinue(L.say(itemManager.getWarning(), ""), L.say("Yes, Sell", ""), L.say("No", ""));
			else{
				ops.notifyBeforeContinue(L.say(itemManager.getWarning(), ""));
				return false;
			}
		case ITEM_LOCK:
			if(UIContext.get().isAdmin())
			return ops.askBeforeContinue(L.say(itemManager.getWarning(), ""), L.say("Yes, Sell", ""), L.say("No", ""));
			else{
				ops.notifyBeforeContinue(L.say(itemManager.getWarning(), ""));
				return false;
				}
				
		case VOLUME_LIMIT:
			if(UIContext.get().isAdmin() && itemManager.getOverridePermitted())
			return ops.askBeforeContinue(L.say(itemManager.getWarning(), ""), L.say("Yes, Sell", ""), L.say("No", ""));
			else{
				ops.notifyBeforeContinue(L.say(itemManager.getWarning(), ""));
				return false;
				}
				
		case NO_PRICE:
			if(UIContext.get().isAdmin() && itemManager.getOverridePermitted())
			return ops.askBeforeContinue(L.say(itemManager.getWarning(), ""), L.say("Yes, Sell", ""), L.say("No", ""));
			else{
				ops.notifyBeforeContinue(L.say(itemManager.getWarning(), ""));
				return false;
				}
				
		default:return true;
		}
	}
	
	boolean disableFatherFrameCloseNotification;
	// Raw materials with less than one unit in stock start at a tenth of a unit.
	@Override
	public final void moveItemToOutgoing(SalesOption salesDiscountPolicy, boolean direct,final ShopItemView selected,final int r,final int c) {
		if(selected.getVolume()<1 && selected.isRawMaterialForm()){
			moveItemToOutgoing(salesDiscountPolicy,direct, 0.1, selected, r, c);
		}else
			moveItemToOutgoing(salesDiscountPolicy,direct,1d, selected, r, c);
	}
	
	GenericItemCategoryViewPresenter presenter;
	
	@Override
		public final void moveItemToOutgoing(SalesOption salesDiscountPolicy, boolean direct, final Double defAmount,ShopItemView selected,final int r,final int c) {
			SalesPackBean bean = null;
				Double inCart = salesShoppingCartModel.getVolumeInCart(selected);
				if(!itemPermittedToSell(selected,inCart, defAmount))
				return;
				//Re-load item selected to reflect mods and changes
				selected = inventoryNavigatorModel.findItem(selected.getItemId());
					// Only items with stock above zero, services, or items that support pre-order
					// can go to the cart. Anything else only gets a message.
					if ((selected.getVolume() > 0) || selected.isServices() || (selected.loadItemObject().getSupportPreOrder())) {
						if (!salesShoppingCartModel.containsItem(selected)) {
							Global.log(this, "Sales Options: "+salesDiscountPolicy);
							// Direct adds skip every dialog and ignore the discount policy. The
							// default amount is used and pricing is worked out from the current
							// customer.
							if(direct){
							bean = new SalesPackBean(selected);
								bean.setItem(selected, defAmount);
								bean.autoManagePricing(getCurrentCustomer(), selected.getUnitPrice());
								}else{
								switch (salesDiscountPolicy) {
								case BULK_DISCOUNT:
									bean = new SalesPackBean(selected);
									bean.setItem(selected, defAmount);
									bean.autoManagePricing(getCurrentCustomer(), selected.getUnitPrice());
									break;
								case ITEM_DISCOUNT:
									NiceDialogInteractionManager uiinput = new NiceDialogInteractionManager<>(fatherFrame);
									// The raw-mode setting sends every item to the raw-material
									// editor. Branch order matters: raw first, then the number pad
									// for non-services, then raw-format services, then the integer
									// pad.
									boolean sellInRawMode = HADataBinder.getBool("sales.sell.rawmode",false);
									if (sellInRawMode || (selected.isRaw())) {
										OutgoingRawMatItemSalesInfoEditor detailsForm = new OutgoingRawMatItemSalesInfoEditor();
										detailsForm.setItemView(selected,salesShoppingCartModel.getCurrentSalesSessionId());
										detailsForm.setCustomer(getCurrentCustomer());// report customer chosen
										bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
										// The block map is reset after every editor dialog,
										// whether it was confirmed or cancelled.
										mani.resetRealtimeBlockMap(selected.getItemId());
													
									} else if ((!selected.isServices()) && useNumberPadToSellButton.isSelected()) {
										OutgoingNumberPadSalesInfoEditor detailsForm = new OutgoingNumberPadSalesInfoEditor();
										detailsForm.setItemView(selected,salesShoppingCartModel.getCurrentSalesSessionId());
										detailsForm.setCustomer(getCurrentCustomer());// report customer chosen
										bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 330, 550);
										mani.resetRealtimeBlockMap(selected.getItemId());
									} else if (selected.isServices() && (selected.getServiceRecord()!=null)
											&& selected.getServiceRecord().getInRawFormat()) {
										OutgoingRawMatItemSalesInfoEditor detailsForm = new OutgoingRawMatItemSalesInfoEditor();
										detailsForm.setItemView(selected,salesShoppingCartModel.getCurrentSalesSessionId());
										detailsForm.setCustomer(getCurrentCustomer());
										bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
										mani.resetRealtimeBlockMap(selected.getItemId());
										
									} else {
										OutgoingPadInputIntItemSalesInfoEditor detailsForm = new OutgoingPadInputIntItemSalesInfoEditor();
										detailsForm.setItemView(selected, salesShoppingCartModel.getCurrentSalesSessionId());
										detailsForm.setCustomer(getCurrentCustomer());
										
											bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
											
								
										mani.resetRealtimeBlockMap(selected.getItemId());
									}
									break;
								default:
									break;
								}}
							// A cancelled dialog gives a null bean. So does a policy other than
							// BULK_DISCOUNT or ITEM_DISCOUNT. Either way nothing is deducted or
							// added, and the realtime block for the item is reset.
							if (bean == null) {
								mani.resetRealtimeBlockMap(selected.getItemId());
								return;
							}
							// The operation's returned bean replaces the local one, so the stock
							// deduction and the new cart line use the quantity it returns.
							CreateOutGoingSalesItemOperation outgoingcall = new CreateOutGoingSalesItemOperation(bean, getSalesPersonInCharge(), selected,bean.getQuantity(), UIContext.get().getTerminalId(),selected.isCheckedOnline());
							bean = (SalesPackBean) outgoingcall.operate();
							inventoryNavigatorModel.deductQuantity(selected, bean.getQuantity(), r, c);
							salesShoppingCartModel.createNewCartSale(selected, bean);
							salesShoppingCartModel.updateOutgoingProductPrices(bean, getCurrentCustomer());
						} else {
							// The item is already in the cart. A direct add without
							// edit-before-sale adds defAmount to the existing line, and anything
							// else replaces the line's info with the editor result.
							bean = salesShoppingCartModel.getRelatedBean(selected);
							 if (!editBeforeSaleButton.isSelected()&& direct) {
								inventoryNavigatorModel.deductQuantity(selected, defAmount, r,c);
								salesShoppingCartModel.updateCartSale(selected, bean, defAmount);
								salesShoppingCartModel.updateOutgoingProductPrices(bean, getCurrentCustomer());
							} else {
								NiceDialogInteractionManager uiinput = new NiceDialogInteractionManager<>(fatherFrame);
									boolean sellInRawMode = HADataBinder.getBool("sales.sell.rawmode",false);
									if (sellInRawMode || (selected.isRaw())) {
										OutgoingRawMatItemSalesInfoEditor detailsForm = new OutgoingRawMatItemSalesInfoEditor();
										detailsForm.setItemView(selected,salesShoppingCartModel.getCurrentSalesSessionId());
										detailsForm.setCustomer(getCurrentCustomer());
										bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
										mani.resetRealtimeBlockMap(selected.getItemId());
										
													
									} else if ((!selected.isServices()) && useNumberPadToSellButton.isSelected()) {

										OutgoingNumberPadSalesInfoEditor detailsForm = new OutgoingNumberPadSalesInfoEditor();
										detailsForm.setItemView(selected,salesShoppingCartModel.getCurrentSalesSessionId());
										detailsForm.setCustomer(getCurrentCustomer());
										bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 330, 550);
										
										mani.resetRealtimeBlockMap(selected.getItemId());
								} else if (selected.isServices() && (selected.getServiceRecord()!=null)
											&& selected.getServiceRecord().getInRawFormat()) {
										OutgoingRawMatItemSalesInfoEditor detailsForm = new OutgoingRawMatItemSalesInfoEditor();
										detailsForm.setItemView(selected,salesShoppingCartModel.getCurrentSalesSessionId());
										detailsForm.setCustomer(getCurrentCustomer());
										bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
										mani.resetRealtimeBlockMap(selected.getItemId());
										
									} else {
								
											OutgoingPadInputIntItemSalesInfoEditor detailsForm = new OutgoingPadInputIntItemSalesInfoEditor();
											detailsForm.setItemView(selected, salesShoppingCartModel.getCurrentSalesSessionId());
											detailsForm.setCustomer(getCurrentCustomer());
										
											bean = (SalesPackBean) uiinput.takeInputBeforeContinue(detailsForm, 380, 563);
											mani.resetRealtimeBlockMap(selected.getItemId());
								}
								// Each editor branch has already reset the block map, so a cancel
								// here just returns.
								if (bean == null) {
									return;
								}
								// The item display is reset before the edited quantity is
								// deducted.
								inventoryNavigatorModel.resetItemDisplay(selected);
								inventoryNavigatorModel.deductQuantity(selected, bean.getQuantity(), r, c);			
								salesShoppingCartModel.updateCartSaleInfo(selected, bean);
								salesShoppingCartModel.updateOutgoingProductPrices(bean, getCurrentCustomer());
								
							}
						}
						// After any successful add or edit, the cart scrolls to the top, the
						// buttons are refreshed and the cart totals go to the display.
						outgoingSalesCartTable.scrollToPoint(0);
						updateButtonActionEvents();
						sendToDisplay(bean,salesShoppingCartModel.getTotalAmountReceivableInCart(),salesShoppingCartModel.getTotalItemsCountInCart());
					}else
					showMessageToSalesPerson("The Item Being Added is not registered as available");
					
	}
		
}
