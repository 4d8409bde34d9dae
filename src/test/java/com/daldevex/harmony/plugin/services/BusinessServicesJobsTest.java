package com.daldevex.harmony.plugin.services;

import static com.daldevex.harmony.plugin.ScreenReading.reload;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.AnsweringDialogs;
import com.daldevex.harmony.plugin.HAContextMenuInfo;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopServices;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.nio.file.Path;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The services list: stored services are listed, and one is linked to an inventory item, which
 * then becomes a service record.
 */
class BusinessServicesJobsTest {

    @TempDir
    static Path folder;

    private static UserKeys staff;

    @BeforeAll
    static void openStore() {
        staff = StoreFixture.openSignedIn(folder, "SV1");
    }

    @AfterAll
    static void closeStore() {
        StoreFixture.closeSignedIn();
    }

    @Test
    void listedServiceIsLinkedToAnInventoryItem() {
        ShopServices wash = new ShopServices();
        wash.setServiceName("CAR WASH");
        wash.setServiceDescription("Car wash, full");
        wash.setPriceOfService(2000L);
        wash.setCreationDate(new Date());
        assertTrue(new DefaultSaveDataOperation<ShopServices>(wash).operate());
        ShopItemView item = StoreFixture.item("8801", 2000L, 0L);

        BusinessServicesHAPlugin plugin = new BusinessServicesHAPlugin();
        AbstractDataManagementTableModel<ShopServices> model = plugin.lazyLoadDataTableModel();
        reload(model);
        List<ShopServices> listed = model.getCurrentItemList();
        assertEquals(1, listed.size());
        assertEquals("CAR WASH", listed.get(0).getServiceName());

        HAExtendedUIPluginAction link = null;
        for (HAContextMenuInfo<ShopServices> info : plugin.loadContextMenuInfo(listed.get(0), null, null, model, null, null)) {
            if (info.getAction() != null && "Link Service To Inventory Record...".equals(info.getAction().getActionName())) {
                link = info.getAction();
            }
        }
        AnsweringDialogs<Object> ops = new AnsweringDialogs<>();
        link.performAction(ops.answer(Collections.singletonList(item)).reply(true));

        assertTrue(ops.notices.contains("Linked successfully"), ops.notices.toString());
        ShopItem linked = (ShopItem) new DefaultLoadByIdentityOperation(item.getItemId(), ShopItem.class).operate();
        assertEquals("SERVICE", linked.getClassType());
        assertTrue(linked.getServices());
        assertEquals("CAR WASH", linked.getItemDescription());
        ShopServices stored = (ShopServices) new DefaultLoadByIdentityOperation(wash.getId(), ShopServices.class).operate();
        assertEquals(item.getItemId(), stored.getInventoryEntryId());
    }
}
