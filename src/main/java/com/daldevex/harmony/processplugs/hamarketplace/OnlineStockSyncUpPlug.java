/*
 * Runs one cycle of publishing a store and its stock-reservation details to an online marketplace
 * web service. computeUpdate checks the licence plan, the online-reservation setting and whether
 * the service can be reached. If the store is not yet published, it collects store details in a
 * dialog and publishes them; otherwise it records the exchange id the service returns. It then
 * sends cleaned policy and about text, uploads the logo once, and either schedules the next cycle
 * or finishes for good. The dontUseSettings flag, set by the constructors that take items, decides
 * which of those two endings runs. purgeShopInfo strips HTML tag content before any free text
 * leaves the app, and ShopItemWebWrapper is a nested bean of item fields.
 */
package com.daldevex.harmony.processplugs.hamarketplace;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonHTMLUtils;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.InventorySettings;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.gui.desktop.inventory.profiles.ShopProfile;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.spikeservice.connect.ParamUnit;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;

/**
 * Completion, progress text and scheduling are all driven through inherited calls such as
 * setComplete, setMessage, pausePlugSignal, refreshEventPlug and removeFromEventView.
 */
public class OnlineStockSyncUpPlug extends AbstractSpikeActivityPlug {

    /**
     * False for the no-argument constructor and true for the two item constructors. When true, the
     * automatic-sync setting is ignored, and the run ends by leaving the event view instead of
     * pausing and refreshing.
     */
    private boolean dontUseSettings;

    /**
     * The recurring, settings-driven variant: dontUseSettings stays false, so a successful run
     * reschedules itself.
     */
    public OnlineStockSyncUpPlug() {
        setMessage(L.say("Synchronizing Store Items To Online Market Place Now So That Customers Can Use Their Mobile Phones To Reserve Stock...", ""));

    }

    /**
     * Marks this as a targeted run by setting dontUseSettings; only the message and the flag
     * depend on this constructor.
     */
    public OnlineStockSyncUpPlug(List<ShopItemView> custom) {
        super();
        setMessage(L.say("Synchronizing Some Store Items To Online Market Place Now So That Customers Can Use Their Mobile Phones To Reserve Stock...", ""));
        dontUseSettings = true;
    }

    /**
     * Passes true and the selected item's id string to the superclass, then marks the run as
     * targeted like the list constructor.
     */
    public OnlineStockSyncUpPlug(ShopItemView selectedShopItem) {
        super(true, selectedShopItem.getItemIdAsStr());
        setMessage(L.say("Synchronizing Some Store Items To Online Market Place Now So That Customers Can Use Their Mobile Phones To Reserve Stock...", ""));
        dontUseSettings = true;
    }

    @Override
    public String getEventName() {
        return "Internet Marketplace Manager";
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("web32.png");
    }

