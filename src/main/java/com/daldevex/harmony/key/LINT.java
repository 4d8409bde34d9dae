/*
 * Holds the license and account record for one installation, with the license code, account name
 * and license volume fixed at construction and every other field filled in later through setters.
 * Several text getters return "N/A" instead of null, the renewal date falls back to the current
 * time and the embedded database flag falls back to false, so callers rarely see null for those
 * values. Equality and hashing use only the license code, so two records with the same code count
 * as the same key in hash-based collections whatever their other fields hold. Implementing
 * Serializable lets instances go through standard Java object serialization.
 */
package com.daldevex.harmony.key;

import java.io.Serializable;
import java.util.Date;

public final class LINT implements Serializable {

	private final String licenseCode;
	private final String accountName;
	private String accountEmail;
	private String accountHqAddress;
	private String accountMobile;
	private String accountState;
	private String country;
	private Date licenseDate;
	/**
	 * isT unboxes this value, so a record built with a null volume throws NullPointerException
	 * there.
	 */
	private final Long licenseVolume;
	private String licensingResponse;
	private String initialLoadCode;
	private String accountPlan;
	private boolean plugOnePlan;
	private String internalAdminPassword;
	private String defaultCurrency;
	private String adminUsername;
	private char[] adminPassword;
	private String systemId;
	private Date nextLicenseRenewalDate;
	private String shopId;
	private String dataExId;
	private String adminPersonInfo;
	private Boolean useEmbeddedDb;
	private String externalAdminPassword;

	/**
	 * Only these three fields are final, and none is checked for null; a null account name later
	 * reads back as "N/A".
	 */
	public LINT(String licenseCode, String accountName, Long licenseVolume) {
		this.licenseCode = licenseCode;
		this.accountName = accountName;
		this.licenseVolume = licenseVolume;
	}
	

	public final String getSystemId() {
		return this.systemId;
	}

	public final void setSystemId(String systemId) {
		this.systemId = systemId;
	}

	/**
	 * The "N/A" placeholder is returned without being stored, so a caller cannot tell an unset
	 * state from one explicitly set to the text "N/A".
	 */
	public final String getAccountState() {
		if (this.accountState == null) {
			return "N/A";
		}
		return this.accountState;
	}

	public final void setAccountState(String accountState) {
		this.accountState = accountState;
	}

	public final String getDefaultCurrency() {
		return this.defaultCurrency;
	}

	public final void setDefaultCurrency(String defaultCurrency) {
		this.defaultCurrency = defaultCurrency;
	}

	public final boolean isPlugOnePlan() {
		return plugOnePlan;
	}

	public String getDataExId() {
		return dataExId;
	}

	public void setDataExId(String dataExId) {
		this.dataExId = dataExId;
	}

	public final void setPlugOnePlan(boolean plugOnePlan) {
		this.plugOnePlan = plugOnePlan;
	}

	public final String getCountry() {
		if (country == null) {
			return "N/A";
		}
		return country;
	}

	public final char[] getAdminPassword() {
		return adminPassword;
	}

	public final String getAdminPersonInfo() {
		return adminPersonInfo;
	}

	public final void setAdminPersonInfo(String adminPersonInfo) {
		this.adminPersonInfo = adminPersonInfo;
	}

	/**
	 * The bound is inclusive: a volume of 1000 gives true and 1001 gives false. The result is
	 * never null, but a null volume throws NullPointerException during unboxing.
	 */
	public final Boolean isT() {
		return getLicenseVolume() <= 1000L;
	}

	public final void setAdminPassword(char[] adminPassword) {
		this.adminPassword = adminPassword;
	}

	public final String getAdminUsername() {
		return adminUsername;
	}

	public final void setAdminUsername(String adminUsername) {
		this.adminUsername = adminUsername;
	}

	/**
	 * When unset, each call builds a new Date for the current instant, so two calls return
	 * different values and an unset date cannot be told apart from one set to now.
	 */
	public final Date getNextLicenseRenewalDate() {
		if (nextLicenseRenewalDate == null) {
			return new Date();
		}
		return nextLicenseRenewalDate;
	}

