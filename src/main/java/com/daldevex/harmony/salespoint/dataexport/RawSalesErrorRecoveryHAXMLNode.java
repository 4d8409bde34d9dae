/*
 * Builds one sale as an XML tree from the cart items, payment tracks, customer and staff handed to
 * the constructor, and can write that tree to a file under the error folder. The constructor
 * copies the items, derives totals through FinalSalesBean, makes sure at least one payment track
 * exists, then calls populateSalesRecords for a Sales summary. It then calls buildSalesNode to
 * fill a "sales" element, which is nested inside a "storeharmony" root carrying store attributes.
 * All building happens during construction, including picture uploads through the Harmony web
 * service, so the tree is fixed once the object exists. toString serialises the whole root,
 * saveData writes it out, and getXMLNode hands back only the inner sales element.
 */
package com.daldevex.harmony.salespoint.dataexport;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.data.utils.hex.ObjectHexUtils;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.data.sales.FinalSalesBean;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.salespoint.HAXMLNode;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class RawSalesErrorRecoveryHAXMLNode implements Serializable {

    /**
     * The "sales" element that buildSalesNode fills. It is attached under rootObjectTreeNode only
     * after it is complete, and it is what getXMLNode returns.
     */
    private HAXMLNode rootSaleNode;
    private Customer customer;
    /**
     * This is a new list, but it holds the caller's PaymentTrack objects, so the stamping in
     * populateSalesRecords changes those objects for the caller as well.
     */
    private List<PaymentTrack> tracks;
    private Date transactDate;
    private boolean convertChangeToCredit;
    /**
     * Summary produced by populateSalesRecords. Its aggregate, discount, VAT, paid and balance
     * figures become the amount elements of the sales node.
     */
    private Sales tsale;
    private String transactionId;
    /**
     * Holds the cart totals. Its amountReceived starts as the full balance after discount and is
     * later replaced by the sum of confirmed tracks.
     */
    private FinalSalesBean finalSalesBean;
    /**
     * A private copy of the item collection. Its iteration order decides the order of the
     * salesPack elements.
     */
    private final LinkedList<SalesPackBean> listOfOutgoingCartItems;
    /**
     * May be null, in which case buildSalesNode falls back to the admin user for the staff element
     * and the plan staff ids.
     */
    private final UserKeys salesStaff;
    /**
     * When true, every item's qty element is written as 0 instead of the sold quantity.
     */
    private boolean forErrorRecover;
    /**
     * Outer element serialised by toString. It wraps rootSaleNode with source and destination
     * store attributes.
     */
    private HAXMLNode rootObjectTreeNode;


    /**
     * itemlist, payTracks and customer must be non-null, because they are copied or read without
     * checks. UIContext.get() must supply a license and store name.
     */
    public RawSalesErrorRecoveryHAXMLNode(Date sellDate, Customer customer,
            Collection<SalesPackBean> itemlist,
            String tCode,
            List<PaymentTrack> payTracks,
            PaymentTrack customerCreditTracks,
            String shopId,
            UserKeys staff,
            boolean forErrorRecover) {

        this.customer = customer;
        this.forErrorRecover = forErrorRecover;
        transactionId = tCode;
        listOfOutgoingCartItems = new LinkedList<>();
        listOfOutgoingCartItems.addAll(itemlist);
        finalSalesBean = new FinalSalesBean(listOfOutgoingCartItems, 0L);

        // Sets the amount to exactly what is owed, so the fallback cash track below covers the
        // whole balance.
        finalSalesBean.setAmountReceived(finalSalesBean.getBalanceAfterDiscount());
        salesStaff = staff;
        transactDate = sellDate;
        tracks = new ArrayList<>();
        tracks.addAll(payTracks);

        if (tracks != null) {
            // With no tracks given, one confirmed cash track for the full amount is added, dated
            // at the sale date. For example, a balance after discount of 5000 with an empty list
            // gives a single CASH track of 5000 that counts as paid.
            if (tracks.isEmpty()) {
                // We are collecting cash for this one as sale payment
                PaymentTrack t1 = new PaymentTrack();
                t1.setAmountValid(finalSalesBean.getAmountReceived());
                t1.setPaymentType(PaymentMethod.CASH);
                t1.setTrackingCode(transactionId);
                t1.setPaymentTypeInfo(L.say("Cash Payment For Purchase Of Items", new String[]{""}));
                t1.setRemarks("Possibly Payment Methods Controls Were Not Used");
                t1.setValidityDate(transactDate);
                t1.setConfirmed(Boolean.TRUE);
                t1.setLodgementDate(transactDate);
                t1.setLodgementTime(transactDate);
                t1.setWaitForValidity(false);

                tracks.add(t1);
            }
        } else {
            // We are collecting cash for this one as sale payment
            tracks = new ArrayList<>();

            PaymentTrack t1 = new PaymentTrack();
            t1.setAmountValid(finalSalesBean.getAmountReceived());
            t1.setPaymentType(PaymentMethod.CASH);
            t1.setTrackingCode(transactionId);
            t1.setPaymentTypeInfo(L.say("Cash Payment For Purchase Of Items", new String[]{""}));
            t1.setRemarks("Possibly Payment Methods Controls Were Not Used");
            t1.setValidityDate(transactDate);
            t1.setConfirmed(Boolean.TRUE);
            t1.setLodgementDate(transactDate);
            t1.setLodgementTime(transactDate);
            t1.setWaitForValidity(false);

            tracks.add(t1);

        }

        // Must run after tracks is final, because it sums and stamps them. buildSalesNode reads
        // both tsale and the stamped tracks, so it has to come after this call.
        tsale = populateSalesRecords();


        rootSaleNode = new HAXMLNode("sales", Boolean.TRUE);

        // The source and destination ids and names are taken from the same license and store, so
        // the export is addressed back to the store that produced it.
        String sourceId = UIContext.get().getLicense().getDataExId();
        String shopid = UIContext.get().getLicense().getShopId();

        String destinationDataId = sourceId;

        String sourceStoreName = UIContext.get().getStoreName();
        String destStoreName = sourceStoreName;

        rootObjectTreeNode = new HAXMLNode("storeharmony", true);

        rootObjectTreeNode.addAttribute("version", "2.0");

        rootObjectTreeNode.addAttribute("sourcePushPIN", sourceId);
        rootObjectTreeNode.addAttribute("sourceStoreId", shopid);
        rootObjectTreeNode.addAttribute("sourceStoreName", sourceStoreName);
        rootObjectTreeNode.addAttribute("destStoreName", destStoreName);
        rootObjectTreeNode.addAttribute("destStorePIN", destinationDataId);
        rootObjectTreeNode.addAttribute("remarks", "");
        rootObjectTreeNode.addAttribute("approvedBy", UIContext.get().getNameOfUser());

        // Records when the export was built, to the millisecond, in the default time zone. This is
        // separate from the sale date.
        SimpleDateFormat ff = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

        rootObjectTreeNode.addAttribute("generatedOn", ff.format(new Date()));

        // Fills rootSaleNode completely before it is attached below, so the root ends up holding a
        // finished sales element.
        buildSalesNode();
        rootObjectTreeNode.addNode(rootSaleNode);
    }

    @Override
    public String toString() {
        // Serialises the full storeharmony tree, not just the sales element returned by
        // getXMLNode.
        return rootObjectTreeNode.xmlOut();
    }

    /**
     * Saves the XML generated by this object to error/sales-&lt;transactionId&gt;.shbml
     *
     * @return if the create file operation was a success or not
     */
    public boolean saveData() {
        // Creates the folder relative to the working directory and ignores the result. If creation
        // fails, the write below fails and the call returns false.
        new File("error/").mkdirs();
        File f = new File("error/sales-" + transactionId + ".shbml");

        // Converts the XML with the platform default charset. The file name is unique per
        // transaction id, and a repeated id overwrites the earlier file.
        return saveData(f, toString().getBytes(), ".shbml");
    }

    /**
     * Replaces any existing content of finput. Returns true only after write and flush both
     * succeed. A null file gives false after a console message, and any exception is logged
     * through Global.log and gives false. The finally block closes the stream even after the early
     * return.
     */
    public boolean saveData(File finput, byte[] data, String ext) {

        FileOutputStream fout = null;
        try {
            if (finput != null) {
                fout = new FileOutputStream(finput);

                fout.write(data);
                fout.flush();

                return true;

            } else {
                System.out.println("There was a problem...");
            }

        } catch (Exception ex) {
            Global.log(this, ex);
        } finally {
            if (fout != null) {
                try {
                    fout.close();
                } catch (IOException ex) {
                    Global.log(this, ex);
                }
            }
        }

        return false;

    }

    /**
     * Lets each cart bean add its lines to a new Sales, totals the confirmed payments, splits off
     * any overpayment as change, and sets the paid amount and the remaining balance.
     */
    private Sales populateSalesRecords() {
        Sales sales = new Sales();

        sales.setPaymentTracks(new ArrayList<PaymentTrack>());
        for (SalesPackBean salesBean : listOfOutgoingCartItems) {
            // Each bean adds its own data to sales, so the aggregate and discount read further
            // down come from these calls.
            salesBean.appendToSales(sales);
        }

        long amountReceived = 0;

        // Sum up the confirmed payments
        for (PaymentTrack paymentTrack : tracks) {
            // Every track, including those the caller supplied, gets this sale's transaction id,
            // purpose, lodgement date and time, and the customer reference. This overwrites
            // whatever was set before.
            paymentTrack.setTrackingCode(transactionId);

            // Only confirmed tracks count towards the amount received. Unconfirmed ones are still
            // stamped and still exported as plans.
            if (paymentTrack.isConfirmed()) {
                amountReceived += paymentTrack.getAmountValid();
            }

            paymentTrack.setPurposeOfPayment("SALE FIRST INSTALLMENT");
            paymentTrack.setLodgementDate(transactDate);
            paymentTrack.setLodgementTime(transactDate);
            paymentTrack.setCustomerId(customer.getReferenceNo());
        }

        // Stored before the clamping below, so a negative sum reaches finalSalesBean unchanged and
        // shows in the logged "Paid" line.
        finalSalesBean.setAmountReceived(amountReceived);

        Long excess = 0L;

        if (amountReceived < 0) {
            amountReceived = 0;
        }

        // check if there is an overpayment here to create the balance
        if (amountReceived > finalSalesBean.getBalanceAfterDiscount()) {
            sales.setTotalPaidPlusChange(amountReceived);

            // the excess is change for the customer
            excess = amountReceived - finalSalesBean.getBalanceAfterDiscount();
            amountReceived = finalSalesBean.getBalanceAfterDiscount();
        } else {
            sales.setTotalPaidPlusChange(amountReceived);
        }
        // Logs the totals only when change is owed. convertChangeToCredit is set to false, so the
        // excess is not kept as customer credit.
        if (excess > 0) {
            Global.log(this, "Total: " + finalSalesBean.getSalesAggregate());
            Global.log(this, "Discount: " + finalSalesBean.getTotalDiscountGiven());
            Global.log(this, "Paid: " + finalSalesBean.getAmountReceived());
            Global.log(this, "Balance: " + finalSalesBean.getBalanceAfterDiscount());

            Global.log(this, "Excess Payment: " + excess);
            // Change is not converted to credit

            convertChangeToCredit = false;

        }

        sales.setTotalAmountPaid(amountReceived);
        sales.setCanInitiateReturn(Boolean.TRUE);
        sales.setSalesRemarks("");

        // Uses the Sales object's own aggregate and discount, not finalSalesBean's. For example,
        // 8000 - 500 - 5000 gives a balance of 2500, and any negative result is stored as 0.
        long balance = sales.getSalesAggregate() - sales.getTotalDiscount() - amountReceived;
        if (balance >= 0) {
            sales.setBalance(balance);
        } else {
            sales.setBalance(new Long(0));
        }

        return sales;

    }

    /**
     * Appends children to rootSaleNode in a fixed order: transaction id, dates and amounts, staff,
     * customer, payment plan, then one salesPack per cart item.
     */
    private void buildSalesNode() {

        HAXMLNode transactIdNode = new HAXMLNode("transactId", transactionId, Boolean.TRUE);
        rootSaleNode.addNode(transactIdNode);

        Date salesDate = transactDate;
        String salesDateStr = CommonDateUtils.formatDateTime(salesDate);
        rootSaleNode.addNode(new HAXMLNode("salesDateTime", salesDateStr, Boolean.TRUE));
        rootSaleNode.addNode(new HAXMLNode("salesAggregate", tsale.getSalesAggregate(), Boolean.TRUE));
        rootSaleNode.addNode(new HAXMLNode("salesDiscount", tsale.getTotalDiscount(), Boolean.TRUE));
        rootSaleNode.addNode(new HAXMLNode("salesGross", tsale.getTotalSubTotalAmount(), Boolean.TRUE));
        rootSaleNode.addNode(new HAXMLNode("salesVat", tsale.getTotalVatAmount(), Boolean.TRUE));
        rootSaleNode.addNode(new HAXMLNode("amountPaid", tsale.getTotalAmountPaid(), Boolean.TRUE));
        rootSaleNode.addNode(new HAXMLNode("salesBalance", tsale.getBalance(), Boolean.TRUE));

        // Add Staff, falling back to the admin user when no staff is given
        UserKeys ukey = salesStaff;

        // With no staff given, the admin user is loaded. If that also yields null, a placeholder
        // staff element is written with fixed text and a generated staff id.
        if (ukey == null) {
            ukey = new LoadAdminUserOperation().operate();
        }

        if (ukey != null) {

            HAXMLNode staffNode = new HAXMLNode("staff", Boolean.TRUE);

            staffNode.addNode(new HAXMLNode("name", ukey.getFullname(), Boolean.TRUE));
            staffNode.addNode(new HAXMLNode("mobile", ukey.getGsmNumber(), Boolean.TRUE));
            staffNode.addNode(new HAXMLNode("staffId", ukey.getStaffId(), Boolean.TRUE));
            staffNode.addNode(new HAXMLNode("role", ukey.getRoleName().toString(), Boolean.TRUE));
            staffNode.addNode(new HAXMLNode("username", ukey.getUsername(), Boolean.TRUE));
            // A real user's password is always exported as an empty value.
            staffNode.addNode(new HAXMLNode("password", "", Boolean.TRUE));

            rootSaleNode.addNode(staffNode);

        } else {

            HAXMLNode staffNode = new HAXMLNode("staff", Boolean.TRUE);

            staffNode.addNode(new HAXMLNode("name", "Unknown", Boolean.TRUE));
            staffNode.addNode(new HAXMLNode("mobile", "Unknown", Boolean.TRUE));
            staffNode.addNode(new HAXMLNode("staffId", CommonRandomNoUtils.generateKey(4), Boolean.TRUE));
            staffNode.addNode(new HAXMLNode("role", KeyType.SALES_KEY.toString(), Boolean.TRUE));
            staffNode.addNode(new HAXMLNode("username", "officer", Boolean.TRUE));
            staffNode.addNode(new HAXMLNode("password", "officer", Boolean.TRUE));

            rootSaleNode.addNode(staffNode);

        }

        // Add Customer
        Customer cust = customer;

        HAXMLNode customerNode = new HAXMLNode("customer", Boolean.TRUE);

        // Without a resolved user, "known" comes from the customer's sales proxy flag; otherwise
        // it is whether the customer is that user.
        customerNode.addAttribute("known", ukey == null ? cust.getSalesCustProxy() : cust.isStaff(ukey));

        customerNode.addNode(new HAXMLNode("refId", cust.getReferenceNo(), Boolean.TRUE));
        customerNode.addNode(new HAXMLNode("firstname", cust.getFirstname(), Boolean.TRUE));
        customerNode.addNode(new HAXMLNode("lastname", cust.getLastname(), Boolean.TRUE));
        customerNode.addNode(new HAXMLNode("address", cust.getContactAddress(), Boolean.TRUE));
        customerNode.addNode(new HAXMLNode("emailAddress", cust.getEmailAddress(), Boolean.TRUE));
        customerNode.addNode(new HAXMLNode("mobileNo", cust.getMobilePhone(), Boolean.TRUE));
        customerNode.addNode(new HAXMLNode("birthMonth", cust.getBirthMonth(), Boolean.TRUE));
        customerNode.addNode(new HAXMLNode("birthDate", cust.getBirthDate(), Boolean.TRUE));

        rootSaleNode.addNode(customerNode);

        // Add Plans
        HAXMLNode paymentPlan = new HAXMLNode("paymentplan", Boolean.TRUE);

        // Writes one plan per track, in list order. When salesStaff is null, uk resolves to the
        // same user as the staff element.
        for (PaymentTrack paymentTrack : tracks) {
            UserKeys uk = salesStaff;

            if (uk == null) {
                uk = ukey;
            }

            // After populateSalesRecords this is the sale date for every track, so every
            // paymentTime equals salesDateTime.
            Date payTrackDate = paymentTrack.getLodgementTime();
            String PayTrackDateStr = CommonDateUtils.formatDateTime(payTrackDate);

            HAXMLNode plan1 = new HAXMLNode("plan", Boolean.TRUE);
            plan1.addNode(new HAXMLNode("planId", paymentTrack.getId(), Boolean.TRUE));
            plan1.addNode(new HAXMLNode("amountPaid", paymentTrack.getAmountValid(), Boolean.TRUE));
            // The payment method is written as the string form produced by ObjectHexUtils, not as
            // the enum name.
            plan1.addNode(new HAXMLNode("paymentMethod", ObjectHexUtils.convertObjectToString(paymentTrack.getPaymentType()), Boolean.TRUE));
            plan1.addNode(new HAXMLNode("paymentTime", PayTrackDateStr, Boolean.TRUE));
            plan1.addNode(new HAXMLNode("purpose", paymentTrack.getPurposeOfPayment(), Boolean.TRUE));
            plan1.addNode(new HAXMLNode("paymentTypeInfo", paymentTrack.getPaymentTypeInfo(), Boolean.TRUE));
            plan1.addNode(new HAXMLNode("trackingCode", paymentTrack.getTrackingCode(), Boolean.TRUE));

            plan1.addNode(new HAXMLNode("paymentTypeId", paymentTrack.getPaymentTypeId(), Boolean.TRUE));

            plan1.addNode(new HAXMLNode("lodgmentBankId", paymentTrack.getLodgmentBankId(), Boolean.TRUE));
            plan1.addNode(new HAXMLNode("remarks", paymentTrack.getRemarks(), Boolean.TRUE));
            plan1.addNode(new HAXMLNode("customerId", paymentTrack.getCustomerId(), Boolean.TRUE));
            plan1.addNode(new HAXMLNode("staffId", uk != null ? uk.getStaffId() : "Unknown", Boolean.TRUE));

            paymentPlan.addNode(plan1);

        }

        rootSaleNode.addNode(paymentPlan);

        // Add Item Code
        for (SalesPackBean salesPackBean : listOfOutgoingCartItems) {

            // Converts each cart bean to a SalesPack for its quantity, price, discount, VAT and
            // exit time figures.
            SalesPack salesPack = salesPackBean.getAsSalesPack();

            HAXMLNode salespackNode = new HAXMLNode("salesPack", Boolean.TRUE);

            salespackNode.addNode(new HAXMLNode("soldQuantity", salesPack.getQuantity(), Boolean.TRUE));
            salespackNode.addNode(new HAXMLNode("totalStandardPrice", salesPack.getTotalPrice(), Boolean.TRUE));
            salespackNode.addNode(new HAXMLNode("totalDiscount", salesPack.getTotalItemDiscount(), Boolean.TRUE));
            salespackNode.addNode(new HAXMLNode("unitExitPrice", salesPack.getTotalItemBalanceExlVat(), Boolean.TRUE));
            salespackNode.addNode(new HAXMLNode("totalVatAmount", salesPack.getTotalItemVatAmount(), Boolean.TRUE));
            salespackNode.addNode(new HAXMLNode("unitVatRate", salesPack.getVatPercent() + "", Boolean.TRUE));

            Date salesTime = salesPack.getExitTime();
            String saleDateStr = CommonDateUtils.formatDateTime(salesTime);

            salespackNode.addNode(new HAXMLNode("salesTime", saleDateStr, Boolean.TRUE));

            ShopItemView shopItemView = salesPackBean.getItem();

            ShopItem item = shopItemView.loadItemObject();
            boolean manuBarCodeType = item.getUsesManuBarCode();

            UnitPrice price = shopItemView.loadUnitPriceObject();

            // The service is fetched again for each item. It is only used for the picture upload
            // below.
            HarmonyWebService service = UIContext.get().getHarmonyService();

            String pictureLink = item.getPictureFileLink();
            String imageUrl = "";

            // Upload the item picture and reference it by its cloud id
            if (pictureLink != null && !pictureLink.equalsIgnoreCase("")) {

                SpikeResponseMap resp = service.storeFileInCloud(new File(pictureLink));

                if (resp.isSuccess()) {
                    imageUrl = resp.getFileCloudId();
                }

            }

            // price and retailSellingPrice both come from the unit price object's sum, while
            // costprice comes from the view's unit price.
            Long sPrice = price.getPriceSum();
            Long cPrice = shopItemView.getUnitPrice();

            SimpleDateFormat ff = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            Double qtyToEnter = 0D;

            // Error-recovery exports write a quantity of 0, so the item carries no quantity to
            // enter. Other exports write the sold quantity.
            if (!forErrorRecover) {
                qtyToEnter = salesPack.getQuantity();
            }

            // Each salesPack holds exactly one item element, so its seqno is always 1.
            HAXMLNode dataItemNode = salespackNode.newChild("item").addAttribute("seqno", 1);

            // newChild returns the new child, and parent() steps back to the item element, so
            // every element in the chain is a sibling under item. The item's creation time and
            // expiry date must be non-null for the formatter calls to succeed.
            dataItemNode.newChild("itemID").setValue(shopItemView.getItemId())
                    .parent().newChild("barcode").setValue(shopItemView.getBarcode()).addAttribute("type", manuBarCodeType ? "external" : "internal")
                    .parent().newChild("class1").setValue(shopItemView.getHumanName())
                    .parent().newChild("class2").setValue(shopItemView.getTypeName())
                    .parent().newChild("class3").setValue(shopItemView.getLabelName())
                    .parent().newChild("class4").setValue(shopItemView.getColorName())
                    .parent().newChild("class5").setValue(shopItemView.getSizeName())
                    .parent().newChild("description").setValue(shopItemView.getItemDescription())
                    .parent().newChild("batch").setValue(shopItemView.getUniqueBatchCode())
                    .parent().newChild("comesInCartons").setValue(item.getComesInCartons())
                    .parent().newChild("qtyPerCarton").setValue(item.getQtyPerCarton())
                    .parent().newChild("batch").setValue(shopItemView.getUniqueBatchCode())
                    .parent().newChild("syncId").setValue(shopItemView.getItemId())
                    .parent().newChild("parentCode").setValue(item.getParentBarCode())
                    .parent().newChild("manuBarcode").setValue(item.getManuBarCode())
                    .parent().newChild("internalBarcode").setValue(item.getInternalBarcode())
                    .parent().newChild("qty").setValue(qtyToEnter)
                    .parent().newChild("price").setValue(sPrice)
                    .parent().newChild("costprice").setValue(cPrice)
                    .parent().newChild("costpriceVAT").setValue(price.getCostPriceVAT())
                    .parent().newChild("retailSellingPrice").setValue(price.getPriceSum())
                    .parent().newChild("discount").setValue(price.getDiscountRangeHigh())
                    .parent().newChild("taxable").setValue(price.getTaxable())
                    .parent().newChild("vatRate").setValue(price.getPercentTax())
                    .parent().newChild("cdate").setValue(ff.format(item.getCreationTime()))
                    .parent().newChild("expireDate").setValue(ff.format(item.getExpireDate()))
                    .parent().newChild("neverExpire").setValue(item.getNeverExpire())
                    .parent().newChild("imageURL").setValue(imageUrl);

            // Each salesPack is appended after the payment plan, so item data always follows the
            // plans in the output.
            rootSaleNode.addNode(salespackNode);

        }

    }

    /**
     * Returns only the inner sales element, without the storeharmony wrapper and its store
     * attributes.
     */
    public HAXMLNode getXMLNode() {
        return rootSaleNode;
    }

}
