/*
 * Runs the checkout step of a point-of-sale sale as a Swing panel. It shows the cart, lets the
 * cashier apply discounts and optional wallet credit, and returns the chosen payment as a list of
 * PaymentTrack records to the dialog that hosts it. For a live sale the host uses the no-argument
 * constructor, calls setParentUI, and then calls configureParameters, configureCheckoutOfOrders or
 * setInvoice; these build a FastSalesOutgoingItemsTableModel whose change events call
 * updateCartDetails to recompute the gross and net balances. Each pay button builds or collects
 * one PaymentTrack, stores it in payTrack, clears the cancelled flag and hides the parent window.
 * The host then reads cancelAction and inputAfterSubmit, which rebuilds the result from payTrack
 * plus a CREDIT track for any wallet credit applied. The constructor that takes a
 * ReceiptPrintingJobInfo builds a view-only panel for reprinting a finished sale, with payment and
 * discount controls disabled.
 */
package com.daldevex.harmony.salespoint.forms;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.orders.DepositOperations;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.devices.printers.ReceiptPrintingJobInfo;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.accounts.hr.UserKeyComboModel;
import com.daldevex.harmony.plugin.customer.actions.CreateQuickContactAction;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.harmony.plugin.customer.actions.CustomerInfoDerivingAlgoFromString;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.salespoint.paymentmethods.ATMPaymentPanel;
import com.daldevex.harmony.salespoint.paymentmethods.QuickBankTransferPaymentPanel;
import com.daldevex.harmony.salespoint.paymentmethods.QuickCheckPaymentPanel;
import com.daldevex.harmony.salespoint.paymentmethods.WebGatewayPaymentPanel;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.DiscountPack;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.SalesDeposit;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleNumberInputField;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleUserLoginPanel;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedWinePanel;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;
import com.daldevex.salespoint.operations.customer.bonus.SumPointsForCustomer;
import com.daldevex.salespoint.operations.invoicing.CreateInvoiceForCustomerOperation;
import com.daldevex.salespoint.operations.invoicing.LoadStaffForInvoiceOperation;
import com.daldevex.salespoint.operations.login.OpenShopOperation;
import com.daldevex.salespoint.operations.sales.CustomerRefundStrategy;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;

import ha.lang.L;

