/*
 * Client wrapper that turns each store, licensing, inventory, messaging and payment operation into
 * a list of named parameters and sends it through the WebTransport held by the SpikeService base
 * class. Each call returns the server's SpikeResponseMap, except one that returns a JSON-mapped
 * StoreRemDataPack. Most methods start from newHeaderParamSet with an action name and add fixed
 * keys. The binary download methods instead start from an empty list, most of them add the account
 * id and password themselves, and they set a target path and BINARY mode on the shared transport
 * before executing. A successful registerNewHarmonySpikeAccount stores the returned account as
 * default info, and sendHarmonyBulkMessage and receivePushedMessages check that info before
 * sending.
 */
package com.daldevex.harmony;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonSystemProperties;
import com.daldevex.data.utils.hex.ObjectHexUtils;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.licensing.StoreRemDataPack;
import com.daldevex.harmony.licensing.SubscriptionPlans;
import com.daldevex.harmony.plugin.accounts.statements.ReportDataBundle;
import com.daldevex.harmony.plugin.customer.promos.WalletCreditRequest;
import com.daldevex.harmony.processplugs.datasync.ChannelsDiscountPromoPack;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.BankTransferRequest;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.SupportTickets;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.StockRemoteProductsPack;
import com.daldevex.spike.params.RemoteSpikeObject;
import com.daldevex.spikeservice.SpikeService;
import com.daldevex.spikeservice.bean.UserAccountInfo;
import com.daldevex.spikeservice.connect.ParamUnit;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.daldevex.spikeservice.connect.WebTransport;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.net.InetAddress;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * Every operation goes through the one transport returned by getTransport().
 * registerNewHarmonyAccount is the only synchronized method, so concurrent calls on one instance
 * otherwise use that transport, and its path and mode setters, without any locking here.
 */
public class HarmonyLicenseService extends SpikeService {

    /**
     * Serves both as the KeyFactory algorithm and as the Cipher transformation in
     * encryptWithPubKey. A bare "RSA" transformation leaves mode and padding to the provider's
     * defaults, which for the standard JDK provider are ECB with PKCS#1 v1.5 padding.
     */
    private static final String ALGORITHM = "RSA";

    /**
     * Builds a service from the transport alone. Account id and password stay as the base class
     * sets them, so methods that send getUserAccountId() or getPassword() use those values until
     * something changes them.
     */
    public HarmonyLicenseService(WebTransport serverURL,String cloudPath) {
        // The transport must be handed to the base class first, because every method here reaches
        // it only through getTransport().
        super(serverURL);
        // Runs the final override below, so the cloud URL is in place before any request method or
        // requestCloudGetRoute can be called.
        this.setCloudServerUrl(cloudPath);
    }
    /**
     * Passes the account id and an empty password to the base constructor and then applies both
     * again through the setters, so the setters' result is what stands once construction ends.
     */
    public HarmonyLicenseService(WebTransport serverURL, String cloudPath, String userAccountId) {
        super(serverURL, userAccountId, "");
        this.setCloudServerUrl(cloudPath);
        this.setUserAccountId(userAccountId);
        // With the password empty, methods that send getPassword(), such as the binary downloads
        // and sendAWSEmail, send an empty value until the password is changed elsewhere.
        this.setPassword("");
    }

    /**
     * Delegates unchanged to the base class; the override adds no behaviour of its own.
     */
    @Override
    public void setLoggedIn(boolean isLoggedIn){
        super.setLoggedIn(isLoggedIn);
    }

    /**
     * Declared final so that no subclass can override it. The call made from both constructors
     * therefore always reaches this implementation, even before a subclass's own fields are set.
     */
    @Override
    public final void setCloudServerUrl(String cloudServerUrl){
        super.setCloudServerUrl(cloudServerUrl);
    }

    /**
     * Sends payment details under the postPaymentInfo action. storeId goes out twice, under cy and
     * a4, and the account id comes from the instance rather than from an argument. The Long amount
     * and the Date are handed to ParamUnit as objects, so their text form is whatever ParamUnit
     * and the transport produce; a null passes through unchanged.
     */
    public final SpikeResponseMap postTransactionDetailsForPayment(Long cashPaid,String customerMobile,String merchantId,String storeId,
        String transactionRef,Date transactTime,String providerDefault,String bizName){
        List<ParamUnit> paramListing=this.getTransport().newHeaderParamSet("postPaymentInfo");
        paramListing.add(new ParamUnit("cy", storeId));
        paramListing.add(new ParamUnit("ab", this.getUserAccountId()));
        paramListing.add(new ParamUnit("a1", cashPaid));
        paramListing.add(new ParamUnit("a2", customerMobile));
        paramListing.add(new ParamUnit("a3", merchantId));
        paramListing.add(new ParamUnit("a4", storeId));
        paramListing.add(new ParamUnit("a5", transactionRef));
        paramListing.add(new ParamUnit("a6", transactTime));
        paramListing.add(new ParamUnit("a7", providerDefault));
        paramListing.add(new ParamUnit("a8", bizName));
        return this.getTransport().executeTransport(paramListing);
    }
    /**
     * Builds exactly the same parameters as postTransactionDetailsForPayment and differs only in
     * the action name requestPaymentStatus. A status query therefore takes the same argument set
     * that was used to post the payment.
     */
    public final SpikeResponseMap trackPaymentForTransaction(Long cashPaid,String customerMobile,String merchantId,String storeId,
        String transactionRef,Date transactTime,String providerDefault,String bizName){
        List<ParamUnit> paramListing=this.getTransport().newHeaderParamSet("requestPaymentStatus");
        paramListing.add(new ParamUnit("cy", storeId));
        paramListing.add(new ParamUnit("ab", this.getUserAccountId()));
        paramListing.add(new ParamUnit("a1", cashPaid));
        paramListing.add(new ParamUnit("a2", customerMobile));
        paramListing.add(new ParamUnit("a3", merchantId));
        paramListing.add(new ParamUnit("a4", storeId));
        paramListing.add(new ParamUnit("a5", transactionRef));
        paramListing.add(new ParamUnit("a6", transactTime));
        paramListing.add(new ParamUnit("a7", providerDefault));
        paramListing.add(new ParamUnit("a8", bizName));
        return this.getTransport().executeTransport(paramListing);
    }

    /**
     * Header-based request for the inventory header. The one dataId is sent under both cy and a4,
     * next to the instance's account id.
     */
    public final SpikeResponseMap downloadOnlineInventoryHeaders(String dataId){
        List<ParamUnit> paramListing=this.getTransport().newHeaderParamSet("downloadStoreInventoryHeader");
        paramListing.add(new ParamUnit("cy", dataId));
        paramListing.add(new ParamUnit("ab", this.getUserAccountId()));
        paramListing.add(new ParamUnit("a4", dataId));
        return this.getTransport().executeTransport(paramListing);
    }

    /**
     * Starts from an empty list rather than newHeaderParamSet, so the only parameters are the ones
     * added here. These include the account id and password under ab and bl and an empty token.
     * watnumber is sent twice, as trackNo and as batch, and the license code is sent twice, as cy
     * and storeId.
     */
    public SpikeResponseMap loadDelegateStockBinary(String storeExchId,String watnumber,String licensecode) {
        // Writes a fixed progress line to standard output before each binary transfer request.
        System.out.println("Accessing bin channel...");
        List<ParamUnit> paramListing=new ArrayList<ParamUnit>();
        paramListing.add(new ParamUnit("cy", licensecode));
        paramListing.add(new ParamUnit("exh", storeExchId));
        paramListing.add(new ParamUnit("trackNo", watnumber));
        paramListing.add(new ParamUnit("ab", this.getUserAccountId()));
        paramListing.add(new ParamUnit("bl", this.getPassword()));
        paramListing.add(new ParamUnit("token", ""));
      
        paramListing.add(new ParamUnit("actionId", "transfers"));
        paramListing.add(new ParamUnit("batch", watnumber));
        paramListing.add(new ParamUnit("storeId", licensecode));
        // Path and mode are set on the shared transport immediately before executing, so this
        // request goes to /transferdown in binary mode whatever an earlier call left in those
        // settings.
        this.getTransport().setTargetPath("/transferdown");
        this.getTransport().setTransportMode(WebTransport.TransportMode.BINARY);
        return this.getTransport().executeTransport(paramListing);
    }
    /**
     * Sends the same parameters as loadDelegateStockBinary plus type=status. That one key is all
     * that separates a status lookup from the transfer download on the same /transferdown path.
     */
    public SpikeResponseMap loadDelegateStockTrackStatusBinary(String storeExchId,String watnumber,String licensecode) {
        System.out.println("Accessing bin channel...");
        List<ParamUnit> paramListing=new ArrayList<ParamUnit>();
        paramListing.add(new ParamUnit("cy", licensecode));
        paramListing.add(new ParamUnit("exh", storeExchId));
        paramListing.add(new ParamUnit("trackNo", watnumber));
        paramListing.add(new ParamUnit("ab", this.getUserAccountId()));
        paramListing.add(new ParamUnit("bl", this.getPassword()));
        paramListing.add(new ParamUnit("token", ""));
        paramListing.add(new ParamUnit("actionId", "transfers"));
        paramListing.add(new ParamUnit("batch", watnumber));
        paramListing.add(new ParamUnit("type", "status"));
        paramListing.add(new ParamUnit("storeId", licensecode));
        this.getTransport().setTargetPath("/transferdown");
        this.getTransport().setTransportMode(WebTransport.TransportMode.BINARY);
        return this.getTransport().executeTransport(paramListing);
    }


