/*
 * Registers the current licensed terminal as a merchant wallet user with a remote gateway, and
 * also offers static helpers that form-post data over HTTPS or plain HTTP. computeUpdate builds a
 * RegRequest from the UI context's license and the first active lodgement bank account, and sends
 * it through registerUser. On success it asks the user for a verification code and sends that
 * through verifyUserAccount. Both calls go through connect, which picks a secure or plain
 * transport from the scheme of the URL that getProcessingGatewayURL builds. The outcome is kept in
 * finalResponse and passed to the listener. postData and postDataPlain are independent of that
 * flow; postData lazily builds one static SSLContext that trusts only the embedded certificate.
 */
package com.daldevex.harmony.devices.mobilepayment;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.data.utils.hex.ObjectHexUtils;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.operations.accounts.ListLodgementBankAccountsOperation;
import com.daldevex.spikeservice.connect.DefaultSecureHTTPSWebTransport;
import com.daldevex.spikeservice.connect.DefaultSpikeWebTransport;
import com.daldevex.spikeservice.connect.ParamUnit;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.swing.ImageIcon;

public class KobobitConnect extends AbstractSpikeActivityPlug {

    /**
     * Hex text of certificate bytes, read only by configureSSL, which decodes it with
     * ObjectHexUtils and parses it as X.509 to form the sole trust anchor for postData.
     */
    private static final String SPIKE_CERT = "2d2d2d2d2d424547494e2043455254494649434154452d2d2d2d2d0a4d494945324443434138436741774942416749534553454e7265334947624b68564a536c68656a5a2f3557624d413047435371475349623344514542437755410a4d457778437a414a42674e5642415954416b4a464d526b77467759445651514b45784248624739695957785461576475494735324c584e684d534977494159440a5651514445786c426248426f59564e54544342445153417449464e49515449314e694174494563794d423458445445304d5449794f5445344d7a49794e6c6f580a445445324d4449784f44497a4d7a45304e6c6f77506a45684d4238474131554543784d595247397459576c7549454e76626e527962327767566d4673615752680a6447566b4d526b77467759445651514445784233643363756332317a6333427061325575593239744d494942496a414e42676b71686b694739773042415145460a41414f43415138414d49494243674b4341514541795968413075576d355a5568764c6f53764e2b4f5379336b6b3258326173503666627868742b325371626a760a3243455a7a6c4543764c616a63396352427a327366435143393139622b6271396d39565a3354375069685a524a5564354f58724f766b4b48426d78432b4d4a310a6765544e5a30423574797176674372727438686f4a74554f6d456b4d302b58733655624945464f6f6339314c6a524d502f2f326b474d4239534f556c694747420a72566d6e3764614b4b6749624b613962364e4845462f526b72506b6c7757444537385335666266664763647869342b6758414f363366454367396f4362732b530a302f7542736c5361456f6d70517a517678564b6754795879646a6b6a754461624b442f2b72415548654a4245314c396233466a4d5052573244472b62784b78790a386c2f2f395446684f4557506b6d74356533572b6a516b78547a342b4c72577265495031696c647472514944415141426f3449427744434341627777446759440a565230504151482f42415144416757674d456b4741315564494152434d454177506759475a34454d415149424d4451774d6759494b77594242515548416745570a4a6d68306448427a4f693876643364334c6d647362324a6862484e705a323475593239744c334a6c6347397a61585276636e6b764d436b4741315564455151690a4d434343454864336479357a62584e7a63476c725a53356a6232324344484e7463334e776157746c4c6d4e766254414a42674e5648524d45416a41414d4230470a413155644a5151574d425147434373474151554642774d42426767724267454642516344416a412b42674e56485238454e7a41314d444f674d6141766869316f0a644852774f69387659334a734d6935686248426f59584e7a6243356a623230765a334d765a334e686248426f59584e6f59544a6e4d69356a636d777767596b470a43437347415155464277454242483077657a4243426767724267454642516377416f59326148523063446f764c334e6c593356795a544975595778776147467a0a63327775593239744c324e68593256796443396e6332467363476868633268684d6d6379636a457559334a304d4455474343734741515546427a414268696c6f0a644852774f69387662324e7a634449755a327876596d467363326c6e6269356a623230765a334e686248426f59584e6f59544a6e4d6a416442674e56485134450a46675155342f41533977426e762f416267706e6c6d2b707050717030424d4177487759445652306a42426777466f415539633356504168512b5770504f7265580a326c6144356d6e53615063774451594a4b6f5a496876634e4151454c4251414467674542414167357857795636486e36347655332b4133614c2f61494b5841660a4f795665734f632b5539414550437374344d596d674a2f5165424f5469792f2f5067757a7a76425175362b57454f346a4f453951704d7839754a342b674741580a67575a5749756c5a39563357616a437963315848333361374a46312b306b7970565830714e6e445842634363774c665a654f4136697134564c4662374d72702b0a333175562f41496e464a74624c746f6c34584b336156706e63447a4834676157777a62455762726a47544355393758476f38663674735444674a2b5634494a550a676a535733543150566f7161687648616e7039427a51355839734c4e7a797078636866496149676d314641526754306b4e7479613151632b7258554c4952306f0a667447545475706d6c41686631453271645431344856344a46442f52672f437367723252616a484972326449375a3471776b6e37447749514667553d0a2d2d2d2d2d454e442043455254494649434154452d2d2d2d2d0a";
    /**
     * Outcome of the last computeUpdate run; null until a run reaches its end, and exposed through
     * getFinalResponse.
     */
    private SpikeResponseMap finalResponse;
    /**
     * Replaced by a new transport on every connect call, so it only ever holds the one used most
     * recently.
     */
    private DefaultSpikeWebTransport connect;
    /**
     * May be null; computeUpdate checks it before notifying.
     */
    private final KobobitRegisteredListener listener;
    /**
     *@param listener
     */
    public KobobitConnect(KobobitRegisteredListener listener){
     this.listener=listener;   
    }

