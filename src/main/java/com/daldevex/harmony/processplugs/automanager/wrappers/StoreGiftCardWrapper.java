package com.daldevex.harmony.processplugs.automanager.wrappers;

import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.salespoint.entities.StoreGiftCard;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

/**
 * Gift card data passed whole to the connector by sync(). Every field is boxed and may be null.
 */
public class StoreGiftCardWrapper implements DataWrapper{
   
    /**
     * A Double count, unlike the Long money fields below. Gson writes it as a decimal, so 10
     * appears as 10.0.
     */
    private Double  totalToGenerate;
    private String  promoTitle;
    private Date    startDate;
    private Date    endDate;
    private String  customerEmail;
    private String  customerMobile;
    private Boolean sentOut;
    /**
     * generateDate and generateTime are independent fields. Nothing here derives one from the
     * other or keeps them equal.
     */
    private Date    generateDate;
    private Date    generateTime;
    private Date    useTime;
    /**
     * Wallet value, shelf value and cost are separate Longs with no ordering enforced between
     * them.
     */
    private Long    cardWalletValue;
    private Long    cardShelfValue;
    private Long    cardCost;
    private String  barcode;
    private String  giftCardCode;
    private String  voucherGroupId;
    private String  salesActivateCode;
    private Boolean giftCardActive;
    private String  pictureUrl;
    private String  salesOwnerStaffId;

    /**
     * webId, centralId and storeId are plain identifiers filled by callers. Nothing in this class
     * generates or checks them.
     */
    private String webId;
    private String centralId;
    private String storeId;

    public StoreGiftCardWrapper(StoreGiftCard c, String webIdPre) {
        
    }

    /**
     * Builds a new pretty-printing Gson on each call. The output lists every non-transient field,
     * and Gson leaves out null fields by default, so a card with nothing set prints as "{}".
     */
    @Override
    public String toString() {
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        return gson.toJson(this);
    }

    /**
     * Hands the whole wrapper to the connector in one call and returns its response unchanged. No
     * field is checked first, so nulls pass through as they are.
     */
    @Override
    public SpikeResponseMap sync(HarmonySyncAPIConnector webService) {
        return webService.invokeGenericSaveJsonObjectActivity(this);
        
    }
    
    
    
      
    /**
     * Constant for every instance and different from the class name. Renaming the class leaves
     * this string unchanged.
     */
    @Override
    public String getCloudName() {
        return "StoreVoucher";           
    }
    /**
     * @return the totalToGenerate
     */
    public Double getTotalToGenerate() {
        return totalToGenerate;
    }

    /**
     * @param totalToGenerate the totalToGenerate to set
     */
    public void setTotalToGenerate(Double totalToGenerate) {
        this.totalToGenerate = totalToGenerate;
    }

    /**
     * @return the promoTitle
     */
    public String getPromoTitle() {
        return promoTitle;
    }

    /**
     * @param promoTitle the promoTitle to set
     */
    public void setPromoTitle(String promoTitle) {
        this.promoTitle = promoTitle;
    }

    /**
     * @return the startDate
     */
    public Date getStartDate() {
        return startDate;
    }

    /**
     * @param startDate the startDate to set
     */
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    /**
     * @return the endDate
     */
    public Date getEndDate() {
        return endDate;
    }

    /**
     * @return the voucherGroupId
     */
    public String getVoucherGroupId() {
        return voucherGroupId;
    }

    /**
     * @param voucherGroupId the voucherGroupId to set
     */
    public void setVoucherGroupId(String voucherGroupId) {
        this.voucherGroupId = voucherGroupId;
    }

    /**
     * @param endDate the endDate to set
     */
    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    /**
     * @return the customerEmail
     */
    public String getCustomerEmail() {
        return customerEmail;
    }

    /**
     * @param customerEmail the customerEmail to set
     */
    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    /**
     * @return the customerMobile
     */
    public String getCustomerMobile() {
        return customerMobile;
    }