    /**
     * Inventory download that sends an empty token. The three-argument overload sends a caller
     * token instead, and the four-argument one also adds dataonly. latesttagNo goes under batch,
     * and mainstoreId under both cy and storeId.
     */
    public final SpikeResponseMap downloadOnlineInventoryData(String mainstoreId,String latesttagNo){
        List<ParamUnit> paramListing=new ArrayList<ParamUnit>();
        paramListing.add(new ParamUnit("cy", mainstoreId));
        paramListing.add(new ParamUnit("ab", this.getUserAccountId()));
        paramListing.add(new ParamUnit("bl", this.getPassword()));
        paramListing.add(new ParamUnit("token", ""));
        paramListing.add(new ParamUnit("batch", latesttagNo));
        paramListing.add(new ParamUnit("storeId", mainstoreId));
        this.getTransport().setTargetPath("/inventorydown");
        this.getTransport().setTransportMode(WebTransport.TransportMode.BINARY);
        return this.getTransport().executeTransport(paramListing);
    }

    /**
     * Same request as the two-argument overload, except that the caller's token replaces the empty
     * string under token.
     */
    public final SpikeResponseMap downloadOnlineInventoryData(String mainstoreId,String latesttagNo,String authTOken){
        List<ParamUnit> paramListing=new ArrayList<ParamUnit>();
        paramListing.add(new ParamUnit("cy", mainstoreId));
        paramListing.add(new ParamUnit("ab", this.getUserAccountId()));
        paramListing.add(new ParamUnit("bl", this.getPassword()));
        paramListing.add(new ParamUnit("token", authTOken));
        paramListing.add(new ParamUnit("batch", latesttagNo));
        paramListing.add(new ParamUnit("storeId", mainstoreId));
        this.getTransport().setTargetPath("/inventorydown");
        this.getTransport().setTransportMode(WebTransport.TransportMode.BINARY);
        return this.getTransport().executeTransport(paramListing);
    }

    /**
     * Adds the dataonly flag as a Boolean object, so a null onlineOnly is passed to ParamUnit
     * unchanged rather than being turned into false here.
     */
    public final SpikeResponseMap downloadOnlineInventoryData(String mainstoreId,String latesttagNo,Boolean onlineOnly,String authTOken){
        List<ParamUnit> paramListing=new ArrayList<ParamUnit>();
        paramListing.add(new ParamUnit("cy", mainstoreId));
        paramListing.add(new ParamUnit("ab", this.getUserAccountId()));
        paramListing.add(new ParamUnit("bl", this.getPassword()));
        paramListing.add(new ParamUnit("token", authTOken));
        paramListing.add(new ParamUnit("batch", latesttagNo));
        paramListing.add(new ParamUnit("storeId", mainstoreId));
        paramListing.add(new ParamUnit("dataonly", onlineOnly));
        this.getTransport().setTargetPath("/inventorydown");
        this.getTransport().setTransportMode(WebTransport.TransportMode.BINARY);
        return this.getTransport().executeTransport(paramListing);
    }
    /**
     * Sends no batch parameter and fixes both inter and dataonly to TRUE. This distinguishes it
     * from downloadOnlineInventoryData on the same /inventorydown path.
     */
    public final SpikeResponseMap downloadInventoryHeaderFromOtherStore(String mainstoreId,String authTOken){
        List<ParamUnit> paramListing=new ArrayList<ParamUnit>();
        paramListing.add(new ParamUnit("cy", mainstoreId));
        paramListing.add(new ParamUnit("ab", this.getUserAccountId()));
        paramListing.add(new ParamUnit("bl", this.getPassword()));
        paramListing.add(new ParamUnit("token", authTOken));
        paramListing.add(new ParamUnit("inter", Boolean.TRUE));
        paramListing.add(new ParamUnit("storeId", mainstoreId));
        paramListing.add(new ParamUnit("dataonly", Boolean.TRUE));
        this.getTransport().setTargetPath("/inventorydown");
        this.getTransport().setTransportMode(WebTransport.TransportMode.BINARY);
        return this.getTransport().executeTransport(paramListing);
    }
    /**
     * lastId goes under cmo, and downloadLatest is autoboxed to a Boolean under latest. The
     * request is sent to /customersdown in binary mode with an empty token.
     */
    public final SpikeResponseMap getOmnichannelCustomers(String mainstoreId,boolean downloadLatest,String lastId){
        List<ParamUnit> paramListing=new ArrayList<ParamUnit>();
        paramListing.add(new ParamUnit("cy", mainstoreId));
        paramListing.add(new ParamUnit("ab", this.getUserAccountId()));
        paramListing.add(new ParamUnit("bl", this.getPassword()));
        paramListing.add(new ParamUnit("token", ""));
        paramListing.add(new ParamUnit("cmo", lastId));
        paramListing.add(new ParamUnit("storeId", mainstoreId));
        paramListing.add(new ParamUnit("latest", downloadLatest));
        this.getTransport().setTargetPath("/customersdown");
        this.getTransport().setTransportMode(WebTransport.TransportMode.BINARY);
        return this.getTransport().executeTransport(paramListing);
    }
    /**
     * Unlike the other binary-channel methods, this sends no account id, password or token. It
     * sends only the store id, message text, key and voice values, to /speech.
     */
    public final SpikeResponseMap getSpeech(String storeId,String textmessage,String apikey,String voicedecoded){
        List<ParamUnit> paramListing=new ArrayList<ParamUnit>();
        paramListing.add(new ParamUnit("storeId", storeId));
        paramListing.add(new ParamUnit("message", textmessage));
        paramListing.add(new ParamUnit("apikey",apikey));
        paramListing.add(new ParamUnit("voice", voicedecoded));
        this.getTransport().setTargetPath("/speech");
        this.getTransport().setTransportMode(WebTransport.TransportMode.BINARY);
        return this.getTransport().executeTransport(paramListing);
    }

    /**
     * Checks local account state before any network request. If no default info is stored, it
     * returns a failure map at once. If the stored password, wrapped in a String, does not equal
     * the instance password, it also returns a failure map. Only when both checks pass are the
     * message fields added and the request sent.
     */
    public SpikeResponseMap sendHarmonyBulkMessage(String mobile,String message,String smsTitle,Integer smsType,Integer numSize,String schCode,Integer smsBatch) {
        UserAccountInfo defaultInfo = this.getSpikeAccountInfo();
        // The header list is built even on the failure paths. It is simply dropped there, because
        // those branches return before executing.
        List<ParamUnit> paramListing = this.getTransport().newHeaderParamSet("sendsms");
        if(defaultInfo != null){
            // The stored password is wrapped in a new String, so equals compares its characters
            // with getPassword(); a null getPassword() makes equals return false and takes the
            // failure branch.
            String dbPassword = new String(defaultInfo.getPassword());
            if(dbPassword.equals(this.getPassword())){
                paramListing.add(new ParamUnit("br", numSize));
                paramListing.add(new ParamUnit("bk", this.getUsername()));
                paramListing.add(new ParamUnit("bl", this.getPassword()));
                paramListing.add(new ParamUnit("bo", "harmony"));
                paramListing.add(new ParamUnit("bm", mobile));
                paramListing.add(new ParamUnit("cj", smsBatch));
                paramListing.add(new ParamUnit("bp", smsTitle));
                paramListing.add(new ParamUnit("bn", message));
                // bq is always sent as the integer 0, and bu always as an empty string; no caller
                // value reaches either key.
                paramListing.add(new ParamUnit("bq", 0));
                paramListing.add(new ParamUnit("bb", schCode));
                paramListing.add(new ParamUnit("bu", ""));
                // The account id here is taken from the stored account info, not from
                // getUserAccountId(), so the two can differ if the instance id was set separately.
                paramListing.add(new ParamUnit("ab", defaultInfo.getUserAccountId()));
                return this.getTransport().executeTransport(paramListing);
            }else{
                // The failure reply is built locally from a semicolon-separated key:value string
                // with STATUS set to FALSE and a message, so no request reaches the server.
                return new SpikeResponseMap("STATUS:FALSE;MSG:Unable to validate account via password;");
            }
        }else{
            return new SpikeResponseMap("STATUS:FALSE;MSG:Unable to send Message, User Not Logged In. Please Invoke A Login Operation;");
        }
    }

