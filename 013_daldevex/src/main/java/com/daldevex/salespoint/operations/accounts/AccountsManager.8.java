package com.daldevex.salespoint.operations.accounts;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;

import ha.lang.L;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

/**
 * Accounting operations that post debit and credit entries for customer
 * deposits, customer credits, sales balance updates, invoices and
 * financial service income.
 */
public class AccountsManager {

    /**
     * This is the direction of a ledger posting.
     */
    public enum AccountMode {

        DEBIT,
        CREDIT
    }

    /**
     * Posts a deposit. Each payment track becomes a debit on the bank or cash account, except
     * credit notes, which are drawn from the code's wallet. Every posting shares the caller's
     * transaction id, so they can be grouped later.
     */
    public static final class CreateDepositAccounting extends AbstractWriteDataOperation {

        private List<PaymentTrack> itemListObj;
        private Customer customer;
        private Date depositDate;
        private UserKeys staff;
        private Long accountReceivable;
        private String transactionId;

        public CreateDepositAccounting(String transactionId, Long accountReceivable, UserKeys staff, List<PaymentTrack> itemListObj, Date depositDate, Customer customer) {
            this.itemListObj = itemListObj;
            this.customer = customer;
            this.depositDate = depositDate;
            this.staff = staff;
            this.accountReceivable = accountReceivable;
            this.transactionId = transactionId;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {


            Long customerId = customer.getId();
            UserKeys mkeys = em.find(UserKeys.class, staff.getId());
            Long totalAmountDeposited = new Long(0);


            for (PaymentTrack paymentTrack : itemListObj) {

                // A new track is persisted here. An existing one is swapped for the managed
                // instance from this entity manager, so the setters below change the stored row.
                // Only the loop variable is replaced, not the element in the list.
                if (paymentTrack.getId() == null) {
                    em.persist(paymentTrack);
                } else {

                    paymentTrack = em.find(PaymentTrack.class, paymentTrack.getId());
                }

                if (paymentTrack.isConfirmed()) {
                    totalAmountDeposited += paymentTrack.getAmountValid();

                }

                paymentTrack.setPurposeOfPayment("DEPOSIT INSTALLMENT");
                paymentTrack.setLodgementDate(depositDate);
                paymentTrack.setLodgementTime(depositDate);
                paymentTrack.setCustomerId(customer.getReferenceNo() );
                paymentTrack.setStaff(mkeys);
                // Payment types with no case here get their fields set but post nothing. A null
                // payment type fails in the switch itself.
                switch (paymentTrack.getPaymentType()) {
                    case BANK_CHECK:
                    case BANK_WALLET_DEPOSIT:
                        AccountsPostingOperation abankb = new AccountsPostingOperation(ShopAccountType.BANK_ACCOUNT, paymentTrack.getAmountValid(), AccountMode.DEBIT, L.say("Payment credit to #1, #2 : ", customer.getFirstname(), customer.getMobilePhone()) + paymentTrack.getPaymentTypeInfo(), Customer.class, customerId, paymentTrack.getLodgmentBankId(), depositDate, staff, transactionId);
                        abankb.performBusiness(em);
                        break;
                    case CASH:
                    case CASH_WALLET_DEPOSIT:
                       // Cash postings use the customer id as the reference, since there is no
                       // bank id to record.
                       AccountsPostingOperation acash = new AccountsPostingOperation(ShopAccountType.CASH_ACCOUNT, paymentTrack.getAmountValid(), AccountMode.DEBIT, L.say("Payment credit to #1, #2 :", customer.getFirstname(), customer.getMobilePhone()) + paymentTrack.getPaymentTypeInfo(), Customer.class, customerId, customerId + "", depositDate, staff, transactionId);
                        acash.performBusiness(em);
                        break;
                    case ECARD:
                    case CARD_WALLET_DEPOSIT:
                        AccountsPostingOperation acard = new AccountsPostingOperation(ShopAccountType.BANK_ACCOUNT, paymentTrack.getAmountValid(), AccountMode.DEBIT, L.say("Payment credit to #1, #2 :", customer.getFirstname(), customer.getMobilePhone()) + paymentTrack.getPaymentTypeInfo(), Customer.class, customerId, paymentTrack.getLodgmentBankId(), depositDate, staff, transactionId);
                        acard.performBusiness(em);
                        break;
                    case CREDIT_NOTE:
                        long amount = paymentTrack.getAmountValid();
                        String code = paymentTrack.getPaymentTypeId();
                        // A credit note needs a non-empty code, and the code's wallet balance must
                        // cover the amount; an equal balance is accepted. Either failure throws,
                        // which stops the loop at this track.
                        if ((code != null) && (!code.isEmpty())) {

                            CustomerCreditOperation.CalculateCodeWalletBalanceOperation llbal = new CustomerCreditOperation.CalculateCodeWalletBalanceOperation(code);
                            Long codebalance = llbal.performBusiness(em);
                            if (codebalance >= amount) {
                                CustomerCreditOperation.DebitCustomer debitCus = new CustomerCreditOperation.DebitCustomer(Long.valueOf(amount), transactionId, code, "Credit FRM BAL " + amount, staff, depositDate);
                                debitCus.performBusiness(em);
                            } else {
                                throw new Exception("Unable to transact due to invalid credit note amount specified");
                            }
                        } else {

                            throw new Exception("Unable to transact due to invalid credit note code specified");
                        }

                        break;
                }


            }
        }
    }

