/*
 * REGISTER action that pairs a device with this store. The connected_devices key holds a JSON
 * Devices list of ids. A listed device whose devices_<id> is "allowed" gets back its stored public
 * key. An unknown device prompts an admin dialog; if access is granted, the device is added to the
 * list, marked allowed, and given a newly generated key pair whose public half is returned. Every
 * granted reply also carries the embedded container's address and port.
 */
package com.daldevex.harmony.devices.bluetooth;

import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.devices.mobilepayment.CollectionKeys;
import com.daldevex.harmony.plugin.web.activities.Devices;
import com.daldevex.harmony.plugin.web.activities.json.StockerResponse;
import com.daldevex.salespoint.entities.UserKeys;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public class BTServiceAction_Register extends StandardBTServiceAction {

    @Override
    public StoreharmonyBTCalls getId() {
        return StoreharmonyBTCalls.REGISTER;
    }
    
     /**
      * Requires a logged-in session rather than a device permit, because the permit is only
      * created by this action.
      */
     @Override
    public boolean authorizeActivity(StockerBTRequest req) {
        return UIContext.get().isLoggedIn();
    }

    @Override
    public StockerResponse performAction(StockerBTRequest sbtr) throws Exception {
        String deviceId = sbtr.getDeviceId();
        String btadd = sbtr.getDeviceBtAddr();
        System.out.println("deviceId2: " + deviceId);
        String merchantId = sbtr.getMobileId();
        boolean testmode = false;
        String devicesPackjson = HADataBinder.get("connected_devices");
        System.out.println("devicesPackjson: " + devicesPackjson);
        Gson gs = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
        Devices devices;
        List<String> deviceslist;
        // Missing data, empty data and data that parses to null all start a new empty list. That
        // list is attached to a new Devices object, so later additions go into what gets saved.
        if (devicesPackjson != null && !devicesPackjson.isEmpty()) {
            devices = gs.fromJson(devicesPackjson, Devices.class);
            if(devices!=null){
               deviceslist  = devices.getDevices();
            }else{
                devices = new Devices();
                deviceslist = new ArrayList<String>();
                devices.setDevices(deviceslist);
            }
        } else {
            devices = new Devices();
            deviceslist = new ArrayList<String>();
            devices.setDevices(deviceslist);

        }
        System.out.println("Total Devices: " + deviceslist.size());

        //check if permitted before
        String permit = null;

        // The permit is read only for ids already in the list. An id that has an allowed key but
        // is missing from the list is treated as unknown and prompts again.
        if (!deviceslist.isEmpty() && deviceslist.contains(deviceId)) {
            permit = HADataBinder.get("devices_" + deviceId);
        }

        System.out.println("Permitted Value: " + permit);

        // A null permit means an unknown device. An admin must confirm in a dialog gated on the
        // ADMIN_can_create_staffs right before anything is stored.
        if (permit == null) {

            NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        boolean sure = ops.authenticateBeforeContinue("A device with BT id: " + btadd + " from User: " + merchantId + "is trying to connect with your store harmony service to send payments from a terminal. Grant access?", new String[]{"ADMIN_can_create_staffs"}, true);
           if ( sure ) {
                // A listed device with no permit yet is not added a second time, so ids are never
                // duplicated.
                if (deviceslist.contains(deviceId) == false) {
                    deviceslist.add(deviceId);
                    devices.setDevices(deviceslist);
                }
                // Saving the list together with devices_<id>=allowed sends this device's next
                // REGISTER into the allowed branch and lets EOD authorize it.
                String devicesjsonlist = gs.toJson(devices);
                HADataBinder.set("connected_devices", devicesjsonlist);
                HADataBinder.set("devices_" + deviceId, "allowed");
                HADataBinder.set("btdevices_" + deviceId, "allowed");

                // This announcement carries the message text. The plug later raises TABLET_ADDED
                // again, with the request object, once the reply is sent.
                UIContext.get().propagateToUIListeners("<b>Congratulations!, 1 device successfully added</b> to your system pos terminals. Any registered user can now use the terminal to make payments to this point. ", UIPropagationMode.TABLET_ADDED);

                UserKeys user = UIContext.get().loadCurrentUser();

                // Each grant makes a new key pair. The private half is kept only in
                // sk_devices_<id>, while the public half is stored in pk_devices_<id> and also
                // sent to the device.
                CollectionKeys ckeys = new CollectionKeys();
                HADataBinder.set("sk_devices_" + deviceId, ckeys.getPrivateKey());
                HADataBinder.set("pk_devices_" + deviceId, ckeys.getPublicKey());

                StockerResponse resp = new StockerResponse(user.getFirstname(), true);
                resp.setPublicKey(ckeys.getPublicKey());
                
                   // Same address and port lookup as PING: the local host address is the default,
                   // and stored settings take precedence, with port 8083 when none is stored.
                   String idef = "";
                           try {
                               InetAddress address = InetAddress.getLocalHost();
                            idef = address.getHostAddress();
                           } catch (
                                   Exception ex) {
                               ex.printStackTrace();
                           }

                           String ip = HADataBinder.get("engine.enable.embedded.container.ip", idef);
                           int portSaved = HADataBinder.getInt("engine.enable.embedded.container.port", 8083);
                           resp.setServerIp(ip);
                            resp.setServerPort(portSaved);
                
                return resp;
            } else {
               // A denial stores nothing, so the same device triggers the dialog again on its next
               // attempt.
               return new StockerResponse("Registration of device refused at server", false);
            }

        } else if (permit.equalsIgnoreCase("allowed")) {

            // Already allowed: the public key stored at registration is returned instead of a new
            // pair, so repeat registrations get the same key.
            UserKeys user = UIContext.get().loadCurrentUser();
            String pubkey = HADataBinder.get("pk_devices_" + deviceId);

            StockerResponse resp = new StockerResponse(user.getFirstname(), true);
                   String idef = "";
                           try {
                               InetAddress address = InetAddress.getLocalHost();
                            idef = address.getHostAddress();
                           } catch (
                                   Exception ex) {
                               ex.printStackTrace();
                           }

                           String ip = HADataBinder.get("engine.enable.embedded.container.ip", idef);
                           int portSaved = HADataBinder.getInt("engine.enable.embedded.container.port", 8083);
                           resp.setServerIp(ip);
                            resp.setServerPort(portSaved);
                           
                            resp.setPublicKey(pubkey);
                           return resp;

        } else {

// Any other stored permit value is refused without asking the admin again.
return new StockerResponse("Registration of device refused at server", false);

        }
    }

    @Override
    public UIPropagationMode getResponseEvent() {
// The plug raises this event after every successful reply, including re-registration of a known
// device.
return UIPropagationMode.TABLET_ADDED;    }
    
}