    /**
     * @param customerMobile the customerMobile to set
     */
    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
    }

    /**
     * @return the sentOut
     */
    public Boolean getSentOut() {
        return sentOut;
    }

    /**
     * @param sentOut the sentOut to set
     */
    public void setSentOut(Boolean sentOut) {
        this.sentOut = sentOut;
    }

    /**
     * @return the generateDate
     */
    public Date getGenerateDate() {
        return generateDate;
    }

    /**
     * @param generateDate the generateDate to set
     */
    public void setGenerateDate(Date generateDate) {
        this.generateDate = generateDate;
    }

    /**
     * @return the generateTime
     */
    public Date getGenerateTime() {
        return generateTime;
    }

    /**
     * @param generateTime the generateTime to set
     */
    public void setGenerateTime(Date generateTime) {
        this.generateTime = generateTime;
    }

    /**
     * @return the useTime
     */
    public Date getUseTime() {
        return useTime;
    }

    /**
     * @param useTime the useTime to set
     */
    public void setUseTime(Date useTime) {
        this.useTime = useTime;
    }

    /**
     * @return the cardWalletValue
     */
    public Long getCardWalletValue() {
        return cardWalletValue;
    }

    /**
     * @param cardWalletValue the cardWalletValue to set
     */
    public void setCardWalletValue(Long cardWalletValue) {
        this.cardWalletValue = cardWalletValue;
    }

    /**
     * @return the cardShelfValue
     */
    public Long getCardShelfValue() {
        return cardShelfValue;
    }

    /**
     * @param cardShelfValue the cardShelfValue to set
     */
    public void setCardShelfValue(Long cardShelfValue) {
        this.cardShelfValue = cardShelfValue;
    }

    /**
     * @return the cardCost
     */
    public Long getCardCost() {
        return cardCost;
    }

    /**
     * @param cardCost the cardCost to set
     */
    public void setCardCost(Long cardCost) {
        this.cardCost = cardCost;
    }

    /**
     * @return the barcode
     */
    public String getBarcode() {
        return barcode;
    }

    /**
     * @param barcode the barcode to set
     */
    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    /**
     * @return the giftCardCode
     */
    public String getGiftCardCode() {
        return giftCardCode;
    }

    /**
     * @param giftCardCode the giftCardCode to set
     */
    public void setGiftCardCode(String giftCardCode) {
        this.giftCardCode = giftCardCode;
    }

    /**
     * @return the salesActivateCode
     */
    public String getSalesActivateCode() {
        return salesActivateCode;
    }

    /**
     * @param salesActivateCode the salesActivateCode to set
     */
    public void setSalesActivateCode(String salesActivateCode) {
        this.salesActivateCode = salesActivateCode;
    }

    
    
    /**
     * @return the giftCardActive
     */
    public Boolean getGiftCardActive() {
        return giftCardActive;
    }

    /**
     * @param giftCardActive the giftCardActive to set
     */
    public void setGiftCardActive(Boolean giftCardActive) {
        this.giftCardActive = giftCardActive;
    }

    /**
     * @return the pictureUrl
     */
    public String getPictureUrl() {
        return pictureUrl;
    }

    /**
     * @param pictureUrl the pictureUrl to set
     */
    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    /**
     * @return the salesOwnerStaffId
     */
    public String getSalesOwnerStaffId() {
        return salesOwnerStaffId;
    }

    /**
     * @param salesOwnerStaffId the salesOwnerStaffId to set
     */
    public void setSalesOwnerStaffId(String salesOwnerStaffId) {
        this.salesOwnerStaffId = salesOwnerStaffId;
    }

    /**
     * @return the webId
     */
    @Override
    public String getWebId() {
        return webId;
    }

    /**
     * @param webId the webId to set
     */
    public void setWebId(String webId) {
        this.webId = webId;
    }

    /**
     * @return the centralId
     */
    public String getCentralId() {
        return centralId;
    }

    /**
     * @param centralId the centralId to set
     */
    public void setCentralId(String centralId) {
        this.centralId = centralId;
    }

    /**
     * @return the storeId
     */
    public String getStoreId() {
        return storeId;
    }

    /**
     * @param storeId the storeId to set
     */
    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

   
   
}
