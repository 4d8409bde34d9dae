package com.daldevex.harmony.salespoint;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.DateDuration;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.settings.SalesSettings;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.entities.WorkLog;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.users.AddWorkLogToUserOperation;

import ha.lang.L;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.math.BigDecimal;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Acts as its own listener for actions, cash input, focus, component, ancestor, container and item
 * events, and routes each event by comparing its source against the widget fields.
 */
public class OutgoingNumberPadSalesInfoEditor extends RoundedBlackPanel implements DataCapturingComponent<SalesPackBean>,
        ActionListener, FadeDecimalTextField.CashInputFieldListener, FocusListener, ComponentListener,
        AncestorListener, ContainerListener, ItemListener {

    /**
     * initComponents must run first because every later line uses the widgets it creates, and it
     * leaves the quantity field disabled until an item is loaded.
     */
    public OutgoingNumberPadSalesInfoEditor() {
        initComponents();
        // This request happens before the panel is shown, so formComponentShown and the ancestor
        // and container handlers repeat it once the panel is on screen.
        quatityField.requestFocus();
        // STOCK makes validateQuantityNotExceed check store stock, and the core setItemView
        // switches this to SERVICE for service beans, which skips that check.
        productType = "STOCK";

    }

    /**
     * Get the value of productType
     *
     * @return the value of productType
     */
    public String getProductType() {
        return productType;
    }

    /**
     * Set the value of productType
     *
     * @param productType new value of productType
     */
    public void setProductType(String productType) {
        this.productType = productType;
    }

    /**
     * Uses the carton selling price when the item sells in cartons and the price sum otherwise,
     * and the chosen value becomes unitPrice and the first value of the price field.
     */
    public void setItemView(SalesPackBean sb, ShopItemView itemView, Long currentDiscount, Double qty, String salesTransactId) {
        UnitPrice up = itemView.loadUnitPriceObject();
        if (itemView.loadItemObject().getSellsInCartons()) {
            setItemView(sb, up.getCartonSellingPrice(), itemView, currentDiscount, qty, salesTransactId);
        } else {
            setItemView(sb, up.getPriceSum(), itemView, currentDiscount, qty, salesTransactId);
        }
    }

    /**
     * All other setItemView overloads end here. The itemView field comes from the bean, while the
     * parameter supplies vitem, the expiry date, the class type and the title. The expiry date
     * must be non-null because expires.after is called on it.
     */
    public void setItemView(SalesPackBean sb, Long outgoingPrice, ShopItemView itemView, Long currentDiscount, Double qty, String salesTransactId) {
        // The bean and item fields are assigned before useBulkSaleCheck.setSelected because a
        // change of state fires itemStateChanged, which runs computeQuantity against itemView and
        // salesbean.
        this.itemView = sb.getItem();
        this.salesbean = sb;
        // The transaction id stored here is what checkoutProductOnlineButtonActionPerformed later
        // hands to CheckoutItemOnlinePlug.
        salesbean.setTransactionId(salesTransactId);
        vitem = itemView.loadItemObject();
        useBulkSaleCheck.setSelected(sb.isBulkModeEnabled());
        Date expires = itemView.getExpireDate();
        // The duration runs from now to the expiry date, and only the prefix depends on which side
        // of now the expiry falls.
        DateDuration dateDur = new DateDuration(new Date(), expires, true);
        String expireinfo;
        if (expires.after(new Date())) {
            expireinfo = "Expires In " + dateDur.toFullString2();
        } else {
            expireinfo = "EXPIRED!!! " + dateDur.toFullString2();
        }
        expireInfoLabel.setText(expireinfo);
        Double disqty;
        // In bulk mode the stored quantity is shown in cartons. For example, qty 36 with 12 per
        // carton gives 3, and updateCartItem multiplies 3 by 12 to store 36 again. A zero carton
        // size falls back to the plain quantity so the division is skipped.
        if (sb.isBulkModeEnabled() && vitem.getQtyPerCarton() != 0) {
            disqty = qty / vitem.getQtyPerCarton();
        } else {
            disqty = qty;
        }
        // RAW items have their price and discount fields scaled by the item's part-per-one factor,
        // and intMode records that the item is not sold in whole units.
        if (itemView.getClassType().equalsIgnoreCase("RAW")) {
            sellingPriceAdjustField.setMultipleFactor(vitem.getPartPerOne());
            discountValueField.setMultipleFactor(vitem.getPartPerOne());
            intMode = false;
        } else {
            intMode = true;
        }
        // With the online check enforced, an item sold online cannot be added locally until it is
        // checked out online. Without enforcement, Add stays enabled and the online checkout
        // button simply follows the item's sell-online flag.
        if (enforceonlinecheck) {
            if (vitem.getSellOnline()) {
                addToSaleButton.setEnabled(false);
                checkoutProductOnlineButton.setEnabled(true);
            } else {
                addToSaleButton.setEnabled(true);
                if (vitem.getSellOnline()) {
                    checkoutProductOnlineButton.setEnabled(true);
                } else {
                    checkoutProductOnlineButton.setEnabled(false);
                }
            }
        } else {
            addToSaleButton.setEnabled(true);
            if (vitem.getSellOnline()) {
                checkoutProductOnlineButton.setEnabled(true);
            } else {
                checkoutProductOnlineButton.setEnabled(false);
            }
        }

        // These starting values are replaced by computeAllPrices, which sets qPurchased and
        // unitPrice on every call.
        qPurchased = sb.getQuantity();
        unitPrice = outgoingPrice;

        Global.log(this, "unitPrice: " + unitPrice);
        formTitleLabel.setText(L.sayInPlainHTML("Update Outgoing Details... #1", itemView.getItemDescription()));
        Global.log(this, "unitPrice: " + unitPrice);
        // intValue drops any fraction, so a bulk quantity of 30 with 12 per carton (2.5 cartons)
        // shows as 2.
        quatityField.setText("" + disqty.intValue());
        sellingPriceAdjustField.setCashValue(unitPrice);
        Global.log(this, "unitPrice: " + unitPrice);
        // Edits to either cash field now reach onCashInput, which recomputes the totals.
        sellingPriceAdjustField.setCashInputListener(this);
        discountValueField.setCashInputListener(this);
        // From here on every insert or removal in the quantity text runs computeQuantity through
        // QuantityListener.
        quatityField.getDocument().addDocumentListener(new QuantityListener());

        Global.log(this, "Is Services: " + sb.isServices());
        if (sb.isServices()) {
            productType = "SERVICE";
        }
        // The discount field and the four discount shortcuts are enabled together, and only when
        // the user has the special-discount role and the item is negotiable. In every other case
        // all five are disabled.
        if (UIContext.get().hasRole("MANAGER_can_give_special_discount")) {
            if (vitem.getNegotiable()) {
                discountValueField.setEnabled(true);
                discountValueField.setEditable(true);
                quick5PercentButton.setEnabled(true);
                quick10PercentButton1.setEnabled(true);
                giveCustomPercentButton.setEnabled(true);
                giveAsGiftButton.setEnabled(true);
            } else {
                discountValueField.setEnabled(false);
                discountValueField.setEditable(false);
                quick5PercentButton.setEnabled(false);
                quick10PercentButton1.setEnabled(false);
                giveCustomPercentButton.setEnabled(false);
                giveAsGiftButton.setEnabled(false);
            }
        } else {
            discountValueField.setEnabled(false);
            discountValueField.setEditable(false);
            quick5PercentButton.setEnabled(false);
            quick10PercentButton1.setEnabled(false);
            giveCustomPercentButton.setEnabled(false);
            giveAsGiftButton.setEnabled(false);
        }

        System.out.println("Setting Qty: " + qty);
        bulkVolumelabel.setText(L.say("Bulk Vol: #1", vitem.getQtyPerCarton()));
        quatityField.setText("" + disqty.intValue());
        // currentDiscount is the auto-discount result computed by the calling overload, or 0 when
        // none was passed.
        discountValueField.setCashValue(currentDiscount);
        sellingPriceAdjustField.setCashValue(unitPrice);
        Global.log(this, "unitPrice: " + unitPrice);
        // computeQuantity may replace the price field with an automatic price, and
        // computeAllPrices then reads the field again, so the totals reflect that price. The
        // quantity used is the original qty converted by the item's measure, not the carton figure
        // shown in the field.
        computeQuantity();
        computeAllPrices(itemView.getConvertedVolumeFromMeasure(qty), sellingPriceAdjustField.getCashValue(), discountValueField.getDoubleValueAsCash());
        // The field stays disabled from initComponents until this point, so no quantity can be
        // typed before an item is fully loaded.
        quatityField.setEnabled(true);
    }

    /**
     * Builds a fresh bean for the view and quantity, then passes the given discount through
     * computeAutoDiscounts with the item's unit price, and longValue drops any fractional part of
     * the result.
     */
    public void setItemView(ShopItemView itemView, Long currentDiscount, Double qty, String transactId) {
        SalesPackBean salesbean1 = new SalesPackBean(itemView);
        salesbean1.setItem(itemView, qty);
        UnitPrice uPrice = itemView.loadUnitPriceObject();
        setItemView(salesbean1, itemView, Long.valueOf(salesbean1.computeAutoDiscounts(uPrice, currentDiscount).longValue()), qty, transactId);
    }

    /**
     * Toggles between a read-only store price and a price field the user may edit.
     */
    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "ADMIN_can_alter_sellingprice_pos")
    private final class OverrideStorePriceAction extends HAExtendedUIPluginAction {

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // The state flips based on whether the field is currently enabled.
            // overridePriceEnabled then makes computeQuantity keep the typed price and makes
            // inputAfterSubmit skip autoManagePricing.
            if (sellingPriceAdjustField.isEnabled()) {
                overridePriceEnabled = false;
                sellingPriceAdjustField.setEnabled(false);
                sellingPriceAdjustField.setEditable(false);
            } else {
                overridePriceEnabled = true;
                sellingPriceAdjustField.setEnabled(true);
                sellingPriceAdjustField.setEditable(true);
            }
        }
    }

    /**
     * Entry point when only the item is known. It starts with one carton's worth of quantity for
     * carton items and 0 otherwise, and a 0 makes computeQuantity report a zero quantity and
     * disable Add.
     */
    public void setItemView(ShopItemView itemView, String transactId) {
        alertExpired(itemView);
        itemDescribelabel.setText("<html><span>Product: " + itemView.getItemDescription() + "</span></html>");
        if (itemView.getComesInCarton()) {
            setItemView(itemView, Long.valueOf(0), itemView.getQtyPerCarton(), transactId);
        } else {
            setItemView(itemView, Long.valueOf(0), 0D, transactId);
        }

    }

    /**
     * Builds expiry text in three cases. An item already past expiry gets the EXPIRED prefix, one
     * expiring within 30 days shows the remaining duration, and one with 30 or more days left
     * shows how long it has been on the shelf since its added date.
     */
    private void alertExpired(ShopItemView itemView) {
        Date expires = itemView.getExpireDate();
        DateDuration dateDur = new DateDuration(new Date(), expires, true);
        // The day count is used only for the 30-day threshold, and the text itself comes from
        // DateDuration.
        int days = CommonDateUtils.countDaysBetweenDates(new Date(), expires);
        String expireinfo;
        if (expires.after(new Date())) {
            if (days < 30) {
                expireinfo = "Expires In " + dateDur.toString();
            } else {
                // The shelf period runs from the item's added date to now, so it measures age
                // rather than time to expiry.
                DateDuration dateDurlife = new DateDuration(itemView.getAddedDate(), new Date(), true);
                expireinfo = "Product OK!. Period on Shelf: " + dateDurlife.toFullString2();
            }
        } else {
            expireinfo = "EXPIRED!!! " + dateDur.toFullString2();
        }
        expireInfoLabel.setText(expireinfo);

    }

    /**
     * Reopens an existing bean, so the quantity and the unit discount come from the bean, and the
     * discount is passed through computeAutoDiscounts against the current unit price.
     */
    public void setItemView(SalesPackBean sb, ShopItemView itemView, String transactId) {
        this.itemView = sb.getItem();
        this.salesbean = sb;
        salesbean.setTransactionId(transactId);
        UnitPrice uPrice = itemView.loadUnitPriceObject();
        Long currentDiscount = sb.getUnitDiscount();
        Double qty = sb.getQuantity();
        setItemView(sb, itemView, Long.valueOf(sb.computeAutoDiscounts(uPrice, currentDiscount).longValue()), qty, transactId);

    }

    /**
     * A quantity with no starting discount, forwarded with a discount of 0.
     */
    public void setItemView(ShopItemView itemView, Double qty, String transactId) {
        setItemView(itemView, Long.valueOf(0), qty, transactId);
    }

    public Customer getCustomer() {
        return customer;
    }

    /**
     * The customer is passed to findPriceForVolume in computeQuantity and to autoManagePricing in
     * inputAfterSubmit, and a null customer is forwarded unchanged.
     */
    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    @Override
    public void onCashInput(FadeDecimalTextField caller, long value) {
        Global.log(this, "Values: " + caller + " , " + value);
        // Add stays disabled only when the online check is enforced, the item sells online and it
        // has not yet been checked out online, and the same test appears in appendNumber and
        // computeQuantity.
        if (enforceonlinecheck && vitem.getSellOnline() && !itemView.isCheckedOnline()) {
            addToSaleButton.setEnabled(false);
        } else {
            addToSaleButton.setEnabled(true);
        }
        if (caller == sellingPriceAdjustField) {
            computeAllPrices(itemView.getConvertedVolumeFromMeasure(quatityField.getDoubleValue()),
                    sellingPriceAdjustField.getCashValue(), discountValueField.getDoubleValueAsCash());
        }
        if (caller == discountValueField) {
            computeAllPrices(itemView.getConvertedVolumeFromMeasure(quatityField.getDoubleValue()),
                    sellingPriceAdjustField.getCashValue(), discountValueField.getDoubleValueAsCash());
        }
    }

    /**
     * Copies the last computed discount, the quantity and the unit price into the bean.
     * unitDiscount is set only when computeAllPrices gets past the discount-quota check, so at
     * least one such call must precede this one.
     */
    private void updateCartItem() {
        // Going through the Double's string keeps the decimal as printed, so 50.0 becomes 50.0
        // rather than an exact binary expansion.
        salesbean.setUnitDiscountBig(new BigDecimal(unitDiscount.toString()));
        Double qtyPerCarton = itemView.loadItemObject().getQtyPerCarton();
        Double fqty = quatityField.getDoubleValue();
        Double dd;
        // Bulk mode converts cartons to units, so a field value of 3 with 12 per carton stores 36.
        if (useBulkSaleCheck.isSelected()) {
            dd = fqty * qtyPerCarton;
        } else {
            dd = fqty;
        }
        salesbean.setQuantity(dd);
        // unitPrice is the price field value captured by the last computeAllPrices call.
        salesbean.setUnitPrice(unitPrice);
    }

    public boolean isOverridePriceEnabled() {
        return overridePriceEnabled;
    }

    /**
     * Backs the 5% and 10% toggles with a fixed percentage, and the no-argument form starts with 0
     * and sets the ask flag instead.
     */
    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "MANAGER_can_give_special_discount")
    private final class Give5PercentDiscount extends HAExtendedUIPluginAction {

        private float discountValue;
        boolean ask;

        public Give5PercentDiscount(float discountValue) {
            this.discountValue = discountValue;
            ask = false;
        }

        public Give5PercentDiscount() {
            ask = true;
            discountValue = 0f;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // The discount field is zeroed first, then calculateDiscountFromPercent is given the
            // stored percentage and the current unit price from sellingPriceAdjustField.
            discountValueField.setCashValue(Long.valueOf(0));
            Long percent5 = CommonDataUtils.calculateDiscountFromPercent(discountValue, sellingPriceAdjustField.getCashValue());
            Long nValue = sellingPriceAdjustField.getCashValue() - percent5;
            discountValueField.setCashValue(nValue);
        }

    }

    /**
     * Takes the number already in discountValueField as the percentage to apply against the
     * current unit price.
     */
    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "MANAGER_can_give_special_discount")
    private final class UseValueAsPercentDiscount extends HAExtendedUIPluginAction {

        public UseValueAsPercentDiscount() {
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            float discountValue = discountValueField.getFloatValue();
            Long percent5 = CommonDataUtils.calculateDiscountFromPercent(discountValue, sellingPriceAdjustField.getCashValue());
            Long nValue = sellingPriceAdjustField.getCashValue() - percent5;
            discountValueField.setCashValue(nValue);
        }

    }

    /**
     * Shared by applyPresetButton and enableDiscountsButton through two separate instances.
     */
    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "MANAGER_can_give_special_discount")
    private final class ApplyStoreItemPromo extends HAExtendedUIPluginAction {

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // Negotiable items, or any item when the user is an admin, get the discount field
            // unlocked and reset to 0. Otherwise the field is locked and its current value is left
            // as it is.
            if (vitem.getNegotiable()) {
                discountValueField.setCashValue(Long.valueOf(0));
                discountValueField.setEditable(true);
                discountValueField.setEnabled(true);
            } else if (UIContext.get().isAdmin()) {
                discountValueField.setCashValue(Long.valueOf(0));
                discountValueField.setEditable(true);
                discountValueField.setEnabled(true);
            } else {
                discountValueField.setEditable(false);
                discountValueField.setEnabled(false);
            }
        }

    }

    /**
     * Creates every widget, wires this panel as listener where needed and builds the GroupLayouts.
     * The outer layout holds only tGrayThemeSimplePanel1, which stacks the heading, description,
     * quantity field, bulk row, number pad, total labels and the Add/Cancel toolbar in one column.
     */
    private void initComponents() {

        contextMenu = new JPopupMenu();
        contextHeading = new JMenuItem();
        jSeparator1 = new JSeparator();
        editItem = new JMenuItem();
        removeItem = new JMenuItem();
        updatePriceCheck = new JCheckBox();
        jSeparator2 = new JSeparator();
        infoDiscountLabel = new JLabel();
        buttonGroup1 = new ButtonGroup();
        jToggleButton1 = new JToggleButton();
        quantityMessageLabel = new JLabel();
        formTitleLabel = new JLabel();
        jToolBar2 = new JToolBar();
        checkoutProductOnlineButton = new JToggleButton();
        overrideWebStoreButton = new JToggleButton();
        giveAsGiftButton = new JToggleButton();
        applyPresetButton = new JToggleButton();
        quick10PercentButton1 = new JToggleButton();
        howMuchInfoLabel = new JLabel();
        sellingPriceAdjustField = new FadeDecimalTextField();
        discountValueField = new FadeDecimalTextField();
        discountInfoLabel = new JLabel();
        discountOptionBar = new JToolBar();
        overrideStorePriceButton = new JToggleButton();
        enableDiscountsButton = new JToggleButton();
        quick5PercentButton = new JToggleButton();
        giveCustomPercentButton = new JToggleButton();
        resetDiscountButton = new JButton();
        roundedBlackPanel4 = new RoundedBlackPanel();
        addToOutgoingButton = new JButton();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        jToolBar1 = new JToolBar();
        addToSaleButton = new FadeButton();
        filler3 = new Box.Filler(new Dimension(10, 0), new Dimension(10, 0), new Dimension(10, 32767));
        cancelSaleButton = new FadeButton();
        numberPadPanel = new RoundedBlackPanel();
        _1_3_Bar = new JToolBar();
        key1Button = new JButton();
        key2Button = new JButton();
        key3Button = new JButton();
        _4_6_Bar = new JToolBar();
        key4Button = new JButton();
        key5Button = new JButton();
        key6Button = new JButton();
        _7_9_Bar = new JToolBar();
        key7Button = new JButton();
        key8Button = new JButton();
        key9Button = new JButton();
        _0_OK_Bar = new JToolBar();
        key0Button = new JButton();
        dotButton = new JButton();
        resetPadButton = new JButton();
        totalVolLabel = new JLabel();
        outgoingUnitPriceLabel = new JLabel();
        outgoingTotalPriceLabel = new JLabel();
        skuId = new JLabel();
        quatityField = new FadeIntTextField();
        totalVolLabel1 = new JLabel();
        bulkVolumelabel = new JLabel();
        useBulkSaleCheck = new JCheckBox();
        expireInfoLabel = new JLabel();
        itemDescribelabel = new JLabel();

        contextHeading.setText("Item");
        contextMenu.add(contextHeading);
        contextMenu.add(jSeparator1);

        editItem.setText("Edit");
        contextMenu.add(editItem);

        removeItem.setText("Remove");
        contextMenu.add(removeItem);

        updatePriceCheck.setText("Update Item Price At Inventory");
        updatePriceCheck.setEnabled(false);
        updatePriceCheck.setOpaque(false);

        infoDiscountLabel.setDisplayedMnemonic('d');
        infoDiscountLabel.setFont(UIFonts.get("SEGOE_UI_0_14"));
        infoDiscountLabel.setText("Are You Offering Any Special Discounts Per Item");

        // jToggleButton1 is a group member that is never placed in a layout, and
        // resetDiscountButtonActionPerformed selects it to clear the visible discount toggles.
        buttonGroup1.add(jToggleButton1);
        jToggleButton1.setText("jToggleButton1");

        quantityMessageLabel.setDisplayedMnemonic('q');
        quantityMessageLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // ImageIcon throws a NullPointerException when getResource returns null, so a missing icon
        // file makes construction fail.
        quantityMessageLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/info16.png"))); // NOI18N
        // Linking the label to the quantity field lets its mnemonic, Alt+Q, move focus to that
        // field.
        quantityMessageLabel.setLabelFor(quatityField);
        quantityMessageLabel.setText("Qty To Move To Outgoing");
        quantityMessageLabel.setHorizontalTextPosition(SwingConstants.LEADING);

        formTitleLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        formTitleLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/npad24.png"))); // NOI18N
        formTitleLabel.setText("Number Pad");

        jToolBar2.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar2.setFloatable(false);
        jToolBar2.setOrientation(SwingConstants.VERTICAL);
        jToolBar2.setRollover(true);
        jToolBar2.setOpaque(false);

        // Starts disabled, and the core setItemView enables it according to the item's sell-online
        // flag.
        checkoutProductOnlineButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        checkoutProductOnlineButton.setText("Checkout Online");
        checkoutProductOnlineButton.setToolTipText("Coming soon...");
        checkoutProductOnlineButton.setEnabled(false);
        checkoutProductOnlineButton.setFocusable(false);
        checkoutProductOnlineButton.setHorizontalTextPosition(SwingConstants.CENTER);
        checkoutProductOnlineButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        checkoutProductOnlineButton.addActionListener(this);
        jToolBar2.add(checkoutProductOnlineButton);

        overrideWebStoreButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        overrideWebStoreButton.setText("Override Web Store");
        overrideWebStoreButton.setToolTipText("Coming soon...");
        overrideWebStoreButton.setEnabled(false);
        overrideWebStoreButton.setFocusable(false);
        overrideWebStoreButton.setHorizontalTextPosition(SwingConstants.CENTER);
        overrideWebStoreButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        overrideWebStoreButton.addActionListener(this);
        jToolBar2.add(overrideWebStoreButton);

        buttonGroup1.add(giveAsGiftButton);
        giveAsGiftButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        giveAsGiftButton.setText("Give As Free Gift");
        giveAsGiftButton.setEnabled(false);
        giveAsGiftButton.setFocusable(false);
        giveAsGiftButton.setHorizontalTextPosition(SwingConstants.CENTER);
        giveAsGiftButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        giveAsGiftButton.addActionListener(this);

        // setAction copies text, icon and enabled state from the Action, so the setters that
        // follow override whatever the Action supplied. The action listener is added as well, so a
        // click runs both the Action and actionPerformed.
        applyPresetButton.setAction(new ApplyStoreItemPromo());
        buttonGroup1.add(applyPresetButton);
        applyPresetButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        applyPresetButton.setText("Apply allowed discount");
        applyPresetButton.setHorizontalTextPosition(SwingConstants.CENTER);
        applyPresetButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        applyPresetButton.addActionListener(this);

        // The 10% toggle reuses the fixed-percentage action class with 10 as its percentage.
        quick10PercentButton1.setAction(new Give5PercentDiscount(10f));
        buttonGroup1.add(quick10PercentButton1);
        quick10PercentButton1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        quick10PercentButton1.setText("Give 10% Discount");
        quick10PercentButton1.setEnabled(false);
        quick10PercentButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        quick10PercentButton1.setVerticalTextPosition(SwingConstants.BOTTOM);

        howMuchInfoLabel.setDisplayedMnemonic('u');
        howMuchInfoLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        howMuchInfoLabel.setText("Unit Price");

        // The price stays read-only until OverrideStorePriceAction unlocks it.
        sellingPriceAdjustField.setEditable(false);
        sellingPriceAdjustField.setHorizontalAlignment(SwingConstants.TRAILING);
        sellingPriceAdjustField.setEnabled(false);
        sellingPriceAdjustField.setFont(UIFonts.get("SEGOE_UI_1_14"));
        // Pressing Enter in the price field adds the item, through
        // sellingPriceAdjustFieldActionPerformed.
        sellingPriceAdjustField.addActionListener(this);

        // The discount field stays locked until the role check in setItemView or
        // ApplyStoreItemPromo unlocks it.
        discountValueField.setEditable(false);
        discountValueField.setHorizontalAlignment(SwingConstants.TRAILING);
        discountValueField.setEnabled(false);
        discountValueField.setFont(UIFonts.get("SEGOE_UI_1_14"));
        discountValueField.addActionListener(this);

        discountInfoLabel.setDisplayedMnemonic('u');
        discountInfoLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        discountInfoLabel.setText("Unit Discount");

        discountOptionBar.setFloatable(false);
        discountOptionBar.setOrientation(SwingConstants.VERTICAL);
        discountOptionBar.setRollover(true);
        discountOptionBar.setOpaque(false);

        // Starts disabled even though its Action toggles the price override.
        overrideStorePriceButton.setAction(new OverrideStorePriceAction());
        overrideStorePriceButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        overrideStorePriceButton.setText("Override Store Price");
        overrideStorePriceButton.setToolTipText("Coming soon...");
        overrideStorePriceButton.setEnabled(false);
        overrideStorePriceButton.setFocusable(false);
        overrideStorePriceButton.setHorizontalTextPosition(SwingConstants.CENTER);
        overrideStorePriceButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        overrideStorePriceButton.addActionListener(this);
        discountOptionBar.add(overrideStorePriceButton);

        // A second ApplyStoreItemPromo instance, so this button and applyPresetButton behave the
        // same.
        enableDiscountsButton.setAction(new ApplyStoreItemPromo());
        enableDiscountsButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        enableDiscountsButton.setText("Enable Discount");
        enableDiscountsButton.setHorizontalTextPosition(SwingConstants.CENTER);
        enableDiscountsButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        enableDiscountsButton.addActionListener(this);
        discountOptionBar.add(enableDiscountsButton);

        quick5PercentButton.setAction(new Give5PercentDiscount(5f));
        buttonGroup1.add(quick5PercentButton);
        quick5PercentButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        quick5PercentButton.setText("Give 5% Discount");
        quick5PercentButton.setEnabled(false);
        quick5PercentButton.setFocusable(false);
        quick5PercentButton.setHorizontalTextPosition(SwingConstants.CENTER);
        quick5PercentButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        discountOptionBar.add(quick5PercentButton);

        giveCustomPercentButton.setAction(new UseValueAsPercentDiscount());
        buttonGroup1.add(giveCustomPercentButton);
        giveCustomPercentButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        giveCustomPercentButton.setText(" % as Above");
        giveCustomPercentButton.setEnabled(false);
        giveCustomPercentButton.setFocusable(false);
        giveCustomPercentButton.setHorizontalTextPosition(SwingConstants.CENTER);
        giveCustomPercentButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        giveCustomPercentButton.addActionListener(this);
        discountOptionBar.add(giveCustomPercentButton);

        resetDiscountButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        resetDiscountButton.setText("Reset Discounts");
        resetDiscountButton.setHorizontalTextPosition(SwingConstants.CENTER);
        resetDiscountButton.setOpaque(false);
        resetDiscountButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        resetDiscountButton.addActionListener(this);
        discountOptionBar.add(resetDiscountButton);

        // The theme key is a colour string passed to RoundedBlackPanel, as it is for the other
        // panels.
        roundedBlackPanel4.setThemeKey("282828");

        GroupLayout roundedBlackPanel4Layout = new GroupLayout(roundedBlackPanel4);
        roundedBlackPanel4.setLayout(roundedBlackPanel4Layout);
        roundedBlackPanel4Layout.setHorizontalGroup(
                roundedBlackPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 278, Short.MAX_VALUE));
        roundedBlackPanel4Layout.setVerticalGroup(
                roundedBlackPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 26, Short.MAX_VALUE));

        addToOutgoingButton.setAction(new AddSalesItemToCartAction());
        addToOutgoingButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        addToOutgoingButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/forward16.png"))); // NOI18N
        addToOutgoingButton.setText("Add To Sale");
        addToOutgoingButton.setToolTipText("Add To Outgoing Quantity");
        addToOutgoingButton.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        // Starts disabled. appendNumber enables it on the first pad key, and computeQuantity
        // disables it again for invalid quantities.
        addToOutgoingButton.setEnabled(false);
        addToOutgoingButton.setFocusable(false);
        addToOutgoingButton.setMargin(new Insets(2, 0, 2, 0));
        addToOutgoingButton.setOpaque(false);
        addToOutgoingButton.addActionListener(this);

        setThemeKey("F9F9F9");
        // Only the shown event does work, and it moves focus to the quantity field.
        addComponentListener(this);

        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(10, 1, 1, 1));
        // A child being added to the panel, or the panel gaining an ancestor, also sends focus to
        // the quantity field.
        tGrayThemeSimplePanel1.addContainerListener(this);
        tGrayThemeSimplePanel1.addAncestorListener(this);

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        // No action listener is added here, so clicks on Add are handled by the Action alone, and
        // Alt+A triggers it through the mnemonic.
        addToSaleButton.setAction(new AddSalesItemToCartAction());
        addToSaleButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        addToSaleButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok24.png"))); // NOI18N
        addToSaleButton.setMnemonic('a');
        addToSaleButton.setText("Add To Sale");
        addToSaleButton.setToolTipText("Sell");
        addToSaleButton.setFocusable(false);
        addToSaleButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        addToSaleButton.setHorizontalAlignment(SwingConstants.LEFT);
        addToSaleButton.setOpaque(false);
        addToSaleButton.addFocusListener(this);
        jToolBar1.add(addToSaleButton);
        // The filler keeps a fixed 10-pixel gap between Add and Cancel.
        jToolBar1.add(filler3);

        cancelSaleButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        cancelSaleButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel24.png"))); // NOI18N
        cancelSaleButton.setMnemonic('c');
        cancelSaleButton.setText("Cancel");
        cancelSaleButton.setFocusable(false);
        cancelSaleButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelSaleButton.setHorizontalAlignment(SwingConstants.LEFT);
        cancelSaleButton.setOpaque(false);
        // Cancel marks the edit as cancelled and hides the parent window.
        cancelSaleButton.addActionListener(this);
        jToolBar1.add(cancelSaleButton);

        numberPadPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 3, 3));
        numberPadPanel.setThemeKey("F9F9F9");

        _1_3_Bar.setBorder(null);
        _1_3_Bar.setFloatable(false);
        _1_3_Bar.setOpaque(false);

        // Pad keys show only an icon and are not focusable, so clicking one leaves keyboard focus
        // in the quantity field. Only keys 1 and 2 carry mnemonics.
        key1Button.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/1_flat_thumb32.png"))); // NOI18N
        key1Button.setMnemonic('1');
        key1Button.setBorder(null);
        key1Button.setFocusable(false);
        key1Button.setHorizontalTextPosition(SwingConstants.CENTER);
        key1Button.setMargin(new Insets(2, 0, 2, 0));
        key1Button.setOpaque(false);
        key1Button.setVerticalTextPosition(SwingConstants.BOTTOM);
        key1Button.addActionListener(this);
        _1_3_Bar.add(key1Button);

        key2Button.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/2_flat_thumb32.png"))); // NOI18N
        key2Button.setMnemonic('2');
        key2Button.setBorder(null);
        key2Button.setFocusable(false);
        key2Button.setHorizontalTextPosition(SwingConstants.CENTER);
        key2Button.setMargin(new Insets(2, 0, 2, 0));
        key2Button.setOpaque(false);
        key2Button.setVerticalTextPosition(SwingConstants.BOTTOM);
        key2Button.addActionListener(this);
        _1_3_Bar.add(key2Button);

        key3Button.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/3_flat_thumb32.png"))); // NOI18N
        key3Button.setBorder(null);
        key3Button.setFocusable(false);
        key3Button.setHorizontalTextPosition(SwingConstants.CENTER);
        key3Button.setMargin(new Insets(2, 0, 2, 0));
        key3Button.setOpaque(false);
        key3Button.setVerticalTextPosition(SwingConstants.BOTTOM);
        key3Button.addActionListener(this);
        _1_3_Bar.add(key3Button);

        _4_6_Bar.setBorder(null);
        _4_6_Bar.setFloatable(false);
        _4_6_Bar.setOpaque(false);

        key4Button.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/4_flat_thumb32.png"))); // NOI18N
        key4Button.setBorder(null);
        key4Button.setFocusable(false);
        key4Button.setHorizontalTextPosition(SwingConstants.CENTER);
        key4Button.setMargin(new Insets(2, 0, 2, 0));
        key4Button.setOpaque(false);
        key4Button.setVerticalTextPosition(SwingConstants.BOTTOM);
        key4Button.addActionListener(this);
        _4_6_Bar.add(key4Button);

        key5Button.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/5_flat_thumb32.png"))); // NOI18N
        key5Button.setBorder(null);
        key5Button.setFocusable(false);
        key5Button.setHorizontalTextPosition(SwingConstants.CENTER);
        key5Button.setMargin(new Insets(2, 0, 2, 0));
        key5Button.setOpaque(false);
        key5Button.setVerticalTextPosition(SwingConstants.BOTTOM);
        key5Button.addActionListener(this);
        _4_6_Bar.add(key5Button);

        key6Button.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/6_flat_thumb32.png"))); // NOI18N
        key6Button.setBorder(null);
        key6Button.setFocusable(false);
        key6Button.setHorizontalTextPosition(SwingConstants.CENTER);
        key6Button.setMargin(new Insets(2, 0, 2, 0));
        key6Button.setOpaque(false);
        key6Button.setVerticalTextPosition(SwingConstants.BOTTOM);
        key6Button.addActionListener(this);
        _4_6_Bar.add(key6Button);

        _7_9_Bar.setBorder(null);
        _7_9_Bar.setFloatable(false);
        _7_9_Bar.setOpaque(false);

        key7Button.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/7_flat_thumb32.png"))); // NOI18N
        key7Button.setBorder(null);
        key7Button.setFocusable(false);
        key7Button.setHorizontalTextPosition(SwingConstants.CENTER);
        key7Button.setMargin(new Insets(2, 0, 2, 0));
        key7Button.setOpaque(false);
        key7Button.setVerticalTextPosition(SwingConstants.BOTTOM);
        key7Button.addActionListener(this);
        _7_9_Bar.add(key7Button);

        key8Button.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/8_flat_thumb32.png"))); // NOI18N
        key8Button.setBorder(null);
        key8Button.setFocusable(false);
        key8Button.setHorizontalTextPosition(SwingConstants.CENTER);
        key8Button.setMargin(new Insets(2, 0, 2, 0));
        key8Button.setOpaque(false);
        key8Button.setVerticalTextPosition(SwingConstants.BOTTOM);
        key8Button.addActionListener(this);
        _7_9_Bar.add(key8Button);

        key9Button.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/9_flat_thumb32.png"))); // NOI18N
        key9Button.setBorder(null);
        key9Button.setFocusable(false);
        key9Button.setHorizontalTextPosition(SwingConstants.CENTER);
        key9Button.setMargin(new Insets(2, 0, 2, 0));
        key9Button.setOpaque(false);
        key9Button.setVerticalTextPosition(SwingConstants.BOTTOM);
        key9Button.addActionListener(this);
        _7_9_Bar.add(key9Button);

        _0_OK_Bar.setBorder(null);
        _0_OK_Bar.setFloatable(false);
        _0_OK_Bar.setOpaque(false);

        key0Button.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/0_flat_thumb32.png"))); // NOI18N
        key0Button.setBorder(null);
        key0Button.setFocusable(false);
        key0Button.setHorizontalTextPosition(SwingConstants.CENTER);
        key0Button.setMargin(new Insets(2, 0, 2, 0));
        key0Button.setOpaque(false);
        key0Button.setVerticalTextPosition(SwingConstants.BOTTOM);
        key0Button.addActionListener(this);
        _0_OK_Bar.add(key0Button);

        // The dot key adds a decimal point to the pad buffer, and appendNumber accepts at most
        // one.
        dotButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/dot_flat_thumb32.png"))); // NOI18N
        dotButton.setToolTipText("Accept Input");
        dotButton.setBorder(null);
        dotButton.setFocusable(false);
        dotButton.setHorizontalTextPosition(SwingConstants.CENTER);
        dotButton.setMargin(new Insets(2, 0, 2, 0));
        dotButton.setOpaque(false);
        dotButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        dotButton.addActionListener(this);
        _0_OK_Bar.add(dotButton);

        // The reset key restarts the pad buffer at "0".
        resetPadButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/refresh24.png"))); // NOI18N
        resetPadButton.setToolTipText("Accept Input");
        resetPadButton.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        resetPadButton.setFocusable(false);
        resetPadButton.setHorizontalTextPosition(SwingConstants.CENTER);
        resetPadButton.setMargin(new Insets(2, 0, 2, 0));
        resetPadButton.setOpaque(false);
        resetPadButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        resetPadButton.addActionListener(this);
        _0_OK_Bar.add(resetPadButton);

        GroupLayout numberPadPanelLayout = new GroupLayout(numberPadPanel);
        numberPadPanel.setLayout(numberPadPanelLayout);

        // The four key rows share one column, the 1–3 and 4–6 rows sit in a non-resizable
        // sub-group padded by a flexible gap, and a 3-pixel gap closes the right edge.
        numberPadPanelLayout.setHorizontalGroup(
                numberPadPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(
                                numberPadPanelLayout.createSequentialGroup()
                                        .addGroup(
                                                numberPadPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(_7_9_Bar, GroupLayout.DEFAULT_SIZE, 142, Short.MAX_VALUE).addComponent(_0_OK_Bar,
                                                        GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addGroup(
                                                                numberPadPanelLayout.createSequentialGroup()
                                                                        .addGroup(
                                                                                numberPadPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                                                                        .addComponent(_4_6_Bar, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                                                                                                Short.MAX_VALUE)
                                                                                        .addComponent(_1_3_Bar, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                                                                                                Short.MAX_VALUE))
                                                                        .addGap(0, 0, Short.MAX_VALUE)))
                                        .addGap(3, 3, 3)));
        // The rows stack top to bottom in keypad order at their preferred heights, with related
        // spacing between them.
        numberPadPanelLayout.setVerticalGroup(
                numberPadPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, numberPadPanelLayout.createSequentialGroup()
                                .addComponent(_1_3_Bar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(_4_6_Bar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(_7_9_Bar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(_0_OK_Bar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));

        totalVolLabel.setFont(UIFonts.get("SEGOE_UI_1_15"));
        totalVolLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        totalVolLabel.setText("0.00");

        outgoingUnitPriceLabel.setFont(UIFonts.get("SEGOE_UI_1_15"));
        outgoingUnitPriceLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        outgoingUnitPriceLabel.setText("0.00");

        outgoingTotalPriceLabel.setFont(UIFonts.get("SEGOE_UI_1_15"));
        outgoingTotalPriceLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        outgoingTotalPriceLabel.setText("0.00");

        skuId.setFont(UIFonts.get("SEGOE_UI_1_15"));
        skuId.setHorizontalAlignment(SwingConstants.RIGHT);
        skuId.setText("---");

        // The quantity field starts disabled and is enabled at the end of the core setItemView.
        quatityField.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        quatityField.setEnabled(false);
        quatityField.setFont(UIFonts.get("SEGOE_UI_1_24"));
        // Pressing Enter in the quantity field runs the Add action.
        quatityField.addActionListener(this);

        totalVolLabel1.setFont(UIFonts.get("SEGOE_UI_1_15"));
        totalVolLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        totalVolLabel1.setText("Quantity Editor");

        bulkVolumelabel.setFont(UIFonts.get("SEGOE_UI_1_15"));
        bulkVolumelabel.setHorizontalAlignment(SwingConstants.LEFT);
        bulkVolumelabel.setText("Bulk Vol:");

        useBulkSaleCheck.setFont(UIFonts.get("SEGOE_UI_1_13"));
        useBulkSaleCheck.setText("Use Bulk Sale");
        useBulkSaleCheck.setHorizontalTextPosition(SwingConstants.RIGHT);
        useBulkSaleCheck.setOpaque(false);
        // Toggling bulk sale reruns computeQuantity, so the carton multiplication and automatic
        // pricing follow the checkbox.
        useBulkSaleCheck.addItemListener(this);

        expireInfoLabel.setFont(UIFonts.get("SEGOE_UI_1_15"));
        // Red text is used because this label shows both expiry warnings and the discount-quota
        // message from computeAllPrices.
        expireInfoLabel.setForeground(new Color(255, 51, 51));
        expireInfoLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        expireInfoLabel.setText("---");

        itemDescribelabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
        itemDescribelabel.setText("Update Outgoing Details...");
        itemDescribelabel.setVerticalAlignment(SwingConstants.TOP);

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);

        // The single column stretches every label and field to the panel width, while the number
        // pad keeps its preferred width and is pushed to the left by a flexible gap.
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(
                                tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(
                                                tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(quatityField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(totalVolLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(outgoingUnitPriceLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(outgoingTotalPriceLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(skuId, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(jToolBar1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 251, Short.MAX_VALUE).
                                                addComponent(totalVolLabel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addGroup(
                                                                tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                                                        .addComponent(bulkVolumelabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                                        .addComponent(useBulkSaleCheck))
                                                        .addComponent(expireInfoLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addGroup(
                                                                tGrayThemeSimplePanel1Layout.createSequentialGroup().
                                                                        addComponent(numberPadPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                        .addGap(0, 0, Short.MAX_VALUE))
                                                        .addComponent(itemDescribelabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
        // The description label is the only vertically stretchable row, starting at 71 pixels, so
        // the extra height goes there.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                        addGroup(
                                tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                        .addGap(5, 5, 5)
                                        .addComponent(totalVolLabel1).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(itemDescribelabel, GroupLayout.DEFAULT_SIZE, 71, Short.MAX_VALUE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                                addComponent(quatityField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(
                                                tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                        .addComponent(bulkVolumelabel)
                                                        .addComponent(useBulkSaleCheck))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED) .
                                addComponent(numberPadPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(totalVolLabel)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(outgoingUnitPriceLabel)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(outgoingTotalPriceLabel)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(skuId)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(expireInfoLabel)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED) .
                                addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addContainerGap()));

        // The outer layout makes the gray panel fill this component in both directions.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
    }

    /**
     * Events are routed by source identity. Sources without a branch, such as addToSaleButton, are
     * handled only by their Action.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == cancelSaleButton) {
            cancelSaleButtonActionPerformed(evt);
        } else if (evt.getSource() == key1Button) {
            key1ButtonActionPerformed(evt);
        } else if (evt.getSource() == key2Button) {
            key2ButtonActionPerformed(evt);
        } else if (evt.getSource() == key3Button) {
            key3ButtonActionPerformed(evt);
        } else if (evt.getSource() == key4Button) {
            key4ButtonActionPerformed(evt);
        } else if (evt.getSource() == key5Button) {
            key5ButtonActionPerformed(evt);
        } else if (evt.getSource() == key6Button) {
            key6ButtonActionPerformed(evt);
        } else if (evt.getSource() == key7Button) {
            key7ButtonActionPerformed(evt);
        } else if (evt.getSource() == key8Button) {
            key8ButtonActionPerformed(evt);
        } else if (evt.getSource() == key9Button) {
            key9ButtonActionPerformed(evt);
        } else if (evt.getSource() == key0Button) {
            key0ButtonActionPerformed(evt);
        } else if (evt.getSource() == dotButton) {
            dotButtonActionPerformed(evt);
        } else if (evt.getSource() == resetPadButton) {
            resetPadButtonActionPerformed(evt);
        } else if (evt.getSource() == quatityField) {
            quatityFieldActionPerformed(evt);
        } else if (evt.getSource() == checkoutProductOnlineButton) {
            checkoutProductOnlineButtonActionPerformed(evt);
        } else if (evt.getSource() == overrideWebStoreButton) {
            overrideWebStoreButtonActionPerformed(evt);
        } else if (evt.getSource() == giveAsGiftButton) {
            giveAsGiftButtonActionPerformed(evt);
        } else if (evt.getSource() == applyPresetButton) {
            applyPresetButtonActionPerformed(evt);
        } else if (evt.getSource() == sellingPriceAdjustField) {
            sellingPriceAdjustFieldActionPerformed(evt);
        } else if (evt.getSource() == discountValueField) {
            discountValueFieldActionPerformed(evt);
        } else if (evt.getSource() == overrideStorePriceButton) {
            overrideStorePriceButtonActionPerformed(evt);
        } else if (evt.getSource() == enableDiscountsButton) {
            enableDiscountsButtonActionPerformed(evt);
        } else if (evt.getSource() == giveCustomPercentButton) {
            giveCustomPercentButtonActionPerformed(evt);
        } else if (evt.getSource() == resetDiscountButton) {
            resetDiscountButtonActionPerformed(evt);
        } else if (evt.getSource() == addToOutgoingButton) {
            addToOutgoingButtonActionPerformed(evt);
        }
    }

    @Override
    public void componentHidden(ComponentEvent evt) {

    }

    @Override
    public void componentMoved(ComponentEvent evt) {

    }

    @Override
    public void componentResized(ComponentEvent evt) {

    }

    @Override
    public void componentShown(ComponentEvent evt) {
        // Only this panel's own shown event is acted on.
        if (evt.getSource() == this) {
            formComponentShown(evt);
        }
    }

    @Override
    public void componentAdded(ContainerEvent evt) {
        // Filters by source so only additions to tGrayThemeSimplePanel1 trigger the focus request.
        if (evt.getSource() == tGrayThemeSimplePanel1) {
            tGrayThemeSimplePanel1ComponentAdded(evt);
        }
    }

    @Override
    public void componentRemoved(ContainerEvent evt) {

    }

    @Override
    public void focusGained(FocusEvent evt) {
        if (evt.getSource() == addToSaleButton) {
            addToSaleButtonFocusGained(evt);
        }
    }

    @Override
    public void focusLost(FocusEvent evt) {

    }

    @Override
    public void itemStateChanged(ItemEvent evt) {
        // Only the bulk checkbox is registered, and the check keeps the handler specific to it.
        if (evt.getSource() == useBulkSaleCheck) {
            useBulkSaleCheckItemStateChanged(evt);
        }
    }

    @Override
    public void ancestorAdded(AncestorEvent evt) {
        if (evt.getSource() == tGrayThemeSimplePanel1) {
            tGrayThemeSimplePanel1AncestorAdded(evt);
        }
    }

    @Override
    public void ancestorMoved(AncestorEvent evt) {

    }

    @Override
    public void ancestorRemoved(AncestorEvent evt) {

    }

    /**
     * The Add logic shared by both Add buttons and by Enter in the quantity, price and discount
     * fields, each of which creates its own instance.
     */
    private class AddSalesItemToCartAction extends HAExtendedUIPluginAction {

        public AddSalesItemToCartAction() {
            super("Add Item To Sales", "ok32.png");

        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            Global.log(this, "Adding Sales..");
            // qt is the value currently in quatityField, which is also the quantity that
            // updateCartItem stores in the cart.
            Double qt = quatityField.getDoubleValue();
            System.out.println("Adding...Qty..." + qt);
            // Nothing happens while computeQuantity rejects the quantity, because it is negative,
            // above stock or zero, and the dialog stays open.
            if (computeQuantity()) {
                // Totals are recomputed right before saving so that discountLimitPassed reflects
                // the current discount.
                computeAllPrices(itemView.getConvertedVolumeFromMeasure(qt),
                        sellingPriceAdjustField.getCashValue(), discountValueField.getDoubleValueAsCash());
                // When the quota is exceeded, computeAllPrices has already disabled Add and shown
                // the quota message, so the dialog stays open with nothing written.
                if (discountLimitPassed) {
                    return;
                }
                updateCartItem();
                // Clearing cancelled is what makes cancelAction report a completed edit.
                cancelled = false;
                // With no parent window set, the bean is still updated but nothing is hidden.
                if (parentUI != null) {
                    parentUI.setVisible(false);
                }
            }
        }

    }

    private void cancelSaleButtonActionPerformed(ActionEvent evt) {
        cancelled = true;
        if (parentUI != null) {
            parentUI.setVisible(false);
        }
    }

    private void addToSaleButtonFocusGained(FocusEvent evt) {

    }

    /**
     * Both request methods are called, so focus lands in the quantity field whether or not the
     * window already has focus.
     */
    private void formComponentShown(ComponentEvent evt) {
        quatityField.requestFocusInWindow();
        quatityField.requestFocus();
    }

    private void tGrayThemeSimplePanel1AncestorAdded(AncestorEvent evt) {
        quatityField.requestFocusInWindow();
        quatityField.requestFocus();
    }

    private void tGrayThemeSimplePanel1ComponentAdded(ContainerEvent evt) {
        quatityField.requestFocusInWindow();
        quatityField.requestFocus();
    }

    private void sellingPriceAdjustFieldActionPerformed(ActionEvent evt) {
        // A fresh Add action is run through HarmonyActionExecutor, the same action the Add buttons
        // carry.
        HarmonyActionExecutor exec = new HarmonyActionExecutor<>(true);
        exec.executeAction(new AddSalesItemToCartAction());
    }

    private void discountValueFieldActionPerformed(ActionEvent evt) {
        HarmonyActionExecutor exec = new HarmonyActionExecutor<>(true);
        exec.executeAction(new AddSalesItemToCartAction());
    }

    private void giveCustomPercentButtonActionPerformed(ActionEvent evt) {
    }

    /**
     * A ButtonGroup ignores a request to deselect its selected member, so the setSelected(false)
     * calls alone leave one toggle on. Selecting the hidden jToggleButton1 is what clears the
     * visible toggles, and the discount is zeroed as well.
     */
    private void resetDiscountButtonActionPerformed(ActionEvent evt) {
        applyPresetButton.setSelected(false);
        quick10PercentButton1.setSelected(false);
        quick5PercentButton.setSelected(false);
        giveAsGiftButton.setSelected(false);
        giveCustomPercentButton.setSelected(false);
        discountValueField.setCashValue(Long.valueOf(0));
        jToggleButton1.setSelected(true);
    }

    private void applyPresetButtonActionPerformed(ActionEvent evt) {

    }

    /**
     * Sets the discount equal to the unit price so the net unit price becomes zero. For RAW items
     * the price is first passed through itemView.dividePrice with the item's part-per-one factor.
     */
    private void giveAsGiftButtonActionPerformed(ActionEvent evt) {
        System.out.println("t_totalPrice: " + t_totalPrice);
        long price = sellingPriceAdjustField.getCashValue();
        if (itemView.getClassType().equalsIgnoreCase("RAW")) {
            ShopItem item = itemView.loadItemObject();
            discountValueField.setCashValue(Long.valueOf(itemView.dividePrice(price, item.getPartPerOne().doubleValue())));
        } else {
            discountValueField.setCashValue(Long.valueOf(price));
        }
    }

    /**
     * Runs CheckoutItemOnlinePlug with the current quantity and the bean's transaction id, then
     * reads the result once runProcessAndClose returns.
     */
    private void checkoutProductOnlineButtonActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();
        Double movingOut = quatityField.getDoubleValue();
        CheckoutItemOnlinePlug plug = new CheckoutItemOnlinePlug(itemView, movingOut, salesbean.getTransactionId());
        ops.runProcessAndClose(plug, true);
        boolean checked = plug.getCheckedOut();
        // A successful checkout marks the view as checked online, which clears the online gate in
        // onCashInput, appendNumber and computeQuantity. It also locks the quantity field so the
        // quantity checked out online cannot change.
        if (checked) {
            itemView.setCheckedOnline(checked);
            addToSaleButton.setEnabled(true);
            quatityField.setEditable(false);
            quatityField.setEnabled(false);
        } else {
            addToSaleButton.setEnabled(false);
        }
    }

    private void overrideWebStoreButtonActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();
        // An unset policy defaults to allowing the override. When the policy forbids it, admins
        // still pass and everyone else gets a notice and an unselected toggle.
        boolean allow = HADataBinder.getBool("inventory.online.permit.override", Boolean.TRUE);
        if (!allow) {
            if (!UIContext.get().isAdmin()) {
                ops.notifyBeforeClosing("Admin has disabled override of online customers from settings. You cannot sell this product without checking out online");
                overrideWebStoreButton.setSelected(false);
                return;
            }
        }
        // The answer has three outcomes. null, when the dialog is dismissed, and false both leave
        // the toggle unselected, and only true enables the override.
        Boolean override = ops.askBeforeContinue(L.sayInHTML("Enable Override of Webstore Customers. This means you are offline and want to preempt orders coming from your web store. Continue?"),
                L.say("Yes, Override", ""), L.say("Cancel", ""));
        if (override == null) {
            overrideWebStoreButton.setSelected(false);
            return;
        }
        if (override) {
            // The override is recorded as a SALES work log entry keyed by the item id and saved
            // against the current user's id before Add is enabled.
            WorkLog wlog = new WorkLog();
            wlog.setWorkLogType("SALES");
            wlog.setWorkStartTime(new Date());
            wlog.setWorkTrackingId(itemView.getItemIdAsStr());
            wlog.setWorkComments("Override Online Customers Enabled");
            new AddWorkLogToUserOperation(wlog, UIContext.get().loadCurrentUser().getId()).operate();
            addToSaleButton.setEnabled(true);
            overrideWebStoreButton.setEnabled(true);
            overrideWebStoreButton.setSelected(true);
        } else {
            overrideWebStoreButton.setSelected(false);
            overrideWebStoreButton.setSelected(false);
        }
    }

    /**
     * Enter in the quantity field adds the item through the executor.
     */
    private void quatityFieldActionPerformed(ActionEvent evt) {
        HarmonyActionExecutor exec = new HarmonyActionExecutor<>(true);
        exec.executeAction(new AddSalesItemToCartAction());
    }

    /**
     * Each digit key passes its one-character string to appendNumber, which handles all buffer
     * rules.
     */
    private void key1ButtonActionPerformed(ActionEvent evt) {
        appendNumber("1");
    }

    private void key2ButtonActionPerformed(ActionEvent evt) {
        appendNumber("2");
    }

    private void key3ButtonActionPerformed(ActionEvent evt) {
        appendNumber("3");
    }

    private void key4ButtonActionPerformed(ActionEvent evt) {
        appendNumber("4");
    }

    private void key5ButtonActionPerformed(ActionEvent evt) {
        appendNumber("5");
    }

    private void key6ButtonActionPerformed(ActionEvent evt) {
        appendNumber("6");
    }

    private void key7ButtonActionPerformed(ActionEvent evt) {
        appendNumber("7");
    }

    private void key8ButtonActionPerformed(ActionEvent evt) {
        appendNumber("8");
    }

    private void key9ButtonActionPerformed(ActionEvent evt) {
        appendNumber("9");
    }

    private void key0ButtonActionPerformed(ActionEvent evt) {
        appendNumber("0");
    }

    private void dotButtonActionPerformed(ActionEvent evt) {
        appendNumber(".");
    }

    private void resetPadButtonActionPerformed(ActionEvent evt) {
        resetNumberPad();
    }

    private void addToOutgoingButtonActionPerformed(ActionEvent evt) {

    }

    private void overrideStorePriceButtonActionPerformed(ActionEvent evt) {

    }

    private void enableDiscountsButtonActionPerformed(ActionEvent evt) {

    }

    /**
     * Bulk toggling only reruns computeQuantity. The quantity text is not rescaled, so the same
     * number is read as cartons or units.
     */
    private void useBulkSaleCheckItemStateChanged(ItemEvent evt) {
        computeQuantity();
    }

    /**
     * Holds the raw pad characters. It starts empty until resetNumberPad, which restarts it at
     * "0".
     */
    private StringBuilder buffer = new StringBuilder();
    /**
     * The value last parsed from buffer, which keeps its fraction even though the quantity field
     * shows only the integer part.
     */
    private double numPadValue;
    /**
     * The quantity of the last computeAllPrices call.
     */
    private Double qPurchased;
    /**
     * The unit price from the last computeAllPrices call, copied into the bean by updateCartItem.
     */
    private Long unitPrice;
    /**
     * The unit price times quantity from the last computeAllPrices call that passed the quota
     * check.
     */
    private Long t_totalPrice;
    /**
     * The unit discount times quantity, kept as a Double until it is subtracted.
     */
    private Double t_totalDiscount;
    /**
     * The total price minus the whole-number part of the total discount.
     */
    private Long t_grossPrice;
    /**
     * The clamped unit discount from the last computeAllPrices call that passed the quota check,
     * and updateCartItem requires it to be non-null.
     */
    private Double unitDiscount;
    /**
     * Set by computeAllPrices when a non-admin's discount is above their quota, and checked by the
     * Add action before saving.
     */
    private boolean discountLimitPassed;


    private void resetNumberPad() {
        buffer = new StringBuilder();
        buffer.append("0");
        numPadValue = 0D;
        // Parsing "0" writes 0 to the quantity field, so computeQuantity reports a zero quantity
        // and disables Add.
        computeBuffer();
    }

    /**
     * Appends a key press from the number pad to the input buffer; at most
     * one decimal point is accepted and input stops after ten characters.
     */
    private void appendNumber(String digit) {
        // Whether Add may be enabled is re-evaluated on every key press before the buffer is
        // touched.
        if (enforceonlinecheck && vitem.getSellOnline() && !itemView.isCheckedOnline()) {
            addToSaleButton.setEnabled(false);
        } else {
            addToSaleButton.setEnabled(true);
        }
        // Enabled even when the key is then ignored by the length or dot rules.
        addToOutgoingButton.setEnabled(true);
        if (buffer.length() > 9) {
            return;
        }
        // Exactly one of the four flags below holds for any key, decided by whether the key is a
        // dot and whether buffer already has one.
        boolean is_dot = digit.equalsIgnoreCase(".");
        boolean contains_dot = buffer.indexOf(".") != -1;
        boolean decimal = contains_dot && !is_dot;
        boolean normal = !contains_dot && !is_dot;
        boolean new_decimal = is_dot && !contains_dot;
        boolean formal_decimal = is_dot && contains_dot;
        // A second dot is dropped, so "12.5" stays "12.5".
        if (formal_decimal) {
            return;
        }
        // Digits before any dot are appended and parsed. Starting from the reset value "0", keys 1
        // then 2 give "012", which parses as 12.
        if (normal) {
            buffer.append(digit);
            computeBuffer();
            return;
        }
        // The dot is appended without parsing, so the value stays the same until a digit follows
        // it.
        if (new_decimal) {
            if (buffer.indexOf(".") == -1) {
                buffer.append(".");
                quatityField.setText(quatityField.getText() + ".");
            }
            return;
        }
        // A digit after the dot is appended and parsed, so "12." plus 5 gives "12.5", or 12.5.
        if (decimal) {
            buffer.append(digit);
            computeBuffer();
            return;
        }
        if (digit.equalsIgnoreCase(".") && buffer.indexOf(".") == -1) {
            buffer.append(".0");
        } else {
            buffer.append(digit);
        }
    }

    /**
     * Parses the buffer and pushes the result into the quantity field and totals, and returns the
     * parsed value, 0 when the buffer is empty or unparseable.
     */
    private double computeBuffer() {
        numPadValue = 0D;
        try {
            if (!buffer.toString().isEmpty()) {
                // Double.parseDouble accepts leading zeros, so the reset prefix "0" does not
                // change the value.
                numPadValue = Double.parseDouble(buffer.toString());
                System.out.println("Adding...." + numPadValue);
                // quatityField is a FadeIntTextField, whose document refuses "12.5", so the field
                // gets the integer part; Add reads the quantity from this field.
                quatityField.setText("" + (int) numPadValue);
                // Writing the field text has already triggered computeQuantity through
                // QuantityListener, and the explicit call and computeAllPrices follow. Because
                // computeAllPrices runs last, the labels show the pad value with its fraction and
                // without measure conversion.
                computeQuantity();
                computeAllPrices(numPadValue, sellingPriceAdjustField.getCashValue(),
                        (double) discountValueField.getCashValue());
            }
        } catch (NumberFormatException numberFormatException) {
            // On a parse failure the stack trace is printed and numPadValue stays 0, while the
            // fields keep their previous contents.
            numberFormatException.printStackTrace();
        }
        return numPadValue;
    }

    /**
     * Sends all three document events to computeQuantity, so any change to the quantity text
     * re-validates it and reprices.
     */
    private class QuantityListener implements DocumentListener {

        @Override
        public void insertUpdate(DocumentEvent e) {
            changedUpdate(e);
        }

        @Override
        public void removeUpdate(DocumentEvent e) {
            changedUpdate(e);
        }

        @Override
        public void changedUpdate(DocumentEvent e) {
            computeQuantity();
        }

    }

    private JToolBar _0_OK_Bar;
    private JToolBar _1_3_Bar;
    private JToolBar _4_6_Bar;
    private JToolBar _7_9_Bar;

    @Override
    public void resetPanel() {
    }

    /**
     * Validates the quantity and sets Add, the message icon and the tooltip, returning true when
     * the quantity can be sold. Checks run in this order: negative, service or pre-order bypass,
     * stock, zero, price override, then automatic price lookup.
     */
    private boolean computeQuantity() {
        ShopItem item = itemView.loadItemObject();
        // The field value is converted by the item's measure, and in bulk mode it is multiplied by
        // the carton size, so 2 cartons of 12 give 24.
        Double ifieldQty = itemView.getConvertedVolumeFromMeasure(quatityField.getDoubleValue());
        Double qt;
        Double qtyPerCarton = itemView.loadItemObject().getQtyPerCarton();
        if (useBulkSaleCheck.isSelected()) {
            qt = ifieldQty * qtyPerCarton;
        } else {
            qt = ifieldQty;
        }
        System.out.println("Setting QTY: " + qt);
        // A negative quantity disables both Add buttons and returns before any price work.
        if (qt < 0) {
            addToSaleButton.setEnabled(false);
            addToOutgoingButton.setEnabled(false);
            quantityMessageLabel.setIcon(ImageResources.get().findIcon("red_alert16.png"));
            quantityMessageLabel.setToolTipText(L.say("Qty. Cannot Be less than zero", ""));
            quantityMessageLabel.setForeground(Color.red);
            return false;
        }
        // Services and pre-order items skip the stock and zero checks, so they return true even
        // with a quantity of 0.
        if (itemView.isServices() || item.getSupportPreOrder()) {
            quantityMessageLabel.setIcon(ImageResources.get().findIcon("info16.png"));
            quantityMessageLabel.setToolTipText(L.say("No of Service:", item.getUnitOfMeasure()));
            quantityMessageLabel.setForeground(Color.black);
            computeAllPrices(qt,
                    sellingPriceAdjustField.getCashValue(), discountValueField.getDoubleValueAsCash());
            return true;
        }
        // validateQuantityNotExceed checks the field value without the bulk multiplication, and it
        // always passes for SERVICE product types.
        if (!validateQuantityNotExceed()) {
            addToSaleButton.setEnabled(false);
            addToOutgoingButton.setEnabled(false);
            quantityMessageLabel.setIcon(ImageResources.get().findIcon("red_alert16.png"));
            quantityMessageLabel.setToolTipText(L.say("Qty. Exceeds Available in Store:", ""));
            quantityMessageLabel.setForeground(Color.red);
            return false;
        } else {
            // The Double is unboxed and compared numerically, so 0.0 counts as zero.
            if (qt == 0) {
                addToSaleButton.setEnabled(false);
                addToOutgoingButton.setEnabled(false);
                quantityMessageLabel.setIcon(ImageResources.get().findIcon("notification16.png"));
                quantityMessageLabel.setToolTipText(L.say("Qty. To Be Sold Cannot Be Zero", ""));
                quantityMessageLabel.setForeground(Color.red);
                return false;
            }
            // With the price override on, either by the flag or the toggle, the typed price is
            // kept and no automatic lookup happens.
            if (overridePriceEnabled || overrideStorePriceButton.isSelected()) {
                quantityMessageLabel.setIcon(ImageResources.get().findIcon("info16.png"));
                quantityMessageLabel.setToolTipText(L.say("Outgoing qty (#1):", item.getUnitOfMeasure()));
                quantityMessageLabel.setForeground(Color.black);
                computeAllPrices(qt,
                        sellingPriceAdjustField.getCashValue(), discountValueField.getDoubleValueAsCash());
                addToSaleButton.setEnabled(true);
                return true;
            }
            itemView.loadUnitPriceObject();
            // The policy flags are read with defaults when unset: auto prices default on, while
            // the wholesaler-only bulk discount, loyalty reward and discount-level flags default
            // off, and the loyalty reward needs both of its keys.
            boolean bulkmodeset = itemView.isApplyCartonDiscounts();
            Double qtypercarton = item.getQtyPerCarton();
            boolean discountableAuto = HADataBinder.getBool("business.auto.prices.supported", Boolean.TRUE);
            boolean wholesaleOnly = HADataBinder.getBool("admin.policy.permit.bulkdiscount.wholesalers", Boolean.FALSE);
            boolean autoLoyal = HADataBinder.getBool("admin.policy.reward.discounted.price", Boolean.FALSE) &&
                    HADataBinder.getBool("admin.policy.permit.reward", Boolean.FALSE);
            Boolean discount = HADataBinder.getBool("admin.policy.reward.discount.level", Boolean.FALSE);
            // The lookup gets the full unit quantity, carton settings, customer and the current
            // price field value. Its result, with any fraction dropped by longValue, replaces the
            // price field.
            BigDecimal itemprice = salesbean.findPriceForVolume(qt, bulkmodeset, qtypercarton, getCustomer(), itemView,
                    discountableAuto, wholesaleOnly,
                    sellingPriceAdjustField.getCashValue(), autoLoyal, discount);
            sellingPriceAdjustField.setCashValue(Long.valueOf(itemprice.longValue()));
            // This intermediate recompute uses the converted quantity without the carton
            // multiplication, and the call after this branch then uses qt.
            computeAllPrices(ifieldQty,
                    sellingPriceAdjustField.getCashValue(), discountValueField.getDoubleValueAsCash());
            quantityMessageLabel.setIcon(ImageResources.get().findIcon("info16.png"));
            quantityMessageLabel.setToolTipText(L.say("Outgoing qty (#1):", item.getUnitOfMeasure()));
            quantityMessageLabel.setForeground(Color.black);
            if (enforceonlinecheck && vitem.getSellOnline() && !itemView.isCheckedOnline()) {
                addToSaleButton.setEnabled(false);
            } else {
                addToSaleButton.setEnabled(true);
            }
        }
        // Only the automatic-price path reaches here, so its totals end up based on the
        // bulk-adjusted quantity.
        computeAllPrices(qt, sellingPriceAdjustField.getCashValue(), discountValueField.getDoubleValueAsCash());
        return true;
    }

    /**
     * Computes line totals and updates the labels. A non-admin whose discount is above their quota
     * has Add disabled and the method returns early, leaving unitDiscount and the totals from the
     * previous call.
     */
    private void computeAllPrices(Double n_quantity, Long t_unitPricex, Double t_unitDiscountx) {
        long t_unitPrice = t_unitPricex;
        double t_unitDiscount = t_unitDiscountx;
        // The flag is cleared on every call so an earlier quota failure does not block a corrected
        // discount.
        discountLimitPassed = false;

        howMuchInfoLabel.setText("Unit price");
        discountInfoLabel.setText("Unit discount");
        // A discount above the price is capped at the price and labelled. For example, price 1000
        // with discount 1200 is treated as 1000.
        if (t_unitDiscount > t_unitPrice) {
            discountInfoLabel.setText("Discount exceeds price");
            t_unitDiscount = t_unitPrice;
        }
        qPurchased = n_quantity;
        unitPrice = t_unitPrice;
        if (t_unitDiscount > unitPrice) {
            t_unitDiscount = unitPrice;
        }
        UserKeys userkey = UIContext.get().loadCurrentUser();
        Long discountQuota = userkey.getDiscountQuota();
        // A quota of 0 or less means no limit, and a zero discount is never checked.
        if (discountQuota > 0 && t_unitDiscount > 0) {
            // A percentage quota is turned into an amount against the unit price argument before
            // the comparison.
            if (userkey.getDiscountQuotaInPercent()) {
                Double percent = discountQuota.doubleValue();
                discountQuota = CommonMathsUtil.calculateXPercentageOfValueY(percent, t_unitPricex);
            }
            // Admins bypass the quota. For anyone else, the early return skips the total labels,
            // and the Add action reads discountLimitPassed.
            if (t_unitDiscount > discountQuota && !UIContext.get().isAdmin()) {
                discountLimitPassed = true;
                addToSaleButton.setEnabled(false);
                expireInfoLabel.setText(L.say("Discount quota of #1 exceeded",
                        CommonMathsUtil.formatToOrdinaryViewable(discountQuota)));
                return;
            }
        }
        unitDiscount = t_unitDiscount;
        // Totals scale by the quantity. For example, price 500, discount 50 and qty 3 give a total
        // of 1500, a discount of 150 and a gross of 1350.
        t_totalPrice = CommonMathsUtil.multiply(Long.valueOf(t_unitPrice), qPurchased);
        t_totalDiscount = CommonMathsUtil.multiply(Double.valueOf(t_unitDiscount), qPurchased);
        // Only the whole part of the total discount is subtracted, so a discount total of 150.6
        // reduces the gross by 150.
        t_grossPrice = t_totalPrice - t_totalDiscount.longValue();
        skuId.setText(L.say("SKU: #1", itemView.getBarcode()));
        totalVolLabel.setText(L.say("Outgoing Vol: #1 #2", qPurchased, itemView.loadItemObject().getUnitOfMeasure()));
        // The unit price label is built from the method's arguments, while the total label uses
        // the computed gross.
        outgoingUnitPriceLabel.setText(L.say("Outgoing Unit Price: #1", CommonMathsUtil.formatToFinanceStandard(Double.valueOf(t_unitPricex - t_unitDiscountx))));
        outgoingTotalPriceLabel.setText(L.say("Outgoing Total Price: #1", CommonMathsUtil.formatToFinanceStandard(t_grossPrice)));
    }

    /**
     * Returns true for SERVICE product types without asking the item, and otherwise has the view
     * verify the converted field quantity against what can go out.
     */
    private boolean validateQuantityNotExceed() {
        if (productType.equalsIgnoreCase("SERVICE")) {
            return true;
        }
        Double n_quantity = itemView.getConvertedVolumeFromMeasure(quatityField.getDoubleValue());
        return itemView.verifyQuantityBeforeOutgoing(n_quantity);
    }

    /**
     * Recomputes the totals and writes them to the bean, then, unless the price override is on,
     * lets the bean apply automatic pricing with the current customer and price field value.
     * Finally it stores the bulk flag so that reopening the bean restores the checkbox.
     */
    @Override
    public SalesPackBean inputAfterSubmit() {
        computeAllPrices(quatityField.getDoubleValue(), sellingPriceAdjustField.getCashValue(), discountValueField.getDoubleValueAsCash());
        updateCartItem();
        // With the override on, the user's typed price reaches the bean untouched.
        if (!overridePriceEnabled) {
            SalesSettings settings = new SalesSettings();
            // These settings come from SalesSettings with their own defaults, here auto-loyalty
            // on, auto prices on and the wholesaler and discount-level flags off.
            boolean autoLoyal = settings.getBoolSettingsUnitByKey("admin.policy.reward.discounted.price", Boolean.TRUE);
            boolean autoloyalty = settings.getBoolSettingsUnitByKey("business.auto.prices.supported", Boolean.TRUE);
            boolean wholesaleOnly = settings.getBoolSettingsUnitByKey("admin.policy.permit.bulkdiscount.wholesalers", Boolean.FALSE);
            boolean discount = settings.getBoolSettingsUnitByKey("admin.policy.reward.discount.level", Boolean.FALSE);
            Customer c = getCustomer();
            Long adjustedSellPrice = sellingPriceAdjustField.getCashValue();
            salesbean.autoManagePricing(c, adjustedSellPrice, autoLoyal, autoloyalty, wholesaleOnly, discount);
        }
        // Saved so the core setItemView can re-tick the checkbox and show the stored quantity in
        // cartons.
        salesbean.setBulkModeEnabled(useBulkSaleCheck.isSelected());
        return salesbean;
    }

    /**
     * Starts true, so closing the window any way other than a successful Add counts as cancelled.
     */
    private boolean cancelled = true;
    /**
     * The window hidden by Add and Cancel, and it may stay null, in which case nothing is hidden.
     */
    private Window parentUI;

    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    @Override
    public void initResources(SalesPackBean initModel) {

    }

    @Override
    public void setParentUI(Window window) {
        this.parentUI = window;
    }

    private JButton addToOutgoingButton;
    private FadeButton addToSaleButton;
    private JToggleButton applyPresetButton;
    private JLabel bulkVolumelabel;
    private ButtonGroup buttonGroup1;
    private FadeButton cancelSaleButton;
    private JToggleButton checkoutProductOnlineButton;
    private JMenuItem contextHeading;
    private JPopupMenu contextMenu;
    private JLabel discountInfoLabel;
    private JToolBar discountOptionBar;
    private FadeDecimalTextField discountValueField;
    private JButton dotButton;
    private JMenuItem editItem;
    private JToggleButton enableDiscountsButton;
    private JLabel expireInfoLabel;
    private Box.Filler filler3;
    private JLabel formTitleLabel;
    private JToggleButton giveAsGiftButton;
    private JToggleButton giveCustomPercentButton;
    private JLabel howMuchInfoLabel;
    private JLabel infoDiscountLabel;
    private JLabel itemDescribelabel;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JToggleButton jToggleButton1;
    private JToolBar jToolBar1;
    private JToolBar jToolBar2;
    private JButton key0Button;
    private JButton key1Button;
    private JButton key2Button;
    private JButton key3Button;
    private JButton key4Button;
    private JButton key5Button;
    private JButton key6Button;
    private JButton key7Button;
    private JButton key8Button;
    private JButton key9Button;
    private RoundedBlackPanel numberPadPanel;
    private JLabel outgoingTotalPriceLabel;
    private JLabel outgoingUnitPriceLabel;
    private JToggleButton overrideStorePriceButton;
    private JToggleButton overrideWebStoreButton;
    private JLabel quantityMessageLabel;
    private FadeIntTextField quatityField;
    private JToggleButton quick10PercentButton1;
    private JToggleButton quick5PercentButton;
    private JMenuItem removeItem;
    private JButton resetDiscountButton;
    private JButton resetPadButton;
    private RoundedBlackPanel roundedBlackPanel4;
    private FadeDecimalTextField sellingPriceAdjustField;
    private JLabel skuId;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private JLabel totalVolLabel;
    private JLabel totalVolLabel1;
    private JCheckBox updatePriceCheck;
    private JCheckBox useBulkSaleCheck;

    /**
     * When true, items flagged to sell online keep Add disabled until they are checked out online
     * or the web store override is accepted.
     */
    private boolean enforceonlinecheck;
    /**
     * The view taken from the bean, which the handlers use for conversion, stock checks and the
     * online-checkout state.
     */
    private ShopItemView itemView;
    /**
     * The item object from the view passed to the core setItemView, which supplies the carton
     * size, negotiable and sell-online flags.
     */
    private ShopItem vitem;
    /**
     * The bean being edited, written by updateCartItem and returned by inputAfterSubmit.
     */
    private SalesPackBean salesbean;
    private boolean intMode;
    /**
     * Either STOCK or SERVICE, read only by validateQuantityNotExceed to decide whether stock is
     * checked.
     */
    private String productType;
    /**
     * Set by OverrideStorePriceAction, and when true it keeps the typed price in both
     * computeQuantity and inputAfterSubmit.
     */
    private boolean overridePriceEnabled;
    /**
     * The customer passed to price lookups, which may be null when none was set.
     */
    private Customer customer;
}
