/*
 * Swing panel for editing one item line of an outgoing sale. It takes a quantity, a unit price and
 * a discount for a shop item, keeps the unit, total and percent fields in step, and returns the
 * result as a SalesPackBean. A caller first runs one of the setItemView overloads, which fill the
 * shared item, price, discount and quantity fields, and then refreshView, which loads the form
 * from them. Quantity edits run computeQuantity and price or discount edits run onCashInput, and
 * both end in computeAllPrices, which sets the totals and the discount-quota flag. Adding to the
 * sale copies those values into the bean and hides the parent window, and inputAfterSubmit repeats
 * the computation before the bean applies its automatic pricing.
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
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField;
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
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.math.BigDecimal;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The panel is its own listener for actions, focus, component, ancestor, container and item
 * events. Each dispatcher below compares the event source with the known fields and forwards to a
 * private handler. Adding a control therefore needs two steps: a listener registration in
 * initComponents and a branch in the matching dispatcher. Without the branch, the event reaches
 * the dispatcher and is silently ignored.
 */
public class OutgoingIntItemSalesInfoEditor extends RoundedBlackPanel implements DataCapturingComponent<SalesPackBean>, ActionListener, FadeDecimalTextField.CashInputFieldListener, FocusListener, ComponentListener, AncestorListener, ContainerListener, ItemListener{


    /** Creates new form OutgoingIntItemSalesInfoEditor */
    public OutgoingIntItemSalesInfoEditor() {
        // initComponents creates every Swing field, so it has to run before any other statement
        // here touches one of them.
        initComponents();
        adjustOutButton.setEnabled(false);
        // At this point the panel is not displayed, and initComponents has left quatityField
        // disabled. The component-shown, ancestor-added and component-added hooks repeat the focus
        // request once the form is actually visible.
        quatityField.requestFocus();
        // The default is "STOCK". Only "SERVICE", compared without regard to case, changes
        // behaviour: it makes validateQuantityNotExceed skip the stock check. The seven-argument
        // setItemView switches to it when the bean reports a service.
        productType = "STOCK";
    }

    /**
     * @return the productType
     */
    public String getProductType() {
        return productType;
    }


    /**
     * @param productType the productType to set
     */
    public void setProductType(String productType) {
        // The value is compared with "SERVICE" in validateQuantityNotExceed, so any other string
        // behaves like stock.
        this.productType = productType;
    }

    /**
     * @return the customer
     */
    public Customer getCustomer() {
        return customer;
    }

    /**
     * @param customer the customer to set
     */
    public void setCustomer(Customer customer) {
        // The customer is handed to findPriceForVolume in computeQuantity and to autoManagePricing
        // in inputAfterSubmit, so it affects the price the bean computes. It may be set before or
        // after setItemView, because only those later calls read it.
        this.customer = customer;
    }

    /**
     * Loads the form from the state stored by setItemView, so one of those overloads must run
     * first. itemView, vitem, qty and unitPrice are dereferenced here. The method sets the field
     * scaling and the online buttons, resets the quantities, attaches the listeners, unlocks the
     * discount buttons, draws the first totals, and finally writes the expiry notice.
     */
    @Override
    public void refreshView() {
        // RAW items are sold in parts, so the price and discount fields are scaled by the item's
        // partPerOne and intMode turns false. Every other class type keeps intMode true.
        if (itemView.getClassType().equalsIgnoreCase("RAW")) {
            sellingPriceAdjustField.setMultipleFactor(this.vitem.getPartPerOne());
            discountValueField.setMultipleFactor(this.vitem.getPartPerOne());
            intMode = false;
        }else{
            intMode = true;
        }

        // Three cases decide the online buttons. With the online check enforced and the item sold
        // online, adding to the sale is blocked and only the online checkout is offered. With no
        // enforcement but the item sold online, both buttons are enabled. For an item not sold
        // online, add is enabled and checkout is disabled.
        if(enforceonlinecheck && vitem.getSellOnline()){
            addToSaleButton.setEnabled(false);
            checkoutProductOnlineButton.setEnabled(true);
        }else{
            addToSaleButton.setEnabled(true);
            if(vitem.getSellOnline()){
                checkoutProductOnlineButton.setEnabled(true);
            }else{
                checkoutProductOnlineButton.setEnabled(false);
            }
        }
        Global.log(this, "unitPrice: " + unitPrice);
        Global.log(this, "unitPrice: " + unitPrice);
        // The new quantity starts at 0, while existingField shows the quantity already on the
        // line, truncated by intValue (2.7 shows as 2). getNetQty adds the two fields together.
        quatityField.setIntValue(0);
	existingField.setIntValue(qty.intValue());
        sellingPriceAdjustField.setCashValue(unitPrice);
        Global.log(this, "unitPrice: " + unitPrice);
        // Both cash fields report to onCashInput from the start. The focus handlers later connect
        // only the field being edited and disconnect its partner.
        sellingPriceAdjustField.setCashInputListener(this);
        discountValueField.setCashInputListener(this);
        // Every insert or removal in the quantity text runs computeQuantity through
        // QuantityListener. Price lookup and validation therefore follow each keystroke.
        quatityField.getDocument().addDocumentListener(new QuantityListener());
      if(UIContext.get().isAdmin() && !UIContext.get().isAccounts()){
      }
      if(UIContext.get().hasRole("INVENTORY_can_manage_stock")){
      }
        // These buttons are unlocked unconditionally. The actions behind them still apply their
        // own checks, for example OverrideStorePriceAction refuses while automatic pricing is
        // switched on.
        overrideStorePriceButton.setEnabled(true);
        enableDiscountsButton.setEnabled(true);
        quick5PercentButton.setEnabled(true);
        quick10PercentButton1.setEnabled(true);
        giveCustomPercentButton.setEnabled(true);
      giveAsGiftButton.setEnabled(true);
      // Shows the discount that setItemView stored, which came from the bean's
      // computeAutoDiscounts.
      discountValueField.setCashValue(currentDiscount);

        Global.log(this, "unitPrice: " + unitPrice);
        sellingPriceAdjustField.setCashValue(unitPrice);
      // The discount argument here is 0.0, not the discount field, so the first totals drawn carry
      // no discount. The quantity passed is the net of new plus existing, converted by the item
      // view.
      computeAllPrices(itemView.getConvertedVolumeFromMeasure(getNetQty()), sellingPriceAdjustField.getCashValue(), 0.0);
      quatityField.setEnabled(true);
      quatityField.selectAll();

      // Runs last because expireInfoLabel is also where computeAllPrices writes a discount-quota
      // warning. Calling it here leaves the expiry notice in that label.
      alertExpired(itemView);
    }

    private boolean editing;
    /**
     * This is the discount given to setItemView and shown by refreshView. The four-argument
     * setItemView passes this stored value back into computeAutoDiscounts, so it carries over from
     * an earlier call; on a fresh instance it is null.
     */
    private Long currentDiscount;
    /**
     * This is the quantity already on the sale line, shown in existingField and added to the new
     * quantity by getNetQty. refreshView calls intValue on it, so it must be non-null by then.
     */
    private Double qty;

    /**
     * computeQuantity and inputAfterSubmit read pricing flags from these settings. The private
     * setItemView passes this field on, so it has to be assigned before that overload runs.
     */
    private SalesSettings salesSettings;


    /**
     * True while OverrideStorePriceAction has unlocked the price fields. While it is true,
     * computeQuantity keeps the typed price instead of asking the bean's findPriceForVolume for
     * one.
     */
    private boolean overridePriceEnabled;


    /**
     * The central overload that the others call. It only records state (bean, price, discount,
     * quantities, settings, transaction id) and changes nothing on screen until refreshView runs.
     * The itemView field is taken from the bean's own item, while intMode and vitem come from the
     * itemView argument. A service bean switches productType to "SERVICE", which removes the stock
     * check.
     */
    public void setItemView(SalesPackBean sb, Long outgoingPrice, ShopItemView itemView, Long currentDiscount, Double qty, String salesTransactId, SalesSettings ss) {
        editing = true;
        this.salesSettings = ss;
        this.intMode = !itemView.getClassType().equalsIgnoreCase("RAW");
        this.salesbean = sb;
        this.qPurchased = sb.getQuantity();
        this.unitPrice = outgoingPrice;
        this.currentDiscount = currentDiscount;
        this.qty = qty;
        this.itemView = sb.getItem();
        this.vitem = itemView.loadItemObject();
        // The transaction id is written into the bean here.
        // checkoutProductOnlineButtonActionPerformed later reads it back from the bean for the
        // online checkout.
        salesbean.setTransactionId(salesTransactId);
        if(sb.isServices()){
            this.productType = "SERVICE";
        }
    }


    /**
     * Wraps the item in a new SalesPackBean holding qty and picks the starting price. Items that
     * sell in cartons start at the carton price, and all others at the unit price. The auto
     * discount is converted with longValue, so any fraction is truncated. salesSettings is passed
     * as it stands in the field, which the public Customer overload assigns just before calling
     * here.
     */
    private void setItemView(ShopItemView itemView, Long currentDiscount, Double qty, String transactId) {
        SalesPackBean salesbean = new SalesPackBean(itemView);
        salesbean.setItem(itemView, qty);
        if(itemView.getSellsInCarton()){
            setItemView(salesbean, itemView.getCartonPrice(), itemView,  Long.valueOf(salesbean.computeAutoDiscounts(null, currentDiscount).longValue()), qty, transactId, salesSettings);
        }else{
            setItemView(salesbean, itemView.getUnitPrice(), itemView,  Long.valueOf(salesbean.computeAutoDiscounts(null,currentDiscount).longValue()), qty, transactId, salesSettings);
        }
    }



