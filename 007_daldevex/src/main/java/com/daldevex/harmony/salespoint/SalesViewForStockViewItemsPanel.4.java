package com.daldevex.harmony.salespoint;

import com.daldevex.data.utils.money.Money;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.UIPropagationListener;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.modules.TopApplicationModule;
import com.daldevex.harmony.devices.ConfigureDevicesAction;
import com.daldevex.harmony.plugin.accounts.statements.LoadSystemReportsAction;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessingObject;
import com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel;
import com.daldevex.harmony.settings.GeneralSimplePOSSettingsAction;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryDataSelectionCallback;
import com.daldevex.salespoint.gui.desktop.inventory.categories.ShopCategoryItemsListEventListener;
import com.daldevex.salespoint.gui.desktop.models.InventorySortKeysListModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;

/**
 * A panel that serves as its own table cell renderer and as its own listener for each sales,
 * customer, inventory, number-pad and table callback it implements. It can therefore be passed
 * directly wherever one of those listeners is expected. All child components are created,
 * configured and laid out in initComponents.
 */
@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.SALES_KEY, KeyType.MANAGER_KEY}, roleKeys = "SALES_can_sell_items")
public final class SalesViewForStockViewItemsPanel extends Theme_99CC00_HarmonyPanel implements TableCellRenderer, SalesInteractionListener, TableContextTriggerListener<ShopItemView>, TableItemSelectionListener<ShopItemView>, ShopCategoryItemsListEventListener, InputFeedbackListener<Double>, CartonOpeningListener, CustomerSelectionListener, TableModelListener, CustomerDataListener, UIPropagationListener, TopApplicationModule, InvoiceProcessingObject, InventoryDataSelectionCallback, EmbeddedNumPad.NumberPadListener, PostSalesListener {

    private javax.swing.JButton activateCouponButton;
    private javax.swing.JButton addPictureButton;
    private javax.swing.JButton addServiceChargeButton;
    private javax.swing.JButton addServicesPriceButton;
    private javax.swing.JButton allStoresCheckButton;
    private javax.swing.JButton allStoresCheckButton1;
    private com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel attendantsButtonPanel1;
    private javax.swing.JButton bankPaymentButton;
    private javax.swing.JButton bankPaymentButton1;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel basicPOSOptoionsPanel;
    private com.daldevex.harmony.salespoint.SimpleOrderLineItemAsyncLoadingTable cInvoice;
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

