/*
 * Edits one sale line before it joins the current sale: the quantity, unit price and per-unit
 * discount of a shop item, with stock, expiry, discount-quota and online-checkout checks. Every
 * setItemView overload ends in the six-argument one, which fills the fields from a SalesPackBean.
 * Typing then reaches computeQuantity through QuantityListener, or computeAllPrices through
 * onCashInput, and both store qPurchased, unitPrice and unitDiscount and refresh the summary
 * labels. AddSalesItemToCartAction copies those values into the bean, clears the cancelled flag
 * and hides the parent window; the caller then reads cancelAction and inputAfterSubmit. Call
 * setItemView before any edit, because itemView and salesbean are null until then.
 */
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
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.users.AddWorkLogToUserOperation;

import ha.lang.L;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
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
 * The panel is the listener for its own widgets. Each callback compares the event source with a
 * widget field and forwards to a private handler, so a new widget needs both a listener
 * registration in initComponents and a branch in the matching callback.
 */
public class OutgoingRawItemSalesInfoEditor extends RoundedBlackPanel implements
        DataCapturingComponent<SalesPackBean>, ActionListener, FadeDecimalTextField.CashInputFieldListener,
        FocusListener, ComponentListener, AncestorListener, ContainerListener {

    /**
     * When true, an item whose sell-online flag is set cannot be added until it has been checked
     * out online. setItemView and onCashInput read this flag and nothing in this class assigns it,
     * so it stays at Java's default of false unless it is set elsewhere.
     */
    private boolean enforceonlinecheck;
    /**
     * The item being edited. The six-argument setItemView takes it from the bean, not from its own
     * parameter. computeQuantity, computeAllPrices and the actions dereference it without a null
     * check.
     */
    private ShopItemView itemView;
    /**
     * Item object loaded from the view passed to setItemView. Only its sell-online flag is read
     * afterwards, to decide whether the add and checkout buttons start enabled.
     */
    private ShopItem vitem;
    /**
     * Bean that receives the edited values through updateCartItem. inputAfterSubmit returns it,
     * either as the bean the caller passed in or as the one built by the four-argument
     * setItemView.
     */
    private SalesPackBean salesbean;
    /**
     * False for items whose class type is RAW and true otherwise. It is recomputed on every
     * six-argument setItemView call.
     */
    private boolean intMode;
    /**
     * Either "STOCK" or "SERVICE". validateQuantityNotExceed skips the stock check for "SERVICE".
     * setItemView can switch it to "SERVICE" but never back, so "STOCK" only comes from the
     * constructor or from setProductType.
     */
    private String productType;
    /**
     * True while OverrideStorePriceAction has the price field enabled. When it is set,
     * computeQuantity keeps the typed price instead of asking the bean for a volume price, and
     * inputAfterSubmit skips autoManagePricing.
     */
    private boolean overridePriceEnabled;
    /**
     * Quantity from the last computeAllPrices pass. Most callers have already passed it through
     * getConvertedVolumeFromMeasure; inputAfterSubmit passes the field value as typed.
     */
    private Double qPurchased;
    /**
     * Unit price from the last computeAllPrices pass, after the division applied to RAW items.
     * setItemView seeds it with the outgoing price before the first pass.
     */
    private Long unitPrice;
    /**
     * Unit price times quantity, from the last full computeAllPrices pass.
     */
    private Long t_totalPrice;
    /**
     * Unit discount times quantity, kept as a double so fractional discounts survive until the
     * gross price truncates them.
     */
    private Double t_totalDiscount;
    /**
     * Total price minus the whole-number part of the total discount. The outgoing total label
     * shows this value.
     */
    private Long t_grossPrice;
    /**
     * Unit discount capped at unitPrice. It stays null until a computeAllPrices pass gets past the
     * quota check, and updateCartItem unboxes it through toString.
     */
    private Double unitDiscount;
    /**
     * Set when a non-admin exceeds the discount quota; each computeAllPrices pass clears it first.
     */
    private boolean discountLimitPassed;
    /**
     * Buyer passed to the bean's volume pricing in computeQuantity and to autoManagePricing in
     * inputAfterSubmit.
     */
    private Customer customer;
    /**
     * Its action is AddSalesItemToCartAction. Online-checkout gating and the discount quota switch
     * it on and off.
     */
    private FadeButton addToSaleButton;
    private JToggleButton adjustOutButton;
    /**
     * Makes the discount-mode toggles mutually exclusive: jToggleButton1, giveAsGiftButton,
     * enableDiscountsButton, both quick-percent buttons and giveCustomPercentButton.
     */
    private ButtonGroup buttonGroup1;
    private FadeButton cancelSaleButton;
    private JToggleButton checkoutProductOnlineButton;
    private JMenuItem contextHeading;
    private JPopupMenu contextMenu;
    private JLabel discountInfoLabel;
    private JLabel discountInfoLabel1;
    private JToolBar discountOptionBar;
    /**
     * Percentage input. It is disabled until UseValueAsPercentDiscount switches it on, and its
     * values reach onCashInput.
     */
    private FadeDecimalTextField discountRateField;
    /**
     * Per-unit discount input. It is disabled until ApplyStoreItemPromo unlocks it; other actions
     * write into it.
     */
    private FadeDecimalTextField discountValueField;
    private JMenuItem editItem;
    private JToggleButton enableDiscountsButton;
    /**
     * Shared by two messages: alertExpired writes the expiry notice here, and computeAllPrices
     * overwrites it with the quota-exceeded message.
     */
    private JLabel expireInfoLabel;
    private Box.Filler filler1;
    private JLabel formTitleLabel;
    private JToggleButton giveAsGiftButton;
    private JToggleButton giveCustomPercentButton;
    private JLabel howMuchInfoLabel;
    private JLabel infoDiscountLabel;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JSeparator jSeparator3;
    /**
     * Member of buttonGroup1 that is never placed in the layout. Resetting discounts selects it so
     * that the visible discount toggles all appear unselected.
     */
    private JToggleButton jToggleButton1;
    private JToolBar jToolBar1;
    private JToolBar jToolBar2;
    private JLabel outgoingTotalPriceLabel;
    private JLabel outgoingUnitPriceLabel;
    private JToggleButton overrideStorePriceButton;
    private JToggleButton overrideWebStoreButton;
    private JLabel quantityMessageLabel;
    /**
     * Quantity input. Every document change runs computeQuantity and Enter runs the add action. It
     * starts disabled and setItemView enables it.
     */
    private FadeDecimalTextField quatityField;
    private JToggleButton quick10PercentButton1;
    private JToggleButton quick5PercentButton;
    private JMenuItem removeItem;
    private JButton resetDiscountButton;
    /**
     * Unit price input. It stays disabled and read-only until OverrideStorePriceAction unlocks it.
     * computeQuantity may still rewrite it with an automatic price.
     */
    private FadeDecimalTextField sellingPriceAdjustField;
    private JLabel skuId;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private JLabel totalVolLabel;
    private JCheckBox updatePriceCheck;

    /**
     * Builds the widgets only. No item is loaded, so setItemView must follow before the panel can
     * compute anything.
     */
    public OutgoingRawItemSalesInfoEditor() {
        initComponents();
        quatityField.requestFocus();
        // Default classification. setItemView changes it to "SERVICE" when the bean reports
        // services.
        this.productType = "STOCK";
    }

    public String getProductType() {
        return productType;
    }

    /**
     * "SERVICE" (compared ignoring case) makes validateQuantityNotExceed accept any quantity; any
     * other value keeps the stock check.
     */
    public void setProductType(String productType) {
        this.productType = productType;
    }

    
    /**
     * Loads the editor with the given sales bean, outgoing price, discount and
     * quantity, and enables the options allowed for the current user.
     *
     * @param sb
     * @param outgoingPrice
     * @param itemView
     * @param currentDiscount
     * @param qty
     * @param salesTransactId
     */
    public void setItemView(SalesPackBean sb, Long outgoingPrice, ShopItemView itemView, Long currentDiscount, Double qty, String salesTransactId) {
        // Uses the bean's item for the field while the itemView parameter drives the rest of this
        // method, so both should describe the same item.
        this.itemView = sb.getItem();
        salesbean = sb;
        salesbean.setTransactionId(salesTransactId);
        // Loaded from the parameter. It provides the part-per-one factor and the sell-online flag
        // used just below.
        vitem = itemView.loadItemObject();
        // RAW items are sold in fractions of a unit, so the price and discount fields are given
        // the item's part-per-one value as their multiple factor.
        if (itemView.getClassType().equalsIgnoreCase("RAW")) {
            sellingPriceAdjustField.setMultipleFactor(vitem.getPartPerOne());
            discountValueField.setMultipleFactor(vitem.getPartPerOne());
            intMode = false;
        } else {
            intMode = true;
        }
        
        // With enforcement on, an online item can only be checked out, not added directly. Without
        // enforcement, adding is always enabled and checkout is offered only for online items.
        if (enforceonlinecheck && vitem.getSellOnline()) {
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
        // Seeds the stored quantity and price before any pricing pass, so the fields hold usable
        // values even if the first computation returns early.
        qPurchased = sb.getQuantity();
        unitPrice = outgoingPrice;
        Global.log(this, "unitPrice: " + unitPrice);
        formTitleLabel.setText(L.sayInPlainHTML("Update Outgoing Details... #1", new Object[]{itemView.getItemDescription()}));
        Global.log(this, "unitPrice: " + unitPrice);
        // This first setText runs before QuantityListener is attached below, so it does not
        // trigger computeQuantity.
        quatityField.setText(qty + "");
        sellingPriceAdjustField.setCashValue(unitPrice);
        Global.log(this, "unitPrice: " + unitPrice);
        // onCashInput learns which of these three fields changed by comparing the caller with each
        // one.
        sellingPriceAdjustField.setCashInputListener(this);
        discountValueField.setCashInputListener(this);
        discountRateField.setCashInputListener(this);
        // Each call attaches a further listener, so an editor that is loaded several times runs
        // computeQuantity once per attached listener on every edit.
        quatityField.getDocument().addDocumentListener(new QuantityListener());

        Global.log(this, "Is Services: " + sb.isServices());
        // Services skip the stock limit from here on, through productType in
        // validateQuantityNotExceed.
        if (sb.isServices()) {
            this.productType = "SERVICE";
        }

        if (UIContext.get().isAdmin() && !UIContext.get().isAccounts()) {

        }
        if (UIContext.get().hasRole("INVENTORY_can_manage_stock")) {

        }

        // Only users with this role can open the price field through OverrideStorePriceAction.
        if (UIContext.get().hasRole("ADMIN_can_alter_sellingprice_pos")) {
            overrideStorePriceButton.setEnabled(true);
        } else {
            overrideStorePriceButton.setEnabled(false);
        }

        // The five discount-mode toggles share one role and are enabled or disabled together.
        if (UIContext.get().hasRole("MANAGER_can_give_special_discount")) {
            enableDiscountsButton.setEnabled(true);
            quick5PercentButton.setEnabled(true);
            quick10PercentButton1.setEnabled(true);
            giveCustomPercentButton.setEnabled(true);
            giveAsGiftButton.setEnabled(true);

        } else {
            enableDiscountsButton.setEnabled(false);
            quick5PercentButton.setEnabled(false);
            quick10PercentButton1.setEnabled(false);
            giveCustomPercentButton.setEnabled(false);
            giveAsGiftButton.setEnabled(false);
        }
        // The listener is attached by now, so this setText fires document events and can run
        // computeQuantity, with its stock checks and automatic pricing, before the discount and
        // price are set below.
        quatityField.setText("" + qty);
        // Shows the discount given by the caller. The pricing pass just below still uses zero for
        // the discount.
        discountValueField.setCashValue(currentDiscount);

        // Reads the unitPrice field, which computeAllPrices rewrites. The listener-driven pass
        // above can therefore replace the caller's price here, for example with the value after
        // RAW division.
        sellingPriceAdjustField.setCashValue(unitPrice);
        Global.log(this, "unitPrice: " + unitPrice);

        // The initial pass ignores the displayed discount, so unitDiscount and the totals start at
        // zero discount until the next edit runs a pass that reads discountValueField.
        computeAllPrices(itemView.getConvertedVolumeFromMeasure(quatityField.getDoubleValue()), sellingPriceAdjustField.getCashValue(), 0d);

        quatityField.setEnabled(true);

        // Selecting the quantity text lets the first keystroke replace it.
        quatityField.selectAll();
    }

    /**
     * Builds a new sales bean for the item and loads it, using the carton
     * selling price when the item sells in cartons.
     *
     * @param itemView
     * @param currentDiscount
     * @param qty
     * @param transactId
     */
    public void setItemView(ShopItemView itemView, Long currentDiscount, Double qty, String transactId) {
        // This local bean shadows the field; the field is assigned inside the six-argument
        // overload this method calls.
        SalesPackBean salesbean = new SalesPackBean(itemView);
        salesbean.setItem(itemView, qty);
        UnitPrice uPrice = itemView.loadUnitPriceObject();
        // Runs before delegation so the expiry notice is on screen for every load that goes
        // through this overload.
        alertExpired(itemView);
        // Carton-selling items start from the carton selling price, other items from the unit
        // price sum. Either way the discount passed on is the bean's automatic discount, truncated
        // to whole units by longValue.
        if (itemView.loadItemObject().getSellsInCartons()) {
            setItemView(salesbean, uPrice.getCartonSellingPrice(), itemView, salesbean.computeAutoDiscounts(uPrice, currentDiscount).longValue(), qty, transactId);

        } else {
            setItemView(salesbean, uPrice.getPriceSum(), itemView, salesbean.computeAutoDiscounts(uPrice, currentDiscount).longValue(), qty, transactId);
        }

    }

    /**
     * Writes one of three notices to expireInfoLabel. The expiry date must be non-null because
     * after is called on it.
     */
    private void alertExpired(ShopItemView itemView) {
        Date expires = itemView.getExpireDate();
        DateDuration dateDur = new DateDuration(new Date(), expires, true);
        int days = CommonDateUtils.countDaysBetweenDates(new Date(), expires);
        String expireinfo;
        if (expires.after(new Date())) {
            // Only future expiries inside 30 days get the countdown. For example, 10 days left
            // shows the remaining duration, while 45 days left shows how long the item has been on
            // the shelf since its added date.
            if (days < 30) {
                expireinfo = ("Expires In " + dateDur.toString());
            } else {
                DateDuration dateDurlife = new DateDuration(itemView.getAddedDate(), new Date(), true);
                expireinfo = ("Product OK!. Period on Shelf: " + dateDurlife.toFullString2());
            }
        } else {
            // A past expiry date always produces the expired notice, whatever the day count.
            expireinfo = ("EXPIRED!!! " + dateDur.toFullString2());
        }

        expireInfoLabel.setText(expireinfo);
    }

    /**
     * Loads the item with quantity and discount both set to zero.
     *
     * @param itemView
     * @param transactId
     */
    public void setItemView(ShopItemView itemView, String transactId) {
        // Quantity zero is rejected for stock items by computeQuantity, so the user has to type a
        // quantity before adding.
        setItemView(itemView, 0l, 0d, transactId);
    }

    /**
     * Loads an existing sales bean, reusing its unit price, discount and
     * quantity.
     */
    public void setItemView(SalesPackBean sb, ShopItemView itemView, String transactId) {
        // These assignments are repeated by the overload called below; doing them here makes the
        // bean's item the editor's item before the unit price is loaded.
        this.itemView = sb.getItem();
        salesbean = sb;
        salesbean.setTransactionId(transactId);
        UnitPrice uPrice = itemView.loadUnitPriceObject();
        Long currentDiscount = sb.getUnitDiscount();
        Double qty = sb.getQuantity();
        // Reopens a line with the bean's stored price and quantity. The discount is recomputed
        // from the stored unit discount through computeAutoDiscounts, not reused as stored.
        setItemView(sb, sb.getUnitPrice(), itemView, sb.computeAutoDiscounts(uPrice, currentDiscount).longValue(), qty, transactId);

    }

    public void setItemView(ShopItemView itemView, Double qty, String transactId) {
        // Quantity is given and the starting discount is zero.
        setItemView(itemView, 0l, qty, transactId);
    }

    /**
     * Runs when any of the three cash fields reports a value; only the calling field decides what
     * is recomputed.
     */
    @Override
    public void onCashInput(FadeDecimalTextField caller, long value) {
        // Re-enables adding on any cash input unless enforced online selling still lacks a
        // checkout. A following computeAllPrices pass can disable it again for an exceeded quota.
        if (enforceonlinecheck && vitem.getSellOnline() && !itemView.isCheckedOnline()) {
            addToSaleButton.setEnabled(false);
        } else {
            addToSaleButton.setEnabled(true);
        }

        // A price change or a discount change both recompute the totals from the current quantity,
        // price and discount fields.
        if (caller == sellingPriceAdjustField) {
            computeAllPrices(
                    itemView.getConvertedVolumeFromMeasure(quatityField.getDoubleValue()),
                    sellingPriceAdjustField.getCashValue(), discountValueField.getDoubleValueAsCash());
        }
        if (caller == discountValueField) {
            computeAllPrices(
                    itemView.getConvertedVolumeFromMeasure(quatityField.getDoubleValue()),
                    sellingPriceAdjustField.getCashValue(), discountValueField.getDoubleValueAsCash());
        }
        // A percentage does not recompute directly. discountValueField receives the selling price
        // minus whatever calculateDiscountFromPercent returns for that rate, with the same
        // arithmetic as Give5PercentDiscount.
        if (caller == discountRateField) {
            float discountValue = discountRateField.getFloatValue();
            Long percent5 = CommonDataUtils.calculateDiscountFromPercent(discountValue, sellingPriceAdjustField.getCashValue());
            Long nValue = sellingPriceAdjustField.getCashValue() - percent5;
            discountValueField.setCashValue(nValue);
        }
    }

    /**
     * Copies the last pass into the bean. The BigDecimal is built from the double's string form so
     * the bean gets the printed decimal rather than the double's exact binary expansion.
     * unitDiscount must already be non-null.
     */
    private void updateCartItem() {
        salesbean.setUnitDiscountBig(new BigDecimal(unitDiscount.toString()));
        salesbean.setQuantity(qPurchased);
        salesbean.setUnitPrice(unitPrice);
    }

    /**
     * The role key is the one setItemView checks before enabling the quick-percent buttons that
     * use this action.
     */
    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "MANAGER_can_give_special_discount")
    private final class Give5PercentDiscount extends HAExtendedUIPluginAction {

        /**
         * Rate in percent. The quick buttons create instances with 5 and 10.
         */
        private float discountValue;
        boolean ask;

        public Give5PercentDiscount(float discountValue) {
            this.discountValue = discountValue;
            ask = false;
        }

        public Give5PercentDiscount() {
            ask = true;
            this.discountValue = 0;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            discountValueField.setCashValue(0l);
            Long percent5 = CommonDataUtils.calculateDiscountFromPercent(discountValue, sellingPriceAdjustField.getCashValue());
            Long nValue = sellingPriceAdjustField.getCashValue() - percent5;
            discountValueField.setCashValue(nValue);
        }

    }

    public boolean isOverridePriceEnabled() {
        return overridePriceEnabled;
    }

    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "MANAGER_can_give_special_discount")
    private final class UseValueAsPercentDiscount extends HAExtendedUIPluginAction {

        public UseValueAsPercentDiscount() {
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            if (discountRateField.isEnabled()) {
                discountRateField.setEditable(false);
                discountRateField.setEnabled(false);

            } else {
                discountRateField.setEditable(true);
                discountRateField.setEnabled(true);
            }
        }

    }

    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "SALES_can_remove_from_outgoing")
    private final class AdjustVolumeAction extends HAExtendedUIPluginAction {

        public AdjustVolumeAction() {
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // Asks for confirmation of the removal role before unlocking. If it is refused, the
            // quantity stays locked.
            boolean ok = NiceDialogInteractionManager.verifyRole("Confirm to return items after added to outgoing", "SALES_can_remove_from_outgoing");
            if (ok) {
                // Reverses the lock that a successful online checkout places on the quantity
                // field, and allows adding again.
                quatityField.setEditable(true);
                quatityField.setEnabled(true);
                addToSaleButton.setEnabled(true);
                quatityField.requestFocusInWindow();
                quatityField.requestFocus();
            }
        }

    }

    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "MANAGER_can_give_special_discount")
    private final class ApplyStoreItemPromo extends HAExtendedUIPluginAction {

        public ApplyStoreItemPromo() {

        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // Starts the promotion from zero and makes the discount typeable; each later typed
            // value reaches onCashInput.
            discountValueField.setCashValue(0l);
            discountValueField.setEditable(true);
            discountValueField.setEnabled(true);
        }

    }

    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "ADMIN_can_alter_sellingprice_pos")
    private final class OverrideStorePriceAction extends HAExtendedUIPluginAction {

        public OverrideStorePriceAction() {
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // Uses the field's enabled state as the toggle. overridePriceEnabled follows it, and
            // computeQuantity reads that flag.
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
     * Applies the bulk unit price from the item's unit price object.
     */
    private final class ApplyBulkDiscount extends HAExtendedUIPluginAction {

        public ApplyBulkDiscount() {

        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            discountValueField.setCashValue(0l);

            UnitPrice price = itemView.loadUnitPriceObject();
            Double qt = itemView.getConvertedVolumeFromMeasure(quatityField.getDoubleValue());
            Long blkprice;
            long itemPromo = itemView.loadUnitPriceObject().getBulkUnitPrice();

            //Check for bulk selling enabled for Carton based sales plus enabled to promos
            if (itemView.isApplyCartonDiscounts()) {
                if (itemView.getQtyPerCarton() > 1 && qt >= itemView.getQtyPerCarton()) {
                    // Always true when reached, since the quantity is at least the carton size,
                    // which is above 1.
                    if (qt > 0) {
                        blkprice = price.getBulkUnitPrice();
                        sellingPriceAdjustField.setCashValue(blkprice);
                        computeAllPrices(qt, sellingPriceAdjustField.getCashValue(), discountValueField.getDoubleValueAsCash());
                    }
                }
            }
            // Runs after the carton check in every case, so the price field ends on the bulk unit
            // price even when the carton condition failed and no recompute ran.
            sellingPriceAdjustField.setCashValue(itemPromo);
        }

    }

    @SuppressWarnings("LeakingThisInConstructor")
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
        checkoutProductOnlineButton = new JToggleButton();
        overrideWebStoreButton = new JToggleButton();
        giveAsGiftButton = new JToggleButton();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        jSeparator3 = new JSeparator();
        formTitleLabel = new JLabel();
        quantityMessageLabel = new JLabel();
        sellingPriceAdjustField = new FadeDecimalTextField();
        howMuchInfoLabel = new JLabel();
        jToolBar1 = new JToolBar();
        addToSaleButton = new FadeButton();
        // Fixed 15-pixel gap between the add and cancel buttons in the bottom toolbar.
        filler1 = new Box.Filler(new Dimension(15, 0), new Dimension(15, 0), new Dimension(15, 32767));
        cancelSaleButton = new FadeButton();
        discountInfoLabel = new JLabel();
        discountValueField = new FadeDecimalTextField();
        quatityField = new FadeDecimalTextField();
        discountOptionBar = new JToolBar();
        enableDiscountsButton = new JToggleButton();
        quick5PercentButton = new JToggleButton();
        quick10PercentButton1 = new JToggleButton();
        giveCustomPercentButton = new JToggleButton();
        jToolBar2 = new JToolBar();
        overrideStorePriceButton = new JToggleButton();
        resetDiscountButton = new JButton();
        adjustOutButton = new JToggleButton();
        totalVolLabel = new JLabel();
        outgoingUnitPriceLabel = new JLabel();
        outgoingTotalPriceLabel = new JLabel();
        skuId = new JLabel();
        discountRateField = new FadeDecimalTextField();
        discountInfoLabel1 = new JLabel();
        expireInfoLabel = new JLabel();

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

        // Added to the group but never to a container, so it acts only as the hidden 'no mode'
        // selection.
        buttonGroup1.add(jToggleButton1);
        jToggleButton1.setText("jToggleButton1");

        checkoutProductOnlineButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        checkoutProductOnlineButton.setText("Checkout Online");
        checkoutProductOnlineButton.setToolTipText("Coming soon...");
        checkoutProductOnlineButton.setEnabled(false);
        checkoutProductOnlineButton.setFocusable(false);
        checkoutProductOnlineButton.setHorizontalTextPosition(SwingConstants.CENTER);
        checkoutProductOnlineButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        // These toggles use plain listeners routed through actionPerformed, unlike the
        // quick-percent buttons, which only carry actions.
        checkoutProductOnlineButton.addActionListener(this);

        overrideWebStoreButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        overrideWebStoreButton.setText("Override Web Store");
        overrideWebStoreButton.setToolTipText("Coming soon...");
        overrideWebStoreButton.setEnabled(false);
        overrideWebStoreButton.setFocusable(false);
        overrideWebStoreButton.setHorizontalTextPosition(SwingConstants.CENTER);
        overrideWebStoreButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        overrideWebStoreButton.addActionListener(this);

        buttonGroup1.add(giveAsGiftButton);
        giveAsGiftButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        giveAsGiftButton.setText("Give As Free Gift");
        giveAsGiftButton.setEnabled(false);
        giveAsGiftButton.setFocusable(false);
        giveAsGiftButton.setHorizontalTextPosition(SwingConstants.CENTER);
        giveAsGiftButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        giveAsGiftButton.addActionListener(this);

        setThemeKey("F9F9F9");
        // Lets componentShown move focus to the quantity field whenever the panel becomes visible.
        addComponentListener(this);

        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Adding a child or gaining an ancestor also sends focus to the quantity field; see the
        // handlers further down.
        tGrayThemeSimplePanel1.addContainerListener(this);
        tGrayThemeSimplePanel1.addAncestorListener(this);

        formTitleLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        formTitleLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cartn_detail24.png"))); // NOI18N
        formTitleLabel.setText("Update Outgoing Details...");

        quantityMessageLabel.setDisplayedMnemonic('q');
        quantityMessageLabel.setFont(UIFonts.get("SEGOE_UI_1_15"));
        quantityMessageLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/info16.png"))); // NOI18N
        // Pairs the label's mnemonic with the quantity field, so the mnemonic key focuses that
        // field.
        quantityMessageLabel.setLabelFor(quatityField);
        quantityMessageLabel.setText("Qty To Move To Outgoing");
        quantityMessageLabel.setHorizontalTextPosition(SwingConstants.LEADING);

        // Price edits need the override action, which enables this field.
        sellingPriceAdjustField.setEditable(false);
        sellingPriceAdjustField.setHorizontalAlignment(SwingConstants.TRAILING);
        sellingPriceAdjustField.setEnabled(false);
        sellingPriceAdjustField.setFont(UIFonts.get("SEGOE_UI_1_24"));
        // Pressing Enter in the price field runs the add action through
        // sellingPriceAdjustFieldActionPerformed.
        sellingPriceAdjustField.addActionListener(this);

        howMuchInfoLabel.setDisplayedMnemonic('u');
        howMuchInfoLabel.setFont(UIFonts.get("SEGOE_UI_1_15"));
        howMuchInfoLabel.setText("Price per Unit");

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        // The button's behaviour comes only from this action; the focus listener added below just
        // logs.
        addToSaleButton.setAction(new AddSalesItemToCartAction());
        addToSaleButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok24.png"))); // NOI18N
        addToSaleButton.setMnemonic('a');
        addToSaleButton.setText("Add To Current Sale");
        addToSaleButton.setToolTipText("Sell");
        addToSaleButton.setFocusable(false);
        addToSaleButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        addToSaleButton.setHorizontalAlignment(SwingConstants.LEFT);
        addToSaleButton.setOpaque(false);
        addToSaleButton.addFocusListener(this);
        jToolBar1.add(addToSaleButton);
        jToolBar1.add(filler1);

        cancelSaleButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel24.png"))); // NOI18N
        cancelSaleButton.setMnemonic('c');
        cancelSaleButton.setText("Cancel Sale Of Item");
        cancelSaleButton.setFocusable(false);
        cancelSaleButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelSaleButton.setHorizontalAlignment(SwingConstants.LEFT);
        cancelSaleButton.setOpaque(false);
        cancelSaleButton.addActionListener(this);
        jToolBar1.add(cancelSaleButton);

        discountInfoLabel.setDisplayedMnemonic('u');
        discountInfoLabel.setFont(UIFonts.get("SEGOE_UI_1_15"));
        discountInfoLabel.setText("Discount per Unit");

        // Stays locked until ApplyStoreItemPromo, and Enter here also adds the item.
        discountValueField.setEditable(false);
        discountValueField.setHorizontalAlignment(SwingConstants.TRAILING);
        discountValueField.setEnabled(false);
        discountValueField.setFont(UIFonts.get("SEGOE_UI_1_24"));
        discountValueField.addActionListener(this);

        quatityField.setHorizontalAlignment(SwingConstants.TRAILING);
        // Enabled by setItemView once an item is loaded, so nothing can be typed against a null
        // itemView.
        quatityField.setEnabled(false);
        quatityField.setFont(UIFonts.get("SEGOE_UI_1_24"));
        quatityField.addActionListener(this);

        discountOptionBar.setFloatable(false);
        discountOptionBar.setOrientation(SwingConstants.VERTICAL);
        discountOptionBar.setRollover(true);
        discountOptionBar.setOpaque(false);

        // Carries the action while the extra listener added below routes to an empty handler; both
        // run on each click.
        enableDiscountsButton.setAction(new ApplyStoreItemPromo());

        buttonGroup1.add(enableDiscountsButton);
        enableDiscountsButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        enableDiscountsButton.setText("Enable Discount");
        enableDiscountsButton.setHorizontalTextPosition(SwingConstants.CENTER);
        enableDiscountsButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        enableDiscountsButton.addActionListener(this);
        discountOptionBar.add(enableDiscountsButton);

        // Quick buttons are only enabled later by setItemView, for users with the discount role.
        quick5PercentButton.setAction(new Give5PercentDiscount(5));

        buttonGroup1.add(quick5PercentButton);
        quick5PercentButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        quick5PercentButton.setText("Give 5% Discount");
        quick5PercentButton.setEnabled(false);
        quick5PercentButton.setFocusable(false);
        quick5PercentButton.setHorizontalTextPosition(SwingConstants.CENTER);
        quick5PercentButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        discountOptionBar.add(quick5PercentButton);

        quick10PercentButton1.setAction(new Give5PercentDiscount(10));

        buttonGroup1.add(quick10PercentButton1);
        quick10PercentButton1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        quick10PercentButton1.setText("Give 10% Discount");
        quick10PercentButton1.setEnabled(false);
        quick10PercentButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        quick10PercentButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        discountOptionBar.add(quick10PercentButton1);

        giveCustomPercentButton.setAction(new UseValueAsPercentDiscount());

        buttonGroup1.add(giveCustomPercentButton);
        giveCustomPercentButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        giveCustomPercentButton.setText("Give X% Discount...");
        giveCustomPercentButton.setEnabled(false);
        giveCustomPercentButton.setFocusable(false);
        giveCustomPercentButton.setHorizontalTextPosition(SwingConstants.CENTER);
        giveCustomPercentButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        giveCustomPercentButton.addActionListener(this);
        discountOptionBar.add(giveCustomPercentButton);

        jToolBar2.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar2.setFloatable(false);
        jToolBar2.setOrientation(SwingConstants.VERTICAL);
        jToolBar2.setRollover(true);
        jToolBar2.setOpaque(false);

        // Clicking flips the toggle's selection and runs the action, so the button's selected
        // state and overridePriceEnabled normally change together.
        overrideStorePriceButton.setAction(new OverrideStorePriceAction());
        overrideStorePriceButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        overrideStorePriceButton.setText("Override Store Price");
        overrideStorePriceButton.setToolTipText("Coming soon...");
        overrideStorePriceButton.setEnabled(false);
        overrideStorePriceButton.setFocusable(false);
        overrideStorePriceButton.setHorizontalTextPosition(SwingConstants.CENTER);
        overrideStorePriceButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        overrideStorePriceButton.addActionListener(this);
        jToolBar2.add(overrideStorePriceButton);

        resetDiscountButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        resetDiscountButton.setText("Reset Discounts");
        resetDiscountButton.setHorizontalTextPosition(SwingConstants.CENTER);
        resetDiscountButton.setOpaque(false);
        resetDiscountButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        // Reset clears the discount toggles and zeroes the discount field through
        // resetDiscountButtonActionPerformed.
        resetDiscountButton.addActionListener(this);
        jToolBar2.add(resetDiscountButton);

        // Starts disabled and needs confirmation of the removal role when used.
        adjustOutButton.setAction(new AdjustVolumeAction());
        adjustOutButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        adjustOutButton.setText("Adjust Outgoing Vol");
        adjustOutButton.setToolTipText("Coming soon...");
        adjustOutButton.setEnabled(false);
        adjustOutButton.setFocusable(false);
        adjustOutButton.setHorizontalTextPosition(SwingConstants.CENTER);
        adjustOutButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        adjustOutButton.addActionListener(this);
        jToolBar2.add(adjustOutButton);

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

        discountRateField.setEditable(false);
        discountRateField.setHorizontalAlignment(SwingConstants.TRAILING);
        discountRateField.setEnabled(false);
        discountRateField.setFont(UIFonts.get("SEGOE_UI_1_24"));
        discountRateField.addActionListener(this);

        discountInfoLabel1.setDisplayedMnemonic('u');
        discountInfoLabel1.setFont(UIFonts.get("SEGOE_UI_1_15"));
        discountInfoLabel1.setText("in %");

        expireInfoLabel.setFont(UIFonts.get("SEGOE_UI_1_15"));
        // Red text, because both messages shown here are warnings.
        expireInfoLabel.setForeground(new Color(255, 0, 0));
        expireInfoLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        expireInfoLabel.setText("---");

        // One column. The discount value and percentage sit side by side, and so do the two
        // vertical toolbars, with the add and cancel toolbar at the bottom.
        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jSeparator3)
                    .addComponent(formTitleLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, 315, Short.MAX_VALUE)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(discountOptionBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jToolBar2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(totalVolLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(outgoingUnitPriceLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(outgoingTotalPriceLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(skuId, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(sellingPriceAdjustField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(quatityField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(quantityMessageLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(howMuchInfoLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(discountValueField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(discountInfoLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(discountRateField, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE)
                            .addComponent(discountInfoLabel1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE)))
                    .addComponent(expireInfoLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Top to bottom: title, separator, quantity, price, discounts, the four summary labels and
        // the expiry notice, then the toolbars. The only stretchable gap sits before the toolbars,
        // so extra height goes there.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addGap(11, 11, 11)
                .addComponent(formTitleLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator3, GroupLayout.PREFERRED_SIZE, 4, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(quantityMessageLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(quatityField, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(howMuchInfoLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(sellingPriceAdjustField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(discountInfoLabel, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(discountValueField, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE))
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(discountInfoLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(discountRateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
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
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 9, Short.MAX_VALUE)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(discountOptionBar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jToolBar2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // The inner panel fills this panel in both directions.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == sellingPriceAdjustField) {
            sellingPriceAdjustFieldActionPerformed(evt);
        } else if (evt.getSource() == cancelSaleButton) {
            cancelSaleButtonActionPerformed(evt);
        } else if (evt.getSource() == discountValueField) {
            discountValueFieldActionPerformed(evt);
        } else if (evt.getSource() == quatityField) {
            quatityFieldActionPerformed(evt);
        } else if (evt.getSource() == enableDiscountsButton) {
            enableDiscountsButtonActionPerformed(evt);
        } else if (evt.getSource() == giveCustomPercentButton) {
            giveCustomPercentButtonActionPerformed(evt);
        } else if (evt.getSource() == overrideStorePriceButton) {
            overrideStorePriceButtonActionPerformed(evt);
        } else if (evt.getSource() == resetDiscountButton) {
            resetDiscountButtonActionPerformed(evt);
        } else if (evt.getSource() == adjustOutButton) {
            adjustOutButtonActionPerformed(evt);
        } else if (evt.getSource() == discountRateField) {
            discountRateFieldActionPerformed(evt);
        } else if (evt.getSource() == checkoutProductOnlineButton) {
            checkoutProductOnlineButtonActionPerformed(evt);
        } else if (evt.getSource() == overrideWebStoreButton) {
            overrideWebStoreButtonActionPerformed(evt);
        } else if (evt.getSource() == giveAsGiftButton) {
            giveAsGiftButtonActionPerformed(evt);
        }
    }

    @Override
    public void componentHidden(ComponentEvent evt) {}

    @Override
    public void componentMoved(ComponentEvent evt) {}

    @Override
    public void componentResized(ComponentEvent evt) {}

    @Override
    public void componentShown(ComponentEvent evt) {
        if (evt.getSource() == this) {
            formComponentShown(evt);
        }
    }

    @Override
    public void componentAdded(ContainerEvent evt) {
        if (evt.getSource() == tGrayThemeSimplePanel1) {
            tGrayThemeSimplePanel1ComponentAdded(evt);
        }
    }

    @Override
    public void componentRemoved(ContainerEvent evt) {}

    @Override
    public void focusGained(FocusEvent evt) {
        if (evt.getSource() == addToSaleButton) {
            addToSaleButtonFocusGained(evt);
        }
    }

    @Override
    public void focusLost(FocusEvent evt) {}

    @Override
    public void ancestorAdded(AncestorEvent evt) {
        if (evt.getSource() == tGrayThemeSimplePanel1) {
            tGrayThemeSimplePanel1AncestorAdded(evt);
        }
    }

    @Override
    public void ancestorMoved(AncestorEvent evt) {}

    @Override
    public void ancestorRemoved(AncestorEvent evt) {}

    private class AddSalesItemToCartAction extends HAExtendedUIPluginAction {

        public AddSalesItemToCartAction() {
            super("Add Item To Sales", "ok32.png");
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            Global.log(this, "Adding Sales..");
            // computeQuantity validates and may reprice. Its result is false for a negative, zero
            // or out-of-stock quantity, or for an exceeded discount quota.
            if (computeQuantity()) {
                // A final pass from the field values, so the bean receives totals for exactly what
                // is on screen.
                computeAllPrices(
                        itemView.getConvertedVolumeFromMeasure(quatityField.getDoubleValue()),
                        sellingPriceAdjustField.getCashValue(), discountValueField.getDoubleValueAsCash());
                updateCartItem();
                // Marks a real submission; cancelled starts true, so any other way of closing
                // reports a cancel.
                cancelled = false;
                // The window is optional; without one the values are stored and the panel stays
                // visible.
                if (parentUI != null) {
                    parentUI.setVisible(false);
                }
            }

        }
    }

    private void cancelSaleButtonActionPerformed(ActionEvent evt) {
        // Hides the window without touching the bean, leaving any previous line untouched.
        cancelled = true;
        if (parentUI != null) {
            parentUI.setVisible(false);
        }
    }

    private void addToSaleButtonFocusGained(FocusEvent evt) {
        System.out.println("Focus Gained: #1");
    }

    private void formComponentShown(ComponentEvent evt) {
        System.out.println("formComponentShown: #3");
        // Both requests are made, the in-window one and the general one, every time the panel is
        // shown.
        quatityField.requestFocusInWindow();
        quatityField.requestFocus();
    }

    private void tGrayThemeSimplePanel1AncestorAdded(AncestorEvent evt) {
        System.out.println("tGrayThemeSimplePanel1AncestorAdded: #3");
        quatityField.requestFocusInWindow();
        quatityField.requestFocus();
    }

    private void tGrayThemeSimplePanel1ComponentAdded(ContainerEvent evt) {
        System.out.println("tGrayThemeSimplePanel1ComponentAdded: #3");
        quatityField.requestFocusInWindow();
        quatityField.requestFocus();
    }

    private void sellingPriceAdjustFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_sellingPriceAdjustFieldActionPerformed
        // Enter in the price field adds the line, running the same action as the add button
        // through a new executor.
        HarmonyActionExecutor exec = new HarmonyActionExecutor(true);
        exec.executeAction(new AddSalesItemToCartAction());
    }//GEN-LAST:event_sellingPriceAdjustFieldActionPerformed

    private void discountValueFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_discountValueFieldActionPerformed
        HarmonyActionExecutor exec = new HarmonyActionExecutor(true);
        exec.executeAction(new AddSalesItemToCartAction());
    }//GEN-LAST:event_discountValueFieldActionPerformed

    private void giveCustomPercentButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_giveCustomPercentButtonActionPerformed
    }//GEN-LAST:event_giveCustomPercentButtonActionPerformed

    private void resetDiscountButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_resetDiscountButtonActionPerformed
        // Clearing the selected member of a ButtonGroup does not deselect it; selecting the hidden
        // jToggleButton1 is what leaves the visible discount toggles unselected.
        enableDiscountsButton.setSelected(false);
        quick10PercentButton1.setSelected(false);
        quick5PercentButton.setSelected(false);
        giveAsGiftButton.setSelected(false);
        giveCustomPercentButton.setSelected(false);
        // Zeroes the discount field; the per-unit discount follows whenever that field next feeds
        // a pricing pass.
        discountValueField.setCashValue(0l);
        jToggleButton1.setSelected(true);
    }//GEN-LAST:event_resetDiscountButtonActionPerformed

    private void enableDiscountsButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_enableDiscountsButtonActionPerformed
    }//GEN-LAST:event_enableDiscountsButtonActionPerformed

    private void quatityFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_quatityFieldActionPerformed

        // Enter in the quantity field adds the line, so validation and repricing run once more
        // through computeQuantity.
        HarmonyActionExecutor exec = new HarmonyActionExecutor(true);
        exec.executeAction(new AddSalesItemToCartAction());
    }//GEN-LAST:event_quatityFieldActionPerformed

    private void giveAsGiftButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_giveAsGiftButtonActionPerformed
        System.out.println("t_totalPrice: " + t_totalPrice);

        // The discount becomes the full unit price, so the line costs nothing. computeAllPrices
        // caps any discount at the price in any case.
        long price = sellingPriceAdjustField.getCashValue();
        // RAW items get the price divided by part-per-one, the same division computeAllPrices
        // applies to RAW prices.
        if (itemView.getClassType().equalsIgnoreCase("RAW")) {
            ShopItem item = itemView.loadItemObject();
            discountValueField.setCashValue(itemView.dividePrice(price, item.getPartPerOne().doubleValue()));
        } else {
            discountValueField.setCashValue(price);
        }
    }//GEN-LAST:event_giveAsGiftButtonActionPerformed

    private void checkoutProductOnlineButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_checkoutProductOnlineButtonActionPerformed
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        // Sends the quantity as typed, without getConvertedVolumeFromMeasure, along with the
        // bean's transaction id.
        Double movingOut = quatityField.getDoubleValue();
        CheckoutItemOnlinePlug plug = new CheckoutItemOnlinePlug(itemView, movingOut, salesbean.getTransactionId());
        ops.runProcessAndClose(plug, true);
        boolean checked = plug.getCheckedOut();
        // After a successful checkout, the view records it for onCashInput and the quantity is
        // locked so the added amount matches what was checked out. AdjustVolumeAction can unlock
        // it.
        if (checked) {
            itemView.setCheckedOnline(checked);
            addToSaleButton.setEnabled(true);
            quatityField.setEditable(false);
            quatityField.setEnabled(false);
        } else {
            // A failed or abandoned checkout blocks adding until another checkout or an override
            // succeeds.
            addToSaleButton.setEnabled(false);
        }
    }//GEN-LAST:event_checkoutProductOnlineButtonActionPerformed

    private void overrideWebStoreButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_overrideWebStoreButtonActionPerformed
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        // The setting defaults to permitting overrides; when it forbids them, only admins continue
        // past this check.
        boolean allow = HADataBinder.getBool("inventory.online.permit.override", true);
        if (!allow && !UIContext.get().isAdmin()) {
            ops.notifyBeforeClosing("Admin has disabled override of online customers from settings. You cannot sell this product without checking out online");
            overrideWebStoreButton.setSelected(false);
            return;
        }
        Boolean override = ops.askBeforeContinue(L.sayInHTML("Enable Override of Webstore Customers. This means you are offline and want to preempt orders coming from your web store. Continue?", new Object[0]), L.say("Yes, Override", new String[]{""}), L.say("Cancel", new String[]{""}));
        // A null answer means the question was dismissed, which is handled like a refusal without
        // logging anything.
        if (override == null) {
            overrideWebStoreButton.setSelected(false);
            return;
        }
        // An accepted override is recorded as a SALES work log for the current user, tracked by
        // item id, before adding is enabled.
        if (override) {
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
    }//GEN-LAST:event_overrideWebStoreButtonActionPerformed

    private void overrideStorePriceButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_overrideStorePriceButtonActionPerformed
    }//GEN-LAST:event_overrideStorePriceButtonActionPerformed

    private void adjustOutButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_adjustOutButtonActionPerformed
    }//GEN-LAST:event_adjustOutButtonActionPerformed

    private void discountRateFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_discountRateFieldActionPerformed
    }//GEN-LAST:event_discountRateFieldActionPerformed

    /**
     * Turns every change to the quantity text, including each keystroke and programmatic setText,
     * into a computeQuantity pass. The boolean result is dropped; only label and price updates
     * remain.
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

    @Override
    public void resetPanel() {
    }

    /**
     * Validates the typed quantity, updates the quantity label's icon, tooltip and colour, and
     * reprices. It returns true only when the line may be added: the quantity is valid and no
     * discount quota was exceeded in the last pass.
     */
    private boolean computeQuantity() {
        ShopItem item = itemView.loadItemObject();
        Double qt = itemView.getConvertedVolumeFromMeasure(quatityField.getDoubleValue());
        // Services and pre-order items skip the negative, stock and zero checks as well as
        // automatic pricing.
        if (itemView.isServices() || item.getSupportPreOrder()) {
            quantityMessageLabel.setIcon(ImageResources.get().findIcon("info16.png"));
            quantityMessageLabel.setToolTipText(L.say("No of Service:", new String[]{item.getUnitOfMeasure()}));
            quantityMessageLabel.setForeground(Color.black);
            // Services and pre-orders keep the entered price
            computeAllPrices(qt, sellingPriceAdjustField.getCashValue(), discountValueField.getDoubleValueAsCash());
            return !discountLimitPassed;

        } else {
            // Order of checks: negative, then stock, then zero. An out-of-stock quantity is
            // reported before a zero one, and each failure returns before any pricing pass.
            if (qt < 0) {
                quantityMessageLabel.setIcon(ImageResources.get().findIcon("red_alert16.png"));
                quantityMessageLabel.setToolTipText(L.say("Qty. Cannot Be less than zero", new String[]{""}));
                quantityMessageLabel.setForeground(Color.red);
                return false;

            }
            if (!validateQuantityNotExceed()) {
                quantityMessageLabel.setIcon(ImageResources.get().findIcon("red_alert16.png"));
                quantityMessageLabel.setToolTipText(L.say("Qty. Exceeds Available in Store:", new String[]{""}));
                quantityMessageLabel.setForeground(Color.red);
                return false;
            }
            if (qt == 0) {
                quantityMessageLabel.setIcon(ImageResources.get().findIcon("notification16.png"));
                quantityMessageLabel.setToolTipText(L.say("Qty. To Be Sold Cannot Be Zero", new String[]{""}));
                quantityMessageLabel.setForeground(Color.red);
                return false;
            }
            // Automatic volume pricing runs only while neither the override flag nor the override
            // toggle is set.
            if (!overridePriceEnabled && !overrideStorePriceButton.isSelected()) {
                itemView.loadUnitPriceObject();
                boolean bulkmodeset = itemView.isApplyCartonDiscounts();
                Double qtypercarton = item.getQtyPerCarton();
                boolean autoPriceIt = HADataBinder.getBool("business.auto.prices.supported", true);
                enableDiscountsButton.isSelected();
                // Always false here, because this branch needs the toggle unselected, so the
                // auto-price argument below reduces to the setting's value.
                boolean overrideStore = overrideStorePriceButton.isSelected();
                boolean wholesaleOnly = HADataBinder.getBool("admin.policy.permit.bulkdiscount.wholesalers", false);
                // The loyalty reward needs both policy settings, each defaulting to off.
                boolean autoLoyal = HADataBinder.getBool("admin.policy.reward.discounted.price", false) && HADataBinder.getBool("admin.policy.permit.reward", false);
                Boolean discount = HADataBinder.getBool("admin.policy.reward.discount.level", false);
                // The current price field is passed in as the base and the result is written back,
                // so the next keystroke starts from this automatic price.
                BigDecimal itemprice = salesbean.findPriceForVolume(qt, bulkmodeset, qtypercarton, getCustomer(), itemView, autoPriceIt && !overrideStore, wholesaleOnly, sellingPriceAdjustField.getCashValue(), autoLoyal, discount);
                sellingPriceAdjustField.setCashValue(itemprice.longValue());
                // Runs once before the label update and once after; both passes use the same
                // inputs.
                computeAllPrices(qt, sellingPriceAdjustField.getCashValue(), discountValueField.getDoubleValueAsCash());
                quantityMessageLabel.setIcon(ImageResources.get().findIcon("info16.png"));
                quantityMessageLabel.setToolTipText(L.say("Qty. To Move To Outgoing(#1):", new String[]{item.getUnitOfMeasure()}));
                quantityMessageLabel.setForeground(Color.black);
                computeAllPrices(qt, sellingPriceAdjustField.getCashValue(), discountValueField.getDoubleValueAsCash());

                return !discountLimitPassed;
            } else {
                // With an override active, the typed price stands and only the totals are
                // recomputed.
                quantityMessageLabel.setIcon(ImageResources.get().findIcon("info16.png"));
                quantityMessageLabel.setToolTipText(L.say("Qty. To Move To Outgoing(#1):", new String[]{item.getUnitOfMeasure()}));
                quantityMessageLabel.setForeground(Color.black);
                computeAllPrices(qt, sellingPriceAdjustField.getCashValue(), discountValueField.getDoubleValueAsCash());
                return !discountLimitPassed;
            }
        }

    }

    /**
     * Derives unit price, unit discount and totals and refreshes the summary labels. A non-admin
     * whose discount passes their quota gets an early return: the add button is disabled,
     * qPurchased and unitPrice are updated, but unitDiscount, the totals and the summary labels
     * keep the previous pass's values.
     */
    private void computeAllPrices(Double n_quantity, Long t_unitPricex, Double t_unitDiscountx) {
        long t_unitPrice = t_unitPricex;
        double t_unitDiscount = t_unitDiscountx;
        // Cleared first so the flag reflects only this pass; computeQuantity returns its negation.
        discountLimitPassed = false;
        howMuchInfoLabel.setText("Unit price");
        discountInfoLabel.setText("Unit discount");
        // Caps the discount at the price; a price of 1000 with a discount of 1500 becomes 1000 and
        // the label says so.
        if (t_unitDiscount > t_unitPrice) {
            discountInfoLabel.setText("Discount exceeds price");
            t_unitDiscount = t_unitPrice;
        }
        qPurchased = n_quantity;
        unitPrice = t_unitPrice;
        if (t_unitDiscount > unitPrice) {
            t_unitDiscount = unitPrice;
        }
        
        // The current user's quota must be non-null, since it is unboxed in the comparison. A
        // quota of zero, or a zero discount, skips the check entirely.
        UserKeys userkey = UIContext.get().loadCurrentUser();
        Long discountQuota = userkey.getDiscountQuota();
        if (discountQuota > 0 && t_unitDiscount > 0) {
            // A percentage quota is turned into an amount against the price argument as given,
            // before any RAW division.
            if (userkey.getDiscountQuotaInPercent()) {
                Double percent = discountQuota.doubleValue();
                discountQuota = CommonMathsUtil.calculateXPercentageOfValueY(percent, t_unitPricex);
            }
            // Admins pass any quota. Other users stop here with the quota message in the expiry
            // label.
            if (t_unitDiscount > discountQuota && !UIContext.get().isAdmin()) {
                discountLimitPassed = true;
                addToSaleButton.setEnabled(false);
                expireInfoLabel.setText(L.say("Discount quota of #1 exceeded", new String[]{CommonMathsUtil.formatToOrdinaryViewable(discountQuota)}));
                return;
            }
        }
        if (itemView.getClassType().equalsIgnoreCase("RAW")) {
            ShopItem item = itemView.loadItemObject();
            // RAW items divide the original arguments, not the capped discount, which is why the
            // cap is applied again below.
            t_unitPrice = itemView.dividePrice(t_unitPricex.longValue(), item.getPartPerOne().doubleValue());
            t_unitDiscount = itemView.dividePrice(t_unitDiscountx.doubleValue(), item.getPartPerOne().doubleValue());
            howMuchInfoLabel.setText("Outgoing Sales Price (per " + item.getUnitOfMeasure() + ")");
            discountInfoLabel.setText("Applied Discount (per " + item.getUnitOfMeasure() + ")");
        } else {
            howMuchInfoLabel.setText("Outgoing Sales Price (per unit)");
            discountInfoLabel.setText("Applied Discount (per unit)");
        }
        qPurchased = n_quantity;
        unitPrice = t_unitPrice;
        if (t_unitDiscount > unitPrice) {
            t_unitDiscount = unitPrice;
        }
        unitDiscount = t_unitDiscount;
        // The gross price drops the fraction of the total discount, because longValue truncates: a
        // total discount of 37.5 subtracts 37.
        t_totalPrice = CommonMathsUtil.multiply(Long.valueOf(t_unitPrice), qPurchased);
        t_totalDiscount = CommonMathsUtil.multiply(Double.valueOf(t_unitDiscount), qPurchased);
        t_grossPrice = t_totalPrice - t_totalDiscount.longValue();
        
        //Update details item label
        skuId.setText(L.say("SKU: #1", new String[]{itemView.getBarcode()}));
        totalVolLabel.setText(L.say("Outgoing Vol: #1 #2", new Object[]{qPurchased, itemView.loadItemObject().getUnitOfMeasure()}));
        // Uses the arguments as passed, before capping and RAW division, so it reflects the field
        // values rather than the per-measure figures.
        outgoingUnitPriceLabel.setText(L.say("Outgoing Unit Price: #1", new String[]{CommonMathsUtil.formatToFinanceStandard(Double.valueOf(t_unitPricex.longValue() - t_unitDiscountx.doubleValue()))}));
        outgoingTotalPriceLabel.setText(L.say("Outgoing Total Price: #1", new String[]{CommonMathsUtil.formatToFinanceStandard(t_grossPrice)}));

    }

    public Customer getCustomer() {
        return customer;
    }

    /**
     * Set before editing so automatic pricing and autoManagePricing see the buyer.
     */
    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    /**
     * Stock check on the converted quantity, skipped entirely for "SERVICE" product types.
     */
    private boolean validateQuantityNotExceed() {
        if (productType.equalsIgnoreCase("SERVICE")) {
            return true;
        }
        Double n_quantity = itemView.getConvertedVolumeFromMeasure(quatityField.getDoubleValue());
        return itemView.verifyQuantityBeforeOutgoing(n_quantity);
    }

    @Override
    public SalesPackBean inputAfterSubmit() {
        computeAllPrices(quatityField.getDoubleValue(), sellingPriceAdjustField.getCashValue(), discountValueField.getDoubleValueAsCash());
        updateCartItem();
        if (!overridePriceEnabled) {
            SalesSettings settings = new SalesSettings();
            // These settings come from SalesSettings with their own defaults; the reward flag here
            // defaults to on, whereas computeQuantity reads it with a default of off.
            boolean autoLoyal = settings.getBoolSettingsUnitByKey("admin.policy.reward.discounted.price", true);
            boolean autoloyalty = settings.getBoolSettingsUnitByKey("business.auto.prices.supported", true);
            boolean wholesaleOnly = settings.getBoolSettingsUnitByKey("admin.policy.permit.bulkdiscount.wholesalers", false);
            boolean discount = settings.getBoolSettingsUnitByKey("admin.policy.reward.discount.level", false);
            Customer buyer = getCustomer();
            Long adjustedSellPrice = sellingPriceAdjustField.getCashValue();
            // The bean applies pricing rules to itself from the buyer and the displayed price,
            // after updateCartItem has stored the edited values.
            salesbean.autoManagePricing(buyer, adjustedSellPrice, autoLoyal, autoloyalty, wholesaleOnly, discount);
        }
        return salesbean;
    }
    /**
     * True until the add action succeeds, so closing the window by any other path reports a
     * cancel.
     */
    private boolean cancelled = true;
    /**
     * Window hidden by the add and cancel paths; it may stay null.
     */
    private Window parentUI;

    @Override
    public boolean cancelAction() {
        // Reports whether the last close was a cancel, as set by the add or cancel paths.
        return cancelled;
    }

    @Override
    public void initResources(SalesPackBean initModel) {
    }

    @Override
    public void setParentUI(Window window) {
        // Stored for the add and cancel paths, which hide it instead of disposing of it.
        this.parentUI = window;
    }
}
