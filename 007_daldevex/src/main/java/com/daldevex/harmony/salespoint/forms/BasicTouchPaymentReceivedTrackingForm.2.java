package com.daldevex.harmony.salespoint.forms;
import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.data.orders.DepositOperations;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.SalesDeposit;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedWinePanel;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;

import ha.lang.L;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.JLabel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Payment form for a checkout: loads the items of an order into the cart,
 * configures the form parameters and keeps the total and balance labels in sync.
 */
public class BasicTouchPaymentReceivedTrackingForm extends RoundedWinePanel implements DataCapturingComponent<List<PaymentTrack>>, FadeDecimalTextField.CashInputFieldListener, InputFeedbackListener<String>, TableModelListener, CustomerDataListener, IFastCheckoutPaymentForm {

    private Customer customer;

    private Map<Long, SalesPackBean> outgoingPack;

    private FastSalesOutgoingItemsTableModel dmodel;

    private String transactId;

    private Long netBalanceAfterCustomerCreditDeduct;

    private FadeDecimalTextField amountPaidField;

    private JLabel netBalanceLabel;

    private PlainWhiteEditableTablePanel outgoingPackTable;

    private JLabel totalCostLabel;

    /**
     * Checks out a saved deposit order. A fresh sales reference is generated on every call, and
     * the table is opened in ordering mode.
     */
    public void configureCheckoutOfOrders(SalesDeposit depositOrder) {
        final Long ccId = depositOrder.getCustomer().getId();
        // The customer is reloaded by id instead of using the object attached to the deposit.
        Customer cc = (Customer) new DefaultLoadByIdentityOperation(ccId, Customer.class).operate();
        setCustomer(cc);
        Map<Long, SalesPackBean> itemsToSell = harmonyLoadItemsForOrder(depositOrder);
        transactId = UIContext.get().generateSalesRef();
        configureParameters(customer, itemsToSell, transactId, true);
    }

    /**
     * Builds the cart map from the deposit's sales packs, running one item-view load per pack.
     */
    private Map<Long, SalesPackBean> harmonyLoadItemsForOrder(SalesDeposit order) {
        List<SalesPack> allPack = (List<SalesPack>) new DepositOperations.ListSalesPackForDepositOperation(order.getDepositId()).operate();
        Map<Long, SalesPackBean> itemsCartMap = new HashMap<>();
        SalesPackBean sbean;
        for (SalesPack salesPack : allPack) {
            ShopItemView item = (ShopItemView) new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(salesPack.getId()).operate();
            sbean = new SalesPackBean(item, salesPack, salesPack.getQuantity());
            sbean.setQuantity(salesPack.getQuantity());
            // Keyed by item id, so a later pack for the same item replaces an earlier one.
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

        setCustomer(customer);
        this.transactId = transactId;
        // Shallow copy, so adding or removing entries through the table model does not change the
        // caller's map.
        outgoingPack = new HashMap<>(itemPack);
        dmodel = new FastSalesOutgoingItemsTableModel(outgoingPack);
        dmodel.setOrderingMode(orderItemMode);
        // Every table edit goes through tableChanged, which recomputes the labels and the paid
        // amount.
        dmodel.addTableModelListener(this);
        outgoingPackTable.configureTable(true, false, dmodel);
        updateCartDetails();
    }

    private void resetCustomerCredits() {
        netBalanceAfterCustomerCreditDeduct = dmodel.getCurrentBalance();
        netBalanceLabel.setText(L.say("#1", new String[]{CommonMathsUtil.formatToViewable(netBalanceAfterCustomerCreditDeduct)}));
        applyCustomerViewInfo(customer);
    }

    /**
     * Refreshes the labels from the model's current balance. This runs on every table change, so
     * any amount typed into the paid field is replaced.
     */
    private void updateCartDetails() {
        Long grossTotalAmount = dmodel.getCurrentBalance();
        // Set to the gross total before the credit computation is called, so a read of the field
        // during that call sees this cart, not the previous one.
        netBalanceAfterCustomerCreditDeduct = grossTotalAmount;
        netBalanceAfterCustomerCreditDeduct = harmonyComputeNetBalanceAfterCredit();

        totalCostLabel.setText(L.say("#1", new String[]{CommonMathsUtil.formatToViewable(grossTotalAmount)}));
        netBalanceLabel.setText(L.say("#1", new String[]{CommonMathsUtil.formatToViewable(netBalanceAfterCustomerCreditDeduct)}));
        amountPaidField.setText(L.say("#1", new String[]{CommonMathsUtil.formatToViewable(netBalanceAfterCustomerCreditDeduct)}));

        applyCustomerViewInfo(customer);
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        updateCartDetails();
    }

    @Override
    public Map<Long, SalesPackBean> getOutgoingPack() {
        // Returns the model's map, so it reflects edits made in the table.
        return dmodel.getCartItemMaps();
    }

    @Override
    public String harmonyGetSalesReferenceNo() {
        return transactId;
    }


}