    /**
     * Serializes the object to a string with ObjectHexUtils.convertObjectToString and sends it
     * under bt. dataId goes under be, and popId under cy.
     */
    public SpikeResponseMap storeMessagePushForwardTo(RemoteSpikeObject obj,String dataId,String popId) {
        List<ParamUnit> paramListing = this.getTransport().newHeaderParamSet("pushStoreMessage");
        String objStr = ObjectHexUtils.convertObjectToString(obj);
        paramListing.add(new ParamUnit("ab", this.getUserAccountId()));
        paramListing.add(new ParamUnit("cy", popId));
        paramListing.add(new ParamUnit("be", dataId));
        paramListing.add(new ParamUnit("bt",objStr));
        return completeProcess(paramListing);
    }
    /**
     * Same action and keys as storeMessagePushForwardTo, but it takes a string that is already
     * converted and sends it as given under bt.
     */
    public SpikeResponseMap storeMessageBinariesPushForwardTo(String obj,String dataId,String popId) {
        List<ParamUnit> paramListing = this.getTransport().newHeaderParamSet("pushStoreMessage");
        
        paramListing.add(new ParamUnit("ab", this.getUserAccountId()));
        paramListing.add(new ParamUnit("cy", popId));
        paramListing.add(new ParamUnit("be", dataId));
        paramListing.add(new ParamUnit("bt",obj));
        return completeProcess(paramListing);
    }
    /**
     * Sends only when default info is present. Otherwise it builds the failure reply locally as a
     * map with STATUS FALSE, a message and the code 677, without any request.
     */
    public 
        SpikeResponseMap receivePushedMessages(String dataId) {
        List<ParamUnit> paramListing = this.getTransport().newHeaderParamSet("getPushMessage");  
        if(this.getDefaultInfo() != null){
            paramListing.add(new ParamUnit("ab", this.getUserAccountId()));
            paramListing.add(new ParamUnit("be", dataId));
            return completeProcess(paramListing);
        }else{
            Map<String,String> resultMap = new HashMap<String,String>();
            resultMap.put("STATUS", "FALSE");
            resultMap.put("MSG", "User Not Logged On To Network");
            resultMap.put("CDE", "677");
            return new SpikeResponseMap(resultMap);
        }
    }


    /**
     * Reads name, address, admin credentials, state and country from the LINT object. It sends
     * them with an empty ab, a fixed application tag, bh set to 1 and the developer id. On a
     * successful reply it stores resp.getLocalUserAccount() as default info, which
     * getSpikeAccountInfo, sendHarmonyBulkMessage and receivePushedMessages later read.
     */
    public SpikeResponseMap registerNewHarmonySpikeAccount(LINT license,String mail_adres,String mob) {
        String registerName = license.getAccountName();
        String address = license.getAccountHqAddress();
        String username = license.getAdminUsername();
        // The license's admin password is wrapped in a new String before it is sent under af.
        String password = new String(license.getAdminPassword());
        String state = license.getAccountState();
        String country = license.getCountry();
        List<ParamUnit> paramListing = this.getTransport().newHeaderParamSet("register");
        paramListing.add(new ParamUnit("ab", ""));
        paramListing.add(new ParamUnit("aa", registerName));
        paramListing.add(new ParamUnit("al", address));
        paramListing.add(new ParamUnit("am", mob));
        paramListing.add(new ParamUnit("ag", mail_adres));
        paramListing.add(new ParamUnit("ae", username));
        paramListing.add(new ParamUnit("af", password));
        paramListing.add(new ParamUnit("ah", state));
        paramListing.add(new ParamUnit("cg", country));
        paramListing.add(new ParamUnit("bi", ""));
        paramListing.add(new ParamUnit("bg", "harmony"));
        paramListing.add(new ParamUnit("bh", "1"));
        paramListing.add(new ParamUnit("bj", this.getDeveloperId()));
        // getLocalHost throws when the local host name cannot be resolved. The catch sends
        // Unknown; instead, so the bs key is present on both paths. Here the success branch sends
        // the bare host name without the system properties that the other registration methods
        // append.
        try{
            InetAddress addr = InetAddress.getLocalHost();
            String hostName = addr.getHostName();
            paramListing.add(new ParamUnit("bs", hostName));
        }catch(Exception ukHostNa){
            paramListing.add(new ParamUnit("bs", "Unknown;"));
        }
        paramListing.add(new ParamUnit("ai",""));
        SpikeResponseMap resp= this.getTransport().executeTransport(paramListing);
        // Default info changes only on success, so a failed registration keeps any account that
        // was stored before.
        if(resp.getBoolStatus() == true){
            this.setDefaultInfo(resp.getLocalUserAccount());
        }
        return resp;
    }

    /**
     * Convenience overload that takes the email and mobile from the license itself.
     */
    public SpikeResponseMap registerNewHarmonySpikeAccount(LINT license) {
        return this.registerNewHarmonySpikeAccount(license,license.getAccountEmail(),license.getAccountMobile());
    }

    /**
     * Returns the base class's default info as stored; null means no account has been stored.
     */
    public UserAccountInfo getSpikeAccountInfo() {
        return this.getDefaultInfo();
    }

    /**
     * Sends only the license value under cy for the verifyaccount action.
     */
    public SpikeResponseMap validateAccount(String harmLicense) {
        List<ParamUnit> paramListing = this.getTransport().newHeaderParamSet("verifyaccount");
        paramListing.add(new ParamUnit("cy", harmLicense));
        return this.getTransport().executeTransport(paramListing);
    }

    /**
     * Reports a received update: the auth value under cy, the version under pdv and the remark
     * under rem.
     */
    public SpikeResponseMap notifyUpdateReceived(String authCh,String fitVersion,String rem) {
        List<ParamUnit> paramListing = this.getTransport().newHeaderParamSet("updateLastReceived"); 
        paramListing.add(new ParamUnit("cy", authCh));
        paramListing.add(new ParamUnit("pdv", fitVersion));
        paramListing.add(new ParamUnit("rem", rem));
        return this.getTransport().executeTransport(paramListing);
    }


    /**
     * The parent license goes under cy and the caller's own license under pcy, which is the
     * opposite of the argument order. dInfo goes under acode.
     */
    public SpikeResponseMap getParentLicenseInfo(String parLicence,String harmLicense,String dInfo) {
        List<ParamUnit> paramListing = this.getTransport().newHeaderParamSet("getParentInfo");
        paramListing.add(new ParamUnit("pcy", harmLicense));
        paramListing.add(new ParamUnit("cy", parLicence));
        paramListing.add(new ParamUnit("acode", dInfo));
        return this.getTransport().executeTransport(paramListing);
    }



    /**
     * Requests new orders for one license, passed under cy.
     */
    public SpikeResponseMap downloadNewOrders(String licenseId) {
        List<ParamUnit> paramListing = this.getTransport().newHeaderParamSet("downloadOrders");
        paramListing.add(new ParamUnit("cy", licenseId));
        return this.getTransport().executeTransport(paramListing);
    }
    /**
     * Lists the services for one license, passed under cy.
     */
    public SpikeResponseMap getAllMyServices(String licenseId) {
        List<ParamUnit> paramListing = this.getTransport().newHeaderParamSet("getAllMyServices");
        paramListing.add(new ParamUnit("cy", licenseId));
        return this.getTransport().executeTransport(paramListing);
    }


    /**
     * Takes the license code from the LINT object rather than from a string, and sends the order
     * id under oid.
     */
    public SpikeResponseMap downloadOrderItems(LINT license,String rqId) {
        List<ParamUnit> paramListing = this.getTransport().newHeaderParamSet("downloadOrderItems");
        paramListing.add(new ParamUnit("cy", license.getLicenseCode()));
        paramListing.add(new ParamUnit("oid", rqId));
        return this.getTransport().executeTransport(paramListing);
    }

    /**
     * Sends the subject, body and destination under da, db and dc, with the LINT license code
     * under cy.
     */
    public SpikeResponseMap sendEmailHarmony(LINT loc,String dst_eml,String body,String subject) {
        List<ParamUnit> paramListing = this.getTransport().newHeaderParamSet("sendemailSpecial");
        paramListing.add(new ParamUnit("cy", loc.getLicenseCode()));
        paramListing.add(new ParamUnit("db", body));
        paramListing.add(new ParamUnit("dc", dst_eml));
        paramListing.add(new ParamUnit("da", subject));
        return this.getTransport().executeTransport(paramListing);

    }

    /**
     * Serializes the bundle with Gson using a date pattern without a zone, so dates are written in
     * the JVM's default time zone with no offset. The JSON is produced twice: once for the console
     * line and once for the json parameter. Both calls use the same Gson and bundle. The title
     * sent is the report title with "Store Report: " in front.
     */
    public SpikeResponseMap sendStoreBusinessReport(ReportDataBundle data_bundle,LINT loc,String dst_eml) {
        List<ParamUnit> paramListing = this.getTransport().newHeaderParamSet("sendStoreBusinessReport");
        paramListing.add(new ParamUnit("cy", loc.getLicenseCode()));
        Gson gs = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
        String content = gs.toJson(data_bundle);
        System.out.println("Content: " + content + " To: " + dst_eml);
        paramListing.add(new ParamUnit("json", gs.toJson(data_bundle)));
        paramListing.add(new ParamUnit("destEmail", dst_eml));
        paramListing.add(new ParamUnit("title", "Store Report: " + data_bundle.getReportTitle()));
        return this.getTransport().executeTransport(paramListing);
    }

    /**
     * Sends only the LINT license code, under cy.
     */
    public SpikeResponseMap postBusinessReport(LINT loc) {
        List<ParamUnit> paramListing = this.getTransport().newHeaderParamSet("postBusinessReport");
        paramListing.add(new ParamUnit("cy", loc.getLicenseCode()));
        return this.getTransport().executeTransport(paramListing);
    }

    /**
     * Trial request carrying only the contact details under mobile, email and name; no license or
     * account id is added here.
     */
    public SpikeResponseMap requestTrialOption(String email,String mobile,String full_name) {
        List<ParamUnit> paramListing = this.getTransport().newHeaderParamSet("requestTrialOption");
        paramListing.add(new ParamUnit("mobile", mobile));
        paramListing.add(new ParamUnit("email", email));
        paramListing.add(new ParamUnit("name", full_name));
        return this.getTransport().executeTransport(paramListing);
    }


