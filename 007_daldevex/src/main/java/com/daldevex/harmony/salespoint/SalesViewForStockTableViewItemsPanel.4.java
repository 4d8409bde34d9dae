package com.daldevex.harmony.salespoint;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationListener;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.ModalWindowDialogUI;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.actions.modules.TopApplicationModule;
import com.daldevex.harmony.plugin.customer.CustomerAddressQuickTable;
import com.daldevex.harmony.plugin.customer.OpenCustomerDetailsAction;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.harmony.plugin.customer.various.CustomerBookTableRenderingConfigurer;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessingObject;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeLabel;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.salespoint.forms.OutgoingSalesItemsDisplayTablePanel;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListEmbedChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SmallFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel;
import com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHarmonyRenderingConfigurableTable;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryDataSelectionCallback;
import com.daldevex.salespoint.gui.desktop.inventory.categories.ShopCategoryItemsListEventListener;
import com.daldevex.salespoint.inventory.delegation.StoreCell;
import com.daldevex.salespoint.operations.customer.ListCustomerOperation;
import com.daldevex.salespoint.operations.shopitems.ListShopItemsForInventoryOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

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
import javax.swing.JSeparator;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.event.TableModelListener;

/**
 * Shown only to admin, sales and manager keys, further gated by the SALES_can_sell_items role key.
 */
