package com.daldevex.harmony.salespoint;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPanelManager;
import com.daldevex.harmony.UIPropagationListener;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.modules.TopApplicationModule;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.plugin.customer.actions.CreateQuickContactAction;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessingObject;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.HarmonyThemes;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.salespoint.actions.CheckOutSalesAction;
import com.daldevex.harmony.salespoint.actions.outgoing.OutgoingItemWindowDeductor;
import com.daldevex.harmony.salespoint.forms.OutgoingSalesItemsDisplayTablePanel;
import com.daldevex.harmony.salespoint.forms.SalesCategoryLayoutTable;
import com.daldevex.harmony.salespoint.models.SalesOfficerInventoryNavigatorModel;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputWithComplexPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListEmbedChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SmallFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel;
import com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryDataSelectionCallback;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryQuickSearchFieldAction;
import com.daldevex.salespoint.gui.desktop.inventory.LocalStoreOnlySearchTweak;
import com.daldevex.salespoint.gui.desktop.inventory.categories.ShopCategoryItemsListEventListener;
import com.daldevex.salespoint.operations.barcode.LocateShopItemViewByBarCodeOperation;
import com.daldevex.salespoint.operations.invoicing.InvoiceOperations;
import com.daldevex.salespoint.operations.shopitems.ListShopItemsForInventoryOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.users.StaffAsCustomerOperation;
import com.daldevex.salespoint.search.InventoryDeepSearchTweak;
import com.daldevex.salespoint.search.InventoryDeepSearchTweakRegistry;

import ha.lang.L;
import java.awt.event.ActionEvent;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;

