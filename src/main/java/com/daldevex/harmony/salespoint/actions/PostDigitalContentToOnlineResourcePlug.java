/*
 * Runs after a sale as a background activity and reports each sold line whose item is marked for
 * online sale to a configured web address, one call per line. A call counts as successful only
 * when the response text matches the configured success text. A failed call is saved as an
 * undelivered outbound web-call record holding the address and parameters. The activity is marked
 * complete after all lines are handled, including when no address is configured.
 */
package com.daldevex.harmony.salespoint.actions;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.utils.CommonFileUtils;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.spike.BroadcastType;
import com.daldevex.salespoint.entities.BroadcastSchedule;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UserKeys;

import ha.lang.L;

import java.net.URLEncoder;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;

public class PostDigitalContentToOnlineResourcePlug extends AbstractSpikeActivityPlug {

    private final String salesId;
    private final Customer customer;
    private final UserKeys staff;
    private final List<SalesPackBean> linesItems;

    public PostDigitalContentToOnlineResourcePlug(String salesId, Customer customer, UserKeys staff, List<SalesPackBean> linesItems) {

        super(true, salesId);
        this.salesId = salesId;
        this.customer = customer;
        this.staff = staff;
        this.linesItems = linesItems;
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {

        setStarted(true);
        // Without a configured address, the plug completes and removes itself from the event view
        // without making any call.
        String onlineurlcall = HADataBinder.get("digital.stock.call.url", "");

        if (onlineurlcall == null || onlineurlcall.isEmpty()) {

            setComplete(true);
            removeFromEventView(1);
            return;
        }

        // The expected reply defaults to "OK" and is compared trimmed and ignoring case, so a
        // reply of " ok\n" counts as success.
        String success = HADataBinder.get("digital.stock.call.url.success.resp", "OK");

        String customerName = customer.getCustomerName();
        String mobile = customer.getMobilePhone();
        String receiptId = salesId;
        String staffName = staff.getFirstname();

        for (SalesPackBean salesPackBean : linesItems) {

            // Each line's item is loaded to read its online-sale flag; items not sold online are
            // skipped.
            ShopItem item = salesPackBean.getItem().loadItemObject();
            boolean onlineContent = item.getSellOnline();

            if (!onlineContent) {
                continue;
            }

            String barcode = salesPackBean.getBarcode();
            String itemDetails = salesPackBean.getItem().getItemDescription();
            Long price = salesPackBean.getTotalBalance();
            Double qty = salesPackBean.getQuantity();

            // Fills placeholders #1 to #8 with UTF-8 URL-encoded values; price and quantity become
            // text first, e.g. a quantity of 2.0 is sent as "2.0".
            String finalCallUrlParams = L.say("name=#1&mobile=#2&saleId=#3&itemCode=#4&itemName=#5&soldPrice=#6&qty=#7&staff=#8",
                    URLEncoder.encode(customerName, "UTF-8"),
                    URLEncoder.encode(mobile, "UTF-8"),
                    URLEncoder.encode(receiptId, "UTF-8"),
                    URLEncoder.encode(barcode, "UTF-8"),
                    URLEncoder.encode(itemDetails, "UTF-8"),
                    URLEncoder.encode(""+price, "UTF-8"),
                    URLEncoder.encode(""+qty, "UTF-8"),
                    URLEncoder.encode(staffName, "UTF-8")
            );

            Global.log(this,"Params: " +finalCallUrlParams);

            // A null response is treated the same as a reply that does not match the success text.
            String callOk = CommonFileUtils.callUrl(onlineurlcall, finalCallUrlParams);

            boolean successful;

            if (callOk != null) {

                if (callOk.trim().equalsIgnoreCase(success.trim())) {

                    successful = true;

                } else {

                    successful = false;
                }

            } else {

                successful = false;
            }

            if (successful) {

                Global.log(this, "Successful Web Call "+finalCallUrlParams);

                continue;
            }

            // something wrong so load to outbound holders...
            BroadcastSchedule outbound = new BroadcastSchedule();
            // The address goes in the message, the query parameters in the numbers field and the
            // expected reply in the comments, stored as undelivered with the web-call type.
            outbound.setSubject("WEB");
            outbound.setScheduledTime(new Date());

            outbound.setMessage(onlineurlcall);
            outbound.setNumbersToReach(finalCallUrlParams);
            outbound.setComments(success);
            outbound.setSmsType(BroadcastType.WEB_CALL.getType());
            outbound.setDelivered(Boolean.FALSE);

            DefaultSaveDataOperation actionSave = new DefaultSaveDataOperation(outbound);
            actionSave.operate();

            Global.logError(this,"Web call not successful "+finalCallUrlParams + " : response: "+callOk);

        }

        // Marked complete once every line has been tried, whether or not its call succeeded.
        setComplete(true);

    }

    @Override
    public ImageIcon getIcon() {

        return ImageResources.get().findImageIcon("web32.png");
    }

}
