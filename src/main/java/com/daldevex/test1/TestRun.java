/*
 * Holds two hand-run routines named maincv and mainc, so the JVM never uses either as an entry
 * point. maincv configures an H2-backed data executor and loads a shop connection. It parses a
 * group description from JSON, loads the admin user, and then builds, accepts and processes a
 * transfer bundle. mainc launches a separate JVM on the current class path to run a startup class
 * for one store.
 */
package com.daldevex.test1;

import com.daldevex.data.operations.DataOperationExecutor;
import com.daldevex.data.operations.settings.DataSettings;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.actions.InventoryDelegateGroupInfo;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.actions.TransferRequestBundle;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.actions.TransfersBundleProcessing;
import com.daldevex.salespoint.inventory.StockImportConflictOption;
import com.daldevex.salespoint.inventory.delegation.LoadShopConnectionViaPushOperation;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Properties;

public class TestRun {

    public static void maincv(String[] args) throws Exception {
        
        // The returned service is discarded; only the call is made.
        UIContext.get().getHarmonyService();
        
        String storeSourceId = "20230717375";
        
        Properties prop = new Properties();
        prop.put("h2.hibernate.connection.username", "sa");
        prop.put("h2.hibernate.connection.password", "DB_PASSWORD_PLACEHOLDER");
        prop.put("h2.hibernate.connection.driver_class", "org.h2.Driver");
        // The database lives under the user home in .harmony/storage, and the same name is used
        // for the file and for the schema set on connect.
        prop.put("h2.hibernate.connection.url", "jdbc:h2:~/.harmony/storage/" + "MSWNCQMU" + ";INIT=SET SCHEMA MSWNCQMU");
        prop.put("h2.hibernate.dialect", "org.hibernate.dialect.H2Dialect");
        prop.put("jpa.provider", "hibernate");
        prop.put("data.mode", "h2");
        
        prop.put("hibernate.search.indexing_strategy", "manual");
        prop.put("hibernate.search.default.indexBase", "/harmony/indexes");
        
        DataSettings dataSet = new DataSettings(prop);
        DataOperationExecutor exec = new DataOperationExecutor();
        // The executor is configured with these settings before any of the load operations below
        // run.
        exec.configure(dataSet);
        
        ShopConnection source = new LoadShopConnectionViaPushOperation("PLMXRJ").operate();
        String data = "{\"groupId\":\"20230717375\",\"totalCount\":2,\"totalQtySum\":2.0,\"flowDate\":\"2023-07-17T17:54:41\",\"auditType\":\"PENDING\",\"sourceStoreId\":\"PLMXRJ\",\"storeName\":\"Sample Store\"}";
        
        
        Gson gson = new GsonBuilder()
                            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                            .create();
        InventoryDelegateGroupInfo inventoryDelegateGroupInfo = gson.fromJson(data, InventoryDelegateGroupInfo.class);
        System.out.println(inventoryDelegateGroupInfo);
        
        UserKeys admin = new LoadAdminUserOperation().operate();
        System.out.println("Loaded: " + admin);
        
        // The admin user is passed in both user positions, and conflicting stock is handled with
        // UPDATE_DIRECTLY.
        TransfersBundleProcessing proc = new TransfersBundleProcessing(source,inventoryDelegateGroupInfo, StockImportConflictOption.UPDATE_DIRECTLY, admin, admin);
   
        try {
            // The bundle is fetched with a null first argument and then handed to
            // acceptAndProcess; a failure in either step is only printed.
            TransferRequestBundle bundle = proc.getTransferBundle(null,"mswNcqmu",
                                                                  "JX6WS4");
            Boolean added = proc.acceptAndProcess(bundle);
            System.out.println("Successfully added: " + added);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static void mainc(String[] args) {
        // Builds the path as java.home followed by a backslash-separated bin\java.
        String java1 = System.getProperty("java.home") + "\\bin\\java";
        // Quotes both the executable and the class path so spaces survive; this single string is
        // the first ProcessBuilder element, followed by the main class and the store id.
        String cmd2 = "\"" + java1 + "\"  -cp \"" + System.getProperty("java.class.path") + "\"";
        ProcessBuilder pb2 = new ProcessBuilder(cmd2, "com.daldevex.harmony.startup.SubInit", "PLMXRJ");
        try {
            // start() returns without waiting for the child, so "Started OK" means only that it
            // was launched.
            pb2.start();
            System.out.println("Started OK");
        } catch (Exception iOException) {
            //TODO log to admin
            iOException.printStackTrace();
        }
    }

}
