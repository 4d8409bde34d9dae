package com.daldevex.harmony.salespoint;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.UIPropagationListener;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.modules.TopApplicationModule;
import com.daldevex.harmony.devices.ConfigureDevicesAction;
import com.daldevex.harmony.plugin.accounts.statements.LoadSystemReportsAction;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessingObject;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeLabel;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.salespoint.forms.OutgoingSalesItemsDisplayTablePanel;
import com.daldevex.harmony.settings.GeneralSimplePOSSettingsAction;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.inputs.SmallFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel;
import com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryDataSelectionCallback;
import com.daldevex.salespoint.gui.desktop.inventory.categories.ShopCategoryItemsListEventListener;
import com.daldevex.salespoint.gui.desktop.models.InventorySortKeysListModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.event.TableModelListener;

/**
 * Annotation values must be compile-time constants, so the three KeyType role keys and the
 * permission string are fixed at build time. The compiler does not check the permission string
 * against anything, so a typo in it goes unnoticed until run time.
 */
@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.SALES_KEY, KeyType.MANAGER_KEY}, roleKeys = "SALES_can_sell_items")
public final class SalesViewForStockTableViewItemsPanel extends Theme_99CC00_HarmonyPanel implements SalesInteractionListener,
        TableContextTriggerListener<ShopItemView>, TableItemSelectionListener<ShopItemView>, ShopCategoryItemsListEventListener,
        InputFeedbackListener<Double>, CartonOpeningListener, CustomerSelectionListener,
        TableModelListener, CustomerDataListener, UIPropagationListener,
        TopApplicationModule, InvoiceProcessingObject, InventoryDataSelectionCallback, EmbeddedNumPad.NumberPadListener, PostSalesListener {

    // Builds the whole sales screen in three passes. First every component is constructed. Then
    // each one is configured and wired to its handler. Finally the nested GroupLayouts are put
    // together from the inside out. Because all construction happens first, a configuration step
    // may touch any field, even one whose own block comes later. Moving a constructor call below
    // its first use throws a NullPointerException at startup.
    private void initComponents() {
        // Construction pass. Every component field used further down is created here. The
        // configuration steps below create layouts, icons and actions, but no component field.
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
        productNameLabel = new javax.swing.JLabel();
        salesModeToggleGroup = new javax.swing.ButtonGroup();
        addServicesPriceButton = new javax.swing.JButton();
        checkoutMoreButton = new javax.swing.JButton();
        uiSettingsPanel = new Theme_F9F9F9_HarmonyPanel();
        jLabel1 = new javax.swing.JLabel();
        jToolBar3 = new javax.swing.JToolBar();
        enableInstantPromoCheck = new javax.swing.JToggleButton();
        directScanToOutCheck = new javax.swing.JToggleButton();
        editBeforeSaleButton = new javax.swing.JToggleButton();
        useNumberPadToSellButton = new javax.swing.JToggleButton();
        touchQuickButton = new javax.swing.JToggleButton();
        toggleProductInfoButton = new javax.swing.JToggleButton();
        dontPrintButton = new javax.swing.JToggleButton();
        queryOrderingCombo = new javax.swing.JComboBox<>();
        jLabel13 = new javax.swing.JLabel();
        saveInvoiceButton = new javax.swing.JButton();
        editBeforeSaleButton1 = new javax.swing.JToggleButton();
        salesHomeView = new javax.swing.JButton();
        switchToServicesButton = new javax.swing.JButton();
        tableLabel = new javax.swing.JLabel();
        waiterNameLabel = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        selectedItemPictureFrame = new com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel();
        qrCodePayButton = new javax.swing.JButton();
        trackPaymentsSidePanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar20 = new javax.swing.JToolBar();
        verifyEPayButton = new javax.swing.JButton();
        printEpaySlipButton = new javax.swing.JButton();
        exitAppButtonPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar13 = new javax.swing.JToolBar();
        remoteOrderButtonPanel1 = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar24 = new javax.swing.JToolBar();
        bankPaymentButton1 = new javax.swing.JButton();
        plainThemePanel1 = new com.daldevex.harmony.resources.themes.panels.PlainThemePanel();
        salesCategoryLayoutTable1 = new SimpleCategoryQuickTable();
        extraControlPanel = new com.daldevex.harmony.resources.themes.panels.PlainThemePanel();
        embeddedNumPad1 = new EmbeddedNumPad();
        dayReportButtonPanel1 = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar18 = new javax.swing.JToolBar();
        serviceListButton = new javax.swing.JButton();
        dayReportButtonPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar9 = new javax.swing.JToolBar();
        salesReportButton = new javax.swing.JButton();
        printCashierReportButton = new javax.swing.JButton();
        dayReportButtonPanel3 = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar23 = new javax.swing.JToolBar();
        addServiceChargeButton = new javax.swing.JButton();
        remoteOrderButtonPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar14 = new javax.swing.JToolBar();
        bankPaymentButton = new javax.swing.JButton();
        resetPayButton = new javax.swing.JButton();
        showServicesPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar15 = new javax.swing.JToolBar();
        productsViewButton = new javax.swing.JButton();
        productInfoDisplayPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar2 = new javax.swing.JToolBar();
        invoicesOpenButton = new javax.swing.JButton();
        deleteInvoiceButton = new javax.swing.JButton();
        logoutSectionPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar10 = new javax.swing.JToolBar();
        exitAppButton = new javax.swing.JButton();
        empadViewButton = new javax.swing.JToggleButton();
        showCategoriesButton = new javax.swing.JToggleButton();
        salesInnerParentContainer = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        basicPOSOptoionsPanel = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        messageLabel = new javax.swing.JLabel();
        jToolBar8 = new javax.swing.JToolBar();
        changeQuickSettings = new javax.swing.JButton();
        loggedInUserLabel = new javax.swing.JLabel();
        loggedInUserLabel1 = new javax.swing.JLabel();
        salesBackPanel = new com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel();
        outgoingSalesCartTable = new com.daldevex.harmony.salespoint.forms.OutgoingSalesItemsDisplayTablePanel();
        itemsDisplayPanel = new com.daldevex.harmony.resources.themes.panels.PlainThemePanel();
        tableEmbedReportPlainPanel1 = new com.daldevex.harmony.salespoint.SalesPointInventoryEmbedPanel();
        cInvoice = new SimpleOrderLineItemAsyncLoadingTable();
        couponsPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar22 = new javax.swing.JToolBar();
        activateCouponButton = new javax.swing.JButton();
        couponCodeField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        // A fixed 10-pixel horizontal spacer between the coupon field and "Clear Coupon". Its
        // minimum and preferred width are both 10. Its height may stretch to 32767, so it never
        // limits the toolbar's height.
        filler1 = new javax.swing.Box.Filler(new java.awt.Dimension(10, 0), new java.awt.Dimension(10, 0), new java.awt.Dimension(10, 32767));
        resetCouponCodeField = new javax.swing.JButton();
        outgoingCartItemTotalPriceLabel = new TGrayThemeLabel();
        jToolBar4 = new javax.swing.JToolBar();
        resetButton = new javax.swing.JButton();
        numberPadPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        fastSaleButtonPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar1 = new javax.swing.JToolBar();
        fastSaleButton = new javax.swing.JButton();
        detailedSaleButton = new javax.swing.JButton();
        fastPayButtonPanel3 = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar21 = new javax.swing.JToolBar();
        saveSalesButton = new javax.swing.JButton();
        newSalesWindowPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar17 = new javax.swing.JToolBar();
        startNewSalesButton = new javax.swing.JButton();
        scanFieldButtonPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar12 = new javax.swing.JToolBar();
        scanSearchButtonA = new javax.swing.JButton();
        iSearchField = new SmallFadeTextField();
        jToolBar16 = new javax.swing.JToolBar();
        allStoresCheckButton = new javax.swing.JButton();
        jToolBar6 = new javax.swing.JToolBar();
        triggerRealtimeSearchButton = new javax.swing.JToggleButton();
        systemSettingsButton = new javax.swing.JButton();
        switchUserButton = new javax.swing.JButton();
        addPictureButton = new javax.swing.JButton();
        hardwareSettingsButton = new javax.swing.JButton();
        uploadSalesReportButton = new javax.swing.JButton();
        ejectDrawerButton = new javax.swing.JButton();
        customerButtonPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar11 = new javax.swing.JToolBar();
        openCustomersButton = new javax.swing.JButton();
        customerIDField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        clearCustomerButton = new javax.swing.JButton();
        cartInfoLabel = new TGrayThemeLabel();

        // Configuration pass starts here. Popup entries appear in the order added: the "Item"
        // heading, then the separator, then sellItem.
        contextHeading.setText("Item");
        contextMenu.add(contextHeading);
        contextMenu.add(jSeparator1);

        sellItem.setFont(UIFonts.get("TAHOMA_1_12"));
        // The icon path starts with a slash, so it is resolved from the classpath root, not from
        // this class's package. If the image is missing or renamed, getResource returns null and
        // the ImageIcon(URL) constructor throws. That aborts initComponents and with it the whole
        // panel. Every icon loaded below follows the same rule.
        sellItem.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cart1_32.png"))); // NOI18N
        sellItem.setText("Add To Sales");
        sellItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sellItemActionPerformed(evt);
            }
        });
        contextMenu.add(sellItem);

        outgoingHeaderMenu.setFont(UIFonts.get("SEGOE_UI_0_14"));
        outgoingHeaderMenu.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/spacer32.png")));
        outgoingHeaderMenu.setText("Item");
        outgoingContextMenu.add(outgoingHeaderMenu);
        outgoingContextMenu.add(jSeparator2);

        mobilePayOrCashButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile_pay24.png")));
        // setMnemonic('c') maps to the C key. Pressing the look and feel's mnemonic modifier with
        // C clicks this button while its window is active. Being non-focusable does not stop this;
        // being disabled does.
        mobilePayOrCashButton.setMnemonic('c');
        mobilePayOrCashButton.setToolTipText("Post");
        // The button starts disabled. A disabled button fires no ActionEvent and ignores its
        // mnemonic, so nothing attached to it can run until setEnabled(true) is called on it.
        mobilePayOrCashButton.setEnabled(false);
        // Non-focusable, so a click or touch on it leaves keyboard focus where it was, for
        // instance in the search field. Almost every button on this screen is set the same way.
        // Making one of them focusable means a click on it takes focus away from the field the
        // user was typing or scanning into.
        mobilePayOrCashButton.setFocusable(false);
        mobilePayOrCashButton.setOpaque(false);

        jButton2.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/back24.png"))); // NOI18N
        jButton2.setMnemonic('k');
        jButton2.setFocusable(false);
        jButton2.setOpaque(false);
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        thumbViewButton.setFont(UIFonts.get("TAHOMA_1_11"));
        thumbViewButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/blocks_back24.png"))); // NOI18N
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

        toggleCategoriesPanelButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/blocks24.png"))); // NOI18N
        // setSelected never fires an ActionEvent, so starting this toggle selected does not run
        // toggleCategoriesPanelButtonActionPerformed. The call also comes before the listener is
        // attached. The handler first runs when the user clicks.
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

        openMenuesButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/no_windowhead24.png"))); // NOI18N
        // As with the categories toggle, openMenuesButton starts selected without its action
        // handler running. Whatever that handler does for the selected state is not applied when
        // the screen first appears.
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

        // setAction copies the action's name, icon, tooltip and enabled state onto the button, so
        // it must come before setText, setIcon and setToolTipText; those later calls override what
        // the action supplied. The action is also registered as an ActionListener, so a click runs
        // both CancelSalesAction and resetAllChannelsButtonActionPerformed. From here on the
        // button's enabled state follows the action, so enable or disable it through the action.
        resetAllChannelsButton.setAction(new CancelSalesAction());
        resetAllChannelsButton.setBackground(new java.awt.Color(255, 51, 51));
        resetAllChannelsButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        resetAllChannelsButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/exit16.png"))); // NOI18N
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

        productNameLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
        productNameLabel.setForeground(new java.awt.Color(255, 255, 255));
        productNameLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        productNameLabel.setText("Product Item Dashboard");
        productNameLabel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 10));

        addServicesPriceButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        addServicesPriceButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/services16.png"))); // NOI18N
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
        checkoutMoreButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        checkoutMoreButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cartn16.png"))); // NOI18N
        checkoutMoreButton.setText("Web Checkout...");
        checkoutMoreButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 5, 2, 5));
        // Starts disabled like the pay button above. checkoutMoreButtonActionPerformed cannot run
        // until the button is enabled.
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

        jLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel1.setText("POS UI Settings");

        jToolBar3.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar3.setFloatable(false);
        // A vertical toolbar stacks its toggles top to bottom in the order added: instant promo,
        // scan-only, ask for quantity, number pad, single click, product info, disable print.
        jToolBar3.setOrientation(javax.swing.SwingConstants.VERTICAL);
        jToolBar3.setOpaque(false);

        enableInstantPromoCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        enableInstantPromoCheck.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/promotion32.png"))); // NOI18N
        enableInstantPromoCheck.setText("Enable Instant Promo Computation");
        enableInstantPromoCheck.setToolTipText("Push To Disable Receipt Printing");
        enableInstantPromoCheck.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
        enableInstantPromoCheck.setFocusable(false);
        enableInstantPromoCheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                enableInstantPromoCheckActionPerformed(evt);
            }
        });
        jToolBar3.add(enableInstantPromoCheck);

        directScanToOutCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        directScanToOutCheck.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/barcode1_32.png"))); // NOI18N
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

        editBeforeSaleButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        editBeforeSaleButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/edit24.png"))); // NOI18N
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

        useNumberPadToSellButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        useNumberPadToSellButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/npad24.png"))); // NOI18N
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

        touchQuickButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        touchQuickButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/touch32.png"))); // NOI18N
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

        toggleProductInfoButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        toggleProductInfoButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/item_info24.png"))); // NOI18N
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

        dontPrintButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        dontPrintButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel_print32.png"))); // NOI18N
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

        queryOrderingCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // The model is installed before either listener is attached, so its initial selected entry
        // reaches neither the item handler nor the action handler.
        queryOrderingCombo.setModel(new InventorySortKeysListModel());
        queryOrderingCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // A selection change in the combo fires two item events, DESELECTED for the old entry and
        // SELECTED for the new one. queryOrderingComboItemStateChanged therefore runs twice per
        // change unless it checks the state-change type. Calling setSelectedItem from code fires
        // these events as well.
        queryOrderingCombo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                queryOrderingComboItemStateChanged(evt);
            }
        });
        // JComboBox fires an ActionEvent on every selection, even when the user picks the entry
        // already selected. In that case no item events occur at all. So this handler runs once
        // per change, where the item handler runs twice, and it also runs on re-picks the item
        // handler never sees.
        queryOrderingCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                queryOrderingComboActionPerformed(evt);
            }
        });

        jLabel13.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel13.setText("Order Results By...");

        javax.swing.GroupLayout uiSettingsPanelLayout = new javax.swing.GroupLayout(uiSettingsPanel);
        uiSettingsPanel.setLayout(uiSettingsPanelLayout);
        // The title label and the toggle toolbar stretch to the panel's width, with the toolbar
        // preferring 275 pixels. jLabel13 is followed by a gap that runs from 0 to unbounded, so
        // the label keeps its natural width at the left instead of stretching.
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
        // The gap between the toggle toolbar and the "Order Results By..." label is the only part
        // that grows vertically. Extra height pushes that label and the sort combo to the bottom
        // of the panel.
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

        saveInvoiceButton.setBackground(new java.awt.Color(195, 196, 195));
        saveInvoiceButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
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

        editBeforeSaleButton1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        editBeforeSaleButton1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/edit24.png"))); // NOI18N
        editBeforeSaleButton1.setToolTipText("Click to enable editing of item before moving to cart");
        editBeforeSaleButton1.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
        editBeforeSaleButton1.setFocusable(false);
        editBeforeSaleButton1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        editBeforeSaleButton1.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        // With both an ItemListener and an ActionListener, a user click first flips the selection,
        // which runs editBeforeSaleButton1ItemStateChanged. It then fires the action, which runs
        // editBeforeSaleButton1ActionPerformed, so the action handler already sees the new state.
        // A setSelected call from code runs only the item handler, and only if the state actually
        // changes.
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

        salesHomeView.setFont(UIFonts.get("SEGOE_UI_0_11"));
        salesHomeView.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/inventory32.png"))); // NOI18N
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

        switchToServicesButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        switchToServicesButton.setForeground(new java.awt.Color(255, 255, 255));
        switchToServicesButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/services24.png"))); // NOI18N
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

        tableLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
        tableLabel.setForeground(new java.awt.Color(255, 255, 255));
        tableLabel.setText("<html>Table No. Not Selected</html>");

        waiterNameLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
        waiterNameLabel.setText("---");

        jLabel2.setFont(UIFonts.get("SEGOE_UI_1_13"));
        jLabel2.setText("Details");

        javax.swing.GroupLayout selectedItemPictureFrameLayout = new javax.swing.GroupLayout(selectedItemPictureFrame);
        selectedItemPictureFrame.setLayout(selectedItemPictureFrameLayout);
        // This layout holds no children, only gaps. It just sets the picture panel's preferred
        // size to 118 x 95 pixels and lets it grow without limit in both directions.
        selectedItemPictureFrameLayout.setHorizontalGroup(
                selectedItemPictureFrameLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGap(0, 118, Short.MAX_VALUE));
        selectedItemPictureFrameLayout.setVerticalGroup(
                selectedItemPictureFrameLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGap(0, 95, Short.MAX_VALUE));

        // This early setAction does not last. When salesReportButton's own block calls setAction
        // again, the new action replaces this one as both listener and property source. Only the
        // second LoadSystemReportsAction instance stays attached. This call works here only
        // because the button was already built in the construction pass.
        salesReportButton.setAction(new LoadSystemReportsAction(true));

        qrCodePayButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        qrCodePayButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/qrcode24.png"))); // NOI18N
        qrCodePayButton.setMnemonic('u');
        qrCodePayButton.setText("<html>QR Pay</html>");
        qrCodePayButton.setToolTipText("Payment By QR Code");
        qrCodePayButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 10, 4, 10));
        // Starts disabled, so neither a click nor the 'u' mnemonic reaches
        // qrCodePayButtonActionPerformed until it is enabled.
        qrCodePayButton.setEnabled(false);
        qrCodePayButton.setFocusable(false);
        qrCodePayButton.setOpaque(false);
        // The fixed preferred size of 103 x 27 keeps the button the same size whatever its
        // caption. The HTML text may wrap to fit that width. The 'u' mnemonic still works with
        // HTML text, but the look and feel draws no underline under the letter.
        qrCodePayButton.setPreferredSize(new java.awt.Dimension(103, 27));
        qrCodePayButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                qrCodePayButtonActionPerformed(evt);
            }
        });

        trackPaymentsSidePanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        trackPaymentsSidePanel.setThemeKey("F9F9F9");
        // Mouse-entered and mouse-exited events go to the deepest component under the pointer that
        // handles mouse events. The toolbar and buttons inside handle their own mouse events, so
        // moving from this panel onto them fires mouseExited here. The panel counts as hovered
        // only over the part its children leave uncovered, here roughly its 1-pixel border. The
        // same holds for every RoundedBlackPanel with enter and exit handlers below.
        trackPaymentsSidePanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                trackPaymentsSidePanelMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                trackPaymentsSidePanelMouseExited(evt);
            }
        });

        jToolBar20.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar20.setFloatable(false);
        jToolBar20.setOrientation(javax.swing.SwingConstants.VERTICAL);
        jToolBar20.setOpaque(false);

        verifyEPayButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        verifyEPayButton.setMnemonic('u');
        verifyEPayButton.setText("<html>Verify EPay</html>");
        verifyEPayButton.setToolTipText("Payment By QR Code");
        verifyEPayButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 10, 4, 10));
        verifyEPayButton.setFocusable(false);
        verifyEPayButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        verifyEPayButton.setOpaque(false);
        verifyEPayButton.setPreferredSize(new java.awt.Dimension(103, 27));
        verifyEPayButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        verifyEPayButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                verifyEPayButtonActionPerformed(evt);
            }
        });
        jToolBar20.add(verifyEPayButton);

        printEpaySlipButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        printEpaySlipButton.setMnemonic('u');
        printEpaySlipButton.setText("<html>Print EPay</html>");
        printEpaySlipButton.setToolTipText("Payment By QR Code");
        printEpaySlipButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 10, 4, 10));
        printEpaySlipButton.setFocusable(false);
        printEpaySlipButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        printEpaySlipButton.setOpaque(false);
        printEpaySlipButton.setPreferredSize(new java.awt.Dimension(103, 27));
        printEpaySlipButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        printEpaySlipButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printEpaySlipButtonActionPerformed(evt);
            }
        });
        jToolBar20.add(printEpaySlipButton);

        javax.swing.GroupLayout trackPaymentsSidePanelLayout = new javax.swing.GroupLayout(trackPaymentsSidePanel);
        trackPaymentsSidePanel.setLayout(trackPaymentsSidePanelLayout);
        // The inner toolbar is exactly 100 pixels wide, since its minimum, preferred and maximum
        // width are equal. Vertically it prefers 70 pixels, may grow, and keeps a container gap
        // below it.
        trackPaymentsSidePanelLayout.setHorizontalGroup(
            trackPaymentsSidePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar20, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        trackPaymentsSidePanelLayout.setVerticalGroup(
            trackPaymentsSidePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(trackPaymentsSidePanelLayout.createSequentialGroup()
                .addComponent(jToolBar20, javax.swing.GroupLayout.DEFAULT_SIZE, 70, Short.MAX_VALUE)
                .addContainerGap())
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

        javax.swing.GroupLayout exitAppButtonPanelLayout = new javax.swing.GroupLayout(exitAppButtonPanel);
        exitAppButtonPanel.setLayout(exitAppButtonPanelLayout);
        // The exit toolbar prefers 113 pixels plus a trailing container gap. Vertically it prefers
        // 31 pixels and may stretch.
        exitAppButtonPanelLayout.setHorizontalGroup(
            exitAppButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(exitAppButtonPanelLayout.createSequentialGroup()
                .addComponent(jToolBar13, javax.swing.GroupLayout.DEFAULT_SIZE, 113, Short.MAX_VALUE)
                .addContainerGap())
        );
        exitAppButtonPanelLayout.setVerticalGroup(
            exitAppButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar13, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 31, Short.MAX_VALUE)
        );

        remoteOrderButtonPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        remoteOrderButtonPanel1.setThemeKey("CC0000");
        remoteOrderButtonPanel1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                remoteOrderButtonPanel1MouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                remoteOrderButtonPanel1MouseExited(evt);
            }
        });

        jToolBar24.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar24.setFloatable(false);
        jToolBar24.setOpaque(false);

        bankPaymentButton1.setBackground(new java.awt.Color(249, 249, 249));
        bankPaymentButton1.setFont(UIFonts.get("SEGOE_UI_1_13"));
        bankPaymentButton1.setForeground(new java.awt.Color(255, 255, 255));
        bankPaymentButton1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile24.png"))); // NOI18N
        bankPaymentButton1.setText("<html>OPay</html>");
        bankPaymentButton1.setToolTipText("Someone ordered a pickup and will pay remotely");
        bankPaymentButton1.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 10, 4, 10));
        bankPaymentButton1.setFocusable(false);
        bankPaymentButton1.setOpaque(false);
        bankPaymentButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bankPaymentButton1ActionPerformed(evt);
            }
        });
        jToolBar24.add(bankPaymentButton1);

        javax.swing.GroupLayout remoteOrderButtonPanel1Layout = new javax.swing.GroupLayout(remoteOrderButtonPanel1);
        remoteOrderButtonPanel1.setLayout(remoteOrderButtonPanel1Layout);
        remoteOrderButtonPanel1Layout.setHorizontalGroup(
            remoteOrderButtonPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar24, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        remoteOrderButtonPanel1Layout.setVerticalGroup(
            remoteOrderButtonPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar24, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        plainThemePanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 10, 5, 4));

        javax.swing.GroupLayout plainThemePanel1Layout = new javax.swing.GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        // An empty panel sized only by gaps, with a preferred content size of 414 x 39. With the
        // 5/10/5/4 empty border its preferred size becomes 414 + 10 + 4 = 428 wide and 39 + 5 + 5
        // = 49 high.
        plainThemePanel1Layout.setHorizontalGroup(
            plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 414, Short.MAX_VALUE)
        );
        plainThemePanel1Layout.setVerticalGroup(
            plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 39, Short.MAX_VALUE)
        );

        extraControlPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 2, 1, 2));

        dayReportButtonPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        dayReportButtonPanel1.setThemeKey("F9F9F9");
        dayReportButtonPanel1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                dayReportButtonPanel1MouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                dayReportButtonPanel1MouseExited(evt);
            }
        });

        jToolBar18.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar18.setFloatable(false);
        jToolBar18.setOpaque(false);

        serviceListButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        serviceListButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/delivery24.png"))); // NOI18N
        serviceListButton.setMnemonic('u');
        serviceListButton.setText("<html>Services</html>");
        serviceListButton.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
        serviceListButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 10, 4, 10));
        serviceListButton.setFocusable(false);
        serviceListButton.setOpaque(false);
        serviceListButton.setPreferredSize(new java.awt.Dimension(103, 27));
        serviceListButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                serviceListButtonActionPerformed(evt);
            }
        });
        jToolBar18.add(serviceListButton);

        javax.swing.GroupLayout dayReportButtonPanel1Layout = new javax.swing.GroupLayout(dayReportButtonPanel1);
        dayReportButtonPanel1.setLayout(dayReportButtonPanel1Layout);
        dayReportButtonPanel1Layout.setHorizontalGroup(
            dayReportButtonPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar18, javax.swing.GroupLayout.DEFAULT_SIZE, 116, Short.MAX_VALUE)
        );
        dayReportButtonPanel1Layout.setVerticalGroup(
            dayReportButtonPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar18, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        dayReportButtonPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        dayReportButtonPanel.setThemeKey("F9F9F9");
        dayReportButtonPanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                dayReportButtonPanelMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                dayReportButtonPanelMouseExited(evt);
            }
        });

        jToolBar9.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar9.setFloatable(false);
        jToolBar9.setOpaque(false);

        // Replaces the action installed earlier. This instance now supplies the starting text,
        // tooltip and enabled state, which the setText, setToolTipText and setBorder calls after
        // it override. A click runs both this action and salesReportButtonActionPerformed.
        salesReportButton.setAction(new LoadSystemReportsAction(true));
        salesReportButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        salesReportButton.setMnemonic('u');
        salesReportButton.setText("<html>Today Reports</html>");
        salesReportButton.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
        salesReportButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 10, 4, 10));
        salesReportButton.setFocusable(false);
        salesReportButton.setOpaque(false);
        salesReportButton.setPreferredSize(new java.awt.Dimension(103, 27));
        salesReportButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                salesReportButtonActionPerformed(evt);
            }
        });
        jToolBar9.add(salesReportButton);

        printCashierReportButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        printCashierReportButton.setMnemonic('u');
        printCashierReportButton.setText("<html>Print Report</html>");
        printCashierReportButton.setToolTipText("Payment By QR Code");
        printCashierReportButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 10, 4, 10));
        printCashierReportButton.setFocusable(false);
        printCashierReportButton.setOpaque(false);
        printCashierReportButton.setPreferredSize(new java.awt.Dimension(103, 27));
        printCashierReportButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printCashierReportButtonActionPerformed(evt);
            }
        });
        jToolBar9.add(printCashierReportButton);

        javax.swing.GroupLayout dayReportButtonPanelLayout = new javax.swing.GroupLayout(dayReportButtonPanel);
        dayReportButtonPanel.setLayout(dayReportButtonPanelLayout);
        dayReportButtonPanelLayout.setHorizontalGroup(
            dayReportButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(dayReportButtonPanelLayout.createSequentialGroup()
                .addComponent(jToolBar9, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        dayReportButtonPanelLayout.setVerticalGroup(
            dayReportButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar9, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        dayReportButtonPanel3.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        dayReportButtonPanel3.setThemeKey("F9F9F9");
        dayReportButtonPanel3.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                dayReportButtonPanel3MouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                dayReportButtonPanel3MouseExited(evt);
            }
        });

        jToolBar23.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar23.setFloatable(false);
        jToolBar23.setOpaque(false);

        addServiceChargeButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        addServiceChargeButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/report24.png"))); // NOI18N
        addServiceChargeButton.setMnemonic('u');
        addServiceChargeButton.setText("<html>Calc. & Add Service Charge</html>");
        addServiceChargeButton.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
        addServiceChargeButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 10, 4, 10));
        addServiceChargeButton.setFocusable(false);
        addServiceChargeButton.setOpaque(false);
        addServiceChargeButton.setPreferredSize(new java.awt.Dimension(103, 27));
        addServiceChargeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addServiceChargeButtonActionPerformed(evt);
            }
        });
        jToolBar23.add(addServiceChargeButton);

        javax.swing.GroupLayout dayReportButtonPanel3Layout = new javax.swing.GroupLayout(dayReportButtonPanel3);
        dayReportButtonPanel3.setLayout(dayReportButtonPanel3Layout);
        dayReportButtonPanel3Layout.setHorizontalGroup(
            dayReportButtonPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar23, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        dayReportButtonPanel3Layout.setVerticalGroup(
            dayReportButtonPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar23, javax.swing.GroupLayout.DEFAULT_SIZE, 35, Short.MAX_VALUE)
        );

        remoteOrderButtonPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        remoteOrderButtonPanel.setThemeKey("CC0000");
        remoteOrderButtonPanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                remoteOrderButtonPanelMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                remoteOrderButtonPanelMouseExited(evt);
            }
        });

        jToolBar14.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar14.setFloatable(false);
        jToolBar14.setOpaque(false);

        bankPaymentButton.setBackground(new java.awt.Color(249, 249, 249));
        bankPaymentButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        bankPaymentButton.setForeground(new java.awt.Color(255, 255, 255));
        bankPaymentButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile24.png"))); // NOI18N
        bankPaymentButton.setText("<html>Online Pay...</html>");
        bankPaymentButton.setToolTipText("Someone ordered a pickup and will pay remotely");
        bankPaymentButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 10, 4, 10));
        bankPaymentButton.setFocusable(false);
        bankPaymentButton.setOpaque(false);
        bankPaymentButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bankPaymentButtonActionPerformed(evt);
            }
        });
        jToolBar14.add(bankPaymentButton);

        // Same ordering rule as the other action-backed buttons: the action is set first, and the
        // text, icon and tooltip that follow overwrite what OverridePayEvents supplies. A click
        // runs both the action and resetPayButtonActionPerformed. The button's enabled state
        // tracks the action from here on.
        resetPayButton.setAction(new OverridePayEvents());
        resetPayButton.setBackground(new java.awt.Color(249, 249, 249));
        resetPayButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        resetPayButton.setForeground(new java.awt.Color(255, 255, 255));
        resetPayButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/refresh24.png"))); // NOI18N
        resetPayButton.setText("Override Pay");
        resetPayButton.setToolTipText("A connected POS terminal is no longer communicating");
        resetPayButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 10, 4, 10));
        resetPayButton.setFocusable(false);
        resetPayButton.setOpaque(false);
        resetPayButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resetPayButtonActionPerformed(evt);
            }
        });
        jToolBar14.add(resetPayButton);

        javax.swing.GroupLayout remoteOrderButtonPanelLayout = new javax.swing.GroupLayout(remoteOrderButtonPanel);
        remoteOrderButtonPanel.setLayout(remoteOrderButtonPanelLayout);
        remoteOrderButtonPanelLayout.setHorizontalGroup(
            remoteOrderButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar14, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        remoteOrderButtonPanelLayout.setVerticalGroup(
            remoteOrderButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar14, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        showServicesPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        showServicesPanel.setThemeKey("F9F9F9");
        showServicesPanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                showServicesPanelMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                showServicesPanelMouseExited(evt);
            }
        });

        jToolBar15.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar15.setFloatable(false);
        jToolBar15.setOpaque(false);

        productsViewButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        productsViewButton.setForeground(new java.awt.Color(51, 51, 51));
        productsViewButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/category24.png"))); // NOI18N
        productsViewButton.setMnemonic('u');
        productsViewButton.setText("<html>Products</html>");
        productsViewButton.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
        productsViewButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 10, 4, 10));
        productsViewButton.setFocusable(false);
        productsViewButton.setOpaque(false);
        productsViewButton.setPreferredSize(new java.awt.Dimension(103, 27));
        productsViewButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                productsViewButtonActionPerformed(evt);
            }
        });
        jToolBar15.add(productsViewButton);

        javax.swing.GroupLayout showServicesPanelLayout = new javax.swing.GroupLayout(showServicesPanel);
        showServicesPanel.setLayout(showServicesPanelLayout);
        showServicesPanelLayout.setHorizontalGroup(
            showServicesPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar15, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        showServicesPanelLayout.setVerticalGroup(
            showServicesPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar15, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 35, Short.MAX_VALUE)
        );

        productInfoDisplayPanel.setThemeKey("A1E106");

        jToolBar2.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar2.setFloatable(false);
        jToolBar2.setOpaque(false);

        invoicesOpenButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        invoicesOpenButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/invoice_flat24.png"))); // NOI18N
        invoicesOpenButton.setText("<html>Orders</html>");
        invoicesOpenButton.setToolTipText("Open saved invoices to update...");
        invoicesOpenButton.setFocusable(false);
        invoicesOpenButton.setOpaque(false);
        invoicesOpenButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                invoicesOpenButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(invoicesOpenButton);

        deleteInvoiceButton.setBackground(new java.awt.Color(247, 247, 247));
        deleteInvoiceButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        deleteInvoiceButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/invoice_delete.png"))); // NOI18N
        deleteInvoiceButton.setText("<html>Cancel Order</html>");
        // Starts disabled, so "Cancel Order" cannot fire until it is enabled. Input verification
        // is off for this button, so the focus owner's InputVerifier is not consulted when focus
        // would move to it.
        deleteInvoiceButton.setEnabled(false);
        deleteInvoiceButton.setFocusable(false);
        deleteInvoiceButton.setOpaque(false);
        deleteInvoiceButton.setVerifyInputWhenFocusTarget(false);
        deleteInvoiceButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteInvoiceButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(deleteInvoiceButton);

        javax.swing.GroupLayout productInfoDisplayPanelLayout = new javax.swing.GroupLayout(productInfoDisplayPanel);
        productInfoDisplayPanel.setLayout(productInfoDisplayPanelLayout);
        productInfoDisplayPanelLayout.setHorizontalGroup(
            productInfoDisplayPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(productInfoDisplayPanelLayout.createSequentialGroup()
                .addComponent(jToolBar2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        productInfoDisplayPanelLayout.setVerticalGroup(
            productInfoDisplayPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        logoutSectionPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        logoutSectionPanel.setThemeKey("F9F9F9");
        logoutSectionPanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                logoutSectionPanelMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                logoutSectionPanelMouseExited(evt);
            }
        });

        jToolBar10.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar10.setFloatable(false);
        jToolBar10.setOpaque(false);

        exitAppButton.setBackground(new java.awt.Color(247, 247, 247));
        exitAppButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        exitAppButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/exit16.png"))); // NOI18N
        exitAppButton.setText("<html>Logout</html>");
        exitAppButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 20, 4, 20));
        exitAppButton.setFocusable(false);
        exitAppButton.setOpaque(false);
        exitAppButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exitAppButtonActionPerformed(evt);
            }
        });
        jToolBar10.add(exitAppButton);

        javax.swing.GroupLayout logoutSectionPanelLayout = new javax.swing.GroupLayout(logoutSectionPanel);
        logoutSectionPanel.setLayout(logoutSectionPanelLayout);
        logoutSectionPanelLayout.setHorizontalGroup(
            logoutSectionPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar10, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        logoutSectionPanelLayout.setVerticalGroup(
            logoutSectionPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar10, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout extraControlPanelLayout = new javax.swing.GroupLayout(extraControlPanel);
        extraControlPanel.setLayout(extraControlPanelLayout);
        // embeddedNumPad1 has a minimum equal to its preferred width of 0 and no maximum. It adds
        // nothing to the panel's preferred width and stretches to whatever width the other rows
        // set. In the button row, dayReportButtonPanel1 keeps its preferred width and
        // showServicesPanel takes the rest.
        extraControlPanelLayout.setHorizontalGroup(
            extraControlPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(embeddedNumPad1, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
            .addGroup(extraControlPanelLayout.createSequentialGroup()
                .addComponent(dayReportButtonPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(showServicesPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addComponent(dayReportButtonPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(productInfoDisplayPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(logoutSectionPanel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(dayReportButtonPanel3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(remoteOrderButtonPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The 97-pixel related gap is the one flexible spacer. It prefers 97 pixels and absorbs
        // any extra height, which keeps dayReportButtonPanel3 and logoutSectionPanel at the bottom
        // with exactly 52 pixels between them. The non-resizable parallel group gives
        // showServicesPanel and dayReportButtonPanel1 one shared height, the larger of their
        // preferred heights.
        extraControlPanelLayout.setVerticalGroup(
            extraControlPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, extraControlPanelLayout.createSequentialGroup()
                .addComponent(embeddedNumPad1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(extraControlPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(showServicesPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(dayReportButtonPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(dayReportButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(productInfoDisplayPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(remoteOrderButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 97, Short.MAX_VALUE)
                .addComponent(dayReportButtonPanel3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(52, 52, 52)
                .addComponent(logoutSectionPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        empadViewButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        empadViewButton.setForeground(new java.awt.Color(255, 255, 255));
        empadViewButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/npad24.png"))); // NOI18N
        empadViewButton.setToolTipText("Hide/Show Function Button Panel");
        empadViewButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
        empadViewButton.setFocusable(false);
        empadViewButton.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        empadViewButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        empadViewButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        empadViewButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                empadViewButtonActionPerformed(evt);
            }
        });

        showCategoriesButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        showCategoriesButton.setForeground(new java.awt.Color(255, 255, 255));
        showCategoriesButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/category24.png"))); // NOI18N
        showCategoriesButton.setToolTipText("Display Category Quick Buttons");
        showCategoriesButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
        showCategoriesButton.setFocusable(false);
        showCategoriesButton.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        showCategoriesButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        showCategoriesButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        showCategoriesButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                showCategoriesButtonActionPerformed(evt);
            }
        });

        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        setThemeKey("F9F9F9");
        // componentShown fires only when this panel itself goes from hidden to visible, for
        // example through setVisible(true) or a CardLayout switch. A panel that is visible from
        // the start and merely sits in a window gets no such event when the window first opens. So
        // formComponentShown is not a hook for the first display.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                formComponentShown(evt);
            }
        });

        salesInnerParentContainer.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        basicPOSOptoionsPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 3, 6, 2));

        messageLabel.setFont(UIFonts.get("SEGOE_UI_3_11"));
        messageLabel.setForeground(new java.awt.Color(255, 51, 51));
        messageLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/notification16.png"))); // NOI18N
        messageLabel.setText("---");

        jToolBar8.setBorder(null);
        jToolBar8.setFloatable(false);
        jToolBar8.setOpaque(false);

        changeQuickSettings.setFont(UIFonts.get("SEGOE_UI_0_11"));
        changeQuickSettings.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/settings16_1.png"))); // NOI18N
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

        loggedInUserLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
        loggedInUserLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        loggedInUserLabel.setText("Lock Screen");
        // mouseClicked fires only when press and release happen with no pointer movement in
        // between, so a slight drag on the label does not trigger loggedInUserLabelMouseClicked. A
        // JLabel is not focusable and carries no key binding here, so the mouse is the only way to
        // reach this handler.
        loggedInUserLabel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                loggedInUserLabelMouseClicked(evt);
            }
        });

        loggedInUserLabel1.setFont(UIFonts.get("SEGOE_UI_2_11"));
        loggedInUserLabel1.setForeground(new java.awt.Color(255, 51, 0));
        loggedInUserLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        loggedInUserLabel1.setText("Logged In User:  O");
        // Same click rule as the "Lock Screen" label: only a press and release without movement
        // counts as a click.
        loggedInUserLabel1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                loggedInUserLabel1MouseClicked(evt);
            }
        });

        javax.swing.GroupLayout basicPOSOptoionsPanelLayout = new javax.swing.GroupLayout(basicPOSOptoionsPanel);
        basicPOSOptoionsPanel.setLayout(basicPOSOptoionsPanelLayout);
        // loggedInUserLabel1 is fixed at 313 pixels and loggedInUserLabel at 93, and jToolBar8
        // keeps its preferred width. messageLabel alone absorbs width changes and is the first to
        // be cut short when the window narrows. With 1000 pixels inside the panel, messageLabel
        // gets 1000 − 313 − 93 − the toolbar's width − three related gaps.
        basicPOSOptoionsPanelLayout.setHorizontalGroup(
            basicPOSOptoionsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(basicPOSOptoionsPanelLayout.createSequentialGroup()
                .addComponent(messageLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(loggedInUserLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 313, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(loggedInUserLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 93, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar8, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        // The three labels are fixed at 23 pixels high and jToolBar8 stretches to the row's
        // height. A 2-pixel gap sits above the row.
        basicPOSOptoionsPanelLayout.setVerticalGroup(
            basicPOSOptoionsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(basicPOSOptoionsPanelLayout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addGroup(basicPOSOptoionsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jToolBar8, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(loggedInUserLabel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(messageLabel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(loggedInUserLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE))
        ));

        salesBackPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 1, 5, 1));
        salesBackPanel.setApplyTranspenrencyPanel(false);
        salesBackPanel.setIgnoreAutoComponentSettings(true);
        salesBackPanel.setThemeKey("F6F6F6");

        outgoingSalesCartTable.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Focus events go only to the component that actually gains focus. If focus moves into a
        // table or field nested inside outgoingSalesCartTable, this listener does not fire. It
        // fires only when the panel component itself becomes the focus owner.
        outgoingSalesCartTable.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                outgoingSalesCartTableFocusGained(evt);
            }
        });

        itemsDisplayPanel.setIgnoreAutoComponentSettings(true);
        itemsDisplayPanel.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                itemsDisplayPanelComponentResized(evt);
            }
        });

        javax.swing.GroupLayout itemsDisplayPanelLayout = new javax.swing.GroupLayout(itemsDisplayPanel);
        itemsDisplayPanel.setLayout(itemsDisplayPanelLayout);
        itemsDisplayPanelLayout.setHorizontalGroup(
            itemsDisplayPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tableEmbedReportPlainPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        itemsDisplayPanelLayout.setVerticalGroup(
            itemsDisplayPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tableEmbedReportPlainPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        couponsPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 4, 1, 4));
        couponsPanel.setThemeKey("F7F7F7");
        couponsPanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                couponsPanelMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                couponsPanelMouseExited(evt);
            }
        });

        jToolBar22.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 5, 1, 1));
        jToolBar22.setFloatable(false);
        jToolBar22.setOpaque(false);

        // Superseded by the second setAction in openCustomersButton's own block, which detaches
        // this ChooseCustomerAtSalesAction instance and attaches a new one. It runs before that
        // block and relies on the button already existing from the construction pass.
        openCustomersButton.setAction(new ChooseCustomerAtSalesAction());

        activateCouponButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        activateCouponButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/coupon24.png"))); // NOI18N
        activateCouponButton.setMnemonic('p');
        activateCouponButton.setText("Enter Coupon");
        activateCouponButton.setToolTipText("Activate a coupon on current sale...");
        activateCouponButton.setFocusable(false);
        activateCouponButton.setOpaque(false);
        activateCouponButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                activateCouponButtonActionPerformed(evt);
            }
        });
        jToolBar22.add(activateCouponButton);

        couponCodeField.setToolTipText("Add a discount coupon code");
        // The coupon field starts disabled. A disabled text field cannot take focus and so gets no
        // key events. Its focus, key and Enter handlers stay silent until something enables it.
        couponCodeField.setEnabled(false);
        couponCodeField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        couponCodeField.setMinimumSize(new java.awt.Dimension(120, 22));
        couponCodeField.setPreferredSize(new java.awt.Dimension(150, 19));
        couponCodeField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                couponCodeFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                couponCodeFieldFocusLost(evt);
            }
        });
        couponCodeField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                couponCodeFieldActionPerformed(evt);
            }
        });
        couponCodeField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                couponCodeFieldKeyTyped(evt);
            }
        });
        jToolBar22.add(couponCodeField);
        jToolBar22.add(filler1);

        resetCouponCodeField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        resetCouponCodeField.setMnemonic('r');
        resetCouponCodeField.setText("Clear Coupon");
        resetCouponCodeField.setToolTipText("Remove coupon and discounts");
        resetCouponCodeField.setFocusable(false);
        resetCouponCodeField.setOpaque(false);
        resetCouponCodeField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resetCouponCodeFieldActionPerformed(evt);
            }
        });
        // Sets a mnemonic on clearCustomerButton while the coupon section is being configured. It
        // depends on that button having been created in the construction pass, since its own block
        // comes further down and sets 'r' again there.
        clearCustomerButton.setMnemonic('r');
        jToolBar22.add(resetCouponCodeField);

        outgoingCartItemTotalPriceLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(207, 207, 207)));
        outgoingCartItemTotalPriceLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        outgoingCartItemTotalPriceLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/outgoing32.png")));
        outgoingCartItemTotalPriceLabel.setText("<html><p style=\\\"padding:5px;\\\">0.00</p></html>");
        outgoingCartItemTotalPriceLabel.setFont(UIFonts.get("SEGOE_UI_1_15"));
        // setOpaque(true) makes the label paint its own background, which a JLabel does not do by
        // default.
        outgoingCartItemTotalPriceLabel.setOpaque(true);

        jToolBar4.setBorder(null);
        jToolBar4.setFloatable(false);
        jToolBar4.setOpaque(false);

        // Gets its own CancelSalesAction instance, separate from the one on
        // resetAllChannelsButton. Enabling or disabling one of the two actions leaves the other
        // button untouched. The text, icon and border set after this line override the action's
        // own values. A click runs both the action and resetButtonActionPerformed.
        resetButton.setAction(new CancelSalesAction());
        resetButton.setBackground(new java.awt.Color(247, 247, 247));
        resetButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        resetButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/exit16.png"))); // NOI18N
        resetButton.setText("Reset Sale");
        resetButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        resetButton.setFocusable(false);
        resetButton.setOpaque(false);
        resetButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resetButtonActionPerformed(evt);
            }
        });
        jToolBar4.add(resetButton);

        javax.swing.GroupLayout couponsPanelLayout = new javax.swing.GroupLayout(couponsPanel);
        couponsPanel.setLayout(couponsPanelLayout);
        // The coupon toolbar prefers 386 pixels. With the 4-pixel left and right border,
        // couponsPanel prefers 386 + 4 + 4 = 394, the same as the fixed 394-pixel width of
        // cInvoice and the cart table stacked above it. The reset toolbar below is fixed at 93
        // pixels and the total label keeps its natural width. The three stay lined up only while
        // 93 + a related gap + the label's width stays within 386.
        couponsPanelLayout.setHorizontalGroup(
            couponsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar22, javax.swing.GroupLayout.DEFAULT_SIZE, 386, Short.MAX_VALUE)
            .addGroup(couponsPanelLayout.createSequentialGroup()
                .addComponent(jToolBar4, javax.swing.GroupLayout.PREFERRED_SIZE, 93, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(outgoingCartItemTotalPriceLabel))
        );
        // The bottom row is a non-resizable parallel group, so jToolBar4 stretches to the height
        // of the total label. The stack keeps a 2-pixel gap above the coupon toolbar and another
        // between the two rows.
        couponsPanelLayout.setVerticalGroup(
            couponsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, couponsPanelLayout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addComponent(jToolBar22, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addGroup(couponsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(outgoingCartItemTotalPriceLabel)
                    .addComponent(jToolBar4, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
        );

        javax.swing.GroupLayout salesBackPanelLayout = new javax.swing.GroupLayout(salesBackPanel);
        salesBackPanel.setLayout(salesBackPanelLayout);
        // The right column is fixed: cInvoice and outgoingSalesCartTable are exactly 394 pixels
        // wide, and couponsPanel sits at its preferred width, aligned to the trailing edge.
        // itemsDisplayPanel takes all remaining width. For a salesBackPanel 1000 pixels wide, the
        // 1-pixel side borders leave 998; minus the 2-pixel lead gap and 394 that leaves 602, less
        // one related gap, for the items panel.
        salesBackPanelLayout.setHorizontalGroup(
            salesBackPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(salesBackPanelLayout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addComponent(itemsDisplayPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(salesBackPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(cInvoice, javax.swing.GroupLayout.PREFERRED_SIZE, 394, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(outgoingSalesCartTable, javax.swing.GroupLayout.PREFERRED_SIZE, 394, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(couponsPanel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
            )
        );
        // The items panel fills the full height. Beside it the right column stacks the cart table,
        // a 2-pixel gap, cInvoice fixed at 198 pixels, another 2-pixel gap and couponsPanel at its
        // preferred height. The cart table's minimum equals its preferred size of 0, so it gets
        // whatever is left and can shrink to nothing. At 600 pixels high, after the 5 + 5 border,
        // it gets 590 − 198 − 4 − couponsPanel's height.
        salesBackPanelLayout.setVerticalGroup(
            salesBackPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(itemsDisplayPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(salesBackPanelLayout.createSequentialGroup()
                .addComponent(outgoingSalesCartTable, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addGap(2, 2, 2)
                .addComponent(cInvoice, javax.swing.GroupLayout.PREFERRED_SIZE, 198, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(couponsPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        numberPadPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        numberPadPanel.setThemeKey("F9F9F9");
        // numberPadPanel is almost entirely covered by child panels, the search field and a
        // toolbar, each taking its own mouse events. So numberPadPanelMouseEntered and
        // numberPadPanelMouseExited fire as the pointer crosses the gaps between them, not once
        // for the whole strip.
        numberPadPanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                numberPadPanelMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                numberPadPanelMouseExited(evt);
            }
        });

        fastSaleButtonPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 5));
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
        fastSaleButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        fastSaleButton.setForeground(new java.awt.Color(255, 255, 255));
        fastSaleButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/card24.png"))); // NOI18N
        fastSaleButton.setText("Accept Pay...");
        fastSaleButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 10, 4, 10));
        fastSaleButton.setFocusable(false);
        fastSaleButton.setOpaque(false);
        fastSaleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fastSaleButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(fastSaleButton);

        detailedSaleButton.setBackground(new java.awt.Color(242, 242, 242));
        detailedSaleButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        detailedSaleButton.setForeground(new java.awt.Color(255, 255, 255));
        detailedSaleButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cartn24.png"))); // NOI18N
        detailedSaleButton.setText("<html>Detailed Pays...</html>");
        detailedSaleButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 10, 4, 10));
        detailedSaleButton.setFocusable(false);
        detailedSaleButton.setOpaque(false);
        detailedSaleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                detailedSaleButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(detailedSaleButton);

        javax.swing.GroupLayout fastSaleButtonPanelLayout = new javax.swing.GroupLayout(fastSaleButtonPanel);
        fastSaleButtonPanel.setLayout(fastSaleButtonPanelLayout);
        // The button toolbar keeps its preferred width and a gap running from 0 to unbounded
        // absorbs the extra. The two pay buttons therefore stay at the leading edge of
        // fastSaleButtonPanel.
        fastSaleButtonPanelLayout.setHorizontalGroup(
            fastSaleButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(fastSaleButtonPanelLayout.createSequentialGroup()
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );
        fastSaleButtonPanelLayout.setVerticalGroup(
            fastSaleButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        fastPayButtonPanel3.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 1, 1, 5));
        fastPayButtonPanel3.setThemeKey("CCCCCC");
        fastPayButtonPanel3.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                fastPayButtonPanel3MouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                fastPayButtonPanel3MouseExited(evt);
            }
        });

        jToolBar21.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar21.setFloatable(false);
        jToolBar21.setOpaque(false);

        saveSalesButton.setBackground(new java.awt.Color(247, 247, 247));
        saveSalesButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        saveSalesButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/invoice_add24.png"))); // NOI18N
        saveSalesButton.setText("Save Order");
        saveSalesButton.setFocusable(false);
        saveSalesButton.setOpaque(false);
        // As with deleteInvoiceButton, Swing is told not to run the focus owner's InputVerifier
        // when focus would move to this button. The button is also non-focusable, so a click never
        // moves focus to it.
        saveSalesButton.setVerifyInputWhenFocusTarget(false);
        saveSalesButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveSalesButtonActionPerformed(evt);
            }
        });
        jToolBar21.add(saveSalesButton);

        javax.swing.GroupLayout fastPayButtonPanel3Layout = new javax.swing.GroupLayout(fastPayButtonPanel3);
        fastPayButtonPanel3.setLayout(fastPayButtonPanel3Layout);
        fastPayButtonPanel3Layout.setHorizontalGroup(
            fastPayButtonPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar21, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        fastPayButtonPanel3Layout.setVerticalGroup(
            fastPayButtonPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar21, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        newSalesWindowPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        newSalesWindowPanel.setThemeKey("F67321");
        newSalesWindowPanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                newSalesWindowPanelMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                newSalesWindowPanelMouseExited(evt);
            }
        });

        jToolBar17.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar17.setFloatable(false);
        jToolBar17.setOpaque(false);

        startNewSalesButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        startNewSalesButton.setForeground(new java.awt.Color(255, 255, 255));
        startNewSalesButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cartn_detail24.png"))); // NOI18N
        startNewSalesButton.setText("<html>New Sales...</html>");
        startNewSalesButton.setToolTipText("Quickly attend to a parallel customer");
        startNewSalesButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        startNewSalesButton.setFocusable(false);
        startNewSalesButton.setOpaque(false);
        startNewSalesButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                startNewSalesButtonActionPerformed(evt);
            }
        });
        jToolBar17.add(startNewSalesButton);

        javax.swing.GroupLayout newSalesWindowPanelLayout = new javax.swing.GroupLayout(newSalesWindowPanel);
        newSalesWindowPanel.setLayout(newSalesWindowPanelLayout);
        newSalesWindowPanelLayout.setHorizontalGroup(
            newSalesWindowPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar17, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 125, Short.MAX_VALUE)
        );
        newSalesWindowPanelLayout.setVerticalGroup(
            newSalesWindowPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(newSalesWindowPanelLayout.createSequentialGroup()
                .addComponent(jToolBar17, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(1, 1, 1))
        );

        scanFieldButtonPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        scanFieldButtonPanel.setThemeKey("F67321");
        scanFieldButtonPanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                scanFieldButtonPanelMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                scanFieldButtonPanelMouseExited(evt);
            }
        });

        jToolBar12.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar12.setFloatable(false);
        jToolBar12.setOpaque(false);

        scanSearchButtonA.setFont(UIFonts.get("SEGOE_UI_1_13"));
        scanSearchButtonA.setForeground(new java.awt.Color(255, 255, 255));
        scanSearchButtonA.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/search_real32flat.png"))); // NOI18N
        scanSearchButtonA.setMnemonic('c');
        scanSearchButtonA.setText("<html>Scan</html>");
        scanSearchButtonA.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
        scanSearchButtonA.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 20, 4, 20));
        scanSearchButtonA.setFocusable(false);
        scanSearchButtonA.setOpaque(false);
        scanSearchButtonA.setPreferredSize(new java.awt.Dimension(103, 27));
        scanSearchButtonA.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                scanSearchButtonAActionPerformed(evt);
            }
        });
        jToolBar12.add(scanSearchButtonA);

        javax.swing.GroupLayout scanFieldButtonPanelLayout = new javax.swing.GroupLayout(scanFieldButtonPanel);
        scanFieldButtonPanel.setLayout(scanFieldButtonPanelLayout);
        scanFieldButtonPanelLayout.setHorizontalGroup(
            scanFieldButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar12, javax.swing.GroupLayout.DEFAULT_SIZE, 117, Short.MAX_VALUE)
        );
        scanFieldButtonPanelLayout.setVerticalGroup(
            scanFieldButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar12, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // With traversal keys enabled, Tab and Shift-Tab are taken for focus traversal and never
        // reach this field's keyTyped or keyReleased handlers. Turning this off would deliver them
        // as ordinary key events instead.
        iSearchField.setFocusTraversalKeysEnabled(true);
        // The 2-pixel line border counts as the field's insets, so it takes 2 + 2 = 4 pixels from
        // the text area's width and another 4 from its height.
        iSearchField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        iSearchField.setFont(UIFonts.get("SEGOE_UI_1_15"));
        // Almost every button on the screen is non-focusable, so clicking those buttons does not
        // fire focusLost here. The search field loses focus only to other focusable components,
        // such as the customer field.
        iSearchField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                iSearchFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                iSearchFieldFocusLost(evt);
            }
        });
        iSearchField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                iSearchFieldActionPerformed(evt);
            }
        });
        // keyTyped reports characters and keyReleased reports physical keys, so one keystroke
        // reaches both handlers. Keys that produce no character, such as the arrows, reach only
        // keyReleased.
        iSearchField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                iSearchFieldKeyReleased(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                iSearchFieldKeyTyped(evt);
            }
        });

        jToolBar16.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar16.setFloatable(false);
        jToolBar16.setOpaque(false);

        allStoresCheckButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        allStoresCheckButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/webprofile24.png"))); // NOI18N
        allStoresCheckButton.setText("All Stores...");
        allStoresCheckButton.setToolTipText("Perform search across all remote store channels...(requires internet)");
        allStoresCheckButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 10, 5, 10));
        allStoresCheckButton.setFocusable(false);
        allStoresCheckButton.setOpaque(false);
        allStoresCheckButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                allStoresCheckButtonActionPerformed(evt);
            }
        });
        jToolBar16.add(allStoresCheckButton);

        javax.swing.GroupLayout numberPadPanelLayout = new javax.swing.GroupLayout(numberPadPanel);
        numberPadPanel.setLayout(numberPadPanelLayout);
        // iSearchField is the only element in this row allowed to grow. The scan, new-sales,
        // save-order and accept-pay panels keep their preferred widths, and the "All Stores"
        // toolbar is fixed at 134 pixels. Any extra window width goes to the search field, and it
        // is also the first thing to shrink.
        numberPadPanelLayout.setHorizontalGroup(
            numberPadPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, numberPadPanelLayout.createSequentialGroup()
                .addComponent(scanFieldButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(iSearchField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar16, javax.swing.GroupLayout.PREFERRED_SIZE, 134, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(newSalesWindowPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(fastPayButtonPanel3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(fastSaleButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        // The button panels fill the whole row height. The search field, the scan panel and the
        // "All Stores" toolbar end 2 pixels above the bottom edge because of the trailing 2-pixel
        // gap.
        numberPadPanelLayout.setVerticalGroup(
            numberPadPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(fastSaleButtonPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(fastPayButtonPanel3, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, numberPadPanelLayout.createSequentialGroup()
                .addGroup(numberPadPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jToolBar16, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(iSearchField, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(scanFieldButtonPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(2, 2, 2))
            .addComponent(newSalesWindowPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        jToolBar6.setFloatable(false);
        jToolBar6.setOpaque(false);

        triggerRealtimeSearchButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        triggerRealtimeSearchButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/search_real32flat.png"))); // NOI18N
        triggerRealtimeSearchButton.setToolTipText("Click to enable or disable realtime instant search");
        triggerRealtimeSearchButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        triggerRealtimeSearchButton.setFocusable(false);
        triggerRealtimeSearchButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        triggerRealtimeSearchButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        // Same split as editBeforeSaleButton1: a click runs the item handler and then the action
        // handler. Code that calls setSelected on this toggle runs only
        // triggerRealtimeSearchButtonItemStateChanged. Anything that must also happen when the
        // state is restored from code has to live in the item handler.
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

        // The settings action is installed first so the icon, tooltip and border below take
        // precedence over the action's own. Both the action and
        // systemSettingsButtonActionPerformed run on each click. Enabling or disabling the button
        // now goes through the action.
        systemSettingsButton.setAction(new GeneralSimplePOSSettingsAction(true));
        systemSettingsButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        systemSettingsButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/settings24_1.png"))); // NOI18N
        systemSettingsButton.setToolTipText("Display stock items or refresh screen");
        systemSettingsButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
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

        switchUserButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        switchUserButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/staff_serve24.png"))); // NOI18N
        switchUserButton.setToolTipText("Switch User...");
        switchUserButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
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

        addPictureButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        addPictureButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cam24.png"))); // NOI18N
        addPictureButton.setToolTipText("Attach a picture to selected product");
        addPictureButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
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

        // Same pattern as systemSettingsButton. ConfigureDevicesAction supplies the starting
        // properties and enabled state, and the setters that follow override its icon and tooltip.
        // A click runs the action as well as hardwareSettingsButtonActionPerformed.
        hardwareSettingsButton.setAction(new ConfigureDevicesAction(true));
        hardwareSettingsButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        hardwareSettingsButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/printer32.png"))); // NOI18N
        hardwareSettingsButton.setToolTipText("Display stock items or refresh screen");
        hardwareSettingsButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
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

        uploadSalesReportButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        uploadSalesReportButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cloud_sync32.png"))); // NOI18N
        uploadSalesReportButton.setToolTipText("Upload end of day sales to cloud");
        uploadSalesReportButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        uploadSalesReportButton.setFocusable(false);
        uploadSalesReportButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        uploadSalesReportButton.setOpaque(false);
        uploadSalesReportButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        uploadSalesReportButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                uploadSalesReportButtonActionPerformed(evt);
            }
        });
        jToolBar6.add(uploadSalesReportButton);

        ejectDrawerButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        ejectDrawerButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/eject24.png"))); // NOI18N
        ejectDrawerButton.setToolTipText("Eject cash drawer...");
        ejectDrawerButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        ejectDrawerButton.setFocusable(false);
        ejectDrawerButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        ejectDrawerButton.setOpaque(false);
        ejectDrawerButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        ejectDrawerButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ejectDrawerButtonActionPerformed(evt);
            }
        });
        jToolBar6.add(ejectDrawerButton);

        customerButtonPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 4, 1, 4));
        customerButtonPanel.setThemeKey("6A8DB7");
        customerButtonPanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                customerButtonPanelMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                customerButtonPanelMouseExited(evt);
            }
        });

        jToolBar11.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 5, 1, 1));
        jToolBar11.setFloatable(false);
        jToolBar11.setOpaque(false);

        // The instance attached here is the one that stays. The "Add Customer" text, icon and
        // tooltip set after it override the action's values. A click runs both the action and
        // openCustomersButtonActionPerformed.
        openCustomersButton.setAction(new ChooseCustomerAtSalesAction());
        openCustomersButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        openCustomersButton.setForeground(new java.awt.Color(255, 255, 255));
        openCustomersButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/customer_dark32.png"))); // NOI18N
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

        // The field starts with the literal text "Name/Mobile". Reading it before the user edits
        // returns that string, not an empty one, so a check for empty input will not catch the
        // untouched default.
        customerIDField.setText("Name/Mobile");
        customerIDField.setToolTipText("Add Name and Mobile of customer and enter");
        customerIDField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        customerIDField.setMinimumSize(new java.awt.Dimension(120, 22));
        customerIDField.setPreferredSize(new java.awt.Dimension(150, 19));
        // This field keeps focus while the non-focusable buttons beside it are pressed. So
        // customerIDFieldFocusLost does not run when "Add Customer" or "Clear" is clicked.
        customerIDField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                customerIDFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                customerIDFieldFocusLost(evt);
            }
        });
        customerIDField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                customerIDFieldActionPerformed(evt);
            }
        });
        customerIDField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                customerIDFieldKeyTyped(evt);
            }
        });
        jToolBar11.add(customerIDField);

        clearCustomerButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        clearCustomerButton.setForeground(new java.awt.Color(255, 255, 255));
        clearCustomerButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/customer_clear32.png"))); // NOI18N
        clearCustomerButton.setMnemonic('r');
        clearCustomerButton.setText("Clear");
        clearCustomerButton.setToolTipText("Clear Selected Customer");
        clearCustomerButton.setFocusable(false);
        clearCustomerButton.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        clearCustomerButton.setOpaque(false);
        clearCustomerButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                clearCustomerButtonActionPerformed(evt);
            }
        });
        clearCustomerButton.setMnemonic('r');
        jToolBar11.add(clearCustomerButton);

        javax.swing.GroupLayout customerButtonPanelLayout = new javax.swing.GroupLayout(customerButtonPanel);
        customerButtonPanel.setLayout(customerButtonPanelLayout);
        customerButtonPanelLayout.setHorizontalGroup(
            customerButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar11, javax.swing.GroupLayout.PREFERRED_SIZE, 448, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        customerButtonPanelLayout.setVerticalGroup(
            customerButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar11, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        cartInfoLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(207, 207, 207)));
        cartInfoLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        cartInfoLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/outgoing32.png")));
        // The label starts with empty text, so only its icon and border show until text is set.
        cartInfoLabel.setText("");
        cartInfoLabel.setFont(UIFonts.get("SEGOE_UI_1_15"));
        cartInfoLabel.setOpaque(true);

        javax.swing.GroupLayout salesInnerParentContainerLayout = new javax.swing.GroupLayout(salesInnerParentContainer);
        salesInnerParentContainer.setLayout(salesInnerParentContainerLayout);
        // In the top row, jToolBar6 is fixed at 320 pixels and customerButtonPanel keeps its 456.
        // cartInfoLabel prefers 338 and takes whatever remains. In a container 1280 pixels wide,
        // the 1-pixel borders and the 4-pixel trailing gap leave 1274; minus 320 and 456 that is
        // 498, less two related gaps, for the label. Below, the options strip and salesBackPanel
        // span the width after a 2-pixel lead gap, and numberPadPanel sits between container gaps.
        salesInnerParentContainerLayout.setHorizontalGroup(
            salesInnerParentContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, salesInnerParentContainerLayout.createSequentialGroup()
                .addGroup(salesInnerParentContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(salesInnerParentContainerLayout.createSequentialGroup()
                        .addComponent(jToolBar6, javax.swing.GroupLayout.PREFERRED_SIZE, 320, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cartInfoLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 338, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(customerButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(salesInnerParentContainerLayout.createSequentialGroup()
                        .addGap(2, 2, 2)
                        .addGroup(salesInnerParentContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(basicPOSOptoionsPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(salesBackPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                .addGap(4, 4, 4))
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, salesInnerParentContainerLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(numberPadPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        // The top row is a non-resizable parallel group. jToolBar6 has a minimum and preferred
        // height of 0 and stretches, so its height comes from customerButtonPanel and
        // cartInfoLabel, not from its own buttons. numberPadPanel is fixed at 39 pixels high, and
        // basicPOSOptoionsPanel keeps its preferred height with 2 pixels below it. salesBackPanel
        // alone absorbs any change in window height.
        salesInnerParentContainerLayout.setVerticalGroup(
            salesInnerParentContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(salesInnerParentContainerLayout.createSequentialGroup()
                .addGroup(salesInnerParentContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(customerButtonPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(cartInfoLabel)
                    .addComponent(jToolBar6, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(numberPadPanel, javax.swing.GroupLayout.PREFERRED_SIZE, 39, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(salesBackPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(basicPOSOptoionsPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2))
        );

        // The panel holds only salesInnerParentContainer, which fills it in both directions. All
        // visible content is reached through that container.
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

    // The fields are not final and are all assigned in initComponents. Until that method has run,
    // every one of them is null.
    private JToggleButton empadViewButton;
    private JButton exitAppButton;
    private PlainThemePanel extraControlPanel;
    private Box.Filler filler1;
    private TGrayThemeLabel cartInfoLabel;
    private JToggleButton directScanToOutCheck;
    private JToggleButton editBeforeSaleButton;
    private JToggleButton editBeforeSaleButton1;
    private JButton ejectDrawerButton;
    private EmbeddedNumPad embeddedNumPad1;
    private RoundedBlackPanel exitAppButtonPanel;
    private RoundedBlackPanel fastPayButtonPanel3;
    private JButton fastSaleButton;
    private RoundedBlackPanel fastSaleButtonPanel;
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
    private javax.swing.JButton addPictureButton;
    private javax.swing.JButton addServicesPriceButton;
    private javax.swing.JButton addServiceChargeButton;
    private javax.swing.JButton bankPaymentButton;
    private javax.swing.JButton bankPaymentButton1;
    private javax.swing.JButton activateCouponButton;
    private javax.swing.JButton allStoresCheckButton;
    private javax.swing.JLabel loggedInUserLabel1;
    private javax.swing.JButton printEpaySlipButton;
    private javax.swing.JButton printCashierReportButton;
    private TGrayThemeSimplePanel basicPOSOptoionsPanel;
    private javax.swing.JButton qrCodePayButton;

    private TGrayThemeLabel outgoingCartItemTotalPriceLabel;

    private Theme_F9F9F9_HarmonyPanel salesBackPanel;

    private TGrayThemeSimplePanel salesInnerParentContainer;
    private ButtonGroup salesModeToggleGroup;

    private JButton saveInvoiceButton;
    private JButton saveSalesButton;
    private RoundedBlackPanel scanFieldButtonPanel;
    private JButton scanSearchButtonA;
    private PicturePanel selectedItemPictureFrame;
    private JMenuItem sellItem;
    private JButton serviceListButton;
    private SimpleOrderLineItemAsyncLoadingTable cInvoice;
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
    private JToggleButton dontPrintButton;
    private JToggleButton enableInstantPromoCheck;
    private JLabel loggedInUserLabel;
    private RoundedBlackPanel logoutSectionPanel;
    private JLabel messageLabel;
    private JButton mobilePayOrCashButton;
    private RoundedBlackPanel newSalesWindowPanel;
    private RoundedBlackPanel numberPadPanel;
    private JButton openCustomersButton;
    private JToggleButton openMenuesButton;
    private JPopupMenu outgoingContextMenu;
    private JMenuItem outgoingHeaderMenu;
    private OutgoingSalesItemsDisplayTablePanel outgoingSalesCartTable;
    private PlainThemePanel plainThemePanel1;
    private RoundedBlackPanel productInfoDisplayPanel;
    private JLabel productNameLabel;
    private JButton productsViewButton;
    private JComboBox queryOrderingCombo;
    private RoundedBlackPanel remoteOrderButtonPanel;
    private RoundedBlackPanel remoteOrderButtonPanel1;
    private JButton resetAllChannelsButton;
    private JButton resetButton;
    private JButton resetCouponCodeField;
    private JButton resetPayButton;
    private SimpleCategoryQuickTable salesCategoryLayoutTable1;
    private JButton salesHomeView;
    private JButton salesReportButton;

}