    /**
     * Requests the database settings for the given license number, sent under cy.
     */
    public SpikeResponseMap downloadDatabaseSettings(String licNo) {
        List<ParamUnit> paramListing = this.getTransport().newHeaderParamSet("downloadparentdb");
        paramListing.add(new ParamUnit("cy", licNo));
        return this.getTransport().executeTransport(paramListing);

    }
    /**
     * The requesting store's license goes under cy and the requested store's data id under be.
     */
    public SpikeResponseMap retreiveStoreInfo(String storeLicenseId,String requestedStoreDataId) {
        List<ParamUnit> paramListing=this.getTransport().newHeaderParamSet("getstoreinfo");
        paramListing.add(new ParamUnit("cy", storeLicenseId));
        paramListing.add(new ParamUnit("be", requestedStoreDataId));
        return this.getTransport().executeTransport(paramListing);
    }

    /**
     * The license code goes under cy and the second argument under ab, in place of the instance
     * account id.
     */
    public SpikeResponseMap renewAgreement(String thelicenseCode,String spikeLicense) {
        List<ParamUnit> paramListing=this.getTransport().newHeaderParamSet("renewAccount");
        paramListing.add(new ParamUnit("cy", thelicenseCode));
        paramListing.add(new ParamUnit("ab", spikeLicense));
        return this.getTransport().executeTransport(paramListing);
    }

    /**
     * Goes through completeProcess, which simply executes the list. licenseId is sent under ab and
     * the path under pth.
     */
    public SpikeResponseMap backUpDatabase(String pathId,String licenseId) {
        List<ParamUnit> paramListing= this.getTransport().newHeaderParamSet("logbackup");
        paramListing.add(new ParamUnit("ab", licenseId));
        paramListing.add(new ParamUnit("pth", pathId));
        return this.completeProcess(paramListing);
    }

    /**
     * Sends only the license code, under ab, for the restorebackup action.
     */
    public SpikeResponseMap getLastBackupInfo(String licCode) {
        List<ParamUnit> paramListing = this.getTransport().newHeaderParamSet("restorebackup");
        paramListing.add(new ParamUnit("ab", licCode));
        return this.completeProcess(paramListing);
    }


    /**
     * The license goes under cy and the online account value under ab.
     */
    public SpikeResponseMap updateHarmonySpikeAccount(String harmLicense,String onlineSpike) {
        List<ParamUnit> paramListing = this.getTransport().newHeaderParamSet("updateharmonyspike");
        paramListing.add(new ParamUnit("cy", harmLicense));
        paramListing.add(new ParamUnit("ab", onlineSpike));
        return this.getTransport().executeTransport(paramListing);
    }
    /**
     * Sends the license keys under cy and the caller's version id under vid.
     */
    public SpikeResponseMap checkHarmonyUpdate(String licenseKeys,String myVersionId) {
        List<ParamUnit> paramListing = this.getTransport().newHeaderParamSet("harmonyupdate");
        paramListing.add(new ParamUnit("cy", licenseKeys));
        paramListing.add(new ParamUnit("vid", myVersionId));
        return this.getTransport().executeTransport(paramListing);
    }

    /**
     * Sends the machine id, version, and the branch and parent licenses, with empty cy, aa, ag and
     * bj. bs joins the host name and CommonSystemProperties.getAllRequired() with a semicolon:
     * host till01 gives till01; followed by that string, and a failed lookup gives Unknown;
     * followed by it.
     */
    public SpikeResponseMap registerBranchAccount(String branchLicenseno,String parentLicenseno,String machineId,String versionId) {
        List<ParamUnit> paramListing = this.getTransport().newHeaderParamSet("plusone");
        paramListing.add(new ParamUnit("cy", ""));
        paramListing.add(new ParamUnit("aa", ""));
        paramListing.add(new ParamUnit("ag", ""));
        paramListing.add(new ParamUnit("bi", machineId));
        paramListing.add(new ParamUnit("bg", "harmony"));
        paramListing.add(new ParamUnit("bh", "1"));
        paramListing.add(new ParamUnit("bj", ""));
        paramListing.add(new ParamUnit("vid", versionId));
        try{
            InetAddress addr = InetAddress.getLocalHost();
            String hostName = addr.getHostName();
            paramListing.add(new ParamUnit("bs", hostName + ";" + CommonSystemProperties.getAllRequired()));
        }catch(Exception ukHostNa){
            paramListing.add(new ParamUnit("bs", "Unknown;" + CommonSystemProperties.getAllRequired()));
        }
        paramListing.add(new ParamUnit("av", branchLicenseno));
        paramListing.add(new ParamUnit("bf", parentLicenseno));
        return this.getTransport().executeTransport(paramListing);
    }

    /**
     * Builds the same parameter set as registerBranchAccount; only the action name newcloudplusone
     * differs.
     */
    public SpikeResponseMap dynamicPlusOneActivation(String branchLicenseno,String parentLicenseno,String machineId,String versionId) {
        List<ParamUnit> paramListing = this.getTransport().newHeaderParamSet("newcloudplusone");
        paramListing.add(new ParamUnit("cy", ""));
        paramListing.add(new ParamUnit("aa", ""));
        paramListing.add(new ParamUnit("ag", ""));
        paramListing.add(new ParamUnit("bi", machineId));
        paramListing.add(new ParamUnit("bg", "harmony"));
        paramListing.add(new ParamUnit("bh", "1"));
        paramListing.add(new ParamUnit("bj", ""));
        paramListing.add(new ParamUnit("vid", versionId));
        try{
            InetAddress addr = InetAddress.getLocalHost();
            String hostName = addr.getHostName();
            paramListing.add(new ParamUnit("bs", hostName + ";" + CommonSystemProperties.getAllRequired()));
        }catch(Exception ukHostNa){
            paramListing.add(new ParamUnit("bs", "Unknown;" + CommonSystemProperties.getAllRequired()));
        }
        paramListing.add(new ParamUnit("av", branchLicenseno));
        paramListing.add(new ParamUnit("bf", parentLicenseno));
        return this.getTransport().executeTransport(paramListing);
    }

    /**
     * The charge code goes under charge and the payment method under rem, with the instance
     * account id under ab.
     */
    public SpikeResponseMap chargeCustomer(String licenseNo,Long chCode,String paymentMet) {
        List<ParamUnit> paramListing = this.getTransport().newHeaderParamSet("ccHarmonyCharge");
        paramListing.add(new ParamUnit("cy", licenseNo));
        paramListing.add(new ParamUnit("ab", this.getUserAccountId()));
        paramListing.add(new ParamUnit("charge", chCode));
        paramListing.add(new ParamUnit("rem",paymentMet));
        return this.getTransport().executeTransport(paramListing);
    }

    /**
     * Same shape as chargeCustomer, but under ccCloudHarmonyCharge and with the code under flen.
     */
    public SpikeResponseMap chargeCloudCustomer(String licenseNo,Long compCode,String paymentMet) {
        List<ParamUnit> paramListing = this.getTransport().newHeaderParamSet("ccCloudHarmonyCharge");
        paramListing.add(new ParamUnit("cy", licenseNo));
        paramListing.add(new ParamUnit("ab", this.getUserAccountId()));
        paramListing.add(new ParamUnit("flen", compCode));
        paramListing.add(new ParamUnit("rem",paymentMet));
        return this.getTransport().executeTransport(paramListing);
    }

    /**
     * The boolean becomes the string 1 or 0 under sucess: true sends 1 and false sends 0. tstatus
     * goes under rem.
     */
    public SpikeResponseMap notifyOnRestoration(String licenseNo,boolean yesOrNot,String tstatus) {
        List<ParamUnit> paramListing = this.getTransport().newHeaderParamSet("restoreHarmonyUpdate");
        paramListing.add(new ParamUnit("cy", licenseNo));
        paramListing.add(new ParamUnit("ab", this.getUserAccountId()));
        paramListing.add(new ParamUnit("sucess", yesOrNot ? "1" : "0"));
        paramListing.add(new ParamUnit("rem", tstatus));
        return this.getTransport().executeTransport(paramListing);
    }



    /**
     * Sends the new password as given under ph, with the license under cy and the instance account
     * id under ab.
     */
    public SpikeResponseMap resetAdminPassword(String licenseNo,String newPassword) {
        List<ParamUnit> paramListing = this.getTransport().newHeaderParamSet("resetHarmonyPassRemind");
        paramListing.add(new ParamUnit("cy", licenseNo));
        paramListing.add(new ParamUnit("ab", this.getUserAccountId()));
        paramListing.add(new ParamUnit("ph",newPassword));
        return this.getTransport().executeTransport(paramListing);
    }


  
    
    /**
     * Saves a cloud id for the license under cloudId. saveDatabaseBackupCloudId sends the same
     * keys under a different action.
     */
    public SpikeResponseMap saveLicenseBackupCloudId(String cloudkey,String licenseNo) {
        List<ParamUnit> paramListing = this.getTransport().newHeaderParamSet("saveLicenseCloudId");
        paramListing.add(new ParamUnit("cy", licenseNo));
        paramListing.add(new ParamUnit("cloudId", cloudkey));
        return this.getTransport().executeTransport(paramListing);
    }

    /**
     * Same keys as saveLicenseBackupCloudId; only the action saveDatabaseCloudId differs.
     */
    public SpikeResponseMap saveDatabaseBackupCloudId(String cloudkey,String licenseNo) {
        List<ParamUnit> paramListing = this.getTransport().newHeaderParamSet("saveDatabaseCloudId");
        paramListing.add(new ParamUnit("cy", licenseNo));
        paramListing.add(new ParamUnit("cloudId", cloudkey));
        return this.getTransport().executeTransport(paramListing);
    }

