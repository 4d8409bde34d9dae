/*
 * Converts one Sales entity into an XML tree under a "sales" root, built eagerly in the
 * constructor. The tree is filled in a fixed order: sale totals, staff, customer, payment plans,
 * then sales packs, each from its own load or list operation. The forMigration flag, which only
 * the two-argument constructor sets, decides whether the staff password is written out. The same
 * flag is also passed on to each item's node. readPaymentMethod reads back the hex text that each
 * plan's paymentMethod holds.
 */
package com.daldevex.harmony.salespoint.dataexport;

import com.daldevex.data.operations.data.DefaultLoadMemberByDataIdOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.data.utils.hex.ObjectHexUtils;
import com.daldevex.salespoint.HAXMLNode;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.sales.ListPaymentTracksForSalesOperation;
import com.daldevex.salespoint.operations.sales.ListSalesPackForSalesOperation;
import com.daldevex.salespoint.operations.sales.LoadCustomerForSalesOperation;
import com.daldevex.salespoint.operations.sales.LoadStaffWhoCollectedPaymentOperation;
import com.daldevex.salespoint.operations.sales.LoadUserWhoMadeSaleOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;

import java.io.ObjectInputFilter;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class SalesToHAXMLNode implements Serializable{
  
  private Sales sale;
  private HAXMLNode rootSaleNode;
  /**
   * Stays false when the single-argument constructor is used, so the password field is written
   * empty.
   */
  private boolean forMigration;

  /**
   * The sale must be set before buildSalesNode runs, because every lookup reads it.
   */
  public SalesToHAXMLNode(Sales sale) {
    this.sale = sale;
    rootSaleNode = new HAXMLNode("sales",Boolean.TRUE);
    // Generate the sales record
    buildSalesNode();
    
  }

  public SalesToHAXMLNode(Sales sale,boolean forMigration) {
    this.sale = sale;
    this.forMigration = forMigration;
    rootSaleNode = new HAXMLNode("sales",Boolean.TRUE);
    // Generate the sales record
    buildSalesNode();
    
  }

  
  /**
   * Serializes the whole tree, so the string holds every node added during construction.
   */
  public String toString() {
    return rootSaleNode.xmlOut();    
  }


  public HAXMLNode getRootSaleNode(){
      return this.rootSaleNode;	  
  }
  
  
  /**
   * The order of addNode calls is the order of the child elements in the output.
   */
  private void buildSalesNode() {
    HAXMLNode transactIdNode = new HAXMLNode("transactId", sale.getCartNumber(), Boolean.TRUE);
    rootSaleNode.addNode(transactIdNode);
    Date salesDate = sale.getSalesTime();
    String salesDateStr = CommonDateUtils.formatDateTime(salesDate);
    rootSaleNode.addNode(new HAXMLNode("salesDateTime", salesDateStr, Boolean.TRUE));
    rootSaleNode.addNode(new HAXMLNode("salesAggregate", sale.getSalesAggregate(), Boolean.TRUE));
    rootSaleNode.addNode(new HAXMLNode("salesDiscount", sale.getTotalDiscount(), Boolean.TRUE));
    rootSaleNode.addNode(new HAXMLNode("salesGross", sale.getTotalSubTotalAmount(), Boolean.TRUE));
    rootSaleNode.addNode(new HAXMLNode("salesVat", sale.getTotalVatAmount(), Boolean.TRUE));
    //this amount paid should be taken from the sale obj
    rootSaleNode.addNode(new HAXMLNode("amountPaid", sale.getTotalAmountPaid(), Boolean.TRUE));
    //this balance should be taken from the sale obj
    rootSaleNode.addNode(new HAXMLNode("salesBalance", sale.getBalance(), Boolean.TRUE));
    
    //Next up is the user who performed the sales
    UserKeys ukey = new LoadUserWhoMadeSaleOperation(sale).operate();
    //Fall back to the admin user when the seller cannot be found
    if(ukey == null){
       ukey = new LoadAdminUserOperation().operate();
    }
    // After the admin fallback, ukey is null only when both the seller lookup and the admin lookup
    // return nothing.
    HAXMLNode staffNode;
    if(ukey!=null){
      //get the user details from there
      staffNode = new HAXMLNode("staff",Boolean.TRUE);
      staffNode.addNode(new HAXMLNode("name", ukey.getFullname(), Boolean.TRUE));
      staffNode.addNode(new HAXMLNode("mobile", ukey.getGsmNumber(), Boolean.TRUE));
      staffNode.addNode(new HAXMLNode("staffId", ukey.getStaffId(), Boolean.TRUE));
      staffNode.addNode(new HAXMLNode("role", ukey.getRoleName().toString(), Boolean.TRUE));
      staffNode.addNode(new HAXMLNode("username", ukey.getUsername(), Boolean.TRUE));
      // Only a migration file carries the password: its import recreates the staff with it
      staffNode.addNode(new HAXMLNode("password", forMigration ? ukey.getPassword() : "", Boolean.TRUE));
      rootSaleNode.addNode(staffNode);
    }else{
      //No user available
      staffNode = new HAXMLNode("staff",Boolean.TRUE);
      staffNode.addNode(new HAXMLNode("name", "Unknown", Boolean.TRUE));
      staffNode.addNode(new HAXMLNode("mobile", "Unknown", Boolean.TRUE));
      staffNode.addNode(new HAXMLNode("staffId", CommonRandomNoUtils.generateKey(4), Boolean.TRUE));
      staffNode.addNode(new HAXMLNode("role", KeyType.SALES_KEY.toString(), Boolean.TRUE));
      staffNode.addNode(new HAXMLNode("username", "officer", Boolean.TRUE));
      staffNode.addNode(new HAXMLNode("password", "officer", Boolean.TRUE));
      rootSaleNode.addNode(staffNode);
    }

    //Next up is the customer information
	Customer cust = new LoadCustomerForSalesOperation(sale.getId()).operate();
	HAXMLNode customerNode = new HAXMLNode("customer", Boolean.TRUE);
	// Uses the resolved ukey, which may be the admin user; with no user at all it falls back to
	// getSalesCustProxy(). The customer is dereferenced directly, so the load must return one.
	customerNode.addAttribute("known", Boolean.valueOf(ukey == null ? cust.getSalesCustProxy() : cust.isStaff(ukey)));
    customerNode.addNode(new HAXMLNode("refId", cust.getReferenceNo(), Boolean.TRUE));
    customerNode.addNode(new HAXMLNode("firstname", cust.getFirstname(), Boolean.TRUE));
    customerNode.addNode(new HAXMLNode("lastname", cust.getLastname(), Boolean.TRUE));
    customerNode.addNode(new HAXMLNode("address", cust.getContactAddress(), Boolean.TRUE));
    customerNode.addNode(new HAXMLNode("emailAddress", cust.getEmailAddress(), Boolean.TRUE));
    customerNode.addNode(new HAXMLNode("mobileNo", cust.getMobilePhone(), Boolean.TRUE));
    customerNode.addNode(new HAXMLNode("birthMonth", cust.getBirthMonth(), Boolean.TRUE));
    customerNode.addNode(new HAXMLNode("birthDate", cust.getBirthDate(), Boolean.TRUE));
    rootSaleNode.addNode(customerNode);
    
    //Finally,the payment plan information for the sales
    List<PaymentTrack> tracks = new ListPaymentTracksForSalesOperation(sale, true).operate();
    HAXMLNode paymentPlan = new HAXMLNode("paymentplan", Boolean.TRUE);
    for (PaymentTrack paymentTrack : tracks) {
      //lets get the last user updated for that particular payment
    	UserKeys uk = new LoadStaffWhoCollectedPaymentOperation(paymentTrack).operate();
    	// A payment with no recorded collector is credited to the sale's staff; if that is null
    	// too, staffId is written as "Unknown".
    	if (uk == null) {
    		uk = ukey;
    	}
	 
    	Date payTrackDate = paymentTrack.getLodgementTime();
    	String PayTrackDateStr = CommonDateUtils.formatDateTime(payTrackDate);
      HAXMLNode plan = new HAXMLNode("plan", Boolean.TRUE);
      plan.addNode(new HAXMLNode("planId", paymentTrack.getId(), Boolean.TRUE));
      plan.addNode(new HAXMLNode("amountPaid", paymentTrack.getAmountValid(), Boolean.TRUE));
      // The payment type is stored as hex text from ObjectHexUtils, which readPaymentMethod turns
      // back into an object.
      plan.addNode(new HAXMLNode("paymentMethod", ObjectHexUtils.convertObjectToString(paymentTrack.getPaymentType()), Boolean.TRUE));
      plan.addNode(new HAXMLNode("paymentTime", PayTrackDateStr, Boolean.TRUE));
      plan.addNode(new HAXMLNode("purpose", paymentTrack.getPurposeOfPayment(), Boolean.TRUE));
      plan.addNode(new HAXMLNode("paymentTypeInfo", paymentTrack.getPaymentTypeInfo(), Boolean.TRUE));
      plan.addNode(new HAXMLNode("trackingCode", paymentTrack.getTrackingCode(), Boolean.TRUE));
      plan.addNode(new HAXMLNode("paymentTypeId", paymentTrack.getPaymentTypeId(), Boolean.TRUE));
      plan.addNode(new HAXMLNode("lodgmentBankId", paymentTrack.getLodgmentBankId(), Boolean.TRUE));
      plan.addNode(new HAXMLNode("remarks", paymentTrack.getRemarks(), Boolean.TRUE));
      plan.addNode(new HAXMLNode("customerId", paymentTrack.getCustomerId(), Boolean.TRUE));
      plan.addNode(new HAXMLNode("staffId", uk != null ? uk.getStaffId() : "Unknown", Boolean.TRUE));
      paymentPlan.addNode(plan);
    }
    rootSaleNode.addNode(paymentPlan);
    //And now the main business for the sales package information
    List<SalesPack> sPacks = new ListSalesPackForSalesOperation(sale).operate();
    // The 1-based pack position passed to getNode counts every pack, including those dropped
    // below. With three packs where the second has no view, the nodes get 1 and 3.
    int i=0;
    for (SalesPack salesPack : sPacks) {
      i = i+1;
      HAXMLNode salespackNode = new HAXMLNode("salesPack", Boolean.TRUE);
      salespackNode.addNode(new HAXMLNode("soldQuantity", salesPack.getQuantity(), Boolean.TRUE));
      salespackNode.addNode(new HAXMLNode("totalStandardPrice", salesPack.getTotalPrice(), Boolean.TRUE));
      salespackNode.addNode(new HAXMLNode("totalDiscount", salesPack.getTotalItemDiscount(), Boolean.TRUE));
      salespackNode.addNode(new HAXMLNode("totalExitPrice", salesPack.getTotalItemBalanceExlVat(), Boolean.TRUE));
      salespackNode.addNode(new HAXMLNode("totalVatAmount", salesPack.getTotalItemVatAmount(), Boolean.TRUE));
      salespackNode.addNode(new HAXMLNode("unitVatRate", ""+salesPack.getVatPercent(), Boolean.TRUE));
      Date salesTime = salesPack.getExitTime();
      String saleDateStr = CommonDateUtils.formatDateTime(salesTime);
      salespackNode.addNode(new HAXMLNode("salesTime", saleDateStr, Boolean.TRUE));
      //we need to obtain the internal code for the item from the app and not from the ShopItemView source
      Long itemId = new LoadShopItemForSalesPackOperation.LoadShopItemIdForSalesPackOperation(salesPack.getId()).operate();
      // The string concatenation turns a null member into the text "null" rather than failing.
      String barcode = ""+new DefaultLoadMemberByDataIdOperation(ShopItem.class,"internalBarcode" ,itemId).operate();
      salespackNode.addNode(new HAXMLNode("internalCode", barcode, Boolean.TRUE));
      ShopItemView shopItemView = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(salesPack.getId()).operate();
      // A pack whose item view cannot be loaded is left out of the sales node entirely, together
      // with its barcode and totals.
      if (shopItemView!=null) {
          // The quantity is passed as a double through doubleValue().
          HAXMLNode dataItemNode = shopItemView.getNode(i,forMigration,salesPack.getQuantity().doubleValue());
          salespackNode.addNode(dataItemNode);
    	  rootSaleNode.addNode(salespackNode);
      }
    }
  }
  
  
  /**
   * Returns the same node as getRootSaleNode; the sales joiner adds this node to its parent.
   */
  public HAXMLNode getXMLNode() {
	return rootSaleNode;
  }

  /**
   * Reads back a plan's paymentMethod text as buildSalesNode writes it: only a PaymentMethod (or
   * the plain text of older files) is let out of the stream; any other or unreadable text gives null.
   */
  public static Object readPaymentMethod(String hex) {
    // Filter patterns are checked left to right and the first match decides, so the closing !*
    // rejects every class not named before it.
    return ObjectHexUtils.convertStringToObject(hex, ObjectInputFilter.Config.createFilter(PaymentMethod.class.getName() + ";java.lang.Enum;!*"));
  }
  
}
