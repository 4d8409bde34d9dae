package com.daldevex.harmony.salespoint;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPanelManager;
import com.daldevex.harmony.UIPropagationListener;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.dialogs.ModalWindowDialogUI;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.actions.modules.TopApplicationModule;
import com.daldevex.harmony.plugin.customer.OpenCustomerDetailsAction;
import com.daldevex.harmony.plugin.customer.actions.CustomerBalanceReminderModel;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessingObject;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeLabel;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.salespoint.forms.OutgoingSalesItemsDisplayTablePanel;
import com.daldevex.harmony.salespoint.forms.SalesCategoryLayoutTable;
import com.daldevex.harmony.salespoint.models.SalesOfficerInventoryNavigatorModel;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.harmony.settings.SalesOption;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListEmbedChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleTableInputWithNoticeAreaPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SmallFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel;
import com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryDataSelectionCallback;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryItemPickTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryQuickSearchFieldAction;
import com.daldevex.salespoint.gui.desktop.inventory.categories.ShopCategoryItemsListEventListener;
import com.daldevex.salespoint.operations.customer.ListSalesTaggedWithCustomerOperation;
import com.daldevex.salespoint.operations.shopitems.ListShopItemsForInventoryOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.search.InventoryDeepSearchServicesOnlyOperation;
import com.daldevex.salespoint.search.InventoryDeepSearchTweak;
import com.daldevex.salespoint.search.InventoryDeepSearchTweakRegistry;

import ha.lang.L;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.Calendar;
import java.util.List;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;

/**
 * The sales screen is limited to admin, sales and manager keys holding the "SALES_can_sell_items"
 * role key. It acts as the listener for cart, customer, inventory, invoice and post-sale events,
 * so those callbacks all land on this panel.
 */
@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.SALES_KEY, KeyType.MANAGER_KEY},
        roleKeys = "SALES_can_sell_items")
