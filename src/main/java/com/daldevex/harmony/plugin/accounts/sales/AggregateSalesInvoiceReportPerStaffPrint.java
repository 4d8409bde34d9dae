/*
 * Turns one staff member's sales and payments into a printable report by implementing the
 * printing-attributes interface that the printer code reads. The first constructor loads
 * everything for a date period at once: sold-item rows, payment totals grouped by payment method,
 * and payment totals grouped by bank account. The second constructor takes POS payment results
 * instead, and their presence changes what later calls return. getPaymentsRecords turns the loaded
 * payment data into payment tracks. getPrintItems turns the sold rows, or the POS totals, into the
 * final sales bean. Both only read fields set during construction, so they can be called in any
 * order.
 */
package com.daldevex.harmony.plugin.accounts.sales;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.data.sales.FinalSalesBean;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.devices.printers.HarmonyDataPrintingAttributes;
import com.daldevex.harmony.devices.printers.SimplePrintLineItem;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.plugin.web.activities.json.PayResults;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.audit.ListSalesReportByInvoicesOperation;
import com.daldevex.salespoint.operations.audit.SalesReportPrintItem;
import com.daldevex.salespoint.operations.sales.reports.ListPaymentReportsByGroupsForStaffOperation;
import com.daldevex.salespoint.operations.sales.reports.PaymentByBankReportView;
import com.daldevex.salespoint.operations.sales.reports.PaymentReportView;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.users.StaffAsCustomerOperation;

import ha.lang.L;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Report data lives entirely in fields filled by a constructor, and the getters never reload it,
 * except getCustomerInfo.
 */
public class AggregateSalesInvoiceReportPerStaffPrint implements HarmonyDataPrintingAttributes {
	private UserKeys staff;
	private Date startDatePeriod;
	private Date endDatePeriod;
	/**
	 * Used both as the report's transaction number and as the tracking code of every period
	 * payment track.
	 */
	private String transactionNo;
	private List<SalesReportPrintItem> itemsSold;
	private List<PaymentReportView> payments;
	/**
	 * Stays null when the period constructor is used; being non-null is what selects the POS-only
	 * paths below.
	 */
	private List<PayResults> posPayments;
	private Money money;
	private List<PaymentByBankReportView> bankspayments;
	/**
	 * Runs three report operations while constructing, so building this object costs database work
	 * before anything is printed.
	 */
	public AggregateSalesInvoiceReportPerStaffPrint(UserKeys staff, Date startDatePeriod, Date endDatePeriod) {
		this.staff=staff;
		this.startDatePeriod = startDatePeriod;
		this.endDatePeriod = endDatePeriod;
		// The transaction number joins the two formatted dates with a dash, so the same period
		// always yields the same number.
		this.transactionNo=CommonDateUtils.formatDate2(startDatePeriod)+"-"+CommonDateUtils.formatDate2(endDatePeriod);
		// The sales currency is read once here, and its code is stamped on every period payment
		// track.
		this.money=UIContext.get().getSalesCurrency();
		ListSalesReportByInvoicesOperation report=new ListSalesReportByInvoicesOperation(startDatePeriod, endDatePeriod, staff);
		this.itemsSold=report.operate();
		System.out.println("Loaded "+itemsSold+", staff "+staff.getId());
		// Payment reports grouped by payment method
		ListPaymentReportsByGroupsForStaffOperation ops=new ListPaymentReportsByGroupsForStaffOperation(staff,startDatePeriod,endDatePeriod,false);
		payments=ops.operate();
		// Payment reports grouped by bank account
		ListPaymentReportsByGroupsForStaffOperation.ListPaymentReportsByBankAccountsForStaffOperation ops2=new ListPaymentReportsByGroupsForStaffOperation.
		ListPaymentReportsByBankAccountsForStaffOperation(staff,startDatePeriod,endDatePeriod,false);
		bankspayments=ops2.operate();
	}
	
	/**
	 * This constructor leaves the period dates, money and both grouped payment lists unset. The
	 * sales operation therefore receives null start and end dates, and getTransactionDate returns
	 * null.
	 */
	public AggregateSalesInvoiceReportPerStaffPrint(UserKeys staff, List<PayResults> results, String deviceId) {
		this.staff=staff;
		// In POS mode the device id serves as the transaction number.
		this.transactionNo=deviceId;
		this.posPayments=results;
		ListSalesReportByInvoicesOperation report=new ListSalesReportByInvoicesOperation(startDatePeriod, endDatePeriod, staff);
		this.itemsSold=report.operate();
		System.out.println("Loaded "+itemsSold+", staff "+staff.getId());
	}

