package com.daldevex.harmony.salespoint;

import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.UIPropagationListener;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.actions.modules.TopApplicationModule;
import com.daldevex.harmony.plugin.customer.CustomerAddressQuickTable;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.harmony.plugin.customer.various.OpenCustomerRecordsAction;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessingObject;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeLabel;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.salespoint.forms.OutgoingSalesItemsDisplayTablePanel;
import com.daldevex.harmony.salespoint.forms.SalesCategoryLayoutTable;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.inputs.SmallFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel;
import com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryDataSelectionCallback;
import com.daldevex.salespoint.gui.desktop.inventory.categories.ShopCategoryItemsListEventListener;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Lists the admin, sales and manager key types, with the role key SALES_can_sell_items, for this
 * panel.
 */
@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.SALES_KEY, KeyType.MANAGER_KEY}, roleKeys = "SALES_can_sell_items")
public final class SalesViewForItemsPanel extends Theme_99CC00_HarmonyPanel implements TableCellRenderer,
        SalesInteractionListener, TableContextTriggerListener<ShopItemView>, TableItemSelectionListener<ShopItemView>,
        ShopCategoryItemsListEventListener, InputFeedbackListener<Double>, CartonOpeningListener,
        CustomerSelectionListener, CustomerDataListener, UIPropagationListener, TopApplicationModule,
        InvoiceProcessingObject, InventoryDataSelectionCallback, PostSalesListener {

	// Owner frame passed to dialogs and actions opened from this panel. It is package-private, so
	// code in the same package can assign it. When it is read matters, as noted at
	// customerInfoLabel and ChooseCustomerAtSalesAction.
	JFrame fatherFrame;

	// This method builds every component, wires its listeners, and nests GroupLayouts from the
	// innermost panels out to this panel. It must run before any field declared below is used.
	private void initComponents() {

		// Every component is constructed before any is configured. Later statements, including
		// layout code that refers to components in other containers, therefore never find a null
		// field.
		contextMenu = new JPopupMenu();
		contextHeading = new JMenuItem();
		jSeparator1 = new JSeparator();
		sellItem = new JMenuItem();
		outgoingContextMenu = new JPopupMenu();
		outgoingHeaderMenu = new JMenuItem();
		jSeparator2 = new JSeparator();
		salesOptionPanel = new PlainThemePanel();
		salesOptionsBar = new JToolBar();
		postInvoiceButton = new JButton();
		cashbackButton = new JButton();
		mobilePayOrCashButton = new JButton();
		jSeparator24 = new JToolBar.Separator();
		jSeparator20 = new JToolBar.Separator();
		jButton2 = new JButton();
		jSeparator3 = new JToolBar.Separator();
		thumbViewButton = new JButton();
		jSeparator11 = new JToolBar.Separator();
		toggleCategoriesPanelButton = new JToggleButton();
		openMenuesButton = new JToggleButton();
		jToolBar5 = new JToolBar();
		resetAllChannelsButton = new JButton();
		invoiceItemButton = new JButton();
		overrideWebstoreButton1 = new JToggleButton();
		numberPadPanel = new RoundedBlackPanel();
		productNameLabel = new JLabel();
		productInfoDisplayPanel = new RoundedBlackPanel();
		customerInfoLabel = new JButton();
		salesModeToggleGroup = new ButtonGroup();
		toggleCategoryDashboardButton = new JToggleButton();
		salesInnerParentContainer = new TGrayThemeSimplePanel();
		iSearchField = new SmallFadeTextField();
		jToolBar2 = new JToolBar();
		triggerRealtimeSearchButton = new JToggleButton();
		sidelineOptions = new JToolBar();
		inventoryLookupButton = new JButton();
		addServicesPriceButton = new JButton();
		outgoingparentContainerPanel = new PlainThemePanel();
		outgoingSalesPanel = new TGrayThemeSimplePanel();
		outgoingSalesCartTable = new OutgoingSalesItemsDisplayTablePanel();
		cartControlButtonsBar = new JToolBar();
		jSeparator4 = new JToolBar.Separator();
		jToolBar1 = new JToolBar();
		fastSaleButton = new JButton();
		detailedSaleButton = new JButton();
		saveSalesButton = new JButton();
		outgoingCartItemTotalPriceLabel = new TGrayThemeLabel();
		jToolBar3 = new JToolBar();
		openCustomersButton = new JButton();
		customerIDField = new FadeTextField();
		clearCustomerButton = new JButton();
		jToolBar4 = new JToolBar();
		saveInvoiceButton = new JButton();
		invoicesListButton = new JButton();
		resetButton = new JButton();
		basicPOSOptoionsPanel = new TGrayThemeSimplePanel();
		messageLabel = new JLabel();
		loggedInUserLabel = new JLabel();
		salesBackPanel = new Theme_F9F9F9_HarmonyPanel();
		itemsDisplayPanel = new PlainThemePanel();
		itemTableScrollPane = new JScrollPane();
		// cells are never painted opaque so the themed background shows through
		stockSearchResultsTable = new JTable() {
			public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
		        // Super is called first so the renderer is configured for the cell's value and
		        // selection state. Opacity is cleared afterwards, overriding whatever the renderer
		        // chose.
		        Component c = super.prepareRenderer(renderer, row, column);
		        // A renderer that returns a plain AWT Component has no opacity setting and is
		        // passed through unchanged.
		        if (c instanceof JComponent) {
		            boolean isOpaque = rowSelectionAllowed && getSelectedRow() == row;
		            ((JComponent)c).setOpaque(false);
		        }
		        return c;
		    }

		};
		touchQuickPanel = new PlainThemePanel();
		roundedBlackPanel3 = new RoundedBlackPanel();
		itemControlToolbar = new JToolBar();
		overrideWebstoreButton = new JToggleButton();
		addPhotoButton = new JButton();
		checkoutMoreButton = new JButton();
		productRemarkLabel = new JLabel();
		selectedItemPictureFrame = new PicturePanel();
		salesCategoryLayoutTable1 = new SalesCategoryLayoutTable();
		jToolBar7 = new JToolBar();
		salesHomeView = new JButton();
		switchToServicesButton = new JButton();
		touchQuickButton = new JToggleButton();
		editBeforeSaleButton = new JToggleButton();
		useNumberPadToSellButton = new JToggleButton();
		toggleProductInfoButton = new JToggleButton();
		viewStaffInvoicesButton = new JToggleButton();
		dontPrintButton = new JToggleButton();

		contextHeading.setText("Item");
		contextMenu.add(contextHeading);
		contextMenu.add(jSeparator1);

		// Font style 1 is Font.BOLD, 0 is PLAIN and 2 is ITALIC. The 3 used for messageLabel is
		// BOLD | ITALIC, that is 1 + 2.
		sellItem.setFont(new java.awt.Font("Tahoma", 1, 12));
		sellItem.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/daldevex/harmony/resources/images/files/cart1_32.png")));
		sellItem.setText("Add To Sales");
		sellItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				sellItemActionPerformed(evt);
			}
		});
		contextMenu.add(sellItem);

		outgoingHeaderMenu.setFont(new java.awt.Font("Segoe UI", 0, 14));
		outgoingHeaderMenu.setIcon(new javax.swing.ImageIcon(getClass()
				.getResource("/com/daldevex/harmony/resources/images/files/spacer32.png")));
		outgoingHeaderMenu.setText("Item");
		outgoingContextMenu.add(outgoingHeaderMenu);
		outgoingContextMenu.add(jSeparator2);

		salesOptionPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));

		salesOptionsBar.setBorder(null);
		salesOptionsBar.setFloatable(false);
		salesOptionsBar.setOpaque(false);

		postInvoiceButton.setFont(new java.awt.Font("Segoe UI", 0, 11));
		postInvoiceButton.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/daldevex/harmony/resources/images/files/invoice_flat16.png")));
		postInvoiceButton.setMnemonic('e');
		postInvoiceButton.setText("Invoice");
		postInvoiceButton.setToolTipText("Creates A New Invoice Window");
		// The toolbar buttons here are non-focusable, so clicking one leaves keyboard focus on the
		// component that already had it.
		postInvoiceButton.setFocusable(false);
		postInvoiceButton.setOpaque(false);
		postInvoiceButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				postInvoiceButtonActionPerformed(evt);
			}
		});
		salesOptionsBar.add(postInvoiceButton);

		cashbackButton.setFont(new java.awt.Font("Segoe UI", 0, 11));
		cashbackButton.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/daldevex/harmony/resources/images/files/cashonly16.png")));
		cashbackButton.setMnemonic('u');
		cashbackButton.setText("Cashback");
		cashbackButton.setToolTipText("Act as an ATM Machine to Customers");
		cashbackButton.setFocusable(false);
		cashbackButton.setOpaque(false);
		cashbackButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cashbackButtonActionPerformed(evt);
			}
		});
		salesOptionsBar.add(cashbackButton);

		javax.swing.GroupLayout salesOptionPanelLayout = new javax.swing.GroupLayout(salesOptionPanel);
		salesOptionPanel.setLayout(salesOptionPanelLayout);
		// salesOptionsBar prefers a width of 1080 px and can stretch freely. Vertically it follows
		// its own preferred height.
		salesOptionPanelLayout.setHorizontalGroup(salesOptionPanelLayout.createParallelGroup(Alignment.LEADING)
				.addComponent(salesOptionsBar, GroupLayout.DEFAULT_SIZE, 1080, Short.MAX_VALUE));
		salesOptionPanelLayout.setVerticalGroup(salesOptionPanelLayout.createParallelGroup(Alignment.LEADING)
				.addComponent(salesOptionsBar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

		mobilePayOrCashButton.setFont(new java.awt.Font("Segoe UI", 0, 12)); // NOI18N
		mobilePayOrCashButton.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile_pay24.png"))); // NOI18N
		mobilePayOrCashButton.setMnemonic('c');
		mobilePayOrCashButton.setToolTipText("Post");
		mobilePayOrCashButton.setEnabled(false);
		mobilePayOrCashButton.setFocusable(false);
		
		mobilePayOrCashButton.setOpaque(false);
		
		
		
		jButton2.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/daldevex/harmony/resources/images/files/back24.png"))); // NOI18N
		jButton2.setMnemonic('k');
		jButton2.setFocusable(false);
		
		jButton2.setOpaque(false);
		
		
		jButton2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton2ActionPerformed(evt);
			}
		});

		thumbViewButton.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
		thumbViewButton.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/daldevex/harmony/resources/images/files/blocks_back24.png"))); // NOI18N
		thumbViewButton.setMnemonic('t');
		thumbViewButton.setToolTipText("Return To Last Categories");
		thumbViewButton.setFocusable(false);
		thumbViewButton.setHorizontalAlignment(SwingConstants.LEFT);
		thumbViewButton.setHorizontalTextPosition(SwingConstants.CENTER);
		
		
		thumbViewButton.setOpaque(false);
		thumbViewButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		thumbViewButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				thumbViewButtonActionPerformed(evt);
			}
		});

		toggleCategoriesPanelButton
				.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/blocks24.png"))); // NOI18N
		// setSelected fires no action event, so toggleCategoriesPanelButtonActionPerformed does
		// not run for this starting state.
		toggleCategoriesPanelButton.setSelected(true);
		toggleCategoriesPanelButton.setToolTipText("Open Item Categorization Dashboard");
		toggleCategoriesPanelButton.setFocusable(false);
		toggleCategoriesPanelButton.setHorizontalTextPosition(SwingConstants.CENTER);
		toggleCategoriesPanelButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		toggleCategoriesPanelButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				toggleCategoriesPanelButtonActionPerformed(evt);
			}
		});

		openMenuesButton
				.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/no_windowhead24.png"))); // NOI18N
		// As above, the starting selection does not call openMenuesButtonActionPerformed.
		openMenuesButton.setSelected(true);
		openMenuesButton.setToolTipText("Hide Menu Bar");
		openMenuesButton.setFocusable(false);
		openMenuesButton.setHorizontalTextPosition(SwingConstants.CENTER);
		openMenuesButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		openMenuesButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				openMenuesButtonActionPerformed(evt);
			}
		});

		jToolBar5.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jToolBar5.setFloatable(false);
		jToolBar5.setOpaque(false);

		// setAction copies the action's text, icon and enabled state onto the button and registers
		// the action as an action listener. The setIcon and setText calls below must stay after
		// it, or the action's values would replace them.
		resetAllChannelsButton.setAction(new CancelSalesAction());
		resetAllChannelsButton.setBackground(new java.awt.Color(255, 51, 51));
		resetAllChannelsButton.setFont(new java.awt.Font("Segoe UI", 0, 11));
		resetAllChannelsButton.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/daldevex/harmony/resources/images/files/exit16.png"))); // NOI18N
		resetAllChannelsButton.setText("Reset All Channel");
		resetAllChannelsButton.setToolTipText("Ensures both online store and local store balance out. (Requires Internet)");
		resetAllChannelsButton.setBorder(BorderFactory.createEmptyBorder(3, 12, 6, 12));
		resetAllChannelsButton.setFocusable(false);
		
		resetAllChannelsButton.setOpaque(false);
		
		
		// This listener is added on top of the CancelSalesAction installed by setAction, so one
		// click runs both.
		resetAllChannelsButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				resetAllChannelsButtonActionPerformed(evt);
			}
		});

		invoiceItemButton.setFont(new java.awt.Font("Tahoma", 1, 11));
		invoiceItemButton.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/daldevex/harmony/resources/images/files/invoicefile32.png"))); // NOI18N
		invoiceItemButton.setToolTipText("Display Untreated Invoices...");
		invoiceItemButton.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		invoiceItemButton.setFocusable(false);
		invoiceItemButton.setHorizontalAlignment(SwingConstants.LEFT);
		invoiceItemButton.setHorizontalTextPosition(SwingConstants.CENTER);
		invoiceItemButton.setOpaque(false);
		
		invoiceItemButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				invoiceItemButtonActionPerformed(evt);
			}
		});

		overrideWebstoreButton1.setFont(new java.awt.Font("Segoe UI", 0, 11));
		overrideWebstoreButton1.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/daldevex/harmony/resources/images/files/cartncancel16.png"))); // NOI18N
		overrideWebstoreButton1.setText("Open Carton");
		overrideWebstoreButton1.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
		overrideWebstoreButton1.setEnabled(false);
		overrideWebstoreButton1.setFocusable(false);
		overrideWebstoreButton1.addActionListener(new ActionListener() {
			
			
			
			@Override
			public void actionPerformed(ActionEvent e) {
				overrideWebstoreButton1ActionPerformed(e);

				
			}
		});

		numberPadPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 3, 3));
		numberPadPanel.setThemeKey("F9F9F9");
		numberPadPanel.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseEntered(java.awt.event.MouseEvent evt) {
				numberPadPanelMouseEntered(evt);
			}

			public void mouseExited(java.awt.event.MouseEvent evt) {
				numberPadPanelMouseExited(evt);
			}
		});

		javax.swing.GroupLayout numberPadPanelLayout = new javax.swing.GroupLayout(numberPadPanel);
		numberPadPanel.setLayout(numberPadPanelLayout);
		// The panel has no children. The gap alone gives it a preferred size of 102 x 17 px and
		// lets it stretch both ways.
		numberPadPanelLayout.setHorizontalGroup(
				numberPadPanelLayout.createParallelGroup(Alignment.LEADING).addGap(0, 102, Short.MAX_VALUE));
		numberPadPanelLayout.setVerticalGroup(
				numberPadPanelLayout.createParallelGroup(Alignment.LEADING).addGap(0, 17, Short.MAX_VALUE));

		productNameLabel.setFont(new java.awt.Font("Segoe UI", 1, 13));
		productNameLabel.setForeground(new java.awt.Color(255, 255, 255));
		productNameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		productNameLabel.setText("Product Item Dashboard");
		productNameLabel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 10));

		productInfoDisplayPanel.setThemeKey("282828");

		javax.swing.GroupLayout productInfoDisplayPanelLayout = new javax.swing.GroupLayout(productInfoDisplayPanel);
		productInfoDisplayPanel.setLayout(productInfoDisplayPanelLayout);
		// As with numberPadPanel, the gaps alone set a preferred size of 685 x 26 px.
		productInfoDisplayPanelLayout.setHorizontalGroup(productInfoDisplayPanelLayout
				.createParallelGroup(Alignment.LEADING).addGap(0, 685, Short.MAX_VALUE));
		productInfoDisplayPanelLayout.setVerticalGroup(
				productInfoDisplayPanelLayout.createParallelGroup(Alignment.LEADING).addGap(0, 26, Short.MAX_VALUE));

		// fatherFrame is read once, while initComponents runs. The action gets whatever reference
		// the field holds at that moment, which is null if it has not been assigned yet. A later
		// assignment to fatherFrame does not reach this action, whereas
		// ChooseCustomerAtSalesAction reads the field on every run. setAction also copies the
		// action's text and icon onto the button, so the setText and setIcon calls below must stay
		// after it.
		customerInfoLabel.setAction(new OpenCustomerRecordsAction(fatherFrame, this));
		customerInfoLabel.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
		customerInfoLabel.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/daldevex/harmony/resources/images/files/customer_search16.png"))); // NOI18N
		customerInfoLabel.setText("Customer...");
		customerInfoLabel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		customerInfoLabel.setFocusable(false);
		customerInfoLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
		customerInfoLabel.setOpaque(false);
		

		toggleCategoryDashboardButton
				.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/category24.png"))); // NOI18N
		toggleCategoryDashboardButton.setToolTipText("Display Category Quick Buttons");
		toggleCategoryDashboardButton.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		toggleCategoryDashboardButton.setFocusable(false);
		toggleCategoryDashboardButton.setHorizontalTextPosition(SwingConstants.CENTER);
		toggleCategoryDashboardButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		toggleCategoryDashboardButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				toggleCategoryDashboardButtonActionPerformed(evt);
			}
		});

		setApplyTranspenrencyPanel(false);
		setIgnoreAutoComponentSettings(true);
		setThemeKey("FFFFFF");
		// componentShown fires when this panel's own visibility changes to shown, not when an
		// ancestor window appears. A panel that is already visible when first displayed does not
		// trigger formComponentShown for that display.
		addComponentListener(new java.awt.event.ComponentAdapter() {
			public void componentShown(java.awt.event.ComponentEvent evt) {
				formComponentShown(evt);
			}
		});

		salesInnerParentContainer.setBorder(BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));

		// With traversal keys enabled, Tab and Shift+Tab move focus. They are consumed before the
		// key listeners below see them.
		iSearchField.setFocusTraversalKeysEnabled(true);
		iSearchField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
		iSearchField.setFont(new java.awt.Font("Segoe UI", 1, 15));
		iSearchField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(java.awt.event.FocusEvent evt) {
				iSearchFieldFocusGained(evt);
			}

			public void focusLost(java.awt.event.FocusEvent evt) {
				iSearchFieldFocusLost(evt);
			}
		});
		// A text field fires its action event when Enter is pressed.
		iSearchField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				iSearchFieldActionPerformed(evt);
			}
		});
		// keyTyped fires only for keys that produce a character. keyReleased fires for every key,
		// including arrows and function keys, so one keystroke can run both handlers.
		iSearchField.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyReleased(java.awt.event.KeyEvent evt) {
				iSearchFieldKeyReleased(evt);
			}

			public void keyTyped(java.awt.event.KeyEvent evt) {
				iSearchFieldKeyTyped(evt);
			}
		});

		jToolBar2.setFloatable(false);
		jToolBar2.setOpaque(false);

		triggerRealtimeSearchButton
				.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/search_real32flat.png"))); // NOI18N
		triggerRealtimeSearchButton.setToolTipText("Click To Search Stock In Realtime As You Type");
		triggerRealtimeSearchButton.setFocusable(false);
		triggerRealtimeSearchButton.setHorizontalTextPosition(SwingConstants.CENTER);
		triggerRealtimeSearchButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		triggerRealtimeSearchButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				triggerRealtimeSearchButtonActionPerformed(evt);
			}
		});
		jToolBar2.add(triggerRealtimeSearchButton);

		sidelineOptions.setFloatable(false);
		sidelineOptions.setOpaque(false);

		inventoryLookupButton.setFont(new java.awt.Font("Segoe UI", 0, 11));
		inventoryLookupButton.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/daldevex/harmony/resources/images/files/item_basket16.png"))); // NOI18N
		inventoryLookupButton.setText("Lookup Inventory");
		inventoryLookupButton.setToolTipText("Inventory Quick Lookup And Manual Pick");
		inventoryLookupButton.setFocusable(false);
		inventoryLookupButton.setOpaque(false);
		inventoryLookupButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				inventoryLookupButtonActionPerformed(evt);
			}
		});
		sidelineOptions.add(inventoryLookupButton);

		addServicesPriceButton.setFont(new java.awt.Font("Segoe UI", 0, 11));
		addServicesPriceButton.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/daldevex/harmony/resources/images/files/services16.png"))); // NOI18N
		addServicesPriceButton.setText("Manage Services List...");
		addServicesPriceButton.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		addServicesPriceButton.setFocusable(false);
		addServicesPriceButton.setOpaque(false);
		addServicesPriceButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		addServicesPriceButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				addServicesPriceButtonActionPerformed(evt);
			}
		});
		sidelineOptions.add(addServicesPriceButton);

		outgoingSalesPanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 5, 1));

		outgoingSalesCartTable.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		outgoingSalesCartTable.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(java.awt.event.FocusEvent evt) {
				outgoingSalesCartTableFocusGained(evt);
			}
		});

		cartControlButtonsBar.setFloatable(false);
		cartControlButtonsBar.setOpaque(false);
		

		// A separator 5 px wide and 0 px high acts as a small horizontal spacer at the start of
		// the bar.
		jSeparator4.setSeparatorSize(new Dimension(5, 0));
		cartControlButtonsBar.add(jSeparator4);

		jToolBar1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jToolBar1.setFloatable(false);
		jToolBar1.setOpaque(false);

		fastSaleButton.setBackground(new java.awt.Color(249, 249, 249));
		fastSaleButton.setFont(new java.awt.Font("Segoe UI", 1, 13));
		fastSaleButton.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/daldevex/harmony/resources/images/files/cartn_out16.png"))); // NOI18N
		fastSaleButton.setText("Fast Sale");
		fastSaleButton.setBorder(BorderFactory.createEmptyBorder(3, 12, 6, 12));
		fastSaleButton.setFocusable(false);
		fastSaleButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				fastSaleButtonActionPerformed(evt);
			}
		});
		jToolBar1.add(fastSaleButton);

		detailedSaleButton.setBackground(new java.awt.Color(242, 242, 242));
		detailedSaleButton.setFont(new java.awt.Font("Segoe UI", 1, 13));
		detailedSaleButton.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/daldevex/harmony/resources/images/files/cartn16.png"))); // NOI18N
		detailedSaleButton.setText("Detailed Sale");
		detailedSaleButton.setBorder(BorderFactory.createEmptyBorder(3, 12, 6, 12));
		detailedSaleButton.setFocusable(false);
		detailedSaleButton.setOpaque(false);
		detailedSaleButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				detailedSaleButtonActionPerformed(evt);
			}
		});
		jToolBar1.add(detailedSaleButton);

		saveSalesButton.setFont(new java.awt.Font("Segoe UI", 1, 13));
		saveSalesButton.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/daldevex/harmony/resources/images/files/save16.png"))); // NOI18N
		saveSalesButton.setMnemonic('u');
		saveSalesButton.setText("Save Sale");
		saveSalesButton.setToolTipText("Save Current Transaction Invoice");
		saveSalesButton.setBorder(BorderFactory.createEmptyBorder(3, 12, 6, 12));
		saveSalesButton.setFocusable(false);
		saveSalesButton.setOpaque(false);
		// This fixed preferred size of 103 x 27 px holds the button's size; the other buttons in
		// jToolBar1 size themselves to their content.
		saveSalesButton.setPreferredSize(new Dimension(103, 27));
		saveSalesButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				saveSalesButtonActionPerformed(evt);
			}
		});

		jToolBar1.add(saveSalesButton);
		

		outgoingCartItemTotalPriceLabel.setBorder(BorderFactory.createLineBorder(new java.awt.Color(207, 207, 207)));
		outgoingCartItemTotalPriceLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		outgoingCartItemTotalPriceLabel.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/daldevex/harmony/resources/images/files/outgoing32.png"))); // NOI18N
		// The label starts with empty text and shows only its icon until a total is written.
		outgoingCartItemTotalPriceLabel.setText("");
		outgoingCartItemTotalPriceLabel.setFont(new java.awt.Font("Segoe UI", 1, 15));
		// The label is made opaque so it paints its own background behind the total, unlike the
		// non-opaque bars around it.
		outgoingCartItemTotalPriceLabel.setOpaque(true);

		jToolBar3.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jToolBar3.setFloatable(false);
		jToolBar3.setOpaque(false);

		// The action is built with an empty name, so setAction leaves the button's text blank. The
		// setText call below supplies the visible label and must stay after this line.
		openCustomersButton.setAction(new ChooseCustomerAtSalesAction()
		);
		openCustomersButton.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
		openCustomersButton.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/daldevex/harmony/resources/images/files/customer_dark32.png"))); // NOI18N
		openCustomersButton.setMnemonic('u');
		openCustomersButton.setText("Add Customer");
		openCustomersButton.setToolTipText("Choose or Add Customer...");
		openCustomersButton.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
		openCustomersButton.setFocusable(false);
		openCustomersButton.setOpaque(false);
		jToolBar3.add(openCustomersButton);

		// This is real field text, not a hint, so code that reads the field gets Name/Mobile until
		// the text is changed.
		customerIDField.setText("Name/Mobile");
		customerIDField.setToolTipText("To move item back to store from outgoing");
		customerIDField.setFont(new java.awt.Font("Segoe UI", 1, 11));
		customerIDField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(java.awt.event.FocusEvent evt) {
				customerIDFieldFocusGained(evt);
			}
		});
		customerIDField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				customerIDFieldActionPerformed(evt);
			}
		});
		jToolBar3.add(customerIDField);

		clearCustomerButton.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
		clearCustomerButton.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/daldevex/harmony/resources/images/files/customer_clear32.png"))); // NOI18N
		clearCustomerButton.setMnemonic('r');
		clearCustomerButton.setToolTipText("Clear Selected Customer");
		clearCustomerButton.setFocusable(false);
		clearCustomerButton.setHorizontalTextPosition(SwingConstants.RIGHT);
		clearCustomerButton.setOpaque(false);
		clearCustomerButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				clearCustomerButtonActionPerformed(evt);
			}
		});
		clearCustomerButton.setMnemonic('r');
		jToolBar3.add(clearCustomerButton);

		jToolBar4.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jToolBar4.setFloatable(false);
		jToolBar4.setBorderPainted(false);
		jToolBar4.setOpaque(false);

		saveInvoiceButton.setBackground(new java.awt.Color(195, 196, 195));
		saveInvoiceButton.setFont(new java.awt.Font("Segoe UI", 0, 11));
		saveInvoiceButton.setText("Sell, Pay Later");
		saveInvoiceButton.setToolTipText("Sell now on credit, customer pays later");
		saveInvoiceButton.setBorder(BorderFactory.createEmptyBorder(3, 12, 6, 12));
		saveInvoiceButton.setFocusable(false);
		saveInvoiceButton.setHorizontalTextPosition(SwingConstants.CENTER);
		saveInvoiceButton.setOpaque(false);
		saveInvoiceButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		saveInvoiceButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				saveInvoiceButtonActionPerformed(evt);
			}
		});

		
		jToolBar4.add(saveInvoiceButton);

		invoicesListButton.setBackground(new java.awt.Color(247, 247, 247));
		invoicesListButton.setFont(new java.awt.Font("Segoe UI", 0, 11));
		invoicesListButton.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/daldevex/harmony/resources/images/files/invoicefile16.png"))); // NOI18N
		invoicesListButton.setText("Invoices");
		invoicesListButton.setBorder(BorderFactory.createEmptyBorder(3, 12, 6, 12));
		invoicesListButton.setFocusable(false);
		invoicesListButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		invoicesListButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				invoicesListButtonActionPerformed(evt);
			}
		});
		jToolBar4.add(invoicesListButton);

		// As with resetAllChannelsButton, setAction must come before setIcon and setText. The
		// listener added below runs in addition to this action on each click.
		resetButton.setAction(new CancelSalesAction()
		);
		resetButton.setBackground(new java.awt.Color(247, 247, 247));
		resetButton.setFont(new java.awt.Font("Segoe UI", 0, 11));
		resetButton.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/daldevex/harmony/resources/images/files/exit16.png"))); // NOI18N
		resetButton.setText("Reset Sale");
		resetButton.setFocusable(false);
		resetButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				resetButtonActionPerformed(evt);
			}
		});
		jToolBar4.add(resetButton);

		javax.swing.GroupLayout outgoingSalesPanelLayout = new javax.swing.GroupLayout(outgoingSalesPanel);
		outgoingSalesPanel.setLayout(outgoingSalesPanelLayout);
		// Every row spans the panel's full width except cartControlButtonsBar, which follows a
		// fixed 344 px gap. The panel is therefore never narrower than 344 px plus that bar's
		// minimum width.
		outgoingSalesPanelLayout.setHorizontalGroup(outgoingSalesPanelLayout.createParallelGroup(Alignment.LEADING)
				.addComponent(outgoingSalesCartTable,
						GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addGroup(Alignment.TRAILING, outgoingSalesPanelLayout.createSequentialGroup()
						.addGap(344, 344, 344).addComponent(cartControlButtonsBar, GroupLayout.DEFAULT_SIZE,
								GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addComponent(jToolBar3, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE)
				.addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(jToolBar4, javax.swing.GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE,
						GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(outgoingCartItemTotalPriceLabel));
		// Vertically the cart table is the only elastic row, with a minimum of 0 and no maximum.
		// jToolBar3, jToolBar4 and the total label are fixed at 25, 29 and 37 px, 91 px together,
		// and the two upper bars keep their preferred height. Any spare or missing height is given
		// to or taken from the table.
		outgoingSalesPanelLayout.setVerticalGroup(outgoingSalesPanelLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(outgoingSalesPanelLayout.createSequentialGroup()
						.addComponent(cartControlButtonsBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(jToolBar3, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(outgoingSalesCartTable,
								GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(jToolBar4, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(outgoingCartItemTotalPriceLabel, GroupLayout.PREFERRED_SIZE,
								37, GroupLayout.PREFERRED_SIZE)));
		

		javax.swing.GroupLayout outgoingparentContainerPanelLayout = new javax.swing.GroupLayout(
				outgoingparentContainerPanel);
		outgoingparentContainerPanel.setLayout(outgoingparentContainerPanelLayout);
		outgoingparentContainerPanelLayout
				.setHorizontalGroup(outgoingparentContainerPanelLayout.createParallelGroup(Alignment.LEADING)
						.addComponent(outgoingSalesPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
								Short.MAX_VALUE));
		outgoingparentContainerPanelLayout
				.setVerticalGroup(outgoingparentContainerPanelLayout.createParallelGroup(Alignment.LEADING)
						.addComponent(outgoingSalesPanel, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE,
								GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

		basicPOSOptoionsPanel.setBorder(BorderFactory.createEmptyBorder(2, 3, 6, 2));

		messageLabel.setFont(new java.awt.Font("Segoe UI", 3, 11)); // NOI18N
		messageLabel.setForeground(new java.awt.Color(255, 51, 51));
		messageLabel.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/daldevex/harmony/resources/images/files/notification16.png"))); // NOI18N
		messageLabel.setText("---");

		loggedInUserLabel.setFont(new java.awt.Font("Segoe UI", 2, 11));
		loggedInUserLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		loggedInUserLabel.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/daldevex/harmony/resources/images/files/staff16.png"))); // NOI18N
		loggedInUserLabel.setText("User");
		loggedInUserLabel.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				loggedInUserLabelMouseClicked(evt);
			}
		});

		javax.swing.GroupLayout basicPOSOptoionsPanelLayout = new javax.swing.GroupLayout(basicPOSOptoionsPanel);
		basicPOSOptoionsPanel.setLayout(basicPOSOptoionsPanelLayout);
		// Both labels can grow and share the width. loggedInUserLabel right-aligns its text, so
		// the user name sits at the right edge.
		basicPOSOptoionsPanelLayout.setHorizontalGroup(basicPOSOptoionsPanelLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(basicPOSOptoionsPanelLayout.createSequentialGroup()
						.addComponent(messageLabel, javax.swing.GroupLayout.DEFAULT_SIZE,
								javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addPreferredGap(ComponentPlacement.RELATED).addComponent(loggedInUserLabel,
								javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
								Short.MAX_VALUE)));
		// The leading gap of 0 to unbounded pushes both labels to the bottom of the panel.
		// BASELINE alignment keeps their text on one line even though their font styles differ.
		basicPOSOptoionsPanelLayout
				.setVerticalGroup(basicPOSOptoionsPanelLayout.createParallelGroup(Alignment.LEADING)
						.addGroup(basicPOSOptoionsPanelLayout.createSequentialGroup().addGap(0, 0, Short.MAX_VALUE)
								.addGroup(
										basicPOSOptoionsPanelLayout.createParallelGroup(Alignment.BASELINE)
												.addComponent(messageLabel).addComponent(loggedInUserLabel))));

		salesBackPanel.setApplyTranspenrencyPanel(false);
		salesBackPanel.setIgnoreAutoComponentSettings(true);
		salesBackPanel.setThemeKey("282828");

		itemsDisplayPanel.setIgnoreAutoComponentSettings(true);
		// componentResized can fire many times while a window is dragged, and the handler runs
		// once for each step.
		itemsDisplayPanel.addComponentListener(new java.awt.event.ComponentAdapter() {
			public void componentResized(java.awt.event.ComponentEvent evt) {
				itemsDisplayPanelComponentResized(evt);
			}
		});

		itemTableScrollPane.setBorder(BorderFactory.createEmptyBorder(1, 20, 1, 1));
		itemTableScrollPane.setOpaque(false);
		itemTableScrollPane.getVerticalScrollBar().setOpaque(false);
		itemTableScrollPane.getVerticalScrollBar().setBorder(null);
		// For a vertical scroll bar only the 20 px width counts; the scroll pane stretches its
		// height to match the viewport.
		itemTableScrollPane.getVerticalScrollBar().setPreferredSize(new Dimension(20, 200));
		itemTableScrollPane.setViewportBorder(null);
		// Orientation is applied while the scroll pane has no view yet. The vertical scroll bar
		// moves to the left side, but the table attached later by setViewportView keeps its own
		// orientation, so its cells still run left to right. Moving this call after
		// setViewportView would also flip the table's column order.
		itemTableScrollPane.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

		// The table starts with no rows and no columns and shows nothing until a model with data
		// is set.
		stockSearchResultsTable.setModel(new javax.swing.table.DefaultTableModel(new Object[][] {}, new String[] {}));
		// Row selection stays on by default, so also allowing column selection turns on
		// single-cell selection: a click selects one item cell rather than a whole row.
		stockSearchResultsTable.setColumnSelectionAllowed(true);
		stockSearchResultsTable.setGridColor(new java.awt.Color(153, 153, 153));
		stockSearchResultsTable.setIntercellSpacing(new java.awt.Dimension(10, 10));
		stockSearchResultsTable.setOpaque(false);
		// Row height includes the 10 px vertical intercell spacing set above, so each cell's
		// painted area is 100 - 10 = 90 px tall. Column widths lose 10 px in the same way.
		stockSearchResultsTable.setRowHeight(100);
		stockSearchResultsTable.setShowHorizontalLines(false);
		stockSearchResultsTable.setShowVerticalLines(false);
		// With a null header the scroll pane has no column header to show, so the first row starts
		// at the top edge of the viewport.
		stockSearchResultsTable.setTableHeader(null);
		stockSearchResultsTable.setBorder(null);
		stockSearchResultsTable.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(java.awt.event.FocusEvent evt) {
				stockSearchResultsTableFocusGained(evt);
			}
		});
		itemTableScrollPane.setViewportView(stockSearchResultsTable);
		// This replaces the empty border with a 20 px left inset set earlier. The last setBorder
		// call wins, so the scroll pane ends with no inset.
		itemTableScrollPane.setBorder(BorderFactory.createEmptyBorder());
		// The table, viewport and scroll pane are all non-opaque, and the renderer clears opacity
		// for each cell. If any one of them paints its background, the themed panel behind stops
		// showing through.
		itemTableScrollPane.getViewport().setOpaque(false);
		itemTableScrollPane.getViewport().setBorder(null);
		itemTableScrollPane.setOpaque(false);
		stockSearchResultsTable.setBorder(null);

		roundedBlackPanel3.setBorder(BorderFactory.createEmptyBorder(4, 1, 4, 1));
		roundedBlackPanel3.setThemeKey("F9F9F9");

		itemControlToolbar.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		itemControlToolbar.setFloatable(false);
		itemControlToolbar.setBorderPainted(false);
		itemControlToolbar.setOpaque(false);

		overrideWebstoreButton.setFont(new java.awt.Font("Segoe UI", 0, 11));
		overrideWebstoreButton.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/daldevex/harmony/resources/images/files/cartncancel16.png"))); // NOI18N
		overrideWebstoreButton.setText("Override Web Store");
		overrideWebstoreButton.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
		overrideWebstoreButton.setFocusable(false);
		overrideWebstoreButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				overrideWebstoreButtonActionPerformed(evt);
			}
		});
		itemControlToolbar.add(overrideWebstoreButton);

		addPhotoButton.setBackground(new java.awt.Color(255, 51, 51));
		addPhotoButton.setFont(new java.awt.Font("Segoe UI", 0, 11));
		addPhotoButton.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/daldevex/harmony/resources/images/files/photo16.png"))); // NOI18N
		addPhotoButton.setText("Update Web");
		addPhotoButton.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
		addPhotoButton.setEnabled(false);
		addPhotoButton.setFocusable(false);
		addPhotoButton.setMargin(new java.awt.Insets(2, 7, 2, 7));
		addPhotoButton.setOpaque(false);
		addPhotoButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				addPhotoButtonActionPerformed(evt);
			}
		});
		itemControlToolbar.add(addPhotoButton);

		checkoutMoreButton.setBackground(new java.awt.Color(255, 51, 51));
		checkoutMoreButton.setFont(new java.awt.Font("Segoe UI", 1, 11));
		checkoutMoreButton.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/daldevex/harmony/resources/images/files/cartn16.png"))); // NOI18N
		checkoutMoreButton.setText("Web Checkout...");
		checkoutMoreButton.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
		checkoutMoreButton.setEnabled(false);
		checkoutMoreButton.setFocusable(false);
		checkoutMoreButton.setMargin(new Insets(2, 7, 2, 7));
		checkoutMoreButton.setOpaque(false);
		checkoutMoreButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				checkoutMoreButtonActionPerformed(evt);
			}
		});
		itemControlToolbar.add(checkoutMoreButton);

		productRemarkLabel.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
		productRemarkLabel.setText("-");
		productRemarkLabel.setVerticalAlignment(SwingConstants.TOP);
		productRemarkLabel.setBorder(BorderFactory.createEmptyBorder(10, 1, 1, 10));

		javax.swing.GroupLayout selectedItemPictureFrameLayout = new javax.swing.GroupLayout(selectedItemPictureFrame);
		selectedItemPictureFrame.setLayout(selectedItemPictureFrameLayout);
		// The picture frame has no children. The gaps set its preferred size to 103 x 92 px, which
		// the parent layout keeps.
		selectedItemPictureFrameLayout
				.setHorizontalGroup(selectedItemPictureFrameLayout.createParallelGroup(Alignment.LEADING)
						.addGap(0, 103, Short.MAX_VALUE));
		selectedItemPictureFrameLayout.setVerticalGroup(selectedItemPictureFrameLayout.createParallelGroup(Alignment.LEADING)
				.addGap(0, 92, Short.MAX_VALUE));

		javax.swing.GroupLayout roundedBlackPanel3Layout = new javax.swing.GroupLayout(roundedBlackPanel3);
		roundedBlackPanel3.setLayout(roundedBlackPanel3Layout);
		// The remark label and the item toolbar share a column that takes any spare width. The
		// picture frame stays at its preferred width on the right, followed by a fixed 6 px gap.
		roundedBlackPanel3Layout.setHorizontalGroup(roundedBlackPanel3Layout.createParallelGroup(Alignment.LEADING)
				.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, roundedBlackPanel3Layout.createSequentialGroup()
						.addContainerGap().addGroup(roundedBlackPanel3Layout.createParallelGroup(Alignment.LEADING)
								.addComponent(itemControlToolbar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)
								.addComponent(productRemarkLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE))
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(selectedItemPictureFrame, GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addGap(6, 6, 6)));
		// The picture frame is top-aligned. Beside it the remark label stretches, which pushes the
		// toolbar to the bottom, and a fixed 3 px gap closes the panel.
		roundedBlackPanel3Layout.setVerticalGroup(roundedBlackPanel3Layout.createParallelGroup(Alignment.LEADING)
				.addGroup(javax.swing.GroupLayout.Alignment.TRAILING,
						roundedBlackPanel3Layout.createSequentialGroup()
								.addGroup(roundedBlackPanel3Layout
										.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
										.addComponent(selectedItemPictureFrame, javax.swing.GroupLayout.Alignment.LEADING,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addGroup(roundedBlackPanel3Layout.createSequentialGroup()
												.addComponent(productRemarkLabel, GroupLayout.DEFAULT_SIZE,
														GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
												.addPreferredGap(ComponentPlacement.RELATED)
												.addComponent(itemControlToolbar,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
								.addGap(3, 3, 3)));

		javax.swing.GroupLayout touchQuickPanelLayout = new javax.swing.GroupLayout(touchQuickPanel);
		touchQuickPanel.setLayout(touchQuickPanelLayout);
		touchQuickPanelLayout.setHorizontalGroup(touchQuickPanelLayout.createParallelGroup(Alignment.LEADING).addComponent(
				roundedBlackPanel3, javax.swing.GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE,
				GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		touchQuickPanelLayout.setVerticalGroup(touchQuickPanelLayout.createParallelGroup(Alignment.LEADING).addComponent(
				roundedBlackPanel3, javax.swing.GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE,
				GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

		javax.swing.GroupLayout itemsDisplayPanelLayout = new javax.swing.GroupLayout(itemsDisplayPanel);
		itemsDisplayPanel.setLayout(itemsDisplayPanelLayout);
		itemsDisplayPanelLayout
				.setHorizontalGroup(itemsDisplayPanelLayout.createParallelGroup(Alignment.LEADING)
						.addGroup(itemsDisplayPanelLayout.createSequentialGroup().addContainerGap()
								.addGroup(itemsDisplayPanelLayout.createParallelGroup(Alignment.LEADING)
										.addComponent(itemTableScrollPane).addComponent(touchQuickPanel,
												GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
								.addContainerGap()));
		// Minimum 0 and an unbounded maximum let the item grid absorb all spare height, while
		// touchQuickPanel keeps its preferred height below it. In a short window the grid shrinks
		// all the way to nothing before the quick panel gives up any space.
		itemsDisplayPanelLayout.setVerticalGroup(itemsDisplayPanelLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(itemsDisplayPanelLayout.createSequentialGroup().addContainerGap().addComponent(
						itemTableScrollPane, GroupLayout.PREFERRED_SIZE,
						0, Short.MAX_VALUE)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(touchQuickPanel, GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addContainerGap()));

		javax.swing.GroupLayout salesBackPanelLayout = new javax.swing.GroupLayout(salesBackPanel);
		salesBackPanel.setLayout(salesBackPanelLayout);
		// salesCategoryLayoutTable1 prefers 859 px in width and can stretch.
		salesBackPanelLayout.setHorizontalGroup(salesBackPanelLayout.createParallelGroup(Alignment.LEADING).addComponent(
				itemsDisplayPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(
						salesCategoryLayoutTable1, javax.swing.GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 859,
						Short.MAX_VALUE));
		// The category table is fixed at 179 px high, and itemsDisplayPanel gets the rest of the
		// height beneath it.
		salesBackPanelLayout.setVerticalGroup(salesBackPanelLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(javax.swing.GroupLayout.Alignment.TRAILING,
						salesBackPanelLayout.createSequentialGroup()
								.addComponent(salesCategoryLayoutTable1,
										GroupLayout.PREFERRED_SIZE, 179, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(ComponentPlacement.RELATED)
								.addComponent(itemsDisplayPanel,
										GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		jToolBar7.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jToolBar7.setFloatable(false);
		jToolBar7.setOrientation(SwingConstants.VERTICAL);
		jToolBar7.setOpaque(false);

		salesHomeView.setFont(new java.awt.Font("Tahoma", 1, 11));
		salesHomeView.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/daldevex/harmony/resources/images/files/inventory32.png"))); // NOI18N
		salesHomeView.setToolTipText("Refresh Stock Listing...");
		salesHomeView.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		salesHomeView.setFocusable(false);
		salesHomeView.setHorizontalAlignment(SwingConstants.LEFT);
		salesHomeView.setOpaque(false);
		salesHomeView.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				salesHomeViewActionPerformed(evt);
			}
		});
		jToolBar7.add(salesHomeView);

		switchToServicesButton.setFont(new java.awt.Font("Tahoma", 1, 11));
		switchToServicesButton.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/daldevex/harmony/resources/images/files/services24.png"))); // NOI18N
		switchToServicesButton.setToolTipText("Switch To Walk-In Services Section");
		switchToServicesButton.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		switchToServicesButton.setFocusable(false);
		switchToServicesButton.setHorizontalAlignment(SwingConstants.LEFT);
		switchToServicesButton.setOpaque(false);
		switchToServicesButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				switchToServicesButtonActionPerformed(evt);
			}
		});
		jToolBar7.add(switchToServicesButton);

		touchQuickButton.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/daldevex/harmony/resources/images/files/touch32.png"))); // NOI18N
		touchQuickButton.setToolTipText("Single-Click Action (Touch Screen Optimised)");
		touchQuickButton.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		touchQuickButton.setFocusable(false);
		touchQuickButton.setHorizontalTextPosition(SwingConstants.CENTER);
		touchQuickButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				touchQuickButtonActionPerformed(evt);
			}
		});
		jToolBar7.add(touchQuickButton);

		editBeforeSaleButton.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/daldevex/harmony/resources/images/files/edit32.png"))); // NOI18N
		editBeforeSaleButton.setToolTipText("Edit before moving to cart");
		editBeforeSaleButton.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		editBeforeSaleButton.setFocusable(false);
		editBeforeSaleButton.setHorizontalTextPosition(SwingConstants.CENTER);
		editBeforeSaleButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				editBeforeSaleButtonActionPerformed(evt);
			}
		});
		jToolBar7.add(editBeforeSaleButton);

		useNumberPadToSellButton.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/daldevex/harmony/resources/images/files/npad24.png"))); // NOI18N
		useNumberPadToSellButton.setToolTipText("Sell With Number Pad");
		useNumberPadToSellButton.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		useNumberPadToSellButton.setFocusable(false);
		useNumberPadToSellButton.setHorizontalTextPosition(SwingConstants.CENTER);
		useNumberPadToSellButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		useNumberPadToSellButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				useNumberPadToSellButtonActionPerformed(evt);
			}
		});
		jToolBar7.add(useNumberPadToSellButton);

		toggleProductInfoButton.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/daldevex/harmony/resources/images/files/item_info24.png"))); // NOI18N
		toggleProductInfoButton.setToolTipText("Show Product Additional Info Dashboard");
		toggleProductInfoButton.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		toggleProductInfoButton.setFocusable(false);
		toggleProductInfoButton.setHorizontalTextPosition(SwingConstants.CENTER);
		toggleProductInfoButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		toggleProductInfoButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				toggleProductInfoButtonActionPerformed(evt);
			}
		});
		jToolBar7.add(toggleProductInfoButton);

		viewStaffInvoicesButton.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/daldevex/harmony/resources/images/files/staff_serve24.png"))); // NOI18N
		viewStaffInvoicesButton.setToolTipText("Staff invoice profile dashboard");
		viewStaffInvoicesButton.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		viewStaffInvoicesButton.setFocusable(false);
		viewStaffInvoicesButton.setHorizontalTextPosition(SwingConstants.CENTER);
		viewStaffInvoicesButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		viewStaffInvoicesButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				viewStaffInvoicesButtonActionPerformed(evt);
			}
		});
		jToolBar7.add(viewStaffInvoicesButton);

		dontPrintButton.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel_print32.png"))); // NOI18N
		dontPrintButton.setToolTipText("Push To Disable Receipt Printing");
		dontPrintButton.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		dontPrintButton.setFocusable(false);
		dontPrintButton.setHorizontalTextPosition(SwingConstants.CENTER);
		dontPrintButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				dontPrintButtonActionPerformed(evt);
			}
		});
		jToolBar7.add(dontPrintButton);

		javax.swing.GroupLayout salesInnerParentContainerLayout = new javax.swing.GroupLayout(salesInnerParentContainer);
		salesInnerParentContainer.setLayout(salesInnerParentContainerLayout);
		// The left column holds the search row above the vertical tool bar and the sales area.
		// outgoingparentContainerPanel sits on the right at its preferred width, and 2 px gaps
		// separate the content from each outer edge. Width changes of the window go only to the
		// left column.
		salesInnerParentContainerLayout
				.setHorizontalGroup(salesInnerParentContainerLayout.createParallelGroup(Alignment.LEADING)
						.addGroup(salesInnerParentContainerLayout.createSequentialGroup().addGap(2, 2, 2)
								.addGroup(salesInnerParentContainerLayout.createParallelGroup(Alignment.LEADING)
										.addGroup(salesInnerParentContainerLayout.createSequentialGroup()
												.addComponent(jToolBar2, GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
												.addPreferredGap(ComponentPlacement.RELATED)
												.addComponent(iSearchField,
														GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE)
												.addPreferredGap(ComponentPlacement.RELATED)
												.addComponent(sidelineOptions,
														GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE))
										.addGroup(salesInnerParentContainerLayout.createSequentialGroup()
												.addComponent(jToolBar7, GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
												.addPreferredGap(ComponentPlacement.RELATED)
												.addGroup(salesInnerParentContainerLayout
														.createParallelGroup(Alignment.LEADING)
														.addComponent(basicPOSOptoionsPanel,
																javax.swing.GroupLayout.Alignment.TRAILING,
																GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE)
														.addComponent(salesBackPanel, GroupLayout.DEFAULT_SIZE,
																GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
								.addPreferredGap(ComponentPlacement.RELATED)
								.addComponent(outgoingparentContainerPanel, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addGap(2, 2, 2)));
		// The false marks the search row's group as non-resizable. The row takes the tallest
		// preferred height among sidelineOptions, iSearchField and jToolBar2, and it does not grow
		// with the window. jToolBar2's minimum of 0 lets it shrink inside that row. Below the row,
		// jToolBar7 prefers 500 px and can grow, with a fixed 20 px gap under it. salesBackPanel
		// fills the same height beside it. outgoingparentContainerPanel spans the full height in
		// parallel with the whole left column.
		salesInnerParentContainerLayout
				.setVerticalGroup(salesInnerParentContainerLayout.createParallelGroup(Alignment.LEADING)
						.addGroup(salesInnerParentContainerLayout.createSequentialGroup().addGap(2, 2, 2)
								.addGroup(salesInnerParentContainerLayout
										.createParallelGroup(Alignment.TRAILING, false)
										.addComponent(sidelineOptions, Alignment.LEADING, GroupLayout.DEFAULT_SIZE,
												GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(iSearchField, Alignment.LEADING, GroupLayout.DEFAULT_SIZE,
												GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(jToolBar2, GroupLayout.PREFERRED_SIZE, 0,
												Short.MAX_VALUE))
								.addPreferredGap(ComponentPlacement.RELATED)
								.addGroup(salesInnerParentContainerLayout.createParallelGroup(Alignment.LEADING)
										.addGroup(salesInnerParentContainerLayout.createSequentialGroup()
												.addComponent(jToolBar7, GroupLayout.DEFAULT_SIZE, 500, Short.MAX_VALUE)
												.addGap(20, 20, 20))
										.addGroup(salesInnerParentContainerLayout.createSequentialGroup()
												.addComponent(salesBackPanel, GroupLayout.DEFAULT_SIZE,
														GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
												.addPreferredGap(ComponentPlacement.RELATED)))
								.addComponent(basicPOSOptoionsPanel, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addGap(2, 2, 2))
						.addComponent(outgoingparentContainerPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
								Short.MAX_VALUE));

		// The panel itself holds only salesInnerParentContainer, which fills it in both
		// directions.
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
				.addComponent(salesInnerParentContainer, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING)
				.addComponent(salesInnerParentContainer, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE));
	}

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JButton addPhotoButton;
	private JButton addServicesPriceButton;
	private TGrayThemeSimplePanel basicPOSOptoionsPanel;
	private JToolBar cartControlButtonsBar;
	private JButton cashbackButton;
	private JButton checkoutMoreButton;
	private JButton clearCustomerButton;
	private JMenuItem contextHeading;
	private JPopupMenu contextMenu;
	private FadeTextField customerIDField;
	private JButton customerInfoLabel;
	private JButton detailedSaleButton;
	private JToggleButton dontPrintButton;
	private JToggleButton editBeforeSaleButton;
	private JButton fastSaleButton;
	private SmallFadeTextField iSearchField;
	private JButton inventoryLookupButton;
	private JButton invoiceItemButton;
	private JButton invoicesListButton;
	private JToolBar itemControlToolbar;
	private JScrollPane itemTableScrollPane;
	private PlainThemePanel itemsDisplayPanel;
	private JButton jButton2;
	private JSeparator jSeparator1;
	private JToolBar.Separator jSeparator11;
	private JSeparator jSeparator2;
	private JToolBar.Separator jSeparator20;
	private JToolBar.Separator jSeparator24;
	private JToolBar.Separator jSeparator3;
	private JToolBar.Separator jSeparator4;
	private JToolBar jToolBar1;
	private JToolBar jToolBar2;
	private JToolBar jToolBar3;
	private JToolBar jToolBar4;
	private JToolBar jToolBar5;
	private JToolBar jToolBar7;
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
	private PlainThemePanel outgoingparentContainerPanel;
	private JToggleButton overrideWebstoreButton;
	private JToggleButton overrideWebstoreButton1;
	private JButton postInvoiceButton;
	private RoundedBlackPanel productInfoDisplayPanel;
	private JLabel productNameLabel;
	private JLabel productRemarkLabel;
	private JButton resetAllChannelsButton;
	private JButton resetButton;
	private RoundedBlackPanel roundedBlackPanel3;
	private Theme_F9F9F9_HarmonyPanel salesBackPanel;
	private SalesCategoryLayoutTable salesCategoryLayoutTable1;
	private JButton salesHomeView;
	private TGrayThemeSimplePanel salesInnerParentContainer;
	private javax.swing.ButtonGroup salesModeToggleGroup;
	private PlainThemePanel salesOptionPanel;
	private JToolBar salesOptionsBar;
	private JButton saveInvoiceButton;
	private JButton saveSalesButton;
	private PicturePanel selectedItemPictureFrame;
	private JMenuItem sellItem;
	private JToolBar sidelineOptions;
	private JTable stockSearchResultsTable;
	private JButton switchToServicesButton;
	private JButton thumbViewButton;
	private JToggleButton toggleCategoriesPanelButton;
	private JToggleButton toggleCategoryDashboardButton;
	private JToggleButton toggleProductInfoButton;
	private JToggleButton touchQuickButton;
	private PlainThemePanel touchQuickPanel;
	private JToggleButton triggerRealtimeSearchButton;
	private JToggleButton useNumberPadToSellButton;
	private JToggleButton viewStaffInvoicesButton;
	// End of variables declaration//GEN-END:variables


	private class ChooseCustomerAtSalesAction extends HAExtendedUIPluginAction {

		/**
		 * Action behind openCustomersButton. Its name is empty and its icon is
		 * customer_dark32.png, so the button's own setText supplies the label.
		 */
		public ChooseCustomerAtSalesAction() {
			super("", "customer_dark32.png");
			// performAction opens a dialog and requests focus, and both are Swing work that
			// belongs on the AWT event thread.
			setRunInAwtThread(true);
		}

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			// The owner frame is read on each run, so a fatherFrame assigned after initComponents
			// still reaches the dialog.
			ops.setFatherFrame(fatherFrame);
			CustomerAddressQuickTable qt = new CustomerAddressQuickTable();
			// The result is cast to Customer, so a non-null value of any other type throws
			// ClassCastException. A null result skips processCustomer, and this method then leaves
			// the current customer unchanged.
			Customer cc = (Customer) ops.takeInputBeforeContinue(qt, 700, 700);
			if (cc != null) {
				processCustomer(cc);
			}
			// This runs on both paths, so focus is requested for the search field even when no
			// customer was chosen.
			iSearchField.requestFocus();
		}

	}


}
