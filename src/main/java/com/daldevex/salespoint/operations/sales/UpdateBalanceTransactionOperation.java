/*
 * Completes the payment update of an earlier sale inside one EntityManager: it stores the sale and
 * its latest payment tracks as closed, then runs the customer credit operations and the sales
 * balance accounting. The nested operations are invoked through performBusiness with the same
 * manager, so their writes share this operation's persistence context. salesId is filled only at
 * the end, so getSalesId returns null until performBusiness finishes without an exception.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;

import ha.lang.L;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

/**
 * Updates payment tracks and aggregates like payment balances etc for a sale
 */
public class UpdateBalanceTransactionOperation extends AbstractWriteDataOperation{
    private Sales sales;//previously created, but incomplete sales
    private List<PaymentTrack> latestPaymentTracks;
    private Customer customer;
    private UserKeys ukey;
    private PaymentTrack customerCreditTrack;
    /**
     * Amount credited to the customer and passed to the accounts update.
     */
    private Long newBalance;
    private Date updateDate;
    private Long salesId;
    
    public UpdateBalanceTransactionOperation(Long newBalance,UserKeys ukey,Sales sales,Customer customer,List<PaymentTrack> latestPaymentTracks,PaymentTrack customerCreditTrack, Date updateDate){
        this.newBalance = newBalance;
        this.sales = sales;
        this.customerCreditTrack = customerCreditTrack;
        this.latestPaymentTracks = latestPaymentTracks;
        this.customer = customer;
        this.ukey = ukey;
        this.updateDate = updateDate;
    }

    public Long getSalesId() {
        return salesId;
    }
    
    public Sales getLastSales() {
        return sales;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        // Loads the staff key through em so the tracks get a managed UserKeys; the ukey passed in
        // is what the credit and accounts operations receive.
        UserKeys mkey = em.find(UserKeys.class, ukey.getId());
        //merge the existing sales cart
        em.merge(sales);
        for(PaymentTrack paymentTrack: latestPaymentTracks){
            // A null id marks a track not yet stored: it takes the customer's reference number and
            // is persisted, and sale and staff are set after persist on the now managed instance,
            // so they are written at flush.
            if(paymentTrack.getId()==null){
                paymentTrack.setCustomerId(customer.getReferenceNo());
                paymentTrack.setClosed(Boolean.TRUE);
                em.persist(paymentTrack);//add additional payment point incase not existing already
                paymentTrack.setSales(sales);
                paymentTrack.setStaff(mkey);
            }
            else{
                // A track with an id already exists, so it is merged to update its stored row;
                // both branches mark the track closed.
                paymentTrack.setClosed(Boolean.TRUE);
                em.merge(paymentTrack);//update existing payment point for the concerned sales
                paymentTrack.setStaff(mkey);
            }
            
        }
        //deducting positive customer credit on customer account thats bearng this track id
        if(customerCreditTrack!=null){
            CustomerCreditOperation.DebitCustomer debitCus = new CustomerCreditOperation.DebitCustomer(customerCreditTrack.getAmountValid(),
                    sales.getCartNumber(), customer.getId(), 
                    L.say("Payment made using customer positive credit, customer deducted deducted ", new String[]{""}), ukey, updateDate);
            debitCus.performBusiness(em);
        }
        
        //crediting the customer with the new deposit
        CustomerCreditOperation.CreditCustomer creditCus = new CustomerCreditOperation.CreditCustomer(newBalance, 
                sales.getCartNumber(), customer.getId(), 
                "Customer made payment deposit on previous debt", ukey, updateDate);
        creditCus.performBusiness(em);
        //updating the accounts and sales status
        AccountsManager.UpdateSalesBalanceAccounts updateAcc = new AccountsManager.UpdateSalesBalanceAccounts(sales, customer, 
                sales.getCartNumber(), latestPaymentTracks,newBalance,"Update Of Uncompleted Sales",updateDate,ukey);
        updateAcc.performBusiness(em);
        
        salesId = sales.getId();
    }
    
}