    /**
     * Moves money into a customer's credit account. Each payment is debited to its funding
     * account, then the customer cash account is credited once with the total. A fresh transaction
     * id links these postings.
     */
    public static final class CreditCustomerAccounting extends AbstractWriteDataOperation {

        private List<PaymentTrack> itemListObj;
        private Customer customer;
        private UserKeys userKey;
        private Date creditDate;

        public CreditCustomerAccounting(List<PaymentTrack> itemListObj, Customer customer, UserKeys uk, Date creditDate) {
            this.itemListObj = itemListObj;
            this.customer = customer;
            userKey = uk;
            this.creditDate = creditDate;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {
            Long customerId = customer.getId();

            // This is a new 14-character key per call, so running the call again gives a separate
            // transaction.
            String transactionId = CommonRandomNoUtils.generateKey(14);

            Long totalAmountDeposited = new Long(0);


            for (PaymentTrack paymentTrack : itemListObj) {
                // Only confirmed tracks count toward the credit total. Bank check and eCard debits
                // are also posted only when confirmed, but cash and credit debits are posted
                // either way.
                if (paymentTrack.isConfirmed()) {
                    totalAmountDeposited += paymentTrack.getAmountValid();
                }

                switch (paymentTrack.getPaymentType()) {
                    case BANK_CHECK:
                        if (paymentTrack.isConfirmed()) {
                            AccountsPostingOperation abank = new AccountsPostingOperation(ShopAccountType.BANK_ACCOUNT, paymentTrack.getAmountValid(), AccountMode.DEBIT, L.say("Bank Check Used For Money Credited To #1, #2 Buying Credit Account", customer.getFirstname(), customer.getMobilePhone()) + paymentTrack.getPaymentTypeInfo(), Customer.class, customerId, paymentTrack.getLodgmentBankId(), creditDate, userKey, transactionId);
                            abank.performBusiness(em);
                        }
                        break;
                    case CASH:
                        AccountsPostingOperation acash = new AccountsPostingOperation(ShopAccountType.CASH_ACCOUNT, paymentTrack.getAmountValid(), AccountMode.DEBIT, L.say("Cash Used For Money Credited To #1, #2 Buying Credit Account", customer.getFirstname(), customer.getMobilePhone()) + paymentTrack.getPaymentTypeInfo(), Customer.class, customerId, customerId + "", creditDate, userKey, transactionId);
                        acash.performBusiness(em);
                        break;
                    case ECARD:
                        if (paymentTrack.isConfirmed()) {
                            AccountsPostingOperation abank = new AccountsPostingOperation(ShopAccountType.BANK_ACCOUNT, paymentTrack.getAmountValid(), AccountMode.DEBIT, L.say("Bank eCard Used For Money Credited To #1, #2 Buying Credit Account", customer.getFirstname(), customer.getMobilePhone()) + paymentTrack.getPaymentTypeInfo(), Customer.class, customerId, paymentTrack.getLodgmentBankId(), creditDate, userKey, transactionId);
                            abank.performBusiness(em);
                        }
                        break;
                    case CREDIT:
                        AccountsPostingOperation customerCashDebitPosting = new AccountsPostingOperation(ShopAccountType.CUSTOMER_CASH_ACCOUNT, paymentTrack.getAmountValid(), AccountMode.DEBIT, L.say("Self Debit For Money Credited To #1, #2 Buying Credit Account", customer.getFirstname(), customer.getMobilePhone()) + paymentTrack.getPaymentTypeInfo(), Customer.class, customerId, customerId + "", creditDate, userKey, transactionId);
                        customerCashDebitPosting.performBusiness(em);
                        break;
                }


            }

            // This single credit comes after the loop because it needs the full total. An empty
            // list still posts a credit of zero.
            AccountsPostingOperation customerCashCreditPosting = new AccountsPostingOperation(ShopAccountType.CUSTOMER_CASH_ACCOUNT, totalAmountDeposited, AccountMode.CREDIT, L.say("Money Credited To #1, #2 Buying Credit Account", customer.getFirstname(), customer.getMobilePhone()), Customer.class, customerId, customerId + "", creditDate, userKey, transactionId);
            customerCashCreditPosting.performBusiness(em);
        }
    }

