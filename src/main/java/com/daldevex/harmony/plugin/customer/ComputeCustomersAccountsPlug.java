/*
 * Recomputes and saves the bonus points, wallet credit balance and debt of every customer whose id
 * the id-list operation returns, as a plugin activity that shows its progress. computeUpdate marks
 * the activity started and sets the total to the number of ids. For each id it loads the Customer,
 * advances the visible counter, runs three sum operations on that id and writes the entity back.
 * It then marks the activity complete. The row and col arguments are not read.
 */
package com.daldevex.harmony.plugin.customer;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;
import com.daldevex.salespoint.operations.customer.ListCustomerOperation;
import com.daldevex.salespoint.operations.customer.ListCustomerSpendingInfoOperation;
import com.daldevex.salespoint.operations.customer.bonus.SumPointsForCustomer;

import java.util.List;

import javax.swing.ImageIcon;

public class ComputeCustomersAccountsPlug extends AbstractSpikeActivityPlug {
   /**
    * Supplies the customer ids walked by computeUpdate; it is fixed at construction.
    */
   private final AbstractReadListOperation<Long> customerIdOps;

    public ComputeCustomersAccountsPlug() {
        // The raw cast adapts the declared type of the default customer-id list operation to this
        // Long list field.
        this.customerIdOps = (AbstractReadListOperation) new ListCustomerOperation.ListCustomerIdOperation();
    }

    public ComputeCustomersAccountsPlug(AbstractReadListOperation<Long> customerIdOps) {
        this.customerIdOps = customerIdOps;
    }
    
    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) throws Exception {
        setStarted(true);     
        setMessage("Computing Customer Reports..");
        List<Long> cids = (List) customerIdOps.operate();
        // Progress runs from 0 to the id count; with 250 ids the counter ends at 250, because i is
        // incremented before each customer is handled.
        this.setProcessTotalIndex(cids.size());
        this.setProcessStartIndex(0L);
        int i = 0;
        for (Long cid : cids) {
            i++;
            //Load the customer object from id
            Customer c = (Customer) new DefaultLoadByIdentityOperation(cid, Customer.class).operate();
            
            //update the current index for the plugin, which is visible to the user on their screen
            this.setProcessCurrentIndex(i);
            this.setMessage("Computing Customer Reports...Analyzing..." +i);
            
            // Each balance is computed from the id alone, so the value already held on c is
            // replaced, not added to.
            Long loyalBalance = new SumPointsForCustomer.SumTotalCreditDueForCustomer(cid).operate();
            c.setBonusPoints(loyalBalance);
            Long creditBalance = new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(cid).operate();
            c.setCreditBalance(creditBalance);
            ListCustomerSpendingInfoOperation.SumAllCustomerUnpaidSalesOperation unpaidSales = new ListCustomerSpendingInfoOperation.SumAllCustomerUnpaidSalesOperation(cid);
            Long debtBal = unpaidSales.operate();
            c.setDebt(debtBal);
            //update the customer instance with new values.
            new DefaultUpdateDataOperation(c).operate();
        }
        // Reached only if no operation threw; an exception leaves computeUpdate with the activity
        // started but not marked complete.
        setComplete(true);
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("customer32.png");
    }

 
    
}
