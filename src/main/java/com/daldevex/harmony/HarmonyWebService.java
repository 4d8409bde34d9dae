/*
 * Wraps a remote account, licensing, messaging and cloud-file service behind one client object
 * that shares a single transport. Each request starts from
 * transport.newHeaderParamSet(activityName), adds ParamUnit key/value pairs, and goes out through
 * executeTransport, executeTransportJson (parsed into a given class) or executeTransportBody (an
 * object as the body). The server's SpikeResponseMap, or the parsed object, is handed back to the
 * caller. Session fields (account id, username, password, account info, logged-in flag) are filled
 * by the setters or a login call and then read by later requests to build their credential
 * parameters, so they must be set first. Uploads run through CloudTransferOperation and report
 * failures as FALSE responses built from "STATUS:...;MSG:...;" strings instead of throwing;
 * sendPicture and sendFileAttachedEmail chain an upload with a message request.
 */
package com.daldevex.harmony;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonSystemProperties;
import com.daldevex.harmony.actions.messages.SimpleMessageBody;
import com.daldevex.harmony.database.CloudStatusCheck;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.licensing.StoreRemDataPack;
import com.daldevex.harmony.licensing.SubscriptionPlans;
import com.daldevex.salespoint.entities.SupportTickets;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.spikeservice.FileTransferMonitor;
import com.daldevex.spikeservice.SpikeServiceInteractionListener;
import com.daldevex.spikeservice.bean.UserAccountInfo;
import com.daldevex.spikeservice.cloud.CloudTransferOperation;
import com.daldevex.spikeservice.cloud.publish.MobileWebContent;
import com.daldevex.spikeservice.connect.ParamUnit;
import com.daldevex.spikeservice.connect.SpikeBinaryTransportStatusTracker;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.daldevex.spikeservice.connect.WebTransport;
import com.daldevex.spikeservice.utils.SpikeRandomNoHelper;
import com.daldevex.spikeservice.utils.SpikeServiceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public final class HarmonyWebService extends HarmonyLicenseService {
	/**
	 * The one transport behind every request in this class; getNotifications changes its mode, and
	 * that mode then stays for all later requests.
	 */
	private AbstractHarmonyBaseServiceTransport transport;
	/**
	 * Base address for cloud uploads and "/cloudget/" links; when null or empty,
	 * getFileStoragePath uses the transport's service URL instead.
	 */
	private String fileStoragePath;
	/**
	 * Session account id, sent as "ab" by most requests; loginAccount replaces it with the account
	 * code the server returns, when there is one.
	 */
	private String userAccountId;
	private String username;
	/**
	 * Session password, sent as "af" or "bl" and handed to every CloudTransferOperation; it is
	 * kept as plain text in this field.
	 */
	private String password;
	/**
	 * Account info from the last successful loginAccount or from setDefaultInfo; logoutAccount
	 * clears it, sendHarmonyBulkMessage refuses to send while it is null, and updateSubjectStatus
	 * dereferences it.
	 */
	private UserAccountInfo defaultInfo;
	/**
	 * Executor given to the File-based CloudTransferOperation constructors; the InputStream
	 * uploads use a constructor that does not take it.
	 */
	private ExecutorService threadService;
	/**
	 * Set from the response status by the login methods and updateAdminDetails and cleared by
	 * logoutAccount; in this class only isLoggedIn reads it, so requests go out whatever its
	 * value.
	 */
	private boolean loggedIn;

	/**
	 * Passes the transport and storage path to the superclass too and keeps its own references,
	 * which the methods below use directly.
	 */
	public HarmonyWebService(ExecutorService sys, AbstractHarmonyBaseServiceTransport transport, String fileStoragePath) {
		super(transport, fileStoragePath);
		this.transport = transport;
		this.threadService = sys;
		this.fileStoragePath = fileStoragePath;
	}
	
	public String getFileStoragePath() {
		// Example: with fileStoragePath set to "" this returns transport.getServiceUrl(), so
		// uploads and generated links fall back to the service address.
		if((fileStoragePath==null) || (fileStoragePath.isEmpty()==true))
			return transport.getServiceUrl();
		
		return fileStoragePath;
	}

	public void setFileStoragePath(String fileStoragePath) {
		// The new path is stored here and also given to setCloudServerUrl, so this class and its
		// superclass work from the same address.
		System.out.println("Setting cloud URL to: >>>>>>>>>>>>>>>>>>>>>>>>> "+fileStoragePath);
		this.fileStoragePath = fileStoragePath;
		setCloudServerUrl(fileStoragePath);
	}

	public AbstractHarmonyBaseServiceTransport getTransport() {
		return transport;
	}
	
	public String getUserAccountId() {
		return userAccountId;
	}

	public void setUserAccountId(String userAccountId) {
		this.userAccountId = userAccountId;
	}
	
	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public UserAccountInfo getDefaultInfo() {
		return defaultInfo;
	}
	public void setDefaultInfo(UserAccountInfo defaultInfo) {
		this.defaultInfo = defaultInfo;
	}
	
	/**
	 * Local only: no request is sent. The flag and account info are cleared, but the account id,
	 * username and password stay, so later requests still carry them.
	 */
	public final SpikeResponseMap logoutAccount() {
		defaultInfo = null;
		setLoggedIn(false);
		// Built from an empty string, then given STATUS TRUE and a MSG entry, so callers can test
		// it like a server reply.
		SpikeResponseMap resp = new SpikeResponseMap("");
		resp.addResponse("STATUS", "TRUE");
		resp.addResponse("MSG", "Logged out");
		return resp;
	}

	public SpikeResponseMap upgradeLicense(String freshActivationCode, String licenseId){
		// Sends the license id as "cy" and the new activation code as "av" under the
		// "upgradelicense" activity.
		List<ParamUnit> activities = getTransport().newHeaderParamSet("upgradelicense");
		activities.add(new ParamUnit("cy",licenseId));
		activities.add(new ParamUnit("av",freshActivationCode));
		
		return getTransport().executeTransport(activities);
	}
	
	public boolean isLoggedIn() {
		return loggedIn;
	}

	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	public final SpikeResponseMap loginHarmonyAccount(String adminPassword, String harmonyCode, String hardwareId, boolean userlicesne, String version, String ipaddress) {
		// Uses the session's account id, username and password from the fields, so
		// setUserAccountId, setUsername and setPassword must be called before this.
		List activities = getTransport().newHeaderParamSet("shlogin");		
		activities.add(new ParamUnit("cy",harmonyCode));
		activities.add(new ParamUnit("hap",adminPassword));
		activities.add(new ParamUnit("ab",getUserAccountId()));
		activities.add(new ParamUnit("ae",getUsername()));
		activities.add(new ParamUnit("af",getPassword()));
		activities.add(new ParamUnit("hid",hardwareId));		
		  
		activities.add(new ParamUnit("user",userlicesne));
		activities.add(new ParamUnit("vid",version));
		activities.add(new ParamUnit("ip",ipaddress));
		
		// The logged-in flag mirrors getBoolStatus of the reply; unlike loginAccount, this login
		// leaves the stored credentials and account info unchanged.
		SpikeResponseMap resp = getTransport().executeTransport(activities);
		if(resp.getBoolStatus() == true){
			setLoggedIn(true);
		}else {
			setLoggedIn(false);
		}

		return resp;
	}
	
	/**
	 * Call to this overloaded method transmits activation code and spikeservice version details...
	 */
	public final SpikeResponseMap loginHarmonyAccount(String adminPassword, String harmonyCode, String hardwareId, boolean userlicesne, String activation, String version, String ipaddress) {		
		System.out.println("Transport Type:..." + getTransport().getClass().getName());
		// Same "shlogin" request as the six-argument form, with the activation code added as
		// "act".
		List activities = getTransport().newHeaderParamSet("shlogin");		
		activities.add(new ParamUnit("cy",harmonyCode));
		activities.add(new ParamUnit("hap",adminPassword));
		activities.add(new ParamUnit("ab",getUserAccountId()));
		activities.add(new ParamUnit("ae",getUsername()));

		activities.add(new ParamUnit("af",getPassword()));
		activities.add(new ParamUnit("hid",hardwareId));		
		activities.add(new ParamUnit("user",userlicesne));
		activities.add(new ParamUnit("act",activation));
		activities.add(new ParamUnit("vid",version));
		
		
		SpikeResponseMap resp = getTransport().executeTransport(activities);
		if(resp.getBoolStatus() == true){
			setLoggedIn(true);
		}else {
			setLoggedIn(false);
		}

		return resp;
	}
	
	public SpikeResponseMap getLatestNewsUpdate(String licenseId) {
		// Only the license id goes out as "cy"; the reply is returned unchanged.
		List<ParamUnit> activities = getTransport().newHeaderParamSet("getLatestNewsUpdate");		
		activities.add(new ParamUnit("cy",licenseId));
		
		return getTransport().executeTransport(activities);
	}
	
	public BankListInfo getBanksInfo(String licenseId) {
		List<ParamUnit> activities = getTransport().newHeaderParamSet("getBanksInfo");		
		activities.add(new ParamUnit("cy",licenseId));
		
		// executeTransportJson parses the reply into the given class; the cast matches the class
		// passed in.
		return (BankListInfo)getTransport().executeTransportJson(activities, BankListInfo.class);
	}
	
	public CloudStatusCheck getStoreInfo(String dataId) {
		// The header set is created with an empty activity name, and the only value added is the
		// data id as "account"; the reply is parsed into CloudStatusCheck.
		List<ParamUnit> activities = getTransport().newHeaderParamSet("");		
		activities.add(new ParamUnit("account",dataId));
		
		return (CloudStatusCheck)getTransport().executeTransportJson(activities, CloudStatusCheck.class);
	}

	public SpikeResponseMap updateSubjectStatus(String messageSubject, String message, Integer volume, String scheduleTransCode) {
		// Reads the account id from defaultInfo rather than the session field, so loginAccount or
		// setDefaultInfo must have run; a null defaultInfo throws NullPointerException here.
		List activities = transport.newHeaderParamSet("clog");
		activities.add(new ParamUnit("ab",defaultInfo.getUserAccountId()));
		activities.add(new ParamUnit("bd",messageSubject));
		activities.add(new ParamUnit("bb",scheduleTransCode));
		activities.add(new ParamUnit("bn",message));
		// volume is an Integer placed as it is under "ax"; a null value is handed to ParamUnit
		// unchanged.
		activities.add(new ParamUnit("ax",volume));
		
		return getTransport().executeTransport(activities);
	}
	/**
	 * Call login for another accoutn apart from initial...
	 */
	public final SpikeResponseMap loginExtraHarmonyAccount(String adminPassword, String harmonyCode, String hardwareId, boolean userlicesne, String pointLicense) {
		System.out.println("Transport Type:..." + getTransport().getClass().getName());
		// Same "shlogin" activity and session credentials as loginHarmonyAccount, with the point
		// license added as "pt"; its result overwrites the logged-in flag, so a failed extra login
		// marks the whole session logged out.
		List activities = getTransport().newHeaderParamSet("shlogin");		
		activities.add(new ParamUnit("cy",harmonyCode));
		activities.add(new ParamUnit("hap",adminPassword));
		activities.add(new ParamUnit("ab",getUserAccountId()));
		activities.add(new ParamUnit("ae",getUsername()));
		activities.add(new ParamUnit("af",getPassword()));
		activities.add(new ParamUnit("hid",hardwareId));		
		activities.add(new ParamUnit("user",userlicesne));
		activities.add(new ParamUnit("pt",pointLicense));
		
		SpikeResponseMap resp = getTransport().executeTransport(activities);
		if(resp.getBoolStatus() == true){
			setLoggedIn(true);
		}else {
			setLoggedIn(false);
		}
		return resp;
	}
	
	public final SpikeResponseMap updateAdminDetails(UserKeys admin, String harmonyCode, String hardwareId) {
		// Sends the admin's password, secure password ("sec") and the value from getDatah as
		// "salt", with an empty "token", together with the admin's name, email, mobile and the
		// hardware id.
		List activities = getTransport().newHeaderParamSet("updateAdminInfo");		
		activities.add(new ParamUnit("cy",harmonyCode));
		activities.add(new ParamUnit("hap",admin.getPassword()));
		activities.add(new ParamUnit("sec",admin.getSecurePass()));
		activities.add(new ParamUnit("salt",admin.getDatah()));
		activities.add(new ParamUnit("token",""));
		activities.add(new ParamUnit("uname",admin.getUsername()));
		activities.add(new ParamUnit("adfname",admin.getFirstname()));
		activities.add(new ParamUnit("adsname",admin.getFirstname()));
		activities.add(new ParamUnit("admail",admin.getEmailAddress()));
		activities.add(new ParamUnit("admob",admin.getGsmNumber()));
		activities.add(new ParamUnit("hid",hardwareId));	
		
		// The logged-in flag follows this reply too, so a rejected admin update leaves isLoggedIn
		// false even after an earlier successful login.
		SpikeResponseMap resp = getTransport().executeTransport(activities);
		if(resp.getBoolStatus() == true){
			setLoggedIn(true);
		}else {
			setLoggedIn(false);
		}
		return resp;
	}
	
	public SpikeResponseMap loadCredit(String creditRechargeCode){
		// Reads the userAccountId field directly rather than through the getter; the recharge code
		// goes as "av".
		List activities = transport.newHeaderParamSet("loadcredit");
		activities.add(new ParamUnit("ab",userAccountId));
		activities.add(new ParamUnit("av",creditRechargeCode));
			
		return transport.executeTransport(activities);
	}

	public final SpikeResponseMap updateStoreInfo(String storeharmonycode, String adminPassword, String promoMessage, String currency, String storeCategory) {
		// Store code as "cy", session account as "ab", and the admin password as "hap" along with
		// the promo text, currency and category.
		List activities = getTransport().newHeaderParamSet("updateStoreInfo");
		 activities.add(new ParamUnit("cy",storeharmonycode));
		 activities.add(new ParamUnit("ab",getUserAccountId()));
		 activities.add(new ParamUnit("prom",promoMessage));
		 activities.add(new ParamUnit("hap",adminPassword));
		 activities.add(new ParamUnit("cur",currency));
		 activities.add(new ParamUnit("ai",storeCategory));
		 
		 return getTransport().executeTransport(activities);
	}
	
	public SpikeResponseMap storeFileInCloud(File document) {
		if(defaultInfo == null) {}
			
		// Delegates with a null listener; FileTransferMonitor is then built with null and the
		// upload runs without progress callbacks.
		return storeFileInCloud(document, null);
	}

	public SpikeResponseMap storeFileInCloud(InputStream document, String name) {
		if(defaultInfo == null) {}
			
		// Delegates with a null listener, using name both as the file name and as the second name
		// argument of the transfer.
		return storeFileInCloud(document, name, null);
	}
	
	public SpikeResponseMap storeFileInCloud(File document, SpikeServiceInteractionListener listener) {
		
		if(defaultInfo == null) {}
			
		try {
			// Wraps the caller's listener, which may be null, so the transfer reports progress
			// through the monitor.
			FileTransferMonitor fileMonitor = new FileTransferMonitor(listener);
			// The file's own name goes where the other overloads pass a description, and the
			// session account id and password go with it; the executor makes this the threaded
			// form of the transfer.
			CloudTransferOperation plug = new CloudTransferOperation(threadService, getFileStoragePath(), document, document.getName(),  userAccountId, password, transport);
			// doTransfer returns a reference on success or null; the id placed in the reply comes
			// from getFileTransferId, not from this reference.
			String fileReference = plug.doTransfer(fileMonitor, true);
			// A non-null reference gives a TRUE reply whose FILE_ID carries the transfer id in
			// braces; sendPicture and sendFileAttachedEmail read it back through getFileCloudId.
			if(fileReference != null)
				return new SpikeResponseMap("STATUS:TRUE;MSG:File Has Been Saved Successfully;FILE_ID:{"+plug.getFileTransferId()+"};");
			else
				return new SpikeResponseMap("STATUS:FALSE;MSG:Unable To Send File To Destination;ERROR:{Communication Thread Breakage};");
		}catch(Exception exception) {
			// Any exception from building or running the transfer is caught and its message
			// embedded in the ERROR field, so callers only get a response, never a thrown
			// exception.
			return new SpikeResponseMap("STATUS:FALSE;MSG:Unable To Send File To Destination;ERROR:{"+exception.getMessage()+"};");
		}
	}
	
	public SpikeResponseMap storeFileInCloud(InputStream document, String name, SpikeServiceInteractionListener listener) {
		
		if(defaultInfo == null) {}
			
		try {
			FileTransferMonitor fileMonitor = new FileTransferMonitor(listener);
			// The stream form of the transfer, without the executor; name is passed twice, as the
			// file name and as the following argument.
			CloudTransferOperation plug = new CloudTransferOperation(getFileStoragePath(), document, name, name,  userAccountId, password, transport);
			String fileReference = plug.doTransfer(fileMonitor, true);
			if(fileReference != null)
				return new SpikeResponseMap("STATUS:TRUE;MSG:File Has Been Saved Successfully;FILE_ID:{"+plug.getFileTransferId()+"};");
			else
				return new SpikeResponseMap("STATUS:FALSE;MSG:Unable To Send File To Destination;ERROR:{Communication Thread Breakage};");
		}catch(Exception exception) {
			return new SpikeResponseMap("STATUS:FALSE;MSG:Unable To Send File To Destination;ERROR:{"+exception.getMessage()+"};");
		}
	}
	
	public SpikeResponseMap storeStreamInCloud(InputStream document, String streamFileName, String streamTracker, SpikeServiceInteractionListener listener) {
		
		if(defaultInfo == null) {}
			
		try {
			FileTransferMonitor fileMonitor = new FileTransferMonitor(listener);
			// Same as the stream upload, but the tracker string takes the place of the second name
			// argument, so the caller can match this transfer later.
			CloudTransferOperation plug = new CloudTransferOperation(getFileStoragePath(), document, streamFileName, streamTracker,  userAccountId, password, transport);
			String fileReference = plug.doTransfer(fileMonitor, true);
			if(fileReference != null)
				return new SpikeResponseMap("STATUS:TRUE;MSG:File Has Been Saved Successfully;FILE_ID:{"+plug.getFileTransferId()+"};");
			else
				return new SpikeResponseMap("STATUS:FALSE;MSG:Unable To Send File To Destination;ERROR:{Communication Thread Breakage};");
		}catch(Exception exception) {
			return new SpikeResponseMap("STATUS:FALSE;MSG:Unable To Send File To Destination;ERROR:{"+exception.getMessage()+"};");
		}
	}
	
	public SpikeResponseMap storeFileInCloud(File document, String documentAboutMessage, String accountId, SpikeServiceInteractionListener listener) {
		
		if(defaultInfo == null) {}
			
		try {
			FileTransferMonitor fileMonitor = new FileTransferMonitor(listener);
			// Stores the file under the given accountId instead of the session's, while still
			// sending the session password.
			CloudTransferOperation plug = new CloudTransferOperation(threadService, getFileStoragePath(), document, documentAboutMessage,  accountId, password, transport);
			String fileReference = plug.doTransfer(fileMonitor, true);
			if(fileReference != null)
				return new SpikeResponseMap("STATUS:TRUE;MSG:File Has Been Saved Successfully;FILE_ID:{"+plug.getFileTransferId()+"};");
			else
				return new SpikeResponseMap("STATUS:FALSE;MSG:Unable To Send File To Destination;ERROR:{Communication Thread Breakage};");
		}catch(Exception exception) {
			return new SpikeResponseMap("STATUS:FALSE;MSG:Unable To Send File To Destination;ERROR:{"+exception.getMessage()+"};");
		}
	}
	
	public SpikeResponseMap storeFileInCloud(File document, String documentAboutMessage, SpikeServiceInteractionListener listener) {
		
		if(defaultInfo == null) {}
			
		try {
			FileTransferMonitor fileMonitor = new FileTransferMonitor(listener);
			// Uses documentAboutMessage as the transfer's description; sendFileAttachedEmail calls
			// this overload with the email subject in that place.
			CloudTransferOperation plug = new CloudTransferOperation(threadService, getFileStoragePath(), document, documentAboutMessage,  userAccountId, password, transport);
			String fileReference = plug.doTransfer(fileMonitor, true);
			if(fileReference != null)
				return new SpikeResponseMap("STATUS:TRUE;MSG:File Has Been Saved Successfully;FILE_ID:{"+plug.getFileTransferId()+"};");
			else
				return new SpikeResponseMap("STATUS:FALSE;MSG:Unable To Send File To Destination;ERROR:{Communication Thread Breakage};");
		}catch(Exception exception) {
			return new SpikeResponseMap("STATUS:FALSE;MSG:Unable To Send File To Destination;ERROR:{"+exception.getMessage()+"};");
		}
	}
	
	public SpikeResponseMap deleteFileInCloud(String fileId) {
		
		if(defaultInfo == null) {}
			
		// The session account id goes as "ab" and the cloud file id as "cn".
		List activities = transport.newHeaderParamSet("fdelete");
		activities.add(new ParamUnit("ab",userAccountId));
		activities.add(new ParamUnit("cn",fileId));
			
		return transport.executeTransport(activities);
	}
	
	public SpikeResponseMap deleteFileInCloud(String fileId, String accountId) {
		
		List activities = transport.newHeaderParamSet("fdelete");
		// Here the given account id is sent as "cy", not "ab", so the server reads it as a store
		// or license code rather than a session account.
		activities.add(new ParamUnit("cy",accountId));
		activities.add(new ParamUnit("cn",fileId));
			
		return transport.executeTransport(activities);
	}
	
	public SpikeResponseMap storeFileInCloud(File document, String ext, String documentAboutMessage, Date creationDate, SpikeServiceInteractionListener listener) {
		
		if(defaultInfo == null) {}
			
		try {
			FileTransferMonitor fileMonitor = new FileTransferMonitor(listener);
			// Uploads through the threaded transfer with documentAboutMessage as the description
			// and the session account and password.
			CloudTransferOperation plug = new CloudTransferOperation(threadService, getFileStoragePath(), document, documentAboutMessage,  userAccountId, password, transport);
			String fileReference = plug.doTransfer(fileMonitor, true);
			if(fileReference != null)
				return new SpikeResponseMap("STATUS:TRUE;MSG:File Has Been Saved Successfully;FILE_ID:{"+plug.getFileTransferId()+"};");
			else
				return new SpikeResponseMap("STATUS:FALSE;MSG:Unable To Send File To Destination;ERROR:{Communication Thread Breakage};");
		}catch(Exception exception) {
			return new SpikeResponseMap("STATUS:FALSE;MSG:Unable To Send File To Destination;ERROR:{"+exception.getMessage()+"};");
		}
	}
	
	
	public SpikeResponseMap sendPicture(File pictureFile, String mobileNumbers) {
		// First stores the picture itself; its FILE_ID is then embedded in the HTML page that the
		// recipients will open.
		SpikeResponseMap storeResp = storeFileInCloud(pictureFile);
		String fileId = storeResp.getFileCloudId();
		StringBuilder buf = new StringBuilder();
		buf.append("<html><body>");
		// The image address is built from transport.getServiceUrl(), while the link texted below
		// uses getFileStoragePath(); the two agree only when no storage path is set.
		buf.append("<img src=\"").append(transport.getServiceUrl()).append("/cloudget/").append(fileId).
		append("\" width=\"100%\" alt=\"").append(fileId).append("\"/></body></html>");
		
		try {
			// The page is written to a file named with five random characters from
			// SpikeRandomNoHelper plus ".html", relative to the process's working directory.
			File htmlTemp = new File(SpikeRandomNoHelper.generateRandomAlphabet62Key(5)+".html");
			FileOutputStream outHtml = new FileOutputStream(htmlTemp);
			// getBytes with no argument encodes with the platform's default charset.
			outHtml.write(buf.toString().getBytes());
			outHtml.close();
			CloudTransferOperation plug = new CloudTransferOperation(this.threadService, getFileStoragePath(), htmlTemp, "",  userAccountId, password, transport);
			// Uploaded with no monitor; a null reference means the page could not be stored, and
			// no message is sent.
			String htmlReference = plug.doTransfer(null, true);
			if(htmlReference != null) {
				// Example: with storage path P and transfer id T, recipients get the text link P +
				// "/cloudget/" + T, which points at the HTML page and not at the picture.
				String tinyurl = getFileStoragePath()+"/cloudget/"+plug.getFileTransferId();
				String message = "You Have A Picture Message...\nClick "+tinyurl+" to see it";
				// Goes out as a plain message under the subject "PICTURE!" using the session
				// credentials; the server's reply is returned with the page id and link added.
				SpikeResponseMap resp = sendBasicMessageNow(message, mobileNumbers, "PICTURE!");
				Map code = new HashMap();
				code.put("PUB_ID", plug.getFileTransferId());
				code.put("URL", tinyurl);
				// PUB_ID and URL are merged into the message reply so the caller can show or reuse
				// the published page.
				resp.addResponse(code);
				return resp;
			}
			else
				return new SpikeResponseMap("STATUS:FALSE;MSG:Unable To Send Publish This Content To Destination;ERROR:{Communication Thread Breakage};");
		} catch (Exception e) {
			// Any failure writing, uploading or messaging ends here with the same fixed FALSE
			// reply; the exception's message is not included.
			return new SpikeResponseMap("STATUS:FALSE;MSG:Unable To Send Publish This Content To Destination;ERROR:{Communication Thread Breakage};");
		}
	}
	
	public SpikeResponseMap sendEmail(String destination, String body, String subject) {
		// No ParamUnit values are added; the recipient, message and subject travel only in the
		// SimpleMessageBody sent as the request body.
		List activities = getTransport().newHeaderParamSet("sendStoreEmail2");
		System.out.println("activities 1: " + activities);
		SimpleMessageBody messageBody = new SimpleMessageBody();
		messageBody.setDestEmail(destination);
		messageBody.setMessage(body);
		messageBody.setSubject(subject);
		
		return getTransport().executeTransportBody(activities, messageBody);
	}

	public SpikeResponseMap sendEmailCast(String destination, String body, String subject) {
		// The same request as sendEmail with the body's type set to "CAST".
		List activities = getTransport().newHeaderParamSet("sendStoreEmail2");
		System.out.println("activities 2: " + activities);
		SimpleMessageBody messageBody = new SimpleMessageBody();
		messageBody.setDestEmail(destination);
		messageBody.setMessage(body);
		messageBody.setSubject(subject);
		messageBody.setType("CAST");
		
		return getTransport().executeTransportBody(activities, messageBody);
	}
	
	public SpikeResponseMap sendHarmonySms(List<ParamUnit> paramUnits, LINT license) {
		// The session credentials and the fixed "bg" value go first, then the caller's units are
		// appended, so callers can add fields but not replace these; a null list adds nothing.
		List activities = getTransport().newHeaderParamSet("sendharmonysms");
		activities.add(new ParamUnit("ab",getUserAccountId()));
		activities.add(new ParamUnit("ae",getUsername()));
		activities.add(new ParamUnit("af",getPassword()));
		activities.add(new ParamUnit("bg","developer"));
		if(paramUnits != null)
			activities.addAll(paramUnits);
		return getTransport().executeTransport(activities);
	}
	
	public SpikeResponseMap rememberPassword(LINT license) {
		// Sends the session account id, username and password with "bg" set to "developer" under
		// the "harmonyPassRemind" activity.
		List activities = getTransport().newHeaderParamSet("harmonyPassRemind");
		activities.add(new ParamUnit("ab",getUserAccountId()));
		activities.add(new ParamUnit("ae",getUsername()));
		activities.add(new ParamUnit("af",getPassword()));
		activities.add(new ParamUnit("bg","developer"));
		return getTransport().executeTransport(activities);
	}
	
	public SpikeResponseMap sendHarmonyBulkMessage(String numbers, String message, String subject, Integer btype, Integer total, String scheduleCode, Integer batchNo) {
		// This local variable hides the field of the same name; getSpikeAccountInfo returns that
		// field, so it is null until loginAccount or setDefaultInfo runs.
		UserAccountInfo defaultInfo = getSpikeAccountInfo();
		List activities = getTransport().newHeaderParamSet("sendsms");
		
		if(defaultInfo != null) {
			// The password stored in the account info is turned into a String and compared with
			// the session password; on a mismatch no request is sent.
			if( (new String(defaultInfo.getPassword())).equals(getPassword())) {
				activities.add(new ParamUnit("br",total));
				activities.add(new ParamUnit("bk",getUsername()));
				activities.add(new ParamUnit("bl",getPassword()));
				activities.add(new ParamUnit("bo","harmony"));
				activities.add(new ParamUnit("bm",numbers));
				activities.add(new ParamUnit("cj",batchNo));
				activities.add(new ParamUnit("bp",subject));
				activities.add(new ParamUnit("bn",message));
				// The message type "bq" is fixed at 0 here, whereas sendMessageNow sends its ttype
				// argument.
				activities.add(new ParamUnit("bq",0));
				activities.add(new ParamUnit("bb",scheduleCode));
				activities.add(new ParamUnit("bu",""));
				activities.add(new ParamUnit("ab",defaultInfo.getUserAccountId()));
				return getTransport().executeTransport(activities);
			}
			else {
				return new SpikeResponseMap("STATUS:FALSE;MSG:Unable to validate account via password;");
			}
		}
		else {
			// Reached when no account info is held, for example right after logoutAccount.
			return new SpikeResponseMap("STATUS:FALSE;MSG:Unable to send Message, User Not Logged In. Please Invoke A Login Operation;");
		}
	}
	
	public SpikeResponseMap sendBasicMessageNow(String message, String numbers, String subject) {
		// Supplies a 12-character key from SpikeRandomNoHelper.generateKey as the cast id.
		return sendBasicMessageNow(message, numbers, subject, SpikeRandomNoHelper.generateKey(12));
	}
	
	public SpikeResponseMap sendBasicMessageNow(String message, String numbers, String subject, String castId) {
		// Sends with the session's username, password and account id and message type 0;
		// sendMessageNow then generates its own 12-character tracking code.
		return sendMessageNow(username, password, userAccountId, message, numbers, subject, 0);
	}
	
	public SpikeResponseMap sendBasicMessageNow(UserAccountInfo user, String message, String numbers, String subject) {
		// Takes the credentials from the given account info instead of the session; its password
		// value is turned into a String first.
		return sendMessageNow(user.getUsername(), new String( user.getPassword()), user.getUserAccountId(), message, numbers,subject, 0);
	}
	
	public SpikeResponseMap sendBasicMessageNow(String username, String password, String userAccountId, String message, String numbers, String subject) {
		return sendMessageNow(username, password, userAccountId, message, numbers,subject, 0);
	}
	
	public UserAccountInfo getSpikeAccountInfo() {
		// Returns the same object as getDefaultInfo.
		return getDefaultInfo();
	}
	
	public SpikeResponseMap getParentLicenseInfo(String parentCode, String pluoneCode, String actCode, String version, String hardwareId) {
		List<ParamUnit> activities = getTransport().newHeaderParamSet("getParentInfo");		
		// Note the keys: the plus-one code goes as "pcy", the parent code as "cy", and the
		// hardware id as "bi".
		activities.add(new ParamUnit("pcy", pluoneCode));
		activities.add(new ParamUnit("cy", parentCode));
		activities.add(new ParamUnit("acode", actCode));
		activities.add(new ParamUnit("vid", version));
		activities.add(new ParamUnit("bi", hardwareId));
		
		return getTransport().executeTransport(activities);
	}
	
	public SpikeResponseMap notifyUpdateReceived(String licenseId, String pendingVersion, String rem) {
		List<ParamUnit> activities = getTransport().newHeaderParamSet("updateLastReceived");		

		activities.add(new ParamUnit("pdv", pendingVersion));
		activities.add(new ParamUnit("rem", rem));
		
		return getTransport().executeTransport(activities);
	}
	
	public SpikeResponseMap retreiveStoreInfo(String storeLicenseId, String requestedStoreDataId) {
		List<ParamUnit> activities = getTransport().newHeaderParamSet("getstoreinfo");		
		activities.add(new ParamUnit("cy", storeLicenseId));
		// The store's license as "cy" and the id of the store data being asked for as "be".
		activities.add(new ParamUnit("be", requestedStoreDataId));
		return getTransport().executeTransport(activities);
	}
	
	public SpikeResponseMap checkHarmonyUpdate(String licenseKeys, String myVersionId) {
		// Sends the license key as "cy" and the caller's version id as "vid"; the reply is
		// returned unchanged.
		List<ParamUnit> activities = getTransport().newHeaderParamSet("harmonyupdate");		
		activities.add(new ParamUnit("cy", licenseKeys));
		activities.add(new ParamUnit("vid", myVersionId));
		return getTransport().executeTransport(activities);
	}
	
	public SpikeResponseMap resetAdminPassword(String licenseId, String newPassword){
		// Sends the new password as "ph" with the license and session account id.
		List<ParamUnit> activities = getTransport().newHeaderParamSet("resetHarmonyPassRemind");
		activities.add(new ParamUnit("cy",licenseId));
		activities.add(new ParamUnit("ab",getUserAccountId()));
		activities.add(new ParamUnit("ph",newPassword));
		
		return getTransport().executeTransport(activities);
	}
	
	public SpikeResponseMap saveDbInfo(String dbHash, String licenseId){
		// The database hash goes as "cz"; completeRegistration sends the same key along with the
		// license hash "cx".
		List<ParamUnit> activities = getTransport().newHeaderParamSet("hashdbset");

		activities.add(new ParamUnit("cy",licenseId));
		activities.add(new ParamUnit("cz",dbHash));
		
		return getTransport().executeTransport(activities);
	}
	
	public SpikeResponseMap saveLicenseInfo(String licenseHash, String licenseId){
		List<ParamUnit> activities = getTransport().newHeaderParamSet("hashlicense");
		
		activities.add(new ParamUnit("cy",licenseId));
		activities.add(new ParamUnit("cx",licenseHash));
		
		return getTransport().executeTransport(activities);
	}
	
	public SpikeResponseMap fixLicenseIssues(String username, String staffPassword, String licenseId){
		// "hid" carries CommonSystemProperties.getSystemSignature(), so the server sees this
		// machine's signature rather than a value from the caller.
		List<ParamUnit> activities = getTransport().newHeaderParamSet("fixLicenseIssues");
		activities.add(new ParamUnit("hid",CommonSystemProperties.getSystemSignature()) );
		activities.add(new ParamUnit("cy",licenseId) );
		activities.add(new ParamUnit("ab",getUserAccountId()) );
		activities.add(new ParamUnit("pss",staffPassword) );
		activities.add(new ParamUnit("tusr",username) );
		
		// host name plus the required system properties
		InetAddress addr;
		try {
			addr = InetAddress.getLocalHost();
			String hostName = addr.getHostName();
			activities.add(new ParamUnit("bs",hostName+";"+CommonSystemProperties.getAllRequired()) );
		} catch (Exception unknownHostException) {
			activities.add(new ParamUnit("bs","Unknown;"+CommonSystemProperties.getAllRequired()) );
		}
		
		return getTransport().executeTransport(activities);
	}
	
	public SpikeResponseMap dynamicPlusOneActivation(String branchAccountLicenseCode, String parentLicenseCode, String accountserverId , String version){
		// Builds the same values as registerBranchAccount (empty "cy", "aa", "ag" and "bj", "bg"
		// "harmony", "bh" "1") but under the "newcloudplusone" activity.
		List<ParamUnit> activities = getTransport().newHeaderParamSet("newcloudplusone");
		activities.add(new ParamUnit("cy", ""));
		activities.add(new ParamUnit("aa", ""));
		activities.add(new ParamUnit("ag", ""));
		activities.add(new ParamUnit("bi", accountserverId));
		activities.add(new ParamUnit("bg", "harmony"));
		activities.add(new ParamUnit("bh", "1"));
		activities.add(new ParamUnit("bj", ""));
		activities.add(new ParamUnit("vid", version));
		
		// host name plus the required system properties
		InetAddress addr;
		try {
			addr = InetAddress.getLocalHost();
			String hostName = addr.getHostName();
			activities.add(new ParamUnit("bs",hostName+";"+CommonSystemProperties.getAllRequired()) );
		} catch (Exception unknownHostException) {
			activities.add(new ParamUnit("bs","Unknown;"+CommonSystemProperties.getAllRequired()) );
		}
		
		// The branch license code and the parent license code are added after the host
		// information, as "av" and "bf".
		activities.add(new ParamUnit("av", branchAccountLicenseCode));
		activities.add(new ParamUnit("bf", parentLicenseCode));
		
		return getTransport().executeTransport(activities);
	}

	public SpikeResponseMap reconnectAccount(String activationCode, String formerAdminPassword){
		// Shares the "harmony30license" activity with registerNewHarmonyAccount; the "rec" value
		// "true" added below marks this request as a reconnection.
		List<ParamUnit> activities = getTransport().newHeaderParamSet("harmony30license");
		
		// Writes the activation code to the application log through Global.log.
		Global.log(this,"Provided Act Code: "+activationCode);
		
		activities.add(new ParamUnit("bi", CommonSystemProperties.getSystemSignature()));
		// The empty-string concatenation turns a null password into the text "null"; the same
		// value is sent again as "af" below.
		activities.add(new ParamUnit("pass", ""+formerAdminPassword));
		
		// host name plus the required system properties
		InetAddress addr;
		try {
			addr = InetAddress.getLocalHost();
			String hostName = addr.getHostName();
			activities.add(new ParamUnit("bs",hostName+";"+CommonSystemProperties.getAllRequired()) );
		} catch (Exception unknownHostException) {
			activities.add(new ParamUnit("bs","Unknown;"+CommonSystemProperties.getAllRequired()) );
		}
		
		activities.add(new ParamUnit("av", activationCode));
		activities.add(new ParamUnit("af", ""+formerAdminPassword));		
		activities.add(new ParamUnit("rec", "true"));
		
		// Needs UIContext to be set up, since the version is read from UIContext.get() rather than
		// passed in.
		String version = UIContext.get().getCurrentVersion();
		activities.add(new ParamUnit("vid",version));
		
		return getTransport().executeTransport(activities);
	}
	
	public SpikeResponseMap activateNewStoreLicense(String storeId, String newStoreName, String category, String servername, SubscriptionPlans plan, String hardwarespec, String serverType, String cloudpassword){
		// Sends the store details and the cloud password as "cpass"; the plan object is handed to
		// ParamUnit as it is, unlike registerNewHarmonyAccount, which sends its text form.
		List<ParamUnit> activities = getTransport().newHeaderParamSet("createNewStoreLicense");
		activities.add(new ParamUnit("cy", storeId));
		activities.add(new ParamUnit("cy", storeId));
		activities.add(new ParamUnit("storeName", newStoreName));
		activities.add(new ParamUnit("category", category));
		activities.add(new ParamUnit("servername", servername));
		activities.add(new ParamUnit("plan", plan));
		activities.add(new ParamUnit("bi", hardwarespec));
		activities.add(new ParamUnit("serverType", serverType));
		activities.add(new ParamUnit("cpass", cloudpassword));

		return getTransport().executeTransport(activities);
	}
	
	public SpikeResponseMap completeRegistration(String dbHash, String licenseHash, String curr, String licenseId){
		// Sends the database hash, the license hash and the currency together under the
		// "completeReg" activity.
		List<ParamUnit> activities = getTransport().newHeaderParamSet("completeReg");		
		activities.add(new ParamUnit("cy",licenseId));
		activities.add(new ParamUnit("cz",dbHash));
		activities.add(new ParamUnit("cx",licenseHash));
		activities.add(new ParamUnit("cur", curr));
		
		return getTransport().executeTransport(activities);
	}
	
	public SpikeResponseMap updateLogo(ParamUnit ...paramUnits){
		List<ParamUnit> activities = getTransport().newHeaderParamSet("updateLogo");		
		// The caller's units follow the header as given; an empty call sends the header set alone.
		activities.addAll(Arrays.asList(paramUnits));
		
		return getTransport().executeTransport(activities);
	}
	
	public SpikeResponseMap chargeCloudCustomer(String licenseId, Long fSize, String rem) {
		// File size travels as a Long under "flen" with the license and session account.
		List<ParamUnit> activities = getTransport().newHeaderParamSet("ccCloudHarmonyCharge");
		activities.add(new ParamUnit("cy",licenseId));
		activities.add(new ParamUnit("ab",getUserAccountId()));
		activities.add(new ParamUnit("flen",fSize));
		activities.add(new ParamUnit("rem",rem));
		
		return getTransport().executeTransport(activities);
	}
	
	public SpikeResponseMap notifyOnRestoration(String licenseId, boolean successful, String rem) {
		List<ParamUnit> activities = getTransport().newHeaderParamSet("restoreHarmonyUpdate");
		activities.add(new ParamUnit("cy",licenseId));
		activities.add(new ParamUnit("ab",getUserAccountId()));
		// The boolean is sent as "1" or "0" under the key "sucess".
		activities.add(new ParamUnit("sucess",successful?"1":"0"));
		activities.add(new ParamUnit("rem",rem));
		
		return getTransport().executeTransport(activities);
	}
	
	public SpikeResponseMap saveLicenseBackupCloudId(String cloudId, String licenseId) {
		// The license and database backup ids go under the same "cloudId" key; only the activity
		// name tells them apart.
		List<ParamUnit> activities = getTransport().newHeaderParamSet("saveLicenseCloudId");
		activities.add(new ParamUnit("cy",licenseId));
		activities.add(new ParamUnit("cloudId",cloudId));
		
		return getTransport().executeTransport(activities);
	}
	
	public SpikeResponseMap saveDatabaseBackupCloudId(String cloudId, String licenseId) {
		List<ParamUnit> activities = getTransport().newHeaderParamSet("saveDatabaseCloudId");
		activities.add(new ParamUnit("cy",licenseId));
		activities.add(new ParamUnit("cloudId",cloudId));
		
		return getTransport().executeTransport(activities);
	}
	
	public SpikeResponseMap getLastDatabaseBackupCloudId(String licenseId) {
		// The license id is the only value sent; the last database backup id comes back in the
		// reply.
		List<ParamUnit> activities = getTransport().newHeaderParamSet("getLastDataBackupCloudId");
		activities.add(new ParamUnit("cy",licenseId));
		
		return getTransport().executeTransport(activities);
	}

	public SpikeResponseMap getLogoCloudId(String licenseId) {
		List<ParamUnit> activities = getTransport().newHeaderParamSet("getStoreLogoCloudId");
		activities.add(new ParamUnit("cy",licenseId));
		
		return getTransport().executeTransport(activities);
	}
	
	public StoreRemDataPack getLinkedAccountsToUser(String username, String pass) {
		// Sends only the given username and password, not the session's, and parses the reply into
		// StoreRemDataPack.
		List<ParamUnit> activities = getTransport().newHeaderParamSet("getAccessToStoresV2");
		activities.add(new ParamUnit("user",username));
		activities.add(new ParamUnit("pass",pass));
		
		return (StoreRemDataPack)getTransport().executeTransportJson(activities, StoreRemDataPack.class);
	}
	
	public SpikeResponseMap authenticateAdminFromCloud(String storeId, String username, String pass) {
		// Checks the given credentials for the store "cy" on the server; the session fields are
		// not read or changed.
		List<ParamUnit> activities = getTransport().newHeaderParamSet("authCloudUser");
		activities.add(new ParamUnit("cy",storeId));
		activities.add(new ParamUnit("user",username));
		activities.add(new ParamUnit("pass",pass));
		
		return getTransport().executeTransport(activities);
	}
	
	public StoreRemDataPack getLinkedAccountsToStoreAccount(String storeId) {
		// Only the store id goes out; the linked stores come back parsed into StoreRemDataPack.
		List<ParamUnit> activities = getTransport().newHeaderParamSet("getAllMyLinkedStores");
		activities.add(new ParamUnit("cy",storeId));
		
		return (StoreRemDataPack)getTransport().executeTransportJson(activities, StoreRemDataPack.class);
	}
	
	public String requestCloudGetRoute() {
		// Example: with storage path P this returns P + "/cloudget/", the same prefix sendPicture
		// puts before a transfer id.
		return getFileStoragePath()+"/cloudget/";
	}
	
	public SpikeResponseMap sendHarmonySupportTicket(SupportTickets tickets) {
		// Copies seven ticket fields into their keys; the ticket's tracking code is the one sent
		// as "cy".
		List<ParamUnit> activities = getTransport().newHeaderParamSet("supportticket");
		activities.add(new ParamUnit("ca",tickets.getCategory()) );
		activities.add(new ParamUnit("cb",tickets.getProblemDetails()) );
		activities.add(new ParamUnit("cd",tickets.getTicketCode()) );
		activities.add(new ParamUnit("mob",tickets.getRegContact()) );
		activities.add(new ParamUnit("mkpub",tickets.getMakePublic()));
		activities.add(new ParamUnit("appd",tickets.getApplicationInfo()));
		activities.add(new ParamUnit("cy",tickets.getTrackingCode()));
		
		return getTransport().executeTransport(activities);
	}
	
	public SpikeResponseMap getNotifications(String storeId) {
		List<ParamUnit> activities = getTransport().newHeaderParamSet("getAccountNotifications");
		// Switches the shared transport to TEXT mode before sending; the mode is not reset
		// afterwards, so it applies to every later request on this transport.
		getTransport().setTransportMode(WebTransport.TransportMode.TEXT);
		
		return getTransport().executeTransport(activities);
	}
	
	public SpikeResponseMap confirmAxaInsurance(String storeId) {
		List<ParamUnit> activities = getTransport().newHeaderParamSet("confirmAxaInsurance");
		
		return getTransport().executeTransport(activities);
	}
	
	public SpikeResponseMap registerAxaInsurance(String storeId, InsureRequest req) {
		List<ParamUnit> activities = getTransport().newHeaderParamSet("registerAxaInsurance");
		// The request object is sent only as its toString() text under "req".
		activities.add(new ParamUnit("req",req.toString()));
		
		return getTransport().executeTransport(activities);
	}
	
	public SpikeResponseMap publishMobileContent(MobileWebContent content, String toString) {
		List<ParamUnit> activities = getTransport().newHeaderParamSet("pubishMobileContent");
		
		return getTransport().executeTransport(activities);
	}
	
	public SpikeResponseMap getResultsForForm(String formID, boolean blockAndWait, int numOfResultsExpected) {
		// Each query carries the form id with the session password and account id; the same list
		// is reused for every repeat request.
		List activities = transport.newHeaderParamSet("dformget");
		activities.add(new ParamUnit("df",formID));
		activities.add(new ParamUnit("af",password));
		activities.add(new ParamUnit("ab",userAccountId));
		
		SpikeResponseMap res = transport.executeTransport(activities);
		
		// Repeats while the latest reply reports success; the first unsuccessful reply ends the
		// loop and is returned.
		while(res.isSuccess()) {
			List<String> results = res.getDynamicFormResults();
			if(results.isEmpty()) {
				// nothing yet, ask again straight away
				res = transport.executeTransport(activities);
				results = res.getDynamicFormResults();
			}
			
			// Example: with 3 results expected and a reply listing 3, one further request is sent
			// and that newest reply is returned.
			if(results.isEmpty() == false && results.size() == numOfResultsExpected) {
				// all expected results are in, fetch once more and return
				res = transport.executeTransport(activities);
				return res;
			}
			
			// Pauses 5 seconds between checks; an interrupt during the pause is caught and waiting
			// continues.
			try { Thread.sleep(5*1000); } catch (InterruptedException e) {	}
		}
		
		return res;
	}

	/**
	 * Asks once for the results submitted so far to the form, without waiting for more.
	 */
	public SpikeResponseMap getResultsForForm(String formID) {
		List activities = transport.newHeaderParamSet("dformget");
		activities.add(new ParamUnit("df",formID));
		activities.add(new ParamUnit("af",password));
		activities.add(new ParamUnit("ab",userAccountId));
		
		return transport.executeTransport(activities);
	}

	public boolean serviceReachable() {
		// Only tests that a transport is set; no request is made, so this says nothing about the
		// network or the server.
		return !(getTransport() == null);
	}
	
	public SpikeResponseMap registerBranchAccount(final String branchAccountLicenseCode, final String parentLicenseCode, final String accountserverId, final String version){

		// Under "plusone": empty "cy", "aa", "ag" and "bj", product "harmony" as "bg", count "1"
		// as "bh", and the account server id as "bi".
		List<ParamUnit> activities = getTransport().newHeaderParamSet("plusone");		
		activities.add(new ParamUnit("cy", ""));
		activities.add(new ParamUnit("aa", ""));
		activities.add(new ParamUnit("ag", ""));
		activities.add(new ParamUnit("bi", accountserverId));
		activities.add(new ParamUnit("bg", "harmony"));
		activities.add(new ParamUnit("bh", "1"));
		activities.add(new ParamUnit("bj", ""));
		activities.add(new ParamUnit("vid",version));
		
		InetAddress addr;
		try {
			addr = InetAddress.getLocalHost();
			String hostName = addr.getHostName();
			activities.add(new ParamUnit("bs",hostName+";"+CommonSystemProperties.getAllRequired()) );
		} catch (Exception unknownHostException) {
			activities.add(new ParamUnit("bs","Unknown;"+CommonSystemProperties.getAllRequired()) );
		}
		
		activities.add(new ParamUnit("av", branchAccountLicenseCode));
		activities.add(new ParamUnit("bf", parentLicenseCode));
		
		return getTransport().executeTransport(activities);
	
	}
	
	/**
	 * The only synchronized method in this class: two registrations cannot run at the same time,
	 * but other methods can run alongside one.
	 */
	public synchronized SpikeResponseMap registerNewHarmonyAccount(final String registerName, final String firsname, 
			final String lastname, final String email, final String mobile, final String address, 
			final String username, final String password, final String state, final String country, 
			final String area, final String pcode, final String salesAgent, 
			final String storeAbout, final String licensingCode, 
			final String systemHardwID, final String adminName, final String version,
			final boolean newSpike, final String spikeMobile, final String spkpass, final SubscriptionPlans subscribe, final boolean subscribePlan, final Integer volume){

		// The username and password sent here are this method's parameters; the session fields are
		// not used or updated by registration.
		List<ParamUnit> activities = getTransport().newHeaderParamSet("harmony30license");		
		activities.add(new ParamUnit("cy",""));
		activities.add(new ParamUnit("aa",registerName));
		activities.add(new ParamUnit("aa1",firsname));
		activities.add(new ParamUnit("aa2",lastname));
		activities.add(new ParamUnit("al",address));
		activities.add(new ParamUnit("am",mobile));
		activities.add(new ParamUnit("ag",email));
		activities.add(new ParamUnit("ae",username));
		activities.add(new ParamUnit("af",password));
		activities.add(new ParamUnit("ah",state));
		activities.add(new ParamUnit("cg",country));
		activities.add(new ParamUnit("bi", systemHardwID));
		activities.add(new ParamUnit("bg", "harmony"));
		// The volume is sent as "bh" here, where the branch registrations send the fixed "1".
		activities.add(new ParamUnit("bh", volume));
		activities.add(new ParamUnit("bj", salesAgent));
		activities.add(new ParamUnit("ar", area));
		activities.add(new ParamUnit("vv", pcode));
		activities.add(new ParamUnit("pn",adminName));
		activities.add(new ParamUnit("vid",version));
		activities.add(new ParamUnit("spkMob",spikeMobile));
		activities.add(new ParamUnit("spkEma",spkpass));
		// The booleans and the plan are sent as text through concatenation, so they arrive as
		// "true" or "false" and as the plan's toString(), or "null" when no plan is given.
		activities.add(new ParamUnit("newspk",""+newSpike));
		activities.add(new ParamUnit("plan", ""+subscribe));
		activities.add(new ParamUnit("sub", ""+subscribePlan));
		
		InetAddress addr;
		try {
			addr = InetAddress.getLocalHost();
			String hostName = addr.getHostName();
			activities.add(new ParamUnit("bs",hostName+";"+CommonSystemProperties.getAllRequired()) );
		} catch (Exception unknownHostException) {
			activities.add(new ParamUnit("bs","Unknown;"+CommonSystemProperties.getAllRequired()) );
		}

		
		activities.add(new ParamUnit("ai", storeAbout));
		activities.add(new ParamUnit("av", licensingCode));
		
		return getTransport().executeTransport(activities);
	}

	public final SpikeResponseMap sendMessageNow(String username, String password, String userAccountId, String message, String numbers, String subject, int ttype, String mid) {
		List activities = transport.newHeaderParamSet("sendsms");
		
			// Pulls the usable mobile numbers out of the free-form text; if none are found the
			// method returns FALSE before any request is sent.
			List<String> mobiles = SpikeServiceUtils.filterGsmFromDump(numbers);
			if(mobiles.isEmpty())
				return new SpikeResponseMap("STATUS:FALSE;MSG:No Acceptable Mobile Nos Found;");
			
			// Example: numbers A and B build "A,B," and the trailing comma is removed, giving
			// "A,B" with "br" set to 2.
			StringBuilder buf = new StringBuilder();
			for (String string : mobiles) {
				buf.append(string).append(",");
			}
			
			if(buf.length()>1) {
				if(buf.charAt(buf.length()-1)==',')
					buf.deleteCharAt(buf.length()-1);
			}
			
			activities.add(new ParamUnit("br",mobiles.size()));
			activities.add(new ParamUnit("bk",username));
			activities.add(new ParamUnit("bl",password));
			activities.add(new ParamUnit("bo",""));
			activities.add(new ParamUnit("bm",buf.toString()));
			// Sent as batch 1 with "lg" set to "1"; the tracking code mid goes as "bb" and the
			// account id as "ab".
			activities.add(new ParamUnit("cj",1));
			activities.add(new ParamUnit("bp",subject));
			activities.add(new ParamUnit("bg","developer"));
			activities.add(new ParamUnit("bn",message));
			activities.add(new ParamUnit("bq",ttype));
			activities.add(new ParamUnit("bb",mid));
			activities.add(new ParamUnit("bu",""));
			activities.add(new ParamUnit("ab",userAccountId));
			activities.add(new ParamUnit("lg", "1"));
			
			SpikeResponseMap resp = transport.executeTransport(activities);
			// The tracking code is added to the reply as TCODE, so the caller can follow up on
			// this message.
			Map tacode = new HashMap();
			tacode.put("TCODE", mid);
			resp.addResponse(tacode);
			return resp;
	}

	public final SpikeResponseMap sendMessageNow(String username, String password, String userAccountId, String message, String numbers, String subject, int ttype) {
		// Creates a 12-character tracking code with SpikeRandomNoHelper.generateKey and passes it
		// to the eight-argument form.
		return sendMessageNow(username, password, userAccountId, message, numbers, subject, ttype, SpikeRandomNoHelper.generateKey(12));
	}

	/**
	 * Logs in by the account's mobile number ("ae", the username on this network) or email
	 * address ("ag"); either may be empty. On success the session keeps the credentials and the
	 * account info as the three-argument login does; on failure it is logged out.
	 */
	public SpikeResponseMap loginAccount(String userAccountId, String mobile, String email, String password) {
		List<ParamUnit> activities = getTransport().newHeaderParamSet("login");
		activities.add(new ParamUnit("ab",userAccountId));
		activities.add(new ParamUnit("ae",mobile));
		activities.add(new ParamUnit("ag",email));
		activities.add(new ParamUnit("af",password));
		
		SpikeResponseMap resp = getTransport().executeTransport(activities);
		if(resp.getBoolStatus() == true){
			// Example: if the reply's account code is null or empty, the given userAccountId is
			// kept; otherwise the server's code becomes the session id.
			String code = resp.getUserAccountCode();
			setUserAccountId((code == null || code.isEmpty()) ? userAccountId : code);
			// The mobile value becomes the session username even when the login used the email, so
			// an email-only login leaves the username empty or null.
			setUsername(mobile);
			setPassword(password);
			setDefaultInfo(resp.getLocalUserAccount());
			setLoggedIn(true);
		}else {
			setLoggedIn(false);
		}
		return resp;
	}
	
	/**
	 * Runs the activity for the license's store with one named value, for example a JSON
	 * payload.
	 */
	public SpikeResponseMap invokeActivity(String activity, LINT license, String paramKey, String paramValue) {
		// The license code goes in as "cy", followed by the caller's key and value.
		return invokeActivity(activity, new ParamUnit("cy",license.getLicenseCode()), new ParamUnit(paramKey,paramValue));
	}
	
	/**
	 * Runs the activity with the object as its JSON body.
	 */
	public SpikeResponseMap invokeObjectActivity(String activity, Object object) {
		// Only the header set is sent as parameters; the object travels as the request body.
		List<ParamUnit> activities = getTransport().newHeaderParamSet(activity);
		
		return getTransport().executeTransportBody(activities, object);
	}
	
	/**
	 * Posts the data (zipped by the caller) to a gate of the service, for example
	 * "/inventorygate", with the store id and account in the query. The tracker, when given, is
	 * told how far the upload has gone. Any failure becomes a FALSE response; nothing is thrown.
	 */
	public SpikeResponseMap invokeStreamActivity(String gatePath, byte[] data, SpikeBinaryTransportStatusTracker tracker) {
		// Starts from a plain list instead of the header set, so the query carries only the
		// harmony id from the transport ("cy") and the session account id ("ab").
		List<ParamUnit> activities = new ArrayList<ParamUnit>();
		activities.add(new ParamUnit("cy",getTransport().getHarmonyId()));
		activities.add(new ParamUnit("ab",getUserAccountId()));
		
		try {
			// Example: with gate "/inventorygate", the URL is the service URL plus
			// "/inventorygate?" plus the two values converted by convertToTranport.
			String appUrl = getTransport().getServiceUrl()+gatePath+"?"+getTransport().convertToTranport(activities, "");
			// The text returned by postBinaryData is parsed as the response; any exception falls
			// to the FALSE reply below.
			return new SpikeResponseMap(getTransport().postBinaryData(appUrl, data, tracker));
		}catch(Exception exception) {
			return new SpikeResponseMap("STATUS:FALSE;MSG:Unable To Send Data To Destination;ERROR:{"+exception.getMessage()+"};");
		}
	}
	
	/**
	 * Stores the file in the cloud, then has the server mail it as an attachment. The response
	 * carries the stored file's id under FILE_ID; a failed upload is returned as it is.
	 */
	public SpikeResponseMap sendFileAttachedEmail(File attachment, String body, String destination, String subject, SpikeServiceInteractionListener listener) {
		// The email subject doubles as the stored file's description; a failed upload is returned
		// before any email request is made.
		SpikeResponseMap storeResp = storeFileInCloud(attachment, subject, listener);
		if(storeResp.isSuccess() == false)
			return storeResp;
		
		List<ParamUnit> activities = getTransport().newHeaderParamSet("sendFileAttachedEmail");
		activities.add(new ParamUnit("ab",getUserAccountId()));
		activities.add(new ParamUnit("db",body));
		activities.add(new ParamUnit("dc",destination));
		activities.add(new ParamUnit("da",subject));
		// The stored file is referenced by its cloud id as "cn", so the server attaches it from
		// storage instead of receiving the bytes again.
		activities.add(new ParamUnit("cn",storeResp.getFileCloudId()));
		
		SpikeResponseMap resp = getTransport().executeTransport(activities);
		// FILE_ID is added to the email reply, so the caller gets the stored file's id even if the
		// email step fails.
		resp.addResponse("FILE_ID", storeResp.getFileCloudId());
		return resp;
	}

	public void setSecure(boolean b) {
	}
}
