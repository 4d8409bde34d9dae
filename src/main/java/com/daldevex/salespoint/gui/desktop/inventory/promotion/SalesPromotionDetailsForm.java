/*
 * Swing form that captures one Promotion across three tabs: the basic coupon settings, the items
 * it covers and the customers it applies to. Two list constructors seed either an item list or a
 * customer list, and each list is paired with a table model that is updated alongside it whenever
 * items or customers are added or cleared. The Save button closes the form uncancelled only when a
 * coupon code has been typed. inputAfterSubmit then converts the checkbox and radio choices into
 * the Promotion enums. initResources does the reverse for a promotion that already has an id, and
 * it must run before inputAfterSubmit for that promotion object to be edited rather than a new one
 * built.
 */
package com.daldevex.salespoint.gui.desktop.inventory.promotion;

import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.plugin.customer.actions.CustomerLoyaltyListModel;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.Promotion;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListEmbedComponent;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListPaletteChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryDataSelectionCallback;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryItemPickTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.MinimalViewInventoryModelEngine;
import com.daldevex.salespoint.inventory.promo.PromoCustomerType;
import com.daldevex.salespoint.inventory.promo.PromoDiscountType;
import com.daldevex.salespoint.inventory.promo.PromoStockType;
import com.daldevex.salespoint.inventory.promo.PromoUsageType;
import com.daldevex.salespoint.operations.customer.ListCustomerOperation;
import com.daldevex.salespoint.operations.humantype.ListHumanTypeOperation;
import com.daldevex.salespoint.operations.shopitems.ListShopItemViewWithHumanTypeOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Serves three roles: a DataCapturingComponent that takes a Promotion in through initResources and
 * hands one back from inputAfterSubmit, the listener that renders and reacts to the category list,
 * and the callback an item picker reports selected rows to.
 */
public class SalesPromotionDetailsForm extends Theme_282828_HarmonyPanel implements DataCapturingComponent<Promotion>, SimpleJListEmbedComponent.SimpleEmbedListListener, InventoryDataSelectionCallback {

    /**
     * Table model kept in step with specificItems; it is null unless a list constructor built it.
     */
    private GenericInventoryTableModel specificItemsModel;
    /**
     * List model over the customers shown on the Specific Customers tab;
     * choseCustomerButtonActionPerformed and clearCustomerButtonActionPerformed push the current
     * selectedCustomers into it.
     */
    private CustomerLoyaltyListModel specificCustModel;
    /**
     * Customers picked for the promotion. Choosing customers replaces this reference with the
     * dialog's result, while clearing empties the current list in place.
     */
    public List<Customer> selectedCustomers;
    /**
     * Items the promotion is limited to. inputAfterSubmit only checks whether it is null or empty
     * to pick the stock type; the items themselves reach callers through getSpecificItems.
     */
    public List<ShopItemView> specificItems;

    /**
     * Creates new form SalesPromotionDetailsForm
     */
    public SalesPromotionDetailsForm() {
        // Builds only the widgets, so specificItems, selectedCustomers and both models stay null
        // and the currency label keeps its design-time text.
        initComponents();
    }

    /**
     * Builds a form for a promotion on the given items: they preload the Specific Items table, and
     * the category list is filled so more items can be added by category.
     */
    public SalesPromotionDetailsForm(List<ShopItemView> items) {
        initComponents();
        // Takes a copy, so items appended by this form do not change the caller's list.
        specificItems = new ArrayList<>(items);
        selectedCustomers = new ArrayList<>();
        // Passes the item count as the single argument to L.say; with three items the argument is
        // "3".
        promotionTitleField.setText(L.say("PROMO FOR #1", new String[]{"" + specificItems.size()}));

        // Replaces the design-time currency text with the sales currency from the shared UI
        // context.
        Money money = UIContext.get().getSalesCurrency();
        currenyLabel.setText(money.toString());

        // The table model is seeded from the same items, so the table and specificItems start with
        // matching contents.
        specificItemsModel = new GenericInventoryTableModel(items);
        // Wraps the still-empty customer list, so the customer table opens with no rows.
        specificCustModel = new CustomerLoyaltyListModel(selectedCustomers);

        MinimalViewInventoryModelEngine promoEngine = new MinimalViewInventoryModelEngine();

        // The minimal-view engine is attached before the model is handed to the table.
        this.specificItemsModel.setInventoryModelEngine(promoEngine);
        this.inputTableView.configureTable(true, false, specificItemsModel);

        customerTable.configureTable(true, false, specificCustModel);

        // Loads every human type for the category list. Passing this as the listener routes the
        // list's rendering to getRenderingInfo and its clicks to onSingleClickSelections.
        ListHumanTypeOperation human = new ListHumanTypeOperation();
        List<HumanType> humanTypes = human.operate();
        topcategoriesList.setModels(humanTypes, this);
    }

