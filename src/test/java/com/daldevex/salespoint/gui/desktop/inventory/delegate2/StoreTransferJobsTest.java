package com.daldevex.salespoint.gui.desktop.inventory.delegate2;

import static com.daldevex.harmony.plugin.ScreenReading.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.entities.DelegateOps;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.delegation.DelegateItemsToOtherStoreOperation;
import com.daldevex.salespoint.inventory.delegation.ReverseDelegateTransferOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.Date;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Stock sent to another store: taken out of this store's stock, listed in the transfers register,
 * and put back when the transfer is reverted. The transfer actions name the route and push the
 * transfer to the cloud with the licence's data-exchange id, so the test runs the stock move and
 * the revert they run.
 */
class StoreTransferJobsTest {

    @TempDir
    static Path folder;

    private static UserKeys staff;

    @BeforeAll
    static void openStore() {
        staff = StoreFixture.openSignedIn(folder, "TR1");
    }

    @AfterAll
    static void closeStore() {
        StoreFixture.closeSignedIn();
    }

    @Test
    void stockSentToABranchLeavesTheStoreIsRegisteredAndComesBackOnRevert() {
        ShopConnection ikeja = StoreFixture.branch("Ikeja Branch", "STORE-2");
        ShopItemView item = StoreFixture.item("9701", 1000L, 500L);
        assertTrue(StoreFixture.increaseStock(item, 10.0, staff, new Date()));
        ShopItemView sent = StoreFixture.view("9701");
        sent.setInvoiceVolume(3.0);
        DelegateOps transfer = new DelegateOps();
        transfer.setFreightNo("TRF-9701");
        transfer.setRemarks("Weekly restock");
        transfer.setUseCompose(Boolean.FALSE);

        // the move "Transfer Stock To Another Physical Store..." runs once the quantities are verified
        assertTrue(new DelegateItemsToOtherStoreOperation(ikeja, transfer, Arrays.asList(sent), staff, new Date(), "STORE-1").operate());
        assertEquals(7.0, StoreFixture.view("9701").getVolume());

        AbstractDataManagementTableModel<DelegateOps> register = new TransfersManagementPlugin().lazyLoadDataTableModel();
        await(() -> register.getCurrentItemList().size() == 1, "the transfer registered");
        DelegateOps registered = register.getCurrentItemList().get(0);
        assertEquals("TRF-9701", registered.getFreightNo());
        assertEquals("Ikeja Branch", registered.getDestName());
        assertEquals(3.0, registered.getTotalRetailsUnits());

        // what "Delete & Revert This Transfer..." runs once the cloud has dropped the transfer
        assertTrue(new ReverseDelegateTransferOperation(registered, staff, staff).operate());
        assertEquals(10.0, StoreFixture.view("9701").getVolume());
    }
}