@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.SALES_KEY, KeyType.MANAGER_KEY }, roleKeys = {"SALES_can_sell_items"})
public final class SalesViewForStockTableViewItemsPanel extends Theme_99CC00_HarmonyPanel implements SalesInteractionListener, TableContextTriggerListener<ShopItemView>, TableItemSelectionListener<ShopItemView>,
		ShopCategoryItemsListEventListener, InputFeedbackListener<Double>, CartonOpeningListener, CustomerSelectionListener,
		TableModelListener, CustomerDataListener, UIPropagationListener,TopApplicationModule,InvoiceProcessingObject,InventoryDataSelectionCallback,EmbeddedNumPad.NumberPadListener,PostSalesListener {

	private SalesShoppingCartPackTableModel salesShoppingCartModel;
	private ItemViewSalesCellDisplayTableContextManager inventoryViewTableControl;
	private SalesSettings generalSalesSettings;
	private JFrame fatherFrame;

	private StoreCell defaultStoreId;
	private SalesViewStockSearchManipulator mani;

	private ModalWindowDialogUI dialogUI;

	private void thumbViewButtonActionPerformed(ActionEvent evt) {

	}

	// Selecting everything lets the next keystrokes replace the previous query instead of
	// appending to it. The bulk mode panel is closed whenever the search field takes focus.
	private void iSearchFieldFocusGained(FocusEvent evt) {
		iSearchField.selectAll();
    BulkModeSwitchPanel numINput = BulkModeSwitchPanel.get(null);
	numINput.close();
    }
	private double cellWidthAutoMark = 190.0;


	private void salesHomeViewActionPerformed(ActionEvent evt) {
		// The configured cell width is read as an int and widened into the double field. It
		// defaults to 200, replacing the initial 190.
		cellWidthAutoMark = HADataBinder.getInt("columns.pos.inventory.cellwidth", 200);
		showMessageToSalesPerson("Pick Items From The Inventory To Add To Outgoing...");

		final boolean exemptRawMaterials = HADataBinder.getBool("default.search.exempt.rawmaterial", false);
		final String store = UIContext.get().getStoreDataExchangeId();
		final StoreCell nm = new StoreCell(store, "Local Store");
		AbstractReadListOperation<ShopItemView> topItems;
		System.out.println("Finding store: " + defaultStoreId);
		// defaultStoreId must be set before this runs. Any store other than the local one is
		// queried by its virtual id. The local store uses the unscoped operations.
		if (!nm.equals(defaultStoreId)) {
			final String logicStore = defaultStoreId.getStoreVirtualId();
			if (exemptRawMaterials) {
				topItems = new ListShopItemsForInventoryOperation.ListLatestStockOnlyForShopItemByStoreIdOperations(logicStore);
			} else {
				topItems = new ListShopItemsForInventoryOperation.ListLatestShopItemForInventoryByStoreIdOperations(logicStore);
			}

		} else if (exemptRawMaterials) {
			topItems = new ListShopItemsForInventoryOperation.ListLatestStockOnlyForShopItemForInventoryOperations();
		} else {
			topItems = new ListShopItemsForInventoryOperation.ListLatestShopItemForInventoryOperations();
		}

		// Page size for item searches, 25 when not configured.
		final Integer searchPage = HADataBinder.getInt("default.search.result.size", 25);
		topItems.setMaxCount(searchPage);
                
                iSearchField.requestFocus();
                updateCols();
	}



	// The realtime search state held by mani is cleared each time the field loses focus.
	private void iSearchFieldFocusLost(FocusEvent evt) {
		mani.resetRealtimeBlockMap();
	}


	// Sells one unit of the item under the table cursor. Nothing happens when no item is
	// presented.
	private void sellItemActionPerformed(ActionEvent evt) {
		final ShopItemView view = inventoryViewTableControl.getPresentObject();
		if (view != null) {
			onApprove(view, 1D);
		}
	}


                         

	// Keeps keyboard input going to the search field even when the cart table is clicked.
	private void outgoingSalesCartTableFocusGained(FocusEvent evt) {
		iSearchField.requestFocusInWindow();
	}

	private void formComponentShown(ComponentEvent evt) {
		Global.log(this, "Sales Compo Shown");
		iSearchField.requestFocus();

	}

	private void iSearchFieldActionPerformed(ActionEvent evt) {
	}

	private void iSearchFieldKeyTyped(KeyEvent evt) {
	}

	// Any key released in the search field hides the open dialog. F3 moves to the customer field.
	private void iSearchFieldKeyReleased(KeyEvent evt) {
		if (dialogUI != null) {
			dialogUI.setVisible(false);
		}
		if (evt.getKeyCode() == KeyEvent.VK_DOWN) {

		}
		if (evt.getKeyCode() == KeyEvent.VK_F3) {
			customerIDField.requestFocus();
		}
		if (evt.getKeyCode() == KeyEvent.VK_F4) {
		}

	}

	// A virtual selling store, once set, takes priority over defaultStoreId. Passing null to
	// setVirtualSellingStore falls back to defaultStoreId again.
	public StoreCell getCurrentStoreCell() {
		if (virtualSellingStore != null) {
			return virtualSellingStore;
		}
		final String store = UIContext.get().getStoreDataExchangeId();
		final StoreCell nm = new StoreCell(store, "Local Store");
		return defaultStoreId;
	}

	public void setVirtualSellingStore(StoreCell virtualSellingStore) {
		this.virtualSellingStore = virtualSellingStore;
	}

	private StoreCell virtualSellingStore;
	private double numPadValue;
	private int dividerPosition;
	private boolean numberPadEntered;

	// Uses the same cell width and page size defaults as salesHomeViewActionPerformed.
	private void switchToServicesView() {
		cellWidthAutoMark = HADataBinder.getInt("columns.pos.inventory.cellwidth", 200);
		final Integer searchPage = HADataBinder.getInt("default.search.result.size", 25);
		tableEmbedReportPlainPanel1.configureServices(defaultStoreId, iSearchField, true, searchPage, mani);

	}

	// The cart's default store is set before the stock view is configured with the same store.
	private void switchToStockOnly() {
		showMessageToSalesPerson("Pick Items From The Inventory To Add To Outgoing...");
		salesShoppingCartModel.setDefaultStore(defaultStoreId);
		final Integer searchPage = HADataBinder.getInt("default.search.result.size", 25);
		tableEmbedReportPlainPanel1.configureStock(defaultStoreId, iSearchField, true, searchPage, mani);
	}

	private void switchToServicesButtonActionPerformed(ActionEvent evt) {
		switchToStockOnly();

	}



	private SimpleJListEmbedChoiceInputPanel<Customer> sjcom;
	private Customer currentCustomerBuyer;

	// Order matters: the customer becomes current and the UI is updated first. The cart receives
	// the customer via addCustomer only near the end.
	private void processCustomer(final Customer cc) {

		// Locks the customer field so the chosen customer cannot be edited in place.
		customerIDField.setEditable(false);
		customerIDField.setEnabled(false);

		System.out.println("calling customer...");
		this.setCurrentCustomer(cc);
		customerIDField.setText(cc.getFirstname() + "(" + cc.getMobilePhone() + ")");

		tableLabel.setText("<html>" + cc.getCustomerName() + "</html>");

		sendToDisplay(L.say("Hi, #1", cc.getShortName(9)));
		Calendar cal = Calendar.getInstance(); // creates calendar
		final int birthdayDate = cc.getBirthDate();
		final int birthdayMonth = cc.getBirthMonth();

		Global.log(this, "Birth Date: " + birthdayDate);
		Global.log(this, "Birth Month: " + birthdayMonth);
		Global.log(this, "Today: " + cal.get(Calendar.DAY_OF_MONTH));
		Global.log(this, "Month: " + cal.get(Calendar.MONTH));

		// Calendar.MONTH counts from 0 for January, so this matches only when getBirthMonth uses
		// the same base. For example, a June birthday must read 5 here.
		if (cal.get(Calendar.DAY_OF_MONTH) == birthdayDate && cal.get(Calendar.MONTH) == birthdayMonth) {
			sendToDisplay(L.say("Happy Birthday #1", cc.getShortName(12)));
		}
		// The title is updated only when a parent frame has been supplied.
		if (fatherFrame != null) {
			fatherFrame.setTitle("" + cc.getCustomerName());
		}
		openCustomersButton.setAction(new OpenCustomerDetailsAction(cc));
		// Loyalty members get a separate icon on the customer button.
		if (cc.isLoyaltyMember()) {
			openCustomersButton.setIcon(ImageResources.get().findImageIcon("fa_award_16.png"));
		} else {
			openCustomersButton.setIcon(ImageResources.get().findImageIcon("customer_dark32.png"));
			openCustomersButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/customer_dark32.png")));

		}
		// Alt+U opens the details of the selected customer through OpenCustomerDetailsAction.
		openCustomersButton.setMnemonic('u');
		openCustomersButton.setText("About...");
		// Hands the customer to the cart together with the current sales settings.
		salesShoppingCartModel.addCustomer(cc, generalSalesSettings);

		// The same day and month test as above. On a birthday, the birthday notice replaces the
		// usual "Selling To" message rather than being shown alongside it.
		if (cal.get(Calendar.DAY_OF_MONTH) == birthdayDate && cal.get(Calendar.MONTH) == birthdayMonth) {
			showNotifiedMessageToSalesPerson(L.say("Today is #1 Birthday", cc.getFirstname()));
		} else {
			showMessageToSalesPerson("@Selling To #1, No: #2", "customer_info16.png", cc.getShortName(9), cc.getMobilePhone());
		}
	}

	// Saved as a per-user setting, then focus goes back to the search field.
	private void triggerRealtimeSearchButtonActionPerformed(ActionEvent evt) {
		HADataBinder.setByUser("search.realtime.at.sales", triggerRealtimeSearchButton.isSelected());
		iSearchField.requestFocus();
	}

	private void jButton2ActionPerformed(ActionEvent evt) {
	}

	private void customerIDFieldActionPerformed(ActionEvent evt) {
	}

	// Admins write the touch cart view setting through set. Everyone else writes it through
	// setByUser.
	private void touchQuickButtonActionPerformed(ActionEvent evt) {
		if (UIContext.get().isAdmin()) {
			HADataBinder.set("ui.sales.cartview.touch", touchQuickButton.isSelected());
		} else {
			HADataBinder.setByUser("ui.sales.cartview.touch", touchQuickButton.isSelected());
		}

	}

	// Stored per user. When selected, printing after posting is cancelled.
	private void dontPrintButtonActionPerformed(ActionEvent evt) {
		HADataBinder.setByUser("receipt.cancel.print.afterpost", dontPrintButton.isSelected());
	}

	// Selected means UNIT_DISCOUNT, unselected means BULK_DISCOUNT. This is written through set
	// for every user, unlike the per-user toggles above.
	private void editBeforeSaleButtonActionPerformed(ActionEvent evt) {
		if (editBeforeSaleButton.isSelected()) {
			HADataBinder.set("sales.discount.mode", "UNIT_DISCOUNT");
		} else {
			HADataBinder.set("sales.discount.mode", "BULK_DISCOUNT");
		}
	}

	private JButton activateCouponButton;
	private JButton addPictureButton;
	private JButton addServiceChargeButton;
	private JButton addServicesPriceButton;
	private JButton allStoresCheckButton;
	private JButton bankPaymentButton;
	private JButton bankPaymentButton1;
	private TGrayThemeSimplePanel basicPOSOptoionsPanel;
	private SimpleOrderLineItemAsyncLoadingTable cInvoice;
	private TGrayThemeLabel cartInfoLabel;
	private JButton changeQuickSettings;
	private JButton checkoutMoreButton;
	private JButton clearCustomerButton;
	private JMenuItem contextHeading;
	private JPopupMenu contextMenu;
	private FadeTextField couponCodeField;
	private RoundedBlackPanel couponsPanel;
	private RoundedBlackPanel customerButtonPanel;
	private FadeTextField customerIDField;
	private RoundedBlackPanel dayReportButtonPanel;
	private RoundedBlackPanel dayReportButtonPanel1;
	private RoundedBlackPanel dayReportButtonPanel3;
	private JButton deleteInvoiceButton;
	private JButton detailedSaleButton;
	private JToggleButton directScanToOutCheck;
	private JToggleButton dontPrintButton;
	private JToggleButton editBeforeSaleButton;
	private JToggleButton editBeforeSaleButton1;
	private JButton ejectDrawerButton;
	private EmbeddedNumPad embeddedNumPad1;
	private JToggleButton empadViewButton;
	private JToggleButton enableInstantPromoCheck;
	private JButton exitAppButton;
	private RoundedBlackPanel exitAppButtonPanel;
	private PlainThemePanel extraControlPanel;
	private RoundedBlackPanel fastPayButtonPanel3;
	private JButton fastSaleButton;
	private RoundedBlackPanel fastSaleButtonPanel;
	private Box.Filler filler1;
	private JButton hardwareSettingsButton;
	private SmallFadeTextField iSearchField;
	private JButton invoicesOpenButton;
	private PlainThemePanel itemsDisplayPanel;
	private JButton jButton2;
	private JLabel jLabel1;
	private JLabel jLabel13;
	private JLabel jLabel2;
	private JSeparator jSeparator1;
	private JToolBar.Separator jSeparator11;
	private JSeparator jSeparator2;
	private JToolBar jToolBar1;
	private JToolBar jToolBar10;
	private JToolBar jToolBar11;
	private JToolBar jToolBar12;
	private JToolBar jToolBar13;
	private JToolBar jToolBar14;
	private JToolBar jToolBar15;
	private JToolBar jToolBar16;
	private JToolBar jToolBar17;
	private JToolBar jToolBar18;
	private JToolBar jToolBar2;
	private JToolBar jToolBar20;
	private JToolBar jToolBar21;
	private JToolBar jToolBar22;
	private JToolBar jToolBar23;
	private JToolBar jToolBar24;
	private JToolBar jToolBar3;
	private JToolBar jToolBar4;
	private JToolBar jToolBar6;
	private JToolBar jToolBar8;
	private JToolBar jToolBar9;
	private JLabel loggedInUserLabel;
	private JLabel loggedInUserLabel1;
	private RoundedBlackPanel logoutSectionPanel;
	private JLabel messageLabel;
	private JButton mobilePayOrCashButton;
	private RoundedBlackPanel newSalesWindowPanel;
	private RoundedBlackPanel numberPadPanel;
	private JButton openCustomersButton;
	private JToggleButton openMenuesButton;
	private TGrayThemeLabel outgoingCartItemTotalPriceLabel;
	private JPopupMenu outgoingContextMenu;
	private JMenuItem outgoingHeaderMenu;
	private OutgoingSalesItemsDisplayTablePanel outgoingSalesCartTable;
	private PlainThemePanel plainThemePanel1;
	private JButton printCashierReportButton;
	private JButton printEpaySlipButton;
	private RoundedBlackPanel productInfoDisplayPanel;
	private JLabel productNameLabel;
	private JButton productsViewButton;
	private JButton qrCodePayButton;
	private JComboBox queryOrderingCombo;
	private RoundedBlackPanel remoteOrderButtonPanel;
	private RoundedBlackPanel remoteOrderButtonPanel1;
	private JButton resetAllChannelsButton;
	private JButton resetButton;
	private JButton resetCouponCodeField;
	private JButton resetPayButton;
	private Theme_F9F9F9_HarmonyPanel salesBackPanel;
	private SimpleCategoryQuickTable salesCategoryLayoutTable1;
	private JButton salesHomeView;
	private TGrayThemeSimplePanel salesInnerParentContainer;
	private ButtonGroup salesModeToggleGroup;
	private JButton salesReportButton;
	private JButton saveInvoiceButton;
	private JButton saveSalesButton;
	private RoundedBlackPanel scanFieldButtonPanel;
	private JButton scanSearchButtonA;
	private PicturePanel selectedItemPictureFrame;
	private JMenuItem sellItem;
	private JButton serviceListButton;
	private JToggleButton showCategoriesButton;
	private RoundedBlackPanel showServicesPanel;
	private JButton startNewSalesButton;
	private JButton switchToServicesButton;
	private JButton switchUserButton;
	private JButton systemSettingsButton;
	private SalesPointInventoryEmbedPanel tableEmbedReportPlainPanel1;
	private JLabel tableLabel;
	private JButton thumbViewButton;
	private JToggleButton toggleCategoriesPanelButton;
	private JToggleButton toggleProductInfoButton;
	private JToggleButton touchQuickButton;
	private RoundedBlackPanel trackPaymentsSidePanel;
	private JToggleButton triggerRealtimeSearchButton;
	private Theme_F9F9F9_HarmonyPanel uiSettingsPanel;
	private JButton uploadSalesReportButton;
	private JToggleButton useNumberPadToSellButton;
	private JButton verifyEPayButton;
	private JLabel waiterNameLabel;
	private PlainThemePanel empty;
	private CustomerInvoice currentInvoice;
	private ShopItemView holdingItem;
 
	// Opens the customer book in a 900x650 dialog. Picking a row does not open that customer's
	// details.
	public class OpenCustomers extends HAExtendedUIPluginAction {
		public OpenCustomers() {
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			ops.setFatherFrame(fatherFrame);
			final DefaultHarmonyRenderingConfigurableTable addressbook = new DefaultHarmonyRenderingConfigurableTable<>();
			final CustomerBookTableRenderingConfigurer custConfigurer = new CustomerBookTableRenderingConfigurer(new ListCustomerOperation());
			// Stops the book from opening details on selection, so the dialog only collects input.
			custConfigurer.setDontOpenDetails(true);
			custConfigurer.setEnclosingParent(addressbook);
			custConfigurer.setContactHeaderInfo("Provide Customer Details. Search or Add New");
			addressbook.configureTable(custConfigurer);

			ops.takeInputBeforeContinue(addressbook, 900, 650);
		}
	}

	// Runs on the AWT thread because it opens a dialog and then updates Swing components through
	// processCustomer.
	private class ChooseCustomerAtSalesAction extends HAExtendedUIPluginAction {

		public ChooseCustomerAtSalesAction() {
			super("", "customer_dark32.png");
			setRunInAwtThread(true);
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			ops.setFatherFrame(fatherFrame);
			CustomerAddressQuickTable qt = new CustomerAddressQuickTable();

			qt.setFatherFrame(fatherFrame);
			// Blocks until the 740x650-style picker closes. A null result leaves the current
			// customer unchanged.
			final Customer cc = (Customer) ops.takeInputBeforeContinue(qt, 740, 700);

			if (cc != null) {
				processCustomer(cc);
			}
			// Focus returns to the search field whether or not a customer was picked.
			iSearchField.requestFocus();
		}

	}

	// Multi-item selection from the inventory table is ignored here.
	@Override
	public void onItemsSelected(List<ShopItemView> data, String via) {

	}
}