    /**
     * @return the finalResponse
     */
    public SpikeResponseMap getFinalResponse() {
        return finalResponse;
    }
    
    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) throws Exception {
        // Marks the plug started before any network or dialog work, so its state is visible while
        // the blocking steps below run.
        setStarted(true);
        setMessage("Registering a kobobit merchant terminal");
        RegRequest regRequest = new RegRequest();
        regRequest.setCountry("Nigeria");
        regRequest.setCountryCode("NG");
        String licenseId = UIContext.get().getLicenseId();
        String mobileNo = UIContext.get().getLicense().getAccountMobile();
        String email = UIContext.get().getLicense().getAccountEmail();

        // Registration sends the license id lowercased (for example "AB12" becomes "ab12"), while
        // the verification request below sends it unchanged.
        regRequest.setDevice(licenseId.toLowerCase());
        regRequest.setMobileNo(mobileNo);
        regRequest.setEmail(email);

        // The first active account in list order supplies the settlement details; any later active
        // accounts are ignored.
        List<BankAccount> bank = new ListLodgementBankAccountsOperation.ListAllBankAccountsOperation().operate();
        BankAccount acc = null;
        for (BankAccount bankAccount : bank) {
            if (bankAccount.getActive()) {
                acc = bankAccount;
                break;
            }
        }
        if (acc != null) {
            regRequest.setFinAccountName(acc.getAccountName());
            regRequest.setFinAccountNo(acc.getAccountNo());
            regRequest.setFinBank(acc.getBankName());
        } else {
            regRequest.setFinAccountName("");
            regRequest.setFinAccountNo("");
            regRequest.setFinBank("Kobobit");
        }

        // A fresh random PIN of length 4 is made on each run via generateKey(4) and serialised as
        // the char array field.
        regRequest.setPin(CommonRandomNoUtils.generateKey(4).toCharArray());
        // With Gson's default settings null fields are left out of the JSON, so ver is absent from
        // the registration payload.
        regRequest.setVer(null);
        // The outer class may assign the inner class's private field directly; this is the same as
        // calling setMerchantAcc.
        regRequest.merchantAcc = Boolean.TRUE;
        SpikeResponseMap resp = registerUser(regRequest);
        Global.log(this, resp);
        // Only the status flag of the registration reply decides whether verification is
        // attempted; on false that reply becomes the final response unchanged.
        if (resp.getBoolStatus()) {
            setMessage("Waiting for you to verify the user account for this kobobit terminal");
            // Blocks until the dialog returns; the text entered is cast to String and used as the
            // verification code.
            String verCode = (String) NiceDialogInteractionManager.takeInput("Provide the verification code sent to your email or phone now: " + mobileNo);
            // A null input is treated as the user cancelling, and a synthetic failure response is
            // stored in its place.
            if (verCode != null) {
                // The verification request carries only ver, device, mobile number and country
                // code; every other field stays null and is left out of the JSON.
                RegRequest verr = new RegRequest();
                verr.setVer(verCode);
                verr.setDevice(licenseId);
                verr.setMobileNo(mobileNo);
                verr.setCountryCode("NG");
                // Whether it passes or fails, this reply becomes finalResponse; only the failure
                // branch also sets an error message.
                SpikeResponseMap verOk = verifyUserAccount(verr);
                // verification response indicates success
                if (verOk.getBoolStatus()) 
                    finalResponse = verOk; 
                else {
                    // verificattion failed
                    finalResponse = verOk;
                    setMessage("Error. Could not complete your registration process. Please try again");
                }
            } else {
                finalResponse = new SpikeResponseMap("STATUS:FALSE;MSG:USER_CANCELLED;");
                setMessage("User has cancelled the registration exercise");
            }
        } else {
            // registration failed
            finalResponse = resp;
        }
        // Completion is flagged first, then the listener receives finalResponse, then the plug is
        // removed from the event view, in that order on every path through this method.
        setComplete(true); 
        if (listener != null) {
            listener.onRegistrationComplete(finalResponse);
        }
        removeFromEventView(4);
    }

    /**
     *
     * @param path
     * @param units
     * @return
     */
    public SpikeResponseMap connect(String path, List<ParamUnit> units) {
        // The certificate from the UI context is only passed to the secure transport; the plain
        // branch does not use it.
        String cert = UIContext.get().getPubCertSSl();
        if (getProcessingGatewayURL(path).startsWith("https")) {
            // The override converts the units to a transport string with an empty prefix, posts it
            // to the service URL with readWebActivity and wraps the raw reply; any exception is
            // printed and turned into a CONNECT_ERROR response, so callers get a map instead of an
            // exception from this path.
            connect = new DefaultSecureHTTPSWebTransport(cert, getProcessingGatewayURL(path)) {
                @Override
                public SpikeResponseMap executeTransport(List<ParamUnit> activities) {
                    try {
                        StringBuilder datatrans = convertToTranport(activities, "");
                        Global.log(this, "datatrans: " + datatrans);
                        String response = readWebActivity(getServiceUrl(), datatrans.toString());
                        return new SpikeResponseMap(response);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        return new SpikeResponseMap("STATUS:FALSE;MSG:CONNECT_ERROR;");
                    }
                }
            };
        } else {
            // Same request and error handling as the secure branch, over the plain transport.
            connect = new DefaultSpikeWebTransport(getProcessingGatewayURL(path)) {
                @Override
                public SpikeResponseMap executeTransport(List<ParamUnit> activities) {
                    try {
                        StringBuilder datatrans = convertToTranport(activities, "");
                        Global.log(this, "datatrans: " + datatrans);
                        String response = readWebActivity(getServiceUrl(), datatrans.toString());
                        return new SpikeResponseMap(response);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        return new SpikeResponseMap("STATUS:FALSE;MSG:CONNECT_ERROR;");
                    }
                }
            };
        }
        Global.log(this, "Checking Code: " + units);
        Global.log(this, "connect: " + connect);
        // The transport just built is run synchronously, and its response is returned as is.
        return connect.executeTransport(units);
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }

    /**
     *
     * @param regRequest
     * @return
     * @throws Exception
     */
    public SpikeResponseMap registerUser(RegRequest regRequest) throws Exception {
        Gson gson = new Gson();
        // The whole request becomes one JSON string, sent as the single "kb_req" parameter.
        String regData = gson.toJson(regRequest);
        Map<String, String> params = new HashMap<String, String>();
        params.put("kb_req", regData);
        List<ParamUnit> units = new ArrayList<ParamUnit>();
        ParamUnit pi = new ParamUnit("kb_req", regData);
        units.add(pi);
        // The path is appended to the gateway base URL; see getProcessingGatewayURL.
        return connect("registerWalletUser", units);
    }

    public String getProcessingGatewayURL(String path) {
        // Plain concatenation with no separator added, so the configured base must already end
        // with one, e.g. ".../" plus "registerWalletUser".
        return UIContext.get().getKobobitTerminalUrl() + path;
    }

    /**
     * Encodes and sends exactly like registerUser, to the same path and under the same parameter
     * name; only the request contents differ, since ver is set here.
     */
    public SpikeResponseMap verifyUserAccount(RegRequest regRequest) throws Exception {
        Gson gson = new Gson();
        String regData = gson.toJson(regRequest);
        List<ParamUnit> units = new ArrayList<ParamUnit>();
        ParamUnit pi = new ParamUnit("kb_req", regData);
        units.add(pi);
        return connect("registerWalletUser", units);
    }

    /**
     * Callback fired at the end of computeUpdate with whatever finalResponse holds: the
     * registration failure, the verification reply, or the cancel response.
     */
    public interface KobobitRegisteredListener {

        /**
         *
         * @param response
         */
        public void onRegistrationComplete(SpikeResponseMap response);
    }

    /**
     * Payload serialised by Gson from its fields, so field names become JSON keys and renaming a
     * field changes what the gateway receives.
     */
    public class RegRequest {

        private String country, countryCode, mobileNo;
        /**
         * Kept as a char array and serialised by Gson as a JSON array, not as a single string.
         */
        private char[] pin;
        private String ver, device;
        private String finBank, finAccountNo, finAccountName;
        /**
         * Boxed, so it can stay null and be left out of the JSON, as in the verification request.
         */
        private Boolean merchantAcc;
        private String email;

        /**
         *
         * @return
         */
        public String getCountry() {
            return country;
        }

        /**
         *
         * @param country
         */
        public void setCountry(String country) {
            this.country = country;
        }

        /**
         *
         * @return
         */
        public String getCountryCode() {
            return countryCode;
        }

        /**
         *
         * @param countryCode
         */
        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        /**
         *
         * @return
         */
        public String getMobileNo() {
            return mobileNo;
        }

        /**
         *
         * @param mobileNo
         */
        public void setMobileNo(String mobileNo) {
            this.mobileNo = mobileNo;
        }

        /**
         *
         * @return
         */
        public char[] getPin() {
            return pin;
        }

        /**
         * @return the finBank
         */
        public String getFinBank() {
            return finBank;
        }

        /**
         * @param finBank the finBank to set
         */
        public void setFinBank(String finBank) {
            this.finBank = finBank;
        }

        /**
         * @return the finAccountNo
         */
        public String getFinAccountNo() {
            return finAccountNo;
        }

        /**
         * @param finAccountNo the finAccountNo to set
         */
        public void setFinAccountNo(String finAccountNo) {
            this.finAccountNo = finAccountNo;
        }

        /**
         * @return the finAccountName
         */
        public String getFinAccountName() {
            return finAccountName;
        }

        /**
         * @param finAccountName the finAccountName to set
         */
        public void setFinAccountName(String finAccountName) {
            this.finAccountName = finAccountName;
        }

        /**
         * @return the merchantAcc
         */
        public Boolean getMerchantAcc() {
            return merchantAcc;
        }

        /**
         * @param merchantAcc the merchantAcc to set
         */
        public void setMerchantAcc(Boolean merchantAcc) {
            this.merchantAcc = merchantAcc;
        }

        /**
         * @return the email
         */
        public String getEmail() {
            return email;
        }

        /**
         * @param email the email to set
         */
        public void setEmail(String email) {
            this.email = email;
        }

        /**
         *
         * @param pin
         */
        public void setPin(char[] pin) {
            this.pin = pin;
        }

        /**
         *
         * @return
         */
        public String getVer() {
            return ver;
        }

        /**
         *
         * @param ver
         */
        public void setVer(String ver) {
            this.ver = ver;
        }

        /**
         *
         * @return
         */
        public String getDevice() {
            return device;
        }

        /**
         *
         * @param device
         */
        public void setDevice(String device) {
            this.device = device;
        }
    } // end regreq
    /**
     * One context shared by every caller of postData across all instances; it is built on first
     * use and kept null while configureSSL keeps failing, so a later call retries.
     */
    private static SSLContext context;

    private static SSLContext configureSSL() {
        try {
            // Load CAs from an InputStream
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            // Turns the hex constant into raw bytes, which the factory parses as one X.509
            // certificate.
            byte[] cert = ObjectHexUtils.decodeHexToBin(SPIKE_CERT);
            InputStream caInput = new ByteArrayInputStream(cert);
            Certificate ca;
            // The stream is closed in finally whether or not parsing succeeds.
            try {
                ca = cf.generateCertificate(caInput);
            } finally {
                caInput.close();
            }
            // Create a KeyStore containing our trusted CAs
            String keyStoreType = KeyStore.getDefaultType();
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            // Loading with a null stream and null password gives an empty in-memory key store
            // rather than reading any file.
            keyStore.load(null, null);
            // The single entry under alias "ca" is the only trust anchor, so only server chains
            // that end at this certificate pass the handshake.
            keyStore.setCertificateEntry("ca", ca);
            // Create a TrustManager that trusts the CAs in our KeyStore
            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            tmf.init(keyStore);
            // Create an SSLContext that uses our TrustManager
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered; null randomness selects the
            // default source.
            context.init(null, tmf.getTrustManagers(), null);
            // Sets a JVM-wide system property, so it affects every HTTPS connection in the
            // process, not just this context.
            System.setProperty("https.protocols", "TLSv1.2");
            return context;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     *POST to server and get the response
     which in turn can be viewed as a string
     * Note that the Data String is simply Form Data Formated in the fashion:
     par1=value1&par2=value2.....&parN=valueN
     *
     * @param serviceUrl
     * @param paramMap
     * @param auth
     * @return Data response from the server as a string
     */
    public static String postData(String serviceUrl, Map<String, String> paramMap, String auth) {
        // The check is a case-sensitive prefix match; any other URL is treated as HTTPS and its
        // connection is cast to HttpsURLConnection.
        if (serviceUrl.startsWith("http://")) {
            return postDataPlain(serviceUrl, paramMap, auth);
        }
        Set<String> keys = paramMap.keySet();
        StringBuilder pBuf = new StringBuilder();
        try {
            // HashMap iteration order decides parameter order; values are URL-encoded as UTF-8 but
            // keys are not, e.g. {a:"x y"} gives "a=x+y&noise=".
            for (String paramKey : keys) {
                String paramVal = paramMap.get(paramKey);
                pBuf.append(paramKey).append("=").append(URLEncoder.encode(paramVal, "utf-8")).append("&");
            }
        } catch (UnsupportedEncodingException die) {
            return "STATUS:FALSE;MSG:ENCODE_ERR;";
        }
        // The trailing "noise=" absorbs the last "&", so the string never ends with a separator,
        // even for an empty map ("noise=").
        pBuf.append("noise=").append("");
        String data = pBuf.toString();
        // The encoded data goes both in the query string and in the request body below.
        String urlfullform = serviceUrl + "?" + data;
        try {
            // create a connection to the server
            URL url = new URL(urlfullform);
            if (context == null) {
                context = configureSSL();
            }
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            // Applies the pinned context to this connection only, through its socket factory.
            urlConnection.setSSLSocketFactory(context.getSocketFactory());

            // send the data to the server
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            urlConnection.setRequestProperty("Authorization", "Bearer " + auth);
            // The writer uses the platform default charset; this is harmless here because the data
            // is already URL-encoded ASCII.
            OutputStreamWriter wr = new OutputStreamWriter(urlConnection.getOutputStream());
            wr.write(data);
            wr.flush();
            wr.close();
            // get and return some response from the server
            BufferedReader rd = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            // Only the first response line is returned; an empty body yields null.
            String read = rd.readLine();
            rd.close();
            return read;
        } catch (Exception exception) {
            exception.printStackTrace();
            return "STATUS:FALSE;MSG:CONNECTION_ERROR;";
        }
    }

    /**
     *POST to server and get the response
     which in turn can be viewed as a string
     * Note that the Data String is simply Form Data Formated in the fashion:
     par1=value1&par2=value2.....&parN=valueN
     *
     * @param serviceUrl
     * @param paramMap
     * @param auth
     * @return Data response from the server as a string
     */
    public static String postDataPlain(String serviceUrl, Map<String, String> paramMap, String auth) {
        Set<String> keys = paramMap.keySet();
        StringBuilder pBuf = new StringBuilder();
        try {
            for (String paramKey : keys) {
                String paramVal = paramMap.get(paramKey);
                pBuf.append(paramKey).append("=").append(URLEncoder.encode(paramVal, "utf-8")).append("&");
            }
        } catch (UnsupportedEncodingException die) {
            return "STATUS:FALSE;MSG:ENCODE_ERR;";
        }
        pBuf.append("noise=").append("");
        String data = pBuf.toString();
        // Unlike postData, the data travels only in the body and the URL is left as given.
        String urlfullform = serviceUrl;
        try {
            // create a connection to the server
            URL url = new URL(urlfullform);
            // No cast or custom SSL setup here, so the connection keeps the JVM's default handling
            // for whatever scheme the URL has.
            URLConnection conn = url.openConnection();
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setRequestProperty("User-Agent", "DOS");
            conn.setRequestProperty("Authorization", "Bearer " + auth);
            // The same bearer token is sent both as Authorization and as Proxy-Authorization.
            conn.setRequestProperty("Proxy-Authorization", "Bearer " + auth);
            conn.setRequestProperty("Accept", "*/*");
            // send the data to the server
            OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
            wr.write(data);
            wr.flush();
            wr.close();
            String response = null;
            // get and return some response from the server
            BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuilder buf = new StringBuilder();
            // Every line is kept and joined with "\n"; e.g. lines "A" and "B" build "A\nB\n", and
            // the trailing newline is dropped below to give "A\nB".
            while ((response = rd.readLine()) != null) {
                buf.append(response).append("\n");
            }
            rd.close();
            // The guard lets an empty body return "" instead of failing on deleteCharAt.
            if (buf.length() > 0) {
                buf.deleteCharAt(buf.length() - 1);
            }
            return buf.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "STATUS:FALSE;MSG:CONNECTION_ERROR;";
        }
    }
}