	public final void setNextLicenseRenewalDate(Date nextLicenseRenewalDate) {
		this.nextLicenseRenewalDate = nextLicenseRenewalDate;
	}

	public final String getShopId() {
		return shopId;
	}

	public final void setShopId(String shopId) {
		// A null argument prints a message to standard output and throws before assignment, so the
		// previous shop ID is kept. The field can still be null if this setter was never called.
		if (shopId == null) {
			System.out.println("Shop ID cannot be NULL at all>>>>>>>>>>>>>>>>>>>>");
			throw new RuntimeException("Connect be null");
		}
		this.shopId = shopId;
	}

	public final Boolean getUseEmbeddedDb() {
		// Unset counts as false, so callers that unbox it never get null.
		if (useEmbeddedDb == null) {
			return Boolean.FALSE;
		}
		return useEmbeddedDb;
	}

	public final void setUseEmbeddedDb(Boolean useEmbeddedDb) {
		// The old and new values are printed to standard output before the field is replaced.
		System.out.println(">>>>Setting embedded........" + useEmbeddedDb + ", Before: " + this.useEmbeddedDb);
		this.useEmbeddedDb = useEmbeddedDb;
	}

	public final void setCountry(String country) {
		this.country = country;
	}

	public final String getInternalAdminPassword() {
		return internalAdminPassword;
	}

	public final void setInternalAdminPassword(String internalAdminPassword) {
		this.internalAdminPassword = internalAdminPassword;
	}

	public final String getExternalAdminPassword() {
		return externalAdminPassword;
	}

	public final void setExternalAdminPassword(String extPass) {
		externalAdminPassword = extPass;
	}

	public final String getAccountPlan() {
		return accountPlan;
	}

	public final void setAccountPlan(String accountPlan) {
		this.accountPlan = accountPlan;
	}

	public final String getInitialLoadCode() {
		return initialLoadCode;
	}

	public final void setInitialLoadCode(String initialLoadCode) {
		this.initialLoadCode = initialLoadCode;
	}

	/**
	 * The license code cannot change after construction, which keeps equals and hashCode stable
	 * while the record sits in a hash-based collection.
	 */
	public final String getLicenseCode() {
		return licenseCode;
	}

	public final Date getLicenseDate() {
		return licenseDate;
	}

	public final void setLicenseDate(Date licenseDate) {
		this.licenseDate = licenseDate;
	}

	public final Long getLicenseVolume() {
		return licenseVolume;
	}

	public final String getLicensingResponse() {
		return licensingResponse;
	}

	public final void setLicensingResponse(String licensingResponse) {
		this.licensingResponse = licensingResponse;
	}

	public final String getAccountEmail() {
		if (accountEmail == null) {
			return "N/A";
		}
		return accountEmail;
	}

	public final void setAccountEmail(String accountEmail) {
		this.accountEmail = accountEmail;
	}

	public final String getAccountHqAddress() {
		if (accountHqAddress == null) {
			return "N/A";
		}
		return accountHqAddress;
	}

	public final void setAccountHqAddress(String accountHqAddress) {
		this.accountHqAddress = accountHqAddress;
	}

	public final String getAccountMobile() {
		if (accountMobile == null) {
			return "N/A";
		}
		return accountMobile;
	}

	public final void setAccountMobile(String accountMobile) {
		this.accountMobile = accountMobile;
	}

	public final String getAccountName() {
		if (accountName == null) {
			return "N/A";
		}
		return accountName;
	}

	@Override
	public String toString() {
		return "accountName";
	}

	@Override
	public boolean equals(Object obj) {
		// Two records whose license codes are both null count as equal. Comparing getClass also
		// rejects objects of any other class.
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final LINT other = (LINT) obj;
		// Equality follows the license code, matching hashCode
		if (this.licenseCode == null ? other.licenseCode != null : !this.licenseCode.equals(other.licenseCode)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		int hash = 7;
		// A null code hashes to 47 * 7 + 0 = 329, the same result the equals check expects for two
		// null codes. Equal non-null codes give equal string hashes and therefore equal results.
		hash = 47 * hash + (this.licenseCode != null ? this.licenseCode.hashCode() : 0);
		return hash;
	}
}