    /**
     * Reads back the last database backup cloud id for the license.
     */
    public SpikeResponseMap getLastDatabaseBackupCloudId(String licenseNo) {
       List<ParamUnit> paramListing = this.getTransport().newHeaderParamSet("getLastDataBackupCloudId");
       paramListing.add(new ParamUnit("cy", licenseNo));
       return this.getTransport().executeTransport(paramListing);
    }


    /**
     * Reads the cloud id of the store logo for the license.
     */
    public SpikeResponseMap getLogoCloudId(String licenseNo) {
       List<ParamUnit> paramListing = this.getTransport().newHeaderParamSet("getStoreLogoCloudId");
       paramListing.add(new ParamUnit("cy", licenseNo));
       return this.getTransport().executeTransport(paramListing);
    }
    
    
    /**
     * Fetches the latest news entry for the license.
     */
    public SpikeResponseMap getLatestNewsUpdate(String licenseNo) {
      List<ParamUnit> paramListing = this.getTransport().newHeaderParamSet("getLatestNewsUpdate");
      paramListing.add(new ParamUnit("cy", licenseNo));
      return this.getTransport().executeTransport(paramListing);
   }
    /**
     * Sends the database hash under cz for the license under cy.
     */
    public SpikeResponseMap saveDbInfo(String dbHash,String licenseNo) {
        List<ParamUnit> paramListing = this.getTransport().newHeaderParamSet("hashdbset");
        paramListing.add(new ParamUnit("cy", licenseNo));
        paramListing.add(new ParamUnit("cz", dbHash));
        return this.getTransport().executeTransport(paramListing);
    }

    /**
     * Sends the license hash under cx for the license under cy.
     */
    public SpikeResponseMap saveLicenseInfo(String licenseHash,String licenseNo) {
        List<ParamUnit> paramListing = this.getTransport().newHeaderParamSet("hashlicense");
        paramListing.add(new ParamUnit("cy", licenseNo));
        paramListing.add(new ParamUnit("cx", licenseHash));
        return this.getTransport().executeTransport(paramListing);
    }



    /**
     * Sends both hashes and the currency value in one request, using the same cz and cx keys that
     * saveDbInfo and saveLicenseInfo send separately.
     */
    public SpikeResponseMap completeRegistration(String dbHash,String licenseHash,String curr,String licenseNo) {
        List<ParamUnit> paramListing = this.getTransport().newHeaderParamSet("completeReg");
        paramListing.add(new ParamUnit("cy", licenseNo));
        paramListing.add(new ParamUnit("cz", dbHash));
        paramListing.add(new ParamUnit("cx", licenseHash));
        paramListing.add(new ParamUnit("cur", curr));
        return this.getTransport().executeTransport(paramListing);
    }

     /**
      * Header-based counterpart of loadDelegateStockBinary. It sends the same cy, exh and trackNo
      * values, but no credentials, and it does not touch the path or mode.
      */
     public SpikeResponseMap loadDelegateStock(String storeExchId,String tno,String licId) {
        List<ParamUnit> paramListing = this.getTransport().newHeaderParamSet("getDelegatedStoreStock");
        paramListing.add(new ParamUnit("cy", licId));
        paramListing.add(new ParamUnit("exh", storeExchId));
        paramListing.add(new ParamUnit("trackNo", tno));
        return this.getTransport().executeTransport(paramListing);
    }
    /**
     * Uses the same getStoreItemDetails action and keys as loadStockDetails; only the argument
     * order differs.
     */
    public SpikeResponseMap getInventoryItemDetails(String barcode,String licId) {
        List<ParamUnit> paramListing = this.getTransport().newHeaderParamSet("getStoreItemDetails");
        paramListing.add(new ParamUnit("bcode", barcode));
        paramListing.add(new ParamUnit("cy", licId));
        return this.getTransport().executeTransport(paramListing);
    }

    /**
     * The web id goes under webid and the license under cy.
     */
    public SpikeResponseMap getInventoryWebIdDetails(String webId,String licId) {
        List<ParamUnit> paramListing = this.getTransport().newHeaderParamSet("loadWebItemDetails");
        paramListing.add(new ParamUnit("webid", webId));
        paramListing.add(new ParamUnit("cy", licId));
        return this.getTransport().executeTransport(paramListing);
    }

    /**
     * The local license goes under storeId here rather than cy, and the remote license under
     * qspec.
     */
    public SpikeResponseMap getInventoryItemFromRemote(String barcode,String licId,String remLicId) {
        List<ParamUnit> paramListing = this.getTransport().newHeaderParamSet("getStoreItemFromRemoteStore");
        paramListing.add(new ParamUnit("bcode", barcode));
        paramListing.add(new ParamUnit("storeId", licId));
        paramListing.add(new ParamUnit("qspec",remLicId));
        return this.getTransport().executeTransport(paramListing);
    }


    /**
     * Reads the five prices from UnitPrice and sends each one under its own key. The getter values
     * go to ParamUnit as returned, with no conversion.
     */
    public SpikeResponseMap updateChannelPrices(String uid,String licid,UnitPrice pack) {
        List<ParamUnit> paramListing = this.getTransport().newHeaderParamSet("changePricesAcross");
        paramListing.add(new ParamUnit("storeId", licid));
        paramListing.add(new ParamUnit("itemId",uid));
        paramListing.add(new ParamUnit("sellprice",pack.getSellingPrice()));
        paramListing.add(new ParamUnit("cartonprice",pack.getCartonSellingPrice()));
        paramListing.add(new ParamUnit("promoprice",pack.getPromoUnitPrice()));
        paramListing.add(new ParamUnit("memberprice",pack.getLoyaltyPrice()));
        paramListing.add(new ParamUnit("costprice",pack.getCostPrice()));
        return this.getTransport().executeTransport(paramListing);
    }
    /**
     * Serializes the whole pack with Gson using a pattern that ends in Z, so dates carry a numeric
     * zone offset such as +0100.
     */
    public SpikeResponseMap updateChannelDiscounts(String licid,ChannelsDiscountPromoPack disitems) {
        List<ParamUnit> paramListing=this.getTransport().newHeaderParamSet("discountAcrossStores");
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
        String itemsjs=gson.toJson(disitems);
        paramListing.add(new ParamUnit("storeId", licid));
        paramListing.add(new ParamUnit("disjs", itemsjs));
        return this.getTransport().executeTransport(paramListing);
    }
    /**
     * The store goes under storeId and the item's unique id under itemId.
     */
    public SpikeResponseMap queryRemoteStoreForItem(String uniqueId,String storeId) {
        List<ParamUnit> paramListing = this.getTransport().newHeaderParamSet("queryRemoteStoreForItem");
        paramListing.add(new ParamUnit("storeId", storeId));
        paramListing.add(new ParamUnit("itemId", uniqueId));
        return this.getTransport().executeTransport(paramListing);
    }
    /**
     * The search text goes under prQuery and the store under cy.
     */
    public SpikeResponseMap getStoresThatHaveInventoryItems(String searchString,String storeId) {
        List<ParamUnit> paramListing = this.getTransport().newHeaderParamSet("lookupWhereToBuyItems");
        paramListing.add(new ParamUnit("prQuery", searchString));
        paramListing.add(new ParamUnit("cy",storeId));
        return this.getTransport().executeTransport(paramListing);
    }

    /**
     * The search text goes under sq and the store under cy.
     */
    public SpikeResponseMap getSearchGlobalStoresInventoryItems(String itSearch,String storeId) {
        List<ParamUnit> paramListing = this.getTransport().newHeaderParamSet("searchGlobalStores");
        paramListing.add(new ParamUnit("sq", itSearch));
        paramListing.add(new ParamUnit("cy",storeId));
        return this.getTransport().executeTransport(paramListing);
    }

    /**
     * targetStoreId goes under sq, the key that getSearchGlobalStoresInventoryItems uses for
     * search text.
     */
    public SpikeResponseMap getLocationStoresInventoryLevels(String targetStoreId,String storeId) {
       List<ParamUnit> paramListing = this.getTransport().newHeaderParamSet("findLocationStockLevels");
       paramListing.add(new ParamUnit("sq", targetStoreId));
       paramListing.add(new ParamUnit("cy",storeId));
       return this.getTransport().executeTransport(paramListing);
    }

    /**
     * Uses the same zone-bearing Gson date pattern as updateChannelDiscounts and sends the pack's
     * JSON under edit_json.
     */
    public SpikeResponseMap updateInventoryLevelsByDataExchange(StockRemoteProductsPack itex,String storeId) {
        List<ParamUnit> paramListing=this.getTransport().newHeaderParamSet("updateStockLevelsStoreForItems");
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
        String dataStr=gson.toJson(itex);
        paramListing.add(new ParamUnit("edit_json", dataStr));
        paramListing.add(new ParamUnit("storeId", storeId));
        return this.getTransport().executeTransport(paramListing);
    }

    /**
     * The requesting store goes under cy and the store being queried under cy1.
     */
    public SpikeResponseMap getLowStockItemsFromOtherStore(String storeId,String targetStore) {
        List<ParamUnit> paramListing=this.getTransport().newHeaderParamSet("getLowStockForStores");
        paramListing.add(new ParamUnit("cy", storeId));
        paramListing.add(new ParamUnit("cy1", targetStore));
        return this.getTransport().executeTransport(paramListing);
    }