    /**
     * Settles an outstanding sale balance from new payments. Each payment is debited to its
     * account, and the receivable is credited once with the amount the caller passes in.
     */
    public static final class UpdateSalesBalanceAccounts extends AbstractWriteDataOperation {

        private Customer customer;
        private Sales sales;
        private String salesReceiptId;
        private Long totalAmountReceived;

        private String remarks;
        private List<PaymentTrack> latestPaymentTracks;
        private Date salesDate;
        private UserKeys ukey;

        public UpdateSalesBalanceAccounts(Sales sales, Customer customer, String salesReceiptId,
                List<PaymentTrack> latestPaymentTracks, Long totalAmountReceived, String remarks, Date salesDate, UserKeys user) {
            this.customer = customer;
            this.sales = sales;
            this.ukey = user;
            this.salesReceiptId = salesReceiptId;
            this.latestPaymentTracks = latestPaymentTracks;
            this.remarks = remarks;
            this.totalAmountReceived = totalAmountReceived;
            this.salesDate = salesDate;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {


            // The cart number serves as the transaction id, which ties these postings to the sale.
            String transactionId = sales.getCartNumber();
            Long salesId = sales.getId();
            Long customerId = customer.getId();
            String rem = "Payment Update";


            for (PaymentTrack paymentTrack : latestPaymentTracks) {
                // Every track is marked closed, including the invoice tracks that skip the switch
                // below.
                paymentTrack.setClosed(Boolean.TRUE);
                // The message is rebuilt for each track from its amount and type name. It is used
                // by the postings in the switch but not by the invoice posting or the receivable
                // posting.
                rem = L.say("#1 #2 Payment Update Received From Sale", CommonMathsUtil.formatToOrdinaryViewable(paymentTrack.getAmountValid()), paymentTrack.getPaymentType().getTypeName());

                // Invoice payments go to the paid-but-undelivered account with the caller's
                // remarks. They skip the per-type postings, so they are never counted twice.
                if (paymentTrack.getPurposeOfPayment().equalsIgnoreCase("INVOICE")) {

                    AccountsPostingOperation acash = new AccountsPostingOperation(ShopAccountType.INVOICE_PAID_UNDELIVERED, paymentTrack.getAmountValid(), AccountMode.DEBIT, remarks, Sales.class, salesId, paymentTrack.getTrackingCode(), salesDate, ukey, transactionId);
                    acash.performBusiness(em);

                    continue;
                }
                switch (paymentTrack.getPaymentType()) {
                    case BANK_CHECK:
                        if (paymentTrack.isConfirmed()) {

                            AccountsPostingOperation abank = new AccountsPostingOperation(ShopAccountType.BANK_ACCOUNT, paymentTrack.getAmountValid(), AccountMode.DEBIT, rem, Sales.class, salesId, paymentTrack.getLodgmentBankId(), salesDate, ukey, transactionId);
                            abank.performBusiness(em);
                        }
                        break;
                    case CASH:
                        AccountsPostingOperation acash = new AccountsPostingOperation(ShopAccountType.CASH_ACCOUNT, paymentTrack.getAmountValid(), AccountMode.DEBIT, rem, Sales.class, salesId, salesReceiptId, salesDate, ukey, transactionId);
                        acash.performBusiness(em);
                        break;
                    case ECARD:
                        if (paymentTrack.isConfirmed()) {
                            AccountsPostingOperation abank = new AccountsPostingOperation(ShopAccountType.BANK_ACCOUNT, paymentTrack.getAmountValid(), AccountMode.DEBIT, rem, Sales.class, salesId, paymentTrack.getLodgmentBankId(), salesDate, ukey, transactionId);
                            abank.performBusiness(em);
                        }
                        break;
                    case CREDIT:
                        AccountsPostingOperation customerCashDebitPosting = new AccountsPostingOperation(ShopAccountType.CUSTOMER_CASH_ACCOUNT, paymentTrack.getAmountValid(), AccountMode.DEBIT, L.say("Money Debited From #1, #2 Credit To Balance Previous UnBalanced Sales", customer.getFirstname(), customer.getMobilePhone()), Customer.class, customer.getId(), "" + customerId, salesDate, ukey, transactionId);
                        customerCashDebitPosting.performBusiness(em);
                        break;
                }


            }

            // The amount here comes from the caller, not from summing the tracks. It is dated by
            // the sale time, not by salesDate.
            AccountsPostingOperation receivablePosting = new AccountsPostingOperation(ShopAccountType.ACCOUNT_RECEIVABLE, totalAmountReceived, AccountMode.CREDIT, remarks, Sales.class, salesId, salesReceiptId, sales.getSalesTime(), ukey, transactionId);
            receivablePosting.performBusiness(em);
        }
    }

