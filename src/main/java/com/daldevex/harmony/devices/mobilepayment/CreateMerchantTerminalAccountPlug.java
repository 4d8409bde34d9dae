/*
 * Registers the merchant account with the payment terminal service once, then records the result
 * in HADataBinder. If no account value is stored yet, it builds an HTTPS transport using the
 * licence's SSL certificate, or a plain transport for other URLs. It then posts the account mobile
 * number, the hashed admin password and the licence code, and saves the returned hash and the
 * password hash. If a value is already stored, the network call is skipped entirely.
 */
package com.daldevex.harmony.devices.mobilepayment;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.hex.ObjectHexUtils;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.spikeservice.connect.DefaultSecureHTTPSWebTransport;
import com.daldevex.spikeservice.connect.DefaultSpikeWebTransport;
import com.daldevex.spikeservice.connect.ParamUnit;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

public class CreateMerchantTerminalAccountPlug extends AbstractSpikeActivityPlug{

    private DefaultSpikeWebTransport connect;
    public CreateMerchantTerminalAccountPlug(){
        setMessage("Setting Up Your Kobobit Merchant Account...");
    }
    /**
     * Appended to the terminal base URL with no separator added, so a base ending in "/svc/" gives
     * "/svc/registerMerchantUser".
     */
    private final String PAYMENT_GATEWAY="registerMerchantUser";
    public String getProcessingGatewayURL(){
        return UIContext.get().getKobobitTerminalUrl()+PAYMENT_GATEWAY;
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel spikeActivityPlugExecutorModel, int row, int col) throws Exception {
        setStarted(true);
        setMessage("Setting Up Your Kobobit Merchant Account...");
        String postMerchantId = HADataBinder.get("merchant.mobile.money.account","");
        // An empty stored value, the default when the key is missing, means no account exists yet;
        // after one success this branch is skipped on later runs.
        if(postMerchantId.isEmpty()){
            LINT l = com.daldevex.harmony.UIContext.get().getParentLicense();
            String cert = UIContext.get().getPubCertSSl();
            // The URL scheme alone picks the transport; only the HTTPS one receives the
            // certificate.
            if(getProcessingGatewayURL().startsWith("https")){
                connect = new DefaultSecureHTTPSWebTransport(cert,getProcessingGatewayURL()){
                    @Override
                    public SpikeResponseMap executeTransport(List<ParamUnit> activities) {
                        try {
                            StringBuilder datatrans;
                            datatrans = convertToTranport(activities, "");
                            String response = readWebActivity(getServiceUrl(), datatrans.toString());
                            return new SpikeResponseMap(response);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            return new SpikeResponseMap("STATUS:FALSE;MSG:CONNECT_ERROR;");
                        }
                    }
                };
            }else{
                // Same override as the HTTPS case, so both transports report errors the same way.
                connect = new DefaultSpikeWebTransport(getProcessingGatewayURL()){
                    @Override
                    public SpikeResponseMap executeTransport(List<ParamUnit> activities) {
                        try {
                            StringBuilder datatrans;
                            datatrans = convertToTranport(activities, "");
                            String response = readWebActivity(getServiceUrl(), datatrans.toString());
                            return new SpikeResponseMap(response);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            return new SpikeResponseMap("STATUS:FALSE;MSG:CONNECT_ERROR;");
                        }
                    }
                };
            }

            String password = l.getInternalAdminPassword();
            // The same hash is sent as rpin and, on success, stored locally under the ".hash" key.
            String kobobitHash = ObjectHexUtils.stringHashSHA512(password);
            ParamUnit mobileNo = new ParamUnit("mobileNo",l.getAccountMobile());
            ParamUnit rpin = new ParamUnit("rpin",kobobitHash);
            ParamUnit cy = new ParamUnit("cy",l.getLicenseCode());
            List<ParamUnit> units = new ArrayList<ParamUnit>();
            units.add(mobileNo);
            units.add(rpin);
            units.add(cy);
            //rpin is the sha 512 hash of the admin password, cy the license code;
            //the returned "HASH" is stored as the merchant account
            Global.log(this,"connect: "+connect);
            SpikeResponseMap result = connect.executeTransport(units);
            Global.log(this,"Kobobit Claim Resp: "+result.isSuccess());
            // Nothing is written to the binder on failure, so a later run tries the registration
            // again.
            if(result.isSuccess()){
                String keyHash = result.get("HASH");
                HADataBinder.set("merchant.mobile.money.account", keyHash);
                HADataBinder.set("merchant.mobile.money.account.hash", kobobitHash);
                setMessage("Merchant Acceptance Account Setup Complete");
            }else{
                setMessage("Unable to Setup Your Kobobit Merchant Account...");
            }
        }else{
            setMessage("Merchant Account Already Setup");
        }
        // The plug is marked complete on every path, whether the setup succeeded, failed or was
        // skipped.
        setComplete(true);
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("camera32.png");
    }
}
