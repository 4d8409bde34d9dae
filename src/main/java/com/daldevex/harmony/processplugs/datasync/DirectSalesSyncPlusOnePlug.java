/*
 * Triggers the sales report upload on the database server instead of doing it locally. The
 * constructor records the sale's cart number and the configured server name, and computeUpdate
 * calls that server's report endpoint once and logs what comes back. The plug completes whatever
 * the response, while exceptions from the call propagate.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.utils.CommonFileUtils;
import com.daldevex.datasources.DatabaseConnectSettings;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.Sales;

import javax.swing.ImageIcon;

/**
 * Asks the database server to post the sales report over HTTP instead
 * of uploading it from here
 *
 */
public class DirectSalesSyncPlusOnePlug extends AbstractSpikeActivityPlug {

    private final String serverName;
    private final String cartId;
    private final Object O = new Object();

    public DirectSalesSyncPlusOnePlug(Sales lineSales) {
        super(lineSales.getCartNumber());
        cartId = lineSales.getCartNumber();
        // Server name is read once at construction, so later settings changes are not seen by this
        // plug.
        DatabaseConnectSettings settings = UIContext.get().getDatabaseSettings(O);
        serverName = settings.getServerName();

    }
    //call the restful service sales export

    private String callPostSalesOnServer(final String salesId) throws Exception {
        String urlpath = "http://" + serverName + ":8087/sh/service/postReportData?id=" + salesId;
        String response = CommonFileUtils.readURLPath(urlpath);
        // Null and empty responses are both returned as null, so callers only get text with
        // content.
        if (response == null) {
            return null;
        }
        if (response.isEmpty()) {
            return null;
        }
        return response;

    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
        setStarted(true);

        String out = callPostSalesOnServer(cartId);
        System.out.println("Cloud remote call: " + out);

        setComplete(true);
        removeFromEventView(1);
    }

    @Override
    public ImageIcon getIcon() {

        return ImageResources.get().findImageIcon("mobile32.png");
    }

}
