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
import com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel;
import com.daldevex.harmony.settings.GeneralSimplePOSSettingsAction;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryDataSelectionCallback;
import com.daldevex.salespoint.gui.desktop.inventory.categories.ShopCategoryItemsListEventListener;
import com.daldevex.salespoint.gui.desktop.models.InventorySortKeysListModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.awt.Component;
import java.awt.Dimension;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;

/**
 * This panel is the main sales screen. It implements many listener and callback interfaces so that
 * one instance can be registered directly with each source: sales, customers, tables, the number
 * pad, inventory selection and others. The UIRole annotation names three key types and the
 * SALES_can_sell_items key for it.
 */
@UIRole(roleName = {
    KeyType.ADMIN_KEY,
    KeyType.SALES_KEY,
    KeyType.MANAGER_KEY
},
        roleKeys = "SALES_can_sell_items")
public final class SalesFastViewPOSWindowsItemsPanel extends Theme_99CC00_HarmonyPanel implements TableCellRenderer, SalesInteractionListener, TableContextTriggerListener<ShopItemView>, TableItemSelectionListener<ShopItemView>, ShopCategoryItemsListEventListener, InputFeedbackListener<Double>, CartonOpeningListener, CustomerSelectionListener, TableModelListener, CustomerDataListener, UIPropagationListener, TopApplicationModule, InvoiceProcessingObject, InventoryDataSelectionCallback, EmbeddedNumPad.NumberPadListener, PostSalesListener {

    // Builds the whole screen in three passes. First every child is created, then each is
    // configured and wired to its handler, then the nested GroupLayouts are built from the
    // innermost panel outwards. The layout code refers to the fields, so every constructor call
    // must run before it. Like all Swing work, this must run on the event dispatch thread.
    private void initComponents() {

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
        uiSettingsPanel = new com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel();
        jLabel1 = new javax.swing.JLabel();
        jToolBar3 = new javax.swing.JToolBar();
        enableInstantPromoCheck = new javax.swing.JToggleButton();
        directScanToOutCheck = new javax.swing.JToggleButton();
        editBeforeSaleButton = new javax.swing.JToggleButton();
        useNumberPadToSellButton = new javax.swing.JToggleButton();
        touchQuickButton = new javax.swing.JToggleButton();
        toggleProductInfoButton = new javax.swing.JToggleButton();
        dontPrintButton = new javax.swing.JToggleButton();
        togglerDisplayImage = new javax.swing.JToggleButton();
        queryOrderingCombo = new javax.swing.JComboBox<>();
        jLabel13 = new javax.swing.JLabel();
        jLabel14 = new javax.swing.JLabel();
        displayCurrencyCombo = new javax.swing.JComboBox<>();
        saveInvoiceButton = new javax.swing.JButton();
        editBeforeSaleButton1 = new javax.swing.JToggleButton();
        salesHomeView = new javax.swing.JButton();
        switchToServicesButton = new javax.swing.JButton();
        tableLabel = new javax.swing.JLabel();
        waiterNameLabel = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        selectedItemPictureFrame = new com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel();
        qrCodePayButton = new javax.swing.JButton();
        fastPayButtonPanel1 = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar19 = new javax.swing.JToolBar();
        fastPOSPayButton1 = new javax.swing.JButton();
        trackPaymentsSidePanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar20 = new javax.swing.JToolBar();
        verifyEPayButton = new javax.swing.JButton();
        printEpaySlipButton = new javax.swing.JButton();
        exitAppButtonPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar13 = new javax.swing.JToolBar();
        remoteOrderButtonPanel1 = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar24 = new javax.swing.JToolBar();
        bankPaymentButton1 = new javax.swing.JButton();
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
        itemTableScrollPane = new javax.swing.JScrollPane();
        // The results table is an anonymous JTable subclass so that every cell passes through the
        // prepareRenderer override below. A plain JTable would bring back the cells' own painted
        // backgrounds over the themed panel.
        stockSearchResultsTable = new javax.swing.JTable() {
            @Override
            public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
                // super.prepareRenderer sets the value, selection colours and focus state on the
                // shared renderer component. The override only adjusts the component it returns.
                Component c = super.prepareRenderer(renderer, row, column);
                // Every JComponent renderer is made transparent, whether its row is selected or
                // not, so the non-opaque table, viewport and scroll pane let the panel theme show
                // behind each cell. One renderer component is reused as a stamp for many cells, so
                // the flag has to be set again on every call, not once.
                if(c instanceof JComponent){
                    boolean isOpaque = this.rowSelectionAllowed && this.getSelectedRow() == row;
                    ((JComponent)c).setOpaque(false);
                }
                // The returned component is painted at the cell's bounds and then reused for the
                // next cell.
                return c;
            }

        }
        ;
        salesCategoryLayoutTable1 = new SimpleCategoryQuickTable();
        extraControlPanel = new com.daldevex.harmony.resources.themes.panels.PlainThemePanel();
        embeddedNumPad1 = new com.daldevex.harmony.salespoint.EmbeddedNumPad();
        dayReportButtonPanel1 = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar18 = new javax.swing.JToolBar();
        serviceListButton = new javax.swing.JButton();
        dayReportButtonPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar9 = new javax.swing.JToolBar();
        salesReportButton = new javax.swing.JButton();
        printCashierReportButton = new javax.swing.JButton();
        dayReportButtonPanel3 = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar23 = new javax.swing.JToolBar();
        ejectDrawerButton = new javax.swing.JButton();
        addPictureButton = new javax.swing.JButton();
        switchUserButton = new javax.swing.JButton();
        uploadSalesReportButton = new javax.swing.JButton();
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
        detailedSalesButtonPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar5 = new javax.swing.JToolBar();
        detailedSaleButton = new javax.swing.JButton();
        logoutSectionPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar10 = new javax.swing.JToolBar();
        exitAppButton = new javax.swing.JButton();
        cInvoice = new SimpleOrderLineItemAsyncLoadingTable();
        couponsPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar22 = new javax.swing.JToolBar();
        activateCouponButton = new javax.swing.JButton();
        couponCodeField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        // A spacer of exactly 10 px width between the coupon field and the clear-coupon button.
        // Minimum and preferred are both 10 wide, and only the height may grow, up to 32767.
        filler1 = new javax.swing.Box.Filler(new java.awt.Dimension(10, 0), new java.awt.Dimension(10, 0), new java.awt.Dimension(10, 32767));
        resetCouponCodeField = new javax.swing.JButton();
        outgoingCartItemTotalPriceLabel = new com.daldevex.harmony.resources.themes.labels.TGrayThemeLabel();
        jToolBar4 = new javax.swing.JToolBar();
        resetButton = new javax.swing.JButton();
        jToolBar7 = new javax.swing.JToolBar();
        sortCartByPriceAscButton = new javax.swing.JButton();
        sortCartByPriceDescButton = new javax.swing.JButton();
        sortCartByQtyAscButton = new javax.swing.JButton();
        sortCartByQtyDescButton = new javax.swing.JButton();
        numberPadPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        fastSaleButtonPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar1 = new javax.swing.JToolBar();
        fastSaleButton = new javax.swing.JButton();
        fastPayButtonPanel3 = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar21 = new javax.swing.JToolBar();
        saveSalesButton = new javax.swing.JButton();
        newSalesWindowPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar17 = new javax.swing.JToolBar();
        startNewSalesButton = new javax.swing.JButton();
        cartInfoLabel = new com.daldevex.harmony.resources.themes.labels.TGrayThemeLabel();
        jToolBar6 = new javax.swing.JToolBar();
        triggerRealtimeSearchButton = new javax.swing.JToggleButton();
        systemSettingsButton = new javax.swing.JButton();
        showCategoriesButton = new javax.swing.JToggleButton();
        empadViewButton = new javax.swing.JToggleButton();
        hardwareSettingsButton = new javax.swing.JButton();
        plainThemePanel1 = new com.daldevex.harmony.resources.themes.panels.PlainThemePanel();
        iSearchField = new com.daldevex.salespoint.gui.desktop.components.inputs.SmallFadeTextField();
        searchButtonPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar12 = new javax.swing.JToolBar();
        scanSearchButtonA = new javax.swing.JButton();
        jToolBar16 = new javax.swing.JToolBar();
        inventoryLookupButton = new javax.swing.JButton();
        allStoresCheckButton1 = new javax.swing.JButton();
        customerButtonPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar11 = new javax.swing.JToolBar();
        openCustomersButton = new javax.swing.JButton();
        // A spacer of exactly 3 px width between the add-customer button and the customer field.
        // Its height can grow, up to 32767.
        filler2 = new javax.swing.Box.Filler(new java.awt.Dimension(3, 0), new java.awt.Dimension(3, 0), new java.awt.Dimension(3, 32767));
        customerIDField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        clearCustomerButton = new javax.swing.JButton();

        // Items appear in the popup in the order they are added: the heading, the separator, then
        // sellItem.
        contextHeading.setText("Item");
        contextMenu.add(contextHeading);
        contextMenu.add(jSeparator1);

