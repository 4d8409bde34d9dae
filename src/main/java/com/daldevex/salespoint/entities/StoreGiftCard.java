/*
 * Defines a JPA entity for a store gift card, stored with a unique giftCardCode and tied to the
 * staff user who owns the sale. It holds validity dates, generation and use timestamps, customer
 * contact fields and three Long value amounts, all reached through plain accessors. Only
 * getGiftCardActive supplies a default, treating an unset flag as active. Identity for equals and
 * hashCode rests only on the generated id.
 */
package com.daldevex.salespoint.entities;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.UniqueConstraint;

/**
 * giftCardCode uniqueness is declared both here and on the column, so inserting a duplicate code
 * fails in the database.
 */
@Entity
@Table(uniqueConstraints =
@UniqueConstraint(columnNames = {"giftCardCode"}))
public class StoreGiftCard implements Serializable {
	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	private Long id;


	// Many gift cards can reference the same UserKeys row.
	@ManyToOne
	private UserKeys salesOwnerStaff;
	private Double totalToGenerate;
	private String promoTitle;
	// Stored as DATE, so any time of day is dropped when saved. generateDate works the same way,
	// while generateTime and useTime keep full timestamps.
	@Temporal(TemporalType.DATE)
	private Date startDate;
	@Temporal(TemporalType.DATE)
	private Date endDate;

	private String customerEmail;
	private String customerMobile;
	
	// getSentOut returns null while this is unset, unlike the active flag, which has a default.
	private Boolean sentOut;
	
	@Temporal(TemporalType.DATE)
	private Date generateDate;

	@Temporal(TemporalType.TIMESTAMP)
	private Date generateTime;

	@Temporal(TemporalType.TIMESTAMP)
	private Date useTime;
	
	private Long cardWalletValue;
	
	private Long cardShelfValue;
	
	private Long cardCost;


	private String barcode;
	
	@Column(unique = true)
	private String giftCardCode;

	private String salesActivateCode;

	private Boolean giftCardActive;

	private String pictureUrl;
	
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	// Hashes only the id, so every unsaved card hashes to 0, and the hash changes once an id is
	// assigned.
	@Override
	public int hashCode() {
		int hash = 0;
		hash += (id != null ? id.hashCode() : 0);
		return hash;
	}

	// Two cards are equal exactly when their ids match, including when both ids are null. Codes,
	// values and dates are ignored.
	@Override
	public boolean equals(Object object) {
		if (!(object instanceof StoreGiftCard)) {
			return false;
		}
		StoreGiftCard other = (StoreGiftCard) object;
		if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
			return false;
		}
		return true;
	}

	// Prints the fully qualified class name and id, for example "[ id=5 ]" after the name; an
	// unsaved card shows id=null.
	@Override
	public String toString() {
		return "com.daldevex.salespoint.entities.StoreGiftCard[ id=" + id + " ]";
	}

	public Double getTotalToGenerate() {
		return totalToGenerate;
	}

	public void setTotalToGenerate(Double totalToGenerate) {
		this.totalToGenerate = totalToGenerate;
	}

	public Date getGenerateTime() {
		return generateTime;
	}

	public void setGenerateTime(Date generateTime) {
		this.generateTime = generateTime;
	}

	public Date getUseTime() {
		return useTime;
	}

	public void setUseTime(Date useTime) {
		this.useTime = useTime;
	}

	public String getSalesActivateCode() {
		return salesActivateCode;
	}

	public Boolean getSentOut() {
		return sentOut;
	}

	public void setSentOut(Boolean sentOut) {
		this.sentOut = sentOut;
	}

	public String getCustomerEmail() {
		return customerEmail;
	}
	public void setCustomerEmail(String customerEmail) {
		this.customerEmail = customerEmail;
	}

	public String getCustomerMobile() {
		return customerMobile;
	}
	public void setCustomerMobile(String customerMobile) {
		this.customerMobile = customerMobile;
	}
	
	public void setSalesActivateCode(String salesActivateCode) {
		this.salesActivateCode = salesActivateCode;
	}

	public String getPromoTitle() {
		return promoTitle;
	}

	public Date getGenerateDate() {
		return generateDate;
	}

	public void setGenerateDate(Date generateDate) {
		this.generateDate = generateDate;
	}

	public void setPromoTitle(String promoTitle) {
		this.promoTitle = promoTitle;
	}

	public Date getStartDate() {
		return startDate;
	}

	public UserKeys getSalesOwnerStaff() {
		return salesOwnerStaff;
	}

	public void setSalesOwnerStaff(UserKeys salesOwnerStaff) {
		this.salesOwnerStaff = salesOwnerStaff;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public Long getCardWalletValue() {
		return cardWalletValue;
	}

	public void setCardWalletValue(Long cardWalletValue) {
		this.cardWalletValue = cardWalletValue;
	}

	public Long getCardShelfValue() {
		return cardShelfValue;
	}

	public void setCardShelfValue(Long cardShelfValue) {
		this.cardShelfValue = cardShelfValue;
	}

	public Long getCardCost() {
		return cardCost;
	}

	public void setCardCost(Long cardCost) {
		this.cardCost = cardCost;
	}

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public String getGiftCardCode() {
		return giftCardCode;
	}

	public void setGiftCardCode(String giftCardCode) {
		this.giftCardCode = giftCardCode;
	}

	// A card saved without this flag reads as active, so only an explicit false makes it inactive.
	public Boolean getGiftCardActive() {
		if (giftCardActive == null) return true;
		return giftCardActive;
	}

	public void setGiftCardActive(Boolean giftCardActive) {
		this.giftCardActive = giftCardActive;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}
}
