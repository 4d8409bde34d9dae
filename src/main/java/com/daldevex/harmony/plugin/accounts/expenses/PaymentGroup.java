/*
 * Holds one payment against a store supply: its amount, bank, payment mode, date, currency and
 * exchange rate. The getters for date and rate fill in defaults instead of returning null.
 */
package com.daldevex.harmony.plugin.accounts.expenses;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.StoreSupply;

import java.util.Date;
import java.util.Optional;

public class PaymentGroup {
  private StoreSupply supply;
  private Long value;
  private BankAccount bank;
  private String modeOfPay;
  private Date date;
  private String curr;
  private Float exchRate = 1f;

  public Long getValue() {
    return value;
  }

  /**
   * Passes value and the exchange rate to CommonMathsUtil.multiplyAsDouble, then truncates the
   * Double with longValue, so a result of 499.5 becomes 499.
   */
  public Long getTotalLocalValue() {
    Double val = CommonMathsUtil.multiplyAsDouble(value, new Double(getExchRate()));
    return val.longValue();
  }

  public void setValue(Long value) {
    this.value = value;
  }

  public BankAccount getBank() {
    return bank;
  }

  public StoreSupply getSupply() {
    return supply;
  }

  public void setSupply(StoreSupply supply) {
    this.supply = supply;
  }

  public void setBank(BankAccount bank) {
    this.bank = bank;
  }

  public String getModeOfPay() {
    return modeOfPay;
  }

  public void setModeOfPay(String modeOfPay) {
    this.modeOfPay = modeOfPay;
  }

  /**
   * An unset date reads as the current time, built anew on each call, so two reads can differ.
   */
  public Date getDate() {
    if (date == null)
      return new Date();
    return date;
  }

  public void setDate(Date date) {
    this.date = date;
  }

  /**
   * Wrapped in Optional so callers must handle an unset currency; no default is supplied.
   */
  public Optional<String> getCurr() {
    return Optional.ofNullable(curr);
  }

  public void setCurr(String curr) {
    this.curr = curr;
  }

  /**
   * setExchRate accepts null, and a null rate reads as 1 so the local value equals the raw value;
   * the field itself also starts at 1.
   */
  public Float getExchRate() {
    if (exchRate == null)
      return 1f;
    return exchRate;
  }

  public void setExchRate(Float exchRate) {
    this.exchRate = exchRate;
  }

  @Override
  public String toString() {
    // Prints only the supply reference, and prints the raw fields, so a null date or rate shows as
    // null here even though the getters supply defaults.
    return "PaymentGroup{" + "supply="
        + (supply != null ? "Supply Ref. " + supply.getSupplyReference() : "Null Supply obj") + ", value="
        + value + ", bank=" + bank + ", modeOfPay=" + modeOfPay + ", date=" + date + ", curr=" + curr
        + ", exchRate=" + exchRate + '}';
  }
}