@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.SALES_KEY, KeyType.MANAGER_KEY}, roleKeys = "SALES_can_sell_items")
public final class SalesViewForSmallViewItemsPanel extends Theme_99CC00_HarmonyPanel implements TableCellRenderer,
                                                                                                SalesInteractionListener, TableContextTriggerListener<ShopItemView>, TableItemSelectionListener<ShopItemView>,
                                                                                                ShopCategoryItemsListEventListener, InputFeedbackListener<Double>, CartonOpeningListener, CustomerSelectionListener,
                                                                                                TableModelListener, CustomerDataListener, UIPropagationListener, TopApplicationModule, InvoiceProcessingObject,
                                                                                                InventoryDataSelectionCallback, PostSalesListener
{
	private double                                                  cellWidthAutoMark = 260;
	private int                                                     dividerPosition;
	private SimpleJListEmbedChoiceInputPanel<Customer>              sjcom;
	private RoundedBlackPanel                                       attendantsButtonPanel;
	private JMenuItem                                               contextHeading;
	private JPopupMenu                                              contextMenu;
	private FadeTextField                                           customerIDField;
	private JButton                                                 detailedSaleButton;
	private JToggleButton                                           directScanToOutCheck;
	private JToggleButton                                           dontPrintButton;
	private JToggleButton                                           editBeforeSaleButton;
	private JToggleButton                                           editBeforeSaleButton1;
	private JToggleButton                                           enableInstantPromoCheck;
	private JButton                                                 fastSaleButton;
	private RoundedBlackPanel                                       fastSaleButtonPanel;
	private SmallFadeTextField                                      iSearchField;
	private PlainThemePanel                                         itemsDisplayPanel;
	private JLabel                                                  loggedInUserLabel;
	private JLabel                                                  loggedInUserLabel1;
	private JButton                                                 openCustomersButton;
	private JToggleButton                                           openMenuesButton;
	private JPopupMenu                                              outgoingContextMenu;
	private JMenuItem                                               outgoingHeaderMenu;
	private OutgoingSalesItemsDisplayTablePanel                     outgoingSalesCartTable;
	private Theme_F9F9F9_HarmonyPanel                               salesBackPanel;
	private SalesCategoryLayoutTable                                salesCategoryLayoutTable1;
	private TGrayThemeSimplePanel                                   salesInnerParentContainer;
	private PicturePanel                                            selectedItemPictureFrame;
	private JTable                                                  stockSearchResultsTable;
	private JToggleButton                                           toggleProductInfoButton;
	private JToggleButton                                           touchQuickButton;
	private PlainThemePanel                                         touchQuickPanel;
	private JToggleButton                                           triggerRealtimeSearchButton;
	private JToggleButton                                           useNumberPadToSellButton;
	private PlainThemePanel                                         empty;
	private IPOSProductsDisplayTableItem                            shopItemViewRenderer;
	private UIPanelManager                                          menuSwitcher;
	private SalesOfficerInventoryNavigatorModel                     inventoryNavigatorModel;
	private SalesShoppingCartPackTableModel                         salesShoppingCartModel;
	private ItemViewSalesCellDisplayTableContextManager             inventoryViewTableControl;
	private OutgoingItemWindowDeductor                              salesTableControl;
	private InventoryQuickSearchFieldAction                         quicksearchAction;
	private UserKeys                                                salesPersonInCharge;
	private JFrame                                                  fatherFrame;
	private CreateQuickContactAction                                enterCustomerAction;
	private PictureUploadTracker                                    pictureTracker;
	private Boolean                                                 showCategories;
	private Boolean                                                 deepAuditMode;
	private boolean                                                 inited;
	private SalesViewStockSearchManipulator                         mani;
	private boolean                                                 loadedOnStart;

	// The cart map starts empty. If an invoice is given, its customer and order lines are loaded
	// into the cart, and the buttons and totals are refreshed to match. A null invoice leaves an
	// empty cart with the staff member as customer.
	public SalesViewForSmallViewItemsPanel(final String transactionCode, final CustomerInvoice invoice) {
		// LinkedHashMap keeps cart entries in the order they were added.
		Map<Long, SalesPackBean> cartItems = new LinkedHashMap<Long, SalesPackBean>();
		// This must run before createAllComponents, which calls methods on the form's components
		// straight away.
		initComponents();
		createAllComponents(transactionCode, cartItems);
		if (invoice != null) {
			Customer c = (Customer) new InvoiceOperations.LoadCustomerForInvoiceOperation(invoice).operate();
			processCustomer(c);
			salesShoppingCartModel.processInvoiceOrder(invoice);
			updateButtonActionEvents();
			updateCartInfoDisplay(salesShoppingCartModel.getTotalAmountReceivableInCart(), salesShoppingCartModel.getTotalItemsCountInCart());
		}
	}

	private void createAllComponents(final String transactionCode, final Map<Long, SalesPackBean> cartItems) {
		attendantsButtonPanel.setVisible(false);
		HADataBinder.getBool("ui.sales.minimal.itemview", Boolean.FALSE);
		// Row height comes from settings and defaults to 110 pixels.
		int cellHeight = HADataBinder.getInt("columns.pos.inventory.cellheight", 110);
		shopItemViewRenderer = new ShopItemViewGridListRenderer5();
		dividerPosition = 0;
		this.empty = new PlainThemePanel();
		empty.setIgnoreEdges(true);
		deepAuditMode = HADataBinder.getBool("admin.policy.sales.enable.deepaudit", Boolean.FALSE);
		menuSwitcher = UIPanelManager.get("itemsview", (GroupLayout) salesBackPanel.getLayout());
		menuSwitcher.initFadable(itemsDisplayPanel);
		Boolean useTables = HADataBinder.getBool("ui.sales.pos.restuarant.flow", Boolean.FALSE);
		if (useTables) {
			openCustomersButton.setText("Add Table...");
			attendantsButtonPanel.setVisible(true);
		}

		salesShoppingCartModel = SalesShoppingCartPackTableModel.getInstance(transactionCode, cartItems);
		inventoryNavigatorModel = SalesOfficerInventoryNavigatorModel.getInstance(transactionCode, 5);
		// This panel draws ShopItemView cells through its own TableCellRenderer.
		stockSearchResultsTable.setDefaultRenderer(ShopItemView.class, this);
		inventoryViewTableControl = new ItemViewSalesCellDisplayTableContextManager(stockSearchResultsTable, contextMenu, contextHeading,
		                                                                            inventoryNavigatorModel);
		configureStockPoolTableContextControl(inventoryViewTableControl);
		this.inventoryViewTableControl.setSalesItemRenderer(shopItemViewRenderer);
		// This overwrites the starting value of 260 with the configured cell width, which also
		// defaults to 260.
		cellWidthAutoMark = HADataBinder.getInt("columns.pos.inventory.cellwidth", 260);
		stockSearchResultsTable.setRowHeight(cellHeight);
		// Admins read the global touch setting. Every other user reads their own per-user value.
		if (UIContext.get().isAdmin()) {
			boolean touch = HADataBinder.getBool("ui.sales.cartview.touch", Boolean.FALSE);
			touchQuickButton.setSelected(touch);
		} else {
			boolean touch = HADataBinder.getBoolByUser("ui.sales.cartview.touch", Boolean.FALSE);
			touchQuickButton.setSelected(touch);
		}

		// The number pad is on if either the per-user or the global setting is true.
		boolean usePad = HADataBinder.getBoolByUser("ui.sales.cartview.numberpad", Boolean.FALSE)
				|| HADataBinder.getBool("ui.sales.cartview.numberpad", Boolean.FALSE);
		useNumberPadToSellButton.setSelected(usePad);
		touchQuickPanel.setVisible(toggleProductInfoButton.isSelected());
		JTable outgoingItemsTable = outgoingSalesCartTable.getTable();
		salesTableControl = new OutgoingItemWindowDeductor(iSearchField, salesShoppingCartModel, inventoryNavigatorModel, detailedSaleButton,
		                                                   outgoingItemsTable, outgoingContextMenu, outgoingHeaderMenu, fatherFrame, this, deepAuditMode);
		salesTableControl.setDisableMouseOverSelectionEffect(true);
		salesTableControl.configure();
		// The default customer is the logged-in staff member, so a fast sale always has a
		// customer.
		Customer currentCustomer = (Customer) new StaffAsCustomerOperation(UIContext.get().loadCurrentUser()).operate();
		setCurrentCustomer(currentCustomer);
		showMessageToSalesPerson("To Sell Quickly At Standard Rates, Scan Items to be sold, Click Fast Sales...");
		iSearchField.requestFocusInWindow();
		this.enterCustomerAction = new CreateQuickContactAction(customerIDField, this);
		customerIDField.setAction(enterCustomerAction);
		customerIDField.getDocument().addDocumentListener(this.enterCustomerAction);
		this.pictureTracker = new PictureUploadTracker();
		selectedItemPictureFrame.setWebModeEnabled(true);
		selectedItemPictureFrame.setPictureUploadFeedback(pictureTracker);
		selectedItemPictureFrame.setFileUploadInfoLabel(null);
		// This panel is notified on database and internet up or down, online order alerts, and
		// login. Each call to createAllComponents registers it again.
		UIContext.get().registerPropagationEvent(UIPropagationMode.DATABASE_DOWN, this);
		UIContext.get().registerPropagationEvent(UIPropagationMode.DATABASE_UP, this);
		UIContext.get().registerPropagationEvent(UIPropagationMode.INTERNET_UP, this);
		UIContext.get().registerPropagationEvent(UIPropagationMode.INTERNET_DOWN, this);
		UIContext.get().registerPropagationEvent(UIPropagationMode.ONLINE_ORDERS_ALERT, this);
		UIContext.get().registerPropagationEvent(UIPropagationMode.LOGIN, this);
		boolean searchRealtime = HADataBinder.getBoolByUser("search.realtime.at.sales", Boolean.FALSE);
		triggerRealtimeSearchButton.setSelected(searchRealtime);
		String salesMode = HADataBinder.get("sales.discount.mode", "BULK_DISCOUNT");
		// Any discount mode other than BULK_DISCOUNT, compared ignoring case, preselects both
		// edit-before-sale toggles.
		if (!salesMode.equalsIgnoreCase("BULK_DISCOUNT")) {
			editBeforeSaleButton.setSelected(true);
			editBeforeSaleButton1.setSelected(true);
		}

		HarmonyThemes hth = (HarmonyThemes) HADataBinder.getObject("ui.general.theme.color.object", HarmonyThemes.LeafGreen);
		// If the stored theme object is null, the panel falls back to LeafGreen, so the color
		// calls below always have a theme.
		if (hth == null) {
			hth = HarmonyThemes.LeafGreen;
		}

		fastSaleButtonPanel.setThemeKey(hth.getColorCode());
		fastSaleButton.setForeground(hth.getForeground());
		boolean doNotPrint = HADataBinder.getBoolByUser("receipt.cancel.print.afterpost", Boolean.FALSE);
		dontPrintButton.setSelected(doNotPrint);
		mani = new SalesViewStockSearchManipulator(this);
		mani.setSalesModel(salesShoppingCartModel);
		InventoryDeepSearchTweakRegistry treg = InventoryDeepSearchTweakRegistry.get();
		String tweaksettings = HADataBinder.get("inventory.search.system", "default");
		InventoryDeepSearchTweak tweakops = treg.loadTweak(tweaksettings);
		quicksearchAction = new InventoryQuickSearchFieldAction(inventoryNavigatorModel, mani, tweakops);
		// Logical store users search with their store id. Everyone else gets a null store id.
		if (UIContext.get().isLogicalStoreUser()) {
			quicksearchAction.setStoreId(UIContext.get().getLogicalStoreId());
		} else {
			quicksearchAction.setStoreId(null);
		}

		// The search result limit defaults to 25.
		Integer searchPage = HADataBinder.getInt("default.search.result.size", 25);
		quicksearchAction.setTotalMaxResults(searchPage);
		quicksearchAction.setRealtime(searchRealtime);
		// This replaces the tweak handed to the constructor, which was loaded from
		// inventory.search.system, so searches from this field use LocalStoreOnlySearchTweak.
		quicksearchAction.setTweakops(new LocalStoreOnlySearchTweak());
		quicksearchAction.setiSearchField(iSearchField);
		new KeyBindingFromSearchConfigurer().addBindings(iSearchField, this);
		this.iSearchField.setAction(quicksearchAction);
		configureOutgoingSalesTable(salesShoppingCartModel);
		// The results table starts from the empty-list operation. Later searches replace the
		// operation.
		AbstractReadListOperation<ShopItemView> topItems = (AbstractReadListOperation) new ListShopItemsForInventoryOperation.ListEmptyShopItemForInventoryOperations();
		inventoryNavigatorModel.setOps(topItems);
		this.stockSearchResultsTable.setModel(inventoryNavigatorModel);

		// Column layout is recomputed after every change to the inventory model.
		inventoryNavigatorModel.addTableModelListener(new TableModelListener() {
			public void tableChanged(TableModelEvent e) {
				updateCols();
			}
		});

		addActionToReturnField();
		salesCategoryLayoutTable1.configure(this);
		salesCategoryLayoutTable1.refresh();
		openMenuesButton.setSelected(true);
		// This replaces the number pad selection made earlier from ui.sales.cartview.numberpad, so
		// only this per-user key decides the button's final state.
		boolean usernumberpad = HADataBinder.getBoolByUser("ui.sales.cartview.usenumberpad", Boolean.FALSE);
		useNumberPadToSellButton.setSelected(usernumberpad);
		boolean directscan = HADataBinder.getBoolByUser("ui.sales.cartview.directscan", Boolean.FALSE);
		directScanToOutCheck.setSelected(directscan);
		boolean enableInsantPromoVe = HADataBinder.getBoolByUser("ui.sales.cartview.instant.promo", Boolean.TRUE);
		enableInstantPromoCheck.setSelected(enableInsantPromoVe);
		// The cart summary starts at zero before anything is scanned.
		updateCartInfoDisplay(0L, 0.0);
		this.sjcom = new SimpleJListEmbedChoiceInputPanel<Customer>();
		sjcom.setListRenderer(new SimpleJListEmbedChoiceInputPanel.ChoiceItemRenderer() {
			@Override
			public String renderItem(Object o) {
				Customer c = (Customer) o;
				// HTML puts the customer's name and phone on one line and the ID on a second. The
				// values are inserted as they are.
				return "<html>" + c.getCustomerName() + " | " + c.getMobilePhone() + "<br/>ID: " + c.getReferenceNo() + "</html>";
			}
		});
		sjcom.setSelectionListener(new SimpleJListChoiceInputWithComplexPanel.ListItemSelectionManager() {
			@Override
			public void onSelectedItem(Object selected) {
				Customer c = (Customer) selected;
				onCustomerInfo(c);
			}

			@Override
			public void onChosenItem(Object selected) {
				Customer c = (Customer) selected;
			}

			@Override
			public List getSearchResults(String search) {
				return null;
			}
		});
	}

	@Override
	public boolean isRealtimeSearchEnabled() {
		return this.triggerRealtimeSearchButton.isSelected();
	}

	@Override
	public void onCustomerInfo(Customer c) {
		processCustomer(c);
		// Checkout on Enter is a per-user setting. It is skipped while the outgoing cart is empty,
		// so picking a customer alone never posts an empty sale.
		if (HADataBinder.getBoolByUser("checkout.on.enterkey", false)) {
			if (!salesShoppingCartModel.getListOfAllItemsInOutGoingCart().isEmpty()) {
				HarmonyActionExecutor exec = new HarmonyActionExecutor();
				exec.executeAction(new CheckOutSalesAction(salesShoppingCartModel, new CustomerLoader(), this));
			}
		}
	}

	public void setSalesPersonInCharge(UserKeys salesPersonIn) {
		this.salesPersonInCharge = salesPersonIn;
		setLoggedInUser(salesPersonIn);
	}

	public UserKeys getSalesPersonInCharge() {
		// If no sales person has been set, the currently logged-in user is returned.
		if (this.salesPersonInCharge == null) {
			return UIContext.get().loadCurrentUser();
		}

		return this.salesPersonInCharge;
	}

	@Override
	public void showOutgoing() {
		// A null event is passed, so the handler must not rely on its event.
		switchUserButtonActionPerformed(null);
	}

	/**
	 * Creates new form SalesViewForSmallViewItemsPanel
	 */
	public SalesViewForSmallViewItemsPanel() {
		initComponents();
	}

	public void loadSalesWindow(final String transactionCode, final Map<Long, SalesPackBean> cartItems) {
		System.out.println("Initing agains....");
		// A second call returns without rebuilding anything. The flag is set only after
		// createAllComponents and switchScreenToDefault both finish, so a call that throws leaves
		// the panel free to try again. The message above prints on every call, repeat calls
		// included.
		if (inited) {
			return;
		}

		createAllComponents(transactionCode, cartItems);
		switchScreenToDefault();
		inited = true;
	}

	public void setLoggedInUser(UserKeys user) {
		// The version string splits after its third character, so "1234" shows as "123, build 4".
		// A version shorter than three characters throws StringIndexOutOfBoundsException, and a
		// null user fails on getFullname.
		String version = ResourceBundle.getBundle("about").getString("software.version");
		String versionname = version.substring(0, 3) + ", build " + version.substring(3);
		loggedInUserLabel1.setText(L.say("Software Version: #1 - Logged In User: #2",
		                                 new String[]{versionname, user.getFullname()}));
	}

	public void addActionToReturnField() {
		FadeTextField field = outgoingSalesCartTable.getSearchBoxField();
		// Enter: look up the typed bar code in the outgoing cart
		field.getInputMap(0).put(KeyStroke.getKeyStroke(10, 0), "findFromOut");
		field.getActionMap().put("findFromOut", new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent ae) {
				String barcode = field.getText();
				// Each bar code match is looked up in the cart. The field is cleared only when at
				// least one item matches, so an unknown code stays visible. Focus returns to the
				// item search field either way.
				List<ShopItemView> itemsMatch = (List) new LocateShopItemViewByBarCodeOperation(barcode).operate();
				for (ShopItemView shopItemView : itemsMatch) {
					salesShoppingCartModel.findByCode(shopItemView.getItemId());
					field.setText("");
				}
				iSearchField.requestFocus();
			}
		});
		// Ctrl+F: jump back to the item search field
		field.getInputMap(0).put(KeyStroke.getKeyStroke(70, 2), "focusSearch");
		field.getActionMap().put("focusSearch", new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent ae) {
				iSearchField.requestFocus();
			}
		});
		KeyBindingFromSearchConfigurer dd = new KeyBindingFromSearchConfigurer();
		dd.addBindings(field, this);
		dd.addBindings(stockSearchResultsTable, this);
		dd.addBindings(customerIDField, this);
		// The customer field and the results table get the same Ctrl+F jump, each bound only while
		// that component has focus.
		customerIDField.getInputMap(0).put(KeyStroke.getKeyStroke(70, 2), "focusSearch");
		customerIDField.getActionMap().put("focusSearch", new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent ae) {
				iSearchField.requestFocus();
			}
		});
		stockSearchResultsTable.getInputMap(0).put(KeyStroke.getKeyStroke(70, 2), "focusSearch");
		stockSearchResultsTable.getActionMap().put("focusSearch", new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent ae) {
				iSearchField.requestFocus();
			}
		});
		dd.addBindings(salesInnerParentContainer, this, 2);
	}

	private void generateNewSessionNo() {
		// The 24-character key is stored in the UI context and in the per-user "current.session"
		// setting.
		String currentSessionNo = CommonRandomNoUtils.generateKey(24);
		UIContext.get().putKey("SALES_SESSION_NO", currentSessionNo);
		HADataBinder.setByUser("current.session", currentSessionNo);
	}

	@Override
	public void loadPanelResources() {
		super.loadPanelResources();
		UserKeys salesPerson = UIContext.get().loadCurrentUser();
		setSalesPersonInCharge(salesPerson);
		if (getSalesPersonInCharge() != null) {
			loggedInUserLabel.setText("Lock Your Screen");
		}

		iSearchField.requestFocus();
		if (loadedOnStart) {
			return;
		}
	}
}
