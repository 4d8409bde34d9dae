/*
 * Pairs a CustomerCredit entity with the customer's name and mobile, set once in the constructor
 * and read only through getters.
 */
package com.daldevex.salespoint.operations.customer;

import com.daldevex.salespoint.entities.CustomerCredit;

public class CustomerWalletReport {

  /**
   * getCredit returns this same reference that was passed in.
   */
  private CustomerCredit credit;
  private String customerName;
  private String customerMobile;

  public CustomerWalletReport(CustomerCredit credit, String customerName,
                              String customerMobile) {
    this.credit = credit;
    this.customerName = customerName;
    this.customerMobile = customerMobile;
  }

  public CustomerCredit getCredit() {
    return credit;
  }

  public String getCustomerName() {
    return customerName;
  }

  public String getCustomerMobile() {
    return customerMobile;
  }
}
