package com.daldevex.harmony.salespoint;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.UIPropagationListener;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.modules.TopApplicationModule;
import com.daldevex.harmony.devices.ConfigureDevicesAction;
import com.daldevex.harmony.plugin.customer.TableAddressQuickTable;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessingObject;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.salespoint.forms.OutgoingSalesItemsDisplayTablePanel;
import com.daldevex.harmony.settings.GeneralSimplePOSSettingsAction;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.components.inputs.BasicNumberInputPad;
import com.daldevex.salespoint.gui.desktop.components.inputs.EmbeddedSimpleNumberInputField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryDataSelectionCallback;
import com.daldevex.salespoint.gui.desktop.inventory.categories.ShopCategoryItemsListEventListener;
import com.daldevex.salespoint.gui.desktop.models.InventorySortKeysListModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.awt.Component;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;

/**
 * The annotation lists three role keys and the permission key SALES_can_sell_items. This class
 * does not read the annotation itself.
 */
@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.SALES_KEY, KeyType.MANAGER_KEY}, roleKeys = "SALES_can_sell_items")
public final class SalesViewForFoodViewItemsPanel extends Theme_99CC00_HarmonyPanel implements TableCellRenderer,
    SalesInteractionListener, TableContextTriggerListener<ShopItemView>,
    TableItemSelectionListener<ShopItemView>,
    ShopCategoryItemsListEventListener, InputFeedbackListener<Double>,
    CartonOpeningListener, CustomerSelectionListener, TableModelListener,
    CustomerDataListener, UIPropagationListener, TopApplicationModule, InvoiceProcessingObject,
    InventoryDataSelectionCallback,EmbeddedNumPad.NumberPadListener,PostSalesListener{

    // Applies a number typed for a cart item. The two checks below are separate ifs, not an
    // if/else pair, so a provider that passed both would run both. From an
    // EmbeddedSimpleNumberInputField the item is the holding object. From the cash pad the item is
    // read from the pad itself. The holding object must be a ShopItemView or null, because the
    // cast throws ClassCastException for any other type.
    @Override
    public void onInputProvided(JComponent provider, Object holdingobject, Double input) {
		if(provider instanceof EmbeddedSimpleNumberInputField){
			// The sign test looks at the truncated whole part, but the full value is passed on. An
			// input of 2.7 has a longValue of 2, so updateCartSale receives 2.7. An input of -2.0
			// goes to the else branch below.
			if(input !=null && input.longValue()>0){
				ShopItemView item=(ShopItemView)holdingobject;
				if(item !=null){
					updateCartSale(item, input);
				}
			}
			else{
				ShopItemView item=(ShopItemView)holdingobject;
				if(item !=null){
					// Negating turns the typed negative amount into a positive quantity to remove:
					// an input of -2.0 calls removeCartSale with 2.0.
					removeCartSale(item, (- input));
				}
			}
		}
                // The provider is matched to cashPad by reference. The explicit cashPad != null
                // test stops a null provider from matching while cashPad is still unset, since
                // null == null is true. Only inputs with a positive whole part get through, so 0.4
                // (longValue 0) is ignored here.
                if(provider==cashPad && cashPad!=null && input!=null && input.longValue()>0){
                    // For this provider the item comes from the pad's getObjectInView, not from
                    // holdingobject, so the two may refer to different objects.
                    ShopItemView item = (ShopItemView) cashPad.getObjectInView();
                    if (item != null) {
                        // The one-unit removal runs before setCartSale and the order is part of
                        // the behaviour. Swapping the two calls would apply the removal after the
                        // typed quantity is already in place.
                        this.removeCartSale(item, 1.0);
                        this.setCartSale(item, input);
                    }
                }
    }

        // Starts as null. While it stays null, the cash-pad branch in onInputProvided never runs
        // because of the cashPad != null test there.
        private BasicNumberInputPad cashPad = null;

    // Builds, configures and lays out every component of this panel. All fields are constructed at
    // the top before any of them is configured. This is because the GroupLayout calls further down
    // take these fields, and GroupLayout rejects a null component. The unchecked suppression
    // covers raw-type calls such as setModel on the raw JComboBox field queryOrderingCombo.
    @SuppressWarnings("unchecked")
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
        uiSettingsPanel = new Theme_F9F9F9_HarmonyPanel();
        jLabel1 = new javax.swing.JLabel();
        jToolBar3 = new javax.swing.JToolBar();
        enableInstantPromoCheck = new javax.swing.JToggleButton();
        addTableNumberButton = new javax.swing.JButton();
        directScanToOutCheck = new javax.swing.JToggleButton();
        useNumberPadToSellButton = new javax.swing.JToggleButton();
        editBeforeSaleButton = new javax.swing.JToggleButton();
        touchQuickButton = new javax.swing.JToggleButton();
        toggleProductInfoButton = new javax.swing.JToggleButton();
        dontPrintButton = new javax.swing.JToggleButton();
        queryOrderingCombo = new javax.swing.JComboBox<>();
        jLabel13 = new javax.swing.JLabel();
        saveInvoiceButton = new javax.swing.JButton();
        inventoryLookupButton = new javax.swing.JButton();
        editBeforeSaleButton1 = new javax.swing.JToggleButton();
        customerIDField = new FadeTextField();
        salesHomeView = new javax.swing.JButton();
        switchToServicesButton = new javax.swing.JButton();
        fastPayButtonPanel2 = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar14 = new javax.swing.JToolBar();
        fastPayposButton2 = new javax.swing.JButton();
        salesInnerParentContainer = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        basicPOSOptoionsPanel = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        messageLabel = new javax.swing.JLabel();
        jToolBar8 = new javax.swing.JToolBar();
        changeQuickSettings = new javax.swing.JButton();
        loggedInUserLabel = new javax.swing.JLabel();
        loggedInUserLabel1 = new javax.swing.JLabel();
        salesBackPanel = new Theme_F9F9F9_HarmonyPanel();
        outgoingSalesCartTable = new OutgoingSalesItemsDisplayTablePanel();
        customerButtonPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar11 = new javax.swing.JToolBar();
        openCustomersButton1 = new javax.swing.JButton();
        clearCustomerButton = new javax.swing.JButton();
        tableLabel = new javax.swing.JLabel();
        ordersListButtonPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar7 = new javax.swing.JToolBar();
        saveSalesButton = new javax.swing.JButton();
        invoicesOpenButton = new javax.swing.JButton();
        deleteInvoiceButton = new javax.swing.JButton();
        stockDataSplitPane = new javax.swing.JSplitPane();
        tableAddressQuickTable1 = new TableAddressQuickTable();
        itemsDisplayPanel = new com.daldevex.harmony.resources.themes.panels.PlainThemePanel();
        salesCategoryLayoutTable1 = new com.daldevex.harmony.salespoint.SimpleCategoryQuickTable();
        itemTableScrollPane = new javax.swing.JScrollPane();
        // An anonymous JTable subclass makes every cell renderer transparent. This only shows
        // through together with setOpaque(false) on the table itself and on the scroll pane's
        // viewport further down. If any of the three stays opaque, its background hides the panel
        // behind the items.
        stockSearchResultsTable = new JTable() {

            public Component prepareRenderer(TableCellRenderer renderer,
                    int row, int column) {
                // The superclass configures the renderer first, and opacity is forced afterwards
                // on every call. A renderer component is shared by all cells and may set its own
                // opacity while being prepared, so a one-time setting would not hold.
                Component c = super.prepareRenderer(renderer, row, column);

                // Only JComponent has setOpaque; a renderer component of any other type is
                // returned unchanged.
                if (c instanceof JComponent) {
                    boolean isOpaque = rowSelectionAllowed
                    && getSelectedRow() == row;
                    // cells are always painted transparent over the panel background
                    ((JComponent) c).setOpaque(false);

                }

                return c;
            }
        };
        staffUserInfoPanel = new com.daldevex.harmony.salespoint.SimpleWaiterSpreadTableViewObjectInputForm();
        embeddedNumPad1 = new com.daldevex.harmony.salespoint.EmbeddedNumPad();
        productInfoDisplayPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jLabel2 = new javax.swing.JLabel();
        waiterNameLabel = new javax.swing.JLabel();
        plainThemePanel1 = new com.daldevex.harmony.resources.themes.panels.PlainThemePanel();
        iSearchField = new com.daldevex.salespoint.gui.desktop.components.inputs.SmallFadeTextField();
        attendantsButtonPanel1 = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar12 = new javax.swing.JToolBar();
        triggerRealtimeSearchButton = new javax.swing.JToggleButton();
        detailedSalesButtonPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar5 = new javax.swing.JToolBar();
        detailedSaleButton = new javax.swing.JButton();
        payByQrCodePanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar9 = new javax.swing.JToolBar();
        newSalesWindowButton = new javax.swing.JButton();
        resetButtonPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar10 = new javax.swing.JToolBar();
        resetButton = new javax.swing.JButton();
        exitAppButtonPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar13 = new javax.swing.JToolBar();
        exitAppButton = new javax.swing.JButton();
        numberPadPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        outgoingCartItemTotalPriceLabel = new com.daldevex.harmony.resources.themes.labels.TGrayThemeLabel();
        fastSaleButtonPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar1 = new javax.swing.JToolBar();
        fastSaleButton = new javax.swing.JButton();
        jToolBar6 = new javax.swing.JToolBar();
        createNewTableButton = new javax.swing.JButton();
        switchUserButton = new javax.swing.JButton();
        addPictureButton = new javax.swing.JButton();
        hardwareSettingsButton = new javax.swing.JButton();
        systemSettingsButton = new javax.swing.JButton();
        showServicesPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar15 = new javax.swing.JToolBar();
        toggleCategoryDashboardButton = new javax.swing.JToggleButton();

        // The heading item has no listener, so choosing it only closes the menu.
        contextHeading.setText("Item");
        contextMenu.add(contextHeading);
        contextMenu.add(jSeparator1);

        sellItem.setFont(UIFonts.get("TAHOMA_1_12"));
        // getResource returns null for a missing image, and the ImageIcon(URL) constructor then
        // throws. A missing icon file therefore stops initComponents and the panel is not built.
        // The same holds for every icon loaded in this method.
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
        mobilePayOrCashButton.setEnabled(false);
        // Buttons across this panel are made unfocusable. Clicking one then leaves keyboard focus
        // where it was, such as in the search field.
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
        thumbViewButton.setText("QR CODE SALE");
        thumbViewButton.setToolTipText("Return To Last Categories");
        thumbViewButton.setFocusable(false);
        thumbViewButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        thumbViewButton.setOpaque(false);
        thumbViewButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                thumbViewButtonActionPerformed(evt);
            }
        });

        toggleCategoriesPanelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/blocks24.png"))); // NOI18N
        // Starts selected, so the first click deselects it and its handler sees isSelected()
        // return false.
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
        // Starts selected like the categories toggle; the first click turns it off.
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

        // setAction copies the action's text, icon and tooltip onto the button and registers the
        // action as an action listener. The setIcon, setText and setToolTipText calls after it
        // override those copied values, so they must stay after setAction. A click runs both
        // CancelSalesAction and resetAllChannelsButtonActionPerformed.
        resetAllChannelsButton.setAction(new CancelSalesAction());
        resetAllChannelsButton.setBackground(new java.awt.Color(255, 51, 51));
        resetAllChannelsButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        resetAllChannelsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/exit16.png"))); // NOI18N
        resetAllChannelsButton.setText("Reset All Channel");
        resetAllChannelsButton.setToolTipText("Ensures both online store and local store balance out. (Requires Internet)");
        // Padding is uneven on purpose: 3 pixels above the text, 6 below and 12 on each side.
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
        // The 10-pixel right inset keeps the right-aligned text off the panel edge.
        productNameLabel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 10));

        addServicesPriceButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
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
        checkoutMoreButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        checkoutMoreButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cartn16.png"))); // NOI18N
        checkoutMoreButton.setText("Web Checkout...");
        checkoutMoreButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 5, 2, 5));
        // Starts disabled, so checkoutMoreButtonActionPerformed cannot run from a click until the
        // button is enabled.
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
        // A non-floatable toolbar cannot be dragged out of the settings panel.
        jToolBar3.setFloatable(false);
        // A vertical toolbar stacks the toggles below it from top to bottom in the order they are
        // added.
        jToolBar3.setOrientation(javax.swing.SwingConstants.VERTICAL);
        jToolBar3.setOpaque(false);

        enableInstantPromoCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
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

        addTableNumberButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        addTableNumberButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/table24.png"))); // NOI18N
        addTableNumberButton.setMnemonic('u');
        addTableNumberButton.setText("Add Table Number To Main Screen");
        addTableNumberButton.setToolTipText("Choose or Add Customer...");
        addTableNumberButton.setFocusable(false);
        addTableNumberButton.setOpaque(false);
        addTableNumberButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addTableNumberButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(addTableNumberButton);

        directScanToOutCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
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

        useNumberPadToSellButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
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

        editBeforeSaleButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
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

        touchQuickButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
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

        toggleProductInfoButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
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

        dontPrintButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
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

        queryOrderingCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        queryOrderingCombo.setModel(new InventorySortKeysListModel());
        queryOrderingCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // A user's change of selection fires this ItemListener twice, once DESELECTED for the old
        // entry and once SELECTED for the new one. The ActionListener below fires once. A handler
        // that reloads results on every event will run more than once per change unless it checks
        // the event state.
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

        javax.swing.GroupLayout uiSettingsPanelLayout = new javax.swing.GroupLayout(uiSettingsPanel);
        uiSettingsPanel.setLayout(uiSettingsPanelLayout);
        // The toggle toolbar prefers 275 pixels of width. The sort combo has a minimum width of 0
        // so it can shrink with the panel. The sort label sits in its own row, held left by a
        // flexible trailing gap.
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
        // The flexible gap with Short.MAX_VALUE takes all spare height. It keeps the toolbar at
        // the top and pushes the sort label and combo to the bottom of the settings panel.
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

        inventoryLookupButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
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

        editBeforeSaleButton1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        editBeforeSaleButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/edit24.png"))); // NOI18N
        editBeforeSaleButton1.setToolTipText("Click to enable editing of item before moving to cart");
        editBeforeSaleButton1.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
        editBeforeSaleButton1.setFocusable(false);
        editBeforeSaleButton1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        editBeforeSaleButton1.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        // On a click this toggle button fires both listeners. A setSelected call from code fires
        // only the ItemListener. Work that must also happen when the state is changed in code
        // belongs in the item handler.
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

        // The field starts with the literal text "Name/Mobile", and getText returns that string
        // until the text changes.
        customerIDField.setText("Name/Mobile");
        customerIDField.setToolTipText("To move item back to store from outgoing");
        customerIDField.setFont(UIFonts.get("SEGOE_UI_1_13"));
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
        // keyTyped fires only for keys that produce a character; arrow and modifier keys never
        // reach customerIDFieldKeyTyped.
        customerIDField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                customerIDFieldKeyTyped(evt);
            }
        });

        salesHomeView.setFont(UIFonts.get("SEGOE_UI_0_11"));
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

        switchToServicesButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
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

        fastPayButtonPanel2.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        fastPayButtonPanel2.setThemeKey("3399FF");
        // When the pointer moves from the panel onto the button inside it, the button takes over
        // the mouse events and this panel receives mouseExited. The enter and exit handlers on
        // these rounded panels therefore fire at the panel's bare edges, not for the panel as a
        // whole.
        fastPayButtonPanel2.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                fastPayButtonPanel2MouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                fastPayButtonPanel2MouseExited(evt);
            }
        });

        jToolBar14.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar14.setFloatable(false);
        jToolBar14.setOpaque(false);

        fastPayposButton2.setBackground(new java.awt.Color(249, 249, 249));
        fastPayposButton2.setFont(UIFonts.get("SEGOE_UI_1_13"));
        fastPayposButton2.setForeground(new java.awt.Color(255, 255, 255));
        fastPayposButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/card24.png"))); // NOI18N
        // Text starting with <html> is rendered by Swing as HTML, so a literal < or & in it must
        // be written as an entity. The same applies to every <html> label and button text in this
        // method.
        fastPayposButton2.setText("<html>FAST Pay</html>");
        fastPayposButton2.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 10, 4, 10));
        fastPayposButton2.setFocusable(false);
        fastPayposButton2.setOpaque(false);
        fastPayposButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fastPayposButton2ActionPerformed(evt);
            }
        });
        jToolBar14.add(fastPayposButton2);

        javax.swing.GroupLayout fastPayButtonPanel2Layout = new javax.swing.GroupLayout(fastPayButtonPanel2);
        fastPayButtonPanel2.setLayout(fastPayButtonPanel2Layout);
        fastPayButtonPanel2Layout.setHorizontalGroup(
            fastPayButtonPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar14, javax.swing.GroupLayout.DEFAULT_SIZE, 119, Short.MAX_VALUE)
        );
        fastPayButtonPanel2Layout.setVerticalGroup(
            fastPayButtonPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar14, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        setThemeKey("F9F9F9");
        // componentShown fires when this panel's own visibility changes to true. It does not fire
        // when an enclosing window or tab becomes visible, so formComponentShown does not run on
        // every display of the screen.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                formComponentShown(evt);
            }
        });

        salesInnerParentContainer.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        basicPOSOptoionsPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 3, 6, 2));

        messageLabel.setFont(UIFonts.get("SEGOE_UI_3_11"));
        messageLabel.setForeground(new java.awt.Color(255, 51, 51));
        messageLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/notification16.png"))); // NOI18N
        messageLabel.setText("---");

        jToolBar8.setBorder(null);
        jToolBar8.setFloatable(false);
        jToolBar8.setOpaque(false);

        changeQuickSettings.setFont(UIFonts.get("SEGOE_UI_0_11"));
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

        loggedInUserLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
        loggedInUserLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        loggedInUserLabel.setText("Lock Screen");
        loggedInUserLabel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                loggedInUserLabelMouseClicked(evt);
            }
        });

        loggedInUserLabel1.setFont(UIFonts.get("SEGOE_UI_2_11"));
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
        // messageLabel takes all spare width, while the user label keeps 313 pixels and the lock
        // label 93 pixels. A long message is therefore cut short with an ellipsis rather than
        // pushing those labels aside.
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
        // A 2-pixel gap sits above the row. The three labels are fixed at 23 pixels high, while
        // the settings toolbar stretches to the row's height.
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

        salesBackPanel.setApplyTranspenrencyPanel(false);
        salesBackPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 1, 5, 1));
        salesBackPanel.setIgnoreAutoComponentSettings(true);
        salesBackPanel.setThemeKey("282828");

        outgoingSalesCartTable.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // This focus listener sits on the cart panel. Focus events for a component inside it go to
        // that component's own listeners and do not reach this one.
        outgoingSalesCartTable.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                outgoingSalesCartTableFocusGained(evt);
            }
        });

        customerButtonPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 4, 1, 4));
        customerButtonPanel.setThemeKey("6B8E23");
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

        openCustomersButton1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        openCustomersButton1.setForeground(new java.awt.Color(255, 255, 255));
        openCustomersButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/customer_dark32.png"))); // NOI18N
        openCustomersButton1.setMnemonic('u');
        openCustomersButton1.setText("Add Customer");
        openCustomersButton1.setToolTipText("Choose or Add Customer...");
        openCustomersButton1.setFocusable(false);
        openCustomersButton1.setOpaque(false);
        openCustomersButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openCustomersButton1ActionPerformed(evt);
            }
        });
        jToolBar11.add(openCustomersButton1);

        clearCustomerButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        clearCustomerButton.setForeground(new java.awt.Color(255, 255, 255));
        clearCustomerButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/customer_clear32.png"))); // NOI18N
        clearCustomerButton.setMnemonic('r');
        clearCustomerButton.setText("<html>Clear</html>");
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

        tableLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
        tableLabel.setForeground(new java.awt.Color(255, 255, 255));
        tableLabel.setText("Table No. Not Selected");

        javax.swing.GroupLayout customerButtonPanelLayout = new javax.swing.GroupLayout(customerButtonPanel);
        customerButtonPanel.setLayout(customerButtonPanelLayout);
        // The table label keeps 168 pixels on the left and the customer toolbar 190 pixels on the
        // right. The flexible gap between them takes the rest of the width.
        customerButtonPanelLayout.setHorizontalGroup(
            customerButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, customerButtonPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(tableLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 168, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jToolBar11, javax.swing.GroupLayout.PREFERRED_SIZE, 190, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        // The toolbar has a minimum height of 0, so the 31-pixel preference of tableLabel sets the
        // row height.
        customerButtonPanelLayout.setVerticalGroup(
            customerButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar11, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
            .addComponent(tableLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 31, Short.MAX_VALUE)
        );

        ordersListButtonPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 5, 1, 1));
        ordersListButtonPanel.setThemeKey("F6F6F6");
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

        saveSalesButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        saveSalesButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/services32.png"))); // NOI18N
        saveSalesButton.setMnemonic('u');
        saveSalesButton.setText("Place Order");
        saveSalesButton.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
        saveSalesButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 10, 4, 10));
        saveSalesButton.setFocusable(false);
        saveSalesButton.setOpaque(false);
        saveSalesButton.setPreferredSize(new java.awt.Dimension(103, 27));
        saveSalesButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveSalesButtonActionPerformed(evt);
            }
        });
        jToolBar7.add(saveSalesButton);

        invoicesOpenButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        invoicesOpenButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/invoice_flat24.png"))); // NOI18N
        invoicesOpenButton.setText("List Orders");
        invoicesOpenButton.setToolTipText("Open saved invoices to update...");
        invoicesOpenButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 10, 4, 10));
        invoicesOpenButton.setFocusable(false);
        invoicesOpenButton.setOpaque(false);
        invoicesOpenButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                invoicesOpenButtonActionPerformed(evt);
            }
        });
        jToolBar7.add(invoicesOpenButton);

        deleteInvoiceButton.setBackground(new java.awt.Color(247, 247, 247));
        deleteInvoiceButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        deleteInvoiceButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/invoice_delete.png"))); // NOI18N
        deleteInvoiceButton.setText("Cancel Order");
        deleteInvoiceButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 10, 4, 10));
        // Starts disabled, so Cancel Order cannot be clicked until the button is enabled.
        deleteInvoiceButton.setEnabled(false);
        deleteInvoiceButton.setFocusable(false);
        deleteInvoiceButton.setHorizontalAlignment(javax.swing.SwingConstants.LEADING);
        deleteInvoiceButton.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        deleteInvoiceButton.setOpaque(false);
        deleteInvoiceButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteInvoiceButtonActionPerformed(evt);
            }
        });
        jToolBar7.add(deleteInvoiceButton);

        javax.swing.GroupLayout ordersListButtonPanelLayout = new javax.swing.GroupLayout(ordersListButtonPanel);
        ordersListButtonPanel.setLayout(ordersListButtonPanelLayout);
        ordersListButtonPanelLayout.setHorizontalGroup(
            ordersListButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar7, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
        );
        ordersListButtonPanelLayout.setVerticalGroup(
            ordersListButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar7, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        stockDataSplitPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // The divider starts 100 pixels from the top, since the split is vertical.
        stockDataSplitPane.setDividerLocation(100);
        stockDataSplitPane.setDividerSize(2);
        stockDataSplitPane.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        // A resize weight of 0.4 gives the top pane 40 percent of any change in size. Growing the
        // pane by 200 pixels adds 80 to the top part and 120 to the items panel below.
        stockDataSplitPane.setResizeWeight(0.4);
        stockDataSplitPane.setFont(UIFonts.get("SEGOE_UI_0_11"));
        stockDataSplitPane.setOpaque(false);
        // In a vertical split the left component sits on top. The right component, set further
        // down, sits below it.
        stockDataSplitPane.setLeftComponent(tableAddressQuickTable1);

        itemsDisplayPanel.setIgnoreAutoComponentSettings(true);
        itemsDisplayPanel.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                itemsDisplayPanelComponentResized(evt);
            }
        });

        itemTableScrollPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 20, 1, 1));
        // With horizontal scrolling turned off, the table's default auto-resize mode keeps its
        // columns fitted to the visible width instead of scrolling sideways.
        itemTableScrollPane.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        itemTableScrollPane.setOpaque(false);
        // The scroll bar is made non-opaque and borderless so it does not paint a strip over the
        // transparent item area.
        itemTableScrollPane.getVerticalScrollBar().setOpaque(false);
        itemTableScrollPane.getVerticalScrollBar().setBorder(null);
        // A preferred width of 0 means the vertical scroll bar takes up no width, while wheel
        // scrolling still works. The 200 height has no effect because the scroll pane sizes the
        // bar's height itself.
        itemTableScrollPane.getVerticalScrollBar().setPreferredSize(new java.awt.Dimension(0, 200));
        itemTableScrollPane.setViewportBorder(null);
        // applyComponentOrientation only walks the children that exist at this moment. It runs
        // before the table is set as the viewport view, so right-to-left reaches the scroll pane
        // and its scroll bars, putting the vertical bar on the left. The table added later keeps
        // its own orientation. Moving this call after setViewportView would flip the table as
        // well.
        itemTableScrollPane.applyComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);

        // The initial model has no rows and no columns, so the table draws nothing while this
        // model is in place.
        stockSearchResultsTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        // Column selection is on and row selection is left at its default of on, so selection
        // works cell by cell rather than by whole rows.
        stockSearchResultsTable.setColumnSelectionAllowed(true);
        stockSearchResultsTable.setGridColor(new java.awt.Color(153, 153, 153));
        // JTable takes the intercell spacing out of each cell. With a row height of 100 and 5
        // pixels of vertical spacing, a renderer gets 95 pixels of height. Each column loses 5
        // pixels of width in the same way.
        stockSearchResultsTable.setIntercellSpacing(new java.awt.Dimension(5, 5));
        // The table itself must be non-opaque as well, or it fills the area behind the transparent
        // cells with its own background.
        stockSearchResultsTable.setOpaque(false);
        stockSearchResultsTable.setRowHeight(100);
        stockSearchResultsTable.setShowHorizontalLines(false);
        stockSearchResultsTable.setShowVerticalLines(false);
        // With no header, nothing is placed in the scroll pane's column header, so no header row
        // or gap appears above the items.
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
        // This empty border replaces the one with a 20-pixel left inset set above; the later call
        // wins.
        itemTableScrollPane.setBorder(BorderFactory.createEmptyBorder());
        // A JViewport is opaque by default and would paint its own background over the panel. That
        // would cancel out the transparent cells that stockSearchResultsTable renders.
        itemTableScrollPane.getViewport().setOpaque(false);
        itemTableScrollPane.getViewport().setBorder(null);
        itemTableScrollPane.setOpaque(false);
        stockSearchResultsTable.setBorder(null);

        javax.swing.GroupLayout itemsDisplayPanelLayout = new javax.swing.GroupLayout(itemsDisplayPanel);
        itemsDisplayPanel.setLayout(itemsDisplayPanelLayout);
        // All three children span the full width. staffUserInfoPanel has a minimum width of 0, so
        // it never forces the panel wider.
        itemsDisplayPanelLayout.setHorizontalGroup(
            itemsDisplayPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(salesCategoryLayoutTable1, javax.swing.GroupLayout.DEFAULT_SIZE, 489, Short.MAX_VALUE)
            .addComponent(itemTableScrollPane)
            .addComponent(staffUserInfoPanel, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
        );
        // staffUserInfoPanel is fixed at 56 pixels high. The category table (preferred 200) and
        // the item scroll pane (preferred 186) share the remaining height, and both may grow
        // without limit.
        itemsDisplayPanelLayout.setVerticalGroup(
            itemsDisplayPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(itemsDisplayPanelLayout.createSequentialGroup()
                .addComponent(staffUserInfoPanel, javax.swing.GroupLayout.PREFERRED_SIZE, 56, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(salesCategoryLayoutTable1, javax.swing.GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(itemTableScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 186, Short.MAX_VALUE))
        );

        stockDataSplitPane.setRightComponent(itemsDisplayPanel);

        productInfoDisplayPanel.setThemeKey("F9F9F9");

        jLabel2.setFont(UIFonts.get("SEGOE_UI_1_13"));
        jLabel2.setText("Waiter/Staff");

        waiterNameLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
        waiterNameLabel.setText("---");

        javax.swing.GroupLayout productInfoDisplayPanelLayout = new javax.swing.GroupLayout(productInfoDisplayPanel);
        productInfoDisplayPanel.setLayout(productInfoDisplayPanelLayout);
        productInfoDisplayPanelLayout.setHorizontalGroup(
            productInfoDisplayPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(productInfoDisplayPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(productInfoDisplayPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(waiterNameLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        productInfoDisplayPanelLayout.setVerticalGroup(
            productInfoDisplayPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(productInfoDisplayPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel2)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(waiterNameLabel)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout salesBackPanelLayout = new javax.swing.GroupLayout(salesBackPanel);
        salesBackPanel.setLayout(salesBackPanelLayout);
        // The right-hand groups are created non-resizable, so the cart column stays at its
        // preferred width. Every extra pixel of width goes to stockDataSplitPane, whose minimum is
        // 0. Children with Short.MAX_VALUE inside those groups only stretch to the group's own
        // width.
        salesBackPanelLayout.setHorizontalGroup(
            salesBackPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(salesBackPanelLayout.createSequentialGroup()
                .addComponent(stockDataSplitPane, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addGroup(salesBackPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addGroup(salesBackPanelLayout.createSequentialGroup()
                        .addGap(1, 1, 1)
                        .addGroup(salesBackPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(outgoingSalesCartTable, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(customerButtonPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(ordersListButtonPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, salesBackPanelLayout.createSequentialGroup()
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(productInfoDisplayPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(embeddedNumPad1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // The cart table has a minimum height of 0 and takes up any change in height. The customer
        // and order strips keep their preferred heights. The bottom row holding the number pad is
        // non-resizable and sits 8 pixels above the lower edge. The split pane runs the full
        // height alongside, preferring 557 pixels.
        salesBackPanelLayout.setVerticalGroup(
            salesBackPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(salesBackPanelLayout.createSequentialGroup()
                .addComponent(customerButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(ordersListButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(outgoingSalesCartTable, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(salesBackPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(embeddedNumPad1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(productInfoDisplayPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(8, 8, 8))
            .addComponent(stockDataSplitPane, javax.swing.GroupLayout.DEFAULT_SIZE, 557, Short.MAX_VALUE)
        );

        plainThemePanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 10, 5, 4));

        // With traversal keys enabled, Tab and Shift+Tab move focus and are consumed before the
        // key listeners below see them.
        iSearchField.setFocusTraversalKeysEnabled(true);
        iSearchField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        iSearchField.setFont(UIFonts.get("SEGOE_UI_1_15"));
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
        // keyReleased fires for every key, arrows and modifiers included. keyTyped fires only for
        // keys that produce a character. A keystroke that types a character therefore reaches both
        // handlers.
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

        triggerRealtimeSearchButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        triggerRealtimeSearchButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/search_real32flat.png"))); // NOI18N
        triggerRealtimeSearchButton.setToolTipText("Click to enable or disable realtime instant search");
        triggerRealtimeSearchButton.setFocusable(false);
        triggerRealtimeSearchButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        triggerRealtimeSearchButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        // Same split as editBeforeSaleButton1. Clicks reach both handlers, while setSelected from
        // code reaches only triggerRealtimeSearchButtonItemStateChanged.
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
        jToolBar12.add(triggerRealtimeSearchButton);

        javax.swing.GroupLayout attendantsButtonPanel1Layout = new javax.swing.GroupLayout(attendantsButtonPanel1);
        attendantsButtonPanel1.setLayout(attendantsButtonPanel1Layout);
        attendantsButtonPanel1Layout.setHorizontalGroup(
            attendantsButtonPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar12, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        attendantsButtonPanel1Layout.setVerticalGroup(
            attendantsButtonPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar12, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 35, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout plainThemePanel1Layout = new javax.swing.GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        // The realtime-search toggle keeps its preferred width on the left, and the search field
        // takes all remaining width.
        plainThemePanel1Layout.setHorizontalGroup(
            plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addComponent(attendantsButtonPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(iSearchField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The group is non-resizable, so the search field and the toggle panel both take the
        // taller of their preferred heights. The trailing flexible gap keeps them at the top.
        plainThemePanel1Layout.setVerticalGroup(
            plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                    .addComponent(iSearchField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(attendantsButtonPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(0, 0, Short.MAX_VALUE))
        );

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
        detailedSaleButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        detailedSaleButton.setForeground(new java.awt.Color(255, 255, 255));
        detailedSaleButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cartn24.png"))); // NOI18N
        detailedSaleButton.setText("Detailed Pays...");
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
            .addComponent(jToolBar5, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        payByQrCodePanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        payByQrCodePanel.setThemeKey("3399FF");
        payByQrCodePanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                payByQrCodePanelMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                payByQrCodePanelMouseExited(evt);
            }
        });

        jToolBar9.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar9.setFloatable(false);
        jToolBar9.setOpaque(false);

        newSalesWindowButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        newSalesWindowButton.setForeground(new java.awt.Color(255, 255, 255));
        newSalesWindowButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cartn24.png"))); // NOI18N
        newSalesWindowButton.setMnemonic('u');
        newSalesWindowButton.setText("<html>New Sale...</html>");
        newSalesWindowButton.setToolTipText("Save as a waiting invoice so you can post later or treat another client");
        newSalesWindowButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 10, 4, 10));
        newSalesWindowButton.setFocusable(false);
        newSalesWindowButton.setOpaque(false);
        newSalesWindowButton.setPreferredSize(new java.awt.Dimension(103, 27));
        newSalesWindowButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                newSalesWindowButtonActionPerformed(evt);
            }
        });
        jToolBar9.add(newSalesWindowButton);

        javax.swing.GroupLayout payByQrCodePanelLayout = new javax.swing.GroupLayout(payByQrCodePanel);
        payByQrCodePanel.setLayout(payByQrCodePanelLayout);
        payByQrCodePanelLayout.setHorizontalGroup(
            payByQrCodePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar9, javax.swing.GroupLayout.DEFAULT_SIZE, 151, Short.MAX_VALUE)
        );
        payByQrCodePanelLayout.setVerticalGroup(
            payByQrCodePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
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

        // As with the reset-all button, setAction installs CancelSalesAction together with its
        // properties. The text, icon and colours set next override them. A click runs the action
        // and resetButtonActionPerformed.
        resetButton.setAction(new CancelSalesAction());
        resetButton.setBackground(new java.awt.Color(247, 247, 247));
        resetButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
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
        exitAppButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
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
        outgoingCartItemTotalPriceLabel.setText("<html><p style=\\\"padding:5px;\\\">0.00</p></html>");
        outgoingCartItemTotalPriceLabel.setFont(UIFonts.get("SEGOE_UI_1_15"));
        // This label is opaque so its background is painted, unlike the non-opaque buttons and
        // toolbars around it.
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
        fastSaleButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        fastSaleButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cartn_out24.png"))); // NOI18N
        fastSaleButton.setText("Accept Pay...");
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
        // A flexible gap of 0 to unlimited, preferring 4, pushes the toolbar to the right edge of
        // the panel.
        fastSaleButtonPanelLayout.setHorizontalGroup(
            fastSaleButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, fastSaleButtonPanelLayout.createSequentialGroup()
                .addGap(0, 4, Short.MAX_VALUE)
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        fastSaleButtonPanelLayout.setVerticalGroup(
            fastSaleButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout numberPadPanelLayout = new javax.swing.GroupLayout(numberPadPanel);
        numberPadPanel.setLayout(numberPadPanelLayout);
        // The total label prefers 418 pixels and takes all spare width. The accept-pay panel keeps
        // its preferred width on the right.
        numberPadPanelLayout.setHorizontalGroup(
            numberPadPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, numberPadPanelLayout.createSequentialGroup()
                .addComponent(outgoingCartItemTotalPriceLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 418, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(fastSaleButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        // The row is as tall as the larger of the two preferred heights, and the button panel
        // stretches to fill it.
        numberPadPanelLayout.setVerticalGroup(
            numberPadPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(outgoingCartItemTotalPriceLabel)
            .addComponent(fastSaleButtonPanel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        jToolBar6.setFloatable(false);
        jToolBar6.setOpaque(false);

        createNewTableButton.setBackground(new java.awt.Color(249, 249, 249));
        createNewTableButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        createNewTableButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/table24.png"))); // NOI18N
        createNewTableButton.setToolTipText("Tables...Add Table");
        createNewTableButton.setFocusable(false);
        createNewTableButton.setOpaque(false);
        createNewTableButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                createNewTableButtonActionPerformed(evt);
            }
        });
        jToolBar6.add(createNewTableButton);

        switchUserButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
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

        addPictureButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        addPictureButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cam24.png"))); // NOI18N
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

        // setAction copies the action's properties and registers it as a listener. The icon, font
        // and tooltip set after it replace what the action supplied, so these lines must follow
        // setAction. A click runs both the action and hardwareSettingsButtonActionPerformed.
        hardwareSettingsButton.setAction(new ConfigureDevicesAction(true));
        hardwareSettingsButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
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

        // As with the hardware button, the action's properties are overridden by the calls that
        // follow. Each click runs GeneralSimplePOSSettingsAction and
        // systemSettingsButtonActionPerformed.
        systemSettingsButton.setAction(new GeneralSimplePOSSettingsAction(true));
        systemSettingsButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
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

        showServicesPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        showServicesPanel.setThemeKey("99CC00");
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

        toggleCategoryDashboardButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        toggleCategoryDashboardButton.setForeground(new java.awt.Color(255, 255, 255));
        toggleCategoryDashboardButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/category24.png"))); // NOI18N
        toggleCategoryDashboardButton.setText("Menu Screen");
        toggleCategoryDashboardButton.setToolTipText("Display Category Quick Buttons");
        toggleCategoryDashboardButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
        toggleCategoryDashboardButton.setFocusable(false);
        toggleCategoryDashboardButton.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        toggleCategoryDashboardButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                toggleCategoryDashboardButtonActionPerformed(evt);
            }
        });
        jToolBar15.add(toggleCategoryDashboardButton);

        javax.swing.GroupLayout showServicesPanelLayout = new javax.swing.GroupLayout(showServicesPanel);
        showServicesPanel.setLayout(showServicesPanelLayout);
        showServicesPanelLayout.setHorizontalGroup(
            showServicesPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, showServicesPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jToolBar15, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        showServicesPanelLayout.setVerticalGroup(
            showServicesPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar15, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout salesInnerParentContainerLayout = new javax.swing.GroupLayout(salesInnerParentContainer);
        salesInnerParentContainer.setLayout(salesInnerParentContainerLayout);
        // Outer layout. The search strip and the total and number-pad strip share the top row, and
        // only the search strip grows. salesBackPanel fills the middle. Next comes a row of button
        // panels where only jToolBar6 grows. basicPOSOptoionsPanel forms the status line at the
        // bottom.
        salesInnerParentContainerLayout.setHorizontalGroup(
            salesInnerParentContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(salesInnerParentContainerLayout.createSequentialGroup()
                .addGroup(salesInnerParentContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(salesInnerParentContainerLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(salesInnerParentContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(basicPOSOptoionsPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(salesBackPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(salesInnerParentContainerLayout.createSequentialGroup()
                                .addComponent(exitAppButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(showServicesPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jToolBar6, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(payByQrCodePanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(detailedSalesButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(resetButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))))
                    .addGroup(salesInnerParentContainerLayout.createSequentialGroup()
                        .addComponent(plainThemePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(numberPadPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // The number-pad strip sits 5 pixels below the top of the search strip. The button row is
        // centred vertically, so panels of different heights line up on their middles. jToolBar6
        // is held at 37 pixels high. A 2-pixel gap closes the bottom.
        salesInnerParentContainerLayout.setVerticalGroup(
            salesInnerParentContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(salesInnerParentContainerLayout.createSequentialGroup()
                .addGroup(salesInnerParentContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(plainThemePanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(salesInnerParentContainerLayout.createSequentialGroup()
                        .addGap(5, 5, 5)
                        .addComponent(numberPadPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(salesBackPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(salesInnerParentContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jToolBar6, javax.swing.GroupLayout.PREFERRED_SIZE, 37, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(exitAppButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(resetButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(payByQrCodePanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(detailedSalesButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(showServicesPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(basicPOSOptoionsPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2))
        );

        // This panel holds only salesInnerParentContainer, which fills it in both directions.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(salesInnerParentContainer, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(salesInnerParentContainer, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }


    // Every field below is assigned in initComponents. Until that method has run each one is null,
    // so nothing may use them earlier.
    private javax.swing.JButton addPictureButton;
    private javax.swing.JButton addServicesPriceButton;
    private javax.swing.JButton addTableNumberButton;
    private com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel attendantsButtonPanel1;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel basicPOSOptoionsPanel;
    private javax.swing.JButton changeQuickSettings;
    private javax.swing.JButton checkoutMoreButton;
    private javax.swing.JButton clearCustomerButton;
    private javax.swing.JMenuItem contextHeading;
    private javax.swing.JPopupMenu contextMenu;
    private javax.swing.JButton createNewTableButton;
    private com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel customerButtonPanel;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField customerIDField;
    private javax.swing.JButton deleteInvoiceButton;
    private javax.swing.JButton detailedSaleButton;
    private com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel detailedSalesButtonPanel;
    private javax.swing.JToggleButton directScanToOutCheck;
    private javax.swing.JToggleButton dontPrintButton;
    private javax.swing.JToggleButton editBeforeSaleButton;
    private javax.swing.JToggleButton editBeforeSaleButton1;
    private com.daldevex.harmony.salespoint.EmbeddedNumPad embeddedNumPad1;
    private javax.swing.JToggleButton enableInstantPromoCheck;
    private javax.swing.JButton exitAppButton;
    private com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel exitAppButtonPanel;
    private com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel fastPayButtonPanel2;
    private javax.swing.JButton fastPayposButton2;
    private javax.swing.JButton fastSaleButton;
    private com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel fastSaleButtonPanel;
    private javax.swing.JButton hardwareSettingsButton;
    private com.daldevex.salespoint.gui.desktop.components.inputs.SmallFadeTextField iSearchField;
    private javax.swing.JButton inventoryLookupButton;
    private javax.swing.JButton invoicesOpenButton;
    private javax.swing.JScrollPane itemTableScrollPane;
    private com.daldevex.harmony.resources.themes.panels.PlainThemePanel itemsDisplayPanel;
    private javax.swing.JButton jButton2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel13;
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
    private javax.swing.JToolBar jToolBar3;
    private javax.swing.JToolBar jToolBar5;
    private javax.swing.JToolBar jToolBar6;
    private javax.swing.JToolBar jToolBar7;
    private javax.swing.JToolBar jToolBar8;
    private javax.swing.JToolBar jToolBar9;
    private javax.swing.JLabel loggedInUserLabel;
    private javax.swing.JLabel loggedInUserLabel1;
    private javax.swing.JLabel messageLabel;
    private javax.swing.JButton mobilePayOrCashButton;
    private javax.swing.JButton newSalesWindowButton;
    private com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel numberPadPanel;
    private javax.swing.JButton openCustomersButton1;
    private javax.swing.JToggleButton openMenuesButton;
    private com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel ordersListButtonPanel;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeLabel outgoingCartItemTotalPriceLabel;
    private javax.swing.JPopupMenu outgoingContextMenu;
    private javax.swing.JMenuItem outgoingHeaderMenu;
    private com.daldevex.harmony.salespoint.forms.OutgoingSalesItemsDisplayTablePanel outgoingSalesCartTable;
    private com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel payByQrCodePanel;
    private com.daldevex.harmony.resources.themes.panels.PlainThemePanel plainThemePanel1;
    private com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel productInfoDisplayPanel;
    private javax.swing.JLabel productNameLabel;
    private javax.swing.JComboBox queryOrderingCombo;
    private javax.swing.JButton resetAllChannelsButton;
    private javax.swing.JButton resetButton;
    private com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel resetButtonPanel;
    private com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel salesBackPanel;
    private com.daldevex.harmony.salespoint.SimpleCategoryQuickTable salesCategoryLayoutTable1;
    private javax.swing.JButton salesHomeView;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel salesInnerParentContainer;
    private javax.swing.ButtonGroup salesModeToggleGroup;
    private javax.swing.JButton saveInvoiceButton;
    private javax.swing.JButton saveSalesButton;
    private javax.swing.JMenuItem sellItem;
    private com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel showServicesPanel;
    private com.daldevex.harmony.salespoint.SimpleWaiterSpreadTableViewObjectInputForm staffUserInfoPanel;
    private javax.swing.JSplitPane stockDataSplitPane;
    private javax.swing.JTable stockSearchResultsTable;
    private javax.swing.JButton switchToServicesButton;
    private javax.swing.JButton switchUserButton;
    private javax.swing.JButton systemSettingsButton;
    private TableAddressQuickTable tableAddressQuickTable1;
    private javax.swing.JLabel tableLabel;
    private javax.swing.JButton thumbViewButton;
    private javax.swing.JToggleButton toggleCategoriesPanelButton;
    private javax.swing.JToggleButton toggleCategoryDashboardButton;
    private javax.swing.JToggleButton toggleProductInfoButton;
    private javax.swing.JToggleButton touchQuickButton;
    private javax.swing.JToggleButton triggerRealtimeSearchButton;
    private com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel uiSettingsPanel;
    private javax.swing.JToggleButton useNumberPadToSellButton;
    private javax.swing.JLabel waiterNameLabel;

}