     /**
      * Argument names and keys do not match one to one: locatedStore becomes sourceId, yLoc
      * becomes destId, dbsId becomes itemId, delCode becomes trackNo and quorLoc becomes tag.
      */
     public SpikeResponseMap updateDelegateStock(String dStoreId,String locatedStore,String yLoc,String dbsId,String delCode,String quorLoc,String dUser,String remInf) {
        List<ParamUnit> paramListing = this.getTransport().newHeaderParamSet("postStoreItemDelegateAudit");
        paramListing.add(new ParamUnit("cy", dStoreId));
        paramListing.add(new ParamUnit("destId", yLoc));
        paramListing.add(new ParamUnit("sourceId", locatedStore));
        paramListing.add(new ParamUnit("itemId", dbsId));
        paramListing.add(new ParamUnit("trackNo",delCode));
        paramListing.add(new ParamUnit("tag",quorLoc));
        paramListing.add(new ParamUnit("staff",dUser));
        paramListing.add(new ParamUnit("rem",remInf));
        return this.getTransport().executeTransport(paramListing);
    }

    /**
     * Same request as getInventoryItemDetails, with the license passed first.
     */
    public SpikeResponseMap loadStockDetails(String licensid,String barcode) {
        List<ParamUnit> paramListing = this.getTransport().newHeaderParamSet("getStoreItemDetails");
        paramListing.add(new ParamUnit("cy", licensid));
        paramListing.add(new ParamUnit("bcode", barcode));
        return this.getTransport().executeTransport(paramListing);
    }

    /**
     * Asks whether a delegation is pending for the license under cy.
     */
    public SpikeResponseMap getPendingDelegationForStore(String licensid) {
        List<ParamUnit> paramListing = this.getTransport().newHeaderParamSet("isInventoryDelegateAvailable");
        paramListing.add(new ParamUnit("cy", licensid));
        return this.getTransport().executeTransport(paramListing);
    }
    /**
     * Sends the one license under both cy and exh, with the tracking number under trackNo.
     */
    public SpikeResponseMap deletePendingDelegationForStore(String licensid,String watnum) {
        List<ParamUnit> paramListing = this.getTransport().newHeaderParamSet("deleteTransferStock");
        paramListing.add(new ParamUnit("cy", licensid));
        paramListing.add(new ParamUnit("exh", licensid));
        paramListing.add(new ParamUnit("trackNo", watnum));
        return this.getTransport().executeTransport(paramListing);
    }
    /**
     * Same keys as deletePendingDelegationForStore, under the getTransferStockInfo action.
     */
    public SpikeResponseMap trackPendingDelegationForStore(String licensid,String watnum) {
        List<ParamUnit> paramListing = this.getTransport().newHeaderParamSet("getTransferStockInfo");
        paramListing.add(new ParamUnit("cy", licensid));
        paramListing.add(new ParamUnit("exh", licensid));
        paramListing.add(new ParamUnit("trackNo", watnum));
        return this.getTransport().executeTransport(paramListing);
    }
    /**
     * Asks whether new stock batches exist for the license under cy.
     */
    public SpikeResponseMap getNewStockBatchesForStore(String licensid) {
        List<ParamUnit> paramListing = this.getTransport().newHeaderParamSet("isNewStockAvailable");
        paramListing.add(new ParamUnit("cy", licensid));
        return this.getTransport().executeTransport(paramListing);
    }

    /**
     * Sends only the license under cy for the deleteCustomerData action.
     */
    public SpikeResponseMap deleteCustomerData(String licensid) {
        List<ParamUnit> paramListing = this.getTransport().newHeaderParamSet("deleteCustomerData");
        paramListing.add(new ParamUnit("cy", licensid));
        return this.getTransport().executeTransport(paramListing);
    }
    /**
     * Same keys as deletePendingDelegationForStore, under the acknowledgeTransfer action.
     */
    public SpikeResponseMap acknowledgeTransferRequest(String licensid,String watnum) {
        List<ParamUnit> paramListing = this.getTransport().newHeaderParamSet("acknowledgeTransfer");
        paramListing.add(new ParamUnit("cy", licensid));
        paramListing.add(new ParamUnit("exh", licensid));
        paramListing.add(new ParamUnit("trackNo", watnum));
        return this.getTransport().executeTransport(paramListing);
    }
    /**
     * Reuses the transfer keys: the license under cy and exh, and the product code under trackNo.
     */
    public SpikeResponseMap verifyPlusOneActive(String licensid,String prodCode) {
        List<ParamUnit> paramListing = this.getTransport().newHeaderParamSet("checkPlusoneActivation");
        paramListing.add(new ParamUnit("cy", licensid));
        paramListing.add(new ParamUnit("exh", licensid));
        paramListing.add(new ParamUnit("trackNo", prodCode));
        return this.getTransport().executeTransport(paramListing);
    }


    /**
     * The only method that executes through executeTransportJson. It passes StoreRemDataPack.class
     * and casts the result, so callers get the mapped object rather than a response map.
     */
    public StoreRemDataPack getLinkedAccountsToUser(String username,String pass) {
        List<ParamUnit> paramListing = this.getTransport().newHeaderParamSet("getAccessToStoresV2");
        paramListing.add(new ParamUnit("user",username));
        paramListing.add(new ParamUnit("pass",pass));
        return (StoreRemDataPack) this.getTransport().executeTransportJson(paramListing, StoreRemDataPack.class);
    }
    /**
     * Sends the license and the admin user and password under cy, user and pass.
     */
    public SpikeResponseMap authenticateAdminFromCloud(String licId,String superUser,String passSuper) {
        List<ParamUnit> paramListing = this.getTransport().newHeaderParamSet("authCloudUser");
        paramListing.add(new ParamUnit("cy",licId));
        paramListing.add(new ParamUnit("user",superUser));
        paramListing.add(new ParamUnit("pass",passSuper));
        return this.getTransport().executeTransport(paramListing);
    }

    /**
     * The plan enum is passed to ParamUnit as an object, while registerNewHarmonyAccount turns its
     * plan into text first. mac goes under bi and the cloud password under cpass.
     */
    public SpikeResponseMap activateNewStoreLicense(String licId,String storeName,String category,String servername,
       SubscriptionPlans planType,String mac,String serverType,String cloudpassword) {
       List<ParamUnit> paramListing=this.getTransport().newHeaderParamSet("createNewStoreLicense");
       paramListing.add(new ParamUnit("cy",licId));
       paramListing.add(new ParamUnit("cy",licId));
       paramListing.add(new ParamUnit("storeName",storeName));
       paramListing.add(new ParamUnit("category",category));
       paramListing.add(new ParamUnit("servername",servername));
       paramListing.add(new ParamUnit("plan",planType));
       paramListing.add(new ParamUnit("bi",mac));
       paramListing.add(new ParamUnit("serverType",serverType));
       paramListing.add(new ParamUnit("cpass",cloudpassword));
       System.out.println(paramListing);
       return this.getTransport().executeTransport(paramListing);
    }



    /**
     * Sends the store under cy and the user's mobile under mobile.
     */
    public SpikeResponseMap createWalletForUser(String storeId,String mobile) {
       List<ParamUnit> paramListing = this.getTransport().newHeaderParamSet("createWalletForUser");
       paramListing.add(new ParamUnit("cy",storeId));
       paramListing.add(new ParamUnit("mobile",mobile));
       return this.getTransport().executeTransport(paramListing);
    }
    /**
     * Same keys as createWalletForUser, under getWalletBalanceFromStore.
     */
    public SpikeResponseMap getWalletBalanceForUser(String storeId,String mobile) {
       List<ParamUnit> paramListing = this.getTransport().newHeaderParamSet("getWalletBalanceFromStore");
       paramListing.add(new ParamUnit("cy",storeId));
       paramListing.add(new ParamUnit("mobile",mobile));
       return this.getTransport().executeTransport(paramListing);
    }


    /**
     * The license goes under store here, not cy, with the sales value and tk next to it.
     */
    public SpikeResponseMap verifyPaymentObject(String lic,String sales,String tk) {
        List<ParamUnit> paramListing = this.getTransport().newHeaderParamSet("payVerify");
        paramListing.add(new ParamUnit("store",lic));
        paramListing.add(new ParamUnit("tk",tk));
        paramListing.add(new ParamUnit("sales",sales));
        return this.getTransport().executeTransport(paramListing);
    }

    /**
     * The amount goes as a Long under creditValue and the transaction id under trackid.
     */
    public SpikeResponseMap giveWalletCreditToUser(String lic,String mobile,Long amount,String transactionId) {
        List<ParamUnit> paramListing = this.getTransport().newHeaderParamSet("giveWalletCreditToUser");
        paramListing.add(new ParamUnit("cy",lic));
        paramListing.add(new ParamUnit("mobile",mobile));
        paramListing.add(new ParamUnit("creditValue",amount));
        paramListing.add(new ParamUnit("trackid",transactionId));
        return this.getTransport().executeTransport(paramListing);
    }

    /**
     * Sends the license and the date range as Date objects under fromDate and toDate.
     */
    public SpikeResponseMap getSalesDataFromCloud(String lic,Date ft,Date st) {
       List<ParamUnit> paramListing = this.getTransport().newHeaderParamSet("salesHBMLOut");
       paramListing.add(new ParamUnit("cy",lic));
       paramListing.add(new ParamUnit("fromDate",ft));
       paramListing.add(new ParamUnit("toDate",st));
       return this.getTransport().executeTransport(paramListing);
    }

