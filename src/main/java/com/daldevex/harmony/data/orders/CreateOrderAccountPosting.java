/*
 * Records the payments for a deposit order. Each payment track is persisted if new or reloaded if
 * stored. It is stamped with the order's tracking data, staff, customer and date, and is posted as
 * a debit to the bank or cash account according to its payment method. The confirmed amounts are
 * then summed and credited to the customer in a single entry. Callers build it with the order,
 * staff, customer and date, then call createPaymentsForDeposit inside their own EntityManager
 * work.
 */
package com.daldevex.harmony.data.orders;

import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.SalesDeposit;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.accounts.AccountsPostingOperation;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;

import ha.lang.L;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class CreateOrderAccountPosting {

    private List<PaymentTrack> payments;
    private SalesDeposit order;
    private String depositId;
    private UserKeys mstaff;
    private Customer customer;
    private Date orderDate;

    public CreateOrderAccountPosting(List<PaymentTrack> payments, SalesDeposit order, UserKeys mstaff, Customer customer, Date orderDate) {
        this.payments = payments;
        this.order = order;
        // The deposit id is read once here. It serves as the payments' tracking code and as the
        // reference on every posting and on the customer credit.
        this.depositId = order.getDepositId();
        this.customer = customer;
        this.orderDate = orderDate;
        this.mstaff = mstaff;
    }

    /**
     * ECARD and BANK_CHECK post to the bank account only when confirmed, using the lodgment bank
     * id. CASH posts to the cash account whatever its confirmation. Any other payment method posts
     * nothing.
     */
    private void postAccounts(EntityManager em, PaymentTrack paymentTrack) throws Exception {

        PaymentMethod pm = paymentTrack.getPaymentType();

        Long customerId = customer.getId();

        // Switching on an enum throws NullPointerException if the payment type is null.
        switch (pm) {

            case ECARD:{
                if (paymentTrack.isConfirmed()) {
                    AccountsPostingOperation abank = new AccountsPostingOperation(ShopAccountType.BANK_ACCOUNT,
                            paymentTrack.getAmountValid(), AccountsManager.AccountMode.DEBIT,
                            L.say("eCard Payment For Order #1 by #2, #3", order.getDepositId(),
                            customer.getFirstname(), customer.getMobilePhone() ),
                            Customer.class, customerId, paymentTrack.getLodgmentBankId(),
                            orderDate, mstaff, depositId);

                    abank.performBusiness(em);
                }
                break;
            }
            case BANK_CHECK:{
                 if (paymentTrack.isConfirmed()) {
                AccountsPostingOperation abank = new AccountsPostingOperation(ShopAccountType.BANK_ACCOUNT,
                        paymentTrack.getAmountValid(), AccountsManager.AccountMode.DEBIT,
                        L.say("Check Deposit for Order #1 By #2, #3", order.getDepositId(), customer.getFirstname(), customer.getMobilePhone()),
                        Customer.class, customerId, paymentTrack.getLodgmentBankId(),
                        orderDate, mstaff, depositId);

                abank.performBusiness(em);
                }
                 break;
            }
            case CASH:{
                // Unlike the card and check cases, cash is posted without checking isConfirmed,
                // with the customer id as text where the bank cases pass the lodgment bank id.
                AccountsPostingOperation acash = new AccountsPostingOperation(ShopAccountType.CASH_ACCOUNT,
                        paymentTrack.getAmountValid(), AccountsManager.AccountMode.DEBIT,
                        L.say("Cash Deposit for Order #1 By #2, #3", order.getDepositId(), customer.getFirstname(), customer.getMobilePhone()),
                        Customer.class, customerId, "" + customerId,
                        orderDate, mstaff, depositId);

                acash.performBusiness(em);
                 break;
            }

        }

    }

    /**
     * Returns the sum of confirmed amounts. For example, a confirmed cash payment of 5000 and an
     * unconfirmed eCard payment of 2000 give 5000: the cash is posted and the eCard is not.
     */
    protected Long createPaymentsForDeposit(EntityManager em) throws Exception {
        Long totalAmountDeposited = 0L;

        for (PaymentTrack paymentTrack : payments) {
            // A track with no id is persisted as new. A stored one is reloaded so that the setters
            // below act on the managed instance, not on the caller's object.
            if (paymentTrack.getId() == null) {
                em.persist(paymentTrack);
            } else {
                paymentTrack = em.find(PaymentTrack.class, paymentTrack.getId());
            }

            if (paymentTrack.isConfirmed()) {
                totalAmountDeposited += paymentTrack.getAmountValid();
            }
            paymentTrack.setPurposeOfPayment("DEPOSIT INSTALLMENT");
            paymentTrack.setLodgementDate(orderDate);
            paymentTrack.setLodgementTime(orderDate);
            paymentTrack.setTrackingCode(depositId);

            paymentTrack.setCustomerId(customer.getReferenceNo());

            paymentTrack.setStaff(mstaff);

            paymentTrack.setSalesDeposit(order);

            postAccounts(em, paymentTrack);
        }

        // For an empty list, no customer credit is made and the result is 0.
        if (payments.isEmpty()) {
            return 0L;
        }

        // A single credit for the whole total, made even when the total is 0 because no payment
        // was confirmed.
        CustomerCreditOperation.CreditCustomer debitCus = new CustomerCreditOperation.CreditCustomer(totalAmountDeposited, depositId, customer.getId(), L.say("Customer Deposited Payment For Order #1", depositId),
                mstaff, orderDate);

        debitCus.performBusiness(em);

        return totalAmountDeposited;
    }
}