    @Override
    public String getPlugName() {
        return "Online MarketPlace Manager";
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int currentExecutionRow, int currentComputationCol) throws Exception {

        // Set before the plan check, so a run rejected by the licence still counts as started.
        setStarted(true);

        LINT lin = UIContext.get().getLicense();
        // A rejected plan completes without pausing or refreshing, so this code schedules no
        // further attempt.
        if (lin.isT() || lin.isPlugOnePlan()){
            setMessage("Internet MarketPlace Plug Does Not Work With Your Plan. Please Obtain A Full Standard License To Continue");
            setComplete(true);
            return;
        }

        // The licence code is used as the shop id: it is sent as "shopid" to every service call
        // and set on the publish wrapper.
        String linCode = lin.getLicenseCode();

        ShopInfo info = UIContext.get().loadShopInfo();
        HarmonyWebService webService = UIContext.get().getHarmonyService();
        SpikeResponseMap isShopPublishedResp;

        // The default of true means the online reservation feature is treated as allowed until the
        // setting is saved as false.
        Boolean putMeOnline = HADataBinder.getBool("inventory.stock.online.reservation.allow", true);

        // Even with the feature disabled the plug reschedules itself, so it keeps waking up to
        // recheck the setting. With a refresh frequency of 4, pausePlugSignal receives 4 * 60 =
        // 240.
        if (!putMeOnline) {
            setMessage(L.say("You Have Disabled Your Online Marketplace Activities. No Customer Will Be Able To Connect To Your Store Using The Internet", ""));

            int refreshFrq = HASettingsRegistry.getInvSetting().getOnlineStockRefreshFrequencyInHours();
            Global.log(this, "Refresh Freq: " + refreshFrq);

            pausePlugSignal(refreshFrq * 60);
            setComplete(true);
            refreshEventPlug();
            return;
        }

        // Checked before any service call. It reschedules with the same 240-for-4 arithmetic, and
        // reports through putMessageInfo instead of replacing the main message.
        if (!webService.serviceReachable()) {
            putMessageInfo("Server Status", L.say("Unable To Reach Service At The Moment Probably Due To Internet Connection Failure...It will retry again later", ""));
            int refreshFrq = HASettingsRegistry.getInvSetting().getOnlineStockRefreshFrequencyInHours();
            Global.log(this, "Refresh Freq: " + refreshFrq);

            pausePlugSignal(refreshFrq * 60);
            setComplete(true);
            refreshEventPlug();
            return;

        }

        isShopPublishedResp = webService.invokeActivity("isStorePublished", new ParamUnit("shopid", linCode));
        // Only a failed response with status code 242 counts as not yet published. Every other
        // response goes to the else branch, and a successful one is read for its exchange id.
        if (!isShopPublishedResp.getBoolStatus() && isShopPublishedResp.getStatusCode() == 242) {
            //NOT PUBLISHED....COMPLETE PUBLISHING NOW
            NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
            // Fields filled from the dialog here are later overwritten by licence and shop data
            // wherever both set the same property.
            if (putMeOnline) {
                ShopAboutPublishPanel simpleText = new ShopAboutPublishPanel();
                // Blocks until the dialog returns. The result is cast to ShopInfoWrapper, so a
                // dialog that returns another type would throw ClassCastException here.
                ShopInfoWrapper wrapper = (ShopInfoWrapper) ops.takeInputBeforeContinue(simpleText, 537, 500);

                // A null result gets a fallback wrapper whose about text comes from the shop
                // classification. For example, "Pharmacy" becomes "Pharmacy business". The path id
                // is left at the new wrapper's initial value.
                if (wrapper == null) {
                    wrapper = new ShopInfoWrapper();
                    String onlineInfo = info.getShopClassify();
                    wrapper.setShopAbout(onlineInfo + " business");
                }
                // Both values are saved before publishing is attempted, so they stay stored even
                // if publishStore fails. Both setStoreAsOnline calls below read them back.
                HADataBinder.set("inventory.store.online.shopinfo", wrapper.getShopAbout());
                HADataBinder.set("inventory.store.online.webpath", wrapper.getShopPathId());

                // Identity fields come from the licence account, and classification and country
                // come from ShopInfo. Trade policy and website are sent as empty strings.
                LINT lic = UIContext.get().getLicense();
                wrapper.setLogoLink(UIContext.get().getLocalLogoPath());
                wrapper.setShopActive(Boolean.TRUE);
                wrapper.setShopAddress(lic.getAccountHqAddress());
                wrapper.setShopClassification(info.getShopClassify());
                wrapper.setShopCountry(info.getShopCountry());
                wrapper.setShopEmail(lic.getAccountEmail());

                wrapper.setShopId(linCode);

                wrapper.setShopName(lic.getAccountName());
                wrapper.setShopOnline(Boolean.TRUE);
                wrapper.setShopOnlineTradePolicy("");
                wrapper.setShopState(lic.getAccountState());
                wrapper.setShopTelephone(lic.getAccountMobile());
                wrapper.setShopWebsite("");

                isShopPublishedResp = webService.invokeObjectActivity("publishStore", wrapper);

                // A failed publish ends the run before the logo upload and without any reschedule.
                if (!isShopPublishedResp.getBoolStatus()) {
                    putMessageInfo("@Store Status", "Shop Not Online Yet");
                    setMessage("Could Not Publish Store Online At The Moment Due To General Failures. Pls Try Again Later");
                    setComplete(true);
                    return;
                }
                putMessageInfo("@Store Status", "Shop Online");
            } else {
                setMessage("Could Not Publish Now Since Your Did Not Permit It");
                setComplete(true);
                removeFromEventView(15);
            }
        } else if (isShopPublishedResp.getBoolStatus()) {
            // Reached only for a store that was already published and answered successfully. The
            // value under "EXCH" becomes the data exchange id. A store published in this same run
            // skips this step.
            info.setDataExchangeId(isShopPublishedResp.get("EXCH"));
            UIContext.get().updateShopInfo();
        }

        // True after a successful published check or a successful publish. It is false when the
        // check failed with any status other than 242, and then this call is skipped.
        if (isShopPublishedResp.getBoolStatus()) {
            InventorySettings set = HASettingsRegistry.getInvSetting();
            int rValue = set.getOnlineReservationMaxPeriodValue();
            String rMetric = set.getOnlineReservationMaxPeriodMetric();

            // The default policy text is built from the reservation period value and metric. For
            // example, 2 and "days" are passed as the two template arguments.
            String shopPolicy = HADataBinder.get("policy.notes.internetusers", L.say("We Appreciate Your Patronage. Please Be Aware We Will Only Try Our Best To Keep Your Reservation Till Your Come To Pick It Up. Please Note That If You Do Not Make Payments For Item in the next #1 #2, Your Booking Will Be Cancelled", rValue, rMetric));
            String webPath = HADataBinder.get("inventory.store.online.webpath", "");
            // Turns the stored path into a dotted lowercase slug. For example, " My Shop! " trims
            // to "My Shop!", loses punctuation to "My Shop", becomes "My.Shop", then "my.shop".
            // Dots are inserted after punctuation removal, so they survive, and two spaces in a
            // row give "..".
            webPath = webPath.trim().replaceAll("\\p{Punct}", "").replaceAll("\\p{Space}", ".").toLowerCase();
            String onlineInfo = HADataBinder.get("inventory.store.online.shopinfo", info.getShopClassify());
            // Both the about text and the policy go through the same tag purge before being sent
            // as "winf" and "pol".
            onlineInfo = purgeShopInfo(onlineInfo);
            System.out.println(onlineInfo);
            shopPolicy = purgeShopInfo(shopPolicy);
            SpikeResponseMap respOnline = webService.invokeActivity("setStoreAsOnline", new ParamUnit("shopid", linCode), new ParamUnit("pol", shopPolicy), new ParamUnit("winf", onlineInfo), new ParamUnit("wbpth", webPath));
            Global.log(this, respOnline);
            putMessageInfo("Shop Info", respOnline.getMessage());
        }

        InventorySettings settings = HASettingsRegistry.getInvSetting();

        // The setting can stop only recurring runs. Targeted runs continue, and a recurring run
        // stopped here is not rescheduled.
        if (!settings.getSyncStockOnlineAutomatically() && !dontUseSettings) {
            setMessage(L.say("You Have Disabled Automatic Online Stock Synchronization. You Can Manually Do This Selectively At Inventory", ""));
            setComplete(true);
            removeFromEventView(15);
            return;
        }

        // Uploaded once. A successful upload sets the flag so later runs skip it, and a failed
        // upload leaves it false so the next run tries again.
        Boolean logoSynced = HADataBinder.getBool("store.logo.sync.online", Boolean.FALSE);
        if (!logoSynced) {
            SpikeResponseMap updateLogoReq = webService.invokeActivity("updateLogo", new ParamUnit("shopid", linCode), new ParamUnit("logo", UIContext.get().getLocalLogoPath()));
            if (updateLogoReq.getBoolStatus()) {
                putMessageInfo("Logo Update", updateLogoReq.getMessage());
                HADataBinder.set("store.logo.sync.online", true);
                UIContext.get().updateShopInfo();

            } else {
                putMessageInfo("Logo Update", "Could Not Update Logo");
            }

        }

        Global.log(this, "Shop ID: " + info.getShopId());
        Global.log(this, "Shop Exch: " + info.getDataExchangeId());

        // This second setStoreAsOnline call runs even when the one above already ran. It
        // also sends the profile shop name as "pro".
        InventorySettings set = HASettingsRegistry.getInvSetting();
        int rValue = set.getOnlineReservationMaxPeriodValue();
        String rMetric = set.getOnlineReservationMaxPeriodMetric();

        String shopPolicy = HADataBinder.get("policy.notes.internetusers", L.say("We Appreciate Your Patronage. Please Be Aware We Will Only Try Our Best To Keep Your Reservation Till Your Come To Pick It Up. Please Note That If You Do Not Make Payments For Item in the next #1 #2, Your Booking Will Be Cancelled", rValue, rMetric));
        String onlineInfo = HADataBinder.get("inventory.store.online.shopinfo", info.getShopClassify());
        onlineInfo = purgeShopInfo(onlineInfo);
        // The profile is looked up using the shop classification as its storage key, and its shop
        // name is what "pro" carries.
        ShopProfile profile = ShopProfile.loadProfileWithStorageKey(info.getShopClassify());
        String webPath = HADataBinder.get("inventory.store.online.webpath", "");
        webPath = webPath.trim().replaceAll("\\p{Punct}", "").replaceAll("\\p{Space}", ".").toLowerCase();
        System.out.println("Online Info: " + onlineInfo);
        shopPolicy = purgeShopInfo(shopPolicy);
        SpikeResponseMap respOnline = webService.invokeActivity("setStoreAsOnline", new ParamUnit("shopid", linCode), new ParamUnit("pol", shopPolicy), new ParamUnit("winf", onlineInfo), new ParamUnit("wbpth", webPath), new ParamUnit("pro", profile.getShopName()));
        Global.log(this, respOnline);
        putMessageInfo("Shop Info", respOnline.getMessage());

        HADataBinder.getBool("inventory.stock.online.autosynch", true).booleanValue();

        // A recurring cycle pauses for the refresh frequency multiplied by 60 * 60 before
        // refreshing. For example, 4 gives 14400.
        if (!dontUseSettings) {
            setMessage(L.say("Store Items Synchronization to Online Marketplace Completed For This Cycle", ""));
            setComplete(true);
            int refreshFrq = HASettingsRegistry.getInvSetting().getOnlineStockRefreshFrequencyInHours();
            Global.log(this, "Refresh Freq: " + refreshFrq);

            pausePlugSignal(refreshFrq * 60 * 60);
            refreshEventPlug();

        } else {
            setMessage(L.say("Store Synchronization with Online Marketplace Completed For The Specified Items", ""));
            setComplete(true);
            removeFromEventView(5);
        }
    }

