/*
 * Registers phones as order terminals and issues them session tokens under the module id "ping".
 * The posted body gives a device id and a mobile id. Shared HADataBinder keys hold each device's
 * permit ("devices_<id>"), its bound mobile ("devices_<id>_mobile") and a JSON list of known
 * devices ("connected_devices"). An unknown device, or outside test mode an allowed device bound
 * to another mobile, waits for an admin to confirm in a dialog. Approval records the device,
 * tokens the user found by mobile and notifies the UI. An already allowed device gets a token at
 * once; in test mode the token comes from the admin user.
 */
package com.daldevex.harmony.plugin.web.activities;

import com.daldevex.data.operations.bridge.BridgeSettings;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.web.activities.json.StockerResponse;
import com.daldevex.harmony.plugin.web.activities.json.StoreHarmonyRequestBody;
import com.daldevex.harmony.plugin.web.resources.PlainModule;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;
import com.daldevex.salespoint.operations.users.UserKeyOperations;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

/**
 * semi presence registry
 */
public class StockerDeviceRegisterModule extends PlainModule {

    @Override
    public boolean isAuthorized(HttpServletRequest request, BridgeSettings bridgeSettings) {
        return true;
    }

    @Override
    public String getModuleId() {
        return "ping";
    }

    @Override
    public String contentType() {
        return "text/json";
    }

