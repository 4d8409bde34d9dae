package com.daldevex.harmony.salespoint;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.UIPropagationListener;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.modules.TopApplicationModule;
import com.daldevex.harmony.devices.ConfigureDevicesAction;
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
import com.daldevex.harmony.settings.GeneralSimplePOSSettingsAction;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryDataSelectionCallback;
import com.daldevex.salespoint.gui.desktop.inventory.categories.ShopCategoryItemsListEventListener;
import com.daldevex.salespoint.gui.desktop.models.InventorySortKeysListModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.awt.Component;
import javax.swing.JComponent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;

/**
 * Point-of-sale screen. A search bar runs across the top. Below it, a vertical split holds
 * categories above item thumbnails, next to a fixed-width outgoing cart, with the action buttons
 * under them and a status line at the very bottom. The class implements the listener and callback
 * interfaces itself, so this one panel receives table, customer, invoice, input and sales events.
 */
@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.SALES_KEY, KeyType.MANAGER_KEY}, roleKeys = "SALES_can_sell_items")
public final class SalesViewForSmallViewItemsPanel extends Theme_99CC00_HarmonyPanel implements TableCellRenderer, SalesInteractionListener,
        TableContextTriggerListener<ShopItemView>, TableItemSelectionListener<ShopItemView>, ShopCategoryItemsListEventListener,
        InputFeedbackListener<Double>, CartonOpeningListener, CustomerSelectionListener, TableModelListener, CustomerDataListener,
        UIPropagationListener, TopApplicationModule, InvoiceProcessingObject, InventoryDataSelectionCallback, PostSalesListener {

    // Unchecked warnings are suppressed because queryOrderingCombo is declared as a raw JComboBox,
    // which makes setModel an unchecked call. The method builds every component, wires its
    // listeners and sets up the layouts. Call it once: a second call replaces every field, while
    // the old components keep their listeners.
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // All components are created before any of them is configured. The layout and
        // configuration code further down refers to many fields at once, so each of those
        // references must already be non-null.
        contextMenu = new javax.swing.JPopupMenu();
        contextHeading = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JSeparator();
        sellItem = new javax.swing.JMenuItem();
        outgoingContextMenu = new javax.swing.JPopupMenu();
        outgoingHeaderMenu = new javax.swing.JMenuItem();
        jSeparator2 = new javax.swing.JSeparator();
        mobilePayOrCashButton = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        thumbViewButton = new javax.swing.JButton();
        jSeparator11 = new javax.swing.JToolBar.Separator();
        toggleCategoriesPanelButton = new javax.swing.JToggleButton();
        openMenuesButton = new javax.swing.JToggleButton();
        resetAllChannelsButton = new javax.swing.JButton();
        invoiceItemButton = new javax.swing.JButton();
        overrideWebstoreButton1 = new javax.swing.JToggleButton();
        productNameLabel = new javax.swing.JLabel();
        productInfoDisplayPanel = new RoundedBlackPanel();
        customerInfoLabel = new javax.swing.JButton();
        salesModeToggleGroup = new javax.swing.ButtonGroup();
        addServicesPriceButton = new javax.swing.JButton();
        checkoutMoreButton = new javax.swing.JButton();
        uiSettingsPanel = new Theme_F9F9F9_HarmonyPanel();
        jLabel1 = new javax.swing.JLabel();
        jToolBar3 = new javax.swing.JToolBar();
        enableInstantPromoCheck = new javax.swing.JToggleButton();
        directScanToOutCheck = new javax.swing.JToggleButton();
        useNumberPadToSellButton = new javax.swing.JToggleButton();
        editBeforeSaleButton = new javax.swing.JToggleButton();
        touchQuickButton = new javax.swing.JToggleButton();
        toggleProductInfoButton = new javax.swing.JToggleButton();
        dontPrintButton = new javax.swing.JToggleButton();
        queryOrderingCombo = new javax.swing.JComboBox<>();
        jLabel13 = new javax.swing.JLabel();
        jToolBar2 = new javax.swing.JToolBar();
        saveInvoiceButton = new javax.swing.JButton();
        touchQuickPanel = new PlainThemePanel();
        roundedBlackPanel3 = new RoundedBlackPanel();
        productRemarkLabel = new javax.swing.JLabel();
        selectedItemPictureFrame = new com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel();
        salesInnerParentContainer = new TGrayThemeSimplePanel();
        basicPOSOptoionsPanel = new TGrayThemeSimplePanel();
        messageLabel = new javax.swing.JLabel();
        jToolBar8 = new javax.swing.JToolBar();
        changeQuickSettings = new javax.swing.JButton();
        loggedInUserLabel = new javax.swing.JLabel();
        loggedInUserLabel1 = new javax.swing.JLabel();
        salesBackPanel = new Theme_F9F9F9_HarmonyPanel();
        outgoingSalesCartTable = new OutgoingSalesItemsDisplayTablePanel();
        posInventorySectionSplitPane = new javax.swing.JSplitPane();
        salesCategoryLayoutTable1 = new com.daldevex.harmony.salespoint.forms.SalesCategoryLayoutTable();
        itemsDisplayPanel = new PlainThemePanel();
        itemTableScrollPane = new javax.swing.JScrollPane();
        // cells are always rendered transparent so the panel behind shows through
        stockSearchResultsTable = new javax.swing.JTable(){public Component prepareRenderer
            (TableCellRenderer renderer, int row, int column){Component c = super.prepareRenderer(renderer,row,
                    column);if (c instanceof JComponent) {boolean isOpaque =rowSelectionAllowed && getSelectedRow() == row;
            ((JComponent)c).setOpaque(false);}return c;}};
        plainThemePanel1 = new PlainThemePanel();
        iSearchField = new com.daldevex.salespoint.gui.desktop.components.inputs.SmallFadeTextField();
        attendantsButtonPanel1 = new RoundedBlackPanel();
        jToolBar12 = new javax.swing.JToolBar();
        scanSearchButtonA = new javax.swing.JButton();
        customerButtonPanel = new RoundedBlackPanel();
        jToolBar11 = new javax.swing.JToolBar();
        openCustomersButton = new javax.swing.JButton();
        customerIDField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        clearCustomerButton = new javax.swing.JButton();
        jToolBar6 = new javax.swing.JToolBar();
        triggerRealtimeSearchButton = new javax.swing.JToggleButton();
        inventoryLookupButton = new javax.swing.JButton();
        salesHomeView = new javax.swing.JButton();
        switchToServicesButton = new javax.swing.JButton();
        toggleCategoryDashboardButton = new javax.swing.JToggleButton();
        // A filler with a fixed 22 px width and no height adds a constant horizontal space between
        // the category toggle and the edit toggle. Its height can stretch up to the toolbar's
        // height.
        filler1 = new javax.swing.Box.Filler(new java.awt.Dimension(22, 0), new java.awt.Dimension(22, 0), new java.awt.Dimension(22, 32767));
        editBeforeSaleButton1 = new javax.swing.JToggleButton();
        hardwareSettingsButton = new javax.swing.JButton();
        systemSettingsButton = new javax.swing.JButton();
        switchUserButton = new javax.swing.JButton();
        addPictureButton = new javax.swing.JButton();
        detailedSalesButtonPanel = new RoundedBlackPanel();
        jToolBar5 = new javax.swing.JToolBar();
        detailedSaleButton = new javax.swing.JButton();
        ordersListButtonPanel = new RoundedBlackPanel();
        jToolBar7 = new javax.swing.JToolBar();
        invoicesOpenButton = new javax.swing.JButton();
        saveSalesButton = new javax.swing.JButton();
        deleteInvoiceButton = new javax.swing.JButton();
        attendantsButtonPanel = new RoundedBlackPanel();
        jToolBar9 = new javax.swing.JToolBar();
        attendantsDashboardButton = new javax.swing.JButton();
        resetButtonPanel = new RoundedBlackPanel();
        jToolBar10 = new javax.swing.JToolBar();
        resetButton = new javax.swing.JButton();
        exitAppButtonPanel = new RoundedBlackPanel();
        jToolBar13 = new javax.swing.JToolBar();
        exitAppButton = new javax.swing.JButton();
        numberPadPanel = new RoundedBlackPanel();
        outgoingCartItemTotalPriceLabel = new TGrayThemeLabel();
        fastSaleButtonPanel = new RoundedBlackPanel();
        jToolBar1 = new javax.swing.JToolBar();
        fastSaleButton = new javax.swing.JButton();
        fastPayButtonPanel1 = new RoundedBlackPanel();
        jToolBar4 = new javax.swing.JToolBar();
        fastPayposButton1 = new javax.swing.JButton();

        // The first item acts as a heading, followed by a separator, so the first real action in
        // this menu is sellItem.
        contextHeading.setText("Item");
        contextMenu.add(contextHeading);
        contextMenu.add(jSeparator1);

        // The middle argument of Font is the style: 0 for plain, 1 for bold, 2 for italic, and 3
        // for bold plus italic.
        sellItem.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        // getResource returns null when the image is missing from the classpath, and new
        // ImageIcon(null URL) then throws a NullPointerException. So one missing file stops the
        // whole panel from being built. The same applies to every icon in this method.
        sellItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cart1_32.png"))); // NOI18N
        sellItem.setText("Add To Sales");
        sellItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sellItemActionPerformed(evt);
            }
        });
        contextMenu.add(sellItem);

        outgoingHeaderMenu.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        outgoingHeaderMenu.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/spacer32.png"))); // NOI18N
        // The same heading-and-separator pattern as contextMenu. The header uses a spacer image so
        // its text lines up with the items below that have icons.
        outgoingHeaderMenu.setText("Item");
        outgoingContextMenu.add(outgoingHeaderMenu);
        outgoingContextMenu.add(jSeparator2);

        mobilePayOrCashButton.setFont(new java.awt.Font("Segoe UI", 0, 12)); // NOI18N
        mobilePayOrCashButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile_pay24.png"))); // NOI18N
        // The mnemonic is stored in upper case, and Alt+C fires the button while the window has
        // focus.
        mobilePayOrCashButton.setMnemonic('c');
        mobilePayOrCashButton.setToolTipText("Post");
        // The button starts disabled, and nothing in initComponents enables it.
        mobilePayOrCashButton.setEnabled(false);
        // Non-focusable buttons do not take keyboard focus when clicked, so typed input keeps
        // going to whichever field had the focus. Almost every button here is set the same way for
        // that reason.
        mobilePayOrCashButton.setFocusable(false);
        mobilePayOrCashButton.setOpaque(false);

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/back24.png"))); // NOI18N
        // The button has no text, so there is nothing to underline, but Alt+K still triggers it.
        jButton2.setMnemonic('k');
        jButton2.setFocusable(false);
        jButton2.setOpaque(false);
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        thumbViewButton.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        thumbViewButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/blocks_back24.png"))); // NOI18N
        thumbViewButton.setMnemonic('t');
        thumbViewButton.setToolTipText("Return To Last Categories");
        thumbViewButton.setFocusable(false);
        thumbViewButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        thumbViewButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        thumbViewButton.setOpaque(false);
        thumbViewButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        thumbViewButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                thumbViewButtonActionPerformed(evt);
            }
        });

        toggleCategoriesPanelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/blocks24.png"))); // NOI18N
        // The button starts selected. setSelected fires no action event, and the listener is not
        // added yet anyway, so the handler does not run for this initial state.
        toggleCategoriesPanelButton.setSelected(true);
        toggleCategoriesPanelButton.setToolTipText("Open Item Categorization Dashboard");
        toggleCategoriesPanelButton.setFocusable(false);
        toggleCategoriesPanelButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        toggleCategoriesPanelButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        toggleCategoriesPanelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                toggleCategoriesPanelButtonActionPerformed(evt);
            }
        });

        openMenuesButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/no_windowhead24.png"))); // NOI18N
        // It starts selected without running openMenuesButtonActionPerformed. Anything that
        // depends on the selected state has to be set up separately.
        openMenuesButton.setSelected(true);
        openMenuesButton.setToolTipText("Hide Menu Bar");
        openMenuesButton.setFocusable(false);
        openMenuesButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        openMenuesButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        openMenuesButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openMenuesButtonActionPerformed(evt);
            }
        });

        // setAction must come before the setIcon, setText and setToolTipText calls below.
        // setAction copies the action's name and icon onto the button, and an action without an
        // icon clears the button's icon, so moving those calls above it would lose them. The
        // action is also registered as an action listener, so a click runs both the action and
        // resetAllChannelsButtonActionPerformed.
        resetAllChannelsButton.setAction(new CancelSalesAction());
        resetAllChannelsButton.setBackground(new java.awt.Color(255, 51, 51));
        resetAllChannelsButton.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        resetAllChannelsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/exit16.png"))); // NOI18N
        resetAllChannelsButton.setText("Reset All Channel");
        resetAllChannelsButton.setToolTipText("Ensures both online store and local store balance out. (Requires Internet)");
        resetAllChannelsButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 12, 6, 12));
        resetAllChannelsButton.setFocusable(false);
        resetAllChannelsButton.setOpaque(false);
        resetAllChannelsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resetAllChannelsButtonActionPerformed(evt);
            }
        });

        invoiceItemButton.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        invoiceItemButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/invoicefile32.png"))); // NOI18N
        invoiceItemButton.setToolTipText("Display Untreated Invoices...");
        invoiceItemButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
        invoiceItemButton.setFocusable(false);
        invoiceItemButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        invoiceItemButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        invoiceItemButton.setOpaque(false);
        invoiceItemButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                invoiceItemButtonActionPerformed(evt);
            }
        });

        overrideWebstoreButton1.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        overrideWebstoreButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cartncancel16.png"))); // NOI18N
        overrideWebstoreButton1.setText("Open Carton");
        overrideWebstoreButton1.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 5, 2, 5));
        // It starts disabled, so its handler cannot run until something enables the button.
        overrideWebstoreButton1.setEnabled(false);
        overrideWebstoreButton1.setFocusable(false);
        overrideWebstoreButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                overrideWebstoreButton1ActionPerformed(evt);
            }
        });

        productNameLabel.setFont(new java.awt.Font("Segoe UI", 1, 13));
        productNameLabel.setForeground(new java.awt.Color(255, 255, 255));
        productNameLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        productNameLabel.setText("Product Item Dashboard");
        productNameLabel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 10));

        productInfoDisplayPanel.setThemeKey("282828");

        javax.swing.GroupLayout productInfoDisplayPanelLayout = new javax.swing.GroupLayout(productInfoDisplayPanel);
        productInfoDisplayPanel.setLayout(productInfoDisplayPanelLayout);
        productInfoDisplayPanelLayout.setHorizontalGroup(
            productInfoDisplayPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 685, Short.MAX_VALUE)
        );
        productInfoDisplayPanelLayout.setVerticalGroup(
            productInfoDisplayPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 26, Short.MAX_VALUE)
        );

        // The action gets whatever fatherFrame holds at this moment, because Java passes the
        // reference by value. initComponents never assigns fatherFrame, so a frame stored in the
        // field later does not reach this action. The action also receives this panel while
        // initComponents is still running, so components built further down do not exist yet when
        // its constructor runs.
        customerInfoLabel.setAction(new OpenCustomerRecordsAction(fatherFrame, this));
        customerInfoLabel.setFont(new java.awt.Font("Segoe UI", 0, 11));
        customerInfoLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/customer_search16.png")));
        customerInfoLabel.setText("Customer...");
        customerInfoLabel.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
        customerInfoLabel.setFocusable(false);
        customerInfoLabel.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        customerInfoLabel.setOpaque(false);

        addServicesPriceButton.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        addServicesPriceButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/services16.png"))); // NOI18N
        addServicesPriceButton.setText("Manage Services List...");
        addServicesPriceButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
        addServicesPriceButton.setFocusable(false);
        addServicesPriceButton.setOpaque(false);
        addServicesPriceButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        addServicesPriceButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addServicesPriceButtonActionPerformed(evt);
            }
        });

        checkoutMoreButton.setBackground(new java.awt.Color(255, 51, 51));
        checkoutMoreButton.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        checkoutMoreButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cartn16.png"))); // NOI18N
        checkoutMoreButton.setText("Web Checkout...");
        checkoutMoreButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 5, 2, 5));
        // Starts disabled, and initComponents never enables it.
        checkoutMoreButton.setEnabled(false);
        checkoutMoreButton.setFocusable(false);
        checkoutMoreButton.setMargin(new java.awt.Insets(2, 7, 2, 7));
        checkoutMoreButton.setOpaque(false);
        checkoutMoreButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkoutMoreButtonActionPerformed(evt);
            }
        });

        uiSettingsPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(15, 15, 5, 15));
        uiSettingsPanel.setIgnoreAutoComponentSettings(true);

        jLabel1.setFont(new java.awt.Font("Segoe UI", 1, 11));
        jLabel1.setText("POS UI Settings");

        jToolBar3.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar3.setFloatable(false);
        // A vertical toolbar stacks the toggle options one per line, in the order they are added
        // below.
        jToolBar3.setOrientation(javax.swing.SwingConstants.VERTICAL);
        jToolBar3.setOpaque(false);

        enableInstantPromoCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        enableInstantPromoCheck.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/promotion32.png"))); // NOI18N
        enableInstantPromoCheck.setText("Enable Instant Promo Computation");
        enableInstantPromoCheck.setToolTipText("Push To Disable Receipt Printing");
        enableInstantPromoCheck.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
        enableInstantPromoCheck.setFocusable(false);
        enableInstantPromoCheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                enableInstantPromoCheckActionPerformed(evt);
            }
        });
        // The options appear top to bottom in the order of these add calls. Reordering the calls
        // reorders the list.
        jToolBar3.add(enableInstantPromoCheck);

        directScanToOutCheck.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        directScanToOutCheck.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/barcode1_32.png"))); // NOI18N
        directScanToOutCheck.setText("Enable Scan Only To Increase Outgoing");
        directScanToOutCheck.setToolTipText("Click to enable single tap or click to choose item");
        directScanToOutCheck.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
        directScanToOutCheck.setFocusable(false);
        directScanToOutCheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                directScanToOutCheckActionPerformed(evt);
            }
        });
        jToolBar3.add(directScanToOutCheck);

        useNumberPadToSellButton.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        useNumberPadToSellButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/npad24.png"))); // NOI18N
        useNumberPadToSellButton.setText("Use Number Pad to manage qty editing");
        useNumberPadToSellButton.setToolTipText("Click to enable/disable quantty selection by number pad");
        useNumberPadToSellButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
        useNumberPadToSellButton.setFocusable(false);
        useNumberPadToSellButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                useNumberPadToSellButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(useNumberPadToSellButton);

        editBeforeSaleButton.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        editBeforeSaleButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/edit24.png"))); // NOI18N
        editBeforeSaleButton.setText("Ask for quantity before moving to outgoing");
        editBeforeSaleButton.setToolTipText("Click to enable editing of item before moving to cart");
        editBeforeSaleButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
        editBeforeSaleButton.setFocusable(false);
        editBeforeSaleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editBeforeSaleButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(editBeforeSaleButton);

        touchQuickButton.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        touchQuickButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/touch32.png"))); // NOI18N
        touchQuickButton.setText("Enable single click to add items to outgoing");
        touchQuickButton.setToolTipText("Click to enable single tap or click to choose item");
        touchQuickButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
        touchQuickButton.setFocusable(false);
        touchQuickButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                touchQuickButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(touchQuickButton);

        toggleProductInfoButton.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        toggleProductInfoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/item_info24.png"))); // NOI18N
        toggleProductInfoButton.setText("Display product info");
        toggleProductInfoButton.setToolTipText("Displays more information about the current selected product item");
        toggleProductInfoButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
        toggleProductInfoButton.setFocusable(false);
        toggleProductInfoButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                toggleProductInfoButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(toggleProductInfoButton);

        dontPrintButton.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        dontPrintButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel_print32.png"))); // NOI18N
        dontPrintButton.setText("Disable Print");
        dontPrintButton.setToolTipText("Push To Disable Receipt Printing");
        dontPrintButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
        dontPrintButton.setFocusable(false);
        dontPrintButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dontPrintButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(dontPrintButton);

        queryOrderingCombo.setFont(new java.awt.Font("Segoe UI", 1, 11)); // NOI18N
        queryOrderingCombo.setModel(new InventorySortKeysListModel());
        queryOrderingCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Changing the selection fires itemStateChanged twice, once with DESELECTED for the old
        // item and once with SELECTED for the new one. It also fires actionPerformed once through
        // the listener below. A handler that reloads results on every event repeats the work.
        queryOrderingCombo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                queryOrderingComboItemStateChanged(evt);
            }
        });
        queryOrderingCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                queryOrderingComboActionPerformed(evt);
            }
        });

        jLabel13.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        jLabel13.setText("Order Results By...");

        javax.swing.GroupLayout uiSettingsPanelLayout = new javax.swing.GroupLayout(uiSettingsPanel);
        uiSettingsPanel.setLayout(uiSettingsPanelLayout);
        // The option toolbar prefers a width of 275 px and can grow. The label above it and the
        // ordering combo below it stretch to the same column width.
        uiSettingsPanelLayout.setHorizontalGroup(
            uiSettingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(uiSettingsPanelLayout.createSequentialGroup()
                .addGroup(uiSettingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jToolBar3, javax.swing.GroupLayout.DEFAULT_SIZE, 275, Short.MAX_VALUE)
                    .addComponent(queryOrderingCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(uiSettingsPanelLayout.createSequentialGroup()
                        .addComponent(jLabel13)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // The stretchable gap between the option toolbar and the "Order Results By..." label
        // pushes the label and the combo to the bottom of the panel.
        uiSettingsPanelLayout.setVerticalGroup(
            uiSettingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(uiSettingsPanelLayout.createSequentialGroup()
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabel13)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(queryOrderingCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        jToolBar2.setFloatable(false);
        jToolBar2.setOpaque(false);

        saveInvoiceButton.setBackground(new java.awt.Color(195, 196, 195));
        saveInvoiceButton.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        saveInvoiceButton.setText("Sell, Pay Later");
        saveInvoiceButton.setToolTipText("Sell now on credit, customer pays later");
        saveInvoiceButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 12, 6, 12));
        saveInvoiceButton.setFocusable(false);
        saveInvoiceButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        saveInvoiceButton.setOpaque(false);
        saveInvoiceButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        saveInvoiceButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveInvoiceButtonActionPerformed(evt);
            }
        });

        roundedBlackPanel3.setBorder(javax.swing.BorderFactory.createEmptyBorder(8, 1, 4, 1));
        roundedBlackPanel3.setThemeKey("F9F9F9");

        productRemarkLabel.setFont(new java.awt.Font("Segoe UI", 0, 11));
        productRemarkLabel.setText("-");
        // Top alignment makes a multi-line remark start at the top of the label instead of being
        // centred vertically.
        productRemarkLabel.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        productRemarkLabel.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 1, 1, 10));

        javax.swing.GroupLayout selectedItemPictureFrameLayout = new javax.swing.GroupLayout(selectedItemPictureFrame);
        selectedItemPictureFrame.setLayout(selectedItemPictureFrameLayout);
        selectedItemPictureFrameLayout.setHorizontalGroup(
            selectedItemPictureFrameLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 103, Short.MAX_VALUE)
        );
        selectedItemPictureFrameLayout.setVerticalGroup(
            selectedItemPictureFrameLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 92, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout roundedBlackPanel3Layout = new javax.swing.GroupLayout(roundedBlackPanel3);
        roundedBlackPanel3.setLayout(roundedBlackPanel3Layout);
        // The remark label takes all the spare width. The picture frame keeps its preferred width
        // of 103 px and stays 6 px from the right edge.
        roundedBlackPanel3Layout.setHorizontalGroup(
            roundedBlackPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, roundedBlackPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(productRemarkLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(selectedItemPictureFrame, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(6, 6, 6))
        );
        // The label and the picture share the full height, leaving 3 px free at the bottom.
        roundedBlackPanel3Layout.setVerticalGroup(
            roundedBlackPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(roundedBlackPanel3Layout.createSequentialGroup()
                .addGroup(roundedBlackPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(productRemarkLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(selectedItemPictureFrame, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(3, 3, 3))
        );

        javax.swing.GroupLayout touchQuickPanelLayout = new javax.swing.GroupLayout(touchQuickPanel);
        touchQuickPanel.setLayout(touchQuickPanelLayout);
        touchQuickPanelLayout.setHorizontalGroup(
            touchQuickPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(roundedBlackPanel3, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        touchQuickPanelLayout.setVerticalGroup(
            touchQuickPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(roundedBlackPanel3, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // These theme settings are applied to this panel before its layout is set. They come
        // before the layout code that depends on the panel's appearance.
        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        setThemeKey("F9F9F9");
        // componentShown fires only when this panel's own visibility flips to true. It does not
        // fire when an ancestor window is shown, or when the panel is added to a container that is
        // already showing.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                formComponentShown(evt);
            }
        });

        salesInnerParentContainer.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        basicPOSOptoionsPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 3, 6, 2));

        // Style 3 is bold italic.
        messageLabel.setFont(new java.awt.Font("Segoe UI", 3, 11)); // NOI18N
        messageLabel.setForeground(new java.awt.Color(255, 51, 51));
        messageLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/notification16.png"))); // NOI18N
        messageLabel.setText("---");

        jToolBar8.setBorder(null);
        jToolBar8.setFloatable(false);
        jToolBar8.setOpaque(false);

        changeQuickSettings.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        changeQuickSettings.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/settings16_1.png"))); // NOI18N
        changeQuickSettings.setToolTipText("Display stock items or refresh screen");
        changeQuickSettings.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
        changeQuickSettings.setFocusable(false);
        changeQuickSettings.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        changeQuickSettings.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        changeQuickSettings.setOpaque(false);
        changeQuickSettings.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        changeQuickSettings.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                changeQuickSettingsActionPerformed(evt);
            }
        });
        jToolBar8.add(changeQuickSettings);

        loggedInUserLabel.setFont(new java.awt.Font("Segoe UI", 1, 13));
        loggedInUserLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        loggedInUserLabel.setText("Lock Screen");
        // mouseClicked is delivered only when press and release happen at the same point. A press
        // that drifts before release, common on touch screens, produces no click.
        loggedInUserLabel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                loggedInUserLabelMouseClicked(evt);
            }
        });

        loggedInUserLabel1.setFont(new java.awt.Font("Segoe UI", 2, 11)); // NOI18N
        loggedInUserLabel1.setForeground(new java.awt.Color(255, 51, 0));
        loggedInUserLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        loggedInUserLabel1.setText("Logged In User:  O");
        loggedInUserLabel1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                loggedInUserLabel1MouseClicked(evt);
            }
        });

        javax.swing.GroupLayout basicPOSOptoionsPanelLayout = new javax.swing.GroupLayout(basicPOSOptoionsPanel);
        basicPOSOptoionsPanel.setLayout(basicPOSOptoionsPanelLayout);
        // loggedInUserLabel is fixed at 93 px. The message and the user name share the remaining
        // width, and the settings toolbar sits at the far right at its preferred size.
        basicPOSOptoionsPanelLayout.setHorizontalGroup(
            basicPOSOptoionsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(basicPOSOptoionsPanelLayout.createSequentialGroup()
                .addComponent(messageLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(loggedInUserLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(loggedInUserLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 93, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar8, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        // The row starts 2 px down. The "Lock Screen" label is fixed at 23 px high and
        // baseline-aligned with the user name.
        basicPOSOptoionsPanelLayout.setVerticalGroup(
            basicPOSOptoionsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(basicPOSOptoionsPanelLayout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addGroup(basicPOSOptoionsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jToolBar8, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, basicPOSOptoionsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(loggedInUserLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(loggedInUserLabel1))
                    .addComponent(messageLabel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
        );

        // The sales area sets its own theme values instead of inheriting the automatic ones,
        // matching the settings applied to this panel above.
        salesBackPanel.setApplyTranspenrencyPanel(false);
        salesBackPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 1, 5, 1));
        salesBackPanel.setIgnoreAutoComponentSettings(true);
        salesBackPanel.setThemeKey("282828");

        // Focus arrives here both from clicks inside the cart and from keyboard traversal.
        outgoingSalesCartTable.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        outgoingSalesCartTable.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                outgoingSalesCartTableFocusGained(evt);
            }
        });

        posInventorySectionSplitPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 3, 3, 3));
        // The divider starts 120 px down from the pane's top edge, and the category table above it
        // starts at that height. With a divider only 1 px thick, the user has almost nothing to
        // grab and drag.
        posInventorySectionSplitPane.setDividerLocation(120);
        posInventorySectionSplitPane.setDividerSize(1);
        // In a vertical split, the "left" component sits on top and the "right" component sits
        // below. So salesCategoryLayoutTable1 is above the item thumbnails.
        posInventorySectionSplitPane.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        // A weight of 0.5 splits any change in height evenly. For example, if the pane grows from
        // 400 px to 600 px, the category table and the item area each gain 100 px.
        posInventorySectionSplitPane.setResizeWeight(0.5);
        posInventorySectionSplitPane.setOpaque(false);
        // This listener is called for every bound property of the split pane, not only
        // dividerLocation. The handler has to check evt.getPropertyName() before acting.
        posInventorySectionSplitPane.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                posInventorySectionSplitPanePropertyChange(evt);
            }
        });
        // A handler that throws PropertyVetoException here rejects the change it is notified
        // about. Any other exception is not a veto.
        posInventorySectionSplitPane.addVetoableChangeListener(new java.beans.VetoableChangeListener() {
            public void vetoableChange(java.beans.PropertyChangeEvent evt) throws java.beans.PropertyVetoException {
                posInventorySectionSplitPaneVetoableChange(evt);
            }
        });

        // The 50 px preferred height is what the category table asks for. The split pane's initial
        // divider at 120 px sets its actual height.
        salesCategoryLayoutTable1.setPreferredSize(new java.awt.Dimension(870, 50));
        posInventorySectionSplitPane.setLeftComponent(salesCategoryLayoutTable1);

        itemsDisplayPanel.setIgnoreAutoComponentSettings(true);
        // Resizing happens both when the window changes and when the split pane divider moves. So
        // this handler runs in both cases, after the new size has been set.
        itemsDisplayPanel.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                itemsDisplayPanelComponentResized(evt);
            }
        });

        itemTableScrollPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 20, 1, 1));
        // With no horizontal bar and the table's default auto-resize mode, the columns are
        // squeezed to fit the viewport width instead of scrolling sideways.
        itemTableScrollPane.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        itemTableScrollPane.setOpaque(false);
        itemTableScrollPane.getVerticalScrollBar().setOpaque(false);
        itemTableScrollPane.getVerticalScrollBar().setBorder(null);
        // A preferred width of 0 keeps the vertical bar out of sight. The bar still exists and
        // becomes visible when the rows overflow, so mouse-wheel scrolling keeps working.
        itemTableScrollPane.getVerticalScrollBar().setPreferredSize(new java.awt.Dimension(0, 200));
        itemTableScrollPane.setViewportBorder(null);
        // This call runs before setViewportView, so it changes the orientation of the scroll pane,
        // its viewport and its scroll bars as they are now. The table added later does not get it
        // from this call.
        itemTableScrollPane.applyComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);

        // The model starts with zero rows and zero columns. Until another model is set,
        // getSelectedRow() returns -1 and there is nothing to render.
        stockSearchResultsTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        // Row selection is already allowed by default, so turning on column selection as well
        // enables cell selection. A click then selects a single tile rather than a whole row.
        stockSearchResultsTable.setColumnSelectionAllowed(true);
        stockSearchResultsTable.setGridColor(new java.awt.Color(153, 153, 153));
        // The spacing is taken out of each cell. With a row height of 100, the renderer gets 90 px
        // of height, and each cell is 10 px narrower than its column.
        stockSearchResultsTable.setIntercellSpacing(new java.awt.Dimension(10, 10));
        stockSearchResultsTable.setOpaque(false);
        stockSearchResultsTable.setRowHeight(100);
        stockSearchResultsTable.setShowHorizontalLines(false);
        stockSearchResultsTable.setShowVerticalLines(false);
        // With no header, the scroll pane shows no column header row. Column titles in the model
        // are never displayed.
        stockSearchResultsTable.setTableHeader(null);
        stockSearchResultsTable.setBorder(null);
        // Clicking a cell can give the table focus, because the table itself stays focusable even
        // though the buttons do not.
        stockSearchResultsTable.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                stockSearchResultsTableFocusGained(evt);
            }
        });
        // This fires whenever the pointer moves onto the table from outside, including from the
        // scroll pane's edge.
        stockSearchResultsTable.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                stockSearchResultsTableMouseEntered(evt);
            }
        });
        itemTableScrollPane.setViewportView(stockSearchResultsTable);
        // This empty border replaces the one set earlier with a 20 px left inset. The later call
        // is the one in effect.
        itemTableScrollPane.setBorder(javax.swing.BorderFactory.createEmptyBorder());
        // Swing skips painting behind opaque components, so the table, the viewport and the scroll
        // pane all have to be non-opaque. If any one of them is opaque, its background covers
        // itemsDisplayPanel behind the thumbnails.
        itemTableScrollPane.getViewport().setOpaque(false);
        itemTableScrollPane.getViewport().setBorder(null);
        itemTableScrollPane.setOpaque(false);
        stockSearchResultsTable.setBorder(null);

        // The scroll pane fills the width of itemsDisplayPanel. It starts 582 px wide and can
        // grow.
        javax.swing.GroupLayout itemsDisplayPanelLayout = new javax.swing.GroupLayout(itemsDisplayPanel);
        itemsDisplayPanel.setLayout(itemsDisplayPanelLayout);
        itemsDisplayPanelLayout.setHorizontalGroup(
            itemsDisplayPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(itemTableScrollPane, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 582, Short.MAX_VALUE)
        );
        // A container gap above the scroll pane separates the thumbnails from the divider. The
        // scroll pane starts 253 px tall and takes all the extra height.
        itemsDisplayPanelLayout.setVerticalGroup(
            itemsDisplayPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(itemsDisplayPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(itemTableScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 253, Short.MAX_VALUE))
        );

        posInventorySectionSplitPane.setRightComponent(itemsDisplayPanel);

        javax.swing.GroupLayout salesBackPanelLayout = new javax.swing.GroupLayout(salesBackPanel);
        salesBackPanel.setLayout(salesBackPanelLayout);
        // The cart is fixed at 390 px wide (min, preferred and max are all 390). The split pane
        // has a preferred width of 0 and takes all the leftover width. For example, a 1200 px wide
        // salesBackPanel with 1 px side borders leaves 808 px, minus the container and related
        // gaps, for the split pane, and it can shrink to 0 before the cart gives up any width.
        salesBackPanelLayout.setHorizontalGroup(
            salesBackPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(salesBackPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(posInventorySectionSplitPane, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(outgoingSalesCartTable, javax.swing.GroupLayout.PREFERRED_SIZE, 390, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        // Both children start at the top with no gap. The cart has a preferred height of 388 px
        // and can stretch; the split pane follows the row height.
        salesBackPanelLayout.setVerticalGroup(
            salesBackPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(salesBackPanelLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(salesBackPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(outgoingSalesCartTable, javax.swing.GroupLayout.DEFAULT_SIZE, 388, Short.MAX_VALUE)
                    .addComponent(posInventorySectionSplitPane)))
        );

        plainThemePanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 4));

        // With traversal keys enabled, Tab and Shift-Tab move the focus and never reach the key
        // listeners below.
        iSearchField.setFocusTraversalKeysEnabled(true);
        iSearchField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        iSearchField.setFont(new java.awt.Font("Segoe UI", 1, 15)); // NOI18N
        iSearchField.addFocusListener(new java.awt.event.FocusAdapter() {
            // The focus handlers run on every focus change, including focus moving to another
            // window and coming back.
            public void focusGained(java.awt.event.FocusEvent evt) {
                iSearchFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                iSearchFieldFocusLost(evt);
            }
        });
        // For a text field, pressing Enter fires this action event, and it fires before
        // keyReleased for the same key.
        iSearchField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                iSearchFieldActionPerformed(evt);
            }
        });
        // Key listeners run before the text field's key bindings. In keyTyped the field's text
        // does not yet contain the new character, and consuming the event there stops it from
        // being inserted. In keyReleased the text already contains it.
        iSearchField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                iSearchFieldKeyReleased(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                iSearchFieldKeyTyped(evt);
            }
        });

        attendantsButtonPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        attendantsButtonPanel1.setThemeKey("F67321");
        // These handlers see the pointer over the panel's own area. A child that handles mouse
        // events, such as the button inside, receives them instead. So moving from the panel's 1
        // px edge onto the button counts as leaving the panel. The other button panels below
        // behave the same way.
        attendantsButtonPanel1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                attendantsButtonPanel1MouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                attendantsButtonPanel1MouseExited(evt);
            }
        });

        jToolBar12.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar12.setFloatable(false);
        jToolBar12.setOpaque(false);

        scanSearchButtonA.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        scanSearchButtonA.setForeground(new java.awt.Color(255, 255, 255));
        scanSearchButtonA.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/search_real32flat.png"))); // NOI18N
        scanSearchButtonA.setMnemonic('c');
        scanSearchButtonA.setText("<html>Scan</html>");
        scanSearchButtonA.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
        scanSearchButtonA.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 20, 4, 20));
        scanSearchButtonA.setFocusable(false);
        scanSearchButtonA.setOpaque(false);
        // Inside a toolbar the button is laid out at its preferred size, which is 103 by 27.
        scanSearchButtonA.setPreferredSize(new java.awt.Dimension(103, 27));
        scanSearchButtonA.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                scanSearchButtonAActionPerformed(evt);
            }
        });
        jToolBar12.add(scanSearchButtonA);

        javax.swing.GroupLayout attendantsButtonPanel1Layout = new javax.swing.GroupLayout(attendantsButtonPanel1);
        attendantsButtonPanel1.setLayout(attendantsButtonPanel1Layout);
        // The scan panel is as wide as its toolbar prefers. Its toolbar prefers 35 px of height,
        // so with the 1 px border the panel is 37 px tall.
        attendantsButtonPanel1Layout.setHorizontalGroup(
            attendantsButtonPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar12, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        attendantsButtonPanel1Layout.setVerticalGroup(
            attendantsButtonPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar12, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 35, Short.MAX_VALUE)
        );

        customerButtonPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 4, 1, 4));
        customerButtonPanel.setThemeKey("6A8DB7");
        customerButtonPanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                customerButtonPanelMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                customerButtonPanelMouseExited(evt);
            }
        });

        jToolBar11.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar11.setFloatable(false);
        jToolBar11.setOpaque(false);

        // The "Add Customer" text set below replaces the action's name, but only until the action
        // fires a change to its name. A click runs both ChooseCustomerAtSalesAction and
        // openCustomersButtonActionPerformed.
        openCustomersButton.setAction(new ChooseCustomerAtSalesAction());
        openCustomersButton.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        openCustomersButton.setForeground(new java.awt.Color(255, 255, 255));
        openCustomersButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/customer_dark32.png"))); // NOI18N
        openCustomersButton.setMnemonic('u');
        openCustomersButton.setText("Add Customer");
        openCustomersButton.setToolTipText("Choose or Add Customer...");
        openCustomersButton.setFocusable(false);
        openCustomersButton.setOpaque(false);
        openCustomersButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openCustomersButtonActionPerformed(evt);
            }
        });
        jToolBar11.add(openCustomersButton);

        customerIDField.setText("Name/Mobile");
        customerIDField.setToolTipText("To move item back to store from outgoing");
        customerIDField.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        customerIDField.setMinimumSize(new java.awt.Dimension(120, 22));
        customerIDField.setPreferredSize(new java.awt.Dimension(150, 19));
        customerIDField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                customerIDFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                customerIDFieldFocusLost(evt);
            }
        });
        // Enter in the customer field fires this handler, after the key listeners have seen the
        // key press.
        customerIDField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                customerIDFieldActionPerformed(evt);
            }
        });
        customerIDField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                // Only keyTyped is handled here. As with the search field, the text does not yet
                // contain the typed character when this handler runs.
                customerIDFieldKeyTyped(evt);
            }
        });
        jToolBar11.add(customerIDField);

        clearCustomerButton.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        clearCustomerButton.setForeground(new java.awt.Color(255, 255, 255));
        clearCustomerButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/customer_clear32.png"))); // NOI18N
        clearCustomerButton.setMnemonic('r');
        clearCustomerButton.setText("Remove");
        clearCustomerButton.setToolTipText("Clear Selected Customer");
        clearCustomerButton.setFocusable(false);
        clearCustomerButton.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        clearCustomerButton.setOpaque(false);
        clearCustomerButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                clearCustomerButtonActionPerformed(evt);
            }
        });
        // The same mnemonic is set a second time, and this later call is the one in effect.
        clearCustomerButton.setMnemonic('r');
        jToolBar11.add(clearCustomerButton);

        javax.swing.GroupLayout customerButtonPanelLayout = new javax.swing.GroupLayout(customerButtonPanel);
        customerButtonPanel.setLayout(customerButtonPanelLayout);
        // The customer bar prefers 475 px, plus the 4 px side borders, and does not stretch in the
        // search row.
        customerButtonPanelLayout.setHorizontalGroup(
            customerButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar11, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 475, Short.MAX_VALUE)
        );
        customerButtonPanelLayout.setVerticalGroup(
            customerButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar11, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 35, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout plainThemePanel1Layout = new javax.swing.GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        plainThemePanel1Layout.setHorizontalGroup(
            plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addComponent(attendantsButtonPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(iSearchField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(customerButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        // The inner parallel group is created non-resizable, so it keeps its preferred height.
        // Members declared with Short.MAX_VALUE stretch to that height. For example, if the search
        // field prefers 30 px and the scan panel 37 px, both end up 37 px tall.
        // customerButtonPanel sits outside that group and keeps its own preferred height.
        plainThemePanel1Layout.setVerticalGroup(
            plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                        .addComponent(iSearchField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(attendantsButtonPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(customerButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(0, 0, Short.MAX_VALUE))
        );

        jToolBar6.setFloatable(false);
        jToolBar6.setOpaque(false);

        triggerRealtimeSearchButton.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        triggerRealtimeSearchButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/search_real32flat.png"))); // NOI18N
        triggerRealtimeSearchButton.setToolTipText("Click to enable or disable realtime instant search");
        triggerRealtimeSearchButton.setFocusable(false);
        triggerRealtimeSearchButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        triggerRealtimeSearchButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        // The item listener also fires when setSelected is called from code. The action listener
        // below fires only on a user click or doClick(). Put work that must follow the state,
        // whatever changed it, in the item handler.
        triggerRealtimeSearchButton.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                triggerRealtimeSearchButtonItemStateChanged(evt);
            }
        });
        triggerRealtimeSearchButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                triggerRealtimeSearchButtonActionPerformed(evt);
            }
        });
        jToolBar6.add(triggerRealtimeSearchButton);

        inventoryLookupButton.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        inventoryLookupButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/item_basket24.png"))); // NOI18N
        inventoryLookupButton.setToolTipText("Opens a table that lets your perfofrm a quick product search");
        inventoryLookupButton.setFocusable(false);
        inventoryLookupButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        inventoryLookupButton.setOpaque(false);
        inventoryLookupButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        inventoryLookupButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                inventoryLookupButtonActionPerformed(evt);
            }
        });
        jToolBar6.add(inventoryLookupButton);

        salesHomeView.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        salesHomeView.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/inventory32.png"))); // NOI18N
        salesHomeView.setToolTipText("Display stock items or refresh screen");
        salesHomeView.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
        salesHomeView.setFocusable(false);
        salesHomeView.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        salesHomeView.setOpaque(false);
        salesHomeView.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                salesHomeViewActionPerformed(evt);
            }
        });
        jToolBar6.add(salesHomeView);

        switchToServicesButton.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        switchToServicesButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/services24.png"))); // NOI18N
        switchToServicesButton.setToolTipText("Display service items or refresh screen");
        switchToServicesButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
        switchToServicesButton.setFocusable(false);
        switchToServicesButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        switchToServicesButton.setOpaque(false);
        switchToServicesButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                switchToServicesButtonActionPerformed(evt);
            }
        });
        jToolBar6.add(switchToServicesButton);

        toggleCategoryDashboardButton.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        toggleCategoryDashboardButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/category24.png"))); // NOI18N
        toggleCategoryDashboardButton.setToolTipText("Display Category Quick Buttons");
        toggleCategoryDashboardButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
        toggleCategoryDashboardButton.setFocusable(false);
        toggleCategoryDashboardButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                toggleCategoryDashboardButtonActionPerformed(evt);
            }
        });
        jToolBar6.add(toggleCategoryDashboardButton);
        jToolBar6.add(filler1);

        editBeforeSaleButton1.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        editBeforeSaleButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/edit24.png"))); // NOI18N
        editBeforeSaleButton1.setToolTipText("Click to enable editing of item before moving to cart");
        editBeforeSaleButton1.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
        editBeforeSaleButton1.setFocusable(false);
        editBeforeSaleButton1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        editBeforeSaleButton1.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        // Same split as triggerRealtimeSearchButton. The item listener fires on any state change,
        // including setSelected from code, while the action listener fires only on a user click.
        editBeforeSaleButton1.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                editBeforeSaleButton1ItemStateChanged(evt);
            }
        });
        editBeforeSaleButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editBeforeSaleButton1ActionPerformed(evt);
            }
        });
        jToolBar6.add(editBeforeSaleButton1);

        // No setText follows, so the button shows the action's name as its text, and setIcon below
        // replaces the action's icon. If the action later changes its name or icon, the button
        // picks up that change. A click runs both the action and
        // hardwareSettingsButtonActionPerformed.
        hardwareSettingsButton.setAction(new ConfigureDevicesAction(true));
        hardwareSettingsButton.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        hardwareSettingsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/printer32.png"))); // NOI18N
        hardwareSettingsButton.setToolTipText("Display stock items or refresh screen");
        hardwareSettingsButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
        hardwareSettingsButton.setFocusable(false);
        hardwareSettingsButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        hardwareSettingsButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        hardwareSettingsButton.setOpaque(false);
        hardwareSettingsButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        hardwareSettingsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                hardwareSettingsButtonActionPerformed(evt);
            }
        });
        jToolBar6.add(hardwareSettingsButton);

        // As with hardwareSettingsButton, the text comes from the action's name because nothing
        // overrides it. Only the icon and tooltip set below replace the action's values. The
        // action and systemSettingsButtonActionPerformed both run on a click.
        systemSettingsButton.setAction(new GeneralSimplePOSSettingsAction(true));
        systemSettingsButton.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        systemSettingsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/settings24_1.png"))); // NOI18N
        systemSettingsButton.setToolTipText("Display stock items or refresh screen");
        systemSettingsButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
        systemSettingsButton.setFocusable(false);
        systemSettingsButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        systemSettingsButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        systemSettingsButton.setOpaque(false);
        systemSettingsButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        systemSettingsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                systemSettingsButtonActionPerformed(evt);
            }
        });
        jToolBar6.add(systemSettingsButton);

        switchUserButton.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        switchUserButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/staff_serve24.png"))); // NOI18N
        switchUserButton.setToolTipText("Switch User...");
        switchUserButton.setFocusable(false);
        switchUserButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        switchUserButton.setOpaque(false);
        switchUserButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        switchUserButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                switchUserButtonActionPerformed(evt);
            }
        });
        jToolBar6.add(switchUserButton);

        addPictureButton.setFont(new java.awt.Font("Segoe UI", 0, 11)); // NOI18N
        addPictureButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/picture24.png"))); // NOI18N
        addPictureButton.setToolTipText("Switch User...");
        addPictureButton.setFocusable(false);
        addPictureButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        addPictureButton.setOpaque(false);
        addPictureButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        addPictureButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addPictureButtonActionPerformed(evt);
            }
        });
        jToolBar6.add(addPictureButton);

        detailedSalesButtonPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        detailedSalesButtonPanel.setThemeKey("FF9900");
        detailedSalesButtonPanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                detailedSalesButtonPanelMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                detailedSalesButtonPanelMouseExited(evt);
            }
        });

        jToolBar5.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar5.setFloatable(false);
        jToolBar5.setOpaque(false);

        detailedSaleButton.setBackground(new java.awt.Color(242, 242, 242));
        detailedSaleButton.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        detailedSaleButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cartn16.png"))); // NOI18N
        detailedSaleButton.setText("Detailed Sales...");
        detailedSaleButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 20, 4, 20));
        detailedSaleButton.setFocusable(false);
        detailedSaleButton.setOpaque(false);
        detailedSaleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                detailedSaleButtonActionPerformed(evt);
            }
        });
        jToolBar5.add(detailedSaleButton);

        javax.swing.GroupLayout detailedSalesButtonPanelLayout = new javax.swing.GroupLayout(detailedSalesButtonPanel);
        detailedSalesButtonPanel.setLayout(detailedSalesButtonPanelLayout);
        detailedSalesButtonPanelLayout.setHorizontalGroup(
            detailedSalesButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar5, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        detailedSalesButtonPanelLayout.setVerticalGroup(
            detailedSalesButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar5, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 35, Short.MAX_VALUE)
        );

        ordersListButtonPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        ordersListButtonPanel.setThemeKey("A1E106");
        ordersListButtonPanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                ordersListButtonPanelMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                ordersListButtonPanelMouseExited(evt);
            }
        });

        jToolBar7.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar7.setFloatable(false);
        jToolBar7.setOpaque(false);

        invoicesOpenButton.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        invoicesOpenButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/invoice_flat24.png"))); // NOI18N
        invoicesOpenButton.setText("Saved Carts");
        invoicesOpenButton.setToolTipText("Open saved invoices to update...");
        invoicesOpenButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 20, 4, 20));
        invoicesOpenButton.setFocusable(false);
        invoicesOpenButton.setOpaque(false);
        invoicesOpenButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                invoicesOpenButtonActionPerformed(evt);
            }
        });
        jToolBar7.add(invoicesOpenButton);

        saveSalesButton.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        saveSalesButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/save16.png"))); // NOI18N
        saveSalesButton.setMnemonic('u');
        saveSalesButton.setText("Save Cart");
        saveSalesButton.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
        saveSalesButton.setFocusable(false);
        saveSalesButton.setOpaque(false);
        // Same 103 by 27 preferred size as the other fixed-size bar buttons.
        saveSalesButton.setPreferredSize(new java.awt.Dimension(103, 27));
        saveSalesButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveSalesButtonActionPerformed(evt);
            }
        });
        jToolBar7.add(saveSalesButton);

        deleteInvoiceButton.setBackground(new java.awt.Color(247, 247, 247));
        deleteInvoiceButton.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        deleteInvoiceButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/invoice_flat16.png"))); // NOI18N
        deleteInvoiceButton.setText("Delete Invoice");
        deleteInvoiceButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 20, 4, 20));
        // Starts disabled, and initComponents never enables it.
        deleteInvoiceButton.setEnabled(false);
        deleteInvoiceButton.setFocusable(false);
        deleteInvoiceButton.setOpaque(false);
        deleteInvoiceButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        deleteInvoiceButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteInvoiceButtonActionPerformed(evt);
            }
        });
        jToolBar7.add(deleteInvoiceButton);

        javax.swing.GroupLayout ordersListButtonPanelLayout = new javax.swing.GroupLayout(ordersListButtonPanel);
        ordersListButtonPanel.setLayout(ordersListButtonPanelLayout);
        // This toolbar prefers 373 px and holds three buttons, so narrowing it squeezes those
        // buttons together.
        ordersListButtonPanelLayout.setHorizontalGroup(
            ordersListButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar7, javax.swing.GroupLayout.DEFAULT_SIZE, 373, Short.MAX_VALUE)
        );
        ordersListButtonPanelLayout.setVerticalGroup(
            ordersListButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar7, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        attendantsButtonPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        attendantsButtonPanel.setThemeKey("F67321");
        attendantsButtonPanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                attendantsButtonPanelMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                attendantsButtonPanelMouseExited(evt);
            }
        });

        jToolBar9.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar9.setFloatable(false);
        jToolBar9.setOpaque(false);

        attendantsDashboardButton.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        attendantsDashboardButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/services16.png"))); // NOI18N
        attendantsDashboardButton.setMnemonic('u');
        attendantsDashboardButton.setText("Attendants");
        attendantsDashboardButton.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
        attendantsDashboardButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 20, 4, 20));
        attendantsDashboardButton.setFocusable(false);
        attendantsDashboardButton.setOpaque(false);
        attendantsDashboardButton.setPreferredSize(new java.awt.Dimension(103, 27));
        attendantsDashboardButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                attendantsDashboardButtonActionPerformed(evt);
            }
        });
        jToolBar9.add(attendantsDashboardButton);

        javax.swing.GroupLayout attendantsButtonPanelLayout = new javax.swing.GroupLayout(attendantsButtonPanel);
        attendantsButtonPanel.setLayout(attendantsButtonPanelLayout);
        // A trailing container gap follows this toolbar, so the panel's right edge has more space
        // inside it than its left edge.
        attendantsButtonPanelLayout.setHorizontalGroup(
            attendantsButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(attendantsButtonPanelLayout.createSequentialGroup()
                .addComponent(jToolBar9, javax.swing.GroupLayout.DEFAULT_SIZE, 133, Short.MAX_VALUE)
                .addContainerGap())
        );
        attendantsButtonPanelLayout.setVerticalGroup(
            attendantsButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar9, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 35, Short.MAX_VALUE)
        );

        resetButtonPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        resetButtonPanel.setThemeKey("282828");
        resetButtonPanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                resetButtonPanelMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                resetButtonPanelMouseExited(evt);
            }
        });

        jToolBar10.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar10.setFloatable(false);
        jToolBar10.setOpaque(false);

        // This is a second CancelSalesAction instance, separate from the one on
        // resetAllChannelsButton. Enabling or disabling one action therefore changes only its own
        // button. As above, the action and resetButtonActionPerformed both run on each click.
        resetButton.setAction(new CancelSalesAction());
        resetButton.setBackground(new java.awt.Color(247, 247, 247));
        resetButton.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        resetButton.setForeground(new java.awt.Color(255, 255, 255));
        resetButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/exit16.png"))); // NOI18N
        resetButton.setText("<html>Reset Sale</html>");
        resetButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 20, 4, 20));
        resetButton.setFocusable(false);
        resetButton.setOpaque(false);
        resetButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resetButtonActionPerformed(evt);
            }
        });
        jToolBar10.add(resetButton);

        javax.swing.GroupLayout resetButtonPanelLayout = new javax.swing.GroupLayout(resetButtonPanel);
        resetButtonPanel.setLayout(resetButtonPanelLayout);
        resetButtonPanelLayout.setHorizontalGroup(
            resetButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar10, javax.swing.GroupLayout.DEFAULT_SIZE, 135, Short.MAX_VALUE)
        );
        resetButtonPanelLayout.setVerticalGroup(
            resetButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar10, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 35, Short.MAX_VALUE)
        );

        exitAppButtonPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        exitAppButtonPanel.setThemeKey("282828");
        exitAppButtonPanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                exitAppButtonPanelMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                exitAppButtonPanelMouseExited(evt);
            }
        });

        jToolBar13.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar13.setFloatable(false);
        jToolBar13.setOpaque(false);

        exitAppButton.setBackground(new java.awt.Color(247, 247, 247));
        exitAppButton.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        exitAppButton.setForeground(new java.awt.Color(255, 255, 255));
        exitAppButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/exit16.png"))); // NOI18N
        exitAppButton.setText("<html>Logout</html>");
        exitAppButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 20, 4, 20));
        exitAppButton.setFocusable(false);
        exitAppButton.setOpaque(false);
        exitAppButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exitAppButtonActionPerformed(evt);
            }
        });
        jToolBar13.add(exitAppButton);

        javax.swing.GroupLayout exitAppButtonPanelLayout = new javax.swing.GroupLayout(exitAppButtonPanel);
        exitAppButtonPanel.setLayout(exitAppButtonPanelLayout);
        exitAppButtonPanelLayout.setHorizontalGroup(
            exitAppButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar13, javax.swing.GroupLayout.DEFAULT_SIZE, 125, Short.MAX_VALUE)
        );
        exitAppButtonPanelLayout.setVerticalGroup(
            exitAppButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar13, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 35, Short.MAX_VALUE)
        );

        numberPadPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        numberPadPanel.setThemeKey("F9F9F9");
        numberPadPanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                numberPadPanelMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                numberPadPanelMouseExited(evt);
            }
        });

        outgoingCartItemTotalPriceLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(207, 207, 207)));
        outgoingCartItemTotalPriceLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        outgoingCartItemTotalPriceLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/outgoing32.png"))); // NOI18N
        // The total starts at 0.00 before any item is added.
        outgoingCartItemTotalPriceLabel.setText("<html><p style=\\\"padding:5px;\\\">0.00</p></html>");
        outgoingCartItemTotalPriceLabel.setFont(new java.awt.Font("Segoe UI", 1, 15)); // NOI18N
        // An opaque component must paint its whole area, so the label fills its background behind
        // the total.
        outgoingCartItemTotalPriceLabel.setOpaque(true);

        fastSaleButtonPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        fastSaleButtonPanel.setThemeKey("99CC00");
        fastSaleButtonPanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                fastSaleButtonPanelMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                fastSaleButtonPanelMouseExited(evt);
            }
        });

        jToolBar1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        fastSaleButton.setBackground(new java.awt.Color(249, 249, 249));
        fastSaleButton.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        fastSaleButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cartn_out24.png"))); // NOI18N
        fastSaleButton.setText("Fast Sale");
        fastSaleButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 20, 4, 20));
        fastSaleButton.setFocusable(false);
        fastSaleButton.setOpaque(false);
        fastSaleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fastSaleButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(fastSaleButton);

        javax.swing.GroupLayout fastSaleButtonPanelLayout = new javax.swing.GroupLayout(fastSaleButtonPanel);
        fastSaleButtonPanel.setLayout(fastSaleButtonPanelLayout);
        // With PREFERRED_SIZE as the minimum and 112 as the preferred width, the toolbar never
        // shrinks below 112 px.
        fastSaleButtonPanelLayout.setHorizontalGroup(
            fastSaleButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(fastSaleButtonPanelLayout.createSequentialGroup()
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 112, Short.MAX_VALUE)
                .addContainerGap())
        );
        fastSaleButtonPanelLayout.setVerticalGroup(
            fastSaleButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        fastPayButtonPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        fastPayButtonPanel1.setThemeKey("3399FF");
        fastPayButtonPanel1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                fastPayButtonPanel1MouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                fastPayButtonPanel1MouseExited(evt);
            }
        });

        jToolBar4.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar4.setFloatable(false);
        jToolBar4.setOpaque(false);

        fastPayposButton1.setBackground(new java.awt.Color(249, 249, 249));
        fastPayposButton1.setFont(new java.awt.Font("Segoe UI", 1, 13)); // NOI18N
        fastPayposButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/card24.png"))); // NOI18N
        fastPayposButton1.setText("FAST Pay");
        fastPayposButton1.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 20, 4, 20));
        fastPayposButton1.setFocusable(false);
        fastPayposButton1.setOpaque(false);
        fastPayposButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fastPayposButton1ActionPerformed(evt);
            }
        });
        jToolBar4.add(fastPayposButton1);

        javax.swing.GroupLayout fastPayButtonPanel1Layout = new javax.swing.GroupLayout(fastPayButtonPanel1);
        fastPayButtonPanel1.setLayout(fastPayButtonPanel1Layout);
        // The minimum width equals the preferred 122 px, so this button keeps at least that width
        // in the number pad row.
        fastPayButtonPanel1Layout.setHorizontalGroup(
            fastPayButtonPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar4, javax.swing.GroupLayout.PREFERRED_SIZE, 122, Short.MAX_VALUE)
        );
        fastPayButtonPanel1Layout.setVerticalGroup(
            fastPayButtonPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar4, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout numberPadPanelLayout = new javax.swing.GroupLayout(numberPadPanel);
        numberPadPanel.setLayout(numberPadPanelLayout);
        // Only the total label stretches; it starts at 279 px. The pay and sale panels keep their
        // preferred widths, with a fixed 5 px gap after the label.
        numberPadPanelLayout.setHorizontalGroup(
            numberPadPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, numberPadPanelLayout.createSequentialGroup()
                .addComponent(outgoingCartItemTotalPriceLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 279, Short.MAX_VALUE)
                .addGap(5, 5, 5)
                .addComponent(fastPayButtonPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(fastSaleButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        // fastSaleButtonPanel stretches to the row height. fastPayButtonPanel1 keeps its preferred
        // height, and a gap below it takes up the rest.
        numberPadPanelLayout.setVerticalGroup(
            numberPadPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(outgoingCartItemTotalPriceLabel)
            .addComponent(fastSaleButtonPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(numberPadPanelLayout.createSequentialGroup()
                .addComponent(fastPayButtonPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout salesInnerParentContainerLayout = new javax.swing.GroupLayout(salesInnerParentContainer);
        salesInnerParentContainer.setLayout(salesInnerParentContainerLayout);
        // The search bar spans the full width without side gaps. Every other row is inset by the
        // container gaps. In the button row, exitAppButtonPanel stays at the left and a
        // stretchable gap pushes the other four panels to the right.
        salesInnerParentContainerLayout.setHorizontalGroup(
            salesInnerParentContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(plainThemePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(salesInnerParentContainerLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(salesInnerParentContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(basicPOSOptoionsPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(salesBackPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(salesInnerParentContainerLayout.createSequentialGroup()
                        .addComponent(jToolBar6, javax.swing.GroupLayout.DEFAULT_SIZE, 452, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(numberPadPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(salesInnerParentContainerLayout.createSequentialGroup()
                        .addComponent(exitAppButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(ordersListButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(attendantsButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(detailedSalesButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(resetButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // From top to bottom the screen holds: the search bar, the toolbar row with the total and
        // pay buttons, salesBackPanel (the only row that stretches), the action button row, and a
        // 28 px status bar followed by a 2 px gap.
        salesInnerParentContainerLayout.setVerticalGroup(
            salesInnerParentContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(salesInnerParentContainerLayout.createSequentialGroup()
                .addComponent(plainThemePanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(salesInnerParentContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(numberPadPanel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jToolBar6, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(salesBackPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(salesInnerParentContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(detailedSalesButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(ordersListButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(attendantsButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(resetButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(exitAppButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(basicPOSOptoionsPanel, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2))
        );

        // This panel holds a single child, salesInnerParentContainer, which stretches in both
        // directions.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(salesInnerParentContainer, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(salesInnerParentContainer, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    // initComponents only reads this field, when it builds OpenCustomerRecordsAction. The frame
    // passed along is whatever the field holds at that moment.
    private javax.swing.JFrame fatherFrame;
    private javax.swing.JButton addPictureButton;
    private javax.swing.JButton addServicesPriceButton;
    private RoundedBlackPanel attendantsButtonPanel;
    private RoundedBlackPanel attendantsButtonPanel1;
    private javax.swing.JButton attendantsDashboardButton;
    private TGrayThemeSimplePanel basicPOSOptoionsPanel;
    private javax.swing.JButton changeQuickSettings;
    private javax.swing.JButton checkoutMoreButton;
    private javax.swing.JButton clearCustomerButton;
    private javax.swing.JMenuItem contextHeading;
    private javax.swing.JPopupMenu contextMenu;
    private RoundedBlackPanel customerButtonPanel;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField customerIDField;
    private javax.swing.JButton customerInfoLabel;
    private javax.swing.JButton deleteInvoiceButton;
    private javax.swing.JButton detailedSaleButton;
    private RoundedBlackPanel detailedSalesButtonPanel;
    private javax.swing.JToggleButton directScanToOutCheck;
    private javax.swing.JToggleButton dontPrintButton;
    private javax.swing.JToggleButton editBeforeSaleButton;
    private javax.swing.JToggleButton editBeforeSaleButton1;
    private javax.swing.JToggleButton enableInstantPromoCheck;
    private javax.swing.JButton exitAppButton;
    private RoundedBlackPanel exitAppButtonPanel;
    private RoundedBlackPanel fastPayButtonPanel1;
    private javax.swing.JButton fastPayposButton1;
    private javax.swing.JButton fastSaleButton;
    private RoundedBlackPanel fastSaleButtonPanel;
    private javax.swing.Box.Filler filler1;
    private javax.swing.JButton hardwareSettingsButton;
    private com.daldevex.salespoint.gui.desktop.components.inputs.SmallFadeTextField iSearchField;
    private javax.swing.JButton inventoryLookupButton;
    private javax.swing.JButton invoiceItemButton;
    private javax.swing.JButton invoicesOpenButton;
    private javax.swing.JScrollPane itemTableScrollPane;
    private PlainThemePanel itemsDisplayPanel;
    private javax.swing.JButton jButton2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JToolBar.Separator jSeparator11;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JToolBar jToolBar10;
    private javax.swing.JToolBar jToolBar11;
    private javax.swing.JToolBar jToolBar12;
    private javax.swing.JToolBar jToolBar13;
    private javax.swing.JToolBar jToolBar2;
    private javax.swing.JToolBar jToolBar3;
    private javax.swing.JToolBar jToolBar4;
    private javax.swing.JToolBar jToolBar5;
    private javax.swing.JToolBar jToolBar6;
    private javax.swing.JToolBar jToolBar7;
    private javax.swing.JToolBar jToolBar8;
    private javax.swing.JToolBar jToolBar9;
    private javax.swing.JLabel loggedInUserLabel;
    private javax.swing.JLabel loggedInUserLabel1;
    private javax.swing.JLabel messageLabel;
    private javax.swing.JButton mobilePayOrCashButton;
    private RoundedBlackPanel numberPadPanel;
    private javax.swing.JButton openCustomersButton;
    private javax.swing.JToggleButton openMenuesButton;
    private RoundedBlackPanel ordersListButtonPanel;
    private TGrayThemeLabel outgoingCartItemTotalPriceLabel;
    private javax.swing.JPopupMenu outgoingContextMenu;
    private javax.swing.JMenuItem outgoingHeaderMenu;
    private OutgoingSalesItemsDisplayTablePanel outgoingSalesCartTable;
    private javax.swing.JToggleButton overrideWebstoreButton1;
    private PlainThemePanel plainThemePanel1;
    private javax.swing.JSplitPane posInventorySectionSplitPane;
    private RoundedBlackPanel productInfoDisplayPanel;
    private javax.swing.JLabel productNameLabel;
    private javax.swing.JLabel productRemarkLabel;
    // This field is declared raw while the instance is created with a diamond. That is why
    // setModel with InventorySortKeysListModel needs the unchecked suppression on initComponents.
    private javax.swing.JComboBox queryOrderingCombo;
    private javax.swing.JButton resetAllChannelsButton;
    private javax.swing.JButton resetButton;
    private RoundedBlackPanel resetButtonPanel;
    private RoundedBlackPanel roundedBlackPanel3;
    private Theme_F9F9F9_HarmonyPanel salesBackPanel;
    private SalesCategoryLayoutTable salesCategoryLayoutTable1;
    private javax.swing.JButton salesHomeView;
    private TGrayThemeSimplePanel salesInnerParentContainer;
    private javax.swing.ButtonGroup salesModeToggleGroup;
    private javax.swing.JButton saveInvoiceButton;
    private javax.swing.JButton saveSalesButton;
    private javax.swing.JButton scanSearchButtonA;
    private com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel selectedItemPictureFrame;
    private javax.swing.JMenuItem sellItem;
    private javax.swing.JTable stockSearchResultsTable;
    private javax.swing.JButton switchToServicesButton;
    private javax.swing.JButton switchUserButton;
    private javax.swing.JButton systemSettingsButton;
    private javax.swing.JButton thumbViewButton;
    private javax.swing.JToggleButton toggleCategoriesPanelButton;
    private javax.swing.JToggleButton toggleCategoryDashboardButton;
    private javax.swing.JToggleButton toggleProductInfoButton;
    private javax.swing.JToggleButton touchQuickButton;
    private PlainThemePanel touchQuickPanel;
    private javax.swing.JToggleButton triggerRealtimeSearchButton;
    private Theme_F9F9F9_HarmonyPanel uiSettingsPanel;
    private javax.swing.JToggleButton useNumberPadToSellButton;
}