    /**
     * Every field is a boxed type or a reference, so any value never set stays null rather than
     * zero or false. Prices are held as Long.
     */
    public static final class ShopItemWebWrapper {

        private String itemName;
        private String itemDescription;
        private String mainTag;
        private String otherTags;
        private Long itemPrice;
        private Long costPrice;
        private Date addedToStock;
        private String supplier;
        private Date expireDate;
        private Boolean promoOn;
        private Long promoPrice;
        private String picture1;
        private String picture2;
        private String itemSyncId;
        private Boolean available;
        private Integer availableVolume;
        private Date lastUpdated;
        private Date addedToMarket;
        private String storeId;

        private Integer reservePeriod;
        private String barcode;
        private Boolean special;
        private String comments;

        public Date getAddedToMarket() {
            return addedToMarket;
        }

        public void setAddedToMarket(Date addedToMarket) {
            this.addedToMarket = addedToMarket;
        }

        public Boolean getAvailable() {
            return available;
        }

        public String getItemSyncId() {
            return itemSyncId;
        }

        public String getStoreId() {
            return storeId;
        }

        public String getComments() {
            return comments;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }

        public Boolean getSpecial() {
            return special;
        }

        public void setSpecial(Boolean special) {
            this.special = special;
        }

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        /**
         * Unlike the other setters, this one logs each value it receives.
         */
        public void setStoreId(String storeId) {
            Global.log(this, "Setting Store Id: " + storeId);
            this.storeId = storeId;
        }