    /**
     * Credits a customer's cash account with the value of returned goods. The cart number is the
     * transaction id, and the posting is dated at the moment it runs.
     */
    private static final class CreditCustomerFromSaleOperation extends AbstractWriteDataOperation {

        private Sales sales;
        private Customer customer;
        private Long amountToCredit;
        private UserKeys user;

        public CreditCustomerFromSaleOperation(Sales sales, Customer customer, Long amountToCredit, UserKeys user) {
            this.sales = sales;
            this.customer = customer;
            this.amountToCredit = amountToCredit;
            this.user = user;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {


            String transactionId = sales.getCartNumber();

            AccountsPostingOperation asale = new AccountsPostingOperation(ShopAccountType.CUSTOMER_CASH_ACCOUNT, amountToCredit, AccountMode.CREDIT, L.say("#1, #2 Credited With Worth of Returned Goods", customer.getCustomerName(), customer.getMobilePhone()), Customer.class, customer.getId(), customer.getReferenceNo(), new Date(), user, transactionId);
            asale.performBusiness(em);

        }
    }

    /**
     * Books an invoice with two postings of the same amount: a credit to the invoice account and a
     * debit to accounts receivable. The invoice reference acts as both the posting reference and
     * the transaction id.
     */
    public static final class InvoiceAccountBalance extends AbstractWriteDataOperation {

