/*
 * Rebuilds a sale's totals from its sales packs and payment tracks, then merges and flushes the
 * sale. Shelf, discount and VAT totals are unit amounts times quantity, summed over packs. Only
 * tracks paid by bank check, cash, e-card, credit or forex count as payments. The recomputed
 * figures are written only when they give the same balance the sale already holds.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesPack;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Recompute the totals of a sale from its sales packs and payment tracks.
 */
public class CorrectSalesInvoiceOperation extends AbstractWriteDataOperation {

	private Sales sales;

	public CorrectSalesInvoiceOperation(Sales sales) {
		this.sales = sales;
	}

	@Override
	public void performBusiness(EntityManager em) throws Exception {
		List<PaymentTrack> tracks = new SumPaymentsForSaleForDateOperation.ListPaymentsForSaleByTrackId(
				sales).performBusiness(em);
		// Go through the sales pack list.
		List<SalesPack> salesPackList = new ListSalesPackForSalesOperation(
				sales).performBusiness(em);
		Long totalShelf = 0L;
		Long totalDiscount = 0L;
		Long totalVat = 0L;
		for (SalesPack salesPack : salesPackList) {
			totalShelf+=CommonMathsUtil.multiply(salesPack.getUnitShelfPrice(), salesPack.getQuantity());
			totalDiscount+=CommonMathsUtil.multiply(salesPack.getUnitItemDiscount(), salesPack.getQuantity());
			totalVat+=CommonMathsUtil.multiply(salesPack.getUnitItemVatAmount(), salesPack.getQuantity());
		}
		// Payable is shelf total minus discount; VAT is summed apart and not added here.
		Long totalPayable = totalShelf-totalDiscount;
		Long totalPayments =0L;
		for (PaymentTrack track : tracks) {
			// Classify what is payments excluding debit
			if (track.getPaymentType()==PaymentMethod.BANK_CHECK ||
					track.getPaymentType()==PaymentMethod.CASH||
					track.getPaymentType()==PaymentMethod.ECARD||
					track.getPaymentType()==PaymentMethod.CREDIT||
					track.getPaymentType()==PaymentMethod.FOREX) {
				totalPayments+=track.getAmountValid();
			}
		}
		Long totalBalance = 0L;
		Long change=0L;
		// Overpayment becomes change and payments are capped at the payable amount, e.g. payable
		// 900 and payments 1000 give change 100, payments 900 and balance 0.
		if (totalPayments>totalPayable) {
			change = totalPayments-totalPayable;
			totalPayments = totalPayable;
		}
		totalBalance = totalPayable-totalPayments;
		Long remBalanceInSale = sales.getBalance();
		// When the stored balance differs, no field is set and the merge writes the sale as it was
		// passed in.
		if (remBalanceInSale.equals(totalBalance)) {
			sales.setSalesAggregate(totalShelf);
			sales.setTotalDiscount(totalDiscount);
			sales.setTotalAmountPaid(totalPayments);
			sales.setBalance(totalBalance);
			sales.setTotalVatAmount(totalVat);
			sales.setTotalSubTotalAmount(totalPayable);
			// Adds change back so the figure shows what was actually tendered, 1000 in the example
			// above.
			sales.setTotalPaidPlusChange(totalPayments+change);
		}
		em.merge(sales);
		em.flush();
	}
}