public final class SalesViewForItemsPanelTest extends Theme_99CC00_HarmonyPanel implements TableCellRenderer,
        SalesInteractionListener, TableContextTriggerListener<ShopItemView>,
		TableItemSelectionListener<ShopItemView>, ShopCategoryItemsListEventListener,
		InputFeedbackListener<Double>, CartonOpeningListener, CustomerSelectionListener,
		TableModelListener, CustomerDataListener, UIPropagationListener, TopApplicationModule,
		InvoiceProcessingObject, InventoryDataSelectionCallback, PostSalesListener {

	private UIPanelManager menuSwitcher;
	private SalesOfficerInventoryNavigatorModel inventoryNavigatorModel;
	private SalesShoppingCartPackTableModel salesShoppingCartModel;
	private ItemViewSalesCellDisplayTableContextManager inventoryViewTableControl;
	private InventoryQuickSearchFieldAction quicksearchAction;
	private SalesSettings generalSalesSettings;
	private JFrame fatherFrame;
	private SalesViewStockSearchManipulator mani;

	private ModalWindowDialogUI dialogUI;

	// Intentionally empty handler.
	private void thumbViewButtonActionPerformed(ActionEvent evt) {
	}

	// selectAll makes the next keystroke or scan replace the previous query. Any open bulk-mode
	// number pad is closed when the search field takes focus.
	private void iSearchFieldFocusGained(FocusEvent evt) {
		iSearchField.selectAll();
		BulkModeSwitchPanel numINput = BulkModeSwitchPanel.get(null);
		numINput.close();
	}


	// The default inventory cell width is 260. It is reread from "columns.pos.inventory.cellwidth"
	// each time the item or services view is shown.
	private double cellWidthAutoMark = 260;
	private boolean hidePictures;
	private double numPadValue;
	private int dividerPosition;
	private boolean numberPadEntered;
	private SimpleJListEmbedChoiceInputPanel<Customer> sjcom;

	private JButton activateCouponButton;
	private JButton addPhotoButton;
	private JButton addPictureButton;
	private JButton addServicesPriceButton;
	private JButton allStoresCheckButton;
	private JButton bankTransferButton;
	private TGrayThemeSimplePanel basicPOSOptoionsPanel;
	private SimpleOrderLineItemAsyncLoadingTable cInvoice;
	private JButton changeQuickSettings;
	private JButton checkoutMoreButton;
	private JButton clearCustomerButton;
	private JMenuItem contextHeading;
	private JPopupMenu contextMenu;
	private FadeTextField couponCodeField;
	private RoundedBlackPanel couponsPanel;
	private FadeTextField customerIDField;
	private JButton customerInfoLabel;
	private RoundedBlackPanel dayReportButtonPanel2;
	private JButton deleteInvoiceButton;
	private JButton detailedSaleButton;
	private JToggleButton directScanToOutCheck;
	private JToggleButton dontPrintButton;
	private JToggleButton editBeforeSaleButton;
	private JToggleButton editBeforeSaleButton1;
	private JToggleButton enableInstantPromoCheck;
	private JButton exitAppButton;
	private JButton fastPayposButton1;
	private JButton fastSaleButton;
	private RoundedBlackPanel fastSaleButtonPanel;
	private Box.Filler filler1;
	private SmallFadeTextField iSearchField;
	private JButton inventoryLookupButton;
	private JButton invoiceItemButton;
	private JButton invoicesOpenButton;
	private JToolBar itemControlToolbar;
	private JScrollPane itemTableScrollPane;
	private PlainThemePanel itemsDisplayPanel;
	private JButton jButton2;
	private JLabel jLabel1;
	private JLabel jLabel13;
	private JSeparator jSeparator1;
	private JToolBar.Separator jSeparator11;
	private JSeparator jSeparator2;
	private JToolBar jToolBar1;
	private JToolBar jToolBar20;
	private JToolBar jToolBar22;
	private JToolBar jToolBar3;
	private JToolBar jToolBar4;
	private JToolBar jToolBar5;
	private JToolBar jToolBar6;
	private JToolBar jToolBar7;
	private JToolBar jToolBar8;
	private JLabel loggedInUserLabel;
	private JLabel messageLabel;
	private JButton mobilePayOrCashButton;
	private RoundedBlackPanel numberPadPanel;
	private JButton openCustomersButton;
	private JToggleButton openMenuesButton;
	private TGrayThemeLabel outgoingCartItemTotalPriceLabel;
	private JPopupMenu outgoingContextMenu;
	private JMenuItem outgoingHeaderMenu;
	private OutgoingSalesItemsDisplayTablePanel outgoingSalesCartTable;
	private TGrayThemeSimplePanel outgoingSalesPanel;
	private RoundedBlackPanel outgoingSummaryPanel;
	private JToggleButton overrideWebstoreButton;
	private JToggleButton overrideWebstoreButton1;
	private PlainThemePanel plainThemePanel1;
	private JButton printCashierReportButton;
	private JButton printEpaySlipButton;
	private RoundedBlackPanel productInfoDisplayPanel;
	private JLabel productNameLabel;
	private JLabel productRemarkLabel;
	private JComboBox queryOrderingCombo;
	private JButton resetAllChannelsButton;
	private JButton resetButton;
	private JButton resetCouponCodeField;
	private Theme_F9F9F9_HarmonyPanel salesBackPanel;
	private SalesCategoryLayoutTable salesCategoryLayoutTable1;
	private JButton salesHomeView;
	private TGrayThemeSimplePanel salesInnerParentContainer;
	private ButtonGroup salesModeToggleGroup;
	private JButton saveInvoiceButton;
	private JButton saveSalesButton;
	private JButton saveToCloudButton;
	private PicturePanel selectedItemPictureFrame;
	private JMenuItem sellItem;
	private JButton showCartButton;
	private JTable stockSearchResultsTable;
	private JButton switchToServicesButton;
	private JButton switchUserButton;
	private JButton switchUserButton1;
	private JButton thumbViewButton;
	private JToggleButton toggleCategoriesPanelButton;
	private JToggleButton toggleCategoryDashboardButton;
	private JToggleButton toggleProductInfoButton;
	private RoundedBlackPanel touchDetailsRoundPanel;
	private JToggleButton touchQuickButton;
	private JToggleButton triggerRealtimeSearchButton;
	private Theme_F9F9F9_HarmonyPanel uiSettingsPanel;
	private JToggleButton useNumberPadToSellButton;
	private JButton verifyEPayButton;
	private JButton webMethodButton;

	private PlainThemePanel empty;
	private IPOSProductsDisplayTableItem shopItemViewRenderer;

	private void salesHomeViewActionPerformed(ActionEvent evt) {
		cellWidthAutoMark = HADataBinder.getInt("columns.pos.inventory.cellwidth", 260);
		int cellHeight = HADataBinder.getInt("columns.pos.inventory.cellheight", 100);
		stockSearchResultsTable.setRowHeight(cellHeight);

		quicksearchAction.setSearchOtherComponents(false);
		InventoryDeepSearchTweakRegistry treg = InventoryDeepSearchTweakRegistry.get();
		String tweaksettings = HADataBinder.get("inventory.search.system", "default");
		InventoryDeepSearchTweak tweakops = treg.loadTweak(tweaksettings);
		quicksearchAction.setTweakops(tweakops);
		// Without a menu switcher the listing is not reloaded, but the cell sizes, search tweak
		// and columns above and below are still applied.
		if (menuSwitcher != null) {
			showMessageToSalesPerson("Pick Items From The Inventory To Add To Outgoing...");
			shopItemViewRenderer.updateUISettings();
			boolean exemptRawMaterials = HADataBinder.getBool("default.search.exempt.rawmaterial", false);
			AbstractReadListOperation<ShopItemView> topItems;
			// This picks one of four listing operations. Logical-store users see only their
			// store's items. When "default.search.exempt.rawmaterial" is true, the stock-only
			// variant is used.
			if (UIContext.get().isLogicalStoreUser()) {
				String logicStore = UIContext.get().getLogicalStoreId();

				if (exemptRawMaterials) {
					topItems = new ListShopItemsForInventoryOperation.ListLatestStockOnlyForShopItemByStoreIdOperations(
							logicStore);
				} else {
					topItems = new ListShopItemsForInventoryOperation.ListLatestShopItemForInventoryByStoreIdOperations(
							logicStore);
				}
			} else {
				if (exemptRawMaterials) {
					topItems = new ListShopItemsForInventoryOperation.ListLatestStockOnlyForShopItemForInventoryOperations();
				} else {
					topItems = new ListShopItemsForInventoryOperation.ListLatestShopItemForInventoryOperations();
				}
			}
			// This caps each page of results, 25 rows by default, and is applied before the
			// operation is handed to the navigator model.
			Integer searchPage = HADataBinder.getInt("default.search.result.size", 25);
			topItems.setMaxCount(searchPage);
			inventoryNavigatorModel.setOps(topItems);
			stockSearchResultsTable.setModel(inventoryNavigatorModel);
			// "1" marks the item view as the last screen. switchToServicesView writes "3".
			HADataBinder.set("last.screen", "1");
			iSearchField.requestFocus();
			if (toggleCategoryDashboardButton.isSelected()) {
				salesCategoryLayoutTable1.refresh();
			}
		}
		// This runs even when menuSwitcher is null, so the column layout always follows the cell
		// width read above.
		updateCols();
	}

	private void iSearchFieldFocusLost(FocusEvent evt) {
		// This clears the realtime-search block state each time the search field loses focus.
		mani.resetRealtimeBlockMap();
	}

	private void sellItemActionPerformed(ActionEvent evt) {
		// A context-menu sale always sells a quantity of 1. Nothing happens when no row is
		// current.
		ShopItemView view = (ShopItemView) inventoryViewTableControl.getPresentObject();
		if (view != null)
			onApprove(view, 1d);
	}

	private void outgoingSalesCartTableFocusGained(FocusEvent evt) {
		// Focus is sent back to the search field so keyboard and scanner input never lands in the
		// cart table.
		iSearchField.requestFocusInWindow();
	}

	private void formComponentShown(ComponentEvent evt) {
		Global.log(this, "Sales Compo Shown");
		iSearchField.requestFocus();
	}

	private void stockSearchResultsTableFocusGained(FocusEvent evt) {
	}

	private void iSearchFieldActionPerformed(ActionEvent evt) {
	}

	private void iSearchFieldKeyTyped(KeyEvent evt) {
	}

	// Any key release in the search field hides the open dialog.
	private void iSearchFieldKeyReleased(KeyEvent evt) {
		if (dialogUI != null) {
			dialogUI.setVisible(false);
		}
		// Down arrow moves the selection to the first result row. F3 jumps to the customer field.
		if (evt.getKeyCode() == KeyEvent.VK_DOWN) {
			stockSearchResultsTable.getSelectionModel().setSelectionInterval(0, 0);
		}
		if (evt.getKeyCode() == KeyEvent.VK_F3) {
			customerIDField.requestFocus();
		}
		if (evt.getKeyCode() == KeyEvent.VK_F4) {
		}
	}

	private void switchToServicesView() {
		// Services mode uses the same cell size settings as the item view, but it swaps in a
		// services-only search tweak. Unlike the home view, it does not check menuSwitcher.
		cellWidthAutoMark = HADataBinder.getInt("columns.pos.inventory.cellwidth", 260);
		int cellHeight = HADataBinder.getInt("columns.pos.inventory.cellheight", 100);
		stockSearchResultsTable.setRowHeight(cellHeight);

		Integer searchPage = HADataBinder.getInt("default.search.result.size", 25);
		AbstractReadListOperation<ShopItemView> topItems = new ListShopItemsForInventoryOperation.ListShopServicesShopItemForInventoryOperations();
		topItems.setMaxCount(searchPage);
		inventoryNavigatorModel.setOps(topItems);
		stockSearchResultsTable.setModel(inventoryNavigatorModel);
		quicksearchAction.setTweakops(new InventoryDeepSearchServicesOnlyOperation());
		HADataBinder.set("last.screen", "3");
		// The category dashboard is refreshed only while its toggle is on, and only with service
		// categories.
		if (toggleCategoryDashboardButton.isSelected()) {
			salesCategoryLayoutTable1.refreshServicesOnly();
		}
	}

	private void switchToServicesButtonActionPerformed(ActionEvent evt) {
		switchToServicesView();
	}

	private void processCustomer(final Customer cc) {
		// The customer field is locked once a customer is attached, so typing cannot replace the
		// customer mid-sale.
		customerIDField.setEditable(false);
		customerIDField.setEnabled(false);
		System.out.println("calling customer...");
		setCurrentCustomer(cc);
		customerIDField.setText(cc.getFirstname() + "(" + cc.getMobilePhone() + ")");
		sendToDisplay(L.say("Hi, #1", cc.getShortName(9)));

		Calendar cal = Calendar.getInstance();
		int birthdayDate = cc.getBirthDate();

		int birthdayMonth = cc.getBirthMonth();

		Global.log(this, "Birth Date: " + birthdayDate);
		Global.log(this, "Birth Month: " + birthdayMonth);
		Global.log(this, "Today: " + cal.get(Calendar.DATE));
		Global.log(this, "Month: " + cal.get(Calendar.MONTH));
		// Calendar.MONTH counts from 0 (January is 0), so this matches only when getBirthMonth()
		// uses the same zero-based numbering. Both this check and the one below read the same
		// Calendar instance, so they always agree.
		if ((cal.get(Calendar.DATE) == birthdayDate) && (cal.get(Calendar.MONTH) == birthdayMonth)) {
			sendToDisplay(L.say("Happy Birthday #1", cc.getShortName(12)));
		}
		if (fatherFrame != null) {
			fatherFrame.setTitle("" + cc.getCustomerName());
		}
		// The debt sum is fetched before any dialog opens because the reminder panel shows it as
		// its balance value.
		Long debt = new ListSalesTaggedWithCustomerOperation.SumUnbalancedSalesForCustomerOperation(cc).operate();
		openCustomersButton.setAction(new OpenCustomerDetailsAction(cc));
		if (cc.isLoyaltyMember()) {
			openCustomersButton.setIcon(ImageResources.get().findImageIcon("fa_award_16.png"));
		} else {
			openCustomersButton.setIcon(ImageResources.get().findImageIcon("customer_dark32.png"));
			openCustomersButton.setIcon(new ImageIcon(getClass()
					.getResource("/com/daldevex/harmony/resources/images/files/customer_dark32.png")));
		}
		openCustomersButton.setMnemonic('u');
		openCustomersButton.setText("About Customer");

		boolean notifyForDebt = HADataBinder.getBool("debt.sales.notifydue", true);
		// debt is unboxed here, so the sum operation must return a non-null value. The reminder
		// dialog appears only when money is owed and the "debt.sales.notifydue" setting (default
		// true) allows it.
		if ((debt > 0) && notifyForDebt) {
			List<Sales> pendingForCustomer = new ListSalesTaggedWithCustomerOperation.ListUnbalancedSalesForCustomerOperation(
					cc).operate();
			CustomerBalanceReminderModel sModel = new CustomerBalanceReminderModel(0l, pendingForCustomer);
			SimpleTableInputWithNoticeAreaPanel listEligiblePanel = new SimpleTableInputWithNoticeAreaPanel<>();
			listEligiblePanel.setBalanceValue(debt);
			listEligiblePanel.setModels(sModel);
			listEligiblePanel
					.setQuestion("The customer " + cc.getCustomerName() + " is yet to complete payment for the following sales invoices.");
			listEligiblePanel.setApproveButtonMessage("Ok, Seen");
			NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();
			// This runs with a 600 x 400 panel and must be acknowledged with "Ok, Seen" before the
			// rest of this method continues.
			ops.viewDataBeforeContinue(listEligiblePanel, 600, 400, false);
		}

		// Loyalty award prompts are opt-in: "loyalty.reward.notifydue" defaults to false.
		boolean notifyForLoyaly = HADataBinder.getBool("loyalty.reward.notifydue", false);
		if (notifyForLoyaly) {
			NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();
			LoyaltyCreditAwardManager loyal = new LoyaltyCreditAwardManager(cc);
			loyal.processAward(ops);
		}

		// The customer is added to the cart model only after the debt and loyalty dialogs have
		// been shown, so the cashier sees them before the sale carries on.
		salesShoppingCartModel.addCustomer(cc, generalSalesSettings);
		if ((cal.get(Calendar.DATE) == birthdayDate) && (cal.get(Calendar.MONTH) == birthdayMonth)) {
			showNotifiedMessageToSalesPerson(L.say("Today is #1 Birthday", cc.getFirstname()));
		} else {
			showMessageToSalesPerson("@Selling To #1, No: #2", "customer_info16.png", cc.getShortName(9),
					cc.getMobilePhone());
		}
	}

	private void triggerRealtimeSearchButtonActionPerformed(ActionEvent evt) {
		// The choice is saved through setByUser and also applied straight away to the quick search
		// action under the same key.
		HADataBinder.setByUser("search.realtime.at.sales", triggerRealtimeSearchButton.isSelected());
		quicksearchAction.setRealtime(triggerRealtimeSearchButton.isSelected(), "search.realtime.at.sales");
	}

	private void invoiceItemButtonActionPerformed(ActionEvent evt) {
	}

	private void jButton2ActionPerformed(ActionEvent evt) {
	}

	private void customerIDFieldActionPerformed(ActionEvent evt) {
	}

	private void touchQuickButtonActionPerformed(ActionEvent evt) {
		// Admins write the touch cart view setting through set. Everyone else writes it through
		// setByUser.
		if (UIContext.get().isAdmin()) {
			HADataBinder.set("ui.sales.cartview.touch", touchQuickButton.isSelected());
		} else {
			HADataBinder.setByUser("ui.sales.cartview.touch", touchQuickButton.isSelected());
		}

	}

	private void dontPrintButtonActionPerformed(ActionEvent evt) {
		// When selected, no receipt is printed after a sale is posted.
		HADataBinder.setByUser("receipt.cancel.print.afterpost", dontPrintButton.isSelected());
	}

	private void editBeforeSaleButtonActionPerformed(ActionEvent evt) {
		// Selected means the discount applies per unit ("UNIT_DISCOUNT"). Cleared means it applies
		// to the whole line ("BULK_DISCOUNT").
		if (editBeforeSaleButton.isSelected()) {
			HADataBinder.set("sales.discount.mode", "UNIT_DISCOUNT");
		} else {
			HADataBinder.set("sales.discount.mode", "BULK_DISCOUNT");
		}
	}

	private void inventoryLookupButtonActionPerformed(ActionEvent evt) {
		// This blocks until the 900 x 450 pick dialog closes, then replaces the navigator list
		// with whatever was picked.
		NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();
		InventoryItemPickTablePanel ipick = new InventoryItemPickTablePanel(SalesViewForItemsPanelTest.this);
		List<ShopItemView> viewList = (List<ShopItemView>) ops.takeInputBeforeContinue(ipick, 900, 450, false);
		Global.log(this, viewList);
		inventoryNavigatorModel.setOpsList(viewList);
	}

	@Override
	public void onItemsSelected(final List<ShopItemView> viewList, String operationType) {
		if (viewList != null) {
			// Cart additions are deferred to the event dispatch thread. setOpsList below therefore
			// runs first, and the items reach the outgoing cart only after this callback returns.
			// A null list is ignored.
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					for (ShopItemView viewList1 : viewList) {
						moveItemToOutgoing(SalesOption.ITEM_DISCOUNT, true, viewList1, 0, 0);
					}
				}
			});
			inventoryNavigatorModel.setOpsList(viewList);
		}
	}

}