        private final Customer customer;
        private final CustomerInvoice invoiceObj;
        private final UserKeys salesPerson;

        public InvoiceAccountBalance(Customer customer, CustomerInvoice invoiceObj, UserKeys salesPerson) {

            this.customer = customer;
            this.invoiceObj = invoiceObj;
            this.salesPerson = salesPerson;

        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {
            Long invoiceId = invoiceObj.getId();

            String transactionId = invoiceObj.getInvoiceReference();
            Date transactionTime = invoiceObj.getInvoiceTime();
            Long amountDue = invoiceObj.getTotalCostofItems();
            String customerName = customer.getCustomerName();
            String customerMobile = customer.getMobilePhone();

            AccountsPostingOperation invoiceCreditPosting = new AccountsPostingOperation(ShopAccountType.INVOICE, amountDue, AccountMode.CREDIT, L.say("Invoice. Customer #1;#2", customerName, customerMobile), CustomerInvoice.class, invoiceId, transactionId, transactionTime, salesPerson, transactionId);
            invoiceCreditPosting.performBusiness(em);

            AccountsPostingOperation invoiceDebitPosting = new AccountsPostingOperation(ShopAccountType.ACCOUNT_RECEIVABLE, amountDue, AccountMode.DEBIT, L.say("Invoice. Customer #1;#2", customerName, customerMobile), CustomerInvoice.class, invoiceId, transactionId, transactionTime, salesPerson, transactionId);
            invoiceDebitPosting.performBusiness(em);
        }
    }

    /**
     * Records a financial service transaction. It persists the cashback and eCard tracks, moves
     * the cashback between bank and cash, and, when there is a commission, books it as a sale with
     * the VAT split out.
     */
    public static final class PostFinServiceBasicIncome extends AbstractWriteDataOperation {

        private final Date transactDate;
        private String transactId;
        private final UserKeys salesPerson;
        private final PaymentTrack commissions;
        private final BankAccount bank;
        private final Float vatRate;
        private final PaymentTrack cashbackpayment;
        private final PaymentTrack ecardpayment;
        private final Customer customer;