    /**
     * Opens a modal item picker and appends whatever it returns to both specificItems and the
     * table model. This form is passed to the picker as its selection callback, so onItemsSelected
     * is the other route by which picked items arrive.
     */
    public void addSpecificItems() {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        InventoryItemPickTablePanel ipick = new InventoryItemPickTablePanel(this);
        // Blocks until the picker closes; the 900 by 450 size is the dialog size, and the result
        // is cast unchecked to a list of item views.
        List<ShopItemView> viewList = (List<ShopItemView>) ops.takeInputBeforeContinue(ipick, 900, 450);
        specificItems.addAll(viewList);
        specificItemsModel.addItemsToList(viewList);
    }

    /**
     * Appends items reported by a picker to both the list and the table model, keeping the two in
     * step; nothing filters out items already present.
     */
    @Override
    public void onItemsSelected(List<ShopItemView> items, String opstyep) {
        specificItems.addAll(items);
        specificItemsModel.addItemsToList(items);
    }

    @Override
    public String getRenderingInfo(Object value, int index) {
        // The category list is only ever given HumanType models, so every value it asks to render
        // can be cast this way.
        HumanType hd = (HumanType) value;
        return hd.getHumanType();
    }

    @Override
    public void onSingleClickSelections(List selections) {

        // Writes the raw selection to standard output.
        System.out.println("Selection: " + selections);

        // An empty selection, for example when the list selection is cleared, adds nothing.
        if (!selections.isEmpty()) {

            // Only the first selected category is used even though multiple selection is allowed;
            // with two categories selected, only the first one's items are added.
            HumanType hd = (HumanType) selections.get(0);
            // Loads every item tied to that category and appends them. Clicking the same category
            // twice appends its items twice, because nothing removes duplicates.
            List<ShopItemView> items = new ListShopItemViewWithHumanTypeOperation(hd).operate();
            specificItems.addAll(items);
            specificItemsModel.addItemsToList(items);

        }

    }

    /**
     * Double clicks add nothing; single clicks already do the adding.
     */
    @Override
    public void onDoubleClickSelections(List selections) {
    }

    @Override
    public boolean isAllowMultiple() {
        // Lets the category list take several selections, although onSingleClickSelections reads
        // only the first.
        return true;
    }

