/*
 * Builds the JSON list of tables for a client. It reads comma-separated table titles from config,
 * finds or creates a customer record for each title, and returns one TableModel per title in
 * config order. Each title's id is stored in config under a key derived from the title, so a
 * customer is created only while no id is stored for that title. The admin user's keys are loaded
 * once per request and reused for every creation.
 */
package com.daldevex.harmony.plugin.web.activities;

import com.daldevex.data.operations.bridge.BridgeSettings;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.plugin.web.resources.PlainModule;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.customer.CreateNewCustomerOperation;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

public class TableListGetModule extends PlainModule {
    @Override
    public String getModuleId() {
        return "tables";
    }

    @Override
    public String executeModule(String urlStr, ServletContext servletContext, HttpServletRequest request, BridgeSettings bridgeSettings) {
        //save table names as comma separated list in the config options
        String tabletitles = HADataBinder.get("service.tables.titles", "");
        // The order of this list sets the order of tables in the response. A repeated title maps
        // to the same config key, so after a successful first creation the repeat finds the stored
        // id.
        List<String> titles = CommonDataUtils.splitWordsIntoListByComma(tabletitles);
        TableListResp resp = new TableListResp();
        List<TableModel> tlist = new ArrayList<>();
        // Loaded before the loop even when every title already has a stored id.
        UserKeys keysadmin = new LoadAdminUserOperation().operate();
        for(String title: titles){
            // Key is "services.locations." plus the title passed through removeSpaces and
            // lower-cased, so titles that differ only in case share one id.
            String itemRef=HADataBinder.get("services.locations."+CommonDataUtils.removeSpaces(title).toLowerCase());
            // Null and empty both mean no id is stored yet, and only then is a customer created.
            if(itemRef==null || itemRef.isEmpty()){
                String itemId = CommonRandomNoUtils.getRandomUUID();
                // The same fresh UUID serves as the returned item id, the omni-channel id and the
                // card number, which ties the table to the customer record.
                itemRef = itemId;
                Customer customerInfo = new Customer();
                customerInfo.setCustomerName(title);
                customerInfo.setFirstname(title);
                customerInfo.setOmniChannelId(itemId);
                customerInfo.setDabarSHCardNo(itemRef);
                customerInfo.setLastname(title);
                // Contact fields are left blank, and age, birth day and birth month are set to -1;
                // only the name fields carry the title.
                customerInfo.setMobilePhone("");
                customerInfo.setEmailAddress("");
                customerInfo.setContactAddress("");
                customerInfo.setStateOfbase("");
                customerInfo.setLgaArea("");
                customerInfo.setCountry("");
                customerInfo.setOccupation("");
                customerInfo.setLastUpdatedTime(new Date());
                customerInfo.setRegisterDate(new Date());
                customerInfo.setReferrerName("APP");
                customerInfo.setRelevance(2);
                customerInfo.setAge(-1);
                // The reference number comes from the UI context and is separate from the UUID.
                String cCode = UIContext.get().createCustomerRef();
                customerInfo.setReferenceNo(cCode);
                customerInfo.setBirthDate(-1);
                customerInfo.setSalesCustProxy(false);
                customerInfo.setBirthMonth(-1);
                customerInfo.setBirthYear(2000);

                customerInfo.setGender("");
                customerInfo.setTrustLevel(Customer.TrustLevel.TRUSTED);
                boolean ok = new CreateNewCustomerOperation(customerInfo, keysadmin).operate();
                // Only a successful create stores the id. After a failure the key stays empty, so
                // the next request generates a new UUID and tries again, while this response still
                // carries the unsaved id.
                if(ok){
                    HADataBinder.set("services.locations."+CommonDataUtils.removeSpaces(title).toLowerCase(), itemId);
                }
            }
            // Drawable 0 and colour #FF5D00 are the same for every table; only the title and id
            // vary.
            TableModel tableModel = new TableModel(title, 0, "#FF5D00", itemRef);
            tlist.add(tableModel);
        }
        resp.setTables(tlist);
        return writeJson(resp);
    }

    /**
     * An inner class, not static, so each instance holds a reference to the enclosing module.
     */
    public class TableModel {
        public String text;
        public int drawable;
        public String color;
        public String itemId;

        public TableModel(String text, int drawable, String color, String itemId) {
            this.text = text;
            this.drawable = drawable;
            this.color = color;
            this.itemId = itemId;
        }

        @Override
        public String toString() {
            // The label reads DataModel, not TableModel.
            final StringBuffer sb = new StringBuffer("DataModel{");
            sb.append("text='").append(text).append('\'');
            sb.append(", drawable=").append(drawable);
            sb.append(", color='").append(color).append('\'');
            sb.append(", itemId=").append(itemId);
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * Single-field wrapper, so the list is serialized under a tables property rather than as a
     * bare array.
     */
    public static class TableListResp{
        private List<TableModel> tables;

        public List<TableModel> getTables() {
            return tables;
        }

        public void setTables(List<TableModel> tables) {
            this.tables = tables;
        }
    }
}