	@Override
	public String getTransactionNo() {
		return transactionNo;
	}

	@Override
	public String getReportType() {
		return "REPORT";
	}

	@Override
	public LINT getStoreLicense() {
		return UIContext.get().getHomeLicense();
	}

	@Override
	public Customer getCustomerInfo() {
		// A new StaffAsCustomerOperation runs on every call, so repeated calls each query again
		// and return a new object.
		Customer currentCustomer=  new StaffAsCustomerOperation(this.staff).operate();
		return currentCustomer;
	}

	@Override
	public Date getTransactionDate() {
		// The period end is the report date, and the period tracks use it as their lodgement and
		// validity time.
		return endDatePeriod;
	}

	@Override
	public UserKeys getStaff() {
		return staff;
	}

	@Override
	public List<PaymentTrack> getPaymentsRecords() {
		List<PaymentTrack> tracks=new ArrayList<PaymentTrack>();
		// When POS results were given, even none, only they become tracks. The grouped period
		// payments are not added.
		if(posPayments!=null){//for POS payment only
			for(PayResults track:posPayments){
				PaymentTrack payTrack=new PaymentTrack();
				// POS amounts arrive as doubles and are converted to long cash units, the same
				// units the period totals already use.
				payTrack.setActualValue(CommonMathsUtil.doubleToCashLongKobo(track.getAmount()));
				payTrack.setAmountValid(CommonMathsUtil.doubleToCashLongKobo(track.getAmount()));
				payTrack.setPaymentType(PaymentMethod.OPAY);
				payTrack.setTrackingCode(track.getInvoiceId());
				payTrack.setPaymentTypeInfo(L.say("POS Payment", ""));
				payTrack.setPaymentTypeId(track.getOrderNo());
				payTrack.setRemarks(track.getResultsDetails());
				payTrack.setValidityDate(new Date());
				// Unlike the period tracks, a POS track is confirmed only when its result reports
				// success.
				payTrack.setConfirmed(track.isSuccessful());
				payTrack.setLodgementDate(new Date());
				payTrack.setLodgementTime(new Date());
				payTrack.setWaitForValidity(false);
				tracks.add(payTrack);
			}
			return tracks;
		}
		// Each method-grouped total becomes one confirmed track, using the period end as all of
		// its dates.
		for(PaymentReportView pays:payments){
				Long amount=pays.getTotalAmount();
				PaymentMethod pmet=pays.getPaymentType();
				PaymentTrack ptrack=new PaymentTrack();
				Date time = endDatePeriod;
				ptrack.setActualValue(amount);
				ptrack.setAmountValid(amount);
				ptrack.setConfirmed(true);
				ptrack.setCurr(money.getCcCode());
				ptrack.setPaymentType(pmet);
				ptrack.setLodgementDate(time);
				ptrack.setLodgementTime(time);
				ptrack.setTrackingCode(transactionNo);
				ptrack.setPurposeOfPayment("Reports");
				ptrack.setRemarks("Reports");
				ptrack.setRates(1D);
				String bankid="";
				String payId="";
				ptrack.setLodgmentBankId(bankid);
				ptrack.setValidityDate(time);
				ptrack.setPaymentTypeInfo("");
				ptrack.setPaymentTypeId(payId);
				ptrack.setCustomerId("");
				ptrack.setStaff(staff);
				ptrack.setWaitForValidity(false);
			tracks.add(ptrack);
		}
		// Each bank-grouped total is added after the method-grouped ones as an unconfirmed
		// electronic-transfer track. Its lodgement bank id comes from the view.
		for(PaymentByBankReportView pays:bankspayments){
			Long amount=pays.getTotalAmount();
			PaymentTrack ptrack=new PaymentTrack();
			Date time = endDatePeriod;
			ptrack.setActualValue(amount);
			ptrack.setAmountValid(amount);
			ptrack.setConfirmed(false);
			ptrack.setCurr(money.getCcCode());
			ptrack.setPaymentType(PaymentMethod.ETRANSFER);
			ptrack.setLodgementDate(time);
			ptrack.setLodgementTime(time);
			ptrack.setTrackingCode(transactionNo);
			ptrack.setPurposeOfPayment("Reports");
			ptrack.setRemarks("Reports");
			ptrack.setRates(1D);
			String bankid="";
			String payId="";
			ptrack.setLodgmentBankId(pays.getBankId());
			ptrack.setValidityDate(time);
			ptrack.setPaymentTypeId(payId);
			ptrack.setCustomerId("");
			ptrack.setStaff(staff);
			ptrack.setWaitForValidity(false);
		tracks.add(ptrack);
	}
		return tracks;
	}

