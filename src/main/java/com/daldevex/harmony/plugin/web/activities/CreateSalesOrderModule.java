/*
 * Takes a mobile sales order posted as JSON and answers with a JSON order response, after the
 * inherited device and token check. A parsed order goes, with the staff user for the token, to
 * MobileOrderToLocalSalesManager, and its result is written back. A body that yields no order gets
 * a failure response.
 */
package com.daldevex.harmony.plugin.web.activities;

import com.daldevex.data.operations.bridge.BridgeSettings;
import com.daldevex.harmony.plugin.web.activities.json.MobileOrderRequest;
import com.daldevex.harmony.plugin.web.activities.json.MobileOrderResponse;
import com.daldevex.salespoint.entities.UserKeys;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

public class CreateSalesOrderModule extends AbstractStockerCallModule {

    @Override
    public String getModuleId() {
        return "order";
    }

    @Override
    public String executeModule(String moduleTemplate, ServletContext context, HttpServletRequest request, BridgeSettings settings) {

        MobileOrderRequest mobileOrder = readPostObject(request, MobileOrderRequest.class);
        System.out.println("Order: " + mobileOrder);
        if (mobileOrder != null) {
            UserKeys attendant = getAuthorizedStaff(request, settings);
            MobileOrderToLocalSalesManager orderHandler = new MobileOrderToLocalSalesManager(mobileOrder);
            return writeJson(orderHandler.doOrder(attendant));
        }

        // Reached only when readPostObject returns null for the body.
        return writeJson(new MobileOrderResponse(false, "General Error"));


    }
}