    // Creates every component first and configures them afterwards, so any block below may use a
    // component whose own block comes later. The setAction calls on salesReportButton and
    // openCustomersButton, and the mnemonic on clearCustomerButton, depend on this order. Like all
    // Swing construction, it has to run on the event dispatch thread.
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
        toggleProductImageButton = new javax.swing.JToggleButton();
        queryOrderingCombo = new javax.swing.JComboBox();
        jLabel13 = new javax.swing.JLabel();
        jLabel14 = new javax.swing.JLabel();
        displayCurrencyCombo = new javax.swing.JComboBox();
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
        stockSearchResultsTable = new javax.swing.JTable()
        {
            // Rendered cells are always transparent so the themed background shows through.
            @Override
            public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
                // Lets the renderer configure the cell first; the opacity change has to come after
                // it so that it overrides what the renderer set.
                Component c = super.prepareRenderer(renderer, row, column);
                // Renderers may return a plain AWT Component, which has no setOpaque. This also
                // covers selected cells, so the selection background a label-based renderer sets
                // is not painted.
                if (c instanceof JComponent) {
                    boolean isOpaque = rowSelectionAllowed && getSelectedRow() == row;
                    ((JComponent) c).setOpaque(false);
                }
                return c;
            }
        };
            salesCategoryLayoutTable1 = new com.daldevex.harmony.salespoint.SimpleCategoryQuickTable();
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
            cInvoice = new com.daldevex.harmony.salespoint.SimpleOrderLineItemAsyncLoadingTable();
            couponsPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
            jToolBar22 = new javax.swing.JToolBar();
            activateCouponButton = new javax.swing.JButton();
            couponCodeField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
            // Creates a fixed 10-pixel horizontal gap, with minimum, preferred and maximum width
            // all 10. Only the height may stretch, up to 32767, so the toolbar never widens the
            // gap between the coupon field and the clear button.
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
            plainThemePanel1 = new com.daldevex.harmony.resources.themes.panels.PlainThemePanel();
            iSearchField = new com.daldevex.salespoint.gui.desktop.components.inputs.SmallFadeTextField();
            attendantsButtonPanel1 = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
            jToolBar12 = new javax.swing.JToolBar();
            allStoresCheckButton = new javax.swing.JButton();
            scanSearchButtonA = new javax.swing.JButton();
            jToolBar16 = new javax.swing.JToolBar();
            inventoryLookupButton = new javax.swing.JButton();
            allStoresCheckButton1 = new javax.swing.JButton();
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
            customerButtonPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
            jToolBar11 = new javax.swing.JToolBar();
            openCustomersButton = new javax.swing.JButton();
            customerIDField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
            clearCustomerButton = new javax.swing.JButton();

            // No listener is attached to the heading, so choosing it only closes the menu.
            contextHeading.setText("Item");
            contextMenu.add(contextHeading);
            contextMenu.add(jSeparator1);

            sellItem.setFont(com.daldevex.harmony.resources.UIFonts.get("TAHOMA_1_12"));
            // Every icon path in this method must exist on the classpath. If one is missing,
            // getResource returns null, the ImageIcon constructor throws, and the panel is never
            // built.
            sellItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cart1_32.png"))); // NOI18N
            sellItem.setText("Add To Sales");
            sellItem.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    sellItemActionPerformed(evt);
                }
            });
            contextMenu.add(sellItem);

            outgoingHeaderMenu.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_14"));
            outgoingHeaderMenu.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/spacer32.png"))); // NOI18N
            outgoingHeaderMenu.setText("Item");
            outgoingContextMenu.add(outgoingHeaderMenu);
            outgoingContextMenu.add(jSeparator2);

            mobilePayOrCashButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile_pay24.png"))); // NOI18N
            mobilePayOrCashButton.setMnemonic('c');
            mobilePayOrCashButton.setToolTipText("Post");
            // A disabled button delivers no action events, so this button does nothing until it is
            // enabled.
            mobilePayOrCashButton.setEnabled(false);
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

            thumbViewButton.setFont(com.daldevex.harmony.resources.UIFonts.get("TAHOMA_1_11"));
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
            // setSelected fires no action event, and the listener is added afterwards in any case.
            // toggleCategoriesPanelButtonActionPerformed therefore does not run for this starting
            // state, and the categories display has to begin in a state that matches a selected
            // button.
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
            // The button starts selected without its handler running, for the same reason as
            // toggleCategoriesPanelButton.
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

            // setAction copies the action's name, icon, tooltip and enabled state onto the button
            // and registers the action as an action listener. The setIcon, setText and
            // setToolTipText calls below overwrite the copied values. If the action later changes
            // one of those properties, the change is written back over them. A click runs both the
            // action and resetAllChannelsButtonActionPerformed. Swing notifies the most recently
            // added listener first, so the handler runs before the action.
            resetAllChannelsButton.setAction(new CancelSalesAction());
            resetAllChannelsButton.setBackground(new java.awt.Color(255, 51, 51));
            resetAllChannelsButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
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

            productNameLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
            productNameLabel.setForeground(new java.awt.Color(255, 255, 255));
            productNameLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            productNameLabel.setText("Product Item Dashboard");
            productNameLabel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 10));

            addServicesPriceButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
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
            checkoutMoreButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
            checkoutMoreButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cartn16.png"))); // NOI18N
            checkoutMoreButton.setText("Web Checkout...");
            checkoutMoreButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 5, 2, 5));
            // Starts disabled, so checkoutMoreButtonActionPerformed cannot run until the button is
            // enabled.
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

            jLabel1.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
            jLabel1.setText("POS UI Settings");

            jToolBar3.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
            jToolBar3.setFloatable(false);
            // Vertical orientation stacks the toggle buttons added below in a single column.
            jToolBar3.setOrientation(javax.swing.SwingConstants.VERTICAL);
            jToolBar3.setOpaque(false);

            enableInstantPromoCheck.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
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
            jToolBar3.add(enableInstantPromoCheck);

            directScanToOutCheck.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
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

            editBeforeSaleButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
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

            useNumberPadToSellButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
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

            touchQuickButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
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

            toggleProductInfoButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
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

            dontPrintButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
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

            toggleProductImageButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
            toggleProductImageButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/photo32.png"))); // NOI18N
            toggleProductImageButton.setText("Display product images");
            toggleProductImageButton.setToolTipText("Displays more information about the current selected product item");
            toggleProductImageButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
            toggleProductImageButton.setFocusable(false);
            toggleProductImageButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    toggleProductImageButtonActionPerformed(evt);
                }
            });
            jToolBar3.add(toggleProductImageButton);

            queryOrderingCombo.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
            queryOrderingCombo.setModel(new InventorySortKeysListModel());
            queryOrderingCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
            // One change of selection fires two item events, DESELECTED for the old value and
            // SELECTED for the new one, plus one action event. Between them, the two handlers are
            // called three times per change. Code that must act once has to filter on
            // ItemEvent.getStateChange.
            queryOrderingCombo.addItemListener(new java.awt.event.ItemListener() {
                public void itemStateChanged(java.awt.event.ItemEvent evt) {
                    queryOrderingComboItemStateChanged(evt);
                }
            });
            // The action event also fires when the already-selected value is chosen again, which
            // produces no item event.
            queryOrderingCombo.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    queryOrderingComboActionPerformed(evt);
                }
            });

            jLabel13.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
            jLabel13.setText("Order Results By...");

            jLabel14.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
            jLabel14.setText("Change Price Display Currency");

            displayCurrencyCombo.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
            // DefaultComboBoxModel selects the first array element when the array is not empty, so
            // the combo starts on the first Money value. Both listeners are added afterwards, so
            // neither sees that starting selection.
            displayCurrencyCombo.setModel(new javax.swing.DefaultComboBoxModel<Money>(Money.values()));
            displayCurrencyCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
            // The same rule as for queryOrderingCombo applies: two item events and one action
            // event per change of currency.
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

            // GroupLayout requires every component to appear in both the horizontal and the
            // vertical group. Leaving one out makes layout throw IllegalStateException.
            javax.swing.GroupLayout uiSettingsPanelLayout = new javax.swing.GroupLayout(uiSettingsPanel);
            uiSettingsPanel.setLayout(uiSettingsPanelLayout);
            // The toggle toolbar prefers a width of 275. The two combos have a minimum width of 0,
            // so they can narrow with the panel.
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
            // The gap after the toggle toolbar is the only stretchable one. Extra height collects
            // there, which keeps the currency and ordering combos at the bottom.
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
            saveInvoiceButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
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

            editBeforeSaleButton1.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
            editBeforeSaleButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/edit24.png"))); // NOI18N
            editBeforeSaleButton1.setToolTipText("Click to enable editing of item before moving to cart");
            editBeforeSaleButton1.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
            editBeforeSaleButton1.setFocusable(false);
            editBeforeSaleButton1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
            editBeforeSaleButton1.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
            // A user click fires both an item event and an action event. A programmatic
            // setSelected fires only the item event, so only editBeforeSaleButton1ItemStateChanged
            // sees changes made from code.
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

            salesHomeView.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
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

            switchToServicesButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
            switchToServicesButton.setForeground(new java.awt.Color(255, 255, 255));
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

            tableLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
            tableLabel.setForeground(new java.awt.Color(255, 255, 255));
            // HTML text lets a long table name wrap inside the label instead of being cut short
            // with an ellipsis.
            tableLabel.setText("<html>Table No. Not Selected</html>");

            waiterNameLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
            waiterNameLabel.setText("---");

            jLabel2.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
            jLabel2.setText("Details");

            // This layout contains only gaps, so the panel has no children. It prefers 118 by 95,
            // can shrink to 0, and grows without limit.
            javax.swing.GroupLayout selectedItemPictureFrameLayout = new javax.swing.GroupLayout(selectedItemPictureFrame);
            selectedItemPictureFrame.setLayout(selectedItemPictureFrameLayout);
            selectedItemPictureFrameLayout.setHorizontalGroup(
                selectedItemPictureFrameLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 118, Short.MAX_VALUE)
            );
            selectedItemPictureFrameLayout.setVerticalGroup(
                selectedItemPictureFrameLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 95, Short.MAX_VALUE)
            );

            // This runs ahead of the button's own block further down, which works only because the
            // button was already constructed at the top of the method.
            salesReportButton.setAction(new LoadSystemReportsAction(true));

            qrCodePayButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
            qrCodePayButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/qrcode24.png"))); // NOI18N
            qrCodePayButton.setMnemonic('u');
            qrCodePayButton.setText("<html>QR Pay</html>");
            qrCodePayButton.setToolTipText("Payment By QR Code");
            qrCodePayButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 10, 4, 10));
            // Starts disabled, so qrCodePayButtonActionPerformed cannot run until the button is
            // enabled.
            qrCodePayButton.setEnabled(false);
            qrCodePayButton.setFocusable(false);
            qrCodePayButton.setOpaque(false);
            qrCodePayButton.setPreferredSize(new java.awt.Dimension(103, 27));
            qrCodePayButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    qrCodePayButtonActionPerformed(evt);
                }
            });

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

            jToolBar19.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
            jToolBar19.setFloatable(false);
            jToolBar19.setOpaque(false);

            fastPOSPayButton1.setBackground(new java.awt.Color(249, 249, 249));
            fastPOSPayButton1.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
            fastPOSPayButton1.setForeground(new java.awt.Color(255, 255, 255));
            fastPOSPayButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/card24.png"))); // NOI18N
            fastPOSPayButton1.setText("<html>CARD Pay</html>");
            fastPOSPayButton1.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 10, 4, 10));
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

            trackPaymentsSidePanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
            trackPaymentsSidePanel.setThemeKey("F9F9F9");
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

            verifyEPayButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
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

            printEpaySlipButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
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
            bankPaymentButton1.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
            bankPaymentButton1.setForeground(new java.awt.Color(255, 255, 255));
            bankPaymentButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile24.png"))); // NOI18N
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

            setApplyTranspenrencyPanel(false);
            setIgnoreAutoComponentSettings(true);
            setThemeKey("F9F9F9");
            // componentShown fires only when this panel's own visibility switches to shown, such
            // as setVisible(true) or a CardLayout switch to it. A panel that is already visible
            // when added to a showing window does not receive it.
            addComponentListener(new java.awt.event.ComponentAdapter() {
                public void componentShown(java.awt.event.ComponentEvent evt) {
                    formComponentShown(evt);
                }
            });

            salesInnerParentContainer.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

            basicPOSOptoionsPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 3, 6, 2));

            messageLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_3_11"));
            messageLabel.setForeground(new java.awt.Color(255, 51, 51));
            messageLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/notification16.png"))); // NOI18N
            messageLabel.setText("---");

            jToolBar8.setBorder(null);
            jToolBar8.setFloatable(false);
            jToolBar8.setOpaque(false);

            changeQuickSettings.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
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

            loggedInUserLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
            loggedInUserLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            loggedInUserLabel.setText("Lock Screen");
            // JLabel has no click behaviour of its own, so this listener is the only way the label
            // reacts. mouseClicked fires only when press and release happen at the same point.
            loggedInUserLabel.addMouseListener(new java.awt.event.MouseAdapter() {
                public void mouseClicked(java.awt.event.MouseEvent evt) {
                    loggedInUserLabelMouseClicked(evt);
                }
            });

            loggedInUserLabel1.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_2_11"));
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
            // messageLabel takes all extra width. The user label is fixed at 313, the lock label
            // at 93, and the settings toolbar keeps its preferred width.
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
            // All three labels are fixed at 23 high after a 2-pixel top gap. Only the settings
            // toolbar stretches vertically.
            basicPOSOptoionsPanelLayout.setVerticalGroup(
                basicPOSOptoionsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(basicPOSOptoionsPanelLayout.createSequentialGroup()
                    .addGap(2, 2, 2)
                    .addGroup(basicPOSOptoionsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jToolBar8, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(loggedInUserLabel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(messageLabel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(loggedInUserLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE))
                    )
            );

            salesBackPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 1, 5, 1));
            salesBackPanel.setApplyTranspenrencyPanel(false);
            salesBackPanel.setIgnoreAutoComponentSettings(true);
            salesBackPanel.setThemeKey("282828");

            outgoingSalesCartTable.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
            outgoingSalesCartTable.addFocusListener(new java.awt.event.FocusAdapter() {
                public void focusGained(java.awt.event.FocusEvent evt) {
                    outgoingSalesCartTableFocusGained(evt);
                }
            });

            itemsDisplayPanel.setIgnoreAutoComponentSettings(true);
            // componentResized fires on every size change, including the first layout that takes
            // the panel from zero size to its real size.
            itemsDisplayPanel.addComponentListener(new java.awt.event.ComponentAdapter() {
                public void componentResized(java.awt.event.ComponentEvent evt) {
                    itemsDisplayPanelComponentResized(evt);
                }
            });

            itemTableScrollPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 10, 1, 1));
            // With horizontal scrolling off, the table tracks the viewport width, so the columns
            // share that width and never scroll sideways.
            itemTableScrollPane.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            itemTableScrollPane.setOpaque(false);

            itemTableScrollPane.getVerticalScrollBar().setOpaque(false);

            itemTableScrollPane.getVerticalScrollBar().setBorder(null);
            // Zero width gives the vertical bar no room in the layout, so no bar is visible. The
            // viewport can still be scrolled with the mouse wheel and from code.
            itemTableScrollPane.getVerticalScrollBar().setPreferredSize(new java.awt.Dimension(0, 200));
            itemTableScrollPane.setViewportBorder(null);
            // This runs while the viewport still holds no view. applyComponentOrientation only
            // reaches components that already exist, so the scroll bars move to the left side. The
            // table, added later by setViewportView, keeps its default left-to-right column order.
            itemTableScrollPane.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

            // Starts with no columns and no rows, so until another model is set every cell index
            // is out of range.
            stockSearchResultsTable.setModel(new javax.swing.table.DefaultTableModel(
                new Object [][] {

                },
                new String [] {

                }
            ));
            // Row selection is on by default. Turning column selection on as well switches JTable
            // to cell selection, so a click selects one cell, not a whole row. Code that reads the
            // selection needs both the selected row and the selected column to identify an item.
            stockSearchResultsTable.setColumnSelectionAllowed(true);
            stockSearchResultsTable.setGridColor(new java.awt.Color(153, 153, 153));
            // Each cell gives up this spacing when painted. With a row height of 100 and a
            // vertical spacing of 5, a renderer is painted 95 pixels high. Each column also loses
            // 5 pixels of width. Because grid lines are turned off below, the lost pixels show as
            // plain gaps between cells.
            stockSearchResultsTable.setIntercellSpacing(new java.awt.Dimension(5, 5));
            stockSearchResultsTable.setOpaque(false);
            stockSearchResultsTable.setRowHeight(100);
            stockSearchResultsTable.setShowHorizontalLines(false);
            stockSearchResultsTable.setShowVerticalLines(false);
            // With a null header, no column header is placed in the scroll pane when the table is
            // added. Columns cannot be resized or reordered by dragging.
            stockSearchResultsTable.setTableHeader(null);
            stockSearchResultsTable.setBorder(null);
            stockSearchResultsTable.addFocusListener(new java.awt.event.FocusAdapter() {
                public void focusGained(java.awt.event.FocusEvent evt) {
                    stockSearchResultsTableFocusGained(evt);
                }
            });
            stockSearchResultsTable.addMouseListener(new java.awt.event.MouseAdapter() {
                public void mouseEntered(java.awt.event.MouseEvent evt) {
                    stockSearchResultsTableMouseEntered(evt);
                }
            });
            itemTableScrollPane.setViewportView(stockSearchResultsTable);
            // Replaces the 1/10/1/1 empty border set earlier, so the scroll pane ends up with no
            // padding at all.
            itemTableScrollPane.setBorder(BorderFactory.createEmptyBorder());
            // A viewport paints its own background unless it is made non-opaque. Together with the
            // non-opaque table and the transparent renderers above, this lets the panel behind
            // show through empty cells and unused space.
            itemTableScrollPane.getViewport().setOpaque(false);
            itemTableScrollPane.getViewport().setBorder(null);
            itemTableScrollPane.setOpaque(false);
            stockSearchResultsTable.setBorder(null);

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

            serviceListButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
            serviceListButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/delivery24.png"))); // NOI18N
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

            // Replaces the LoadSystemReportsAction set earlier. setAction unregisters the previous
            // action, so only this instance and salesReportButtonActionPerformed run on a click.
            // The text and tooltip set next replace the ones copied from the action.
            salesReportButton.setAction(new LoadSystemReportsAction(true));
            salesReportButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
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

            printCashierReportButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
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

            ejectDrawerButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
            ejectDrawerButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/eject24.png"))); // NOI18N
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
            jToolBar23.add(ejectDrawerButton);

            addPictureButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
            addPictureButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cam24.png"))); // NOI18N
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
            jToolBar23.add(addPictureButton);

            switchUserButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
            switchUserButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/staff_serve24.png"))); // NOI18N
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
            jToolBar23.add(switchUserButton);

            uploadSalesReportButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
            uploadSalesReportButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cloud_sync24.png"))); // NOI18N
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
            jToolBar23.add(uploadSalesReportButton);

            addServiceChargeButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
            addServiceChargeButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/report24.png"))); // NOI18N
            addServiceChargeButton.setMnemonic('u');
            addServiceChargeButton.setText("S. Charge");
            addServiceChargeButton.setToolTipText("Add service sub charge to current invoice");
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
                .addComponent(jToolBar23, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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
            bankPaymentButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
            bankPaymentButton.setForeground(new java.awt.Color(255, 255, 255));
            bankPaymentButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile24.png"))); // NOI18N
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

            // OverridePayEvents supplies the initial properties and is notified on every click
            // after resetPayButtonActionPerformed. The text, icon and tooltip set below override
            // what it copied.
            resetPayButton.setAction(new OverridePayEvents());
            resetPayButton.setBackground(new java.awt.Color(249, 249, 249));
            resetPayButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
            resetPayButton.setForeground(new java.awt.Color(255, 255, 255));
            resetPayButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/refresh24.png"))); // NOI18N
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

            productsViewButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
            productsViewButton.setForeground(new java.awt.Color(51, 51, 51));
            productsViewButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/category24.png"))); // NOI18N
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

            invoicesOpenButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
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
            deleteInvoiceButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
            deleteInvoiceButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/invoice_delete.png"))); // NOI18N
            deleteInvoiceButton.setText("<html>Cancel Order</html>");
            // Starts disabled, so deleteInvoiceButtonActionPerformed cannot run until the button
            // is enabled.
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

            detailedSalesButtonPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
            detailedSalesButtonPanel.setThemeKey("F67321");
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
            detailedSaleButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
            detailedSaleButton.setForeground(new java.awt.Color(255, 255, 255));
            detailedSaleButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cartn24.png"))); // NOI18N
            detailedSaleButton.setText("<html>Detailed Pays...</html>");
            detailedSaleButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 10, 4, 10));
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
                .addComponent(jToolBar5, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 36, Short.MAX_VALUE)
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
            exitAppButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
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
            // The number pad has a preferred width of 0. The column's width therefore comes from
            // the button panels, and the pad stretches to fill it.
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
            // From top to bottom: number pad, the two service panels side by side, then the
            // report, product info and remote order panels. The one stretchable gap pushes
            // dayReportButtonPanel3, detailedSalesButtonPanel and logoutSectionPanel to the bottom
            // edge. The side-by-side pair sits in a non-resizable group, so both get the same
            // height.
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
            // The left column holds the item scroll pane and the category table. Both are at least
            // their default width, prefer 485, and take all extra width. extraControlPanel stays
            // at its preferred width on the right.
            itemsDisplayPanelLayout.setHorizontalGroup(
                itemsDisplayPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, itemsDisplayPanelLayout.createSequentialGroup()
                    .addGroup(itemsDisplayPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                        .addComponent(salesCategoryLayoutTable1, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 485, Short.MAX_VALUE)
                        .addComponent(itemTableScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 485, Short.MAX_VALUE))
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(extraControlPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
            );
            // The item scroll pane absorbs extra height above its preferred 399. The category
            // table below it is fixed at 193.
            itemsDisplayPanelLayout.setVerticalGroup(
                itemsDisplayPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(itemsDisplayPanelLayout.createSequentialGroup()
                    .addComponent(itemTableScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 399, Short.MAX_VALUE)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(salesCategoryLayoutTable1, javax.swing.GroupLayout.PREFERRED_SIZE, 193, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addComponent(extraControlPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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

            // The button's own block below calls setAction again with a fresh instance. From then
            // on, that later instance supplies the listener and the copied properties.
            openCustomersButton.setAction(new ChooseCustomerAtSalesAction());

            activateCouponButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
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
            couponCodeField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
            couponCodeField.setMinimumSize(new java.awt.Dimension(120, 22));
            couponCodeField.setPreferredSize(new java.awt.Dimension(150, 19));
            // focusLost also fires for temporary losses, such as switching windows or opening a
            // popup. FocusEvent.isTemporary() tells these apart from a real move to another
            // component.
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
            // keyTyped runs before the typed character reaches the field's text, so reading the
            // text here gives the value without it.
            couponCodeField.addKeyListener(new java.awt.event.KeyAdapter() {
                public void keyTyped(java.awt.event.KeyEvent evt) {
                    couponCodeFieldKeyTyped(evt);
                }
            });
            jToolBar22.add(couponCodeField);
            jToolBar22.add(filler1);

            resetCouponCodeField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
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

            outgoingCartItemTotalPriceLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(207, 207, 207)));
            outgoingCartItemTotalPriceLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            outgoingCartItemTotalPriceLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/outgoing32.png"))); // NOI18N
            outgoingCartItemTotalPriceLabel.setText("<html><p style=\\\"padding:5px;\\\">0.00</p></html>");
            outgoingCartItemTotalPriceLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_15"));
            // JLabel is transparent by default; making it opaque lets it paint its background
            // behind the total.
            outgoingCartItemTotalPriceLabel.setOpaque(true);

            jToolBar4.setBorder(null);
            jToolBar4.setFloatable(false);
            jToolBar4.setOpaque(false);

            // This is a new CancelSalesAction, separate from the one on resetAllChannelsButton, so
            // enabling or disabling one action does not affect the other button. As with that
            // button, a click runs resetButtonActionPerformed and then the action.
            resetButton.setAction(new CancelSalesAction());
            resetButton.setBackground(new java.awt.Color(247, 247, 247));
            resetButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
            resetButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/exit16.png"))); // NOI18N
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

            jToolBar7.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
            jToolBar7.setFloatable(false);
            jToolBar7.setOpaque(false);

            sortCartByPriceAscButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_10"));
            sortCartByPriceAscButton.setText("Sort By Price (Asc)");
            sortCartByPriceAscButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 4, 3, 4));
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

            sortCartByPriceDescButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_10"));
            sortCartByPriceDescButton.setText("Sort By Price (Desc)");
            sortCartByPriceDescButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 4, 3, 4));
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

            sortCartByQtyAscButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_10"));
            sortCartByQtyAscButton.setText("Sort By Qty (Asc)");
            sortCartByQtyAscButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 4, 3, 4));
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

            sortCartByQtyDescButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_10"));
            sortCartByQtyDescButton.setText("Sort By Qty (Desc)");
            sortCartByQtyDescButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 4, 3, 4));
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
            // jToolBar22 has a preferred width of 0, so the panel's width is set by the sort
            // toolbar and by the reset/total row. In that row, jToolBar4 is fixed at 93.
            couponsPanelLayout.setHorizontalGroup(
                couponsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jToolBar22, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addGroup(couponsPanelLayout.createSequentialGroup()
                    .addComponent(jToolBar4, javax.swing.GroupLayout.PREFERRED_SIZE, 93, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(outgoingCartItemTotalPriceLabel))
                .addComponent(jToolBar7, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            );
            // The content is trailing-aligned, so it sits at the bottom: the sort toolbar fixed at
            // 25, the coupon toolbar, then the reset and total row. The reset toolbar is fixed at
            // 35, and the total label shares the row's height through the non-resizable group.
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
            // The cart table is fixed at 380 wide, and the right column sits in a non-resizable
            // group, so all extra width goes to itemsDisplayPanel on the left. The coupons panel
            // and cInvoice are indented by 6 within that column.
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
            // The cart table takes the extra height, starting from a preferred height of 0.
            // cInvoice is fixed at 198, and couponsPanel keeps its preferred height at the bottom.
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

            plainThemePanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 10, 5, 4));

            // With traversal keys enabled, Tab and Shift-Tab move focus and never reach the key
            // listeners added below.
            iSearchField.setFocusTraversalKeysEnabled(true);
            // The 2-pixel line border replaces the field's own border, which makes its insets 2
            // pixels on each side.
            iSearchField.setBorder(BorderFactory.createLineBorder(Color.BLACK, 2));
            iSearchField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_15"));
            // The same temporary-loss rule applies to the search field's focusLost.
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
            // In keyTyped the character is not yet in the document, so getText() still lacks it;
            // by keyReleased it is present. Enter fires the action listener above and then
            // keyReleased.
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

            allStoresCheckButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
            allStoresCheckButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/webprofile24.png"))); // NOI18N
            allStoresCheckButton.setToolTipText("Perform search across all remote store channels...(requires internet)");
            allStoresCheckButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 10, 5, 10));
            allStoresCheckButton.setFocusable(false);
            allStoresCheckButton.setOpaque(false);
            allStoresCheckButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    allStoresCheckButtonActionPerformed(evt);
                }
            });
            jToolBar12.add(allStoresCheckButton);

            scanSearchButtonA.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
            scanSearchButtonA.setForeground(new java.awt.Color(255, 255, 255));
            scanSearchButtonA.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/search_real32flat.png"))); // NOI18N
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

            javax.swing.GroupLayout attendantsButtonPanel1Layout = new javax.swing.GroupLayout(attendantsButtonPanel1);
            attendantsButtonPanel1.setLayout(attendantsButtonPanel1Layout);
            attendantsButtonPanel1Layout.setHorizontalGroup(
                attendantsButtonPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(attendantsButtonPanel1Layout.createSequentialGroup()
                    .addComponent(jToolBar12, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addContainerGap())
            );
            attendantsButtonPanel1Layout.setVerticalGroup(
                attendantsButtonPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jToolBar12, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            );

            jToolBar16.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
            jToolBar16.setFloatable(false);
            jToolBar16.setOpaque(false);

            inventoryLookupButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
            inventoryLookupButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/item_basket24.png"))); // NOI18N
            inventoryLookupButton.setToolTipText("Perform quick inventory or products search");
            inventoryLookupButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 10, 5, 10));
            inventoryLookupButton.setFocusable(false);
            inventoryLookupButton.setOpaque(false);
            inventoryLookupButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    inventoryLookupButtonActionPerformed(evt);
                }
            });
            jToolBar16.add(inventoryLookupButton);

            allStoresCheckButton1.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_12"));
            allStoresCheckButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/webprofile24.png"))); // NOI18N
            allStoresCheckButton1.setToolTipText("Perform search across all remote store channels...(requires internet)");
            allStoresCheckButton1.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 10, 5, 10));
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
            // The search field takes any extra width beyond its preferred 393. The button panels
            // on either side stay at their preferred widths.
            plainThemePanel1Layout.setHorizontalGroup(
                plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(plainThemePanel1Layout.createSequentialGroup()
                    .addComponent(attendantsButtonPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(iSearchField, javax.swing.GroupLayout.DEFAULT_SIZE, 393, Short.MAX_VALUE)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jToolBar16, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
            );
            // The search field and the lookup toolbar are fixed at 39 high. attendantsButtonPanel1
            // keeps its preferred height.
            plainThemePanel1Layout.setVerticalGroup(
                plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jToolBar16, javax.swing.GroupLayout.PREFERRED_SIZE, 39, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(attendantsButtonPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(iSearchField, javax.swing.GroupLayout.PREFERRED_SIZE, 39, javax.swing.GroupLayout.PREFERRED_SIZE)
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
            fastSaleButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
            fastSaleButton.setForeground(new java.awt.Color(255, 255, 255));
            fastSaleButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/card24.png"))); // NOI18N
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

            javax.swing.GroupLayout fastSaleButtonPanelLayout = new javax.swing.GroupLayout(fastSaleButtonPanel);
            fastSaleButtonPanel.setLayout(fastSaleButtonPanelLayout);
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
            saveSalesButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
            saveSalesButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/invoice_add24.png"))); // NOI18N
            saveSalesButton.setText("Place Order");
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

            startNewSalesButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
            startNewSalesButton.setForeground(new java.awt.Color(255, 255, 255));
            startNewSalesButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cartn_detail24.png"))); // NOI18N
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
                    .addComponent(jToolBar17, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addGap(1, 1, 1))
            );

            cartInfoLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(207, 207, 207)));
            cartInfoLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            cartInfoLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/outgoing32.png"))); // NOI18N
            cartInfoLabel.setText("");
            cartInfoLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_14"));
            // JLabel is transparent by default; making it opaque lets it paint its background
            // behind the text.
            cartInfoLabel.setOpaque(true);

            javax.swing.GroupLayout numberPadPanelLayout = new javax.swing.GroupLayout(numberPadPanel);
            numberPadPanel.setLayout(numberPadPanelLayout);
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
            // The two payment button panels share a non-resizable group, so both take the same
            // height.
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

            triggerRealtimeSearchButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
            triggerRealtimeSearchButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/search_real32flat.png"))); // NOI18N
            triggerRealtimeSearchButton.setToolTipText("Click to enable or disable realtime instant search");
            triggerRealtimeSearchButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
            triggerRealtimeSearchButton.setFocusable(false);
            triggerRealtimeSearchButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
            triggerRealtimeSearchButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
            // As with editBeforeSaleButton1, programmatic setSelected reaches only the item
            // handler, while a click reaches both handlers.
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

            // GeneralSimplePOSSettingsAction and systemSettingsButtonActionPerformed both run on
            // each click, the handler first. The icon and tooltip below replace the action's
            // values.
            systemSettingsButton.setAction(new GeneralSimplePOSSettingsAction(true));
            systemSettingsButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
            systemSettingsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/settings24_1.png"))); // NOI18N
            systemSettingsButton.setToolTipText("Open settings");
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

            showCategoriesButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
            showCategoriesButton.setForeground(new java.awt.Color(255, 255, 255));
            showCategoriesButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/category24.png"))); // NOI18N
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
            jToolBar6.add(showCategoriesButton);

            empadViewButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
            empadViewButton.setForeground(new java.awt.Color(255, 255, 255));
            empadViewButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/npad24.png"))); // NOI18N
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
            jToolBar6.add(empadViewButton);

            // ConfigureDevicesAction and hardwareSettingsButtonActionPerformed both run on each
            // click, the handler first. The icon and tooltip below replace the action's values.
            hardwareSettingsButton.setAction(new ConfigureDevicesAction(true));
            hardwareSettingsButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
            hardwareSettingsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/printer32.png"))); // NOI18N
            hardwareSettingsButton.setToolTipText("Configure printer for receipt");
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

            // Replaces the ChooseCustomerAtSalesAction set in the coupon section. The earlier
            // instance is removed as a listener, so a click runs
            // openCustomersButtonActionPerformed and then this action.
            openCustomersButton.setAction(new ChooseCustomerAtSalesAction());
            openCustomersButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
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

            // This is real field text, not a hint. getText() returns these words until the field
            // is changed.
            customerIDField.setText("Name/Mobile");
            customerIDField.setToolTipText("Add Name and Mobile of customer and enter");
            customerIDField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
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
            customerIDField.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    customerIDFieldActionPerformed(evt);
                }
            });
            // keyTyped runs before the typed character reaches the field's text, so reading the
            // text here gives the value without it.
            customerIDField.addKeyListener(new java.awt.event.KeyAdapter() {
                public void keyTyped(java.awt.event.KeyEvent evt) {
                    customerIDFieldKeyTyped(evt);
                }
            });
            jToolBar11.add(customerIDField);

            clearCustomerButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
            clearCustomerButton.setForeground(new java.awt.Color(255, 255, 255));
            clearCustomerButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/customer_clear32.png"))); // NOI18N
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

            javax.swing.GroupLayout salesInnerParentContainerLayout = new javax.swing.GroupLayout(salesInnerParentContainer);
            salesInnerParentContainer.setLayout(salesInnerParentContainerLayout);
            // Three rows share the width: the search and customer row, the toolbar and number pad
            // row, and the sales area over the status bar. The trailing container gap keeps them
            // off the right edge.
            salesInnerParentContainerLayout.setHorizontalGroup(
                salesInnerParentContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(salesInnerParentContainerLayout.createSequentialGroup()
                    .addGroup(salesInnerParentContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(salesInnerParentContainerLayout.createSequentialGroup()
                            .addGap(2, 2, 2)
                            .addGroup(salesInnerParentContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(basicPOSOptoionsPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(salesBackPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                        .addGroup(salesInnerParentContainerLayout.createSequentialGroup()
                            .addContainerGap()
                            .addComponent(jToolBar6, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(numberPadPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGroup(salesInnerParentContainerLayout.createSequentialGroup()
                            .addComponent(plainThemePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(customerButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addContainerGap())
            );
            // The search and customer row is centred vertically, the side toolbar is fixed at 37,
            // and salesBackPanel takes all extra height. The status panel stays at its preferred
            // height at the bottom.
            salesInnerParentContainerLayout.setVerticalGroup(
                salesInnerParentContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(salesInnerParentContainerLayout.createSequentialGroup()
                    .addGap(2, 2, 2)
                    .addGroup(salesInnerParentContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                        .addComponent(customerButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(plainThemePanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGap(0, 0, 0)
                    .addGroup(salesInnerParentContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jToolBar6, javax.swing.GroupLayout.PREFERRED_SIZE, 37, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(numberPadPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(salesBackPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGap(0, 0, 0)
                    .addComponent(basicPOSOptoionsPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGap(2, 2, 2))
            );

            // The single inner container fills this panel in both directions.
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

    
}