        sellItem.setFont(UIFonts.get("TAHOMA_1_12"));
        // getResource resolves this absolute class-path name and returns null when the file is
        // missing. ImageIcon then throws a NullPointerException, so any missing image stops
        // construction of the whole panel.
        sellItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cart1_32.png"))); // NOI18N
        sellItem.setText("Add To Sales");
        sellItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sellItemActionPerformed(evt);
            }
        });
        contextMenu.add(sellItem);

        outgoingHeaderMenu.setFont(UIFonts.get("SEGOE_UI_0_14"));
        outgoingHeaderMenu.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/spacer32.png"))); // NOI18N
        outgoingHeaderMenu.setText("Item");
        outgoingContextMenu.add(outgoingHeaderMenu);
        outgoingContextMenu.add(jSeparator2);

        mobilePayOrCashButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile_pay24.png"))); // NOI18N
        mobilePayOrCashButton.setMnemonic('c');
        mobilePayOrCashButton.setToolTipText("Post");
        // Starts disabled, so clicks do nothing until setEnabled(true) is called.
        mobilePayOrCashButton.setEnabled(false);
        // Buttons here are made non-focusable, so a click leaves keyboard focus where it was, for
        // example in the search field, and typed or scanned input keeps going there.
        mobilePayOrCashButton.setFocusable(false);
        mobilePayOrCashButton.setOpaque(false);

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/back24.png"))); // NOI18N
        jButton2.setMnemonic('k');
        jButton2.setFocusable(false);
        jButton2.setOpaque(false);
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        thumbViewButton.setFont(UIFonts.get("TAHOMA_1_11"));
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
        // Starts selected. setSelected never fires an action event, so
        // toggleCategoriesPanelButtonActionPerformed does not run for this initial state.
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
        // Starts selected, with the "Hide Menu Bar" tooltip matching that state. No action event
        // is fired for it.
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

        // setAction copies the Action's name, icon, tooltip and enabled state onto the button and
        // registers the Action as a click listener. The setText, setIcon and setToolTipText calls
        // that follow override the copied values. If the Action later fires a change to one of
        // those properties, the button takes the Action's value again.
        resetAllChannelsButton.setAction(new CancelSalesAction());
        resetAllChannelsButton.setBackground(new java.awt.Color(255, 51, 51));
        resetAllChannelsButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        resetAllChannelsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/exit16.png"))); // NOI18N
        resetAllChannelsButton.setText("Reset All Channel");
        resetAllChannelsButton.setToolTipText("Ensures both online store and local store balance out. (Requires Internet)");
        // Empty border insets run top, left, bottom, right. Here 3, 12, 6, 12 add 24 px to the
        // preferred width and 9 px to the height, and replace the look-and-feel's button outline.
        resetAllChannelsButton.setBorder(BorderFactory.createEmptyBorder(3, 12, 6, 12));
        resetAllChannelsButton.setFocusable(false);
        resetAllChannelsButton.setOpaque(false);
        // A click runs both the CancelSalesAction installed above and this handler, because the
        // Action is registered as a listener too.
        resetAllChannelsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resetAllChannelsButtonActionPerformed(evt);
            }
        });

        productNameLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
        productNameLabel.setForeground(new java.awt.Color(255, 255, 255));
        productNameLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        productNameLabel.setText("Product Item Dashboard");
        productNameLabel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 10));

        addServicesPriceButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        addServicesPriceButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/services16.png"))); // NOI18N
        addServicesPriceButton.setText("Manage Services List...");
        addServicesPriceButton.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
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
        checkoutMoreButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cartn16.png"))); // NOI18N
        checkoutMoreButton.setText("Web Checkout...");
        checkoutMoreButton.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
        // Starts disabled. It accepts no clicks until setEnabled(true).
        checkoutMoreButton.setEnabled(false);
        checkoutMoreButton.setFocusable(false);
        checkoutMoreButton.setMargin(new java.awt.Insets(2, 7, 2, 7));
        checkoutMoreButton.setOpaque(false);
        checkoutMoreButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkoutMoreButtonActionPerformed(evt);
            }
        });

        uiSettingsPanel.setBorder(BorderFactory.createEmptyBorder(15, 15, 5, 15));
        uiSettingsPanel.setIgnoreAutoComponentSettings(true);

        jLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel1.setText("POS UI Settings");

        jToolBar3.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // A non-floatable toolbar cannot be dragged out of the panel into its own window.
        jToolBar3.setFloatable(false);
        // Vertical orientation stacks the toggle buttons added below from top to bottom in the
        // order they are added.
        jToolBar3.setOrientation(javax.swing.SwingConstants.VERTICAL);
        jToolBar3.setOpaque(false);

        enableInstantPromoCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        enableInstantPromoCheck.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/promotion32.png"))); // NOI18N
        enableInstantPromoCheck.setText("Enable Instant Promo Computation");
        enableInstantPromoCheck.setToolTipText("Push To Disable Receipt Printing");
        enableInstantPromoCheck.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        enableInstantPromoCheck.setFocusable(false);
        // A JToggleButton flips its selected state before notifying action listeners, so the
        // handler reads the new state through isSelected().
        enableInstantPromoCheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                enableInstantPromoCheckActionPerformed(evt);
            }
        });
        jToolBar3.add(enableInstantPromoCheck);

        directScanToOutCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        directScanToOutCheck.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/barcode1_32.png"))); // NOI18N
        directScanToOutCheck.setText("Enable Scan Only To Increase Outgoing");
        directScanToOutCheck.setToolTipText("Click to enable single tap or click to choose item");
        directScanToOutCheck.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        directScanToOutCheck.setFocusable(false);
        directScanToOutCheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                directScanToOutCheckActionPerformed(evt);
            }
        });
        jToolBar3.add(directScanToOutCheck);

        editBeforeSaleButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        editBeforeSaleButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/edit24.png"))); // NOI18N
        editBeforeSaleButton.setText("Ask for quantity before moving to outgoing");
        editBeforeSaleButton.setToolTipText("Click to enable editing of item before moving to cart");
        editBeforeSaleButton.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        editBeforeSaleButton.setFocusable(false);
        editBeforeSaleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editBeforeSaleButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(editBeforeSaleButton);

        useNumberPadToSellButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        useNumberPadToSellButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/npad24.png"))); // NOI18N
        useNumberPadToSellButton.setText("Use Number Pad to manage qty editing");
        useNumberPadToSellButton.setToolTipText("Click to enable/disable quantty selection by number pad");
        useNumberPadToSellButton.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        useNumberPadToSellButton.setFocusable(false);
        useNumberPadToSellButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                useNumberPadToSellButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(useNumberPadToSellButton);

        touchQuickButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        touchQuickButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/touch32.png"))); // NOI18N
        touchQuickButton.setText("Enable single click to add items to outgoing");
        touchQuickButton.setToolTipText("Click to enable single tap or click to choose item");
        touchQuickButton.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        touchQuickButton.setFocusable(false);
        touchQuickButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                touchQuickButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(touchQuickButton);

        toggleProductInfoButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        toggleProductInfoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/item_info24.png"))); // NOI18N
        toggleProductInfoButton.setText("Display product info");
        toggleProductInfoButton.setToolTipText("Displays more information about the current selected product item");
        toggleProductInfoButton.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        toggleProductInfoButton.setFocusable(false);
        toggleProductInfoButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                toggleProductInfoButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(toggleProductInfoButton);

        dontPrintButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        dontPrintButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel_print32.png"))); // NOI18N
        dontPrintButton.setText("Disable Print");
        dontPrintButton.setToolTipText("Push To Disable Receipt Printing");
        dontPrintButton.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        dontPrintButton.setFocusable(false);
        dontPrintButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dontPrintButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(dontPrintButton);

        togglerDisplayImage.setFont(UIFonts.get("SEGOE_UI_0_11"));
        togglerDisplayImage.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/picture24.png"))); // NOI18N
        togglerDisplayImage.setText("Display product images when available");
        togglerDisplayImage.setToolTipText("Displays more information about the current selected product item");
        togglerDisplayImage.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        togglerDisplayImage.setFocusable(false);
        togglerDisplayImage.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                togglerDisplayImageActionPerformed(evt);
            }
        });
        jToolBar3.add(togglerDisplayImage);

        queryOrderingCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // The model is set before any listener is added, so selecting the model's initial entry
        // triggers neither handler.
        queryOrderingCombo.setModel(new InventorySortKeysListModel());
        queryOrderingCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // JComboBox sends two item events per change: DESELECTED for the old entry and SELECTED
        // for the new one. The handler sees both unless it checks getStateChange. The action
        // listener below fires once per selection, including selections made from code.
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

        jLabel13.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel13.setText("Order Results By...");

        jLabel14.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel14.setText("Change Price Display Currency");

        displayCurrencyCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // Lists the entries of Money.values() in that order. The model selects the first entry
        // when the array is not empty, and selects nothing when it is.
        displayCurrencyCombo.setModel(new javax.swing.DefaultComboBoxModel<>(com.daldevex.data.utils.money.Money.values()));
        displayCurrencyCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // As with the ordering combo, each change gives a DESELECTED and a SELECTED item event,
        // while the action listener fires once.
        displayCurrencyCombo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                displayCurrencyComboItemStateChanged(evt);
            }
        });
        displayCurrencyCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                displayCurrencyComboActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout uiSettingsPanelLayout = new javax.swing.GroupLayout(uiSettingsPanel);
        uiSettingsPanel.setLayout(uiSettingsPanelLayout);
        // In addComponent(c, min, pref, max), PREFERRED_SIZE ties a bound to the preferred size,
        // DEFAULT_SIZE uses the component's own value, and Short.MAX_VALUE lets it grow. jToolBar3
        // therefore prefers 275 px of width and can stretch.
        uiSettingsPanelLayout.setHorizontalGroup(
            uiSettingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(uiSettingsPanelLayout.createSequentialGroup()
                .addGroup(uiSettingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jToolBar3, javax.swing.GroupLayout.DEFAULT_SIZE, 275, Short.MAX_VALUE)
                    .addComponent(queryOrderingCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(displayCurrencyCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(uiSettingsPanelLayout.createSequentialGroup()
                        .addGroup(uiSettingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel13)
                            .addComponent(jLabel14))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Vertical order: heading, toggle list, a stretchable gap, currency label and combo,
        // ordering label and combo.
        uiSettingsPanelLayout.setVerticalGroup(
            uiSettingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(uiSettingsPanelLayout.createSequentialGroup()
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabel14)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(displayCurrencyCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel13)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(queryOrderingCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        saveInvoiceButton.setBackground(new java.awt.Color(195, 196, 195));
        saveInvoiceButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        saveInvoiceButton.setText("Sell, Pay Later");
        saveInvoiceButton.setToolTipText("Sell now on credit, customer pays later");
        saveInvoiceButton.setBorder(BorderFactory.createEmptyBorder(3, 12, 6, 12));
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
        editBeforeSaleButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/edit24.png"))); // NOI18N
        editBeforeSaleButton1.setToolTipText("Click to enable editing of item before moving to cart");
        editBeforeSaleButton1.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        editBeforeSaleButton1.setFocusable(false);
        editBeforeSaleButton1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        editBeforeSaleButton1.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        // The item listener fires on every change of selected state, including setSelected calls
        // from code. The action listener below fires only on a user click or doClick. Logic that
        // must follow toggles made by code belongs in the item handler.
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
        salesHomeView.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/inventory32.png"))); // NOI18N
        salesHomeView.setToolTipText("Display stock items or refresh screen");
        salesHomeView.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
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
        switchToServicesButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/services24.png"))); // NOI18N
        switchToServicesButton.setToolTipText("Display service items or refresh screen");
        switchToServicesButton.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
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
        // The picture frame has only a gap as content. It prefers 118 x 95, has a minimum of 0 and
        // can grow in both directions.
        selectedItemPictureFrameLayout.setHorizontalGroup(
            selectedItemPictureFrameLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 118, Short.MAX_VALUE)
        );
        selectedItemPictureFrameLayout.setVerticalGroup(
            selectedItemPictureFrameLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 95, Short.MAX_VALUE)
        );

        salesReportButton.setAction(new LoadSystemReportsAction(true));

        qrCodePayButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        qrCodePayButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/qrcode24.png"))); // NOI18N
        qrCodePayButton.setMnemonic('u');
        // Text wrapped in html tags is rendered as HTML. getText returns the markup, tags
        // included.
        qrCodePayButton.setText("<html>QR Pay</html>");
        qrCodePayButton.setToolTipText("Payment By QR Code");
        qrCodePayButton.setBorder(BorderFactory.createEmptyBorder(4, 10, 4, 10));
        // Starts disabled, so QR payment cannot be chosen until setEnabled(true) is called.
        qrCodePayButton.setEnabled(false);
        qrCodePayButton.setFocusable(false);
        qrCodePayButton.setOpaque(false);
        // A fixed preferred size of 103 x 27 ignores the size of the text and icon. With the 10 px
        // side insets of the border above, the content gets 103 - 20 = 83 px of width.
        qrCodePayButton.setPreferredSize(new java.awt.Dimension(103, 27));
        qrCodePayButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                qrCodePayButtonActionPerformed(evt);
            }
        });

        fastPayButtonPanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        fastPayButtonPanel1.setThemeKey("3399FF");
        fastPayButtonPanel1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                fastPayButtonPanel1MouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                fastPayButtonPanel1MouseExited(evt);
            }
        });

        jToolBar19.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar19.setFloatable(false);
        jToolBar19.setOpaque(false);

        fastPOSPayButton1.setBackground(new java.awt.Color(249, 249, 249));
        fastPOSPayButton1.setFont(UIFonts.get("SEGOE_UI_1_13"));
        fastPOSPayButton1.setForeground(new java.awt.Color(255, 255, 255));
        fastPOSPayButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/card24.png"))); // NOI18N
        fastPOSPayButton1.setText("<html>CARD Pay</html>");
        fastPOSPayButton1.setBorder(BorderFactory.createEmptyBorder(4, 10, 4, 10));
        fastPOSPayButton1.setFocusable(false);
        fastPOSPayButton1.setOpaque(false);
        fastPOSPayButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fastPOSPayButton1ActionPerformed(evt);
            }
        });
        jToolBar19.add(fastPOSPayButton1);

        javax.swing.GroupLayout fastPayButtonPanel1Layout = new javax.swing.GroupLayout(fastPayButtonPanel1);
        fastPayButtonPanel1.setLayout(fastPayButtonPanel1Layout);
        fastPayButtonPanel1Layout.setHorizontalGroup(
            fastPayButtonPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar19, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        fastPayButtonPanel1Layout.setVerticalGroup(
            fastPayButtonPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar19, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        trackPaymentsSidePanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        trackPaymentsSidePanel.setThemeKey("F9F9F9");
        trackPaymentsSidePanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                trackPaymentsSidePanelMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                trackPaymentsSidePanelMouseExited(evt);
            }
        });

        jToolBar20.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar20.setFloatable(false);
        jToolBar20.setOrientation(javax.swing.SwingConstants.VERTICAL);
        jToolBar20.setOpaque(false);

        verifyEPayButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        verifyEPayButton.setMnemonic('u');
        verifyEPayButton.setText("<html>Verify EPay</html>");
        verifyEPayButton.setToolTipText("Payment By QR Code");
        verifyEPayButton.setBorder(BorderFactory.createEmptyBorder(4, 10, 4, 10));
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
        printEpaySlipButton.setBorder(BorderFactory.createEmptyBorder(4, 10, 4, 10));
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
        // Width is pinned to exactly 100 px: minimum and maximum both follow the 100 preferred.
        trackPaymentsSidePanelLayout.setHorizontalGroup(
            trackPaymentsSidePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar20, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        // The toolbar prefers 70 px of height, can stretch, and has a container gap below it.
        trackPaymentsSidePanelLayout.setVerticalGroup(
            trackPaymentsSidePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(trackPaymentsSidePanelLayout.createSequentialGroup()
                .addComponent(jToolBar20, javax.swing.GroupLayout.DEFAULT_SIZE, 70, Short.MAX_VALUE)
                .addContainerGap())
        );

        exitAppButtonPanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        exitAppButtonPanel.setThemeKey("282828");
        exitAppButtonPanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                exitAppButtonPanelMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                exitAppButtonPanelMouseExited(evt);
            }
        });

        jToolBar13.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar13.setFloatable(false);
        jToolBar13.setOpaque(false);

        javax.swing.GroupLayout exitAppButtonPanelLayout = new javax.swing.GroupLayout(exitAppButtonPanel);
        exitAppButtonPanel.setLayout(exitAppButtonPanelLayout);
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

        remoteOrderButtonPanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        remoteOrderButtonPanel1.setThemeKey("CC0000");
        remoteOrderButtonPanel1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                remoteOrderButtonPanel1MouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                remoteOrderButtonPanel1MouseExited(evt);
            }
        });

        jToolBar24.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar24.setFloatable(false);
        jToolBar24.setOpaque(false);

        bankPaymentButton1.setBackground(new java.awt.Color(249, 249, 249));
        bankPaymentButton1.setFont(UIFonts.get("SEGOE_UI_1_13"));
        bankPaymentButton1.setForeground(new java.awt.Color(255, 255, 255));
        bankPaymentButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile24.png"))); // NOI18N
        bankPaymentButton1.setText("<html>OPay</html>");
        bankPaymentButton1.setToolTipText("Someone ordered a pickup and will pay remotely");
        bankPaymentButton1.setBorder(BorderFactory.createEmptyBorder(4, 10, 4, 10));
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

        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        setThemeKey("F9F9F9");
        // componentShown fires only when this panel's own visibility goes from hidden to shown
        // through setVisible. A panel is visible by default, so adding it to a window or showing
        // the window does not fire it.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                formComponentShown(evt);
            }
        });

        salesInnerParentContainer.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        basicPOSOptoionsPanel.setBorder(BorderFactory.createEmptyBorder(2, 3, 6, 2));

        messageLabel.setFont(UIFonts.get("SEGOE_UI_3_11"));
        messageLabel.setForeground(new java.awt.Color(255, 51, 51));
        messageLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/notification16.png"))); // NOI18N
        messageLabel.setText("---");

        // With no border the toolbar adds no insets, so the settings button sits flush with its
        // edges.
        jToolBar8.setBorder(null);
        jToolBar8.setFloatable(false);
        jToolBar8.setOpaque(false);

        changeQuickSettings.setFont(UIFonts.get("SEGOE_UI_0_11"));
        changeQuickSettings.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/settings16_1.png"))); // NOI18N
        changeQuickSettings.setToolTipText("Display stock items or refresh screen");
        changeQuickSettings.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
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
        // mouseClicked fires only when press and release happen on the label without the pointer
        // moving in between. A drag produces pressed and released events but no click.
        loggedInUserLabel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                loggedInUserLabelMouseClicked(evt);
            }
        });

        loggedInUserLabel1.setFont(UIFonts.get("SEGOE_UI_2_11"));
        loggedInUserLabel1.setForeground(new java.awt.Color(255, 51, 0));
        loggedInUserLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        loggedInUserLabel1.setText("Logged In User:  O");
        // Like the label above, this reacts to a click only, not to a press or a drag.
        loggedInUserLabel1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                loggedInUserLabel1MouseClicked(evt);
            }
        });

        javax.swing.GroupLayout basicPOSOptoionsPanelLayout = new javax.swing.GroupLayout(basicPOSOptoionsPanel);
        basicPOSOptoionsPanel.setLayout(basicPOSOptoionsPanelLayout);
        // The message label takes all spare width. The two user labels are fixed at 313 and 93 px.
        // For example, at 1000 px the message gets 1000 - 313 - 93 px, less the settings toolbar's
        // width and three small related gaps.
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
        // After a 2 px top gap the labels are fixed at 23 px high, while the settings toolbar
        // stretches to the row height.
        basicPOSOptoionsPanelLayout.setVerticalGroup(
            basicPOSOptoionsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(basicPOSOptoionsPanelLayout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addGroup(basicPOSOptoionsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jToolBar8, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(loggedInUserLabel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(messageLabel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(loggedInUserLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)))
        );

        salesBackPanel.setBorder(BorderFactory.createEmptyBorder(5, 1, 5, 1));
        salesBackPanel.setApplyTranspenrencyPanel(false);
        salesBackPanel.setIgnoreAutoComponentSettings(true);
        salesBackPanel.setThemeKey("282828");

        outgoingSalesCartTable.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Fires only when the cart panel component itself takes focus. Focus going to a child
        // inside it does not reach this listener.
        outgoingSalesCartTable.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                outgoingSalesCartTableFocusGained(evt);
            }
        });

        itemsDisplayPanel.setBorder(BorderFactory.createEmptyBorder(1, 8, 1, 1));
        itemsDisplayPanel.setIgnoreAutoComponentSettings(true);
        // Fires after each change in the items panel's size, including the first time it gets a
        // non-zero size during layout.
        itemsDisplayPanel.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                itemsDisplayPanelComponentResized(evt);
            }
        });

        itemTableScrollPane.setBorder(BorderFactory.createEmptyBorder(1, 10, 1, 1));
        // With horizontal scrolling off, the table tracks the viewport width and its columns share
        // that width. A wider window widens the cells instead of adding a horizontal bar.
        itemTableScrollPane.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        itemTableScrollPane.setOpaque(false);

        itemTableScrollPane.getVerticalScrollBar().setOpaque(false);
        itemTableScrollPane.getVerticalScrollBar().setBorder(null);
        // A preferred width of 0 gives the vertical bar no room beside the cells, so the grid uses
        // the full viewport width. Mouse-wheel scrolling is handled by the scroll pane, not the
        // bar, and keeps working. The 200 height has no effect because the layout stretches the
        // bar to the viewport height.
        itemTableScrollPane.getVerticalScrollBar().setPreferredSize(new Dimension(0, 200));
        itemTableScrollPane.setViewportBorder(null);
        // applyComponentOrientation walks the scroll pane and the children it holds right now. The
        // table only enters the viewport further down, so it keeps left-to-right. The
        // right-to-left setting reaches the scroll pane, its viewport and its bars, which moves
        // the vertical bar to the left side.
        itemTableScrollPane.applyComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);

        stockSearchResultsTable.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        // The table starts with an empty model that has no rows and no columns, so nothing is
        // drawn until a model with columns is set. Row height and spacing set below belong to the
        // table and stay in place when the model is replaced.
        stockSearchResultsTable.setModel(new javax.swing.table.DefaultTableModel(
                new Object [][] {

                },
                new String [] {

                }
        ));
        // Column selection together with JTable's default row selection gives single-cell
        // selection. One cell can then be picked on its own instead of the whole row.
        stockSearchResultsTable.setColumnSelectionAllowed(true);
        stockSearchResultsTable.setGridColor(new java.awt.Color(153, 153, 153));
        // With 5 x 5 intercell spacing each cell is drawn 5 px narrower than its column and 5 px
        // shorter than its row. With the row height of 100 below, cell content gets 95 px of
        // height.
        stockSearchResultsTable.setIntercellSpacing(new java.awt.Dimension(5, 5));
        stockSearchResultsTable.setOpaque(false);
        // Rows are 100 px high, which includes the 5 px row margin from the spacing above.
        stockSearchResultsTable.setRowHeight(100);
        stockSearchResultsTable.setShowHorizontalLines(false);
        stockSearchResultsTable.setShowVerticalLines(false);
        // With no header, the scroll pane has no column header row to show once the table is
        // placed in it, and the user has no header to drag or resize columns by.
        stockSearchResultsTable.setTableHeader(null);
        // This replaces the 6 px empty border set above, so cells start at the table's edge. The
        // last setBorder call is the one that stays.
        stockSearchResultsTable.setBorder(null);
        stockSearchResultsTable.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                stockSearchResultsTableFocusGained(evt);
            }
        });
        // Fires when the pointer moves into the table's area. Moving between cells does not fire
        // it again.
        stockSearchResultsTable.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                stockSearchResultsTableMouseEntered(evt);
            }
        });
        // The table becomes the viewport's only child here, after the orientation call above. That
        // order keeps the table left-to-right.
        itemTableScrollPane.setViewportView(stockSearchResultsTable);
        // This replaces the 1, 10, 1, 1 empty border set earlier with a zero-inset one, so the 10
        // px left inset no longer applies.
        itemTableScrollPane.setBorder(BorderFactory.createEmptyBorder());
        // A viewport paints its own background unless it is made non-opaque. With the table and
        // the scroll pane already transparent, the viewport is the last layer that would hide the
        // panel behind.
        itemTableScrollPane.getViewport().setOpaque(false);
        itemTableScrollPane.getViewport().setBorder(null);
        itemTableScrollPane.setOpaque(false);
        stockSearchResultsTable.setBorder(null);

        extraControlPanel.setBorder(BorderFactory.createEmptyBorder(1, 2, 1, 2));

        dayReportButtonPanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        dayReportButtonPanel1.setThemeKey("F9F9F9");
        dayReportButtonPanel1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                dayReportButtonPanel1MouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                dayReportButtonPanel1MouseExited(evt);
            }
        });

        jToolBar18.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar18.setFloatable(false);
        jToolBar18.setOpaque(false);

        serviceListButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        serviceListButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/delivery24.png"))); // NOI18N
        serviceListButton.setMnemonic('u');
        serviceListButton.setText("<html>Services</html>");
        serviceListButton.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
        serviceListButton.setBorder(BorderFactory.createEmptyBorder(4, 10, 4, 10));
        serviceListButton.setFocusable(false);
        serviceListButton.setOpaque(false);
        // Fixed at 103 x 27. The 10 px left and right border insets leave 83 px for icon and text.
        serviceListButton.setPreferredSize(new java.awt.Dimension(103, 27));
        serviceListButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                serviceListButtonActionPerformed(evt);
            }
        });
        jToolBar18.add(serviceListButton);

        javax.swing.GroupLayout dayReportButtonPanel1Layout = new javax.swing.GroupLayout(dayReportButtonPanel1);
        dayReportButtonPanel1.setLayout(dayReportButtonPanel1Layout);
        // The services toolbar prefers 116 px of width and can grow.
        dayReportButtonPanel1Layout.setHorizontalGroup(
            dayReportButtonPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar18, javax.swing.GroupLayout.DEFAULT_SIZE, 116, Short.MAX_VALUE)
        );
        dayReportButtonPanel1Layout.setVerticalGroup(
            dayReportButtonPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar18, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        dayReportButtonPanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        dayReportButtonPanel.setThemeKey("F9F9F9");
        dayReportButtonPanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                dayReportButtonPanelMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                dayReportButtonPanelMouseExited(evt);
            }
        });

        jToolBar9.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar9.setFloatable(false);
        jToolBar9.setOpaque(false);

        // Installing an Action removes any Action set on this button before, along with its
        // listener. Only this instance stays bound. The text, tooltip and size set below then
        // override what the Action supplied.
        salesReportButton.setAction(new LoadSystemReportsAction(true));
        salesReportButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        salesReportButton.setMnemonic('u');
        salesReportButton.setText("<html>Today Reports</html>");
        salesReportButton.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
        salesReportButton.setBorder(BorderFactory.createEmptyBorder(4, 10, 4, 10));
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
        printCashierReportButton.setBorder(BorderFactory.createEmptyBorder(4, 10, 4, 10));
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
        // The reports toolbar fills the width, leaving a container gap on the right.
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

        dayReportButtonPanel3.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        dayReportButtonPanel3.setThemeKey("F9F9F9");
        dayReportButtonPanel3.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                dayReportButtonPanel3MouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                dayReportButtonPanel3MouseExited(evt);
            }
        });

        jToolBar23.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar23.setFloatable(false);
        jToolBar23.setOpaque(false);

        ejectDrawerButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        ejectDrawerButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/eject24.png"))); // NOI18N
        ejectDrawerButton.setToolTipText("Eject cash drawer...");
        // 5 px empty insets on all sides add 10 px to each dimension of this icon-only button.
        ejectDrawerButton.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        ejectDrawerButton.setFocusable(false);
        ejectDrawerButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        ejectDrawerButton.setOpaque(false);
        ejectDrawerButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        ejectDrawerButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ejectDrawerButtonActionPerformed(evt);
            }
        });
        jToolBar23.add(ejectDrawerButton);

        addPictureButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        addPictureButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cam24.png"))); // NOI18N
        addPictureButton.setToolTipText("Attach a picture to selected product");
        addPictureButton.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        addPictureButton.setFocusable(false);
        addPictureButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        addPictureButton.setOpaque(false);
        addPictureButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        addPictureButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addPictureButtonActionPerformed(evt);
            }
        });
        jToolBar23.add(addPictureButton);

        switchUserButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        switchUserButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/staff_serve24.png"))); // NOI18N
        switchUserButton.setToolTipText("Switch User...");
        switchUserButton.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        switchUserButton.setFocusable(false);
        switchUserButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        switchUserButton.setOpaque(false);
        switchUserButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        switchUserButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                switchUserButtonActionPerformed(evt);
            }
        });
        jToolBar23.add(switchUserButton);

        uploadSalesReportButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        uploadSalesReportButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cloud_sync24.png"))); // NOI18N
        uploadSalesReportButton.setToolTipText("Upload end of day sales to cloud");
        uploadSalesReportButton.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        uploadSalesReportButton.setFocusable(false);
        uploadSalesReportButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        uploadSalesReportButton.setOpaque(false);
        uploadSalesReportButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        uploadSalesReportButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                uploadSalesReportButtonActionPerformed(evt);
            }
        });
        jToolBar23.add(uploadSalesReportButton);

        addServiceChargeButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        addServiceChargeButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/report24.png"))); // NOI18N
        addServiceChargeButton.setMnemonic('u');
        addServiceChargeButton.setText("S. Charge");
        addServiceChargeButton.setToolTipText("Add service sub charge to current invoice");
        addServiceChargeButton.setBorder(BorderFactory.createEmptyBorder(4, 10, 4, 10));
        addServiceChargeButton.setFocusable(false);
        addServiceChargeButton.setOpaque(false);
        // Fixed preferred size of 103 x 27 regardless of text. The 4, 10, 4, 10 border leaves 83 x
        // 19 for content.
        addServiceChargeButton.setPreferredSize(new java.awt.Dimension(103, 27));
        addServiceChargeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addServiceChargeButtonActionPerformed(evt);
            }
        });
        jToolBar23.add(addServiceChargeButton);

        javax.swing.GroupLayout dayReportButtonPanel3Layout = new javax.swing.GroupLayout(dayReportButtonPanel3);
        dayReportButtonPanel3.setLayout(dayReportButtonPanel3Layout);
        // The toolbar of four icon buttons and the service-charge button fills the panel in both
        // directions.
        dayReportButtonPanel3Layout.setHorizontalGroup(
            dayReportButtonPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar23, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        dayReportButtonPanel3Layout.setVerticalGroup(
            dayReportButtonPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar23, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        remoteOrderButtonPanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        remoteOrderButtonPanel.setThemeKey("CC0000");
        remoteOrderButtonPanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                remoteOrderButtonPanelMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                remoteOrderButtonPanelMouseExited(evt);
            }
        });

        jToolBar14.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar14.setFloatable(false);
        jToolBar14.setOpaque(false);

        bankPaymentButton.setBackground(new java.awt.Color(249, 249, 249));
        bankPaymentButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        bankPaymentButton.setForeground(new java.awt.Color(255, 255, 255));
        bankPaymentButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile24.png"))); // NOI18N
        bankPaymentButton.setText("<html>Online Pay...</html>");
        bankPaymentButton.setToolTipText("Someone ordered a pickup and will pay remotely");
        bankPaymentButton.setBorder(BorderFactory.createEmptyBorder(4, 10, 4, 10));
        bankPaymentButton.setFocusable(false);
        bankPaymentButton.setOpaque(false);
        bankPaymentButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bankPaymentButtonActionPerformed(evt);
            }
        });
        jToolBar14.add(bankPaymentButton);

        // Text, icon and tooltip set after this line override what OverridePayEvents supplies. A
        // click runs both the Action and resetPayButtonActionPerformed.
        resetPayButton.setAction(new OverridePayEvents());
        resetPayButton.setBackground(new java.awt.Color(249, 249, 249));
        resetPayButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        resetPayButton.setForeground(new java.awt.Color(255, 255, 255));
        resetPayButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/refresh24.png"))); // NOI18N
        resetPayButton.setText("Override Pay");
        resetPayButton.setToolTipText("A connected POS terminal is no longer communicating");
        resetPayButton.setBorder(BorderFactory.createEmptyBorder(4, 10, 4, 10));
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
        // The online-pay and override toolbar fills the panel's width.
        remoteOrderButtonPanelLayout.setHorizontalGroup(
            remoteOrderButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar14, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        remoteOrderButtonPanelLayout.setVerticalGroup(
            remoteOrderButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar14, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        showServicesPanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        showServicesPanel.setThemeKey("F9F9F9");
        showServicesPanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                showServicesPanelMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                showServicesPanelMouseExited(evt);
            }
        });

        jToolBar15.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar15.setFloatable(false);
        jToolBar15.setOpaque(false);

        productsViewButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        productsViewButton.setForeground(new java.awt.Color(51, 51, 51));
        productsViewButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/category24.png"))); // NOI18N
        productsViewButton.setMnemonic('u');
        productsViewButton.setText("<html>Products</html>");
        productsViewButton.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
        productsViewButton.setBorder(BorderFactory.createEmptyBorder(4, 10, 4, 10));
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
        // The products toolbar prefers 35 px of height and can grow.
        showServicesPanelLayout.setVerticalGroup(
            showServicesPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar15, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 35, Short.MAX_VALUE)
        );

        productInfoDisplayPanel.setThemeKey("A1E106");

        jToolBar2.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar2.setFloatable(false);
        jToolBar2.setOpaque(false);

        invoicesOpenButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        invoicesOpenButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/invoice_flat24.png"))); // NOI18N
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
        deleteInvoiceButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/invoice_delete.png"))); // NOI18N
        deleteInvoiceButton.setText("<html>Cancel Order</html>");
        // Starts disabled, so no order can be cancelled until setEnabled(true) is called.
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
        // The orders toolbar fills the width up to a container gap on the right.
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

        detailedSalesButtonPanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        detailedSalesButtonPanel.setThemeKey("F67321");
        detailedSalesButtonPanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                detailedSalesButtonPanelMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                detailedSalesButtonPanelMouseExited(evt);
            }
        });

        jToolBar5.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar5.setFloatable(false);
        jToolBar5.setOpaque(false);

        detailedSaleButton.setBackground(new java.awt.Color(242, 242, 242));
        detailedSaleButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        detailedSaleButton.setForeground(new java.awt.Color(255, 255, 255));
        detailedSaleButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cartn24.png"))); // NOI18N
        detailedSaleButton.setText("<html>Detailed Pays...</html>");
        detailedSaleButton.setBorder(BorderFactory.createEmptyBorder(4, 10, 4, 10));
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
        // The detailed-pays toolbar prefers 36 px of height.
        detailedSalesButtonPanelLayout.setVerticalGroup(
            detailedSalesButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar5, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 36, Short.MAX_VALUE)
        );

        logoutSectionPanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        logoutSectionPanel.setThemeKey("F9F9F9");
        logoutSectionPanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                logoutSectionPanelMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                logoutSectionPanelMouseExited(evt);
            }
        });

        jToolBar10.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar10.setFloatable(false);
        jToolBar10.setOpaque(false);

        exitAppButton.setBackground(new java.awt.Color(247, 247, 247));
        exitAppButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        exitAppButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/exit16.png"))); // NOI18N
        exitAppButton.setText("<html>Logout</html>");
        // Insets of 4, 20, 4, 20 make the Logout button 40 px wider and 8 px taller than its text
        // and icon.
        exitAppButton.setBorder(BorderFactory.createEmptyBorder(4, 20, 4, 20));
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
        // All function panels share one column that stretches to the widest of them.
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
            .addComponent(detailedSalesButtonPanel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(remoteOrderButtonPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The number pad keeps its preferred height. The services and first report panels share a
        // row that does not stretch (resizable false). The unbounded gap before
        // dayReportButtonPanel3 takes all spare height, so the last three panels sit at the bottom
        // and the rest stay at the top.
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
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(dayReportButtonPanel3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(detailedSalesButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(logoutSectionPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        javax.swing.GroupLayout itemsDisplayPanelLayout = new javax.swing.GroupLayout(itemsDisplayPanel);
        itemsDisplayPanel.setLayout(itemsDisplayPanelLayout);
        // Both item tables share one column that prefers 571 px and stretches. extraControlPanel
        // keeps its preferred width on the right, so widening the window widens only the item
        // tables.
        itemsDisplayPanelLayout.setHorizontalGroup(
            itemsDisplayPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, itemsDisplayPanelLayout.createSequentialGroup()
                .addGroup(itemsDisplayPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(salesCategoryLayoutTable1, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 571, Short.MAX_VALUE)
                    .addComponent(itemTableScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 571, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(extraControlPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        // The results grid prefers 431 px and takes all spare height, while the category table
        // stays fixed at 193. For example, at 700 px the grid gets 700 - 193 px less one small
        // related gap.
        itemsDisplayPanelLayout.setVerticalGroup(
            itemsDisplayPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(itemsDisplayPanelLayout.createSequentialGroup()
                .addComponent(itemTableScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 431, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(salesCategoryLayoutTable1, javax.swing.GroupLayout.PREFERRED_SIZE, 193, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addComponent(extraControlPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        couponsPanel.setBorder(BorderFactory.createEmptyBorder(2, 4, 1, 4));
        couponsPanel.setThemeKey("F7F7F7");
        couponsPanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                couponsPanelMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                couponsPanelMouseExited(evt);
            }
        });

        jToolBar22.setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 1));
        jToolBar22.setFloatable(false);
        jToolBar22.setOpaque(false);

        openCustomersButton.setAction(new ChooseCustomerAtSalesAction());

        activateCouponButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        activateCouponButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/coupon24.png"))); // NOI18N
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
        couponCodeField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        couponCodeField.setMinimumSize(new java.awt.Dimension(120, 22));
        couponCodeField.setPreferredSize(new java.awt.Dimension(150, 19));
        // focusLost also fires on temporary losses, such as switching to another window or opening
        // a popup. FocusEvent.isTemporary tells those apart from moving to another field.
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
        // keyTyped runs before the typed character is inserted, so getText there does not yet
        // include it. Consuming the event here keeps the character out of the field.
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

        clearCustomerButton.setMnemonic('r');
        jToolBar22.add(resetCouponCodeField);

        // A 1 px grey line border framed around the total. It is drawn inside the label's bounds.
        outgoingCartItemTotalPriceLabel.setBorder(BorderFactory.createLineBorder(new java.awt.Color(207, 207, 207)));
        outgoingCartItemTotalPriceLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        outgoingCartItemTotalPriceLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/outgoing32.png"))); // NOI18N
        // The cart total starts at 0.00. The text is HTML, so getText returns the markup, not a
        // bare number.
        outgoingCartItemTotalPriceLabel.setText("<html><p style=\\\"padding:5px;\\\">0.00</p></html>");
        outgoingCartItemTotalPriceLabel.setFont(UIFonts.get("SEGOE_UI_1_15"));
        // Made opaque so the label fills its own background behind the total, unlike the
        // transparent buttons around it.
        outgoingCartItemTotalPriceLabel.setOpaque(true);

        jToolBar4.setBorder(null);
        jToolBar4.setFloatable(false);
        jToolBar4.setOpaque(false);

        // This is a separate CancelSalesAction instance from the one on resetAllChannelsButton.
        // Enabling or disabling one does not affect the other button.
        resetButton.setAction(new CancelSalesAction());
        resetButton.setBackground(new java.awt.Color(247, 247, 247));
        resetButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        resetButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/exit16.png"))); // NOI18N
        resetButton.setText("Reset Sale");
        resetButton.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        resetButton.setFocusable(false);
        resetButton.setOpaque(false);
        // A click runs both the CancelSalesAction and resetButtonActionPerformed.
        resetButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resetButtonActionPerformed(evt);
            }
        });
        jToolBar4.add(resetButton);

        jToolBar7.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar7.setFloatable(false);
        jToolBar7.setOpaque(false);

        sortCartByPriceAscButton.setFont(UIFonts.get("SEGOE_UI_0_10"));
        sortCartByPriceAscButton.setText("Sort By Price (Asc)");
        sortCartByPriceAscButton.setBorder(BorderFactory.createEmptyBorder(3, 4, 3, 4));
        sortCartByPriceAscButton.setFocusable(false);
        sortCartByPriceAscButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        sortCartByPriceAscButton.setOpaque(false);
        sortCartByPriceAscButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        sortCartByPriceAscButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sortCartByPriceAscButtonActionPerformed(evt);
            }
        });
        jToolBar7.add(sortCartByPriceAscButton);

        sortCartByPriceDescButton.setFont(UIFonts.get("SEGOE_UI_0_10"));
        sortCartByPriceDescButton.setText("Sort By Price (Desc)");
        sortCartByPriceDescButton.setBorder(BorderFactory.createEmptyBorder(3, 4, 3, 4));
        sortCartByPriceDescButton.setFocusable(false);
        sortCartByPriceDescButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        sortCartByPriceDescButton.setOpaque(false);
        sortCartByPriceDescButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        sortCartByPriceDescButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sortCartByPriceDescButtonActionPerformed(evt);
            }
        });
        jToolBar7.add(sortCartByPriceDescButton);

        sortCartByQtyAscButton.setFont(UIFonts.get("SEGOE_UI_0_10"));
        sortCartByQtyAscButton.setText("Sort By Qty (Asc)");
        sortCartByQtyAscButton.setBorder(BorderFactory.createEmptyBorder(3, 4, 3, 4));
        sortCartByQtyAscButton.setFocusable(false);
        sortCartByQtyAscButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        sortCartByQtyAscButton.setOpaque(false);
        sortCartByQtyAscButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        sortCartByQtyAscButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sortCartByQtyAscButtonActionPerformed(evt);
            }
        });
        jToolBar7.add(sortCartByQtyAscButton);

        sortCartByQtyDescButton.setFont(UIFonts.get("SEGOE_UI_0_10"));
        sortCartByQtyDescButton.setText("Sort By Qty (Desc)");
        sortCartByQtyDescButton.setBorder(BorderFactory.createEmptyBorder(3, 4, 3, 4));
        sortCartByQtyDescButton.setFocusable(false);
        sortCartByQtyDescButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        sortCartByQtyDescButton.setOpaque(false);
        sortCartByQtyDescButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        sortCartByQtyDescButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sortCartByQtyDescButtonActionPerformed(evt);
            }
        });
        jToolBar7.add(sortCartByQtyDescButton);

        javax.swing.GroupLayout couponsPanelLayout = new javax.swing.GroupLayout(couponsPanel);
        couponsPanel.setLayout(couponsPanelLayout);
        // jToolBar22 has a minimum and preferred width of 0, so the coupon row never makes the
        // panel wider. The reset toolbar is fixed at 93 px and the total label stays at its
        // preferred width.
        couponsPanelLayout.setHorizontalGroup(
            couponsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar22, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
            .addGroup(couponsPanelLayout.createSequentialGroup()
                .addComponent(jToolBar4, javax.swing.GroupLayout.PREFERRED_SIZE, 93, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(outgoingCartItemTotalPriceLabel))
            .addComponent(jToolBar7, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Height is 25 for the sort row, plus 1, plus the coupon row, plus 2, plus the larger of
        // the total label and the 35 px reset toolbar. The last row is not stretched.
        couponsPanelLayout.setVerticalGroup(
            couponsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, couponsPanelLayout.createSequentialGroup()
                .addComponent(jToolBar7, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addComponent(jToolBar22, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addGroup(couponsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(outgoingCartItemTotalPriceLabel)
                    .addComponent(jToolBar4, javax.swing.GroupLayout.PREFERRED_SIZE, 35, javax.swing.GroupLayout.PREFERRED_SIZE)))
        );

        javax.swing.GroupLayout salesBackPanelLayout = new javax.swing.GroupLayout(salesBackPanel);
        salesBackPanel.setLayout(salesBackPanelLayout);
        // After a 2 px lead the items panel takes all spare width. The right column is a
        // non-resizable group, so it stays at its preferred width, at least 380 px from the cart.
        // Coupons and invoice sit 6 px in, so when the cart sets the width they get 380 - 6 = 374
        // px.
        salesBackPanelLayout.setHorizontalGroup(
            salesBackPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(salesBackPanelLayout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addComponent(itemsDisplayPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(salesBackPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(outgoingSalesCartTable, javax.swing.GroupLayout.PREFERRED_SIZE, 380, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(salesBackPanelLayout.createSequentialGroup()
                        .addGap(6, 6, 6)
                        .addGroup(salesBackPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(couponsPanel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(cInvoice, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)))))
        );
        // The cart table has a minimum of 0 and can grow, so it takes all spare height. The
        // invoice table is fixed at 198 px, with the coupons panel at its preferred height below
        // it.
        salesBackPanelLayout.setVerticalGroup(
            salesBackPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(itemsDisplayPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(salesBackPanelLayout.createSequentialGroup()
                .addComponent(outgoingSalesCartTable, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addGap(2, 2, 2)
                .addComponent(cInvoice, javax.swing.GroupLayout.PREFERRED_SIZE, 198, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(couponsPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        numberPadPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        numberPadPanel.setThemeKey("F9F9F9");
        numberPadPanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                numberPadPanelMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                numberPadPanelMouseExited(evt);
            }
        });

        fastSaleButtonPanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 5));
        fastSaleButtonPanel.setThemeKey("99CC00");
        // Entered and exited fire only while the pointer is over the panel's own area. Moving onto
        // the child button, which has its own mouse listeners, fires mouseExited on the panel.
        fastSaleButtonPanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                fastSaleButtonPanelMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                fastSaleButtonPanelMouseExited(evt);
            }
        });

        jToolBar1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        fastSaleButton.setBackground(new java.awt.Color(249, 249, 249));
        fastSaleButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        fastSaleButton.setForeground(new java.awt.Color(255, 255, 255));
        fastSaleButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/card24.png"))); // NOI18N
        fastSaleButton.setText("Accept Pay...");
        fastSaleButton.setBorder(BorderFactory.createEmptyBorder(4, 10, 4, 10));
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
        // The toolbar keeps its preferred width and a gap that can grow takes any extra on the
        // right, so the Accept Pay button never stretches.
        fastSaleButtonPanelLayout.setHorizontalGroup(
            fastSaleButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(fastSaleButtonPanelLayout.createSequentialGroup()
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );
        // Vertically the toolbar stretches to the panel's full height.
        fastSaleButtonPanelLayout.setVerticalGroup(
            fastSaleButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        fastPayButtonPanel3.setBorder(BorderFactory.createEmptyBorder(2, 1, 1, 5));
        fastPayButtonPanel3.setThemeKey("CCCCCC");
        fastPayButtonPanel3.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                fastPayButtonPanel3MouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                fastPayButtonPanel3MouseExited(evt);
            }
        });

        jToolBar21.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar21.setFloatable(false);
        jToolBar21.setOpaque(false);

        saveSalesButton.setBackground(new java.awt.Color(247, 247, 247));
        saveSalesButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        saveSalesButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/invoice_add24.png"))); // NOI18N
        saveSalesButton.setText("Save Order");
        saveSalesButton.setFocusable(false);
        saveSalesButton.setOpaque(false);
        saveSalesButton.setVerifyInputWhenFocusTarget(false);
        saveSalesButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveSalesButtonActionPerformed(evt);
            }
        });
        jToolBar21.add(saveSalesButton);

        javax.swing.GroupLayout fastPayButtonPanel3Layout = new javax.swing.GroupLayout(fastPayButtonPanel3);
        fastPayButtonPanel3.setLayout(fastPayButtonPanel3Layout);
        // The save-order toolbar fills the panel in both directions.
        fastPayButtonPanel3Layout.setHorizontalGroup(
            fastPayButtonPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar21, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        fastPayButtonPanel3Layout.setVerticalGroup(
            fastPayButtonPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar21, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        newSalesWindowPanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        newSalesWindowPanel.setThemeKey("F67321");
        newSalesWindowPanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                newSalesWindowPanelMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                newSalesWindowPanelMouseExited(evt);
            }
        });

        jToolBar17.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar17.setFloatable(false);
        jToolBar17.setOpaque(false);

        // The "New Sales..." text and the cart icon below override the name and icon taken from
        // OpenFasterPOSWindowAction. A click runs the Action and the handler.
        startNewSalesButton.setAction(new OpenFasterPOSWindowAction());
        startNewSalesButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        startNewSalesButton.setForeground(new java.awt.Color(255, 255, 255));
        startNewSalesButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cartn_detail24.png"))); // NOI18N
        startNewSalesButton.setText("<html>New Sales...</html>");
        startNewSalesButton.setToolTipText("Quickly attend to a parallel customer");
        startNewSalesButton.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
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
        // The toolbar prefers 125 px of width and can grow.
        newSalesWindowPanelLayout.setHorizontalGroup(
            newSalesWindowPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar17, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 125, Short.MAX_VALUE)
        );
        // A toolbar minimum of 0 lets the panel shrink down to just the 1 px gap below it.
        newSalesWindowPanelLayout.setVerticalGroup(
            newSalesWindowPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(newSalesWindowPanelLayout.createSequentialGroup()
                .addComponent(jToolBar17, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addGap(1, 1, 1))
        );

        cartInfoLabel.setBorder(BorderFactory.createLineBorder(new java.awt.Color(207, 207, 207)));
        cartInfoLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        cartInfoLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/outgoing32.png"))); // NOI18N
        // With empty text the label shows only its icon until text is set.
        cartInfoLabel.setText("");
        cartInfoLabel.setFont(UIFonts.get("SEGOE_UI_1_14"));
        cartInfoLabel.setOpaque(true);

        javax.swing.GroupLayout numberPadPanelLayout = new javax.swing.GroupLayout(numberPadPanel);
        numberPadPanel.setLayout(numberPadPanelLayout);
        // All four parts keep their preferred widths in a trailing-aligned row, so any spare width
        // opens up on the left.
        numberPadPanelLayout.setHorizontalGroup(
            numberPadPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, numberPadPanelLayout.createSequentialGroup()
                .addComponent(cartInfoLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(newSalesWindowPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(fastPayButtonPanel3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(fastSaleButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        // The Accept Pay and Save Order panels share a non-resizable group and take the same
        // height. The label aligns to the trailing edge.
        numberPadPanelLayout.setVerticalGroup(
            numberPadPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(numberPadPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                .addComponent(fastSaleButtonPanel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(fastPayButtonPanel3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addComponent(newSalesWindowPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(cartInfoLabel, javax.swing.GroupLayout.Alignment.TRAILING)
        );

        jToolBar6.setFloatable(false);
        jToolBar6.setOpaque(false);

        triggerRealtimeSearchButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        triggerRealtimeSearchButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/search_real32flat.png"))); // NOI18N
        triggerRealtimeSearchButton.setToolTipText("Click to enable or disable realtime instant search");
        triggerRealtimeSearchButton.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        triggerRealtimeSearchButton.setFocusable(false);
        triggerRealtimeSearchButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        triggerRealtimeSearchButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        // The item handler also runs when code calls setSelected, while the action handler below
        // runs only when the user presses the button.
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

        // The settings icon and tooltip below override those from GeneralSimplePOSSettingsAction.
        // The button's enabled state still follows the Action.
        systemSettingsButton.setAction(new GeneralSimplePOSSettingsAction(true));
        systemSettingsButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        systemSettingsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/settings24_1.png"))); // NOI18N
        systemSettingsButton.setToolTipText("Open settings");
        systemSettingsButton.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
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

        showCategoriesButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        showCategoriesButton.setForeground(new java.awt.Color(255, 255, 255));
        showCategoriesButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/category24.png"))); // NOI18N
        showCategoriesButton.setToolTipText("Display Category Quick Buttons");
        showCategoriesButton.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        showCategoriesButton.setFocusable(false);
        showCategoriesButton.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        showCategoriesButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        showCategoriesButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        showCategoriesButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                showCategoriesButtonActionPerformed(evt);
            }
        });
        jToolBar6.add(showCategoriesButton);

        empadViewButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        empadViewButton.setForeground(new java.awt.Color(255, 255, 255));
        empadViewButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/npad24.png"))); // NOI18N
        empadViewButton.setToolTipText("Hide/Show Function Button Panel");
        empadViewButton.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        empadViewButton.setFocusable(false);
        empadViewButton.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        empadViewButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        empadViewButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        empadViewButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                empadViewButtonActionPerformed(evt);
            }
        });
        jToolBar6.add(empadViewButton);

        // The printer icon and tooltip below override those from ConfigureDevicesAction. A click
        // runs both the Action and hardwareSettingsButtonActionPerformed.
        hardwareSettingsButton.setAction(new ConfigureDevicesAction(true));
        hardwareSettingsButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        hardwareSettingsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/printer32.png"))); // NOI18N
        hardwareSettingsButton.setToolTipText("Configure printer for receipt");
        hardwareSettingsButton.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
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

        plainThemePanel1.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 4));

        // With focus traversal keys enabled, Tab and Shift+Tab move focus away from the field and
        // never reach the key listeners below.
        iSearchField.setFocusTraversalKeysEnabled(true);
        // A 2 px black line border is drawn inside the field's bounds, so the text area loses 2 px
        // on each side.
        iSearchField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        iSearchField.setFont(UIFonts.get("SEGOE_UI_1_15"));
        // focusLost also fires when a popup or another window takes focus for a moment.
        iSearchField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                iSearchFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                iSearchFieldFocusLost(evt);
            }
        });
        // Pressing Enter in the field fires this action listener. Scanners that end a code with
        // Enter trigger it the same way.
        iSearchField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                iSearchFieldActionPerformed(evt);
            }
        });
        // keyReleased runs after the character is in the field, so getText there includes it.
        // keyTyped runs before insertion and sees the text without it.
        iSearchField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                iSearchFieldKeyReleased(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                iSearchFieldKeyTyped(evt);
            }
        });

        searchButtonPanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        searchButtonPanel.setThemeKey("F67321");
        searchButtonPanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                searchButtonPanelMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                searchButtonPanelMouseExited(evt);
            }
        });

        jToolBar12.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar12.setFloatable(false);
        jToolBar12.setOpaque(false);

        scanSearchButtonA.setFont(UIFonts.get("SEGOE_UI_1_13"));
        scanSearchButtonA.setForeground(new java.awt.Color(255, 255, 255));
        scanSearchButtonA.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/search_real24flat.png"))); // NOI18N
        scanSearchButtonA.setMnemonic('c');
        scanSearchButtonA.setText("Scan or Search");
        scanSearchButtonA.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
        scanSearchButtonA.setBorder(BorderFactory.createEmptyBorder(4, 20, 4, 20));
        // Non-focusable, so pressing it leaves focus in the search field and scanned input keeps
        // arriving there.
        scanSearchButtonA.setFocusable(false);
        scanSearchButtonA.setOpaque(false);
        // Fixed preferred size of 103 x 27. The 20 px side insets of the border leave 103 - 40 =
        // 63 px for icon and "Scan or Search".
        scanSearchButtonA.setPreferredSize(new java.awt.Dimension(103, 27));
        scanSearchButtonA.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                scanSearchButtonAActionPerformed(evt);
            }
        });
        jToolBar12.add(scanSearchButtonA);

        javax.swing.GroupLayout searchButtonPanelLayout = new javax.swing.GroupLayout(searchButtonPanel);
        searchButtonPanel.setLayout(searchButtonPanelLayout);
        // The scan button's toolbar prefers 161 px of width and can grow.
        searchButtonPanelLayout.setHorizontalGroup(
            searchButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar12, javax.swing.GroupLayout.DEFAULT_SIZE, 161, Short.MAX_VALUE)
        );
        searchButtonPanelLayout.setVerticalGroup(
            searchButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar12, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        jToolBar16.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar16.setFloatable(false);
        jToolBar16.setOpaque(false);

        inventoryLookupButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        inventoryLookupButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/item_basket24.png"))); // NOI18N
        inventoryLookupButton.setToolTipText("Perform quick inventory or products search");
        inventoryLookupButton.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
        inventoryLookupButton.setFocusable(false);
        inventoryLookupButton.setOpaque(false);
        inventoryLookupButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                inventoryLookupButtonActionPerformed(evt);
            }
        });
        jToolBar16.add(inventoryLookupButton);

        allStoresCheckButton1.setFont(UIFonts.get("SEGOE_UI_1_12"));
        allStoresCheckButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/webprofile24.png"))); // NOI18N
        allStoresCheckButton1.setToolTipText("Perform search across all remote store channels...(requires internet)");
        allStoresCheckButton1.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
        allStoresCheckButton1.setFocusable(false);
        allStoresCheckButton1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        allStoresCheckButton1.setOpaque(false);
        allStoresCheckButton1.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        allStoresCheckButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                allStoresCheckButton1ActionPerformed(evt);
            }
        });
        jToolBar16.add(allStoresCheckButton1);

        javax.swing.GroupLayout plainThemePanel1Layout = new javax.swing.GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        // The search field sits between the fixed-width button panel and the lookup toolbar and
        // takes all spare width.
        plainThemePanel1Layout.setHorizontalGroup(
            plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addComponent(searchButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(iSearchField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar16, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        // The field and the button panel are both fixed at 35 px high. The trailing container gap
        // can grow, so extra height goes below the row.
        plainThemePanel1Layout.setVerticalGroup(
            plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(iSearchField, javax.swing.GroupLayout.PREFERRED_SIZE, 35, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(searchButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, 35, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jToolBar16, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        customerButtonPanel.setBorder(BorderFactory.createEmptyBorder(2, 4, 1, 4));
        customerButtonPanel.setThemeKey("282828");
        customerButtonPanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                customerButtonPanelMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                customerButtonPanelMouseExited(evt);
            }
        });

        jToolBar11.setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 1));
        jToolBar11.setFloatable(false);
        jToolBar11.setOpaque(false);

        // Replaces any Action set on this button before. The "Add Customer" text below overrides
        // the Action's name, and a click runs both the Action and
        // openCustomersButtonActionPerformed.
        openCustomersButton.setAction(new ChooseCustomerAtSalesAction());
        openCustomersButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        openCustomersButton.setForeground(new java.awt.Color(255, 255, 255));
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
        jToolBar11.add(filler2);

        customerIDField.setText("Name/Mobile");
        customerIDField.setToolTipText("Add Name and Mobile of customer and enter");
        customerIDField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        customerIDField.setMinimumSize(new java.awt.Dimension(120, 22));
        customerIDField.setPreferredSize(new java.awt.Dimension(150, 19));
        // Focus events here can be temporary, for example when another window takes focus for a
        // moment.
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
        // As with the coupon field, keyTyped sees the text before the new character is added.
        customerIDField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                customerIDFieldKeyTyped(evt);
            }
        });
        jToolBar11.add(customerIDField);

        clearCustomerButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        clearCustomerButton.setForeground(new java.awt.Color(255, 255, 255));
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
        // The customer toolbar prefers 460 px of width and 36 px of height, and can grow in both
        // directions.
        customerButtonPanelLayout.setHorizontalGroup(
            customerButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar11, javax.swing.GroupLayout.DEFAULT_SIZE, 460, Short.MAX_VALUE)
        );
        customerButtonPanelLayout.setVerticalGroup(
            customerButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar11, javax.swing.GroupLayout.DEFAULT_SIZE, 36, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout salesInnerParentContainerLayout = new javax.swing.GroupLayout(salesInnerParentContainer);
        salesInnerParentContainer.setLayout(salesInnerParentContainerLayout);
        // Top row: jToolBar6 at its preferred width with numberPadPanel taking the rest. The
        // status bar and sales area below share that width. The search row puts plainThemePanel1,
        // which stretches, beside the customer panel at its preferred width.
        salesInnerParentContainerLayout.setHorizontalGroup(
            salesInnerParentContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(salesInnerParentContainerLayout.createSequentialGroup()
                .addGroup(salesInnerParentContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(salesInnerParentContainerLayout.createSequentialGroup()
                        .addGap(2, 2, 2)
                        .addGroup(salesInnerParentContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(salesInnerParentContainerLayout.createSequentialGroup()
                                .addComponent(jToolBar6, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(numberPadPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addComponent(basicPOSOptoionsPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(salesBackPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addGroup(salesInnerParentContainerLayout.createSequentialGroup()
                        .addComponent(plainThemePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(customerButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // Top to bottom: the toolbar row (jToolBar6 fixed at 37), the search row (plainThemePanel1
        // fixed at 42), the sales area, the status bar, then a 2 px gap. Only salesBackPanel can
        // grow, so all spare height goes to the sales area.
        salesInnerParentContainerLayout.setVerticalGroup(
            salesInnerParentContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(salesInnerParentContainerLayout.createSequentialGroup()
                .addGroup(salesInnerParentContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jToolBar6, javax.swing.GroupLayout.PREFERRED_SIZE, 37, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(numberPadPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGroup(salesInnerParentContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(plainThemePanel1, javax.swing.GroupLayout.PREFERRED_SIZE, 42, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(salesInnerParentContainerLayout.createSequentialGroup()
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(customerButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(salesBackPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(basicPOSOptoionsPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2))
        );

        // The inner container fills this panel in both directions, so this panel's size is passed
        // straight to it.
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

    // These fields hold the components made in initComponents. Each one is null until that method
    // has run.
    private javax.swing.JButton activateCouponButton;
    private javax.swing.JButton addPictureButton;
    private javax.swing.JButton addServiceChargeButton;
    private javax.swing.JButton addServicesPriceButton;
    private javax.swing.JButton allStoresCheckButton1;
    private javax.swing.JButton bankPaymentButton;
    private javax.swing.JButton bankPaymentButton1;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel basicPOSOptoionsPanel;
    private SimpleOrderLineItemAsyncLoadingTable cInvoice;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeLabel cartInfoLabel;
    private javax.swing.JButton changeQuickSettings;
    private javax.swing.JButton checkoutMoreButton;
    private javax.swing.JButton clearCustomerButton;
    private javax.swing.JMenuItem contextHeading;
    private javax.swing.JPopupMenu contextMenu;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField couponCodeField;
    private com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel couponsPanel;
    private com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel customerButtonPanel;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField customerIDField;
    private com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel dayReportButtonPanel;
    private com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel dayReportButtonPanel1;
    private com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel dayReportButtonPanel3;
    private javax.swing.JButton deleteInvoiceButton;
    private javax.swing.JButton detailedSaleButton;
    private com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel detailedSalesButtonPanel;
    private javax.swing.JToggleButton directScanToOutCheck;
    private javax.swing.JComboBox displayCurrencyCombo;
    private javax.swing.JToggleButton dontPrintButton;
    private javax.swing.JToggleButton editBeforeSaleButton;
    private javax.swing.JToggleButton editBeforeSaleButton1;
    private javax.swing.JButton ejectDrawerButton;
    private com.daldevex.harmony.salespoint.EmbeddedNumPad embeddedNumPad1;
    private javax.swing.JToggleButton empadViewButton;
    private javax.swing.JToggleButton enableInstantPromoCheck;
    private javax.swing.JButton exitAppButton;
    private com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel exitAppButtonPanel;
    private com.daldevex.harmony.resources.themes.panels.PlainThemePanel extraControlPanel;
    private javax.swing.JButton fastPOSPayButton1;
    private com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel fastPayButtonPanel1;
    private com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel fastPayButtonPanel3;
    private javax.swing.JButton fastSaleButton;
    private com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel fastSaleButtonPanel;
    private javax.swing.Box.Filler filler1;
    private javax.swing.Box.Filler filler2;
    private javax.swing.JButton hardwareSettingsButton;
    private com.daldevex.salespoint.gui.desktop.components.inputs.SmallFadeTextField iSearchField;
    private javax.swing.JButton inventoryLookupButton;
    private javax.swing.JButton invoicesOpenButton;
    private javax.swing.JScrollPane itemTableScrollPane;
    private com.daldevex.harmony.resources.themes.panels.PlainThemePanel itemsDisplayPanel;
    private javax.swing.JButton jButton2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JToolBar.Separator jSeparator11;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JToolBar jToolBar10;
    private javax.swing.JToolBar jToolBar11;
    private javax.swing.JToolBar jToolBar12;
    private javax.swing.JToolBar jToolBar13;
    private javax.swing.JToolBar jToolBar14;
    private javax.swing.JToolBar jToolBar15;
    private javax.swing.JToolBar jToolBar16;
    private javax.swing.JToolBar jToolBar17;
    private javax.swing.JToolBar jToolBar18;
    private javax.swing.JToolBar jToolBar19;
    private javax.swing.JToolBar jToolBar2;
    private javax.swing.JToolBar jToolBar20;
    private javax.swing.JToolBar jToolBar21;
    private javax.swing.JToolBar jToolBar22;
    private javax.swing.JToolBar jToolBar23;
    private javax.swing.JToolBar jToolBar24;
    private javax.swing.JToolBar jToolBar3;
    private javax.swing.JToolBar jToolBar4;
    private javax.swing.JToolBar jToolBar5;
    private javax.swing.JToolBar jToolBar6;
    private javax.swing.JToolBar jToolBar7;
    private javax.swing.JToolBar jToolBar8;
    private javax.swing.JToolBar jToolBar9;
    private javax.swing.JLabel loggedInUserLabel;
    private javax.swing.JLabel loggedInUserLabel1;
    private com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel logoutSectionPanel;
    private javax.swing.JLabel messageLabel;
    private javax.swing.JButton mobilePayOrCashButton;
    private com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel newSalesWindowPanel;
    private com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel numberPadPanel;
    private javax.swing.JButton openCustomersButton;
    private javax.swing.JToggleButton openMenuesButton;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeLabel outgoingCartItemTotalPriceLabel;
    private javax.swing.JPopupMenu outgoingContextMenu;
    private javax.swing.JMenuItem outgoingHeaderMenu;
    private com.daldevex.harmony.salespoint.forms.OutgoingSalesItemsDisplayTablePanel outgoingSalesCartTable;
    private com.daldevex.harmony.resources.themes.panels.PlainThemePanel plainThemePanel1;
    private javax.swing.JButton printCashierReportButton;
    private javax.swing.JButton printEpaySlipButton;
    private com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel productInfoDisplayPanel;
    private javax.swing.JLabel productNameLabel;
    private javax.swing.JButton productsViewButton;
    private javax.swing.JButton qrCodePayButton;
    private javax.swing.JComboBox queryOrderingCombo;
    private com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel remoteOrderButtonPanel;
    private com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel remoteOrderButtonPanel1;
    private javax.swing.JButton resetAllChannelsButton;
    private javax.swing.JButton resetButton;
    private javax.swing.JButton resetCouponCodeField;
    private javax.swing.JButton resetPayButton;
    private com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel salesBackPanel;
    private javax.swing.JButton salesHomeView;
    private javax.swing.JButton salesReportButton;
}
