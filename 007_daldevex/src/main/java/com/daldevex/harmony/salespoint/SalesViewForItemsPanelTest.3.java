package com.daldevex.harmony.salespoint;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.UIPropagationListener;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.modules.TopApplicationModule;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.harmony.plugin.customer.various.OpenCustomerRecordsAction;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessingObject;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeLabel;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.salespoint.forms.OutgoingSalesItemsDisplayTablePanel;
import com.daldevex.harmony.salespoint.forms.SalesCategoryLayoutTable;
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

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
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
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * The annotation names three key types and one role key for this panel. Keep both in step with the
 * KeyType constants and role key strings they refer to.
 */
@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.SALES_KEY, KeyType.MANAGER_KEY}, 
        roleKeys = "SALES_can_sell_items")
public final class SalesViewForItemsPanelTest 
        extends Theme_99CC00_HarmonyPanel implements TableCellRenderer, 
        SalesInteractionListener,
        TableContextTriggerListener<ShopItemView>,
        TableItemSelectionListener<ShopItemView>, 
        ShopCategoryItemsListEventListener, 
        InputFeedbackListener<Double>, CartonOpeningListener,
        CustomerSelectionListener, TableModelListener,
        CustomerDataListener, UIPropagationListener, TopApplicationModule, 
        InvoiceProcessingObject, InventoryDataSelectionCallback, PostSalesListener {

    private JPopupMenu contextMenu;
    private JFrame fatherFrame;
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
    // Results table built as an anonymous JTable subclass whose renderer override strips cell
    // backgrounds.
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

    // Builds every component, wires each listener to its handler on this class, and lays out the
    // containers from the innermost outward, ending with this panel. All fields are constructed
    // before any is configured, because the layouts and cross-references below use them and
    // GroupLayout rejects a null component. GroupLayout adds the components it places to its
    // container, so panels with a layout need no add calls. Each such component must appear in
    // both the horizontal and the vertical group, or layout fails.
    private void initComponents() {
        contextMenu = new JPopupMenu();
        contextHeading = new JMenuItem();
        jSeparator1 = new JSeparator();
        sellItem = new JMenuItem();
        outgoingContextMenu = new JPopupMenu();
        outgoingHeaderMenu = new JMenuItem();
        jSeparator2 = new JSeparator();
        mobilePayOrCashButton = new JButton();
        jButton2 = new JButton();
        thumbViewButton = new JButton();
        jSeparator11 = new JToolBar.Separator();
        openMenuesButton = new JToggleButton();
        resetAllChannelsButton = new JButton();
        invoiceItemButton = new JButton();
        overrideWebstoreButton1 = new JToggleButton();
        productNameLabel = new JLabel();
        customerInfoLabel = new JButton();
        salesModeToggleGroup = new ButtonGroup();
        addServicesPriceButton = new JButton();
        overrideWebstoreButton = new JToggleButton();
        checkoutMoreButton = new JButton();
        uiSettingsPanel = new Theme_F9F9F9_HarmonyPanel();
        jLabel1 = new JLabel();
        jToolBar3 = new JToolBar();
        enableInstantPromoCheck = new JToggleButton();
        directScanToOutCheck = new JToggleButton();
        useNumberPadToSellButton = new JToggleButton();
        editBeforeSaleButton = new JToggleButton();
        touchQuickButton = new JToggleButton();
        toggleProductInfoButton = new JToggleButton();
        dontPrintButton = new JToggleButton();
        toggleCategoriesPanelButton = new JToggleButton();
        exitAppButton = new JButton();
        queryOrderingCombo = new JComboBox<>();
        jLabel13 = new JLabel();
        saveInvoiceButton = new JButton();
        itemControlToolbar = new JToolBar();
        addPhotoButton = new JButton();
        printEpaySlipButton = new JButton();
        printCashierReportButton = new JButton();
        cInvoice = new SimpleOrderLineItemAsyncLoadingTable();
        salesInnerParentContainer = new TGrayThemeSimplePanel();
        basicPOSOptoionsPanel = new TGrayThemeSimplePanel();
        messageLabel = new JLabel();
        jToolBar8 = new JToolBar();
        changeQuickSettings = new JButton();
        switchUserButton = new JButton();
        toggleCategoryDashboardButton = new JToggleButton();
        editBeforeSaleButton1 = new JToggleButton();
        loggedInUserLabel = new JLabel();
        salesBackPanel = new Theme_F9F9F9_HarmonyPanel();
        outgoingSummaryPanel = new RoundedBlackPanel();
        outgoingSalesPanel = new TGrayThemeSimplePanel();
        jToolBar4 = new JToolBar();
        deleteInvoiceButton = new JButton();
        saveSalesButton = new JButton();
        showCartButton = new JButton();
        jToolBar5 = new JToolBar();
        detailedSaleButton = new JButton();
        resetButton = new JButton();
        webMethodButton = new JButton();
        numberPadPanel = new RoundedBlackPanel();
        outgoingCartItemTotalPriceLabel = new TGrayThemeLabel();
        fastSaleButtonPanel = new RoundedBlackPanel();
        jToolBar1 = new JToolBar();
        fastSaleButton = new JButton();
        itemTableScrollPane = new JScrollPane();
        // Cell renderers are made non-opaque here. The table, its viewport and the scroll pane are
        // non-opaque too, so the panel behind shows through every cell. Turning opacity back on at
        // any one of those levels brings back a solid background.
        stockSearchResultsTable = new JTable() {

            @Override
            public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
                // The super call runs first, so the renderer already carries its value, colours
                // and border. The override only changes opacity afterwards and returns the same
                // component.
                Component c = super.prepareRenderer(renderer, row, column);
                // Only JComponent has setOpaque, so other renderer types pass through untouched.
                // Every JComponent renderer, selected row or not, ends up non-opaque, so no cell
                // paints a background of its own, selection background included.
                if (c instanceof JComponent) {
                    boolean isOpaque = rowSelectionAllowed && getSelectedRow() == row;
                    ((JComponent) c).setOpaque(false); }
                return c;
            }
        };
        itemsDisplayPanel = new PlainThemePanel();
        salesCategoryLayoutTable1 = new SalesCategoryLayoutTable();
        productRemarkLabel = new JLabel();
        productInfoDisplayPanel = new RoundedBlackPanel();
        outgoingSalesCartTable = new OutgoingSalesItemsDisplayTablePanel();
        couponsPanel = new RoundedBlackPanel();
        jToolBar22 = new JToolBar();
        activateCouponButton = new JButton();
        couponCodeField = new FadeTextField();
        // Minimum and preferred sizes are 10 by 0 and the maximum is 10 by 32767. Inside the
        // coupon toolbar this holds a fixed 10-pixel gap between the coupon field and the Clear
        // Coupon button while leaving the filler free to take the full row height.
        filler1 = new Box.Filler(new Dimension(10, 0), new Dimension(10, 0), new Dimension(10, 32767));
        resetCouponCodeField = new JButton();
        dayReportButtonPanel2 = new RoundedBlackPanel();
        jToolBar20 = new JToolBar();
        fastPayposButton1 = new JButton();
        bankTransferButton = new JButton();
        verifyEPayButton = new JButton();
        touchDetailsRoundPanel = new RoundedBlackPanel();
        selectedItemPictureFrame = new PicturePanel();
        addPictureButton = new JButton();
        plainThemePanel1 = new PlainThemePanel();
        iSearchField = new SmallFadeTextField();
        jToolBar7 = new JToolBar();
        openCustomersButton = new JButton();
        customerIDField = new FadeTextField();
        clearCustomerButton = new JButton();
        jToolBar6 = new JToolBar();
        triggerRealtimeSearchButton = new JToggleButton();
        inventoryLookupButton = new JButton();
        allStoresCheckButton = new JButton();
        salesHomeView = new JButton();
        switchToServicesButton = new JButton();
        invoicesOpenButton = new JButton();
        switchUserButton1 = new JButton();
        saveToCloudButton = new JButton();


        // The heading and separator are added before sellItem so "Item" stays at the top of the
        // popup, above the action entry.
        contextHeading.setText("Item");
        contextMenu.add(contextHeading);
        contextMenu.add(jSeparator1);

        // The NOI18N markers tell localisation tooling to leave these font keys and resource paths
        // untranslated.
        sellItem.setFont(UIFonts.get("TAHOMA_1_12")); // NOI18N
        // The leading slash makes getResource resolve from the classpath root, not from this
        // class's package, and it returns null when the file is missing. ImageIcon then fails on
        // the null URL. Every image path in this method must exist, or building the panel stops
        // with an exception.
        sellItem.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cart1_32.png"))); // NOI18N
        sellItem.setText("Add To Sales");
        // Each anonymous listener only forwards to the handler method on this class that carries
        // the component's name. Renaming a handler means updating the listener that calls it.
        sellItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                sellItemActionPerformed(evt);
            }
        });
        contextMenu.add(sellItem);



        // outgoingContextMenu receives only its heading and separator in this method.
        outgoingHeaderMenu.setFont(UIFonts.get("SEGOE_UI_0_14")); // NOI18N
        outgoingHeaderMenu.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/spacer32.png"))); // NOI18N
        outgoingHeaderMenu.setText("Item");
        outgoingContextMenu.add(outgoingHeaderMenu);
        outgoingContextMenu.add(jSeparator2);

        mobilePayOrCashButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile_pay24.png"))); // NOI18N
        mobilePayOrCashButton.setMnemonic('c');
        mobilePayOrCashButton.setToolTipText("Post");
        mobilePayOrCashButton.setEnabled(false);
        // A non-focusable button leaves keyboard focus where it was when clicked, so typing
        // continues into the field that held it. Nearly every button and toggle in this method is
        // set the same way.
        mobilePayOrCashButton.setFocusable(false);
        mobilePayOrCashButton.setOpaque(false);

        jButton2.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/back24.png"))); // NOI18N
        jButton2.setMnemonic('k');
        jButton2.setFocusable(false);
        jButton2.setOpaque(false);
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        thumbViewButton.setFont(UIFonts.get("TAHOMA_1_11")); // NOI18N
        thumbViewButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/blocks_back24.png"))); // NOI18N
        thumbViewButton.setMnemonic('t');
        thumbViewButton.setToolTipText("Return To Last Categories");
        thumbViewButton.setFocusable(false);
        thumbViewButton.setHorizontalAlignment(SwingConstants.LEFT);
        thumbViewButton.setHorizontalTextPosition(SwingConstants.CENTER);
        thumbViewButton.setOpaque(false);
        thumbViewButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        thumbViewButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                thumbViewButtonActionPerformed(evt);
            }
        });



        openMenuesButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/no_windowhead24.png"))); // NOI18N
        openMenuesButton.setSelected(true);
        openMenuesButton.setToolTipText("Hide Menu Bar");
        openMenuesButton.setFocusable(false);
        openMenuesButton.setHorizontalTextPosition(SwingConstants.CENTER);
        openMenuesButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        openMenuesButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                openMenuesButtonActionPerformed(evt);
            }
        });

        // setAction has to come before the text, icon and tooltip setters. It copies name, icon,
        // tooltip and enabled state from the Action, so calling it later would overwrite "Reset
        // All Channel" and the icon. The Action and the listener added below both receive every
        // click, and their relative order should not be relied on.
        resetAllChannelsButton.setAction(new CancelSalesAction());
        resetAllChannelsButton.setBackground(new Color(255, 51, 51));
        resetAllChannelsButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        resetAllChannelsButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/exit16.png"))); // NOI18N
        resetAllChannelsButton.setText("Reset All Channel");
        resetAllChannelsButton.setToolTipText("Ensures both online store and local store balance out. (Requires Internet)");
        // EmptyBorder arguments run top, left, bottom, right. Setting a border replaces the
        // look-and-feel border, so these insets are all the padding the button gets.
        resetAllChannelsButton.setBorder(BorderFactory.createEmptyBorder(3, 12, 6, 12));
        resetAllChannelsButton.setFocusable(false);
        resetAllChannelsButton.setOpaque(false);
        resetAllChannelsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                resetAllChannelsButtonActionPerformed(evt);
            }
        });




        invoiceItemButton.setFont(UIFonts.get("TAHOMA_1_11")); // NOI18N
        invoiceItemButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/invoicefile32.png"))); // NOI18N
        invoiceItemButton.setToolTipText("Display Untreated Invoices...");
        invoiceItemButton.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        invoiceItemButton.setFocusable(false);
        invoiceItemButton.setHorizontalAlignment(SwingConstants.LEFT);
        invoiceItemButton.setHorizontalTextPosition(SwingConstants.CENTER);
        invoiceItemButton.setOpaque(false);
        invoiceItemButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                invoiceItemButtonActionPerformed(evt);
            }
        });



        overrideWebstoreButton1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        overrideWebstoreButton1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cartncancel16.png"))); // NOI18N
        overrideWebstoreButton1.setText("Open Carton");
        overrideWebstoreButton1.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
        overrideWebstoreButton1.setEnabled(false);
        overrideWebstoreButton1.setFocusable(false);
        overrideWebstoreButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                overrideWebstoreButton1ActionPerformed(evt);
            }
        });

        productNameLabel.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        productNameLabel.setForeground(new Color(255, 255, 255));
        productNameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        productNameLabel.setText("Product Item Dashboard");
        productNameLabel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 10));




        // setAction comes first so the "Customer..." text and the icon set below take precedence
        // over what the Action supplies. No separate listener is added here, so the click goes to
        // the Action.
        customerInfoLabel.setAction(new OpenCustomerRecordsAction(fatherFrame, this));
        customerInfoLabel.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        customerInfoLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/customer_search16.png"))); // NOI18N
        customerInfoLabel.setText("Customer...");
        customerInfoLabel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        customerInfoLabel.setFocusable(false);
        customerInfoLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        customerInfoLabel.setOpaque(false);

        addServicesPriceButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        addServicesPriceButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/services16.png"))); // NOI18N
        addServicesPriceButton.setText("Manage Services List...");
        addServicesPriceButton.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        addServicesPriceButton.setFocusable(false);
        addServicesPriceButton.setOpaque(false);
        addServicesPriceButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        addServicesPriceButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addServicesPriceButtonActionPerformed(evt);
            }
        });

        overrideWebstoreButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        overrideWebstoreButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cartncancel16.png"))); // NOI18N
        overrideWebstoreButton.setText("Override Web Store");
        overrideWebstoreButton.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
        overrideWebstoreButton.setFocusable(false);
        overrideWebstoreButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                overrideWebstoreButtonActionPerformed(evt);
            }
        });


        checkoutMoreButton.setBackground(new Color(255, 51, 51));
        checkoutMoreButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        checkoutMoreButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cartn16.png"))); // NOI18N
        checkoutMoreButton.setText("Web Checkout...");
        checkoutMoreButton.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
        checkoutMoreButton.setEnabled(false);
        checkoutMoreButton.setFocusable(false);
        checkoutMoreButton.setMargin(new Insets(2, 7, 2, 7));
        checkoutMoreButton.setOpaque(false);
        checkoutMoreButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                checkoutMoreButtonActionPerformed(evt);
            }
        });

        uiSettingsPanel.setBorder(BorderFactory.createEmptyBorder(15, 15, 5, 15));
        uiSettingsPanel.setIgnoreAutoComponentSettings(true);

        jLabel1.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        jLabel1.setText("POS UI Settings");

        jToolBar3.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar3.setFloatable(false);
        // A vertical toolbar stacks its buttons in the order they are added. The add calls below
        // fix the top-to-bottom order of these settings, ending with exitAppButton.
        jToolBar3.setOrientation(SwingConstants.VERTICAL);
        jToolBar3.setOpaque(false);

        enableInstantPromoCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        enableInstantPromoCheck.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/promotion32.png"))); // NOI18N
        enableInstantPromoCheck.setText("Enable Instant Promo Computation");
        enableInstantPromoCheck.setToolTipText("Push To Disable Receipt Printing");
        enableInstantPromoCheck.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        enableInstantPromoCheck.setFocusable(false);
        enableInstantPromoCheck.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                enableInstantPromoCheckActionPerformed(evt);
            }
        });
        jToolBar3.add(enableInstantPromoCheck);

        directScanToOutCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        directScanToOutCheck.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/barcode1_32.png"))); // NOI18N
        directScanToOutCheck.setText("Enable Scan Only To Increase Outgoing");
        directScanToOutCheck.setToolTipText("Click to enable single tap or click to choose item");
        directScanToOutCheck.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        directScanToOutCheck.setFocusable(false);
        directScanToOutCheck.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                directScanToOutCheckActionPerformed(evt);
            }
        });
        jToolBar3.add(directScanToOutCheck);

        useNumberPadToSellButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        useNumberPadToSellButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/npad24.png"))); // NOI18N
        useNumberPadToSellButton.setText("Use Number Pad to manage qty editing");
        useNumberPadToSellButton.setToolTipText("Click to enable/disable quantty selection by number pad");
        useNumberPadToSellButton.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        useNumberPadToSellButton.setFocusable(false);
        useNumberPadToSellButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                useNumberPadToSellButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(useNumberPadToSellButton);

        editBeforeSaleButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        editBeforeSaleButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/edit24.png"))); // NOI18N
        editBeforeSaleButton.setText("Ask for quantity before moving to outgoing");
        editBeforeSaleButton.setToolTipText("Click to enable editing of item before moving to cart");
        editBeforeSaleButton.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        editBeforeSaleButton.setFocusable(false);
        editBeforeSaleButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                editBeforeSaleButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(editBeforeSaleButton);

        touchQuickButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        touchQuickButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/touch32.png"))); // NOI18N
        touchQuickButton.setText("Enable single click to add items to outgoing");
        touchQuickButton.setToolTipText("Click to enable single tap or click to choose item");
        touchQuickButton.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        touchQuickButton.setFocusable(false);
        touchQuickButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                touchQuickButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(touchQuickButton);

        toggleProductInfoButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        toggleProductInfoButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/item_info24.png"))); // NOI18N
        toggleProductInfoButton.setText("Display product info");
        toggleProductInfoButton.setToolTipText("Displays more information about the current selected product item");
        toggleProductInfoButton.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        toggleProductInfoButton.setFocusable(false);
        toggleProductInfoButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                toggleProductInfoButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(toggleProductInfoButton);

        dontPrintButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        dontPrintButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel_print32.png"))); // NOI18N
        dontPrintButton.setText("Disable Print");
        dontPrintButton.setToolTipText("Push To Disable Receipt Printing");
        dontPrintButton.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        dontPrintButton.setFocusable(false);
        dontPrintButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dontPrintButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(dontPrintButton);

        toggleCategoriesPanelButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        toggleCategoriesPanelButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/blocks24.png"))); // NOI18N
        toggleCategoriesPanelButton.setText("Toggle Category Display View");
        toggleCategoriesPanelButton.setToolTipText("Open Item Categorization Dashboard");
        toggleCategoriesPanelButton.setFocusable(false);

        toggleCategoriesPanelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                toggleCategoriesPanelButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(toggleCategoriesPanelButton);

        exitAppButton.setBackground(new Color(247, 247, 247));
        exitAppButton.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        exitAppButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/exit16.png"))); // NOI18N
        // Text wrapped in <html> is drawn by Swing's HTML view, which can break onto several lines
        // when the button is narrower than the text. Plain text would be cut off with an ellipsis
        // instead.
        exitAppButton.setText("<html>Logout User</html>");
        exitAppButton.setBorder(BorderFactory.createEmptyBorder(4, 5, 4, 20));
        exitAppButton.setFocusable(false);
        exitAppButton.setHorizontalAlignment(SwingConstants.LEFT);
        exitAppButton.setOpaque(false);
        exitAppButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                exitAppButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(exitAppButton);

        queryOrderingCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        // A change of selection fires itemStateChanged twice, DESELECTED for the old item and
        // SELECTED for the new one, plus one actionPerformed, so the two handlers below must cope
        // with that. Choosing the item that is already selected fires only actionPerformed.
        queryOrderingCombo.setModel(new InventorySortKeysListModel());
        queryOrderingCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        queryOrderingCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                queryOrderingComboItemStateChanged(evt);
            }
        });
        queryOrderingCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                queryOrderingComboActionPerformed(evt);
            }
        });

        jLabel13.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel13.setText("Order Results By...");

        // A GroupLayout belongs to the one container it was created for and must be set on that
        // same container; sharing it with another container throws. Here jToolBar3 prefers 275
        // pixels and can grow. queryOrderingCombo has a minimum of 0, so it can shrink away on a
        // narrow panel. jLabel13 keeps its own width, pushed left by a gap that absorbs the rest.
        GroupLayout uiSettingsPanelLayout = new GroupLayout(uiSettingsPanel);
        uiSettingsPanel.setLayout(uiSettingsPanelLayout);
        uiSettingsPanelLayout.setHorizontalGroup(
            uiSettingsPanelLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(uiSettingsPanelLayout.createSequentialGroup()
                    .addGroup(uiSettingsPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jToolBar3, GroupLayout.DEFAULT_SIZE, 275, Short.MAX_VALUE)
                        .addComponent(queryOrderingCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(uiSettingsPanelLayout.createSequentialGroup()
                            .addComponent(jLabel13)
                            .addGap(0, 0, Short.MAX_VALUE)))
                    .addContainerGap())
        );
        // The flexible gap between jToolBar3 and jLabel13 takes all spare height, so the sort
        // label and combo always sit at the bottom of the settings panel.
        uiSettingsPanelLayout.setVerticalGroup(
            uiSettingsPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(uiSettingsPanelLayout.createSequentialGroup()
                    .addComponent(jLabel1)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jToolBar3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel13)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(queryOrderingCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap())
        );

        saveInvoiceButton.setBackground(new Color(195, 196, 195));
        saveInvoiceButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        saveInvoiceButton.setText("Sell, Pay Later");
        saveInvoiceButton.setToolTipText("Sell now on credit, customer pays later");
        saveInvoiceButton.setBorder(BorderFactory.createEmptyBorder(3, 12, 6, 12));
        saveInvoiceButton.setFocusable(false);
        saveInvoiceButton.setHorizontalTextPosition(SwingConstants.CENTER);
        saveInvoiceButton.setOpaque(false);
        saveInvoiceButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        saveInvoiceButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveInvoiceButtonActionPerformed(evt);
            }
        });



        itemControlToolbar.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        itemControlToolbar.setFloatable(false);
        itemControlToolbar.setBorderPainted(false);
        itemControlToolbar.setOpaque(false);

        addPhotoButton.setBackground(new Color(255, 51, 51));
        addPhotoButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        addPhotoButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/photo16.png"))); // NOI18N
        addPhotoButton.setText("Update Product Online Store Page");
        addPhotoButton.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
        addPhotoButton.setEnabled(false);
        addPhotoButton.setFocusable(false);
        addPhotoButton.setMargin(new Insets(2, 7, 2, 7));
        addPhotoButton.setOpaque(false);
        addPhotoButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addPhotoButtonActionPerformed(evt);
            }
        });
        itemControlToolbar.add(addPhotoButton);

        printEpaySlipButton.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        printEpaySlipButton.setMnemonic('u');
        printEpaySlipButton.setText("<html>Print EPay</html>");
        printEpaySlipButton.setToolTipText("Payment By QR Code");
        printEpaySlipButton.setBorder(BorderFactory.createEmptyBorder(4, 10, 4, 10));
        printEpaySlipButton.setFocusable(false);
        printEpaySlipButton.setHorizontalTextPosition(SwingConstants.CENTER);
        printEpaySlipButton.setOpaque(false);
        // A fixed preferred size of 103 by 27 replaces the size Swing would compute from text,
        // font and border. The label is laid out inside that box instead of widening the button.
        printEpaySlipButton.setPreferredSize(new Dimension(103, 27));
        printEpaySlipButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        printEpaySlipButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printEpaySlipButtonActionPerformed(evt);
            }
        });

        printCashierReportButton.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        printCashierReportButton.setMnemonic('u');
        printCashierReportButton.setText("<html>Print Report</html>");
        printCashierReportButton.setToolTipText("Payment By QR Code");
        printCashierReportButton.setBorder(BorderFactory.createEmptyBorder(4, 10, 4, 10));
        printCashierReportButton.setFocusable(false);
        printCashierReportButton.setOpaque(false);
        printCashierReportButton.setPreferredSize(new Dimension(103, 27));
        printCashierReportButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printCashierReportButtonActionPerformed(evt);
            }
        });

        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        setThemeKey("F9F9F9");
        // componentShown fires when this panel's own visibility changes through setVisible. It
        // does not fire when the panel first becomes showing because an ancestor window is shown,
        // so formComponentShown can stay silent if the panel is only ever added to an already
        // visible container.
        addComponentListener(new ComponentAdapter() {
            public void componentShown(ComponentEvent evt) {
                formComponentShown(evt);
            }
        });



        salesInnerParentContainer.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        basicPOSOptoionsPanel.setBorder(BorderFactory.createEmptyBorder(2, 3, 6, 2));

        messageLabel.setFont(UIFonts.get("SEGOE_UI_3_11")); // NOI18N
        messageLabel.setForeground(new Color(255, 51, 51));
        messageLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/notification16.png"))); // NOI18N
        messageLabel.setText("---");

        jToolBar8.setBorder(null);

        jToolBar8.setFloatable(false);
        jToolBar8.setOpaque(false);

        changeQuickSettings.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        changeQuickSettings.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/settings16_1.png"))); // NOI18N
        changeQuickSettings.setToolTipText("Display stock items or refresh screen");
        changeQuickSettings.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));

        changeQuickSettings.setFocusable(false);
        changeQuickSettings.setHorizontalAlignment(SwingConstants.LEFT);
        changeQuickSettings.setHorizontalTextPosition(SwingConstants.CENTER);
        changeQuickSettings.setOpaque(false);
        changeQuickSettings.setVerticalTextPosition(SwingConstants.BOTTOM);
        changeQuickSettings.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                changeQuickSettingsActionPerformed(evt);
            }
        });
        jToolBar8.add(changeQuickSettings);

        switchUserButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        switchUserButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/staff_serve16.png"))); // NOI18N
        switchUserButton.setFocusable(false);
        switchUserButton.setHorizontalTextPosition(SwingConstants.CENTER);
        switchUserButton.setOpaque(false);
        switchUserButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        switchUserButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                switchUserButtonActionPerformed(evt);
            }
        });
        jToolBar8.add(switchUserButton);

        toggleCategoryDashboardButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        toggleCategoryDashboardButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/category16.png"))); // NOI18N
        toggleCategoryDashboardButton.setToolTipText("Display Category Quick Buttons");
        toggleCategoryDashboardButton.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        toggleCategoryDashboardButton.setFocusable(false);
        toggleCategoryDashboardButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                toggleCategoryDashboardButtonActionPerformed(evt);
            }
        });
        jToolBar8.add(toggleCategoryDashboardButton);

        editBeforeSaleButton1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        editBeforeSaleButton1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/edit16.png"))); // NOI18N
        editBeforeSaleButton1.setToolTipText("Click to enable editing of item before moving to cart");
        editBeforeSaleButton1.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        editBeforeSaleButton1.setFocusable(false);
        editBeforeSaleButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        editBeforeSaleButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        // A user click on a toggle button fires itemStateChanged first and then actionPerformed. A
        // programmatic setSelected fires only itemStateChanged, so logic that has to follow
        // code-driven changes as well must live in the item handler.
        editBeforeSaleButton1.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                editBeforeSaleButton1ItemStateChanged(evt);
            }
        });
        editBeforeSaleButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                editBeforeSaleButton1ActionPerformed(evt);
            }
        });
        jToolBar8.add(editBeforeSaleButton1);

        loggedInUserLabel.setFont(UIFonts.get("SEGOE_UI_1_12")); // NOI18N
        loggedInUserLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        loggedInUserLabel.setText("Lock Screen");
        // mouseClicked fires only when press and release happen without the mouse moving in
        // between, so a press, drag and release on the label produces no click. The label cannot
        // take keyboard focus, so the mouse is the only way to reach
        // loggedInUserLabelMouseClicked.
        loggedInUserLabel.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                loggedInUserLabelMouseClicked(evt);
            }
        });

        GroupLayout basicPOSOptoionsPanelLayout = new GroupLayout(basicPOSOptoionsPanel);
        basicPOSOptoionsPanel.setLayout(basicPOSOptoionsPanelLayout);
        // messageLabel takes all spare width, loggedInUserLabel is fixed at 309 pixels, and
        // jToolBar8 stays at its preferred width.
        basicPOSOptoionsPanelLayout.setHorizontalGroup(
            basicPOSOptoionsPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(basicPOSOptoionsPanelLayout.createSequentialGroup()
                    .addComponent(messageLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(loggedInUserLabel, GroupLayout.PREFERRED_SIZE, 309, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jToolBar8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        // A fixed 2-pixel top gap and trailing alignment keep all three components bottom-aligned.
        // Each stretches to the 28-pixel height the parent gives this panel.
        basicPOSOptoionsPanelLayout.setVerticalGroup(
            basicPOSOptoionsPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(basicPOSOptoionsPanelLayout.createSequentialGroup()
                    .addGap(2, 2, 2)
                    .addGroup(basicPOSOptoionsPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jToolBar8, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(loggedInUserLabel, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(messageLabel, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
        );

        salesBackPanel.setBorder(BorderFactory.createEmptyBorder(5, 1, 5, 1));
        salesBackPanel.setApplyTranspenrencyPanel(false);
        salesBackPanel.setIgnoreAutoComponentSettings(true);
        salesBackPanel.setThemeKey("282828");

        outgoingSummaryPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 3, 3));
        outgoingSummaryPanel.setThemeKey("F9F9F9");
        // A panel receives mouseExited as soon as the pointer moves onto a child that listens for
        // mouse events, such as the buttons inside, even though the pointer is still within the
        // panel's bounds. The hover handlers therefore see exit and re-enter while the pointer
        // crosses the panel's buttons.
        outgoingSummaryPanel.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                outgoingSummaryPanelMouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                outgoingSummaryPanelMouseExited(evt);
            }
        });

        outgoingSalesPanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 5, 1));

        jToolBar4.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar4.setFloatable(false);
        jToolBar4.setBorderPainted(false);
        jToolBar4.setOpaque(false);

        deleteInvoiceButton.setBackground(new Color(247, 247, 247));
        deleteInvoiceButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        deleteInvoiceButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/invoice_flat16.png"))); // NOI18N
        deleteInvoiceButton.setText("Delete Order");
        deleteInvoiceButton.setBorder(BorderFactory.createEmptyBorder(3, 12, 6, 12));
        // This button starts disabled, as do mobilePayOrCashButton, overrideWebstoreButton1,
        // checkoutMoreButton and addPhotoButton; nothing in this method enables any of them.
        deleteInvoiceButton.setEnabled(false);
        deleteInvoiceButton.setFocusable(false);
        deleteInvoiceButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        deleteInvoiceButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                deleteInvoiceButtonActionPerformed(evt);
            }
        });
        jToolBar4.add(deleteInvoiceButton);

        saveSalesButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        saveSalesButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/save16.png"))); // NOI18N
        saveSalesButton.setMnemonic('u');
        saveSalesButton.setText("Save Order...");
        saveSalesButton.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
        saveSalesButton.setBorder(BorderFactory.createEmptyBorder(3, 12, 6, 12));
        saveSalesButton.setFocusable(false);
        saveSalesButton.setOpaque(false);
        // Same fixed 103 by 27 preferred size as the other order and payment buttons. The toolbar
        // sizes it from these numbers, not from its text.
        saveSalesButton.setPreferredSize(new Dimension(103, 27));
        saveSalesButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveSalesButtonActionPerformed(evt);
            }
        });
        jToolBar4.add(saveSalesButton);

        showCartButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        showCartButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cartn24.png"))); // NOI18N
        showCartButton.setMnemonic('u');
        showCartButton.setText("Show Cart");
        showCartButton.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
        showCartButton.setBorder(BorderFactory.createEmptyBorder(3, 12, 6, 12));
        showCartButton.setFocusable(false);
        showCartButton.setOpaque(false);
        showCartButton.setPreferredSize(new Dimension(103, 27));
        showCartButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                showCartButtonActionPerformed(evt);
            }
        });
        jToolBar4.add(showCartButton);

        GroupLayout outgoingSalesPanelLayout = new GroupLayout(outgoingSalesPanel);
        outgoingSalesPanel.setLayout(outgoingSalesPanelLayout);
        outgoingSalesPanelLayout.setHorizontalGroup(
            outgoingSalesPanelLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(jToolBar4, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The 0-to-unbounded gap above jToolBar4 pins the 29-pixel toolbar to the bottom of
        // outgoingSalesPanel.
        outgoingSalesPanelLayout.setVerticalGroup(
            outgoingSalesPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, outgoingSalesPanelLayout.createSequentialGroup()
                    .addGap(0, 0, Short.MAX_VALUE)
                    .addComponent(jToolBar4, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE))
        );

        jToolBar5.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar5.setFloatable(false);
        jToolBar5.setOpaque(false);

        detailedSaleButton.setBackground(new Color(242, 242, 242));
        detailedSaleButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        detailedSaleButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cartn24.png"))); // NOI18N
        detailedSaleButton.setText("Detailed Sale");
        detailedSaleButton.setBorder(BorderFactory.createEmptyBorder(3, 12, 6, 12));
        detailedSaleButton.setFocusable(false);
        detailedSaleButton.setOpaque(false);
        detailedSaleButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                detailedSaleButtonActionPerformed(evt);
            }
        });
        jToolBar5.add(detailedSaleButton);

        // Same ordering as resetAllChannelsButton: the Action is set first so the "Reset Sale"
        // text and icon below win. Both the Action and resetButtonActionPerformed run on each
        // click.
        resetButton.setAction(new CancelSalesAction());
        resetButton.setBackground(new Color(247, 247, 247));
        resetButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        resetButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/exit16.png"))); // NOI18N
        resetButton.setText("Reset Sale");
        resetButton.setFocusable(false);
        resetButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                resetButtonActionPerformed(evt);
            }
        });
        jToolBar5.add(resetButton);

        webMethodButton.setBackground(new Color(249, 249, 249));
        webMethodButton.setFont(UIFonts.get("SEGOE_UI_1_12")); // NOI18N
        webMethodButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/web24.png"))); // NOI18N
        webMethodButton.setText("<html>Remote Order Pay</html>");
        webMethodButton.setToolTipText("Allows you convert a call in order to an online order for payment");
        webMethodButton.setBorder(BorderFactory.createEmptyBorder(4, 10, 4, 10));
        webMethodButton.setFocusable(false);
        webMethodButton.setOpaque(false);
        webMethodButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                webMethodButtonActionPerformed(evt);
            }
        });
        jToolBar5.add(webMethodButton);

        GroupLayout outgoingSummaryPanelLayout = new GroupLayout(outgoingSummaryPanel);
        outgoingSummaryPanel.setLayout(outgoingSummaryPanelLayout);
        outgoingSummaryPanelLayout.setHorizontalGroup(
            outgoingSummaryPanelLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(outgoingSalesPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jToolBar5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // jToolBar5 sits at the top at 29 pixels and outgoingSalesPanel sits at the bottom; the
        // flexible gap between them takes any extra height.
        outgoingSummaryPanelLayout.setVerticalGroup(
            outgoingSummaryPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, outgoingSummaryPanelLayout.createSequentialGroup()
                    .addComponent(jToolBar5, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(outgoingSalesPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        numberPadPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        numberPadPanel.setThemeKey("F9F9F9");
        // Same hover behaviour as outgoingSummaryPanel: moving onto a child with mouse listeners
        // counts as leaving this panel.
        numberPadPanel.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                numberPadPanelMouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                numberPadPanelMouseExited(evt);
            }
        });

        // A JLabel is non-opaque by default and would not paint its background. setOpaque(true)
        // makes this label fill its area with its background colour.
        outgoingCartItemTotalPriceLabel.setBorder(BorderFactory.createLineBorder(new Color(207, 207, 207)));
        outgoingCartItemTotalPriceLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        outgoingCartItemTotalPriceLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/outgoing32.png"))); // NOI18N
        // With empty text, the icon alone determines the label's preferred size until text is set.
        outgoingCartItemTotalPriceLabel.setText("");
        outgoingCartItemTotalPriceLabel.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        outgoingCartItemTotalPriceLabel.setOpaque(true);

        fastSaleButtonPanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        fastSaleButtonPanel.setThemeKey("99CC00");
        // Entering fastSaleButton fires mouseExited on this panel, just as on the other rounded
        // panels.
        fastSaleButtonPanel.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                fastSaleButtonPanelMouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                fastSaleButtonPanelMouseExited(evt);
            }
        });

        jToolBar1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        fastSaleButton.setBackground(new Color(249, 249, 249));
        fastSaleButton.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        fastSaleButton.setText("Accept Pay...");
        fastSaleButton.setBorder(BorderFactory.createEmptyBorder(4, 20, 4, 20));
        fastSaleButton.setFocusable(false);
        fastSaleButton.setOpaque(false);
        fastSaleButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                fastSaleButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(fastSaleButton);

        GroupLayout fastSaleButtonPanelLayout = new GroupLayout(fastSaleButtonPanel);
        fastSaleButtonPanel.setLayout(fastSaleButtonPanelLayout);
        // jToolBar1 is fixed at 112 pixels wide. Its 1-pixel border on each side and
        // fastSaleButton's 20-pixel left and right padding leave about 112 - 2 - 40 = 70 pixels
        // for the button text. Longer text does not fit inside the toolbar.
        fastSaleButtonPanelLayout.setHorizontalGroup(
            fastSaleButtonPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(fastSaleButtonPanelLayout.createSequentialGroup()
                    .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 112, GroupLayout.PREFERRED_SIZE)
                    .addGap(0, 0, Short.MAX_VALUE))
        );
        // The toolbar fills the panel height. Because the sequential group above ends in a
        // 0-to-unbounded gap, any spare width sits to the right of the toolbar.
        fastSaleButtonPanelLayout.setVerticalGroup(
            fastSaleButtonPanelLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(jToolBar1, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        GroupLayout numberPadPanelLayout = new GroupLayout(numberPadPanel);
        numberPadPanel.setLayout(numberPadPanelLayout);
        // Trailing alignment pushes the fast-sale panel and the total label to the right edge, so
        // spare width opens on the left.
        numberPadPanelLayout.setHorizontalGroup(
            numberPadPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, numberPadPanelLayout.createSequentialGroup()
                    .addComponent(fastSaleButtonPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(outgoingCartItemTotalPriceLabel))
        );
        // The total label keeps its own height, while fastSaleButtonPanel stretches to the full
        // row height.
        numberPadPanelLayout.setVerticalGroup(
            numberPadPanelLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(outgoingCartItemTotalPriceLabel)
                .addComponent(fastSaleButtonPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        itemTableScrollPane.setBorder(BorderFactory.createEmptyBorder(1, 20, 1, 1));
        // With the horizontal bar never shown, the table's columns have to fit the viewport width.
        // JTable's default auto-resize mode squeezes the columns to that width rather than
        // scrolling them.
        itemTableScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        itemTableScrollPane.setOpaque(false);

        itemTableScrollPane.getVerticalScrollBar().setOpaque(false);
        itemTableScrollPane.getVerticalScrollBar().setBorder(null);
        // The scroll pane layout gives the vertical scrollbar exactly its preferred width, here 0.
        // The bar takes no space and cannot be seen, while the mouse wheel can still scroll the
        // results. The 200 height has no effect, because the bar is always sized to the viewport
        // height.
        itemTableScrollPane.getVerticalScrollBar().setPreferredSize(new Dimension(0, 200));
        itemTableScrollPane.setViewportBorder(null);
        // applyComponentOrientation only walks the components present at the moment of the call.
        // The table becomes the viewport view only afterwards, so it keeps its own orientation.
        // What changes is the scroll pane layout, which now places the vertical scrollbar on the
        // left side.
        itemTableScrollPane.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

        // The model starts with no rows and no columns, so the table shows nothing while this
        // model is in place.
        stockSearchResultsTable.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        // Row selection is on by default, so also allowing column selection puts the table in cell
        // selection mode. A click then selects one cell, not a whole row.
        stockSearchResultsTable.setColumnSelectionAllowed(true);
        stockSearchResultsTable.setGridColor(new Color(153, 153, 153));
        // Row height includes the intercell spacing. With a row height of 100 and spacing of 10 by
        // 10, each renderer gets a cell 90 pixels high and 10 pixels narrower than its column.
        // Grid lines are hidden, so the spacing shows as blank gaps.
        stockSearchResultsTable.setIntercellSpacing(new Dimension(10, 10));
        stockSearchResultsTable.setOpaque(false);
        stockSearchResultsTable.setRowHeight(100);
        stockSearchResultsTable.setShowHorizontalLines(false);
        stockSearchResultsTable.setShowVerticalLines(false);
        // With a null header no column names appear, and the enclosing scroll pane gets no column
        // header view either.
        stockSearchResultsTable.setTableHeader(null);

        stockSearchResultsTable.setBorder(null);
        stockSearchResultsTable.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                stockSearchResultsTableFocusGained(evt);
            }
        });
        stockSearchResultsTable.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                stockSearchResultsTableMouseEntered(evt);
            }
        });

        itemTableScrollPane.setViewportView(stockSearchResultsTable);

        // A viewport is opaque by default and would paint its own background over anything behind
        // the non-opaque table. It is switched off here together with the scroll pane, so the
        // results sit directly on salesBackPanel.
        itemTableScrollPane.setBorder(BorderFactory.createEmptyBorder());
        itemTableScrollPane.getViewport().setOpaque(false);
        itemTableScrollPane.getViewport().setBorder(null);
        itemTableScrollPane.setOpaque(false);
        stockSearchResultsTable.setBorder(null);
        // componentResized fires after every size change of itemsDisplayPanel, so
        // itemsDisplayPanelComponentResized can run many times in a row while the window is
        // resized.
        itemsDisplayPanel.setIgnoreAutoComponentSettings(true);
        itemsDisplayPanel.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent evt) {
                itemsDisplayPanelComponentResized(evt);
            }
        });
        // This preferred size is not what itemsDisplayPanel's layout uses. That layout gives the
        // table explicit sizes: width 0 preferred with unbounded growth, and height 270 preferred.
        // Its width therefore comes only from stretching to the panel.
        salesCategoryLayoutTable1.setPreferredSize(new Dimension(870, 50));

        productRemarkLabel.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        productRemarkLabel.setForeground(new Color(255, 255, 255));
        productRemarkLabel.setText("-");
        productRemarkLabel.setVerticalAlignment(SwingConstants.TOP);
        productRemarkLabel.setBorder(BorderFactory.createEmptyBorder(10, 1, 1, 10));

        GroupLayout itemsDisplayPanelLayout = new GroupLayout(itemsDisplayPanel);
        itemsDisplayPanel.setLayout(itemsDisplayPanelLayout);
        itemsDisplayPanelLayout.setHorizontalGroup(
            itemsDisplayPanelLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(salesCategoryLayoutTable1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addComponent(productRemarkLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The category table prefers 270 pixels of height and takes any extra, while
        // productRemarkLabel keeps its own height beneath it.
        itemsDisplayPanelLayout.setVerticalGroup(
            itemsDisplayPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(itemsDisplayPanelLayout.createSequentialGroup()
                    .addComponent(salesCategoryLayoutTable1, GroupLayout.DEFAULT_SIZE, 270, Short.MAX_VALUE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(productRemarkLabel))
        );

        productInfoDisplayPanel.setThemeKey("282828");

        outgoingSalesCartTable.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // The focus listener sits on the wrapping panel. It fires only when that panel itself
        // gains focus; focus events do not bubble up from components inside it.
        outgoingSalesCartTable.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                outgoingSalesCartTableFocusGained(evt);
            }
        });

        couponsPanel.setBorder(BorderFactory.createEmptyBorder(2, 4, 1, 4));
        couponsPanel.setThemeKey("F7F7F7");
        // Moving onto the coupon buttons or field fires mouseExited here before the pointer leaves
        // the panel's bounds.
        couponsPanel.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                couponsPanelMouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                couponsPanelMouseExited(evt);
            }
        });

        jToolBar22.setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 1));
        jToolBar22.setFloatable(false);
        jToolBar22.setOpaque(false);

        openCustomersButton.setAction(new ChooseCustomerAtSalesAction());

        activateCouponButton.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        activateCouponButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/coupon24.png"))); // NOI18N
        activateCouponButton.setMnemonic('u');
        activateCouponButton.setText("Enter Coupon");
        activateCouponButton.setToolTipText("Choose or Add Customer...");
        activateCouponButton.setFocusable(false);
        activateCouponButton.setOpaque(false);
        activateCouponButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                activateCouponButtonActionPerformed(evt);
            }
        });
        jToolBar22.add(activateCouponButton);

        couponCodeField.setToolTipText("To move item back to store from outgoing");
        // A disabled field takes neither focus nor typing, and nothing in this method enables it.
        couponCodeField.setEnabled(false);
        couponCodeField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        // In the toolbar's box layout the field starts 150 pixels wide and is not given less than
        // 120.
        couponCodeField.setMinimumSize(new Dimension(120, 22));
        couponCodeField.setPreferredSize(new Dimension(150, 19));
        couponCodeField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                couponCodeFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                couponCodeFieldFocusLost(evt);
            }
        });
        couponCodeField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                couponCodeFieldActionPerformed(evt);
            }
        });
        // As with the search field, keyTyped runs before the typed character lands in the
        // document, so the field's text there excludes it.
        couponCodeField.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                couponCodeFieldKeyTyped(evt);
            }
        });
        jToolBar22.add(couponCodeField);
        jToolBar22.add(filler1);

        resetCouponCodeField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        resetCouponCodeField.setMnemonic('r');
        resetCouponCodeField.setText("Clear Coupon");
        resetCouponCodeField.setToolTipText("Clear Selected Customer");
        resetCouponCodeField.setFocusable(false);
        resetCouponCodeField.setOpaque(false);
        resetCouponCodeField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                resetCouponCodeFieldActionPerformed(evt);
            }
        });

        clearCustomerButton.setMnemonic('r');
        jToolBar22.add(resetCouponCodeField);

        GroupLayout couponsPanelLayout = new GroupLayout(couponsPanel);
        couponsPanel.setLayout(couponsPanelLayout);
        couponsPanelLayout.setHorizontalGroup(
            couponsPanelLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(jToolBar22, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        couponsPanelLayout.setVerticalGroup(
            couponsPanelLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(jToolBar22, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        GroupLayout productInfoDisplayPanelLayout = new GroupLayout(productInfoDisplayPanel);
        productInfoDisplayPanel.setLayout(productInfoDisplayPanelLayout);
        // The cart table prefers 390 pixels of width. That usually makes productInfoDisplayPanel
        // the widest member of the right-hand column in salesBackPanel, and so decides that
        // column's width.
        productInfoDisplayPanelLayout.setHorizontalGroup(
            productInfoDisplayPanelLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(outgoingSalesCartTable, GroupLayout.DEFAULT_SIZE, 390, Short.MAX_VALUE)
                .addComponent(couponsPanel, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The cart table may shrink to 0 height and takes all spare height, while couponsPanel
        // stays at its preferred height below it.
        productInfoDisplayPanelLayout.setVerticalGroup(
            productInfoDisplayPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(productInfoDisplayPanelLayout.createSequentialGroup()
                    .addComponent(outgoingSalesCartTable, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(couponsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        dayReportButtonPanel2.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        dayReportButtonPanel2.setThemeKey("F9F9F9");
        // Crossing onto the payment buttons fires mouseExited on this panel.
        dayReportButtonPanel2.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                dayReportButtonPanel2MouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                dayReportButtonPanel2MouseExited(evt);
            }
        });

        jToolBar20.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar20.setFloatable(false);
        // Vertical orientation stacks the three payment buttons in add order, and the container
        // gap after the toolbar keeps a margin on its right.
        jToolBar20.setOrientation(SwingConstants.VERTICAL);
        jToolBar20.setOpaque(false);

        fastPayposButton1.setBackground(new Color(249, 249, 249));
        fastPayposButton1.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        fastPayposButton1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/card24.png"))); // NOI18N
        fastPayposButton1.setText("<html>Pay via Auto POS Connect</html>");
        fastPayposButton1.setToolTipText("Connects with POS machine directly to send payment amount");
        fastPayposButton1.setBorder(BorderFactory.createEmptyBorder(4, 20, 4, 20));
        fastPayposButton1.setFocusable(false);
        fastPayposButton1.setOpaque(false);
        fastPayposButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                fastPayposButton1ActionPerformed(evt);
            }
        });
        jToolBar20.add(fastPayposButton1);

        bankTransferButton.setBackground(new Color(247, 247, 247));
        bankTransferButton.setFont(UIFonts.get("SEGOE_UI_1_12")); // NOI18N
        bankTransferButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile24.png"))); // NOI18N
        bankTransferButton.setText("<html>Pay via Auto Bank Transfer</html>");
        bankTransferButton.setToolTipText("Allows you automate payment via bank transfer");
        bankTransferButton.setFocusable(false);
        bankTransferButton.setOpaque(false);
        // The InputVerifier of the current focus owner is not consulted when this button becomes
        // the focus target.
        bankTransferButton.setVerifyInputWhenFocusTarget(false);
        bankTransferButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bankTransferButtonActionPerformed(evt);
            }
        });
        jToolBar20.add(bankTransferButton);

        verifyEPayButton.setFont(UIFonts.get("SEGOE_UI_1_12")); // NOI18N
        verifyEPayButton.setMnemonic('u');
        verifyEPayButton.setText("<html>Verify Remote Pay</html>");
        verifyEPayButton.setToolTipText("Payment By QR Code");
        verifyEPayButton.setBorder(BorderFactory.createEmptyBorder(4, 10, 4, 10));
        verifyEPayButton.setFocusable(false);
        verifyEPayButton.setHorizontalTextPosition(SwingConstants.CENTER);
        verifyEPayButton.setOpaque(false);
        verifyEPayButton.setPreferredSize(new Dimension(103, 27));
        verifyEPayButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        verifyEPayButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                verifyEPayButtonActionPerformed(evt);
            }
        });
        jToolBar20.add(verifyEPayButton);

        GroupLayout dayReportButtonPanel2Layout = new GroupLayout(dayReportButtonPanel2);
        dayReportButtonPanel2.setLayout(dayReportButtonPanel2Layout);
        dayReportButtonPanel2Layout.setHorizontalGroup(
            dayReportButtonPanel2Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(dayReportButtonPanel2Layout.createSequentialGroup()
                    .addComponent(jToolBar20, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addContainerGap())
        );
        dayReportButtonPanel2Layout.setVerticalGroup(
            dayReportButtonPanel2Layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jToolBar20, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        touchDetailsRoundPanel.setBorder(BorderFactory.createEmptyBorder(8, 1, 4, 1));
        touchDetailsRoundPanel.setThemeKey("F9F9F9");

        GroupLayout selectedItemPictureFrameLayout = new GroupLayout(selectedItemPictureFrame);
        selectedItemPictureFrame.setLayout(selectedItemPictureFrameLayout);
        // The panel has no children, so these two gaps alone give it a preferred size of 103 by
        // 92, a minimum of 0 and no maximum.
        selectedItemPictureFrameLayout.setHorizontalGroup(
            selectedItemPictureFrameLayout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 103, Short.MAX_VALUE)
        );
        selectedItemPictureFrameLayout.setVerticalGroup(
            selectedItemPictureFrameLayout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 92, Short.MAX_VALUE)
        );

        addPictureButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        addPictureButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cam24.png"))); // NOI18N
        addPictureButton.setToolTipText("Attach a picture to selected product");
        addPictureButton.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        addPictureButton.setFocusable(false);
        addPictureButton.setHorizontalTextPosition(SwingConstants.CENTER);
        addPictureButton.setOpaque(false);
        addPictureButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        addPictureButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addPictureButtonActionPerformed(evt);
            }
        });

        GroupLayout touchDetailsRoundPanelLayout = new GroupLayout(touchDetailsRoundPanel);
        touchDetailsRoundPanel.setLayout(touchDetailsRoundPanelLayout);
        // The 69-to-unbounded leading gap pushes addPictureButton and the picture to the trailing
        // edge, with a fixed 6-pixel margin after the picture.
        touchDetailsRoundPanelLayout.setHorizontalGroup(
            touchDetailsRoundPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, touchDetailsRoundPanelLayout.createSequentialGroup()
                    .addContainerGap(69, Short.MAX_VALUE)
                    .addComponent(addPictureButton)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(selectedItemPictureFrame, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGap(6, 6, 6))
        );
        // Both components are top-aligned at their own heights.
        touchDetailsRoundPanelLayout.setVerticalGroup(
            touchDetailsRoundPanelLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(addPictureButton)
                .addComponent(selectedItemPictureFrame, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        GroupLayout salesBackPanelLayout = new GroupLayout(salesBackPanel);
        salesBackPanel.setLayout(salesBackPanelLayout);
        // The right-hand column is a non-resizable parallel group. Its width is fixed at the
        // widest preferred width among outgoingSummaryPanel, numberPadPanel and
        // productInfoDisplayPanel, and all three stretch to that one width because their maximum
        // is unbounded. Extra window width therefore goes only to the left column, to
        // itemTableScrollPane and itemsDisplayPanel. The inner pair of dayReportButtonPanel2 and
        // touchDetailsRoundPanel is built the same way, so those two always share one width.
        salesBackPanelLayout.setHorizontalGroup(
            salesBackPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(salesBackPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(salesBackPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(itemTableScrollPane)
                        .addGroup(salesBackPanelLayout.createSequentialGroup()
                            .addComponent(itemsDisplayPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addGroup(salesBackPanelLayout.createParallelGroup(Alignment.LEADING, false)
                                .addComponent(dayReportButtonPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(touchDetailsRoundPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(salesBackPanelLayout.createParallelGroup(Alignment.LEADING, false)
                        .addComponent(outgoingSummaryPanel, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(numberPadPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(productInfoDisplayPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap())
        );
        // The content is trailing-aligned with no gap at the bottom. On the left,
        // itemTableScrollPane prefers 319 pixels and takes spare height. On the right,
        // productInfoDisplayPanel stretches between numberPadPanel above and outgoingSummaryPanel
        // below.
        salesBackPanelLayout.setVerticalGroup(
            salesBackPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, salesBackPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(salesBackPanelLayout.createParallelGroup(Alignment.TRAILING)
                        .addGroup(salesBackPanelLayout.createSequentialGroup()
                            .addComponent(itemTableScrollPane, GroupLayout.DEFAULT_SIZE, 319, Short.MAX_VALUE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addGroup(salesBackPanelLayout.createParallelGroup(Alignment.TRAILING)
                                .addComponent(itemsDisplayPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGroup(salesBackPanelLayout.createSequentialGroup()
                                    .addComponent(touchDetailsRoundPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(ComponentPlacement.RELATED)
                                    .addComponent(dayReportButtonPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                        .addGroup(salesBackPanelLayout.createSequentialGroup()
                            .addComponent(numberPadPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(productInfoDisplayPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(outgoingSummaryPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addGap(0, 0, 0))
        );

        plainThemePanel1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 4));

        // Focus traversal keys stay enabled. Tab and Shift+Tab therefore move focus out of the
        // search field and are never delivered to its key listeners.
        iSearchField.setFocusTraversalKeysEnabled(true);
        // The 2-pixel line border replaces the field's default border. Inside the 33-pixel height
        // the layout gives the field, 33 - 4 = 29 pixels remain for the text.
        iSearchField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        iSearchField.setFont(UIFonts.get("SEGOE_UI_1_15")); // NOI18N
        // focusLost also fires on temporary loss, such as a popup opening or another window
        // activating. FocusEvent.isTemporary tells the two cases apart.
        iSearchField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                iSearchFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                iSearchFieldFocusLost(evt);
            }
        });
        // A text field fires actionPerformed when Enter is pressed in it.
        iSearchField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                iSearchFieldActionPerformed(evt);
            }
        });
        // keyTyped arrives before the character is inserted, so text read in iSearchFieldKeyTyped
        // is still the old value. keyReleased arrives after the edit, when the field already holds
        // the new text.
        iSearchField.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                iSearchFieldKeyReleased(evt);
            }
            public void keyTyped(KeyEvent evt) {
                iSearchFieldKeyTyped(evt);
            }
        });

        jToolBar7.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar7.setFloatable(false);
        jToolBar7.setOpaque(false);

        // The Action is set before text, icon and tooltip so those setters win. The Action and
        // openCustomersButtonActionPerformed both receive each click.
        openCustomersButton.setAction(new ChooseCustomerAtSalesAction());
        openCustomersButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        openCustomersButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/customer_dark32.png"))); // NOI18N
        openCustomersButton.setMnemonic('u');
        openCustomersButton.setText("Add Customer");
        openCustomersButton.setToolTipText("Choose or Add Customer...");
        openCustomersButton.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        openCustomersButton.setFocusable(false);
        openCustomersButton.setHorizontalTextPosition(SwingConstants.LEADING);
        openCustomersButton.setOpaque(false);
        openCustomersButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                openCustomersButtonActionPerformed(evt);
            }
        });
        jToolBar7.add(openCustomersButton);

        customerIDField.setText("Name/Mobile");
        customerIDField.setToolTipText("To move item back to store from outgoing");
        customerIDField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        customerIDField.setMinimumSize(new Dimension(120, 22));
        customerIDField.setPreferredSize(new Dimension(150, 19));
        customerIDField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                customerIDFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                customerIDFieldFocusLost(evt);
            }
        });
        customerIDField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                customerIDFieldActionPerformed(evt);
            }
        });
        // keyTyped sees the field's text before the typed character is inserted.
        customerIDField.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                customerIDFieldKeyTyped(evt);
            }
        });
        jToolBar7.add(customerIDField);

        clearCustomerButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        clearCustomerButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/customer_clear32.png"))); // NOI18N
        clearCustomerButton.setMnemonic('r');
        clearCustomerButton.setToolTipText("Clear Selected Customer");
        clearCustomerButton.setFocusable(false);
        clearCustomerButton.setHorizontalTextPosition(SwingConstants.RIGHT);
        clearCustomerButton.setOpaque(false);
        clearCustomerButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                clearCustomerButtonActionPerformed(evt);
            }
        });

        clearCustomerButton.setMnemonic('r');
        jToolBar7.add(clearCustomerButton);

        jToolBar6.setFloatable(false);
        jToolBar6.setOpaque(false);

        triggerRealtimeSearchButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        triggerRealtimeSearchButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/search_real32flat.png"))); // NOI18N
        triggerRealtimeSearchButton.setToolTipText("Click to enable or disable realtime instant search");
        triggerRealtimeSearchButton.setFocusable(false);
        triggerRealtimeSearchButton.setHorizontalTextPosition(SwingConstants.CENTER);
        triggerRealtimeSearchButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        // Same event split as editBeforeSaleButton1. Clicks reach both handlers; setSelected calls
        // from code reach only triggerRealtimeSearchButtonItemStateChanged.
        triggerRealtimeSearchButton.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                triggerRealtimeSearchButtonItemStateChanged(evt);
            }
        });
        triggerRealtimeSearchButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                triggerRealtimeSearchButtonActionPerformed(evt);
            }
        });
        jToolBar6.add(triggerRealtimeSearchButton);

        inventoryLookupButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        inventoryLookupButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/item_basket24.png"))); // NOI18N
        inventoryLookupButton.setToolTipText("Opens a table that lets your perfofrm a quick product search");
        inventoryLookupButton.setFocusable(false);
        inventoryLookupButton.setHorizontalTextPosition(SwingConstants.CENTER);
        inventoryLookupButton.setOpaque(false);
        inventoryLookupButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        inventoryLookupButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                inventoryLookupButtonActionPerformed(evt);
            }
        });
        jToolBar6.add(inventoryLookupButton);

        allStoresCheckButton.setFont(UIFonts.get("SEGOE_UI_1_12")); // NOI18N
        allStoresCheckButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/webprofile24.png"))); // NOI18N
        allStoresCheckButton.setToolTipText("Perform search across all remote store channels...(requires internet)");
        allStoresCheckButton.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
        allStoresCheckButton.setFocusable(false);
        allStoresCheckButton.setOpaque(false);
        allStoresCheckButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                allStoresCheckButtonActionPerformed(evt);
            }
        });
        jToolBar6.add(allStoresCheckButton);

        salesHomeView.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        salesHomeView.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/inventory32.png"))); // NOI18N
        salesHomeView.setToolTipText("Display stock items or refresh screen");
        salesHomeView.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        salesHomeView.setFocusable(false);
        salesHomeView.setHorizontalAlignment(SwingConstants.LEFT);
        salesHomeView.setOpaque(false);
        salesHomeView.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                salesHomeViewActionPerformed(evt);
            }
        });
        jToolBar6.add(salesHomeView);

        switchToServicesButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        switchToServicesButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/services24.png"))); // NOI18N
        switchToServicesButton.setToolTipText("Display service items or refresh screen");
        switchToServicesButton.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        switchToServicesButton.setFocusable(false);
        switchToServicesButton.setHorizontalAlignment(SwingConstants.LEFT);
        switchToServicesButton.setOpaque(false);
        switchToServicesButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                switchToServicesButtonActionPerformed(evt);
            }
        });
        jToolBar6.add(switchToServicesButton);

        invoicesOpenButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        invoicesOpenButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/invoice_flat24.png"))); // NOI18N
        invoicesOpenButton.setToolTipText("Open saved invoices to update...");
        invoicesOpenButton.setFocusable(false);
        invoicesOpenButton.setHorizontalTextPosition(SwingConstants.CENTER);
        invoicesOpenButton.setOpaque(false);
        invoicesOpenButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        invoicesOpenButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                invoicesOpenButtonActionPerformed(evt);
            }
        });
        jToolBar6.add(invoicesOpenButton);

        switchUserButton1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        switchUserButton1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/staff_serve24.png"))); // NOI18N
        switchUserButton1.setToolTipText("Switch User...");
        switchUserButton1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        switchUserButton1.setFocusable(false);
        switchUserButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        switchUserButton1.setOpaque(false);
        switchUserButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        switchUserButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                switchUserButton1ActionPerformed(evt);
            }
        });
        jToolBar6.add(switchUserButton1);

        saveToCloudButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        saveToCloudButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cloudon32.png"))); // NOI18N
        saveToCloudButton.setToolTipText("Save to cloud and post reports...");
        saveToCloudButton.setFocusable(false);
        saveToCloudButton.setHorizontalTextPosition(SwingConstants.CENTER);
        saveToCloudButton.setOpaque(false);
        saveToCloudButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        saveToCloudButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveToCloudButtonActionPerformed(evt);
            }
        });
        jToolBar6.add(saveToCloudButton);

        GroupLayout plainThemePanel1Layout = new GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        // iSearchField prefers 520 pixels and takes spare width, jToolBar6 stays at its preferred
        // width, and jToolBar7 is fixed at 398 pixels.
        plainThemePanel1Layout.setHorizontalGroup(
            plainThemePanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(plainThemePanel1Layout.createSequentialGroup()
                    .addComponent(iSearchField, GroupLayout.DEFAULT_SIZE, 520, Short.MAX_VALUE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jToolBar6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jToolBar7, GroupLayout.PREFERRED_SIZE, 398, GroupLayout.PREFERRED_SIZE))
        );
        // The search field and jToolBar6 are fixed at 33 pixels high. The trailing 0-to-unbounded
        // gap keeps the whole strip at the top.
        plainThemePanel1Layout.setVerticalGroup(
            plainThemePanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(plainThemePanel1Layout.createSequentialGroup()
                    .addGroup(plainThemePanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(iSearchField, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jToolBar7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jToolBar6, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE))
                    .addGap(0, 0, Short.MAX_VALUE))
        );

        GroupLayout salesInnerParentContainerLayout = new GroupLayout(salesInnerParentContainer);
        salesInnerParentContainer.setLayout(salesInnerParentContainerLayout);
        // plainThemePanel1 spans the full width, while salesBackPanel and the status bar are inset
        // by the standard container gaps on both sides.
        salesInnerParentContainerLayout.setHorizontalGroup(
            salesInnerParentContainerLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(plainThemePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(salesInnerParentContainerLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(salesInnerParentContainerLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(basicPOSOptoionsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(salesBackPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap())
        );
        // From top to bottom: the search strip at preferred height, 1 pixel, salesBackPanel taking
        // all spare height, 2 pixels, the 28-pixel status bar, 2 pixels.
        salesInnerParentContainerLayout.setVerticalGroup(
            salesInnerParentContainerLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(salesInnerParentContainerLayout.createSequentialGroup()
                    .addComponent(plainThemePanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGap(1, 1, 1)
                    .addComponent(salesBackPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGap(2, 2, 2)
                    .addComponent(basicPOSOptoionsPanel, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .addGap(2, 2, 2))
        );

        // This panel holds one child, salesInnerParentContainer, stretched to fill it in both
        // directions.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addComponent(salesInnerParentContainer, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addComponent(salesInnerParentContainer, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

  
}