        public void setItemSyncId(String itemSyncId) {
            this.itemSyncId = itemSyncId;
        }

        public void setAvailable(Boolean available) {
            this.available = available;
        }

        public Integer getAvailableVolume() {
            return availableVolume;
        }

        public void setAvailableVolume(Integer availableVolume) {
            this.availableVolume = availableVolume;
        }

        public Date getAddedToStock() {
            return addedToStock;
        }

        public void setAddedToStock(Date addedToStock) {
            this.addedToStock = addedToStock;
        }

        public Long getCostPrice() {
            return costPrice;
        }

        public void setCostPrice(Long costPrice) {
            this.costPrice = costPrice;
        }

        public Date getExpireDate() {
            return expireDate;
        }

        public void setExpireDate(Date expireDate) {
            this.expireDate = expireDate;
        }

        public String getSupplier() {
            return supplier;
        }

        public void setSupplier(String supplier) {
            this.supplier = supplier;
        }

        public String getItemDescription() {
            return itemDescription;
        }

        public void setItemDescription(String itemDescription) {
            this.itemDescription = itemDescription;
        }

        @Override
        public String toString() {
            // Leaves out costPrice, addedToStock, supplier, expireDate, special and comments, so
            // log output built from it will not show those fields.
            return "ShopItemWebWrapper{" + "itemName=" + itemName + ", itemDescription=" + itemDescription + ", mainTag=" + mainTag + ", otherTags=" + otherTags + ", itemPrice=" + itemPrice + ", promoOn=" + promoOn + ", promoPrice=" + promoPrice + ", picture1=" + picture1 + ", picture2=" + picture2 + ", itemSyncId=" + itemSyncId + ", available=" + available + ", availableVolume=" + availableVolume + ", lastUpdated=" + lastUpdated + ", addedToMarket=" + addedToMarket + ", storeId=" + storeId + ", reservePeriod=" + reservePeriod + ", barcode=" + barcode + '}';
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public Long getItemPrice() {
            return itemPrice;
        }

        public void setItemPrice(Long itemPrice) {
            this.itemPrice = itemPrice;
        }

        public Date getLastUpdated() {
            return lastUpdated;
        }

        public void setLastUpdated(Date lastUpdated) {
            this.lastUpdated = lastUpdated;
        }

        public String getMainTag() {
            return mainTag;
        }

        public void setMainTag(String mainTag) {
            this.mainTag = mainTag;
        }

        public String getOtherTags() {
            return otherTags;
        }

        public void setOtherTags(String otherTags) {
            this.otherTags = otherTags;
        }

        public String getPicture1() {
            return picture1;
        }

        public void setPicture1(String picture1) {
            this.picture1 = picture1;
        }

        public String getPicture2() {
            return picture2;
        }

        public void setPicture2(String picture2) {
            this.picture2 = picture2;
        }

        public Boolean getPromoOn() {
            return promoOn;
        }

        public void setPromoOn(Boolean promoOn) {
            this.promoOn = promoOn;
        }

        public Long getPromoPrice() {
            return promoPrice;
        }

        public void setPromoPrice(Long promoPrice) {
            this.promoPrice = promoPrice;
        }

        public Integer getReservePeriod() {
            return reservePeriod;
        }

        public void setReservePeriod(Integer reservePeriod) {
            this.reservePeriod = reservePeriod;
        }
    }