    @Override
    public String executeModule(String moduleTemplate, ServletContext context, HttpServletRequest request, BridgeSettings bridgeSettings) {
        // The header value is only logged; the device id from the body drives everything below.
        String deviceId2 = request.getHeader("X-Device-ID");
        StoreHarmonyRequestBody dataq = readPostObject(request, StoreHarmonyRequestBody.class);
        System.out.println("QR: " + dataq);
        // Concatenating with "" makes a missing setting the text "null", which parses as false, so
        // only a value equal to "true", ignoring case, turns test mode on.
        Boolean testmode = Boolean.parseBoolean(""+bridgeSettings.getAdditionalInfo("test"));
        System.out.println("testmode: " + testmode);
        dumpRequest(request);
        // Without a body or a device id, nothing is stored and no token is issued.
        if (dataq == null || dataq.getDeviceId() == null) {
            return writeJson(new StockerResponse("No data", false));
        } else {

            String merchantId = dataq.getMobileId();
            String deviceId = dataq.getDeviceId();

            System.out.println("merchantId: " + merchantId);
            System.out.println("deviceId2: " + deviceId2);

            // This snapshot only feeds the count printed below; the list is read again under the
            // lock before any write.
            String devicesPackjson = HADataBinder.get("connected_devices");
            Gson gs = new Gson();
            Devices dvs;
            List<String> deviceslist;
            if(devicesPackjson!=null) {
                dvs=gs.fromJson(devicesPackjson, Devices.class);
                deviceslist = dvs.devices;
            }
            else
            {
                dvs=new Devices();
                deviceslist=new ArrayList<String>();
                dvs.devices=deviceslist;
            }

            System.out.println("Total Devices: "+deviceslist.size());

            // Null means unknown, and "allowed", ignoring case, means granted. Any other stored
            // value falls through to the refusal at the end.
            String permit = HADataBinder.get("devices_" + deviceId);
            String boundMobile = HADataBinder.get("devices_" + deviceId + "_mobile");
            // a device granted for another mobile asks the admin again, as for a new device
            if (!testmode && "allowed".equalsIgnoreCase(permit) && boundMobile != null && !boundMobile.equals(merchantId)) {
                // Clearing the permit sends the request down the prompt path. A device with no
                // recorded mobile, or any device in test mode, keeps its permit.
                permit = null;
            }
            System.out.println("Permitted Value: " + permit);

            if (permit == null) {
                //prompt

                NiceDialogInteractionManager ops=new NiceDialogInteractionManager();
                // The request cannot go on until the dialog returns. False refuses registration,
                // and no device state is written.
                boolean sure =ops.authenticateBeforeContinue("A device with id: " + deviceId + " from User: " + merchantId + "is trying to connect with your store harmony service to send orders from a phone, do you want to grant permission? Ensure the mobile no tallies with the mobile of the person you intend to grant this permission"
                        , new String[]{"ADMIN_can_create_staffs"}
                        ,true);


                //ok allow or decline
                if (sure) {
                    // The user is found by the mobile id the phone sent. If none matches, the
                    // device is refused before anything is stored.
                    UserKeys usermobile= new UserKeyOperations.LoadUserByMobileOperation(merchantId).operate();
                    if (usermobile == null) {
                        return writeJson(new StockerResponse("Registration of device refused at server because name was not found", false));
                    }

                    // An existing token is reused. A new UUID is made only when the user has none,
                    // and then it gets a 24-hour expiry.
                    String token = usermobile.getSessionToken();

                    if (token == null) {
                        token = CommonRandomNoUtils.getRandomUUID();
                        usermobile.setSessionToken(token);
                        //next 24 hours
                        usermobile.setMobileTokenExpire(CommonDateUtils.nextNHours(24));
                    }
                    Date motkenExpire = usermobile.getMobileTokenExpire();
                    // An expired token is replaced, with 24 hours from now as the new expiry. A
                    // token whose expiry is null is never renewed.
                    if (motkenExpire != null && CommonDateUtils.hasDatePassed(motkenExpire)) {
                        //renew
                        token = CommonRandomNoUtils.getRandomUUID();
                        usermobile.setSessionToken(token);
                        //next 24 hours
                        usermobile.setMobileTokenExpire(CommonDateUtils.nextNHours(24));
                    }
                    // The user is saved even when the token and expiry did not change.
                    new DefaultUpdateDataOperation(usermobile).operate();

                    //ok we now persist this device
                    synchronized (Devices.class) {
                        // Re-reading under the class lock keeps two approvals finishing at once in
                        // this JVM from overwriting each other's additions. The contains check
                        // keeps a device id from being listed twice.
                        String latestjson = HADataBinder.get("connected_devices");
                        if (latestjson != null) {
                            dvs = gs.fromJson(latestjson, Devices.class);
                            deviceslist = dvs.devices;
                        }
                        if(!deviceslist.contains(deviceId))
                        {
                            deviceslist.add(deviceId);
                            dvs.devices=deviceslist;
                        }
                        String devicesjsonlist= gs.toJson(dvs);
                        HADataBinder.set("connected_devices",devicesjsonlist);
                        // The permit is written under the same lock as the list, so a listed
                        // device is also marked allowed.
                        HADataBinder.set("devices_"+deviceId,"allowed");
                    }
                    // Binding the device to this mobile is what later lets a different mobile
                    // trigger a new prompt.
                    HADataBinder.set("devices_"+deviceId+"_mobile",merchantId);


                    UIContext.get().propagateToUIListeners("<b>Congratulations!, 1 device successfully added</b> to your system pos terminals. Any registered user can now use the terminal to post sales. Please ensure you sync data online before you start to use the tablet. You can add another terminal by scanning again", UIPropagationMode.TABLET_ADDED);

                    // On success, the token travels as the response's message text.
                    return writeJson(new StockerResponse(token, true));
                } else {
                    return writeJson(new StockerResponse("Registration of device refused at server", false));
                }

            } else if(permit.equalsIgnoreCase("allowed")) {

                // Test mode tokens the admin user whatever mobile was sent, and the device binding
                // is left as it is.
                if (testmode) {
                    UserKeys usermobile= new LoadAdminUserOperation().operate();
                    if (usermobile == null) {
                        return writeJson(new StockerResponse("Registration of device refused at server because name was not found", false));
                    }

                    String token = usermobile.getSessionToken();

                    if (token == null) {
                        token = CommonRandomNoUtils.getRandomUUID();
                        usermobile.setSessionToken(token);
                        //next 24 hours
                        usermobile.setMobileTokenExpire(CommonDateUtils.nextNHours(24));
                    }
                    Date motkenExpire = usermobile.getMobileTokenExpire();
                    if (motkenExpire != null && CommonDateUtils.hasDatePassed(motkenExpire)) {
                        //renew
                        token = CommonRandomNoUtils.getRandomUUID();
                        usermobile.setSessionToken(token);
                        //next 24 hours
                        usermobile.setMobileTokenExpire(CommonDateUtils.nextNHours(24));
                    }
                    new DefaultUpdateDataOperation(usermobile).operate();

                    return writeJson(new StockerResponse(token, true));

                } else {

                UserKeys usermobile= new UserKeyOperations.LoadUserByMobileOperation(merchantId).operate();
                if (usermobile == null) {
                    return writeJson(new StockerResponse("Registration of device refused at server because name was not found", false));
                }

                // By this point the bound mobile is either null or equal to this mobile, so this
                // write records a binding for devices that had none.
                HADataBinder.set("devices_" + deviceId + "_mobile", merchantId);

                String token = usermobile.getSessionToken();

                if (token == null) {
                    token = CommonRandomNoUtils.getRandomUUID();
                    usermobile.setSessionToken(token);
                    //next 24 hours
                    usermobile.setMobileTokenExpire(CommonDateUtils.nextNHours(24));
                }
                Date motkenExpire = usermobile.getMobileTokenExpire();
                if (motkenExpire != null && CommonDateUtils.hasDatePassed(motkenExpire)) {
                    //renew
                    token = CommonRandomNoUtils.getRandomUUID();
                    usermobile.setSessionToken(token);
                    //next 24 hours
                    usermobile.setMobileTokenExpire(CommonDateUtils.nextNHours(24));
                }
                new DefaultUpdateDataOperation(usermobile).operate();

                return writeJson(new StockerResponse(token, true));
                }
            }
            else
            {
                // Reached only when the stored permit is neither null nor "allowed".
                return writeJson(new StockerResponse("Registration of device refused at server", false));
            }
        }
    }
}