    /**
     * Entry point for a new sale line. It stores the customer, the settings and the online-check
     * flag, then builds the bean with discount 0. The starting quantity is one carton's worth when
     * the item comes in cartons, for example 12.0 for a twelve-per-carton item, and 0.0 otherwise.
     * enforceonlinecheck is assigned only by this overload.
     */
    public void setItemView(Customer customer, ShopItemView itemView, String transactId, SalesSettings ss){
        this.customer = customer;
        this.itemView = itemView;
        this.salesSettings = ss;
        this.enforceonlinecheck = ss.getEnforceonlinecheck();
        if (itemView.getComesInCarton()) {
            setItemView(itemView,0L, itemView.getQtyPerCarton().doubleValue(), transactId);
        } else {
            setItemView(itemView,0L, 0.0d, transactId);
        }
    }

    /**
     * Builds the expiry notice from today and the expiry date. With 10 days left it shows "Expires
     * In" with the duration. With 45 days left it shows the product as OK along with its time on
     * the shelf since it was added. A date already passed is shown as expired. The HTML wrapper
     * lets the label wrap long text.
     */
    private void alertExpired(ShopItemView itemView){
        Date expires = itemView.getExpireDate();
        DateDuration dateDur = new DateDuration(new Date(), expires, true);

        int days = CommonDateUtils.countDaysBetweenDates(new Date(), expires);

        String expireinfo = "";
        if (expires.after(new Date())) {
            if (days < 30) {
                expireinfo = "Expires In " + dateDur.toString();
            } else {
                DateDuration dateDurlife = new DateDuration(itemView.getAddedDate(), new Date(), true);
                expireinfo = "Product OK!. Period on Shelf: " + dateDurlife.toFullString2();
            }
        } else {
            expireinfo = "EXPIRED!!! " + dateDur.toFullString2();
        }
        expireInfoLabel.setText("<html>" + expireinfo + "</html>");
    }


    /**
     * Reopens an existing bean using the bean's own unit price. currentDiscount and qty are passed
     * exactly as the fields hold them, so they keep whatever an earlier setItemView left there.
     */
    public void setItemView(SalesPackBean sb, ShopItemView itemView, String transactId, SalesSettings ss) {
        this.itemView = sb.getItem();
        this.salesbean = sb;
        salesbean.setTransactionId(transactId);
        setItemView(sb, sb.getUnitPrice(), itemView, Long.valueOf(sb.computeAutoDiscounts(null,currentDiscount).longValue()), qty, transactId, ss);
    }

    
    /**
     * This is the bean being edited and the object inputAfterSubmit returns. updateCartItem writes
     * the computed quantity, price and discount into it.
     */
    private SalesPackBean salesbean;
    /**
     * False for items whose class type is RAW and true for all others. It is set both by
     * setItemView and by refreshView.
     */
    private boolean intMode;
    /**
     * The ShopItem loaded from the itemView argument of setItemView. Its sell-online flag gates
     * the add button, and its partPerOne scales the RAW fields.
     */
    private ShopItem vitem;

    /**
     * Starts as the bean's quantity. computeAllPrices then overwrites it with the converted net
     * volume, and updateCartItem writes it back to the bean.
     */
    private Double qPurchased;

    /**
     * Starts as the price given to setItemView. Each call to computeAllPrices replaces it with the
     * price field's value, and resetDiscountButtonActionPerformed restores the field from it.
     */
    private Long unitPrice;
    private String productType;
    /**
     * Total and net totals in cash units, written by computeAllPrices once the quota check passes.
     */
    private Long t_totalPrice,  t_grossPrice;
    private Double t_totalDiscount;
    /**
     * Null until computeAllPrices first gets past the quota check. updateCartItem converts it to
     * BigDecimal, so it must be set before then.
     */
    private Double unitDiscount;
      private boolean enforceonlinecheck;
    
    
    /**
     * Quantity typed now plus quantity already on the line. For example, 3 typed with 2 in the
     * cart gives 5.0. Every total in this class is based on this sum.
     */
    private Double getNetQty(){
        return quatityField.getDoubleValue() + existingField.getDoubleValue();
    }

    /* this interface method is implemented to handle price and discount input events from the
     * price and discount fields, keeping the unit, total and percentage values in step
     */
    @Override
    public void onCashInput(FadeDecimalTextField caller, long value) {
        // Re-evaluates the add button on each cash edit. It stays blocked only while the online
        // check is enforced, the item sells online and the item view has not been checked out
        // online.
        if(enforceonlinecheck && vitem.getSellOnline() && !itemView.isCheckedOnline() ){
            addToSaleButton.setEnabled(false);
        }else{
            addToSaleButton.setEnabled(true);
        }

        // A unit price edit recomputes the total. For example, 250 at a net quantity of 4 gives
        // 1000 in the total price field.
        if (caller == sellingPriceAdjustField) {
            Long totalSalesPriceVal = CommonMathsUtil.multiply(sellingPriceAdjustField.getCashValue(), getNetQty());
            bulkSellingPriceField.setCashValue(totalSalesPriceVal);
            computeAllPrices(itemView.getConvertedVolumeFromMeasure(getNetQty()), sellingPriceAdjustField.getCashValue(), discountValueField.getDoubleValueAsCash());
        }
        // A total price edit goes the other way: 1000 divided by a net quantity of 4 gives a unit
        // price of 250.
        if (caller == bulkSellingPriceField) {
            Long unitCalcVal = CommonMathsUtil.divideAsLong(bulkSellingPriceField.getCashValue(), getNetQty());
            sellingPriceAdjustField.setCashValue(unitCalcVal);
            computeAllPrices(itemView.getConvertedVolumeFromMeasure(getNetQty()), sellingPriceAdjustField.getCashValue(), discountValueField.getDoubleValueAsCash());
        }
        // A total discount edit of 200 at quantity 4 gives a unit discount of 50. The rate is then
        // 50 / 250 = 0.2, kept to six decimals, which shows as 20.0 percent.
        if (caller == totalDiscountValueField) {
            Long unitCalcDisVal = CommonMathsUtil.divideAsLong(totalDiscountValueField.getCashValue(), getNetQty());
            discountValueField.setCashValue(unitCalcDisVal);
            Double ratevale = CommonMathsUtil.divide(discountValueField.getDoubleValue(),sellingPriceAdjustField.getDoubleValue(),6);

            Double percent = CommonMathsUtil.multiply(ratevale, 100.0);
            System.out.println("Rate: " + ratevale);
            System.out.println("percent: " + percent);
            discountRateField.setDoubleValue(percent);
            computeAllPrices(itemView.getConvertedVolumeFromMeasure(getNetQty()), sellingPriceAdjustField.getCashValue(), discountValueField.getDoubleValueAsCash());
        }
        // A unit discount edit of 50 at quantity 4 fills 200 into the total discount. The percent
        // is derived as in the previous branch.
        if (caller == discountValueField) {
            Long unitCalcVal = CommonMathsUtil.multiply(discountValueField.getCashValue(),  getNetQty());
            totalDiscountValueField.setCashValue(unitCalcVal);
            Double ratevale = CommonMathsUtil.divide(discountValueField.getDoubleValue(),sellingPriceAdjustField.getDoubleValue(),6);

            Double percent = CommonMathsUtil.multiply(ratevale, 100.0);
            System.out.println("Rate: " + ratevale);
            System.out.println("percent: " + percent);
            discountRateField.setDoubleValue(percent);
            if(!UIContext.get().isAdmin()){


            }
            computeAllPrices(itemView.getConvertedVolumeFromMeasure(getNetQty()), sellingPriceAdjustField.getCashValue(), discountValueField.getDoubleValueAsCash());
        }
        // A percent edit is capped at 100 first, so 150 becomes 100. The unit discount becomes the
        // unit price minus the value calculateDiscountFromPercent returns, and the total discount
        // is that difference times the net quantity.
        if (caller == discountRateField) {
            float discountValue = discountRateField.getFloatValue();
            if (discountValue > 100) {
                discountValue = 100;
            }
            Long percent5 = CommonDataUtils.calculateDiscountFromPercent(discountValue, sellingPriceAdjustField.getCashValue());
            Long nDiscountValue = sellingPriceAdjustField.getCashValue() - percent5;
            discountValueField.setCashValue(nDiscountValue);
            Long unittotalDisCalcVal = CommonMathsUtil.multiply(nDiscountValue, getNetQty());
            totalDiscountValueField.setCashValue(unittotalDisCalcVal);
            computeAllPrices(itemView.getConvertedVolumeFromMeasure(getNetQty()), sellingPriceAdjustField.getCashValue(), this.discountValueField.getDoubleValueAsCash());
        }
    }

    /**
     * Copies the values from the last computeAllPrices into the bean. The discount goes through
     * its string form, so a Double such as 0.1 becomes exactly 0.1 rather than its binary
     * expansion. This must run after computeAllPrices has set unitDiscount.
     */
    private void updateCartItem() {
        salesbean.setUnitDiscountBig(new BigDecimal(unitDiscount.toString()));
        salesbean.setQuantity(qPurchased);
        salesbean.setUnitPrice(unitPrice);
    }