    /**
     * Used for both the store about text and the policy before they are sent. Each tag name is
     * applied in turn to the result of the previous pass, ending with the comment marker "!--".
     */
    public String purgeShopInfo(String shopAbout) {
        Global.log(this, "Purging: " + shopAbout);
        // Strip each unwanted tag's content in turn, feeding the result into the next pass
        shopAbout = purgeContent("object", shopAbout);
        shopAbout = purgeContent("script", shopAbout);
        shopAbout = purgeContent("style", shopAbout);
        shopAbout = purgeContent("head", shopAbout);
        shopAbout = purgeContent("html", shopAbout);
        shopAbout = purgeContent("iframe", shopAbout);
        shopAbout = purgeContent("table", shopAbout);
        shopAbout = purgeContent("tr", shopAbout);
        shopAbout = purgeContent("td", shopAbout);
        shopAbout = purgeContent("li", shopAbout);
        shopAbout = purgeContent("div", shopAbout);
        shopAbout = purgeContent("!--", shopAbout);
        return shopAbout;
    }

    /**
     * Passes the tag name first and the text second to CommonHTMLUtils.purgeHTMLTagContent and
     * returns its result unchanged.
     */
    private String purgeContent(String tagsToReplace, String dump) {
        return CommonHTMLUtils.purgeHTMLTagContent(tagsToReplace, dump);
    }

}
