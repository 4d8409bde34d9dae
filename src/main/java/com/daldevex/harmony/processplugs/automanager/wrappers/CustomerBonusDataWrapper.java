/*
 * Merges one CustomerBonus with the owning customer's identifiers and a store id into a flat
 * object whose toString renders it as pretty-printed Gson JSON. The constructor reads everything
 * once, and later setters replace single fields without recomputing the ones derived from them.
 * Unlike BankAccountWrapper, it implements no interface and has no sync method.
 */
package com.daldevex.harmony.processplugs.automanager.wrappers;

import com.daldevex.salespoint.entities.CustomerBonus;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

public class CustomerBonusDataWrapper {
	private Date dateOfBonus;
	private String remarks;

	private Integer bonusPoint;
	private Double usedRate;
	private String  type; 
	private Long bonusValue;
	private String bonusId,relatedSales,relatedSalesDebit;
	private Long purchaseValue;
	private Boolean claimed;
	private String originStore;
	private String webId,storeId,accountId,customerMobile,customerWebId,customerPublicId,customerCloudWebId;

	/**
	 * Both customer and bonus are dereferenced right away, so a null for either throws
	 * NullPointerException. A null storeId does not fail; it turns into "null" inside webId.
	 */
	public CustomerBonusDataWrapper(CustomerDataWrapper customer,
			CustomerBonus bonus,
			String storeId) {
		this.dateOfBonus = bonus.getDateOfBonus();
		this.remarks = bonus.getRemarks();
		this.bonusPoint = bonus.getBonusPoint();
		this.usedRate = bonus.getUsedRate();
		this.type = bonus.getType();
		this.bonusValue = bonus.getBonusValue();
		this.bonusId = bonus.getBonusId();
		this.relatedSales = bonus.getRelatedSales();
		this.relatedSalesDebit = bonus.getRelatedSalesDebit();
		this.purchaseValue = bonus.getPurchaseValue();
		this.claimed = bonus.getClaimed();
		// originStore and storeId start as the same value; a later setStoreId changes only storeId
		// and leaves originStore as it was.
		this.originStore = storeId;
		this.storeId = storeId;
		// Store "S1" and bonus id "B7" give "S1-B7". The value is fixed here, so later setStoreId
		// or setBonusId calls do not update it.
		this.webId = storeId+"-"+bonus.getBonusId();
		this.customerMobile = customer.getCustomerMobile();
		// customerWebId and customerPublicId both take getPublicId(), whereas customerCloudWebId
		// takes the customer's getWebId().
		this.customerWebId = customer.getPublicId();
		this.customerPublicId= customer.getPublicId();
		this.customerCloudWebId= customer.getWebId();
	}

	public Date getDateOfBonus() {
		return dateOfBonus;
	}

	public void setDateOfBonus(Date dateOfBonus) {
		this.dateOfBonus = dateOfBonus;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getCustomerPublicId() {
		return customerPublicId;
	}

	public void setCustomerPublicId(String customerPublicId) {
		this.customerPublicId = customerPublicId;
	}

	public String getCustomerCloudWebId() {
		return customerCloudWebId;
	}

	public void setCustomerCloudWebId(String customerCloudWebId) {
		this.customerCloudWebId = customerCloudWebId;
	}

	public Integer getBonusPoint() {
		return bonusPoint;
	}

	public String getWebId() {
		return webId;
	}

	public void setWebId(String webId) {
		this.webId = webId;
	}

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	/**
	 * The constructor does not set accountId, so it stays null until setAccountId is called, and
	 * Gson then omits it from toString.
	 */
	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getCustomerMobile() {
		return customerMobile;
	}

	public void setCustomerMobile(String customerMobile) {
		this.customerMobile = customerMobile;
	}

	public String getCustomerWebId() {
		return customerWebId;
	}

	public void setCustomerWebId(String customerWebId) {
		this.customerWebId = customerWebId;
	}

	public void setBonusPoint(Integer bonusPoint) {
		this.bonusPoint = bonusPoint;
	}
	public Double getUsedRate() {
		return usedRate;
	}
	public void setUsedRate(Double usedRate) {
		this.usedRate = usedRate;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public Long getBonusValue() {
		return bonusValue;
	}
	public void setBonusValue(Long bonusValue) {
		this.bonusValue = bonusValue;
	}

	public String getBonusId() {
		return bonusId;
	}
	public void setBonusId(String bonusId) {
		this.bonusId = bonusId;
	}
	public String getRelatedSales() {
		return relatedSales;
	}
	public void setRelatedSales(String relatedSales) {
		this.relatedSales = relatedSales;
	}
	public String getRelatedSalesDebit() {
		return relatedSalesDebit;
	}
	public void setRelatedSalesDebit(String relatedSalesDebit) {
		this.relatedSalesDebit = relatedSalesDebit;
	}
	public Long getPurchaseValue() {
		return purchaseValue;
	}
	public void setPurchaseValue(Long purchaseValue) {
		this.purchaseValue = purchaseValue;
	}
	public Boolean getClaimed() {
		return claimed;
	}
	public void setClaimed(Boolean claimed) {
		this.claimed = claimed;
	}
	public String getOriginStore() {
		return originStore;
	}
	public void setOriginStore(String originStore) {
		this.originStore = originStore;
	}

	@Override
	public String toString(){
		// Gson reads the fields directly, so every non-null field, including derived ones such as
		// webId, appears in the output.
		Gson op= new GsonBuilder().setPrettyPrinting().create();
		return op.toJson(this);
	}

}
