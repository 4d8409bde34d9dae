/*
 * Persists one command record, identified by a generated id and by a webId that must be unique,
 * together with item pricing, item description fields, several timestamps, the initiating user and
 * staff, and the command's text, metadata, status, response and execution count. Equality and
 * hashing look only at the generated id, while toString dumps the whole record as indented JSON
 * through Gson. A few getters swap a null field for a default, so what they return can differ from
 * what is stored and from what toString prints.
 */
package com.daldevex.salespoint.entities;

import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.UniqueConstraint;

@Entity
@Table(uniqueConstraints = {
    @UniqueConstraint(columnNames = {"webId"})})
public class CloudCommand implements Serializable {

    private static final long serialVersionUID = 1L;
    // The persistence provider picks the generation strategy; the field stays null on a new
    // instance until the provider assigns a value.
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public int hashCode() {
        // The hash is the id's Long hash, or 0 when id is null. For example, id 7 gives 7. Equal
        // ids always give equal hashes, which keeps hashCode consistent with equals.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof CloudCommand)) {
            return false;
        }
        CloudCommand other = (CloudCommand) object;
        // Returns false when exactly one id is null or when both are set but differ. No other
        // field is compared, so two instances with id 5 are equal even if their commands or prices
        // differ.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // A new Gson instance is built on each call and serializes every non-static field. Gson
        // leaves null fields out by default, so an unset commandExecTimes is missing from the JSON
        // rather than shown as 0.
        return new GsonBuilder().setPrettyPrinting().create().toJson(this);
    }

    private Long unitCostPrice;
    private Long unitCostPriceForex;
    private Long unitSellingPrice;
    private Long unitMemberPrice;
    private Long unitCartonPrice;
    private Long unitPromoPrice;
    private Long unitOnlinePrice;
    private Double cartonVolume;
    private Float exchRates;
    private String currency;
    private String storeId;
    private String itemUniqueId;
    // TIMESTAMP keeps both date and time of day in the database column, not the date alone.
    @Temporal(TemporalType.TIMESTAMP)
    private Date priceDate;
    @Temporal(TemporalType.TIMESTAMP)
    private Date expireDate;
    @Temporal(TemporalType.TIMESTAMP)
    private Date downloadDate;
    @Temporal(TemporalType.TIMESTAMP)
    private Date executeDate;
    // This column-level unique flag repeats the table-level constraint above, so inserting a
    // second row with the same webId fails in the database.
    @Column(unique = true)
    private String webId;
    private Boolean downloaded;
    private String itemBarcode;
    private Double adjustVol;
    private String itemDescribe;
    private String topCategory;
    private String productName;
    private String brandName;
    private String style;
    private String details;
    private Boolean descriptionAdded;
    // May be null in storage; getCommandExecTimes reports null as 0.
    private Integer commandExecTimes;
    private String initiatorUserId;
    private String initiatorStaffId;
    private String commandId;
    // Mapped to a TEXT column so the metadata is not held to the provider's default string length.
    @Column(columnDefinition = "TEXT", length = 65535)
    private String commandMetaData;
    private String flowTrackWebId;

    private String commandStatus;
    private String command;
    private String commandResponse;

    public Long getUnitCostPrice() {
        return unitCostPrice;
    }

      public Double getAdjustVol() {
        return adjustVol;
    }
    
      public String getFlowTrackWebId() {
        return flowTrackWebId;
    }

    public void setFlowTrackWebId(String flowTrackWebId) {
        this.flowTrackWebId = flowTrackWebId;
    }

     public Date getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(Date expireDate) {
        this.expireDate = expireDate;
    }
    
    public void setAdjustVol(Double adjustVol) {
        this.adjustVol = adjustVol;
    }

    // Null becomes 0, so a caller can write getCommandExecTimes() + 1 without an unboxing failure.
    // The field itself stays null until setCommandExecTimes stores a value.
    public Integer getCommandExecTimes() {
        if (commandExecTimes == null)
            return 0;
        return commandExecTimes;
    }

    public String getInitiatorUserId() {
        return initiatorUserId;
    }

    public void setInitiatorUserId(String initiatorUserId) {
        this.initiatorUserId = initiatorUserId;
    }

    public String getInitiatorStaffId() {
        return initiatorStaffId;
    }

    public void setInitiatorStaffId(String initiatorStaffId) {
        this.initiatorStaffId = initiatorStaffId;
    }

    public void setCommandExecTimes(Integer commandExecTimes) {
        this.commandExecTimes = commandExecTimes;
    }

    public Date getDownloadDate() {
        return downloadDate;
    }

    public String getCommandResponse() {
        return commandResponse;
    }

    public void setCommandResponse(String commandResponse) {
        this.commandResponse = commandResponse;
    }

    public void setDownloadDate(Date downloadDate) {
        this.downloadDate = downloadDate;
    }

    public Date getExecuteDate() {
        return executeDate;
    }

    public void setExecuteDate(Date executeDate) {
        this.executeDate = executeDate;
    }

    public String getCommandStatus() {
        return commandStatus;
    }

    public void setCommandStatus(String commandStatus) {
        this.commandStatus = commandStatus;
    }

    public Long getUnitCostPriceForex() {
        return unitCostPriceForex;
    }

    public String getItemUniqueId() {
        return itemUniqueId;
    }

    public void setItemUniqueId(String itemUniqueId) {
        this.itemUniqueId = itemUniqueId;
    }

    public String getCommandId() {
        return commandId;
    }

    public void setCommandId(String commandId) {
        this.commandId = commandId;
    }

    public String getCommandMetaData() {
        return commandMetaData;
    }

    public void setCommandMetaData(String commandMetaData) {
        this.commandMetaData = commandMetaData;
    }

    public void setUnitCostPriceForex(Long unitCostPriceForex) {
        this.unitCostPriceForex = unitCostPriceForex;
    }

    public String getCommand() {
        return command;
    }

    // Maps known command codes to a readable label; other commands are returned as-is.
    public String getCommandInfo() {
        // Matching ignores case, so "audit_up" gives "INCREASE" and "Detail" gives "INFO". A null
        // command gives "N/A", and any code not listed is returned exactly as stored, including
        // its case.
        if (command == null)
            return "N/A";
        if (command.equalsIgnoreCase("AUDIT_UP"))
            return "INCREASE";
        if (command.equalsIgnoreCase("AUDIT_DOWN"))
            return "DECREASE";
        if (command.equalsIgnoreCase("AUDIT_DOWN"))
            return "DECREASE";
        if (command.equalsIgnoreCase("DELEGATE_DOWN"))
            return "TRANSFERRED OUT";
        if (command.equalsIgnoreCase("DETAIL"))
            return "INFO";
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setUnitCostPrice(Long unitCostPrice) {
        this.unitCostPrice = unitCostPrice;
    }

    public String getItemDescribe() {
        // Only null is replaced by "N/A"; an empty string is returned unchanged.
        if (itemDescribe == null)
            return "N/A";
        return itemDescribe;
    }

    public void setItemDescribe(String itemDescribe) {
        this.itemDescribe = itemDescribe;
    }

    public Long getUnitSellingPrice() {
        return unitSellingPrice;
    }

    public Boolean getDescriptionAdded() {
        return descriptionAdded;
    }

    public String getTopCategory() {
        return topCategory;
    }

    public void setTopCategory(String topCategory) {
        this.topCategory = topCategory;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setDescriptionAdded(Boolean descriptionAdded) {
        this.descriptionAdded = descriptionAdded;
    }

    public void setUnitSellingPrice(Long unitSellingPrice) {
        this.unitSellingPrice = unitSellingPrice;
    }

    public Long getUnitMemberPrice() {
        return unitMemberPrice;
    }

    public void setUnitMemberPrice(Long unitMemberPrice) {
        this.unitMemberPrice = unitMemberPrice;
    }

    public Long getUnitCartonPrice() {
        return unitCartonPrice;
    }

    public void setUnitCartonPrice(Long unitCartonPrice) {
        this.unitCartonPrice = unitCartonPrice;
    }

    public Long getUnitPromoPrice() {
        return unitPromoPrice;
    }

    public void setUnitPromoPrice(Long unitPromoPrice) {
        this.unitPromoPrice = unitPromoPrice;
    }

    public Long getUnitOnlinePrice() {
        return unitOnlinePrice;
    }

    public void setUnitOnlinePrice(Long unitOnlinePrice) {
        this.unitOnlinePrice = unitOnlinePrice;
    }

    public Double getCartonVolume() {
        return cartonVolume;
    }

    public void setCartonVolume(Double cartonVolume) {
        this.cartonVolume = cartonVolume;
    }

    public Float getExchRates() {
        return exchRates;
    }

    public void setExchRates(Float exchRates) {
        this.exchRates = exchRates;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public Date getPriceDate() {
        return priceDate;
    }

    public void setPriceDate(Date priceDate) {
        this.priceDate = priceDate;
    }

    public String getWebId() {
        return webId;
    }

    public void setWebId(String webId) {
        this.webId = webId;
    }

    public Boolean getDownloaded() {
        return downloaded;
    }

    public void setDownloaded(Boolean downloaded) {
        this.downloaded = downloaded;
    }

    public String getItemBarcode() {
        return itemBarcode;
    }

    public void setItemBarcode(String itemBarcode) {
        this.itemBarcode = itemBarcode;
    }
    
    
}