import java.awt.Dimension;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class FastPaymentReceivedTrackingForm extends RoundedWinePanel implements DataCapturingComponent<List<PaymentTrack>>, FadeDecimalTextField.CashInputFieldListener, InputFeedbackListener<String>, TableModelListener, CustomerDataListener, IFastCheckoutPaymentForm {

    /**
     * Set only by the reprint constructor. Its presence tells cancelSalesButtonActionPerformed
     * that there is no cart model to reset, and printReceiptButtonActionPerformed uses it to send
     * the receipt to the printer.
     */
    private ReceiptPrintingJobInfo printPack;
    /**
     * Assigned by setInvoice. While it is set, getSellingStaff first tries the staff recorded on
     * the invoice before looking at the combo selection.
     */
    private CustomerInvoice invoice;
    /**
     * The customer of this sale, or null before one is known. It is replaced by setCustomer, by
     * onCustomerInfo and by the customer-derivation step in the cash and loyalty handlers. Every
     * wallet and label decision reads this field, not a parameter.
     */
    private Customer customer;
    /**
     * Read only by getTotalReceivedAmount, which reports 0 while this is null.
     */
    private Long newlyReceivedAmount;
    /**
     * Timestamp written into every PaymentTrack built here as lodgement date, lodgement time and
     * validity date. The no-argument constructor starts it at construction time, and setInvoice
     * replaces it with the invoice's own time so payments against an invoice carry the invoice
     * date.
     */
    private Date invoiceDate;
    /**
     * The single payment chosen by the last successful pay action. inputAfterSubmit rebuilds the
     * returned list from it, so only one non-credit payment survives even when a sub-dialog
     * returned several tracks.
     */
    private PaymentTrack payTrack;
    private PaymentTrack changeTrack;
    /**
     * The last CREDIT track built by harmonyGetCustomerBalanceTrack. The cancel button drops it so
     * a cancelled checkout keeps no wallet deduction.
     */
    private PaymentTrack customerCreditPayTrack;
    /**
     * A private copy of the cart map given to configureParameters, keyed by shop item id. The
     * table model is built over this copy, so edits in the table do not reach the caller's map.
     */
    private Map<Long, SalesPackBean> outgoingPack;
    /**
     * Holds the cart rows and discounts and supplies getCurrentBalance, the gross amount every
     * balance here starts from. configureParameters replaces it. The no-argument constructor
     * installs an empty model so balance queries work before configuration, while the reprint
     * constructor creates none, which is why getBalanceAmount checks for null.
     */
    private FastSalesOutgoingItemsTableModel dmodel;
    /**
     * Sales reference of this checkout. It comes from configureParameters, or is freshly generated
     * in configureCheckoutOfOrders. It becomes the tracking code of the check, POS, transfer, web
     * and credit tracks and is passed to the check and transfer sub-dialogs.
     */
    private String transactId;
    /**
     * Amount still to pay after wallet credit. It is written by updateCartDetails,
     * resetCustomerCredits, the wallet toggle action and, as a side effect, by
     * harmonyComputeNetBalanceAfterCredit whenever a positive wallet balance is applied.
     */
    private Long netBalanceAfterCustomerCreditDeduct;
    /**
     * Last staff key resolved by getSellingStaff or accepted by the sell-as-staff login. The cash
     * and loyalty handlers pass it to CustomerInfoDerivingAlgoFromString, relying on
     * getSellingStaff having just refreshed it.
     */
    private UserKeys ukey;

    /**
     * Constructor for a live sale. The payments list and invoice date are set before
     * initComponents, and an empty table model is installed afterwards so the balance getters and
     * applyCustomerViewInfo can run before configureParameters supplies the real cart.
     */
    public FastPaymentReceivedTrackingForm() {
        paymentsTrackList = new ArrayList<PaymentTrack>();
        this.invoiceDate = new Date();
        initComponents();
        dmodel = new FastSalesOutgoingItemsTableModel(new HashMap<Long, SalesPackBean>());
        // Reads the configured POS bank id, with an empty default, and writes it to the log.
        String lodgementEcard = HADataBinder.get("def.pos.ecard.bankid", "");
        Global.log(this, "POS Bank " + lodgementEcard);
        if (lodgementEcard.isEmpty()) {
        }
        String bankLodgementId = HADataBinder.get("def.pos.check.bankid", "");
        if (bankLodgementId.isEmpty()) {

        }
        // The received-amount field is editable only when the change-support setting is on. With
        // the key absent it defaults to false, leaving the field locked at the net balance that
        // updateCartDetails writes into it.
        boolean supportChangeCheckout = HADataBinder.getBool("sales.posting.change.support", false);
        amountPaidField.setEnabled(supportChangeCheckout);
        amountPaidField.setEditable(supportChangeCheckout);
        this.outgoingPack = new HashMap<Long, SalesPackBean>();
        // Registers this panel as the cash listener, so a value entered in the discount field
        // reaches onCashInput and from there the table model's automatic discount computation.
        discountField.setCashInputListener(this);

    }

    /**
     * Builds the view-only panel used to reprint a completed sale from its print job. No cart
     * model is created. Every payment, discount and customer control is disabled and only the
     * print button is enabled, so the panel can display totals and print again but cannot take a
     * payment.
     */
    public FastPaymentReceivedTrackingForm(ReceiptPrintingJobInfo printJob) {
        this.printPack = printJob;
        paymentsTrackList = new ArrayList<PaymentTrack>();
        initComponents();
        eCardPayButton.setEnabled(false);
        cashPadButton.setEnabled(false);
        checkPadButton.setEnabled(false);
        sellAsStaffButton.setEnabled(false);
        customerCreditPayButton.setEnabled(false);
        staffChoiceCombo.setEditable(false);
        staffChoiceCombo.setEnabled(false);
        // The cancel button is relabelled because in this mode it only closes the dialog.
        // cancelSalesButtonActionPerformed takes its reprint branch when printPack is set.
        cancelSalesButton.setText(L.say("Close Dialog", new String[]{""}));
        printReceiptButton.setEnabled(true);
        forexCashButton.setEnabled(false);
        webPayButton1.setEnabled(false);
        transferPayButton.setEnabled(false);
        resetDiscountButton.setEnabled(false);
        customerIDField.setEditable(false);
        customerIDField.setEnabled(false);
        clubButton.setEnabled(false);
        birthdayButton.setEnabled(false);
        applyPresetButton.setEnabled(false);
        quick10PercentButton1.setEnabled(false);
        quick5PercentButton.setEnabled(false);
        giveManuallyButton.setEnabled(false);
        if (customer == null) {
            customerCreditPayButton.setEnabled(false);
        }
        this.discountOptionBar.setEnabled(false);

        // Shows the paid total as price minus discount from the print job; for example, a price of
        // 12000 with a discount of 1500 displays the formatted value of 10500.
        totalCostLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(printJob.getTotalPrice() - printJob.getTotalDiscount()));
        // The discount field shows the job's total discount, but it stays disabled from
        // initComponents, so it cannot be edited here.
        discountField.setCashValue(printJob.getTotalDiscount());
        outgoingPack = new HashMap<Long, SalesPackBean>();
        discountField.setCashInputListener(this);
        // Both focus requests target the close button, so keyboard focus lands on the only useful
        // action of the reprint view.
        cancelSalesButton.requestFocus();
        cancelSalesButton.requestFocusInWindow();
    }

    @Override
    public void setCustomer(Customer currentCustomer) {

        this.customer = currentCustomer;
        applyCustomerViewInfo(currentCustomer);
        if (currentCustomer.isStaff(getSellingStaff())) {
            CreateQuickContactAction enterCustomerAction = new CreateQuickContactAction(customerIDField, this);
            customerIDField.setAction(enterCustomerAction);
        } else {
            customerIDField.setEditable(false);
            customerIDField.setEnabled(false);
        }
    }

    @Override
    public CustomerInvoice getInvoice() {
        return invoice;
    }

    @Override
    public DataCapturingComponent getForm() {
        return this;
    }

    @Override
    public void setInvoice(CustomerInvoice invoice) {
        this.invoice = invoice;
        this.invoiceDate = invoice.getInvoiceTime();
        Customer icustomer = new CreateInvoiceForCustomerOperation.LoadCustomerForInvoiceByIdOperation(invoice.getId()).operate();
        setCustomer(icustomer);
        customerIDField.setEnabled(false);
        staffChoiceCombo.setEnabled(false);
        customerLabel.setText("Invoice Customer/Invoice No: " + invoice.getInvoiceReference());
        UserKeys mukey = new LoadStaffForInvoiceOperation(invoice.getId()).operate();
        if (mukey != null) {
            staffChoiceCombo.setSelectedItem(mukey);

        }

    }

    @Override
    public void onCustomerResults(boolean realtimeResults, String query, List<Customer> cList) {
    }

    @Override
    public Customer harmonyGetCustomer() {
        return customer;
    }

    @Override
    public DataViewingComponent getFormAsView() {
        return this;
    }

    @Override
    public void onCustomerInfo(Customer currentCustomer) {
        customer = currentCustomer;
        applyCustomerViewInfo(currentCustomer);
    }

    @Override
    public CustomerRefundStrategy getRefundMethod() {
        return CustomerRefundStrategy.CHANGE_GIVEN_ON_OVERPAY;
    }

    /**
     * Refreshes the customer labels and enables or disables the wallet and loyalty buttons. It
     * tests the customer field but prints from the argument; every caller here passes that field.
     * For a non-staff customer it fetches the loyalty total and the wallet balance. A wallet of
     * zero or more enables wallet pay and shows the wallet minus the credit already applied: a
     * wallet of 5000 with 3000 applied displays 2000. A negative wallet is shown as debt and
     * wallet pay is disabled.
     */
    private void applyCustomerViewInfo(Customer currentCustomer) {
        if (customer != null && !customer.isStaff(UIContext.get().loadCurrentUser())) {
            customerNameLabel.setText(L.say("Customer : #1, #2", new String[]{(currentCustomer).getCustomerName(), (currentCustomer).getMobilePhone()}));

            Long totalPreviousBonusValue = new SumPointsForCustomer.SumTotalCreditDueForCustomer(customer.getId()).operate();
            Long creditBalance =new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(customer.getId()).operate();
            if (creditBalance >= 0) {
                customerCreditPayButton.setEnabled(true);
                customerCreditBalanceLabel.setText(L.say("Customer Wallet Balance: #1; Loyalty Reward: #2", new String[]{CommonMathsUtil.formatToOrdinaryViewable(creditBalance - harmonyComputeCustomerCreditApplied()),
                    CommonMathsUtil.formatToFinanceStandard(totalPreviousBonusValue)}));
            } else {
                customerCreditPayButton.setEnabled(false);
                customerCreditBalanceLabel.setText(L.say("Customer Debt: #1; Loyalty Reward: #2", new String[]{CommonMathsUtil.formatToFinanceStandard(creditBalance),
                    CommonMathsUtil.formatToFinanceStandard(totalPreviousBonusValue)}));
            }
            Long balanceAmount = dmodel.getCurrentBalance();
            // Loyalty pay needs a reward total strictly above the current cart balance. For
            // example, rewards of 4000 against a balance of 3000 enable it, while rewards equal to
            // the balance do not.
            if (totalPreviousBonusValue > balanceAmount) {
                loyaltyPayButton.setEnabled(true);
            } else {
                loyaltyPayButton.setEnabled(false);
            }
            // When the reward policy is "visits", which is the default when the key is absent,
            // loyalty pay is switched off whatever the reward total, because points then cannot
            // pay for a sale.
            String algorithmCode = HADataBinder.get("admin.policy.reward.algorithm", "visits");
            boolean visitsonly = false;
            if (algorithmCode != null) {
                visitsonly = algorithmCode.equalsIgnoreCase("visits");
            }
            if (visitsonly) {
                loyaltyPayButton.setEnabled(false);
            }
        } else {
            // With no customer, or with a customer for whom isStaff is true against the current
            // user, wallet pay is disabled and placeholder text is shown. The loyalty button keeps
            // its previous state.
            customerCreditPayButton.setEnabled(false);
            customerNameLabel.setText(L.say("Customer : #1, #2", new String[]{"No", "Name"}));
        }
    }

    @Override
    public void onInputProvided(JComponent provider, Object holding, String input) {
        Global.log(this, "Input : " + input);
    }

    @Override
    public void onCashInput(FadeDecimalTextField caller, long value) {
        dmodel.computeAutoDiscountMap(value);
    }

    @Override
    public Long getBalanceAmount() {
        if (dmodel != null) {
            return dmodel.getCurrentBalance();
        }
        return 0L;
    }

    /**
     * Sets up checkout of a deposit order. The customer is reloaded by id rather than taken from
     * the order object, the order's sales packs become the cart, and a new sales reference is
     * generated before configureParameters runs in ordering mode.
     */
    public void configureCheckoutOfOrders(SalesDeposit depositOrder) {
        Long ccId = depositOrder.getCustomer().getId();
        Customer cc = (Customer) new DefaultLoadByIdentityOperation(ccId, Customer.class).operate();
        this.setCustomer(cc);
        Map<Long, SalesPackBean> itemsToSell = harmonyLoadItemsForOrder(depositOrder);
        transactId = UIContext.get().generateSalesRef();
        configureParameters(customer, itemsToSell, transactId, true);
    }

    /**
     * Builds a cart map from the packs stored against a deposit, one SalesPackBean per pack, each
     * paired with its shop item view. Keys are shop item ids, so if two packs resolve to the same
     * item the later one replaces the earlier in the map. An order with no packs yields an empty
     * cart.
     */
    private Map<Long, SalesPackBean> harmonyLoadItemsForOrder(SalesDeposit order) {
        List<SalesPack> allPack = new DepositOperations.ListSalesPackForDepositOperation(order.getDepositId()).operate();
        Map<Long, SalesPackBean> itemsCartMap = new HashMap<Long, SalesPackBean>();
        for (SalesPack salesPack : allPack) {

            ShopItemView item = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(salesPack.getId()).operate();
            SalesPackBean sbean = new SalesPackBean(item, salesPack, salesPack.getQuantity());
            // The quantity is set again after construction so the bean carries the pack's quantity
            // whatever the constructor does with its third argument.
            sbean.setQuantity(salesPack.getQuantity());
            itemsCartMap.put(item.getItemId(), sbean);

        }
        return itemsCartMap;

    }

    @Override
    public final void configureParameters(Customer customer, Map<Long, SalesPackBean> itemPack, String transactId) {
        configureParameters(customer, itemPack, transactId, false);
    }

    @Override
    public final void configureParameters(Customer customer, Map<Long, SalesPackBean> itemPack, String transactId, boolean orderItemMode) {
        this.setCustomer(customer);
        this.transactId = transactId;
        this.outgoingPack = new HashMap<Long, SalesPackBean>(itemPack);
        dmodel = new FastSalesOutgoingItemsTableModel(outgoingPack);
        dmodel.setOrderingMode(orderItemMode);
        dmodel.addTableModelListener(this);
        outgoingPackTable.configureTable(true, false, dmodel);
        updateCartDetails();
    }

    /**
     * Puts the net balance back to the gross cart balance, ignoring wallet credit, and then
     * refreshes the customer labels so the displayed wallet figure matches.
     */
    private void resetCustomerCredits() {
        netBalanceAfterCustomerCreditDeduct = this.dmodel.getCurrentBalance();
        netBalanceLabel.setText(L.say("#1", new String[]{CommonMathsUtil.formatToViewable(netBalanceAfterCustomerCreditDeduct)}));
        applyCustomerViewInfo(customer);
    }

    /**
     * Recomputes the two totals shown. The gross comes from the model and the net comes from
     * harmonyComputeNetBalanceAfterCredit. For example, a gross of 10000 with wallet pay selected
     * and a wallet of 4000 shows 10000 as the total and 6000 as both the net balance and the
     * received amount. Prefilling the received-amount field with the net makes cash checkout take
     * the exact amount unless the cashier changes it.
     */
    private void updateCartDetails() {
        Long grossTotalAmount = this.dmodel.getCurrentBalance();

        this.netBalanceAfterCustomerCreditDeduct = grossTotalAmount;
        this.netBalanceAfterCustomerCreditDeduct = harmonyComputeNetBalanceAfterCredit();
        this.totalCostLabel.setText(L.say("#1", new String[]{CommonMathsUtil.formatToViewable(grossTotalAmount)}));

        netBalanceLabel.setText(L.say("#1", new String[]{CommonMathsUtil.formatToViewable(netBalanceAfterCustomerCreditDeduct)}));
        amountPaidField.setText(L.say("#1", new String[]{CommonMathsUtil.formatToViewable(netBalanceAfterCustomerCreditDeduct)}));
        applyCustomerViewInfo(customer);
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        updateCartDetails();
    }

    @Override
    public String getReferralChannel() {
        return "";
    }

    @Override
    public Map<Long, SalesPackBean> getOutgoingPack() {
        return dmodel.getCartItemMaps();
    }

    @Override
    public String harmonyGetSalesReferenceNo() {
        return transactId;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Creates every widget first and then configures each one. Buttons forward their events to
        // the private handlers further down, and the three GroupLayout blocks at the end place
        // them.
        sellAsStaffButton = new javax.swing.JButton();
        discountGroup = new javax.swing.ButtonGroup();
        sellingAsLabel1 = new javax.swing.JLabel();
        clubButton = new javax.swing.JToggleButton();
        birthdayButton = new javax.swing.JToggleButton();
        jSeparator7 = new javax.swing.JSeparator();
        headingLabel = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        amountPaidField = new FadeDecimalTextField();
        jLabel3 = new javax.swing.JLabel();
        applyPresetButton = new javax.swing.JToggleButton();
        discountField = new FadeDecimalTextField();
        giveManuallyButton = new javax.swing.JToggleButton();
        jLabel4 = new javax.swing.JLabel();
        discountOptionBar = new javax.swing.JToolBar();
        quick5PercentButton = new javax.swing.JToggleButton();
        quick10PercentButton1 = new javax.swing.JToggleButton();
        giveCustomPercentButton = new javax.swing.JToggleButton();
        resetDiscountButton = new javax.swing.JButton();
        tGrayThemeSimplePanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        totalCostLabel1 = new javax.swing.JLabel();
        totalCostLabel = new javax.swing.JLabel();
        customerNameLabel = new javax.swing.JLabel();
        customerCreditBalanceLabel = new javax.swing.JLabel();
        totalCostLabel2 = new javax.swing.JLabel();
        netBalanceLabel = new javax.swing.JLabel();
        customerLabel = new javax.swing.JLabel();
        customerIDField = new FadeTextField();
        jToolBar2 = new javax.swing.JToolBar();
        cashPadButton = new javax.swing.JButton();
        // Each filler is a fixed 5-pixel horizontal gap between toolbar buttons that can stretch
        // vertically to the toolbar's height.
        filler9 = new Box.Filler(new Dimension(5, 0), new Dimension(5, 0), new Dimension(5, 32767));
        eCardPayButton = new javax.swing.JButton();
        filler7 = new Box.Filler(new Dimension(5, 0), new Dimension(5, 0), new Dimension(5, 32767));
        transferPayButton = new javax.swing.JButton();
        filler3 = new Box.Filler(new Dimension(5, 0), new Dimension(5, 0), new Dimension(5, 32767));
        checkPadButton = new javax.swing.JButton();
        filler10 = new Box.Filler(new Dimension(5, 0), new Dimension(5, 0), new Dimension(5, 32767));
        customerCreditPayButton = new javax.swing.JToggleButton();
        filler12 = new Box.Filler(new Dimension(5, 0), new Dimension(5, 0), new Dimension(5, 32767));
        loyaltyPayButton = new javax.swing.JButton();
        webPayButton1 = new javax.swing.JButton();
        filler8 = new Box.Filler(new Dimension(5, 0), new Dimension(5, 0), new Dimension(5, 32767));
        forexCashButton = new javax.swing.JButton();
        filler11 = new Box.Filler(new Dimension(5, 0), new Dimension(5, 0), new Dimension(5, 32767));
        printReceiptButton = new javax.swing.JButton();
        cancelSalesButton = new javax.swing.JButton();
        tGrayThemeSimplePanel2 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        outgoingPackTable = new com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel<>();
        sellingAsLabel = new javax.swing.JLabel();
        staffChoiceCombo = new javax.swing.JComboBox();

        sellAsStaffButton.setFont(UIFonts.get("SEGOE_UI_0_14")); // NOI18N
        sellAsStaffButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/home45.png"))); // NOI18N
        sellAsStaffButton.setText("Sell As Another Staff");
        sellAsStaffButton.setToolTipText("Send To Printer");
        sellAsStaffButton.setFocusable(false);
        sellAsStaffButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        sellAsStaffButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        sellAsStaffButton.setOpaque(false);
        sellAsStaffButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        sellAsStaffButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sellAsStaffButtonActionPerformed(evt);
            }
        });

        sellingAsLabel1.setFont(UIFonts.get("SEGOE_UI_0_15")); // NOI18N
        sellingAsLabel1.setText("Currency Of Payment:");

        clubButton.setText("Apply Customer Club Discount");
        clubButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        clubButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        clubButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                clubButtonActionPerformed(evt);
            }
        });

        birthdayButton.setText("Apply Birthday Discount");
        birthdayButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        birthdayButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        birthdayButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                birthdayButtonActionPerformed(evt);
            }
        });

        headingLabel.setFont(UIFonts.get("SEGOE_UI_0_14")); // NOI18N
        headingLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cartn32.png"))); // NOI18N
        headingLabel.setText("Sales Check-Out Dialog");

        jLabel2.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        jLabel2.setText("Quick Discount Plans");

        // Starts locked; the no-argument constructor unlocks it only when change support is
        // configured.
        amountPaidField.setEditable(false);
        amountPaidField.setEnabled(false);
        amountPaidField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        amountPaidField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                amountPaidFieldActionPerformed(evt);
            }
        });

        jLabel3.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        jLabel3.setText("Total Cash Received");

        // The toggle runs the role-guarded preset-discount action. Setting the text after
        // setAction overrides the action's own label.
        applyPresetButton.setAction(new GivePresetDiscount());
        // Joining discountGroup makes the preset, manual and percentage discounts mutually
        // exclusive as selections. The club and birthday toggles stay outside the group so they
        // can stack.
        discountGroup.add(applyPresetButton);
        applyPresetButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        applyPresetButton.setText("Apply Item Discount Margin");
        applyPresetButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        applyPresetButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);

        // The discount field stays locked until the manual-discount action unlocks it.
        discountField.setEditable(false);
        discountField.setEnabled(false);
        discountField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        discountField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                discountFieldActionPerformed(evt);
            }
        });

        giveManuallyButton.setAction(new AllowSpecialDiscountAcction());
        discountGroup.add(giveManuallyButton);
        giveManuallyButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        giveManuallyButton.setText("Set Discount Directly");
        giveManuallyButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        giveManuallyButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        giveManuallyButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                giveManuallyButtonActionPerformed(evt);
            }
        });

        jLabel4.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        jLabel4.setText("Coupon Code");

        discountOptionBar.setFloatable(false);
        discountOptionBar.setOrientation(javax.swing.SwingConstants.VERTICAL);
        discountOptionBar.setRollover(true);
        discountOptionBar.setOpaque(false);

        // The same action class serves three buttons. This one has a fixed 5 percent, the next a
        // fixed 10 percent, and the custom button uses the no-argument form that asks for the
        // percentage.
        quick5PercentButton.setAction(new Give5PercentDiscount(5f));
        discountGroup.add(quick5PercentButton);
        quick5PercentButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        quick5PercentButton.setText("Give 5% Discount On All");
        quick5PercentButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        quick5PercentButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        discountOptionBar.add(quick5PercentButton);

        quick10PercentButton1.setAction(new Give5PercentDiscount(10f));
        discountGroup.add(quick10PercentButton1);
        quick10PercentButton1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        quick10PercentButton1.setText("Give 10% Discount On All");
        quick10PercentButton1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        quick10PercentButton1.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        discountOptionBar.add(quick10PercentButton1);

        giveCustomPercentButton.setAction(new Give5PercentDiscount());
        discountGroup.add(giveCustomPercentButton);
        giveCustomPercentButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        giveCustomPercentButton.setText("Give a % Discount On All...");
        giveCustomPercentButton.setFocusable(false);
        giveCustomPercentButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        giveCustomPercentButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        giveCustomPercentButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                giveCustomPercentButtonActionPerformed(evt);
            }
        });
        discountOptionBar.add(giveCustomPercentButton);

        resetDiscountButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        resetDiscountButton.setText("Remove All Discounts");
        resetDiscountButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        resetDiscountButton.setOpaque(false);
        resetDiscountButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        resetDiscountButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resetDiscountButtonActionPerformed(evt);
            }
        });
        discountOptionBar.add(resetDiscountButton);

        setIgnoreAutoComponentSettings(true);
        setThemeKey("FFFFFF");

        tGrayThemeSimplePanel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));

        totalCostLabel1.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        totalCostLabel1.setText("Net Total + VAT");

        totalCostLabel.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        totalCostLabel.setText("0.00");

        customerNameLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        customerNameLabel.setText("Customer Name:");

        customerCreditBalanceLabel.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        customerCreditBalanceLabel.setText("Customer Credit Balance:");

        totalCostLabel2.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        totalCostLabel2.setText("Net Balance");

        netBalanceLabel.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        netBalanceLabel.setText("0.00");

        customerLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        customerLabel.setText("Customer Mobile No/Loyalty Card No");

        customerIDField.setToolTipText("To move item back to store from outgoing");
        customerIDField.setFont(UIFonts.get("SEGOE_UI_1_15")); // NOI18N
        customerIDField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                customerIDFieldFocusGained(evt);
            }
        });
        customerIDField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                customerIDFieldActionPerformed(evt);
            }
        });

        jToolBar2.setBorder(null);
        jToolBar2.setFloatable(false);
        jToolBar2.setOpaque(false);

        cashPadButton.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        cashPadButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cashonly45.png"))); // NOI18N
        cashPadButton.setMnemonic('c');
        cashPadButton.setText("Cash Pay");
        cashPadButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        cashPadButton.setOpaque(false);
        cashPadButton.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        cashPadButton.setVerticalTextPosition(javax.swing.SwingConstants.TOP);
        cashPadButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cashPadButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(cashPadButton);
        jToolBar2.add(filler9);

        eCardPayButton.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        eCardPayButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/pos45.png"))); // NOI18N
        eCardPayButton.setMnemonic('p');
        eCardPayButton.setText("POS Pay");
        eCardPayButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        eCardPayButton.setOpaque(false);
        eCardPayButton.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        eCardPayButton.setVerticalTextPosition(javax.swing.SwingConstants.TOP);
        eCardPayButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                eCardPayButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(eCardPayButton);
        jToolBar2.add(filler7);

        transferPayButton.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        transferPayButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile_pay45.png"))); // NOI18N
        transferPayButton.setMnemonic('p');
        transferPayButton.setText("Bank Pay");
        transferPayButton.setFocusable(false);
        transferPayButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        transferPayButton.setOpaque(false);
        transferPayButton.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        transferPayButton.setVerticalTextPosition(javax.swing.SwingConstants.TOP);
        transferPayButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                transferPayButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(transferPayButton);
        jToolBar2.add(filler3);

        checkPadButton.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        checkPadButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/pay_check45.png"))); // NOI18N
        checkPadButton.setMnemonic('e');
        checkPadButton.setText("Check Pay");
        checkPadButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        checkPadButton.setOpaque(false);
        checkPadButton.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        checkPadButton.setVerticalTextPosition(javax.swing.SwingConstants.TOP);
        checkPadButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkPadButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(checkPadButton);
        jToolBar2.add(filler10);

        // The wallet toggle's selected state is what harmonyComputeNetBalanceAfterCredit checks.
        // It starts disabled until applyCustomerViewInfo finds a customer with a non-negative
        // wallet.
        customerCreditPayButton.setAction(new CustomerCreditActoin());
        customerCreditPayButton.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        customerCreditPayButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/customer_wallet45.png"))); // NOI18N
        customerCreditPayButton.setMnemonic('u');
        customerCreditPayButton.setText("Wallet Pay");
        customerCreditPayButton.setEnabled(false);
        customerCreditPayButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        customerCreditPayButton.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        customerCreditPayButton.setVerticalTextPosition(javax.swing.SwingConstants.TOP);
        jToolBar2.add(customerCreditPayButton);
        jToolBar2.add(filler12);

        loyaltyPayButton.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        loyaltyPayButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/reward45.png"))); // NOI18N
        loyaltyPayButton.setMnemonic('p');
        loyaltyPayButton.setText("Loyalty Pay");
        // Loyalty pay starts disabled; applyCustomerViewInfo enables it only under the reward and
        // policy conditions.
        loyaltyPayButton.setEnabled(false);
        loyaltyPayButton.setFocusable(false);
        loyaltyPayButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        loyaltyPayButton.setOpaque(false);
        loyaltyPayButton.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        loyaltyPayButton.setVerticalTextPosition(javax.swing.SwingConstants.TOP);
        loyaltyPayButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                loyaltyPayButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(loyaltyPayButton);

        webPayButton1.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        webPayButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/web45.png"))); // NOI18N
        webPayButton1.setMnemonic('p');
        webPayButton1.setText("Web Pay");
        webPayButton1.setFocusable(false);
        webPayButton1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        webPayButton1.setOpaque(false);
        webPayButton1.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        webPayButton1.setVerticalTextPosition(javax.swing.SwingConstants.TOP);
        webPayButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                webPayButton1ActionPerformed(evt);
            }
        });
        jToolBar2.add(webPayButton1);
        jToolBar2.add(filler8);

        forexCashButton.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        forexCashButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/forex45.png"))); // NOI18N
        forexCashButton.setMnemonic('e');
        forexCashButton.setText("Forex Pay");
        forexCashButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        forexCashButton.setOpaque(false);
        forexCashButton.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        forexCashButton.setVerticalTextPosition(javax.swing.SwingConstants.TOP);
        forexCashButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                forexCashButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(forexCashButton);
        jToolBar2.add(filler11);

        printReceiptButton.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        printReceiptButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/print45.png"))); // NOI18N
        printReceiptButton.setMnemonic('p');
        printReceiptButton.setText("Print Bill");
        printReceiptButton.setToolTipText("Send To Printer");
        // Printing starts disabled and is enabled only by the reprint constructor, where printPack
        // exists.
        printReceiptButton.setEnabled(false);
        printReceiptButton.setFocusable(false);
        printReceiptButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        printReceiptButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        printReceiptButton.setOpaque(false);
        printReceiptButton.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        printReceiptButton.setVerticalTextPosition(javax.swing.SwingConstants.TOP);
        printReceiptButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printReceiptButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(printReceiptButton);

        cancelSalesButton.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        cancelSalesButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel45.png"))); // NOI18N
        cancelSalesButton.setMnemonic('o');
        cancelSalesButton.setText("Cancel");
        cancelSalesButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        cancelSalesButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        cancelSalesButton.setOpaque(false);
        cancelSalesButton.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        cancelSalesButton.setVerticalTextPosition(javax.swing.SwingConstants.TOP);
        cancelSalesButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelSalesButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(cancelSalesButton);

        sellingAsLabel.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        sellingAsLabel.setText("Attended To By");

        staffChoiceCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        // The combo lists staff keys, and the logged-in user is preselected, so getSellingStaff
        // returns that user unless another staff member is chosen.
        staffChoiceCombo.setModel(new UserKeyComboModel());
        staffChoiceCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        staffChoiceCombo.setSelectedItem(UIContext.get().loadCurrentUser());
        staffChoiceCombo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                staffChoiceComboItemStateChanged(evt);
            }
        });

        // The inner grey panel stacks the cart table above a row holding the "Attended To By"
        // label and the staff combo, which has a fixed width of 300.
        javax.swing.GroupLayout tGrayThemeSimplePanel2Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel2);
        tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
        tGrayThemeSimplePanel2Layout.setHorizontalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(outgoingPackTable, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
            .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(sellingAsLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(staffChoiceCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 300, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        tGrayThemeSimplePanel2Layout.setVerticalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                .addComponent(outgoingPackTable, javax.swing.GroupLayout.DEFAULT_SIZE, 191, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(staffChoiceCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(sellingAsLabel))
                .addContainerGap())
        );

        // The outer grey panel stacks, from the top, the payment toolbar, then the customer labels
        // and field beside the totals, then the inner cart panel, which takes the remaining
        // height.
        javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jToolBar2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(customerCreditBalanceLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 308, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(customerNameLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 308, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                                    .addComponent(totalCostLabel2, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(totalCostLabel1, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(netBalanceLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(totalCostLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(customerLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(customerIDField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addComponent(tGrayThemeSimplePanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jToolBar2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(customerLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(customerNameLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(customerIDField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(customerCreditBalanceLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(totalCostLabel1)
                            .addComponent(totalCostLabel))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(totalCostLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 19, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(netBalanceLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 17, javax.swing.GroupLayout.PREFERRED_SIZE))))
                .addGap(19, 19, 19)
                .addComponent(tGrayThemeSimplePanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // The form itself holds only the outer grey panel, stretched in both directions.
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
    }// </editor-fold>//GEN-END:initComponents

    @Override
    public UserKeys getSellingStaff() {
        if (invoice != null) {
            UserKeys mukey = new LoadStaffForInvoiceOperation(invoice.getId()).operate();
            if (mukey != null) {
                return mukey;
            }

        }
        ukey = (UserKeys) staffChoiceCombo.getSelectedItem();
        if (ukey == null) {
            return UIContext.get().loadCurrentUser();
        }
        return ukey;
    }
    /**
     * Lets another staff member take over the sale by logging in through a modal dialog of 356 by
     * 340. The credentials pass the first check when both are non-null and at least one is
     * non-empty. The key from OpenShopOperation is accepted only if it is activated and not fired;
     * it is then cached and selected in the combo, and the method returns early. Every other path,
     * including a dismissed dialog, ends at the failure notice.
     */
    private void sellAsStaffButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_sellAsStaffButtonActionPerformed
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        Map<String, String> creds = (Map<String, String>) ops.takeInputBeforeContinue(SimpleUserLoginPanel.get(), 356, 340);
        if (creds != null) {
            String username = creds.get("username");
            String password = creds.get("password");
            if (username != null && password != null && (!username.equalsIgnoreCase("")
                    || !password.equalsIgnoreCase(""))) {
                UserKeys key = new OpenShopOperation(username, password).operate();
                if (key != null) {

                    if (key.getActivated() && !key.getFired()) {
                        ukey = key;
                        staffChoiceCombo.setSelectedItem(key);
                        return;
                    }
                }

            }

        }
        ops.notifyBeforeContinue(L.say("The Provided Credentials Could Not Be Found Or Has Not Been Authorized", new String[]{""}));

    }//GEN-LAST:event_sellAsStaffButtonActionPerformed

    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "MANAGER_can_give_special_discount")
    private final class GivePresetDiscount extends HAExtendedUIPluginAction {

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            dmodel.resetDiscounts();
            dmodel.applyPresetDiscount();

        }
    }

    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "MANAGER_can_give_special_discount")
    private final class GiveTwoForOnePriceDiscount extends HAExtendedUIPluginAction {

        @Override
        public void performAction(NiceDialogInteractionManager ops) {

        }
    }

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
            discountValue = 0;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // When the prompt is dismissed, the method returns before resetDiscounts, so existing
            // discounts survive a cancelled prompt.
            if (ask) {
                SimpleNumberInputField num = new SimpleNumberInputField();
                num.setQuestion("Set Discount in Percentage...");
                Long askVal = (Long) ops.takeInputBeforeContinue(num, 340, 250);
                if (askVal == null) {
                    return;
                }
                discountValue = askVal;
            }
            // The percentage is taken from the balance the model reports after resetting. The
            // target passed on is that balance minus the computed discount; for example, if a
            // balance of 20000 and 10 percent give a discount of 2000, the model is asked to reach
            // 18000.
            dmodel.resetDiscounts();

            Long percent5 = CommonDataUtils.calculateDiscountFromPercent(discountValue, dmodel.getCurrentBalance());
            Long nValue = dmodel.getCurrentBalance() - percent5;
            dmodel.computeAutoDiscountMap(nValue);
        }
    }

    @UIRole(roleName = KeyType.MANAGER_KEY, roleKeys = "MANAGER_can_give_special_discount")
    private final class AllowSpecialDiscountAcction extends HAExtendedUIPluginAction {

        public AllowSpecialDiscountAcction() {
            super();
            setRunInAwtThread(true);
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            dmodel.resetDiscounts();
            discountField.setEnabled(true);
            discountField.setEditable(true);
        }
    }
    private void giveManuallyButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_giveManuallyButtonActionPerformed
    }//GEN-LAST:event_giveManuallyButtonActionPerformed

    /**
     * Clears every discount after confirmation. The club and birthday toggles are not in
     * discountGroup, so they are deselected one by one, and clearSelection then drops whichever
     * grouped toggle is left. The discount field value is zeroed, but its enabled state is kept.
     */
    private void resetDiscountButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_resetDiscountButtonActionPerformed
        boolean removeAll = NiceDialogInteractionManager.askQuestion(L.say("This Will Clear All Previous Awarded Discounts and Promo Codes? Are You Sure", new String[]{""}));
        if (removeAll) {
            dmodel.resetDiscounts();
            clubButton.setSelected(false);
            birthdayButton.setSelected(false);
            applyPresetButton.setSelected(false);
            quick10PercentButton1.setSelected(false);
            quick5PercentButton.setSelected(false);
            giveManuallyButton.setSelected(false);
            discountGroup.clearSelection();
            discountField.setCashValue(0L);

        }

    }//GEN-LAST:event_resetDiscountButtonActionPerformed

    /**
     * Applies or removes the club discount pack to match the toggle's new state. Because the
     * toggle is outside discountGroup, it can be combined with the other discounts.
     */
    private void clubButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_clubButtonActionPerformed
        if (clubButton.isSelected()) {
            dmodel.applyDiscountPack(DiscountPack.DiscountPackType.CLUB);
        } else {
            dmodel.deductDiscountPack(DiscountPack.DiscountPackType.CLUB);
        }
    }//GEN-LAST:event_clubButtonActionPerformed

    /**
     * Same pattern as the club toggle, for the birthday discount pack.
     */
    private void birthdayButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_birthdayButtonActionPerformed
        if (birthdayButton.isSelected()) {
            dmodel.applyDiscountPack(DiscountPack.DiscountPackType.BIRTHDAY);
        } else {
            dmodel.deductDiscountPack(DiscountPack.DiscountPackType.BIRTHDAY);
        }
    }//GEN-LAST:event_birthdayButtonActionPerformed

    private void staffChoiceComboItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_staffChoiceComboItemStateChanged
    }//GEN-LAST:event_staffChoiceComboItemStateChanged

    /**
     * Pressing Enter in the discount field replaces earlier discounts with an automatic
     * distribution of the typed amount over the cart.
     */
    private void discountFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_discountFieldActionPerformed
        dmodel.resetDiscounts();
        dmodel.computeAutoDiscountMap(discountField.getCashValue());
    }//GEN-LAST:event_discountFieldActionPerformed

    @UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "ADMIN_checkout_sale_with_balance")
    private final class CustomerCreditActoin extends HAExtendedUIPluginAction {

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            if (customerCreditPayButton.isSelected()) {
                if (customer == null || customer.isStaff(UIContext.get().loadCurrentUser())) {
                    ops.notifyBeforeClosing(L.say("Please Provide The Name/Contact of Customer Related To This Transaction", new String[]{""}));
                    customerCreditPayButton.setSelected(false);
                    return;
                }
                Long creditBalance = new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(customer.getId()).operate();
                Long balanceAmount = dmodel.getCurrentBalance();

                if (creditBalance == null || creditBalance <= 0) {
                    ops.notifyBeforeClosing(L.say("No adequate credit balance available for customer to carry this transaction", new String[]{""}));
                    customerCreditPayButton.setSelected(false);
                    return;
                }

                netBalanceAfterCustomerCreditDeduct = balanceAmount;
                if (creditBalance > 0) {

                    // Wallet covers the whole sale: the net becomes 0, and cash, POS, check and
                    // forex are disabled. Transfer, web and loyalty pay keep their state.
                    if (creditBalance >= balanceAmount) {
                        netBalanceAfterCustomerCreditDeduct = 0L;
                        netBalanceLabel.setText(L.say("#1", new String[]{CommonMathsUtil.formatToViewable(netBalanceAfterCustomerCreditDeduct)}));
                        amountPaidField.setText(L.say("#1", new String[]{CommonMathsUtil.formatToViewable(netBalanceAfterCustomerCreditDeduct)}));
                        cashPadButton.setEnabled(false);
                        eCardPayButton.setEnabled(false);
                        checkPadButton.setEnabled(false);
                        forexCashButton.setEnabled(false);

                    }
                    // Partial cover: for example, a balance of 10000 and a wallet of 4000 leave
                    // 6000, and the four main pay buttons are relabelled to show they settle only
                    // the remainder.
                    if (creditBalance < balanceAmount) {
                        netBalanceAfterCustomerCreditDeduct = balanceAmount - creditBalance;
                        netBalanceLabel.setText(L.say("#1", new String[]{CommonMathsUtil.formatToViewable(netBalanceAfterCustomerCreditDeduct)}));
                        amountPaidField.setText(L.say("#1", new String[]{CommonMathsUtil.formatToViewable(netBalanceAfterCustomerCreditDeduct)}));
                        cashPadButton.setText(L.say("Balance Wth Cash", new String[]{""}));
                        eCardPayButton.setText(L.say("Balance Wth POS", new String[]{""}));
                        checkPadButton.setText(L.say("Balance Wth Check", new String[]{""}));
                        forexCashButton.setText(L.say("Balance Wth Forex", new String[]{""}));
                        cashPadButton.setEnabled(true);
                        eCardPayButton.setEnabled(true);
                        checkPadButton.setEnabled(true);
                        forexCashButton.setEnabled(true);

                    }
                    // Refreshing the labels now shows the wallet less the credit just applied;
                    // with the numbers above that is 4000 minus 4000, which is 0.
                    applyCustomerViewInfo(customer);
                    if (netBalanceAfterCustomerCreditDeduct == 0) {
                    }
                }

            } else {
                cashPadButton.setText("Cash Pay");
                eCardPayButton.setText("POS Pay");
                checkPadButton.setText("Check Pay");
                forexCashButton.setText("Forex Pay");
                cashPadButton.setEnabled(true);
                eCardPayButton.setEnabled(true);
                checkPadButton.setEnabled(true);
                forexCashButton.setEnabled(true);
                // Turning wallet pay off puts the net back to the full cart balance in both
                // labels.
                netBalanceAfterCustomerCreditDeduct = dmodel.getCurrentBalance();
                netBalanceLabel.setText(L.say("#1", new String[]{CommonMathsUtil.formatToViewable(netBalanceAfterCustomerCreditDeduct)}));
                amountPaidField.setText(L.say("#1", new String[]{CommonMathsUtil.formatToViewable(netBalanceAfterCustomerCreditDeduct)}));

                applyCustomerViewInfo(customer);
            }

        }
    }

    /**
     * Returns how much wallet credit this sale uses, through the shared computation in credit
     * mode.
     */
    private Long harmonyComputeCustomerCreditApplied() {
        return harmonyComputeNetBalanceAfterCredit(true);
    }

    /**
     * Returns what is left to pay after wallet credit, through the shared computation in balance
     * mode.
     */
    private Long harmonyComputeNetBalanceAfterCredit() {
        return harmonyComputeNetBalanceAfterCredit(false);
    }

    /**
     * Shared wallet computation; the flag chooses which result is returned. With the toggle off,
     * no customer, a customer for whom isStaff is true against the current user, or a wallet that
     * is null or not positive, the credit is 0 and the balance is the full cart. Otherwise the
     * credit is the smaller of the wallet and the balance. With a balance of 10000, a wallet of
     * 4000 gives credit 4000 and net 6000, and a wallet of 15000 gives credit 10000 and net 0. The
     * wallet is queried again on every call.
     */
    private Long harmonyComputeNetBalanceAfterCredit(boolean returnCustomerCreditApplied) {
        Long customerCreditApplied = 0L;
        if (!customerCreditPayButton.isSelected()) {
            if (returnCustomerCreditApplied) {
                return customerCreditApplied;
            }
            return dmodel.getCurrentBalance();
        }

        if (customer == null || customer.isStaff(UIContext.get().loadCurrentUser())) {
            if (returnCustomerCreditApplied) {
                return customerCreditApplied;
            }
            return dmodel.getCurrentBalance();
        }
        Long creditBalance = new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(customer.getId()).operate();
        Long balanceAmount = dmodel.getCurrentBalance();
        if (creditBalance == null || creditBalance <= 0) {
            if (returnCustomerCreditApplied) {
                return customerCreditApplied;
            }
            return balanceAmount;
        }
        // Both modes write the net into the shared field here, so even a call made only for the
        // credit amount updates netBalanceAfterCustomerCreditDeduct.
        netBalanceAfterCustomerCreditDeduct = balanceAmount;
        if (creditBalance > 0) {
            if (creditBalance >= balanceAmount) {
                netBalanceAfterCustomerCreditDeduct = 0L;
                customerCreditApplied = balanceAmount;

            }
            if (creditBalance < balanceAmount) {
                netBalanceAfterCustomerCreditDeduct = balanceAmount - creditBalance;
                customerCreditApplied = creditBalance;

            }
            if (returnCustomerCreditApplied) {
                return customerCreditApplied;
            }
            return netBalanceAfterCustomerCreditDeduct;

        }
        if (returnCustomerCreditApplied) {
            return customerCreditApplied;
        }
        return balanceAmount;
    }
    /**
     * Check payment for the net after credit, through a check sub-dialog of 335 by 500 that also
     * receives the sales reference. Every returned track is stamped with remarks naming the
     * customer, or the staff member when isStaff is true, plus the invoice date, the sales
     * reference and confirmed status. Only the first track is kept. A dismissed or empty dialog
     * leaves the form open.
     */
    private void checkPadButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_checkPadButtonActionPerformed
        Long balanceAmount = harmonyComputeNetBalanceAfterCredit();
        QuickCheckPaymentPanel cashPad = new QuickCheckPaymentPanel(true);
        cashPad.setBalance(transactId, new ArrayList<PaymentTrack>(), balanceAmount);
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        List<PaymentTrack> ptrack = (List<PaymentTrack>) ops.takeInputBeforeContinue(cashPad, 335, 500);
        payTrack = null;
        if (ptrack != null && !ptrack.isEmpty()) {
            ukey = getSellingStaff();
            for (PaymentTrack paymentTrack : ptrack) {
                if (!customer.isStaff(ukey)) {
                    paymentTrack.setRemarks("Check Pay From " + customer.getFirstname());
                } else {
                    paymentTrack.setRemarks("Check Pay Via " + ukey.getFirstname());
                }
                paymentTrack.setLodgementDate(invoiceDate);
                paymentTrack.setLodgementTime(invoiceDate);
                paymentTrack.setTrackingCode(transactId);
                paymentTrack.setConfirmed(true);
                paymentTrack.setValidityDate(invoiceDate);
                paymentTrack.setWaitForValidity(false);

            }
            payTrack = ptrack.get(0);
        }

        if (payTrack == null) {
            return;
        }
        // On success the track is recorded, cancelled is cleared and the host window is hidden,
        // which hands control back to the caller that reads inputAfterSubmit.
        paymentsTrackList.add(payTrack);

        cancelled = false;
        parentUI.setVisible(false);
    }//GEN-LAST:event_checkPadButtonActionPerformed

    /**
     * POS card payment. When the policy requiring a customer is on and no real customer is set,
     * the whole checkout is ended as cancelled rather than just refused. Otherwise it follows the
     * same flow as check payment, through the card sub-dialog, which gets no sales reference.
     */
    private void eCardPayButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_eCardPayButtonActionPerformed
        Boolean provideCustomerInfo = HADataBinder.getBool("admin.policy.refuse.nullcustomer", false);
        if (provideCustomerInfo) {
            if (customer == null || customer.isStaff(UIContext.get().loadCurrentUser())) {
                NiceDialogInteractionManager.alertInfo(L.say("Please Provide The Name/Contact of Customer Related To This Transaction", new String[]{""}));
                cancelled = true;
                this.getParentUI().setVisible(false);
                return;
            }
        }
        Long balanceAmount = harmonyComputeNetBalanceAfterCredit();
        ATMPaymentPanel cashPad = new ATMPaymentPanel(true);
        cashPad.setBalance(new ArrayList<PaymentTrack>(), balanceAmount);
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        List<PaymentTrack> ptrack = (List<PaymentTrack>) ops.takeInputBeforeContinue(cashPad, 335, 500);
        payTrack = null;
        if (ptrack != null && !ptrack.isEmpty()) {
            ukey = getSellingStaff();
            for (PaymentTrack paymentTrack : ptrack) {
                if (!customer.isStaff(ukey)) {
                    paymentTrack.setRemarks("eCard Pay From " + customer.getFirstname());
                } else {
                    paymentTrack.setRemarks("eCard Pay Via " + ukey.getFirstname());
                }
                paymentTrack.setLodgementDate(invoiceDate);
                paymentTrack.setLodgementTime(invoiceDate);
                paymentTrack.setTrackingCode(transactId);
                paymentTrack.setConfirmed(true);
                paymentTrack.setValidityDate(invoiceDate);
                paymentTrack.setWaitForValidity(false);

            }
            payTrack = ptrack.get(0);
        }

        if (payTrack == null) {
            return;
        }
        paymentsTrackList.add(payTrack);
        cancelled = false;
        parentUI.setVisible(false);
    }//GEN-LAST:event_eCardPayButtonActionPerformed

    /**
     * Cash payment without a sub-dialog, so it always completes and closes the form. The amount is
     * the net after credit when change support is off. When it is on, and the key defaults to on
     * here, the amount is whatever the received-amount field holds. For example, a net of 6000
     * with 10000 typed records 10000 as both the valid and the actual amount.
     */
    private void cashPadButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cashPadButtonActionPerformed
        payTrack = new PaymentTrack();
        Long balanceAmount = 0L;

        boolean supportChangeCheckout = HADataBinder.getBool("sales.posting.change.support", true);

        if (!supportChangeCheckout) {
            balanceAmount = harmonyComputeNetBalanceAfterCredit();
        } else {
            balanceAmount = amountPaidField.getCashValue();
        }
        payTrack.setAmountValid(balanceAmount);
        payTrack.setActualValue(balanceAmount);
        payTrack.setPaymentType(PaymentMethod.CASH);
        payTrack.setRemarks("Cash Payment From Customer");
        // If the customer field has text and the current customer is the staff placeholder, a
        // customer is derived from that text. The getSellingStaff call in the condition refreshes
        // ukey just before the derivation uses it, and it runs only when the text is non-empty.
        if (!customerIDField.getText().isEmpty() && customer.isStaff(getSellingStaff())) {

            CustomerInfoDerivingAlgoFromString customerDeriver = new CustomerInfoDerivingAlgoFromString(customerIDField.getText(), ukey);
            Customer dCust = customerDeriver.deriveCustomerFromData();
            if (dCust != null) {
                this.setCustomer(dCust);
            }
        }

        if (customer != null) {
            // Cash and loyalty tracks carry the customer's id as their tracking code, whereas the
            // sub-dialog methods use the sales reference.
            payTrack.setPaymentTypeInfo(customer.getReferenceNo());
            payTrack.setTrackingCode("" + customer.getId());
        } else {
            payTrack.setPaymentTypeInfo("");
            payTrack.setTrackingCode("");
        }
        payTrack.setLodgementDate(invoiceDate);
        payTrack.setLodgementTime(invoiceDate);
        payTrack.setConfirmed(true);
        payTrack.setValidityDate(invoiceDate);
        payTrack.setWaitForValidity(false);
        payTrack.setLodgmentBankId("");

        paymentsTrackList.add(payTrack);
        cancelled = false;
        parentUI.setVisible(false);
    }//GEN-LAST:event_cashPadButtonActionPerformed

    /**
     * In a live sale, cancelling undoes discounts, empties the collected payments and drops the
     * credit track before closing as cancelled. The reprint view only closes, because it has no
     * table model to reset.
     */
    private void cancelSalesButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelSalesButtonActionPerformed
        if (this.printPack == null) {
            dmodel.resetDiscounts();
            this.paymentsTrackList.clear();
            customerCreditPayTrack = null;
            cancelled = true;
            parentUI.setVisible(false);
        } else {
            cancelled = true;
            parentUI.setVisible(false);
        }

    }//GEN-LAST:event_cancelSalesButtonActionPerformed

    /**
     * Reprints the receipt immediately if the user holds the reprint role; otherwise it asks for
     * authentication against that role. Quick options on the print job are disabled before the
     * single print.
     */
    private void printReceiptButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_printReceiptButtonActionPerformed
        if (UIContext.get().hasRole("SALES_can_reprint_receipt_after_sale")) {
            this.printPack.disableAllQuickOptions();
            printPack.printReceiptOnce();
        } else {
            boolean ok = UIContext.get().authenticateBeforeContinue("Print another sales receipt", new String[]{"SALES_can_reprint_receipt_after_sale"});
            if (ok) {
                this.printPack.disableAllQuickOptions();
                printPack.printReceiptOnce();
            } else {
                NiceDialogInteractionManager.alertInfo("permission denied to reprint receipt");
            }

        }
    }//GEN-LAST:event_printReceiptButtonActionPerformed

    private void giveCustomPercentButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_giveCustomPercentButtonActionPerformed

    }//GEN-LAST:event_giveCustomPercentButtonActionPerformed

    /**
     * Foreign-currency payment for the net after credit, through a dialog of 326 by 400. The first
     * returned track is kept and forced to the FOREX type and the invoice dates. Unlike the other
     * sub-dialog methods, it sets no remarks or tracking code itself. A dismissed or empty dialog
     * leaves the form open.
     */
    private void forexCashButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_forexCashButtonActionPerformed
        FXSalesInputPanel cashPad = new FXSalesInputPanel();
        Long balance = harmonyComputeNetBalanceAfterCredit();
        cashPad.setPaymentBalance(balance);
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        List<PaymentTrack> cashPayTrack = (List<PaymentTrack>) ops.takeInputBeforeContinue(cashPad, 326, 400);
        if (cashPayTrack != null && !cashPayTrack.isEmpty()) {
            payTrack = cashPayTrack.get(0);
            payTrack.setPaymentType(PaymentMethod.FOREX);
            payTrack.setLodgementDate(invoiceDate);
            payTrack.setLodgementTime(invoiceDate);
            payTrack.setConfirmed(true);
            payTrack.setValidityDate(invoiceDate);
            payTrack.setWaitForValidity(false);
            payTrack.setLodgmentBankId("");

            paymentsTrackList.add(payTrack);
            cancelled = false;
            parentUI.setVisible(false);

        }
    }//GEN-LAST:event_forexCashButtonActionPerformed

    /**
     * Selects the existing text on focus, and clears the field when it still holds the search
     * placeholder so typing starts from empty.
     */
    private void customerIDFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_customerIDFieldFocusGained
        this.customerIDField.selectAll();
        if (customerIDField.getText().equalsIgnoreCase("Search or Add (format Name Mobile)")) {
            customerIDField.setText("");
        }
    }//GEN-LAST:event_customerIDFieldFocusGained

    /**
     * Enter in the customer field moves focus to cash pay, so the cashier can go straight on to
     * paying.
     */
    private void customerIDFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_customerIDFieldActionPerformed
        this.cashPadButton.requestFocus();
    }//GEN-LAST:event_customerIDFieldActionPerformed

    /**
     * Bank transfer payment, following the same flow as check payment, with the transfer
     * sub-dialog also given the sales reference.
     */
    private void transferPayButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_transferPayButtonActionPerformed
        Long balanceAmount = harmonyComputeNetBalanceAfterCredit();
        QuickBankTransferPaymentPanel cashPad = new QuickBankTransferPaymentPanel(true);
        cashPad.setBalance(transactId, new ArrayList<PaymentTrack>(), balanceAmount);
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        List<PaymentTrack> ptrack = (List<PaymentTrack>) ops.takeInputBeforeContinue(cashPad, 335, 500);
        payTrack = null;
        if (ptrack != null && !ptrack.isEmpty()) {
            ukey = getSellingStaff();
            for (PaymentTrack paymentTrack : ptrack) {
                if (!customer.isStaff(ukey)) {
                    paymentTrack.setRemarks("Transfer Pay From " + customer.getFirstname());
                } else {
                    paymentTrack.setRemarks("Transfer Pay Via " + ukey.getFirstname());
                }
                paymentTrack.setLodgementDate(invoiceDate);
                paymentTrack.setLodgementTime(invoiceDate);
                paymentTrack.setTrackingCode(transactId);
                paymentTrack.setConfirmed(true);
                paymentTrack.setValidityDate(invoiceDate);
                paymentTrack.setWaitForValidity(false);

            }
            payTrack = ptrack.get(0);
        }

        if (payTrack == null) {
            return;
        }
        paymentsTrackList.add(payTrack);
        cancelled = false;
        parentUI.setVisible(false);
    }//GEN-LAST:event_transferPayButtonActionPerformed

    private void amountPaidFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_amountPaidFieldActionPerformed

    }//GEN-LAST:event_amountPaidFieldActionPerformed

    /**
     * Web gateway payment, following the same flow as POS payment: no sales reference is passed to
     * the sub-dialog, but each track still gets it as the tracking code.
     */
    private void webPayButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_webPayButton1ActionPerformed
        Long balanceAmount = harmonyComputeNetBalanceAfterCredit();
        WebGatewayPaymentPanel cashPad = new WebGatewayPaymentPanel(true);
        cashPad.setBalance(new ArrayList<PaymentTrack>(), balanceAmount);
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        List<PaymentTrack> ptrack = (List<PaymentTrack>) ops.takeInputBeforeContinue(cashPad, 335, 500);
        payTrack = null;
        if (ptrack != null && !ptrack.isEmpty()) {
            ukey = getSellingStaff();
            for (PaymentTrack paymentTrack : ptrack) {
                if (!customer.isStaff(ukey)) {
                    paymentTrack.setRemarks("Web Pay From " + customer.getFirstname());
                } else {
                    paymentTrack.setRemarks("Web Pay Via " + ukey.getFirstname());
                }
                paymentTrack.setLodgementDate(invoiceDate);
                paymentTrack.setLodgementTime(invoiceDate);
                paymentTrack.setTrackingCode(transactId);
                paymentTrack.setConfirmed(true);
                paymentTrack.setValidityDate(invoiceDate);
                paymentTrack.setWaitForValidity(false);

            }
            payTrack = ptrack.get(0);
        }

        if (payTrack == null) {
            return;
        }
        paymentsTrackList.add(payTrack);
        cancelled = false;
        parentUI.setVisible(false);
    }//GEN-LAST:event_webPayButton1ActionPerformed

    /**
     * Pays the whole net after credit from loyalty rewards, with no sub-dialog. Apart from the
     * fixed amount source and the LOYALTY type, it builds the track the same way as cash payment,
     * including the customer derivation and the customer-id tracking code.
     */
    private void loyaltyPayButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_loyaltyPayButtonActionPerformed
        payTrack = new PaymentTrack();
        Long balanceAmount = 0l;

        balanceAmount = harmonyComputeNetBalanceAfterCredit();

        payTrack.setAmountValid(balanceAmount);
        payTrack.setActualValue(balanceAmount);
        payTrack.setPaymentType(PaymentMethod.LOYALTY);
        payTrack.setRemarks("Loyalty Reward");
        if (!customerIDField.getText().isEmpty() && customer.isStaff(getSellingStaff())) {

            CustomerInfoDerivingAlgoFromString customerDeriver = new CustomerInfoDerivingAlgoFromString(customerIDField.getText(), ukey);
            Customer dCust = customerDeriver.deriveCustomerFromData();
            if (dCust != null) {
                this.setCustomer(dCust);
            }
        }

        if (customer != null) {
            payTrack.setPaymentTypeInfo(customer.getReferenceNo());
            payTrack.setTrackingCode("" + customer.getId());
        } else {
            payTrack.setPaymentTypeInfo("");
            payTrack.setTrackingCode("");
        }
        payTrack.setLodgementDate(invoiceDate);
        payTrack.setLodgementTime(invoiceDate);
        payTrack.setConfirmed(true);
        payTrack.setValidityDate(invoiceDate);
        payTrack.setWaitForValidity(false);
        payTrack.setLodgmentBankId("");

        paymentsTrackList.add(payTrack);
        cancelled = false;
        parentUI.setVisible(false);
    }//GEN-LAST:event_loyaltyPayButtonActionPerformed

    /**
     * Starts as true, so a window closed without any pay action counts as a cancelled checkout.
     * Only a completed pay handler sets it to false.
     */
    private boolean cancelled = true;

    /**
     * Working list of payments. The handlers add to it, and inputAfterSubmit clears and rebuilds
     * it, so it never returns stale or duplicated entries.
     */
    private List<PaymentTrack> paymentsTrackList;

    /**
     * Host window supplied through setParentUI. Every pay and cancel path hides it, so it must be
     * set before the user can press any button.
     */
    private Window parentUI;

    @Override
    public void setParentUI(Window window) {
        this.parentUI = window;
    }

    @Override
    public Fadable formPanel() {
        return this;
    }

    @Override
    public List<PaymentTrack> inputAfterSubmit() {
        paymentsTrackList.clear();
        if (payTrack != null) {
            paymentsTrackList.add(payTrack);
        }

        if (harmonyComputeCustomerCreditApplied() > 0) {
            PaymentTrack credit = harmonyGetCustomerBalanceTrack();
            if (credit != null) {
                paymentsTrackList.add(credit);
            }
        }

        return paymentsTrackList;
    }

    public PaymentTrack calculateChangeGiven() {
        Long paid = amountPaidField.getCashValue();
        return null;
    }

    @Override
    public PaymentTrack harmonyGetCustomerBalanceTrack() {
        Long customerCreditApplied = this.harmonyComputeCustomerCreditApplied();
        if (customerCreditApplied == 0) {
            return null;
        }

        customerCreditPayTrack = new PaymentTrack();
        customerCreditPayTrack.setAmountValid(customerCreditApplied);

        if (customer != null) {
            customerCreditPayTrack.setPaymentTypeInfo(customer.getReferenceNo());
            customerCreditPayTrack.setTrackingCode(transactId);
        } else {
            customerCreditPayTrack.setPaymentTypeInfo("");
            customerCreditPayTrack.setTrackingCode("");
        }
        customerCreditPayTrack.setLodgementDate(invoiceDate);
        customerCreditPayTrack.setLodgementTime(invoiceDate);
        customerCreditPayTrack.setPaymentType(com.daldevex.salespoint.entities.PaymentMethod.CREDIT);
        customerCreditPayTrack.setConfirmed(true);
        customerCreditPayTrack.setValidityDate(invoiceDate);
        customerCreditPayTrack.setWaitForValidity(false);
        customerCreditPayTrack.setLodgmentBankId("");
        return customerCreditPayTrack;

    }

    @Override
    public Long getTotalReceivedAmount() {
        if (newlyReceivedAmount == null) {
            return 0L;
        }
        return newlyReceivedAmount;
    }

    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    @Override
    public void resetPanel() {

    }

    @Override
    public void initResources(List<PaymentTrack> initModel) {

    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private FadeDecimalTextField amountPaidField;
    private javax.swing.JToggleButton applyPresetButton;
    private javax.swing.JToggleButton birthdayButton;
    private javax.swing.JButton cancelSalesButton;
    private javax.swing.JButton cashPadButton;
    private javax.swing.JButton checkPadButton;
    private javax.swing.JToggleButton clubButton;
    private javax.swing.JLabel customerCreditBalanceLabel;
    /**
     * Its selected state alone decides whether harmonyComputeNetBalanceAfterCredit deducts wallet
     * credit.
     */
    private javax.swing.JToggleButton customerCreditPayButton;
    private FadeTextField customerIDField;
    private javax.swing.JLabel customerLabel;
    private javax.swing.JLabel customerNameLabel;
    /**
     * Typed discount values reach the model through both the cash listener and the Enter action.
     */
    private FadeDecimalTextField discountField;
    /**
     * Groups the preset, manual and three percentage toggles; the club and birthday toggles are
     * kept out so they can combine with these.
     */
    private javax.swing.ButtonGroup discountGroup;
    private javax.swing.JToolBar discountOptionBar;
    private javax.swing.JButton eCardPayButton;
    private Box.Filler filler10;
    private Box.Filler filler11;
    private Box.Filler filler12;
    private Box.Filler filler3;
    private Box.Filler filler7;
    private Box.Filler filler8;
    private Box.Filler filler9;
    private javax.swing.JButton forexCashButton;
    private javax.swing.JToggleButton giveCustomPercentButton;
    private javax.swing.JToggleButton giveManuallyButton;
    private javax.swing.JLabel headingLabel;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JSeparator jSeparator7;
    private javax.swing.JToolBar jToolBar2;
    private javax.swing.JButton loyaltyPayButton;
    private javax.swing.JLabel netBalanceLabel;
    private com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel outgoingPackTable;
    private javax.swing.JButton printReceiptButton;
    private javax.swing.JToggleButton quick10PercentButton1;
    private javax.swing.JToggleButton quick5PercentButton;
    private javax.swing.JButton resetDiscountButton;
    private javax.swing.JButton sellAsStaffButton;
    private javax.swing.JLabel sellingAsLabel;
    private javax.swing.JLabel sellingAsLabel1;
    /**
     * Holds UserKeys entries; getSellingStaff falls back to its selection when no invoice staff is
     * found.
     */
    private javax.swing.JComboBox staffChoiceCombo;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel2;
    private javax.swing.JLabel totalCostLabel;
    private javax.swing.JLabel totalCostLabel1;
    private javax.swing.JLabel totalCostLabel2;
    private javax.swing.JButton transferPayButton;
    private javax.swing.JButton webPayButton1;
    // End of variables declaration//GEN-END:variables

}