        public PostFinServiceBasicIncome(String transactId, PaymentTrack cashbackpayment,
                PaymentTrack ecardpayment, Date transactDate,
                UserKeys salesPerson, PaymentTrack commissions,
                BankAccount bank, Float vatRate, Customer customer) {

            this.vatRate = vatRate;
            this.transactId = transactId;
            this.cashbackpayment = cashbackpayment;
            this.ecardpayment = ecardpayment;
            this.transactDate = transactDate;
            this.salesPerson = salesPerson;
            this.commissions = commissions;
            this.bank = bank;
            this.customer = customer;

        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {
            UserKeys salesPersonr = em.find(UserKeys.class, salesPerson.getId());

            // the cashback amount is posted with its sign reversed
            Long cashAmount = -cashbackpayment.getAmountValid();

            //persist
            UserKeys staff = cashbackpayment.getStaff();
            // The staff link is cleared while the track is persisted. It is then set again at the
            // next steps to the UserKeys instance loaded by this entity manager.
            cashbackpayment.setStaff(null);
            cashbackpayment.setTrackingCode(transactId);
            cashbackpayment.setClosed(Boolean.TRUE);

            em.persist(cashbackpayment);
            em.persist(ecardpayment);

            // The cashback track must carry a staff member, because its id is needed here.
            UserKeys mstaf = em.find(UserKeys.class, staff.getId());
            cashbackpayment.setStaff(mstaf);
            // Both legs use the negated cashback amount. For example, a cashback of 5000 posts
            // -5000 as a debit to the bank account and -5000 as a credit to the cash account.
            AccountsPostingOperation cashDebitPosting = new AccountsPostingOperation(ShopAccountType.BANK_ACCOUNT, cashAmount, AccountMode.DEBIT, cashbackpayment.getPurposeOfPayment(), BankAccount.class, bank.getId(), bank.getAccountNo(), transactDate, mstaf, transactId);
            cashDebitPosting.performBusiness(em);
            AccountsPostingOperation cashCreditPosting = new AccountsPostingOperation(ShopAccountType.CASH_ACCOUNT, cashAmount, AccountMode.CREDIT, cashbackpayment.getPurposeOfPayment(), BankAccount.class, bank.getId(), bank.getAccountNo(), transactDate, mstaf, transactId);
            cashCreditPosting.performBusiness(em);

                // When the commission value is zero or negative, no commission sale is created and
                // no income is posted.
                Long amount = commissions.getActualValue();
            if (amount > 0) {

                // This sale only records commission income. It is persisted early, but the setters
                // after the persist still apply because the instance is managed.
                Sales nSales = new Sales();
                nSales.setCartNumber(transactId);
                nSales.setCanInitiateReturn(Boolean.FALSE);
                nSales.setSalesOriginTime(transactDate);
                nSales.setSalesTime(transactDate);
                nSales.setSalesDate(transactDate);
                nSales.setLastUpdatedTime(transactDate);
                em.persist(nSales);
                nSales.setSalesPerson(salesPersonr);
                nSales.setSalesRemarks("Cashback Commissions");
                nSales.getId();
                if (customer != null) {

                    Customer cc = em.find(Customer.class, customer.getId());
                    nSales.setCustomer(cc);
                }
                // The VAT is taken out of the amount rather than added to it, so the subtotal plus
                // the VAT equals the amount. For example, if 75 of 1075 is VAT, the subtotal is
                // 1000. This keeps the sales and VAT credits equal to the bank debit.
                Long vatInCost = CommonMathsUtil.calculateIncludedPercent(amount, vatRate);
                Long subtotalMinusVat = amount - vatInCost;

                nSales.setTotalAmountPaid(amount);
                nSales.setTotalDiscount(0L);
                nSales.setBalance(0L);
                nSales.setSalesType("COMMISSION");
                nSales.setTotalPaidPlusChange(amount);
                nSales.setTotalSubTotalExclVat(subtotalMinusVat);
                nSales.setTotalVatAmount(vatInCost);
                nSales.setBalance(0L);
                nSales.setDormant(Boolean.FALSE);
                nSales.setSalesAggregate(amount);
                nSales.setSalesPerson(salesPerson);

                // The sale is recorded either way, but the income postings are made only when
                // there is a bank.
                if (bank != null) {
                    AccountsPostingOperation abank = new AccountsPostingOperation(ShopAccountType.BANK_ACCOUNT, amount, AccountMode.DEBIT, L.say("Income ; #1", "Cashback Commissions"), BankAccount.class, bank.getId(), commissions.getLodgmentBankId(), transactDate, salesPerson, transactId);
                    abank.performBusiness(em);


                    AccountsPostingOperation salesCreditPosting = new AccountsPostingOperation(ShopAccountType.SALES_ACCOUNT, subtotalMinusVat, AccountMode.CREDIT, L.say("Income ; #1", "Cashback Commissions"), BankAccount.class, bank.getId(), commissions.getLodgmentBankId(), transactDate, salesPerson, transactId);
                    salesCreditPosting.performBusiness(em);

                    AccountsPostingOperation vatCreditPosting = new AccountsPostingOperation(ShopAccountType.VAT_PAYABLE, vatInCost, AccountMode.CREDIT, L.say("VAT ; #1", "Cashback Commissions"), BankAccount.class, bank.getId(), commissions.getLodgmentBankId(), transactDate, salesPerson, transactId);
                    vatCreditPosting.performBusiness(em);
                }
            }
        }
    }

}