    /**
     * Sets a fixed-percent discount. Two instances back the 5 and 10 percent buttons. The
     * annotation names the admin key type and the special-discount role key for this action. The
     * action writes the unit discount and the total discount, but leaves the percent field as it
     * is.
     */
    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = {"MANAGER_can_give_special_discount"})
    private final class Give5PercentDiscount extends HAExtendedUIPluginAction {

        private float discountValue;
        // The constructor with a value sets this to false, and the one without sets it to true.
        // performAction itself does not read it.
        boolean ask;

        // The value is passed straight to calculateDiscountFromPercent, so 5.0f means 5 percent.
        public Give5PercentDiscount(float discountValue) {
            this.discountValue = discountValue;
            ask = false;
        }

        // Creates the action with a discount value of 0.
        public Give5PercentDiscount() {
            this.ask = true;
            this.discountValue = 0;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // Clears the unit discount before writing the new one, so the result comes from the
            // price alone and is not added to an earlier discount.
            discountValueField.setCashValue(Long.valueOf(0));
            Long percent5 = CommonDataUtils.calculateDiscountFromPercent(discountValue, sellingPriceAdjustField.getCashValue());
            // The unit discount becomes the price minus the value calculateDiscountFromPercent
            // returns for this percent. It is then multiplied by the net quantity to fill the
            // total discount.
            Long nValue = sellingPriceAdjustField.getCashValue() - percent5;
            discountValueField.setCashValue(nValue);
            Long unitCalcVal = CommonMathsUtil.multiply(discountValueField.getCashValue(),  getNetQty());
            totalDiscountValueField.setCashValue(unitCalcVal);
        }
    }

    /**
     * Bound to the custom-percent button and carrying the same role annotation as the fixed
     * discounts. It does not compute anything itself: it only locks or unlocks the percent field,
     * so that typing a rate can drive onCashInput.
     */
    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = {"MANAGER_can_give_special_discount"})
    private final class UseValueAsPercentDiscount extends HAExtendedUIPluginAction {

        public UseValueAsPercentDiscount() {

        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {

            // Uses the field's enabled flag as the toggle state, so each click flips both editable
            // and enabled together.
            if (discountRateField.isEnabled()) {
                discountRateField.setEditable(false);
                discountRateField.setEnabled(false);
            } else {
                discountRateField.setEditable(true);
                discountRateField.setEnabled(true);
            }
        }
    }

    /**
     * Bound to the Enable Discounts toggle. It first locks the price fields and clears the
     * override, so a price change and a discount are never both open at once. It then zeroes the
     * discounts and opens the three discount fields to match the toggle.
     */
    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = {"MANAGER_can_give_special_discount"})
    private final class GiveDiscountToSale extends HAExtendedUIPluginAction {

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
               // Clearing this flag also makes computeQuantity look up the price again through
               // findPriceForVolume.
               overridePriceEnabled = false;
            sellingPriceAdjustField.setEnabled(false);
            sellingPriceAdjustField.setEditable(false);
            bulkSellingPriceField.setEnabled(false);
            bulkSellingPriceField.setEditable(false);
            overrideStorePriceButton.setSelected(false);
            discountValueField.setCashValue(Long.valueOf(0));
            // For a toggle button, Swing flips the selection before firing the action. The fields
            // therefore follow the toggle's new state: selected opens them and unselected locks
            // them.
            discountValueField.setEditable(enableDiscountsButton.isSelected());
            discountValueField.setEnabled(enableDiscountsButton.isSelected());
            discountRateField.setText("0");
            discountRateField.setEditable(enableDiscountsButton.isSelected());
            discountRateField.setEnabled(enableDiscountsButton.isSelected());

            totalDiscountValueField.setCashValue(Long.valueOf(0));
            totalDiscountValueField.setEditable(enableDiscountsButton.isSelected());
            totalDiscountValueField.setEnabled(enableDiscountsButton.isSelected());

        }
    }

    /**
     * True while the price fields are unlocked for manual entry.
     */
    public boolean isOverridePriceEnabled() {
        return overridePriceEnabled;
    }


    /**
     * Toggles manual editing of the unit and total price fields. The annotation names the role key
     * that allows changing the selling price at the point of sale.
     */
    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = {"ADMIN_can_alter_sellingprice_pos"})
    private final class OverrideStorePriceAction extends HAExtendedUIPluginAction {

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            
            // When the "business.auto.prices.supported" flag is on, which is also the default if
            // it is absent, the action only shows a notice and returns. The price fields stay
            // locked in that case.
            boolean autoPriceIt = HADataBinder.getBool("business.auto.prices.supported", Boolean.TRUE);
            if (autoPriceIt) {
                ops.notifyBeforeClosing(L.say("Your settings currently shows harmony is to automatically manage your prices based on inventory configuration. If you need to switch to manual, please go to App settings > Sales > Disable Manage price automatically", ""));
                return;
            }
            // The enabled state of the unit price field is the toggle. Both price fields and
            // overridePriceEnabled always change together.
            if (sellingPriceAdjustField.isEnabled()) {

                overridePriceEnabled = false;
                sellingPriceAdjustField.setEnabled(false);
                sellingPriceAdjustField.setEditable(false);
                bulkSellingPriceField.setEnabled(false);
                bulkSellingPriceField.setEditable(false);

            } else {

                overridePriceEnabled = true;
                sellingPriceAdjustField.setEnabled(true);
                sellingPriceAdjustField.setEditable(true);
                bulkSellingPriceField.setEnabled(true);
                bulkSellingPriceField.setEditable(true);

            }
        }
    }

    /**
     * Reopens the quantity after the line was locked, for example by an online checkout.
     * verifyRole asks for confirmation against the named role, and only a true result unlocks the
     * field and the add button.
     */
    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = {"SALES_can_remove_from_outgoing"})
    private final class AdjustVolumeAction extends HAExtendedUIPluginAction {

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            boolean ok = NiceDialogInteractionManager.verifyRole("Confirm to return items after added to outgoing", "SALES_can_remove_from_outgoing");
            if (ok) {

                quatityField.setEditable(true);
                quatityField.setEnabled(true);
                addToSaleButton.setEnabled(true);
                quatityField.requestFocusInWindow();
                quatityField.requestFocus();
            }

        }
    }

    /**
     * Builds the form's components, wires their listeners and lays them out.
     */
    private void initComponents() {

        // Creates the components first and configures them afterwards. Several of them refer to
        // one another, for example quantityMessageLabel.setLabelFor(quatityField) and the layout
        // groups.
        contextMenu = new javax.swing.JPopupMenu();
        contextHeading = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JSeparator();
        editItem = new javax.swing.JMenuItem();
        removeItem = new javax.swing.JMenuItem();
        updatePriceCheck = new javax.swing.JCheckBox();
        jSeparator2 = new javax.swing.JSeparator();
        infoDiscountLabel = new javax.swing.JLabel();
        buttonGroup1 = new javax.swing.ButtonGroup();
        jToggleButton1 = new javax.swing.JToggleButton();
        overrideWebStoreButton = new javax.swing.JToggleButton();
        checkoutProductOnlineButton = new javax.swing.JToggleButton();
        giveAsGiftButton = new javax.swing.JToggleButton();
        giveCustomPercentButton = new javax.swing.JToggleButton();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        formTitleLabel = new javax.swing.JLabel();
        quantityMessageLabel = new javax.swing.JLabel();
        sellingPriceAdjustField = new FadeDecimalTextField();
        howMuchInfoLabel = new javax.swing.JLabel();
        jToolBar1 = new javax.swing.JToolBar();
        addToSaleButton = new FadeButton();
        // A 15-pixel-wide filler that keeps the add and cancel buttons apart in the bottom
        // toolbar.
        filler1 = new javax.swing.Box.Filler(new Dimension(15, 0), new Dimension(15, 0), new Dimension(15, 32767));
        cancelSaleButton = new FadeButton();
        discountInfoLabel = new javax.swing.JLabel();
        discountValueField = new FadeDecimalTextField();
        discountOptionBar = new javax.swing.JToolBar();
        enableDiscountsButton = new javax.swing.JToggleButton();
        quick5PercentButton = new javax.swing.JToggleButton();
        quick10PercentButton1 = new javax.swing.JToggleButton();
        jToolBar2 = new javax.swing.JToolBar();
        overrideStorePriceButton = new javax.swing.JToggleButton();
        adjustOutButton = new javax.swing.JToggleButton();
        resetDiscountButton = new javax.swing.JButton();
        quatityField = new FadeIntTextField();
        totalVolLabel = new javax.swing.JLabel();
        outgoingUnitPriceLabel = new javax.swing.JLabel();
        outgoingTotalPriceLabel = new javax.swing.JLabel();
        discountRateField = new FadeDecimalTextField();
        discountInfoLabel1 = new javax.swing.JLabel();
        expireInfoLabel = new javax.swing.JLabel();
        bulkSellingPriceField = new FadeDecimalTextField();
        howMuchInfoLabel1 = new javax.swing.JLabel();
        totalDiscountValueField = new FadeDecimalTextField();
        discountInfoLabel2 = new javax.swing.JLabel();
        bulkVolumeCombo = new javax.swing.JComboBox<>();
        jScrollPane1 = new javax.swing.JScrollPane();
        skuId = new javax.swing.JTextArea();
        jToolBar3 = new javax.swing.JToolBar();
        excludeServiceChargeButton = new javax.swing.JToggleButton();
        resetQtyField = new javax.swing.JButton();
        existingField = new FadeIntTextField();
        quantityMessageLabel1 = new javax.swing.JLabel();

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

        // This toggle joins the discount button group but is never placed in the layout.
        // resetDiscountButtonActionPerformed selects it, which deselects every visible discount
        // choice in the group.
        buttonGroup1.add(jToggleButton1);
        jToggleButton1.setText("jToggleButton1");

        overrideWebStoreButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        overrideWebStoreButton.setText("Override Web Store");
        overrideWebStoreButton.setToolTipText("Coming soon...");
        overrideWebStoreButton.setEnabled(false);
        overrideWebStoreButton.setFocusable(false);
        overrideWebStoreButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        overrideWebStoreButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        overrideWebStoreButton.addActionListener(this);

        checkoutProductOnlineButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        checkoutProductOnlineButton.setText("Checkout Online");
        checkoutProductOnlineButton.setToolTipText("Coming soon...");
        checkoutProductOnlineButton.setEnabled(false);
        checkoutProductOnlineButton.setFocusable(false);
        checkoutProductOnlineButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        checkoutProductOnlineButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        checkoutProductOnlineButton.addActionListener(this);

        buttonGroup1.add(giveAsGiftButton);
        giveAsGiftButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        giveAsGiftButton.setText("Give As Free Gift");
        giveAsGiftButton.setEnabled(false);
        giveAsGiftButton.setFocusable(false);
        giveAsGiftButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        giveAsGiftButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        giveAsGiftButton.addActionListener(this);

        // setAction copies the action's properties onto the button. The setText and setEnabled
        // calls that follow override whatever the action supplied, so their order matters.
        giveCustomPercentButton.setAction(new UseValueAsPercentDiscount());
        buttonGroup1.add(giveCustomPercentButton);
        giveCustomPercentButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        giveCustomPercentButton.setText("Give X% Discount...");
        giveCustomPercentButton.setEnabled(false);
        giveCustomPercentButton.setFocusable(false);
        giveCustomPercentButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        giveCustomPercentButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        giveCustomPercentButton.addActionListener(this);

        // Registers the panel's own component listener, so formComponentShown can move focus to
        // the quantity field whenever the form appears.
        setThemeKey("F9F9F9");
        addComponentListener(this);

        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // The container and ancestor listeners on the inner panel are further chances to focus the
        // quantity field once the panel is actually in a window.
        tGrayThemeSimplePanel1.addContainerListener(this);
        tGrayThemeSimplePanel1.addAncestorListener(this);

        formTitleLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        formTitleLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cartn_detail24.png")));
        formTitleLabel.setText("Update Outgoing Details...");

        quantityMessageLabel.setDisplayedMnemonic('q');
        quantityMessageLabel.setFont(UIFonts.get("SEGOE_UI_1_15"));
        quantityMessageLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        quantityMessageLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/info16.png")));
        quantityMessageLabel.setLabelFor(quatityField);
        quantityMessageLabel.setText("Qty To Add To Cart");
        quantityMessageLabel.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);

        // The price fields start locked. Only OverrideStorePriceAction unlocks them, and
        // GiveDiscountToSale locks them again.
        sellingPriceAdjustField.setEditable(false);
        sellingPriceAdjustField.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        sellingPriceAdjustField.setEnabled(false);
        sellingPriceAdjustField.setFont(UIFonts.get("SEGOE_UI_1_24"));
        sellingPriceAdjustField.addFocusListener(this);
        sellingPriceAdjustField.addActionListener(this);

        howMuchInfoLabel.setDisplayedMnemonic('u');
        howMuchInfoLabel.setFont(UIFonts.get("SEGOE_UI_1_15"));
        howMuchInfoLabel.setText("Unit Price");

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        // The add button runs AddSalesItemToCartAction. It starts disabled and is enabled by
        // refreshView, onCashInput, computeQuantity or the online actions.
        addToSaleButton.setAction(new AddSalesItemToCartAction());
        addToSaleButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        addToSaleButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok24.png")));
        addToSaleButton.setMnemonic('a');
        addToSaleButton.setText("Add To Current Sale");
        addToSaleButton.setToolTipText("Sell");
        addToSaleButton.setEnabled(false);
        addToSaleButton.setFocusable(false);
        addToSaleButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        addToSaleButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        addToSaleButton.setOpaque(false);
        addToSaleButton.addFocusListener(this);
        jToolBar1.add(addToSaleButton);
        jToolBar1.add(filler1);

        cancelSaleButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        cancelSaleButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel24.png")));
        cancelSaleButton.setMnemonic('c');
        cancelSaleButton.setText("Cancel Sale Of Item");
        cancelSaleButton.setFocusable(false);
        cancelSaleButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelSaleButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        cancelSaleButton.setOpaque(false);
        cancelSaleButton.addActionListener(this);
        jToolBar1.add(cancelSaleButton);

        discountInfoLabel.setDisplayedMnemonic('u');
        discountInfoLabel.setFont(UIFonts.get("SEGOE_UI_1_15"));
        discountInfoLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        discountInfoLabel.setText("Unit Discount");

        // The unit discount field starts locked and opens only through the Enable Discounts
        // toggle.
        discountValueField.setEditable(false);
        discountValueField.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        discountValueField.setEnabled(false);
        discountValueField.setFont(UIFonts.get("SEGOE_UI_1_24"));
        discountValueField.addFocusListener(this);
        discountValueField.addActionListener(this);

        discountOptionBar.setFloatable(false);
        discountOptionBar.setOrientation(javax.swing.SwingConstants.VERTICAL);
        discountOptionBar.setRollover(true);
        discountOptionBar.setOpaque(false);

        // This toggle has both an action and the panel's own listener, so a click runs
        // GiveDiscountToSale and also reaches actionPerformed.
        enableDiscountsButton.setAction(new GiveDiscountToSale());
        enableDiscountsButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        enableDiscountsButton.setText("Enable Discounts");
        enableDiscountsButton.setFocusable(false);
        enableDiscountsButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        enableDiscountsButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        enableDiscountsButton.addActionListener(this);
        discountOptionBar.add(enableDiscountsButton);

        // The 5 and 10 percent buttons differ only in the value passed to Give5PercentDiscount.
        quick5PercentButton.setAction(new Give5PercentDiscount(5.0f));
        buttonGroup1.add(quick5PercentButton);
        quick5PercentButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        quick5PercentButton.setText("Give 5% Discount");
        quick5PercentButton.setEnabled(false);
        quick5PercentButton.setFocusable(false);
        quick5PercentButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        quick5PercentButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        discountOptionBar.add(quick5PercentButton);

        quick10PercentButton1.setAction(new Give5PercentDiscount(10.0f));
        buttonGroup1.add(quick10PercentButton1);
        quick10PercentButton1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        quick10PercentButton1.setText("Give 10% Discount");
        quick10PercentButton1.setEnabled(false);
        quick10PercentButton1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        quick10PercentButton1.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        discountOptionBar.add(quick10PercentButton1);

        jToolBar2.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar2.setFloatable(false);
        jToolBar2.setOrientation(javax.swing.SwingConstants.VERTICAL);
        jToolBar2.setRollover(true);
        jToolBar2.setOpaque(false);

        // The action decides whether the price can be changed at all, based on the auto-pricing
        // setting.
        overrideStorePriceButton.setAction(new OverrideStorePriceAction());
        overrideStorePriceButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        overrideStorePriceButton.setText("Change Set Price");
        overrideStorePriceButton.setToolTipText("Coming soon...");
        overrideStorePriceButton.setEnabled(false);
        overrideStorePriceButton.setFocusable(false);
        overrideStorePriceButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        overrideStorePriceButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jToolBar2.add(overrideStorePriceButton);

        // Starts disabled, and the constructor disables it again. Nothing here enables it.
        adjustOutButton.setAction(new AdjustVolumeAction());
        adjustOutButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        adjustOutButton.setText("Adjust Out Qty");
        adjustOutButton.setToolTipText("Coming soon...");
        adjustOutButton.setEnabled(false);
        adjustOutButton.setFocusable(false);
        adjustOutButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        adjustOutButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        adjustOutButton.addActionListener(this);
        jToolBar2.add(adjustOutButton);

        resetDiscountButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        resetDiscountButton.setText("Reset All Prices");
        resetDiscountButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        resetDiscountButton.setOpaque(false);
        resetDiscountButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        resetDiscountButton.addActionListener(this);
        jToolBar2.add(resetDiscountButton);

        quatityField.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        // The quantity field starts disabled. refreshView enables it, and an online checkout
        // disables it again.
        quatityField.setEnabled(false);
        quatityField.setFont(UIFonts.get("SEGOE_UI_1_24"));
        quatityField.addFocusListener(this);
        quatityField.addActionListener(this);

        totalVolLabel.setFont(UIFonts.get("SEGOE_UI_1_15"));
        totalVolLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        totalVolLabel.setText("0.00");

        outgoingUnitPriceLabel.setFont(UIFonts.get("SEGOE_UI_1_15"));
        outgoingUnitPriceLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        outgoingUnitPriceLabel.setText("0.00");

        outgoingTotalPriceLabel.setFont(UIFonts.get("SEGOE_UI_1_19"));
        outgoingTotalPriceLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        outgoingTotalPriceLabel.setText("0.00");

        discountRateField.setEditable(false);
        discountRateField.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        discountRateField.setEnabled(false);
        discountRateField.setFont(UIFonts.get("SEGOE_UI_1_24"));
        discountRateField.addFocusListener(this);
        discountRateField.addActionListener(this);

        discountInfoLabel1.setDisplayedMnemonic('u');
        discountInfoLabel1.setFont(UIFonts.get("SEGOE_UI_1_15"));
        discountInfoLabel1.setText("in %");

        expireInfoLabel.setFont(UIFonts.get("SEGOE_UI_1_12"));
        expireInfoLabel.setForeground(new Color(255, 51, 0));
        expireInfoLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        expireInfoLabel.setText("---");

        bulkSellingPriceField.setEditable(false);
        bulkSellingPriceField.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        bulkSellingPriceField.setEnabled(false);
        bulkSellingPriceField.setFont(UIFonts.get("SEGOE_UI_1_24"));
        bulkSellingPriceField.addFocusListener(this);
        bulkSellingPriceField.addActionListener(this);

        howMuchInfoLabel1.setDisplayedMnemonic('u');
        howMuchInfoLabel1.setFont(UIFonts.get("SEGOE_UI_1_15"));
        howMuchInfoLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        howMuchInfoLabel1.setText("Total Price");

        totalDiscountValueField.setEditable(false);
        totalDiscountValueField.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        totalDiscountValueField.setEnabled(false);
        totalDiscountValueField.setFont(UIFonts.get("SEGOE_UI_1_24"));
        totalDiscountValueField.addFocusListener(this);
        totalDiscountValueField.addActionListener(this);

        discountInfoLabel2.setDisplayedMnemonic('u');
        discountInfoLabel2.setFont(UIFonts.get("SEGOE_UI_1_15"));
        discountInfoLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        discountInfoLabel2.setText("Total Discount");

        bulkVolumeCombo.setFont(UIFonts.get("SEGOE_UI_1_13"));
        // These two labels are lowercased into the item view's bulk mode.
        // bulkVolumeComboItemStateChanged compares the value with "cartons" without regard to
        // case, so renaming an entry changes the pricing path.
        bulkVolumeCombo.setModel(new DefaultComboBoxModel<>(new String[] { "Units", "Cartons" }));
        bulkVolumeCombo.setToolTipText("Exchange Rate Currency");
        bulkVolumeCombo.setBorder(BorderFactory.createEmptyBorder(2, 9, 2, 2));
        bulkVolumeCombo.addItemListener(this);
        bulkVolumeCombo.addFocusListener(this);

        jScrollPane1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        // The SKU text area is filled by computeAllPrices and made read-only there. Its scroll
        // bars are turned off, so long text wraps inside the fixed height.
        skuId.setColumns(20);
        skuId.setFont(UIFonts.get("SEGOE_UI_1_13"));
        skuId.setLineWrap(true);
        skuId.setRows(5);
        skuId.setWrapStyleWord(true);
        skuId.setOpaque(false);
        jScrollPane1.setViewportView(skuId);

        jToolBar3.setBorder(null);
        jToolBar3.setFloatable(false);
        jToolBar3.setOrientation(javax.swing.SwingConstants.VERTICAL);
        jToolBar3.setRollover(true);
        jToolBar3.setOpaque(false);

        excludeServiceChargeButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        excludeServiceChargeButton.setText("Exclude S.C.");
        excludeServiceChargeButton.setToolTipText("Do not add service charge if applicable");
        excludeServiceChargeButton.setFocusable(false);
        excludeServiceChargeButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        excludeServiceChargeButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        excludeServiceChargeButton.addActionListener(this);
        jToolBar3.add(excludeServiceChargeButton);

        resetQtyField.setFont(UIFonts.get("SEGOE_UI_0_11"));
        resetQtyField.setText("Reset Quantities");
        resetQtyField.setFocusable(false);
        resetQtyField.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        resetQtyField.setOpaque(false);
        resetQtyField.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        resetQtyField.addActionListener(this);
        jToolBar3.add(resetQtyField);

        // Shows the quantity already on the line. It is disabled, so only refreshView sets its
        // value.
        existingField.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        existingField.setEnabled(false);
        existingField.setFont(UIFonts.get("SEGOE_UI_1_24"));
        existingField.addActionListener(this);

        quantityMessageLabel1.setDisplayedMnemonic('q');
        quantityMessageLabel1.setFont(UIFonts.get("SEGOE_UI_1_15"));
        quantityMessageLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        quantityMessageLabel1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cartn_out24.png")));
        quantityMessageLabel1.setText("In Cart");
        quantityMessageLabel1.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);

        // The inner panel stacks the title, the quantity row, the price row, the discount row, the
        // summary labels, the three option toolbars and the add/cancel bar.
        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1)
                    .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, 323, Short.MAX_VALUE)
                    .addComponent(totalVolLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(outgoingUnitPriceLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(outgoingTotalPriceLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(discountRateField, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE)
                            .addComponent(discountInfoLabel1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(discountValueField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(discountInfoLabel, GroupLayout.DEFAULT_SIZE, 119, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(totalDiscountValueField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(discountInfoLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addComponent(expireInfoLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(sellingPriceAdjustField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(howMuchInfoLabel, GroupLayout.DEFAULT_SIZE, 127, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(bulkSellingPriceField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(howMuchInfoLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addComponent(formTitleLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(discountOptionBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jToolBar2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jToolBar3, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(bulkVolumeCombo, GroupLayout.PREFERRED_SIZE, 102, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(quatityField, GroupLayout.PREFERRED_SIZE, 102, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(existingField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(quantityMessageLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(18, 18, 18)
                        .addComponent(quantityMessageLabel1, GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // Vertical order follows the horizontal groups. The gap before the toolbars can stretch,
        // which pushes the buttons to the bottom when the panel grows.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addGap(11, 11, 11)
                .addComponent(formTitleLabel)
                .addGap(0, 0, 0)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(quantityMessageLabel)
                    .addComponent(quantityMessageLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(quatityField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(existingField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(bulkVolumeCombo))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(howMuchInfoLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(sellingPriceAdjustField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(howMuchInfoLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(bulkSellingPriceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(discountInfoLabel)
                    .addComponent(discountInfoLabel1)
                    .addComponent(discountInfoLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(discountValueField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(discountRateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(totalDiscountValueField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(totalVolLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(outgoingUnitPriceLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(outgoingTotalPriceLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(expireInfoLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(discountOptionBar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jToolBar2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jToolBar3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // The outer layout lets the inner themed panel fill the whole of this panel in both
        // directions.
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

    private javax.swing.JToggleButton adjustOutButton;
    private javax.swing.ButtonGroup buttonGroup1;
    /**
     * Edits here reach onCashInput only while this field holds the cash listener, which happens
     * after it gains focus.
     */
    private FadeDecimalTextField bulkSellingPriceField;
    private javax.swing.JComboBox bulkVolumeCombo;
    private javax.swing.JMenuItem contextHeading;
    private javax.swing.JPopupMenu contextMenu;
    private javax.swing.JLabel discountInfoLabel1;
    private javax.swing.JLabel discountInfoLabel2;
    private javax.swing.JToolBar discountOptionBar;
    private javax.swing.JMenuItem editItem;
    private javax.swing.JToggleButton enableDiscountsButton;
    private javax.swing.JToggleButton excludeServiceChargeButton;
    /**
     * Read by getNetQty together with quatityField.
     */
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField existingField;
    private javax.swing.Box.Filler filler1;
    private javax.swing.JLabel infoDiscountLabel;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JToggleButton jToggleButton1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JToolBar jToolBar2;
    private javax.swing.JToolBar jToolBar3;
    private javax.swing.JLabel outgoingTotalPriceLabel;
    private javax.swing.JLabel outgoingUnitPriceLabel;
    private javax.swing.JLabel quantityMessageLabel1;
    private javax.swing.JButton resetQtyField;
    private FadeDecimalTextField sellingPriceAdjustField;
    private javax.swing.JTextArea skuId;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private javax.swing.JLabel totalVolLabel;
    private javax.swing.JCheckBox updatePriceCheck;
  private FadeButton addToSaleButton;
  private javax.swing.JToggleButton checkoutProductOnlineButton;
  private FadeButton cancelSaleButton;
  private javax.swing.JButton resetDiscountButton;
  private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField discountRateField;
  private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField discountValueField;
  private javax.swing.JToggleButton giveCustomPercentButton;
  private javax.swing.JLabel discountInfoLabel;
  private javax.swing.JLabel expireInfoLabel;
  private javax.swing.JLabel formTitleLabel;
  private javax.swing.JLabel howMuchInfoLabel;
  private javax.swing.JLabel howMuchInfoLabel1;
  /**
   * This field's text changes drive computeQuantity through the document listener, and pressing
   * Enter here adds the item.
   */
  private com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField quatityField;
  private javax.swing.JLabel quantityMessageLabel;
  private javax.swing.JToggleButton quick5PercentButton;
  private javax.swing.JMenuItem removeItem;
  private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField totalDiscountValueField;
    private javax.swing.JToggleButton giveAsGiftButton;
    private javax.swing.JToggleButton overrideStorePriceButton;
    private javax.swing.JToggleButton quick10PercentButton1;
    private javax.swing.JToggleButton overrideWebStoreButton;

    /**
     * A single action listener for the whole form. Enter in the quantity, unit price or unit
     * discount field adds the item, and each button forwards to its own handler.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == sellingPriceAdjustField) {
            sellingPriceAdjustFieldActionPerformed(evt);
        }
        else if (evt.getSource() == cancelSaleButton) {
            cancelSaleButtonActionPerformed(evt);
        }
        else if (evt.getSource() == discountValueField) {
            discountValueFieldActionPerformed(evt);
        }
        else if (evt.getSource() == giveCustomPercentButton) {
            giveCustomPercentButtonActionPerformed(evt);
        }
        else if (evt.getSource() == enableDiscountsButton) {
            enableDiscountsButtonActionPerformed(evt);
        }
        else if (evt.getSource() == adjustOutButton) {
            adjustOutButtonActionPerformed(evt);
        }
        else if (evt.getSource() == resetDiscountButton) {
            resetDiscountButtonActionPerformed(evt);
        }
        else if (evt.getSource() == quatityField) {
            quatityFieldActionPerformed(evt);
        }
        else if (evt.getSource() == discountRateField) {
            discountRateFieldActionPerformed(evt);
        }
        else if (evt.getSource() == bulkSellingPriceField) {
            bulkSellingPriceFieldActionPerformed(evt);
        }
        else if (evt.getSource() == totalDiscountValueField) {
            totalDiscountValueFieldActionPerformed(evt);
        }
        else if (evt.getSource() == excludeServiceChargeButton) {
            excludeServiceChargeButtonActionPerformed(evt);
        }
        else if (evt.getSource() == resetQtyField) {
            resetQtyFieldActionPerformed(evt);
        }
        else if (evt.getSource() == existingField) {
            existingFieldActionPerformed(evt);
        }
        else if (evt.getSource() == overrideWebStoreButton) {
            overrideWebStoreButtonActionPerformed(evt);
        }
        else if (evt.getSource() == checkoutProductOnlineButton) {
            checkoutProductOnlineButtonActionPerformed(evt);
        }
        else if (evt.getSource() == giveAsGiftButton) {
            giveAsGiftButtonActionPerformed(evt);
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
     * The source check keeps events from other components out, although only the panel itself
     * registers here.
     */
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
    public void componentRemoved(ContainerEvent evt) {
    }

    /**
     * Focus decides which cash field feeds onCashInput. The handlers below connect the focused
     * field and disconnect its partners.
     */
    @Override
    public void focusGained(FocusEvent evt) {
        if (evt.getSource() == sellingPriceAdjustField) {
            sellingPriceAdjustFieldFocusGained(evt);
        }
        else if (evt.getSource() == addToSaleButton) {
            addToSaleButtonFocusGained(evt);
        }
        else if (evt.getSource() == discountValueField) {
            discountValueFieldFocusGained(evt);
        }
        else if (evt.getSource() == discountRateField) {
            discountRateFieldFocusGained(evt);
        }
        else if (evt.getSource() == bulkSellingPriceField) {
            bulkSellingPriceFieldFocusGained(evt);
        }
        else if (evt.getSource() == totalDiscountValueField) {
            totalDiscountValueFieldFocusGained(evt);
        }
        else if (evt.getSource() == bulkVolumeCombo) {
            bulkVolumeComboFocusGained(evt);
        }
        else if (evt.getSource() == quatityField) {
            quatityFieldFocusGained(evt);
        }
    }

    /**
     * Only the percent field reacts on losing focus: it disconnects and caps the value at 100.
     */
    @Override
    public void focusLost(FocusEvent evt) {
        if (evt.getSource() == discountRateField) {
            discountRateFieldFocusLost(evt);
        }
    }

    /**
     * A JComboBox sends one item event for the deselected entry and one for the selected entry.
     * This handler does not filter on the state change, so a change of mode runs the pricing
     * twice.
     */
    @Override
    public void itemStateChanged(ItemEvent evt) {
        if (evt.getSource() == bulkVolumeCombo) {
            bulkVolumeComboItemStateChanged(evt);
        }
    }

    /**
     * Fires when the inner panel is added to a displayed hierarchy, which is another point at
     * which the quantity field takes focus.
     */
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
   * Set by each setItemView overload. The seven-argument one replaces it with the bean's own item
   * view, and almost every calculation reads it.
   */
  private ShopItemView itemView;
  private Customer customer;

    /**
     * Sends insert, remove and attribute changes through computeQuantity, so any edit to the
     * quantity text revalidates the line and reprices it.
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
     * Validates the net quantity and reprices the line. It returns true only when the quantity is
     * acceptable and the discount quota was not exceeded. The add action relies on that result.
     * Services and pre-order items must have a quantity above zero. Stock items must not be
     * negative, must be within stock, and must not be zero. Stock items then get a looked-up price
     * unless a manual price override is active.
     */
    private boolean computeQuantity() {

        ShopItem item = itemView.loadItemObject();

        // Copies the combo's mode onto the item view before converting the quantity, the same
        // order inputAfterSubmit uses.
        String cartonmode = (String) bulkVolumeCombo.getSelectedItem();
        itemView.setBulkMode(cartonmode.toLowerCase());
        Double  qt = itemView.getConvertedVolumeFromMeasure(getNetQty());
        System.out.println("Setting QTY: " + qt);
        // Services and pre-order items skip the stock check, so a quantity larger than what is on
        // hand is accepted for them.
        if (itemView.isServices() || item.getSupportPreOrder()) {
            if (qt <= 0) {
                addToSaleButton.setEnabled(false);
                quantityMessageLabel.setIcon(ImageResources.get().findIcon("red_alert16.png"));
                quantityMessageLabel.setToolTipText(L.say("Qty. cannot be zero or less", ""));
                quantityMessageLabel.setForeground(Color.red);
                return false;
            }
            if(enforceonlinecheck && vitem.getSellOnline() && !itemView.isCheckedOnline() ){
                addToSaleButton.setEnabled(false);
            }else{
                addToSaleButton.setEnabled(true);
            }
            quantityMessageLabel.setIcon(ImageResources.get().findIcon("info16.png"));
            quantityMessageLabel.setToolTipText(L.say("No of Service:", item.getUnitOfMeasure()));
            quantityMessageLabel.setForeground(Color.black);
            computeAllPrices(qt, sellingPriceAdjustField.getCashValue(), discountValueField.getDoubleValueAsCash());

            // computeAllPrices may already have disabled the add button on a quota breach. This
            // result reports the same breach to the caller.
            return !discountLimitPassed;
        } else {

            // Negative quantities fail first, then quantities above stock, and a quantity of
            // exactly zero fails last. The zero case gets a notification icon instead of the red
            // alert.
            if (qt < 0) {
                addToSaleButton.setEnabled(false);
                quantityMessageLabel.setIcon(ImageResources.get().findIcon("red_alert16.png"));
                quantityMessageLabel.setToolTipText(L.say("Qty. cannot be zero or less", ""));
                quantityMessageLabel.setForeground(Color.red);
                return false;
            }

            // The stock check uses the converted net volume. For non-service types it also
            // includes the quantity already in the cart.
            if (!validateQuantityNotExceed()) {
                addToSaleButton.setEnabled(false);
                quantityMessageLabel.setIcon(ImageResources.get().findIcon("red_alert16.png"));
                quantityMessageLabel.setToolTipText(L.say("Qty. Exceeds Available in Store:", ""));
                quantityMessageLabel.setForeground(Color.red);
                return false;
            }
            if (qt == 0) {
                addToSaleButton.setEnabled(false);
                quantityMessageLabel.setIcon(ImageResources.get().findIcon("notification16.png"));
                quantityMessageLabel.setToolTipText(L.say("Qty. cannot be zero or less", ""));
                quantityMessageLabel.setForeground(Color.red);
               return false;
            } else {
                // The automatic price lookup runs only when neither the override flag nor the
                // override button is set, so a manually typed price is never replaced.
                if (!overridePriceEnabled && !overrideStorePriceButton.isSelected()) {
                    UnitPrice price = itemView.loadUnitPriceObject();

                    // Zeroes the service charge on the loaded UnitPrice object before the lookup,
                    // mirroring the Exclude S.C. toggle.
                    if (excludeServiceChargeButton.isSelected()) {
                        price.setServiceChargeFlat(0L);
                        price.setServiceChargeRate(0.0);
                    }

                    boolean bulkmodeset = itemView.isApplyCartonDiscounts();
                    Double qtypercarton = item.getQtyPerCarton();
                    // Inside this branch the override button is never selected, so
                    // enforceCustomerRewards is false here and the sixth argument to
                    // findPriceForVolume equals autoLoyal.
                    boolean enforceCustomerRewards = overrideStorePriceButton.isSelected();
                    boolean limitVolumeDiscounts = salesSettings.isWholesaleOnly();
                    boolean autoLoyal = salesSettings.isSystemManagedPricingAndDiscounts() && salesSettings.getCustomerRewardActivated();
                    Boolean discount = salesSettings.isDiscount();
                    // The bean chooses a unit price for this volume from the carton settings, the
                    // customer, the loyalty and wholesale flags, and the current price field.
                    BigDecimal itemprice = salesbean.findPriceForVolume(qt, bulkmodeset, qtypercarton, getCustomer(), itemView, autoLoyal && (!enforceCustomerRewards),
                            limitVolumeDiscounts, sellingPriceAdjustField.getCashValue(), autoLoyal, discount);
                    // The looked-up price replaces the unit price field. longValue drops any
                    // fraction, and the total is then recomputed from it.
                    sellingPriceAdjustField.setCashValue(Long.valueOf(itemprice.longValue()));
                    Long totalSalesPriceVal = CommonMathsUtil.multiply(sellingPriceAdjustField.getCashValue(),  getNetQty());
                    bulkSellingPriceField.setCashValue(totalSalesPriceVal);
                    computeAllPrices(qt, sellingPriceAdjustField.getCashValue(), discountValueField.getDoubleValueAsCash());
                    
                    quantityMessageLabel.setIcon(ImageResources.get().findIcon("info16.png"));
                    quantityMessageLabel.setToolTipText(L.say("Qty. To Move To Outgoing(#1):", item.getUnitOfMeasure()));
                    quantityMessageLabel.setForeground(Color.black);

                    // computeAllPrices runs a second time after the label update. addToSaleButton
                    // then follows discountLimitPassed.
                    computeAllPrices(qt, sellingPriceAdjustField.getCashValue(), discountValueField.getDoubleValueAsCash());
                    addToSaleButton.setEnabled(!discountLimitPassed);
                    return !discountLimitPassed;
                }else{
                    quantityMessageLabel.setIcon(ImageResources.get().findIcon("info16.png"));
                    quantityMessageLabel.setToolTipText(L.say("Qty. To Move To Outgoing(#1):", item.getUnitOfMeasure()));
                    quantityMessageLabel.setForeground(Color.black);
                    Long totalSalesPriceVal = CommonMathsUtil.multiply(sellingPriceAdjustField.getCashValue(), getNetQty());
                    bulkSellingPriceField.setCashValue(totalSalesPriceVal);
                    computeAllPrices(qt, sellingPriceAdjustField.getCashValue(), discountValueField.getDoubleValueAsCash());
                    addToSaleButton.setEnabled(!discountLimitPassed);
                    return !discountLimitPassed;
                }
            }
        }
    }

    /**
     * The one place that sets qPurchased, unitPrice, unitDiscount and the totals. It first caps
     * the discount at the price. It then checks the user's discount quota. If the quota passes, it
     * writes the totals and the summary labels, and if it fails it exits early.
     */
    private void computeAllPrices(Double n_quantity, Long t_unitPricex, Double t_unitDiscountx) {
        Long t_unitPrice = t_unitPricex;
        Double t_unitDiscount = t_unitDiscountx;
        discountLimitPassed = false;
        howMuchInfoLabel.setText("Unit price");
        discountInfoLabel.setText("Unit discount");
        // A discount above the price is capped at the price, so an item is never charged a
        // negative amount. For example, a discount of 300 on a price of 250 becomes 250, and the
        // label reads "Discount exceeds price".
        if (t_unitDiscount > t_unitPrice) {
            discountInfoLabel.setText("Discount exceeds price");
            t_unitDiscount = t_unitPrice.doubleValue();
        }
        // These two fields are updated before the quota check. On an early return they already
        // hold the new values, while unitDiscount and the totals keep the previous ones.
        qPurchased = n_quantity;
        unitPrice = t_unitPrice;
        if (t_unitDiscount > unitPrice.doubleValue()) {
            t_unitDiscount = unitPrice.doubleValue();

        }
        UserKeys userkey = UIContext.get().loadCurrentUser();

        
        Long discountQuota = userkey.getDiscountQuota();
        // limit the discount before allowing the sale
        if (discountQuota > 0 && t_unitDiscount > 0) {
            // A quota stored as a percent is turned into an amount with
            // calculateXPercentageOfValueY, using the unit price passed in, and that amount
            // replaces the quota.
            if (userkey.getDiscountQuotaInPercent()) {
                Double percent = discountQuota.doubleValue();
                discountQuota = CommonMathsUtil.calculateXPercentageOfValueY(percent, t_unitPricex);
            }
            // Administrators bypass the quota. For anyone else, a breach sets the flag, blocks the
            // add button, puts the warning in the expiry label, and stops before the totals are
            // written.
            if (t_unitDiscount > discountQuota && !UIContext.get().isAdmin()) {
                discountLimitPassed = true;
                addToSaleButton.setEnabled(false);
                expireInfoLabel.setText(L.say("Discount quota of #1 exceeded", CommonMathsUtil.formatToOrdinaryViewable(discountQuota)));
                return;
            }else{
                // Restores the expiry notice in case an earlier quota warning is still showing in
                // that label.
                alertExpired(itemView);
            }

        }


        unitDiscount = t_unitDiscount;
        // Example: a price of 250 with a discount of 50 at a quantity of 4 gives a total of 1000,
        // a total discount of 200.0, and a net total of 800.
        t_totalPrice = CommonMathsUtil.multiply(t_unitPrice,  qPurchased);
        t_totalDiscount = CommonMathsUtil.multiply(t_unitDiscount,  qPurchased);
        t_grossPrice = t_totalPrice - t_totalDiscount.longValue();
        skuId.setText(L.say("Item: #1 SKU: #2", itemView.getItemDescription(), itemView.getBarcode()));
        skuId.setEditable(false);
        skuId.setCaretPosition(0);
        totalVolLabel.setText(L.say("Outgoing Vol: #1 #2", qPurchased, itemView.loadItemObject().getUnitOfMeasure()));
        // The unit price label shows the price after the discount, for example 250 - 50 = 200.
        outgoingUnitPriceLabel.setText(L.say("Unit Price: #1", CommonMathsUtil.formatToFinanceStandard((t_unitPrice - t_unitDiscount))));
        outgoingTotalPriceLabel.setText(L.say("Net Total: #1", CommonMathsUtil.formatToFinanceStandard(t_grossPrice)));
    }
    /**
     * Set only by computeAllPrices, and reset to false at the start of each run. computeQuantity
     * returns its inverse.
     */
    private boolean discountLimitPassed;

    /**
     * Services always pass. Any other product type is checked by the item view against the
     * converted net volume, which includes the quantity already on the line.
     */
    private boolean validateQuantityNotExceed() {
        if(productType.equalsIgnoreCase("SERVICE")){
            return true;
        }else{
            Double n_quantity = itemView.getConvertedVolumeFromMeasure(getNetQty());
            return itemView.verifyBasicQuantity(n_quantity);
        }
        
    }

    /**
     * Commits the line. It runs only when computeQuantity accepts the quantity and the discount.
     * It then recomputes, copies the values into the bean, marks the dialog as not cancelled, and
     * hides the parent window.
     */
    private class AddSalesItemToCartAction extends HAExtendedUIPluginAction {

        public AddSalesItemToCartAction() {
            // These are the action's label and icon file name.
            super("Add Item To Sales", "ok32.png");
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            Global.log(this, "Adding Sales..");
            if (computeQuantity()) {
                computeAllPrices(itemView.getConvertedVolumeFromMeasure(getNetQty()), sellingPriceAdjustField.getCashValue(), discountValueField.getDoubleValueAsCash());
                updateCartItem();
                // Cleared just before the window is hidden, so a caller that checks cancelAction
                // after the dialog closes sees the item as added.
                cancelled = false;
                if (parentUI != null) {
                    parentUI.setVisible(false);
                }
            } else {
                return;
            }
        }
    }

 
    /**
     * Leaves the bean as it was, marks the edit as cancelled and hides the parent window, if one
     * was given.
     */
    private void cancelSaleButtonActionPerformed(ActionEvent evt) {
        cancelled = true;
        if (parentUI != null) {
            parentUI.setVisible(false);
        }
    }

    private void addToSaleButtonFocusGained(FocusEvent evt) {
        System.out.println("Focus Gained: #1");
    }

    /**
     * Calls requestFocusInWindow and then requestFocus. The same pair is used by the ancestor and
     * container hooks below.
     */
    private void formComponentShown(ComponentEvent evt) {
        System.out.println("formComponentShown: #3");
        quatityField.requestFocusInWindow();
        quatityField.requestFocus();
    }

    private void tGrayThemeSimplePanel1AncestorAdded(AncestorEvent evt) {
        System.out.println("tGrayThemeSimplePanel1AncestorAdded: #3");
        quatityField.requestFocusInWindow();
        quatityField.requestFocus();
    }

    private void tGrayThemeSimplePanel1ComponentAdded(ContainerEvent evt) {

        quatityField.requestFocusInWindow();
        quatityField.requestFocus();
    }

    /**
     * Pressing Enter in the unit price field commits the line through the action executor, just
     * like the add button. The same applies to the discount and quantity fields.
     */
    private void sellingPriceAdjustFieldActionPerformed(ActionEvent evt) {
        HarmonyActionExecutor exec = new HarmonyActionExecutor(true);
        exec.executeAction(new AddSalesItemToCartAction());
    }

    private void discountValueFieldActionPerformed(ActionEvent evt) {
        HarmonyActionExecutor exec = new HarmonyActionExecutor(true);
        exec.executeAction(new AddSalesItemToCartAction());
    }

    private void giveCustomPercentButtonActionPerformed(ActionEvent evt) {
    }

    /**
     * Clears the fixed discount choices by selecting the hidden group member, zeroes all three
     * discount fields, and restores the unit price. The restored price is unitPrice, which is the
     * value last written by computeAllPrices and not necessarily the first price the form showed.
     */
    private void resetDiscountButtonActionPerformed(ActionEvent evt) {
        quick10PercentButton1.setSelected(false);
        quick5PercentButton.setSelected(false);
        giveAsGiftButton.setSelected(false);
        giveCustomPercentButton.setSelected(false);
        discountValueField.setCashValue(Long.valueOf(0));
        jToggleButton1.setSelected(true);
        discountValueField.setCashValue(Long.valueOf(0));
        discountRateField.setDoubleValue(0.0);
        totalDiscountValueField.setCashValue(Long.valueOf(0));

        sellingPriceAdjustField.setCashValue(unitPrice);
        // The total price is recomputed from the restored unit price times the net quantity.
        Long unitCalcVal = CommonMathsUtil.multiply(sellingPriceAdjustField.getCashValue(), getNetQty());
        bulkSellingPriceField.setCashValue(unitCalcVal);
    }

    /**
     * Makes the line free by setting the unit discount equal to the price. For a RAW item, the
     * price is first divided by its partPerOne, to match the scaled discount field.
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
     * Runs the online checkout for the net quantity under the bean's transaction id. On success,
     * the item view is marked as checked online, adding is allowed and the quantity is locked, so
     * it stays equal to the quantity checked out. On failure, adding is blocked.
     */
    private void checkoutProductOnlineButtonActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        Double movingOut = getNetQty();
        CheckoutItemOnlinePlug plug = new CheckoutItemOnlinePlug(itemView, movingOut, salesbean.getTransactionId());
        ops.runProcessAndClose(plug, true);
        boolean checked = plug.getCheckedOut();
        if(checked){
            itemView.setCheckedOnline(checked);
            addToSaleButton.setEnabled(true);
            quatityField.setEditable(false);
            quatityField.setEnabled(false);
        }else{
              addToSaleButton.setEnabled(false);
        }
    }

    /**
     * Lets a user sell an online-listed item without the online checkout. When the
     * "inventory.online.permit.override" setting is off, only administrators may continue, and
     * everyone else gets a notice and an unselected toggle.
     */
    private void overrideWebStoreButtonActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        boolean allow = HADataBinder.getBool("inventory.online.permit.override", true);

        if(!allow && !(UIContext.get().isAdmin() )){
            ops.notifyBeforeClosing("Admin has disabled override of online customers from settings. You cannot sell this product without checking out online");
            overrideWebStoreButton.setSelected(false);
            return;
        }

        Boolean override = ops.askBeforeContinue(L.sayInHTML("Enable Override of Webstore Customers. This means you are offline and want to preempt orders coming from your web store. Continue?"),
                L.say("Yes, Override", ""), L.say("Cancel", ""));
        // A null answer from the dialog is treated as a cancel, the same as choosing the cancel
        // option.
        if(override == null){
            overrideWebStoreButton.setSelected(false);
            return;
        }
        if(override){
            // A confirmed override is recorded as a SALES work log entry against the current user
            // and tagged with the item id, and then adding to the sale is allowed.
            WorkLog wlog = new WorkLog();
            wlog.setWorkLogType("SALES");
            wlog.setWorkStartTime(new Date());
            wlog.setWorkTrackingId(itemView.getItemIdAsStr());
            wlog.setWorkComments("Override Online Customers Enabled");
            new AddWorkLogToUserOperation(wlog, UIContext.get().loadCurrentUser().getId()).operate();
            addToSaleButton.setEnabled(true);
            overrideWebStoreButton.setEnabled(true);
            overrideWebStoreButton.setSelected(true);
        }else{
            overrideWebStoreButton.setSelected(false);
            overrideWebStoreButton.setSelected(false);
        }
    }

    private void quatityFieldActionPerformed(ActionEvent evt) {
        HarmonyActionExecutor exec = new HarmonyActionExecutor(true);
        exec.executeAction(new AddSalesItemToCartAction());
    }

    private void enableDiscountsButtonActionPerformed(ActionEvent evt) {
        
    }

    private void adjustOutButtonActionPerformed(ActionEvent evt) {
    }

    private void discountRateFieldActionPerformed(ActionEvent evt) {
        
    }

    private void bulkSellingPriceFieldActionPerformed(ActionEvent evt) {
    }

    /**
     * While the unit price is being edited, only that field feeds onCashInput. Its partner, the
     * total price field, is disconnected so it does not report its own updates.
     */
    private void sellingPriceAdjustFieldFocusGained(FocusEvent evt) {
        sellingPriceAdjustField.setCashInputListener(this);
        bulkSellingPriceField.setCashInputListener(null);
    }

    /**
     * This is the mirror of the previous handler: while the total price is edited, only that field
     * reports, and the unit field is disconnected.
     */
    private void bulkSellingPriceFieldFocusGained(FocusEvent evt) {
        sellingPriceAdjustField.setCashInputListener(null);
        bulkSellingPriceField.setCashInputListener(this);
    }

    private void totalDiscountValueFieldActionPerformed(ActionEvent evt) {
        
    }

    /**
     * Of the three discount fields, only the unit discount reports while it has focus.
     */
    private void discountValueFieldFocusGained(FocusEvent evt) {
        totalDiscountValueField.setCashInputListener(null);
        discountValueField.setCashInputListener(this);
        discountRateField.setCashInputListener(null);
    }

    /**
     * Only the total discount reports while it has focus, so onCashInput derives the unit discount
     * and the percent from it.
     */
    private void totalDiscountValueFieldFocusGained(FocusEvent evt) {
        totalDiscountValueField.setCashInputListener(this);
        discountValueField.setCashInputListener(null);
        discountRateField.setCashInputListener(null);
    }

    /**
     * Only the percent field reports while it has focus. focusLost disconnects it again.
     */
    private void discountRateFieldFocusGained(FocusEvent evt) {
        totalDiscountValueField.setCashInputListener(null);
        discountValueField.setCashInputListener(null);
        discountRateField.setCashInputListener(this);
    }

    /**
     * The cap also applies on leaving the field, so a rate such as 120 typed without a cash event
     * still ends up displayed as 100.
     */
    private void discountRateFieldFocusLost(FocusEvent evt) {
        discountRateField.setCashInputListener(null);
        if (discountRateField.getDoubleValue() > 100) {
            discountRateField.setDoubleValue(100.0);
        }
    }

    /**
     * Switching between units and cartons sets the item view's bulk mode and loads the matching
     * base price. Cartons use the bulk price and units use the unit price. computeQuantity then
     * revalidates and reprices the line.
     */
    private void bulkVolumeComboItemStateChanged(ItemEvent evt) {
        String cartonmode = (String) bulkVolumeCombo.getSelectedItem();
        itemView.setBulkMode(cartonmode.toLowerCase());
        if (cartonmode.equalsIgnoreCase("cartons")) {
            sellingPriceAdjustField.setCashValue(itemView.getUnitBulkPrice());
        } else {
            sellingPriceAdjustField.setCashValue(itemView.getUnitPrice());
        }
        computeQuantity();
    }

    private void bulkVolumeComboFocusGained(FocusEvent evt) {
       
    }

    /**
     * Zeroes the flat and percentage service charge on the loaded UnitPrice object. Deselecting
     * the toggle makes no change here.
     */
    private void excludeServiceChargeButtonActionPerformed(ActionEvent evt) {
        if (excludeServiceChargeButton.isSelected()) {
            UnitPrice price = itemView.loadUnitPriceObject();
            price.setServiceChargeFlat(0L);
            price.setServiceChargeRate(0.0);
        }
    }

    private void existingFieldActionPerformed(ActionEvent evt) {
        
    }

    private void resetQtyFieldActionPerformed(ActionEvent evt) {
        
    }

    /**
     * Focusing the quantity field reconnects the unit price as the cash source and disconnects the
     * total price field.
     */
    private void quatityFieldFocusGained(FocusEvent evt) {
        sellingPriceAdjustField.setCashInputListener(this);
        bulkSellingPriceField.setCashInputListener(null);
    }


    /**
     * Called by the dialog framework to collect the result. It recomputes from the current fields
     * and copies the values into the bean. It then lets the bean apply automatic pricing, using
     * the customer, the price typed or looked up, and four settings flags. The same bean is
     * returned.
     */
    @Override
    public SalesPackBean inputAfterSubmit() {

        String cartonmode = (String) bulkVolumeCombo.getSelectedItem();
        itemView.setBulkMode(cartonmode.toLowerCase());
        Double inputsValue = getNetQty();
        Double qt = itemView.getConvertedVolumeFromMeasure(inputsValue);
        computeAllPrices( qt, sellingPriceAdjustField.getCashValue(), discountValueField.getDoubleValueAsCash());
        updateCartItem();

        // This path reads isAutoLoyal directly, whereas computeQuantity builds its own loyalty
        // flag from system-managed pricing plus customer rewards.
        boolean autoLoyal = salesSettings.isAutoLoyal();
        boolean autoloyalty = salesSettings.isSystemManagedPricingAndDiscounts();
        boolean wholesaleOnly = salesSettings.isWholesaleOnly();
        boolean discount = salesSettings.isDiscount();
        Customer c = getCustomer();
        Long adjustedSellPrice = sellingPriceAdjustField.getCashValue();
        salesbean.autoManagePricing(c, adjustedSellPrice, autoLoyal, autoloyalty, wholesaleOnly, discount);
        return salesbean;
    }
    /**
     * Starts as true, so a dialog closed any way other than the add action reports the edit as
     * cancelled.
     */
    private boolean cancelled = true;

    /**
     * Reports whether the last close was a cancel rather than a successful add.
     */
    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    @Override
    public void initResources(SalesPackBean initModel) {
    }

    /**
     * The window hidden after an add or a cancel. Both paths check it for null, so the panel also
     * works without a window.
     */
    private Window parentUI;

    @Override
    public void setParentUI(Window d) {
        parentUI = d;
    }
}
