/*
 * Answers a tablet's ping over HTTP with a JSON status, deciding whether the device id in the
 * devid parameter may use the store service. A per-device key in HADataBinder holds that decision,
 * and a JSON list under connected_devices records the granted ids. An unknown device triggers a
 * desktop dialog; a yes adds the id to the list, marks it allowed and notifies UI listeners. A no,
 * or any stored value other than allowed, yields an error status.
 */
package com.daldevex.harmony.plugin.web.activities;

import com.daldevex.data.operations.bridge.BridgeSettings;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.web.resources.PlainModule;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

public class TabletPingModule extends PlainModule {

    /**
     * Every request passes this check, so admission rests on the per-device permission logic in
     * executeModule.
     */
    @Override
    public boolean isAuthorized(final HttpServletRequest request, BridgeSettings BridgeSettings) {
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
    public String executeModule(String templateList, ServletContext context, final HttpServletRequest request, BridgeSettings BridgeSettings) {
        String deviceId = request.getParameter("devid");

        dumpRequest(request);
        // A request without devid is refused before any stored state is read.
        if (deviceId == null) {
            return "{\"status\":\"error\"}";
        }

        String devicesPackjson = HADataBinder.get("connected_devices");
        Gson gs = new Gson();

        Devices dvs;
        List<String> deviceslist;
        // When nothing is stored yet, a fresh Devices object with an empty list is used, so the
        // size log and a later add still work.
        if (devicesPackjson != null) {
            dvs = gs.fromJson(devicesPackjson, Devices.class);
            deviceslist = dvs.devices;
        } else {
            dvs = new Devices();
            deviceslist = new ArrayList<String>();
            dvs.devices = deviceslist;
        }

        System.out.println("Total Devices: " + deviceslist.size());


        String permit = HADataBinder.get("devices_" + deviceId);
        System.out.println("Permitted Value: " + permit);
        if (permit == null) {
            // unknown device: ask an admin to grant permission
            NiceDialogInteractionManager ops = new NiceDialogInteractionManager();

            // The request thread waits on this dialog, which is given the ADMIN_can_create_staffs
            // permission name; only a true result grants the device.
            boolean sure = ops.authenticateBeforeContinue(
                    "A device with id: " + deviceId + " is trying to connect with your store harmony service, do you want to grant permission?",
                    new String[]{"ADMIN_can_create_staffs"}, true);
            if (sure) {
                // Re-reading the list inside the lock picks up ids stored by another grant since
                // the first read, so the write-back does not drop them; the contains check keeps
                // an id from being listed twice.
                synchronized (Devices.class) {
                    String latestjson = HADataBinder.get("connected_devices");
                    if (latestjson != null) {
                        dvs = gs.fromJson(latestjson, Devices.class);
                        deviceslist = dvs.devices;
                    }
                    if (!deviceslist.contains(deviceId)) {
                        deviceslist.add(deviceId);
                        dvs.devices = deviceslist;
                    }
                    String devicesjsonlist = gs.toJson(dvs);
                    HADataBinder.set("connected_devices", devicesjsonlist);
                    HADataBinder.set("devices_" + deviceId, "allowed");
                }

                UIContext.get().propagateToUIListeners("<b>Congratulations!, 1 device successfully added</b> to your system pos terminals. Any registered user can now use the terminal to post sales. Please ensure you sync data online before you start to use the tablet. You can add another terminal by scanning again", UIPropagationMode.TABLET_ADDED);
                return "{\"status\":\"ok\"}";
            } else {
                return "{\"status\":\"error\"}";
            }

        } else {
            // The comparison ignores case, so ALLOWED also passes; any other stored string is
            // refused without asking again.
            if (permit.equalsIgnoreCase("allowed")) {
                return "{\"status\":\"ok\"}";
            } else {
                return "{\"status\":\"error\"}";
            }
        }

    }
}