    /**
     * Sends the same request as getSalesDataFromCloud with ocld=true added.
     */
    public SpikeResponseMap getCloudSalesDataFromCloud(String lic,Date ft,Date st) {
       List<ParamUnit> paramListing = this.getTransport().newHeaderParamSet("salesHBMLOut");
       paramListing.add(new ParamUnit("cy",lic));
       paramListing.add(new ParamUnit("ocld","true"));
       paramListing.add(new ParamUnit("fromDate",ft));
       paramListing.add(new ParamUnit("toDate",st));
       return this.getTransport().executeTransport(paramListing);
    }


    /**
     * Uses the same harmony30license action as registerNewHarmonyAccount. It sends the system
     * signature, the former admin password under both pass and af, the activation code under av,
     * rec=true and the current version from UIContext. Putting "" in front turns a null password
     * into the text null.
     */
    public SpikeResponseMap reconnectAccount(String actCode,String formerAdminPassword) {
       List<ParamUnit> paramListing = this.getTransport().newHeaderParamSet("harmony30license");
       // Writes the activation code to the application log through Global.log before the request
       // is sent.
       Global.log(this,"Provided Act Code: " + actCode);
       paramListing.add(new ParamUnit("bi", CommonSystemProperties.getSystemSignature()));
       paramListing.add(new ParamUnit("pass", "" + formerAdminPassword));
       try{
           InetAddress addr = InetAddress.getLocalHost();
           String hostName = addr.getHostName();
           paramListing.add(new ParamUnit("bs", hostName + ";" + CommonSystemProperties.getAllRequired()));
       }catch(Exception ukHostNa){
           paramListing.add(new ParamUnit("bs", "Unknown;" + CommonSystemProperties.getAllRequired()));
       }
       paramListing.add(new ParamUnit("av", actCode));
       paramListing.add(new ParamUnit("af", "" + formerAdminPassword));
       paramListing.add(new ParamUnit("rec", "true"));
       String version=UIContext.get().getCurrentVersion();
       paramListing.add(new ParamUnit("vid",version));
       return this.getTransport().executeTransport(paramListing);
    }


    
    /**
     * Sends the system signature under hid, the business id under cy, and the staff password and
     * user name under pss and tusr. bs gets the same host-and-properties value as the registration
     * methods.
     */
    public SpikeResponseMap fixLicenseIssues(String Username,String StaffPassword,String BizID){
        List<ParamUnit> paramListing=this.getTransport().newHeaderParamSet("fixLicenseIssues");
        paramListing.add(new ParamUnit("hid", CommonSystemProperties.getSystemSignature()));
        paramListing.add(new ParamUnit("cy", BizID));
        paramListing.add(new ParamUnit("ab", this.getUserAccountId()));
        paramListing.add(new ParamUnit("pss", StaffPassword));
        paramListing.add(new ParamUnit("tusr", Username));
        try{
            InetAddress addr = InetAddress.getLocalHost();
            String hostName = addr.getHostName();
            paramListing.add(new ParamUnit("bs", hostName + ";" + CommonSystemProperties.getAllRequired()));
        }catch(Exception ukHostNa){
            paramListing.add(new ParamUnit("bs", "Unknown;" + CommonSystemProperties.getAllRequired()));
        }
        return this.getTransport().executeTransport(paramListing);
    }
    
    /**
     * synchronized makes concurrent registrations on one instance run one at a time. The flags and
     * the plan are turned into text by concatenation, so true becomes "true" and a null plan
     * becomes "null". volume goes as an Integer under bh. Unlike registerNewHarmonySpikeAccount,
     * this method stores nothing locally when the reply succeeds.
     */
    public synchronized SpikeResponseMap registerNewHarmonyAccount(String registerName,String mail_adres,String mob,String address,String username,
        String password,String state,String country,String area,String pcode,String salesAgent,String storeAbout,String licensingCode,String systemHardwID,
        String adminName,String versionData,boolean newSpike,String spkMob,String spkEma,SubscriptionPlans subscribe,
            boolean subscribePlan,Integer volume){
        List<ParamUnit> paramListing=this.getTransport().newHeaderParamSet("harmony30license");
        paramListing.add(new ParamUnit("cy", ""));
        paramListing.add(new ParamUnit("aa", registerName));
        paramListing.add(new ParamUnit("al", address));
        paramListing.add(new ParamUnit("am", mob));
        paramListing.add(new ParamUnit("ag", mail_adres));
        paramListing.add(new ParamUnit("ae", username));
        paramListing.add(new ParamUnit("af", password));
        paramListing.add(new ParamUnit("ah", state));
        paramListing.add(new ParamUnit("cg", country));
        paramListing.add(new ParamUnit("bi", systemHardwID));
        paramListing.add(new ParamUnit("bg", "harmony"));
        paramListing.add(new ParamUnit("bh", volume));
        paramListing.add(new ParamUnit("bj", salesAgent));
        paramListing.add(new ParamUnit("ar", area));
        paramListing.add(new ParamUnit("vv", pcode));
        paramListing.add(new ParamUnit("pn", adminName));
        paramListing.add(new ParamUnit("vid",versionData));
        paramListing.add(new ParamUnit("spkMob",spkMob));
        paramListing.add(new ParamUnit("spkEma",spkEma));
        paramListing.add(new ParamUnit("newspk","" + newSpike));
        paramListing.add(new ParamUnit("plan","" + subscribe));
        paramListing.add(new ParamUnit("sub","" + subscribePlan));
        try{
            InetAddress addr = InetAddress.getLocalHost();
            String hostName = addr.getHostName();
            paramListing.add(new ParamUnit("bs", hostName + ";" + CommonSystemProperties.getAllRequired()));
        }catch(Exception ukHostNa){
            paramListing.add(new ParamUnit("bs", "Unknown;" + CommonSystemProperties.getAllRequired()));
        }
        paramListing.add(new ParamUnit("ai",storeAbout));
        paramListing.add(new ParamUnit("av", licensingCode));
        // Prints the full parameter list to standard output just before sending.
        System.out.println("Params: " + paramListing);
        return this.getTransport().executeTransport(paramListing);    
        }
     
    
    
   
   
    
    /**
     * Private pass-through used by the push and backup methods; it only executes the list on the
     * transport.
     */
    private SpikeResponseMap completeProcess(List<ParamUnit> paramListing ) {
        return this.getTransport().executeTransport(paramListing );
    }

    /**
     * Appends /cloudget/ to the stored cloud URL, so a base value B gives B/cloudget/ with no
     * check on B.
     */
    public String requestCloudGetRoute() {
        return getCloudServerUrl() + "/cloudget/"; 
    }

    /**
     * Maps the ticket fields to short keys: category, details and code go under ca, cb and cd, and
     * the tracking code under cy.
     */
    public SpikeResponseMap sendHarmonySupportTicket(SupportTickets ticket){
        List<ParamUnit> paramListing=this.getTransport().newHeaderParamSet("supportticket");
        paramListing.add(new ParamUnit("ca", ticket.getCategory()));
        paramListing.add(new ParamUnit("cb", ticket.getProblemDetails()));
        paramListing.add(new ParamUnit("cd", ticket.getTicketCode()));
        paramListing.add(new ParamUnit("mob", ticket.getRegContact()));
        paramListing.add(new ParamUnit("mkpub",ticket.getMakePublic()));
        paramListing.add(new ParamUnit("appd", ticket.getApplicationInfo()));
        paramListing.add(new ParamUnit("cy", ticket.getTrackingCode()));
        return this.getTransport().executeTransport(paramListing);
    }

    /**
     * The only method that switches the transport to TEXT mode before executing. It sets no target
     * path.
     */
    public SpikeResponseMap getNotifications(String licensee){
        List<ParamUnit> paramListing=this.getTransport().newHeaderParamSet("getAccountNotifications");
        paramListing.add(new ParamUnit("cy", licensee));
        this.getTransport().setTransportMode(WebTransport.TransportMode.TEXT);
        return this.getTransport().executeTransport(paramListing);
    }

    /**
     * The Double volumes are turned into text by concatenation, so 2.5 becomes "2.5", 3.0 becomes
     * "3.0" and null becomes "null".
     */
    public SpikeResponseMap checkoutItemOnline(String licensee,String itemCode,Double volume,Double rvolume,String tid,String staff){
        List<ParamUnit> paramListing=this.getTransport().newHeaderParamSet("checkoutItemOnline");
        paramListing.add(new ParamUnit("cy", licensee));
        paramListing.add(new ParamUnit("iid", itemCode));
        paramListing.add(new ParamUnit("vol", "" + volume));
        paramListing.add(new ParamUnit("rvol", "" +rvolume ));
        paramListing.add(new ParamUnit("tid",tid));
        paramListing.add(new ParamUnit("stff", staff));
        return this.getTransport().executeTransport(paramListing);
    }

    /**
     * Sends the order id, new state and payment code for the license under oid, state and paycode.
     */
    public SpikeResponseMap updateOrderStatus(String licensee,String orderid,String status ,String paycode) {
        List<ParamUnit> paramListing=this.getTransport().newHeaderParamSet("updateOrderStatus");
        paramListing.add(new ParamUnit("cy", licensee));
        paramListing.add(new ParamUnit("oid", orderid));
        paramListing.add(new ParamUnit("state", status));
        paramListing.add(new ParamUnit("paycode", paycode));
        return this.getTransport().executeTransport(paramListing);
    }