	@Override
	public List<SimplePrintLineItem> getLineItems() {
		// A new empty list is returned on every call, so the report prints no separate line items.
		List<SimplePrintLineItem> items  = new ArrayList<>();
		return items;  
	}

	@Override
	public FinalSalesBean getPrintItems(List<SimplePrintLineItem> lineItems) {
		List<SalesPackBean> beanList=new ArrayList<>();
		long totalAmount=0L;
		// Here an empty POS list does not count as POS mode: it falls through to the sold-item
		// loop. In getPaymentsRecords, any non-null list counts.
		if(posPayments!=null && !posPayments.isEmpty()){ // for posPayment only
			for(PayResults track:posPayments){
				totalAmount+=CommonMathsUtil.doubleToCashLongKobo(track.getAmount());
			}
		// In POS mode the bean has no lines, only the summed total. For example, amounts of 10.5
		// and 4.5 give the converted value of 15.
		FinalSalesBean salesbean=new FinalSalesBean(beanList, totalAmount);
		return salesbean;
		}
		// Each sold row becomes one line with quantity 1, and the total is the sum of net sales.
		// For example, rows of 5000 and 3000 give 8000.
		for(SalesReportPrintItem line:itemsSold){// for items sold in a period
			// Random keys give each synthetic line a distinct line id and short code, because
			// these rows have no stored item.
			String lineId=CommonRandomNoUtils.generateRandomAlphaKey(12);
			totalAmount+=line.getNetSales();
			// The anonymous subclass builds its unit price from the row: payments as cost price,
			// net sales as the price sum, no tax rate.
			ShopItemView sss=new ShopItemView(0L, CommonRandomNoUtils.generateRandomAlphaKey(5), line.getNetSales(), line.getPayments(), 1D, 0D, 
					line.getTitle(), line.getTitle2(), "", "", "", "", lineId, line.getTitle(),new Date(),new Date(),new Date(),1D,false,0L){
				@Override
				public UnitPrice loadUnitPriceObject() {
					UnitPrice unit=new UnitPrice();
					unit.setCostPrice(line.getPayments());
					unit.setPriceSum(line.getNetSales());
					unit.setCurrency(money);
					unit.setTaxable(Boolean.TRUE);
					unit.setPercentTax(0F);
					return unit;
				}
				public Float getPercentTax(){
					return 0F;
				}
				public UnitPrice loadFreshUnitPriceObjectX(){
					return this.loadUnitPriceObject();
				}
			};
			sss.setUnitPrice(line.getNetSales());
			sss.setItemDescription(line.getTitle());
			sss.setInvoiceVolume(1D);
			sss.setVolume(1D);
			// The overrides keep VAT at zero and make the unit balance equal to the row's net
			// sales.
			SalesPackBean packBean=new SalesPackBean(sss) {
				@Override
				public Long getTotalVatAmount(){
					return 0L;
				}
				public BigDecimal getUnitBalanceBig(){
					return new BigDecimal(""+line.getNetSales());
				}
			};
			packBean.setBarcode(line.getTitle());
			packBean.setUnitPrice(line.getNetSales());
			packBean.setDemoOperation(false);
			packBean.setQuantity(1D);
			// The row's payments value is also carried as the unit discount, next to net sales as
			// the unit price.
			packBean.setUnitDiscount(line.getPayments());
			packBean.setServiceCommenceDate(line.getTime());
			beanList.add(packBean);
		}
	 System.out.println("List: "+ beanList);
	FinalSalesBean salesbean=new FinalSalesBean(beanList, totalAmount);
	return salesbean;
	}
}