    /**
     * Creates new form SalesPromotionDetailsForm
     */
    public SalesPromotionDetailsForm(List<Customer> customers, String mode) {
        // specificItems starts empty, so inputAfterSubmit records all items as covered unless
        // items are chosen.
        initComponents();
        // Copies the caller's customers so clearing or appending here does not alter the caller's
        // list.
        selectedCustomers = new ArrayList<>(customers);
        specificItems = new ArrayList<>();
        // An empty item model is still built, so the Specific Items tab and its Clear button work
        // in this mode as well.
        specificItemsModel = new GenericInventoryTableModel(new ArrayList<>());
        // Same engine setup as the item constructor, attached before the model reaches the table.
        specificItemsModel.setInventoryModelEngine(new MinimalViewInventoryModelEngine());
        inputTableView.configureTable(true, false, specificItemsModel);
        // The customer table opens with the passed customers already listed.
        specificCustModel = new CustomerLoyaltyListModel(selectedCustomers);
        customerTable.configureTable(true, false, specificCustModel);
        // Passes the customer count as the single argument to L.say; with five customers the
        // argument is "5".
        promotionTitleField.setText(L.say("SALES BONUS FOR #1 Customers", new String[]{"" + customers.size()}));
        // Replaces the design-time currency text with the sales currency, as the item constructor
        // does.
        Money money = UIContext.get().getSalesCurrency();
        currenyLabel.setText(money.toString());
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // buttonGroup1 makes the percentage and value discount boxes mutually exclusive, so
        // exactly one discount basis is selected at a time.
        buttonGroup1 = new javax.swing.ButtonGroup();
        // Keeps "all customers" and "specific customers" mutually exclusive.
        customerTypeGrup = new javax.swing.ButtonGroup();
        // Keeps the three usage choices mutually exclusive, so inputAfterSubmit sees at most one
        // of them selected.
        usageTypeGroup = new javax.swing.ButtonGroup();
        oneTimeCheck = new javax.swing.JCheckBox();
        jLabel8 = new javax.swing.JLabel();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        plainThemePanel1 = new com.daldevex.harmony.resources.themes.panels.PlainThemePanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        promotionStartDateField = new com.michaelbaranov.microba.calendar.DatePicker();
        jLabel4 = new javax.swing.JLabel();
        promotionEndDateField = new com.michaelbaranov.microba.calendar.DatePicker();
        useDiscountRateCheck = new javax.swing.JCheckBox();
        jLabel5 = new javax.swing.JLabel();
        useDiscountDirectDeductCheck = new javax.swing.JCheckBox();
        jLabel6 = new javax.swing.JLabel();
        promotionTitleField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        autoStartPromotionCheck = new javax.swing.JCheckBox();
        promoCreditField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        jLabel7 = new javax.swing.JLabel();
        couponCodeField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        jButton1 = new javax.swing.JButton();
        specialDiscountField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
        promoManualCancelCheck = new javax.swing.JCheckBox();
        jLabel9 = new javax.swing.JLabel();
        currenyLabel = new javax.swing.JLabel();
        compoundedDiscountCheck = new javax.swing.JCheckBox();
        omniChannelCheck = new javax.swing.JCheckBox();
        jLabel11 = new javax.swing.JLabel();
        multipleCheck = new javax.swing.JCheckBox();
        oneTimePerCustCheck = new javax.swing.JCheckBox();
        tableHeaderPanel = new com.daldevex.harmony.resources.themes.panels.Theme_000000_HarmonyPanel();
        inputTableView = new com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel<>();
        topcategoriesList = new com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListEmbedComponent<>();
        jLabel10 = new javax.swing.JLabel();
        chooseItemsButton = new javax.swing.JButton();
        clearItemsButton = new javax.swing.JButton();
        tGrayThemeSimplePanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        appliesToAllCheck = new javax.swing.JCheckBox();
        someCustomerCheck = new javax.swing.JCheckBox();
        choseCustomerButton = new javax.swing.JButton();
        customerTable = new com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel<>();
        clearCustomerButton = new javax.swing.JButton();
        jToolBar1 = new javax.swing.JToolBar();
        saveButton = new javax.swing.JButton();
        // Fixed 10-pixel horizontal gap that separates the Save and Cancel buttons on the toolbar.
        filler1 = new javax.swing.Box.Filler(new java.awt.Dimension(10, 0), new java.awt.Dimension(10, 0), new java.awt.Dimension(10, 32767));
        cancelButton = new javax.swing.JButton();

        // oneTimeCheck joins the usage group but is placed in none of the layouts below, so it
        // only becomes selected through initResources. Selecting it there deselects whichever of
        // multipleCheck and oneTimePerCustCheck was on.
        usageTypeGroup.add(oneTimeCheck);
        oneTimeCheck.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        oneTimeCheck.setText("One Time Use Only");
        oneTimeCheck.setToolTipText("If selected, the promo will apply just once to each customer otherwise promo will last until the end date");
        oneTimeCheck.setName("oneTimeUse");
        oneTimeCheck.setOpaque(false);

        // The form's own panel theme is set before any child is laid out.
        setApplyTranspenrencyPanel(false);
        setThemeKey("FFFFFF");

        jLabel8.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
        jLabel8.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/coupon24.png"))); // NOI18N
        jLabel8.setText("Coupon Configuration Form");

        jTabbedPane1.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));

        plainThemePanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        plainThemePanel1.setIgnoreAutoComponentSettings(true);

        jLabel1.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_3_11"));
        jLabel1.setText("Configure A Promotion That Will Automatically Apply During Sales.");

        jLabel2.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        jLabel2.setText("Gift Card/Coupon Description");

        jLabel3.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        jLabel3.setText("Activation (Start) Date");

        // The start date picker sits inside plainThemePanel1, the panel whose fields HADataBinder
        // reads and fills.
        promotionStartDateField.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        promotionStartDateField.setName("startDate"); // NOI18N

        jLabel4.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        jLabel4.setText("Deactivation (End) Date");

        // End date picker, in the same bound panel as the start date.
        promotionEndDateField.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        promotionEndDateField.setName("endDate"); // NOI18N

        // Percentage discount is the default basis, so a form left untouched records a RATE or
        // RATE_COMPOUNDED discount type.
        buttonGroup1.add(useDiscountRateCheck);
        useDiscountRateCheck.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        useDiscountRateCheck.setSelected(true);
        useDiscountRateCheck.setText("Percentage Discount Based");
        useDiscountRateCheck.setName("usePercentDiscount");
        useDiscountRateCheck.setOpaque(false);

        jLabel5.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        jLabel5.setText("Percentage Of Sales");

        // Value-based discount; selecting it clears the percentage box through buttonGroup1.
        buttonGroup1.add(useDiscountDirectDeductCheck);
        useDiscountDirectDeductCheck.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        useDiscountDirectDeductCheck.setText("Value Discount Based");
        useDiscountDirectDeductCheck.setName("useDirectDeduction");
        useDiscountDirectDeductCheck.setOpaque(false);

        jLabel6.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        jLabel6.setText("Amount");

        promotionTitleField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        // Design-time title text; both list constructors overwrite it with a count-based title.
        promotionTitleField.setText("PROMO CODE 13-5-2012");
        promotionTitleField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
        promotionTitleField.setName("promotionName"); // NOI18N

        autoStartPromotionCheck.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        // Selected by default, so a new promotion is saved active unless the box is cleared.
        autoStartPromotionCheck.setSelected(true);
        autoStartPromotionCheck.setText("Enable Now");
        autoStartPromotionCheck.setName("active");
        autoStartPromotionCheck.setOpaque(false);

        // Amount field; inputAfterSubmit reads it with getCashValue as the deduction on price.
        promoCreditField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));

        jLabel7.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        jLabel7.setText("Coupon Code");

        // Coupon code field, the only input the Save button checks before closing.
        couponCodeField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        couponCodeField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
        couponCodeField.setName("couponCode"); // NOI18N

        jButton1.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        jButton1.setText("Generate Code");
        // Generate Code fills the coupon field with a random code.
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        // Percentage field; inputAfterSubmit reads it with getFloatValue as the deduction rate.
        specialDiscountField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));

        // When checked, inputAfterSubmit records the promotion as manual-cancel.
        promoManualCancelCheck.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        promoManualCancelCheck.setText("Manual Disable Only");
        promoManualCancelCheck.setName("manualCancel");
        promoManualCancelCheck.setOpaque(false);

        jLabel9.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        jLabel9.setText("% OFF SALES");

        currenyLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        // Design-time currency text; both list constructors replace it with the sales currency.
        currenyLabel.setText("Naira");

        // Combines with the chosen discount basis to give one of four discount types in
        // inputAfterSubmit.
        compoundedDiscountCheck.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        compoundedDiscountCheck.setText("Compounded Discounts (add coupon discount to other automatic discounts)");
        compoundedDiscountCheck.setToolTipText("Adds up discounts with other existing discounts");
        compoundedDiscountCheck.setName("active");
        compoundedDiscountCheck.setOpaque(false);

        omniChannelCheck.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        omniChannelCheck.setText("Omni-Channel (affects all your stores - requires internet and cloud subscription)");
        omniChannelCheck.setToolTipText("Adds up discounts with other existing discounts");
        // Starts disabled, so the user cannot change it on this form, and inputAfterSubmit records
        // whatever state it holds.
        omniChannelCheck.setEnabled(false);
        omniChannelCheck.setName("allChannels");
        omniChannelCheck.setOpaque(false);

        jLabel11.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_3_11"));
        // The note matches inputAfterSubmit, which records ALL_ITEMS_COVERED whenever the item
        // list is null or empty.
        jLabel11.setText("Note: If you do not choose specific items, the promo code will cover all your inventory");

        // Selected by default, so a new promotion gets the ANYTIME usage type unless another usage
        // box is chosen.
        usageTypeGroup.add(multipleCheck);
        multipleCheck.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        multipleCheck.setSelected(true);
        multipleCheck.setText("Anytime Btw Start Date and End Date (any customer can use till end date)");
        multipleCheck.setToolTipText("If selected, the promo will apply just once to each customer otherwise promo will last until the end date");
        multipleCheck.setName("oneTimeUse");
        multipleCheck.setOpaque(false);

        // Choosing this deselects multipleCheck through usageTypeGroup and yields the
        // ONE_PER_CUSTOMER usage type.
        usageTypeGroup.add(oneTimePerCustCheck);
        oneTimePerCustCheck.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        oneTimePerCustCheck.setText("One Time Use Per Registered Customer (customer can only use once)");
        oneTimePerCustCheck.setToolTipText("If selected, the promo will apply just once to each customer otherwise promo will last until the end date");
        oneTimePerCustCheck.setName("oneTimeUse");
        oneTimePerCustCheck.setOpaque(false);

        // Lays out the Basic tab. GroupLayout needs each shown component in both the horizontal
        // and the vertical group, which is why the same widgets appear again in the vertical group
        // below.
        javax.swing.GroupLayout plainThemePanel1Layout = new javax.swing.GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        plainThemePanel1Layout.setHorizontalGroup(
            plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addGap(11, 11, 11)
                .addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(4, 4, 4))
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel11, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 4, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(promotionTitleField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                        .addComponent(promotionStartDateField, javax.swing.GroupLayout.PREFERRED_SIZE, 160, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(autoStartPromotionCheck))
                                    .addComponent(jLabel4)
                                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                        .addComponent(promotionEndDateField, javax.swing.GroupLayout.PREFERRED_SIZE, 161, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(promoManualCancelCheck))
                                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                        .addComponent(specialDiscountField, javax.swing.GroupLayout.PREFERRED_SIZE, 72, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(jLabel9))
                                    .addComponent(jLabel5)
                                    .addComponent(jLabel6)
                                    .addComponent(useDiscountRateCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 177, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, 345, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                        .addGap(1, 1, 1)
                                        .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 204, javax.swing.GroupLayout.PREFERRED_SIZE)))
                                .addGap(0, 168, Short.MAX_VALUE))))
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(useDiscountDirectDeductCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 144, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                .addComponent(promoCreditField, javax.swing.GroupLayout.PREFERRED_SIZE, 133, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(currenyLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 45, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                .addComponent(couponCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, 192, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jButton1))
                            .addComponent(jLabel7, javax.swing.GroupLayout.PREFERRED_SIZE, 98, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(omniChannelCheck)
                    .addComponent(oneTimePerCustCheck)
                    .addComponent(compoundedDiscountCheck)
                    .addComponent(multipleCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 412, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The stretchable gap of at least 75 pixels before the compound-discount box pushes the
        // four option boxes to the bottom of the tab when it grows taller.
        plainThemePanel1Layout.setVerticalGroup(
            plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel11)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel7, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(couponCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButton1, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel2)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(promotionTitleField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel3)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(promotionStartDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(autoStartPromotionCheck))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel4, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(promotionEndDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(promoManualCancelCheck))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(useDiscountRateCheck)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel5, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(specialDiscountField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel9))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(useDiscountDirectDeductCheck)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel6)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(promoCreditField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(currenyLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 75, Short.MAX_VALUE)
                .addComponent(compoundedDiscountCheck)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(oneTimePerCustCheck)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(multipleCheck)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(omniChannelCheck)
                .addContainerGap())
        );

        // The Basic tab is added first, so it is the tab shown when the form opens.
        jTabbedPane1.addTab("Basic", plainThemePanel1);

        // The item tab panel is themed in the same way as the form itself.
        tableHeaderPanel.setApplyTranspenrencyPanel(false);
        tableHeaderPanel.setThemeKey("F9F9F9");

        inputTableView.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        inputTableView.setLabelFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));

        jLabel10.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        // Labels the category list whose clicks add every item of a category.
        jLabel10.setText("Choose Category (if applicable)");

        chooseItemsButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        chooseItemsButton.setText("Choose Specific Items...");
        // Opens the item picker through addSpecificItems.
        chooseItemsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chooseItemsButtonActionPerformed(evt);
            }
        });

        clearItemsButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        clearItemsButton.setText("Clear Specific Items");
        // Empties both the item list and its table.
        clearItemsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                clearItemsButtonActionPerformed(evt);
            }
        });

        // The item table takes at least 519 pixels of width and stretches with the tab.
        javax.swing.GroupLayout tableHeaderPanelLayout = new javax.swing.GroupLayout(tableHeaderPanel);
        tableHeaderPanel.setLayout(tableHeaderPanelLayout);
        tableHeaderPanelLayout.setHorizontalGroup(
            tableHeaderPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tableHeaderPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tableHeaderPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(inputTableView, javax.swing.GroupLayout.DEFAULT_SIZE, 519, Short.MAX_VALUE)
                    .addComponent(topcategoriesList, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(tableHeaderPanelLayout.createSequentialGroup()
                        .addGroup(tableHeaderPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel10)
                            .addGroup(tableHeaderPanelLayout.createSequentialGroup()
                                .addComponent(chooseItemsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 202, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(clearItemsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 162, javax.swing.GroupLayout.PREFERRED_SIZE)))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // The category list has a fixed height of 166 pixels, and the item table below it takes
        // the remaining height, starting at 350.
        tableHeaderPanelLayout.setVerticalGroup(
            tableHeaderPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, tableHeaderPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel10, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(topcategoriesList, javax.swing.GroupLayout.PREFERRED_SIZE, 166, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tableHeaderPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(chooseItemsButton)
                    .addComponent(clearItemsButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(inputTableView, javax.swing.GroupLayout.DEFAULT_SIZE, 350, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Second tab, holding the item choices.
        jTabbedPane1.addTab("Specific Items", tableHeaderPanel);

        tGrayThemeSimplePanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        // "All customers" is selected by default, so a new promotion gets ALL_CUSTOMERS unless the
        // other box is chosen.
        customerTypeGrup.add(appliesToAllCheck);
        appliesToAllCheck.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        appliesToAllCheck.setSelected(true);
        appliesToAllCheck.setText("Applies To All Customers (anyone with the coupon can use it)");
        appliesToAllCheck.setToolTipText("If selected, the promo will apply just once to each customer otherwise promo will last until the end date");
        appliesToAllCheck.setName("oneTimeUse");
        appliesToAllCheck.setOpaque(false);

        customerTypeGrup.add(someCustomerCheck);
        someCustomerCheck.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        someCustomerCheck.setText("Applies To Only Specific Customers");
        someCustomerCheck.setToolTipText("If selected, the promo will apply just once to each customer otherwise promo will last until the end date");
        someCustomerCheck.setName("oneTimeUse");
        someCustomerCheck.setOpaque(false);
        // Item events fire on both selection and deselection, so the Choose Customers button
        // follows this box either way, including when choosing "all customers" deselects it
        // through the group.
        someCustomerCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                someCustomerCheckItemStateChanged(evt);
            }
        });

        choseCustomerButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        choseCustomerButton.setText("Choose Customers...");
        // Disabled until "specific customers" is selected.
        choseCustomerButton.setEnabled(false);
        choseCustomerButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                choseCustomerButtonActionPerformed(evt);
            }
        });

        customerTable.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        customerTable.setLabelFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));

        clearCustomerButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        clearCustomerButton.setText("Clear Specific Customers");
        // Empties the chosen customers and refreshes their table.
        clearCustomerButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                clearCustomerButtonActionPerformed(evt);
            }
        });

        // Lays out the customer tab, with the customer table stretching from 517 pixels wide.
        javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(customerTable, javax.swing.GroupLayout.DEFAULT_SIZE, 517, Short.MAX_VALUE)
                    .addComponent(appliesToAllCheck, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(someCustomerCheck)
                            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addComponent(choseCustomerButton, javax.swing.GroupLayout.PREFERRED_SIZE, 202, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(clearCustomerButton, javax.swing.GroupLayout.PREFERRED_SIZE, 162, javax.swing.GroupLayout.PREFERRED_SIZE)))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // The two radio boxes stack above the buttons, and the table fills the rest of the height,
        // starting at 494.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(appliesToAllCheck)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(someCustomerCheck)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(choseCustomerButton)
                    .addComponent(clearCustomerButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(customerTable, javax.swing.GroupLayout.DEFAULT_SIZE, 494, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Third and last tab.
        jTabbedPane1.addTab("Specific Customers", tGrayThemeSimplePanel1);

        jToolBar1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // A fixed, non-floating toolbar keeps Save and Cancel at the bottom of the form.
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setOpaque(false);

        saveButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
        saveButton.setText("Create Discount Coupons");
        saveButton.setOpaque(false);
        // Save validates the coupon code and then closes the form as not cancelled.
        saveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });
        // Adding the filler between the two buttons gives their 10-pixel separation.
        jToolBar1.add(saveButton);
        jToolBar1.add(filler1);

        cancelButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        cancelButton.setText("Cancel");
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        // Cancel goes last, to the right of the gap.
        jToolBar1.add(cancelButton);

        // Outer layout: title label, tabs and toolbar stacked, each spanning the full width.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel8, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jTabbedPane1)
                    .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The tabbed pane takes all vertical space left after the 27-pixel title and the 25-pixel
        // toolbar.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(7, 7, 7)
                .addComponent(jLabel8, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTabbedPane1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Checks only the coupon code; dates, amounts and lists are not validated here.
     */
    private void saveButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_saveButtonActionPerformed
        String couponCode = couponCodeField.getText();
        // Only a zero-length string is rejected; a code of two spaces passes this check.
        if (couponCode.isEmpty()) {
            // Shows the message and keeps the form open, so the user can type a code and save
            // again.
            NiceDialogInteractionManager.alertInfo(L.say("Promo Code Field cannot be empty", new String[]{""}));
            return;
        }
        // The cancelled flag is cleared before closing, so the closed form reports that the input
        // was accepted.
        this.setCancelled(false);
        this.close();
    }//GEN-LAST:event_saveButtonActionPerformed

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        // Marks the form cancelled and closes it; the fields keep their values.
        this.setCancelled(true);
        this.close();
    }//GEN-LAST:event_cancelButtonActionPerformed

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        // Overwrites any typed code with a fresh random key built with argument 6 and upper-cased,
        // so lower-case letters never appear in generated codes.
        String code = CommonRandomNoUtils.generateKey(6).toUpperCase();
        couponCodeField.setText(code);

    }//GEN-LAST:event_jButton1ActionPerformed

    private void choseCustomerButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_choseCustomerButtonActionPerformed
        // Loads every customer into a palette chooser and blocks until that dialog closes.
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        List<Customer> custs = new ListCustomerOperation().operate();
        SimpleJListPaletteChoiceInputPanel<Customer> custsView = new SimpleJListPaletteChoiceInputPanel<>();
        custsView.setModels(custs);
        // The dialog's result replaces selectedCustomers rather than being added to it, so an
        // earlier choice is discarded.
        selectedCustomers = (List<Customer>) ops.takeInputBeforeContinue(custsView, 600, 500);
        // Writes the chosen customers to standard output.
        System.out.println(selectedCustomers);
        // Refreshes the customer table from the new list, keeping the table in step with
        // selectedCustomers.
        specificCustModel.updateList(selectedCustomers);
    }//GEN-LAST:event_choseCustomerButtonActionPerformed

    private void someCustomerCheckItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_someCustomerCheckItemStateChanged
        // Ties the Choose Customers button to this box: enabled only while "specific customers" is
        // selected.
        choseCustomerButton.setEnabled(someCustomerCheck.isSelected());
    }//GEN-LAST:event_someCustomerCheckItemStateChanged

    private void chooseItemsButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_chooseItemsButtonActionPerformed
        // Delegates to addSpecificItems so the button and any other caller share the same picker
        // flow.
        addSpecificItems();
    }//GEN-LAST:event_chooseItemsButtonActionPerformed

    private void clearItemsButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_clearItemsButtonActionPerformed
        // Clears the list before the table is reset, so both are empty together and the next
        // submit records ALL_ITEMS_COVERED.
        specificItems.clear();
        // The table gets a fresh empty list rather than specificItems itself.
        specificItemsModel.clearAndUpdateTableList(new ArrayList<>());
    }//GEN-LAST:event_clearItemsButtonActionPerformed

    private void clearCustomerButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_clearCustomerButtonActionPerformed
        // Empties the current list object in place; after a choice this is the list the chooser
        // returned.
        selectedCustomers.clear();
        // Pushes the emptied list so the customer table shows no rows.
        specificCustModel.updateList(selectedCustomers);
    }//GEN-LAST:event_clearCustomerButtonActionPerformed

    /**
     * Set by initResources when editing an existing promotion; otherwise inputAfterSubmit creates
     * it on first call and keeps it, so repeated calls update the same object.
     */
    private Promotion promotion;

    @Override
    public Promotion inputAfterSubmit() {
        // A null field means either a new promotion or a model without an id, and both cases get a
        // fresh object.
        if (promotion == null) {
            promotion = new Promotion();
            // The creation date is set only when a new promotion is created here.
            promotion.setCreationDate(new Date());
        }
        // Copies the bound fields of the Basic tab panel, such as title, dates and coupon code,
        // into the promotion before the explicit setters below.
        HADataBinder.saveFieldsToData(promotion, plainThemePanel1);
        // The amount and the percentage are both stored whichever discount basis is chosen; the
        // discount type set below records which one applies.
        promotion.setDeductionOnPrice(promoCreditField.getCashValue());
        promotion.setDeductionRateOnPrice(specialDiscountField.getFloatValue());
        // Both flags are copied directly from their boxes.
        promotion.setAllChannels(omniChannelCheck.isSelected());
        promotion.setManualCancel(promoManualCancelCheck.isSelected());

        // Customer type follows the radio pair: anything other than "all customers" is recorded as
        // SOME_CUSTOMERS, so SINGLE_SPECIFIC_CUSTOMER is never produced here.
        if (appliesToAllCheck.isSelected()) {
            promotion.setPromoCustType(PromoCustomerType.ALL_CUSTOMERS);
        } else {
            promotion.setPromoCustType(PromoCustomerType.SOME_CUSTOMERS);
        }

        // The three usage checks below are separate ifs, but the boxes share usageTypeGroup, so at
        // most one of them sets the usage type. If none is selected, the type the promotion
        // already had is kept.
        if (oneTimeCheck.isSelected()) {
            promotion.setPromoUsageType(PromoUsageType.ONCE);
        }

        // Maps basis and compounding to four types; percentage with compounding gives
        // RATE_COMPOUNDED, and value without it gives VALUE.
        if (this.useDiscountRateCheck.isSelected()) {
            if (this.compoundedDiscountCheck.isSelected()) {
                promotion.setPromoDiscountType(PromoDiscountType.RATE_COMPOUNDED);
            } else {
                promotion.setPromoDiscountType(PromoDiscountType.RATE);
            }
        } else if (compoundedDiscountCheck.isSelected()) {
            promotion.setPromoDiscountType(PromoDiscountType.VALUE_COMPOUNDED);
        } else {
            promotion.setPromoDiscountType(PromoDiscountType.VALUE);
        }

        // Same usage group as the ONCE check above, so this only applies when oneTimePerCustCheck
        // is the selected member.
        if (oneTimePerCustCheck.isSelected()) {
            promotion.setPromoUsageType(PromoUsageType.ONE_PER_CUSTOMER);
        }

        // With the default selections, this is the branch that sets the usage type.
        if (multipleCheck.isSelected()) {
            promotion.setPromoUsageType(PromoUsageType.ANYTIME);
        }

        // specificItems is null when the form was built with no list, and empty when it was
        // built for customers or after Clear Specific Items. Both cases cover all items, which
        // matches the note shown on the Basic tab.
        if (specificItems != null && !specificItems.isEmpty()) {
            promotion.setPromoStockType(PromoStockType.SELECTED_ITEMS_COVERED);
        } else {
            promotion.setPromoStockType(PromoStockType.ALL_ITEMS_COVERED);
        }

        // Stores an explicit Boolean, so the active flag is never left null by this form.
        if (autoStartPromotionCheck.isSelected()) {
            promotion.setActive(Boolean.TRUE);
        } else {
            promotion.setActive(Boolean.FALSE);
        }

        // Returns the same object on every call, including the one passed in to initResources.
        return promotion;
    }

    @Override
    public void resetPanel() {
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JCheckBox appliesToAllCheck;
    private javax.swing.JCheckBox autoStartPromotionCheck;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton chooseItemsButton;
    private javax.swing.JButton choseCustomerButton;
    private javax.swing.JButton clearCustomerButton;
    private javax.swing.JButton clearItemsButton;
    private javax.swing.JCheckBox compoundedDiscountCheck;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField couponCodeField;
    private javax.swing.JLabel currenyLabel;
    private com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel customerTable;
    private javax.swing.ButtonGroup customerTypeGrup;
    private javax.swing.Box.Filler filler1;
    private com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel inputTableView;
    private javax.swing.JButton jButton1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JCheckBox multipleCheck;
    private javax.swing.JCheckBox omniChannelCheck;
    private javax.swing.JCheckBox oneTimeCheck;
    private javax.swing.JCheckBox oneTimePerCustCheck;
    private com.daldevex.harmony.resources.themes.panels.PlainThemePanel plainThemePanel1;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField promoCreditField;
    private javax.swing.JCheckBox promoManualCancelCheck;
    private com.michaelbaranov.microba.calendar.DatePicker promotionEndDateField;
    private com.michaelbaranov.microba.calendar.DatePicker promotionStartDateField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField promotionTitleField;
    private javax.swing.JButton saveButton;
    private javax.swing.JCheckBox someCustomerCheck;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField specialDiscountField;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private com.daldevex.harmony.resources.themes.panels.Theme_000000_HarmonyPanel tableHeaderPanel;
    private com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListEmbedComponent topcategoriesList;
    private javax.swing.ButtonGroup usageTypeGroup;
    private javax.swing.JCheckBox useDiscountDirectDeductCheck;
    private javax.swing.JCheckBox useDiscountRateCheck;
    // End of variables declaration//GEN-END:variables

    /**
     * @return the selectedCustomers
     */
    public List<Customer> getSelectedCustomers() {
        // Returns the field itself rather than a copy, so a caller's change to it shows in this
        // form's list but not in the customer table until the table is refreshed.
        return selectedCustomers;
    }

    /**
     * @return the specificItems
     */
    public List<ShopItemView> getSpecificItems() {
        // Returns the live list, which is null for a form built with the no-argument constructor.
        return specificItems;
    }

    /**
     * Fills the form only for a saved promotion; a null model or one without an id leaves the
     * defaults and the promotion field untouched.
     */
    @Override
    public void initResources(Promotion initModel) {
        // The id check separates stored promotions from unsaved ones, and only stored ones are
        // reused by inputAfterSubmit.
        if (initModel != null && initModel.getId() != null) {
            //fill the form
            promotion = initModel;
            // Writes the promotion's bound values into the Basic tab fields, the reverse of
            // saveFieldsToData.
            HADataBinder.bindFieldsToData(initModel, plainThemePanel1);

            //set the check box selections
            PromoDiscountType pDistype = initModel.getPromoDiscountType();
            // RATE and VALUE, compounded or not, select their own radio box. The two boxes share
            // buttonGroup1, so selecting one clears the other.
            this.compoundedDiscountCheck.setSelected(pDistype == PromoDiscountType.RATE_COMPOUNDED || pDistype == PromoDiscountType.VALUE_COMPOUNDED);
            // A discount type not named in these cases leaves the design-time basis selection
            // unchanged.
            switch (pDistype) {
                case RATE_COMPOUNDED:
                case RATE:
                    this.useDiscountRateCheck.setSelected(true);
                    break;
                case VALUE_COMPOUNDED:
                case VALUE:
                    this.useDiscountDirectDeductCheck.setSelected(true);
                    break;
            }

            // Both specific-customer types select the same box; as with any selection change, its
            // item listener then enables the Choose Customers button.
            PromoCustomerType cType = initModel.getPromoCustType();
            switch (cType) {
                case ALL_CUSTOMERS:
                    this.appliesToAllCheck.setSelected(true);
                    break;
                case SINGLE_SPECIFIC_CUSTOMER:
                case SOME_CUSTOMERS:
                    this.someCustomerCheck.setSelected(true);
                    break;
            }

            // Each usage value selects one member of usageTypeGroup, which clears the default
            // multipleCheck; ONCE selects oneTimeCheck even though that box is not placed in the
            // layout.
            PromoUsageType pUsage = initModel.getPromoUsageType();
            switch (pUsage) {
                case ANYTIME:
                    this.multipleCheck.setSelected(true);
                    break;
                case ONCE:
                    this.oneTimeCheck.setSelected(true);
                    break;

                case ONE_PER_CUSTOMER:
                    this.oneTimePerCustCheck.setSelected(true);
                    break;
            }
        }

    }
}
