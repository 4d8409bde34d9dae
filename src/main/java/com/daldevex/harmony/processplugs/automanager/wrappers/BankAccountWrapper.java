/*
 * Copies a BankAccount entity plus a store id into a flat object that the sync layer sends on.
 * sync passes the wrapper itself to HarmonySyncAPIConnector.invokeGenericSaveJsonObjectActivity
 * and returns its response. getCloudName labels the record "BankAccount", and toString prints the
 * same fields as pretty-printed Gson JSON.
 */
package com.daldevex.harmony.processplugs.automanager.wrappers;

import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

public class BankAccountWrapper implements DataWrapper {
    private String bankCode,bankAddress,bankId,bankLogoLink,internalAccountNo;
    /**
     * These four final name and account-number fields are fixed at construction and have no
     * setters.
     */
    private final String bankShortName;
    private final String bankFullName;
    private final String userBankAccNo;
    private final String userBankAccName;
    private Date bankOpenDate;
    private String storeId,paymentTerminalType,accountType,webId;
    private Boolean activated;

    /**
     * Both bankId and bankCode take the entity's bank code, and bankShortName repeats the full
     * bank name.
     */
    public BankAccountWrapper(BankAccount ba, String store) {
        this.bankFullName = ba.getBankName();
        this.bankId = ba.getBankCode();
        this.bankAddress = ba.getBranchAddress();
        this.bankLogoLink = "";
        this.bankShortName = bankFullName;
        this.userBankAccName = ba.getAccountName();
        this.bankCode = ba.getBankCode();
        this.userBankAccNo = ba.getAccountNo();
        // Concatenating with "" gives the id's string form, so 17 becomes "17", and a null id
        // would become "null".
        this.internalAccountNo = ""+ba.getId();
        this.accountType = ba.getAccountType();
        this.bankOpenDate = ba.getCreationDate();
        this.paymentTerminalType = ba.getPaymentTerminalType();
        this.storeId = store;
        this.activated = ba.getActive();
        // Runs after storeId is assigned because it reads that field; store "S1" and account
        // "0042" give "S1-0042". It is computed once, so a later setStoreId or other setter leaves
        // webId unchanged.
        this.webId = storeId+"-"+userBankAccNo;
    }
    @Override
    public String toString(){
        // A new Gson instance is built on each call; by default Gson leaves null fields out of the
        // output.
        Gson op= new GsonBuilder().setPrettyPrinting().create();
        return op.toJson(this);
    }
    @Override
    public SpikeResponseMap sync(HarmonySyncAPIConnector webService) {
        return webService.invokeGenericSaveJsonObjectActivity(this);
    }

    @Override
    public String getCloudName() {
        return "BankAccount";
    }

    @Override
    public String getWebId() {
        return webId;
    }

    public void setWebId(String webId) {
        this.webId = webId;
    }

    public Boolean getActivated() {
        return activated;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setActivated(Boolean activated) {
        this.activated = activated;
    }

    public String getPaymentTerminalType() {
        return paymentTerminalType;
    }

    public void setPaymentTerminalType(String paymentTerminalType) {
        this.paymentTerminalType = paymentTerminalType;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankAddress() {
        return bankAddress;
    }

    public void setBankAddress(String bankAddress) {
        this.bankAddress = bankAddress;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getBankLogoLink() {
        return bankLogoLink;
    }

    public void setBankLogoLink(String bankLogoLink) {
        this.bankLogoLink = bankLogoLink;
    }

    public String getInternalAccountNo() {
        return internalAccountNo;
    }

    public void setInternalAccountNo(String internalAccountNo) {
        this.internalAccountNo = internalAccountNo;
    }

    public String getBankShortName() {
        return bankShortName;
    }

    public String getBankFullName() {
        return bankFullName;
    }

    public String getUserBankAccNo() {
        return userBankAccNo;
    }

    public String getUserBankAccName() {
        return userBankAccName;
    }

    public Date getBankOpenDate() {
        return bankOpenDate;
    }

    public void setBankOpenDate(Date bankOpenDate) {
        this.bankOpenDate = bankOpenDate;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
