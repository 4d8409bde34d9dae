/*
 * Runs the program's web service and sync connector clients against a VendorServiceStandIn that is
 * started on a fresh temporary folder before each test and stopped after it. One test expects
 * activation and account login to be refused; the other uploads an inventory pack for one store as
 * zipped JSON and reads it back both as that store's own download and as another store's download
 * of it.
 */
package com.daldevex.harmony;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.a.b.c.RegKey;
import com.daldevex.data.utils.ZipTech;
import com.daldevex.harmony.processplugs.automanager.wrappers.InventoryItemWrapper;
import com.daldevex.harmony.processplugs.datasync.InventoryCollectionPack;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.daldevex.standin.VendorServiceStandIn;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.util.Collections;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The program's cloud calls, made through its own client classes as UIContext joins them, against
 * the stand-in for the vendor's web service on a free port of this machine.
 */
class HarmonyCloudCallsTest {

    /**
     * Gson with this date pattern writes the packs sent up and reads the ones that come back.
     */
    private final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
    private VendorServiceStandIn standIn;
    private String baseUrl;

    @BeforeEach
    void start(@TempDir File folder) throws IOException {
        // Port 0 asks for a free port, and baseUrl is built from the port actually taken.
        standIn = new VendorServiceStandIn(0, folder);
        baseUrl = "http://127.0.0.1:" + standIn.getPort();
    }

    @AfterEach
    void stop() {
        standIn.stop();
    }

    @Test
    void activationAndCloudLoginAreRefused() {
        // The client gets a transport for calls under /service and a separate URL under /storage;
        // its first argument is null.
        HarmonyWebService web = new HarmonyWebService(null, new HarmonyWebServiceNoCredTransport(RegKey.seed(""), baseUrl + "/service"),
                baseUrl + "/storage");

        SpikeResponseMap activation = web.dynamicPlusOneActivation("BRANCH-1", "PARENT-1", "machine-1", "3.0");
        assertFalse(activation.isSuccess());
        // The refusal comes back as a response map carrying status 403, not as an exception.
        assertEquals(403, activation.getStatusCode());

        SpikeResponseMap login = web.loginHarmonyAccount("admin", "LIC-1", "machine-1", false, "3.0", "127.0.0.1");
        assertFalse(login.isSuccess());
        // A refused login leaves the client logged out.
        assertFalse(web.isLoggedIn());
    }

    @Test
    void inventoryUploadedByOneStoreComesBackInItsDownloadAndAnotherStores() throws Exception {
        // The two connectors share the service URL and differ only in their store ids, EXCH-A and
        // EXCH-B.
        HarmonySyncAPIConnector storeA = new HarmonySyncAPIConnector(baseUrl, "", "EXCH-A");
        HarmonySyncAPIConnector storeB = new HarmonySyncAPIConnector(baseUrl, "", "EXCH-B");
        // The item is read from JSON rather than built with setters; barcode, description and
        // quantity are the fields the downloads later compare.
        InventoryItemWrapper item = gson.fromJson("{\"webId\":\"W-1\",\"uniqueWebId\":\"W-1\",\"barcode\":\"6151000001\","
                + "\"batchNo\":\"B1\",\"itemDescription\":\"Rice 5kg\",\"localStoreQty\":12.0,\"type\":\"PRODUCT\"}", InventoryItemWrapper.class);
        // The pack is addressed to EXCH-A, the store that uploads it, with mode save and an empty
        // admin password.
        InventoryCollectionPack pack = new InventoryCollectionPack();
        pack.setFastSaveData(Collections.singletonList(item));
        pack.setDestStore("EXCH-A");
        pack.setStoreId("LIC-A");
        pack.setAdminPass("");
        pack.setMode("save");

        // The pack goes up as JSON text zipped to bytes; the second argument is null.
        SpikeResponseMap upload = storeA.updateInventoryBulk(ZipTech.zipStringDataToBytes(new StringBuilder(gson.toJson(pack))), null);
        assertTrue(upload.isSuccess(), upload.toString());

        SpikeResponseMap own = storeA.downloadOnlineInventoryData("", false);
        assertTrue(own.isSuccess(), own.toString());
        // Downloads come back as binary data that is unzipped to JSON and read into a pack, with
        // the uploaded items in getDcLists, each wrapping its item.
        InventoryCollectionPack ownPack = gson.fromJson(ZipTech.unzipDataBytesToString(own.getBinaryData()).toString(), InventoryCollectionPack.class);
        assertEquals(1, ownPack.getDcLists().size());
        assertEquals("6151000001", ownPack.getDcLists().get(0).getItem().getBarcode());

        // Store B asks for EXCH-A's inventory with a token and gets the same item, with its
        // description and quantity.
        SpikeResponseMap other = storeB.downloadOnlineInventoryDataFromAnotherStore("EXCH-A", "token-1");
        assertTrue(other.isSuccess(), other.toString());
        InventoryCollectionPack otherPack = gson.fromJson(ZipTech.unzipDataBytesToString(other.getBinaryData()).toString(), InventoryCollectionPack.class);
        assertEquals("Rice 5kg", otherPack.getDcLists().get(0).getItem().getItemDescription());
        assertEquals(12.0, otherPack.getDcLists().get(0).getItem().getLocalStoreQty());
    }
}