    /**
     * Sends only the license under cy.
     */
    public SpikeResponseMap confirmAxaInsurance(String licensee) {
        List<ParamUnit> paramListing=this.getTransport().newHeaderParamSet("confirmAxaInsurance");
        paramListing.add(new ParamUnit("cy", licensee));
        return this.getTransport().executeTransport(paramListing);
    }

    /**
     * The request goes as its toString() text under req, so the content the server sees is
     * whatever that method writes.
     */
    public SpikeResponseMap registerAxaInsurance(String licensee,InsureRequest req) {
        List<ParamUnit> paramListing=this.getTransport().newHeaderParamSet("registerAxaInsurance");
        paramListing.add(new ParamUnit("cy", licensee));
        paramListing.add(new ParamUnit("req", req.toString()));
        return this.getTransport().executeTransport(paramListing);
    }

    /**
     * The bank code and account number from BankAccount go under bid and bacc, and the rate as a
     * Double under lrate.
     */
    public SpikeResponseMap registerStorepoint(String licensee,BankAccount acc,Double lrate) {
        List<ParamUnit> paramListing=this.getTransport().newHeaderParamSet("registerStorepointApp");
        paramListing.add(new ParamUnit("cy", licensee));
        paramListing.add(new ParamUnit("bid", acc.getBankCode()));
        paramListing.add(new ParamUnit("bacc", acc.getAccountNo()));
        paramListing.add(new ParamUnit("lrate",lrate));
        return this.getTransport().executeTransport(paramListing);
    }

     /**
      * Sends the receipt number and the amount in its string form from getAmountStr.
      */
     public SpikeResponseMap createBankTransferAccount(String licensee,BankTransferRequest acc ) {
        List<ParamUnit> paramListing=this.getTransport().newHeaderParamSet("cellulantBankTransfer");
        paramListing.add(new ParamUnit("cy", licensee));
        paramListing.add(new ParamUnit("recno", acc.getReceiptNo()));
        paramListing.add(new ParamUnit("amt", acc.getAmountStr()));
        return this.getTransport().executeTransport(paramListing);
     }

    /**
     * Builds a request identical to createBankTransferAccount, with the same action and keys.
     */
    public SpikeResponseMap initiaiteOpayTransaction(String licensee,BankTransferRequest acc ) {
        List<ParamUnit> paramListing=this.getTransport().newHeaderParamSet("cellulantBankTransfer");
        paramListing.add(new ParamUnit("cy", licensee));
        paramListing.add(new ParamUnit("recno", acc.getReceiptNo()));
        paramListing.add(new ParamUnit("amt", acc.getAmountStr()));
        return this.getTransport().executeTransport(paramListing);
     }

     /**
      * Verification sends getAmount() rather than the string form that the create methods send.
      */
     public SpikeResponseMap verifyBankTransferAccount(String licensee,BankTransferRequest acc ) {
        List<ParamUnit> paramListing=this.getTransport().newHeaderParamSet("cellulantBankTransferVerify");
        paramListing.add(new ParamUnit("cy", licensee));
        paramListing.add(new ParamUnit("recno", acc.getReceiptNo()));
        paramListing.add(new ParamUnit("amt", acc.getAmount()));
        return this.getTransport().executeTransport(paramListing);
     }

     /**
      * Sends only the invoice reference under recno, with the license under cy.
      */
     public SpikeResponseMap verifyWebPayAccount(String licensee,CustomerInvoice acc ) {
        List<ParamUnit> paramListing=this.getTransport().newHeaderParamSet("webPayAccountVerify");
        paramListing.add(new ParamUnit("cy", licensee));
        paramListing.add(new ParamUnit("recno", acc.getInvoiceReference()));
        return this.getTransport().executeTransport(paramListing);
     }

    /**
     * The credit request goes as its toString() text under requestData.
     */
    public SpikeResponseMap createPointForCustomer(String licensee,WalletCreditRequest req) {
        List<ParamUnit> paramListing=this.getTransport().newHeaderParamSet("createStorepointCredit");
        paramListing.add(new ParamUnit("cy", licensee));
        paramListing.add(new ParamUnit("requestData", req.toString()));
        return this.getTransport().executeTransport(paramListing);
    }


    /**
     * The online customer id goes under uuid.
     */
    public SpikeResponseMap getOnlineCustomerInfo(String licensee,String custId) {
        List<ParamUnit> paramListing=this.getTransport().newHeaderParamSet("getCustomerByOnlineId");
        paramListing.add(new ParamUnit("cy", licensee));
        paramListing.add(new ParamUnit("uuid", custId));
        return this.getTransport().executeTransport(paramListing);
    }

    /**
     * Sends only the license, under cy, for the revertExpiredItems action.
     */
    public SpikeResponseMap revertAllExpiredOrders(String licensee) {
        List<ParamUnit> paramListing=this.getTransport().newHeaderParamSet("revertExpiredItems");
        paramListing.add(new ParamUnit("cy", licensee));
        return this.getTransport().executeTransport(paramListing);
    }

    /**
     * The volume is turned into text by concatenation, as in checkoutItemOnline, so null becomes
     * "null".
     */
    public SpikeResponseMap publishToOnlineStore(String licensee,String itemCode,Double volume,String tid) {
        List<ParamUnit> paramListing=this.getTransport().newHeaderParamSet("publishToOnlineStore");
        paramListing.add(new ParamUnit("cy", licensee));
        paramListing.add(new ParamUnit("iid", itemCode));
        paramListing.add(new ParamUnit("vol", "" + volume));
        paramListing.add(new ParamUnit("tid",tid));
        return this.getTransport().executeTransport(paramListing);
    }

    /**
     * Sends the instance account id and password under ab and af, along with the body,
     * destination, subject, message head and store id.
     */
    public SpikeResponseMap sendAWSEmail(String storeId,String destination,String body,String subject,String messagehead) {
        UserAccountInfo defaultInfo = this.getSpikeAccountInfo();
        if(defaultInfo == null){
        }
        List<ParamUnit> paramListing = this.getTransport().newHeaderParamSet("bulkEmail");   
        paramListing.add(new ParamUnit("ab", this.getUserAccountId()));
        paramListing.add(new ParamUnit("af", this.getPassword()));
        paramListing.add(new ParamUnit("db", body));
        paramListing.add(new ParamUnit("dc", destination));
        paramListing.add(new ParamUnit("da", subject));
        paramListing.add(new ParamUnit("hh",messagehead));
        paramListing.add(new ParamUnit("cy",storeId));
        return this.getTransport().executeTransport(paramListing);
    }

    /**
     * Decodes X.509 SubjectPublicKeyInfo bytes into an RSA public key, encrypts the text's bytes
     * in the platform default charset, and returns the ciphertext converted by
     * ObjectHexUtils.binHexaData. Any exception from parsing or encrypting is printed, and null is
     * returned instead of being thrown. With PKCS#1 v1.5 padding, one call encrypts at most the
     * key size in bytes minus 11, e.g. 245 bytes for a 2048-bit key; longer text ends in the null
     * return.
     */
    public final String encryptWithPubKey(byte[] pubKeyEncoded, String data) throws Exception {
    byte[] cipherText = null;
    try{
        X509EncodedKeySpec pubKeySpec = new X509EncodedKeySpec(pubKeyEncoded);
        KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
        PublicKey pubKeyObj = keyFactory.generatePublic(pubKeySpec);

        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, pubKeyObj);
        cipherText = cipher.doFinal(data.getBytes());
        return ObjectHexUtils.binHexaData(cipherText);
    }catch(Exception error){
        error.printStackTrace();
    }
    return null;

}
    /**
     * Encrypts the account code, account number and amount separately with the same key, and each
     * call parses the key again. They are sent under ac1 to ac3, with the action name taken from
     * payKeyLink. The amount is turned into text by concatenation first, so 1500 becomes "1500.0".
     */
    public SpikeResponseMap payUserAccount(String licenseCode, String payKeyLink,byte[] payKey,String ac1,String ac2,double ac3) throws Exception {
        String encAccCode = encryptWithPubKey(payKey , ac1);
        String encAccNo = encryptWithPubKey(payKey,ac2);
        String amountEnc = encryptWithPubKey(payKey,"" + ac3);
        List<ParamUnit> paramListing = this.getTransport().newHeaderParamSet(payKeyLink);
        paramListing.add(new ParamUnit("cy", licenseCode));
        paramListing.add(new ParamUnit("ac1", encAccCode));
        paramListing.add(new ParamUnit("ac2", encAccNo));
        paramListing.add(new ParamUnit("ac3", amountEnc));
        return this.getTransport().executeTransport(paramListing);
    }

    /**
     * Single-field variant of payUserAccount: it encrypts only the service id and sends it under
     * sv1, with payKeyLink as the action name.
     */
    public SpikeResponseMap payAgentAccount(String licenseCode, String payKeyLink,byte[] payKey,String sv1) throws Exception {
        String encserviceId = encryptWithPubKey(payKey, sv1);
        List<ParamUnit> paramListing = this.getTransport().newHeaderParamSet(payKeyLink);
        paramListing.add(new ParamUnit("cy", licenseCode));
        paramListing.add(new ParamUnit("sv1", encserviceId));
        return this.getTransport().executeTransport(paramListing);
    }
    
}
