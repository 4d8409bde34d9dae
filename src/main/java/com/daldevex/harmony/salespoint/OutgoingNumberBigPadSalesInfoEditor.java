/*
 * Edits one sale line (quantity, unit price and unit discount for a single shop item) in a Swing
 * panel with an on-screen number pad, and hands the edited SalesPackBean back to the host dialog.
 * Every setItemView overload ends in the seven-argument form, which stores the pack and item, sets
 * which buttons are enabled from the item's online flag and the user's discount role, fills the
 * fields, then runs computeQuantity and computeAllPrices. Pad presses build a text buffer that
 * computeBuffer parses into the quantity field, and that field's document listener runs
 * computeQuantity again. computeQuantity checks the quantity and may reprice through the pack, and
 * computeAllPrices caches the totals. The add action or inputAfterSubmit writes quantity, unit
 * price and discount into the pack, and the cancelled flag plus parentUI let the host close and
 * read the result. setItemView must run before any input handler, because the handlers dereference
 * itemView, vitem and salesbean.
 */
package com.daldevex.harmony.salespoint;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonMathsUtil;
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

import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class OutgoingNumberBigPadSalesInfoEditor extends RoundedBlackPanel implements
        DataCapturingComponent<SalesPackBean>,
        ActionListener,
        FadeDecimalTextField.CashInputFieldListener,
        FocusListener,
        ComponentListener,
        AncestorListener,
        ContainerListener,
        ItemListener {

    /**
     * When true, an item flagged to sell online keeps Add To Sale disabled until the view reports
     * it was checked out online. It is read in setItemView, onCashInput, appendNumber and
     * computeQuantity, and nothing in this class assigns it.
     */
    private boolean enforceonlinecheck;
    /**
     * Item view used for every later conversion, stock check and repricing. setItemView takes it
     * from salesPack.getItem(), not from its itemView argument.
     */
    private ShopItemView itemView;
    /**
     * Item entity loaded from the itemView argument of setItemView. Its sell-online, negotiable,
     * qty-per-carton and part-per-one values drive button state and bulk conversion.
     */
    private ShopItem vitem;
    /**
     * The pack being edited. updateCartItem and inputAfterSubmit write into it, and
     * inputAfterSubmit returns this same object.
     */
    private SalesPackBean salesbean;
    /**
     * Set to false for RAW items and to true for all other class types in setItemView.
     */
    private boolean intMode;

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }
    /**
     * "STOCK" by default, and set to "SERVICE" when the pack reports services.
     * validateQuantityNotExceed skips the stock check for "SERVICE", so the setter can turn that
     * check off for any item.
     */
    private String productType;
    /**
     * Flipped by OverrideStorePriceAction. While true, computeQuantity keeps the typed price
     * instead of asking the pack for a volume price, and inputAfterSubmit skips autoManagePricing.
     */
    private boolean overridePriceEnabled;
    /**
     * Customer passed to findPriceForVolume and autoManagePricing, so set it before quantities are
     * entered if customer-specific prices matter.
     */
    private Customer customer;
    /**
     * Creates new form OutgoingNumberBigPadSalesInfoEditor
     */
    public OutgoingNumberBigPadSalesInfoEditor() {
        // initComponents leaves the quantity field disabled. It is only enabled at the end of the
        // seven-argument setItemView, so this focus request runs on a disabled field.
        initComponents();
        quatityField.requestFocus();
        productType = "STOCK";
    }

    /**
     * Chooses the outgoing price from the item's unit price object: the carton selling price when
     * the item sells in cartons, otherwise the price sum. It then delegates with the same pack,
     * discount, quantity and transaction id.
     */
    public void setItemView(SalesPackBean salesPack, ShopItemView itemView, Long currentDiscount, Double qty,String salesTransactId) {
    
        UnitPrice up = itemView.loadUnitPriceObject();
    
        if(itemView.loadItemObject().getSellsInCartons()){
            setItemView(salesPack,up.getCartonSellingPrice(), up, itemView, currentDiscount, qty,salesTransactId);
        }
        else{
            setItemView(salesPack,up.getPriceSum(), up, itemView, currentDiscount, qty,salesTransactId);
        }
    }

    /**
     * Main entry point that loads a pack into the editor. qty is in base units. In bulk mode it is
     * shown divided by qtyPerCarton, while the totals are computed from the base-unit qty
     * converted through getConvertedVolumeFromMeasure.
     */
    public void setItemView(SalesPackBean salesPack, Long outgoingPrice, UnitPrice unitPriceObj, ShopItemView itemView, Long currentDiscount, Double qty,String salesTransactId) {
        this.itemView = salesPack.getItem();
        this.salesbean = salesPack;
        // The transaction id is stored on the pack here, so
        // checkoutProductOnlineButtonActionPerformed can later read it back from salesbean.
        this.salesbean.setTransactionId(salesTransactId);
    
        vitem = itemView.loadItemObject();
        // The bulk checkbox is set before the quantity text is written, so the computeQuantity
        // runs triggered further down already multiply by qtyPerCarton for bulk packs.
        useBulkSaleCheck.setSelected(salesPack.isBulkModeEnabled());
        // Example: qty 24 with qtyPerCarton 12 in bulk mode gives 2.0 cartons to display. A
        // qtyPerCarton of 0 falls back to the raw qty so the field never shows an infinite
        // quotient.
        Double disqty;
        if (salesPack.isBulkModeEnabled()) {
            if (vitem.getQtyPerCarton() != 0) {
                disqty = qty / vitem.getQtyPerCarton();
            }
            else{
                disqty = qty;
            }
        } else {
            disqty = qty;
        }
/*
raw items use the part-per-one factor on the price fields
 */
        if (itemView.getClassType().equalsIgnoreCase("RAW")) {
            sellingPriceAdjustField.setMultipleFactor(vitem.getPartPerOne());
            discountValueField.setMultipleFactor(vitem.getPartPerOne());
            intMode = false;
        } else {
            intMode = true;
        }

        // With the online check enforced, a sell-online item can only go through Checkout Online,
        // because Add To Sale starts disabled. Otherwise Add To Sale is enabled and the checkout
        // button follows the item's sell-online flag.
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

        // These seeds are temporary: computeAllPrices overwrites qPurchased and unitPrice on its
        // first successful run later in this method.
        qPurchased = salesPack.getQuantity();
        unitPrice = outgoingPrice;
        Global.log(this, "unitPrice: " + unitPrice);
        
        formTitleLabel.setText(L.sayInPlainHTML("Update Outgoing Details... #1", itemView.getItemDescription()));
        Global.log(this, "unitPrice: " + unitPrice);
        // intValue truncates the carton count, so 2.5 is shown as "2". No QuantityListener is
        // attached yet, so this write does not trigger computeQuantity.
        quatityField.setText("" + disqty.intValue());
         sellingPriceAdjustField.setCashValue(unitPrice);
        Global.log(this, "unitPrice: " + unitPrice);
        // Both price fields report edits to onCashInput, which gates Add To Sale and recomputes
        // the totals.
        sellingPriceAdjustField.setCashInputListener(this);
        discountValueField.setCashInputListener(this);
        // A new QuantityListener is registered on each call of this method. From here on, every
        // text change in the quantity field runs computeQuantity.
        quatityField.getDocument().addDocumentListener(new QuantityListener());


    Global.log(this, "Is Services: " + salesPack.isServices());
        // Service packs switch productType so that validateQuantityNotExceed stops checking stock
        // for them.
        if(salesPack.isServices()){
        productType = "SERVICE";
        }
        


        if (UIContext.get().isAdmin()) {
            if (UIContext.get().isAccounts()) {
            }
        }

        if (UIContext.get().hasRole("INVENTORY_can_manage_stock")) {

        }

        if (!UIContext.get().isAdmin() && UIContext.get().hasRole("ADMIN_can_alter_sellingprice_pos")) {
        }


/*
discount controls need the special discount role and a negotiable item
 */
        if (UIContext.get().hasRole("MANAGER_can_give_special_discount")) {
            // The six discount controls are switched together. They are enabled only when the user
            // holds the special-discount role and the item is negotiable.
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
             // Without the role, the same controls are locked, whatever the item's negotiable flag
             // says.
             discountValueField.setEnabled(false);
                discountValueField.setEditable(false);
                quick5PercentButton.setEnabled(false);
                quick10PercentButton1.setEnabled(false);
                giveCustomPercentButton.setEnabled(false);
                giveAsGiftButton.setEnabled(false);
        }

        System.out.println("Setting Qty: " + qty);
        // Shows the item's qty per carton next to the bulk checkbox.
        bulkVolumelabel.setText(L.say("Bulk Vol: #1", vitem.getQtyPerCarton()));
       // The quantity is written again now that the listener is attached, so this write triggers
       // computeQuantity with the bulk checkbox already set.
       quatityField.setText("" + disqty.intValue());

        // The discount passed in by the caller, which the shorter overloads take from
        // computeAutoDiscounts, is placed before the final recomputation.
        discountValueField.setCashValue(currentDiscount);
        // The outgoing price is restored here, in case the listener-driven computeQuantity just
        // replaced it with a volume price. computeQuantity below can replace it again.
        sellingPriceAdjustField.setCashValue(unitPrice);
        Global.log(this, "unitPrice: " + unitPrice);
       
        // Unless price override is on, this can overwrite sellingPriceAdjustField with the price
        // the pack finds for the current volume.
        computeQuantity();

        // The totals use the original base-unit qty, not the carton count shown in the field, with
        // whatever price computeQuantity left in the field.
        computeAllPrices(itemView.getConvertedVolumeFromMeasure(qty), sellingPriceAdjustField.getCashValue(), discountValueField.getDoubleValueAsCash());
        // The quantity field stays disabled from initComponents until a pack has been loaded here.
        quatityField.setEnabled(true);
    }

    /**
     * Wraps a bare item view in a new pack holding qty, then lets the pack's auto-discount rules
     * adjust currentDiscount against the unit price. longValue drops any fraction of that result.
     */
    public void setItemView(ShopItemView itemView, Long currentDiscount, Double qty,String transactId) {
        SalesPackBean salesbean = new SalesPackBean(itemView);
        salesbean.setItem(itemView, qty);
        UnitPrice uPrice = itemView.loadUnitPriceObject();
        setItemView(salesbean, itemView, salesbean.computeAutoDiscounts(uPrice, currentDiscount).longValue(), qty,transactId);
    }

    /**
     * Bound to the Override Store Price toggle and annotated with the admin selling-price role
     * key. It uses the price field's enabled state as its toggle state.
     */
    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "ADMIN_can_alter_sellingprice_pos")
    private final class OverrideStorePriceAction extends HAExtendedUIPluginAction {

        public OverrideStorePriceAction() {
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // Turning the override off locks the field again, and computeQuantity resumes
            // repricing from the pack on the next quantity change.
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
     * Starts a fresh line for a product: the title is set, then it delegates with no discount and
     * a quantity of 1.
     */
    public void setItemView(ShopItemView itemView, String transactId) {
        formTitleLabel1.setText("<html>Product: " + (itemView.getItemDescription()));
        setItemView(itemView, 0L, 1D, transactId);

    }
    /**
     * Reopens an existing pack, taking its stored unit discount and quantity through
     * computeAutoDiscounts before the full setup runs. The seven-argument form stores the pack and
     * transaction id again.
     */
    public void setItemView(SalesPackBean salesPack, ShopItemView itemView,String transactId) {

        this.itemView = salesPack.getItem();
        this.salesbean = salesPack;
                this.salesbean.setTransactionId(transactId);

        UnitPrice uPrice = itemView.loadUnitPriceObject();
       
        Long currentDiscount = salesPack.getUnitDiscount();
        Double qty = salesPack.getQuantity();
        setItemView(salesPack,itemView, salesPack.computeAutoDiscounts(uPrice, currentDiscount).longValue(), qty,transactId);

    }

    /**
     * Fresh line with a chosen quantity and no starting discount.
     */
    public void setItemView(ShopItemView itemView, Double qty, String transactId) {
        setItemView(itemView, 0L, qty,transactId);
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;  }


    /**
     * Runs whenever either cash field reports a value. The Add To Sale gate matches appendNumber
     * and computeQuantity: blocked only while the online check is enforced, the item sells online
     * and the view is not yet checked out online.
     */
    @Override
    public void onCashInput(FadeDecimalTextField caller, long value) {
        Global.log(this, "Values: " + caller + " , " + value);
        if (enforceonlinecheck && vitem.getSellOnline() && !itemView.isCheckedOnline()) {
            addToSaleButton.setEnabled(false);

        } else {

            addToSaleButton.setEnabled(true);

        }
        // A price or discount edit recomputes the totals with the converted field quantity. The
        // bulk multiplier is not applied on this path.
        if (caller == sellingPriceAdjustField) {
            computeAllPrices(itemView.getConvertedVolumeFromMeasure(quatityField.getDoubleValue()), sellingPriceAdjustField.getCashValue(), discountValueField.getDoubleValueAsCash());

        }
        if (caller == discountValueField) {
            computeAllPrices(itemView.getConvertedVolumeFromMeasure(quatityField.getDoubleValue()), sellingPriceAdjustField.getCashValue(), discountValueField.getDoubleValueAsCash());

        }
    }

    /**
     * Copies the editor's state into the pack. The discount comes from the last completed
     * computeAllPrices, and its decimal string is used to build the BigDecimal so the stored
     * digits match the Double's printed form.
     */
    private void updateCartItem() {
        salesbean.setUnitDiscountBig(new BigDecimal(unitDiscount.toString()));
        Double qtyPerCarton = itemView.loadItemObject().getQtyPerCarton();
        Double dd;

        // This is the raw field value, used without getConvertedVolumeFromMeasure.
        Double fqty = quatityField.getDoubleValue();

        // Bulk sales are stored in base units. Example: 3 in the field with 12 per carton stores a
        // quantity of 36.
        if (useBulkSaleCheck.isSelected()) {

            dd = (fqty * qtyPerCarton);

        } else {
            dd = fqty;


        }
        salesbean.setQuantity(dd);
        // unitPrice is the price last accepted by computeAllPrices.
        salesbean.setUnitPrice(unitPrice);

    }

    public boolean isOverridePriceEnabled() {
        return overridePriceEnabled;
    }

    /**
     * Quick-percentage action for the 5% and 10% buttons, each given its percentage at
     * construction. The no-argument form sets ask to true and a 0 percentage, and ask is not read
     * in performAction.
     */
    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "MANAGER_can_give_special_discount")
    private final class Give5PercentDiscount extends HAExtendedUIPluginAction {

        private float discountValue;
        boolean ask;

        public Give5PercentDiscount(float discountValue) {
            this.discountValue = discountValue;
            this.ask = false;
        }

        public Give5PercentDiscount() {
            this.ask = true;
            this.discountValue = 0.0f;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // The discount field is zeroed first. It then receives the selling price minus
            // whatever calculateDiscountFromPercent returns for this percentage of the selling
            // price.
            discountValueField.setCashValue(0L);
            Long percent5 = CommonDataUtils.calculateDiscountFromPercent(discountValue, sellingPriceAdjustField.getCashValue());
            Long nValue = (sellingPriceAdjustField.getCashValue() - percent5);
            discountValueField.setCashValue(nValue);
        }
    }

    /**
     * Action for the "% as Above" button.
     */
    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "MANAGER_can_give_special_discount")
    private final class UseValueAsPercentDiscount extends HAExtendedUIPluginAction {

        public UseValueAsPercentDiscount() {

        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {

            // The number already typed in the discount field is reread as a percentage. The result
            // then replaces that same field, using the formula of Give5PercentDiscount.
            float discountValue = discountValueField.getFloatValue();
            Long percent5 = CommonDataUtils.calculateDiscountFromPercent(discountValue, sellingPriceAdjustField.getCashValue());
            Long nValue = (sellingPriceAdjustField.getCashValue() - percent5);
            discountValueField.setCashValue(nValue);
        }
    }

    /**
     * Shared by the "Apply allowed discount" and "Enable Discount" toggles.
     */
    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "MANAGER_can_give_special_discount")
    private final class ApplyStoreItemPromo extends HAExtendedUIPluginAction {

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // A negotiable item, or any item for an admin, gets a zeroed and editable discount
            // field. Anyone else on a non-negotiable item has the field locked, and its current
            // value is left in place.
            if (vitem.getNegotiable()) {
                discountValueField.setCashValue(0L);
                discountValueField.setEditable(true);
                discountValueField.setEnabled(true);
            } else {
                if (UIContext.get().isAdmin()) {
                    discountValueField.setCashValue(0L);
                    discountValueField.setEditable(true);
                    discountValueField.setEnabled(true);

                } else {
                    discountValueField.setEditable(false);
                    discountValueField.setEnabled(false);

                }

            }

        }
    }

    /**
     * Builds and lays out the widgets and wires this object as the listener for most of them. The
     * actions installed with setAction run on a click in addition to any actionPerformed routing
     * registered here.
     */
    private void initComponents() {

        contextMenu = new javax.swing.JPopupMenu();
        contextHeading = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JSeparator();
        editItem = new javax.swing.JMenuItem();
        removeItem = new javax.swing.JMenuItem();
        updatePriceCheck = new javax.swing.JCheckBox();
        jSeparator2 = new javax.swing.JSeparator();
        infoDiscountLabel = new javax.swing.JLabel();
        // buttonGroup1 keeps at most one of its toggles selected. This is what lets
        // resetDiscountButtonActionPerformed clear the discount toggles by selecting
        // jToggleButton1.
        buttonGroup1 = new javax.swing.ButtonGroup();
        jToggleButton1 = new javax.swing.JToggleButton();
        quantityMessageLabel = new javax.swing.JLabel();
        formTitleLabel = new javax.swing.JLabel();
        jToolBar2 = new javax.swing.JToolBar();
        checkoutProductOnlineButton = new javax.swing.JToggleButton();
        overrideWebStoreButton = new javax.swing.JToggleButton();
        giveAsGiftButton = new javax.swing.JToggleButton();
        applyPresetButton = new javax.swing.JToggleButton();
        quick10PercentButton1 = new javax.swing.JToggleButton();
        howMuchInfoLabel = new javax.swing.JLabel();
        sellingPriceAdjustField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        discountValueField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        discountInfoLabel = new javax.swing.JLabel();
        discountOptionBar = new javax.swing.JToolBar();
        overrideStorePriceButton = new javax.swing.JToggleButton();
        enableDiscountsButton = new javax.swing.JToggleButton();
        quick5PercentButton = new javax.swing.JToggleButton();
        giveCustomPercentButton = new javax.swing.JToggleButton();
        resetDiscountButton = new javax.swing.JButton();
        roundedBlackPanel4 = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        addToOutgoingButton = new javax.swing.JButton();
        quatityField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField();
        useBulkSaleCheck = new javax.swing.JCheckBox();
        bulkVolumelabel = new javax.swing.JLabel();
        skuId = new javax.swing.JLabel();
        tGrayThemeSimplePanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        jToolBar1 = new javax.swing.JToolBar();
        addToSaleButton = new FadeButton();
        filler1 = new javax.swing.Box.Filler(new java.awt.Dimension(30, 0), new java.awt.Dimension(30, 0), new java.awt.Dimension(30, 32767));
        filler3 = new javax.swing.Box.Filler(new java.awt.Dimension(10, 0), new java.awt.Dimension(10, 0), new java.awt.Dimension(10, 32767));
        cancelSaleButton = new FadeButton();
        numberPadPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        _1_3_Bar = new javax.swing.JToolBar();
        key1Button = new javax.swing.JButton();
        key2Button = new javax.swing.JButton();
        key3Button = new javax.swing.JButton();
        _4_6_Bar = new javax.swing.JToolBar();
        key4Button = new javax.swing.JButton();
        key5Button = new javax.swing.JButton();
        key6Button = new javax.swing.JButton();
        _7_9_Bar = new javax.swing.JToolBar();
        key7Button = new javax.swing.JButton();
        key8Button = new javax.swing.JButton();
        key9Button = new javax.swing.JButton();
        _0_OK_Bar = new javax.swing.JToolBar();
        key0Button = new javax.swing.JButton();
        dotButton = new javax.swing.JButton();
        resetPadButton = new javax.swing.JButton();
        formTitleLabel1 = new javax.swing.JLabel();
        totalVolLabel = new javax.swing.JLabel();
        outgoingUnitPriceLabel = new javax.swing.JLabel();
        outgoingTotalPriceLabel = new javax.swing.JLabel();
        totalVolLabel1 = new javax.swing.JLabel();

        contextHeading.setText("Item");
        contextMenu.add(contextHeading);
        contextMenu.add(jSeparator1);

        editItem.setText("Edit");
        contextMenu.add(editItem);

        removeItem.setText("Remove");
        contextMenu.add(removeItem);

        // Starts disabled and is not read anywhere in this class.
        updatePriceCheck.setText("Update Item Price At Inventory");
        updatePriceCheck.setEnabled(false);
        updatePriceCheck.setOpaque(false);

        infoDiscountLabel.setDisplayedMnemonic('d');
        infoDiscountLabel.setFont(UIFonts.get("SEGOE_UI_0_14"));
        infoDiscountLabel.setText("Are You Offering Any Special Discounts Per Item");

        buttonGroup1.add(jToggleButton1);
        jToggleButton1.setText("jToggleButton1");

        quantityMessageLabel.setDisplayedMnemonic('q');
        quantityMessageLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        quantityMessageLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/info16.png"))); 
        quantityMessageLabel.setLabelFor(quatityField);
        quantityMessageLabel.setText("Qty To Move To Outgoing");
        quantityMessageLabel.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);

        formTitleLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        formTitleLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/npad24.png"))); 
        formTitleLabel.setText("Number Pad");

        jToolBar2.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar2.setFloatable(false);
        jToolBar2.setOrientation(javax.swing.SwingConstants.VERTICAL);
        jToolBar2.setRollover(true);
        jToolBar2.setOpaque(false);

        checkoutProductOnlineButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        checkoutProductOnlineButton.setText("Checkout Online");
        // The Checkout Online toggle starts disabled, and setItemView enables it for sell-online
        // items.
        checkoutProductOnlineButton.setToolTipText("Coming soon...");
        checkoutProductOnlineButton.setEnabled(false);
        checkoutProductOnlineButton.setFocusable(false);
        checkoutProductOnlineButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        checkoutProductOnlineButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        checkoutProductOnlineButton.addActionListener(this);
        jToolBar2.add(checkoutProductOnlineButton);

        overrideWebStoreButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        overrideWebStoreButton.setText("Override Web Store");
        overrideWebStoreButton.setToolTipText("Coming soon...");
        overrideWebStoreButton.setEnabled(false);
        overrideWebStoreButton.setFocusable(false);
        overrideWebStoreButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        overrideWebStoreButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        overrideWebStoreButton.addActionListener(this);
        jToolBar2.add(overrideWebStoreButton);

        buttonGroup1.add(giveAsGiftButton);
        giveAsGiftButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        giveAsGiftButton.setText("Give As Free Gift");
        giveAsGiftButton.setEnabled(false);
        giveAsGiftButton.setFocusable(false);
        giveAsGiftButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        giveAsGiftButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        giveAsGiftButton.addActionListener(this);

        // setAction replaces the button's text and enabled state with the action's. Setting the
        // text afterwards therefore overrides whatever label the action supplies.
        applyPresetButton.setAction(new ApplyStoreItemPromo());
        buttonGroup1.add(applyPresetButton);
        applyPresetButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        applyPresetButton.setText("Apply allowed discount");
        applyPresetButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        applyPresetButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        applyPresetButton.addActionListener(this);

        // This toggle gets no actionPerformed routing, so only the 10% action runs on click. It
        // starts disabled until setItemView grants the discount role.
        quick10PercentButton1.setAction(new Give5PercentDiscount(10f));
        buttonGroup1.add(quick10PercentButton1);
        quick10PercentButton1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        quick10PercentButton1.setText("Give 10% Discount");
        quick10PercentButton1.setEnabled(false);
        quick10PercentButton1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        quick10PercentButton1.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);

        howMuchInfoLabel.setDisplayedMnemonic('u');
        howMuchInfoLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        howMuchInfoLabel.setText("Unit Price");

        // Prices start read-only. OverrideStorePriceAction is the path in this class that makes
        // the field editable again.
        sellingPriceAdjustField.setEditable(false);
        sellingPriceAdjustField.setHorizontalAlignment(com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField.TRAILING);
        sellingPriceAdjustField.setEnabled(false);
        sellingPriceAdjustField.setFont(UIFonts.get("SEGOE_UI_1_14"));
        // Pressing Enter in the price field routes through actionPerformed to
        // sellingPriceAdjustFieldActionPerformed, which runs the add action.
        sellingPriceAdjustField.addActionListener(this);

        // The discount field starts locked. setItemView or ApplyStoreItemPromo unlock it depending
        // on role and negotiability.
        discountValueField.setEditable(false);
        discountValueField.setHorizontalAlignment(com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField.TRAILING);
        discountValueField.setEnabled(false);
        discountValueField.setFont(UIFonts.get("SEGOE_UI_1_14"));
        discountValueField.addActionListener(this);

        discountInfoLabel.setDisplayedMnemonic('u');
        discountInfoLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        discountInfoLabel.setText("Unit Discount");

        discountOptionBar.setFloatable(false);
        discountOptionBar.setOrientation(javax.swing.SwingConstants.VERTICAL);
        discountOptionBar.setRollover(true);
        discountOptionBar.setOpaque(false);

        // The override toggle gets the role-annotated action and also starts disabled. setEnabled
        // after setAction sets the button's state, not the action's.
        overrideStorePriceButton.setAction(new OverrideStorePriceAction());
        overrideStorePriceButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        overrideStorePriceButton.setText("Override Store Price");
        overrideStorePriceButton.setToolTipText("Coming soon...");
        overrideStorePriceButton.setEnabled(false);
        overrideStorePriceButton.setFocusable(false);
        overrideStorePriceButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        overrideStorePriceButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        overrideStorePriceButton.addActionListener(this);
        discountOptionBar.add(overrideStorePriceButton);

        // A second, separate ApplyStoreItemPromo instance, so this toggle and applyPresetButton
        // share behaviour but not action state.
        enableDiscountsButton.setAction(new ApplyStoreItemPromo());
        enableDiscountsButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        enableDiscountsButton.setText("Enable Discount");
        enableDiscountsButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        enableDiscountsButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        enableDiscountsButton.addActionListener(this);
        discountOptionBar.add(enableDiscountsButton);

        // The 5% toggle, like the 10% one, is reached only through its action, and it belongs to
        // the same button group.
        quick5PercentButton.setAction(new Give5PercentDiscount(5f));
        buttonGroup1.add(quick5PercentButton);
        quick5PercentButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        quick5PercentButton.setText("Give 5% Discount");
        quick5PercentButton.setEnabled(false);
        quick5PercentButton.setFocusable(false);
        quick5PercentButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        quick5PercentButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        discountOptionBar.add(quick5PercentButton);

        giveCustomPercentButton.setAction(new UseValueAsPercentDiscount());
        buttonGroup1.add(giveCustomPercentButton);
        giveCustomPercentButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        giveCustomPercentButton.setText(" % as Above");
        giveCustomPercentButton.setEnabled(false);
        giveCustomPercentButton.setFocusable(false);
        giveCustomPercentButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        giveCustomPercentButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        giveCustomPercentButton.addActionListener(this);
        discountOptionBar.add(giveCustomPercentButton);

        resetDiscountButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        resetDiscountButton.setText("Reset Discounts");
        resetDiscountButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        resetDiscountButton.setOpaque(false);
        resetDiscountButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        resetDiscountButton.addActionListener(this);
        discountOptionBar.add(resetDiscountButton);

        roundedBlackPanel4.setThemeKey("282828");

        javax.swing.GroupLayout roundedBlackPanel4Layout = new javax.swing.GroupLayout(roundedBlackPanel4);
        roundedBlackPanel4.setLayout(roundedBlackPanel4Layout);
        roundedBlackPanel4Layout.setHorizontalGroup(
            roundedBlackPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 278, Short.MAX_VALUE)
        );
        roundedBlackPanel4Layout.setVerticalGroup(
            roundedBlackPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 26, Short.MAX_VALUE)
        );

        // Each add button gets its own AddSalesItemToCartAction instance. Both instances run the
        // same validation and write-back.
        addToOutgoingButton.setAction(new AddSalesItemToCartAction());
        addToOutgoingButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        addToOutgoingButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/forward16.png"))); 
        addToOutgoingButton.setText("Add To Sale");
        addToOutgoingButton.setToolTipText("Add To Outgoing Quantity");
        addToOutgoingButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 3, 3, 3));
        // Disabled until the first pad press, since appendNumber enables it. computeQuantity
        // disables it again on a negative, excessive or zero quantity.
        addToOutgoingButton.setEnabled(false);
        addToOutgoingButton.setFocusable(false);
        addToOutgoingButton.setMargin(new java.awt.Insets(2, 0, 2, 0));
        addToOutgoingButton.setOpaque(false);
        addToOutgoingButton.addActionListener(this);

        // The quantity field is an integer field: computeBuffer and setItemView only ever write
        // whole numbers into it.
        quatityField.setHorizontalAlignment(com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField.TRAILING);
        quatityField.setEnabled(false);
        quatityField.setFont(UIFonts.get("SEGOE_UI_1_24"));
        quatityField.addActionListener(this);

        useBulkSaleCheck.setFont(UIFonts.get("SEGOE_UI_1_13"));
        useBulkSaleCheck.setText("Use Bulk sale");
        useBulkSaleCheck.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        useBulkSaleCheck.setOpaque(false);
        // Ticking or clearing bulk sale reruns computeQuantity, so the same number is reread as
        // cartons or as base units.
        useBulkSaleCheck.addItemListener(this);

        bulkVolumelabel.setFont(UIFonts.get("SEGOE_UI_1_15"));
        bulkVolumelabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        bulkVolumelabel.setText("Bulk Vol:");

        skuId.setFont(UIFonts.get("SEGOE_UI_1_15"));
        skuId.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        skuId.setText("---");

        setThemeKey("F9F9F9");
        // The component listener lets formComponentShown move focus to the quantity field when the
        // panel is shown.
        addComponentListener(this);

        tGrayThemeSimplePanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 20, 10, 20));
        // The container and ancestor listeners also move focus to the quantity field when the
        // inner panel gains a child or is attached to a window.
        tGrayThemeSimplePanel1.addContainerListener(this);
        tGrayThemeSimplePanel1.addAncestorListener(this);

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        // The main confirm button. Its mnemonic is 'a', and it is not focusable, so clicking it
        // leaves focus in the quantity field.
        addToSaleButton.setAction(new AddSalesItemToCartAction());
        addToSaleButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        addToSaleButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok64.png"))); 
        addToSaleButton.setMnemonic('a');
        addToSaleButton.setText("Add To Sale");
        addToSaleButton.setToolTipText("Sell");
        addToSaleButton.setFocusable(false);
        addToSaleButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        addToSaleButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        addToSaleButton.setOpaque(false);
        addToSaleButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        // The focus handler it routes to, addToSaleButtonFocusGained, has an empty body.
        addToSaleButton.addFocusListener(this);
        jToolBar1.add(addToSaleButton);
        jToolBar1.add(filler1);
        jToolBar1.add(filler3);

        // Cancel has no action object and goes through actionPerformed to
        // cancelSaleButtonActionPerformed, which marks the edit cancelled.
        cancelSaleButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        cancelSaleButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel45.png"))); 
        cancelSaleButton.setMnemonic('c');
        cancelSaleButton.setText("Cancel");
        cancelSaleButton.setFocusable(false);
        cancelSaleButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        cancelSaleButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        cancelSaleButton.setOpaque(false);
        cancelSaleButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        cancelSaleButton.addActionListener(this);
        jToolBar1.add(cancelSaleButton);

        // The pad is four toolbars stacked vertically, each holding three non-focusable buttons,
        // so a key press never takes focus from the quantity field.
        numberPadPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 3, 3));
        numberPadPanel.setThemeKey("F9F9F9");

        _1_3_Bar.setBorder(null);
        _1_3_Bar.setFloatable(false);
        _1_3_Bar.setOpaque(false);

        key1Button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/1_flat_thumb64.png"))); 
        key1Button.setMnemonic('1');
        key1Button.setBorder(null);
        key1Button.setFocusable(false);
        key1Button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        key1Button.setMargin(new java.awt.Insets(2, 0, 2, 0));
        key1Button.setOpaque(false);
        key1Button.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        key1Button.addActionListener(this);
        _1_3_Bar.add(key1Button);

        key2Button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/2_flat_thumb64.png"))); 
        key2Button.setMnemonic('2');
        key2Button.setBorder(null);
        key2Button.setFocusable(false);
        key2Button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        key2Button.setMargin(new java.awt.Insets(2, 0, 2, 0));
        key2Button.setOpaque(false);
        key2Button.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        key2Button.addActionListener(this);
        _1_3_Bar.add(key2Button);

        key3Button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/3_flat_thumb64.png"))); 
        key3Button.setBorder(null);
        key3Button.setFocusable(false);
        key3Button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        key3Button.setMargin(new java.awt.Insets(2, 0, 2, 0));
        key3Button.setOpaque(false);
        key3Button.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        key3Button.addActionListener(this);
        _1_3_Bar.add(key3Button);

        _4_6_Bar.setBorder(null);
        _4_6_Bar.setFloatable(false);
        _4_6_Bar.setOpaque(false);

        key4Button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/4_flat_thumb64.png"))); 
        key4Button.setBorder(null);
        key4Button.setFocusable(false);
        key4Button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        key4Button.setMargin(new java.awt.Insets(2, 0, 2, 0));
        key4Button.setOpaque(false);
        key4Button.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        key4Button.addActionListener(this);
        _4_6_Bar.add(key4Button);

        key5Button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/5_flat_thumb64.png"))); 
        key5Button.setBorder(null);
        key5Button.setFocusable(false);
        key5Button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        key5Button.setMargin(new java.awt.Insets(2, 0, 2, 0));
        key5Button.setOpaque(false);
        key5Button.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        key5Button.addActionListener(this);
        _4_6_Bar.add(key5Button);

        key6Button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/6_flat_thumb64.png"))); 
        key6Button.setBorder(null);
        key6Button.setFocusable(false);
        key6Button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        key6Button.setMargin(new java.awt.Insets(2, 0, 2, 0));
        key6Button.setOpaque(false);
        key6Button.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        key6Button.addActionListener(this);
        _4_6_Bar.add(key6Button);

        _7_9_Bar.setBorder(null);
        _7_9_Bar.setFloatable(false);
        _7_9_Bar.setOpaque(false);

        key7Button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/7_flat_thumb64.png"))); 
        key7Button.setBorder(null);
        key7Button.setFocusable(false);
        key7Button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        key7Button.setMargin(new java.awt.Insets(2, 0, 2, 0));
        key7Button.setOpaque(false);
        key7Button.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        key7Button.addActionListener(this);
        _7_9_Bar.add(key7Button);

        key8Button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/8_flat_thumb64.png"))); 
        key8Button.setBorder(null);
        key8Button.setFocusable(false);
        key8Button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        key8Button.setMargin(new java.awt.Insets(2, 0, 2, 0));
        key8Button.setOpaque(false);
        key8Button.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        key8Button.addActionListener(this);
        _7_9_Bar.add(key8Button);

        key9Button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/9_flat_thumb64.png"))); 
        key9Button.setBorder(null);
        key9Button.setFocusable(false);
        key9Button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        key9Button.setMargin(new java.awt.Insets(2, 0, 2, 0));
        key9Button.setOpaque(false);
        key9Button.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        key9Button.addActionListener(this);
        _7_9_Bar.add(key9Button);

        _0_OK_Bar.setBorder(null);
        _0_OK_Bar.setFloatable(false);
        _0_OK_Bar.setOpaque(false);

        key0Button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/0_flat_thumb64.png"))); 
        key0Button.setBorder(null);
        key0Button.setFocusable(false);
        key0Button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        key0Button.setMargin(new java.awt.Insets(2, 0, 2, 0));
        key0Button.setOpaque(false);
        key0Button.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        key0Button.addActionListener(this);
        _0_OK_Bar.add(key0Button);

        // The dot key feeds "." to appendNumber. The tooltip text is shown as written.
        dotButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/dot_flat_thumb64.png"))); 
        dotButton.setToolTipText("Accept Input");
        dotButton.setBorder(null);
        dotButton.setFocusable(false);
        dotButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        dotButton.setMargin(new java.awt.Insets(2, 0, 2, 0));
        dotButton.setOpaque(false);
        dotButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        dotButton.addActionListener(this);
        _0_OK_Bar.add(dotButton);

        // The reset key clears the pad buffer through resetNumberPad.
        resetPadButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel64.png"))); 
        resetPadButton.setToolTipText("Accept Input");
        resetPadButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
        resetPadButton.setFocusable(false);
        resetPadButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        resetPadButton.setMargin(new java.awt.Insets(2, 0, 2, 0));
        resetPadButton.setOpaque(false);
        resetPadButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        resetPadButton.addActionListener(this);
        _0_OK_Bar.add(resetPadButton);

        // The pad rows stretch horizontally, with a fixed 3-pixel right margin.
        javax.swing.GroupLayout numberPadPanelLayout = new javax.swing.GroupLayout(numberPadPanel);
        numberPadPanel.setLayout(numberPadPanelLayout);
        numberPadPanelLayout.setHorizontalGroup(
            numberPadPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(numberPadPanelLayout.createSequentialGroup()
                .addGroup(numberPadPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(_7_9_Bar, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(_0_OK_Bar, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(numberPadPanelLayout.createSequentialGroup()
                        .addGroup(numberPadPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                            .addComponent(_4_6_Bar, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(_1_3_Bar, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addGap(3, 3, 3))
        );
        // Rows 1-3, 4-6, 7-9 and 0/dot/reset are stacked at preferred height with 1-pixel gaps.
        numberPadPanelLayout.setVerticalGroup(
            numberPadPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, numberPadPanelLayout.createSequentialGroup()
                .addComponent(_1_3_Bar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addComponent(_4_6_Bar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addComponent(_7_9_Bar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addComponent(_0_OK_Bar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        formTitleLabel1.setFont(UIFonts.get("SEGOE_UI_1_15"));
        formTitleLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        formTitleLabel1.setText("Update Outgoing Details...");
        formTitleLabel1.setVerticalAlignment(javax.swing.SwingConstants.TOP);

        totalVolLabel.setFont(UIFonts.get("SEGOE_UI_1_15"));
        totalVolLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        totalVolLabel.setText("0.00");

        outgoingUnitPriceLabel.setFont(UIFonts.get("SEGOE_UI_1_15"));
        outgoingUnitPriceLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        outgoingUnitPriceLabel.setText("0.00");

        outgoingTotalPriceLabel.setFont(UIFonts.get("SEGOE_UI_1_15"));
        outgoingTotalPriceLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        outgoingTotalPriceLabel.setText("0.00");

        totalVolLabel1.setFont(UIFonts.get("SEGOE_UI_1_23"));
        totalVolLabel1.setText("Select Quantity...");

        // The inner panel is a single column: selected quantity, number pad, product title, unit
        // price, total price, outgoing volume, then the add and cancel toolbar. The only flexible
        // gap sits above the toolbar.
        javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(totalVolLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addGap(4, 4, 4)
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(formTitleLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jToolBar1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(numberPadPanel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(totalVolLabel1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addComponent(outgoingTotalPriceLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(outgoingUnitPriceLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(4, 4, 4))
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addComponent(totalVolLabel1)
                .addGap(2, 2, 2)
                .addComponent(numberPadPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addComponent(formTitleLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(outgoingUnitPriceLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(outgoingTotalPriceLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(totalVolLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // The themed inner panel fills this whole panel in both directions.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    /**
     * Routes each event by comparing the event source with the stored widget references. Only
     * widgets that called addActionListener(this) can arrive here, and a source with no match is
     * ignored.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        if(evt.getSource() == cancelSaleButton) {
            cancelSaleButtonActionPerformed(evt);
        }
        else if(evt.getSource() == key1Button) {
            key1ButtonActionPerformed(evt);
        }
        else if(evt.getSource() == key2Button) {
            key2ButtonActionPerformed(evt);
        }
        else if(evt.getSource() == key3Button) {
            key3ButtonActionPerformed(evt);
        }
        else if(evt.getSource() == key4Button) {
            key4ButtonActionPerformed(evt);
        }
        else if(evt.getSource() == key5Button) {
            key5ButtonActionPerformed(evt);
        }
        else if(evt.getSource() == key6Button) {
            key6ButtonActionPerformed(evt);
        }
        else if(evt.getSource() == key7Button) {
            key7ButtonActionPerformed(evt);
        }
        else if(evt.getSource() == key8Button) {
            key8ButtonActionPerformed(evt);
        }
        else if(evt.getSource() == key9Button) {
            key9ButtonActionPerformed(evt);
        }
        else if(evt.getSource() == key0Button) {
            key0ButtonActionPerformed(evt);
        }
        else if(evt.getSource() == dotButton) {
            dotButtonActionPerformed(evt);
        }
        else if(evt.getSource() == resetPadButton) {
            resetPadButtonActionPerformed(evt);
        }
        else if(evt.getSource() == quatityField) {
            quatityFieldActionPerformed(evt);
        }
        else if(evt.getSource() == checkoutProductOnlineButton) {
            checkoutProductOnlineButtonActionPerformed(evt);
        }
        else if(evt.getSource() == overrideWebStoreButton) {
            overrideWebStoreButtonActionPerformed(evt);
        }
        else if(evt.getSource() == giveAsGiftButton) {
            giveAsGiftButtonActionPerformed(evt);
        }
        else if(evt.getSource() == applyPresetButton) {
            applyPresetButtonActionPerformed(evt);
        }
        else if(evt.getSource() == sellingPriceAdjustField) {
            sellingPriceAdjustFieldActionPerformed(evt);
        }
        else if(evt.getSource() == discountValueField) {
            discountValueFieldActionPerformed(evt);
        }
        else if(evt.getSource() == overrideStorePriceButton) {
            overrideStorePriceButtonActionPerformed(evt);
        }
        else if(evt.getSource() == enableDiscountsButton) {
            enableDiscountsButtonActionPerformed(evt);
        }
        else if(evt.getSource() == giveCustomPercentButton) {
            giveCustomPercentButtonActionPerformed(evt);
        }
        else if(evt.getSource() == resetDiscountButton) {
            resetDiscountButtonActionPerformed(evt);
        }
        else if(evt.getSource() == addToOutgoingButton) {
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

    /**
     * Only this panel's own shown event moves focus. Shown events from other sources fall through.
     */
    @Override
    public void componentShown(ComponentEvent evt) {
        if(evt.getSource() == this) {
            formComponentShown(evt);
        }
    }

    @Override
    public void componentAdded(ContainerEvent evt) {
        if(evt.getSource() == tGrayThemeSimplePanel1) {
            tGrayThemeSimplePanel1ComponentAdded(evt);
        }
    }

    @Override
    public void componentRemoved(ContainerEvent evt) {
    }

    @Override
    public void focusGained(FocusEvent evt) {
        if(evt.getSource() == addToSaleButton) {
            addToSaleButtonFocusGained(evt);
        }
    }

    @Override
    public void focusLost(FocusEvent evt) {
    }

    /**
     * The bulk checkbox is the only item source registered, but the check keeps other sources out.
     */
    @Override
    public void itemStateChanged(ItemEvent evt) {
        if(evt.getSource() == useBulkSaleCheck) {
            useBulkSaleCheckItemStateChanged(evt);
        }
    }

    @Override
    public void ancestorAdded(AncestorEvent evt) {
        if(evt.getSource() == tGrayThemeSimplePanel1) {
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
     * Confirms the line. It refreshes from the pad buffer, validates through computeQuantity, and
     * only on success recomputes totals, writes them into the pack, clears cancelled and hides the
     * host window.
     */
    private class AddSalesItemToCartAction extends HAExtendedUIPluginAction {

        public AddSalesItemToCartAction() {
            super("Add Item To Sales", "ok32.png");
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            Global.log(this, "Adding Sales..");
            // computeBuffer returns 0 when the pad has not been used, because the buffer starts
            // empty.
            Double qt = computeBuffer();
            System.out.println("Adding...Qty..." + qt);
            // A false result leaves the window open and cancelled unchanged. computeQuantity has
            // already put the reason in the quantity label's tooltip.
            if (computeQuantity()) {
                computeAllPrices(itemView.getConvertedVolumeFromMeasure(qt), sellingPriceAdjustField.getCashValue(), discountValueField.getDoubleValueAsCash());
                updateCartItem();
                   // Clearing cancelled is what makes cancelAction report a confirmed edit to the
                   // host.
                   cancelled = false;
                if (parentUI != null) {
                    parentUI.setVisible(false);
                }
            }
        }
    }

    /**
     * Marks the edit cancelled and hides the host window without touching the pack.
     */
    private void cancelSaleButtonActionPerformed(ActionEvent evt) {
        cancelled = true;
        if (parentUI != null) {
            parentUI.setVisible(false);
        }
    }

    private void addToSaleButtonFocusGained(FocusEvent evt) {
    }

    /**
     * Both focus calls are made on show, one asking for focus within the window and one for focus
     * outright, so the cursor lands in the quantity field.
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

    /**
     * Enter in the price field confirms the line through the same add action, run by a
     * HarmonyActionExecutor.
     */
    private void sellingPriceAdjustFieldActionPerformed(ActionEvent evt) {
        HarmonyActionExecutor exec = new HarmonyActionExecutor(true);
        exec.executeAction(new AddSalesItemToCartAction());
    }

    /**
     * Enter in the discount field confirms the line the same way.
     */
    private void discountValueFieldActionPerformed(ActionEvent evt) {
        HarmonyActionExecutor exec = new HarmonyActionExecutor(true);
        exec.executeAction(new AddSalesItemToCartAction());
    }

    private void giveCustomPercentButtonActionPerformed(ActionEvent evt) {
    }


    /**
     * Clears every discount toggle, zeroes the discount field, and selects jToggleButton1 so the
     * button group shows no visible choice.
     */
    private void resetDiscountButtonActionPerformed(ActionEvent evt) {
        applyPresetButton.setSelected(false);
        quick10PercentButton1.setSelected(false);
        quick5PercentButton.setSelected(false);
        giveAsGiftButton.setSelected(false);
        giveCustomPercentButton.setSelected(false);
        discountValueField.setCashValue(0L);
        jToggleButton1.setSelected(true);
    }

    private void applyPresetButtonActionPerformed(ActionEvent evt) {
    }

    /**
     * Gives the item away by making the unit discount equal to the price, so the net unit price
     * shown by computeAllPrices becomes zero.
     */
    private void giveAsGiftButtonActionPerformed(ActionEvent evt) {
        System.out.println("t_totalPrice: " + t_totalPrice);
        long price = sellingPriceAdjustField.getCashValue();
        // For RAW items the price is passed through dividePrice with the item's part-per-one value
        // before it becomes the discount.
        if (itemView.getClassType().equalsIgnoreCase("RAW")) {
            ShopItem item = itemView.loadItemObject();
            discountValueField.setCashValue(itemView.dividePrice(price, item.getPartPerOne().doubleValue()));

        } else {
            discountValueField.setCashValue(price);
        }
    }

    /**
     * Runs the online checkout plug for the current quantity and transaction id in a dialog, then
     * reads whether the checkout went through.
     */
    private void checkoutProductOnlineButtonActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        Double movingOut = quatityField.getDoubleValue();
        CheckoutItemOnlinePlug plug = new CheckoutItemOnlinePlug(itemView, movingOut,salesbean.getTransactionId());
        ops.runProcessAndClose(plug, true);
        boolean checked = plug.getCheckedOut();

        // A successful checkout marks the view as checked online, which lifts the Add To Sale gate
        // in later checks. It also locks the quantity field so the sold amount cannot change after
        // checkout.
        if (checked) {
            itemView.setCheckedOnline(checked);
            addToSaleButton.setEnabled(true);
            quatityField.setEditable(false);
            quatityField.setEnabled(false);

        } else {
            addToSaleButton.setEnabled(false);

        }

    }

    /**
     * Lets the user sell a sell-online item offline. The override must be permitted by setting or
     * the user must be an admin, the user must confirm, and the choice is recorded as a work log.
     */
    private void overrideWebStoreButtonActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();

        // Reads the setting key with true passed as the second argument.
        boolean allow = HADataBinder.getBool("inventory.online.permit.override", true);
        // A non-admin who is refused sees a notice, and the toggle is cleared so it never looks
        // active.
        if (!allow && !UIContext.get().isAdmin()) {
            ops.notifyBeforeClosing("Admin has disabled override of online customers from settings. You cannot sell this product without checking out online");

            overrideWebStoreButton.setSelected(false);

            return;
        }
        Boolean override = ops.askBeforeContinue(L.sayInHTML("Enable Override of Webstore Customers. This means you are offline and want to preempt orders coming from your web store. Continue?"), L.say("Yes, Override", ""), L.say("Cancel", ""));

        // A null answer from the question dialog is treated like Cancel: the toggle is cleared and
        // nothing is logged.
        if (override == null) {
            overrideWebStoreButton.setSelected(false);
            return;
        }
        if (override) {

            // The work log records a SALES entry against the current user, tracked by the item id,
            // before Add To Sale is enabled.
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
     * Enter in the quantity field also confirms the line through the add action.
     */
    private void quatityFieldActionPerformed(ActionEvent evt) {
        HarmonyActionExecutor exec = new HarmonyActionExecutor(true);
        exec.executeAction(new AddSalesItemToCartAction());
    }

    /**
     * Each digit key appends its character to the pad buffer through appendNumber.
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
     * The field's number is kept as is and reread, multiplied by qtyPerCarton when bulk is ticked.
     */
    private void useBulkSaleCheckItemStateChanged(ItemEvent evt) {
        computeQuantity();
    }
    /**
     * Characters typed on the pad. computeBuffer parses it, and appendNumber caps it at ten
     * characters.
     */
    private StringBuilder buffer = new StringBuilder();
    /**
     * Last value parsed from the pad buffer. It is 0 when the buffer is empty or does not parse.
     */
    private double numPadValue;
    /**
     * Quantity used by the last computeAllPrices run.
     */
    private Double qPurchased;
    /**
     * Unit price accepted by the last computeAllPrices run, which updateCartItem writes into the
     * pack.
     */
    private Long unitPrice;
    /**
     * Unit price times quantity from the last completed computeAllPrices.
     */
    private Long t_totalPrice;
    /**
     * Unit discount times quantity. Its fraction is dropped when the gross price is derived.
     */
    private Double t_totalDiscount;
    /**
     * Total price minus the whole part of the total discount.
     */
    private Long t_grossPrice;
    /**
     * Unit discount after clamping to the price, kept only when it passes the user's discount
     * quota.
     */
    private Double unitDiscount;
    private javax.swing.JToolBar _0_OK_Bar;
    private javax.swing.JToolBar _1_3_Bar;
    private javax.swing.JToolBar _4_6_Bar;
    private javax.swing.JToolBar _7_9_Bar;
    private javax.swing.JButton addToOutgoingButton;
    private FadeButton addToSaleButton;
    private javax.swing.JToggleButton applyPresetButton;
    private javax.swing.JLabel bulkVolumelabel;
    private javax.swing.ButtonGroup buttonGroup1;
    private FadeButton cancelSaleButton;
    private javax.swing.JToggleButton checkoutProductOnlineButton;
    private javax.swing.JMenuItem contextHeading;
    private javax.swing.JPopupMenu contextMenu;
    private javax.swing.JLabel discountInfoLabel;
    private javax.swing.JToolBar discountOptionBar;
    private FadeDecimalTextField discountValueField;
    private javax.swing.JButton dotButton;
    private javax.swing.JMenuItem editItem;
    private javax.swing.JToggleButton enableDiscountsButton;
    private javax.swing.Box.Filler filler1;
    private javax.swing.Box.Filler filler3;
    private javax.swing.JLabel formTitleLabel;
    private javax.swing.JLabel formTitleLabel1;
    private javax.swing.JToggleButton giveAsGiftButton;
    private javax.swing.JToggleButton giveCustomPercentButton;
    private javax.swing.JLabel howMuchInfoLabel;
    private javax.swing.JLabel infoDiscountLabel;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JToggleButton jToggleButton1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JToolBar jToolBar2;
    private javax.swing.JButton key0Button;
    private javax.swing.JButton key1Button;
    private javax.swing.JButton key2Button;
    private javax.swing.JButton key3Button;
    private javax.swing.JButton key4Button;
    private javax.swing.JButton key5Button;
    private javax.swing.JButton key6Button;
    private javax.swing.JButton key7Button;
    private javax.swing.JButton key8Button;
    private javax.swing.JButton key9Button;
    private com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel numberPadPanel;
    private javax.swing.JLabel outgoingTotalPriceLabel;
    private javax.swing.JLabel outgoingUnitPriceLabel;
    private javax.swing.JToggleButton overrideStorePriceButton;
    private javax.swing.JToggleButton overrideWebStoreButton;
    private javax.swing.JLabel quantityMessageLabel;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField quatityField;
    private javax.swing.JToggleButton quick10PercentButton1;
    private javax.swing.JToggleButton quick5PercentButton;
    private javax.swing.JMenuItem removeItem;
    private javax.swing.JButton resetDiscountButton;
    private javax.swing.JButton resetPadButton;
    private com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel roundedBlackPanel4;
    private FadeDecimalTextField sellingPriceAdjustField;
    private javax.swing.JLabel skuId;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private javax.swing.JLabel totalVolLabel;
    private javax.swing.JLabel totalVolLabel1;
    private javax.swing.JCheckBox updatePriceCheck;
    private javax.swing.JCheckBox useBulkSaleCheck;

    /**
     * Restarts the pad at "0", so a following key 5 makes the buffer "05", which parses as 5.
     * computeBuffer immediately writes 0 into the quantity field and replaces the "Select
     * Quantity..." text with "0".
     */
    private void resetNumberPad() {
        buffer = new StringBuilder();
        buffer.append("0");
        numPadValue = 0;
        totalVolLabel1.setText("Select Quantity...");
        computeBuffer();
    }

    /**
     * Appends one pad character and recomputes when the buffer holds a number. Before that it
     * reapplies the online gate on Add To Sale and enables the second add button.
     */
    private void appendNumber(String digit) {
        if (enforceonlinecheck && vitem.getSellOnline() && !itemView.isCheckedOnline()) {
            addToSaleButton.setEnabled(false);

        } else {
            addToSaleButton.setEnabled(true);
        }
        addToOutgoingButton.setEnabled(true);
        // Once the buffer holds ten characters, further keys are ignored.
        if (buffer.length() > 9) {
            return;
        }
        // The four flags cover the two facts together: whether the key is a dot and whether the
        // buffer already has one.
        boolean is_dot = digit.equalsIgnoreCase(".");
        boolean contains_dot = buffer.indexOf(".") != -1;

        boolean decimal = contains_dot && !is_dot;
        boolean normal = !contains_dot && !is_dot;
        boolean new_decimal = is_dot && !contains_dot;
        boolean formal_decimal = is_dot && contains_dot;
        // A second dot is ignored.
        if (formal_decimal) {
            return;
        }
        // A digit before any dot is appended and parsed at once.
        if (normal) {
            buffer.append(digit);
            computeBuffer();
        } else if (new_decimal) {
            if (buffer.indexOf(".") == -1) {
                buffer.append(".");
                quatityField.setText(quatityField.getText() + ".");
            }
        } else if (decimal) {
            buffer.append(digit);

            computeBuffer();
        } else {
            if (digit.equalsIgnoreCase(".") && buffer.indexOf(".") == -1) {
                buffer.append(".0");
            } else {
                buffer.append(digit);
            }
        }
    }

    /**
     * Parses the buffer and pushes the result into the field, the selected-quantity label and the
     * totals. It returns the parsed value, or 0 when the buffer is empty or not a number.
     */
    private double computeBuffer() {
        numPadValue = 0;
        try {
            if (!buffer.toString().isEmpty()) {
                numPadValue = Double.parseDouble(buffer.toString());
                System.out.println("Adding...." + numPadValue);
                // Casting to int puts only the whole part in the field. This write also triggers
                // QuantityListener, which runs computeQuantity before the explicit call below.
                quatityField.setText("" + (int) numPadValue);
                totalVolLabel1.setText("" + (int) numPadValue);
                computeQuantity();
                // The totals here use the unconverted pad value and the discount field's cash
                // value. The bulk multiplier and getConvertedVolumeFromMeasure are not applied
                // here.
                computeAllPrices(numPadValue, sellingPriceAdjustField.getCashValue(), (double) discountValueField.getCashValue());
            }
        } catch (NumberFormatException numberFormatException) {
            numberFormatException.printStackTrace();
        }
        return numPadValue;

    }

    /**
     * Sends every document change of the quantity field to computeQuantity. A setText usually
     * produces a remove event and then an insert event, so one programmatic update can run
     * computeQuantity twice.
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
     * Checks the entered quantity and updates the message label, the add buttons, the price and
     * the totals. It returns true when the line may be added.
     */
    private boolean computeQuantity() {

        ShopItem item = itemView.loadItemObject();
        Double qt;
        // The field value goes through the view's measure conversion first. For a bulk sale it is
        // then multiplied by qtyPerCarton, so 2 cartons of 12 give qt 24 when the conversion
        // leaves 2 unchanged.
        Double ifieldQty = itemView.getConvertedVolumeFromMeasure(quatityField.getDoubleValue());
        Double qtyPerCarton = itemView.loadItemObject().getQtyPerCarton();
        if (useBulkSaleCheck.isSelected()) {
            qt = (ifieldQty * qtyPerCarton);

        } else {
            qt = (ifieldQty);

        }
        System.out.println("Setting QTY: " + qt);


        // A negative quantity disables both add buttons and shows a red alert. Nothing re-enables
        // them until a later check passes.
        if (qt < 0) {
            addToSaleButton.setEnabled(false);
            addToOutgoingButton.setEnabled(false);
            quantityMessageLabel.setIcon(ImageResources.get().findIcon("red_alert16.png"));
            quantityMessageLabel.setToolTipText(L.say("Qty. Cannot Be less than zero", ""));
            quantityMessageLabel.setForeground(Color.red);

            return false;
        }


        // Services and pre-order items pass here without the stock check or the zero check, so a
        // quantity of 0 is accepted for them. The price in the field is kept as it is.
        if (itemView.isServices() || item.getSupportPreOrder()) {
            quantityMessageLabel.setIcon(ImageResources.get().findIcon("info16.png"));
            quantityMessageLabel.setToolTipText(L.say("No of Service:", item.getUnitOfMeasure()));
            quantityMessageLabel.setForeground(Color.black);
            computeAllPrices(qt, sellingPriceAdjustField.getCashValue(), discountValueField.getDoubleValueAsCash());
            return true;
        }
        // The stock check comes before the zero check, so an excessive quantity is reported ahead
        // of any other problem.
        if (!validateQuantityNotExceed()) {

            addToSaleButton.setEnabled(false);
            addToOutgoingButton.setEnabled(false);

            quantityMessageLabel.setIcon(ImageResources.get().findIcon("red_alert16.png"));
            quantityMessageLabel.setToolTipText(L.say("Qty. Exceeds Available in Store:", ""));
            quantityMessageLabel.setForeground(Color.red);
            return false;
        }

        // Zero is rejected for stock items and sets a notification icon rather than the red alert.
        if (qt == 0) {

            addToSaleButton.setEnabled(false);
            addToOutgoingButton.setEnabled(false);

            quantityMessageLabel.setIcon(ImageResources.get().findIcon("notification16.png"));
            quantityMessageLabel.setToolTipText(L.say("Qty. To Be Sold Cannot Be Zero", ""));
            quantityMessageLabel.setForeground(Color.red);
            return false;
        }

        // With price override on, whether from the action's flag or the toggle's selection, the
        // typed price is kept. The totals are computed with qt, and Add To Sale is enabled without
        // the online gate.
        if (overridePriceEnabled || overrideStorePriceButton.isSelected()) {
            quantityMessageLabel.setIcon(ImageResources.get().findIcon("info16.png"));
            quantityMessageLabel.setToolTipText(L.say("Outgoing qty (#1):", item.getUnitOfMeasure()));
            quantityMessageLabel.setForeground(Color.black);
            computeAllPrices(qt, sellingPriceAdjustField.getCashValue(), discountValueField.getDoubleValueAsCash());
            addToSaleButton.setEnabled(true);
            return true;
        } else {
            itemView.loadUnitPriceObject();
            // The repricing inputs come from the view's carton-discount flag, the item's qty per
            // carton and several settings. Each setting is read with a boolean second argument,
            // and autoLoyal needs both of its keys to be true.
            boolean bulkmodeset = itemView.isApplyCartonDiscounts();
            Double qtypercarton = item.getQtyPerCarton();
            boolean discountableAuto = HADataBinder.getBool("business.auto.prices.supported", Boolean.TRUE);
            boolean wholesaleOnly = HADataBinder.getBool("admin.policy.permit.bulkdiscount.wholesalers", Boolean.FALSE);
            boolean autoLoyal = HADataBinder.getBool("admin.policy.reward.discounted.price", Boolean.FALSE) && HADataBinder.getBool("admin.policy.permit.reward", Boolean.FALSE);
            Boolean discount = HADataBinder.getBool("admin.policy.reward.discount.level", Boolean.FALSE);

            // The pack chooses a unit price for this volume and customer, with the current field
            // price passed in. Its whole part then replaces the field value.
            BigDecimal itemprice = salesbean.findPriceForVolume(qt, bulkmodeset, qtypercarton, getCustomer(), itemView, discountableAuto, wholesaleOnly, sellingPriceAdjustField.getCashValue(), autoLoyal, discount);
            sellingPriceAdjustField.setCashValue(itemprice.longValue());

            // This pass uses the pre-bulk quantity. The final computeAllPrices below runs with qt
            // and leaves the cached totals based on qt.
            computeAllPrices(ifieldQty, sellingPriceAdjustField.getCashValue(), discountValueField.getDoubleValueAsCash());
            quantityMessageLabel.setIcon(ImageResources.get().findIcon("info16.png"));
            quantityMessageLabel.setToolTipText(L.say("Outgoing qty (#1):", item.getUnitOfMeasure()));
            quantityMessageLabel.setForeground(Color.black);
            // Same online gate as onCashInput and appendNumber, applied after a successful
            // reprice.
            if (enforceonlinecheck && vitem.getSellOnline() && !itemView.isCheckedOnline()) {
                addToSaleButton.setEnabled(false);

            } else {
                addToSaleButton.setEnabled(true);
            }

            computeAllPrices(qt, sellingPriceAdjustField.getCashValue(), discountValueField.getDoubleValueAsCash());

            return true;
        }
    }

    /**
     * Derives and displays the line totals from a quantity, a unit price and a unit discount, and
     * caches them for updateCartItem. If the discount breaks the user's quota it returns early,
     * after qPurchased and unitPrice have been updated but before the discount and totals are.
     */
    private void computeAllPrices(Double n_quantity, Long t_unitPricex, Double t_unitDiscountx) {
        long t_unitPrice = t_unitPricex;
        double t_unitDiscount = t_unitDiscountx;

        howMuchInfoLabel.setText("Unit price");
        discountInfoLabel.setText("Unit discount");
        // A discount above the price is capped at the price, and the label says so. Example: price
        // 800 with discount 950 proceeds with a discount of 800.
        if (t_unitDiscount > t_unitPrice) {
            discountInfoLabel.setText("Discount exceeds price");
            t_unitDiscount = t_unitPrice;
        }

        qPurchased = n_quantity;
        unitPrice = t_unitPrice;
        /*
         * check and white list discount
         */
        if (t_unitDiscount > unitPrice) {
            t_unitDiscount = unitPrice;
        }

        // The current user's discount quota limits the unit discount. A quota of zero or less
        // means no limit is applied here.
        UserKeys userkey = UIContext.get().loadCurrentUser();
        Long discountQuota = userkey.getDiscountQuota();
        if (discountQuota > 0) {
            // A quota kept as a percentage is converted into an amount of the unit price passed in
            // before it is compared with the discount.
            if (userkey.getDiscountQuotaInPercent()) {
                Double percent = discountQuota.doubleValue();
                discountQuota = CommonMathsUtil.calculateXPercentageOfValueY(percent, t_unitPricex);

            }
            // Going over the quota shows an alert and stops. The previous unitDiscount and totals
            // stay cached, so a confirm right after this writes the last accepted discount.
            if (t_unitDiscount > discountQuota) {
                NiceDialogInteractionManager.alertInfo(L.say("You are giving discount above your limit. Consult Admin", ""));
                return;
            }
        }

        unitDiscount = t_unitDiscount;
        t_totalPrice = CommonMathsUtil.multiply(t_unitPrice, qPurchased);
        t_totalDiscount = CommonMathsUtil.multiply(t_unitDiscount, qPurchased);
        // Only the whole part of the total discount is subtracted. Example: a total of 4500 and a
        // total discount of 600.7 give a gross of 3900.
        t_grossPrice = (t_totalPrice - t_totalDiscount.longValue());
        skuId.setText(L.say("SKU: #1", itemView.getBarcode()));
        totalVolLabel.setText(L.say("Outgoing Vol: #1 #2", qPurchased, itemView.loadItemObject().getUnitOfMeasure()));

        // The displayed unit price is net of the unit discount. The total label shows the gross
        // price.
        outgoingUnitPriceLabel.setText(L.say("Outgoing Unit Price: #1", CommonMathsUtil.formatToFinanceStandard(t_unitPrice - t_unitDiscount)));
        outgoingTotalPriceLabel.setText(L.say("Outgoing Total Price: #1", CommonMathsUtil.formatToFinanceStandard(t_grossPrice)));


    }

    /**
     * Checks stock against the quantity field value converted with getConvertedVolumeFromMeasure,
     * times qtyPerCarton when bulk sale is ticked.
     * A productType of "SERVICE" returns true without the check, and setItemView sets that type
     * for service packs.
     */
    private boolean validateQuantityNotExceed() {

        if (productType.equalsIgnoreCase("SERVICE")) {
            return true;
        }
        /**
         *
         * Checks Qantity Not Exceed Above available qties
         */
        Double n_quantity = itemView.getConvertedVolumeFromMeasure(quatityField.getDoubleValue());
        if (useBulkSaleCheck.isSelected()) {
            n_quantity = n_quantity * itemView.loadItemObject().getQtyPerCarton();
        }
        return itemView.verifyQuantityBeforeOutgoing(n_quantity);
    }

    /**
     * Called by the host after submission. It recomputes from the raw field quantity, writes the
     * line into the pack, applies the pack's automatic pricing unless price override is on, and
     * records the bulk flag.
     */
    @Override
    public SalesPackBean inputAfterSubmit() {
        // The raw field value is used here, with no measure conversion or carton multiplier,
        // although updateCartItem still multiplies the stored quantity for bulk sales.
        computeAllPrices(quatityField.getDoubleValue(), sellingPriceAdjustField.getCashValue(), discountValueField.getDoubleValueAsCash());
        updateCartItem();
        if (!overridePriceEnabled) {
            // The settings here come from SalesSettings with their own fallbacks: true for the
            // first two keys and false for the last two. In computeQuantity the first key is
            // paired with a second key.
            SalesSettings settings = new SalesSettings();
            boolean autoLoyal = settings.getBoolSettingsUnitByKey("admin.policy.reward.discounted.price", true);
            boolean autoloyalty = settings.getBoolSettingsUnitByKey("business.auto.prices.supported", true);
            boolean wholesaleOnly = settings.getBoolSettingsUnitByKey("admin.policy.permit.bulkdiscount.wholesalers", false);
            boolean discount = settings.getBoolSettingsUnitByKey("admin.policy.reward.discount.level", false);

            Customer currentCustomer = getCustomer();
            Long adjustedSellPrice = sellingPriceAdjustField.getCashValue();
            salesbean.autoManagePricing(currentCustomer, adjustedSellPrice, autoLoyal, autoloyalty, wholesaleOnly, discount);

        }
        // Saving the bulk flag makes a later setItemView show the stored base-unit quantity as
        // cartons again.
        salesbean.setBulkModeEnabled(useBulkSaleCheck.isSelected());
        return salesbean;
    }
    /**
     * Starts true, so closing the host window any way other than a successful add counts as a
     * cancel. Only AddSalesItemToCartAction sets it to false.
     */
    private boolean cancelled = true;
    /**
     * Window that the add and cancel paths hide. Both paths check it for null, so the editor also
     * works without a host window.
     */
    private Window parentUI;

    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    @Override
    public void initResources(SalesPackBean t_model) {
    }

    @Override
    public void setParentUI(Window ui) {
        // The host passes in the window to hide once the user confirms or cancels.
        parentUI = ui;
    }
}
