/*
 * Base for JSON modules called by mobile devices, authorizing each request from two headers.
 * isAuthorized needs a merchant token and a stored "allowed" permit for the device id. It also
 * needs a user found by that token whose mobile token has not expired. getAuthorizedStaff then
 * returns that user for the module's work.
 */
package com.daldevex.harmony.plugin.web.activities;

import com.daldevex.data.operations.bridge.BridgeSettings;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.plugin.web.resources.AbstractJSONModule;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.users.UserKeyOperations;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

public abstract class AbstractStockerCallModule extends AbstractJSONModule {

    @Override
    public boolean isAuthorized(HttpServletRequest request, BridgeSettings settings) {
        String deviceId = request.getHeader("X-Device-ID");
        String token = request.getHeader("X-Merchant-Token");
        System.out.println("Token: "+ token);
        System.out.println("deviceId: "+ deviceId);
        dumpRequest(request);
        // A missing token header means refusal before any lookup.
        if(token == null){
            return false;
        }
        // The device list is read from the connected_devices JSON, or started empty; in the shown
        // code it only feeds the logged count.
        String devicesPackjson = HADataBinder.get("connected_devices");
        Gson gs = new Gson();
        List<String> deviceslist;
        if (devicesPackjson != null) {
            Devices dvs = gs.fromJson(devicesPackjson, Devices.class);
            deviceslist = dvs.devices;
        } else {
            Devices dvs = new Devices();
            deviceslist = new ArrayList<String>();
            dvs.devices = deviceslist;

        }
        System.out.println("Total Devices: "+ deviceslist.size());
        // A missing X-Device-ID header makes this key devices_null.
        String permit = HADataBinder.get("devices_"+deviceId);
        System.out.println("Permitted Value: "+ permit);
        if(permit == null)return false;
        // The permit must read allowed in any letter case; any other stored value, or none,
        // refuses.
        if (permit.equalsIgnoreCase("allowed")) {
            UserKeys usermobile = new UserKeyOperations.LoadUserByTokenOperation(token).operate();
            System.out.println("User: "+ usermobile);
            if(usermobile == null)return false;
            System.out.println("User: "+ usermobile.getMobileTokenExpire());
            if(CommonDateUtils.hasDatePassed(usermobile.getMobileTokenExpire())){
                return false;
            }else{
                return true;
            }
        }
        return false;
    }

    public String getToken(HttpServletRequest request) {
        String token = request.getHeader("X-Merchant-Token");
        return token;
    }

    public UserKeys getAuthorizedStaff(HttpServletRequest request, BridgeSettings settings) {
        String token = request.getHeader("X-Merchant-Token");
        // Runs the same token lookup without the device and expiry checks, and returns null when
        // no user matches.
        UserKeys usermobile = new UserKeyOperations.LoadUserByTokenOperation(token).operate();
        return usermobile;
    }
}
